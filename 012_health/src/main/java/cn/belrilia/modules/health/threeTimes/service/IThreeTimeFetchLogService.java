/*
 * Service contract for ThreeTimeFetchLog records: getting one log, listing failed logs, removing a
 * given list of finished logs, and batch inserting.
 */
package cn.belrilia.modules.health.threeTimes.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.threeTimes.entity.ThreeTimeFetchLog;

import java.util.List;

public interface IThreeTimeFetchLogService extends IBaseService<ThreeTimeFetchLog> {

    ThreeTimeFetchLog getLog();

    List<ThreeTimeFetchLog> getFailLogs();

    void removeFinishLog(List<ThreeTimeFetchLog> finishList);

    int batchInsert(List<ThreeTimeFetchLog> noInList);
}
