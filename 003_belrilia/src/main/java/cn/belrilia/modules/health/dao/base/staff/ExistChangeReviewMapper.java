/*
 * Supports a review flow for changes to staff records. Callers can find which staff are free of a
 * pending review, list staff with their newest review, settle pending reviews, and withdraw
 * reviews together with their history rows. Pending means state 0 throughout, and every read
 * ignores reviews with is_valid other than 1.
 */
package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReview;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeParam;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeVo;
import cn.belrilia.modules.health.entity.base.staff.vo.ExistChangeReviewVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Delete;

/**
 * Entity mapper for exist_change_review; the radiation update at the end writes to
 * staff_basic_work instead.
 */
public interface ExistChangeReviewMapper extends HSEMapper<ExistChangeReview> {

    /**
     * Returns the ids from the set that belong to valid staff with no valid pending review. With
     * changeType set, only a pending review of that type blocks. For ids {1, 2} where staff 2 has
     * a pending type-1 review, changeType 1 gives [1] and changeType 2 gives [1, 2]; null
     * changeType lets any pending review block.
     */
    @Select("<script>SELECT s.id FROM staff_info s WHERE s.is_valid = 1 AND s.id IN <foreach collection=\"staffInfoIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> AND NOT EXISTS (SELECT 1 FROM exist_change_review e WHERE e.staff_info_id = s.id AND e.is_valid = 1 AND e.state = 0 <if test=\"changeType != null\">AND e.change_type = #{changeType}</if>)</script>")
    List<Long> selectNoDraughtsStaffInfoId(@Param("staffInfoIdList") Set<Long> staffInfoIdList, @Param("changeType") Integer changeType);

    /**
     * A null changeType loads the valid reviews for all the ids, whatever their type; the id set
     * must be non-empty.
     */
    @Select("<script>SELECT * FROM exist_change_review WHERE is_valid = 1 AND id IN <foreach collection=\"idList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"changeType != null\">AND change_type = #{changeType}</if></script>")
    List<ExistChangeReview> selectByIdList(@Param("idList") Set<Long> idList, @Param("changeType") Integer changeType);

    /**
     * One row per valid staff member, joined to the highest-id current role and the highest-id
     * valid review, limited to changeType when given. reviewState and state both test that
     * review's state, so setting either drops staff who have no review. areaId matches when it
     * equals the id of the company's area row or any of its province, city, area or street ids.
     * ${dcschema} is pasted in as text, not bound. Name and keyword are exact matches.
     */
    @Select("<script>SELECT s.id, s.id staff_id, s.cid, s.staff_basic_id, c.name company_name, b.real_name, b.id_card, b.job_name, s.org_id, wi.work_name, w.first_begin_time, w.begin_time current_work_begin_time, e.id ecr_id, e.change_time, e.state, e.change_type, e.operate_time, e.reason, e.operator, e.review_materials FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company c ON c.id = s.cid LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0 AND w2.work_property = 1) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id LEFT JOIN exist_change_review e ON e.id = (SELECT MAX(e2.id) FROM exist_change_review e2 WHERE e2.staff_info_id = s.id AND e2.is_valid = 1 <if test=\"param.changeType != null\">AND e2.change_type = #{param.changeType}</if>) WHERE s.is_valid = 1 <if test=\"param.cid != null\">AND s.cid = #{param.cid}</if> <if test=\"param.areaId != null\">AND EXISTS (SELECT 1 FROM ${dcschema}sys_area a WHERE a.id = c.area_id AND #{param.areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id))</if> <if test=\"param.staffName != null and param.staffName != ''\">AND b.real_name = #{param.staffName}</if> <if test=\"param.keyword != null and param.keyword != ''\">AND (b.real_name = #{param.keyword} OR b.id_card = #{param.keyword})</if> <if test=\"param.reviewState != null\">AND e.state = #{param.reviewState}</if> <if test=\"param.state != null\">AND e.state = #{param.state}</if> ORDER BY s.id</script>")
    List<StaffExistChangeVo> selectExistChangeReviewInfo(@Param("param") StaffExistChangeParam param);

    /**
     * Full review history of one staff member, most recent operate_time first, with id breaking
     * ties. There is no state filter, so settled and pending reviews both appear.
     */
    @Select("SELECT e.id, e.id ecr_id, e.staff_info_id staff_id, e.cid, e.change_type, e.change_time, e.state, e.operate_time, e.reason, e.operator, e.review_materials FROM exist_change_review e WHERE e.staff_info_id = #{staffId} AND e.is_valid = 1 ORDER BY e.operate_time DESC, e.id DESC")
    List<StaffExistChangeVo> selectStaffInfoExistChangeRecord(@Param("staffId") Long staffId);

    /**
     * Soft-deletes the reviews by clearing is_valid and stamping update_date; the rows stay, and
     * their history rows are removed by the separate delete below.
     */
    @Update("<script>UPDATE exist_change_review SET is_valid = 0, update_date = NOW() WHERE id IN <foreach collection=\"idList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void removeStaffInfoExistChange(@Param("idList") Set<Long> idList);

    /**
     * Physically deletes the history rows that point at the given reviews; the id set must be
     * non-empty.
     */
    @Delete("<script>DELETE FROM exist_change_review_record WHERE review_id IN <foreach collection=\"idList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void removeStaffInfoExistChangeRecord(@Param("idList") Set<Long> idList, @Param("userId") Long userId);

    /**
     * Settles either one valid review by id or, when id is null, every valid pending review of the
     * company. With id null and cid 7 holding three pending reviews, all three get the new state,
     * operator and updater, and 3 is returned. When id is set, that review changes whatever its
     * current state. If id and cid are both null nothing matches, because cid = NULL is never
     * true.
     */
    @Update("UPDATE exist_change_review SET state = #{state}, operator = #{operator}, operate_time = NOW(), update_by = #{updateBy}, update_date = NOW() WHERE is_valid = 1 AND (id = #{id} OR (#{id} IS NULL AND cid = #{cid} AND state = 0))")
    int fishExistChangeReview(ExistChangeReview existChangeReview);

    /**
     * Latest valid review created by the given user, by create_date then id; the result is null
     * when the user created none.
     */
    @Select("SELECT * FROM exist_change_review WHERE create_by = #{id} AND is_valid = 1 ORDER BY create_date DESC, id DESC LIMIT 1")
    ExistChangeReviewVo existChangeReview(@Param("id") Long createBy);

    /**
     * Compares the list with staff_basic_work.staff_id, so the values passed must be staff ids,
     * whatever the parameter is called. Every valid work row of those staff gets the new flag,
     * updater and update time.
     */
    @Update("<script>UPDATE staff_basic_work SET is_radiation = #{isRadiation}, update_by = #{userId}, update_date = NOW() WHERE is_valid = 1 AND staff_id IN <foreach collection=\"ecrIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void updateRadiationByEcrIds(@Param("ecrIdList") List<Long> ecrIdList, @Param("isRadiation") Integer isRadiation, @Param("userId") Long userId);
}
