/*
 * Declares a service over CheckPlanReformItem that adds two lookups to the IBaseService
 * operations: a paged query of view objects and a fetch of one item by a check-result id.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.modules.health.pojo.CheckPlanReformItemVo;

import com.github.pagehelper.PageInfo;

public interface ICheckPlanReformItemService extends IBaseService<CheckPlanReformItem> {
    /**
     * Returns a pagehelper PageInfo of CheckPlanReformItemVo rather than of the entity, filtered
     * by company and checkeId.
     */
    PageInfo<CheckPlanReformItemVo> page(JqGridParam jqGridParam, Long companyId, Long checkeId);

    CheckPlanReformItem getCheckPlanReformItemByResultId(Long gpReportCheckResultId);
}
