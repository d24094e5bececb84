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
import org.apache.ibatis.annotations.Select;

public interface HcCheckPlanMapper extends HSEMapper<HcCheckPlan> {
    @Select("<script>SELECT h.* FROM hc_check_plan h WHERE h.is_valid = 1 <if test=\"hc.cid != null\">AND h.cid = #{hc.cid}</if> <if test=\"hc.status != null\">AND h.status = #{hc.status}</if> <if test=\"hc.isInformed != null\">AND h.is_informed = #{hc.isInformed}</if> <if test=\"hc.checkType != null\">AND h.check_type = #{hc.checkType}</if> <if test=\"hc.checkPlanType != null\">AND h.check_plan_type = #{hc.checkPlanType}</if> <if test=\"hc.checkServiceType != null\">AND h.check_service_type = #{hc.checkServiceType}</if> <if test=\"hc.isResultReport != null\">AND h.is_result_report = #{hc.isResultReport}</if> <if test=\"hc.orgId != null\">AND h.org_id = #{hc.orgId}</if> ORDER BY h.check_time_begin DESC, h.id DESC</script>")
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
    @Select("SELECT h.* FROM hc_check_plan h WHERE h.is_valid = 1 AND h.cid = #{cid} AND h.check_type = 3 AND h.status = 2 ORDER BY h.check_time_begin DESC, h.id DESC LIMIT 1")
    HcCheckPlan getLastEvalForHarmFactor(@Param("cid") Long cid);

    /**
     * Same single-row rule as getLastEvalForHarmFactor: null on no row, an exception on several.
     */
    HcCheckPlan getLastHarmFactorInfo(@Param("cid") Long cid);

    @Select("<script>SELECT DISTINCT f.name_ch FROM harmfactor_work_source s JOIN hc_check_plan h ON h.id = s.check_plan_id AND h.is_valid = 1 AND h.status = 2 JOIN ${dcschema}harm_factor f ON f.id = s.harm_id WHERE s.is_valid = 1 AND s.cid = #{cid} <if test=\"type != null\">AND f.hazard_nature = #{type}</if> ORDER BY f.name_ch</script>")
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
