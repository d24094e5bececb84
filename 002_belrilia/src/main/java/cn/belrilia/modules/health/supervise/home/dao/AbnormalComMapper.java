/*
 * Marks, lists and clears abnormal_com rows: updateToCompleted sets one supervisor's rows to
 * status 2, getAll lists valid rows by area, and deleteAll empties the table.
 */
package cn.belrilia.modules.health.supervise.home.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalCom;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

public interface AbnormalComMapper extends HSEMapper<AbnormalCom> {

    /**
     * Changes every row of that supervisor, whatever its current status.
     */
    @Update("update abnormal_com set status=2 where supervise_user_id=#{superviseUserId}")
    Integer updateToCompleted(@Param("superviseUserId") Long superviseUserId);

    /**
     * For level 1 to 4, areaId must equal the province, city, area or street id of the company's
     * area; any other level compares it with the area's own id. A null or 0 areaId applies no area
     * scoping.
     */
    @Select("<script>SELECT x.* FROM abnormal_com x LEFT JOIN company c ON c.id = x.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE x.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='false'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> ORDER BY x.id</script>")
    List<AbnormalCom> getAll(@Param("areaId") Long areaId, @Param("level") byte level);

    @Delete("delete from abnormal_com")
    int deleteAll();

}
