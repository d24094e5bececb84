package cn.belrilia.modules.health.dao.base.staff;

import org.apache.ibatis.annotations.Select;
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
    Integer getCurrentOnWorkStaffCountByWordIds(@Param("workIds") List<Long> workIds,@Param("cid") Long cid);

    /**
     *
     * @Description: 根据岗位 id 及员工id 查询此岗位下该员工最后一次离开岗位的时间
     * @param staffId       员工id
     * @param workRoleId    岗位id
     * @return 员工最后一次离开岗位的时间
     */
    Date getMaxHistoryLeaveTimeByWorkIdAndStaffId(@Param("staffId") Long staffId,@Param("workRoleId") Long workRoleId);

    /**
     * 根据员工ids查询员工岗位信息
     *
     * @param staffIds 员工ids
     * @return
     */
    List<Long> getWorkIdsByStaffIds(@Param("staffIds") List<Long> staffIds);


    /**
     *
     * @Description: 查询员工某段时间做过的岗位
     * @param beginTime    开始时间
     * @param endTime      结束时间
     * @return 该时间段内员工做过的岗位
     */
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
    List<StaffWorkRole> selectByStaffIdWithOutCurrent(@Param("staffId") Long staffId, @Param("cid") Long cid);

    /**
     * 查询该企业下正在做这个岗位的所有人
     *
     * @param workId 岗位id
     * @param cid    企业id
     * @return 正在做这个岗位的所有人
     */
    List<StaffWorkRole> selectByWorkId(@Param("workId") Long workId, @Param("cid") Long cid);

    /**
     * 获得本岗位女性工人数
     * @param workId
     * @param cid
     * @return
     */
    List<StaffWorkRole> getFemaleWorkerNumByWorkId(@Param("workId") Long workId, @Param("cid") Long cid);

    /**
     * 获得该岗位自有员工或者第三方工人数
     * @param workId
     * @param cid
     * @param isThird
     * @return
     */
    List<StaffWorkRole> getSelfComOrThirdWorkerNumByWorkId(@Param("workId") Long workId,@Param("cid") Long cid,@Param("isThird") Boolean isThird);

    /**
     * @Description: 根据员工id查询所有部门current字段为1（企业员工表定义为 当前所在岗位），查询员工所在部门信息
     * @param staffId 员工id
     * @return        员工所在部门信息
     */

    List<CompanyOrganization> selectStaffOrgByStaffId(@Param("staffId")Long staffId);

    /**
     * @Description: 获取已脱产员工id列表
     * @param cid          单位id
     * @return             离岗员工id
     */
    List<Long> getOutWorkStaffIdList(@Param("cid") Long cid);


    List<StaffWorkRole> getChooseStaff(@Param("orgId") Long orgId,
                                       @Param("cid") Long cid,
                                       @Param("trainId") Long trainId,
                                       @Param("staffName") String staffName,
                                       @Param("sortBy") Byte sortBy);

    /**
     * The entity is wrapped as "item", so the statement reads its fields as item.x rather than
     * bare property names. The int result is the count of rows changed, and 0 means nothing
     * matched.
     */
    int updateWorkStatus(@Param("item") StaffWorkRole item);

    /**
     * Takes an ImproveStaffModel rather than a StaffWorkRole, so the statement reads item.x from
     * that model's properties. Changing either type's fields can break this update silently.
     * Returns the number of rows changed.
     */
    int updateWorkTime(@Param("item") ImproveStaffModel item);


    /**
     * @Description: 工人离岗
     * @param id                  id
     * @param userId              用户，操作人id
     * @param date                日期
     */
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
    List<StaffWorkRole> getStaffFirstBeginTime(@Param("cids") List<Long> cids);

    /**
     * @Description: 批量更新首次暴露日期
     * @param staffWorkRoleList 员工-岗位对应关系实体集合
     */
    void setFirstBeginTime(@Param("staffWorkRoleList") List<StaffWorkRole> staffWorkRoleList);

    /**
     * @Description: 判断工人是否在岗
     * @param cid 企业id
     * @param idCard 身份证
     * @return 在岗状态
     */
    Byte getWorkStatus(@Param("cid") Long cid, @Param("idCard") String idCard);

    /**
     * @Description: 根据员工id列表查询员工岗位信息
     * @param staffIdList 员工id列表
     * @return 员工岗位信息
     */
    List<StaffWorkRole> selectStaffWorkRoleList(@Param("staffIdList") List<Long> staffIdList);
    
    /**
     * 更新员工岗位对应关系表状态
     *
     * @param item 员工-岗位对应关系实体
     * @return int
     */
    int updateStaffWorkRoleStatus(@Param("item") StaffWorkRole item);
}
