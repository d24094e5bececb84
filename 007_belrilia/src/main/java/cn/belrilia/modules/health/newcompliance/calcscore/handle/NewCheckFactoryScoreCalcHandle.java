/*
 * Builds per-company field rows for hazard-factor items 10801 and 10802 from remote risk-exposure
 * evaluations, then turns those rows into a negative score and formats them for display.
 * loadRefData fetches evaluations and keeps only touch-level-1 factors. It splits them into
 * nature-2 factors (item 10801) and all others (item 10802), and tags checks that appear in two
 * reform lookups. calcLoseScore later receives one item's rows keyed by field name and hands them
 * to calcItemLoseScore, so the field names written in loadRefData must match the ones read there.
 * template only reformats checkDate values.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.hutool.core.util.NumberUtil;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 检查出的职业病危害因素
 *
 */
@Slf4j
@Service
public class NewCheckFactoryScoreCalcHandle implements NewScoreCalcHandle {
    /**
     * Remote Dubbo service that supplies the evaluations, with their factor data lists, for the
     * requested companies.
     */
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;
    /**
     * Remote Dubbo service used twice per load, once per factoryName filter, to get the check plan
     * ids returned for that factor.
     */
    @DubboReference
    private IReformItemBasicNewService reformItemBasicNewService;
    /**
     * Lazily injected and used only as the loader method handed to the Redis client for the
     * important-type to factor-id map.
     */
    @Lazy
    @Autowired
    private IImportantIndustryCategoryService categoryService;
    @Autowired
    private RedisClient redisClient;

    /**
     * Fixed code "08" by which this handler is selected through NewScoreCalcHandle.
     */
    @Override
    public String support() {
        return "08";
    }

