/*
 * Read-only MyBatis queries over ms_emergency_plan, each filtered by company id and ordered by id
 * descending so the newest plans come first. The year variant keeps plans with no update_date, or
 * whose update year is at or before the given year: year N keeps a plan updated in N and drops one
 * updated in N+1. The keyword variant matches file_name or type_name by substring, and it drops
 * that filter when the keyword is null or empty.
 */
package cn.belrilia.modules.health.dao.base.ms;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

public interface MsEmergencyPlanMapper extends HSEMapper<MsEmergencyPlan> {

    /**
     * 根据companyId查询
     *
     * @param cid 公司id
     * @return :
     */
    @Select("SELECT * FROM ms_emergency_plan WHERE cid = #{cid} ORDER BY id DESC")
    List<MsEmergencyPlan> selectMsEmergencyPlanListByCid(Long cid);

    /**
     * 根据companyId查询,且规划是指定更新年份
     *
     * @param cid        公司id
     * @param updataYear 更新年份
     * @return :
     */
    @Select("SELECT * FROM ms_emergency_plan WHERE cid = #{cid} AND (update_date IS NULL OR YEAR(update_date) <= #{year}) ORDER BY id DESC")
    List<MsEmergencyPlan> selectMsEmergencyPlanListByCidAndUpdataYear(@Param("cid") Long cid, @Param("year") Integer updataYear);

    /**
     * 根据companyId和keyWord查询
     *
     * @param cid     公司id
     * @param keyword 搜索关键词
     * @return :
     */
    @Select("<script>SELECT * FROM ms_emergency_plan WHERE cid = #{cid} <if test=\"keyword != null and keyword != ''\">AND (file_name LIKE CONCAT('%', #{keyword}, '%') OR type_name LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY id DESC</script>")
    List<MsEmergencyPlan> selectMsEmergencyPlanListByCidAndKeyWord(@Param("cid") Long cid, @Param("keyword") String keyword);

    /**
     * 根据cid List查询
     *
     * @param cids 企业ids
     * @return :
     */
    @Select("<script>SELECT * FROM ms_emergency_plan WHERE cid IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY id DESC</script>")
    List<MsEmergencyPlan> selectMsEmergencyPlanListByCids(List<Long> cids);
}
