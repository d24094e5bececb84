/*
 * Checks batches of uploaded numeric monitoring readings against each device's per-factor alarm
 * settings. It records pre-alarms, opens an over-limit alarm after a configured number of
 * consecutive exceedances, and closes open alarms once readings fall back. handleOnlineMonitorData
 * filters the batch and groups it by device, then calls handleAlarmInfo once per device; each call
 * fills two shared lists of alarms and alarm logs. The lists are then inserted and passed to
 * updateDeviceStatu. Consecutive counts live only in an in-memory map keyed by device, factor and
 * data type. The open over-limit alarm for the same key is cached through redisClient and reloaded
 * from the database on a cache miss, and clearIngAlarmCacheByDeviceId lets callers drop those
 * entries.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring.syncdata;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorDeviceFactorService;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineDeviceMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmLog;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceRealData;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.AlarmCondition;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAlarmSettingModel;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmLogService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
import cn.belrilia.snowflake.IdWorker;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.LongAdder;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 处理定时任务上传的数据
 */
@Service
@Transactional(readOnly = true)
public class OnlineDeviceAlarmTaskServiceImpl{

    protected Logger logger = LoggerFactory.getLogger("onlinemonitorlogger");

    @Autowired
    private IOnlineDeviceService onlineDeviceService;
    @Autowired
    private IOnlineDeviceAlarmService onlineDeviceAlarmService;
    @Autowired
    private IOnlineDeviceAlarmLogService onlineDeviceAlarmLogService;
    @Autowired
    private IOnlineMonitorDeviceFactorService deviceFactorService;

    /**
     * Stamped on every alarm built here as its seq; an empty string when the property is absent.
     */
    @Value("${cron.onlineMonitorTask.seq:}")
    private String onlineMonitorTaskSeq;

    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;
    @Autowired
    protected IdWorker idworker;
    @Autowired
    private RedisClient redisClient;

    /**
     * 设备id+因素id+数据类型 -> 连续超标次数
     */
    private ConcurrentHashMap<String, LongAdder> alarmDeviceCountMap = new ConcurrentHashMap<>();
    /**
     * Prefix for cached open alarms, giving keys such as "ingAlarmCache:10:5:3" for device 10,
     * factor 5, data type 3.
     */
    private static final String ING_ALARM_CACHE_NAME = "ingAlarmCache";
    /**
     * Cache name under which each harm factor id's alarm case is stored, so the remote factor
     * service is consulted only on a miss.
     */
    private static final String HARMID_CASE_CACHE_NAME = "harmid:alarmcase";


