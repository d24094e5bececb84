package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmLog;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataCollectVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmLogQueryVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * 在线设备报警推送数数据 - 服务接口
 */
public interface IOnlineDeviceAlarmLogService extends IBaseService<OnlineDeviceAlarmLog> {

    /**
     * 加入到报警数据
     * @param list 需要加入到报警数据
     * @return 记录总数
     */
    int insertAlarmLogDatas(List<OnlineDeviceAlarmLog> list);

    /**
     * 查询报警数据数据
     * @param paramQueryVo 查询条件
     * @param areaId 区域Id
     * @param level 区域层级
     * @return
     */
    List<OnlineDeviceAlarmDataVo> getAlarmLogData(OnlineDeviceAlarmLogQueryVo paramQueryVo, Long areaId, Byte level);

    /**
     * 分页查询报警数据数据
     * @param param 分页参数
     * @param paramQueryVo 查询条件
     * @param areaId 区域Id
     * @param level 区域层级
     * @return
     */
    PageInfo<OnlineDeviceAlarmDataVo> pageAlarmLogData(JqGridParam param, OnlineDeviceAlarmLogQueryVo paramQueryVo, Long areaId, Byte level);

    /**
     * 根据设备Id查询历史最大浓度
     * @param deviceId 设备唯一id
     * @return 历史最大浓度
     */
    String getMaxVdataByDeviceId(Long deviceId);

    /**
     * 设置历史最大浓度
     * @param list 需要设置的列表
     */
    void settingMaxVdata(List<OnlineDeviceAlarmDataCollectVo> list);

    /**
     * 根据设备ID获取最大浓度值
     * @param collect 设备ID
     * @return <设备ID, 最大值>
     */
    Map<Long, Double> getMaxvalues(List<Long> collect);

    /**
     * 根据报警Id查询报警推送数据
     * @param param 分页参数
     * @param alarmId 报警Id
     * @return 报警推送是数据
     */
    PageInfo<OnlineDeviceAlarmLog> pageAlarmLogDataByAlaramId(JqGridParam param, Long alarmId);
}
