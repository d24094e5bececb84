/*
 * Reads and writes company grades for the supervision module, mostly through annotated MyBatis SQL
 * built from shared string fragments. FROM and FILTER select valid grades of valid companies and
 * apply the optional fields of a GradeSearchV314. Every list, export, count and summary method
 * that uses them changes with them. CASE_AREA, CASE_COLS and CHILD build per-child-area completion
 * shares for a GradeV3CollectAreaParam, and FORM_AREA with FORM_CHILD groups grades for a
 * GradeV3AreaSearchForm. COMPANY_AREA and COMPANY_AREA_CHILD count companies whether or not they
 * have a grade row. The batch inserts expand a list into one multi-row INSERT, which MySQL rejects
 * if the list is empty.
 */
package cn.belrilia.modules.health.supervise.dao.company.grade;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Select;

import cn.hutool.core.lang.Pair;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyGradeHis;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3FinishLog;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgress;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyGradeVoV3;
import cn.belrilia.modules.health.entity.base.company.grade.vo.GradeSearchV311;
import cn.belrilia.modules.health.entity.base.selfjudge.ClassifySelfExaminationRecord;
import cn.belrilia.modules.health.model.gradechangelog.GradeV3ChangeLog;
import cn.belrilia.modules.health.supervise.entity.company.grade.CompanyGradeV3CollectVo;
import cn.belrilia.modules.health.supervise.model.AreaGradeNumModel;
import cn.belrilia.modules.health.supervise.model.grade.CompanyGradeChangeClassc;
import cn.belrilia.modules.health.supervise.model.grade.GradeDryingProInfoModel;
import cn.belrilia.modules.health.supervise.model.grade.GradeDryingProInfoSearchForm;
import cn.belrilia.modules.health.supervise.model.grade.GradeProgressRankModel;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3AreaSearchForm;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectAreaModel;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectAreaParam;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectModel;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.CreditSuperviseComplianceVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkProgressStatisticSearchVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.ComBusinessCountVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * FILTER picks the area test in this order: onlyThislevel true matches c.area_id exactly;
 * areaLevel 1 to 4 matches province_id, city_id, area_id or street_id; otherwise the id may be the
 * area itself or any ancestor column. pickupCount3 puts c.pickup_count into bucket '2' when NULL,
 * '0' below 3 and '1' otherwise, and FIND_IN_SET keeps the listed buckets. With '0,2', a company
 * at 1 or NULL stays and one at 5 is dropped. creditSuperviseSource works the other way round: it
 * looks for the one given value inside the company's comma list. calcBelongType filters only when
 * it is 1 or 2.
 */
