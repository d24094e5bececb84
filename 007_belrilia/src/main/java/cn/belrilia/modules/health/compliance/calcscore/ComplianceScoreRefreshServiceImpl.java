/*
 * Recomputes compliance scores for companies identified by cid. Reference data is loaded through
 * CalcScoreBusService in batches, and scores are then recomputed under Redisson locks. syncRefresh
 * fills in default item codes and passes to reloadRefData, which keeps only companies in certain
 * statuses, loads data in chunks of 500, then scores them through refreshScore. doRefreshScore
 * shares one multi-company lock and a Redis set of delayed cids, so a single-company refresh that
 * arrives during a batch is also replayed by later batch runs. The class also handles trial
 * companies, saving promise data, merging stored and loaded item data, and writing daily
 * score-change records.
 */
package cn.belrilia.modules.health.compliance.calcscore;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.compliance.dao.ComplianceTryCompanyInfoMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemcode;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.entity.ComplianceScoreChangeRecord;
import cn.belrilia.modules.health.compliance.entity.ComplianceTryCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceTryCompanyWork;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDataModel;
import cn.belrilia.modules.health.compliance.model.ComplianceNeedRefreshModel;
import cn.belrilia.modules.health.compliance.model.ComplianceValidModel;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyExitItemService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyItemcodeService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyItemdataService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyLabelService;
import cn.belrilia.modules.health.compliance.service.IComplianceScoreChangeRecordService;
import cn.belrilia.modules.health.compliance.service.IComplianceScoreRefreshService;
import cn.belrilia.modules.health.compliance.service.IComplianceTryCompanyInfoService;
import cn.belrilia.modules.health.compliance.service.IComplianceTryCompanyWorkService;
import cn.belrilia.snowflake.IdWorker;
import cn.belrilia.util.common.ListUtils;

import jakarta.annotation.Resource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RSet;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@DubboService
public class ComplianceScoreRefreshServiceImpl implements IComplianceScoreRefreshService {

  /**
   * Held for the whole of any multi-cid refresh; single-cid refreshes check isLocked on it to
   * decide whether to also queue their cid in the delay set.
   */
  private static final String COLLECTSCOREREFRESHMUTIL_LOCKNAME = "third-service:ComplianceScoreRefreshMutil:lock";
  /**
   * Prefix only; doRefreshScore appends ":" plus the cid, so each company gets its own lock.
   */
  private static final String COLLECTSCOREREFRESHSINGLE_LOCKNAME = "third-service:ComplianceScoreRefreshSingle:lock";
  /**
   * Redis set of cids added by single-cid refreshes while the batch lock is held; each batch run
   * that finds it non-empty refreshes every member after its own cids.
   */
  private static final String COLLECTSCOREREFRESH_DELAY_SET = "third-service:ComplianceScoreRefresh:delayset";

  /**
   * Supplies ids for inserted trial company infos and score change records.
   */
  @Autowired
  protected IdWorker idWorker;

  @Autowired
  private RedissonClient redissonClient;

  @Autowired
  private RedisClient redisClient;

  @Autowired
  private CalcScoreBusService busService;

  @Autowired
  private IComplianceCompanyInfoService infoService;

  @Autowired
  IComplianceCompanyItemcodeService itemcodeService;

  @Autowired
  IComplianceCompanyItemdataService itemdataService;

  @Resource
  IComplianceCompanyLabelService labelService;


  @Autowired
  IComplianceTryCompanyWorkService tryCompanyWorkService;
  @Autowired
  IComplianceTryCompanyInfoService tryCompanyInfoService;
  @Resource
  private IComplianceCompanyExitItemService complianceCompanyExitItemService;
  @Resource
  private IComplianceCompanyItemdataService complianceCompanyItemdataService;

  @Resource
  IComplianceScoreChangeRecordService complianceScoreChangeRecordService;

  @Resource
  IComplianceCompanyInfoService complianceCompanyInfoService;

