/*
 * Computes and stores grading work progress per area. STAGE_COLS derives finish and
 * self-assessment counts and rates for every level 2 and 3 area, in two scopes. The stage
 * statements write such rows with ON DUPLICATE KEY UPDATE, so a repeated key refreshes the
 * existing row instead of adding one. PROGRESS computes live progress for the child areas of a
 * search, while STORED reads rows already saved in company_grade_work_progress for one data year.
 * listArea and collectVictimLess3ReportData cover area lookup and the low-pickup-count report.
 */
package cn.belrilia.modules.health.supervise.dao.company.grade;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgress;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgressStage;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgressStageV2;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.model.grade.VictimLess3ReportModel;
import cn.belrilia.modules.health.supervise.model.grade.VictimLess3ReportParam;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkProgressStatisticSearchVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * STAGE_COLS unions the level 2 and 3 areas with themselves, so each area appears once with
 * this_level 1 and once with this_level 2. A grade joins this_level 1 when its company sits in
 * that area exactly. It joins this_level 2 when the company's city_id (for a level 2 area) or
 * area_id (otherwise) is that area. For example, a company in a level 3 area 30 whose area row
 * holds city_id 20 and area_id 30 adds to (30,1), (30,2) and (20,2). Five finished grades out of 8
 * give a finish rate of 62.50.
 */
