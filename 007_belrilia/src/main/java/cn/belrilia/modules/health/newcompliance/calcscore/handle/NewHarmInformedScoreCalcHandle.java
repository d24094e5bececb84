/*
 * Scores the occupational-hazard warning-sign and hazard-informing items for group code "13", out
 * of 5 points. loadRefData gathers per-company reference values from three sources: warning-sign
 * records, staff work counts and a supervise flag. It emits them as item-data rows keyed by item
 * code and field name. calcLoseScore later receives such rows, merged with company-entered ones
 * into a field-name map, and returns a zero or negative deduction. promiseDataClash compares the
 * committed worker counts against the loaded ones and reports labelled cases, and template
 * rewrites stored values for display.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.util.NumberUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.newcompliance.calcscore.rule.NewFristStepDataValidRule;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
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
 * @Description: 新合规职业病危害警示标识处理器
 */
@Service
@NoArgsConstructor
public class NewHarmInformedScoreCalcHandle implements NewScoreCalcHandle {

    /**
     * The two Dubbo services and the local mapper are the three sources read by loadRefData.
     */
    @DubboReference
    private IWarnSignManageService warnSignManageService;
    @DubboReference
    private IStaffInfoService staffInfoService;
    @Autowired
    private CompanyMapper companyMapper;


    @Override
    public String support() {
        // Group code this handler answers to; the item codes it scores, 11301 to 11303, all sit
        // under it.
        return "13";
    }

    @Override
    public BigDecimal itemTotalScore() {
        // Full marks for the group, against which the deductions below are taken: -5 for 11301, -5
        // for 11302 and at most -3 for 11303.
        return new BigDecimal("5");
    }

    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        // A null or empty id list returns an immutable empty list without calling any source.
        if (CollectionUtils.isEmpty(cids)) return Collections.emptyList();
        List<WarnSignManage> warns = warnSignManageService.selectLatestData(cids);
        // When the service returns several records for one cid, the merge function keeps the later
        // one instead of throwing.
        Map<Long, WarnSignManage> warnsMap = warns.stream().collect(Collectors.toMap(WarnSignManage::getCid, Function.identity(), (v1, v2) -> v2));
        List<StaffInfo> workNums = staffInfoService.getStaffInfoWorkNum(cids, params);
        // Unlike warnsMap, this map and companyMap have no merge function, so a duplicate cid in
        // either result makes toMap throw IllegalStateException.
        Map<Long, StaffInfo> staffMap = workNums.stream().collect(Collectors.toMap(StaffInfo::getCid, v -> v));
        List<CompanySuperviseModel> isShowVictims = companyMapper.getIsShowVictimsByIds(cids);
        Map<Long, CompanySuperviseModel> companyMap = isShowVictims.stream().collect(Collectors.toMap(CompanyBaseInfoModel::getCid, v -> v));

        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        // Five rows are emitted per requested cid, in input order, even when a source has nothing
        // for that company; missing data defaults to "0" or "--".
        for (Long cid : cids) {
            WarnSignManage warnSignManage = warnsMap.get(cid);
            StaffInfo workNum = staffMap.get(cid);
            CompanySuperviseModel isShowVictim = companyMap.get(cid);

            // 11301 已按规定设置当前职业病危害警示标识点位数和变更时间
            addComplianceItemData(result, cid, 11301L, "warnSignCount", warnSignManage != null && !warnSignManage.getRecordDetailList().isEmpty() ? String.valueOf(warnSignManage.getRecordDetailList().size()) : "0");
            // The change time is formatted as yyyy-MM-dd only when the sign list is non-empty; a
            // company with no signs gets "--" alongside the count "0", and that count is what
            // triggers the 11301 deduction.
            addComplianceItemData(result, cid, 11301L, "changeTime", warnSignManage != null && !warnSignManage.getRecordDetailList().isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").format(warnSignManage.getChangeTime()) : "--");

            // 11303 告知相关人员职业病危害真实情况数
            addComplianceItemData(result, cid, 11303L, "outWorkNum", workNum != null ? toStr(workNum.getOutWorkNum()) : "0");
            addComplianceItemData(result, cid, 11303L, "localWorkNum", workNum != null ? toStr(workNum.getLocalWorkNum()) : "0");
            // promiseDataClash compares this value against 3 for case4, so the default "0" can
            // never raise that case.
            addComplianceItemData(result, cid, 11303L, "isShowVictims", isShowVictim != null ? toStr(isShowVictim.getIsShowVictims()) : "0");

        }
        return result;
    }

