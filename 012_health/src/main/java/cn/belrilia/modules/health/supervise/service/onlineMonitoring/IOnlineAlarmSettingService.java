package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineAlarmSetting;

import java.util.List;
import java.util.Map;

/**
 * 设备报警设置 - 服务接口
 */
public interface IOnlineAlarmSettingService extends IBaseService<OnlineAlarmSetting> {

    /**
     * 获取报警配置
     */
    Map<Byte, OnlineAlarmSetting> getAlarmSetting();

    /**
     * 获取报警配置
     */
    OnlineAlarmSetting getAlarmSettingByDeviceType(Byte deviceType);

    /**
     * 保存报警配置
     */
    void saveAlarmSetting(List<OnlineAlarmSetting> list);

    /**
     * 获取报警配置
     */
    Map<Byte, OnlineAlarmSetting> getAlarmSetting4Db();

    /**
     * 获取报警设备类型列表
     * @return 报警配置设备类型列表
     */
    List<OnlineAlarmSetting> getOnlineAlarmSettingList();
}
