/*
 * Stores recommended grade records in microcom_company_grade_v3_rec and reads the valid ones back.
 * Writes go through the shared upsert script SAVE, which both insertGrades and updateGrades run,
 * so either method inserts rows with new ids and overwrites rows whose id already exists. Reads
 * return valid rows grouped by company.
 */
package cn.belrilia.modules.health.supervise.dao.company.grade;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.MicroCompanyGradeV3Rec;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MicroCompanyGradeV3RecMapper extends HSEMapper<MicroCompanyGradeV3Rec> {
    /** Recommended grades written in one statement: new rows are added, rows whose id exists are overwritten. */
    String SAVE = "<script>INSERT INTO microcom_company_grade_v3_rec (id, cid, grade, grade_source, indu_grade, add_occ_num, grade_time, evaluate_type, judge_level, risk_level, occ_type, by_indu, is_govern, check_state, check_time, is_best, tags, create_by, create_date, update_by, update_date, is_valid) VALUES"
        + " <foreach collection='gradeList' item='g' separator=','>(#{g.id}, #{g.cid}, #{g.grade}, #{g.gradeSource}, #{g.induGrade}, #{g.addOccNum}, #{g.gradeTime}, #{g.evaluateType}, #{g.judgeLevel}, #{g.riskLevel}, #{g.occType}, #{g.byIndu}, #{g.isGovern}, #{g.checkState}, #{g.checkTime},"
        + " #{g.isBest}, #{g.tags}, #{g.createBy}, IFNULL(#{g.createDate}, NOW()), #{g.updateBy}, IFNULL(#{g.updateDate}, NOW()), IFNULL(#{g.isValid}, 1))</foreach> ON DUPLICATE KEY UPDATE cid = VALUES(cid), grade = VALUES(grade), grade_source = VALUES(grade_source), indu_grade = VALUES(indu_grade),"
        + " add_occ_num = VALUES(add_occ_num), grade_time = VALUES(grade_time), evaluate_type = VALUES(evaluate_type), judge_level = VALUES(judge_level), risk_level = VALUES(risk_level), occ_type = VALUES(occ_type), by_indu = VALUES(by_indu), is_govern = VALUES(is_govern),"
        + " check_state = VALUES(check_state), check_time = VALUES(check_time), is_best = VALUES(is_best), tags = VALUES(tags), update_by = VALUES(update_by), update_date = VALUES(update_date), is_valid = VALUES(is_valid)</script>";
    /**
     * Writes every list element in one multi-row upsert. A null createDate or updateDate becomes
     * the current time and a null isValid becomes 1. On a duplicate key, every column except id,
     * create_by and create_date is overwritten with the new values. The list must not be empty: an
     * empty foreach leaves VALUES with no rows, and the database rejects that.
     */
    @Insert(SAVE)
    int insertGrades(@Param("gradeList") List<MicroCompanyGradeV3Rec> gradeList);

    /**
     * Runs the same SAVE statement as insertGrades, so rows with ids not yet stored are inserted
     * here as well.
     */
    @Update(SAVE)
    int updateGrades(@Param("gradeList") List<MicroCompanyGradeV3Rec> gradeList);

    /**
     * The cid filter applies only when cids is non-empty and its first element is non-null;
     * otherwise every valid row is returned. Rows are ordered by cid and then by id descending, so
     * each company's highest id comes first.
     */
    @Select("<script>SELECT * FROM microcom_company_grade_v3_rec WHERE is_valid = 1<if test='cids != null and cids.size() > 0 and cids[0] != null'> AND cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if> ORDER BY cid, id DESC</script>")
    List<MicroCompanyGradeV3Rec> listAllCompanyGradeRec(@Param("cids") List<Long> cids);
}