  @Override
  public void syncRefresh(Long cid, Map<String, Object> params, String... itemCodes) {
    if (cid == null) {
      log.warn("cid为空不进行数据加载...");
      return;
    }

    List<ComplianceCompanyItemcode> allItemcode = itemcodeService.getCacheAllItemcode();
    // Only item codes of type 1 form the default set used when the caller passes none.
    Set<String> codeSet = allItemcode.stream().filter(f -> Objects.equals(f.getType(), 1)).map(ComplianceCompanyItemcode::getCode).collect(Collectors.toSet());

    // ArrayUtils.isEmpty is true for both a null and a zero-length varargs array, so
    // syncRefresh(5L, params) reloads every type-1 code.
    if (ArrayUtils.isEmpty(itemCodes)) {
      itemCodes = codeSet.toArray(new String[0]);
    }
    reloadRefData(Arrays.asList(cid), params, itemCodes);
  }


  @Override
  public void reloadRefData(List<Long> cids, Map<String, Object> params, String... itemCodes) {
    if (CollectionUtils.isEmpty(cids)) {
      log.warn("cids为空不进行数据加载...");
      return;
    }
    // Companies not in one of these four statuses are dropped silently, and cids is replaced by
    // the cids of the returned infos.
    List<ComplianceCompanyInfo> complianceStatuCids = infoService.getComplianceCids(cids, Arrays.asList(
            ComplianceInfoStatusEnum.COMPLIANT.getKey()
            , ComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey()
            , ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey()
            , ComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey()
    ));
    if (CollectionUtils.isEmpty(complianceStatuCids)) {
      return;
    }
    cids = complianceStatuCids.stream().map(ComplianceCompanyInfo::getCid).collect(Collectors.toList());

    // Periodic progress printing is scheduled only for a positive job id: first after 10 seconds,
    // then every 15 seconds until shutdownNow below.
    ScheduledExecutorService debugExecutor = Executors.newSingleThreadScheduledExecutor();
    if (CalcLog.getJobId() > 0) {
      debugExecutor.scheduleAtFixedRate(() -> CalcLog.printTaskInfo("compliance_calc_score_loadtime", CalcLog.getJobId()), 10, 15, TimeUnit.SECONDS);
    }
    //总线加载
    List<List<Long>> itemCidList = ListUtil.partition(cids, 500);
    // Each chunk fails on its own: an exception is logged and the loop moves on, and the failed
    // chunk's cids are still scored in the second loop. Example: 1200 cids load as 500, 500 and
    // 200, then score as 1000 and 200.
    for (List<Long> itemIds : itemCidList) {
      try {
        // Adds zero before the work and the chunk size only after it succeeds, so the counter
        // counts only companies whose load finished.
        CalcLog.countIncr("compliance_calc_score_loadtime:" + CalcLog.getJobId() + ":step1:reloadCompanyNum", 0);
        busService.refreshRefData(itemIds, params, false, itemCodes);
        CalcLog.countIncr("compliance_calc_score_loadtime:" + CalcLog.getJobId() + ":step1:reloadCompanyNum", itemIds.size());
      } catch (Exception e) {
        log.error("总线加载合规系统数据出错：", e);
      }
    }
    //总线刷新
    for (List<Long> refCidList : ListUtil.partition(cids, 1000)) {
      try {
        CalcLog.countIncr("compliance_calc_score_loadtime:" + CalcLog.getJobId() + ":step2:calcScoreCompanyNum", 0);
        refreshScore(refCidList);
        CalcLog.countIncr("compliance_calc_score_loadtime:" + CalcLog.getJobId() + ":step2:calcScoreCompanyNum", refCidList.size());
      } catch (Exception e) {
        log.error("总线刷新合规企业数据出错：", e);
      }
    }
    // After both steps the final counters are printed and every key under this job's prefix is
    // deleted.
    if (CalcLog.getJobId() > 0) {
      debugExecutor.shutdownNow();
      CalcLog.printTaskInfo("compliance_calc_score_loadtime", CalcLog.getJobId());
      redisClient.delPrefix("compliance_calc_score_loadtime:" + CalcLog.getJobId());
    }
  }


