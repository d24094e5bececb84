/*
 * Computes a 5-point compliance item, reported under the key "13", for a batch of companies.
 * loadRefData pulls per-company figures from the warning-sign service, the staff service and the
 * company mapper, and turns each figure into a ComplianceCompanyItemdata row keyed by cid,
 * sub-item code and field name. calcLoseScore and promiseDataClash then look such rows up by field
 * name for one sub-item at a time. The first returns a zero or negative deduction, and the second
 * compares submitted figures against loaded ones and reports mismatches as comma-joined case tags.
 * fristStepDataValueRule lists per-field validation rules, and template renders the boolean answer
 * for display.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.compliance.calcscore.rule.FristStepDataValidRule;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageService;
import cn.belrilia.modules.health.supervise.dao.company.CompanyMapper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.NoArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 职业病危害告知评分计算
 */
@Service
@NoArgsConstructor
public class HarmInformedScoreCalcHandle implements ScoreCalcHandle {
    
    /**
     * Remote service for the latest warning-sign record per company; only the size of its detail
     * list and its change time are read.
     */
    @DubboReference
    private IWarnSignManageService warnSignManageService;
    
    @DubboReference
    private IStaffInfoService staffInfoService;

    /**
     * Local mapper that supplies each company's isShowVictims value.
     */
    @Autowired
    private CompanyMapper companyMapper;
    
