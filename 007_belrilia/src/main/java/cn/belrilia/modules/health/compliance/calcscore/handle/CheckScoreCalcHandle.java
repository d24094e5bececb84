/*
 * Builds and scores the item-07 compliance data for a batch of companies. loadRefData joins three
 * sources for each company: its valid risk-grade record (occType 0 or 2), its production start
 * date, and its type 2, 3 and 4 risk-exposure evaluations since January 1 three years back. It
 * emits one row per field, each with item code 10701. The lose score is worked out once, inside
 * loadRefData, by getCalcLoseScore and saved as the loseScore row, and calcLoseScore later only
 * parses that row back. promiseDataClash flags a missing occType row, and template turns any date
 * field whose name contains Time into a Chinese-style date for display.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.hutool.core.lang.Pair;
import cn.hutool.core.map.MapUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.db.common.entity.BaseEntity;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
 * 检测评价记录的计算处理器
 *
 */
@Service
@Slf4j
@RequiredArgsConstructor
public class CheckScoreCalcHandle implements ScoreCalcHandle {

    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;

    @Autowired
    private ICompanyGradeV3RecService companyGradeV3RecService;

    /**
     * Supplies each company's production start time; only companies with a non-null value end up
     * in productionTimeMap, and a duplicate id keeps its first value.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideService companyProvideService;

    @Override
    public String support() {
        return "07";
    }

    @Override
    public BigDecimal itemTotalScore() {
        // Full marks for the item; the full-loss result of getCalcLoseScore is -12, matching this
        // total.
        return new BigDecimal("12");
    }

    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        List<ComplianceCompanyItemdata> result = new ArrayList<>();
        // No companies means no queries at all, and an empty mutable list is returned.
        if (CollectionUtils.isEmpty(cids)) {
            return result;
        }

        // 加载企业评级集合
        Example example = new Example(CompanyGradeV3Rec.class);
        // Only valid grade records with occType 0 or 2 are loaded, so a company with any other
        // grade gets no rows at all, not even evaluation rows.
        example.createCriteria()
                .andIn("occType", Arrays.asList(0, 2))
                .andIn("cid", cids)
                .andEqualTo("isValid", true);
        List<CompanyGradeV3Rec> companyGradeV3Recs = this.companyGradeV3RecService.getListByExample(example);
        if (CollectionUtils.isEmpty(companyGradeV3Recs)) {
            // When no company has a matching grade record, the result is an immutable empty list,
            // unlike the mutable one above.
            return Collections.emptyList();
        }

        // 获取企业的建厂时间集合
        Map<Long, Date> productionTimeMap = this.companyProvideService.getCompanyBaseInfoList(cids, MapUtil.<String, Object>of("getProductionTime", "")).stream().
                filter(item -> item != null && item.getProductionTime() != null).
                collect(Collectors.toMap(CompanyBaseInfoModel::getId, CompanyBaseInfoModel::getProductionTime, (k1, k2) -> k1));

        // 加载过去三年所有的日常评估记录
        EvQueryParam param = new EvQueryParam()
                .setCidList(cids)
                .setCheckTypeList(Arrays.asList(2L, 3L, 4L)) // 定期检测、现状评价、控制效果评价
                .setStartTime(LocalDateTime.now().withDayOfYear(1).toLocalDate().atStartOfDay().minusYears(3))
                .setIsIgnore(true);
        // Evaluations are fetched from January 1 three calendar years back: on 2025-06-10 the
        // start is 2022-01-01 00:00. Records lacking a check date or type are dropped, so later
        // code calls getCheckType without a null check. Sorting newest check date first, with ties
        // broken by newest update date, before grouping keeps each company's list in that order,
        // so findFirst below yields the latest evaluation.
        Map<Long, List<RiskExposeEvaluate>> riskMap = this.riskExposeEvaluateService.getListByParam(param, null).stream()
                .filter(item -> item != null && item.getCheckDate() != null && item.getCheckType() != null)
                .sorted(Comparator.comparing(RiskExposeEvaluate::getCheckDate, Comparator.reverseOrder())
                        .thenComparing(BaseEntity::getUpdateDate, Comparator.reverseOrder()))
                .collect(Collectors.groupingBy(RiskExposeEvaluate::getCid));

        // 加工数据
        for (CompanyGradeV3Rec gradeV3Rec : companyGradeV3Recs) {
            // A company with several qualifying grade records gets a full set of rows for each
            // one.
            Long cid = gradeV3Rec.getCid();

            // 归类风险类型
            // 0-重大风险;1-要求提供材料;2-一般风险;3-安全;4-暂停
            String occType = gradeV3Rec.getOccType().toString();
            // Codes 0 and 2 become the labels that getCalcLoseScore tests; any other code is kept
            // as its raw text.
            if ("0".equals(occType)) {
                occType = "严重";
            } else if ("2".equals(occType)) {
                occType = "一般";
            }
            // Every row shares item code 10701 and differs only by field name, which is how
            // calcLoseScore and promiseDataClash look rows up.
            result.add(new ComplianceCompanyItemdata().setCid(cid).setResultData(occType).setFieldName("occType").setItemcodeId(10701L));

            // A company without evaluations gets an empty list, so the evaluation fields below
            // come from a new empty RiskExposeEvaluate and the lose score becomes -12.
            List<RiskExposeEvaluate> allList = Optional.ofNullable(riskMap.get(cid)).orElse(new ArrayList<>());

            // 最后一次评估
            RiskExposeEvaluate allRiskEvaluate = allList.stream().filter(Objects::nonNull).findFirst().orElse(new RiskExposeEvaluate());
            // allList is already newest-first, so its first element is the most recent evaluation
            // of any of the three types.
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("allTime").setItemcodeId(10701L).setResultData(allRiskEvaluate.getCheckDateStr()));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("allOrgName").setItemcodeId(10701L).setResultData(allRiskEvaluate.getOrgName()));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("allCheckId").setItemcodeId(10701L).setResultData(String.valueOf(allRiskEvaluate.getCheckPlanId())));

            String checkTypeStr = "";
            // checkTypeStr stays empty when no evaluation exists or its type is not 2, 3 or 4.
            if (allRiskEvaluate.getCheckType() != null) {
                long checkType = allRiskEvaluate.getCheckType();
                if (checkType == 2L) checkTypeStr = "定期检测";
                if (checkType == 3L) checkTypeStr = "现状评价";
                if (checkType == 4L) checkTypeStr = "控制效果评价";
            }
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("allCheckType").setItemcodeId(10701L).setResultData(checkTypeStr));


            // 定期检测
            RiskExposeEvaluate dqRiskEvaluate = allList.stream().filter(item -> item != null && item.getCheckType().equals(2L)).findFirst().orElse(new RiskExposeEvaluate());
            // Latest regular-testing (type 2) evaluation, found by the first match in the
            // newest-first list; records with a null type were already filtered out of riskMap.
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("dqTime").setItemcodeId(10701L).setResultData(dqRiskEvaluate.getCheckDateStr()));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("dqOrgName").setItemcodeId(10701L).setResultData(dqRiskEvaluate.getOrgName()));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("dqCheckId").setItemcodeId(10701L).setResultData(String.valueOf(dqRiskEvaluate.getCheckPlanId())));

            // 现状评价
            RiskExposeEvaluate xzRiskEvaluate = allList.stream().filter(item -> item != null && item.getCheckType().equals(3L)).findFirst().orElse(new RiskExposeEvaluate());
            // Latest current-status (type 3) evaluation, found the same way as the type 2 one.
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("xzTime").setItemcodeId(10701L).setResultData(xzRiskEvaluate.getCheckDateStr()));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("xzOrgName").setItemcodeId(10701L).setResultData(xzRiskEvaluate.getOrgName()));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("xzCheckId").setItemcodeId(10701L).setResultData(String.valueOf(xzRiskEvaluate.getCheckPlanId())));

            // 获取建厂时间
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("jgTime").setItemcodeId(10701L).setResultData(DateUtils.formatDate(productionTimeMap.get(cid))));

            // 获取本题失分点数据
            BigDecimal loseScore = getCalcLoseScore(occType, productionTimeMap.get(cid), allList);
            // The score is stored as text so that calcLoseScore can rebuild it later; for example,
            // -5 is saved as "-5".
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("loseScore").setItemcodeId(10701L).setResultData(String.valueOf(loseScore)));
        }

        return result;
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // Only item 10701 is scored here; an empty map or any other item code loses nothing.
        if (CollectionUtils.isEmpty(fieldsItemDataMap) || itemcodeId != 10701L) {
            return BigDecimal.ZERO;
        }

        if (fieldsItemDataMap.get("loseScore") == null || StringUtils.isBlank(fieldsItemDataMap.get("loseScore").getResultData())) {
            return BigDecimal.ZERO;
        }

        // Returns the value getCalcLoseScore saved during loadRefData, so the score reflects the
        // data as it was at load time.
        return new BigDecimal(fieldsItemDataMap.get("loseScore").getResultData());
    }


    /**
     * Lose score for one company: -12 with no evaluations at all, and 0 for the 一般 grade. For the
     * 严重 grade it is -12 without any type 2 or 3 evaluation, 0 when the timeline rules below are
     * met, and otherwise -5. Any other grade label also yields -5.
     */
    private BigDecimal getCalcLoseScore(String occType, Date productionTime, List<RiskExposeEvaluate> allList) {
        // 当前年份
        int currYear = DateUtils.getYear(new Date());
        // An empty list gives the full -12 loss even for the 一般 grade, because it is checked
        // before the grade.
        if (CollectionUtils.isEmpty(allList)) {
            return new BigDecimal("-12");
        }
        // 风险等级归类为“一般”
        if ("一般".equals(occType)) {
            return BigDecimal.ZERO;
        }
        // 风险等级归类为“严重”
        else if ("严重".equals(occType)) {
            // Only regular testing and current-status evaluations count toward the 严重 rules;
            // control-effect evaluations (type 4) are ignored here.
            List<RiskExposeEvaluate> risk23List = allList.stream().filter(item -> item != null && Arrays.asList(2L, 3L).contains(item.getCheckType())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(risk23List)) {
                return new BigDecimal("-12");
            }

            // 建厂时间非空，不超过3年
            if (productionTime != null && DateUtils.addYear(productionTime, 3).getTime() >= new Date().getTime()) {
                // 建厂时间为当前时间的前3年
                if (DateUtils.getYear(productionTime) == currYear - 3) {
                    // 判定条件：
                    // 1.从建厂时间起，是否存在 实际评估时间为当前时间前三年的数据
                    // 2.从建厂时间起，是否存在 实际评估时间为当前时间前两年的数据
                    // 3.从建厂时间起，是否存在 实际评估时间为当前时间前一年的数据
                    // 4.是否存在 现状评估或定期检测（最后一次执行时间距当前时间）1年内的
                    if (risk23List.stream().anyMatch(item -> item != null && DateUtil.getDate(item.getCheckDate()).getTime() >= productionTime.getTime()
                            && DateUtils.getYear(DateUtil.getDate(item.getCheckDate())) == currYear - 3)
                            && risk23List.stream().anyMatch(item -> item != null && DateUtil.getDate(item.getCheckDate()).getTime() >= productionTime.getTime()
                            && DateUtils.getYear(DateUtil.getDate(item.getCheckDate())) == currYear - 2)
                            && risk23List.stream().anyMatch(item -> item != null && DateUtil.getDate(item.getCheckDate()).getTime() >= productionTime.getTime()
                            && DateUtils.getYear(DateUtil.getDate(item.getCheckDate())) == currYear - 1)
                            && risk23List.stream().anyMatch(item -> item != null && item.getCheckDate().plusYears(1).compareTo(LocalDateTime.now().toLocalDate().atStartOfDay()) >= 0)
                    ) {
                        // Worked case: now is 2025-06-10 and the company was founded on
                        // 2022-09-01. Its founding date plus 3 years (2025-09-01) is not before
                        // now, and the founding year equals 2025 - 3. It escapes the loss only
                        // with type 2 or 3 checks on or after founding in each of 2022, 2023 and
                        // 2024, plus one check dated 2024-06-10 or later.
                        return BigDecimal.ZERO;
                    }
                }
                // 建厂时间为当前时间的前2年
                else if (DateUtils.getYear(productionTime) == currYear - 2) {
                    // 判定条件：
                    // 1.从建厂时间起，是否存在 实际评估时间为当前时间前两年的数据
                    // 2.从建厂时间起，是否存在 实际评估时间为当前时间前一年的数据
                    // 3.是否存在 现状评估或定期检测（最后一次执行时间距当前时间）1年内的数据
                    if (risk23List.stream().anyMatch(item -> item != null && DateUtil.getDate(item.getCheckDate()).getTime() >= productionTime.getTime()
                            && DateUtils.getYear(DateUtil.getDate(item.getCheckDate())) == currYear - 2)
                            && risk23List.stream().anyMatch(item -> item != null && DateUtil.getDate(item.getCheckDate()).getTime() >= productionTime.getTime()
                            && DateUtils.getYear(DateUtil.getDate(item.getCheckDate())) == currYear - 1)
                            && risk23List.stream().anyMatch(item -> item != null && item.getCheckDate().plusYears(1).compareTo(LocalDateTime.now().toLocalDate().atStartOfDay()) >= 0)
                    ) {
                        // Founded two calendar years back: it needs checks on or after founding in
                        // each of those two years, plus one check within the last year.
                        return BigDecimal.ZERO;
                    }
                }
                // 建厂时间为当前时间的前1年
                else if (DateUtils.getYear(productionTime) == currYear - 1) {
                    // 判定条件：
                    // 1.从建厂时间起，是否存在 实际评估数据
                    // 2.是否存在 现状评估或定期检测（最后一次执行时间距当前时间）1年内的数据
                    if (risk23List.stream().anyMatch(item -> item != null && DateUtil.getDate(item.getCheckDate()).getTime() >= productionTime.getTime())
                            && risk23List.stream().anyMatch(item -> item != null && item.getCheckDate().plusYears(1).compareTo(LocalDateTime.now().toLocalDate().atStartOfDay()) >= 0)
                    ) {
                        // Founded last calendar year: any check on or after founding plus one
                        // within the last year suffices, and a single recent check after founding
                        // meets both.
                        return BigDecimal.ZERO;
                    }
                }
                // 建厂时间为当前时间的今年
                else if (DateUtils.getYear(productionTime) >= currYear) {
                    // 判定条件：
                    // 1.从建厂时间起，是否存在 实际评估数据
                    if (risk23List.stream().anyMatch(item -> item != null && DateUtil.getDate(item.getCheckDate()).getTime() >= productionTime.getTime())) {
                        // Founded this year or later: one check on or after the founding time is
                        // enough, with no recency test.
                        return BigDecimal.ZERO;
                    }
                }
            }
            // 未填写建厂时间或超过3年
            else {
                // 判定条件：
                // 1.当前时间前三年是否都有实际评估时间（定期检测、现状评价均算）
                // 2.是否存在现状评价
                // 3.是否存在（最后一次执行时间距当前时间）1年内的评估
                if (risk23List.stream().anyMatch(item -> item != null && DateUtils.getYear(DateUtil.getDate(item.getCheckDate())) == currYear - 3)
                        && risk23List.stream().anyMatch(item -> item != null && DateUtils.getYear(DateUtil.getDate(item.getCheckDate())) == currYear - 2)
                        && risk23List.stream().anyMatch(item -> item != null && DateUtils.getYear(DateUtil.getDate(item.getCheckDate())) == currYear - 1)
                        && risk23List.stream().anyMatch(item -> item != null && Objects.equals(3L, item.getCheckType()))
                        && risk23List.stream().anyMatch(item -> item != null && item.getCheckDate().plusYears(1).compareTo(LocalDateTime.now().toLocalDate().atStartOfDay()) >= 0)
                ) {
                    // With no founding date, or a founding date over three years ago, it needs a
                    // type 2 or 3 check in each of the three previous calendar years, at least one
                    // type 3 check, and one check within the last year. In 2025 that means checks
                    // in 2022, 2023 and 2024, and 2022 is the first year riskMap loads.
                    return BigDecimal.ZERO;
                }
            }
        }
        // Reached when a 严重 company misses its rules or the grade label is neither 一般 nor 严重,
        // giving a partial loss of 5 of the 12 points.
        return new BigDecimal("-5");
    }

    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // Only item 10701 is checked; a null or different code never reports a clash.
        if (itemcodeId == null || itemcodeId != 10701L) {
            return new Pair<>(false, null);
        }

        if (fieldsItemDataMap.get("occType") == null) {
            // A clash is reported, naming occType, when that row is absent from the field map.
            return new Pair<>(true, "occType");
        }

        return new Pair<>(false, null);
    }

    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        if (itemcodeId == null) {
            return resultData;
        }
        switch (itemcodeId.toString()) {
            case "10701": {
                // Matches allTime, dqTime, xzTime and jgTime; blank values are returned unchanged.
                if (filedName.contains("Time") && StringUtils.isNotBlank(resultData)) {
                    Date date = DateUtils.parseDate(resultData);
                    // For example, a stored value that parses to 2024-03-05 is shown as
                    // 2024年03月05日.
                    return DateUtils.format(date, "yyyy年MM月dd日");
                }
                break;
            }
            default:
                break;
        }
        return resultData;
    }
}
