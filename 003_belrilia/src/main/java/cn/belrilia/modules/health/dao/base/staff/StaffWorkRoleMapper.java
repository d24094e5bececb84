/*
 * MyBatis mapper over staff_work_role, which links a staff member to a work role in a company and
 * records begin, leave and first-begin times, a status and a work_property. All annotated reads
 * require is_valid = 1, and most also drop rows whose is_history is 1, treating NULL as 0, while
 * selectByStaffIdWithOutCurrent also admits history rows. The two staffIds period queries treat a
 * row as overlapping a window when it began by the window end and left on or after the window
 * start, a NULL time counting as open, so a row begun mid-window with no leave time matches.
 * getStaffFirstBeginTime returns id plus a computed first_begin_time, the shape setFirstBeginTime
 * writes back.
 */
package cn.belrilia.modules.health.dao.base.staff;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.ImproveStaffModel;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 员工-岗位对应关系
 */
public interface StaffWorkRoleMapper extends HSEMapper<StaffWorkRole> {

    /**
     * 根据员工IDs， 在职时间， 离职时间，查询符合职业环境检查条件的员工岗位关系
     *
     * @param staffIds       员工编号
     * @param beginWorkTime  入职时间
     * @param endWorkTime    离职时间
     * @param cid            单位id
     * @return               职业环境检查条件的员工岗位关系list
     */
    @Select("<script>SELECT w.* FROM staff_work_role w WHERE w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND FIND_IN_SET(w.staff_id, #{staffIds}) <if test=\"cid != null\">AND w.cid = #{cid} </if><if test=\"endWorkTime != null\">AND (w.begin_time IS NULL OR w.begin_time &lt;= #{endWorkTime}) </if><if test=\"beginWorkTime != null\">AND (w.leave_time IS NULL OR w.leave_time &gt;= #{beginWorkTime}) </if>ORDER BY w.staff_id, w.begin_time</script>")
    List<StaffWorkRole> getStaffWorkRoleByStaffIdsAndStartDateAndEndDateAndCid(@Param("staffIds") String staffIds,
                                                                               @Param("beginWorkTime") Date beginWorkTime,
                                                                               @Param("endWorkTime") Date endWorkTime,
                                                                               @Param("cid") Long cid);

    /**
     * 根据员工IDs， 在职时间， 离职时间，查询符合健康检查条件的员工岗位关系
     *
     * @param staffIds       员工编号
     * @param beginWorkTime  入职时间
     * @param endWorkTime    离职时间
     * @param cid            单位id
     * @return               健康检查条件的员工岗位关系list
     */
    @Select("<script>SELECT w.* FROM staff_work_role w WHERE w.is_valid = 1 AND FIND_IN_SET(w.staff_id, #{staffIds}) <if test=\"cid != null\">AND w.cid = #{cid} </if><if test=\"endWorkTime != null\">AND (w.begin_time IS NULL OR w.begin_time &lt;= #{endWorkTime}) </if><if test=\"beginWorkTime != null\">AND (w.leave_time IS NULL OR w.leave_time &gt;= #{beginWorkTime}) </if>ORDER BY w.staff_id, w.begin_time</script>")
    List<StaffWorkRole> getStaffWorkRoleByStaffIdsAndStartDateAndEndDateAndCidHis(@Param("staffIds") String staffIds,
                                                                                  @Param("beginWorkTime") Date beginWorkTime,
                                                                                  @Param("endWorkTime") Date endWorkTime,
                                                                                  @Param("cid") Long cid);

