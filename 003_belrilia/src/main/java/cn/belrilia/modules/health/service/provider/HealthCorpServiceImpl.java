/*
 * Dubbo-exposed provider that applies platform-side changes to the health module: opening or
 * updating a company's software record, syncing, promoting and deactivating users, reporting used
 * storage and updating company details. Each public operation first resolves the local CompanySoft
 * by the platform corp id, which supplies the local cid. User operations then find the local user
 * through the stored login token and its userId. Transactions are read-only at class level, and
 * each writing method overrides that with readOnly=false. Failures surface as HealthException with
 * a message.
 */
package cn.belrilia.modules.health.service.provider;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.util.Digests;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.company.CompanySoft;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserLogin;
import cn.belrilia.modules.health.provider.IHealthCorpService;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanySoftService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISecUserRoleService;
import cn.belrilia.modules.health.service.sys.ISysUserLoginService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.platform.model.CorpInfoModel;
import cn.belrilia.modules.platform.model.CorpModel;
import cn.belrilia.modules.platform.model.CorpSoftModel;
import cn.belrilia.modules.platform.model.UserModel;

import java.util.Date;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: 企业平台相关操作
 **/
@Service
@com.alibaba.dubbo.config.annotation.Service(version = "1.0.0")
@Transactional(readOnly = true)
public class HealthCorpServiceImpl implements IHealthCorpService {

    Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    ISysUserService sysUserService;
    @Autowired
    ISysUserLoginService userLoginService;
    @Autowired
    ICompanyService companyService;
    @Autowired
    ICompanySoftService companySoftService;
    @Autowired
    IStaffInfoService staffInfoService;
    /**
     * Remote file service, used only to sum storage per company.
     */
    @DubboReference
    ISysFileProvideService fileService;
    @Autowired
    ISecUserRoleService userRoleService;

    /**
     * 开通企业软件
     *
     * @param corpmodel
     */
    @Override
    @Transactional(readOnly = false)
    public void regAndOpenCorp(CorpModel corpmodel) {
        // Null model, corp info or soft info are rejected before any lookup, since the corp id
        // read below needs all three.
        if (corpmodel == null) {
            throw new HealthException("参数错误!");
        }
        if (corpmodel.getCorpInfo() == null) {
            throw new HealthException("企业信息错误!");
        }
        if (corpmodel.getCorpSoft() == null) {
            throw new HealthException("企业软件信息错误!");
        }
        // Upsert keyed on the platform corp id: an existing record is updated from the soft model,
        // otherwise a new one is created.
        CompanySoft csoft = companySoftService.getByplatformCid(corpmodel.getCorpInfo().getCorpId());
        if (csoft != null) {
            companySoftService.updateCompanySoftByPlatform(csoft, corpmodel.getCorpSoft());
        } else {
            // The platform corp id fills both of the first two parameters.
            csoft = companySoftService.addCompanySoftByPlatform(corpmodel.getCorpInfo().getCorpId(),
                    corpmodel.getCorpInfo().getCorpId(), corpmodel.getCorpSoft());
        }
    }

    /**
     * 变更企业系管理员
     *
     * @param userModel
     */
    @Override
    @Transactional(readOnly = false)
    public void updateUserManger(UserModel userModel) {
        if (userModel == null) {
            throw new HealthException("企业软件管理员信息错误!");
        }
        // The software must already be open for this corp; the manager change itself then works on
        // the user's own cid, not on csoft's cid.
        CompanySoft csoft = companySoftService.getByplatformCid(userModel.getCorpId());
        if (csoft == null) {
            throw new HealthException("企业软件未开通,操作失败!");
        }
        updateManager(userModel);
    }

