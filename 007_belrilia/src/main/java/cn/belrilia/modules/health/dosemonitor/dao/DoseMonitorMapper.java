/*
 * Holds the SQL for dose monitoring ledgers and their person rows: per-company and on-site
 * listings, selections of staging rows waiting for conversion, batch upserts, and flag updates.
 * Each listing query adds two subquery counts per ledger: its valid person rows, and those flagged
 * as a big dose or a yearly big dose. The listNeedSync queries select staging rows whose converted
 * flag is null or 0. The flat updates set that flag, a reason and the current time, so a row
 * leaves those selections only once its flag is set to a nonzero value. Person rows follow the
 * same pattern through is_convert_staff and updateStaffConvertFlat.
 */
package cn.belrilia.modules.health.dosemonitor.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitorData;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorConvertModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataConvertModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorOrgModel;
import cn.belrilia.modules.health.dosemonitor.model.org.DoseMonitorOrgParam;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;

/**
 * A person staging row is picked only if its ledger uniqueid already exists in dose_monitor and
 * that ledger's company is valid. The upserts use ON DUPLICATE KEY UPDATE: columns wrapped in
 * IFNULL keep the stored value when the incoming one is null, while the rest are overwritten,
 * nulls included. Each batch method needs a non-empty list, because its foreach supplies the
 * VALUES rows or the UNION ALL derived table joined on id. In listDoseMonitorOrg, areaLevel picks
 * the area column: level 2 with areaId 7 keeps companies whose area has city_id 7, and any
 * unlisted level compares a.id.
 */
public interface DoseMonitorMapper extends HSEMapper<DoseMonitor> {
    /**
     * 企信通 分页提交导入数据 CID查询
     * @param params
     * @return
     */
    @Select("<script>SELECT m.*, (SELECT COUNT(*) FROM dose_monitor_data d WHERE d.dose_monitor_id = m.id AND d.is_valid = 1) check_person_num, (SELECT COUNT(*) FROM dose_monitor_data d WHERE d.dose_monitor_id = m.id AND d.is_valid = 1 AND (d.is_big_dose = 1 OR d.is_year_big_dose = 1)) suspicious_num FROM dose_monitor m WHERE m.is_valid = 1 AND m.cid = #{cid}<if test='statusList != null and statusList.size() > 0'> AND m.status IN <foreach collection='statusList' item='s' open='(' separator=',' close=')'>#{s}</foreach></if><if test='startDate != null'> AND m.end_date &gt;= #{startDate}</if><if test='endDate != null'> AND m.begin_date &lt;= #{endDate}</if> ORDER BY m.begin_date DESC, m.id DESC</script>")
    List<DoseMonitorModel> listDoseMonitorByCid(DoseMonitorParam params);

    /**
     * 个人剂量监测数据集台账转换（需要存在cid对应的企业档案）
     * @param params
     * @return
     */
    @Select("<script>SELECT w.id, w.source_id, w.uniqueid, w.hospital_credit_code, w.begin_date source_begin_date, w.end_date source_end_date, w.cycle_days source_cycle_days, w.opt_type, w.old_source_id, w.opt_reason FROM wanda_dose_monitor w WHERE IFNULL(w.is_converted_tozlwq, 0) = 0<if test='startDate != null'> AND w.load_time &gt;= #{startDate}</if><if test='endDate != null'> AND w.load_time &lt;= #{endDate}</if> ORDER BY w.id</script>")
    List<DoseMonitorConvertModel> listNeedSyncDoseMonitor(DoseMonitorParam params);

    /**
     * 个人剂量监测数据集台账人员转换（需要存在cid对应的企业档案）
     * @param params
     * @return
     */
    @Select("<script>SELECT w.id, w.source_id, w.uniqueid, m.id dose_monitor_id, m.cid, w.hospital_name, w.hospital_credit_code, w.name, w.id_card, w.post, w.exposure_type, w.result, w.dose_result, w.load_time, w.sex source_sex, w.age source_age, w.ra_type source_ra_type, w.is_big_dose source_is_big_dose, w.is_year_big_dose source_is_year_big_dose, w.opt_type, w.old_source_id, w.opt_reason, 0 is_convert_staff FROM wanda_dose_monitor_data w JOIN dose_monitor m ON m.uniqueid = w.dose_monitor_uniqueid JOIN company c ON c.id = m.cid AND c.is_valid = 1 WHERE IFNULL(w.is_converted_tozlwq, 0) = 0<if test='cid != null'> AND m.cid = #{cid}</if><if test='startDate != null'> AND w.load_time &gt;= #{startDate}</if><if test='endDate != null'> AND w.load_time &lt;= #{endDate}</if> ORDER BY w.id</script>")
    List<DoseMonitorDataConvertModel> listNeedSyncDoseMonitorData(DoseMonitorParam params);

