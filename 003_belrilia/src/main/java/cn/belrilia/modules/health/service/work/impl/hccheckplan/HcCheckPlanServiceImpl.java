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

/**
 * Methods are read-only transactions unless they declare readOnly = false, as every writing method
 * here does.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckPlanServiceImpl extends BaseServiceImpl<HcCheckPlanMapper, HcCheckPlan> implements
		IHcCheckPlanService {

	@Autowired
	private IHcCheckResultCollectDataService hcCheckResultCollectDataService;

	@Autowired
	private IHcCheckTypeService hcCheckTypeService;

	@DubboReference
	private ISysFileProvideService sysFileService;

	@Autowired
	private IOccupationalRiskFactorsService occupationalRiskFactorsService;

	@Autowired
	HcCheckTypeMapper hcCheckTypeMapper;

	@Autowired
	HcCheckPlanMapper hcCheckPlanMapper;

	@DubboReference(version = "1.0.0")
	ICompanyProvideByHSEService companyProvideByHSEService;

	@Autowired
	private ICompanyOrganizationService companyOrganizationService;

	@Autowired
	private IReformItemBasicService reformItemBasicService;
	
	@Autowired
	private SelectNoAccordCheckDataMapper selectNoAccordCheckDataMapper;

	@Autowired
	private IStaffInfoService staffInfoService;

	@Autowired
	private HcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;

	@Autowired
	private IHcCheckResultReportService hcCheckResultReportService;

	@Autowired
	private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

	@Autowired
	private IHarmfactorWorkService harmfactorWorkService;

	@Autowired
	private IHarmfactorAreaSourceService harmfactorAreaService;

	@Autowired
	private IBusinessNoService businessNoService;

	@Autowired
	private CompanyBaseInfoServiceImpl companyBaseInfoServiceImpl;
	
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
		// Without an id nothing is saved, and the caller gets null.
		if (hc.getId() == null)
			return null;
		// The id must refer to a stored plan. The stored row is read before any update, so the
		// data-source checks below use the saved value and not the one the caller sent.
		HcCheckPlan fromData = getById(hc.getId());
		// An absent checkpoint-map file list becomes an empty string only for plans whose stored
		// data source is 1 or 4. For other sources a null stays null.
		if (hc.getCheckPointMapFileIds() == null && fromData.getCheckDataSource() != null
				&& (fromData.getCheckDataSource().byteValue() == 1 || fromData.getCheckDataSource().byteValue() == 4))
			hc.setCheckPointMapFileIds("");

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

			// This runs after the report is added, so the isResultReport flag set above is written
			// with the plan.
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
		// Reform item ids are a comma-separated list. Each piece must parse as a long, so "12,34"
		// retests items 12 then 34, while "12, 34" throws on the space.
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
			if (hc.getFromBusinessType().byteValue() == CoreWorkEnum.accidentManement.getValue().byteValue()) {
				sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.harmfactorTest, CoreWorkEnum.accidentManement,
						hc.getId(), loginStaffId, cid, null);
			}
			if (hc.getFromBusinessType().byteValue() == CoreWorkEnum.evaluate.getValue().byteValue()) {
				sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.harmfactorTest, CoreWorkEnum.evaluate,
						hc.getId(), loginStaffId, cid, new Long[] { hc.getFromBusinessId() });
			}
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
			sysCoreWorkModuleCorrelationService.businessComplete(CoreWorkEnum.harmfactorTest,
					CoreWorkEnum.harmfactorTest, null, loginStaffId, cid, new Long[] { hc.getId() });
		}

		// 核心工作完成检测计划时候工作检测
		if (hc.getStatus() == HcCheckPlanStatusEnum.CHECKED.getCode()) {
			logger.error("华东cid==" + cid + "华东hcId==" + hc.getId() + "loginStaffId==" + loginStaffId);
			// Runs for every completed plan, whatever its source or origin.
			sysCoreWorkModuleCorrelationService.businessCompletePlan(CoreWorkEnum.harmfactorTest, hc.getId(),
					loginStaffId, cid, hc.getCheckWorkName());
		}
		return hc;
	}

	/** 编辑管理员上传资料，修改监测计划信息 */
	@Transactional(readOnly = false)
	public HcCheckPlan editHcCheckPlanSubmitAdmin(HcCheckPlan hc, Long loginStaffId, Long cid) {
		// Null text and file fields become empty strings before update. Unlike
		// addHcCheckPlanSubmit, no report, reform retest or workflow linkage happens here.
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
		HcCheckPlan hc = new HcCheckPlan();
		hc.setCid(cid);
		hc.setStartTime(startTime);
		hc.setEndTime(endTime);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		List<ParamSeachFieldVO> postDatas = jparam.getPostDatas();
		String harmNameOrSamplePoint = null;
		if (postDatas != null && !postDatas.isEmpty()) {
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
		// PageHelper pages only the next query, so the data-scope setup and the mapper call must
		// follow with no other query in between. The per-row lookups in the loop are not paged.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
		List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListForHarmManageBySearchParam(hc,
				harmNameOrSamplePoint);
		for (HcCheckPlan h : list) {
			// The label for plan type 3 is replaced when a check type is set and found.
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
			// The time range is filled only when both dates exist, as the begin date, then 至, then
			// the end date.
			if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
				checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
				h.setCheckTime(checkTime + "至");
				h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
			}

			if (h.getManager() != null) {
				h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
			}
		}
		// Wrapping the list returned by the paged query keeps its total count for the grid.
		return new PageInfo<HcCheckPlan>(list);
	}

	/** 查询列表 */
	@Override
	public PageInfo<HcCheckPlan> getHcCheckPlanListBySearchParam(JqGridParam jparam, HcCheckPlan hc) {
		// Same paging rule as the harm-management list: startPage must come right before the
		// mapper call.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
		List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
		for (HcCheckPlan h : list) {
			// The plan-type-3 label gives way to the check type name when one is found.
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
		// The reform item is saved first so its id can be written onto every non-conforming data
		// row of the same batch. updateByExampleSelective writes only non-null fields, so
		// reformItemId is the only column changed.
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
		// Saves the plan as given, with no null-to-empty handling and no workflow linkage.
		update(hc, loginStaffId);
	}
}
