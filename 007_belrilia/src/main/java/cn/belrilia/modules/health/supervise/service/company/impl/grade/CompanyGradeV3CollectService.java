/*
 * Recomputes company grades, either for a given list of company ids or, when the list is empty or
 * null, for every company, and stores the results. collectCompanyGrade coordinates runs through a
 * Redisson lock and a Redis set of deferred batches. doCollectCompanyGrade gathers company data,
 * self-report results, compliance rows, supervision identifications and stored review records over
 * RPC, then gives each company a grade, a hazard category and risk and check flags. It passes
 * everything to doSaveCollectCompanyGrade, which reconciles the review records, records
 * hazard-category changes, starts the history and change-log tasks on a thread pool, and replaces
 * the grade rows. Two Caffeine caches hold the industry list and the suspended-reform company ids,
 * and a full run empties both before it starts.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ConcurrentHashSet;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.convert.Convert;
import cn.belrilia.common.util.BeanMapUtil;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.compare.CompareUtils;
import cn.belrilia.es.esservice.IGradeV3ChangeLogEsService;
import cn.belrilia.modules.datacentre.enums.CompanyBaseChangeTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.provider.ICompanyBaseInfoChangeRecordsProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3FinishLog;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3RecHis;
import cn.belrilia.modules.health.entity.sys.SysSuperviseObjectLog;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.home.grade.GradeSourceEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.model.gradechangelog.GradeV3ChangeLog;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.model.grade.CompanyGradeChangeClassc;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3BatchCid;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecHisService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.evaluate.IThirdEvaluateService;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogThirdService;
import cn.belrilia.modules.health.vo.base.company.gradev3.SelfReportCollectVo;
import cn.belrilia.services.hfi.api.model.grade.CompanyOccTypeVo;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.snowflake.IdWorker;

import com.alibaba.dubbo.rpc.RpcContext;
import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import jakarta.annotation.Resource;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RSet;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

import tk.mybatis.mapper.entity.Example;

@Service
public class CompanyGradeV3CollectService {

	/**
	 * Owns the grade table: the delete and insert calls, finish-log and grade-history inserts, and
	 * the supervision-identification query.
	 */
	@Autowired
	private ICompanyGradeV3Service companyGradeV3Service;
	@Resource(name = "companyGradeV3CollectServiceV2")
	private CompanyGradeV3CollectServiceV2 collectServiceV2;


	@Autowired
	private ICompanyGradeV3RecService gradeV3RecService;

	@DubboReference(version = "1.0.0")
	private ICompanyProvideService companyProvideService;

	@DubboReference(version = "1.0.0")
	private ICompanyProvideByHSEService provideByHSEService;

	@DubboReference(version = "1.0.0")
	private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

	@DubboReference(version = "1.0.0")
	private IndustryProvideService industryProvideService;

	@DubboReference
	private IRiskExposeEvaluateService riskExposeEvaluateService;

	@DubboReference
	private ISelfInspectionRiskAssessmentReportInfoService selfInsRiskAsseService;
	@Autowired
	private ISysLogThirdService sysLogThirdService;
	@Autowired
	private IThirdEvaluateService thirdEvaluateService;
	@DubboReference
	private IGradeV3ChangeLogEsService changeLogEsService;

	@Autowired
	private RedissonClient redissonClient;

	/**
	 * Reference to this bean's own Spring proxy. doCollectCompanyGrade calls
	 * doSaveCollectCompanyGrade through it so that the REQUIRES_NEW transaction annotation
	 * applies; a plain call on this would bypass the proxy.
	 */
	@Autowired
	private CompanyGradeV3CollectService collectService;
	@Autowired
	private ICompanyGradeV3RecHisService recHisService;
	@DubboReference
	private ICompanyRiskCompletionService riskCompletionService;
	@DubboReference
	private ICompanyBaseInfoChangeRecordsProviderService companyBaseInfoChangeRecordsProviderService;

	@Autowired
	private IComplianceCompanyInfoService companyInfoService;

	/**
	 * Supplies the snowflake ids for the history rows written by saveRecHis.
	 */
	@Autowired
	protected IdWorker idworker;

	/**
	 * Maps an industry id to its industry model. getIndustryModelCache fills it as a whole, and
	 * each full run empties it at the start; entries also expire ten days after they are written.
	 */
	Cache<Long, IndustryModel> industryModelCache = Caffeine
			.newBuilder()
			.expireAfterWrite(10, TimeUnit.DAYS)
			.build();
	/**
	 * Used as a set, with the same company id as key and value. Only initSuspendReformDec fills
	 * it, during a full run, so once the one-day expiry passes containsSuspendReformDec answers
	 * false for every company until the next full run.
	 */
	Cache<Long, Long> suspendReformDecCidCache = Caffeine
			.newBuilder()
			.expireAfterWrite(1, TimeUnit.DAYS)
			.build();
	/**
	 * Change-log diffing in doSaveCollectCompanyGrade runs only when this property is exactly the
	 * string "1", which is also the default when the property is not set; any other value turns it
	 * off.
	 */
	@Value("${enableChangeLog:1}")
	private String enableChangeLog;
	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Runs the grade-history and change-log tasks after the caller has moved on. Those tasks run
	 * outside the caller's transaction, on threads with their own RpcContext.
	 */
	@Resource(name = "gradeThreadPoolExecutor")
	private ExecutorService executorService;

	/**
	 * A full run holds this Redisson lock for its whole length; partial runs only check whether it
	 * is held.
	 */
	private static final String COLLECTCOMPANYGRADE_LOCKNAME = "third-service:collectCompanyGrade:lock";
	/**
	 * Redis set of partial batches that arrived while a full run was in progress; the full run
	 * replays and removes them once its own pass is done.
	 */
	private static final String COLLECTCOMPANYGRADE_DELAY_SET = "third-service:collectCompanyGrade:delayset";

	/**
	 * Rebuilds the suspended-reform set from scratch. Everything is dropped first, so ids the RPC
	 * no longer returns stop counting. Duplicates are removed before toMap, which would otherwise
	 * throw on a repeated key; a null or empty result leaves the set empty.
	 */
	private void initSuspendReformDec() {
		suspendReformDecCidCache.invalidateAll();
		suspendReformDecCidCache.cleanUp();
		List<Long> suspendCidSet = riskCompletionService.getUnresolvedAssessCompanyIds(null);
		if (CollectionUtils.isNotEmpty(suspendCidSet)) {
			suspendCidSet = suspendCidSet.stream().distinct().collect(Collectors.toList());
			Map<Long, Long> suspenMap = suspendCidSet.stream().collect(Collectors.toMap(k -> k, v -> v));
			suspendReformDecCidCache.putAll(suspenMap);
		}
	}

	/**
	 * Entry point. An empty or null list means a full run over all companies, serialised by the
	 * distributed lock. A non-empty list is a partial run, which never waits for the lock.
	 */
	public void collectCompanyGrade(List<Long> cids, CompanyGradeEventSource eventSource) {
		RSet<GradeV3BatchCid> delayCidSet = redissonClient.getSet(COLLECTCOMPANYGRADE_DELAY_SET);
		RLock lock = redissonClient.getLock(COLLECTCOMPANYGRADE_LOCKNAME);
		if (CollectionUtils.isEmpty(cids)) {
			try {
				// Waits up to one minute for the lock. If another holder still has it, this full
				// run does not happen and is only logged.
				if (lock.tryLock(1, TimeUnit.MINUTES)) {
					doCollectCompanyGrade(cids, eventSource);
					//执行定时任务中，加入的任务
					if (CollectionUtils.isNotEmpty(delayCidSet)) {
						// Batches queued by partial runs are replayed here, after the full run has
						// deleted and reinserted every grade row, so their results are not
						// overwritten by it. Each entry is removed only after its run returns.
						Iterator<GradeV3BatchCid> iterator = delayCidSet.iterator();
						while (iterator.hasNext()) {
							GradeV3BatchCid batchCid = iterator.next();
							doCollectCompanyGrade(batchCid.getCids(), batchCid.getEventSource());
							iterator.remove();
						}
					}
				} else {
					logger.error("正在执行全量定时任务， 当前更新丢失， 涉及企业数:{}, 企业id:{}", cids.size(), ListUtil.partition(cids, 100));
				}
			} catch (InterruptedException e) {
				logger.error("批量更新任务中断， 涉及企业数:{}, 企业id:{}", cids.size(), ListUtil.partition(cids, 100));
			} finally {
				//只释放当前线程持有的锁
				if (lock.isHeldByCurrentThread()) {
					lock.unlock();
				}
			}

		} else {
			// A partial run that arrives during a full run is both queued and run at once. The
			// immediate run gives prompt results, and the queued copy repeats it after the full
			// run's delete-all and reinsert.
			if (lock.isLocked()) {
				delayCidSet.add(new GradeV3BatchCid(cids, eventSource));
				logger.error("正在执行全量定时任务， 当前数据加入之后执行, cid:{}", cids);
			}
			doCollectCompanyGrade(cids, eventSource);
		}
	}


	/**
	 * Builds and saves grades for the given ids, or for all companies when the list is empty; the
	 * same id list is passed to every query below.
	 */
	public void doCollectCompanyGrade(List<Long> cids, CompanyGradeEventSource eventSource) {
		// RpcContext is per thread, so this Dubbo attachment marks the remote calls made from this
		// thread with skip_sensitive_log.
		RpcContext.getContext().setAttachment("skip_sensitive_log","true");
		logger.info("分级分类V3单个企业{}实时统计任务开始执行...", cids);
		// Only full runs refresh the industry cache and the suspended-reform set; partial runs
		// reuse what the last full run loaded.
		if (CollectionUtils.isEmpty(cids)) {
			industryModelCache.invalidateAll();
			industryModelCache.cleanUp();
			//初始化停工整改未申明企业
			initSuspendReformDec();
		}
		// Self-report results are searched over the two years up to now; getSelfReportCollectMap
		// moves the end one day later.
		Date end = new Date();
		Date start = DateUtils.addYear(end, -2);
		//公告企业公司相关字段
		List<CompanyGradeModelV3> companyList = companyProvideService.listComapnyGradeInfoV3(cids);
		//取出有年度申报及体检结果的分数
		Map<Long, SelfReportCollectVo> selfReportMap = getSelfReportCollectMap(cids, start, end);
		Set<Long> complianceCidSet = new ConcurrentHashSet<>();

		List<ComplianceCompanyInfo> complianceCompanyInfos = companyInfoService.listReformRemainDateInfo(cids);
		if (CollectionUtils.isNotEmpty(complianceCompanyInfos)) {
			// A company counts as compliant when it has a row here, unless that row has status 3
			// and its label list holds 1 or 2. With no rows at all the set stays empty and every
			// company gets isCompliance false.
			complianceCidSet = complianceCompanyInfos.stream().filter(f -> {
				List<Integer> labels = f.getLabelList();
				Integer status = f.getStatus();
				if (Objects.equals(status, 3) && CollectionUtils.containsAny(labels, Arrays.asList(1, 2))) {
					return false;
				}
				return true;

			}).map(ComplianceCompanyInfo::getCid).collect(Collectors.toSet());
		}

		Map<Long, CompanyGradeChangeClassc> changeClasscMap = new ConcurrentHashMap<>();
		List<CompanyGradeChangeClassc> companyGradeChangeClasscs = companyGradeV3Service.selectGradeChangeClassc(cids);
		if (CollectionUtils.isNotEmpty(companyGradeChangeClasscs)) {
			// This toMap has no merge function, so two rows for one company id make it throw
			// IllegalStateException and stop the run before anything is saved.
			Map<Long, CompanyGradeChangeClassc> changeClasscMapTemp = companyGradeChangeClasscs.stream().collect(Collectors.toMap(CompanyGradeChangeClassc::getCid, v -> v));
			changeClasscMap.putAll(changeClasscMapTemp);
		}
		//查询所有企业最新的分级审核记录
		Map<Long, CompanyGradeV3Rec> dbgradeV3RecMap = new ConcurrentHashMap<>();
		List<CompanyGradeV3Rec> dbGradev3RecList = gradeV3RecService.listAllCompanyGradeRec(cids);
		if (CollectionUtils.isNotEmpty(dbGradev3RecList)) {
			// When the query returns several records for one company, the first one is kept.
			Map<Long, CompanyGradeV3Rec> dbgradeV3RecMapTemp = dbGradev3RecList.stream().collect(Collectors.toMap(CompanyGradeV3Rec::getCid, a -> a, (k1, k2) -> k1));
			dbgradeV3RecMap.putAll(dbgradeV3RecMapTemp);
		}


		// New grade rows start with grade, risk level, judge level and risk classification at 0. A
		// grade of 0 means no rule below has graded the company yet.
		List<CompanyGradeV3> newCompanyGradeV3List = convertCompanyGradeV3List(companyList);
		// Two candidate hazard categories per company: one from the risk-exposure service,
		// filtered by the ids, and one from third-party evaluations, loaded for all companies.
		// getOccType chooses between them by update date.
		Map<Long, CompanyOccTypeVo> occTypeVoMap = getCidOccTypeCacheByRisk(cids);
		Map<Long, CompanyOccTypeVo> evaluateOccTypeMap = thirdEvaluateService.listAllOccType();
		for (CompanyGradeV3 companyGradeV3 : newCompanyGradeV3List) {

			//有检测/评价得出的职业病危害类别时直接使用，否则按行业计算
			Integer occType = getOccType(occTypeVoMap, evaluateOccTypeMap, companyGradeV3);

			companyGradeV3.setOccType(occType);
			// isGovern is set to false for every company on every run.
			companyGradeV3.setIsGovern(false);

			CompanyGradeChangeClassc companyGradeChangeClassc = changeClasscMap.get(companyGradeV3.getCid());
			CompanyGradeV3Rec dbRec = dbgradeV3RecMap.get(companyGradeV3.getCid());

			//设置是否合规
			if (complianceCidSet.contains(companyGradeV3.getCid())) {
				companyGradeV3.setIsCompliance(true);
			} else {
				companyGradeV3.setIsCompliance(false);
			}

			//确定分级（劳务派遣单位 》》 合规 》》 信用监管 》 监管认定 》 有处罚记录）
			if (Objects.equals(companyGradeV3.getCompanyType(), 2)) {
				companyGradeV3.setGrade(1);
			} else if (Objects.equals(companyGradeV3.getIsCompliance(), true)) {
				companyGradeV3.setGrade(1);
			} else if (isZjCompany(companyGradeV3) && Objects.equals(companyGradeV3.getCreditSupervise(), 1)) {
				companyGradeV3.setGrade(1);
			}
			//接收到行政监察分级重点场所
			else if (companyGradeChangeClassc != null && dbRec != null &&
					(dbRec.getCheckTime() == null
							|| (dbRec.getCheckTime() != null
							&& DateUtils.compare_date(companyGradeChangeClassc.getChangeTime(), dbRec.getCheckTime()) > 0))) {
				// A supervision identification counts only while its changeTime is later than the
				// review record's checkTime, or when the record was never checked. Once a review
				// is checked after it, this branch stops matching.
				companyGradeV3.setGrade(3);
				// With identifiedClassc set, handPickupCount leaves this grade alone and does not
				// set realGrade.
				companyGradeV3.setIdentifiedClassc(true);
			} else if (companyGradeV3.getPunishNum() != null
					&& companyGradeV3.getPunishNum() > 0) {
				companyGradeV3.setGrade(3);
			}
			//处理自申报数据（一般自申报分数都有值，如果为空需警惕）
			handSelfReportData(selfReportMap, companyGradeV3);

			//设置行业分级
			setInduGrade(companyGradeV3);

			// Hazard-category fallback: SERIOUS gives 3, COMMON gives 2. Any other category leaves
			// the company at 0, which means ungraded.
			if (companyGradeV3.getGrade() == 0) {
				setGradeByOccType(companyGradeV3);
			}
			// The risk type and important-check flags use the grade before handPickupCount may
			// lower it.
			calcRiskType(companyGradeV3);
			importantCheck(companyGradeV3);
			// Must come last. It copies the final grade into realGrade and may then replace grade
			// with a downgraded value.
			handPickupCount(companyGradeV3);
		}
		try {
			// Exceptions from saving are logged and rethrown, so a replayed batch stays queued.
			// A runtime exception rolls back the new transaction's local writes.
			collectService.doSaveCollectCompanyGrade(newCompanyGradeV3List, dbgradeV3RecMap, cids, eventSource,changeClasscMap);
		}
		catch (Exception e) {
			logger.error("分级分类V3单个企业{}实时统计任务执行出错...", cids, e);
			throw e;
		}
	}

	/**
	 * 事务保存分级数据
	 *
	 * @param newCompanyGradeV3List
	 */
	@Transactional(readOnly = false,propagation = Propagation.REQUIRES_NEW)
	public void doSaveCollectCompanyGrade(List<CompanyGradeV3> newCompanyGradeV3List, Map<Long,
			CompanyGradeV3Rec> dbgradeV3RecMap,
										  List<Long> cids,
										  CompanyGradeEventSource eventSource,
										  Map<Long, CompanyGradeChangeClassc> changeClasscMap) {
		RpcContext.getContext().setAttachment("skip_sensitive_log","true");
		// Order matters. Review records are written and the history and change-log tasks are
		// started before the grade table is touched. saveChangeLog reads the current grade rows on
		// this thread, so its diff compares against the rows as they were before the delete below.
		List<CompanyGradeV3Rec> newUpdateRecList = handCompanyGradeRecData(newCompanyGradeV3List, dbgradeV3RecMap, eventSource,changeClasscMap);
		// Compares each company's new hazard category with the one on its stored review record and
		// writes change records over RPC. Those remote writes are not part of this method's local
		// database transaction.
		handOccTypeChangeRec(newCompanyGradeV3List, dbgradeV3RecMap);
		// Receives the list returned by handCompanyGradeRecData, so history rows are built from
		// the records just written; the work itself runs on the pool.
		handCompanyGradeRecHisData(newUpdateRecList, dbgradeV3RecMap, eventSource);
		if ("1".equals(enableChangeLog)) {
			// The values of dbgradeV3RecMap include records that handCompanyGradeRecData has just
			// marked invalid, because it changes those map entries in place.
			saveChangeLog(newUpdateRecList, new ArrayList<>(dbgradeV3RecMap.values()), newCompanyGradeV3List, cids);
		}
        RpcContext.getContext().setAttachment("skip_sensitive_log","true");
		// A full run clears the whole grade table; a partial run deletes only the listed
		// companies. Either way, only the companies in newCompanyGradeV3List are written back, so
		// a company the company RPC no longer returns loses its grade row.
		if (CollectionUtils.isEmpty(cids)) {
			companyGradeV3Service.delCompanyGradeV3();
		} else {
			int delNum = companyGradeV3Service.delCompanyGradeV3ByCid(cids);
			logger.info("删除{}条分级分类V3数据", delNum);
		}
		logger.info("入库{}条分级分类V3新数据", newCompanyGradeV3List.size());
		//保存至数据库
		saveCompanyGradeBatch(newCompanyGradeV3List);
	}

	/**
	 * Example: grade 3 with isShowVictims 2 gives realGrade 3 and grade GradeUtils.downgrade(3).
	 * With isShowVictims 3 or null, grade stays equal to realGrade. Companies graded by
	 * supervision identification return early, and realGrade is not set for them here.
	 */
	private void handPickupCount(CompanyGradeV3 companyGradeV3) {
		if (companyGradeV3.isIdentifiedClassc()) {
			return;
		}
		companyGradeV3.setRealGrade(companyGradeV3.getGrade());
		if (companyGradeV3.getIsShowVictims()!=null
				&&companyGradeV3.getIsShowVictims() <= 2) {
			companyGradeV3.setGrade(GradeUtils.downgrade(companyGradeV3.getRealGrade()));
		}
	}

	/**
	 * Diffs old and new review records, and old and new grade rows. Both diffs for a company are
	 * merged into one GradeV3ChangeLog per company id, and the logs go to the change-log service
	 * in batches.
	 */
	private void saveChangeLog(List<CompanyGradeV3Rec> newUpdateRecList, List<CompanyGradeV3Rec> dbGradev3RecList, List<CompanyGradeV3> newCompanyGradeV3List, List<Long> cids) {
		List<CompanyGradeV3> dbGradeV3Before = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(newCompanyGradeV3List)) {
			// The old grade rows must be read here, on the caller's thread and before
			// doSaveCollectCompanyGrade deletes them. The task below sees only this snapshot.
			if (CollectionUtils.isNotEmpty(cids)) {
				Example example = new Example(CompanyGradeV3.class);
				example.createCriteria().andIn("cid", cids);
				dbGradeV3Before = companyGradeV3Service.getListByExample(example);
			} else {
				dbGradeV3Before = companyGradeV3Service.getListByExample(null);
			}
		}
		// An effectively final copy, so the lambda can capture the snapshot.
		final List<CompanyGradeV3> dbGradeV3Snapshot = dbGradeV3Before;
		executorService.execute(() -> {
			StopWatch watch = new StopWatch();
			watch.start("handlerChangeLog");
			if (CollectionUtils.isNotEmpty(newCompanyGradeV3List)) {

				Map<Long, GradeV3ChangeLog> logMap = new HashMap<>();
				if (CollectionUtils.isNotEmpty(newUpdateRecList)) {
					Map<Long, CompanyGradeV3Rec> dbGradev3RecMap = new HashMap<>();
					if (CollectionUtils.isNotEmpty(dbGradev3RecList)) {
						dbGradev3RecMap = dbGradev3RecList.stream().collect(Collectors.toMap(k -> k.getCid(), v -> v, (v1, v2) -> v1));
					}
					CompareUtils<CompanyGradeV3Rec> compareUtils = new CompareUtils<>();
					for (CompanyGradeV3Rec newRec : newUpdateRecList) {
						CompanyGradeV3Rec dbRec = dbGradev3RecMap.get(newRec.getCid());
						//已定级的不更新变更日志
						if (dbRec == null || (Objects.equals(dbRec.getCheckState(), 1) && !Objects.equals(newRec.getCheckState(), 1))) {
							continue;
						}
						// compareSpecific gets only these field names. A blank result means none
						// of them differ, and no log entry is made.
						String compare = compareUtils.compareSpecific(dbRec, newRec,
								StringUtils.parseToStringList("grade,induGrade,evaluateType,judgeLevel,riskLevel,occType,checkState,isBest", ","));
						if (StringUtils.isBlank(compare)) {
							continue;
						}
						// computeIfAbsent lets the record diff and the grade diff for the same
						// company share one log entry.
						GradeV3ChangeLog gradeV3ChangeLog = logMap.computeIfAbsent(newRec.getCid(), v -> new GradeV3ChangeLog(v));
						gradeV3ChangeLog.setCreateDate(new Date());
						gradeV3ChangeLog.setGradeRecChange(compare);
					}
				}
				if (CollectionUtils.isNotEmpty(newCompanyGradeV3List)) {
					Map<Long, CompanyGradeV3> dbGradev3Map = new HashMap<>();
					if (CollectionUtils.isNotEmpty(dbGradeV3Snapshot)) {
						dbGradev3Map = dbGradeV3Snapshot.stream().collect(Collectors.toMap(k -> k.getCid(), v -> v, (v1, v2) -> v1));
					}
					CompareUtils<CompanyGradeV3> compareUtils = new CompareUtils<>();
					for (CompanyGradeV3 newGrade : newCompanyGradeV3List) {
						// New companies have no old row, so dbGrade is null for them here.
						CompanyGradeV3 dbGrade = dbGradev3Map.get(newGrade.getCid());
						String compare = compareUtils.compareSpecific(dbGrade, newGrade,
								StringUtils.parseToStringList("grade,induGrade,realGrade,selfId,riskId,evaluateId,judgeLevel,riskLevel,riskClassify,occType," +
										"evaluateType,evaluateCheckState,jugdeCheckState,riskCheckState,checkState", ","));
						if (StringUtils.isBlank(compare)) {
							continue;
						}
						GradeV3ChangeLog gradeV3ChangeLog = logMap.computeIfAbsent(newGrade.getCid(), v -> new GradeV3ChangeLog(v));
						gradeV3ChangeLog.setCreateDate(new Date());
						gradeV3ChangeLog.setGradeChange(compare);
					}
				}
				List<GradeV3ChangeLog> gradeV3ChangeLogList = logMap.values().stream().collect(Collectors.toList());
				watch.stop();
				watch.start("saveChangeLog");
				saveCompanyGradeChangeLogBatch(gradeV3ChangeLogList);
				watch.stop();
				logger.info(watch.prettyPrint());
				logger.info("保存{}条分级分类变更日志记录, 处理时长：{}s", gradeV3ChangeLogList.size(), watch.getTotalTimeSeconds());
			}
		});
	}

	/**
	 * Writes one finish-log row per company for the current grade year, only for records flagged
	 * as declared in the current year. Companies that already have a log for that year are
	 * skipped, so repeated runs insert no duplicates.
	 */
	@Transactional(readOnly = false)
	public void  handCompanyGradeFinishLogData(List<CompanyGradeV3Rec> newUpdateRecList){
		if(CollectionUtils.isNotEmpty(newUpdateRecList)){
			Long cid = null;
			int gradeYear = DateUtils.getGradeYear();
			// A single record narrows the existing-log query to that company; with more records
			// the query gets a null cid.
			if(newUpdateRecList.size()==1){
				CompanyGradeV3Rec gradeV3Rec = newUpdateRecList.get(0);
				cid = gradeV3Rec.getCid();
			}
			List<CompanyGradeV3FinishLog> gradeFinishLogList = companyGradeV3Service.getGradeFinishLogList(cid, gradeYear);
			Set<Long> finishLogCidSet = gradeFinishLogList.stream().map(CompanyGradeV3FinishLog::getCid).collect(Collectors.toSet());
			List<CompanyGradeV3FinishLog> gradeV3FinishLogList = new ArrayList<>();
			for (CompanyGradeV3Rec newGradeV3Rec : newUpdateRecList) {
				if(!finishLogCidSet.contains(newGradeV3Rec.getCid())){
					//判断是否当年审核
					if (Objects.equals(newGradeV3Rec.getIsDecCurrentYear(),true)) {
						CompanyGradeV3FinishLog finishLog = new CompanyGradeV3FinishLog();
						finishLog.setCid(newGradeV3Rec.getCid());
						finishLog.setYear(gradeYear);
						gradeV3FinishLogList.add(finishLog);
					}
				}
			}
			saveGradeFinishLogBatch(gradeV3FinishLogList);
		}
	}

	/**
	 * Returns one self-report summary per company, keeping the first one returned when there are
	 * duplicates. It returns an empty map, never null, when nothing is found.
	 */
	private Map<Long, SelfReportCollectVo> getSelfReportCollectMap(List<Long> cids, Date start, Date end) {
		//获取企业自申报信息
		List<SelfReportCollectVo> selfReportCollectVoList = selfInsRiskAsseService
				.getSelfReportInfoCollectVoListHasJudgeByRangTimeAndCid(start, DateUtils.addDay(end, 1), cids);
		if (CollectionUtils.isNotEmpty(selfReportCollectVoList)) {
			return selfReportCollectVoList.stream()
					.collect(Collectors.toMap(k -> k.getCid(), v -> v, (v1, v2) -> v1));
		}
		return new HashMap<>();
	}

	/**
	 * Copies the self-report summary onto the grade row. The levels, ids and update dates are
	 * always copied. The report's gradeLevel becomes the grade only when no earlier rule graded
	 * the company and all three check states are 1.
	 */
	private void handSelfReportData(Map<Long, SelfReportCollectVo> selfReportMap, CompanyGradeV3 companyGradeV3) {
		Long cid = companyGradeV3.getCid();
		if (selfReportMap.containsKey(cid)) {
			SelfReportCollectVo selfReportModel = selfReportMap.get(cid);
			if (selfReportModel != null) {
				Integer gradeLevel = selfReportModel.getGradeLevel();
				// Example: grade 0, gradeLevel 2 and states 1, 1, 1 give grade 2. With a risk
				// check state of 2, the grade stays 0 and the hazard-category fallback decides.
				if (companyGradeV3.getGrade() == 0 &&
						gradeLevel != null &&
						Objects.equals(Integer.valueOf(1), selfReportModel.getEvaluateCheckState()) &&
						Objects.equals(Integer.valueOf(1), selfReportModel.getJudgeCheckState()) &&
						Objects.equals(Integer.valueOf(1), selfReportModel.getRiskCheckState())) {
					companyGradeV3.setGrade(gradeLevel);
				}
				// Missing levels are stored as 0, the same defaults convertCompanyGradeV3List
				// sets.
				companyGradeV3.setRiskClassify(gradeLevel == null ? 0 : gradeLevel);
				companyGradeV3.setJudgeLevel(selfReportModel.getJudgeLevel() == null ? 0 : selfReportModel.getJudgeLevel());
				companyGradeV3.setRiskLevel(selfReportModel.getRiskLevel() == null ? 0 : selfReportModel.getRiskLevel());

				companyGradeV3.setSelfId(selfReportModel.getSelfId());
				companyGradeV3.setRiskId(selfReportModel.getRiskId());
				companyGradeV3.setEvaluateId(selfReportModel.getEvaluateId());
				companyGradeV3.setEvaluateUpdateDate(selfReportModel.getEvaluateUpdateDate());
				companyGradeV3.setRiskUpdateDate(selfReportModel.getRiskUpdateDate());
				companyGradeV3.setJugdeUpdateDate(selfReportModel.getJudgeUpdateDate());

				// isDecCurrentYear is only ever switched on here, never off, so a value copied
				// from the company model is kept when none of the three dates qualifies.
				if (isCurrentDate(selfReportModel.getEvaluateUpdateDate())
						|| isCurrentDate(selfReportModel.getRiskUpdateDate())
						|| isCurrentDate(selfReportModel.getJudgeUpdateDate())) {
					companyGradeV3.setIsDecCurrentYear(true);
				}
				// A missing check state becomes 3 before calcCheckState runs, so calcCheckState's
				// all-null branch is never reached from this caller.
				companyGradeV3.setEvaluateCheckState(selfReportModel.getEvaluateCheckState() == null ? 3 : selfReportModel.getEvaluateCheckState());
				companyGradeV3.setRiskCheckState(selfReportModel.getRiskCheckState() == null ? 3 : selfReportModel.getRiskCheckState());
				companyGradeV3.setJugdeCheckState(selfReportModel.getJudgeCheckState() == null ? 3 : selfReportModel.getJudgeCheckState());
				calcCheckState(companyGradeV3);
				companyGradeV3.setRiskHasUpdate(selfReportModel.getRiskHasUpdate());
				companyGradeV3.setEvaluateType(selfReportModel.getEvaluateType());
				companyGradeV3.setChangeReason(selfReportModel.getEvaluateChangeReason());
				companyGradeV3.setRealJudgeLevel(selfReportModel.getRealJudgelevel());
			}
		}
	}

	/**
	 * True only when the date, converted to LocalDateTime, is strictly after the fixed cutoff
	 * built below; it does not compare against today.
	 */
	private static boolean isCurrentDate(Date date) {
		if (date == null) {
			return false;
		}
		LocalDateTime d1 = LocalDateTime.of(2022, 11, 25, 0, 0, 0);
		LocalDateTime fromDate = cn.belrilia.util.common.date.DateUtils.getFromDate(date);
		if (fromDate.isAfter(d1)) {
			return true;
		}
		return false;
	}

	/**
	 * 计算审核状态
	 *
	 * @param companyGradeV3
	 */
	private void calcCheckState(CompanyGradeV3 companyGradeV3) {
		// Order of checks: an evaluate state of 0 wins, then any -1, then all three equal to 1,
		// then all three null; anything else gives 2. Example: evaluate 1, risk 3, judge 1 gives
		// 2, and evaluate 0 with risk -1 gives 0.
		if (companyGradeV3 != null) {
			Integer evaluateCheckState = companyGradeV3.getEvaluateCheckState();
			Integer riskCheckState = companyGradeV3.getRiskCheckState();
			Integer jugdeCheckState = companyGradeV3.getJugdeCheckState();
			if (Objects.equals(evaluateCheckState, 0)) {
				companyGradeV3.setCheckState(0);
			} else if (Objects.equals(evaluateCheckState, -1)
					|| Objects.equals(riskCheckState, -1)
					|| Objects.equals(jugdeCheckState, -1)) {
				companyGradeV3.setCheckState(-1);
			} else if (Objects.equals(evaluateCheckState, 1)
					&& Objects.equals(riskCheckState, 1)
					&& Objects.equals(jugdeCheckState, 1)) {
				companyGradeV3.setCheckState(1);
			} else if (evaluateCheckState == null && riskCheckState == null && jugdeCheckState == null) {
				companyGradeV3.setCheckState(3);
			} else {
				companyGradeV3.setCheckState(2);
			}
		}
	}

	/**
	 * Loads the whole industry list in one RPC when the cache looks empty, then answers from the
	 * cache. If the list comes back empty, the cache stays empty and every call fetches again; an
	 * id missing from the list gives null.
	 */
	private IndustryModel getIndustryModelCache(Long induId) {
		if (induId==null) {
			return null;
		}
		if (industryModelCache.estimatedSize() == 0) {
			List<IndustryModel> industryList = industryProvideService.getIndustryList();
			Map<Long, IndustryModel> industryMap = new HashMap<>();
			if (CollectionUtils.isNotEmpty(industryList)) {
				industryMap = industryList.stream().collect(Collectors.toMap(IndustryModel::getId, m -> m, (v1, v2) -> v1));
				industryModelCache.putAll(industryMap);
			}
		}
		return industryModelCache.getIfPresent(induId);
	}

	/**
	 * A null id is never in the set; otherwise membership is a plain cache lookup, so it also
	 * depends on the one-day expiry.
	 */
	public boolean containsSuspendReformDec(Long cid) {
		if (cid == null) {
			return false;
		}
		Long contailsCid = suspendReformDecCidCache.getIfPresent(cid);
		return contailsCid != null;
	}


	/**
	 * Asks the risk-exposure service for each listed company's hazard category, passing null for
	 * its remaining three parameters.
	 */
	private Map<Long, CompanyOccTypeVo> getCidOccTypeCacheByRisk(List<Long> cids) {
		Date startTime = DateUtils.addYear(new Date(), -3);
		Date endTime = DateUtils.addDay(new Date(), 1);
		return riskExposeEvaluateService.getCompanyOccTypeMap(cids, null, null, null);
	}


	/**
	 * 重点计算
	 *
	 * @param companyGradeV3
	 */
	private void calcRiskType(CompanyGradeV3 companyGradeV3) {
		// Branches are tried in order and riskType is left untouched when none matches. A company
		// that meets both the first and the third condition gets 1.
		if (companyGradeV3 != null) {
			Integer grade = companyGradeV3.getGrade();
			Integer riskLevel = companyGradeV3.getRiskLevel();
			Integer riskClassify = companyGradeV3.getRiskClassify();
			Integer judgeLevel = companyGradeV3.getJudgeLevel();
			Integer occType = companyGradeV3.getOccType();
			// Enum grade values are narrowed to byte and boxed back to Integer before being
			// compared with the stored Integer grade.
			if (Integer.valueOf(CompanyGradeEnum.CLASSA.getValue().byteValue()).equals(grade)
					&& HazardsExposureRiskLevelEnum.heightRisk.getCode().equals(riskLevel)
					&&CompanyOccTypeEnum.SERIOUS.getCode().equals(occType)) {
				// 分级为A级、现状评估存在重大风险且职业病危害严重的企业
				companyGradeV3.setRiskType(1);
			} else if (HazardsExposureRiskLevelEnum.heightRisk.getCode().equals(riskLevel)
					&&JudgeResultLevelEnum.A.getCode().equals(judgeLevel)
			) {
				// 现状评估结果存在重大风险，且事故隐患诊断结果有 A 级隐患的企业
				companyGradeV3.setRiskType(2);
			} else if (CompanyOccTypeEnum.SERIOUS.getCode().equals(occType)
					&&(Integer.valueOf(CompanyGradeEnum.CLASSB.getValue().byteValue()).equals(grade)
					|| Integer.valueOf(CompanyGradeEnum.CLASSC.getValue().byteValue()).equals(grade))
			) {
				// 职业病危害严重且分级为B级或C级的企业
				companyGradeV3.setRiskType(3);
			}
		}
	}

	/**
	 * 重点核查
	 *
	 * @param companyGradeV3
	 */
	private void importantCheck(CompanyGradeV3 companyGradeV3) {
		// Sets importantCheck to 1 when judgeLevel equals the CLASSA value and the risk level is
		// heightRisk. Otherwise it sets 2 for a SERIOUS hazard category whose riskClassify equals
		// CLASSA. In any other case the flag is not set.
		if (companyGradeV3 != null) {
			Integer riskLevel = companyGradeV3.getRiskLevel();
			Integer riskClassify = companyGradeV3.getRiskClassify();
			Integer judgeLevel = companyGradeV3.getJudgeLevel();
			Integer occType = companyGradeV3.getOccType();
			if (Integer.valueOf(CompanyGradeEnum.CLASSA.getValue().byteValue()).equals(judgeLevel)
					&& HazardsExposureRiskLevelEnum.heightRisk.getCode().equals(riskLevel)) {
				companyGradeV3.setImportantCheck(1);
			} else if (CompanyOccTypeEnum.SERIOUS.getCode().equals(occType)
					&&Integer.valueOf(CompanyGradeEnum.CLASSA.getValue().byteValue()).equals(riskClassify)) {
				companyGradeV3.setImportantCheck(2);
			}
		}
	}

	/**
	 * Drops null entries and orders the rest newest updateDate first. For the two entries
	 * getOccType passes: a dated entry comes before an undated one, a strictly newer second entry
	 * moves first, and equal or missing dates keep the risk-based entry first. A null or empty
	 * array gives an immutable empty list.
	 */
	private static List<CompanyOccTypeVo> sortCompanyOccTypeVo(CompanyOccTypeVo... list) {
		if (ArrayUtils.isNotEmpty(list)) {
			return Arrays.stream(list).filter(f -> f != null).sorted((v1, v2) -> {
				if (v1.getUpdateDate() == null && v2.getUpdateDate() == null) {
					return 0;
				} else if (v1.getUpdateDate() == null && v2.getUpdateDate() != null) {
					return 1;
				} else if (v1.getUpdateDate() != null && v2.getUpdateDate() == null) {
					return -1;
				} else {
					if (v1.getUpdateDate().getTime() > v2.getUpdateDate().getTime()) {
						return -1;
					}
				}
				return 0;
			}).collect(Collectors.toList());
		}
		return Collections.EMPTY_LIST;

	}

	/**
	 * Uses the first sorted entry's occType and records its checkType as the source. When the
	 * first entry has no occType, the second is not tried; the industry mapping is used instead,
	 * with source 9. Example: an evaluation entry dated later than the risk entry decides the
	 * category.
	 */
	private Integer getOccType(Map<Long, CompanyOccTypeVo> occTypeVoMap, Map<Long, CompanyOccTypeVo> evaluateOccTypeMap, CompanyGradeV3 companyGradeV3) {
		Long cid = companyGradeV3.getCid();
		Integer occType = CompanyOccTypeEnum.UNDIVIDED.getCode();
		CompanyOccTypeVo rickOccType = occTypeVoMap.get(cid);
		CompanyOccTypeVo evaluateOccType = evaluateOccTypeMap.get(cid);

		List<CompanyOccTypeVo> companyOccTypeVos = sortCompanyOccTypeVo(rickOccType, evaluateOccType);
		if (CollectionUtils.isNotEmpty(companyOccTypeVos) && companyOccTypeVos.get(0).getOccType() != null) {
			companyGradeV3.setOccTypeSource(companyOccTypeVos.get(0).getCheckType());
			return companyOccTypeVos.get(0).getOccType();
		} else {
			//行业分类
			occType = getInduOccType(companyGradeV3);
			companyGradeV3.setOccTypeSource(9);
		}


		return occType;
	}

	/**
	 * Maps the industry's harm-level code, compared case-insensitively, to a hazard category. An
	 * unknown or blank code, an unknown industry id or a null industryCategory gives UNDIVIDED.
	 */
	private Integer getInduOccType(CompanyGradeV3 companyGradeV3) {
		Integer occType = CompanyOccTypeEnum.UNDIVIDED.getCode();
		IndustryModel industryModel = getIndustryModelCache(companyGradeV3.getIndustryCategory());
		if (industryModel != null && StringUtils.isNotBlank(industryModel.getHarmLevel())) {
			//按行业危害等级确定职业病危害类别
			if ("WHCDC".equalsIgnoreCase(industryModel.getHarmLevel())) {
				occType = CompanyOccTypeEnum.COMMON.getCode();
			} else if ("WHCDH".equalsIgnoreCase(industryModel.getHarmLevel())) {
				occType = CompanyOccTypeEnum.HEAVIER.getCode();
			} else if ("WHCDS".equalsIgnoreCase(industryModel.getHarmLevel())) {
				occType = CompanyOccTypeEnum.SERIOUS.getCode();
			} else if ("WXF".equalsIgnoreCase(industryModel.getHarmLevel())) {
				occType = CompanyOccTypeEnum.NOTSUBDIVIDED.getCode();
			}else if("WHF".equalsIgnoreCase(industryModel.getHarmLevel())){
				occType = CompanyOccTypeEnum.UNDIVIDED.getCode();
			}
		}
		return occType;
	}

	/**
	 * Only SERIOUS (3) and COMMON (2) assign a grade; any other category leaves the grade as it
	 * was.
	 */
	private void setGradeByOccType(CompanyGradeV3 companyGradeV3) {
		Integer occType = companyGradeV3.getOccType();
		if (occType != null) {
			if (CompanyOccTypeEnum.SERIOUS.getCode().equals(occType)) {
				companyGradeV3.setGrade(3);
			} else if (CompanyOccTypeEnum.COMMON.getCode().equals(occType)) {
				companyGradeV3.setGrade(2);
			}
		}
	}
	/**
	 * The same mapping as setGradeByOccType, but returned rather than set. Any other category, or
	 * null input, gives null, which the two getXxxByDbGradeRec methods read as no industry-based
	 * grade.
	 */
	public Integer getGradeByOccType(Integer occType) {
		if (occType != null) {
			if (CompanyOccTypeEnum.SERIOUS.getCode().equals(occType)) {
				return 3;
			} else if (CompanyOccTypeEnum.COMMON.getCode().equals(occType)) {
				return 2;
			}
		}
		return null;
	}

	/**
	 * Always takes the industry grade from the industry mapping, even when a detected or evaluated
	 * hazard category was chosen for occType. It is 0 unless that mapping gives SERIOUS (3) or
	 * COMMON (2).
	 */
	private void setInduGrade(CompanyGradeV3 companyGradeV3) {
		Integer occType = getInduOccType(companyGradeV3);
		companyGradeV3.setInduGrade(0);
		if (occType != null) {
			if (CompanyOccTypeEnum.SERIOUS.getCode().equals(occType)) {
				companyGradeV3.setInduGrade(3);
			} else if (CompanyOccTypeEnum.COMMON.getCode().equals(occType)) {
				companyGradeV3.setInduGrade(2);
			}
		}
	}

	/**
	 * Copies matching properties from each company model. The setters that follow override the
	 * copied values: isBest defaults to 0 when missing and isValid is always 1. Returns an
	 * immutable empty list when there are no companies.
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
				v3.setGradeTime(LocalDateTime.now());
				v3.setIsBest(v.getIsBest() == null ? (byte) 0 : v.getIsBest());
				v3.setIsDecCurrentYear(v.getIsDecCurrentYear());
				v3.setIsDecOld(v.getIsDecOld());
				v3.setIsShowVictims(v.getIsShowVictims());
				v3.setPickupCountSource(v.getPickupCountSource());
				v3.setIsValid(1);
				return v3;
			}).collect(Collectors.toList());
		}
		return Collections.EMPTY_LIST;
	}


	/**
	 * Keeps the old grade time unless one of the listed fields differs, comparing string forms
	 * with null read as the empty string. Example: old grade 2 and new grade 3 give now; identical
	 * values return oldRec's gradeTime. A field missing from either map is skipped, and any
	 * conversion error falls back to the old time.
	 */
	private LocalDateTime calcGradeTime(CompanyGradeV3Rec newRec, CompanyGradeV3Rec oldRec) {
		try {
			Map<String, Object> newMap = BeanMapUtil.bean2Map(newRec);
			Map<String, Object> oldMap = BeanMapUtil.bean2Map(oldRec);
			String[] fields = new String[]{"grade", "gradeSource", "induGrade", "occType", "judgeLevel", "riskLevel", "checkTime"};
			for (String field : fields) {
				if (newMap.containsKey(field) && oldMap.containsKey(field)) {
					String newValue = Convert.toStr(newMap.get(field), "");
					String oldValue = Convert.toStr(oldMap.get(field), "");
					if (!Objects.equals(newValue, oldValue)) {
						return LocalDateTime.now();
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}

		return oldRec.getGradeTime();
	}

	/**
	 * Builds a comma-separated reason for a grade change. For BESTCHANGE events only an isBest
	 * toggle counts. Otherwise, audited records add their changeReason flags, unaudited records
	 * with evaluateType 1 add an industry change when occType differs, and evaluateType 1 falls
	 * back to the periodic-assessment reason when nothing else applied.
	 */
	private String compareGradeChangeReason2(CompanyGradeV3Rec companyGrade,
											 CompanyGradeV3Rec companyGradeHis,
											 CompanyGradeEventSource eventSource) {
		String reason = "";
		try {
			String changeReason = companyGrade.getChangeReason();
			if (CompanyGradeEventSource.BESTCHANGE.equals(eventSource)) {
				if (companyGradeHis != null) {
					if (!Objects.equals(companyGrade.getIsBest(), companyGradeHis.getIsBest())) {
						if (Objects.equals(companyGrade.getIsBest(), (byte) 0)) {
							reason = CommonUtil.distinctAppendStr(reason, "取消健康企业", ",");
						} else if (Objects.equals(companyGrade.getIsBest(), (byte) 1)) {
							reason = CommonUtil.distinctAppendStr(reason, "变更为健康企业", ",");
						}
					}
				}
			} else {
				if (Objects.equals(companyGrade.getCheckState(), 1) && StringUtils.isNotEmpty(changeReason)) {
					// changeReason is searched for the characters 1 and 2 anywhere in it, so "1,2"
					// adds both reasons.
					if (changeReason.indexOf("1") > -1) {
						reason = CommonUtil.distinctAppendStr(reason, "变更评估（职业病危害接触情况发生重大变化）", ",");
					}
					if (changeReason.indexOf("2") > -1) {
						reason = CommonUtil.distinctAppendStr(reason, "变更评估（管理状况发生重大变化）", ",");
					}
				}
				if (!Objects.equals(companyGrade.getCheckState(), 1) && Objects.equals(companyGrade.getEvaluateType(), 1)) {
					Integer newOccType = companyGrade.getOccType();
					Integer hisOccType = companyGradeHis.getOccType();
					if (!Objects.equals(newOccType, hisOccType)) {
						reason = CommonUtil.distinctAppendStr(reason, "所属行业变更", ",");
					}
				}
				if (StringUtils.isBlank(reason) && Objects.equals(companyGrade.getEvaluateType(), 1)) {
					reason = CommonUtil.distinctAppendStr(reason, "定期评估", ",");
				}
			}

		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return reason;
	}

	private String compareGradeChangeNew(CompanyGradeV3Rec companyGrade) {
		boolean noChange = false;
		String reason = "";
		if (companyGrade != null) {
			if (companyGrade.getGrade() == null || companyGrade.getGrade() == 0) {
				return "";
			}
			if (Objects.equals(companyGrade.getEvaluateType(), 2)) {
				reason = CommonUtil.distinctAppendStr(reason, "定期评估", ",");
			}
			if (companyGrade.getAddOccNum() != null && companyGrade.getAddOccNum() > 0) {
				reason = CommonUtil.distinctAppendStr(reason, "两年内新发职业病", ",");
			}
			if (companyGrade.getJudgeLevel() != null || companyGrade.getRiskLevel() != null) {
				reason = CommonUtil.distinctAppendStr(reason, "职业病危害风险类别变更", ",");
			} else {
				if (companyGrade.getOccType() != null) {
					reason = CommonUtil.distinctAppendStr(reason, "行业职业病危害风险类别变更", ",");
				}
			}
		}
		return reason;
	}

	/**
	 * 是否为浙江省企业
	 * @param newCompanyGrade
	 * @return
	 */
	private boolean isZjCompany(CompanyGradeV3 newCompanyGrade) {
		// Tests the decimal text of areaId for the prefix 33; a null grade row or a null areaId
		// gives false.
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
	 * The same test on a review record's areaId, used where only the stored record is available.
	 */
	private boolean isZjCompany(CompanyGradeV3Rec dbrec) {
		Long areaId = Optional.ofNullable(dbrec).map(g -> g.getAreaId()).orElse(null);
		if (areaId == null) {
			return false;
		}
		if (areaId.toString().startsWith("33")) {
			return true;
		}
		return false;
	}


	/**
	 * 处理企业分级分类审核数据
	 */
	private List<CompanyGradeV3Rec> handCompanyGradeRecData(
			List<CompanyGradeV3> newGradeList,
			Map<Long, CompanyGradeV3Rec> dbgradeV3RecMap,
			CompanyGradeEventSource eventSource,
			Map<Long, CompanyGradeChangeClassc> changeClasscMap) {
		// Produces the review-record writes. Stored records are rewritten according to check
		// state, companies without one are inserted, and stored records whose company is missing
		// from the new list are marked invalid. Returns the inserts followed by the updates.
		List<CompanyGradeV3Rec> addGradeRecList = new ArrayList<>();
		List<CompanyGradeV3Rec> updateGradeRecList = new ArrayList<>();
		List<Long> updateSuperviseCid = new ArrayList<>();
		List<CompanyGradeV3Rec> result = new ArrayList<>();
		// When the batch has no stored records at all, the first-calculation branch below is
		// taken: no grade source is computed, no supervise updates or audit history are made, and
		// every company is inserted.
		if (CollUtil.isNotEmpty(dbgradeV3RecMap)) {
			if (CollectionUtils.isNotEmpty(newGradeList)) {
				for (CompanyGradeV3 newCompanyGrade : newGradeList) {
					//如果企业为非监督对象则修改为监督对象
					//审核通过则修改监督对象
					if (!Objects.equals(newCompanyGrade.getIsSupervise(), true)) {
						if (Objects.equals(newCompanyGrade.getCheckState(), 1) ||
								(newCompanyGrade.getIsShowVictims() != null && newCompanyGrade.getIsShowVictims()<3  && newCompanyGrade.getIndustryCategory() != null &&
										!Objects.equals(newCompanyGrade.getOccType(),CompanyOccTypeEnum.NOTSUBDIVIDED.getCode()))) {
							updateSuperviseCid.add(newCompanyGrade.getCid());
						}
					}
					// The grade source follows the same order of rules as the grading loop in
					// doCollectCompanyGrade, with the suspended-reform, LESS3, by-report and
					// by-industry sources added at the end.
					GradeSourceEnum gs =GradeSourceEnum.NOSOURCE;
					Integer gradeByOccType = getGradeByOccType( newCompanyGrade.getOccType());
					CompanyGradeChangeClassc companyGradeChangeClassc = changeClasscMap.get(newCompanyGrade.getCid());
					CompanyGradeV3Rec dbRec = dbgradeV3RecMap.get(newCompanyGrade.getCid());

					//保存审核记录时候，需要计算审核来源
					if (newCompanyGrade.getGrade()==null||newCompanyGrade.getGrade()==0){
						gs = GradeSourceEnum.NOSOURCE;
					}
					else if (Objects.equals(newCompanyGrade.getCompanyType(), 2)){
						gs = GradeSourceEnum.LABOR_DISPATCH;
					}
					else if (Objects.equals(newCompanyGrade.getIsCompliance(), true)){
						gs = GradeSourceEnum.COMPLIANCE;
					}else if (isZjCompany(newCompanyGrade) && Objects.equals(newCompanyGrade.getCreditSupervise(), 1)) {
						gs = GradeSourceEnum.CREDITSUPERVISE;
					}
					//接收到行政监察分级重点场所
					else if (companyGradeChangeClassc != null &&
							dbRec != null && (
							dbRec.getCheckTime() == null
									|| (dbRec.getCheckTime() != null && DateUtils.compare_date(companyGradeChangeClassc.getChangeTime(), dbRec.getCheckTime()) > 0))) {
						gs = GradeSourceEnum.SUPERVISE_IDENTIFY;
					}
					else if (isZjCompany(newCompanyGrade) && containsSuspendReformDec(newCompanyGrade.getCid())){
						// Only this branch changes the grade at this stage: 2 when isShowVictims
						// is below 3, otherwise 3. It runs after handPickupCount, so realGrade
						// keeps the value set there.
						gs = GradeSourceEnum.SUPENDREFORM;
						if (newCompanyGrade.getIsShowVictims() != null && newCompanyGrade.getIsShowVictims() < 3) {
							newCompanyGrade.setGrade(2);
						} else {
							newCompanyGrade.setGrade(3);
						}
					}
					else if (newCompanyGrade.getIsShowVictims() != null && newCompanyGrade.getIsShowVictims()<3 ){
						gs = GradeSourceEnum.LESS3;
					}else if (Objects.equals(newCompanyGrade.getCheckState(), 1)) {
						gs = GradeSourceEnum.BYREPORT;
					}
					else{
						gs = GradeSourceEnum.BYINDU;
					}



					if (dbgradeV3RecMap.containsKey(newCompanyGrade.getCid())) {
						CompanyGradeV3Rec newRec = new CompanyGradeV3Rec();
						BeanUtils.copyProperties(dbgradeV3RecMap.get(newCompanyGrade.getCid()), newRec);
						newRec.setIsValid(1);
						newRec.setAreaId(newCompanyGrade.getAreaId());
						// byIndu is 1 when a non-zero grade has no risk classification or is not
						// audited. Example: grade 2 with riskClassify 0 gives 1, and grade 0 gives
						// 0.
						if (Objects.equals(newCompanyGrade.getRiskClassify(), 0) && !Objects.equals(newCompanyGrade.getGrade(), 0)) {
							newRec.setByIndu(1);
						} else if (!Objects.equals(newCompanyGrade.getCheckState(), 1) && !Objects.equals(newCompanyGrade.getGrade(), 0)) {
							newRec.setByIndu(1);
						} else {
							newRec.setByIndu(0);
						}
						//当企业审核状态为已审核，定级，定级来源，审核记录为已审核
						if (Objects.equals(newCompanyGrade.getCheckState(), 1)) {
							// An audited new result replaces the stored record entirely except for
							// its id; only AUDIT events also stamp checkTime.
							BeanUtils.copyProperties(newCompanyGrade, newRec, "id");
							newRec.setGradeSource(gs.getCode());
							if (CompanyGradeEventSource.AUDIT.equals(eventSource)) {
								newRec.setCheckTime(new Date());
							}
							newRec.setGradeTime(calcGradeTime(newRec, dbRec));
							updateGradeRecList.add(newRec);
							saveRecHis(newCompanyGrade, newRec, eventSource);
						} else if (Objects.equals(newRec.getCheckState(), 2) ||
								Objects.equals(newRec.getCheckState(), 0) ||
								Objects.equals(newRec.getCheckState(), 3) ||
								Objects.equals(newRec.getCheckState(), -1)) {
							// A stored record that is not audited (states 2, 0, 3 or -1) is
							// overwritten the same way, but gets no new checkTime.
							BeanUtils.copyProperties(newCompanyGrade, newRec, "id");
							newRec.setGradeSource(gs.getCode());
							newRec.setGradeTime(calcGradeTime(newRec, dbRec));
							updateGradeRecList.add(newRec);
							saveRecHis(newCompanyGrade, newRec, eventSource);
						} else if (Objects.equals(newRec.getCheckState(), 1)) {
							// A stored audited record that the new result does not confirm is
							// updated only through rec2, a sparse record with the id, cid and a
							// few fields. Its grade changes only under the two conditions below.
							CompanyGradeV3Rec rec2 = new CompanyGradeV3Rec();
							rec2.setId(newRec.getId());
							rec2.setCid(newRec.getCid());
							rec2.setIsDecCurrentYear(newRec.getIsDecCurrentYear());
							rec2.setInduGrade(newCompanyGrade.getInduGrade());
							rec2.setIsGovern(newCompanyGrade.getIsGovern());
							rec2.setOccType(newCompanyGrade.getOccType());
							rec2.setIsValid(1);
							rec2.setIsBest(newCompanyGrade.getIsBest());
							//已审核时，健康企业标识与判定结果均有变化则更新定级
							if (!Objects.equals(newCompanyGrade.getIsBest(), newRec.getIsBest()) && !Objects.equals(newCompanyGrade.getJudgeLevel(), newCompanyGrade.getRealJudgeLevel())) {
								rec2.setGrade(newCompanyGrade.getGrade());
								rec2.setGradeTime(calcGradeTime(rec2, dbRec));
							}
							// Regrading happens when the source changed and either side is an
							// override source. Example: stored BYREPORT with new COMPLIANCE gives
							// grade 1 and source COMPLIANCE, while stored BYREPORT with new BYINDU
							// keeps the audited grade.
							if (!Objects.equals(gs.getCode(), newRec.getGradeSource())) {
								//新计算定级来源和原定级来源不一致时，需要判断是否需要修改定级
								if (Objects.equals(gs, GradeSourceEnum.COMPLIANCE) || Objects.equals(gs, GradeSourceEnum.CREDITSUPERVISE)||Objects.equals(gs, GradeSourceEnum.SUPENDREFORM)
										|| Objects.equals(gs, GradeSourceEnum.LESS3)|| Objects.equals(gs, GradeSourceEnum.LABOR_DISPATCH)
										||
										(Objects.equals(newRec.getGradeSource(), GradeSourceEnum.COMPLIANCE.getCode()) ||
												Objects.equals(newRec.getGradeSource(), GradeSourceEnum.CREDITSUPERVISE.getCode())
												|| Objects.equals(newRec.getGradeSource(), GradeSourceEnum.SUPENDREFORM.getCode())
												|| Objects.equals(newRec.getGradeSource(),GradeSourceEnum.LESS3.getCode())
												|| Objects.equals(newRec.getGradeSource(),GradeSourceEnum.LABOR_DISPATCH.getCode()))
								) {
									//按审核记录重新计算定级及定级来源
									Integer dbRecGrade = getGradeByDbGradeRec(newRec, gs, gradeByOccType, newCompanyGrade);
									Integer dbRecGradeSource = getGradeSourceByDbGradeRec(newRec, gs, gradeByOccType, newCompanyGrade.getCompanyType());
									rec2.setGrade(dbRecGrade);
									rec2.setGradeSource(dbRecGradeSource);
									rec2.setGradeTime(calcGradeTime(rec2, dbRec));
								}
							}
							updateGradeRecList.add(rec2);
							saveRecHis(newCompanyGrade, rec2, eventSource);
						}
					} else {
						// A company without a stored record, in a batch where others have one, is
						// inserted with the computed source.
						CompanyGradeV3Rec gradeV3Rec = gradeV3ConvertRec(newCompanyGrade);
						gradeV3Rec.setGradeSource(gs.getCode());
						addGradeRecList.add(gradeV3Rec);
						saveRecHis(newCompanyGrade, gradeV3Rec, eventSource);
					}
				}
			}
			Map<Long, CompanyGradeV3> newGradeMap = newGradeList.stream().collect(Collectors.toMap(CompanyGradeV3::getCid, a -> a, (k1, k2) -> k1));
			// Records for companies missing from the new list are marked invalid in place. These
			// are the same objects dbgradeV3RecMap holds, and later steps read them.
			for (CompanyGradeV3Rec dbgradeV3Rec : dbgradeV3RecMap.values()) {
				if (!newGradeMap.containsKey(dbgradeV3Rec.getCid())) {
					dbgradeV3Rec.setIsValid(0);
					dbgradeV3Rec.setUpdateDate(new Date());
					updateGradeRecList.add(dbgradeV3Rec);
				}
			}
		} else {
			//首次计算
			if (CollectionUtils.isNotEmpty(newGradeList)) {
				for (CompanyGradeV3 companyGrade : newGradeList) {
					CompanyGradeV3Rec gradeV3Rec = gradeV3ConvertRec(companyGrade);
					// When the copied properties leave no grade source, NOSOURCE is stored.
					if (gradeV3Rec.getGradeSource() == null) {
						gradeV3Rec.setGradeSource(GradeSourceEnum.NOSOURCE.getCode());
					}
					addGradeRecList.add(gradeV3Rec);

				}
			}
		}
		// Inserts are written before updates, and the returned list keeps that order.
		if (CollectionUtils.isNotEmpty(addGradeRecList)) {
			logger.info("分级监督新增审核记录条数:" + addGradeRecList.size());
			gradeV3RecService.batchSaveCompanyGradeV3Rec(addGradeRecList);
		}
		if (CollectionUtils.isNotEmpty(updateGradeRecList)) {
			logger.info("分级监督更新审核记录条数:" + updateGradeRecList.size());
			gradeV3RecService.batchupdateCompanyGradeV3Rec(updateGradeRecList);
		}

		//更新企业监督
		if (CollectionUtils.isNotEmpty(updateSuperviseCid)) {
			logger.info("更新监督对象:" + updateSuperviseCid.size());
			provideByHSEService.batchUpdateSupervise(updateSuperviseCid);
			logger.info("添加监督对象日志:" + updateSuperviseCid.size());
			List<CompanySuperviseModel> companySuperviseModels = companyProvideBySuperviseService.getCompanyAndCompanySuperviseByCidExcludeDelete(updateSuperviseCid);
			List<SysSuperviseObjectLog> superviseObjectLogs = companySuperviseModels.stream().map(item -> {
				SysSuperviseObjectLog log = new SysSuperviseObjectLog();
				log.setCid(item.getId());
				log.setChangeType(1);
				log.setSourceType(item.getDataSource());
				log.setChangeTime(new Date());
				return log;
			}).collect(Collectors.toList());

			sysLogThirdService.addSuperviseObjectLog(superviseObjectLogs);
		}
		result.addAll(addGradeRecList);
		result.addAll(updateGradeRecList);
		return result;
	}

	/**
	 * Recomputes an audited record's grade from its own judge and risk levels when its source
	 * changes. Compliance, credit-supervise and labor-dispatch sources always give 1. Otherwise a
	 * known risk classification gives its code, adjusted for suspended reform or LESS3; without
	 * one, the hazard-category grade is used, or 0.
	 */
	public Integer getGradeByDbGradeRec(CompanyGradeV3Rec dbrec,GradeSourceEnum gs, Integer gradeByOccType, CompanyGradeV3 newCompanyGrade) {
		if (dbrec == null) {
			return 0;
		}
		if (Objects.equals(gs, GradeSourceEnum.CREDITSUPERVISE)||Objects.equals(gs,GradeSourceEnum.COMPLIANCE)||Objects.equals(gs,GradeSourceEnum.LABOR_DISPATCH)){
				return 1;
		}
		Integer judgeLevel = dbrec.getJudgeLevel();
		Integer riskLevel = dbrec.getRiskLevel();
		JudgeResultLevelEnum judgeResultLevelEnum = JudgeResultLevelEnum.getThisEnumByCode(judgeLevel);
		HazardsExposureRiskLevelEnum riskLevelEnum = HazardsExposureRiskLevelEnum.getThisEnumByCode(riskLevel);
		// A null result means the stored judge and risk levels do not map to a risk
		// classification.
		HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(judgeResultLevelEnum, riskLevelEnum);
		if (riskClassifyEnum != null) {
			if (isZjCompany(dbrec) && containsSuspendReformDec(dbrec.getCid())) {
				// Suspended reform takes precedence over LESS3 here: 2 when isShowVictims is below
				// 3, else 3.
				if (newCompanyGrade.getIsShowVictims() != null && newCompanyGrade.getIsShowVictims() < 3) {
					return 2;
				} else {
					return 3;
				}
			}
			else if (Objects.equals(gs, GradeSourceEnum.LESS3)){
				return  GradeUtils.downgrade(riskClassifyEnum.getCode());
			}
			return riskClassifyEnum.getCode();
		} else {
			if (gradeByOccType!=null) {
				if (Objects.equals(gs, GradeSourceEnum.LESS3)){
					return  GradeUtils.downgrade(gradeByOccType);
				}
				return  gradeByOccType;
			}
			else{
				return 0;
			}
		}
	}

	/**
	 * Companion to getGradeByDbGradeRec that returns a source code. Override sources are returned
	 * as given. A known risk classification gives BYREPORT, or SUPENDREFORM for a suspended
	 * isZjCompany record. Otherwise it gives BYINDU when a hazard-category grade exists, else
	 * NOSOURCE.
	 */
	public Integer getGradeSourceByDbGradeRec(CompanyGradeV3Rec dbrec,GradeSourceEnum gs,Integer gradeByOccType,Integer companyType){
		if (dbrec == null) {
			return GradeSourceEnum.NOSOURCE.getCode();
		}
		if (Objects.equals(gs, GradeSourceEnum.COMPLIANCE)||Objects.equals(gs, GradeSourceEnum.CREDITSUPERVISE)||Objects.equals(gs,GradeSourceEnum.SUPENDREFORM)
		|| Objects.equals(gs, GradeSourceEnum.LESS3)
		||Objects.equals(gs,GradeSourceEnum.LABOR_DISPATCH)){
			return gs.getCode();
		}
		Integer judgeLevel = dbrec.getJudgeLevel();
		Integer riskLevel = dbrec.getRiskLevel();
		JudgeResultLevelEnum judgeResultLevelEnum = JudgeResultLevelEnum.getThisEnumByCode(judgeLevel);
		HazardsExposureRiskLevelEnum riskLevelEnum = HazardsExposureRiskLevelEnum.getThisEnumByCode(riskLevel);
		HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(judgeResultLevelEnum, riskLevelEnum);
		if (riskClassifyEnum != null) {
			if (isZjCompany(dbrec) && containsSuspendReformDec(dbrec.getCid())){
				return GradeSourceEnum.SUPENDREFORM.getCode();
			}
			return GradeSourceEnum.BYREPORT.getCode();
		} else {
			Integer occType = dbrec.getOccType();
			return gradeByOccType == null? GradeSourceEnum.NOSOURCE.getCode():GradeSourceEnum.BYINDU.getCode();
		}
	}


	/**
	 * 记录职业病危害类别变更
	 *
	 * @param newGradeList
	 */
	private void handOccTypeChangeRec(List<CompanyGradeV3> newGradeList, Map<Long, CompanyGradeV3Rec> dbgradeV3RecMap) {
		// Only companies with a stored review record are compared, so a first-time company
		// produces no change record. Records are sent in batches of 1000.
		List<CompanyBaseInfoChangeRecords> changeRecords = new ArrayList<>();
		if (CollUtil.isNotEmpty(dbgradeV3RecMap)) {
			if (CollectionUtils.isNotEmpty(newGradeList)) {
				for (CompanyGradeV3 newCompanyGrade : newGradeList) {
					Integer newOccType = newCompanyGrade.getOccType();
					CompanyGradeV3Rec dbOccType = dbgradeV3RecMap.getOrDefault(newCompanyGrade.getCid(), null);
					if (dbOccType != null) {
						if (!Objects.equals(newOccType, dbOccType.getOccType())) {
							CompanyBaseInfoChangeRecords changeRecord = new CompanyBaseInfoChangeRecords();
							changeRecord.setCid(newCompanyGrade.getCid());
							changeRecord.setBeforeValue(CompanyOccTypeEnum.getName(dbOccType.getOccType()));
							changeRecord.setAfterValue(CompanyOccTypeEnum.getName(newOccType));
							changeRecord.setChangeType(CompanyBaseChangeTypeEnum.OCCTYPE_CHANGE.getValue());
							String reason = "";
							// The reason follows occTypeSource. Sources 2, 4 and 3 come from the
							// checkType of the entry getOccType chose, and 9 from the industry
							// fallback; any other source leaves the reason empty.
							if (Objects.equals(newCompanyGrade.getOccTypeSource(), 2)) {
								reason = "定期检测";
							} else if (Objects.equals(newCompanyGrade.getOccTypeSource(), 4)) {
								reason = "控制评价检测";
							} else if (Objects.equals(newCompanyGrade.getOccTypeSource(), 3)) {
								reason = "现状评价";
							} else if (Objects.equals(newCompanyGrade.getOccTypeSource(), 9)) {
								reason = "按行业分类";
							}
							changeRecord.setReason(reason);
							changeRecord.setCreateDate(new Date());
							changeRecords.add(changeRecord);
						}
					}
				}
			}
		}
		if (CollectionUtils.isNotEmpty(changeRecords)) {
			ListUtil.partition(changeRecords, 1000).forEach(list -> {
				companyBaseInfoChangeRecordsProviderService.batchAddChangeRecInfo(list);
			});
		}
	}

	private void handCompanyDecFalg(List<CompanyGradeV3> newGradeList, CompanyGradeEventSource eventSource) {
		List<CompanyGradeV3Rec> result = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(newGradeList) && newGradeList.size() == 1 && Objects.equals(CompanyGradeEventSource.AUDIT, eventSource)) {
			CompanyGradeV3 companyGradeV3 = newGradeList.get(0);
			if (Objects.equals(companyGradeV3.getCheckState(), 1) && (Objects.equals(companyGradeV3.getIsDecOld(), false) || Objects.equals(companyGradeV3.getIsDecCurrentYear(), false))) {
				CompanySuperviseModel c = new CompanySuperviseModel();
				c.setId(companyGradeV3.getCid());
				c.setIsDecCurrentYear(true);
				c.setIsDecOld(true);
				companyProvideBySuperviseService.updateCompanyOnlyBaseInfo(c, 7780L);

			}
		}

	}

	/**
	 * Writes a history copy of the review record, with a new snowflake id and the grade row's
	 * self-report ids, only for AUDIT events.
	 */
	private void saveRecHis(CompanyGradeV3 gradeV3, CompanyGradeV3Rec rec, CompanyGradeEventSource eventSource) {
		if (CompanyGradeEventSource.AUDIT.equals(eventSource)) {
			try {
				CompanyGradeV3RecHis recHis = new CompanyGradeV3RecHis();
				BeanUtils.copyProperties(rec, recHis);
				recHis.setId(idworker.nextId());
				recHis.setSelfId(gradeV3.getSelfId());
				recHis.setRiskId(gradeV3.getRiskId());
				recHis.setEvaluateId(gradeV3.getEvaluateId());
				recHisService.add(recHis);
			} catch (Exception e) {
				// 保证分级审核主流程
				logger.error("保存审核记录历史表出错》", e);
			}
		}
	}

	/**
	 * 分级分类实体转为数据库entity
	 *
	 * @param gradeV3
	 * @return
	 */
	private CompanyGradeV3Rec gradeV3ConvertRec(CompanyGradeV3 gradeV3) {
		// Check state is reduced to 1 or 0. The COMMON and NOTSUBDIVIDED hazard categories are
		// stored on the record as UNDIVIDED, and byIndu follows the same rule as in
		// handCompanyGradeRecData.
		CompanyGradeV3Rec rec = new CompanyGradeV3Rec();
		BeanUtils.copyProperties(gradeV3, rec);
		if (Objects.equals(gradeV3.getCheckState(), 1)) {
			rec.setCheckState(1);
		} else {
			rec.setCheckState(0);
		}
		if (Objects.equals(gradeV3.getOccType(), CompanyOccTypeEnum.COMMON.getCode()) || Objects.equals(gradeV3.getOccType(), CompanyOccTypeEnum.NOTSUBDIVIDED.getCode())) {
			rec.setOccType(CompanyOccTypeEnum.UNDIVIDED.getCode());
		}
		if (Objects.equals(gradeV3.getRiskClassify(), 0) && !Objects.equals(gradeV3.getGrade(), 0)) {
			rec.setByIndu(1);
		} else if (!Objects.equals(gradeV3.getCheckState(), 1) && !Objects.equals(gradeV3.getGrade(), 0)) {
			rec.setByIndu(1);
		} else {
			rec.setByIndu(0);
		}
		rec.setCreateDate(new Date());
		rec.setChangeReason(gradeV3.getChangeReason());
		rec.setIsBest(gradeV3.getIsBest());
		return rec;
	}

	/**
	 * Writes a grade-history row, on the pool, for each record whose non-zero grade differs from
	 * the stored one and has a non-blank reason. When the grade is unchanged, it copies the stored
	 * gradeTime back onto the record object.
	 */
	private void handCompanyGradeRecHisData(List<CompanyGradeV3Rec> newGradeList, Map<Long, CompanyGradeV3Rec> dbgradeV3RecMap, CompanyGradeEventSource eventSource) {
		executorService.execute(() -> {
			// RpcContext is per thread, so the pool thread sets its own attachment.
			RpcContext.getContext().setAttachment("skip_sensitive_log","true");
			StopWatch watch = new StopWatch();
			watch.start("handCompanyGradeRecHisData");
			List<CompanyGradeHisV3> companyGradeHis = new ArrayList<>();
			if (CollUtil.isNotEmpty(dbgradeV3RecMap)) {
				if (CollectionUtils.isNotEmpty(newGradeList)) {
					for (CompanyGradeV3Rec newCompanyGrade : newGradeList) {
						if (dbgradeV3RecMap.containsKey(newCompanyGrade.getCid())) {
							CompanyGradeV3Rec hisGrade = dbgradeV3RecMap.get(newCompanyGrade.getCid());
							Integer newGradeValue = Optional.ofNullable(newCompanyGrade).map(CompanyGradeV3Rec::getGrade).orElse(null);
							Integer hisGradeValue = Optional.ofNullable(hisGrade).map(CompanyGradeV3Rec::getGrade).orElse(null);
							// Records with grade 0 or null produce nothing. Example: stored 2 and
							// new 3 with a reason give a history row with grade 3; stored 2 and
							// new 2 with the same evaluateType restore the stored gradeTime.
							if (newGradeValue != null && !Objects.equals(newGradeValue, 0)) {
								if (!Objects.equals(newGradeValue, hisGradeValue)) {
									String reason = compareGradeChangeReason2(newCompanyGrade, hisGrade, eventSource);
									if (newCompanyGrade.getGrade() != null && !StringUtils.isBlank(reason)) {
										CompanyGradeHisV3 his = new CompanyGradeHisV3();
										his.setCid(newCompanyGrade.getCid());
										his.setGrade(newCompanyGrade.getGrade());
										his.setReason(reason);
										his.setGradeTime(LocalDateTime.now());
										companyGradeHis.add(his);
									}
								} else if (Objects.equals(newCompanyGrade.getEvaluateType(), hisGrade.getEvaluateType()) || !Objects.equals(newCompanyGrade.getCheckState(), 1)) {
									newCompanyGrade.setGradeTime(hisGrade.getGradeTime());
								}

							}
						}
					}
				}
			}
			watch.stop();
			watch.start("saveCompanyGradeChangeLogBatch");
			if (CollectionUtils.isNotEmpty(companyGradeHis)) {
				saveCompanyGradeHisBatch(companyGradeHis);
			}
			watch.stop();
			logger.info(watch.prettyPrint());
			logger.info("保存{}条分级分类变更日志记录, 处理时长：{}s", companyGradeHis.size(), watch.getTotalTimeSeconds());
		});
	}

	/**
	 * Sends the change logs to the change-log service in batches of 100. Returns 0 for an empty
	 * list and 1 otherwise, not a row count.
	 */
	@Transactional(readOnly = false)
	public int saveCompanyGradeChangeLogBatch(List<GradeV3ChangeLog> gradeList) {
		if (CollectionUtils.isEmpty(gradeList)) {
			return 0;
		}
		List<List<GradeV3ChangeLog>> partitionList = ListUtil.partition(gradeList, 100);
		for (List<GradeV3ChangeLog> gradeV3ChangeLogs : partitionList) {
			changeLogEsService.batchAddChangeLog(gradeV3ChangeLogs);
		}
		return 1;
	}

	/**
	 * Inserts in batches of 1000 and returns the sum of the counts each batch reports; an empty or
	 * null list gives 0.
	 */
	private int saveCompanyGradeBatch(List<CompanyGradeV3> gradeList) {
		// 保存至数据库
		if (CollectionUtils.isEmpty(gradeList)) {
			return 0;
		}
		int n = 0;
		for (List<CompanyGradeV3> companyGradeV3s : ListUtil.partition(gradeList, 1000)) {
			int count = companyGradeV3Service.insertGrades(companyGradeV3s);
			n += count;
		}
		return n;
	}

	/**
	 * Same batching as saveCompanyGradeBatch, for finish-log rows.
	 */
	private int saveGradeFinishLogBatch(List<CompanyGradeV3FinishLog> gradeList) {
		// 保存至数据库
		if (CollectionUtils.isEmpty(gradeList)) {
			return 0;
		}
		int n = 0;
		for (List<CompanyGradeV3FinishLog> companyGradeV3s : ListUtil.partition(gradeList, 1000)) {
			int count = companyGradeV3Service.insertGradeFinishLog(companyGradeV3s);
			n += count;
		}
		return n;
	}

	/**
	 * Same batching as saveCompanyGradeBatch, for grade-history rows.
	 */
	private int saveCompanyGradeHisBatch(List<CompanyGradeHisV3> gradeHisList) {
		// 保存至数据库
		if (CollectionUtils.isEmpty(gradeHisList)) {
			return 0;
		}
		int n = 0;
		for (List<CompanyGradeHisV3> companyGradeV3s : ListUtil.partition(gradeHisList, 1000)) {
			int count = companyGradeV3Service.insertGradeHiss(companyGradeV3s);
			n += count;
		}
		return n;
	}
}
