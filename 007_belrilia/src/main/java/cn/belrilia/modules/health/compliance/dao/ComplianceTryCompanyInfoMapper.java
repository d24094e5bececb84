package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceTryCompanyInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceTryCompanyInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 试用公司信息，只是非正式合同关联 表 Mapper 接口
 * </p>
 *
 */
public interface ComplianceTryCompanyInfoMapper extends HSEMapper<ComplianceTryCompanyInfo> {

    /**
     * The argument named condition binds in the SQL as sort, and workId arrives as a String.
     */
    List<ComplianceTryCompanyInfoVo> selectComplianceTryCompanyPage(@Param("sort") String condition, @Param("workId") String workId);
}
