/*
 * Stores batches of online device readings and builds monthly records of readings that stay above
 * their limits. Each incoming reading gets an id, a default time and value, and its value is
 * written to a Redis hash under its device, factor and data type before the batch insert. Alarm
 * handling for the batch then runs on a thread pool. The monthly pass loads the factor limits over
 * Dubbo and the month's readings from the mapper, groups the readings by device, factor and data
 * type, and saves the excess records that the run counter builds for each group.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.model.system.riskFactors.FactorLimitValue;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineDeviceRealDataMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceExcess;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceRealData;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.syncdata.OnlineRealDataAlarmServiceImpl;
import cn.belrilia.services.hfi.api.service.IFactorLimitValueService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.curator.shaded.com.google.common.util.concurrent.ThreadFactoryBuilder;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactions are read-only by default; each method here that writes marks itself readOnly =
 * false.
 */
@Transactional(readOnly = true)
@DubboService
public class OnlineDeviceRealDataServiceImpl extends BaseServiceImpl<OnlineDeviceRealDataMapper, OnlineDeviceRealData> implements IOnlineDeviceRealDataService {

    protected Logger logger = LoggerFactory.getLogger("onlinemonitorlogger");

    @Autowired
    private OnlineRealDataAlarmServiceImpl alarmTaskService;

    @DubboReference
    IFactorLimitValueService factorLimitValueService;
    @Autowired
    IOnlineDeviceExcessService  onlineDeviceExcessService;

    /**
     * Joins device id, factor id and data type with no separator, and a null part becomes empty;
     * device 12, factor 3 and type 1002 give "1231002".
     */
    private String generateKey2(OnlineDeviceRealData model){

        Long deviceId = model.getDeviceId();
        Long factorId = model.getFactorId();
        Integer type = model.getDataType();
        return (deviceId==null?"":deviceId.toString()) + (factorId==null?"":factorId.toString()) + (type==null?"":type.toString());
    }

    @Autowired
    RedisClient redisClient;

    private final String ONLINE_DEVICE_LAST_REALDATA = "online_device_last_realdata";

    /**
     * Runs the alarm follow-up of each saved batch on a queue with no size limit; threads are
     * named by pattern and their uncaught exceptions go to the monitor log.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(),
            2 * Runtime.getRuntime().availableProcessors(),
            30L, TimeUnit.MINUTES,
            new LinkedBlockingDeque<>(),
            new ThreadFactoryBuilder().setNameFormat("监测报警处理任务-%d")
                    .setUncaughtExceptionHandler((thread, throwable) -> logger.error("线程：{}， 发生异常， {}", thread, throwable))
                    .build());

    /**
     * 监测数据的存落地
     * @param realTimeDataResultList 实时监测数据
     */
    @Transactional(readOnly = false)
    @Override
    public int handleRealMonitorData(List<OnlineDeviceRealData> realTimeDataResultList){
        // A null or empty list saves nothing and returns 0.
        if (CollectionUtils.isNotEmpty(realTimeDataResultList)){

            for (OnlineDeviceRealData realData : realTimeDataResultList) {
                // Ids are set before the Redis write and the insert, so the stored rows and the
                // list passed to alarm handling carry the same ids.
                realData.setId(idworker.nextId());
                if(realData.getMonitorTime() == null) {
                    realData.setMonitorTime(new Date());
                }
                // A blank value is stored as "0" both in Redis and in the table, so these rows
                // parse as 0 in the monthly pass.
                if(StringUtils.isBlank(realData.getVData())) {
                    realData.setVData("0");
                }
                // Later readings in the list overwrite earlier ones for the same field, so the
                // hash keeps the last value.
                redisClient.hset(ONLINE_DEVICE_LAST_REALDATA, generateKey2(realData), realData.getVData());
            }

            // 执行落地
            int realDataCounts = dao.insertRealDatas(realTimeDataResultList);
            // 执行后置的报警处理操作
            executorService.execute(() -> alarmTaskService.handleOnlineMonitorData(realTimeDataResultList));
            // The alarm task gets the same list on a pool thread and may still be running when
            // this method returns; its exceptions only reach the pool's logger.
            logger.info("realDataCounts: {}", realDataCounts);

            return realDataCounts;
        }
        return 0;
    }

    /**
     * Inserts 100 generated readings of factor 3, data type 1002 and source 10 through
     * insertList2, with no Redis or alarm step. Device ids run from 100 to 110 because i/10 steps
     * the id (i = 9 gives 100, i = 10 gives 101, i = 100 gives 110). Each reading gets a random
     * day number from 0 to 29 and a random value from 0 to 10.
     */
    @Transactional(readOnly = false)
    public void test() {
        int min = 1;
        int max = 10;
        List<OnlineDeviceRealData> list = new ArrayList<>();
        for (int i = 1; i < 101; i++) {

            Long  id = 100L;
            id += (i/10) ;
            Random random = new Random();
            String dateStr ="2023-09-" + random.nextInt(30);
            OnlineDeviceRealData onlineDeviceRealData = new OnlineDeviceRealData();
            onlineDeviceRealData.setDataType(1002);
            onlineDeviceRealData.setMonitorTime(DateUtil.getDate(dateStr+" 16:57:40","yyyy-MM-dd HH:mm:ss"));
            onlineDeviceRealData.setFactorId(3L);
            onlineDeviceRealData.setVData(""+random.nextInt(min + max));
            onlineDeviceRealData.setDeviceId(id);
            onlineDeviceRealData.setId(idworker.nextId());
            onlineDeviceRealData.setDataSource(10);
            onlineDeviceRealData.setIsValid(true);
            list.add(onlineDeviceRealData);

        }
        dao.insertList2(list);
    }

