package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceCamera;

/**
 * 公司摄像头树  - 服务接口
 */
public interface IOnlineDeviceCameraService extends IBaseService<OnlineDeviceCamera> {

}
