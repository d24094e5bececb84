/*
 * Manages which third-party organizations are shown for each area and of which org_type. Types 1
 * and 2 are counted as check and physical organizations. Display rows are valid when is_valid is
 * null or 1, and visible when is_show = 1. Area counts and company lookups consider only visible,
 * valid rows. addListData offers organizations not yet shown for an area. selectMaxSortNo and
 * selectOneByUnique support adding a row or reusing an existing one.
 */
package cn.belrilia.modules.health.newcompanyguide.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOrgShow;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOrgShowModel;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowCountVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowVo;
import cn.belrilia.modules.health.newcompanyguide.vo.ThirdOrgShowVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业引导机构展示表 Mapper 接口
 */
public interface NewCompanyGuideOrgShowMapper extends HSEMapper<NewCompanyGuideOrgShow> {
    /**
     * Each filter applies only when its model field is non-null. Hidden rows are included unless
     * isShow is set. The inner join drops display rows whose organization is gone.
     */
    @Select("<script>SELECT o.id, o.third_org_id, t.name AS org_name, t.credit_code, t.address, t.contact_name, t.contact_phone, o.principal, o.principal_phone, o.org_type, o.area_id, o.is_show, o.sort_no FROM new_company_guide_org_show o JOIN third_organization t ON t.id = o.third_org_id WHERE IFNULL(o.is_valid, 1) = 1<if test='areaId != null'> AND o.area_id = #{areaId}</if><if test='orgType != null'> AND o.org_type = #{orgType}</if><if test='isShow != null'> AND o.is_show = #{isShow}</if><if test='thirdOrgId != null'> AND o.third_org_id = #{thirdOrgId}</if> ORDER BY o.sort_no, o.id</script>")
    List<NewCompanyGuideOrgShowVo> listData(NewCompanyGuideOrgShowModel model);

    /**
     * The single argument is compared with sys_area.id. The display conditions sit in the ON
     * clause, so an area with no shown organizations still returns one row with zero counts and a
     * null update_date. The result is null only when the area id does not exist.
     */
    @Select("SELECT a.id AS area_id, a.name AS area_name, a.level AS area_level, a.parent_id AS area_pid, COUNT(DISTINCT CASE WHEN o.org_type = 1 THEN o.third_org_id END) AS check_org_num, COUNT(DISTINCT CASE WHEN o.org_type = 2 THEN o.third_org_id END) AS physical_org_num, MAX(o.update_date) AS update_date FROM sys_area a LEFT JOIN new_company_guide_org_show o ON o.area_id = a.id AND o.is_show = 1 AND IFNULL(o.is_valid, 1) = 1 WHERE a.id = #{cid} GROUP BY a.id, a.name, a.level, a.parent_id")
    NewCompanyGuideOrgShowCountVo showOrgCount(Long cid);

    /**
     * Finds the company's sys_area row and returns organizations shown at that row's area_id or
     * city_id. For example, if the row has city_id 10 and area_id 25, display rows for area 10 or
     * area 25 both qualify. Results are ordered by type, then sort number.
     */
    @Select("<script>SELECT o.id, o.third_org_id, t.name AS org_name, t.credit_code, t.address, t.contact_name, t.contact_phone, o.principal, o.principal_phone, o.org_type, o.area_id, o.is_show, o.sort_no FROM company c JOIN sys_area s ON s.id = c.area_id JOIN new_company_guide_org_show o ON o.area_id IN (s.area_id, s.city_id) AND o.is_show = 1 AND IFNULL(o.is_valid, 1) = 1 JOIN third_organization t ON t.id = o.third_org_id WHERE c.id = #{cid}<if test='orgType != null'> AND o.org_type = #{orgType}</if> ORDER BY o.org_type, o.sort_no, o.id</script>")
    List<NewCompanyGuideOrgShowVo> listOrgDataByCid(NewCompanyGuideOrgShowModel model);

