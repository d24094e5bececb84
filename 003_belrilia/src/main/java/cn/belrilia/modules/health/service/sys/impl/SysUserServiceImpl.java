/*
 * Manages company user accounts as a Dubbo service. It covers lookup by username, mobile, staff or
 * company, a paged grid listing, creating and editing users with their role links, password
 * hashing and resets, and bulk enable, disable, delete or recover by company. Methods without
 * their own annotation inherit the class's read-only transaction, while writing methods declare a
 * writable one. Passwords are stored as hex SHA-1 over 1024 rounds with a hex salt per user: form
 * paths hash the given text, reset paths hash the MD5 hex of it, and isDefaultPwdList rebuilds the
 * reset form to spot default passwords. Each of the four UserFormVO save methods ends by clearing
 * the data-scope cache so permission lists are rebuilt after role changes.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeUtils;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.Digests;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.common.util.MD5Utils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.passwordLog.Md5Utils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanyCidUserIdModel;
import cn.belrilia.modules.health.dao.sys.SysUserMapper;
import cn.belrilia.modules.health.dao.sys.SysUserTipMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserTip;
import cn.belrilia.modules.health.entity.sys.vo.UserDataScope;
import cn.belrilia.modules.health.entity.sys.vo.UserFormSuperviseInfo;
import cn.belrilia.modules.health.entity.sys.vo.UserFormVO;
import cn.belrilia.modules.health.service.base.company.ICompanySoftService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISecRoleService;
import cn.belrilia.modules.health.service.sys.ISecUserRoleService;
import cn.belrilia.modules.health.service.sys.ISysLogService;
import cn.belrilia.modules.health.service.sys.ISysUserLoginService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.platform.model.UserModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.DigestUtils;

import tk.mybatis.mapper.entity.Example;

/**
 * @Classname SysUserServiceImpl
 * @Description 用户信息查询、修改、插入等服务
 */
@DubboService
@Transactional(readOnly = true)
@Slf4j
public class SysUserServiceImpl extends BaseServiceImpl<SysUserMapper, SysUser> implements ISysUserService {
    /**
     * Every user-to-role link in this class is read, added or removed through this service,
     * including the manager-role changes.
     */
    @Autowired
    ISecUserRoleService userRoleService;

    @Autowired
    IStaffInfoService staffInfoService;

    @Autowired
    ISysUserLoginService userLoginService;

    @Autowired
    ICompanySoftService companysoftService;

    @Autowired
    ISecRoleService secRoleService;

    @Autowired
    ISysLogService sysLogService;
    /**
     * Reads and writes the SysUserTip row that holds a user's control-notification setting and the
     * year it was stamped.
     */
    @Autowired
    private SysUserTipMapper sysUserTipMapper;

    /**
     * Used only by the single-user password reset, to drop the two cached entries keyed by the
     * user's hashed username.
     */
    @Autowired
    private RedisClient redisClient;

    private void updateHistory(SysUser newEntity, Long cid, Long staffId) {
    }

    /**
     * Returns null for a blank username without querying. Otherwise the mapper gets the raw
     * username plus two encrypted spellings, one with half-width and one with full-width
     * parentheses, so a stored name matches whichever bracket form it was saved with.
     */
    public SysUser getUserByuserame(String username) {
        if (StrUtil.isBlank(username)) {
            return null;
        }
        // setCount(1) is handed to the mapper together with the username fields on the same
        // parameter object.
        SysUser param = new SysUser();
        param.setCount(1);
        param.setUsername(username);
        // 转义
        username = username.replace("（", "(");
        username = username.replace("）", ")");
        // The conversions run in sequence on the same string, so mixed input is normalised first.
        // For example, "a(b）" becomes "a(b)" for the half-width key and then "a（b）" for the
        // full-width key.
        param.setHalfUsername(SpringEncryptUtils.encrypt(username));
        username = username.replace("(", "（");
        username = username.replace(")", "）");
        param.setFullUsername(SpringEncryptUtils.encrypt(username));

        // The mapper's custom query gets the raw, half-width-encrypted and full-width-encrypted
        // forms together.
        return dao.selectCompanyUserByUsername(param);
    }

    /**
     * Matches the username column against the value exactly as passed, and accepts only rows that
     * are valid and not forbidden. getOneByExample returns a single row for the criteria.
     */
    public SysUser getAvailableUserByuserame(String username) {
        Example example = new Example(SysUser.class);
        example.createCriteria().andEqualTo("username", username).andEqualTo("isValid", Global.TRUE)
                .andEqualTo("isForbidden", false);
        return getOneByExample(example);
    }