public interface CompanyGradeV3Mapper extends HSEMapper<CompanyGradeV3> {
    /** Valid grades of valid companies with their supervision record, area and industry. */
    String FROM = " FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id"
        + " LEFT JOIN sys_param ic ON ic.id = c.industry_category LEFT JOIN company_grade_v3_rec r ON r.cid = g.cid AND r.is_valid = 1 WHERE g.is_valid = 1";
    /** The filters of GradeSearchV314: area (the area itself with onlyThislevel), name, grade figures, check states, company flags, creation time. */
    String FILTER = "<if test='areaId != null and areaId != 0'> AND <choose><when test='onlyThislevel != null and onlyThislevel'>c.area_id = #{areaId}</when><when test='areaLevel == 1'>a.province_id = #{areaId}</when><when test='areaLevel == 2'>a.city_id = #{areaId}</when>"
        + "<when test='areaLevel == 3'>a.area_id = #{areaId}</when><when test='areaLevel == 4'>a.street_id = #{areaId}</when><otherwise>#{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if>"
        + "<if test='companyName != null and companyName != \"\"'> AND (c.name LIKE CONCAT('%', #{companyName}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{companyName}, '%'))</if><if test='gradeLevel != null'> AND g.grade = #{gradeLevel}</if>"
        + "<if test='evaluateType != null'> AND g.evaluate_type = #{evaluateType}</if><if test='riskClassify != null'> AND g.risk_classify = #{riskClassify}</if><if test='checkState != null'> AND g.check_state = #{checkState}</if>"
        + "<if test='microCheckState != null and microCheckState != \"\"'> AND FIND_IN_SET(g.check_state, #{microCheckState})</if><if test='noEvaluate != null and noEvaluate'> AND g.evaluate_id IS NULL</if><if test='noOccType != null and noOccType'> AND g.occ_type IS NULL</if>"
        + "<if test='majorCheckTarget != null and majorCheckTarget'> AND g.important_check = 1</if><if test='businessState != null'> AND s.business_state = #{businessState}</if><if test='isBest != null'> AND IFNULL(s.is_best, 0) = #{isBest}</if>"
        + "<if test='scale != null'> AND c.scale = #{scale}</if><if test='scales != null and scales.size > 0'> AND c.scale IN <foreach collection='scales' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
        + "<if test='gradeSource != null and gradeSource != \"\"'> AND FIND_IN_SET(g.grade_source, #{gradeSource})</if><if test='pickupCount3 != null and pickupCount3 != \"\"'> AND FIND_IN_SET(IF(c.pickup_count IS NULL, '2', IF(c.pickup_count &lt; 3, '0', '1')), #{pickupCount3})</if>"
        + "<if test='onlyLaborDispatch == 1'> AND c.company_type = 2</if><if test='calcBelongType == 1 or calcBelongType == 2'> AND s.belong_type = #{calcBelongType}</if><if test='isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if>"
        + "<if test='creditSuperviseSource != null and creditSuperviseSource != \"\"'> AND FIND_IN_SET(#{creditSuperviseSource}, c.credit_supervise_source)</if><if test='isFlawDetection != null'> AND IFNULL(s.is_flaw_detection, 0) = #{isFlawDetection}</if>"
        + "<if test='companyCreateDateStart != null'> AND c.create_date &gt;= #{companyCreateDateStart}</if><if test='companyCreateDateEnd != null'> AND c.create_date &lt;= #{companyCreateDateEnd}</if><if test='importBatchNo != null and importBatchNo != \"\"'> AND c.import_batch_no = #{importBatchNo}</if>";
    /** The columns of CompanyGradeVoV314. */
    String COLS_BASE = "SELECT g.*, c.name company_name, c.unified_social_cc, c.area_id, a.province_name, a.city_name, a.area_name, a.street_name, a.name area_full_name, c.work_address, c.register_address, c.register_type, c.scale,"
        + " c.legal_name, c.legal_tel, c.main_leader_name, c.main_leader_tel, c.occ_manager_name, c.occ_manager_tel, c.pickup_count, c.is_exist_radioactivity, c.credit_supervise, c.is_fcyth, c.company_type, s.belong_type, s.business_state, s.is_best, r.grade rgrade";
    /**
     * COLS names the industry from sys_param by c.industry_category. COLS_KEY_INDUSTRY instead
     * joins the key-industry type names with GROUP_CONCAT, which gives NULL for a company outside
     * important_industry_category. Both extend COLS_BASE, which takes every g column plus r.grade
     * as rgrade. A new column in company_grade_v3 therefore appears in each list and export row.
     */
    String COLS = COLS_BASE + ", ic.param_value industry_category_name";
    /** The same with the key industries of the company's industry as its industry name. */
    String COLS_KEY_INDUSTRY = COLS_BASE + ", (SELECT GROUP_CONCAT(DISTINCT i.important_type_name) FROM important_industry_category i WHERE i.industry_category_id = c.industry_category AND i.is_valid = 1) industry_category_name";
    /** Grades of companies below the "area" (AreaModel) for the grade year, counted per child area: value1 self-assessed, value2 all, value the share in percent. */
    String CASE_AREA = " FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 JOIN sys_area a ON a.id = c.area_id WHERE g.is_valid = 1 AND #{area.id} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)"
        + "<if test='gradeYear != null'> AND (g.grade_time IS NULL OR YEAR(g.grade_time) = #{gradeYear})</if>";
    /**
     * value1 counts grades that have a self-assessment, value2 counts all grades, and value is the
     * percentage as text rounded to two places: 3 of 8 gives '37.50%'. CASE_AREA keeps grades that
     * have no grade_time in every gradeYear, so such a grade is counted whatever year is asked
     * for.
     */
    String CASE_COLS = "SUM(g.self_id IS NOT NULL) value1, COUNT(*) value2, CONCAT(IFNULL(ROUND(100 * SUM(g.self_id IS NOT NULL) / COUNT(*), 2), 0), '%') value";
    /**
     * CHILD groups one level below area.level: level 1 by city_id, 2 by area_id, 3 by street_id,
     * and any other value by the company's own area id. The area_id column of those results is
     * therefore a child-level id. In collectGradeCaseInfo, caseType 2 counts risk reports and any
     * other value counts evaluations. Its rows are sorted by value2, ascending only when sort is
     * exactly "asc".
     */
    String CHILD = "CASE #{area.level} WHEN 1 THEN a.city_id WHEN 2 THEN a.area_id WHEN 3 THEN a.street_id ELSE a.id END";
    /** Companies of the area of a GradeSearchV314 (with sub-areas), with their supervision record. */
    String COMPANY_AREA = " FROM company c LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(c.is_valid, 1) = 1 AND IFNULL(c.is_test, 0) = 0"
        + "<if test='areaId != null and areaId != 0'> AND <choose><when test='onlyThislevel != null and onlyThislevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if>"
        + "<if test='calcBelongType == 1 or calcBelongType == 2'> AND s.belong_type = #{calcBelongType}</if><if test='isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if><if test='onlyLaborDispatch == 1'> AND c.company_type = 2</if>";
    /** The same, per child area (sys_area r) of the searched area level. */
    String COMPANY_AREA_CHILD = " FROM company c LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id JOIN sys_area r ON r.id = CASE #{areaLevel} WHEN 1 THEN a.city_id WHEN 2 THEN a.area_id WHEN 3 THEN a.street_id ELSE a.id END"
        + " WHERE IFNULL(c.is_valid, 1) = 1 AND IFNULL(c.is_test, 0) = 0<if test='areaId != null and areaId != 0'> AND #{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if>"
        + "<if test='calcBelongType == 1 or calcBelongType == 2'> AND s.belong_type = #{calcBelongType}</if><if test='isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if><if test='onlyLaborDispatch == 1'> AND c.company_type = 2</if>";
    /** Grades of the area of a GradeV3AreaSearchForm "form", grouped by its child areas. */
    String FORM_AREA = " FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 JOIN sys_area a ON a.id = c.area_id WHERE g.is_valid = 1"
        + "<if test='form.areaId != null and form.areaId != 0'> AND <choose><when test='form.onlyThislevel != null and form.onlyThislevel'>c.area_id = #{form.areaId}</when><otherwise>#{form.areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if>"
        + "<if test='form.isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if><if test='form.containLess3Result != null and !form.containLess3Result'> AND IFNULL(g.grade_source, 0) != 1</if>";
    /**
     * FORM_CHILD applies the same child mapping to form.level. In FORM_AREA, containLess3Result
     * false excludes grade_source 1 (a NULL source is read as 0 and kept), while null or true
     * keeps every source. The isFcImportanceCompany test applies only for 1.
     */
    String FORM_CHILD = "CASE #{form.level} WHEN 1 THEN a.city_id WHEN 2 THEN a.area_id WHEN 3 THEN a.street_id ELSE a.id END";

