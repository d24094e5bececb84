/*
 * Computes each company's occupational-health grade and related classifications in memory, then
 * stores them as grade rows, rec rows and change-history rows. doCollectCompanyGrade loads the
 * inputs: company models, self-report results, supervisory reclassification records, stored recs
 * and the previous-year unresolved-risk set. It runs the grading rules in a fixed order and passes
 * the result to doSaveCollectCompanyGrade. That method merges new grades with stored recs, derives
 * history rows and saves the data in pages of 5000 cids through saveCompanyGradeBatch, one
 * transaction per page. refreshAllGrade and refreshGrade share a Redisson lock and deque, so
 * batches that arrive during a full refresh are computed again after it.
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
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3RecHis;
import cn.belrilia.modules.health.entity.sys.SysSuperviseObjectLog;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.home.grade.GradeSourceEnum;
import cn.belrilia.modules.health.enums.home.grade.GradeTagEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.enums.company.grade.OccTypeChangeEvent;
import cn.belrilia.modules.health.supervise.model.grade.CompanyGradeChangeClassc;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3BatchCid;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecHisService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogThirdService;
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

import lombok.SneakyThrows;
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
 * 按分级分类V3的数据采集
 */
@Slf4j
@Service("companyGradeV3CollectServiceV2")
public class CompanyGradeV3CollectServiceV2 {



    /**
     * Grade-table store: supplies supervisory reclassification records, and inside
     * saveCompanyGradeBatch deletes and inserts grade rows per cid and inserts grade-change
     * history rows.
     */
    @Autowired
    private ICompanyGradeV3Service companyGradeV3Service;

    /**
     * Rec-table store: listAllCompanyGradeRec loads the stored rec rows that decide merge
     * behaviour, and its batch save and update methods persist the merged rows.
     */
    @Autowired
    private ICompanyGradeV3RecService gradeV3RecService;

    /**
     * Remote provider whose listComapnyGradeInfoV3 returns the company models that every computed
     * grade starts from.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideService companyProvideService;

    /**
     * Remote service whose batchUpdateSupervise receives the cids that needUpdateSupervise
     * selected.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService provideByHSEService;


    /**
     * Remote lookup used after the supervise update to fetch the companies whose dataSource feeds
     * the supervise-object log rows.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;


    /**
     * Remote source of the self-inspection, judge and risk-assessment results keyed by cid.
     */
    @DubboReference
    private ISelfInspectionRiskAssessmentReportInfoService selfInsRiskAsseService;


    /**
     * Persists the supervise-object log rows built in saveCompanyGradeBatch.
     */
    @Autowired
    private ISysLogThirdService sysLogThirdService;

    /**
     * Provides the distributed lock and deque that refreshAllGrade and refreshGrade share by key
     * name.
     */
    @Autowired
    private RedissonClient redissonClient;

    /**
     * Caches the unresolved-risk cid set under CACHE_NAME.
     */
    @Autowired
    private RedisClient redisClient;

    @Autowired
    private CompanyGradeV3CollectServiceV2 collectService;

    /**
     * Writes audit-time rec history rows in saveRecHis.
     */
    @Autowired
    private ICompanyGradeV3RecHisService recHisService;



    /**
     * Remote service returning the cids with unresolved assessed risks for a date range.
     */
    @DubboReference
    private ICompanyRiskCompletionService riskCompletionService;

    /**
     * Snowflake generator for new grade-row ids and rec-history ids.
     */
    @Autowired
    protected IdWorker idworker;



    /**
     * Its doCompanyOccTypeTask runs at the start of every collect.
     */
    @Autowired
    protected IDcCompanyService dcCompanyService;

    //线程池
    @Resource(name = "gradeThreadPoolExecutor")
    private ExecutorService executorService;

    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;


    /**
     * Number of cids per page in doSaveCollectCompanyGrade; each page is saved by its own
     * saveCompanyGradeBatch call.
     */
    private final  Integer handBatchSize = 5000;

    /**
     * Cache namespace passed to redisClient.get for the unresolved-risk set.
     */
    private static final String CACHE_NAME = "CompanyGradeV3CollectServiceV2";

    /**
     * 刷新所有单位产品分级分类
     * @param cids
     */
    public void refreshAllGrade(List<Long> cids, CompanyGradeEventSource eventSource){
        // Full-refresh entry. Both refresh methods use this lock key and the deque key below, so
        // they coordinate through the shared Redis server. tryLock() without arguments does not
        // wait: if the lock is already held, the method logs and returns without computing
        // anything.
        RLock gradeRefreshLock = redissonClient.getLock("third-service:collectCompanyGradev2:lock");

        RDeque<GradeV3BatchCid> gradeDeque = redissonClient.getDeque("third-service:collectCompanyGradev2:deque");

        if(gradeRefreshLock.tryLock()){
            try {
                doCollectCompanyGrade(cids,eventSource);
                // After the caller's own batch, batches queued by refreshGrade are drained one at
                // a time. poll removes the head, so each queued batch runs once, and the loop ends
                // only when the deque is empty.
                while(true){
                    GradeV3BatchCid gbc = gradeDeque.poll();
                    if(gbc == null){
                        // 队列已空，结束任务
                        return;
                    }
                    doCollectCompanyGrade(gbc.getCids(),gbc.getEventSource());
                }
            }catch (Exception e){
                // An exception from any batch ends the drain; entries still in the deque stay
                // there for the next run that gets the lock.
                log.error("refreshAllGrade批量更新任务中断，",e);
            }finally {
                // Unlocked in finally, so a failed run does not leave the lock held for
                // refreshGrade's isLocked check.
                gradeRefreshLock.unlock();
            }
        }else{
            log.error("refreshAllGrade正在执行全量定时任务，等待超时放弃任务.. ");
        }
    }

    /**
     * Incremental entry. An empty or null cid list returns before any work or queueing. The batch
     * is always computed at once, even while a full refresh holds the lock. When the lock is held,
     * the same batch is also appended to the deque, so refreshAllGrade computes it again after the
     * batches already queued.
     */
    public void refreshGrade(List<Long> cids, CompanyGradeEventSource eventSource){
        RLock gradeRefreshLock = redissonClient.getLock("third-service:collectCompanyGradev2:lock");

        RDeque<GradeV3BatchCid> gradeDeque = redissonClient.getDeque("third-service:collectCompanyGradev2:deque");

        if(CollectionUtils.isEmpty(cids)){
            return;
        }

        // 更新当前是数据
        doCollectCompanyGrade(cids, eventSource);

        // 如果分级分类正在执行，则放入队列队尾
        if(gradeRefreshLock.isLocked()){
            // isLocked reports a holder on any thread or instance, so the batch is queued whenever
            // a full refresh is running at this moment. If the full run finishes between the
            // computation above and this check, nothing is queued.
            gradeDeque.offer(new GradeV3BatchCid(cids, eventSource));
            log.error("正在执行全量定时任务， 当前数据加入之后执行, cid:{}", cids);
        }
    }

