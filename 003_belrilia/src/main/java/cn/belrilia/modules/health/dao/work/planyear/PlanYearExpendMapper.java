package cn.belrilia.modules.health.dao.work.planyear;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for PlanYearExpend rows. The money sums return Integer, so a sum over no matching rows
 * can come back null and must be checked before unboxing. The count method returns a primitive int
 * instead.
 */
public interface PlanYearExpendMapper extends HSEMapper<PlanYearExpend> {

    /**
     * 可费用分解的父级费用列表
     *
     * @param search 查询参数
     * @return
     */
    List<PlanYearExpend> needDecomposePlanExpendParentListData(@Param("search") SearchParamVo search);

    /**
     * 某阶段 属于某企业的 可费用分解
     *
     * @param planStage 计划阶段
     * @param cid       企业id
     * @return
     */
    int getNeedDecomposePlanExpendCountByStageAndCid(@Param("stage") Byte planStage, @Param("cid") Long cid);

    /**
     * 根据类型、年份、公司编号得到费用计划金额数
     *
     * @param type  类型
     * @param cid   企业id
     * @param year  年份
     * @return
     */
    Integer getBudgetMoneySumByTypeAndCidAndYear(@Param("type") Byte type, @Param("cid") Long cid, @Param("year") Integer year);

    /**
     * 根据类型、年份、公司编号、组织编号得到费用计划金额数
     *
     * @param type  类型
     * @param cid   企业id
     * @param year  年份
     * @param orgId 组织id
     * @return
     */
    Integer getBudgetMoneySumByTypeAndCidAndYearAndOrgId(@Param("type") Byte type, @Param("cid") Long cid, @Param("year") Integer year,
            @Param("orgId") Long orgId);

    /**
     * 根据类型、年份、公司编号得到费用实际金额数
     *
     * @param type 类型
     * @param cid 企业id
     * @param year 年份
     * @return
     */
    Integer getActualMoneySumByTypeAndCidAndYear(@Param("type") Byte type, @Param("cid") Long cid, @Param("year") Integer year);

}