    /**
     * 批量插入分级采集数据
     *
     * @param gradeSaveList
     */
    @Insert("<script>INSERT INTO company_grade_v3 (id, cid, grade, grade_source, indu_grade, real_grade, grade_time, add_occ_num, self_id, risk_id, evaluate_id, judge_level, risk_level, risk_classify, occ_type, evaluate_type, risk_type, important_check, is_govern, create_by, create_date, update_by, update_date, is_valid,"
    + " evaluate_check_state, jugde_check_state, risk_check_state, check_state, risk_update_date, jugde_update_date, evaluate_update_date, risk_has_update, judge_has_update) VALUES <foreach collection='gradeList' item='g' separator=','>(#{g.id}, #{g.cid}, #{g.grade}, #{g.gradeSource}, #{g.induGrade}, #{g.realGrade}, #{g.gradeTime}, #{g.addOccNum}, #{g.selfId}, #{g.riskId},"
    + " #{g.evaluateId}, #{g.judgeLevel}, #{g.riskLevel}, #{g.riskClassify}, #{g.occType}, #{g.evaluateType}, #{g.riskType}, #{g.importantCheck}, #{g.isGovern}, #{g.createBy}, IFNULL(#{g.createDate}, NOW()), #{g.updateBy}, IFNULL(#{g.updateDate}, NOW()), IFNULL(#{g.isValid}, 1),"
    + " #{g.evaluateCheckState}, #{g.jugdeCheckState}, #{g.riskCheckState}, #{g.checkState}, #{g.riskUpdateDate}, #{g.jugdeUpdateDate}, #{g.evaluateUpdateDate}, #{g.riskHasUpdate}, #{g.judgeHasUpdate})</foreach></script>")
    int insertGrades(@Param("gradeList") List<CompanyGradeV3> gradeSaveList);

    /**
     * 批量插入分级变更日志
     */
    @Insert("<script>INSERT INTO grade_v3_change_log (id, cid, grade_change, grade_rec_change, create_date) VALUES <foreach collection='gradeList' item='g' separator=','>(#{g.id}, #{g.cid}, #{g.gradeChange}, #{g.gradeRecChange}, IFNULL(#{g.createDate}, NOW()))</foreach></script>")
    int insertGradeChangeLog(@Param("gradeList") List<GradeV3ChangeLog> otherGradeChangeLogList);

    /**
     * 批量插入
     *
     * @param list
     * @return
     */
    @Insert("<script>INSERT INTO company_grade_his_v3 (id, cid, grade, grade_time, reason, update_date) VALUES <foreach collection='gradeHisList' item='h' separator=','>(#{h.id}, #{h.cid}, #{h.grade}, #{h.gradeTime}, #{h.reason}, IFNULL(#{h.updateDate}, NOW()))</foreach></script>")
    int insertGradeHiss(@Param("gradeHisList") List<CompanyGradeHisV3> list);

    /**
     * Keeps, for each combination of cid, grade and reason, only the history row with the highest
     * id. Three rows for the same company, grade and reason with ids 4, 9 and 12 leave only 12.
     * The extra derived table k is what lets MySQL read company_grade_his_v3 in a subquery of a
     * DELETE on that same table. GROUP BY treats NULL reasons as equal, so those rows are grouped
     * together as well.
     */
    @Delete("DELETE FROM company_grade_his_v3 WHERE id NOT IN (SELECT id FROM (SELECT MAX(id) id FROM company_grade_his_v3 GROUP BY cid, grade, reason) k)")
    int delGradeHiss();

    /**
     * 批量插入
     *
     * @param gradeFinishLog
     * @return
     */
    @Insert("<script>INSERT INTO company_grade_v3_finish_log (id, cid, year) VALUES <foreach collection='gradeFinishLog' item='f' separator=','>(#{f.id}, #{f.cid}, #{f.year})</foreach></script>")
    int insertGradeFinishLog(@Param("gradeFinishLog") List<CompanyGradeV3FinishLog> gradeFinishLog);

    /**
     * Either cid or year may be null to skip that test. With both null, every finish log row comes
     * back, ordered by id.
     */
    @Select("<script>SELECT id, cid, year FROM company_grade_v3_finish_log WHERE 1 = 1<if test='cid != null'> AND cid = #{cid}</if><if test='year != null'> AND year = #{year}</if> ORDER BY id</script>")
    List<CompanyGradeV3FinishLog> getGradeFinishLogList(@Param("cid") Long cid, @Param("year") Integer year);


    /**
     * 查询所有企业分级信息
     *
     * @return
     */
    @Select("<script>SELECT * FROM company_grade_v3 WHERE is_valid = 1<if test='cid != null'> AND cid = #{cid}</if> ORDER BY cid</script>")
    List<CompanyGradeV3> listAllCompanyGrade(@Param("cid") Long cid);

    /**
     * 企业分级 后台 列表查询
     *
     * @param search
     * @return
     */
    @Select("<script>SELECT g.*, c.name company_name, c.work_address location_address, c.area_id, a.province_name, a.city_name, a.area_name, a.street_name, ic.param_value industry_category_name, IF(g.indu_grade IS NULL, 0, 1) by_indu"
    + " FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN sys_param ic ON ic.id = c.industry_category WHERE g.is_valid = 1"
    + "<if test='search.areaId != null and search.areaId != 0'> AND #{search.areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if><if test='search.gradeYear != null'> AND (g.grade_time IS NULL OR YEAR(g.grade_time) = #{search.gradeYear})</if>"
    + "<if test='search.subType != null'> AND <choose><when test='search.type == 1'>g.risk_classify</when><when test='search.type == 2'>g.risk_level</when><when test='search.type == 3'>g.judge_level</when><when test='search.type == 4'>g.occ_type</when><otherwise>g.grade</otherwise></choose> = #{search.subType}</if>"
    + "<if test='search.onlyLaborDispatch == 1'> AND c.company_type = 2</if><if test='search.victimsCase != null and search.victimsCase != \"\"'> AND FIND_IN_SET(IFNULL(c.victims_identify, 0), #{search.victimsCase})</if>"
    + "<if test='search.gradeSource != null and search.gradeSource != \"\"'> AND FIND_IN_SET(g.grade_source, #{search.gradeSource})</if><if test='search.isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if> ORDER BY g.cid</script>")
    List<CompanyGradeVoV3> caegoryListDataV311PageInfo(@Param("search") GradeSearchV311 search);

    /**
     * 统计 应分类企业中的A B C D待处置建议数量
     *
     * @param searchParam
     */
    List<GradeV3CollectModel> collectCompanyGradeByCateGory(GradeV3CollectModel searchParam);

