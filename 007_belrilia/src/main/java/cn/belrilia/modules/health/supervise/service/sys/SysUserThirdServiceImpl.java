/*
 * Creates company login accounts from a batch of requests, and exposes user enable, delete,
 * password and lookup operations, most of which pass straight to the remote ISysUserService.
 * create checks the batch with validateUsers and takes a Redisson lock keyed on the list's hash.
 * It then has insert write, for each model, a staff record, a SysUser and two role grants,
 * back-fill each company's user id, and finally clear the user data-scope cache. createSysUser
 * builds such a batch from company ids, using each company name as username and the configured
 * default password, and calls create inside its own transaction. updateUserInfo and
 * checkUserNameInfo use the local mapper to keep valid usernames unique when a user is renamed.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.util.Digests;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.framework.encrypt.MD5;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyCidUserIdModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.enums.staff.StaffAddFromEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISecUserRoleService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.health.supervise.dao.sys.SysUserMapper;
import cn.belrilia.modules.health.supervise.model.CreateUserModel;
import cn.belrilia.modules.health.supervise.model.CreateUserResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import tk.mybatis.mapper.entity.Example;

/**
 * API接口方式创建用户
 */
@Slf4j
@DubboService
public class SysUserThirdServiceImpl implements ISysUserThirdService {

    @DubboReference
    private IStaffInfoService staffInfoService;

    @Autowired
    private SysUserMapper mapper;

    @DubboReference
    private ISecUserRoleService secUserRoleService;

    @DubboReference
    private ISysUserService sysUserService;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @Autowired
    private RedissonClient redissonClient;

    /**
     * Plain default password given to each account built by createSysUser; insert MD5-encodes it
     * before salting and hashing.
     */
    @Value("${company-user.default-password}")
    private String companyUserDefaultPassword;

    @Override
    @Transactional
    public CreateUserResult create(List<CreateUserModel> list) {
        CreateUserResult result = new CreateUserResult();
        //1 校验参数
        if (CollUtil.isEmpty(list)) {
            // An empty or null batch yields result code 0 with no error message and no count.
            result.setResultCode(0);
            log.error("[创建用户]为空");
            return result;
        }
        //2 校验数据
        result = validateUsers(list);
        // Code 0 from validation means some model had a blank username or password; models that
        // are merely duplicates were already dropped and do not fail the batch.
        if (Objects.equals(result.getResultCode(), 0)) {
            log.error("[创建用户]校验失败，{}", result.getErrorMsg());
            return result;
        }
        // The lock key uses the list's hashCode, so concurrent calls with equal lists contend for
        // the same lock while different lists proceed in parallel. tryLock does not wait: if the
        // lock is held, nothing is inserted and the validation result (code 1, count unset) is
        // returned.
        RLock lock = redissonClient.getLock(String.format("SysUserThirdServiceImpl:create:%s", list.hashCode()));
        if (lock.tryLock()) {
            try {
                //3 开始入库存
                result.setCount(insert(result.getCreateUserModelList()));
                //4 清空用户缓存
                sysUserService.clearDataScope();
            } catch (Exception e) {
                log.error("[创建用户]出错 ", e);
                result.setResultCode(0);
                result.setErrorMsg("[创建用户]出错");
                // Marking rollback-only undoes the staff, user and role rows written so far in the
                // surrounding transaction, even though the exception is swallowed and a result is
                // returned normally.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            } finally {
                lock.unlock();//解锁
            }
        }
        return result;
    }

    /**
     * The disable/enable, delete and reset methods below pass their arguments unchanged to
     * ISysUserService and return its count as is.
     */
    @Override
    public Integer disableOrEnableUserByCid(Long cid, Integer flag, Long loginUserId) {
        return sysUserService.disableOrEnableUserByCid(cid, flag, loginUserId);
    }

    @Override
    public Integer disableOrEnableUserByCids(String cids, Integer flag, Long loginUserId) {
        return sysUserService.disableOrEnableUserByCids(cids, flag, loginUserId);
    }

    @Override
    public Integer disableOrEnableUserByCidList(List<Long> cidList, Integer flag, Long loginUserId) {
        return sysUserService.disableOrEnableUserByCidList(cidList, flag, loginUserId);
    }

    public Integer deleteOrRecoverUserByCid(Long cid, Integer flag) {
        return sysUserService.deleteOrRecoverUserByCid(cid, flag);
    }

    @Override
    public Integer deleteUserByCid(List<Long> cidList, Long loginUserId) {
        return sysUserService.deleteUserByCid(cidList, loginUserId);
    }

