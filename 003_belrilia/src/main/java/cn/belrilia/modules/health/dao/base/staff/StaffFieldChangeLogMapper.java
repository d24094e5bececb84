/*
 * Reads the change log of staff fields. One query lists a staff member's entries for a set of
 * field ids, newest first, with id breaking ties. The other counts entries for one field,
 * optionally narrowed to a company and to exact before and after values, so a repeat of the same
 * change can be detected.
 */
package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * In both queries a null cid, beforeInfo or afterInfo drops that condition rather than matching
 * NULL. The field id list of getChangeList must be non-empty.
 */
public interface StaffFieldChangeLogMapper extends HSEMapper<StaffFieldChangeLog> {

    /**
     * 获取变更记录
     *
     * @param tableId
     * @param staffId
     * @return
     */
    @Select("<script>SELECT * FROM staff_field_change_log WHERE staff_id = #{staffId} <if test=\"cid != null\">AND cid = #{cid}</if> AND field IN <foreach collection=\"list\" item=\"f\" open=\"(\" separator=\",\" close=\")\">#{f}</foreach> ORDER BY create_date DESC, id DESC</script>")
    List<StaffFieldChangeLog> getChangeList(@Param("list") List<Integer> tableId, @Param("staffId") Long staffId,@Param("cid") Long cid);

    /**
     *
     * @param tableId 字段id
     * @param staffId 员工id
     * @param cid 企业id
     * @param beforeInfo 变更前内容
     * @param afterInfo 变更内容
     * @return
     */
    @Select("<script>SELECT COUNT(*) FROM staff_field_change_log WHERE field = #{field} AND staff_id = #{staffId} <if test=\"cid != null\">AND cid = #{cid}</if> <if test=\"beforeInfo != null\">AND before_info = #{beforeInfo}</if> <if test=\"afterInfo != null\">AND after_info = #{afterInfo}</if></script>")
    Integer getChangeCount(@Param("field") Integer tableId, @Param("staffId") Long staffId,@Param("cid") Long cid, @Param("beforeInfo") String beforeInfo, @Param("afterInfo") String afterInfo);
}
