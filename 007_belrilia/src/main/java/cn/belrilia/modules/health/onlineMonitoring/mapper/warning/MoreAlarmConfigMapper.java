package cn.belrilia.modules.health.onlineMonitoring.mapper.warning;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.onlineMonitoring.entity.warning.MoreAlarmConfig;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MoreAlarmConfigMapper extends HSEMapper<MoreAlarmConfig> {


    void createConfig(@Param("arr") int arr, @Param("areaId") Long areaId);

    /**
     * The Java parameter i is bound to the SQL as "b", not "i".
     */
    void setStatus(@Param("b") int i, @Param("areaId") Long areaId);

    List<Long> getAllConfigAreaId();

}
