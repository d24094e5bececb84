package cn.belrilia.modules.health.service.work.impl.reform;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.number.SysConvertTool;
import cn.belrilia.modules.health.dao.work.reform.CompanyRiskCompletionMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskCalculator;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveResInfoVo;

import jakarta.annotation.Resource;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformItemBasicService {

    @Resource
    private CompanyRiskCompletionMapper riskCompleteMapper;

    @Autowired
    private RedisClient redisClient;

    /**
     * 计算免罚金额
     */
    @Override
    public Pair<Long, String> calcFreePunishAmount2(RiskResolveResSearch searchParam) {
        int currentYear = LocalDate.now().getYear();
        Integer year = searchParam.getYear();
        Long regionId = searchParam.getAreaId();
        Byte regionLevel = searchParam.getAreaLevel();
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
        Boolean isExistRadioactivity = searchParam.getIsExistRadioactivity();
        Boolean isCurrent = searchParam.getIsCurrent();
        // Narrows the region filter to the single requested region before any query reads it.
        searchParam.setRegionIdList(CollUtil.toList(regionId));
        Date startDate = searchParam.getStartDate();
        Date endDate = searchParam.getEndDate();
        // A null year is keyed as the current year and a null flag as 0; dates enter the key as
        // yyyyMMdd, so times within one day share an entry.
        String helpCacheKey = String.format(
                "%s:%s", "HomeIndexControllerV3223:getHelpCompanyInfo",
                generateCacheKey(year == null ? currentYear : year, regionId, regionLevel, isCurrent, isFcImportanceCompany == null ? 0 : isFcImportanceCompany, isExistRadioactivity,
                        startDate == null ? null : DateUtil.format(startDate, "yyyyMMdd"), endDate == null ? null : DateUtil.format(endDate, "yyyyMMdd")));
        if (redisClient.hasKey(helpCacheKey)) {

        }
        // A null year or 202501 gives the 202501 period plus the current period, each weighted by
        // risk type; any other year gives a flat count times MID_FREE_RATE.
        if (year == null || year == 202501) {
            // 1.202501期风险修复处置情况
            searchParam.setYear(202501);
            handleQueryDateRange(searchParam);
            List<RegionRiskNumInfoVo> riskTotalList1 = getRegionRiskInfoAllList(searchParam);

            long totalNum1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getResolveComNum).reduce(0L, Long::sum);
            // Null counts in a row are read as zero so one missing category does not void the sum.
            long singleResolvePxNum1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getSingleResolvePxNum).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long singleResolveTjNum1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getSingleResolveTjNum).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve2Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve2Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve3Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve3Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve4Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve4Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve5Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve5Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve6Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve6Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve7Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve7Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve8Num1 = riskTotalList1.stream().map(RegionRiskNumInfoVo::getMultipleResolve8Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            // Weighted sum of resolved counts per risk category, kept at 4 decimals HALF_UP and
            // cut to 2 only when formatted, e.g. 1.23456 becomes 1.2346 and then 1.23.
            BigDecimal amount1 = Convert.toBigDecimal(singleResolvePxNum1).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_1)
                    .add(Convert.toBigDecimal(singleResolveTjNum1).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_2))
                    .add(Convert.toBigDecimal(multipleResolve2Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_2))
                    .add(Convert.toBigDecimal(multipleResolve3Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_3))
                    .add(Convert.toBigDecimal(multipleResolve4Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_4))
                    .add(Convert.toBigDecimal(multipleResolve5Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_5))
                    .add(Convert.toBigDecimal(multipleResolve6Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_6))
                    .add(Convert.toBigDecimal(multipleResolve7Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_7))
                    .add(Convert.toBigDecimal(multipleResolve8Num1).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_8)).setScale(4, RoundingMode.HALF_UP);
            // Tests the original argument, not searchParam, so only an explicit 202501 returns
            // here; a null year falls through and adds the current figures.
            if (Objects.equals(year, 202501)) {
                return new Pair<>(totalNum1, SysConvertTool.convertUnit(amount1.setScale(2, RoundingMode.HALF_UP)));
            }
            // 2.当前风险修复处置情况
            searchParam.setYear(null);
            handleQueryDateRange(searchParam);
            List<RegionRiskNumInfoVo> riskTotalList2 = getRegionRiskInfoAllList(searchParam);
            long totalNum2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getResolveComNum).reduce(0L, Long::sum);
            long singleResolvePxNum2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getSingleResolvePxNum).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long singleResolveTjNum2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getSingleResolveTjNum).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve2Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve2Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve3Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve3Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve4Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve4Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve5Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve5Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve6Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve6Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve7Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve7Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            long multipleResolve8Num2 = riskTotalList2.stream().map(RegionRiskNumInfoVo::getMultipleResolve8Num).map(Optional::ofNullable).map(o -> o.orElse(0L)).reduce(0L, Long::sum);
            BigDecimal amount2 = Convert.toBigDecimal(singleResolvePxNum2).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_1)
                    .add(Convert.toBigDecimal(singleResolveTjNum2).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_2))
                    .add(Convert.toBigDecimal(multipleResolve2Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_2))
                    .add(Convert.toBigDecimal(multipleResolve3Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_3))
                    .add(Convert.toBigDecimal(multipleResolve4Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_4))
                    .add(Convert.toBigDecimal(multipleResolve5Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_5))
                    .add(Convert.toBigDecimal(multipleResolve6Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_6))
                    .add(Convert.toBigDecimal(multipleResolve7Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_7))
                    .add(Convert.toBigDecimal(multipleResolve8Num2).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_8)).setScale(4, RoundingMode.HALF_UP);
            long num = totalNum1 + totalNum2;
            // The two 4-decimal amounts are added before the single 2-decimal rounding, so the
            // result can differ from adding two already rounded halves.
            String amount = SysConvertTool.convertUnit(amount1.add(amount2).setScale(2, RoundingMode.HALF_UP));
            return new Pair<>(num, amount);
        } else {
            // 3.指定年份修复单位数
            long num = getCustomYearResolveNum(searchParam, year);
            String amount = SysConvertTool.convertUnit(Convert.toBigDecimal(num).multiply(RiskCalculator.MID_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
            return new Pair<>(num, amount);
        }
    }

    /**
     * Year 2024 is held as two periods, 202401 and 202402, whose counts are added; searchParam is
     * left holding the last period set.
     */
    private Long getCustomYearResolveNum(RiskResolveResSearch searchParam, Integer year) {
        Long num;
        if (year == 2024) {
            Long num01 = getRegionResolveComNumByCache(searchParam.setYear(202401));
            Long num02 = getRegionResolveComNumByCache(searchParam.setYear(202402));
            num = num01 + num02;
        } else {
            num = getRegionResolveComNumByCache(searchParam.setYear(year));
        }
        return num;
    }

    /**
     * 当前修复单位数与当年01期历史修复单位数之和
     */
    @Override
    public Long getCurrentAndPreHalfResolveNum(RiskResolveResSearch searchParam, int currentYear) {

        // Counted before the flag below is changed, so the current figure uses the caller's flag
        // as given.
        Long currNum = getRegionResolveComNumByCache(searchParam.setYear(null));

        // Builds the first-period code of the year, e.g. 2025 gives 202501.
        int historyYear = Convert.toInt(currentYear + "01");
        // For periods up to 202401 the flag value 1 has no history to count, so only the current
        // figure is returned.
        if (historyYear <= 202401 && Objects.equals(searchParam.getIsFcImportanceCompany(), 1)) {

            return currNum;
        } else {
            // Keeps the flag only when it is 1 and the period is after 202401; any other value is
            // cleared to null, and the change stays on the caller's object.
            searchParam.setIsFcImportanceCompany(historyYear > 202401 && Objects.equals(searchParam.getIsFcImportanceCompany(), 1) ? 1 : null);

            return currNum + getRegionResolveComNumByCache(searchParam.setYear(historyYear));
        }
    }

    /**
     * Copies by Java serialization; the list object and every element must be Serializable, else
     * the cast or clone fails.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> List<T> deepCopy(List<T> list) {
        return (List<T>) SerializationUtils.clone((Serializable) list);
    }

    @Override
    public Long getRegionResolveComNumByCache(RiskResolveResSearch searchParam) {
        Integer year = searchParam.getYear();
        Long regionId = searchParam.getAreaId();
        Byte regionLevel = searchParam.getAreaLevel();
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
        Boolean isExistRadioactivity = searchParam.getIsExistRadioactivity();
        Integer page = searchParam.getPage();
        Integer rows = searchParam.getLimit();
        Date startDate = searchParam.getStartDate();
        Date endDate = searchParam.getEndDate();
        // Queries without a year are never cached; a null count is returned as 0.
        if (year == null) {
            // 未指定年份时不走缓存
            Long resolveNum = getRegionResolveComNum(searchParam);
            return resolveNum == null ? 0L : resolveNum;
        } else {
            // This key adds a history segment, page and rows, and leaves out region level and
            // current status, so it never collides with the key in calcFreePunishAmount2.
            String cacheKey = String.format(
                    "%s:%s", "HomeIndexControllerV3223:getHelpCompanyInfo:history",
                    generateCacheKey(
                            year,
                            regionId,
                            isFcImportanceCompany == null ? 0 : isFcImportanceCompany,
                            isExistRadioactivity,
                            page, rows,
                            startDate == null ? null : DateUtil.format(startDate, "yyyyMMdd"),
                            endDate == null ? null : DateUtil.format(endDate, "yyyyMMdd")
                    )
            );
            if (redisClient.hasKey(cacheKey)) {
                return (Long) redisClient.get(cacheKey);
            }
            Long resolveNum = getRegionResolveComNum(searchParam);
            // Stores the raw result, null included, with an expiry of 7_200.
            redisClient.set(cacheKey, resolveNum, 7_200L);
            return resolveNum == null ? 0L : resolveNum;
        }
    }

    @Override
    public Long getRegionResolveComNum(RiskResolveResSearch searchParam) {
        Long regionId = searchParam.getAreaId();
        List<Long> regionIdList = searchParam.getRegionIdList();
        // An empty region list returns 0 without querying.
        if (CollUtil.isEmpty(regionIdList)) {
            return 0L;
        }
        Integer year = searchParam.getYear();
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
        // Periods up to 202401 with the flag at 1 always count 0.
        if ((year != null && year <= 202401) && Objects.equals(isFcImportanceCompany, 1)) {
            return 0L;
        }
        // Normalises the flag to 1 or null on the caller's object before the query reads it.
        searchParam.setIsFcImportanceCompany((year != null && year <= 202401) || !Objects.equals(isFcImportanceCompany, 1) ? null : 1);
        handleQueryDateRange(searchParam);
        List<RegionRiskNumInfoVo> resolveComNumList = riskCompleteMapper.getResolveComNumByRegionIdList(searchParam);
        if (CollUtil.isEmpty(resolveComNumList)) {
            return 0L;
        }
        // Only the first row is read; the mapper is expected to return one aggregated row.
        return resolveComNumList.get(0).getResolveComNum();
    }

    @Override
    public RegionRiskNumInfoVo getRegionResolveComNums(RiskResolveResSearch searchParam) {
        RegionRiskNumInfoVo vo = new RegionRiskNumInfoVo();
        Long regionId = searchParam.getAreaId();
        List<Long> regionIdList = searchParam.getRegionIdList();
        if (CollUtil.isEmpty(regionIdList)) {
            return null;
        }
        Integer year = searchParam.getYear();
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
        if ((year != null && year <= 202401) && Objects.equals(isFcImportanceCompany, 1)) {
            return null;
        }
        searchParam.setIsFcImportanceCompany((year != null && year <= 202401) || !Objects.equals(isFcImportanceCompany, 1) ? null : 1);
        handleQueryDateRange(searchParam);
        List<RegionRiskNumInfoVo> resolveComNumList = riskCompleteMapper.getResolveComNumByRegionIdList(searchParam);
        if (CollUtil.isEmpty(resolveComNumList)) {
            return null;
        }
        return resolveComNumList.get(0);
    }

    @Override
    public Long getRegionNoPushComNum(RiskResolveResSearch searchParam) {
        // A null param or empty region list gives 0, as does an empty result.
        if (searchParam != null && !CollUtil.isEmpty(searchParam.getRegionIdList())) {
            List<RegionRiskNumInfoVo> noPushComNumList = riskCompleteMapper.getNoPushComNumByRegionIdList(searchParam);
            if (CollUtil.isEmpty(noPushComNumList)) {
                return 0L;
            }
            return noPushComNumList.get(0).getNoPushComNum();
        }
        return 0L;
    }

    /**
     * Company level 1 means current and 2 means not current; either is then replaced by area level
     * 1 or 2, or 0 for any other area level. Other non-null values are left unchanged and
     * isCurrent is not set.
     */
    private void setIsCurrent(RiskResolveResSearch searchVo) {
        if (searchVo.getCompanyLevel() != null) {
            if (searchVo.getCompanyLevel().equals(1)) {
                searchVo.setIsCurrent(true);
                if (Objects.equals(searchVo.getAreaLevel(), (byte) 1) || Objects.equals(searchVo.getAreaLevel(), (byte) 2)) {
                    // Byte to unsigned int; for 1 and 2 the value is unchanged.
                    searchVo.setCompanyLevel(searchVo.getAreaLevel() & 0xFF);
                } else {
                    searchVo.setCompanyLevel(0);
                }
            } else if (searchVo.getCompanyLevel().equals(2)) {
                searchVo.setIsCurrent(false);
                if (Objects.equals(searchVo.getAreaLevel(), (byte) 1) || Objects.equals(searchVo.getAreaLevel(), (byte) 2)) {
                    searchVo.setCompanyLevel(searchVo.getAreaLevel() & 0xFF);
                } else {
                    searchVo.setCompanyLevel(0);
                }
            }
        } else {
            searchVo.setIsCurrent(null);
        }
    }

    private RiskResolveResInfoVo getByItemId(Long itemId, List<RiskResolveResInfoVo> riskInfoList) {
        if (CollectionUtils.isEmpty(riskInfoList)) {
            return null;
        }
        // Returns the first match by id; every element must have a non-null id.
        return riskInfoList.stream().filter(item -> item.getId().equals(itemId)).findFirst().orElse(null);
    }

    @Override
    public Integer getReformRiskResolveResListCount(RiskResolveResSearch searchVo) {
        String riskTypeStr = searchVo.getRiskTypeStr();

        if (StringUtils.isNotBlank(searchVo.getScales())) {
            searchVo.setScaleList(StringUtils.parseToIntegerList(searchVo.getScales(),","));
        }

        if (StringUtils.isNotBlank(riskTypeStr)) {
            // Each comma-separated piece must parse as an integer, or Integer.valueOf throws
            // NumberFormatException.
            List<Integer> collect = Arrays.stream(riskTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
            List<Integer> riskTypeChildList = new ArrayList<>();
            // Substring check: "3,211" yields types [3, 211, 21] and children [1]; having both 211
            // and 212 adds 21 twice.
            if (riskTypeStr.contains("211")) {
                riskTypeChildList.add(1);
                collect.add(21);
            }
            if (riskTypeStr.contains("212")) {

                riskTypeChildList.add(2);
                collect.add(21);
            }
            searchVo.setRiskChildTypeStrList(riskTypeChildList);
            searchVo.setRiskTypeStrList(collect);
        }
        // Must run before the count query, since it rewrites companyLevel and sets isCurrent.
        setIsCurrent(searchVo);
        return dao.getRiskResolveListCount(searchVo);

    }

}