public interface CompanyGradeV3WorkProcessMapper extends HSEMapper<CompanyGradeWorkProgress> {
    /** Grading progress of each city and district: thisLevel 1 counts the companies of the area itself, 2 also those of its sub-areas; finished means audited (check state 1), self means self-assessed. */
    String STAGE_COLS = "SELECT x.area_id, x.this_level, COUNT(*) total_num, SUM(x.finish) finish_num, SUM(x.self) self_num, IFNULL(ROUND(100 * SUM(x.finish) / COUNT(*), 2), 0) grade_finish_rate, IFNULL(ROUND(100 * SUM(x.self) / COUNT(*), 2), 0) grade_self_rate, NOW() update_date"
        + " FROM (SELECT k.area_id, k.this_level, g.check_state = 1 finish, g.self_id IS NOT NULL self FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 JOIN sys_area a ON a.id = c.area_id"
        + " JOIN (SELECT id, id area_id, 1 this_level, level FROM sys_area WHERE level IN (2, 3) UNION ALL SELECT id, id, 2, level FROM sys_area WHERE level IN (2, 3)) k"
        + " ON (k.this_level = 1 AND k.id = c.area_id) OR (k.this_level = 2 AND k.id = IF(k.level = 2, a.city_id, a.area_id)) WHERE g.is_valid = 1) x GROUP BY x.area_id, x.this_level";
    /** Progress of the child areas of a WorkProgressStatisticSearchVo from the current grades. */
    String PROGRESS = "SELECT r.id area_id, r.name area_name, r.level area_level, r.parent_id pid, COUNT(*) grade_total_num, SUM(g.check_state = 1) grade_finish_num, SUM(g.self_id IS NOT NULL) grade_self_num, SUM(g.risk_id IS NOT NULL) grade_risk_num,"
        + " SUM(g.check_state = 2) grade_nocheck_num, SUM(g.check_state != 1) grade_nofinish_num, SUM(g.grade = 1) grade_classa_num, SUM(g.grade = 2) grade_classb_num, SUM(g.grade = 3) grade_classc_num,"
        + " SUM(IFNULL(c.pickup_count, 3) &gt;= 3) than2grade_total_num, SUM(IFNULL(c.pickup_count, 3) &gt;= 3 AND g.self_id IS NOT NULL) than2grade_self_num, SUM(IFNULL(c.pickup_count, 3) &gt;= 3 AND g.check_state = 1) than2grade_finish_num,"
        + " SUM(IFNULL(c.pickup_count, 3) &gt;= 3 AND g.risk_id IS NOT NULL) than2grade_risk_num, IFNULL(ROUND(100 * SUM(g.check_state = 1) / COUNT(*), 2), 0) grade_finish_rate, IFNULL(ROUND(100 * SUM(g.self_id IS NOT NULL) / COUNT(*), 2), 0) grade_self_rate,"
        + " IFNULL(ROUND(100 * SUM(g.risk_id IS NOT NULL) / COUNT(*), 2), 0) grade_risk_rate FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 JOIN sys_area a ON a.id = c.area_id"
        + " JOIN sys_area r ON r.id = <choose><when test='thisLevel != null and thisLevel'>c.area_id</when><otherwise>CASE #{areaLevel} WHEN 1 THEN a.city_id WHEN 2 THEN a.area_id WHEN 3 THEN a.street_id ELSE a.id END</otherwise></choose>"
        + " WHERE g.is_valid = 1<if test='areaId != null and areaId != 0'> AND #{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if><if test='keyword != null and keyword != \"\"'> AND r.name LIKE CONCAT('%', #{keyword}, '%')</if>"
        + "<if test='gradeSource != null and gradeSource != \"\"'> AND FIND_IN_SET(g.grade_source, #{gradeSource})</if><if test='pickupCount3 != null and pickupCount3 != \"\"'> AND FIND_IN_SET(IF(c.pickup_count IS NULL, '2', IF(c.pickup_count &lt; 3, '0', '1')), #{pickupCount3})</if>"
        + "<if test='onlyLaborDispatch == 1'> AND c.company_type = 2</if><if test='isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if><if test='scales != null and scales.size > 0'> AND c.scale IN <foreach collection='scales' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
        + "<if test='importantIndu != null'> AND EXISTS (SELECT 1 FROM important_industry_category i WHERE i.industry_category_id = c.industry_category AND i.is_valid = 1 AND i.important_type = #{importantIndu})</if> GROUP BY r.id, r.name, r.level, r.parent_id ORDER BY grade_finish_rate DESC, r.id";
    /** Progress of the child areas of a WorkProgressStatisticSearchVo as stored for a past grade year. */
    String STORED = "SELECT p.*, r.name area_name, r.level area_level, r.parent_id pid FROM company_grade_work_progress p JOIN sys_area r ON r.id = p.area_id WHERE<if test='areaId != null and areaId != 0'> #{areaId} IN (r.parent_id, r.province_id, r.city_id, r.area_id) AND</if>"
        + "<if test='keyword != null and keyword != \"\"'> r.name LIKE CONCAT('%', #{keyword}, '%') AND</if><if test='filterZero != null and filterZero'> IFNULL(p.grade_total_num, 0) &gt; 0 AND</if> p.data_year = ";
    /**
     * Appended after each stage VALUES list. On a duplicate primary or unique key it refreshes the
     * rates, counts, rank and update_date, and each statement then adds its own stage columns.
     * rank is back-quoted so MySQL reads it as a column name rather than the window function
     * keyword.
     */
    String STAGE_SAVE = " ON DUPLICATE KEY UPDATE grade_finish_rate = VALUES(grade_finish_rate), grade_self_rate = VALUES(grade_self_rate), finish_num = VALUES(finish_num), self_num = VALUES(self_num), total_num = VALUES(total_num), `rank` = VALUES(`rank`), update_date = VALUES(update_date)";

    /**
     *
     * @param workProcessList
     * @return
     */
    int insertWorkProcess(@Param("workProcessList") List<CompanyGradeWorkProgress> workProcessList);

    int updateWorkProcess(@Param("workProcessList") List<CompanyGradeWorkProgress> workProcessList);

