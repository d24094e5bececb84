package cn.belrilia.modules.health.service.work.impl.reform;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.number.SysConvertTool;
import cn.belrilia.modules.common.model.TrainCompanyStaffModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffDetailDataSourceEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskStatisticsVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskCalculator;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveResInfoVo;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import javax.smarthse.exception.ServiceException;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service. Every public method runs in a read-write transaction. Region names,
 * levels and children come from the remote area service referenced below.
 */
@DubboService
@Transactional(readOnly= false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformItemBasicService {


    //引入sys_region
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;


    /**
     * 获取发现日期的展示文本
     *
     * @param findTime 发现日期
     * @return 展示文本
     */
    private static String getFindTimeStr(Date findTime, Byte status, Date acceptanceDate, Byte generationSource, Integer companyRadioactivityType) {
        // A missing find date always shows as empty text. This check runs before any date rule.
        if (findTime == null) {
            return "";
        }
        try {
            // The "no push needed" rule is tested before the "-" rule, so a record matching both
            // shows "无需推送". It only applies when the find date is in 2024, the status is 3 or 4,
            // and an acceptance date is present.
            Date begin = DateUtils.parseDate("2024-01-01", "yyyy-MM-dd");
            Date end = DateUtils.parseDate("2024-03-01", "yyyy-MM-dd");

            //状态为 3 或4，且验收日期在2024-01-01~2024-03-01的区间里，返回“无需推送”
            if (DateUtils.getYear(findTime) == 2024 && status != null && (status == 3 || status == 4) && acceptanceDate != null && DateUtils.compareDate(acceptanceDate, begin) >= 0 && DateUtils.compareDate(acceptanceDate, end) <= 0) {
                return "无需推送";
            }

            //企业放射类型为7，且生成来源不为11，且发现日期在2025-09-01之前，返回"-"
            if (Objects.equals(7,companyRadioactivityType) && !Objects.equals((byte) 11,generationSource) && findTime.before(DateUtils.parseDate("2025-09-01"))) {
                return "-";
            }

            //其余按日期格式化
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(findTime);
        } catch (ParseException e) {
            // A parse failure of the fixed dates gives the same empty text as a null find date.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 导出风险化解详情列表的查询
     * @param searchParam
     * @return List<RiskResolveResInfoVo>
     */
    public List<RiskResolveResInfoVo> exportListData(RiskResolveResSearch searchParam) {
        // riskTypeStr is a comma-separated list of plain integers, e.g. "1,3" becomes [1, 3]. Any
        // token Integer.valueOf cannot parse, including one with spaces, throws
        // NumberFormatException.
        if(StringUtils.isNotBlank(searchParam.getRiskTypeStr())){
            List<Integer> collect = Arrays.stream(searchParam.getRiskTypeStr().split(",")).map(Integer::valueOf).collect(Collectors.toList());
            searchParam.setRiskTypeStrList(collect);
        }
        setIsCurrent(searchParam);
        return dao.getRiskResolveList(searchParam);
    }

    /**
     * 区域风险化解数量统计（分页）
     * @param searchParam
     * @return PageInfo<RegionRiskStatisticsVo>
     */
    public PageInfo<RegionRiskStatisticsVo> areaRiskNumCountListDataOptimize(RiskResolveResSearch searchParam) {
        Integer year = searchParam.getYear();
        searchParam.getAreaId();
        Integer isImportant = searchParam.getIsFcImportanceCompany();
        searchParam.getIsExistRadioactivity();

        Integer page = searchParam.getPage();
        Integer rows = searchParam.getLimit();

        //不为1时，isImportant赋值为null
        if(!Objects.equals(isImportant, Integer.valueOf(1))){
            searchParam.setIsFcImportanceCompany(null);
        }

        List<RegionRiskNumInfoVo> riskTotalList;
        boolean isHistory;
        // Year 2024 and the code 202501 read the history list. Every other value, including null,
        // reads the live list.
        if (Objects.equals(year, 2024) || Objects.equals(year, 202501)) {
            riskTotalList = getRegionRiskInfoHistoryList(searchParam);
            isHistory = true;
        } else {
            isHistory = false;
            riskTotalList = getRegionRiskInfoAllList(searchParam);
        }

        // 处理空列表场景
        if (CollUtil.isEmpty(riskTotalList)) {
            // With no region rows, the result carries no statistics object at all, not even zero
            // totals.
            return new PageInfo<>(Collections.emptyList());
        }


        // 创建分页对象
        Page<RegionRiskStatisticsVo> resultPage = new Page<>(page, rows);
        // All totals are taken over the full region list before paging, so the summary figures are
        // the same on every page.
        long totalNum = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getResolveComNum)
                .reduce(0L, Long::sum);
        // A null bucket count is counted as 0.
        long singleResolvePxNum = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getSingleResolvePxNum)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long singleResolveTjNum = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getSingleResolveTjNum)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve2Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve2Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve3Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve3Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve4Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve4Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve5Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve5Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve6Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve6Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve7Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve7Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);
        long multipleResolve8Num = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMultipleResolve8Num)
                .map(Optional::ofNullable)
                .map(o -> o.orElse(0L))
                .reduce(0L, Long::sum);

        // data3 and data4 are later divided by RiskCalculator.TEN_THOUSAND at scale 2, HALF_UP.
        // For example, with a divisor of 10000, a sum of 123456 becomes 12.35. The other four sums
        // are stored unscaled.
        BigDecimal data1 = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getLessImpunityDecreaseCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal data2 = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMostImpunityDecreaseCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal data3 = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getLessRiskSolveDecreaseCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal data4 = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMostRiskSolveDecreaseCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal data5 = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getLessDecreasePunishmentCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal data6 = riskTotalList.stream()
                .map(RegionRiskNumInfoVo::getMostDecreasePunishmentCost)
                .reduce(BigDecimal.ZERO, BigDecimal::add);


        // 构造统计结果
        RegionRiskStatisticsVo result = new RegionRiskStatisticsVo()
                .setTotalResolveComNum(totalNum)
                // 免罚金额统计
                .setLessImpunityDecreaseCostSum(data1)
                .setMostImpunityDecreaseCostSum(data2)
                .setLessRiskSolveDecreaseCostSum(data3.divide(RiskCalculator.TEN_THOUSAND, 2, RoundingMode.HALF_UP))
                .setMostRiskSolveDecreaseCostSum(data4.divide(RiskCalculator.TEN_THOUSAND, 2, RoundingMode.HALF_UP))
                // 降低罚款金额
                .setLessDecreasePunishmentCostSum(data5)
                .setMostDecreasePunishmentCostSum(data6)
                // 免罚金额统计（最少）
                .setLessFreePunishAmountSum(Convert.toBigDecimal(totalNum)
                        .multiply(RiskCalculator.LESS_FREE_RATE)
                        .setScale(2, RoundingMode.HALF_UP))
                // 免罚金额统计（最多）
                .setMostFreePunishAmountSum(Convert.toBigDecimal(totalNum)
                        .multiply(RiskCalculator.MOST_FREE_RATE)
                        .setScale(2, RoundingMode.HALF_UP));

        // 计算免罚总金额：2024年历史数据按统一费率，其余按各风险系数累加
        if (isHistory && Objects.equals(year, 2024)) {
            // For 2024 history the total is one flat rate times the resolved-company count, at 2
            // decimals.
            result.setTotalFreePunishAmount(Convert.toBigDecimal(totalNum)
                    .multiply(RiskCalculator.MID_FREE_RATE)
                    .setScale(2, RoundingMode.HALF_UP));
        } else {
            // Otherwise each single/multiple-risk bucket count is weighted by its own coefficient,
            // and the sum is rounded to 4 decimals. For example, 3 single PX plus 2 double-risk
            // companies give 3×SINGLE_RISK_COEFFICIENT_1 + 2×MULTIPLE_RISK_COEFFICIENT_2.
            result.setTotalFreePunishAmount(Convert.toBigDecimal(singleResolvePxNum).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_1)
                    .add(Convert.toBigDecimal(singleResolveTjNum).multiply(RiskCalculator.SINGLE_RISK_COEFFICIENT_2))
                    .add(Convert.toBigDecimal(multipleResolve2Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_2))
                    .add(Convert.toBigDecimal(multipleResolve3Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_3))
                    .add(Convert.toBigDecimal(multipleResolve4Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_4))
                    .add(Convert.toBigDecimal(multipleResolve5Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_5))
                    .add(Convert.toBigDecimal(multipleResolve6Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_6))
                    .add(Convert.toBigDecimal(multipleResolve7Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_7))
                    .add(Convert.toBigDecimal(multipleResolve8Num).multiply(RiskCalculator.MULTIPLE_RISK_COEFFICIENT_8))
                    .setScale(4, RoundingMode.HALF_UP));
        }

        // Only when no year is given and the server's current month is January to June is the
        // amount derived from the total above. In every other case calcFreePunishAmount2 supplies
        // both the amount and the current-year resolve count. Otherwise the count stays unset.
        if (year==null && LocalDate.now().getMonthValue() <= 6) {
            result.setFreePunishAmount(SysConvertTool.convertUnit(result.getTotalFreePunishAmount()));
        } else {
            Pair<Long, String> p = calcFreePunishAmount2(searchParam);
            result.setCurrYearTotalResolveNum(p.getKey());
            result.setFreePunishAmount(p.getValue());
        }

        // 手动计算分页
        int total = riskTotalList.size();
        // page is 1-based. For example, page 2 with 10 rows gives start 10 and end min(20, total),
        // so the last page may be short.
        int start = (page - 1) * rows;
        int end = Math.min(start + rows, total);
        // The totals were already computed from riskTotalList, so the per-row rewriting below
        // cannot change them.
        List<RegionRiskNumInfoVo> riskPageList = deepCopy(new ArrayList<>(riskTotalList.subList(start, end)));

        // 处理分页数据中的特殊逻辑
        if (isHistory && Objects.equals(year, 2024)) {
            // 2024 history rows are rebuilt from the resolved-company count alone. Other rows also
            // pass every bucket count, with nulls as 0.
            riskPageList.forEach(r ->
                    setMultipleFieldValueByResolveComNum_Old(r, Optional.ofNullable(r.getResolveComNum()).orElse(0L))
            );
        }else {
            riskPageList.forEach(r ->
                    setMultipleFieldValueByResolveComNum(r, Optional.ofNullable(r.getResolveComNum()).orElse(0L),
                            Optional.ofNullable(r.getSingleResolvePxNum()).orElse(0L),
                            Optional.ofNullable(r.getSingleResolveTjNum()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve2Num()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve3Num()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve4Num()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve5Num()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve6Num()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve7Num()).orElse(0L),
                            Optional.ofNullable(r.getMultipleResolve8Num()).orElse(0L)
                    )
            );
        }
        result.setRegionRiskNumInfoVoList(riskPageList);

        // 封装分页结果
        resultPage.setTotal(total);
        // The page holds exactly one element, the statistics object with the page rows inside.
        // total is the number of region rows, so page counts follow regions, not elements.
        resultPage.addAll(CollUtil.toList(result));
        return new PageInfo<>(resultPage);
    }





    /**
     * 获取区域人员培训分页数据
     * @param page
     * @param param
     * @return
     */
    public PageInfo<Map<Long, List<TrainCompanyStaffModel>>> getRegionTrainCompanyStaffPage(JqGridParam page, TrainCompanyStaffModel param) {
        // 1. 设置区域信息
        preSetRegionInfo(param);

        // 2. 初始化数据列表（避免空值）
        List<TrainCompanyStaffModel> initDataList = getTrainInitDataList(param);

        // 3. 获取实际查询到的数据列表
        List<TrainCompanyStaffModel> dataList = getTrainDataList(param);

        // 4. 填充初始化数据（用查询到的实际数据覆盖初始化数据）
        dataList = fillReplaceTrainInitDataList(initDataList, dataList);

        // 5. 汇总数据
        summaryTrainDataList(dataList);

        // 6. 排序
        dataList = sortTrainDataList(dataList);

        // 7. 后处理（设置区域名称等）
        postSetRegionName(dataList);

        // 8. 转换为Map结构
        Map<Long, List<TrainCompanyStaffModel>> dataMap = convertTrainDataListToMap(dataList);

        // 9. 分页
        Page<Map<Long, List<TrainCompanyStaffModel>>> dataPage = paginateTrainDataMap(dataMap, page.getPage(), page.getRows());

        // The steps must keep this order. Zero rows are filled in before summing, so every
        // combination is present. Summary rows (type 0) are added before sorting, so they take
        // their place within each region.
        return new PageInfo<>(dataPage);
    }

    /**
     * 预设区域信息
     */
    private void preSetRegionInfo(TrainCompanyStaffModel param) {
        // 设置区域信息
        if (param == null || param.getRegionId() == null) {
            // A null param or region id leaves param untouched. Level and name are set only when
            // the lookup returns a region with an id.
            return;
        }
        AreaModel region = sysAreaProvideService.getAreaById(param.getRegionId());
        if (region != null && region.getId() != null) {
            param.setRegionLevel(region.getLevel());
            param.setRegionName(region.getName());
        }
    }

    /**
     * 获取初始化数据列表
     * @param param 查询参数
     * @return 初始化数据列表
     */
    private List<TrainCompanyStaffModel> getTrainInitDataList(TrainCompanyStaffModel param) {
        // 获取子区域列表
        List<AreaModel> subRegionList = sysAreaProvideService.getChildByParentId(param.getRegionId(), "");
        // Child ids that are null are dropped. With no children the zero list is empty, and the
        // fill step then returns the queried rows unchanged.
        List<Long> subRegionIdList = subRegionList.stream()
                .map(AreaModel::getId)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        if (CollUtil.isEmpty(subRegionIdList)) {
            return Collections.emptyList();
        }

        // 定义枚举类型列表和业务状态列表
        CertificateStaffDetailDataSourceEnum[] dataSources = {
                CertificateStaffDetailDataSourceEnum.COMPANY,
                CertificateStaffDetailDataSourceEnum.ONLINE,
                CertificateStaffDetailDataSourceEnum.OTHER,
                CertificateStaffDetailDataSourceEnum.WANDA
        };
        // State 1 is listed before 0. Each child region gets 4 sources × 2 states = 8 zero rows,
        // e.g. 3 children give 24.
        Byte[] businessStates = {(byte) 1, (byte) 0};

        // 每个子区域、数据来源和业务状态的组合生成一条零值数据
        return subRegionIdList.stream()
                .flatMap(regionId -> Arrays.stream(dataSources)
                        .flatMap(type -> Arrays.stream(businessStates)
                                .map(businessState -> new TrainCompanyStaffModel()
                                        .setRegionId(regionId)
                                        .setType(type.getValue())
                                        .setBusinessState(businessState)
                                        .setTrainCompanyNums(0)
                                        .setCertStaffNums(0))))
                .collect(Collectors.toList());
    }

    /**
     * 获取实际数据列表
     * @param param 查询参数
     * @return 实际数据列表
     */
    private List<TrainCompanyStaffModel> getTrainDataList(TrainCompanyStaffModel param) {
        // 创建线程安全的结果列表
        List<TrainCompanyStaffModel> resultList = new CopyOnWriteArrayList<>();

        // 创建线程池和同步器
        ExecutorService executor = Executors.newFixedThreadPool(4);
        // The latch count must equal the number of tasks. Each task counts down in finally, so
        // await returns even if a query throws.
        CountDownLatch latch = new CountDownLatch(4);

        // 数据类型和对应的查询方法
        Runnable[] tasks = {
                // COMPANY 类型
                () -> {
                    try {
                        TrainCompanyStaffModel queryParam = new TrainCompanyStaffModel();
                        // Each task copies param into its own object before setting the type. This
                        // way the concurrent tasks never change the type on the shared param. The
                        // ONLINE query gets param itself, with no type set.
                        BeanUtils.copyProperties(param, queryParam);
                        queryParam.setType(CertificateStaffDetailDataSourceEnum.COMPANY.getValue());
                        resultList.addAll(dao.getTrainCompanyStaffList_145(queryParam));
                    } finally {
                        latch.countDown();
                    }
                },
                // OTHER 类型
                () -> {
                    try {
                        TrainCompanyStaffModel queryParam = new TrainCompanyStaffModel();
                        BeanUtils.copyProperties(param, queryParam);
                        queryParam.setType(CertificateStaffDetailDataSourceEnum.OTHER.getValue());
                        resultList.addAll(dao.getTrainCompanyStaffList_145(queryParam));
                    } finally {
                        latch.countDown();
                    }
                },
                // WANDA 类型
                () -> {
                    try {
                        TrainCompanyStaffModel queryParam = new TrainCompanyStaffModel();
                        BeanUtils.copyProperties(param, queryParam);
                        queryParam.setType(CertificateStaffDetailDataSourceEnum.WANDA.getValue());
                        resultList.addAll(dao.getTrainCompanyStaffList_145(queryParam));
                    } finally {
                        latch.countDown();
                    }
                },
                // ONLINE 类型
                () -> {
                    try {
                        resultList.addAll(dao.getTrainCompanyStaffList_3(param));
                    } finally {
                        latch.countDown();
                    }
                }
        };

        // 提交并发任务
        Arrays.stream(tasks).forEach(executor::execute);

        // 等待所有任务完成
        try {
            latch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored before wrapping. The pool is shut down whether or not
            // the wait succeeds.
            Thread.currentThread().interrupt();
            throw new ServiceException("培训数据查询被中断", e);
        } finally {
            executor.shutdown();
        }

        // The four tasks add concurrently, hence the CopyOnWriteArrayList. Row order depends on
        // which query finishes first, which is why later steps match by key and sort.
        return resultList;
    }

    /**
     * 填充替换初始化数据列表
     */
    public static List<TrainCompanyStaffModel> fillReplaceTrainInitDataList(List<TrainCompanyStaffModel> initDataList, List<TrainCompanyStaffModel> dataList) {
        // 1. 前置条件检查：如果初始化列表为空，直接返回目标列表
        if (CollUtil.isEmpty(initDataList)) {
            // With a non-empty zero list, only rows matching one of its region/type/state
            // combinations survive. The result follows the zero list's order.
            return dataList;
        }

        // 2. 使用列表存储结果，保留initDataList的索引顺序
        List<TrainCompanyStaffModel> resultList = new ArrayList<>(initDataList.size());

        // 3. 遍历初始化列表，寻找匹配项
        for (TrainCompanyStaffModel initData : initDataList) {
            TrainCompanyStaffModel matchedItem = findMatchedData(
                    initData.getRegionId(),
                    initData.getType(),
                    initData.getBusinessState(),
                    dataList
            );

            // 4. 根据匹配情况处理数据
            if (matchedItem != null) {
                // 匹配到目标数据: 使用目标数据
                resultList.add(matchedItem);
            } else {
                // 没有匹配到目标数据: 添加初始化数据
                resultList.add(initData);
            }
        }

        return resultList;
    }
    /**
     * 在数据列表中寻找匹配的数据项
     * @param regionId 区域ID
     * @param type 类型
     * @param businessState 业务状态
     * @param dataList 目标数据列表
     * @return 匹配的数据项，如果没有找到则返回null
     */
    private static TrainCompanyStaffModel findMatchedData(
            Long regionId, Integer type, Byte businessState,
            List<TrainCompanyStaffModel> dataList
    ) {
        // A linear scan where the first match wins. Further rows with the same key are ignored.
        for (TrainCompanyStaffModel data : dataList) {
            // 检查所有属性是否匹配
            if (Objects.equals(data.getRegionId(), regionId)
                    && Objects.equals(data.getType(), type)
                    && Objects.equals(data.getBusinessState(), businessState)) {
                return data;
            }
        }
        return null;
    }

    /**
     * 汇总数据值 根据区域和业务状态汇总培训企业数和证书人员数
     * @param dataList 数据列表
     */
    public static void summaryTrainDataList(List<TrainCompanyStaffModel> dataList) {
        // 按区域ID和业务状态分组
        Map<String, List<TrainCompanyStaffModel>> groupData = dataList.stream()
                .collect(Collectors.groupingBy(t -> t.getRegionId() + "_" + t.getBusinessState()));

        // Groups span all types of a region and business state. One type 0 row with the summed
        // counts is appended per group. For example, company 2/3 plus online 1/4 give 3 companies
        // and 7 staff. dataList must be mutable. Both lists that reach here from the page method
        // are.
        groupData.forEach((key, group) -> {
            // 计算汇总值
            int sumTrainCompanyNums = group.stream()
                    .mapToInt(TrainCompanyStaffModel::getTrainCompanyNums)
                    .sum();

            int sumCertStaffNums = group.stream()
                    .mapToInt(TrainCompanyStaffModel::getCertStaffNums)
                    .sum();

            // 创建汇总对象
            TrainCompanyStaffModel sum = new TrainCompanyStaffModel()
                    .setType(0)
                    .setTrainCompanyNums(sumTrainCompanyNums)
                    .setCertStaffNums(sumCertStaffNums);

            // 复制第一个元素的基本信息
            if (CollUtil.isNotEmpty(group)) {
                // groupingBy never yields an empty group, so this branch always runs.
                TrainCompanyStaffModel group0 = group.get(0);
                sum.setRegionId(group0.getRegionId())
                        .setBusinessState(group0.getBusinessState());
            }

            // 添加汇总对象到数据列表
            dataList.add(sum);

        });
    }


    /**
     * 对培训统计数据列表进行排序
     * 排序规则：
     * 1. 首先按区域ID升序排列
     * 2. 然后按类型升序排列
     * 3. 最后按业务状态降序排列（1在前，0在后）
     * @param dataList 待排序的数据列表
     * @return 排序后的数据列表（如果输入列表为null则返回空列表）
     */
    private static List<TrainCompanyStaffModel> sortTrainDataList(List<TrainCompanyStaffModel> dataList) {
        if (dataList == null) {
            return Collections.emptyList();
        }

        // Rows with a null region id are dropped before sorting. Within a region, the order is
        // type ascending, then state 1 before 0.
        return dataList.stream()
                .filter(d -> d.getRegionId() != null) // 过滤掉区域ID为空的数据
                .sorted(Comparator
                        .comparing(TrainCompanyStaffModel::getRegionId) // 1. 按区域ID升序
                        .thenComparing(TrainCompanyStaffModel::getType) // 2. 按类型升序
                        .thenComparing(
                                TrainCompanyStaffModel::getBusinessState,
                                Comparator.reverseOrder() // 3. 按业务状态降序(1在前,0在后)
                        )
                )
                .collect(Collectors.toList());
    }




}
