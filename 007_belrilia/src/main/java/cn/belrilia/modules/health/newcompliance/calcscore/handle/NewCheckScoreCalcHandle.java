/*
 * Builds the per-company evidence and point deduction for the inspection-and-testing compliance
 * item: category "07", sub-item 10701, out of 10 points. loadRefData joins three sources: valid
 * risk-grade records, each company's production start time from the company service, and check
 * records of types 2, 3 and 4 from roughly the last few calendar years. For each grade record it
 * emits a batch of field rows, one of which is a loseScore string computed by getCalcLoseScore.
 * calcLoseScore later parses that string back, promiseDataClash flags a missing occType row, and
 * template reformats the date fields for display. The deduction rules depend on each company's
 * check list being sorted newest first.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.hutool.core.lang.Pair;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.NumberUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.db.common.entity.BaseEntity;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
 * 检测检验
 */
@Slf4j
@Service
public class NewCheckScoreCalcHandle implements NewScoreCalcHandle {

    /**
     * Remote source of the check records (types 2, 3 and 4) that supply the report fields and
     * drive the deduction.
     */
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;

    /**
     * Source of risk-grade records; a company with no valid grade record gets no rows at all.
     */
    @Autowired
    private ICompanyGradeV3RecService companyGradeV3RecService;

    /**
     * Remote company service, pinned to version 1.0.0, used only to read each company's production
     * start time.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideService companyProvideService;

    @Override
    public String support() {
        return "07";
    }

    /**
     * Full mark for the item; getCalcLoseScore only returns deductions from 0 down to -10, so a
     * deduction never exceeds this total.
     */
    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal(10);
    }

    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        // Empty cids return this fresh mutable list; a missing grade record below returns an
        // immutable empty list instead.
        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(cids)) {
            return result;
        }
        //风险等级表
        Example example = new Example(CompanyGradeV3Rec.class);
        // Only grade types 0 and 2 are read, and these are the only codes the loop below maps to
        // labels.
        example.createCriteria().andIn("occType", Arrays.asList(0, 2))
                .andIn("cid", cids)
                .andEqualTo("isValid", true);
        List<CompanyGradeV3Rec> companyGradeV3Recs = companyGradeV3RecService.getListByExample(example);
        if (CollectionUtils.isEmpty(companyGradeV3Recs)) {
            return Collections.emptyList();
        }
        //用人单位生产规模 - 开业时间
        Map<Long, Date> productionTimeMap = companyProvideService
                .getCompanyBaseInfoList(cids, MapUtil.<String, Object>of("getProductionTime", ""))
                .stream()
                .filter(Objects::nonNull)
                .collect(HashMap<Long, Date>::new, (m, v) -> {
                    // When the service returns several records for one id, the first one wins; a
                    // null time is still stored, so it claims the key and later lookups simply
                    // yield null.
                    if (!m.containsKey(v.getId())) {
                        m.put(v.getId(), v.getProductionTime());
                    }
                }, HashMap::putAll);

        // Start time is midnight on January 1, three years back: in year Y it is January 1 of Y-3,
        // so four calendar years are fetched. getCalcLoseScore only counts Y-2 onward, so Y-3
        // records can appear only in the all, dq and xz fields.
        EvQueryParam param = new EvQueryParam()
                .setCidList(cids)
                .setCheckTypeList(Arrays.asList(2L, 3L, 4L))
                .setStartTime(LocalDateTime.now().withDayOfYear(1).toLocalDate().atStartOfDay().minusYears(3))
                .setIsIgnore(true);
        // Null dates and types are dropped so the comparator and the later equals calls on
        // checkType cannot fail. Sorting before grouping leaves each company's list newest
        // checkDate first, with ties broken by the latest updateDate, because groupingBy appends
        // in encounter order; every findFirst below relies on this order.
        Map<Long, List<RiskExposeEvaluate>> riskMap = riskExposeEvaluateService.getListByParam(param, null)
                .stream()
                .filter(item -> item != null && item.getCheckDate() != null && item.getCheckType() != null)
                .sorted(Comparator
                        .comparing(RiskExposeEvaluate::getCheckDate, Comparator.reverseOrder())
                        .thenComparing(BaseEntity::getUpdateDate, Comparator.reverseOrder()))
                .collect(Collectors.groupingBy(RiskExposeEvaluate::getCid));

        // A batch is emitted per grade record, so a company with two valid grade records gets two
        // full batches.
        for (CompanyGradeV3Rec gradeV3Rec : companyGradeV3Recs) {
            Long cid = gradeV3Rec.getCid();
            // The label string, not the numeric code, is what getCalcLoseScore compares, so these
            // labels must stay in step with that method.
            String occType = gradeV3Rec.getOccType().toString();
            if ("0".equals(occType)) {
                occType = "严重";
            } else if ("2".equals(occType)) {
                occType = "一般";
            }

            // Every row shares item code 10701; rows are told apart only by fieldName, which
            // calcLoseScore, promiseDataClash and template look up.
            result.add(new NewComplianceCompanyItemdata()
                    .setCid(cid)
                    .setResultData(occType)
                    .setFieldName("occType")
                    .setItemcodeId(10701L)
            );
            //企业最新的评价时间、所属机构、检测报告ID
            List<RiskExposeEvaluate> allList = Optional.ofNullable(riskMap.get(cid)).orElse(new ArrayList<>());
            // Takes the newest record of any type. With no records an empty RiskExposeEvaluate is
            // used, so the all fields carry whatever its getters give for an empty object.
            RiskExposeEvaluate allRiskEvaluate = allList.stream().filter(Objects::nonNull).findFirst().orElse(new RiskExposeEvaluate());
            result.add(new NewComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("allTime")
                    .setItemcodeId(10701L)
                    .setResultData(allRiskEvaluate.getCheckDateStr()));
            result.add(new NewComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("allOrgName")
                    .setItemcodeId(10701L)
                    .setResultData(allRiskEvaluate.getOrgName()));
            result.add(new NewComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("allCheckId")
                    .setItemcodeId(10701L)
                    .setResultData(String.valueOf(allRiskEvaluate.getCheckPlanId())));
            //类型
            String checkTypeStr = "";
            // Type 4 is named only here; unlike types 2 and 3, it has no fields of its own.
            if (allRiskEvaluate.getCheckType() != null) {
                long checkType = allRiskEvaluate.getCheckType();
                if(checkType == 2){
                    checkTypeStr = "定期检测";
                }
                if(checkType == 3){
                    checkTypeStr = "现状评价";
                }
                if(checkType == 4){
                    checkTypeStr = "控制效果评价";
                }
            }
            result.add(new NewComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("allCheckType")
                    .setItemcodeId(10701L)
                    .setResultData(checkTypeStr));
            //企业最新的定期检测时间、所属机构、检测报告ID
            RiskExposeEvaluate dqRiskEvaluate = allList.stream().filter(item -> item != null && item.getCheckType().equals(2L)).findFirst().orElse(new RiskExposeEvaluate());
            // The dq rows come from the newest type 2 record, found by the filter on the statement
            // above, or from an empty object if there is none.
            result.add(new NewComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("dqTime")
                    .setItemcodeId(10701L)
                    .setResultData(dqRiskEvaluate.getCheckDateStr()));
            result.add(new NewComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("dqOrgName")
                    .setItemcodeId(10701L)
                    .setResultData(dqRiskEvaluate.getOrgName()));
            result.add(new NewComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("dqCheckId")
                    .setItemcodeId(10701L)
                    .setResultData(String.valueOf(dqRiskEvaluate.getCheckPlanId())));

            //企业最新的现状评价时间、所属机构、检测报告ID
            RiskExposeEvaluate xzRiskEvaluate = allList.stream().filter(item -> item != null && item.getCheckType().equals(3L)).findFirst().orElse(new RiskExposeEvaluate());
            // The xz rows come the same way from the newest type 3 record.
            result.add(new NewComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("xzTime")
                    .setItemcodeId(10701L)
                    .setResultData(xzRiskEvaluate.getCheckDateStr()));
            result.add(new NewComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("xzOrgName")
                    .setItemcodeId(10701L)
                    .setResultData(xzRiskEvaluate.getOrgName()));
            result.add(new NewComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("xzCheckId")
                    .setItemcodeId(10701L)
                    .setResultData(String.valueOf(xzRiskEvaluate.getCheckPlanId())));

            //开业时间
            result.add(new NewComplianceCompanyItemdata()
                    .setCid(cid)
                    .setFieldName("jgTime")
                    .setItemcodeId(10701L)
                    .setResultData(DateUtils.formatDate(productionTimeMap.get(cid))));
            //扣分情况
            BigDecimal loseScore = getCalcLoseScore(occType, productionTimeMap.get(cid), allList);
            // Stored as the BigDecimal's string, for example "-5", which calcLoseScore parses back
            // into a number.
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("loseScore").setItemcodeId(10701L).setResultData(String.valueOf(loseScore)));
        }

        return result;
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // With no field rows there is nothing to deduct, so the result is zero.
        if (CollectionUtils.isEmpty(fieldsItemDataMap)) {
            return BigDecimal.ZERO;
        }

        if (itemcodeId == 10701L) {
            // A missing or blank loseScore row counts as no deduction rather than an error.
            if (fieldsItemDataMap.get("loseScore") == null || StringUtils.isBlank(fieldsItemDataMap.get("loseScore").getResultData())) {
                return BigDecimal.ZERO;
            }
            // Non-numeric text also yields zero; a numeric string such as "-3" becomes BigDecimal
            // -3.
            if(NumberUtil.isNumber(fieldsItemDataMap.get("loseScore").getResultData())){
                return new BigDecimal(fieldsItemDataMap.get("loseScore").getResultData());
            }else {
                return BigDecimal.ZERO;
            }
        }

        // Item codes other than 10701 never carry a deduction in this handler.
        return BigDecimal.ZERO;
    }

    /** 获取扣分项 */
    private BigDecimal getCalcLoseScore(String occType, Date productionTime, List<RiskExposeEvaluate> riskExposeEvaluateList) {
        //今年
        int currYear = DateUtils.getYear(new Date());

        // This check runs before the occType check, so even a 一般 company with no check record in
        // the fetched window loses the full 10 points.
        if (CollectionUtils.isEmpty(riskExposeEvaluateList)) {
            return new BigDecimal(-10);
        }
        //如果是一般企业，该条目满分10分
        if ("一般".equals(occType)) {
            // A 一般 company with at least one check record keeps full marks.
            return BigDecimal.ZERO;
        }
        //严重企业
        if ("严重".equals(occType)) {
            //取近三年的检测报告列表
            List<RiskExposeEvaluate> partList = riskExposeEvaluateList.stream().filter(item -> item != null && item.getCheckDate().getYear() >= currYear-2).collect(Collectors.toList());
            // Only checks dated in calendar year Y-2 or later count. If a company has only Y-3
            // records, the list is empty here and it loses 10.
            if (CollectionUtils.isEmpty(partList)) {
                return new BigDecimal(-10);
            }

            LocalDate currentDate = LocalDate.now();
            // These dates stay null without a production time; the branch below tests
            // productionTime first, so they are never read when null.
            LocalDate oneYearLater = null;
            LocalDate twoYearsLater = null;
            LocalDate threeYearsLater = null;

            if(productionTime != null){
                LocalDate productionDate = DateUtil.getFromDate2(productionTime);
                // 用人单位投入生产一年后的日期
                oneYearLater = productionDate.plusYears(1);
                // 用人单位投入生产两年后的日期
                twoYearsLater = productionDate.plusYears(2);
                // 用人单位投入生产三年后的日期
                threeYearsLater = productionDate.plusYears(3);
            }

            // 用人单位投入生产未满三年
            if(productionTime != null && currentDate.isBefore(threeYearsLater)){
                // Let P be the production start date. Before P+1y the deduction is 0. Between P+1y
                // and P+2y it is 0 with a report in the current calendar year and -10 without.
                // Between P+2y and P+3y the third-year rules below apply.
                if(currentDate.isBefore(twoYearsLater)){
                    // 投入生产未满一年，不扣分
                    if(currentDate.isBefore(oneYearLater)){
                        return BigDecimal.ZERO;
                    }
                    // 投入生产第二年：本年度有检测报告的不扣分
                    if(partList.stream().anyMatch(item -> item != null && item.getCheckDate().getYear() == currYear)){
                        return BigDecimal.ZERO;
                    }
                    return new BigDecimal(-10);
                }
                // 投入生产第三年：上一年度有报告且仍在一年有效期内的不扣分
                if(partList.stream().anyMatch(item -> item != null && item.getCheckDate().getYear() == currYear - 1)){
                    // Validity means checkDate plus one year is on or after today's midnight. A
                    // check dated any time on a given day last year still counts through that same
                    // day this year. This test looks at any record in partList, not only last
                    // year's.
                    if(partList.stream().anyMatch(item -> item != null && item.getCheckDate().plusYears(1).compareTo(LocalDateTime.now().toLocalDate().atStartOfDay()) >= 0)){
                        return BigDecimal.ZERO;
                    }
                    return new BigDecimal(-5);
                }
                // In the third year, with no report last year but one this year, the deduction is
                // -5; with neither it is -10.
                if(partList.stream().anyMatch(item -> item != null && item.getCheckDate().getYear() == currYear)){
                    return new BigDecimal(-5);
                }
                return new BigDecimal(-10);
            }

            // 无投入生产时间或投入生产已满三年
            //A1、近三年有现状评价，且近三年每年都有检测报告
            boolean isA1 = partList.stream().anyMatch(item -> item != null && item.getCheckType() == 3L)  //有现状评价
                    && (int) partList.stream().filter(Objects::nonNull).map(item -> item.getCheckDate().getYear()).distinct().count() >= 3;    //近三年每年都有报告
            // The tiers are tested in order and the first match wins. A type 3 record (labelled
            // 现状评价 above) and three distinct report years, which within Y-2..Y means a report in
            // every year, gives no deduction.
            if(isA1){
                return BigDecimal.ZERO;
            }

            //A2、近三年有现状评价，前两年均有报告且有一年内的报告（不扣分）
            boolean isA2 = partList.stream().anyMatch(item -> item != null && item.getCheckType() == 3L)  //有现状评价
                    && partList.stream().anyMatch(item -> item != null && item.getCheckDate().getYear() == currYear - 2)    //前年有报告
                    && partList.stream().anyMatch(item -> item != null && item.getCheckDate().getYear() == currYear - 1)    //去年有报告
                    && partList.stream().anyMatch(item -> item != null && item.getCheckDate().plusYears(1).compareTo(LocalDateTime.now().toLocalDate().atStartOfDay()) >= 0);
            // A2: a type 3 record, reports in both Y-2 and Y-1, and any report still within one
            // year give no deduction.
            if(isA2){
                return BigDecimal.ZERO;
            }

            //B1、近三年无现状评价，近三年每年都有检测报告
            boolean isB1 = partList.stream().noneMatch(item -> item != null && item.getCheckType() == 3L) //无现状评价
                    && (int) partList.stream().filter(Objects::nonNull).map(item -> item.getCheckDate().getYear()).distinct().count() >= 3;  //三个年度都有检测
            if(isB1){
                // B1: reports in all three years but no type 3 record cost 2 points.
                return new BigDecimal(-2);
            }
            //B3、前两年均有检测报告，且有一年内的报告
            boolean isB3 = partList.stream().anyMatch(item -> item != null && item.getCheckDate().getYear() == currYear - 2) //有最近两年的检测报告
                    && partList.stream().anyMatch(item -> item != null && item.getCheckDate().getYear() == currYear - 1)
                    && partList.stream().anyMatch(item -> item != null && item.getCheckDate().plusYears(1).compareTo(LocalDateTime.now().toLocalDate().atStartOfDay()) >= 0);
            // B3 has the same conditions as A2 minus the type 3 test. Since A2 already caught
            // companies with a type 3 record, in practice it applies only to companies without
            // one, for -2.
            if(isB3){
                return new BigDecimal(-2);
            }

            //C1、近三年有现状评价，检测报告覆盖两个年度
            boolean isC1 = partList.stream().anyMatch(item -> item != null && item.getCheckType() == 3L) //有现状评价
                    && (int) partList.stream().filter(Objects::nonNull).map(item -> item.getCheckDate().getYear()).distinct().count() == 2;  //两个年度有检测
            // C1: a type 3 record with reports in exactly two calendar years costs 3 points.
            if(isC1){
                return new BigDecimal(-3);
            }
            //C2、去年有现状评价，且仍在一年有效期内
            boolean isC2 = partList.stream().anyMatch(item -> item != null && item.getCheckType() == 3L && item.getCheckDate().getYear() == currYear - 1) //去年有现状评价
                    && partList.stream().anyMatch(item -> item != null && item.getCheckType() == 3L && item.getCheckDate().getYear() == currYear - 1 && item.getCheckDate().plusYears(1).compareTo(LocalDateTime.now().toLocalDate().atStartOfDay()) >= 0);
            // A company reaching C2 with a type 3 record must have reports in a single year,
            // because three years and two years were handled above. So C2 fires only when that
            // year is Y-1 and a type 3 record from then is still within one year.
            if(isC2){
                return new BigDecimal(-3);
            }
            //D1、近三年无现状评价，检测报告覆盖两个年度
            boolean isD1 = partList.stream().noneMatch(item -> item != null && item.getCheckType() == 3L)   //无现状评价
                    && (int) partList.stream().filter(Objects::nonNull).map(item -> item.getCheckDate().getYear()).distinct().count() == 2;   //两个年度有检测
            // D1: no type 3 record and reports in exactly two years cost 4 points.
            if(isD1){
                return new BigDecimal(-4);
            }
            //D2、近三年无现状评价，前年无报告，去年有报告且有一年内的报告
            boolean isD2 = partList.stream().noneMatch(item -> item != null && item.getCheckType() == 3L)   //无现状评价
                    && partList.stream().noneMatch(item -> item != null && item.getCheckDate().getYear() == currYear - 2)
                    && partList.stream().anyMatch(item -> item != null  && item.getCheckDate().getYear() == currYear - 1)
                    && partList.stream().anyMatch(item -> item != null && item.getCheckDate().plusYears(1).compareTo(LocalDateTime.now().toLocalDate().atStartOfDay()) >= 0);
            // Without a type 3 record and with neither two nor three years, reports cover one
            // year. So D2 fires only when that year is Y-1 and a report is still within one year,
            // for -4.
            if(isD2){
                return new BigDecimal(-4);
            }
            //E、近三年有现状评价，检测报告仅覆盖一个年度
            boolean isE = partList.stream().anyMatch(item -> item != null && item.getCheckType() == 3L) //有现状评价
                    && (int) partList.stream().filter(Objects::nonNull).map(item -> item.getCheckDate().getYear()).distinct().count() == 1;   //仅一个年度有检测
            // E: single-year coverage with a type 3 record, not already caught by C2, costs 5
            // points.
            if(isE){
                return new BigDecimal(-5);
            }
            //F、检测报告仅覆盖一个年度
            boolean isF = (int) partList.stream().filter(Objects::nonNull).map(item -> item.getCheckDate().getYear()).distinct().count() == 1;
            // F: single-year coverage without a type 3 record, not already caught by D2, costs 6
            // points.
            if(isF){
                return new BigDecimal(-6);
            }else {
                return new BigDecimal(-10);
            }
        }
        // An occType other than the two labels loses the full 10 points.
        return new BigDecimal(-10);
    }

    @Override
    public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // For item 10701, a missing occType row returns true together with the name of the missing
        // field; other item codes never report a clash.
        if (itemcodeId != null && itemcodeId == 10701L) {
            if (fieldsItemDataMap.get("occType") == null) {
                return new Pair<>(true, "occType");
            }
            return new Pair<>(false, null);
        }
        return new Pair<>(false, null);
    }

    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        if (itemcodeId == null) {
            return resultData;
        }
        // Only item 10701 has display formatting; every other code returns the stored text as is.
        switch (itemcodeId.toString()) {
            case "10701" : {
                // The name check matches allTime, dqTime, xzTime and jgTime. Each non-blank value
                // is parsed and rewritten in the yyyy年MM月dd日 pattern, while blank values pass
                // through unchanged.
                if (filedName.contains("Time") && StringUtils.isNotBlank(resultData)) {
                    Date date = DateUtils.parseDate(resultData);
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
