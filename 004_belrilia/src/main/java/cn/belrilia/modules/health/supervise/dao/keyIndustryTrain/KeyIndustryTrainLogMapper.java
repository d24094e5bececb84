/*
 * Reads key_industry_train_log rows, either the newest valid log per training record or a log list
 * scoped by area. Both queries count only rows with is_valid = 1. The area scope joins the log to
 * its training record and then to sys_area, matching the record's area or any area whose province,
 * city, district or street column holds the given id.
 */
package cn.belrilia.modules.health.supervise.dao.keyIndustryTrain;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.keyIndustryTrain.KeyIndustryTrainLog;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogListParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogListVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface KeyIndustryTrainLogMapper extends HSEMapper<KeyIndustryTrainLog> {
    /**
     * The fixed -1 before the foreach keeps the IN list non-empty. With workIdList [3, 7] the SQL
     * becomes IN (-1, 3, 7), and an empty list becomes IN (-1). For each work id the correlated
     * MAX(id) keeps only its newest valid log: if work 3 has valid logs 10 and 12, only log 12
     * comes back.
     */
    @Select("<script>SELECT l.* FROM key_industry_train_log l WHERE l.is_valid = 1 AND l.work_id IN (-1<foreach collection='workIdList' item='i' open=',' separator=','>#{i}</foreach>) AND l.id = (SELECT MAX(x.id) FROM key_industry_train_log x WHERE x.work_id = l.work_id AND x.is_valid = 1)</script>")
    List<KeyIndustryTrainLog> getLastReasonList(@Param("workIdList") List<Long> workIdList);

    /**
     * A log is listed only when its training record is also valid. A null userAreaId drops the
     * area condition entirely, and rows come back newest log id first.
     */
    @Select("<script>SELECT l.* FROM key_industry_train_log l JOIN key_industry_train t ON t.id = l.work_id AND t.is_valid = 1 LEFT JOIN sys_area sa ON sa.id = t.sub_area_id WHERE l.is_valid = 1<if test='userAreaId != null'> AND (sa.id = #{userAreaId} OR sa.province_id = #{userAreaId} OR sa.city_id = #{userAreaId} OR sa.area_id = #{userAreaId} OR sa.street_id = #{userAreaId})</if> ORDER BY l.id DESC</script>")
    List<KeyIndustryTrainLogListVo> getList(KeyIndustryTrainLogListParam keyIndustryTrainLogListParam);
}
