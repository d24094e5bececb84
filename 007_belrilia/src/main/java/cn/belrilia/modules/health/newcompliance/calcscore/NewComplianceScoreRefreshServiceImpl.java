/*
 * Reloads referenced compliance data and recalculates compliance scores for companies, and records
 * each company's daily score change. The reload methods first keep only companies in one of four
 * compliance statuses, then run two phases over batches of company ids: load data through
 * NewCalcScoreBusService, then score. Parallel batches share the four-thread limiterExecutor, and
 * refreshScore passes through doRefreshScore, which uses a Redis set to skip any company already
 * being scored elsewhere. The daily log job compares each company's current score row with its
 * latest V2 change record and writes new records in batches.
 */
package cn.belrilia.modules.health.newcompliance.calcscore;

import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.thread.ThreadFactoryBuilder;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.modules.health.compliance.calcscore.CalcLog;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceTryCompanyInfoMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemcode;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecordV2;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceTryCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceTryCompanyWork;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoStatusEnum;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyDataModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceNeedRefreshModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceValidModel;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyExitItemService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyItemcodeService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyItemdataService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyLabelService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreChangeRecordService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreChangeRecordV2Service;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreRefreshService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceTryCompanyInfoService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceTryCompanyWorkService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;
import cn.belrilia.snowflake.IdWorker;
import cn.belrilia.util.common.ListUtils;

import com.xxl.job.core.context.XxlJobHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RSet;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Slf4j
public class NewComplianceScoreRefreshServiceImpl implements INewComplianceScoreRefreshService {
    private static final String COLLECTSCOREREFRESHMUTIL_LOCKNAME = "new-third-service:ComplianceScoreRefreshMutil:lock";
    private static final String COLLECTSCOREREFRESHSINGLE_LOCKNAME = "new-third-service:ComplianceScoreRefreshSingle:lock";
    //合规企业刷新计算延时set
    private static final String COLLECTSCOREREFRESH_DELAY_SET = "new-third-service:ComplianceScoreRefresh:delayset";
    @Autowired
    protected IdWorker idworker;
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private RedisClient redisClient;
    @Autowired
    private NewCalcScoreBusService busService;
    @Autowired
    private INewComplianceCompanyInfoService infoService;
    /**
     * Remote Dubbo service; in the shown code it supplies only the risk types that loadItemData
     * turns into "02" item data.
     */
    @DubboReference
    private ICompanyRiskCompletionService riskCompletionService;

    @Autowired
    INewComplianceCompanyItemcodeService itemcodeService;
    @Autowired
    INewComplianceCompanyItemdataService itemdataService;
    @Autowired
    INewComplianceCompanyLabelService labelService;

    @Autowired
    INewComplianceTryCompanyWorkService tryCompanyWorkService;
    @Autowired
    INewComplianceTryCompanyInfoService tryCompanyInfoService;

