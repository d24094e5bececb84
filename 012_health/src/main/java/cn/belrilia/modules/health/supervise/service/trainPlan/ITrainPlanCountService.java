/*
 * Declares queries over TrainPlanCount statistics, on top of the generic operations it inherits
 * from IBaseService. Most methods take a TrainPlanCountQueryVo filter. Each returns either a
 * PageInfo page, driven by a JqGridParam grid request, or an unpaged List of the same rows.
 */
package cn.belrilia.modules.health.supervise.service.trainPlan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.train.TrainPlanCount;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCountQueryVo;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectGroupByEnum;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ITrainPlanCountService extends IBaseService<TrainPlanCount> {

    /**
     * The List methods below take the same filter without a JqGridParam, so they return every
     * matching row.
     */
    PageInfo<TrainPlanCount> getCountPageByArea(JqGridParam param, TrainPlanCountQueryVo queryVo);

    List<TrainPlanCount> getCountListByArea(TrainPlanCountQueryVo queryVo);

    List<TrainPlanCount> getCountData(TrainPlanCountQueryVo queryVo);

    PageInfo<TrainPlanCount> getCountPageByRegistrationType(JqGridParam param, TrainPlanCountQueryVo queryVo);

    PageInfo<TrainPlanCount> getCountPageByIndustry(JqGridParam param, TrainPlanCountQueryVo queryVo);

    PageInfo<TrainPlanCount> getCountPageByScale(JqGridParam param, TrainPlanCountQueryVo queryVo);

    PageInfo<TrainPlanCount> getCountPageByRisk(JqGridParam param, TrainPlanCountQueryVo queryVo);

    /**
     * The grouping dimension comes from the enum argument rather than from the method name.
     */
    List<TrainPlanCount> getCountList(TrainPlanCountQueryVo queryVo, CompanyCollectGroupByEnum groupBy);

    Double getTrainRate(Long areaId,Byte attribute);
}
