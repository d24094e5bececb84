/*
 * Turns counts of resolved risks into one money figure by multiplying each count by its fixed
 * BigDecimal coefficient, summing the products and rounding the total to four decimal places. A
 * single region record or a list of records is first reduced to a RiskCount, so both public entry
 * points share one private calculation. The class also holds shared date formatters and helpers
 * that read the current year and month from the clock. It keeps no mutable state.
 */
package cn.belrilia.modules.health.vo.riskResolve;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.format.FastDateFormat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * Each coefficient is a factor times a value already divided by 10000, for example 0.5*0.3 =
 * 0.5*3000/10000 = 0.15, so results come out in units of ten thousand.
 */
public class RiskCalculator {
    // 少罚金额
    public static final BigDecimal LESS_FREE_RATE = Convert.toBigDecimal(0.34).multiply(Convert.toBigDecimal(0.5));
    // 免罚金额
    public static final BigDecimal MOST_FREE_RATE = Convert.toBigDecimal(0.34).multiply(Convert.toBigDecimal(5));
    // 中间金额（2.25）
    public static final BigDecimal MID_FREE_RATE = Convert.toBigDecimal(0.34).multiply(Convert.toBigDecimal(2.25));
    // 万为单位
    public static final BigDecimal TEN_THOUSAND = Convert.toBigDecimal(10000);
    // =0.5*3000/10000
    public static final BigDecimal SINGLE_RISK_COEFFICIENT_1 = Convert.toBigDecimal(0.5).multiply(Convert.toBigDecimal(0.3));
    // =5*3100/10000
    public static final BigDecimal SINGLE_RISK_COEFFICIENT_2 = Convert.toBigDecimal(5).multiply(Convert.toBigDecimal(0.31));
    // =5.5*3200/10000
    public static final BigDecimal MULTIPLE_RISK_COEFFICIENT_2 = Convert.toBigDecimal(5.5).multiply(Convert.toBigDecimal(0.32));
    // =5.5*3300/10000
    public static final BigDecimal MULTIPLE_RISK_COEFFICIENT_3 = Convert.toBigDecimal(5.5).multiply(Convert.toBigDecimal(0.33));
    // =5.5*3400/10000
    public static final BigDecimal MULTIPLE_RISK_COEFFICIENT_4 = Convert.toBigDecimal(5.5).multiply(Convert.toBigDecimal(0.34));
    // =5.5*3500/10000
    public static final BigDecimal MULTIPLE_RISK_COEFFICIENT_5 = Convert.toBigDecimal(5.5).multiply(Convert.toBigDecimal(0.35));
    // =5.5*3600/10000
    public static final BigDecimal MULTIPLE_RISK_COEFFICIENT_6 = Convert.toBigDecimal(5.5).multiply(Convert.toBigDecimal(0.36));
    // =5.5*3700/10000
    public static final BigDecimal MULTIPLE_RISK_COEFFICIENT_7 = Convert.toBigDecimal(5.5).multiply(Convert.toBigDecimal(0.37));
    // =5.5*3800/10000
    public static final BigDecimal MULTIPLE_RISK_COEFFICIENT_8 = Convert.toBigDecimal(5.5).multiply(Convert.toBigDecimal(0.38));
    public static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");
    /**
     * Used by currentYearMonth to give six digits with no separator: the four-digit year, then the
     * two-digit month.
     */
    public static final DateTimeFormatter YYYY_MM = DateTimeFormatter.ofPattern("yyyyMM");
    public static final DateTimeFormatter YYYY_MM_DD = DateTimeFormatter.ofPattern("yyyyMMdd");
    /**
     * These values are read from today's date at each call, so they follow the calendar while the
     * program runs.
     */
    public static String currentYearMonth() { return LocalDate.now().format(YYYY_MM); }
    /**
     * Reads the system default clock and time zone. currentYear and currentMonth each call this
     * afresh, so two calls made across a month change can disagree.
     */
    public static YearMonth yearMonth() { return YearMonth.now(); }
    public static int currentYear() { return yearMonth().getYear(); }
    public static int currentMonth() { return yearMonth().getMonthValue(); }

    public static BigDecimal calculateEconomicForSingle(RegionRiskNumInfoVo r) {
        return calculate(RiskCount.from(r));
    }

    /**
     * Category counts are totalled across all records before the single calculate call, so
     * rounding happens once on the grand total rather than once per region.
     */
    public static BigDecimal calculateEconomicForList(List<RegionRiskNumInfoVo> riskList) {
        return calculate(RiskCount.sum(riskList));
    }

    private static BigDecimal calculate(RiskCount cnt) {
        // Worked example: 2 single Px, 1 single Tj and 1 multiple-2 give 2*0.15 + 1*1.55 + 1*1.76
        // = 3.61, returned as 3.6100. setScale runs only after every term is added, so the
        // intermediate sums keep full precision. Zero counts add zero, so all-zero input returns
        // 0.0000.
        return toBigDecimalSafe(cnt.singleResolvePxNum())
                .multiply(SINGLE_RISK_COEFFICIENT_1)
                .add(toBigDecimalSafe(cnt.singleResolveTjNum()).multiply(SINGLE_RISK_COEFFICIENT_2))

                .add(toBigDecimalSafe(cnt.multipleResolve2Num())
                        .multiply(MULTIPLE_RISK_COEFFICIENT_2))
                .add(toBigDecimalSafe(cnt.multipleResolve3Num())
                        .multiply(MULTIPLE_RISK_COEFFICIENT_3))
                .add(toBigDecimalSafe(cnt.multipleResolve4Num())
                        .multiply(MULTIPLE_RISK_COEFFICIENT_4))
                .add(toBigDecimalSafe(cnt.multipleResolve5Num())
                        .multiply(MULTIPLE_RISK_COEFFICIENT_5))
                .add(toBigDecimalSafe(cnt.multipleResolve6Num())
                        .multiply(MULTIPLE_RISK_COEFFICIENT_6))
                .add(toBigDecimalSafe(cnt.multipleResolve7Num())
                        .multiply(MULTIPLE_RISK_COEFFICIENT_7))
                .add(toBigDecimalSafe(cnt.multipleResolve8Num())
                        .multiply(MULTIPLE_RISK_COEFFICIENT_8))
                .setScale(4, RoundingMode.HALF_UP);
    }

    // 辅助方法：安全转换long到BigDecimal
    private static BigDecimal toBigDecimalSafe(long value) {
        // The result has scale 0, so each product's scale comes from its coefficient alone.
        return BigDecimal.valueOf(value); // 无精度丢失
    }
}
