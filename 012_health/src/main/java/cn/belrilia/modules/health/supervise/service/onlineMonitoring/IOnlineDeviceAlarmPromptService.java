package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmPrompt;

/**
 * 设备报警推送提示 - 服务接口
 */
public interface IOnlineDeviceAlarmPromptService extends IBaseService<OnlineDeviceAlarmPrompt> {

}
