/*
 * Manages organization user accounts for a Spring and Dubbo service: lookups by name, id or
 * organization, uniqueness checks, account creation, soft deletion, enabling or disabling, and
 * password resets. Passwords are stored as the hex of a salted SHA-1 run 1024 times, with an
 * 8-byte random salt kept hex-encoded in the salt field. setPasswordInfo, setInitPassword,
 * checkPassWord and isDefaultPwdList all use this scheme, so they must change together.
 * createSysUser chains several steps in order: organization lookup, name clash check,
 * existing-manager filter, role grant, default password, and batch insert. The class defaults to
 * read-only transactions, and each writing method overrides that; almost every Example query also
 * restricts to rows whose isValid flag is set.
 */
package cn.belrilia.modules.health.thirdOrganization.service.sys.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.Digests;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.common.util.MD5Utils;
import cn.belrilia.common.util.passwordLog.Md5Utils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysMenuV3Service;
import cn.belrilia.modules.health.thirdOrganization.dao.sys.SysUserMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysSearchParam;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysUser;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysUserService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

/**
* 描述: 用户管理的service层
*/
@Service
@DubboService
@Transactional(readOnly = true)
public class SysUserServiceImpl extends BaseServiceImpl<SysUserMapper, SysUser> implements ISysUserService {

    /**
     * Used only by createSysUser to load the selected organizations by a comma-joined id string.
     */
    @Autowired
    private IThirdOrganizationService thirdOrganizationService;

    /**
     * Used by resetPassword to delete a key built from the user's name once the new password is
     * written.
     */
    @Autowired
    private RedisClient redisClient;

    /**
     * Remote service that createSysUser calls to give each new user the admin role for its
     * organization types.
     */
    @DubboReference
    private ISysMenuV3Service sysMenuV3Service;

    /**
     * Configured default password; its MD5 hex, not the raw value, is what gets salted and hashed
     * for new or reset accounts.
     */
    @Value("${org-user.default-password}")
    private String orgUserDefaultPassword;

    /**
     * 描述: 新增用户设置用户的md5加密密码
     *
     * @param user 需要设置密码信息的user对象
     */

    @Override
    public SysUser setPasswordInfo(SysUser user) {
        // Only mutates and returns the same object, so the caller must still persist it. Each call
        // draws a new salt, which means two resets of one user give different stored hashes.
        byte[] salt = Digests.generateSalt(8);
        user.setSalt(Encodes.hexEncode(salt));
        // The MD5 hex of the configured default is hashed, so checkPassWord accepts a default
        // account only when given that MD5 hex, not the plain default.
        String plainPassword = DigestUtils.md5Hex(orgUserDefaultPassword);
        String plain = Encodes.unescapeHtml(plainPassword);
        byte[] hashPassword = Digests.sha1(plain.getBytes(), salt, 1024);
        user.setPassword(Encodes.hexEncode(hashPassword));
        user.setIsDefaultPwd(true);
        return user;
    }

    /**
     * 描述: 根据用户名查询用户信息
     *
     * @param username 用户名
     */
    public SysUser getUserByuserame(String username) {
        // A blank name returns null without reaching the mapper.
        if (StrUtil.isBlank(username)) {
            return null;
        }
        SysUser param = new SysUser();
        // The username field keeps the name as given, before bracket normalisation. The half-width
        // and full-width bracket forms are then each encrypted, so a name stored with either style
        // can match; for example, "A（1）" yields "A(1)" and "A（1）".
        param.setUsername(username);
        // 将中文括号转换成英文括号
        username = username.replace("（", "(");
        username = username.replace("）", ")");
        param.setHalfUsername(SpringEncryptUtils.encrypt(username));
        // 将英文括号转换成中文括号
        username = username.replace("(", "（");
        username = username.replace(")", "）");
        param.setFullUsername(SpringEncryptUtils.encrypt(username));
        // Upper-casing runs after encryption, so the encrypted strings are also sent in upper
        // case.
        param.setUsername(StrUtil.toUpperCase(param.getUsername()));
        param.setHalfUsername(StrUtil.toUpperCase(param.getHalfUsername()));
        param.setFullUsername(StrUtil.toUpperCase(param.getFullUsername()));
        return dao.selectOrgUserByUsername(param);
    }