    /**
     * Builds a paged user list for one company from jqGrid parameters. A null parameter object or
     * a cid of null or 0 returns an empty PageInfo without touching the database, so an unscoped
     * request can never list users across companies.
     */
    public PageInfo<SysUser> getUserListByGridParam(JqGridParam gparam) {
        if (gparam == null) {
            return new PageInfo<SysUser>();
        }
        if (gparam.getCid() == null || gparam.getCid() == 0L) {
            return new PageInfo<SysUser>();
        }
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", gparam.getCid()).andEqualTo("isValid", Global.TRUE);
        // Search values are encrypted before comparison, so each search works on the encrypted
        // column text. A blank value becomes the empty string, which makes "eq" match only empty
        // columns and "like" become "%%", matching everything. Operators other than eq and like
        // add no condition.
        if (gparam.getPostDatas() != null) {
            for (ParamSeachFieldVO sField : gparam.getPostDatas()) {
                String searchValue = "";
                if (StrUtil.isBlank(sField.getSearchValue())) {
                    searchValue = "";
                } else {
                    searchValue = SpringEncryptUtils.encrypt(sField.getSearchValue());
                }
                // 如果是等于
                if (sField.getSearchOper().equals(JqGridParam.operType.eq.toString())) {
                    // The field name from the request is used directly as the Example property
                    // name.
                    c.andEqualTo(sField.getSearchField(), searchValue);
                } else if (sField.getSearchOper().equals(JqGridParam.operType.like.toString())) {
                    // The wildcards wrap the encrypted text, so a partial plaintext match only
                    // succeeds where the encrypted forms share that substring.
                    c.andLike(sField.getSearchField(), "%" + searchValue + "%");
                }
            }
        }
        // 排序字段只允许列名，排序方向只允许 asc/desc
        String sord = "desc".equalsIgnoreCase(StrUtil.trim(gparam.getSord())) ? "desc" : "asc";
        // The sort direction becomes "desc" only for a case-insensitive "desc" after trimming;
        // anything else becomes "asc". A sort column passes only if it is letters, digits,
        // underscore or dot. For example, sidx "username" with sord " DESC " yields "username
        // desc", while "user name" fails the pattern and the default "update_date desc" is used.
        if (StringUtils.isNotEmpty(gparam.getSidx()) && gparam.getSidx().matches("[A-Za-z0-9_.]+")) {
            example.setOrderByClause(gparam.getSidx() + " " + sord);
        } else {
            example.setOrderByClause("update_date desc");
        }
        // PageHelper applies paging to the next query run on this thread, so startPage must come
        // directly before getListByExample. The role lookups in the loop then run unpaged.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<SysUser> list = getListByExample(example);
        // Runs one role query per user on the page. A user is flagged as super manager when at
        // least one link to role id 1 exists.
        for (SysUser user : list) {
            SecUserRole param = new SecUserRole();
            param.setSysUserId(user.getId());
            param.setSecRoleId(1L);
            List<SecUserRole> roles = userRoleService.getListByUserId(param);
            if (roles != null && roles.size() > 0) {
                user.setIsSuperManger(true);
            }
        }
        // Wrapping the list returned after startPage lets PageInfo carry the total count and page
        // numbers along with the rows.
        return new PageInfo<SysUser>(list);
    }

    /**
     * Removes the user record first and then all of that user's role links, both attributed to
     * loginStaffId and inside one writable transaction.
     */
    @Transactional(readOnly = false)
    public void deleteUser(SysUser viewUser, Long loginStaffId) {
        this.delete(viewUser, loginStaffId);
        userRoleService.deleteByUserId(viewUser.getId(), loginStaffId);
    }

    /**
     * Creates a user from the form and links the given roles. A positive staffId is first passed
     * to clearUserStaff so that staff is detached before the new user binds it. New users start as
     * non-manager and not forbidden.
     */
    @Override
    @Transactional(readOnly = false)
    public void addForm(UserFormVO userForm, Long loginStaffId, Long cid) throws ServiceException {
        if (userForm.getStaffId() != null && userForm.getStaffId() > 0) {
            this.clearUserStaff(userForm.getStaffId(), loginStaffId);
        }

        SysUser user = new SysUser();
        // 设置姓名
        user.setFullname(userForm.getStaffname());
        user.setIsManger(Global.FALSE);
        user.setIsForbidden(Global.FALSE);
        user.setUsername(userForm.getUsername());
        user.setStaffId(userForm.getStaffId());
        // A new SysUser has no salt, so entryptPassword generates one here before hashing.
        this.entryptPassword(user, userForm.getPassword());
        // add returns the saved entity; reassigning it gives the generated id needed for the role
        // links below.
        user = add(user, loginStaffId, cid);
        // The new id is written back onto the caller's form object so the caller can read it after
        // the call.
        userForm.setUserid(user.getId());

        // A null role list creates the user with no role links at all.
        if (userForm.getUserRoleList() != null) {
            for (SecUserRole userRole : userForm.getUserRoleList()) {
                userRole.setSysUserId(user.getId());
                userRoleService.add(userRole, loginStaffId, cid);
            }
        }

        // 清空用户权限缓存中的列表
        DataScopeUtils.clearCache();

    }

    /**
     * Loads the user by form id and applies the password, staff binding, forbidden flag and roles.
     * Fullname changes only together with the staff binding.
     */
    @Transactional(readOnly = false)
    public void editForm(UserFormVO userForm, Long updateBy, Long cid) throws ServiceException {
        SysUser user = getById(userForm.getUserid());
        // An empty password keeps the stored hash. A non-empty one is rehashed with the salt
        // already on the user, since entryptPassword only creates a salt when none exists.
        if (StringUtils.isNotEmpty(userForm.getPassword())) {
            this.entryptPassword(user, userForm.getPassword());
        }
        // 如果修改过员工，先要清空历史员工的user Id
        if (userForm.getStaffId() != null && !userForm.getStaffId().equals(user.getStaffId())) {
            // clearUserStaff runs before updateByPrimaryKey, so the binding written for this user
            // afterwards is not undone by it.
            this.clearUserStaff(userForm.getStaffId(), updateBy);
            user.setStaffId(userForm.getStaffId());
            user.setFullname(userForm.getStaffname());
        } else if (userForm.getStaffId() == null) {
            // A null staffId on the form unbinds the staff and clears the name. A staffId equal to
            // the current one leaves both untouched.
            user.setStaffId(null);
            user.setFullname(null);
        }
        // A null isForbidden on the form is written as well, since updateByPrimaryKey is given the
        // whole entity.
        user.setIsForbidden(userForm.getIsForbidden());
        updateByPrimaryKey(user, updateBy);

        // Role links are deleted unconditionally before the form's roles are re-added. A null role
        // list therefore leaves the user with no roles, unlike editCustomUser.
        userRoleService.deleteByUserId(user.getId(), updateBy);
        if (userForm.getUserRoleList() != null) {
            for (SecUserRole userRole : userForm.getUserRoleList()) {
                userRole.setSysUserId(user.getId());
                userRoleService.add(userRole, updateBy, cid);
            }
        }

        // 清空用户权限缓存中的列表
        DataScopeUtils.clearCache();
        updateHistory(user, cid, updateBy);
    }

