/*
 * Second-version score change records that mirror INewComplianceScoreChangeRecordService with
 * batch insert and latest-per-cid lookup, and add a paged view for one company.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecordV2;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVoV2;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 生产安全达标第二版分值变更记录服务类
 *
 */
public interface INewComplianceScoreChangeRecordV2Service extends IBaseService<NewComplianceScoreChangeRecordV2> {

    /**
     * 批量插入
     *
     * @param list
     */
    void insertComplianceScoreChangeBatch(List<NewComplianceScoreChangeRecordV2> list);

    /**
     * 根据ids查找最新的一条
     *
     * @param cids
     * @return
     */
    List<NewComplianceScoreChangeRecordV2> queryLatestRecordsV2(List<Long> cids);

    /**
     * Grid-paged listing for a single cid, returned as NewComplianceScoreChangeRecordVoV2 views
     * rather than the stored entity; the first-version service has no paged method.
     */
    PageInfo<NewComplianceScoreChangeRecordVoV2> getComplianceScoreChangeRecord(JqGridParam jqGridParam, Long cid);
}
