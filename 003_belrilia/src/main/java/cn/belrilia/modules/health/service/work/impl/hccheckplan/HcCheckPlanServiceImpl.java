/*
 * Implements the harm-factor check plan service, which is exposed over Dubbo. It creates, submits,
 * stops and voids check plans, fills list rows with display names and period strings, and turns
 * measured results into pass rates and yearly max/min/average figures. Plan rows are written
 * through the inherited base service and the mapper. Status changes are also passed on to the
 * core-work correlation service, reform items and result reports. List methods share one order:
 * start PageHelper paging and the data-scope filter, run one mapper query, then fill each row with
 * type, org and manager names and a "<begin>至<end>" text. Dashboard methods capture one DataScope
 * and apply it again before each later query.
 */
package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckPlanMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckTypeMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.SelectNoAccordCheckDataMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultReport;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.entity.work.hccheckplan.SelectNoAccordCheckData;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckServiceTypeEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.impl.company.CompanyBaseInfoServiceImpl;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaSourceService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultReportService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckThirdOrgService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlanQueryParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckThirdOrg;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanFirstPageVo;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultDataPublicVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HarmCheckRateVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckAttachment;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckEvaluateOrCheckFileVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckEvaluateReportVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckPointMapVo;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcQuarterEnum;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.vo.summary.HcCheckPlanSummaryVo;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHarmConcentrationForWorkEveryYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcResultCertificateVo;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import java.time.LocalDateTime;
import java.util.LinkedList;
import org.apache.commons.collections.CollectionUtils;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHighTemperatureV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckBiologicalConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckBiologicalConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckChemicalConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckChemicalConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectMicrowaveradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectPowerfrequencyConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectUltravioletlightConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckDustConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckDustConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHandtransmittedConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHighFrequencyConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHightemperatureConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckIonizingradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckLaserradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckNoiseConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckUltrahighfrequencyradiationConcentrationVo;
import java.util.Collections;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectChemicalV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectNoiseV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectBiologicalFactorV;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.entity.base.company.CompanyBaseInfo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageParamVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountInfoVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountVo;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountMonthVo;
import com.alibaba.fastjson.JSONArray;
import org.apache.commons.lang.StringEscapeUtils;

