/*
 * Declares the TrainPlanExamUserAnswer service, which adds no methods beyond the generic base
 * service.
 */
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.train.TrainPlanExamUserAnswer;

public interface ITrainPlanExamUserAnswerService extends IBaseService<TrainPlanExamUserAnswer> {
}