  /**
   * Prepares trial companies for a work id, then loads a fixed set of item codes and scores them
   * with the trial flag set.
   */
  public void tryToolsReloadRefData(Long workId) {
    if (workId == null) {
      log.warn("workId为空不进行数据加载...");
      return;
    }
    List<ComplianceTryCompanyWork> tryCompanyWorks = tryCompanyWorkService.getTryCompanyRefInfo(workId);
    if (CollectionUtils.isEmpty(tryCompanyWorks)) {
      return;
    }

    // Only entries with a null id get a new trial info row, created valid with a fresh id and the
    // current time.
    List<ComplianceTryCompanyInfo> tryCompanyInfos = tryCompanyWorks.stream().filter(f -> f.getId() == null).map(m -> {
      ComplianceTryCompanyInfo info = new ComplianceTryCompanyInfo();
      info.setCid(m.getCid());
      info.setId(idWorker.nextId());
      info.setIsValid(true);
      info.setCreateDate(new Date());
      return info;
    }).collect(Collectors.toList());

    if (CollectionUtils.isNotEmpty(tryCompanyInfos)) {
      // The callback inserts each new info one by one through the mapper.
      tryCompanyInfoService.batchUpdateOrInsert(tryCompanyInfos, ComplianceTryCompanyInfoMapper.class, (item, mapper) -> {
        mapper.insert(item);
      });
    }

    // Every cid of the work is loaded and scored, including those that already had an info.
    List<Long> cids = tryCompanyWorks.stream().map(m -> m.getCid()).collect(Collectors.toList());
    //加载试算系统必要的数据
    String[] itemCodes = {"01", "02", "05", "07", "08", "10"};
    int page = 0;
    for (List<Long> itemCidList : ListUtil.partition(cids, 1000)) {
      page++;
      try {
        // Loading and scoring run per chunk of 1000 and go straight to busService without the
        // locks used by doRefreshScore; if loading fails, that chunk is not scored.
        busService.refreshRefData(itemCidList, null, true, itemCodes);
        busService.doRefreshScore(itemCidList, true);
      } catch (Exception e) {
        log.error("总线刷新合规试算企业数据出错：", e);
      }
    }
  }

  /**
   * Combines stored item data with freshly loaded reference data for one company and item code.
   * Loaded rows take precedence over stored rows with the same key.
   */
  public List<ComplianceCompanyItemdata> loadItemData(Long cid, Long complianceId, String itemCode, Integer loadRefFlag) {
    List<ComplianceCompanyItemdata> result = new ArrayList<>();
    // With no compliance id, the id of the first info returned for the cid is used; if both are
    // null, a null compliance id is passed on to the query.
    if (complianceId == null && cid != null) {
      List<ComplianceCompanyInfo> lastByCid = infoService.getComplianceCids(Arrays.asList(cid));
      if (CollectionUtils.isNotEmpty(lastByCid)) {
        complianceId = lastByCid.get(0).getId();
      }
    }

    //数据库已经录入的数据
    List<ComplianceCompanyItemdata> dbItemDataList = itemdataService.listItemDataByCode(complianceId, itemCode);
    Map<String, ComplianceCompanyItemdata> codeIdFieldMap = new HashMap<>();
    if (CollectionUtils.isNotEmpty(dbItemDataList)) {
      // The key joins the item code id and field name as strings, so id 12 with field "amount"
      // becomes "12amount"; duplicate keys keep the first row.
      codeIdFieldMap = dbItemDataList.stream().collect(Collectors.toMap(k -> k.getItemcodeId().toString() + k.getFieldName(), v -> v, (v1, v2) -> v1));

    }

    //加载系统以及承诺数据
    if (Objects.equals(loadRefFlag, 1)) {
      // Only a flag of exactly 1 loads reference data; any other value, including null, returns
      // stored rows alone.
      List<ComplianceCompanyItemdata> loadRefDataList = busService.loadRefData(cid, null, itemCode);
      if (CollectionUtils.isNotEmpty(loadRefDataList)) {
        result.addAll(loadRefDataList);

        for (ComplianceCompanyItemdata itemdata : loadRefDataList) {
          // A loaded row replaces the stored row with the same key, so that stored row is not
          // added again below.
          if (codeIdFieldMap.containsKey(itemdata.getItemcodeId().toString() + itemdata.getFieldName())) {
            codeIdFieldMap.remove(itemdata.getItemcodeId().toString() + itemdata.getFieldName());
          }
        }
      }
    }

    //统一添加没有刷新数据的数据
    if (MapUtils.isNotEmpty(codeIdFieldMap)) {
      // Stored rows not replaced are appended after the loaded ones, in the HashMap's unspecified
      // order.
      List<ComplianceCompanyItemdata> itemdataList = codeIdFieldMap.values().stream().collect(Collectors.toList());
      result.addAll(itemdataList);
    }
    return result;
  }