    /**
     * Hashes with the salt already on the user; a new user without one gets a fresh 8-byte salt.
     * SHA-1 over 1024 iterations gives 20 bytes, stored as 40 hex chars. getBytes uses the platform
     * default charset.
     */
    public SysUser entryptPassword(SysUser user, String plainPassword) {
        // HTML entities in the input are unescaped before hashing, so an escaped form value and
        // the raw text produce the same hash.
        String plain = Encodes.unescapeHtml(plainPassword);
        if (user.getSalt() == null) {
            user.setSalt(Encodes.hexEncode(Digests.generateSalt(8)));
        }
        // The stored salt is hex text; it is decoded back to bytes so the digest runs over the raw
        // 8 salt bytes.
        byte[] salt = Encodes.hexDecode(user.getSalt());
        byte[] hashPassword = Digests.sha1(plain.getBytes(), salt, 1024);
        user.setPassword(Encodes.hexEncode(hashPassword));
        return user;
    }

    /**
     * Builds a template carrying the staff id and update audit fields and hands it to the mapper's
     * clearUserStaff, which decides which rows lose the binding.
     */
    public void clearUserStaff(Long staffId, Long updateBy) {
        SysUser user = new SysUser();
        user.setStaffId(staffId);
        user.setUpdateBy(updateBy);
        user.setUpdateDate(new Date());
        dao.clearUserStaff(user);
    }

    /**
     * Creates a user for a company from a platform UserModel. For a manager, the existing manager
     * flags and roles are cleared first. The staff is then detached from other users before the
     * new row binds it.
     */
    @Override
    @Transactional(readOnly = false)
    public SysUser addManger(Long cid, Long staffId, UserModel userinfo) {
        // 设置管理员,清除企业其他管理员
        if (userinfo.getIsManger()) {
            // This must run before the insert, otherwise the new manager would be among those
            // demoted.
            this.removeUserManagerRole(cid);
        }
        // 清空其他企业用户该员工信息，一个员工只能绑定一个用户
        this.removeStaff(cid, staffId);

        SysUser user = new SysUser();
        user.setFullname(userinfo.getFullname());
        user.setIsManger(userinfo.getIsManger());
        user.setIsForbidden(Global.FALSE);
        user.setUsername(userinfo.getUsername());
        // A fresh SysUser has no salt, so a new one is generated during hashing.
        this.entryptPassword(user, userinfo.getPassword());
        user.setCid(cid);
        user.setStaffId(staffId);
        user.setCreateDate(new Date());
        user.setUpdateDate(new Date());
        // Uses the add overload without login staff or cid arguments, which is why cid and both
        // dates are set by hand just above.
        user = this.add(user);

        // The role linked follows the same isManger flag checked at the start: super-manager role
        // for managers, normal role otherwise.
        if (userinfo.getIsManger()) {
            userRoleService.addSuperManagerRole(user.getId(), staffId, cid);
        } else {
            userRoleService.addNormalRole(user.getId(), staffId, cid);
        }
        return user;
    }

    /**
     * No-op when either id is null. Otherwise a template with only cid and staffId goes to the
     * mapper's clearUserStaff, with no update audit fields set.
     */
    @Transactional(readOnly = false)
    public void removeStaff(Long cid, Long staffId) {
        if (staffId == null || cid == null) {
            return;
        }
        SysUser user = new SysUser();
        user.setCid(cid);
        user.setStaffId(staffId);
        dao.clearUserStaff(user);
    }

    /**
     * Demotes all current managers of a company. The order matters: changeOldManagerRole finds
     * managers through the isManger flag, which clearOldManager then resets, so swapping the calls
     * would find nobody to give the normal role to.
     */
    @Override
    @Transactional(readOnly = false)
    public void clearUserManger(Long cid) {
        this.changeOldManagerRole(cid);
        this.clearOldManager(cid);
    }

    // 对原管理员授予普通用户权限
    private void changeOldManagerRole(Long cid) {
        // Gives each current manager the normal role. It does nothing when there are no managers
        // or the normal role can't be resolved to an id.
        List<SysUser> managers = this.getUserManager(cid);
        SecRole normalRole = secRoleService.getNormalRole();
        // Nothing is done when there are no managers or the normal role has no id.
        if (managers == null || managers.size() == 0 || normalRole == null || normalRole.getId() == null) {
            return;
        }
        for (SysUser user : managers) {
            SecUserRole param = new SecUserRole();
            param.setSecRoleId(normalRole.getId());
            param.setSysUserId(user.getId());
            List<SecUserRole> userRoles = userRoleService.getListByUserId(param);
            // Skipping users who already hold the normal role keeps them to a single link to it.
            if (userRoles != null && userRoles.size() > 0) {
                // 该用户已经有普通用户角色，不需要再增加角色
                continue;
            }
            SecUserRole userRole = new SecUserRole();
            userRole.setIsValid(Global.TRUE);
            userRole.setSecRoleId(normalRole.getId());
            userRole.setSysUserId(user.getId());
            // The link is added with a null login staff id, so no operator is passed for this
            // automatic change.
            userRoleService.add(userRole, null, cid);
        }
    }

    // 使用数据库同时修改
    private void clearOldManager(Long cid) {
        // updateByExampleSelective writes only the non-null fields of this template, so just
        // isManger=false and updateDate change on the matched rows.
        SysUser user = new SysUser();
        user.setIsManger(Global.FALSE);
        user.setUpdateDate(new Date());
        Example example = new Example(SysUser.class);
        // Unlike getUserManager, there is no username filter here, so every valid or invalid row
        // flagged as manager in the company is reset, including names ending in -hse.
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isManger", Global.TRUE);
        dao.updateByExampleSelective(user, example);
        // 删除管理员超级角色

        userRoleService.removeUserManagerRole(cid);
    }

