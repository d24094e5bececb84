/*
 * Service contract for combined alarm configurations (MoreAlarmConfig): generic persistence
 * inherited from IBaseService, plus lookup by area id or by type, creation of a type's
 * configuration for an area, and saving a list for an area.
 */
package cn.belrilia.modules.health.onlineMonitoring.service.warning;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.onlineMonitoring.entity.warning.MoreAlarmConfig;

import java.util.List;
import java.util.Map;

/**
 * 组合报警配置
 *
 */
public interface IMoreAlarmConfigService extends IBaseService<MoreAlarmConfig> {

    List<MoreAlarmConfig> getConfigByAreaId(Long areaId);

    void createConfig(int type, Long areaId);

    Map<Integer, MoreAlarmConfig> getConfigMapByAreaId(Long areaId);

    void saveConfig(Long areaId, List<MoreAlarmConfig> list);

    List<MoreAlarmConfig> getConfig(Integer type);
}
