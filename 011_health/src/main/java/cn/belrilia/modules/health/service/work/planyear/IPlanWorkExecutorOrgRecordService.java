/*
 * Declares the service for PlanWorkExecutorOrgRecord entities, adding to IBaseService's inherited
 * operations one delete and two list lookups, each keyed by plan id, a user id and a Byte type.
 */
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkExecutorOrgRecord;

import java.util.List;

/**
 * 计划月度工作执行人部门service
 */
public interface IPlanWorkExecutorOrgRecordService extends IBaseService<PlanWorkExecutorOrgRecord> {

    /**
     * The parameters run userId then planId, the reverse of both lookups below, so callers must
     * not swap them; exculId is passed as a separate Long.
     */
    void deleteByPlanIdAndPlanDetailOrExpendIdAndType(Long userId, Long planId, Byte type, Long exculId);

    List<PlanWorkExecutorOrgRecord> getListByPlanIdAndPlanDetailOrExpendIdAndType(Long planId,Long userId,Byte type);

    List<PlanWorkExecutorOrgRecord> getNoValidListByPlanIdAndPlanDetailOrExpendIdAndTypeAndExecutor(Long planId,Long userId,Byte type,Long currentUserId);

}