    public Integer resetPasswordByUserId(Long userId, String plainPassword, Long loginUserId) {
        return sysUserService.resetPasswordByUserId(userId, plainPassword, loginUserId);
    }

    public Integer resetPasswordByUserId(List<Long> userIds, String plainPassword) {
        return sysUserService.resetPasswordByUserId(userIds, plainPassword);
    }

    /**
     * Unlike the forwarding methods, this reads directly through the local mapper by primary key.
     */
    public SysUser getUserInfoById(Long userId) {
        return this.mapper.selectByPrimaryKey(userId);
    }

    @Override
    public List<SysUser> getUserInfoByCidList(List<Long> cidList) {
        return sysUserService.getUserInfoByCidList(cidList);
    }

    /**
     * 1、员工信息
     * 2、用户信息
     * 3、用户角色信息
     * 4、用户权限信息
     */
    private int insert(List<CreateUserModel> list) {
        int count = 0;
        Date date = new Date();

        // Collects cid/userId pairs during the loop so the company table can be updated in one
        // batch after all users exist.
        List<CompanyCidUserIdModel> updateUserIdList = new ArrayList<>(list.size());
        for (CreateUserModel model : list) {
            //1 员工信息
            StaffInfo staffForm = new StaffInfo();
            staffForm.setCid(model.getCid());
            staffForm.setIsThirdParty(Global.FALSE);
            staffForm.setIsValid(Global.TRUE);

            staffForm.setCreateDate(date);
            staffForm.setUpdateDate(date);
            staffForm.setCreateBy(model.getCreateBy());
            staffForm.setUpdateBy(model.getCreateBy());
            staffForm.setAddFrom(StaffAddFromEnum.supervise_manager_or_single_add2.getValue().intValue());
            StaffBasicInfo bas = new StaffBasicInfo();
            bas.setCid(model.getCid());
            bas.setRealName(model.getUsername());
            bas.setCid(model.getCid());
            bas.setIsValid(Global.TRUE);

            bas.setCreateDate(date);
            bas.setUpdateDate(date);

            bas.setCreateBy(model.getCreateBy());
            bas.setUpdateBy(model.getCreateBy());
            staffForm.setStaffBasicInfo(bas);
            // The returned StaffInfo is used for its generated id, which links the new SysUser to
            // the staff record.
            staffForm =  staffInfoService.addStaffInfoSubmit(staffForm);

            //2 用户信息
            SysUser user = new SysUser();
            user.setStaffId(staffForm.getId());
            user.setCid(model.getCid());
            user.setUsername(model.getUsername());
            user.setFullname(model.getUsername());
            user.setIsManger(true);
            user.setIsForbidden(Global.FALSE);
            user.setForbiddenUpdateTime(date);

            user.setUsername(model.getUsername());
            user.setCreateBy(model.getCreateBy());
            user.setCreateDate(date);
            user.setUpdateDate(date);
            user.setUpdateBy(model.getCreateBy());
            user.setIsDefaultPwd(true);
            // The request password is MD5-encoded first, then salted and SHA-1 hashed by
            // entryptPassword, so the stored hash is over the MD5 string rather than the raw text.
            this.entryptPassword(user, MD5.MD5Encode(model.getPassword()));
            // cid was copied from the model above; a null cid aborts here after the staff record
            // was already added, and create's catch then marks the transaction for rollback.
            if(user.getCid() == null){
                throw new HealthException("创建用人单位账号出了问题:cid 不存在");
            }
            //创建
            user = sysUserService.add(user);
            //创建之后需要直接设置主表的userId
            //1.设置值
            CompanyCidUserIdModel companySuperviseModel = new CompanyCidUserIdModel();
            companySuperviseModel.setCid(user.getCid());
            companySuperviseModel.setUserId(user.getId());
            updateUserIdList.add(companySuperviseModel);

            // Writing the id back into the request model lets callers of create see which user
            // each model produced.
            model.setUserId(user.getId());

            //3 用户角色信息
            SecUserRole userRole = new SecUserRole();
            userRole.setIsValid(Global.TRUE);
            // Each account created here gets role id 1 through SecUserRole, plus role 3001 via
            // addSysUserRoleV3 below.
            userRole.setSecRoleId(1l);
            userRole.setSysUserId(user.getId());
            userRole.setCreateBy(model.getCreateBy());
            userRole.setCreateDate(date);
            userRole.setUpdateDate(date);
            userRole.setUpdateBy(model.getCreateBy());
            userRole.setCid(model.getCid());

            // 新增权限
            secUserRoleService.add(userRole, null, model.getCid());

            //新增用人单位角色权限
            secUserRoleService.addSysUserRoleV3(user.getId(), 3001l);

            // count ends equal to the number of models processed, since any failure throws out of
            // the loop.
            count++;
        }
        //创建后设置主表的CompanyUserId 这块不能抛错
        try {
            // Failures here are only logged, so users and roles stay written even if the company
            // rows are not updated with their user ids.
            if (CollUtil.isNotEmpty(updateUserIdList)) {
                // 更新企业主表信息
                mapper.updateCompanyUserIdList(updateUserIdList);
            }
        } catch (Exception e) {
            log.error("创建用户后设置主表userId出错了", e);
        }
        return count;
    }

