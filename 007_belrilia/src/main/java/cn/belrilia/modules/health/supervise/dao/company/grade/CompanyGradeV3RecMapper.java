/*
 * Writes and reads recommended company grades plus a few derived counts. SAVE is one multi-row
 * INSERT with ON DUPLICATE KEY UPDATE that rewrites every column except id, create_by and
 * create_date, so re-saving a known id keeps its creator and creation time. The harm-number
 * queries take the highest-id row per company: from the recommended grades, tagged source 2, or
 * from declare_base, tagged source 1. The collect queries count recommendations per grade and
 * check state within an area. batchUpdateLastYearPickupCount sets company.last_year_pickup_count
 * for many ids in one CASE statement, so the list it receives must not be empty.
 */
package cn.belrilia.modules.health.supervise.dao.company.grade;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyHarmNumVo;
import cn.belrilia.modules.health.entity.work.statistics.CompanyClassCCount;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectModel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * insertGrades and updateGrades send the same SAVE text. MySQL reports 1 affected row per inserted
 * row, 2 per overwritten row whose values changed and 0 per unchanged row, so the returned int is
 * not the list size: 3 new rows and 2 changed rows return 7. In the cid-list queries, the guard
 * cids[0] != null means that a null list, an empty list or a list starting with null applies no
 * cid filter and returns every company.
 */
public interface CompanyGradeV3RecMapper extends HSEMapper<CompanyGradeV3Rec> {
    /** Recommended grades written in one statement: new rows are added, rows whose id exists are overwritten. */
    String SAVE = "<script>INSERT INTO company_grade_v3_rec (id, cid, grade, grade_source, indu_grade, add_occ_num, grade_time, evaluate_type, judge_level, risk_level, occ_type, by_indu, is_govern, check_state, check_time, is_best, tags, create_by, create_date, update_by, update_date, is_valid) VALUES"
        + " <foreach collection='gradeList' item='g' separator=','>(#{g.id}, #{g.cid}, #{g.grade}, #{g.gradeSource}, #{g.induGrade}, #{g.addOccNum}, #{g.gradeTime}, #{g.evaluateType}, #{g.judgeLevel}, #{g.riskLevel}, #{g.occType}, #{g.byIndu}, #{g.isGovern}, #{g.checkState}, #{g.checkTime},"
        + " #{g.isBest}, #{g.tags}, #{g.createBy}, IFNULL(#{g.createDate}, NOW()), #{g.updateBy}, IFNULL(#{g.updateDate}, NOW()), IFNULL(#{g.isValid}, 1))</foreach> ON DUPLICATE KEY UPDATE cid = VALUES(cid), grade = VALUES(grade), grade_source = VALUES(grade_source), indu_grade = VALUES(indu_grade),"
        + " add_occ_num = VALUES(add_occ_num), grade_time = VALUES(grade_time), evaluate_type = VALUES(evaluate_type), judge_level = VALUES(judge_level), risk_level = VALUES(risk_level), occ_type = VALUES(occ_type), by_indu = VALUES(by_indu), is_govern = VALUES(is_govern),"
        + " check_state = VALUES(check_state), check_time = VALUES(check_time), is_best = VALUES(is_best), tags = VALUES(tags), update_by = VALUES(update_by), update_date = VALUES(update_date), is_valid = VALUES(is_valid)</script>";

    /**
     * 批量插入
     *
     * @param gradeList
     * @return
     */
    @Insert(SAVE)
    int insertGrades(@Param("gradeList") List<CompanyGradeV3Rec> gradeList);

    /**
     * 批量更新
     *
     * @param gradeList
     * @return
     */
    @Update(SAVE)
    int updateGrades(@Param("gradeList") List<CompanyGradeV3Rec> gradeList);


    /**
     * 查询所有推荐等级的的企业分级信息
     *
     * @return
     */
    @Select("<script>SELECT * FROM company_grade_v3_rec WHERE is_valid = 1<if test='cids != null and cids.size() > 0 and cids[0] != null'> AND cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if> ORDER BY cid, id DESC</script>")
    List<CompanyGradeV3Rec> listAllCompanyGradeRec(@Param("cids") List<Long> cids);

