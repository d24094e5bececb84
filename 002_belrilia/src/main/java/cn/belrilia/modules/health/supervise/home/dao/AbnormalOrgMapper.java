/*
 * Marks and lists abnormal_org records for a supervisor or an area.
 */
package cn.belrilia.modules.health.supervise.home.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalOrg;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

public interface AbnormalOrgMapper extends HSEMapper<AbnormalOrg> {

    /**
     * Sets status 2 on all of that supervisor's rows.
     */
    @Update("update abnormal_org set status=2 where supervise_user_id=#{superviseUserId}")
    Integer updateToCompleted(@Param("superviseUserId") Long superviseUserId);

    /**
     * No level is needed here. areaId matches the organization's own area or any of its province,
     * city, area or street ancestors, and a null or 0 areaId lists all valid rows.
     */
    @Select("<script>SELECT x.* FROM abnormal_org x LEFT JOIN sys_area a ON a.id = x.area_id WHERE x.is_valid = 1<if test='areaId != null and areaId != 0'> AND #{areaId} IN (x.area_id, a.province_id, a.city_id, a.area_id, a.street_id)</if> ORDER BY x.id</script>")
    List<AbnormalOrg> getAll(@Param("areaId") Long areaId);

}
