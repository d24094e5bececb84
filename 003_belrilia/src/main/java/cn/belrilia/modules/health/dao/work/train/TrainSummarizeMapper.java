/*
 * Queries the training summaries (train_summarize) of one company. Summaries are soft-deleted
 * through is_valid and approved through is_finish, and they are sorted and filtered by year on
 * update_date rather than on a training date.
 */
package cn.belrilia.modules.health.dao.work.train;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;

import java.util.List;
import java.util.Map;

/**
 * getListByExample defaults to valid rows when isValid is null, so voided summaries appear only
 * when isValid is set to 0.
 */
public interface TrainSummarizeMapper extends HSEMapper<TrainSummarize> {

    /**
     * 模糊查询
     *
     * @param record
     */
    @Select("<script>SELECT * FROM train_summarize WHERE cid = #{cid} <choose><when test=\"isValid != null\">AND is_valid = #{isValid}</when><otherwise>AND is_valid = 1</otherwise></choose> <if test=\"isFinish != null\">AND is_finish = #{isFinish}</if> <if test=\"name != null and name != ''\">AND name LIKE CONCAT('%', #{name}, '%')</if> ORDER BY update_date DESC, id DESC</script>")
    List<TrainSummarize> getListByExample(TrainSummarize record);


    /**
     * 获得已审核的数据
     *
     * @param record
     */
    @Select("<script>SELECT * FROM train_summarize WHERE cid = #{cid} AND is_valid = 1 AND is_finish = 1 <if test=\"name != null and name != ''\">AND name LIKE CONCAT('%', #{name}, '%')</if> ORDER BY update_date DESC, id DESC</script>")
    List<TrainSummarize> getFinishedList(TrainSummarize record);

    /**
     * 根据年份查找
     *
     * @param param
     */
    @Select("SELECT * FROM train_summarize WHERE is_valid = 1 AND cid = #{cid} AND YEAR(update_date) = #{year} ORDER BY update_date, id")
    List<TrainSummarize> listOfTrainByYear(Map<String, Object> param);

    /**
     * Returns finished valid summaries with an optional year, newest first. listOfTrainByYear
     * instead requires the year, includes unfinished ones and runs oldest first.
     */
    @Select("<script>SELECT * FROM train_summarize WHERE is_valid = 1 AND is_finish = 1 AND cid = #{cid} <if test=\"year != null\">AND YEAR(update_date) = #{year}</if> ORDER BY update_date DESC, id DESC</script>")
    List<TrainSummarize> getTrainSummByYear(Map<String, Object> param);
}