    /**
     * cateGory picks the column being counted: 1 risk_classify, 2 risk_level, 3 judge_level,
     * anything else occ_type. NULL values fall into bucket 0. Each result row is one bucket and
     * check_state pair with its count, and group_type echoes cateGory. For example, with cateGory
     * 2, three grades at risk_level 1 with check_state 1 and one grade with no risk_level give (1,
     * 1, 3) and (0, its state, 1). containLess3Result false drops grade_source 1.
     */
    @Select("<script>SELECT #{cateGory} group_type, IFNULL(<choose><when test='cateGory == 1'>g.risk_classify</when><when test='cateGory == 2'>g.risk_level</when><when test='cateGory == 3'>g.judge_level</when><otherwise>g.occ_type</otherwise></choose>, 0) cate_gory, g.check_state, COUNT(*) value"
    + " FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE g.is_valid = 1"
    + "<if test='areaId != null and areaId != 0'> AND <choose><when test='onlyThislevel != null and onlyThislevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if>"
    + "<if test='gradeSource != null and gradeSource != \"\"'> AND FIND_IN_SET(g.grade_source, #{gradeSource})</if><if test='victimsCase != null and victimsCase != \"\"'> AND FIND_IN_SET(IFNULL(c.victims_identify, 0), #{victimsCase})</if>"
    + "<if test='onlyLaborDispatch == 1'> AND c.company_type = 2</if><if test='calcBelongType == 1 or calcBelongType == 2'> AND s.belong_type = #{calcBelongType}</if><if test='isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if>"
    + "<if test='containLess3Result != null and !containLess3Result'> AND IFNULL(g.grade_source, 0) != 1</if> GROUP BY cate_gory, g.check_state ORDER BY cate_gory, g.check_state</script>")
    List<GradeV3CollectModel> collectCompanyGradeByCateGory2(GradeV3CollectModel searchParam);

    /**
     * Returns only the ids of child areas that have at least one grade matching the form, since no
     * count column is selected. HAVING id IS NOT NULL removes companies whose child column is
     * empty. groupByType 4 keeps only grades that carry a risk_type.
     */
    @Select("<script>SELECT " + FORM_CHILD + " id" + FORM_AREA + "<if test='form.checkState != null'> AND g.check_state = #{form.checkState}</if><if test='form.gradeLevel != null'> AND g.grade = #{form.gradeLevel}</if>"
    + "<if test='form.groupByType == 4'> AND g.risk_type IS NOT NULL</if> GROUP BY id HAVING id IS NOT NULL ORDER BY id</script>")
    List<AreaGradeNumModel> listAreaGradeInfo(@Param("form") GradeV3AreaSearchForm form);

    /**
     * When gradeLevel is 3, each child area also gets a year-on-year change from
     * company_classc_count. change_num is the row count for form.year minus the count for the year
     * before, and is_up is 1 only for a rise. change_rate is change_num divided by last year's
     * count, times 100. For example, 12 rows this year and 10 last year give change_num 2, is_up 1
     * and change_rate 20. NULLIF makes the rate NULL when last year had no rows. Each count row is
     * joined to every ancestor of its area, so it counts toward each level above it. Areas without
     * counts keep NULL columns.
     */
    @Select("<script>SELECT t.id<if test='form.gradeLevel == 3'>, k.change_num, IF(k.change_num &gt; 0, 1, NULL) is_up, ROUND(k.change_num / NULLIF(k.last_total, 0), 4) * 100 change_rate</if> FROM (SELECT " + FORM_CHILD + " id" + FORM_AREA + "<if test='form.checkState != null'> AND g.check_state = #{form.checkState}</if><if test='form.gradeLevel != null'> AND g.grade = #{form.gradeLevel}</if> GROUP BY id HAVING id IS NOT NULL) t"
    + "<if test='form.gradeLevel == 3'> LEFT JOIN (SELECT x.id, SUM(k.data_year = #{form.year}) - SUM(k.data_year = #{form.year} - 1) change_num, SUM(k.data_year = #{form.year} - 1) last_total FROM company_classc_count k JOIN company kc ON kc.id = k.cid JOIN sys_area ka ON ka.id = kc.area_id"
    + " JOIN sys_area x ON x.id IN (ka.province_id, ka.city_id, ka.area_id, ka.street_id, ka.id) WHERE k.is_valid = 1 AND k.data_year IN (#{form.year}, #{form.year} - 1)<if test='form.containLess3Result != null and !form.containLess3Result'> AND IFNULL(k.is_show_victims, 1) = 1</if> GROUP BY x.id) k ON k.id = t.id</if> ORDER BY t.id</script>")
    List<AreaGradeNumModel> listAreaGradeInfoByabc(@Param("form") GradeV3AreaSearchForm form);
    /**
     * Groups like listAreaGradeInfo, but groupByType 5 keeps important checks and 7 keeps governed
     * grades; any other value adds no grade test. The form's checkState and gradeLevel are not
     * read by this statement.
     */
    @Select("<script>SELECT " + FORM_CHILD + " id" + FORM_AREA + "<if test='form.groupByType == 5'> AND g.important_check = 1</if><if test='form.groupByType == 7'> AND g.is_govern = 1</if> GROUP BY id HAVING id IS NOT NULL ORDER BY id</script>")
    List<AreaGradeNumModel> listAreaGradeInfo2(@Param("form") GradeV3AreaSearchForm form);


