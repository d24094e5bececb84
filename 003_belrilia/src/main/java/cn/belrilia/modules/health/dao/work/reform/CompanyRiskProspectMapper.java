/*
 * Keeps one risk-prevention summary row per company in company_risk_prospect, keyed by the company
 * id, with a status and a first-warning time for each risk area plus an unresolved_risk count.
 * updateOrInsertBatch upserts the whole list in one statement, stamps update_time with NOW() and
 * defaults is_valid to 1. updateIsError flags rows whose company is no longer valid, and the reads
 * skip flagged rows. Because the upsert writes is_error from each entity's error value, a later
 * batch can clear that flag again. getTipsTime picks one first-warning column by risk type and
 * falls back to update_time.
 */
package cn.belrilia.modules.health.dao.work.reform;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyRiskProspectSearchModel;
import cn.belrilia.modules.health.entity.work.reform.CompanyRiskProspect;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业风险趋势Mapper
 */
public interface CompanyRiskProspectMapper extends HSEMapper<CompanyRiskProspect> {

    /**
     * riskType picks the single status column that riskStatus must equal: 12 tests declare_status
     * and 3 tests jjcb_status. Any other riskType, null included, accepts a match in any of the
     * twelve status columns, with NULL read as 0. existRedStatus true keeps companies where any of
     * those columns holds 5. Without onlyThisLevel, areaId also matches companies whose sys_area
     * row names it as province, city, area or street, so a city id pulls in every company under
     * that city. dcschema is pasted into the SQL text as-is, in front of sys_area. noCompletedNum
     * is an inclusive lower bound on unresolved_risk.
     */
    @Select("<script>SELECT p.*, c.name FROM company_risk_prospect p JOIN company c ON c.id = p.id AND c.is_valid = 1 WHERE IFNULL(p.is_valid, 1) = 1 AND IFNULL(p.is_error, 0) = 0 <if test=\"id != null\">AND p.id = #{id}</if> <if test=\"unifiedSocialCc != null and unifiedSocialCc != ''\">AND c.unified_social_cc = #{unifiedSocialCc}</if> <if test=\"keyWord != null and keyWord != ''\">AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if> <if test=\"areaId != null\"><choose><when test=\"onlyThisLevel != null and onlyThisLevel\">AND c.area_id = #{areaId}</when><otherwise>AND (c.area_id = #{areaId} OR EXISTS (SELECT 1 FROM ${dcschema}sys_area a WHERE a.id = c.area_id AND #{areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0))))</otherwise></choose></if> <if test=\"noCompletedNum != null\">AND IFNULL(p.unresolved_risk, 0) &gt;= #{noCompletedNum}</if> <if test=\"existRedStatus != null and existRedStatus\">AND 5 IN (IFNULL(p.declare_status, 0), IFNULL(p.physical_examination_status, 0), IFNULL(p.check_status, 0), IFNULL(p.training_status, 0), IFNULL(p.three_simultaneous_status, 0), IFNULL(p.protect_equip_status, 0), IFNULL(p.warn_sign_status, 0), IFNULL(p.health_manage_files_status, 0), IFNULL(p.jjcb_status, 0), IFNULL(p.jjz_status, 0), IFNULL(p.yszyb_status, 0), IFNULL(p.person_dose_status, 0))</if> <if test=\"riskStatus != null\"><choose><when test=\"riskType == 12\">AND p.declare_status = #{riskStatus}</when><when test=\"riskType == 10\">AND p.physical_examination_status = #{riskStatus}</when><when test=\"riskType == 14\">AND p.check_status = #{riskStatus}</when><when test=\"riskType == 17\">AND p.training_status = #{riskStatus}</when><when test=\"riskType == 13\">AND p.three_simultaneous_status = #{riskStatus}</when><when test=\"riskType == 15\">AND p.protect_equip_status = #{riskStatus}</when><when test=\"riskType == 16\">AND p.warn_sign_status = #{riskStatus}</when><when test=\"riskType == 18\">AND p.health_manage_files_status = #{riskStatus}</when><when test=\"riskType == 3\">AND p.jjcb_status = #{riskStatus}</when><when test=\"riskType == 4\">AND p.jjz_status = #{riskStatus}</when><when test=\"riskType == 5\">AND p.yszyb_status = #{riskStatus}</when><when test=\"riskType == 11\">AND p.person_dose_status = #{riskStatus}</when><otherwise>AND #{riskStatus} IN (IFNULL(p.declare_status, 0), IFNULL(p.physical_examination_status, 0), IFNULL(p.check_status, 0), IFNULL(p.training_status, 0), IFNULL(p.three_simultaneous_status, 0), IFNULL(p.protect_equip_status, 0), IFNULL(p.warn_sign_status, 0), IFNULL(p.health_manage_files_status, 0), IFNULL(p.jjcb_status, 0), IFNULL(p.jjz_status, 0), IFNULL(p.yszyb_status, 0), IFNULL(p.person_dose_status, 0))</otherwise></choose></if> ORDER BY p.unresolved_risk DESC, p.id</script>")
    List<CompanyRiskProspect> getCompanyRiskCompletionBySearchModel(CompanyRiskProspectSearchModel searchModel);

