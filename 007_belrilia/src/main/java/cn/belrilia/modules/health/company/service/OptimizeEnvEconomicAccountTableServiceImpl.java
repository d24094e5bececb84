/*
 * Rebuilds and serves the environment-optimisation economic account table, and computes a
 * cumulative snapshot of pushed risks, resolved risks and exempted punishment amount.
 * generateCumulativeData runs only in the date window from shouldGenerateOrUpdateEconomicData,
 * unless it is forced. It sums per-year counts and amounts from two remote services, from the
 * loop's fixed start year up to the current year, then adds the PRE_ base figures and saves a
 * record with a new id. reverseConvertUnit turns the formatted amount strings returned by the
 * region query back into numbers in 万元.
 */
package cn.belrilia.modules.health.company.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.number.SysConvertTool;
import cn.belrilia.modules.health.company.dao.OptimizeEnvEconomicAccountTableMapper;
import cn.belrilia.modules.health.entity.base.company.OptimizeEnvEconomicAccountTable;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.statistics.CumulativeEconomicAccountData;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicEconomyService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskStatisticsVo;
import cn.belrilia.modules.sys.enumd.SystemDeploymentSourceEnum;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 环境优化台账 服务实现类
 * </p>
 *
 */
@Slf4j
@DubboService
public class OptimizeEnvEconomicAccountTableServiceImpl extends BaseServiceImpl<OptimizeEnvEconomicAccountTableMapper, OptimizeEnvEconomicAccountTable> implements IOptimizeEnvEconomicAccountTableService {


    /**
     * Remote service queried for the per-year region statistics that hold the punishment amount.
     */
    @DubboReference
    private IReformItemBasicEconomyService reformItemBasicEconomyService;

    /**
     * Remote service queried for the per-year pushed and resolved risk counts.
     */
    @DubboReference
    private IReformItemBasicService reformItemBasicService;
    /**
     * Factor for converting between 元, 万元 and 亿元 in reverseConvertUnit.
     */
    public static final BigDecimal TEN_THOUSAND = Convert.toBigDecimal(10000);

    /**
     * 累计数据的基数，计算时加到统计结果上
     */
    public static final Integer PRE_PUSH_RISK_NUM = 497500;
    public static final Integer PRE_RESOLVE_RISK_NUM = 469200;
    /**
     * Added to the summed amount, which is already in 万元 because each term comes from
     * reverseConvertUnit.
     */
    public static final BigDecimal PRE_FREE_PUNISH_AMOUNT = Convert.toBigDecimal(101700.00);


    /**
     * 生成经济台账表信息
     */
    @Transactional
    @Override
    public void generateEconomicAccountTable() {
        // 先清空
        dao.deleteByExample(new Example(OptimizeEnvEconomicAccountTable.class));
        // 生成统计信息
        dao.generateEconomicAccountTable();
    }

    @Override
    public List<RegionRiskNumInfoVo> getEconomicAccountTable(RiskResolveResSearch searchParam){
        return dao.getEconomicAccountTable(searchParam);
    }

    /**
     * 生成数据
     * @param breakTimeLimit 为 true 时忽略日期限制
     */
    @Override
    public void generateCumulativeData(Boolean breakTimeLimit){
        // A null breakTimeLimit counts as false. For example, on the 15th of a month with null,
        // the method returns without saving anything.
        if (!shouldGenerateOrUpdateEconomicData() && !Boolean.TRUE.equals(breakTimeLimit)){
            return;
        }
        // 计算总数  推送风险点和整改风险点
        int nowYear =  LocalDate.now().getYear();
        Integer count1 = 0, count2 = 0;
        BigDecimal count3 = BigDecimal.ZERO;
        // Each year makes three remote calls: pushed count, completed count and region statistics,
        // all for the same area and area level 1.
        for (int year = 2025; year <= nowYear; year++) {
            // 推送风险点数量
            RiskResolveResSearch paramOldDec = new RiskResolveResSearch();
            paramOldDec.setPage(1);
            paramOldDec.setRows(6);
            paramOldDec.setSearchType(0);
            paramOldDec.setPushDate(year + "年");
            paramOldDec.setIsClassified("olddec");
            paramOldDec.setSystemDeploymentSource(SystemDeploymentSourceEnum.NO.getCode());
            paramOldDec.setAreaId(330000000000L);
            paramOldDec.setAreaLevel((byte)1);
            count1 += reformItemBasicService.getReformRiskResolveResListCount(paramOldDec);

            //整改已完成的数量
            RiskResolveResSearch paramResolved = new RiskResolveResSearch();
            paramResolved.setPage(1);
            paramResolved.setRows(6);
            paramResolved.setSearchType(0);
            paramResolved.setReformStatus(ReformStatusEnum.WC.getValue());
            paramResolved.setPushDate(year + "年");
            paramResolved.setIsClassified("olddec");
            paramResolved.setSystemDeploymentSource(SystemDeploymentSourceEnum.NO.getCode());
            paramResolved.setAreaId(330000000000L);
            paramResolved.setAreaLevel((byte)1);
            count2 += reformItemBasicService.getReformRiskResolveResListCount(paramResolved);
            //处罚金额
            RiskResolveResSearch paramRegion = new RiskResolveResSearch();
            paramRegion.setPage(1);
            paramRegion.setLimit(20);
            paramRegion.setAreaId(330000000000L);
            paramRegion.setCompanyLevel(1);
            paramRegion.setAreaLevel((byte)1);
            // The current year is queried with no year filter, while earlier years pass their own
            // year.
            paramRegion.setYear(year == nowYear ? null : year);
            PageInfo<RegionRiskStatisticsVo> page = reformItemBasicEconomyService.regionRiskNumCountListDataOptimize(paramRegion);
            if (CollUtil.isNotEmpty(page.getList())) {
                // Only the first row's amount is used. An unparsable amount converts to null and
                // Convert falls back to zero. For example, "56.78 亿元" adds 567800.
                count3 = count3.add(Convert.toBigDecimal(reverseConvertUnit(page.getList().get(0).getFreePunishAmount()), BigDecimal.ZERO));
            }
        }

        //保存数据
        CumulativeEconomicAccountData data = new CumulativeEconomicAccountData();
        // Every run gets a fresh id from IdWorker.
        data.setId(IdWorker.getId());
        data.setPushRiskNum(count1 + PRE_PUSH_RISK_NUM);
        data.setResolveRiskNum(count2 + PRE_RESOLVE_RISK_NUM);
        data.setFreePunishAmount(SysConvertTool.convertUnit(count3.add(PRE_FREE_PUNISH_AMOUNT)));
        dao.saveCumulativeEconomicAccountData(data);
    }


