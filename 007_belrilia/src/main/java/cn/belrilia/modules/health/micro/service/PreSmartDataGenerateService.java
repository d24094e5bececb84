/*
 * Builds pre-smart plans and content rows for companies and saves them through the plan service.
 * generateYearWorkRemindData picks the generators for the event and day, resolves company ids, and
 * works in chunks of 1000. For each generator, generateMicrocomPreSmartContent drops companies
 * whose reminder history rules them out and fetches content. generatePlanMap then makes one plan
 * per company that got content, each row is pointed at its plan, and batchSave writes both.
 * generateRiskRemindPreSmart follows a similar chunked path for one risk generator, using
 * fetchRiskData and plans titled with the risk name.
 */
package cn.belrilia.modules.health.micro.service;

import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartPlan;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartPlanParam;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartPlanVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;
import cn.belrilia.snowflake.IdWorker;

import com.xxl.job.core.context.XxlJobHelper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class PreSmartDataGenerateService {

    /**
     * Supplies the registered generators; only getAllGenerators is used here.
     */
    @Autowired
    private PreSmartDocBusinessGeneratorFactory generatorFactory;

    @Autowired
    private IMicrocomPreSmartPlanService planService;

    /**
     * Source of ids for both plans and content rows, so plan ids exist before anything is saved
     * and content can reference them.
     */
    @Autowired
    private IdWorker idWorker;

    /**
     * 生成年度建议或工作提醒数据，未指定企业时处理所有企业
     * @param cids
     * @param generateDate
     * @param staskEvent
     */
    public void generateYearWorkRemindData(List<Long> cids, LocalDate generateDate, PreSmartDocStaskEvent staskEvent) {
        // Risk reminders are produced by generateRiskRemindPreSmart instead, so this path ends at
        // once for them.
        if (Objects.equals(staskEvent, PreSmartDocStaskEvent.RISK_REMIND)) {
            return;
        }

        Set<PreSmartDocBusinessDataService> businessDataServiceSet = new HashSet<>();
        // For work reminders only generators whose workRemindDate includes the month and day of
        // generateDate run; with the default dates that is the 8th and 10th of each month.
        // generateDate must therefore be non-null here.
        if (Objects.equals(staskEvent, PreSmartDocStaskEvent.WORK_REMIND)) {
            businessDataServiceSet = generatorFactory.getAllGenerators().stream()
                .filter(g -> g.workRemindDate().contains(MonthDay.from(generateDate))).collect(Collectors.toSet());
        }
        else if (Objects.equals(staskEvent, PreSmartDocStaskEvent.YEAR_REMIND)) {
            // Yearly reminders run every generator; any other event leaves the set empty and
            // returns below.
            businessDataServiceSet = generatorFactory.getAllGenerators().stream().collect(Collectors.toSet());
        }
        if (CollectionUtils.isEmpty(businessDataServiceSet)) {
            return;
        }

        // Null or empty cids means every company returned by listMicrocom.
        if (CollectionUtils.isEmpty(cids)) {
            List<MicrocomPreSmartPlanVo> microcomPreSmartPlanVos = planService.listMicrocom();
            if (CollectionUtils.isEmpty(microcomPreSmartPlanVos)) {
                return;
            }
            cids = microcomPreSmartPlanVos.stream().map(item -> item.getCid()).collect(Collectors.toList());
        }

        // Each chunk of at most 1000 company ids gets its own batchSave call, and all generators'
        // content for that chunk is saved in that one batch.
        for (List<Long> cidListPartition : ListUtil.partition(cids, 1000)) {
            List<MicrocomPreSmartContent> contents = new ArrayList<>();
            for (PreSmartDocBusinessDataService businessGenerateService : businessDataServiceSet) {
                XxlJobHelper.log("执行任务开始：{}", businessGenerateService.getRiskType().getName());
                List<MicrocomPreSmartContent> microcomPreSmartContents =
                    generateMicrocomPreSmartContent(businessGenerateService, cidListPartition, generateDate, staskEvent);
                XxlJobHelper.log("执行任务结束：{}", businessGenerateService.getRiskType().getName());
                if (CollectionUtils.isNotEmpty(microcomPreSmartContents)) {
                    contents.addAll(microcomPreSmartContents);
                }
            }

            if (CollectionUtils.isNotEmpty(contents)) {
                // Plans are made only for companies that received content from at least one
                // generator, with one plan per company covering every generator's rows in this
                // run.
                Set<Long> hasContentCidSet = contents.stream().map(item -> item.getCid()).collect(Collectors.toSet());
                Map<Long, MicrocomPreSmartPlan> cidPlanMap = generatePlanMap(hasContentCidSet.stream().toList(), generateDate, staskEvent, null);
                for (MicrocomPreSmartContent content : contents) {
                    // Every content cid is in hasContentCidSet, so the lookup finds a plan; the
                    // plan id must be set before batchSave writes the rows.
                    content.setPlanId(cidPlanMap.get(content.getCid()).getId());
                }
                if (MapUtil.isNotEmpty(cidPlanMap)) {
                    planService.batchSave(cidPlanMap.values().stream().toList(), contents);
                }
            }
        }
    }

    /**
     * riskName is used only for the risk-reminder title; the other callers pass null.
     */
    private Map<Long, MicrocomPreSmartPlan> generatePlanMap(List<Long> cidListPartition,
        LocalDate generateDate, PreSmartDocStaskEvent staskEvent, String riskName) {
        Map<Long, MicrocomPreSmartPlan> cidPlanMap = new HashMap<>();


        for (Long cid : cidListPartition) {
            MicrocomPreSmartPlan plan = new MicrocomPreSmartPlan();
            plan.setCid(cid);
            plan.setEffectYear(generateDate.getYear());
            // Each plan gets its id here, before saving, so callers can copy it onto content rows.
            plan.setId(idWorker.nextId());
            plan.setType(staskEvent.getKey());
            plan.setCreateDate(LocalDateTime.now());
            plan.setUpdateDate(LocalDateTime.now());
            plan.setGenerateTime(LocalDateTime.now());
            plan.setIsValid(true);
            String title = "";
            // Yearly plans target the following year: a generateDate in year Y gives effect year
            // Y+1, and that year also starts the title.
            if (staskEvent == PreSmartDocStaskEvent.YEAR_REMIND) {
                plan.setEffectYear(generateDate.getYear() + 1);
            }
            if (staskEvent == PreSmartDocStaskEvent.YEAR_REMIND) {
                title = plan.getEffectYear() + "年职业病防治工作建议";
            } else if (staskEvent == PreSmartDocStaskEvent.WORK_REMIND) {
                title = "工作提醒";
            } else if (staskEvent == PreSmartDocStaskEvent.RISK_REMIND) {
                // Risk plans are titled with the generator's risk name followed by a fixed suffix.
                title = riskName + "风险针对性解决建议";
            }
            plan.setTitle(title);
            cidPlanMap.put(cid, plan);
        }
        return cidPlanMap;
    }

    /**
     * The key joins the company id, today's system-clock date as yyyyMMdd and the event type with
     * underscores, e.g. cid 42 and type 2 give "42_<yyyyMMdd>_2". It ignores generateDate, so runs
     * on the same calendar day produce the same key.
     */
    private String generateBusinessKey(Long cid, Byte type) {
        String businessIdKey = DateUtil.format(new Date(), "yyyyMMdd");
        return cid + "_" + businessIdKey + "_" + type;
    }

    /**
     * Returns one generator's content after removing companies whose history for this risk code
     * and event type forbids another reminder. Rows get fresh ids, timestamps, validity and
     * business keys, but no plan id; the caller assigns that.
     */
    public List<MicrocomPreSmartContent> generateMicrocomPreSmartContent(PreSmartDocBusinessDataService businessGenerateService,
        List<Long> cids, LocalDate generateDate, PreSmartDocStaskEvent staskEvent) {
        // 获取指定年份的提醒列表
        MicrocomPreSmartPlanParam param = new MicrocomPreSmartPlanParam();
        if (generateDate == null) {
            generateDate = LocalDate.now();
        }
        // For yearly reminders history is looked up in the next year, the effect year
        // generatePlanMap gives new yearly plans; other events leave the effect year unset in the
        // query.
        if (Objects.equals(staskEvent, PreSmartDocStaskEvent.YEAR_REMIND)) {
            param.setEffectYear(generateDate.getYear() + 1);
        }

        // 统计用户的计划数据
        param.setCids(cids);
        param.setType(staskEvent.getKey());
        param.setCode(businessGenerateService.getRiskType().getCode());
        List<PreSmartBussinessCommonParam> collectRemindGt2List = planService.countRemindByCode(param);
        Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(collectRemindGt2List)) {
            // countRemindByCode yields one summary per company, so toMap meets no duplicate keys.
            cidRemindNumMap = collectRemindGt2List.stream().collect(Collectors.toMap(k -> k.getCid(), v -> v));
        }

        // 非有效的cid
        List<Long> removeList = new ArrayList<>();
        // When the generator controls reminder counts itself, no company is removed here and the
        // history map is handed to it instead.
        boolean cusControllRemindTimes = businessGenerateService.cusControllRemindTimes();
        for (Long cidTemp : cids) {
            if (!cusControllRemindTimes) {
                // A company with no history is kept.
                PreSmartBussinessCommonParam remindNum = cidRemindNumMap.get(cidTemp);
                // 从未生产过的直接跳过
                if (remindNum == null) {
                    continue;
                }
                Set<String> businessKeySet = CommonUtil.str2Set(remindNum.getBussinessId(), ",");
                String businessKey = this.generateBusinessKey(cidTemp, staskEvent.getKey());
                // A company that already has content under today's key for this event is removed,
                // so a second run on the same day adds no duplicate rows.
                if (businessKeySet.contains(businessKey)) {
                    removeList.add(cidTemp);
                    continue;
                }

                // 如果是年度事件
                if (Objects.equals(staskEvent, PreSmartDocStaskEvent.YEAR_REMIND) && remindNum != null && remindNum.getRemindNum() > 0) {
                    removeList.add(cidTemp);
                }

                // 提醒次数超过2次的不再提醒
                if (remindNum != null && remindNum.getRemindNum() > 2) {
                    removeList.add(cidTemp);
                }
            }
        }

        // removeList may hold a company more than once; the contains check still filters it out.
        List<Long> validCidList = cids.stream().filter(item -> !removeList.contains(item)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(validCidList)) {
            return Collections.emptyList();
        }

        // The generator receives the full history map even for companies it removed, together with
        // the defaulted non-null generateDate.
        Collection<MicrocomPreSmartContent> microcomPreSmartContents =
            businessGenerateService.fetchBusinessData(validCidList, generateDate, staskEvent, cidRemindNumMap);
        if (CollectionUtils.isEmpty(microcomPreSmartContents)) {
            return Collections.emptyList();
        }
        Map<Long, List<MicrocomPreSmartContent>> smartContentGroupByCid =
            microcomPreSmartContents.stream().collect(Collectors.groupingBy(item -> item.getCid()));
        List<MicrocomPreSmartContent> contents = new ArrayList<>();

        // The business key stamped here ties each row to the company, the day and the event
        // checked above.
        for (Long validCid : validCidList) {
            List<MicrocomPreSmartContent> microcomPreSmartContents1 = smartContentGroupByCid.get(validCid);
            if (CollectionUtils.isNotEmpty(microcomPreSmartContents1)) {
                for (MicrocomPreSmartContent microcomPreSmartContent : microcomPreSmartContents1) {
                    microcomPreSmartContent.setId(idWorker.nextId());
                    microcomPreSmartContent.setCreateDate(LocalDateTime.now());
                    microcomPreSmartContent.setUpdateDate(LocalDateTime.now());
                    microcomPreSmartContent.setIsValid(true);
                    String businessKey = generateBusinessKey(validCid, staskEvent.getKey());
                    microcomPreSmartContent.setBussinessId(businessKey);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(microcomPreSmartContents)) {
            contents.addAll(microcomPreSmartContents);
        }
        return contents;
    }

    /**
     * Produces risk reminders for one generator; null or empty cids means every company from
     * listMicrocom, processed in chunks of 1000 with one save per chunk.
     */
    public void generateRiskRemindPreSmart(PreSmartDocBusinessDataService businessGenerateService, List<Long> cids,
        LocalDate generateDate) {
        if (CollectionUtils.isEmpty(cids)) {
            List<MicrocomPreSmartPlanVo> microcomPreSmartPlanVos = planService.listMicrocom();
            if (CollectionUtils.isEmpty(microcomPreSmartPlanVos)) {
                return;
            }
            cids = microcomPreSmartPlanVos.stream().map(item -> item.getCid()).collect(Collectors.toList());
        }

        if (CollectionUtils.isEmpty(cids)) {
            return;
        }

        for (List<Long> cidListPart : ListUtil.partition(cids, 1000)) {
            this.doGenerateRiskMicrocomPreSmartContent(businessGenerateService, cidListPart, generateDate);
        }

    }

    private void doGenerateRiskMicrocomPreSmartContent(PreSmartDocBusinessDataService businessGenerateService, List<Long> cids,
        LocalDate generateDate) {
        PreSmartDocStaskEvent event;
        //三同时存在的特殊情况，提醒名称为”工作提醒“
        if (businessGenerateService.getRiskType() == RiskTypeEnum.THREESIMULTANEOUS) {
            // The event decides both the plan type stored and the history queried, so this
            // generator's plans and history sit under the work-reminder type.
            event = PreSmartDocStaskEvent.WORK_REMIND;
        } else {
            event = PreSmartDocStaskEvent.RISK_REMIND;
        }

        // 统计用户的计划数据
        MicrocomPreSmartPlanParam param = new MicrocomPreSmartPlanParam();
        if (generateDate == null) {
            generateDate = LocalDate.now();
        }
        // Risk history is read for the current year of generateDate, the effect year
        // generatePlanMap gives non-yearly plans.
        param.setEffectYear(generateDate.getYear());
        param.setCids(cids);
        param.setType(event.getKey());
        param.setCode(businessGenerateService.getRiskType().getCode());
        List<PreSmartBussinessCommonParam> collectRemindGt2List = planService.countRemindByCode(param);
        Map<Long, Set<String>> cid2BusinessIdMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(collectRemindGt2List)) {
            // All business ids from a company's history are merged into one set per company and
            // handed to fetchRiskData.
            cid2BusinessIdMap = collectRemindGt2List.stream().collect(Collectors.groupingBy(k -> k.getCid(),
                Collectors.flatMapping( item -> (CommonUtil.str2Set(item.getBussinessId(),",").stream()), Collectors.toSet())));
        }


        Collection<MicrocomPreSmartContent> microcomPreSmartContents =
            businessGenerateService.fetchRiskData(cids, cid2BusinessIdMap);
        if (CollectionUtils.isEmpty(microcomPreSmartContents)) {
            return;
        }
        Map<Long, List<MicrocomPreSmartContent>> smartContentGroupByCid =
            microcomPreSmartContents.stream().collect(Collectors.groupingBy(item -> item.getCid()));
        List<MicrocomPreSmartContent> contents = new ArrayList<>();
        // Plans are made only for companies present in the returned content, titled with the
        // generator's risk name.
        Map<Long, MicrocomPreSmartPlan> cidPlanMap = generatePlanMap(smartContentGroupByCid.keySet().stream().toList(),
            generateDate, event, businessGenerateService.getRiskType().getName());

        // Rows receive ids, plan id, timestamps and validity; their business id stays as the
        // generator set it.
        for (Long validCid : cids) {
            MicrocomPreSmartPlan plan = cidPlanMap.get(validCid);
            List<MicrocomPreSmartContent> microcomPreSmartContents1 = smartContentGroupByCid.get(validCid);
            if (CollectionUtils.isNotEmpty(microcomPreSmartContents1)) {
                for (MicrocomPreSmartContent microcomPreSmartContent : microcomPreSmartContents1) {
                    microcomPreSmartContent.setId(idWorker.nextId());
                    microcomPreSmartContent.setPlanId(plan.getId());
                    microcomPreSmartContent.setCreateDate(LocalDateTime.now());
                    microcomPreSmartContent.setUpdateDate(LocalDateTime.now());
                    microcomPreSmartContent.setIsValid(true);
                }
                contents.addAll(microcomPreSmartContents1);
            }
        }
        // Plans and contents for this chunk are saved together in one transaction.
        planService.batchSave(cidPlanMap.values().stream().toList(), contents);
    }
}
