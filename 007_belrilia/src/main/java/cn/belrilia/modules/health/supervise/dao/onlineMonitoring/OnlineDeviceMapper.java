/*
 * MyBatis mapper over online_device and the tables around it: bindings, real-time readings,
 * alarms, AI warnings and a yearly statistic table. Devices reach companies only through
 * online_monitor_device_bind, read as a union of (cid, device_id) and (cid, camera_id) pairs, so a
 * camera and the devices bound with it both belong to that company. Area filters test the
 * company's sys_area row, either directly or at any level. Device writes raise version, which
 * updateDeviceInfo can check. deleteOnlineDeviceDataByYear clears the current year before
 * insertOnlineDeviceData writes a fresh set.
 */
package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Insert;

import org.apache.ibatis.annotations.Options;

import org.apache.ibatis.annotations.Delete;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.onlineMonitoring.vo.OnlineDeviceCreditSupervise;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceRealData;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringAreaCount;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringBigDataCountVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringCount;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringCountSearchVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringDataVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringDeviceStatistic;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringOverDataVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.WarnTopDataVo;
import cn.belrilia.modules.health.supervise.model.OnlineDeviceParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceVo;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.OnlineDeviceHomeData;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoChartData;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoInfo;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineMonitoringDeviceModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineMonitoringWarningModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.WarnRateModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.WarnRateParam;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.MonitoringSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineMonitoringSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device.OnlineDeviceBindVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device.OnlineDeviceStateVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device.OnlineDeviceUpdateNoVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备表 Mapper 接口
 * </p>
 *
 */
public interface OnlineDeviceMapper extends HSEMapper<OnlineDevice> {
    /**
     * 分页获取设备列表
     *
     * @param areaId
     * @param areaLevel 1 省级 2 市级 3 县级
     * @param device
     * @return List
     */
    @Select("<script>SELECT DISTINCT d.* FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='device != null'><if test='device.id != null'> AND d.id = #{device.id}</if><if test='device.type != null and device.type != \"\"'> AND FIND_IN_SET(#{device.type}, d.type)</if><if test='device.status != null'> AND d.status = #{device.status}</if><if test='device.deviceNo != null and device.deviceNo != \"\"'> AND d.device_no LIKE CONCAT('%', #{device.deviceNo}, '%')</if></if> ORDER BY d.update_date DESC, d.id</script>")
    List<OnlineDevice> getDeviceInfoPage(@Param(value = "areaId") Long areaId,
                                         @Param(value = "areaLevel") Byte areaLevel,
                                         @Param(value = "device") OnlineDevice device);

    /**
     * @description 获取公司列表
     */
    @Select("<script>SELECT c.id AS cid, c.name AS company_name, c.work_address AS company_address, c.area_id, c.lng, c.lat FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> GROUP BY c.id, c.name, c.work_address, c.area_id, c.lng, c.lat ORDER BY c.id</script>")
    List<OnlineMonitoringCount> getDeviceCompanyList(@Param(value = "areaId") Long areaId,
                                                     @Param(value = "areaLevel") Byte areaLevel);

    /**
     * The inner query takes readings newest first, so LIMIT queryLimit keeps the latest N, and the
     * outer query puts them back in time order for plotting. For example, queryLimit 100 with one
     * reading a minute returns the last 100 minutes, oldest first. queryHour adds a window
     * reaching back from now, on top of the inclusive begin and end bounds.
     */
    @Select("<script>SELECT t.monitor_date, t.monitor_data FROM (SELECT r.monitor_time AS monitor_date, CAST(r.v_data AS DECIMAL(20,4)) AS monitor_data FROM online_device_real_data r WHERE IFNULL(r.is_valid, 1) = 1 AND r.device_id = #{deviceId}<if test='factorId != null'> AND r.factor_id = #{factorId}</if><if test='dataType != null'> AND r.data_type = #{dataType}</if><if test='beginMonitorDate != null'> AND r.monitor_time &gt;= #{beginMonitorDate}</if><if test='endMonitorDate != null'> AND r.monitor_time &lt;= #{endMonitorDate}</if><if test='queryHour != null'> AND r.monitor_time &gt;= DATE_SUB(NOW(), INTERVAL #{queryHour} HOUR)</if> ORDER BY r.monitor_time DESC<if test='queryLimit != null'> LIMIT #{queryLimit}</if>) t ORDER BY t.monitor_date</script>")
    List<OnlineMonitoringDataVo> getDeviceMOnitoringDate(OnlineMonitoringSearchVo searchVo);

