package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineDeviceAlarmPromptMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmPrompt;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 在线监测设备报警提醒Service实现.
 */
@DubboService
public class OnlineDeviceAlarmPromptServiceImpl extends BaseServiceImpl<OnlineDeviceAlarmPromptMapper,OnlineDeviceAlarmPrompt>
    implements IOnlineDeviceAlarmPromptService {

}