    /**
     * Runs the full manager demotion for the company and then asks the role service once more to
     * remove manager roles for that cid. clearUserManger already makes the same call inside
     * clearOldManager.
     */
    @Transactional(readOnly = false)
    public void removeUserManagerRole(Long cid) {
        this.clearUserManger(cid);
        userRoleService.removeUserManagerRole(cid);

    }

    /**
     * Returns every valid user bound to the staff id. It can be more than one, since this query
     * does not enforce the one-user-per-staff rule.
     */
    public List<SysUser> getUserListByStaff(Long staffId) {
        Example example = new Example(SysUser.class);
        example.createCriteria().andEqualTo("staffId", staffId).andEqualTo("isValid", Global.TRUE);
        return getListByExample(example);
    }

    /**
     * Saves a staff form for an existing user and rebinds the user to it. A missing user raises
     * HealthException before anything is written.
     */
    @Transactional(readOnly = false)
    public SysUser updateUserFromStaffInfoForm(Long userId, Long cid, StaffInfo staffForm) {
        SysUser user = this.getById(userId);
        if (user == null) {
            throw new HealthException("用户Id错误");
        }
        // A new staff record is added when the user has no staff or the form's id differs from the
        // bound one, and the existing record is edited when the ids match. For example, with bound
        // staff 5, a form id of 7 adds a record and a form id of 5 edits record 5.
        if (user.getStaffId() == null) {
            // 新增人员
            staffForm.setCid(cid);
            staffForm.setIsThirdParty(Global.FALSE);
            staffForm.setIsValid(Global.TRUE);
            staffForm.setCreateDate(new Date());
            staffForm.setUpdateDate(new Date());
            staffInfoService.addStaffInfoSubmit(staffForm);
        } else if (!user.getStaffId().equals(staffForm.getId())) {
            // 新增人员
            staffForm.setCid(cid);
            staffForm.setIsThirdParty(Global.FALSE);
            staffForm.setIsValid(Global.TRUE);
            staffForm.setCreateDate(new Date());
            staffForm.setUpdateDate(new Date());
            staffInfoService.addStaffInfoSubmit(staffForm);
        } else if (user.getStaffId().equals(staffForm.getId())) {
            // 修改人员
            staffForm.setUpdateDate(new Date());
            staffInfoService.editStaffInfoSubmit(staffForm, user.getStaffId());
        }

        // The user is bound to whatever id the staff form holds after the add or edit call above.
        user.setStaffId(staffForm.getId());
        // The name is overwritten only when the form has basic info with a non-empty real name;
        // otherwise the old fullname stays.
        if (staffForm.getStaffBasicInfo() != null && StringUtils.isNotEmpty(staffForm.getStaffBasicInfo().getRealName())) {
            user.setFullname(staffForm.getStaffBasicInfo().getRealName());
        }
        user.setUpdateDate(new Date());
        // Writes through the base update with the reloaded user, whose staffId, fullname and
        // updateDate were changed above.
        this.update(user);

        return user;
    }

    /**
     * Counts the company's valid, enabled, non-manager users. selectCount matches on the non-null
     * fields of the template, so all four set fields become conditions.
     */
    public Integer getCountByCid(Long cid) {
        SysUser user = new SysUser();
        user.setIsValid(Global.TRUE);
        user.setCid(cid);
        user.setIsManger(Global.FALSE);
        user.setIsForbidden(Global.FALSE);
        // Managers and forbidden accounts are excluded from this count by the template fields.
        return dao.selectCount(user);
    }

    /**
     * Lists the company's valid manager accounts. It is used by changeOldManagerRole to decide who
     * gets the normal role.
     */
    @Override
    public List<SysUser> getUserManager(Long cid) {
        Example example = new Example(SysUser.class);
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("isManger", Global.TRUE)
                .andEqualTo("isValid", Global.TRUE)
                // 过滤掉系统用户
                .andNotLike("username", "%-hse");
        // Runs selectByExample directly on the mapper, so callers get every matching row rather
        // than just one.
        return dao.selectByExample(example);
    }

    /**
     * 获取staffId拥有的所有权限
     *
     * @param staffId the staff id
     * @return all data scope info
     */
    @Override
    public List<UserDataScope> getAllDataScopeInfo(Long staffId) {
        return dao.getAllDataScope(staffId);
    }

    /**
     * Returns an error message to show, or null when the staff can be used. Only the org status
     * from the staff service is consulted; cid does not affect the result.
     */
    public String checkStaff(Long cid, Long staffId) {
        Byte result = staffInfoService.getOrgStatusByStaffId(staffId);
        // A null status means the staff service found no such staff.
        if (result == null) {
            return "该员工不存在，请前往人员信息模块完善该员工信息。";
        } else if (result == (byte) 0 || result == (byte) 1) {
            // Status 0 or 1 yields the missing-department message. The Byte is unboxed for the
            // comparison, so the values are compared rather than object identity.
            return "该员工人员信息中的部门/车间为空或部门已删除，请前往人员信息模块完善该员工信息。";
        } else {
            // Every other status value counts as valid.
            return null;
        }
    }