    /**
     * @param workProcessList
     * @return
     */
    @Insert("<script>INSERT INTO company_grade_work_progress_stage_v2 (id, area_id, this_level, stage, grade_finish_rate, grade_self_rate, finish_num, self_num, total_num, `rank`, update_date) VALUES <foreach collection='workProcessList' item='s' separator=','>(#{s.id}, #{s.areaId}, #{s.thisLevel}, #{s.stage},"
    + " #{s.gradeFinishRate}, #{s.gradeSelfRate}, #{s.finishNum}, #{s.selfNum}, #{s.totalNum}, #{s.rank}, IFNULL(#{s.updateDate}, NOW()))</foreach>" + STAGE_SAVE + ", stage = VALUES(stage)</script>")
    int insertWorkProcessStage2024(@Param("workProcessList") List<CompanyGradeWorkProgressStageV2> workProcessList);
    /**
     * @param workProcessList
     * @return
     */
    @Insert("<script>INSERT INTO company_grade_work_progress_stage (id, area_id, this_level, stage1, stage2, stage3, grade_finish_rate, grade_self_rate, finish_num, self_num, total_num, `rank`, update_date) VALUES <foreach collection='workProcessList' item='s' separator=','>(#{s.id}, #{s.areaId}, #{s.thisLevel}, #{s.stage1}, #{s.stage2}, #{s.stage3},"
    + " #{s.gradeFinishRate}, #{s.gradeSelfRate}, #{s.finishNum}, #{s.selfNum}, #{s.totalNum}, #{s.rank}, IFNULL(#{s.updateDate}, NOW()))</foreach>" + STAGE_SAVE + ", stage1 = VALUES(stage1), stage2 = VALUES(stage2), stage3 = VALUES(stage3)</script>")
    int insertWorkProcessStage(@Param("workProcessList") List<CompanyGradeWorkProgressStage> workProcessList);

    @Update("<script>INSERT INTO company_grade_work_progress_stage (id, area_id, this_level, stage1, stage2, stage3, grade_finish_rate, grade_self_rate, finish_num, self_num, total_num, `rank`, update_date) VALUES <foreach collection='workProcessList' item='s' separator=','>(#{s.id}, #{s.areaId}, #{s.thisLevel}, #{s.stage1}, #{s.stage2}, #{s.stage3},"
    + " #{s.gradeFinishRate}, #{s.gradeSelfRate}, #{s.finishNum}, #{s.selfNum}, #{s.totalNum}, #{s.rank}, IFNULL(#{s.updateDate}, NOW()))</foreach>" + STAGE_SAVE + ", stage1 = VALUES(stage1), stage2 = VALUES(stage2), stage3 = VALUES(stage3)</script>")
    int updateWorkProcessStage(@Param("workProcessList") List<CompanyGradeWorkProgressStage> workProcessList);
    /**
     * Same text as insertWorkProcessStage2024, with the same insert-or-refresh behaviour.
     */
    @Update("<script>INSERT INTO company_grade_work_progress_stage_v2 (id, area_id, this_level, stage, grade_finish_rate, grade_self_rate, finish_num, self_num, total_num, `rank`, update_date) VALUES <foreach collection='workProcessList' item='s' separator=','>(#{s.id}, #{s.areaId}, #{s.thisLevel}, #{s.stage},"
    + " #{s.gradeFinishRate}, #{s.gradeSelfRate}, #{s.finishNum}, #{s.selfNum}, #{s.totalNum}, #{s.rank}, IFNULL(#{s.updateDate}, NOW()))</foreach>" + STAGE_SAVE + ", stage = VALUES(stage)</script>")
    int updateWorkProcessStage2024(@Param("workProcessList") List<CompanyGradeWorkProgressStageV2> workProcessList);

    List<CompanyGradeWorkProgress> listWorkProcess();

    /**
     *
     * @param areaModel
     * @return
     */
    @Select("<script>SELECT * FROM company_grade_work_progress_stage WHERE area_id = #{areaId}<if test='thisLevel != null'> AND this_level = #{thisLevel}</if> ORDER BY update_date DESC LIMIT 1</script>")
    CompanyGradeWorkProgressStage getWorkProcessStage(CompanyGradeWorkProgressStage areaModel);


