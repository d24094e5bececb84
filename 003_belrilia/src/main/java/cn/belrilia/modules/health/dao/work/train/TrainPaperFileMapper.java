package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.TrainPaperFile;

/**
 * 培训计划考试试卷内容
 */
public interface TrainPaperFileMapper extends HSEMapper<TrainPaperFile> {

}
