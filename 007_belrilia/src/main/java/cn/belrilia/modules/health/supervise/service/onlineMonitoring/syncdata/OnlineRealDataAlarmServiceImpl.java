/*
 * Turns batches of real-time readings into over-limit alarms. handleOnlineMonitorData drops
 * non-numeric readings, groups the rest by device and passes each group to handleAlarmInfo. That
 * method checks every reading against a limit from getOverLimitByFactorId and counts consecutive
 * over-limit readings in Redis. It opens an alarm on the third such reading, logs later readings
 * against the open alarm, and closes the alarm when a reading falls below the limit. The collected
 * logs and alarms are then inserted, and updateDeviceStatu marks the devices that got new alarms.
 * Open alarms and counters are keyed per device, factor and data type by getCacheKey; limits and
 * causes are cached per factor.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring.syncdata;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskAttrModel;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IOccupationalRiskAttrProvideService;
import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorDeviceFactorService;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineDeviceMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmLog;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceRealData;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.AlarmCondition;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmLogService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
import cn.belrilia.snowflake.IdWorker;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only is the default here, so only handleOnlineMonitorData, which declares its own write
 * transaction, starts a transaction that can insert and update.
 */
@Service
@Transactional(readOnly = true)
@Slf4j
public class OnlineRealDataAlarmServiceImpl {

    @Autowired
    private IOnlineDeviceService onlineDeviceService;
    @Autowired
    private IOnlineDeviceAlarmService onlineDeviceAlarmService;
    @Autowired
    private IOnlineDeviceAlarmLogService onlineDeviceAlarmLogService;
    @Autowired
    private IOnlineMonitorDeviceFactorService deviceFactorService;
    /**
     * Empty by default; the value is copied into the seq of every alarm built in handleAlarmInfo.
     */
    @Value("${cron.onlineMonitorTask.seq:}")
    private String onlineMonitorTaskSeq;
    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;
    @Autowired
    protected IdWorker idworker;
    @Autowired
    private RedisClient redisClient;
    @DubboReference
    private IOccupationalRiskAttrProvideService riskAttrProvideService;


    /**
     * Redis names for open alarms, alarm cause per harm id, limit per factor and data type, and
     * the over-limit counter. The counter name is joined to the getCacheKey value with no
     * separator, e.g. "alarm:device:count12:34:1002".
     */
    private static final String ING_ALARM_CACHE_NAME = "ingAlarmCache";
    private static final String HARMID_CASE_CACHE_NAME = "harmid:alarmcase";
    private static final String HARMID_DATATYPE_ATTRNAME_VALUE = "harmid:datatype:attrname:value";
    private static final String ALARM_DEVICE_COUNT = "alarm:device:count";
    public static final int EXCURSION_LIMIT = 5;

    /**
     * 超出上限 预警阈值
     */
    public static final int ALARM_COUNT = 3;

