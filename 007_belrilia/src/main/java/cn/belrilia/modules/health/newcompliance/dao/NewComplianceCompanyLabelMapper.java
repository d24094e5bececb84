package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyLabel;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyLabelVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 企业安全诚信合规标签 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyLabelMapper extends HSEMapper<NewComplianceCompanyLabel> {

    /**
     * This single unannotated list is bound by MyBatis as "list" or "collection" for the SQL.
     */
    void delLabels(List<NewComplianceCompanyLabel> labels);

    /**
     * MyBatis throws if more than one row matches.
     */
    NewComplianceCompanyLabelVo selectLabelByComplianceId(@Param("complianceId") Long complianceId,@Param("label") Integer label);
}
