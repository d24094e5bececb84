/*
 * Reads and updates drills in eme_drill. The list and detail queries left-join staff_info on
 * d.manager to fill manager_name, which stays null when no staff row matches.
 */
package cn.belrilia.modules.health.dao.work.eme;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeDrill;

import java.util.Date;
import java.util.List;

/**
 * <p> 工作管理-应急疏散演练管理 </p>
 */

public interface EmeDrillMapper extends HSEMapper<EmeDrill> {

    //演练情况列表
    @Select("<script>SELECT d.*, s.staff_name manager_name FROM eme_drill d LEFT JOIN staff_info s ON s.id = d.manager WHERE d.is_valid = 1 AND d.cid = #{cid} <if test=\"status != null\">AND d.status = #{status}</if> <if test=\"type != null\">AND d.type = #{type}</if> <if test=\"name != null and name != ''\">AND d.name LIKE CONCAT('%', #{name}, '%')</if> <if test=\"manager != null\">AND d.manager = #{manager}</if> ORDER BY d.start_time DESC, d.id DESC</script>")
    List<EmeDrill> listDetails(EmeDrill emeDrill);

    //详情
    @Select("SELECT d.*, s.staff_name manager_name FROM eme_drill d LEFT JOIN staff_info s ON s.id = d.manager WHERE d.id = #{id}")
    EmeDrill getDetailById(Long id);

    /**
     * Writes all eight listed columns from drill, so a null field clears its column, while cid,
     * is_valid and the create fields stay unchanged.
     */
    @Update("UPDATE eme_drill SET name = #{name}, no = #{no}, start_time = #{startTime}, manager = #{manager}, status = #{status}, type = #{type}, update_by = #{updateBy}, update_date = #{updateDate} WHERE id = #{id}")
    void updateById(EmeDrill drill);

    /**
     * Returns the latest start_time among the company's valid drills with status 1, using only
     * query.cid, or null when there are none.
     */
    @Select("SELECT MAX(start_time) FROM eme_drill WHERE is_valid = 1 AND status = 1 AND cid = #{cid}")
    Date getLastDrillDate(EmeDrill query);
}
