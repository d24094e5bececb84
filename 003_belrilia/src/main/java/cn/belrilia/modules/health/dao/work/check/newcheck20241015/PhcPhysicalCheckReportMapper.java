/*
 * Takes unconverted health card rows as per-report summaries and per-person rows, inserts staff
 * and organization records in batches, and flags cards as converted. Employers are chosen through
 * a comma-separated credit code string. All four card reads skip rows where is_converted is set,
 * lack an org_name, or have no valid company with that code. The remaining selects serve
 * phc_physical_check_report and its staff rows in phc_physical_check_staff_basic_info and
 * phc_physical_check_staff_factor_conclusion.
 */
package cn.belrilia.modules.health.dao.work.check.newcheck20241015;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckReport;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.modules.health.vo.work.check.ReportVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;

/**
* <p> 个检项目: -报告 </p>
*/

public interface PhcPhysicalCheckReportMapper extends HSEMapper<PhcPhysicalCheckReport> {
    /**
     * The filter takes one comma-separated string. FIND_IN_SET is true when the employer code
     * equals one element, so "A,B" matches B but "A, B" does not, because the element is " B". A
     * null or empty string applies no filter. The result equals the row count of
     * getNeedConvertData for the same string.
     */
    @Select("<script>SELECT COUNT(DISTINCT w.credit_code_employer) FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code_employer AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 AND w.org_name IS NOT NULL <if test=\"unifiedSocialCc != null and unifiedSocialCc != ''\">AND FIND_IN_SET(w.credit_code_employer, #{unifiedSocialCc})</if></script>")
    public Integer countNum(@Param("unifiedSocialCc") String unifiedSocialCc);

    /**
     * Returns one row per matching employer code, ordered by code, with the lowest valid company
     * id sharing that code as cid.
     */
    @Select("<script>SELECT w.credit_code_employer, MIN(co.id) cid FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code_employer AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 AND w.org_name IS NOT NULL <if test=\"unifiedSocialCc != null and unifiedSocialCc != ''\">AND FIND_IN_SET(w.credit_code_employer, #{unifiedSocialCc})</if> GROUP BY w.credit_code_employer ORDER BY w.credit_code_employer</script>")
    public List<PhcPhysicalCheckReport> getNeedConvertData(@Param("unifiedSocialCc") String unifiedSocialCc, @Param("pageSize") int pageSize);

	/**
	 * Groups by company id, employer code, org_name, check_time and body_check_type, so each
	 * distinct check time becomes its own report row. The DISTINCT CASE counts count each
	 * source_id once. For example, a woman's card stored in two rows adds 1 to number_of_woman.
	 * Unlike the v3222 query, no org_code or data_source column is returned. The list must be
	 * non-empty.
	 */
	@Select("<script>SELECT co.id cid, YEAR(w.check_time) check_year, w.check_time, CAST(w.body_check_type AS SIGNED) body_check_type,  w.org_name, MAX(w.credit_code) credit_code, w.credit_code_employer, COUNT(DISTINCT w.source_id) number_of_check, COUNT(DISTINCT CASE WHEN w.conclusion = '3' THEN w.source_id END) number_of_yszyb, COUNT(DISTINCT CASE WHEN w.conclusion = '4' THEN w.source_id END) number_of_ysjjz, COUNT(DISTINCT CASE WHEN w.fc_item IS NOT NULL AND w.fc_item != '' THEN w.source_id END) number_of_reexamination, COUNT(DISTINCT CASE WHEN w.sex_code = '1' THEN w.source_id END) number_of_man, COUNT(DISTINCT CASE WHEN w.sex_code = '2' THEN w.source_id END) number_of_woman, COUNT(DISTINCT CASE WHEN w.conclusion = '2' THEN w.source_id END) number_of_xfc, NOW() load_time FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code_employer AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 AND w.org_name IS NOT NULL AND w.credit_code_employer IN <foreach collection=\"creditCodeEmployerList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY co.id, w.credit_code_employer, w.org_name, w.check_time, w.body_check_type ORDER BY w.credit_code_employer, w.check_time</script>")
	public List<PhcPhysicalCheckReport> getPhcPhysicalCheckReportList(@Param("creditCodeEmployerList") List<String> creditCodeEmployerList);

