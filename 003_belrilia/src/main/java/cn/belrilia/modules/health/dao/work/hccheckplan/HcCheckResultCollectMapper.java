/*
 * Finds which check plans have collected results. It returns the distinct hc_id values of valid
 * hc_check_result_collect rows whose hc_check_plan row is also valid, in ascending order, with
 * optional cid and collect-type filters.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface HcCheckResultCollectMapper extends HSEMapper<HcCheckResultCollect> {
    /**
     * A null cid, or a null or empty collectTypes, drops that filter. FIND_IN_SET matches whole
     * comma-separated items, so "1,4" keeps collect_type 4 but not 14. The string "1, 4" misses 4
     * because the space stays part of the item.
     */
    @Select("<script>SELECT DISTINCT c.hc_id FROM hc_check_result_collect c JOIN hc_check_plan p ON p.id = c.hc_id AND p.is_valid = 1 WHERE c.is_valid = 1<if test='cid != null'> AND c.cid = #{cid}</if><if test='collectTypes != null and collectTypes != \"\"'> AND FIND_IN_SET(c.collect_type, #{collectTypes})</if> ORDER BY c.hc_id</script>")
    List<Long> getAllHcCheckPlanIdsByCollectTypes(@Param("collectTypes") String collectTypes,@Param("cid") Long cid);
}