    /**
     * @description 通过ID获取设备详细信息
     */
    @Select("SELECT d.* FROM online_device d WHERE d.id = #{id}")
    OnlineDevice getDetailInfoById(@Param(value = "id") Long id);

    /**
     * @description 获取超标设备详情
     */
    @Select("<script>SELECT a.ID AS id, a.device_id, a.factor_id, a.data_type, a.alarm_type, a.cases, a.alarm_vdata, a.create_date, a.disarm_time, a.ing FROM online_device_alarm a WHERE IFNULL(a.is_valid, 1) = 1 AND a.device_id = #{deviceId} ORDER BY a.create_date DESC</script>")
    List<OnlineMonitoringOverDataVo> getDeviceOverDateCount(@Param(value = "deviceId") Long cid);

    /**
     * @description 获取超大值设备详情
     */
    @Select("<script>SELECT CAST(r.v_data AS DECIMAL(20,4)) AS monitor_data, COUNT(*) AS num, CONCAT(ROUND(COUNT(*) * 100 / (SELECT COUNT(*) FROM online_device_real_data t WHERE t.device_id = #{deviceId} AND IFNULL(t.is_valid, 1) = 1), 2), '%') AS rate FROM online_device_real_data r WHERE IFNULL(r.is_valid, 1) = 1 AND r.device_id = #{deviceId} GROUP BY CAST(r.v_data AS DECIMAL(20,4)) ORDER BY monitor_data DESC LIMIT 10</script>")
    List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCount(@Param(value = "deviceId") Long cid);


    /**
     * Top ten companies in the area by distinct alarm count. un_deal_n_um counts distinct alarms
     * that still have ing 1. Alarm device ids are matched against both device and camera bindings,
     * and DISTINCT stops a repeated binding from inflating the counts. Ties go to the lower
     * company id.
     */
    @Select("<script>SELECT c.name AS count_name, COUNT(DISTINCT a.ID) AS total_num, COUNT(DISTINCT CASE WHEN a.ing = 1 THEN a.ID END) AS un_deal_n_um FROM online_device_alarm a JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = a.device_id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(a.is_valid, 1) = 1 AND c.is_valid = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> GROUP BY c.id, c.name ORDER BY total_num DESC, c.id LIMIT 10</script>")
    List<WarnTopDataVo> getWarnTopComList(@Param(value = "areaId") Long areaId,
                                          @Param(value = "level") Byte levels);

    /**
     * Ranks the direct children of areaId by the alarms of companies anywhere beneath them. sa is
     * a child area and s any area whose own, city, area or street id equals it, so a company in a
     * street counts toward its county. Because every join is inner, areas without an alarm do not
     * appear. Top ten, ties by area id.
     */
    @Select("<script>SELECT sa.name AS count_name, COUNT(DISTINCT a.ID) AS total_num, COUNT(DISTINCT CASE WHEN a.ing = 1 THEN a.ID END) AS un_deal_n_um FROM sys_area sa JOIN sys_area s ON sa.id IN (s.id, s.city_id, s.area_id, s.street_id) JOIN company c ON c.area_id = s.id AND c.is_valid = 1 JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.cid = c.id JOIN online_device_alarm a ON a.device_id = db.did AND IFNULL(a.is_valid, 1) = 1 WHERE sa.parent_id = #{areaId} GROUP BY sa.id, sa.name ORDER BY total_num DESC, sa.id LIMIT 10</script>")
    List<WarnTopDataVo> getWarnTopAreaList(@Param(value = "areaId") Long areaId,
                                           @Param(value = "level") Byte levels);

    /**
     * Counts distinct devices under each valid child area of searchVo.areaId. The inner set t
     * carries each device's own, city, county and street area ids, and the LEFT JOIN keeps child
     * areas with no devices at 0. Optional filters narrow t to one company, to a type present in
     * the comma-separated d.type, or to status 1 when isAlarm is true. Children are ordered by
     * order_by, then id.
     */
    @Select("<script>SELECT sa.*, COUNT(DISTINCT t.id) AS device_num FROM sys_area sa LEFT JOIN (SELECT d.id, s.id AS sid, s.city_id, s.area_id AS county_id, s.street_id FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1<if test='searchVo.cid != null'> AND c.id = #{searchVo.cid}</if><if test='searchVo.deviceType != null'> AND FIND_IN_SET(#{searchVo.deviceType}, d.type)</if><if test='searchVo.isAlarm != null and searchVo.isAlarm'> AND d.status = 1</if>) t ON sa.id IN (t.sid, t.city_id, t.county_id, t.street_id) WHERE sa.is_valid = 1 AND sa.parent_id = #{searchVo.areaId} GROUP BY sa.id ORDER BY sa.order_by, sa.id</script>")
    List<OnlineMonitoringAreaCount> getDevicNumList(@Param(value = "searchVo") OnlineMonitoringCountSearchVo searchVo);


