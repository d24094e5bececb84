/*
 * Reads and soft-deletes rows of the param table. Every query here considers only rows with
 * is_valid = 1. getSmsAreaIds reports the areas that hold valid rows for a set of keys, and
 * deleteSmsAreaNotIn marks rows for those keys invalid in every area outside a keep-list.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.Param;

import java.util.List;

public interface ParamMapper extends HSEMapper<Param> {
    /**
     * 根据类型获取列表
     * @param param：keyName参数名，areaId所在地区，keyText参数文本备注
     * @return 返回地区参数列表
     */
    @Select("<script>SELECT * FROM param WHERE is_valid = 1<if test='areaId != null'> AND area_id = #{areaId}</if><if test='paramKey != null and paramKey != \"\"'> AND param_key LIKE CONCAT('%', #{paramKey}, '%')</if><if test='name != null and name != \"\"'> AND name LIKE CONCAT('%', #{name}, '%')</if> ORDER BY id DESC</script>")
    List<Param> getListByParam(Param param);

    /**
     * The fixed leading entry in each IN list keeps the SQL valid when keys or areaIds is empty.
     * Example: for keys [k] and areaIds [10, 20], valid rows with key k in area 30 become is_valid
     * = 0 with update_date set to NOW(), while rows in areas 10 and 20 stay. Under SQL NOT IN
     * rules, rows with a null area_id are not updated.
     */
    @Update("<script>UPDATE param SET is_valid = 0, update_date = NOW() WHERE is_valid = 1 AND param_key IN (''<foreach collection='keys' item='k' open=',' separator=','>#{k}</foreach>) AND area_id NOT IN (-1<foreach collection='areaIds' item='a' open=',' separator=','>#{a}</foreach>)</script>")
    void deleteSmsAreaNotIn(@org.apache.ibatis.annotations.Param("keys") List<String> keys, @org.apache.ibatis.annotations.Param("areaIds") List<Long> areaIds);

    /**
     * With an empty keys list, the IN list holds only the fixed entry. The result may contain null
     * when valid rows carry no area_id.
     */
    @Select("<script>SELECT DISTINCT area_id FROM param WHERE is_valid = 1 AND param_key IN (''<foreach collection='keys' item='k' open=',' separator=','>#{k}</foreach>)</script>")
    List<Long> getSmsAreaIds(@org.apache.ibatis.annotations.Param("keys") List<String> keys);
}
