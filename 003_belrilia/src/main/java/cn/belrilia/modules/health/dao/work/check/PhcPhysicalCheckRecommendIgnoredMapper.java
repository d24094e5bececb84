/*
 * Reads ignore records for physical-check recommendations, scoped to a company through the staff
 * table.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendIgnored;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface PhcPhysicalCheckRecommendIgnoredMapper extends HSEMapper<PhcPhysicalCheckRecommendIgnored> {
    /**
     * Company scope comes from joining staff_info, so records without a matching staff row are
     * dropped. year filters on ignore_date; a null year returns all years, ordered by id.
     */
    @Select("<script>SELECT i.* FROM phc_physical_check_recommend_ignored i JOIN staff_info s ON s.id = i.staff_id WHERE s.cid = #{cid} <if test=\"year != null\">AND YEAR(i.ignore_date) = #{year}</if> ORDER BY i.id</script>")
    List<PhcPhysicalCheckRecommendIgnored> getIgnoredStaffIds(@Param("cid") Long cid, @Param("checkType") Byte checkType, @Param("year") Integer year);
}
