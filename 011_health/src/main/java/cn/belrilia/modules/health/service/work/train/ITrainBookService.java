/*
 * Declares the TrainBook service, adding a list lookup by tid to the generic base service.
 */
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.train.TrainBook;

import java.util.List;

/**
 * TrainBook
 * <p>
 * TrainBook Mapper服务接口
 * </p>
 */
public interface ITrainBookService extends IBaseService<TrainBook> {

    List<TrainBook> getByTid(Long tid);

}
