package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyLabel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyLabelVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */

public interface ComplianceCompanyLabelMapper extends HSEMapper<ComplianceCompanyLabel> {


    /**
     * 批量删除标签
     */
    void delLabels(List<ComplianceCompanyLabel> labels);

    /**
     * Two arguments, so both need their Param names; label is a boxed Integer and may be null.
     */
    ComplianceCompanyLabelVo selectLabelByComplianceId(@Param("complianceId") Long complianceId, @Param("label") Integer label);
}