    /**
     * 描述: 根据托管中心账号获取托管账号
     *
     * @param username 用户名
     */
    public SysUser getTrusteeshipUserByUsername(String username) {
        // The username is compared exactly as passed. Only a valid row with roleCode 1 is
        // returned.
        Example example = new Example(SysUser.class);
        example.createCriteria().andEqualTo("username", username).andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("roleCode", Integer.valueOf(1));
        return getOneByExample(example);
    }

    /**
     * 根据userId获取用户信息
     *
     * @param userId 用户id
     */
    public SysUser getUserInfoByUserId(Long userId) {
        Example example = new Example(SysUser.class);
        example.createCriteria().andEqualTo("id", userId).andEqualTo("isValid", Boolean.TRUE);
        return getOneByExample(example);
    }

    /**
     * 描述: 根据机构id删除用户信息
     *
     * @param orgIds 机构ids
     */
    @Transactional(readOnly = false)
    public void deleteByOrgIds(List<Long> orgIds) {
        // A null or empty list returns without calling the mapper.
        if (orgIds == null || orgIds.isEmpty()) {
            return;
        }
        dao.deleteByOrgIds(orgIds);
    }

    /****
    * 描述: 删除机构是管理员的用户
    */
    @Transactional(readOnly = false)
    public void deleteManagerUser(Long orgId) {
        logger.info("删除deleteManagerUser:{}", orgId);
        dao.deleteManagerUser(orgId);
    }

    /***
     * 获取全部的机构管理员用户
     */
    @Override
    public List<SysUser> listAllAdmin() {
        // Returns every valid user whose manager flag is set, across all organizations.
        Example example = new Example(SysUser.class);
        example.createCriteria().andEqualTo("isManger", Boolean.valueOf(true)).andEqualTo("isValid", Boolean.TRUE);
        return getListByExample(example);
    }

    @Override
    @Transactional(readOnly = false)
    public void updatePassStateThreeMonth() {
        dao.updatePassStateThreeMonth();
    }

    /**
     * 描述: 恢复机构下的用户
     *
     * @param orgId : 企业Id
     */
    @Transactional(readOnly = false)
    public void recoverUserByOrgId(Long orgId) {
        dao.recoverUserByOrgId(orgId);
    }

    /**
     * 描述: 根据企业Id获取用户
     */
    @Override
    public PageInfo<SysUser> getUserListByCid(JqGridParam param, Long cid, String keyWord) {
        // A missing paging parameter or organization id yields an empty page instead of an error.
        if (param == null || cid == null) {
            return new PageInfo<>();
        }
        SysSearchParam sysSearchParam = new SysSearchParam();
        sysSearchParam.setKeyWord(keyWord);
        sysSearchParam.setCid(cid);
        // PageHelper applies to the next query only, so startPage must stay directly before the
        // mapper call.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(dao.getUserListByCid(sysSearchParam));
    }

