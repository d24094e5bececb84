package cn.belrilia.modules.health.supervise.dao.trainPlan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.pojo.TrainStaff;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 培训统计
 */
public interface TrainStatMapper extends HSEMapper<TrainStaff> {

    /**
     * 该年度的全部受训人员
     */
    List<TrainStaff> getByYear(@Param("year") Integer year);
}