    /**
     * 职业病危害因素评估认定企业统计
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT x.areaid, x.areaname, x.anum, x.finish_num, x.self_num, IFNULL(ROUND(100 * x.finish_num / x.anum, 2), 0) finish_rate, IFNULL(ROUND(100 * x.self_num / x.anum, 2), 0) self_rate FROM (SELECT r.id areaid, r.name areaname, COUNT(*) anum,"
    + " SUM(g.check_state = 1) finish_num, SUM(g.self_id IS NOT NULL) self_num FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 JOIN sys_area a ON a.id = c.area_id"
    + " JOIN sys_area r ON r.id = CASE #{groupBy} WHEN 1 THEN a.province_id WHEN 2 THEN a.city_id WHEN 3 THEN a.area_id WHEN 4 THEN a.street_id ELSE a.id END WHERE g.is_valid = 1"
    + "<if test='areaId != null and areaId != 0'> AND <choose><when test='onlyThislevel != null and onlyThislevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if>"
    + "<if test='belongType != null and belongType != 0'> AND s.belong_type = #{belongType}</if><if test='isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if> GROUP BY r.id, r.name) x ORDER BY finish_rate DESC, x.areaid</script>")
    List<GradeDryingProInfoModel> gradeDryingProInfo(GradeDryingProInfoSearchForm searchParam);

    /**
     * Reads company_grade_his, which is a different table from the company_grade_his_v3 written by
     * insertGradeHiss. It filters by any mix of id, cid and grade, newest grade_time first, with
     * id breaking ties.
     */
    @Select("<script>SELECT h.id, h.cid, h.grade, h.grade_time FROM company_grade_his h WHERE 1 = 1<if test='id != null'> AND h.id = #{id}</if><if test='cid != null'> AND h.cid = #{cid}</if><if test='grade != null'> AND h.grade = #{grade}</if> ORDER BY h.grade_time DESC, h.id DESC</script>")
    List<CompanyGradeHis> getCompanyGradeHisList(CompanyGradeHis companyGradeHis);

    /**
     * Pages through GradeSearchV314 matches, most recently updated first. cid breaks ties, so rows
     * with equal update dates keep a fixed order across pages.
     */
    @Select("<script>" + COLS + FROM + FILTER + " ORDER BY g.update_date DESC, g.cid</script>")
    List<CompanyGradeVoV314> caegoryListDataV314PageInfo(GradeSearchV314 search);
    /**
     * Same filters and order as caegoryListDataV314PageInfo, but shows the key-industry type names
     * in place of the sys_param industry name.
     */
    @Select("<script>" + COLS_KEY_INDUSTRY + FROM + FILTER + " ORDER BY g.update_date DESC, g.cid</script>")
    List<CompanyGradeVoV314> caegoryListDataV314PageInfo2(GradeSearchV314 search);
    /**
     * Export of every match with the same columns and filters, ordered by cid only.
     */
    @Select("<script>" + COLS + FROM + FILTER + " ORDER BY g.cid</script>")
    List<CompanyGradeVoV314> exportCaegoryListDataV314(GradeSearchV314 searchparam);
    /**
     * Uses the same SQL text as exportCaegoryListDataV314, so the two exports return the same rows
     * for the same search.
     */
    @Select("<script>" + COLS + FROM + FILTER + " ORDER BY g.cid</script>")
    List<CompanyGradeVoV314> exportCaegoryListDataV32(GradeSearchV314 searchparam);
    /**
     * Counts matches waiting for audit (check_state 2) on top of FILTER. If the search also sets a
     * checkState other than 2, both tests apply and the count is 0.
     */
    @Select("<script>SELECT COUNT(*)" + FROM + FILTER + " AND g.check_state = 2</script>")
    long countWaitCheck(GradeSearchV314 search);
    /**
     * Counts matches that have no evaluation record. Setting noEvaluate as well only repeats the
     * same test.
     */
    @Select("<script>SELECT COUNT(*)" + FROM + FILTER + " AND g.evaluate_id IS NULL</script>")
    long countNoEvaluate(GradeSearchV314 search);
    /**
     * Builds one summary row. wait_audit_num2 counts waiting grades whose belong_type equals
     * calcBelongType, so a null calcBelongType gives 0 because the comparison with NULL is never
     * true. A grade of 0 with pickup_count 2 counts in nograde_lt3; one with NULL or 3 or more
     * counts in nograde_gt3_or_no_data. IFNULL turns each SUM into 0 when nothing matches, and
     * area_id and area_level echo the search.
     */
    @Select("<script>SELECT #{areaId} area_id, #{areaLevel} area_level, IFNULL(SUM(g.check_state = 2), 0) wait_audit_num1, IFNULL(SUM(g.check_state = 2 AND s.belong_type = #{calcBelongType}), 0) wait_audit_num2, IFNULL(SUM(g.check_state = -1), 0) back_num,"
    + " IFNULL(SUM(g.self_id IS NULL), 0) no_self_report_num, IFNULL(SUM(g.risk_id IS NULL), 0) no_risk_report_num, IFNULL(SUM(g.evaluate_id IS NULL), 0) no_evaluate_report_num, IFNULL(SUM(g.check_state = 1), 0) finish_audit_num, IFNULL(SUM(g.check_state IN (0, 3)), 0) no_finish_evaluate_num,"
    + " IFNULL(SUM(g.grade = 0 AND c.pickup_count &lt; 3), 0) nograde_lt3, IFNULL(SUM(g.grade = 0 AND IFNULL(c.pickup_count, 3) &gt;= 3), 0) nograde_gt3_or_no_data" + FROM + FILTER + "</script>")
    CompanyGradeV3CollectVo collectWorkTipsInfo(GradeSearchV314 search);
    /**
     * Counts matching grades joined to a valid recommended-grade row. A company with several such
     * rows adds one count per row.
     */
    @Select("<script>SELECT COUNT(r.id)" + FROM + FILTER + " AND r.id IS NOT NULL</script>")
    long collectCompanyGradeV3Rec(GradeSearchV314 search);

    /**
     * 按指标集计-分级(包括对接平台补录数据)[街镇-本级、区县-所有下级]
     * @return
     */
    @Select("<script>SELECT #{caseType} cate_gory, " + CHILD + " area_id, " + "SUM(IF(#{caseType} = 2, g.risk_id, g.evaluate_id) IS NOT NULL) value1, COUNT(*) value2, CONCAT(IFNULL(ROUND(100 * SUM(IF(#{caseType} = 2, g.risk_id, g.evaluate_id) IS NOT NULL) / COUNT(*), 2), 0), '%') value" + CASE_AREA
    + "<if test='onlyThislevel != null and onlyThislevel'> AND c.area_id = #{area.id}</if><if test='isFcyth == 1'> AND c.is_fcyth = 1</if> GROUP BY area_id ORDER BY value2 <choose><when test='sort == \"asc\"'>ASC</when><otherwise>DESC</otherwise></choose>, area_id</script>")
    List<GradeV3CollectAreaModel> collectGradeCaseInfo(GradeV3CollectAreaParam param);

