package cn.belrilia.modules.health.compliance.service.home;

import cn.belrilia.modules.health.compliance.model.home.HomeComplianceModel;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceBasicVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceGuideVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceHeadlineVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceIndustryDisVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceInfoVo;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceRemindVo;

import java.util.List;

/**
 * <p>
 * 合规首页整体服务层
 * </p>
 *
 */
public interface IHomeComplianceService {

    /**
     *  顶部基本数据
     * */
    HomeComplianceBasicVo getBasicVo(HomeComplianceModel model);

    /**
     *  顶部基本数据  各个省平均的数据
     * */
    HomeComplianceBasicVo getProvinceAvgVo();

    /**
     *  合规数据概览
     * */
    HomeComplianceHeadlineVo getHeadlineVo(HomeComplianceModel model);

    /**
     *  合规事件提醒
     * */
    HomeComplianceRemindVo getRemindVo(HomeComplianceModel model);

    /**
     *  合规指导参数对象
     * */
    HomeComplianceGuideVo getGuideVoList(HomeComplianceModel model);

    /**
     *  行业分布数
     * */
    HomeComplianceIndustryDisVo getIndustryDisVo(HomeComplianceModel model);

    /**
     *  查询是否有这个区域的数据
     * @param areaId 区域id
     * @return 是否有这个区域
     * */
    boolean getHasThisLevel(Long areaId);

    /**
     *  合规资讯
     * */
    List<HomeComplianceInfoVo> getInfoVo(HomeComplianceModel model);


}
