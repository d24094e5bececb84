/*
 * Turns business-data changes into score-refresh tasks, keeps them in two Redis queues through
 * Redisson, and later runs them through the score refresh service. On the real-time path, a cid is
 * checked against compliance master data and queued as one task. A daemon thread started when the
 * application is ready then drains that queue one task at a time, under a lock per task. On the
 * delayed path, batches of cids are filtered and queued. A scheduled job drains them in batches of
 * up to 200, or a single cid's tasks can be pulled out and run at once. The add and batch message
 * methods only forward to the newer service.
 */
package cn.belrilia.modules.health.compliance.calcscore;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.compliance.calcscore.handle.PhysicalCheckScoreCalcHandle;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.model.ScoreRefreshModel;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyItemcodeService;
import cn.belrilia.modules.health.compliance.service.IComplianceScoreRefreshService;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;
import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;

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

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RQueue;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;

/**
 * 业务数据变化影响导致的打分刷新热点服务
 */
@DubboService
@Slf4j
public class BusinessDataUpdateRefreshServiceImpl implements IBusinessDataUpdateRefreshService {

    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private RedisClient redisClient;

    @Autowired
    private IComplianceScoreRefreshService refreshService;
    @Autowired
    private IComplianceCompanyInfoService infoService;
    @Autowired
    IComplianceCompanyItemcodeService itemcodeService;
    @Autowired
    private CalcScoreBusService busService;
    @Resource
    PhysicalCheckScoreCalcHandle physicalCheckScoreCalcHandle;

    @Autowired
    private INewBusinessDataUpdateRefreshService newBusinessDataUpdateRefreshService;

    /**
     * Runs the single-cid refreshes in parallel inside handleDelayRefresh.
     */
    @Resource(name = "batchBusinessUpdateThreadPoolExecutor")
    private ThreadPoolExecutor batchBusinessUpdateThreadPoolExecutor;
    /**
     * Key of the delayed queue. handData2Queue writes to it, and both exeBussinessDataUpdateTask
     * methods read from it.
     */
    private static final String BUSINESSDATA_UPDATE_CID_QUEUE = "third-service:businessdata_updatecid:queuev2";
    /**
     * Key of the real-time queue. Producers and the consumer thread must use this same name.
     */
    private static final String RELOADREFDATA_QUEUE = "third-service:reloadRefData:queue";
    /**
     * Lock name prefix; each task appends its model's hashCode to it.
     */
    private static final String RELOADREFDATA_LOCKNAME = "third-service:reloadRefData:lock";
    private static final String BUSINESSUPDATE_LOCKNAME = "third-service:businessupdate:lock";
    /**
     * Namespace for the redisClient cache entries that hold compliance master-data lookups.
     */
    private static final String CACHE_NAME = "third-service:BusinessDataUpdateRefreshServiceImpl";

    /**
     * Volatile, so the thread stored at startup is visible to the shutdown callback, which runs on
     * another thread.
     */
    private volatile Thread realTimeConsumerThread;

    /************************************************************************
     实时异步刷新数据
     ************************************************************************/
    /**
     * 实时异步刷新数据：仅合规主数据中的cid入队
     */
    public void realTimeAsyncRefresh(Long cid, Map<String, Object> params, String... itemCodes) {
        // 取出融合cid,查看当前封装数据是否在合规主数据中
        List<ComplianceCompanyInfo> infoList = redisClient.get(CACHE_NAME, "realTimeAsyncRefresh:" + cid, 60 * 60, () -> {
            // Runs only on a cache miss. An empty lookup becomes null, which the check below
            // treats as "not in compliance master data".
            List<ComplianceCompanyInfo> complianceCids = infoService.getComplianceCids(Arrays.asList(cid));
            if (CollectionUtils.isEmpty(complianceCids)) {
                return null;
            }
            return complianceCids;
        });
        // A cid that is not in compliance master data stops here, and the cached answer is reused
        // for up to an hour.
        if (CollectionUtils.isEmpty(infoList)) {
            return;
        }
        // The task holds only this one cid. The item codes are packed into one string, which the
        // consumer splits on commas.
        ScoreRefreshModel sm = new ScoreRefreshModel(Collections.singletonList(cid), params, CommonUtil.str2SortStr(itemCodes));
        // 放入队列
        RQueue<Object> list = redissonClient.getQueue(RELOADREFDATA_QUEUE);
        // A task equal to one already waiting is not queued again; the skip is only logged.
        if (!list.contains(sm)) {
            list.add(sm);
        } else {
            log.info("已存在任务：{}", sm.toString());
        }
    }

