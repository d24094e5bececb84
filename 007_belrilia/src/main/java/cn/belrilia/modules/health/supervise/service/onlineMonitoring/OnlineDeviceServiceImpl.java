/*
 * Serves monitoring devices and cameras to the supervision side, mostly by passing arguments to
 * OnlineDeviceMapper and returning its result. Paged methods call PageHelper.startPage just before
 * the list method whose mapper query should be paged. Links between devices and cameras are
 * resolved in two steps: first the link rows from OnlineMonitorDeviceBindMapper, then the devices
 * by the collected ids. updateOnlineDeviceData rebuilds yearly statistic rows from the full device
 * list. The class runs read-only, and the methods that change data declare readOnly=false.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.onlineMonitoring.vo.OnlineDeviceCreditSupervise;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineDeviceMapper;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineMonitorDeviceBindMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitorDeviceBind;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringAreaCount;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringBigDataCountVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringCount;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringCountSearchVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringDataVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringDeviceStatistic;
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

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.BusinessException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 在线设备。查询的 (Long, Byte) 两个参数按区域id、区域级别传给 mapper。
 */
@DubboService
@Transactional(readOnly = true)
public class OnlineDeviceServiceImpl extends BaseServiceImpl<OnlineDeviceMapper, OnlineDevice> implements IOnlineDeviceService {

    /**
     * Mapper for the table linking devices to cameras; only boundDevices reads it.
     */
    @Autowired
    private OnlineMonitorDeviceBindMapper deviceBindMapper;

    @Override
    public PageInfo<OnlineDevice> getDeviceInfoPage(JqGridParam param, Long cid, Byte deviceType, OnlineDevice onlineDevice) {
        // The paging applies to the single mapper query inside getExportList, so export and page
        // share one query and one set of filters.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(getExportList(cid, deviceType, onlineDevice));
    }

    @Override
    public List<OnlineMonitoringCount> getDeviceCompanyList(Long cid, Byte type) {
        return dao.getDeviceCompanyList(cid, type);
    }

    @Override
    public List<OnlineMonitoringAreaCount> getDevicNumList(OnlineMonitoringCountSearchVo vo) {
        return dao.getDevicNumList(vo);
    }

    @Override
    public List<OnlineDevice> getHomeDeviceList(Long cid, Byte deviceType) {
        // Uses an empty OnlineDevice instead of null, so the mapper always gets a filter object.
        return getExportList(cid, deviceType, new OnlineDevice());
    }

    @Override
    public OnlineMonitoringCount getDeviceInfoByCid(Long cid) {
        return dao.getDeviceInfoByCid(cid);
    }

    @Override
    public List<OnlineDevice> getExportList(Long cid, Byte deviceType, OnlineDevice onlineDevice) {
        return dao.getDeviceInfoPage(cid, deviceType, onlineDevice);
    }

    @Override
    public List<OnlineMonitoringDataVo> getDeviceDate(OnlineMonitoringSearchVo vo) {
        return dao.getDeviceMOnitoringDate(vo);
    }

    /**
     * 调用方传入设备id（null 为全部设备）
     */
    @Override
    public List<OnlineDevice> getCacheOnlineDeviceList(Long cid) {
        // There is no cache here: each call queries. tk.mybatis select matches on the entity's
        // non-null properties, so the id set here is the only condition this code adds.
        OnlineDevice param = new OnlineDevice();
        param.setId(cid);
        return dao.select(param);
    }

    @Override
    public List<OnlineDevice> getDevicesByCamera(Long cameraId) {
        // Matches link rows on cameraId and returns the devices on the deviceId side.
        return boundDevices("cameraId", String.valueOf(cameraId), OnlineMonitorDeviceBind::getDeviceId);
    }

    @Override
    public List<OnlineDevice> getCamerasByDevice(Long deviceId) {
        // The mirror of getDevicesByCamera: matches on deviceId and returns the cameraId side.
        return boundDevices("deviceId", String.valueOf(deviceId), OnlineMonitorDeviceBind::getCameraId);
    }

