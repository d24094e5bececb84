/*
 * Computes occupational health-check statistics for companies, outsourcing units, third-party
 * organizations and areas, mostly by calling the mapper `dao` and then filling derived fields on
 * the returned rows. Paged methods call PageHelper.startPage right before their first mapper
 * query, so only that query is limited to the requested page. Per-check counts flow from
 * queryCheckList to countCheck, which loads all result rows for the page at once. groupInfoResult
 * then groups those rows into staff-id sets keyed by check and type, and countInfoResult reads
 * those sets back for each row. Yearly figures come from doCountYearCheckInfo, and hospital names
 * for third-party rows are looked up through getThirdOrgName.
 */
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonInfo;
import cn.belrilia.modules.health.enums.check.CheckSourceEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.supervise.dao.check.SupervisePhcPhysicalCheckMapper;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfoBloc;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountParam;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountParamBloc;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcCompanyDieaserInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcCompanySdInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcDieaserReportInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.supervise.entity.check.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcPhysicalQueryCheckInfoResult;
import cn.belrilia.modules.health.supervise.entity.check.PhcYearCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ReportCheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ReportCheckListParam;
import cn.belrilia.modules.health.supervise.entity.check.project.ThirdOrgCheckCount;
import cn.belrilia.modules.health.supervise.entity.company.CompanyCollectModel;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrg;
import cn.belrilia.modules.health.supervise.entity.warning.CompanyHarms;
import cn.belrilia.modules.health.supervise.enums.CheckReportStateEnum;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectGroupByEnum;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalCheckService;
import cn.belrilia.modules.health.supervise.service.harmFactorDeclare.ISuperviseHarmFactorDeclareService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCompService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgService;
import cn.belrilia.modules.health.supervise.service.staff.ISuperviseStaffInfoService;
import cn.belrilia.modules.health.supervise.vo.company.CompanyAreaParamVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;
import cn.belrilia.modules.health.supervise.vo.evaluate.EvaluateMaxTimeByOrgIdVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.util.common.JsonUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用于统计体检人员信息的服务
 */
@DubboService
@Transactional(readOnly = true)
public class SupervisePhcPhysicalCheckServiceImpl implements ISupervisePhcPhysicalCheckService {
	/**
	 * Written to only by getReportCountMapByAreaIdAndOrgIds, which logs the per-hospital count
	 * map.
	 */
	private Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Mapper behind almost every statistic here; the methods validate arguments, run one of its
	 * statements and post-process the rows.
	 */
	@Autowired
	SupervisePhcPhysicalCheckMapper dao;
	@Autowired
	ISuperviseStaffInfoService staffService;
	@Autowired
	ISuperviseHarmFactorDeclareService declareService;
	@Autowired
	IHcCheckPlanCompService compService;
	@Autowired
	IHcCheckThirdOrgService hcCheckThirdOrgService;
	@Autowired
	ISuperviseCheckThirdOrganizationService superviseCheckThirdOrganizationService;
	@DubboReference
	IPhcPhysicalCheckDataResultService phcPhysicalCheckDataResultService;
	@DubboReference
	IStaffInfoService staffInfoService;

	/**
	 * Used only by getLevel to turn an area id into its level for the report-count queries.
	 */
	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService sysAreaProvideService;

	/**
	 * Returns null when areaId is null or the area service finds nothing; otherwise the area's own
	 * level, which is passed to dao.getReportChecks alongside the area id.
	 */
	private Byte getLevel(Long areaId) {
		Byte areaLevel = null;
		if (areaId == null) {
			return areaLevel;
		}
		AreaModel areaModel = sysAreaProvideService.getAreaById(areaId);
		if (areaModel != null) {
			areaLevel = areaModel.getLevel();
		}
		return areaLevel;
	}

