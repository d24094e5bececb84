package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyQueryParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCountVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 安全诚信信息表 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyInfoBakMapper extends HSEMapper<NewComplianceCompanyInfo> {

    /**
     * These names repeat methods of NewComplianceCompanyInfoMapper with a 2024 suffix and take the
     * same parameter under the same "param" name, so the SQL of both sets binds alike.
     */
    List<NewComplianceCompanyCountVo> listThisLevelCountByArea2024(@Param("param")NewComplianceCompanyQueryParam pageQuery);
    List<NewComplianceCompanyCountVo> listCountByArea2024(@Param("param")NewComplianceCompanyQueryParam pageQuery);

    Long listThisLevelCountByAreaCount2024(@Param("param")NewComplianceCompanyQueryParam queryParam);
    Long listCountByAreaCount2024(@Param("param")NewComplianceCompanyQueryParam queryParam);

    NewComplianceCompanyCountVo countAndCompanyNumByArea2024(@Param("param")NewComplianceCompanyQueryParam queryParam);


}
