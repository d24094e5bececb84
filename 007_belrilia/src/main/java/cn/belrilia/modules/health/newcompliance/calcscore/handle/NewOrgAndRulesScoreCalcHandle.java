/*
 * Computes the lost points for compliance item group "03", which covers occupational health
 * organisation and management rules and is worth 2 points in total. loadRefData batch-loads
 * per-company values from several remote services and a local mapper and flattens them into
 * itemdata rows tagged with a field name and item code 10301 or 10302. calcLoseScore later
 * receives one item's rows keyed by those field names and returns zero or a negative deduction, so
 * the field names written by loadRefData must match the keys read in calcLoseScore.
 * promiseDataClash separately flags a company whose reported staff count is "0".
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.hutool.core.lang.Pair;
import cn.hutool.core.util.NumberUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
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

/**
 * @Description: 组织机构和管理制度
 */
@Service
public class NewOrgAndRulesScoreCalcHandle implements NewScoreCalcHandle {

    @DubboReference
    private CompanyReportInfoService companyReportInfoService;

    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    @DubboReference
    private IMsInfoService msInfoService;

    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;

    @Autowired
    private ICompanyGradeV3RecService gradeV3RecService;

    @Autowired
    private PhcCheckResultMapper phcCheckResultMapper;

    @DubboReference
    private ICompanyFunctionalOrganizationMemberService organizationMemberService;


    @Override
    public String support() {
        // Identifier returned by support(); the item codes this handler scores below are 10301 and
        // 10302.
        return "03";
    }