    /**
     * 设定管理员操作
     *
     * @param userModel
     */
    private void updateManager(UserModel userModel) {
        // Only a model flagged as manager may proceed; a null flag counts as false.
        if (userModel.getIsManger() == null || !userModel.getIsManger()) {
            throw new HealthException("非管理员操作,操作失败!");
        }
        //根据usertoken获取用户id
        SysUserLogin sysUserLogin = getUserLoginByToken(userModel.getUsertoken());
        if (sysUserLogin == null) {
            throw new HealthException("找不到用户登录信息,操作失败!");
        }
        //根据用户id获取用户
        SysUser sysUser = getUserById(sysUserLogin.getUserId());
        if (sysUser == null) {
            throw new HealthException("该用户不存在,操作失败!");
        }
        // Runs before the flag is set and saved below, so whatever this clear resets for the cid
        // cannot overwrite the new flag.
        sysUserService.clearUserManger(sysUser.getCid());

        // Also sets the user valid, so a user deactivated by deleteUser becomes active again when
        // promoted.
        sysUser.setIsManger(Global.TRUE);
        sysUser.setIsValid(Global.TRUE);
        // The role grant follows this update; here both extra arguments are null, whereas
        // updateUserInfoByUserModel passes the cid as the third.
        sysUserService.update(sysUser);
        //添加管理员权限
        userRoleService.addSuperManagerRole(sysUser.getId(), null, null);
    }

    /**
     * 根据usertoken获取用户图录信息
     *
     * @param token
     * @return
     */
    private SysUserLogin getUserLoginByToken(String token) {
        // A null or empty token throws here, so callers get null only when getByToken finds no
        // login.
        if (StringUtils.isEmpty(token)) {
            throw new HealthException("usertoken为空,操作失败!");
        }
        return userLoginService.getByToken(token);
    }

    /**
     * 根据用户id获取用户信息
     *
     * @param userId
     * @return
     */
    private SysUser getUserById(Long userId) {
        // May return null for an unknown id; every caller checks for that.
        return sysUserService.getById(userId);
    }

    /**
     * 同步用户信息
     *
     * @param userModel
     */
    @Override
    @Transactional(readOnly = false)
    public void updateUserInfo(UserModel userModel) {
        logger.info("【平台同步接口】——更新、创建用户");
        // Unlike updateUserManger and deleteUser, the model is not checked for null before its
        // corp id is read.
        CompanySoft csoft = companySoftService.getByplatformCid(userModel.getCorpId());
        if (csoft == null) {
            throw new HealthException("企业软件未开通,操作失败!");
        }
        // The cid of the company software record becomes the company id for any user and login
        // created below.
        updateUserInfoByUserModel(userModel, csoft.getCid());
    }

    /**
     * 根据usermodel更新用户信息
     *
     * @param userModel
     * @param cid
     */
    private void updateUserInfoByUserModel(UserModel userModel, Long cid) {
        //根据usertoken获取用户id
        SysUserLogin sysUserLogin = getUserLoginByToken(userModel.getUsertoken());
        SysUser sysUser = null;
        // No login for the token means a new user: the user is created first, then a login row
        // binds the platform token and the platform user id to the new local id.
        if (sysUserLogin == null) {//上传的用户是1个新用户
            Boolean isManager = userModel.getIsManger();
            // Managers are cleared only when the flag is true; null or false skips the clear.
            if (isManager != null && isManager) {//是系统管理员
                //清除系统管理员
                sysUserService.clearUserManger(cid);
            }
            // addManger is called for every new user, whether or not the flag is set, with the
            // whole model passed on.
            sysUser = sysUserService.addManger(cid, null, userModel);
            //添加新用户登录信息
            sysUserLogin = new SysUserLogin();
            sysUserLogin.setCid(cid);
            sysUserLogin.setIsValid(Global.TRUE);
            sysUserLogin.setToken(userModel.getUsertoken());
            sysUserLogin.setUserId(sysUser.getId());
            sysUserLogin.setPlatformUserId(userModel.getUserId());
            // Stores the raw Boolean flag, which may be null.
            sysUserLogin.setPlatformIsManger(isManager);
            userLoginService.add(sysUserLogin);
        } else {//用户已经存在,更新信息
            //根据ID获取业务平台用户信息
            sysUser = getUserById(sysUserLogin.getUserId());
            // An existing user gets no ownership check against this cid here; it is located only
            // through its token.
            if (sysUser == null) {
                throw new HealthException("用户不存在,操作失败!");
            }
            Boolean isManager = userModel.getIsManger();
            // A true flag clears managers on the user's own cid and grants the super manager role
            // with the csoft cid; nothing here requires the two cids to be equal.
            if (isManager != null && isManager) {
                //清除系统管理员
                sysUserService.clearUserManger(sysUser.getCid());
                //赋予管理员权限
                userRoleService.addSuperManagerRole(sysUser.getId(), null, cid);
            }
            sysUser.setIsValid(Global.TRUE);
            sysUser.setUpdateDate(new Date());
            // The flag is copied as given, so null or false removes the manager flag from the user
            // row; roles granted earlier are not touched here.
            sysUser.setIsManger(userModel.getIsManger());
            // A blank username is stored as null rather than as whitespace.
            sysUser.setUsername(StringUtils.isBlank(userModel.getUsername()) ? null : userModel.getUsername());
            // Every existing-user sync re-hashes the supplied password, replacing both salt and
            // hash even when the password is unchanged.
            entryptPassword(sysUser,userModel.getPassword());
            sysUserService.update(sysUser);
        }
    }

