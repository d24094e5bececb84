package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitorDeviceBind;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device.OnlineDeviceBindVo;

import javax.cn.belrilia.modules.health.exception.BusinessException;

/**
 * 设备关联记录表  - 服务接口
 */
public interface IOnlineMonitorDeviceBindService extends IBaseService<OnlineMonitorDeviceBind> {

    /**
     * 直接重新绑定
     * @param onlineDeviceBindVo
     * @param cid
     */
    void bind(OnlineDeviceBindVo onlineDeviceBindVo, Long cid, Long deviceId) throws BusinessException;
}
