/*
 * Scores compliance item "11" (protective-equipment supply and use) for each company, identified
 * by cid, on a 10-point scale. loadRefData first turns issue-record counts and staff work counts
 * from two Dubbo services into per-company NewComplianceCompanyItemdata rows, and the form
 * supplies the remaining fields. For each item code, fristStepDataValueRule and promiseDataClash
 * check the submitted fields, calcLoseScore turns the fields into a deduction, and template
 * renders stored codes as display text. The five is*Normal helpers read the same comma-separated
 * importantTypeStr and decide whether sub-items 11104 to 11108 apply, so validation and scoring
 * include the same sub-items for a given company type.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.hutool.core.lang.Pair;
import cn.hutool.core.util.NumberUtil;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.newcompliance.calcscore.rule.NewFristStepDataValidRule;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * 劳动防护用品配备情况及使用维护 处理
 */
@Service
@Slf4j
@RequiredArgsConstructor
public class NewProtectScoreCalcHandle implements NewScoreCalcHandle {


    @DubboReference
    private IProtectEquipIssueRecordService protectEquipService;
    @DubboReference
    private IStaffInfoService staffInfoService;

    /**
     * The item codes handled below, 11101 to 11108, all begin with this key.
     */
    @Override
    public String support() {
        return "11";
    }