    /**
     *
     * @Description: 根据岗位id查询当前在岗工人数量
     * @param workIds 岗位id
     * @param cid     单位id
     * @return        当前在岗工人数量
     */
    @Select("<script>SELECT COUNT(DISTINCT w.staff_id) FROM staff_work_role w JOIN staff_info s ON s.id = w.staff_id AND s.is_valid = 1 WHERE w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.status = 1 <if test=\"cid != null\">AND w.cid = #{cid}</if> AND w.work_role_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    Integer getCurrentOnWorkStaffCountByWordIds(@Param("workIds") List<Long> workIds,@Param("cid") Long cid);

    /**
     *
     * @Description: 根据岗位 id 及员工id 查询此岗位下该员工最后一次离开岗位的时间
     * @param staffId       员工id
     * @param workRoleId    岗位id
     * @return 员工最后一次离开岗位的时间
     */
    @Select("SELECT MAX(leave_time) FROM staff_work_role WHERE staff_id = #{staffId} AND work_role_id = #{workRoleId} AND is_valid = 1")
    Date getMaxHistoryLeaveTimeByWorkIdAndStaffId(@Param("staffId") Long staffId,@Param("workRoleId") Long workRoleId);

    /**
     * 根据员工ids查询员工岗位信息
     *
     * @param staffIds 员工ids
     * @return
     */
    @Select("<script>SELECT DISTINCT w.work_role_id FROM staff_work_role w WHERE w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_role_id IS NOT NULL AND w.staff_id IN <foreach collection=\"staffIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<Long> getWorkIdsByStaffIds(@Param("staffIds") List<Long> staffIds);


    /**
     *
     * @Description: 查询员工某段时间做过的岗位
     * @param beginTime    开始时间
     * @param endTime      结束时间
     * @return 该时间段内员工做过的岗位
     */
    @Select("<script>SELECT w.* FROM staff_work_role w WHERE w.staff_id = #{staffId} AND w.is_valid = 1 AND w.work_role_id IS NOT NULL <if test=\"beginTime != null\">AND (w.begin_time IS NULL OR w.begin_time &lt;= #{beginTime}) AND (w.leave_time IS NULL OR w.leave_time &gt;= #{beginTime})</if> <if test=\"endTime != null\">AND (w.begin_time IS NULL OR w.begin_time &lt;= #{endTime})</if> ORDER BY w.begin_time DESC, w.id DESC</script>")
    List<StaffWorkRole> getStaffWorkRoleHistoryByStaffIdAndTime(@Param("staffId") Long staffId,
                                                                @Param("beginTime") Date beginTime,
                                                                @Param("endTime") Date endTime);

    /**
     * 根据员工id和企业id查询在该企业工作的岗位s
     *
     * @param staffId 员工id
     * @param cid     企业id
     * @return 在该企业工作的岗位s
     */
    List<StaffWorkRole> selectByStaffId(@Param("staffId") Long staffId, @Param("cid") Long cid);

    /**
     * 根据员工id和企业id查询在该企业曾经工作过的岗位s
     *
     * @param staffId 员工id
     * @param cid     企业id
     * @return 在该企业曾经工作过的岗位s
     */
    @Select("<script>SELECT w.* FROM staff_work_role w WHERE w.staff_id = #{staffId} AND w.is_valid = 1 AND (w.is_history = 1 OR w.work_property = 3) <if test=\"cid != null\">AND w.cid = #{cid}</if> ORDER BY w.begin_time DESC, w.id DESC</script>")
    List<StaffWorkRole> selectByStaffIdWithOutCurrent(@Param("staffId") Long staffId, @Param("cid") Long cid);

    /**
     * 查询该企业下正在做这个岗位的所有人
     *
     * @param workId 岗位id
     * @param cid    企业id
     * @return 正在做这个岗位的所有人
     */
    @Select("<script>SELECT w.* FROM staff_work_role w JOIN staff_info s ON s.id = w.staff_id AND s.is_valid = 1 WHERE w.work_role_id = #{workId} AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_property IN (1, 2) AND w.status IN (1, 3) <if test=\"cid != null\">AND w.cid = #{cid} </if> ORDER BY w.id</script>")
    List<StaffWorkRole> selectByWorkId(@Param("workId") Long workId, @Param("cid") Long cid);

    /**
     * 获得本岗位女性工人数
     * @param workId
     * @param cid
     * @return
     */
    @Select("<script>SELECT w.* FROM staff_work_role w JOIN staff_info s ON s.id = w.staff_id AND s.is_valid = 1 WHERE w.work_role_id = #{workId} AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_property IN (1, 2) AND w.status IN (1, 3) <if test=\"cid != null\">AND w.cid = #{cid} </if> AND EXISTS (SELECT 1 FROM staff_basic_info b WHERE b.id = s.staff_basic_id AND b.gender = 2) ORDER BY w.id</script>")
    List<StaffWorkRole> getFemaleWorkerNumByWorkId(@Param("workId") Long workId, @Param("cid") Long cid);

    /**
     * 获得该岗位自有员工或者第三方工人数
     * @param workId
     * @param cid
     * @param isThird
     * @return
     */
    @Select("<script>SELECT w.* FROM staff_work_role w JOIN staff_info s ON s.id = w.staff_id AND s.is_valid = 1 WHERE w.work_role_id = #{workId} AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_property IN (1, 2) AND w.status IN (1, 3) <if test=\"cid != null\">AND w.cid = #{cid} </if> <if test=\"isThird != null\">AND IFNULL(s.is_third_party, 0) = #{isThird}</if> ORDER BY w.id</script>")
    List<StaffWorkRole> getSelfComOrThirdWorkerNumByWorkId(@Param("workId") Long workId,@Param("cid") Long cid,@Param("isThird") Boolean isThird);

    /**
     * @Description: 根据员工id查询所有部门current字段为1（企业员工表定义为 当前所在岗位），查询员工所在部门信息
     * @param staffId 员工id
     * @return        员工所在部门信息
     */

    @Select("SELECT DISTINCT o.* FROM staff_work_role w JOIN company_organization o ON o.id = w.org_id WHERE w.staff_id = #{staffId} AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 ORDER BY o.id")
    List<CompanyOrganization> selectStaffOrgByStaffId(@Param("staffId")Long staffId);

    /**
     * @Description: 获取已脱产员工id列表
     * @param cid          单位id
     * @return             离岗员工id
     */
    @Select("SELECT DISTINCT w.staff_id FROM staff_work_role w JOIN staff_info s ON s.id = w.staff_id AND s.is_valid = 1 WHERE w.cid = #{cid} AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_property = 1 AND w.status = 2")
    List<Long> getOutWorkStaffIdList(@Param("cid") Long cid);


    /**
     * Lists a company's valid, non-history rows with work_property 1 and status 1 or 3 for one
     * department. Each row carries a display name that prefers staff_info.staff_name and falls
     * back to the basic-info real_name, the begin date formatted as yyyy-MM-dd, and the role name,
     * which is NULL when no role row joins because that join is a LEFT JOIN. An orgId of 0 selects
     * rows with no usable department: org_id NULL or 0, or an org_id with no valid organization. A
     * non-empty staffName must equal one of the two names exactly. A sortBy of 1 orders by newest
     * begin_time first, and any other value, null included, orders by id.
     */
    @Select("<script>SELECT w.id, w.cid, w.staff_id, w.org_id, w.work_role_id, w.status, w.work_property, w.begin_time, w.first_begin_time, w.leave_time, w.is_third_party, w.work_no, IFNULL(s.staff_name, b.real_name) staff_name, DATE_FORMAT(w.begin_time, '%Y-%m-%d') current_job_begin_time, wi.work_name current_work_name FROM staff_work_role w JOIN staff_info s ON s.id = w.staff_id AND s.is_valid = 1 JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN work_role_info wi ON wi.id = w.work_role_id WHERE w.cid = #{cid} AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_property = 1 AND w.status IN (1, 3) <choose><when test=\"orgId == 0\">AND (w.org_id IS NULL OR w.org_id = 0 OR NOT EXISTS (SELECT 1 FROM company_organization o WHERE o.id = w.org_id AND o.is_valid = 1))</when><otherwise>AND w.org_id = #{orgId}</otherwise></choose> <if test=\"staffName != null and staffName != ''\">AND (s.staff_name = #{staffName} OR b.real_name = #{staffName})</if> ORDER BY <choose><when test=\"sortBy != null and sortBy == 1\">w.begin_time DESC, w.id</when><otherwise>w.id</otherwise></choose></script>")
    List<StaffWorkRole> getChooseStaff(@Param("orgId") Long orgId,
                                       @Param("cid") Long cid,
                                       @Param("trainId") Long trainId,
                                       @Param("staffName") String staffName,
                                       @Param("sortBy") Byte sortBy);

    /**
     * status is always overwritten, and a null status is written as NULL. leave_time and
     * begin_time change only when the item carries a non-null value, because IFNULL falls back to
     * the stored column. update_date takes the database clock. For example, an item with status 2,
     * a leaveTime and a null beginTime updates status and leave_time and leaves begin_time as
     * stored. The result is the affected row count, 0 when no row has item.id.
     */
    @Update("UPDATE staff_work_role SET status = #{item.status}, leave_time = IFNULL(#{item.leaveTime}, leave_time), begin_time = IFNULL(#{item.beginTime}, begin_time), update_date = NOW() WHERE id = #{item.id}")
    int updateWorkStatus(@Param("item") StaffWorkRole item);

    /**
     * The target row is the one whose id equals item.swrId. begin_time, first_begin_time and
     * leave_time change only where the model's value is non-null, so this statement cannot clear
     * any of them to NULL. update_date takes item.updateDate when it is given, otherwise the
     * database's NOW(). The affected row count is returned, so 0 means swrId matched nothing.
     */
    @Update("UPDATE staff_work_role SET begin_time = IFNULL(#{item.beginTime}, begin_time), first_begin_time = IFNULL(#{item.firstBeginTime}, first_begin_time), leave_time = IFNULL(#{item.leaveTime}, leave_time), update_date = IFNULL(#{item.updateDate}, NOW()) WHERE id = #{item.swrId}")
    int updateWorkTime(@Param("item") ImproveStaffModel item);


    /**
     * @Description: 工人离岗
     * @param id                  id
     * @param userId              用户，操作人id
     * @param date                日期
     */
    @Update("UPDATE staff_work_role SET status = 10, update_by = #{userId}, update_date = #{date} WHERE id = #{id}")
    void setWorkStatus(@Param("id") Long id, @Param("userId") Long userId, @Param("date") Date date);

    /**
     *
     * @Description: 获得所有企业id
     * @return 企业id
     */
    @Select("SELECT DISTINCT cid FROM staff_work_role WHERE is_valid = 1 AND cid IS NOT NULL ORDER BY cid")
    List<Long> getAllCidList();

    /**
     *
     * @Description: 获取各企业的最新首次暴露日期
     * @param cids 企业id
     * @return 各企业的最新首次暴露日期
     */
    @Select("<script>SELECT w.id, w.staff_id, w.cid, (SELECT MIN(h.begin_time) FROM staff_work_role h WHERE h.staff_id = w.staff_id AND h.is_valid = 1 AND h.begin_time IS NOT NULL) first_begin_time FROM staff_work_role w WHERE w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.first_begin_time IS NULL AND w.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> HAVING first_begin_time IS NOT NULL</script>")
    List<StaffWorkRole> getStaffFirstBeginTime(@Param("cids") List<Long> cids);

    /**
     * @Description: 批量更新首次暴露日期
     * @param staffWorkRoleList 员工-岗位对应关系实体集合
     */
    @Update("<script>UPDATE staff_work_role SET first_begin_time = CASE id <foreach collection=\"staffWorkRoleList\" item=\"w\">WHEN #{w.id} THEN #{w.firstBeginTime} </foreach>END WHERE id IN <foreach collection=\"staffWorkRoleList\" item=\"w\" open=\"(\" separator=\",\" close=\")\">#{w.id}</foreach></script>")
    void setFirstBeginTime(@Param("staffWorkRoleList") List<StaffWorkRole> staffWorkRoleList);

    /**
     * @Description: 判断工人是否在岗
     * @param cid 企业id
     * @param idCard 身份证
     * @return 在岗状态
     */
    @Select("SELECT w.status FROM staff_work_role w JOIN staff_info s ON s.id = w.staff_id AND s.is_valid = 1 JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.cid = #{cid} AND b.id_card = #{idCard} AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.work_property = 1 ORDER BY w.id DESC LIMIT 1")
    Byte getWorkStatus(@Param("cid") Long cid, @Param("idCard") String idCard);

    /**
     * @Description: 根据员工id列表查询员工岗位信息
     * @param staffIdList 员工id列表
     * @return 员工岗位信息
     */
    @Select("<script>SELECT w.* FROM staff_work_role w WHERE w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.staff_id IN <foreach collection=\"staffIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY w.staff_id, w.work_property, w.id</script>")
    List<StaffWorkRole> selectStaffWorkRoleList(@Param("staffIdList") List<Long> staffIdList);
    
    /**
     * 更新员工岗位对应关系表状态
     *
     * @param item 员工-岗位对应关系实体
     * @return int
     */
    @Update("UPDATE staff_work_role SET status = #{item.status}, leave_time = #{item.leaveTime}, update_by = #{item.updateBy}, update_date = IFNULL(#{item.updateDate}, NOW()) WHERE id = #{item.id}")
    int updateStaffWorkRoleStatus(@Param("item") StaffWorkRole item);
}
