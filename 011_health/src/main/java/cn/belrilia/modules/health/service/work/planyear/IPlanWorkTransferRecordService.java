/*
 * Declares the service for PlanWorkTransferRecord entities, with lookups by plan id or record id,
 * a paged grid query and an add method, on top of IBaseService's generic operations.
 */
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkTransferRecord;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 计划月度工作导航接收待干service
 */
public interface IPlanWorkTransferRecordService extends IBaseService<PlanWorkTransferRecord> {

    /**
     * Returns one record for a plan, while getListByPlanId returns a List for the same plan id.
     */
    PlanWorkTransferRecord getLastExcutorByPlanId(Long planId);
    List<PlanWorkTransferRecord> getListByPlanId(Long planId);
    PlanWorkTransferRecord getPlanWorkTransferRecordById(Long id);

    /**
     * PageInfo is PageHelper's page wrapper, carrying the rows together with the paging totals for
     * the grid.
     */
    PageInfo<PlanWorkTransferRecord> getPlanWorkTransferRecordListDataPage(JqGridParam jqGridParam);

    /**
     * Besides the record, it takes parameter, planId and userId as separate Longs and returns a
     * PlanWorkTransferRecord.
     */
    PlanWorkTransferRecord addPlanWorkTransferRecord(PlanWorkTransferRecord planWorkTransferRecord,Long parameter,Long planId,Long userId);
}