    /**
     * Starts at result code 1 and drops to 0 only when a model has a blank username or password,
     * in which case it returns at once with that message. Models whose username already exists, or
     * whose cid already has a manager, are silently left out of createUserModelList. For three
     * models where one name is taken, the result is code 1 with two models to insert.
     */
    private CreateUserResult validateUsers(List<CreateUserModel> list) {
        CreateUserResult result = new CreateUserResult();
        result.setResultCode(1);
        //2 判断用户名和密码是否为空
        StringBuilder sb = new StringBuilder();
        String uname = null;
        Long hasManagerCid = null;
        // With exactly one model, both lookups are narrowed to its username and cid; for any other
        // batch size they are passed null.
        if (CollUtil.isNotEmpty(list) && list.size() == 1) {
            uname = list.get(0).getUsername();
            hasManagerCid = list.get(0).getCid();
        }

        SysUser param = new SysUser();
        param.setUsername(uname);
        List<SysUser> userList = mapper.getAllUsername(param);
        // A set gives constant-time username checks inside the loop.
        Set<String> set = userList.stream().map(SysUser::getUsername).collect(Collectors.toSet());
        //查询是否还有管理员账号
        List<Long> hasManagerCidList = mapper.listCidByAllManager(hasManagerCid);
        List<CreateUserModel> createUserModelList = new ArrayList<>(list.size());
        for (CreateUserModel createUserModel : list) {
            if (StrUtil.isBlank(createUserModel.getUsername())
                    || StrUtil.isBlank(createUserModel.getPassword())) {
                result.setResultCode(0);
                sb.append("用户名，密码不能为空");
                result.setErrorMsg(sb.toString());
                return result;
            }
            //3 判断是否有此用户名
            if (!set.contains(createUserModel.getUsername())
                    && !hasManagerCidList.contains(createUserModel.getCid())) {
                createUserModelList.add(createUserModel);
            }
        }

        //4 输出错误信息
        if (result.getResultCode().equals(0)) {
            result.setErrorMsg(sb.toString());
        }
        result.setCreateUserModelList(createUserModelList);
        return result;
    }

    /**
     * Unescapes HTML entities, generates an 8-byte random salt stored as 16 hex characters, then
     * hashes the password with SHA-1 over 1024 iterations and stores the 20-byte digest as 40 hex
     * characters. A password check must repeat the same unescape, salt and iteration count. The
     * user is changed in place and also returned.
     */
    public SysUser entryptPassword(SysUser user, String plainPassword){
        plainPassword = Encodes.unescapeHtml(plainPassword);
        byte[] salt = Digests.generateSalt(8);
        user.setSalt(Encodes.hexEncode(salt));
        byte[] hashPassword = Digests.sha1(plainPassword.getBytes(), salt, 1024);
        user.setPassword(Encodes.hexEncode(hashPassword));
        return user;
    }

    /**
     * Returns the mapper's update count, or 0 when the id is null or the new username is held by
     * another valid user. updateByPrimaryKeySelective writes only the non-null fields of sysUser.
     */
    @Transactional
    public int updateUserInfo(SysUser sysUser, Long loginStaffId) {
        if (sysUser.getId() != null) {
            SysUser sysUser1 = this.mapper.selectByPrimaryKey(sysUser.getId());
            // ForbiddenUpdateTime is refreshed only when the stored forbidden flag is set and
            // differs from the incoming one.
            if ((sysUser1.getIsForbidden() != null) && (!sysUser1.getIsForbidden().equals(sysUser.getIsForbidden()))) {
                sysUser.setForbiddenUpdateTime(new Date());
            }
            if (!StringUtils.equals(sysUser1.getUsername(), sysUser.getUsername())) {
                // A rename is checked against other valid users; a non-blank message means the
                // name is taken and the update is skipped.
                String hasUserName = checkUserNameInfo(sysUser.getId(), sysUser.getUsername());
                if (StringUtils.isBlank(hasUserName)) {
                    sysUser.setUpdateDate(new Date());
                    sysUser.setUpdateBy(loginStaffId);
                    return this.mapper.updateByPrimaryKeySelective(sysUser);
                }
            } else {
                sysUser.setUpdateDate(new Date());
                sysUser.setUpdateBy(loginStaffId);
                return this.mapper.updateByPrimaryKeySelective(sysUser);
            }
        }
        return 0;
    }

