/*
 * Queries the sys_area region tree, where each row holds its parent_id, level and the ids of its
 * province, city, area and street ancestors. Most reads filter on these columns and sort by sort,
 * then id. Helpers compute the next child id or sort value under a parent and match an address to
 * a region name. They also count valid children per parent and build tree nodes with an is_leaf
 * flag.
 */
package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.SysArea;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.platform.model.SuperviseAreaModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3ListVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3Param;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Child ids extend the parent id. With no children yet, getNewAreaId returns pid * 100 + 1 below
 * level 3 (pid 11 gives 1101) and pid * 1000 + 1 from level 3; otherwise it returns the largest
 * child id plus 1. getNewSort works the same way on sort, starting at pid * 1000 + 1.
 */
public interface SysAreaMapper extends ZYJMapper<SysArea> {


    /**
     * <where> drops the leading AND when isValid is null, and with every field null all rows are
     * returned. parentId, level and name filter only when set.
     */
    @Select("<script>SELECT * FROM sys_area <where><if test='param.isValid != null'>is_valid = #{param.isValid}</if><if test='param.parentId != null'> AND parent_id = #{param.parentId}</if>"
            + "<if test='param.level != null'> AND level = #{param.level}</if><if test='param.name != null and param.name != \"\"'> AND name LIKE CONCAT('%', #{param.name}, '%')</if></where> ORDER BY sort, id</script>")
    List<SysArea> listArea(@Param("param") SysArea sysArea);

    /**
     * provinceId is bound without a null check, so it must be set; isValid is optional. Rows are
     * ordered by level first.
     */
    @Select("<script>SELECT * FROM sys_area WHERE province_id = #{param.provinceId}<if test='param.isValid != null'> AND is_valid = #{param.isValid}</if> ORDER BY level, sort, id</script>")
    List<SysArea> listProvinceArea(@Param("param") SysArea sysArea);

    /**
     * Like listArea but driven by SuperviseAreaModel, so any combination of ancestor ids can
     * narrow the result. pid is compared with parent_id and skipped when null or empty.
     */
    @Select("<script>SELECT * FROM sys_area <where><if test='param.isValid != null'>is_valid = #{param.isValid}</if><if test='param.pid != null and param.pid != \"\"'> AND parent_id = #{param.pid}</if><if test='param.level != null'> AND level = #{param.level}</if><if test='param.name != null and param.name != \"\"'> AND name LIKE CONCAT('%', #{param.name}, '%')</if><if test='param.provinceId != null'> AND province_id = #{param.provinceId}</if>"
            + "<if test='param.cityId != null'> AND city_id = #{param.cityId}</if><if test='param.areaId != null'> AND area_id = #{param.areaId}</if><if test='param.streetId != null'> AND street_id = #{param.streetId}</if></where> ORDER BY sort, id</script>")
    List<SysArea> listAllArea(@Param("param") SuperviseAreaModel sysArea);

    /**
     * Same filters as listAllArea, except that is_valid is always 1.
     */
    @Select("<script>SELECT * FROM sys_area WHERE is_valid = 1<if test='param.pid != null and param.pid != \"\"'> AND parent_id = #{param.pid}</if><if test='param.level != null'> AND level = #{param.level}</if><if test='param.name != null and param.name != \"\"'> AND name LIKE CONCAT('%', #{param.name}, '%')</if><if test='param.provinceId != null'> AND province_id = #{param.provinceId}</if>"
            + "<if test='param.cityId != null'> AND city_id = #{param.cityId}</if><if test='param.areaId != null'> AND area_id = #{param.areaId}</if><if test='param.streetId != null'> AND street_id = #{param.streetId}</if> ORDER BY sort, id</script>")
    List<SysArea> listAllAreaExcludeDeleteOrHide(@Param("param") SuperviseAreaModel sysArea);

    /**
     * 获取编码
     *
     * @param parentId
     * @param level
     */
    @Select("SELECT IFNULL(MAX(id), CASE WHEN #{level} >= 3 THEN #{pid} * 1000 ELSE #{pid} * 100 END) + 1 FROM sys_area WHERE parent_id = #{pid}")
    String getNewAreaId(@Param("pid") Long parentId, @Param("level") Byte level);

    /**
     * Picks the valid region whose area_detail_name, or name when that is null, is a prefix of the
     * address. When several match, the largest level wins, then the lowest id. Returns null when
     * nothing matches.
     */
    @Select("SELECT id FROM sys_area WHERE is_valid = 1 AND #{address} LIKE CONCAT(IFNULL(area_detail_name, name), '%') ORDER BY level DESC, id LIMIT 1")
    Long getIdByAddress(@Param("address") String address);

