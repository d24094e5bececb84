/*
 * MyBatis mapper over online_device_alarm, the threshold alarms raised by monitoring devices. Most
 * reads join the device and, through the bind table's union of device and camera bindings, the
 * owning company and its area. The three collect queries take OnlineDeviceAlaramSearchVo and share
 * one block of optional conditions; they differ only in whether they return rows or group them by
 * day or by cases. collectMoreAlarm and listMoreAlarm likewise share one set of filters. Handled
 * and unhandled counts depend on ing and ignor together.
 */
package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import org.apache.ibatis.annotations.Insert;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoChartData;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.MoreAlarmModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.MoreAlarmParamModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAlarmModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAlarmParamModel;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.CollectOnlineDeviceAlaramVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlaramSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataCollectVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * device_alarm Mapper 接口
 * </p>
 */
public interface OnlineDeviceAlarmMapper extends HSEMapper<OnlineDeviceAlarm> {

    /**
     * Lists alarms still in progress (ing = 1), newest first, each with the largest value logged
     * against it. A device bound to two companies gives one row per company, and a device with no
     * binding gives null company fields. The area filter needs a bound company with an area row.
     */
    @Select("<script>SELECT c.id AS cid, a.ID AS alarm_id, a.device_id, d.device_no AS device_name, d.type AS device_type, a.data_type, c.name AS company_name, a.create_date AS alarm_time, (SELECT MAX(l.v_data) FROM online_device_alarm_log l WHERE l.alarm_id = a.ID) AS v_data, a.alarm_vdata, a.photo_ids, a.factor_id FROM online_device_alarm a JOIN online_device d ON d.id = a.device_id LEFT JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id LEFT JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(a.is_valid, 1) = 1 AND a.ing = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY a.create_date DESC</script>")
    List<OnlineDeviceAlarmDataVo> getDeviceAlarm(@Param(value = "areaId") Long areaId, @Param(value = "areaLevel") Byte areaLevel);

    /**
     * @Description: 超阈值按企业汇总
     */
    @Select("<script>SELECT a.*, a.ID AS alarm_id, a.create_date AS alarm_date, d.device_no AS device_name, CAST(SUBSTRING_INDEX(d.type, ',', 1) AS UNSIGNED) AS device_type FROM online_device_alarm a JOIN online_device d ON d.id = a.device_id WHERE IFNULL(a.is_valid, 1) = 1<if test='deviceIdList != null and deviceIdList.size() > 0'> AND a.device_id IN <foreach collection='deviceIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='deviceId != null'> AND a.device_id = #{deviceId}</if><if test='alarmType != null'> AND a.alarm_type = #{alarmType}</if><if test='ing != null'> AND a.ing = #{ing}</if><if test='start != null'> AND a.create_date &gt;= #{start}</if><if test='end != null'> AND a.create_date &lt; DATE_ADD(#{end}, INTERVAL 1 DAY)</if><if test='dateStr != null and dateStr != \"\"'> AND DATE_FORMAT(a.create_date, '%Y-%m-%d') = #{dateStr}</if><if test='cases != null'> AND a.cases = #{cases}</if><if test='dataType != null'> AND a.data_type = #{dataType}</if><if test='factorId != null'> AND a.factor_id = #{factorId}</if> ORDER BY a.create_date DESC, a.ID DESC</script>")
    List<OnlineDeviceAlarmDataCollectVo> collectAlarmData(OnlineDeviceAlaramSearchVo param);


