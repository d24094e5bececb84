/*
 * Lists valid key_industry_train records with their area name and the reason from their newest
 * valid log. Optional filters on area and status are built into the query only when the matching
 * parameter fields are non-null.
 */
package cn.belrilia.modules.health.supervise.dao.keyIndustryTrain;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.keyIndustryTrain.KeyIndustryTrain;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainListParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainListVo;

import java.util.List;

public interface KeyIndustryTrainMapper extends HSEMapper<KeyIndustryTrain> {
    /**
     * The correlated subquery takes the reason from the highest-id valid log of each record, or
     * null when none exists. userAreaId and searchAreaId each match the area itself or any
     * descendant through the province, city, district and street columns. When both are given,
     * both must hold. Results are ordered by sub_time descending, with id descending as the
     * tiebreak.
     */
    @Select("<script>SELECT t.id, t.train_proj_name, t.sub_area_id, sa.name sub_area_name, t.sub_time, t.sub_person_name, t.status, (SELECT l.reason FROM key_industry_train_log l WHERE l.work_id = t.id AND l.is_valid = 1 ORDER BY l.id DESC LIMIT 1) reason FROM key_industry_train t LEFT JOIN sys_area sa ON sa.id = t.sub_area_id WHERE t.is_valid = 1<if test='userAreaId != null'> AND (sa.id = #{userAreaId} OR sa.province_id = #{userAreaId} OR sa.city_id = #{userAreaId} OR sa.area_id = #{userAreaId} OR sa.street_id = #{userAreaId})</if><if test='searchAreaId != null'> AND (sa.id = #{searchAreaId} OR sa.province_id = #{searchAreaId} OR sa.city_id = #{searchAreaId} OR sa.area_id = #{searchAreaId} OR sa.street_id = #{searchAreaId})</if><if test='status != null'> AND t.status = #{status}</if> ORDER BY t.sub_time DESC, t.id DESC</script>")
    List<KeyIndustryTrainListVo> getList(KeyIndustryTrainListParam keyIndustryTrainListParam);
}
