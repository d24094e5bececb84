package cn.belrilia.modules.health.service.work.impl.reform;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicNewMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemSourceService;
import cn.belrilia.modules.health.vo.riskResolve.RiskWarnFormVo;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.CidTimeVo;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ReformItemBasicNewServiceImpl extends BaseServiceImpl<ReformItemBasicNewMapper, ReformItemBasic> implements IReformItemBasicNewService {


    @Autowired
    IReformItemSourceService itemSourceService;

    private static final Integer currYear = DateUtils.getThisYear();

    /**
     * 删除整改
     *
     * @param cidList           企业id
     * @param generationSources 整改来源
     * @param idList            整改id
     */
    @Override
    @Transactional
    public void deleteReform(List<Long> cidList, List<Byte> generationSources, List<Long> idList) {
        // Deletes by company and source only when both lists are non-empty. This block and the id
        // block below run independently, so one call can apply both filters. Rows are soft-deleted
        // by clearing isValid, never removed.
        if (CollectionUtils.isNotEmpty(cidList) && CollectionUtils.isNotEmpty(generationSources)) {
            Example example = new Example(ReformItemBasic.class);
            example.createCriteria().andIn("cid", cidList).andIn("generationSource", generationSources);
            List<ReformItemBasic> list = getListByExample(example);
            for (ReformItemBasic basic : list) {
                if (basic == null) {
                    continue;
                }
                basic.setIsValid(false);
                updateByPrimaryKey(basic, 1L);
            }

            // Source rows are matched on the same cid and generationSource filter, so they are
            // invalidated together with the basic rows inside one transaction.
            Example example2 = new Example(ReformItemSource.class);
            example2.createCriteria().andIn("cid", cidList).andIn("generationSource", generationSources);
            List<ReformItemSource> list2 = itemSourceService.getListByExample(example2);
            for (ReformItemSource source : list2) {
                if (source == null) {
                    continue;
                }
                source.setIsValid(false);
                itemSourceService.updateByPrimaryKey(source, 1L);
            }
        }
        if (CollectionUtils.isNotEmpty(idList)) {
            Example example = new Example(ReformItemBasic.class);
            example.createCriteria().andIn("id", idList);
            List<ReformItemBasic> list = getListByExample(example);
            for (ReformItemBasic basic : list) {
                if (basic == null) {
                    continue;
                }
                basic.setIsValid(false);
                updateByPrimaryKey(basic, 1L);
            }

            // Source rows here are found through their reformItemId, which links them to the basic
            // rows invalidated above.
            Example example2 = new Example(ReformItemSource.class);
            example2.createCriteria().andIn("reformItemId", idList);
            List<ReformItemSource> list2 = itemSourceService.getListByExample(example2);
            for (ReformItemSource source : list2) {
                if (source == null) {
                    continue;
                }
                source.setIsValid(false);
                itemSourceService.updateByPrimaryKey(source, 1L);
            }
        }
    }

    /**
     * 通过任务推送 体检和检测导致的整改
     *
     * @param id 任务id
     */
    @Transactional
    public void pushPhyAndCheckAbnormalReform(Long id) {
        // 获取检测和体检导致的整改
        List<ReformAddParam> list = dao.getPhyAndCheckAbnormalReform(id);

        // 生成整改
        generateReform(list);
    }

    /**
     * 根据企业id 和 推送类型 预估首次风险预警时间
     */
    public Map<Long, LocalDate> estimateRiskFirstWarningTime(List<Long> cidList, Byte generationSource) {
        // Returns an empty map when there is nothing to estimate. Otherwise every cid in cidList
        // gets an entry, which may be null.
        if (CollectionUtils.isEmpty(cidList) || generationSource == null) {
            return Collections.emptyMap();
        }
        Map<Long, LocalDate> map = new HashMap<>();
        // The warning window runs from today to three months later. Only estimates strictly inside
        // it are kept.
        LocalDate beginWarnDay = LocalDate.now();

        // 这里默认预警提前到达3个月
        LocalDate endWarnDay = beginWarnDay.plusMonths(3);

        // 最后预警日：预警区间跨年时取结束日期所在年的6月30日，否则取当年的10月31日
        LocalDate lastWarnDate = endWarnDay.getYear() != beginWarnDay.getYear() ?
                endWarnDay.withMonth(7).withDayOfMonth(1).minusDays(1) :
                beginWarnDay.withMonth(11).withDayOfMonth(1).minusDays(1);

        // 异常数据的标记日期
        LocalDate errorDate = LocalDate.parse("2050-01-01");

        // A source type unknown to the enum makes requireNonNull throw NullPointerException. Known
        // types without a case fall to default and return an empty map.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case TJ:
                // The merge function keeps the first row for a repeated cid. Without it, toMap
                // throws IllegalStateException on duplicate keys.
                Map<Long, LocalDate> physicalDateMap = dao.getPhysicalDateMap(cidList).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));
                for (Long cid : cidList) {
                    LocalDate phyDate = physicalDateMap.get(cid);
                    // A physical exam is treated as valid for one year. An exam that is missing or
                    // already more than a year old is marked with errorDate.
                    if (phyDate == null || phyDate.plusYears(1).isBefore(beginWarnDay)) {
                        logger.error("获取预估风险预警时间异常：体检模块不存在有效数据，但是没有推送风险:{}", cid);
                        map.put(cid, errorDate);
                        continue;
                    }
                    // Example: an exam on March 10 gives an estimate of March 11 the next year. It
                    // is kept only if that day falls inside the window.
                    setBackWarnTimeMap(cid, phyDate.plusYears(1).plusDays(1), beginWarnDay, endWarnDay, map);
                }
                break;
            case DETECTION:
                Map<Long, LocalDate> checkDateMap = dao.getCheckDateMap(cidList).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));
                for (Long cid : cidList) {
                    LocalDate checkDate = checkDateMap.get(cid);
                    // Detection data is treated as valid for three years. The estimate is the day
                    // after the three-year mark.
                    if (checkDate == null || checkDate.plusYears(3).isBefore(beginWarnDay)) {
                        logger.error("获取预估风险预警时间异常：检测模块不存在有效数据，但是没有推送风险:{}", cid);
                        map.put(cid, errorDate);
                        continue;
                    }
                    setBackWarnTimeMap(cid, checkDate.plusYears(3).plusDays(1), beginWarnDay, endWarnDay, map);
                }
                break;
            case THREE_TIME:
                Map<Long, LocalDate> threeSimultaneousDateMap = new HashMap<>();
                // Unlike the other sources, rows with a null time are kept here. A later duplicate
                // cid overwrites an earlier one. A present key with a null time falls back to the
                // last warning day below.
                dao.getThreeSimultaneousDateMap(cidList).stream().filter(item -> item != null && item.getCid() != null).forEach(item ->
                        threeSimultaneousDateMap.put(item.getCid(), item.getTime())
                );
                for (Long cid : cidList) {
                    if (!threeSimultaneousDateMap.containsKey(cid)) {
                        // 没有三同时数据的企业也放入map，保证map与cidList大小一致
                        map.put(cid, null);
                        continue;
                    }
                    // 今天已到最后预警日，风险应已推送
                    if (DateUtil.isAfterOrEqual(beginWarnDay, lastWarnDate)) {
                        map.put(cid, errorDate);
                        logger.error("获取预估风险预警时间异常：三同时风险推送异常，如果今天是在7.31号当天或者之后，这个时候应该已经推送了三同时风险才对:{}", cid);
                        continue;
                    }
                    LocalDate threeSimultaneousDate = threeSimultaneousDateMap.get(cid);
                    // 填报时间为空或填报时间+1年不早于最后预警日时，取最后预警日；否则取填报时间+1年+1天
                    if (threeSimultaneousDate == null || DateUtil.isAfterOrEqual(threeSimultaneousDate.plusYears(1), lastWarnDate)) {
                        setBackWarnTimeMap(cid, lastWarnDate, beginWarnDay, endWarnDay, map);
                    } else {
                        LocalDate localDate = threeSimultaneousDate.plusYears(1);

                        // 预测时间早于今天，风险应已推送
                        if (localDate.isBefore(beginWarnDay)) {
                            map.put(cid, errorDate);
                            logger.error("获取预估风险预警时间异常：三同时风险推送异常：预测时间小于当前时间，这个时候应该已经推送了三同时风险才对:{}", cid);
                            continue;
                        }
                        setBackWarnTimeMap(cid, localDate.plusDays(1), beginWarnDay, endWarnDay, map);
                    }
                }
                break;
            case ARCHIVES:
                // Cids returned for the current year count as archive-complete and get null.
                Set<Long> archivesCompletedList = getZjArchiveCountViewByCid(cidList, currYear).parallelStream().filter(Objects::nonNull).collect(Collectors.toSet());

                // 获取上一年的整改时间
                Map<Long, LocalDate> lastYearArchivesDateMap = dao.getLastYearReformDateMap(cidList, ReformGenerationSourceEnum.ARCHIVES.getValue(), endWarnDay.getYear() - 1).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));

                for (Long cid : cidList) {
                    // 今年档案已完成
                    if (CollectionUtils.isNotEmpty(archivesCompletedList) && archivesCompletedList.contains(cid)) {
                        map.put(cid, null);
                        continue;
                    }
                    if (DateUtil.isAfterOrEqual(beginWarnDay, lastWarnDate)) {
                        map.put(cid, errorDate);
                        logger.error("获取预估风险预警时间异常：档案风险推送异常：这个时候应该已经推送了档案风险才对:{}", cid);
                        continue;
                    }

                    LocalDate localDate = lastYearArchivesDateMap.get(cid);
                    // 没有上一年的整改时间，或其加一年后超过最后预警日时，取最后预警日
                    if (localDate == null || localDate.plusYears(1).isAfter(lastWarnDate)) {
                        localDate = lastWarnDate;
                    }
                    setBackWarnTimeMap(cid, localDate, beginWarnDay, endWarnDay, map);
                }
                break;
            case TRAIN:
                Map<Long, LocalDate> trainDateMap = dao.getTrainDateMap(cidList).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));
                for (Long cid : cidList) {
                    LocalDate trainDate = trainDateMap.get(cid);
                    // The stored training date itself is taken as the due date, so a date before
                    // today is marked as overdue.
                    if (trainDate == null || trainDate.isBefore(beginWarnDay)) {
                        logger.error("获取预估风险预警时间异常：培训模块不存在有效数据，但是没有推送风险:{}", cid);
                        map.put(cid, errorDate);
                        continue;
                    }
                    setBackWarnTimeMap(cid, trainDate.plusDays(1), beginWarnDay, endWarnDay, map);
                }
                break;
            case WARNING_SIGNS:
                Map<Long, LocalDate> warningSignsDateMap = dao.getWarningSignsDateMap(cidList).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));

                // 查找上一年的整改数据
                Map<Long, LocalDate> lastYearWarningDateMap = dao.getLastYearReformDateMap(cidList, ReformGenerationSourceEnum.WARNING_SIGNS.getValue(), endWarnDay.getYear() - 1).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));

                for (Long cid : cidList) {
                    LocalDate warningSignsDate = warningSignsDateMap.get(cid);
                    // Any company that has a warning-signs date gets null here.
                    if (warningSignsDate != null && DateUtil.isAfterOrEqual(warningSignsDate.plusYears(3), warningSignsDate)) {
                        map.put(cid, null);
                        continue;
                    }
                    if (DateUtil.isAfterOrEqual(beginWarnDay, lastWarnDate)) {
                        map.put(cid, errorDate);
                        logger.error("获取预估风险预警时间异常：警示标识推送异常，如果今天是在7.31号或者之后，这个时候应该已经推送了警示标识风险才对:{}", cid);
                        continue;
                    }
                    LocalDate localDate = null;
                    if (warningSignsDate != null) {
                        localDate = warningSignsDate.plusYears(3);
                    }
                    // 有上一年的整改时间时，以其为准
                    if (lastYearWarningDateMap.get(cid) != null) {
                        localDate = lastYearWarningDateMap.get(cid).plusYears(1);
                    }

                    if (localDate == null) {
                        setBackWarnTimeMap(cid, lastWarnDate, beginWarnDay, endWarnDay, map);
                    } else {
                        if (localDate.isBefore(beginWarnDay)) {
                            map.put(cid, errorDate);
                            logger.error("获取预估风险预警时间异常：警示标识风险推送异常：这个时候应该已经推送了警示标识风险才对:{}", cid);
                            continue;
                        }
                        setBackWarnTimeMap(cid, localDate.plusDays(1), beginWarnDay, endWarnDay, map);
                    }
                }
                break;
            case PROTECTION:
                Map<Long, LocalDate> protectionDateMap = dao.getProtectionDateMap(cidList).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));
                // 查找上一年的整改数据
                Map<Long, LocalDate> lastYearProtectionDateMap = dao.getLastYearReformDateMap(cidList, ReformGenerationSourceEnum.PROTECTION.getValue(), endWarnDay.getYear() - 1).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));
                for (Long cid : cidList) {
                    LocalDate protectDate = protectionDateMap.get(cid);
                    // 这里主要是有数据，并且没有过期
                    if (protectDate != null && protectDate.getYear() >= endWarnDay.getYear()) {
                        map.put(cid, null);
                        continue;
                    }
                    if (DateUtil.isAfterOrEqual(beginWarnDay, lastWarnDate)) {
                        map.put(cid, errorDate);
                        logger.error("获取预估风险预警时间异常：个人防护风险推送异常，如果今天是在7.31号或者之后，这个时候应该已经推送了个人防护风险才对:{}", cid);
                        continue;
                    }
                    LocalDate localDate = null;
                    if (protectDate != null) {
                        localDate = protectDate.plusYears(1);
                    }
                    // 有上一年的整改时间时，以其为准
                    if (lastYearProtectionDateMap.get(cid) != null) {
                        localDate = lastYearProtectionDateMap.get(cid).plusYears(1);
                    }

                    if (localDate == null) {
                        setBackWarnTimeMap(cid, lastWarnDate, beginWarnDay, endWarnDay, map);
                    } else {
                        if (localDate.isBefore(beginWarnDay)) {
                            map.put(cid, errorDate);
                            logger.error("获取预估风险预警时间异常：个人防护风险推送异常：这个时候应该已经推送了个人防护风险才对:{}", cid);
                            continue;
                        }
                        setBackWarnTimeMap(cid, localDate.plusDays(1), beginWarnDay, endWarnDay, map);
                    }

                }
                break;
            default:
        }
        return map;
    }

    /**
     * Both bounds are exclusive. An estimate exactly today or exactly on the window end is stored
     * as null.
     */
    private static void setBackWarnTimeMap(Long cid, LocalDate localDate, LocalDate beginWarnDay, LocalDate endWarnDay, Map<Long, LocalDate> map) {
        // 只保留落在预警区间内的时间，否则放入null
        if (localDate.isAfter(beginWarnDay) && localDate.isBefore(endWarnDay)) {
            map.put(cid, localDate);
        } else {
            map.put(cid, null);
        }
    }

    /**
     * 获取整改项预警状态信息
     *
     * @param searchVo 查询条件
     * @return 整改项列表
     */
    @Override
    public List<ReformItemBasic> getReformItemBasicWarnStatusInfoList(ReformSearchVo searchVo) {
        return dao.getReformItemBasicWarnStatusInfoList(searchVo);
    }

    /**
     * 获取指定区域的风险预警信息
     *
     * @param areaId                  区域id
     * @param systemDeploymentSource  系统部署来源
     * @return RiskWarnFormVo
     */
    public RiskWarnFormVo getRiskWarnFormVoByAreaId(Long areaId, Integer areaLevel, Integer belongType, Integer isFcyth, Byte systemDeploymentSource) {
        return dao.getRiskWarnFormVoByAreaId(areaId, areaLevel, belongType, isFcyth, systemDeploymentSource);
    }

    /**
     * 获取整改项数量视图List
     *
     * @param searchVo 查询条件
     * @return List<ReformItemBasicView>
     */
    public List<ReformItemBasicView> getReformItemBasicCountView(ReformSearchVo searchVo) {
        return dao.getReformItemBasicCountView(searchVo);
    }

    /**
     * 获取企业超过4个月没有整改的项目的数据来源
     * @param cids 企业id字符串
     */
    public Map<Long, List<Byte>> getOverFourMonthRisk(String cids) {
        // Returns an empty map when the id string yields no ids, so the DAO is never called with
        // an empty list.
        List<Long> cidList = StringUtils.parseToLongList(cids);
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptyMap();
        }
        List<ReformItemBasic> list = dao.getOverFourMonthRisk(cidList);
        // Groups generation sources by company, keeping repeats. Each non-null row must carry a
        // cid, because groupingBy throws on a null key.
        return list.stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ReformItemBasic::getCid, Collectors.mapping(ReformItemBasic::getGenerationSource, Collectors.toList())));
    }

}
