/*
 * Reads plan-year detail rows for one company and counts them in several ways. Every query joins
 * plan_year on a valid parent, so details of an invalidated year plan drop out of each list and
 * count. Search methods build their WHERE clause from whichever SearchParamVo fields are set. They
 * sort by planned implementation date, newest first, with id DESC breaking ties so that paging
 * stays stable. A child detail points to its parent through detail_pid, and a detail with
 * decompose_status 2 and no valid child is what the decomposition list and count treat as still
 * open.
 */
package cn.belrilia.modules.health.dao.work.planyear;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;
import cn.belrilia.modules.health.vo.work.yearplan.NeedDecomposeWorkPlan;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * getWillExpirePlanList returns unfinished details whose plan_impl_date is exactly the remind_time
 * lead ahead of today: codes 2, 3, 4 and 5 mean 3, 7, 15 and 30 days. A detail with remind_time 3
 * planned seven days out is returned today but not tomorrow, and any other code makes the CASE
 * NULL, so it never matches. The over-one-year count returns distinct schedule years before the
 * current year that still hold a valid detail whose impl_result is not 1, with NULL read as 0.
 */
public interface PlanYearDetailMapper extends HSEMapper<PlanYearDetail> {
    @Select("<script>SELECT d.* FROM plan_year_detail d JOIN plan_year ON plan_year.id = d.plan_year_id AND plan_year.is_valid = 1 WHERE d.cid = #{cid} <choose><when test=\"isValid != null\">AND d.is_valid = #{isValid}</when><otherwise>AND d.is_valid = 1</otherwise></choose> <if test=\"planType != null\">AND plan_year.work_plan_type = #{planType}</if> <if test=\"stage != null\">AND plan_year.stage = #{stage}</if> <if test=\"year != null\">AND plan_year.schedule_year = #{year}</if> <if test=\"bussnissModularId != null\">AND d.bussniss_modular_id = #{bussnissModularId}</if> <if test=\"workSubtype != null and workSubtype != ''\">AND d.work_subtype = #{workSubtype}</if> <if test=\"beginTime != null\">AND d.plan_impl_date &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND d.plan_impl_date &lt;= #{endTime}</if> <if test=\"implResult != null\">AND d.impl_result = #{implResult}</if> <if test=\"orgId != null\">AND d.org_id = #{orgId}</if> <if test=\"keyword != null and keyword != ''\">AND (d.plan_work_name LIKE CONCAT('%', #{keyword}, '%') OR d.work_content LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"isShowChildren != null and !isShowChildren\">AND d.detail_pid IS NULL</if> <if test=\"isCompletedPlan != null and isCompletedPlan\">AND d.impl_result IS NOT NULL</if> <if test=\"isSummaryPlan != null and isSummaryPlan\">AND plan_year.stage = 2</if> ORDER BY d.plan_impl_date DESC, d.id DESC</script>")
    List<PlanYearDetail> selectByParam(SearchParamVo param);

    /**
     * 可以添加计划的作业列表  主计划
     *
     * @param search 查询参数
     * @return 可以添加计划执行的作业列表
     */
    @Select("<script>SELECT d.* FROM plan_year_detail d JOIN plan_year p ON p.id = d.plan_year_id AND p.is_valid = 1 WHERE d.is_valid = 1 AND d.decompose_status = 2 AND d.cid = #{search.cid} <if test=\"search.planType != null\">AND p.work_plan_type = #{search.planType}</if> <if test=\"search.year != null\">AND p.schedule_year = #{search.year}</if> <if test=\"search.bussnissModularId != null\">AND d.bussniss_modular_id = #{search.bussnissModularId}</if> <if test=\"search.keyword != null and search.keyword != ''\">AND d.plan_work_name LIKE CONCAT('%', #{search.keyword}, '%')</if> <if test=\"search.keywordStaffEncrypt != null and search.keywordStaffEncrypt != ''\">AND EXISTS (SELECT 1 FROM staff_info s WHERE s.id = d.manager_id AND s.staff_name LIKE CONCAT('%', #{search.keywordStaffEncrypt}, '%'))</if> ORDER BY d.plan_impl_date DESC, d.id DESC</script>")
    List<PlanYearDetail> needDecomposePlanWorkParentListData(@Param("search") SearchParamVo search);

