/*
 * Declares a single operation that adds a plan from a PlanYearSyncSO and returns the new plan's
 * id; unlike its neighbours it does not extend IBaseService.
 */
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO;

public interface IPlanYearWorkService {

    /**
     * 同步新增计划，返回计划ID
     */
    Long syncAddPlanYearByBL(PlanYearSyncSO planYearSyncSO);
    
}