    /**
     * 个人剂量监测，待转换人员数据企业
     * @return
     */
    @Select("SELECT DISTINCT d.cid FROM dose_monitor_data d JOIN company c ON c.id = d.cid AND c.is_valid = 1 WHERE IFNULL(d.is_convert_staff, 0) = 0")
    List<Long> listNeedSyncDoseMonitorStaffDataCid();

    /**
     * 个人剂量监测数据人员，企业台账关联查询相关信息
     * @param params
     * @return
     */
    @Select("<script>SELECT d.*, IF(d.is_valid = 0, 1, 0) del_flag FROM dose_monitor_data d WHERE d.cid IS NOT NULL AND IFNULL(d.is_convert_staff, 0) = 0<if test='cid != null'> AND d.cid = #{cid}</if><if test='cids != null and cids.size() > 0'> AND d.cid IN <foreach collection='cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> ORDER BY d.id</script>")
    List<DoseMonitorDataConvertModel> listNeedSyncDoseMonitorStaffData(DoseMonitorParam params);

    /**
     * 更新监测台账
     * @param list
     */
    @Insert("<script>INSERT INTO dose_monitor (id, status, data_source, cid, del_reason, hospital_credit_code, begin_date, end_date, cycle_days, source_id, uniqueid, update_by, update_date, is_valid) VALUES <foreach collection='doseMonitors' item='d' separator=','>(#{d.id}, #{d.status}, #{d.dataSource}, #{d.cid}, #{d.delReason}, #{d.hospitalCreditCode}, #{d.beginDate}, #{d.endDate}, #{d.cycleDays}, #{d.sourceId}, #{d.uniqueid}, #{d.updateBy}, IFNULL(#{d.updateDate}, NOW()), IFNULL(#{d.isValid}, 1))</foreach> ON DUPLICATE KEY UPDATE status = VALUES(status), data_source = VALUES(data_source), cid = IFNULL(VALUES(cid), cid), del_reason = VALUES(del_reason), hospital_credit_code = IFNULL(VALUES(hospital_credit_code), hospital_credit_code), begin_date = IFNULL(VALUES(begin_date), begin_date), end_date = IFNULL(VALUES(end_date), end_date), cycle_days = IFNULL(VALUES(cycle_days), cycle_days), source_id = IFNULL(VALUES(source_id), source_id), update_by = VALUES(update_by), update_date = VALUES(update_date), is_valid = VALUES(is_valid)</script>")
    void updateDoseMonitors(@Param("doseMonitors") List<DoseMonitor> list);

    /**
     * 更新监测台账(数据扁平化转换)
     * @param list
     */
    @Update("<script>UPDATE wanda_dose_monitor m JOIN (<foreach collection='doseMonitorConvertModels' item='v' separator=' UNION ALL '>SELECT #{v.id} id, #{v.isConvertedTozlwq} flag, #{v.failReasonTozlwq} reason</foreach>) v ON v.id = m.id SET m.is_converted_tozlwq = v.flag, m.fail_reason_tozlwq = v.reason, m.converted_time_tozlwq = NOW()</script>")
    void updateDoseMonitorConvertFlat(@Param("doseMonitorConvertModels") List<DoseMonitorConvertModel> list);

