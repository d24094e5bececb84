package cn.belrilia.modules.health.service.work.impl.reform;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.number.SysConvertTool;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeHelpCompanyVo;
import cn.belrilia.modules.health.vo.riskResolve.RegionHistoryPunishInfo;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskCalculator;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * This is exposed over Dubbo and runs with read-write transactions.
 */
@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformItemBasicService {

    @Autowired
    private RedisClient redisClient;


    //老版算法：自由裁量权只按解决企业数计算
    private static void setMultipleFieldValueByResolveComNum_Old(RegionRiskNumInfoVo r, Long resolveComNum) {
        r.setResolveComNum(resolveComNum);

        // The order of this array fixes the weights below: s[0] declare, s[1] tj, s[2] detection,
        // s[3] train, s[4] threeTime, s[5] protection, s[6] warningSigns, s[7] archives.
        // Reordering it silently moves every weight. Each getter is unboxed, so none of the counts
        // may be null.
        int[] s = new int[]{r.getDeclare(), r.getTj(), r.getDetection(), r.getTrain(), r.getThreeTime(), r.getProtection(), r.getWarningSigns(), r.getArchives()};
        // This is every count times 10. With every count at 1 it gives 80.
        BigDecimal mostPenalize = Convert.toBigDecimal(Arrays.stream(s).sum() * 10);
        // Archives (s[7]) is left out of the single-pass figure, and train is weighted 0.5, so the
        // sum is a double. With every count at 1 this gives 10+5+5+5+5+5+0.5 = 35.5.
        BigDecimal lessRisk = Convert.toBigDecimal(s[4] * 10 + s[1] * 5 + s[6] * 5 + s[2] * 5 + s[5] * 5 + s[0] * 5 + s[3] * 0.5);
        // With every count at 1 this gives 50+10+20+20+20+10+10+2 = 142. Archives count only here.
        BigDecimal mostRisk = Convert.toBigDecimal(s[4] * 50 + s[1] * 10 + s[6] * 20 + s[2] * 20 + s[5] * 20 + s[0] * 10 + s[7] * 10 + s[3] * 2);

        r.setLessImpunityDecreaseCost(BigDecimal.ZERO); //单次
        r.setMostImpunityDecreaseCost(mostPenalize);   //多次
        r.setLessRiskSolveDecreaseCost(lessRisk); //单次
        r.setMostRiskSolveDecreaseCost(mostRisk);   //多次

        r.setLessDecreasePunishmentCost(lessRisk.divide(RiskCalculator.TEN_THOUSAND, 2, RoundingMode.HALF_UP)); //单次
        // The multi-pass total adds the penalty waiver to the resolved risk before dividing. With
        // every count at 1 that is 142+80 = 222 before the division.
        r.setMostDecreasePunishmentCost(mostRisk.add(mostPenalize).divide(RiskCalculator.TEN_THOUSAND, 2, RoundingMode.HALF_UP));   //多次

        //自由裁量权
        r.setLessFreePunishAmount(Convert.toBigDecimal(resolveComNum).multiply(RiskCalculator.LESS_FREE_RATE).setScale(2, RoundingMode.HALF_UP)); //单次
        // Hutool returns null for a null number, so resolveComNum must be non-null before the
        // multiply.
        r.setMostFreePunishAmount(Convert.toBigDecimal(resolveComNum).multiply(RiskCalculator.MOST_FREE_RATE).setScale(2, RoundingMode.HALF_UP));   //多次
        r.setFreePunishAmount(Convert.toBigDecimal(resolveComNum).multiply(RiskCalculator.MID_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * This does the same as the old rule for every cost field. It also stores the single and
     * multiple resolution counts and replaces the mid-rate free punish amount with the
     * coefficient-weighted total.
     */
    private static void setMultipleFieldValueByResolveComNum(RegionRiskNumInfoVo r, Long resolveComNum,
                                                             // 新逻辑 - 单次
                                                             Long singleResolvePxNum,
                                                             Long singleResolveTjNum,
                                                             // 新逻辑 - 多次
                                                             Long multipleResolve2Num,
                                                             Long multipleResolve3Num,
                                                             Long multipleResolve4Num,
                                                             Long multipleResolve5Num,
                                                             Long multipleResolve6Num,
                                                             Long multipleResolve7Num,
                                                             Long multipleResolve8Num) {
        r.setResolveComNum(resolveComNum);

        // 新逻辑 - 单次
        r.setSingleResolvePxNum(singleResolvePxNum);
        r.setSingleResolveTjNum(singleResolveTjNum);

        // 新逻辑 - 多次
        r.setMultipleResolve2Num(multipleResolve2Num);
        r.setMultipleResolve3Num(multipleResolve3Num);
        r.setMultipleResolve4Num(multipleResolve4Num);
        r.setMultipleResolve5Num(multipleResolve5Num);
        r.setMultipleResolve6Num(multipleResolve6Num);
        r.setMultipleResolve7Num(multipleResolve7Num);
        r.setMultipleResolve8Num(multipleResolve8Num);

        //修正老版算法字段值
        int[] s = new int[]{r.getDeclare(), r.getTj(), r.getDetection(), r.getTrain(), r.getThreeTime(), r.getProtection(), r.getWarningSigns(), r.getArchives()};
        BigDecimal mostPenalize = Convert.toBigDecimal(Arrays.stream(s).sum() * 10);
        BigDecimal lessRisk = Convert.toBigDecimal(s[4] * 10 + s[1] * 5 + s[6] * 5 + s[2] * 5 + s[5] * 5 + s[0] * 5 + s[3] * 0.5);
        BigDecimal mostRisk = Convert.toBigDecimal(s[4] * 50 + s[1] * 10 + s[6] * 20 + s[2] * 20 + s[5] * 20 + s[0] * 10 + s[7] * 10 + s[3] * 2);

        //未完成问题处罚免除：发现问题数量*10
        r.setLessImpunityDecreaseCost(BigDecimal.ZERO); //单次
        r.setMostImpunityDecreaseCost(mostPenalize);   //多次
        //已完成问题风险解决
        r.setLessRiskSolveDecreaseCost(lessRisk); //单次
        r.setMostRiskSolveDecreaseCost(mostRisk);   //多次

        //总计减免处罚成本（万元）
        r.setLessDecreasePunishmentCost(lessRisk.divide(RiskCalculator.TEN_THOUSAND, 2, RoundingMode.HALF_UP)); //单次
        r.setMostDecreasePunishmentCost(mostRisk.add(mostPenalize).divide(RiskCalculator.TEN_THOUSAND, 2, RoundingMode.HALF_UP));   //多次

        //自由裁量权
        r.setLessFreePunishAmount(Convert.toBigDecimal(resolveComNum).multiply(RiskCalculator.LESS_FREE_RATE).setScale(2, RoundingMode.HALF_UP)); //单次
        r.setMostFreePunishAmount(Convert.toBigDecimal(resolveComNum).multiply(RiskCalculator.MOST_FREE_RATE).setScale(2, RoundingMode.HALF_UP));   //多次

        //总自由裁量权：按单次、多次解决的企业数分别乘以各自系数后求和
        BigDecimal freePunishAmount = Convert.toBigDecimal(singleResolvePxNum).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_1)
                .add(Convert.toBigDecimal(singleResolveTjNum).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_2))
                .add(Convert.toBigDecimal(multipleResolve2Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_2))
                .add(Convert.toBigDecimal(multipleResolve3Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_3))
                .add(Convert.toBigDecimal(multipleResolve4Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_4))
                .add(Convert.toBigDecimal(multipleResolve5Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_5))
                .add(Convert.toBigDecimal(multipleResolve6Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_6))
                .add(Convert.toBigDecimal(multipleResolve7Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_7))
                .add(Convert.toBigDecimal(multipleResolve8Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_8))
                .setScale(4, RoundingMode.HALF_UP);
        r.setFreePunishAmount(freePunishAmount);   //多次
    }

    /**
     * This builds one row per distinct region id, in first-seen order with list01 first. Only the
     * first row per id in each list is used, and each id is found by a linear scan. A region that
     * is in only one list is copied with every property. A region in both lists gets only the name
     * and the summed risk counts, and every other field keeps its default.
     */
    public List<RegionRiskNumInfoVo> mergeRiskTotalLists(
            List<RegionRiskNumInfoVo> riskList01,
            List<RegionRiskNumInfoVo> riskList02) {

        return Stream.concat(riskList01.stream(), riskList02.stream())
                .map(RegionRiskNumInfoVo::getRegionId)
                .distinct()
                .map(regionId -> {
                    RegionRiskNumInfoVo r1 = riskList01.stream()
                            .filter(r -> Objects.equals(r.getRegionId(), regionId))
                            .findFirst()
                            .orElse(null);

                    RegionRiskNumInfoVo r2 = riskList02.stream()
                            .filter(r -> Objects.equals(r.getRegionId(), regionId))
                            .findFirst()
                            .orElse(null);

                    RegionRiskNumInfoVo r3 = new RegionRiskNumInfoVo();
                    r3.setRegionId(regionId);
                    if (r1 == null) {//以r2的数据为主
                        // This holds because every id came from one of the two lists. If r1 is
                        // missing, r2 must be present.
                        assert r2 != null;
                        BeanUtils.copyProperties(r2, r3);
                    } else if (r2 == null) {//以r1的数据为主
                        BeanUtils.copyProperties(r1, r3);
                    } else {//正常的两个地区合并
                        //地区名称以r1的为主
                        r3.setRegionName(r1.getRegionName());
                        // Each sum unboxes both sides, so a null count in either row throws.
                        r3.setDeclare(r1.getDeclare() + r2.getDeclare());
                        r3.setTj(r1.getTj() + r2.getTj());
                        r3.setDetection(r1.getDetection() + r2.getDetection());
                        r3.setTrain(r1.getTrain() + r2.getTrain());
                        r3.setThreeTime(r1.getThreeTime() + r2.getThreeTime());
                        r3.setProtection(r1.getProtection() + r2.getProtection());
                        r3.setWarningSigns(r1.getWarningSigns() + r2.getWarningSigns());
                        r3.setArchives(r1.getArchives() + r2.getArchives());
                        //超标数量
                        r3.setDetectExceedStand(r1.getDetectExceedStand() + r2.getDetectExceedStand());
                        r3.setTjYszyb(r1.getTjYszyb() + r2.getTjYszyb());
                        r3.setTjZyjjz(r1.getTjZyjjz() + r2.getTjZyjjz());
                        r3.setDoseMonitor(r1.getDoseMonitor() + r2.getDoseMonitor());
                    }
                    return r3;
                }).collect(Collectors.toList());
    }

    /**
     * This works like mergeRiskTotalLists but carries only the resolved company counts and region
     * name. Risk counts are not merged here.
     */
    public List<RegionRiskNumInfoVo> mergeResolveComNumLists(
            List<RegionRiskNumInfoVo> riskList01,
            List<RegionRiskNumInfoVo> riskList02) {

        return Stream.concat(riskList01.stream(), riskList02.stream())
                .map(RegionRiskNumInfoVo::getRegionId)
                .distinct()
                .map(regionId -> {
                    RegionRiskNumInfoVo r1 = riskList01.stream()
                            .filter(r -> Objects.equals(r.getRegionId(), regionId))
                            .findFirst()
                            .orElse(null);

                    RegionRiskNumInfoVo r2 = riskList02.stream()
                            .filter(r -> Objects.equals(r.getRegionId(), regionId))
                            .findFirst()
                            .orElse(null);

                    RegionRiskNumInfoVo r3 = new RegionRiskNumInfoVo();
                    r3.setRegionId(regionId);
                    if (r1 == null) {//以r2的数据为主
                        assert r2 != null;
                        r3.setRegionName(r2.getRegionName());
                        r3.setResolveComNum(r2.getResolveComNum());

                        // 新逻辑 - 单次
                        r3.setSingleResolvePxNum(r2.getSingleResolvePxNum());
                        r3.setSingleResolveTjNum(r2.getSingleResolveTjNum());

                        // 新逻辑 - 多次
                        r3.setMultipleResolve2Num(r2.getMultipleResolve2Num());
                        r3.setMultipleResolve3Num(r2.getMultipleResolve3Num());
                        r3.setMultipleResolve4Num(r2.getMultipleResolve4Num());
                        r3.setMultipleResolve5Num(r2.getMultipleResolve5Num());
                        r3.setMultipleResolve6Num(r2.getMultipleResolve6Num());
                        r3.setMultipleResolve7Num(r2.getMultipleResolve7Num());
                        r3.setMultipleResolve8Num(r2.getMultipleResolve8Num());
                    } else if (r2 == null) {//以r1的数据为主
                        r3.setRegionName(r1.getRegionName());
                        r3.setResolveComNum(r1.getResolveComNum());

                        // 新逻辑 - 单次
                        r3.setSingleResolvePxNum(r1.getSingleResolvePxNum());
                        r3.setSingleResolveTjNum(r1.getSingleResolveTjNum());

                        // 新逻辑 - 多次
                        r3.setMultipleResolve2Num(r1.getMultipleResolve2Num());
                        r3.setMultipleResolve3Num(r1.getMultipleResolve3Num());
                        r3.setMultipleResolve4Num(r1.getMultipleResolve4Num());
                        r3.setMultipleResolve5Num(r1.getMultipleResolve5Num());
                        r3.setMultipleResolve6Num(r1.getMultipleResolve6Num());
                        r3.setMultipleResolve7Num(r1.getMultipleResolve7Num());
                        r3.setMultipleResolve8Num(r1.getMultipleResolve8Num());
                    } else {//正常的两个地区合并
                        //地区名称以r1的为主
                        r3.setRegionName(r1.getRegionName());
                        // The Long sums unbox, so every resolve count must be non-null when a
                        // region is in both lists.
                        r3.setResolveComNum(r1.getResolveComNum() + r2.getResolveComNum());

                        // 新逻辑 - 单次
                        r3.setSingleResolvePxNum(r1.getSingleResolvePxNum() + r2.getSingleResolvePxNum());
                        r3.setSingleResolveTjNum(r1.getSingleResolveTjNum() + r2.getSingleResolveTjNum());

                        // 新逻辑 - 多次
                        r3.setMultipleResolve2Num(r1.getMultipleResolve2Num() + r2.getMultipleResolve2Num());
                        r3.setMultipleResolve3Num(r1.getMultipleResolve3Num() + r2.getMultipleResolve3Num());
                        r3.setMultipleResolve4Num(r1.getMultipleResolve4Num() + r2.getMultipleResolve4Num());
                        r3.setMultipleResolve5Num(r1.getMultipleResolve5Num() + r2.getMultipleResolve5Num());
                        r3.setMultipleResolve6Num(r1.getMultipleResolve6Num() + r2.getMultipleResolve6Num());
                        r3.setMultipleResolve7Num(r1.getMultipleResolve7Num() + r2.getMultipleResolve7Num());
                        r3.setMultipleResolve8Num(r1.getMultipleResolve8Num() + r2.getMultipleResolve8Num());
                    }
                    return r3;
                }).collect(Collectors.toList());
    }


    /**
     * yearParams is a comma list. Blank entries and exact duplicate strings are dropped, and every
     * remaining entry must convert to an integer or the year comparison below throws. Only 2024
     * and 202501 get fixed figures; any other year comes back with only its year set.
     */
    public List<RegionHistoryPunishInfo> getHistoryPunishInfo(RegionHistoryPunishInfo param) {
        String yearParams = param.getYearParams();
        Long regionId = param.getAreaId();

        // A blank parameter returns an empty list, not one entry per year.
        if (StrUtil.isBlank(yearParams)) return Collections.emptyList();
        List<Integer> yearList = Arrays.stream(yearParams.split(","))
                .filter(s -> !StrUtil.isBlank(s)).distinct().map(Convert::toInt)
                .collect(Collectors.toList());
        List<RegionHistoryPunishInfo> historyList = new ArrayList<>();
        for (Integer year : yearList) {
            RiskResolveResSearch searchParam = new RiskResolveResSearch()
                    .setAreaId(regionId)
                    .setRegionIdList(CollUtil.toList(regionId))
                    .setPage(1).setLimit(10);

            RegionHistoryPunishInfo history = new RegionHistoryPunishInfo().setYear(year);
            //历史数据使用固定值
            if (year == 2024) {
                history.setClosingDate("2024-12-31").setFreePunishAmount("6.00 亿元");
            }
            // The key 202501 is matched literally, not as a calendar year.
            if (year == 202501) {
                history.setClosingDate("2025-06-30").setFreePunishAmount("2.37 亿元");
            }
            historyList.add(history);
        }
        return historyList;
    }

    /**
     * A null year means the current year plus the previous half year. Any other year is counted on
     * its own.
     */
    private String calcFreePunishAmount(RiskResolveResSearch searchParam) {
        int currentYear = LocalDate.now().getYear();
        Integer year = searchParam.getYear();
        Long regionId = searchParam.getAreaId();
        Byte regionLevel = searchParam.getAreaLevel();
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
        Boolean isExistRadioactivity = searchParam.getIsExistRadioactivity();
        Boolean isCurrent = searchParam.getIsCurrent();

        // This changes the caller's search object before the key is built and before the counts
        // are queried.
        searchParam.setRegionIdList(CollUtil.toList(regionId));
        Date startDate = searchParam.getStartDate();
        Date endDate = searchParam.getEndDate();

        // A cache hit needs the same arguments in the same order, with a null year replaced by the
        // current year and a null importance flag by 0. Changing any part of this key stops reuse
        // of cached entries.
        String helpCacheKey = String.format("%s:%s", "HomeIndexControllerV3223:getHelpCompanyInfo",
                generateCacheKey(
                        year == null ? currentYear : year,
                        regionId,
                        regionLevel,
                        isCurrent,
                        isFcImportanceCompany == null ? 0 : isFcImportanceCompany,
                        isExistRadioactivity,
                        startDate == null ? null : DateUtil.format(startDate, "yyyyMMdd"),
                        endDate == null ? null : DateUtil.format(endDate, "yyyyMMdd")
                )
        );
        // The cached value must be a HomeHelpCompanyVo. This method only reads the cache and never
        // writes it.
        if (redisClient.hasKey(helpCacheKey)) {
            //如果有缓存先直接使用缓存
            HomeHelpCompanyVo helpVo = (HomeHelpCompanyVo) redisClient.get(helpCacheKey);
            return helpVo.getFreePunishAmount();
        }
        Long num;
        if (year == null) {
            num = getCurrentAndPreHalfResolveNum(searchParam, currentYear);
        } else {
            num = getCustomYearResolveNum(searchParam, year);
        }
        // This uses the mid rate on the plain resolved company count, as the old rule does, not
        // the per-pattern coefficients. The amount is rounded to 2 places before the unit
        // conversion.
        return SysConvertTool.convertUnit(
                Convert.toBigDecimal(num).multiply(RiskCalculator.MID_FREE_RATE).setScale(2, RoundingMode.HALF_UP)
        );
    }
}
