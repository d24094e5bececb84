/*
 * Lists, for each valid company with a valid supervise row, the province, city, area and street
 * ids and names of its area, optionally limited to one area.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.CompanySupervise;
import cn.belrilia.modules.datacentre.model.ComSuperviseAreaModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface CompanySuperviseViewMapper extends ZYJMapper<CompanySupervise> {


    /**
     * The area filter applies only when areaId is non-null and non-zero and areaLevel is set.
     * Levels 1 to 3 pick province, city and area, and any other level means street, whereas
     * CompanyMapper falls back to sys_area.id. The inner join drops companies without an area.
     */
    @Select("<script>SELECT c.id cid, a.province_id, a.province_name, a.city_id, a.city_name, a.area_id, a.area_name, a.street_id, a.street_name FROM company_supervise s JOIN company c ON c.id = s.cid AND c.is_valid = 1 JOIN sys_area a ON a.id = c.area_id WHERE s.is_valid = 1"
            + "<if test='areaId != null and areaId != 0 and areaLevel != null'> AND <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><otherwise>a.street_id</otherwise></choose> = #{areaId}</if></script>")
    List<ComSuperviseAreaModel> queryComArea(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);
}