    /**
     * 更新监测台账人员
     * @param list
     */
    @Insert("<script>INSERT INTO dose_monitor_data (id, cid, uniqueid, source_id, dose_monitor_id, hospital_name, hospital_credit_code, name, id_card, sex, age, post, ra_type, exposure_type, result, is_big_dose, is_year_big_dose, dose_result, big_dose_report, big_dose_report_name, investigator, investigate_status, is_valid, create_date, create_by, update_date, update_by, load_time, del_reason, is_convert_staff, convert_staff_failreason, convert_staff_time) VALUES <foreach collection='doseMonitorData' item='d' separator=','>(#{d.id}, #{d.cid}, #{d.uniqueid}, #{d.sourceId}, #{d.doseMonitorId}, #{d.hospitalName}, #{d.hospitalCreditCode}, #{d.name}, #{d.idCard}, #{d.sex}, #{d.age}, #{d.post}, #{d.raType}, #{d.exposureType}, #{d.result}, #{d.isBigDose}, #{d.isYearBigDose}, #{d.doseResult}, #{d.bigDoseReport}, #{d.bigDoseReportName}, #{d.investigator}, #{d.investigateStatus}, IFNULL(#{d.isValid}, 1), IFNULL(#{d.createDate}, NOW()), #{d.createBy}, NOW(), #{d.updateBy}, #{d.loadTime}, #{d.delReason}, #{d.isConvertStaff}, #{d.convertStaffFailreason}, #{d.convertStaffTime})</foreach> ON DUPLICATE KEY UPDATE cid = IFNULL(VALUES(cid), cid), dose_monitor_id = IFNULL(VALUES(dose_monitor_id), dose_monitor_id), hospital_name = IFNULL(VALUES(hospital_name), hospital_name), hospital_credit_code = IFNULL(VALUES(hospital_credit_code), hospital_credit_code), name = VALUES(name), id_card = VALUES(id_card), sex = IFNULL(VALUES(sex), sex), age = IFNULL(VALUES(age), age), post = VALUES(post), ra_type = VALUES(ra_type), exposure_type = VALUES(exposure_type), result = VALUES(result), is_big_dose = VALUES(is_big_dose), is_year_big_dose = VALUES(is_year_big_dose), dose_result = VALUES(dose_result), big_dose_report = VALUES(big_dose_report), big_dose_report_name = VALUES(big_dose_report_name), investigator = VALUES(investigator), investigate_status = VALUES(investigate_status), is_valid = VALUES(is_valid), update_date = NOW(), update_by = VALUES(update_by), del_reason = VALUES(del_reason), is_convert_staff = IFNULL(VALUES(is_convert_staff), is_convert_staff)</script>")
    void updateDoseMonitorDatas(@Param("doseMonitorData") List<DoseMonitorData> list);
    /**
     * 更新监测台账人员（数据扁平化转换）
     * @param list
     */
    @Update("<script>UPDATE wanda_dose_monitor_data m JOIN (<foreach collection='doseMonitorDataConvertModels' item='v' separator=' UNION ALL '>SELECT #{v.id} id, #{v.isConvertedTozlwq} flag, #{v.failReasonTozlwq} reason</foreach>) v ON v.id = m.id SET m.is_converted_tozlwq = v.flag, m.fail_reason_tozlwq = v.reason, m.converted_time_tozlwq = NOW()</script>")
    void updateDoseMonitorDataConvertFlat(@Param("doseMonitorDataConvertModels") List<DoseMonitorDataConvertModel> list);

    /**
     * 根据转换的人员数据更新监测数据中的人员信息
     * @param doseMonitorDataConvertModels
     */
    @Update("<script>UPDATE dose_monitor_data m JOIN (<foreach collection='doseMonitorDataConvertModels' item='v' separator=' UNION ALL '>SELECT #{v.id} id, #{v.isConvertStaff} flag, #{v.convertStaffFailreason} reason</foreach>) v ON v.id = m.id SET m.is_convert_staff = v.flag, m.convert_staff_failreason = v.reason, m.convert_staff_time = NOW()</script>")
    void updateStaffConvertFlat(@Param("doseMonitorDataConvertModels") List<DoseMonitorDataConvertModel> doseMonitorDataConvertModels);
    /**
     *根据条件查询现场监测导入的频台账数据
     * @param params
     * @return
     */
    @Select("<script>SELECT m.*, c.unified_social_cc, c.area_id, a.area_detail_name area_full_name, c.name user_company_name, (SELECT COUNT(*) FROM dose_monitor_data d WHERE d.dose_monitor_id = m.id AND d.is_valid = 1) check_person_num, (SELECT COUNT(*) FROM dose_monitor_data d WHERE d.dose_monitor_id = m.id AND d.is_valid = 1 AND (d.is_big_dose = 1 OR d.is_year_big_dose = 1)) suspicious_num FROM dose_monitor m LEFT JOIN company c ON c.id = m.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE m.is_valid = 1 AND m.data_source = 2<if test='doseMonitorId != null'> AND m.id = #{doseMonitorId}</if><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='companyName != null and companyName != \"\"'> AND c.name LIKE CONCAT('%', #{companyName}, '%')</if><if test='keyword != null and keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyword}, '%'))</if><if test='status != null'> AND m.status = #{status}</if><if test='statusList != null and statusList.size() > 0'> AND m.status IN <foreach collection='statusList' item='s' open='(' separator=',' close=')'>#{s}</foreach></if><if test='startDate != null'> AND m.end_date &gt;= #{startDate}</if><if test='endDate != null'> AND m.begin_date &lt;= #{endDate}</if> ORDER BY m.update_date DESC, m.id DESC</script>")
    List<DoseMonitorOrgModel> listDoseMonitorOrg(DoseMonitorOrgParam params);
}