    /**
     * 按指标集计-自主评估填报[区县-本级、区县-所有下级]
     * @param param
     * @return
     */
    @Select("<script>SELECT " + CHILD + " area_id, " + CASE_COLS + CASE_AREA + "<if test='onlyThislevel != null and onlyThislevel'> AND c.area_id = #{area.id}</if><if test='isFcyth == 1'> AND c.is_fcyth = 1</if> GROUP BY area_id ORDER BY area_id</script>")
    List<GradeV3CollectAreaModel> collectGradeCaseSelfInfo(GradeV3CollectAreaParam param);
    /**
     * Gives the same child-area self-assessment shares as collectGradeCaseSelfInfo, but without
     * the isFcyth test, so it covers every company under the area.
     */
    @Select("<script>SELECT " + CHILD + " area_id, " + CASE_COLS + CASE_AREA + "<if test='onlyThislevel != null and onlyThislevel'> AND c.area_id = #{area.id}</if> GROUP BY area_id ORDER BY area_id</script>")
    List<GradeV3CollectAreaModel> collectGradeCaseSelfInfoBackup(GradeV3CollectAreaParam param);
    /**
     * 按指标集计-自主评估填报[街镇-本级、街镇]
     * @return
     */
    @Select("<script>SELECT a.street_id area_id, a.street_name area_name, " + CASE_COLS + CASE_AREA + "<if test='onlyThislevel != null and onlyThislevel'> AND c.area_id = #{area.id}</if><if test='isFcyth == 1'> AND c.is_fcyth = 1</if>"
    + "<if test='streetList != null and streetList.size > 0'> AND a.street_id IN <foreach collection='streetList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> GROUP BY a.street_id, a.street_name ORDER BY a.street_id</script>")
    List<GradeV3CollectAreaModel> collectStreetGradeCaseSelfInfo(@Param("area")AreaModel area,@Param("gradeYear")Integer gradeYear
    ,@Param("order") String order,@Param("onlyThislevel") Boolean onlyThislevel
    ,@Param("streetList") List<Long> streetList,@Param("systemDeploymentSource") Byte systemDeploymentSource,@Param("isFcyth") Integer isFcyth);
    /**
     * Groups self-assessment shares by street id and name. A non-empty streetList limits the
     * result to those streets; a null or empty list keeps all of them. Companies with no street_id
     * form a single group whose id is NULL.
     */
    @Select("<script>SELECT a.street_id area_id, a.street_name area_name, " + CASE_COLS + CASE_AREA + "<if test='onlyThislevel != null and onlyThislevel'> AND c.area_id = #{area.id}</if>"
    + "<if test='streetList != null and streetList.size > 0'> AND a.street_id IN <foreach collection='streetList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> GROUP BY a.street_id, a.street_name ORDER BY a.street_id</script>")
    List<GradeV3CollectAreaModel> collectStreetGradeCaseSelfInfoBackup(@Param("area")AreaModel area,@Param("dataYear") Integer dataYear,@Param("gradeYear")Integer gradeYear
            ,@Param("order") String order,@Param("onlyThislevel") Boolean onlyThislevel
            ,@Param("streetList") List<Long> streetList);

    /**
     * 按指标集计-后台自主评估填报
     * @return
     */
    @Select("<script>SELECT #{area.id} area_id, " + CASE_COLS + CASE_AREA + "<if test='onlyThisLevel != null and onlyThisLevel'> AND c.area_id = #{area.id}</if><if test='isFcyth == 1'> AND c.is_fcyth = 1</if></script>")
    List<GradeV3CollectAreaModel> collectGradeCaseSelfInfoByAreaId(@Param("area")AreaModel area,@Param("dataYear") Integer dataYear,@Param("gradeYear")Integer gradeYear
            ,@Param("onlyThisLevel") Boolean onlyThisLevel,@Param("systemDeploymentSource") Byte systemDeploymentSource,@Param("isFcyth") Integer isFcyth);
    /**
     * Returns one row for area.id itself even when nothing matches, because there is no GROUP BY.
     * In that case value1 is NULL, value2 is 0 and value is '0%'. The flag here is onlyThisLevel
     * with a capital L, unlike onlyThislevel in the other statements.
     */
    @Select("<script>SELECT #{area.id} area_id, " + CASE_COLS + CASE_AREA + "<if test='onlyThisLevel != null and onlyThisLevel'> AND c.area_id = #{area.id}</if></script>")
    List<GradeV3CollectAreaModel> collectGradeCaseSelfInfoByAreaIdBackup(@Param("area")AreaModel area,@Param("dataYear") Integer dataYear,@Param("gradeYear")Integer gradeYear
            ,@Param("onlyThisLevel") Boolean onlyThisLevel);
    /**
     * 按指标集计-自主评估填报[去年数据]
     * @param param
     * @return
     */
    @Select("<script>SELECT " + CHILD + " area_id, SUM(h.id IS NOT NULL) value1, COUNT(*) value2, CONCAT(IFNULL(ROUND(100 * SUM(h.id IS NOT NULL) / COUNT(*), 2), 0), '%') value FROM company c JOIN sys_area a ON a.id = c.area_id"
    + " LEFT JOIN (SELECT cid, MAX(id) id FROM company_grade_his_v3 WHERE YEAR(grade_time) = IFNULL(#{gradeYear}, YEAR(NOW())) - 1 GROUP BY cid) h ON h.cid = c.id WHERE IFNULL(c.is_valid, 1) = 1 AND #{area.id} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)"
    + "<if test='onlyThislevel != null and onlyThislevel'> AND c.area_id = #{area.id}</if> GROUP BY area_id ORDER BY area_id</script>")
    List<GradeV3CollectAreaModel> collectPreYearGradeCaseSelfInfo(GradeV3CollectAreaParam param);

