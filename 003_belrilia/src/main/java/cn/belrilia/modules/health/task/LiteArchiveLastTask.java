/*
 * Scheduled XXL-Job handlers that rebuild and back-fill lite archives. generateLastReport resets a
 * collector table and refills it, processRefreshArchive hands the collector over for refresh
 * marking, and the later jobs read that collector or the archive table to pick archives and pass
 * them to handRefreshAchiveV2. The log labels order these as steps one to three. Each later job
 * reads its filters (cids, archive types, year titles, status, page size) from the job parameter
 * through LiteAchiveParamUtils. Three of those jobs guard their work with their own Redisson lock
 * so one run at a time does it; listNoFinishLiteArchive takes no lock.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.model.litearchive.AddLiteArchiveModel;
import cn.belrilia.modules.health.model.litearchive.LiteArchiveLastdateCollectorModel;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.service.archive.ILiteArchiveLastdateCollectorService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.litearchive.imp.LiteArchiveTaskParam;
import cn.belrilia.snowflake.IdWorker;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class LiteArchiveLastTask {

  @Autowired
  private ILiteArchiveLastdateCollectorService archiveCatchallService;
  @Autowired
  private ILiteArchiveService liteArchiveService;
  @Autowired
  private ILiteArchiveFileItemService archiveFileItemService;
  @DubboReference
  private INewComplianceCompanyInfoService complianceInfoService;
  @Autowired
  private RedissonClient redisson;
  @Autowired
  protected IdWorker idworker;
  @DubboReference(version = "1.0.0")
  private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

  /**
   * 生成档案最后一次更新时间统计表数据
   */
  @XxlJob("LiteArchiveLastTask-generateLastReport")
  public void generateLastReport() {
    log.info("统计档案业务数据更新时间情况【步骤一】-start");
    //重置档案收集器
    archiveCatchallService.resetliteArchiveLastdateCollector();

    // Each call fills the collector for one archive category; they run one after another on the
    // job thread.
    archiveCatchallService.processArchive202();
    archiveCatchallService.processArchive204();
    archiveCatchallService.processArchive206();
    archiveCatchallService.processArchive210();
    archiveCatchallService.processArchive211();
    archiveCatchallService.processArchive216();
    archiveCatchallService.processArchive302();
    archiveCatchallService.processArchive303();
    archiveCatchallService.processArchive404();

    log.info("统计档案业务数据更新时间情况【步骤一】-end");
  }

  /**
   * 统计档案需要刷新的情况
   */
  @XxlJob("LiteArchiveLastTask-processRefreshArchive")
  public void processRefreshArchive() {
    log.info("统计档案需要刷新的情况【步骤二】-start");
    archiveCatchallService.processRefreshArchive();
    log.info("统计档案需要刷新的情况【步骤二】-end");
  }

  /**
   * 判断本次的的公司 档案类型： 标题 【档案是否需要刷新】
   *
   * @return true：需要刷新
   */
  private boolean needRefresh(Map<Long, Map<Integer, Map<String, String>>> cidTypeTitleMap,
      long cid, Integer type, String title) {
    // Walks the cid, then type, then title levels; a missing cid or type level returns false, so
    // only an exact cid/type/title triple present in the collector returns true.
    Map<Integer, Map<String, String>> typeMap = cidTypeTitleMap.get(cid);
    if (typeMap == null) {
      return false;
    }
    Map<String, String> titleMap = typeMap.get(type);
    if (titleMap == null) {
      return false;
    }
    if (titleMap.containsKey(title)) {
      return true;
    }
    return false;
  }

  /**
   * 根据档案收集表去刷新档案
   *
   * @throws InterruptedException
   */
  @XxlJob("LiteArchiveLastTask-refreshArchiteItem234ByRefreshCollector")
  public void refreshArchiteItem234ByefreshCollector() throws InterruptedException {
    log.info("档案刷新兜底任务【步骤三】-start");

    // Parsed job parameter; its year titles drive the collector query and both year titles and
    // archive types narrow the archive query.
    LiteArchiveTaskParam xxlParam = LiteAchiveParamUtils.getXxlParam();

    String lockName = "LiteArchiveLastTask:refreshArchiteItem234ByRefreshCollector:hot";
    // Fetched before the lock and with a null argument; it is only forwarded to
    // handRefreshAchiveV2.
    Set<Long> complianceIdSet = complianceInfoService
        .getSubmitComplianceCidSet(null);

    RLock lock = redisson.getLock(lockName);
    // tryLock with no wait returns at once; if another run holds the lock this call only logs an
    // error and ends.
    if (lock.tryLock()) {
      try {
        //查询刷新档案收集表
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = archiveCatchallService
            .selectRefreshCollector(xxlParam.getYearTitleList());

        // Returning inside try still runs finally, so the lock is released on this path too.
        if (CollectionUtils.isEmpty(liteArchiveLastdateCollectorModels)) {
          return;
        }
        // ** 判断该公司 档案类型 档案标题 是否是需要刷新的
        // key-cid key-type key-title
        Map<Long, Map<Integer, Map<String, String>>> cidTypeTitleMap = liteArchiveLastdateCollectorModels
            .stream().collect(
                Collectors.groupingBy(LiteArchiveLastdateCollectorModel::getCid, Collectors
                    .groupingBy(LiteArchiveLastdateCollectorModel::getArchiveType, //二级分组
                        Collectors.toMap(LiteArchiveLastdateCollectorModel::getTitle,
                            LiteArchiveLastdateCollectorModel::getTitle) //三级分组
                    )));

        // Holds one entry per collector row, so a cid repeats once for each of its rows.
        List<Long> cidList = liteArchiveLastdateCollectorModels.stream()
            .map(LiteArchiveLastdateCollectorModel::getCid).collect(Collectors.toList());

        // 查询档案表数据 根据档案表信息判断是否要刷新
        List<LiteArchive> liteArchives = liteArchiveService.allLiteArchive(null, cidList,
            xxlParam.getArchiveTypeList(), xxlParam.getYearTitleList());

        List<LiteArchive> needRefreshArchiveIdList = new ArrayList<>();
        // Keeps an archive only when the collector has its exact triple; for example a row (cid
        // 10, type 2, "2023") keeps archive (10, 2, "2023") but not (10, 3, "2023").
        for (LiteArchive liteArchive : liteArchives) {
          Long cid = liteArchive.getCid();
          Integer archiveType = liteArchive.getArchiveType();
          String title = liteArchive.getTitle();
          /* 档案是否需要被刷新 ： 档案收集表中存在 */
          if (needRefresh(cidTypeTitleMap, cid, archiveType, title)) {
            needRefreshArchiveIdList.add(liteArchive);
          }
        }
        // Clears the full query result before the long-running refresh; the kept archives stay in
        // needRefreshArchiveIdList.
        liteArchives.clear();

        if (CollectionUtils.isEmpty(needRefreshArchiveIdList)) {
          return;
        }

        log.error("refreshArchiteItem234ByefreshCollector本次需更新档案数:{}",
            needRefreshArchiveIdList.size());
        XxlJobHelper.log("本次需更新档案数:{}", needRefreshArchiveIdList.size());
        archiveFileItemService.handRefreshAchiveV2(needRefreshArchiveIdList,
            complianceIdSet, null, false, true);
      } catch (Exception e) {
        // Any failure is logged here, so the exception does not reach the job runner.
        log.error("批量生成档案报错： lockName:{}", lockName, e);
      } finally {
        lock.unlock();
      }
    } else {
      log.error("refreshArchiteItem234ByefreshCollector， lockName:{}", lockName);
    }

    log.info("档案刷新兜底任务【步骤三】-end");
  }


  /**
   * 生成档案
   */
  private LiteArchive generateLiteArchive(Long cid, Integer archiveType,
      String archiveTitle) {
    LiteArchive la = new LiteArchive();
    // Each new archive gets a fresh snowflake id, starts valid with status 0 and update version 0,
    // and takes the current time as both create and archive-update time.
    la.setId(idworker.nextId());
    la.setCid(cid);
    la.setArchiveType(archiveType);
    la.setTitle(archiveTitle);
    la.setIsValid(true);
    la.setCreateDate(new Date());
    la.setCreateBy(7890L);
    la.setArchiveUpdateTime(new Date());
    la.setStatus(0);
    la.setUpdateVersion(0);
    return la;
  }

  /** 查询该公司，该档案类型下，该年份下，有无档案 */
  private boolean hasArchive(Map<Long, Map<Integer, Map<String, String>>> cidTypeTitleMap,
      Long cid, Integer archiveType, String archiveTitle) {

    // Same three-level lookup as needRefresh, but over archives already stored rather than over
    // collector rows.
    Map<Integer, Map<String, String>> typeMap = cidTypeTitleMap.get(cid);
    if (typeMap == null) {
      return false;
    }

    Map<String, String> titleMap = typeMap.get(archiveType);
    if (titleMap == null) {
      return false;
    }

    if (titleMap.containsKey(archiveTitle)) {
      return true;
    }

    return false;
  }

  /**
   * 刷新【234】指定年份、指定类型的档案
   *
   * @throws InterruptedException
   */
  @XxlJob("LiteArchiveLastTask-reAddLiteArchive")
  public void reAddLiteArchive() throws InterruptedException {
    log.info("刷新没有234档案数据的企业（根据指定年份、企业）-start");

    LiteArchiveTaskParam xxlParam = LiteAchiveParamUtils.getXxlParam();

    // Compliance cid set used for every year's refresh in this run.
    Set<Long> compliceCidSet = complianceInfoService.getSubmitComplianceCidSet(null);

    String lockName = "LiteArchiveLastTask:reAddLiteArchive:hot";
    RLock lock = redisson.getLock(lockName);
    if (lock.tryLock()) {
      try {

        // The lock is held across all year titles, and each year is queried, inserted and
        // refreshed on its own.
        for (String yearTime : xxlParam.getYearTitleList()) {
          //查询补充档案数据数：(该年和该年份没有234档案)
          List<AddLiteArchiveModel> addLiteArchiveModels = archiveCatchallService
              .selectAddLiteArchiveModel(yearTime, xxlParam.getCids());

          if (CollectionUtils.isEmpty(addLiteArchiveModels)) {
            continue;
          }

          XxlJobHelper.log("没有档案234的企业数:{}", addLiteArchiveModels.size());

          List<Long> tempCids = addLiteArchiveModels.stream().map(AddLiteArchiveModel::getCid)
              .collect(Collectors.toList());
          // 查询这些企业该年份已有的档案
          List<LiteArchive> liteArchives = liteArchiveService
              .listLiteArchiveByCids(tempCids, xxlParam.getArchiveTypeList(),
                  Arrays.asList(yearTime));

          // 三级map cid-type-title
          Map<Long, Map<Integer, Map<String, String>>> cidTypeTitleMap = new HashMap<>();
          // Starts as an empty map so that, when no archives exist, hasArchive returns false for
          // every company.
          if (CollectionUtils.isNotEmpty(liteArchives)) {
            cidTypeTitleMap = liteArchives.stream().collect(Collectors
                .groupingBy(LiteArchive::getCid, Collectors
                    .groupingBy(LiteArchive::getArchiveType,
                        Collectors.toMap(LiteArchive::getTitle, LiteArchive::getTitle,
                            (v1, v2) -> v1))));
          }
          List<LiteArchive> addList = new ArrayList<>();
          for (AddLiteArchiveModel addModel : addLiteArchiveModels) {
            //判断该公司 档案类型 档案标题 是否需生成
            Long cid = addModel.getId();
            Long currarchive2 = addModel.getCurrarchive2();
            Long currarchive3 = addModel.getCurrarchive3();
            Long currarchive4 = addModel.getCurrarchive4();

            /*判断该公司该年，有么有生成档案*/
            if (currarchive2 == null && !hasArchive(cidTypeTitleMap, cid, 2, yearTime)) {
              addList.add(generateLiteArchive(cid, 2, yearTime));
            }
            if (currarchive3 == null && !hasArchive(cidTypeTitleMap, cid, 3, yearTime)) {
              addList.add(generateLiteArchive(cid, 3, yearTime));
            }
            if (currarchive4 == null && !hasArchive(cidTypeTitleMap, cid, 4, yearTime)) {
              addList.add(generateLiteArchive(cid, 4, yearTime));
            }
          }
          if (CollectionUtils.isNotEmpty(addList)) {
            // Rows are inserted before the refresh, so handRefreshAchiveV2 works on archives that
            // are already stored.
            liteArchiveService.batchInsertArchives(addList);
            XxlJobHelper.log("本次需新增档案数:{}", addList.size());
            archiveFileItemService
                .handRefreshAchiveV2(addList, compliceCidSet, null, false, true);
          }
        }
      } catch (Exception e) {
        // A failure in one year ends the loop; years already handled keep their inserted rows.
        log.error("reAddLiteArchive批量生成档案报错： lockName:{}", lockName, e);
      } finally {
        lock.unlock();
      }
    } else {
      log.error("reAddLiteArchive 锁获取失败， lockName:{}", lockName);
    }
    log.info("刷新没有234档案数据的企业（根据指定年份、企业）--end");
  }

  /**
   * 补充档案刷新任务(档案无附件)：重新刷新没有档案项的档案
   */
  @XxlJob("LiteArchiveLastTask-reAddrefreshNoFileItem")
  public void refreshNoFileItem() throws InterruptedException {
    log.info("补充档案刷新任务(档案无附件)-start");

    LiteArchiveTaskParam xxlParam = LiteAchiveParamUtils.getXxlParam();

    Set<Long> compliceCidSet = complianceInfoService.getSubmitComplianceCidSet(null);

    String lockName = "LiteArchiveLastTask:reAddrefreshNoFileItem:hot";
    RLock lock = redisson.getLock(lockName);
    if (lock.tryLock()) {
      try {
        // PageHelper limits the next query on this thread to the first page of pageSize rows;
        // without pageSize every matching archive is read.
        if (xxlParam.getPageSize() != null) {
          PageHelper.startPage(1, xxlParam.getPageSize().intValue());
        }
        //查询 ：无档案项 指定参数条件
        List<LiteArchive> liteArchives = liteArchiveService
            .listNoFileItemArchive(xxlParam.getCids(), xxlParam.getArchiveTypeList(),
                xxlParam.getYearTitleList(), xxlParam.getStatus());
        log.info("-start,补充档案需要重新刷新数:{}", liteArchives.size());
        XxlJobHelper.log("补充档案需要重新刷新数:{}", liteArchives.size());
        if (CollectionUtils.isEmpty(liteArchives)) {
          return;
        }
        archiveFileItemService.handRefreshAchiveV2(liteArchives, compliceCidSet, null, false,
            true);
      } catch (Exception e) {
        log.error("reAddrefreshNoFileItem 补充档案需要重新刷新报错： lockName:{}", lockName, e);
      } finally {
        lock.unlock();
      }
    } else {
      log.error("reAddrefreshNoFileItem 锁获取失败， lockName:{}", lockName);
    }
    log.info("补充档案刷新任务(档案无附件)-end");
  }

  /**
   * 补充刷新 未生成完毕的档案
   */
  @XxlJob("LiteArchiveLastTask-listNoFinishLiteArchive")
  public void listNoFinishLiteArchive() throws InterruptedException {
    // No lock and no catch here, so overlapping runs are possible and exceptions reach the job
    // runner.
    log.info("刷新未完成的档案任务-start");

    LiteArchiveTaskParam xxlParam = LiteAchiveParamUtils.getXxlParam();

    if (xxlParam.getPageSize() != null) {
      PageHelper.startPage(1, xxlParam.getPageSize().intValue());
    }
    // Unlike refreshNoFileItem, this filters by a list of statuses.
    List<LiteArchive> liteArchives = liteArchiveService
        .listNoFinishLiteArchive(xxlParam.getCids(), xxlParam.getArchiveTypeList(),
            xxlParam.getYearTitleList(), xxlParam.getStatusList());

    if (CollectionUtils.isEmpty(liteArchives)) {
      return;
    }
    XxlJobHelper.log("查询参数：{}， 本次需处理档案数据:{}", JSON.toJSONString(xxlParam), liteArchives.size());

    // The compliance set comes from the archives themselves instead of the remote service;
    // Objects.equals treats a null isCompliance as not compliant, so only archives with
    // isCompliance equal to 1 add their cid.
    Set<Long> compliceIdSet = liteArchives.stream()
        .filter(f -> Objects.equals(f.getIsCompliance(), 1))
        .map(LiteArchive::getCid)
        .collect(Collectors.toSet());

    archiveFileItemService.handRefreshAchiveV2(liteArchives, compliceIdSet, null, false,
        true);
    log.info("刷新未完成的档案任务-end");
  }
}
