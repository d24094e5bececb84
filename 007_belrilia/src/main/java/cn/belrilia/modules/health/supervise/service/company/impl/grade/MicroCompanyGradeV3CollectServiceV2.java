/*
 * Recomputes the grade classification of small companies in batches and saves the result.
 * doCollectCompanyGrade loads company rows, self-report results, supervision change records,
 * stored rec rows and the set of companies with unresolved risk. It then grades each company by a
 * fixed rule order: forced sources first, then the self report, then the industry risk type, and
 * last a downgrade for companies with few exposed workers. doSaveCollectCompanyGrade merges the
 * grades into rec and history rows and writes them page by page. refreshAllGrade and refreshGrade
 * share a Redisson lock and deque, so batches computed during a locked run are queued and
 * recomputed after it.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.CompanyCreditSuperviseSourceEnum;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.datacentre.provider.ICompanyBaseInfoChangeRecordsProviderService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3RecHis;
import cn.belrilia.modules.health.entity.base.company.grade.MicroCompanyGradeV3;
import cn.belrilia.modules.health.entity.base.company.grade.MicroCompanyGradeV3Rec;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.home.grade.GradeSourceEnum;
import cn.belrilia.modules.health.enums.home.grade.GradeTagEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanyGradeReportDataService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.enums.company.grade.OccTypeChangeEvent;
import cn.belrilia.modules.health.supervise.model.grade.CompanyGradeChangeClassc;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3BatchCid;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecHisService;
import cn.belrilia.modules.health.supervise.service.company.grade.IMicroCompanyGradeV3RecService;
import cn.belrilia.modules.health.supervise.service.company.grade.IMicroCompanyGradeV3Service;
import cn.belrilia.modules.health.vo.base.company.gradev3.SelfReportCollectVo;
import cn.belrilia.services.hfi.api.model.grade.CompanyOccTypeVo;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.snowflake.IdWorker;

import com.alibaba.dubbo.rpc.RpcContext;
import com.alibaba.fastjson.JSON;
import com.xxl.job.core.context.XxlJobHelper;

import jakarta.annotation.Resource;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RDeque;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * 小微企业分级分类统计任务v2
 *
 */
@Slf4j
@Service("microCompanyGradeV3CollectServiceV2")
public class MicroCompanyGradeV3CollectServiceV2 {

    @Autowired
    private IMicroCompanyGradeV3Service companyGradeV3Service;

    @Autowired
    private IMicroCompanyGradeV3RecService gradeV3RecService;

    @DubboReference
    private IMicroCompanyGradeReportDataService selfInsRiskAsseService;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private MicroCompanyGradeV3CollectServiceV2 collectService;

    @Autowired
    private ICompanyGradeV3RecHisService recHisService;

    @DubboReference
    private ICompanyRiskCompletionService riskCompletionService;

    @DubboReference
    private ICompanyBaseInfoChangeRecordsProviderService companyBaseInfoChangeRecordsProviderService;

    /**
     * Redisson key of the lock that refreshAllGrade holds for a whole run; refreshGrade never
     * takes it and only checks whether it is held.
     */
    private String MICROCOMPANYGRADELOCKNAME = "third-service:microcomcollectCompanyGradev2:lock";
    /**
     * Redisson key of the deque of GradeV3BatchCid batches that wait to be recomputed after the
     * locked run. Because it lives in Redis, every instance that uses this key sees the same
     * queue.
     */
    private String MICROCOMPANYGRADEDEQUENAME = "third-service:microcomcollectCompanyGradev2:deque";

    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;

    @Autowired
    protected IdWorker idworker;

    @Autowired
    private RedisClient redisClient;


    @Resource(name = "gradeThreadPoolExecutor")
    private ExecutorService executorService;

    @Autowired
    protected IDcCompanyService dcCompanyService;

    /**
     * Number of cids saved per page in doSaveCollectCompanyGrade; each page goes through its own
     * saveCompanyGradeBatch transaction.
     */
    private final Integer handBatchSize = 5000;

    /**
     * Cache region under which getSuspendCidSet keeps its result in RedisClient.
     */
    private static final String CACHE_NAME = "MicroCompanyGradeV3CollectServiceV2";


    /**
     * 分级分类 批量更新任务
     *
     */
    public void refreshAllGrade(List<Long> cids, CompanyGradeEventSource eventSource) {
        // Both handles point at shared Redis objects, so the lock and the queue are the same for
        // every instance of this service.
        RLock gradeRefreshLock = redissonClient.getLock(MICROCOMPANYGRADELOCKNAME);
        RDeque<GradeV3BatchCid> gradeDeque = redissonClient.getDeque(MICROCOMPANYGRADEDEQUENAME);
        // tryLock without arguments returns at once instead of waiting. When another run holds the
        // lock, this batch is only logged; it is neither computed nor queued.
        if (gradeRefreshLock.tryLock()) {
            try {
                doCollectCompanyGrade(cids, eventSource);
                GradeV3BatchCid gbc = null;
                // After its own batch, the run drains the batches that refreshGrade queued while
                // the lock was held, one at a time until poll returns null. Batches added during
                // the drain are picked up by the same loop.
                while ((gbc = gradeDeque.poll()) != null) {
                    doCollectCompanyGrade(gbc.getCids(), gbc.getEventSource());
                }
            } catch (Exception e) {
                // An exception ends the drain, and entries still in the deque stay there for the
                // next run that gets the lock.
                log.error("refreshAllGrade批量更新任务中断，", e);
            } finally {
                // Unlocking in finally means a failed run does not keep holding the lock, which
                // would make refreshGrade queue every batch.
                gradeRefreshLock.unlock();
            }
        } else {
            log.error("refreshAllGrade正在执行全量定时任务，等待超时放弃任务.. ");
        }

    }


