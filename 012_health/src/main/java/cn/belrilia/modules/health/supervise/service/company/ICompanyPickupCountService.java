/*
 * Declares two company statistics operations: an interruptible batch over company ids and a
 * per-organisation call.
 */
package cn.belrilia.modules.health.supervise.service.company;

import java.util.List;

/**
 * @description: 用人单位统计信息service
 */
public interface ICompanyPickupCountService {
    void handHarmNum(List<Long> netCompanyIds) throws InterruptedException;
    void recordLastYearHarmNum(Long orgId);
}
