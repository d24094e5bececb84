/*
 * Handles the health management files type. On a work reminder it creates a record for every given
 * company with expiry month 12 and no text, and any other event yields nothing. It also declares
 * December 20 as its only work reminder date and turns off reminder-count control.
 */
package cn.belrilia.modules.health.micro.service.handle;

import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.service.PreSmartDocBusinessDataService;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;

import java.time.LocalDate;
import java.time.MonthDay;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * 员工健康管理档案
 *
 */
@Slf4j
@Service
public class LiteArchivePreSmartDocHandle implements PreSmartDocBusinessDataService {

    @Override
    public RiskTypeEnum getRiskType() {
        return RiskTypeEnum.HEALTHMANAGEFILES;
    }

    /**
     * 即时提醒日期
     *
     */
    @Override
    public List<MonthDay> workRemindDate() {
        return List.of(MonthDay.of(12,20));
    }

    /**
     * 是否需要控制提醒次数
     * false 代表不控制提醒次数
     */
    @Override
    public boolean cusControllRemindTimes() {
        // Reminder counts are not limited for this type, and fetchBusinessData ignores
        // cidRemindNumMap.
        return false;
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
        if (Objects.equals(staskEvent, PreSmartDocStaskEvent.WORK_REMIND)){
            // The result is collected into a Set, so how repeated company IDs collapse depends on
            // the equality defined by MicrocomPreSmartContent.
            return cids.stream().map(s -> {
                return new MicrocomPreSmartContent(
                        s, RiskTypeEnum.HEALTHMANAGEFILES.getCode(), null, 12, null
                );
            }).collect(Collectors.toSet());
        }
        return Collections.emptyList();
    }
}
