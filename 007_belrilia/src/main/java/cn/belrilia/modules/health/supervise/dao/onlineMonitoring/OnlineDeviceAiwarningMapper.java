/*
 * MyBatis mapper over online_device_aiwarning, the AI warning records of devices. It counts
 * warnings per data_type for an area, lists warnings with company and device details either by
 * filter or by id list, and builds a per-day series of data_type 1 warnings for charts. The area
 * filter works on the company's sys_area row. It either matches c.area_id directly, when the
 * caller asks for the current level only, or matches areaId at any level: the area's own id,
 * province, city, area or street.
 */
package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAiwarning;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoChartData;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningCollectModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningIntelligentModel;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.MonitoringSearchVo;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * @description 设备AI智能告警Mapper
 */
public interface OnlineDeviceAiwarningMapper extends HSEMapper<OnlineDeviceAiwarning> {
    /**
     * @param areaId
     * @param level 1 区域；2 市；3 县
     * @return List
     */
    @Select("<script>SELECT w.data_type AS code, COUNT(*) AS num FROM online_device_aiwarning w JOIN company c ON c.id = w.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(w.is_valid, 1) = 1<if test='areaId != null'> AND <choose><when test='isBelongType != null and isBelongType'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='alarmConditionSet != null and alarmConditionSet.size() > 0'> AND w.data_type IN <foreach collection='alarmConditionSet' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> GROUP BY w.data_type ORDER BY w.data_type</script>")
    List<OnlineDeviceAiwarningCollectModel> collectAiwarning(@Param(value = "areaId") Long areaId,
                                                             @Param(value = "level") Byte level,
                                                             @Param(value = "alarmConditionSet") Set<Integer> alarmConditionSet,
                                                             @Param(value = "isBelongType") Boolean isBelongType,
                                                             @Param(value = "flag") Integer flag);

    /**
     * MonitoringSearchVo is the only argument, so its properties are used directly by name. The
     * device comes from a LEFT JOIN, so a warning whose device row is gone still appears, with a
     * null device_no. The keyword matches either the company name or the device number. Newest
     * find_time comes first, with ID breaking ties.
     */
    @Select("<script>SELECT w.ID AS id, w.cid, c.name AS company_name, w.device_id, d.device_no, w.data_type, w.find_time, w.desctible, w.view_record, w.backgroud, w.staff_info_name, w.proc_state FROM online_device_aiwarning w JOIN company c ON c.id = w.cid LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN online_device d ON d.id = w.device_id WHERE IFNULL(w.is_valid, 1) = 1<if test='cid != null'> AND w.cid = #{cid}</if><if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='keyword != null and keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{keyword}, '%') OR d.device_no LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY w.find_time DESC, w.ID DESC</script>")
    List<OnlineDeviceAiwarningIntelligentModel> intelligentAiwarning(MonitoringSearchVo param);

    /**
     * MyBatis exposes the unannotated list as list, which the foreach reads. At least one id is
     * required, because an empty list renders an empty IN clause.
     */
    @Select("<script>SELECT w.ID AS id, w.cid, c.name AS company_name, w.device_id, d.device_no, w.data_type, w.find_time, w.desctible, w.view_record, w.backgroud, w.staff_info_name, w.proc_state FROM online_device_aiwarning w JOIN company c ON c.id = w.cid LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN online_device d ON d.id = w.device_id WHERE IFNULL(w.is_valid, 1) = 1 AND w.ID IN <foreach collection='list' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY w.find_time DESC, w.ID DESC</script>")
    List<OnlineDeviceAiwarningIntelligentModel> getAiwarningIntelligentModelByIds(List<String> set);

    /**
     * Counts data_type 1 warnings per day, labelled yyyy-MM-dd. over_density_num is fixed at 0 so
     * these rows share the PneumocoChartData shape with the over-density series. end is inclusive
     * of its whole day, because the test is find_time below end plus one day. Days without
     * warnings do not appear.
     */
    @Select("<script>SELECT DATE_FORMAT(w.find_time, '%Y-%m-%d') AS label, COUNT(*) AS not_mask_num, 0 AS over_density_num FROM online_device_aiwarning w JOIN company c ON c.id = w.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(w.is_valid, 1) = 1 AND w.data_type = 1<if test='start != null'> AND w.find_time &gt;= #{start}</if><if test='end != null'> AND w.find_time &lt; DATE_ADD(#{end}, INTERVAL 1 DAY)</if><if test='param != null'><if test='param.areaId != null'> AND <choose><when test='param.isCurrent != null and param.isCurrent'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='param.cid != null'> AND c.id = #{param.cid}</if></if> GROUP BY label ORDER BY label</script>")
    List<PneumocoChartData> maskChartData(@Param("start") Date start, @Param("end") Date end,@Param("param")SearchParam param);
}
