/*
 * Queries the sys_area hierarchy, where each row stores its level, its parent_id and the ids of
 * its province, city, district and street ancestors. Most queries take only is_valid = 1 rows and
 * sort by level then id. The subtree filter matches an area either by its own id or through any of
 * the four ancestor columns.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysAreaMapper extends HSEMapper<SysArea> {
    /**
     * Each condition applies only when its field of sarea is set. With id 5, the result is area 5
     * plus every area whose province, city, district or street column equals 5.
     */
    @Select("<script>SELECT * FROM sys_area WHERE is_valid = 1<if test='sarea.id != null'> AND (id = #{sarea.id} OR province_id = #{sarea.id} OR city_id = #{sarea.id} OR area_id = #{sarea.id} OR street_id = #{sarea.id})</if><if test='sarea.parentId != null'> AND parent_id = #{sarea.parentId}</if><if test='sarea.level != null'> AND level = #{sarea.level}</if><if test='sarea.name != null and sarea.name != \"\"'> AND name LIKE CONCAT('%', #{sarea.name}, '%')</if> ORDER BY level, id</script>")
    List<SysArea> containAuthArea(@Param("sarea") SysArea criObj);//含有权限的区域列表

    /**
     * Matches a substring of either name or short_name. A null criObj.name makes CONCAT return
     * NULL under MySQL, so no row matches.
     */
    @Select("SELECT * FROM sys_area WHERE is_valid = 1 AND (name LIKE CONCAT('%', #{criObj.name}, '%') OR short_name LIKE CONCAT('%', #{criObj.name}, '%')) ORDER BY level, id")
    List<SysArea> selectByAreaNameTwo(@Param("criObj") SysArea criObj);//区域模糊查询
    /**
     * Counts only valid direct children, so a result of 0 means the area has no active sub-areas.
     */
    @Select("SELECT COUNT(*) FROM sys_area WHERE parent_id = #{id} AND is_valid = 1")
    int countParentId(Long id);
    /**
     * Unlike the other list queries, this one returns invalid rows too unless isValid is given.
     */
    @Select("<script>SELECT * FROM sys_area WHERE 1 = 1<if test='param.isValid != null'> AND is_valid = #{param.isValid}</if><if test='param.parentId != null'> AND parent_id = #{param.parentId}</if><if test='param.name != null and param.name != \"\"'> AND name LIKE CONCAT('%', #{param.name}, '%')</if><if test='param.level != null'> AND level = #{param.level}</if> ORDER BY level, id</script>")
    List<SysArea> listArea(@Param("param") SysArea param);//区域带关系
    /**
     * Keeps level-4 areas of one province whose lng and lat, cast to DECIMAL(12,6), fall inside
     * the box. BETWEEN includes both ends and needs the begin value at or below the end value, or
     * nothing matches.
     */
    @Select("SELECT * FROM sys_area WHERE is_valid = 1 AND level = 4 AND province_id = #{provinceId} AND CAST(lng AS DECIMAL(12,6)) BETWEEN CAST(#{blng} AS DECIMAL(12,6)) AND CAST(#{elng} AS DECIMAL(12,6)) AND CAST(lat AS DECIMAL(12,6)) BETWEEN CAST(#{blat} AS DECIMAL(12,6)) AND CAST(#{elat} AS DECIMAL(12,6)) ORDER BY id")
    List<SysArea> getStreetListByCoordinate(@Param("provinceId") Long provinceId, @Param("blng") String blng,
                                            @Param("elng") String elng, @Param("blat") String blat, @Param("elat") String elat);
    /**
     * Same bounding-box test as the street query, applied to level-3 areas with no province
     * restriction.
     */
    @Select("SELECT * FROM sys_area WHERE is_valid = 1 AND level = 3 AND CAST(lng AS DECIMAL(12,6)) BETWEEN CAST(#{blng} AS DECIMAL(12,6)) AND CAST(#{elng} AS DECIMAL(12,6)) AND CAST(lat AS DECIMAL(12,6)) BETWEEN CAST(#{blat} AS DECIMAL(12,6)) AND CAST(#{elat} AS DECIMAL(12,6)) ORDER BY id")
    List<SysArea> getDistrictListByCoordinate(@Param("blng") String blng, @Param("elng") String elng, @Param("blat") String blat, @Param("elat") String elat);
    /**
     * Needs an exact match on name or short_name. More than one area may share a name, so the
     * result is a list.
     */
    @Select("SELECT * FROM sys_area WHERE is_valid = 1 AND (name = #{areaName} OR short_name = #{areaName}) ORDER BY level, id")
    List<SysArea> queryByName(@Param("areaName") String areaName);//根据区域名称获取区域列表
    /**
     * Returns null when the child id is unknown or has no matching parent row. Neither side is
     * filtered on is_valid.
     */
    @Select("SELECT p.* FROM sys_area c JOIN sys_area p ON p.id = c.parent_id WHERE c.id = #{childAreaId}")
    SysArea getParentAreaById(@Param("childAreaId") Long childAreaId);//根据子ID获取上级区域
    /**
     * Returns null unless an area with this id also has the given level.
     */
    @Select("SELECT bx_login_code FROM sys_area WHERE id = #{loginUserAreaId} AND level = #{loginAreaLevle}")
    String getBxLoginCode(@Param("loginUserAreaId") Long loginUserAreaId, @Param("loginAreaLevle") Byte loginAreaLevle);
}
