/*
 * Supplies certificate and staff content rows for the TRAINING risk type and later fills a
 * template from them. fetchBusinessData queries rows for the given companies, adds a placeholder
 * row for each company that returned none, drops companies already reminded three or more times,
 * and stores each row's certId and staffName as JSON in dynamicData. generateFrontData reads that
 * JSON back and chooses the template text from the set of certificate ids present.
 */
package cn.belrilia.modules.health.micro.service.handle;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartContentMapper;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartDocMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.param.MicroCompanyCertStaffDetailParam;
import cn.belrilia.modules.health.micro.service.PreSmartDocBusinessDataService;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartTemplateVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CertStaffDetailPreSmartDocRiskHandle implements PreSmartDocBusinessDataService {

    @Autowired
    protected MicrocomPreSmartDocMapper microcomPreSmartDocMapper;

    @Autowired
    protected MicrocomPreSmartContentMapper microcomPreSmartContentMapper;

    @Override
    public RiskTypeEnum getRiskType() {
        return RiskTypeEnum.TRAINING;
    }

    @Override
    public Collection<MicrocomPreSmartContent> fetchBusinessData(List<Long> cidList, LocalDate generateDate,
                                                                 PreSmartDocStaskEvent event, Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
        MicroCompanyCertStaffDetailParam certParam = preSetCertParam(cidList, generateDate, event);
        List<MicrocomPreSmartContent> contentCollection = microcomPreSmartContentMapper.getMicroCompanyCertStaffDetailList(certParam);
        // This must run before the reminder filter, which returns an unmodifiable list. It adds to
        // the mapper's result in place, so that list has to accept additions.
        postProcessNoCertDataCompany(cidList, contentCollection);
        // Placeholder rows are filtered too, so a company with three or more reminders ends up
        // with no row at all.
        contentCollection = postFilterOutFrequentReminders(contentCollection, cidRemindNumMap);
        postSetCertContentList(contentCollection);
        return contentCollection;
    }

    /**
     * The grouping is done once, before the loop, so a cid listed twice in cidList with no rows
     * gets two placeholders. Each placeholder carries the risk code and the current month from
     * LocalDate.now, not from generateDate, with null for the third and fifth constructor
     * arguments.
     */
    private void postProcessNoCertDataCompany(List<Long> cidList, List<MicrocomPreSmartContent> contentCollection) {
        Map<Long, List<MicrocomPreSmartContent>> contentGroup = contentCollection
                .stream()
                .collect(Collectors.groupingBy(MicrocomPreSmartContent::getCid));
        for (Long cid : cidList) {
            List<MicrocomPreSmartContent> contentList = contentGroup.get(cid);
            if (CollUtil.isEmpty(contentList)) {
                MicrocomPreSmartContent content = new MicrocomPreSmartContent(cid, getRiskType().getCode(), null, LocalDate.now().getMonthValue(), null);
                contentCollection.add(content);
            }
        }
    }

    private MicroCompanyCertStaffDetailParam preSetCertParam(List<Long> cidList, LocalDate generateDate,
                                                             PreSmartDocStaskEvent event) {
        MicroCompanyCertStaffDetailParam certParam = new MicroCompanyCertStaffDetailParam();
        certParam.setCidList(cidList);
        certParam.setGenerateDate(generateDate);
        certParam.setEvent(event.getKey());
        return certParam;
    }

    /**
     * Keeps a row when its company has no entry in cidRemindNumMap or has a remindNum below 3: a
     * count of 2 passes and a count of 3 is dropped. Stream.toList makes the result unmodifiable.
     */
    private List<MicrocomPreSmartContent> postFilterOutFrequentReminders(List<MicrocomPreSmartContent> contentList,
                                                                         Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
        if (CollUtil.isEmpty(contentList)) {
            return Collections.emptyList();
        }
        return contentList
                .stream()
                .filter(content -> {
                    PreSmartBussinessCommonParam remind = cidRemindNumMap.get(content.getCid());
                    return remind == null || remind.getRemindNum() < 3;
                })
                .toList();
    }

    /**
     * Overwrites each row's code with the TRAINING code and serialises certId and staffName into
     * dynamicData, which generateFrontData later parses. Only the elements change, not the list
     * itself.
     */
    private void postSetCertContentList(List<MicrocomPreSmartContent> contentList) {
        for (MicrocomPreSmartContent content : contentList) {
            content.setCode(this.getRiskType().getCode());
            Long certId = content.getCertId();
            String staffName = content.getStaffName();
            JSONObject jsonObj = new JSONObject();
            jsonObj.set("certId", certId);
            jsonObj.set("staffName", staffName);
            String jsonData = JSONUtil.toJsonStr(jsonObj);
            content.setDynamicData(jsonData);
        }
    }

    /**
     * Rows with blank dynamicData are skipped and null cert ids are removed; the de-duplicated id
     * set then selects the text. Example: ids 12, 12, 13 give {12, 13} and the staff-name line.
     * Ids 12, 12 give {12} and the staff-name line plus the extra-staff suffix. Ids {12, 14} or
     * {14} match no case, so the template is returned unreplaced.
     */
    @Override
    public String generateFrontData(List<MicrocomPreSmartContentVo> contentList, MicrocomPreSmartTemplateVo template) {
        List<Long> certIdList = new ArrayList<>();
        List<String> staffNameList = new ArrayList<>();
        for (MicrocomPreSmartContentVo content : contentList) {
            String dynamicData = content.getDynamicData();
            if (StrUtil.isBlank(dynamicData)) {
                continue;
            }
            JSONObject jsonObject = JSONUtil.parseObj(dynamicData);
            Long certId = jsonObject.getLong("certId");
            String staffName = jsonObject.getStr("staffName");
            certIdList.add(certId);
            staffNameList.add(staffName);
        }
        certIdList = certIdList
                .stream()
                .filter(Objects::nonNull)
                .toList();

        Set<Long> certIdSet = Set.copyOf(certIdList);

        // This is tested on the null-free list, so rows that only hold placeholder JSON without a
        // certId lead to the no-data text.
        boolean empty = certIdList.isEmpty();
        // Uses contains rather than equality, so {12, 13, 14} still counts as both.
        boolean both = certIdSet.contains(12L) && certIdSet.contains(13L);
        boolean onlyOne = certIdSet.equals(Set.of(12L)) || certIdSet.equals(Set.of(13L));

        List<String> staffNameDistinctList = staffNameList.stream().distinct().toList();
        // Null when no staff name was collected.
        String staffNameStr = CollUtil.isNotEmpty(staffNameDistinctList)
                ? String.join("、", staffNameDistinctList) : null;

        if (empty) {
            return getReplacedData(template, "主要负责人和管理人员均无数据", null);
        }

        if (both) {
            return getReplacedData(template, "人员：" + staffNameStr, null);
        }

        if (onlyOne) {
            return getReplacedData(template, "人员：" + staffNameStr, "，以及其他相关人员");
        }

        return template.getTemplate();
    }

    /**
     * Appends a non-blank suffix, then replaces the literal {frontData} marker. A blank
     * replacement leaves the template text unchanged.
     */
    private static String getReplacedData(MicrocomPreSmartTemplateVo template, String replaceData, String suffix) {
        String frontData = template.getTemplate();
        if (StrUtil.isNotBlank(suffix)) {
            replaceData += suffix;
        }
        if (StrUtil.isNotBlank(replaceData)) {
            frontData = frontData.replace("{frontData}", replaceData);
        }
        return frontData;
    }
}
