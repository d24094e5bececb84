/*
 * Service contract for AbnormalOrg entities on top of IBaseService. Both operations take the same
 * inputs, a list of AbnormalOrg records and an EarlyWarnThreshold, and neither returns a result to
 * the caller.
 */
package cn.belrilia.modules.health.supervise.home.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalOrg;
import cn.belrilia.modules.health.supervise.model.EarlyWarnThreshold;

import java.util.List;

public interface IAbnormalOrgService extends IBaseService<AbnormalOrg> {

    void statisticsAbnormalOrg(List<AbnormalOrg> areaAbnormalOrgList, EarlyWarnThreshold earlyWarnThreshold);

    void doStatisticsAbnormalOrgNow(List<AbnormalOrg> areaAbnormalOrgList, EarlyWarnThreshold earlyWarnThreshold);

}