    /**
     * Returns a message when a valid user other than userId has this username, and null otherwise,
     * including when userId is null or userName is blank.
     */
    public String checkUserNameInfo(Long userId, String userName) {
        if ((userId != null) && (!StringUtils.isBlank(userName))) {
            Example e = new Example(SysUser.class);
            e.createCriteria()
                    .andEqualTo("username", userName)
                    .andEqualTo("isValid", Boolean.valueOf(true));
            List<SysUser> sysUsers = this.mapper.selectByExample(e);
            if (CollectionUtils.isNotEmpty(sysUsers)) {
                for (SysUser sysUser: sysUsers) {
                    if (!sysUser.getId().equals(userId)) {
                        return "存在相同用户名";
                    }
                }
            }
        }
        else {
            return null;
        }
        return null;
    }

    /**
     * Existence checks are delegated; the list overload is used by createSysUser to reject company
     * names already used as usernames.
     */
    @Override
    public Boolean isHaveThisName(String name, Long excludeId) {
        return sysUserService.isHaveThisName(name, excludeId);
    }

    public Boolean isHaveThisName(List<String> nameList) {
        return sysUserService.isHaveThisName(nameList);
    }

    @Override
    @Transactional
    public void rollbackImportUserData(List<Long> idList) {
        // An empty or null id list returns before anything is delegated.
        if (CollUtil.isEmpty(idList)) {
            return;
        }
        sysUserService.rollbackImportUserData(idList);
    }

    @Override
    @Transactional
    public Boolean createSysUser(List<Long> idList, Long loginUserId) {
        if (Objects.isNull(loginUserId)) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        if (CollUtil.isEmpty(idList)) {
            throw new HealthException("请选择要创建账号的企业");
        }
        // Companies are fetched by the selected ids; their names become the default usernames.
        List<CompanySuperviseModel> companyList = companyProvideBySuperviseService.getOnlyCompanyByCid(idList);
        if (CollUtil.isEmpty(companyList)) {
            throw new HealthException("要创建账号的企业已不存在");
        }
        List<String> nameList = companyList.stream().map(CompanyBaseInfoModel::getName).collect(Collectors.toList());
        // If any company name is already a username, the whole batch fails rather than skipping
        // that company.
        if (this.isHaveThisName(nameList)) {
            throw new HealthException("要创建账号的企业默认名称已存在");
        }
        List<SysUser> sysUserList = getUserInfoByCidList(idList);
        if (CollUtil.isNotEmpty(sysUserList)) {
            // Only users flagged as managers count. Companies that already have a manager account
            // are removed from idList, which changes the caller's list, and if none remain the
            // call fails.
            Set<Long> cidList = sysUserList
                    .stream()
                    .filter(i -> i.getIsManger())
                    .map(SysUser::getCid).collect(Collectors.toSet());
            idList.removeIf(i -> cidList.stream().anyMatch(j -> j.equals(i)));
            if (CollUtil.isEmpty(idList)) {
                throw new HealthException("请选择要创建账号的企业");
            }
        }

        List<CreateUserModel> list = new ArrayList<>(companyList.size());
        // Filtering by idList keeps only companies still needing an account; for example, ids
        // [1,2,3] where 2 has a manager give models for 1 and 3.
        companyList.stream()
                .filter(c -> idList.contains(c.getId()))
                .forEach(c -> {
                    CreateUserModel createUserModel = new CreateUserModel();
                    createUserModel.setCid(c.getId());
                    createUserModel.setUsername(c.getName());
                    createUserModel.setPassword(companyUserDefaultPassword);
                    createUserModel.setCreateBy(loginUserId);
                    list.add(createUserModel);
                });

        // create is called on this object, so it runs inside this method's transaction. A result
        // code of 1 passes even when the lock was not obtained or validation filtered out every
        // model.
        if (!Objects.equals(this.create(list).getResultCode(), 1)) {
            throw new HealthException("创建账号失败");
        }
        return Boolean.TRUE;
    }


    /**
     * Reads usernames for the given staff ids straight from the local mapper rather than through
     * the remote service.
     */
    @Override
    public List<SysUser> listUserNameByStaffIds(List<Long> staffIds) {
        return mapper.listUserNameByStaffIds(staffIds);
    }


    /**
     * Delegates the manager lookup for one company to ISysUserService.
     */
    @Override
    public List<SysUser> getUserManager(Long cid) {
        return sysUserService.getUserManager(cid);
    }

}
