/*
 * Builds pending CHECK-type reminder records from each company's recent evaluation records and
 * from the subset of companies listed under "严重企业". The records are read through a Dubbo service
 * for check types 2, 3 and 4, starting three years before a target year. fetchBusinessData picks
 * the target year from the event: the next year for yearly reminders, the generation year for work
 * reminders. For work reminders it then keeps only records whose expiry month is near the
 * generation month. getPreSmartDocByYearRemind applies the per-company rules, and
 * generateFrontData fills a template's ${type} placeholder from the stored text.
 */
package cn.belrilia.modules.health.micro.service.handle;

import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.service.PreSmartDocBusinessDataService;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartTemplateVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * 职业体检文书(现状评价、定期检测)
 *
 */
@Slf4j
@Service
public class CheckPreSmartDocHandle implements PreSmartDocBusinessDataService {

    /**
     * Source of the evaluation records; getPreSmartDocByYearRemind filters, sorts and groups them
     * per company.
     */
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;
    /**
     * Used only to find which of the requested companies belong to the "严重企业" list.
     */
    @DubboReference
    private IReformItemBasicCommandService itemBasicCommandService;

    @Override
    public RiskTypeEnum getRiskType() {
        return RiskTypeEnum.CHECK;
    }

    /**
     * 获取生成数据
     *
     * @param cids     企业ID集合
     * @param staskEvent 请求事件
     * @param generateDate 生成日期
     * @param cidRemindNumMap 企业提醒次数集合
     * @return 临时存储列表
     */
    @Override
    public Collection<MicrocomPreSmartContent> fetchBusinessData(List<Long> cids, LocalDate generateDate, PreSmartDocStaskEvent staskEvent, Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
        //没有入驻企业
        if(CollectionUtils.isEmpty(cids)){
            // A null or empty list returns before any remote call is made.
            return Collections.emptyList();
        }

        //1.获取所有企业 最近 体检类型 和 体检时间
        //生成日期中的年
        int generateDateYear = generateDate.getYear();

        // Example: generateDate 2024-12-20 gives target year 2025, so records from 2022-01-01
        // onward are read. Events other than the two handled here return an empty list.
        if(staskEvent == PreSmartDocStaskEvent.YEAR_REMIND){
            //年度提醒根据生成日期中的年 + 1 取体检记录
            generateDateYear = generateDateYear + 1;
            return getPreSmartDocByYearRemind(cids, cidRemindNumMap, generateDateYear);
        }else if(staskEvent == PreSmartDocStaskEvent.WORK_REMIND){
            //即时提醒根据生成日期中的年 取体检记录
            //由于生成规则中需要往前退月，所以需要生成的全量下来后，在内存中进行剔除
            int monthValue = generateDate.getMonthValue();
            // Work reminders first compute the whole yearly result for the generation year,
            // because the month window below needs each record's expiry month.
            List<MicrocomPreSmartContent> contentList = getPreSmartDocByYearRemind(cids, cidRemindNumMap, generateDateYear);
            if (CollectionUtils.isEmpty(contentList)){
                return contentList;
            }
            // 内存中过滤：
            // 现状在最后一个过期月份前的两个月生成；定期在最后过期月份前1个月生成
            return contentList.stream().filter(s -> {
                // Status items pass when the generation month is the expiry month or one of the
                // two months before it. Expiry month 5 passes in March, April and May, and the
                // default 2 passes only in January and February.
                if(s.getDynamicData().contains("现状")){
                    return List.of(s.getExpireMonth() - 2, s.getExpireMonth() - 1, s.getExpireMonth()).contains(monthValue);
                }
                // Periodic items pass in the expiry month or the month before it, so expiry 2
                // passes in January and February. Text containing neither word is dropped.
                if(s.getDynamicData().contains("定期")){
                    return List.of(s.getExpireMonth() - 1, s.getExpireMonth()).contains(monthValue);
                }
                return false;
            }).collect(Collectors.toList());
        }
        //没有需要生成的数据
        return Collections.emptyList();
    }