    /**
     * Fixed pool of four threads with an unbounded queue, shared by reloadRefData and
     * reloadRefDataV2, so on one instance no more than four batches run at once across all
     * callers. Tasks submitted through CompletableFuture.runAsync have their exceptions kept in
     * the future, so the uncaught-exception handler does not see those.
     */
    ThreadPoolExecutor limiterExecutor = new ThreadPoolExecutor(4, 4, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactoryBuilder().setNamePrefix("合规前置投递任务-")
                    .setUncaughtExceptionHandler((thread, throwable) -> log.error("合规前置投递任务：{}， 合规企业任务发生异常，e:", thread, throwable))
                    .build(), new RejectedExecutionHandler() {
        // If the pool is still running, the submitting thread blocks until the queue takes the
        // task; once the pool is shut down, the task is dropped without being run or logged.
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // 系统关闭，线程池已关闭，此时不能投递任务
            if (!executor.isShutdown()) {
                try {
                    // 拒绝策略 重试投递
                    executor.getQueue().put(r);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the caller can still see that the blocking
                    // put was interrupted.
                    log.error("合规前置投递任务：{}， 异常终止，e:{}", Thread.currentThread(), e);
                    Thread.currentThread().interrupt();
                }
            }
        }
    });

    @Autowired
    private INewComplianceCompanyExitItemService complianceCompanyExitItemService;
    @Autowired
    INewComplianceScoreChangeRecordService complianceScoreChangeRecordService;

    @Autowired
    INewComplianceScoreChangeRecordV2Service complianceScoreChangeRecordV2Service;

    /**
     * Same interface type as infoService; in the shown code it is used only by queryRowData to
     * look up supervise-objection flags.
     */
    @Autowired
    INewComplianceCompanyInfoService complianceCompanyInfoService;

    /****
     * 一单一企刷新，多企业刷新用reloadRefData
     * @param cid
     * @param params
     * @param itemCodes
     */
    @Override
    public void syncRefresh(Long cid,Map<String,Object> params,String... itemCodes) {
        // A null cid does nothing; no default item codes are computed and no reload happens.
        if (cid==null) {
            log.warn("cid为空不进行数据加载...");
            return;
        }
        // When the caller passes no item codes, every cached item code of type 1 is used, e.g.
        // cached codes "01"(type 1), "02"(type 1), "03"(type 2) give {"01","02"}.
        List<NewComplianceCompanyItemcode> allItemcode = itemcodeService.getCacheAllItemcode();
        Set<String> codeSet = allItemcode.stream().filter(f -> Objects.equals(f.getType(),1)).map(m -> m.getCode()).collect(Collectors.toSet());
        if (ArrayUtils.isEmpty(itemCodes)) {
            itemCodes = codeSet.toArray(new String[0]);
        }
        reloadRefData(Arrays.asList(cid),params,itemCodes);
    }

    @Override
    public void reloadRefData(List<Long> cids,Map<String,Object> params,String... itemCodes){
        if (CollectionUtils.isEmpty(cids)) {
            log.warn("cids为空不进行数据加载...");
            return;
        }

        // Only companies whose compliance info is in one of these four statuses go on to load and
        // score; other cids are dropped without a log line.
        List<NewComplianceCompanyInfo> complianceStatuCids = infoService.getComplianceCids(cids, Arrays.asList(NewComplianceInfoStatusEnum.COMPLIANT.getKey()
                , NewComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey()
                , NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey()
                , NewComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey()));
        if (CollectionUtils.isEmpty(complianceStatuCids)) {
            return;
        }
        // The id list is replaced by the cids the status query returned, so later batches follow
        // that result rather than the caller's list.
        cids = complianceStatuCids.stream().map(m -> m.getCid()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(cids)) {
            log.warn("cids为空不进行数据加载...");
            return;
        }
        // Creates a map so that a job id can be stored in it below.
        if (params==null) {
            params = new HashMap<>();
        }
        // A positive job id selects the parallel path with timing logs; any other value selects
        // the sequential path below.
        long jobId = XxlJobHelper.getJobId();
        if (jobId>0) {
            params.put("_jobId",jobId);
            // Clears timing keys left by an earlier run of the same job so the printed report
            // covers only this run.
            redisClient.delPrefix("newcompliance_calc_score_loadtime:"+jobId);
            // A new single-thread printer is created per call; it prints progress first after 10
            // seconds and then every 15 seconds until the finally block stops it.
            ScheduledExecutorService debugExecutor = Executors.newSingleThreadScheduledExecutor();
            debugExecutor.scheduleAtFixedRate(()->CalcLog.printTaskInfo("newcompliance_calc_score_loadtime",jobId), 10, 15, TimeUnit.SECONDS);
            try {
            // params was reassigned above, so the lambdas need this effectively final copy.
            Map<String, Object> finalParams = params;
            //加载数据
            CompletableFuture<?>[] loadfutures = ListUtil.partition(cids, 200).stream().map(itemCidList -> CompletableFuture.runAsync(() -> {
                // Each batch gets its own CalcLog timer under the step1 key; stop() is skipped
                // when refreshRefData throws.
                CalcLog calcLog = new CalcLog("newcompliance_calc_score_loadtime:" + jobId + ":step1:loadDataPart", jobId);
                busService.refreshRefData(itemCidList, finalParams,false, itemCodes);
                calcLog.stop();
            }, limiterExecutor)).toArray(CompletableFuture[]::new);
            // Scoring starts only after every load batch has finished; if any batch threw, join
            // throws a CompletionException, no scoring runs and the final report and cleanup below
            // are skipped.
            CompletableFuture.allOf(loadfutures).join();

            //刷新
            CompletableFuture<?>[] refreshfutures = ListUtil.partition(cids, 500).stream().map(itemCidList -> CompletableFuture.runAsync(() -> {
                CalcLog calcLog = new CalcLog("newcompliance_calc_score_loadtime:" + jobId + ":step2:refreshSocreParttime", jobId);
                refreshScore(itemCidList);
                calcLog.stop();
            }, limiterExecutor)).toArray(CompletableFuture[]::new);
            CompletableFuture.allOf(refreshfutures).join();

            //结束
            } finally {
                // Stops the periodic printer whether the phases succeeded or threw.
                debugExecutor.shutdownNow();
            }
            // One last progress print, then the timing keys for this job are removed.
            CalcLog.printTaskInfo("newcompliance_calc_score_loadtime",jobId);
            redisClient.delPrefix("newcompliance_calc_score_loadtime:"+jobId);
        }else {
            // Sequential path: a failing load batch is logged and skipped, and scoring below still
            // runs for every cid, including those whose load failed.
            for (List<Long> itemCidList : ListUtil.partition(cids, 500)) {
                try {
                    busService.refreshRefData(itemCidList, params,false, itemCodes);
                } catch (Exception e) {
                    log.error("总线加载合规系统数据出错：", e);
                }
            }
            // Batches of 1000 match refreshScore's own split, so each loop pass makes exactly one
            // doRefreshScore call.
            for (List<Long> itemCidList : ListUtil.partition(cids, 1000)) {
                try {
                    refreshScore(itemCidList);
                } catch (Exception e) {
                    log.error("总线刷新合规企业数据出错：", e);
                }
            }
        }
    }

    @Override
    public void reloadRefDataV2(List<Long> cids,Map<String,Object> params,String... itemCodes){
        if (CollectionUtils.isEmpty(cids)) {
            log.warn("cids为空不进行数据加载...");
            return;
        }

        List<NewComplianceCompanyInfo> complianceStatuCids = infoService.getComplianceCids(cids, Arrays.asList(NewComplianceInfoStatusEnum.COMPLIANT.getKey()
                , NewComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey()
                , NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey()
                , NewComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey()));


        if (CollectionUtils.isEmpty(complianceStatuCids)) {
            return;
        }
        cids = complianceStatuCids.stream().map(m -> m.getCid()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(cids)) {
            log.warn("cids为空不进行数据加载...");
            return;
        }
        ScheduledExecutorService debugExecutor = null;
        long jobId = XxlJobHelper.getJobId();
        if (jobId>0) {
            // A null params is passed on unchanged, so the job id is not recorded for the bus
            // service in that case.
            if (params!=null){
                params.put("_jobId",jobId);
            }
            // Timing keys and the periodic printer use the id that CalcLog.getJobId() reports, not
            // the local jobId.
            redisClient.delPrefix("newcompliance_calc_score_loadtime:"+CalcLog.getJobId());
            debugExecutor = Executors.newSingleThreadScheduledExecutor();
            debugExecutor.scheduleAtFixedRate(()->CalcLog.printTaskInfo("newcompliance_calc_score_loadtime",CalcLog.getJobId()), 10, 15, TimeUnit.SECONDS);
        }

        // Unlike reloadRefData, both phases run in parallel even without a job id; in that case
        // only the printer is omitted and the timer keys carry the non-positive jobId.
        try {
        //加载数据
        CompletableFuture<?>[] loadfutures = ListUtil.partition(cids, 20).stream().map(itemCidList -> CompletableFuture.runAsync(() -> {
            CalcLog calcLog = new CalcLog("newcompliance_calc_score_loadtime:"+jobId+":step1:loadDataPart",jobId);
            busService.refreshRefData(itemCidList, params,false, itemCodes);
            calcLog.stop();
        }, limiterExecutor)).toArray(CompletableFuture[]::new);
        // Waits for every load batch; a failed batch makes join throw, and the scoring phase is
        // not started.
        CompletableFuture.allOf(loadfutures).join();

        //刷新
        CompletableFuture<?>[] refreshfutures = ListUtil.partition(cids, 20).stream().map(itemCidList -> CompletableFuture.runAsync(() -> {
            CalcLog calcLog = new CalcLog("newcompliance_calc_score_loadtime:"+jobId+":step2:refreshSocreParttime",jobId);
            refreshScore(itemCidList);
            calcLog.stop();
        }, limiterExecutor)).toArray(CompletableFuture[]::new);
        CompletableFuture.allOf(refreshfutures).join();
        } finally {
        // The printer exists only when a positive job id was seen, hence the null check.
        if (debugExecutor != null) {
            debugExecutor.shutdownNow();
        }
        }
    }

    /**
     * Trial-run reload for one work id: makes sure each referenced company has a trial info row,
     * then loads a fixed set of item codes and scores in batches of 1000.
     */
    public void tryToolsReloadRefData(Long workId){
        if (workId==null) {
            log.warn("workId为空不进行数据加载...");
            return;
        }
        // No work rows for the id means nothing is inserted and nothing is scored.
        List<NewComplianceTryCompanyWork> tryCompanyWorks = tryCompanyWorkService.getTryCompanyRefInfo(workId);
        if (CollectionUtils.isEmpty(tryCompanyWorks)) {
            return;
        }
        // Only work rows whose id is null get a new valid trial info row with a fresh snowflake
        // id; rows that carry an id are left as they are.
        List<NewComplianceTryCompanyInfo> tryCompanyInfos = tryCompanyWorks.stream().filter(f -> f.getId() == null)
                .map(m -> {
                    NewComplianceTryCompanyInfo info = new NewComplianceTryCompanyInfo();
                    info.setCid(m.getCid());
                    info.setId(idworker.nextId());
                    info.setIsValid(true);
                    info.setCreateDate(new Date());
                    return info;
                }).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(tryCompanyInfos)) {
            tryCompanyInfoService.batchUpdateOrInsert(tryCompanyInfos, NewComplianceTryCompanyInfoMapper.class, (item, mapper) -> mapper.insert(item));
        }
        // All cids from the work rows are scored, including those that already had a trial info
        // row.
        List<Long> cids = tryCompanyWorks.stream().map(m -> m.getCid()).collect(Collectors.toList());
        String[] itemCodes = new String[]{"01", "02", "05", "07", "08", "10"};
        int page = 0;
        for (List<Long> itemCidList : ListUtil.partition(cids, 1000)) {
            page++;
            try {
                // The true flag is passed to both bus calls; scoring goes straight to the bus
                // service, so the Redis in-progress set used by doRefreshScore is not consulted
                // here.
                busService.refreshRefData(itemCidList, null, true, itemCodes);
                busService.doRefreshScore(itemCidList, true);
            } catch (Exception e) {
                log.error("总线刷新合规试算企业数据出错：", e);
            }
        }
    }

    /**
     * 加载指定合规项的数据
     * @param cid
     * @param complianceId
     * @param itemCode
     */
    public List<NewComplianceCompanyItemdata> loadItemData(Long cid,Long complianceId,String itemCode,Integer loadRefFlag){
        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        // With only a cid, the compliance id is taken from the first info row returned for that
        // company; if there is none, complianceId stays null.
        if (complianceId==null && cid!=null){
            List<NewComplianceCompanyInfo> lastByCid = infoService.getComplianceCids(Arrays.asList(cid));
            if (CollectionUtils.isNotEmpty(lastByCid)){
                complianceId = lastByCid.get(0).getId();
            }
        }
        // Item "02" is built from live risk-type data of the remote service, each risk type mapped
        // to field name and status under item code id 10201.
        if (Objects.equals("02",itemCode)) {
            // "02" needs a cid for the remote call, so a null cid returns an empty list before any
            // stored data is read.
            if (cid==null) {
                log.error("cid为空不进行02数据加载...");
                return result;
            }
            List<RiskTypeVo> riskTypeVos = riskCompletionService.selectRiskTypeListData(Collections.singletonList(cid),false);
            for (RiskTypeVo riskTypeVo : riskTypeVos) {
                if (riskTypeVo == null) {
                    continue;
                }
                result.add(new NewComplianceCompanyItemdata()
                        .setCid(riskTypeVo.getCid())
                        .setFieldName(riskTypeVo.getRiskTypeCode())
                        .setItemcodeId(10201L)
                        .setResultData(riskTypeVo.getRiskTypeStatus()));
            }
        }
        // Stored item data is keyed by item code id followed directly by field name, e.g. id 10201
        // and field "A" give "10201A"; for duplicate keys the first row is kept.
        List<NewComplianceCompanyItemdata> dbItemDataList = itemdataService.listItemDataByCode(complianceId,itemCode);
        Map<String,NewComplianceCompanyItemdata> codeIdFieldMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbItemDataList)) {
            codeIdFieldMap = dbItemDataList.stream().collect(Collectors.toMap(k -> k.getItemcodeId().toString()+k.getFieldName(), v -> v,(v1,v2)->v1));
        }
        // Only flag 1 loads fresh data; then the fresh rows are added and any stored row with the
        // same key is dropped, so the fresh value wins.
        if (Objects.equals(loadRefFlag,1)) {
            List<NewComplianceCompanyItemdata> loadRefDataList = busService.loadRefData(cid, null, itemCode);
            if (CollectionUtils.isNotEmpty(loadRefDataList)) {
                result.addAll(loadRefDataList);
                for (NewComplianceCompanyItemdata itemdata : loadRefDataList) {
                    if (codeIdFieldMap.containsKey(itemdata.getItemcodeId().toString()+itemdata.getFieldName())){
                        codeIdFieldMap.remove(itemdata.getItemcodeId().toString()+itemdata.getFieldName());
                    }
                }
            }
        }
        // Stored rows with no fresh counterpart are appended after the "02" and fresh rows; their
        // order comes from HashMap iteration.
        if (MapUtils.isNotEmpty(codeIdFieldMap)) {
            List<NewComplianceCompanyItemdata> itemdataList = codeIdFieldMap.values().stream().collect(Collectors.toList());
            result.addAll(itemdataList);
        }
        return result;
    }

    @Override
    public Boolean savePromiseData(List<NewComplianceCompanyItemdata> promiseDataList) {
        // An empty or null list returns null, not false, and saves nothing.
        if (CollectionUtils.isEmpty(promiseDataList)) {
            return null;
        }
        // Every row is assumed to share the first row's compliance id; that id decides the company
        // and whether a refresh follows.
        NewComplianceCompanyItemdata promiseData = promiseDataList.get(0);
        Long complianceId = promiseData.getComplianceId();
        NewComplianceCompanyInfo info = infoService.getById(complianceId);
        Long cid = info.getCid();
        boolean needRefresh = true;
        // Companies with no status, or in pre-compliance or non-compliance status, have their data
        // saved but are not rescored.
        if (info.getStatus()==null
                || Objects.equals(info.getStatus() ,NewComplianceInfoStatusEnum.PRE_COMPLIANCE.getKey())
                || Objects.equals(info.getStatus() ,NewComplianceInfoStatusEnum.NON_COMPLIANCE.getKey())
        ){
            needRefresh = false;
        }
        busService.savePromiseData(promiseDataList,cid,needRefresh);
        if (needRefresh) {
            // Rescoring goes through refreshScore, so it is skipped if the company is already
            // being scored elsewhere.
            refreshScore(Arrays.asList(cid));
        }
        return true;
    }

    /**
     * Splits the ids into batches of 1000 and scores them one batch after another on the calling
     * thread.
     */
    public void refreshScore(List<Long> cids) {
        if (CollectionUtils.isEmpty(cids)) {
            log.warn("cids为空不进行数据加载...");
            return;
        }
        for (List<Long> cidList : ListUtil.partition(cids, 1000)) {
            doRefreshScore(cidList);
        }
    }

    private void doRefreshScore(List<Long> cids) {
        if (CollectionUtils.isEmpty(cids)) {
            log.warn("cids为空不进行数据加载...");
            return;
        }
        //合规企业刷新计算延时set
        RSet<Long> delayCidSet = redissonClient.getSet("new-third-service:ComplianceScoreRefresh:doRefreshScoreHanderset");
        List<Long> needAdd = new ArrayList<>();
        try {
            for (Long cid : cids) {
                // add returns false when the cid is already present, either from another running
                // call or from a duplicate in this same list; such cids are logged and not scored
                // here.
                if (delayCidSet.add(cid)){
                    needAdd.add(cid);
                }else {
                    log.error("重复合规任务刷新， cid:{}",cid);
                }
            }
            if (CollectionUtils.isEmpty(needAdd)){
                return;
            }
            // Only the cids that the loop above added to the set are scored. If every cid was
            // already present, the method returns before scoring.
            busService.doRefreshScore(needAdd,false);
        }catch (Exception e) {
            log.error("批量合规算分任务执行异常",e);
        }finally {
            // Removes only the cids this call added, leaving markers set by other running calls in
            // place.
            delayCidSet.removeAll(needAdd);
        }
    }

    /**
     * Delegates to the bus service without filtering by compliance status.
     */
    public List<NewComplianceValidModel> validaFristStepData(Long cid,String... itemCodes){
        return busService.validaFristStepData(cid,itemCodes);
    }


    /**
     * 合规企业每日分数变化日志
     *
     * @param cidList
     */
    @Override
    public void newComplianceDayScoreChangeRecord(List<Long> cidList) {
        // Companies are processed in pages of 1000, with one batch insert per page.
        int pageSize = 1000;
        log.info("=========================记录合规企业每日分数变化日志任务开始V2=========================");
        // With no ids given, every company id known to the info service is processed.
        if(CollectionUtils.isEmpty(cidList)) {
            cidList = infoService.getCidList();
        }

        XxlJobHelper.log("总共需处理cidList:{}", cidList.size());
        List<List<Long>> split = ListUtils.split(cidList, pageSize);
        for (List<Long> cids : split) {
            // 需要保持的日志集合
            List<NewComplianceScoreChangeRecordV2> logList = new ArrayList<>();
            List<NewComplianceCompanyInfo> newScoreList = infoService.queryScoreByCidList(cids);
            XxlJobHelper.log("newScoreList:{}", newScoreList.size());
            List<Long> complianceIds = newScoreList.stream().map(NewComplianceCompanyInfo::getId).collect(Collectors.toList());

            // 查询最近一次记录
            List<NewComplianceScoreChangeRecordV2> yesterdayRecords = complianceScoreChangeRecordV2Service.queryLatestRecordsV2(complianceIds);
            XxlJobHelper.log("yesterdayRecords:{}", yesterdayRecords.size());
            Map<Long, NewComplianceScoreChangeRecordV2> yesterdayMap = new HashMap<>();
            if (CollectionUtils.isNotEmpty(yesterdayRecords)) {
                yesterdayMap = yesterdayRecords.stream().collect(Collectors.toMap(NewComplianceScoreChangeRecordV2::getComplianceId
                        , Function.identity()));
            }
            for (NewComplianceCompanyInfo newScore : newScoreList) {
                NewComplianceScoreChangeRecordV2 preRecord = yesterdayMap.get(newScore.getId());
                // 判断updateDate 是否是同一天, 是的话 不记录 进入下一条循环
                if (preRecord != null && preRecord.getUpdateDate() != null) {
                    Date preUpdateDate = preRecord.getUpdateDate();
                    long l = DateUtil.betweenDay(preUpdateDate, new Date(), true);
                    if (l == 0L){
                        continue;
                    }
                }
                // A company that stays in the exit-items non-compliant status gets no new record,
                // even when its score changed.
                if(preRecord != null
                        && Objects.equals(preRecord.getStatus(), NewComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey())
                        && Objects.equals(newScore.getStatus(), NewComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey())
                ){
                    continue;
                }
                // 把分数 合规状态 合规依据信息都记录到日志集合
                addLogs(newScore, preRecord, logList);
            }
            // Pages with nothing to record make no insert call.
            if (CollectionUtils.isNotEmpty(logList)) {
                complianceScoreChangeRecordV2Service.insertComplianceScoreChangeBatch(logList);
                XxlJobHelper.log("本次需保持日志数， logList:{}", logList.size());
            }
        }
        log.info("=========================记录合规企业每日分数变化日志任务结束V2=========================");
    }

    /**
     * Builds one change record from the current score row; the previous score comes from the
     * latest earlier record and is null for a company's first record.
     */
    private void addLogs(NewComplianceCompanyInfo newScore, NewComplianceScoreChangeRecordV2 preRecord,
                         List<NewComplianceScoreChangeRecordV2> logList) {
        // 记录日志
        NewComplianceScoreChangeRecordV2 log = new NewComplianceScoreChangeRecordV2();
        // Each record gets its own snowflake id and the current time, and that time is what the
        // same-day check reads on the next run.
        log.setId(idworker.nextId());
        log.setComplianceId(newScore.getId());
        log.setComplianceScore(newScore.getComplianceScore());
        log.setPreComplianceScore(preRecord == null ? null : preRecord.getComplianceScore());
        log.setStatus(newScore.getStatus());
        log.setComplianceAccordingType(newScore.getComplianceAccordingType());
        log.setUpdateDate(new Date());
        log.setIsValid(true);
        logList.add(log);
    }

    /**
     * Merges, per company, the exit-item lookup and the supervise-objection lookup into one model,
     * keeping only companies found in at least one of them.
     */
    private List<NewComplianceNeedRefreshModel> queryRowData(List<Long> cidList) {
        // 查询存在被监管对象，退出事项的企业信息
        List<NewComplianceNeedRefreshModel> result = new ArrayList<>();
        List<NewComplianceNeedRefreshModel> exitItemList = complianceCompanyExitItemService.queryIsExistExitItems(cidList);
        // Each lookup must return at most one row per cid; toMap throws IllegalStateException on a
        // duplicate.
        Map<Long, NewComplianceNeedRefreshModel> exitItemMap = exitItemList.stream().collect(Collectors.toMap(NewComplianceNeedRefreshModel::getCid, v -> v));
        List<NewComplianceNeedRefreshModel> exitSuperviseObjectionList = complianceCompanyInfoService.judgeExistObjectionByCidList(cidList);
        Map<Long, NewComplianceNeedRefreshModel> superviseObjMap = exitSuperviseObjectionList.stream().collect(Collectors.toMap(NewComplianceNeedRefreshModel::getCid, v -> v));

        for (Long cid : cidList) {
            NewComplianceNeedRefreshModel exitItem = exitItemMap.get(cid);
            NewComplianceNeedRefreshModel superviseObj = superviseObjMap.get(cid);
            NewComplianceNeedRefreshModel info = null;
            // A copy is made instead of reusing the lookup object, so setting the objection flag
            // later does not change the exit-item lookup's row.
            if (Objects.nonNull(exitItem)) {
                info = new NewComplianceNeedRefreshModel();
                BeanUtils.copyProperties(exitItem, info);
            }
            // If both lookups match, the exit-item copy is kept and only the objection flag is
            // taken from the second; if only the objection lookup matches, all of its properties
            // are copied.
            if (Objects.nonNull(superviseObj)) {
                if (Objects.isNull(info)) {
                    info = new NewComplianceNeedRefreshModel();
                    BeanUtils.copyProperties(superviseObj, info);
                }else {
                    info.setExitSuperviseObjection(superviseObj.getExitSuperviseObjection());
                }
            }
            // Companies with no row in either lookup are left out, and the result follows the
            // order of cidList.
            if (Objects.nonNull(info)) {
                result.add(info);
            }
        }
        return result;
    }


    /**
     * Returns the first model whose field name matches ignoring case and whose code id equals
     * itemCodeId, or null if none matches.
     */
    private NewComplianceCompanyDataModel getByItemCodeId(Long itemCodeId, String fileName, List<NewComplianceCompanyDataModel> sysItemList) {
        return sysItemList.stream()
                .filter(i -> i.getFieldName().equalsIgnoreCase(fileName) && i.getCodeId().equals(itemCodeId))
                .findFirst().orElse(null);
    }

    /**
     * Linear search for the first record with the given compliance id; null when there is none.
     */
    private NewComplianceScoreChangeRecord getById(Long id, List<NewComplianceScoreChangeRecord> yesterdayRecords) {
        return yesterdayRecords.stream().filter(i -> i.getComplianceId().equals(id)).findFirst().orElse(null);
    }

    /**
     * 新加实体记录默认分数处理
     */
    @Transactional
    public void addDefaultValue(Long complianceId,String type){
        // Spring applies the transaction only when this method is called through the bean proxy,
        // not from inside this class.
        itemdataService.addDefaultValue(complianceId,type);
    }

}
