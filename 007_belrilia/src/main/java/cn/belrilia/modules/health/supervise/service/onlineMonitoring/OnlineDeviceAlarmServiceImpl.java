/*
 * Reads and updates device alarm records through the mapper and is exposed as a Dubbo service,
 * with read-only transactions unless a method overrides that. The open-alarm lookups build an
 * Example query that always requires ing = true and adds only the filters that are non-null. They
 * then choose among the matches by alarm type. The paged methods call PageHelper.startPage just
 * before their first mapper query, so only that query is paged. closeAlarm and igonrAlarm are the
 * only methods that open writable transactions. Peak values come from the alarm log service, and
 * cache clearing is delegated to alarmTaskService.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineDeviceAlarmMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.AlarmCondition;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoChartData;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.MoreAlarmModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.MoreAlarmParamModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAlarmModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAlarmParamModel;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.syncdata.OnlineDeviceAlarmTaskServiceImpl;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.CollectOnlineDeviceAlaramVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlaramSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataCollectVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataVo;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p> 告警主要Service实现类 </p>
 *
 */
@DubboService
@Transactional(readOnly = true)
public class OnlineDeviceAlarmServiceImpl extends BaseServiceImpl<OnlineDeviceAlarmMapper, OnlineDeviceAlarm> implements IOnlineDeviceAlarmService {

    @Autowired
    IOnlineDeviceAlarmLogService onlineDeviceAlarmLogService;

    @Autowired
    IOnlineDeviceAlarmService self;

    @Autowired
    OnlineDeviceAlarmTaskServiceImpl alarmTaskService;

    @Autowired
    private IOnlineDeviceService onlineDeviceService;

    /**
     * Remote area service, used only by pageMoreAlarm to fill in a missing area level.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaProvideService;

    @Autowired
    private IOnlineAlarmSettingService settingService;

    /**
     * 优先取告警事件
     *
     * @param deviceId
     * @param factorId
     * @param alarmType
     * @return
     */
    public OnlineDeviceAlarm getDbIngAlarm(Long deviceId, Long factorId, Integer alarmType, Integer alarmCase) {
        Example e = new Example(OnlineDeviceAlarm.class);
        // deviceId, factorId and ing = true are always part of the filter; a null alarmType or
        // alarmCase widens the match instead of matching null.
        Example.Criteria criteria = e.createCriteria().andEqualTo("deviceId", deviceId)
                .andEqualTo("factorId", factorId)
                .andEqualTo("ing", true);
        if (alarmType!=null) {
            criteria.andEqualTo("alarmType", alarmType);
        }
        if (alarmCase!=null) {
            criteria.andEqualTo("cases", alarmCase);
        }

        List<OnlineDeviceAlarm> alarmList = getListByExample(e);
        if (CollectionUtils.isEmpty(alarmList)) {
            return null;
        }

        // Picks by priority: a type 2 alarm first, then type 1, then whatever row the mapper
        // returned first. For example, rows typed [1, 3, 2] yield the type 2 row. When alarmType
        // was passed, every row shares that type, so this reduces to the first row of that type.
        List<OnlineDeviceAlarm> collect2 = alarmList.stream().filter(a -> a.getAlarmType() == 2).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(collect2)) {
            return collect2.get(0);
        }