    /**
     * Returns every stored stage row, grouped by area, with this_level 1 before 2.
     */
    @Select("SELECT * FROM company_grade_work_progress_stage ORDER BY area_id, this_level")
    List<CompanyGradeWorkProgressStage> listWorkProcessStage();

    /**
     * Returns every v2 stage row in the same order as listWorkProcessStage.
     */
    @Select("SELECT * FROM company_grade_work_progress_stage_v2 ORDER BY area_id, this_level")
    List<CompanyGradeWorkProgressStageV2> listWorkProcessStage2024();

    List<CompanyGradeWorkProgressStage> collectWorkProcessAreaId();

    /**
     * Computes fresh stage rows from STAGE_COLS. id, rank and the stage columns are not selected,
     * so they stay unset in the returned objects until the caller fills them.
     */
    @Select(STAGE_COLS)
    List<CompanyGradeWorkProgressStage> collectWorkProcessAreaId2();

    /**
     * Runs the same computation, mapped to the v2 stage type.
     */
    @Select(STAGE_COLS)
    List<CompanyGradeWorkProgressStageV2> collectWorkProcessAreaId2024();

    List<CompanyGradeWorkProgress> collectWorkProcess(@Param("dataYearFlag") Integer dataYearFlag,@Param("year") Integer year);

    /**
     *
     * @param areaId
     * @return
     */
    CompanyGradeWorkProgressStage getCompanyGradeWorkProgressStageByAreaId(@Param("areaId") Long areaId);

    List<CompanyGradeWorkProgress> searchWorkProcess2(WorkProgressStatisticSearchVo searchVo);

    /**
     * Computes live progress per child area. With thisLevel true it groups by the company's own
     * area; otherwise areaLevel 1 groups by city_id, 2 by area_id, 3 by street_id, and any other
     * value by the area's own id. The than2grade columns count only companies whose pickup_count
     * is NULL or at least 3. Each rate is 100 times its count over the grade total, rounded to two
     * places. Rows run from the highest finish rate down, with area id breaking ties.
     */
    @Select("<script>" + PROGRESS + "</script>")
    List<CompanyGradeWorkProgress> searchWorkProcess3(WorkProgressStatisticSearchVo searchVo);
    /**
     * Reads stored progress for the data year written after STORED instead of computing it. Each
     * optional condition in STORED ends with AND, so the closing data_year comparison always
     * completes the WHERE. The area filter accepts the searched id as the row's parent_id,
     * province_id, city_id or area_id, and filterZero drops rows with no graded companies.
     */
    @Select("<script>" + STORED + "2023 ORDER BY p.area_id</script>")
    List<CompanyGradeWorkProgress> searchWorkProcess3Bak(WorkProgressStatisticSearchVo searchVo);

    /**
     * Same stored read, with an upper bound on update_date, so rows refreshed after that moment
     * are left out. MySQL converts the string literal to a datetime for the comparison.
     */
    @Select("<script>" + STORED + "2023 AND p.update_date &lt; '2024-02-24' ORDER BY p.area_id</script>")
    List<CompanyGradeWorkProgress> searchWorkProcess3Bak20240223(WorkProgressStatisticSearchVo searchVo);

    /**
     * Stored read for a later data year, also capped by update_date.
     */
    @Select("<script>" + STORED + "2024 AND p.update_date &lt; '2024-07-02' ORDER BY p.area_id</script>")
    List<CompanyGradeWorkProgress> searchWorkProcess3Bak20240701(WorkProgressStatisticSearchVo searchVo);

    /**
     * Reads the same data year as the previous statement without the update_date cap, so it
     * returns the latest saved values.
     */
    @Select("<script>" + STORED + "2024 ORDER BY p.area_id</script>")
    List<CompanyGradeWorkProgress> searchWorkProcess3Bak20241231(WorkProgressStatisticSearchVo searchVo);

