/*
 * Service contract for score change records per company: batch insert, the latest record for each
 * of several cids, and a list for one cid.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecord;

import java.util.List;

public interface INewComplianceScoreChangeRecordService extends IBaseService<NewComplianceScoreChangeRecord> {


    /**
     * 批量插入
     * @param list
     */
    void insertComplianceScoreChangeBatch(List<NewComplianceScoreChangeRecord> list);

    /**
     * 根据ids查找最新的一条
     * @param cids
     * @return
     */
    List<NewComplianceScoreChangeRecord> queryLatestRecords(List<Long> cids);

    /**
     * Single-cid counterpart of queryLatestRecords, returning a list.
     */
    List<NewComplianceScoreChangeRecord> listNewComplianceScoreChangeRecordById(Long cid);
}
