package cn.belrilia.modules.health.mobile.service.staff;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.mobile.vo.staff.AppStafInfo;
import cn.belrilia.modules.health.mobile.vo.staff.AppUser;

import java.util.List;

/**
 * <p>
 * 移动端APP签到信息 服务类
 * </p>
 *
 */
public interface IAppStaffInfoService {
    /**
     * 根据企业ID和员工姓名获取员工信息和签到信息
     * @param companyId companyId
     * @param staffName staffName 
     * @return 员工信息返回
     */
    AppUser getAppStaffInfoByCid(Long companyId, String staffName);
    
    /**
     * 根据员工ID更新头像
     * @param staffId staffId
     * @param fileId fileId
     * @return flag
     */
    Integer updateStaffHeaderPictureByStaffId(Long staffId, Long fileId);
    
    /**
     * 根据企业ID获取部门信息
     * @param companyId companyId
     * @return 部门列表
     */
    List<CompanyOrganization> getCompanyOrganizationListByCid(Long companyId);
    
    /**
     * 根据企业ID和部门ID获取员工信息
     * @param orgId orgId
     * @param companyId companyId
     * @return 员工详细信息列表
     */
    List<AppStafInfo> getStaffInfoDetailByOrgId(Long orgId, Long companyId, String fyType);
    
    /**
     * 根据用户ID获取cardNo
     * @param userId userId
     * @return 身份证
     */
    String getCardNoByUserId(Long userId);
    
    /**
     * 根据身份证和企业ID获取staffId
     * @param companyId  companyId
     * @param cardNo  cardNo
     * @return  staffId
     */
    Long getStaffId(Long companyId, String cardNo);
}
