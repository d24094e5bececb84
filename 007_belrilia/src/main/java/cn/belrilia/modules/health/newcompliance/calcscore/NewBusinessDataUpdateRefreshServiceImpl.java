/*
 * Turns company business-data changes into score-refresh tasks that wait in two Redisson queues,
 * then drains those queues into refreshService.reloadRefData. On the real-time path,
 * realTimeAsyncRefresh queues a task only for a cid that the cached compliance lookup returns. A
 * daemon thread started when the application is ready takes those tasks one at a time and holds a
 * per-task distributed lock while it refreshes. On the deferred path, handData2Queue queues tasks
 * that exeBussinessDataUpdateTask drains in rounds of up to 200, and
 * exeBussinessDataUpdateTaskByCid pulls one company's tasks and merges them into a single refresh.
 * Both deferred drains put their tasks back on the queue when the refresh throws.
 */
package cn.belrilia.modules.health.newcompliance.calcscore;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.newcompliance.calcscore.handle.NewPhysicalCheckScoreCalcHandle;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;
import cn.belrilia.modules.health.newcompliance.model.ScoreRefreshModel;
import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyItemcodeService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreRefreshService;

import com.xxl.job.core.context.XxlJobHelper;

import jakarta.annotation.PreDestroy;
import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RQueue;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;

@lombok.extern.slf4j.Slf4j
@DubboService
public class NewBusinessDataUpdateRefreshServiceImpl implements INewBusinessDataUpdateRefreshService {

    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private RedisClient redisClient;
    @Autowired
    private INewComplianceScoreRefreshService refreshService;
    @Autowired
    private INewComplianceCompanyInfoService infoService;
    @Autowired
    INewComplianceCompanyItemcodeService itemcodeService;
    @Autowired
    NewPhysicalCheckScoreCalcHandle physicalCheckScoreCalcHandle;
    @Resource(name = "batchBusinessUpdateThreadPoolExecutor")
    private ThreadPoolExecutor batchBusinessUpdateThreadPoolExecutor;


    /**
     * Queue for the deferred path: handData2Queue fills it, and exeBussinessDataUpdateTask,
     * exeBussinessDataUpdateTaskByCid and clearHandData2Queue read or empty it.
     */
    private static final String BUSINESSDATA_UPDATE_CID_QUEUE = "new-third-service:businessdata_updatecid:queuev2";


    /**
     * Queue for the real-time path: realTimeAsyncRefresh fills it, and only the consumer thread
     * and the lock-timeout retry in processPollResults touch it after that.
     */
    private static final String RELOADREFDATA_QUEUE = "new-third-service:reloadRefData:queue";

    /**
     * Prefix of the per-task lock names; processPollResults appends the task's hashCode.
     */
    private static final String RELOADREFDATA_LOCKNAME = "new-third-service:reloadRefData:lock";
    private final static String CACHE_NAME = "new-third-service:BusinessDataUpdateRefreshServiceImpl";

    /**
     * Volatile because the startup listener writes this reference and the shutdown hook reads it.
     */
    private volatile Thread realTimeConsumerThread;

    /**
     * The compliance lookup for the single cid is cached for 3600 seconds under a key that
     * contains the cid. The item codes are turned into one string by CommonUtil.str2SortStr before
     * the model is built.
     */
    public void realTimeAsyncRefresh(Long cid, Map<String, Object> params, String... itemCodes) {
        List<NewComplianceCompanyInfo> infoList = redisClient.get(CACHE_NAME, "realTimeAsyncRefresh" + ":" + cid, 3600,
                () -> {
                    List<NewComplianceCompanyInfo> complianceCids = infoService.getComplianceCids(Arrays.asList(cid));
                    if (CollectionUtils.isEmpty(complianceCids)) {
                        return null;
                    }
                    return complianceCids;
                });
        // If getComplianceCids finds no rows for the cid, no task is queued.
        if(CollectionUtils.isEmpty(infoList)){
            return;
        }
        ScoreRefreshModel sm=new ScoreRefreshModel(Collections.singletonList(cid),params,CommonUtil.str2SortStr(itemCodes));
        RQueue<Object> list = redissonClient.getQueue(RELOADREFDATA_QUEUE);
        // A task that compares equal to one already waiting is not added again; it is only logged.
        if(!list.contains(sm)){
            list.add(sm);
        }else{
            log.info("已存在任务：{}",sm.toString());
        }
    }

