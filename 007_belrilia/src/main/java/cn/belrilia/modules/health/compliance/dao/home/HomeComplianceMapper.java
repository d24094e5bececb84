package cn.belrilia.modules.health.compliance.dao.home;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.model.home.HomeComplianceModel;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceBasicVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceGuideVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceHeadlineVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceIndustryVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceInfoVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceRemindVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface HomeComplianceMapper extends HSEMapper<ComplianceCompanyInfo> {

    HomeComplianceBasicVo getBasicVo(@Param("model") HomeComplianceModel model);

    HomeComplianceHeadlineVo getHeadlineVo(@Param("model") HomeComplianceModel model);

    HomeComplianceRemindVo getRemindVo(@Param("model") HomeComplianceModel model);

    List<HomeComplianceGuideVo> getGuideVoByProvince(@Param("model") HomeComplianceModel model);

    List<HomeComplianceGuideVo> getGuideVoByCity(@Param("model") HomeComplianceModel model);

    List<HomeComplianceIndustryVo> getIndustryDisVo(@Param("model") HomeComplianceModel model);

    /**
     * The return type is a primitive boolean, so if the query yields no row MyBatis throws instead
     * of returning false.
     */
    boolean getHasThisLevel(Long sysAreaId);

    List<HomeComplianceInfoVo> getInfoVo(@Param("model") HomeComplianceModel model);
}