    /**
     * Finds another valid user in the same company bound to the same staff, excluding userId
     * itself. Callers can use it to enforce one user per staff when editing.
     */
    public SysUser getStaffUser(Long cid, Long staffId, Long userId) {
        Example example = new Example(SysUser.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("staffId", staffId)
                .andEqualTo("isValid", Global.TRUE).andNotEqualTo("id", userId);
        // Returns the first match or null. When there are several, the order is whatever the
        // database returns, since no order is set.
        List<SysUser> list = dao.selectByExample(example);
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Only the first matching row is returned even when several users share the staff.
        return list.get(0);
    }

    /**
     * With no user id, creates a staff record with basic info, a manager user bound to it and a
     * single role link, and returns the new user id. With a user id, overwrites the username and
     * password and replaces all role links with the single given role.
     */
    @Transactional(readOnly = false)
    public Long addUserFromSupervise(UserFormSuperviseInfo userinfo) {
        if (userinfo.getUserid() == null) {
            StaffInfo staffForm = new StaffInfo();
            staffForm.setCid(userinfo.getCid());
            staffForm.setIsThirdParty(Global.FALSE);
            staffForm.setIsValid(Global.TRUE);
            staffForm.setCreateDate(new Date());
            staffForm.setUpdateDate(new Date());
            StaffBasicInfo bas = new StaffBasicInfo();
            bas.setCid(userinfo.getCid());
            bas.setRealName(userinfo.getStaffname());
            bas.setMobile(userinfo.getTel());
            staffForm.setStaffBasicInfo(bas);
            // The staff returned by addStaffInfoSubmit is reassigned so its id can be bound to the
            // new user.
            staffForm = staffInfoService.addStaffInfoSubmit(staffForm);
            SysUser user = new SysUser();
            user.setStaffId(staffForm.getId());
            user.setCid(userinfo.getCid());
            user.setUsername(userinfo.getUsername());
            user.setFullname(userinfo.getStaffname());
            // Users created here are always flagged as manager, regardless of the role id passed.
            user.setIsManger(true);
            user.setIsForbidden(Global.FALSE);
            user.setUsername(userinfo.getUsername());
            this.entryptPassword(user, userinfo.getPassword());
            // Uses the plain add overload, so no login staff or cid audit values are passed.
            user = this.add(user);
            SecUserRole userRole = new SecUserRole();
            userRole.setIsValid(Global.TRUE);
            userRole.setSecRoleId(userinfo.getRoleId());
            userRole.setSysUserId(user.getId());
            userRoleService.add(userRole, null, userinfo.getCid());
            return user.getId();
        } else {
            // The password is rehashed with the user's existing salt.
            SysUser user = this.getById(userinfo.getUserid());
            user.setUsername(userinfo.getUsername());
            this.entryptPassword(user, userinfo.getPassword());
            this.update(user);
            // Passes the user's own staff id where other callers pass the operator's id.
            userRoleService.deleteByUserId(user.getId(), user.getStaffId());
            SecUserRole userRole = new SecUserRole();
            userRole.setIsValid(Global.TRUE);
            userRole.setSecRoleId(userinfo.getRoleId());
            userRole.setSysUserId(user.getId());
            // Exactly one role link remains after this path, the one given by roleId.
            userRoleService.add(userRole, null, userinfo.getCid());
            return user.getId();
        }
    }

    /**
     * Like editForm, except fullname is always taken from the form, even when null. Role links are
     * replaced only when a role list is supplied; a null list leaves the current roles in place.
     */
    @Transactional
    public void editCustomUser(UserFormVO userForm, Long updateBy, Long cid) throws ServiceException {
        SysUser user = getById(userForm.getUserid());
        // Uses isNotBlank, so a password of only spaces keeps the stored hash.
        if (StrUtil.isNotBlank(userForm.getPassword())) {
            this.entryptPassword(user, userForm.getPassword());
        }
        // 如果修改过员工，先要清空历史员工的user Id
        if (userForm.getStaffId() != null && !userForm.getStaffId().equals(user.getStaffId())) {
            this.clearUserStaff(userForm.getStaffId(), updateBy);
            user.setStaffId(userForm.getStaffId());
        } else if (userForm.getStaffId() == null) {
            user.setStaffId(null);
        }
        // Fullname is written even when staff binding is unchanged, and a null value clears it.
        user.setFullname(userForm.getFullname());
        user.setIsForbidden(userForm.getIsForbidden());
        updateByPrimaryKey(user, updateBy);

        // Deleting inside the null check is what lets a missing role list keep the existing links.
        if (userForm.getUserRoleList() != null) {
            userRoleService.deleteByUserId(user.getId(), updateBy);
            for (SecUserRole userRole : userForm.getUserRoleList()) {
                userRole.setSysUserId(user.getId());
                userRoleService.add(userRole, updateBy, cid);
            }
        }

        // 清空用户权限缓存中的列表
        DataScopeUtils.clearCache();
        updateHistory(user, cid, updateBy);
    }

    /**
     * Creates a user like addForm but takes fullname from the form's fullname field. After the
     * form's roles it adds one more link through addSysUserRoleV3, then clears the data-scope
     * cache.
     */
    @Transactional
    public void addCustomUser(UserFormVO userForm, Long loginStaffId, Long cid) throws ServiceException {
        if (userForm.getStaffId() != null && userForm.getStaffId() > 0) {
            this.clearUserStaff(userForm.getStaffId(), loginStaffId);
        }
        SysUser user = new SysUser();
        // 设置姓名
        user.setFullname(userForm.getFullname());
        user.setIsManger(Global.FALSE);
        user.setIsForbidden(Global.FALSE);
        user.setUsername(userForm.getUsername());
        user.setStaffId(userForm.getStaffId());
        this.entryptPassword(user, userForm.getPassword());
        user = add(user, loginStaffId, cid);
        userForm.setUserid(user.getId());
        // A null role list still gets the extra link added after this block.
        if (userForm.getUserRoleList() != null) {
            for (SecUserRole userRole : userForm.getUserRoleList()) {
                userRole.setSysUserId(user.getId());
                userRoleService.add(userRole, loginStaffId, cid);
            }
        }
        // 额外绑定角色 3000
        userRoleService.addSysUserRoleV3(user.getId(), 3000L);
        // 清空用户权限缓存中的列表
        DataScopeUtils.clearCache();
    }

    /**
     * Wraps a single cid in a one-element list for the list version. A null cid returns 0 without
     * a query.
     */
    @Transactional
    public Integer disableOrEnableUserByCid(Long cid, Integer flag, Long loginUserId) {
        if (cid == null) {
            return 0;
        }
        return disableOrEnableUserByCidList(Collections.singletonList(cid), flag, loginUserId);
    }

    /**
     * Parses a comma-separated id string into a list; for example, "3,5" becomes [3, 5]. A null
     * string returns 0.
     */
    @Transactional
    public Integer disableOrEnableUserByCids(String cids, Integer flag, Long loginUserId) {
        if (cids == null) {
            return 0;
        }
        // Parsing the id text is left entirely to CommonUtil.str2LongList.
        List<Long> cidList = CommonUtil.str2LongList(cids, ",");
        return disableOrEnableUserByCidList(cidList, flag, loginUserId);
    }

    /**
     * An empty or null list returns 0 without a query. Otherwise the mapper's row count is
     * returned.
     */
    @Transactional
    public Integer disableOrEnableUserByCidList(List<Long> cidList, Integer flag, Long loginUserId) {
        if (CollUtil.isEmpty(cidList)) {
            return 0;
        }
        // flag is reduced to a boolean flag == 1, so 1 gives true and any other value, such as 0
        // or 2, gives false.
        return dao.disableOrEnableUserByCidList(cidList,flag == 1,loginUserId);
    }

    /**
     * flag 0 invalidates the company's valid users, and any other flag revalidates its invalid
     * ones. The return value is the number of users that were in the state being changed, read
     * before the update.
     */
    @Transactional(readOnly = false)
    public Integer deleteOrRecoverUserByCid(Long cid, Integer flag) {
        if (cid == null) {
            return 0;
        }
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        Boolean iaValid = false;
        // iaValid is the current validity of the rows to act on, and the mapper receives its
        // negation as the new value.
        if (flag == 0) {
            iaValid = true;
        }
        c.andEqualTo("cid", cid).andEqualTo("isValid", iaValid);
        // Counting before the update matters: afterwards the same query would match no rows. For
        // example, flag 0 with 4 valid users returns 4.
        List<SysUser> list = getListByExample(example);
        // The mapper's update is not limited to the rows listed above; it is called with just the
        // cid and the new validity flag.
        dao.deleteOrRecoverUserByCid(cid, !iaValid);
        // 若为删除用户，则添加删除日志
        if (iaValid) {
            // A log row is written only on deletion, with the cid standing in the creator, updater
            // and company fields of the log entry.
            SysLog log = new SysLog();
            log.setTitle("删除用户");
            log.setUsername("删除企业用户");
            log.setFullname("删除企业用户");
            log.setCreateBy(cid);
            log.setUpdateBy(cid);
            log.setCid(cid);
            sysLogService.addLog(log);
        }
        // The count comes from the list read before the change, not from the mapper update.
        return list.size();
    }

    /**
     * Resets one user's password to a new salted hash and marks it as default. It returns 0
     * without change for a null id or empty password, and 1 otherwise, even when no row has that
     * id.
     */
    @Transactional
    public Integer resetPasswordByUserId(Long userId, String plainPassword, Long loginUserId) {
        if (userId == null || StringUtils.isEmpty(plainPassword)) {
            return 0;
        }
        SysUser resetUser = new SysUser();
        resetUser.setId(userId);
        resetUser.setUpdateBy(loginUserId);
        resetUser.setUpdateDate(new Date());
        // The hashed value is the 32-character lowercase MD5 hex of the password, not the password
        // itself, unlike entryptPassword, which hashes the text as given.
        String plain = Encodes.unescapeHtml(DigestUtils.md5DigestAsHex(plainPassword.getBytes()));
        // A fresh 8-byte salt is generated on every reset instead of reusing the stored one.
        byte[] salt = Digests.generateSalt(8);
        resetUser.setSalt(Encodes.hexEncode(salt));
        byte[] hashPassword = Digests.sha1(plain.getBytes(), salt, 1024);
        resetUser.setPassword(Encodes.hexEncode(hashPassword));
        // 设置为默认密码
        resetUser.setIsDefaultPwd(true);
        // The template carries only id, audit fields, salt, password and the default flag.
        this.update(resetUser);
        // The user is read after the update only to get the username for the cache keys.
        SysUser byId = getById(userId);
        if(byId!=null){
            String username = byId.getUsername();
            // Both keys derive from the MD5 of the username, with and without the "-nulluser"
            // suffix, and both are deleted so no stale entry for this user remains.
            String keyName = "belrilia-web" + Md5Utils.hash(username);
            String nullUserKeyname = keyName + "-nulluser";
            redisClient.del(keyName);
            redisClient.del(nullUserKeyname);
        }
        // Returns 1 whether or not the user row existed.
        return 1;
    }

    /**
     * Bulk version of the reset: each user gets its own fresh salt. It sets no update audit fields
     * and does not clear the cache keys. An empty list does nothing and still returns 1.
     */
    @Transactional
    public Integer resetPasswordByUserId(List<Long> userIds, String plainPassword) {
        if (userIds == null || StringUtils.isEmpty(plainPassword)) {
            return 0;
        }
        // Each iteration updates one user, so the list is processed one row at a time.
        for (Long userId : userIds) {
            SysUser resetUser = new SysUser();
            resetUser.setId(userId);
            // The MD5 hex is the same for every user in the list and is recomputed on each
            // iteration.
            String plain = Encodes.unescapeHtml(DigestUtils.md5DigestAsHex(plainPassword.getBytes()));
            byte[] salt = Digests.generateSalt(8);
            resetUser.setSalt(Encodes.hexEncode(salt));
            byte[] hashPassword = Digests.sha1(plain.getBytes(), salt, 1024);
            resetUser.setPassword(Encodes.hexEncode(hashPassword));
            resetUser.setIsDefaultPwd(true);
            this.update(resetUser);
        }
        // Returns 1 after the loop, regardless of how many users were updated.
        return 1;
    }

    /**
     * True when any valid user has this exact mobile value; forbidden users still count. A null
     * phone returns false without querying.
     */
    public Boolean isBindedPhone(String phone) {
        if (phone == null) {
            return false;
        }
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        // Valid users only; the forbidden flag is not part of this check.
        c.andEqualTo("mobile", phone).andEqualTo("isValid", Global.TRUE);
        List<SysUser> list = getListByExample(example);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first valid, enabled user with this mobile, or null when none matches.
     */
    public SysUser getSysUserByMobile(String mobile) {
        Example example = new Example(SysUser.class);
        example.createCriteria()
                .andEqualTo("mobile", mobile)
                .andEqualTo("isValid",true)
                .andEqualTo("isForbidden",false);
        List<SysUser> users = dao.selectByExample(example);
        // With several matches, the database's row order decides which user comes first.
        if(users!=null && users.size() > 0){
            return users.get(0);
        }
        return null;
    }

    /**
     * Resets the password of the user found by username. The return codes are the reverse of the
     * other reset methods: 0 means success and 1 means bad input or unknown user.
     */
    @Transactional(readOnly = false)
    public int resetPassword(String username, String plainPassword) {
        // An empty username or password returns 1 before any lookup.
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(plainPassword)) {
            return 1;
        }
        // Uses the parenthesis-tolerant lookup, so either bracket width in the username finds the
        // user.
        SysUser user = this.getUserByuserame(username);
        if (user == null) {
            return 1;
        }

        SysUser resetUser = new SysUser();
        resetUser.setId(user.getId());
        // Hashes the MD5 hex form, the same form isDefaultPwdList rebuilds when checking for
        // default passwords.
        String plain = Encodes.unescapeHtml(DigestUtils.md5DigestAsHex(plainPassword.getBytes()));
        byte[] salt = Digests.generateSalt(8);
        resetUser.setSalt(Encodes.hexEncode(salt));
        byte[] hashPassword = Digests.sha1(plain.getBytes(), salt, 1024);
        resetUser.setPassword(Encodes.hexEncode(hashPassword));
        // The default flag is set only when the new password equals the default literal; any other
        // password leaves the flag unset on the template.
        if (Objects.equals("<DEFAULT_PASSWORD>", plainPassword)) {
            // 重置智云监设置为默认密码
            resetUser.setIsDefaultPwd(true);
        }
        // Only the fields set on resetUser are supplied; the username is not part of this update.
        this.update(resetUser);
        // 0 signals success in this method.
        return 0;
    }

    /**
     * Stamps the current time as last login on a template holding only the id. It returns 1 when
     * an id is given and 0 for null, without checking that a row was updated.
     */
    @Transactional(readOnly = false)
    public int updateLastLoginTime(Long userId) {
        if (userId != null) {
            SysUser user = new SysUser();
            user.setId(userId);
            user.setLastLoginTime(new Date());
            this.update(user);
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * Public entry point for clearing the data-scope cache without saving a user.
     */
    public void clearDataScope() {
        DataScopeUtils.clearCache();
    }

    @Override
    public List<SysUser> listAllAdmin() {
        return dao.listAllAdmin();
    }

    /**
     * Returns the control-notification setting row for a user, or null when none exists.
     */
    public SysUserTip getControlNotifByUserId(Long userId) {
        Example e = new Example(SysUserTip.class);
        e.createCriteria().andEqualTo("userId", userId);
        return sysUserTipMapper.selectOneByExample(e);
    }

    /**
     * Inserts the user's setting row if absent, otherwise updates it. Both paths stamp the current
     * year along with the value.
     */
    @Transactional(readOnly = false)
    public void saveControlNotif(Long userId, Integer controlNotif) {
        Example e = new Example(SysUserTip.class);
        e.createCriteria().andEqualTo("userId", userId);
        SysUserTip sysUserTip = sysUserTipMapper.selectOneByExample(e);
        // Absence of a row is the only case that creates one; a later call updates that same row.
        if (sysUserTip == null) {
            SysUserTip tip = new SysUserTip();
            tip.setControlNotif(controlNotif);
            tip.setUserId(userId);
            // The year comes from the server's default time zone via LocalDate.now().
            tip.setControlNotifYear(LocalDate.now().getYear());
            tip.setCreateDate(new Date());
            sysUserTipMapper.insert(tip);
        } else {
            // On update, the year is restamped to the current year even when the value is
            // unchanged.
            sysUserTip.setControlNotifYear(LocalDate.now().getYear());
            sysUserTip.setControlNotif(controlNotif);
            sysUserTip.setUpdateDate(new Date());
            sysUserTipMapper.updateByPrimaryKeySelective(sysUserTip);
        }
    }

    /**
     * Looks up a valid user in one company by the encrypted form of the username.
     */
    public SysUser getUserByuserameAndCid(String username, Long cid) {
        Example example = new Example(SysUser.class);
        // Unlike getUserByuserame, only the username as given is encrypted; there is no
        // parenthesis normalisation here.
        example.createCriteria().andEqualTo("username", SpringEncryptUtils.encrypt(username)).andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);
        return getOneByExample(example);
    }

    /**
     * Invalidates the valid manager users of the listed companies and then clears the company user
     * id through the mapper. It returns the number of users invalidated, or 0 for an empty list.
     */
    @Transactional
    public Integer deleteUserByCid(List<Long> cidList, Long loginUserId) {
        if (CollUtil.isEmpty(cidList)) {
            return 0;
        }
        Example example = new Example(SysUser.class);
        // Only manager rows are affected; ordinary users in these companies stay valid.
        example.createCriteria().andIn("cid", cidList).andEqualTo("isManger", Boolean.TRUE).andEqualTo("isValid", Boolean.TRUE);
        SysUser entity = new SysUser();
        entity.setIsValid(Boolean.FALSE);
        // Update audit fields come from the base helper with the login user id.
        setUpdateInfo(entity, loginUserId);
        // The count of invalidated rows also decides whether the follow-up mapper update runs.
        int i = this.dao.updateByExampleSelective(entity, example);
        try {
            // The follow-up runs only when at least one user was invalidated.
            if (i > 0) {
                List<CompanyCidUserIdModel> list=new ArrayList<>(cidList.size());
                cidList.forEach(cid->{
                   // Each model carries only the cid; no user id is set on it before it goes to
                   // the mapper.
                   CompanyCidUserIdModel model= new CompanyCidUserIdModel();
                   model.setCid(cid);
                   list.add(model);
                });
                // The whole list of cid-only models is passed to the mapper in one call.
                dao.updateCompanyUserIdList(list);
            }
        } catch (Exception e) {
            // Any failure here is logged and swallowed, so the invalidation above still stands and
            // the method still returns i.
            log.error("删除用户删去主表userId出错了",e);
        }
        // i counts only the invalidated users, not the follow-up update.
        return i;
    }

    /**
     * Delegates entirely to the mapper's updatePassStateThreeMonth statement inside a writable
     * transaction.
     */
    @Override
    @Transactional(readOnly = false)
    public void updatePassStateThreeMonth() {
        dao.updatePassStateThreeMonth();
    }

    /**
     * Checks whether a valid user other than excludeId already has this username. A blank name
     * throws ServiceException.
     */
    public Boolean isHaveThisName(String name, Long excludeId) {
        if (StrUtil.isBlank(name)) {
            throw new ServiceException("用户名称不能为空");
        }
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        // The name is compared as given, while the list overload encrypts each name first.
        c.andEqualTo("username", name).andEqualTo("isValid", Boolean.TRUE);
        // Passing the edited user's id lets a rename keep its own name without reporting a clash.
        if (Objects.nonNull(excludeId)) {
            c.andNotEqualTo("id", excludeId);
        }
        return this.getCountByExample(example) > 0;
    }

    /**
     * True when any of the names, each encrypted first, belongs to a valid user. An empty or null
     * list throws ServiceException.
     */
    public Boolean isHaveThisName(List<String> nameList) {
        if (CollUtil.isEmpty(nameList)) {
            throw new ServiceException("用户名称不能为空");
        }
        // Each name is encrypted so it can be compared with the username column as the other
        // encrypted lookups do.
        nameList = nameList.stream().map(SpringEncryptUtils::encrypt).collect(Collectors.toList());
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        c.andIn("username", nameList).andEqualTo("isValid", Boolean.TRUE);
        return this.getCountByExample(example) > 0;
    }

    /**
     * Invalidates all valid users of the given companies, with no manager filter. An empty list
     * does nothing.
     */
    @Transactional
    public void rollbackImportUserData(List<Long> idList) {
        if (CollUtil.isEmpty(idList)) {
            return;
        }
        Example example = new Example(SysUser.class);
        Example.Criteria criteria = example.createCriteria();
        // The ids are matched against the cid column, so this list holds company ids.
        criteria.andIn("cid", idList).andEqualTo("isValid", Boolean.TRUE);
        SysUser sysUser = new SysUser();
        sysUser.setIsValid(Boolean.FALSE);
        sysUser.setUpdateDate(new Date());
        dao.updateByExampleSelective(sysUser, example);
    }

    /**
     * Returns all valid users of the given companies, or an empty list without querying when none
     * are given.
     */
    public List<SysUser> getUserInfoByCidList(List<Long> cidList) {
        if (CollUtil.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        Example example = new Example(SysUser.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andIn("cid", cidList).andEqualTo("isValid", Boolean.TRUE);
        return dao.selectByExample(example);
    }

    /**
     * Finds valid users not flagged as default-password whose stored hash equals either default
     * password in its reset form. Those users are flagged and saved in one batch, and the list of
     * them is returned.
     */
    @Transactional
    public List<SysUser> isDefaultPwdList() {
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isDefaultPwd", Boolean.FALSE)
                .andEqualTo("isValid", Boolean.TRUE);
        // Only unflagged users are checked, so repeat runs skip users already marked.
        List<SysUser> list = dao.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        // The MD5 hex matches the form resetPassword and resetPasswordByUserId hash, so a password
        // set by those methods is recognised here.
        String defaultPwdMD5 = MD5Utils.getMD5String("<DEFAULT_PASSWORD>");
        String defaultSupervisePwdMD5 = MD5Utils.getMD5String("<DEFAULT_SUPERVISE_PASSWORD>");
        //match
        List<SysUser> rst = list.parallelStream().filter(user -> {
            // Each user's own salt is decoded and used, because hashes from different salts never
            // compare equal.
            byte[] salt = Encodes.hexDecode(user.getSalt());
            // Each user costs two 1024-round SHA-1 hashes; parallelStream spreads this work over
            // the common fork-join pool.
            byte[] hashPassword1 = Digests.sha1(defaultPwdMD5.getBytes(), salt, 1024);
            String inputPasswordHash1 = Encodes.hexEncode(hashPassword1);

            byte[] hashPassword2 = Digests.sha1(defaultSupervisePwdMD5.getBytes(), salt, 1024);
            String inputPasswordHash2 = Encodes.hexEncode(hashPassword2);

            // A match against either default hash counts.
            return Objects.equals(inputPasswordHash1, user.getPassword()) || Objects.equals(inputPasswordHash2, user.getPassword());
        }).collect(Collectors.toList());

        // Flags are set on the matched entities only, before the batch update writes them.
        rst.forEach(user -> user.setIsDefaultPwd(true));
        // Each matched user is written with updateByPrimaryKeySelective, so only non-null fields
        // such as the new flag are changed.
        batchUpdateOrInsert(rst, SysUserMapper.class,(e,mapper)->mapper.updateByPrimaryKeySelective(e));
        return rst;
    }

    /**
     * Passes the cid and the encrypted username to the mapper's logical delete. A null cid or
     * blank username returns without a query.
     */
    @Transactional
    public void logicDeleteMissDataSysUser(Long cid,String username){
        if(cid==null || StrUtil.isBlank(username)){
            return;
        }
        // The username is encrypted here, so the mapper's statement receives the encrypted form.
        dao.logicDeleteMissDataSysUser(cid,SpringEncryptUtils.encrypt(username));
    }

}
