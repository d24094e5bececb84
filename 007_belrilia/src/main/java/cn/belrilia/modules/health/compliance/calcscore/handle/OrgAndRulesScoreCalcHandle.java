/*
 * Computes the compliance deduction for items 10301 and 10302 out of a full score of 2.
 * loadRefData fetches each source in bulk for a batch of company ids and turns the results into
 * ComplianceCompanyItemdata rows, each tagged with a cid, a field name and an item code.
 * calcLoseScore and promiseDataClash later read these rows by the field names loadRefData assigns.
 * For 10302, the deduction depends on the hazard class, the staff count, whether an organization
 * file exists, the number of full-time and part-time managers, and how many of the 12 rules were
 * uploaded.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.hutool.core.lang.Pair;
import cn.hutool.core.util.NumberUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.ms.IMsInfoService;
import cn.belrilia.modules.health.supervise.dao.phc.PhcCheckResultMapper;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.health.supervise.vo.phccheck.LastPhcCheckReportResultVo;
import cn.belrilia.modules.health.vo.base.company.HealthManagementInfoVo;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgAndRulesScoreCalcHandle implements ScoreCalcHandle {

	@DubboReference
	private CompanyReportInfoService                       companyReportInfoService;
	@DubboReference
	private ISysFileProvideService                         sysFileProvideService;
	@DubboReference
	private IMsInfoService                                 msInfoService;
	@DubboReference
	private IRiskExposeEvaluateService                     riskExposeEvaluateService;
	@Autowired
	private ICompanyGradeV3RecService                      gradeV3RecService;
	@Autowired
	private PhcCheckResultMapper                           phcCheckResultMapper;
	@DubboReference
	private ICompanyFunctionalOrganizationMemberService organizationMemberService;

	/**
	 * 仅8.3.1(10301) 和 8.3.2(10302)使用
	 * 8.3.1 (10301)无扣分情况
	 */
	@Override
	public String support() {
		return "03";
	}

	@Override
	public BigDecimal itemTotalScore() {
		// The -2 deductions in calcLoseScore equal this whole total.
		return new BigDecimal(2);
	}

	@Override
	public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
		// With a null item id or an empty map there is nothing to compare, so no clash is
		// reported.
		if (itemcodeId != null && MapUtils.isNotEmpty(fieldsItemDataMap)) {
			ComplianceCompanyItemdata staffCount = fieldsItemDataMap.get("staffCount");
			if (staffCount != null) {
				//当staffCount = 0; 则提示数据矛盾
				if ("0".equals(staffCount.getResultData())) {
					// The returned field name tells the caller which value is contradictory.
					return Pair.of(true, "staffCount");
				}
			}
		}
		return Pair.of(false, null);
	}

	@Override
	public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
		List<ComplianceCompanyItemdata> list = new ArrayList<>();
		// A null or empty id list returns an empty mutable list without calling any service.
		if (CollectionUtils.isEmpty(cids)) {
			return list;
		}

		//危害类别 occType
		List<CompanyGradeV3Rec> gradeByCids = gradeV3RecService.getGradeByCids(cids);
		Map<Long, Integer> cidOccTypeMap = new HashMap<>();
		if (CollectionUtils.isNotEmpty(gradeByCids)) {
			// If a cid appears in more than one grade record, the first record wins. The same
			// merge rule applies to every map built below.
			cidOccTypeMap = gradeByCids.stream().collect(Collectors.toMap(CompanyGradeV3Rec::getCid, e -> e.getOccType(), (v1, v2) -> v1));
		}
		//上次监督检查信息
		List<LastPhcCheckReportResultVo> lastPhcCheckReportResultVos = phcCheckResultMapper.listLastReportResult(cids);
		Map<Long, LastPhcCheckReportResultVo> lastCheckMap = new HashMap<>();
		if (CollectionUtils.isNotEmpty(lastPhcCheckReportResultVos)) {
			lastCheckMap = lastPhcCheckReportResultVos.stream().collect(Collectors.toMap(LastPhcCheckReportResultVo::getCid, Function.identity(), (v1, v2) -> v1));
		}
		//管理人员人数
		List<HealthManagementInfoVo> listHealthManagementInfoVo = organizationMemberService.getListHealthManagementInfoVo(cids, null);
		Map<Long, HealthManagementInfoVo> managementInfoVoMap = new HashMap<>();
		if (CollectionUtils.isNotEmpty(listHealthManagementInfoVo)) {
			managementInfoVoMap = listHealthManagementInfoVo.stream().collect(Collectors.toMap(HealthManagementInfoVo::getCid, Function.identity(), (v1, v2) -> v1));
		}
		//申报信息：人数及管理机构文件
		List<CompanyReportInfo> companyReportList = companyReportInfoService.getCompanyReportInfoByCids(cids);
		// The report and rule-upload lists are streamed directly, so these two services are
		// expected to return a list rather than null.
		Map<Long, CompanyReportInfo> companyReportInfoMap = companyReportList.stream().collect(Collectors.toMap(CompanyReportInfo::getCid, e -> e, (v1, v2) -> v1));
		//上传规章制度
		List<MsInfo> msInfoList = msInfoService.getUploadCount(cids);
		Map<Long, MsInfo> msInfoMap = msInfoList.stream().collect(Collectors.toMap(MsInfo::getCid, e -> e, (v1, v2) -> v1));

		// Each cid gets its rows in a fixed order. occType is written once for each item, because
		// 10301 and 10302 are scored from separate field maps.
		for (Long cid : cids) {
			//危害类别 occType
			Integer occType = cidOccTypeMap.get(cid);
			String occTypeName = CompanyOccTypeEnum.getName(occType);
			list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("occType").setItemcodeId(10301L).setResultData(occTypeName));
			list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("occType").setItemcodeId(10302L).setResultData(occTypeName));

			//上次监督检查信息
			LastPhcCheckReportResultVo lastPhcCheckReportResultVo = lastCheckMap.get(cid);
			// The empty-string defaults mean a company with no earlier check still gets all three
			// 10301 rows, with blank values.
			String detectionOrg = "";
			String detectionTime = "";
			String detectionId = "";
			if (lastPhcCheckReportResultVo != null) {
				detectionOrg = lastPhcCheckReportResultVo.getLastCheckOrgName();
				detectionTime = DateUtils.formatDateTime(lastPhcCheckReportResultVo.getLastCheckOrgDate());
				detectionId = lastPhcCheckReportResultVo.getLastCheckId() == null ? "" : String.valueOf(lastPhcCheckReportResultVo.getLastCheckId());
			}
			list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("detectionOrg").setItemcodeId(10301L).setResultData(detectionOrg));
			list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("detectionTime").setItemcodeId(10301L).setResultData(detectionTime));
			list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("detectionId").setItemcodeId(10301L).setResultData(detectionId));

			CompanyReportInfo companyReportInfo = companyReportInfoMap.get(cid);
			// Without a report record, no staffCount, orgFileName or orgFileId rows are written.
			// calcLoseScore then finds null for those fields.
			if (companyReportInfo != null) {
				// The same staff count feeds 10302, where it selects the under-100 rule, and
				// 10301, where promiseDataClash checks it.
				list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("staffCount").setItemcodeId(10302L).setResultData(getNumberStr(companyReportInfo.getStaffCount())));
				list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("staffCount").setItemcodeId(10301L).setResultData(getNumberStr(companyReportInfo.getStaffCount())));
				String fileName = "";
				String fileId = "";
				// The file is looked up only when manageOrg is "1". manageOrgFiles is parsed as a
				// single numeric id, so a non-numeric value throws NumberFormatException.
				if ("1".equals(companyReportInfo.getManageOrg()) && StringUtils.isNotBlank(companyReportInfo.getManageOrgFiles())) {
					SysFileModel file = sysFileProvideService.getFileById(Long.valueOf(companyReportInfo.getManageOrgFiles()));
					if (file != null) {
						fileName = file.getFileName();
						fileId = String.valueOf(file.getId());
					}
				}
				list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("orgFileName").setItemcodeId(10302L).setResultData(fileName));
				list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("orgFileId").setItemcodeId(10302L).setResultData(fileId));
			}

			//管理人员人数
			Integer manageMajorStaffCount = Optional.ofNullable(managementInfoVoMap.get(cid)).map(HealthManagementInfoVo::getHealthManageZZNum).orElse(null);
			Integer managePluralityStaffCount = Optional.ofNullable(managementInfoVoMap.get(cid)).map(HealthManagementInfoVo::getHealthManageJZNum).orElse(null);
			list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("manageMajorStaffCount").setItemcodeId(10302L).setResultData(getNumberStr(manageMajorStaffCount)));
			list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("managePluralityStaffCount").setItemcodeId(10302L).setResultData(getNumberStr(managePluralityStaffCount)));

			//上传规章制度
			MsInfo msInfo = msInfoMap.get(cid);
			// A missing upload record or count counts as "0", which gives the largest rule
			// deduction.
			String uploadRules = (msInfo != null && msInfo.getUploadCount() != null) ? String.valueOf(msInfo.getUploadCount()) : "0";
			list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("uploadRules").setItemcodeId(10302L).setResultData(uploadRules));
			// The rule total is fixed at 12. For example, with uploadRules "9" the deduction is
			// -0.1 × (12 − 9) = -0.3.
			list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("totalRules").setItemcodeId(10302L).setResultData("12"));
		}

		return list;
	}

	@Override
	public BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
		// String.valueOf(null) returns "null", not a blank string. A null id therefore reaches the
		// switch and ends in a zero deduction.
		String codeIdStr = String.valueOf(itemcodeId);
		if (StringUtils.isBlank(codeIdStr) || MapUtils.isEmpty(fieldsItemDataMap)) {
			return BigDecimal.ZERO;
		}
		switch (codeIdStr) {
		// Item 10301 never deducts points; its rows only carry data for display and the clash
		// check.
		case "10301":
			return BigDecimal.ZERO;
		case "10302": {
			//严重：需有管理机构文件及专职管理人员，否则-2；满足时每项未上传规章制度扣0.1
			//一般：人数<100时需填写专职及兼职人数，否则-2；满足时每项未上传规章制度扣0.1；人数≥100时同严重

			ComplianceCompanyItemdata occType = fieldsItemDataMap.get("occType");
			ComplianceCompanyItemdata staffCount = fieldsItemDataMap.get("staffCount");
			ComplianceCompanyItemdata orgFileName = fieldsItemDataMap.get("orgFileName");
			ComplianceCompanyItemdata uploadRules = fieldsItemDataMap.get("uploadRules");
			ComplianceCompanyItemdata totalRules = fieldsItemDataMap.get("totalRules");
			ComplianceCompanyItemdata manageMajorStaffCount = fieldsItemDataMap.get("manageMajorStaffCount");
			ComplianceCompanyItemdata managePluralityStaffCount = fieldsItemDataMap.get("managePluralityStaffCount");

			// This relies on the occType row being present, which loadRefData always provides for
			// 10302. Any hazard class other than 严重 or 一般, including blank, deducts nothing.
			if ("严重".equals(occType.getResultData())) {
				return scoreByOrgFile(orgFileName, uploadRules, totalRules, manageMajorStaffCount);
			} else if ("一般".equals(occType.getResultData())) {

				// The under-100 rule applies only when staffCount is present and parses as an
				// integer. A missing, blank or non-numeric count falls through to the stricter 严重
				// path. For example, "150" gives scoreByOrgFile and "50" gives the manager check.
				if (staffCount != null && NumberUtil.isInteger(staffCount.getResultData()) && Integer.parseInt(staffCount.getResultData()) < 100) {
					// Both counts must be non-blank here, but zero is allowed. For example, major
					// "0" and plurality "2" passes, with 3 rules uploaded giving -0.9. Major "1"
					// with plurality "" gives -2.
					if (StringUtils.isBlank(manageMajorStaffCount.getResultData()) || StringUtils.isBlank(managePluralityStaffCount.getResultData())) {
						return new BigDecimal(-2);
					} else {
						return scoreByRules(uploadRules, totalRules);
					}
				} else {
					return scoreByOrgFile(orgFileName, uploadRules, totalRules, manageMajorStaffCount);
				}
			}
			return BigDecimal.ZERO;
		}
		}

		return BigDecimal.ZERO;
	}

	private BigDecimal scoreByOrgFile(ComplianceCompanyItemdata orgFileName, ComplianceCompanyItemdata uploadRules, ComplianceCompanyItemdata totalRules, ComplianceCompanyItemdata manageMajorStaffCount) {
		// A missing orgFileName row is treated like a blank file name and deducts the full 2.
		String resultData = Optional.ofNullable(orgFileName).map(ComplianceCompanyItemdata::getResultData).orElse("");
		if (StringUtils.isBlank(resultData)) {
			return new BigDecimal(-2);
		} else {
			// Unlike the under-100 rule, a full-time manager count of "0" also deducts 2. A
			// missing file is checked first, so the two -2 cases never add up.
			if (StringUtils.isBlank(manageMajorStaffCount.getResultData()) || "0".equals(manageMajorStaffCount.getResultData())) {
				return new BigDecimal(-2);
			} else {
				return scoreByRules(uploadRules, totalRules);
			}
		}
	}

	/**
	 * Each of the rules not uploaded deducts 0.1. For example, 12 uploaded gives 0 and none
	 * uploaded gives -1.2.
	 */
	private BigDecimal scoreByRules(ComplianceCompanyItemdata uploadRules, ComplianceCompanyItemdata totalRules) {
		// Both values must be integer strings. loadRefData always writes them as integers.
		int uploadCount = Integer.parseInt(uploadRules.getResultData());
		int totalCount = Integer.parseInt(totalRules.getResultData());
		return new BigDecimal("-0.1").multiply(BigDecimal.valueOf(totalCount - uploadCount));
	}

	/**
	 * Null becomes an empty string rather than "0", so "unknown" stays distinct from zero in the
	 * checks above.
	 */
	private String getNumberStr(Integer number) {
		if (number == null) {
			return "";
		}
		return String.valueOf(number);
	}

	/**
	 * Long counterpart of the Integer overload, with the same empty-string result for null.
	 */
	private String getNumberStr(Long number) {
		if (number == null) {
			return "";
		}
		return String.valueOf(number);
	}
}
