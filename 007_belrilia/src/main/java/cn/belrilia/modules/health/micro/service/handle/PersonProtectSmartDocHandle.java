/*
 * Builds personal-protection reminders for the PROTECTEQUIPFIRST type. preSetPersonProtectParam
 * derives a target year from the event. fetchBusinessData queries the mapper's personal-protection
 * records with that parameter. preSetContentList then emits one record per requested company that
 * has no issue in the target year and fewer than three earlier reminders.
 */
package cn.belrilia.modules.health.micro.service.handle;

import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartContentMapper;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartDocMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.param.MicroPersonProtectParam;
import cn.belrilia.modules.health.micro.service.PreSmartDocBusinessDataService;
import cn.belrilia.modules.health.micro.vo.MicroPersonProtectVo;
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

@Slf4j
@Service
public class PersonProtectSmartDocHandle implements PreSmartDocBusinessDataService {

    @Autowired
    protected MicrocomPreSmartDocMapper microcomPreSmartDocMapper;
    @Autowired
    protected MicrocomPreSmartContentMapper microcomPreSmartContentMapper;


    @Override
    public RiskTypeEnum getRiskType() {
        return RiskTypeEnum.PROTECTEQUIPFIRST;
    }

    /**
     * 获取生成数据
     *
     * @param cidList  企业ID集合
     * @param event    请求事件
     * @param cidRemindNumMap 提醒次数
     * @return 临时存储列表
     */
    @Override
    public Collection<MicrocomPreSmartContent> fetchBusinessData(List<Long> cidList, LocalDate generateDate, PreSmartDocStaskEvent event, Map<Long,PreSmartBussinessCommonParam> cidRemindNumMap) {
        //0.设置前置参数（企业ID集合、生成日期、事件、年度）
        MicroPersonProtectParam protectParam = preSetPersonProtectParam(cidList, generateDate, event);

        // 1.查询企业个人防护记录
        List<MicroPersonProtectVo> personProtectList = microcomPreSmartContentMapper.getMicroPersonProtectList(protectParam);

        // 2.预操作，设置规则和死循环
        return preSetContentList(cidList, protectParam, personProtectList, cidRemindNumMap);
    }

    /**
     * Iterates cidList rather than the query rows, so companies without rows are reminded and
     * output keeps cidList order. Each row's issuedTime must be non-null here, because its instant
     * is read.
     */
    private List<MicrocomPreSmartContent> preSetContentList(List<Long> cidList, MicroPersonProtectParam protectParam, List<MicroPersonProtectVo> personProtectCollection, Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
        List<MicrocomPreSmartContent> contentList = new ArrayList<>();

        // 2.1计算规则：
        //1.计算企业中是否有目标年度的 个人防护，没有则提醒，有则不提醒
        Map<Long, List<MicroPersonProtectVo>> personProtectMap = personProtectCollection.stream()
                .collect(Collectors.groupingBy(MicroPersonProtectVo::getCid));

        //目标年度
        Integer year = protectParam.getYear();
        // 包涵跳过逻辑
        // 当前企业（cidList） : 目标年度是否有个人防护记录
        for (Long cid : cidList) {
            // The issue year is read in the system default zone. A company with no records counts as
            // having none.
            Boolean noPersonProtect = Optional.ofNullable(personProtectMap.get(cid))
                    .map(list -> list.stream().noneMatch(d -> d.getIssuedTime().toInstant().atZone(ZoneId.systemDefault()).getYear() == year))
                    .orElse(Boolean.TRUE);
            // : 提醒次数
            Boolean lessThree = true;
            // An empty map lets every company through. A company missing from the map has not
            // been reminded yet and is let through as well.
            if (!cidRemindNumMap.isEmpty()){
                // A count of 2 still passes; a count of 3 or more blocks the reminder.
                lessThree = Optional.ofNullable(cidRemindNumMap.get(cid))
                        .map(remind -> remind.getRemindNum() < 3)
                        .orElse(Boolean.TRUE);
            }
            boolean shouldGenerate = noPersonProtect && lessThree;
            if (shouldGenerate) {
                // The expiry month is fixed at 11, and the text reads, for example, "无2025年个人防护".
                contentList.add(new MicrocomPreSmartContent(cid, getRiskType().getCode(), "无" + year + "年个人防护", 11, null));
                System.out.println("生成");
            }
        }
        return contentList;
    }

    // 设置公共参数
    public MicroPersonProtectParam preSetPersonProtectParam(List<Long> cidList, LocalDate generateDate, PreSmartDocStaskEvent event) {
        MicroPersonProtectParam personProtectParam = new MicroPersonProtectParam();
        personProtectParam.setCids(cidList);
        personProtectParam.setGenerateDate(generateDate);
        // event must not be null, because getKey and the switch below both dereference it.
        personProtectParam.setEvent(event.getKey());

        // 生成日期的年份
        int generateYear = generateDate.getYear();
        int year;
        // Example: generateDate 2024-12-20 gives 2025 for YEAR_REMIND and 2024 for RISK_REMIND or
        // WORK_REMIND. Other events take the current system year regardless of generateDate.
        switch (event){
            case YEAR_REMIND:
                // 年度提醒取下一年
                year = generateYear + 1;
                break;
            case RISK_REMIND:
            case WORK_REMIND:
                year = generateYear;
                break;
            default:
                year = LocalDate.now().getYear();
        }
        // The year set here is sent with the query and read back by preSetContentList as the
        // target year. An issue on 2025-03-01 in the system zone matches target year 2025.
        personProtectParam.setYear(year);

        return personProtectParam;
    }

}
