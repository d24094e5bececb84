/*
 * Produces reminder content for three-simultaneous projects as the handler for
 * RiskTypeEnum.THREESIMULTANEOUS. Both fetch paths build the query through preSetTsParam and load
 * project rows from the mapper. They then rewrite each row with postSetTsContentList, which turns
 * the raw project name in dynamicData into JSON holding projectName and workName. fetchRiskData
 * first narrows the companies to those with open reform items and links each row to one of those
 * items. generateFrontData reads the JSON back to fill the {tsMethod1} placeholder of a template.
 */
package cn.belrilia.modules.health.micro.service.handle;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStateEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartContentMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.param.MicroCompanyTsProjectSimpleParam;
import cn.belrilia.modules.health.micro.service.PreSmartDocBusinessDataService;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartTemplateVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description: 三同时项目 - 智能预处理文书内容
 */
@Slf4j
@Component
public class TsProjectSimplePreSmartDocRiskHandle implements PreSmartDocBusinessDataService {

    @Autowired
    protected MicrocomPreSmartContentMapper microcomPreSmartContentMapper;

    @DubboReference
    private IReformItemBasicCommandService itemBasicCommandService;

    @Override
    public RiskTypeEnum getRiskType() {
        return RiskTypeEnum.THREESIMULTANEOUS;
    }

    @Override
    public Collection<MicrocomPreSmartContent> fetchBusinessData(List<Long> cidList, LocalDate generateDate, PreSmartDocStaskEvent event, Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
        // Only year and risk reminders produce content here. Any other event, WORK_REMIND
        // included, returns an empty list without a query.
        if (event != PreSmartDocStaskEvent.YEAR_REMIND && event != PreSmartDocStaskEvent.RISK_REMIND) {
            return Collections.emptyList();
        }

        // The returned list is the mapper's own list, changed in place by postSetTsContentList.
        MicroCompanyTsProjectSimpleParam tsParam = preSetTsParam(cidList, generateDate, event);
        List<MicrocomPreSmartContent> contentList = microcomPreSmartContentMapper.getMicroCompanyTsProjectSimpleList(tsParam);
        postSetTsContentList(contentList);

        return contentList;
    }

    /**
     * The event is stored by its key. generateDate may be null, which is what fetchRiskData
     * passes.
     */
    private static MicroCompanyTsProjectSimpleParam preSetTsParam(List<Long> cidList, LocalDate generateDate, PreSmartDocStaskEvent event) {
        MicroCompanyTsProjectSimpleParam tsParam = new MicroCompanyTsProjectSimpleParam();
        tsParam.setCidList(cidList);
        tsParam.setGenerateDate(generateDate);
        tsParam.setEvent(event.getKey());
        List<Byte> statusList = ListUtil.toList(
                TsProjectSimpleStatusEnum.DRAFT.getCode(),
                TsProjectSimpleStatusEnum.AUDIT.getCode(),
                TsProjectSimpleStatusEnum.BACK.getCode(),
                TsProjectSimpleStatusEnum.PROJECT_MANDATORY_ANNUAL_UPDATE.getCode());
        tsParam.setStatusList(statusList);
        return tsParam;
    }