    /**
     * Returns the area itself plus its direct children, counted in the same way as showOrgCount.
     * When areaLevel is 2 or more, rows whose level is above 3 are dropped. For example, with
     * areaLevel 3 and children at level 4, only the area itself remains.
     */
    @Select("<script>SELECT a.id AS area_id, a.name AS area_name, a.level AS area_level, a.parent_id AS area_pid, p.name AS area_pname, COUNT(DISTINCT CASE WHEN o.org_type = 1 THEN o.third_org_id END) AS check_org_num, COUNT(DISTINCT CASE WHEN o.org_type = 2 THEN o.third_org_id END) AS physical_org_num, MAX(o.update_date) AS update_date FROM sys_area a LEFT JOIN sys_area p ON p.id = a.parent_id LEFT JOIN new_company_guide_org_show o ON o.area_id = a.id AND o.is_show = 1 AND IFNULL(o.is_valid, 1) = 1 WHERE a.is_valid = 1 AND (a.id = #{areaId} OR a.parent_id = #{areaId})<if test='areaLevel != null and areaLevel &gt;= 2'> AND a.level &lt;= 3</if> GROUP BY a.id, a.name, a.level, a.parent_id, p.name ORDER BY a.level, a.order_by, a.id</script>")
    List<NewCompanyGuideOrgShowCountVo> listAreaData(NewCompanyGuideOrgShowModel model);

    /**
     * Gives each valid organization of the type a single area value. It uses city_id when
     * areaLevel is 2 and area_id otherwise, including when areaLevel is null.
     */
    @Select("<script>SELECT t.id, <choose><when test='areaLevel == 2'>t.city_id</when><otherwise>t.area_id</otherwise></choose> AS area_id FROM third_organization t WHERE t.is_valid = 1 AND t.org_type = #{orgType} ORDER BY t.id</script>")
    List<ThirdOrgShowVo> getAllAndAreaId(@Param("areaLevel") Byte areaLevel, @Param("orgType") Byte orgType);

    /**
     * Lists candidate organizations: valid ones whose area, city or province equals areaId,
     * excluding those already shown for that area and type. Each row echoes areaId as area_id.
     * When areaId is null, the NOT EXISTS compares against NULL and excludes nothing.
     */
    @Select("<script>SELECT t.id AS third_org_id, t.name AS org_name, t.credit_code, t.address, t.contact_name, t.contact_phone, t.org_type, #{areaId} AS area_id FROM third_organization t WHERE t.is_valid = 1<if test='orgType != null'> AND t.org_type = #{orgType}</if><if test='areaId != null'> AND #{areaId} IN (t.area_id, t.city_id, t.province_id)</if> AND NOT EXISTS (SELECT 1 FROM new_company_guide_org_show o WHERE o.third_org_id = t.id AND o.area_id = #{areaId} AND o.is_show = 1 AND IFNULL(o.is_valid, 1) = 1<if test='orgType != null'> AND o.org_type = #{orgType}</if>) ORDER BY t.id</script>")
    List<NewCompanyGuideOrgShowVo> addListData(NewCompanyGuideOrgShowModel model);

    @Select("SELECT MAX(o.sort_no) FROM new_company_guide_org_show o WHERE o.area_id = #{param1} AND o.org_type = #{param2} AND o.is_show = 1 AND IFNULL(o.is_valid, 1) = 1")
    Integer selectMaxSortNo(Long areaId, Byte orgType);

    /**
     * Arguments bind by position: the first to area_id, the second to third_org_id, the third to
     * org_type. Hidden and invalid rows are included, and is_valid DESC puts a valid row first.
     * LIMIT 1 yields at most one row, or null.
     */
    @Select("SELECT o.* FROM new_company_guide_org_show o WHERE o.area_id = #{param1} AND o.third_org_id = #{param2} AND o.org_type = #{param3} ORDER BY o.is_valid DESC, o.id LIMIT 1")
    NewCompanyGuideOrgShow selectOneByUnique(Long cid, Long areaId, Byte orgType);
}
