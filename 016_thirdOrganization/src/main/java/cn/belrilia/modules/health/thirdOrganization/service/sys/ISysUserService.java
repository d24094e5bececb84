/*
 * Declares management of SysUser accounts that belong to organizations. It covers lookup by
 * username, user id or organization id, checks for duplicate usernames, names and emails, password
 * setup and checking, and enabling, disabling, deleting and recovering users by user or
 * organization. Most write methods take operation_user_id, the id of the acting user, and report
 * their outcome as a Boolean.
 */
package cn.belrilia.modules.health.thirdOrganization.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysUser;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISysUserService extends IBaseService<SysUser> {

    SysUser setPasswordInfo(SysUser sysUser);

    SysUser getUserByuserame(String username);

    SysUser getTrusteeshipUserByUsername(String username);

    SysUser getUserInfoByUserId(Long userId);

    /**
     * 根据机构信息删除用户信息（逻辑删除机构及机构下所有用户）
     * @param orgIds
     */
    void deleteByOrgIds(List<Long> orgIds);

    /**删除用户主账号**/
    void deleteManagerUser(Long orgId);


    void recoverUserByOrgId(Long orgId);

    /**
     * Returns one page of users for the cid, filtered by keyword, with paging taken from the
     * jqGrid parameters.
     */
    PageInfo<SysUser> getUserListByCid(JqGridParam jqGridParam, Long cid, String keyword);

    Boolean haveThisUserName(String username);

    Boolean haveThisUserName(String id, Long uid);

    Boolean checkEmail(String email, Long uid);

    Boolean checkPassWord(Long uid, String password);

    void addMulti(List<SysUser> userList);

    /**
     * The status flag decides whether the organization's users are disabled or enabled again.
     */
    void disAbleUserByOrgId(Long orgId, Boolean status);

    List<SysUser> listAllAdmin();

    void updatePassStateThreeMonth();

    SysUser register(SysUser registerUser);

    Boolean isExistsManager(Long orgId);

    Boolean isHaveThisUserName(String userName, Long checkUidJson);

    Boolean isHaveThisName(List<String> realName);

    Boolean createSysUser(List<Long> orgIds,Long operation_user_id);

    Boolean deleteByUserId(Long id,Long operation_user_id);

    Boolean deleteByOrgId(Long id,Long operation_user_id);

    /**
     * List form of deleteByOrgId; both take the acting user's id alongside the targets.
     */
    Boolean deleteByOrgIdList(List<Long> orgIds,Long operation_user_id);

    Boolean enableOrDisable(Long userId, Boolean isForbidden,Long operation_user_id);

    Boolean resetPassword(Long userId,Long operation_user_id);

    List<SysUser> getUserInfoByCidList(List<Long> cids);

    List<SysUser> isDefaultPwdList();
}
