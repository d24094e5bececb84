package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserTip;
import cn.belrilia.modules.health.entity.sys.vo.UserDataScope;
import cn.belrilia.modules.health.entity.sys.vo.UserFormSuperviseInfo;
import cn.belrilia.modules.health.entity.sys.vo.UserFormVO;
import cn.belrilia.modules.platform.model.UserModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.belrilia.exception.ServiceException;

/**
 * 系统用户信息表Service
 */

public interface ISysUserService extends IBaseService<SysUser>{

	/**
	 * 根据用户名获取用户信息
	 * */
	SysUser getUserByuserame(String username);
	
	/**
	 * 根据用户名获取有效用户
	 * */
	SysUser getAvailableUserByuserame(String username);

	/**
	 * 根据CsresSysUser获取用户信息，后台分页
	 * */
	PageInfo<SysUser> getUserListByGridParam(JqGridParam gridParam);
	
	/**
	 * 删除用户信息
	 * 同时需要删除APP用户信息
	 * */
	void deleteUser(SysUser user, Long cid);

	/**
	 * 新增用户信息 后台使用
	 * */
    void addForm(UserFormVO form, Long platCid, Long userId) throws ServiceException;

	/**
	 * 编辑用户信息 后台使用
	 * */
	void editForm(UserFormVO form, Long platCid, Long userId) throws ServiceException;

	/**
	 * 	创建员工后，更新员工信息时需要同时更新用户信息
	 * */
	SysUser updateUserFromStaffInfoForm(Long platCid, Long userId, StaffInfo StaffInfo);

	/**
	 *  删除员工之后，连带删除user
	 *  @param cid 平台ID
	 *  @param staffId 员工ID
	 * */
	void clearUserStaff(Long cid, Long staffId);

	/**
	 * 创建信息再转化一下，变成SysUser并进行primaryKey复合后的入库
	 * @param cid
	 * @param userId
	 * @param userModel
	 * @return
	 */
	SysUser addManger(Long cid, Long userId, UserModel userModel);

	/**
	 * 	删除管理员账户
	 *   @param id userId
	 * */
	void clearUserManger(Long id);

    /**
	 * 	 删除用户职务
	 *   @param userId
	 */
    void removeUserManagerRole(Long userId);

	/**
	 *  根据员工id获得员工账户列表
	 * @param staffId
	 * @return
	 */
	List<SysUser> getUserListByStaff(Long staffId);

    Integer getCountByCid(Long cid);

	/**
	 * 	删除员工的user关联
	 * @param cid
	 * @param staffId
	 */
	void removeStaff(Long cid, Long staffId);

	/**
	 * Scoped by cid, whereas listAllAdmin below takes no scope at all.
	 */
	List<SysUser> getUserManager(Long cid);

    /**
     * Keyed by user only. clearDataScope takes no user, so it cannot target one user's entries.
     */
    List<UserDataScope> getAllDataScopeInfo(Long userId);

	/**
	 *  检查一个user是否可以删除
	 * @param cid
	 * @param userId
	 * @return
	 */
	String checkStaff(Long cid, Long userId);

	/**
	 *  检查询用户状态
	 * @param cid
	 * @param sysUserId
	 * @param userId
	 * @return
	 */
	SysUser getStaffUser(Long cid, Long sysUserId, Long userId);

	/**
	 *  从区县同调用户
	 * @param superviseInfo
	 * @return
	 */
	Long addUserFromSupervise(UserFormSuperviseInfo superviseInfo);

    /**
     * Both custom-user methods throw the checked ServiceException, so callers must catch or
     * declare it, as with addForm and editForm.
     */
    void editCustomUser(UserFormVO form, Long cid, Long id) throws ServiceException;

	/**
	 * Argument order is form, cid, id, matching addForm's form, platCid, userId.
	 */
	void addCustomUser(UserFormVO form, Long cid, Long id) throws ServiceException;