    /**
     * Keeps valid regions whose level is greater than param.level (the &gt; is an escaped >),
     * optionally filtered by name. The set ancestor ids on areaModel also narrow the result; a
     * null areaModel skips all four of them.
     */
    @Select("<script>SELECT * FROM sys_area WHERE is_valid = 1<if test='param.level != null'> AND level &gt; #{param.level}</if><if test='param.name != null and param.name != \"\"'> AND name LIKE CONCAT('%', #{param.name}, '%')</if>"
            + "<if test='areaModel != null'><if test='areaModel.provinceId != null'> AND province_id = #{areaModel.provinceId}</if><if test='areaModel.cityId != null'> AND city_id = #{areaModel.cityId}</if>"
            + "<if test='areaModel.areaId != null'> AND area_id = #{areaModel.areaId}</if><if test='areaModel.streetId != null'> AND street_id = #{areaModel.streetId}</if></if> ORDER BY level, sort, id</script>")
    List<SysArea> getAreaListDataGtLevel(@Param("param") SysArea sysArea, @Param("areaModel") AreaModel areaModel);

    /**
     * 重置同级区域排序
     */
    @Select("SELECT #{pid} * 1000")
    String resetAreaSortByPid(@Param("pid") Long pid);



    /**
     * 获取区域排序
     */
    @Select("SELECT IFNULL(MAX(sort), #{pid} * 1000) + 1 FROM sys_area WHERE parent_id = #{pid}")
    String getNewSort(@Param("pid") Long pid);


    /**
     * Returns only ids: the region itself plus every valid region that lists areaId as its
     * province, city, area or street, optionally at one level. A city id, for example, yields the
     * city and all regions under it.
     */
    @Select("<script>SELECT id FROM sys_area WHERE is_valid = 1 AND #{areaId} IN (id, province_id, city_id, area_id, street_id)<if test='level != null'> AND level = #{level}</if> ORDER BY sort, id</script>")
    List<SysArea> getAllAreaIdByParentAndLevel(@Param("areaId") Long areaId,@Param("level") Integer level);

    /**
     * The single List argument is bound by MyBatis as list, and it must not be empty. The result
     * is keyed by parent id, and each value is a row map holding id and count. Parents with no
     * valid children are absent.
     */
    @MapKey("id")
    @Select("<script>SELECT parent_id id, COUNT(*) count FROM sys_area WHERE is_valid = 1 AND parent_id IN <foreach collection='list' item='p' open='(' separator=',' close=')'>#{p}</foreach> GROUP BY parent_id</script>")
    Map<Long, Map<String, Long>> getCountChildByPids(List<Long> pids);

    /**
     * is_leaf is true when a node has no valid child. A null id applies no parent filter, so nodes
     * under every parent are listed.
     */
    @Select("<script>SELECT a.id, a.parent_id, a.name, a.level, a.is_valid, NOT EXISTS (SELECT 1 FROM sys_area c WHERE c.parent_id = a.id AND c.is_valid = 1) is_leaf FROM sys_area a"
            + " <where><if test='id != null'>a.parent_id = #{id}</if><if test='name != null and name != \"\"'> AND a.name LIKE CONCAT('%', #{name}, '%')</if><if test='isValid != null'> AND a.is_valid = #{isValid}</if></where> ORDER BY a.sort, a.id</script>")
    List<SysAreaV3ListVo> getAllAreaV3(SysAreaV3Param param);
    /**
     * Fetches one region with its ancestor ids and names, whatever its is_valid. Returns null when
     * the id is absent.
     */
    @Select("SELECT id, parent_id, name, level, province_id, province_name, city_id, city_name, area_id, area_name, street_id, street_name FROM sys_area WHERE id = #{id}")
    SysAreaV3OneVo getAreaByIdV3(@Param("id")Long id);

    /**
     * When both flags are true, isCountry wins and levels up to 3 are kept. isCity alone keeps
     * levels up to 2, and neither flag keeps all levels.
     */
    @Select("<script>SELECT * FROM sys_area WHERE is_valid = 1<if test='parentId != null'> AND parent_id = #{parentId}</if><choose><when test='isCountry'> AND level &lt;= 3</when><when test='isCity'> AND level &lt;= 2</when></choose> ORDER BY level, sort, id</script>")
    List<SysArea> getAreaListByParentId(@Param("parentId") Long parentId,@Param("isCity") Boolean isCity,@Param("isCountry") Boolean isCountry);
}