    /**
     * Stored read for the next data year, capped by update_date.
     */
    @Select("<script>" + STORED + "2025 AND p.update_date &lt; '2025-07-01' ORDER BY p.area_id</script>")
    List<CompanyGradeWorkProgress> searchWorkProcess3Bak20250630(WorkProgressStatisticSearchVo searchVo);

    /**
     * Reads the same data year as the previous statement without the cap.
     */
    @Select("<script>" + STORED + "2025 ORDER BY p.area_id</script>")
    List<CompanyGradeWorkProgress> searchWorkProcess3Bak20251231(WorkProgressStatisticSearchVo searchVo);

    long pageCountWorkProcess3(WorkProgressStatisticSearchVo searchVo);

    /**
     * listArea filters valid areas by any mix of id, parent, level, city and a name fragment; with
     * none set, it returns every valid area. In collectVictimLess3ReportData, lv groups by
     * province when isShowProvince is set, else by city when isShowCity is set, else by area_id
     * when isShowArea is set, else one level below areaLevel, else 3. ar is areaId, or orgAreaId
     * when areaId is null. less3_rate is 100 times the companies with pickup_count below 3 over
     * all companies: 4 of 16 gives 25.00 and '25.00%'. less3RateGt30 keeps only rates above 30.
     */
    @Select("<script>SELECT * FROM sys_area WHERE IFNULL(is_valid, 1) = 1<if test='param.id != null'> AND id = #{param.id}</if><if test='param.parentId != null'> AND parent_id = #{param.parentId}</if><if test='param.level != null'> AND level = #{param.level}</if>"
    + "<if test='param.cityId != null'> AND city_id = #{param.cityId}</if><if test='param.name != null and param.name != \"\"'> AND name LIKE CONCAT('%', #{param.name}, '%')</if> ORDER BY id</script>")
    List<SysArea> listArea(@Param("param") SysArea param);

    /**
     * 汇总 VictimLess3 报告数据
     * @param param
     * @return
     */
    @Select("<script><bind name='lv' value='isShowProvince != null and isShowProvince ? 1 : (isShowCity != null and isShowCity ? 2 : (isShowArea != null and isShowArea ? 3 : (areaLevel != null ? areaLevel + 1 : 3)))'/><bind name='ar' value='areaId != null ? areaId : orgAreaId'/>"
    + "SELECT x.*, IFNULL(ROUND(100 * x.less3grade_total_num / x.grade_total_num, 2), 0) less3_rate, CONCAT(IFNULL(ROUND(100 * x.less3grade_total_num / x.grade_total_num, 2), 0), '%') less3_rate_str FROM (SELECT r.id area_id, r.parent_id rarea_id, r.name area_name, r.level area_level, COUNT(*) grade_total_num, SUM(IFNULL(c.pickup_count, 3) &lt; 3) less3grade_total_num"
    + " FROM company c JOIN sys_area a ON a.id = c.area_id JOIN sys_area r ON r.id = CASE #{lv} WHEN 1 THEN a.province_id WHEN 2 THEN a.city_id WHEN 3 THEN a.area_id ELSE a.street_id END WHERE IFNULL(c.is_valid, 1) = 1 AND IFNULL(c.is_test, 0) = 0"
    + "<if test='ar != null and ar != 0'> AND #{ar} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if><if test='isDeclare == \"olddec\"'> AND c.is_dec_old = 1</if> GROUP BY r.id, r.parent_id, r.name, r.level) x"
    + "<if test='less3RateGt30 != null and less3RateGt30'> WHERE 100 * x.less3grade_total_num / x.grade_total_num &gt; 30</if> ORDER BY less3_rate <choose><when test='orderBy == 1'>ASC</when><otherwise>DESC</otherwise></choose>, x.area_id</script>")
    public List<VictimLess3ReportModel> collectVictimLess3ReportData(VictimLess3ReportParam param);

}