  @Override
  public Boolean savePromiseData(List<ComplianceCompanyItemdata> promiseDataList) {
    if (CollectionUtils.isEmpty(promiseDataList)) {
      return null;
    }

    // The complianceId of the first element decides the company, and so the cid, for the whole
    // list.
    ComplianceCompanyItemdata promiseData = promiseDataList.get(0);

    Long complianceId = promiseData.getComplianceId();
    ComplianceCompanyInfo info = infoService.getById(complianceId);
    Long cid = info.getCid();

    //无状态、预合规或不合规时不刷新分数
    boolean needRefresh = true;
    if (info.getStatus() == null
            || Objects.equals(info.getStatus(), ComplianceInfoStatusEnum.PRE_COMPLIANCE.getKey())
            || Objects.equals(info.getStatus(), ComplianceInfoStatusEnum.NON_COMPLIANCE.getKey())) {
      needRefresh = false;
    }
    // The refresh decision goes to busService as well, and then decides whether the score is
    // recomputed here.
    busService.savePromiseData(promiseDataList, cid, needRefresh);
    if (needRefresh) {
      // One cid, so the refresh takes the single-company lock path in doRefreshScore.
      refreshScore(Arrays.asList(cid));
    }
    return true;
  }


  /**
   * Splits into chunks of 1000; a list from reloadRefData is already at most 1000 long, so it runs
   * as one chunk.
   */
  public void refreshScore(List<Long> cids) {
    if (CollectionUtils.isEmpty(cids)) {
      log.warn("cids为空不进行数据加载...");
      return;
    }
    List<List<Long>> itemCidList = ListUtil.partition(cids, 1000);
    for (List<Long> cidList : itemCidList) {
      doRefreshScore(cidList);
    }

  }

