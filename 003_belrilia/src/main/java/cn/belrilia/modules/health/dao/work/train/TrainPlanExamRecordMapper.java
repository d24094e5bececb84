/*
 * Soft-deletes a staff member's exam records for one training.
 */
package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.TrainPlanExamRecord;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Param;

/**
 * 培训计划考试记录mapper
 * @Title: TrainPlanExamRecordMapper
 */
public interface TrainPlanExamRecordMapper extends HSEMapper<TrainPlanExamRecord> {

    /**
     * Sets is_valid to 0 on every valid record of the training and staff pair, so records saved
     * after this call are the only valid ones for that pair. The column is train_plain_id.
     */
    @Update("UPDATE train_plan_exam_record SET is_valid = 0, update_date = NOW() WHERE train_plain_id = #{trainId} AND staff_id = #{staffId} AND is_valid = 1")
    void removeOld(@Param("trainId") Long trainId, @Param("staffId") Long staffId);
}
