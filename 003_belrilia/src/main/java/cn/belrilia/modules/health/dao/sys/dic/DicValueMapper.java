/*
 * Queries and soft-deletes dictionary values in dic_value, adding each value's parent label by
 * joining the table to itself on pid.
 */
package cn.belrilia.modules.health.dao.sys.dic;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.dic.DicValue;
import cn.belrilia.modules.health.vo.sys.dic.DicValueVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface DicValueMapper extends HSEMapper<DicValue> {
    /**
     * The LEFT JOIN keeps values whose pid matches no row and gives them a null
     * parent_value_label. Every filter is optional, an empty valueLabel is ignored, and rows sort
     * by path, then id.
     */
    @Select("<script>SELECT v.*, p.value_label parent_value_label FROM dic_value v LEFT JOIN dic_value p ON p.id = v.pid WHERE v.is_valid = 1<if test='dicId != null'> AND v.type_id = #{dicId}</if>"
            + "<if test='valueLabel != null and valueLabel != \"\"'> AND v.value_label LIKE CONCAT('%', #{valueLabel}, '%')</if><if test='status != null'> AND v.status = #{status}</if> ORDER BY v.path, v.id</script>")
    List<DicValueVo> queryList(@Param("dicId") Long dicId, @Param("valueLabel") String valueLabel, @Param("status") Integer status);

    /**
     * Sets is_valid = 0 and stamps update_by and update_date for each listed id, then returns the
     * updated row count.
     */
    @Update("<script>UPDATE dic_value SET is_valid = 0, update_by = #{loginStaffId}, update_date = NOW() WHERE id IN <foreach collection='idList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    long deleteMulti(@Param("idList") List<Long> idList, @Param("loginStaffId") Long loginStaffId);

    /**
     * The inner join to valid dic_type rows drops values of a soft-deleted or unknown type; in
     * that case the list is empty.
     */
    @Select("SELECT v.*, p.value_label parent_value_label FROM dic_value v JOIN dic_type t ON t.id = v.type_id AND t.is_valid = 1 LEFT JOIN dic_value p ON p.id = v.pid WHERE v.is_valid = 1 AND t.type_code = #{typeCode} ORDER BY v.path, v.id")
    List<DicValueVo> queryDicValueByTypeCode(@Param("typeCode") String typeCode);

}
