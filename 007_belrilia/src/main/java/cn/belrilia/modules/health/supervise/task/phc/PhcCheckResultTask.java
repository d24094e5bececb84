/*
 * Rebuilds a per-company summary of the latest physical check and the latest detection for a
 * scheduled job. lastCheckTask runs six independent queries on the shared thread pool, and each
 * query fills its own map or set. It waits for all six on a latch, then merges the results by
 * company id. Companies that already have a summary row get batched updates, and the rest get
 * batched inserts. countDownOnFailure wraps each query so that a thrown error still releases the
 * latch and is passed to the waiting thread.
 */
package cn.belrilia.modules.health.supervise.task.phc;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformLastOrgInfo;
import cn.belrilia.modules.health.enums.check.v3221.PhyPhcCheckTypeEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.dao.phc.PhcCheckResultMapper;
import cn.belrilia.modules.health.supervise.vo.phccheck.LastPhcCheckReportResultVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(readOnly = true)
public class PhcCheckResultTask {

    Logger logger = LoggerFactory.getLogger(PhcCheckResultTask.class);


    @Autowired
    PhcCheckResultMapper phcCheckResultMapper;

    @Autowired
    IReformItemBasicService itemBasicService;

    @Autowired
    ThreadPoolExecutor threadPoolExecutor;