    /**
     * Distinct devices bound to valid companies. When isBelongType is true, only companies whose
     * own area is areaId count; otherwise companies in any sub-area count too. A null areaId
     * counts every such device.
     */
    @Select("<script>SELECT COUNT(DISTINCT d.id) FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND <choose><when test='isBelongType != null and isBelongType'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if></script>")
    Integer getDeviceNumByArea(@Param(value = "areaId") Long areaId,
                               @Param(value = "level") Byte level,
                               @Param(value = "isBelongType") Boolean isBelongType
    );

    /**
     * Same count as getDeviceNumByArea, limited to devices with status 1.
     */
    @Select("<script>SELECT COUNT(DISTINCT d.id) FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND <choose><when test='isBelongType != null and isBelongType'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if> AND d.status = 1</script>")
    Integer getDeviceAlarmNumByArea(@Param(value = "areaId") Long areaId,
                                    @Param(value = "level") Byte level,
                                    @Param(value = "isBelongType") Boolean isBelongType);

    /**
     * 根据 id 获取设备详细信息列表
     *
     * @param cid
     * @return
     */
    @Select("<script>SELECT DISTINCT d.* FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1 AND c.id = #{id} ORDER BY d.id</script>")
    List<OnlineDevice> getDetailInfoListById(@Param(value = "id") Long cid);


    //获取超标设备详情
    @Select("<script>SELECT a.ID AS id, a.device_id, a.factor_id, a.data_type, a.alarm_type, a.cases, a.alarm_vdata, a.create_date, a.disarm_time, a.ing FROM online_device_alarm a WHERE IFNULL(a.is_valid, 1) = 1 AND a.device_id = #{vo.deviceId}<if test='vo.factorId != null'> AND a.factor_id = #{vo.factorId}</if><if test='vo.dataType != null'> AND a.data_type = #{vo.dataType}</if><if test='vo.beginMonitorDate != null'> AND a.create_date &gt;= #{vo.beginMonitorDate}</if><if test='vo.endMonitorDate != null'> AND a.create_date &lt;= #{vo.endMonitorDate}</if> ORDER BY a.create_date DESC</script>")
    List<OnlineMonitoringOverDataVo> getDeviceOverDateCountV317(@Param(value = "vo") OnlineMonitoringSearchVo vo);

    /**
     * For each distinct value rounded to four decimals, returns its count and its share of all
     * matching readings as a percentage string, keeping the ten largest values. The subquery
     * repeats every outer filter, so shares are relative to the same selection. For example, 5 of
     * 200 readings at 0.5 gives ROUND(5 * 100 / 200, 2), shown as '2.50%'.
     */
    @Select("<script>SELECT CAST(r.v_data AS DECIMAL(20,4)) AS monitor_data, COUNT(*) AS num, CONCAT(ROUND(COUNT(*) * 100 / (SELECT COUNT(*) FROM online_device_real_data t WHERE t.device_id = #{vo.deviceId} AND IFNULL(t.is_valid, 1) = 1<if test='vo.factorId != null'> AND t.factor_id = #{vo.factorId}</if><if test='vo.dataType != null'> AND t.data_type = #{vo.dataType}</if><if test='vo.beginMonitorDate != null'> AND t.monitor_time &gt;= #{vo.beginMonitorDate}</if><if test='vo.endMonitorDate != null'> AND t.monitor_time &lt;= #{vo.endMonitorDate}</if>), 2), '%') AS rate FROM online_device_real_data r WHERE IFNULL(r.is_valid, 1) = 1 AND r.device_id = #{vo.deviceId}<if test='vo.factorId != null'> AND r.factor_id = #{vo.factorId}</if><if test='vo.dataType != null'> AND r.data_type = #{vo.dataType}</if><if test='vo.beginMonitorDate != null'> AND r.monitor_time &gt;= #{vo.beginMonitorDate}</if><if test='vo.endMonitorDate != null'> AND r.monitor_time &lt;= #{vo.endMonitorDate}</if> GROUP BY CAST(r.v_data AS DECIMAL(20,4)) ORDER BY monitor_data DESC LIMIT 10</script>")
    List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCountV317(@Param(value = "vo") OnlineMonitoringSearchVo vo);

    /**
     * Receives the search object under the name vo, like the V317 queries above.
     */
    List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCountV317New(@Param(value = "vo") OnlineMonitoringSearchVo vo);