    /**
     * 加密
     * @param plainPassword
     */
    public SysUser entryptPassword(SysUser user,String plainPassword) {
        // Mutates the given user and returns the same object; the only caller here ignores the
        // return. The text goes through Encodes.unescapeHtml before hashing, and the 8 salt bytes
        // are stored hex-encoded as 16 characters.
        String plain = Encodes.unescapeHtml(plainPassword);
        byte[] salt = Digests.generateSalt(8);
        user.setSalt(Encodes.hexEncode(salt));
        // Hashed with the salt over 1024 iterations; getBytes() uses the JVM default charset, so
        // the hash of non-ASCII passwords depends on that setting.
        byte[] hashPassword = Digests.sha1(plain.getBytes(), salt, 1024);
        user.setPassword(Encodes.hexEncode(hashPassword));
        return user;
    }

    /**
     * 删除用户（将用户设置成无效）
     *
     * @param userModel
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteUser(UserModel userModel) {
        if (userModel == null) {
            throw new HealthException("企业软件管理员信息错误!");
        }
        CompanySoft csoft = companySoftService.getByplatformCid(userModel.getCorpId());
        if (csoft == null) {
            throw new HealthException("企业软件未开通,操作失败!");
        }

        //根据usertoken获取用户id
        SysUserLogin sysUserLogin = getUserLoginByToken(userModel.getUsertoken());
        if (sysUserLogin == null) {
            throw new HealthException("找不到用户登录信息,操作失败!");
        }
        //根据用户id获取用户
        SysUser user = getUserById(sysUserLogin.getUserId());
        if (user == null) {
            throw new HealthException("账号不存在,操作失败!");
        }
        // Stops deactivation across companies: the user's cid must equal the cid resolved from the
        // request's corp id.
        if (user != null && !user.getCid().equals(csoft.getCid())) {
            throw new HealthException("该账号不属于本企业,操作失败!");
        }
        // Soft delete: the row stays and is only marked invalid; a later promotion or sync sets it
        // valid again.
        user.setIsValid(Global.FALSE);
        user.setUpdateDate(new Date());
        sysUserService.update(user);
    }

    /**
     * 已使用
     *
     * @param corpSoft
     * @return
     */
    @Override
    public float getSoftUsedSpace(CorpSoftModel corpSoft) {
        CompanySoft csoft = companySoftService.getByplatformCid(corpSoft.getCorpId());
        if (csoft == null) {
            throw new HealthException("企业软件未开通,操作失败!");
        }
        Long cid = csoft.getCid();
        // Sum for the local cid as reported by the remote file service.
        Long allSpaceSum = fileService.sumSpaceByCid(cid);
        // The float literal makes this a float division by 1073741824, so 2147483648 gives 2.0 and
        // 536870912 gives 0.5.
        return allSpaceSum / (1024 * 1024 * 1024f);
    }

    /**
     * 更新企业基本信息
     *
     * @param corpInfo
     */
    @Override
    @Transactional(readOnly = false)
    public void updateCorpInfo(CorpInfoModel corpInfo) {
        CompanySoft csoft = companySoftService.getByplatformCid(corpInfo.getCorpId());
        // An unknown corp is ignored here without error, while the other operations throw.
        if(csoft != null){
            companyService.updateCompanyByCorpInfoModel(corpInfo,csoft.getCid());
        }
    }
}