    /**
     * 分级和分级来源处理
     * @param companyGradeV3
     * @param dbgradeV3RecMap 原分级记录
     * @param changeClasscMap 变更分类分级记录
     * @param suspendCidSet
     */
    private void handleGradeAndGradeSource(CompanyGradeV3 companyGradeV3, Map<Long, CompanyGradeV3Rec> dbgradeV3RecMap, Map<Long, CompanyGradeChangeClassc> changeClasscMap, Set<Long> suspendCidSet) {
        // Applies the override rules in priority order: the first matching branch sets grade and
        // source, and the rest are skipped. When none matches, the grade keeps the 0 set in
        // convertCompanyGradeV3List, leaving later steps to fill it. Either map may lack the cid
        // and give null here; only the last branch reads these values, and it requires both to be
        // present.
        CompanyGradeChangeClassc companyGradeChangeClassc = changeClasscMap.get(companyGradeV3.getCid());
        CompanyGradeV3Rec dbRec = dbgradeV3RecMap.get(companyGradeV3.getCid());
        // 劳务派遣单位
        if (Objects.equals(companyGradeV3.getCompanyType(), 2)) {
            // companyType 2 is checked before the regional rules, so such a company gets grade 1
            // even if it is also in the suspended set.
            companyGradeV3.setGrade(1);
            companyGradeV3.setGradeSource(GradeSourceEnum.LABOR_DISPATCH.getCode());
            companyGradeV3.addTag(GradeTagEnum.LABOR_DISPATCH.getCode());
        } else if (isZjCompany(companyGradeV3) && suspendCidSet.contains(companyGradeV3.getCid())) {
            // 浙江省内未及时化解风险企业
            companyGradeV3.setGrade(3);
            // Reached only for companies whose areaId starts with "33" (isZjCompany) and whose cid
            // is in the previous-year unresolved-risk set from getSuspendCidSet.
            companyGradeV3.setGradeSource(GradeSourceEnum.SUPENDREFORM.getCode());
            companyGradeV3.addTag(GradeTagEnum.SUPENDREFORM.getCode());
        } else if (isZjCompany(companyGradeV3) && Objects.equals(companyGradeV3.getCreditSupervise(), 1)) {
            // 浙江省内信用监管提档
            companyGradeV3.setGrade(1);
            // creditSupervise must equal 1 exactly; null or any other value falls through to the
            // next branch.
            companyGradeV3.setGradeSource(GradeSourceEnum.CREDITSUPERVISE.getCode());
            String creditSuperviseSource = companyGradeV3.getCreditSuperviseSource();
            // creditSuperviseSource is a comma-separated list of source codes. Besides the
            // CREDITSUPERVISE tag, each recognised code adds its own tag, and other codes add
            // nothing further.
            List<Integer> creditSuperviseSourceList = CommonUtil.str2IntegerList(creditSuperviseSource, ",");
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
        } else if (companyGradeChangeClassc != null && dbRec != null && (dbRec.getCheckTime() == null || (dbRec.getCheckTime() != null && DateUtils.compare_date(companyGradeChangeClassc.getChangeTime(), dbRec.getCheckTime()) > 0))) {
            // 监管认定变更分类（变更时间晚于审核时间）
            companyGradeV3.setGrade(3);
            // Needs both a change-class record and a stored rec. A rec with no checkTime always
            // qualifies; otherwise compare_date must report the change time as later than the
            // check time, so a reclassification already covered by an audit does not raise the
            // grade again.
            companyGradeV3.setGradeSource(GradeSourceEnum.SUPERVISE_IDENTIFY.getCode());
            companyGradeV3.addTag(GradeTagEnum.SUPERVISE_IDENTIFY.getCode());
        }
    }

    /**
     * Returns the cids with unresolved assessed risks for the whole previous calendar year. If the
     * current year is Y, the window runs from Y-1-01-01 00:00:00 to Y-1-12-31 23:59:59. The cache
     * key adds the hash codes of both dates, so a new year produces a new key instead of reusing
     * last year's set.
     */
    public Set<Long> getSuspendCidSet() {
        Date startDate=DateUtils.parseDate(DateUtils.getThisYear() - 1 + "-" + "01-01 00:00:00");
        Date endDate = DateUtils.parseDate(DateUtils.getThisYear() - 1 + "-" + "12-31 23:59:59");

        return redisClient.get(CACHE_NAME, "getSuspendCidSet"+startDate.hashCode()+endDate.hashCode(), 172800L,() -> {
            // Runs only on a cache miss; the null first argument is passed through unchanged.
            List<Long> suspendCidSet=riskCompletionService.getUnresolvedAssessCompanyIdsV2(null,startDate,endDate);

            // A null reply is cached as an empty set, so callers can call contains without a null
            // check.
            if(suspendCidSet==null){
                return  new HashSet<>();
            }
            return  new HashSet<>(suspendCidSet);

        });
    }

    private Map<Long, CompanyOccTypeVo> getCidOccTypeCacheByRisk(List<Long> cids){
        Date startTime = DateUtils.addYear(new Date(), -3);
        Date endTime = DateUtils.addDay(new Date(), 1);
        return riskExposeEvaluateService.getCompanyOccTypeMap(cids, null, null,null);
    }

    private void settingOccType(Map<Long, CompanyOccTypeVo> occTypeVoMap, CompanyGradeV3 companyGradeV3){
        Long cid = companyGradeV3.getCid();

        CompanyOccTypeVo rickOccType = occTypeVoMap.get(cid);
        if(rickOccType==null || rickOccType.getOccType() ==null){
            companyGradeV3.setOccTypeSource(9);
        }else{
            companyGradeV3.setOccTypeSource(rickOccType.getCheckType());
            companyGradeV3.setOccType(rickOccType.getOccType().intValue());

        }

    }

    /***
     * 采集并保存企业分级（全量分级+定时任务增量入口）
     */
    @SneakyThrows
    public void doCollectCompanyGrade(List<Long> cids, CompanyGradeEventSource eventSource) {

        // Collect pipeline for one batch: load inputs, compute each company's grade in memory,
        // then save. The occupation-type task for these cids runs first, before the company models
        // are read below. @SneakyThrows lets checked exceptions from the loads propagate
        // undeclared; only failures inside the save step are caught here.
        dcCompanyService.doCompanyOccTypeTask(cids, OccTypeChangeEvent.BY_CHECKINDU, false);
        log.info("分级分类V3单个企业{}实时统计任务开始执行...",cids);

        // Self-report window reaches two years back from now; getSelfReportCollectMap extends its
        // end by one day.
        Date end = new Date();
        Date start = DateUtils.addYear(end, -2);
        // 统计时间区间（前二年到现在）
        long jobId = XxlJobHelper.getJobId();

        List<CompanyGradeModelV3> companyList = companyProvideService.listComapnyGradeInfoV3(cids);
        // No company models means nothing is computed or saved, so the stored recs of these cids
        // are neither updated nor marked invalid.
        if(CollectionUtils.isEmpty(companyList)) return ;

        StopWatch sw = new StopWatch();
        // 5.自填数据
        sw.start("getSelfReportCollectMap");
        Map<Long, SelfReportCollectVo> selfReportMap = getSelfReportCollectMap(cids, start, end);
        sw.stop();
        // XxlJobHelper.getJobId is positive only inside an XXL-Job handler, so job-log lines are
        // written only for scheduled runs; other callers skip them.
        if (jobId > 0){
            XxlJobHelper.log("getSelfReportCollectMap 数据加载耗时:{}s", sw.getTotalTimeSeconds());
        }



        // Collectors.toMap without a merge function throws IllegalStateException if two change
        // records share a cid, so one record per cid is expected here.
        List<CompanyGradeChangeClassc> companyGradeChangeClasscs = companyGradeV3Service.selectGradeChangeClassc(cids);
        Map<Long, CompanyGradeChangeClassc> changeClasscMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(companyGradeChangeClasscs)) {
            changeClasscMap = companyGradeChangeClasscs.stream().collect(Collectors.toMap(CompanyGradeChangeClassc::getCid, v->v));
        }

