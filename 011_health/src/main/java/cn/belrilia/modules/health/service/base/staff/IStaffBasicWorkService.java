package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * getStaffBasicWorkDetailByOrgId is overloaded: without page arguments it returns a List, and with
 * pageNum and pageSize it returns a PageInfo.
 */
public interface IStaffBasicWorkService extends IBaseService<StaffBasicWork> {
    StaffBasicWork getStaffBasicWorkByStaffId(Long staffId);

    /**
     * getStaffBasicWorkIncludeDelStatusByStaffId, getStaffBasicWorkIncludeDeleteByStaffId and
     * getStaffBasicWorkIncludeNoIsValidByStaffId share the same Long parameter and StaffBasicWork
     * return type, so only the method name tells them apart.
     */
    StaffBasicWork getStaffBasicWorkIncludeDelStatusByStaffId(Long staffId);

    /**
     * 根据用户署名id 获取所有员工
     *
     * @param organizationId
     * @return
     */
    List<StaffBasicWork> getStaffBasicWorksByOrgId(Long organizationId);

    /**
     * 根据用户署名id 获取所有员工
     *
     * @param organizationId
     * @return
     */
    List<StaffBasicWork> getStaffBasicWorkDetailByOrgId(Long organizationId);

    /**
     * 根据用户署名id 获取所有员工
     *
     * @param organizationId
     * @return
     */
    PageInfo<StaffBasicWork> getStaffBasicWorkDetailByOrgId(Long organizationId, Integer pageNum, Integer pageSize);

    /**
     * @param basicWorkTempEdit
     */
    void editStaffBasicWorkSubmit(StaffBasicWork basicWorkTempEdit, Long companyId, Long currentUser);

    /**
     * 查看同名员工
     *
     * @param companyId
     * @param realName
     * @return
     */
    List<StaffBasicWork> getStaffBasicWorksByRealName(Long companyId, String realName);

    /**
     * 根据关键指进行查询员工
     *
     * @param organizationId
     * @param companyId
     * @param searchKey
     * @return
     */
    List<StaffBasicWork> getStaffBasicWorksByOrgIdAndSearchKey(Long organizationId, Long companyId, String searchKey);

    /**
     * 外部调用时候获取到用户的所有数据，无论被审核与否
     *
     * @param staffId
     * @return
     */
    StaffBasicWork getStaffBasicWorkIncludeNoIsValidByStaffId(Long staffId);

    /**
     * 校验冲突
     *
     * @param basicWorkTemp
     * @param currentUser
     * @param id
     */
    void editNewStaffBasicWorkSubmit(StaffBasicWork basicWorkTemp, Long currentUser, Long id);

    /**
     * 校验冲突
     *
     * @param editStaffBasicWork
     * @param userId
     */
    void upDateStaffBasicWorkByIdForOverUpdate(StaffBasicWork editStaffBasicWork, Long userId);

    StaffBasicWork getStaffBasicWorkIncludeDeleteByStaffId(Long id);

    /**
     * Same arguments as getStaffBasicWorkByWorkNo, but this one returns a StaffBasicVo instead of
     * the entity.
     */
    StaffBasicVo getByWorkNo(String workNo, Long companyId);

    StaffBasicWork getStaffBasicWorkByWorkNo(String workNo, Long companyId);

    /**
     * Returns a boxed Integer, so unboxing it directly assumes a non-null result.
     */
    Integer getSaffCountByOrgId(Long currentOrgId);

    /**
     * 根据企业的部门ID 获取该部门下的所有员工信息
     *
     * @param fristCatalog
     * @param searchKey
     * @param currentCompanyId
     * @param po
     * @return
     */
    List<StaffInfo> getStaffInfosByOrgIdAndSearch(Long fristCatalog, String searchKey, Long currentCompanyId,
                                                  List<Long> po);


    /**
     * 根据企业的部门ID 获取该部门下的所有员工信息
     *
     * @param fristCatalog
     * @param searchKey
     * @param currentCompanyId
     * @param po
     * @return
     */
    List<StaffInfo> getStaffInfosByOrgIdAndSearch2(Long fristCatalog, String searchKey, Long currentCompanyId,
                                                   List<Long> po);

    /**
     *
     *  获取企业下所有人员信息
     *
     * @param companyId
     */
    List<StaffBasicWork> getAllByCid(Long companyId);

    /**
     *  根据用户id获取员工信息进行更改(不加日志)
     *
     * @param staffBasicWork
     * @param staffId
     * @param createId
     * @param companyId
     */
    void updateByStaffId(StaffBasicWork staffBasicWork, Long staffId, Long createId, Long companyId);
}
