/*
 * Scores one compliance item group for enterprises, using the latest risk-exposure evaluation of
 * each enterprise: it turns the evaluation into field rows, then deducts points by reading those
 * rows back. loadRefData gets evaluations from the remote evaluation service and asks the reform
 * service which of those checks have finished noise rectification. It emits rows under item code
 * 10801 for factors of nature 2 and under 10802 for all other factors, and pads enterprises with
 * no evaluation with null rows. calcLoseScore later receives those rows keyed by field name and
 * passes them to calcItemLoseScore, which may switch to an important-industry rule backed by a
 * Redis-cached category map.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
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

@Slf4j
@Service
public class CheckFactoryScoreCalcHandle implements ScoreCalcHandle {
    /**
     * Remote service that returns each enterprise's latest evaluation, with its per-factor data
     * because setIsQueryRiskData(true) is passed.
     */
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;
    /**
     * Remote service used only to find which check plans have finished noise rectification.
     */
    @DubboReference
    private IReformItemBasicNewService reformItemBasicNewService;

    /**
     * Injected as a lazy proxy, so the bean is resolved on first use; its method serves as the
     * loader for the cached category map.
     */
    @Lazy
    @Autowired
    private IImportantIndustryCategoryService categoryService;

    /**
     * Cache client through which calcItemLoseScore reads the industry-type to factor-id map.
     */
    @Autowired
    private RedisClient redisClient;

    @Override
    public String support() {
        return "08";
    }

    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal("10");
    }

    /**
     * Returns a flat list of fourteen field rows per enterprise: passRiskFactorIdStr and checkId
     * under both item codes, then checkDate, orgName and the nature-2 count, names and ids under
     * 10801, and the same for other factors under 10802. Empty or null cids return an empty list
     * before any remote call.
     */
    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        List<ComplianceCompanyItemdata> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(cids)) {
            return result;
        }
        //查询企业的最新的风险暴露测评
        List<RiskExposeEvaluate> riskExposeEvaluateList = riskExposeEvaluateService.getLastEv(
                new EvQueryParam().setCidList(cids)
                        .setStartTime(DateUtil.parseDateTime("2024-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss"))
                        .setIsQueryRiskData(true).setIsIgnore(true));
        // Null evaluations are dropped here and again in the loop, so a null entry never adds a
        // check plan id.
        List<Long> checkPlanIdList = riskExposeEvaluateList.stream().filter(Objects::nonNull).map(RiskExposeEvaluate::getCheckPlanId).collect(Collectors.toList());
        //查询噪声已整改完成的检测id
        HashMap<String, Object> map = new HashMap<>();
        // The reform query is filtered by the noise factor name; its result is a set of check plan
        // ids that is matched against each evaluation below.
        map.put("factoryName", "噪声");

        Set<Long> zaoShenPassCheckIds = reformItemBasicNewService.getReformOverCheckRiskId2(checkPlanIdList, map);

        for (RiskExposeEvaluate evaluate : riskExposeEvaluateList) {
            if (evaluate == null) continue;
            Long checkId = evaluate.getCheckPlanId();//检测id
            Long cid = evaluate.getCid(); //企业id
            String orgName = evaluate.getOrgName(); //检测机构名称
            String checkDate = evaluate.getCheckDateStr(); //检测时间
            // Only items with touch level 1 and a non-blank factor name and id are kept.
            List<RiskExposeEvaluateData> dataList = Optional.ofNullable(evaluate.getDataList()).orElse(new ArrayList<>()).stream()
                    .filter(item -> item != null && item.getCheckTouchLevel() == 1 && StringUtils.isNotBlank(item.getFactorName()) && StringUtils.isNotBlank(item.getFactorId()))
                    //因素id 1、63、64、65 合并为矽尘
                    .peek(item -> {
                        // peek changes the evaluation's own data items: ids 1, 63, 64 and 65 all
                        // become id 64 with nature 2, so they count as one nature-2 factor.
                        // Example: items with ids 1 and 63 give yzNum 1 and yzFactorIdStr "64".
                        if (item.getFactorId().equals("1") || item.getFactorId().equals("63") ||
                                item.getFactorId().equals("64") || item.getFactorId().equals("65")
                        ) {
                            item.setFactorId("64");
                            item.setFactorName("矽尘");
                            item.setFactorNature(2);
                        }
                    }).collect(Collectors.toList());
            //性质为2的危害因素
            List<String> yzFactorList = dataList.stream().filter(item -> item != null && item.getFactorNature() == 2).map(RiskExposeEvaluateData::getFactorName).distinct().collect(Collectors.toList());
            // The count is of distinct names, while the id strings are of distinct ids.
            Integer yzNum = yzFactorList.size();
            String yzFactorStr = StringUtils.join(yzFactorList, ",");
            // Ids are joined with a bare comma because calcItemLoseScore splits on "," and parses
            // each part as a Long.
            String yzFactorIdStr = dataList.stream().filter(item -> item != null && item.getFactorNature() == 2).map(RiskExposeEvaluateData::getFactorId).distinct().collect(Collectors.joining(","));
            //其他
            List<String> qtFactorList = dataList.stream().filter(item -> item != null && item.getFactorNature() != 2).map(RiskExposeEvaluateData::getFactorName).distinct().collect(Collectors.toList());
            Integer qtNum = qtFactorList.size();
            String qtFactorStr = StringUtils.join(qtFactorList, ",");
            String qtFactorIdStr = dataList.stream().filter(item -> item != null && item.getFactorNature() != 2).map(RiskExposeEvaluateData::getFactorId).distinct().collect(Collectors.joining(","));

            //噪声已整改的检测，记录噪声因素id
            Set<String> passRiskFactoryIdSet = new HashSet<>();
            // The set holds at most "567", so an evaluated enterprise's passRiskFactorIdStr is
            // either "567" or an empty string.
            if (zaoShenPassCheckIds.contains(checkId)) {
                passRiskFactoryIdSet.add("567");
            }
            // Both item codes get the passed-factor and checkId rows, because calcItemLoseScore
            // reads passRiskFactorIdStr for either code.
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("passRiskFactorIdStr").setItemcodeId(10801L).setResultData(String.join(",", passRiskFactoryIdSet)));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("passRiskFactorIdStr").setItemcodeId(10802L).setResultData(String.join(",", passRiskFactoryIdSet)));


            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("checkId").setItemcodeId(10801L).setResultData(String.valueOf(checkId)));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("checkId").setItemcodeId(10802L).setResultData(String.valueOf(checkId)));

            // 10801 gets the nature-2 fields here; 10802 below gets the other-factor fields under
            // the same checkDate and orgName names.
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("checkDate").setItemcodeId(10801L).setResultData(checkDate));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("orgName").setItemcodeId(10801L).setResultData(orgName));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("yzNum").setItemcodeId(10801L).setResultData(String.valueOf(yzNum)));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("yzFactorStr").setItemcodeId(10801L).setResultData(yzFactorStr));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("yzFactorIdStr").setItemcodeId(10801L).setResultData(yzFactorIdStr));

            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("checkDate").setItemcodeId(10802L).setResultData(checkDate));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("orgName").setItemcodeId(10802L).setResultData(orgName));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("qtNum").setItemcodeId(10802L).setResultData(String.valueOf(qtNum)));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("qtFactorStr").setItemcodeId(10802L).setResultData(qtFactorStr));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("qtFactorIdStr").setItemcodeId(10802L).setResultData(qtFactorIdStr));

        }
        // Collects each enterprise that already has rows, so the loop below pads only the rest.
        Set<Long> alreadyAddCidList = result.stream().filter(Objects::nonNull).map(ComplianceCompanyItemdata::getCid).collect(Collectors.toSet());
        for (Long cid : cids) {
            // Null cids are skipped. Each other enterprise without an evaluation gets the same
            // fourteen field names with null data. calcItemLoseScore reads null data as no factors
            // and no count, which gives a deduction of zero.
            if (cid != null && !alreadyAddCidList.contains(cid)) {
                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("passRiskFactorIdStr").setItemcodeId(10801L).setResultData(null));
                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("passRiskFactorIdStr").setItemcodeId(10802L).setResultData(null));

                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("checkId").setItemcodeId(10801L).setResultData(null));
                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("checkId").setItemcodeId(10802L).setResultData(null));

                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("checkDate").setItemcodeId(10801L).setResultData(null));
                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("orgName").setItemcodeId(10801L).setResultData(null));
                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("yzNum").setItemcodeId(10801L).setResultData(null));
                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("yzFactorStr").setItemcodeId(10801L).setResultData(null));
                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("yzFactorIdStr").setItemcodeId(10801L).setResultData(null));

                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("checkDate").setItemcodeId(10802L).setResultData(null));
                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("orgName").setItemcodeId(10802L).setResultData(null));
                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("qtNum").setItemcodeId(10802L).setResultData(null));
                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("qtFactorStr").setItemcodeId(10802L).setResultData(null));
                result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("qtFactorIdStr").setItemcodeId(10802L).setResultData(null));
            }
        }
        return result;
    }

    /**
     * Picks the per-factor deduction base for the item code; a null or unknown code deducts
     * nothing.
     */
    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        if (itemcodeId == null) return BigDecimal.ZERO;
        switch (itemcodeId.toString()) {
            case "10801":
                // The match is on the whole string, so only a single type of exactly 5265 or 3465
                // lowers the 10801 base to 2; a comma list that contains them keeps base 5.
                if (StringUtils.isNotBlank(importantTypeStr) && Arrays.asList(new String[]{"5265", "3465"}).contains(importantTypeStr)) {
                    return calcItemLoseScore("yzNum", "yzFactorIdStr", 2, fieldsItemDataMap,importantTypeStr);
                } else {
                    return calcItemLoseScore("yzNum", "yzFactorIdStr", 5, fieldsItemDataMap,importantTypeStr);
                }
            // Other factors always use base 2.
            case "10802":
                return calcItemLoseScore("qtNum", "qtFactorIdStr", 2, fieldsItemDataMap,importantTypeStr);
            default:
        }
        return BigDecimal.ZERO;
    }

    /**
     * Returns zero or a negative deduction from one item code's rows. column1 names the count row
     * and column2 the comma-separated id row, and base is the per-factor deduction under the
     * standard rule.
     */
    public BigDecimal calcItemLoseScore(String column1, String column2, int base, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap,String importantTypeStr) {
        BigDecimal total = new BigDecimal("0");
        String passRiskFactorIdStr = "";
        // A missing or blank row leaves passRiskFactorIdStr empty, so no noise exemption applies.
        if (fieldsItemDataMap.get("passRiskFactorIdStr") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("passRiskFactorIdStr").getResultData())) {
            passRiskFactorIdStr = fieldsItemDataMap.get("passRiskFactorIdStr").getResultData();
        }
        List<Long> factors = new ArrayList<>();
        // Without an id row, factors stays empty, and the important-industry rule then deducts
        // nothing.
        if (fieldsItemDataMap.get(column2) != null && StringUtils.isNotBlank(fieldsItemDataMap.get(column2).getResultData())) {
            factors = Arrays.stream(fieldsItemDataMap.get(column2).getResultData().split(",")).map(Long::parseLong).collect(Collectors.toList());
        }
        //重点行业的其他计算方式
        if (StringUtils.isNotBlank(importantTypeStr)){
            // Types are parsed as integers and duplicates collapse; a non-numeric part throws
            // NumberFormatException.
            Set<Integer> importantTypeList = Arrays.stream(importantTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toSet());
            // Reads the map from industry type to its listed factor ids from the cache, using the
            // category service method as the loader and the service's timeout constant.
            Map<Integer, List<Long>> categoryTypeFactoryIdList = redisClient.get("importantIndustryCategory", "getCategoryTypeFactoryIdListByCache", IImportantIndustryCategoryService.cacheTimeOut.intValue(), categoryService::getCategoryTypeFactoryIdListByCache, new TypeReference<Map<Integer, List<Long>>>() {});
            // The set has no defined order, and the method returns after the first type whose list
            // is non-empty, so only that type's list applies. If no type has a list, the
            // count-based rule below runs.
            for (Integer importantType : importantTypeList) {
                List<Long> factoryIdList = categoryTypeFactoryIdList.get(importantType);
                if (CollectionUtils.isEmpty(factoryIdList)){
                    continue;
                }
                // Example: factors 64, 567 and 12, passRiskFactorIdStr "567", and a list
                // containing 64. Then 567 is skipped, 64 costs -5 and 12 costs -2, a total of -7.
                // base is not used in this rule.
                for (Long factorId : factors) {
                    // The passed check is a substring test on the passed-id string.
                    if (factorId == 567 && passRiskFactorIdStr.contains(factorId.toString())) continue;
                    if (factoryIdList.contains(factorId)) {
                        total = total.add(new BigDecimal(-5));
                    }else {
                        total = total.add(new BigDecimal(-2));
                    }
                }
                return total;
            }
        }
        // Standard rule: the deduction is the count times base, with the count taken from column1
        // rather than from the id list.
        if (fieldsItemDataMap.get(column1) != null && StringUtils.isNotBlank(fieldsItemDataMap.get(column1).getResultData())) {
            int yzNum = Integer.parseInt(fieldsItemDataMap.get(column1).getResultData());
            // A passed noise factor comes off the count only if 567 is also among this item's ids.
            // Example: yzNum 3, ids "64,567,12", passed "567" and base 5 give (3-1) × -5 = -10.
            if (factors.contains(567L) && passRiskFactorIdStr.contains("567")) {
                yzNum -= 1;
            }
            total = total.add(new BigDecimal(-yzNum).multiply(new BigDecimal(base)));
        }
        return total;

    }


    /**
     * Only check-date fields of the two item codes are reformatted; every other value is returned
     * as stored.
     */
    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        if (itemcodeId == null) return resultData;
        switch (itemcodeId.toString()) {
            case "10801":
                // Parses the stored date string and formats it as year, month and day with Chinese
                // unit characters.
                if (filedName.contains("checkDate") && StringUtils.isNotBlank(resultData)) {
                    Date date = DateUtils.parseDate(resultData);
                    return DateUtils.format(date, "yyyy年MM月dd日");
                }
            // 10801 falls through into this case when its own test fails; this test then fails the
            // same way and control reaches default, so the value is returned unchanged.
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
