package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.onlineMonitoring.vo.OnlineDeviceCreditSupervise;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringAreaCount;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringBigDataCountVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringCount;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringCountSearchVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringDataVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringOverDataVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.WarnTopDataVo;
import cn.belrilia.modules.health.supervise.model.OnlineDeviceParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.OnlineDeviceHomeData;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoChartData;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoInfo;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineMonitoringDeviceModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.WarnRateParam;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.MonitoringSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineMonitoringSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device.OnlineDeviceBindVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device.OnlineDeviceStateVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device.OnlineDeviceUpdateNoVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import javax.cn.belrilia.modules.health.exception.BusinessException;

/**
 * 在线设备 - 服务接口
 */
public interface IOnlineDeviceService extends IBaseService<OnlineDevice> {

    /**
     * 分页查询设备信息
     * @param param 分页查询条件
     * @param cid 用于权限控制
     * @param deviceType 设备类型 ：0、环境质量模块 1、效果监测模块
     * @return 在线设备分页信息
     */
    PageInfo<OnlineDevice> getDeviceInfoPage(JqGridParam param, Long cid, Byte deviceType, OnlineDevice onlineDevice);

    /**
     * 查询设备统计信息
     * @param cid 用于权限控制
     * @param type 设备类型 ：0、环境质量模块 1、效果监测模块
     * @return 在线设备统计信息列表
     */
    List<OnlineMonitoringCount> getDeviceCompanyList(Long cid, Byte type);

    /**
     * 根据区域查询设备信息
     * @param vo 查询条件
     * @return 在线设备统计信息列表
     */
    List<OnlineMonitoringAreaCount> getDevicNumList(OnlineMonitoringCountSearchVo vo);

    /**
     * 查询对应权限的隐患
     * @param cid 用于权限控制
     * @param deviceType 设备类型 ：0、环境质量模块 1、效果监测模块
     * @return 查询对应权限的隐患
     */
    List<OnlineDevice> getHomeDeviceList(Long cid, Byte deviceType);

    /**
     * 查询设备统计信息
     * @param cid
     * @return 企业在线设备统计信息
     */
    OnlineMonitoringCount getDeviceInfoByCid(Long cid);

    /**
     * 获取导出的设备列表
     * @param cid 企业Id
     * @param deviceType 在线设备类型
     * @return 在线设备信息
     */
    List<OnlineDevice> getExportList(Long cid, Byte deviceType, OnlineDevice onlineDevice);

    /**
     * 获取设备
     * @param vo
     * @return
     */
    List<OnlineMonitoringDataVo> getDeviceDate(OnlineMonitoringSearchVo vo);

    /**
     * 根据企业id获取设备信息
     * @param cid 企业id
     * @return 在线设备优先缓存
     */
    List<OnlineDevice> getCacheOnlineDeviceList(Long cid);

    /**
     * 根据摄像头ID 查询设备
     * @param cameraId 摄像头ID
     * @return 在线设备列表
     */
    List<OnlineDevice> getDevicesByCamera(Long cameraId);

    /**
     * 根据设备Id 查询摄像头
     * @param deviceId 设备ID
     * @return 在线摄像头列表
     */
    List<OnlineDevice> getCamerasByDevice(Long deviceId);

    /**
     * 更改设备信息和摄像头信息
     * @param device 设备信息
     * @param oldVersion 防止重复更新
     */
    void updateDeviceInfo(OnlineDevice device, Long oldVersion);

    /**
     * 缓存优先查询设备超标数据
     * @param cid 用于权限控制
     * @return 查询设备超标数据
     */
    List<OnlineMonitoringOverDataVo> getDeviceOverDateCount(Long cid);

    /**
     * 用于权限控制，缓存优先查询设备超标数据
     * @param vo
     * @return
     */
    List<OnlineMonitoringOverDataVo> getDeviceOverDateCountV317(OnlineMonitoringSearchVo vo);

    /**
     * 查询设备超范围数据
     * @param cid 用于权限控制
     * @return 缓存优先查询设备超范围数据
     */
    List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCount(Long cid);

    /**
     * 用于权限控制，缓存优先查询设备超范围数据
     * @param vo
     * @return
     */
    List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCountV317(OnlineMonitoringSearchVo vo);

    /**
     * 根据摄像头，获取对应dtu
     * @param cameraId 摄像头Id
     * @return 对应的dtu列表
     */
    List<OnlineDevice> getDtuListByCameraId(Long cameraId);