    /**
     * 处理就收数据之后的监测数据
     * @param realTimeDataList 有效监测数据
     */
    @Transactional(readOnly = false,propagation = Propagation.REQUIRED)
    public void handleOnlineMonitorData(List<OnlineDeviceRealData> realTimeDataList){

        logger.info("处理实时采集数据报警任务：{}",Thread.currentThread().getName());
        
        // An empty batch returns before any cache or database work.
        if(CollectionUtils.isEmpty(realTimeDataList)){
            return;
        }

        // 查询数据库中上传的设备缓存对象
        List<OnlineDevice> dbOnlineDevice = onlineDeviceService.getCacheOnlineDeviceList(null);
        // The device list is only checked for emptiness here; with no devices at all, the whole
        // batch is dropped.
        if(CollectionUtils.isEmpty(dbOnlineDevice)){
            return;
        }

        // Readings with a blank or non-numeric value are dropped with a warning, so later
        // BigDecimal parsing of vData cannot fail.
        List<OnlineDeviceRealData> effectiveRealDataList = realTimeDataList.stream().filter(f -> {
            if (!StringUtils.isBlank(f.getVData()) && StringUtils.isNumber(f.getVData())) {
                return StringUtils.isNumber(f.getVData());
            } else {
                logger.warn("监测数据为空，不记录， OnlineDeviceRealData：{}", JSON.toJSONString(f));
                return false;
            }
        }).collect(Collectors.toList());

        if(CollectionUtils.isNotEmpty(effectiveRealDataList)){

            List<OnlineDeviceAlarmLog> alarmLogResultList = new ArrayList<>();
            List<OnlineDeviceAlarm> alarmResultList = new ArrayList<>();

            // 按设备id分组 检查报警
            Map<Long, List<OnlineDeviceRealData>> deviceIdGroupMap = effectiveRealDataList.stream().filter(f -> f.getDeviceId() != null).collect(Collectors.groupingBy(OnlineDeviceRealData::getDeviceId));
            if(MapUtils.isNotEmpty(deviceIdGroupMap)){

                Set<Long> deviceIdSet = deviceIdGroupMap.keySet();
                for (Long deviceId : deviceIdSet) {

                    List<OnlineDeviceRealData> onlineDeviceRealDataList = deviceIdGroupMap.get(deviceId);
                    // Every device appends into the same two lists, so one insert below covers the
                    // whole batch.
                    handleAlarmInfo(onlineDeviceRealDataList, alarmResultList, alarmLogResultList);

                }


            }

            // Logs are inserted before alarms. Each log already carries its alarm's id, because
            // idworker assigns ids when the alarm object is built.
            onlineDeviceAlarmLogService.insertAlarmLogDatas(alarmLogResultList);
            onlineDeviceAlarmService.insertAlarmDatas(alarmResultList);

            // 修改设备状态
            updateDeviceStatu(alarmResultList);

        }


    }

    /**
     * 获取key
     */
    private String getCacheKey(Long deviceId, Long factorId, Integer dataType) {

        // Null parts become empty strings but keep their separators, e.g. device 10, factor 5,
        // null data type gives "10:5:".
        String s1 = deviceId == null ? "" : deviceId.toString();
        String s2 = factorId == null ? "" : factorId.toString();
        String s3 = dataType == null ? "" : dataType.toString();

        return s1 + ":" + s2 + ":" + s3;
    }

