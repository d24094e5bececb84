/*
 * Reads and updates follow-up items (reform_item_basic) and the per-company records used to judge
 * them: declarations, physical checks, monitoring plans, staff certificates, three-simultaneous
 * projects, protective equipment issues, warning signs, archives and dose monitoring. Most queries
 * take a list of company ids (cid) and return one of three things: the companies that passed a
 * test, one latest row per cid for @MapKey maps, or a CidTimeVo date per cid. Callers can then
 * combine several results by cid. Two cidList styles recur. An <if> drops the filter when the list
 * is null or empty, so every company is scanned. A <choose> with AND 1 = 0 returns no rows in that
 * case. Date windows are counted back from a caller-given effectiveDateStr, and each
 * completed/overdue pair splits companies on the same window.
 */
package cn.belrilia.modules.health.dao.work.reform;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.statistics.CumulativeEconomicAccountData;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveInfoVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskWarnFormVo;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.CidTimeVo;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

/**
 * <p>职业病危害因素随访基本信息表 Mapper 接口</p>
 *
 */
public interface ReformItemBasicNewMapper extends HSEMapper<ReformItemBasic> {

    /**
     * 获取重点关注的隐患未整改数
     *
     * @param searchVo
     * @return
     */
    @Select("<script>SELECT r.generation_source type, COUNT(1) count_num, SUM(r.law_status = 1) first_alert, SUM(r.law_status = 2) yellow_alert, SUM(r.law_status = 3) red_alert, SUM(r.law_status = 4) execute_law FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status IN (0, 1, 2) <if test=\"searchVo.year != null\">AND r.find_time_year = #{searchVo.year}</if> <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.dataSource != null\">AND r.data_source = #{searchVo.dataSource}</if> <if test=\"searchVo.generationSource != null\">AND r.generation_source = #{searchVo.generationSource}</if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> GROUP BY r.generation_source ORDER BY r.generation_source</script>")
    List<RiskResolveInfoVo> getNoResolvedNum(@Param("searchVo") SearchParam searchVo);