@DubboService
@Transactional(readOnly = true)
public class HcCheckPlanServiceImpl extends BaseServiceImpl<HcCheckPlanMapper, HcCheckPlan> implements
		IHcCheckPlanService {

	/**
	 * Supplies the collected-result rows for each category (laser, noise, dust and so on) that the
	 * yearly concentration methods summarise.
	 */
	@Autowired
	private IHcCheckResultCollectDataService hcCheckResultCollectDataService;

	/**
	 * Resolves a plan's checkType id to the HcCheckType whose name is shown in lists and exports.
	 * When the type is missing, the name already on the row stays as it is.
	 */
	@Autowired
	private IHcCheckTypeService hcCheckTypeService;

	/**
	 * Remote file service. It turns the comma-separated file-id strings stored on a plan into file
	 * names, URLs and attachment objects, either one id at a time or as a batch.
	 */
	@DubboReference
	private ISysFileProvideService sysFileService;

	/**
	 * Looks up harm factors by id or by param code. The result gives display names and the param
	 * code that decides a result's collect category.
	 */
	@Autowired
	private IOccupationalRiskFactorsService occupationalRiskFactorsService;

	@Autowired
	HcCheckTypeMapper hcCheckTypeMapper;

	/**
	 * Used directly for the custom list, count and statistics queries. The inherited dao is also
	 * used, in the count-by-year methods near the end.
	 */
	@Autowired
	HcCheckPlanMapper hcCheckPlanMapper;

	/**
	 * Remote company provider pinned to interface version 1.0.0. Its area id is compared with the
	 * local company copy when a third-party plan is submitted.
	 */
	@DubboReference(version = "1.0.0")
	ICompanyProvideByHSEService companyProvideByHSEService;

	@Autowired
	private ICompanyOrganizationService companyOrganizationService;

	/**
	 * Reform items that check plans create, retest or restore, depending on the plan's lifecycle
	 * step.
	 */
	@Autowired
	private IReformItemBasicService reformItemBasicService;
	
	/**
	 * Maps rows that link selected non-conforming check data, grouped by batch, to a reform item.
	 * These rows are stamped when a reform item is saved and deleted when it is removed.
	 */
	@Autowired
	private SelectNoAccordCheckDataMapper selectNoAccordCheckDataMapper;

	/**
	 * Staff-name lookups for manager columns. Lists and exports use different variants: plain
	 * name, name including deleted staff, or name with org.
	 */
	@Autowired
	private IStaffInfoService staffInfoService;

	/**
	 * Counts all result points and non-conforming result points per plan. These counts are the
	 * inputs to the pass-rate strings built in this class.
	 */
	@Autowired
	private HcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;

	/**
	 * Creates a result report when a plan is first submitted in status 2. Also counts pending and
	 * in-progress reports for the dashboards.
	 */
	@Autowired
	private IHcCheckResultReportService hcCheckResultReportService;

	/**
	 * Core-work correlation service. It receives start, complete, delete, to-do and reminder calls
	 * so other modules can follow a plan's progress.
	 */
	@Autowired
	private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

	/**
	 * Harm-factor work service: work-post harm lists, in-progress plan links, relation saves and
	 * the underway total on the dashboards.
	 */
	@Autowired
	private IHarmfactorWorkService harmfactorWorkService;

	@Autowired
	private IHarmfactorAreaSourceService harmfactorAreaService;

	/**
	 * Issues business numbers for plans created by the yearly-plan sync.
	 */
	@Autowired
	private IBusinessNoService businessNoService;

	/**
	 * Concrete implementation injected by its class. It reads and updates the local company record
	 * during third-party plan submission.
	 */
	@Autowired
	private CompanyBaseInfoServiceImpl companyBaseInfoServiceImpl;
	
	/**
	 * Resolves third-party organisation names for plans whose data source is 2 or 3.
	 */
	@Autowired
	private IHcCheckThirdOrgService hcCheckThirdOrgService;

	/** 第三方接口调用 */
	@DubboReference
	private ICheckPlanService checkPlanService;



	/***
	 * 检测计划提交，检测完成也在这里提交
	 */
	@Transactional(readOnly = false)
	public HcCheckPlan addHcCheckPlanSubmit(HcCheckPlan hc, Long loginStaffId, Long cid,Long orgId) {
		// A null id returns null at once. Otherwise the stored copy is loaded first, because later
		// branches read its checkDataSource rather than the submitted one. The order matters.
		// Blank defaults and result-report creation happen before update, so the isResultReport
		// flag is written in that same update. After that come reform retests, core-work start and
		// complete calls, the to-do entry and plan completion, each chosen by the new status and
		// by fromBusinessType.
		if (hc.getId() == null)
			return null;
		HcCheckPlan fromData = getById(hc.getId());
		// For stored data source 1 or 4, a null map-file list is turned into an empty string. The
		// update then carries an explicit empty value instead of null.
		if (hc.getCheckPointMapFileIds() == null && fromData.getCheckDataSource() != null
				&& (fromData.getCheckDataSource().byteValue() == 1 || fromData.getCheckDataSource().byteValue() == 4))
			hc.setCheckPointMapFileIds("");

		// The same null-to-empty rule is applied to certificate file ids, whatever the data
		// source.
		if (hc.getCheckResultCertificateFileIds() == null)
			hc.setCheckResultCertificateFileIds("");

		if (hc.getId() != null) {
			//状态为已发布，且之前为未创建检测报告的，需要新增检测报告
			if(hc.getStatus().byteValue() == 2 && (hc.getIsResultReport() == null || !hc.getIsResultReport())) {
				hc.setIsResultReport(Global.TRUE);
				HcCheckResultReport report = new HcCheckResultReport();
				report.setHcId(hc.getId());
				report.setStatus((byte)0);
				report.setOrgId(orgId);
				hcCheckResultReportService.add(report, loginStaffId, cid);
			}

			// Persists the plan only after the report flag above has been set on it.
			update(hc, loginStaffId);
		} else {
			hc.setIsResultReport(Global.FALSE);
			if(hc.getStatus().byteValue() == 2 && !hc.getIsResultReport()) {
				hc.setIsResultReport(Global.TRUE);
				HcCheckResultReport report = new HcCheckResultReport();
				report.setHcId(hc.getId());
				report.setStatus((byte)0);
				report.setOrgId(orgId);
				hcCheckResultReportService.add(report, loginStaffId, cid);
			}
			add(hc, loginStaffId, cid);
		}
		// Plan type 3 carries a comma-separated reformItemIds string such as "11,12". Each part is
		// parsed with Long.valueOf, so a non-numeric part throws NumberFormatException. Each
		// parsed id is then passed to reformItemRetest with the current staff id.
		if (hc.getCheckPlanType() != null && hc.getCheckPlanType() == 3
				&& StringUtils.isNotEmpty(hc.getReformItemIds())) {
			String[] reformIdStrs = hc.getReformItemIds().split(",");
			Long[] reformIds = new Long[reformIdStrs.length];
			for (int i = 0; i < reformIdStrs.length; i++) {
				reformIds[i] = Long.valueOf(reformIdStrs[i]);
				reformItemBasicService.reformItemRetest(reformIds[i], loginStaffId);
			}
		}
		// 核心流程联动，初始化检测计划对应核心流程状态
		// 启动
		if (hc.getStatus() == HcCheckPlanStatusEnum.CHECKING.getCode() && hc.getFromBusinessType() != null) {
			// Entering CHECKING with a known source module starts the linked core-work record.
			// Accident management passes no related ids. Evaluate and three-simultaneity pass
			// fromBusinessId as the single related id.
			if (hc.getFromBusinessType().byteValue() == CoreWorkEnum.accidentManement.getValue().byteValue()) {
				sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.harmfactorTest, CoreWorkEnum.accidentManement,
						hc.getId(), loginStaffId, cid, null);
			}
			if (hc.getFromBusinessType().byteValue() == CoreWorkEnum.evaluate.getValue().byteValue()) {
				sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.harmfactorTest, CoreWorkEnum.evaluate,
						hc.getId(), loginStaffId, cid, new Long[] { hc.getFromBusinessId() });
			}
			// A reform retest starts one reformManagement link with all parsed reform ids at once.
			// It does not depend on the source module, but it still runs only inside this block,
			// which needs fromBusinessType to be non-null.
			if (hc.getCheckPlanType() != null && hc.getCheckPlanType() == 3
					&& StringUtils.isNotEmpty(hc.getReformItemIds())) {
				String[] reformIdStrs = hc.getReformItemIds().split(",");
				Long[] reformIds = new Long[reformIdStrs.length];
				for (int i = 0; i < reformIdStrs.length; i++) {
					reformIds[i] = Long.valueOf(reformIdStrs[i]);
				}
				sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.harmfactorTest, CoreWorkEnum.reformManagement,
						hc.getId(), loginStaffId, cid, reformIds);
			}
			if (hc.getFromBusinessType().byteValue() == CoreWorkEnum.threeSimultaneityManagement.getValue().byteValue()) {
				sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.harmfactorTest,
						CoreWorkEnum.threeSimultaneityManagement, hc.getId(), loginStaffId, cid,
						new Long[] { hc.getFromBusinessId() });
			}

		}
		// 完成
		if (hc.getStatus() == HcCheckPlanStatusEnum.CHECKED.getCode() && hc.getFromBusinessType() != null) {
			// Mirror of the start block: reaching CHECKED completes the same links, using the same
			// related-id rules for each source module.
			if (hc.getFromBusinessType().byteValue() == CoreWorkEnum.accidentManement.getValue().byteValue()) {
				sysCoreWorkModuleCorrelationService.businessComplete(CoreWorkEnum.harmfactorTest,
						CoreWorkEnum.accidentManement, hc.getId(), loginStaffId, cid, null);
			}
			if (hc.getFromBusinessType().byteValue() == CoreWorkEnum.evaluate.getValue().byteValue()) {
				sysCoreWorkModuleCorrelationService.businessComplete(CoreWorkEnum.harmfactorTest, CoreWorkEnum.evaluate,
						hc.getId(), loginStaffId, cid, new Long[] { hc.getFromBusinessId() });
			}
			if (hc.getCheckPlanType() != null && hc.getCheckPlanType() == 3
					&& StringUtils.isNotEmpty(hc.getReformItemIds())) {
				String[] reformIdStrs = hc.getReformItemIds().split(",");
				Long[] reformIds = new Long[reformIdStrs.length];
				for (int i = 0; i < reformIdStrs.length; i++) {
					reformIds[i] = Long.valueOf(reformIdStrs[i]);
				}
				sysCoreWorkModuleCorrelationService.businessComplete(CoreWorkEnum.harmfactorTest,
						CoreWorkEnum.reformManagement, hc.getId(), loginStaffId, cid, reformIds);
			}
			if (hc.getFromBusinessType().byteValue() == CoreWorkEnum.threeSimultaneityManagement.getValue().byteValue()) {
				sysCoreWorkModuleCorrelationService.businessComplete(CoreWorkEnum.harmfactorTest,
						CoreWorkEnum.threeSimultaneityManagement, hc.getId(), loginStaffId, cid,
						new Long[] { hc.getFromBusinessId() });
			}

		}
		// 作废
		if (hc.getStatus() == HcCheckPlanStatusEnum.NULLIFY.getCode() && hc.getFromBusinessType() != null) {
			if (hc.getFromBusinessType().byteValue() == CoreWorkEnum.accidentManement.getValue().byteValue()) {
			}
			if (hc.getCheckPlanType() != null && hc.getCheckPlanType() == 3
					&& StringUtils.isNotEmpty(hc.getReformItemIds())) {
				String[] reformIdStrs = hc.getReformItemIds().split(",");
				Long[] reformIds = new Long[reformIdStrs.length];
				for (int i = 0; i < reformIdStrs.length; i++) {
					reformIds[i] = Long.valueOf(reformIdStrs[i]);
				}
			}
			if (hc.getFromBusinessType().byteValue() == CoreWorkEnum.threeSimultaneityManagement.getValue().byteValue()) {
			}
		}
		// 新增核心工作流程待办
		if (hc.getStatus() == HcCheckPlanStatusEnum.CHECKED.getCode())
			sysCoreWorkModuleCorrelationService.addHarmFactorManagerTodolistInfo(CoreWorkEnum.harmfactorTest,
					hc.getId(), hc.getCheckWorkName(), loginStaffId, cid);
		// 数据来源为2或3的检测计划完成时，完成对应的核心工作
		if (hc.getStatus() == HcCheckPlanStatusEnum.CHECKED.getCode() && fromData.getCheckDataSource() != null
				&& (fromData.getCheckDataSource().byteValue() == 2 || fromData.getCheckDataSource().byteValue() == 3)) {
			// Besides the to-do item added above for every CHECKED submission, plans whose stored
			// data source is 2 or 3 also complete a harmfactorTest-to-harmfactorTest record. The
			// business id is null and the plan id goes in the related-id array.
			sysCoreWorkModuleCorrelationService.businessComplete(CoreWorkEnum.harmfactorTest,
					CoreWorkEnum.harmfactorTest, null, loginStaffId, cid, new Long[] { hc.getId() });
		}

		// 核心工作完成检测计划时候工作检测
		if (hc.getStatus() == HcCheckPlanStatusEnum.CHECKED.getCode()) {
			// Logs the company, plan and staff ids at error level just before the plan-completion
			// call, so every completion leaves a line in the error log.
			logger.error("华东cid==" + cid + "华东hcId==" + hc.getId() + "loginStaffId==" + loginStaffId);
			// Called last among the completion steps, after the to-do item and the completion
			// based on data source, and named after the plan's work name.
			sysCoreWorkModuleCorrelationService.businessCompletePlan(CoreWorkEnum.harmfactorTest, hc.getId(),
					loginStaffId, cid, hc.getCheckWorkName());
		}
		// Returns the object that was passed in, carrying the defaults and report flag set above.
		// It is not a fresh read from the database.
		return hc;
	}

	/** 编辑管理员上传资料，修改监测计划信息 */
	@Transactional(readOnly = false)
	public HcCheckPlan editHcCheckPlanSubmitAdmin(HcCheckPlan hc, Long loginStaffId, Long cid) {
		// Admin edit. Any of the five file and report-name fields that arrives null becomes an
		// empty string before update, so those columns receive empty strings rather than null.
		// Other fields go through unchanged.
		if (hc.getCheckPointMapFileIds() == null)
			hc.setCheckPointMapFileIds("");

		if (hc.getCheckResultCertificateFileIds() == null)
			hc.setCheckResultCertificateFileIds("");

		if (hc.getCheckReportName() == null)
			hc.setCheckReportName("");
		if (hc.getCheckEvaluateReportName() == null)
			hc.setCheckEvaluateReportName("");
		if (hc.getEvaluateOrCheckFile() == null)
			hc.setEvaluateOrCheckFile("");
		update(hc, loginStaffId);
		return hc;
	}

	/** 插入一条无效数据，用于关联数据绑定一个检测ID */
	@Transactional(readOnly = false)
	public HcCheckPlan addIsNotValidHcCheckPlan(Long cid, Long loginStaffId,Long orgId) {
		// The id is generated here from the inherited idworker and the row is inserted straight
		// through the mapper, not through the base add. The caller therefore gets a usable id at
		// once. Data source is fixed at 1 and isResultReport at false.
		HcCheckPlan hc = new HcCheckPlan();
		hc.setIsValid(Global.FALSE);
		hc.setCid(cid);
		hc.setCreateBy(loginStaffId);
		hc.setCreateDate(new Date());
		hc.setIsResultReport(Global.FALSE);
		hc.setId(idworker.nextId());
		hc.setCheckDataSource((byte) 1);
		hc.setOrgId(orgId);
		hcCheckPlanMapper.insert(hc);
		return hc;
	}

	/** 按时间段查询已完成的检测计划(用于危害因素管理) */
	@Override
	public PageInfo<HcCheckPlan> getHcCheckPlanCompletedByTimeRange(JqGridParam jparam, Date startTime, Date endTime,
			Long cid) {
		// Builds a filter for checked plans of one company in the given range. Search fields
		// posted by the grid can replace the range and add a search key. harmNameOrSamplePoint is
		// kept apart because the mapper query takes it as a separate argument.
		HcCheckPlan hc = new HcCheckPlan();
		hc.setCid(cid);
		hc.setStartTime(startTime);
		hc.setEndTime(endTime);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		List<ParamSeachFieldVO> postDatas = jparam.getPostDatas();
		String harmNameOrSamplePoint = null;
		if (postDatas != null && !postDatas.isEmpty()) {
			// A later postData entry for the same field overrides an earlier one, and unknown
			// field names are ignored.
			for (ParamSeachFieldVO postData : postDatas) {
				if ("searchKey".equals(postData.getSearchField())) {
					hc.setSearchKey(postData.getSearchValue());
				}

				if ("startTime".equals(postData.getSearchField())) {
					hc.setStartTime(DateUtils.StringToDate(postData.getSearchValue()));
				}

				if ("endTime".equals(postData.getSearchField())) {
					hc.setEndTime(DateUtils.StringToDate(postData.getSearchValue()));
				}

				if ("harmNameOrSamplePoint".equals(postData.getSearchField())) {
					harmNameOrSamplePoint = postData.getSearchValue();
				}

			}
		}
		return getHcCheckPlanListForHarmManageBySearchParam(jparam, hc, harmNameOrSamplePoint);
	}

	/** 查询列表 */
	private PageInfo<HcCheckPlan> getHcCheckPlanListForHarmManageBySearchParam(JqGridParam jparam, HcCheckPlan hc,
			String harmNameOrSamplePoint) {
		// PageHelper pages only the next query it sees, and the data-scope filter is set up right
		// before it. No other query may run between these calls and the mapper call, or that query
		// would take the paging instead.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
		List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListForHarmManageBySearchParam(hc,
				harmNameOrSamplePoint);
		// Rows are filled in after the page query, so each lookup below is one extra call per row,
		// but only for the rows on the current page.
		for (HcCheckPlan h : list) {
			// The retest label is set first and then replaced by the check type's name when
			// checkType resolves. The label therefore survives only when checkType is null or
			// unknown.
			if (h.getCheckPlanType() != null && h.getCheckPlanType() == 3) {
				h.setCheckTypeName("整改后检测");
			}
			if (h.getCheckType() != null) {
				HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
				if (type != null) {
					h.setCheckTypeName(type.getCheckTypeName());
				}

			}
			// SELF plans keep an internal org id in thirdPartyOrCheckOrgId, which is resolved to
			// an org name here. THIRD plans get no org name in this method.
			if (h.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue()) {
				h.setCheckOrgName(companyOrganizationService.getOrgNameById(h.getThirdPartyOrCheckOrgId()));
			}
			if (h.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue()) {
				if (h.getThirdPartyOrCheckOrgId() != null) {
				}

			}
			// The period text is built only when both ends are set, as "<begin>至<end>". Otherwise
			// checkTime keeps whatever the query returned.
			String checkTime = "";
			if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
				checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
				h.setCheckTime(checkTime + "至");
				h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
			}

			// Uses the lookup that also finds deleted staff, so plans whose manager has left still
			// show a name.
			if (h.getManager() != null) {
				h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
			}
		}
		// A PageInfo built from the PageHelper page keeps the total row count of the query, not
		// just the size of this page.
		return new PageInfo<HcCheckPlan>(list);
	}

	/** 查询列表 */
	@Override
	public PageInfo<HcCheckPlan> getHcCheckPlanListBySearchParam(JqGridParam jparam, HcCheckPlan hc) {
		// Same flow as the harm-management list, with the entity alone as the filter: page, data
		// scope, query, then per-row filling with the same precedence between retest label and
		// type name.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
		List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
		for (HcCheckPlan h : list) {
			if (h.getCheckPlanType() != null && h.getCheckPlanType() == 3) {
				h.setCheckTypeName("整改后检测");
			}
			if (h.getCheckType() != null) {
				HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
				if (type != null) {
					h.setCheckTypeName(type.getCheckTypeName());
				}

			}
			if (h.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue()) {
				h.setCheckOrgName(companyOrganizationService.getOrgNameById(h.getThirdPartyOrCheckOrgId()));
			}
			if (h.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue()) {
				if (h.getThirdPartyOrCheckOrgId() != null) {
				}

			}
			String checkTime = "";
			if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
				checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
				h.setCheckTime(checkTime + "至");
				h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
			}

			if (h.getManager() != null) {
				h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
			}
		}
		return new PageInfo<HcCheckPlan>(list);
	}

	/** 保存整改项 */
	@Override
	@Transactional(readOnly = false)
	public ReformItemBasicHarmFactor saveReformItemBasicFromHarmFactor(ReformItemBasicHarmFactor entity, Long cid,
			Long loginStaffId, String batch) {
		// Saves the reform item first to obtain its id. That id is then stamped onto every
		// SelectNoAccordCheckData row of the given batch. updateByExampleSelective writes only
		// non-null fields, so only reformItemId changes on those rows.
		ReformItemBasicHarmFactor rtf = reformItemBasicService.saveReformItemBasicFromHarmFactor(entity, cid,
				loginStaffId);
		Example e = new Example(SelectNoAccordCheckData.class);
		e.createCriteria().andEqualTo("batch", batch);
		SelectNoAccordCheckData data = new SelectNoAccordCheckData();
		data.setReformItemId(rtf.getId());
		selectNoAccordCheckDataMapper.updateByExampleSelective(data, e);
		return rtf;
	}

	/** 提交检测中的检测计划修改 */
	@Override
	@Transactional(readOnly = false)
	public void editHcCheckPlanCheckingSubmit(HcCheckPlan hc, Long loginStaffId) {
		// Plain update of a plan still being checked. Unlike the submit method, it has no
		// core-work, report or reform side effects.
		update(hc, loginStaffId);
	}
    /**
     * One statement marks every listed plan invalid. Each plan is then reloaded to tell core work,
     * and for reform retests, each linked reform item is passed to reformItemRetestRecovery.
     */
    @Transactional(readOnly = false)
    public void stopHcCheckPlanCheckingByIds(Long[] ids, Long loginStaffId, Long cid){
        Example e = new Example(HcCheckPlan.class);
        e.createCriteria().andIn("id", Arrays.asList(ids));
        HcCheckPlan hc = new HcCheckPlan();
        hc.setIsValid(Global.FALSE);
        hcCheckPlanMapper.updateByExampleSelective(hc, e);
        // businessDelete receives the plan's own creator and company, not the caller. Reform
        // recovery, by contrast, is attributed to loginStaffId.
        for (Long id : ids) {
            HcCheckPlan h  = getById(id);
            sysCoreWorkModuleCorrelationService.businessDelete(CoreWorkEnum.harmfactorTest, h.getId(), h.getCreateBy(), h.getCid());
            if(h.getCheckPlanType() != null && h.getCheckPlanType().intValue() == 3 && StringUtils.isNotEmpty(h.getReformItemIds())){
                String[] reformIdStrs = h.getReformItemIds().split(",");
                Long[] reformIds = new Long[reformIdStrs.length];
                for (int i = 0; i < reformIdStrs.length; i++) {
                    reformIds[i] = Long.valueOf(reformIdStrs[i]);
                    reformItemBasicService.reformItemRetestRecovery(reformIds[i], loginStaffId);
                }
            }
        }
    }

    /**
     * Loads one plan for display and fills its derived fields: type name, point counts, rate, org
     * names, period text, manager and parent check numbers. Returns null when the id is unknown.
     */
    @Override
    public HcCheckPlan getHcCHeckPlanById(Long hcId) {
        HcCheckPlan h= getById(hcId);
        if(h != null) {
            if(h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if(type != null)
                    h.setCheckTypeName(type.getCheckTypeName());
            }
            // Checked after the type lookup, so here the retest label wins over the type name.
            // This is the reverse of the list methods.
            if(h.getCheckPlanType() != null && h.getCheckPlanType().byteValue() == 3){
                h.setCheckTypeName("整改后检测");
            }
            //设置检测结果
            h.setCheckPointCount(hcCheckResultCollectDataMapper.getAllCountResultDataByHcId(h.getCid(), h.getId()));
            // Counts all result points and non-conforming ones for this plan; both counts feed the
            // rate below.
            h.setNoGoodCheckPointCount(hcCheckResultCollectDataMapper.getAllNoGoodCountResultDataByHcId(h.getCid(), h.getId()));

            // Rate = (all - bad) / all * 100 in float, rounded half-up to two decimals and printed
            // through double. For example, 10 points with 2 bad gives "80.0%", and 3 points with 1
            // bad gives "66.67%". With zero points, no rate is set.
            if(h.getCheckPointCount() != 0)
                h.setRate(new BigDecimal(((float)h.getCheckPointCount().intValue() - (float)h.getNoGoodCheckPointCount().intValue())/ ((float)h.getCheckPointCount()) * 100f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");

            if(h.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue())
                h.setCheckOrgName(companyOrganizationService.getOrgNameById(h.getThirdPartyOrCheckOrgId()));

            // Data source 2 or 3 takes the org name from the third-org table, and only when an org
            // id is present. A THIRD plan with any other source gets no org name here.
            if(h.getCheckDataSource() != null && (h.getCheckDataSource().byteValue() == 3 || h.getCheckDataSource().byteValue() == 2) && h.getThirdPartyOrCheckOrgId() != null) {
                HcCheckThirdOrg org = hcCheckThirdOrgService.getThisByOrgId(h.getThirdPartyOrCheckOrgId());
                if(org != null)
                    h.setThirdOrgName(org.getThirdOrgName());
            } else if( h.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue() && h.getThirdPartyOrCheckOrgId() != null) {
            }

            String checkTime = "";
            if(h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
            }
            if(h.getManager() != null)
                h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
            //处理复测的名称
            if(StringUtils.isNotEmpty(h.getCheckPids())) {
                // checkPids holds comma-separated parent plan ids. Each parent that is found adds
                // its checkWorkNo, followed by a comma at every index except the last, so "3,4"
                // becomes "<no of 3>,<no of 4>". A parent that is not found adds nothing.
                String[] pids = h.getCheckPids().split(",");
                String checkPNos = "";
                for (int i = 0; i < pids.length; i++) {
                    HcCheckPlan hc = this.getById(Long.valueOf(pids[i]));
                    if(hc != null) {
                        checkPNos += hc.getCheckWorkNo();
                        if(i != pids.length-1)
                            checkPNos += ",";
                    }
                }
                h.setCheckPNos(checkPNos);
            }
        }
        return h;
    }

    public Integer getHcCheckPlanCompletedCountByYear(String thisYear, Long cid) {
        return hcCheckPlanMapper.getHcCheckPlanCompletedCountByYear(thisYear, cid);
    }

    @Override
    @Transactional
    public HcCheckPlanFirstPageVo getHcCheckPlanFirstPageVo (Long cid) {
        HcCheckPlanFirstPageVo vo = new HcCheckPlanFirstPageVo();
        HcCheckPlan hc = new HcCheckPlan();
        hc.setCid(cid);
        hc.setStatus(HcCheckPlanStatusEnum.CHECKING.getCode());
        //开启数据权限范围，后续查询复用同一范围
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        DataScope dataScope = DataScopeHelper.getDataScope();

        List<HcCheckPlan> list1 = this.hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
        //既无检测中也无已检测的计划时，需新增检测
        hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
        // The same filter object is reused with its status switched to CHECKED, so the two queries
        // differ only by status.
        DataScopeHelper.setDataScope(dataScope);
        List<HcCheckPlan> list2 = this.hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
        // isNeedAddCheck is true only when the company has neither a checking plan nor a checked
        // plan in scope.
        if(list1.size() > 0 || list2.size() > 0)
            vo.setIsNeedAddCheck(false);
        else
            vo.setIsNeedAddCheck(true);

        //处于检测中的所有检测计划
        hc = new HcCheckPlan();
        hc.setCid(cid);
        hc.setStatus(HcCheckPlanStatusEnum.CHECKING.getCode());
        // The underway count covers only CHECKING plans with plan type 0. Plans of other types,
        // such as type 3 retests, are left out of this count.
        hc.setCheckPlanType((byte)0);
        DataScopeHelper.setDataScope(dataScope);
        List<HcCheckPlan> list3 = this.hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
        vo.setUnderwayCount(list3.size());

        //是否存在不符合项
        Integer noAccordCount = this.hcCheckResultCollectDataMapper.getHcCheckCollectNotAccordDatasNotSelected(cid, null, false).size();
        //不符合项目草稿
        Integer fromReformCount = reformItemBasicService.getReformCountHarmFactorDraff(cid);
        // The non-conformity flag is raised when at least one unselected non-conforming result
        // exists or at least one harm-factor reform draft exists.
        if(noAccordCount > 0 || fromReformCount > 0) {
            vo.setIsHasNoAccordItem(true);
        } else {
            vo.setIsHasNoAccordItem(false);
        }
        //待复测项（已整改的）=已完成的整改项+正在复测的检测计划
        Integer reformCount = reformItemBasicService.getReformItemFinishedForHarmFactor(cid);
        DataScopeHelper.setDataScope(dataScope);
        Integer againCount = this.hcCheckPlanMapper.getCheckPlanAgainCHeckingCountByCid(cid);
        // reformedCount adds finished reform items to the mapper's retest count. The captured
        // scope is applied again only before the retest count.
        vo.setReformedCount(reformCount+ againCount);
        //是否有需申报：待申报或申报中
        dataScope.setMainTableName("hc_check_result_report");
        // The shared DataScope object is pointed at the report table before the two report counts.
        // The change stays on that object for the rest of the method.
        DataScopeHelper.setDataScope(dataScope);
        Integer noReportCount = hcCheckResultReportService.getNoReportHcCheckPlansCount(cid);
        DataScopeHelper.setDataScope(dataScope);
        Integer reportingCount = hcCheckResultReportService.getHcCheckResultReportingCountList(cid);
        if(noReportCount > 0 || reportingCount > 0)
            vo.setIsHasNeedReport(true);
        else
            vo.setIsHasNeedReport(false);


        //获取本年度是否存在一年检一次的检测计划
        //首先判断是否忽略一年一次检测的提醒，true为忽略
        Boolean isIgnoreOneYear = sysCoreWorkModuleCorrelationService.hasIgnoreData(TodlistInfoTypeEnum.harmfactorTest_oneYearCheck, cid,1);
        // One-year reminder. Unless it is ignored, it is raised when the mapper's one-year count
        // for the current calendar year is at least 1 and the regular-type count for that year is
        // above 0.
        if(!isIgnoreOneYear) {
            Integer OneYearToCheckCount = this.hcCheckPlanMapper.getHcCheckPlanLessOneYearToCheckCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            Integer checkTypeOfRegularCount = this.hcCheckPlanMapper.getHcCheckPlanCheckTypeOfRegularCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            if(OneYearToCheckCount != null && OneYearToCheckCount >= 1 && checkTypeOfRegularCount > 0)
                vo.setIsHasOneYearToCheck(true);
            else
                vo.setIsHasOneYearToCheck(false);
        } else {
            vo.setIsHasOneYearToCheck(false);
        }

        //获取本年度是否存在应三年检测的检测计划
        //首先判断是否忽略提醒
        Boolean isIgnoreThreeYear = sysCoreWorkModuleCorrelationService.hasIgnoreData(TodlistInfoTypeEnum.harmfactorTest_threeYearCheck, cid,3);
        // Three-year reminder. It needs the three-year count to be at least 3 and at least one
        // PRESENT-type plan in the current year, unless the reminder is ignored.
        if(!isIgnoreThreeYear) {
            Integer checkTypeOfPresentCount = this.hcCheckPlanMapper.getHcCheckPlanCheckTypeOfPresentCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            Integer threeYearToCheckCount = this.hcCheckPlanMapper.getCheckPlanLessThreeYearToCHeckCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            if(threeYearToCheckCount != null && threeYearToCheckCount >= 3 && checkTypeOfPresentCount > 0)
                vo.setIsHasThreeYearsToCheck(true);
            else
                vo.setIsHasThreeYearsToCheck(false);
        } else {
            vo.setIsHasThreeYearsToCheck(false);
        }


        //事故上报
        List<SysCoreWorkModuleCorrelation> sysList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.accidentManement, CoreWorkEnum.harmfactorTest, cid);
        vo.setAccidentCount(sysList.size());
        //三同时设施
        vo.setThirdTimeList(sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.threeSimultaneityManagement, CoreWorkEnum.harmfactorTest, cid));
        //评价（现状评价，控制效果评价）
        List<SysCoreWorkModuleCorrelation> evalSList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.evaluate, CoreWorkEnum.harmfactorTest, cid);
        List<SysCoreWorkModuleCorrelation> nowStatusList = new ArrayList<>();
        List<SysCoreWorkModuleCorrelation> controlEvaluationList = new ArrayList<>();
        // Evaluation reminders are split by stageSource: 1 goes to nowStatusList and 3 to
        // controlEvaluationList. A null or any other value is dropped.
        for(SysCoreWorkModuleCorrelation remind : evalSList){
            if(remind.getStageSource() == null)
                continue;
            //现状评价是1
            if(remind.getStageSource().byteValue() == 1){
                nowStatusList.add(remind);
            }
            //控制效果评价 3
            if(remind.getStageSource().byteValue() == 3){
                controlEvaluationList.add(remind);
            }
        }
        vo.setNowStatusList(nowStatusList);
        vo.setControlEvaluationList(controlEvaluationList);
        //现场检测
        vo.setAppearHcCheckList(sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.harmfactorTest, CoreWorkEnum.harmfactorTest, cid));
        //健康检查
        List<SysCoreWorkModuleCorrelation> healthCheckCorrelationList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.harmfactorTest, CoreWorkEnum.harmfactor, cid);
        vo.setHealthCheckCorrelationList(healthCheckCorrelationList);
        //获取职业病危害因素进行中的检测计划总和
        vo.setUnderwayUnionHcTotal(harmfactorWorkService.harmfactorHccheckplanunderwayCount(cid));
        return vo;
    }

    /**
     * The result-type filter depends on a rate computed in Java. So every matching plan is first
     * loaded without paging and its rate worked out. Ids are sorted into all, partly passed and
     * fully passed groups, and only then is a paged query run on the chosen group.
     */
    public PageInfo<HcCheckPlan>  getHcCheckPlanStatQueryVodata(JqGridParam jparam, HcCheckPlanQueryParam param){
        List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanStatQueryVodata(param);

        List<String> partHcIdStrs = new ArrayList<>();
        List<String> rightHcIdStrs = new ArrayList<>();
        List<String> allHcIdStrs = new ArrayList<>();
        Map<String, HcCheckPlan> map = new HashMap<>();

        // The per-plan work here runs for every matching plan, not one page, because grouping has
        // to happen before paging.
        for (HcCheckPlan h : list) {
            //查询检测点数量
            h.setCheckPointCount(hcCheckResultCollectDataMapper.getAllCountResultDataByHcId(h.getCid(), h.getId()));
            //查询不良检测点
            h.setNoGoodCheckPointCount(hcCheckResultCollectDataMapper.getAllNoGoodCountResultDataByHcId(h.getCid(), h.getId()));
            //设置合格率，同时处理统计条件
            if(h.getCheckPointCount() != 0){
                h.setRate(new BigDecimal(((float)h.getCheckPointCount().intValue() - (float)h.getNoGoodCheckPointCount().intValue())/ ((float)h.getCheckPointCount()) * 100f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
                // A ratio below 1 puts the plan in the partial group, and exactly 1 in the full
                // group. For example, 5 of 5 good gives 1.0 (full) and 4 of 5 gives 0.8 (partial).
                if(((float)h.getCheckPointCount().intValue() - (float)h.getNoGoodCheckPointCount().intValue())/ ((float)h.getCheckPointCount()) < 1){
                    partHcIdStrs.add(h.getId()+"");
                }
                if(((float)h.getCheckPointCount().intValue() - (float)h.getNoGoodCheckPointCount().intValue())/ ((float)h.getCheckPointCount()) == 1){
                    rightHcIdStrs.add(h.getId()+"");
                }
            } else {
                // A plan with no result points counts as partial, never as fully passed.
                partHcIdStrs.add(h.getId()+"");
            }
            allHcIdStrs.add(h.getId()+"");
            if(h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if(type != null)
                    h.setCheckTypeName(type.getCheckTypeName());
            }
            if(h.getCheckPlanType() != null && h.getCheckPlanType().byteValue() == 3){
                h.setCheckTypeName("整改后检测");
            }
            String checkTime = "";
            if(h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
            }
            if(h.getManager() != null)
                h.setManagerName(staffInfoService.getStaffNameByStaffId(h.getManager()));
            //处理复测的名称
            if(StringUtils.isNotEmpty(h.getCheckPids())) {
                String[] pids = h.getCheckPids().split(",");
                String checkPNos = "";
                for (int i = 0; i < pids.length; i++) {
                    HcCheckPlan hc = this.getById(Long.valueOf(pids[i]));
                    if(hc != null) {
                        checkPNos += hc.getCheckWorkNo();
                        if(i != pids.length-1)
                            checkPNos += ",";
                    }
                }
                h.setCheckPNos(checkPNos);
            }
            // Keyed by the id text so the paged rows, which come back as new entities, can take
            // over the computed display fields.
            map.put(h.getId()+"", h);
        }

        //结果类型为空时默认为1：全部；2：部分合格；3：全部合格
        Example e = new Example(HcCheckPlan.class);
        // A null result type defaults to 1. Values 1, 2 and 3 choose the all, partial and full
        // groups; any other value adds no criteria to the example.
        if(param.getCheckResultType() == null)
            param.setCheckResultType(1);
        if(param.getCheckResultType().intValue() == 1){
            // An empty group gets the id "-1" so the IN list passed to the criteria is never
            // empty.
            if(allHcIdStrs.size() == 0)
                allHcIdStrs.add("-1");
            e.createCriteria().andIn("id", allHcIdStrs);
        }
        else if(param.getCheckResultType().intValue() == 2){
            if(partHcIdStrs.size() == 0)
                partHcIdStrs.add("-1");
            e.createCriteria().andIn("id", partHcIdStrs);
        } else if(param.getCheckResultType().intValue() == 3){
            if(rightHcIdStrs.size() == 0)
                rightHcIdStrs.add("-1");
            e.createCriteria().andIn("id", rightHcIdStrs);
        }

        // Paging starts only now, so it applies to the id-filtered selectByExample and its total
        // counts only rows of the chosen group.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCheckPlan> finalList = hcCheckPlanMapper.selectByExample(e);

        for (HcCheckPlan h : finalList) {
            // Display fields come from the filled-in first-pass copy; the paged row itself
            // supplies only database columns.
            HcCheckPlan hp = map.get(h.getId()+"");
            h.setCheckTime(hp.getCheckTime());
            if(h.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue())
                h.setCheckOrgName(companyOrganizationService.getOrgNameById(h.getThirdPartyOrCheckOrgId()));
            if( h.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue() && h.getThirdPartyOrCheckOrgId() != null) {
            }
            // The work number is wrapped in a link to the read-only detail page. escapeHtml keeps
            // special characters in the number from breaking the link markup.
            String str = "<a href='../work/hccheckplan/HcCheckPlan/editOrShowHcCheckPlanCheckingById?hcId="+hp.getId()+"&pageEditable=false'  target='_blank'>" + escapeHtml(hp.getCheckWorkNo())+"</a>";
            h.setCheckWorkNo(str);
            h.setRate(hp.getRate());
            h.setCheckPointCount(hp.getCheckPointCount());
            h.setCheckPNos(hp.getCheckPNos());
            h.setCheckTypeName(hp.getCheckTypeName());
            // Fully passed plans get no view button. The test compares against the exact text
            // "100.0%", which the rate format produces for a ratio of 1.
            if(hp.getRate() != null && hp.getRate().equals("100.0%"))
                continue;
            String viewButt = "<a class='ui-pg-div' href='../statistical/viewHcCHeckPlan?checkPlanId="+h.getId()+"'   data-rel='tooltip' data-original-title='查看' target='_blank'><i class='ui-icon icon-ui-icon icon-zoom-in green'></i></a>";
            h.setShowViewButt(viewButt);
        }
        return new PageInfo<>(finalList);
    }

    /**
     * Replaces the five HTML-special characters with entities, so a<b & 'c' becomes a&lt;b &amp;
     * &#39;c&#39;. A null value becomes the text "null" through String.valueOf before escaping.
     */
    private static String escapeHtml(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

	public List<HcCheckType> getHcCheckTypeListByCid(Long cid) {
		return hcCheckTypeMapper.getHcCheckTypeListByCid(cid);
	}

	/**
	 * Fills twelve per-type counters: completed, in-progress and finished-reform counts for each
	 * of the DAILY, REGULAR, PRESENT and CONTROLASSESSMENT types. It adds two retest totals, with
	 * one mapper call per value.
	 */
	@Override
	public HcCheckPlanSummaryVo getSummaryData(Long cid, String year) {
		HcCheckPlanSummaryVo vo = new HcCheckPlanSummaryVo();
		vo.setDailyCompletedCheckCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.DAILY.getValue(),HcCheckPlanStatusEnum.CHECKED.getCode()));
		vo.setDailyCheckingCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.DAILY.getValue(),HcCheckPlanStatusEnum.CHECKING.getCode()));
		vo.setDailyCompletedReformCount(hcCheckPlanMapper.getHcCheckPlanReformCompletedByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.DAILY.getValue(),StatusEnum.finished.getValue()));
		vo.setRegularCompletedCheckCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.REGULAR.getValue(),HcCheckPlanStatusEnum.CHECKED.getCode()));
		vo.setRegularCheckingCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.REGULAR.getValue(),HcCheckPlanStatusEnum.CHECKING.getCode()));
		vo.setRegularRefomCount(hcCheckPlanMapper.getHcCheckPlanReformCompletedByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.REGULAR.getValue(),StatusEnum.finished.getValue()));
		vo.setPresentCompletedCheckCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.PRESENT.getValue(),HcCheckPlanStatusEnum.CHECKED.getCode()));
		vo.setPresentCheckingCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.PRESENT.getValue(),HcCheckPlanStatusEnum.CHECKING.getCode()));
		vo.setPresentReformCount(hcCheckPlanMapper.getHcCheckPlanReformCompletedByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.PRESENT.getValue(),StatusEnum.finished.getValue()));

		vo.setControlassessmentCompletedCheckCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.CONTROLASSESSMENT.getValue(),HcCheckPlanStatusEnum.CHECKED.getCode()));
		vo.setControlassessmentCheckingCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.CONTROLASSESSMENT.getValue(),HcCheckPlanStatusEnum.CHECKING.getCode()));
		vo.setControlassessmentReformCount(hcCheckPlanMapper.getHcCheckPlanReformCompletedByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.CONTROLASSESSMENT.getValue(),StatusEnum.finished.getValue()));

		vo.setCompeletedAgainCheckCount(hcCheckPlanMapper.getCompeletedAgainCheckCountByCidAndByYear(cid,year));
		vo.setCompeletedAgainCheckReformCount(hcCheckPlanMapper.getCompeletedAgainCheckReformCountByYearAndCid(cid,year, StatusEnum.finished.getValue()));
		return vo;
	}

	@Override
	public Integer getInformedHcCheckCountByCidAndYear(Long cid, String year) {
		return hcCheckPlanMapper.getInformedHcCheckCountByCidAndYear(cid, year);
	}

	/**
	 * Pass rates per harm factor for one page of a plan's results. Each row's harm factor is
	 * resolved in one of two ways depending on its collect type. All points and failed points are
	 * then counted for that harm factor and category.
	 */
	public PageInfo<HarmCheckRateVo> getHarmCheckRateVosByHcId(JqGridParam jparam, Long cid, Long hcId) {
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<HarmCheckRateVo> list=hcCheckResultCollectDataMapper.getHarmCheckRateVosByHcId(cid,hcId);
		for (HarmCheckRateVo vo : list) {
			Integer collectType=null;
			OccupationalRiskFactors o=null;
			// Physical categories are found through the category's param code, which gives one
			// harm-factor record per category. Biological, dust and chemical rows instead use
			// their own harmId and derive the category from that factor's param code.
			if( !( vo.getCollectType() ==ResultCollectTypeEnum.BIOLOGICAL.getCode() || vo.getCollectType() ==ResultCollectTypeEnum.DUST.getCode()
				||	vo.getCollectType() ==ResultCollectTypeEnum.CHEMICAL.getCode()  )){
				 String paramCode = ResultCollectTypeEnum.getThisEnumByCode(vo.getCollectType()).getParamCode();
				 if(paramCode !=null){
					 o=occupationalRiskFactorsService.getOneOccupationalRiskFactorsByParamCode(paramCode);
					 collectType=vo.getCollectType();
				 }
			}else {
				 o=occupationalRiskFactorsService.getById(vo.getHarmId());
				 collectType=getResultCollectTypeEnumByHarmId(o);
			}
			if(o!=null) {
				vo.setHarmName(o.getNameCh());
			}
			// Counts are filled only when both the factor and the category resolved. The failed
			// count is the same query filtered on result 1L, and the good count is the difference.
			if(collectType!=null && o!=null) {
				List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmIdAndResult(cid, hcId, o.getId(),collectType, null);
				vo.setCheckPointCount(vs.size());
				vo.setNoGoodCheckPointCount(hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmIdAndResult(cid, hcId, o.getId(),collectType, 1l).size());
				vo.setGoodCheckPointCount( vo.getCheckPointCount() - vo.getNoGoodCheckPointCount() );

			}
			// Rate works as in the plan detail: 4 points with 1 failed gives 3/4*100 = 75.0, shown
			// as "75.0%". With zero or no points the rate stays unset.
			if(vo.getCheckPointCount()!=null && vo.getCheckPointCount()!=0) {
				vo.setRate( new BigDecimal( ((float)(vo.getCheckPointCount()-vo.getNoGoodCheckPointCount()) / vo.getCheckPointCount())*100 ).setScale( 2, BigDecimal.ROUND_HALF_UP ).doubleValue()+"%");

			}
		}
		return new PageInfo<>(list);
	}

	/**
	 * Derives the collect category from a param code by marker substring. The markers are tested
	 * in the order HX, FC, SW, so a code containing several markers takes the first match. Other
	 * codes go to the enum's own lookup, and a null factor or empty code gives null.
	 */
	private Integer getResultCollectTypeEnumByHarmId(OccupationalRiskFactors o) {

		if(o!=null && StringUtils.isNotEmpty(o.getParamcode())) {
			if( o.getParamcode().contains("HX")) {
				return ResultCollectTypeEnum.CHEMICAL.getCode();
			}else if( o.getParamcode().contains("FC")) {
				return ResultCollectTypeEnum.DUST.getCode();
			}else if( o.getParamcode().contains("SW")) {
				return ResultCollectTypeEnum.BIOLOGICAL.getCode();
			}
			return ResultCollectTypeEnum.getCodeByParamCode(o.getParamcode());
		}
		return null;
	}

	/**
	 * Returns, for one year, the checked plans that have at least one resolvable check-point map
	 * file. The year is taken from checkTimeBegin, so plans without a begin date are left out.
	 */
	public List<HcCheckPointMapVo> getHcCheckPointMapVosByCid(Long cid, int year) {
		HcCheckPlan hc=new HcCheckPlan();
		hc.setCid(cid);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
		List<HcCheckPointMapVo> vos=new ArrayList<>();
		for (HcCheckPlan h : list) {
			if(h.getCheckTimeBegin()==null || DateUtils.getYear(h.getCheckTimeBegin())!=year){
				continue;
			}
			if(StringUtils.isEmpty(h.getCheckPointMapFileIds())){
				continue;
			}
			HcCheckPointMapVo vo=new HcCheckPointMapVo();
			vo.setCheckWorkName(h.getCheckWorkName());
			if(h.getCheckType()!=null){
				HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
				if(type!=null) {
					h.setCheckTypeName(type.getCheckTypeName());
				}
			}
			vo.setCheckTypeName(h.getCheckTypeName());

			String checkTime="";
			if(h.getCheckTimeBegin()!=null){
				checkTime=DateUtils.formatDate(h.getCheckTimeBegin());
			}
			// Unlike the list methods, the period text is built even without an end date, and then
			// reads "<begin>至".
			h.setCheckTime(checkTime+"至");
			if(h.getCheckTimeEnd()!=null){
				h.setCheckTime(h.getCheckTime()+DateUtils.formatDate(h.getCheckTimeEnd()));
			}
			vo.setCheckTime(h.getCheckTime());
			if (StringUtils.isNotEmpty(h.getCheckPointMapFileIds())) {
				List<HcCheckAttachment> attachments = new ArrayList<>();
				String[] fileIds = h.getCheckPointMapFileIds().split(",");
				for (String fileId : fileIds) {
					// Only numeric ids are looked up, and an attachment is added only when the
					// file service returns a file.
					if (StringUtils.isNumber(fileId)) {
						HcCheckAttachment attachment = new HcCheckAttachment();
						attachment.setFileId(Long.valueOf(fileId));
						SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(fileId));
						if(sysFile!=null){
							attachment.setAttachmentName(sysFile.getFileName());
							attachment.setOssUrl(sysFile.getOssUrl());
							attachment.setSysFile(sysFile);
							attachments.add(attachment);
						}
					}
				}
				vo.setAttachments(attachments);
			}
			// A plan whose ids all fail to resolve is dropped from the result.
			if(vo.getAttachments()!=null && !vo.getAttachments().isEmpty()){
				vos.add(vo);
			}
		}
		return vos;
	}

	/**
	 * Lists checked plans of one year with their evaluation-or-check file names. Plans without a
	 * plan type, or with plan type 3, are skipped.
	 */
	public List<HcCheckEvaluateOrCheckFileVo> getHcCheckEvaluateOrCheckFileVos(Long cid, int year) {
		HcCheckPlan hc=new HcCheckPlan();
		hc.setCid(cid);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
		List<HcCheckEvaluateOrCheckFileVo> voList=new ArrayList<>();
		for (HcCheckPlan h : list) {
			if(h.getCheckTimeBegin()==null || DateUtils.getYear(h.getCheckTimeBegin())!=year){
				continue;
			} else if (h.getCheckPlanType()==null || h.getCheckPlanType()==3 ){
				//3为整改后复检，不在此显示
				continue;
			}
			HcCheckEvaluateOrCheckFileVo vo=new HcCheckEvaluateOrCheckFileVo();
			vo.setCheckWorkName(h.getCheckWorkName());
			if(h.getCheckType()!=null){
				HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
				if(type!=null) {
					h.setCheckTypeName(type.getCheckTypeName());
				}
			}
			vo.setCheckTypeName(h.getCheckTypeName());

			String checkTime="";
			if(h.getCheckTimeBegin()!=null){
				checkTime= DateUtils.formatDate(h.getCheckTimeBegin());
			}
			h.setCheckTime(checkTime+"至");
			if(h.getCheckTimeEnd()!=null){
				h.setCheckTime(h.getCheckTime() +DateUtils.formatDate(h.getCheckTimeEnd()));
			}
			vo.setCheckTime(h.getCheckTime());

			if(h.getCheckServiceType()==HcCheckServiceTypeEnum.THIRD.getValue() && h.getThirdPartyOrCheckOrgId()!=null){
			}
			// SELF plans ask for the org's historical name as of the last day of the requested
			// year, not for its current name.
			if(h.getCheckServiceType()==HcCheckServiceTypeEnum.SELF.getValue()){
				h.setCheckOrgName(companyOrganizationService.getHistoryOrgNameByOrgIdAndYear(h.getThirdPartyOrCheckOrgId(),DateUtils.getYearLastDay(year)));
			}
			vo.setCheckOrgName(h.getCheckOrgName());

			// File details are left empty only when the plan is linked to a job evaluation and is
			// of PRESENT or CONTROLASSESSMENT type. Every other plan gets its location and file
			// names.
			if(h.getRelatedJobEvaluationId()==null || h.getCheckType()==null || !( h.getCheckType()==HcCheckTypeEnum.PRESENT.getValue() ||
					h.getCheckType()==HcCheckTypeEnum.CONTROLASSESSMENT.getValue() ) ) {
				vo.setEvaluateOrCheckLocation(h.getEvaluateOrCheckLocation());
				if (StringUtils.isNotEmpty(h.getEvaluateOrCheckFile())) {
					// File names are joined, each followed by two spaces, as "a.pdf  b.pdf  ".
					// Non-numeric and unresolved ids are skipped.
					String[] strs = h.getEvaluateOrCheckFile().split(",");
					String fileNameStr="";
					for (String str : strs) {
						if (StringUtils.isNumber(str)) {
							SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(str));
							if(sysFile!=null){
								fileNameStr+=sysFile.getFileName()+"  ";
							}
						}
					}
					vo.setEvaluateOrCheckFile(fileNameStr);
				}
			}

			voList.add(vo);
		}
		return voList;
	}

	/**
	 * Like the evaluate-or-check list, but for report files. The evaluation report follows the
	 * same linkage rule. The check report location and names are filled for every plan of the
	 * year, type 3 retests included.
	 */
	public List<HcCheckEvaluateReportVo> getHcCheckEvaluateReportVos(Long cid, int year) {
		HcCheckPlan hc=new HcCheckPlan();
		hc.setCid(cid);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
		List<HcCheckEvaluateReportVo> voList=new ArrayList<>();
		for (HcCheckPlan h : list) {
			if(h.getCheckTimeBegin()==null || DateUtils.getYear(h.getCheckTimeBegin())!=year){
				continue;
			}
			HcCheckEvaluateReportVo vo=new HcCheckEvaluateReportVo();
			vo.setCheckWorkName(h.getCheckWorkName());
			if(h.getCheckType()!=null){
				HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
				if(type!=null) {
					h.setCheckTypeName(type.getCheckTypeName());
				}
			}
			if (h.getCheckPlanType() != null&&h.getCheckPlanType()==3) {
				h.setCheckTypeName("整改后检测");
			}
			vo.setCheckTypeName(h.getCheckTypeName());
			String checkTime="";
			if(h.getCheckTimeBegin()!=null){
				checkTime= DateUtils.formatDate(h.getCheckTimeBegin());
			}
			h.setCheckTime(checkTime+"至");
			if(h.getCheckTimeEnd()!=null){
				h.setCheckTime(h.getCheckTime() +DateUtils.formatDate(h.getCheckTimeEnd()));
			}
			vo.setCheckTime(h.getCheckTime());
			if(h.getRelatedJobEvaluationId()==null || h.getCheckType()==null || !( h.getCheckType()==HcCheckTypeEnum.PRESENT.getValue() ||
					h.getCheckType()==HcCheckTypeEnum.CONTROLASSESSMENT.getValue() ) ) {

				vo.setCheckEvaluateReportLocation(h.getCheckEvaluateReportLocation());
				if (StringUtils.isNotEmpty(h.getCheckEvaluateReportName())) {
					String[] strs = h.getCheckEvaluateReportName().split(",");
					String fileNameStr="";
					for (String str : strs) {
						if (StringUtils.isNumber(str)) {
							SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(str));
							if(sysFile!=null){
								fileNameStr+=sysFile.getFileName()+"  ";
							}
						}
					}
					vo.setCheckEvaluateReportName(fileNameStr);
				}
			}
			vo.setCheckReportLocation(h.getCheckReportLocation());
			if (StringUtils.isNotEmpty(h.getCheckReportName())) {
				String[] strs = h.getCheckReportName().split(",");
				String fileNameStr="";
				for (String str : strs) {
					if (StringUtils.isNumber(str)) {
						SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(str));
						if(sysFile!=null){
							fileNameStr+=sysFile.getFileName()+"  ";
						}
					}
				}
				vo.setCheckReportName(fileNameStr);
			}

			voList.add(vo);
		}
		return voList;
	}

	/**
	 * Quarter bounds are built as "<year>-<quarter start>" and "<year>-<quarter end>" and parsed
	 * with DateUtils.parseDate. Only ids of DAILY-type plans are returned; other types are
	 * filtered out after the query.
	 */
	@Override
	public List<Long> getHccheckplanDataByCidAndYearAndQuarter(Long cid, String year, HcQuarterEnum quarter) {
		List<Long> hcIds=new ArrayList<>();
		HcCheckPlan hc = new HcCheckPlan();
		hc.setCid(cid);
		hc.setStartTime(DateUtils.parseDate(year+"-"+quarter.getStartTime()));
		hc.setEndTime(DateUtils.parseDate(year+"-"+quarter.getEndTime()));
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		List<HcCheckPlan> list = hcCheckPlanMapper.getHccheckplanDataByCidAndYearAndQuarter(hc);
		for (HcCheckPlan h : list) {
			// Calling equals on the enum's value keeps a null checkType from matching or throwing.
			if(HcCheckTypeEnum.DAILY.getValue().equals(h.getCheckType())){
				hcIds.add(h.getId());
			}
		}
		return hcIds;
	}

	/**
	 * The year string travels in the checkTime field of the filter object for the mapper. Each
	 * result becomes a certificate entry holding its resolvable attachments.
	 */
	public List<HcResultCertificateVo> getHcResultCertificateVosByYear(Long cid, String year){
		HcCheckPlan hc = new HcCheckPlan();
		hc.setCid(cid);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		hc.setCheckTime(year);
		List<HcCheckPlan> list = hcCheckPlanMapper.getHcResultCertificateVosByYear(hc);
		List<HcResultCertificateVo> vos = new ArrayList<HcResultCertificateVo>();
		HcResultCertificateVo vo = null;
		for (HcCheckPlan h : list) {
			vo = new HcResultCertificateVo();
			vo.setCheckWorkName(h.getCheckWorkName());
			if (h.getCheckType() != null){
				HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
				if (type != null){
					h.setCheckTypeName(type.getCheckTypeName());
				}
			}
			//检测计划类型3为整改后检测
			if (h.getCheckPlanType() != null && h.getCheckPlanType().byteValue() == 3){
				h.setCheckTypeName("整改后检测");
			}
			vo.setCheckTypeName(h.getCheckTypeName());
			String checkTime = "";
			if (h.getCheckTimeBegin() != null){
				checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
			}
			h.setCheckTime(checkTime+"至");
			if (h.getCheckTimeEnd() != null){
				h.setCheckTime(h.getCheckTime()+DateUtils.formatDate(h.getCheckTimeEnd()));
			}
			vo.setCheckTime(h.getCheckTime());
			//获取附件
			if (StringUtils.isNotEmpty(h.getCheckResultCertificateFileIds())){
				List<HcCheckAttachment> attachments = new ArrayList<HcCheckAttachment>(); 
				String[] fileIds = h.getCheckResultCertificateFileIds().split(",");
				for (String fileId:fileIds) {
					// Empty, non-numeric and unresolved ids are skipped. A plan with a certificate
					// string but no valid file still gets an empty attachment list; a plan with no
					// string gets none.
					HcCheckAttachment attachment = new HcCheckAttachment();
					if (StringUtils.isNotEmpty(fileId) && StringUtils.isNumber(fileId)){
						attachment.setFileId(Long.valueOf(fileId));
						//获取文件
						SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(fileId));
						if (sysFile != null){
							attachment.setSysFile(sysFile);
							attachment.setAttachmentName(sysFile.getFileName());
							attachment.setOssUrl(sysFile.getOssUrl());
							attachments.add(attachment);
						}
					}
				}
				vo.setAttachments(attachments);
			}
			vos.add(vo);
		}
		return vos;
	}

	/**
	 * Remote variant. Plans come from the third-party check plan service for the whole calendar
	 * year, and all certificate files are fetched in one batch call instead of one call per id.
	 */
	@Override
	public List<HcResultCertificateVo> getHcResultCertificateVosByYearNew(Long cid, String year) {
		LocalDateTime start = cn.belrilia.util.common.date.DateUtils.parseDateTime(year + "-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
		LocalDateTime end = cn.belrilia.util.common.date.DateUtils.parseDateTime(year + "-12-31 23:59:59", "yyyy-MM-dd HH:mm:ss");
		List<CheckPlan> list = checkPlanService.getByStartDateAndEndDateRange(cid, start, end);

		List<HcResultCertificateVo> rList = new LinkedList<HcResultCertificateVo>();
		StringBuilder fileIds = new StringBuilder();
		Map<String, HcResultCertificateVo> fidToObjMap = new HashMap<>();
		for (CheckPlan checkPlan : list) {
			HcResultCertificateVo vo = new HcResultCertificateVo();
			vo.setCheckTime(cn.belrilia.util.common.date.DateUtils.formatDate(checkPlan.getCheckDateBegin()));
			Long checkType = checkPlan.getCheckType();
			// A missing check type maps to -1, which getCheckPlanTypeName turns into an empty
			// name.
			if (checkType == null) {
				checkType = -1L;
			}
			vo.setCheckTypeName(getCheckPlanTypeName(checkType.intValue()));
			vo.setCheckWorkName(checkPlan.getCheckWorkName());
			vo.setAttachments(new LinkedList<HcCheckAttachment>());

			rList.add(vo);

			String fs = checkPlan.getCheckResultCertificateFileIds();
			// Each non-empty id string is appended with a trailing comma, so plans with "11,12"
			// and "13" give "11,12,13,". Every id is mapped to its plan's entry, so an id shared
			// by two plans ends up on the later one.
			if (fs != null && !fs.isEmpty() && !fs.equals(",")) {
				fileIds.append(fs);
				if (!fs.endsWith(",")) {
					fileIds.append(",");
				}
				String[] splits = fs.split(",");
				for (String fd: splits) {
					fidToObjMap.put(fd, vo);
				}
			}
		}

		// When there are no ids at all, the entries are returned with empty attachment lists and
		// the file service is not called.
		if (fileIds.length() == 0) {
			return rList;
		}

		// The last comma is cut off before the batch call, so "11,12,13," becomes "11,12,13".
		List<SysFileModel> files = sysFileService.getListByIds(fileIds.substring(0, fileIds.length() - 1));
		if (CollectionUtils.isNotEmpty(files)) {
			for (SysFileModel file: files) {
				// Files are matched back by their id as text. A returned file with no mapped entry
				// is ignored.
				HcResultCertificateVo vo = fidToObjMap.get("" + file.getId());
				if (vo != null) {
					HcCheckAttachment attachment = new HcCheckAttachment();
					attachment.setSysFile(file);
					attachment.setAttachmentName(file.getFileName());
					attachment.setOssUrl(file.getOssUrl());
					vo.getAttachments().add(attachment);
				}
			}
		}

		return rList;
	}

	/**
	 * Maps the remote service's numeric check type to a display label. -1 and any value outside 1
	 * to 5 give an empty string.
	 */
	private String getCheckPlanTypeName(int checkTypeId){
		switch (checkTypeId){
			case 1:
				return "日常监测";
			case 2:
				return "定期检测";
			case 3:
				return "现状评价涉及的检测";
			case 4:
				return "控评涉及的检测";
			case 5:
				return "整改后检测";
			case -1:;
			default:
				return "";
		}
	}

	/**
	 * Collects the distinct third-party org ids from the year's checked plans, in order of first
	 * appearance. SELF plans, plans without a service type or org, and plans from other years are
	 * excluded.
	 */
	public List<Long> getTpCompanyIdsFromHcCheck(Long cid, int year) {
		HcCheckPlan hc = new HcCheckPlan();
		hc.setCid(cid);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		List<HcCheckPlan> list =  hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
		List<Long> ids = new ArrayList<Long>();
		for (HcCheckPlan h : list) {
			if (h.getCheckTimeBegin() != null) {
				// 不属本年的检测不作为基础数据
				int y = DateUtils.getYear(h.getCheckTimeBegin());
				// 条件：是外检 、 本年、 非未分配检测机构
				if (y == year && h.getThirdPartyOrCheckOrgId() != null && h.getCheckServiceType() != null && h.getCheckServiceType() != HcCheckServiceTypeEnum.SELF.getValue()
					// 过滤已有的检测机构
					&& ids.indexOf(h.getThirdPartyOrCheckOrgId())<0) {
						// indexOf compares Long values with equals, so a repeated org id is caught
						// whatever its boxing; the check is a linear scan per plan.
						ids.add(h.getThirdPartyOrCheckOrgId());
				}
			}
		}
		return ids;
	}

	/**
	 * Returns one detailed plan per link row whose reformItemId is in the list. A plan linked to
	 * several of the reform items therefore appears several times, and an unknown plan id adds a
	 * null.
	 */
	public List<HcCheckPlan> getHcCheckPlansByReformIdList(List<Long> reformIdList) {
		Example e = new Example(SelectNoAccordCheckData.class);
		e.createCriteria().andIn("reformItemId", reformIdList);
		List<SelectNoAccordCheckData> list = selectNoAccordCheckDataMapper.selectByExample(e);
		List<HcCheckPlan> phcs = new ArrayList<HcCheckPlan>();
		for (SelectNoAccordCheckData s : list) {
			phcs.add(getHcCHeckPlanById(s.getHcId()));
		}
		return phcs;
	}

	/**
	 * Creates an in-progress, valid plan from a yearly-plan sync record. Begin and end are both
	 * the planned time, plan type is 0, and a new business number comes from the number service.
	 */
	@Transactional(readOnly = false)
	public Long syncAddPlanYearByBL(PlanYearSyncSO detail) {
		HcCheckPlan hcCheckPlan = new HcCheckPlan();
		hcCheckPlan.setCid(detail.getCid());
		hcCheckPlan.setStatus(HcCheckPlanStatusEnum.CHECKING.getCode());
		hcCheckPlan.setIsValid(Global.TRUE);
		hcCheckPlan.setCheckWorkName(detail.getBusinessName());
		hcCheckPlan.setCheckPlanType((byte)0);
		hcCheckPlan.setCheckTimeBegin(detail.getBusinessPlantime());
		hcCheckPlan.setCheckTimeEnd(detail.getBusinessPlantime());
		if (StringUtils.isNotEmpty(detail.getWorkSubtype())) {
			// workSubtype is trimmed and parsed as the check type id. A non-numeric value throws
			// NumberFormatException, which rolls back the transaction.
			hcCheckPlan.setCheckType(Long.valueOf(detail.getWorkSubtype().trim()));
		}
		hcCheckPlan.setOrgId(detail.getOrgId());
		hcCheckPlan.setCheckWorkNo(businessNoService.getBusinessNo(detail.getCid(), BusinessNoTypeEnum.HCCHECKPLAN.getCode()));
		hcCheckPlan.setCreateBy(detail.getCreatorBy());
		hcCheckPlan.setManager(detail.getManagerId());
		// add must run before the core-work call, because the plan id passed there is read from
		// the object after add.
		add(hcCheckPlan);
        // 启动危害因素检测业务
        sysCoreWorkModuleCorrelationService.businessStartPlan(CoreWorkEnum.harmfactorTest, hcCheckPlan.getId(), detail.getTipCreateBy(), detail.getCid(), detail.getBusinessName(), detail.getDetailId());
        return hcCheckPlan.getId();
	}

	/**
	 * Returns the batch of the first link row for the reform item, or an empty string when there
	 * is none.
	 */
	public String getBatchByReformId(Long reformId) {
		Example e = new Example(SelectNoAccordCheckData.class);
		e.createCriteria().andEqualTo("reformItemId", reformId);
		List<SelectNoAccordCheckData> list = selectNoAccordCheckDataMapper.selectByExample(e);
		if (list != null && list.size() > 0) {
			return list.get(0).getBatch();
		}
		return "";
	}

	@Override
	@Transactional(readOnly = false)
	public void recoveryNoAccordsByReformId(Long reformId) {
		// A null id is ignored. Otherwise every link row of that reform item is deleted, so the
		// non-conforming data it covered is no longer tied to it.
		if (reformId != null) {
			Example e = new Example(SelectNoAccordCheckData.class);
			e.createCriteria().andEqualTo("reformItemId", reformId);
			selectNoAccordCheckDataMapper.deleteByExample(e);
		}
		
	}

	/**
	 * Builds one concentration summary per year for a work post. The post's harm factors decide
	 * which categories are queried. Every year from startYear to endYear inclusive gets an entry,
	 * whether or not it holds data.
	 */
	public List<HcCheckHarmConcentrationForWorkEveryYear> getHcCheckHarmConcentrationForWorkEveryYears(Long cid,
			Long workId, Integer startYear, Integer endYear) {
		// 获取该岗位所有危害因素
		List<HarmfactorWorkSourceInfoVo> harmlist = harmfactorWorkService.getHarmfactorListByWork(cid, workId);
		
		List<ResultCollectTypeEnum> collectTypes = new ArrayList<ResultCollectTypeEnum>();
		String harmIds=""; 
		// harmIds is a comma list closed by "-999", so factors 5 and 7 give "5,7,-999". The string
		// is never empty or comma-terminated, even when the post has no factors.
		for (HarmfactorWorkSourceInfoVo vo : harmlist) {
			harmIds += vo.getHarmId()+",";
			// 本段代码使用危害因素库的数据，而非体检结果表备用
			OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(vo.getHarmId());
			Integer collectType = null;
			if (orf != null && StringUtils.isNotEmpty(orf.getParamcode())) {
				// Chemical, biological and dust are detected by the enum's param code appearing
				// inside the factor's code, tested in that order. Other codes go through
				// getCodeByParamCode and are skipped when unmapped.
				if (orf.getParamcode().contains(ResultCollectTypeEnum.CHEMICAL.getParamCode())) {
					collectTypes.add(ResultCollectTypeEnum.CHEMICAL);
				} else if (orf.getParamcode().contains(ResultCollectTypeEnum.BIOLOGICAL.getParamCode())) {
					collectTypes.add(ResultCollectTypeEnum.BIOLOGICAL);
				} else if (orf.getParamcode().contains(ResultCollectTypeEnum.DUST.getParamCode())) {
                    collectTypes.add(ResultCollectTypeEnum.DUST);
                } else {
					collectType = ResultCollectTypeEnum.getCodeByParamCode(orf.getParamcode());
					if (collectType != null) {
						collectTypes.add(ResultCollectTypeEnum.getThisEnumByCode(collectType));
					}
				}
			}
		}
		harmIds += "-999";
		List<HcCheckHarmConcentrationForWorkEveryYear> list = new ArrayList<HcCheckHarmConcentrationForWorkEveryYear>();
		// A startYear after endYear yields an empty list. The same harmIds string is used for
		// every year and every category.
		for (Integer i = startYear; i <= endYear; i++) {
			HcCheckHarmConcentrationForWorkEveryYear year = new HcCheckHarmConcentrationForWorkEveryYear();
			
			// 按不同检测项目加载危害因素实测浓度数据
			if (collectTypes.contains(ResultCollectTypeEnum.CHEMICAL)) {
				// Chemical, biological and dust return lists with one entry per harm factor. The
				// physical categories return a single summary per year.
				year.setChemicals(getHcCheckChemicalConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.CHEMICAL.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.BIOLOGICAL)) {
				year.setBiologicals(getHcCheckBiologicalConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.BIOLOGICAL.getCode(), harmIds, i));
            }
            if (collectTypes.contains(ResultCollectTypeEnum.DUST)) {
                year.setDusts(getHcCheckDustConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.DUST.getCode(), harmIds, i));
            }
			if (collectTypes.contains(ResultCollectTypeEnum.NOISE)) {
				year.setNoise(getHcCheckNoiseConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.NOISE.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.HIGHFREQUENCY)) {
				year.setHighFrequency(getHcCheckHighFrequencyConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.HIGHFREQUENCY.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.IONIZINGRADIATION)) {
				year.setIonizingradiation(getHcCheckIonizingradiationConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.IONIZINGRADIATION.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.ULTRAHIGHFREQUENCYRADIATION)) {
				year.setUltrahighfrequencyradiation(getHcCheckUltrahighfrequencyradiationConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.ULTRAHIGHFREQUENCYRADIATION.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.HANDTRANSMITTED)) {
				year.setHandtransmitted(getHcCheckHandtransmittedConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.HANDTRANSMITTED.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.MICROWAVERADIATION)) {
				year.setMicrowaveradiation(getHcCheckMicrowaveradiationConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.MICROWAVERADIATION.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.ULTRAVIOLETLIGHT)) {
				year.setUltravioletlight(getHcCheckUltravioletlightConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.ULTRAVIOLETLIGHT.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.POWERFREQUENCY)) {
				year.setPowerfrequency(getHcCheckPowerfrequencyConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.POWERFREQUENCY.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.HIGHTEMPERATURE)) {
				year.setHightemperature(getHcCheckHightemperatureConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.HIGHTEMPERATURE.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.LASERRADIATION)) {
				year.setLaserradiation(getHcCheckLaserradiationConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.LASERRADIATION.getCode(), harmIds, i));
			}
			list.add(year);
		}
		return list;
	}

	/**
	 * 按有害因素汇总各年度的浓度数据
	 * @param list
	 * @return
	 */
	public HcCheckConcentrationStat getHcCheckConcentrationStat(List<HcCheckHarmConcentrationForWorkEveryYear> list){

		
		// Regroups the per-year results. Chemical, biological and dust entries are merged across
		// years by harm name. Each physical category becomes a list with one entry for each year
		// that had that category.
		Map<String, ArrayList<HcCheckChemicalConcentrationVo>> map = new HashMap<String, ArrayList<HcCheckChemicalConcentrationVo>>();
		Map<String, ArrayList<HcCheckBiologicalConcentrationVo>> map1 = new HashMap<String, ArrayList<HcCheckBiologicalConcentrationVo>>();
		Map<String, ArrayList<HcCheckDustConcentrationVo>> map2 = new HashMap<String, ArrayList<HcCheckDustConcentrationVo>>();
		
		List<HcCheckChemicalConcentrationStat> chemicals = new ArrayList<HcCheckChemicalConcentrationStat>();
		List<HcCheckBiologicalConcentrationStat> biologicals = new ArrayList<HcCheckBiologicalConcentrationStat>();
		List<HcCheckDustConcentrationStat> dusts = new ArrayList<HcCheckDustConcentrationStat>();
		List<HcCheckNoiseConcentrationVo> noise= new ArrayList<HcCheckNoiseConcentrationVo>();
		List<HcCheckHighFrequencyConcentrationVo> highFrequency= new ArrayList<HcCheckHighFrequencyConcentrationVo>();
		List<HcCheckIonizingradiationConcentrationVo> ionizingradiation= new ArrayList<HcCheckIonizingradiationConcentrationVo>();
		List<HcCheckUltrahighfrequencyradiationConcentrationVo> ultrahighfrequencyradiation= new ArrayList<HcCheckUltrahighfrequencyradiationConcentrationVo>();
		List<HcCheckHandtransmittedConcentrationVo> handtransmitted= new ArrayList<HcCheckHandtransmittedConcentrationVo>();
		List<HcCheckCollectMicrowaveradiationConcentrationVo> microwaveradiation= new ArrayList<HcCheckCollectMicrowaveradiationConcentrationVo>();
		List<HcCheckCollectUltravioletlightConcentrationVo> ultravioletlight= new ArrayList<HcCheckCollectUltravioletlightConcentrationVo>();
		List<HcCheckCollectPowerfrequencyConcentrationVo> powerfrequency= new ArrayList<HcCheckCollectPowerfrequencyConcentrationVo>();
		List<HcCheckHightemperatureConcentrationVo> hightemperature= new ArrayList<HcCheckHightemperatureConcentrationVo>();
		List<HcCheckLaserradiationConcentrationVo> laserradiation= new ArrayList<HcCheckLaserradiationConcentrationVo>();
		
		
		// The stat object holds the same list instances that are filled below, so entries added
		// later still reach it.
		HcCheckConcentrationStat stat = new HcCheckConcentrationStat();
		stat.setChemicals(chemicals);
		stat.setBiologicals(biologicals);
		stat.setDusts(dusts);

		//高频电磁场
		stat.setHighFrequency(highFrequency);
		//电离辐射
		stat.setIonizingradiation(ionizingradiation);
		//超高频辐射
		stat.setUltrahighfrequencyradiation(ultrahighfrequencyradiation);
		//手传振动
		stat.setHandtransmitted(handtransmitted);
		//微波辐射
		stat.setMicrowaveradiation(microwaveradiation);
		//紫外辐射
		stat.setUltravioletlight(ultravioletlight);
		//工频电场
		stat.setPowerfrequency(powerfrequency);
		//高温
		stat.setHightemperature(hightemperature);
		//激光辐射
		stat.setLaserradiation(laserradiation);
		
		//把数据拆分成：化学、生物、物理
		for(HcCheckHarmConcentrationForWorkEveryYear year:list){
			
			if(year.getChemicals()!=null){
				List<HcCheckChemicalConcentrationVo> l = year.getChemicals();
				for(HcCheckChemicalConcentrationVo v:l){
					// Grouping by harm name merges entries with equal names from different
					// factors, and a null name forms its own group.
					if(map.get(v.getHarmName())==null){
						map.put(v.getHarmName(), new ArrayList<HcCheckChemicalConcentrationVo>());
					}
					map.get(v.getHarmName()).add(v);
				}
			}
			
			if(year.getBiologicals()!=null){
				List<HcCheckBiologicalConcentrationVo> l = year.getBiologicals();
				for(HcCheckBiologicalConcentrationVo v:l){
					if(map1.get(v.getHarmName())==null){
						map1.put(v.getHarmName(), new ArrayList<HcCheckBiologicalConcentrationVo>());
					}
					map1.get(v.getHarmName()).add(v);
				}
			}
			
			if(year.getDusts()!=null){
				List<HcCheckDustConcentrationVo> l = year.getDusts();
				for(HcCheckDustConcentrationVo v:l){
					if(map2.get(v.getHarmName())==null){
						map2.put(v.getHarmName(), new ArrayList<HcCheckDustConcentrationVo>());
					}
					map2.get(v.getHarmName()).add(v);
				}
			}
			
			if(year.getNoise()!=null){
				noise.add(year.getNoise());
			}
			
			if(year.getHighFrequency()!=null){
				highFrequency.add(year.getHighFrequency());
			}
			
			if(year.getIonizingradiation()!=null){
				ionizingradiation.add(year.getIonizingradiation());
			}
			if(year.getUltrahighfrequencyradiation()!=null){
				ultrahighfrequencyradiation.add(year.getUltrahighfrequencyradiation());
			}
			if(year.getHandtransmitted()!=null){
				handtransmitted.add(year.getHandtransmitted());
			}
			if(year.getMicrowaveradiation()!=null){
				microwaveradiation.add(year.getMicrowaveradiation());
			}
			if(year.getUltravioletlight()!=null){
				ultravioletlight.add(year.getUltravioletlight());
			}
			if(year.getPowerfrequency()!=null){
				powerfrequency.add(year.getPowerfrequency());
			}
			if(year.getHightemperature()!=null){
				hightemperature.add(year.getHightemperature());
			}
			if(year.getLaserradiation()!=null){
				laserradiation.add(year.getLaserradiation());
			}
		 
		}
		
		//把化学数据按照有害因素名称整理
		for(String harmName:map.keySet()){
			// Groups come out in HashMap order, not sorted by name or by year.
			HcCheckChemicalConcentrationStat cstat = new HcCheckChemicalConcentrationStat();
			cstat.setHarmName(harmName);
			cstat.setList(map.get(harmName));
			stat.getChemicals().add(cstat);
		}
		
		//把生物数据按照有害因素名称整理
		for(String harmName:map1.keySet()){
			HcCheckBiologicalConcentrationStat bstat = new HcCheckBiologicalConcentrationStat();
			bstat.setHarmName(harmName);
			bstat.setList(map1.get(harmName));
			stat.getBiologicals().add(bstat);
		}
		
		//把粉尘数据按照有害因素名称整理
		for(String harmName:map2.keySet()){
			HcCheckDustConcentrationStat dstat = new HcCheckDustConcentrationStat();
			dstat.setHarmName(harmName);
			dstat.setList(map2.get(harmName));
			stat.getDusts().add(dstat);
		}
		
		return stat;
	}

	/**
	 * 根据年份和单位ID 获得收集数据中激光辐射结果
	 * @param cid
	 * @param year
	 * @return
	 */
	private HcCheckLaserradiationConcentrationVo getHcCheckLaserradiationConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
		
		// Summarises one year of laser records. Numeric irradiance and exposure strings are
		// collected separately: irradiance "2", "4" and a blank give max 4, min 2, avg 3. A series
		// with no numeric values leaves its fields unset.
		List<HcCollectLaserRadiationV> list = hcCheckResultCollectDataService.getHcCollectLaserRadiationVByYearAndHarmIds(cid, collectType, harmIds, year);
		
		HcCheckLaserradiationConcentrationVo vo = new HcCheckLaserradiationConcentrationVo();
		vo.setCollectType(collectType);
		vo.setHarmName("激光辐射");
		
		double irradianceTotal = 0.00;
		double exposureTotal = 0.00;
		
		List<Double> irradianceList = new ArrayList<Double>();
		List<Double> exposureList = new ArrayList<Double>();
		
		for(HcCollectLaserRadiationV v:list){
			
			if(StringUtils.isNumber(v.getIrradiance())){
				
				irradianceList.add(Double.valueOf(v.getIrradiance()));
				
				irradianceTotal+=Double.valueOf(v.getIrradiance());
				
			}
			if(StringUtils.isNumber(v.getExposure())){
				exposureList.add(Double.valueOf(v.getExposure()));
				
				exposureTotal+=Double.valueOf(v.getExposure());
			}
		}
		
		
		if(irradianceList.size()>0){
			vo.setIrradianceMax(Collections.max(irradianceList));
			vo.setIrradianceMin(Collections.min(irradianceList));
			vo.setIrradianceAvg(irradianceTotal/irradianceList.size());
		}
		if(exposureList.size()>0){
			vo.setExposureMax(Collections.max(exposureList));
			vo.setExposureMin(Collections.min(exposureList));
			vo.setExposureAvg(exposureTotal/exposureList.size());
		}
		
		vo.setYear(year);
					
		return vo;
	}

	/**
	 * 根据年份和单位ID 获得收集数据中高温结果
	 * @param cid
	 * @param year
	 * @return
	 */
	private HcCheckHightemperatureConcentrationVo getHcCheckHightemperatureConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
		
		// Single series taken from checkResult, with the same rules: non-numeric strings are
		// skipped, and the fields stay unset when nothing parses.
		List<HcCollectHighTemperatureV> list = hcCheckResultCollectDataService.getHcCollectHighTemperatureVByYearAndHarmIds(cid, collectType, harmIds, year);
		
		HcCheckHightemperatureConcentrationVo vo = new HcCheckHightemperatureConcentrationVo();
		vo.setCollectType(collectType);
		vo.setHarmName("高温");
		
		double checkresultTotal = 0.00;
		
		List<Double> checkresultList = new ArrayList<Double>();
		for(HcCollectHighTemperatureV v:list){
			if(StringUtils.isNumber(v.getCheckResult())){
				checkresultList.add(Double.valueOf(v.getCheckResult()));
				
				checkresultTotal+=Double.valueOf(v.getCheckResult());
			}
		}
		if(checkresultList.size()>0){
			vo.setCheckresultMax(Collections.max(checkresultList));
			vo.setCheckresultMin(Collections.min(checkresultList));
			vo.setCheckresultAvg(checkresultTotal/checkresultList.size());
		}
		vo.setYear(year);
		return vo;
	}	

	/**
	 * 根据年份和单位ID 获得收集数据中工频电场结果
	 * @param cid
	 * @param year
	 * @return
	 */
	private HcCheckCollectPowerfrequencyConcentrationVo getHcCheckPowerfrequencyConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
		
		// Power values only, so "1.5" and "2.5" give min 1.5, max 2.5 and avg 2.0.
		List<HcCollectPowerFrequencyElectricFieldV> list = hcCheckResultCollectDataService.getHcCollectPowerFrequencyElectricFieldVByYearAndHarmIds(cid, collectType, harmIds, year);
		
		HcCheckCollectPowerfrequencyConcentrationVo vo = new HcCheckCollectPowerfrequencyConcentrationVo();
		vo.setCollectType(collectType);
		vo.setHarmName("工频电场");
		
		double powerTotal  = 0.00;
		
		List<Double> powerList = new ArrayList<Double>();
		for(HcCollectPowerFrequencyElectricFieldV v:list){
			
			if(StringUtils.isNumber(v.getPower())){
				powerList.add(Double.valueOf(v.getPower()));
				powerTotal+=Double.valueOf(v.getPower());
			}
				
		}
		if(powerList.size()>0){
			vo.setPowerMax(Collections.max(powerList));
			vo.setPowerMin(Collections.min(powerList));
			vo.setPowerAvg(powerTotal/powerList.size());
		}
		vo.setYear(year);
		return vo;

	}

	/**
	 * 根据年份和单位ID 获得收集数据中紫外辐射结果
	 * @param cid
	 * @param year
	 * @return
	 */
	private HcCheckCollectUltravioletlightConcentrationVo getHcCheckUltravioletlightConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
		
		// Same two-series pattern as laser, applied to ultraviolet records.
		List<HcCollectUltravioletlightV> list = hcCheckResultCollectDataService.getHcCollectUltravioletlightVByYearAndHarmIds(cid, collectType, harmIds, year);
		
		HcCheckCollectUltravioletlightConcentrationVo vo = new HcCheckCollectUltravioletlightConcentrationVo();
		vo.setCollectType(collectType);
		vo.setHarmName("紫外辐射");
		
		double irradianceTotal = 0.00;
		double exposureTotal = 0.00;
		
		List<Double> irradianceList = new ArrayList<Double>();
		List<Double> exposureList = new ArrayList<Double>();
		
		for(HcCollectUltravioletlightV v:list){
			
			if(StringUtils.isNumber(v.getIrradiance())){
				
				irradianceList.add(Double.valueOf(v.getIrradiance()));
				
				irradianceTotal+=Double.valueOf(v.getIrradiance());
				
			}
			if(StringUtils.isNumber(v.getExposure())){
				exposureList.add(Double.valueOf(v.getExposure()));
				
				exposureTotal+=Double.valueOf(v.getExposure());
			}
		}
		
		
		if(irradianceList.size()>0){
			vo.setIrradianceMax(Collections.max(irradianceList));
			vo.setIrradianceMin(Collections.min(irradianceList));
			vo.setIrradianceAvg(irradianceTotal/irradianceList.size());
		}
		if(exposureList.size()>0){
			vo.setExposureMax(Collections.max(exposureList));
			vo.setExposureMin(Collections.min(exposureList));
			vo.setExposureAvg(exposureTotal/exposureList.size());
		}
		
		vo.setYear(year);
					
		return vo;
	}

	/**
	 * 根据年份和单位ID 获得收集数据中微波辐射结果
	 * @param cid
	 * @param year
	 * @return
	 */
	private HcCheckCollectMicrowaveradiationConcentrationVo getHcCheckMicrowaveradiationConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
		
		// Three independent series: amount, average density and power density. A record can add to
		// some series and not to others, so their counts, and the divisors of the averages, can
		// differ.
		List<HcCollectMicrowaveradiationV> list = hcCheckResultCollectDataService.getHcCollectMicrowaveradiationVByYearAndHarmIds(cid, collectType, harmIds, year);
		
		HcCheckCollectMicrowaveradiationConcentrationVo vo = new HcCheckCollectMicrowaveradiationConcentrationVo();
		vo.setCollectType(collectType);
		vo.setHarmName("微波辐射");
		
		double amountTotal = 0.00;
		double avgDensityTotal = 0.00;
		double powerDensityTotal = 0.00;
		
		List<Double> amountList = new ArrayList<Double>();
		List<Double> avgDensityList = new ArrayList<Double>();
		List<Double> powerDensityList = new ArrayList<Double>();
		
		for(HcCollectMicrowaveradiationV v:list){
			
			if(StringUtils.isNumber(v.getAmount())){
				
				amountList.add(Double.valueOf(v.getAmount()));
				
				amountTotal+=Double.valueOf(v.getAmount());
				
			}
			
			if(StringUtils.isNumber(v.getAvgDensity())){
				
				avgDensityList.add(Double.valueOf(v.getAvgDensity()));
				
				avgDensityTotal+=Double.valueOf(v.getAvgDensity());
				
			}
			
			
			if(StringUtils.isNumber(v.getPowerDensity())){
				
				powerDensityList.add(Double.valueOf(v.getPowerDensity()));
				
				powerDensityTotal+=Double.valueOf(v.getPowerDensity());
				
			}
		}
		
		
		if(amountList.size()>0){
			vo.setAmountMax(Collections.max(amountList));
			vo.setAmountMin(Collections.min(amountList));
			vo.setAmountAvg(amountTotal/amountList.size());
		}
		
		if(avgDensityList.size()>0){
			vo.setAvgdensityMax(Collections.max(avgDensityList));
			vo.setAvgdensityMin(Collections.min(avgDensityList));
			vo.setAvgdensityAvg(avgDensityTotal/avgDensityList.size());
		}
		
		if(powerDensityList.size()>0){
			vo.setPowerdensityMax(Collections.max(powerDensityList));
			vo.setPowerdensityMin(Collections.min(powerDensityList));
			vo.setPowerdensityAvg(powerDensityTotal/powerDensityList.size());
		}
		
		vo.setYear(year);
					
		return vo;
	}

	/**
	 * 根据年份和单位ID 获得收集数据中手传振动结果
	 * @param cid
	 * @param year
	 * @return
	 */
	private HcCheckHandtransmittedConcentrationVo getHcCheckHandtransmittedConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
		
		// Speed values only, with the usual min, max and average over the numeric entries.
		List<HcCollectHandTransmittedVibrationV> list = hcCheckResultCollectDataService.getHcCollectHandTransmittedVibrationVByYearAndHarmIds(cid, collectType, harmIds, year);
		
		HcCheckHandtransmittedConcentrationVo vo = new HcCheckHandtransmittedConcentrationVo();
		vo.setCollectType(collectType);
		vo.setHarmName("手传振动");
		
		double speedTotal  = 0.00;
		
		List<Double> speedList = new ArrayList<Double>();
		for(HcCollectHandTransmittedVibrationV v:list){
			
			if(StringUtils.isNumber(v.getSpeed())){
				speedList.add(Double.valueOf(v.getSpeed()));
				speedTotal+=Double.valueOf(v.getSpeed());
			}
				
		}
		if(speedList.size()>0){
			vo.setSpeedMax(Collections.max(speedList));
			vo.setSpeedMin(Collections.min(speedList));
			vo.setSpeedAvg(speedTotal/speedList.size());
		}
		vo.setYear(year);
		return vo;

	}

    //计算超高频辐射
    private HcCheckUltrahighfrequencyradiationConcentrationVo getHcCheckUltrahighfrequencyradiationConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        // Power and electric field series are kept apart, and each average divides by that series'
        // own count.
        List<HcCollectUhfRadiationV> list = hcCheckResultCollectDataService.getHcCollectUhfRadiationVByYearAndHarmIds(cid, collectType, harmIds, year);
        HcCheckUltrahighfrequencyradiationConcentrationVo vo = new HcCheckUltrahighfrequencyradiationConcentrationVo();
        vo.setCollectType(collectType);
        vo.setHarmName("超高频辐射");
        double powerTotal = 0; //总的功率表值
        double electricTotal = 0; //总的电场强度
        List<Double> powerList = new ArrayList<>();
        List<Double> electricList = new ArrayList<>();
        for (HcCollectUhfRadiationV v : list) {
            if (StringUtils.isNumber(v.getPower())) {
                powerList.add(Double.valueOf(v.getPower()));
                powerTotal += Double.valueOf(v.getPower());
            }
            if (StringUtils.isNumber(v.getElectric())) {
                electricList.add(Double.valueOf(v.getElectric()));
                electricTotal += Double.valueOf(v.getElectric());
            }
        }
        if (powerList.size() > 0) {
            vo.setPowerMax(Collections.max(powerList));
            vo.setPowerMin(Collections.min(powerList));
            vo.setPowerAvg(powerTotal / powerList.size());
        }
        if(electricList.size() > 0){
            vo.setElectricMax(Collections.max(electricList));
            vo.setElectricMin(Collections.min(electricList));
            vo.setElectricAvg(electricTotal / electricList.size());
        }
        vo.setYear(year);
        return vo;
    }

    //计算电离辐射
    private HcCheckIonizingradiationConcentrationVo getHcCheckIonizingradiationConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        // Both result columns of a record go into one series, so records (1, 3) and (5, blank)
        // give [1, 3, 5] with avg 3.
        List<HcCollectIonizingradiationV> list = hcCheckResultCollectDataService.getHcCollectIonizingradiationVByYearAndHarmIds(cid, collectType, harmIds, year);
        HcCheckIonizingradiationConcentrationVo vo = new HcCheckIonizingradiationConcentrationVo();
        vo.setCollectType(collectType);
        vo.setHarmName("电离辐射");
        double checkresultTotal = 0;
        List<Double> checkresultList = new ArrayList<>();
        for (HcCollectIonizingradiationV v : list) {
            if (StringUtils.isNumber(v.getCheckresult1())) {
                checkresultList.add(Double.valueOf(v.getCheckresult1()));
                checkresultTotal += Double.valueOf(v.getCheckresult1());
            }
            if (StringUtils.isNumber(v.getCheckresult2())) {
                checkresultList.add(Double.valueOf(v.getCheckresult2()));
                checkresultTotal += Double.valueOf(v.getCheckresult2());
            }
        }
        if (checkresultList.size() > 0) {
            vo.setCheckresultMax(Collections.max(checkresultList));
            vo.setCheckresultMin(Collections.min(checkresultList));
            vo.setCheckresultAvg(checkresultTotal / checkresultList.size());
        }
        vo.setYear(year);
        return vo;
    }

    //计算高频电磁场
    private HcCheckHighFrequencyConcentrationVo getHcCheckHighFrequencyConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        // Electric and magnetic strength series, each with its own max, min and average.
        List<HcCollectEhighFrequencyV> list = hcCheckResultCollectDataService.getHcCollectEhighFrequencyVByYearAndHarmIds(cid, collectType, harmIds, year);
        HcCheckHighFrequencyConcentrationVo vo = new HcCheckHighFrequencyConcentrationVo();
        vo.setCollectType(collectType);
        vo.setHarmName("高频电磁场");
        double estrongTotal = 0;
        double mstrongTotal = 0;
        List<Double> estrongList = new ArrayList<>();
        List<Double> mstrongList = new ArrayList<>();
        for (HcCollectEhighFrequencyV v : list) {
            if (StringUtils.isNumber(v.getEstrong())) {
                estrongList.add(Double.valueOf(v.getEstrong()));
                estrongTotal += Double.valueOf(v.getEstrong());
            }
            if (StringUtils.isNumber(v.getMstrong())) {
                mstrongList.add(Double.valueOf(v.getMstrong()));
                mstrongTotal += Double.valueOf(v.getMstrong());
            }
        }
        if(estrongList.size() > 0){
            vo.setEstrongMax(Collections.max(estrongList));
            vo.setEstrongMin(Collections.min(estrongList));
            vo.setEstrongAvg(estrongTotal / estrongList.size());
        }
        if(mstrongList.size() > 0){
            vo.setMstrongMax(Collections.max(mstrongList));
            vo.setMstrongMin(Collections.min(mstrongList));
            vo.setMstrongAvg(mstrongTotal / mstrongList.size());
        }
        vo.setYear(year);
        return vo;
    }

    //计算噪声
    private HcCheckNoiseConcentrationVo getHcCheckNoiseConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        // Equivalent level and maximum noise series; each average divides by its own count of
        // numeric values.
        List<HcCollectNoiseV> list = hcCheckResultCollectDataService.getHcCollectNoiseVByYearAndHarmIds(cid, collectType, harmIds, year);
        HcCheckNoiseConcentrationVo vo = new HcCheckNoiseConcentrationVo();
        vo.setCollectType(collectType);
        vo.setHarmName("噪声");
        double equallevelTotal = 0;    //作业场所噪声等效声级
        double maxnoiseTotal = 0;   //作业场所稳态噪声最高声压级
        List<Double> equallevelList = new ArrayList<>();
        List<Double> maxnoiseList = new ArrayList<>();
        for (HcCollectNoiseV v : list) {
            if (StringUtils.isNumber(v.getEqualLevel())) {
                equallevelList.add(Double.valueOf(v.getEqualLevel()));
                equallevelTotal += Double.valueOf(v.getEqualLevel());
            }
            if (StringUtils.isNumber(v.getMaxNoise())) {
                maxnoiseList.add(Double.valueOf(v.getMaxNoise()));
                maxnoiseTotal += Double.valueOf(v.getMaxNoise());
            }
        }
        if(equallevelList.size() > 0){
            vo.setEquallevelMax(Collections.max(equallevelList));
            vo.setEquallevelMin(Collections.min(equallevelList));
            vo.setEquallevelAvg(equallevelTotal / equallevelList.size());
        }
        if(maxnoiseList.size() > 0){
            vo.setMaxnoiseMax(Collections.max(maxnoiseList));
            vo.setMaxnoiseMin(Collections.min(maxnoiseList));
            vo.setMaxnoiseAvg(maxnoiseTotal / maxnoiseList.size());
        }
        vo.setYear(year);
        return vo;
    }

    //计算粉尘
    private List<HcCheckDustConcentrationVo> getHcCheckDustConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        // Groups dust records by checkProj, which is parsed as the harm-factor id, so checkProj
        // must hold a numeric id or Long.valueOf throws. Produces one result per factor with six
        // independent series.
        List<HcCollectDustV> list = hcCheckResultCollectDataService.getHcCollectHcCollectDustVByYearAndHarmIds(cid, collectType, harmIds, year);

        List<HcCheckDustConcentrationVo> finalList = new ArrayList<>();
        Map<String, ArrayList<HcCollectDustV>> map = new HashMap<>();
        for (HcCollectDustV v : list) {
            if (map.get(v.getCheckProj()) == null) {
                map.put(v.getCheckProj(), new ArrayList<>());
            }
            map.get(v.getCheckProj()).add(v);
        }
        for (String harmId : map.keySet()) {
            List<HcCollectDustV> vs = map.get(harmId);
            HcCheckDustConcentrationVo vo = new HcCheckDustConcentrationVo();
            vo.setHarmId(Long.valueOf(harmId));
            OccupationalRiskFactors o = occupationalRiskFactorsService.getById(vo.getHarmId());
            if (o != null) {
                vo.setHarmName(o.getNameCh());
            }
            vo.setCollectType(collectType);
            double ctwa1Total = 0;   // 采样时间内时间加权平均浓度的和
            double time1Total = 0;
            double peakcontactconcentration1Total = 0;
            double ctwa2Total = 0;   // 采样时间内时间加权平均浓度的和
            double time2Total = 0;
            double peakcontactconcentration2Total = 0;
            List<Double> ctwa1List = new ArrayList<>();
            List<Double> time1List = new ArrayList<>();
            List<Double> peakcontactconcentration1List = new ArrayList<>();
            List<Double> ctwa2List = new ArrayList<>();
            List<Double> time2List = new ArrayList<>();
            List<Double> peakcontactconcentration2List = new ArrayList<>();
            for (int i = 0; i < vs.size(); i++) {
                if (StringUtils.isNumber(vs.get(i).getCtwa1())) {
                    double ctwa1 = Double.valueOf(vs.get(i).getCtwa1());
                    ctwa1List.add(Double.valueOf(ctwa1));
                    ctwa1Total += ctwa1;
                }
                if (StringUtils.isNumber(vs.get(i).getTimes1())) {
                    double time1 = Double.valueOf(vs.get(i).getTimes1());
                    time1List.add(Double.valueOf(time1));
                    time1Total += time1;
                }
                if (StringUtils.isNumber(vs.get(i).getPeakcontactconcentration1())) {
                    double peakcontactconcentration1 = Double.valueOf(vs.get(i).getPeakcontactconcentration1());
                    peakcontactconcentration1List.add(Double.valueOf(peakcontactconcentration1));
                    peakcontactconcentration1Total += peakcontactconcentration1;
                }
                if (StringUtils.isNumber(vs.get(i).getCtwa2())) {
                    double ctwa2 = Double.valueOf(vs.get(i).getCtwa2());
                    ctwa2List.add(Double.valueOf(ctwa2));
                    ctwa2Total += ctwa2;
                }
                if (StringUtils.isNumber(vs.get(i).getTimes2())) {
                    double time2 = Double.valueOf(vs.get(i).getTimes2());
                    time2List.add(Double.valueOf(time2));
                    time2Total += time2;
                }
                if (StringUtils.isNumber(vs.get(i).getPeakcontactconcentration2())) {
                    double peakcontactconcentration2 = Double.valueOf(vs.get(i).getPeakcontactconcentration2());
                    peakcontactconcentration2List.add(Double.valueOf(peakcontactconcentration2));
                    peakcontactconcentration2Total += peakcontactconcentration2;
                }
            }
            if (ctwa1List.size() > 0) {
                vo.setCtwa1Max(Collections.max(ctwa1List));
                vo.setCtwa1Min(Collections.min(ctwa1List));
                vo.setCtwa1Avg(ctwa1Total / ctwa1List.size());
            }
            if (time1List.size() > 0) {
                vo.setTimes1Max(Collections.max(time1List));
                vo.setTimes1Min(Collections.min(time1List));
                vo.setTimes1Avg(time1Total / time1List.size());
            }
            if (peakcontactconcentration1List.size() > 0) {
                vo.setPeakcontactconcentration1Max(Collections.max(peakcontactconcentration1List));
                vo.setPeakcontactconcentration1Min(Collections.min(peakcontactconcentration1List));
                vo.setPeakcontactconcentration1Avg(peakcontactconcentration1Total / peakcontactconcentration1List.size());
            }
            if (ctwa2List.size() > 0) {
                vo.setCtwa2Max(Collections.max(ctwa2List));
                vo.setCtwa2Min(Collections.min(ctwa2List));
                vo.setCtwa2Avg(ctwa2Total / ctwa2List.size());
            }
            if (time2List.size() > 0) {
                vo.setTimes2Max(Collections.max(time2List));
                vo.setTimes2Min(Collections.min(time2List));
                vo.setTimes2Avg(time2Total / time2List.size());
            }
            if (peakcontactconcentration2List.size() > 0) {
                vo.setPeakcontactconcentration2Max(Collections.max(peakcontactconcentration2List));
                vo.setPeakcontactconcentration2Min(Collections.min(peakcontactconcentration2List));
                vo.setPeakcontactconcentration2Avg(peakcontactconcentration2Total / peakcontactconcentration2List.size());
            }
            vo.setYear(year);
            finalList.add(vo);
        }
        return finalList;
    }

    //计算化学物
    private List<HcCheckChemicalConcentrationVo> getHcCheckChemicalConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        // Chemical records are grouped by checkProj as the harm-factor id, as for dust. cstel2 and
        // cstel3 go into one CSTEL series, so records (1, 2) and (3, blank) give [1, 2, 3] with
        // avg 2.
        List<HcCollectChemicalV> list = hcCheckResultCollectDataService.getHcCollectChemicalVByYearAndHarmIds(cid, collectType, harmIds, year);

        List<HcCheckChemicalConcentrationVo> finalList = new ArrayList<>();
        Map<String, ArrayList<HcCollectChemicalV>> map = new HashMap<>();
        for (HcCollectChemicalV v : list) {
            if (map.get(v.getCheckProj()) == null) {
                map.put(v.getCheckProj(), new ArrayList<>());
            }
            map.get(v.getCheckProj()).add(v);
        }
        for (String harmId : map.keySet()) {
            List<HcCollectChemicalV> vs = map.get(harmId);
            HcCheckChemicalConcentrationVo vo = new HcCheckChemicalConcentrationVo();
            vo.setHarmId(Long.valueOf(harmId));
            OccupationalRiskFactors o = occupationalRiskFactorsService.getById(vo.getHarmId());
            if (o != null) {
                vo.setHarmName(o.getNameCh());
            }
            vo.setCollectType(collectType);
            double cmacTotal = 0;
            double ctwaTotal = 0;
            double cstelTotal = 0;
            double timesTotal = 0;
            double peakcontactconcentrationTotal = 0;
            List<Double> cmacList = new ArrayList<>();
            List<Double> ctwaList = new ArrayList<>();
            List<Double> cstelList = new ArrayList<>();
            List<Double> timesList = new ArrayList<>();
            List<Double> peakcontactconcentrationList = new ArrayList<>();



            for (int i = 0; i < vs.size(); i++) {
                if (StringUtils.isNumber(vs.get(i).getCmac())) {
                    double cmac1 = Double.valueOf(vs.get(i).getCmac());
                    cmacList.add(Double.valueOf(cmac1));
                    cmacTotal += cmac1;
                }
                if (StringUtils.isNumber(vs.get(i).getCtwa())) {
                    double ctwa1 = Double.valueOf(vs.get(i).getCtwa());
                    ctwaList.add(Double.valueOf(ctwa1));
                    ctwaTotal += ctwa1;
                }
                if (StringUtils.isNumber(vs.get(i).getCstel2())) {
                    double cstel2 = Double.valueOf(vs.get(i).getCstel2());
                    cstelList.add(Double.valueOf(cstel2));
                    cstelTotal += cstel2;
                }
                if (StringUtils.isNumber(vs.get(i).getCstel3())) {
                    double cstel3 = Double.valueOf(vs.get(i).getCstel3());
                    cstelList.add(Double.valueOf(cstel3));
                    cstelTotal += cstel3;
                }
                if (StringUtils.isNumber(vs.get(i).getTimes())) {
                    double times = Double.valueOf(vs.get(i).getTimes());
                    timesList.add(Double.valueOf(times));
                    timesTotal += times;
                }
                if (StringUtils.isNumber(vs.get(i).getPeakcontactconcentration())) {
                    double peakcontactconcentration = Double.valueOf(vs.get(i).getPeakcontactconcentration());
                    peakcontactconcentrationList.add(Double.valueOf(peakcontactconcentration));
                    peakcontactconcentrationTotal += peakcontactconcentration;
                }
            }
            if (cmacList.size() > 0) {
                vo.setCmacMax(Collections.max(cmacList));
                vo.setCmacMin(Collections.min(cmacList));
                vo.setCmacAvg(cmacTotal / cmacList.size());
            }
            if (ctwaList.size() > 0) {
                vo.setCtwaMax(Collections.max(ctwaList));
                vo.setCtwaMin(Collections.min(ctwaList));
                vo.setCtwaAvg(ctwaTotal / ctwaList.size());
            }
            if(cstelList.size() >0){
                vo.setCstelMax(Collections.max(cstelList));
                vo.setCstelMin(Collections.min(cstelList));
                vo.setCstelAvg(cstelTotal / cstelList.size());
            }
            if (timesList.size() > 0) {
                vo.setTimesMax(Collections.max(timesList));
                vo.setTimesMin(Collections.min(timesList));
                vo.setTimesAvg(timesTotal / timesList.size());
            }
            if (peakcontactconcentrationList.size() > 0) {
                vo.setPeakcontactconcentrationMax(Collections.max(peakcontactconcentrationList));
                vo.setPeakcontactconcentrationMin(Collections.min(peakcontactconcentrationList));
                vo.setPeakcontactconcentrationAvg(peakcontactconcentrationTotal / peakcontactconcentrationList.size());
            }
            vo.setYear(year);
            finalList.add(vo);
        }
        return finalList;
    }

    /**
     * Biological records are grouped by checkProj as the harm-factor id. Each numeric value is
     * multiplied by the first element that StringUtils.getNumAndChinese returns for its companion
     * field, unless that element is "0". A value of 2 with element "3" becomes 6.
     */
    private List<HcCheckBiologicalConcentrationVo> getHcCheckBiologicalConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        //找到年度检测信息
        List<HcCollectBiologicalFactorV> list = hcCheckResultCollectDataService.getHcCollectBiologicalFactorVByYearAndHarmIds(cid, collectType, harmIds, year);
        List<HcCheckBiologicalConcentrationVo> finalList = new ArrayList<>();
        //按危害因素id分类
        Map<String, ArrayList<HcCollectBiologicalFactorV>> map = new HashMap<>();
        for (HcCollectBiologicalFactorV v : list) {
            if (map.get(v.getCheckProj()) == null) {
                map.put(v.getCheckProj(), new ArrayList<>());
            }
            map.get(v.getCheckProj()).add(v);
        }
        //对检测数据进行计算
        for (String harmId : map.keySet()) {
            List<HcCollectBiologicalFactorV> vs = map.get(harmId);
            HcCheckBiologicalConcentrationVo vo = new HcCheckBiologicalConcentrationVo();
            vo.setHarmId(Long.valueOf(harmId));
            //设置危害因素名称
            OccupationalRiskFactors o = occupationalRiskFactorsService.getById(vo.getHarmId());
            if (o != null) {
                vo.setHarmName(o.getNameCh());
            }
            vo.setCollectType(collectType);
            double cmacTotal = 0;
            double ctwaTotal = 0;
            double cstelTotal = 0;
            double timesTotal = 0;
            List<Double> cmacList = new ArrayList<>();
            List<Double> ctwaList = new ArrayList<>();
            List<Double> cstelList = new ArrayList<>();
            List<Double> timesList = new ArrayList<>();
            for (int i = 0; i < vs.size(); i++) {
                //Cmac
                if (StringUtils.isNumber(vs.get(i).getCmac1())) {
                    double cmac1 = Double.valueOf(vs.get(i).getCmac1());
                    if (!StringUtils.getNumAndChinese(vs.get(i).getCmac2())[0].equals("0")) {
                        cmac1 *= Double.valueOf(StringUtils.getNumAndChinese(vs.get(i).getCmac2())[0]);
                    }
                    cmacList.add(cmac1);
                    cmacTotal += cmac1;
                }
                //CTWA
                if (StringUtils.isNumber(vs.get(i).getCtwa1())) {
                    double ctwa1 = Double.valueOf(vs.get(i).getCtwa1());
                    if (!StringUtils.getNumAndChinese(vs.get(i).getCtwa2())[0].equals("0")) {
                        ctwa1 *= Double.valueOf(StringUtils.getNumAndChinese(vs.get(i).getCtwa2())[0]);
                    }
                    ctwaList.add(ctwa1);
                    ctwaTotal += ctwa1;
                }
                //CSTEL
                if (StringUtils.isNumber(vs.get(i).getCstel2())) {
                    // Both CSTEL columns take their multiplier from cstel4 and then share one
                    // series.
                    double cstel2 = Double.valueOf(vs.get(i).getCstel2());
                    if (!StringUtils.getNumAndChinese(vs.get(i).getCstel4())[0].equals("0")) {
                        cstel2 *= Double.valueOf(StringUtils.getNumAndChinese(vs.get(i).getCstel4())[0]);
                    }
                    cstelList.add(cstel2);
                    cstelTotal += cstel2;
                }
                if (StringUtils.isNumber(vs.get(i).getCstel3())) {
                    double cstel3 = Double.valueOf(vs.get(i).getCstel3());
                    if (!StringUtils.getNumAndChinese(vs.get(i).getCstel4())[0].equals("0")) {
                        cstel3 *= Double.valueOf(StringUtils.getNumAndChinese(vs.get(i).getCstel4())[0]);
                    }
                    cstelList.add(cstel3);
                    cstelTotal += cstel3;
                }
                //Times
                if (StringUtils.isNumber(vs.get(i).getTimes())) {
                    double times = Double.valueOf(vs.get(i).getTimes());
                    timesList.add(times);
                    timesTotal += times;
                }
            }
            if (cmacList.size() > 0) {
                vo.setCmacMax(Collections.max(cmacList));
                vo.setCmacMin(Collections.min(cmacList));
                vo.setCmacAvg(cmacTotal / cmacList.size());
            }
            if (ctwaList.size() > 0) {
                vo.setCtwaMax(Collections.max(ctwaList));
                vo.setCtwaMin(Collections.min(ctwaList));
                vo.setCtwaAvg(ctwaTotal / ctwaList.size());
            }
            if (cstelList.size() > 0) {
                vo.setCstelMax(Collections.max(cstelList));
                vo.setCstelMin(Collections.min(cstelList));
                // Divided by the number of cstel values.
                vo.setCstelAvg(cstelTotal / cstelList.size());
            }
            if (timesList.size() > 0) {
                vo.setTimesMax(Collections.max(timesList));
                vo.setTimesMin(Collections.min(timesList));
                vo.setTimesAvg(timesTotal / timesList.size());
            }
            vo.setYear(year);
            finalList.add(vo);
        }
        return finalList;
    }

    @Override
    public List<HcCheckPlan> getHcCheckPlanListBySearchParam(HcCheckPlan hc) {
        return hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
    }

    /**
     * Export rows have their id overwritten with a 1-based row number, and checkOrgName carries
     * the update date as yyyy-MM-dd. These objects are for output only and must not be saved back.
     */
    public List<HcCheckPlan> exportHcCheckPlanCompeledData(HcCheckPlan hc,boolean isThirdOrganization) {
        List<HcCheckPlan> list=new ArrayList<>();
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        // Third-organisation exports use their own mapper query; both branches call the
        // include-nullify query variants.
        if(isThirdOrganization){
            list = hcCheckPlanMapper.getThirdHcCheckPlanListInCludeNullifyBySearchParam(hc);
        }else {
            list = hcCheckPlanMapper.getHcCheckPlanListInCludeNullifyBySearchParam(hc);
        }

        for (int i = 0; i < list.size(); i++) {
            HcCheckPlan h = list.get(i);
            h.setId(i + 1L);
            // Type-name precedence matches the list methods: the check type's name overrides the
            // retest label.
            if (null != h.getCheckPlanType() && h.getCheckPlanType().byteValue() == (byte) 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }
            }
            String checkTime = "";
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
            }
            if (null != h.getManager()) {
                h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
            }
            if (null != h.getUpdateDate()) {
                h.setCheckOrgName(DateUtils.format(h.getUpdateDate(), "yyyy-MM-dd"));
            }
        }
        return list;
    }

    /**
     * Result-notice export through this service's unpaged list method. It uses the same row
     * renumbering and date-in-checkOrgName reuse, and adds certificate file names.
     */
    public List<HcCheckPlan> exportgetHcCheckPlanResultInform(HcCheckPlan hc) {
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        List<HcCheckPlan> list = getHcCheckPlanListBySearchParam(hc);
        for (int i = 0; i < list.size(); i++) {
            HcCheckPlan h = list.get(i);
            h.setId(i + 1L);
            if (null != h.getCheckPlanType() && h.getCheckPlanType().byteValue() == (byte) 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }
            }
            String checkTime = "";
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
            }
            if (null != h.getManager()) {
                h.setManagerName(staffInfoService.getStaffNameByStaffId(h.getManager()));
            }
            if (null != h.getUpdateDate()) {
                h.setCheckOrgName(DateUtils.format(h.getUpdateDate(), "yyyy-MM-dd"));
            }
            // 处理证书文件名
            if (StringUtils.isNotEmpty(h.getCheckResultCertificateFileIds())) {
                // Ids are split on commas. Empty parts and parts containing "null" are skipped,
                // the rest are parsed with Long.valueOf, and the names found are joined with
                // commas with the trailing one removed, as in "a.pdf,b.pdf".
                String[] fileStrs = h.getCheckResultCertificateFileIds().split(",");
                String name = "";
                for (String id : fileStrs) {
                    if (StringUtils.isNotEmpty(id) && !id.contains("null")) {
                        SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(id));
                        if (sysFile != null) {
                            name += sysFile.getFileName() + ",";
                        }
                    }
                }
                if (StringUtils.isNotEmpty(name)) {
                    h.setCheckResultCertificateFileNames(name.substring(0, name.lastIndexOf(",")));
                }
            }
        }
        return list;
    }

    @Override
    public List<HarmfactorWorkSource> getHarmfactorWorkByWorkIdAndHarmName(Long workId, String harmName) {
        return hcCheckPlanMapper.getHarmfactorWorkByWorkIdAndHarmName(workId, harmName);
    }

    /**
     * Counts the company's valid plans whose status is the literal 2.
     */
    public Integer getCompeletedHcCheckCount(Long cid) {
        Example e = new Example(HcCheckPlan.class);
        e.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("cid", cid).andEqualTo("status", 2);
        return hcCheckPlanMapper.selectCountByExample(e);
    }

    /**
     * Keeps the given plans that start between the two dates, widened to whole days (00:00:00 to
     * 23:59:59), newest first.
     */
    @Override
    public List<HcCheckPlan> getListByIdsAndDesc(List<Long> hcIds, Date workRoleStartDate,Date workRoleendDate) {
        Example e = new Example(HcCheckPlan.class);
        if(workRoleStartDate!=null){
            String start =DateUtils.format(workRoleStartDate,"yyyy-MM-dd") + " 00:00:00";
            workRoleStartDate=DateUtils.parseDate(start);
        }
        if(workRoleendDate!=null){
            String end =DateUtils.format(workRoleendDate,"yyyy-MM-dd") + " 23:59:59";
            workRoleendDate=DateUtils.parseDate(end);
        }
        e.createCriteria().andIn("id", hcIds).andGreaterThanOrEqualTo("checkTimeBegin",workRoleStartDate)
                .andLessThanOrEqualTo("checkTimeBegin",workRoleendDate);
        e.orderBy("checkTimeBegin").desc();
        return hcCheckPlanMapper.selectByExample(e);
    }

    /**
     * 检测计划作废
     *
     * @param hcId
     * @return
     */
    @Transactional(readOnly = false)
    public Boolean hcCheckPlanNullifyByHcId(Long hcId, Long loginStaffId) {
        // Voids a plan by writing only its status through the base update, without a staff id. It
        // then asks core work to delete records sourced from the plan. A null id returns false.
        if (null != hcId) {
            HcCheckPlan hc = new HcCheckPlan();
            hc.setId(hcId);
            // 作废状态
            hc.setStatus(HcCheckPlanStatusEnum.NULLIFY.getCode());
            update(hc);
            //作废删除
            sysCoreWorkModuleCorrelationService.soureBusinessDelete(hcId, loginStaffId);
            return true;
        }
        return false;
    }

    /**
     * Voids a result report by setting its status to 2 under the given staff id. Returns false
     * only for a null id.
     */
    @Transactional(readOnly = false)
    public Boolean hcCheckPlanResultNullifyById(Long resutlId, Long staffId) {
        if (null != resutlId) {
            HcCheckResultReport hc = new HcCheckResultReport();
            hc.setId(resutlId);
            // 作废状态
            hc.setStatus(Byte.valueOf("2"));
            hcCheckResultReportService.update(hc,staffId);
            return true;
        }
        return false;
    }

    /**
     * 检测计划分页列表（含作废）
     *
     * @param jparam
     * @return
     */
    public PageInfo<HcCheckPlan> getHcCheckPlanListInCludeNullifyBySearchParam(JqGridParam jparam, HcCheckPlan hc) {
        // Paged list that includes voided plans. Managers are shown with full name and org name.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());

        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");

        List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListInCludeNullifyBySearchParam(hc);
        for (HcCheckPlan h : list) {
            if (null != h.getCheckPlanType() && h.getCheckPlanType().byteValue() == (byte) 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }
            }
            if (h.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue()) {
                h.setCheckOrgName(companyOrganizationService.getOrgNameById(h.getThirdPartyOrCheckOrgId()));
            }
            if (h.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue() && h.getThirdPartyOrCheckOrgId() != null) {
            }
            String checkTime = "";
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
            }
            if (h.getManager() != null) {
                h.setManagerName(staffInfoService.getFullStaffRealNameAndOrgName(h.getManager()));
            }
        }
        return new PageInfo<>(list);
    }

    /**
     * True when at least one checked REGULAR-type plan is counted for the year; a null count gives
     * false.
     */
    public boolean isFinishedHarmFactorRegularCheck(Long cid, int year) {
        Integer count = hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid, "" + year, HcCheckTypeEnum.REGULAR.getValue(), HcCheckPlanStatusEnum.CHECKED.getCode());
        return count == null ? false : count > 0;
    }

    /**
     * Latest checked REGULAR plan of the company by check_time_begin, or null when there is none.
     * The whole matching list is loaded and its first row is taken.
     */
    public HcCheckPlan getLastHarmFactorRegularCheck(Long cid, int year) {
        Example example = new Example(HcCheckPlan.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true);
        criteria.andEqualTo("cid", cid);
        criteria.andEqualTo("checkType", HcCheckTypeEnum.REGULAR.getValue());
        criteria.andEqualTo("status", HcCheckPlanStatusEnum.CHECKED.getCode());
        example.setOrderByClause("check_time_begin desc");
        List<HcCheckPlan> list = super.getListByExample(example);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * Wraps the mapper's last evaluation-related plan into its id and begin date; returns null
     * when there is none.
     */
    @Override
    public LastHarmFactorTestInfo getLastEvalForHarmFactor(Long cid) {
        HcCheckPlan hc = hcCheckPlanMapper.getLastEvalForHarmFactor(cid);
        LastHarmFactorTestInfo data = new LastHarmFactorTestInfo();
        if (hc == null) {
            return null;
        }
        data.setHarmFactorId(hc.getId());
        //检测开始时间
        data.setLastDate(hc.getCheckTimeBegin());
        return data;
    }

    public HcCheckPlan getLastHarmFactorInfo(Long cid) {
        return hcCheckPlanMapper.getLastHarmFactorInfo(cid);

    }

    /**
     * Counts checked (status 2), informed plans by loading the matching list and taking its size.
     */
    @Override
    public int getHarmFactorInformNum(Long cid) {
        HcCheckPlan hc = new HcCheckPlan();
        //企业id
        hc.setCid(cid);
        //已完成
        hc.setStatus((byte) 2);
        //完成通知书
        hc.setIsInformed(true);
        List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);


        return list.size();
    }

    @Override
    public List<String> getHighHarmFactorFromHarmFactorCheck(Integer type, Long cid) {
        return hcCheckPlanMapper.getHighHarmFactorFromHarmFactorCheck(cid, type);
    }

    /**
     * Deletes the reform item under the hccheckplan business type, then removes its link rows;
     * both steps run in one transaction.
     */
    @Transactional(readOnly = false)
    public void deleteReformForHcCheckPlanByReformId(Long reformId, Long userStaffId) {

        reformItemBasicService.deleteByIdAndBusinessType(reformId, userStaffId,BusinessTypeEnum.hccheckplan);
        recoveryNoAccordsByReformId(reformId);
    }

    /**
     * Ids of checked plans whose check time falls within the range, through the unpaged list
     * query.
     */
    public List<Long> getHcCheckPlanCompletedListByCheckTimeRange(Long cid, Date checkBigenTime, Date checkEndTime) {
        HcCheckPlan hc = new HcCheckPlan();
        hc.setCid(cid);
        hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
        hc.setStartTime(checkBigenTime);
        hc.setEndTime(checkEndTime);
        List<Long> ids = new ArrayList<>();
        List<HcCheckPlan> list = getHcCheckPlanListBySearchParam(hc);
        for (HcCheckPlan h : list) {
            ids.add(h.getId());
        }
        return ids;
    }

    public Integer getCheckPlanNowStatusCount(Long cid, Long evaId) {
        return hcCheckPlanMapper.getCheckPlanNowStatusCount(cid, evaId);
    }

    @Override
    public Integer getCheckPlanControlEvaluationCount(Long cid, Long evaId) {
        return hcCheckPlanMapper.getCheckPlanControlEvaluationCount(cid, evaId);
    }

    /**
     * Submits a third-party plan. It updates the plan, reloads the full row to get its company id,
     * and reports project appearance when projAppearStatus is 2. It then copies the remote
     * company's id, name and area id into the local company record when the areas differ.
     */
    @Transactional(readOnly = false)
    @Override
    public HcCheckPlan updateHcCheckThirdOrgPlanSumbit(HcCheckPlan hcCheckThirdOrgPlan, Long loginBy) {
        if (hcCheckThirdOrgPlan.getId() != null) {

            this.update(hcCheckThirdOrgPlan, loginBy);//更新危害因素外部检测计划

            //查出提交审核时的计划信息
            HcCheckPlan hc = this.getById(hcCheckThirdOrgPlan.getId());

            //添加危害因素检测出现的项目信息
            if (hcCheckThirdOrgPlan.getProjAppearStatus() != null && hcCheckThirdOrgPlan.getProjAppearStatus() == 2) {
                sysCoreWorkModuleCorrelationService.appearHcCheckThirdPlan(CoreWorkEnum.harmfactorTest, hcCheckThirdOrgPlan.getId(), hcCheckThirdOrgPlan.getCheckWorkName(), loginBy, hc.getCid());
            }

            if (hc.getCid() != null) {
                CompanyBaseInfoModel data = companyProvideByHSEService.getCompanyById((hc.getCid()));
                //查询具体的公司信息
                CompanyBaseInfo companyH = companyBaseInfoServiceImpl.getById(hc.getCid());
                // The sync happens only when both company records exist and the remote area id is
                // set. An unchanged area writes nothing.
                if (companyH != null && data != null && data.getAreaId() != null) {
                    //如果区县不相同就同步到当前库
                    if (!data.getAreaId().equals(companyH.getAreaId())) {
                        CompanyBaseInfo companyBaseInfo = new CompanyBaseInfo();
                        companyBaseInfo.setId(data.getId());
                        companyBaseInfo.setName(data.getName());
                        companyBaseInfo.setAreaId(data.getAreaId());
                        companyBaseInfoServiceImpl.update(companyBaseInfo);
                    }
                }
            }
        }
        // Returns the submitted object, not the reloaded row.
        return hcCheckThirdOrgPlan;
    }

    /**
     * Third-organisation page list. Rows are filled in like the main list, with the same type-name
     * precedence and org-name rule.
     */
    @Override
    public PageInfo<HcCheckPlan> getThirdHcCheckPlanListBySearchParam(JqGridParam jparam, HcCheckPlan hc) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        List<HcCheckPlan> list = hcCheckPlanMapper.getThirdHcCheckPlanListBySearchParam(hc);
        for (HcCheckPlan h : list) {
            if (h.getCheckPlanType() != null && h.getCheckPlanType() == 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                //设置录入的检测类别名称
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }

            }
            if (h.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue()) {
                h.setCheckOrgName(companyOrganizationService.getOrgNameById(h.getThirdPartyOrCheckOrgId()));
            }
            if (h.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue()) {
                if (h.getThirdPartyOrCheckOrgId() != null) {
                }
            }
            String checkTime = "";
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                checkTime = DateUtils.formatDate(h.getCheckTimeEnd());
                h.setCheckTime(h.getCheckTime() + checkTime);
            }
            if (h.getManager() != null) {
                h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
            }
        }
        return new PageInfo<>(list);
    }

    /**
     * Third-organisation list including voided plans; managers are shown with name and org.
     */
    @Override
    public PageInfo<HcCheckPlan> getThirdHcCheckPlanListInCludeNullifyBySearchParam(JqGridParam jparam, HcCheckPlan hc) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        List<HcCheckPlan> list = hcCheckPlanMapper.getThirdHcCheckPlanListInCludeNullifyBySearchParam(hc);
        for (HcCheckPlan h : list) {
            //检测计划类型
            if (h.getCheckPlanType() != null && h.getCheckPlanType() == 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                //设置录入的检测类别名称
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }

            }
            //如果检测方式是“自行检测”
            if (h.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue()) {
                h.setCheckOrgName(companyOrganizationService.getOrgNameById(h.getThirdPartyOrCheckOrgId()));
            }
            if (h.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue()) {
                if (h.getThirdPartyOrCheckOrgId() != null) {
                }
            }
            //检测时间
            String checkTime = "";
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                checkTime = DateUtils.formatDate(h.getCheckTimeEnd());
                h.setCheckTime(h.getCheckTime() + checkTime);
            }
            //查询部门负责人姓名
            if (h.getManager() != null) {
                h.setManagerName(staffInfoService.getFullStaffRealNameAndOrgName(h.getManager()));
            }
        }
        return new PageInfo<>(list);
    }

    @Override
    public HcCheckPlanFirstPageVo getThirdOrgHcCheckPlanFirstPageVo(Long cid) {
        HcCheckPlanFirstPageVo vo = new HcCheckPlanFirstPageVo();
        HcCheckPlan hc = new HcCheckPlan();
        hc.setCid(cid);
        hc.setStatus(HcCheckPlanStatusEnum.CHECKING.getCode());//检测中
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        DataScope dataScope = DataScopeHelper.getDataScope();
        List<HcCheckPlan> list1 = hcCheckPlanMapper.getThirdHcCheckPlanListBySearchParam(hc);
        hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());//已完成
        DataScopeHelper.setDataScope(dataScope);
        List<HcCheckPlan> list2 = hcCheckPlanMapper.getThirdHcCheckPlanListBySearchParam(hc);

        //如果检测中或已完成的计划数大于0，就隐藏标签，否则显示该标签
        if (list1.size() > 0 || list2.size() > 0) {
            vo.setIsNeedAddCheck(false);
        } else {
            vo.setIsNeedAddCheck(true);
        }


        //查询检测中的计划的数量
        hc = new HcCheckPlan();
        hc.setCid(cid);
        hc.setStatus(HcCheckPlanStatusEnum.CHECKING.getCode());
        hc.setCheckPlanType((byte) 0);
        DataScopeHelper.setDataScope(dataScope);
        List<HcCheckPlan> list3 = hcCheckPlanMapper.getThirdHcCheckPlanListBySearchParam(hc);
        vo.setUnderwayCount(list3.size());

        //设置整改项未完成标签 未整改/完成的数量大于0
        int noAccordCount = hcCheckResultCollectDataMapper.getHcCheckCollectNotAccordDatasNotSelected(cid, null, false).size();
        //编制中的隐患排查治理申报表数量
        int fromReformCount = reformItemBasicService.getReformCountHarmFactorDraff(cid);
        if (noAccordCount > 0 || fromReformCount > 0) {
            vo.setIsHasNoAccordItem(true);
        } else {
            vo.setIsHasNoAccordItem(false);
        }

        //已整改项目数量
        int reformCount = reformItemBasicService.getReformItemFinishedForHarmFactor(cid);
        //复测复检中的项目数
        DataScopeHelper.setDataScope(dataScope);
        int againCount = hcCheckPlanMapper.getCheckPlanAgainCHeckingCountByCid(cid);
        vo.setReformedCount(reformCount + againCount);

        //检测报告
        dataScope.setMainTableName("hc_check_result_report");
        DataScopeHelper.setDataScope(dataScope);
        int noReportCount = hcCheckResultReportService.getNoReportHcCheckPlansCount(cid);//未完成
        DataScopeHelper.setDataScope(dataScope);
        int reportingCount = hcCheckResultReportService.getHcCheckResultReportingCountList(cid);//编制中
        if (noReportCount > 0 || reportingCount > 0) {
            vo.setIsHasNeedReport(true);
        } else {
            vo.setIsHasNeedReport(false);
        }

        //一年检
        Boolean isIgnoreOneYear = sysCoreWorkModuleCorrelationService.hasIgnoreData(TodlistInfoTypeEnum.harmfactorTest_oneYearCheck, cid, 1);
        if (isIgnoreOneYear == false) {
            //当年内已存在检测计划
            Integer OneYearToCheckCount = hcCheckPlanMapper.getHcCheckPlanLessOneYearToCheckCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            //当年已存在，检测类别为例行检测的检测计划
            Integer checkTypeOfRegularCount = hcCheckPlanMapper.getHcCheckPlanCheckTypeOfRegularCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            //已存在检测计划且其中有例行检测时 一年检为true
            if ((OneYearToCheckCount != null && OneYearToCheckCount >= 1) && (checkTypeOfRegularCount > 0)) {
                vo.setIsHasOneYearToCheck(true);
            } else {
                vo.setIsHasOneYearToCheck(false);
            }
        } else {
            vo.setIsHasOneYearToCheck(false);
        }

        //三年检
        Boolean isIgnoreThreeYear = sysCoreWorkModuleCorrelationService.hasIgnoreData(TodlistInfoTypeEnum.harmfactorTest_threeYearCheck, cid, 3);
        if (isIgnoreThreeYear == false) {
            //当年存在检测计划 且检测计划为现状检测的数量
            Integer checkTypeOfPresentCount = hcCheckPlanMapper.getHcCheckPlanCheckTypeOfPresentCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            //三年内已存在检测计划
            Integer threeYearToCheckCount = hcCheckPlanMapper.getCheckPlanLessThreeYearToCHeckCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            if ((threeYearToCheckCount != null && threeYearToCheckCount >= 3) && (checkTypeOfPresentCount > 0)) {
                vo.setIsHasThreeYearsToCheck(true);
            } else {
                vo.setIsHasThreeYearsToCheck(false);
            }
        } else {
            vo.setIsHasThreeYearsToCheck(false);
        }

        //危害因素检测 和 隐患排查的关联
        List<SysCoreWorkModuleCorrelation> sysList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.accidentManement, CoreWorkEnum.harmfactorTest, cid);
        vo.setAccidentCount(sysList.size());
        //三同时管理标签
        List<SysCoreWorkModuleCorrelation> sysThreeList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.threeSimultaneityManagement, CoreWorkEnum.harmfactorTest, cid);
        vo.setThirdTimeList(sysThreeList);
        //” 危害因素检测提醒“
        List<SysCoreWorkModuleCorrelation> evalSList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.evaluate, CoreWorkEnum.harmfactorTest, cid);
        List<SysCoreWorkModuleCorrelation> nowStatusList = new ArrayList<>();
        List<SysCoreWorkModuleCorrelation> controlEvaluationList = new ArrayList<>();
        for (SysCoreWorkModuleCorrelation remind : evalSList) {
            if (remind.getStageSource() == null) {
                continue;
            }
            //现状评价的标签
            if (remind.getStageSource() == 1) {
                nowStatusList.add(remind);
            }
            //控制效果评价 标签
            if (remind.getStageSource() == 3) {
                controlEvaluationList.add(remind);
            }
        }
        vo.setNowStatusList(nowStatusList);
        //标签 控制效果评价 按钮关联
        vo.setControlEvaluationList(controlEvaluationList);

        //危害因素检测标签
        List<SysCoreWorkModuleCorrelation> appearHcCheckList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.harmfactorTest, CoreWorkEnum.harmfactorTest, cid);
        vo.setAppearHcCheckList(appearHcCheckList);
        //" 职业病健康检查提醒"
        List<SysCoreWorkModuleCorrelation> healthCheckCorrelationList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.harmfactorTest, CoreWorkEnum.harmfactor, cid);
        vo.setHealthCheckCorrelationList(healthCheckCorrelationList);
        vo.setUnderwayUnionHcTotal(harmfactorWorkService.harmfactorHccheckplanunderwayCount(cid));
        return vo;
    }

    /**
     * Completed-check count and over-limit rate for a year and check type. When the count is null
     * or 0, or there are no detail rows, the returned object has no rate.
     */
    @Override
    public HcCheckPlanCountVo getHcCheckPlanCompletedCountByYearAndType(Integer year, Long cid, Long checkType) {
        HcCheckPlanCountVo vo = new HcCheckPlanCountVo();
        // 获取检测次数
        Integer checkTimes = dao.getHcCheckPlanCompletedCountByYearAndType(year, cid, checkType);
        if (checkTimes == null || checkTimes == 0) {
            return vo;
        }

        vo.setCheckTimes(checkTimes);
        // 获取检测次数详情
        List<HcCheckPlanCountInfoVo> infos = dao.getHcCheckPlanCompletedCountInfoByYearAndType(year, cid, checkType);
        if (infos == null || infos.isEmpty()) {
            return vo;
        }

        // Each detail row with dataValue "1" counts as failed. For example, 8 rows with 2 such
        // values pass 2 and 8 to NumberUtil.rateProcessing1.
        int resultCount = infos.size();
        int failedCount = 0;
        for (HcCheckPlanCountInfoVo i : infos) {
            if ("1".equals(i.getDataValue())) {
                failedCount++;
            }
        }
        // 计算超标率
        String rate = NumberUtil.rateProcessing1(failedCount, resultCount);
        vo.setOverRate(rate);
        return vo;
    }

    /**
     * Daily-check page per org. Rows are paged first. Detail rows for check type 1 of the year are
     * then loaded once and shared out to each row by setMonthCount.
     */
    @Override
    public PageInfo<HcCheckPlanCountDailyPageVo> getHcCheckPlanCountDailyPage(JqGridParam jgGridParam, HcCheckPlanCountDailyPageParamVo paramVo) {
        PageHelper.startPage(jgGridParam.getPage(), jgGridParam.getRows());
        List<HcCheckPlanCountDailyPageVo> list = hcCheckPlanMapper.getHcCheckPlanCountDailyList(paramVo);
        if (list == null || list.isEmpty()) {
            return new PageInfo<>(list);
        }

        List<HcCheckPlanCountInfoVo> infos = dao.getHcCheckPlanCompletedCountInfoByYearAndType(paramVo.getYear(), paramVo.getCid(), 1L);
        if (infos == null || infos.isEmpty()) {
            return new PageInfo<>(list);
        }

        for (HcCheckPlanCountDailyPageVo h : list) {
            this.setMonthCount(h, infos);
        }

        return new PageInfo<>(list);
    }

    /**
     * Sorts the detail rows of this row's org by month and then by plan. Each plan-month counter
     * counts all rows and rows with dataValue "1", then gets a rate from
     * NumberUtil.rateDouble(failed * 100, total, 1). For example, 4 rows with 1 failure pass 100
     * and 4.
     */
    private void setMonthCount(HcCheckPlanCountDailyPageVo h,List<HcCheckPlanCountInfoVo> infos) {
        if(h == null) {
            return;
        }
        Long orgId = h.getCheckOrgId();
        //按hc合并数据,Map<Integer, Map<Long, HcCheckPlanCountMonthVo>>
        Map<Integer, Map<Long,HcCheckPlanCountMonthVo>> monthVoMap = new HashMap<>();
        for (HcCheckPlanCountInfoVo i : infos) {
            // orgId is the receiver of equals, so detail rows without an org never match and are
            // skipped.
            if(!orgId.equals(i.getCheckOrgId())) {
                continue;
            }
            //日期
            Integer month = i.getCheckMonth();
            Long hcId = i.getHcId();
            // Rows without a month are skipped.
            if(month == null) {
                continue;
            }
            //某月Map<Long, HcCheckPlanCountMonthVo>
            Map<Long,HcCheckPlanCountMonthVo> hcVoMap = monthVoMap.get(month) == null ? new HashMap<>() : monthVoMap.get(month);
            // A plan's counter builds up across rows of the same month. The same plan in two
            // months gets two separate counters.
            HcCheckPlanCountMonthVo vo = hcVoMap.get(hcId);
            if(vo == null) {
               vo = new HcCheckPlanCountMonthVo();
               vo.setHcId(hcId);
            }
            vo.setTotal(vo.getTotal() +1);
            if("1".equals(i.getDataValue())) {
                vo.setFailed(vo.getFailed() + 1);
            }
            hcVoMap.put(hcId,vo);
            monthVoMap.put(month,hcVoMap);
        }

        for (Map.Entry<Integer, Map<Long, HcCheckPlanCountMonthVo>> map : monthVoMap.entrySet()) {
            Integer month = map.getKey();
            Map<Long, HcCheckPlanCountMonthVo> hcVoMap = map.getValue();
            for (Map.Entry<Long, HcCheckPlanCountMonthVo> hcMap : hcVoMap.entrySet()) {
                HcCheckPlanCountMonthVo vo = hcMap.getValue();
                Double rate = NumberUtil.rateDouble(vo.getFailed()*100 ,vo.getTotal(),1);
                vo.setRate(rate);
                // Months outside 1 to 12 are dropped.
                if(month == 1) {
                    h.getMonth1().add(vo);
                } else if(month == 2) {
                    h.getMonth2().add(vo);
                } else if(month == 3) {
                    h.getMonth3().add(vo);
                } else if(month == 4) {
                    h.getMonth4().add(vo);
                } else if(month == 5) {
                    h.getMonth5().add(vo);
                } else if(month == 6) {
                    h.getMonth6().add(vo);
                } else if(month == 7) {
                    h.getMonth7().add(vo);
                } else if(month == 8) {
                    h.getMonth8().add(vo);
                } else if(month == 9) {
                    h.getMonth9().add(vo);
                } else if(month == 10) {
                    h.getMonth10().add(vo);
                } else if(month == 11) {
                    h.getMonth11().add(vo);
                } else if(month == 12) {
                    h.getMonth12().add(vo);
                }
            }
        }
    }

    /**
     * Page of plans that still need relation data. Rows are filled in like the other lists, but
     * without org names.
     */
    @Override
    public PageInfo<HcCheckPlan> getHcCheckNeedRelationDataPage(JqGridParam jparam, HcCheckPlan hc) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckNeedRelationDataBySearchParam(hc);
        for (HcCheckPlan h : list) {
            if (h.getCheckPlanType() != null && h.getCheckPlanType() == 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }
            }
            String checkTime = "";
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));

            }

            if (h.getManager() != null) {
                h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
            }
        }
        return new PageInfo<>(list);
    }

    /**
     * Third-organisation variant of the relation-data page, with the same per-row filling.
     */
    @Override
    public PageInfo<HcCheckPlan> getThirdHcCheckNeedRelationDataPage(JqGridParam jparam, HcCheckPlan hc) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        List<HcCheckPlan> list = hcCheckPlanMapper.getThirdHcCheckNeedRelationDataBySearchParam(hc);
        for (HcCheckPlan h : list) {
            if (h.getCheckPlanType() != null && h.getCheckPlanType() == 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }
            }
            String checkTime = "";
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));

            }

            if (h.getManager() != null) {
                h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
            }
        }
        return new PageInfo<>(list);
    }

    /**
     * Creates an in-progress link between the harm-factor module and a plan, copying the plan's
     * dates, name and company. It then starts a core-work record with the new link id as the
     * business id and the plan id as the related id. Returns null for a null or unknown plan id.
     */
    @Override
    @Transactional(readOnly = false)
    public HarmfactorHccheckplanunderway createHarmfactorHccheckplanunderway(Long hcId, Long loginStaffId) {
        if (hcId == null) {
            return null;
        }
        HcCheckPlan hc = this.getById(hcId);
        if (hc != null) {
            HarmfactorHccheckplanunderway underway = new HarmfactorHccheckplanunderway();
            underway.setHazardEndDate(hc.getCheckTimeEnd());
            underway.setHazardStartDate(hc.getCheckTimeBegin());
            underway.setHccplanId(hc.getId());
            underway.setHccplanName(hc.getCheckWorkName());
            underway.setCid(hc.getCid());
            underway.setCreateBy(loginStaffId);
            underway.setUpdateBy(loginStaffId);
            underway.setCreateDate(new Date());
            underway.setUpdateDate(new Date());
            // Here the retest label takes precedence; the type name is looked up only for other
            // plans.
            if(hc.getCheckPlanType() != null && hc.getCheckPlanType().intValue() == 3 ){
                underway.setHazardType("整改后检测");
            }else if(hc.getCheckType() != null){
                HcCheckType type = hcCheckTypeService.getById(hc.getCheckType());
                if (type != null) {
                    underway.setHazardType(type.getCheckTypeName());
                }
            }
            harmfactorWorkService.insertHarmfactorWorkHccheckplan(underway);
            // Runs after the insert because it reads underway.getId().
            sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.harmfactor, CoreWorkEnum.harmfactorTest, underway.getId(), loginStaffId, hc.getCid(), new Long[]{underway.getHccplanId()});
            return underway;
        }
        return null;
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteHarmHccheckplanRelationById(Long hccheckUnderwayId, Long staffId) {
        harmfactorWorkService.deleteHarmHccheckplanRelationById(hccheckUnderwayId, staffId);
    }

    /**
     * Saves relations from two JSON arrays posted as HTML-escaped text. Each array is unescaped
     * first, so entities such as &quot; become quotes again before fastjson parses it. Work-post
     * rows and area rows are then saved with the same finish and admin flags.
     */
    @Override
    @Transactional(readOnly = false)
    public void editHarmHccheckplanRelationSubmit(Long hccheckUnderwayId, Long hcplanId, String workrowDataJson, String areaRowDataJson, boolean isAdminModel, boolean isFinish, Long staffId, Long cid) throws Exception {
        workrowDataJson = StringEscapeUtils.unescapeHtml(workrowDataJson);
        List<HarmfactorWorkSource> wharmSourceHccplanList = JSONArray.parseArray(workrowDataJson, HarmfactorWorkSource.class);
        harmfactorWorkService.saveHarmLinkHccheckplan(wharmSourceHccplanList, isFinish, hcplanId, isAdminModel, cid, staffId);

        areaRowDataJson = StringEscapeUtils.unescapeHtml(areaRowDataJson);
        List<HarmfactorWorkAreaSourceVo> aharmSourceHccplanList = JSONArray.parseArray(areaRowDataJson, HarmfactorWorkAreaSourceVo.class);
        harmfactorAreaService.saveAreaHarmRelation(aharmSourceHccplanList, isFinish, hcplanId, isAdminModel, cid, staffId);
    }

    @Override
    public List<HarmfactorWorkSource> getHarmfactorWorkHisByWorkIdAndHarmName(Long workRoleId, String occName) {
        return hcCheckPlanMapper.getHarmfactorWorkHisByWorkIdAndHarmName(workRoleId, occName);
    }

    /**
     * Third-organisation result-notice export. It applies the same renumbering, date reuse and
     * certificate-name join as exportgetHcCheckPlanResultInform, but through the third-party list
     * query.
     */
    @Override
    public List<HcCheckPlan> exportgetThirdHcCheckPlanResultInform(HcCheckPlan hc) {
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        List<HcCheckPlan> list = hcCheckPlanMapper.getThirdHcCheckPlanListBySearchParam(hc);
        for (int i = 0; i < list.size(); i++) {
            HcCheckPlan h = list.get(i);
            h.setId((long) (i + 1));
            if (h.getCheckPlanType() != null && h.getCheckPlanType() == 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }
            }
            String checkTime = "";
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
            }

            if (h.getManager() != null) {
                h.setManagerName(staffInfoService.getStaffNameByStaffId(h.getManager()));
            }
            if (h.getUpdateDate() != null) {
                h.setCheckOrgName(DateUtils.format(h.getUpdateDate(), "yyyy-MM-dd"));
            }

            if (StringUtils.isNotEmpty(h.getCheckResultCertificateFileIds())) {
                String[] fileStrs = h.getCheckResultCertificateFileIds().split(",");
                String name = "";
                for (String id : fileStrs) {
                    if (StringUtils.isNotEmpty(id) && !id.contains("null")) {
                        SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(id));
                        if (sysFile != null) {
                            name = name + sysFile.getFileName() + ",";
                        }
                    }
                }
                if (StringUtils.isNotEmpty(name)) {
                    h.setCheckResultCertificateFileNames(name.substring(0, name.lastIndexOf(",")));
                }
            }
        }
        return list;
    }
}