    /**
     * Ids are handled as strings because the link getters return String. For example, valid links
     * for camera 7 to devices "3", "5" and "3" are joined into "3,5" for selectByIds. When no
     * valid link matches, it returns an empty list and skips the device query.
     */
    private List<OnlineDevice> boundDevices(String property, String value, Function<OnlineMonitorDeviceBind, String> other) {
        Example e = new Example(OnlineMonitorDeviceBind.class);
        // Only links with isValid true count, so links marked invalid no longer connect a camera
        // and a device.
        e.createCriteria().andEqualTo(property, value).andEqualTo("isValid", true);
        String ids = deviceBindMapper.selectByExample(e).stream().map(other).distinct().collect(Collectors.joining(","));
        return ids.isEmpty() ? Collections.emptyList() : dao.selectByIds(ids);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateDeviceInfo(OnlineDevice device, Long oldVersion) {
        // oldVersion is passed through to the mapper together with the device; the mapper decides
        // how it is matched.
        dao.updateDeviceInfo(device, oldVersion);
    }

    @Override
    public List<OnlineMonitoringOverDataVo> getDeviceOverDateCount(Long cid) {
        return dao.getDeviceOverDateCount(cid);
    }

    @Override
    public List<OnlineMonitoringOverDataVo> getDeviceOverDateCountV317(OnlineMonitoringSearchVo vo) {
        return dao.getDeviceOverDateCountV317(vo);
    }

    @Override
    public List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCount(Long cid) {
        return dao.getDeviceBigMoreDateCount(cid);
    }

    @Override
    public List<OnlineMonitoringBigDataCountVo> getDeviceBigMoreDateCountV317(OnlineMonitoringSearchVo vo) {
        return dao.getDeviceBigMoreDateCountV317(vo);
    }

    @Override
    public List<OnlineDevice> getDtuListByCameraId(Long cameraId) {
        return dao.getDtuListByCameraId(cameraId);
    }

    @Override
    public OnlineDevice getByDeviceNo(String deviceNo, Long cid) {
        return dao.getByDeviceNo(deviceNo, cid);
    }

    @Override
    public OnlineDevice getCacheByDeviceNo(String deviceNo, Long cid) {
        // Same lookup as getByDeviceNo; no cache layer sits in between.
        return getByDeviceNo(deviceNo, cid);
    }

    @Override
    public List<WarnTopDataVo> getWarnTopComList(Long cid, Byte type) {
        return dao.getWarnTopComList(cid, type);
    }

    @Override
    public List<WarnTopDataVo> getWarnTopAreaList(Long cid, Byte type) {
        return dao.getWarnTopAreaList(cid, type);
    }

    @Override
    public Boolean isHaveOnlineMonitoringByCid(Long cid) {
        // True when getDeviceListInfoByCid returns at least one device.
        return !getDeviceListInfoByCid(cid).isEmpty();
    }

    @Override
    public List<OnlineDevice> getDeviceListInfoByCid(Long cid) {
        // Uses the same mapper method as getDetailInfoListById, so a company id and a device id go
        // into the same query parameter.
        return dao.getDetailInfoListById(cid);
    }

    @Override
    public OnlineDevice getDetailInfoById(Long deviceId) {
        return dao.getDetailInfoById(deviceId);
    }

    @Override
    public Boolean isHaveOnlineCameraByCid(long cid) {
        // The primitive long means callers cannot pass null. The result is true for a count of 1
        // or more.
        return dao.countCameraByCid(cid) > 0;
    }

    @Override
    public Integer getDeviceNumByArea(Long areaId, Byte deviceType, Boolean operOnlineDevice) {
        return dao.getDeviceNumByArea(areaId, deviceType, operOnlineDevice);
    }

    @Override
    public Integer getDeviceNumByAreaAndDeviceType(Long areaId, Byte deviceType, Boolean onlineCamera, Integer webCameraSubType) {
        return dao.getDeviceNumByAreaAndDeviceType(areaId, deviceType, onlineCamera, webCameraSubType);
    }

    @Override
    public Integer getDeviceAlarmNumByArea(Long areaId, Byte deviceType, Boolean operOnlineDevice) {
        return dao.getDeviceAlarmNumByArea(areaId, deviceType, operOnlineDevice);
    }

    @Override
    @Transactional(readOnly = false)
    public OnlineDeviceVo saveOrUpdateDevice(OnlineDeviceVo onlineDeviceVo) throws BusinessException {
        dao.saveOrUpdateDevice(onlineDeviceVo);
        // Returns the same object it was given, not a row reloaded from the database.
        return onlineDeviceVo;
    }

    @Override
    public List<OnlineDevice> getDetailInfoListById(Long deviceId) {
        return dao.getDetailInfoListById(deviceId);
    }

    @Override
    public boolean hasExitTwo(Long id) {
        // Same count as isHaveOnlineCameraByCid with a higher bar: a count of 1 gives false, 2 or
        // more gives true.
        return dao.countCameraByCid(id) >= 2;
    }

    /**
     * 每行的 deviceId 对应 cameraId
     */
    @Override
    public Map<String, String> getTypes() {
        Map<String, String> types = new HashMap<>();
        // Each row is keyed by its deviceId, so when a deviceId appears twice, the later row's
        // cameraId replaces the earlier one. HashMap keeps no order.
        dao.getTypes().forEach(row -> types.put(row.get("deviceId"), row.get("cameraId")));
        return types;
    }

    @Override
    public PageInfo<OnlineMonitoringDeviceModel> getOnlineMonitoringDeviceList(JqGridParam param, MonitoringSearchVo vo) {
        // startPage binds to the mapper query inside getDeviceList, so the paged and unpaged lists
        // use identical filters.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(getDeviceList(vo));
    }

    @Override
    public List<OnlineMonitoringDeviceModel> getDeviceList(MonitoringSearchVo vo) {
        return dao.getOnlineMonitoringDeviceList(vo);
    }

    @Override
    public OnlineDevice getDeviceInfoByParam(OnlineDeviceParam deviceParam) {
        // Only the first matching device is kept; any extra rows are ignored, and no match gives
        // null.
        return dao.getDeviceInfoByParam(deviceParam).stream().findFirst().orElse(null);
    }

    @Override
    public List<String> checkAll(MonitoringSearchVo vo) {
        return dao.checkAll(vo);
    }

    @Override
    @Transactional(readOnly = false)
    public int updateDeviceNo(OnlineDeviceUpdateNoVo onlineDeviceUpdateNoVo) throws BusinessException {
        return dao.updateDeviceNo(onlineDeviceUpdateNoVo);
    }

    /**
     * 重写本年度的设备监测统计：每台设备每个监测项一行
     */
    @Override
    @Transactional(readOnly = false)
    public void updateOnlineDeviceData() {
        // One timestamp for the whole run, so all statistic rows of one rebuild share their create
        // and update dates.
        Date now = new Date();
        List<OnlineMonitoringDeviceStatistic> list = new ArrayList<>();
        for (OnlineMonitoringDeviceModel device : dao.getAllOnlineMonitoringDeviceList()) {
            // Copying skips "id", so the device's id does not become the statistic row's id; the
            // next lines set a new id and store the device id in deviceId.
            OnlineMonitoringDeviceStatistic stat = BeanUtil.copyProperties(device, OnlineMonitoringDeviceStatistic.class, "id");
            stat.setId(idworker.nextId());
            stat.setDeviceId(device.getId());
            // The year comes from the system clock in the default time zone at the moment each row
            // is built.
            stat.setDataYear(LocalDate.now().getYear());
            stat.setCreateDate(now);
            stat.setUpdateDate(now);
            list.add(stat);
        }
        // Every row is built before the delete, so an exception while reading or copying devices
        // leaves the old statistics in place.
        dao.deleteOnlineDeviceDataByYear();
        // Inserts in chunks of at most 1000: 2300 devices go in as 1000, 1000 and 300. With no
        // devices, the delete still runs and nothing is inserted. A runtime failure in a chunk
        // rolls back the delete too.
        ListUtil.partition(list, 1000).forEach(dao::insertOnlineDeviceData);
    }

    @Override
    public OnlineDeviceHomeData getHomeSuperviseLaw(HomeIndexSearchVo searchVo) {
        // Reads area id, area level and isCurrent from searchVo, so a null searchVo fails before
        // any query runs.
        return dao.getDeviceNum(searchVo.getAreaId(), searchVo.getAreaLevel(), searchVo.getIsCurrent());
    }

    @Override
    @Transactional(readOnly = false)
    public void bindDevice(OnlineDeviceBindVo bindVo, Long cid, Long areaId) throws BusinessException {
        dao.bindDevice(bindVo, cid, areaId);
    }

    @Override
    public PneumocoInfo getPneumocoInfo(SearchParam searchParam) {
        return dao.getDeviceCompanyInfo(searchParam);
    }

    @Override
    public List<PneumocoChartData> pneumoconiosisChartData(SearchParam searchParam) {
        return dao.pneumoconiosisChartData(searchParam);
    }

    @Override
    public Map<String, List<Long>> warningRatio(WarnRateParam warnRateParam) {
        // LinkedHashMap keeps the keys in the order individual, ventilator, equipment. Each type
        // costs one mapper query with the same warnRateParam.
        Map<String, List<Long>> ratio = new LinkedHashMap<>();
        for (String type : new String[]{"individual", "ventilator", "equipment"}) {
            ratio.put(type, dao.warningRatioByType(warnRateParam, type));
        }
        return ratio;
    }

    @Override
    public List<OnlineDeviceBindVo> getDevicesByCid(Long cid) {
        return dao.getDevicesByCid(cid);
    }

    @Override
    @Transactional(readOnly = false)
    public void updatestate(OnlineDeviceStateVo stateVo, Long deviceId, Long cid) {
        dao.updatestate(stateVo, deviceId, cid);
    }

    @Override
    public OnlineDevice getByDeviceIdAndCid(Long sceneId, String deviceId) {
        // The arguments reach the mapper in the order sceneId, deviceId.
        return dao.getByDeviceIdAndCid(sceneId, deviceId);
    }

    @Override
    public List<OnlineDeviceCreditSupervise> getHasJcJkDeviceCid(List<Long> cids) {
        return dao.getHasJcJkDeviceCid(cids);
    }

    @Override
    public Integer getFcOnlineMonitorCount(SearchParam searchParam) {
        // The count is the number of rows the mapper returns for the search, so all matching rows
        // are loaded to be counted.
        return dao.getFcOnlineMonitorCount(searchParam).size();
    }
}
