package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoChartData;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.MoreAlarmModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.MoreAlarmParamModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAlarmModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAlarmParamModel;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.CollectOnlineDeviceAlaramVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlaramSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataCollectVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * device_alarm Mapper 接口
 * </p>
 */
public interface OnlineDeviceAlarmMapper extends HSEMapper<OnlineDeviceAlarm> {

    /**
     * areaId and areaLevel are bound by name and together scope the query to one area.
     */
    List<OnlineDeviceAlarmDataVo> getDeviceAlarm(@Param(value = "areaId") Long areaId, @Param(value = "areaLevel") Byte areaLevel);

    /**
     * @Description: 超阈值按企业汇总
     */
    List<OnlineDeviceAlarmDataCollectVo> collectAlarmData(OnlineDeviceAlaramSearchVo param);


    /**
     * Like collectAlarmData, the search vo is unannotated, so the SQL reads its properties
     * directly.
     */
    List<CollectOnlineDeviceAlaramVo> collectAlarmDataByDate(OnlineDeviceAlaramSearchVo param);

    List<CollectOnlineDeviceAlaramVo> collectAlarmDataByCases(OnlineDeviceAlaramSearchVo param);

    /**
     * This query and listMoreAlarm share MoreAlarmParamModel, so a field added for one is visible
     * to both.
     */
    List<MoreAlarmModel> collectMoreAlarm(MoreAlarmParamModel paramModel);

    List<MoreAlarmModel> listMoreAlarm(MoreAlarmParamModel paramModel);
    /**
     * @description 插入告警设备数据
     * @param alarmList param alarmList
     */
    int insertAlarmDatas(@Param("alarmList") List<OnlineDeviceAlarm> alarmList);

    /**
     * The unannotated model means its property names are the SQL placeholder names.
     */
    List<OnlineDeviceAlarmModel> listDeviceAlarmModel(OnlineDeviceAlarmParamModel paramModel);

    /**
     * Unlike the same-named method on OnlineDeviceExcessMapper, this one also takes a SearchParam
     * filter bound as param.
     */
    List<PneumocoChartData> fcChartData(@Param("start")Date start, @Param("end")Date end,@Param("param")SearchParam param);
}
