package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineAlarmSettingMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineAlarmSetting;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import tk.mybatis.mapper.entity.Example;

/**
 * 在线监测 - 报警限值Service
 */
@DubboService
@Transactional(readOnly = true)
public class OnlineAlarmSettingServiceImpl extends BaseServiceImpl<OnlineAlarmSettingMapper, OnlineAlarmSetting> implements IOnlineAlarmSettingService {

    /**
     * Valid settings keyed by device type. getAlarmSetting fills this map lazily and
     * saveAlarmSetting replaces it with an empty one after its commit, so the next read reloads it
     * from the database. A filled map is never changed, so readers may hold it.
     */
    private volatile Map<Byte, OnlineAlarmSetting> typeMap = new HashedMap();

    public Map<Byte, OnlineAlarmSetting> getAlarmSetting() {
        // Only one thread loads the map under the class lock. An empty database result leaves the
        // map empty, so every later call queries the database again.
        if (MapUtils.isEmpty(typeMap)) {
            synchronized (OnlineAlarmSettingServiceImpl.class) {
                if (MapUtils.isEmpty(typeMap)) {
                    typeMap = getAlarmSetting4Db();
                }
            }
        }
        return typeMap;
    }

    /**
     * Returns null when no valid setting exists for the device type.
     */
    public OnlineAlarmSetting getAlarmSettingByDeviceType(Byte deviceType) {
        Map<Byte, OnlineAlarmSetting> alarmSetting = getAlarmSetting();
        if (MapUtils.isNotEmpty(alarmSetting) && alarmSetting.containsKey(deviceType)) {
            return alarmSetting.get(deviceType);
        }

        return null;
    }


    @Transactional(readOnly = false)
    public void saveAlarmSetting(List<OnlineAlarmSetting> settingList) {
        // The map is emptied after the commit, under the load's lock, so that the next read
        // rebuilds it from the new rows and a read during the save cannot keep the old ones.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCommit() {
                synchronized (OnlineAlarmSettingServiceImpl.class) {
                    typeMap = new HashedMap();
                }
            }
        });
        OnlineAlarmSetting setting = new OnlineAlarmSetting();
        setting.setIsValid(false);
        setting.setUpdateDate(new Date());
        Example e = new Example(OnlineAlarmSetting.class);
        e.createCriteria().andEqualTo("isValid", true);

        // Marks every valid setting invalid, so the list becomes the complete new set. A null or
        // empty list leaves no setting valid.
        dao.updateByExampleSelective(setting, e);

        if (CollectionUtils.isNotEmpty(settingList)) {
            for (OnlineAlarmSetting onlineAlarmSetting : settingList) {
                add(onlineAlarmSetting);
            }
        }
    }


    public Map<Byte, OnlineAlarmSetting> getAlarmSetting4Db() {
        Map<Byte, OnlineAlarmSetting> result = new HashedMap();
        Example e = new Example(OnlineAlarmSetting.class);
        e.createCriteria().andEqualTo("isValid", true);
        List<OnlineAlarmSetting> OnlineAlarmSettingList = getListByExample(e);
        if (CollectionUtils.isNotEmpty(OnlineAlarmSettingList)) {
            // When several valid rows share a device type, the later row in the list wins.
            result = OnlineAlarmSettingList.stream().collect(Collectors.toMap(OnlineAlarmSetting::getDeviceType, v -> v, (v1, v2) -> v2));
        }
        return result;
    }

    public List<OnlineAlarmSetting> getOnlineAlarmSettingList(){
        Example e = new Example(OnlineAlarmSetting.class);
        e.createCriteria().andEqualTo("isValid", true);
        return getListByExample(e);
    }
}
