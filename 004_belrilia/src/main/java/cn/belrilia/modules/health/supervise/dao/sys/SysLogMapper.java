/*
 * Data-access mapper for SysLog that adds an area-scoped list query to the inherited HSEMapper
 * operations.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.model.syslog.SysLogSearchParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SysLogMapper extends HSEMapper<SysLog> {
    /**
     * A non-null areaId matches logs whose province, city, district or street column equals it.
     * Results come back newest id first.
     */
    @Select("<script>SELECT * FROM sys_log WHERE is_valid = 1<if test='param.areaId != null'> AND (province_id = #{param.areaId} OR city_id = #{param.areaId} OR area_id = #{param.areaId} OR street_id = #{param.areaId})</if> ORDER BY id DESC</script>")
    List<SysLog> getListByAreaId(@Param("param") SysLogSearchParam param);
}