    /**
     * Remote service, pinned to version 1.0.0, that supplies the company ids the merge iterates
     * over.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @Autowired
    ICheckPlanService checkPlanService;

    /**
     * 查询所有
     * <p>
     * 1.查询所有的企业 根据企业查询最近的体检/检测  数据库无  增加
     * <p>
     * 2.时间异步汇总查询
     *
     * @throws InterruptedException
     */
    @XxlJob("PhcCheckResultTask-lastCheckTask")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void
    lastCheckTask() throws InterruptedException {
        logger.info("体检结果统计开始-->" + DateUtils.formatDateTime(new Date()));

        // An optional job parameter such as {"cid": 42} limits every query below to company 42.
        // With no parameter, or no cid key, cid stays null and is passed on as null or as a null
        // list.
        String jobParam = XxlJobHelper.getJobParam();
        JSONObject jsonObject = JSON.parseObject(jobParam);
        Long cidParam = null;
        if (jsonObject != null) {
            if (jsonObject.containsKey("cid")) {
                cidParam = jsonObject.getLong("cid");
            }
        }
        // Copied into an effectively final local so the lambdas below can capture it.
        final Long cid = cidParam;

        // Six matches the six submitted queries. Each query counts down once, either itself on
        // success or through countDownOnFailure when it throws, so the latch reaches zero even
        // when one fails.
        CountDownLatch cdl = new CountDownLatch(6);
        // Holds only the first error thrown by any query; the calling thread reads it after the
        // wait.
        AtomicReference<Throwable> failure = new AtomicReference<>();

        // A plain HashMap or HashSet is enough because each one is written by a single query
        // thread. countDown happens-before the return of await, so the merge below sees their
        // contents.
        Set<Long> allCidSet = new HashSet<>();
        Map<Long, ReformLastOrgInfo> reformMap = new HashMap<>();
        Map<Long, PhcPhysicalCheck> newPhcPhysicalChecksMap = new HashMap<>();
        Map<Long, CheckPlan> newCheckMap = new HashMap<>();
        Map<Long, LastPhcCheckReportResultVo> collectPhcNumMap = new HashMap<>();
        Map<Long, Long> dbIdCidMap = new HashMap<>();

        // The queries run on pool threads, not the calling thread, so they are outside this
        // method's transaction. This one collects counts keyed by cid, and each row later serves
        // as the base copied into a result.
        threadPoolExecutor.execute(countDownOnFailure(() -> {
            List<LastPhcCheckReportResultVo> allLastReportIdList = phcCheckResultMapper.collectLastPhcResult(cid);
            if (CollectionUtils.isNotEmpty(allLastReportIdList)) {
                // Collectors.toMap throws IllegalStateException on a repeated cid, so each query
                // must return at most one row per company. Such a throw becomes the recorded
                // failure and aborts the job.
                collectPhcNumMap.putAll(allLastReportIdList.stream().collect(Collectors.toMap(LastPhcCheckReportResultVo::getCid, v -> v)));
            }
            XxlJobHelper.log("1统计体检数据完成...");
            cdl.countDown();
        }, cdl, failure));

        threadPoolExecutor.execute(countDownOnFailure(() -> {
            List<PhcPhysicalCheck> allLastReportIdList = phcCheckResultMapper.selectId(cid);
            if (CollectionUtils.isNotEmpty(allLastReportIdList)) {
                // Maps each cid to the id of its stored summary row; the merge uses this to choose
                // between update and insert.
                dbIdCidMap.putAll(allLastReportIdList.stream().collect(Collectors.toMap(PhcPhysicalCheck::getCid, PhcPhysicalCheck::getId)));
            }
            XxlJobHelper.log("2查询报表数据完成...");
            cdl.countDown();
        }, cdl, failure));

        threadPoolExecutor.execute(countDownOnFailure(() -> {
            CompanySuperviseSearchModel searchModel = new CompanySuperviseSearchModel();
            searchModel.setId(cid);
            //查询企业ID
            List<CompanySuperviseModel> companySuperviseModels = companyProvideBySuperviseService.allCompanyId(searchModel);
            // Only companies in this set get a summary row, so data for any other cid in the other
            // maps is ignored by the merge.
            Set<Long> allCidSetTemp = companySuperviseModels.stream().mapToLong(CompanyBaseInfoModel::getId).boxed().collect(Collectors.toSet());
            allCidSet.addAll(allCidSetTemp);
            XxlJobHelper.log("3查询所有企业数据完成...");
            cdl.countDown();
        }, cdl, failure));

        threadPoolExecutor.execute(countDownOnFailure(() -> {
            // 查询最近检测
            List<CheckPlan> lastCheckPlanGroupByCid = checkPlanService.getLastCheckPlanGroupByCid2(cid == null ? null : Arrays.asList(cid), null);
            if (CollectionUtils.isNotEmpty(lastCheckPlanGroupByCid)) {
                newCheckMap.putAll(lastCheckPlanGroupByCid.stream().collect(Collectors.toMap(CheckPlan::getCid, v -> v)));
            }
            XxlJobHelper.log("4统计最新的检测数据完成...");
            cdl.countDown();
        }, cdl, failure));

        threadPoolExecutor.execute(countDownOnFailure(() -> {
            // 查询最近体检
            List<PhcPhysicalCheck> phcPhysicalChecks = phcCheckResultMapper.lastPhcLastReport(cid);
            if (CollectionUtils.isNotEmpty(phcPhysicalChecks)) {
                newPhcPhysicalChecksMap.putAll(phcPhysicalChecks.stream().collect(Collectors.toMap(PhcPhysicalCheck::getCid, v -> v)));
            }
            XxlJobHelper.log("5统计最新的体检数据完成...");
            cdl.countDown();
        }, cdl, failure));

        threadPoolExecutor.execute(countDownOnFailure(() -> {
            List<ReformLastOrgInfo> lastOrgInfo = itemBasicService.getLastOrgInfo(cid == null ? null : Arrays.asList(cid));
            if (CollectionUtils.isNotEmpty(lastOrgInfo)) {
                reformMap.putAll(lastOrgInfo.stream().collect(Collectors.toMap(ReformLastOrgInfo::getCid, v -> v)));
            }
            XxlJobHelper.log("6统计最新的风险数据数据完成...");
            cdl.countDown();
        }, cdl, failure));

        // If any query hangs, the job gives up after five minutes and writes nothing. The pool
        // threads are not interrupted.
        if (!cdl.await(5, TimeUnit.MINUTES)) {
            throw new IllegalStateException("Summary queries did not finish within five minutes");
        }
        // This is checked only after the wait, so the other queries finish before the job aborts
        // with the first error as the cause.
        if (failure.get() != null) {
            throw new IllegalStateException("Summary query failed", failure.get());
        }
        XxlJobHelper.log("7所有数据查询完成...");


        List<LastPhcCheckReportResultVo> addList = new ArrayList<>();
        List<LastPhcCheckReportResultVo> updateList = new ArrayList<>();

        for (Long cid2 : allCidSet) {
            LastPhcCheckReportResultVo result = new LastPhcCheckReportResultVo();
            result.setCid(cid2);
            LastPhcCheckReportResultVo lastPhcCheckReportResultVo = collectPhcNumMap.get(cid2);
            if (lastPhcCheckReportResultVo != null) {
                // copyProperties copies same-named properties from the collected row, so the
                // fields set below override anything it brought in.
                BeanUtils.copyProperties(lastPhcCheckReportResultVo, result);
            }
            ReformLastOrgInfo reform = reformMap.get(cid2);
            PhcPhysicalCheck phcPhysicalCheck = newPhcPhysicalChecksMap.get(cid2);
            CheckPlan check = newCheckMap.get(cid2);
            // A recorded physical check wins. Without one, the reform record's last organisation
            // info is used and the type is forced to the ON code. For example, a company with only
            // a reform row gets phyType ON plus that row's org name and acceptance date.
            if (phcPhysicalCheck != null) {
                result.setLastPhyId(phcPhysicalCheck.getId());
                result.setLastPhyOrgName(phcPhysicalCheck.getThirdOrgName());
                result.setPhyType(phcPhysicalCheck.getBodyCheckType());
                result.setLastPhyOrgDate(DateUtils.parseDate(phcPhysicalCheck.getCheckTime()));
            } else if (reform != null) {
                result.setPhyType(PhyPhcCheckTypeEnum.ON.getCode().intValue());
                result.setLastPhyOrgName(reform.getLastPhcOrgName());
                result.setLastPhyOrgDate(reform.getLastPhcAcceptanceDate());
            }

            // Detection follows the same rule: the latest check plan first, otherwise the reform
            // record's detection org and date. With neither, these fields keep whatever
            // copyProperties set.
            if (check != null) {
                result.setLastCheckId(check.getId());
                result.setLastCheckOrgName(check.getThirdOrgName());
                Date date = DateUtils.localDateTimeToDate(check.getCheckDateBegin());
                result.setLastCheckOrgDate(date);
            } else if (reform != null) {
                result.setLastCheckOrgName(reform.getLastDetectionOrgName());
                result.setLastCheckOrgDate(reform.getLastDetectionOrgDate());
            }


            // For example, if cid 7 maps to stored id 1001, the result keeps id 1001, gets an
            // update date and goes to the update list. Otherwise it gets a fresh IdWorker id and a
            // create date and is inserted.
            Long reportId = dbIdCidMap.get(cid2);
            if (reportId == null) {
                result.setCreateDate(new Date());
                result.setId(IdWorker.getId());
                addList.add(result);
            } else {
                result.setUpdateDate(new Date());
                result.setId(reportId);
                updateList.add(result);
            }
        }
        XxlJobHelper.log("更新数据{}条...", updateList.size());
        // Writes go in chunks of 1000 rows, so 2500 updates become three mapper calls of 1000,
        // 1000 and 500. All chunks run in this method's transaction, so a runtime failure in one
        // chunk rolls back the earlier ones too.
        ListUtil.partition(updateList, 1000).forEach(list ->
                phcCheckResultMapper.updateLastReportResult(list));
        XxlJobHelper.log("新增数据{}条...", addList.size());
        ListUtil.partition(addList, 1000).forEach(list ->
                phcCheckResultMapper.inserts(list));
        logger.info("体检结果统计结束-->" + DateUtils.formatDateTime(new Date()));
    }

    /**
     * Counts down only on the failure path, because each task counts down itself after success;
     * counting down on both paths would release the latch before the other queries finish. Checked
     * exceptions cannot escape a Runnable, so catching RuntimeException and Error covers every
     * throw.
     */
    private Runnable countDownOnFailure(Runnable task, CountDownLatch cdl, AtomicReference<Throwable> failure) {
        return () -> {
            try {
                task.run();
            } catch (RuntimeException | Error e) {
                logger.error("体检结果统计查询失败", e);
                // compareAndSet keeps the first error when several queries fail.
                failure.compareAndSet(null, e);
                cdl.countDown();
            }
        };
    }

}
