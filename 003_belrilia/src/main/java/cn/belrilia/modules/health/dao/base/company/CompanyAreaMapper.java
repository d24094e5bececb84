/*
 * Reads and reorders a company's work-place tree in company_area and gathers what hangs off work
 * roles: linked areas, shield rules, devices and staff head counts. Rows are scoped by cid and
 * kept in the order of the sort column, which updateSort shifts across a range of siblings and
 * updateSortV2_10 sets outright. The queries taking workIds return rows keyed by work_id, so their
 * results can be merged into one record per work role.
 */
package cn.belrilia.modules.health.dao.base.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.vo.base.company.AreaWorkInfo;
import cn.belrilia.modules.health.vo.base.company.AreaWorkInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

public interface CompanyAreaMapper extends HSEMapper<CompanyArea> {


    /**
     * Adds num to sort for valid siblings under the same pid and cid whose sort is above sort and
     * at most targetSort; the lower bound is exclusive and the upper inclusive. Example: num = -1,
     * sort = 2, targetSort = 5 turns sorts 3, 4, 5 into 2, 3, 4, freeing slot 5 for the row being
     * moved.
     */
    @Update("UPDATE company_area SET sort = sort + #{num} WHERE cid = #{cid} AND pid = #{pid} AND is_valid = 1 AND sort > #{sort} AND sort <= #{targetSort}")
    void updateSort(@Param("num") Integer num, @Param("pid") Long pid, @Param("cid") Long cid, @Param("sort") Integer sort, @Param("targetSort") Integer targetSort);

    /**
     * Lists valid work places of one company by sort then id; a null level and a null or empty
     * name skip their filters, and any % or _ inside name act as LIKE wildcards.
     */
    @Select("<script>SELECT * FROM company_area WHERE cid = #{cid} AND is_valid = 1 <if test=\"level != null\">AND level = #{level}</if> <if test=\"name != null and name != ''\">AND area_name LIKE CONCAT('%', #{name}, '%')</if> ORDER BY sort, id</script>")
    List<CompanyArea> searchWorkPlace(@Param("cid") Long cid, @Param("name") String name, @Param("level") Byte level);

    /**
     * Carries no SQL annotation, so its statement has to come from a mapper XML with the same
     * namespace and id; otherwise MyBatis fails when the method is called.
     */
    List<AreaWorkInfoVo> selectAreaWorkInfoList(@Param("areaIds") List<Long> areaIds);

    /**
     * For each work role linked to any of areaIds, num counts distinct staff with an active,
     * non-history assignment, and area_ids joins the matching area ids in ascending order, for
     * example '3,7'. GROUP_CONCAT output is cut at MySQL's group_concat_max_len. areaIds must be
     * non-empty, since IN () fails.
     */
    @Select("<script>SELECT w.id work_id, w.work_name, (SELECT COUNT(DISTINCT r.staff_id) FROM staff_work_role r WHERE r.work_role_id = w.id AND r.is_valid = 1 AND IFNULL(r.is_history, 0) = 0 AND r.status = 1) num, GROUP_CONCAT(DISTINCT a.company_area_id ORDER BY a.company_area_id) area_ids FROM work_area_info a JOIN work_role_info w ON w.id = a.work_info_id AND w.is_valid = 1 WHERE a.is_valid = 1 AND a.company_area_id IN <foreach collection=\"areaIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY w.id, w.work_name ORDER BY w.id</script>")
    List<AreaWorkInfoVo> selectAreaWorkInfoList2(@Param("areaIds") List<Long> areaIds);

    /**
     * Sets one row's sort directly; id and sortNum arrive as strings and MySQL converts them when
     * comparing and assigning. Returns the affected row count, 0 when no row has that id.
     */
    @Update("UPDATE company_area SET sort = #{sortNum} WHERE id = #{id}")
    Integer updateSortV2_10(@Param("id") String id,@Param("sortNum") String sortNum);

    /**
     * 查询工作场所关联屏蔽信息
     * @param workIds
     * @return
     */
    @Select("<script>SELECT r.work_id, d.shield_id, d.detail_name shield_name FROM shield_equip_rule r JOIN shield_equip_rule_detail d ON d.rule_id = r.id WHERE r.is_valid = 1 AND r.work_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY r.work_id, d.id</script>")
    List<AreaWorkInfoVo> selectShieldByWorkIds(@Param("workIds") List<Long> workIds);

    /**
     * 查询关联设备
     * @param workIds
     * @return
     */
    @Select("<script>SELECT dw.work_role_id work_id, d.id device_id, d.device_name FROM device_workrole dw JOIN device_info d ON d.id = dw.device_id AND d.is_valid = 1 WHERE dw.is_valid = 1 AND dw.work_role_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY dw.work_role_id, d.id</script>")
    List<AreaWorkInfoVo> selectDeviceByWorkIds(@Param("workIds") List<Long> workIds);

    /**
     * 查询项目、人员清单
     * @param workIds
     */
    @Select("<script>SELECT work_role_id work_id, COUNT(DISTINCT staff_id) com_num FROM staff_work_role WHERE is_valid = 1 AND IFNULL(is_history, 0) = 0 AND status = 1 AND IFNULL(is_third_party, 0) = 0 AND work_role_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY work_role_id</script>")
    List<AreaWorkInfo> selectComNum(@Param("workIds") List<Long> workIds);

    /**
     * 查询项目、人员清单
     * @param workIds
     */
    @Select("<script>SELECT work_role_id work_id, COUNT(DISTINCT staff_id) third_num FROM staff_work_role WHERE is_valid = 1 AND IFNULL(is_history, 0) = 0 AND status = 1 AND is_third_party = 1 AND work_role_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY work_role_id</script>")
    List<AreaWorkInfo> selectThirdNum(@Param("workIds") List<Long> workIds);
}