    /**
     * Per-day tally under the same optional filters as collectAlarmData. nohandle counts ing 1
     * with ignor null or 0, and handled counts ing null or 0, or ignor 1. For example, ing 1 with
     * ignor 1 is handled, while ing 1 with ignor null is nohandle; a row with any other ing value
     * and ignor not 1 falls in neither. end covers its whole day, and dateStr must be in
     * yyyy-MM-dd form to match.
     */
    @Select("<script>SELECT DATE_FORMAT(a.create_date, '%Y-%m-%d') AS date_str, COUNT(CASE WHEN a.ing = 1 AND IFNULL(a.ignor, 0) = 0 THEN 1 END) AS nohandle, COUNT(CASE WHEN IFNULL(a.ing, 0) = 0 OR a.ignor = 1 THEN 1 END) AS handled FROM online_device_alarm a WHERE IFNULL(a.is_valid, 1) = 1<if test='deviceIdList != null and deviceIdList.size() > 0'> AND a.device_id IN <foreach collection='deviceIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='deviceId != null'> AND a.device_id = #{deviceId}</if><if test='alarmType != null'> AND a.alarm_type = #{alarmType}</if><if test='ing != null'> AND a.ing = #{ing}</if><if test='start != null'> AND a.create_date &gt;= #{start}</if><if test='end != null'> AND a.create_date &lt; DATE_ADD(#{end}, INTERVAL 1 DAY)</if><if test='dateStr != null and dateStr != \"\"'> AND DATE_FORMAT(a.create_date, '%Y-%m-%d') = #{dateStr}</if><if test='cases != null'> AND a.cases = #{cases}</if><if test='dataType != null'> AND a.data_type = #{dataType}</if><if test='factorId != null'> AND a.factor_id = #{factorId}</if> GROUP BY date_str ORDER BY date_str</script>")
    List<CollectOnlineDeviceAlaramVo> collectAlarmDataByDate(OnlineDeviceAlaramSearchVo param);

    /**
     * Same tally as collectAlarmDataByDate, grouped by cases instead. Alarms with a null cases
     * form their own group, which sorts first.
     */
    @Select("<script>SELECT a.cases, COUNT(CASE WHEN a.ing = 1 AND IFNULL(a.ignor, 0) = 0 THEN 1 END) AS nohandle, COUNT(CASE WHEN IFNULL(a.ing, 0) = 0 OR a.ignor = 1 THEN 1 END) AS handled FROM online_device_alarm a WHERE IFNULL(a.is_valid, 1) = 1<if test='deviceIdList != null and deviceIdList.size() > 0'> AND a.device_id IN <foreach collection='deviceIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='deviceId != null'> AND a.device_id = #{deviceId}</if><if test='alarmType != null'> AND a.alarm_type = #{alarmType}</if><if test='ing != null'> AND a.ing = #{ing}</if><if test='start != null'> AND a.create_date &gt;= #{start}</if><if test='end != null'> AND a.create_date &lt; DATE_ADD(#{end}, INTERVAL 1 DAY)</if><if test='dateStr != null and dateStr != \"\"'> AND DATE_FORMAT(a.create_date, '%Y-%m-%d') = #{dateStr}</if><if test='cases != null'> AND a.cases = #{cases}</if><if test='dataType != null'> AND a.data_type = #{dataType}</if><if test='factorId != null'> AND a.factor_id = #{factorId}</if> GROUP BY a.cases ORDER BY a.cases</script>")
    List<CollectOnlineDeviceAlaramVo> collectAlarmDataByCases(OnlineDeviceAlaramSearchVo param);

    /**
     * Groups alarms that have a cases value. num counts distinct alarms and company_num distinct
     * bound companies, since the bind join can repeat an alarm once per company. A non-empty
     * moreAlarmModelList limits the result to the cases values of its entries. orgAreaId must
     * equal supervision_area_id exactly, while areaId matches the company area at any level.
     */
    @Select("<script>SELECT a.cases, COUNT(DISTINCT a.ID) AS num, COUNT(DISTINCT c.id) AS company_num FROM online_device_alarm a JOIN online_device d ON d.id = a.device_id LEFT JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id LEFT JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(a.is_valid, 1) = 1 AND a.cases IS NOT NULL<if test='cases != null'> AND a.cases = #{cases}</if><if test='companyName != null and companyName != \"\"'> AND c.name LIKE CONCAT('%', #{companyName}, '%')</if><if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='orgAreaId != null'> AND c.supervision_area_id = #{orgAreaId}</if><if test='moreAlarmModelList != null and moreAlarmModelList.size() > 0'> AND a.cases IN <foreach collection='moreAlarmModelList' item='m' open='(' separator=',' close=')'>#{m.cases}</foreach></if> GROUP BY a.cases ORDER BY a.cases</script>")
    List<MoreAlarmModel> collectMoreAlarm(MoreAlarmParamModel paramModel);

