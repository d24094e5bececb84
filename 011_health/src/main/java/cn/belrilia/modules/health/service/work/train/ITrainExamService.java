/*
 * Declares the TrainExam service, adding a list lookup by tid to the generic base service.
 */
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.train.TrainExam;

import java.util.List;

/**
 * TrainExam
 * <p>
 * TrainExam Mapper服务接口
 * </p>
 */
public interface ITrainExamService extends IBaseService<TrainExam> {

    List<TrainExam> getByTid(Long tid);

}
