package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;

import java.util.List;

/**
 * 人员管理功能点  人员员工信息
 *
 */
public interface IStaffBasicInfoService extends IBaseService<StaffBasicInfo> {

    /**
     * 根据IDcard查询员工基本信息
     *
     * @param idCard    idCard
     * @param companyId 用户选择单位
     * @param userId    用户
     * @return 业务数据
     */
    StaffBasicInfo getStaffBasicInfoByIdCard(String idCard, Long companyId, Long userId);

    /**
     * 根据IDcard查询员工基本信息
     *
     * @param idCard idCard
     * @return 业务数据
     */
    String getUserName(String idCard);

    /**
     * 根据IDcard查询员工基本信息
     *
     * @param idCard idCard
     * @return 业务数据
     */
    List<StaffBasicInfo> getStaffBasicInfosByCardId(String idCard);

    /**
     * 根据IDCardList查询员工基本信息
     *
     * @param cardId cardId
     * @return 业务数据
     */
    List<StaffBasicInfo> getStaffBasicInfosByCardIds(List<String> cardId);

    /**
     * 根据IDcard查询员工基本信息
     *
     * @param idCard    idCard
     * @param companyId 用户选择单位
     * @return 业务数据
     */
    List<StaffBasicInfo> getStaffBasicInfosByCardIdAndCid(String idCard, Long companyId);

    /**
     * 根据IDcard查询员工基本信息 删除功能
     * 一个身份证在一个公司只会一条
     *
     * @param idCard idCard
     * @return 业务数据
     */
    StaffBasicInfo getFirstStaffBasicInfoByIdCard(String idCard);

    /**
     * 获取所有的根据身份证
     *
     * @param idCard 身份证的id
     * @return 业务数据
     */
    List<StaffBasicInfo> getAllStaffBasicInfoByIdCard(String idCard);

    /**
     * 更新的方法
     *
     * @param editStaffBasicInfo 更新的信息
     * @param userid             用户id
     */
    void upDateStaffBasicInfoByIdForOverUpdate(StaffBasicInfo editStaffBasicInfo, Long userid);

    /**
     * 根据企业id和身份证号，来修改个人信息的名字  行程关联，则两条信息都是要修改同一条信息
     *
     * @param cid    公司id
     * @param idCard 身份证号
     * @param name   姓名
     */
    void updateStaffNameByIdCardAndCid(Long cid, String idCard, String name);

    /**
     * 根据企业ID获取全部员工
     *
     * @param cid
     * @return
     */
    List<StaffBasicInfo> getAllByCid(Long cid);

    /**
     * 获取所有的员工信息，不管企业
     *
     * @param idCard 身份证
     * @return 返回结果集
     */
    List<StaffBasicInfo> getAllBasicInfoByIdCard(String idCard);

    /**
     * 转换名称
     */
    void setStaffJobName();


    /**
     * 通过企业id和idCardList 获取导入的员工信息
     *
     * @param cid         企业id
     * @param idCardList  员工idCardList
     * @return 工作信息
     */
    List<StaffInfoExcelImportVo> getByCidAndIdCard(Long cid, List<String> idCardList);
}
