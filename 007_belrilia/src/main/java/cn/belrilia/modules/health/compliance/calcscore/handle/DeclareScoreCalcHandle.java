/*
 * Gathers each company's declaration data and its open declaration reform items, turns them into
 * field/value records, then scores and formats those records. loadRefData writes seven string
 * records per company id: six under item code 11001 and hasChange under 11002. calcLoseScore reads
 * a field-name-to-record map and returns zero or a negative deduction: the whole item total when
 * there is no declaration time and a reform exists, otherwise the sum of -0.5, -1 and -0.5
 * penalties. template turns stored values into the display words 是, 否 or 合理缺项.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.compliance.calcscore.rule.FristStepDataValidRule;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDeclareModel;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class DeclareScoreCalcHandle implements ScoreCalcHandle {
    @DubboReference
    private IWandaDeclareService wandaDeclareService;
    @DubboReference
    private IReformItemBasicNewService reformItemBasicNewService;

    @Override
    public String support() {
        return "10";
    }

    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal("5");
    }

    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        List<ComplianceCompanyDeclareModel> complianceCompanyDeclareModel = wandaDeclareService.getComplianceCompanyDeclareModel(cids);
        // Collectors.toMap throws IllegalStateException if two returned models share a cid.
        Map<Long, ComplianceCompanyDeclareModel> map = complianceCompanyDeclareModel.stream().collect(Collectors.toMap(ComplianceCompanyDeclareModel::getCid, item -> item));
        // Only reforms whose generation source is DECLARE are requested, with the fixed year
        // argument 2024. They are grouped by cid, so a company with none gets null from reformMap.
        List<ReformItemBasic> refromList = reformItemBasicNewService.queryNotAccReform(cids, Collections.singletonList(ReformGenerationSourceEnum.DECLARE.getValue()), 2024);
        Map<Long, List<ReformItemBasic>> reformMap = refromList.stream().collect(Collectors.groupingBy(ReformItemBasic::getCid));

        List<ComplianceCompanyItemdata> list = new ArrayList<>();
        for (Long cid : cids) {
            ComplianceCompanyDeclareModel model = map.get(cid);
            // A company with no declaration model gets an empty one, so the getters below run on a
            // blank object instead of a null reference.
            if (Objects.isNull(model)) {
                model = new ComplianceCompanyDeclareModel();
            }

            ComplianceCompanyItemdata itemData = new ComplianceCompanyItemdata();
            itemData.setItemcodeId(11001L);
            itemData.setCid(cid);
            itemData.setFieldName("lastDeclareTime");
            Date lastDeclareTime = model.getLastDeclareTime();
            // An empty string stands for "never declared"; calcLoseScore tests exactly this
            // emptiness before checking hasDeclareReform.
            String dateString = "";
            if (Objects.nonNull(lastDeclareTime)) {
                dateString = DateUtil.format(lastDeclareTime, "yyyy-MM-dd HH:mm:ss");
            }
            itemData.setResultData(dateString);
            list.add(itemData);

            itemData = new ComplianceCompanyItemdata();
            List<ReformItemBasic> reformItemBasics = reformMap.get(cid);
            itemData.setItemcodeId(11001L);
            itemData.setCid(cid);
            itemData.setFieldName("hasDeclareReform");
            // The flag is stored as the text "true" or "false" because resultData is a string;
            // calcLoseScore parses it back with Boolean.parseBoolean.
            itemData.setResultData(CollectionUtils.isNotEmpty(reformItemBasics) ? "true" : "false");
            list.add(itemData);

            itemData = new ComplianceCompanyItemdata();
            itemData.setItemcodeId(11001L);
            itemData.setCid(cid);
            itemData.setFieldName("isYearlyUpdate");
            itemData.setResultData(model.getIsYearlyUpdate().toString());
            list.add(itemData);

            itemData = new ComplianceCompanyItemdata();
            itemData.setItemcodeId(11001L);
            itemData.setCid(cid);
            itemData.setFieldName("declareType");
            itemData.setResultData(model.getDeclareType());
            list.add(itemData);

            itemData = new ComplianceCompanyItemdata();
            itemData.setItemcodeId(11001L);
            itemData.setCid(cid);
            itemData.setFieldName("declareId");
            itemData.setResultData(String.valueOf(model.getDeclareId()));
            list.add(itemData);

            itemData = new ComplianceCompanyItemdata();
            itemData.setItemcodeId(11001L);
            itemData.setCid(cid);
            itemData.setFieldName("lastDeclareYear");
            itemData.setResultData(model.getLastDeclareYear());
            list.add(itemData);

            itemData = new ComplianceCompanyItemdata();
            // hasChange is the only field filed under item code 11002; the other six share 11001.
            itemData.setItemcodeId(11002L);
            itemData.setCid(cid);
            itemData.setFieldName("hasChange");
            itemData.setResultData(String.valueOf(model.getHasChange()));
            list.add(itemData);
        }
        return list;
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        BigDecimal bigDecimal = BigDecimal.ZERO;
        // A null or empty map means nothing to score, so there is no deduction.
        if (MapUtils.isEmpty(fieldsItemDataMap)) {
            return bigDecimal;
        }
        /**
         * 没有申报时间且存在未验收的申报整改的，此项不得分
         */
        ComplianceCompanyItemdata lastDeclareTime = fieldsItemDataMap.get("lastDeclareTime");
        // The full-loss rule applies only when the lastDeclareTime record exists with empty data.
        // Example: "" plus hasDeclareReform "true" returns -5 at once and skips every later
        // penalty.
        if (lastDeclareTime != null && StringUtils.isEmpty(lastDeclareTime.getResultData())) {
            ComplianceCompanyItemdata hasDeclareReform = fieldsItemDataMap.get("hasDeclareReform");
            if (hasDeclareReform != null && Boolean.parseBoolean(hasDeclareReform.getResultData())) {
                return itemTotalScore().negate();
            }
        }
        //没有每年更新扣0.5
        bigDecimal = computedLoseScore(fieldsItemDataMap, "isYearlyUpdate", bigDecimal, "-0.5");
        //是否有按期开展申报工作。否扣1分，合理缺项不扣分
        ComplianceCompanyItemdata isCarryout = fieldsItemDataMap.get("isCarryout");
        // isCarryout may hold a numeric code (1, 2 or 3) or boolean text. Only the numeric 2 costs
        // a point, so 1 and 3 cost nothing; non-numeric text other than "true" also costs 1.
        // Example: isYearlyUpdate "false", isCarryout "2", isTruthfully "false" gives -0.5 - 1 -
        // 0.5 = -2.0.
        if (isCarryout != null && StringUtils.isNotEmpty(isCarryout.getResultData())) {
            if (StringUtils.isNumeric(isCarryout.getResultData())) {
                int i = Integer.parseInt(isCarryout.getResultData());
                if (i == 2) {
                    bigDecimal = bigDecimal.add(new BigDecimal("-1"));
                }
            } else {
                bigDecimal = computedLoseScore(fieldsItemDataMap, "isCarryout", bigDecimal, "-1");
            }
        }
        //没有按要求如实申报扣0.5
        bigDecimal = computedLoseScore(fieldsItemDataMap, "isTruthfully", bigDecimal, "-0.5");
        return bigDecimal;
    }

    /**
     * Adds the negative amount in val when the field is present, non-empty and does not parse as
     * true. Boolean.parseBoolean accepts only "true" in any case, so text such as "no" or "0"
     * deducts. An absent or empty field leaves the running total unchanged.
     */
    private BigDecimal computedLoseScore(Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String fieldName, BigDecimal bigDecimal, String val) {
        ComplianceCompanyItemdata itemdata = fieldsItemDataMap.get(fieldName);
        if (itemdata != null && StringUtils.isNotEmpty(itemdata.getResultData())) {
            boolean b = Boolean.parseBoolean(itemdata.getResultData());
            if (!b) {
                bigDecimal = bigDecimal.add(new BigDecimal(val));
            }
        }
        return bigDecimal;
    }

    @Override
    public List<FristStepDataValidRule> fristStepDataValueRule(String importantTypeStr) {
        List<FristStepDataValidRule> rules = new ArrayList<>();
        // Each rule pairs an item code with a field name: isCarryout and declareEvidenceId under
        // 11002, and isTruthfully under 11003.
        rules.add(new FristStepDataValidRule(11002L, "isCarryout", 1, "未填写"));
        rules.add(new FristStepDataValidRule(11002L, "declareEvidenceId", 1, "未填写"));
        rules.add(new FristStepDataValidRule(11003L, "isTruthfully", 1, "未填写"));
        return rules;
    }

    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        // A null item code passes the value through unformatted.
        if (itemcodeId == null) {
            return resultData;
        }
        // Codes 11001 and 11003 first convert isTruthfully and isYearlyUpdate booleans. If that
        // does not apply, they break to the isCarryout handling below, which 11002 reaches
        // directly. Any other code returns the raw value.
        switch (itemcodeId.toString()) {
            case "11001":
            case "11003":
                if ((filedName.equalsIgnoreCase("isTruthfully") || filedName.equalsIgnoreCase("isYearlyUpdate")) && StringUtils.isNotBlank(resultData)) {
                    return Boolean.parseBoolean(resultData) ? "是" : "否";
                }
                break;
            case "11002":
                break;
            default:
                return resultData;
        }
        //1,是 2,否 3,合理缺项
        if (filedName.equalsIgnoreCase("isCarryout") && StringUtils.isNotBlank(resultData)) {
            // Numeric codes are mapped by parseIsCarryout. Other text is read as a boolean, so
            // "true" shows 是 and anything else shows 否.
            if (StringUtils.isNumeric(resultData)) {
                return parseIsCarryout(resultData);
            }
            return Boolean.parseBoolean(resultData) ? "是" : "否";
        }
        return resultData;
    }

    /**
     * Maps 1, 2 and 3 to their labels. Any other numeric string, such as "4", yields null as the
     * displayed value.
     */
    private String parseIsCarryout(String resultData) {
        if ("1".equalsIgnoreCase(resultData)) {
            return "是";
        }
        if ("2".equalsIgnoreCase(resultData)) {
            return "否";
        }
        if ("3".equalsIgnoreCase(resultData)) {
            return "合理缺项";
        }
        return null;
    }
}