    /**
     * 通过deviceNo，cid查询设备信息,每个cid，一份deviceNo不能重复
     * @param deviceNo 设备编号
     * @param cid 企业主键
     * @return 企业设备
     */
    OnlineDevice getByDeviceNo(String deviceNo, Long cid);

    /**
     * 通过deviceNo，cid查询设备信息,每个cid，一份deviceNo不能重复
     * @param deviceNo 设备编号
     * @param cid 企业主键
     * @return 企业设备
     */
    OnlineDevice getCacheByDeviceNo(String deviceNo, Long cid);

    /**
     * 企业报警排行
     * @param cid 企业主键
     * @param type 类型
     * @return 排行列表
     */
    List<WarnTopDataVo> getWarnTopComList(Long cid, Byte type);

    /**
     * Area counterpart of getWarnTopComList. It takes the same cid and type arguments and returns
     * the same WarnTopDataVo rows, so callers can reuse one rendering path for both rankings. Like
     * the other cid parameters here, cid is a Long and may be null. Take any null handling from
     * the implementation, since this interface does not state a default.
     */
    List<WarnTopDataVo> getWarnTopAreaList(Long cid,Byte type);

    /**
     * cid下是否有在线设备
     * @param cid 企业主键
     * @return 是否有
     */
    Boolean isHaveOnlineMonitoringByCid(Long cid);

    /**
     * 查询设备信息
     * @param cid cid
     * @return List<OnlineDevice>
     */
    List<OnlineDevice> getDeviceListInfoByCid(Long cid);

    /**
     * 查询设备详情
     * @param deviceId id
     * @return OnlineDevice
     */
    OnlineDevice getDetailInfoById(Long deviceId);

    /**
     * cid下是否有在线摄像头设备
     * @param cid 企业主键
     * @return 是否有
     */
    Boolean isHaveOnlineCameraByCid(long cid);

    /**
     * 根据区域获取对应的个数
     * @param areaId 区域Id
     * @param deviceType 设备类型 ：0、环境质量模块 1、效果监测模块
     * @return 对应的设备数
     */
    Integer getDeviceNumByArea(Long areaId, Byte deviceType, Boolean operOnlineDevice);

    /**
     * 根据区域，以及设别类型获取对应的个数
     * @param areaId 区域Id
     * @param deviceType 在线设备类型
     * @param onlineCamera 是否查询在线摄像头
     * @param webCameraSubType 摄像头设备子类型
     * @return 对应的设备数
     */
    Integer getDeviceNumByAreaAndDeviceType(Long areaId, Byte deviceType, Boolean onlineCamera, Integer webCameraSubType);

    /**
     * 根据区域获取对应的报警设置 - 只针对时间范围定义好的
     * @param areaId 区域Id
     * @param deviceType 设备类型 ：0、环境质量模块 1、效果监测模块
     * @return 报警设备数量
     */
    Integer getDeviceAlarmNumByArea(Long areaId, Byte deviceType, Boolean operOnlineDevice);

    /**
     * 新增或者更新OnlineDevice，OnlineDeviceAlarm字段只能新增，不能更新
     * @param onlineDeviceVo 需要存储的在线设备
     */
    OnlineDeviceVo saveOrUpdateDevice(OnlineDeviceVo onlineDeviceVo) throws BusinessException;

    /**
     * 查询设备信息
     * @param deviceId 企业Id
     * @return 设备详情
     */
    List<OnlineDevice> getDetailInfoListById(Long deviceId);

    /**
     * 查询摄像头设备信息是否超过二个
     * @param id 企业Id
     * @return 是否超过二个摄像头设备
     */
    boolean hasExitTwo(Long id);

    /**
     * 关联row设备id与摄像头设备id
     * @return
     */
    Map<String,String> getTypes();

    /**
     * 更多监测列表(主动监测, ioptime辅助监测)
     * @param param 分页参数
     * @param vo 查询参数
     * @return
     */
    PageInfo<OnlineMonitoringDeviceModel> getOnlineMonitoringDeviceList(JqGridParam param, MonitoringSearchVo vo);

    /**
     * 非分页, 更多监测列表(主动监测, ioptime辅助监测)
     * @param vo 搜索参数
     * @return 更多监测列表
     */
    List<OnlineMonitoringDeviceModel> getDeviceList(MonitoringSearchVo vo);

    /**
     * 根据条件唯一查出设备
     * @param deviceParam
     * @return
     */
    OnlineDevice getDeviceInfoByParam(OnlineDeviceParam deviceParam);