        Map<Long, CompanyGradeV3Rec> dbgradeV3RecMap = new HashMap<>();
        List<CompanyGradeV3Rec> dbGradev3RecList = gradeV3RecService.listAllCompanyGradeRec(cids);
        if(CollectionUtils.isNotEmpty(dbGradev3RecList)){
            // When one cid has several recs, the first returned row is kept.
            dbgradeV3RecMap = dbGradev3RecList.stream().collect(Collectors
                    .toMap(CompanyGradeV3Rec::getCid, a -> a, (k1,k2) -> k1));
        }


        // 未及时化解风险的企业

        Set<Long> suspendCidSet = getSuspendCidSet();

        if (jobId > 0){
            XxlJobHelper.log("业务数据加载完成..");
        }

        // Every company model becomes one CompanyGradeV3 with grade 0, so the steps below decide
        // the grade.
        List<CompanyGradeV3> newCompanyGradeV3List = convertCompanyGradeV3List(companyList);



        // 6.分级处理
        for(CompanyGradeV3 companyGradeV3 : newCompanyGradeV3List) {
            // Step order matters. The override rules set the grade first, and the self report and
            // then the occupation type only fill a grade still at 0. Risk type and important-check
            // class run before handPickupCount, so they see the grade before any downgrade.
            // handPickupCount runs last and records the pre-downgrade grade as realGrade. Example:
            // a SERIOUS company with no override and no approved self report gets grade 3 from
            // setGradeByOccType, then handPickupCount may lower it.
            companyGradeV3.setIsGovern(false);
            // 分级和分级来源
            handleGradeAndGradeSource(companyGradeV3, dbgradeV3RecMap, changeClasscMap, suspendCidSet);

            // 处理自填数据中的等级
            handSelfReportData(selfReportMap, companyGradeV3);

            // 行业类别对应
            if (companyGradeV3.getGrade() == 0) {
                // 尚未定级时按行业类别定级
                setGradeByOccType(companyGradeV3);
            }

            // 计算对应的风险类型
            calcRiskType(companyGradeV3);


            // 计算安管重点分类
            importantCheck(companyGradeV3);

            // 按接害人数调整分级
            handPickupCount(companyGradeV3);
        }