    /**
     * On entry dynamicData holds the project name from the query. On exit it holds JSON such as
     * {"projectName":"P","workName":"..."}.
     */
    private void postSetTsContentList(List<MicrocomPreSmartContent> contentList) {
        for (MicrocomPreSmartContent content : contentList) {
            content.setCode(getRiskType().getCode()); // 设置非结构化数据code
            String projectName = content.getDynamicData();

            String workName;
            // Takes the first stage whose state is ING, checked in the order evaluation, design,
            // control. For example, design ING gives the design text even when control is also
            // ING. If no stage is ING, the pre-evaluation text is used.
            if (Objects.equals(content.getEvalState(), TsProjectSimpleStateEnum.ING.getCode())) {
                workName = "职业病危害预评价";
            } else if (Objects.equals(content.getDesignState(), TsProjectSimpleStateEnum.ING.getCode())) {
                workName = "职业病危害防护设施设计专篇";
            } else if (Objects.equals(content.getControlState(), TsProjectSimpleStateEnum.ING.getCode())) {
                workName = "职业病危害控制效果评价";
            } else {
                workName = "职业病危害预评价";
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.set("projectName", projectName);
            jsonObj.set("workName", workName);
            String jsonData = JSONUtil.toJsonStr(jsonObj);
            content.setDynamicData(jsonData);
            // Sets the current month, 1 to 12, from the system clock. fetchRiskData overwrites
            // this value afterwards.
            content.setExpireMonth(LocalDate.now().getMonthValue());
        }
    }

    /**
     * Looks up this year's unfinished reform items from the three-time source for the given
     * companies. It returns project rows linked to items not yet tied to content.
     */
    @Override
    public Collection<MicrocomPreSmartContent> fetchRiskData(List<Long> cids, Map<Long, Set<String>> cidBusinessIdMap) {
        ReformSearchVo reformSearchVo = new ReformSearchVo()
                .setCidList(cids)
                .setGenerationSource(ReformGenerationSourceEnum.THREE_TIME.getValue())
                .setIsCompleted(false)
                .setYear(DateUtils.getThisYear());

        // 已存在整改项
        List<String> existList = cidBusinessIdMap.values().stream()
                .filter(Objects::nonNull)
                .flatMap(Set::stream)
                .flatMap(str -> Arrays.stream(str.split(",")))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .distinct()
                .toList();
        // Drops null items and items whose id is already in that company's set or anywhere in
        // existList. For example, a stored "12, 15" excludes items 12 and 15 for every company.
        // computeIfAbsent adds an empty set for each company missing from the map, so the caller's
        // map changes.
        List<ReformItemBasic> reformCollection = itemBasicCommandService.getReformItemBasicList(reformSearchVo).stream()
                .filter(itemBasic -> itemBasic != null
                        && !cidBusinessIdMap
                        .computeIfAbsent(itemBasic.getCid(), k -> new HashSet<>())
                        .contains(itemBasic.getId().toString()))
                .filter(r -> !existList.contains(r.getId().toString()))
                .toList();

        if (CollUtil.isEmpty(reformCollection)) {
            return Collections.emptyList();
        }

        Map<Long, List<ReformItemBasic>> reformGroup = reformCollection.stream()
                .collect(Collectors.groupingBy(ReformItemBasic::getCid));
        // Holds one entry per item, so a company with several items repeats here.
        List<Long> cidList = reformCollection.stream().map(ReformItemBasic::getCid).toList();

        String code = RiskTypeEnum.THREESIMULTANEOUS.getCode();
        int currentMonth = DateUtils.getMonth(new Date());
        // Runs the same project query, with the WORK_REMIND key and no generate date.
        MicroCompanyTsProjectSimpleParam tsParam = preSetTsParam(cidList, null, PreSmartDocStaskEvent.WORK_REMIND);

        List<MicrocomPreSmartContent> contentList = microcomPreSmartContentMapper.getMicroCompanyTsProjectSimpleList(tsParam);
        postSetTsContentList(contentList);

        // A row whose company has no group keeps the code and month set by postSetTsContentList.
        for (MicrocomPreSmartContent content : contentList) {
            Long cid = content.getCid();
            List<ReformItemBasic> reformList = reformGroup.get(cid);
            if (CollUtil.isEmpty(reformList)) {
                continue;
            }

            // Only the group's first item is used. If a company has several project rows, all of
            // them get the same reform id.
            ReformItemBasic reform = reformList.get(0);
            content.setBussinessId(reform.getId().toString());
            content.setExpireMonth(currentMonth);
            content.setCode(code);

        }

        return contentList;
    }

    /**
     * Builds one clause per row with non-blank dynamicData, naming the project and the work to
     * commission. The clauses are joined by a full-width semicolon and replace every {tsMethod1}
     * in the template.
     */
    @Override
    public String generateFrontData(List<MicrocomPreSmartContentVo> contentList, MicrocomPreSmartTemplateVo template) {
        try {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < contentList.size(); i++) {
                MicrocomPreSmartContentVo content = contentList.get(i);
                String dynamicData = content.getDynamicData();
                if (!StrUtil.isBlank(dynamicData)) {
                    JSONObject jsonObject = JSONUtil.parseObj(dynamicData);

                    String projectName = jsonObject.getStr("projectName");
                    String workName = jsonObject.getStr("workName");

                    sb.append("【").append(projectName).append("】项目需委托技术服务机构开展【").append(workName).append("】");
                    // A separator follows each row except the one at the last index.
                    if (i < contentList.size() - 1) {
                        sb.append("；");
                    }
                }
            }

            String replaceData = sb.toString();
            String templateContent = template.getTemplate();
            return templateContent.replace("{tsMethod1}", replaceData);
        } catch (Exception e) {
            log.error("异常打印::渲染模板数据异常！", e);
            return "";
        }
    }
}
