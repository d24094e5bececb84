/*
 * Declares the home-page statistics service: work-progress sums, core-indicator achievement
 * figures, scale, industry and harm-factor progress, and regional overview data. Each query is
 * scoped by an area id and an organisation type. A Boolean flag on most of them chooses whether
 * child areas are counted too. Callers get plain model objects back, and nothing here fixes how
 * the figures are gathered.
 */
package cn.belrilia.modules.health.supervise.service.basic;

import cn.belrilia.modules.health.supervise.model.home.KeyWorkDevelopRate;
import cn.belrilia.modules.health.supervise.model.home.KeyWorkInfo;
import cn.belrilia.modules.health.supervise.model.home.RegionalOverviewModel;

import java.util.Date;
import java.util.List;

/**
 * Only getKeyWorkDevelopInfoByTime takes a begin and end date. The four achievement-rate queries
 * share the same areaType, areaId, orgType and incluChilren arguments. The scale, industry and
 * harm-factor queries drop areaType, and the last two add a code string.
 */
public interface IHomeCountService {

    /**
     * @Description: 综合模块工作进展sum（总体，体检，验收，评价，培训） 地级
     * 单位：件。
     * @return KeyWorkDevelopRate
     */
    KeyWorkDevelopRate getKeyWorkDevelopInfoByTime(int areaType, Long areaId, Byte orgType, Date begDate, Date endDate, Boolean incluChilren);

    /**
     * @Description: 核心指标：地区概况
     * @return RegionalOverviewModel
     */
    RegionalOverviewModel getRegionalOverview(Long comAreaId, Byte comOrgType, Boolean incluChilren);

    /**
     * @Description: 核心指标达成率：申报
     * @return KeyWorkInfo
     */
    KeyWorkInfo getDecWorkInfo(int areaType, Long areaId, Byte orgType, Boolean incluChilren);

    /**
     * @Description: 核心指标达成率：验收
     * @return KeyWorkInfo
     */
    KeyWorkInfo getCheckWorkInfo(int areaType, Long areaId, Byte orgType, Boolean incluChilren);

    /**
     * @Description: 核心指标达成率：体检
     * @return KeyWorkInfo
     */
    KeyWorkInfo getPhysicalWorkInfo(int areaType, Long areaId, Byte orgType, Boolean incluChilren);

    /**
     * @Description: 核心指标达成率：培训
     * @return KeyWorkInfo
     */
    KeyWorkInfo getTrainWorkInfo(int areaType, Long areaId, Byte orgType, Boolean incluChilren);


    /**
     * @Description: 统计各规模用人单位情况
     * @return List<KeyWorkDevelopRate>
     */
    List<KeyWorkDevelopRate> getWorkInfoByScale(Long areaId, Byte orgType, Boolean incluChilren);


    /**
     * @Description: 重点行业进展情况
     * @return KeyWorkDevelopRate
     */
    KeyWorkDevelopRate getIndustryWorkInfo(Long areaId, Byte orgType, String code, Boolean incluChilren);


    /**
     * @Description: 重点职业病危害因素进展情况
     * @return KeyWorkDevelopRate
     */
    KeyWorkDevelopRate getHarmFactorWorkInfo(Long areaId, Byte orgType, String code, Boolean incluChilren);

    /**
     * Unlike getRegionalOverview, this method sets its scope with a level byte and an isOwnLevel
     * flag. It does not take an organisation type or the child-area flag.
     */
    RegionalOverviewModel getRegionalOSumData(Long areaId, Byte level, Boolean isOwnLevel);
}