    /**
     * Returns real-time data rows for one device, whose id is exposed to the statement as id.
     */
    List<OnlineDeviceRealData> getDataTypeByDeviceId(@Param(value = "id") Long id);

    /**
     * Returns each valid binding that has a camera as a map with the keys deviceId and cameraId.
     * Bindings with a null or empty camera_id are left out.
     */
    @Select("SELECT b.device_id AS deviceId, b.camera_id AS cameraId FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '' ORDER BY b.device_id")
    List<Map<String, String>> getTypes();

    /**
     * Returns one row per device, bound company and monitored factor. The LEFT JOIN to
     * online_monitor_device_factor repeats a device for each factor, and a device with none
     * appears once with null factor fields. ids is a comma-separated string matched with
     * FIND_IN_SET, so '3,7' keeps devices 3 and 7. is_valid is always reported as 1. Newest
     * latest_alarm_date comes first.
     */
    @Select("<script>SELECT d.id, d.device_no AS device_name, d.type, d.status, d.latest_alarm_date, d.update_date AS device_update_time, c.id AS cid, c.name AS company_name, s.province_name, s.city_name, s.area_name, s.street_name, s.area_detail_name, f.factor_id, o.name_ch AS factor_name, f.data_type, f.early_warning, f.alarm_vdata, 1 AS is_valid FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN online_monitor_device_factor f ON f.device_id = d.id LEFT JOIN occupational_risk_factors o ON o.id = f.factor_id WHERE c.is_valid = 1<if test='param.cid != null'> AND c.id = #{param.cid}</if><if test='param.areaId != null'> AND #{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='param.keyword != null and param.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keyword}, '%') OR d.device_no LIKE CONCAT('%', #{param.keyword}, '%'))</if><if test='param.ids != null and param.ids != \"\"'> AND FIND_IN_SET(d.id, #{param.ids})</if> ORDER BY d.latest_alarm_date DESC, d.id, f.factor_id</script>")
    List<OnlineMonitoringDeviceModel> getOnlineMonitoringDeviceList(@Param(value = "param") MonitoringSearchVo param);

    /**
     * @param cid 企业ID
     * @return
     */
    @Select("<script>SELECT b.camera_id, GROUP_CONCAT(DISTINCT b.device_id ORDER BY b.device_id) AS device_ids FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.cid = #{cid} AND b.camera_id IS NOT NULL AND b.camera_id != '' GROUP BY b.camera_id ORDER BY b.camera_id</script>")
    List<OnlineDeviceBindVo> getDevicesByCid(@Param(value = "cid") Long cid);

    /**
     * Returns the device with this id. When factorId or dataType is given, it must also have a
     * factor row matching every given value; with both null the device is returned as long as it
     * exists.
     */
    @Select("<script>SELECT d.* FROM online_device d WHERE d.id = #{param.id}<if test='param.factorId != null or param.dataType != null'> AND EXISTS (SELECT 1 FROM online_monitor_device_factor f WHERE f.device_id = d.id<if test='param.factorId != null'> AND f.factor_id = #{param.factorId}</if><if test='param.dataType != null'> AND f.data_type = #{param.dataType}</if>)</if></script>")
    List<OnlineDevice> getDeviceInfoByParam(@Param(value = "param") OnlineDeviceParam param);

    /**
     * The id strings are exposed to the statement as list.
     */
    List<OnlineMonitoringDeviceModel> getOnlineMonitoringDeviceListByIds(@Param(value = "list") List<String> list);

    /**
     * Uses the same filters as getOnlineMonitoringDeviceList but returns only the matching device
     * ids, as strings, each once.
     */
    @Select("<script>SELECT DISTINCT CAST(d.id AS CHAR) FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1<if test='param.cid != null'> AND c.id = #{param.cid}</if><if test='param.areaId != null'> AND #{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='param.keyword != null and param.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keyword}, '%') OR d.device_no LIKE CONCAT('%', #{param.keyword}, '%'))</if><if test='param.ids != null and param.ids != \"\"'> AND FIND_IN_SET(d.id, #{param.ids})</if></script>")
    List<String> checkAll(@Param(value = "param") MonitoringSearchVo param);

    /**
     * getDeviceNumByArea narrowed to one type, which must appear in the comma-separated d.type
     * list. A null type counts every type.
     */
    @Select("<script>SELECT COUNT(DISTINCT d.id) FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND <choose><when test='isBelongType != null and isBelongType'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='type != null'> AND FIND_IN_SET(#{type}, d.type)</if></script>")
    Integer getDeviceNumByAreaAndDeviceType(@Param(value = "areaId") Long areaId,
                                            @Param(value = "level") Byte level,
                                            @Param(value = "isBelongType") Boolean isBelongType, @Param(value = "type") Integer type);

