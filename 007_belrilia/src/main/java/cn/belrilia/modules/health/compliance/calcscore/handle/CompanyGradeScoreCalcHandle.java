/*
 * Scores item 01 from each company's most recent risk-exposure evaluation. loadRefData stores that
 * evaluation's risk level as one riskLevel row per company with item code 10101, and calcLoseScore
 * turns the level into a loss out of 5 points. template renders the level as I级, II级, III级 or 未评估.
 * Unlike the item-07 handler, the loss is computed at scoring time from the stored level rather
 * than saved in advance.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyItemdataService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 自评题01：综合风险等级
 */

@Service
public class CompanyGradeScoreCalcHandle implements ScoreCalcHandle {

    @Autowired
    ICompanyGradeV3RecService gradeV3Service;

    @DubboReference
    ISelfInspectionRiskAssessmentReportInfoService reportInfoService;

    @Autowired
    IComplianceCompanyItemdataService itemdataService;

    @Override
    public String support() {
        return "01";
    }

    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal("5");
    }

    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        // Records missing a cid or a level are skipped, and when several records share a cid the
        // first one's risk level is kept.
        List<RiskExposeEvaluate> lastRiskExposeEvaluate = reportInfoService.listLastRiskExposeEvaluate(cids);
        Map<Long, Integer> cidRiskLevelMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(lastRiskExposeEvaluate)) {
            cidRiskLevelMap = lastRiskExposeEvaluate.stream().filter(f -> f.getCid() != null && f.getRiskLevel() != null).collect(Collectors.toMap(RiskExposeEvaluate::getCid, RiskExposeEvaluate::getRiskLevel, (v1, v2) -> v1));
        }
        List<ComplianceCompanyItemdata> result = new ArrayList<>();

        // Every requested company gets exactly one row, even without an evaluation, in which case
        // the level is an empty string.
        for (Long cid : cids) {
            ComplianceCompanyItemdata itemdata = new ComplianceCompanyItemdata();
            itemdata.setCid(cid);
            //查询上次评估结果
            String gradeLevel = cidRiskLevelMap.get(cid) == null ? "" : cidRiskLevelMap.get(cid).toString();


            itemdata.setResultData(gradeLevel);
            itemdata.setFieldName("riskLevel");
            itemdata.setItemcodeId(10101L);
            result.add(itemdata);
        }
        return result;
    }

    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        if (MapUtils.isEmpty(fieldsItemDataMap)) {
            // With no field data the whole 5 points are lost.
            return this.itemTotalScore().negate();
        }
        //refData 1：I级；2：II级；3：III级
        String refData = Optional.ofNullable(fieldsItemDataMap.get("riskLevel")).map(ComplianceCompanyItemdata::getResultData).orElse("");
        // Level 3 loses 3 points, level 2 loses 2, and level 1 loses nothing.
        if (Objects.equals(itemcodeId, 10101L)) {
            if (Objects.equals(refData, "3")) {
                return new BigDecimal("-3");
            } else if (Objects.equals(refData, "2")) {
                return new BigDecimal("-2");
            } else if (Objects.equals(refData, "1")) {
                return new BigDecimal("0");
            }
        }
        // An empty or unknown level, or any item code other than 10101, falls through to the full
        // -5 loss.
        return this.itemTotalScore().negate();
    }

    @Override
    public String template(Long itemcodeId, String filedName, String resultData) {
        // Only the riskLevel field of item 10101 is translated; the empty string that loadRefData
        // writes for companies without an evaluation becomes 未评估.
        if (itemcodeId.longValue() == 10101L && "riskLevel".equals(filedName)) {
            switch (resultData) {
                case "1":
                    return "I级";
                case "2":
                    return "II级";
                case "3":
                    return "III级";
                case "":
                    return "未评估";
                default:
                    return resultData;
            }
        }
        return resultData;
    }
}
