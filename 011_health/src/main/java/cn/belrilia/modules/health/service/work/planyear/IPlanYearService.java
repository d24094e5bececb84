/*
 * Declares the service for PlanYear records, the head of a plan. It covers paged grid lists, add
 * and update for yearly and daily plans with attached file ids, exports and counts by cid, and
 * creation or lookup of decomposed plans by parent id.
 */
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.vo.work.yearplan.PlanYearWorkItemVO;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 计划年度service
 */
public interface IPlanYearService extends IBaseService<PlanYear> {
    PageInfo<PlanYear> getPlanYearListByGridParam(JqGridParam jqGridParam);

    PageInfo<PlanYear> getPlanCompleteListByCid(JqGridParam jqGridParam);

    PageInfo<PlanYear> getSummaryCompleteListByCid(JqGridParam jqGridParam);


    PlanYearWorkItemVO getWorkByCid(Long cid,Long parentId);

    /**
     * Receives stage and year as Strings and returns a String, unlike addPlanDaily, which returns
     * the PlanYear itself.
     */
    String addPlanYear(Long cid, Long userId, PlanYear planYear, Long[] fileIds, String stage, String year);

    /**
     * A Byte type follows the cid, user, plan and file ids to select the kind of update.
     */
    String updatePlanYear(Long cid, Long userId, PlanYear planYear, Long[] fileIds, Byte type);

    PlanYear addPlanDaily(Long cid, Long userId, PlanYear planYear, Long[] fileIds);

    PlanYear updatePlanDaily(Long cid, Long userId, PlanYear planYear, Long[] fileIds, Byte planSummaryStage);

    /**
     * Shares addPlanDaily's argument shape, with an extra Byte named isPlanDaily.
     */
    PlanYear updateSummDaily(Long cid, Long userId, PlanYear planYear, Long[] fileIds, Byte isPlanDaily);

    int countPlanYearCountByCidAndStage(Long cid, Byte isPlanDaily);

    /**
     * Returns an unpaged List for a cid, whereas getPlanCompleteListByCid pages with a
     * JqGridParam.
     */
    List<PlanYear> exportPlanCompleteList(Long cid);

    List<PlanYear> exportSummaryCompleteList(Long cid);

    PlanYear addIsNotValidPlanYear(Long cid,Long userId, Long planYearId);

    /**
     * Returns an Integer rather than the updated entity.
     */
    Integer updatePlanYearSubmitById(PlanYear planYear,Long cid,Long currengUserId);

    /**
     * Takes the cid, two Byte flags (isPlanMonth and yearMonth), the user and a separate pid in
     * addition to parentId.
     */
    void createDecomposePlanYearByParentIdAndType(Long parentId, Long cid, Byte isPlanMonth, Byte yearMonth, Long userId,Long pid);

    /**
     * Looks up a decomposed plan by the same parent id and isPlanMonth flag that
     * createDecomposePlanYearByParentIdAndType takes.
     */
    PlanYear getDecomposePlanYearByParentIdAndType(Long planYearId, Byte isPlanMonth);

    void deleteEveryYearPlanSubmitById(Long id,Long currengUserId);

    PlanYear getPlanYearById(Long departId);

    PageInfo<PlanYear> getPlanYearPlanCompletedListByGridParam(JqGridParam jqGridParam);
}
