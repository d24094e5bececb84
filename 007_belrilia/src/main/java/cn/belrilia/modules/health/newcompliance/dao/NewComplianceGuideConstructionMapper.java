/*
 * Summarises guide construction records by area, and lists important industry types and the areas
 * of organisations. Area matching relies on the ancestor columns of sys_area: a guide counts
 * toward an area when that area is the guide's own area or one of its listed ancestors. thisYear
 * restricts results to guides created in the current calendar year.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceGuideConstruction;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceGuideConstructioParam;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceGuideConstructionDto;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceGuideConstructionVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
public interface NewComplianceGuideConstructionMapper extends HSEMapper<NewComplianceGuideConstruction> {

    /**
     * Lists every valid level-2 area, optionally under parent areaId, counting guides whose area
     * is that city or has it as city_id. The guide filters sit in the ON clause of the LEFT JOIN,
     * so a city with no matching guide stays with guide_num 0 instead of vanishing.
     */
    @Select("<script>SELECT a.id AS area_id, a.level AS area_level, a.name AS area_name, COUNT(g.id) AS guide_num FROM sys_area a LEFT JOIN (new_compliance_guide_construction g JOIN sys_area gs ON gs.id = g.area_id) ON g.is_valid = 1 AND a.id IN (gs.id, gs.city_id)<if test='thisYear != null and thisYear'> AND YEAR(g.create_date) = YEAR(CURDATE())</if> WHERE a.is_valid = 1 AND a.level = 2<if test='areaId != null'> AND a.parent_id = #{areaId}</if> GROUP BY a.id, a.level, a.name ORDER BY a.order_by, a.id</script>")
    List<NewComplianceGuideConstructionVo> listDataByCity(NewComplianceGuideConstructioParam queryParam);

    /**
     * Returns each matching guide once with guide_num fixed at 1. A null areaId returns all valid
     * guides.
     */
    @Select("<script>SELECT g.id, g.category_type_id, g.area_id, g.area_level, g.area_name, 1 AS guide_num, g.guide_name, g.industry_category, g.industry_ids FROM new_compliance_guide_construction g JOIN sys_area s ON s.id = g.area_id WHERE g.is_valid = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='thisYear != null and thisYear'> AND YEAR(g.create_date) = YEAR(CURDATE())</if> ORDER BY g.area_level, g.area_id, g.id</script>")
    List<NewComplianceGuideConstructionVo> listDataByArea(NewComplianceGuideConstructioParam queryParam);

    /**
     * Echoes the given area id, level and name back and counts the matching guides. One row comes
     * back even with no match, and a null areaId counts every valid guide.
     */
    @Select("<script>SELECT #{areaId} AS area_id, #{areaLevel} AS area_level, #{areaName} AS area_name, COUNT(g.id) AS guide_num FROM new_compliance_guide_construction g JOIN sys_area s ON s.id = g.area_id WHERE g.is_valid = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='thisYear != null and thisYear'> AND YEAR(g.create_date) = YEAR(CURDATE())</if></script>")
    NewComplianceGuideConstructionVo countByArea(NewComplianceGuideConstructioParam queryParam);

    /**
     * With thisLevel true, only guides attached to exactly areaId are returned. Otherwise the area
     * row's own id and its province, city, area and street ids are collected. So guides set at the
     * area or any of its ancestors are included, but not those of areas below it.
     */
    @Select("<script>SELECT g.* FROM new_compliance_guide_construction g WHERE g.is_valid = 1 AND <choose><when test='thisLevel != null and thisLevel'>g.area_id = #{areaId}</when><otherwise>g.area_id IN (SELECT x.id FROM sys_area a JOIN sys_area x ON x.id IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id) WHERE a.id = #{areaId})</otherwise></choose><if test='thisYear != null and thisYear'> AND YEAR(g.create_date) = YEAR(CURDATE())</if> ORDER BY g.area_level, g.id</script>")
    List<NewComplianceGuideConstruction> getDetailByAreaId(@Param("areaId") Long areaId,@Param("areaLevel") Byte areaLevel,@Param("thisLevel") Boolean thisLevel,@Param("thisYear") Boolean thisYear);

    /**
     * The type id doubles as category_type_id. industry_ids is the comma-joined list of distinct
     * industry categories from valid links, and is null when a type has none.
     */
    @Select("SELECT t.id, t.id AS category_type_id, t.important_type_name AS guide_name, t.supervision_unit AS unit, t.supervision_time AS zd_time, (SELECT GROUP_CONCAT(DISTINCT c.industry_category_id) FROM important_industry_category c WHERE c.category_type_id = t.id AND c.is_valid = 1) AS industry_ids FROM important_industry_category_type t WHERE t.is_valid = 1 ORDER BY t.id")
    List<NewComplianceGuideConstructionDto> selectALLImportantType();

    /**
     * The unit id list must be non-empty. Units whose area is not in sys_area are dropped by the
     * inner join.
     */
    @Select("<script>SELECT o.id, o.area_id, s.level AS area_level, s.name AS area_name FROM organization o JOIN sys_area s ON s.id = o.area_id WHERE o.id IN <foreach collection='unitIds' item='u' open='(' separator=',' close=')'>#{u}</foreach></script>")
    List<NewComplianceGuideConstructionDto> selectUnitAreaInfo(@Param("unitIds")List<String> unitIds);
}