    /**
     * 获取年度提醒的预文书体检文书
     * @param cidList 企业ID集合
     */
    private List<MicrocomPreSmartContent> getPreSmartDocByYearRemind(List<Long> cidList, Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap, int year) {
        List<MicrocomPreSmartContent> list = new ArrayList<>();
        // 获取企业列表里面的所有企业中有没有严重企业
        List<Long> seriousCidList = itemBasicCommandService.getCompanyList(cidList, "严重企业");
        EvQueryParam param = new EvQueryParam().setCidList(cidList).setCheckTypeList(Arrays.asList(2L, 3L, 4L))
                .setStartTime(LocalDateTime.of(year - 3, 1, 1, 0, 0, 0));
        // 上次体检 & 体检类型
        Map<Long, List<RiskExposeEvaluate>> riskMap = riskExposeEvaluateService.getListByParam(param, null)
                .stream()
                .filter(e -> e != null && e.getCheckDate() != null && e.getCheckType() != null)
                .sorted(Comparator.comparing(RiskExposeEvaluate::getCheckDate, Comparator.reverseOrder())
                        .thenComparing(RiskExposeEvaluate::getUpdateDate, Comparator.reverseOrder()))
                .collect(Collectors.groupingBy(RiskExposeEvaluate::getCid));
        // Records lacking a check date or type are dropped before grouping. Each company's list
        // runs newest check date first, with ties broken by newest update, so every findFirst
        // below takes the latest matching month.
        cidList.forEach(cid -> {
            List<RiskExposeEvaluate> riskList = riskMap.get(cid)==null? new ArrayList<>():riskMap.get(cid);
            PreSmartBussinessCommonParam generateNum = cidRemindNumMap.get(cid);
            // 1) 死循环保护：如果企业已达到上限次数，直接不要了，跳过当前企业
            if (generateNum != null && generateNum.getRemindNum() >= 4) {
                // Any company at four or more reminders is skipped. The status branch below has no
                // lower cap, while both periodic branches stop at three. A company missing from
                // cidRemindNumMap passes every cap.
                return;
            }
            // 2) 严重企业
            if (seriousCidList.contains(cid)) {
                // 2.1) 最近3年内有没有现状评价：没有
                if (riskList.stream().noneMatch(c -> c != null && c.getCheckDate().getYear() >= year - 2
                        && Objects.equals(3L, c.getCheckType()))) {
                    // 获取 3年前的现状评价
                    Integer expireMonth = riskList.stream()
                            .filter(c -> c != null && c.getCheckDate().getYear() == year - 3 && c.getCheckType() == 3L)
                            .map(RiskExposeEvaluate::getCheckDate)
                            .map(LocalDateTime::getMonthValue)
                            .findFirst().orElse(2);
                    // The window above spans year-2 through year, which is 2023 to 2025 for year
                    // 2025. The expiry month is the month of the latest type 3 (status evaluation)
                    // record dated exactly in year-3, or 2 when there is none; a check on
                    // 2022-06-10 gives 6.
                    boolean flag = riskList.stream().anyMatch(c -> c != null && c.getCheckDate().getYear() == year && c.getCheckType() == 3L);
                    if (flag) {
                        // 最近3年内没有现状评价、当前年有现状评价，则这一年度不提醒
                        return;
                    }
                    //生成现状评价
                    list.add(new MicrocomPreSmartContent(cid, RiskTypeEnum.CHECK.getCode(), "严重企业，需要生成现状", expireMonth, null));
                }
                 // 2.2)  最近3年内有现状 - 出具的定期检测
                else {
                    // Serious companies that have a type 3 record in the window get a periodic
                    // reminder instead, capped at three reminders.
                    if (generateNum != null && generateNum.getRemindNum() >= 3) {
                        // 提醒次数已达3次，不再提醒
                        return;
                    }
                    // 获取上一年的检测月份
                    Integer expireMonth = riskList.stream()
                            .filter(c -> c != null && c.getCheckDate().getYear() == year - 1)
                            .map(RiskExposeEvaluate::getCheckDate)
                            .map(LocalDateTime::getMonthValue)
                            .findFirst().orElse(2);
                    // Here the month comes from the latest record of any checked type in year-1,
                    // and any record dated in the target year itself suppresses the reminder. For
                    // year 2025, records from 2024-09 and 2024-03 give 9.
                    boolean flag = riskList.stream().anyMatch(c -> c != null && c.getCheckDate().getYear() == year);
                    if (flag) {
                        // 最近3年内有现状评价、当前年有定期检测，则这一年度不提醒
                        return;
                    }
                    list.add(new MicrocomPreSmartContent(cid, RiskTypeEnum.CHECK.getCode(), "严重企业，需要生成定期", expireMonth, null));
                }
            }
            //不是严重企业
            else {
                //最近3年有没有检测评价记录：没有
                if (riskList.stream().noneMatch(c -> c != null &&  c.getCheckDate().getYear() >= year - 2)){
                    // Ordinary companies are reminded only when they have no record of any checked
                    // type from year-2 onward; those with a recent record produce nothing.
                    if (generateNum != null && generateNum.getRemindNum() >= 3) {
                        // 提醒次数已达3次，不再提醒
                        return;
                    }
                    // 获取 3年前的检测月份
                    Integer expireMonth = riskList.stream()
                            .filter(c -> c != null && c.getCheckDate().getYear() == year - 3)
                            .map(RiskExposeEvaluate::getCheckDate)
                            .map(LocalDateTime::getMonthValue)
                            .findFirst().orElse(2);
                    // The month comes from the latest record in year-3, defaulting to 2.
                    boolean flag = riskList.stream().anyMatch(c -> c != null &&  c.getCheckDate().getYear() == year);
                    if (flag) {
                        // 当前年已有记录，则这一年度不提醒
                        return;
                    }
                    list.add(new MicrocomPreSmartContent(cid, RiskTypeEnum.CHECK.getCode(), "一般企业，需要生成定期", expireMonth, null));
                }
            }
        });
        return list;
    }

    /**
     * 前置数据生成
     *
     * @param contentList 生成数据列表
     * @param template    模板实体
     * @return 变量替换完成的数据
     */
    @Override
    public String generateFrontData(List<MicrocomPreSmartContentVo> contentList, MicrocomPreSmartTemplateVo template) {
        // A null or empty list yields null.
        if (CollectionUtils.isEmpty(contentList)) {
            return null;
        }
        String frontData = null;
        // Each usable item overwrites frontData, so the result comes from the last non-blank item.
        // It stays null when every item is null or blank.
        for (MicrocomPreSmartContentVo contentVo : contentList) {
            if (contentVo == null || StringUtils.isBlank(contentVo.getDynamicData())) {
                continue;
            }
            String str = "";
            if(contentVo.getDynamicData().contains("定期")){
                str = "定期检测";
            }else if (contentVo.getDynamicData().contains("现状")) {
                str = "现状评价";
            }
            // Every ${type} occurrence is replaced. "定期" is tested before "现状", and text with
            // neither word replaces the placeholder with an empty string; for example "请完成${type}"
            // becomes "请完成定期检测".
            frontData = template.getTemplate().replace("${type}", str);
        }
        return frontData;
    }

}
