/*
 * Counts and lists guide-construction rows by area, optionally only those created in the current
 * calendar year when thisYear is true.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceGuideConstruction;
import cn.belrilia.modules.health.compliance.model.ComplianceGuideConstructioParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceGuideConstructionVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 合规引导取通知书开始计算分数 Mapper 接口
 * </p>
 *
 */
public interface ComplianceGuideConstructionMapper extends HSEMapper<ComplianceGuideConstruction> {

    /**
     * Returns one row per valid level-2 area, limited to children of areaId when it is given.
     * guide_num counts valid guides whose own area is that city or lies under it through city_id.
     * Cities with none get 0, because COUNT(g.id) skips the nulls from the LEFT JOIN.
     */
    @Select("<script>SELECT a.id AS area_id, a.level AS area_level, a.name AS area_name, COUNT(g.id) AS guide_num FROM sys_area a LEFT JOIN (compliance_guide_construction g JOIN sys_area gs ON gs.id = g.area_id) ON g.is_valid = 1 AND a.id IN (gs.id, gs.city_id)<if test='thisYear != null and thisYear'> AND YEAR(g.create_date) = YEAR(CURDATE())</if> WHERE a.is_valid = 1 AND a.level = 2<if test='areaId != null'> AND a.parent_id = #{areaId}</if> GROUP BY a.id, a.level, a.name ORDER BY a.order_by, a.id</script>")
    List<ComplianceGuideConstructionVo> listDataByCity(ComplianceGuideConstructioParam param);

    /**
     * Lists each valid guide on its own row, with guide_num fixed at 1, for guides anywhere under
     * or at areaId.
     */
    @Select("<script>SELECT g.id, g.area_id, g.area_level, g.area_name, 1 AS guide_num, g.guide_name, g.industry_category FROM compliance_guide_construction g JOIN sys_area s ON s.id = g.area_id WHERE g.is_valid = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='thisYear != null and thisYear'> AND YEAR(g.create_date) = YEAR(CURDATE())</if> ORDER BY g.area_level, g.area_id, g.id</script>")
    List<ComplianceGuideConstructionVo> listDataByArea(ComplianceGuideConstructioParam param);

    /**
     * Echoes the caller's area id, level and name into one total row, counting valid guides in or
     * under areaId. A null areaId counts all guides.
     */
    @Select("<script>SELECT #{areaId} AS area_id, #{areaLevel} AS area_level, #{areaName} AS area_name, COUNT(g.id) AS guide_num FROM compliance_guide_construction g JOIN sys_area s ON s.id = g.area_id WHERE g.is_valid = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='thisYear != null and thisYear'> AND YEAR(g.create_date) = YEAR(CURDATE())</if></script>")
    ComplianceGuideConstructionVo countByArea(ComplianceGuideConstructioParam param);

    /**
     * With thisLevel true, keeps guides in exactly that area. Otherwise it keeps guides registered
     * at the area or at any ancestor stored in its sys_area row. A street id therefore matches
     * guides at that street, its county, its city or its province, which is the opposite direction
     * from the other queries here.
     */
    @Select("<script>SELECT g.* FROM compliance_guide_construction g WHERE g.is_valid = 1 AND <choose><when test='thisLevel != null and thisLevel'>g.area_id = #{areaId}</when><otherwise>g.area_id IN (SELECT x.id FROM sys_area a JOIN sys_area x ON x.id IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id) WHERE a.id = #{areaId})</otherwise></choose> ORDER BY g.area_level, g.id</script>")
    List<ComplianceGuideConstruction> getDetailByAreaId(@Param("areaId") Long id, @Param("areaLevel") Byte areaLevel, @Param("thisLevel") Boolean thisLevel);
}
