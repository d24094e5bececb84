package cn.belrilia.modules.health.newcompliance.dao.home;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceBasicVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceGuideVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceHeadlineVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceIndustryVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceInfoVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceRemindVo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.model.home.NewHomeComplianceModel;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Home-page figures. Every query except getHasThisLevel takes the same model, named "model" in the
 * SQL.
 */
@Mapper
public interface NewHomeComplianceMapper extends HSEMapper<NewComplianceCompanyInfo> {

    HomeComplianceBasicVo getBasicVo(@Param("model") NewHomeComplianceModel model);
	HomeComplianceHeadlineVo getHeadlineVo(@Param("model") NewHomeComplianceModel model);
    HomeComplianceRemindVo getRemindVo(@Param("model") NewHomeComplianceModel model);
    /**
     * Guide data comes from separate queries for province scope and city scope, and the caller
     * picks one.
     */
    List<HomeComplianceGuideVo> getGuideVoByProvince(@Param("model") NewHomeComplianceModel model);
    List<HomeComplianceGuideVo> getGuideVoByCity(@Param("model") NewHomeComplianceModel model);
    List<HomeComplianceIndustryVo> getIndustryDisVo(@Param("model") NewHomeComplianceModel model);
    boolean getHasThisLevel(Long areaId);
    List<HomeComplianceInfoVo> getInfoVo(@Param("model") NewHomeComplianceModel model);
}