    /**
     * For each device, factor and data type read for the month, stores one excess record per run
     * of three or more readings above the limit. Rows without a device, factor or data type have
     * no limit to be checked against and are left out.
     */
    @Transactional(readOnly = false)
    public void statisticsMonthOverData(Integer month) {
        List<FactorLimitValue> factorLimitValues = factorLimitValueService.queryFCLimitValues();
        List<OnlineDeviceRealData> realDataList = dao.listByMonth(month);
        //根据设备分组
        Map<Long, List<OnlineDeviceRealData>> deviceMap = realDataList.stream().filter(f -> f.getDeviceId() != null && f.getFactorId() != null && f.getDataType() != null).collect(Collectors.groupingBy(OnlineDeviceRealData::getDeviceId));

        // Readings missing a device, factor or data type were dropped above, so the group keys
        // below never contain "null".
        for (Long deviceId : deviceMap.keySet()) {
            List<OnlineDeviceRealData> deviceRealDataList = deviceMap.get(deviceId);
            //根据物质分组,根据粉尘类型分组
            Map<String, List<OnlineDeviceRealData>> factorDataTypeMap = deviceRealDataList.stream()
                    .collect(Collectors.groupingBy(
                            item -> item.getFactorId() + "," + item.getDataType()
                    ));
            for (String factorDataType : factorDataTypeMap.keySet()) {
                List<OnlineDeviceRealData> deviceRealData = factorDataTypeMap.get(factorDataType);
                // The group key is split back into its parts; "3,1002" parses to factor 3 and type
                // 1002.
                String[] split = factorDataType.split(",");
                Long factorId = Long.parseLong(split[0]);
                Integer dataType =Integer.parseInt(split[1]);
                // If a factor has no limit row, all of its groups are skipped.
                FactorLimitValue factorLimitValue = getByFactorId(factorLimitValues, factorId);
                if (factorLimitValue == null){
                    continue;
                }
                Double limitValue = null;
                // Type 1002 is checked against the total TWA limit and 1003 against the respirable
                // one; any other type, or a missing limit, leaves limitValue null and skips the
                // group.
                if (Objects.equals(Integer.valueOf(1002),dataType)){
                     limitValue = factorLimitValue.getTwaTotal();
                    //呼吸性
                }else if(Objects.equals(Integer.valueOf(1003),dataType)){
                     limitValue = factorLimitValue.getTwaRespirabel();
                }
                if (Objects.isNull(limitValue)){
                    continue;
                }
                // Each group gets its own list and save, so one device can lead to several
                // saveBatch calls.
                List<OnlineDeviceExcess> excessList = new ArrayList<>();
                computedExcess(deviceRealData, limitValue, excessList);
                if (CollectionUtils.isNotEmpty( excessList)){
                    onlineDeviceExcessService.saveBatch(excessList);
                }

            }
        }

    }

    /**
     * Counts readings in list order that are strictly above the limit, and a reading at or below
     * it resets the count. The first reading of a run sets the start time, and a record is added
     * only when the count reaches exactly three. So a run of five adds one record, and a run that
     * is broken and then restarts adds another. With limit 4 and values 5, 6, 7, 8, 2, 6 the count
     * goes 1, 2, 3, 4, 0, 1, which gives one record starting at the first reading. A non-numeric
     * value makes parseDouble throw and ends the whole monthly pass.
     */
    private void computedExcess(List<OnlineDeviceRealData> deviceRealData, Double limitValue, List<OnlineDeviceExcess> excessList) {
        int consecutiveExceeds = 0;
        Date startDate = null;
        for (OnlineDeviceRealData deviceRealDatum : deviceRealData) {
            if (Double.parseDouble(deviceRealDatum.getVData()) > limitValue) {
                consecutiveExceeds++;
            } else {
                // 未超过阈值，则重置连续超过阈值的次数为0
                consecutiveExceeds = 0;
            }
            if (consecutiveExceeds == 1){
                startDate = deviceRealDatum.getMonitorTime();
            }
            // 如果连续超过阈值3次，则记录一次超标
            if (consecutiveExceeds == 3) {
                OnlineDeviceExcess  excess = new OnlineDeviceExcess();
                // Year, month and the identifying fields come from the third reading of the run;
                // the start time comes from the first.
                excess.setYear(DateUtils.getYear(deviceRealDatum.getMonitorTime()));
                excess.setMonth(DateUtils.getMonth(deviceRealDatum.getMonitorTime()));
                excess.setCid(deviceRealDatum.getCid());
                excess.setAreaId(deviceRealDatum.getAreaId());
                excess.setDeviceId(deviceRealDatum.getDeviceId());
                excess.setFactorId(deviceRealDatum.getFactorId());
                excess.setStartTime(startDate);
                excess.setId(idworker.nextId());
                excess.setCreateDate(new Date());
                excess.setUpdateDate(new Date());
                excess.setUpdateBy(0l);
                excess.setCreateBy(0l);
                excess.setIsValid(true);
                excessList.add(excess);
            }
        }
    }

    /**
     * Compares the factor id with each limit's hazard id and returns the first match, or null if
     * none matches.
     */
    private FactorLimitValue getByFactorId(List<FactorLimitValue> factorLimitValues, Long factorId) {
        return factorLimitValues.stream().filter(item -> factorId.equals(item.getHazardId())).findFirst().orElse(null);
    }
}
