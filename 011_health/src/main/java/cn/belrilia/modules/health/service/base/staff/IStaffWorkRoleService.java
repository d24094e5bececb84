/*
 * Declares the work-role service on top of IBaseService<StaffWorkRole>. Lookups by staff id come
 * as plain lists and as PageInfo pages that take a JqGridParam, while others filter by cid, work
 * id, a date range or a staff-id String. Single writes take the company id and the operator id
 * separately, and batch updates take lists of StaffWorkRole or ImproveStaffModel.
 */
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;
import cn.belrilia.modules.health.entity.base.staff.vo.ImproveStaffModel;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface IStaffWorkRoleService extends IBaseService<StaffWorkRole> {

    StaffWorkRole getCurrentStaffWorkRoleByStaffId(Long id);

    List<StaffWorkRole> getLocalStaffWorkRolesByStaffId(Long id);

    List<StaffWorkRole> getLocalStaffWorkRolesByStaffIdOrderByBeginTime(Long staffId);

    List<StaffWorkRole> getOutsideStaffWorkRolesByStaffId(Long id);

    StaffWorkRole getStaffWorkRoleById(Long id);

    List<StaffWorkRole> getPluralityStaffWorkRolesByStaffId(Long staffId);

    List<StaffWorkRole> getAllPluralityStaffWorkRolesByStaffId(Long staffId);

    PageInfo<StaffWorkRole> getLocalStaffWorkRolesDataByStaffId(JqGridParam param, Long staffId);

    PageInfo<StaffWorkRole> getOutsideStaffWorkRolesDataByStaffId(JqGridParam param, Long staffId);

    List<StaffWorkRole> getStaffWorkRoleByCidAndWorkIdAndNoHistory(Long cid, Long id);
    List<StaffWorkRole> geCurrenttStaffWorkRoleByCidAndWorkIdAndNoHistory(Long cid, Long id);
    Boolean getIsFirstEditWorkBy(Long staffId, Long cid, Long id);

    /**
     * Staff ids arrive as one String, not a List, together with a date range and cid.
     */
    List<StaffWorkRole> getStaffWorkRoleByStaffIdsAndStartDateAndEndDateAndCid(String staffIds, Date startDate, Date endDate, Long cid);

    /**
     * @param operator 登记人
     */
    StaffWorkRole addStaffWorkRoleSubmit(StaffWorkRole staffWorkRole, Long cid, Long operator);

    /**
     * @param staffWorkRole
     *      需要更新的员工信息
     * @param operatorId
     *      登记人员信息
     */
    void editStaffWorkRoleSubmit(StaffWorkRole staffWorkRole, Long cid, Long operatorId);

    StaffWorkRole getCurrentStaffWorkRoleIncludeNoIsValidByStaffId(Long staffId);

    Integer getCurrentOnWorkStaffCountByWordIds(List<Long> ids, Long cid);

    List<StaffWorkRole> getLocalStaffWorkRolesDataByStaffId(Long staffId);

    void deleteStaffWorkRoleByStaffWorkRoleId(Long id, Long cid, Long operatorId);

    StaffWorkRole getCurrentStaffWorkRoleHistoryCompanyIncludeNoIsValidByStaffId(Long staffId);

    StaffWorkRole getCurrentStaffWorkRoleHistory(Long operatorId, Long cid);

    StaffWorkRole getStaffWorkRoleHistoryByStaffIdAndTime(Long id, Date endTime, Date beginTime);

    List<Long> getWorkIdsByStaffIds(List<Long> ids);

    /**
     * Status is an Integer and the operator a String here, while single add and edit take a Long
     * operator id.
     */
    void batchStaffWorkSubmit(Integer status, BatchStafffWorkVo batchVo, String operator);

    PageInfo<StaffWorkRole> getStaffWorkRolesDataByStaffId(JqGridParam param, Long id);

    Boolean isHaveCurrentRoleInHistory(Long staffId);

    Integer getWorkerNumByWorkId(Long cid, Long id);

    /**
     * Filters by cid, an id, a harm id, a pinyin String and a Byte.
     */
    List<StaffWorkRole> getChooseStaff(Long cid, Long id, Long harm, String pinyin, Byte id1);

    Integer getFemaleWorkerNumByWorkId(Long cid, Long id);

    /**
     * isThirdParty is a Boolean object, so callers can pass null.
     */
    Integer getSelfComOrThirdWorkerNumByWorkId(Long cid, Long workId, Boolean isThirdParty);

    List<CompanyOrganization> getStaffOrgByStaffId(Long staffId);

    List<Long> getOutWorkStaffIdList(Long cid);

    void updateCurrentStaffWorkRoleNotWorkedByStaffId(Long staffId);

    List<Long> getNeedSetStatusCids();

    /**
     * Batch updates; these two return a primitive int, while updateStaffWorkRoleStatus returns an
     * Integer.
     */
    int updateBatchWorkStatus(List<StaffWorkRole> list);
    int updateBatchWorkTime(List<ImproveStaffModel> list);

    List<StaffWorkRole> getStaffWorkRoleListBatch(List<Long> list);

    void setFirstBeginTime();

    Byte getWorkStatus(Long staffId, String workNo);

    Integer updateStaffWorkRoleStatus(List<StaffWorkRole> list);
}