    /**
     * 统计待评估、待复核企业获取指定行政区域的已发起处置建议的企业数量(直接本区域)
     *
     * @param searchVo
     * @return
     */
    @Select("<script>SELECT #{areaId} region_id, COUNT(*) total_count, IFNULL(SUM(s.business_state = 1), 0) normal_count, IFNULL(SUM(s.business_state = 2), 0) suspended_count, IFNULL(SUM(s.business_state = 0), 0) close_count" + COMPANY_AREA + "</script>")
    ComBusinessCountVo getBusinessStateComCount(GradeSearchV314 searchVo);

    /**
     * 统计待评估、待复核企业获取指定行政区域的已发起处置建议的企业数量(直接下级区域)
     *
     * @param searchVo
     * @return
     */
    @Select("<script>SELECT r.id region_id, r.name region_name, COUNT(*) total_count, IFNULL(SUM(s.business_state = 1), 0) normal_count, IFNULL(SUM(s.business_state = 2), 0) suspended_count, IFNULL(SUM(s.business_state = 0), 0) close_count"
    + COMPANY_AREA_CHILD + " GROUP BY r.id, r.name ORDER BY r.id</script>")
    List<ComBusinessCountVo> getBusinessStateComCountBatch(GradeSearchV314 searchVo);

    /**
     * 统计待评估、待复核企业获取指定行政区域的已发起处置建议的企业数量(包括该区域下级)
     *
     * @param searchVo
     * @return
     */
    @Select("<script>SELECT #{areaId} region_id, COUNT(*) total_count, IFNULL(SUM(s.business_state = 1), 0) normal_count, IFNULL(SUM(s.business_state = 2), 0) suspended_count, IFNULL(SUM(s.business_state = 0), 0) close_count" + COMPANY_AREA + "</script>")
    ComBusinessCountVo getBusinessStateComCountToHome(GradeSearchV314 searchVo);

    /**
     * 获取指定行政区域(包括该区域下级)的企业ID
     *
     * @param searchVo
     * @return
     */
    @Select("<script>SELECT c.id" + COMPANY_AREA + "</script>")
    Set<Long> getComCidToHome(GradeSearchV314 searchVo);

    /**
     * 保存官网分级自陈报记录
     * @param recordList
     * @return
     */
    @Insert("<script>INSERT INTO classify_self_examination_record (id, cid, source_id, change_type, change_reason, change_time, before_state, after_state, is_valid, create_time, update_time) VALUES <foreach collection='recordList' item='r' separator=','>(#{r.id}, #{r.cid}, #{r.sourceId},"
    + " #{r.changeType}, #{r.changeReason}, #{r.changeTime}, #{r.beforeState}, #{r.afterState}, IFNULL(#{r.isValid}, 1), IFNULL(#{r.createTime}, NOW()), IFNULL(#{r.updateTime}, NOW()))</foreach></script>")
    Integer saveClassifySelfExaminationRecord(@Param("recordList") List<ClassifySelfExaminationRecord> recordList);

    /**
     * 查询官网分级自陈报记录
     * @param searchVo
     * @return
     */
    @Select("<script>SELECT * FROM classify_self_examination_record WHERE 1 = 1<if test='searchVo.cid != null'> AND cid = #{searchVo.cid}</if><if test='searchVo.sourceId != null'> AND source_id = #{searchVo.sourceId}</if><if test='searchVo.changeType != null'> AND change_type = #{searchVo.changeType}</if>"
    + "<if test='searchVo.changeReason != null and searchVo.changeReason != \"\"'> AND change_reason = #{searchVo.changeReason}</if><if test='searchVo.isValid != null'> AND is_valid = #{searchVo.isValid}</if> ORDER BY change_time DESC, id DESC</script>")
    List<ClassifySelfExaminationRecord> selectClassifySelfExaminationRecord(@Param("searchVo") ClassifySelfExaminationRecord searchVo);

    /**
     * 获取所有的需要分级或自陈暂存的企业
     * @return
     */
    @Select("SELECT DISTINCT evaluate_id FROM company_grade_v3 WHERE is_valid = 1 AND evaluate_id IS NOT NULL AND evaluate_id NOT IN (SELECT source_id FROM classify_self_examination_record WHERE source_id IS NOT NULL) ORDER BY evaluate_id")
    List<Long> getAllNeedHandSelfAndRiskData();

    /**
     * 查询所有的需要分级的企业
     */
    @Select("<script>SELECT c.id" + COMPANY_AREA + " AND IFNULL(s.business_state, 1) != 0 AND IFNULL(s.supervise_is_del, 0) = 0 AND IFNULL(c.company_type, 1) = 1 ORDER BY c.id</script>")
    List<Long> getAllNeedGradeData(GradeSearchV314 searchVo);
    /**
     * 查询新增的已分级企业
     */
    List<Long> getNewHasGradeComData(GradeSearchV314 searchVo);
    /**
     * 查询新增的企业
     */
    @Select("<script>SELECT c.id" + COMPANY_AREA + " AND YEAR(c.create_date) = IFNULL(#{gradeYear}, YEAR(NOW())) AND NOT EXISTS (SELECT 1 FROM company_grade_v3 g WHERE g.cid = c.id AND g.is_valid = 1 AND g.grade &gt; 0) ORDER BY c.id</script>")
    List<Long> getNewComData(GradeSearchV314 searchVo);


