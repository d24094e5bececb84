/*
 * Lists, loads and updates accident records in eme_accident, attaching the creator's staff_name as
 * create_by_name.
 */
package cn.belrilia.modules.health.dao.work.accident;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.accident.EmeAccident;

import java.util.List;

public interface EmeAccidentMapper extends HSEMapper<EmeAccident> {
    /**
     * Returns the valid accidents of one cid, newest happen_time first. beginTime and endTime
     * bound happen_time inclusively, and a null bound leaves that side open. The comparison signs
     * are escaped because the script is XML.
     */
    @Select("<script>SELECT a.*, s.staff_name create_by_name FROM eme_accident a LEFT JOIN staff_info s ON s.id = a.create_by WHERE a.is_valid = 1 AND a.cid = #{cid} <if test=\"status != null\">AND a.status = #{status}</if> <if test=\"name != null and name != ''\">AND a.name LIKE CONCAT('%', #{name}, '%')</if> <if test=\"beginTime != null\">AND a.happen_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND a.happen_time &lt;= #{endTime}</if> ORDER BY a.happen_time DESC, a.id DESC</script>")
    List<EmeAccident> listDetails(EmeAccident emeAccident);
    /**
     * There is no is_valid check, so a soft-deleted accident is still returned. create_by_name is
     * null when no staff_info row matches.
     */
    @Select("SELECT a.*, s.staff_name create_by_name FROM eme_accident a LEFT JOIN staff_info s ON s.id = a.create_by WHERE a.id = #{id}")
    EmeAccident getDetailById(Long id);
    /**
     * Writes each listed column as given, so a null field clears it. Columns not named, such as
     * cid and is_valid, stay unchanged.
     */
    @Update("UPDATE eme_accident SET name = #{name}, happen_time = #{happenTime}, begin_time = #{beginTime}, end_time = #{endTime}, status = #{status}, update_by = #{updateBy}, update_date = #{updateDate} WHERE id = #{id}")
    void updateById(EmeAccident emeAccident);
}