    @Override
    public String support() {
        return "13";
    }
    
    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal("5");
    }
    
    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        // A null or empty cid list returns an immutable empty list before any remote call is made.
        if (CollectionUtils.isEmpty(cids)) return Collections.emptyList();
        
        List<WarnSignManage> warns = warnSignManageService.selectLatestData(cids);
        // When the service returns several records for one cid, the merge function keeps the later
        // one, so duplicates do not throw.
        Map<Long, WarnSignManage> warnsMap = warns.stream().collect(Collectors.toMap(WarnSignManage::getCid, Function.identity(), (v1, v2) -> v2));
        List<StaffInfo> workNums = staffInfoService.getStaffInfoWorkNum(cids, params);
        // Unlike warnsMap, this map and companyMap have no merge function, so a cid that appears
        // twice in a result throws IllegalStateException.
        Map<Long, StaffInfo> staffMap = workNums.stream().collect(Collectors.toMap(StaffInfo::getCid, v -> v));
        List<CompanySuperviseModel> isShowVictims = companyMapper.getIsShowVictimsByIds(cids);
        Map<Long, CompanySuperviseModel> companyMap = isShowVictims.stream().collect(Collectors.toMap(CompanyBaseInfoModel::getCid, v -> v));
        
        List<ComplianceCompanyItemdata> result = new ArrayList<>();
        // Every input cid gets exactly five rows, two under 11301 and three under 11303, in input
        // order, even when no source returned data for it; missing data falls back to "0" or "--".
        for (Long cid : cids) {
            WarnSignManage warnSignManage = warnsMap.get(cid);
            StaffInfo workNum = staffMap.get(cid);
            CompanySuperviseModel isShowVictim = companyMap.get(cid);
            
            // The count is the size of the detail list, so three details give "3"; a missing
            // record and an empty list both give "0".
            addComplianceItemData(result, cid, 11301L, "warnSignCount", warnSignManage != null && !warnSignManage.getRecordDetailList().isEmpty() ? String.valueOf(warnSignManage.getRecordDetailList().size()) : "0");
            // The change time is formatted as yyyy-MM-dd only when details exist, otherwise "--";
            // a new SimpleDateFormat is created for each row because that formatter is not
            // thread-safe.
            addComplianceItemData(result, cid, 11301L, "changeTime", warnSignManage != null && !warnSignManage.getRecordDetailList().isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").format(warnSignManage.getChangeTime()) : "--");
            
            // Counts go through toStr, so a staff row whose count is null also yields "0".
            addComplianceItemData(result, cid, 11303L, "outWorkNum", workNum != null ? toStr(workNum.getOutWorkNum()) : "0");
            addComplianceItemData(result, cid, 11303L, "localWorkNum", workNum != null ? toStr(workNum.getLocalWorkNum()) : "0");
            addComplianceItemData(result, cid, 11303L, "isShowVictims", isShowVictim != null ? toStr(isShowVictim.getIsShowVictims()) : "0");
        }
        
        return result;
    }
    
    /**
     * Appends one row to the caller's list, which is mutated in place.
     */
    private void addComplianceItemData(List<ComplianceCompanyItemdata> result, Long cid, Long itemcodeId, String fieldName, String resultData) {
        ComplianceCompanyItemdata data = new ComplianceCompanyItemdata();
        data.setCid(cid);
        data.setItemcodeId(itemcodeId);
        data.setFieldName(fieldName);
        data.setResultData(resultData);
        result.add(data);
    }
    
    /**
     * Maps null to "0", so later Integer.parseInt calls on these fields, such as isShowVictims in
     * promiseDataClash, receive a number.
     */
    private String toStr(Integer number) {
        return number != null ? number.toString() : "0";
    }
    
    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // A null itemcodeId becomes the string "null", which is not blank, so it reaches the
        // default branch and scores zero instead of failing.
        String itemCodeStr = String.valueOf(itemcodeId);
        if (StringUtils.isBlank(itemCodeStr)) {
            return BigDecimal.ZERO;
        }
        switch (itemCodeStr) {
            case "11301": {
                ComplianceCompanyItemdata warnSignCount = fieldsItemDataMap.get("warnSignCount");
                // The full 5 is deducted only when the loaded count is exactly "0"; if the row is
                // missing, nothing is deducted.
                if (warnSignCount != null && "0".equals(warnSignCount.getResultData())) {
                    return new BigDecimal("-5");
                }
                return BigDecimal.ZERO;
            }
            case "11302": {
                ComplianceCompanyItemdata isStandardSet = fieldsItemDataMap.get("isStandardSet");
                // "false" is matched case-sensitively, so "FALSE" or a blank value scores zero.
                if (isStandardSet != null && "false".equals(isStandardSet.getResultData())) {
                    return new BigDecimal("-5");
                }
                return BigDecimal.ZERO;
            }
            case "11303": {
                ComplianceCompanyItemdata informedCount = fieldsItemDataMap.get("informedCount");
                ComplianceCompanyItemdata uninformedCount = fieldsItemDataMap.get("uninformedCount");
                
                // Deducts 0.1 per uninformed worker, so "3" gives 3 × -0.1 = -0.3; a non-numeric
                // value throws NumberFormatException.
                if (uninformedCount != null && Integer.parseInt(uninformedCount.getResultData()) != 0) {
                    return Convert.toBigDecimal(uninformedCount.getResultData()).multiply(new BigDecimal("-0.1"));
                }
                return BigDecimal.ZERO;
            }
            default:
                return BigDecimal.ZERO;
        }
    }
    
    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // bool becomes true as soon as any check fails. sb collects the distinct case tags, and
        // hasContent tells appendWithComma whether a separator is needed.
        boolean bool = false;
        StringBuilder sb = new StringBuilder();
        boolean hasContent = false;

        // Only sub-item 11303 has checks; any other code returns (false, "").
        if (11303L == itemcodeId) {
            ComplianceCompanyItemdata informedCount = fieldsItemDataMap.get("informedCount");
            ComplianceCompanyItemdata uninformedCount = fieldsItemDataMap.get("uninformedCount");
            ComplianceCompanyItemdata localNumCommit = fieldsItemDataMap.get("localNumCommit");
            ComplianceCompanyItemdata outNumCommit = fieldsItemDataMap.get("outNumCommit");
            ComplianceCompanyItemdata isShowVictims = fieldsItemDataMap.get("isShowVictims");

            // The submitted local count must match the loaded localWorkNum string exactly, so "05"
            // against "5" is case1. A missing submission is case2, and a missing localWorkNum
            // raises no clash.
            if (Objects.nonNull(localNumCommit)) {
                ComplianceCompanyItemdata localWorkNum = fieldsItemDataMap.get("localWorkNum");
                if (Objects.nonNull(localWorkNum) && !Objects.equals(localNumCommit.getResultData(), localWorkNum.getResultData())) {
                    bool = true;
                    appendWithComma(sb, "case1", hasContent); hasContent = true;
                }
            } else {
                bool = true;
                appendWithComma(sb, "case2", hasContent); hasContent = true;
            }

            // Same check for outside workers. Because appendWithComma skips tags already present,
            // case1 and case2 each appear at most once even when both checks fail.
            if (Objects.nonNull(outNumCommit)) {
                ComplianceCompanyItemdata outWorkNum = fieldsItemDataMap.get("outWorkNum");
                if (Objects.nonNull(outWorkNum) && !Objects.equals(outNumCommit.getResultData(), outWorkNum.getResultData())) {
                    bool = true;
                    appendWithComma(sb, "case1", hasContent); hasContent = true;
                }
            } else {
                bool = true;
                appendWithComma(sb, "case2", hasContent); hasContent = true;
            }

            // A submitted total of zero is case1 and skips the case3 comparison. Otherwise the
            // submitted total must equal informed plus uninformed: 5 + 3 = 8 against 6 + 1 = 7
            // gives case3.
            if (Objects.nonNull(localNumCommit) && Objects.nonNull(outNumCommit) && Integer.parseInt(localNumCommit.getResultData()) + Integer.parseInt(outNumCommit.getResultData()) == 0) {
                bool = true;
                appendWithComma(sb, "case1", hasContent); hasContent = true;
            } else if (Objects.nonNull(informedCount) && Objects.nonNull(uninformedCount) && Objects.nonNull(localNumCommit) && Objects.nonNull(outNumCommit) &&
                    Integer.parseInt(localNumCommit.getResultData()) + Integer.parseInt(outNumCommit.getResultData()) != (Integer.parseInt(informedCount.getResultData()) + Integer.parseInt(uninformedCount.getResultData()))) {
                bool = true;
                appendWithComma(sb, "case3", hasContent); hasContent = true;
            }

            // Tags case4 when at most two workers are submitted but isShowVictims is 3 or more,
            // for example 1 + 1 = 2 with isShowVictims 3.
            if (Objects.nonNull(localNumCommit) && Objects.nonNull(outNumCommit) && Objects.nonNull(isShowVictims) && (Integer.parseInt(localNumCommit.getResultData()) + Integer.parseInt(outNumCommit.getResultData())) <= 2 && Integer.parseInt(isShowVictims.getResultData()) >= 3) {
                bool = true;
                appendWithComma(sb, "case4", hasContent); hasContent = true;
            }
        }

        return new Pair<>(bool, sb.toString());
    }
    
    
    
    @Override
    public List<FristStepDataValidRule> fristStepDataValueRule(String importantTypeStr) {
        List<FristStepDataValidRule> rules = new ArrayList<>();
        // The list is rebuilt on every call and importantTypeStr is not consulted. Each rule pairs
        // a sub-item code and a field with the value 1 and the message 未填写.
        rules.add(new FristStepDataValidRule(11302L, "isStandardSet", 1, "未填写"));
        rules.add(new FristStepDataValidRule(11303L, "informedCount", 1, "未填写"));
        rules.add(new FristStepDataValidRule(11303L, "uninformedCount", 1, "未填写"));
        rules.add(new FristStepDataValidRule(11303L, "localNumCommit", 1, "未填写"));
        rules.add(new FristStepDataValidRule(11303L, "outNumCommit", 1, "未填写"));
        return rules;
    }
    
    
    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        // Only isStandardSet under 11302 is translated; every other field, and a null code,
        // returns resultData unchanged.
        if (itemcodeId == null) return resultData;
        switch (itemcodeId.toString()) {
            case "11302":
                if (filedName.equalsIgnoreCase("isStandardSet") && StringUtils.isNotBlank(resultData)) {
                    // Boolean.parseBoolean ignores case, so "TRUE" shows 是 and any other non-blank
                    // text shows 否.
                    return Boolean.parseBoolean(resultData) ? "是" : "否";
                }
                break;
            // 其他情况保持默认逻辑
        }
        
        return resultData;
    }
    
    /**
     * Appends text only if sb does not already contain it, and puts a comma first when earlier
     * text exists; "case1", "case2", "case1" in turn give "case1,case2".
     */
    private void appendWithComma(StringBuilder sb, String text, boolean hasContent) {
        if (!sb.toString().contains(text)) {
            if (hasContent) sb.append(",");
            sb.append(text);
        }
    }
}