    /**
     * 获得某阶段属于某企业的 可作业分解的作业
     *
     * @param planStage 计划阶段
     * @param cid       企业id
     * @return
     */
    @Select("SELECT COUNT(*) FROM plan_year_detail d JOIN plan_year p ON p.id = d.plan_year_id AND p.is_valid = 1 WHERE d.is_valid = 1 AND d.decompose_status = 2 AND d.cid = #{cid} AND p.work_plan_type = #{stage} AND NOT EXISTS (SELECT 1 FROM plan_year_detail c WHERE c.detail_pid = d.id AND c.is_valid = 1)")
    int getNeedDecomposePlanCountByStageAndCid(@Param("stage") Byte planStage, @Param("cid") Long cid);

    /**
     * 获得作业计划已完成阶段计数
     *
     * @param cId 企业id
     * @return 计数
     */
    @Select("SELECT COUNT(*) FROM plan_year WHERE is_valid = 1 AND cid = #{cid} AND plan_complete_time IS NOT NULL")
    int getPlanCompletedStageCountByCid(@Param("cid") Long cId);

    /**
     * 获得作业计划总结核查已完成阶段计数
     *
     * @param cId 企业id
     * @return 计数
     */
    @Select("SELECT COUNT(*) FROM plan_year WHERE is_valid = 1 AND cid = #{cid} AND summary_complete_time IS NOT NULL")
    int getPlanSummaryCompletedStageCountByCid(@Param("cid") Long cId);

    /**
     * 获得企业id下面所有的 作业分解
     *
     * @param cId 企业id
     * @return 作业分解数量
     */
    @Select("SELECT COUNT(*) FROM plan_year_detail d JOIN plan_year p ON p.id = d.plan_year_id AND p.is_valid = 1 WHERE d.is_valid = 1 AND d.cid = #{cid}")
    int getAllPlanDetailCountByCid(@Param("cid") Long cId);

    /**
     * 根据企业id 获得计划完成超过一年的年数
     *
     * @param cid 企业id
     * @return 年数
     */
    @Select("SELECT COUNT(DISTINCT p.schedule_year) FROM plan_year p JOIN plan_year_detail d ON d.plan_year_id = p.id AND d.is_valid = 1 WHERE p.is_valid = 1 AND p.cid = #{cid} AND p.schedule_year < YEAR(NOW()) AND IFNULL(d.impl_result, 0) != 1")
    Integer getYearCountOverOneYearCompletedPlanByCid(@Param("cid") Long cid);

    /**
     * Unlike selectByParam, the argument is bound as search, validity is fixed to 1, and keyword
     * is matched against plan_work_name only. Stage, implResult and orgId are exact filters.
     * keywordStaffEncrypt keeps a detail only if its manager_id points to a staff_info row whose
     * staff_name contains that text. The value goes into the LIKE pattern unchanged, so it must
     * already be in the same form as the stored staff_name. isShowChildren false limits the list
     * to top-level details.
     */
    @Select("<script>SELECT d.* FROM plan_year_detail d JOIN plan_year p ON p.id = d.plan_year_id AND p.is_valid = 1 WHERE d.is_valid = 1 AND d.cid = #{search.cid} <if test=\"search.planType != null\">AND p.work_plan_type = #{search.planType}</if> <if test=\"search.stage != null\">AND p.stage = #{search.stage}</if> <if test=\"search.year != null\">AND p.schedule_year = #{search.year}</if> <if test=\"search.bussnissModularId != null\">AND d.bussniss_modular_id = #{search.bussnissModularId}</if> <if test=\"search.implResult != null\">AND d.impl_result = #{search.implResult}</if> <if test=\"search.orgId != null\">AND d.org_id = #{search.orgId}</if> <if test=\"search.beginTime != null\">AND d.plan_impl_date &gt;= #{search.beginTime}</if> <if test=\"search.endTime != null\">AND d.plan_impl_date &lt;= #{search.endTime}</if> <if test=\"search.keyword != null and search.keyword != ''\">AND d.plan_work_name LIKE CONCAT('%', #{search.keyword}, '%')</if> <if test=\"search.keywordStaffEncrypt != null and search.keywordStaffEncrypt != ''\">AND EXISTS (SELECT 1 FROM staff_info s WHERE s.id = d.manager_id AND s.staff_name LIKE CONCAT('%', #{search.keywordStaffEncrypt}, '%'))</if> <if test=\"search.isShowChildren != null and !search.isShowChildren\">AND d.detail_pid IS NULL</if> ORDER BY d.plan_impl_date DESC, d.id DESC</script>")
    List<PlanYearDetail> getAllPlanDetailListDataBySearch(@Param("search") SearchParamVo search);