    /**
     * Runs once on ApplicationReadyEvent and starts one consumer thread for the real-time queue.
     */
    @EventListener(ApplicationReadyEvent.class)
    public void realTimeAsyncConsumer() {
        RQueue<Object> queue = redissonClient.getQueue(RELOADREFDATA_QUEUE);
        Thread consumer = new Thread(() -> {
            // The loop ends only through interruption, which stopRealTimeConsumer or a failed lock
            // wait triggers.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // 每次取出1条任务，队列为空时休眠500毫秒
                    List<Object> poll = queue.poll(1);
                    // poll(1) returns at most one task, and an empty result means the queue is
                    // empty. The 500 ms sleep keeps the thread from spinning on an empty queue.
                    if (CollectionUtils.isNotEmpty(poll)) {
                        processPollResults(poll);
                    } else {
                        Thread.sleep(500);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    log.info("队列数据处理线程异常终止.", e);
                    break;
                } catch (Exception e) {
                    log.error("刷新数据时发生未知错误: {}", e);
                }
            }
        });
        // A daemon thread does not keep the JVM alive at shutdown.
        consumer.setDaemon(true);
        realTimeConsumerThread = consumer;
        consumer.start();
    }

    /**
     * Interrupts the consumer. The loop stops at its next check, or at once if it is sleeping.
     */
    @PreDestroy
    public void stopRealTimeConsumer() {
        Thread consumer = realTimeConsumerThread;
        if (consumer != null) {
            consumer.interrupt();
        }
    }
    /**
     * Null entries are ignored, and objects that are not a ScoreRefreshModel are logged and
     * skipped.
     */
    private void processPollResults(List<Object> poll) {
        for (Object o : poll) {
            if (o == null) continue;
            if (o instanceof ScoreRefreshModel sm) {
                // The lock name comes from the model's hash, so equal tasks taken by consumers on
                // other nodes refresh one at a time. If the lock is not won within 10 seconds, the
                // task is put back into the queue.
                RLock refreshLock = redissonClient.getLock(RELOADREFDATA_LOCKNAME + ":" + sm.hashCode());
                try {
                    // 尝试获取锁，最多等待10秒
                    boolean isLocked = refreshLock.tryLock(10, TimeUnit.SECONDS);
                    if (isLocked) {
                        log.info("开始消费数据：{}", sm.toString());
                        refreshService.reloadRefData(sm.getCids(), sm.getParams(),StringUtils.splitByWholeSeparator(sm.getItemCodes(), ","));
                    } else {
                        // A task whose lock stays busy for 10 seconds goes to the tail of the
                        // queue and is tried again later.
                        redissonClient.getQueue(RELOADREFDATA_QUEUE).add(sm);
                    }
                } catch (InterruptedException e) {
                    // The task is not queued again here. The restored interrupt flag then stops
                    // the consumer loop at its while check.
                    Thread.currentThread().interrupt();
                    log.error("获取锁时中断异常", e);
                } finally {
                    // Unlocking only when this thread holds the lock avoids an error after a
                    // timeout or an interrupt.
                    if (refreshLock.isHeldByCurrentThread()) {
                        refreshLock.unlock();
                    }
                }
            } else {
                log.warn("跳过非ScoreRefreshModel类型的对象: {}", o.getClass().getName());
            }
        }
    }

    /**
     * Empties only the deferred queue; the real-time queue is left as it is.
     */
    public void clearHandData2Queue() {
        RQueue<ScoreRefreshModel> dataUpdatedQueue = redissonClient.getQueue(BUSINESSDATA_UPDATE_CID_QUEUE);
        dataUpdatedQueue.clear();
    }

    //主动把数据放入队列
    public void handData2Queue(List<Long> cids, Map<String, Object> params, NewComplianceCodeEnum... itemCodes) {
        // If the cid list is empty or no item codes are given, nothing is queued.
        if (CollectionUtils.isEmpty(cids) || ArrayUtils.isEmpty(itemCodes)) {
            log.warn("cids为空不进行数据加载...");
            return;
        }
        try {
            //供lambda中使用的不可变引用
            List<Long> finalCids = cids;
            // The company lookup for this cid list is cached for 120 minutes, keyed by the list's
            // contents.
            List<NewComplianceCompanyInfo> complianceCids = redisClient.get(CACHE_NAME, "handData2Queue" + cids, 120 * 60,
                    () -> {
                        List<NewComplianceCompanyInfo> dbdataList = infoService.getComplianceCids(finalCids);
                        if (CollectionUtils.isEmpty(dbdataList)) {
                            return null;
                        }
                        return dbdataList;
                    });
            if (CollectionUtils.isEmpty(complianceCids)) {
                return;
            }
            // The task keeps only the cids that the lookup returned. For example, input [1, 2, 3]
            // where only company 2 is found gives a task for [2].
            cids = complianceCids.stream().map(NewComplianceCompanyInfo::getCid).collect(Collectors.toList());
            List<String> itemCodeList = Arrays.stream(itemCodes).map(NewComplianceCodeEnum::getCode).collect(Collectors.toList());
            RQueue<ScoreRefreshModel> dataUpdatedQueue = redissonClient.getQueue(BUSINESSDATA_UPDATE_CID_QUEUE);
            ScoreRefreshModel sm=new ScoreRefreshModel(cids,params,CommonUtil.str2SortStr(itemCodeList));
            // Equal tasks are dropped in the same way as on the real-time path.
            if(!dataUpdatedQueue.contains(sm)){
                dataUpdatedQueue.add(sm);
            }else{
                log.info("已存在任务：{}",sm.toString());
            }
        } catch (Exception e) {
            // Enqueue errors are logged and swallowed, so callers never see them.
            log.error("业务数据变化入队动作出错，{}", e);
        }
    }



    @Override
    public void batchBusinessDataUpdateMsg(List<Long> cids, Map<String, Object> params, NewComplianceCodeEnum... itemCodes) {
        if (CollectionUtils.isEmpty(cids)) {
            return;
        }
        log.error("业务数据变化批量入队，cids：{}, params:{}, itemCodes：{}， ", cids.size(), params, itemCodes);
        handData2Queue(cids, params, itemCodes);
    }

    @Override
    public void addBusinessDataUpdateMsg(Long cid, Map<String, Object> params, NewComplianceCodeEnum... itemCodes) {
        handData2Queue(Collections.singletonList(cid), params, itemCodes);
    }


    //从队列中获取数据进行合规分刷新
    @Override
    public void exeBussinessDataUpdateTask() {
        final RQueue<ScoreRefreshModel> dataUpdatedQueue = redissonClient.getQueue(BUSINESSDATA_UPDATE_CID_QUEUE);
        // With an empty queue the method returns before any poll.
        if(dataUpdatedQueue.size()==0){
            return;
        }
        //多次读取队列
        do {
            // 本次消费200条数据
            List<ScoreRefreshModel> poll = dataUpdatedQueue.poll(200);
            XxlJobHelper.log("本次处理数据:{}, 剩余任务数：{}", poll.size(), dataUpdatedQueue.size());
            try {
                if (!CollectionUtils.isEmpty(poll)) {
                    handleDelayRefresh(poll);
                   if(poll.size()<200){
                       break;
                   }
                } else {
                    break;
                }
            } catch (Exception e) {
                // The whole polled batch goes back, including tasks whose refresh already finished
                // before the error, so those run again on a later call.
                dataUpdatedQueue.addAll(poll);
                log.error("exeBussinessDataUpdateTask延迟数据处理 cid集合:{}", poll);
                XxlJobHelper.log("exeBussinessDataUpdateTask延迟数据处理 cid集合:{}", poll);
                log.error("exeBussinessDataUpdateTask延迟数据处理刷新数据时发生未知错误: {}", e);
                XxlJobHelper.log("exeBussinessDataUpdateTask延迟数据处理刷新数据时发生未知错误: {}", e);
                // The polled batch has already left the queue, so it is put back above.
                break;
            }
        } while (true);
    }

    /**
     * Reads the queue without removing anything and keeps only tasks whose cid list is exactly
     * [cid]. Multi-cid tasks that include this cid stay in the queue.
     */
    public void exeBussinessDataUpdateTaskByCid(Long cid) {
        final RQueue<ScoreRefreshModel> dataUpdatedQueue = redissonClient.getQueue(BUSINESSDATA_UPDATE_CID_QUEUE);
        try {
            List<ScoreRefreshModel> scoreRefreshModelList = dataUpdatedQueue.readAll();
            if (CollectionUtils.isNotEmpty(scoreRefreshModelList)) {
                List<ScoreRefreshModel> taskList = scoreRefreshModelList.stream().filter(f -> {
                    List<Long> cids = f.getCids();
                    if (cids.size() == 1 && Objects.equals(cid, cids.get(0))) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(taskList)) {
                    //从队列中删除数据
                    dataUpdatedQueue.removeAll(taskList);
                    try {
                        handleDelayRefreshOneByOneCid(taskList);
                    } catch (Exception e) {
                        dataUpdatedQueue.addAll(taskList);
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            log.error("exeBussinessDataUpdateTaskByCid延迟数据处理 cid集合:{}", cid);
            log.error("exeBussinessDataUpdateTaskByCid延迟数据处理刷新数据时发生未知错误: {}", e);
        }

    }

    /**
     * Only reloads staff physical-check data for the given cids through the handle; nothing is
     * queued or refreshed here.
     */
    public void refreshNotComplianceCompanyStaffCheckInfo(List<Long> cidList){
        physicalCheckScoreCalcHandle.loadStaffPhysicalCheckMap(cidList);
    }

    //处理延迟入队的数据
    private void handleDelayRefresh(List<ScoreRefreshModel> refreshModels) throws InterruptedException {
        if (CollectionUtils.isEmpty(refreshModels)) {
            log.warn("refreshModels为空不进行数据加载...");
            return;
        }
        //按cid个数进行分组
        Map<Boolean, List<ScoreRefreshModel>> paramsMap = refreshModels.stream().filter(f->CollectionUtils.isNotEmpty(f.getCids())).collect(Collectors.partitioningBy(m -> m.getCids().size() == 1));
        //只有1个cid的数据并行刷新
        List<ScoreRefreshModel> singleScoreRefreshModelList = paramsMap.get(true);
        List<ScoreRefreshModel> batchScoreRefreshModelList = paramsMap.get(false);
        // Multi-cid tasks run one after another on the calling thread, before any single-cid task
        // starts.
        if (CollectionUtils.isNotEmpty(batchScoreRefreshModelList)) {
            for (ScoreRefreshModel scoreRefreshModel : batchScoreRefreshModelList) {
                refreshService.reloadRefData(scoreRefreshModel.getCids(), scoreRefreshModel.getParams(), StringUtils.splitByWholeSeparator(scoreRefreshModel.getItemCodes(), ","));
            }
        }
        if (CollectionUtils.isNotEmpty(singleScoreRefreshModelList)) {
            CompletableFuture<?>[] futures = singleScoreRefreshModelList.stream().map(scoreRefreshModel -> CompletableFuture.runAsync(() -> {
                refreshService.reloadRefData(scoreRefreshModel.getCids(), scoreRefreshModel.getParams(), StringUtils.splitByWholeSeparator(scoreRefreshModel.getItemCodes(), ","));
            }, batchBusinessUpdateThreadPoolExecutor)).toArray(CompletableFuture[]::new);
            // join waits for every single-cid refresh. If any of them fails, join throws, and the
            // caller's catch puts the whole batch back on the queue.
            CompletableFuture.allOf(futures).join();
        }



    }

    //合并同一cid的任务后进行刷新操作
    private void handleDelayRefreshOneByOneCid(List<ScoreRefreshModel> modelList) {
        if (CollectionUtils.isEmpty(modelList)) {
            log.warn("cids为空不进行数据加载...");
            return;
        }
        if (CollectionUtils.isNotEmpty(modelList)) {
            List<String> codeList = new ArrayList<>();
            for (ScoreRefreshModel scoreRefreshModel : modelList) {
                List<String> strings = CommonUtil.str2list(scoreRefreshModel.getItemCodes());
                if (CollectionUtils.isNotEmpty(strings)) {
                    codeList.addAll(strings);
                }
            }
            //合并参数
             Map<String, Object> paramsResult = new HashMap<>();
            for (ScoreRefreshModel scoreRefreshModel : modelList) {
                Map<String, Object> params = scoreRefreshModel.getParams();
                if (params != null) {
                    // 合并当前 params 到 paramsResult 中
                    params.forEach((k, v) -> {
                        // A key seen for the first time keeps its value. A later value for that
                        // key is merged only when the stored value is a String; otherwise the
                        // first value stays.
                        if (!paramsResult.containsKey(k)) {
                            paramsResult.put(k, v);
                        } else {
                            // 重复的 key 且原值为字符串时，去重后以逗号拼接
                            Object o = paramsResult.get(k);
                            if (o instanceof String) {
                                List<String> stringList = CommonUtil.str2list((String) o);
                                stringList.add((String) v);
                                // The values are de-duplicated through a HashSet before joining,
                                // so the order is not fixed. For example, "x" and then "y" for key
                                // "a" gives "x,y" or "y,x", while "x" twice stays "x".
                                paramsResult.put(k,StringUtils.join(new HashSet<>(stringList),","));
                            }
                        }
                    });
                }
            }
            List<Long> cids = modelList.get(0).getCids();
            refreshService.reloadRefData(cids, paramsResult, codeList.toArray(new String[codeList.size()]));
        }
    }

}
