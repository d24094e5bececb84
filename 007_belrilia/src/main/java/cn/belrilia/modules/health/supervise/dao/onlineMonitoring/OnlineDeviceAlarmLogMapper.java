package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmLog;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmLogQueryVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
* <p>
    *  Mapper 接口
    * </p>
*/
public interface OnlineDeviceAlarmLogMapper  extends HSEMapper<OnlineDeviceAlarmLog> {

    /**
     * All of alarmLogList is written in one call, and the affected row count MyBatis reports is
     * returned.
     */
    int insertAlarmLogDatas(@Param("alarmLogList") List<OnlineDeviceAlarmLog> alarmLogList);

    List<OnlineDeviceAlarmDataVo> getAlarmLogData(@Param("query") OnlineDeviceAlarmLogQueryVo query, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * The result is a String, so any numeric value must be parsed by the caller. It is null when
     * no row matches. The argument is bound as alarmId.
     */
    String getMaxVdataByDeviceId(@Param("alarmId") Long alarmId);

    /**
     * 获取当前最大的值
     * @param alarmIdList
     * @return
     */
    List<Map<String,Object>> getMaxVdataMapByDeviceIds(@Param("alarmIdList") List<Long> alarmIdList);
}
