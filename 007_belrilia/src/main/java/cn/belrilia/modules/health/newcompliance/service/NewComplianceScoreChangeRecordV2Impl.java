/*
 * Enterprise-version score records, built like the first version's service for batch insert and
 * id-list lookup. getComplianceScoreChangeRecord adds a paged history. It pages the mapper query
 * and then rewrites the rows on that page whose status means there is no meaningful score. For
 * those rows, the status label replaces the score and "--" replaces the change.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceScoreChangeRecordV2Mapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecordV2;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoStatusEnum;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVoV2;

import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 依法合规企业版本分值变化 dubbo实现类
 */
@DubboService
public class NewComplianceScoreChangeRecordV2Impl extends BaseServiceImpl<NewComplianceScoreChangeRecordV2Mapper, NewComplianceScoreChangeRecordV2>
        implements INewComplianceScoreChangeRecordV2Service {

    /**
     * Empty or null input returns without calling the mapper.
     */
    @Override
    @Transactional(readOnly = false)
    public void insertComplianceScoreChangeBatch(List<NewComplianceScoreChangeRecordV2> scoreList) {
        if (CollUtil.isEmpty(scoreList)) {
            return;
        }
        dao.insertList2(scoreList);
    }

    @Override
    public List<NewComplianceScoreChangeRecordV2> queryLatestRecordsV2(List<Long> complianceIds) {
        // Null or empty ids return an empty list, not null.
        if (CollectionUtil.isEmpty(complianceIds)) {
            return Collections.emptyList();
        }
        return dao.queryYesterdayRecordsV2(complianceIds);
    }

    /**
     * 查询依法合规分值变更记录
     */
    @Override
    public PageInfo<NewComplianceScoreChangeRecordVoV2> getComplianceScoreChangeRecord(JqGridParam pageParam, Long complianceId) {
        // A null id returns null rather than an empty page, so callers must check for it.
        if (complianceId == null) {
            return null;
        }

        // The page set here applies only to the next query, which is
        // getComplianceScoreChangeRecord just below.
        PageMethod.startPage(pageParam.getPage(), pageParam.getRows());

        List<NewComplianceScoreChangeRecordVoV2> recordList = dao.getComplianceScoreChangeRecord(complianceId);

        // The rows are changed in place after paging, so only the current page's rows are
        // rewritten.
        calculateScoreChanges(recordList);

        return new PageInfo<NewComplianceScoreChangeRecordVoV2>(recordList);
    }

    /**
     * Public, and it works on any list. Null or empty input does nothing, and rows whose status is
     * not one of the two listed keep their values.
     */
    public void calculateScoreChanges(List<NewComplianceScoreChangeRecordVoV2> recordList) {
        if (CollUtil.isEmpty(recordList)) {
            return;
        }

        for (NewComplianceScoreChangeRecordVoV2 r : recordList) {
            r.getComplianceScore();
            Integer status = r.getStatus();
            // Objects.equals treats a null status as matching neither key, so such rows are left
            // alone.
            if (Objects.equals(status, NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey()) || Objects.equals(status, NewComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey())) {
                String statusName = NewComplianceInfoStatusEnum.getValue(status);
                // Only the text after the first hyphen is kept. For example, a label "X-Y" becomes
                // "Y", and a label with no hyphen is used whole.
                if (statusName.contains("-")) {
                    statusName = statusName.substring(statusName.indexOf("-") + 1);
                }
                r.setComplianceScoreStr(statusName);
                r.setChangeScore("--");
            }
        }
    }
}