    /**
     * Counts, per child area of areaLevel, the graded companies in a key industry (impindu) and
     * those among them with grade 3 (classc_indus). The inner join drops companies outside key
     * industries. DISTINCT makes a company listed under two key types count once. importantIndu
     * narrows the count to one key type.
     */
    @Select("<script>SELECT r.id area_id, r.name area_name, COUNT(DISTINCT g.cid) impindu, COUNT(DISTINCT IF(g.grade = 3, g.cid, NULL)) classc_indus FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 JOIN sys_area a ON a.id = c.area_id"
    + " JOIN important_industry_category i ON i.industry_category_id = c.industry_category AND i.is_valid = 1 JOIN sys_area r ON r.id = CASE #{areaLevel} WHEN 1 THEN a.city_id WHEN 2 THEN a.area_id WHEN 3 THEN a.street_id ELSE a.id END WHERE g.is_valid = 1"
    + "<if test='areaId != null and areaId != 0'> AND #{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if><if test='importantIndu != null'> AND i.important_type = #{importantIndu}</if><if test='isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if> GROUP BY r.id, r.name ORDER BY r.id</script>")
    List<CompanyGradeWorkProgress> collectClasscImpIndu(WorkProgressStatisticSearchVo searchVo);

    /**
     * 清空数据
     */
    @Delete("DELETE FROM company_grade_v3")
    void truncateCompanyGradeV3();

    /**
     * Loads valid areas of levels 2 and 3, ordered by level, then order_by, then id. id and name
     * are each selected twice under different aliases so that both property pairs of AreaModel are
     * filled, and order_by becomes sort.
     */
    @Select("SELECT id, id AS area_id, name AS area_name, name, level, parent_id, province_id, city_id, order_by AS sort FROM sys_area WHERE is_valid = 1 AND level IN (2, 3) ORDER BY level, order_by, id")
    List<AreaModel> getProcessAreas();

    /**
     * Deletes every stored rank row. Until saveGradeProgressRankModel writes again,
     * getGradeProgressRankModel returns null; once rows exist, it returns the single newest match
     * by create_date. truncateCompanyGradeV3 likewise removes every company_grade_v3 row with a
     * plain DELETE.
     */
    @Delete("DELETE FROM grade_progress_rank_model")
    void delGradeProgressRankModel();

    /**
     *
     * @param workProcessList
     */
    @Insert("<script>INSERT INTO grade_progress_rank_model (id, area_id, cityrank, provirank, order_by, belong_type, create_date, is_valid) VALUES <foreach collection='workProcessList' item='m' separator=','>(#{m.id}, #{m.areaId}, #{m.cityrank}, #{m.provirank}, #{m.orderBy}, #{m.belongType}, IFNULL(#{m.createDate}, NOW()), IFNULL(#{m.isValid}, 1))</foreach></script>")
    void saveGradeProgressRankModel(@Param("workProcessList") List<GradeProgressRankModel> workProcessList);

    /**
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT * FROM grade_progress_rank_model WHERE is_valid = 1<if test='areaId != null'> AND area_id = #{areaId}</if><if test='belongType != null'> AND belong_type = #{belongType}</if><if test='orderBy != null'> AND order_by = #{orderBy}</if> ORDER BY create_date DESC LIMIT 1</script>")
    GradeProgressRankModel getGradeProgressRankModel(GradeProgressRankModel param);

    /**
     * Returns the cids of valid grades whose grade_source is 5, the same source counted as
     * reform_remain_total in getCreditSuperviseComplianceCountNew. The result is a Set, so a
     * company with several such rows appears once. With cid given, the set holds at most that id.
     */
    @Select("<script>SELECT cid FROM company_grade_v3 WHERE is_valid = 1 AND grade_source = 5<if test='cid != null'> AND cid = #{cid}</if></script>")
    Set<Long> getSuspendCid(@Param("cid") Long cid);

    /**
     *
     * @param search
     * @return
     */
    @Select("<script>SELECT g.cid" + FROM + FILTER + " ORDER BY g.cid</script>")
    List<Long> countGradeSourceCidList(GradeSearchV314 search);

    /**
     * 信用监管-新增符合监管要求企业数量 已完成评估的企业（X+过往分级且未改制企业）/已过基础评估时间的企业（存在暂存未提交等未完成分级）
     * @param searchParam
     * @return
     */
    @Deprecated
    @Select("<script>SELECT CAST(IFNULL(SUM(c.credit_supervise = 1), 0) AS SIGNED) k, COUNT(*) v FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE g.is_valid = 1<if test='searchParam.areaId != null and searchParam.areaId != 0'> AND #{searchParam.areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if></script>")
    Pair<Long,Long> getCreditSuperviseComplianceCount(@Param("searchParam") GradeSearchV314 searchParam);

    /**
     * 信用监管-新增符合监管要求企业数量 已完成评估的企业（X+过往分级且未改制企业）/已过基础评估时间的企业（存在暂存未提交等未完成分级）
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT IFNULL(SUM(c.credit_supervise = 1), 0) credit_supervise_total, IFNULL(SUM(g.grade_source = 7), 0) compliance_total, IFNULL(SUM(g.grade_source = 5), 0) reform_remain_total FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN sys_area a ON a.id = c.area_id"
    + " WHERE g.is_valid = 1<if test='searchParam.areaId != null and searchParam.areaId != 0'> AND #{searchParam.areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if><if test='searchParam.isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if></script>")
    CreditSuperviseComplianceVo getCreditSuperviseComplianceCountNew(@Param("searchParam")GradeSearchV314 searchParam);

    /**
     * Picks the latest valid change record of each company, where latest means the highest id, not
     * the latest change_time. A null or empty cidList returns the latest record of every company.
     */
    @Select("<script>SELECT k.id, k.cid, k.evaluate_id, k.change_time FROM company_grade_v3_change_classc k JOIN (SELECT cid, MAX(id) id FROM company_grade_v3_change_classc WHERE is_valid = 1<if test='cidList != null and cidList.size > 0'> AND cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> GROUP BY cid) m ON m.id = k.id</script>")
    List<CompanyGradeChangeClassc> selectGradeChangeClassc(@Param("cidList") List<Long> cidList);

    /**
     * Lists, in ascending order, the ids of valid companies flagged by any of the three
     * declaration columns; a NULL is_valid counts as valid.
     */
    @Select("SELECT id FROM company WHERE IFNULL(is_valid, 1) = 1 AND (is_dec = 1 OR is_dec_current_year = 1 OR is_dec_old = 1) ORDER BY id")
    List<Long> listAllDecCids();
}