    /**
     * Returns the single rows behind collectMoreAlarm, under the same filters, newest first. An
     * alarm bound to several companies appears once per company.
     */
    @Select("<script>SELECT a.ID AS id, a.cases, a.device_id, a.alarm_vdata, a.create_date, a.ing, c.id AS cid, c.name AS company_name, d.device_no AS device_name FROM online_device_alarm a JOIN online_device d ON d.id = a.device_id LEFT JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id LEFT JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(a.is_valid, 1) = 1 AND a.cases IS NOT NULL<if test='cases != null'> AND a.cases = #{cases}</if><if test='companyName != null and companyName != \"\"'> AND c.name LIKE CONCAT('%', #{companyName}, '%')</if><if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='orgAreaId != null'> AND c.supervision_area_id = #{orgAreaId}</if><if test='moreAlarmModelList != null and moreAlarmModelList.size() > 0'> AND a.cases IN <foreach collection='moreAlarmModelList' item='m' open='(' separator=',' close=')'>#{m.cases}</foreach></if> ORDER BY a.create_date DESC, a.ID DESC</script>")
    List<MoreAlarmModel> listMoreAlarm(MoreAlarmParamModel paramModel);
    /**
     * @description 插入告警设备数据
     * @param alarmList param alarmList
     */
    @Insert("<script>INSERT INTO online_device_alarm (ID, camera_data_id, device_id, factor_id, alarm_vdata, alarm_type, data_type, photo_ids, cases, ignor, ignor_reason, alarm_reason, create_date, create_by, update_date, disarm_time, seq, update_by, is_valid, ing, data_source) VALUES <foreach collection='alarmList' item='a' separator=','>(#{a.id}, #{a.cameraDataId}, #{a.deviceId}, #{a.factorId}, #{a.alarmVdata}, #{a.alarmType}, #{a.dataType}, #{a.photoIds}, #{a.cases}, #{a.ignor}, #{a.ignorReason}, #{a.alarmReason}, #{a.createDate}, #{a.createBy}, #{a.updateDate}, #{a.disarmTime}, #{a.seq}, #{a.updateBy}, IFNULL(#{a.isValid}, 1), #{a.ing}, #{a.dataSource})</foreach></script>")
    int insertAlarmDatas(@Param("alarmList") List<OnlineDeviceAlarm> alarmList);

    /**
     * Lists alarms with device, company and risk-factor details. start and end are compared as
     * given, both inclusive, unlike the collect queries, which extend end to the close of its day.
     * monitor_obj and factor_name both carry o.name_ch.
     */
    @Select("<script>SELECT a.*, d.type AS device_type, d.device_no AS device_name, o.name_ch AS monitor_obj, c.name AS company_name, c.work_address AS install_address, o.name_ch AS factor_name FROM online_device_alarm a JOIN online_device d ON d.id = a.device_id LEFT JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id LEFT JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN occupational_risk_factors o ON o.id = a.factor_id WHERE IFNULL(a.is_valid, 1) = 1<if test='start != null'> AND a.create_date &gt;= #{start}</if><if test='end != null'> AND a.create_date &lt;= #{end}</if> ORDER BY a.create_date DESC, a.ID DESC</script>")
    List<OnlineDeviceAlarmModel> listDeviceAlarmModel(OnlineDeviceAlarmParamModel paramModel);

    /**
     * Per-day count of distinct alarms on devices whose comma-separated type list contains 1.
     * not_mask_num is fixed at 0 so the rows line up with maskChartData. DISTINCT stops an alarm
     * bound to several companies from being counted twice. end covers its whole day. param, when
     * given, filters by area, either directly or at any level as isCurrent chooses, and by
     * company.
     */
    @Select("<script>SELECT DATE_FORMAT(a.create_date, '%Y-%m-%d') AS label, 0 AS not_mask_num, COUNT(DISTINCT a.ID) AS over_density_num FROM online_device_alarm a JOIN online_device d ON d.id = a.device_id LEFT JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id LEFT JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(a.is_valid, 1) = 1 AND FIND_IN_SET('1', d.type)<if test='start != null'> AND a.create_date &gt;= #{start}</if><if test='end != null'> AND a.create_date &lt; DATE_ADD(#{end}, INTERVAL 1 DAY)</if><if test='param != null'><if test='param.areaId != null'> AND <choose><when test='param.isCurrent != null and param.isCurrent'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='param.cid != null'> AND c.id = #{param.cid}</if></if> GROUP BY label ORDER BY label</script>")
    List<PneumocoChartData> fcChartData(@Param("start")Date start, @Param("end")Date end,@Param("param")SearchParam param);
}
