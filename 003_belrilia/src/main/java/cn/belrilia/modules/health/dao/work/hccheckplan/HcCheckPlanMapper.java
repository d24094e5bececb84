package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlanQueryParam;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageParamVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCheckPlanMapper extends HSEMapper<HcCheckPlan> {
    List<HcCheckPlan> getHcCheckPlanListBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan);

    List<HcCheckPlan> getThirdHcCheckPlanListBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan);

    /**
     * year is a String here and in the other ByYear/AndYear counts that take it as String. It is
     * an Integer in the one-year, three-year, check-type and completed-by-type methods. Callers
     * must pass the declared type.
     */
    Integer getHcCheckPlanCompletedCountByYear(@Param("year") String year, @Param("cid") Long cid);

    Integer getHcCheckPlanOneYearToCheckCount(@Param("cid") Long cid, @Param("year") Integer year);

    Integer getCheckPlanThreeYearToCHeckCount(@Param("cid") Long cid, @Param("year") Integer year);

    List<HcCheckPlan> getHcCheckPlanStatQueryVodata(@Param("param") HcCheckPlanQueryParam param);

    /**
     * status is a Byte and checkType a Long. Both are bound by name alongside cid and year.
     */
    Integer getHcCheckPlanCountByTypeAndCidAndYear(@Param("cid") Long cid, @Param("year") String year, @Param("checkType") Long checkType, @Param("status") Byte status);

    Integer getHcCheckPlanReformCompletedByTypeAndCidAndYear(@Param("cid") Long cid, @Param("year") String year, @Param("checkType") Long checkType, @Param("status") Byte status);

    Integer getInformedHcCheckCountByCidAndYear(@Param("cid") Long cid, @Param("year") String year);

    List<HcCheckPlan> getHccheckplanDataByCidAndYearAndQuarter(@Param("hc") HcCheckPlan hcCheckPlan);

    List<HcCheckPlan> getHcResultCertificateVosByYear(@Param("hc") HcCheckPlan hcCheckPlan);

    Integer getHcCheckPlanLessOneYearToCheckCount(@Param("cid") Long cid, @Param("year") Integer year);

    Integer getCheckPlanLessThreeYearToCHeckCount(@Param("cid") Long cid, @Param("year") Integer year);

    Integer getCheckPlanAgainCHeckingCountByCid(@Param("cid") Long cid);

    Integer getHcCheckPlanCheckTypeOfRegularCount(@Param("cid") Long cid, @Param("year") Integer year);

    Integer getHcCheckPlanCheckTypeOfPresentCount(@Param("cid") Long cid, @Param("year") Integer year);

    List<HarmfactorWorkSource> getHarmfactorWorkByWorkIdAndHarmName(@Param("workId") Long workId, @Param("harmName") String harmName);

    Integer getCompeletedAgainCheckCountByCidAndByYear(@Param("cid") Long cid, @Param("year") String year);

    Integer getCompeletedAgainCheckReformCountByYearAndCid(@Param("cid") Long cid, @Param("year") String year, @Param("status") Byte status);

    /*获取包含已作废检测计划的列表*/
    List<HcCheckPlan> getHcCheckPlanListInCludeNullifyBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan);

    List<HcCheckPlan> getThirdHcCheckPlanListInCludeNullifyBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan);

    /**
     * Returns one plan. It is null if no row matches, and MyBatis throws TooManyResultsException
     * if the statement yields several.
     */
    HcCheckPlan getLastEvalForHarmFactor(@Param("cid") Long cid);

    /**
     * Same single-row rule as getLastEvalForHarmFactor: null on no row, an exception on several.
     */
    HcCheckPlan getLastHarmFactorInfo(@Param("cid") Long cid);

    List<String> getHighHarmFactorFromHarmFactorCheck(@Param("cid") Long cid, @Param("type") Integer type);

    Integer getCheckPlanNowStatusCount(@Param("cid") Long cid, @Param("evaId") Long evaId);

    Integer getCheckPlanControlEvaluationCount(@Param("cid") Long cid, @Param("evaId") Long evaId);

    Integer getHcCheckPlanCompletedCountByYearAndType(@Param("year") Integer year, @Param("cid") Long cid, @Param("checkType") Long checkType);

    List<HcCheckPlanCountInfoVo> getHcCheckPlanCompletedCountInfoByYearAndType(@Param("year") Integer year, @Param("cid") Long cid, @Param("checkType") Long checkType);

    /**
     * 检测日报 各个计划周期中的已检测有害因素数量
     * @return
     */
    List<HcCheckPlanCountDailyPageVo> getHcCheckPlanCountDailyList(HcCheckPlanCountDailyPageParamVo param);

    List<HcCheckPlan> getHcCheckNeedRelationDataBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan);

    List<HcCheckPlan> getThirdHcCheckNeedRelationDataBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan);

    /**
     * name binds as harmName, the same name getHarmfactorWorkByWorkIdAndHarmName uses.
     */
    List<HarmfactorWorkSource> getHarmfactorWorkHisByWorkIdAndHarmName(@Param("workId") Long workId, @Param("harmName") String name);

    /**
     * harmNameOrSamplePoint is bound beside hc under its own name, not as a property of hc.
     */
    List<HcCheckPlan> getHcCheckPlanListForHarmManageBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan, @Param("harmNameOrSamplePoint") String harmNameOrSamplePoint);
}
