/*
 * Searches the history rows of staff change reviews, each joined to its review and, where present,
 * to the review's company and staff record.
 */
package cn.belrilia.modules.health.dao.base.staff;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReviewRecord;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReviewSearchParam;
import cn.belrilia.modules.health.entity.base.staff.vo.ExistChangeReviewVo;

import java.util.List;

public interface ExistChangeReviewRecordMapper extends HSEMapper<ExistChangeReviewRecord> {

    /**
     * The where element drops the leading AND when changeTimeStart is absent, and leaves out WHERE
     * entirely when every filter is empty. Change-time bounds are inclusive. The company filter
     * accepts a name fragment or an exact unified_social_cc value, and staff name must match
     * exactly. Newest record first, id breaking ties.
     */
    @Select("<script>SELECT r.id, r.review_id, r.create_by, r.create_date, e.cid, c.name company_name, e.staff_info_id, s.staff_name, e.change_type, e.change_time, e.state, e.reason, e.operator, e.operate_time, e.review_materials FROM exist_change_review_record r JOIN exist_change_review e ON e.id = r.review_id LEFT JOIN company c ON c.id = e.cid LEFT JOIN staff_info s ON s.id = e.staff_info_id <where><if test=\"changeTimeStart != null\">e.change_time &gt;= #{changeTimeStart}</if> <if test=\"changeTimeEnd != null\">AND e.change_time &lt;= #{changeTimeEnd}</if> <if test=\"companyNameOrCode != null and companyNameOrCode != ''\">AND (c.name LIKE CONCAT('%', #{companyNameOrCode}, '%') OR c.unified_social_cc = #{companyNameOrCode})</if> <if test=\"staffName != null and staffName != ''\">AND s.staff_name = #{staffName}</if></where> ORDER BY r.create_date DESC, r.id DESC</script>")
    List<ExistChangeReviewVo> selectExistChangeReviewRecord(ExistChangeReviewSearchParam searchParam);
}