    /**
     * 反向转换单位：将带单位的字符串转换回 BigDecimal（单位：万元）
     * @param formattedAmount 格式化后的金额字符串（如 "1234.56 万元"/"56.78 亿元"/"89 元"）
     * @return BigDecimal 对象（单位：万元），转换失败返回 null
     */
    public static BigDecimal reverseConvertUnit(String formattedAmount) {
        // Null or blank input returns null.
        if (formattedAmount == null || formattedAmount.trim().isEmpty()) {
            return null;
        }
        String trimmed = formattedAmount.trim();
        try {
            // "万元" and "亿元" also end with "元", so they are excluded first. For example, "89 元"
            // gives 89 / 10000 = 0.0089, rounded HALF_UP to two places as 0.01.
            if (trimmed.endsWith("元") && !trimmed.endsWith("万元") && !trimmed.endsWith("亿元")) {
                // 提取数字部分（如 89 元 → 89）
                String numberStr = trimmed.replace(" 元", "").trim();
                // 元→万元 → divide 10000
                return new BigDecimal(numberStr).divide(TEN_THOUSAND, 2, RoundingMode.HALF_UP);
            }
            // The unit is removed together with its leading space, so "1234.56 万元" parses as
            // 1234.56.
            if (trimmed.endsWith("万元")) {
                // 提取数字部分（如 123.4 万元 → 123.4）
                String numberStr = trimmed.replace(" 万元", "").trim();
                // 已经是万元，直接返回
                return new BigDecimal(numberStr);
            } else if (trimmed.endsWith("亿元")) {
                // 提取数字部分（如 56.78 亿元 → 56.78）
                String numberStr = trimmed.replace(" 亿元", "").trim();
                // 亿元→万元 → multiply 10000
                return new BigDecimal(numberStr).multiply(TEN_THOUSAND);
            } else {
                // 不包含有效单位，转换失败
                return null;
            }
        } catch (NumberFormatException e) {
            // 数字格式错误，转换失败
            return null;
        }
    }


    /**
     * 判断当前日期是否需要生成或更新经济数据
     * 规则：1. 每月26日；2. 每月27日至月末
     *
     * @return boolean 如果需要生成或更新数据返回true，否则返回false
     */
    public static Boolean shouldGenerateOrUpdateEconomicData() {
        // The two checks together are true on every day from the 26th to the last day of the
        // month. For example, the 25th gives false while the 26th and 31st give true, using the
        // system default time zone.
        LocalDate today = LocalDate.now();
        // 每月26日
        if (is26thOfMonth(today)) {
            return true;
        }
        // 每月27日至月末
        if (isBetween27thAndMonthEnd(today)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为每月26日
     */
    private static boolean is26thOfMonth(LocalDate date) {
        return date.getDayOfMonth() == 26;
    }

    /**
     * 判断是否为每月27日至月末
     */
    private static boolean isBetween27thAndMonthEnd(LocalDate date) {
        int day = date.getDayOfMonth();
        // No month has fewer than 28 days, so any day from 27 up to the last day of the month
        // passes.
        return day >= 27;
    }

}
