/*
 * Service contract for OnlineMonitorWarning records, with lookups by device code or factor id,
 * status and ordering changes, and home queries driven by HomeIndexSearchVo.
 */
package cn.belrilia.modules.health.onlineMonitoring.service.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorWarning;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.MonitorCompanyVo;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.WarnCaptureVo;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningCollectModel;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import java.util.List;

/**
 * @description: 工况关联告警
 */
public interface IOnlineMonitorWarningService extends IBaseService<OnlineMonitorWarning> {
    List<OnlineMonitorWarning> list(String deviceCode);

    void top(Long id);

    /**
     * The target status is an Integer code rather than a boolean.
     */
    void upOrDown(Long id, Integer status);

    void batchEditStandard(Integer standardType);

    List<OnlineMonitorWarning> getCacheOnlineMonitorWarning(Long factorId);

    void assertAndInsert(String deviceCode, Integer type);

    List<OnlineMonitorWarning> getByFactorId(Long factorId);

    /**
     * Narrows the factor-id lookup by an extra Integer type filter.
     */
    List<OnlineMonitorWarning> getByFactorIdDataType(Long factorId, Integer type);

    /**
     * Both home queries here take the same HomeIndexSearchVo filter object.
     */
    List<OnlineDeviceAiwarningCollectModel> getSmartWarnInfo(HomeIndexSearchVo vo);

    List<WarnCaptureVo> getWarnPhotoInfo(HomeIndexSearchVo vo);

    MonitorCompanyVo getMonitorDetails(Long sid);

    /**
     * The time arrives as a String, so any parsing and format checks happen in the implementation.
     */
    void putTimePoint(String treatTime);
}
