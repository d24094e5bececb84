/*
 * Reads and updates training attendance rows (train_attend), each tying a staff member to a
 * training plan with their department, post, score and exam status. Most list queries share
 * STAFF_TRAIN_FROM, which joins the plan, staff, department and post and applies the optional
 * filters of a QueryTrainParam. They differ only in their select list, grouping and order, so a
 * filter added there reaches the record list, the per-staff grouping and the staff count at once.
 * Attendances and plans are soft-deleted through is_valid, and the shared queries read only valid
 * attendances.
 */
package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainAttendCountModel;
import cn.belrilia.modules.health.model.HTrainingDetailModel;
import cn.belrilia.modules.health.model.HTrainingModel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Param;

/**
 * STAFF_TRAIN_FROM holds <choose>, <if> and <foreach> tags, so every statement built from it must
 * sit inside <script>. It also ends inside the WHERE clause, so callers may append only GROUP BY
 * and ORDER BY after it.
 */
public interface TrainAttendMapper extends HSEMapper<TrainAttend> {

    /** The attendances of the training record lists, joined to their training, staff, department and post. */
    String STAFF_TRAIN_FROM = "FROM train_attend a JOIN train_plan t ON t.id = a.train_id LEFT JOIN staff_info s ON s.id = a.staff_id LEFT JOIN company_organization o ON o.id = a.dept_id LEFT JOIN work_role_info w ON w.id = a.workrole_id WHERE a.is_valid = 1 <choose><when test=\"isValid != null\">AND t.is_valid = #{isValid}</when><otherwise>AND t.is_valid = 1</otherwise></choose> <if test=\"cid != null\">AND t.cid = #{cid}</if> <if test=\"cids != null and cids != ''\">AND FIND_IN_SET(t.cid, #{cids})</if> <if test=\"staffid != null\">AND a.staff_id = #{staffid}</if> <if test=\"staffIds != null and staffIds != ''\">AND FIND_IN_SET(a.staff_id, #{staffIds})</if> <if test=\"staffIdss != null and staffIdss.size() > 0\">AND a.staff_id IN <foreach collection=\"staffIdss\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"isFinish != null\">AND t.is_finish = #{isFinish}</if> <if test=\"name != null and name != ''\">AND t.name LIKE CONCAT('%', #{name}, '%')</if> <if test=\"no != null and no != ''\">AND t.no = #{no}</if> <if test=\"type != null\">AND FIND_IN_SET(#{type}, t.type)</if> <if test=\"workroleId != null\">AND a.workrole_id = #{workroleId}</if> <if test=\"staffName != null and staffName != ''\">AND s.staff_name LIKE CONCAT('%', #{staffName}, '%')</if> <if test=\"keyword != null and keyword != ''\">AND (t.name LIKE CONCAT('%', #{keyword}, '%') OR s.staff_name LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"deptIds != null and deptIds.size() > 0\">AND a.dept_id IN <foreach collection=\"deptIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"workRoleIds != null and workRoleIds.size() > 0\">AND a.workrole_id IN <foreach collection=\"workRoleIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginTime != null\">AND t.register_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND t.register_time &lt;= #{endTime}</if> <if test=\"year != null\">AND YEAR(t.register_time) = #{year}</if> <if test=\"month != null\">AND MONTH(t.register_time) = #{month}</if>";

    /**
     * Selects one row per attendance and renames columns to the StaffTrainInfo properties:
     * register_time becomes train_time, score becomes test_score, and the attendance's update_date
     * becomes completed_time. In the shared part, isValid defaults the plan to valid. cids and
     * staffIds are comma-separated strings matched with FIND_IN_SET, so cids "3,5" keeps plans of
     * companies 3 and 5. staffIdss, deptIds and workRoleIds are collections turned into IN lists
     * and skipped when empty. type must be one element of the plan's comma-separated type, and
     * year and month both test register_time.
     */
    String STAFF_TRAIN = "SELECT t.id tid, t.no, t.type, t.way, t.way_desc, t.register_time train_time, t.name, t.class_count, t.need_online_train, t.on_line, t.hs_type, a.staff_id, a.score test_score, a.workrole_id staff_work_role_id, w.work_name staff_workrole_name, a.dept_id staff_dept_id, o.organization_name staff_dept_name, s.staff_name, a.update_date completed_time " + STAFF_TRAIN_FROM;


    /**
     * 根据查询条件获取相应记录
     *
     * @param params
     */
    @Select("<script>" + STAFF_TRAIN + " ORDER BY t.register_time DESC, t.id DESC</script>")
    List<StaffTrainInfo> getStaffTrainInfo(QueryTrainParam params);


    /**
     * Lists the departments taking part in training tid, one row per dept_id, reading key tid and
     * optional key cid from the map. MIN fills the remaining TrainAttend fields from the group, so
     * train_id is always tid while id and cid are the smallest in the department. Attendances
     * without a department form a single row whose dept_name is null.
     */
    @Select("<script>SELECT a.dept_id, MIN(a.id) id, MIN(a.cid) cid, MIN(a.train_id) train_id, o.organization_name dept_name FROM train_attend a LEFT JOIN company_organization o ON o.id = a.dept_id WHERE a.is_valid = 1 AND a.train_id = #{tid} <if test=\"cid != null\">AND a.cid = #{cid}</if> GROUP BY a.dept_id, o.organization_name ORDER BY a.dept_id</script>")
    List<TrainAttend> getAttendTrainDept(Map<String, Object> params);

