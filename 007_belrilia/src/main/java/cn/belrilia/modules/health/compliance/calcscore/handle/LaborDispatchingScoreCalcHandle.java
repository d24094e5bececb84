/*
 * Computes a 5-point compliance item reported under the key "12". loadRefData reads each company's
 * outside-worker count from the staff service and stores it as the laborDispatchCount field under
 * both sub-items 11201 and 11202. calcLoseScore and promiseDataClash read that loaded count
 * together with the coded answers hasOccupationalTransfer and implementation. The first computes a
 * deduction, and the second flags answers that contradict the count as comma-joined case tags.
 * template turns the codes 0, 1 and 2 into display text.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.compliance.calcscore.rule.FristStepDataValidRule;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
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

@Service
@NoArgsConstructor
public class LaborDispatchingScoreCalcHandle implements ScoreCalcHandle {
    
    /**
     * Remote service for per-company worker counts; only the outside-worker count is read here.
     */
    @DubboReference
    private IStaffInfoService staffInfoService;
    
    @Override
    public String support() {
        return "12";
    }
    
    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal("5");
    }
    
    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        // A null or empty input returns an immutable empty list with no remote call.
        if (CollectionUtils.isEmpty(cids)) return Collections.emptyList();
        
        List<StaffInfo> workNums = staffInfoService.getStaffInfoWorkNum(cids, params);
        // There is no merge function, so two staff rows for one cid throw IllegalStateException.
        Map<Long, StaffInfo> staffMap = workNums.stream().collect(Collectors.toMap(StaffInfo::getCid, v -> v));
        
        List<ComplianceCompanyItemdata> result = new ArrayList<>();
        for (Long cid : cids) {
            StaffInfo workNum = staffMap.get(cid);
            // Stays "0" when the company has no staff row or its outside-worker count is null.
            String resultNum = "0";
            
            if (workNum != null && workNum.getOutWorkNum() != null) {
                resultNum = Convert.toStr(workNum.getOutWorkNum());
            }
            
            // The same count is written twice, once per sub-item, so the field maps for both 11201
            // and 11202 can hold laborDispatchCount.
            ComplianceCompanyItemdata data122 = new ComplianceCompanyItemdata();
            data122.setCid(cid);
            data122.setItemcodeId(11202L);
            data122.setFieldName("laborDispatchCount");
            data122.setResultData(resultNum);
            result.add(data122);
            
            ComplianceCompanyItemdata data121 = new ComplianceCompanyItemdata();
            data121.setCid(cid);
            data121.setItemcodeId(11201L);
            data121.setFieldName("laborDispatchCount");
            data121.setResultData(resultNum);
            result.add(data121);
        }
        
        return result;
    }
    
    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // A null code becomes the string "null", which is not blank, so it falls to the default
        // branch and scores zero.
        String itemCodeStr = String.valueOf(itemcodeId);
        if (StringUtils.isBlank(itemCodeStr)) {
            return BigDecimal.ZERO;
        }
        switch (itemCodeStr) {
            case "11201": {
                ComplianceCompanyItemdata hasOccupationalTransfer = fieldsItemDataMap.get("hasOccupationalTransfer");
                // Answer "1" always costs the full 5 points.
                if (hasOccupationalTransfer != null && "1".equals(hasOccupationalTransfer.getResultData())) {
                    return new BigDecimal("-5");
                }
                // Answer "2" costs 5 only when the loaded count is present and not "0"; any other
                // answer, or a missing one, scores zero.
                if (hasOccupationalTransfer != null && "2".equals(hasOccupationalTransfer.getResultData())) {
                    ComplianceCompanyItemdata laborDispatchCount = fieldsItemDataMap.get("laborDispatchCount");
                    if (laborDispatchCount != null && "laborDispatchCount".equals(laborDispatchCount.getFieldName()) && !"0".equals(laborDispatchCount.getResultData())) {
                        return new BigDecimal("-5");
                    }
                }
                return BigDecimal.ZERO;
            }
            case "11202": {
                ComplianceCompanyItemdata implementation = fieldsItemDataMap.get("implementation");
                // With answer "0", one point is deducted per dispatched worker, so a count of "4"
                // gives -4. A missing count row is treated as "0" and deducts nothing.
                if (implementation != null && "0".equals(implementation.getResultData())) {
                    ComplianceCompanyItemdata laborDispatchCount = fieldsItemDataMap.get("laborDispatchCount");
                    
                    String resultData = Optional.ofNullable(laborDispatchCount)
                            .map(ComplianceCompanyItemdata::getResultData)
                            .orElse("0");
                    
                    return Convert.toBigDecimal(resultData).multiply(new BigDecimal("-1"));
                }
                return BigDecimal.ZERO;
            }
            default:
                return BigDecimal.ZERO;
        }
    }
    
    @Override
    public List<FristStepDataValidRule> fristStepDataValueRule(String importantTypeStr) {
        List<FristStepDataValidRule> rules = new ArrayList<>();
        // Built fresh on each call, ignoring importantTypeStr; each rule pairs a sub-item code and
        // a field with the value 1 and the message 未填写.
        rules.add(new FristStepDataValidRule(11201L, "hasOccupationalTransfer", 1, "未填写"));
        rules.add(new FristStepDataValidRule(11202L, "isExistOutWork", 1, "未填写"));
        rules.add(new FristStepDataValidRule(11202L, "implementation", 1, "未填写"));
        return rules;
    }
    
    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        boolean bool = false;
        StringBuilder sb = new StringBuilder();
        boolean hasContent = false;
        
        // For 11201, answer "2" with a non-zero loaded count is case1, and answer "1" with a count
        // of "0" is case2. Any other answer, or a missing count, raises no clash.
        if (11201L == itemcodeId) {
            ComplianceCompanyItemdata hasOccupationalTransfer = fieldsItemDataMap.get("hasOccupationalTransfer");
            if (Objects.nonNull(hasOccupationalTransfer)) {
                ComplianceCompanyItemdata laborDispatchCount = fieldsItemDataMap.get("laborDispatchCount");
                if (hasOccupationalTransfer != null && "2".equals(hasOccupationalTransfer.getResultData())) {
                    if (laborDispatchCount != null && "laborDispatchCount".equals(laborDispatchCount.getFieldName()) && !"0".equals(laborDispatchCount.getResultData())) {
                        bool = true;
                        appendWithComma(sb, "case1", hasContent);
                        hasContent = true;
                    }
                } else if (hasOccupationalTransfer != null && "1".equals(hasOccupationalTransfer.getResultData())) {
                    if (laborDispatchCount != null && "laborDispatchCount".equals(laborDispatchCount.getFieldName()) && "0".equals(laborDispatchCount.getResultData())) {
                        bool = true;
                        appendWithComma(sb, "case2", hasContent);
                        hasContent = true;
                    }
                }
            }
        }
        
        // For 11202 the split differs. Answer "2" with a non-zero count is case3, and any other
        // answer, including "0" or "1", with a count of "0" is case4. Since itemcodeId matches at
        // most one block, at most one tag is produced.
        if (11202L == itemcodeId) {
            ComplianceCompanyItemdata implementation = fieldsItemDataMap.get("implementation");
            if (Objects.nonNull(implementation)) {
                ComplianceCompanyItemdata laborDispatchCount = fieldsItemDataMap.get("laborDispatchCount");
                if (implementation != null && "2".equals(implementation.getResultData())) {
                    if (laborDispatchCount != null && "laborDispatchCount".equals(laborDispatchCount.getFieldName()) && !"0".equals(laborDispatchCount.getResultData())) {
                        bool = true;
                        appendWithComma(sb, "case3", hasContent);
                        hasContent = true;
                    }
                } else {
                    if (laborDispatchCount != null && "laborDispatchCount".equals(laborDispatchCount.getFieldName()) && "0".equals(laborDispatchCount.getResultData())) {
                        bool = true;
                        appendWithComma(sb, "case4", hasContent);
                        hasContent = true;
                    }
                }
            }
        }
        
        return new Pair<>(bool, sb.toString());
    }
    
    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        if (itemcodeId == null) return resultData;
        // Only these two answer fields are translated, for any non-null item code; for example "2"
        // shows 合理缺项. Codes outside 0 to 2 return resultData unchanged, and non-numeric text
        // throws NumberFormatException from Byte.parseByte.
        if (filedName.equalsIgnoreCase("hasOccupationalTransfer") || filedName.equalsIgnoreCase("implementation")) {
            if (StringUtils.isNotBlank(resultData)) {
                switch (Byte.parseByte(resultData)) {
                    case 0 -> {
                        return "否";
                    }
                    case 1 -> {
                        return "是";
                    }
                    case 2 -> {
                        return "合理缺项";
                    }
                }
            }
        }
        return resultData;
    }
    
    /**
     * Skips a tag already present in sb and comma-separates the rest, so repeated failures never
     * duplicate a tag.
     */
    private void appendWithComma(StringBuilder sb, String text, boolean hasContent) {
        if (!sb.toString().contains(text)) {
            if (hasContent) sb.append(",");
            sb.append(text);
        }
    }
}
