package cn.belrilia.modules.health.thirdOrganization.service.org;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgLogout;

import java.util.List;

/**
 * <b>功能：服务类IThirdOrgLogoutService<br>
 * </b>
 */
public interface IThirdOrgLogoutService extends IBaseService<ThirdOrgLogout> {
    /**
     * 录入注销信息
     *
     * @param orgId  机构id
     * @param logoutType 注销类型  GB_T_30122_LOGOUT_TYPE_D(注销类型)—公共—第三方体检机构卫生管理—监管端
     * @param sendSms
     * @param receiverId
     */
    void logout(Long orgId, Long logoutType, Boolean sendSms, Long receiverId);

    /**
     * 填写注销集团及分支
     * @param orgId
     * @param logoutType
     * @param sendSms
     * @param receiverId
     */
    void blocLogout(Long orgId, Long logoutType, Boolean sendSms, Long receiverId);

    /**
     * @param orgId
     * @return
     */
    List<ThirdOrgLogout> getAllLogout(Long orgId);

    /**
     * 获取注销集团的信息
     * @param id
     * @return
     */
    List<ThirdOrgLogout> getBlocAllLogout(Long id);

    /**
     * Returns a single record, while getAllLogout takes the same orgId and returns a list. Which
     * record is chosen is left to the implementation.
     */
    ThirdOrgLogout getLogout(Long orgId);
}
