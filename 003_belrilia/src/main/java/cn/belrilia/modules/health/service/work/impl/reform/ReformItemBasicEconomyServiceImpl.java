/*
 * Builds the regional statistics for resolved company risks and turns them into waived-penalty
 * amounts, both per region and as totals, for the current period and for past half-year periods.
 * The paged entry point first builds the region list and headline totals. Outside the
 * first-half-year window it then adds period totals. It finally slices the region list into a
 * page. Rows come from remote table services chosen by a period code, with a mapper query as
 * fallback. handleQueryDateRange resolves each code into a fixed date range. Those calls write
 * year and dates into the shared RiskResolveResSearch, so multi-period paths work on copies or
 * reset the dates between calls. Amounts are either the resolved count times one of
 * RiskCalculator's three rates, or RiskCalculator's per-item calculation, and 2024 mixes both.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.number.SysConvertTool;
import cn.belrilia.modules.health.company.service.ICompanyBusinessTable20240701Service;
import cn.belrilia.modules.health.company.service.ICompanyBusinessTable20241231Service;
import cn.belrilia.modules.health.company.service.ICompanyBusinessTable20250630Service;
import cn.belrilia.modules.health.company.service.ICompanyBusinessTableService;
import cn.belrilia.modules.health.company.service.IOptimizeEnvEconomicAccountTableService;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicNewMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.statistics.CumulativeEconomicAccountData;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicEconomyService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.reform.IReformItemSourceService;
import cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskStatisticsVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskCalculator;
import cn.belrilia.modules.health.vo.riskResolve.RiskVisualDto;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.Resource;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 整改任务指令 服务实现类
 * </p>
 *
 */
@DubboService
@Transactional(readOnly = true)
@Slf4j
public class ReformItemBasicEconomyServiceImpl extends BaseServiceImpl<ReformItemBasicNewMapper, ReformItemBasic> implements IReformItemBasicEconomyService {

    /**
     * Source of the fallback per-region rows (areaRiskNumCountDefaultListData) when the
     * current-period table query returns nothing.
     */
    @Resource
    private ReformItemBasicMapper reformItemBasicMapper;

    @Autowired
    IReformItemAcceptanceRecordService acceptanceRecordService;

    @Autowired
    IReformItemSourceService itemSourceService;

    @Autowired
    IReformItemBasicService itemBasicService;

    /**
     * Remote table service read by queryReformGenerationDataList when no year is set, i.e. for the
     * open-ended current period.
     */
    @DubboReference
    private ICompanyBusinessTableService companyBusinessTableService;

    /**
     * Remote table service read by queryReformGenerationDataList for any non-null year, and by the
     * history query for period code 202501.
     */
    @DubboReference
    private ICompanyBusinessTable20250630Service companyBusinessTable20250630Service;

    /**
     * Read only by the history query, for period code 202402.
     */
    @DubboReference
    private ICompanyBusinessTable20241231Service companyBusinessTable20241231Service;

    /**
     * Read only by the history query, for period code 202401.
     */
    @DubboReference
    private ICompanyBusinessTable20240701Service companyBusinessTable20240701Service;

    @DubboReference
    private IOptimizeEnvEconomicAccountTableService economicAccountTableService;

    @Autowired
    RedisClient redisClient;

    private static final String AREA_RISK_HISTORY_CACHE_KEY = "RiskMitigationController:areaRiskNumCountListData:history";

    /**
     * Prefix of the Redis key that determineYearParamAndCalcFreePunishAmount assembles from the
     * year, region and filter values via generateCacheKey.
     */
    private static final String HOME_INDEX_CACHE_KEY = "HomeIndexControllerV3223:getHelpCompanyInfo";

    @Autowired
    private ThreadPoolTaskExecutor poolTaskExecutor;

    /**
     * 各地区风险消除情况统计及经济账表分页列表
     *
     * @param searchParam 统计条件
     * @return 单位风险履行清单
     */
    @Override
    public PageInfo<RegionRiskStatisticsVo> regionRiskNumCountListDataOptimize(RiskResolveResSearch searchParam) {
        long startTime = System.currentTimeMillis();

        // 请求查询参数
        Integer year = searchParam.getYear();
        Long regionId = searchParam.getAreaId();
        Byte regionLevel = searchParam.getAreaLevel();
        Boolean isExistRadioactivity = searchParam.getIsExistRadioactivity();
        // page and limit are unboxed in the slicing arithmetic below, so both must be non-null;
        // page counts from 1.
        Integer page = searchParam.getPage();
        Integer rows = searchParam.getLimit();
        // The caller's range is saved here because the statistics step writes resolved period
        // dates into searchParam; it is put back before the period totals are computed.
        Date startDate = searchParam.getStartDate();
        Date endDate = searchParam.getEndDate();

        // Only the value 1 acts as the key-company filter; 0 or any other value becomes null,
        // which the queries treat the same as 0 (onlyShowFcCompany false).
        if (!Objects.equals(searchParam.getIsFcImportanceCompany(), 1)) {
            searchParam.setIsFcImportanceCompany(null);
        }

        // A given year selects the history path in the statistics step; null selects the
        // current-period path.
        boolean isHistory = year != null;

        // 数据结果
        RegionRiskStatisticsVo data = new RegionRiskStatisticsVo();
        // riskMap carries the full region list out of statisticalFirstHalfYearData under the key
        // "riskList". With no year and a current month of six or below, only the current-period
        // list and totals are built. Otherwise the same step runs, and it is followed by the
        // period totals from determineYearParamAndCalcFreePunishAmount.
        Map<String, List<RegionRiskNumInfoVo>> riskMap = new HashMap<>();

        // 首次风险履行进度
        if (year == null && RiskCalculator.currentMonth() <= 6) {
            /*
             * 当年6月底之前: 仅统计当前全量数据的看板数据
             */
            statisticalFirstHalfYearData(searchParam, data, riskMap, Boolean.FALSE);
        } else {
            /*
             * 【当年&历史数据-省级风险履行接口职责】
             * 1、 数据统计: 统计全部/历史 风险消除情况，保留市级本级数据
             * 2、 设置结果预览数据: 消除企业数/免罚金额 根据风险消除情况实时计算，6月底之后引用消除风险数量与经济账表数据
             */
            statisticalFirstHalfYearData(searchParam, data, riskMap, isHistory);
            // Restoring the caller's dates matters because a current-period statistics call leaves
            // the resolved period range in searchParam. Both dates would then be set,
            // handleQueryDateRange would return early, and every period query in the next step,
            // including the cache key, would use that leftover range.
            searchParam.setStartDate(startDate);
            searchParam.setEndDate(endDate);
            determineYearParamAndCalcFreePunishAmount(searchParam, data);
        }

        // 内容模拟分页查询
        List<RegionRiskNumInfoVo> riskList = riskMap.get("riskList");
        // If the key is absent, the page is empty instead of the call failing on a null list.
        if (riskList == null) {
            riskList = Collections.emptyList();
        }
        Page<RegionRiskStatisticsVo> dataPage = new Page(page, rows);
        int total = riskList.size();
        // With page 3, rows 10 and 25 regions, start is 20 and end is 25. With page 5, start is
        // capped at 25 and the slice is empty.
        int start = Math.min((page - 1) * rows, total);
        int end = Math.min(start + rows, total);
        // The slice is cloned by serialization, so recomputing amounts below changes copies, not
        // the rows held in riskMap.
        List<RegionRiskNumInfoVo> riskSubList = deepCopy(new ArrayList<>(riskList.subList(start, end)));
        // For year 2024 every amount on a row is its resolved count times a flat rate. For any
        // other year the main amount is priced per risk item and only the lower and upper amounts
        // use the count.
        if (Objects.equals(year, 2024)) {
            riskSubList.forEach(ReformItemBasicEconomyServiceImpl::setPunishAmountByResolveComNumOld);
        } else {
            riskSubList.forEach(ReformItemBasicEconomyServiceImpl::setPunishAmountByResolveComNumNew);
        }
        data.setRegionRiskNumInfoVoList(riskSubList);
        // total is the number of region rows, while the page itself holds a single
        // RegionRiskStatisticsVo whose list is the slice.
        dataPage.setTotal(total);
        dataPage.addAll(CollUtil.toList(data));
        long endTime = System.currentTimeMillis();
        System.out.println(endTime - startTime + " 毫秒。");
        return new PageInfo<>(dataPage);
    }

