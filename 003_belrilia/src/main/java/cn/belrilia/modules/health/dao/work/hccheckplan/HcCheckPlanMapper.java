/*
 * Queries hc_check_plan for search lists driven by an HcCheckPlan probe, yearly and cumulative
 * counts by type and status, counts of reform items raised from plans, and lookups of work sources
 * by role and factor name. Every search list keeps is_valid = 1, applies only the filters that are
 * set, and orders by check_time_begin then id, newest first. Codes in status, check_type and
 * check_plan_type are compared as literals. Year arguments are matched against
 * YEAR(check_time_begin).
 */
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
    /**
     * This is the base search. When hc.status is null, status-3 plans are excluded while a null
     * status counts as 0 and stays; a given status is matched exactly. startTime and endTime bound
     * check_time_begin inclusively. IFNULL makes a filter value of 0 also match nulls in
     * check_plan_type, is_informed and is_result_report.
     */
    @Select("<script>SELECT p.* FROM hc_check_plan p WHERE p.is_valid = 1<if test='hc.cid != null'> AND p.cid = #{hc.cid}</if><if test='hc.checkPlanType != null'> AND IFNULL(p.check_plan_type, 0) = #{hc.checkPlanType}</if><if test='hc.checkType != null'> AND p.check_type = #{hc.checkType}</if><if test='hc.checkServiceType != null'> AND p.check_service_type = #{hc.checkServiceType}</if><if test='hc.isInformed != null'> AND IFNULL(p.is_informed, 0) = #{hc.isInformed}</if><if test='hc.isResultReport != null'> AND IFNULL(p.is_result_report, 0) = #{hc.isResultReport}</if><if test='hc.startTime != null'> AND p.check_time_begin &gt;= #{hc.startTime}</if><if test='hc.endTime != null'> AND p.check_time_begin &lt;= #{hc.endTime}</if><if test='hc.searchKey != null and hc.searchKey != \"\"'> AND (p.check_work_name LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_work_no LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_org_name LIKE CONCAT('%', #{hc.searchKey}, '%'))</if><if test='hc.status != null'> AND p.status = #{hc.status}</if><if test='hc.status == null'> AND IFNULL(p.status, 0) &lt;&gt; 3</if> ORDER BY p.check_time_begin DESC, p.id DESC</script>")
    List<HcCheckPlan> getHcCheckPlanListBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan);

    /**
     * Base search fixed to check_service_type = 2. If hc.checkServiceType is set to another value,
     * the two conditions exclude each other and the list is empty.
     */
    @Select("<script>SELECT p.* FROM hc_check_plan p WHERE p.is_valid = 1 AND p.check_service_type = 2<if test='hc.cid != null'> AND p.cid = #{hc.cid}</if><if test='hc.checkPlanType != null'> AND IFNULL(p.check_plan_type, 0) = #{hc.checkPlanType}</if><if test='hc.checkType != null'> AND p.check_type = #{hc.checkType}</if><if test='hc.checkServiceType != null'> AND p.check_service_type = #{hc.checkServiceType}</if><if test='hc.isInformed != null'> AND IFNULL(p.is_informed, 0) = #{hc.isInformed}</if><if test='hc.isResultReport != null'> AND IFNULL(p.is_result_report, 0) = #{hc.isResultReport}</if><if test='hc.startTime != null'> AND p.check_time_begin &gt;= #{hc.startTime}</if><if test='hc.endTime != null'> AND p.check_time_begin &lt;= #{hc.endTime}</if><if test='hc.searchKey != null and hc.searchKey != \"\"'> AND (p.check_work_name LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_work_no LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_org_name LIKE CONCAT('%', #{hc.searchKey}, '%'))</if><if test='hc.status != null'> AND p.status = #{hc.status}</if><if test='hc.status == null'> AND IFNULL(p.status, 0) &lt;&gt; 3</if> ORDER BY p.check_time_begin DESC, p.id DESC</script>")
    List<HcCheckPlan> getThirdHcCheckPlanListBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan);

    /**
     * Counts valid status-2 plans of a company started in the given year; the String year is
     * compared with the numeric YEAR() result.
     */
    @Select("SELECT COUNT(*) FROM hc_check_plan WHERE is_valid = 1 AND status = 2 AND cid = #{cid} AND YEAR(check_time_begin) = #{year}")
    Integer getHcCheckPlanCompletedCountByYear(@Param("year") String year, @Param("cid") Long cid);

    Integer getHcCheckPlanOneYearToCheckCount(@Param("cid") Long cid, @Param("year") Integer year);

    Integer getCheckPlanThreeYearToCHeckCount(@Param("cid") Long cid, @Param("year") Integer year);

    /**
     * Only status-2 plans. An empty string for serviceOrgId, checkType or checkServiceType skips
     * that filter. checkType and checkTypes can both apply, so the type must satisfy both.
     * searchKey here does not cover the org name.
     */
    @Select("<script>SELECT p.* FROM hc_check_plan p WHERE p.is_valid = 1 AND p.status = 2<if test='param.cid != null'> AND p.cid = #{param.cid}</if><if test='param.serviceOrgId != null and param.serviceOrgId != \"\"'> AND p.third_party_or_check_org_id = #{param.serviceOrgId}</if><if test='param.checkType != null and param.checkType != \"\"'> AND p.check_type = #{param.checkType}</if><if test='param.checkTypes != null and param.checkTypes.size > 0'> AND p.check_type IN <foreach collection='param.checkTypes' item='t' open='(' separator=',' close=')'>#{t}</foreach></if><if test='param.checkServiceType != null and param.checkServiceType != \"\"'> AND p.check_service_type = #{param.checkServiceType}</if><if test='param.startTime != null'> AND p.check_time_begin &gt;= #{param.startTime}</if><if test='param.endTime != null'> AND p.check_time_begin &lt;= #{param.endTime}</if><if test='param.searchKey != null and param.searchKey != \"\"'> AND (p.check_work_name LIKE CONCAT('%', #{param.searchKey}, '%') OR p.check_work_no LIKE CONCAT('%', #{param.searchKey}, '%'))</if> ORDER BY p.check_time_begin DESC, p.id DESC</script>")
    List<HcCheckPlan> getHcCheckPlanStatQueryVodata(@Param("param") HcCheckPlanQueryParam param);

    /**
     * Counts plans of one type and status; a null or empty year counts every year.
     */
    @Select("<script>SELECT COUNT(*) FROM hc_check_plan WHERE is_valid = 1 AND cid = #{cid} AND check_type = #{checkType} AND status = #{status}<if test='year != null and year != \"\"'> AND YEAR(check_time_begin) = #{year}</if></script>")
    Integer getHcCheckPlanCountByTypeAndCidAndYear(@Param("cid") Long cid, @Param("year") String year, @Param("checkType") Long checkType, @Param("status") Byte status);

    /**
     * Counts distinct reform items with generation_source 3 whose reform_item_source_id points to
     * a valid plan of the given type. status is the reform item's status, while the year is taken
     * from the plan's start time.
     */
    @Select("<script>SELECT COUNT(DISTINCT r.id) FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND r.status = #{status} AND p.cid = #{cid} AND p.check_type = #{checkType}<if test='year != null and year != \"\"'> AND YEAR(p.check_time_begin) = #{year}</if></script>")
    Integer getHcCheckPlanReformCompletedByTypeAndCidAndYear(@Param("cid") Long cid, @Param("year") String year, @Param("checkType") Long checkType, @Param("status") Byte status);

    /**
     * Counts status-2 plans with is_informed = 1. Without IFNULL here, a null is_informed is
     * simply not counted.
     */
    @Select("<script>SELECT COUNT(*) FROM hc_check_plan WHERE is_valid = 1 AND status = 2 AND is_informed = 1 AND cid = #{cid}<if test='year != null and year != \"\"'> AND YEAR(check_time_begin) = #{year}</if></script>")
    Integer getInformedHcCheckCountByCidAndYear(@Param("cid") Long cid, @Param("year") String year);

    /**
     * Base search without the default status-3 exclusion, so a null hc.status returns plans of
     * every status.
     */
    @Select("<script>SELECT p.* FROM hc_check_plan p WHERE p.is_valid = 1<if test='hc.cid != null'> AND p.cid = #{hc.cid}</if><if test='hc.checkPlanType != null'> AND IFNULL(p.check_plan_type, 0) = #{hc.checkPlanType}</if><if test='hc.checkType != null'> AND p.check_type = #{hc.checkType}</if><if test='hc.checkServiceType != null'> AND p.check_service_type = #{hc.checkServiceType}</if><if test='hc.isInformed != null'> AND IFNULL(p.is_informed, 0) = #{hc.isInformed}</if><if test='hc.isResultReport != null'> AND IFNULL(p.is_result_report, 0) = #{hc.isResultReport}</if><if test='hc.startTime != null'> AND p.check_time_begin &gt;= #{hc.startTime}</if><if test='hc.endTime != null'> AND p.check_time_begin &lt;= #{hc.endTime}</if><if test='hc.searchKey != null and hc.searchKey != \"\"'> AND (p.check_work_name LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_work_no LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_org_name LIKE CONCAT('%', #{hc.searchKey}, '%'))</if><if test='hc.status != null'> AND p.status = #{hc.status}</if> ORDER BY p.check_time_begin DESC, p.id DESC</script>")
    List<HcCheckPlan> getHccheckplanDataByCidAndYearAndQuarter(@Param("hc") HcCheckPlan hcCheckPlan);

    /**
     * hc.checkTime is compared with YEAR(check_time_begin), so it must hold a year number; an
     * empty string skips the filter.
     */
    @Select("<script>SELECT p.* FROM hc_check_plan p WHERE p.is_valid = 1<if test='hc.cid != null'> AND p.cid = #{hc.cid}</if><if test='hc.status != null'> AND p.status = #{hc.status}</if><if test='hc.checkTime != null and hc.checkTime != \"\"'> AND YEAR(p.check_time_begin) = #{hc.checkTime}</if> ORDER BY p.check_time_begin DESC, p.id DESC</script>")
    List<HcCheckPlan> getHcResultCertificateVosByYear(@Param("hc") HcCheckPlan hcCheckPlan);

    /**
     * Returns the given year minus the latest start year of status-2, check_type 2 plans; with
     * year N and the latest plan in N-1 the result is 1. With no matching plan, MAX is NULL and
     * the method returns null, which unboxing to int would turn into a NullPointerException.
     */
    @Select("SELECT #{year} - MAX(YEAR(check_time_begin)) FROM hc_check_plan WHERE is_valid = 1 AND status = 2 AND check_type = 2 AND cid = #{cid}")
    Integer getHcCheckPlanLessOneYearToCheckCount(@Param("cid") Long cid, @Param("year") Integer year);

    /**
     * Same year arithmetic as the check_type 2 variant, for check_type 3; it is null when the
     * company has no such plan.
     */
    @Select("SELECT #{year} - MAX(YEAR(check_time_begin)) FROM hc_check_plan WHERE is_valid = 1 AND status = 2 AND check_type = 3 AND cid = #{cid}")
    Integer getCheckPlanLessThreeYearToCHeckCount(@Param("cid") Long cid, @Param("year") Integer year);

    /**
     * Counts check_plan_type 3 plans in status 1 across all years.
     */
    @Select("SELECT COUNT(*) FROM hc_check_plan WHERE is_valid = 1 AND check_plan_type = 3 AND status = 1 AND cid = #{cid}")
    Integer getCheckPlanAgainCHeckingCountByCid(@Param("cid") Long cid);

    /**
     * Cumulative count of status-2, check_type 2 plans started in or before the given year, so a
     * later year includes every plan counted for an earlier one.
     */
    @Select("SELECT COUNT(*) FROM hc_check_plan WHERE is_valid = 1 AND status = 2 AND check_type = 2 AND cid = #{cid} AND YEAR(check_time_begin) <= #{year}")
    Integer getHcCheckPlanCheckTypeOfRegularCount(@Param("cid") Long cid, @Param("year") Integer year);

    /**
     * Cumulative count of status-2, check_type 3 plans started in or before the year.
     */
    @Select("SELECT COUNT(*) FROM hc_check_plan WHERE is_valid = 1 AND status = 2 AND check_type = 3 AND cid = #{cid} AND YEAR(check_time_begin) <= #{year}")
    Integer getHcCheckPlanCheckTypeOfPresentCount(@Param("cid") Long cid, @Param("year") Integer year);

    /**
     * Current valid sources of one work role whose factor name_ch equals harmName exactly, newest
     * check first. There is no cid filter.
     */
    @Select("SELECT s.*, hw.work_id FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE hw.is_valid = 1 AND hw.work_id = #{workId} AND f.name_ch = #{harmName} AND IFNULL(s.is_his, 0) = 0 ORDER BY s.check_date DESC, s.id DESC")
    List<HarmfactorWorkSource> getHarmfactorWorkByWorkIdAndHarmName(@Param("workId") Long workId, @Param("harmName") String harmName);

    /**
     * Counts check_plan_type 3 plans in status 2; a null or empty year counts every year.
     */
    @Select("<script>SELECT COUNT(*) FROM hc_check_plan WHERE is_valid = 1 AND check_plan_type = 3 AND status = 2 AND cid = #{cid}<if test='year != null and year != \"\"'> AND YEAR(check_time_begin) = #{year}</if></script>")
    Integer getCompeletedAgainCheckCountByCidAndByYear(@Param("cid") Long cid, @Param("year") String year);

    /**
     * Like getHcCheckPlanReformCompletedByTypeAndCidAndYear, but it selects plans by
     * check_plan_type 3 instead of a check_type argument.
     */
    @Select("<script>SELECT COUNT(DISTINCT r.id) FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND r.status = #{status} AND p.cid = #{cid} AND p.check_plan_type = 3<if test='year != null and year != \"\"'> AND YEAR(p.check_time_begin) = #{year}</if></script>")
    Integer getCompeletedAgainCheckReformCountByYearAndCid(@Param("cid") Long cid, @Param("year") String year, @Param("status") Byte status);

    /*获取包含已作废检测计划的列表*/
    @Select("<script>SELECT p.* FROM hc_check_plan p WHERE p.is_valid = 1<if test='hc.cid != null'> AND p.cid = #{hc.cid}</if><if test='hc.checkPlanType != null'> AND IFNULL(p.check_plan_type, 0) = #{hc.checkPlanType}</if><if test='hc.checkType != null'> AND p.check_type = #{hc.checkType}</if><if test='hc.checkServiceType != null'> AND p.check_service_type = #{hc.checkServiceType}</if><if test='hc.isInformed != null'> AND IFNULL(p.is_informed, 0) = #{hc.isInformed}</if><if test='hc.isResultReport != null'> AND IFNULL(p.is_result_report, 0) = #{hc.isResultReport}</if><if test='hc.startTime != null'> AND p.check_time_begin &gt;= #{hc.startTime}</if><if test='hc.endTime != null'> AND p.check_time_begin &lt;= #{hc.endTime}</if><if test='hc.searchKey != null and hc.searchKey != \"\"'> AND (p.check_work_name LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_work_no LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_org_name LIKE CONCAT('%', #{hc.searchKey}, '%'))</if><if test='hc.status != null'> AND p.status = #{hc.status}</if> ORDER BY p.check_time_begin DESC, p.id DESC</script>")
    List<HcCheckPlan> getHcCheckPlanListInCludeNullifyBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan);

    /**
     * Check service type 2 search that keeps status-3 plans when hc.status is null; a different
     * hc.checkServiceType empties the result.
     */
    @Select("<script>SELECT p.* FROM hc_check_plan p WHERE p.is_valid = 1 AND p.check_service_type = 2<if test='hc.cid != null'> AND p.cid = #{hc.cid}</if><if test='hc.checkPlanType != null'> AND IFNULL(p.check_plan_type, 0) = #{hc.checkPlanType}</if><if test='hc.checkType != null'> AND p.check_type = #{hc.checkType}</if><if test='hc.checkServiceType != null'> AND p.check_service_type = #{hc.checkServiceType}</if><if test='hc.isInformed != null'> AND IFNULL(p.is_informed, 0) = #{hc.isInformed}</if><if test='hc.isResultReport != null'> AND IFNULL(p.is_result_report, 0) = #{hc.isResultReport}</if><if test='hc.startTime != null'> AND p.check_time_begin &gt;= #{hc.startTime}</if><if test='hc.endTime != null'> AND p.check_time_begin &lt;= #{hc.endTime}</if><if test='hc.searchKey != null and hc.searchKey != \"\"'> AND (p.check_work_name LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_work_no LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_org_name LIKE CONCAT('%', #{hc.searchKey}, '%'))</if><if test='hc.status != null'> AND p.status = #{hc.status}</if> ORDER BY p.check_time_begin DESC, p.id DESC</script>")
    List<HcCheckPlan> getThirdHcCheckPlanListInCludeNullifyBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan);

    /**
     * The newest status-2, check_type 3 plan by start time, with the higher id winning a tie; null
     * when there is none.
     */
    @Select("SELECT * FROM hc_check_plan WHERE is_valid = 1 AND status = 2 AND check_type = 3 AND cid = #{cid} ORDER BY check_time_begin DESC, id DESC LIMIT 1")
    HcCheckPlan getLastEvalForHarmFactor(@Param("cid") Long cid);

    /**
     * The newest status-2, check_type 2 plan by start time, or null.
     */
    @Select("SELECT * FROM hc_check_plan WHERE is_valid = 1 AND status = 2 AND check_type = 2 AND cid = #{cid} ORDER BY check_time_begin DESC, id DESC LIMIT 1")
    HcCheckPlan getLastHarmFactorInfo(@Param("cid") Long cid);

    /**
     * Distinct factor names read from 'checkproj' result rows of status-2 plans. A factor is kept
     * only if its list entry has the literal H_toxic value shown. The stored text must equal the
     * factor id exactly, so '15' matches id 15 but ' 15' does not. type is a year filter.
     */
    @Select("<script>SELECT DISTINCT f.name_ch FROM hc_check_result_collect_data d JOIN hc_check_plan p ON p.id = d.hc_id AND p.is_valid = 1 AND p.status = 2 JOIN occupational_risk_factors f ON CAST(f.id AS CHAR) = d.data_value JOIN l_08_1_occupational_risk_factors_list l ON l.paramCode = f.paramcode AND l.H_toxic = '高毒' WHERE d.is_valid = 1 AND d.data_key = 'checkproj' AND p.cid = #{cid}<if test='type != null'> AND YEAR(p.check_time_begin) = #{type}</if> ORDER BY f.name_ch</script>")
    List<String> getHighHarmFactorFromHarmFactorCheck(@Param("cid") Long cid, @Param("type") Integer type);

    /**
     * Counts valid check_type 3 plans linked to one evaluation through related_job_evaluation_id,
     * whatever their status.
     */
    @Select("SELECT COUNT(*) FROM hc_check_plan WHERE is_valid = 1 AND check_type = 3 AND cid = #{cid} AND related_job_evaluation_id = #{evaId}")
    Integer getCheckPlanNowStatusCount(@Param("cid") Long cid, @Param("evaId") Long evaId);

    /**
     * Counts valid check_type 4 plans linked to one evaluation, whatever their status.
     */
    @Select("SELECT COUNT(*) FROM hc_check_plan WHERE is_valid = 1 AND check_type = 4 AND cid = #{cid} AND related_job_evaluation_id = #{evaId}")
    Integer getCheckPlanControlEvaluationCount(@Param("cid") Long cid, @Param("evaId") Long evaId);

    /**
     * Counts status-2 plans; a null checkType or year removes that filter.
     */
    @Select("<script>SELECT COUNT(*) FROM hc_check_plan WHERE is_valid = 1 AND status = 2 AND cid = #{cid}<if test='checkType != null'> AND check_type = #{checkType}</if><if test='year != null'> AND YEAR(check_time_begin) = #{year}</if></script>")
    Integer getHcCheckPlanCompletedCountByYearAndType(@Param("year") Integer year, @Param("cid") Long cid, @Param("checkType") Long checkType);

    /**
     * One row per 'result' data row of each status-2 plan, carrying the plan's start month.
     * data_value becomes '1' when the stored value is '2' and '0' otherwise, null included. Only
     * the exact key 'result' is read, not other result-prefixed keys.
     */
    @Select("<script>SELECT p.id hc_id, p.third_party_or_check_org_id check_org_id, MONTH(p.check_time_begin) check_month, CASE WHEN d.data_value = '2' THEN '1' ELSE '0' END data_value FROM hc_check_plan p JOIN hc_check_result_collect_data d ON d.hc_id = p.id AND d.is_valid = 1 AND d.data_key = 'result' WHERE p.is_valid = 1 AND p.status = 2 AND p.cid = #{cid}<if test='checkType != null'> AND p.check_type = #{checkType}</if><if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if> ORDER BY p.check_time_begin, d.row_flag</script>")
    List<HcCheckPlanCountInfoVo> getHcCheckPlanCompletedCountInfoByYearAndType(@Param("year") Integer year, @Param("cid") Long cid, @Param("checkType") Long checkType);

    /**
     * 检测日报 各个计划周期中的已检测有害因素数量
     * @return
     */
    @Select("<script>SELECT p.third_party_or_check_org_id check_org_id FROM hc_check_plan p WHERE p.is_valid = 1 AND p.check_type = 1 AND p.cid = #{cid}<if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if> GROUP BY p.third_party_or_check_org_id ORDER BY p.third_party_or_check_org_id</script>")
    List<HcCheckPlanCountDailyPageVo> getHcCheckPlanCountDailyList(HcCheckPlanCountDailyPageParamVo param);

    /**
     * Status-2 plans with no valid underway record whose is_finish is 1; hc.status is not used by
     * this query.
     */
    @Select("<script>SELECT p.* FROM hc_check_plan p WHERE p.is_valid = 1 AND p.status = 2 AND NOT EXISTS (SELECT 1 FROM harmfactor_hccheckplanunderway u WHERE u.hccplan_id = p.id AND u.is_valid = 1 AND IFNULL(u.is_finish, 0) = 1)<if test='hc.cid != null'> AND p.cid = #{hc.cid}</if><if test='hc.checkPlanType != null'> AND IFNULL(p.check_plan_type, 0) = #{hc.checkPlanType}</if><if test='hc.checkType != null'> AND p.check_type = #{hc.checkType}</if><if test='hc.checkServiceType != null'> AND p.check_service_type = #{hc.checkServiceType}</if><if test='hc.isInformed != null'> AND IFNULL(p.is_informed, 0) = #{hc.isInformed}</if><if test='hc.isResultReport != null'> AND IFNULL(p.is_result_report, 0) = #{hc.isResultReport}</if><if test='hc.startTime != null'> AND p.check_time_begin &gt;= #{hc.startTime}</if><if test='hc.endTime != null'> AND p.check_time_begin &lt;= #{hc.endTime}</if><if test='hc.searchKey != null and hc.searchKey != \"\"'> AND (p.check_work_name LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_work_no LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_org_name LIKE CONCAT('%', #{hc.searchKey}, '%'))</if> ORDER BY p.check_time_begin DESC, p.id DESC</script>")
    List<HcCheckPlan> getHcCheckNeedRelationDataBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan);

    /**
     * Service type 2 variant of getHcCheckNeedRelationDataBySearchParam; a differing
     * hc.checkServiceType empties the result.
     */
    @Select("<script>SELECT p.* FROM hc_check_plan p WHERE p.is_valid = 1 AND p.check_service_type = 2 AND p.status = 2 AND NOT EXISTS (SELECT 1 FROM harmfactor_hccheckplanunderway u WHERE u.hccplan_id = p.id AND u.is_valid = 1 AND IFNULL(u.is_finish, 0) = 1)<if test='hc.cid != null'> AND p.cid = #{hc.cid}</if><if test='hc.checkPlanType != null'> AND IFNULL(p.check_plan_type, 0) = #{hc.checkPlanType}</if><if test='hc.checkType != null'> AND p.check_type = #{hc.checkType}</if><if test='hc.checkServiceType != null'> AND p.check_service_type = #{hc.checkServiceType}</if><if test='hc.isInformed != null'> AND IFNULL(p.is_informed, 0) = #{hc.isInformed}</if><if test='hc.isResultReport != null'> AND IFNULL(p.is_result_report, 0) = #{hc.isResultReport}</if><if test='hc.startTime != null'> AND p.check_time_begin &gt;= #{hc.startTime}</if><if test='hc.endTime != null'> AND p.check_time_begin &lt;= #{hc.endTime}</if><if test='hc.searchKey != null and hc.searchKey != \"\"'> AND (p.check_work_name LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_work_no LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_org_name LIKE CONCAT('%', #{hc.searchKey}, '%'))</if> ORDER BY p.check_time_begin DESC, p.id DESC</script>")
    List<HcCheckPlan> getThirdHcCheckNeedRelationDataBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan);

    /**
     * Counterpart of getHarmfactorWorkByWorkIdAndHarmName that returns only is_his = 1 sources.
     */
    @Select("SELECT s.*, hw.work_id FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE hw.is_valid = 1 AND hw.work_id = #{workId} AND f.name_ch = #{harmName} AND s.is_his = 1 ORDER BY s.check_date DESC, s.id DESC")
    List<HarmfactorWorkSource> getHarmfactorWorkHisByWorkIdAndHarmName(@Param("workId") Long workId, @Param("harmName") String name);

    /**
     * Base search plus harmNameOrSamplePoint. A plan is kept if any valid result row either is a
     * 'reportname' row containing the text, or is a 'checkproj' row whose factor name contains it.
     * The left join attaches a factor only to 'checkproj' rows, so other keys can match only
     * through reportname.
     */
    @Select("<script>SELECT p.* FROM hc_check_plan p WHERE p.is_valid = 1<if test='hc.cid != null'> AND p.cid = #{hc.cid}</if><if test='hc.checkPlanType != null'> AND IFNULL(p.check_plan_type, 0) = #{hc.checkPlanType}</if><if test='hc.checkType != null'> AND p.check_type = #{hc.checkType}</if><if test='hc.checkServiceType != null'> AND p.check_service_type = #{hc.checkServiceType}</if><if test='hc.isInformed != null'> AND IFNULL(p.is_informed, 0) = #{hc.isInformed}</if><if test='hc.isResultReport != null'> AND IFNULL(p.is_result_report, 0) = #{hc.isResultReport}</if><if test='hc.startTime != null'> AND p.check_time_begin &gt;= #{hc.startTime}</if><if test='hc.endTime != null'> AND p.check_time_begin &lt;= #{hc.endTime}</if><if test='hc.searchKey != null and hc.searchKey != \"\"'> AND (p.check_work_name LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_work_no LIKE CONCAT('%', #{hc.searchKey}, '%') OR p.check_org_name LIKE CONCAT('%', #{hc.searchKey}, '%'))</if><if test='hc.status != null'> AND p.status = #{hc.status}</if><if test='hc.status == null'> AND IFNULL(p.status, 0) &lt;&gt; 3</if><if test='harmNameOrSamplePoint != null and harmNameOrSamplePoint != \"\"'> AND EXISTS (SELECT 1 FROM hc_check_result_collect_data d LEFT JOIN occupational_risk_factors f ON d.data_key = 'checkproj' AND CAST(f.id AS CHAR) = d.data_value WHERE d.hc_id = p.id AND d.is_valid = 1 AND ((d.data_key = 'reportname' AND d.data_value LIKE CONCAT('%', #{harmNameOrSamplePoint}, '%')) OR f.name_ch LIKE CONCAT('%', #{harmNameOrSamplePoint}, '%')))</if> ORDER BY p.check_time_begin DESC, p.id DESC</script>")
    List<HcCheckPlan> getHcCheckPlanListForHarmManageBySearchParam(@Param("hc") HcCheckPlan hcCheckPlan, @Param("harmNameOrSamplePoint") String harmNameOrSamplePoint);
}