    /**
     * Appends one row, keyed by cid, item code and field name, to the caller's list in place.
     */
    private void addComplianceItemData(List<NewComplianceCompanyItemdata> result, Long cid, Long itemcodeId, String fieldName, String resultData) {
        NewComplianceCompanyItemdata data = new NewComplianceCompanyItemdata();
        data.setCid(cid);
        data.setItemcodeId(itemcodeId);
        data.setFieldName(fieldName);
        data.setResultData(resultData);
        result.add(data);
    }

    /**
     * Null counts become "0", so the later exact-text checks and Integer.parseInt calls see a
     * number.
     */
    private String toStr(Integer number) {
        return number != null ? number.toString() : "0";
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // String.valueOf of a null id yields "null", which is not blank and falls to the default
        // branch, so the result is zero either way.
        String itemCodeStr = String.valueOf(itemcodeId);
        if (StringUtils.isBlank(itemCodeStr)) {
            return BigDecimal.ZERO;
        }
        switch (itemCodeStr) {
            case "11301":
                // 已按规定设置当前职业病危害警示标识点位数和变更时间 - 未设置（ResultData值为 0）
                NewComplianceCompanyItemdata warnSignCount = fieldsItemDataMap.get("warnSignCount");
                // Only the exact text "0" deducts; an absent row or any other count, such as "3",
                // scores zero.
                if (warnSignCount != null && "0".equals(warnSignCount.getResultData())) {
                    return new BigDecimal("-5");
                } else {
                    return BigDecimal.ZERO;
                }

            case "11302":
                // 标准是否设置核实
                NewComplianceCompanyItemdata isStandardSet = fieldsItemDataMap.get("isStandardSet");
                // Only the literal "false" deducts; "true", other text or an absent field leaves
                // the score at zero.
                if (isStandardSet != null && "false".equals(isStandardSet.getResultData())) {
                    return new BigDecimal("-5");
                } else {
                    return BigDecimal.ZERO;
                }

            case "11303":
                // 告知相关人员职业病危害真实情况数 - 劳动者是否知晓岗位职业病危害真实情况（数量）：未知晓职工数（未知晓职工数）大于0，每未知晓一个 -0.1 分，扣分最大值为 -3 分：
                NewComplianceCompanyItemdata informedCount = fieldsItemDataMap.get("informedCount");
                NewComplianceCompanyItemdata uninformedCount = fieldsItemDataMap.get("uninformedCount");
                if (uninformedCount != null && NumberUtil.isNumber(uninformedCount.getResultData()) && Convert.toBigDecimal(uninformedCount.getResultData()).compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal calculatedValue = Convert.toBigDecimal(uninformedCount.getResultData()).multiply(new BigDecimal("-0.1"));
                    // Each uninformed worker costs 0.1, capped at -3. For example, "12" gives
                    // -1.2, while "45" gives -4.5, which lies below -3 and so returns -3.
                    return calculatedValue.compareTo(new BigDecimal("-3")) < 0 ? new BigDecimal("-3") : calculatedValue;
                } else {
                    return BigDecimal.ZERO; // 未知晓职工数为空、非数字或为0，返回0
                }
            default:
                return BigDecimal.ZERO;
        }
    }

    /**
     * Returns true plus comma-joined case labels when the commitments conflict with the loaded
     * data. Only item 11303 is examined; every other code returns (false, "").
     */
    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // 承诺与数据逻辑不符：
        // 本地用工数字段，承诺填写的数字和人数信息录入的本地用工数不一致；
        // 异地用工数字段，承诺填写的数字和人数信息录入的异地用工数不一致；
        boolean bool = false;
        StringBuilder sb = new StringBuilder();
        boolean hasContent = false;

