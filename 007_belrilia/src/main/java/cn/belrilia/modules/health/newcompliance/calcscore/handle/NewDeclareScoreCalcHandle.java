/*
 * Builds declaration-related item data for a batch of companies and scores it. loadRefData pulls
 * declaration models and declare-sourced reform items from two remote services and flattens them
 * into one row per company and field. calcLoseScore later reads those rows, keyed by field name,
 * and sums negative deductions, with the item's total of five as the largest.
 * fristStepDataValueRule lists fields that must be filled, and template turns stored values into
 * display text for items 11001 to 11003. Field names written in loadRefData and read in
 * calcLoseScore must match exactly.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDeclareModel;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.newcompliance.calcscore.rule.NewFristStepDataValidRule;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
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

/**
 * 申报处理
 */
@Service
@RequiredArgsConstructor
public class NewDeclareScoreCalcHandle implements NewScoreCalcHandle {
    /**
     * Remote service references are injected by Dubbo; Lombok's generated constructor covers only
     * final fields, so here it takes no arguments.
     */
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
        // Full score of the item; calcLoseScore returns its negation, -5, as the complete
        // deduction.
        return new BigDecimal("5");
    }

    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids,
                                                          Map<String, Object> params) {
        List<ComplianceCompanyDeclareModel> newComplianceCompanyDeclareModel = wandaDeclareService.getComplianceCompanyDeclareModel(cids);
        // Indexes models by company id; Collectors.toMap without a merge function throws
        // IllegalStateException if the service returns two models for the same cid.
        Map<Long, ComplianceCompanyDeclareModel> map = newComplianceCompanyDeclareModel.stream().collect(Collectors.toMap(ComplianceCompanyDeclareModel::getCid, item -> item));
        List<NewComplianceCompanyItemdata> list = new ArrayList<>();
        // Only reform items from the declare generation source are queried; grouping them per
        // company below makes each cid's lookup a single map access.
        List<ReformItemBasic> refromList = reformItemBasicNewService.queryNotAccReform(cids, Collections.singletonList(ReformGenerationSourceEnum.DECLARE.getValue()), 2024);
        Map<Long, List<ReformItemBasic>> reformMap = refromList.stream().collect(Collectors.groupingBy(ReformItemBasic::getCid));
        // Iterates in the order of the cids argument and appends seven rows per company: six under
        // item 11001 and one under 11002.
        for (Long cid : cids) {
            ComplianceCompanyDeclareModel model = map.get(cid);
            if (Objects.isNull(model)) {
                // A company with no declaration model gets an empty one, so the rows below are
                // still produced from its default field values.
                model = new ComplianceCompanyDeclareModel();
            }
            NewComplianceCompanyItemdata itemData = new NewComplianceCompanyItemdata();
            // 申报合规
            itemData.setItemcodeId(11001L);
            itemData.setCid(cid);
            itemData.setFieldName("lastDeclareTime");
            Date lastDeclareTime = model.getLastDeclareTime();
            // An empty string marks a company with no declare time; calcLoseScore tests for
            // exactly that emptiness.
            String dateString = "";
            if (Objects.nonNull(lastDeclareTime)) {
                dateString = DateUtil.format(lastDeclareTime, "yyyy-MM-dd HH:mm:ss");
            }
            itemData.setResultData(dateString);
            list.add(itemData);

            itemData = new NewComplianceCompanyItemdata();
            List<ReformItemBasic> reformItemBasics = reformMap.get(cid);
            itemData.setItemcodeId(11001L);
            itemData.setCid(cid);
            itemData.setFieldName("hasDeclareReform");
            // Gives "true" when the company has at least one reform item from the query, and
            // "false" when its group is absent.
            itemData.setResultData(CollectionUtils.isNotEmpty(reformItemBasics) ? "true" : "false");
            list.add(itemData);

            itemData = new NewComplianceCompanyItemdata();
            itemData.setItemcodeId(11001L);
            itemData.setCid(cid);
            itemData.setFieldName("isYearlyUpdate");
            itemData.setResultData(model.getIsYearlyUpdate().toString());
            list.add(itemData);

            itemData = new NewComplianceCompanyItemdata();
            itemData.setItemcodeId(11001L);
            itemData.setCid(cid);
            itemData.setFieldName("declareType");
            itemData.setResultData(model.getDeclareType());
            list.add(itemData);

            itemData = new NewComplianceCompanyItemdata();
            itemData.setItemcodeId(11001L);
            itemData.setCid(cid);
            itemData.setFieldName("declareId");
            // String.valueOf turns a null id into the text "null", not an empty value.
            itemData.setResultData(String.valueOf(model.getDeclareId()));
            list.add(itemData);

            itemData = new NewComplianceCompanyItemdata();
            itemData.setItemcodeId(11001L);
            itemData.setCid(cid);
            itemData.setFieldName("lastDeclareYear");
            itemData.setResultData(model.getLastDeclareYear());
            list.add(itemData);

            // 申报变更情况
            itemData = new NewComplianceCompanyItemdata();
            itemData.setItemcodeId(11002L);
            itemData.setCid(cid);
            itemData.setFieldName("hasChange");
            itemData.setResultData(String.valueOf(model.getHasChange()));
            list.add(itemData);

        }

        return list;
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // Starts at zero and only negative amounts are added, so the result is zero or a
        // deduction.
        BigDecimal bigDecimal = BigDecimal.ZERO;
        if (MapUtils.isEmpty(fieldsItemDataMap)) {
            return bigDecimal;
        }
        NewComplianceCompanyItemdata lastDeclareTime = fieldsItemDataMap.get("lastDeclareTime");
        // The full deduction needs both an empty declare time and a hasDeclareReform row reading
        // true; it returns at once and skips the smaller deductions below.
        if (Objects.nonNull(lastDeclareTime) && StringUtils.isEmpty(lastDeclareTime.getResultData())) {
            NewComplianceCompanyItemdata hasDeclareReform = fieldsItemDataMap.get("hasDeclareReform");
            if (Objects.nonNull(hasDeclareReform) && Boolean.parseBoolean(hasDeclareReform.getResultData())) {
                // 未申报且存在未验收的申报整改，直接扣除全部分数
                return itemTotalScore().negate();
            }
        }

        // 未每年更新申报，扣0.2分
        bigDecimal = computedLoseScore(fieldsItemDataMap, "isYearlyUpdate", bigDecimal, "-0.2");
        // 是否开展申报，选否扣1分
        NewComplianceCompanyItemdata isCarryout = fieldsItemDataMap.get("isCarryout");
        // Numeric answers are codes where only 2 deducts one point; non-numeric answers are read
        // as booleans, so anything but "true" deducts. Example: isYearlyUpdate "false", isCarryout
        // "2" and isTruthfully "false" give -0.2 - 1 - 0.5 = -1.7.
        if (Objects.nonNull(isCarryout) && StringUtils.isNotEmpty(isCarryout.getResultData())) {
            if (StringUtils.isNumeric(isCarryout.getResultData())) {
                int i = Integer.parseInt(isCarryout.getResultData());
                // 选否表示未申报，扣1分
                if (i == 2) {
                    bigDecimal = bigDecimal.add(new BigDecimal("-1"));
                }
            } else {
                bigDecimal = computedLoseScore(fieldsItemDataMap, "isCarryout", bigDecimal, "-1");
            }
        }
        // 申报真实性，选否扣0.5分
        bigDecimal = computedLoseScore(fieldsItemDataMap, "isTruthfully", bigDecimal, "-0.5");
        return bigDecimal;
    }

    /**
     * Adds the deduction val to the running total when the field's row exists with non-empty data
     * that Boolean.parseBoolean does not read as true; only case-insensitive "true" parses to
     * true, so values like "1" or "yes" also deduct. A missing row or empty data leaves the total
     * unchanged.
     */
    private BigDecimal computedLoseScore(Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String fieldName, BigDecimal bigDecimal, String val) {
        NewComplianceCompanyItemdata itemdata = fieldsItemDataMap.get(fieldName);
        if (Objects.nonNull(itemdata) && StringUtils.isNotEmpty(itemdata.getResultData())) {
            boolean b = Boolean.parseBoolean(itemdata.getResultData());
            if (!b) {
                bigDecimal = bigDecimal.add(new BigDecimal(val));
            }
        }
        return bigDecimal;
    }

    /**
     * 首步数据必填校验规则
     *
     * @return 校验规则列表
     */
    @Override
    public List<NewFristStepDataValidRule> fristStepDataValueRule(String importantTypeStr) {
        List<NewFristStepDataValidRule> rules = new ArrayList<>();
        // Each rule pairs an item code with a field that must be filled, and carries the "not
        // filled" message.
        rules.add(new NewFristStepDataValidRule(11002L, "isCarryout", 1, "未填写"));
        rules.add(new NewFristStepDataValidRule(11002L, "declareEvidenceId", 1, "未填写"));
        rules.add(new NewFristStepDataValidRule(11003L, "isTruthfully", 1, "未填写"));
        return rules;
    }

    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        // Without an item code the raw value is returned untouched.
        if (itemcodeId == null) {
            return resultData;
        }
        switch (itemcodeId.toString()) {
            case "11001":
            case "11003":
                // Items 11001 and 11003 render isTruthfully and isYearlyUpdate as yes/no. Their
                // other fields fall through to the isCarryout check below, as do all fields of
                // 11002, while any other item code returns the raw value.
                if ((filedName.equalsIgnoreCase("isTruthfully") || filedName.equalsIgnoreCase("isYearlyUpdate")) && StringUtils.isNotBlank(resultData)) {
                    return Boolean.parseBoolean(resultData) ? "是" : "否";
                }
                break;
            case "11002":
                break;
            default:
                return resultData;
        }
        if (filedName.equalsIgnoreCase("isCarryout") && StringUtils.isNotBlank(resultData)) {
            // Numeric isCarryout values are codes mapped by parseIsCarryout, so "3" shows the
            // reasonable-omission text and an unknown code such as "4" yields null.
            if (StringUtils.isNumeric(resultData)) {
                return parseIsCarryout(resultData);
            } else {
                return Boolean.parseBoolean(resultData) ? "是" : "否";
            }
        }
        return resultData;
    }

    /**
     * 将是否开展的数值编码转为显示文本
     *
     * @param resultData 数值编码
     * @return 显示文本，无法识别时为 null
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
