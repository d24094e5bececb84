package cn.belrilia.modules.health.supervise.service.deviceMonitoring;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineDeviceCameraMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceCamera;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceCameraService;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * <p>
 * 画面监测 服务实现类
 * </p>
 */
@DubboService
public class OnlineDeviceCameraServiceImpl extends BaseServiceImpl<OnlineDeviceCameraMapper, OnlineDeviceCamera> implements IOnlineDeviceCameraService {

}