    /**
     * Takes the same MonitoringSearchVo as getDeviceList and getOnlineMonitoringDeviceList, but
     * returns plain strings rather than OnlineMonitoringDeviceModel rows. A change to how the
     * search vo is interpreted for those list methods should be checked against this method too,
     * so the three stay consistent for the same search.
     */
    List<String> checkAll(MonitoringSearchVo vo);

    /**
     * 修改physicalNo
     * @param onlineDeviceUpdateNoVo 更改参数
     * @return int
     */
    int updateDeviceNo(OnlineDeviceUpdateNoVo onlineDeviceUpdateNoVo) throws BusinessException;

    /**
     * 实时数据只要简单的判断就可以了
     */
    void updateOnlineDeviceData();

    /**
     * 主页的监管执法
     * * 主要包含(time参数都是随意的,具体时间,根据页面的逻辑进行设置)
     * 1.主动监管：
     * （总任务数量：任务管理，在线监测里新增的检查任务+APP的自主检查数，时间筛选-按计划开始时间筛选，下作中的状态）；
     * （历史任务数量、时间范围除去当前时间的所有，企业下的检查任务打上结束标签开始后的所有数据）；
     * （平均处置时间：时间筛选-安排给APP的任务的计划结束时间,负责人id,事件id（根据事件id去查询事件确认时间，确认时间-计划结束时间就是平均处置的时间），时间为天。保留一个小数）；
     * （平均检查时间：APP上没编辑一个就是他本人的检查任务，检查表的开始时间-结束时间）；
     * （检查次数：什么时间安排给他的，就是什么时间检查的）；
     * （及时录入率：如果越到当天过期的，那么就是没有及时上传数据，及时录入次数/检查次数）；
     * 2.主动响应：
     * （总数量：企业id,判断，0为在线监测产生的响应任务，1为APP产生的响应任务，企业直接返回自己的ID，每个图的每一条返回的随意ID，）；
     * 3.智能预警：（预警指定下的告警），综合onlinetype取数据
     * 4.预警工单：（有数据返回有，没数据返回为空）上报给监管执法的告警数据响应任务id，根据告警id去找出响应任务的id，
     * 再根据响应任务的id取出对应的预警工单数量。
     * 5.行业检测：以周为单位，取对应周的数据，如果有就是显示，没有就不显示。总数量是计划抽检数量。计划抽检企业数量total为一
     * 结果统计：sample测试的总数量
     *
     * @param searchVo 搜索参数(固定)
     * @return 主页监管执法
     */
    OnlineDeviceHomeData getHomeSuperviseLaw(HomeIndexSearchVo searchVo);

    /**
     * 根据主键修改设备信息
     * @param bindVo 修改后的信息
     */
    void bindDevice(OnlineDeviceBindVo bindVo, Long cid, Long areaId) throws BusinessException;

    /**
     * 尘肺不良率(预警比率)
     * @param searchParam 搜索条件
     * @return 尘肺指数模型(低、中、高风险情况下的需要监管的预警个数)
     */
    PneumocoInfo getPneumocoInfo(SearchParam searchParam);

    /**
     * 尘例不良率(整个月的统计情况)
     * @param searchParam 搜索条件
     * @return List<PneumocoChartData> [ 预警个数, 风险等级 ]
     */
    List<PneumocoChartData> pneumoconiosisChartData(SearchParam searchParam);

    /**
     * 个体/通风/设备预警统计(预警比率)
     * @param warnRateParam 搜索条件
     * @return individual: 个体预警率, ventilator: 通风预警率, equipment: 设备预警率
     */
    Map<String, List<Long>> warningRatio(WarnRateParam warnRateParam);

    /**
     * 根据条件查询
     * @param cid 企业id
     * @return List<OnlineDeviceBindVo>
     */
    List<OnlineDeviceBindVo> getDevicesByCid(Long cid);

    /**
     *  运行状态修改
     * @param stateVo
     * @param deviceId
     * @param cid
     */
    void updatestate(OnlineDeviceStateVo stateVo, Long deviceId, Long cid);

    /**
     * 通过设备ID和摄像头设备Id查询对应的设备
     * @param sceneId 设备Id
     * @param deviceId 摄像头设备Id
     * @return 设备
     */
    OnlineDevice getByDeviceIdAndCid(Long sceneId, String deviceId);

    /**
     * @param cids 信用下所属公司id
     * @return 是否设置职业检测时间
     */
    List<OnlineDeviceCreditSupervise> getHasJcJkDeviceCid(List<Long> cids);

    /**
     * 获取相关设备下在线监管个数
     * @param searchParam 搜索参数
     * @return 数量
     */
    Integer getFcOnlineMonitorCount(SearchParam searchParam);

}
