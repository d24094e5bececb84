package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.TrainPlanExamUserAnswer;

/**
 * 培训计划考试用户答题
 * @Title: TrainPlanExamUserAnswerMapper
 */
public interface TrainPlanExamUserAnswerMapper extends HSEMapper<TrainPlanExamUserAnswer> {

}
