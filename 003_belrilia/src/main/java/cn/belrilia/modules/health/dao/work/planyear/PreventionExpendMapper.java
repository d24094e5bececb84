/*
 * Lists a company's prevention-expense records and totals decomposed year-plan expenses for one
 * organisation.
 */
package cn.belrilia.modules.health.dao.work.planyear;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.planyear.PreventionExpend;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanExpendStaticVo;

import java.util.List;
import java.util.Map;

public interface PreventionExpendMapper extends HSEMapper<PreventionExpend> {

    /**
     * Reads PreventionExpend properties by bare name and skips null filters. managerName and
     * manageDept are substring matches that are ignored when empty, and newest ids come first.
     */
    @Select("<script>SELECT * FROM prevention_expend WHERE is_valid = 1 AND cid = #{cid} <if test=\"expendType != null\">AND expend_type = #{expendType}</if> <if test=\"isFinish != null\">AND is_finish = #{isFinish}</if> <if test=\"managerName != null and managerName != ''\">AND manager_name LIKE CONCAT('%', #{managerName}, '%')</if> <if test=\"manageDept != null and manageDept != ''\">AND manage_dept LIKE CONCAT('%', #{manageDept}, '%')</if> ORDER BY id DESC</script>")
    List<PreventionExpend> getListByParam(PreventionExpend preventionExpend);

    /**
     * The map must carry the keys type, orgId and year. Because the filter fixes expend_type,
     * GROUP BY yields at most one row: null when nothing matches, otherwise the type and both sums
     * under aliases for PlanExpendStaticVo.
     */
    @Select("SELECT e.expend_type type, SUM(e.budget_money) budget_money, SUM(e.actual_money) actual_money FROM plan_year_expend e JOIN plan_year p ON p.id = e.plan_year_id AND p.is_valid = 1 WHERE e.is_valid = 1 AND e.decompose_status = 1 AND e.expend_type = #{type} AND e.org_id = #{orgId} AND p.schedule_year = #{year} GROUP BY e.expend_type")
    PlanExpendStaticVo getStaticVoByOrg(Map<String, Object> map);
}
