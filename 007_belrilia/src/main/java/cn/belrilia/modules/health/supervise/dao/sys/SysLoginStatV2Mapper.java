/*
 * Stores per-user login counts in sys_login_stat_v2 and rolls them up by administrative area.
 * saveOrUpdates upserts counts and getAllCid loads the current rows. collectLoginStatV2 joins each
 * count to its user, company and area, then counts distinct users per system_flag under each child
 * area.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import org.apache.ibatis.annotations.Insert;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysLoginStatV2;
import cn.belrilia.modules.health.vo.sys.loginstat.SysLoginStatParamV2;
import cn.belrilia.modules.health.vo.sys.loginstat.SysLoginStatVoV2;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 账号活跃度统计 V2
 */
public interface SysLoginStatV2Mapper extends HSEMapper<SysLoginStatV2> {

    /**
     * Reads the newest update_date from the sys_login_stat table. It gives null when that table
     * has no rows.
     */
    @Select("<script>SELECT MAX(update_date) FROM sys_login_stat</script>")
    Date getMaxLastLoginDate();

    @Select("<script>SELECT id, system_flag, create_by, login_count FROM sys_login_stat_v2</script>")
    List<SysLoginStatV2> getAllCid();

    /**
     * On a duplicate key, login_count is replaced by the incoming value, not added to it, so each
     * element must carry the full count.
     */
    @Insert("<script>INSERT INTO sys_login_stat_v2 (id, system_flag, create_by, login_count) VALUES <foreach collection='list' item='i' separator=','>(#{i.id}, #{i.systemFlag}, #{i.createBy}, #{i.loginCount})</foreach> ON DUPLICATE KEY UPDATE login_count = VALUES(login_count)</script>")
    void saveOrUpdates(@Param("list") List<SysLoginStatV2> list);

    /**
     * areaLevel picks the grouping column: 1 groups by city_id, 2 by area_id, anything else by
     * street_id. The same level also picks the filter column for areaId, one step up. Example:
     * areaLevel 2 with a city's id keeps companies in that city and returns one row per district.
     * A null or 0 areaId drops the filter. Rows with login_count 0 are skipped. Each flag column
     * counts distinct create_by, so a user with several rows counts once.
     */
    @Select("<script>SELECT s.id area_id, s.level area_level, s.name area_name, COUNT(DISTINCT IF(v.system_flag = '1', v.create_by, NULL)) com_login_count, COUNT(DISTINCT IF(v.system_flag = '2', v.create_by, NULL)) org_login_count, COUNT(DISTINCT IF(v.system_flag = '3', v.create_by, NULL)) supervise_login_count, COUNT(DISTINCT IF(v.system_flag = '9', v.create_by, NULL)) zlbwqyy_login_count, COUNT(DISTINCT IF(v.system_flag = '5', v.create_by, NULL)) xzxg_login_count FROM sys_login_stat_v2 v JOIN sys_user u ON u.id = v.create_by JOIN company c ON c.id = u.cid JOIN sys_area a ON a.id = c.area_id LEFT JOIN sys_area s ON s.id = <choose><when test='areaLevel == 1'>a.city_id</when><when test='areaLevel == 2'>a.area_id</when><otherwise>a.street_id</otherwise></choose> WHERE v.login_count &gt; 0 <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY s.id, s.level, s.name ORDER BY s.id</script>")
    List<SysLoginStatVoV2> collectLoginStatV2(SysLoginStatParamV2 param);
}