  /**
   * The list size picks the path: more than one cid takes the shared batch lock, exactly one takes
   * a per-company lock.
   */
  private void doRefreshScore(List<Long> cids) {
    if (CollectionUtils.isEmpty(cids)) {
      log.warn("cids为空不进行数据加载...");
      return;
    }
    RSet<Long> delayCidSet = redissonClient.getSet(COLLECTSCOREREFRESH_DELAY_SET);

    //总线刷新
    RLock mutilLock = redissonClient.getLock(COLLECTSCOREREFRESHMUTIL_LOCKNAME);
    if (cids.size() > 1) {
      try {
        // Waits up to ten minutes for the batch lock; on timeout the whole chunk is skipped with
        // only a log entry and is not queued.
        if (mutilLock.tryLock(10, TimeUnit.MINUTES)) {
          busService.doRefreshScore(cids, false);
          // Queued single cids are refreshed again once the batch itself has finished, still under
          // the batch lock.
          if (CollectionUtils.isNotEmpty(delayCidSet)) {
            List<Long> delayCidList =delayCidSet.stream().collect(Collectors.toList());
            busService.doRefreshScore(delayCidList,false);
          }
        } else {
          log.error("正在执行批量任务， 当前操作作废");
        }
      } catch (InterruptedException e) {
        log.error("多任务刷新异常？？", e);
      } finally {
        // Redisson's unlock throws IllegalMonitorStateException when the current thread does not
        // hold the lock, which happens after a failed tryLock or an interrupt.
        if (mutilLock.isHeldByCurrentThread()) {
          mutilLock.unlock();
        }
      }
    } else {
      // Queuing does not replace the refresh: the cid is still refreshed right away below and
      // again by a later batch run.
      if (mutilLock.isLocked()) {
        delayCidSet.add(cids.get(0));
        log.error("正在执行全量定时任务， 当前数据加入之后执行, cid:{}", cids);
      }
      String singleLockName = COLLECTSCOREREFRESHSINGLE_LOCKNAME + ":" + cids.get(0);
      RLock singleLock = redissonClient.getLock(singleLockName);
      try {
        // Two refreshes of the same company do not overlap; if the lock is not free within 30
        // seconds the refresh is skipped without a log entry.
        if (singleLock.tryLock(30, TimeUnit.SECONDS)) {
          busService.doRefreshScore(cids, false);
        }
      } catch (InterruptedException e) {
        log.error("单任务刷新异常？？lock:{}", singleLockName, e);
      } finally {
        if (singleLock.isHeldByCurrentThread()) {
          singleLock.unlock();
        }
      }
    }

  }

  public List<ComplianceValidModel> validaFristStepData(Long cid, String... itemCodes) {
    return busService.validaFristStepData(cid, itemCodes);
  }

  @Override
  @Transactional
  public void recordDailyChangeLog(List<Long> cidList) {
    int pageSize = 1000;
    log.info("=========================记录合规企业每日分数变化日志任务开始=========================");
    long currentTimeMillis = System.currentTimeMillis();
    List<ComplianceScoreChangeRecord> logList = new ArrayList<>();
    List<ComplianceNeedRefreshModel> existExitItemData = new ArrayList<>();
    // A null or empty list means every cid returned by infoService.
    if (CollectionUtils.isEmpty(cidList)) {
      cidList = infoService.getCidList();
    }
    List<List<Long>> split = ListUtils.split(cidList, pageSize);
    for (int i = 0; i < split.size(); i++) {
      List<Long> cids = split.get(i);
      //查询当前分数
      List<ComplianceCompanyInfo> newScoreList  = infoService.queryScoreByCidList(cids);
      List<Long> complianceIds = newScoreList.stream().map(ComplianceCompanyInfo::getId).collect(Collectors.toList());
      //查询昨日取的新分数分数记录
      List<ComplianceScoreChangeRecord> yesterdayRecords = complianceScoreChangeRecordService.queryLatestRecords(complianceIds);
      for (ComplianceCompanyInfo newScore: newScoreList) {
        ComplianceScoreChangeRecord record = getById(newScore.getId(), yesterdayRecords);
        // A company is skipped only when both its current status and its latest record are
        // NON_COMPLIANT_EXIT_ITEMS; any other company gets a record each run, even if nothing
        // changed.
        if (Objects.nonNull(record)
                && ComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey().equals(newScore.getStatus())
                && ComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey().equals(record.getStatus())){
          continue;
        }
        addLogs(newScore.getId(), newScore.getComplianceScore(), newScore.getStatus(), logList);
      }
    }
    // Records from all pages are gathered in memory and written in one batch insert.
    if (CollectionUtils.isNotEmpty(logList)) {
      log.info("开始保存日志");
      complianceScoreChangeRecordService.insertComplianceScoreChangeBatch(logList);
      log.info("保存日志完成");
    }
    log.info("=========================记录合规企业每日分数变化日志任务结束=========================");
  }


