/*
 * Wraps a list of alarm settings so several settings can be received together as one object.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineAlarmSetting;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OnlineDeviceSettingForm implements Serializable {

    List<OnlineAlarmSetting> settingList;
}