    /**
     * 修改设备对象的状态
     */
    public void updateDeviceStatu(List<OnlineDeviceAlarm> alarmResultList){

        // Several alarms for one device collapse into a single update row keyed by device id.
        Map<Long, OnlineDevice> onlineDeviceMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(alarmResultList)) {
            for (OnlineDeviceAlarm onlineDeviceAlarm : alarmResultList) {
                // Status starts at 1 while the device has an open over-limit alarm, so a batch that
                // gives it only pre-alarms does not clear it.
                OnlineDevice device = onlineDeviceMap.computeIfAbsent(onlineDeviceAlarm.getDeviceId(), k -> {
                    OnlineDevice d = new OnlineDevice();
                    d.setStatus((byte) (onlineDeviceAlarmService.getDbIngAlarm(k, 2, null) == null ? 0 : 1));
                    d.setId(onlineDeviceAlarm.getDeviceId());
                    return d;
                });

                device.setLatestAlarmDate(new Date());

                // Only over-limit alarms (ing true) raise the status to 1. Pre-alarms keep
                // whatever status the map entry started with.
                if (onlineDeviceAlarm.getIng()) {
                    device.setStatus((byte) 1);
                }

            }

            List<OnlineDevice> deviceList = new ArrayList<>(onlineDeviceMap.values());
            // One update by primary key is sent through OnlineDeviceMapper for each distinct
            // device in the batch.
            onlineDeviceService.batchUpdateOrInsert(deviceList, OnlineDeviceMapper.class, (item, d) -> d.updateByPrimaryKeySelective(item));
        }

    }


    /**
     * 根据设备和监测数据信息，获取报警信息、报警日志信息
     * @param realTimeData 上传监测数据
     * @param alarmResultList 存储最终入库的报警信息
     * @param alarmLogResultList 存储最终入库的报警日志信息
     */
    private void handleAlarmInfo(List<OnlineDeviceRealData> realTimeData,
                                 List<OnlineDeviceAlarm> alarmResultList,
                                 List<OnlineDeviceAlarmLog> alarmLogResultList){
        // All readings in the list share one device id, since the caller grouped them by it.
        if(CollectionUtils.isEmpty(realTimeData) || realTimeData.get(0).getDeviceId() == null){
            return;
        }

        // 某个设备实时数据信息
        Long deviceId = realTimeData.get(0).getDeviceId();
        // 检查设备是否存在
        List<OnlineDevice> onlineDeviceList = onlineDeviceService.getCacheOnlineDeviceList(deviceId);
        // Readings whose device is not found in the device cache are skipped with an error log.
        if (CollectionUtils.isEmpty(onlineDeviceList)) {
            logger.error("获得监测数据中的设备id 在设备表中不存在， deviceId:{}", deviceId);
            return;
        }

        // 校验设备报警数据中每个监测项factorId是否重复
        {
            // 相同的设备相同的factorId只存在一条数据
            Map<String, List<OnlineDeviceRealData>> groupMap = realTimeData.stream()
                    .collect(Collectors.groupingBy(k -> {
                            String deviceIdStr = k.getDeviceId() == null ? "" : k.getDeviceId().toString();
                            String factorIdStr = k.getFactorId() == null ? "" : k.getFactorId().toString();
                            String dataTypeStr = k.getDataType() == null ? "" : k.getDataType().toString();

                            // Parts are joined without separators; this key is used only to detect
                            // duplicates for logging.
                            return deviceIdStr + factorIdStr + dataTypeStr;

                    }));

            if (MapUtils.isNotEmpty(groupMap)) {

                Collection<List<OnlineDeviceRealData>> values = groupMap.values();
                if(CollectionUtils.isNotEmpty(values)){

                    for (List<OnlineDeviceRealData> value : values) {

                        // Duplicates are only logged: every row, duplicates included, is still
                        // evaluated in the loop below.
                        if(value.size() > 1){
                            logger.error("上传实时数据有误：上传数据存在多条同factorId和同dataType 的数据");
                        }

                    }

                }
            }

        }


        // 获取该设备报警设置表中报警信息
        OnlineDevice onlineDevice = onlineDeviceList.get(0);
        onlineDevice.getType();
        List<OnlineDeviceAlarmSettingModel> deviceAlarmSettingModels = deviceFactorService.getWarnInfoByDeviceId(deviceId);
        // map<factorId+dataType,setting>
        Map<String, OnlineDeviceAlarmSettingModel> deviceFactorSettingMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(deviceAlarmSettingModels)) {
            // Keys are factorId followed by dataType, e.g. factor 5 and data type 3 give "53".
            // Collectors.toMap throws IllegalStateException if two settings produce the same key.
            deviceFactorSettingMap = deviceAlarmSettingModels.stream().collect(
                    Collectors.toMap(
                            k -> {
                                String dataType = k.getDataType() == null ? "" : k.getDataType().toString();
                                return k.getFactorId().toString() + dataType;
                            },
                            v -> v));
        }

        // 循环监测值 判断报警
        for (OnlineDeviceRealData realTimeDatum : realTimeData) {

            Long factorId = realTimeDatum.getFactorId();
            Integer dataType = realTimeDatum.getDataType();
            // A reading without a factor id cannot be matched to a setting and is skipped.
            if (factorId == null) {
                logger.warn("设备：{}的监测数据缺少危害因素id", deviceId);
                continue;
            }
            // Must build the same key as the settings map above.
            String mapKey = factorId.toString() + (dataType == null ? "" : dataType.toString());
            if(!deviceFactorSettingMap.containsKey(mapKey)){
                logger.warn("设备：{}的危害因素id:{}没有设置报警", deviceId, mapKey);
                continue;
            }

            OnlineDeviceAlarmSettingModel  alarmSettingModel = deviceFactorSettingMap.get(mapKey);

            String earlyWarning = alarmSettingModel.getEarlyWarning();
            String alarmVdata = alarmSettingModel.getAlarmVdata();
            // standard is the number of consecutive readings at or above the alarm value needed
            // before an alarm opens.
            Integer alarmCount = alarmSettingModel.getStandard();

            // Settings missing either threshold or the count are skipped. Non-numeric thresholds
            // would make the BigDecimal constructors below throw NumberFormatException.
            if(StringUtils.isBlank(earlyWarning) || StringUtils.isBlank(alarmVdata) || alarmCount == null){
                logger.warn("设备：{}的危害因素id:{}，设置的数据有误：{}", deviceId, factorId, alarmSettingModel.toString());
                continue;
            }

            BigDecimal dataValueBig = new BigDecimal(realTimeDatum.getVData());
            BigDecimal alarmValue = new BigDecimal(alarmVdata);
            BigDecimal preAlarmValue = new BigDecimal(earlyWarning);

            // 获得缓存中该设备ing的配置报警 理论只有已给 可能为null
            OnlineDeviceAlarm ingAlarm = getTaskIngAlarmByDevice(onlineDevice, factorId, dataType);

            // 当前这次检测判断是否需要重新报警 当设置的报警值发生变化
            if(ingAlarm != null && StringUtils.isNotBlank(ingAlarm.getAlarmVdata())){

                // compareTo ignores scale, so "50" and "50.0" count as the same threshold and do
                // not trigger a re-alarm.
                BigDecimal ingAlarmValueBig = new BigDecimal(ingAlarm.getAlarmVdata());
                if(alarmValue.compareTo(ingAlarmValueBig) != 0){

                    logger.warn("重新修改了报警阈值, 重新报警--");

                    // 关闭当前的报警
                    ingAlarm.setAlarmReason("修改报警阈值");
                    // The open alarm is closed and its cache entry dropped, but the consecutive
                    // counter is kept, so earlier exceedances still count toward the new
                    // threshold.
                    onlineDeviceAlarmService.closeAlarm(ingAlarm, true);
                    // 删除缓存
                    delAlarm(getCacheKey(deviceId, factorId, dataType));

                    // 表示当前没有正在报警的
                    ingAlarm = null;


                }
            }

            // 四舍五入保留小数1位
            if (Objects.equals(factorId, 567L)) {
                // Only factor id 567 is rounded to one decimal half-up, e.g. 85.25 becomes 85.3.
                // The rounded value is what gets compared and logged.
                dataValueBig = dataValueBig.setScale(1, BigDecimal.ROUND_HALF_UP);
            }

            // An alarm object is built for every reading, but it is stored only in the pre-alarm
            // branch or when an over-limit alarm first opens.
            OnlineDeviceAlarm alarm = new OnlineDeviceAlarm();
            alarm.setDeviceId(onlineDevice.getId());
            alarm.setCases(getAlarmCaseByHarmId(factorId));
            alarm.setId(idworker.nextId());

            alarm.setFactorId(factorId);
            alarm.setIng(false);
            alarm.setDataType(dataType);
            alarm.setSeq(onlineMonitorTaskSeq);

            // The alarm threshold is checked before the pre-alarm threshold, so a value at or
            // above both counts as over-limit.
            if(dataValueBig.compareTo(alarmValue) >= 0){

                // 连续次数累计+1
                LongAdder longAdder = alarmDeviceCountMap.computeIfAbsent(getCacheKey(deviceId, factorId, dataType), v -> new LongAdder());
                longAdder.increment();

                // 存储的alarm阈值统一 var 就是超过实际报警
                alarm.setIng(true);
                // Stored without trailing zeros, e.g. 50.00 becomes "50", matching what the
                // threshold-change check above compares against.
                alarm.setAlarmVdata(alarmValue.stripTrailingZeros().toPlainString());
                alarm.setAlarmType(2);

                // 达到告警条件 并且当前没有正在报警的才要新增
                if (longAdder.intValue() >= alarmCount.intValue() && ingAlarm == null) {

                    ingAlarm = alarm;

                    // 存入缓存
                    redisClient.set(ING_ALARM_CACHE_NAME + ":" + getCacheKey(deviceId, factorId, dataType), alarm);
                    alarmResultList.add(alarm);

                }

                // Logs attach to the open alarm, either the cached one or the one just created.
                // Exceedances before the count is reached leave no log.
                if (ingAlarm != null) {
                    OnlineDeviceAlarmLog log = new OnlineDeviceAlarmLog();
                    log.setVData(dataValueBig.doubleValue());
                    log.setAlarmId(ingAlarm.getId());
                    log.setCreateDate(new Date());
                    alarmLogResultList.add(log);
                }


            }else if(dataValueBig.compareTo(preAlarmValue) >= 0) {

                // 累计次数清零
                alarmDeviceCountMap.computeIfAbsent(getCacheKey(deviceId, factorId, dataType), v -> new LongAdder()).reset();
                // 删除缓存
                delAlarm(getCacheKey(deviceId, factorId, dataType));

                // 正好在预警区间也要记录log
                alarm.setAlarmVdata(preAlarmValue.stripTrailingZeros().toPlainString());
                alarm.setAlarmType(1);
                // Each reading in the warning band adds its own type-1 alarm row and log. These
                // are not merged with earlier pre-alarms.
                alarmResultList.add(alarm);

                OnlineDeviceAlarmLog log = new OnlineDeviceAlarmLog();
                log.setVData(dataValueBig.doubleValue());
                log.setAlarmId(alarm.getId());
                log.setCreateDate(new Date());
                alarmLogResultList.add(log);

                // 取消之前的报警
                if (ingAlarm != null) {
                    ingAlarm.setAlarmReason("监测值未超过报警阈值");
                    ingAlarm.setIng(false);
                    // The open over-limit alarm is closed because the value fell below the alarm
                    // threshold.
                    onlineDeviceAlarmService.closeAlarm(ingAlarm, true);
                }

                delAlarm(getCacheKey(deviceId, factorId, dataType));

            }else{

                // 累计次数清零
                alarmDeviceCountMap.computeIfAbsent(getCacheKey(deviceId, factorId, dataType), v -> new LongAdder()).reset();
                // 删除缓存
                delAlarm(getCacheKey(deviceId, factorId, dataType));
                // 取消之前的报警
                if (ingAlarm != null) {
                    ingAlarm.setIng(false);
                    onlineDeviceAlarmService.closeAlarm(ingAlarm, true);
                }

                delAlarm(getCacheKey(deviceId, factorId, dataType));

            }

        }



    }

    /**
     * 删除缓存
     */
    private void delAlarm(String key) {
        // Builds the same "ingAlarmCache:device:factor:dataType" key that redisClient.set uses
        // when an alarm opens.
        redisClient.del(ING_ALARM_CACHE_NAME + ":" + key);
    }

    /**
     * 检查设备类型对应的报警 案由
     * @param deviceType 设备类型
     */
    private Integer getAlarmCaseByDeviceType(Integer deviceType){

        if(deviceType == null){
            return null;
        }

        AlarmCondition alarmCase = null;

        if (deviceType != null) {

            // Type 1 maps to the DUST_OR_CHEMICAL_OVERPROOF code and type 2 to NOISE_OVERPROOF.
            // Any other type yields null.
            if (deviceType.intValue() == 1) {

                alarmCase = AlarmCondition.DUST_OR_CHEMICAL_OVERPROOF;

            } else if (deviceType.intValue() == 2) {

                alarmCase = AlarmCondition.NOISE_OVERPROOF;

            }

            if (alarmCase != null) {
                return alarmCase.getCode();
            }
        }

        return null;

    }

    /**
     * 检查因素id对应的报警 案由
     * @param harmId 因素id
     */
    private Integer getAlarmCaseByHarmId(Long harmId){

        if(harmId == null){
            return null;
        }

        AlarmCondition alarmCase = null;

        if (harmId != null) {

            // The loader runs only when the cache has no entry for this factor id. The harm
            // factor's type text decides the case: "物理因素" gives NOISE_OVERPROOF, "粉尘" gives
            // DUST_OR_CHEMICAL_OVERPROOF, and anything else gives null.
            alarmCase = redisClient.get(HARMID_CASE_CACHE_NAME, harmId + "" , 0L, () -> {

                HarmFactor harmFactor = harmFactorService.getThisById(harmId);
                if (harmFactor != null) {

                    String type = harmFactor.getType();
                    if ("物理因素".equals(type)) {
                        return AlarmCondition.NOISE_OVERPROOF;
                    } else if ("粉尘".equals(type)) {
                        return AlarmCondition.DUST_OR_CHEMICAL_OVERPROOF;
                    }
                }

                return null;

            });



            if (alarmCase != null) {
                // The enum's code, not the enum itself, is what alarm.setCases stores.
                return alarmCase.getCode();
            }

        }

        return null;

    }

    /**
     * 根据设备和监测因素id 获取该设备正在报警的信息（先查缓存，缓存没有再查数据库）
     */
    private OnlineDeviceAlarm getTaskIngAlarmByDevice(OnlineDevice onlineDevice, Long factorId, Integer dataType){
        // A missing device id or device type returns null, which handleAlarmInfo treats as having
        // no open alarm.
        if(onlineDevice == null || onlineDevice.getId() == null){
            return null;
        }

        if(onlineDevice.getType() == null){
            logger.error("获取该设备的报警信息出错，设备类型不能为空, {}", JSON.toJSONString(onlineDevice));
            return null;
        }

        // Uses the same key as delAlarm and the redisClient.set call in handleAlarmInfo. The
        // database query in the loader runs only when that key is not cached.
        return redisClient.get(ING_ALARM_CACHE_NAME, getCacheKey(onlineDevice.getId(), factorId, dataType), 0L, () -> {

            onlineDevice.getType();
            Integer alarmCount = null;

            return onlineDeviceAlarmService.getDbIngAlarm(onlineDevice.getId(), factorId, 2, alarmCount, dataType);

        });
    }

    /**
     * 清除对应设备正在报警的缓存
     */
    public void clearIngAlarmCacheByDeviceId(Long deviceId, Long factorId, Integer dataType){

        if(deviceId == null) {return;}

        // With a factor id, only that one device:factor:dataType entry is removed.
        if (factorId != null) {
            delAlarm(getCacheKey(deviceId, factorId, dataType));
        } else {
            // 清除对应deviceId的所有缓存
            Map<String, Object> stringOnlineDeviceAlarmConcurrentMap = redisClient.mapByPrefix(ING_ALARM_CACHE_NAME);
            if (MapUtils.isNotEmpty(stringOnlineDeviceAlarmConcurrentMap)) {
                Set<String> removeKey = new HashSet<>();
                Set<@NonNull String> keySet = stringOnlineDeviceAlarmConcurrentMap.keySet();
                for (String key : keySet) {
                    // The trailing colon keeps device 1 from matching keys of device 12, e.g.
                    // "ingAlarmCache:1:" does not prefix "ingAlarmCache:12:5:3".
                    if (key.startsWith(ING_ALARM_CACHE_NAME + ":" + deviceId.toString() + ":")) {
                        removeKey.add(key);
                    }
                }
                if (CollectionUtils.isNotEmpty(removeKey)) {
                    // All matching keys are removed in one del call, and only when at least one
                    // matched.
                    redisClient.del(removeKey);
                }
            }
        }
    }

}