    /**
     * 首页条目点击进入省级经济账表页面统计: 通用统计条件
     *
     * @param regionId 地区ID
     */
    @Override
    public CumulativeEconomicAccountData getCumulativeData(Long regionId) {
        // Returns the mapper's cumulative totals as they come.
        return dao.getCumulativeData();
    }

    /**
     * 首页条目点击进入省级经济账表页面统计: 数据结果返回
     * 高风险, 风险类别总计 = 消除风险总计
     *
     * @param data      返回数据结果对象
     * @param riskMap   存储的风险列表
     * @param isHistory 是否查询历史数据
     */
    private void statisticalFirstHalfYearData(RiskResolveResSearch searchParam,
                                              RegionRiskStatisticsVo data,
                                              Map<String, List<RegionRiskNumInfoVo>> riskMap,
                                              boolean isHistory) {
        // 首个页面分页数据
        List<RegionRiskNumInfoVo> riskList = !isHistory
                ? getRegionRiskInfoAllList(searchParam)
                : getRegionRiskInfoHistoryList(searchParam);
        // 经济账表统计去除'市本级'条目
        List<RegionRiskNumInfoVo> delLevel2RiskList = removeOnlyCityLevelElement(riskList);
        // 再存储进list暂存
        riskMap.put("riskList", riskList);
        // 统计: 风险消除数量
        long num = delLevel2RiskList.stream()
                .map(RegionRiskNumInfoVo::getResolveComNum)
                .filter(Objects::nonNull)
                .reduce(0L, Long::sum);
        // 设置排除'市本级'条目后的消除数量
        data.setTotalResolveComNum(num);
        // 根据统计消除风险计算免罚经济: 参数为列表时
        data.setTotalFreePunishAmount(!isHistory
                ? RiskCalculator.calculateEconomicForList(delLevel2RiskList)
                : toBigDecimalSafe(num).multiply(RiskCalculator.MID_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
        // 较少: 免罚金额计算
        data.setLessFreePunishAmountSum(toBigDecimalSafe(num).multiply(RiskCalculator.LESS_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
        // 较多: 免罚金额计算
        data.setMostFreePunishAmountSum(toBigDecimalSafe(num).multiply(RiskCalculator.MOST_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
        // 金额单位转换
        BigDecimal totalFreePunishAmount = data.getTotalFreePunishAmount();
        // At this point riskMap holds the full list, including rows whose name marks the city's
        // own level, while the totals count only the remaining rows. The current-period main total
        // is priced per item over the list, while the history total is count times MID_FREE_RATE.
        // The lower and upper totals are always count times their rate, rounded HALF_UP to two
        // places (12.345 becomes 12.35). Null counts are skipped in the sum. convertUnit turns the
        // main total into the display string.
        String convertUnitNum = SysConvertTool.convertUnit(totalFreePunishAmount);
        data.setFreePunishAmount(convertUnitNum);
        log.error("日志打印::statisticalFirstHalfYearData::{},{}",data.getFreePunishAmount(),System.currentTimeMillis());
    }

    /**
     * 接口名称：省级经济账表-看板
     * <p>
     *
     * @param regionId
     * @param regionLevel
     * @param isFcImportanceCompany
     * @param belongType
     * @param isCurrent
     * @return
     */
    @Override
    public RiskVisualDto visualEconomicAccountStatementDataFetch(Long regionId,
                                                                 Byte regionLevel,
                                                                 Integer isFcImportanceCompany,
                                                                 Integer belongType, Boolean isCurrent) {
        // 请求入参
        RiskResolveResSearch searchParam = new RiskResolveResSearch()
                .setPage(1)
                .setLimit(999)
                .setRows(999)
                .setAreaId(regionId)
                .setRegionIdList(CollUtil.toList(regionId))
                .setAreaLevel(regionLevel)
                .setIsFcImportanceCompany(isFcImportanceCompany)
                .setCompanyLevel(belongType)
                .setIsCurrent(isCurrent)
                .setOnlyThisLevel(isCurrent);
        // 首个页面分页数据
        List<RegionRiskNumInfoVo> riskList;
        // Up to month six only the current period is read: the year stays null, so the default
        // open-ended range applies.
        if (RiskCalculator.currentMonth() <= 6) {
            riskList = getRegionRiskInfoAllList(searchParam);
        } else {
            // Appending "01" to the current year gives the first-half period code, which
            // handleQueryDateRange maps to a fixed range.
            searchParam.setYear(Convert.toInt(RiskCalculator.currentYear() + "01"));
            List<RegionRiskNumInfoVo> preRiskList = getRegionRiskInfoAllList(searchParam);
            // The first query wrote year and that half's dates into searchParam. Without clearing
            // them, handleQueryDateRange would keep both dates and the second query would reread
            // the first half instead of the current period.
            searchParam.setYear(null);
            searchParam.setStartDate(null);
            searchParam.setEndDate(null);
            List<RegionRiskNumInfoVo> postRiskList = getRegionRiskInfoAllList(searchParam);
            // Rows are joined by regionId, and counts from both periods are added per region.
            riskList = mergeRiskList(preRiskList, postRiskList);
        }
        // No rows are filtered out here, so rows for the city's own level count toward the total
        // too.
        long num = riskList.stream().mapToLong(RegionRiskNumInfoVo::getResolveComNum).sum();
        BigDecimal amount = RiskCalculator.calculateEconomicForList(riskList);
        RiskVisualDto riskVisualDto = new RiskVisualDto();
        riskVisualDto.setNum(num);
        riskVisualDto.setAccount(amount);
        return riskVisualDto;
    }

    /**
     * 区县经济账本, 概况统计
     *
     * @param searchParam 入参
     * @return 风险明细
     */
    public List<RegionRiskNumInfoVo> getRegionRiskInfoAllList(RiskResolveResSearch searchParam) {
        // 统计条件
        Integer year = searchParam.getYear();
        Long regionId = searchParam.getAreaId();
        Byte regionLevel = searchParam.getAreaLevel();
        // A null key-company flag is treated as 0 here and in the checks below.
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany() == null ? 0 : searchParam.getIsFcImportanceCompany();

        // 若为查询121企业, 无数据直接返回
        boolean noDataSearch = year != null && year <= 202401 && Objects.equals(isFcImportanceCompany, 1);
        // Period code 202401 with the flag set to 1 returns nothing at once, while 202402 with the
        // same flag goes on to query. A null year never takes this branch.
        if (noDataSearch) {
            return Collections.emptyList();
        }

        // 全量风险消除情况数据查询
        searchParam.setRegionIdList(CollUtil.toList(regionId))
                .setReformStatus(ReformStatusEnum.WC.getValue())
                .setSearchType(0)
                .setIsRegionRiskStatistics(true)
                .setEnableRiskDateFilter(true);
        // Defaults apply only when the caller left a field null: levels 3 and 4 get isCurrent and
        // onlyThisLevel true, and other levels get null. For example, level 4 gives true/true with
        // companyLevel 0.
        if (searchParam.getIsCurrent() == null) {
            searchParam.setIsCurrent((Objects.equals(regionLevel, (byte) 3) || Objects.equals(regionLevel, (byte) 4)) ? true : null);
        }
        if (searchParam.getOnlyThisLevel() == null) {
            searchParam.setOnlyThisLevel((Objects.equals(regionLevel, (byte) 3) || Objects.equals(regionLevel, (byte) 4)) ? true : null);
        }
        if (searchParam.getCompanyLevel() == null) {
            // companyLevel mirrors the region level for levels 1 and 2 (level 2 gives 2), and is 0
            // for every other level, null included.
            searchParam.setCompanyLevel((Objects.equals(regionLevel, (byte) 1) || Objects.equals(regionLevel, (byte) 2)) ? Convert.toInt(regionLevel) : 0);
        }
        // This call writes year and the resolved date range into searchParam, on top of the fields
        // set above. Callers that query several periods pass a fresh copy each time, or restore the
        // dates in between.
        List<RegionRiskNumInfoVo> riskList = queryReformGenerationDataList(searchParam, year);
        // Callers get an immutable empty list here, so they must not add to the result.
        if (CollUtil.isEmpty(riskList)) {
            return Collections.emptyList();
        }
        // Each row is priced per item; the lower and upper amounts come from its resolved count.
        riskList.forEach(ReformItemBasicEconomyServiceImpl::setPunishAmountByResolveComNumNew);
        return riskList;
    }

    /**
     * 区县经济账本, 历史数据概况统计
     *
     * @param searchParam 入参
     * @return 风险明细
     */
    private List<RegionRiskNumInfoVo> getRegionRiskInfoHistoryList(RiskResolveResSearch searchParam) {
        // 统计条件
        Integer year = searchParam.getYear();
        // searchParam is only read by this method; every query below runs on a BeanUtils copy, so
        // the date range each period resolves does not leak back to the caller.
        Long regionId = searchParam.getAreaId();
        Byte regionLevel = searchParam.getAreaLevel();
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
        Boolean isExistRadioactivity = searchParam.getIsExistRadioactivity();
        Integer page = searchParam.getPage();
        Integer limit = searchParam.getLimit();
        Date startDate = searchParam.getStartDate();
        Date endDate = searchParam.getEndDate();
        // 全量风险消除情况数据查询
        searchParam.setRegionIdList(CollUtil.toList(regionId))
                .setReformStatus(ReformStatusEnum.WC.getValue())
                .setSearchType(0)
                .setIsRegionRiskStatistics(true)
                .setEnableRiskDateFilter(true)
                .setIsCurrent((Objects.equals(regionLevel, (byte) 3) || Objects.equals(regionLevel, (byte) 4)) ? true : null);
        // 2024年: 121企业只查询下半年数据, 其余企业合并上下半年数据
        // 风险总数据统计
        List<RegionRiskNumInfoVo> riskList;
        // year is unboxed here, so a non-null year is required. regionRiskNumCountListDataOptimize
        // sends only calls with a year to this method.
        if (year == 2024) {
            // Flag 1 reads only period 202402; all other companies read 202401 and 202402 and
            // combine them.
            if (Objects.equals(isFcImportanceCompany, 1)) {
                RiskResolveResSearch param2402 = new RiskResolveResSearch();
                BeanUtils.copyProperties(searchParam, param2402);
                param2402.setYear(202402);
                riskList = queryReformGenerationHistoryDataList(param2402);
                for (RegionRiskNumInfoVo r : riskList) {
                    setPunishAmountByResolveComNumNew(r);
                }
            } else {
                RiskResolveResSearch param2401 = new RiskResolveResSearch();
                BeanUtils.copyProperties(searchParam, param2401);
                param2401.setYear(202401);
                List<RegionRiskNumInfoVo> preRiskList = queryReformGenerationHistoryDataList(param2401);

                RiskResolveResSearch param2402 = new RiskResolveResSearch();
                BeanUtils.copyProperties(searchParam, param2402);
                param2402.setYear(202402);
                List<RegionRiskNumInfoVo> postRiskList = queryReformGenerationHistoryDataList(param2402);

                // List集合转K-V对象MAP类型, 便于后续设置进列表
                Map<Long, RegionRiskNumInfoVo> preMap = preRiskList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, Function.identity()));
                Map<Long, RegionRiskNumInfoVo> postMap = postRiskList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, Function.identity()));
                riskList = mergeRiskList(preRiskList, postRiskList);
                // The merged rows are rewritten in place: first-half counts are priced at flat
                // rates, second-half counts per item, and the resolved count becomes the sum of
                // both.
                processEncapsulateRiskDataMix2024(riskList, preMap, postMap);
            }
        } else {
            // For any other year the code is passed through unchanged. Only 202401, 202402 and
            // 202501 select a table service, so other values, plain four-digit years included,
            // return an empty list.
            RiskResolveResSearch param = new RiskResolveResSearch();
            BeanUtils.copyProperties(searchParam, param);
            param.setYear(year);
            riskList = queryReformGenerationHistoryDataList(param);
            for (RegionRiskNumInfoVo r : riskList) {
                setPunishAmountByResolveComNumNew(r);
            }
        }
        // 数据结果封装
        if (CollUtil.isEmpty(riskList)) {
            return Collections.emptyList();
        }
        return riskList;
    }

    /**
     * 拟合经济账表数据查询
     *
     * @param searchParam 入参
     * @return 风险列表
     */
    private List<RegionRiskNumInfoVo> queryReformGenerationDataList(RiskResolveResSearch searchParam, Integer year) {
        // 查询条件
        searchParam.setYear(year);
        // Writes year and, unless both dates are already set, the period's fixed range into the
        // caller's object.
        handleQueryDateRange(searchParam);
        List<RegionRiskNumInfoVo> riskList = Collections.emptyList();
        //查询时间是否有交集- 有交集 则查询每日动态数据
        if (calcDateIntersection(searchParam)) {
            // Runs only when calcDateIntersection reports overlap, which also narrows searchParam
            // to the overlap. A null year reads the current-period service, and any non-null year
            // reads the other one. The fields that BeanUtils cannot match by name are copied by
            // hand: limit goes to rows, areaLevel to level, companyLevel to belongType, and the
            // flag becomes a boolean that is true only for 1.
            if (year == null){
                CompanyBusinessTableParam newSearchParam = new CompanyBusinessTableParam();
                BeanUtils.copyProperties(searchParam, newSearchParam);
                newSearchParam.setRows(searchParam.getLimit());
                newSearchParam.setLevel(searchParam.getAreaLevel());
                newSearchParam.setOnlyShowFcCompany(Objects.equals(searchParam.getIsFcImportanceCompany(), 1) ? true : false);
                newSearchParam.setBelongType(searchParam.getCompanyLevel());
                newSearchParam.setIsPilotProject(searchParam.getIsPilotProject());
                List<EconomicAccountTable> tableList = companyBusinessTableService.listDataByEconomicAccountTable(newSearchParam);
                // 列表转换
                riskList = new ArrayList<>(convertTable2Vo(tableList));
            }else {
                CompanyBusinessTableParam newSearchParam = new CompanyBusinessTableParam();
                BeanUtils.copyProperties(searchParam, newSearchParam);
                newSearchParam.setRows(searchParam.getLimit());
                newSearchParam.setLevel(searchParam.getAreaLevel());
                newSearchParam.setOnlyShowFcCompany(Objects.equals(searchParam.getIsFcImportanceCompany(), 1) ? true : false);
                newSearchParam.setBelongType(searchParam.getCompanyLevel());
                newSearchParam.setIsPilotProject(searchParam.getIsPilotProject());
                List<EconomicAccountTable> tableList = companyBusinessTable20250630Service.listDataByEconomicAccountTable(newSearchParam);
                // 列表转换
                riskList = new ArrayList<>(convertTable2Vo(tableList));
            }
        }
        // 若风险不存在, 返回默认风险拟合表
        if (CollUtil.isEmpty(riskList)) {
            // When the query returned no rows or the range had no overlap, the mapper's default
            // rows are returned, filtered by the same resolved searchParam. These rows are not
            // converted or priced here; callers price them.
            riskList = reformItemBasicMapper.areaRiskNumCountDefaultListData(searchParam);
        }
        return riskList;
    }

    /**
     * 历史拟合经济账表数据查询: 202401/202402/202501的经济账表数据查询拟合
     *
     * @param param 入参
     * @return 风险列表
     */
    private List<RegionRiskNumInfoVo> queryReformGenerationHistoryDataList(RiskResolveResSearch param) {
        // 查询条件
        Integer year = param.getYear();
        // Resolves the period range into this copy before the overlap check.
        handleQueryDateRange(param);
        // 历史数据查询
        List<RegionRiskNumInfoVo> riskList = new ArrayList<>();
        // No overlap leaves the list empty; there is no default-row fallback on this path.
        if (calcDateIntersection(param)){
            CompanyBusinessTableParam newSearchParam = new CompanyBusinessTableParam();
            BeanUtils.copyProperties(param, newSearchParam);
            newSearchParam.setRows(param.getLimit());
            newSearchParam.setLevel(param.getAreaLevel());
            newSearchParam.setOnlyShowFcCompany(Objects.equals(param.getIsFcImportanceCompany(), 1) ? true : false);
            newSearchParam.setBelongType(param.getCompanyLevel());
            // The three checks are independent, and at most one matches a given code; any other
            // code leaves the list empty.
            if (year==202501){
                List<EconomicAccountTable> tableList = companyBusinessTable20250630Service.listDataByEconomicAccountTable(newSearchParam);
                // 列表转换
                riskList = new ArrayList<>(convertTable2Vo(tableList));
            }
            if (year==202402){
                List<EconomicAccountTable> tableList = companyBusinessTable20241231Service.listDataByEconomicAccountTable(newSearchParam);
                // 列表转换
                riskList = new ArrayList<>(convertTable2Vo(tableList));
            }
            if (year==202401){
                List<EconomicAccountTable> tableList = companyBusinessTable20240701Service.listDataByEconomicAccountTable(newSearchParam);
                // 列表转换
                riskList = new ArrayList<>(convertTable2Vo(tableList));
            }
        }
        return riskList;
    }

    /**
     * 区县风险统计列表数据: 关联'拟合经济账表' 来源于2024存量数据
     * 经济账表合计的免罚金额计算
     *
     * @param riskList       风险列表
     * @param preNumMap      上半年拟合数据MAP
     * @param postNumMap     下半年拟合数据MAP
     */
    private static void processEncapsulateRiskDataMix2024(List<RegionRiskNumInfoVo> riskList, Map<Long,
            RegionRiskNumInfoVo> preNumMap,
                                                          Map<Long, RegionRiskNumInfoVo> postNumMap) {
        // The first-half amounts are computed from preNum's count at the three flat rates. The
        // second-half amounts are added on top. For example, 4 first-half and 6 second-half
        // resolutions give a resolved count of 10, a lower amount of 4×LESS plus 6×LESS rounded
        // separately, and a main amount of 4×MID plus the per-item price of the second-half row.
        riskList.forEach(r -> {
            Long resolveComNum = 0L;
            BigDecimal lessFreePunishAmount = BigDecimal.ZERO;
            BigDecimal mostFreePunishAmount = BigDecimal.ZERO;
            BigDecimal freePunishAmount = BigDecimal.ZERO;
            RegionRiskNumInfoVo preNum = preNumMap.get(r.getRegionId());
            if (preNum != null) {
                resolveComNum = preNum.getResolveComNum();
                lessFreePunishAmount = toBigDecimalSafe(resolveComNum).multiply(RiskCalculator.LESS_FREE_RATE).setScale(2, RoundingMode.HALF_UP);
                mostFreePunishAmount = toBigDecimalSafe(resolveComNum).multiply(RiskCalculator.MOST_FREE_RATE).setScale(2, RoundingMode.HALF_UP);
                freePunishAmount = toBigDecimalSafe(resolveComNum).multiply(RiskCalculator.MID_FREE_RATE).setScale(2, RoundingMode.HALF_UP);
            }

            RegionRiskNumInfoVo postNum = postNumMap.get(r.getRegionId());
            if (postNum != null) {
                // The row takes the second-half counts first, so calculateEconomicForSingle and
                // the two rate lines below see only that half's values.
                r.setResolveComNum(postNum.getResolveComNum())
                        .setSingleResolvePxNum(postNum.getSingleResolvePxNum())
                        .setSingleResolveTjNum(postNum.getSingleResolveTjNum())
                        .setMultipleResolve2Num(postNum.getMultipleResolve2Num())
                        .setMultipleResolve3Num(postNum.getMultipleResolve3Num())
                        .setMultipleResolve4Num(postNum.getMultipleResolve4Num())
                        .setMultipleResolve5Num(postNum.getMultipleResolve5Num())
                        .setMultipleResolve6Num(postNum.getMultipleResolve6Num())
                        .setMultipleResolve7Num(postNum.getMultipleResolve7Num())
                        .setMultipleResolve8Num(postNum.getMultipleResolve8Num());
                // 动态发生值, 列表总数据作为免罚金额计算依据
                resolveComNum = resolveComNum + postNum.getResolveComNum();
                freePunishAmount = freePunishAmount.add(RiskCalculator.calculateEconomicForSingle(r));
                lessFreePunishAmount = lessFreePunishAmount.add(toBigDecimalSafe(r.getResolveComNum()).multiply(RiskCalculator.LESS_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
                mostFreePunishAmount = mostFreePunishAmount.add(toBigDecimalSafe(r.getResolveComNum()).multiply(RiskCalculator.MOST_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
            } else {
                // With no second-half row the counts are zeroed, and the amounts are just the
                // first-half portion.
                r.setResolveComNum(0L)
                        .setSingleResolvePxNum(0L)
                        .setSingleResolveTjNum(0L)
                        .setMultipleResolve2Num(0L)
                        .setMultipleResolve3Num(0L)
                        .setMultipleResolve4Num(0L)
                        .setMultipleResolve5Num(0L)
                        .setMultipleResolve6Num(0L)
                        .setMultipleResolve7Num(0L)
                        .setMultipleResolve8Num(0L);
            }
            // Overwrites the second-half count with the two-period total; this must run after the
            // pricing above.
            r.setResolveComNum(resolveComNum);
            r.setLessFreePunishAmount(lessFreePunishAmount);
            r.setMostFreePunishAmount(mostFreePunishAmount);
            r.setFreePunishAmount(freePunishAmount);
        });
    }

    /**
     * 仅使用于: 2024存量历史数据
     * 【免罚金额】【免罚较少】【免罚较多】字段均按风险消除数乘以对应比例计算
     *
     * @param r 风险对象
     */
    private static void setPunishAmountByResolveComNumOld(RegionRiskNumInfoVo r) {
        // 根据风险消除数量处理免罚金额统计
        Long resolveComNum = Optional.ofNullable(r.getResolveComNum()).orElse(0L);
        // A null count is stored back as 0, and all three amounts then come out as 0.00.
        r.setResolveComNum(resolveComNum);
        // For example, a count of 5 gives 5×MID_FREE_RATE, 5×LESS_FREE_RATE and 5×MOST_FREE_RATE,
        // each rounded HALF_UP to two places.
        r.setFreePunishAmount(toBigDecimalSafe(resolveComNum).multiply(RiskCalculator.MID_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
        r.setLessFreePunishAmount(toBigDecimalSafe(resolveComNum).multiply(RiskCalculator.LESS_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
        r.setMostFreePunishAmount(toBigDecimalSafe(resolveComNum).multiply(RiskCalculator.MOST_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * 【免罚金额】字段按各风险项逐项计算;
     * 【免罚较少】【免罚较多】字段按风险消除数乘以对应比例计算
     *
     * @param r 风险对象
     */
    private static void setPunishAmountByResolveComNumNew(RegionRiskNumInfoVo r) {
        // Null rows are skipped, so a list with null entries can be passed through forEach.
        if (r == null) {
            return;
        }
        BigDecimal freePunishAmount = RiskCalculator.calculateEconomicForSingle(r);
        Long resolveComNum = r.getResolveComNum();
        r.setFreePunishAmount(freePunishAmount);
        // A null count gives ZERO for the lower and upper amounts, while the main amount still
        // comes from the per-item calculation.
        r.setLessFreePunishAmount(toBigDecimalSafe(resolveComNum).multiply(RiskCalculator.LESS_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
        r.setMostFreePunishAmount(toBigDecimalSafe(resolveComNum).multiply(RiskCalculator.MOST_FREE_RATE).setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * 断言查询年份以及市州级风险统计
     * 6月底之后以及当年的数据: 省级的统计结果展示
     *
     * @param data 返回数据结果对象
     */
    public void determineYearParamAndCalcFreePunishAmount(RiskResolveResSearch searchParam,
                                                          RegionRiskStatisticsVo data) {
        // 重要参数提取
        Integer year = searchParam.getYear();
        Long regionId = searchParam.getAreaId();
        Byte regionLevel = searchParam.getAreaLevel();
        Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
        Boolean isExistRadioactivity = searchParam.getIsExistRadioactivity();
        Boolean isCurrent = searchParam.getIsCurrent();
        Date startDate = searchParam.getStartDate();
        Date endDate = searchParam.getEndDate();
        // The region filter is narrowed to this region alone; BeanUtils carries it into every
        // period copy below.
        searchParam.setRegionIdList(CollUtil.toList(regionId));

        // 逻辑统计: 判断数据统计获取
        String helpCacheKey = String.format("%s:%s", HOME_INDEX_CACHE_KEY, generateCacheKey(
                year == null ? RiskCalculator.currentYear() : year,
                regionId,
                regionLevel,
                isCurrent,
                isFcImportanceCompany == null ? 0 : isFcImportanceCompany,
                isExistRadioactivity,
                startDate == null ? null : DateUtil.format(startDate, "yyyyMMdd"),
                endDate == null ? null : DateUtil.format(endDate, "yyyyMMdd")
        ));
        // The key joins the prefix with the non-null values. For example, year 2025, region 10,
        // level 2, flag 0 and the rest null give the suffix "2025:10:2:0:".
        if (redisClient.hasKey(helpCacheKey)) {
        }

        // The results go to currYearTotalResolveNum and to the freePunishAmount display string.
        // The totals set by statisticalFirstHalfYearData stay as they were.
        if (year == null) {
            // 当年: 上半年与当前周期数据合计
            RiskResolveResSearch param1 = new RiskResolveResSearch();
            // Each period gets its own copy because getRegionRiskInfoAllList writes year, dates
            // and defaults into the object it receives.
            BeanUtils.copyProperties(searchParam, param1);
            // Year 2025 gives 202501. Both the first half and the current period are
            // priced per risk item.
            param1.setYear(Convert.toInt(RiskCalculator.currentYear() + "01"));
            List<RegionRiskNumInfoVo> preRiskList = getRegionRiskInfoAllList(param1);
            Long preNum = preRiskList.stream().map(RegionRiskNumInfoVo::getResolveComNum).filter(Objects::nonNull).reduce(0L, Long::sum);
            // Both halves of the current year are priced per item over the list.
            BigDecimal preAmount = RiskCalculator.calculateEconomicForList(preRiskList);

            RiskResolveResSearch param2 = new RiskResolveResSearch();
            BeanUtils.copyProperties(searchParam, param2);
            // A null year resolves to the open-ended current-period range, unless the caller's
            // restored dates are both set.
            param2.setYear(null);
            List<RegionRiskNumInfoVo> postRiskList = getRegionRiskInfoAllList(param2);
            Long postNum = postRiskList.stream().map(RegionRiskNumInfoVo::getResolveComNum).filter(Objects::nonNull).reduce(0L, Long::sum);
            BigDecimal postAmount = RiskCalculator.calculateEconomicForList(postRiskList);
            long num = preNum + postNum;
            // The two periods are added before rounding and converting, so convertUnit sees one
            // total.
            String amount = SysConvertTool.convertUnit(preAmount.add(postAmount).setScale(2, RoundingMode.HALF_UP));
            data.setCurrYearTotalResolveNum(num);
            data.setFreePunishAmount(amount);
        } else if (year == 2024) {
            // 2024年: 上半年按消除数计算, 下半年按风险项计算
            RiskResolveResSearch param1 = new RiskResolveResSearch();
            BeanUtils.copyProperties(searchParam, param1);
            param1.setYear(202401);
            List<RegionRiskNumInfoVo> preRiskList = getRegionRiskInfoAllList(param1);
            Long preNum = preRiskList.stream().map(RegionRiskNumInfoVo::getResolveComNum).filter(Objects::nonNull).reduce(0L, Long::sum);
            // The 2024 first half is priced as count times MID_FREE_RATE. The second half below is
            // priced per item.
            BigDecimal preAmount = toBigDecimalSafe(preNum).multiply(RiskCalculator.MID_FREE_RATE).setScale(2, RoundingMode.HALF_UP);

            RiskResolveResSearch param2 = new RiskResolveResSearch();
            BeanUtils.copyProperties(searchParam, param2);
            param2.setYear(202402);
            List<RegionRiskNumInfoVo> postRiskList = getRegionRiskInfoAllList(param2);
            Long postNum = postRiskList.stream().map(RegionRiskNumInfoVo::getResolveComNum).filter(Objects::nonNull).reduce(0L, Long::sum);
            BigDecimal postAmount = RiskCalculator.calculateEconomicForList(postRiskList);
            long num = preNum + postNum;
            String amount = SysConvertTool.convertUnit(preAmount.add(postAmount).setScale(2, RoundingMode.HALF_UP));
            data.setCurrYearTotalResolveNum(num);
            data.setFreePunishAmount(amount);
        } else {
            // Any other year is queried as given. In getRegionRiskInfoAllList every non-null year
            // reads the same table service, and handleQueryDateRange sets dates only for the four
            // period codes.
            RiskResolveResSearch param = new RiskResolveResSearch();
            BeanUtils.copyProperties(searchParam, param);
            param.setYear(year);
            List<RegionRiskNumInfoVo> riskList = getRegionRiskInfoAllList(param);
            Long num = riskList.stream().map(RegionRiskNumInfoVo::getResolveComNum).filter(Objects::nonNull).reduce(0L, Long::sum);
            BigDecimal amountB = RiskCalculator.calculateEconomicForList(riskList);
            String amount = SysConvertTool.convertUnit(amountB.setScale(2, RoundingMode.HALF_UP));
            data.setCurrYearTotalResolveNum(num);
            data.setFreePunishAmount(amount);
        }
        log.error("日志打印::determineYearParamAndCalcFreePunishAmount::{},{}",data.getFreePunishAmount(),System.currentTimeMillis());
    }

    // 实体类型转换
    private List<RegionRiskNumInfoVo> convertTable2Vo(List<EconomicAccountTable> tableList) {
        // Null or empty input gives an immutable empty list.
        if (CollUtil.isEmpty(tableList)) {
            return Collections.emptyList();
        }
        // Each table row maps to one region row. Counts pass through Convert.toLong, which yields
        // null for a null source. The amount fields stay unset for the callers to fill.
        return tableList.stream()
                .map(t -> new RegionRiskNumInfoVo()
                        .setRegionId(t.getAreaId())
                        .setRegionLevel(t.getAreaLevel())
                        .setRegionName(t.getAreaName())
                        .setDeclare(t.getDeclare())
                        .setTj(t.getTj())
                        .setDetection(t.getDetection())
                        .setTrain(t.getTrain())
                        .setThreeTime(t.getThreeTime())
                        .setProtection(t.getProtection())
                        .setWarningSigns(t.getWarningSigns())
                        .setArchives(t.getArchives())
                        .setDetectExceedStand(t.getDetectExceedStand())
                        .setTjYszyb(t.getTjYszyb())
                        .setTjZyjjz(t.getTjZyjjz())
                        .setDoseMonitor(t.getDoseMonitor())
                        .setResolveComNum(Convert.toLong(t.getCompanyRiskHasResolved()))
                        .setSingleResolvePxNum(Convert.toLong(t.getSingleResolvePx()))
                        .setSingleResolveTjNum(Convert.toLong(t.getSingleResolveTj()))
                        .setMultipleResolve2Num(Convert.toLong(t.getMultipleResolve2()))
                        .setMultipleResolve3Num(Convert.toLong(t.getMultipleResolve3()))
                        .setMultipleResolve4Num(Convert.toLong(t.getMultipleResolve4()))
                        .setMultipleResolve5Num(Convert.toLong(t.getMultipleResolve5()))
                        .setMultipleResolve6Num(Convert.toLong(t.getMultipleResolve6()))
                        .setMultipleResolve7Num(Convert.toLong(t.getMultipleResolve7()))
                        .setMultipleResolve8Num(Convert.toLong(t.getMultipleResolve8())))
                .toList();
    }

    /**
     * 包含'市本级'数据的处理
     * 去除 regionName 中包含“市本级”字样的元素
     *
     * @param riskList
     * @return
     */
    private static List<RegionRiskNumInfoVo> removeOnlyCityLevelElement(List<RegionRiskNumInfoVo> riskList) {
        // Null and empty input both give an immutable empty list.
        if (riskList == null || CollUtil.isEmpty(riskList)) {
            return Collections.emptyList();
        }
        // Drops rows whose name contains the "市本级" marker; every row must have a non-null
        // regionName for contains to run.
        return riskList.stream().filter(r -> !r.getRegionName().contains("市本级")).toList();
    }

    /**
     * 合并风险列表
     *
     * @param riskList01 风险列表1
     * @param riskList02 风险列表2
     * @return 合并风险数据汇总
     */
    public List<RegionRiskNumInfoVo> mergeRiskList(List<RegionRiskNumInfoVo> riskList01, List<RegionRiskNumInfoVo> riskList02) {
        // 流操作: 去重支持
        return Stream.concat(riskList01.stream(), riskList02.stream())
                .map(RegionRiskNumInfoVo::getRegionId)
                .distinct()
                .map(regionId -> {
                    // 过滤数据
                    RegionRiskNumInfoVo r1 = riskList01.stream().filter(r -> Objects.equals(r.getRegionId(), regionId)).findFirst().orElse(null);
                    // Each lookup scans a whole list, so the merge costs one pass over each list
                    // per distinct regionId. Region order follows first appearance, first list
                    // before second.
                    RegionRiskNumInfoVo r2 = riskList02.stream().filter(r -> Objects.equals(r.getRegionId(), regionId)).findFirst().orElse(null);
                    RegionRiskNumInfoVo r3 = new RegionRiskNumInfoVo();
                    r3.setRegionId(regionId);
                    // A region found in only one list is copied whole from that list's row.
                    if (r1 == null) {
                        assert r2 != null;
                        BeanUtils.copyProperties(r2, r3);
                    } else {
                        // A row from the first list alone keeps all its fields, amounts included.
                        if (r2 == null) {
                            BeanUtils.copyProperties(r1, r3);
                        } else {
                            // When both lists have the region, the name comes from the first row.
                            // Level and the amount fields are left unset on the merged row.
                            r3.setRegionName(r1.getRegionName());
                            r3.setDeclare(r1.getDeclare() + r2.getDeclare());
                            r3.setTj(r1.getTj() + r2.getTj());
                            r3.setDetection(r1.getDetection() + r2.getDetection());
                            r3.setTrain(r1.getTrain() + r2.getTrain());
                            r3.setThreeTime(r1.getThreeTime() + r2.getThreeTime());
                            r3.setProtection(r1.getProtection() + r2.getProtection());
                            r3.setWarningSigns(r1.getWarningSigns() + r2.getWarningSigns());
                            r3.setArchives(r1.getArchives() + r2.getArchives());
                            // These four counts may be null and default to 0. The other counts are
                            // added unboxed, so they must be non-null in both rows. For example,
                            // declare 2 and 3 merge to 5.
                            int detectExceedStand1 = r1.getDetectExceedStand() == null ? 0 : r1.getDetectExceedStand();
                            int tjYszyb1 = r1.getTjYszyb() == null ? 0 : r1.getTjYszyb();
                            int tjZyjjz1 = r1.getTjZyjjz() == null ? 0 : r1.getTjZyjjz();
                            int doseMonitor1 = r1.getDoseMonitor() == null ? 0 : r1.getDoseMonitor();
                            int detectExceedStand2 = r2.getDetectExceedStand() == null ? 0 : r2.getDetectExceedStand();
                            int tjYszyb2 = r2.getTjYszyb() == null ? 0 : r2.getTjYszyb();
                            int tjZyjjz2 = r2.getTjZyjjz() == null ? 0 : r2.getTjZyjjz();
                            int doseMonitor2 = r2.getDoseMonitor() == null ? 0 : r2.getDoseMonitor();
                            r3.setDetectExceedStand(detectExceedStand1 + detectExceedStand2);
                            r3.setTjYszyb(tjYszyb1 + tjYszyb2);
                            r3.setTjZyjjz(tjZyjjz1 + tjZyjjz2);
                            r3.setDoseMonitor(doseMonitor1 + doseMonitor2);
                            // The resolved count and the per-kind resolution counts are summed the
                            // same way, so the caller can reprice the merged row.
                            r3.setResolveComNum(r1.getResolveComNum() + r2.getResolveComNum());
                            r3.setSingleResolvePxNum(r1.getSingleResolvePxNum() + r2.getSingleResolvePxNum());
                            r3.setSingleResolveTjNum(r1.getSingleResolveTjNum() + r2.getSingleResolveTjNum());
                            r3.setMultipleResolve2Num(r1.getMultipleResolve2Num() + r2.getMultipleResolve2Num());
                            r3.setMultipleResolve3Num(r1.getMultipleResolve3Num() + r2.getMultipleResolve3Num());
                            r3.setMultipleResolve4Num(r1.getMultipleResolve4Num() + r2.getMultipleResolve4Num());
                            r3.setMultipleResolve5Num(r1.getMultipleResolve5Num() + r2.getMultipleResolve5Num());
                            r3.setMultipleResolve6Num(r1.getMultipleResolve6Num() + r2.getMultipleResolve6Num());
                            r3.setMultipleResolve7Num(r1.getMultipleResolve7Num() + r2.getMultipleResolve7Num());
                            r3.setMultipleResolve8Num(r1.getMultipleResolve8Num() + r2.getMultipleResolve8Num());
                        }
                    }
                    // The stream ends in toList, so the merged list is unmodifiable.
                    return r3;
                })
                .toList();
    }

    /**
     * 查询时间日期判断
     *
     * @return
     */
    private boolean calcDateIntersection(RiskResolveResSearch searchParam) {
        // The caller's dates are read before handleQueryDateRange runs. If either is missing, the
        // period range is filled in, and the method reports overlap without narrowing it.
        Date d1 = searchParam.getStartDate();
        Date d2 = searchParam.getEndDate();
        // 判断查询条件是否有时间
        boolean defaultQuery = (d1 == null || d2 == null);
        // 有日期区间数据的处理
        handleQueryDateRange(searchParam);
        // 没有日期区间返回true
        if (defaultQuery) {
            return Boolean.TRUE;
        }

        // With [d1, d2] from the caller and [d3, d4] from the period, the result is [later start,
        // earlier end]. The ranges are disjoint only when d2 is before d3 or d4 is before d1, so
        // ranges that share just an endpoint still count as overlapping.
        Date d3 = searchParam.getStartDate();
        Date d4 = searchParam.getEndDate();
        if (d2.before(d3) || d4.before(d1)) {
            // 区间不存在交集
            return Boolean.FALSE;
        }
        // 若存在交集, 重新定义日期查询范围
        searchParam.setStartDate(d1.after(d3) ? d1 : d3);
        searchParam.setEndDate(d2.before(d4) ? d2 : d4);
        return Boolean.TRUE;
    }

    /**
     * 处理查询中时间日期
     *
     * @param searchParam 查询条件
     */
    public static void handleQueryDateRange(RiskResolveResSearch searchParam) {
        // 判断是否存在日期范围
        Date startDate = searchParam.getStartDate();
        // If the caller gave both dates, they stand and the year is ignored. If only one was
        // given, both are replaced by the period range.
        Date endDate = searchParam.getEndDate();
        if (startDate != null && endDate != null) {
            return;
        }

        // 根据年份处理日期
        Integer year = searchParam.getYear();
        // A null year gets the open-ended current-period range.
        if (year == null) {
            // 默认查询当前周期
            setDateRange(searchParam, "2025-07-01", "2099-12-31");
        } else {
            // Only the four half-year codes have ranges. Any other value, including a plain year
            // such as 2024, leaves the dates as they were, possibly null.
            switch (year) {
                case 202401:
                    setDateRange(searchParam, "2024-03-01", "2024-07-01");
                    break;
                case 202402:
                    setDateRange(searchParam, "2024-07-01", "2024-12-31");
                    break;
                case 202501:
                    setDateRange(searchParam, "2025-01-01", "2025-06-30");
                    break;
                case 202502:
                    setDateRange(searchParam, "2025-07-01", "2025-12-31");
                    break;
            }
        }
    }

    /**
     * 设置日期区间
     *
     * @param searchParam 查询对象
     * @param startDate   开始日期字符串
     * @param endDate     结束日期字符串
     */
    private static void setDateRange(RiskResolveResSearch searchParam, String startDate, String endDate) {
        // Both dates are parsed with RiskCalculator.DATE_FORMAT; the end date is set only if the
        // start date parsed.
        try {
            searchParam.setStartDate(RiskCalculator.DATE_FORMAT.parse(startDate));
            searchParam.setEndDate(RiskCalculator.DATE_FORMAT.parse(endDate));
        } catch (Exception e) {
            // A parse failure surfaces as an unchecked exception with the cause attached.
            throw new RuntimeException("时间转换异常", e);
        }
    }

    /**
     * Appends each non-null argument followed by ":" and skips nulls entirely. A null or empty
     * argument array returns "".
     */
    public String generateCacheKey(Object... objs) {
        if (ArrayUtils.isNotEmpty(objs)) {
            StringBuffer sb = new StringBuffer();
            for (Object obj : objs) {
                if (obj != null) {
                    sb.append(obj.toString() + ":");
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * 列表深拷贝(序列化方式)
     *
     * @param list 原有风险列表
     * @return 深拷贝后的风险列表
     */
    public static <T extends Serializable> List<T> deepCopy(List<T> list) {
        // The list and every element are serialized and read back. An element that is not
        // Serializable at runtime makes clone throw SerializationException.
        return (List<T>) SerializationUtils.clone((Serializable) list);
    }

    private static BigDecimal toBigDecimalSafe(Object value) {
        Convert.toBigDecimal(null);
        // Null becomes ZERO so callers can multiply without a check; other values go through
        // hutool's Convert.toBigDecimal.
        if (value == null) {
            return BigDecimal.ZERO;
        }
        return Convert.toBigDecimal(value);
    }
    
}