    /**
     * 获得即将到期的作业
     *
     * @return 即将到期的作业
     */
    @Select("SELECT d.* FROM plan_year_detail d JOIN plan_year p ON p.id = d.plan_year_id AND p.is_valid = 1 WHERE d.is_valid = 1 AND d.impl_result IS NULL AND d.plan_impl_date IS NOT NULL AND DATEDIFF(d.plan_impl_date, CURDATE()) = CASE d.remind_time WHEN 2 THEN 3 WHEN 3 THEN 7 WHEN 4 THEN 15 WHEN 5 THEN 30 END ORDER BY d.id")
    List<PlanYearDetail> getWillExpirePlanList();

    /**
     * 根据父计划id 获得子计划数量
     *
     * @param pid 父计划id
     * @return 子计划数量
     */
    @Select("SELECT COUNT(*) FROM plan_year_detail WHERE is_valid = 1 AND detail_pid = #{pid}")
    Integer getChildPlanNumByPid(@Param("pid") Long pid);

    /**
     * 根据父计划id 获得子计划总结数量
     *
     * @param pid 父计划id
     * @return 子计划总结数量
     */
    @Select("SELECT COUNT(*) FROM plan_year_detail WHERE is_valid = 1 AND detail_pid = #{pid} AND impl_result IS NOT NULL")
    Integer getChildPlanSummNumByPid(@Param("pid") Long pid);

    /**
     * 获得某阶段属于某企业的 可作业分解的作业  主作业
     * @param search 查询参数
     * @return
     */
    @Select("<script>SELECT d.id, d.bussniss_modular_id parent_bussniss_modular_id, d.work_subtype parent_work_subtype, d.plan_work_name parent_plan_work_name, d.plan_impl_date parent_plan_impl_date, d.plan_impl_date_end parent_plan_impl_date_end, d.create_by parent_create_by, d.manager_id, p.work_plan_source, d.update_by, d.update_date, p.create_by, d.plan_year_id FROM plan_year_detail d JOIN plan_year p ON p.id = d.plan_year_id AND p.is_valid = 1 WHERE d.is_valid = 1 AND d.decompose_status = 2 AND d.cid = #{search.cid} AND NOT EXISTS (SELECT 1 FROM plan_year_detail c WHERE c.detail_pid = d.id AND c.is_valid = 1) <if test=\"search.planType != null\">AND p.work_plan_type = #{search.planType}</if> <if test=\"search.year != null\">AND p.schedule_year = #{search.year}</if> <if test=\"search.keyword != null and search.keyword != ''\">AND d.plan_work_name LIKE CONCAT('%', #{search.keyword}, '%')</if> <if test=\"search.keywordStaffEncrypt != null and search.keywordStaffEncrypt != ''\">AND EXISTS (SELECT 1 FROM staff_info s WHERE s.id = d.manager_id AND s.staff_name LIKE CONCAT('%', #{search.keywordStaffEncrypt}, '%'))</if> ORDER BY d.plan_impl_date DESC, d.id DESC</script>")
    List<NeedDecomposeWorkPlan> needDecomposePlanWorkParentListDataV2120(@Param("search") SearchParamVo search);
}
