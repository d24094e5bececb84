/*
 * Declares the TrainPlanExamRecord service, with a paged query, removal by train and hr ids, and a
 * single-record lookup.
 */
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.train.TrainPlanExamRecord;

import com.github.pagehelper.PageInfo;

public interface ITrainPlanExamRecordService extends IBaseService<TrainPlanExamRecord> {


    /**
     * Returns a PageHelper page driven by the jqGrid parameters and two ids.
     */
    PageInfo<TrainPlanExamRecord> queryPage(JqGridParam jqGridParam, Long id, Long id1);

    void removeOld(Long trainId, Long hrId);

    TrainPlanExamRecord getByTrainId(Long id, Long id1);

}
