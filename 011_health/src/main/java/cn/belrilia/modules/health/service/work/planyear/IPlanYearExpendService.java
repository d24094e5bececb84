/*
 * Declares the service for PlanYearExpend entities, the expense counterpart of the plan detail
 * service. Its method set largely mirrors that service: grid queries, submits, need-decompose
 * lookups, parent/child queries by pid and deletes by plan or detail id. It also has statistics
 * queries that return PlanExpendStaticVo.
 */
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanExpendStaticVo;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IPlanYearExpendService extends IBaseService<PlanYearExpend>{

    List<PlanYearExpend> getPlanYearExpendListByGridParam(JqGridParam jqGridParam);

    List<PlanYearExpend> getPlanYearExpendListByCidAndYear(Long cid, Integer year);

    /**
     * Returns PlanYear entities rather than PlanYearExpend, filtered by an id and a year.
     */
    List<PlanYear> getPlanYearListForDoc2ByCidAndYear(Long id, Integer year);

    void addPlanYearExpendSubmit(PlanYearExpend planYearExpend, Long cid, Long userId);

    void updatePlanYearExpendSubmit(PlanYearExpend planYearExpend,Long userId);

    /**
     * bussnissModularId is a primitive byte, so passing a null Byte here throws
     * NullPointerException on auto-unboxing.
     */
    void deletePlanYearExpendSubmit(Long id, Long cid, byte bussnissModularId, Long planYearId, Byte stage);

    PlanYearExpend getPlanWorkExpendById(Long planWorkExpendId);

    List<PlanYearExpend> getNeedDecomposeListByPlanYearId(Long id);

    void updatePlanYearExpendSummarySubmit(PlanYearExpend planYearExpend,Long userId);

    /**
     * Paged form of needDecomposePlanExpendParentListData, which takes the same SearchParamVo and
     * returns an unpaged List.
     */
    PageInfo<PlanYearExpend> needDecomposePlanExpendParentListDataPage(JqGridParam jqGridParam,SearchParamVo searchParamVo);

    List<PlanYearExpend> needDecomposePlanExpendParentListData(SearchParamVo searchParamVo);

    List<PlanYearExpend> getChildrenPlanYearExpendByPid(Long pid);

    PlanYearExpend getNeedDecomposePlanExpendById(Long id);

    void editNeedDecomposePlanExpendSubmit(PlanYearExpend planYearExpend, Long userId);

    int getNeedDecomposePlanExpendCountByStageAndCid(Byte planStage, Long cid);

    /**
     * Takes only a JqGridParam, so any filter must travel inside that grid parameter.
     */
    PageInfo<PlanYearExpend> getChildrenxpendListDataGridParam(JqGridParam jqGridParam);

    /**
     * The List form of the statistics; statisticPlanExpendListData returns the same VO type, paged
     * with a JqGridParam.
     */
    List<PlanExpendStaticVo> getStaticPlanExpend(SearchParamVo searchParamVo);

    PageInfo<PlanExpendStaticVo>  statisticPlanExpendListData(JqGridParam jqGridParam, SearchParamVo searchParamVo);

    void deletePlanExpendSubmitByPlanId(Long planId,Long userId);

    List<PlanYearExpend> getChangeNeedDecomposeListByPlanYearId(Long planId);

    void deleteChildrenByExpendPid(Long pid,Long userId);

    List<PlanYearExpend> getPlanYearExpendChangeListByGridParam(JqGridParam jqGridParam);

    /**
     * Same name and parameter order as the detail service's method, with the current user first
     * and then planId and planDetailId.
     */
    void deleteDecomposePlanByDetailId(Long currentUserId, Long planId, Long planDetailId);
}
