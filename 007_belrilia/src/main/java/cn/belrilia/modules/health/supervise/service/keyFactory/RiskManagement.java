/*
 * Computes a management capacity score from three rates for an organ level, 2 for city or 3 for
 * county. Each rate is scored against a threshold looked up in the static scoreRules table by
 * level and rule key. The three scores are summed, capped at 5 for county, and rounded to two
 * decimals. Any other level has no rules and scores 0 on every item. Fields are set only in the
 * constructor.
 */
package cn.belrilia.modules.health.supervise.service.keyFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class RiskManagement {
    private int level;  // 机关级别：2 = 市级，3 = 县级
    private double riskResolutionRate;
    private double detectionOverrunRate;
    private double physicalExamAbnormalRate;

    // 静态规则映射，区分市级和县级
    private static final Map<Integer, Map<String, Double>> scoreRules;

    static {
        scoreRules = new HashMap<>();

        // 市级评分标准（level = 2）
        Map<String, Double> municipalRules = new HashMap<>();
        municipalRules.put("riskResolution", 80.0);  // 80% 得 1 分
        municipalRules.put("detectionOverrun", 100.0);  // 100% 得 0.5 分
        municipalRules.put("physicalExamAbnormal", 100.0);  // 100% 得 0.5 分
        scoreRules.put(2, municipalRules);

        // 县级评分标准（level = 3）
        Map<String, Double> countyRules = new HashMap<>();
        countyRules.put("riskResolution", 60.0);  // 不低于 60% 得 1 分
        countyRules.put("detectionOverrun", 100.0);  // 100% 得 1 分
        countyRules.put("physicalExamAbnormal", 100.0);  // 100% 得 1 分
        scoreRules.put(3, countyRules);
    }

    // 构造函数
    public RiskManagement(int level, double riskResolutionRate, double detectionOverrunRate, double physicalExamAbnormalRate) {
        this.level = level;
        this.riskResolutionRate = riskResolutionRate;
        this.detectionOverrunRate = detectionOverrunRate;
        this.physicalExamAbnormalRate = physicalExamAbnormalRate;
    }

    // 获取风险消除率得分
    public double getRiskResolutionScore() {
        return calculateScore("riskResolution");
    }

    // 获取检测超标得分
    public double getDetectionOverrunScore() {
        return calculateScore("detectionOverrun");
    }

    // 获取体检异常得分
    public double getPhysicalExamAbnormalScore() {
        return calculateScore("physicalExamAbnormal");
    }

    // 计算治理能力总分
    public double calculateResolutionCapacity() {
        // City example: rates 85, 100 and 100 give 1 + 0.5 + 0.5 = 2.0. County example: rates 70,
        // 100 and 99 give 2.0 + 1 + 0 = 3.0.
        double totalScore = getRiskResolutionScore() + getDetectionOverrunScore() + getPhysicalExamAbnormalScore();
        // 县级得分最多不能超过 5 分
        if (level == 3 && totalScore > 5) {
            totalScore = 5;
        }
        // 使用 BigDecimal 输出到两位小数
        return new BigDecimal(totalScore).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    // 计算各项得分
    private double calculateScore(String type) {
        // An unknown level returns 0 before any threshold is read. The three keys passed in exist
        // for both levels, so the unboxing below never meets a null.
        Map<String, Double> rules = scoreRules.get(level);
        if (rules == null) return 0.0;

        double threshold = rules.get(type);

        // The key picks both the threshold and the formula; a key outside these three throws
        // IllegalArgumentException.
        switch (type) {
            case "riskResolution":
                return calculateRiskResolutionScore(threshold);
            case "detectionOverrun":
                return calculateDetectionOverrunScore(threshold);
            case "physicalExamAbnormal":
                return calculatePhysicalExamAbnormalScore(threshold);
            default:
                throw new IllegalArgumentException("Invalid type");
        }
    }

    // 风险消除率得分计算
    private double calculateRiskResolutionScore(double threshold) {
        // City scores 1 at or above 80 and 0 below. County scores 1 at 60, plus 0.1 per point
        // above it up to 80, then a flat 3 above 80: 70 gives 2.0, 80 gives 3.0, 85 gives 3 and 59
        // gives 0.
        if (level == 2) {
            return riskResolutionRate >= threshold ? 1 : 0;
        } else if (level == 3) {
            if (riskResolutionRate >= threshold && riskResolutionRate <= 80) {
                double value = 1 + (riskResolutionRate - threshold) * 0.1;
                // Rounding removes binary noise: 67 gives 1 + 7 * 0.1, which comes out as 1.7
                // rather than a long fraction.
                return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
            } else if (riskResolutionRate > 80) {
                return 3;
            } else {
                return 0;
            }
        }
        return 0;
    }

    // 检测超标得分计算
    private double calculateDetectionOverrunScore(double threshold) {
        // Uses exact double equality, so only a rate of exactly 100.0 scores and 99.99 gets 0.
        // City earns 0.5, county 1.
        if (this.detectionOverrunRate == threshold) {
            return this.level == 2 ? 0.5 : 1;
        } else {
            return 0;
        }
    }

    // 体检异常得分计算
    private double calculatePhysicalExamAbnormalScore(double threshold) {
        if (this.physicalExamAbnormalRate == threshold) {
            return this.level == 2 ? 0.5 : 1;
        } else {
            return 0;
        }
    }
}
