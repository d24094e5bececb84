/*
 * Holds nine risk-resolve counts as one immutable value, built either from a single
 * RegionRiskNumInfoVo or as the field-by-field total of a list of them. Both factories fill the
 * components in the same order: the two single-resolve counts first, then the multiple-resolve
 * counts 2 through 8.
 */
package cn.belrilia.modules.health.vo.riskResolve;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.ToLongFunction;

public record RiskCount(
    long singleResolvePxNum, long singleResolveTjNum,
    long multipleResolve2Num, long multipleResolve3Num, long multipleResolve4Num,
    long multipleResolve5Num, long multipleResolve6Num, long multipleResolve7Num,
    long multipleResolve8Num
) {
    /**
     * Copies each getter into the matching component in declaration order.
     */
    public static RiskCount from(RegionRiskNumInfoVo r) {
        return new RiskCount(
            r.getSingleResolvePxNum(), r.getSingleResolveTjNum(),
            r.getMultipleResolve2Num(), r.getMultipleResolve3Num(), r.getMultipleResolve4Num(),
            r.getMultipleResolve5Num(), r.getMultipleResolve6Num(), r.getMultipleResolve7Num(),
            r.getMultipleResolve8Num());
    }

    /**
     * An empty list yields all zeros; with two regions whose px counts are 3 and null, the px
     * total is 3.
     */
    public static RiskCount sum(List<RegionRiskNumInfoVo> riskList) {
        // Sums one field over the list, counting null values as 0
        ToLongFunction<Function<RegionRiskNumInfoVo, Long>> sum = f ->
            riskList.stream().mapToLong(r -> Optional.ofNullable(f.apply(r)).orElse(0L)).sum();
        // Each component streams the whole list once, so building the result makes nine passes.
        return new RiskCount(
            sum.applyAsLong(RegionRiskNumInfoVo::getSingleResolvePxNum),
            sum.applyAsLong(RegionRiskNumInfoVo::getSingleResolveTjNum),
            sum.applyAsLong(RegionRiskNumInfoVo::getMultipleResolve2Num),
            sum.applyAsLong(RegionRiskNumInfoVo::getMultipleResolve3Num),
            sum.applyAsLong(RegionRiskNumInfoVo::getMultipleResolve4Num),
            sum.applyAsLong(RegionRiskNumInfoVo::getMultipleResolve5Num),
            sum.applyAsLong(RegionRiskNumInfoVo::getMultipleResolve6Num),
            sum.applyAsLong(RegionRiskNumInfoVo::getMultipleResolve7Num),
            sum.applyAsLong(RegionRiskNumInfoVo::getMultipleResolve8Num)
        );
    }
}
