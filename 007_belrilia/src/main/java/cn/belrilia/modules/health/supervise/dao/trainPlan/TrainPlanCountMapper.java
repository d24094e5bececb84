package cn.belrilia.modules.health.supervise.dao.trainPlan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.TrainPlanCount;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCountQueryVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 培训统计：按区域、登记注册类型、行业、规模、风险分类汇总
 */
public interface TrainPlanCountMapper extends HSEMapper<TrainPlanCount> {

    List<TrainPlanCount> getCountListByArea(TrainPlanCountQueryVo vo);

    /**
     * 合计
     */
    List<TrainPlanCount> getCountData(TrainPlanCountQueryVo vo);

    List<TrainPlanCount> getCountListByRegistrationType(TrainPlanCountQueryVo vo);

    List<TrainPlanCount> getCountListByIndustry(TrainPlanCountQueryVo vo);

    List<TrainPlanCount> getCountListByScale(TrainPlanCountQueryVo vo);

    List<TrainPlanCount> getCountListByRisk(TrainPlanCountQueryVo vo);

    Double getTrainRate(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);
}