    /**
     * Maximum score for this item; calcLoseScore only ever returns zero or a negative amount.
     */
    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal("10");
    }

    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        // An empty or null id list returns an empty list at once, so no remote call is made and no
        // placeholder rows are produced.
        if (CollectionUtils.isEmpty(cids)) return result;
        // Requests evaluations for all cids from a fixed start time, with risk data included and
        // the ignore flag set.
        List<RiskExposeEvaluate> riskExposeEvaluateList = riskExposeEvaluateService.getLastEv(
                new EvQueryParam()
                        .setCidList(cids)
                        .setStartTime(DateUtil.parseDateTime("2024-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss"))
                        .setIsQueryRiskData(true)
                        .setIsIgnore(true)
        );

        // Collects the check plan ids of the returned evaluations so both reform lookups below run
        // over the same checks.
        List<Long> checkPlanIdList = riskExposeEvaluateList.stream().filter(Objects::nonNull).map(RiskExposeEvaluate::getCheckPlanId).collect(Collectors.toList());
        // One map is reused for both lookups; the second put overwrites factoryName, so the two
        // calls must stay in this order to pair each result set with its factor name.
        HashMap<String, Object> map = new HashMap<>();
        map.put("factoryName", "高温");
        Set<Long> gaoWenPassCheckIds = reformItemBasicNewService.getReformOverCheckRiskId2(checkPlanIdList, map);
        map.put("factoryName", "噪声");
        Set<Long> zaoShenPassCheckIds = reformItemBasicNewService.getReformOverCheckRiskId2(checkPlanIdList, map);

        // 10801统计性质为2的危害因素, 10802统计其他危害因素
        for (RiskExposeEvaluate evaluate : riskExposeEvaluateList) {
            // Null evaluations are skipped, and they were also left out of checkPlanIdList.
            if (evaluate == null) continue;
            Long checkId = evaluate.getCheckPlanId();
            Long cid = evaluate.getCid();
            String orgName = evaluate.getOrgName();
            String checkDate = evaluate.getCheckDateStr();
            // Keeps only non-null items with touch level 1 and a non-blank name and id, so blank
            // factors never reach the counts or id strings.
            List<RiskExposeEvaluateData> dataList = Optional.ofNullable(evaluate.getDataList()).orElse(new ArrayList<>())
                    .stream().filter(item -> item != null && item.getCheckTouchLevel() == 1 && StringUtils.isNotBlank(item.getFactorName()) && StringUtils.isNotBlank(item.getFactorId()))
                    .peek(item -> {
                        // Factor ids 1, 63, 64 and 65 are rewritten in place to id 64 with nature
                        // 2. For example, items with ids 1 and 65 both become one distinct
                        // nature-2 factor, so they count once towards yzNum.
                        if (item.getFactorId().equals("1")
                                || item.getFactorId().equals("63")
                                || item.getFactorId().equals("64")
                                || item.getFactorId().equals("65")) {
                            item.setFactorId("64");
                            item.setFactorName("矽尘");
                            item.setFactorNature(2);
                        }
                    })
                    .collect(Collectors.toList());

            // Names and ids are made distinct separately. yzNum is the count of distinct names,
            // while yzFactorIdStr holds the distinct ids, and that id string is what
            // calcItemLoseScore parses.
            List<String> yzFactorList = dataList.stream().filter(item -> item != null && item.getFactorNature() == 2).map(RiskExposeEvaluateData::getFactorName).distinct().collect(Collectors.toList());
            Integer yzNum = yzFactorList.size();
            String yzFactorStr = StringUtils.join(yzFactorList, ",");
            String yzFactorIdStr = dataList.stream().filter(item -> item != null && item.getFactorNature() == 2).map(RiskExposeEvaluateData::getFactorId).distinct().collect(Collectors.joining(","));
            // Everything whose nature is not 2 goes to item 10802, mirroring the 10801 split
            // above.
            List<String> qtFactorList = dataList.stream().filter(item -> item != null && item.getFactorNature() != 2).map(RiskExposeEvaluateData::getFactorName).distinct().collect(Collectors.toList());
            Integer qtNum = qtFactorList.size();
            String qtFactorStr = StringUtils.join(qtFactorList, ",");
            String qtFactorIdStr = dataList.stream().filter(item -> item != null && item.getFactorNature() != 2).map(RiskExposeEvaluateData::getFactorId).distinct().collect(Collectors.joining(","));

            // Marks the check with "568" if it is in the first lookup set and "567" if it is in
            // the second. A HashSet joins in no fixed order, so readers test with contains rather
            // than by position.
            Set<String> passRiskFactoryIdSet = new HashSet<>();
            if (gaoWenPassCheckIds.contains(checkId)) {
                passRiskFactoryIdSet.add("568");
            }
            if (zaoShenPassCheckIds.contains(checkId)) {
                passRiskFactoryIdSet.add("567");
            }

            // passRiskFactorIdStr and checkId are written identically for both items, because
            // calcLoseScore sees only one item's fields at a time.
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("passRiskFactorIdStr").setItemcodeId(10801L).setResultData(String.join(",", passRiskFactoryIdSet)));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("passRiskFactorIdStr").setItemcodeId(10802L).setResultData(String.join(",", passRiskFactoryIdSet)));

            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("checkId").setItemcodeId(10801L).setResultData(String.valueOf(checkId)));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("checkId").setItemcodeId(10802L).setResultData(String.valueOf(checkId)));

            // From here on, 10801 gets the nature-2 count, names and ids, and 10802 below gets the
            // matching fields for all other natures.
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("checkDate").setItemcodeId(10801L).setResultData(checkDate));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("orgName").setItemcodeId(10801L).setResultData(orgName));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("yzNum").setItemcodeId(10801L).setResultData(String.valueOf(yzNum)));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("yzFactorStr").setItemcodeId(10801L).setResultData(yzFactorStr));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("yzFactorIdStr").setItemcodeId(10801L).setResultData(yzFactorIdStr));

            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("checkDate").setItemcodeId(10802L).setResultData(checkDate));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("orgName").setItemcodeId(10802L).setResultData(orgName));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("qtNum").setItemcodeId(10802L).setResultData(String.valueOf(qtNum)));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("qtFactorStr").setItemcodeId(10802L).setResultData(qtFactorStr));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("qtFactorIdStr").setItemcodeId(10802L).setResultData(qtFactorIdStr));
        }
        // Collects every cid that already has rows, so companies without an evaluation can be
        // filled in below.
        Set<Long> alreadyAddCidList = result.stream().filter(Objects::nonNull).map(NewComplianceCompanyItemdata::getCid).collect(Collectors.toSet());
        // Null cids are skipped. Every other cid with no evaluation gets the same field names with
        // null data, so later lookups find an entry whose data is blank rather than a missing key.
        for (Long cid : cids) {
            if (cid != null && !alreadyAddCidList.contains(cid)) {
                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("passRiskFactorIdStr").setItemcodeId(10801L).setResultData(null));
                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("passRiskFactorIdStr").setItemcodeId(10802L).setResultData(null));

                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("checkId").setItemcodeId(10801L).setResultData(null));
                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("checkId").setItemcodeId(10802L).setResultData(null));
                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("checkDate").setItemcodeId(10801L).setResultData(null));
                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("orgName").setItemcodeId(10801L).setResultData(null));
                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("yzNum").setItemcodeId(10801L).setResultData(null));
                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("yzFactorStr").setItemcodeId(10801L).setResultData(null));
                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("yzFactorIdStr").setItemcodeId(10801L).setResultData(null));

                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("checkDate").setItemcodeId(10802L).setResultData(null));
                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("orgName").setItemcodeId(10802L).setResultData(null));
                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("qtNum").setItemcodeId(10802L).setResultData(null));
                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("qtFactorStr").setItemcodeId(10802L).setResultData(null));
                result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("qtFactorIdStr").setItemcodeId(10802L).setResultData(null));
            }
        }
        return result;
    }

    /**
     * Dispatches on the item code: 10801 uses the nature-2 fields and 10802 the other-factor
     * fields. A null or unknown code loses nothing.
     */
    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        if (itemcodeId == null) return BigDecimal.ZERO;
        switch (itemcodeId.toString()) {
            case "10801":
                // 这两种重点企业类型每项按2分扣分
                if (StringUtils.isNotBlank(importantTypeStr) && Arrays.asList("5265", "3465").contains(importantTypeStr)) {
                    // The match is against the whole importantTypeStr, so a comma list such as
                    // "5265,1" does not get base 2. Base only takes effect in the count path of
                    // calcItemLoseScore.
                    return calcItemLoseScore("yzNum", "yzFactorIdStr", 2, fieldsItemDataMap, importantTypeStr);
                }
                return calcItemLoseScore("yzNum", "yzFactorIdStr", 1, fieldsItemDataMap, importantTypeStr);
            case "10802":
                return calcItemLoseScore("qtNum", "qtFactorIdStr", 1, fieldsItemDataMap, importantTypeStr);
            default:
                return BigDecimal.ZERO;
        }
    }

    /**
     * 根据危害因素个数计算扣分
     *
     * @param column1              数量列
     * @param column2              危害因素ID列表  逗号分割
     * @return BigDecimal
     */
    public BigDecimal calcItemLoseScore(String column1, String column2, int base, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // Computes the deduction in one of two ways: per factor when importantTypeStr is set and
        // one of its types has factor ids, otherwise as count times base.
        BigDecimal total = new BigDecimal("0");
        String passRiskFactorIdStr = "";
        // A missing or blank pass entry leaves an empty string, so none of the 567/568 exemptions
        // apply.
        if (fieldsItemDataMap.get("passRiskFactorIdStr") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("passRiskFactorIdStr").getResultData())) {
            passRiskFactorIdStr = fieldsItemDataMap.get("passRiskFactorIdStr").getResultData();
        }
        List<Long> factors = new ArrayList<>();
        // The comma-separated id string becomes a list of Longs. Tokens that NumberUtil does not
        // accept as numbers are dropped instead of failing the parse.
        if (fieldsItemDataMap.get(column2) != null && StringUtils.isNotBlank(fieldsItemDataMap.get(column2).getResultData()))
            factors = Arrays.stream(fieldsItemDataMap.get(column2).getResultData().split(",")).filter(f -> NumberUtil.isNumber(f)).map(Long::parseLong).collect(Collectors.toList());
        if (StringUtils.isNotBlank(importantTypeStr)) {
            // Each comma-separated part must parse as an Integer; a non-numeric part throws
            // NumberFormatException here.
            Set<Integer> importantTypeList = Arrays.stream(importantTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toSet());
            // Reads the map from important type to factor ids through the Redis client under the
            // "importantIndustryCategory" key. The service method and cacheTimeOut are passed
            // along with the key.
            Map<Integer, List<Long>> categoryTypeFactoryIdList = redisClient.get("importantIndustryCategory", "getCategoryTypeFactoryIdListByCache", IImportantIndustryCategoryService.cacheTimeOut, categoryService::getCategoryTypeFactoryIdListByCache, new TypeReference<Map<Integer, List<Long>>>() {
            });
            // The first type with a non-empty factor list settles the result, and the method
            // returns inside the loop. Types with no list are skipped, and if every type is
            // skipped the method falls through to the count path.
            for (Integer importantType : importantTypeList) {
                List<Long> factoryIdList = categoryTypeFactoryIdList.get(importantType);
                if (CollectionUtils.isEmpty(factoryIdList)) {
                    continue;
                }
                for (Long factorId : factors) {
                    // Factors 567 and 568 are exempt when the pass string contains their id. This
                    // is a substring test on the joined string.
                    if ((factorId == 567 && passRiskFactorIdStr.contains(factorId.toString())) ||
                            (factorId == 568 && passRiskFactorIdStr.contains(factorId.toString()))) {
                        continue;
                    }
                    // A factor in the type's list costs 3 and any other costs 1. For example,
                    // factors [64, 567, 12] with pass "567" and list [64] give -3 + 0 - 1 = -4.
                    if (factoryIdList.contains(factorId)) {
                        total = total.add(new BigDecimal(-3));
                    } else {
                        total = total.add(new BigDecimal(-1));
                    }
                }
                return total;
            }
        }
        // Count path, reached when no important-type list applied. A missing or blank count adds
        // nothing, so placeholder rows score zero.
        if (fieldsItemDataMap.get(column1) != null && StringUtils.isNotBlank(fieldsItemDataMap.get(column1).getResultData())) {
            int yzNum = Integer.parseInt(fieldsItemDataMap.get(column1).getResultData());
            // An exempt 567 or 568 is taken off the count, but only if that id is also among the
            // parsed factors.
            if (factors.contains(567L) && passRiskFactorIdStr.contains("567")) {
                yzNum--;
            }
            if (factors.contains(568L) && passRiskFactorIdStr.contains("568")) {
                yzNum--;
            }
            // Example: count "3", factors containing 567, pass "567" and base 2 give (3 - 1) × 2,
            // which is -4.
            total = total
                    .add(new BigDecimal(-yzNum).multiply(new BigDecimal(base)));
        }
        return total;
    }

    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        // A null item code returns the data unchanged; filedName must be non-null for the checks
        // below.
        if (itemcodeId == null) return resultData;
        switch (itemcodeId.toString()) {
            // With no break, a 10801 field that is not a non-blank checkDate runs on through the
            // 10802 check and then into default, which returns resultData unchanged.
            case "10801":
                // Parses the stored check date string and rewrites it in the year-month-day
                // Chinese format; all other fields pass through as stored.
                if (filedName.contains("checkDate") && StringUtils.isNotBlank(resultData)) {
                    Date date = DateUtils.parseDate(resultData);
                    return DateUtils.format(date, "yyyy年MM月dd日");
                }
            case "10802":
                if (filedName.contains("checkDate") && StringUtils.isNotBlank(resultData)) {
                    Date date = DateUtils.parseDate(resultData);
                    return DateUtils.format(date, "yyyy年MM月dd日");
                }
            default:
                return resultData;
        }
    }
}