        List<OnlineDeviceAlarm> collect1 = alarmList.stream().filter(a -> a.getAlarmType() == 1).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(collect1)) {
            return collect1.get(0);
        }

        return alarmList.get(0);
    }

    @Override
    public OnlineDeviceAlarm getDbIngAlarm(Long deviceId, Long factorId, Integer alarmType, Integer alarmCase,Integer dataType) {
        Example e = new Example(OnlineDeviceAlarm.class);
        // Same as the four-argument overload, with dataType as an additional optional filter; the
        // type 2, then 1, then first-row priority is unchanged.
        Example.Criteria criteria = e.createCriteria().andEqualTo("deviceId", deviceId)
                .andEqualTo("factorId", factorId)
                .andEqualTo("ing", true);
        if (alarmType!=null) {
            criteria.andEqualTo("alarmType", alarmType);
        }
        if (alarmCase!=null) {
            criteria.andEqualTo("cases", alarmCase);
        }
        if (dataType!=null) {
            criteria.andEqualTo("dataType", dataType);
        }

        List<OnlineDeviceAlarm> alarmList = getListByExample(e);
        if (CollectionUtils.isEmpty(alarmList)) {
            return null;
        }

        List<OnlineDeviceAlarm> collect2 = alarmList.stream().filter(a -> a.getAlarmType() == 2).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(collect2)) {
            return collect2.get(0);
        }

        List<OnlineDeviceAlarm> collect1 = alarmList.stream().filter(a -> a.getAlarmType() == 1).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(collect1)) {
            return collect1.get(0);
        }

        return alarmList.get(0);
    }

    /**
     * Matches on the device alone, so any factor qualifies. It is synchronized on this service
     * instance, which serializes callers only within the same instance.
     */
    public synchronized OnlineDeviceAlarm getDbIngAlarm(Long deviceId,Integer alarmType, Integer alarmCase) {
        Example e = new Example(OnlineDeviceAlarm.class);
        Example.Criteria criteria = e.createCriteria().andEqualTo("deviceId", deviceId)
                .andEqualTo("ing", true);
        if (alarmType!=null) {
            criteria.andEqualTo("alarmType", alarmType);
        }
        if (alarmCase!=null) {
            criteria.andEqualTo("cases", alarmCase);
        }

        List<OnlineDeviceAlarm> alarmList = getListByExample(e);
        if (CollectionUtils.isEmpty(alarmList)) {
            return null;
        }

        List<OnlineDeviceAlarm> collect2 = alarmList.stream().filter(a -> a.getAlarmType() == 2).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(collect2)) {
            return collect2.get(0);
        }

        List<OnlineDeviceAlarm> collect1 = alarmList.stream().filter(a -> a.getAlarmType() == 1).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(collect1)) {
            return collect1.get(0);
        }

        return alarmList.get(0);
    }

    /**
     * 获取设备正在超标的事件
     *
     * @param deviceId
     * @return
     */
    public OnlineDeviceAlarm getIngEvent(Long deviceId) {
        // Looks only at open alarms of type 1 for the device; factor, case and data type are not
        // considered.
        Example e = new Example(OnlineDeviceAlarm.class);
        e.createCriteria().andEqualTo("deviceId", deviceId)
                .andEqualTo("alarmType", 1)
                .andEqualTo("ing", true);
        return getOneByExample(e);
    }

    @Override
    public void insertAlarmDatas(List<OnlineDeviceAlarm> addAlarmList) {
        // A null or empty list returns before the mapper is called.
        if (CollectionUtils.isEmpty(addAlarmList)) {
            return;
        }
        dao.insertAlarmDatas(addAlarmList);
    }

    public List<OnlineDeviceAlarmDataVo> getDeviceAlarm(Long areaId, Byte level) {
        return dao.getDeviceAlarm(areaId, level);
    }

    public PageInfo<OnlineDeviceAlarmDataCollectVo> pageAlarmLogDataByDeviceId(JqGridParam gparam, OnlineDeviceAlaramSearchVo searchVo) {
        // 1.是否有指定设备id
        if (searchVo.getDeviceId() == null && CollectionUtils.isEmpty(searchVo.getDeviceIdList())) {
            return null;
        }


        // The page settings apply to dao.collectAlarmData, the first query run inside
        // collectAlarmData; the later settingMaxVdata call is not paged by them.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<OnlineDeviceAlarmDataCollectVo> collectVoList = collectAlarmData(searchVo);

        return new PageInfo(collectVoList);
    }

    public List<CollectOnlineDeviceAlaramVo> collectAlarmDataByDate(OnlineDeviceAlaramSearchVo searchVo) {
        // 1.是否有指定设备id
        if (searchVo.getDeviceId() == null && CollectionUtils.isEmpty(searchVo.getDeviceIdList())) {
            // Returns an empty list without querying when neither a device id nor a device id list
            // is given.
            return Collections.emptyList();
        }
        return dao.collectAlarmDataByDate(searchVo);
    }

    public List<CollectOnlineDeviceAlaramVo> collectAlarmDataByCases(OnlineDeviceAlaramSearchVo searchVo) {
        // 1.是否有指定设备id
        if (searchVo.getDeviceId() == null && CollectionUtils.isEmpty(searchVo.getDeviceIdList())) {
            return Collections.emptyList();
        }

        return dao.collectAlarmDataByCases(searchVo);
    }

    public List<MoreAlarmModel> collectMoreAlarm(MoreAlarmParamModel param) {
        return dao.collectMoreAlarm(param);
    }

    public List<MoreAlarmModel> listMoreAlarm(MoreAlarmParamModel param) {
        return dao.listMoreAlarm(param);
    }

    public PageInfo<MoreAlarmModel> pageMoreAlarm(JqGridParam page, MoreAlarmParamModel param) {
        // An empty or missing moreAlarmModelList gives an empty page without a query.
        if (CollectionUtils.isEmpty(param.getMoreAlarmModelList())) {
            return new PageInfo(new ArrayList<MoreAlarmModel>());
        }
        // 输了行政地区id, 却没有指定级别,自动匹配一下
        if (param.getAreaId() != null && param.getAreaLevel() == null) {
            AreaModel areaModel = areaProvideService.getAreaById(param.getAreaId());
            if (areaModel != null) {
                // The level is written back into the caller's param object, so the caller sees the
                // change. A null lookup leaves the level null.
                param.setAreaLevel(areaModel.getLevel());
            }
        }

        // Started after the remote area lookup, so the paging lands on dao.listMoreAlarm.
        PageHelper.startPage(page.getPage(), page.getRows());
        return new PageInfo<MoreAlarmModel>(dao.listMoreAlarm(param));
    }

    public List<OnlineDeviceAlarmDataCollectVo> collectAlarmData(OnlineDeviceAlaramSearchVo searchVo) {
        // 1.是否有指定设备id
        if (searchVo.getDeviceId() == null && CollectionUtils.isEmpty(searchVo.getDeviceIdList())) {
            return Collections.emptyList();
        }
        List<OnlineDeviceAlarmDataCollectVo> collectVoList = dao.collectAlarmData(searchVo);

        // 设置数据上传时间, 最大超标时间 ,最大超标浓度
        if (CollectionUtils.isNotEmpty(collectVoList)) {
            onlineDeviceAlarmLogService.settingMaxVdata(collectVoList);
        }
        return collectVoList;
    }


    /**
     * Maps device type 1 to the DUST_OR_CHEMICAL_OVERPROOF code and type 2 to the NOISE_OVERPROOF
     * code. Null and every other type give 0; for example, type 3 returns 0.
     */
    public Integer getAlarmCaseByDeviceType(Byte deviceType) {
        if (deviceType == null) {
            return 0;
        }

        AlarmCondition alarmCase = null;
        if (deviceType != null) {
            if (deviceType == 1) {
                alarmCase = AlarmCondition.DUST_OR_CHEMICAL_OVERPROOF;
            } else if (deviceType == 2) {
                alarmCase = AlarmCondition.NOISE_OVERPROOF;
            }

            if (alarmCase != null) {
                return alarmCase.getCode();
            }
        }
        return 0;
    }
    // 获取设备超标信息 相关缓存的key
    private String getDeviceAlarmCaseCacheKey(Long deviceId, Integer alarmCaseByDeviceType) {
        // Joins the id and case with no separator, so device 12 with case 3 gives "123". A null
        // case is appended as the text "null".
        return deviceId.toString() + alarmCaseByDeviceType;
    }

    private String generateAlarmCaseCacheKey(Long deviceId, Integer alarmCase) {
        // Unlike getDeviceAlarmCaseCacheKey, this calls toString on alarmCase, so alarmCase must
        // not be null here.
        return deviceId.toString() + alarmCase.toString();
    }

    @Override
    @Transactional(readOnly = false)
    public void closeAlarm(OnlineDeviceAlarm ingAlarm, boolean closeDeviceAlarm) {
        if (ingAlarm == null) {
            return;
        }

        if (ingAlarm != null) {

            // 更新 超标事件
            ingAlarm.setIng(false);
            // Closing marks the alarm as no longer ongoing and stamps both the disarm time and the
            // update time with the current moment.
            ingAlarm.setDisarmTime(new Date());
            ingAlarm.setUpdateDate(new Date());
            update(ingAlarm);
            int updater = dao.updateByPrimaryKeySelective(ingAlarm);


            // The device is touched only when the selective update reports at least one affected
            // row and the caller asked for the device to be closed too.
            if (updater > 0 && closeDeviceAlarm) {
                // 同时 更新 设备状态
                OnlineDevice device = new OnlineDevice();
                device.setId(ingAlarm.getDeviceId());
                device.setUpdateDate(new Date());
                device.setStatus((byte) 0);
                onlineDeviceService.update(device, null);
            }
        }
    }

    @Transactional(readOnly = false)
    public void igonrAlarm(OnlineDeviceAlarm deviceAlarm) {
                // The device and factor ids come from the stored row, while the data type comes
                // from the argument. If no row has that id, neither the cache nor the database is
                // changed.
                OnlineDeviceAlarm alarm = getById(deviceAlarm.getId());
                if (alarm != null) {
                    // 立即更新 指定设备的事件 在缓存里的相关数据
                    alarmTaskService.clearIngAlarmCacheByDeviceId(alarm.getDeviceId(),alarm.getFactorId(),deviceAlarm.getDataType());
                    update(deviceAlarm);
                }

    }

    @Override
    public void clearAlarmCacheByAlarm(OnlineDevice deviceAlarm) {
        if (deviceAlarm != null) {
            // 立即更新 指定设备的事件 在缓存里的相关数据
            alarmTaskService.clearIngAlarmCacheByDeviceId(deviceAlarm.getId(),null,null);
        }
    }

    public List<OnlineDeviceAlarmModel> listDeviceAlarmModel(OnlineDeviceAlarmParamModel alarmParam) {
        if (alarmParam == null) {
            return Collections.emptyList();
        }

        List<OnlineDeviceAlarmModel> onlineDeviceAlarmModels = dao.listDeviceAlarmModel(alarmParam);

        if (CollectionUtils.isNotEmpty(onlineDeviceAlarmModels)) {
            // Collects the ids so that peak values for all alarms are fetched in one call. An
            // alarm whose id is missing from the returned map gets a null max value.
            List<Long> collect = onlineDeviceAlarmModels.stream().map(OnlineDeviceAlarm::getId).collect(Collectors.toList());
            Map<Long, Double> maxvalues = onlineDeviceAlarmLogService.getMaxvalues(collect);
            for (OnlineDeviceAlarmModel onlineDeviceAlarmModel : onlineDeviceAlarmModels) {
                onlineDeviceAlarmModel.setMaxValue(maxvalues.get(onlineDeviceAlarmModel.getId()));

                //监测对象
                if (Objects.equals(onlineDeviceAlarmModel.getDataType(), 1002)) {
                    onlineDeviceAlarmModel.setMonitorObj(onlineDeviceAlarmModel.getMonitorObj() + "-总尘");
                } else if (Objects.equals(onlineDeviceAlarmModel.getDataType(), 1003)) {
                    onlineDeviceAlarmModel.setMonitorObj(onlineDeviceAlarmModel.getMonitorObj() + "-呼尘");
                }
            }

        }

        return onlineDeviceAlarmModels;
    }

    public PageInfo<OnlineDeviceAlarmModel> pageDeviceAlarmModel(JqGridParam param, OnlineDeviceAlarmParamModel search) {
        //开始时间
        Date start = search.getStart();
        Date end = search.getEnd();
        // Start and end are replaced in the caller's search object by DateUtils.getStartTime and
        // DateUtils.getEndTime; a null bound is left unset.
        if ( start != null) {
            search.setStart(DateUtils.getStartTime(start));
        }

        if (end != null) {
            search.setEnd(DateUtils.getEndTime(end));
        }

        // The page applies to dao.listDeviceAlarmModel, the first query inside
        // listDeviceAlarmModel, not to the later peak-value lookup.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(listDeviceAlarmModel(search));
    }

    @Override
    public List<PneumocoChartData> fcChartData(Date start, Date end, SearchParam param) {
        return dao.fcChartData(start, end, param);
    }
}
