/*
 * Produces warning-sign reminder content. A company gets one entry when it has no sign change in
 * the three years ending at a target year and has been reminded fewer than three times.
 * fetchBusinessData takes the target year from the event through preSetWarnSignParam and loads
 * sign records for all companies in one mapper call. preSetContentList then applies both checks to
 * each company.
 */
package cn.belrilia.modules.health.micro.service.handle;

import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartContentMapper;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartDocMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.param.MicroWarnSignParam;
import cn.belrilia.modules.health.micro.service.PreSmartDocBusinessDataService;
import cn.belrilia.modules.health.micro.vo.MicroWarnSignVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 微益卫-智能预处理文书内容 - 职业病警示标识
 * </p>
 */
@Slf4j
@Service
public class WarnSignSmartDocHandle implements PreSmartDocBusinessDataService {

    @Autowired
    protected MicrocomPreSmartContentMapper microcomPreSmartContentMapper;

    @Autowired
    protected MicrocomPreSmartDocMapper microcomPreSmartDocMapper;

    @Override
    public RiskTypeEnum getRiskType() {
        return RiskTypeEnum.WARNSIGN;
    }

    @Override
    public Collection<MicrocomPreSmartContent> fetchBusinessData(List<Long> cids, LocalDate generateDate, PreSmartDocStaskEvent staskEvent, Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
        MicroWarnSignParam protectParam = preSetWarnSignParam(cids, generateDate, staskEvent);
        // Passes the target year minus two as the second argument, the same lower bound that
        // preSetContentList checks.
        List<MicroWarnSignVo> warnSignVoList = microcomPreSmartContentMapper.getMicroWarnSignList(protectParam, protectParam.getYear() - 2);
        return preSetContentList(cids, protectParam, warnSignVoList, cidRemindNumMap);
    }

    /**
     * Output follows cidList order, with at most one entry per company. Records are grouped by
     * company so that each check scans only that company's own records.
     */
    private List<MicrocomPreSmartContent> preSetContentList(List<Long> cidList, MicroWarnSignParam param, List<MicroWarnSignVo> warnSignVoList, Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
        List<MicrocomPreSmartContent> contentList = new ArrayList<>();
        //各企业近三年内是否有警示标识记录
        Map<Long, List<MicroWarnSignVo>> warnSignMap = warnSignVoList.stream().collect(Collectors.groupingBy(MicroWarnSignVo::getCid));
        Integer year = param.getYear();
        // The window includes both ends. With year Y, a change in Y-2, Y-1 or Y counts as having a
        // sign. Records that all fall outside it count as having none.
        for (Long cid : cidList) {
            // A company with no records at all counts as lacking a sign. Change years are read in
            // the system's local time zone.
            Boolean noPersonProtect = Optional.ofNullable(warnSignMap.get(cid)).map(list ->
                            list.stream().noneMatch(d -> d.getChangeTime().toInstant().atZone(ZoneId.systemDefault()).getYear() <= year
                                    && d.getChangeTime().toInstant().atZone(ZoneId.systemDefault()).getYear() >= (year - 2))
                    ).orElse(Boolean.TRUE);
            // 提醒次数小于3次才生成
            Boolean lessThree = true;
            // An empty remind map turns the limit off entirely. A cid missing from it has not been
            // reminded yet and is generated as well.
            if (!cidRemindNumMap.isEmpty()) {
                // A remindNum of 2 still generates content, while 3 or more blocks it.
                lessThree = Optional.ofNullable(cidRemindNumMap.get(cid))
                        .map(remind -> remind.getRemindNum() < 3)
                        .orElse(Boolean.TRUE);
            }

            boolean shouldGenerate = noPersonProtect && lessThree;
            if (shouldGenerate) {
                // The text says there is no warning sign for the target year. The code comes from
                // getRiskType.
                contentList.add(new MicrocomPreSmartContent(cid, getRiskType().getCode(), "无" + year + "年警示标识", 11, null));
            }
        }
        return contentList;
    }

    /**
     * generateDate must be non-null, because its year is read before the switch.
     */
    public MicroWarnSignParam preSetWarnSignParam(List<Long> cidList, LocalDate generateDate, PreSmartDocStaskEvent event) {
        MicroWarnSignParam warnSignParam = new MicroWarnSignParam();
        warnSignParam.setCids(cidList);
        warnSignParam.setGenerateDate(generateDate);
        warnSignParam.setEvent(event.getKey());
        int generateYear = generateDate.getYear();

        int targetYear;
        // For generate year Y, YEAR_REMIND gives Y+1 and risk or work reminders give Y. Any other
        // event uses the clock's current year and ignores generateDate.
        switch (event) {
            case YEAR_REMIND:
                //年度提醒：取生成年份的下一年
                targetYear = generateYear + 1;
                break;
            case RISK_REMIND:
            case WORK_REMIND:
                //风险/工作提醒：取生成年份
                targetYear = generateYear;
                break;
            default:
                //默认取当前年份
                targetYear = LocalDate.now().getYear();
        }

        int personYear = targetYear;
        warnSignParam.setYear(personYear);
        return warnSignParam;
    }

}