    /**
     * Returns every valid item of the given companies, optionally for one find_time_year and a set
     * of generation sources. An empty or null cidList yields no rows through the 1 = 0 branch, but
     * an empty generationSourceValue drops that filter and keeps all sources. Sorting by cid then
     * id puts each company's items next to each other.
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 <if test=\"year != null\">AND find_time_year = #{year}</if> <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> <if test=\"generationSourceValue != null and generationSourceValue.size() > 0\">AND generation_source IN <foreach collection=\"generationSourceValue\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY cid, id</script>")
    List<ReformItemBasic> getAllReformItemBasic(@Param("cidList") List<Long> cidList,
                                                @Param("generationSourceValue") List<Byte> generationSourceValue,
                                                @Param("year") Integer year);

    /**
     * Keeps only the given item ids that have at least one valid source row of type 8; DISTINCT
     * collapses items with several such rows to one id. For example, input [11, 12, 13] where only
     * 12 has a row with reform_item_source = 8 returns [12]. An empty input returns nothing
     * instead of scanning the table.
     */
    @Select("<script>SELECT DISTINCT reform_item_id FROM reform_item_source WHERE is_valid = 1 AND reform_item_source = 8 <choose><when test=\"lastReformIdList != null and lastReformIdList.size() > 0\">AND reform_item_id IN <foreach collection=\"lastReformIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    List<Long> getLastReformHaveKeyFactor(@Param("lastReformIdList") List<Long> lastReformIdList);

    /**
     * 获取所有的公司id（获取三张表中所有的公司的id）
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT id FROM company WHERE is_valid = 1 <if test=\"cidList != null and cidList.size() > 0\">AND id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"isNotContainNew != null and isNotContainNew\">AND IFNULL(company_case, '') != '3'</if> ORDER BY id</script>")
    List<Long> getAllCompanyId(@Param("cidList") List<String> cidList,
                               @Param("isNotContainNew") Boolean isNotContainNew,
                               @Param("isNewAndDy") Boolean isNewAndDy);


    /**
     * 查询所有工作场所危害等级大于三的公司id
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT DISTINCT cid FROM company_grade_v3_rec WHERE is_valid = 1 AND cid IS NOT NULL AND occ_type &gt; 3 <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY cid</script>")
    List<Long> getOccTypeFromCompanyGradeV3rec(@Param("cidList") List<String> cidList);

    /**
     * 去除2023风险存在2022风险未整改的情况
     *
     * @param cidList
     * @return
     */
    List<Long> get2023RiskNotAllCompletedCid(@Param("cidList") List<Long> cidList);

    /**
     * 获取留档存档未上传的风险id
     *
     * @param cidList
     * @param type    1留档，2存档
     * @return
     */
    @Select("<script>SELECT DISTINCT t.cid FROM phc_fang_she_time t WHERE t.type = #{type} <if test=\"cidList != null and cidList.size() > 0\">AND t.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND (t.check_time IS NULL OR t.check_time &lt;= DATE_SUB(<choose><when test=\"effectiveDateStr != null and effectiveDateStr != ''\">#{effectiveDateStr}</when><otherwise>NOW()</otherwise></choose>, INTERVAL 1 YEAR)) ORDER BY t.cid</script>")
    Set<Long> getUnCompletedFangShangCidList(@Param("cidList") List<Long> cidList, @Param("type") Integer type
            , @Param("effectiveDateStr") String effectiveDate);

    /**
     * 按风险获取申报记录
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT * FROM (SELECT d.*, ROW_NUMBER() OVER (PARTITION BY d.cid ORDER BY d.declare_time DESC, d.id DESC) rn FROM wanda_declare d WHERE d.is_valid = 1 AND d.declare_year = CAST(YEAR(NOW()) AS CHAR) <choose><when test=\"cidList != null and cidList.size() > 0\">AND d.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, WandaDeclare> getDeclareMapByCid(@Param("cidList") List<Long> cidList);

    /**
     * 获取申报未完成
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT c.id FROM company c WHERE c.is_valid = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND c.id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> AND NOT EXISTS (SELECT 1 FROM wanda_declare d WHERE d.cid = c.id AND d.is_valid = 1 AND d.declare_year = CAST(YEAR(NOW()) AS CHAR)) ORDER BY c.id</script>")
    Set<Long> getDeclareNoCompletedList(@Param("cidList") List<Long> cidList);

    /**
     * Returns companies with a valid physical check strictly later than effectiveDateStr minus one
     * year, so a check exactly one year before it does not count. An empty cidList checks all
     * companies. A null effectiveDateStr makes DATE_SUB yield NULL, the comparison is never true
     * and the set is empty.
     */
    @Select("<script>SELECT DISTINCT cid FROM phc_physical_check_v3221 WHERE is_valid = 1 AND check_time &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL 1 YEAR) <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getPhysicalCompletedList(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    /**
     * Same test as getPhysicalCompletedList with a two-year window. For the same inputs, every
     * company returned by the one-year version is also returned here.
     */
    @Select("<script>SELECT DISTINCT cid FROM phc_physical_check_v3221 WHERE is_valid = 1 AND check_time &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL 2 YEAR) <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getPhysicalCompletedList2(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    /**
     * 职业健康档案-体检信息
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT * FROM (SELECT p.*, ROW_NUMBER() OVER (PARTITION BY p.cid ORDER BY p.check_time DESC, p.id DESC) rn FROM phc_physical_check_v3221 p WHERE p.is_valid = 1 AND p.check_time &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL 1 YEAR) <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, PhcPhysicalCheckV3221> getPhysicalCompletedMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    /**
     * 职业病危害因素随访-体检逾期信息
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT * FROM (SELECT p.*, ROW_NUMBER() OVER (PARTITION BY p.cid ORDER BY p.check_time DESC, p.id DESC) rn FROM phc_physical_check_v3221 p WHERE p.is_valid = 1 AND DATE_ADD(p.check_time, INTERVAL 1 YEAR) &lt;= #{overDateStr} <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND NOT EXISTS (SELECT 1 FROM phc_physical_check_v3221 q WHERE q.cid = p.cid AND q.is_valid = 1 AND q.check_time &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL 1 YEAR))) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, PhcPhysicalCheckV3221> getPhysicalOverDueMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate, @Param("overDateStr") String overDateStr);

    /**
     * 获取体检时间
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT cid, DATE(MAX(check_time)) time FROM phc_physical_check_v3221 WHERE is_valid = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> GROUP BY cid</script>")
    List<CidTimeVo> getPhysicalDateMap(@Param("cidList") List<Long> cidList);

    /**
     * 获取检测未完成
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT DISTINCT p.cid FROM hc_check_plan p WHERE p.is_valid = 1 AND p.check_time_begin &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL <choose><when test=\"timeType == 'one'\">1</when><otherwise>3</otherwise></choose> YEAR) <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkType != null and checkType.size() > 0\">AND p.check_type IN <foreach collection=\"checkType\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getCheckCompletedList(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate,
                                    @Param("checkType") List<Integer> checkType, @Param("timeType") String timeType);

    /**
     * 检测信息
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT * FROM (SELECT p.id, p.cid, p.check_type, p.check_work_name, p.check_work_no, p.check_result_certificate_file_ids, p.third_party_or_check_org_id third_org_id, p.third_org_name, p.related_job_evaluation_id risk_expose_evaluate_id, p.check_time_begin check_date_begin, p.check_time_end check_date_end, p.create_date, p.update_date, ROW_NUMBER() OVER (PARTITION BY p.cid ORDER BY p.check_time_begin DESC, p.id DESC) rn FROM hc_check_plan p WHERE p.is_valid = 1 AND p.check_time_begin &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL <choose><when test=\"timeType == 'one'\">1</when><otherwise>3</otherwise></choose> YEAR) <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkType != null and checkType.size() > 0\">AND p.check_type IN <foreach collection=\"checkType\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, CheckPlan> getCheckCompletedMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate,
                                              @Param("checkType") List<Integer> checkType, @Param("timeType") String timeType);

    /**
     * 检测逾期信息
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT * FROM (SELECT p.id, p.cid, p.check_type, p.check_work_name, p.check_work_no, p.check_result_certificate_file_ids, p.third_party_or_check_org_id third_org_id, p.third_org_name, p.related_job_evaluation_id risk_expose_evaluate_id, p.check_time_begin check_date_begin, p.check_time_end check_date_end, p.create_date, p.update_date, ROW_NUMBER() OVER (PARTITION BY p.cid ORDER BY p.check_time_begin DESC, p.id DESC) rn FROM hc_check_plan p WHERE p.is_valid = 1 AND DATE_ADD(p.check_time_begin, INTERVAL <choose><when test=\"timeType == 'one'\">1</when><otherwise>3</otherwise></choose> YEAR) &lt;= #{overDateStr} <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkType != null and checkType.size() > 0\">AND p.check_type IN <foreach collection=\"checkType\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND NOT EXISTS (SELECT 1 FROM hc_check_plan q WHERE q.cid = p.cid AND q.is_valid = 1 AND q.check_time_begin &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL <choose><when test=\"timeType == 'one'\">1</when><otherwise>3</otherwise></choose> YEAR))) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, CheckPlan> getCheckOverDueMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate
            , @Param("overDateStr") String overDateStr, @Param("checkType") List<Integer> checkType, @Param("timeType") String timeType);

    /**
     * 获取检测时间
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT cid, DATE(MAX(check_time_begin)) time FROM hc_check_plan WHERE is_valid = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> GROUP BY cid</script>")
    List<CidTimeVo> getCheckDateMap(@Param("cidList") List<Long> cidList);

    /**
     * Returns companies with a generation source 23 item in status 3 or 4 whose acceptance_date is
     * later than effectiveDateStr minus one year. A NULL acceptance_date never passes the
     * comparison, so an accepted item without a date does not make its company count.
     */
    @Select("<script>SELECT DISTINCT cid FROM reform_item_basic WHERE is_valid = 1 AND generation_source = 23 AND status IN (3, 4) AND acceptance_date &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL 1 YEAR) <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getCheck3ReformCompletedList(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    /**
     * Returns companies holding a valid certificate that is still in force after effectiveDateStr.
     * IFNULL treats a NULL status as 1, so rows with no status count alongside statuses 1 and 4. A
     * non-null type narrows to that cert_id. The test is strictly greater, so a certificate
     * expiring on the effective date is not counted. getTrainCompletedMap and getTrainOverdueMap
     * use the same status rule, so the map and overdue results agree with this set.
     */
    @Select("<script>SELECT DISTINCT d.cid FROM certificate_staff_detail d WHERE d.is_valid = 1 AND IFNULL(d.status, 1) IN (1, 4) AND d.validity_date &gt; #{effectiveDateStr} <if test=\"type != null\">AND d.cert_id = #{type}</if> <if test=\"cidList != null and cidList.size() > 0\">AND d.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getTrainCompletedList(@Param("cidList") List<Long> cidList, @Param("type") Integer type, @Param("effectiveDateStr") String effectiveDate);

    /**
     * 法人、主要负责人、安全生产管理人员培训信息（首次）
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT * FROM (SELECT d.*, ROW_NUMBER() OVER (PARTITION BY d.cid ORDER BY d.validity_date DESC, d.id DESC) rn FROM certificate_staff_detail d WHERE IFNULL(d.status, 1) IN (1, 4) AND d.is_valid = 1 AND d.validity_date &gt; #{effectiveDateStr} <if test=\"type != null\">AND d.cert_id = #{type}</if> <if test=\"cidList != null and cidList.size() > 0\">AND d.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, CertificateStaffDetail> getTrainCompletedMap(@Param("cidList") List<Long> cidList, @Param("type") Integer type, @Param("effectiveDateStr") String effectiveDate);

    /**
     * 职业病危害因素随访-法人、主要负责人、安全生产管理人员培训逾期
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT * FROM (SELECT d.*, ROW_NUMBER() OVER (PARTITION BY d.cid ORDER BY d.validity_date DESC, d.id DESC) rn FROM certificate_staff_detail d WHERE IFNULL(d.status, 1) IN (1, 4) AND d.is_valid = 1 AND d.validity_date &lt;= #{overDateStr} <if test=\"type != null\">AND d.cert_id = #{type}</if> <if test=\"cidList != null and cidList.size() > 0\">AND d.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND NOT EXISTS (SELECT 1 FROM certificate_staff_detail e WHERE e.cid = d.cid AND e.is_valid = 1 AND IFNULL(e.status, 1) IN (1, 4) AND e.validity_date &gt; #{effectiveDateStr} <if test=\"type != null\">AND e.cert_id = #{type}</if>)) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, CertificateStaffDetail> getTrainOverdueMap(@Param("cidList") List<Long> cidList, @Param("type") Integer type
            , @Param("effectiveDateStr") String effectiveDate, @Param("overDateStr") String overDateStr);

    /**
     * 三管三同时-获取证书列表
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT * FROM certificate_staff_detail WHERE is_valid = 1 <if test=\"type != null\">AND cert_id = #{type}</if> <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, validity_date DESC, id</script>")
    List<CertificateStaffDetail> getTrainList(@Param("cidList") List<Long> cidList, @Param("type") Integer type);

    /**
     * 获取时间
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT d.cid, DATE(MAX(d.validity_date)) time FROM certificate_staff_detail d WHERE d.is_valid = 1 AND IFNULL(d.status, 1) IN (1, 4) <choose><when test=\"cidList != null and cidList.size() > 0\">AND d.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> GROUP BY d.cid</script>")
    List<CidTimeVo> getTrainDateMap(@Param("cidList") List<Long> cidList);

    /**
     * 获取三管三同时未完成的风险
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT DISTINCT cid FROM ts_project_simple WHERE is_valid = 1 AND IFNULL(status, 0) NOT IN (3, 4, 5) <if test=\"effectiveDateStr != null and effectiveDateStr != ''\">AND (project_time IS NULL OR project_time &lt; #{effectiveDateStr})</if> <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getThreeSimultaneousNoCompleted(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    /**
     * 获取公司三管三同时所有情况
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT * FROM ts_project_simple WHERE is_valid = 1 <if test=\"effectiveDateStr != null and effectiveDateStr != ''\">AND (project_time IS NULL OR project_time &lt; #{effectiveDateStr})</if> <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, id</script>")
    List<TsProjectSimple> getAllThreeTimeDate(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    /**
     * 获取三管三同时时间
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT cid, CASE WHEN SUM(IFNULL(status, 0) NOT IN (3, 4, 5)) &gt; 0 THEN NULL ELSE DATE(MAX(project_finish_time)) END time FROM ts_project_simple WHERE is_valid = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> GROUP BY cid</script>")
    List<CidTimeVo> getThreeSimultaneousDateMap(@Param("cidList") List<Long> cidList);

    /**
     * Returns companies with a valid issue record in report_state 4 or 5 issued in year or any
     * later year, because the test is YEAR(issued_time) >= year. A null year drops the test. When
     * a year is given, a row with NULL issued_time never matches.
     */
    @Select("<script>SELECT DISTINCT cid FROM protect_equip_issue_record WHERE is_valid = 1 AND report_state IN (4, 5) <if test=\"year != null\">AND YEAR(issued_time) &gt;= #{year}</if> <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getProtectEquipCompleted(@Param("cidList") List<Long> cidList, @Param("year") Integer year);

    /**
     * Returns every valid issue record of the companies regardless of report_state. Rows are
     * sorted with the newest issue first within each cid, so the first row per company is its
     * latest. Unlike getProtectEquipCompleted, an empty cidList yields no rows.
     */
    @Select("<script>SELECT * FROM protect_equip_issue_record WHERE is_valid = 1 <if test=\"year != null\">AND YEAR(issued_time) &gt;= #{year}</if> <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, issued_time DESC, id</script>")
    List<ProtectEquipIssueRecord> getAllProtectEquip(@Param("cidList") List<Long> cidList, @Param("year") Integer year);

    /**
     * 盾牌设施时间
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT cid, DATE(MAX(issued_time)) time FROM protect_equip_issue_record WHERE is_valid = 1 AND report_state IN (4, 5) <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> GROUP BY cid</script>")
    List<CidTimeVo> getProtectionDateMap(@Param("cidList") List<Long> cidList);

    /**
     * A warning-sign record counts for three years after change_time. A company qualifies if one
     * of its records in state 4 or 5 has change_time plus three years later than effectiveDateStr.
     * For example, a change made two years before the effective date passes. A change made exactly
     * three years before fails, because the comparison is strict.
     */
    @Select("<script>SELECT DISTINCT cid FROM warn_sign_manage WHERE is_valid = 1 AND report_state IN (4, 5) AND DATE_ADD(change_time, INTERVAL 3 YEAR) &gt; #{effectiveDateStr} <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getWarnSignManageCompleted(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDate);

    /**
     * Returns all valid warning-sign records of the companies in any state, newest change first
     * within each cid; an empty cidList returns nothing.
     */
    @Select("<script>SELECT * FROM warn_sign_manage WHERE is_valid = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, change_time DESC, id</script>")
    List<WarnSignManage> getAllWarnSign(@Param("cidList") List<Long> cidList);

    /**
     * 获取警示标识时间
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT cid, DATE(MAX(change_time)) time FROM warn_sign_manage WHERE is_valid = 1 AND report_state IN (4, 5) <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> GROUP BY cid</script>")
    List<CidTimeVo> getWarningSignsDateMap(@Param("cidList") List<Long> cidList);

    /**
     * A company passes only when, for every type in archiveTypeList, it has a status-3 archive
     * whose title equals year. Rows are grouped by cid, and COUNT(DISTINCT archive_type) must
     * equal the list size bound as typeCount. For example, with list [2, 3, 4], a company holding
     * types 2 and 4 counts 2, not 3, and is left out. Several archives of one type still count
     * once, so list entries must be distinct for any company to match.
     */
    @Select("<script><bind name=\"typeCount\" value=\"archiveTypeList.size()\"/>SELECT cid FROM lite_archive WHERE is_valid = 1 AND status = 3 AND title = #{year} <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> <choose><when test=\"archiveTypeList != null and archiveTypeList.size() > 0\">AND archive_type IN <foreach collection=\"archiveTypeList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> GROUP BY cid HAVING COUNT(DISTINCT archive_type) = #{typeCount} ORDER BY cid</script>")
    List<Long> get234Completed(@Param("cidList") List<Long> cidList, @Param("archiveTypeList") List<Integer> archiveTypeList, @Param("year") String year);

    /**
     * Returns companies with at least one valid type 5 archive in status 3. Unlike
     * get234Completed, there is no year or title test.
     */
    @Select("<script>SELECT DISTINCT cid FROM lite_archive WHERE is_valid = 1 AND status = 3 AND archive_type = 5 <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid</script>")
    List<Long> getDoc5Completed(@Param("cidList") List<Long> cidList);

    /**
     * Returns companies with a valid staff row that has local_fswork_num above zero (NULL counts
     * as 0) and is not third-party (NULL counts as not). The company must also have no valid
     * dose_monitor record whose end_date falls within one year before NOW(). The window runs from
     * the current time, not from a caller date.
     */
    @Select("<script>SELECT DISTINCT s.cid FROM staff_info s WHERE s.is_valid = 1 AND IFNULL(s.local_fswork_num, 0) &gt; 0 AND IFNULL(s.is_third_party, 0) = 0 <if test=\"cidList != null and cidList.size() > 0\">AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND NOT EXISTS (SELECT 1 FROM dose_monitor m WHERE m.cid = s.cid AND m.is_valid = 1 AND m.end_date &gt;= DATE_SUB(NOW(), INTERVAL 1 YEAR))</script>")
    Set<Long> getPersonDoseUnCompletedList(@Param("cidList") List<Long> cidList);

    /**
     * @param cidList
     * @param generationSources
     * @param year
     * @param isFileComplete    subId==1 && remarkUrls不为空
     * @return
     */
    @Select("<script>SELECT DISTINCT r.cid FROM reform_item_basic r WHERE r.is_valid = 1 AND r.status IN (3, 4) <if test=\"year != null\">AND r.find_time_year = #{year}</if> <if test=\"generationSources != null and generationSources.size() > 0\">AND r.generation_source IN <foreach collection=\"generationSources\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"isFileComplete != null and isFileComplete\">AND EXISTS (SELECT 1 FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1 AND IFNULL(a.reform_finished_files, '') != '')</if></script>")
    Set<Long> getReformCompletedList(@Param("cidList") List<Long> cidList, @Param("generationSources") List<Integer> generationSources,
                                     @Param("year") Integer year, @Param("isFileComplete") Boolean isFileComplete);

    /**
     * Returns items not yet accepted, excluding statuses 3, 4 and 10. A NULL status also drops
     * out, because NOT IN gives unknown for it. An empty generationSources keeps all sources; an
     * empty cidList returns nothing.
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND status NOT IN (3, 4, 10) <if test=\"year != null\">AND find_time_year = #{year}</if> <if test=\"generationSources != null and generationSources.size() > 0\">AND generation_source IN <foreach collection=\"generationSources\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, id</script>")
    List<ReformItemBasic> getNotAcceptanceList(@Param("cidList") List<Long> cidList, @Param("generationSources") List<Integer> generationSources, @Param("year") Integer year);

    /**
     * The company ids are bound under the name cidList; the returned Set holds each id at most
     * once.
     */
    Set<Long> getNeed2023GenDeclReform(@Param("cidList") List<Long> cidList);

    /**
     * 是否监督公司
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT id FROM company WHERE is_valid = 1 AND is_supervise = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY id</script>")
    List<Long> getIsSuperviseCom(@Param("cidList") List<Long> cidList);

    /**
     * 获取存在体检id的单位
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT DISTINCT tj_business_id FROM reform_item_basic WHERE is_valid = 1 AND tj_business_id IS NOT NULL AND tj_business_id != '' <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    List<String> getExistTjId(@Param("cidList") List<Long> cidList);

    /**
     * 根据体检id查询体检结论为职业禁忌症
     *
     * @param tjIds
     * @param cidList
     * @return
     */
    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.conclusion IN ('3', '4') <if test=\"tjIds != null and tjIds.size() > 0\">AND p.card_id NOT IN <foreach collection=\"tjIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"dateStr != null and dateStr != ''\">AND p.check_time &gt;= #{dateStr}</if> ORDER BY p.id</script>")
    List<PhcPhysicalStaffCheckInfo> getListByConclusions(@Param("tjIds") List<String> tjIds,
                                                         @Param("cidList") List<Long> cidList,
                                                         @Param("dateStr") String dateStr);

    /**
     * 根据风险检测方案id查询不存在随访风险
     *
     * @param cidList
     * @param checkIdList
     * @return
     */
    @Select("<script>SELECT p.id, p.cid, p.check_type, p.check_work_name, p.check_work_no, p.check_result_certificate_file_ids, p.third_party_or_check_org_id third_org_id, p.third_org_name, p.related_job_evaluation_id risk_expose_evaluate_id, p.check_time_begin check_date_begin, p.check_time_end check_date_end, p.create_date, p.update_date FROM hc_check_plan p WHERE p.is_valid = 1 AND IFNULL(p.no_good_check_point_count, 0) &gt; 0 <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkIdList != null and checkIdList.size() > 0\">AND p.id IN <foreach collection=\"checkIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkIdList == null or checkIdList.size() == 0\">AND NOT EXISTS (SELECT 1 FROM reform_item_basic r WHERE r.is_valid = 1 AND r.reform_item_source_id = p.id)</if> ORDER BY p.id</script>")
    List<CheckPlan> getNotConvertToReformByRiskData(@Param("cidList") List<Long> cidList,
                                                    @Param("checkIdList") List<Long> checkIdList);


    /**
     * 条件查询5个种类都为AB的三次医学是否存在
     *
     * @param cids
     * @return
     */
    List<Long> getNeedDeleteCheckReformId(@Param("cidList") List<Long> cids);

    /**
     * 根据basicIds删除来源
     *
     * @param idList
     * @return
     */
    Integer deleteSourceByBasicIds(@Param("idList") List<Long> idList);

    /**
     * 根据basicids删除签收信息
     *
     * @param idList
     * @return
     */
    Integer deleteAccByBasicIds(@Param("idList") List<Long> idList);

    /**
     * Rewrites reform_item_source_mult on each given item as the sorted, de-duplicated,
     * comma-joined list of its valid source types. For example, valid sources 8, 3 and 8 become
     * '3,8'. An item with no valid source rows gets NULL, because GROUP_CONCAT over no rows is
     * NULL. The column is derived from reform_item_source, so it only matches after this runs on
     * items whose source rows changed. An empty idList updates nothing.
     */
    @Update("<script>UPDATE reform_item_basic r SET r.reform_item_source_mult = (SELECT GROUP_CONCAT(DISTINCT s.reform_item_source ORDER BY s.reform_item_source) FROM reform_item_source s WHERE s.reform_item_id = r.id AND s.is_valid = 1) WHERE 1 = 1 <choose><when test=\"idList != null and idList.size() > 0\">AND r.id IN <foreach collection=\"idList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    Integer reformItemSourceMultByBasicId(@Param("idList") List<Long> idList);

    /**
     * 获取已生成随访的风险id
     *
     * @param cidList
     * @param year
     * @return
     */
    @Select("<script>SELECT DISTINCT cid FROM reform_item_basic WHERE is_valid = 1 <if test=\"year != null\">AND find_time_year = #{year}</if> <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    List<Long> getAlreadyGenerationSourceRisk(@Param("cidList") List<Long> cidList, @Param("year") Integer year);

    /**
     * 获取已拒绝的体检的随访风险
     *
     * @param cids
     * @param year
     * @return
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND generation_source IN (4, 5) <if test=\"year != null\">AND find_time_year = #{year}</if> <choose><when test=\"cids != null and cids.size() > 0\">AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, id</script>")
    List<ReformItemBasic> getPhysicalAbnormalReform(@Param("cids") List<Long> cids, @Param("year") Integer year);

    /**
     * 查询原始表未上传签收/整理的医学/检测风险
     *
     * @param cids
     * @return
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND status NOT IN (3, 4, 10) <if test=\"year != null\">AND find_time_year = #{year}</if> <if test=\"generationSources != null and generationSources.size() > 0\">AND generation_source IN <foreach collection=\"generationSources\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <choose><when test=\"cids != null and cids.size() > 0\">AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, id</script>")
    List<ReformItemBasic> queryNotAccReform(@Param("cids") List<Long> cids,
                                            @Param("generationSources") List<Byte> generationSources,
                                            @Param("year") Integer year);

    /**
     * 已整改同事已提交材料并获取关联这次随访的风险的风险Id（整改风险-风险关联表）若问题描述为“超标”，但是检测结果为未超标，则认为已完成检测随访）
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT r.id FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND IFNULL(p.no_good_check_point_count, 0) = 0 <choose><when test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    Set<Long> getReformOverCheckRiskId(@Param("cidList") List<Long> cidList);

    /**
     * 只要呈现的点击接受后超过两个月2023织医学风险
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT DISTINCT r.cid FROM reform_item_basic r WHERE r.is_valid = 1 AND r.generation_source = 10 AND r.status IN (3, 4) AND r.actual_finish_time &lt;= DATE_SUB(NOW(), INTERVAL 2 MONTH) <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND EXISTS (SELECT 1 FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1 AND IFNULL(a.reform_finished_files, '') != '') AND NOT EXISTS (SELECT 1 FROM phc_physical_check_v3221 p WHERE p.cid = r.cid AND p.is_valid = 1 AND p.check_time &gt; DATE_SUB(NOW(), INTERVAL 1 YEAR)) ORDER BY r.cid</script>")
    List<Long> onlyFileAcceptReformAfterTwoMonthPhy(@Param("cidList") List<String> cidList);

    /**
     * 只要呈现的点击接受后超过两个月2023检测风险
     *
     * @param cidList
     * @return
     */
    @Select("<script>SELECT DISTINCT r.cid FROM reform_item_basic r WHERE r.is_valid = 1 AND r.generation_source = 14 AND r.status IN (3, 4) AND r.actual_finish_time &lt;= DATE_SUB(NOW(), INTERVAL 2 MONTH) <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND EXISTS (SELECT 1 FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1 AND IFNULL(a.reform_finished_files, '') != '') AND NOT EXISTS (SELECT 1 FROM hc_check_plan p WHERE p.cid = r.cid AND p.is_valid = 1 AND p.check_time_begin &gt; DATE_SUB(NOW(), INTERVAL 3 YEAR)) ORDER BY r.cid</script>")
    List<Long> onlyFileAcceptReformAfterTwoMonthCheck(@Param("cidList") List<String> cidList);

    /**
     * 补丁sql 校正存在2种因素检测攻坚攻坚行动
     */
    @Update("UPDATE reform_item_source s JOIN reform_item_basic r ON r.id = s.reform_item_id SET s.status = r.status, s.actual_finish_time = r.actual_finish_time, s.acceptance_date = r.acceptance_date, s.acceptance_director_name = r.acceptance_director_name, s.update_date = NOW() WHERE r.id = 4558160632038400 AND s.is_valid = 1")
    void updateSpecialBxFxhj();

    /**
     * 查询公司现风险>0时、重点类型非系非未普普普、现风险<上一次重置风险
     *
     * @param cidList
     * @return
     */
    List<Long> getNeedGenReformNewCompany(@Param("cidList") List<String> cidList);

    /**
     * Returns items with data_source 3 that are not paused (status 10), where the company's
     * company_case is not '3'; IFNULL makes a NULL company_case count as not '3'. cidList is a
     * list of strings here. An empty list drops the company filter.
     */
    @Select("<script>SELECT r.* FROM reform_item_basic r JOIN company c ON c.id = r.cid WHERE r.is_valid = 1 AND r.status != 10 AND r.data_source = 3 AND IFNULL(c.company_case, '') != '3' <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> getNewToNormalAndNotPauseStatus(@Param("cidList") List<String> cidList);

    /**
     * 主数据库设置暂停状态
     *
     * @param reformIds
     * @param masterTable
     */
    @Update("<script><choose><when test=\"masterTable\">UPDATE reform_item_basic SET status = 10, update_date = NOW() WHERE status != 10 <choose><when test=\"reformIds != null and reformIds.size() > 0\">AND id IN <foreach collection=\"reformIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></when><otherwise>UPDATE reform_item_source SET status = 10, update_date = NOW() WHERE status != 10 <choose><when test=\"reformIds != null and reformIds.size() > 0\">AND reform_item_id IN <foreach collection=\"reformIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></otherwise></choose></script>")
    void setPauseStatus(@Param("reformIds") List<Long> reformIds, @Param("masterTable") Boolean masterTable);

    /**
     * 获取两年内接触工作场所涉及因素集合
     *
     * @return
     */
    @Select("SELECT * FROM ${dcschema}harm_factor WHERE is_valid = 1 AND exposure_hazards = 2 ORDER BY id")
    List<HarmFactor> geTouchTwoYearFactoryIdList();

    /**
     * 补丁sql 接触史和体检异常
     *
     * @param id
     * @return
     */
    @Select("<script>SELECT p.cid, p.org_name finder_name, p.create_date find_time, CONCAT(p.check_year, '-', IFNULL(p.workshop, ''), '-', p.name, '-', CASE p.conclusion WHEN '3' THEN '疑似职业病' ELSE '职业禁忌证' END) name, 3 reform_item_source, p.source_id reform_item_source_id, CASE p.conclusion WHEN '3' THEN 5 ELSE 4 END generation_source, 1 data_source, p.card_id tj_business_id FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.cid = #{id} AND p.conclusion IN ('3', '4') AND NOT EXISTS (SELECT 1 FROM reform_item_basic r WHERE r.is_valid = 1 AND r.tj_business_id = p.card_id) UNION ALL SELECT h.cid, h.third_org_name, h.create_date, '检测结果存在超标', 4, h.id, 3, NULL, NULL FROM hc_check_plan h WHERE h.is_valid = 1 AND h.cid = #{id} AND IFNULL(h.no_good_check_point_count, 0) &gt; 0 AND NOT EXISTS (SELECT 1 FROM reform_item_basic r WHERE r.is_valid = 1 AND r.generation_source = 3 AND r.reform_item_source_id = h.id)</script>")
    List<ReformAddParam> getPhyAndCheckAbnormalReform(@Param("id") Long id);

    /**
     * Returns each company's cid and area_id, plus the province, city, area and street ids of that
     * area as area_id1 to area_id4, all mapped onto ReformItemBasic fields. The LEFT JOIN keeps
     * companies whose area is not in sys_area, with the four ids NULL. ${dcschema} is pasted in as
     * raw text before the statement is prepared, so it must form a valid prefix directly in front
     * of sys_area.
     */
    @Select("<script>SELECT c.id cid, c.area_id, a.province_id area_id1, a.city_id area_id2, a.area_id area_id3, a.street_id area_id4 FROM company c LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE 1 = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND c.id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    List<ReformItemBasic> getReformCompanyAreaDetail(@Param("cidList") List<Long> cidList);

    /**
     * Returns lean rows for non-paused generation source 3 items that point at one of the given
     * source ids: id, cid, reform_item_source_id, status and acc_last_id. acc_last_id is the
     * highest valid acceptance record id, or NULL when there is none. Rows come newest id first,
     * so when several items share a source id, the first one seen per source is the latest.
     */
    @Select("<script>SELECT r.id, r.cid, r.reform_item_source_id, r.status, (SELECT MAX(a.id) FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1) acc_last_id FROM reform_item_basic r WHERE r.is_valid = 1 AND r.generation_source = 3 AND r.status != 10 <choose><when test=\"sourceIdList != null and sourceIdList.size() > 0\">AND r.reform_item_source_id IN <foreach collection=\"sourceIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY r.id DESC</script>")
    List<ReformItemBasic> getReformItemBasicIdListBySourceId(@Param("sourceIdList") List<Long> sourceIdList);

    /**
     * isOver works three ways. True keeps rows with check_touch_level = 1. False keeps all other
     * rows, including a NULL level. Null applies no level filter. An empty riskIdList returns
     * nothing.
     */
    @Select("<script>SELECT * FROM risk_expose_evaluate_data WHERE 1 = 1 <choose><when test=\"riskIdList != null and riskIdList.size() > 0\">AND risk_expose_evaluate_id IN <foreach collection=\"riskIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> <if test=\"isOver != null and isOver\">AND check_touch_level = 1</if> <if test=\"isOver != null and !isOver\">AND IFNULL(check_touch_level, 0) != 1</if> ORDER BY risk_expose_evaluate_id, id</script>")
    List<RiskExposeEvaluateData> getEvaluateDataList(@Param("riskIdList") List<Long> riskIdList,@Param("isOver") Boolean isOver);

    /**
     * Finds generation source 3 items whose linked valid monitoring plan was updated after the
     * item itself, adding the plan's related_job_evaluation_id as risk_expose_evaluate_id and the
     * item's acc_last_id. If either update_date is NULL, the comparison fails and the item is
     * skipped. An item keeps being returned for as long as its update_date stays older than the
     * plan's.
     */
    @Select("<script>SELECT r.*, p.related_job_evaluation_id risk_expose_evaluate_id, (SELECT MAX(a.id) FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1) acc_last_id FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND p.update_date &gt; r.update_date <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> getUpdateCheckWithRisk(@Param("cidList") List<Long> cidList);

    /**
     * 补丁sql 生成监测超标开始办理
     * @param cidList
     * @return
     */
    @Select("<script>SELECT r.*, (SELECT MAX(a.id) FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1) acc_last_id FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND r.status = 2 AND IFNULL(p.no_good_check_point_count, 0) = 0 <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> passJCCBRefrom(@Param("cidList") List<Long> cidList);

    /**
     * Returns item ids tied to the given monitoring plans through reform_check_measure. A NULL
     * is_valid counts as valid, rows without a reform_id are skipped, and a non-empty factoryName
     * narrows to that exact factory_name. An empty checkPlanIdList returns nothing.
     */
    @Select("<script>SELECT DISTINCT m.reform_id FROM reform_check_measure m WHERE IFNULL(m.is_valid, 1) = 1 AND m.reform_id IS NOT NULL <choose><when test=\"checkPlanIdList != null and checkPlanIdList.size() > 0\">AND m.check_id IN <foreach collection=\"checkPlanIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> <if test=\"factoryName != null and factoryName != ''\">AND m.factory_name = #{factoryName}</if></script>")
    Set<Long> getReformOverCheckRiskId2(@Param("checkPlanIdList") List<Long> checkPlanIdList,@Param("factoryName") String factoryName);

    /**
     * 下级查看预警状态
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 <choose><when test=\"isCompleted != null and isCompleted\">AND status IN (4, 5)</when><otherwise>AND status IN (0, 1, 2, 3)</otherwise></choose> <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"cid != null\">AND cid = #{cid}</if> <if test=\"generationSource != null\">AND generation_source = #{generationSource}</if> <if test=\"generationSources != null and generationSources.size() > 0\">AND generation_source IN <foreach collection=\"generationSources\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"year != null\">AND find_time_year = #{year}</if> <if test=\"beginFindDate != null\">AND find_time &gt;= #{beginFindDate}</if> <if test=\"endFindDate != null\">AND find_time &lt;= #{endFindDate}</if> ORDER BY cid, id</script>")
    List<ReformItemBasic> getReformItemBasicWarnStatusInfoList(ReformSearchVo searchParam);

    /**
     * 获取上一年风险信息
     * @param cidList
     * @return
     */
    @Select("<script>SELECT cid, DATE(MIN(acceptance_date)) time FROM reform_item_basic WHERE is_valid = 1 AND status IN (3, 4) AND acceptance_date IS NOT NULL AND generation_source = #{generationSource} AND find_time_year = #{year} <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> GROUP BY cid</script>")
    List<CidTimeVo> getLastYearReformDateMap(@Param("cidList")List<Long> cidList,@Param("generationSource")Byte generationSource,  @Param("year")Integer year);

    /**
     * 触发后发送给厅级的信息
     * @param provinceId
     * @return
     */
    @Select("<script>SELECT MAX(a.province_id) province_id, MAX(a.province_name) province_name, MAX(a.city_id) city_id, MAX(a.city_name) city_name, MAX(a.area_id) area_id, MAX(a.area_name) area_name, MAX(a.street_id) street_id, MAX(a.street_name) street_name, #{areaLevel} area_level, COUNT(r.id) risk_num, COALESCE(SUM(r.status IN (3, 4)), 0) risk_resolved_num, COALESCE(SUM(r.status IN (0, 1, 2) AND r.law_status = 1), 0) first_push_num, COALESCE(SUM(r.status IN (0, 1, 2) AND r.law_status = 2), 0) yellow_alert_num, COALESCE(SUM(r.status IN (0, 1, 2) AND r.law_status = 3), 0) red_alert_num, COALESCE(SUM(r.status IN (0, 1, 2) AND r.law_status = 4), 0) ex_law_num, MAX(CASE WHEN r.status IN (0, 1, 2) THEN r.law_status END) warn_status, MAX(r.update_date) update_date FROM company c JOIN ${dcschema}sys_area a ON a.id = c.area_id LEFT JOIN reform_item_basic r ON r.cid = c.id AND r.is_valid = 1 AND r.status != 10 WHERE c.is_valid = 1 AND #{areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)) <if test=\"isFcyth != null\">AND IFNULL(c.is_fcyth, 0) = #{isFcyth}</if></script>")
    RiskWarnFormVo getRiskWarnFormVoByAreaId(@Param("areaId") Long provinceId,@Param("areaLevel") Integer areaLevel
            ,@Param("belongType") Integer belongType
            ,@Param("isFcyth") Integer isFcyth,@Param("systemDeploymentSource") Byte systemDeploymentSource);

    Integer updateRisk34DataSource(@Param("cidList") List<Long> cidList);
    Integer updateRisk34DataSource2(@Param("cidList") List<Long> cidList);

    /**
     * Returns non-paused generation source 11 items of the companies, optionally for one
     * find_time_year. The ids come as a Set; foreach walks it in the set's own order, which does
     * not change what IN matches. An empty set returns nothing.
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND generation_source = 11 AND status != 10 <if test=\"year != null\">AND find_time_year = #{year}</if> <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, id</script>")
    List<ReformItemBasic> getReformByCidList(@Param("cidList") Set<Long> cidList, @Param("year") Integer year);

    /**
     * Closes open (status 0 to 2) generation source 11 items of the current calendar year for the
     * companies, in the table named by tableName. type 1 marks them accepted now, filling
     * acceptance_date, actual_finish_time and a fixed director name. Any other type, including
     * null, pauses them with status 10. ${table} is inserted as raw SQL text, not as a bound
     * value, and the table must have every column the chosen branch sets. An empty cidList updates
     * nothing.
     */
    @Update("<script>UPDATE ${table} SET <choose><when test=\"type == 1\">status = 3, acceptance_date = NOW(), actual_finish_time = NOW(), acceptance_director_name = '自动验收'</when><otherwise>status = 10</otherwise></choose>, update_date = NOW() WHERE is_valid = 1 AND generation_source = 11 AND status IN (0, 1, 2) AND find_time_year = YEAR(NOW()) <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    Integer updateGaMaReform(@Param("cidList") List<Long> gaMaCid,@Param("table")String tableName
            ,@Param("type") Integer type);

    /**
     * Returns valid companies flagged is_exist_radioactivity = 1, in id order. A null or empty
     * cidList scans every company.
     */
    @Select("<script>SELECT id FROM company WHERE is_valid = 1 AND is_exist_radioactivity = 1 <if test=\"cidList != null and cidList.size() > 0\">AND id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY id</script>")
    List<Long> getGaMaCompanyCid(@Param("cidList") List<Long> cidList);

    /**
     * Returns one row per company summarising its non-paused items. has_data is true for every
     * returned row, since grouping only forms groups that have rows. has_risks is true when some
     * item is in status 0 to 2. key_list_count counts generation sources 10 to 20,
     * abnormal_list_count counts sources 3, 4, 5 and 24, and min_find_time is the earliest
     * find_time. For example, items with sources 3, 12, 12 and statuses 4, 1, 3 give has_risks
     * true, key_list_count 2 and abnormal_list_count 1. Companies without items produce no row.
     */
    @Select("<script>SELECT r.cid, COUNT(1) &gt; 0 has_data, COALESCE(SUM(r.status IN (0, 1, 2)), 0) &gt; 0 has_risks, COALESCE(SUM(r.generation_source IN (10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20)), 0) key_list_count, COALESCE(SUM(r.generation_source IN (3, 4, 5, 24)), 0) abnormal_list_count, MIN(r.find_time) min_find_time FROM reform_item_basic r WHERE r.is_valid = 1 AND r.status != 10 <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"cid != null\">AND r.cid = #{cid}</if> <if test=\"year != null\">AND r.find_time_year = #{year}</if> <if test=\"generationSource != null\">AND r.generation_source = #{generationSource}</if> <if test=\"generationSources != null and generationSources.size() > 0\">AND r.generation_source IN <foreach collection=\"generationSources\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> GROUP BY r.cid ORDER BY r.cid</script>")
    List<ReformItemBasicView> getReformItemBasicCountView(ReformSearchVo param);

    /**
     * Works across all companies. It counts non-paused items that have a law_status, and how many
     * of those are in status 3 or 4; COALESCE turns the NULL sum of no rows into 0.
     * free_punish_amount is the constant '0', and generate_time is the database's current time.
     */
    @Select("SELECT COUNT(1) push_risk_num, COALESCE(SUM(status IN (3, 4)), 0) resolve_risk_num, '0' free_punish_amount, NOW() generate_time FROM reform_item_basic WHERE is_valid = 1 AND status != 10 AND law_status IS NOT NULL")
    CumulativeEconomicAccountData getCumulativeData();

    /**
     * Returns open items (status 0 to 2) whose find_time is at least four months before now; a
     * NULL find_time never matches. An empty cidList returns nothing.
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND status IN (0, 1, 2) AND find_time &lt;= DATE_SUB(NOW(), INTERVAL 4 MONTH) <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, id</script>")
    List<ReformItemBasic> getOverFourMonthRisk(@Param("cidList") List<Long> cidList);
}