    /**
     * 获取所有企业的车间报警数据
     *
     * @return
     */
    @MapKey("fid")
    Map<String, OnlineMonitoringWarningModel> getAllOnlineMonitoringWarning();


    /**
     * 获取所有企业的车间图表数据
     *
     * @return
     */
    @MapKey("fid")
    Map<String, OnlineMonitoringWarningModel> getAllOnlineDeviceDataView();

    /**
     * 获取相应企业的车间数据
     *
     * @param dIds
     * @return
     */
    List<OnlineDeviceRealData> getDeviceLastRealData(@Param(value = "dIds") List<Long> dIds);


    /**
     * Deletes only rows whose data_year is the current calendar year, so earlier years stay in
     * place.
     */
    @Delete("DELETE FROM online_monitoring_device_statistic WHERE data_year = YEAR(CURDATE())")
    void deleteOnlineDeviceDataByYear();

    /**
     * Writes the whole list in one multi-row INSERT, storing a null isValid as 1. The unannotated
     * list is exposed as list, which the foreach reads. At least one row is required, because an
     * empty list leaves VALUES with nothing after it.
     */
    @Insert("<script>INSERT INTO online_monitoring_device_statistic (id, data_year, device_id, device_name, type, status, cid, company_name, position, factor_id, factor_name, data_type, early_warning, alarm_vdata, latest_alarm_date, device_access_time, device_update_time, create_date, create_by, update_date, update_by, is_valid, device_info) VALUES <foreach collection='list' item='s' separator=','>(#{s.id}, #{s.dataYear}, #{s.deviceId}, #{s.deviceName}, #{s.type}, #{s.status}, #{s.cid}, #{s.companyName}, #{s.position}, #{s.factorId}, #{s.factorName}, #{s.dataType}, #{s.earlyWarning}, #{s.alarmVdata}, #{s.latestAlarmDate}, #{s.deviceAccessTime}, #{s.deviceUpdateTime}, #{s.createDate}, #{s.createBy}, #{s.updateDate}, #{s.updateBy}, IFNULL(#{s.isValid}, 1), #{s.deviceInfo})</foreach></script>")
    void insertOnlineDeviceData(List<OnlineMonitoringDeviceStatistic> statisticList);

    /**
     * 获取所有要统计的设备数据
     *
     * @return List
     */
    @Select("SELECT d.id, d.device_no AS device_name, d.type, d.status, d.latest_alarm_date, d.update_date AS device_update_time, b.cid, c.name AS company_name, s.province_name, s.city_name, s.area_name, s.street_name, f.factor_id, f.data_type, f.early_warning, f.alarm_vdata, b.is_valid FROM online_device d JOIN online_monitor_device_bind b ON b.device_id = d.id AND b.is_valid = 1 LEFT JOIN company c ON c.id = b.cid LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN online_monitor_device_factor f ON f.device_id = d.id ORDER BY d.id")
    List<OnlineMonitoringDeviceModel> getAllOnlineMonitoringDeviceList();


    /**
     * 由设备区域id和企业id获得对应区域内的设备警告数据,，亦即0、null正常，1告警
     */
    @MapKey("deviceInfo")
    Map<String, OnlineMonitoringDeviceStatistic> getAllOnlineDeviceStatisticData();

    /**
     * 获取设备0、1/2类数量
     */
    @Select("<script>SELECT (SELECT COUNT(DISTINCT c.id) FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND <choose><when test='isCurrent != null and isCurrent'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if> AND FIND_IN_SET('1', d.type)) AS key_dust_company_num, (SELECT COUNT(*) FROM online_device_aiwarning w JOIN company c ON c.id = w.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(w.is_valid, 1) = 1 AND w.data_type = 1<if test='areaId != null'> AND <choose><when test='isCurrent != null and isCurrent'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if>) AS mask_non_standard_num, (SELECT COUNT(DISTINCT a.ID) FROM online_device_alarm a JOIN online_device d ON d.id = a.device_id JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(a.is_valid, 1) = 1 AND FIND_IN_SET('1', d.type)<if test='areaId != null'> AND <choose><when test='isCurrent != null and isCurrent'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if>) AS dust_over_proof</script>")
    OnlineDeviceHomeData getDeviceNum(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("isCurrent") Boolean isCurrent);


