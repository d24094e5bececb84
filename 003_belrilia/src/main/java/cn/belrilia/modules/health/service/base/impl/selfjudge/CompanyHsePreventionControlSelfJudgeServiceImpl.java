/*
 * Company self-assessment records and their numbered term rows are kept in two tables: one row per
 * assessment keyed by company id (cid), and one term row per inspection item keyed by selfId and
 * term number. savePreventionControlSelfJudgeSubmit scores a changed term, turns the term sums
 * into a percentage and a JudgeResultLevelEnum level, and for an edited copy can swap it back onto
 * the record it was copied from by copyThisData2Db. examineAndVerifySelfJudgeById moves a record
 * through review and, on approval, starts a background thread that creates reform items for weak
 * terms. termUniformityHandleV313 works out from other company data which terms the data supports,
 * and markTermUniformity flags terms whose stated result disagrees before import or organisation
 * saves write them. The remaining methods build view objects, paged lists and per-company
 * statistics, some of which pair the self-assessment level with an investigation risk level to get
 * a HazardsRiskClassifyEnum.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.singletask.singleTask;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.dao.base.selfjudge.CompanyHsePreventionControlSelfJudgeMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.ClassifySelfExaminationRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyInvestigationAndSelfJudgeStatVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyRiskJudgeV313Vo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeSearchVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseInvestigationRiskAssessmentInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeTermV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionTermService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckTipService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.judge.IJudgeEhsClassificationService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogStatusEnum;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RefreshService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.supervise.service.supervisionlaw.ISupervisionLawService;
import cn.belrilia.modules.health.vo.base.company.gradev3.SelfReportCollectVo;
import cn.belrilia.modules.health.vo.work.judge.ContractInformInfo;
import cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;
import cn.belrilia.snowflake.IdWorker;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class CompanyHsePreventionControlSelfJudgeServiceImpl
		extends BaseServiceImpl<CompanyHsePreventionControlSelfJudgeMapper, CompanyHsePreventionControlSelfJudge>
		implements ICompanyHsePreventionControlSelfJudgeService {

	/**
	 * Used by listPageData to fill in operator names. With required = false the context can start
	 * without it.
	 */
	@Autowired(required = false)
	private IStaffInfoService staffInfoService;

	/**
	 * Reads and writes the term rows of an assessment by its selfId. Almost every method here goes
	 * through it.
	 */
	@Autowired(required = false)
	private IOccupationalSelfJudgeTermV308Service occupationalSelfJudgeTermV308Service;

	/**
	 * Remote log service: report is called after a status-2 save and after an import, and
	 * addOperateLog is called after a review.
	 */
	@DubboReference
	private IWorkOperateLogService workOperateLogService;

	/**
	 * Supplies the latest investigation risk level per company, which is combined with the
	 * self-assessment level in the classification methods.
	 */
	@Autowired
	private ICompanyHseInvestigationRiskAssessmentInfoService companyHseInvestigationRiskAssessmentInfoService;

	/**
	 * Source of most per-term checks in termUniformityHandleV313. Its methods are called there
	 * with no null guard, so that path needs the bean present even though injection is optional.
	 */
	@Autowired(required = false)
	private IJudgeEhsClassificationService judgeEhsService;

	@Autowired
	private IStaffInfoService staffInfoServcie;

	/**
	 * Gives the archive statuses used for term 3 in termUniformityHandleV313.
	 */
	@Autowired(required = false)
	private ILiteArchiveService liteArchiveService;

	/**
	 * Versioned Dubbo reference used to read and write company base info in
	 * unreliableCompanyJudge.
	 */
	@DubboReference(version = "1.0.0")
	private ICompanyProvideByHSEService companyProvideByHSEService;

	@Autowired(required = false)
	private IHarmfactorWorkService harmfactorWorkService;

	/**
	 * Counts unhandled abnormal check results, which decide term 20 in termUniformityHandleV313.
	 */
	@Autowired
	private IPhcPhysicalCheckTipService phcPhysicalCheckTipService;

	/**
	 * Catalogue of inspection terms (flag 1) that supplies term names and full scores. The
	 * new-assessment methods seed their term rows from it.
	 */
	@Autowired
	private ISelfInspectionTermService selfInspectionTermService;

	/**
	 * Used by addChangeTypeSelfJudge to link a report row to the newly created assessment.
	 */
	@Autowired
	private ISelfInspectionRiskAssessmentReportInfoService selfInspectionRiskAssessmentReportInfoService;

	@Autowired
	private IReformItemBasicService reformItemBasicService;

	/**
	 * Receives the reform items built in the approval thread of examineAndVerifySelfJudgeById.
	 */
	@Autowired
	private IReformItemBasicNewService itemBasicNewService;

	@DubboReference
	private ICompanyGradeV3RefreshService companyGradeV3RefreshService;

	/**
	 * Gives the previous year's count for a company that getCountForSettingCheckResult adds to its
	 * total.
	 */
	@DubboReference
	private ISupervisionLawService supervisionLawService;

	/**
	 * Gives the check count for the two-year window built by settingQueryParam.
	 */
	@DubboReference
	private ISupervisePhcPhysicalOdService supervisePhcPhysicalOdService;

	/**
	 * Stores the level-change records built in checkAndChangeSelfLevel.
	 */
	@DubboReference
	private ICompanyGradeV3Service companyGradeV3Service;

	@Autowired
	protected IdWorker idworker;

	/**
	 * Returns one page of a company's assessments, with the operator name and level name filled in
	 * on each row.
	 */
	public PageInfo<CompanyHsePreventionControlSelfJudgeVo> listPageData(JqGridParam jqGridParam) {
		// PageHelper pages the next query run on this thread, so this call must stay right before
		// dao.listData. Any query placed between them would take the paging instead.
		PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
		List<CompanyHsePreventionControlSelfJudgeVo> list = dao.listData(jqGridParam.getCid());
		list.forEach(s -> {
			// Operator names are only looked up for rows with dataSource 1 and an operator id.
			// Other rows keep whatever the mapper returned.
			if (s.getDataSource() != null && s.getDataSource().byteValue() == 1 && s.getOperatorStaffId() != null) {
				s.setOperatorStaffName(staffInfoService.getStaffNameByStaffId(s.getOperatorStaffId()));
			}
			// A level code with no matching enum gives a null name rather than an error.
			if (s.getJudgeLevel() != null) {
				JudgeResultLevelEnum judgeResultLevelEnum = JudgeResultLevelEnum
						.getThisEnumByCode(s.getJudgeLevel().intValue());
				s.setJudgeLevelName(judgeResultLevelEnum == null ? null : judgeResultLevelEnum.getName());
			}
		});
		// PageInfo reads the total and page numbers from the paged list that PageHelper returned.
		return new PageInfo<>(list);
	}

	/**
	 * Builds the detail view of one assessment: the record, its terms with catalogue names, score
	 * sums that leave out results of 4, and the lists of terms to rectify (results 2 and 3) or
	 * marked 4. Only terms flagged checked are counted into those lists.
	 */
	public CompanyHsePreventionControlSelfJudgeVo getVoById(Long id) {
		CompanyHsePreventionControlSelfJudgeVo vo = new CompanyHsePreventionControlSelfJudgeVo();
		vo.setSelfJudge(this.getById(id));
		// Terms are loaded by id even if the record itself is missing, so the view can have terms
		// and a null selfJudge.
		vo.setTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(id));
		if (vo.getSelfJudge() != null && vo.getSelfJudge().getJudgeLevel() != null) {
			JudgeResultLevelEnum judgeResultLevelEnum = JudgeResultLevelEnum
					.getThisEnumByCode(vo.getSelfJudge().getJudgeLevel().intValue());
			vo.setJudgeLevelName(judgeResultLevelEnum == null ? null : judgeResultLevelEnum.getName());
		}
		// The counters start at zero so that an assessment with no terms still shows 0 rather than
		// null.
		vo.setAbleMissingItemCount(0L);
		vo.setRectifyItemCount(0L);
		vo.setDisableMissingObtainScore(0D);
		vo.setDisableMissingTotalScore(0D);
		if (vo.getTerms() != null && vo.getTerms().size() > 0) {
			// The catalogue is fetched once and searched inside the loop, not once per term.
			List<SelfInspectionTerm> terms = selfInspectionTermService.getListByFlag(1);
			vo.getTerms().stream().forEach(s -> {
				// Sums skip result 4 and null results. Example: terms (score 10, got 5, result 2),
				// (10, 0, result 4) and (20, 20, result 1) give a total of 30 and obtained 25.
				if (s.getCheckResult() != null && s.getCheckResult().byteValue() != 4) {
					vo.setDisableMissingTotalScore(vo.getDisableMissingTotalScore()
							+ (s.getTermScore() == null ? 0D : s.getTermScore()));
					vo.setDisableMissingObtainScore(vo.getDisableMissingObtainScore()
							+ (s.getTermObtainScore() == null ? 0D : s.getTermObtainScore()));
				}
				// The catalogue term number is converted to Long so that equals can match the term
				// row's Long termNo. Without the conversion, equals would never be true across the
				// two boxed types.
				SelfInspectionTerm t = terms.stream()
						.filter(s1 -> Long.valueOf(s1.getTermNo()).equals(s.getTermNo())).findFirst().orElse(null);
				if (t != null) {
					s.setTermName(t.getTermName());
				}
			});
			// A term counts for rectification when its result is 2 or 3 and checked is true. A
			// null checked value excludes it.
			vo.setRectifyItemCount(vo.getTerms().stream().filter(s -> s.getCheckResult() != null
					&& (s.getCheckResult().byteValue() == 2 || s.getCheckResult().byteValue() == 3)
					&& s.getChecked() != null && s.getChecked()).count());
			// The count here and the list built just after it use the same filter (result 4 and
			// checked), so the count equals that list's size.
			vo.setAbleMissingItemCount(vo.getTerms().stream()
					.filter(s -> s.getCheckResult() != null && s.getCheckResult().byteValue() == 4
							&& s.getChecked() != null && s.getChecked())
					.count());
			vo.setAbleMissingTerms(vo.getTerms().stream()
					.filter(s -> s.getCheckResult() != null && s.getCheckResult().byteValue() == 4
							&& s.getChecked() != null && s.getChecked())
					.collect(Collectors.toList()));
			vo.setRectifyTerms(vo.getTerms().stream().filter(s -> s.getCheckResult() != null
					&& (s.getCheckResult().byteValue() == 2 || s.getCheckResult().byteValue() == 3)
					&& s.getChecked() != null && s.getChecked()).collect(Collectors.toList()));
		}
		return vo;
	}

	/**
	 * Saves one submission of an assessment. It scores the term the user last changed, recomputes
	 * the percentage and level from the submitted terms, and inserts a new record or updates an
	 * existing one. For an existing record it may also take its level from the database, swap it
	 * back onto its source record, and log the submission. The singleTask expression names the
	 * record id as its key. It returns 1 on success and 0 on any exception.
	 */
	@Transactional(readOnly = false)
	@singleTask(expressions = "form.selfJudge.id")
	public int savePreventionControlSelfJudgeSubmit(CompanyHsePreventionControlSelfJudgeForm form, Long loginStaffId,
			Long loginStaffCompanyId) {

		// Any exception is logged and turned into 0, and the transaction is marked for rollback
		// so writes made before the failure are undone.
		try {
			// The selfTime is stamped only on the first submission. A null isFirst fails on
			// unboxing, which the catch turns into 0.
			if (form.getSelfJudge().getIsFirst()) {
				form.getSelfJudge().setSelfTime(new Date());
			}
			form.getSelfJudge().setIsValid(true);
			// Stays true for an existing record. A new insert clears it, which sends the method
			// down the batch-insert branch below instead of the update block.
			boolean isNeedUpdate = true;
			// 第一次保存
			if (form.getSelfJudge().getId() == null) {
				// A new record is inserted here; its terms, score and level are saved once scored
				// below, and it skips the update block: the status-2 re-rating, the source swap and
				// the operation log.
				CompanyHsePreventionControlSelfJudge selfJudge = this.add(form.getSelfJudge(), loginStaffId,
						loginStaffCompanyId);
				form.setSelfJudge(selfJudge);
				isNeedUpdate = false;
			}
			// The terms are copied into a local list so that a null term list is handled as empty.
			List<OccupationalSelfJudgeTermV308> items = new ArrayList<>();
			if (form.getTerms() != null) {
				items.addAll(form.getTerms());
			}
			if (items.size() > 0) {
				// Only the first term flagged isNeeUpdate is rescored and written on its own. A
				// null flag fails on unboxing and ends in the catch.
				OccupationalSelfJudgeTermV308 needTerm = items.stream().filter(s -> s.getIsNeeUpdate()).findFirst()
						.orElse(null);
				// 最新更改的项，根据检查结果判断得分情况
				if (needTerm != null) {
					// 无此项0分
					if (Byte.valueOf((byte) 4).equals(needTerm.getCheckResult())) {
						// A result outside 1 to 4 matches no branch and leaves the obtained score
						// as it was sent.
						needTerm.setTermObtainScore(0D);
					} else if (Byte.valueOf((byte) 3).equals(needTerm.getCheckResult())) {
						// 不符合每条0分
						needTerm.setTermObtainScore(0D);
					} else if (Byte.valueOf((byte) 2).equals(needTerm.getCheckResult())) {
						// 基本符合每条的分值为原来的一半
						if (needTerm.getTermScore() != null) {
							// Half of the full score, for example 10 gives 5.0. A null full score
							// leaves the obtained score unchanged.
							needTerm.setTermObtainScore(needTerm.getTermScore() / 2);
						}
					} else if (Byte.valueOf((byte) 1).equals(needTerm.getCheckResult())) {
						// 符合加分值
						needTerm.setTermObtainScore(needTerm.getTermScore());
					}
					// The rescored term is written at once, matched by selfId and term number,
					// before the loop below stamps selfId and the audit fields on the items.
					occupationalSelfJudgeTermV308Service.updateTermBySelfIdAndTermNo(needTerm, loginStaffId);
				}
				// The lambda below can only read effectively final locals, so the flag and both
				// sums are held in AtomicReference holders that it can update.
				boolean countScoreKeyTermFlag = false;
				AtomicReference<Boolean> atomicReferenceKeyTerm = new AtomicReference<>(countScoreKeyTermFlag);
				AtomicReference<Double> totalScore = new AtomicReference<>(0D);
				AtomicReference<Double> termObtainScore = new AtomicReference<>(0D);
				// The mapped list is thrown away. The stream runs only for its side effects on the
				// items and on the three holders.
				items.stream().map(s -> {
					s.setSelfId(form.getSelfJudge().getId());
					s.setCreateBy(loginStaffId);
					s.setCreateDate(new Date());
					s.setUpdateBy(loginStaffId);
					s.setUpdateDate(new Date());
					s.setIsValid(true);
					// 重点项数据为空且有不符合的，关键项为不合格
					if (s.getTermScore() == null && Byte.valueOf((byte) 3).equals(s.getCheckResult())) {
						// When this is set, the level is forced to 3 below whatever the
						// percentage. A fresh record seeded by addThisYearSelfJudge has every term
						// at result 3, so any null-score term in it triggers this until that term
						// is changed.
						atomicReferenceKeyTerm.set(true);
					}
					// 无此项不统计
					if (!Byte.valueOf((byte) 4).equals(s.getCheckResult())) {
						// Terms marked 4 add to neither sum, so they take no part in the
						// percentage.
						totalScore.updateAndGet(
								v -> v + (s.getTermScore() == null ? 0D : s.getTermScore()));
						termObtainScore
								.updateAndGet(v -> v + (s.getTermObtainScore() == null ? 0D : s.getTermObtainScore()));
					}
					return s;
				}).collect(Collectors.toList());
				// A zero total or zero obtained score gives "0.0", which also prevents division by
				// zero.
				if (totalScore.get() == 0 || termObtainScore.get() == 0) {
					form.getSelfJudge().setTotalScore("0.0");
				} else {
					// Rounding mode 4 is HALF_UP at one decimal place. Example: 25 of 30 gives
					// 83.333..., stored as "83.3"; 2 of 3 gives 66.666..., stored as "66.7".
					form.getSelfJudge().setTotalScore(new BigDecimal(
							termObtainScore.get() * 100 / totalScore.get()).setScale(1, 4).toString());
				}
				if (atomicReferenceKeyTerm.get()) {
					form.getSelfJudge().setJudgeLevel(3L);
				} else {
					// The score string is parsed back for the level lookup. A value that isNumber
					// rejects counts as 0.
					form.getSelfJudge().setJudgeLevel(
							JudgeResultLevelEnum
									.getThisEnumByScore(StringUtils.isNumber(form.getSelfJudge().getTotalScore())
											? Double.valueOf(form.getSelfJudge().getTotalScore())
											: 0)
									.getCode()
									.longValue());
				}
				// For a new record, every item goes in as a fresh row and the record is updated
				// with its score and level. For an existing record, only needTerm was written, and
				// the score and level are saved by the update further down.
				if (!isNeedUpdate) {
					occupationalSelfJudgeTermV308Service.addBatch(items);
					this.update(form.getSelfJudge(), loginStaffId);
				}
			}

			if (isNeedUpdate) {
				// 状态为2时按库中得分重新评级
				if (form.getSelfJudge().getStatus() != null && form.getSelfJudge().getStatus().byteValue() == 2) {
					// At status 2 the level and score computed above are replaced by what the
					// database query returns for this record. If that query returns null, the
					// computed values stay.
					CompanyHsePreventionControlSelfJudge dbTotalScoreJudge = dao
							.getFinalScoreAndJudgeLevelBySelfId(form.getSelfJudge().getId());
					if (dbTotalScoreJudge != null) {
						// A company that isBest gets level 1 regardless of the database level, but
						// still takes the database score.
						if (this.isBest(loginStaffCompanyId)) {
							form.getSelfJudge().setJudgeLevel(1L);
						} else {
							form.getSelfJudge().setJudgeLevel(dbTotalScoreJudge.getJudgeLevel());
						}
						form.getSelfJudge().setTotalScore(dbTotalScoreJudge.getTotalScore());
					}
				}

				// 复制更新数据到原数据中
				if ("1".equalsIgnoreCase(form.getSubmitTotal())) {
					// Non-null only when the current record is valid and was created as a copy,
					// for example by copyThisData2Db, which sets sourceId to the copied record's
					// id.
					Long sourceDataId = this.getSourceDataId(form.getSelfJudge().getId(), loginStaffCompanyId);
					if (Objects.nonNull(sourceDataId)) {
						List<OccupationalSelfJudgeTermV308> terms = occupationalSelfJudgeTermV308Service
								.getListBySelfId(form.getSelfJudge().getId());
						List<OccupationalSelfJudgeTermV308> oldTerms = occupationalSelfJudgeTermV308Service
								.getListBySelfId(sourceDataId);
						CompanyHsePreventionControlSelfJudge sourceData = this.getById(sourceDataId);
						// The source record's old terms are made invalid, and the copy's terms are
						// moved under the source id as valid, so the source id ends up with the
						// edited terms.
						oldTerms.forEach(item -> {
							item.setIsValid(false);
						});
						terms.forEach(item -> {
							item.setSelfId(sourceDataId);
							item.setIsValid(true);
							item.setUpdateDate(new Date());
						});
						// The ids are swapped: the source record's old content is written under
						// the copy's id as invalid with tableFlag 2, and the form's content is
						// written under the source id with tableFlag 0 by the update at the end.
						sourceData.setId(form.getSelfJudge().getId());
						sourceData.setCidYear(null);
						sourceData.setTableFlag((byte) 2);
						sourceData.setIsValid(false);
						form.getSelfJudge().setId(sourceDataId);
						form.getSelfJudge().setCidYear(sourceData.getCidYear());
						form.getSelfJudge().setTableFlag((byte) 0);
						// The old content is written to the copy's id before the final update
						// writes the form to the source id. Each update targets a different id, so
						// neither overwrites the other.
						this.update(sourceData, loginStaffId);
						occupationalSelfJudgeTermV308Service.updateBatch(oldTerms);
						occupationalSelfJudgeTermV308Service.updateBatch(terms);
					}
				}

				// This write also persists the score and level computed earlier for an existing
				// record.
				this.update(form.getSelfJudge(), loginStaffId);
				// The log is reported only for status 2, after the update, under whichever id the
				// record has at that point (the source id if a swap happened).
				if (form.getSelfJudge().getStatus() != null && form.getSelfJudge().getStatus().byteValue() == 2) {
					workOperateLogService.report(form.getSelfJudge().getId(),
							WorkOperateLogEnum.investigationRiskAssessment.getTypeVal(), loginStaffId,
							form.getOperaterName(), form.getCompanyName());
				}
			}
			return 1;
		} catch (Exception e) {
			// Only the message is logged, not the stack trace.
			logger.info("自查更新报错" + e.getMessage());
			// Because the exception is caught here, Spring would commit normally. Setting
			// rollback-only is what undoes the writes made before the failure.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return 0;
		}
	}

	/**
	 * Returns the database flag for the company. Null counts as false.
	 */
	public boolean isBest(Long cid) {
		Boolean best = dao.isBest(cid);
		logger.info("cid:{},isBest:{}",cid,best);
		if(!Objects.isNull(best)){
			return best;
		}
		return false;
	}

	/**
	 * For each valid assessment of the listed companies, sets the level from the flag given and
	 * records the change. With best set the level becomes 1 and realLevel keeps the score-based
	 * level; otherwise the level goes back to the score-based level.
	 */
	@Transactional(readOnly = false)
	public void checkAndChangeSelfLevel(String cids,Boolean best) {
		Example example = new Example(CompanyHsePreventionControlSelfJudge.class);
		String[] split = cids.split(",");
		// Entries are trimmed, and non-numeric ones are dropped. For example "12, x ,34" gives
		// [12, 34].
		List<Long> cidList = Arrays.stream(split).map(String::trim).filter(s-> StringUtils.isNumeric(s)).map(Long::valueOf)
				.collect(Collectors.toList());
		example.createCriteria().andEqualTo("isValid",Global.TRUE)
				.andIn("cid",cidList);
		// Every valid record of these companies is loaded, not only the latest one.
		List<CompanyHsePreventionControlSelfJudge> judgeList = dao.selectByExample(example);
		Map<Long, List<CompanyHsePreventionControlSelfJudge>> listMap = judgeList.stream().collect(Collectors.groupingBy(CompanyHsePreventionControlSelfJudge::getCid));
		List<ClassifySelfExaminationRecord> recordList = new ArrayList<>();
		Set<Long> longs = listMap.keySet();
		for (Long cid : longs) {
			for (CompanyHsePreventionControlSelfJudge judge : listMap.get(cid)) {
				// One query per record fetches its score-based level. The result is read below
				// without a null check, so each record must have one.
				CompanyHsePreventionControlSelfJudge dbTotalScoreJudge = dao
						.getFinalScoreAndJudgeLevelBySelfId(judge.getId());
				if(best){
					// Reason code "4": the state goes from the score-based level (realLevel) to 1.
					judge.setJudgeLevel(1L);
					judge.setRealLevel(dbTotalScoreJudge.getJudgeLevel());
					ClassifySelfExaminationRecord record = new ClassifySelfExaminationRecord();
					record.setCid(judge.getCid());
					record.setChangeReason("4");
					record.setChangeTime(new Date());
					record.setBeforeState(judge.getRealLevel().intValue());
					record.setAfterState(judge.getJudgeLevel().intValue());
					record.setChangeType(2);
					record.setSourceId(judge.getId());
					record.setIsValid(true);
					recordList.add(record);
				}else{
					// Reason code "5": the state goes from the current stored level back to the
					// score-based level. Before is read before the level is overwritten on the
					// next lines.
					ClassifySelfExaminationRecord record = new ClassifySelfExaminationRecord();
					record.setCid(judge.getCid());
					record.setChangeReason("5");
					record.setChangeTime(new Date());
					record.setBeforeState(judge.getJudgeLevel().intValue());
					record.setAfterState(dbTotalScoreJudge.getJudgeLevel().intValue());
					record.setChangeType(2);
					record.setSourceId(judge.getId());
					record.setIsValid(true);
					recordList.add(record);
					judge.setJudgeLevel(dbTotalScoreJudge.getJudgeLevel());
				}
			}
		}
		// Selective update by primary key writes only the non-null fields of each record, such as
		// judgeLevel and realLevel.
		batchUpdateOrInsert(judgeList, CompanyHsePreventionControlSelfJudgeMapper.class,
				(item, mapper) -> mapper.updateByPrimaryKeySelective(item));
		// The change records go to the remote grade service in one call, after the local updates.
		companyGradeV3Service.saveClassifySelfExaminationRecord(recordList);
		logger.info("自查等级修改成功");
	}

	/**
	 * Inserts a copy of an assessment as a new row that points back to the original through
	 * sourceId, and copies its terms under the new id. savePreventionControlSelfJudgeSubmit later
	 * uses that sourceId to swap an edited copy back onto the original.
	 */
	@Transactional(readOnly = false)
	public void copyThisData2Db(CompanyHsePreventionControlSelfJudge selfJudge) {
		CompanyHsePreventionControlSelfJudge selfJudgeNew = new CompanyHsePreventionControlSelfJudge();
		// copyProperties copies the original's fields into the new object, including status and
		// validity.
		BeanUtils.copyProperties(selfJudge, selfJudgeNew);
		// Clearing the id lets add create a new row, and cidYear is cleared so the copy does not
		// carry the original's value.
		selfJudgeNew.setId(null);
		selfJudgeNew.setCidYear(null);
		// tableFlag 1 marks the row as a copy. addReturnData checks for it so that it does not
		// copy a second time.
		selfJudgeNew.setTableFlag((byte) 1);
		selfJudgeNew.setCreateDate(new Date());
		selfJudgeNew.setSourceId(selfJudge.getId());
		CompanyHsePreventionControlSelfJudge add = this.add(selfJudgeNew);
		// 项复制
		List<OccupationalSelfJudgeTermV308> terms = occupationalSelfJudgeTermV308Service
				.getListBySelfId(selfJudge.getId());
		// Each term loses its id so it is inserted as a new row, and is re-pointed at the copy.
		// createBy is set to 0 rather than a staff id.
		terms.forEach(term -> {
			term.setId(null);
			term.setCreateDate(new Date());
			term.setCreateBy(0L);
			term.setSelfId(add.getId());
		});
		occupationalSelfJudgeTermV308Service.addBatch(terms);
	}

	/**
	 * Returns the sourceId of a valid record with this id. The filter uses only id and validity;
	 * cid does not take part.
	 */
	public Long getSourceDataId(Long id, Long cid) {
		Example example = new Example(CompanyHsePreventionControlSelfJudge.class);
		example.createCriteria().andEqualTo("id", id).andEqualTo("isValid", Global.TRUE);
		CompanyHsePreventionControlSelfJudge selfJudge = this.getOneByExample(example);
		// A missing or invalid record gives null, as does a record that is not a copy.
		if (selfJudge == null) {
			return null;
		}
		return selfJudge.getSourceId();
	}

	/**
	 * 获取自查完成状态
	 */
	public Boolean isFinishSelf(Long cid) {
		// Finished means the company has at least one valid record at status 4.
		Example example = new Example(CompanyHsePreventionControlSelfJudge.class);
		example.createCriteria().andEqualTo("cid", cid).andEqualTo("status", 4).andEqualTo("isValid", Global.TRUE);
		List<CompanyHsePreventionControlSelfJudge> list = getListByExample(example);
		return CollectionUtils.isNotEmpty(list);
	}

	/**
	 * If the company has valid status-3 records and none of them is a copy (tableFlag 1), the
	 * first one is copied with copyThisData2Db.
	 */
	@Transactional(readOnly = false)
	public void addReturnData(Long loginStaffCompanyId) {
		Example example = new Example(CompanyHsePreventionControlSelfJudge.class);
		example.createCriteria().andEqualTo("status", 3).andEqualTo("isValid", true).andEqualTo("cid",
				loginStaffCompanyId);
		List<CompanyHsePreventionControlSelfJudge> dbList = this.getListByExample(example);
		if (CollectionUtils.isNotEmpty(dbList)) {
			// The copy keeps status 3 and validity from its original, so a later call finds it
			// here and makes no second copy.
			CompanyHsePreventionControlSelfJudge selfJudge = dbList.stream()
					.filter(item -> item.getTableFlag() != null && (item.getTableFlag().byteValue() == (byte) 1))
					.findFirst().orElse(null);
			if (Objects.isNull(selfJudge)) {
				// Which record is first depends on the order the query returns.
				copyThisData2Db(dbList.get(0));
			}
		}
	}

	@Transactional
	public void resetSelfJudge(Long cid) {
		// Removes all of a company's listed assessments and their terms, then creates a fresh
		// assessment for the current year.
		if (cid == null) {
			return;
		}
		// If the company has no listed records, nothing is deleted and no new record is made.
		List<CompanyHsePreventionControlSelfJudgeVo> selfJudgeVoList = dao.listData(cid);
		if (CollectionUtils.isNotEmpty(selfJudgeVoList)) {
			List<Long> idList = selfJudgeVoList.stream().map(CompanyHsePreventionControlSelfJudgeVo::getId).distinct()
					.collect(Collectors.toList());
			Example example = new Example(CompanyHsePreventionControlSelfJudge.class);
			example.createCriteria().andEqualTo("cid", cid).andIn("id", idList);
			// Rows are removed with deleteByExample, not through the validity flag.
			dao.deleteByExample(example);
			occupationalSelfJudgeTermV308Service.deleteBySelfIds(idList);
			// Staff id 0 is used for the new record's audit fields. Because the old records were
			// deleted, the lookup in addThisYearSelfJudge finds none and creates one.
			this.addThisYearSelfJudge(cid, 0L);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void deleteSelfJudge(Long id, Long loginStaffId) {
		// A null id does nothing. Otherwise the base delete runs with an entity that carries only
		// the id.
		if (id != null) {
			CompanyHsePreventionControlSelfJudge info = new CompanyHsePreventionControlSelfJudge();
			info.setId(id);
			this.delete(info, loginStaffId);
		}
	}

	/**
	 * Delegates to the mapper. getV314VoById uses it to find the previous year's latest
	 * assessment.
	 */
	public CompanyHsePreventionControlSelfJudge getLatestSelfJudgeByDateRange(Long cid, Date begin, Date end) {
		return dao.getLatestSelfJudgeByDateRange(cid, begin, end);
	}

	/**
	 * Inserts a pending record (status 1, system entry) that stays invalid, with the company and
	 * audit fields set here. A null argument inserts nothing and returns null.
	 */
	@Transactional(readOnly = false)
	public CompanyHsePreventionControlSelfJudge addNotIsValid(CompanyHsePreventionControlSelfJudge selfJudge,
			Long loginStaffId, Long loginStaffCompanyId) {
		if (selfJudge != null) {
			selfJudge.setCid(loginStaffCompanyId);
			// 系统录入
			selfJudge.setDataSource((byte) 1);
			// 待录入
			selfJudge.setStatus((byte) 1);
			selfJudge.setIsValid(false);
			selfJudge.setCreateBy(loginStaffId);
			selfJudge.setUpdateBy(loginStaffId);
			selfJudge.setUpdateDate(new Date());
			selfJudge.setCreateDate(new Date());
			// insertSelective writes only non-null fields, so columns left null take their
			// database defaults.
			dao.insertSelective(selfJudge);
			return selfJudge;
		}
		return null;
	}

	/**
	 * Updates only the situation text of an assessment's terms, by term number. It does this by
	 * reloading the stored terms, changing them in memory, deleting the rows and reinserting them.
	 * It returns 1 on success and 0 on a missing id or any exception.
	 */
	@Transactional(readOnly = false)
	public int saveTermSituationsSubmit(CompanyHsePreventionControlSelfJudgeForm form, Long loginStaffId,
			Long loginStaffCompanyId) {
		try {
			// Without a record id there is nothing to match terms against, so 0 is returned before
			// any write.
			if (form.getSelfJudge() == null || form.getSelfJudge().getId() == null) {
				return 0;
			}
			if (form.getTerms() != null && form.getTerms().size() > 0) {
				// Two submitted terms with the same term number make toMap throw. The catch then
				// rolls back and returns 0.
				Map<Long, OccupationalSelfJudgeTermV308> map = form.getTerms().stream()
						.collect(Collectors.toMap(OccupationalSelfJudgeTermV308::getTermNo, s -> s));
				List<OccupationalSelfJudgeTermV308> dataDB = occupationalSelfJudgeTermV308Service
						.getListBySelfId(form.getSelfJudge().getId());
				for (OccupationalSelfJudgeTermV308 termV308 : dataDB) {
					// Ids are cleared because these rows are reinserted after the delete. The
					// stored rows come back with new ids.
					termV308.setId(null);
					// Stored terms with no submitted match keep their old situation and are still
					// reinserted.
					if (map.get(termV308.getTermNo()) != null) {
						termV308.setSituation(map.get(termV308.getTermNo()).getSituation());
						termV308.setUpdateBy(loginStaffId);
						termV308.setUpdateDate(new Date());
					}
				}
				// The delete uses a template that carries only selfId.
				OccupationalSelfJudgeTermV308 termV308 = new OccupationalSelfJudgeTermV308();
				termV308.setSelfId(form.getSelfJudge().getId());
				if (termV308.getSelfId() != null) {
					occupationalSelfJudgeTermV308Service.delete(termV308);
				}
				// Reinsertion happens after the delete in the same transaction, so a failure here
				// also undoes the delete.
				occupationalSelfJudgeTermV308Service.addBatch(dataDB);
			}
			return 1;
		} catch (Exception e) {
			// The exception is neither logged nor rethrown. The rollback mark is what undoes the
			// delete.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return 0;
		}
	}

	/**
	 * Pairs the company's latest investigation risk level with its latest self-assessment level.
	 * The combined classification is filled in only when both codes resolve to enums and the
	 * classify lookup finds a match.
	 */
	public CompanyRiskJudgeV313Vo getLastCompanyRiskJudgeV313VoByCid(Long cid) {
		CompanyRiskJudgeV313Vo vo = new CompanyRiskJudgeV313Vo();
		// Either source may be missing. The view then keeps only the half that was found.
		CompanyHseInvestigationRiskAssessmentInfo info = companyHseInvestigationRiskAssessmentInfoService
				.getLatestEntityByCid(cid);
		CompanyHsePreventionControlSelfJudge selfJudge = getLatestEntityByCid(cid);
		HazardsExposureRiskLevelEnum riskLevelEnum = null;
		if (info != null && info.getRiskLevel() != null) {
			vo.setRiskLevel(info.getRiskLevel());
			riskLevelEnum = HazardsExposureRiskLevelEnum.getThisEnumByCode(info.getRiskLevel().intValue());
			if (riskLevelEnum != null) {
				vo.setRiskLevelName(riskLevelEnum.getName());
			}
		}
		JudgeResultLevelEnum judgeResultLevelEnum = null;
		if (selfJudge != null && selfJudge.getJudgeLevel() != null) {
			vo.setJudgeResultLevel(selfJudge.getJudgeLevel().byteValue());
			judgeResultLevelEnum = JudgeResultLevelEnum.getThisEnumByCode(selfJudge.getJudgeLevel().intValue());
			if (judgeResultLevelEnum != null) {
				vo.setJudgeResultLevelName(judgeResultLevelEnum.getName());
			}
		}
		// Both enums must be non-null; otherwise the classification fields stay empty.
		if (judgeResultLevelEnum != null && riskLevelEnum != null) {
			HazardsRiskClassifyEnum hazardsRiskClassifyEnum = HazardsRiskClassifyEnum
					.getThisEnumByJudgeLevelAndRiskLevel(judgeResultLevelEnum, riskLevelEnum);
			if (hazardsRiskClassifyEnum != null) {
				vo.setRiskClassify(hazardsRiskClassifyEnum.getCode().longValue());
				vo.setRiskClassifyName(hazardsRiskClassifyEnum.getName());
			}
		}
		return vo;
	}

	/**
	 * Delegates to the mapper. getLastCompanyRiskJudgeV313VoByCid uses it for the latest
	 * assessment.
	 */
	public CompanyHsePreventionControlSelfJudge getLatestEntityByCid(Long cid) {
		return dao.getLatestEntityByCid(cid);
	}

	/**
	 * Paged search over assessments using the search object's filters.
	 */
	public PageInfo<CompanyHsePreventionControlSelfJudge> getSelfjudgeListV313(JqGridParam jParam,
			SelfjudgeSearchVo vo) {
		// Paging is started before the name is normalised. The next query must still be the mapper
		// call below, which it is.
		PageHelper.startPage(jParam.getPage(), jParam.getRows());
		// An empty name is turned into null, so blank and missing names reach the mapper in the
		// same form.
		if (StringUtils.isEmpty(vo.getCompanyName())) {
			vo.setCompanyName(null);
		}
		List<CompanyHsePreventionControlSelfJudge> list = dao.selectBySelfjudgeSearchV313(vo);
		return new PageInfo<>(list);
	}

	/**
	 * Merges, per company, the latest investigation in the date range with the latest assessment
	 * in the range into one row. A classification is added where both the risk level and the judge
	 * level resolve.
	 */
	public List<CompanyInvestigationAndSelfJudgeStatVo> getStatEveryCidLatestByDateRange(Date beginDate, Date endDate) {
		List<CompanyInvestigationAndSelfJudgeStatVo> list = new ArrayList<>();
		List<CompanyHseInvestigationRiskAssessmentInfo> investigationInfos = companyHseInvestigationRiskAssessmentInfoService
				.listDataEveryCidLatestByDateRange(beginDate, endDate);
		for (CompanyHseInvestigationRiskAssessmentInfo info : investigationInfos) {
			// Linear search of the rows built so far. An investigation with a null cid matches no
			// row and gets a row of its own.
			CompanyInvestigationAndSelfJudgeStatVo statVo = list.stream()
					.filter(s -> info.getCid() != null && info.getCid().equals(s.getCid())).findFirst().orElse(null);
			// A company that appears in only one of the two sources still gets a row, with the
			// other half left null.
			if (statVo == null) {
				statVo = new CompanyInvestigationAndSelfJudgeStatVo();
				list.add(statVo);
			}
			statVo.setCid(info.getCid());
			statVo.setInvestigationId(info.getId());
			statVo.setRiskLevel(info.getRiskLevel());
		}
		// The assessment pass merges into rows created by the investigation pass. For example, a
		// company present in both ends up with one row carrying both ids.
		List<CompanyHsePreventionControlSelfJudge> selfJudges = listDataEveryCidLatestByDateRange(beginDate, endDate);
		for (CompanyHsePreventionControlSelfJudge selfJudge : selfJudges) {
			CompanyInvestigationAndSelfJudgeStatVo statVo = list.stream()
					.filter(s -> selfJudge.getCid() != null && selfJudge.getCid().equals(s.getCid())).findFirst()
					.orElse(null);
			if (statVo == null) {
				statVo = new CompanyInvestigationAndSelfJudgeStatVo();
				list.add(statVo);
			}
			statVo.setCid(selfJudge.getCid());
			statVo.setSelfId(selfJudge.getId());
			statVo.setJudgeLevel(selfJudge.getJudgeLevel());
		}
		list.forEach(s -> {
			// Rows missing either level, or whose codes do not map to enums, get no
			// classification.
			if (s.getRiskLevel() != null && s.getJudgeLevel() != null) {
				JudgeResultLevelEnum judgeResultLevelEnum = JudgeResultLevelEnum
						.getThisEnumByCode(s.getJudgeLevel().intValue());
				HazardsExposureRiskLevelEnum riskLevelEnum = HazardsExposureRiskLevelEnum
						.getThisEnumByCode(s.getRiskLevel().intValue());
				if (judgeResultLevelEnum != null && riskLevelEnum != null) {
					HazardsRiskClassifyEnum hazardsRiskClassifyEnum = HazardsRiskClassifyEnum
							.getThisEnumByJudgeLevelAndRiskLevel(judgeResultLevelEnum, riskLevelEnum);
					if (hazardsRiskClassifyEnum != null) {
						s.setRiskClassify(hazardsRiskClassifyEnum.getCode().longValue());
					}
				}
			}
		});
		return list;
	}

	/**
	 * The third mapper argument is the row count of the whole table: selectCount with an all-null
	 * entity applies no condition.
	 */
	public List<CompanyHsePreventionControlSelfJudge> listDataEveryCidLatestByDateRange(Date beginDate, Date endDate) {
		return dao.listDataEveryCidLatestByDateRange(beginDate, endDate,
				dao.selectCount(new CompanyHsePreventionControlSelfJudge()));
	}

	public List<CompanyHsePreventionControlSelfJudge> listDataV314EveryCidLatestByDateRange(Date beginDate,
			Date endDate, Long cid) {
		// Same pattern as above with a company filter; the whole-table count is passed as the last
		// argument.
		return dao.listDataV314EveryCidLatestByDateRange(beginDate, endDate, cid,
				dao.selectCount(new CompanyHsePreventionControlSelfJudge()));

	}

	/**
	 * With a non-empty company list, a fixed 100000 is passed as the last mapper argument. With
	 * null or empty, the whole-table row count is passed.
	 */
	@Override
	public List<CompanyHsePreventionControlSelfJudge> listDataV314EveryCidLatestForSuperviseByDateRange(Date beginDate,
			Date endDate, List<Long> cids) {
		List<CompanyHsePreventionControlSelfJudge> selfJudgeListJudges = null;
		if (CollectionUtils.isNotEmpty(cids)) {
			selfJudgeListJudges = dao.listDataV314EveryCidLatestForSuperviseByDateRange(beginDate, endDate, cids,
					100000);
		} else {
			selfJudgeListJudges = dao.listDataV314EveryCidLatestForSuperviseByDateRange(beginDate, endDate, cids,
					dao.selectCount(new CompanyHsePreventionControlSelfJudge()));
		}
		return selfJudgeListJudges;
	}

	/**
	 * Imports assessments in three passes: it adds the records and prepares their terms, computes
	 * the system view per company, then marks and inserts the terms and reports one log per
	 * record. Terms with no result are imported as result 1.
	 */
	@Transactional(readOnly = false)
	public void importCompanyHsePreventionControlSelfJudgeDatas(List<CompanyHsePreventionControlSelfJudge> records) {
		// One rights map per company, shared by all of that company's records in the batch.
		Map<Long, Map<Long, Boolean>> mapMap = new HashMap<>();
		for (CompanyHsePreventionControlSelfJudge occupationalSelfJudge : records) {
			// Each record is added with its own creator and company as the staff and company ids.
			this.add(occupationalSelfJudge, occupationalSelfJudge.getCreateBy(), occupationalSelfJudge.getCid());
			// Seeded once per company, so later records of the same company reuse the map.
			if (mapMap.get(occupationalSelfJudge.getCid()) == null) {
				mapMap.put(occupationalSelfJudge.getCid(), allTermsRight());
			}
			for (OccupationalSelfJudgeTermV308 s : occupationalSelfJudge.getTerms()) {
				// A missing result is stored as 1. markTermUniformity then compares it with the
				// system view like a stated result.
				if (s.getCheckResult() == null) {
					s.setCheckResult((byte) 1);
				}
				s.setCreateBy(occupationalSelfJudge.getCreateBy());
				s.setCreateDate(new Date());
				s.setUpdateBy(occupationalSelfJudge.getCreateBy());
				s.setUpdateDate(new Date());
				s.setIsValid(true);
				s.setSelfId(occupationalSelfJudge.getId());
			}
		}
		// Terms are inserted inside this method's transaction, before the operation logs below are
		// reported.
		termUniformityHandleV313(mapMap);
		for (CompanyHsePreventionControlSelfJudge judgeV308 : records) {
			// Records without terms fail here, since getTerms is iterated directly.
			markTermUniformity(judgeV308.getTerms(), mapMap.get(judgeV308.getCid()));
			occupationalSelfJudgeTermV308Service.addBatch(judgeV308.getTerms());
		}
		// Logs are reported only after all terms are inserted, one per record, with the record's
		// creator, registrant and third-party organisation name.
		for (CompanyHsePreventionControlSelfJudge v308 : records) {
			workOperateLogService.report(v308.getId(), WorkOperateLogEnum.selfJudge.getTypeVal(), v308.getCreateBy(),
					v308.getRegistrant(), v308.getThirdOrgName());
		}
	}

	/**
	 * Every term 1 to 22 as true, a company's start before termUniformityHandleV313, which
	 * overwrites only the terms it can derive, so the rest stay true.
	 */
	private static Map<Long, Boolean> allTermsRight() {
		// Keys are Long so that lookups with a term row's Long termNo find them.
		Map<Long, Boolean> rights = new HashMap<>();
		for (Long i = 1L; i <= 22; i++) {
			rights.put(i, true);
		}
		return rights;
	}

	/**
	 * Marks each term 1, or 2 where its result contradicts what the system figures for it (rights,
	 * by term number, from termUniformityHandleV313).
	 */
	private void markTermUniformity(List<OccupationalSelfJudgeTermV308> terms, Map<Long, Boolean> rights) {
		for (OccupationalSelfJudgeTermV308 termV308 : terms) {
			// The default is 1, and only a contradiction moves a term to 2.
			termV308.setTermUniformity((byte) 1);
			// Every term number must be one of 1 to 22, the keys seeded by the callers. Any other
			// key yields null, which fails on unboxing.
			boolean isRight = rights.get(termV308.getTermNo());
			// 第四、七、十、十三、十四、二十一项不做一致性校验
			if (!(termV308.getTermNo() == 4 || termV308.getTermNo() == 7 || termV308.getTermNo() == 10
					|| termV308.getTermNo() == 13 || termV308.getTermNo() == 14 || termV308.getTermNo() == 21)
					&& ((!isRight && Objects.equals(termV308.getCheckResult(), (byte) 1))
							|| (isRight && Objects.equals(termV308.getCheckResult(), (byte) 3)))) {
				// Example: term 8 stated 1 while the system view is false gives 2; term 6 stated 3
				// while the view is true gives 2. A stated 2 or 4 is left at 1.
				termV308.setTermUniformity((byte) 2);
			}
		}
	}

	/**
	 * Saves an assessment from an organisation. It updates the record, marks each term against the
	 * company's system view and replaces the stored terms with the given ones.
	 */
	@Transactional(readOnly = false)
	public void saveOrgSelfJudge(CompanyHsePreventionControlSelfJudge selfJudge) {
		// The record must carry its terms. They are stamped with its id and creator before
		// anything is written.
		List<OccupationalSelfJudgeTermV308> terms = selfJudge.getTerms();
		for (OccupationalSelfJudgeTermV308 s : terms) {
			s.setCreateDate(new Date());
			s.setUpdateDate(new Date());
			s.setCreateBy(selfJudge.getCreateBy());
			s.setUpdateBy(selfJudge.getCreateBy());
			s.setIsValid(true);
			s.setSelfId(selfJudge.getId());
		}
		this.update(selfJudge);
		// The record is reloaded so that cid comes from the database rather than the caller's
		// object.
		CompanyHsePreventionControlSelfJudge dbData = this.getById(selfJudge.getId());
		Map<Long, Map<Long, Boolean>> mapMap = new HashMap<>();
		// A single-company map is seeded with all terms true, then overwritten by the rule checks.
		mapMap.put(dbData.getCid(), allTermsRight());
		termUniformityHandleV313(mapMap);
		markTermUniformity(terms, mapMap.get(dbData.getCid()));
		// Old term rows are removed before the new ones are inserted, within this transaction.
		occupationalSelfJudgeTermV308Service.deleteBySelfId(selfJudge.getId(), selfJudge.getCreateBy());
		occupationalSelfJudgeTermV308Service.addBatch(terms);
	}

	/**
	 * Returns the company's current-year assessment, creating it with a full set of term rows if
	 * none exists. Repeated calls in a year return the same record unless it is invalidated.
	 */
	@Transactional(readOnly = false)
	public CompanyHsePreventionControlSelfJudge addThisYearSelfJudge(Long loginStaffCompanyId, Long loginStaffId) {
		// The current year is read once so that the lookup, year and cidYear all use the same
		// value.
		int year = DateUtils.getThisYear();
		// The lookup filters on cid, year, selfFromYear 1 and validity.
		CompanyHsePreventionControlSelfJudge selfJudge = getThisYearSelfJudgeByCid(year, loginStaffCompanyId);
		try {
			if (selfJudge == null) {
				selfJudge = new CompanyHsePreventionControlSelfJudge();
				selfJudge.setCid(loginStaffCompanyId);
				selfJudge.setYear((long) year);
				// cidYear is the cid digits followed by the year digits with no separator.
				selfJudge.setCidYear("" + loginStaffCompanyId + year);
				selfJudge.setSelfFromYear((byte) 1);
				selfJudge.setStatus((byte) 1);
				selfJudge.setDataSource((byte) 1);
				selfJudge.setIsValid(true);
				selfJudge.setSelfTime(new Date());

				// 创建自查,创建自查和自查项
				selfJudge = this.add(selfJudge, loginStaffId, loginStaffCompanyId);
				// One term row is made per catalogue entry with flag 1, so the record's term set
				// follows the catalogue at creation time.
				List<SelfInspectionTerm> terms = this.selfInspectionTermService.getListByFlag(1);
				CompanyHsePreventionControlSelfJudge finalSelfJudge = selfJudge;
				List<OccupationalSelfJudgeTermV308> judgeTermV308s = terms.stream().map(term -> {
					OccupationalSelfJudgeTermV308 judgeTermV308 = new OccupationalSelfJudgeTermV308();
					judgeTermV308.setSelfId(finalSelfJudge.getId());
					judgeTermV308.setCreateBy(loginStaffId);
					judgeTermV308.setCreateDate(new Date());
					judgeTermV308.setUpdateBy(loginStaffId);
					judgeTermV308.setUpdateDate(new Date());
					judgeTermV308.setIsValid(true);
					// New terms start as result 3 and unchecked.
					judgeTermV308.setCheckResult((byte) 3);
					judgeTermV308.setTermNo(term.getTermNo().longValue());
					judgeTermV308.setChecked(false);
					// A catalogue entry without a score gives a term with null full and obtained
					// scores. Such terms act as key terms in the save logic.
					judgeTermV308.setTermObtainScore(term.getScore() == null ? null : 0D);
					judgeTermV308.setTermScore(term.getScore() == null ? null : term.getScore().doubleValue());
					return judgeTermV308;
				}).collect(Collectors.toList());
				// If this batch insert fails, the catch rethrows and the record added above is
				// rolled back along with it.
				occupationalSelfJudgeTermV308Service.addBatch(judgeTermV308s);
			}
		} catch (Exception e) {
			// The exception is logged and then rethrown as a RuntimeException, which makes Spring
			// roll back.
			logger.info("创建自查失败!" + e.getMessage());
			throw new RuntimeException(e);
		}
		return selfJudge;
	}

	/**
	 * Returns the latest assessment of the company in the given year with its terms attached, or
	 * null.
	 */
	public CompanyHsePreventionControlSelfJudge getThisYearLatestSelfJudge(Long loginStaffCompanyId, Integer year) {
		CompanyHsePreventionControlSelfJudge selfJudge = dao.getThisYearLatestSelfJudge(loginStaffCompanyId, year);
		if (selfJudge != null) {
			selfJudge.setTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(selfJudge.getId()));
		}
		return selfJudge;
	}

	/**
	 * Summarises each company's assessments updated in the range: the newest status-4 record and
	 * an overall check state.
	 */
	public List<SelfReportCollectVo> getSelfJudgeCollectVosByRangTime(Date beginDate, Date endDate) {
		List<CompanyHsePreventionControlSelfJudge> listAll = this.getAllDataByRangeTime(beginDate, endDate, null);
		// groupingBy needs a non-null cid on each record.
		Map<Long, List<CompanyHsePreventionControlSelfJudge>> map = listAll.stream()
				.collect(Collectors.groupingBy(s -> s.getCid(), Collectors.toList()));
		List<SelfReportCollectVo> results = new ArrayList<>();
		for (Long cid : map.keySet()) {
			SelfReportCollectVo vo = new SelfReportCollectVo();
			vo.setCid(cid);
			// Newest first by updateDate, so findFirst below picks the most recent status-4
			// record.
			List<CompanyHsePreventionControlSelfJudge> everylist = map.get(cid).stream()
					.sorted(Comparator.comparing(CompanyHsePreventionControlSelfJudge::getUpdateDate).reversed())
					.collect(Collectors.toList());
			// 企业整改情况
			List<Byte> statusList = new ArrayList<>();
			// 最新的数据
			CompanyHsePreventionControlSelfJudge reportInfo = everylist.stream().filter(s -> {
				// The status is collected inside the filter, and findFirst stops at the first
				// status 4. The list therefore holds only statuses up to and including the newest
				// approved record. Example: newest first [2, 4, 3] gives [2, 4]; [4, 2] gives [4].
				statusList.add(s.getStatus());
				return Byte.valueOf((byte) 4).equals(s.getStatus());
			}).findFirst().orElse(null);
			if (reportInfo != null) {
				vo.setSelfId(reportInfo.getId());
				if (reportInfo.getJudgeLevel() != null) {
					vo.setJudgeLevel(reportInfo.getJudgeLevel().intValue());
				}
				vo.setJudgeUpdateDate(reportInfo.getUpdateDate());
			}
			// Precedence is 2 gives 0, then 3 gives -1, then 4 gives 1. With [4] the state is 1
			// even if an older record is at 2; with no match the state stays unset.
			if (statusList.contains(Byte.valueOf("2"))) {
				vo.setJudgeCheckState(0);
			} else if (statusList.contains(Byte.valueOf("3"))) {
				vo.setJudgeCheckState(-1);
			} else if (statusList.contains(Byte.valueOf("4"))) {
				vo.setJudgeCheckState(1);
			}
			results.add(vo);
		}
		return results;
	}

	/**
	 * Single-company form of the summary above, with the same early-stopping status collection and
	 * precedence.
	 */
	public SelfReportCollectVo getSelfJudgeCollectVosByRangTimeAndCid(Date beginDate, Date endDate, Long cid) {
		List<CompanyHsePreventionControlSelfJudge> listAll = this.getAllDataByRangeTime(beginDate, endDate, cid);
		SelfReportCollectVo vo = new SelfReportCollectVo();
		vo.setCid(cid);
		// A null cid or no records gives a view with only cid set.
		if (cid == null || listAll == null || listAll.size() == 0) {
			return vo;
		}
		// The sort needs updateDate on every record.
		List<CompanyHsePreventionControlSelfJudge> everylist = listAll.stream()
				.sorted(Comparator.comparing(CompanyHsePreventionControlSelfJudge::getUpdateDate).reversed())
				.collect(Collectors.toList());
		// 企业整改情况
		List<Byte> statusList = new ArrayList<>();
		// 最新的数据
		CompanyHsePreventionControlSelfJudge reportInfo = everylist.stream().filter(s -> {
			// As in the multi-company version, statuses older than the newest status-4 record are
			// not collected.
			statusList.add(s.getStatus());
			return Byte.valueOf((byte) 4).equals(s.getStatus());
		}).findFirst().orElse(null);
		if (reportInfo != null) {
			vo.setSelfId(reportInfo.getId());
			if (reportInfo.getJudgeLevel() != null) {
				vo.setJudgeLevel(reportInfo.getJudgeLevel().intValue());
			}
			vo.setJudgeUpdateDate(reportInfo.getUpdateDate());
		}
		if (statusList.contains(Byte.valueOf("2"))) {
			vo.setJudgeCheckState(0);
		} else if (statusList.contains(Byte.valueOf("3"))) {
			vo.setJudgeCheckState(-1);
		} else if (statusList.contains(Byte.valueOf("4"))) {
			vo.setJudgeCheckState(1);
		}

		return vo;
	}

	/**
	 * Delegates to the mapper.
	 */
	@Override
	public CompanyHsePreventionControlSelfJudge getLatestEntityNoStatusByCid(Long cid) {
		return dao.getLatestEntityNoStatusByCid(cid);
	}

	/**
	 * Detail view like getVoById, but here the rectify and missing counts do not require checked.
	 * It also attaches the previous calendar year's latest assessment and the mapper's last-time
	 * assessment, each with its terms.
	 */
	public CompanyHsePreventionControlSelfJudgeVo getV314VoById(Long id) {
		CompanyHsePreventionControlSelfJudgeVo vo = new CompanyHsePreventionControlSelfJudgeVo();
		vo.setSelfJudge(this.getById(id));
		vo.setTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(id));
		if (vo.getSelfJudge() != null && vo.getSelfJudge().getJudgeLevel() != null) {
			JudgeResultLevelEnum judgeResultLevelEnum = JudgeResultLevelEnum
					.getThisEnumByCode(vo.getSelfJudge().getJudgeLevel().intValue());
			vo.setJudgeLevelName(judgeResultLevelEnum == null ? null : judgeResultLevelEnum.getName());
		}
		// Counters default to zero, as in getVoById, so a view with no terms still shows 0.
		vo.setAbleMissingItemCount(0L);
		vo.setRectifyItemCount(0L);
		vo.setDisableMissingObtainScore(0D);
		vo.setDisableMissingTotalScore(0D);
		if (vo.getTerms() != null && vo.getTerms().size() > 0) {
			List<SelfInspectionTerm> terms = selfInspectionTermService.getListByFlag(1);
			vo.getTerms().stream().forEach(s -> {
				if (s.getCheckResult() != null && s.getCheckResult().byteValue() != 4) {
					vo.setDisableMissingTotalScore(vo.getDisableMissingTotalScore()
							+ (s.getTermScore() == null ? 0D : s.getTermScore()));
					vo.setDisableMissingObtainScore(vo.getDisableMissingObtainScore()
							+ (s.getTermObtainScore() == null ? 0D : s.getTermObtainScore()));
				}
				SelfInspectionTerm t = terms.stream()
						.filter(s1 -> Long.valueOf(s1.getTermNo()).equals(s.getTermNo())).findFirst().orElse(null);
				if (t != null) {
					s.setTermName(t.getTermName());
				}
			});
			// No checked condition here: every term with result 2 or 3 is counted.
			vo.setRectifyItemCount(vo.getTerms().stream().filter(s -> s.getCheckResult() != null
					&& (s.getCheckResult().byteValue() == 2 || s.getCheckResult().byteValue() == 3)).count());
			vo.setAbleMissingItemCount(
					vo.getTerms().stream().filter(s -> s.getCheckResult() != null && s.getCheckResult().byteValue() == 4)
							.count());
			vo.setAbleMissingTerms(vo.getTerms().stream()
					.filter(s -> s.getCheckResult() != null && s.getCheckResult().byteValue() == 4)
					.collect(Collectors.toList()));
			vo.setRectifyTerms(
					vo.getTerms().stream().filter(s -> s.getCheckResult() != null
							&& (s.getCheckResult().byteValue() == 2 || s.getCheckResult().byteValue() == 3))
							.collect(Collectors.toList()));
		}
		if (vo.getSelfJudge() != null) {
			// The range is the first to the last day of the previous calendar year, for the
			// record's own company.
			vo.setLastYearLatestSelfJudge(
					this.getLatestSelfJudgeByDateRange(vo.getSelfJudge().getCid(),
							DateUtils.getYearFirstDay(DateUtils.getThisYear() - 1),
							DateUtils.getYearLastDay(DateUtils.getThisYear() - 1)));
			// Status 4 and this record's id are passed to the mapper along with the company.
			vo.setLastTimeSelfJudge(this.getLastTimeSelfJudgeById(vo.getSelfJudge().getCid(), 4, vo.getSelfJudge().getId()));
		}
		if (vo.getLastYearLatestSelfJudge() != null) {
			vo.setLastYearLatestTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(vo.getLastYearLatestSelfJudge().getId()));
		}
		if (vo.getLastTimeSelfJudge() != null) {
			vo.setLastTimeTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(vo.getLastTimeSelfJudge().getId()));
		}
		return vo;
	}

	/**
	 * Applies a review decision to an assessment. It updates the status and back reason, logs pass
	 * or back, and after approval starts a thread that creates reform items. It returns 1 on an
	 * accepted decision and 0 on a rejected request or a missing record.
	 */
	@Transactional(readOnly = false)
	public int examineAndVerifySelfJudgeById(CompanyHsePreventionControlSelfJudge selfJudge, Long loginUserId,
			String reason, String operater, String companyName) {
		// Status null, 1 or 2 is refused, so this method only writes other statuses such as 3 or
		// 4.
		if (selfJudge == null || selfJudge.getId() == null || Objects.isNull(selfJudge.getStatus())
				|| selfJudge.getStatus() == 1 || selfJudge.getStatus() == 2) {
			return 0;
		}
		CompanyHsePreventionControlSelfJudge dbdata = this.getById(selfJudge.getId());
		if (dbdata == null) {
			logger.warn("自查审核的数据不存在，selfJudge:{}", JSON.toJSONString(selfJudge));
			return 0;
		}
		// A fresh object limits the update to status and back reason. Other fields of the caller's
		// object are not written.
		CompanyHsePreventionControlSelfJudge updateSelfJudge = new CompanyHsePreventionControlSelfJudge();
		updateSelfJudge.setId(selfJudge.getId());
		updateSelfJudge.setStatus(selfJudge.getStatus());
		updateSelfJudge.setBackReasonDetail(selfJudge.getBackReasonDetail());
		boolean addLog = true;
		// Approving a record already at 4 does nothing: no update, no reform thread, no log, yet 1
		// is returned.
		if (Objects.equals(selfJudge.getStatus(), (byte) 4) && Objects.equals(selfJudge.getStatus(), dbdata.getStatus())) {
			addLog = false;
		}
		if (addLog) {
			this.update(updateSelfJudge, loginUserId);
		}
		// 审核通过后为基本符合和不符合的自查项创建整改项
		if (addLog && selfJudge.getStatus() != null && selfJudge.getStatus() == 4) {
			// The thread starts before this method's transaction commits and runs outside it. Its
			// reads may not see this update, and its failures do not affect the return value.
			new Thread(() -> {
				// The thread does nothing once the current time is past the fixed cutoff parsed
				// here.
				if (new Date().getTime() > DateUtils.parseDate("2025-10-01 00:00:00").getTime()) {
					return;
				}
				CompanyHsePreventionControlSelfJudge selfJudgedb = this.getById(selfJudge.getId());
				List<OccupationalSelfJudgeTermV308> termV308s = occupationalSelfJudgeTermV308Service.getListBySelfId(selfJudge.getId());
				// The catalogue supplies the term names used in the reform item names.
				List<SelfInspectionTerm> terms = selfInspectionTermService.getListByFlag(1);
				termV308s = termV308s.stream().filter(s -> {
					SelfInspectionTerm t = terms.stream()
							.filter(s1 -> Long.valueOf(s1.getTermNo()).equals(s.getTermNo())).findFirst()
							.orElse(null);
					if (t != null) {
						s.setTermName(t.getTermName());
					}
					// Term 6 is excluded, and only results 3 and 2 produce reform items.
					return s.getTermNo() != 6 && (s.getCheckResult() == 3 || s.getCheckResult() == 2);
				}).collect(Collectors.toList());
				// Example: term 8 with result 2 gives the name "8-<term name>-<basic-conformity
				// text>" with generation source DETECTION.
				List<ReformAddParam> refromList = termV308s.stream().map(s -> {
					String result = "不符合要求";
					if (s.getCheckResult() == 2) {
						result = "基本符合";
					}
					// Terms 3, 4, 5, 8, 12, 16, 17 and 19 have their own source. Any other term
					// keeps ZRZC.
					ReformGenerationSourceEnum sourceEnum = ReformGenerationSourceEnum.ZRZC;
					if (s.getTermNo() == 3) {
						sourceEnum = ReformGenerationSourceEnum.ARCHIVES;
					}
					if (s.getTermNo() == 4) {
						sourceEnum = ReformGenerationSourceEnum.DECLARE;
					}
					if (s.getTermNo() == 5) {
						sourceEnum = ReformGenerationSourceEnum.THREE_TIME;
					}
					if (s.getTermNo() == 8) {
						sourceEnum = ReformGenerationSourceEnum.DETECTION;
					}
					if (s.getTermNo() == 12) {
						sourceEnum = ReformGenerationSourceEnum.PROTECTION;
					}
					if (s.getTermNo() == 16) {
						sourceEnum = ReformGenerationSourceEnum.WARNING_SIGNS;
					}
					if (s.getTermNo() == 17) {
						sourceEnum = ReformGenerationSourceEnum.TRAIN;
					}
					if (s.getTermNo() == 19) {
						sourceEnum = ReformGenerationSourceEnum.TJ;
					}
					// The company id comes from the caller's object, while the finder name comes
					// from the reloaded record.
					ReformAddParam addParam = new ReformAddParam();
					addParam.setCid(selfJudge.getCid());
					addParam.setFinderName(selfJudgedb.getSelfStaffName());
					addParam.setName(
							s.getTermNo() + "-" + s.getTermName() + "-" + result);
					addParam.setReformItemSource(ReformSourceLiteEnum.FZZRZC.getValue());
					addParam.setReformItemSourceId(selfJudge.getId());
					addParam.setGenerationSource(sourceEnum.getValue());
					return addParam;
				}).collect(Collectors.toList());
				// All items are handed over in one call.
				itemBasicNewService.generateReform(refromList);
			}).start();
		}
		if (addLog) {
			// The status is pass for 4 and back for any other accepted status.
			workOperateLogService.addOperateLog(selfJudge.getId(), WorkOperateLogEnum.Responsibility.getTypeVal(),
					reason, loginUserId, operater, Objects.equals(selfJudge.getStatus(), (byte) 4) ? WorkOperateLogStatusEnum.pass : WorkOperateLogStatusEnum.back,
					companyName);
		}
		return 1;
	}

	/**
	 * Creates a non-annual assessment (selfFromYear 2) with a full set of term rows, and links the
	 * given report to it. Any other input, or a record that already has an id, is returned
	 * unchanged.
	 */
	@Transactional(readOnly = false)
	public CompanyHsePreventionControlSelfJudge addChangeTypeSelfJudge(CompanyHsePreventionControlSelfJudge selfJudge,
			Long reportId, Long loginStaffCompanyId, Long loginStaffId) {
		if (selfJudge.getId() == null && Byte.valueOf("2").equals(selfJudge.getSelfFromYear())) {
			// Unlike addThisYearSelfJudge, no existing-record check is made and no cidYear is set,
			// so the same company can have several of these in a year.
			int year = DateUtils.getThisYear();
			selfJudge.setCid(loginStaffCompanyId);
			selfJudge.setYear((long) year);
			selfJudge.setSelfTime(new Date());
			selfJudge.setStatus((byte) 1);
			selfJudge.setDataSource((byte) 1);
			selfJudge.setIsValid(true);
			// 创建自查,创建自查和自查项
			selfJudge = this.add(selfJudge, loginStaffId, loginStaffCompanyId);
			// Terms are seeded from the catalogue at result 3. The checked flag is left unset
			// here.
			List<SelfInspectionTerm> terms = this.selfInspectionTermService.getListByFlag(1);
			CompanyHsePreventionControlSelfJudge finalSelfJudge = selfJudge;
			List<OccupationalSelfJudgeTermV308> judgeTermV308s = terms.stream().map(term -> {
				OccupationalSelfJudgeTermV308 judgeTermV308 = new OccupationalSelfJudgeTermV308();
				judgeTermV308.setSelfId(finalSelfJudge.getId());
				judgeTermV308.setCreateBy(loginStaffId);
				judgeTermV308.setCreateDate(new Date());
				judgeTermV308.setUpdateBy(loginStaffId);
				judgeTermV308.setUpdateDate(new Date());
				judgeTermV308.setIsValid(true);
				judgeTermV308.setCheckResult((byte) 3);
				judgeTermV308.setTermNo(term.getTermNo().longValue());
				judgeTermV308.setTermObtainScore(term.getScore() == null ? null : 0D);
				judgeTermV308.setTermScore(term.getScore() == null ? null : term.getScore().doubleValue());
				return judgeTermV308;
			}).collect(Collectors.toList());
			// The terms are inserted before the report link, in the same transaction.
			occupationalSelfJudgeTermV308Service.addBatch(judgeTermV308s);
			// 关联自查报告
			if (reportId != null) {
				// Only the report's selfReportId is set, pointing the report at the new record.
				SelfInspectionRiskAssessmentReportInfo reportInfo = new SelfInspectionRiskAssessmentReportInfo();
				reportInfo.setId(reportId);
				reportInfo.setSelfReportId(selfJudge.getId());
				selfInspectionRiskAssessmentReportInfoService.update(reportInfo, loginStaffId);
			}
		}
		return selfJudge;
	}

	/**
	 * Returns valid records by id. Empty or null input, or no match, gives an empty map.
	 */
	@Override
	public Map<Long, CompanyHsePreventionControlSelfJudge> queryByIds(List<Long> selfIds) {
		if (selfIds == null || selfIds.isEmpty()) {
			return new HashMap<>();
		}
		Example example = new Example(CompanyHsePreventionControlSelfJudge.class);
		// Invalid records are left out, so their ids are absent from the map.
		example.createCriteria().andEqualTo("isValid", Boolean.valueOf(true)).andIn("id", selfIds);
		List<CompanyHsePreventionControlSelfJudge> list = dao.selectByExample(example);
		if (list == null || list.isEmpty()) {
			return new HashMap<>();
		}
		// Ids are primary keys, so toMap meets no duplicate keys.
		return list.stream().collect(Collectors.toMap(CompanyHsePreventionControlSelfJudge::getId, s -> s));
	}

	/**
	 * Delegates to the mapper with company, status and the id to compare against.
	 */
	private CompanyHsePreventionControlSelfJudge getLastTimeSelfJudgeById(Long cid, Integer status, Long id) {
		return dao.getLastTimeSelfJudgeById(cid, status, id);
	}

	private List<CompanyHsePreventionControlSelfJudge> getAllDataByRangeTime(Date beginDate, Date endDate, Long cid) {
		// SQL BETWEEN includes both ends of the range.
		Example example = new Example(CompanyHsePreventionControlSelfJudge.class);
		example.createCriteria().andBetween("updateDate", beginDate, endDate).andEqualTo("cid", cid).andEqualTo("isValid",
				true);
		return dao.selectByExample(example);
	}

	private CompanyHsePreventionControlSelfJudge getThisYearSelfJudgeByCid(int year, Long cid) {
		// selfFromYear 1 marks the annual records that addThisYearSelfJudge creates.
		Example example = new Example(CompanyHsePreventionControlSelfJudge.class);
		example.createCriteria().andEqualTo("cid", cid).andEqualTo("selfFromYear", 1).andEqualTo("year", (long) year)
				.andEqualTo("isValid", true);
		List<CompanyHsePreventionControlSelfJudge> list = dao.selectByExample(example);
		if (list == null || list.isEmpty()) {
			return null;
		}
		// If several match, the first in query order is returned.
		return list.get(0);
	}

	/**
	 * 项数据处理一致性
	 * 
	 */
	private void termUniformityHandleV313(Map<Long, Map<Long, Boolean>> cidMap) {
		// For each company, overwrites the seeded flags of the terms that company data can decide.
		// Terms with no rule here (for example 4, 7, 9, 10) keep the seeded true.
		for (Long cid : cidMap.keySet()) {
			Map<Long, Boolean> termsMap = cidMap.get(cid);
			// 第一项
			int msInfoCountHasFile = judgeEhsService.getMsInfoCountHasFile(cid);
			// Term 1 is true only when both counts are above zero.
			int msPohopCount = judgeEhsService.getMsPohopCount(cid);
			termsMap.put(1L, msInfoCountHasFile > 0 && msPohopCount > 0);
			// 第二项
			SysFileModel establishFile = judgeEhsService.getEstablishFile(cid);
			// A missing file is replaced by an empty one so the id check below yields false
			// instead of failing.
			if (establishFile == null) {
				establishFile = new SysFileModel();
			}
			FunOrganManagerInfo funOrganMangerInfo = judgeEhsService.getFunOrganMangerInfo(cid);
			// Term 2 also needs the manager info to report an employment file. That info object is
			// read without a null check.
			termsMap.put(2L, (establishFile.getId() != null && funOrganMangerInfo.isHasEmployFile()));
			// 第三项
			Map<Integer, Integer> archiveStatusMap = liteArchiveService.getArchiveStatus(cid,
					"" + Calendar.getInstance().get(Calendar.YEAR));
			// Term 3 is true when exactly six archive statuses equal 3. Five or seven gives false.
			termsMap.put(3L,
					archiveStatusMap.values().stream().filter(s -> s == 3).collect(Collectors.toList()).size() == 6);
			// 第五项
			List<ThirdTimeInfo> thirdTimeInfo = judgeEhsService.getThirdTimeInfo(cid);
			// Term 5 is true when at least one entry is returned.
			termsMap.put(5L, thirdTimeInfo != null && thirdTimeInfo.size() > 0);
			// 第六项
			LastHarmFactorTestInfo lastHarmFactorInfo = judgeEhsService.getLastHarmFactorInfo(cid);
			// Term 6 is true when no test is on record or the last one had zero non-conforming
			// results.
			termsMap.put(6L, (lastHarmFactorInfo == null || lastHarmFactorInfo.getInconformityNum() == 0));
			// 第八项
			boolean isFinishedHarmFactorRegularCheck = judgeEhsService.isFinishedHarmFactorRegularCheck(cid,
					Calendar.getInstance().get(Calendar.YEAR));
			// Term 8 depends on a regular check in the current calendar year.
			termsMap.put(8L, isFinishedHarmFactorRegularCheck);
			companyProvideByHSEService.getCompanyById(cid);
			// 第十一项
			int deviceOccupationalDiseaseNum = judgeEhsService.getDeviceOccupationalDiseaseNum(cid);
			// Term 11 is true for one or more devices.
			termsMap.put(11L, deviceOccupationalDiseaseNum > 0);
			// 第十二项
			ShieldSendInfo shieldSendInfo = judgeEhsService.getShieldSendInfo(cid);
			// Term 12 is true when protective equipment was issued or any purchase exists. The
			// issue info is read without a null check.
			List<ShieldPurchase> shieldPurchaseList = judgeEhsService.getShieldPurchaseList(cid);
			// 有配备或者采购
			termsMap.put(12L,
					shieldSendInfo.getSendNum() > 0 || (shieldPurchaseList != null && shieldPurchaseList.size() > 0));
			// 第十五项
			ContractInformInfo contractInformInfo = judgeEhsService.getContractInformInfo(cid);
			// Term 15 is true with one or more informed contracts.
			termsMap.put(15L, contractInformInfo != null && contractInformInfo.getInformNum() > 0);
			// 第十七项
			TrainCertificateInfo trainCertificateInfo = judgeEhsService.getTrainCertificateInfo(cid);
			// Term 17 is true with one or more training certificates.
			termsMap.put(17L, trainCertificateInfo != null && trainCertificateInfo.getEhsTrainCertificateNum() > 0);
			// 第十九项
			PhcCheckInfo phcCheckInfo = judgeEhsService.getPhcCheckInfo(cid);
			int phcCheckNumJobing = judgeEhsService.getPhcCheckNumJobing(cid);
			// Term 19 is true if any pre-job, leaving-job or on-the-job check exists.
			termsMap.put(19L, phcCheckInfo.getPhcCheckNumPreJob() > 0 || phcCheckInfo.getPhcCheckNumLeftJob() > 0
					|| phcCheckNumJobing > 0);
			// 第二十项
			int undealAbnormalCount = phcPhysicalCheckTipService.undealAbnormalCount(cid);
			// Term 20 is true only with no unhandled abnormal results.
			termsMap.put(20L, undealAbnormalCount == 0);
			// 第二十二项
			int occupationalDiseasesNum = judgeEhsService.getOccupationalDiseasesNum(cid);
			// Term 22 is true only with no occupational disease cases.
			termsMap.put(22L, occupationalDiseasesNum == 0);
		}
	}

	/**
	 * Sets the company's reliability flag from its latest approved assessment and the outside
	 * counts. With no status-4 assessment nothing is written.
	 */
	public void unreliableCompanyJudge(Long cid,Long loginStaffId) {
		CompanyHsePreventionControlSelfJudge selfJudge = dao.getLastTimeSelfJudgeByCidAndStatus(cid, (byte) 4);
		if(selfJudge == null){
			return;
		}
		// A positive count means checks or law records were found for the company.
		int result = getCountForSettingCheckResult(cid);
		CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(cid);
		if(result > 0) {
			// The view is built only to get the terms, including term 22.
			CompanyHsePreventionControlSelfJudgeVo vo = this.getVoById(selfJudge.getId());
			vo.getTerms().stream().forEach(s->{
				// Term 22 with any result other than 3 marks the company unreliable. If no such
				// term exists, the company object is written back as it was read.
				if(s.getTermNo() == 22 && s.getCheckResult() != 3){
					company.setIsReliable(Global.FALSE);
				}
			});
		}else{
			// A zero count makes the company reliable regardless of its terms.
			company.setIsReliable(Global.TRUE);
		}
		companyProvideByHSEService.updateCompanyBaseInfoModel(company,loginStaffId);
	}

	/**
	 * 根据过滤条件获取条数
	 * 
	 * @param cid
	 * @return
	 */
	public int getCountForSettingCheckResult(Long cid) {
		// A null company id counts as zero without calling either service.
		if(cid == null){
			return 0;
		}
		PhcThirdOccupationalDiseaserParamVo paramVo = new PhcThirdOccupationalDiseaserParamVo();
		settingQueryParam(cid,paramVo);
		int checkNum = supervisePhcPhysicalOdService.getCheckNum(paramVo);
		// The second count is for the previous calendar year.
		int count = supervisionLawService.getCountByCidAndYear(cid, LocalDateTime.now().getYear()-1);
		return checkNum+count;
	}

	/**
	 * Fills the query with a date window from the start of two years ago to the last day of last
	 * year, plus the company id and report status 9.
	 */
	private void settingQueryParam(Long cid, PhcThirdOccupationalDiseaserParamVo paramVo) {
		Calendar calendar = Calendar.getInstance();
		int beYear = calendar.get(Calendar.YEAR)-2;
		int yeYear =  calendar.get(Calendar.YEAR)-1;
		// After clear, setting only YEAR leaves 1 January at 00:00 of that year.
		calendar.clear();
		calendar.set(Calendar.YEAR,beYear);
		paramVo.setBeginTime(calendar.getTime());
		calendar.clear();
		calendar.set(Calendar.YEAR,yeYear);
		// roll changes the day of the year without changing the year, so from 1 January it moves
		// to 31 December of the same year, at 00:00.
		calendar.roll(Calendar.DAY_OF_YEAR,-1);
		paramVo.setEndTime(calendar.getTime());
		paramVo.setCid(cid);
		paramVo.setReportStatus((byte) 9);
	}

	/**
	 * Picks one fixed record among those in statuses 1 to 3, scales its first two terms by 0.75
	 * and recomputes its total score and level. The results are logged and kept in local lists.
	 */
	@Transactional(readOnly = false)
	public String editToBeReviewedInfo() {
		List<Byte> statusList = new ArrayList<>();
		statusList.add((byte)1);
		statusList.add((byte)2);
		statusList.add((byte)3);
		Example example = new Example(CompanyHsePreventionControlSelfJudge.class);
		// The id filter limits the result to at most one record.
		example.createCriteria().andIn("status",statusList).andEqualTo("isValid",true).andEqualTo("id",3486497776731136L);
		List<CompanyHsePreventionControlSelfJudge> selfJudgeList = dao.selectByExample(example);
		List<CompanyHsePreventionControlSelfJudge> newSelfJudgeList = new ArrayList<>();
		List<OccupationalSelfJudgeTermV308> newTermList = new ArrayList<>();
		for (CompanyHsePreventionControlSelfJudge selfJudge : selfJudgeList) {
			logger.info("修改前id:{},totalScore:{},level:{}",selfJudge.getId(),selfJudge.getTotalScore(), selfJudge.getJudgeLevel());
			selfJudge.setTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(selfJudge.getId()));
			// The first two loaded terms are set to 20 before sorting, so after scaling they can
			// hold 15.
			selfJudgeList.get(0).getTerms().get(0).setTermObtainScore(20D);
			selfJudgeList.get(0).getTerms().get(1).setTermObtainScore(20D);
			selfJudgeList.get(0).getTerms().get(0).setTermScore(20D);
			selfJudgeList.get(0).getTerms().get(1).setTermScore(20D);
			if(CollectionUtils.isNotEmpty(selfJudge.getTerms())){
				// Sorting by term number decides which two terms are scaled.
				selfJudge.getTerms().sort(Comparator.comparing(OccupationalSelfJudgeTermV308::getTermNo));
				// Scores are multiplied by 0.75, for example 20 gives 15.0. The string round trip
				// only converts back to Double.
				selfJudge.getTerms().get(0).setTermScore(new Double(Double.parseDouble(selfJudge.getTerms().get(0).getTermScore() *0.75+"")));
				selfJudge.getTerms().get(1).setTermScore(new Double(Double.parseDouble(selfJudge.getTerms().get(1).getTermScore() *0.75+"")));
				selfJudge.getTerms().get(0).setTermObtainScore(new Double(Double.parseDouble(selfJudge.getTerms().get(0).getTermObtainScore().doubleValue() *0.75+"")));
				selfJudge.getTerms().get(1).setTermObtainScore(new Double(Double.parseDouble(selfJudge.getTerms().get(1).getTermObtainScore().doubleValue() *0.75+"")));
				double totalScore = 0.0;
				double obtainScore = 0.0;
				for (OccupationalSelfJudgeTermV308 term : selfJudge.getTerms()) {
					// Terms without a full score and terms marked 4 are left out of both sums.
					if(!Objects.isNull(term.getTermScore()) && term.getCheckResult()!= 4){
						totalScore += term.getTermScore();
						obtainScore += term.getTermObtainScore();
					}
				}
				BigDecimal  bigDecimal = new BigDecimal(obtainScore * 100/totalScore);
				// HALF_UP to one decimal place, for example 63.75 gives "63.8".
				String s = bigDecimal.setScale(1,BigDecimal.ROUND_HALF_UP).toString();
				selfJudge.setTotalScore(s);
				//重新判定评级
				if(this.isBest(selfJudge.getCid())){
					// An isBest company gets level 1 whatever the new score.
					selfJudge.setJudgeLevel(1L);
				}else{
					selfJudge.setJudgeLevel(JudgeResultLevelEnum
							.getThisEnumByScore(StringUtils.isNumber(selfJudge.getTotalScore())
									? Double.valueOf(selfJudge.getTotalScore())
									: 0).getCode()
							.longValue());
				}
				logger.info("修改后id:{},totalScore:{},level:{}",selfJudge.getId(),selfJudge.getTotalScore(),selfJudge.getJudgeLevel());
				newSelfJudgeList.add(selfJudge);
				newTermList.add(selfJudge.getTerms().get(0));
				newTermList.add(selfJudge.getTerms().get(1));
			}
		}
		return "success";
	}

	/**
	 * Returns false only when selfTime is before the fixed instant parsed below. Otherwise,
	 * including when parsing fails, it returns true.
	 */
	public boolean isNewRule(Date selfTime) {
		boolean isNewRule = true;
		try {
			DateFormat dateFormat2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// SimpleDateFormat is lenient by default, so the single-digit month and day still
			// parse.
			Date date = dateFormat2.parse("2022-11-1 00:00:00");
			if(date.after(selfTime)){
				isNewRule = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}finally {
			// The return in finally sets the result on every path, including after the caught
			// parse error.
			return isNewRule;
		}
	}
}
