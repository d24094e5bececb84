package cn.belrilia.modules.health.dao.work.planyear;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;
import cn.belrilia.modules.health.vo.work.yearplan.NeedDecomposeWorkPlan;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PlanYearDetailMapper extends HSEMapper<PlanYearDetail> {
    /**
     * With one unannotated parameter, the SQL reads SearchParamVo properties by their bare names.
     */
    List<PlanYearDetail> selectByParam(SearchParamVo param);

    /**
     * 可以添加计划的作业列表  主计划
     *
     * @param search 查询参数
     * @return 可以添加计划执行的作业列表
     */
    List<PlanYearDetail> needDecomposePlanWorkParentListData(@Param("search") SearchParamVo search);

    /**
     * 获得某阶段属于某企业的 可作业分解的作业
     *
     * @param planStage 计划阶段
     * @param cid       企业id
     * @return
     */
    int getNeedDecomposePlanCountByStageAndCid(@Param("stage") Byte planStage, @Param("cid") Long cid);

    /**
     * 获得作业计划已完成阶段计数
     *
     * @param cId 企业id
     * @return 计数
     */
    int getPlanCompletedStageCountByCid(@Param("cid") Long cId);

    /**
     * 获得作业计划总结核查已完成阶段计数
     *
     * @param cId 企业id
     * @return 计数
     */
    int getPlanSummaryCompletedStageCountByCid(@Param("cid") Long cId);

    /**
     * 获得企业id下面所有的 作业分解
     *
     * @param cId 企业id
     * @return 作业分解数量
     */
    int getAllPlanDetailCountByCid(@Param("cid") Long cId);

    /**
     * 根据企业id 获得计划完成超过一年的年数
     *
     * @param cid 企业id
     * @return 年数
     */
    Integer getYearCountOverOneYearCompletedPlanByCid(@Param("cid") Long cid);

    /**
     * Here the same SearchParamVo is bound as "search", so the SQL reaches its fields through that
     * prefix, unlike selectByParam.
     */
    List<PlanYearDetail> getAllPlanDetailListDataBySearch(@Param("search") SearchParamVo search);

    /**
     * 获得即将到期的作业
     *
     * @return 即将到期的作业
     */
    List<PlanYearDetail> getWillExpirePlanList();

    /**
     * 根据父计划id 获得子计划数量
     *
     * @param pid 父计划id
     * @return 子计划数量
     */
    Integer getChildPlanNumByPid(@Param("pid") Long pid);

    /**
     * 根据父计划id 获得子计划总结数量
     *
     * @param pid 父计划id
     * @return 子计划总结数量
     */
    Integer getChildPlanSummNumByPid(@Param("pid") Long pid);

    /**
     * 获得某阶段属于某企业的 可作业分解的作业  主作业
     * @param search 查询参数
     * @return
     */
    List<NeedDecomposeWorkPlan> needDecomposePlanWorkParentListDataV2120(@Param("search") SearchParamVo search);
}