    /**
     * 描述: 判断是否有同名用户
     */
    public Boolean haveThisUserName(String username) {
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("username", username).andEqualTo("isValid", Boolean.TRUE);
        List<SysUser> list = getListByExample(example);
        // True as soon as any valid row has this name, in any organization.
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 描述: 根据机构id和用户名判断是否存在用户信息
     *
     * @param username 用户名
     * @param cid 企业id
     */
    public Boolean haveThisUserName(String username, Long cid) {
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("username", username).andEqualTo("isValid", Boolean.TRUE).andEqualTo("cid", cid);
        List<SysUser> list = getListByExample(example);
        // Same check as the single-argument overload, limited to one organization id.
        return (list != null && list.size() > 0);
    }

    /**
     * 描述: 判断邮箱在系统中是否唯一
     */
    public Boolean checkEmail(String email, Long userId) {
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("email", email).andEqualTo("isValid", Boolean.TRUE);
        SysUser record = getOneByExample(example);
        // True when no valid user has the email, or when the one found is userId itself. For
        // example, user 7 saving an unchanged email gets true, while user 8 saving user 7's email
        // gets false.
        return null == record || record.getId().equals(userId);
    }

    /**
     * 描述: 判断密码是否相等
     *
     * @return boolean true/false
     */
    public Boolean checkPassWord(Long userId, String passWord) {
        SysUser user = getById(userId);
        // Unescaping must mirror setInitPassword and setPasswordInfo, or the same input would hash
        // differently.
        String plain = Encodes.unescapeHtml(passWord);
        // A user without a salt can never match, so this returns false instead of hashing.
        if (user.getSalt() == null) {
            return false;
        }
        // 使用用户已保存的盐值进行校验
        byte[] salt = Encodes.hexDecode(user.getSalt());
        // Same salted 1024-round SHA-1 as at creation; the result is compared with the stored hex.
        byte[] hashPassword = Digests.sha1(plain.getBytes(), salt, 1024);
        String md5pass = Encodes.hexEncode(hashPassword);
        if (md5pass.equals(user.getPassword())) {
            return true;
        }
        return false;
    }

    /**
     * 描述: 添加用户
     */
    @Override
    @Transactional(readOnly = false)
    public void addMulti(List<SysUser> list) {
        // Each user goes through the base add inside this one transaction, so a failure on any
        // item rolls back the earlier ones.
        for (SysUser sysUser : list) {
            add(sysUser);
        }
    }

    /**
     * 描述: 根据机构id禁用用户和取消禁用
     */
    @Transactional(readOnly = false)
    public void disAbleUserByOrgId(Long orgId, Boolean isForbidden) {
        dao.disAbleUserByOrgId(orgId, isForbidden);
    }

    /**
     * On entry the password field must hold the plain password; it is replaced by the hash under a
     * fresh salt. The default-password flag is left untouched.
     */
    private void setInitPassword(SysUser user) {
        String plain = Encodes.unescapeHtml(user.getPassword());
        byte[] salt = Digests.generateSalt(8);
        user.setSalt(Encodes.hexEncode(salt));
        byte[] hashPassword = Digests.sha1(plain.getBytes(), salt, 1024);
        user.setPassword(Encodes.hexEncode(hashPassword));
    }

    @Override
    @Transactional
    public SysUser register(SysUser sysUser) {
        sysUser.setUsername(sysUser.getUsername());
        sysUser.setCid(sysUser.getCid());
        // Hashing must run before the insert. The steps that follow fill fixed defaults: fullname
        // copies the username, and the user becomes a valid, unforbidden manager.
        setInitPassword(sysUser);// 设置密码，加密
        sysUser.setEmail(sysUser.getEmail());
        sysUser.setCreateDate(new Date());// 创建时间
        sysUser.setUpdateDate(new Date());// 创建时间
        sysUser.setDataScope(1);
        sysUser.setFaceId(0L);
        sysUser.setFullname(sysUser.getUsername());
        sysUser.setIsForbidden(false);
        sysUser.setCancelForbiddenTime(new Date());
        sysUser.setIsManger(true);
        sysUser.setIsValid(true);
        sysUser.setResource(3);
        logger.info("创建用户: {}", sysUser.getUsername());
        // A selective insert writes only non-null fields, so columns left unset keep their
        // database defaults.
        dao.insertSelective(sysUser);
        return sysUser;
    }

    @Override
    public Boolean isExistsManager(Long orgId) {
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        // Returns true when one valid manager exists for the organization.
        c.andEqualTo("cid", orgId).andEqualTo("isManger", Boolean.TRUE).andEqualTo("isValid", Boolean.TRUE);
        return getOneByExample(example) != null;
    }
    /**
     * 描述: 根据用户名判断用户是否存在
     *
     * @param username 用户名
     */
    @Override
    public Boolean isHaveThisUserName(String username, Long excludeId) {
        // A blank name is rejected with an exception rather than answered false.
        if (StrUtil.isBlank(username)) {
            throw new HealthException("用户名不能为空");
        }
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("username", username).andEqualTo("isValid", Boolean.TRUE);
        // excludeId lets an edit skip its own record; for example, user 7 keeping its own name
        // gets false.
        if (Objects.nonNull(excludeId)){
            c.andNotEqualTo("id", excludeId);
        }
        return getCountByExample(example) > 0;
    }

    /**
     * 描述: 根据用户名判断用户是否存在
     *
     * @param nameList 用户名列表
     */
    public Boolean isHaveThisName(List<String> nameList) {
        // An empty list is rejected. Otherwise the result is true if any name in the list belongs
        // to a valid user.
        if (CollUtil.isEmpty(nameList)) {
            throw new HealthException("用户名称不能为空");
        }
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        c.andIn("username", nameList).andEqualTo("isValid", Boolean.TRUE);
        return getCountByExample(example) > 0;
    }

    /**
     * 描述: 为企业单位创建用户
     *
     * @param idList 企业id集合
     */
    @Transactional
    public Boolean createSysUser(List<Long> idList, Long loginUserId) {
        // The caller's id is required because it is recorded as the creator of each new account.
        if (Objects.isNull(loginUserId)) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        if (CollUtil.isEmpty(idList)) {
            throw new HealthException("请选择要创建账号的机构");
        }
        // Ids are joined with commas; for example, [3, 5] becomes "3,5".
        List<ThirdOrganization> thirdOrganizationV3List = thirdOrganizationService.getListByIds(idList.stream().map(String::valueOf)
                .collect(Collectors.joining(",")));
        if (CollUtil.isEmpty(thirdOrganizationV3List)) {
            throw new HealthException("要创建账号的机构已不存在");
        }
        List<String> nameList = thirdOrganizationV3List.stream().map(ThirdOrganization::getName).collect(Collectors.toList());
        // Names are checked for every loaded organization before any filtering, so one clash fails
        // the whole call.
        if (isHaveThisName(nameList)) {
            throw new HealthException("要创建账号的机构默认名称已存在");
        }
        List<SysUser> sysUserList = getUserInfoByCidList(idList);
        if (CollUtil.isNotEmpty(sysUserList)) {
            // Organizations that already have a valid manager are removed from idList in place, so
            // the list must be modifiable. For example, with [1, 2, 3] where 2 has a manager, only
            // 1 and 3 get accounts; if none remain, the call throws.
            Set<Long> cidList = sysUserList.stream().filter(SysUser::getIsManger).map(SysUser::getCid).collect(Collectors.toSet());
            idList.removeIf(i -> cidList.stream().anyMatch(j -> j.equals(i)));
            if (CollUtil.isEmpty(idList)) {
                throw new HealthException("请选择要创建账号的机构");
            }
        }
        Date date = new Date();
        List<SysUser> addList = new ArrayList<>(thirdOrganizationV3List.size());
        SysUser user;
        for (ThirdOrganization org : thirdOrganizationV3List) {
            // Skips organizations that were filtered out above, since the loaded list was not
            // filtered.
            if (!idList.contains(org.getId())) {
                continue;
            }
            // The id is generated here so the role can be linked to the user before the row is
            // inserted.
            long userId = IdUtil.getSnowflakeNextId();
            user = new SysUser().setId(userId)
                    .setCid(org.getId()).setUsername(org.getName())
                    .setFullname(org.getName()).setIsForbidden(Boolean.FALSE).setIsManger(Boolean.TRUE)
                    .setIsValid(Boolean.TRUE).setCancelForbiddenTime(date).setCreateBy(loginUserId).setCreateDate(date);
            // 根据组织类型 给并赋予管理员角色权限
            sysMenuV3Service.insertThirdUserRole(userId,org.getOrgTypes(),Boolean.TRUE);
            // Sets the salt, the hashed default password and the default flag on the new user.
            user = this.setPasswordInfo(user);
            addList.add(user);
        }
        // All accounts are inserted together at the end, after every role grant.
        addMulti(addList);
        return Boolean.TRUE;
    }

    /**
     * 描述: 根据用户id删除用户信息
     *
     * @param userId 用户id
     */
    @Transactional
    public Boolean deleteByUserId(Long userId, Long loginUserId) {
        // Only a still-valid user can be deleted; otherwise an exception is thrown.
        if (Objects.isNull(userId)) {
            throw new HealthException("请选择要删除的用户");
        }
        SysUser user = this.getUserInfoByUserId(userId);
        if (Objects.isNull(user)) {
            throw new HealthException("该用户已不存在");
        }
        SysUser entity = new SysUser();
        entity.setId(userId);
        // Passes an entity that carries only the id to the base delete.
        delete(entity, loginUserId);
        return Boolean.TRUE;
    }

    /**
     * 描述: 根据机构id删除用户信息
     *
     * @param orgId 机构id
     */
    @Transactional
    public Boolean deleteByOrgId(Long orgId, Long loginUserId) {
        if (Objects.isNull(orgId)) {
            throw new HealthException("请选择要删除所有账号的机构");
        }
        SysUser entity = new SysUser();
        // Passes an entity that carries only the organization id to the base delete.
        entity.setCid(orgId);
        delete(entity, loginUserId);
        return Boolean.TRUE;
    }

    /**
     * 描述: 根据机构id集合删除用户信息
     *
     * @param orgIdList 机构id集合
     */
    @Override
    @Transactional
    public Boolean deleteByOrgIdList(List<Long> orgIdList, Long loginUserId) {
        if (CollUtil.isEmpty(orgIdList)) {
            throw new HealthException("请选择要删除所有账号的机构");
        }
        SysUser entity = new SysUser();
        // A soft delete: the selective update writes only isValid and the fields set by
        // setUpdateInfo.
        entity.setIsValid(Boolean.FALSE);
        setUpdateInfo(entity, loginUserId);
        Example example = new Example(SysUser.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andIn("cid", orgIdList).andEqualTo("isValid", Boolean.TRUE);
        // True when at least one row changed, and false when every user in these organizations was
        // already invalid.
        return dao.updateByExampleSelective(entity, example) > 0;
    }

    /**
     * 描述: 禁用和启用用户
     *
     * @param id         用户id
     * @param isForbidden 是否禁用
     */
    @Transactional
    public Boolean enableOrDisable(Long id, Boolean isForbidden, Long loginUserId) {
        if (Objects.isNull(id)) {
            throw new HealthException("请选择用户");
        }
        SysUser sysUser = this.getUserInfoByUserId(id);
        if (Objects.isNull(sysUser)) {
            throw new HealthException("该用户已不存在");
        }
        Example example = new Example(SysUser.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", Boolean.TRUE);
        SysUser entity = new SysUser();
        // Forbidding applies to all valid users in the same organization, while enabling touches
        // only this user. For example, forbidding user 7 of organization 3 forbids everyone in
        // organization 3. A null flag counts as enabling.
        if (Boolean.TRUE.equals(isForbidden)) {
            criteria.andEqualTo("cid", sysUser.getCid());
            entity.setIsForbidden(Boolean.TRUE);
            entity.setForbiddenTime(new Date());
        } else {
            criteria.andEqualTo("id", id);
            entity.setIsForbidden(Boolean.FALSE);
            entity.setCancelForbiddenTime(new Date());
        }
        // Stamps the caller as the updater on the fields being written.
        setUpdateInfo(entity, loginUserId);
        return dao.updateByExampleSelective(entity, example) > 0;
    }

    /**
     * 描述: 根据用户Id重置密码
     *
     * @param id         用户id
     */
    @Transactional
    public Boolean resetPassword(Long id, Long loginUserId) {
        if (Objects.isNull(id)) {
            throw new HealthException("请选择要重置密码的用户");
        }
        SysUser sysUser = this.getUserInfoByUserId(id);
        if (Objects.isNull(sysUser)) {
            throw new HealthException("该用户已不存在");
        }
        // A fresh entity holding only the id means the selective update writes just the password
        // fields and the update info.
        SysUser user = new SysUser();
        user.setId(id);
        setUpdateInfo(user, loginUserId);
        user = this.setPasswordInfo(user);
        boolean b = dao.updateByPrimaryKeySelective(user) > 0;
        if (b) {
            // The key uses the stored username and is deleted only after a row was actually
            // updated.
            redisClient.del(new String[]{"org-web" + Md5Utils.hash(sysUser.getUsername())});
        }
        return b;
    }

    /**
     * 描述: 根据cidList获取用户信息
     *
     * @param cidList 机构id集合
     */
    public List<SysUser> getUserInfoByCidList(List<Long> cidList) {
        // An empty or null list returns an immutable empty list without querying.
        if (CollUtil.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        Example example = new Example(SysUser.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andIn("cid", cidList).andEqualTo("isValid", Boolean.TRUE);
        return dao.selectByExample(example);
    }

    /**
     * 修复之前被更改过默认密码的用户
     */
    @Transactional
    public List<SysUser> isDefaultPwdList() {
        Example example = new Example(SysUser.class);
        Example.Criteria c = example.createCriteria();
        // Candidates are valid users currently flagged as not using a default password.
        c.andEqualTo("isDefaultPwd", Boolean.FALSE).andEqualTo("isValid", Boolean.TRUE);
        List<SysUser> list = dao.selectByExample(example);

        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }

        // Two MD5 candidates are tried: the configured default and a second fixed literal.
        String defaultPwdMD5 = MD5Utils.getMD5String(orgUserDefaultPassword);
        String defaultSupervisePwdMD5 = MD5Utils.getMD5String("Zjs@2022");

        // Each user's own salt is used to rehash both candidates. The parallel filter only reads
        // users, and the flags are set afterwards.
        List<SysUser> rst = list.parallelStream().filter(user -> {
            byte[] salt = Encodes.hexDecode(user.getSalt());
            byte[] hashPassword1 = Digests.sha1(defaultPwdMD5.getBytes(), salt, 1024);
            String inputPasswordHash1 = Encodes.hexEncode(hashPassword1);

            byte[] hashPassword2 = Digests.sha1(defaultSupervisePwdMD5.getBytes(), salt, 1024);
            String inputPasswordHash2 = Encodes.hexEncode(hashPassword2);

            // A user matching either candidate is returned and flagged as using a default
            // password.
            return Objects.equals(inputPasswordHash1, user.getPassword()) ||
                    Objects.equals(inputPasswordHash2, user.getPassword());
        }).collect(Collectors.toList());

        // Only the matching users are flagged and written back by primary key; the same list is
        // returned.
        rst.forEach(user -> user.setIsDefaultPwd(true));
        batchUpdateOrInsert(rst, SysUserMapper.class, (e, mapper) -> mapper.updateByPrimaryKeySelective(e));

        return rst;
    }

    public SysUser getUserByuserameAndCid(String username,Long cid) {
        // The encrypted name is compared with the username column exactly, without the bracket or
        // case folding that getUserByuserame applies.
        String enUsername = SpringEncryptUtils.encrypt(username);
        Example example = new Example(SysUser.class);
        example.createCriteria().andEqualTo("username", enUsername).andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);
        return getOneByExample(example);
    }
}
