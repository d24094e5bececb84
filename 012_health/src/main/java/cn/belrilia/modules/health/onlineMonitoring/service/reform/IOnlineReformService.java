/*
 * Service contract for reporting reform data, covering rectification results per tenant, plans and
 * risks, plus a completion check and a device-to-sid match.
 */
package cn.belrilia.modules.health.onlineMonitoring.service.reform;

import cn.belrilia.modules.health.onlineMonitoring.vo.reform.ReformDeviceVo;
import cn.belrilia.modules.health.onlineMonitoring.vo.reform.ReportRectVo;
import cn.belrilia.modules.health.onlineMonitoring.vo.reform.ReportRiskParam;

/**
 * 在线监控整改服务接口
 */
public interface IOnlineReformService {

    /**
     * 上报整改结果相关数据
     * @param reformDeviceVo 需要上报的整改数据
     */
    void reportRectificationData(ReformDeviceVo reformDeviceVo, Long tenantId);

    /**
     * 上报方案相关
     *
     * @param reportRectVo
     */
    void reportRectPlanData(ReportRectVo reportRectVo);

    /**
     * Takes a primitive long, so a null tenant id cannot be passed.
     */
    boolean isFinish(long tenantId);

    Boolean deviceIdCidIsMatching(Long sid, String deviceId);

    void reportRisk(ReportRiskParam param);
}
