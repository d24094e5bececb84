package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceApi;

import java.util.List;

/**
 * 厂家平台对接账号管理 - 服务接口
 */
public interface IOnlineDeviceApiService extends IBaseService<OnlineDeviceApi> {

    /**
     * 获取缓存的厂家平台对接账号
     * @param cid 公司id
     * @return 对接账号列表
     */
    List<OnlineDeviceApi> getCacheOnlineDeviceApiList(Long cid);
}
