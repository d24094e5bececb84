package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceTryCompanyInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceTryCompanyInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for pilot-company rows; list results come back as NewComplianceTryCompanyInfoVo rather
 * than the entity.
 */
public interface NewComplianceTryCompanyInfoMapper extends HSEMapper<NewComplianceTryCompanyInfo> {
    //查询list
    List<NewComplianceTryCompanyInfoVo> selectComplianceTryCompanyPage(@Param("sort") String sort, @Param("workId") String workId);
}