        try {
            // Called through the proxy. A failure here is logged and swallowed, so refreshAllGrade
            // carries on with the next queued batch.
            collectService.doSaveCollectCompanyGrade(cids,newCompanyGradeV3List,dbgradeV3RecMap,eventSource);
        } catch (Exception e) {
            log.error("分级分类V3单个企业{}实时统计任务执行出错...",cids,e);

        }

    }


    /**
     * Merges computed grades with stored recs, builds history rows, then saves page by page. It is
     * not transactional itself; each page's saveCompanyGradeBatch call goes through the proxy and
     * gets its own transaction unless the caller already has one.
     */
    public void doSaveCollectCompanyGrade(List<Long> cids, List<CompanyGradeV3> newCompanyGradeV3List, Map<Long, CompanyGradeV3Rec> dbgradeV3RecMap, CompanyGradeEventSource eventSource) {

        long jobId = XxlJobHelper.getJobId();
        if (jobId > 0) {
            XxlJobHelper.log("开始处理分类rec数据..");
        }
        // Puts skip_sensitive_log=true on this thread's Dubbo RpcContext attachments for the calls
        // that follow; saveCompanyGradeBatch sets it again before its own calls.
        RpcContext.getContext().setAttachment("skip_sensitive_log","true");

        // Filled as an output parameter by handCompanyGradeRecData with the cids that need the
        // supervise update.
        List<Long> updateSuperviseCid = new ArrayList<>();
        //1. 构建recDate和hisData
        List<CompanyGradeV3Rec> newUpdateRecList = handCompanyGradeRecData(newCompanyGradeV3List, dbgradeV3RecMap, updateSuperviseCid,eventSource);
        // Must follow handCompanyGradeRecData: it compares the merged recs against the same stored
        // map and writes gradeTime onto those rec objects before they are saved. Recs marked
        // invalid are the stored objects themselves, so they compare equal and yield no history
        // row.
        List<CompanyGradeHisV3> companyGradeHisV3s = handCompanyGradeRecHisData(newUpdateRecList, dbgradeV3RecMap, eventSource);


        //2. 按照cids进行分页
        List<Long> handSaveCids = Stream.concat(newCompanyGradeV3List.stream().map(v->v.getCid()), newUpdateRecList.stream().map(v->v.getCid())).distinct().collect(Collectors.toList());

        Map<Long, CompanyGradeV3> gradeV3Map = CollectionUtils.isEmpty(newCompanyGradeV3List) ? new HashMap<>() : newCompanyGradeV3List.stream().collect(Collectors.toMap(CompanyGradeV3::getCid, v -> v, (k1, k2) -> k1));
        Map<Long, CompanyGradeV3Rec> gradeV3RecMap = CollectionUtils.isEmpty(newUpdateRecList) ? new HashMap<>() : newUpdateRecList.stream().collect(Collectors.toMap(CompanyGradeV3Rec::getCid, v -> v,(k1, k2) -> k1));
        Map<Long, CompanyGradeHisV3> gradeHisV3Map = CollectionUtils.isEmpty(companyGradeHisV3s) ? new HashMap<>() : companyGradeHisV3s.stream().collect(Collectors.toMap(CompanyGradeHisV3::getCid, v -> v,(k1, k2) -> k1));


        // Pages are cut from the distinct union of computed-grade cids and rec cids; the rec side
        // adds cids whose stored rec was marked invalid. With 12000 cids and a page size of 5000,
        // there are three pages of 5000, 5000 and 2000.
        List<List<Long>> cidsPages = ListUtil.partition(handSaveCids, handBatchSize);
        for (int i = 0; i < cidsPages.size(); i++) {
            List<Long> currHandCids = cidsPages.get(i);
            // Each list keeps the page's cid order and skips cids that have no entry in that map.
            List<CompanyGradeV3> currgradeV3List = filterMapByKeys(gradeV3Map,currHandCids);

            List<CompanyGradeV3Rec> currgradeV3RecList = filterMapByKeys(gradeV3RecMap,currHandCids);
            List<CompanyGradeHisV3> currgradeHisV3List = filterMapByKeys(gradeHisV3Map,currHandCids);

            // Supervise cids are restricted to this page, so each cid is updated together with the
            // page that saves its grade.
            List<Long> cuurupdateSuperviseCid = updateSuperviseCid.stream().filter(currHandCids::contains).collect(Collectors.toList());


            try {
                StopWatch st = new StopWatch();
                st.start();

                collectService.saveCompanyGradeBatch(currgradeV3List,currgradeV3RecList,cuurupdateSuperviseCid,currgradeHisV3List);
                st.stop();
                if (jobId > 0) {
                    XxlJobHelper.log("saveCompanyGradeBatch单页{}处理耗时：{}s",i,st.getTotalTimeSeconds());
                }
                log.info("saveCompanyGradeBatch单页{}处理耗时：{}s",i,st.getTotalTimeSeconds());
            }catch (Exception e) {
                // A failed page is logged and the loop goes on; pages saved earlier are not rolled
                // back by this failure.
                log.error("分级分类V3统计任务saveCompanyGradeBatch执行出错...",e);
            }
        }

        // The count is the number of computed grades, whether or not every page was saved.
        log.info("入库{}条分级分类V3新数据",newCompanyGradeV3List.size());

    }



    /**
     * Returns the map values for the given cids in cid order. Cids without an entry are skipped,
     * and a null or empty map gives a new empty list. Example: map {1:a, 3:c} with cids [3,2,1]
     * gives [c, a].
     */
    public static <T> List<T> filterMapByKeys(Map<Long, T> maps, List<Long> cids) {
        if (MapUtils.isEmpty(maps)){
            return new ArrayList<>();
        } else {
            List<T> result = new ArrayList<>();
            for (Long cid : cids) {
                if (maps.containsKey(cid)){
                    result.add(maps.get(cid));
                }
            }

            return result;
        }
    }


    /**
     * 摘取判断最终分级
     * @param companyGradeV3
     */
    private void handPickupCount(CompanyGradeV3 companyGradeV3) {
        // 接害人数不满3人的已定级企业需要降级（劳务派遣单位除外）
        companyGradeV3.setRealGrade(companyGradeV3.getGrade());
        // Copies grade and source to realGrade and realGradeSource before any change, so
        // handCompanyGradeRecData can still see the values from before the headcount rule. The
        // downgrade applies when isShowVictims is at most 2, the grade is not 0 and the source is
        // not labor dispatch; GradeUtils.downgrade computes the lowered grade.
        companyGradeV3.setRealGradeSource(companyGradeV3.getGradeSource());
        if (companyGradeV3.getIsShowVictims() != null && companyGradeV3.getIsShowVictims() <= 2 && companyGradeV3.getGrade() != 0 && !Objects.equals(GradeSourceEnum.LABOR_DISPATCH.getCode(), companyGradeV3.getGradeSource())) {

            // 按行业类别定级且有上次审核通过的分级时，以上次审核分级为基础降级
            if (Objects.equals(companyGradeV3.getGradeSource(), GradeSourceEnum.BYINDU.getCode()) && companyGradeV3.getLastCheckedGradeLevel() != null && companyGradeV3.getLastCheckedGradeLevel() > 0) {
                // A grade that came from the occupation type is lowered from the last audited
                // self-report grade instead, when one above 0 exists. It gets the BYREPORT tag,
                // while its source still becomes LESS3 below.
                companyGradeV3.setGrade(GradeUtils.downgrade(companyGradeV3.getLastCheckedGradeLevel()));
                companyGradeV3.addTag(GradeTagEnum.BYREPORT.getCode());
            } else {
                companyGradeV3.setGrade(GradeUtils.downgrade(companyGradeV3.getRealGrade()));
            }
            // Every downgraded company ends with source LESS3, whichever branch computed the new
            // grade.
            companyGradeV3.setGradeSource(GradeSourceEnum.LESS3.getCode());
            companyGradeV3.addTag(GradeTagEnum.LESS3.getCode());
        }
    }

    /**
     * 获取自检结果
     * @param cids
     * @param start
     * @param end
     * @return
     */
    private Map<Long, SelfReportCollectVo> getSelfReportCollectMap(List<Long> cids, Date start, Date end) {
        // Asks for reports between start and one day after end for these cids; if the service
        // returns several reports for one cid, the first is kept.
        List<SelfReportCollectVo> selfReportCollectVoList = selfInsRiskAsseService.getSelfReportInfoCollectVoListHasJudgeByRangTimeAndCid(start,DateUtils.addDay(end,1),cids);
        if (CollectionUtils.isNotEmpty(selfReportCollectVoList)) {
            return selfReportCollectVoList.stream().collect(Collectors.toMap(k -> k.getCid(), v -> v, (v1, v2) -> v1));
        }

        return new HashMap<>();
    }

    /**
     * Copies one company's self-report results onto its grade. Companies without a report keep the
     * values set by convertCompanyGradeV3List, and no checkState is computed for them here.
     */
    private void handSelfReportData(Map<Long, SelfReportCollectVo> selfReportMap, CompanyGradeV3 companyGradeV3) {
        Long cid = companyGradeV3.getCid();
        if (selfReportMap.containsKey(cid)) {
            SelfReportCollectVo selfReportModel = selfReportMap.get(cid);
            if (selfReportModel != null) {
                // The report sets the grade only when no earlier rule did (grade still 0), its
                // grade level is non-null and all three check states equal 1. The level, judge and
                // risk fields are copied in every case, with null stored as 0.
                Integer gradeLevel = selfReportModel.getGradeLevel();
                // 分级分类自查结果均审核通过时按自查结果定级
                if (companyGradeV3.getGrade() == 0 && gradeLevel != null && Objects.equals(Integer.valueOf(1),selfReportModel.getEvaluateCheckState()) && Objects.equals(Integer.valueOf(1),selfReportModel.getJudgeCheckState()) && Objects.equals(Integer.valueOf(1),selfReportModel.getRiskCheckState())) {
                    companyGradeV3.setGrade(gradeLevel);
                    companyGradeV3.setGradeSource(GradeSourceEnum.BYREPORT.getCode());
                    companyGradeV3.addTag(GradeTagEnum.BYREPORT.getCode());
                }
                companyGradeV3.setRiskClassify(gradeLevel==null?0:gradeLevel);
                companyGradeV3.setJudgeLevel(selfReportModel.getJudgeLevel()==null?0:selfReportModel.getJudgeLevel());
                companyGradeV3.setRiskLevel(selfReportModel.getRiskLevel()==null?0:selfReportModel.getRiskLevel());
                companyGradeV3.setSelfId(selfReportModel.getSelfId());
                companyGradeV3.setRiskId(selfReportModel.getRiskId());
                companyGradeV3.setEvaluateId(selfReportModel.getEvaluateId());
                companyGradeV3.setEvaluateUpdateDate(selfReportModel.getEvaluateUpdateDate());
                companyGradeV3.setRiskUpdateDate(selfReportModel.getRiskUpdateDate());
                companyGradeV3.setJugdeUpdateDate(selfReportModel.getJudgeUpdateDate());
                // Missing check states are stored as 3 before calcCheckState reads them. Example:
                // a report with all three states null gives 3, 3, 3; that is not 0, has no -1 and
                // is neither all 1 nor all null, so checkState becomes 2.
                companyGradeV3.setEvaluateCheckState(selfReportModel.getEvaluateCheckState()==null?3:selfReportModel.getEvaluateCheckState());
                companyGradeV3.setRiskCheckState(selfReportModel.getRiskCheckState()==null?3:selfReportModel.getRiskCheckState());
                companyGradeV3.setJugdeCheckState(selfReportModel.getJudgeCheckState()==null?3:selfReportModel.getJudgeCheckState());
                calcCheckState(companyGradeV3);
                companyGradeV3.setRiskHasUpdate(selfReportModel.getRiskHasUpdate());

                companyGradeV3.setEvaluateType(selfReportModel.getEvaluateType());
                companyGradeV3.setChangeReason(selfReportModel.getEvaluateChangeReason());
                companyGradeV3.setRealJudgeLevel(selfReportModel.getRealJudgelevel());
                // Read later by handPickupCount and handCompanyGradeRecData when the grade came
                // from the occupation type.
                companyGradeV3.setLastCheckedGradeLevel(selfReportModel.getLastCheckedGradeLevel());
            }
        }
    }

    /**
     * Combines the three check states in priority order. Evaluate state 0 gives 0 whatever the
     * others are, any -1 gives -1, all three 1 gives 1, all three null gives 3, and everything
     * else gives 2. Example: evaluate 1, risk 1, judge 2 gives 2; evaluate 0 with risk -1 gives 0,
     * because the 0 test comes first.
     */
    private void calcCheckState(CompanyGradeV3 companyGradeV3) {
        if (companyGradeV3 != null) {
            Integer evaluateCheckState = companyGradeV3.getEvaluateCheckState();
            Integer riskCheckState = companyGradeV3.getRiskCheckState();
            Integer jugdeCheckState = companyGradeV3.getJugdeCheckState();

            //首先看是否有自查未填写好的
            if ( Objects.equals(evaluateCheckState, 0)) {
                companyGradeV3.setCheckState(0);
            }else if (Objects.equals(evaluateCheckState, -1) || Objects.equals(riskCheckState,-1) || Objects.equals(jugdeCheckState,-1)) {
                companyGradeV3.setCheckState(-1);
            }else if (Objects.equals(evaluateCheckState, 1) && Objects.equals(riskCheckState,1) && Objects.equals(jugdeCheckState,1)) {
                companyGradeV3.setCheckState(1);
            }else if (evaluateCheckState == null && riskCheckState == null && jugdeCheckState ==null) {
                companyGradeV3.setCheckState(3);
            }else {
                companyGradeV3.setCheckState(2);
            }
        }
    }


    /**
     * Sets riskType from the first matching rule. It is 1 when the grade equals the CLASSA value,
     * the risk level is heightRisk and the occupation type is SERIOUS. It is 2 when the risk level
     * is heightRisk and the judge level is A, and 3 when the type is SERIOUS and the grade equals
     * the CLASSB or CLASSC value. With no match, riskType is left unset.
     */
    private void calcRiskType(CompanyGradeV3 companyGradeV3) {
        if (companyGradeV3 != null) {
            Integer grade = companyGradeV3.getGrade();
            Integer riskLevel = companyGradeV3.getRiskLevel();
            Integer riskClassify = companyGradeV3.getRiskClassify();
            Integer judgeLevel = companyGradeV3.getJudgeLevel();
            Integer occType = companyGradeV3.getOccType();

            // Enum values are turned into Integer through byteValue so that equals compares an
            // Integer with an Integer; an Integer compared with a Byte through equals is always
            // false.
            if (Integer.valueOf(CompanyGradeEnum.CLASSA.getValue().byteValue()).equals(grade) && HazardsExposureRiskLevelEnum.heightRisk.getCode().equals(riskLevel) && CompanyOccTypeEnum.SERIOUS.getCode().equals(occType)  ) {
                companyGradeV3.setRiskType(1);

            }else if (HazardsExposureRiskLevelEnum.heightRisk.getCode().equals(riskLevel) && JudgeResultLevelEnum.A.getCode().equals(judgeLevel)) {
                companyGradeV3.setRiskType(2);
            }else if (CompanyOccTypeEnum.SERIOUS.getCode().equals(occType) &&  (Integer.valueOf(CompanyGradeEnum.CLASSB.getValue().byteValue()).equals(grade) || Integer.valueOf(CompanyGradeEnum.CLASSC.getValue().byteValue()).equals(grade))
            )  {
                companyGradeV3.setRiskType(3);
            }
        }
    }


    /**
     * Sets importantCheck to 1 when the judge level equals the CLASSA grade value and the risk
     * level is heightRisk. Otherwise it sets 2 when the type is SERIOUS and the self-report risk
     * classification equals the CLASSA value; with no match it is left unset.
     */
    private void importantCheck(CompanyGradeV3 companyGradeV3) {
        // 计算安管重点检查分类
        if (companyGradeV3 != null) {
            Integer riskLevel = companyGradeV3.getRiskLevel();
            Integer riskClassify = companyGradeV3.getRiskClassify();
            Integer judgeLevel = companyGradeV3.getJudgeLevel();
            Integer occType = companyGradeV3.getOccType();

            if (Integer.valueOf(CompanyGradeEnum.CLASSA.getValue().byteValue()).equals(judgeLevel) && HazardsExposureRiskLevelEnum.heightRisk.getCode().equals(riskLevel)) {
                companyGradeV3.setImportantCheck(1);

            }else if (CompanyOccTypeEnum.SERIOUS.getCode().equals(occType) &&  Integer.valueOf(CompanyGradeEnum.CLASSA.getValue().byteValue()).equals(riskClassify))  {
                companyGradeV3.setImportantCheck(2);
            }
        }
    }

    /**
     * 根据行业类别设置分级
     * @param companyGradeV3
     */
    private void setGradeByOccType(CompanyGradeV3 companyGradeV3) {
        // Fills a grade still at 0 from the occupation type: SERIOUS gives 3 and COMMON gives 2,
        // both with source and tag BYINDU. Any other type leaves the grade at 0, including the
        // UNDIVIDED that convertCompanyGradeV3List assigns for a missing type.
        Integer occType = companyGradeV3.getOccType();
        if (occType != null) {
            if (CompanyOccTypeEnum.SERIOUS.getCode().equals(occType)) {
                companyGradeV3.setGrade(3);
                companyGradeV3.setGradeSource(GradeSourceEnum.BYINDU.getCode());
                companyGradeV3.addTag(GradeTagEnum.BYINDU.getCode());
            }else if (CompanyOccTypeEnum.COMMON.getCode().equals(occType)) {
                companyGradeV3.setGrade(2);
                companyGradeV3.setGradeSource(GradeSourceEnum.BYINDU.getCode());
                companyGradeV3.addTag(GradeTagEnum.BYINDU.getCode());
            }
        }

    }

    /**
     * Copies the matching properties from each model, then resets grade, risk level, judge level
     * and risk classification to 0 so the rule chain starts unrated. An empty or null list gives
     * an immutable empty list.
     */
    private List<CompanyGradeV3> convertCompanyGradeV3List(List<CompanyGradeModelV3> companyList) {
        if (CollectionUtils.isNotEmpty(companyList)) {
            return companyList.stream().map(v -> {
                CompanyGradeV3 v3 = new CompanyGradeV3();
                BeanUtils.copyProperties(v, v3);
                v3.setGrade(0);
                v3.setRiskLevel(0);
                v3.setJudgeLevel(0);
                v3.setRiskClassify(0);
                // A null isBest is stored as 0, so the later isBest comparisons in
                // handCompanyGradeRecData always see a value.
                v3.setIsBest(v.getIsBest() == null ? (byte)0 : v.getIsBest());
                v3.setIsDecCurrentYear(v.getIsDecCurrentYear());
                v3.setIsDecOld(v.getIsDecOld());
                v3.setIsShowVictims(v.getIsShowVictims());
                v3.setPickupCountSource(v.getPickupCountSource());
                // The occupation type comes from occupationalRiskClassify, and a missing one
                // becomes UNDIVIDED; induGrade keeps this starting value.
                v3.setOccType(v.getOccupationalRiskClassify());
                if(v3.getOccType()==null){
                    v3.setOccType(CompanyOccTypeEnum.UNDIVIDED.getCode());
                }

                v3.setInduGrade(v3.getOccType());

                return v3;
            }).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * 判断变更原因
     * @param companyGrade
     * @return
     */
    private String compareGradeChangeReason2(CompanyGradeV3Rec companyGrade, CompanyGradeV3Rec companyGradeHis, CompanyGradeEventSource eventSource) {
        // Builds the change text for a history row. For a BESTCHANGE event only an isBest change
        // counts: 0 and 1 give their own texts, while no prior rec, an unchanged flag or any other
        // value gives an empty string. For other events the new grade source picks a fixed text,
        // falling back to GradeSourceEnum.getName. Any exception is logged, and the text built so
        // far is returned.
        String reason = "";
        try {
            String oldChangeReason = companyGrade.getChangeReason();

            boolean bestChangeReason = CompanyGradeEventSource.BESTCHANGE.equals(eventSource);

            if (bestChangeReason) {
                if (companyGradeHis != null) {
                    if (!Objects.equals(companyGrade.getIsBest(), companyGradeHis.getIsBest())) {
                        if(Objects.equals(companyGrade.getIsBest(),(byte)0)){
                            reason = CommonUtil.distinctAppendStr(reason,"取消健康企业",",");
                        }else if(Objects.equals(companyGrade.getIsBest(),(byte)1)){
                            reason = CommonUtil.distinctAppendStr(reason,"变更为健康企业",",");
                        }
                    }
                }
            }else {
                Integer newGradeSource = companyGrade.getGradeSource();

                if (Objects.equals(GradeSourceEnum.LABOR_DISPATCH.getCode(),newGradeSource)) {
                    reason = "变更为劳务派遣单位";
                }else if (Objects.equals(GradeSourceEnum.SUPERVISE_IDENTIFY.getCode(),newGradeSource)) {
                    reason = "监管认定——乙类变丙类";
                }else if (Objects.equals(GradeSourceEnum.CREDITSUPERVISE.getCode(),newGradeSource)) {
                    reason = "信用监管提档";
                }else if (Objects.equals(GradeSourceEnum.SUPENDREFORM.getCode(),newGradeSource)) {
                    reason = "未及时化解风险企业";
                }else if (Objects.equals(GradeSourceEnum.BYREPORT.getCode(),newGradeSource)) {
                    reason = "分类自查结果";
                }else if (Objects.equals(GradeSourceEnum.BYINDU.getCode(),newGradeSource)) {
                    reason = "所属行业风险类别变更 ";
                }else if (Objects.equals(GradeSourceEnum.LESS3.getCode(),newGradeSource)) {
                    reason = "变更为“接害人数＜3人企业";
                }
                if(StringUtils.isBlank(reason))  reason = GradeSourceEnum.getName(companyGrade.getGradeSource());


            }
        }catch (Exception e){
            log.error(e.getMessage());
        }

        return reason;
    }



    /**
     * 是否为浙江区域的企业
     * @param newCompanyGrade
     * @return
     */
    private boolean isZjCompany(CompanyGradeV3 newCompanyGrade) {
        // Decides by the decimal text of areaId. A null grade or areaId gives false, and an id
        // whose text starts with "33" gives true. Example: areaId 330100 gives true, 110100 gives
        // false.
        Long areaId = Optional.ofNullable(newCompanyGrade).map(g -> g.getAreaId()).orElse(null);
        if (areaId == null){
            return false;
        }

        if (areaId.toString().startsWith("33")){
            return true;
        }
        return false;

    }

    /**
     * 是否需要更新监管对象（非监管单位）
     */
    private boolean needUpdateSupervise(CompanyGradeV3 grade) {
        // A cid needs the supervise update only when isSupervise is not already true (null counts
        // as not). It also needs either a combined check state of 1, or a headcount field below 3
        // together with a set industry category and an occupation type other than NOTSUBDIVIDED.
        // Example: isSupervise null, checkState 2, isShowVictims 1, category set and type SERIOUS
        // gives true.
        return !Objects.equals(grade.getIsSupervise(),true) && (Objects.equals(grade.getCheckState(),1) ||
                (grade.getIsShowVictims()!=null && grade.getIsShowVictims() < 3 && grade.getIndustryCategory() != null && !Objects.equals(grade.getOccType(),CompanyOccTypeEnum.NOTSUBDIVIDED.getCode())));
    }


    /**
     * 处理分级记录表（分级和记录数据拼接）
     * @param newGradeList
     * @param dbgradeV3RecMap
     * @return
     */
    private List<CompanyGradeV3Rec> handCompanyGradeRecData(List<CompanyGradeV3> newGradeList, Map<Long, CompanyGradeV3Rec> dbgradeV3RecMap, List<Long> updateSuperviseCid, CompanyGradeEventSource eventSource) {
        // Turns computed grades into rec rows to add or update. When stored recs exist, each grade
        // is merged with its rec according to the audit states below, and stored recs whose cid
        // was not computed are marked invalid. With no stored recs, every grade becomes a new rec.
        // In both modes, cids that pass needUpdateSupervise are added to updateSuperviseCid.
        List<CompanyGradeV3Rec> result = new ArrayList<>();
        if (CollUtil.isNotEmpty(dbgradeV3RecMap)) {
            if (CollectionUtils.isNotEmpty(newGradeList)) {

                for (CompanyGradeV3 newCompanyGrade : newGradeList) {
                    //1. 是否需要更新监管对象
                    if (needUpdateSupervise(newCompanyGrade)) {
                        updateSuperviseCid.add(newCompanyGrade.getCid());
                    }

                    //处理分级分类记录数据
                    CompanyGradeV3Rec dbRec = dbgradeV3RecMap.get(newCompanyGrade.getCid());
                    // A copy is edited, so the stored rec in dbgradeV3RecMap keeps its old values
                    // for handCompanyGradeRecHisData to compare against. The area id is always
                    // taken from the new grade.
                    if (dbRec != null) {
                        CompanyGradeV3Rec dbRecCopy = new CompanyGradeV3Rec();
                        BeanUtils.copyProperties(dbRec, dbRecCopy);
                        dbRecCopy.setIsValid(1);
                        //每次最新的企业地区都需要同步
                        dbRecCopy.setAreaId(newCompanyGrade.getAreaId());
                        // 如果是已经审核，则直接录入newGradeMap的值
                        if(Objects.equals(newCompanyGrade.getCheckState(),1)) {
                            //更新之前不能包含id跟主键重复
                            BeanUtils.copyProperties(newCompanyGrade,dbRecCopy,new String[]{"id"});
                            // A newly audited grade (checkState 1) replaces the stored values
                            // except id, which the copy keeps so the row is updated rather than
                            // inserted. Only an AUDIT event stamps the check time.
                            dbRecCopy.setTags(StringUtils.join(newCompanyGrade.getTagSet(),","));
                            if(CompanyGradeEventSource.AUDIT.equals(eventSource)){
                                dbRecCopy.setCheckTime(new Date());
                            }
                            result.add(dbRecCopy);
                            saveRecHis(newCompanyGrade,dbRecCopy,eventSource);
                        }else if(!Objects.equals(dbRecCopy.getCheckState() ,0)&&
                                !Objects.equals(dbRecCopy.getCheckState(),-1)&&
                                !Objects.equals(dbRecCopy.getCheckState(),2)&&
                                !Objects.equals(dbRecCopy.getCheckState(),3)) {
                            // Reached when the stored check state is not 0, -1, 2 or 3, and only a
                            // stored 1 produces a row; a stored null or any other value adds
                            // nothing for this cid in this run. An audited rec is updated only in
                            // part: it keeps its audited grade and source unless the conditions
                            // below allow the new ones.
                            if(Objects.equals(dbRecCopy.getCheckState(),1)){
                                CompanyGradeV3Rec rec2 = new CompanyGradeV3Rec();
                                rec2.setId(dbRecCopy.getId());
                                rec2.setCid(dbRecCopy.getCid());
                                rec2.setGrade(dbRecCopy.getGrade());
                                rec2.setGradeSource(dbRecCopy.getGradeSource());
                                rec2.setTags(StringUtils.join(newCompanyGrade.getTagSet(),","));
                                rec2.setIsDecCurrentYear(dbRecCopy.getIsDecCurrentYear());
                                rec2.setInduGrade(newCompanyGrade.getInduGrade());
                                rec2.setIsGovern(newCompanyGrade.getIsGovern());
                                rec2.setOccType(newCompanyGrade.getOccType());
                                rec2.setIsValid(1);
                                rec2.setIsBest(newCompanyGrade.getIsBest());


                                // When the health-enterprise flag changed and the judge level
                                // differs from realJudgeLevel, the new grade replaces the audited
                                // one.
                                if ( !Objects.equals(newCompanyGrade.getIsBest(), dbRecCopy.getIsBest())  && !Objects.equals(newCompanyGrade.getJudgeLevel(),newCompanyGrade.getRealJudgeLevel()) ) {
                                    rec2.setGrade(newCompanyGrade.getGrade());
                                }
                                // A differing grade or source replaces the audited one only when
                                // the new grade is non-zero and realGradeSource is not NOSOURCE.
                                if (  (!Objects.equals(newCompanyGrade.getGradeSource(),dbRecCopy.getGradeSource()) || !Objects.equals(newCompanyGrade.getGrade(),dbRecCopy.getGrade())) && !Objects.equals(newCompanyGrade.getGrade(),0)  && !Objects.equals(newCompanyGrade.getRealGradeSource(), GradeSourceEnum.NOSOURCE.getCode())
                                ) {
                                    // For an occupation-type grade with a last audited self-report
                                    // grade above 0, that audited grade is stored with source
                                    // BYREPORT, and the tags are replaced by that single code.
                                    // Example: new grade 3 from BYINDU with a last audited 2
                                    // stores grade 2 with source BYREPORT.
                                    if (Objects.equals(newCompanyGrade.getGradeSource(), GradeSourceEnum.BYINDU.getCode()) && newCompanyGrade.getLastCheckedGradeLevel() != null && newCompanyGrade.getLastCheckedGradeLevel() > 0) {
                                        rec2.setGrade(newCompanyGrade.getLastCheckedGradeLevel());
                                        rec2.setGradeSource(GradeSourceEnum.BYREPORT.getCode());
                                        rec2.setTags(GradeSourceEnum.BYREPORT.getCode()+"");
                                    }else {
                                        rec2.setGrade(newCompanyGrade.getGrade());
                                        rec2.setGradeSource(newCompanyGrade.getGradeSource());
                                    }
                                }
                                result.add(rec2);
                                saveRecHis(newCompanyGrade,rec2,eventSource);
                            }
                        }else {
                            //原记录未审核，以新的分级为准
                            //更新之前不能包含id跟主键重复
                            BeanUtils.copyProperties(newCompanyGrade,dbRecCopy,new String[]{"id"});
                            // Stored states 0, -1, 2 and 3 reach this branch, and the new values
                            // replace the rec except id.
                            dbRecCopy.setTags(StringUtils.join(newCompanyGrade.getTagSet(),","));
                            result.add(dbRecCopy);
                            saveRecHis(newCompanyGrade,dbRecCopy,eventSource);
                        }
                    } else {
                        // A cid without a stored rec becomes a new rec; here a null source stays
                        // null, unlike in the empty-store branch below.
                        CompanyGradeV3Rec gradeV3Rec = gradeV3ConvertRec(newCompanyGrade);
                        // 如果无历史数据，则保留原始来源
                        gradeV3Rec.setGradeSource(newCompanyGrade.getGradeSource());
                        result.add(gradeV3Rec);
                        saveRecHis(newCompanyGrade,gradeV3Rec,eventSource);
                    }
                }
            }

            // Built from all computed grades. A stored rec whose cid is missing from it is marked
            // invalid and added to the result; these are the stored objects themselves, changed in
            // place.
            Map<Long, CompanyGradeV3> newGradeMap = newGradeList.stream().collect(Collectors
                    .toMap(CompanyGradeV3::getCid, a -> a, (k1, k2) -> k1));

            // 原本有的企业数据再新的缓存数据中找不到，则视为删除
            for (CompanyGradeV3Rec dbgradeV3Rec : dbgradeV3RecMap.values()) {
                if (!newGradeMap.containsKey(dbgradeV3Rec.getCid())){
                    dbgradeV3Rec.setIsValid(0);
                    dbgradeV3Rec.setUpdateDate(new Date());
                    result.add(dbgradeV3Rec);
                }
            }
        } else if (CollectionUtils.isNotEmpty(newGradeList)) {
            for (CompanyGradeV3 companyGrade : newGradeList) {
                if (needUpdateSupervise(companyGrade)) {
                    updateSuperviseCid.add(companyGrade.getCid());
                }
                CompanyGradeV3Rec gradeV3Rec = gradeV3ConvertRec(companyGrade);
                // Grades with no source are stored with NOSOURCE in this branch.
                if (gradeV3Rec.getGradeSource() == null) {
                    gradeV3Rec.setGradeSource(GradeSourceEnum.NOSOURCE.getCode());
                }
                result.add(gradeV3Rec);
                saveRecHis(companyGrade,gradeV3Rec,eventSource);
            }
        }
        return result;
    }


    /**
     * 审核保存的同时也将记录入库
     * @param gradeV3
     * @param rec
     */
    private void saveRecHis(CompanyGradeV3 gradeV3,CompanyGradeV3Rec rec,CompanyGradeEventSource eventSource){
        // Runs only for AUDIT events. It writes a rec-history row at once, outside the page
        // transaction of saveCompanyGradeBatch, with a new snowflake id and the report ids from
        // the grade. A failure is logged and does not stop rec building.
        if(CompanyGradeEventSource.AUDIT.equals(eventSource)){
            try{
                CompanyGradeV3RecHis recHis = new CompanyGradeV3RecHis();
                //1.同类字段直接copy
                BeanUtils.copyProperties(rec,recHis);
                recHis.setId(idworker.nextId());
                recHis.setSelfId(gradeV3.getSelfId());
                recHis.setRiskId(gradeV3.getRiskId());
                recHis.setEvaluateId(gradeV3.getEvaluateId());
                recHisService.add(recHis);

            }catch (Exception e){
                log.error("保存审核记录历史表出错》",e);
            }
        }
    }

    /**
     * The rec takes every matching property of the grade. The check state is narrowed to 1 when
     * audited and 0 otherwise. Null, COMMON and NOTSUBDIVIDED occupation types are stored as
     * UNDIVIDED on the rec, while the grade row keeps its own type.
     */
    private CompanyGradeV3Rec gradeV3ConvertRec(CompanyGradeV3 gradeV3) {
        CompanyGradeV3Rec rec = new CompanyGradeV3Rec();
        BeanUtils.copyProperties(gradeV3, rec);
        if (Objects.equals(gradeV3.getCheckState(),1)) {
            rec.setCheckState(1);
        }else {
            rec.setCheckState(0);
        }
        if(gradeV3.getOccType() == null || Objects.equals(gradeV3.getOccType(), CompanyOccTypeEnum.COMMON.getCode()) || Objects.equals(gradeV3.getOccType(), CompanyOccTypeEnum.NOTSUBDIVIDED.getCode())){
            rec.setOccType(CompanyOccTypeEnum.UNDIVIDED.getCode());
        }

        rec.setCreateDate(new Date());
        rec.setChangeReason(gradeV3.getChangeReason());
        rec.setIsBest(gradeV3.getIsBest());

        return rec;
    }

    private List<CompanyGradeHisV3> handCompanyGradeRecHisData(List<CompanyGradeV3Rec> newGradeList,
                                                               Map<Long, CompanyGradeV3Rec> dbgradeV3RecMap
            , CompanyGradeEventSource eventSource) {
        // Produces grade-change history rows and sets gradeTime on the merged recs. Only cids with
        // a stored rec are considered, and nothing is produced when either input is empty.
        List<CompanyGradeHisV3> companyGradeHis = new ArrayList<>();
        if (CollUtil.isNotEmpty(dbgradeV3RecMap) && CollectionUtils.isNotEmpty(newGradeList)){
            for (CompanyGradeV3Rec newCompanyGrade : newGradeList) {
                if (dbgradeV3RecMap.containsKey(newCompanyGrade.getCid())) {
                    CompanyGradeV3Rec hisGrade = dbgradeV3RecMap.get(newCompanyGrade.getCid());

                    Integer newGrade = Optional.ofNullable(newCompanyGrade).map(CompanyGradeV3Rec::getGrade).orElse(null);
                    Integer oldGrade = Optional.ofNullable(hisGrade).map(CompanyGradeV3Rec::getGrade).orElse(null);
                    Integer newGradeSource = Optional.ofNullable(newCompanyGrade).map(CompanyGradeV3Rec::getGradeSource).orElse(null);
                    Integer oldGradeSource = Optional.ofNullable(hisGrade).map(CompanyGradeV3Rec::getGradeSource).orElse(null);

                    // A null or 0 grade or source on either side gives no history row and leaves
                    // gradeTime untouched. Otherwise an unchanged grade and source keeps the
                    // stored gradeTime. The exception is a changed evaluate type on an audited
                    // rec, where the merged rec keeps its own gradeTime.
                    if (oldGrade == null || Objects.equals(oldGrade, 0) || oldGradeSource == null || Objects.equals(oldGradeSource, 0) || newGrade == null || Objects.equals(newGrade, 0) || newGradeSource == null || Objects.equals(newGradeSource, 0)){
                        continue;
                    }
                    //判断之前分级分类记录和新的分级分类记录是否一致
                    if (Objects.equals(newGrade, oldGrade) && Objects.equals(newGradeSource, oldGradeSource)){
                        //  如果判断类型不同，则不算是分级时间更新了
                        if ( !Objects.equals(newCompanyGrade.getEvaluateType(), hisGrade.getEvaluateType()) && Objects.equals(newCompanyGrade.getCheckState(), Integer.valueOf(1))) {
                            
                        }else {
                            //如果一致，则更新为先前的分级时间
                            newCompanyGrade.setGradeTime(hisGrade.getGradeTime());
                        }
                    } else {
                        //如果不一致，则更新最新分级时间
                        String reason =  compareGradeChangeReason2(newCompanyGrade,hisGrade,eventSource);
                        // A changed grade or source gets the current time and one history row.
                        // Example: stored grade 2 with source BYINDU and new grade 3 with source
                        // SUPENDREFORM give a row with grade 3 and the reason "未及时化解风险企业". A blank
                        // reason, as from a BESTCHANGE event without an isBest change, skips the
                        // row and leaves gradeTime as it was.
                        if (newCompanyGrade.getGrade() == null || StringUtils.isBlank(reason)) {
                            log.error("不应该出现这种情况才对：hisGrade=【{}】，newCompanyGrade=【{}】 ", JSON.toJSONString(hisGrade), JSON.toJSONString(newCompanyGrade));
                            continue;
                        }

                        newCompanyGrade.setGradeTime(LocalDateTime.now());

                        CompanyGradeHisV3 his = new CompanyGradeHisV3();
                        his.setCid(newCompanyGrade.getCid());
                        his.setGrade(newCompanyGrade.getGrade());
                        his.setReason(reason);
                        his.setGradeTime(LocalDateTime.now());
                        companyGradeHis.add(his);

                    }
                }
            }
        }
        return companyGradeHis;
    }

    /**
     * Saves one page in a single transaction. The grade rows of the page's cids are deleted and
     * reinserted, history rows are inserted, and recs are added or updated. Supervise flags are
     * then updated and supervise-object logs written. It always returns 1.
     */
    @Transactional(readOnly = false)
    public int saveCompanyGradeBatch(List<CompanyGradeV3> gradeList, List<CompanyGradeV3Rec> newUpdateRecList , List<Long> updateSuperviseCid, List<CompanyGradeHisV3> gradeHisList) {
        RpcContext.getContext().setAttachment("skip_sensitive_log","true");

        //1. 批量删除现有的分级记录表数据 （以便批量入库）
        if (CollectionUtils.isNotEmpty(gradeList)) {
            List<Long> gradeIdList = gradeList.stream().map(CompanyGradeV3::getCid).distinct().collect(Collectors.toList());
            // Rows are removed by cid before insertion, so each cid keeps only the rows inserted
            // here; the new rows get fresh snowflake ids.
            companyGradeV3Service.delCompanyGradeV3ByCid(gradeIdList);
            for (CompanyGradeV3 l : gradeList) {
                l.setId(idworker.nextId());
            }
            // Inserts in chunks of 1000; 2500 grades go in as 1000, 1000 and 500.
            for (List<CompanyGradeV3> companyGradeV3s : ListUtil.partition(gradeList, 1000)) {
                companyGradeV3Service.insertGrades(companyGradeV3s);
            }
        }


        //4. 批量入库更新企业风险分级历史表
        if (CollectionUtils.isNotEmpty(gradeHisList)) {
            companyGradeV3Service.insertGradeHiss(gradeHisList);
        }


        if (CollectionUtils.isNotEmpty(newUpdateRecList)) {
            // Recs without an id are new and are inserted; those with an id are updated.
            // groupingBy creates only the keys that occur, so when every rec falls on one side,
            // the list passed on for the other side is null.
            Map<Boolean, List<CompanyGradeV3Rec>> addUpdateRecMap = newUpdateRecList.stream().collect(Collectors.groupingBy(g -> g.getId() == null));
            List<CompanyGradeV3Rec> addCompanyGradeV3Recs = addUpdateRecMap.get(true);
            List<CompanyGradeV3Rec> updateCompanyGradeV3Recs = addUpdateRecMap.get(false);
            gradeV3RecService.batchSaveCompanyGradeV3Rec(addCompanyGradeV3Recs);
            gradeV3RecService.batchupdateCompanyGradeV3Rec(updateCompanyGradeV3Recs);
        }
        //5. 修改监管对象
        if (CollectionUtils.isNotEmpty(updateSuperviseCid)) {
            log.info("更新监督对象:"+updateSuperviseCid.size());
            provideByHSEService.batchUpdateSupervise(updateSuperviseCid);
            log.info("添加监督对象日志:"+updateSuperviseCid.size());
            // 监管对象数据
            List<CompanySuperviseModel> companySuperviseModels = companyProvideBySuperviseService.getCompanyAndCompanySuperviseByCidExcludeDelete(updateSuperviseCid);
            List<SysSuperviseObjectLog> superviseObjectLogs = companySuperviseModels.stream()
                    .map(item -> {
                        SysSuperviseObjectLog log = new SysSuperviseObjectLog();
                        log.setCid(item.getId());
                        log.setChangeType(1);
                        log.setSourceType(item.getDataSource());
                        log.setChangeTime(new Date());
                        return log;
                    }).collect(Collectors.toList());
            sysLogThirdService.addSuperviseObjectLog(superviseObjectLogs);
        }

        return 1;
    }
}
