/*
 * Looks up Param rows by optional filters carried in a Param query object.
 */
package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.Param;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * A null isValid becomes 1 through IFNULL, so valid rows only. cid and areaId filter when
 * non-null, and paramKey and name when non-empty; name matches as a substring. Results come newest
 * id first.
 */
public interface ParamMapper extends HSEMapper<Param> {
	/**
	 * 获取根据查询参数集合
	 * 
	 * @param query
	 * @return
	 */
	@Select("<script>SELECT * FROM param WHERE is_valid = IFNULL(#{isValid}, 1)<if test='cid != null'> AND cid = #{cid}</if><if test='areaId != null'> AND area_id = #{areaId}</if><if test='paramKey != null and paramKey != \"\"'> AND param_key = #{paramKey}</if>"
			+ "<if test='name != null and name != \"\"'> AND name LIKE CONCAT('%', #{name}, '%')</if> ORDER BY id DESC</script>")
	List<Param> getListByParam(Param query);
}