    /**
     * Looks at valid companies bound to a device whose type list contains 1. company_num counts
     * all of them, and fc_company_num counts those with a valid online_device_excess row, for
     * param.year when that is given. COUNT(DISTINCT CASE ...) counts each company once, however
     * many devices or bindings it has.
     */
    @Select("<script>SELECT COUNT(DISTINCT c.id) AS company_num, COUNT(DISTINCT CASE WHEN EXISTS (SELECT 1 FROM online_device_excess e WHERE e.cid = c.id AND IFNULL(e.is_valid, 1) = 1<if test='param.year != null'> AND e.year = #{param.year}</if>) THEN c.id END) AS fc_company_num FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1 AND FIND_IN_SET('1', d.type)<if test='param.areaId != null'> AND <choose><when test='param.isCurrent != null and param.isCurrent'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if></script>")
    PneumocoInfo getDeviceCompanyInfo(@Param("param") SearchParam param);

    /**
     * WarnRateParam is the only argument, so its properties are addressed directly by name.
     */
    List<WarnRateModel> warningRatio(WarnRateParam warnRateParam);

    /**
     * Returns, per company, its smallest bound device id with its credit_supervise fields. Only
     * device_id bindings are joined here, not camera bindings. With cids null or empty, every
     * company with a valid binding is returned.
     */
    @Select("<script>SELECT b.cid, MIN(d.id) AS device_id, c.credit_supervise, c.credit_supervise_source FROM online_monitor_device_bind b JOIN online_device d ON d.id = b.device_id JOIN company c ON c.id = b.cid WHERE b.is_valid = 1<if test='cids != null and cids.size() > 0'> AND b.cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if> GROUP BY b.cid, c.credit_supervise, c.credit_supervise_source</script>")
    List<OnlineDeviceCreditSupervise> getHasJcJkDeviceCid(@Param("cids") List<Long> cids);

    /**
     * Returns the distinct ids of valid companies bound to a device whose type list contains 1.
     * SearchParam is the only argument, so areaId, isCurrent and cid are read from it directly.
     * isCurrent chooses between a direct area match and a match at any level.
     */
    @Select("<script>SELECT DISTINCT c.id FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1 AND FIND_IN_SET('1', d.type)<if test='areaId != null'> AND <choose><when test='isCurrent != null and isCurrent'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='cid != null'> AND c.id = #{cid}</if></script>")
    List<Long> getFcOnlineMonitorCount(SearchParam searchParam);

    /**
     * Reads the company's location fields by id alone, with no device or validity check, and
     * returns null when the id is unknown.
     */
    @Select("SELECT c.id AS cid, c.name AS company_name, c.work_address AS company_address, c.area_id, c.lng, c.lat FROM company c WHERE c.id = #{cid}")
    OnlineMonitoringCount getDeviceInfoByCid(@Param("cid") Long cid);

    /**
     * 摄像头关联的dtu
     */
    @Select("<script>SELECT d.* FROM online_device d WHERE EXISTS (SELECT 1 FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.device_id = d.id AND b.camera_id = #{cameraId}) ORDER BY d.id</script>")
    List<OnlineDevice> getDtuListByCameraId(@Param("cameraId") Long cameraId);

    /**
     * Returns the lowest-id device with this number. When cid is given, the device must also be
     * bound to that company, as a device or as a camera. Returns null when nothing matches.
     */
    @Select("<script>SELECT d.* FROM online_device d WHERE d.device_no = #{deviceNo}<if test='cid != null'> AND EXISTS (SELECT 1 FROM (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db WHERE db.did = d.id AND db.cid = #{cid})</if> ORDER BY d.id LIMIT 1</script>")
    OnlineDevice getByDeviceNo(@Param("deviceNo") String deviceNo, @Param("cid") Long cid);

    /**
     * Returns the device only if it is bound to the company, either directly or as a camera, and
     * null otherwise. deviceId arrives as a String and is compared with d.id by the database.
     */
    @Select("<script>SELECT d.* FROM online_device d WHERE d.id = #{deviceId} AND EXISTS (SELECT 1 FROM (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db WHERE db.did = d.id AND db.cid = #{cid}) LIMIT 1</script>")
    OnlineDevice getByDeviceIdAndCid(@Param("cid") Long cid, @Param("deviceId") String deviceId);

