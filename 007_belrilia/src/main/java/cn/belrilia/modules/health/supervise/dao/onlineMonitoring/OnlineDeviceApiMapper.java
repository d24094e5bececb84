package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceApi;

import java.util.List;

/**
* <p>
    *  Mapper 接口
    * </p>
*/
public interface OnlineDeviceApiMapper  extends HSEMapper<OnlineDeviceApi> {

    /**
     * @Description: 获取所有可生效的监测API
     */
    @Select("SELECT a.* FROM online_device_api a ORDER BY a.id")
    List<OnlineDeviceApi> getAllOnlineDeviceApi();
}