    /**
     * 分级分类 更新任务
     *
     */
    public void refreshGrade(List<Long> cids, CompanyGradeEventSource eventSource) {
        RLock gradeRefreshLock = redissonClient.getLock(MICROCOMPANYGRADELOCKNAME);
        RDeque<GradeV3BatchCid> gradeDeque = redissonClient.getDeque(MICROCOMPANYGRADEDEQUENAME);
        try {
            // A null or empty list ends here, before any loading or queueing.
            if (CollectionUtils.isEmpty(cids)) {
                return;
            }
            // The batch is computed at once without taking the lock.
            doCollectCompanyGrade(cids, eventSource);
            // isLocked reports whether any holder currently has the full-run lock. If one does,
            // the same cids are queued, so refreshAllGrade recomputes them after its own batch and
            // may rewrite the result computed here.
            if (gradeRefreshLock.isLocked()) {
                gradeDeque.offer(new GradeV3BatchCid(cids, eventSource));
                log.error("正在执行全量定时任务， 当前数据加入之后执行, cid:{}", cids);
            }
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     *  处理等级 和等级来源 标签等
     * @param companyGradeV3
     * @param dbgradeV3RecMap
     * @param changeClasscMap
     * @param suspendCidSet
     */
    private void handleGradeAndGradeSource(MicroCompanyGradeV3 companyGradeV3, Map<Long, MicroCompanyGradeV3Rec> dbgradeV3RecMap,
                                           Map<Long, CompanyGradeChangeClassc> changeClasscMap, Set<Long> suspendCidSet) {
        // Applies the first forced rule that matches and leaves grade at 0 when none does, so
        // later steps can fill it in. Both lookups give null for cids without data, which simply
        // fails the last rule.
        CompanyGradeChangeClassc companyGradeChangeClassc = changeClasscMap.get(companyGradeV3.getCid());
        MicroCompanyGradeV3Rec dbRec = dbgradeV3RecMap.get(companyGradeV3.getCid());

        //劳务派遣单位
        if (Objects.equals(companyGradeV3.getCompanyType(), 2)) {
            // Company type 2 outranks every other rule, and handPickupCount also skips the
            // downgrade for this source.
            companyGradeV3.setGrade(1);
            companyGradeV3.setGradeSource(GradeSourceEnum.LABOR_DISPATCH.getCode());
            companyGradeV3.addTag(GradeTagEnum.LABOR_DISPATCH.getCode());

            //浙江企业 并且 未及时化解风险
        } else if (isZjCompany(companyGradeV3) && suspendCidSet.contains(companyGradeV3.getCid())) {
            // The unresolved-risk check comes before the credit check, so a company that passes
            // isZjCompany and meets both conditions gets grade 3, not 1.
            companyGradeV3.setGrade(3);
            companyGradeV3.setGradeSource(GradeSourceEnum.SUPENDREFORM.getCode());
            companyGradeV3.addTag(GradeTagEnum.SUPENDREFORM.getCode());

            //浙江企业 并且 信用监管提档
        } else if (isZjCompany(companyGradeV3) && Objects.equals(companyGradeV3.getCreditSupervise(), 1)) {
            companyGradeV3.setGrade(1);
            companyGradeV3.setGradeSource(GradeSourceEnum.CREDITSUPERVISE.getCode());

            String creditSuperviseSource = companyGradeV3.getCreditSuperviseSource();
            //云平台设备异常,培训基地,合规企业
            List<Integer> creditSuperviseSourceList = CommonUtil.str2IntegerList(creditSuperviseSource, ",");
            // The credit-supervise tag is added in this branch regardless of the source list. Each
            // code found in the comma-separated list adds one more tag; for example, a list
            // holding the online-device and training-base codes adds both of those tags.
            companyGradeV3.addTag(GradeTagEnum.CREDITSUPERVISE.getCode());
            if (creditSuperviseSourceList.contains(CompanyCreditSuperviseSourceEnum.ONLINE_DEVICE.getCode())) {
                companyGradeV3.addTag(GradeTagEnum.ONLINE_DEVICE.getCode());
            }
            if (creditSuperviseSourceList.contains(CompanyCreditSuperviseSourceEnum.TRAININGBASE.getCode())) {
                companyGradeV3.addTag(GradeTagEnum.TRAINING_BASE.getCode());
            }
            if (creditSuperviseSourceList.contains(CompanyCreditSuperviseSourceEnum.COMPLIANCECOMPANY.getCode())) {
                companyGradeV3.addTag(GradeTagEnum.COMPLIANCE.getCode());
            }
            // 监管识别
        } else if (companyGradeChangeClassc != null && dbRec != null &&
                (dbRec.getCheckTime() == null ||
                        (dbRec.getCheckTime() != null && DateUtils.compare_date(companyGradeChangeClassc.getChangeTime(), dbRec.getCheckTime()) > 0))) {

            //设置当前状态
            companyGradeV3.setGrade(3);
            // Reached only when both a change record and a stored rec exist, and the stored rec
            // was never checked or compare_date reports the change time as later than its
            // checkTime. A change already covered by a later check leaves the grade untouched.
            companyGradeV3.setGradeSource(GradeSourceEnum.SUPERVISE_IDENTIFY.getCode());
            companyGradeV3.addTag(GradeTagEnum.SUPERVISE_IDENTIFY.getCode());
        }

    }


    /**
     * 获取有风险未化解的cid
     *
     * @return
     */
    public Set<Long> getSuspendCidSet() {
        // The window is the whole previous calendar year: when the current year is Y, it runs from
        // Y-1-01-01 00:00:00 to Y-1-12-31 23:59:59.
        Date startDate = DateUtils.parseDate((DateUtils.getThisYear() - 1) + "-01-01 00:00:00");
        Date endDate = DateUtils.parseDate((DateUtils.getThisYear() - 1) + "-12-31 23:59:59");

        // The cache key is built from the hash codes of both dates, so it changes when the year
        // rolls over. The loader runs only on a cache miss, and its result is stored with the
        // expiry argument 172800.
        return redisClient.get(CACHE_NAME, "getSuspendCidSet" + startDate.hashCode() + endDate.hashCode(), 172800L, () -> {
            List<Long> suspendCidSet = riskCompletionService.getUnresolvedAssessCompanyIdsV2(null, startDate, endDate);
            // A null reply from the remote service becomes an empty set, so callers can use
            // contains without a null check.
            if (suspendCidSet == null) {
                return new HashSet<>();
            }
            return new HashSet<>(suspendCidSet);
        });
    }


    /**
     * @param cids 企业Ids
     * @return
     */
    private Map<Long, CompanyOccTypeVo> getCidOccTypeCacheByRisk(List<Long> cids) {

        Date startTime = DateUtils.addYear(new Date(), -3);
        Date endTime = DateUtils.addDay(new Date(), 1);
        // Queries the remote evaluation service with the cids and three null filter arguments, and
        // returns its map keyed by cid as is.
        return riskExposeEvaluateService.getCompanyOccTypeMap(cids, null, null, null);
    }


    private void settingOccType(Map<Long, CompanyOccTypeVo> occTypeVoMap, MicroCompanyGradeV3 companyGradeV3) {
        Long cid = companyGradeV3.getCid();
        //分级分类标识
        CompanyOccTypeVo rickOccType = occTypeVoMap.get(cid);
        // When the remote record carries an occType, its checkType becomes the source and the
        // value is narrowed with intValue. Otherwise only the source is set, to 9, and the grade's
        // existing occType stays.
        if (rickOccType != null && rickOccType.getOccType() != null) {
            companyGradeV3.setOccTypeSource(rickOccType.getCheckType());
            companyGradeV3.setOccType(rickOccType.getOccType().intValue());
        } else {
            companyGradeV3.setOccTypeSource(9);
        }
    }


    /**
     * 小微企业分级分类任务 新建任务和定时任务
     *
     */
    public void doCollectCompanyGrade(List<Long> cids, CompanyGradeEventSource eventSource) {
        //此处先执行风险研判工具识别行业、无行业企业
        dcCompanyService.doCompanyOccTypeTask(cids, OccTypeChangeEvent.BY_CHECKINDU, false);

        // The occupational-type task above runs before the company rows are read, so
        // selectMicroCompanyList sees the data that task wrote.
        log.info("分级分类V3单个企业{}实时统计任务开始执行...", cids);
        //精准查询时间应当+1天
        Date end = new Date();
        // Self-report data is read for the last two years up to now; getSelfReportCollectMap moves
        // the end one more day forward.
        Date start = DateUtils.addYear(end, -2);

        // The jobId > 0 checks below limit the XxlJobHelper.log calls to runs that have an XXL-Job
        // id; other calls only use the normal logger.
        long jobId = XxlJobHelper.getJobId();
        List<CompanyGradeModelV3> companyList = companyGradeV3Service.selectMicroCompanyList(cids);
        // Cids without a row from this query are dropped. If none remain, nothing is graded or
        // saved, and stored rec rows are not invalidated either.
        if (CollectionUtils.isEmpty(companyList)) {
            return;
        }

        StopWatch sw = new StopWatch();
        sw.start("getSelfReportCollectMap");
        //自查评研判数据
        Map<Long, SelfReportCollectVo> selfReportMap = getSelfReportCollectMap(cids, start, end);
        sw.stop();
        // Load time of the self-report query is reported to the job log only, not to the normal
        // logger.
        if (jobId > 0) {
            XxlJobHelper.log("getSelfReportCollectMap 数据加载耗时:{}s", sw.getTotalTimeSeconds());
        }

        //监管识别变更企业数据
        List<CompanyGradeChangeClassc> companyGradeChangeClasscs = companyGradeV3Service.selectGradeChangeClassc(cids);
        // A cid with two change records makes Collectors.toMap throw IllegalStateException,
        // whereas the rec map below keeps the first row for a duplicate cid.
        Map<Long, CompanyGradeChangeClassc> changeClasscMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(companyGradeChangeClasscs)) {
            changeClasscMap = companyGradeChangeClasscs.stream().collect(Collectors.toMap(CompanyGradeChangeClassc::getCid, v -> v));
        }

        //原企业分级分类V3rec信息
        Map<Long, MicroCompanyGradeV3Rec> dbgradeV3RecMap = new HashMap<>();
        List<MicroCompanyGradeV3Rec> dbGradev3RecList = gradeV3RecService.listAllCompanyGradeRec(cids);
        if (CollectionUtils.isNotEmpty(dbGradev3RecList)) {
            dbgradeV3RecMap = dbGradev3RecList.stream().collect(Collectors.toMap(MicroCompanyGradeV3Rec::getCid, a -> a, (k1, k2) -> k1));
        }
        // The unresolved-risk set is read from the cache once per batch and then tested per
        // company with contains.
        Set<Long> suspendCidSet = getSuspendCidSet();
        if (jobId > 0) {
            XxlJobHelper.log("业务数据加载完成..");
        }

        List<MicroCompanyGradeV3> newCompanyGradeV3List = convertCompanyGradeV3List(companyList);
        // Rule order matters. Forced sources run first; the self report and the industry type only
        // fill grade while it is still 0; handPickupCount runs last because it copies the final
        // grade into realGrade before any downgrade.
        for (MicroCompanyGradeV3 companyGradeV3 : newCompanyGradeV3List) {
            companyGradeV3.setIsGovern(false);
            handleGradeAndGradeSource(companyGradeV3, dbgradeV3RecMap, changeClasscMap, suspendCidSet);
            handSelfReportData(selfReportMap, companyGradeV3);

            // Example: a company with no forced source and no fully checked self report still has
            // grade 0 here. An occType of SERIOUS then gives grade 3, COMMON gives grade 2, and
            // any other type leaves 0.
            if (companyGradeV3.getGrade() == 0) {
                setGradeByOccType(companyGradeV3);    //设置行业分级
            }
            // The risk-type and important-check flags read the grade and levels fixed above, so
            // they run after grading and before the downgrade changes grade.
            calcRiskType(companyGradeV3);
            importantCheck(companyGradeV3);
            handPickupCount(companyGradeV3);
        }

        try {
            // An exception escaping the save is logged here and not rethrown, so refreshAllGrade
            // and refreshGrade return normally after a failed save.
            collectService.doSaveCollectCompanyGrade(cids, newCompanyGradeV3List, dbgradeV3RecMap, eventSource);
        } catch (Exception e) {
            log.error("分级分类V3单个企业{}实时统计任务执行出错...", cids, e);
        }
    }

    /**
     * 保存小微企业分级分类任务结果
     *
     */
    public void doSaveCollectCompanyGrade(List<Long> cids, List<MicroCompanyGradeV3> newCompanyGradeV3List,
                                          Map<Long, MicroCompanyGradeV3Rec> dbgradeV3RecMap, CompanyGradeEventSource eventSource) {
        // Turns the computed grades into rec and history rows, then saves all three kinds of data
        // page by page, matching rows to a page by cid.
        long jobId = XxlJobHelper.getJobId();
        if (jobId > 0) {
            XxlJobHelper.log("开始处理分类rec数据..");
        }
        // Marks the Dubbo RpcContext of this thread with the skip_sensitive_log attachment before
        // the remote calls that follow; saveCompanyGradeBatch sets it again for itself.
        RpcContext.getContext().setAttachment("skip_sensitive_log", "true");

        //更新rec信息
        List<Long> updateSuperviseCid = new ArrayList<>();
        // handCompanyGradeRecData fills updateSuperviseCid as a side effect. Its result also holds
        // stored rec rows marked invalid for cids that got no new grade.
        // handCompanyGradeRecHisData must run after it, because it reads those merged rows and may
        // overwrite their gradeTime before they are saved.
        List<MicroCompanyGradeV3Rec> newUpdateRecList = handCompanyGradeRecData(newCompanyGradeV3List, dbgradeV3RecMap, updateSuperviseCid, eventSource);
        //更新rec历史表信息
        List<CompanyGradeHisV3> companyGradeHisV3s = handCompanyGradeRecHisData(newUpdateRecList, dbgradeV3RecMap, eventSource);

        //保存数据
        //处理的cid 集合
        List<Long> handSaveCids = Stream.concat(newCompanyGradeV3List.stream().map(v -> v.getCid()), newUpdateRecList.stream().map(v -> v.getCid())).distinct().collect(Collectors.toList());
        // The cid list is the union of graded cids and rec cids, so invalidated rec rows also land
        // on a page. Each map keeps the first entry for a duplicate cid, and a cid missing from
        // one map just contributes no row of that kind.
        Map<Long, MicroCompanyGradeV3> gradeV3Map = CollectionUtils.isEmpty(newCompanyGradeV3List) ? new HashMap<>() : newCompanyGradeV3List.stream().collect(Collectors.toMap(MicroCompanyGradeV3::getCid, v -> v, (k1, k2) -> k1));
        Map<Long, MicroCompanyGradeV3Rec> gradeV3RecMap = CollectionUtils.isEmpty(newUpdateRecList) ? new HashMap<>() : newUpdateRecList.stream().collect(Collectors.toMap(MicroCompanyGradeV3Rec::getCid, v -> v, (k1, k2) -> k1));
        Map<Long, CompanyGradeHisV3> gradeHisV3Map = CollectionUtils.isEmpty(companyGradeHisV3s) ? new HashMap<>() : companyGradeHisV3s.stream().collect(Collectors.toMap(CompanyGradeHisV3::getCid, v -> v, (k1, k2) -> k1));
        /**
         * 分页处理
         */
        List<List<Long>> cidsPages = ListUtil.partition(handSaveCids, handBatchSize);
        // Example: 12,000 cids give pages of 5000, 5000 and 2000, and each page saves its grades,
        // recs, supervise cids and history rows together.
        for (int i = 0; i < cidsPages.size(); i++) {
            List<Long> currHandCids = cidsPages.get(i);
            List<MicroCompanyGradeV3> currgradeV3List = filterMapByKeys(gradeV3Map, currHandCids);
            List<MicroCompanyGradeV3Rec> currgradeV3RecList = filterMapByKeys(gradeV3RecMap, currHandCids);
            List<CompanyGradeHisV3> currgradeHisV3List = filterMapByKeys(gradeHisV3Map, currHandCids);

            // Only the supervise cids that belong to the current page are passed on.
            List<Long> cuurupdateSuperviseCid = updateSuperviseCid.stream().filter(currHandCids::contains).collect(Collectors.toList());

            try {
                StopWatch st = new StopWatch();
                st.start();
                // Each page runs through the proxy in its own transaction. A failing page is
                // rolled back and logged, and the loop moves on to the next page, so pages already
                // saved stay saved.
                collectService.saveCompanyGradeBatch(currgradeV3List, currgradeV3RecList, cuurupdateSuperviseCid, currgradeHisV3List);
                st.stop();
                if (jobId > 0) {
                    XxlJobHelper.log("saveCompanyGradeBatch单页{}处理耗时：{}s", i, st.getTotalTimeSeconds());
                }
                log.info("saveCompanyGradeBatch单页{}处理耗时：{}s", i, st.getTotalTimeSeconds());
            } catch (Exception e) {
                log.error("分级分类V3统计任务saveCompanyGradeBatch执行出错...", e);
            }
        }

        // Reports the number of computed grades, not the number of rows written, since failed
        // pages are only logged.
        log.info("入库{}条分级分类V3新数据", newCompanyGradeV3List.size());
    }

    /**
     * Returns the map values for the given cids in the order of cids and skips cids that have no
     * entry; a null or empty map gives a new empty list. Example: map {1:a, 3:c} with cids [3, 2,
     * 1] gives [c, a].
     */
    public static <T> List<T> filterMapByKeys(Map<Long, T> maps, List<Long> cids) {
        if (MapUtils.isEmpty(maps)) {
            return new ArrayList<>();
        }
        List<T> result = new ArrayList<>();
        for (Long cid : cids) {
            if (maps.containsKey(cid)) {
                result.add(maps.get(cid));
            }
        }
        return result;
    }


    /**
     * 接害人数少于3人的企业降级处理
     *
     * @param companyGradeV3
     */
    private void handPickupCount(MicroCompanyGradeV3 companyGradeV3) {
        // Copies the grade and source into realGrade and realGradeSource before any downgrade;
        // handCompanyGradeRecData later reads realGradeSource.
        companyGradeV3.setRealGrade(companyGradeV3.getGrade());
        companyGradeV3.setRealGradeSource(companyGradeV3.getGradeSource());
        //劳务派遣单位不做降级处理
        if (companyGradeV3.getIsShowVictims() != null &&
                companyGradeV3.getIsShowVictims() <= 2 &&
                !companyGradeV3.getGrade().equals(0) &&
                !Objects.equals(GradeSourceEnum.LABOR_DISPATCH.getCode(), companyGradeV3.getGradeSource())) {
            // The downgrade needs isShowVictims set and at most 2, a nonzero grade, and a source
            // other than labor dispatch. For an industry-derived grade with a positive
            // lastCheckedGradeLevel, that earlier checked level is downgraded and the report tag
            // is added; in every other case the current grade is downgraded.
            if (Objects.equals(companyGradeV3.getGradeSource(), GradeSourceEnum.BYINDU.getCode())) {
                if (companyGradeV3.getLastCheckedGradeLevel() != null && companyGradeV3.getLastCheckedGradeLevel() > 0) {
                    companyGradeV3.setGrade(GradeUtils.downgrade(companyGradeV3.getLastCheckedGradeLevel()));
                    companyGradeV3.addTag(GradeTagEnum.BYREPORT.getCode());
                } else {
                    companyGradeV3.setGrade(GradeUtils.downgrade(companyGradeV3.getRealGrade()));
                }
            } else {
                companyGradeV3.setGrade(GradeUtils.downgrade(companyGradeV3.getRealGrade()));
            }
            // After a downgrade the source is always LESS3, which compareGradeChangeReason2 maps
            // to its own reason text.
            companyGradeV3.setGradeSource(GradeSourceEnum.LESS3.getCode());
            companyGradeV3.addTag(GradeTagEnum.LESS3.getCode());
        }
    }


    /**
     * 查询自查评数据
     *
     * @param cids
     * @param start
     * @param end
     * @return
     */
    private Map<Long, SelfReportCollectVo> getSelfReportCollectMap(List<Long> cids, Date start, Date end) {
        // The end moves one day forward so that records from the end day are included. For a
        // duplicate cid the first record is kept, and an empty reply gives an empty map.
        List<SelfReportCollectVo> selfReportCollectVoList = selfInsRiskAsseService.getSelfReportInfoCollectVoListHasJudgeByRangTimeAndCid(start, DateUtils.addDay(end, 1), cids);
        if (CollectionUtils.isNotEmpty(selfReportCollectVoList)) {
            return selfReportCollectVoList.stream().collect(Collectors.toMap(k -> k.getCid(), v -> v, (v1, v2) -> v1));
        }
        return new HashMap<>();
    }

    /**
     * 处理自查评数据
     *
     * @param selfReportMap
     * @param companyGradeV3
     */
    private void handSelfReportData(Map<Long, SelfReportCollectVo> selfReportMap, MicroCompanyGradeV3 companyGradeV3) {
        // Grade is taken from the report only when no earlier rule set one; the other report
        // fields are copied whenever a report exists. Null levels become 0 and null check states
        // become 3 before calcCheckState combines them.
        Long cid = companyGradeV3.getCid();
        if (selfReportMap.containsKey(cid)) {
            SelfReportCollectVo selfReportModel = selfReportMap.get(cid);
            if (selfReportModel != null) {
                Integer gradeLevel = selfReportModel.getGradeLevel();
                // Example: evaluate, judge and risk states 1, 1, 1 with gradeLevel 2 on a company
                // still at grade 0 give grade 2 from the report. With states 1, 1, 0 only the
                // fields below are copied, and grade stays 0.
                if (companyGradeV3.getGrade() == 0 && gradeLevel != null
                        && Objects.equals(1, selfReportModel.getEvaluateCheckState())
                        && Objects.equals(1, selfReportModel.getJudgeCheckState())
                        && Objects.equals(1, selfReportModel.getRiskCheckState())) {
                    companyGradeV3.setGrade(gradeLevel);
                    companyGradeV3.setGradeSource(GradeSourceEnum.BYREPORT.getCode());
                    companyGradeV3.addTag(GradeTagEnum.BYREPORT.getCode());
                }
                companyGradeV3.setRiskClassify(gradeLevel == null ? 0 : gradeLevel);
                companyGradeV3.setJudgeLevel(selfReportModel.getJudgeLevel() == null ? 0 : selfReportModel.getJudgeLevel());
                companyGradeV3.setRiskLevel(selfReportModel.getRiskLevel() == null ? 0 : selfReportModel.getRiskLevel());
                companyGradeV3.setSelfId(selfReportModel.getSelfId());
                companyGradeV3.setRiskId(selfReportModel.getRiskId());
                companyGradeV3.setEvaluateId(selfReportModel.getEvaluateId());
                companyGradeV3.setEvaluateUpdateDate(selfReportModel.getEvaluateUpdateDate());
                companyGradeV3.setRiskUpdateDate(selfReportModel.getRiskUpdateDate());
                companyGradeV3.setJugdeUpdateDate(selfReportModel.getJudgeUpdateDate());
                companyGradeV3.setEvaluateCheckState(selfReportModel.getEvaluateCheckState() == null ? 3 : selfReportModel.getEvaluateCheckState());
                companyGradeV3.setRiskCheckState(selfReportModel.getRiskCheckState() == null ? 3 : selfReportModel.getRiskCheckState());
                companyGradeV3.setJugdeCheckState(selfReportModel.getJudgeCheckState() == null ? 3 : selfReportModel.getJudgeCheckState());
                // This runs after the null defaults above. A report with all three states null
                // therefore holds 3, 3, 3 and reaches the final branch of calcCheckState, giving
                // checkState 2.
                calcCheckState(companyGradeV3);
                companyGradeV3.setRiskHasUpdate(selfReportModel.getRiskHasUpdate());
                companyGradeV3.setEvaluateType(selfReportModel.getEvaluateType());
                companyGradeV3.setChangeReason(selfReportModel.getEvaluateChangeReason());
                companyGradeV3.setRealJudgeLevel(selfReportModel.getRealJudgelevel());
                // lastCheckedGradeLevel is read later by handPickupCount and by
                // handCompanyGradeRecData when an industry source falls back to the report.
                companyGradeV3.setLastCheckedGradeLevel(selfReportModel.getLastCheckedGradeLevel());
            }
        }
    }

    /**
     * 计算研判审核状态
     *
     * @param companyGradeV3
     */
    private void calcCheckState(MicroCompanyGradeV3 companyGradeV3) {
        // Branches are checked in order: evaluate state 0 gives 0; any state -1 gives -1; all
        // three 1 give 1; all three null give 3; anything else gives 2. Example: states 1, 1, 2
        // reach 2, and states 0, -1, 1 give 0 because the first branch wins.
        if (companyGradeV3 != null) {
            Integer evaluateCheckState = companyGradeV3.getEvaluateCheckState();
            Integer riskCheckState = companyGradeV3.getRiskCheckState();
            Integer jugdeCheckState = companyGradeV3.getJugdeCheckState();
            if (Objects.equals(evaluateCheckState, 0)) {
                companyGradeV3.setCheckState(0);
            } else if (Objects.equals(evaluateCheckState, -1) || Objects.equals(riskCheckState, -1) || Objects.equals(jugdeCheckState, -1)) {
                companyGradeV3.setCheckState(-1);
            } else if (Objects.equals(evaluateCheckState, 1) && Objects.equals(riskCheckState, 1) && Objects.equals(jugdeCheckState, 1)) {
                companyGradeV3.setCheckState(1);
            } else if (evaluateCheckState == null && riskCheckState == null && jugdeCheckState == null) {
                companyGradeV3.setCheckState(3);
            } else {
                companyGradeV3.setCheckState(2);
            }

        }
    }

    /**
     * 计算风险类型
     *
     * @param companyGradeV3
     */
    private void calcRiskType(MicroCompanyGradeV3 companyGradeV3) {
        // Sets riskType 1 for a CLASSA grade with high risk level and SERIOUS occType; else 2 for
        // high risk level with judge level A; else 3 for SERIOUS occType with a CLASSB or CLASSC
        // grade. In any other case riskType is left as it was. Each enum value is narrowed with
        // byteValue and boxed as Integer, so equals can compare it with the Integer fields.
        if (companyGradeV3 != null) {
            Integer grade = companyGradeV3.getGrade();
            Integer riskLevel = companyGradeV3.getRiskLevel();
            Integer riskClassify = companyGradeV3.getRiskClassify();
            Integer judgeLevel = companyGradeV3.getJudgeLevel();
            Integer occType = companyGradeV3.getOccType();
            if (Integer.valueOf(CompanyGradeEnum.CLASSA.getValue().byteValue()).equals(grade) && HazardsExposureRiskLevelEnum.heightRisk.getCode().equals(riskLevel) && CompanyOccTypeEnum.SERIOUS.getCode().equals(occType)) {
                companyGradeV3.setRiskType(1);
            } else if (HazardsExposureRiskLevelEnum.heightRisk.getCode().equals(riskLevel) && JudgeResultLevelEnum.A.getCode().equals(judgeLevel)) {
                companyGradeV3.setRiskType(2);
            } else if (CompanyOccTypeEnum.SERIOUS.getCode().equals(occType) && (Integer.valueOf(CompanyGradeEnum.CLASSB.getValue().byteValue()).equals(grade) || Integer.valueOf(CompanyGradeEnum.CLASSC.getValue().byteValue()).equals(grade))) {
                companyGradeV3.setRiskType(3);
            }
        }
    }

    /**
     * 是否重要监管企业
     *
     * @param companyGradeV3
     */
    private void importantCheck(MicroCompanyGradeV3 companyGradeV3) {
        // Sets importantCheck 1 when judgeLevel equals the CLASSA value and the risk level is
        // high. Else it sets 2 when occType is SERIOUS and riskClassify equals the CLASSA value;
        // otherwise the flag is untouched.
        if (companyGradeV3 != null) {
            Integer riskLevel = companyGradeV3.getRiskLevel();
            Integer riskClassify = companyGradeV3.getRiskClassify();
            Integer judgeLevel = companyGradeV3.getJudgeLevel();
            Integer occType = companyGradeV3.getOccType();
            if (Integer.valueOf(CompanyGradeEnum.CLASSA.getValue().byteValue()).equals(judgeLevel) && HazardsExposureRiskLevelEnum.heightRisk.getCode().equals(riskLevel)) {
                companyGradeV3.setImportantCheck(1);//风险研判结果A类企业,风险等级为重大风险的(高危苗头企业)
            } else if (CompanyOccTypeEnum.SERIOUS.getCode().equals(occType) && Integer.valueOf(CompanyGradeEnum.CLASSA.getValue().byteValue()).equals(riskClassify)) {
                companyGradeV3.setImportantCheck(2);//风险分类为甲类的重点监管行业企业
            }
        }
    }

    /**
     * 根据行业风险类别设置等级
     *
     * @param companyGradeV3
     */
    private void setGradeByOccType(MicroCompanyGradeV3 companyGradeV3) {
        // A null or other occType, such as the UNDIVIDED default from convertCompanyGradeV3List,
        // leaves the grade at 0 with no source.
        Integer occType = companyGradeV3.getOccType();
        if (occType != null) {
            if (CompanyOccTypeEnum.SERIOUS.getCode().equals(occType)) {
                companyGradeV3.setGrade(3);
                companyGradeV3.setGradeSource(GradeSourceEnum.BYINDU.getCode());
                companyGradeV3.addTag(GradeTagEnum.BYINDU.getCode());
            } else if (CompanyOccTypeEnum.COMMON.getCode().equals(occType)) {
                companyGradeV3.setGrade(2);
                companyGradeV3.setGradeSource(GradeSourceEnum.BYINDU.getCode());
                companyGradeV3.addTag(GradeTagEnum.BYINDU.getCode());
            }
        }


    }

    /**
     * 分级分类V3 数据对象转换
     *
     * @param companyList
     * @return
     */
    private List<MicroCompanyGradeV3> convertCompanyGradeV3List(List<CompanyGradeModelV3> companyList) {
        // Copies same-named properties, then resets grade and the three levels to 0, so the rules
        // start from an ungraded state. A null isBest becomes byte 0; occType comes from
        // occupationalRiskClassify, defaults to UNDIVIDED, and is also stored as induGrade. A null
        // or empty list gives an immutable empty list.
        if (CollectionUtils.isNotEmpty(companyList)) {
            return companyList.stream().map(v -> {
                MicroCompanyGradeV3 v3 = new MicroCompanyGradeV3();
                BeanUtils.copyProperties(v, v3);
                v3.setGrade(0);
                v3.setRiskLevel(0);
                v3.setJudgeLevel(0);
                v3.setRiskClassify(0);
                v3.setIsBest(v.getIsBest() == null ? (byte) 0 : v.getIsBest().byteValue());
                v3.setIsDecCurrentYear(v.getIsDecCurrentYear());
                v3.setIsDecOld(v.getIsDecOld());
                v3.setIsShowVictims(v.getIsShowVictims());
                v3.setPickupCountSource(v.getPickupCountSource());
                v3.setOccType(v.getOccupationalRiskClassify());
                if (v3.getOccType() == null) {
                    v3.setOccType(CompanyOccTypeEnum.UNDIVIDED.getCode());
                }
                v3.setInduGrade(v3.getOccType());
                return v3;
            }).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * 比较等级变更原因
     *
     * @param companyGrade
     * @param companyGradeHis
     * @return
     */
    private String compareGradeChangeReason2(MicroCompanyGradeV3Rec companyGrade, MicroCompanyGradeV3Rec companyGradeHis, CompanyGradeEventSource eventSource) {
        // Builds the text for a grade-history row; a blank result makes handCompanyGradeRecHisData
        // log the case instead of writing a row. For the best-change event only a change of isBest
        // counts: 0 gives the cancel text and 1 the become-healthy text. For other events the text
        // is chosen by the new grade source.
        String reason = "";
        try {
            String changeReason = companyGrade.getChangeReason();//自查评变更原因
            if (CompanyGradeEventSource.BESTCHANGE.equals(eventSource)) {
                if (companyGradeHis != null && !Objects.equals(companyGrade.getIsBest(), companyGradeHis.getIsBest())) {
                    if (Objects.equals(companyGrade.getIsBest(), Byte.valueOf((byte) 0))) {
                        reason = CommonUtil.distinctAppendStr(reason, "取消健康企业", ",");
                    } else if (Objects.equals(companyGrade.getIsBest(), Byte.valueOf((byte) 1))) {
                        reason = CommonUtil.distinctAppendStr(reason, "变更为健康企业", ",");
                    }
                }
            } else {
                Integer newGradeSource = companyGrade.getGradeSource();

                if (Objects.equals(GradeSourceEnum.LABOR_DISPATCH.getCode(), newGradeSource)) {
                    reason = "变更为劳务派遣单位";
                } else if (Objects.equals(GradeSourceEnum.SUPERVISE_IDENTIFY.getCode(), newGradeSource)) {
                    reason = "监管认定——乙类变丙类";
                } else if (Objects.equals(GradeSourceEnum.CREDITSUPERVISE.getCode(), newGradeSource)) {
                    reason = "信用监管提档";
                } else if (Objects.equals(GradeSourceEnum.SUPENDREFORM.getCode(), newGradeSource)) {
                    reason = "未及时化解风险企业";
                } else if (Objects.equals(GradeSourceEnum.BYREPORT.getCode(), newGradeSource)) {
                    reason = "分类自查结果";
                } else if (Objects.equals(GradeSourceEnum.BYINDU.getCode(), newGradeSource)) {
                    reason = "所属行业风险类别变更 ";
                } else if (Objects.equals(GradeSourceEnum.LESS3.getCode(), newGradeSource)) {
                    reason = "变更为“接害人数＜3人企业";
                }

                // Sources without a fixed text here, such as NOSOURCE, fall back to the name that
                // GradeSourceEnum.getName returns for the code.
                if (StringUtils.isBlank(reason)) {
                    reason = GradeSourceEnum.getName(companyGrade.getGradeSource());
                }
            }
        } catch (Exception e) {
            // An exception is logged by its message only, and the reason built so far, possibly
            // empty, is returned.
            log.error(e.getMessage());
        }
        return reason;
    }

    /**
     * True only when areaId is non-null and its decimal string starts with 33. For example, 330106
     * gives true, while 320106 or a null area gives false.
     */
    private boolean isZjCompany(MicroCompanyGradeV3 newCompanyGrade) {
        Long areaId = Optional.ofNullable(newCompanyGrade).map(g -> g.getAreaId()).orElse(null);
        if (areaId == null) {
            return false;
        }
        if (areaId.toString().startsWith("33")) {
            return true;
        }
        return false;
    }

    /**
     * 处理原企业分级分类V3rec信息并 过滤需要入库的数据
     *
     * @param newGradeList
     * @param updateSuperviseCid 需要监管管理的企业
     * @param dbgradeV3RecMap
     * @return
     */
    private List<MicroCompanyGradeV3Rec> handCompanyGradeRecData(List<MicroCompanyGradeV3> newGradeList,
                                                                 Map<Long, MicroCompanyGradeV3Rec> dbgradeV3RecMap,
                                                                 List<Long> updateSuperviseCid, CompanyGradeEventSource eventSource) {
        // Merges each new grade into a rec row for saving. Stored rows are copied, not edited,
        // except the ones that got no new grade, which are edited in place and marked invalid.
        // When no stored rows exist at all, every grade becomes a new rec, and no supervise cids
        // or rec history are recorded.
        List<MicroCompanyGradeV3Rec> result = new ArrayList<>();
        if (CollUtil.isNotEmpty(dbgradeV3RecMap)) {
            if (CollectionUtils.isNotEmpty(newGradeList)) {
                for (MicroCompanyGradeV3 newCompanyGrade : newGradeList) {
                    // 需要监管管理的企业
                    if (!Objects.equals(newCompanyGrade.getIsSupervise(), true)) {
                        // A company not already flagged isSupervise is listed for supervision when
                        // its check is finished, or when it has isShowVictims below 3, an industry
                        // category, and an occType other than NOTSUBDIVIDED.
                        if (Objects.equals(newCompanyGrade.getCheckState(), 1)
                                || (newCompanyGrade.getIsShowVictims() != null && newCompanyGrade.getIsShowVictims() < 3
                                && newCompanyGrade.getIndustryCategory() != null
                                && !Objects.equals(newCompanyGrade.getOccType(), CompanyOccTypeEnum.NOTSUBDIVIDED.getCode()))) {
                            updateSuperviseCid.add(newCompanyGrade.getCid());
                        }
                    }

                    MicroCompanyGradeV3Rec dbRec = dbgradeV3RecMap.get(newCompanyGrade.getCid());
                    if (dbRec != null) {
                        // Working on a copy leaves the stored row in dbgradeV3RecMap unchanged,
                        // and handCompanyGradeRecHisData later needs that row as the old value.
                        MicroCompanyGradeV3Rec dbRecCopy = new MicroCompanyGradeV3Rec();
                        BeanUtils.copyProperties(dbRec, dbRecCopy);
                        dbRecCopy.setIsValid(1);
                        dbRecCopy.setAreaId(newCompanyGrade.getAreaId());

                        // A finished new check replaces every copied property except id with the
                        // new values; checkTime is stamped only for audit events.
                        if (Objects.equals(newCompanyGrade.getCheckState(), 1)) { //如果当前研判是完结状态,以此数据为准
                            BeanUtils.copyProperties(newCompanyGrade, dbRecCopy, "id");
                            dbRecCopy.setTags(StringUtils.join(newCompanyGrade.getTagSet(), ","));
                            if (CompanyGradeEventSource.AUDIT.equals(eventSource)) {
                                dbRecCopy.setCheckTime(new Date());
                            }
                            // 以新的为主
                            result.add(dbRecCopy);
                            saveRecHis(newCompanyGrade, dbRecCopy, eventSource);
                        } else if (Objects.equals(dbRecCopy.getCheckState(), 0) || Objects.equals(dbRecCopy.getCheckState(), -1) || Objects.equals(dbRecCopy.getCheckState(), 2) || Objects.equals(dbRecCopy.getCheckState(), 3)) {
                            //如果原来的状态不是完结状态 使用新的值进行更新

                            BeanUtils.copyProperties(newCompanyGrade, dbRecCopy, "id");
                            // A stored row in state 0, -1, 2 or 3 is not final, so it is also
                            // overwritten with the new values, but checkTime is left alone. A
                            // stored row with null checkState and an unfinished new check matches
                            // none of the three branches and is left out of the result.
                            dbRecCopy.setTags(StringUtils.join(newCompanyGrade.getTagSet(), ","));
                            result.add(dbRecCopy);
                            saveRecHis(newCompanyGrade, dbRecCopy, eventSource);
                        } else if (Objects.equals(dbRecCopy.getCheckState(), 1)) {//如果旧的状态是完结状态  不更新等级  只同步分类结果 根据等级变更来源决定是否变更等级
                            // A finished stored row keeps its grade and source by default. rec2 is
                            // a fresh object that carries only the id, cid and the fields set
                            // below, not a full copy of the stored row.
                            MicroCompanyGradeV3Rec rec2 = new MicroCompanyGradeV3Rec();
                            rec2.setId(dbRecCopy.getId());
                            rec2.setCid(dbRecCopy.getCid());
                            rec2.setGrade(dbRecCopy.getGrade());
                            rec2.setGradeSource(dbRecCopy.getGradeSource());
                            rec2.setTags(StringUtils.join(newCompanyGrade.getTagSet(), ","));
                            rec2.setIsDecCurrentYear(dbRecCopy.getIsDecCurrentYear());
                            rec2.setInduGrade(newCompanyGrade.getInduGrade());
                            rec2.setIsGovern(newCompanyGrade.getIsGovern());
                            rec2.setOccType(newCompanyGrade.getOccType());
                            rec2.setIsValid(1);
                            rec2.setIsBest(newCompanyGrade.getIsBest());
                            //新旧健康企业在变更 且 非自查结果
                            if (!Objects.equals(newCompanyGrade.getIsBest(), dbRecCopy.getIsBest())) {
                                // On an isBest change the new grade is taken only when judgeLevel
                                // differs from realJudgeLevel.
                                if (!Objects.equals(newCompanyGrade.getJudgeLevel(), newCompanyGrade.getRealJudgeLevel())) {
                                    rec2.setGrade(newCompanyGrade.getGrade());
                                }
                            }

                            if (!Objects.equals(newCompanyGrade.getGradeSource(), dbRecCopy.getGradeSource()) || !Objects.equals(newCompanyGrade.getGrade(), dbRecCopy.getGrade())) {
                                // A changed source or grade is taken over only when the new grade
                                // is nonzero and realGradeSource, the source before any downgrade,
                                // is not NOSOURCE. Example: a stored grade 2 from the report and a
                                // new grade 3 from the industry type give the stored row
                                // lastCheckedGradeLevel with the report source instead of 3.
                                if (!Objects.equals(newCompanyGrade.getGrade(), 0) && !Objects.equals(newCompanyGrade.getRealGradeSource(), GradeSourceEnum.NOSOURCE.getCode())) {
                                    //变为所属行业,实际是回退到 上次自查结果
                                    if (Objects.equals(newCompanyGrade.getGradeSource(), GradeSourceEnum.BYINDU.getCode())) {
                                        rec2.setGrade(newCompanyGrade.getLastCheckedGradeLevel());
                                        rec2.setGradeSource(GradeSourceEnum.BYREPORT.getCode());
                                        // Tags are replaced by the single BYREPORT source code as
                                        // text, dropping the tags joined above.
                                        rec2.setTags(GradeSourceEnum.BYREPORT.getCode().toString());
                                    } else {
                                        rec2.setGrade(newCompanyGrade.getGrade());
                                        rec2.setGradeSource(newCompanyGrade.getGradeSource());
                                    }
                                }
                            }

                            result.add(rec2);
                            saveRecHis(newCompanyGrade, rec2, eventSource);
                        }

                    } else {
                        // A cid that has no stored row, while other cids do, becomes a new rec
                        // carrying the grade's own source.
                        MicroCompanyGradeV3Rec gradeV3Rec = gradeV3ConvertRec(newCompanyGrade);
                        gradeV3Rec.setGradeSource(newCompanyGrade.getGradeSource());
                        result.add(gradeV3Rec);
                        saveRecHis(newCompanyGrade, gradeV3Rec, eventSource);
                    }
                }
            }

            // Built after the loop to find stored rows whose cid got no new grade, for example a
            // requested cid that selectMicroCompanyList no longer returns.
            Map<Long, MicroCompanyGradeV3> newGradeMap = newGradeList.stream().collect(Collectors.toMap(MicroCompanyGradeV3::getCid, a -> a, (k1, k2) -> k1));

            for (MicroCompanyGradeV3Rec dbgradeV3Rec : dbgradeV3RecMap.values()) {
                if (!newGradeMap.containsKey(dbgradeV3Rec.getCid())) {
                    // Those stored rows are edited in place and sent as invalid. This also changes
                    // the objects in dbgradeV3RecMap that the history step reads next, so their
                    // old and new values match.
                    dbgradeV3Rec.setIsValid(0);
                    dbgradeV3Rec.setUpdateDate(new Date());
                    result.add(dbgradeV3Rec);
                }
            }
        } else {
            if (CollectionUtils.isNotEmpty(newGradeList)) {
                for (MicroCompanyGradeV3 companyGrade : newGradeList) {
                    MicroCompanyGradeV3Rec gradeV3Rec = gradeV3ConvertRec(companyGrade);
                    // With no stored rows at all, a null source defaults to NOSOURCE.
                    if (gradeV3Rec.getGradeSource() == null) {
                        gradeV3Rec.setGradeSource(GradeSourceEnum.NOSOURCE.getCode());
                    }
                    result.add(gradeV3Rec);
                }
            }
        }
        return result;
    }

    /**
     * Writes a rec history row only for audit events, with a fresh snowflake id and the self, risk
     * and evaluate ids taken from the grade. An error is logged and does not stop the merge.
     */
    private void saveRecHis(MicroCompanyGradeV3 gradeV3, MicroCompanyGradeV3Rec rec, CompanyGradeEventSource eventSource) {
        if (CompanyGradeEventSource.AUDIT.equals(eventSource)) {
            //保存rec历史表
            try {
                CompanyGradeV3RecHis recHis = new CompanyGradeV3RecHis();
                BeanUtils.copyProperties(rec, recHis);
                recHis.setId(idworker.nextId());
                recHis.setSelfId(gradeV3.getSelfId());
                recHis.setRiskId(gradeV3.getRiskId());
                recHis.setEvaluateId(gradeV3.getEvaluateId());
                recHisService.add(recHis);
            } catch (Exception e) {
                log.error("保存审核记录历史表出错》", e);
            }
        }
    }

    /**
     * Copies the grade into a new rec and stores any checkState other than 1, including null, as
     * 0. A null, COMMON or NOTSUBDIVIDED occType is stored on the rec as UNDIVIDED, while the
     * grade row keeps its own value.
     */
    private MicroCompanyGradeV3Rec gradeV3ConvertRec(MicroCompanyGradeV3 gradeV3) {
        MicroCompanyGradeV3Rec rec = new MicroCompanyGradeV3Rec();
        BeanUtils.copyProperties(gradeV3, rec);
        if (Objects.equals(gradeV3.getCheckState(), 1)) {
            rec.setCheckState(1);
        } else {
            rec.setCheckState(0);
        }

        if (gradeV3.getOccType() == null || Objects.equals(gradeV3.getOccType(), CompanyOccTypeEnum.COMMON.getCode()) || Objects.equals(gradeV3.getOccType(), CompanyOccTypeEnum.NOTSUBDIVIDED.getCode())) {
            rec.setOccType(CompanyOccTypeEnum.UNDIVIDED.getCode());
        }

        rec.setCreateDate(new Date());
        rec.setChangeReason(gradeV3.getChangeReason());
        rec.setIsBest(gradeV3.getIsBest());
        return rec;
    }

    /**
     * 处理rec历史表数据
     *
     * @param newGradeList
     * @param dbgradeV3RecMap
     * @param eventSource
     */
    private List<CompanyGradeHisV3> handCompanyGradeRecHisData(List<MicroCompanyGradeV3Rec> newGradeList, Map<Long, MicroCompanyGradeV3Rec> dbgradeV3RecMap, CompanyGradeEventSource eventSource) {
        // Compares each merged rec with the stored row of the same cid and returns one history row
        // per real change, skipping rows where either side has a null or 0 grade or source.
        // Example: old grade 2 from the report and new grade 3 from the industry type give a row
        // with grade 3 and the current time; an unchanged grade and source give none.
        List<CompanyGradeHisV3> companyGradeHis = new ArrayList<>();
        if (CollUtil.isNotEmpty(dbgradeV3RecMap) && CollectionUtils.isNotEmpty(newGradeList)) {
            for (MicroCompanyGradeV3Rec newCompanyGrade : newGradeList) {
                if (dbgradeV3RecMap.containsKey(newCompanyGrade.getCid())) {
                    MicroCompanyGradeV3Rec hisGrade = dbgradeV3RecMap.get(newCompanyGrade.getCid());

                    Integer newGrade = Optional.ofNullable(newCompanyGrade).map(MicroCompanyGradeV3Rec::getGrade).orElse(null);
                    Integer oldGrade = Optional.ofNullable(hisGrade).map(MicroCompanyGradeV3Rec::getGrade).orElse(null);
                    Integer newGradeSource = Optional.ofNullable(newCompanyGrade).map(MicroCompanyGradeV3Rec::getGradeSource).orElse(null);
                    Integer oldGradeSource = Optional.ofNullable(hisGrade).map(MicroCompanyGradeV3Rec::getGradeSource).orElse(null);

                    if (oldGrade == null || Objects.equals(oldGrade, 0)) {
                        continue;
                    }
                    if (oldGradeSource == null || Objects.equals(oldGradeSource, 0)) {
                        continue;
                    }
                    if (newGrade == null || Objects.equals(newGrade, 0)) {
                        continue;
                    }
                    if (newGradeSource == null || Objects.equals(newGradeSource, 0)) {
                        continue;
                    }
                    // 新旧等级一致且变更来源一致无需更新记录
                    if (Objects.equals(newGrade, oldGrade) && Objects.equals(newGradeSource, oldGradeSource)) {
                        //由于自查研判和其他数据分别触发 但是都没完结审核导致需要用到原来的变更时间
                        if (Objects.equals(newCompanyGrade.getEvaluateType(), hisGrade.getEvaluateType()) || !Objects.equals(newCompanyGrade.getCheckState(), 1)) {
                            // For an unchanged grade and source, the stored gradeTime is copied
                            // back when the evaluate type matches or the check is unfinished, so
                            // the merged row keeps the earlier change time instead of the value it
                            // copied.
                            newCompanyGrade.setGradeTime(hisGrade.getGradeTime());
                        }
                        continue;
                    }
                    //更新任务 等级变更原因
                    String reason = compareGradeChangeReason2(newCompanyGrade, hisGrade, eventSource);
                    // The merged rec gets the current time as its gradeTime, just as its history
                    // row does.
                    if (newCompanyGrade.getGrade() != null && !StringUtils.isBlank(reason)) {
                        newCompanyGrade.setGradeTime(LocalDateTime.now());
                        CompanyGradeHisV3 his = new CompanyGradeHisV3();
                        his.setCid(newCompanyGrade.getCid());
                        his.setGrade(newCompanyGrade.getGrade());
                        his.setReason(reason);
                        his.setGradeTime(LocalDateTime.now());
                        companyGradeHis.add(his);
                    } else {
                        log.error("不应该出现这种情况才对：hisGrade=【{}】，newCompanyGrade=【{}】 ", JSON.toJSONString(hisGrade), JSON.toJSONString(newCompanyGrade));
                    }
                }
            }
        }
        return companyGradeHis;
    }

    /**
     * 保存分级分类任务
     *
     * @param gradeList
     * @param newUpdateRecList
     * @param updateSuperviseCid
     * @param gradeHisList
     * @return
     */
    @Transactional(readOnly = false)
    public int saveCompanyGradeBatch(List<MicroCompanyGradeV3> gradeList, List<MicroCompanyGradeV3Rec> newUpdateRecList, List<Long> updateSuperviseCid, List<CompanyGradeHisV3> gradeHisList) {
        // Runs as one transaction per call, so deleting the old grade rows and inserting the new
        // ones roll back together when a runtime exception occurs.
        RpcContext.getContext().setAttachment("skip_sensitive_log", "true");
        // 批量保存
        if (CollectionUtils.isNotEmpty(gradeList)) {
            List<Long> gradeIdList = gradeList.stream().map(MicroCompanyGradeV3::getCid).distinct().collect(Collectors.toList());
            // Existing grade rows for these cids are deleted first, so each call replaces the
            // whole grade set of a cid instead of updating it.
            companyGradeV3Service.delCompanyGradeV3ByCid(gradeIdList);
            for (MicroCompanyGradeV3 l : gradeList) {
                // Each grade gets a fresh snowflake id, so grade row ids change on every
                // recompute.
                l.setId(idworker.nextId());
            }
            // Rows are inserted in chunks of 1000; for example, 2,300 rows become inserts of 1000,
            // 1000 and 300.
            for (List<MicroCompanyGradeV3> companyGradeV3s : ListUtil.partition(gradeList, 1000)) {
                companyGradeV3Service.insertGrades(companyGradeV3s);
            }
        }

        if (CollectionUtils.isNotEmpty(gradeHisList)) {
            // History rows are only appended, never replaced.
            companyGradeV3Service.insertGradeHiss(gradeHisList);
        }

        if (CollectionUtils.isNotEmpty(newUpdateRecList)) {
            // Recs without an id are new and go to the batch save; the others go to the batch
            // update. When all recs fall on one side, get for the other key returns null, and that
            // null list is passed on.
            Map<Boolean, List<MicroCompanyGradeV3Rec>> addUpdateRecMap = newUpdateRecList.stream().collect(Collectors.groupingBy(g -> g.getId() == null));
            List<MicroCompanyGradeV3Rec> addCompanyGradeV3Recs = addUpdateRecMap.get(true);
            List<MicroCompanyGradeV3Rec> updateCompanyGradeV3Recs = addUpdateRecMap.get(false);
            gradeV3RecService.batchSaveCompanyGradeV3Rec(addCompanyGradeV3Recs);
            gradeV3RecService.batchupdateCompanyGradeV3Rec(updateCompanyGradeV3Recs);
        }
        // Always returns 1, and doSaveCollectCompanyGrade does not read the value.
        return 1;
    }

}
