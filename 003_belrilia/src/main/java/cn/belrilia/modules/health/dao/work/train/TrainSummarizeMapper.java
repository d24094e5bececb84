package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;

import java.util.List;
import java.util.Map;

/**
 * Mapper for TrainSummarize. The year-based queries take a Map, and its keys must match the names
 * the SQL reads.
 */
public interface TrainSummarizeMapper extends HSEMapper<TrainSummarize> {

    /**
     * 模糊查询
     *
     * @param record
     */
    List<TrainSummarize> getListByExample(TrainSummarize record);


    /**
     * 获得已审核的数据
     *
     * @param record
     */
    List<TrainSummarize> getFinishedList(TrainSummarize record);

    /**
     * 根据年份查找
     *
     * @param param
     */
    List<TrainSummarize> listOfTrainByYear(Map<String, Object> param);

    /**
     * Uses the same Map-based filtering as listOfTrainByYear above.
     */
    List<TrainSummarize> getTrainSummByYear(Map<String, Object> param);
}