    /**
     * 更新设备和摄像头信息，版本号不是 oldVersion 时不更新
     */
    @Update("<script>UPDATE online_device<set><if test='device.status != null'>status = #{device.status},</if><if test='device.type != null'>type = #{device.type},</if><if test='device.latestAlarmDate != null'>latest_alarm_date = #{device.latestAlarmDate},</if><if test='device.appId != null'>app_id = #{device.appId},</if><if test='device.appSecret != null'>app_secret = #{device.appSecret},</if><if test='device.deviceNo != null'>device_no = #{device.deviceNo},</if><if test='device.videoAddress != null'>video_address = #{device.videoAddress},</if>version = IFNULL(version, 0) + 1, update_date = IFNULL(#{device.updateDate}, NOW())</set> WHERE id = #{device.id}<if test='oldVersion != null'> AND IFNULL(version, 0) = #{oldVersion}</if></script>")
    int updateDeviceInfo(@Param("device") OnlineDevice device, @Param("oldVersion") Long oldVersion);

    /**
     * 企业的在线摄像头数
     */
    @Select("<script>SELECT COUNT(DISTINCT d.id) FROM online_device d JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1 AND c.id = #{cid} AND FIND_IN_SET('3', d.type)</script>")
    int countCameraByCid(@Param("cid") Long cid);

    /**
     * 新增或更新设备，报警设置只新增
     */
    @Insert("INSERT INTO online_device (id, status, type, latest_alarm_date, app_id, app_secret, device_no, video_address, version, update_date) VALUES (#{id}, #{status}, #{type}, #{latestAlarmDate}, #{appId}, #{appSecret}, #{deviceNo}, #{videoAddress}, 0, NOW()) ON DUPLICATE KEY UPDATE status = IFNULL(VALUES(status), status), type = IFNULL(VALUES(type), type), app_id = IFNULL(VALUES(app_id), app_id), app_secret = IFNULL(VALUES(app_secret), app_secret), device_no = IFNULL(VALUES(device_no), device_no), video_address = IFNULL(VALUES(video_address), video_address), version = IFNULL(version, 0) + 1, update_date = NOW()")
    @Options(useGeneratedKeys = true, keyProperty = "id")
    void saveOrUpdateDevice(OnlineDeviceVo onlineDeviceVo);

    /**
     * 修改设备编号；给出企业时只改该企业绑定的设备
     */
    @Update("<script>UPDATE online_device d SET d.device_no = #{deviceNo}, d.version = IFNULL(d.version, 0) + 1, d.update_date = NOW() WHERE d.id = #{deviceId}<if test='cid != null'> AND EXISTS (SELECT 1 FROM (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db WHERE db.did = d.id AND db.cid = #{cid})</if></script>")
    int updateDeviceNo(OnlineDeviceUpdateNoVo onlineDeviceUpdateNoVo);

    /**
     * 修改设备运行状态；给出企业时只改该企业绑定的设备
     */
    @Update("<script>UPDATE online_device d SET d.status = #{state.status}, d.update_date = NOW() WHERE d.id = #{deviceId}<if test='cid != null'> AND EXISTS (SELECT 1 FROM (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db WHERE db.did = d.id AND db.cid = #{cid})</if></script>")
    void updatestate(@Param("state") OnlineDeviceStateVo stateVo, @Param("deviceId") Long deviceId, @Param("cid") Long cid);

    /**
     * Inserts one binding of the camera, per device that exists in online_device and is listed in
     * the comma-separated deviceIds, storing the id as text. NOT EXISTS skips pairs that already
     * have a valid binding, so repeating the call adds nothing. Listed ids with no online_device
     * row are skipped.
     */
    @Insert("<script>INSERT INTO online_monitor_device_bind (cid, camera_id, device_id, create_date, update_date, is_valid) SELECT #{cid}, #{bind.cameraId}, CAST(d.id AS CHAR), NOW(), NOW(), 1 FROM online_device d WHERE FIND_IN_SET(d.id, #{bind.deviceIds}) AND NOT EXISTS (SELECT 1 FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.cid = #{cid} AND b.camera_id = #{bind.cameraId} AND b.device_id = d.id)</script>")
    void bindDevice(@Param("bind") OnlineDeviceBindVo bindVo, @Param("cid") Long cid, @Param("areaId") Long areaId);