    @Override
    public BigDecimal itemTotalScore() {
        // The fixed branches deduct at most 2, and scoreByRules deducts 0.1 per missing rule out
        // of 12, so with zero uploads it deducts 1.2.
        return new BigDecimal(2);
    }

    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        //如果职业病危害报告人数为0，说明此条违法规则，可用作互斥接口
        if (itemcodeId != null && MapUtils.isNotEmpty(fieldsItemDataMap)) {
            NewComplianceCompanyItemdata staffCount = fieldsItemDataMap.get("staffCount");
            if (staffCount != null && "0".equals(staffCount.getResultData())) {
                return Pair.of(true, "staffCount");
            }
        }
        return Pair.of(false, null);
    }

    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        List<NewComplianceCompanyItemdata> list = new ArrayList<>();
        if (CollectionUtils.isEmpty(cids)) {
            return list;
        }

        //重要程度
        List<CompanyGradeV3Rec> gradeByCids = gradeV3RecService.getGradeByCids(cids);
        Map<Long, Integer> cidOccTypeMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(gradeByCids)) {
            // When a cid has several grade records, the merge function keeps the first one.
            cidOccTypeMap = gradeByCids.stream().collect(Collectors.toMap(CompanyGradeV3Rec::getCid, e -> e.getOccType(), (v1, v2) -> v1));
        }

        //最近职业健康检测
        List<LastPhcCheckReportResultVo> lastPhcCheckReportResultVos = phcCheckResultMapper.listLastReportResult(cids);
        Map<Long, LastPhcCheckReportResultVo> lastCheckMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(lastPhcCheckReportResultVos)) {
            lastCheckMap = lastPhcCheckReportResultVos.stream().collect(Collectors.toMap(LastPhcCheckReportResultVo::getCid, Function.identity(), (v1, v2) -> v1));
        }
        //企业管理人员
        List<HealthManagementInfoVo> listHealthManagementInfoVo = organizationMemberService.getListHealthManagementInfoVo(cids, null);
        Map<Long, HealthManagementInfoVo> managementInfoVoMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(listHealthManagementInfoVo)) {
            managementInfoVoMap = listHealthManagementInfoVo.stream().collect(Collectors.toMap(HealthManagementInfoVo::getCid, Function.identity(), (v1, v2) -> v1));
        }

        //职业病危害报告
        List<CompanyReportInfo> companyReportList = companyReportInfoService.getCompanyReportInfoByCids(cids);
        Map<Long, CompanyReportInfo> companyReportInfoMap = companyReportList.stream().collect(Collectors.toMap(CompanyReportInfo::getCid, e -> e, (v1, v2) -> v1));

        //职业卫生管理文件
        List<MsInfo> msInfoList = msInfoService.getUploadCount(cids);
        Map<Long, MsInfo> msInfoMap = msInfoList.stream().collect(Collectors.toMap(MsInfo::getCid, e -> e, (v1, v2) -> v1));


        // occType is written under both item codes so each item's field map can find it.
        for (Long cid : cids) {
            Integer occType = cidOccTypeMap.get(cid);
            String occTypeName = CompanyOccTypeEnum.getName(occType);
            list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("occType").setItemcodeId(10301L).setResultData(occTypeName));
            list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("occType").setItemcodeId(10302L).setResultData(occTypeName));

            LastPhcCheckReportResultVo lastPhcCheckReportResultVo = lastCheckMap.get(cid);
            // Empty-string defaults make sure the detection rows exist even when a company has no
            // check report.
            String detectionOrg = "", detectionTime = "", detectionId = "";
            if(lastPhcCheckReportResultVo != null){
                detectionOrg = lastPhcCheckReportResultVo.getLastCheckOrgName();
                detectionTime = DateUtils.formatDateTime(lastPhcCheckReportResultVo.getLastCheckOrgDate());
                // A missing check id becomes "" instead of the text "null".
                detectionId = lastPhcCheckReportResultVo.getLastCheckId() == null ? "" : String.valueOf(lastPhcCheckReportResultVo.getLastCheckId());
            }
            list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("detectionOrg").setItemcodeId(10301L).setResultData(detectionOrg));
            list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("detectionTime").setItemcodeId(10301L).setResultData(detectionTime));
            list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("detectionId").setItemcodeId(10301L).setResultData(detectionId));

            //职业病危害报告单位人员数
            CompanyReportInfo companyReportInfo = companyReportInfoMap.get(cid);
            // staffCount and the org file rows are written only when a report exists, so for a
            // company without one these keys are absent in calcLoseScore, and scoreByOrgFile then
            // treats the missing orgFileName as blank and returns -2.
            if (companyReportInfo != null) {
                list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("staffCount").setItemcodeId(10302L).setResultData(getNumberStr(companyReportInfo.getStaffCount())));
                list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("staffCount").setItemcodeId(10301L).setResultData(getNumberStr(companyReportInfo.getStaffCount())));

                String fileName = "";
                String fileId = "";
                //职业卫生组织或管理人员
                if ("1".equals(companyReportInfo.getManageOrg()) && StringUtils.isNotBlank(companyReportInfo.getManageOrgFiles())) {
                    SysFileModel file = sysFileProvideService.getFileById(Long.valueOf(companyReportInfo.getManageOrgFiles()));
                    if (file != null) {
                        fileName = file.getFileName();
                        fileId = String.valueOf(file.getId());
                    }
                }
                list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("orgFileName").setItemcodeId(10302L).setResultData(fileName));
                list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("orgFileId").setItemcodeId(10302L).setResultData(fileId));

            }

            // A company with no management record gets null here, which getNumberStr turns into an
            // empty string.
            Integer manageMajorStaffCount = Optional.ofNullable(managementInfoVoMap.get(cid)).map(HealthManagementInfoVo::getHealthManageZZNum).orElse(null);
            Integer managePluralityStaffCount = Optional.ofNullable(managementInfoVoMap.get(cid)).map(HealthManagementInfoVo::getHealthManageJZNum).orElse(null);
            list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("manageMajorStaffCount").setItemcodeId(10302L).setResultData(getNumberStr(manageMajorStaffCount))); //专职人数
            list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("managePluralityStaffCount").setItemcodeId(10302L).setResultData(getNumberStr(managePluralityStaffCount))); //兼职人数
            //上传的规章制度
            MsInfo msInfo = msInfoMap.get(cid);
            // A missing record or missing count is stored as "0", so scoreByRules can always parse
            // it.
            String uploadRules = msInfo != null && msInfo.getUploadCount() != null ? String.valueOf(msInfo.getUploadCount()) : "0";
            list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("uploadRules").setItemcodeId(10302L).setResultData(uploadRules));
            // The total is fixed at 12; for example, 7 uploaded rules later deduct 0.1 × (12 − 7)
            // = 0.5.
            list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("totalRules").setItemcodeId(10302L).setResultData("12"));
        }
        return list;
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // String.valueOf on a null itemcodeId gives "null", which is not blank, matches no case,
        // and falls through to the zero return at the end.
        String codeIdStr = String.valueOf(itemcodeId);
        if (StringUtils.isBlank(codeIdStr) || MapUtils.isEmpty(fieldsItemDataMap)) {
            return BigDecimal.ZERO;
        }

        switch (codeIdStr) {
            //是否依法办理职业健康技术服务
            case "10301":
                //不扣分
                return BigDecimal.ZERO;
            case "10302":
                NewComplianceCompanyItemdata occType = fieldsItemDataMap.get("occType");
                NewComplianceCompanyItemdata staffCount = fieldsItemDataMap.get("staffCount");
                NewComplianceCompanyItemdata orgFileName = fieldsItemDataMap.get("orgFileName");
                NewComplianceCompanyItemdata uploadRules = fieldsItemDataMap.get("uploadRules");
                NewComplianceCompanyItemdata totalRules = fieldsItemDataMap.get("totalRules");
                NewComplianceCompanyItemdata manageMajorStaffCount = fieldsItemDataMap.get("manageMajorStaffCount");
                NewComplianceCompanyItemdata managePluralityStaffCount = fieldsItemDataMap.get("managePluralityStaffCount");

                // "严重" always goes through the org file check; "一般" with fewer than 100 reported
                // staff depends on the staff counts instead; any other severity deducts nothing.
                if ("严重".equals(occType.getResultData())) {
                    return scoreByOrgFile(orgFileName, uploadRules, totalRules, manageMajorStaffCount);
                } else if ("一般".equals(occType.getResultData())) {
                    // A staff count that is blank or not an integer fails the check, so it is
                    // handled like a company with 100 or more staff; for example, "一般" with
                    // staffCount "150" goes to scoreByOrgFile.
                    if (staffCount != null && NumberUtil.isInteger(staffCount.getResultData()) && Integer.parseInt(staffCount.getResultData()) < 100) {
                        //看企业管理人员数量，如果专职、兼职人员都有，那么扣除一部分分数
                        if (!StringUtils.isBlank(manageMajorStaffCount.getResultData()) && !StringUtils.isBlank(managePluralityStaffCount.getResultData())
                                && !("0".equals(manageMajorStaffCount.getResultData()) && "0".equals(managePluralityStaffCount.getResultData()))) {
                            return scoreByRules(uploadRules, totalRules);
                        } else {
                            return new BigDecimal(-2);
                        }
                    } else {
                        return scoreByOrgFile(orgFileName, uploadRules, totalRules, manageMajorStaffCount);
                    }
                } else {
                    //轻微 不扣分
                    return BigDecimal.ZERO;
                }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Deducts 2 when no organisation file name was found; otherwise the rules-based deduction
     * applies only when the full-time manager count is non-blank and not "0", and otherwise 2 is
     * deducted.
     */
    private BigDecimal scoreByOrgFile(NewComplianceCompanyItemdata orgFileName, NewComplianceCompanyItemdata uploadRules, NewComplianceCompanyItemdata totalRules, NewComplianceCompanyItemdata manageMajorStaffCount) {
        String resultData = Optional.ofNullable(orgFileName).map(NewComplianceCompanyItemdata::getResultData).orElse("");
        if (StringUtils.isBlank(resultData)) {
            //如果没有现职业卫生组织或管理人员，给-2分
            return new BigDecimal(-2);
        } else {
            //有专职管理人员时按规章制度上传情况扣分，否则给-2分
            if (!StringUtils.isBlank(manageMajorStaffCount.getResultData()) && !"0".equals(manageMajorStaffCount.getResultData())) {
                return scoreByRules(uploadRules, totalRules);
            } else {
                return new BigDecimal(-2);
            }
        }
    }

    private BigDecimal scoreByRules(NewComplianceCompanyItemdata uploadRules, NewComplianceCompanyItemdata totalRules) {
        int uploadCount = Integer.parseInt(uploadRules.getResultData());
        int totalCount = Integer.parseInt(totalRules.getResultData());
        // The decimal string "-0.1" gives an exact tenth; for example, 9 uploaded out of 12 gives
        // -0.1 × 3 = -0.3.
        return new BigDecimal("-0.1").multiply(BigDecimal.valueOf(totalCount - uploadCount));
    }


    /**
     * Null becomes "" so the field row still exists with an empty value, which the blank checks in
     * calcLoseScore treat as missing.
     */
    private String getNumberStr(Integer number) {
        if (number == null) {
            return "";
        }
        return String.valueOf(number);
    }

    /**
     * Long counterpart of the Integer overload, with the same null-to-empty rule.
     */
    private String getNumberStr(Long number) {
        if (number == null) {
            return "";
        }
        return String.valueOf(number);
    }
}
