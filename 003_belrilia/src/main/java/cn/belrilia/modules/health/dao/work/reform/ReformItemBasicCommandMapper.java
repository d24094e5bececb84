/*
 * Supplies batch jobs that scan a list of company ids (cidList) for each risk area and then
 * create, update or back up reform items in reform_item_basic. Where cidList sits inside a choose
 * with AND 1 = 0, a null or empty list returns or changes nothing; where it sits in a plain if, an
 * empty list means every company. Several reads keep the newest row per company with ROW_NUMBER
 * over a cid partition, which needs a database that supports window functions. When isCompleted is
 * false or null, those reads partition by row id instead, so every matching row comes back.
 */
package cn.belrilia.modules.health.dao.work.reform;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Update;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.pojo.DoseMonitorDataMaperModel;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Most queries read tables of other modules and map the rows onto those modules' entities. Column
 * aliases such as third_org_id, risk_expose_evaluate_id or acc_last_id must keep matching the
 * properties those result types expect.
 */
public interface ReformItemBasicCommandMapper extends HSEMapper<ReformItemBasic> {

    /**
     * table 1 copies reform_item_basic rows by id, 2 copies measure rows by reform_id, and 3
     * copies source rows by reform_item_id. Any other value, null included, copies acceptance
     * records. REPLACE INTO overwrites a backup row with the same key, so re-running it does not
     * duplicate rows. SELECT * requires each backup table to keep its source's column order. The
     * list has no empty guard, so it must hold at least one id.
     */
    @Insert("<script><choose><when test=\"table == 1\">REPLACE INTO reform_item_basic_pilot_backup SELECT * FROM reform_item_basic WHERE id IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when> <when test=\"table == 2\">REPLACE INTO reform_check_measure_pilot_backup SELECT * FROM reform_check_measure WHERE reform_id IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when> <when test=\"table == 3\">REPLACE INTO reform_item_source_pilot_backup SELECT * FROM reform_item_source WHERE reform_item_id IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when> <otherwise>REPLACE INTO reform_item_acceptance_record_pilot_backup SELECT * FROM reform_item_acceptance_record WHERE reform_item_id IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></otherwise></choose></script>")
    void backupReformToPilot(@Param("list") List<Long> reformIds, @Param("table") Integer table);

    /**
     * The cid forms answer one row per company: cidAndStates its first reform (lowest id) with that reform's status.
     */
    @Select("<script>SELECT <choose><when test=\"backStrName == 'cidAndMinAcceptanceDate'\">cid, MIN(acceptance_date) acceptance_date</when><when test=\"backStrName == 'cidAndMaxActualFinishTime'\">cid, MAX(actual_finish_time) actual_finish_time</when><when test=\"backStrName == 'cidAndStates'\">MIN(id) id, cid, (SELECT s.status FROM reform_item_basic s WHERE s.id = MIN(r.id)) status</when><otherwise>*</otherwise></choose> FROM reform_item_basic r WHERE is_valid = 1 <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"cid != null\">AND cid = #{cid}</if> <if test=\"generationSource != null\">AND generation_source = #{generationSource}</if> <if test=\"generationSources != null and generationSources.size() > 0\">AND generation_source IN <foreach collection=\"generationSources\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"year != null\">AND find_time_year = #{year}</if> <if test=\"yearList != null and yearList.size() > 0\">AND find_time_year IN <foreach collection=\"yearList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginFindDate != null and beginFindDate != ''\">AND find_time &gt;= #{beginFindDate}</if> <if test=\"endFindDate != null and endFindDate != ''\">AND find_time &lt;= #{endFindDate}</if> <if test=\"isCompleted != null and isCompleted\">AND status IN (3, 4)</if> <if test=\"isCompleted != null and !isCompleted\">AND status NOT IN (3, 4, 10)</if> <if test=\"excludeSuspendedStatus != null and excludeSuspendedStatus\">AND status != 10</if> <if test=\"isFileComplete != null and isFileComplete\">AND status IN (3, 4) AND EXISTS (SELECT 1 FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1 AND IFNULL(a.reform_finished_files, '') != '')</if> <if test=\"notExistSourceIdList != null and notExistSourceIdList.size() > 0\">AND (reform_item_source_id IS NULL OR reform_item_source_id NOT IN <foreach collection=\"notExistSourceIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach>)</if> <choose><when test=\"backStrName == 'cidAndMinAcceptanceDate' or backStrName == 'cidAndMaxActualFinishTime' or backStrName == 'cidAndStates'\">GROUP BY cid ORDER BY cid</when><otherwise>ORDER BY cid, id</otherwise></choose></script>")
    List<ReformItemBasic> getReformItemBasicList(ReformSearchVo searchModel);

