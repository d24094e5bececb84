/*
 * MyBatis mapper for alarm condition rows kept per area. createConfig adds an active, valid row,
 * setStatus switches the status of an area's rows, and getAllConfigAreaId lists the areas that
 * have any valid row.
 */
package cn.belrilia.modules.health.onlineMonitoring.mapper.warning;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Insert;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.onlineMonitoring.entity.warning.MoreAlarmConfig;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MoreAlarmConfigMapper extends HSEMapper<MoreAlarmConfig> {


    @Insert("INSERT INTO more_alarm_config (alarm_condition, status, area_id, is_valid) VALUES (#{arr}, 1, #{areaId}, 1)")
    void createConfig(@Param("arr") int arr, @Param("areaId") Long areaId);

    /**
     * Updates every row with this area_id, whatever its is_valid value.
     */
    @Update("UPDATE more_alarm_config SET status = #{b} WHERE area_id = #{areaId}")
    void setStatus(@Param("b") int i, @Param("areaId") Long areaId);

    @Select("SELECT DISTINCT m.area_id FROM more_alarm_config m WHERE IFNULL(m.is_valid, 1) = 1")
    List<Long> getAllConfigAreaId();

}
