/*
 * Service contract for AbnormalCom entities, built on the shared IBaseService. Two void operations
 * take an EarlyWarnThreshold, and a lookup returns a list filtered by area id, byte level and
 * threshold.
 */
package cn.belrilia.modules.health.supervise.home.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalCom;
import cn.belrilia.modules.health.supervise.model.EarlyWarnThreshold;
import java.util.List;

public interface IAbnormalComService extends IBaseService<AbnormalCom> {

    void statisticsAbnormalCom(EarlyWarnThreshold earlyWarnThreshold);

    void doStatisticsAbnormalComNow(EarlyWarnThreshold earlyWarnThreshold);

    /**
     * Level is a primitive byte here, so it cannot be null.
     */
    List<AbnormalCom> getAll(Long areaId, byte level, EarlyWarnThreshold threshold);
}
