package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.TrainExam;

/**
 * 培训考试mapper
 * @Title: TrainExamMapper
 */
public interface TrainExamMapper extends HSEMapper<TrainExam> {

}