	/**
	 * 用于判断查询参数的合法性
	 */
	private boolean checkParam(CheckParam checkParam) {
		// A null parameter or an empty company-id list fails the check; the callers then return a
		// new empty list instead of running an unfiltered query.
		if (checkParam == null) {
			return false;
		}
		List<Long> cids = checkParam.getCids();
		if (cids == null || cids.size() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * With an invalid parameter the result is an empty mutable list, never null.
	 */
	@Override
	public List<SupervisePhcPhysicalCheckCompanyInfo> alreadyCheckCompanies(CheckParam checkParam) {
		List<SupervisePhcPhysicalCheckCompanyInfo> companies = null;
		if (checkParam(checkParam)) {
			companies = dao.alreadyCheckCompanies(checkParam);
		} else {
			companies = new ArrayList<>();
		}
		return companies;
	}

	/**
	 * Runs the supervise variant of the query with a freshly built CheckParam, so no company ids
	 * or other filters are set here.
	 */
	@Override
	public List<SupervisePhcPhysicalCheckCompanyInfo> alreadyCheckCompanies() {
		return dao.superviseAlreadyCheckCompanies(new CheckParam());
	}

	/**
	 * Same guard as alreadyCheckCompanies: without company ids an empty list comes back and the
	 * mapper is not called.
	 */
	@Override
	public List<SupervisePhcPhysicalCheckCompanyInfo> needCheckCompanies(CheckParam checkParam) {
		List<SupervisePhcPhysicalCheckCompanyInfo> list = null;
		if (checkParam(checkParam)) {
			list = dao.needCheckCompanies(checkParam);
		} else {
			list = new ArrayList<>();
		}
		return list;
	}

	/**
	 * Unfiltered supervise counterpart, again with an empty CheckParam.
	 */
	@Override
	public List<SupervisePhcPhysicalCheckCompanyInfo> needCheckCompanies() {
		return dao.superviseNeedCheckCompanies(new CheckParam());
	}

	/**
	 * Invalid or id-less parameters yield an empty list rather than a query.
	 */
	@Override
	public List<SupervisePhcPhysicalCheckCompanyInfo> willCheckCompanies(CheckParam checkParam) {
		List<SupervisePhcPhysicalCheckCompanyInfo> companies = null;
		if (checkParam(checkParam)) {
			companies = dao.willCheckCompanies(checkParam);
		} else {
			companies = new ArrayList<>();
		}
		return companies;
	}

	/**
	 * Unlike the other company lists, the parameter reaches the mapper with no validation at all.
	 */
	@Override
	public List<SupervisePhcPhysicalCheckCompanyInfo> superviseWillCheckCompanies(CheckParam checkParam) {
		return dao.superviseWillCheckCompanies(checkParam);
	}

	/**
	 * 通用年度相关检查信息统计方法
	 * 
	 * @param params
	 *            查询参数
	 * @return 统计结果
	 */
	public PhcYearCheckInfo doCountYearCheckInfo(PhcYearCheckInfo params) {
		// params is both the filter and the result object; it is returned unchanged when it is
		// null or has no year, so callers must read counts from the returned object.
		if (params == null || params.getYear() == null) {
			return params;
		}
		// The diagnosed count is stored before the detail rows are checked, so it survives even
		// when the year has no check rows.
		Integer yearDiseasers = dao.countYearDiseasers(params);
		params.setDiagnoseDiseasers(yearDiseasers);
		List<PhcDieaserReportInfo> results = dao.countYearCheckInfo(params);
		// With no rows the sd, newSd, checkTimes, oc and missing fields are left exactly as the
		// caller set them.
		if (results == null || results.size() == 0) {
			return params;
		}
		// Id-card sets count people rather than rows, so a person with two suspected results in
		// the year adds one to sd; checkIds counts distinct checks.
		Set<Long> checkIds = new HashSet<>();
		Set<String> sos = new HashSet<>();
		Set<String> oc = new HashSet<>();
		Set<String> missing = new HashSet<>();
		for (PhcDieaserReportInfo result : results) {
			Long checkId = result.getCheckId();
			checkIds.add(checkId);
			String idCard = result.getIdCard();
			// A row without an id card still counts toward checkTimes but toward no result
			// category.
			if (StringUtils.isEmpty(idCard)) {
				continue;
			}
			// The result code is compared as text, so a null exam result becomes "null" and
			// matches no enum code.
			String examResult = String.valueOf(result.getExamResult());
			if (ExamResultEnum.so.getCode().equals(examResult)) {
				sos.add(idCard);
			} else if (ExamResultEnum.oc.getCode().equals(examResult)) {
				oc.add(idCard);
			} else if (ExamResultEnum.mis.getCode().equals(examResult)) {
				missing.add(idCard);
			}
		}
		// sd holds every suspected person of the year; the removal below only narrows the set used
		// for newSd.
		params.setSd(sos.size());
		// 去掉此前已判定为疑似职业病的人员，剩下的为新增疑似
		List<String> beforeSOs = dao.countBeforeSO(params);
		// Ids from countBeforeSO are decrypted before removal so they compare with the id cards in
		// sos; e.g. sos {A, B, C} with B found earlier gives sd 3 and newSd 2.
		if (beforeSOs != null && beforeSOs.size() > 0) {
			List<String> idCardList = new ArrayList<>();
			beforeSOs.forEach(b -> {
				idCardList.add(SpringEncryptUtils.decrypt(b));
			});
			sos.removeAll(idCardList);
		}
		params.setNewSd(sos.size());
		// checkTimes is the number of distinct check ids among the rows, including rows skipped
		// for a missing id card.
		params.setCheckTimes(checkIds.size());
		params.setOc(oc.size());
		params.setMissing(missing.size());
		return params;
	}

	/**
	 * 查询检查计划分页方法-内部处理
	 * 
	 * @param gparam
	 *            分页查询参数
	 * @param query
	 *            内部查询参数
	 * @return 分页查询结果
	 */
	public PageInfo<PhcPhysicalQueryCheckInfo> queryCheckList(JqGridParam gparam, PhcPhysicalQueryCheck query) {
		// A null grid parameter returns an empty page; query itself must be non-null because its
		// fields are read below.
		if (gparam == null) {
			return new PageInfo<>();
		}
		// startPage has to come directly before queryCheck so only that query is paged; the
		// follow-up queries in countCheck run over the whole page unpaged.
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		List<PhcPhysicalQueryCheckInfo> infoList = dao.queryCheck(query);
		// An outsourcing id takes precedence: when set, results are counted for the outsourcing
		// unit and the company id is ignored.
		if (query.getOutpackId() != null) {
			// 统计外包的
			countCheck(infoList, query.getOutpackId(), true);
		} else {
			countCheck(infoList, query.getCid(), false);
		}
		return new PageInfo<>(infoList);

	}

	/**
	 * 用于根据查询条件统计检查信息
	 * 
	 * @param infos
	 *            统计信息列表
	 * @param cid
	 *            企业id，或外包单位id
	 * @param isOutpack
	 *            是否外包
	 */
	private void countCheck(List<PhcPhysicalQueryCheckInfo> infos, Long cid, boolean isOutpack) {
		// Fills the count fields of each info in place; an empty or null list makes no queries.
		if (infos == null || infos.size() == 0) {
			return;
		}
		// Distinct check ids and types are gathered so a single queryCheckResult call can cover
		// every row on the page.
		List<Long> checkIds = new ArrayList<>();
		List<Byte> checkTypes = new ArrayList<>();
		for (PhcPhysicalQueryCheckInfo info : infos) {
			if (!checkIds.contains(info.getCheckId())) {
				checkIds.add(info.getCheckId());
			}
			if (!checkTypes.contains(info.getCheckType())) {
				checkTypes.add(info.getCheckType());
			}
			// Hospital names are resolved here, before counting, for every listed check.
			info.setHospitalName(getThirdOrgName(info.getSource(), info.getHospital(), info.getHospitalName()));
		}
		PhcPhysicalQueryCheck resultQuery = new PhcPhysicalQueryCheck();
		resultQuery.setCheckIds(checkIds);
		resultQuery.setCheckTypes(checkTypes);
		// The result query is scoped the same way as the list query: by outsourcing unit or by
		// company.
		if (isOutpack) {
			resultQuery.setOutpackId(cid);
		} else {
			resultQuery.setCid(cid);
		}
		List<PhcPhysicalQueryCheckInfoResult> infoResults = dao.queryCheckResult(resultQuery);
		Map<String, Set<Long>> checkTypeStaffsMap = new HashMap<>();
		Map<String, Set<Long>> checkTypeResultStaffsMap = new HashMap<>();
		Map<String, Set<Long>> checkTypeResultDiseaserStaffsMap = new HashMap<>();
		// Builds three maps from the flat result rows, which countInfoResult then reads once per
		// info.
		groupInfoResult(checkTypeStaffsMap, checkTypeResultStaffsMap, checkTypeResultDiseaserStaffsMap, infoResults);

		// Each row also triggers its own confirmation query, so the number of queries grows with
		// the page size.
		for (PhcPhysicalQueryCheckInfo info : infos) {
			countInfoResult(checkTypeStaffsMap, checkTypeResultStaffsMap, checkTypeResultDiseaserStaffsMap, info);
			confirmationInfo(info);
		}
	}

	/**
	 * 按状态回执信息
	 * 
	 * @param info
	 *            体检统计信息
	 */
	private void confirmationInfo(PhcPhysicalQueryCheckInfo info) {
		// Each group code maps one count onto the row: "0" to notviewed, "1" to viewed, "2" to
		// signed; other codes are ignored and absent codes leave the field untouched.
		List<CompanyCountInfo> confirmation = dao.getConfirmationByCheckId(info.getCheckId());
		if (confirmation != null) {
			for (CompanyCountInfo con : confirmation) {
				if ("0".equals(con.getGroupCode())) {
					info.setNotviewed(con.getDiseaserCount());
				} else if ("1".equals(con.getGroupCode())) {
					info.setViewed(con.getDiseaserCount());
				} else if ("2".equals(con.getGroupCode())) {
					info.setSigned(con.getDiseaserCount());
				}
			}
		}
	}

	/**
	 * 用于统计检查信息
	 * 
	 * @param checkTypeStaffsMap
	 *            记录每个检查id每个检查类型涉及到的职工id
	 * @param checkTypeResultStaffsMap
	 *            记录每个检查id每个检查类型每个检查结果涉及到的职工id
	 * @param checkTypeResultDiseaserStaffsMap
	 *            记录每个检查id每个检查类型涉及到的职业病人
	 * @param infoResults
	 *            查询检查结果列表信息
	 */
	private void groupInfoResult(Map<String, Set<Long>> checkTypeStaffsMap,
			Map<String, Set<Long>> checkTypeResultStaffsMap, Map<String, Set<Long>> checkTypeResultDiseaserStaffsMap,
			List<PhcPhysicalQueryCheckInfoResult> infoResults) {
		// With no result rows the maps stay empty and countInfoResult later sets every count to
		// zero.
		if (infoResults == null || infoResults.size() == 0) {
			return;
		}

		for (PhcPhysicalQueryCheckInfoResult result : infoResults) {
			Long checkId = result.getCheckId();
			Byte checkType = result.getCheckType();
			// Keys join ids as text, e.g. checkId 12 and type 1 give "12_1", and with exam result
			// 2 the second key is "12_1_2".
			String checkTypeStaffsMapKey = checkId + "_" + checkType;
			String checkTypeResultStaffsMapKey = checkId + "_" + checkType + "_" + result.getExamResult();

			// Sets remove duplicate staff ids, so a person appearing in several rows of one check
			// and type is counted once per key.
			Set<Long> checkTypeStaffs = checkTypeStaffsMap.get(checkTypeStaffsMapKey) == null ? new HashSet<>()
					: checkTypeStaffsMap.get(checkTypeStaffsMapKey);
			checkTypeStaffs.add(result.getStaffId());
			checkTypeStaffsMap.put(checkTypeStaffsMapKey, checkTypeStaffs);
			Set<Long> checkTypeResultStaffs = checkTypeResultStaffsMap.get(checkTypeResultStaffsMapKey) == null
					? new HashSet<>() : checkTypeResultStaffsMap.get(checkTypeResultStaffsMapKey);
			checkTypeResultStaffs.add(result.getStaffId());
			checkTypeResultStaffsMap.put(checkTypeResultStaffsMapKey, checkTypeResultStaffs);

			// A null isDiseaser counts as false; diseaser sets reuse the check-and-type key, so
			// they are not split by exam result.
			if (result.getIsDiseaser() != null && result.getIsDiseaser()) {
				Set<Long> checkTypeDiseaserStaffs = checkTypeResultDiseaserStaffsMap.get(checkTypeStaffsMapKey) == null
						? new HashSet<>() : checkTypeResultDiseaserStaffsMap.get(checkTypeStaffsMapKey);
				checkTypeDiseaserStaffs.add(result.getStaffId());
				checkTypeResultDiseaserStaffsMap.put(checkTypeStaffsMapKey, checkTypeDiseaserStaffs);
			}
		}
	}

	/**
	 * 用于将分组后的检查结果统计到检查信息上
	 * 
	 * @param checkTypeStaffsMap
	 *            记录每个检查id每个检查类型涉及到的职工id
	 * @param checkTypeResultStaffsMap
	 *            记录每个检查id每个检查类型每个检查结果涉及到的职工id
	 * @param checkTypeResultDiseaserStaffsMap
	 *            记录每个检查id每个检查类型涉及到的职业病人
	 * @param info
	 *            待填充统计结果的检查信息
	 */
	private void countInfoResult(Map<String, Set<Long>> checkTypeStaffsMap,
			Map<String, Set<Long>> checkTypeResultStaffsMap, Map<String, Set<Long>> checkTypeResultDiseaserStaffsMap,
			PhcPhysicalQueryCheckInfo info) {
		Long checkId = info.getCheckId();
		Byte checkType = info.getCheckType();
		// Must build the key exactly as groupInfoResult does, otherwise every lookup misses and
		// the counts become zero.
		String checkTypeStaffsMapKey = checkId + "_" + checkType;
		Set<Long> checkTypeStaffs = checkTypeStaffsMap.get(checkTypeStaffsMapKey) == null ? new HashSet<>()
				: checkTypeStaffsMap.get(checkTypeStaffsMapKey);
		// total adds up the per-result set sizes, so a staff member with two different results
		// counts twice there but once in the total field.
		int total = 0;
		// Only codes defined in ExamResultEnum are visited; result rows with any other code count
		// toward total but not toward checkResultTotal.
		for (ExamResultEnum examResult : ExamResultEnum.values()) {
			String exam = examResult.getCode();

			String checkTypeResultStaffsMapKey = checkId + "_" + checkType + "_" + exam;

			Set<Long> checkTypeResultStaffs = checkTypeResultStaffsMap.get(checkTypeResultStaffsMapKey) == null
					? new HashSet<>() : checkTypeResultStaffsMap.get(checkTypeResultStaffsMapKey);
			total += checkTypeResultStaffs.size();

			// Enum values other than these six still add to checkResultTotal but set no individual
			// field.
			if (ExamResultEnum.noraml.getCode().equals(exam)) {
				info.setNormal(checkTypeResultStaffs.size());
			} else if (ExamResultEnum.recheck.getCode().equals(exam)) {
				info.setRecheck(checkTypeResultStaffs.size());
			} else if (ExamResultEnum.so.getCode().equals(exam)) {
				info.setSd(checkTypeResultStaffs.size());
			} else if (ExamResultEnum.oc.getCode().equals(exam)) {
				info.setOc(checkTypeResultStaffs.size());
			} else if (ExamResultEnum.other.getCode().equals(exam)) {
				info.setOther(checkTypeResultStaffs.size());
			} else if (ExamResultEnum.mis.getCode().equals(exam)) {
				info.setMissing(checkTypeResultStaffs.size());
			}
		}
		// Same key as checkTypeStaffsMapKey, since diseasers were grouped by check and type only.
		String checkTypeDiseaserMapKey = checkId + "_" + checkType;
		Set<Long> checkTypeDiseaserStaffs = checkTypeResultDiseaserStaffsMap.get(checkTypeDiseaserMapKey) == null
				? new HashSet<>() : checkTypeResultDiseaserStaffsMap.get(checkTypeDiseaserMapKey);
		info.setDiseaser(checkTypeDiseaserStaffs.size());
		info.setTotal(checkTypeStaffs.size());
		info.setCheckResultTotal(total);
	}

	/**
	 * Counts by company id; outpackId stays unset on the fresh parameter object.
	 */
	@Override
	public PhcYearCheckInfo countYearCheckInfo(Integer year, Long cid) {
		PhcYearCheckInfo params = new PhcYearCheckInfo();
		params.setCid(cid);
		params.setYear(year);
		return doCountYearCheckInfo(params);
	}

	/**
	 * Same counting but scoped by outsourcing unit; the cid argument is stored as outpackId.
	 */
	@Override
	public PhcYearCheckInfo countOutPackYearCheckInfo(Integer year, Long cid) {
		PhcYearCheckInfo params = new PhcYearCheckInfo();
		params.setOutpackId(cid);
		params.setYear(year);
		return doCountYearCheckInfo(params);
	}

	/**
	 * The caller's object is filled in and returned, so its fields change as a side effect.
	 */
	@Override
	public PhcYearCheckInfo countOutPackYearCheckInfo(PhcYearCheckInfo phcYearCheckInfo) {
		return doCountYearCheckInfo(phcYearCheckInfo);
	}

	/**
	 * Builds an HTML fragment with the figures inside red strong tags.
	 */
	@Override
	public String countYearCheckInfoResult(Integer year, Long cid) {
		PhcYearCheckInfo params = new PhcYearCheckInfo();
		params.setCid(cid);
		params.setYear(year);
		PhcYearCheckInfo checkInfo = doCountYearCheckInfo(params);
		// With zero checks a fixed sentence with zero counts is returned; otherwise checkTimes, sd
		// (all suspected, not just new) and the diagnosed count are embedded.
		if (checkInfo == null || checkInfo.getCheckTimes() == 0) {
			return "未进行职业健康检查，发现疑似职业病<strong class=\"ft18 red\">0</strong>人，确诊职业病<strong class=\"ft18 red\">0</strong>人";
		}
		return "已进行职业健康检查<strong class=\"ft18 red\">" + checkInfo.getCheckTimes() + "</strong>次，发现疑似职业病<strong class=\"ft18 red\">"
				+ checkInfo.getSd() + "</strong>人，确诊职业病<strong class=\"ft18 red\">" + checkInfo.getDiagnoseDiseasers()
				+ "</strong>人";
	}

	/**
	 * Company-scoped page of checks filtered by the year flag.
	 */
	@Override
	public PageInfo<PhcPhysicalQueryCheckInfo> queryCheckPage(JqGridParam gparam, Long cid, Integer yearFlag) {
		PhcPhysicalQueryCheck query = new PhcPhysicalQueryCheck();
		query.setCid(cid);
		query.setYearFlag(yearFlag);
		return queryCheckList(gparam, query);
	}

	/**
	 * The single check type is wrapped in a one-element list, the form PhcPhysicalQueryCheck
	 * expects.
	 */
	@Override
	public PageInfo<PhcPhysicalQueryCheckInfo> queryCheckPage(JqGridParam gparam, Long cid, Integer yearFlag, Byte type) {
		PhcPhysicalQueryCheck query = new PhcPhysicalQueryCheck();
		query.setCid(cid);
		query.setYearFlag(yearFlag);
		List<Byte> types = new ArrayList<>();
		types.add(type);
		query.setCheckTypes(types);
		return queryCheckList(gparam, query);
	}

	/**
	 * Reads the level and areaId search fields from the grid; gparam is used before
	 * queryCheckList's null check, so it must be non-null here.
	 */
	@Override
	public PageInfo<PhcPhysicalQueryCheckInfo> queryOutpackCheckPage(JqGridParam gparam, Long cid) {
		PhcPhysicalQueryCheck query = new PhcPhysicalQueryCheck();

		List<ParamSeachFieldVO> postDatas = gparam.getPostDatas();
		if (postDatas != null) {
			postDatas.forEach(item -> {
				String searchField = item.getSearchField();
				String searchValue = item.getSearchValue();
				if ("level".equals(searchField)) {
					if (searchValue != null && !searchValue.isEmpty()) {
						// A non-numeric or out-of-range level value throws NumberFormatException;
						// empty values are skipped.
						query.setLevel(Byte.parseByte(searchValue));
					}
				}
				if ("areaId".equals(searchField)) {
					if (searchValue != null && !searchValue.isEmpty()) {
						query.setAreaId(Long.parseLong(searchValue));
					}
				}
			});
		}
		// Setting outpackId makes queryCheckList count results for the outsourcing unit.
		query.setOutpackId(cid);
		return queryCheckList(gparam, query);
	}

	@Override
	public List<PhcPhysicalQueryCheckInfo> queryCheckList(Long cid) {
		PhcPhysicalQueryCheck query = new PhcPhysicalQueryCheck();
		query.setCid(cid);
		List<PhcPhysicalQueryCheckInfo> infoList = dao.queryCheck(query);
		countCheck(infoList, cid, false);
		return infoList;

	}

	/**
	 * An empty or null id list returns 0 without calling the mapper.
	 */
	@Override
	public Integer getSuspectedCountByCompanyIds(List<Long> cids) {
		if (cids == null || cids.size() == 0) {
			return 0;
		}
		return dao.getSuspectedCountByCompanyIds(cids);
	}

	/**
	 * Same empty-input rule: 0 for no companies.
	 */
	@Override
	public Integer getSureCountByCompanyIds(List<Long> cids) {
		if (cids == null || cids.size() == 0) {
			return 0;
		}
		return dao.getSureCountByCompanyIds(cids);
	}

	/**
	 * Delegates to the staff service only when there are company ids.
	 */
	@Override
	public Integer getSuperviseStaffInfoCountByCids(List<Long> cids) {
		if (cids == null || cids.size() == 0) {
			return 0;
		}
		return staffService.getSuperviseStaffInfoCountByCids(cids);
	}

	/**
	 * Delegates to the check-plan service; empty input gives 0.
	 */
	@Override
	public Integer getHcCheckPlanRegularCountByCids(List<Long> cids) {
		if (cids == null || cids.size() == 0) {
			return 0;
		}
		return compService.getHcCheckPlanRegularCountByCids(cids);
	}

	/**
	 * Unlike the count methods, empty input here gives null rather than an empty object.
	 */
	@Override
	public HarmFactorDeclareCompanyInfo getHarmFactorDeclareCompanyInfo(List<Long> cids) {
		if (cids == null || cids.size() == 0) {
			return null;
		}
		return declareService.getHarmFactorDeclareCompanyInfo(cids);
	}

	@Override
	public PageInfo<CheckCountInfo> companyCheckInfos(JqGridParam param, List<CompanyCountInfo> companies,
			CheckCountParam checkCountParam) {
		// No companies yields a PageInfo built over a null list.
		if (companies == null || companies.size() == 0) {
			return new PageInfo<CheckCountInfo>(null);
		}
		// The sort column passes through buildOrderCase, so a column name that fails its pattern
		// leaves orderCase null.
		if (param != null && StringUtils.isNotEmpty(param.getSidx())) {
			checkCountParam.setOrderCase(buildOrderCase(param.getSidx(), param.getSord()));
		}
		// Paging is started right before the mapper call so it limits exactly that query.
		PageHelper.startPage(param.getPage(), param.getRows());
		return new PageInfo<CheckCountInfo>(dao.companyCheckInfos(companies, checkCountParam));
	}

	/**
	 * The summary row is labelled as a total whether or not any company was given.
	 */
	@Override
	public CheckCountInfo companyCheckInfoCount(List<CompanyCountInfo> companies, CheckCountParam checkCountParam) {
		CheckCountInfo countInfo = null;
		if (companies == null || companies.size() == 0) {
			countInfo = new CheckCountInfo();
		} else {
			countInfo = dao.companyCheckInfoCount(companies, checkCountParam);
		}
		// A null mapper result is replaced with an empty info, so the label can always be set.
		countInfo = countInfo == null ? new CheckCountInfo() : countInfo;
		countInfo.setName("合计：");
		return countInfo;
	}

	/**
	 * Returns null, not an empty list, when no companies are given.
	 */
	@Override
	public List<CheckCountInfo> companyCheckInfoList(List<CompanyCountInfo> companies, CheckCountParam checkCountParam) {
		if (companies == null || companies.size() == 0) {
			return null;
		}
		return dao.companyCheckInfos(companies, checkCountParam);
	}

	@Override
	public PageInfo<CheckCountInfoBloc> companyCheckInfosBloc(JqGridParam param,
			CheckCountParamBloc checkCountParamBloc) {

		// checkBlocParam also fills in the current year when none is set, so the parameter object
		// is changed.
		if (!checkBlocParam(checkCountParamBloc)) {
			return new PageInfo<CheckCountInfoBloc>(null);
		}
		if (param != null && StringUtils.isNotEmpty(param.getSidx())) {
			checkCountParamBloc.setOrderCase(buildOrderCase(param.getSidx(), param.getSord()));
		}
		PageHelper.startPage(param.getPage(), param.getRows());
		return new PageInfo<CheckCountInfoBloc>(dao.companyCheckInfosBloc(checkCountParamBloc));
	}

	/**
	 * 根据排序字段和排序方向生成排序语句，排序字段不是合法列名时返回null
	 */
	private String buildOrderCase(String sidx, String sord) {
		// Only names that start with a letter or underscore and continue with letters, digits,
		// underscores or dots pass, e.g. "a.checkCount"; anything else returns null.
		if (sidx == null || !sidx.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			return null;
		}
		// With no direction the bare column is returned, e.g. "checkCount".
		if (StringUtils.isEmpty(sord)) {
			return sidx;
		}
		// Direction is trimmed and compared case-insensitively: " DESC " gives "checkCount desc",
		// and any other value, even "x", gives "checkCount asc".
		return "desc".equalsIgnoreCase(sord.trim()) ? sidx + " desc" : sidx + " asc";
	}

	/**
	 * Returns false for a null parameter or empty company ids; when valid and the year is missing,
	 * it sets the current year as a side effect.
	 */
	private boolean checkBlocParam(CheckCountParamBloc checkCountParamBloc) {
		if (checkCountParamBloc == null) {
			return false;
		}
		List<Long> cids = checkCountParamBloc.getCids();
		if (cids == null || cids.size() == 0) {
			return false;
		}
		if (checkCountParamBloc.getYear() == null) {
			checkCountParamBloc.setYear(DateUtils.getThisYear());
		}
		return true;
	}

	/**
	 * Invalid input still returns a labelled, empty total row.
	 */
	@Override
	public CheckCountInfoBloc companyCheckInfoCountBloc(CheckCountParamBloc checkCountParamBloc) {
		CheckCountInfoBloc countInfo = null;
		if (!checkBlocParam(checkCountParamBloc)) {
			countInfo = new CheckCountInfoBloc();
		} else {
			countInfo = dao.companyCheckInfoCountBloc(checkCountParamBloc);
		}
		// A null mapper result is replaced so setName never receives null.
		countInfo = countInfo == null ? new CheckCountInfoBloc() : countInfo;
		countInfo.setName("合计：");
		return countInfo;
	}

	/**
	 * Invalid input returns an empty mutable list.
	 */
	@Override
	public List<CheckCountInfoBloc> companyCheckInfoListBloc(CheckCountParamBloc checkCountParamBloc) {
		if (!checkBlocParam(checkCountParamBloc)) {
			return new ArrayList<CheckCountInfoBloc>();
		}
		return dao.companyCheckInfosBloc(checkCountParamBloc);
	}

	@Override
	public List<CompanyCollectModel> collectCompanyAllTypeGroup(CompanySearchVo companySearchVo,
			CompanyCollectGroupByEnum group, CompanyAreaParamVo areaParam) {
		// An explicit area parameter overrides the company search's organization area and level;
		// without it the organization's Byte level is widened to Integer.
		Long areaId = areaParam == null ? companySearchVo.getOrgAreaId() : areaParam.getParentAreaId();
		Byte orgAreaLevel = companySearchVo.getOrgAreaLevel();
		Integer areaLevel = areaParam == null ? (orgAreaLevel == null ? null : orgAreaLevel.intValue()) : areaParam.getAreaLevel();
		// The second mapper argument is always null here, and a null group is passed on as a null
		// group value.
		return dao.collectCompanyAllTypeGroup(companySearchVo, null, group == null ? null : group.getValue(), areaId, areaLevel);
	}

	/**
	 * Uses a separate mapper statement from the company-list overload of the same name.
	 */
	@Override
	public CheckCountInfo companyCheckInfoCount(CheckCountParam checkCountParam) {
		return dao.companyCheckInfoCount2(checkCountParam);
	}

	@Override
	public PageInfo<CheckCountInfo> companyCheckInfos(JqGridParam param, CheckCountParam checkCountParam) {
		// Sorting by name is rewritten to groupCode on the caller's grid object before the order
		// clause is built.
		if (param != null && StringUtils.isNotEmpty(param.getSidx())) {
			// 按name排序时改用groupCode排序
			if ("name".equals(param.getSidx())) {
				param.setSidx("groupCode");
			}
			checkCountParam.setOrderCase(buildOrderCase(param.getSidx(), param.getSord()));
		}
		// The grid parameter is dereferenced here, so it must be non-null even though the sort
		// branch allows null.
		PageHelper.startPage(param.getPage(), param.getRows());
		// companyCheckInfoList runs exactly one mapper query, so the paging set up above applies
		// to it.
		return new PageInfo<CheckCountInfo>(companyCheckInfoList(checkCountParam));
	}

	@Override
	public List<CheckCountInfo> companyCheckInfoList(CheckCountParam checkCountParam) {
		Byte groupType = checkCountParam.getGroupType();
		List<CheckCountInfo> list = null;
		// A null group type means grouping by area; a type matching none of the five branches
		// returns null.
		if (groupType == null || groupType == CompanyCollectGroupByEnum.AREA.getValue()) {
			list = dao.companyAreaCheckInfos(checkCountParam);
		} else if (groupType == CompanyCollectGroupByEnum.REGISTERTYPE.getValue()) {
			list = dao.companyRegisterCheckInfos(checkCountParam);
		} else if (groupType == CompanyCollectGroupByEnum.INDUSTRYCATEGORY.getValue()) {
			list = dao.companyIndustryCheckInfos(checkCountParam);
		} else if (groupType == CompanyCollectGroupByEnum.SCALE.getValue()) {
			list = dao.companyScaleCheckInfos(checkCountParam);
		} else if (groupType == CompanyCollectGroupByEnum.OCCUPATIONALRISKCLASSIFY.getValue()) {
			list = dao.companyOccCheckInfos(checkCountParam);
		}
		return list;
	}

	@Override
	public PageInfo<PhcCompanyDieaserInfo> companyCheckSdInfos(JqGridParam param, Long cid, Integer examResult,
			boolean isOutpack, Integer yearFlag) {
		// Paging is set first, but only the first mapper query, inside checkSdInfoList, consumes
		// it.
		PageHelper.startPage(param.getPage(), param.getRows());
		// Missing level or areaId search fields leave these at 0 rather than null, and 0 is what
		// the mapper receives.
		Byte level = 0;
		Long areaId = 0L;
		List<ParamSeachFieldVO> postDatas = param.getPostDatas();
		if (postDatas != null) {
			for (ParamSeachFieldVO postData : postDatas) {
				String searchField = postData.getSearchField();
				String searchValue = postData.getSearchValue();
				if ("level".equals(searchField)) {
					if (searchValue != null && !searchValue.isEmpty()) {
						level = Byte.parseByte(searchValue);
					}
					continue;
				}
				if ("areaId".equals(searchField)) {
					if (searchValue != null && !searchValue.isEmpty()) {
						areaId = Long.parseLong(searchValue);
					}
					continue;
				}
			}
		}

		// Scope goes to outpackId or cid depending on isOutpack, like the yearly counts.
		CheckParam checkParam = new CheckParam();
		checkParam.setLevel(level);
		checkParam.setAreaId(areaId);
		checkParam.setYearFlag(yearFlag);
		if (isOutpack) {
			checkParam.setOutpackId(cid);
		} else {
			checkParam.setCid(cid);
		}
		checkParam.setExamResult(examResult);
		return new PageInfo<PhcCompanyDieaserInfo>(checkSdInfoList(checkParam));

	}

	/**
	 * Pages a caller-built CheckParam; checkSdInfoList adds the keyword copy and name fills.
	 */
	@Override
	public PageInfo<PhcCompanyDieaserInfo> checkSdInfos(JqGridParam param, CheckParam checkParam) {
		PageHelper.startPage(param.getPage(), param.getRows());
		return new PageInfo<PhcCompanyDieaserInfo>(checkSdInfoList(checkParam));
	}

	/**
	 * Unpaged and without year, level or area filters.
	 */
	@Override
	public List<PhcCompanyDieaserInfo> companyCheckSdInfoList(Long cid, Integer examResult, boolean isOutpack) {
		CheckParam param = new CheckParam();
		if (isOutpack) {
			param.setOutpackId(cid);
		} else {
			param.setCid(cid);
		}
		param.setExamResult(examResult);
		return checkSdInfoList(param);
	}

	/**
	 * Copies the keyword into keywordEncrypt before the query, then fills display names on the
	 * returned rows.
	 */
	private List<PhcCompanyDieaserInfo> checkSdInfoList(CheckParam param) {
		param.setKeywordEncrypt(param.getKeyword());
		List<PhcCompanyDieaserInfo> list = dao.companyCheckSdInfoList(param);
		setCheckInfo(list, param.getExamResult());
		return list;
	}

	/**
	 * An empty list is left as is; for a non-empty list examResult must be non-null, since it is
	 * unboxed for the comparison.
	 */
	private void setCheckInfo(List<PhcCompanyDieaserInfo> list, Integer examResult) {
		if (list == null || list.isEmpty()) {

		} else {
			// Only result code 4 also resolves the second set of factor names; every other value,
			// including the -1 used by companyCheckOdInfoList, resolves harm factor names only.
			if (examResult == 4) {
				// 职业禁忌数据
				for (PhcCompanyDieaserInfo l : list) {
					l.setHarmFactorNames(
							superviseCheckThirdOrganizationService.getHarmNames(l.getHarmFactorIds()));
					l.setOccFactorNames(
							superviseCheckThirdOrganizationService.getHarmNames(l.getOccFactoryIds()));
					l.setHospitalName(getThirdOrgName(l.getSource(), l.getHospital(), l.getHospitalName()));
				}
			} else {
				for (PhcCompanyDieaserInfo l : list) {
					l.setHarmFactorNames(
							superviseCheckThirdOrganizationService.getHarmNames(l.getHarmFactorIds()));
					l.setHospitalName(getThirdOrgName(l.getSource(), l.getHospital(), l.getHospitalName()));
				}
			}
		}

	}

	/**
	 * Looks a name up only when the source is the third-party code, a hospital id exists and no
	 * name was loaded; otherwise the given name, possibly null, is returned.
	 */
	private String getThirdOrgName(Byte source, Long hospital, String hospitalName) {
		if (source != null && source == CheckSourceEnum.third.getCode() && hospital != null && hospitalName == null) {
			HcCheckThirdOrg org = hcCheckThirdOrgService.getThisByOrgId(hospital);
			if (org != null) {
				return org.getThirdOrgName();
			}
		}
		return hospitalName;
	}

	/**
	 * Paging is started just before companyCheckOdInfoList, whose mapper call is its first query.
	 */
	@Override
	public PageInfo<PhcCompanyDieaserInfo> companyCheckOdInfos(JqGridParam param, Long cid, Byte diagnosedType,
			Long areaId, Byte areaLevel) {
		PageHelper.startPage(param.getPage(), param.getRows());
		return new PageInfo<PhcCompanyDieaserInfo>(companyCheckOdInfoList(cid, diagnosedType, areaId, areaLevel));
	}

	@Override
	public List<PhcCompanyDieaserInfo> companyCheckOdInfoList(Long cid, Byte diagnosedType, Long areaId, Byte areaLevel) {
		List<PhcCompanyDieaserInfo> list = dao.companyCheckOdInfoList(cid, diagnosedType, areaId, areaLevel);
		if (list == null || list.isEmpty()) {
			return list;
		} else {
			// -1 matches no special code in setCheckInfo, so only harm factor and hospital names
			// are filled.
			setCheckInfo(list, -1);
			return list;
		}
	}

	/**
	 * A null staff id returns null; otherwise the latest stored result code is turned into its
	 * display name by ExamResultEnum.getName.
	 */
	@Override
	public String getLastExamResultByStaffId(Long staffId) {
		if (staffId == null) {
			return null;
		}
		String examResult = dao.getLastExamResultByStaffId(staffId);
		return ExamResultEnum.getName(examResult);
	}

	/**
	 * Without an organization id the count is 0; otherwise only the first returned row's check
	 * count is used, for the current year.
	 */
	@Override
	public Integer getReportChecks(Long thirdOrgId, Long areaId) {
		if (thirdOrgId == null) {
			return 0;
		}
		Integer year = DateUtils.getThisYear();
		Byte areaLevel = getLevel(areaId);
		List<ThirdOrgCheckCount> counts = dao.getReportChecks(thirdOrgId, year, areaId, areaLevel);
		if (counts == null || counts.isEmpty()) {
			return 0;
		} else {
			ThirdOrgCheckCount count = counts.get(0);
			return count.getChecks();
		}
	}

	/**
	 * A null organization id asks for every organization; each row becomes one map entry, and a
	 * repeated id keeps the last count.
	 */
	@Override
	public Map<Long, Integer> getOrgReportChecksMap(Integer year, Long areaId) {
		Map<Long, Integer> map = new HashMap<>();
		Byte areaLevel = getLevel(areaId);
		List<ThirdOrgCheckCount> counts = dao.getReportChecks(null, year, areaId, areaLevel);
		if (counts == null || counts.isEmpty()) {
		} else {
			for (ThirdOrgCheckCount c : counts) {
				map.put(c.getThirdOrgId(), c.getChecks());
			}
		}
		return map;
	}

	/**
	 * The window is the year up to now: begin is exactly one calendar year before the current
	 * time.
	 */
	@Override
	public List<CompanyHarms> getCheckCompanyHarms(Long areaId, Byte areaLevel) {
		Date endTime = new Date();
		Date beginTime = DateUtils.getDistanceDate(endTime, Calendar.YEAR, -1);
		return dao.getCheckCompanyHarms(areaId, areaLevel, beginTime, endTime);
	}

	/**
	 * Delegated entirely to the check-data result service, which handles paging itself.
	 */
	@Override
	public PageInfo<PhcPhysicalPersonInfo> getPersonCheckInfo(JqGridParam gparam, Long staffId) {
		return phcPhysicalCheckDataResultService.getPersonCheckInfo(gparam, staffId);
	}

	/**
	 * Returns an empty page unless both the grid and a non-empty id card are given; the id card is
	 * encrypted before it is passed to the mapper.
	 */
	@Override
	public PageInfo<PhcPhysicalPersonCheckInfo> getPersonAllCheckInfo(JqGridParam gparam, String idCard) {
		if (gparam != null && !StringUtils.isEmpty(idCard)) {
			PageHelper.startPage(gparam.getPage(), gparam.getRows());
			List<PhcPhysicalPersonCheckInfo> checkInfos = dao
					.getPersonAllCheckInfo(SpringEncryptUtils.encrypt(idCard));
			return new PageInfo<PhcPhysicalPersonCheckInfo>(checkInfos);
		}
		return new PageInfo<>();
	}

	/**
	 * Plain delegation to the staff info service.
	 */
	@Override
	public String getStaffNameByStaffId(Long id) {
		return staffInfoService.getStaffNameByStaffId(id);
	}

	@Override
	public List<Long> reportCheckOrgIds(Long areaId, Byte ownLevel) {
		return dao.reportCheckOrgIds(areaId, ownLevel);
	}

	@Override
	public List<Long> reportOdOrgIds(Long areaId, Byte ownLevel) {
		// Same delegation, for the diagnosis-report organizations.
		return dao.reportOdOrgIds(areaId, ownLevel);
	}

	/**
	 * An empty or null id list returns an immutable empty list without querying.
	 */
	@Override
	public List<EvaluateMaxTimeByOrgIdVo> listOrgLastReportTime(List<Long> orgIds, Long areaId) {
		if (orgIds == null || orgIds.isEmpty()) {
			return Collections.emptyList();
		}
		return dao.listOrgLastReportTime(orgIds, areaId);
	}

	/**
	 * The mapper result is used without a null check, so the id must exist; harm factor and
	 * hospital names are then filled.
	 */
	@Override
	public PhcCompanySdInfo getSdInfo(Long id) {
		PhcCompanySdInfo info = dao.getSdInfo(id);
		info.setHarmFactorNames(superviseCheckThirdOrganizationService.getHarmNames(info.getHarmFactorIds()));
		info.setHospitalName(getThirdOrgName(info.getSource(), info.getHospital(), info.getHospitalName()));
		return info;
	}

	/**
	 * Like getSdInfo, but also fills the second set of factor names; the id must exist.
	 */
	@Override
	public PhcCompanySdInfo getOccInfo(Long id) {
		PhcCompanySdInfo info = dao.getOccInfo(id);
		info.setOccFactorNames(superviseCheckThirdOrganizationService.getHarmNames(info.getOccFactoryIds()));
		info.setHarmFactorNames(superviseCheckThirdOrganizationService.getHarmNames(info.getHarmFactorIds()));
		info.setHospitalName(getThirdOrgName(info.getSource(), info.getHospital(), info.getHospitalName()));
		return info;
	}

	/**
	 * Returns null for no rows; each entry splits on "-", e.g. "15-3" maps 15 to 3, and
	 * non-numeric parts throw NumberFormatException.
	 */
	public Map<Long, Integer> getReportCountMapByAreaIdAndOrgIdsOld(Long areaId, Byte arealevel, List<Long> orgIds) {
		List<String> list = dao.getReportCountMapByAreaIdAndOrgIds(areaId, arealevel, orgIds);
		if (list == null || list.size() == 0) {
			return null;
		}
		Map<Long, Integer> map = new HashMap<>();
		for (String str : list) {
			// 每项格式为 "机构id-数量"
			String[] arr = str.split("-");
			map.put(Long.valueOf(arr[0]), Integer.valueOf(arr[1]));
		}
		return map;
	}

	@Override
	public Map<Long, Integer> getReportCountMapByAreaIdAndOrgIds(Long areaId, Byte arealevel, List<Long> orgIds) {
		// Only a non-null empty list returns null early; a null list goes on and passes no
		// organization filter.
		if (orgIds != null && orgIds.isEmpty()) {
			return null;
		}
		// A single page of Integer.MAX_VALUE rows fetches every matching report in one call.
		JqGridParam gparam = new JqGridParam();
		gparam.setPage(1);
		gparam.setRows(Integer.MAX_VALUE);

		ReportCheckListParam param = new ReportCheckListParam();
		param.setAreaLevel(arealevel);
		param.setAreaId(areaId);
		param.setOrgIds(orgIds);
		// Only reports in the feedback or reported states are counted.
		List<Byte> reportStates = new ArrayList<>();
		reportStates.add(CheckReportStateEnum.feedback.getCode());
		reportStates.add(CheckReportStateEnum.reported.getCode());
		param.setReportStates(reportStates);

		PageInfo<ReportCheckListInfo> page = superviseCheckThirdOrganizationService.reportCheckPage(gparam, param);
		List<ReportCheckListInfo> list = page.getList();
		if (list == null || list.isEmpty()) {
			return null;
		}
		Map<Long, Integer> map = new HashMap<>();
		// Counts rows per hospital id, e.g. rows for hospitals 7, 7 and 9 give {7=2, 9=1}.
		for (ReportCheckListInfo info : list) {
			Integer num = map.get(info.getHospital());
			if (num == null) {
				num = 1;
				map.put(info.getHospital(), num);
			} else {
				map.put(info.getHospital(), num + 1);
			}
		}
		logger.info("体检项目统计数:" + JsonUtils.toJsonString(map));
		return map;
	}

	@Override
	public Integer getReportProjCountByAreaId(Long areaId, Byte arealevel) {
		return dao.getReportProjCountByAreaId(areaId, arealevel);
	}

}
