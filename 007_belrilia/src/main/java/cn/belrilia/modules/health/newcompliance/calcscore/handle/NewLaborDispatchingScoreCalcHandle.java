/*
 * Scores the labor-dispatch items for group code "12", out of 10 points. loadRefData turns each
 * company's remote-worker count from the staff service into a laborDispatchCount row, written once
 * for 11202 and once for 11201. calcLoseScore combines that count with the company's answers,
 * which are 0, 1 or 2 and which template shows as 否, 是 and 合理缺项. promiseDataClash flags answers
 * that contradict the count, each with a labelled case.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.newcompliance.calcscore.rule.NewFristStepDataValidRule;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.NoArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * @Description: 新合规劳动派遣处理器
 */
@Service
@NoArgsConstructor
public class NewLaborDispatchingScoreCalcHandle implements NewScoreCalcHandle {

    @DubboReference
    private IStaffInfoService staffInfoService;

    @Override
    public String support() {
        return "12";
    }

    @Override
    public BigDecimal itemTotalScore() {
        // Full marks. 11201 alone can take all 10, while the 11202 deduction grows with the count
        // and has no cap.
        return new BigDecimal("10");
    }

    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        if (CollectionUtils.isEmpty(cids)) return Collections.emptyList();
        List<StaffInfo> workNums = staffInfoService.getStaffInfoWorkNum(cids, params);
        // There is no merge function, so a duplicate cid in the staff result makes toMap throw
        // IllegalStateException.
        Map<Long, StaffInfo> staffMap = workNums.stream().collect(Collectors.toMap(StaffInfo::getCid, v -> v));

        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        for (Long cid : cids) {
            StaffInfo workNum = staffMap.get(cid);

            // Defaults to "0" when the company has no staff row or a null remote count;
            // Convert.toStr renders, for example, 7 as "7".
            String resultNum = "0";
            if (workNum != null && workNum.getOutWorkNum() != null) {
                resultNum = Convert.toStr(workNum.getOutWorkNum());
            }

            // Each item code gets its own copy of the same count, so the per-item field map read
            // by calcLoseScore and promiseDataClash contains laborDispatchCount for both 11201 and
            // 11202.
            NewComplianceCompanyItemdata data122 = new NewComplianceCompanyItemdata();
            data122.setCid(cid);
            data122.setItemcodeId(11202L);
            data122.setFieldName("laborDispatchCount");
            data122.setResultData(resultNum);
            result.add(data122);

            NewComplianceCompanyItemdata data121 = new NewComplianceCompanyItemdata();
            data121.setCid(cid);
            data121.setItemcodeId(11201L);
            data121.setFieldName("laborDispatchCount");
            data121.setResultData(resultNum);
            result.add(data121);
        }
        return result;
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // A null id becomes "null" and lands in the default branch, returning zero.
        String itemCodeStr = String.valueOf(itemcodeId);
        if (StringUtils.isBlank(itemCodeStr)) {
            return BigDecimal.ZERO;
        }
        switch (itemCodeStr) {
            case "11201":
                // 是否存在同岗位、同工种分工合作情况
                // 是否存在同岗位、同工种分工合作情况（11201）为 是 扣 -10 分；
                NewComplianceCompanyItemdata hasOccupationalTransfer = fieldsItemDataMap.get("hasOccupationalTransfer");
                // Answer "1" (是) deducts the full 10 whatever the count.
                if (hasOccupationalTransfer != null && "1".equals(hasOccupationalTransfer.getResultData())) {
                    return new BigDecimal("-10");
                }

                // 是否存在同岗位、同工种分工合作情况 = 合理缺项 && 同岗位、同工种分工合作情况 的数量不等于 0，扣 -10 分。
                if (hasOccupationalTransfer != null && "2".equals(hasOccupationalTransfer.getResultData())) {
                    NewComplianceCompanyItemdata laborDispatchCount = fieldsItemDataMap.get("laborDispatchCount");
                    // Answer "2" (合理缺项) still deducts 10 when the loaded count is anything but the
                    // exact text "0". For example, "3" deducts, while "0" or an absent row does
                    // not.
                    if (laborDispatchCount != null && "laborDispatchCount".equals(laborDispatchCount.getFieldName()) && !"0".equals(laborDispatchCount.getResultData())) {
                        return new BigDecimal("-10");
                    }
                }
                return BigDecimal.ZERO;

            case "11202":
                // 同岗位、同工种分工合作情况
                // 同岗位、同工种分工合作情况（11202）为 不实施扣 -N 分，N的取值为合作数量（数值在同岗位、同工种分工合作情况项的档案数据中取值）（11202）的取值
                NewComplianceCompanyItemdata implementation = fieldsItemDataMap.get("implementation");
                // Answer "0" (否) deducts one point per counted worker. A count of "7" gives 7 × -1
                // = -7, and an absent row counts as "0".
                if (implementation != null && "0".equals(implementation.getResultData())) {
                    NewComplianceCompanyItemdata laborDispatchCount = fieldsItemDataMap.get("laborDispatchCount");
                    String resultData = Optional.ofNullable(laborDispatchCount).map(NewComplianceCompanyItemdata::getResultData).orElse("0");
                    return Convert.toBigDecimal(resultData).multiply(new BigDecimal("-1"));
                }
                return BigDecimal.ZERO;

            default:
                return BigDecimal.ZERO;
        }
    }

    @Override
    public List<NewFristStepDataValidRule> fristStepDataValueRule(String importantTypeStr) {
        // Each rule pairs an item code and field with the message 未填写 ("not filled in"); 11202
        // carries two required fields.
        List<NewFristStepDataValidRule> rules = new ArrayList<>();
        rules.add(new NewFristStepDataValidRule(11201L, "hasOccupationalTransfer", 1, "未填写"));
        rules.add(new NewFristStepDataValidRule(11202L, "isExistOutWork", 1, "未填写"));
        rules.add(new NewFristStepDataValidRule(11202L, "implementation", 1, "未填写"));
        return rules;
    }

    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        boolean bool = false;
        StringBuilder sb = new StringBuilder();
        boolean hasContent = false;

        // For 11201, answer "2" with a non-zero count is case1, and answer "1" with a count of
        // exactly "0" is case2. Answer "0" is never flagged.
        if (11201L == itemcodeId) {
            NewComplianceCompanyItemdata hasOccupationalTransfer = fieldsItemDataMap.get("hasOccupationalTransfer");
            if (Objects.nonNull(hasOccupationalTransfer)) {
                NewComplianceCompanyItemdata laborDispatchCount = fieldsItemDataMap.get("laborDispatchCount");
                // 为 合理缺项
                if (hasOccupationalTransfer != null && "2".equals(hasOccupationalTransfer.getResultData())) {
                    // 同岗位、同工种分工合作情况数 不等于 0
                    if (laborDispatchCount != null && "laborDispatchCount".equals(laborDispatchCount.getFieldName()) && !"0".equals(laborDispatchCount.getResultData())) {
                        bool = true;
                        appendWithComma(sb, "case1", hasContent);
                        hasContent = true;
                    }
                    // 存在同岗位、同工种分工合作情况 = 是 && 同岗位、同工种分工合作情况 = 0
                } else if (hasOccupationalTransfer != null && "1".equals(hasOccupationalTransfer.getResultData()) && (laborDispatchCount != null && "laborDispatchCount".equals(laborDispatchCount.getFieldName()) && "0".equals(laborDispatchCount.getResultData()))) {
                    bool = true;
                    appendWithComma(sb, "case2", hasContent);
                    hasContent = true;
                }
            }
        }
        // For 11202, answer "2" with a non-zero count is case3. Any other answer, including "0"
        // and "1", with a count of "0" is case4.
        if (11202L == itemcodeId) {
            NewComplianceCompanyItemdata implementation = fieldsItemDataMap.get("implementation");
            if (Objects.nonNull(implementation)) {
                NewComplianceCompanyItemdata laborDispatchCount = fieldsItemDataMap.get("laborDispatchCount");
                if (implementation != null && "2".equals(implementation.getResultData())) {
                    // 同岗位、同工种分工合作情况数 不等于 0
                    if (laborDispatchCount != null && "laborDispatchCount".equals(laborDispatchCount.getFieldName()) && !"0".equals(laborDispatchCount.getResultData())) {
                        bool = true;
                        appendWithComma(sb, "case3", hasContent);
                        hasContent = true;
                    }
                    // 非合理缺项 && 同岗位、同工种分工合作情况数 = 0
                } else if (laborDispatchCount != null && "laborDispatchCount".equals(laborDispatchCount.getFieldName()) && "0".equals(laborDispatchCount.getResultData())) {
                    bool = true;
                    appendWithComma(sb, "case4", hasContent);
                    hasContent = true;
                }
            }
        }
        // Each item code runs only one block, and each block raises at most one label, so the
        // message holds at most one, for example (true, "case3"). Other codes give (false, "").
        return new Pair<>(bool, sb.toString());
    }


    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        // hasOccupationalTransfer and implementation, matched ignoring case, map 0, 1 and 2 to 否,
        // 是 and 合理缺项. Other numbers and other fields return the raw text, and the value must parse
        // as a byte.
        if (itemcodeId == null) {
            return resultData;
        }
        // 是否存在同岗位、同工种分工合作情况、同岗位、同工种分工合作情况
        if ((filedName.equalsIgnoreCase("hasOccupationalTransfer") || filedName.equalsIgnoreCase("implementation")) && StringUtils.isNotBlank(resultData)) {
            switch (Byte.parseByte(resultData)) {
                case 0:
                    return "否";
                case 1:
                    return "是";
                case 2:
                    return "合理缺项";
            }
        }
        return resultData;
    }

    /**
     * This is the same join as in the warning-sign handler: it skips any label already present as
     * a substring and puts a comma before it when hasContent is true.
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