	/**
	 * Returns every unconverted card row of the listed employers, with rows sharing a source_id
	 * kept adjacent by the ordering. An empty list leaves IN with no values.
	 */
	@Select("<script>SELECT w.source_id card_id, co.id cid, w.credit_code, w.employer_name, w.credit_code_employer, w.employer_name_employer yrdw_employer_name, w.org_code, w.org_name, w.check_time, YEAR(w.check_time) check_year, w.body_check_type, w.name, w.idcard_type, w.idcard_code, w.sex_code, w.birthday, w.tel_phone, w.job_code, w.other_job_name, w.workshop, w.conclusion, w.hazard_code, w.contact_hazard_code, w.contact_hazard_name, w.contact_other_hazard_name, w.hazard_year, w.hazard_month, w.other_disease, w.spt_id, w.cot_id, w.check_result_code, w.suggest, w.fc_item FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code_employer AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 AND w.org_name IS NOT NULL AND w.credit_code_employer IN <foreach collection=\"creditCodeEmployerList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY w.source_id, w.id</script>")
	public List<PhcPhysicalStaffCheckInfo> getStaffCheckInfoByCreditCode(@Param("creditCodeEmployerList") List<String> creditCodeEmployerList);

    /**
     * Flags every row with a listed source_id. After this, the card reads above no longer return
     * those cards, so it has to follow them. The set must be non-empty.
     */
    @Update("<script>UPDATE wanda_health_card SET is_converted = 1 WHERE source_id IN <foreach collection=\"cardIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    public void settingIsConvertedByCardIds(@Param("cardIds")Set<String> cardIdSet);

    /**
     * Each non-null param field narrows by cid, stored check_year or org_name substring. Reports
     * without a matching company keep null company fields through the LEFT JOIN.
     */
    @Select("<script>SELECT r.id, r.check_year, r.check_time, r.org_name, r.number_of_check, r.number_of_yszyb, r.number_of_ysjjz, r.number_of_reexamination, r.number_of_man, r.number_of_woman, r.number_of_xfc, r.body_check_type, co.name company_name, co.work_address company_address, r.load_time FROM phc_physical_check_report r LEFT JOIN company co ON co.id = r.cid WHERE r.is_valid = 1 <if test=\"param != null\"><if test=\"param.cid != null\">AND r.cid = #{param.cid}</if> <if test=\"param.year != null\">AND r.check_year = #{param.year}</if> <if test=\"param.keyword != null and param.keyword != ''\">AND r.org_name LIKE CONCAT('%', #{param.keyword}, '%')</if></if> ORDER BY r.check_time DESC, r.id DESC</script>")
    public List<ReportVo> queryReportList(@Param("param") PhcPhysicalCheckSearchParam paramVo);

    /**
     * Rolls a company's valid reports into one row. number_of_check is split by body_check_type 1,
     * 2 and 3 into the pre_job, on_job and leave_job totals. Example: types 2 and 3 with 4 and 1
     * checks give 0, 4, 1 and a total of 5. No matching report means no row and a null result.
     */
    @Select("<script>SELECT r.cid, MIN(r.credit_code_employer) credit_code, SUM(CASE WHEN r.body_check_type = 1 THEN r.number_of_check ELSE 0 END) pre_job_physical_num, SUM(CASE WHEN r.body_check_type = 2 THEN r.number_of_check ELSE 0 END) on_job_physical_num, SUM(CASE WHEN r.body_check_type = 3 THEN r.number_of_check ELSE 0 END) leave_job_physical_num, IFNULL(SUM(r.number_of_check), 0) number_of_check, IFNULL(SUM(r.number_of_yszyb), 0) number_of_yszyb, IFNULL(SUM(r.number_of_ysjjz), 0) number_of_ysjjz, IFNULL(SUM(r.number_of_reexamination), 0) number_of_reexamination, IFNULL(SUM(r.number_of_man), 0) number_of_man, IFNULL(SUM(r.number_of_woman), 0) number_of_woman, IFNULL(SUM(r.number_of_xfc), 0) number_of_xfc FROM phc_physical_check_report r WHERE r.is_valid = 1 AND r.cid = #{cid} <if test=\"year != null\">AND r.check_year = #{year}</if> GROUP BY r.cid</script>")
    public PhcPhysicalStatisticsModel statisticsYearNum(@Param("cid") Long cid,@Param("year")Integer year);

	/**
	 * Has no is_valid filter, so a report marked invalid is still found by its id.
	 */
	@Select("SELECT r.id, r.check_year, r.check_time, r.org_name, r.number_of_check, r.number_of_yszyb, r.number_of_ysjjz, r.number_of_reexamination, r.number_of_man, r.number_of_woman, r.number_of_xfc, r.body_check_type, co.name company_name, co.work_address company_address, r.load_time FROM phc_physical_check_report r LEFT JOIN company co ON co.id = r.cid WHERE r.id = #{id}")
	public ReportVo queryDetailById(@Param("id") Long id);

    /**
     * Left-joins valid factor conclusions, so a staff record appears once per conclusion, or once
     * with null conclusion fields when it has none.
     */
    @Select("SELECT s.report_id, s.id check_staff_id, s.name, s.card_id, cc.diagnosis_id, s.idcard_code, cc.hazard_code, cc.other_hazard_name, s.check_time, cc.conclusion, s.sex_code, s.age, s.job_code, s.other_job_name, cc.hazard_year, cc.hazard_month, s.suggest, s.check_result_code, cc.spt_id, cc.cot_id FROM phc_physical_check_staff_basic_info s LEFT JOIN phc_physical_check_staff_factor_conclusion cc ON cc.staff_check_id = s.id AND cc.is_valid = 1 WHERE s.is_valid = 1 AND s.report_id = #{reportId} ORDER BY s.id, cc.id")
    public List<CheckStaffInfo> queryCheckStaff(@Param("reportId") Long reportId);

    /**
     * Inserts all rows in one statement with ids read from the objects, so ids must be set first.
     * An empty list would leave VALUES with no row.
     */
    @Insert("<script>INSERT INTO staff_info (`new_add`, `cid`, `data_source`, `add_from`, `source_id`, `id`, `staff_basic_id`, `is_third_party`, `is_valid`, `delete_reason`, `staff_name`, `create_by`, `update_by`, `create_date`, `update_date`, `local_work_num`, `out_work_num`, `completed_num`, `data_update_source`, `outsource`, `other_company`, `check_status`, `work_change_status_record`, `furlough_begin_time`, `furlough_end_time`, `train_user_id`, `operate_user`, `local_out_work_staff_ids`, `local_fswork_num`, `out_fswork_num`, `total_work_num`, `id_card`, `furlough_status`, `org_id`, `operate_id`, `credit_code`, `is_new_staff`, `change_work_status`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.newAdd}, #{i.cid}, #{i.dataSource}, #{i.addFrom}, #{i.sourceId}, #{i.id}, #{i.staffBasicId}, #{i.isThirdParty}, #{i.isValid}, #{i.deleteReason}, #{i.staffName}, #{i.createBy}, #{i.updateBy}, #{i.createDate}, #{i.updateDate}, #{i.localWorkNum}, #{i.outWorkNum}, #{i.completedNum}, #{i.dataUpdateSource}, #{i.outsource}, #{i.otherCompany}, #{i.checkStatus}, #{i.workChangeStatusRecord}, #{i.furloughBeginTime}, #{i.furloughEndTime}, #{i.trainUserId}, #{i.operateUser}, #{i.localOutWorkStaffIds}, #{i.localFSWorkNum}, #{i.outFSWorkNum}, #{i.totalWorkNum}, #{i.idCard}, #{i.furloughStatus}, #{i.orgId}, #{i.operateId}, #{i.creditCode}, #{i.isNewStaff}, #{i.changeWorkStatus})</foreach></script>")
    void batchInsertStaffInfo(@Param("list")List<StaffInfo> staffInfoList);

    /**
     * Uses the same multi-row pattern for staff_basic_info. Ids come preset and the list must be
     * non-empty.
     */
    @Insert("<script>INSERT INTO staff_basic_info (`new_add`, `cid`, `data_source`, `id`, `age`, `gender`, `is_valid`, `update_date`, `real_name`, `id_card`, `birthday`, `create_by`, `update_by`, `create_date`, `mobile`, `native_place`, `job_name`, `marital_status`, `is_married`, `nation`, `major`, `face_id`, `email`, `education`, `habit_smoke`, `data_update_source`, `idcard_type`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.newAdd}, #{i.cid}, #{i.dataSource}, #{i.id}, #{i.age}, #{i.gender}, #{i.isValid}, #{i.updateDate}, #{i.realName}, #{i.idCard}, #{i.birthday}, #{i.createBy}, #{i.updateBy}, #{i.createDate}, #{i.mobile}, #{i.nativePlace}, #{i.jobName}, #{i.maritalStatus}, #{i.isMarried}, #{i.nation}, #{i.major}, #{i.faceId}, #{i.email}, #{i.education}, #{i.habitSmoke}, #{i.dataUpdateSource}, #{i.idcardType})</foreach></script>")
    void batchInsertStaffBasicInfo(@Param("list")List<StaffBasicInfo> staffBasicInfoList);

    /**
     * Uses the same pattern for staff_basic_work, storing each object's staff_id and org_id as
     * given.
     */
    @Insert("<script>INSERT INTO staff_basic_work (`new_add`, `cid`, `data_source`, `staff_id`, `org_id`, `id`, `is_radiation`, `create_by`, `update_by`, `is_valid`, `data_update_source`, `create_date`, `update_date`, `work_no`, `org_name`, `job_title`, `join_time`, `work_time`, `radiation_year`, `radiation_type`, `special_operations`, `special_work`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.newAdd}, #{i.cid}, #{i.dataSource}, #{i.staffId}, #{i.orgId}, #{i.id}, #{i.isRadiation}, #{i.createBy}, #{i.updateBy}, #{i.isValid}, #{i.dataUpdateSource}, #{i.createDate}, #{i.updateDate}, #{i.workNo}, #{i.orgName}, #{i.jobTitle}, #{i.joinTime}, #{i.workTime}, #{i.radiationYear}, #{i.radiationType}, #{i.specialOperations}, #{i.specialWork})</foreach></script>")
    void batchInsertStaffBasicWork(@Param("list")List<StaffBasicWork> staffBasicWorkList);

    /**
     * Uses the same pattern for staff_work_role, writing staff_id, org_id and work_role_id
     * unchanged from each object.
     */
    @Insert("<script>INSERT INTO staff_work_role (`new_add`, `cid`, `data_source`, `staff_id`, `org_id`, `work_role_id`, `id`, `status`, `work_property`, `is_history`, `is_third_party`, `staff_name`, `id_card`, `create_by`, `update_by`, `is_valid`, `leave_time`, `data_update_source`, `create_date`, `update_date`, `current_work_name`, `begin_time`, `contact_harm`, `current_job_begin_time`, `first_begin_time`, `wanda_health_card_source_id`, `work_no`, `inform_id`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.newAdd}, #{i.cid}, #{i.dataSource}, #{i.staffId}, #{i.orgId}, #{i.workRoleId}, #{i.id}, #{i.status}, #{i.workProperty}, #{i.isHistory}, #{i.isThirdParty}, #{i.staffName}, #{i.idCard}, #{i.createBy}, #{i.updateBy}, #{i.isValid}, #{i.leaveTime}, #{i.dataUpdateSource}, #{i.createDate}, #{i.updateDate}, #{i.currentWorkName}, #{i.beginTime}, #{i.contactHarm}, #{i.currentJobBeginTime}, #{i.firstBeginTime}, #{i.wandaHealthCardSourceId}, #{i.workNo}, #{i.informId})</foreach></script>")
    void batchInsertStaffWorkRole(@Param("list")List<StaffWorkRole> staffWorkRoleList);

    /**
     * Uses the same pattern for company_organization, storing pid, level and tree_path exactly as
     * supplied.
     */
    @Insert("<script>INSERT INTO company_organization (`new_add`, `cid`, `data_source`, `id`, `level`, `create_date`, `update_date`, `is_valid`, `organization_name`, `tree_path`, `order_num`, `pid`, `update_by`, `create_by`, `staff_count`, `code`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.newAdd}, #{i.cid}, #{i.dataSource}, #{i.id}, #{i.level}, #{i.createDate}, #{i.updateDate}, #{i.isValid}, #{i.organizationName}, #{i.treePath}, #{i.orderNum}, #{i.pid}, #{i.updateBy}, #{i.createBy}, #{i.staffCount}, #{i.code})</foreach></script>")
    void batchInsertCompanyOrganization(@Param("list")List<CompanyOrganization> companyOrganizationList);

    /**
     * Returns the company's distinct non-null report years in descending order.
     */
    @Select("SELECT DISTINCT r.check_year FROM phc_physical_check_report r WHERE r.is_valid = 1 AND r.cid = #{cid} AND r.check_year IS NOT NULL ORDER BY r.check_year DESC")
    List<Integer> queryYearList(@Param("cid") Long cid);
}