    CompanyRiskProspect getCompanyTips(Long cid);

    /**
     * 获取首页提示最新的版本时间
     * @param cid
     * @param riskType
     * @return
     */
    @Select("<script>SELECT <choose><when test=\"riskType == 10\">physical_examination_first_waring_time</when><when test=\"riskType == 14\">check_first_waring_time</when><when test=\"riskType == 17 or riskType == 19 or riskType == 20\">training_first_waring_time</when><when test=\"riskType == 13\">three_simultaneous_first_waring_time</when><when test=\"riskType == 15\">protect_equip_first_waring_time</when><when test=\"riskType == 16\">warn_sign_status_first_waring_time</when><when test=\"riskType == 18\">health_manage_files_first_waring_time</when><when test=\"riskType == 11\">person_dose_first_waring_time</when><otherwise>update_time</otherwise></choose> FROM company_risk_prospect WHERE id = #{cid} AND IFNULL(is_error, 0) = 0</script>")
    LocalDateTime getTipsTime(@Param("cid") Long cid, @Param("riskType") Byte riskType);

    /**
     * 批量更新或插入企业风险防控趋势
     * @param companyRiskProspectList
     */
    @Insert("<script>INSERT INTO company_risk_prospect (id, declare_status, physical_examination_status, physical_examination_first_waring_time, check_status, check_first_waring_time, training_status, training_first_waring_time, three_simultaneous_status, three_simultaneous_all_status, three_simultaneous_first_waring_time, protect_equip_status, protect_equip_first_waring_time, warn_sign_status, warn_sign_status_first_waring_time, health_manage_files_status, health_manage_files_first_waring_time, jjcb_status, jjcb_all_status, jjz_status, jjz_all_status, yszyb_status, yszyb_all_status, person_dose_status, person_dose_all_status, person_dose_first_waring_time, unresolved_risk, update_time, is_valid, is_error) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.declareStatus}, #{i.physicalExaminationStatus}, #{i.physicalExaminationFirstWaringTime}, #{i.checkStatus}, #{i.checkFirstWaringTime}, #{i.trainingStatus}, #{i.trainingFirstWaringTime}, #{i.threeSimultaneousStatus}, #{i.threeSimultaneousAllStatus}, #{i.threeSimultaneousFirstWaringTime}, #{i.protectEquipStatus}, #{i.protectEquipFirstWaringTime}, #{i.warnSignStatus}, #{i.warnSignFirstWaringTime}, #{i.healthManageFilesStatus}, #{i.healthManageFilesFirstWaringTime}, #{i.jjcbStatus}, #{i.jjcbAllStatus}, #{i.jjzStatus}, #{i.jjzAllStatus}, #{i.yszybStatus}, #{i.yszybAllStatus}, #{i.personDoseStatus}, #{i.personDoseAllStatus}, #{i.personDoseFirstWaringTime}, #{i.unresolvedRisk}, NOW(), COALESCE(#{i.isValid}, 1), #{i.error})</foreach> ON DUPLICATE KEY UPDATE declare_status = VALUES(declare_status), physical_examination_status = VALUES(physical_examination_status), physical_examination_first_waring_time = VALUES(physical_examination_first_waring_time), check_status = VALUES(check_status), check_first_waring_time = VALUES(check_first_waring_time), training_status = VALUES(training_status), training_first_waring_time = VALUES(training_first_waring_time), three_simultaneous_status = VALUES(three_simultaneous_status), three_simultaneous_all_status = VALUES(three_simultaneous_all_status), three_simultaneous_first_waring_time = VALUES(three_simultaneous_first_waring_time), protect_equip_status = VALUES(protect_equip_status), protect_equip_first_waring_time = VALUES(protect_equip_first_waring_time), warn_sign_status = VALUES(warn_sign_status), warn_sign_status_first_waring_time = VALUES(warn_sign_status_first_waring_time), health_manage_files_status = VALUES(health_manage_files_status), health_manage_files_first_waring_time = VALUES(health_manage_files_first_waring_time), jjcb_status = VALUES(jjcb_status), jjcb_all_status = VALUES(jjcb_all_status), jjz_status = VALUES(jjz_status), jjz_all_status = VALUES(jjz_all_status), yszyb_status = VALUES(yszyb_status), yszyb_all_status = VALUES(yszyb_all_status), person_dose_status = VALUES(person_dose_status), person_dose_all_status = VALUES(person_dose_all_status), person_dose_first_waring_time = VALUES(person_dose_first_waring_time), unresolved_risk = VALUES(unresolved_risk), update_time = VALUES(update_time), is_valid = VALUES(is_valid), is_error = VALUES(is_error)</script>")
    int updateOrInsertBatch(List<CompanyRiskProspect> companyRiskProspectList);

