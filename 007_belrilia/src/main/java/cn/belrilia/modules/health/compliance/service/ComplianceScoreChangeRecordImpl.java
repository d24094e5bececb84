/*
 * Stores and reads score-change records for compliance summaries. The batch insert and the lookup
 * both return early on empty input before reaching the mapper.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceScoreChangeRecordMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceScoreChangeRecord;

import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 汇总分数变化记录 服务实现类
 * </p>
 *
 */
@DubboService
public class ComplianceScoreChangeRecordImpl extends BaseServiceImpl<ComplianceScoreChangeRecordMapper, ComplianceScoreChangeRecord> implements IComplianceScoreChangeRecordService {
    @Override
    @Transactional
    public void insertComplianceScoreChangeBatch(List<ComplianceScoreChangeRecord> scoreList) {
        // A null or empty list does nothing, so insertList2 is only called with rows.
        if (CollUtil.isEmpty(scoreList)) {
            return;
        }
        dao.insertList2(scoreList);
    }

    @Override
    public List<ComplianceScoreChangeRecord> queryLatestRecords(List<Long> complianceIds) {
        // Null or empty ids return an immutable empty list without querying; callers must not add
        // to it.
        if (CollectionUtil.isEmpty(complianceIds)) {
            return Collections.emptyList();
        }
        // The lookup goes to the mapper method queryYesterdayRecords with the given compliance
        // ids.
        return dao.queryYesterdayRecords(complianceIds);
    }
}
