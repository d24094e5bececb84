package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceSceneConfig;

import java.util.Map;

/**
 * 在线设备场景配置  - 服务接口
 */
public interface IOnlineDeviceSceneConfigService extends IBaseService<OnlineDeviceSceneConfig> {

    /**
     * 根据设备主键查询设备场景配置
     * @param id 设备Id
     * @return 设备场景配置
     */
    OnlineDeviceSceneConfig getDeviceByDeviceId(Long id);

    /**
     * 更新场景配置
     * @param sceneConfig 修改后的场景配置
     * @param oldVersion 版本号不对的校验
     */
    void updateConfig(OnlineDeviceSceneConfig sceneConfig, Long oldVersion);

    /**
     * 将场景配置加入缓存中
     * @return Map<场景Id, 场景配置 >
     */
    Map<Long, OnlineDeviceSceneConfig> getConfigMap();

    /**
     * 根据场景ID获取场景配置
     * @param sceneId 场景Id
     * @return 场景配置
     */
    OnlineDeviceSceneConfig getConfigMap(Long sceneId);
}