    /**
     * 获得职业健康培训记录
     *
     * @param params
     */
    @Select("<script>SELECT a.staff_id, MIN(t.register_time) start_date FROM train_attend a JOIN train_plan t ON t.id = a.train_id AND t.is_valid = 1 WHERE a.is_valid = 1 AND t.cid = #{cid} <if test=\"staffid != null\">AND a.staff_id = #{staffid}</if> <if test=\"staffIds != null and staffIds != ''\">AND FIND_IN_SET(a.staff_id, #{staffIds})</if> <if test=\"isFinish != null\">AND t.is_finish = #{isFinish}</if> GROUP BY a.staff_id ORDER BY a.staff_id</script>")
    List<HTrainingModel> getHTrainingModel(QueryTrainParam params);

    /**
     * 获得职业健康培训明细
     *
     * @param params
     */
    @Select("<script>SELECT t.id train_id, a.staff_id, t.name training_name, t.type training_type_name, t.organize_dept trainning_dept_name, t.cid, t.register_time train_time, a.online_test need_test, a.online_train need_train, a.is_train train_state, a.exam_status test_state FROM train_attend a JOIN train_plan t ON t.id = a.train_id AND t.is_valid = 1 WHERE a.is_valid = 1 AND t.cid = #{cid} <if test=\"staffid != null\">AND a.staff_id = #{staffid}</if> <if test=\"staffIds != null and staffIds != ''\">AND FIND_IN_SET(a.staff_id, #{staffIds})</if> <if test=\"isFinish != null\">AND t.is_finish = #{isFinish}</if> <if test=\"beginTime != null\">AND t.register_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND t.register_time &lt;= #{endTime}</if> ORDER BY t.register_time DESC, t.id DESC</script>")
    List<HTrainingDetailModel> getHTrainingDetailModel(QueryTrainParam params);

    /**
     * 更新考试分数
     *
     * @param staffId
     * @param trainId
     * @param score
     * @param examStatus
     */
    @Update("UPDATE train_attend SET score = #{score}, exam_status = #{examStatus}, update_date = NOW() WHERE staff_id = #{staffId} AND train_id = #{trainId} AND is_valid = 1")
    void updateScore(@Param("staffId") Long staffId, @Param("trainId") Long trainId, @Param("score") Integer score,
                     @Param("examStatus") Integer examStatus);

    /**
     * 获取培训记录列表信息 按照职工分组
     * @param params
     */
    @Select("<script>SELECT a.staff_id, s.staff_name, MIN(a.workrole_id) staff_work_role_id, MIN(a.dept_id) staff_dept_id, COUNT(DISTINCT t.id) train_count, MAX(t.register_time) completed_time " + STAFF_TRAIN_FROM + " GROUP BY a.staff_id, s.staff_name ORDER BY a.staff_id</script>")
    List<StaffTrainInfo> getTrainRecordListDataGroupByStaffId(QueryTrainParam params);

    /**
     * 获取培训记录列表信息
     * @param params
     */
    @Select("<script>" + STAFF_TRAIN + " ORDER BY t.register_time DESC, t.id DESC</script>")
    List<StaffTrainInfo> getTrainRecordListData(QueryTrainParam params);

    /**
     * 获取培训记录的员工数量
     * @param params
     */
    @Select("<script>SELECT COUNT(DISTINCT a.staff_id) " + STAFF_TRAIN_FROM + "</script>")
    Integer getTrainStaffNum(QueryTrainParam params);

    /**
     * 根据部门查询培训考核信息
     * @param trainId
     * @param isTrain
     */
    @Select("<script>SELECT MIN(a.cid) cid, a.train_id, o.organization_name dept_name, COUNT(*) staff_nums, GROUP_CONCAT(s.staff_name) staff_names FROM train_attend a LEFT JOIN company_organization o ON o.id = a.dept_id LEFT JOIN staff_info s ON s.id = a.staff_id WHERE a.is_valid = 1 AND a.train_id = #{trainId} <if test=\"isTrain != null\">AND IFNULL(a.is_train, 0) = #{isTrain}</if> GROUP BY a.train_id, a.dept_id, o.organization_name ORDER BY a.dept_id</script>")
    List<TrainAttendCountModel> getTrainAttendListByDept(@Param("trainId") Long trainId, @Param("isTrain") Boolean isTrain);

    /**
     * Returns the valid attendances of one training whose is_train is 0 or null, since IFNULL
     * counts a missing value as not yet trained. Each row carries the staff name and the
     * department name, and either is null when its joined row is absent.
     */
    @Select("SELECT a.*, s.staff_name, o.organization_name dept_name FROM train_attend a LEFT JOIN staff_info s ON s.id = a.staff_id LEFT JOIN company_organization o ON o.id = a.dept_id WHERE a.is_valid = 1 AND a.train_id = #{trainId} AND IFNULL(a.is_train, 0) = 0 ORDER BY a.id")
    List<TrainAttend> getUnTrainAttendInfo(@Param("trainId") Long trainId);
}
