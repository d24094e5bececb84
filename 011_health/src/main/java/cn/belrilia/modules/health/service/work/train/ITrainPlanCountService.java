/*
 * Declares the TrainPlanCount service, adding a parameterless addCountData operation to the base
 * service.
 */
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.train.TrainPlanCount;

public interface ITrainPlanCountService extends IBaseService<TrainPlanCount> {
    void addCountData();
}