    /**
     * 查询所有企业推荐分级  基本情况信息
     *
     * @return
     */
    @Select("<script>SELECT r.cid, r.add_occ_num AS harm_num, 2 AS source, r.update_date FROM company_grade_v3_rec r JOIN (SELECT cid, MAX(id) AS max_id FROM company_grade_v3_rec WHERE is_valid = 1 AND cid IS NOT NULL<if test='cids != null and cids.size() > 0 and cids[0] != null'> AND cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if> GROUP BY cid) m ON m.max_id = r.id</script>")
    List<CompanyHarmNumVo> listAllCompanyReportInfo(@Param("cids") List<Long> cids);


    /**
     * 查询所有企业推荐分级  申报数据信息
     *
     * @return
     */
    @Select("<script>SELECT b.cid, b.victims_num AS harm_num, 1 AS source, b.update_date FROM declare_base b JOIN (SELECT cid, MAX(ID) AS max_id FROM declare_base WHERE is_valid = 1 AND cid IS NOT NULL<if test='cids != null and cids.size() > 0 and cids[0] != null'> AND cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if> GROUP BY cid) m ON m.max_id = b.ID</script>")
    List<CompanyHarmNumVo> listAllCompanyDeclareInfo(@Param("cids") List<Long> cids);

    /**
     * 应分类企业中的A B C D待处置建议数量
     *
     * @param searchParam
     */
    @Select("<script>SELECT #{cateGory} group_type, IFNULL(r.grade, 0) cate_gory, r.check_state, COUNT(*) value FROM company_grade_v3_rec r JOIN company c ON c.id = r.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE r.is_valid = 1"
    + "<if test='areaId != null and areaId != 0'> AND <choose><when test='onlyThislevel != null and onlyThislevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if>"
    + "<if test='gradeSource != null and gradeSource != \"\"'> AND FIND_IN_SET(r.grade_source, #{gradeSource})</if><if test='onlyLaborDispatch == 1'> AND c.company_type = 2</if><if test='isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if> GROUP BY cate_gory, r.check_state ORDER BY cate_gory</script>")
    List<GradeV3CollectModel> collectGradeRec(GradeV3CollectModel searchParam);

    /**
     * Gives the same counts as collectGradeRec, returned as maps keyed grade, check_state and num,
     * with a NULL grade shown as 0. Unlike collectGradeRec, it does not echo cateGory. With
     * onlyThislevel true, only companies registered in areaId itself are counted; otherwise any
     * company in its sub-areas counts too.
     */
    @Select("<script>SELECT IFNULL(r.grade, 0) grade, r.check_state, COUNT(*) num FROM company_grade_v3_rec r JOIN company c ON c.id = r.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE r.is_valid = 1"
    + "<if test='areaId != null and areaId != 0'> AND <choose><when test='onlyThislevel != null and onlyThislevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if>"
    + "<if test='gradeSource != null and gradeSource != \"\"'> AND FIND_IN_SET(r.grade_source, #{gradeSource})</if><if test='onlyLaborDispatch == 1'> AND c.company_type = 2</if><if test='isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if> GROUP BY IFNULL(r.grade, 0), r.check_state ORDER BY grade</script>")
    List<Map<String, Object>> collectGradeRec2(GradeV3CollectModel searchParam);

    /**
     * Returns one row per valid grade-3 company. by_indu is 1 when indu_grade is 3 and 0
     * otherwise, NULL included, and is_valid is fixed at 1. This join requires c.is_valid = 1
     * exactly, so a company with NULL is_valid is left out, whereas most other statements here
     * treat NULL as valid.
     */
    @Select("SELECT g.cid, g.grade, g.grade_time, IF(g.indu_grade = 3, 1, 0) AS by_indu, g.is_govern, g.check_state, 1 AS is_valid FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND c.is_valid = 1 WHERE g.is_valid = 1 AND g.grade = 3")
    List<CompanyClassCCount> getAllComClassCCountData();

    /**
     * 批量更新去年的 ClassC 统计信息
     * @param result
     * @return
     */
    @Update("<script>UPDATE company SET last_year_pickup_count = CASE id <foreach collection='result' item='m'>WHEN #{m.id} THEN #{m.lastYearPickupCount} </foreach>END WHERE id IN <foreach collection='result' item='m' open='(' separator=',' close=')'>#{m.id}</foreach></script>")
    Integer batchUpdateLastYearPickupCount(@Param("result") List<CompanySuperviseModel> result);
}
