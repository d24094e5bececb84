/*
 * Declares the service for PlanYearDetail entities, the detail rows of a plan. It covers grid and
 * search queries, add, update and delete submits, and parent/child lookups through a pid. It also
 * has count queries by cid and delete methods scoped by plan, parent or detail id. Paged variants
 * take a JqGridParam and return PageHelper's PageInfo. Unpaged variants return a List.
 */
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;
import cn.belrilia.modules.health.vo.work.yearplan.NeedDecomposeWorkPlan;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 计划明细service
 */
public interface IPlanYearDetailService extends IBaseService<PlanYearDetail> {

    List<PlanYearDetail> getPlanYearDetailListByGridParam(JqGridParam jqGridParam);

    /**
     * Redeclares IBaseService's update with the same signature, so implementations keep the
     * inherited contract for PlanYearDetail.
     */
    @Override
    void update(PlanYearDetail entity);

    List<PlanYearDetail> getListByPlanYearId(Long planId);

    /**
     * The filter is a user id, a cid and a bussnissModularId, in that order.
     */
    List<PlanYearDetail> getList(Long userId, Long cid, Long bussnissModularId);

    /**
     * Here year is an Integer, while deletePlanWorkDetailSubmit below receives its year as a Byte.
     */
    List<PlanYearDetail> getPlanYearDetailListByCidAndYear(Long cid, Integer year);

    List<PlanYearDetail> getPlanYearDetailListByCidAndYearAndBussnissModularId(Long cid, Integer year,Long bussnissModularId);

    PlanYearDetail addPlanWorkDetailSubmit(PlanYearDetail planYearDetail,Long cid,Long userId);

    PlanYearDetail updatePlanWorkDetailSubmit(PlanYearDetail planYearDetail, Long userId);

    /**
     * Takes a year, a bussnissModularId and a planYearStatus alongside the detail id and cid, and
     * returns nothing.
     */
    void deletePlanWorkDetailSubmit(Long id,Long cid,Byte year,Long bussnissModularId,Byte planYearStatus);

    PlanYearDetail getPlanYearDetailById(Long planDetailId);

    List<PlanYearDetail> getNoDecomposeListByPlanYearId(Long planYearId);

    /**
     * Takes a JqGridParam for paging and a SearchParamVo for filters, and returns one page.
     */
    PageInfo<PlanYearDetail> getDailyPlanListByParam(JqGridParam jqGridParam, SearchParamVo key);

    PageInfo<PlanYearDetail> getDailySummaryListByParam(JqGridParam jqGridParam, SearchParamVo key);

    /**
     * Paged form of needDecomposePlanWorkParentListData below; both filter with a SearchParamVo.
     */
    PageInfo<PlanYearDetail> needDecomposePlanWorkParentListDataPage(JqGridParam jqGridParam,SearchParamVo searchParamVo);
	
	  List<PlanYearDetail> needDecomposePlanWorkParentListData(SearchParamVo key);

    /**
     * The overload at the next declaration takes a JqGridParam and returns a PageInfo page instead
     * of a List.
     */
    List<PlanYearDetail> getChildrenPlanYearDetailsByPid(Long pid);

    PageInfo<PlanYearDetail> getChildrenPlanYearDetailsByPid(JqGridParam jqGridParam,Long pid);

    List<PlanYearDetail> getNeedDecomposeListByPlanYearId(Long planId);

    void editPlanWorkDetailSummarySubmit(PlanYearDetail planYearDetail, Long userId);

    PlanYearDetail getNeedDecomposePlanWorkById(Long id);

    void editNeedDecomposePlanWorkSubmit(PlanYearDetail planYearDetail, Long userId);

    /**
     * This count and the three below return a primitive int, while the Integer counts further down
     * can carry null.
     */
    int getNeedDecomposePlanCountByStageAndCid(Byte planStage, Long cid);

    int getPlanCountByCid(Long cid);

    int getPlanCompletedStageCountByCid(Long cid);

    int getPlanSummaryCompletedStageCountByCid(Long cid);

    /**
     * The user id is passed so the delete can record who performed it.
     */
    void deletePlanDetailSubmitByPlanId(Long planId,Long currentUserId);

    PageInfo<PlanYearDetail>  statisticPlanDetailListData(JqGridParam jqGridParam, SearchParamVo searchParamVo);

    List<PlanYearDetail>  getAllPlanDetailListDataBySearch(SearchParamVo searchParamVo);

    List<PlanYearDetail> getWillExpirePlanList();

    /**
     * 获取待干工作
     */
    List<PlanYearDetail> getChangeNeedDecomposeListByPlanYearId(Long id);

    void deleteChildrenByDetailPid(Long id,Long currentUserId);

    List<PlanYearDetail> getPlanYearDetailListChangeByGridParam(JqGridParam jqGridParam);

    /**
     * Takes the current user id first, then planId and planDetailId, the same order as the expend
     * service's method of the same name.
     */
    void deleteDecomposePlanByDetailId(Long currentUserId, Long planId, Long planDetailId);

    Integer getYearCountOverOneYearCompletedPlanByCid(Long cid);

    Integer getChildPlanNumByPid(Long pid);

    Integer getChildPlanSummNumByPid(Long pid);

    /**
     * Returns NeedDecomposeWorkPlan view objects rather than PlanYearDetail entities, unlike
     * needDecomposePlanWorkParentListDataPage.
     */
    PageInfo<NeedDecomposeWorkPlan> needDecomposePlanWorkParentListDataV2102Page(JqGridParam jqGridParam, SearchParamVo searchParamVo);

}
