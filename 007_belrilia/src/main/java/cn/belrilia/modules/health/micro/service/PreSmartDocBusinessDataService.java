/*
 * Contract each per-risk generator implements for PreSmartDataGenerateService. getRiskType
 * supplies the code used to query reminder history and the name used in risk titles.
 * fetchBusinessData and fetchRiskData return content rows keyed by company, and the defaults below
 * cover reminder-count control, work-reminder days and front-end text.
 */
package cn.belrilia.modules.health.micro.service;

import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartTemplateVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;

import java.time.LocalDate;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 小微微课程每个风险对应的业务数据获取
 */
public interface PreSmartDocBusinessDataService {

    /**
     * 风险敞口的编码
     *
     * @return
     */
    RiskTypeEnum getRiskType();

    /**
     * 根据时间节点获取对应事件的业务数据
     *
     * @param cids
     * @param generateDate
     * @param staskEvent
     * @return
     */
    Collection<MicrocomPreSmartContent> fetchBusinessData(List<Long> cids, LocalDate generateDate, PreSmartDocStaskEvent staskEvent,
        Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap);

    /**
     * 获取风险敞口的针对性解决建议
     *
     * @param cids
     * @param cidBusinessIdMap
     * @return
     */
    default Collection<MicrocomPreSmartContent> fetchRiskData(List<Long> cids, Map<Long, Set<String>> cidBusinessIdMap) {
        // With this default a generator yields no risk content, so no risk plan is saved for it.
        return Collections.emptyList();
    }

    /**
     * 是否由实现自行控制每年提醒的次数
     */
    default boolean cusControllRemindTimes() {
        // With false, the caller drops companies by history: a same-day key, a prior yearly
        // reminder, or more than two reminders. With true, it skips those checks and passes the
        // history to fetchBusinessData.
        return false;
    }

    /**
     * 定义提醒的日期
     *
     * @return
     */
    default List<MonthDay> workRemindDate() {
        // The default gives 24 days: the 8th and 10th of every month.
        List<MonthDay> adds = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            adds.add(MonthDay.of(month, 8));
            adds.add(MonthDay.of(month, 10));
        }
        return adds;
    }

    /**
     * 生成前端展示数据
     * @param contentList
     * @return
     */
    default String generateFrontData(List<MicrocomPreSmartContentVo> contentList, MicrocomPreSmartTemplateVo template) {
        // Without a template the result is an empty string; otherwise the template text is
        // returned as is and contentList is not used.
        if (template == null) {
            return "";
        }
        return template.getTemplate();
    }


}
