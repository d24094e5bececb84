/*
 * Declares a service interface with no methods.
 */
package cn.belrilia.modules.health.service.work.train;

public interface ITrainPlanOnlineService {
}
