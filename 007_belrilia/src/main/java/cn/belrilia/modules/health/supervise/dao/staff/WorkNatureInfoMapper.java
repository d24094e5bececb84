/*
 * Reads work history, work roles and department nodes by id card or company id, returning only
 * rows whose is_valid is 1.
 */
package cn.belrilia.modules.health.supervise.dao.staff;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.staff.SuperviseDeptInfo;
import cn.belrilia.modules.health.supervise.entity.staff.SuperviseWorkRoleInfo;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WorkNatureInfoMapper extends HSEMapper<WorkNatureInfo> {
    /**
     * Collects work nature rows of every valid staff row with this id card, newest start time
     * first, with id breaking ties.
     */
    @Select("<script>SELECT n.* FROM work_nature_info n JOIN staff_info s ON s.id = n.staff_id AND s.is_valid = 1 WHERE s.id_card = #{idCard} AND n.is_valid = 1 ORDER BY n.work_begin_time DESC, n.id DESC</script>")
    List<WorkNatureInfo> selectByIdCard( @Param("idCard") String idCard );

    /**
     * name filters by substring and orgId filters exactly, each only when set. The list is ordered
     * by serial, then id.
     */
    @Select("<script>SELECT w.id, w.work_name, w.org_id, w.harm_ids FROM work_role_info w WHERE w.cid = #{cid} AND w.is_valid = 1<if test='name != null and name != \"\"'> AND w.work_name LIKE CONCAT('%', #{name}, '%')</if><if test='orgId != null'> AND w.org_id = #{orgId}</if> ORDER BY w.serial, w.id</script>")
    List<SuperviseWorkRoleInfo> getWorkListByCid(@Param("cid") Long cid, @Param("name") String name, @Param("orgId") Long orgId);

    /**
     * dpid is the organization id cast to text. is_parent is 1 when at least one valid
     * organization names this one as its pid. Rows are ordered by level, order_num and id.
     */
    @Select("<script>SELECT CAST(o.id AS CHAR) dpid, EXISTS (SELECT 1 FROM company_organization x WHERE x.pid = o.id AND x.is_valid = 1) is_parent FROM company_organization o WHERE o.cid = #{cid} AND o.is_valid = 1 ORDER BY o.level, o.order_num, o.id</script>")
    List<SuperviseDeptInfo> getComDeptList(@Param("cid") Long cid);
}
