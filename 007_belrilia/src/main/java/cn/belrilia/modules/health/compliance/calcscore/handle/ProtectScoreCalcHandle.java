/*
 * Scores a ten-point personal protective equipment item for a batch of companies. loadRefData
 * fetches issue records and staff work counts for the given company ids and turns them into
 * item-data rows keyed by field name. calcLoseScore reads those rows, together with user-filled
 * fields, from a field-name map and returns zero or a negative deduction for each sub-item code.
 * fristStepDataValueRule lists the fields that must be filled, promiseDataClash flags entries that
 * are missing or that disagree with the fetched counts, and template turns stored codes into
 * display text. The is*Normal checks read a comma-separated list of company type codes and decide
 * which sub-items apply; the same check gates a sub-item's rules, its clash test and its
 * deduction, so changing one list changes all three together.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.hutool.core.lang.Pair;
import cn.belrilia.modules.health.compliance.calcscore.rule.FristStepDataValidRule;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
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

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * @descripotion:个体防护用品评分
 */
@Slf4j
@Service
public class ProtectScoreCalcHandle  implements ScoreCalcHandle{

    /**
     * Remote Dubbo service; loadRefData uses it to get the issue records that become the
     * protectEquipNum count for item 11101.
     */
    @DubboReference
    private IProtectEquipIssueRecordService protectEquipService;

    /**
     * Remote Dubbo service; loadRefData uses it to get the per-company local and out-of-town work
     * counts for item 11104.
     */
    @DubboReference
    private IStaffInfoService staffInfoService;

    @Override
    public String support() {
        // Key for this handler; the sub-item codes handled below (11101 to 11108) all begin with
        // it.
        return "11";
    }

    @Override
    public BigDecimal itemTotalScore() {
        // Full score for the item; each single -10 deduction in calcLoseScore equals this whole
        // amount.
        return new BigDecimal(10);
    }

    /**
     * 检查明细项需要的额外数据
     * @param cids 企业id
     * @param params 其他参数
     * @return 返回引用数据 按照 key：value 存储
     */
    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        List<ComplianceCompanyItemdata> result = new ArrayList<>();
        // A null or empty id list returns an empty result without calling either remote service.
        if (CollectionUtils.isEmpty(cids)) return result;
        // 个体防护装备发放记录查询
        Map<Long, List<ProtectEquipIssueRecord>> protectEquipMap = protectEquipService
                .getProtectNum(
                        cids,
                        Arrays.asList(4,5),
                        null)
                .stream()
                .filter(Objects::nonNull)
                .collect(Collectors.groupingBy(ProtectEquipIssueRecord::getCid));

