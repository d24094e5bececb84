package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import org.apache.ibatis.annotations.Insert;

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
    List<OnlineDevice> getDeviceInfoPage(@Param(value = "areaId") Long areaId,
                                         @Param(value = "areaLevel") Byte areaLevel,
                                         @Param(value = "device") OnlineDevice device);

    /**
     * @description 获取公司列表
     */
    List<OnlineMonitoringCount> getDeviceCompanyList(@Param(value = "areaId") Long areaId,
                                                     @Param(value = "areaLevel") Byte areaLevel);

    /**
     * The unannotated search vo exposes its properties to the SQL directly by name.
     */
    List<OnlineMonitoringDataVo> getDeviceMOnitoringDate(OnlineMonitoringSearchVo searchVo);

    /**
     * @description 通过ID获取设备详细信息
     */
    OnlineDevice getDetailInfoById(@Param(value = "id") Long id);

    /**
     * @description 获取超标设备详情
     */
    List<OnlineMonitoringOverDataVo> getDeviceOverDateCount(@Param(value = "deviceId") Long cid);

    /**
     * @description 获取超大值设备详情
     */
    List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCount(@Param(value = "deviceId") Long cid);


    /**
     * The Java parameter is levels, but the SQL sees it as level.
     */
    List<WarnTopDataVo> getWarnTopComList(@Param(value = "areaId") Long areaId,
                                          @Param(value = "level") Byte levels);

    /**
     * Same binding as getWarnTopComList: levels is exposed to the SQL as level.
     */
    List<WarnTopDataVo> getWarnTopAreaList(@Param(value = "areaId") Long areaId,
                                           @Param(value = "level") Byte levels);

    /**
     * Bound as searchVo, so every field in the SQL needs the searchVo prefix.
     */
    List<OnlineMonitoringAreaCount> getDevicNumList(@Param(value = "searchVo") OnlineMonitoringCountSearchVo searchVo);


    /**
     * This returns a boxed Integer. MyBatis gives null rather than 0 if the query yields no row,
     * so unboxing needs a guard.
     */
    Integer getDeviceNumByArea(@Param(value = "areaId") Long areaId,
                               @Param(value = "level") Byte level,
                               @Param(value = "isBelongType") Boolean isBelongType
    );

    /**
     * Same parameters and null-on-no-row behaviour as getDeviceNumByArea.
     */
    Integer getDeviceAlarmNumByArea(@Param(value = "areaId") Long areaId,
                                    @Param(value = "level") Byte level,
                                    @Param(value = "isBelongType") Boolean isBelongType);

    /**
     * 根据 id 获取设备详细信息列表
     *
     * @param cid
     * @return
     */
    List<OnlineDevice> getDetailInfoListById(@Param(value = "id") Long cid);


    //获取超标设备详情
    List<OnlineMonitoringOverDataVo> getDeviceOverDateCountV317(@Param(value = "vo") OnlineMonitoringSearchVo vo);

    /**
     * Bound as vo. The V317New variant takes the identical argument, so switching between them
     * changes only the method called.
     */
    List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCountV317(@Param(value = "vo") OnlineMonitoringSearchVo vo);

    List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCountV317New(@Param(value = "vo") OnlineMonitoringSearchVo vo);

    /**
     * The device key is bound as id.
     */
    List<OnlineDeviceRealData> getDataTypeByDeviceId(@Param(value = "id") Long id);

    /**
     * No arguments. Each row comes back as a map keyed by column label.
     */
    List<Map<String, String>> getTypes();

    /**
     * The search vo is bound as param, so SQL fields use that prefix.
     */
    List<OnlineMonitoringDeviceModel> getOnlineMonitoringDeviceList(@Param(value = "param") MonitoringSearchVo param);

    /**
     * @param cid 企业ID
     * @return
     */
    List<OnlineDeviceBindVo> getDevicesByCid(@Param(value = "cid") Long cid);

    /**
     * Bound as param. The list is empty, not null, when nothing matches.
     */
    List<OnlineDevice> getDeviceInfoByParam(@Param(value = "param") OnlineDeviceParam param);

    /**
     * Ids are passed as strings and bound as list.
     */
    List<OnlineMonitoringDeviceModel> getOnlineMonitoringDeviceListByIds(@Param(value = "list") List<String> list);

    /**
     * Takes the same param binding as getOnlineMonitoringDeviceList and returns plain string
     * values.
     */
    List<String> checkAll(@Param(value = "param") MonitoringSearchVo param);

    /**
     * Like getDeviceNumByArea, with type added as an extra filter. The boxed result can likewise
     * be null.
     */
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
     * Takes no arguments, so which rows are removed is decided entirely in the SQL and callers
     * cannot narrow it.
     */
    @Delete("DELETE FROM online_monitoring_device_statistic WHERE data_year = YEAR(CURDATE())")
    void deleteOnlineDeviceDataByYear();

    /**
     * A single unannotated List, so the SQL iterates it as list or collection.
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
    OnlineDeviceHomeData getDeviceNum(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("isCurrent") Boolean isCurrent);


    /**
     * Bound as param and mapped to a single object, so more than one matching row makes MyBatis
     * throw.
     */
    PneumocoInfo getDeviceCompanyInfo(@Param("param") SearchParam param);

    /**
     * The unannotated WarnRateParam exposes its properties directly to the SQL.
     */
    List<WarnRateModel> warningRatio(WarnRateParam warnRateParam);

    /**
     * The company ids are bound as cids.
     */
    @Select("<script>SELECT b.cid, MIN(d.id) AS device_id, c.credit_supervise, c.credit_supervise_source FROM online_monitor_device_bind b JOIN online_device d ON d.id = b.device_id JOIN company c ON c.id = b.cid WHERE b.is_valid = 1<if test='cids != null and cids.size() > 0'> AND b.cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if> GROUP BY b.cid, c.credit_supervise, c.credit_supervise_source</script>")
    List<OnlineDeviceCreditSupervise> getHasJcJkDeviceCid(@Param("cids") List<Long> cids);

    /**
     * The unannotated SearchParam exposes its properties directly. Only a list of Long values is
     * returned.
     */
    List<Long> getFcOnlineMonitorCount(SearchParam searchParam);

    OnlineMonitoringCount getDeviceInfoByCid(@Param("cid") Long cid);

    /**
     * 摄像头关联的dtu
     */
    List<OnlineDevice> getDtuListByCameraId(@Param("cameraId") Long cameraId);

    OnlineDevice getByDeviceNo(@Param("deviceNo") String deviceNo, @Param("cid") Long cid);

    OnlineDevice getByDeviceIdAndCid(@Param("cid") Long cid, @Param("deviceId") String deviceId);

    /**
     * 更新设备和摄像头信息，版本号不是 oldVersion 时不更新
     */
    int updateDeviceInfo(@Param("device") OnlineDevice device, @Param("oldVersion") Long oldVersion);

    /**
     * 企业的在线摄像头数
     */
    int countCameraByCid(@Param("cid") Long cid);

    /**
     * 新增或更新设备，报警设置只新增
     */
    void saveOrUpdateDevice(OnlineDeviceVo onlineDeviceVo);

    int updateDeviceNo(OnlineDeviceUpdateNoVo onlineDeviceUpdateNoVo);

    void updatestate(@Param("state") OnlineDeviceStateVo stateVo, @Param("deviceId") Long deviceId, @Param("cid") Long cid);

    void bindDevice(@Param("bind") OnlineDeviceBindVo bindVo, @Param("cid") Long cid, @Param("areaId") Long areaId);

    List<PneumocoChartData> pneumoconiosisChartData(@Param("param") SearchParam searchParam);

    /**
     * 某类预警（individual 个体、ventilator 通风、equipment 设备）的预警比率数据
     */
    List<Long> warningRatioByType(@Param("param") WarnRateParam warnRateParam, @Param("type") String type);
}