    /**
     * A null or empty batch returns before any device lookup.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void handleOnlineMonitorData(List<OnlineDeviceRealData> realTimeDataList) {
        log.info("处理实时采集数据报警任务：{}", Thread.currentThread().getName());
        if (CollectionUtils.isEmpty(realTimeDataList)) {
            return;
        }
        // Passing null loads the cached device list; if no device is known, the whole batch is
        // dropped.
        List<OnlineDevice> dbOnlineDevice = this.onlineDeviceService.getCacheOnlineDeviceList(null);
        if (CollectionUtils.isEmpty(dbOnlineDevice)) {

            return;
        }
        // Readings with a blank or non-numeric value are left out, because handleAlarmInfo later
        // parses each value with new BigDecimal.
        List<OnlineDeviceRealData> effectiveRealDataList = realTimeDataList.stream().filter(f -> {
            if (StringUtils.isBlank(f.getVData()) || !StringUtils.isNumber(f.getVData())) {

                log.warn("监测数据为空，不记录， OnlineDeviceRealData：{}", JSON.toJSONString(f));
                return false;
            }
            if (!StringUtils.isNumber(f.getVData())) {

                return false;
            }
            return true;
        }).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(effectiveRealDataList)) {
            List<OnlineDeviceAlarmLog> alarmLogResultList = new ArrayList<>();
            List<OnlineDeviceAlarm> alarmResultList = new ArrayList<>();

            // Readings without a device id are left out. Each device's readings are handled
            // together because handleAlarmInfo looks the device up once, from the first reading.
            Map<Long, List<OnlineDeviceRealData>> deviceIdGroupMap = effectiveRealDataList.stream().filter(f -> f.getDeviceId() != null).collect(Collectors.groupingBy(OnlineDeviceRealData::getDeviceId));
            if (MapUtils.isNotEmpty(deviceIdGroupMap)) {
                Set<Long> deviceIdSet = deviceIdGroupMap.keySet();
                for (Long deviceId : deviceIdSet) {
                    List<OnlineDeviceRealData> onlineDeviceRealDataList = deviceIdGroupMap.get(deviceId);
                    handleAlarmInfo(onlineDeviceRealDataList, alarmResultList, alarmLogResultList);
                }
            }

            // Writes happen only after every device is processed. updateDeviceStatu sees only the
            // newly opened alarms, so devices whose alarm closed in this batch are not updated
            // here.
            onlineDeviceAlarmLogService.insertAlarmLogDatas(alarmLogResultList);
            onlineDeviceAlarmService.insertAlarmDatas(alarmResultList);
            updateDeviceStatu(alarmResultList);

        }
    }

    private String getCacheKey(Long deviceId, Long factorId, Integer dataType) {
        String s1 = deviceId == null ? "" : deviceId.toString();
        String s2 = factorId == null ? "" : factorId.toString();
        String s3 = dataType == null ? "" : dataType.toString();
        // Parts are joined with ':', e.g. device 12, factor 34, data type 1002 give "12:34:1002",
        // so device 1 factor 23 and device 12 factor 3 stay apart. Null parts become empty.
        return s1 + ":" + s2 + ":" + s3;
    }

    /**
     * Builds one partial OnlineDevice per device id and writes it with
     * updateByPrimaryKeySelective, so only status and latest alarm date change. Status starts at 0
     * and becomes 1 if any of the device's alarms is open; from handleOnlineMonitorData every
     * alarm passed is open, so those devices get 1. An empty list updates nothing.
     */
    public void updateDeviceStatu(List<OnlineDeviceAlarm> alarmResultList) {

        Map<Long, OnlineDevice> onlineDeviceMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(alarmResultList)) {
            for (OnlineDeviceAlarm onlineDeviceAlarm : alarmResultList) {

                OnlineDevice device1 = onlineDeviceMap.computeIfAbsent(onlineDeviceAlarm.getDeviceId(), k -> {
                    OnlineDevice device = new OnlineDevice();
                    device.setStatus((byte) 0);
                    device.setId(onlineDeviceAlarm.getDeviceId());
                    return device;
                });
                device1.setLatestAlarmDate(new Date());
                if (onlineDeviceAlarm.getIng()) {
                    device1.setStatus((byte) 1);
                }
            }
            List<OnlineDevice> deviceList = new ArrayList<>(onlineDeviceMap.values());

            onlineDeviceService.batchUpdateOrInsert(deviceList,
                    OnlineDeviceMapper.class, (item, d) -> d.updateByPrimaryKeySelective(item));

        }
    }

    /**
     * Returns the threshold as a decimal string, or null or empty when none is found;
     * handleAlarmInfo skips readings with such a result. A null factor id gives null without
     * touching the cache.
     */
    public String getOverLimitByFactorId(Long factorId, Integer dataType) {

        if (factorId == null) {
            return null;
        }

        String cacheKey = factorId + ":" + (dataType == null ? "" : dataType.toString());
        // Results, including null, come from the loader only when the key is not cached. The key
        // is the factor id and the data type joined with ':', e.g. 34 and 1002 give "34:1002".
        String value = redisClient.get(HARMID_DATATYPE_ATTRNAME_VALUE, cacheKey, 1440l, () -> {
            // For data type 1002, a dust-type harm factor that has a cid gets the fixed limit "8",
            // and its risk attributes are not read.
            if (Objects.equals(dataType, 1002)) {
                HarmFactor harmFactor = harmFactorService.getThisById(factorId);
                if (harmFactor != null && harmFactor.getCid() != null && Objects.equals(harmFactor.getType(), "粉尘")) {
                    return "8";
                }
            }
            List<OccupationalRiskAttrModel> factorLimitValues = riskAttrProvideService.getByFactorId(factorId);
            if (CollectionUtils.isNotEmpty(factorLimitValues)) {
                // Attributes with a null value are skipped; if two attributes share a name, the first is kept.
                Map<String, String> limitMap = factorLimitValues.stream().filter(a -> a.getAttrValue() != null).collect(Collectors.toMap(OccupationalRiskAttrModel::getAttrName, OccupationalRiskAttrModel::getAttrValue, (a, b) -> a));
                String attrName = "";
                String attrValue = "";
                // Data type 1002 uses twa_total and 1003 uses twa_respirabel, each multiplied by 5
                // when numeric. For example, "4" gives "20", "0.5" gives "2.5", and "1.0" gives
                // "5" once trailing zeros are stripped. A non-numeric value is returned unchanged.
                if (Objects.equals(dataType, 1002)) {

                    attrValue = limitMap.get("twa_total");
                    if(StringUtils.isNumber(attrValue)){
                        BigDecimal multiply = new BigDecimal(attrValue).multiply(new BigDecimal(5));
                        attrValue =multiply.stripTrailingZeros().toPlainString();
                    }
                } else if (Objects.equals(dataType, 1003)) {
                    attrValue = limitMap.get("twa_respirabel");
                    if(StringUtils.isNumber(attrValue)){
                        BigDecimal multiply = new BigDecimal(attrValue).multiply(new BigDecimal(5));
                        attrValue =multiply.stripTrailingZeros().toPlainString();
                    }
                } else {

                    // Other data types use mac first, then stel, then five times twa. If none is
                    // usable, the empty string is returned and the reading is skipped.
                    String mac = limitMap.get("mac");
                    String twa = limitMap.get("twa");
                    String stel = limitMap.get("stel");
                    if (StringUtils.isNotBlank(mac)) {
                        attrValue = mac;
                    } else if (StringUtils.isNotBlank(stel)) {
                        attrValue = stel;
                    } else if (StringUtils.isNotBlank(twa) && StringUtils.isNumber(twa)) {

                        BigDecimal multiply = new BigDecimal(twa).multiply(new BigDecimal(5));
                        attrValue =multiply.stripTrailingZeros().toPlainString();
                    }
                }

                return attrValue;
            }
            return null;
        });

        return value;
    }

    /**
     * Handles one device's readings, taking the device id from the first one. New alarms are
     * appended to alarmResultList and readings against an already open alarm to
     * alarmLogResultList. Alarms that close are closed at once through onlineDeviceAlarmService
     * rather than collected.
     */
    private void handleAlarmInfo(List<OnlineDeviceRealData> realTimeData, List<OnlineDeviceAlarm> alarmResultList, List<OnlineDeviceAlarmLog> alarmLogResultList) {

        if (!CollectionUtils.isEmpty(realTimeData) && realTimeData.get(0).getDeviceId() != null) {//取list中第一个结果的deviceId字段

            Long deviceId = realTimeData.get(0).getDeviceId();
            List<OnlineDevice> onlineDeviceList = this.onlineDeviceService.getCacheOnlineDeviceList(deviceId);
            if (CollectionUtils.isEmpty(onlineDeviceList)) {

                log.error("获得监测数据中的设备id 在设备表中不存在， deviceId:{}", deviceId);
                return;
            }
            OnlineDevice onlineDevice = onlineDeviceList.get(0);

            for (OnlineDeviceRealData realTimeDatum : realTimeData) {//根据deviceId分组后的 该设备的监测数据

                Long factorId = realTimeDatum.getFactorId();
                Integer dataType = realTimeDatum.getDataType();
                String overLimitByFactorId = getOverLimitByFactorId(factorId, dataType);
                // A skipped reading leaves the over-limit counter and any open alarm unchanged.
                if (StringUtils.isBlank(overLimitByFactorId) || !StringUtils.isNumber(overLimitByFactorId)) {
                    log.warn("危害因素：{}， dataType：{} 找不到对应的危害因素限值 不能产生预警", factorId, dataType);
                    continue;
                }
                BigDecimal dataValueBig = new BigDecimal(realTimeDatum.getVData());
                BigDecimal alarmValue = new BigDecimal(overLimitByFactorId);

                OnlineDeviceAlarm ingAlarm = getTaskIngAlarmByDevice(onlineDevice, factorId, dataType);//从数据库或缓存获得 未关闭的报警信息
                if (ingAlarm != null && StringUtils.isNotBlank(ingAlarm.getAlarmVdata())) {

                    BigDecimal ingAlarmValueBig = new BigDecimal(ingAlarm.getAlarmVdata());//当前报警信息的 报警阈值
                    // compareTo ignores scale, so a stored "20.0" still matches a current limit of
                    // "20". A real change closes the old alarm and drops it from the cache. The
                    // counter is kept, so if it is already 3 or more, an over-limit reading opens
                    // a fresh alarm at once.
                    if (alarmValue.compareTo(ingAlarmValueBig) != 0) {

                        log.warn("重新修改了报警阈值, 重新报警--");
                        ingAlarm.setAlarmReason("修改报警阈值");
                        onlineDeviceAlarmService.closeAlarm(ingAlarm, true);
                        delAlarm(getCacheKey(deviceId, factorId, dataType));
                        ingAlarm = null;
                    }
                }
                // Readings of factor 567 are rounded half-up to one decimal before comparison and
                // logging, e.g. 12.35 becomes 12.4.
                if (Objects.equals(factorId, 567L)) {
                    //保留一位小数
                    dataValueBig = dataValueBig.setScale(1, BigDecimal.ROUND_HALF_UP);
                }
                // A candidate alarm is built for every reading but is kept only when it opens a
                // new alarm.
                OnlineDeviceAlarm alarm = new OnlineDeviceAlarm();
                alarm.setDeviceId(onlineDevice.getId());
                alarm.setCases(getAlarmCaseByHarmId(factorId));
                alarm.setId(idworker.nextId());
                alarm.setFactorId(factorId);
                alarm.setIng(false);
                alarm.setDataType(dataType);
                alarm.setSeq(onlineMonitorTaskSeq);
                String alarmCacheKey = getCacheKey(deviceId, factorId, dataType);
                // A reading equal to the limit counts as over. With limit 20 and readings 25, 22
                // and 21 in three batches, the counter goes 1, 2, 3 and only the third reading
                // opens an alarm; later over-limit readings are logged against it.
                if (dataValueBig.compareTo(alarmValue) >= 0) {//当前监测数据超出报警阈值

                    // The counter grows on every over-limit reading, even while an alarm is open,
                    // and is reset only by a reading below the limit.
                    long alarmCount = redisClient.incr(ALARM_DEVICE_COUNT + alarmCacheKey, 1L);

                    alarm.setIng(true);
                    alarm.setAlarmVdata(overLimitByFactorId);

                    alarm.setAlarmType(2);//超出限值报警

                    if (ingAlarm != null) {
                        // 当前有正在报警的记录

                        OnlineDeviceAlarmLog log = new OnlineDeviceAlarmLog();
                        log.setVData(dataValueBig.doubleValue());
                        log.setAlarmId(ingAlarm.getId());
                        log.setCreateDate(new Date());
                        alarmLogResultList.add(log);
                    } else {

                        if (alarmCount >= ALARM_COUNT) {//连续超标3次生成报警记录


                            ingAlarm = alarm;
                            // Caching the new alarm lets the next over-limit reading find it and
                            // write a log instead of opening a second alarm.
                            redisClient.set(ING_ALARM_CACHE_NAME + ":" + alarmCacheKey, alarm);//保存到缓存

                            alarmResultList.add(alarm);
                        }

                    }
                } else {//数据未超出 报警阈值

                    // A reading below the limit ends the streak: the counter and the cached open
                    // alarm are removed and any open alarm is closed, so the next over-limit
                    // reading counts from 1 again.
                    redisClient.del(ALARM_DEVICE_COUNT + alarmCacheKey);//清除缓存里 数据连续超标次数
                    delAlarm(alarmCacheKey);//清除缓存中的  该设备的正在报警的记录
                    if (ingAlarm != null) {//关闭该设备正在报警的信息

                        ingAlarm.setIng(false);
                        onlineDeviceAlarmService.closeAlarm(ingAlarm, true);
                    }
                    delAlarm(alarmCacheKey);
                }
            }

        }
    }


    /**
     * 删除报警记录缓存
     */
    private void delAlarm(String key) {

        redisClient.del(ING_ALARM_CACHE_NAME + ":" + key);
    }

    /**
     * 根据 设备类型 获取报警原因
     */
    private Integer getAlarmCaseByDeviceType(Integer deviceType) {

        // Device type 1 maps to the dust-or-chemical cause and type 2 to the noise cause; any
        // other type, or null, gives null.
        if (deviceType == null) {
            return null;
        }
        AlarmCondition alarmCase = null;
        if (deviceType != null) {
            if (deviceType == 1) {
                alarmCase = AlarmCondition.DUST_OR_CHEMICAL_OVERPROOF;
            } else if (deviceType == 2) {
                alarmCase = AlarmCondition.NOISE_OVERPROOF;

            }
            if (alarmCase != null) {
                return alarmCase.getCode();
            }
        }
        return null;
    }

    /**
     * 根据 危害因素 获取报警原因
     */
    private Integer getAlarmCaseByHarmId(Long harmId) {

        // Cached per harm id. Physical-factor types map to the noise cause and dust types to the
        // dust-or-chemical cause; other types, or a factor that is not found, give null.
        if (harmId == null) {
            return null;
        }
        if (harmId != null) {
            return redisClient.get(HARMID_CASE_CACHE_NAME, harmId + "", 0l, () -> {
                HarmFactor harmFactor = harmFactorService.getThisById(harmId);
                if (harmFactor != null) {
                    String type = harmFactor.getType();
                    if ("物理因素".equals(type)) {
                        return AlarmCondition.NOISE_OVERPROOF.getCode();
                    } else if ("粉尘".equals(type)) {
                        return AlarmCondition.DUST_OR_CHEMICAL_OVERPROOF.getCode();
                    }
                }
                return null;
            });
        }

        return null;
    }

    /**
     * 获取 设备未关闭报警信息
     */
    private OnlineDeviceAlarm getTaskIngAlarmByDevice(OnlineDevice onlineDevice, Long factorId, Integer dataType) {

        // A device without an id or a type yields no open alarm, so the caller treats the reading
        // as having none.
        if (onlineDevice == null || onlineDevice.getId() == null) {

            return null;
        }
        if (onlineDevice.getType() == null) {
            log.error("获取该设备的报警信息出错，设备类型不能为空, {}", JSON.toJSONString(onlineDevice));
            return null;
        }
        // On a cache miss, the open alarm is read from the database with alarm type 2, the type
        // handleAlarmInfo sets for over-limit alarms, matched on device, factor and data type.
        return redisClient.get(ING_ALARM_CACHE_NAME, getCacheKey(onlineDevice.getId(), factorId, dataType), 0l, () -> {
            onlineDevice.getType();
            return onlineDeviceAlarmService.getDbIngAlarm(onlineDevice.getId(), factorId,
                    2, null, dataType);
        });
    }

    /**
     * 清除 未关闭报警缓存，
     * 如果 factorId 为null 则清除传入deviceId下的所有未关闭报警缓存
     */
    public void clearIngAlarmCacheByDeviceId(Long deviceId, Long factorId, Integer dataType) {

        // A null device id does nothing. With a factor id, only the cached alarm for that factor
        // and data type is removed.
        if (deviceId == null) {
            return;
        }
        if (factorId != null) {

            delAlarm(getCacheKey(deviceId, factorId, dataType));

        } else {

            // With no factor id, every cached open-alarm key of the device is deleted.
            Map<String, Object> stringOnlineDeviceAlarmConcurrentMap = redisClient.mapByPrefix(ING_ALARM_CACHE_NAME);
            if (MapUtils.isNotEmpty(stringOnlineDeviceAlarmConcurrentMap)) {

                Set<String> removeKey = new HashSet<>();
                Set<@org.checkerframework.checker.nullness.qual.NonNull String> keySet = stringOnlineDeviceAlarmConcurrentMap.keySet();
                for (String key : keySet) {
                    // The trailing ':' keeps device 1 from matching keys of device 12; for
                    // example, "ingAlarmCache:1:" is not a prefix of "ingAlarmCache:12:34:1002".
                    if (key.startsWith(ING_ALARM_CACHE_NAME + ":" + deviceId.toString() + ":")) {
                        removeKey.add(key);
                    }
                }

                if (CollectionUtils.isNotEmpty(removeKey)) {
                    // Matching keys are deleted in one call; the over-limit counters are left as
                    // they are.
                    redisClient.del(removeKey);
                }
            }
        }
    }
}