    /**
     * 修改 企业风险防控趋势的 isError 标记
     */
    @Update("UPDATE company_risk_prospect p SET p.is_error = 1 WHERE IFNULL(p.is_error, 0) = 0 AND NOT EXISTS (SELECT 1 FROM company c WHERE c.id = p.id AND c.is_valid = 1)")
    void updateIsError();

    /**
     * Counts valid, unflagged companies where any of nine status columns equals 2, with NULL read
     * as 0. The jjcb, jjz and yszyb statuses are not part of this check, unlike the search above.
     * keyWord matches the company name only, and isExistRadioactivity true requires
     * is_exist_radioactivity = 1. areaId and onlyThisLevel work as in the search, including the
     * as-is dcschema prefix.
     */
    @Select("<script>SELECT COUNT(1) FROM company_risk_prospect p JOIN company c ON c.id = p.id AND c.is_valid = 1 WHERE IFNULL(p.is_valid, 1) = 1 AND IFNULL(p.is_error, 0) = 0 AND 2 IN (IFNULL(p.declare_status, 0), IFNULL(p.physical_examination_status, 0), IFNULL(p.check_status, 0), IFNULL(p.training_status, 0), IFNULL(p.three_simultaneous_status, 0), IFNULL(p.protect_equip_status, 0), IFNULL(p.warn_sign_status, 0), IFNULL(p.health_manage_files_status, 0), IFNULL(p.person_dose_status, 0)) <if test=\"keyWord != null and keyWord != ''\">AND c.name LIKE CONCAT('%', #{keyWord}, '%')</if> <if test=\"isExistRadioactivity != null and isExistRadioactivity\">AND c.is_exist_radioactivity = 1</if> <if test=\"areaId != null\"><choose><when test=\"onlyThisLevel != null and onlyThisLevel\">AND c.area_id = #{areaId}</when><otherwise>AND (c.area_id = #{areaId} OR EXISTS (SELECT 1 FROM ${dcschema}sys_area a WHERE a.id = c.area_id AND #{areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0))))</otherwise></choose></if></script>")
    Integer getCountSoonWarning(CompanyBusinessTableParam companyBusinessTableParam);

}
