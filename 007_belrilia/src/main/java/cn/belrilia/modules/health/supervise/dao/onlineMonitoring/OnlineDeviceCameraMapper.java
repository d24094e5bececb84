package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceCamera;

/**
* <p>
    *  Mapper 接口
    * </p>
*/
public interface OnlineDeviceCameraMapper  extends HSEMapper<OnlineDeviceCamera> {
	
}
