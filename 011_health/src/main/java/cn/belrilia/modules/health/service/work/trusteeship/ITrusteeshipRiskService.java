package cn.belrilia.modules.health.service.work.trusteeship;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipRisk;

/**
 * <p>描述: Service类</p>
 */
public interface ITrusteeshipRiskService extends IBaseService<TrusteeshipRisk> {
    /**
     * 预警信息通知功能
     * @param rid
     * @param code
     * @return
     */
    boolean sendWarnInformation(Long rid, Integer code);

    /**
     * 是否需要告警
     * @param rid
     * @param year 年份
     * @return
     */
    int isConfirm(Long rid, Integer year);
}
