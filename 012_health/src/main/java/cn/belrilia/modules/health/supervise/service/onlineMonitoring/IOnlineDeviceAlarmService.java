package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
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

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * 设备报警 - 服务接口
 */
public interface IOnlineDeviceAlarmService extends IBaseService<OnlineDeviceAlarm> {

    /**
     * 获取或者更新进行中的报警
     * @param cameraId 摄像头id
     * @param cid 场景id
     * @param deviceType 设备类型
     * @param alarmType 报警类型
     * @return 报警
     */
    OnlineDeviceAlarm getDbIngAlarm(Long cameraId, Long cid, Integer deviceType, Integer alarmType);

    /**
     * 获取或者更新对应的数据库中报警，进行中的完成情况，直接返回null
     * 如果一个对应的报警有多个进行中的报警，则数据库插入openCount字段，则表示该报警同时进行的个数
     * 多个进行中的报警，则进行中的报警，只有从进行中文变未报警的状态才能更新
     * 只有ConcentrationAlarm类型的cameraId才具有报警设置的意义
     * 只有ConcentrationAlarm类型的cameraId才有多个进行中的报警
     * @param cameraId 摄像头id
     * @param cid 场景id
     * @param deviceType 设备类型
     * @param alarmType 报警类型
     * @param saveOpenCount 是否存储报警个数
     * @return 报警(不包含没有进行中的即没报警的情况-进行中的报警空)
     */
    OnlineDeviceAlarm getDbIngAlarm(Long cameraId, Long cid, Integer deviceType, Integer alarmType, Integer saveOpenCount);

    /**
     * 获取或者更新进行中的报警
     * @param cid 场景id
     * @param deviceType 设备类型
     * @param alarmType 报警类型
     * @return 报警
     */
    OnlineDeviceAlarm getDbIngAlarm(Long cid, Integer deviceType, Integer alarmType);

    /**
     * 解除报警
     * @param onlineDeviceAlarm 需要解除的报警
     * @param hasAlarmIng 是否存在进行中的报警
     */
    void closeAlarm(OnlineDeviceAlarm onlineDeviceAlarm, boolean hasAlarmIng);

    /**
     * 忽略报警
     * @param onlineDeviceAlarm 需要忽略的报警
     */
    void igonrAlarm(OnlineDeviceAlarm onlineDeviceAlarm);

    /**
     * 清除缓存中的报警历史数据，后续数据都是重新计算的
     * @param device 设备信息
     */
    void clearAlarmCacheByAlarm(OnlineDevice device);

    /**
     * 批量插入报警数据
     * @param list 批量插入的报警数据
     */
    void insertAlarmDatas(List<OnlineDeviceAlarm> list);

    /**
     * 获取对应的设备的报警信息
     * @param rowId 摄像头id
     * @param companyId 场景id
     * @return 报警信息
     */
    List<OnlineDeviceAlarmDataVo> getDeviceAlarm(Long rowId, Byte companyId);

    /**
     * 获取设备的报警信息统
     * @param searchVo 查询参数
     * @return 报警信息统计
     */
    List<OnlineDeviceAlarmDataCollectVo> collectAlarmData(OnlineDeviceAlaramSearchVo searchVo);

    /**
     * 获取设备的报警信息统计
     * @param param 分页参数
     * @param searchVo 查询参数
     * @return 报警信息统计
     */
    PageInfo<OnlineDeviceAlarmDataCollectVo> pageAlarmLogDataByDeviceId(JqGridParam param, OnlineDeviceAlaramSearchVo searchVo);

    /**
     * 获取设备的报警信息统计
     * @param searchVo 参数统计
     * @return 报警信息统计
     */
    List<CollectOnlineDeviceAlaramVo> collectAlarmDataByDate(OnlineDeviceAlaramSearchVo searchVo);

    /**
     * 获取案例场景的报警信息统计
     * @param searchVo 查询参数
     * @return 报警信息统计
     */
    List<CollectOnlineDeviceAlaramVo> collectAlarmDataByCases(OnlineDeviceAlaramSearchVo searchVo);

    /**
     * 查询更多报警统计
     * @param paramModel 查询参数
     * @return 统计数据列表
     */
    List<MoreAlarmModel> collectMoreAlarm(MoreAlarmParamModel paramModel);

    /**
     * 非分页搜索更多报警
     * @param paramModel 搜索条件
     * @return 更多报警
     */
    List<MoreAlarmModel> listMoreAlarm(MoreAlarmParamModel paramModel);

    /**
     * 分页搜索更多报警
     * @param param 分页参数
     * @param paramModel 搜索条件
     * @return 更多报警
     */
    PageInfo<MoreAlarmModel> pageMoreAlarm(JqGridParam param, MoreAlarmParamModel paramModel);

    /**
     * Non-paged counterpart of pageDeviceAlarmModel, following the same pattern as listMoreAlarm
     * and pageMoreAlarm. It returns every row matching paramModel with no page limit, so the
     * result can be as large as the whole match set. Keep its filtering in step with
     * pageDeviceAlarmModel, because both take the same OnlineDeviceAlarmParamModel and callers may
     * switch between them for grid and export views.
     */
    List<OnlineDeviceAlarmModel> listDeviceAlarmModel(OnlineDeviceAlarmParamModel paramModel);

    /**
     * Paged counterpart of listDeviceAlarmModel with the same OnlineDeviceAlarmParamModel filter.
     * JqGridParam carries the paging and the result comes back as a PageHelper PageInfo, matching
     * the other page* methods in this interface. A change to the filter fields should be made in
     * both methods so the paged and unpaged results describe the same rows.
     */
    PageInfo<OnlineDeviceAlarmModel> pageDeviceAlarmModel(JqGridParam param, OnlineDeviceAlarmParamModel paramModel);

    /**
     * 负压异常报警统计
     * @param startTimeDate
     * @param endtimeDate
     * @param param
     * @return
     */
    List<PneumocoChartData> fcChartData(Date startTimeDate, Date endtimeDate, SearchParam param);
}
