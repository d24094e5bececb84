package cn.belrilia.modules.health.dao.work.check.checkV3221;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.PhcPhysicalStaffCheckInfoNoEn;
import cn.belrilia.modules.health.entity.work.check.earliestCheckModel;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;
import cn.belrilia.services.wanda.api.entity.WandaHealthCard;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;

/**
 * <p>
 * 存储体检人员所参与的单位体检结论汇总数据 Mapper 接口
 * </p>
 *
 */
public interface PhcPhysicalStaffCheckInfoMapper extends HSEMapper<PhcPhysicalStaffCheckInfo> {

    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.source_id = #{searchVo.id} <if test=\"searchVo.conclusion != null and searchVo.conclusion != ''\">AND p.conclusion = #{searchVo.conclusion}</if> <if test=\"searchVo.year != null\">AND p.check_year = #{searchVo.year}</if> <if test=\"searchVo.month != null\">AND MONTH(p.check_time) = #{searchVo.month}</if> <if test=\"searchVo.cardId != null and searchVo.cardId != ''\">AND p.card_id = #{searchVo.cardId}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\"><bind name=\"keywordEncrypt\" value=\"@cn.belrilia.encrypt.spring.utils.SpringEncryptUtils@encrypt(searchVo.keyword)\"/>AND (p.name = #{searchVo.keyword} OR p.name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR p.idcard_code = #{keywordEncrypt} OR p.workshop LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if> <if test=\"searchVo.hazardCodeList != null and searchVo.hazardCodeList.size() > 0\">AND (<foreach collection=\"searchVo.hazardCodeList\" item=\"i\" separator=\" OR \">FIND_IN_SET(#{i}, REPLACE(p.contact_hazard_code, ';', ',')) OR p.contact_hazard_name LIKE CONCAT('%', #{i}, '%')</foreach>)</if> ORDER BY p.check_time DESC, p.id</script>")
    List<PhcPhysicalStaffCheckInfo> getPhcPhysicalResult(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p JOIN phc_physical_check_v3221 c ON c.id = #{searchVo.id} JOIN company me ON me.unified_social_cc = p.credit_code_employer AND me.is_valid = 1 AND me.id = c.cid WHERE p.is_valid = 1 AND p.source_id != c.id AND (p.cid IS NULL OR p.cid != c.cid) AND p.check_year = c.check_year <if test=\"searchVo.conclusion != null and searchVo.conclusion != ''\">AND p.conclusion = #{searchVo.conclusion}</if> <if test=\"searchVo.year != null\">AND p.check_year = #{searchVo.year}</if> <if test=\"searchVo.month != null\">AND MONTH(p.check_time) = #{searchVo.month}</if> <if test=\"searchVo.cardId != null and searchVo.cardId != ''\">AND p.card_id = #{searchVo.cardId}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\"><bind name=\"keywordEncrypt\" value=\"@cn.belrilia.encrypt.spring.utils.SpringEncryptUtils@encrypt(searchVo.keyword)\"/>AND (p.name = #{searchVo.keyword} OR p.name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR p.idcard_code = #{keywordEncrypt} OR p.workshop LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if> <if test=\"searchVo.hazardCodeList != null and searchVo.hazardCodeList.size() > 0\">AND (<foreach collection=\"searchVo.hazardCodeList\" item=\"i\" separator=\" OR \">FIND_IN_SET(#{i}, REPLACE(p.contact_hazard_code, ';', ',')) OR p.contact_hazard_name LIKE CONCAT('%', #{i}, '%')</foreach>)</if> ORDER BY p.check_time DESC, p.id</script>")
    List<PhcPhysicalStaffCheckInfo> getPhyAssociationMatchResult(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    /**
     * Returns one object for the search, so more than one matching row makes MyBatis throw.
     */
    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.id = <choose><when test=\"searchVo.checkStaffId != null\">#{searchVo.checkStaffId}</when><otherwise>#{searchVo.id}</otherwise></choose> <if test=\"searchVo.conclusion != null and searchVo.conclusion != ''\">AND p.conclusion = #{searchVo.conclusion}</if></script>")
    PhcPhysicalStaffCheckInfo getStaffCheckInfoById(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    @Insert("<script>INSERT INTO phc_physical_staff_check_info_v3221 (`id`, `cid`, `idcard_code`, `body_check_type`, `check_time`, `conclusion`, `name`, `sex_code`, `credit_code_employer`, `card_id`, `contact_hazard_code`, `contact_other_hazard_name`, `hazard_year`, `hazard_month`, `other_disease`, `check_result_code`, `birthday`, `item_id`, `item_group_name`, `anomaly_items`, `credit_code`, `org_code`, `source_id`, `job_code`, `other_job_name`, `workshop`, `marital_status_code`, `idcard_type`, `tel_phone`, `yrdw_credit_code`, `yrdw_employer_name`, `job_number`, `actual_employer_id`, `org_name`, `write_date`, `contact_hazard_name`, `data_source`, `spt_id`, `hazard_code`, `cot_id`, `age`, `employer_name`, `check_year`, `suggest`, `handling_opinions`, `fc_item`, `advice`, `is_valid`, `update_by`, `update_date`, `create_by`, `create_date`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.idcardCode}, #{i.bodyCheckType}, #{i.checkTime}, #{i.conclusion}, #{i.name}, #{i.sexCode}, #{i.creditCodeEmployer}, #{i.cardId}, #{i.contactHazardCode}, #{i.contactOtherHazardName}, #{i.hazardYear}, #{i.hazardMonth}, #{i.otherDisease}, #{i.checkResultCode}, #{i.birthday}, #{i.itemId}, #{i.itemGroupName}, #{i.anomalyItems}, #{i.creditCode}, #{i.orgCode}, #{i.sourceId}, #{i.jobCode}, #{i.otherJobName}, #{i.workshop}, #{i.maritalStatusCode}, #{i.idcardType}, #{i.telPhone}, #{i.yrdwCreditCode}, #{i.yrdwEmployerName}, #{i.jobNumber}, #{i.actualEmployerId}, #{i.orgName}, #{i.writeDate}, #{i.contactHazardName}, #{i.dataSource}, #{i.sptId}, #{i.hazardCode}, #{i.cotId}, #{i.age}, #{i.employerName}, #{i.checkYear}, #{i.suggest}, #{i.handlingOpinions}, #{i.fcItem}, #{i.advice}, #{i.isValid}, #{i.updateBy}, #{i.updateDate}, #{i.createBy}, #{i.createDate})</foreach></script>")
    void batchInsertStaffCheckInfo(@Param("list") List<PhcPhysicalStaffCheckInfo> staffCheckInfoList);

    @Select("SELECT DISTINCT w.fc_item repeat_item_id, w.item_group_name other_item_name FROM wanda_health_card w WHERE w.source_id = #{checkInfo.cardId} AND w.fc_item IS NOT NULL AND w.fc_item != ''")
    List<WandaHcRItems> getXfcItem(@Param("checkInfo")PhcPhysicalStaffCheckInfo checkInfo);

    /**
     * Single-result method: the idCard and cid pair must match at most one row, or MyBatis throws.
     */
    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.idcard_code = #{idCard} <if test=\"cid != null\">AND p.cid = #{cid}</if> ORDER BY p.check_time DESC, p.id DESC LIMIT 1</script>")
    PhcPhysicalStaffCheckInfo getPhcPhysicalStaffCheckInfoByCardId(@Param("idCard")String idCard,@Param("cid") Long cid);

    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 <choose><when test=\"searchVo.cid != null\">AND p.cid = #{searchVo.cid}</when><when test=\"searchVo.unifiedSocialCc != null and searchVo.unifiedSocialCc != ''\">AND p.credit_code = #{searchVo.unifiedSocialCc}</when></choose> <if test=\"searchVo.conclusion != null and searchVo.conclusion != ''\">AND p.conclusion = #{searchVo.conclusion}</if> <if test=\"searchVo.year != null\">AND p.check_year = #{searchVo.year}</if> <if test=\"searchVo.month != null\">AND MONTH(p.check_time) = #{searchVo.month}</if> <if test=\"searchVo.cardId != null and searchVo.cardId != ''\">AND p.card_id = #{searchVo.cardId}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\"><bind name=\"keywordEncrypt\" value=\"@cn.belrilia.encrypt.spring.utils.SpringEncryptUtils@encrypt(searchVo.keyword)\"/>AND (p.name = #{searchVo.keyword} OR p.name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR p.idcard_code = #{keywordEncrypt} OR p.workshop LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if> <if test=\"searchVo.hazardCodeList != null and searchVo.hazardCodeList.size() > 0\">AND (<foreach collection=\"searchVo.hazardCodeList\" item=\"i\" separator=\" OR \">FIND_IN_SET(#{i}, REPLACE(p.contact_hazard_code, ';', ',')) OR p.contact_hazard_name LIKE CONCAT('%', #{i}, '%')</foreach>)</if> ORDER BY p.check_time DESC, p.id</script>")
    List<PhcPhysicalStaffCheckInfo> getListByConclusion(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    @Insert("<script>INSERT INTO staff_info (`new_add`, `cid`, `data_source`, `add_from`, `source_id`, `id`, `staff_basic_id`, `is_third_party`, `is_valid`, `delete_reason`, `staff_name`, `create_by`, `update_by`, `create_date`, `update_date`, `local_work_num`, `out_work_num`, `completed_num`, `data_update_source`, `outsource`, `other_company`, `check_status`, `work_change_status_record`, `furlough_begin_time`, `furlough_end_time`, `train_user_id`, `operate_user`, `local_out_work_staff_ids`, `local_fswork_num`, `out_fswork_num`, `total_work_num`, `id_card`, `furlough_status`, `org_id`, `operate_id`, `credit_code`, `is_new_staff`, `change_work_status`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.newAdd}, #{i.cid}, #{i.dataSource}, #{i.addFrom}, #{i.sourceId}, #{i.id}, #{i.staffBasicId}, #{i.isThirdParty}, #{i.isValid}, #{i.deleteReason}, #{i.staffName}, #{i.createBy}, #{i.updateBy}, #{i.createDate}, #{i.updateDate}, #{i.localWorkNum}, #{i.outWorkNum}, #{i.completedNum}, #{i.dataUpdateSource}, #{i.outsource}, #{i.otherCompany}, #{i.checkStatus}, #{i.workChangeStatusRecord}, #{i.furloughBeginTime}, #{i.furloughEndTime}, #{i.trainUserId}, #{i.operateUser}, #{i.localOutWorkStaffIds}, #{i.localFSWorkNum}, #{i.outFSWorkNum}, #{i.totalWorkNum}, #{i.idCard}, #{i.furloughStatus}, #{i.orgId}, #{i.operateId}, #{i.creditCode}, #{i.isNewStaff}, #{i.changeWorkStatus})</foreach></script>")
    void batchInsertStaffInfo(@Param("list") List<StaffInfo> staffInfoList);

    @Insert("<script>INSERT INTO staff_basic_info (`new_add`, `cid`, `data_source`, `id`, `age`, `gender`, `is_valid`, `update_date`, `real_name`, `id_card`, `birthday`, `create_by`, `update_by`, `create_date`, `mobile`, `native_place`, `job_name`, `marital_status`, `is_married`, `nation`, `major`, `face_id`, `email`, `education`, `habit_smoke`, `data_update_source`, `idcard_type`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.newAdd}, #{i.cid}, #{i.dataSource}, #{i.id}, #{i.age}, #{i.gender}, #{i.isValid}, #{i.updateDate}, #{i.realName}, #{i.idCard}, #{i.birthday}, #{i.createBy}, #{i.updateBy}, #{i.createDate}, #{i.mobile}, #{i.nativePlace}, #{i.jobName}, #{i.maritalStatus}, #{i.isMarried}, #{i.nation}, #{i.major}, #{i.faceId}, #{i.email}, #{i.education}, #{i.habitSmoke}, #{i.dataUpdateSource}, #{i.idcardType})</foreach></script>")
    void batchInsertStaffBasicInfo(@Param("list") List<StaffBasicInfo> staffBasicInfoList);

    @Insert("<script>INSERT INTO staff_basic_work (`new_add`, `cid`, `data_source`, `staff_id`, `org_id`, `id`, `is_radiation`, `create_by`, `update_by`, `is_valid`, `data_update_source`, `create_date`, `update_date`, `work_no`, `org_name`, `job_title`, `join_time`, `work_time`, `radiation_year`, `radiation_type`, `special_operations`, `special_work`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.newAdd}, #{i.cid}, #{i.dataSource}, #{i.staffId}, #{i.orgId}, #{i.id}, #{i.isRadiation}, #{i.createBy}, #{i.updateBy}, #{i.isValid}, #{i.dataUpdateSource}, #{i.createDate}, #{i.updateDate}, #{i.workNo}, #{i.orgName}, #{i.jobTitle}, #{i.joinTime}, #{i.workTime}, #{i.radiationYear}, #{i.radiationType}, #{i.specialOperations}, #{i.specialWork})</foreach></script>")
    void batchInsertStaffBasicWork(@Param("list") List<StaffBasicWork> staffBasicWorkList);

    @Insert("<script>INSERT INTO staff_work_role (`new_add`, `cid`, `data_source`, `staff_id`, `org_id`, `work_role_id`, `id`, `status`, `work_property`, `is_history`, `is_third_party`, `staff_name`, `id_card`, `create_by`, `update_by`, `is_valid`, `leave_time`, `data_update_source`, `create_date`, `update_date`, `current_work_name`, `begin_time`, `contact_harm`, `current_job_begin_time`, `first_begin_time`, `wanda_health_card_source_id`, `work_no`, `inform_id`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.newAdd}, #{i.cid}, #{i.dataSource}, #{i.staffId}, #{i.orgId}, #{i.workRoleId}, #{i.id}, #{i.status}, #{i.workProperty}, #{i.isHistory}, #{i.isThirdParty}, #{i.staffName}, #{i.idCard}, #{i.createBy}, #{i.updateBy}, #{i.isValid}, #{i.leaveTime}, #{i.dataUpdateSource}, #{i.createDate}, #{i.updateDate}, #{i.currentWorkName}, #{i.beginTime}, #{i.contactHarm}, #{i.currentJobBeginTime}, #{i.firstBeginTime}, #{i.wandaHealthCardSourceId}, #{i.workNo}, #{i.informId})</foreach></script>")
    void batchInsertStaffWorkRole(@Param("list") List<StaffWorkRole> staffWorkRoleList);

    @Insert("<script>INSERT INTO work_role_info (`new_add`, `cid`, `data_source`, `org_id`, `id`, `work_name`, `org_name`, `create_date`, `update_date`, `is_valid`, `harm_fanctor_ids`, `staff_num`, `selfstaff_num`, `thirdstaff_num`, `risk_factor_names`, `protective_equipments`, `female_staff_num`, `serial`, `create_by`, `update_by`, `protect_ids`, `harm_ids`, `work_area_info_names`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.newAdd}, #{i.cid}, #{i.dataSource}, #{i.orgId}, #{i.id}, #{i.workName}, #{i.orgName}, #{i.createDate}, #{i.updateDate}, #{i.isValid}, #{i.harmFanctorIds}, #{i.staffNum}, #{i.selfstaffNum}, #{i.thirdstaffNum}, #{i.riskFactorNames}, #{i.protectiveEquipments}, #{i.femaleStaffNum}, #{i.serial}, #{i.createBy}, #{i.updateBy}, #{i.protectIds}, #{i.harmIds}, #{i.workAreaInfoNames})</foreach></script>")
    void batchInsertWorkRoleInfo(@Param("list") List<WorkRoleInfo> workRoleInfoList);

    @Insert("<script>INSERT INTO company_organization (`new_add`, `cid`, `data_source`, `id`, `level`, `create_date`, `update_date`, `is_valid`, `organization_name`, `tree_path`, `order_num`, `pid`, `update_by`, `create_by`, `staff_count`, `code`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.newAdd}, #{i.cid}, #{i.dataSource}, #{i.id}, #{i.level}, #{i.createDate}, #{i.updateDate}, #{i.isValid}, #{i.organizationName}, #{i.treePath}, #{i.orderNum}, #{i.pid}, #{i.updateBy}, #{i.createBy}, #{i.staffCount}, #{i.code})</foreach></script>")
    void batchInsertCompanyOrganization(@Param("list") List<CompanyOrganization> companyOrganizationList);

    @Insert("<script>INSERT INTO phc_physical_check (`id`, `cid`, `not_view_num`, `unconfirmed_num`, `signed_num`, `status`, `org_id`, `work_name`, `begin_time`, `end_time`, `manager`, `hospital`, `source`, `from_type`, `from_id`, `no`, `check_type_names`, `check_date`, `is_replenish`, `is_recheck`, `third_org_name`, `body_check_type`, `check_time`, `company_name`, `update_by`, `update_date`, `create_by`, `create_date`, `is_valid`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.notViewNum}, #{i.unconfirmedNum}, #{i.signedNum}, #{i.status}, #{i.orgId}, #{i.workName}, #{i.beginTime}, #{i.endTime}, #{i.manager}, #{i.hospital}, #{i.source}, #{i.fromType}, #{i.fromId}, #{i.no}, #{i.checkTypeNames}, #{i.checkDate}, #{i.isReplenish}, #{i.isRecheck}, #{i.thirdOrgName}, #{i.bodyCheckType}, #{i.checkTime}, #{i.companyName}, #{i.updateBy}, #{i.updateDate}, #{i.createBy}, #{i.createDate}, #{i.isValid})</foreach></script>")
    void batchInsertPhcPhysicalCheck(@Param("list") List<PhcPhysicalCheck> saveDataPhcPhysicalCheckList);

    @Insert("<script>INSERT INTO phc_physical_check_data (`id`, `cid`, `staff_work_no`, `staff_dept_id`, `staff_work_id`, `staff_id`, `exam_result`, `check_type`, `check_id`, `id_card`, `is_join`, `update_by`, `update_date`, `is_valid`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.staffWorkNo}, #{i.staffDeptId}, #{i.staffWorkId}, #{i.staffId}, #{i.examResult}, #{i.checkType}, #{i.checkId}, #{i.idCard}, #{i.isJoin}, #{i.updateBy}, #{i.updateDate}, #{i.isValid})</foreach></script>")
    void batchInsertPhcPhysicalCheckData(@Param("list") List<PhcPhysicalCheckData> phcPhysicalCheckDataList);

    @Insert("<script>INSERT INTO phc_physical_check_data_result (`id`, `cid`, `harm_names`, `harm_factor`, `deal_status`, `data_id`, `recheck_batch_ids`, `updator`, `deal_type`, `exam_result`, `id_card`, `occ_id`, `occ_harm_names`, `abnormal`, `check_advice`, `harm_year`, `harm_desc`, `missing_items`, `medical_advice`, `harm_desc_id`, `create_by`, `create_date`, `is_valid`, `update_by`, `update_date`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.harmNames}, #{i.harmFactor}, #{i.dealStatus}, #{i.dataId}, #{i.recheckBatchIds}, #{i.updator}, #{i.dealType}, #{i.examResult}, #{i.idCard}, #{i.occId}, #{i.occHarmNames}, #{i.abnormal}, #{i.checkAdvice}, #{i.harmYear}, #{i.harmDesc}, #{i.missingItems}, #{i.medicalAdvice}, #{i.harmDescId}, #{i.createBy}, #{i.createDate}, #{i.isValid}, #{i.updateBy}, #{i.updateDate})</foreach></script>")
    void batchInsertPhcPhysicalCheckDataResult(@Param("list") List<PhcPhysicalCheckDataResult> phcPhysicalCheckDataResultList);

    @Insert("<script>INSERT INTO reform_item_basic (`id`, `cid`, `third_org_id`, `finder_name`, `find_time`, `name`, `reform_item_source`, `reform_item_source_id`, `reform_item_source_mult`, `tj_business_id`, `generation_source`, `reform_item_source_type`, `description`, `reform_item_files`, `require_acceptance_time`, `law_status`, `area_id`, `area_id1`, `area_id2`, `area_id3`, `area_id4`, `actual_finish_time`, `acceptance_date`, `data_source`, `batch_num`, `is_show_in_reform_modular`, `create_by`, `create_date`, `update_date`, `finder`, `pid`, `org_id`, `reform_item_position`, `reform_item_position_name`, `reform_item_level`, `reform_item_type`, `business_status`, `harm_factor_status`, `reform_item_sn`, `reform_notification`, `editor`, `is_auto_generation`, `back_reason`, `acceptance_object`, `is_show_in_reform_xzxg`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.thirdOrgId}, #{i.finderName}, #{i.findTimeYear}, #{i.name}, #{i.reformItemSource}, #{i.reformItemSourceId}, #{i.reformItemSourceMult}, #{i.tjBusinessId}, #{i.generationSource}, #{i.reformItemSourceType}, #{i.description}, #{i.reformItemFiles}, #{i.status}, #{i.lawStatus}, #{i.areaId}, #{i.areaId1}, #{i.areaId2}, #{i.areaId3}, #{i.areaId4}, #{i.reformDirectorName}, #{i.acceptanceDirectorName}, #{i.dataSource}, #{i.batchNum}, #{i.isShowInReformModular}, #{i.createBy}, #{i.updateBy}, #{i.isValid}, #{i.finder}, #{i.pid}, #{i.orgId}, #{i.reformItemPosition}, #{i.reformItemPositionName}, #{i.reformItemLevel}, #{i.reformItemType}, #{i.businessStatus}, #{i.harmFactorStatus}, #{i.reformItemSn}, #{i.reformNotification}, #{i.editor}, #{i.isAutoGeneration}, #{i.backReason}, #{i.acceptanceObject}, #{i.isShowInReformXzxg})</foreach></script>")
    void batchInsertReformItemBasic(@Param("list") List<ReformItemBasic> reformItemBasicList);

    @Insert("<script>INSERT INTO reform_item_acceptance_record (`id`, `reform_item_id`, `cid`, `reform_director_name`, `require_finish_time`, `actual_finish_time`, `reform_measure`, `reform_finished_files`, `status`, `acceptance_director_name`, `acceptance_date`, `acceptance_result`, `acceptance_result_explain`, `acceptance_files`, `third_org_id`, `third_org_name`, `deal_time_begin`, `deal_measure`, `deal_measure_name`, `deal_time_end`, `reform_programme_files`, `create_date`, `create_by`, `update_date`, `update_by`, `tj_reform_solution`, `next_start_date`, `is_valid`, `acceptance_director`, `reform_notification`, `reform_solution`, `reform_collaborator`, `reform_collaborator_name`, `reform_director`, `is_induction`, `situation_description`, `acceptance_collaborator`, `acceptance_collaborator_name`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.reformItemId}, #{i.cid}, #{i.reformDirectorName}, #{i.requireFinishTime}, #{i.actualFinishTime}, #{i.reformMeasure}, #{i.reformFinishedFiles}, #{i.status}, #{i.acceptanceDirectorName}, #{i.acceptanceDate}, #{i.acceptanceResult}, #{i.acceptanceResultExplain}, #{i.acceptanceFiles}, #{i.thirdOrgId}, #{i.thirdOrgName}, #{i.dealTimeBegin}, #{i.dealMeasure}, #{i.dealMeasureName}, #{i.dealTimeEnd}, #{i.reformProgrammeFiles}, #{i.createDate}, #{i.createBy}, #{i.updateDate}, #{i.updateBy}, #{i.tjReformSolution}, #{i.nextStartDate}, #{i.isValid}, #{i.acceptanceDirector}, #{i.reformNotification}, #{i.reformSolution}, #{i.reformCollaborator}, #{i.reformCollaboratorName}, #{i.reformDirector}, #{i.isInduction}, #{i.situationDescription}, #{i.acceptanceCollaborator}, #{i.acceptanceCollaboratorName})</foreach></script>")
    void batchInsertReformItemAcceptanceRecord(@Param("list") List<ReformItemAcceptanceRecord> reformItemAcceptanceRecordList);

    @Select("<script>SELECT DISTINCT p.credit_code_employer FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.credit_code_employer IS NOT NULL AND p.credit_code_employer != '' <if test=\"list != null and list.size() > 0\">AND p.credit_code IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY p.credit_code_employer</script>")
    List<String> getAllEmployerByCreditCode(@Param("list") List<String> unifiedSocialCcList);

    List<PhcPhysicalStaffCheckInfo> getHcItemsByCards(@Param("list") List<String> collect);

    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY p.cid, p.check_time</script>")
    List<PhcPhysicalStaffCheckInfo> getStaffInfoByCids(@Param("cids")List<Long> cids);

    @Select("<script>SELECT p.id data_id, p.id staff_id, p.name staff_name, p.idcard_code id_card, CAST(p.sex_code AS SIGNED) gender, STR_TO_DATE(p.birthday, '%Y-%m-%d') birthday, p.age, p.contact_hazard_name harm_desc, p.hazard_year harm_year, p.hazard_month harm_month, IFNULL(p.workshop, p.other_job_name) work_name, p.contact_hazard_code harm_ids, p.anomaly_items abnormal, p.conclusion ressult, p.handling_opinions medical_advice, p.suggest check_advice, p.id result_id, p.cot_id occ_harm_ids, p.employer_name company_name FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 <choose><when test=\"param.checkId != null\">AND p.source_id = #{param.checkId}</when><when test=\"param.checkIdStr != null and param.checkIdStr != ''\">AND FIND_IN_SET(p.source_id, #{param.checkIdStr})</when></choose> <if test=\"param.cid != null\">AND p.cid = #{param.cid}</if> <if test=\"param.checkType != null\">AND p.body_check_type = #{param.checkType}</if> <if test=\"param.examResult != null and param.examResult != ''\">AND p.conclusion = #{param.examResult}</if> <if test=\"param.examResults != null and param.examResults.size() > 0\">AND p.conclusion IN <foreach collection=\"param.examResults\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY p.id</script>")
    List<CheckDataInfo> pageCheckData(@Param("param") PageCheckDataParam param);

    @Select("SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.card_id = #{cardId} ORDER BY p.id")
    List<PhcPhysicalStaffCheckInfo> getListByCardId(@Param("cardId")String cardId);

    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.credit_code_employer IS NOT NULL AND p.credit_code_employer != p.credit_code <choose><when test=\"searchVo.cid != null\">AND p.cid = #{searchVo.cid}</when><when test=\"searchVo.unifiedSocialCc != null and searchVo.unifiedSocialCc != ''\">AND p.credit_code = #{searchVo.unifiedSocialCc}</when></choose> <if test=\"searchVo.conclusion != null and searchVo.conclusion != ''\">AND p.conclusion = #{searchVo.conclusion}</if> <if test=\"searchVo.year != null\">AND p.check_year = #{searchVo.year}</if> <if test=\"searchVo.month != null\">AND MONTH(p.check_time) = #{searchVo.month}</if> <if test=\"searchVo.cardId != null and searchVo.cardId != ''\">AND p.card_id = #{searchVo.cardId}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\"><bind name=\"keywordEncrypt\" value=\"@cn.belrilia.encrypt.spring.utils.SpringEncryptUtils@encrypt(searchVo.keyword)\"/>AND (p.name = #{searchVo.keyword} OR p.name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR p.idcard_code = #{keywordEncrypt} OR p.workshop LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if> <if test=\"searchVo.hazardCodeList != null and searchVo.hazardCodeList.size() > 0\">AND (<foreach collection=\"searchVo.hazardCodeList\" item=\"i\" separator=\" OR \">FIND_IN_SET(#{i}, REPLACE(p.contact_hazard_code, ';', ',')) OR p.contact_hazard_name LIKE CONCAT('%', #{i}, '%')</foreach>)</if> ORDER BY p.check_time DESC, p.id</script>")
    List<PhcPhysicalStaffCheckInfo> laborDispatchList(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    /**
     * checkSearchVo is bound as searchVo, the same name laborDispatchList uses.
     */
    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p JOIN company me ON me.unified_social_cc = p.credit_code_employer AND me.is_valid = 1 WHERE p.is_valid = 1 AND p.credit_code_employer != p.credit_code <choose><when test=\"searchVo.cid != null\">AND me.id = #{searchVo.cid}</when><when test=\"searchVo.unifiedSocialCc != null and searchVo.unifiedSocialCc != ''\">AND me.unified_social_cc = #{searchVo.unifiedSocialCc}</when></choose> <if test=\"searchVo.conclusion != null and searchVo.conclusion != ''\">AND p.conclusion = #{searchVo.conclusion}</if> <if test=\"searchVo.year != null\">AND p.check_year = #{searchVo.year}</if> <if test=\"searchVo.month != null\">AND MONTH(p.check_time) = #{searchVo.month}</if> <if test=\"searchVo.cardId != null and searchVo.cardId != ''\">AND p.card_id = #{searchVo.cardId}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\"><bind name=\"keywordEncrypt\" value=\"@cn.belrilia.encrypt.spring.utils.SpringEncryptUtils@encrypt(searchVo.keyword)\"/>AND (p.name = #{searchVo.keyword} OR p.name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR p.idcard_code = #{keywordEncrypt} OR p.workshop LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if> <if test=\"searchVo.hazardCodeList != null and searchVo.hazardCodeList.size() > 0\">AND (<foreach collection=\"searchVo.hazardCodeList\" item=\"i\" separator=\" OR \">FIND_IN_SET(#{i}, REPLACE(p.contact_hazard_code, ';', ',')) OR p.contact_hazard_name LIKE CONCAT('%', #{i}, '%')</foreach>)</if> ORDER BY p.check_time DESC, p.id</script>")
    List<PhcPhysicalStaffCheckInfo> laborDispatchAssociationMatchList(@Param("searchVo") PhcPhysicalCheckSearchVo checkSearchVo);

    /**
     * Single unannotated parameter; any #{} name binds to cid.
     */
    @Select("SELECT * FROM company WHERE id = #{cid}")
    Company selectCompanyInfoByCid(Long cid);

    /**
     * Returns the affected row count.
     */
    int insertDb(PhcPhysicalStaffCheckInfo physicalStaffCheckInfo1);

    @Select("<script>SELECT p.cid, COUNT(DISTINCT p.idcard_code) number_of_yszyb FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.conclusion = '3' AND p.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"year != null\">AND p.check_year = #{year}</if> GROUP BY p.cid</script>")
    List<PhcPhysicalCheckV3221> countYszybNum(@Param("cids") List<Long> cids, @Param("year") Integer year);

    @Select("<script>SELECT p.cid, p.idcard_code, p.body_check_type, p.check_time, p.conclusion FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY p.cid, p.check_time</script>")
    List<PhcPhysicalStaffCheckInfoNoEn> queryCompliancePhysicalCheckInfo(@Param("cids") List<Long> cids);

    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 <choose><when test=\"searchVo.cid != null\">AND p.cid = #{searchVo.cid}</when><when test=\"searchVo.unifiedSocialCc != null and searchVo.unifiedSocialCc != ''\">AND p.credit_code = #{searchVo.unifiedSocialCc}</when></choose> <if test=\"searchVo.id != null\">AND p.source_id = #{searchVo.id}</if> <if test=\"searchVo.conclusion != null and searchVo.conclusion != ''\">AND p.conclusion = #{searchVo.conclusion}</if> <if test=\"searchVo.year != null\">AND p.check_year = #{searchVo.year}</if> <if test=\"searchVo.month != null\">AND MONTH(p.check_time) = #{searchVo.month}</if> <if test=\"searchVo.cardId != null and searchVo.cardId != ''\">AND p.card_id = #{searchVo.cardId}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\"><bind name=\"keywordEncrypt\" value=\"@cn.belrilia.encrypt.spring.utils.SpringEncryptUtils@encrypt(searchVo.keyword)\"/>AND (p.name = #{searchVo.keyword} OR p.name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR p.idcard_code = #{keywordEncrypt} OR p.workshop LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if> <if test=\"searchVo.hazardCodeList != null and searchVo.hazardCodeList.size() > 0\">AND (<foreach collection=\"searchVo.hazardCodeList\" item=\"i\" separator=\" OR \">FIND_IN_SET(#{i}, REPLACE(p.contact_hazard_code, ';', ',')) OR p.contact_hazard_name LIKE CONCAT('%', #{i}, '%')</foreach>)</if> ORDER BY p.check_time DESC, p.id</script>")
    List<PhcPhysicalStaffCheckInfo> getStaffCheckList(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    @Select("<script>SELECT c.org_code, MAX(c.org_name) org_name FROM phc_physical_check_v3221 c WHERE c.org_code IS NOT NULL AND c.id IN <foreach collection=\"sourceIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY c.org_code</script>")
    List<PhcPhysicalCheckV3221> getOrgNames(@Param("sourceIdList") List<Long> sourceIdList);

    @Select("<script>SELECT p.idcard_code id_card, MIN(p.check_time) check_time FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.body_check_type = '1' <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND p.idcard_code IN <foreach collection=\"idCardList\" item=\"c\" open=\"(\" separator=\",\" close=\")\">#{c}</foreach> GROUP BY p.idcard_code</script>")
    List<earliestCheckModel> getEarliestPhcDate(@Param("cidList") List<Long> cidList, @Param("idCardList") List<String> idCardList);

    @Select("SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.conclusion = '3' AND (p.credit_code = #{unifiedSocialCc} OR p.credit_code_employer = #{unifiedSocialCc}) ORDER BY p.check_time DESC, p.id")
    List<PhcPhysicalStaffCheckInfo> getNotConvertCfbYszybList(String provinceName);

    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 0 AND p.cid = #{cid} <if test=\"keyword != null and keyword != ''\"><bind name=\"keywordEncrypt\" value=\"@cn.belrilia.encrypt.spring.utils.SpringEncryptUtils@encrypt(keyword)\"/>AND (p.name LIKE CONCAT('%', #{keyword}, '%') OR p.idcard_code = #{keywordEncrypt})</if> ORDER BY p.update_date DESC, p.id</script>")
    List<PhcPhysicalStaffCheckInfo> getDelStaffListPage(@Param("keyword") String keyword,@Param("cid") Long cid);

    @Update("UPDATE phc_physical_staff_check_info_v3221 SET is_valid = 0, update_by = #{loginUserId}, update_date = NOW() WHERE source_id = #{sourceId}")
    void batchDelectStaffCheckInfoBySourceId(@Param("sourceId") Long id,@Param("loginUserId") Long loginUserId);

    /**
     * Single-result method: the XML must narrow the matches to one row, or MyBatis throws.
     */
    @Select("SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.idcard_code = #{idCard} AND p.cid = #{cid} ORDER BY p.check_time DESC, p.id DESC LIMIT 1")
    PhcPhysicalStaffCheckInfo selectLatestPhcPhysicalStaffCheckInfo(@Param("idCard")String idCard,@Param("cid") Long cid);

    /**
     * cardIdList is bound as cardIds.
     */
    @Select("<script>SELECT w.source_id, MAX(w.write_date) write_date FROM wanda_health_card w WHERE w.source_id IN <foreach collection=\"cardIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY w.source_id</script>")
    List<WandaHealthCard> getWriteDatesByCardIds(@Param("cardIds")List<String> cardIdList);
}