  /**
   * Inside this method the local name log refers to the new record, not the class logger.
   */
  private void addLogs(Long complianceId,BigDecimal complianceSocre, Integer status
                      , List<ComplianceScoreChangeRecord> logList) {
    // The record is dated one day before the time it is written.
    Date now =DateUtils.addDay(new Date(),-1);
    ComplianceScoreChangeRecord log = new ComplianceScoreChangeRecord();
    log.setId(idWorker.nextId());
    log.setComplianceId(complianceId);
    log.setComplianceScore(complianceSocre);
    log.setStatus(status);
    log.setUpdateDate(now);
    logList.add(log);
  }


  /**
   * Merges exit-item and supervise-objection results into one model per cid. Cids with neither
   * result are left out, and the result follows cidList order.
   */
  private List<ComplianceNeedRefreshModel> queryRowData(List<Long> cidList) {
    List<ComplianceNeedRefreshModel> result = new ArrayList<>();
    //查询是否存在退出事项
    List<ComplianceNeedRefreshModel> exitItemList = complianceCompanyExitItemService.queryIsExistExitItems(cidList);
    // toMap has no merge function here, so two results for the same cid throw
    // IllegalStateException.
    Map<Long, ComplianceNeedRefreshModel> exitItemMap = exitItemList.stream()
            .collect(Collectors.toMap(ComplianceNeedRefreshModel::getCid, v -> v));
    List<ComplianceNeedRefreshModel> exitSuperviseObjectionList = complianceCompanyInfoService.judgeExistObjectionByCidList(cidList);
    Map<Long, ComplianceNeedRefreshModel> superviseObjMap = exitSuperviseObjectionList.stream()
            .collect(Collectors.toMap(ComplianceNeedRefreshModel::getCid, v -> v));
    //结果集
    for (Long cid: cidList) {
      ComplianceNeedRefreshModel exitItem = exitItemMap.get(cid);
      ComplianceNeedRefreshModel superviseObj = superviseObjMap.get(cid);
      ComplianceNeedRefreshModel info = null;
      if (Objects.nonNull(exitItem)) {
        info = new ComplianceNeedRefreshModel();
        BeanUtils.copyProperties(exitItem, info);
      }
      // With only an objection result the whole bean is copied; with both results only the
      // objection flag is copied onto the exit-item copy.
      if (Objects.nonNull(superviseObj)) {
        if (Objects.isNull(info)) {
          info = new ComplianceNeedRefreshModel();
          BeanUtils.copyProperties(superviseObj, info);
        } else {
          info.setExitSuperviseObjection(superviseObj.getExitSuperviseObjection());
        }
      }
      if (Objects.nonNull(info)) {
        result.add(info);
      }
    }
    return result;
  }

  /**
   * Returns the first model whose field name matches ignoring case and whose code id is equal, or
   * null.
   */
  private ComplianceCompanyDataModel getByItemCodeId(Long itemCodeId, String fileName, List<ComplianceCompanyDataModel> sysItemList) {
    return sysItemList.stream().filter(i -> i.getFieldName().equalsIgnoreCase(fileName)
            && i.getCodeId().equals(itemCodeId)
    ).findFirst().orElse(null);
  }

  /**
   * Linear search for the first record with the given compliance id, or null; recordDailyChangeLog
   * calls it once per company.
   */
  private ComplianceScoreChangeRecord getById(Long id,List<ComplianceScoreChangeRecord> yesterdayRecords){
    return yesterdayRecords.stream().filter(i ->i.getComplianceId().equals(id)).findFirst().orElse(null);
  }

  /**
   * Runs the default-value insert from itemdataService inside a transaction.
   */
  @Transactional
  public void addDefaultValue(Long complianceId, String type) {
    itemdataService.addDefaultValue(complianceId, type);
  }
}
