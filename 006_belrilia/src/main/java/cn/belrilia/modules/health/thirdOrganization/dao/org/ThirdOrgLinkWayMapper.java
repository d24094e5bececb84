/*
 * Looks up an organisation's valid contact entries by area, either for the area alone or for the
 * area together with areas up to three levels below it, as lists or as counts. Each list method
 * has a count twin with the same filter.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.org;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgLinkWay;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ThirdOrgLinkWayMapper extends HSEMapper<ThirdOrgLinkWay> {


    /**
     * The subquery joins sys_area to its parent and grandparent, so an area matches when its
     * parent, grandparent or great-grandparent is areaId; results are sorted by area, then id.
     */
    @Select("SELECT l.* FROM third_org_link_way l WHERE l.is_valid = 1 AND l.third_org_id = #{orgId} AND (l.area_id = #{areaId} OR l.area_id IN (SELECT a.id FROM sys_area a LEFT JOIN sys_area p ON p.id = a.parent_id LEFT JOIN sys_area g ON g.id = p.parent_id WHERE a.parent_id = #{areaId} OR p.parent_id = #{areaId} OR g.parent_id = #{areaId})) ORDER BY l.area_id, l.id")
    List<ThirdOrgLinkWay> getLinkWayByAreaIdAndOrgId(@Param("orgId") Long orgId,@Param("areaId") Long areaId,@Param("level") Byte level);

    /**
     * Counts with the same filter as getLinkWayByAreaIdAndOrgId, so the number equals that list's
     * size.
     */
    @Select("SELECT COUNT(*) FROM third_org_link_way l WHERE l.is_valid = 1 AND l.third_org_id = #{orgId} AND (l.area_id = #{areaId} OR l.area_id IN (SELECT a.id FROM sys_area a LEFT JOIN sys_area p ON p.id = a.parent_id LEFT JOIN sys_area g ON g.id = p.parent_id WHERE a.parent_id = #{areaId} OR p.parent_id = #{areaId} OR g.parent_id = #{areaId}))")
    Integer getLinkWayNumByAreaIdAndOrgId(@Param("orgId") Long orgId,@Param("areaId") Long areaId,@Param("level") Byte level);


    /**
     * Only rows attached directly to areaId; entries of child areas are left out.
     */
    @Select("SELECT l.* FROM third_org_link_way l WHERE l.is_valid = 1 AND l.third_org_id = #{orgId} AND l.area_id = #{areaId} ORDER BY l.id")
    List<ThirdOrgLinkWay> getLinkWayByAreaIdAndOrgIdWithOutChild(@Param("orgId")Long orgId, @Param("areaId")Long areaId);

    @Select("SELECT COUNT(*) FROM third_org_link_way l WHERE l.is_valid = 1 AND l.third_org_id = #{orgId} AND l.area_id = #{areaId}")
    Integer getLinkWayNumByAreaIdAndOrgIdWithOutChild(@Param("orgId")Long orgId, @Param("areaId")Long areaId);


}
