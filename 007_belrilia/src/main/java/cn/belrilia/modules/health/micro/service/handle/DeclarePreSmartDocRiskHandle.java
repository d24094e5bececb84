/*
 * Builds declaration reminders: one record per company that has no declaration for a target year
 * and fewer than three earlier reminders. preSetDeclareParam turns the event and the generation
 * date into the target year string. fetchBusinessData queries the mapper with that parameter.
 * postSetDeclareContentList then checks each requested company against the query results and the
 * reminder counts.
 */
package cn.belrilia.modules.health.micro.service.handle;

import cn.hutool.core.convert.Convert;
import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartContentMapper;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartDocMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.param.MicroCompanyDeclareParam;
import cn.belrilia.modules.health.micro.service.PreSmartDocBusinessDataService;
import cn.belrilia.modules.health.micro.vo.MicroCompanyDeclareVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

// 申报
@Component
public class DeclarePreSmartDocRiskHandle implements PreSmartDocBusinessDataService {

    @Autowired
    protected MicrocomPreSmartDocMapper microcomPreSmartDocMapper;
    @Autowired
    protected MicrocomPreSmartContentMapper microcomPreSmartContentMapper;


    @Override
    public RiskTypeEnum getRiskType() {
        return RiskTypeEnum.DECLARE;
    }

    /**
     * 获取生成数据
     *
     * @param cidList     企业ID集合
     * @param generateDate 生成日期
     * @param event       请求事件
     * @param cidRemindNumMap 企业提醒次数集合
     * @return 临时存储列表
     */
    @Override
    public Collection<MicrocomPreSmartContent> fetchBusinessData(List<Long> cidList, LocalDate generateDate, PreSmartDocStaskEvent event, Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
        // 设置申报查询参数
        MicroCompanyDeclareParam micDeclareParam = preSetDeclareParam(cidList, generateDate, event);
        // 1.查询企业申报记录
        List<MicroCompanyDeclareVo> declareCollection = microcomPreSmartContentMapper.getMicroCompanyDeclareList(micDeclareParam);

        // ------预操作
        // 1.设置规则 2.死循环保护
        return postSetDeclareContentList(cidList, micDeclareParam, declareCollection, cidRemindNumMap);
    }

    /**
     * Works from cidList rather than from the query results, so companies with no rows count as
     * undeclared. Output keeps cidList order and repeats a company that is listed twice. Years are
     * compared as strings, so stored values must match text such as "2025".
     */
    private List<MicrocomPreSmartContent> postSetDeclareContentList(List<Long> cidList, MicroCompanyDeclareParam micDeclareParam, List<MicroCompanyDeclareVo> declareCollection, Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
        //2.设置规则
        // 1.每个申报企业申报的年份（以cidList为基础）
        Map<Long, List<MicroCompanyDeclareVo>> declareMap = declareCollection.stream()
                .collect(Collectors.groupingBy(MicroCompanyDeclareVo::getCid));

        String declareYear = micDeclareParam.getDeclareYear();

        List<MicrocomPreSmartContent> contentList = new ArrayList<>();

        for (Long cid : cidList) {
            // 包涵跳过逻辑
            // : 申报年度的申报记录是否含有
            Boolean noDeclare = Optional.ofNullable(declareMap.get(cid))
                    .map(list -> list.stream().noneMatch(d -> Objects.equals(d.getDeclareYear(), declareYear)))
                    .orElse(Boolean.TRUE);
            // : 提醒次数
            Boolean lessThree = Optional.ofNullable(cidRemindNumMap.get(cid))
                    .map(remind -> remind.getRemindNum() < 3)
                    .orElse(Boolean.TRUE);
            // A company missing from cidRemindNumMap counts as under three; a count of 2 passes
            // and a count of 3 is blocked.
            boolean shouldGenerate = noDeclare && lessThree;
            if (shouldGenerate) {
                // The expiry month is fixed at 11, and the text reads, for example, "无2025年申报数据".
                contentList.add(new MicrocomPreSmartContent(cid, getRiskType().getCode(), "无" + declareYear + "年申报数据", 11, null));
            }
        }

        return contentList;
    }

    // 设置前置参数
    public MicroCompanyDeclareParam preSetDeclareParam(List<Long> cidList, LocalDate generateDate, PreSmartDocStaskEvent event) {
        MicroCompanyDeclareParam micDeclareParam = new MicroCompanyDeclareParam();
        micDeclareParam.setCidList(cidList);
        micDeclareParam.setGenerateDate(generateDate);
        // event must not be null, because both getKey and the switch below dereference it.
        micDeclareParam.setEvent(event.getKey());

        // 生成日期的年份
        int generateYear = generateDate.getYear();
        // 申报年度：年度提醒取下一年，风险提醒和即时提醒取生成日期的年份，其他取今年
        int declareYear;
        // Example: generateDate 2024-12-20 gives "2025" for YEAR_REMIND and "2024" for RISK_REMIND
        // or WORK_REMIND. Any other event uses the current system year and ignores generateDate.
        switch (event){
            case YEAR_REMIND:
                declareYear = generateYear + 1;
                break;
            case RISK_REMIND:
            case WORK_REMIND:
                declareYear = generateYear;
                break;
            default:
                declareYear = LocalDate.now().getYear();
        }
        // Stored as decimal text, which postSetDeclareContentList compares against and puts into
        // the record text.
        micDeclareParam.setDeclareYear(Convert.toStr(declareYear));
        return micDeclareParam;
    }

}