        if (11303L == itemcodeId) {
            NewComplianceCompanyItemdata informedCount = fieldsItemDataMap.get("informedCount");
            NewComplianceCompanyItemdata uninformedCount = fieldsItemDataMap.get("uninformedCount");
            NewComplianceCompanyItemdata localNumCommit = fieldsItemDataMap.get("localNumCommit");
            NewComplianceCompanyItemdata outNumCommit = fieldsItemDataMap.get("outNumCommit");
            NewComplianceCompanyItemdata isShowVictims = fieldsItemDataMap.get("isShowVictims");
            // A missing local commitment is itself reported as case2, and the remote commitment
            // below is handled the same way.
            if (Objects.nonNull(localNumCommit)) {
                // 承诺填写的本地用工数与档案录入的本地用工数不一致
                NewComplianceCompanyItemdata localWorkNum = fieldsItemDataMap.get("localWorkNum");
                if (Objects.nonNull(localWorkNum) && !Objects.equals(localNumCommit.getResultData(), localWorkNum.getResultData())) {
                    bool = true;
                    // appendWithComma deduplicates labels, so a local mismatch and a remote
                    // mismatch together still yield a single "case1".
                    appendWithComma(sb, "case1", hasContent);
                    hasContent = true;
                }
            } else {
                bool = true;
                appendWithComma(sb, "case2", hasContent);
                hasContent = true;
            }
            if (Objects.nonNull(outNumCommit)) {
                NewComplianceCompanyItemdata outWorkNum = fieldsItemDataMap.get("outWorkNum");
                if (Objects.nonNull(outWorkNum) && !Objects.equals(outNumCommit.getResultData(), outWorkNum.getResultData())) {
                    bool = true;
                    appendWithComma(sb, "case1", hasContent);
                    hasContent = true;
                }
            } else {
                bool = true;
                appendWithComma(sb, "case2", hasContent);
                hasContent = true;
            }
            // 承诺填写的本地用工数与异地用工数之和为0
            if (Objects.nonNull(localNumCommit) && Objects.nonNull(outNumCommit) && (Integer.parseInt(localNumCommit.getResultData()) + Integer.parseInt(outNumCommit.getResultData()) == 0)) {
                // A zero sum is reported as case1, and because it is the if branch it skips the
                // case3 check. For example, commitments 0 and 0 give only case1, even if informed
                // plus uninformed is 5.
                bool = true;
                appendWithComma(sb, "case1", hasContent);
                hasContent = true;
                // 情况3：承诺填写的用工数之和(localNumCommit + outNumCommit)不等于（已知晓人数+未知晓人数）
            } else if (Objects.nonNull(informedCount) && Objects.nonNull(uninformedCount) && Objects.nonNull(localNumCommit) && Objects.nonNull(outNumCommit) &&
                    (Integer.parseInt(localNumCommit.getResultData()) + Integer.parseInt(outNumCommit.getResultData()) != Integer.parseInt(informedCount.getResultData()) + Integer.parseInt(uninformedCount.getResultData()))) {
                // Case3 example: commitments 4 and 2 sum to 6, while informed 3 plus uninformed 2
                // is 5, so the pair is flagged. These parseInt calls need integer text in all four
                // fields.
                bool = true;
                appendWithComma(sb, "case3", hasContent);
                hasContent = true;
            }
            // 情况4：承诺填写的用工数之和不超过2，而 isShowVictims 不小于3
            if (Objects.nonNull(localNumCommit) && Objects.nonNull(outNumCommit) && Objects.nonNull(isShowVictims) && (Integer.parseInt(localNumCommit.getResultData()) + Integer.parseInt(outNumCommit.getResultData()) <= 2 && Integer.parseInt(isShowVictims.getResultData()) >= 3)) {
                // Case4 example: commitments 1 and 1 (sum 2) with isShowVictims "3" are flagged; a
                // sum of 3 is not.
                bool = true;
                appendWithComma(sb, "case4", hasContent);
                hasContent = true;
            }


        }

        // The message is empty when bool is false. Otherwise, for example, a missing local
        // commitment plus a remote mismatch yields "case2,case1".
        return new Pair<>(bool, sb.toString());
    }

    @Override
    public List<NewFristStepDataValidRule> fristStepDataValueRule(String importantTypeStr) {
        // Each rule pairs an item code and field name with the message 未填写 ("not filled in");
        // 11301 gets no rule here, since its fields all come from loadRefData.
        List<NewFristStepDataValidRule> rules = new ArrayList<>();
        rules.add(new NewFristStepDataValidRule(11302L, "isStandardSet", 1, "未填写"));
        // informedCount、uninformedCount、localNumCommit、outNumCommit
        rules.add(new NewFristStepDataValidRule(11303L, "informedCount", 1, "未填写"));
        rules.add(new NewFristStepDataValidRule(11303L, "uninformedCount", 1, "未填写"));
        rules.add(new NewFristStepDataValidRule(11303L, "localNumCommit", 1, "未填写"));
        rules.add(new NewFristStepDataValidRule(11303L, "outNumCommit", 1, "未填写"));
        return rules;
    }

    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        // A null id returns the value unchanged. Only isStandardSet under 11302 is rewritten:
        // "true" in any letter case shows as 是, and any other non-blank text shows as 否.
        if (itemcodeId == null) {
            return resultData;
        }
        switch (itemcodeId.toString()) {
            // 标准是否设置核实
            case "11302":
                if (filedName.equalsIgnoreCase("isStandardSet") && StringUtils.isNotBlank(resultData)) {
                    return Boolean.parseBoolean(resultData) ? "是" : "否";
                }
                break;
        }
        return resultData;
    }

    /**
     * Appends text unless it already occurs anywhere in the buffer, as a substring match. It puts
     * a comma before the text when hasContent says an earlier label was written.
     */
    private void appendWithComma(StringBuilder sb, String text, boolean hasContent) {
        // 避免重复添加字符串
        if (!sb.toString().contains(text)) {
            if (hasContent) {
                sb.append(",");
            }
            sb.append(text);
        }
    }

}
