/*
 * Reads expense-plan rows (plan_year_expend) of a year plan, joined to a valid plan_year, so rows
 * of an invalidated plan are left out of every list and sum. A parent expense is split into
 * children through expend_pid, and a parent with decompose_status 2 and no valid child counts as
 * waiting for decomposition. The money queries return SUM as Integer, which is null rather than 0
 * when no row matches. The budget total by type, company and year adds only top-level rows, while
 * the per-organisation budget and the actual total add rows with decompose_status 1.
 */
package cn.belrilia.modules.health.dao.work.planyear;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * The parent-expense list sorts by update_date, then id, both descending, and matches keyword
 * against content. keywordStaffEncrypt is compared unchanged with the staff_name of the row's
 * manager_id. The count query compares p.work_plan_type with the value passed as planStage, and it
 * skips parents that already have a valid child.
 */
public interface PlanYearExpendMapper extends HSEMapper<PlanYearExpend> {

    /**
     * 可费用分解的父级费用列表
     *
     * @param search 查询参数
     * @return
     */
    @Select("<script>SELECT e.* FROM plan_year_expend e JOIN plan_year p ON p.id = e.plan_year_id AND p.is_valid = 1 WHERE e.is_valid = 1 AND e.decompose_status = 2 AND e.cid = #{search.cid} <if test=\"search.year != null\">AND p.schedule_year = #{search.year}</if> <if test=\"search.expendType != null\">AND e.expend_type = #{search.expendType}</if> <if test=\"search.orgId != null\">AND e.org_id = #{search.orgId}</if> <if test=\"search.keyword != null and search.keyword != ''\">AND e.content LIKE CONCAT('%', #{search.keyword}, '%')</if> <if test=\"search.keywordStaffEncrypt != null and search.keywordStaffEncrypt != ''\">AND EXISTS (SELECT 1 FROM staff_info s WHERE s.id = e.manager_id AND s.staff_name LIKE CONCAT('%', #{search.keywordStaffEncrypt}, '%'))</if> ORDER BY e.update_date DESC, e.id DESC</script>")
    List<PlanYearExpend> needDecomposePlanExpendParentListData(@Param("search") SearchParamVo search);

    /**
     * 某阶段 属于某企业的 可费用分解
     *
     * @param planStage 计划阶段
     * @param cid       企业id
     * @return
     */
    @Select("SELECT COUNT(*) FROM plan_year_expend e JOIN plan_year p ON p.id = e.plan_year_id AND p.is_valid = 1 WHERE e.is_valid = 1 AND e.decompose_status = 2 AND e.cid = #{cid} AND p.work_plan_type = #{stage} AND NOT EXISTS (SELECT 1 FROM plan_year_expend c WHERE c.expend_pid = e.id AND c.is_valid = 1)")
    int getNeedDecomposePlanExpendCountByStageAndCid(@Param("stage") Byte planStage, @Param("cid") Long cid);

    /**
     * 根据类型、年份、公司编号得到费用计划金额数
     *
     * @param type  类型
     * @param cid   企业id
     * @param year  年份
     * @return
     */
    @Select("SELECT SUM(e.budget_money) FROM plan_year_expend e JOIN plan_year p ON p.id = e.plan_year_id AND p.is_valid = 1 WHERE e.is_valid = 1 AND e.expend_pid IS NULL AND e.expend_type = #{type} AND e.cid = #{cid} AND p.schedule_year = #{year}")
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
    @Select("SELECT SUM(e.budget_money) FROM plan_year_expend e JOIN plan_year p ON p.id = e.plan_year_id AND p.is_valid = 1 WHERE e.is_valid = 1 AND e.decompose_status = 1 AND e.expend_type = #{type} AND e.cid = #{cid} AND p.schedule_year = #{year} AND e.org_id = #{orgId}")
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
    @Select("SELECT SUM(e.actual_money) FROM plan_year_expend e JOIN plan_year p ON p.id = e.plan_year_id AND p.is_valid = 1 WHERE e.is_valid = 1 AND e.decompose_status = 1 AND e.expend_type = #{type} AND e.cid = #{cid} AND p.schedule_year = #{year}")
    Integer getActualMoneySumByTypeAndCidAndYear(@Param("type") Byte type, @Param("cid") Long cid, @Param("year") Integer year);

}
