package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceScoreChangeRecord;

import java.util.List;

/**
 * <p>
 * 合规分变化记录表 服务类
 * </p>
 *
 */
public interface IComplianceScoreChangeRecordService extends IBaseService<ComplianceScoreChangeRecord> {

    /**
     * 批量添加（企业合规分变化表）
     * @param list 集合
     */
    void insertComplianceScoreChangeBatch(List<ComplianceScoreChangeRecord> list);

    /**
     * 查询企业合规分变化信息
     * @return 合规分变化信息
     */
    List<ComplianceScoreChangeRecord> queryLatestRecords(List<Long> cids);
}