    /**
     * Merges two daily series with UNION ALL. Each data_type 1 AI warning adds 1 to not_mask_num
     * and each excess record adds 1 to over_density_num, summed per label. With neither beginDate
     * nor endDate, the range starts on the first day of the current month. endDate covers its
     * whole day. Days with no event in either source do not appear.
     */
    @Select("<script>SELECT t.label, SUM(t.m) AS not_mask_num, SUM(t.o) AS over_density_num FROM (SELECT DATE_FORMAT(w.find_time, '%Y-%m-%d') AS label, 1 AS m, 0 AS o FROM online_device_aiwarning w JOIN company c ON c.id = w.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(w.is_valid, 1) = 1 AND w.data_type = 1<if test='param.areaId != null'> AND <choose><when test='param.isCurrent != null and param.isCurrent'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='param.beginDate != null'> AND w.find_time &gt;= #{param.beginDate}</if><if test='param.endDate != null'> AND w.find_time &lt; DATE_ADD(#{param.endDate}, INTERVAL 1 DAY)</if><if test='param.beginDate == null and param.endDate == null'> AND w.find_time &gt;= DATE_FORMAT(CURDATE(), '%Y-%m-01')</if> UNION ALL SELECT DATE_FORMAT(e.start_time, '%Y-%m-%d'), 0, 1 FROM online_device_excess e JOIN company c ON c.id = e.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(e.is_valid, 1) = 1<if test='param.areaId != null'> AND <choose><when test='param.isCurrent != null and param.isCurrent'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='param.beginDate != null'> AND e.start_time &gt;= #{param.beginDate}</if><if test='param.endDate != null'> AND e.start_time &lt; DATE_ADD(#{param.endDate}, INTERVAL 1 DAY)</if><if test='param.beginDate == null and param.endDate == null'> AND e.start_time &gt;= DATE_FORMAT(CURDATE(), '%Y-%m-01')</if>) t GROUP BY t.label ORDER BY t.label</script>")
    List<PneumocoChartData> pneumoconiosisChartData(@Param("param") SearchParam searchParam);

    /**
     * 某类预警（individual 个体、ventilator 通风、equipment 设备）的预警比率数据
     */
    @Select("<script><choose><when test='type == \"individual\"'>SELECT COUNT(*) FROM online_device_aiwarning w JOIN company c ON c.id = w.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(w.is_valid, 1) = 1<if test='param.areaId != null'> AND <choose><when test='param.isCurrent != null and param.isCurrent'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='param.startDate != null'> AND w.find_time &gt;= #{param.startDate}</if><if test='param.endDate != null'> AND w.find_time &lt; DATE_ADD(#{param.endDate}, INTERVAL 1 DAY)</if> UNION ALL SELECT COUNT(DISTINCT w.cid) FROM online_device_aiwarning w JOIN company c ON c.id = w.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(w.is_valid, 1) = 1<if test='param.areaId != null'> AND <choose><when test='param.isCurrent != null and param.isCurrent'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='param.startDate != null'> AND w.find_time &gt;= #{param.startDate}</if><if test='param.endDate != null'> AND w.find_time &lt; DATE_ADD(#{param.endDate}, INTERVAL 1 DAY)</if></when><otherwise>SELECT COUNT(DISTINCT a.ID) FROM online_device_alarm a JOIN online_device d ON d.id = a.device_id JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(a.is_valid, 1) = 1 AND <choose><when test='type == \"ventilator\"'>(FIND_IN_SET('0', d.type) OR FIND_IN_SET('1', d.type))</when><otherwise>NOT (FIND_IN_SET('0', d.type) OR FIND_IN_SET('1', d.type))</otherwise></choose><if test='param.areaId != null'> AND <choose><when test='param.isCurrent != null and param.isCurrent'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='param.startDate != null'> AND a.create_date &gt;= #{param.startDate}</if><if test='param.endDate != null'> AND a.create_date &lt; DATE_ADD(#{param.endDate}, INTERVAL 1 DAY)</if> UNION ALL SELECT COUNT(DISTINCT a.device_id) FROM online_device_alarm a JOIN online_device d ON d.id = a.device_id JOIN (SELECT b.cid, b.device_id AS did FROM online_monitor_device_bind b WHERE b.is_valid = 1 UNION SELECT b.cid, b.camera_id FROM online_monitor_device_bind b WHERE b.is_valid = 1 AND b.camera_id IS NOT NULL AND b.camera_id != '') db ON db.did = d.id JOIN company c ON c.id = db.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(a.is_valid, 1) = 1 AND <choose><when test='type == \"ventilator\"'>(FIND_IN_SET('0', d.type) OR FIND_IN_SET('1', d.type))</when><otherwise>NOT (FIND_IN_SET('0', d.type) OR FIND_IN_SET('1', d.type))</otherwise></choose><if test='param.areaId != null'> AND <choose><when test='param.isCurrent != null and param.isCurrent'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='param.startDate != null'> AND a.create_date &gt;= #{param.startDate}</if><if test='param.endDate != null'> AND a.create_date &lt; DATE_ADD(#{param.endDate}, INTERVAL 1 DAY)</if></otherwise></choose></script>")
    List<Long> warningRatioByType(@Param("param") WarnRateParam warnRateParam, @Param("type") String type);
}
