/*
 * Handles the JJCB risk type by turning question-and-answer records fetched over Dubbo into
 * content rows and filling a template from them. fetchRiskData builds one row per record;
 * generateFrontData uses the remarks of the record that matches the first row's business id.
 */
package cn.belrilia.modules.health.micro.service.handle;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.common.IQaRecordService;
import cn.belrilia.modules.common.model.QaRecord;
import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.service.PreSmartDocBusinessDataService;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartTemplateVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class CheckOverPreSmartDocHandle implements PreSmartDocBusinessDataService {

    @DubboReference
    private IQaRecordService qaRecordService;

    @Override
    public RiskTypeEnum getRiskType() {
        return RiskTypeEnum.JJCB;
    }

    @Override
    public Collection<MicrocomPreSmartContent> fetchBusinessData(List<Long> cids, LocalDate generateDate, PreSmartDocStaskEvent staskEvent, Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
        return null;
    }

    /**
     * An empty cids list returns an empty list before any remote call. The business ids already
     * recorded per company are flattened, skipping null sets, and sent to listByType together with
     * the company ids and the JJCB code. Each non-null record becomes one row holding its answer
     * content, its business id and the current month.
     */
    @Override
    public Collection<MicrocomPreSmartContent> fetchRiskData(List<Long> cids, Map<Long, Set<String>> cidBusinessIdMap) {
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        List<String> existList = cidBusinessIdMap.values().stream().filter(Objects::nonNull).flatMap(Set::stream).toList();
        List<QaRecord> qaRecords = qaRecordService.listByType(cids, getRiskType().getCode(), existList);
        List<MicrocomPreSmartContent> contentList = new ArrayList<>();
        int month = DateUtils.getMonth(new Date());
        qaRecords.stream().filter(Objects::nonNull)
                .forEach(qaRecord -> contentList.add(new MicrocomPreSmartContent(qaRecord.getCid(), RiskTypeEnum.JJCB.getCode(), qaRecord.getAnswerContent(), month, qaRecord.getBusinessId())));
        return contentList;
    }

    /**
     * Empty input returns null; otherwise a single record is looked up by the first row's business
     * id and shared by all rows.
     */
    @Override
    public String generateFrontData(List<MicrocomPreSmartContentVo> contentList, MicrocomPreSmartTemplateVo template) {
        if (CollectionUtils.isEmpty(contentList)) {
            return null;
        }
        String bussinessId = contentList.get(0).getBussinessId();
        QaRecord qaRecord = qaRecordService.getByBusinessId(bussinessId, getRiskType().getCode());
        String frontData = null;
        // Each non-null row overwrites frontData, so the result comes from the last non-null row.
        // ${reformStart} takes the shared record's remarks and ${reformAdvise} takes that row's
        // dynamicData.
        for (MicrocomPreSmartContentVo contentVo : contentList) {
            if (contentVo == null) {
                continue;
            }
            frontData = template.getTemplate().replace("${reformStart}", qaRecord.getRemarks()).replace("${reformAdvise}", contentVo.getDynamicData());
        }
        return frontData;
    }
}
