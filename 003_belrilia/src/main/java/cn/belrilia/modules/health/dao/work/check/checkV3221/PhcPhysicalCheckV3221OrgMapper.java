/*
 * Saves and reads health checks entered with data_source 2, together with their staff result rows.
 * Checks and staff rows are each upserted by key, and staff rows are removed softly through
 * is_valid. Staff rows keep their own copies of header fields such as cid, check time and org,
 * which the staff upsert does not rewrite. After a header change,
 * updateCheckStaffBaseInfoBySourceId copies those fields down. Project lists filter by org, times,
 * status and keyword. Staff lists filter by conclusion and keyword, with the id card compared in
 * the form SpringEncryptUtils produces.
 */
package cn.belrilia.modules.health.dao.work.check.checkV3221;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckProjectVo;
import cn.belrilia.modules.health.model.phyphcCheck.AddCheckStaffModel;
import cn.belrilia.modules.health.model.phyphcCheck.CheckDetailModel;
import cn.belrilia.modules.health.model.phyphcCheck.CheckProjectModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface PhcPhysicalCheckV3221OrgMapper extends HSEMapper<PhcPhysicalCheckV3221> {

    /**
     * Inserts a check or, when the id or another unique key already exists, updates it in place.
     * data_source, source_id, create_by, create_date and is_valid are missing from the update
     * list, so they keep their first values. A null isValid inserts 1.
     */
    @Insert("INSERT INTO phc_physical_check_v3221 (id, cid, body_check_type, check_time, end_time, data_source, status, credit_code, org_code, org_name, check_year, employer_id, entrust_employer_id, is_recheck, check_address, number_of_should_check, check_name, report_file_id, check_items, source_id, number_of_check, number_of_yszyb, number_of_ysjjz, number_of_xfc, number_of_man, number_of_woman, number_of_reexamination, create_by, create_date, update_by, update_date, is_valid) VALUES (#{id}, #{cid}, #{bodyCheckType}, #{checkTime}, #{endTime}, #{dataSource}, #{status}, #{creditCode}, #{orgCode}, #{orgName}, #{checkYear}, #{employerId}, #{entrustEmployerId}, #{isRecheck}, #{checkAddress}, #{numberOfShouldCheck}, #{checkName}, #{reportFileId}, #{checkItems}, #{sourceId}, #{numberOfCheck}, #{numberOfYszyb}, #{numberOfYsjjz}, #{numberOfXfc}, #{numberOfMan}, #{numberOfWoman}, #{numberOfReexamination}, #{createBy}, #{createDate}, #{updateBy}, #{updateDate}, IFNULL(#{isValid}, 1)) ON DUPLICATE KEY UPDATE cid = VALUES(cid), body_check_type = VALUES(body_check_type), check_time = VALUES(check_time), end_time = VALUES(end_time), status = VALUES(status), credit_code = VALUES(credit_code), org_code = VALUES(org_code), org_name = VALUES(org_name), check_year = VALUES(check_year), employer_id = VALUES(employer_id), entrust_employer_id = VALUES(entrust_employer_id), is_recheck = VALUES(is_recheck), check_address = VALUES(check_address), number_of_should_check = VALUES(number_of_should_check), check_name = VALUES(check_name), report_file_id = VALUES(report_file_id), check_items = VALUES(check_items), number_of_check = VALUES(number_of_check), number_of_yszyb = VALUES(number_of_yszyb), number_of_ysjjz = VALUES(number_of_ysjjz), number_of_xfc = VALUES(number_of_xfc), number_of_man = VALUES(number_of_man), number_of_woman = VALUES(number_of_woman), number_of_reexamination = VALUES(number_of_reexamination), update_by = VALUES(update_by), update_date = VALUES(update_date)")
    void saveCheckV3221OrUpdate(PhcPhysicalCheckV3221 model);

    /**
     * Check detail by id, with no is_valid filter, or null when the id is absent. org_id is filled
     * only for data_source 2, by casting org_code to a number; other sources get null. employer_id
     * and report_file_id are cast to numbers the same way.
     */
    @Select("SELECT c.id check_id, CASE WHEN c.data_source = 2 THEN CAST(c.org_code AS SIGNED) END org_id, c.org_name, c.check_name check_work_name, c.check_address, c.check_time check_date_begin, c.end_time check_date_end, c.body_check_type, c.is_recheck, c.number_of_should_check, CAST(c.employer_id AS SIGNED) actual_employer_id, c.credit_code actual_employer_credit_code, c.entrust_employer_id, c.check_items, CAST(c.report_file_id AS SIGNED) check_report_file_id, c.number_of_check, c.number_of_yszyb, c.number_of_ysjjz, c.number_of_reexamination, c.number_of_man, c.number_of_woman, c.number_of_xfc, c.status FROM phc_physical_check_v3221 c WHERE c.id = #{id}")
    CheckDetailModel queryDataById(Long id);

    /**
     * Projects with data_source 2; every filter is optional, and the set ones combine with AND.
     * Time ranges are inclusive at both ends. keyWord matches the check name or either employer's
     * name, where the actual employer is the company of cid and the entrusting one is
     * entrust_employer_id. loginOrg limits rows to that org_code. Most recently updated first.
     */
    @Select("<script>SELECT c.id, c.check_name, c.entrust_employer_id, ee.name entrust_employer_name, CAST(c.employer_id AS SIGNED) employer_id, ae.name actual_employer_name, c.body_check_type, c.check_time, c.load_time, c.status FROM phc_physical_check_v3221 c LEFT JOIN company ee ON ee.id = c.entrust_employer_id LEFT JOIN company ae ON ae.id = c.cid WHERE c.is_valid = 1 AND c.data_source = 2 <if test=\"checkId != null\">AND c.id = #{checkId}</if> <if test=\"bodyCheckType != null\">AND c.body_check_type = #{bodyCheckType}</if> <if test=\"checkTimeBegin != null\">AND c.check_time &gt;= #{checkTimeBegin}</if> <if test=\"checkTimeEnd != null\">AND c.check_time &lt;= #{checkTimeEnd}</if> <if test=\"loadTimeBegin != null\">AND c.load_time &gt;= #{loadTimeBegin}</if> <if test=\"loadTimeEnd != null\">AND c.load_time &lt;= #{loadTimeEnd}</if> <if test=\"status != null\">AND c.status = #{status}</if> <if test=\"keyWord != null and keyWord != ''\">AND (c.check_name LIKE CONCAT('%', #{keyWord}, '%') OR ae.name LIKE CONCAT('%', #{keyWord}, '%') OR ee.name LIKE CONCAT('%', #{keyWord}, '%'))</if> <if test=\"loginOrg != null\">AND c.org_code = #{loginOrg}</if> ORDER BY c.update_date DESC, c.id DESC</script>")
    List<PhcPhysicalCheckProjectVo> selectCheckProjectList(CheckProjectModel model);

    Integer selectCheckProjectListCount(CheckProjectModel model);

    /**
     * Batch upsert of staff rows. On a duplicate key only the person and result fields are
     * rewritten. cid, source_id, card_id, check time, year, credit codes and org fields keep their
     * first values. dataSource defaults to 2 and isValid to 1 when null. The list must be
     * non-empty.
     */
    @Insert("<script>INSERT INTO phc_physical_staff_check_info_v3221 (id, cid, source_id, card_id, name, idcard_code, idcard_type, sex_code, age, other_job_name, conclusion, check_result_code, suggest, handling_opinions, anomaly_items, contact_hazard_code, contact_hazard_name, fc_item, cot_id, spt_id, body_check_type, check_time, check_year, credit_code, credit_code_employer, employer_name, org_code, org_name, actual_employer_id, data_source, create_by, create_date, update_by, update_date, is_valid) VALUES <foreach collection=\"staffCheckInfoList\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.sourceId}, #{i.cardId}, #{i.name}, #{i.idcardCode}, #{i.idcardType}, #{i.sexCode}, #{i.age}, #{i.otherJobName}, #{i.conclusion}, #{i.checkResultCode}, #{i.suggest}, #{i.handlingOpinions}, #{i.anomalyItems}, #{i.contactHazardCode}, #{i.contactHazardName}, #{i.fcItem}, #{i.cotId}, #{i.sptId}, #{i.bodyCheckType}, #{i.checkTime}, #{i.checkYear}, #{i.creditCode}, #{i.creditCodeEmployer}, #{i.employerName}, #{i.orgCode}, #{i.orgName}, #{i.actualEmployerId}, IFNULL(#{i.dataSource}, 2), #{i.createBy}, #{i.createDate}, #{i.updateBy}, #{i.updateDate}, IFNULL(#{i.isValid}, 1))</foreach> ON DUPLICATE KEY UPDATE name = VALUES(name), idcard_code = VALUES(idcard_code), idcard_type = VALUES(idcard_type), sex_code = VALUES(sex_code), age = VALUES(age), other_job_name = VALUES(other_job_name), conclusion = VALUES(conclusion), check_result_code = VALUES(check_result_code), suggest = VALUES(suggest), handling_opinions = VALUES(handling_opinions), anomaly_items = VALUES(anomaly_items), contact_hazard_code = VALUES(contact_hazard_code), contact_hazard_name = VALUES(contact_hazard_name), fc_item = VALUES(fc_item), cot_id = VALUES(cot_id), spt_id = VALUES(spt_id), update_by = VALUES(update_by), update_date = VALUES(update_date)</script>")
    void saveCheckStaffV3221OrUpdate(@Param("staffCheckInfoList") List<PhcPhysicalStaffCheckInfo> staffCheckInfoList);

    /**
     * Valid staff rows of one check, optionally filtered by conclusion. keyword matches a
     * substring of name. For the id card, keyword passed through SpringEncryptUtils.encrypt must
     * equal idcard_code exactly, so a partial id card number never matches. spt_id is returned
     * twice, as abnormal_hazard_code and as spt_id.
     */
    @Select("<script>SELECT p.source_id check_id, p.id check_staff_id, p.name, p.idcard_code id_card_code, p.idcard_type id_card_type, p.sex_code, p.age, p.other_job_name, p.conclusion, p.check_result_code, p.suggest, p.handling_opinions, p.anomaly_items, p.contact_hazard_code, p.contact_hazard_name, p.spt_id abnormal_hazard_code, p.fc_item, p.cot_id, p.spt_id FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.source_id = #{checkId} <if test=\"conclusion != null and conclusion != ''\">AND p.conclusion = #{conclusion}</if> <if test=\"keyword != null and keyword != ''\"><bind name=\"keywordEncrypt\" value=\"@cn.belrilia.encrypt.spring.utils.SpringEncryptUtils@encrypt(keyword)\"/>AND (p.name LIKE CONCAT('%', #{keyword}, '%') OR p.idcard_code = #{keywordEncrypt})</if> ORDER BY p.id</script>")
    List<AddCheckStaffModel> queryCheckStaffList(@Param("checkId") Long id,@Param("conclusion") String conclusion,@Param("keyword") String keyword);

    /**
     * Existing staff records of one company for the given id cards, shaped like check staff rows
     * with a null check id. The list must be non-empty.
     */
    @Select("<script>SELECT NULL check_id, s.id check_staff_id, s.staff_name name, s.id_card id_card_code FROM staff_info s WHERE s.is_valid = 1 AND s.cid = #{cid} AND s.id_card IN <foreach collection=\"idCardList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<AddCheckStaffModel> queryCheckStaffListByCidIdCard(@Param("cid")Long cid, @Param("idCardList")List<String> idCardList);

    /**
     * Soft-deletes staff rows by setting is_valid to 0 and update_date to now.
     */
    @Update("<script>UPDATE phc_physical_staff_check_info_v3221 SET is_valid = 0, update_date = NOW() WHERE id IN <foreach collection=\"checkStaffIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void delCheckStaff(@Param("checkStaffIdList")List<Long> checkStaffIdList);

    /**
     * One staff row by id, in the same shape as queryCheckStaffList, valid or not.
     */
    @Select("SELECT p.source_id check_id, p.id check_staff_id, p.name, p.idcard_code id_card_code, p.idcard_type id_card_type, p.sex_code, p.age, p.other_job_name, p.conclusion, p.check_result_code, p.suggest, p.handling_opinions, p.anomaly_items, p.contact_hazard_code, p.contact_hazard_name, p.spt_id abnormal_hazard_code, p.fc_item, p.cot_id, p.spt_id FROM phc_physical_staff_check_info_v3221 p WHERE p.id = #{id}")
    AddCheckStaffModel queryCheckStaff(@Param("id")Long id);

    /**
     * Copies the check's header onto all its staff rows, valid or not. Both credit_code and
     * credit_code_employer take the company's unified_social_cc. Because of the LEFT JOIN, a cid
     * with no company row still updates the other fields but sets the codes and employer_name to
     * null.
     */
    @Update("UPDATE phc_physical_staff_check_info_v3221 p LEFT JOIN company co ON co.id = #{checkV3221.cid} SET p.cid = #{checkV3221.cid}, p.credit_code = co.unified_social_cc, p.credit_code_employer = co.unified_social_cc, p.employer_name = co.name, p.body_check_type = #{checkV3221.bodyCheckType}, p.check_time = #{checkV3221.checkTime}, p.check_year = #{checkV3221.checkYear}, p.org_code = #{checkV3221.orgCode}, p.org_name = #{checkV3221.orgName}, p.update_date = NOW() WHERE p.source_id = #{checkV3221.id}")
    void updateCheckStaffBaseInfoBySourceId(@Param("checkV3221") PhcPhysicalCheckV3221 checkV3221);
}