        // 企业工作人数查询
        Map<Long, StaffInfo> workNumMap = staffInfoService.getStaffInfoWorkNum(
                cids,
                null)
                .stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(StaffInfo::getCid, Function.identity(),(o1,o2)-> o1));

        // Each cid yields exactly three rows, one under 11101 and two under 11104. A company
        // missing from a query still gets its rows, with "0" as the value. Issue records are
        // grouped by cid, so all of a company's records are counted. When the staff query returns
        // the same cid twice, toMap keeps the first entry.
        for (Long cid : cids) {
            // The value is the number of records returned for that company, as text: three records
            // give "3", none give "0", and calcLoseScore then deducts -10 for "0".
            String protectEquipNum = String.valueOf(protectEquipMap.get(cid) == null ? 0 : protectEquipMap.get(cid).size());
            result.add(new ComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("protectEquipNum")
                    .setItemcodeId(11101L)
                    .setResultData(protectEquipNum));

            // 本地工作人数
            String localFSWorkNum = workNumMap.get(cid) == null ? "0" : workNumMap.get(cid).getLocalFSWorkNum().toString();
            // 外地工作人数
            String outFSWorkNum = workNumMap.get(cid) == null ? "0" : workNumMap.get(cid).getOutFSWorkNum().toString();

            // Both work-count rows are stored under 11104, so calcLoseScore and promiseDataClash
            // for that code find them next to the user-filled unfinished and completed counts.
            result.add(new ComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("localFSWorkNum")
                    .setItemcodeId(11104L)
                    .setResultData(localFSWorkNum));

            result.add(new ComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("outFSWorkNum")
                    .setItemcodeId(11104L)
                    .setResultData(outFSWorkNum));
        }
        // Rows come back in cid order, three per company, and the three field names never repeat
        // within one company.
        return result;
    }
    /**
     * 扣分项计算的总分
     *
     * @param itemcodeId 当前评分项 id
     * @param fieldsItemDataMap 扣分项使用的 key：value（key发布对照页中存储的fieldName，value来自UserData和refData）
     * @param importantTypeStr 企业重点类型
     * @return 当前扣分项的失败的值
     */
    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // A null code costs nothing; otherwise the code is matched as text, so 11101L is compared
        // as "11101".
        if (itemcodeId == null) return BigDecimal.ZERO;
        switch (itemcodeId.toString()) {
            // 是否发放合格的个人防护用品记录
            case "11101":
                // A missing or blank count means no deduction, not a full one.
                if (fieldsItemDataMap.get("protectEquipNum") == null
                        || StringUtils.isBlank(fieldsItemDataMap.get("protectEquipNum").getResultData())) {
                    return BigDecimal.ZERO;
                }
                // loadRefData always writes decimal digits here, but other non-numeric text would
                // throw NumberFormatException. One or more records gives no deduction.
                if (Integer.parseInt(fieldsItemDataMap.get("protectEquipNum").getResultData()) > 0) {
                    return BigDecimal.ZERO;
                }
                // Zero records takes the whole item score.
                return new BigDecimal("-10");

            // 是否需要个人防护用品
            case "11102":
                if (fieldsItemDataMap.get("personalRequire") == null
                        || StringUtils.isBlank(fieldsItemDataMap.get("personalRequire").getResultData())) {
                    return BigDecimal.ZERO;
                }

                // The test is case-sensitive. "true" costs nothing and "false" costs -10. Any
                // other text, such as "TRUE", falls through to no deduction.
                if (fieldsItemDataMap.get("personalRequire").getResultData().equals("true")) {
                    return BigDecimal.ZERO;
                }

                if (fieldsItemDataMap.get("personalRequire").getResultData().equals("false")) {
                    return new BigDecimal("-10");
                }
                return BigDecimal.ZERO;

            // Applies only when isFsNormal holds. Each of the four counts must be present and
            // non-blank, or the result is zero.
            case "11104":

                // 非符合需求类型：不扣分
                if (!this.isFsNormal(importantTypeStr)) {
                    return BigDecimal.ZERO;
                }

                if (fieldsItemDataMap.get("localFSWorkNum") == null
                        || StringUtils.isBlank(fieldsItemDataMap.get("localFSWorkNum").getResultData())) {
                    return BigDecimal.ZERO;
                }

                if (fieldsItemDataMap.get("outFSWorkNum") == null
                        || StringUtils.isBlank(fieldsItemDataMap.get("outFSWorkNum").getResultData())) {
                    return BigDecimal.ZERO;
                }

                if (fieldsItemDataMap.get("localUnWorkNum") == null
                        || StringUtils.isBlank(fieldsItemDataMap.get("localUnWorkNum").getResultData())) {
                    return BigDecimal.ZERO;
                }

                if (fieldsItemDataMap.get("outUnWorkNum") == null
                        || StringUtils.isBlank(fieldsItemDataMap.get("outUnWorkNum").getResultData())) {
                    return BigDecimal.ZERO;
                }

                // The two work counts come from loadRefData and the two unfinished counts are
                // user-filled; text that is not a number throws NumberFormatException.
                int localFSWorkNum = Integer.parseInt(fieldsItemDataMap.get("localFSWorkNum").getResultData());
                int outFSWorkNum = Integer.parseInt(fieldsItemDataMap.get("outFSWorkNum").getResultData());
                int localUnWorkNum = Integer.parseInt(fieldsItemDataMap.get("localUnWorkNum").getResultData());
                int outUnWorkNum = Integer.parseInt(fieldsItemDataMap.get("outUnWorkNum").getResultData());

                // 本地与外地工作人数均为0，不扣分
                if (localFSWorkNum == 0 && outFSWorkNum == 0){
                    // A company with no counted workers is never deducted, whatever unfinished
                    // numbers were entered.
                    return BigDecimal.ZERO;
                }
                // Deducts 2 per unfinished worker, local and out-of-town together. For example, 3
                // local and 2 out-of-town give -2 × 5 = -10. The amount grows with the count, so 8
                // unfinished gives -16.
                return new BigDecimal(-2).multiply(new BigDecimal(localUnWorkNum+outUnWorkNum));
            // 11105 to 11108 share one pattern: a type check gates the sub-item, then state "2"
            // costs -10 and "0", "1" or any other text costs nothing. template shows "2" as "否"
            // (no).
            case "11105":
                //非符合需求类型放行
                if (!isFcNormal(importantTypeStr)) {
                    return BigDecimal.ZERO;
                }
                if (fieldsItemDataMap.get("fcState") == null || StringUtils.isBlank(fieldsItemDataMap.get("fcState").getResultData())) {
                    return BigDecimal.ZERO;
                }
                if (fieldsItemDataMap.get("fcState").getResultData().equals("2")) {
                    return new BigDecimal("-10");
                } else {
                    return BigDecimal.ZERO;
                }
            // Same pattern as 11105, gated by isYdNormal and reading ydState.
            case "11106":
                //非符合需求类型放行
                if (!isYdNormal(importantTypeStr)) {
                    return BigDecimal.ZERO;
                }
                if (fieldsItemDataMap.get("ydState") == null || StringUtils.isBlank(fieldsItemDataMap.get("ydState").getResultData())) {
                    return BigDecimal.ZERO;
                }
                if (fieldsItemDataMap.get("ydState").getResultData().equals("2")) {
                    return new BigDecimal("-10");
                } else {
                    return BigDecimal.ZERO;
                }
            // Same pattern, gated by isGwNormal and reading gwState.
            case "11107":
                //非符合需求类型放行
                if (!isGwNormal(importantTypeStr)) {
                    return BigDecimal.ZERO;
                }
                if (fieldsItemDataMap.get("gwState") == null || StringUtils.isBlank(fieldsItemDataMap.get("gwState").getResultData())) {
                    return BigDecimal.ZERO;
                }
                if (fieldsItemDataMap.get("gwState").getResultData().equals("2")) {
                    return new BigDecimal("-10");
                } else {
                    return BigDecimal.ZERO;
                }
            // Same pattern, gated by isJxNormal and reading jxState.
            case "11108":
                //非符合需求类型放行
                if (!isJxNormal(importantTypeStr)) {
                    return BigDecimal.ZERO;
                }
                if (fieldsItemDataMap.get("jxState") == null || StringUtils.isBlank(fieldsItemDataMap.get("jxState").getResultData())) {
                    return BigDecimal.ZERO;
                }
                if (fieldsItemDataMap.get("jxState").getResultData().equals("2")) {
                    return new BigDecimal("-10");
                } else {
                    return BigDecimal.ZERO;
                }
            default:break;
        }
        // Unknown codes, including 11103, reach here and cost nothing.
        return BigDecimal.ZERO;
    }

    @Override
    public List<FristStepDataValidRule> fristStepDataValueRule(String importantTypeStr) {
        // Each rule pairs a sub-item code and field name with the value 1 and the message "未填写"
        // (not filled). personalRequire is always required, whatever the type codes.
        List<FristStepDataValidRule> rules = new ArrayList<>();
        // 是否需要个人防护用品
        rules.add(new FristStepDataValidRule(
                11102L,
                "personalRequire",
                1,"未填写"));
        // The four 11104 count fields are required only under the same isFsNormal gate that
        // calcLoseScore and promiseDataClash use for 11104.
        if (this.isFsNormal(importantTypeStr)) {
            rules.add(new FristStepDataValidRule(
                    11104L,
                    "localUnWorkNum",
                    1,"未填写"));
            rules.add(new FristStepDataValidRule(
                    11104L,
                    "outUnWorkNum",
                    1,"未填写"));
            rules.add(new FristStepDataValidRule(
                    11104L,
                    "localCompleteWorkNum",
                    1,"未填写"));
            rules.add(new FristStepDataValidRule(
                    11104L,
                    "outCompleteWorkNum",
                    1,"未填写"));
        }

        // Each state field below is required only when its sub-item applies, matching the gates in
        // calcLoseScore.
        if (this.isJxNormal(importantTypeStr)) {
            rules.add(new FristStepDataValidRule(
                    11108L,
                    "jxState",
                    1,"未填写"));
        }
        if (this.isFcNormal(importantTypeStr)) {
            rules.add(new FristStepDataValidRule(
                    11105L,
                    "fcState",
                    1,"未填写"));
        }
        if (this.isYdNormal(importantTypeStr)) {
            rules.add(new FristStepDataValidRule(
                    11106L,
                    "ydState",
                    1,"未填写"));
        }
        if (this.isGwNormal(importantTypeStr)) {
            rules.add(new FristStepDataValidRule(
                    11107L,
                    "gwState",
                    1,"未填写"));
        }
        return rules;
    }

    /**
     * 校验bean 中树形承诺数据是否于实际数据产生冲突
     * @param itemcodeId 评分项ID
     * @param fieldsItemDataMap 当前扣分项使用的字段key与来源数据
     * @return 返回包含冲突标志与冲突原因的对象
     */
    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // With no code there is nothing to check, so no clash is reported.
        if (itemcodeId == null) {
            return new Pair<>(false,null);
        }
        // The Long is unboxed for this comparison. A missing or blank personalRequire is reported
        // as a clash, with the field name as the reason.
        if (itemcodeId == 11102L) {
            ComplianceCompanyItemdata personalRequire = fieldsItemDataMap.get("personalRequire");
            if (personalRequire == null || StringUtils.isBlank(personalRequire.getResultData())) {
                return new Pair<>(true,"personalRequire");
            }
        }

        // System-fetched totals default to 0 when absent, while user-filled counts stay null, so
        // an unfilled count is caught below as a clash. Text that is not a number throws
        // NumberFormatException.
        if (this.isFsNormal(importantTypeStr) && itemcodeId == 11104L) {
            // 本地/外地工作人数
            Integer localFSWorkNum = Optional.ofNullable(fieldsItemDataMap.get("localFSWorkNum"))
                    .map(ComplianceCompanyItemdata::getResultData)
                    .filter(StringUtils::isNotBlank)
                    .map(Integer::valueOf).orElse(0);
            Integer outFSWorkNum = Optional.ofNullable(fieldsItemDataMap.get("outFSWorkNum"))
                    .map(ComplianceCompanyItemdata::getResultData)
                    .filter(StringUtils::isNotBlank)
                    .map(Integer::valueOf).orElse(0);
            // 填写的人数，未填写时为null
            Integer localUnWorkNum = Optional.ofNullable(fieldsItemDataMap.get("localUnWorkNum"))
                    .map(ComplianceCompanyItemdata::getResultData)
                    .filter(StringUtils::isNotBlank)
                    .map(Integer::valueOf).orElse(null);
            Integer outUnWorkNum = Optional.ofNullable(fieldsItemDataMap.get("outUnWorkNum"))
                    .map(ComplianceCompanyItemdata::getResultData)
                    .filter(StringUtils::isNotBlank)
                    .map(Integer::valueOf).orElse(null);
            Integer localCompleteWorkNum = Optional.ofNullable(fieldsItemDataMap.get("localCompleteWorkNum"))
                    .map(ComplianceCompanyItemdata::getResultData)
                    .filter(StringUtils::isNotBlank)
                    .map(Integer::valueOf).orElse(null);
            Integer outCompleteWorkNum = Optional.ofNullable(fieldsItemDataMap.get("outCompleteWorkNum"))
                    .map(ComplianceCompanyItemdata::getResultData)
                    .filter(StringUtils::isNotBlank)
                    .map(Integer::valueOf).orElse(null);

            // Collects the names of the sides that fail, so one call can report both.
            StringBuilder value = new StringBuilder();
            // A side passes only when both of its filled counts are present, non-negative, no
            // larger than the total, and sum exactly to the total. Example: total 5, unfinished 2,
            // completed 3 passes; completed 2 gives a sum of 4 and fails.
            if(localUnWorkNum == null || localCompleteWorkNum == null ||
               localUnWorkNum < 0 || localCompleteWorkNum < 0 ||
               localCompleteWorkNum > localFSWorkNum || localUnWorkNum > localFSWorkNum ||
               (localUnWorkNum + localCompleteWorkNum != localFSWorkNum)) {
                value.append("localFSWorkNum");
            }
            if(outUnWorkNum == null || outCompleteWorkNum == null ||
               outUnWorkNum < 0 || outCompleteWorkNum < 0 ||
               outCompleteWorkNum > outFSWorkNum || outUnWorkNum > outFSWorkNum ||
               (outUnWorkNum + outCompleteWorkNum != outFSWorkNum)) {
                // The comma goes in only when the local side already failed, giving
                // "localFSWorkNum,outFSWorkNum" or a single name.
                if (StringUtils.isNotBlank(value.toString())) {
                    value.append(",");
                }
                value.append("outFSWorkNum");
            }
            // When both sides pass, checking continues to the later blocks. None of those blocks
            // match 11104, so the result is no clash.
            if (StringUtils.isNotBlank(value.toString())) {
                return new Pair<>(true, value.toString());
            }
        }
        // For 11105 to 11108, only presence is checked; any non-blank value, even an unknown one,
        // counts as filled.
        if (this.isFcNormal(importantTypeStr) && itemcodeId == 11105L) {
            ComplianceCompanyItemdata fcData = fieldsItemDataMap.get("fcState");
            if ( fcData == null || StringUtils.isBlank(fcData.getResultData())) {
                return new Pair<>(true,"fcState");
            }
        }
        if (this.isGwNormal(importantTypeStr) && itemcodeId == 11107L) {
            ComplianceCompanyItemdata gwData = fieldsItemDataMap.get("gwState");
            if ( gwData == null || StringUtils.isBlank(gwData.getResultData())) {
                return new Pair<>(true,"gwState");
            }
        }
        if (this.isYdNormal(importantTypeStr) && itemcodeId == 11106L) {
            ComplianceCompanyItemdata ydData = fieldsItemDataMap.get("ydState");
            if ( ydData == null || StringUtils.isBlank(ydData.getResultData())) {
                return new Pair<>(true,"ydState");
            }
        }
        if (this.isJxNormal(importantTypeStr) && itemcodeId == 11108L) {
            ComplianceCompanyItemdata jxData = fieldsItemDataMap.get("jxState");
            if ( jxData == null || StringUtils.isBlank(jxData.getResultData())) {
                return new Pair<>(true,"jxState");
            }
        }
        // No clash was found for this code and these type codes.
        return new Pair<>(false,null);
    }


    /**
     * @Description: 模板
     */
    @Override
    public String template(Long itemcodeId, String filedName, String resultData)  {
        // Any null argument returns resultData unchanged, possibly null.
        if (itemcodeId == null || resultData == null || filedName == null) {
            return resultData;
        }
        // No case ends in break. When a case's field name or value does not match, control falls
        // into the following cases and finally to default, which returns resultData. Because later
        // cases test their own field names, a field such as fcState is translated whichever of
        // 11102 to 11105 is passed.
        switch (itemcodeId.toString()) {
            case "11102":
                // "true" and "false" become "是" (yes) and "否" (no); other text falls through.
                if (filedName.equals("personalRequire")) {
                    if (resultData.equals("true")) {
                        return "是";
                    }
                    if (resultData.equals("false")) {
                        return "否";
                    }
                }
            case "11103":
                // settingRequire is translated the same way, although calcLoseScore has no case
                // for 11103.
                if (filedName.equals("settingRequire")) {
                    if (resultData.equals("true")) {
                        return "是";
                    }
                    if (resultData.equals("false")) {
                        return "否";
                    }
                }
            case "11105":
                // "0" gets its own text for a workplace without that hazard, "1" is yes and "2" is
                // no. This layout repeats for ydState, gwState and jxState below.
                if (filedName.equals("fcState")) {
                    if (resultData.equals("0")) {
                        return "无粉尘危害场所";
                    }
                    if (resultData.equals("1")) {
                        return "是";
                    }
                    if (resultData.equals("2")) {
                        return "否";
                    }
                }
            case "11106":
                if (filedName.equals("ydState")) {
                    if (resultData.equals("0")) {
                        return "无有毒物质场所";
                    }
                    if (resultData.equals("1")) {
                        return "是";
                    }
                    if (resultData.equals("2")) {
                        return "否";
                    }
                }
            case "11107":
                if (filedName.equals("gwState")) {
                    if (resultData.equals("0")) {
                        return "无高温场所";
                    }
                    if (resultData.equals("1")) {
                        return "是";
                    }
                    if (resultData.equals("2")) {
                        return "否";
                    }
                }
            case "11108":
                if (filedName.equals("jxState")) {
                    if (resultData.equals("0")) {
                        return "无急性职业损伤的场所";
                    }
                    if (resultData.equals("1")) {
                        return "是";
                    }
                    if (resultData.equals("2")) {
                        return "否";
                    }
                }
            // Unmatched fields and values are returned as stored.
            default:return resultData;
        }
    }

    /**
     * A blank list means the sub-item applies. Otherwise the string is split on commas and each
     * part parsed; one listed code is enough to exclude the sub-item. For example, "12,8" gives
     * false and "12" gives true. Parts must be plain integers: " 8" or an empty part such as in
     * "8,,9" throws NumberFormatException.
     */
    public Boolean isFsNormal(String importantTypeStr) {
        if (StringUtils.isBlank(importantTypeStr)) {
            return true;
        }
        List<Integer> special = Arrays.asList(8, 9, 203, 5941, 5532, 5265, 3523, 811, 336, 195, 231, 171, 2611, 3011, 2671, 2412, 344, 3074, 342, 2925, 3465, 2459);
        List<Integer> collect = Arrays.stream(importantTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
        for (Integer importantType : collect) {
            if (special.contains(importantType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same scheme as isFsNormal with a two-code list; the lists overlap, so 5265 also excludes
     * 11104 and 11105.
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
     * Same scheme; 231 here also appears in the isFsNormal and isFcNormal lists.
     */
    public Boolean isGwNormal(String importantTypeStr) {
        if (StringUtils.isBlank(importantTypeStr)) {
            return true;
        }
        List<Integer> special = Arrays.asList(811, 231,344);
        List<Integer> collect = Arrays.stream(importantTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
        for (Integer importantType : collect) {
            if (special.contains(importantType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same scheme with three codes.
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
     * Same scheme with a single code, which is also on the isFsNormal list.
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
