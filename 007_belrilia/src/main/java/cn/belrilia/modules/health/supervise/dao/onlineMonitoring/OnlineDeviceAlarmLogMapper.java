/*
 * MyBatis mapper over online_device_alarm_log, the values recorded against each device alarm. It
 * batch-inserts log rows, lists them joined with their alarm, device and bound company, and reads
 * the highest logged value per alarm, either for one alarm or for a list of alarms.
 */
package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Insert;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmLog;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmLogQueryVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
* <p>
    *  Mapper 接口
    * </p>
*/
public interface OnlineDeviceAlarmLogMapper  extends HSEMapper<OnlineDeviceAlarmLog> {

    /**
     * Writes one multi-row INSERT. A null createDate becomes NOW() and a null isValid becomes 1.
     * At least one row is required, because an empty list leaves VALUES with nothing after it.
     */
    @Insert("<script>INSERT INTO online_device_alarm_log (alarm_id, v_data, create_date, is_valid) VALUES <foreach collection='alarmLogList' item='l' separator=','>(#{l.alarmId}, #{l.vData}, IFNULL(#{l.createDate}, NOW()), IFNULL(#{l.isValid}, 1))</foreach></script>")
    int insertAlarmLogDatas(@Param("alarmLogList") List<OnlineDeviceAlarmLog> alarmLogList);

    /**
     * Companies are reached through the bind table, where a company is linked both by device_id
     * and by camera_id. UNION merges the two into one set of (cid, did) pairs and drops duplicate
     * pairs. A log whose device has no binding still appears, with null company fields, unless
     * areaId or kw filters it out. alarmStartDate is inclusive and alarmEndDate exclusive.
     */
    @Select("<script>SELECT c.id AS cid, a.ID AS alarm_id, a.device_id, d.device_no AS device_name, d.type AS device_type, a.data_type, c.name AS company_name, l.create_date AS alarm_time, CAST(l.v_data AS CHAR) AS v_data, a.alarm_vdata, a.photo_ids, a.factor_id FROM online_device_alarm_log l JOIN online_device_alarm a ON a.ID = l.alarm_id JOIN online_device d ON d.id = a.device_id LEFT JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id LEFT JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(l.is_valid, 1) = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='query != null'><if test='query.kw != null and query.kw != \"\"'> AND (c.name LIKE CONCAT('%', #{query.kw}, '%') OR d.device_no LIKE CONCAT('%', #{query.kw}, '%'))</if><if test='query.alarmType != null'> AND a.alarm_type = #{query.alarmType}</if><if test='query.deviceType != null'> AND FIND_IN_SET(#{query.deviceType}, d.type)</if><if test='query.alarmStartDate != null'> AND l.create_date &gt;= #{query.alarmStartDate}</if><if test='query.alarmEndDate != null'> AND l.create_date &lt; #{query.alarmEndDate}</if></if> ORDER BY l.create_date DESC</script>")
    List<OnlineDeviceAlarmDataVo> getAlarmLogData(@Param("query") OnlineDeviceAlarmLogQueryVo query, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * Returns the largest valid value as text, or null when the alarm has no valid log row.
     */
    @Select("SELECT CAST(MAX(l.v_data) AS CHAR) FROM online_device_alarm_log l WHERE l.alarm_id = #{alarmId} AND IFNULL(l.is_valid, 1) = 1")
    String getMaxVdataByDeviceId(@Param("alarmId") Long alarmId);

    /**
     * 获取当前最大的值
     * @param alarmIdList
     * @return
     */
    @Select("<script>SELECT l.alarm_id, MAX(l.v_data) AS maxData FROM online_device_alarm_log l WHERE IFNULL(l.is_valid, 1) = 1 AND l.alarm_id IN <foreach collection='alarmIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach> GROUP BY l.alarm_id</script>")
    List<Map<String,Object>> getMaxVdataMapByDeviceIds(@Param("alarmIdList") List<Long> alarmIdList);
}