    /**
     * 线程消费：实时异步刷新数据
     */
    @EventListener(ApplicationReadyEvent.class)
    public void realTimeAsyncConsumer() {
        RQueue<Object> queue = redissonClient.getQueue(RELOADREFDATA_QUEUE);
        Thread consumer = new Thread(() -> {
            // The loop runs until stopRealTimeConsumer interrupts the thread.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // Takes at most one task per pass and removes it from the Redis queue right
                    // away.
                    List<Object> poll = queue.poll(1);
                    if (CollectionUtils.isNotEmpty(poll)) {
                        processPollResults(poll);
                        // 注意：这里不应该有sleep，否则会成为瓶颈
                    } else {
                        // 当队列暂时为空时，避免CPU空转，短暂休眠（例如500毫秒）
                        Thread.sleep(500);
                    }
                } catch (InterruptedException e) {
                    // Thread.sleep也可能抛出InterruptedException，同样需要处理
                    Thread.currentThread().interrupt();
                    // The interrupt flag is restored before the loop ends, so the state stays
                    // visible to anything that checks it later.
                    log.info("队列数据处理线程异常终止.", e);
                    break; // 退出无限循环
                } catch (Exception e) {
                    // 捕获其他可能的异常，防止线程意外死亡
                    log.error("刷新数据时发生未知错误: {}", e);
                }
            }
        });
        // A daemon thread, so this loop does not keep the JVM running.
        consumer.setDaemon(true);
        // Stored so that stopRealTimeConsumer can interrupt this thread at shutdown.
        realTimeConsumerThread = consumer;
        consumer.start();
    }

    @PreDestroy
    public void stopRealTimeConsumer() {
        Thread consumer = realTimeConsumerThread;
        if (consumer != null) {
            // The interrupt wakes the thread from its 500 ms sleep or the lock wait, which ends
            // the consumer loop.
            consumer.interrupt();
        }
    }
    private void processPollResults(List<Object> poll) {
        for (Object o : poll) {
            if (o == null) {
                continue;
            }
            if (o instanceof ScoreRefreshModel) {
                ScoreRefreshModel sm = (ScoreRefreshModel) o;
                // A model is polled before its lock is taken. If the lock is not acquired within
                // 10 seconds, the model is put back into the queue.
                RLock refreshLock = redissonClient.getLock(RELOADREFDATA_LOCKNAME + ":" + sm.hashCode());
                try {
                    // 尝试获取锁，设置等待时间
                    if (refreshLock.tryLock(10, TimeUnit.SECONDS)) {
                        log.info("开始消费数据：{}", sm.toString());
                        // The packed item-code string is split back on commas into the array that
                        // reloadRefData takes.
                        refreshService.reloadRefData(sm.getCids(), sm.getParams(), StringUtils.splitByWholeSeparator(sm.getItemCodes(), ","));
                    } else {
                        // On lock timeout the same model is added back to the real-time queue to
                        // be tried later.
                        redissonClient.getQueue(RELOADREFDATA_QUEUE).add(sm);
                    }
                } catch (InterruptedException e) {
                    // 获取锁时被中断
                    Thread.currentThread().interrupt();
                    // The model was already polled and is not re-added, so it is dropped. The
                    // restored flag then stops the consumer loop at its next check.
                    log.error("获取锁时中断异常", e);
                } finally {
                    // 确保锁一定会被释放
                    if (refreshLock.isHeldByCurrentThread()) {
                        refreshLock.unlock();
                    }
                }
            } else {
                // Anything else polled from the queue is logged and dropped, since polling has
                // already removed it.
                log.warn("跳过非ScoreRefreshModel类型的对象: {}", o.getClass().getName());
            }
        }
    }


    /************************************************************************
        延迟刷新：业务数据变化入队，由调度器触发刷新
     ************************************************************************/

    /**
     * 业务数据变化后，将合规主数据中的cid及打分项封装为刷新任务放入延迟刷新队列，由调度器统一处理
     */
    public void handData2Queue(List<Long> cids, Map<String, Object> params, ComplianceCodeEnum... itemCodes) {
        // With no cids or no item codes, nothing is queued.
        if (CollectionUtils.isEmpty(cids) || ArrayUtils.isEmpty(itemCodes)) {
            log.warn("cids为空不进行数据加载...");
            return;
        }
        try {
            List<Long> finalCids = cids;
            // The cache key is the list's contents, so lists with equal content in the same order
            // share one entry for two hours.
            List<ComplianceCompanyInfo> complianceCids = redisClient.get(CACHE_NAME, "handData2Queue" + cids, 60 * 60 * 2, () -> {
                List<ComplianceCompanyInfo> dbdataList = infoService.getComplianceCids(finalCids);
                if (CollectionUtils.isEmpty(dbdataList)) {
                    return null;
                }
                return dbdataList;
            });
            if (CollectionUtils.isEmpty(complianceCids)) {
                return;
            }
            // Keeps only the cids found in compliance master data. All of them go into one task.
            cids = complianceCids.stream().map(ComplianceCompanyInfo::getCid).collect(Collectors.toList());

            List<String> itemCodeList = Arrays.stream(itemCodes).map(ComplianceCodeEnum::getCode).collect(Collectors.toList());
            final RQueue<ScoreRefreshModel> dataUpdatedQueue = redissonClient.getQueue(BUSINESSDATA_UPDATE_CID_QUEUE);

            ScoreRefreshModel sm = new ScoreRefreshModel(cids, params, CommonUtil.str2SortStr(itemCodeList));
            if (!dataUpdatedQueue.contains(sm)) {
                dataUpdatedQueue.add(sm);
            } else {
                log.info("已存在任务：{}", sm.toString());
            }
        } catch (Exception e) {
            // Any failure during the lookup or the queuing is logged and swallowed, so the caller
            // is not told.
            log.error("业务数据变化入队动作出错，{}", e);
        }
    }

    /**
     * Only forwards the call. Each old enum constant is mapped to the NewComplianceCodeEnum
     * constant of the same name, and valueOf throws IllegalArgumentException when no such constant
     * exists. Only the number of cids is logged.
     */
    public void batchBusinessDataUpdateMsg(List<Long> cids, Map<String, Object> params, ComplianceCodeEnum... itemCodes) {
        if (CollectionUtils.isEmpty(cids)) {
            return;
        }
        // 将旧的itemCodes转换为新的ComplianceCodeEnum数组
        NewComplianceCodeEnum[] newCodes = Arrays.stream(itemCodes)
                .map(oldEnum -> NewComplianceCodeEnum.valueOf(oldEnum.name()))
                .toArray(NewComplianceCodeEnum[]::new);

        // 调用新方法
        newBusinessDataUpdateRefreshService.batchBusinessDataUpdateMsg(cids, params, newCodes);
        log.error("业务数据变化批量入队，cids：{}, params:{}, itemCodes：{}， ", cids.size(), params, itemCodes);
    }

    /**
     * Uses the same name-based enum mapping as batchBusinessDataUpdateMsg, for a single cid.
     * Nothing here checks compliance master data.
     */
    @Override
    public void addBusinessDataUpdateMsg(Long cid, Map<String, Object> params, ComplianceCodeEnum... itemCodes) {
        // 将旧的itemCodes转换为新的ComplianceCodeEnum数组
        NewComplianceCodeEnum[] newCodes = Arrays.stream(itemCodes)
                .map(oldEnum -> NewComplianceCodeEnum.valueOf(oldEnum.name()))
                .toArray(NewComplianceCodeEnum[]::new);

        // 调用新方法
        newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, params, newCodes);
    }

    /**
     * 定时调度器，执行延迟刷新队列中的大盘
     */
    @Override
    public void exeBussinessDataUpdateTask() {
        final RQueue<ScoreRefreshModel> dataUpdatedQueue = redissonClient.getQueue(BUSINESSDATA_UPDATE_CID_QUEUE);
        // An empty queue returns before anything is logged.
        if (dataUpdatedQueue.size() == 0) {
            return;
        }
        while (true) {
            // Polled entries leave the queue at once. A batch that fails is logged and put back
            // into the queue.
            List<ScoreRefreshModel> poll = dataUpdatedQueue.poll(200);
            XxlJobHelper.log("本次处理数据:{}, 剩余任务数：{}", poll.size(), dataUpdatedQueue.size());
            try {
                // An empty poll skips processing and falls through to the return.
                if (!CollectionUtils.isEmpty(poll)) {
                    handleDelayRefresh(poll);
                    // 取满一批时队列中可能还有任务，继续处理
                    if (poll.size() >= 200) {
                        // A full batch of 200 may leave more tasks behind, so the loop polls
                        // again. A shorter batch ends the run.
                        continue;
                    }
                }
            } catch (Exception e) {
                // handleDelayRefresh may have refreshed part of the batch before it failed. The
                // whole batch is put back, so those models run again on a later run.
                dataUpdatedQueue.addAll(poll);
                log.error("exeBussinessDataUpdateTask延迟数据处理 cid集合:{}", poll);
                XxlJobHelper.log("exeBussinessDataUpdateTask延迟数据处理 cid集合:{}", poll);
                log.error("exeBussinessDataUpdateTask延迟数据处理刷新数据时发生未知错误: {}", e);
                XxlJobHelper.log("exeBussinessDataUpdateTask延迟数据处理刷新数据时发生未知错误: {}", e);
            }
            return;
        }
    }

    /**
     * 从延迟刷新队列中取出单个cid的任务并立即刷新
     */
    public void exeBussinessDataUpdateTaskByCid(Long cid) {
        final RQueue<ScoreRefreshModel> dataUpdatedQueue = redissonClient.getQueue(BUSINESSDATA_UPDATE_CID_QUEUE);
        try {
            // readAll reads the tasks without removing them; only the matching ones are removed
            // below.
            List<ScoreRefreshModel> scoreRefreshModelList = dataUpdatedQueue.readAll();
            if (CollectionUtils.isNotEmpty(scoreRefreshModelList)) {

                // Picks only tasks that hold exactly this one cid. Multi-cid batches that contain
                // it stay queued.
                List<ScoreRefreshModel> taskList = scoreRefreshModelList.stream().filter(f -> {
                    List<Long> cids1 = f.getCids();
                    if (cids1.size() == 1 && Objects.equals(cid, cids1.get(0))) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                //先把redis中的这些任务删除，再立即刷新
                if (CollectionUtils.isNotEmpty(taskList)) {

                    // Tasks are removed before refreshing; if the refresh fails they are put back
                    // into the queue and the error is logged.
                    dataUpdatedQueue.removeAll(taskList);
                    try {
                        // All matched tasks are merged into a single refresh call.
                        handleDelayRefreshOneByOneCid(taskList);
                    } catch (Exception e) {
                        dataUpdatedQueue.addAll(taskList);
                        // Rethrown after re-queuing, so the outer catch logs it.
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
     * Loads staff physical-check data for the given cids directly through the handle, without
     * using either queue.
     */
    public void refreshNotComplianceCompanyStaffCheckInfo(List<Long> cidList) {
        physicalCheckScoreCalcHandle.loadStaffPhysicalCheckMap(cidList);
    }

    private void handleDelayRefresh(List<ScoreRefreshModel> refreshModels) throws InterruptedException {
        if (CollectionUtils.isEmpty(refreshModels)) {
            log.warn("refreshModels为空不进行数据加载...");
            return;
        }
        // Models with empty cid lists are filtered out and, having already been polled, are
        // dropped. partitioningBy always produces both the true and false keys, so the two gets
        // below never return null.
        Map<Boolean, List<ScoreRefreshModel>> paramsMap = refreshModels.stream()
                .filter(f -> CollectionUtils.isNotEmpty(f.getCids()))
                .collect(Collectors.partitioningBy(m -> m.getCids().size() == 1));
        List<ScoreRefreshModel> singleScoreRefreshModelList = paramsMap.get(true);
        List<ScoreRefreshModel> batchScoreRefreshModelList = paramsMap.get(false);
        if (CollectionUtils.isNotEmpty(batchScoreRefreshModelList)) {
            // Multi-cid models run one after another on the calling thread, before any single-cid
            // model starts.
            for (ScoreRefreshModel scoreRefreshModel : batchScoreRefreshModelList) {
                refreshService.reloadRefData(scoreRefreshModel.getCids(), scoreRefreshModel.getParams(), StringUtils.splitByWholeSeparator(scoreRefreshModel.getItemCodes(), ","));
            }
        }
        if (CollectionUtils.isNotEmpty(singleScoreRefreshModelList)) {
            // Each single-cid model becomes its own task on the shared executor.
            CompletableFuture[] futures = singleScoreRefreshModelList.stream()
                    .map(scoreRefreshModel -> CompletableFuture.runAsync(() -> {
                        refreshService.reloadRefData(scoreRefreshModel.getCids(), scoreRefreshModel.getParams(),
                                StringUtils.splitByWholeSeparator(scoreRefreshModel.getItemCodes(), ","));
                    }, batchBusinessUpdateThreadPoolExecutor))
                    .toArray(CompletableFuture[]::new);
            // Waits for every task to finish. If any task failed, join throws CompletionException,
            // which reaches the caller's catch.
            CompletableFuture.allOf(futures).join();
        }
    }

    /**
     * 合并同一cid的多条任务的打分项与参数后一次性刷新
     */
    private void handleDelayRefreshOneByOneCid(List<ScoreRefreshModel> modelList) {
        if (CollectionUtils.isEmpty(modelList)) {
            log.warn("cids为空不进行数据加载...");
            return;
        }
        //1、 刷新数据
        if (CollectionUtils.isNotEmpty(modelList)) {
            // Item codes from all tasks are joined into one list, and duplicates are kept.
            List<String> codeList = new ArrayList<>();
            for (ScoreRefreshModel scoreRefreshModel : modelList) {
                List<String> strings = CommonUtil.str2list(scoreRefreshModel.getItemCodes());
                if (CollectionUtils.isNotEmpty(strings)) {
                    codeList.addAll(strings);
                }
            }
            // Merges the params. The first value for a key is kept. When a key repeats and the
            // stored value is a String, the stored value is split, the new value is appended,
            // duplicates are removed through a HashSet, and the result is joined with commas in no
            // fixed order. For example, "1,2" followed by "2" becomes the two values 1 and 2. A
            // stored value that is not a String keeps its first value.
            Map<String, Object> paramsResult = new HashMap<>();
            for (ScoreRefreshModel scoreRefreshModel : modelList) {
                Map<String, Object> params = scoreRefreshModel.getParams();
                if (params != null) {
                    params.forEach((k, v) -> {
                        if (!paramsResult.containsKey(k)) {
                            paramsResult.put(k, v);
                        } else {
                            Object o = paramsResult.get(k);
                            if (o instanceof String) {
                                List<String> stringList = CommonUtil.str2list((String) o);
                                stringList.add((String) v);
                                paramsResult.put(k, StringUtils.join(new HashSet<>(stringList), ","));
                            }
                        }
                    });
                }
            }
            // Every model here was filtered to hold the same single cid, so the first model's list
            // stands for all of them.
            List<Long> cids = modelList.get(0).getCids();
            refreshService.reloadRefData(cids, paramsResult, codeList.toArray(new String[codeList.size()]));
        }
    }

}
