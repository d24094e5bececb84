package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.supervise.model.CreateUserModel;
import cn.belrilia.modules.health.supervise.model.CreateUserResult;

import java.util.List;

/**
 * User management per merchant cid. The overloads differ in scope. The single-user
 * resetPasswordByUserId and the cid-based status changes take a restaurantId, but the List form of
 * resetPasswordByUserId does not. disableOrEnableUserByCids gets cids as one String, while
 * disableOrEnableUserByCidList gets a List<Long>. One isHaveThisName overload takes a name with a
 * cid; the List form takes names only. The meaning of status is worded differently in each
 * method's doc: 0 enable, 1 disable in one, yes or no in others. deleteOrRecoverUserByCid takes a
 * status, while deleteUserByCid takes none and removes users permanently.
 */
public interface ISysUserThirdService {
    /**
     * 为以有cid,staffId, username, idcard, mobile创建用户信息
     *
     * @param credentialList
     * @return 创建结果
     */
    CreateUserResult create(List<CreateUserModel> credentialList);

    /**
     * 根据cid禁用或启用所有用户
     *
     * @param cid    根据此cid禁用或启用用户
     * @param status 0为启用，1为禁用
     * @return 返回修改条数
     */
    Integer disableOrEnableUserByCid(Long cid, Integer status, Long restaurantId);

    /**
     * 根据cid批量禁用或启用所有用户
     *
     * @param cids   根据此cid禁用或启用用户
     * @param status 0为是，1为否
     * @return 返回修改条数
     */
    Integer disableOrEnableUserByCids(String cids, Integer status, Long restaurantId);

    /**
     * 根据cid 集合批量禁用或启用所有用户
     * @param cidList
     * @param status
     * @param restaurantId
     * @return
     */
    Integer disableOrEnableUserByCidList(List<Long> cidList, Integer status, Long restaurantId);

    /**
     * 根据cid删除用户
     *
     * @param cid
     * @param status 0为是，1为否
     * @return
     */
    Integer deleteOrRecoverUserByCid(Long cid, Integer status);

    /**
     * 根据cid永久删除用户
     *
     * @param cid
     * @param restaurantId
     * @return
     */
    Integer deleteUserByCid(List<Long> cid, Long restaurantId);

    /**
     * 重置密码
     *
     * @param userId
     * @param newPassword
     * @param restaurantId
     * @return
     */
    Integer resetPasswordByUserId(Long userId, String newPassword, Long restaurantId);

    /**
     * 重置密码
     *
     * @param userId
     * @param newPassword
     * @return
     */
    Integer resetPasswordByUserId(List<Long> userId, String newPassword);

    /**
     * 根据用户id获取用户信息
     *
     * @param userId
     * @return {@link SysUser}
     */
    SysUser getUserInfoById(Long userId);

    /**
     * 根据商家Cid列表获取用户列表信息
     * @param cids
     * @return
     */
    List<SysUser> getUserInfoByCidList(List<Long> cids);

    /**
     * 根据用户id修改用户信息
     *
     * @param sysUser
     * @param restaurantId
     * @return
     */
    int updateUserInfo(SysUser sysUser, Long restaurantId);

    /**
     * 根据名称验证当前商户用户是否存在
     *
     * @param cid
     * @param name
     * @return
     */
    String checkUserNameInfo(Long cid, String name);

    /**
     * 是否有此用户名
     *
     * @param name
     * @param cid
     * @return
     */
    Boolean isHaveThisName(String name, Long cid);

    /**
     * 判断当前用户列表是否已经存在
     *
     * @param nameList 当前所有用户列表名字
     * @return
     */
    Boolean isHaveThisName(List<String> nameList);

    /**
     * 回滚人员信息
     *
     * @param userIds
     */
    void rollbackImportUserData(List<Long> userIds);
    
    /**
     * 根据员工ids给用户创建账号
     * @param staffIds
     * @param cid
     * @return
     */
    Boolean createSysUser(List<Long>staffIds ,Long cid);
    
    /**
     * 根据员工ids查询用户
     * @param staffIds
     * @return
     */
    List<SysUser> listUserNameByStaffIds(List<Long>staffIds);
    
    /**
	 * 根据商户id获取管理员或监管人员用户列表
	 * 
	 * @param cid
	 * @return
	 */
	public List<SysUser> getUserManager(Long cid);

	

}