    /**
     * The ids are compared with reform_id, so the caller passes reform item ids, and every measure
     * row of those reforms is deleted outright. A null or empty list deletes nothing because of
     * AND 1 = 0.
     */
    @Delete("<script>DELETE FROM reform_check_measure WHERE 1 = 1 <choose><when test=\"list != null and list.size() > 0\">AND reform_id IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    Integer deleteReformCheckMeasure(@Param("list")List<Long> checkMeasureIdList);

    /**
     * Returns each listed company's own area_id plus the four ancestor levels of that area as
     * area_id1 to area_id4. The LEFT JOIN keeps a company without a sys_area row, with null
     * levels. dcschema is pasted in as text, company validity is not checked, and an empty list
     * returns nothing.
     */
    @Select("<script>SELECT c.id cid, c.area_id, a.province_id area_id1, a.city_id area_id2, a.area_id area_id3, a.street_id area_id4 FROM company c LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE 1 = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND c.id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    List<ReformItemBasic> getReformCompanyAreaDetail(@Param("cidList")List<Long> cidList);

    /**
     * Rebuilds reform_item_source_mult as the sorted, distinct, comma-joined list of a reform's
     * valid source codes. For example, sources 8, 3 and 3 give "3,8", and a reform with no valid
     * source gets NULL. GROUP_CONCAT output is capped by the server's group_concat_max_len.
     */
    @Update("<script>UPDATE reform_item_basic r SET r.reform_item_source_mult = (SELECT GROUP_CONCAT(DISTINCT s.reform_item_source ORDER BY s.reform_item_source) FROM reform_item_source s WHERE s.reform_item_id = r.id AND s.is_valid = 1) WHERE 1 = 1 <choose><when test=\"idList != null and idList.size() > 0\">AND r.id IN <foreach collection=\"idList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    Integer updateReformItemSourceMulti(@Param("idList")List<Long> idList);

    /**
     * Returns the subset of the given reform ids that have at least one valid source row with code
     * 8, each id once. A null or empty list returns nothing.
     */
    @Select("<script>SELECT DISTINCT reform_item_id FROM reform_item_source WHERE is_valid = 1 AND reform_item_source = 8 <choose><when test=\"lastReformIdList != null and lastReformIdList.size() > 0\">AND reform_item_id IN <foreach collection=\"lastReformIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    List<Long> getLastReformHaveKeyFactor(@Param("lastReformIdList") List<Long> lastReformIdList);

    /**
     * Selects open reforms with generation_source 3 and status 2 whose check plan now reports zero
     * non-compliant points, with NULL read as zero. acc_last_id is the highest valid acceptance
     * record id, or null if none. An empty cidList covers all companies.
     */
    @Select("<script>SELECT r.*, (SELECT MAX(a.id) FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1) acc_last_id FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND r.status = 2 AND IFNULL(p.no_good_check_point_count, 0) = 0 <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> passJCCBRefrom(@Param("cidList")List<Long> cidList);

    /**
     * Returns check plans with at least one non-compliant point, with columns renamed to CheckPlan
     * properties. When checkIdList is given, only those plans are returned, whether or not they
     * were already converted. When it is null or empty, plans already linked to a valid reform
     * with generation_source 3 are left out.
     */
    @Select("<script>SELECT p.id, p.cid, p.check_type, p.check_work_name, p.check_work_no, p.check_result_certificate_file_ids, p.third_party_or_check_org_id third_org_id, p.third_org_name, p.related_job_evaluation_id risk_expose_evaluate_id, p.check_time_begin check_date_begin, p.check_time_end check_date_end, p.create_date, p.update_date FROM hc_check_plan p WHERE p.is_valid = 1 AND IFNULL(p.no_good_check_point_count, 0) &gt; 0 <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkIdList != null and checkIdList.size() > 0\">AND p.id IN <foreach collection=\"checkIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkIdList == null or checkIdList.size() == 0\">AND NOT EXISTS (SELECT 1 FROM reform_item_basic r WHERE r.is_valid = 1 AND r.generation_source = 3 AND r.reform_item_source_id = p.id)</if> ORDER BY p.id</script>")
    List<CheckPlan> getNotConvertToReformByRiskData(@Param("cidList")List<Long> cidList, @Param("checkIdList")List<Long> checkIdList);

    /**
     * Finds reforms with generation_source 3, excluding status 10, that were created from the
     * given check plans, newest reform first, each with its latest valid acceptance record id. A
     * null or empty source list returns nothing.
     */
    @Select("<script>SELECT r.id, r.cid, r.reform_item_source_id, r.status, (SELECT MAX(a.id) FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1) acc_last_id FROM reform_item_basic r WHERE r.is_valid = 1 AND r.generation_source = 3 AND r.status != 10 <choose><when test=\"sourceIdList != null and sourceIdList.size() > 0\">AND r.reform_item_source_id IN <foreach collection=\"sourceIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY r.id DESC</script>")
    List<ReformItemBasic> getReformItemBasicIdListBySourceId(@Param("sourceIdList") List<Long> sourceIdList);

    /**
     * isOver true keeps rows with check_touch_level 1, false keeps every other level including
     * NULL, and null applies neither filter. Rows are grouped by evaluation id, then ordered by
     * id, and an empty riskIdList returns nothing.
     */
    @Select("<script>SELECT * FROM risk_expose_evaluate_data WHERE 1 = 1 <choose><when test=\"riskIdList != null and riskIdList.size() > 0\">AND risk_expose_evaluate_id IN <foreach collection=\"riskIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> <if test=\"isOver != null and isOver\">AND check_touch_level = 1</if> <if test=\"isOver != null and !isOver\">AND IFNULL(check_touch_level, 0) != 1</if> ORDER BY risk_expose_evaluate_id, id</script>")
    List<RiskExposeEvaluateData> getEvaluateDataList(@Param("riskIdList")List<Long>riskIdList,@Param("isOver")Boolean isOver);

    /**
     * Returns reforms with generation_source 3 whose linked valid check plan was updated after the
     * reform itself. If either update_date is NULL, the comparison is NULL and the row drops out.
     * Each row also carries the plan's related evaluation id and the latest acceptance record id.
     */
    @Select("<script>SELECT r.*, p.related_job_evaluation_id risk_expose_evaluate_id, (SELECT MAX(a.id) FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1) acc_last_id FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND p.update_date &gt; r.update_date <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> getUpdateCheckWithRisk(@Param("cidList") List<Long> cidList);

    /**
     * Conclusions are compared as the strings '3' and '4'. tjIds removes staff by card_id, and an
     * empty tjIds list excludes no one. dateStr is an inclusive lower bound on check_time.
     */
    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.conclusion IN ('3', '4') <if test=\"tjIds != null and tjIds.size() > 0\">AND p.card_id NOT IN <foreach collection=\"tjIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"dateStr != null and dateStr != ''\">AND p.check_time &gt;= #{dateStr}</if> ORDER BY p.id</script>")
    List<PhcPhysicalStaffCheckInfo> getListByConclusions(@Param("tjIds") List<String> tjIds
            , @Param("cidList") List<Long> cidList,  @Param("dateStr")String dateStr);

    /**
     * declare_year is stored as text, so the current year is cast to CHAR before the comparison.
     * Within each company the latest declare_time comes first, so the first row per cid is the
     * newest declaration. A null or empty list returns nothing.
     */
    @Select("<script>SELECT * FROM wanda_declare WHERE is_valid = 1 AND declare_year = CAST(YEAR(NOW()) AS CHAR) <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, declare_time DESC</script>")
    List<WandaDeclare> getDeclareMapByCid(@Param("cidList")List<Long> cidList);

    /**
     * Returns the listed valid companies that have no valid declaration for the current year, in
     * id order. A null or empty list returns nothing.
     */
    @Select("<script>SELECT c.id FROM company c WHERE c.is_valid = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND c.id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> AND NOT EXISTS (SELECT 1 FROM wanda_declare d WHERE d.cid = c.id AND d.is_valid = 1 AND d.declare_year = CAST(YEAR(NOW()) AS CHAR)) ORDER BY c.id</script>")
    List<Long> getDeclareNoCompletedList(@Param("cidList") List<Long> cidList);

    /**
     * The date filter runs before ranking, so rn = 1 picks each company's newest check inside the
     * window, with id breaking ties. With yearNum 3, only checks later than three years before
     * effectiveDateStr count, the boundary itself excluded. A company with no check in the window
     * is absent from the result.
     */
    @Select("<script>SELECT * FROM (SELECT p.*, ROW_NUMBER() OVER (PARTITION BY p.cid ORDER BY p.check_time DESC, p.id DESC) rn FROM phc_physical_check_v3221 p WHERE p.is_valid = 1 AND p.check_time IS NOT NULL <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"effectiveDateStr != null and effectiveDateStr != '' and yearNum != null\">AND p.check_time &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL #{yearNum} YEAR)</if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<PhcPhysicalCheckV3221> getPhysicalList(@Param("cidList")List<Long> cidList ,@Param("effectiveDateStr") String effectiveDateStr,@Param("yearNum")Integer yearNum);

    /**
     * Uses the same newest-per-company ranking as the physical checks, on check_time_begin, with
     * an optional checkType list. occType '严重' keeps only companies that have a valid
     * company_grade_v3_rec row with occ_type 0. Any other non-null occType excludes those
     * companies, and null applies no grade filter.
     */
    @Select("<script>SELECT * FROM (SELECT p.id, p.cid, p.check_type, p.check_work_name, p.check_work_no, p.check_result_certificate_file_ids, p.third_party_or_check_org_id third_org_id, p.third_org_name, p.related_job_evaluation_id risk_expose_evaluate_id, p.check_time_begin check_date_begin, p.check_time_end check_date_end, p.create_date, p.update_date, ROW_NUMBER() OVER (PARTITION BY p.cid ORDER BY p.check_time_begin DESC, p.id DESC) rn FROM hc_check_plan p WHERE p.is_valid = 1 AND p.check_time_begin IS NOT NULL <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkType != null and checkType.size() > 0\">AND p.check_type IN <foreach collection=\"checkType\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"effectiveDateStr != null and effectiveDateStr != '' and yearNum != null\">AND p.check_time_begin &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL #{yearNum} YEAR)</if> <if test=\"occType == '严重'\">AND EXISTS (SELECT 1 FROM company_grade_v3_rec g WHERE g.cid = p.cid AND g.is_valid = 1 AND g.occ_type = 0)</if> <if test=\"occType != null and occType != '严重'\">AND NOT EXISTS (SELECT 1 FROM company_grade_v3_rec g WHERE g.cid = p.cid AND g.is_valid = 1 AND g.occ_type = 0)</if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<CheckPlan> getCheckList(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr")String effectiveDateStr, @Param("yearNum")Integer yearNum,
                                 @Param("checkType") List<Integer> checkType,@Param("occType") String occType
    );
    /**
     * isCompleted true gives each company's latest certificate whose status is 1, 4 or NULL and
     * whose validity_date is set and later than effectiveDateStr. False returns every failing
     * certificate, since partitioning by id makes rn always 1: a certificate fails on another
     * status, a missing validity date, or a date on or before effectiveDateStr. type is matched
     * against cert_id.
     */
    @Select("<script>SELECT * FROM (SELECT d.*, ROW_NUMBER() OVER (PARTITION BY <choose><when test=\"isCompleted != null and isCompleted\">d.cid</when><otherwise>d.id</otherwise></choose> ORDER BY d.validity_date DESC, d.id DESC) rn FROM certificate_staff_detail d WHERE d.is_valid = 1 <if test=\"cidList != null and cidList.size() > 0\">AND d.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"type != null\">AND d.cert_id = #{type}</if> <if test=\"isCompleted != null and isCompleted\">AND IFNULL(d.status, 1) IN (1, 4) AND d.validity_date IS NOT NULL <if test=\"effectiveDateStr != null and effectiveDateStr != ''\">AND d.validity_date &gt; #{effectiveDateStr}</if></if> <if test=\"isCompleted != null and !isCompleted\">AND (IFNULL(d.status, 1) NOT IN (1, 4) OR d.validity_date IS NULL <if test=\"effectiveDateStr != null and effectiveDateStr != ''\">OR d.validity_date &lt;= #{effectiveDateStr}</if>)</if>) t WHERE t.rn = 1 ORDER BY t.cid, t.validity_date DESC</script>")
    List<CertificateStaffDetail> getTrainList(@Param("cidList")List<Long> cidList,@Param("effectiveDateStr") String effectiveDateStr,@Param("type")Integer type,@Param("isCompleted") Boolean isCompleted);

    /**
     * isCompleted true keeps statuses 3, 4 and 5, and false keeps any other status, with NULL read
     * as 0. effectiveDateStr keeps projects with no project_time or one strictly before it, and
     * null isCompleted skips the status test.
     */
    @Select("<script>SELECT * FROM ts_project_simple WHERE is_valid = 1 <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"isCompleted != null and isCompleted\">AND status IN (3, 4, 5)</if> <if test=\"isCompleted != null and !isCompleted\">AND IFNULL(status, 0) NOT IN (3, 4, 5)</if> <if test=\"effectiveDateStr != null and effectiveDateStr != ''\">AND (project_time IS NULL OR project_time &lt; #{effectiveDateStr})</if> ORDER BY cid, id</script>")
    List<TsProjectSimple> getThreeSimultaneousList(@Param("cidList")List<Long> cidList,@Param("effectiveDateStr") String effectiveDateStr,@Param("isCompleted")  Boolean isCompleted);

    /**
     * isCompleted true returns each company's latest issue record with report_state 4 or 5. False
     * returns every issue in another state, NULL included, because the id partition makes each row
     * rank 1. year keeps issues whose calendar year is that year or later.
     */
    @Select("<script>SELECT * FROM (SELECT e.*, ROW_NUMBER() OVER (PARTITION BY <choose><when test=\"isCompleted != null and isCompleted\">e.cid</when><otherwise>e.id</otherwise></choose> ORDER BY e.issued_time DESC, e.id DESC) rn FROM protect_equip_issue_record e WHERE e.is_valid = 1 AND e.issued_time IS NOT NULL <if test=\"cidList != null and cidList.size() > 0\">AND e.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"year != null\">AND YEAR(e.issued_time) &gt;= #{year}</if> <if test=\"isCompleted != null and isCompleted\">AND e.report_state IN (4, 5)</if> <if test=\"isCompleted != null and !isCompleted\">AND IFNULL(e.report_state, 0) NOT IN (4, 5)</if>) t WHERE t.rn = 1 ORDER BY t.cid, t.issued_time DESC</script>")
    List<ProtectEquipIssueRecord> getProtectEquipList(@Param("cidList")List<Long> cidList,@Param("year") Integer year,@Param("isCompleted")  Boolean isCompleted);

    /**
     * A sign counts while change_time plus three years is still after effectiveDateStr. For
     * example, a sign changed two years before that date passes, and one changed exactly three
     * years before fails. isCompleted switches between newest-per-company rows with report_state 4
     * or 5 and every row in another state.
     */
    @Select("<script>SELECT * FROM (SELECT w.*, ROW_NUMBER() OVER (PARTITION BY <choose><when test=\"isCompleted != null and isCompleted\">w.cid</when><otherwise>w.id</otherwise></choose> ORDER BY w.change_time DESC, w.id DESC) rn FROM warn_sign_manage w WHERE w.is_valid = 1 AND w.change_time IS NOT NULL <if test=\"cidList != null and cidList.size() > 0\">AND w.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"effectiveDateStr != null and effectiveDateStr != ''\">AND DATE_ADD(w.change_time, INTERVAL 3 YEAR) &gt; #{effectiveDateStr}</if> <if test=\"isCompleted != null and isCompleted\">AND w.report_state IN (4, 5)</if> <if test=\"isCompleted != null and !isCompleted\">AND IFNULL(w.report_state, 0) NOT IN (4, 5)</if>) t WHERE t.rn = 1 ORDER BY t.cid, t.change_time DESC</script>")
    List<WarnSignManage> getWarnSignList(@Param("cidList")List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr,@Param("isCompleted")  Boolean isCompleted);

    /**
     * typeCount is bound from archiveTypeList.size() before any null test, so the list must not be
     * null. A company qualifies only if it has valid archives with status 3, titled year, for
     * every listed type; a list of three types needs three distinct matches. Repeated types raise
     * typeCount past any reachable count, so no company matches.
     */
    @Select("<script><bind name=\"typeCount\" value=\"archiveTypeList.size()\"/>SELECT cid FROM lite_archive WHERE is_valid = 1 AND status = 3 AND title = #{year} <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> <choose><when test=\"archiveTypeList != null and archiveTypeList.size() > 0\">AND archive_type IN <foreach collection=\"archiveTypeList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> GROUP BY cid HAVING COUNT(DISTINCT archive_type) = #{typeCount} ORDER BY cid</script>")
    List<Long> get234Completed(@Param("cidList") List<Long> cidList, @Param("archiveTypeList") List<Integer> asList, @Param("year") String year);

    /**
     * Returns each listed company once if it has at least one valid archive with status 3 and type
     * 5. A null or empty list returns nothing.
     */
    @Select("<script>SELECT DISTINCT cid FROM lite_archive WHERE is_valid = 1 AND status = 3 AND archive_type = 5 <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid</script>")
    List<Long> getDoc5Completed(@Param("cidList")List<Long> cidList);

    /**
     * Keeps a company when at least one valid staff member with local_fswork_num above zero
     * matches the optional third-party and work-status filters. The company must also have no
     * valid dose_monitor ending within the past year. The monitoring check is per company, not per
     * staff member, and isThirdParty is compared with is_third_party, with NULL read as 0.
     */
    @Select("<script>SELECT DISTINCT s.cid FROM staff_info s WHERE s.is_valid = 1 AND IFNULL(s.local_fswork_num, 0) &gt; 0 <if test=\"cidList != null and cidList.size() > 0\">AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"isThirdParty != null\">AND IFNULL(s.is_third_party, 0) = #{isThirdParty}</if> <if test=\"workStatus != null\">AND s.change_work_status = #{workStatus}</if> AND NOT EXISTS (SELECT 1 FROM dose_monitor m WHERE m.cid = s.cid AND m.is_valid = 1 AND m.end_date &gt;= DATE_SUB(NOW(), INTERVAL 1 YEAR)) ORDER BY s.cid</script>")
    List<Long> getPersonDoseUnCompletedList(@Param("cidList")List<Long> cidList, @Param("isThirdParty")Boolean isThirdParty, @Param("workStatus")Integer workStatus);

    /**
     * Lists dose records flagged as a big dose or a yearly big dose under a valid monitor. The
     * staff filter applies only when isThirdParty or workStatus is set, matching staff by cid and
     * id_card. Records already turned into a valid reform with generation_source 24 are skipped,
     * and that match compares tj_business_id with the record id as text.
     */
    @Select("<script>SELECT d.dose_monitor_id, d.cid, d.hospital_name org_name, d.id dose_monitor_data_id, d.post, d.name person_name, d.is_big_dose, d.is_year_big_dose, m.end_date, d.create_date FROM dose_monitor_data d JOIN dose_monitor m ON m.id = d.dose_monitor_id AND m.is_valid = 1 WHERE d.is_valid = 1 AND (d.is_big_dose = 1 OR d.is_year_big_dose = 1) <if test=\"cidList != null and cidList.size() > 0\">AND d.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"isThirdParty != null or workStatus != null\">AND EXISTS (SELECT 1 FROM staff_info s WHERE s.cid = d.cid AND s.id_card = d.id_card AND s.is_valid = 1 <if test=\"isThirdParty != null\">AND IFNULL(s.is_third_party, 0) = #{isThirdParty}</if> <if test=\"workStatus != null\">AND s.change_work_status = #{workStatus}</if>)</if> AND NOT EXISTS (SELECT 1 FROM reform_item_basic r WHERE r.is_valid = 1 AND r.generation_source = 24 AND r.tj_business_id = CAST(d.id AS CHAR)) ORDER BY d.cid, d.id</script>")
    List<DoseMonitorDataMaperModel> getPersonDoseOverList(@Param("cidList")List<Long> cidList,@Param("isThirdParty")Boolean isThirdParty, @Param("workStatus")Integer workStatus);

    /**
     * A company counts as uncompleted when its time row of the given type has no check_time, or
     * one at least a year before effectiveDateStr, or before NOW() when no date is given. A check
     * exactly one year earlier already counts because the test uses <=.
     */
    @Select("<script>SELECT DISTINCT t.cid FROM phc_fang_she_time t WHERE t.type = #{type} <if test=\"cidList != null and cidList.size() > 0\">AND t.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND (t.check_time IS NULL OR t.check_time &lt;= DATE_SUB(<choose><when test=\"effectiveDateStr != null and effectiveDateStr != ''\">#{effectiveDateStr}</when><otherwise>NOW()</otherwise></choose>, INTERVAL 1 YEAR)) ORDER BY t.cid</script>")
    List<Long> getUnCompletedFangShangCidList(@Param("cidList")List<Long> cidList,@Param("type") Integer type,@Param("effectiveDateStr")  String effectiveDateStr);

    /**
     * Returns open, non-suspended reforms with data_source 3 whose company's company_case is not
     * '3', with NULL read as an empty string. Company validity is not checked. An empty cidList
     * covers every company.
     */
    @Select("<script>SELECT r.* FROM reform_item_basic r JOIN company c ON c.id = r.cid WHERE r.is_valid = 1 AND r.status != 10 AND r.data_source = 3 AND IFNULL(c.company_case, '') != '3' <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> getNewToNormalAndNotPauseStatus(@Param("cidList") List<Long> cidList);

    /**
     * type selects the rule that a valid company must meet. A null or unrecognised type falls back
     * to company_case '2' or '3'. The staff test refers to company.id because the table has no
     * alias, so that reference must change if an alias is added.
     */
    @Select("<script>SELECT id FROM company WHERE is_valid = 1 <if test=\"cidList != null and cidList.size() > 0\">AND id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <choose><when test=\"type == '越城区小微企业'\">AND scale IN ('3', '4')</when><when test=\"type == '新建企业引导阶段的企业'\">AND company_case = '3'</when><when test=\"type == '安监系统企业'\">AND is_supervise = 1</when><when test=\"type == '放射企业'\">AND is_exist_radioactivity = 1</when><when test=\"type == '存在放射人员的企业'\">AND EXISTS (SELECT 1 FROM staff_info s WHERE s.cid = company.id AND s.is_valid = 1 AND IFNULL(s.local_fswork_num, 0) &gt; 0)</when><otherwise>AND company_case IN ('2', '3')</otherwise></choose> ORDER BY id</script>")
    List<Long> getCompanyList(@Param("cidList") List<Long> cidList,@Param("type") String type);

    /**
     * Finds monitors already marked invalid (is_valid 0) that still have a valid reform with
     * generation_source 24 built from them. Such a reform is still open, meaning its status is not
     * 3, 4 or 10. These are the monitors whose reforms still need handling.
     */
    @Select("<script>SELECT m.id FROM dose_monitor m WHERE m.is_valid = 0 <if test=\"cidList != null and cidList.size() > 0\">AND m.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND EXISTS (SELECT 1 FROM reform_item_basic r WHERE r.is_valid = 1 AND r.generation_source = 24 AND r.reform_item_source_id = m.id AND r.status NOT IN (3, 4, 10)) ORDER BY m.id</script>")
    List<Long> getBackDoseMonitorAndNoDeleteReform(@Param("cidList") List<Long> cidList);

    /**
     * Returns distinct pairs of company and source id for open reforms whose source has no valid
     * qa_record. business_id is compared with the source id as text. A null or empty riskType list
     * limits sources to generation_source 3.
     */
    @Select("<script>SELECT DISTINCT r.cid, r.reform_item_source_id FROM reform_item_basic r WHERE r.is_valid = 1 AND r.status != 10 AND r.reform_item_source_id IS NOT NULL <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <choose><when test=\"riskType != null and riskType.size() > 0\">AND r.generation_source IN <foreach collection=\"riskType\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND r.generation_source = 3</otherwise></choose> AND NOT EXISTS (SELECT 1 FROM qa_record q WHERE q.is_valid = 1 AND q.business_id = CAST(r.reform_item_source_id AS CHAR)) ORDER BY r.cid, r.reform_item_source_id</script>")
    List<ReformItemBasic> getUnExistQaRecordList(@Param("cidList") List<Long> cidList,@Param("riskType") List<Integer> riskType);

    @Select("SELECT COUNT(1) > 0 FROM reform_item_basic WHERE is_valid = 1 AND status NOT IN (3, 4, 10) AND cid = #{param1} AND find_time_year = #{param2}")
    Boolean getHashRisk(Long cid, int riskType);

    /**
     * tableName is pasted into the SQL text as-is, so it must name a table that has these columns.
     * The update moves law_status from 2 to 3 for rows with generation_source 11 found at least 30
     * days ago. An item found exactly 30 days back qualifies, and a null or empty company list
     * updates nothing.
     */
    @Update("<script>UPDATE ${tableName} SET law_status = 3 WHERE is_valid = 1 AND generation_source = 11 AND law_status = 2 AND DATEDIFF(NOW(), find_time) &gt;= 30 <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    void updateGRJLWarnStatus(@Param("cidList")List<Long> oldCidList, @Param("tableName")String tableName);

    /**
     * Inserts two rows per listed company that exists: type 1 holds the latest valid physical
     * check time, and type 2 holds the latest check-plan start. Each counts only checks on or
     * after checkTime, and the time is NULL when there is none. The list must not be empty. Rows
     * are only added, so a refresh has to delete the company's rows first or risk a second pair.
     */
    @Insert("<script>INSERT INTO phc_fang_she_time (cid, type, check_time, create_date) SELECT c.id, 1, (SELECT MAX(p.check_time) FROM phc_physical_check_v3221 p WHERE p.cid = c.id AND p.is_valid = 1 AND p.check_time &gt;= #{checkTime}), NOW() FROM company c WHERE c.id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> UNION ALL SELECT c.id, 2, (SELECT MAX(h.check_time_begin) FROM hc_check_plan h WHERE h.cid = c.id AND h.is_valid = 1 AND h.check_time_begin &gt;= #{checkTime}), NOW() FROM company c WHERE c.id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void insertPhcFangSheTime(@Param("cidList") List<Long> cidList,@Param("checkTime") String checkTime);

    /**
     * Clears the listed companies' time rows ahead of insertPhcFangSheTime. A null or empty list
     * deletes nothing.
     */
    @Delete("<script>DELETE FROM phc_fang_she_time WHERE 1 = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    void deletePhcFangSheTime(@Param("cidList") List<Long> businessIds);
}