    /**
     * Each -10 deduction in calcLoseScore equals this full total.
     */
    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal("10");
    }

    /**
     * Returns three rows per cid: the issue-record count under item 11101, and the local and
     * outside FS work counts under item 11104. An empty or null cid list returns an empty list
     * without calling either service.
     */
    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(cids)) {
            return result;
        }
        // Null records are dropped, and the rest are grouped by cid, so a company with no records
        // has no map entry and counts as 0 below.
        Map<Long, List<ProtectEquipIssueRecord>> protectEquipMap = protectEquipService.getProtectNum(cids, Arrays.asList(4, 5), null).stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ProtectEquipIssueRecord::getCid));
        // toMap would throw on a duplicate cid, so the merge function keeps the first StaffInfo
        // seen for each company.
        Map<Long, StaffInfo> workNumMap = staffInfoService.getStaffInfoWorkNum(cids, null).stream().filter(Objects::nonNull).collect(Collectors.toMap(StaffInfo::getCid, Function.identity(), (o1, o2) -> o1));

        // Loops over the requested cids rather than the map keys, so every company gets its rows
        // even when a service returned nothing for it.
        for (Long cid : cids) {
            //劳安防护用品发放记录数量
            String protectEquipNum = String.valueOf(protectEquipMap.get(cid) == null ? 0 : protectEquipMap.get(cid).size());
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("protectEquipNum").setItemcodeId(11101L).setResultData(protectEquipNum));

            // A company with no staff record gets "0" for both counts. Both rows share item code
            // 11104, where calcLoseScore and promiseDataClash read them together with the
            // form-filled unworked and completed counts.
            String localFSWorkNum = workNumMap.get(cid) == null ? "0" : workNumMap.get(cid).getLocalFSWorkNum().toString();
            String outFSWorkNum = workNumMap.get(cid) == null ? "0" : workNumMap.get(cid).getOutFSWorkNum().toString();
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("localFSWorkNum").setItemcodeId(11104L).setResultData(localFSWorkNum));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("outFSWorkNum").setItemcodeId(11104L).setResultData(outFSWorkNum));
        }
        return result;
    }

    /**
     * Works on one item code at a time, using that code's field map, and importantTypeStr decides
     * whether codes 11104 to 11108 are scored.
     */
    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        if (itemcodeId == null) {
            return BigDecimal.ZERO;
        }
        switch (itemcodeId.toString()) {
            // Any issued record (a count above 0) costs nothing, and a count of 0 loses the full
            // 10 points. A missing or blank count breaks out and scores 0.
            case "11101":
                if (fieldsItemDataMap.get("protectEquipNum") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("protectEquipNum").getResultData())) {
                    if (Integer.parseInt(fieldsItemDataMap.get("protectEquipNum").getResultData()) > 0) {
                        return BigDecimal.ZERO;
                    } else {
                        return new BigDecimal("-10");
                    }
                }
                break;
            // Only the exact strings "true" and "false" count here. Any other non-blank value
            // breaks out and scores 0.
            case "11102":
                if (fieldsItemDataMap.get("personalRequire") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("personalRequire").getResultData())) {
                    if (fieldsItemDataMap.get("personalRequire").getResultData().equals("true")) {
                        return BigDecimal.ZERO;
                    } else if (fieldsItemDataMap.get("personalRequire").getResultData().equals("false")) {
                        return new BigDecimal("-10");
                    }
                }
                break;
            // Applies only when isFsNormal holds and all four counts are present, and text that is
            // not a number is read as 0.
            case "11104":
                //判断实际从事本工种作业人数是否为0
                if (isFsNormal(importantTypeStr) && fieldsItemDataMap.get("localFSWorkNum") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("localFSWorkNum").getResultData())
                        && fieldsItemDataMap.get("outFSWorkNum") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("outFSWorkNum").getResultData())
                        && fieldsItemDataMap.get("localUnWorkNum") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("localUnWorkNum").getResultData())
                        && fieldsItemDataMap.get("outUnWorkNum") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("outUnWorkNum").getResultData())) {
                    int localFSWorkNum = NumberUtil.isNumber(fieldsItemDataMap.get("localFSWorkNum").getResultData()) ? Integer.parseInt(fieldsItemDataMap.get("localFSWorkNum").getResultData()) : 0;
                    int outFSWorkNum = NumberUtil.isNumber(fieldsItemDataMap.get("outFSWorkNum").getResultData()) ? Integer.parseInt(fieldsItemDataMap.get("outFSWorkNum").getResultData()) : 0;
                    int localUnWorkNum = NumberUtil.isNumber(fieldsItemDataMap.get("localUnWorkNum").getResultData()) ? Integer.parseInt(fieldsItemDataMap.get("localUnWorkNum").getResultData()) : 0;
                    int outUnWorkNum = NumberUtil.isNumber(fieldsItemDataMap.get("outUnWorkNum").getResultData()) ? Integer.parseInt(fieldsItemDataMap.get("outUnWorkNum").getResultData()) : 0;
                    // Each person counted as not yet working costs 2 points, but only when at
                    // least one FS count is non-zero. Example: localFSWorkNum 5, outFSWorkNum 0,
                    // localUnWorkNum 2 and outUnWorkNum 1 give -2 × 3 = -6. With both FS counts at
                    // 0 the result is 0.
                    if (localFSWorkNum != 0 || outFSWorkNum != 0) {
                        return new BigDecimal(-2).multiply(new BigDecimal(localUnWorkNum + outUnWorkNum));
                    }
                }
                return BigDecimal.ZERO;
            // Items 11105 to 11108 share one pattern. When the matching is*Normal check passes and
            // the state field is filled, "2" loses 10 points and any other value scores 0. A
            // company type the check excludes, or a blank state, also scores 0.
            case "11105":
                if (isFcNormal(importantTypeStr)) {
                    if (fieldsItemDataMap.get("fcState") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("fcState").getResultData())) {
                        if (fieldsItemDataMap.get("fcState").getResultData().equals("2")) {
                            return new BigDecimal("-10");
                        }
                        return BigDecimal.ZERO;
                    }
                }
                return BigDecimal.ZERO;
            case "11106":
                if (isYdNormal(importantTypeStr)) {
                    if (fieldsItemDataMap.get("ydState") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("ydState").getResultData())) {
                        if (fieldsItemDataMap.get("ydState").getResultData().equals("2")) {
                            return new BigDecimal("-10");
                        }
                        return BigDecimal.ZERO;
                    }
                }
                return BigDecimal.ZERO;
            case "11107":
                if (isGwNormal(importantTypeStr)) {
                    if (fieldsItemDataMap.get("gwState") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("gwState").getResultData())) {
                        if (fieldsItemDataMap.get("gwState").getResultData().equals("2")) {
                            return new BigDecimal("-10");
                        }
                        return BigDecimal.ZERO;
                    }
                }
                return BigDecimal.ZERO;
            case "11108":
                if (isJxNormal(importantTypeStr)) {
                    if (fieldsItemDataMap.get("jxState") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("jxState").getResultData())) {
                        if (fieldsItemDataMap.get("jxState").getResultData().equals("2")) {
                            return new BigDecimal("-10");
                        }
                        return BigDecimal.ZERO;
                    }
                }
                return BigDecimal.ZERO;
        }

        // Reached by codes with no case, and by 11101 or 11102 when their field is missing or
        // blank (for 11102, also any value other than "true" or "false").
        return BigDecimal.ZERO;
    }

    /**
     * Lists the fields that must be filled at the first submission step. personalRequire is always
     * required, while each conditional group is added only when its is*Normal check passes, which
     * matches the sub-items calcLoseScore scores for the same importantTypeStr.
     */
    @Override
    public List<NewFristStepDataValidRule> fristStepDataValueRule(String importantTypeStr) {
        List<NewFristStepDataValidRule> rules = new ArrayList<>();
        rules.add(new NewFristStepDataValidRule(11102L, "personalRequire", 1, "未填写"));
        if (isFsNormal(importantTypeStr)) {
            rules.add(new NewFristStepDataValidRule(11104L, "localUnWorkNum", 1, "未填写"));
            rules.add(new NewFristStepDataValidRule(11104L, "outUnWorkNum", 1, "未填写"));
            rules.add(new NewFristStepDataValidRule(11104L, "localCompleteWorkNum", 1, "未填写"));
            rules.add(new NewFristStepDataValidRule(11104L, "outCompleteWorkNum", 1, "未填写"));
        }
        if (isJxNormal(importantTypeStr)) {
            rules.add(new NewFristStepDataValidRule(11108L, "jxState", 1, "未填写"));
        }
        if (isFcNormal(importantTypeStr)) {
            rules.add(new NewFristStepDataValidRule(11105L, "fcState", 1, "未填写"));
        }
        if (isYdNormal(importantTypeStr)) {
            rules.add(new NewFristStepDataValidRule(11106L, "ydState", 1, "未填写"));
        }
        if (isGwNormal(importantTypeStr)) {
            rules.add(new NewFristStepDataValidRule(11107L, "gwState", 1, "未填写"));
        }
        return rules;
    }

    /**
     * Returns (true, field names) when the submitted fields for the code are missing or
     * inconsistent, and (false, null) otherwise. Codes other than 11102 and 11104 to 11108, or
     * codes their is*Normal check excludes, never clash.
     */
    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        if (itemcodeId == null) {
            return new Pair<>(false, null);
        }
        if (itemcodeId.longValue() == 11102) {
            if (fieldsItemDataMap.get("personalRequire") == null || StringUtils.isBlank(fieldsItemDataMap.get("personalRequire").getResultData())) {
                return new Pair<>(true, "personalRequire");
            }
        }
        if (isFsNormal(importantTypeStr) && itemcodeId.longValue() == 11104) {
            StringBuilder value = new StringBuilder();
            // The FS counts come from loadRefData and default to 0 when absent. The four form
            // counts default to null, so a missing one can be flagged. Integer.valueOf throws
            // NumberFormatException on text that is not a number.
            Integer localFSWorkNum = Optional.ofNullable(fieldsItemDataMap.get("localFSWorkNum")).map(NewComplianceCompanyItemdata::getResultData).filter(StringUtils::isNotBlank).map(Integer::valueOf).orElse(0);
            Integer outFSWorkNum = Optional.ofNullable(fieldsItemDataMap.get("outFSWorkNum")).map(NewComplianceCompanyItemdata::getResultData).filter(StringUtils::isNotBlank).map(Integer::valueOf).orElse(0);

            Integer localUnWorkNum = Optional.ofNullable(fieldsItemDataMap.get("localUnWorkNum")).map(NewComplianceCompanyItemdata::getResultData).filter(StringUtils::isNotBlank).map(Integer::valueOf).orElse(null);
            Integer outUnWorkNum = Optional.ofNullable(fieldsItemDataMap.get("outUnWorkNum")).map(NewComplianceCompanyItemdata::getResultData).filter(StringUtils::isNotBlank).map(Integer::valueOf).orElse(null);
            Integer localCompleteWorkNum = Optional.ofNullable(fieldsItemDataMap.get("localCompleteWorkNum")).map(NewComplianceCompanyItemdata::getResultData).filter(StringUtils::isNotBlank).map(Integer::valueOf).orElse(null);
            Integer outCompleteWorkNum = Optional.ofNullable(fieldsItemDataMap.get("outCompleteWorkNum")).map(NewComplianceCompanyItemdata::getResultData).filter(StringUtils::isNotBlank).map(Integer::valueOf).orElse(null);

            // For each side, the unworked and completed counts must be present, non-negative, and
            // sum exactly to the FS count. Example: localFSWorkNum 5 with localUnWorkNum 2 and
            // localCompleteWorkNum 2 sums to 4, so "localFSWorkNum" is reported.
            if (localUnWorkNum == null || localCompleteWorkNum == null || localUnWorkNum < 0 || localCompleteWorkNum < 0 || localCompleteWorkNum > localFSWorkNum || localUnWorkNum > localFSWorkNum || (localUnWorkNum + localCompleteWorkNum != localFSWorkNum)) {
                value.append("localFSWorkNum");
            }
            if (outUnWorkNum == null || outCompleteWorkNum == null || outUnWorkNum < 0 || outCompleteWorkNum < 0 || outCompleteWorkNum > outFSWorkNum || outUnWorkNum > outFSWorkNum || (outUnWorkNum + outCompleteWorkNum != outFSWorkNum)) {
                // Both sides can fail, which gives "localFSWorkNum,outFSWorkNum". The comma is
                // added only when a name is already recorded.
                if (StringUtils.isNotBlank(value.toString())) {
                    value.append(",");
                }
                value.append("outFSWorkNum");
            }
            if (StringUtils.isNotBlank(value.toString())) {
                return new Pair<>(true, value.toString());
            }
        }
        // Items 11105 to 11108 clash only when their state field is missing or blank, and only for
        // company types their is*Normal check includes.
        if (isFcNormal(importantTypeStr) && itemcodeId.longValue() == 11105) {
            if (fieldsItemDataMap.get("fcState") == null || StringUtils.isBlank(fieldsItemDataMap.get("fcState").getResultData())) {
                return new Pair<>(true, "fcState");
            }
        }
        if (isGwNormal(importantTypeStr) && itemcodeId.longValue() == 11107) {
            if (fieldsItemDataMap.get("gwState") == null || StringUtils.isBlank(fieldsItemDataMap.get("gwState").getResultData())) {
                return new Pair<>(true, "gwState");
            }
        }
        if (isYdNormal(importantTypeStr) && itemcodeId.longValue() == 11106) {
            if (fieldsItemDataMap.get("ydState") == null || StringUtils.isBlank(fieldsItemDataMap.get("ydState").getResultData())) {
                return new Pair<>(true, "ydState");
            }
        }
        if (isJxNormal(importantTypeStr) && itemcodeId.longValue() == 11108) {
            if (fieldsItemDataMap.get("jxState") == null || StringUtils.isBlank(fieldsItemDataMap.get("jxState").getResultData())) {
                return new Pair<>(true, "jxState");
            }
        }

        return new Pair<>(false, null);
    }

    /**
     * A null code, field name or data value returns resultData unchanged.
     */
    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        if (itemcodeId == null || resultData == null || filedName == null) {
            return resultData;
        }
        // The cases have no break, so an unmatched field name or value falls into the later cases.
        // Each later case tests its own field name, so the fall-through ends at default and
        // returns resultData as stored. For the state fields, "0" maps to a no-such-workplace
        // label, "1" to yes and "2" to no, the same "2" that calcLoseScore penalizes.
        switch (itemcodeId.toString()) {
            case "11102":
                if (filedName.equals("personalRequire")) {
                    if (resultData.equals("true")) {
                        return "是";
                    } else if (resultData.equals("false")) {
                        return "否";
                    }
                }
            case "11103":
                if (filedName.equals("settingRequire")) {
                    if (resultData.equals("true")) {
                        return "是";
                    } else if (resultData.equals("false")) {
                        return "否";
                    }
                }
            case "11105":
                if (filedName.equals("fcState")) {
                    if (resultData.equals("0")) {
                        return "无粉尘危害场所";
                    } else if (resultData.equals("1")) {
                        return "是";
                    } else if (resultData.equals("2")) {
                        return "否";
                    }
                }
            case "11106":
                if (filedName.equals("ydState")) {
                    if (resultData.equals("0")) {
                        return "无有毒物质场所";
                    } else if (resultData.equals("1")) {
                        return "是";
                    } else if (resultData.equals("2")) {
                        return "否";
                    }
                }
            case "11107":
                if (filedName.equals("gwState")) {
                    if (resultData.equals("0")) {
                        return "无高温场所";
                    } else if (resultData.equals("1")) {
                        return "是";
                    } else if (resultData.equals("2")) {
                        return "否";
                    }
                }
            case "11108":
                if (filedName.equals("jxState")) {
                    if (resultData.equals("0")) {
                        return "无急性职业损伤的场所";
                    } else if (resultData.equals("1")) {
                        return "是";
                    } else if (resultData.equals("2")) {
                        return "否";
                    }
                }
            default:
                break;
        }
        return resultData;
    }

    /**
     * Returns false when any comma-separated code in importantTypeStr is in the list, which turns
     * off the 11104 counts in validation and scoring. A blank string means no exclusion and
     * returns true. Each part must parse as an integer, so a space around a comma or any text
     * makes Integer.valueOf throw NumberFormatException. Example: "7,202" contains 202 and returns
     * false, while "7" returns true.
     */
    public Boolean isFsNormal(String importantTypeStr) {
        if (StringUtils.isBlank(importantTypeStr)) {
            return true;
        }
        List<Integer> special = Arrays.asList(8, 9, 203, 5941, 5532, 5265, 3523, 811, 336, 195, 231, 171, 2611, 3011, 2671, 2412, 344, 3074, 342, 2925, 3465, 2459, 2652, 385, 3482, 3467, 3984, 3823, 303, 3323, 3089, 202, 2631, 331, 266, 4411, 302, 355, 192, 2130, 3130, 3351, 2441, 2613, 3252, 3831, 381);
        List<Integer> collect = Arrays.stream(importantTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
        for (Integer importantType : collect) {
            if (special.contains(importantType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check as isFsNormal with its own list. A false result drops item 11108 (jxState) from
     * validation and scoring.
     */
    public Boolean isJxNormal(String importantTypeStr) {
        if (StringUtils.isBlank(importantTypeStr)) {
            return true;
        }
        List<Integer> special = Arrays.asList(5265, 5532);
        List<Integer> collect = Arrays.stream(importantTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
        for (Integer importantType : collect) {
            if (special.contains(importantType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check with its own list. A false result drops item 11107 (gwState) from validation and
     * scoring.
     */
    public Boolean isGwNormal(String importantTypeStr) {
        if (StringUtils.isBlank(importantTypeStr)) {
            return true;
        }
        List<Integer> special = Arrays.asList(811, 231, 344);
        List<Integer> collect = Arrays.stream(importantTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
        for (Integer importantType : collect) {
            if (special.contains(importantType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check with its own list. A false result drops item 11105 (fcState) from validation and
     * scoring.
     */
    public Boolean isFcNormal(String importantTypeStr) {
        if (StringUtils.isBlank(importantTypeStr)) {
            return true;
        }
        List<Integer> special = Arrays.asList(5941, 231, 5265);
        List<Integer> collect = Arrays.stream(importantTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
        for (Integer importantType : collect) {
            if (special.contains(importantType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check with a one-code list. A false result, for example from "3074", drops item 11106
     * (ydState) from validation and scoring.
     */
    public Boolean isYdNormal(String importantTypeStr) {
        if (StringUtils.isBlank(importantTypeStr)) {
            return true;
        }
        List<Integer> special = Arrays.asList(3074);
        List<Integer> collect = Arrays.stream(importantTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
        for (Integer importantType : collect) {
            if (special.contains(importantType)) {
                return false;
            }
        }
        return true;
    }
}
