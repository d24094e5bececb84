/*
 * Queries sys_area rows, building each WHERE clause from the non-null fields of a SysArea example
 * and ordering results by order_by, then id.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.sys;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysArea;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 行政区划管理DAO接口
 *
 */
public interface SysAreaMapper extends HSEMapper<SysArea> {

    /**
     * A set id returns that area together with its direct children, and parentId or level narrow
     * that set further. The name filter here is a substring match, and only active rows are
     * considered.
     */
    @Select("<script>SELECT * FROM sys_area WHERE is_valid = 1<if test='sarea.id != null'> AND (id = #{sarea.id} OR parent_id = #{sarea.id})</if><if test='sarea.parentId != null'> AND parent_id = #{sarea.parentId}</if><if test='sarea.level != null'> AND level = #{sarea.level}</if><if test='sarea.name != null and sarea.name != \"\"'> AND name LIKE CONCAT('%',#{sarea.name},'%')</if> ORDER BY order_by, id</script>")
    List<SysArea> containAuthArea(@Param("sarea") SysArea sarea);

    /**
     * Unlike containAuthArea, the name must match exactly and id is ignored; with no field set,
     * every active area is returned.
     */
    @Select("<script>SELECT * FROM sys_area WHERE is_valid = 1<if test='name != null and name != \"\"'> AND name = #{name}</if><if test='parentId != null'> AND parent_id = #{parentId}</if><if test='level != null'> AND level = #{level}</if> ORDER BY order_by, id</script>")
    List<SysArea> selectByAreaName(SysArea sysArea);

    /**
     * The name matches either name or short_name exactly, and the province, city and area names
     * each narrow the result by exact equality when they are non-empty.
     */
    @Select("<script>SELECT * FROM sys_area WHERE is_valid = 1<if test='criObj.name != null and criObj.name != \"\"'> AND (name = #{criObj.name} OR short_name = #{criObj.name})</if><if test='criObj.provinceName != null and criObj.provinceName != \"\"'> AND province_name = #{criObj.provinceName}</if><if test='criObj.cityName != null and criObj.cityName != \"\"'> AND city_name = #{criObj.cityName}</if><if test='criObj.areaName != null and criObj.areaName != \"\"'> AND area_name = #{criObj.areaName}</if><if test='criObj.level != null'> AND level = #{criObj.level}</if> ORDER BY order_by, id</script>")
    List<SysArea> selectByAreaNameTwo(@Param("criObj") SysArea areaSearch);

	/**
	 * 根据父级id查询子级区划的个数
	 * @param parentId 父级区划id
	 * @return
	 */
	@Select("SELECT COUNT(*) FROM sys_area WHERE is_valid = 1 AND parent_id = #{parentId}")
	int countParentId(Long parentId);

    /**
     * WHERE 1 = 1 lets every optional condition start with AND. is_valid is filtered only when the
     * example sets it, so a null isValid lists valid and invalid rows alike.
     */
    @Select("<script>SELECT * FROM sys_area WHERE 1 = 1<if test='param.isValid != null'> AND is_valid = #{param.isValid}</if><if test='param.parentId != null'> AND parent_id = #{param.parentId}</if><if test='param.level != null'> AND level = #{param.level}</if><if test='param.name != null and param.name != \"\"'> AND name LIKE CONCAT('%',#{param.name},'%')</if> ORDER BY order_by, id</script>")
    List<SysArea> listArea(@Param("param") SysArea area);
}
