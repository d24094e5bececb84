/*
 * Writes and reads alarm logs of online monitoring devices. The readers filter by a query object
 * and an area, page results with PageHelper, and look up the maximum recorded value per alarm.
 * Those maximum values are fetched in one batch query and copied onto the collected alarm view
 * objects. Empty or null input returns 0, an empty string, an empty map or null without touching
 * the mapper.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineDeviceAlarmLogMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmLog;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataCollectVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmLogQueryVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 在线监测 - 报警日志Service实现
 */
@DubboService
@Transactional(readOnly = true)
public class OnlineDeviceAlarmLogServiceImpl extends BaseServiceImpl<OnlineDeviceAlarmLogMapper, OnlineDeviceAlarmLog> implements IOnlineDeviceAlarmLogService {

    @Autowired
    private IOnlineAlarmSettingService settingService;

    /**
     * An empty or null list returns 0 without a mapper call; otherwise the method returns whatever
     * the mapper's batch insert returns.
     */
    @Override
    @Transactional(readOnly = false)
    public int insertAlarmLogDatas(List<OnlineDeviceAlarmLog> alarmLogList) {
        if (CollectionUtils.isEmpty(alarmLogList)) {
            return 0;
        }
        return dao.insertAlarmLogDatas(alarmLogList);
    }

    /**
     * The end-date shift below writes into the caller's queryVo, so a query object reused for a
     * second call is moved on by one more day each time.
     */
    public List<OnlineDeviceAlarmDataVo> getAlarmLogData(OnlineDeviceAlarmLogQueryVo queryVo, Long areaId, Byte level) {

        // end date is inclusive: query up to the start of the following day
        if (queryVo != null && queryVo.getAlarmEndDate() != null) {
            Date date = DateUtils.addDay(queryVo.getAlarmEndDate(), 1);
            queryVo.setAlarmEndDate(date);
        }

        return dao.getAlarmLogData(queryVo, areaId, level);
    }


    /**
     * startPage must come directly before the mapper query inside getAlarmLogData; PageInfo then
     * reads the total and page numbers from the paged list that query returns.
     */
    public PageInfo<OnlineDeviceAlarmDataVo> pageAlarmLogData(JqGridParam gparam, OnlineDeviceAlarmLogQueryVo queryVo, Long areaId, Byte level) {
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(getAlarmLogData(queryVo, areaId, level));
    }


    /**
     * The argument is an alarm id. Both a null id and a blank mapper result give an empty string
     * instead of null.
     */
    public String getMaxVdataByDeviceId(Long alarmId) {
        if (alarmId == null) {
            return "";
        }

        String maxVdataByDeviceId = dao.getMaxVdataByDeviceId(alarmId);
        if (StringUtils.isBlank(maxVdataByDeviceId)) {
            return "";
        }
        return maxVdataByDeviceId;

    }

    /**
     * Looks up all maximum values in one query through getMaxvalues and sets maxVdata only on the
     * view objects whose alarm id has a result, leaving the others unchanged; entries that share
     * an alarm id get the same value.
     */
    @Override
    public void settingMaxVdata(List<OnlineDeviceAlarmDataCollectVo> collectVoList) {
        if (CollectionUtils.isEmpty(collectVoList)) {
            return;
        }
        List<Long> alarmIdList = collectVoList.stream().map(OnlineDeviceAlarmDataCollectVo::getAlarmId).collect(Collectors.toList());
        Map<Long, Double> result = getMaxvalues(alarmIdList);
        for (OnlineDeviceAlarmDataCollectVo collectVo : collectVoList) {
            if (result.containsKey(collectVo.getAlarmId())) {
                collectVo.setMaxVdata(result.get(collectVo.getAlarmId()));
            }
        }


    }

    /**
     * Builds the map from the mapper rows' alarm_id and maxData columns, converted with MapUtils.
     * A null or empty id list gives an empty map without a query, and a repeated alarm_id keeps
     * the last row's value.
     */
    @Override
    public Map<Long, Double> getMaxvalues(List<Long> alarmIdList) {
        Map<Long, Double> result = new HashMap<>();
        if (CollectionUtils.isEmpty(alarmIdList)) {
            return result;
        }
        List<Map<String, Object>> maxDataMapList = dao.getMaxVdataMapByDeviceIds(alarmIdList);
        if (CollectionUtils.isNotEmpty(maxDataMapList)) {
            for (Map<String, Object> maxDataMap : maxDataMapList) {
                Long alarm_id = MapUtils.getLong(maxDataMap, "alarm_id");
                Double maxData = MapUtils.getDouble(maxDataMap, "maxData");
                result.put(alarm_id, maxData);
            }
        }
        return result;
    }


    /**
     * A null alarm id returns null rather than an empty page. Otherwise only valid logs of that
     * alarm are listed, newest creation date first, and the paging starts just before the query.
     */
    public PageInfo<OnlineDeviceAlarmLog> pageAlarmLogDataByAlaramId(JqGridParam gparam, Long alarmId) {
        if (alarmId == null) {
            return null;
        }
        Example e = new Example(OnlineDeviceAlarmLog.class);

        e.createCriteria().andEqualTo("alarmId", alarmId).andEqualTo("isValid", true);
        e.setOrderByClause("create_date desc");
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(getListByExample(e));
    }
}