	/**
	 * 禁用、启用
	 * @param id             主键id
	 * @param disableOrState 0禁用 1启用
	 * @param cid            被操作对象id
	 * @return 更新条数 1/0
	 */
	Integer disableOrEnableUserByCid(Long id, Integer disableOrState, Long cid);

	/**
	 * 禁用、启用
	 * @param ids            被操作对象ids
	 * @param disableOrState 0禁用 1启用
	 * @param id             主键id
	 * @return 更新条数
	 */
	Integer disableOrEnableUserByCids(String ids, Integer disableOrState, Long id);

	/**
	 * List form of the String ids variant above; disableOrState keeps the same meaning, 0 disable
	 * and 1 enable.
	 */
	Integer disableOrEnableUserByCidList(List<Long> cidList, Integer disableOrState, Long id);

	/**
	 * 逻辑删除、恢复
	 * @param id             主键id
	 * @param delOrState     删除或恢复状态
	 * @return 更新条数
	 */
	Integer deleteOrRecoverUserByCid(Long id, Integer delOrState);

	/**
	 * 重置密码
	 * @Title: resetPassword
	 * @param username
	 * @param password
	 * @return int
	 */
	int resetPassword(String username, String password);

	/**
	 * 更新最后登录时间
	 * @Title: updateLastLoginTime
	 * @param id
	 * @return int
	 */
	int updateLastLoginTime(Long id);



    /**
     * This overload needs a cid and one user. The list overload below takes no cid and names the
     * value password, not rawPassword.
     */
    Integer resetPasswordByUserId(Long cid, String rawPassword, Long userId);

	/**
	 * 批量重置密码
	 * @Title: resetPasswordByUserId
	 * @param id
	 * @param password
	 * @return int
	 */
	Integer resetPasswordByUserId(List<Long> id, String password);

	/**
	 * 该手机号是否被人使用
	 * @Title: isBindedPhone
	 * @param mobile
	 * @return Boolean
	 */
	Boolean isBindedPhone(String mobile);

	/**
	 * 根据手机号查询用户信息
	 * @Title: getSysUserByMobile
	 * @param mobile
	 * @return SysUser
	 */
	SysUser getSysUserByMobile(String mobile);


	/**
	 * 清除数据权限的缓存
	 * */
	void clearDataScope();

	/**
	 * 	获取所有管理员
	 * @return
	 */
	List<SysUser> listAllAdmin();

	/**
	 * Returns the SysUserTip entity, not a flag; saveControlNotif below stores the value as an
	 * Integer.
	 */
	SysUserTip getControlNotifByUserId(Long userId);

	void saveControlNotif(Long userId, Integer notifInt);
	/**
	 * 	根据用户名&自定义编码 获取用户
	 * */
    SysUser getUserByuserameAndCid(String username, Long cid);

	/**
	 *  根据用户id进行删除，用于删除用户时不提示进行删除用户操作，
	 * @param cids
	 * @param userId
	 * @return
	 */
	Integer deleteUserByCid(List<Long> cids, Long userId);


	/**
	 * 定时任务，当密码保存超过三个月时，修改用户密码状态
	 */
	void updatePassStateThreeMonth();
	/**
	 * 根据姓名查询是否存在
	 * */
	Boolean isHaveThisName(String name,Long cid);
	/**
	 * The list overload has no cid, so unlike the one above its check is not limited to a cid.
	 */
	Boolean isHaveThisName(List<String> name);

	/**
	 *  用于用户初始化数据刷新，删除用户
	 * @param userIds
	 */
	void rollbackImportUserData(List<Long> userIds);

	/**
	 *  根据用户编码，获取用户信息
	 * @param uids
	 * @return
	 */
	List<SysUser> getUserInfoByCidList(List<Long> uids);

	/**
	 * Takes no arguments, so it is never scoped by cid or user.
	 */
	List<SysUser> isDefaultPwdList();

	/**
	 *  逻辑删除标志用于数据出错时自身数据处理
	 * @param cid
	 * @param number
	 */
	void logicDeleteMissDataSysUser(Long cid, String number);
}
