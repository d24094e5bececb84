package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.TrainPlanExamRecord;

import org.apache.ibatis.annotations.Param;

/**
 * 培训计划考试记录mapper
 * @Title: TrainPlanExamRecordMapper
 */
public interface TrainPlanExamRecordMapper extends HSEMapper<TrainPlanExamRecord> {

    void removeOld(@Param("trainId") Long trainId, @Param("staffId") Long staffId);
}
