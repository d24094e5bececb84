/*
 * Manages organization user accounts and the phone-to-account-id bindings that come from an
 * external employee gateway. Lookups return users with their Organization, and getById also
 * attaches the SysArea. Organization, maintenance and township users can be created, edited,
 * enabled, disabled and deleted, and passwords can be changed or reset. Create paths follow one
 * pattern: build an OrganizationUser, hash a default password with setPasswordInfo, resolve tel
 * and accountId with setTelAndAccountId (which calls getOapiSpResultContent under a per-number
 * Redis lock), insert the user, then insert a SysUserRoleV3 row. Excel imports pass each row to a
 * listener that is given this service. Two XXL-JOB handlers re-resolve account ids and forbid
 * users who are not bound.
 */
package cn.belrilia.modules.health.supervise.service.basic;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.Digests;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.common.util.MD5Utils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.common.util.passwordLog.Md5Utils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.redis.utils.RedisUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.supervise.config.properties.ZwddProperties;
import cn.belrilia.modules.health.supervise.dao.basic.OrganizationUserMapper;
import cn.belrilia.modules.health.supervise.dao.sys.v3.SysUserRoleV3Mapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysUserRoleV3;
import cn.belrilia.modules.health.supervise.enums.sys.UserFromEnum;
import cn.belrilia.modules.health.supervise.enums.sys.UserRolesEnum;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.MaintenanceUserV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.MaintenanceUserV3EditParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3EditParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ImportDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ImportListParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ListParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.township.TownshipUserImportDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.township.TownshipUserV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.township.TownshipUserV3EditParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.township.TownshipUserV3ListParam;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysRoleV3Service;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysUserRoleV3Service;
import cn.belrilia.modules.health.supervise.vo.sys.TownshipUserCountVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ImportListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3OneVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.township.TownshipUserV3ListVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.sys.enumd.OperatorDataSourceEnum;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.xxpt.gateway.shared.api.request.OapiMoziEmployeeGetByMobileRequest;
import com.alibaba.xxpt.gateway.shared.api.response.OapiMoziEmployeeGetByMobileResponse;
import com.alibaba.xxpt.gateway.shared.client.http.ExecutableClient;
import com.alibaba.xxpt.gateway.shared.client.http.IntelligentGetClient;
import com.alibaba.xxpt.gateway.shared.client.http.api.OapiSpResultContent;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.ErrorEnum;
import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.DigestUtils;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class OrganizationUserServiceImpl extends BaseServiceImpl<OrganizationUserMapper, OrganizationUser> implements IOrganizationUserService {
    @Autowired
    private IOrganizationService organizationService;

    /**
     * The area provider is pinned to Dubbo service version "1.0.0". The other Dubbo references use
     * the default version.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaService;

    @DubboReference
    private ISysOperLogProviderService sysOperLogService;

    @Autowired
    private ISysRoleV3Service sysRoleV3Service;

    @Autowired
    private ISysUserRoleV3Service sysUserRoleV3Service;

    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    @Autowired
    private OssClientBean ossClientBean;

    /**
     * Gateway client used only by getOapiSpResultContent. A new IntelligentGetClient is created
     * from it on every lookup.
     */
    @Autowired
    private ExecutableClient executableClient;
    /**
     * Supplies the tenant id sent with every employee-by-mobile request.
     */
    @Autowired
    private ZwddProperties zwddProperties;

    /**
     * 根据用户名查询所有信息
     * 附带：Organization
     *
     * @param username
     * @return
     */
    public OrganizationUser getUserByuserame(String username) {
        // A blank name returns null before any query runs.
        if (StrUtil.isBlank(username)) {
            return null;
        }
        // Usernames are trimmed and upper-cased on every read and write in this class, so " admin
        // " and "ADMIN" match the same stored row.
        username = StrUtil.toUpperCase(StrUtil.trim(username));
        OrganizationUser param = new OrganizationUser();
        param.setUsername(username);
        OrganizationUser user = this.dao.getUserInfoByUsername(param);
        if (Objects.nonNull(user)) {
            // Attaches the owning organization. The area is not attached here, unlike the
            // overridden getById.
            user.setOrganization(organizationService.getById(user.getOid()));
        }
        return user;
    }

    /**
     * 根据手机号拉取浙政钉accountId
     *
     * @param tel 手机号
     * @return
     */
    public Long getAccountId(String tel) {
        //按号码加锁 防止同一号码被多线程同时调用
        RLock lock = RedisUtils.getClient().getLock(String.format("setAccountId Lock:%s", tel));
        // tryLock with no arguments does not wait. If another thread holds the lock for the same
        // number, the method skips the gateway and falls through to return null, which callers
        // receive instead of an id.
        boolean isLock = lock.tryLock();
        if (isLock) {
            try {
                OapiSpResultContent content = getOapiSpResultContent(tel);
                logger.debug("OapiSpResultContent_tel：{}，resut：{}", tel, JSONObject.toJSONString(content));
                // An unsuccessful gateway answer yields 0L, while a busy lock yields null, so
                // callers can tell "not registered" apart from "not looked up".
                if (content.getSuccess()) {
                    JSONObject dataObject = JSONObject.parseObject(content.getData());
                    // The id is read from the "accountId" key of the JSON in the content's data
                    // field.
                    return dataObject.getObject("accountId", Long.class);
                } else {
                    return 0L;
                }
            } catch (Exception e) {
                logger.error("获取accountId失败：", e);
                // Any failure, including a JSON parse error, is logged and rethrown as
                // HealthException. The finally block still releases the lock.
                throw new HealthException("获取浙政钉accountId失败");
            } finally {
                lock.unlock();
            }
        }
        return null;
    }

    @Override
    public OrganizationUser getById(Long id) {
        // Loads the base row, then enriches it in two steps: the Organization by oid, then a
        // SysArea copied from the remote AreaModel by matching property names.
        OrganizationUser user = super.getById(id);
        if (user != null && user.getOid() != null) {
            Organization organization = organizationService.getById(user.getOid());
            if (Objects.nonNull(organization)) {
                AreaModel areaModel = areaService.getAreaById(organization.getAreaId());
                if (Objects.nonNull(areaModel)) {
                    SysArea sysArea = new SysArea();
                    // BeanUtils.copyProperties copies only properties whose names and types match
                    // between AreaModel and SysArea. Other fields stay unset.
                    BeanUtils.copyProperties(areaModel, sysArea);
                    organization.setSysArea(sysArea);
                }
                user.setOrganization(organization);
            }
            // A user without a matching organization is still returned, just without the
            // organization attached.
            return user;
        }
        return user;
    }

    public List<OrganizationUser> getListByOid(Long oid) {
        // A null oid returns an empty list instead of querying with no oid filter.
        if (oid == null) {
            return Collections.emptyList();
        }
        OrganizationUser user = new OrganizationUser();
        user.setOid(oid);
        user.setIsValid(true);
        // The tk.mybatis select uses the non-null fields of the probe entity as equality
        // conditions: here, this oid and isValid = true.
        return this.dao.select(user);
    }

    @Override
    public int getCountByOid(Long oid) {
        // Counts valid users of the organization who are not forbidden. A null oid counts as 0.
        if (oid == null) {
            return 0;
        }
        OrganizationUser user = new OrganizationUser();
        user.setOid(oid);
        user.setIsValid(true);
        user.setIsForbidden(false);
        return this.dao.selectCount(user);
    }

    @Override
    public List<String> getMobilesByOid(Long oid) {
        // Passes oid straight to the mapper, with no null check.
        return this.dao.getMobilesByOid(oid);
    }

    @Transactional
    public void deleteByIds(String ids, Long loginStaffId) {
        // Empty or null input does nothing. Otherwise CommonUtil.str2LongList parses the string,
        // and each id is deleted through the base delete with the operator id.
        if (StringUtils.isNotEmpty(ids)) {
            CommonUtil.str2LongList(ids).forEach(s -> {
                OrganizationUser entity = new OrganizationUser();
                entity.setId(s);
                delete(entity, loginStaffId);
            });
        }
    }

    @Transactional
    public void modifyPassword(Long userId, String md5Password) {
        OrganizationUser byId = this.getById(userId);
        // Rejects a new password equal to the MD5 hex of the fixed default. md5Password is
        // compared as the MD5 hex of the plain text.
        if (DigestUtils.md5DigestAsHex("Zyj@2022".getBytes()).equals(md5Password)) {
            throw new HealthException("不能修改为默认密码！");
        }
        // Re-hashes the lower-cased input with the stored salt. A match with the stored hash means
        // the new password equals the current one.
        String encryptPassword = Encodes.hexEncode(Digests.sha1(md5Password.toLowerCase().getBytes(), Encodes.hexDecode(byId.getSalt()), 1024));
        if (Objects.equals(encryptPassword, byId.getPassword())) {
            throw new HealthException("新密码与旧密码不能相同！");
        }
        OrganizationUser resetUser = new OrganizationUser();
        resetUser.setId(userId);
        // A fresh 8-byte salt is generated for every change and stored hex-encoded next to the
        // SHA-1 hash.
        byte[] salt = Digests.generateSalt(8);
        resetUser.setSalt(Encodes.hexEncode(salt));
        byte[] hashPassword = Digests.sha1(md5Password.getBytes(), salt, 1024);
        resetUser.setPassword(Encodes.hexEncode(hashPassword));
        resetUser.setUpdateDate(new Date());
        resetUser.setIsDefaultPwd(false);
        // The password timestamp reuses updateDate, so both fields hold the same instant.
        resetUser.setPwdUpdateTime(resetUser.getUpdateDate());
        this.update(resetUser, userId);

        // 清除redis缓存数据
        String username = StrUtil.toUpperCase(StrUtil.trim(byId.getUsername()));
        // Deletes the Redis entry keyed by the prefix plus a hash of the normalized username.
        // resetPassword removes the same key.
        RedisUtils.deleteObject("superivse-web" + Md5Utils.hash(username));
    }

    @Transactional
    public void modifyPassword(Long userId, String md5OldPassword, String md5Password) {
        // Both values are MD5 strings from the caller. They are compared raw first, so identical
        // inputs fail before any database read.
        if (StringUtils.isBlank(md5OldPassword) || StringUtils.isBlank(md5Password)) {
            throw new HealthException("新旧密码均不能为空");
        }
        if (md5OldPassword.equals(md5Password)) {
            throw new HealthException("新旧密码不能相同");
        }

        OrganizationUser userById = this.getUserInfoById(userId);
        // 校验旧密码
        if (!StringUtils.getPassword(userById.getSalt(), md5OldPassword).equals(userById.getPassword())) {
            throw new HealthException("旧密码不正确");
        }


        String username = StrUtil.toUpperCase(StrUtil.trim(userById.getUsername()));
        // 如果不可以使用，则抛出错误提示信息
        if (sysOperLogService.isPasswordAvailable(md5Password, username, OperatorDataSourceEnum.SUPERVISE.getValue())) {
            throw new HealthException("不可使用历史密码或初始密码");
        }

        OrganizationUser user = new OrganizationUser();
        user.setId(userById.getId());
        // Uses the same salt-and-hash scheme as setPasswordInfo. The input is already an MD5
        // string, so it is not hashed again.
        byte[] salt = Digests.generateSalt(8);
        user.setSalt(Encodes.hexEncode(salt));
        byte[] hashPassword = Digests.sha1(md5Password.getBytes(), salt, 1024);
        user.setPassword(Encodes.hexEncode(hashPassword));
        user.setIsDefaultPwd(false);
        Date date = new Date();
        user.setPwdUpdateTime(date);
        user.setUpdateDate(date);
        this.update(user, userById.getId());
    }

    @Transactional
    @Override
    public void updatePassStateThreeMonth() {
        // The whole effect lives in the mapper statement. No arguments are passed.
        this.dao.updatePassStateThreeMonth();
    }

    /**
     * 绑定accountId 更新数据
     *
     * @param userId
     * @param accountId
     */
    @Transactional
    public void bindAccountId(Long userId, Long accountId) {
        // Uses the enriched getById, so the existence check also loads the organization and area.
        OrganizationUser user = this.getById(userId);
        if (user == null) {
            logger.warn("绑定accoundId，OrganizationUser不存在。userId：{}-accoundId：{}", userId, accountId);
            return;
        }
        OrganizationUser organizationUser = new OrganizationUser();
        organizationUser.setId(user.getId());
        organizationUser.setAccountId(accountId);
        // Only the id and accountId are set on the update entity.
        this.update(organizationUser);
    }

    /**
     * 根据手机号绑定accountId 更新数据
     *
     * @param userId
     * @param tel
     */
    @Transactional
    public void bindTel(Long userId, String tel) {
        OrganizationUser user = this.getById(userId);
        if (user == null) {
            logger.warn("绑定手机号，OrganizationUser不存在。userId：{}-accoundId：{}", userId, tel);
            return;
        }
        OrganizationUser organizationUser = new OrganizationUser();
        organizationUser.setId(user.getId());
        organizationUser.setTel(tel);
        // getAccountId can return null when another thread holds the lock for this number, 0L when
        // the gateway does not know the number, or throw HealthException when the lookup fails.
        organizationUser.setAccountId(getAccountId(tel));
        this.update(organizationUser);
    }

    public OrganizationUser getUserByAccoundId(Long accountId, String role) {
        List<OrganizationUser> list = getUserListByAccoundId(accountId);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            // With no role, the first row is returned. Otherwise role is parsed with Long.valueOf,
            // which throws NumberFormatException for non-numeric text. The first user whose
            // roleList contains that id is returned; for example, role "16" matches a user whose
            // list holds 16L.
            return role == null ? list.get(0) : list.stream().filter(u -> u.getRoleList().contains(Long.valueOf(role))).findFirst().orElse(null);
        }
    }

    public List<OrganizationUser> getUserListByAccoundId(Long accountId) {
        return this.dao.getUserListByAccoundId(accountId);
    }

    /**
     * 乡镇协调员数量
     *
     * @param areaId
     * @param level
     * @return
     */
    public Integer getStreetUserCount16(Long areaId, Integer level) {
        // Both township counts filter by the township coordinator role value together with the
        // area and level.
        return this.dao.getStreetUserCount(areaId, level, UserRolesEnum.townshipCoordinator.getValue());
    }

    /**
     * 乡镇协调员数量列表
     *
     * @param areaId
     * @param level
     * @return
     */
    public List<TownshipUserCountVo> getStreetUserCountList16(Long areaId, Integer level) {
        return this.dao.getStreetUserCountList(areaId, level, UserRolesEnum.townshipCoordinator.getValue());
    }

    /**
     * 乡镇协调员 无 accountId 数据
     *
     * @return
     */
    public List<OrganizationUser> getWithOutAccountIdList() {
        // Limited to users holding the township coordinator role.
        return this.dao.getWithOutAccountIdList(UserRolesEnum.townshipCoordinator.getValue());
    }

    public OrganizationUser setPasswordInfo(OrganizationUser user, String plainPassword) {
        // Mutates and returns the same user. The plain password is first turned into MD5 hex, the
        // form the password-change methods receive, then hashed with a new 8-byte salt.
        byte[] salt = Digests.generateSalt(8);
        user.setSalt(Encodes.hexEncode(salt));
        byte[] hashPassword = Digests.sha1(DigestUtils.md5DigestAsHex(plainPassword.getBytes()).getBytes(), salt, 1024);
        user.setPassword(Encodes.hexEncode(hashPassword));
        // Marks the stored password as the default one. The test-account branches in save and
        // update set it back to false afterwards, so they must run after this call.
        user.setIsDefaultPwd(true);
        //完成密码相关信息添加
        return user;
    }

    /**
     * 根据手机号设置 tel 和 accountId
     *
     * @param user 用户
     * @param tel  手机号
     * @return
     */
    public OrganizationUser setTelAndAccountId(OrganizationUser user, String tel) {
        // A blank number clears the binding: tel becomes "" and accountId becomes 0L, with no
        // gateway call.
        if (StrUtil.isBlank(tel)) {
            user.setAccountId(0L);
            user.setTel("");
            return user;
        }

        //按号码加锁 防止同一号码被多线程同时调用
        RLock lock = RedisUtils.getClient().getLock(String.format("setTelAndAccountId Lock:%s", tel));
        // If the lock is not obtained, the user is returned at the end with tel and accountId left
        // as they were.
        boolean isLock = lock.tryLock();
        if (isLock) {
            try {
                OapiSpResultContent content = getOapiSpResultContent(tel);
                logger.debug("OapiSpResultContent_tel：{}，resut：{}", tel, JSONObject.toJSONString(content));
                // On success both fields are set together. On an unsuccessful answer both are
                // cleared, which leaves accountId at 0L for the callers' unbound-number checks.
                if (content.getSuccess()) {
                    JSONObject dataObject = JSONObject.parseObject(content.getData());
                    user.setAccountId(dataObject.getObject("accountId", Long.class));
                    user.setTel(tel);
                } else {
                    user.setAccountId(0L);
                    user.setTel("");
                }
                return user;
            } catch (Exception e) {
                logger.error("获取accountId失败：", e);
                throw new HealthException("获取浙政钉accountId失败");
            } finally {
                lock.unlock();
            }
        }
        return user;
    }

    /**
     * Unlike the other lookups, this method takes the number in encrypted form and decrypts it
     * with SpringEncryptUtils before the gateway call.
     */
    @Override
    public Long getAccountIdByTel(String tel) {
        //按号码加锁 防止同一号码被多线程同时调用
        RLock lock = RedisUtils.getClient().getLock(String.format("getAccountIdByTel Lock:%s", tel));
        boolean isLock = lock.tryLock();
        if (isLock) {
            try {
                OapiSpResultContent content = getOapiSpResultContent(SpringEncryptUtils.decrypt(tel));
                // The debug log writes the still-encrypted tel.
                logger.debug("OapiSpResultContent_tel：{}，resut：{}", tel, JSONObject.toJSONString(content));
                if (!content.getSuccess()) {
                    return null;
                }
                JSONObject dataObject = JSONObject.parseObject(content.getData());
                return dataObject.getObject("accountId", Long.class);
            } catch (Exception e) {
                // Exceptions are logged and swallowed. A failure, a busy lock and an unsuccessful
                // answer all end in null.
                logger.error("获取accountId失败：", e);
            } finally {
                lock.unlock();
            }
        }
        return null;
    }

    /**
     * 根据oid获取该级组织机构人员数量
     *
     * @param oid
     * @return
     */
    @Override
    public Integer getOrganizationUserCountThisLevelByOid(Long oid) {
        // A null oid throws instead of returning 0. Forbidden users are included in this count,
        // unlike getCountByOid.
        if (Objects.isNull(oid)) {
            throw new HealthException("oid不能为空");
        }
        OrganizationUser entity = new OrganizationUser();
        entity.setIsValid(Boolean.TRUE);
        entity.setOid(oid);
        return this.dao.selectCount(entity);
    }

    /**
     * 根据oid获取下级组织机构总人数
     *
     * @param oid
     * @return
     */
    @Override
    public Integer getOrganizationUserCountNextLevelByOid(Long oid) {
        if (Objects.isNull(oid)) {
            throw new HealthException("oid不能为空");
        }
        // The next-level count and the this-and-next-level count are both computed in mapper SQL.
        return this.dao.getOrganizationUserCountNextLevelByOid(oid);
    }

    /**
     * 根据oid获取该级及下级组织机构总人数
     *
     * @param oid
     * @return
     */
    public Integer getOrganizationUserCountThisAndNextLevelByOid(Long oid) {
        if (Objects.isNull(oid)) {
            throw new HealthException("oid不能为空");
        }
        return this.dao.getOrganizationUserCountThisAndNextLevelByOid(oid);
    }

    public PageInfo<TownshipUserV3ListVo> getTownshipUserList(TownshipUserV3ListParam param) {
        // The keyword is copied into keywordEn before the query, so the mapper receives it in both
        // fields.
        param.setKeywordEn(param.getKeyword());
        // PageHelper applies the page to the next mapper query on this thread, so the query must
        // follow immediately. getCount decides whether a total-count query also runs.
        PageHelper.startPage(param.getPage(), param.getRows(), param.getCount());
        return new PageInfo<>(this.dao.getTownshipUserList(param));
    }

    public Boolean isHaveThisUserName(String username, Integer organizationType, Long excludeId) {
        // A blank name throws. Every caller in this class passes null organizationType and
        // excludeId, so the check covers every stored user.
        if (StrUtil.isBlank(username)) {
            throw new HealthException("用户名不能为空");
        }
        username = StrUtil.toUpperCase(StrUtil.trim(username));
        OrganizationUser param = new OrganizationUser();
        param.setUsername(username);
        // Any count above zero means the name is taken.
        return this.dao.isHaveThisUserName(param, organizationType, excludeId) > 0;
    }

    public Boolean isHaveThisTelByType(String tel, Integer organizationType, Long excludeId) {
        // A blank number throws, and update relies on this. The number is passed to the mapper as
        // given, without encryption.
        if (StrUtil.isBlank(tel)) {
            throw new HealthException("手机号不能为空");
        }
        OrganizationUser param = new OrganizationUser();
        param.setTel(tel);
        return this.dao.isHaveThisTelByType(param, organizationType, excludeId) > 0;
    }

    public Boolean isHaveThisTel(String tel, Integer organizationType, Long excludeId) {
        // Plain alias of isHaveThisTelByType with the same arguments.
        return isHaveThisTelByType(tel, organizationType, excludeId);
    }

    public Boolean isHaveThisTelByRoleId(String tel, Long roleId, Long excludeId) {
        // The township paths call this with a null roleId and pass excludeId only when editing, so
        // an edited user's own number is not counted.
        if (StrUtil.isBlank(tel)) {
            throw new HealthException("手机号不能为空");
        }
        OrganizationUser param = new OrganizationUser();
        param.setTel(tel);
        return this.dao.isHaveThisTelByRoleId(param, roleId, excludeId) > 0;
    }

    /**
     * 根据userid获取用户信息
     *
     * @param id
     * @return
     */
    @Override
    public OrganizationUser getUserInfoById(Long id) {
        if (Objects.isNull(id)) {
            return null;
        }
        // Reuses the list query with a one-element id list and takes the first row. An empty
        // result returns null.
        List<OrganizationUser> list = this.dao.getUserInfoById(Collections.singletonList(id));
        if (CollUtil.isEmpty(list)) {
            return null;
        }
        OrganizationUser user = list.get(0);
        if (Objects.nonNull(user)) {
            // Attaches the organization without the area, like getUserByuserame.
            user.setOrganization(organizationService.getById(user.getOid()));
        }
        return user;
    }

    public List<OrganizationUser> getUserInfoByIdList(List<Long> idList) {
        // An empty or null list returns an immutable empty list instead of querying.
        if (CollUtil.isEmpty(idList)) {
            return Collections.emptyList();
        }
        return this.dao.getUserInfoById(idList);
    }

    public List<Organization> getOrganizationByUserIdList(List<Long> userIdList) {
        if (CollUtil.isEmpty(userIdList)) {
            return Collections.emptyList();
        }
        return this.dao.getOrganizationByUserIdList(userIdList);
    }

    public Map<Long, OrganizationUser> getUserInfoMapByIdList(List<Long> idList) {
        // The merge function keeps the first row when an id appears twice, so duplicate rows do
        // not throw IllegalStateException. An empty input yields an empty map.
        return getUserInfoByIdList(idList).stream().collect(Collectors.toMap(OrganizationUser::getId, item -> item, (v1, v2) -> v1));
    }

    /**
     * 根据oid获取用户信息
     *
     * @param oid
     * @return
     */
    @Override
    public List<OrganizationUser> getUserInfoListByOid(Long oid) {
        // A null oid returns an empty list. save and update treat that as an organization with no
        // manager yet.
        if (Objects.isNull(oid)) {
            return Collections.emptyList();
        }
        return this.dao.getUserInfoListByOid(oid);
    }

    /**
     * 导入乡镇用户数据
     *
     * @param dataList
     */
    @Override
    @Transactional
    public void importTownshipUserData(List<TownshipUserImportDto> dataList) {
        // Rows arrive from the township import listener with their ids already set. An empty batch
        // returns without writing.
        if (CollUtil.isEmpty(dataList)) {
            return;
        }
        Date date = new Date();
        List<OrganizationUser> rst = new ArrayList<>(dataList.size());
        List<SysUserRoleV3> rst2 = new ArrayList<>(dataList.size());
        // Each row costs one gateway lookup through setTelAndAccountId. If another thread holds
        // the lock for that number, the row keeps no tel or accountId.
        for (TownshipUserImportDto dto : dataList) {
            OrganizationUser user = new OrganizationUser();
            user.setId(dto.getId());
            user.setOid(dto.getOid());
            user.setUsername(StrUtil.toUpperCase(StrUtil.trim(dto.getUsername())));
            user.setFullName(dto.getFullName());
            user.setDepartment(dto.getDepartment());
            user.setPost(dto.getPost());

            user.setIsManger(Boolean.FALSE);
            user.setSystemWide(UserSystemWideEnum.ZLWQ.getCodeStr());
            user.setUserFrom(UserFromEnum.SUPERVISE.getCode());
            user.setCreateBy(dto.getLoginUserId());
            user.setCreateDate(date);

            //完成密码相关信息添加
            user = setPasswordInfo(user, "Zyj@2022");

            //根据手机号设置 tel 和 accountId
            user = setTelAndAccountId(user, dto.getTel());
            rst.add(user);

            SysUserRoleV3 userRole = new SysUserRoleV3();
            // Role rows get their own ids from idworker, and the user id comes from the DTO, so
            // both lists can be built before any insert.
            userRole.setId(idworker.nextId());
            userRole.setUserId(user.getId());
            // The role value goes through byteValue and is then widened to long.
            userRole.setRoleId((long) UserRolesEnum.townshipCoordinator.getValue().byteValue());
            userRole.setCreateBy(dto.getLoginUserId());
            userRole.setUpdateBy(dto.getLoginUserId());
            rst2.add(userRole);
        }
        // Users are inserted first. The role rows are written only when at least one user row went
        // in. A zero count throws, which rolls back the whole import transaction.
        int insertedCount = this.batchUpdateOrInsert(rst, OrganizationUserMapper.class, (item, mapper) -> mapper.insertSelective(item));
        if (insertedCount > 0) {
            sysUserRoleV3Service.batchUpdateOrInsert(rst2, SysUserRoleV3Mapper.class, (item, mapper) -> mapper.insertSelective(item));
        } else {
            throw new HealthException(ResponseStateEnum.fail.getName());
        }
    }

    /**
     * 导入乡镇用户数据回滚操作
     *
     * @param idList
     * @param loginUserId
     */
    @Override
    @Transactional
    public void rollbackImportUserData(List<Long> idList, Long loginUserId) {
        if (CollUtil.isEmpty(idList)) {
            return;
        }
        // Only the role rows of the given users are removed here. The user rows stay as they are.
        sysUserRoleV3Service.deleteByUserIdList(idList, loginUserId);
    }

    /**
     * 获取组织机构用户列表
     *
     * @param param
     * @return
     */
    public PageInfo<OrganizationUserV3ListVo> getOrganizationUserList(OrganizationUserV3ListParam param) {
        // The same keyword-and-paging setup as the township list. startPage binds to the query on
        // the next line.
        param.setKeywordEn(param.getKeyword());
        PageHelper.startPage(param.getPage(), param.getRows(), param.getCount());
        List<OrganizationUserV3ListVo> rst = this.dao.getOrganizationUserList(param);
        if (CollUtil.isNotEmpty(rst)) {
            // Roles for all users on the page are loaded in one call, keyed by user id, instead of
            // one query per row.
            Map<Long, List<SysRoleV3Vo>> roleMap = sysRoleV3Service.selectJGRoleListByUserIdList(rst.stream().map(OrganizationUserV3ListVo::getId).collect(Collectors.toList()));
            // peek runs the setter for each row, and collect only forces the stream to run. Rows
            // without roles get an empty list instead of null.
            rst.stream().peek(row -> {
                row.setRoleList(roleMap.getOrDefault(row.getId(), Collections.emptyList()));
            }).collect(Collectors.toList());
        }
        // rst is the paged list PageHelper returned, so PageInfo keeps its page metadata.
        return new PageInfo<>(rst);
    }

    @Override
    public List<OrganizationUserV3ImportListVo> getOrganizationUserListForImport(OrganizationUserV3ImportListParam param) {
        // Passes the parameter straight to the mapper with no paging or role enrichment.
        return this.dao.getOrganizationUserListForImport(param);
    }

    /**
     * 获取单个组织机构用户信息
     *
     * @param id
     * @return
     */
    public OrganizationUserV3OneVo getOrganizationUserOne(Long id) {
        // A null id returns null instead of querying.
        if (Objects.isNull(id)) {
            return null;
        }
        return this.dao.getOrganizationUserOne(id);
    }

    /**
     * 根据手机号获取组织机构用户信息
     *
     * @param tel
     * @return
     */
    public List<OrganizationUserV3OneVo> getOrganizationUserByTel(String tel) {
        if (StrUtil.isBlank(tel)) {
            return Collections.emptyList();
        }
        // The plain number is encrypted first, and the mapper receives only the encrypted value. A
        // blank number returns an empty list.
        tel = SpringEncryptUtils.encrypt(tel);
        return this.dao.getOrganizationUserByTel(tel);
    }

    /**
     * 删除用户
     *
     * @param id
     * @param loginUserId
     * @return
     */
    @Transactional
    public Boolean delete(Long id, Long loginUserId) {
        // The id is required, and the user must still be found by getUserInfoById before the base
        // delete runs with the operator id.
        if (Objects.isNull(id)) {
            throw new HealthException("请选择要删除的用户");
        }
        OrganizationUser organizationUserV3 = this.getUserInfoById(id);
        if (Objects.isNull(organizationUserV3)) {
            throw new HealthException("该用户已不存在");
        }
        OrganizationUser entity = new OrganizationUser();
        entity.setId(id);
        this.delete(entity, loginUserId);
        return Boolean.TRUE;
    }

    /**
     * 批量删除用户
     *
     * @param idList
     * @param loginUserId
     * @return
     */
    @Transactional
    public Boolean delete(List<Long> idList, Long loginUserId) {
        if (CollUtil.isEmpty(idList)) {
            throw new HealthException("请选择要删除的用户");
        }
        // The existence check uses the same list lookup as the one below.
        List<OrganizationUser> organizationUserV3List = this.getUserInfoByIdList(idList);
        if (Objects.isNull(organizationUserV3List)) {
            throw new HealthException("用户已不存在");
        }
        //用户需先被禁用才能进行删除
        List<OrganizationUser> users = getUserInfoByIdList(idList);
        if (users.stream().anyMatch(i -> !Objects.equals(i.getIsForbidden(), Boolean.TRUE))) {
            throw new HealthException("存在未被禁用用户，不可被删除");
        }
        OrganizationUser entity = new OrganizationUser();
        // Deletion is a soft delete: isValid becomes false and the update info is stamped.
        entity.setIsValid(Boolean.FALSE);
        this.setUpdateInfo(entity, loginUserId);
        Example example = new Example(OrganizationUser.class);
        Example.Criteria criteria = example.createCriteria();
        // Only rows that are still valid are changed. For example, ids [1,2] with 2 already
        // invalid update only 1 and return true. The result is false when nothing changed.
        criteria.andIn("id", idList).andEqualTo("isValid", Boolean.TRUE);
        return this.dao.updateByExampleSelective(entity, example) > 0;
    }

    /**
     * 启用禁用单个用户，按 user 的 isForbidden 设置
     */
    @Transactional
    public void enableOrDisableUser(OrganizationUser user, Long loginUserId) {
        // The single-user toggle goes through the batch method. A user already in the requested
        // state gets the "请选择用户" error.
        enableOrDisable(Collections.singletonList(user.getId()), user.getIsForbidden(), loginUserId);
    }

    /**
     * 运维用户分页列表
     */
    @Deprecated
    public PageInfo<OrganizationUser> listDataAllMaintenance(JqGridParam jqGridParam) {
        Example example = new Example(OrganizationUser.class);
        // Selects valid maintenance-scope users, paged by the jqGrid page and row count.
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("systemWide", UserSystemWideEnum.MAINTENANCE.getCodeStr());
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(getListByExample(example));
    }

    /**
     * 启用禁用用户
     *
     * @param idList
     * @param isForbidden
     * @param loginUserId
     * @return
     */
    @Transactional
    public Boolean enableOrDisable(List<Long> idList, Boolean isForbidden, Long loginUserId) {

        // An empty id list throws. Ids with no stored user are dropped silently by the lookup.
        if (CollUtil.isEmpty(idList)) {
            throw new HealthException("请选择用户");
        }
        List<OrganizationUser> list = this.getUserInfoByIdList(idList);
        if (CollUtil.isEmpty(list)) {
            throw new HealthException("用户已不存在");
        }

        //过滤掉当前状态一样的
        idList = list.stream()
                .filter(i -> !Objects.equals(i.getIsForbidden(), isForbidden))
                .map(OrganizationUser::getId)
                .collect(Collectors.toList());
        if (CollUtil.isEmpty(idList)) {
            throw new HealthException("请选择用户");
        }

        List<OrganizationUser> rst = new ArrayList<>(idList.size());
        for (Long id : idList) {
            OrganizationUser entity = new OrganizationUser();
            entity.setId(id);
            entity.setIsForbidden(isForbidden);
            this.setUpdateInfo(entity, loginUserId);
            rst.add(entity);
        }
        // Each entity carries only the id, the flag and the update info, and
        // updateByPrimaryKeySelective writes only non-null fields. Returns true when any row
        // changed.
        return this.batchUpdateOrInsert(rst, OrganizationUserMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item)) > 0;
    }

    /**
     * 密码重置
     *
     * @param id
     * @param plainPassword
     * @param loginUserId
     * @return
     */
    @Transactional
    public Boolean resetPassword(Long id, String plainPassword, Long loginUserId) {
        // Checks run in order: the id, then the password text, then that the user exists.
        if (Objects.isNull(id)) {
            throw new HealthException("请选择要重置密码的用户");
        }
        if (StrUtil.isBlank(plainPassword)) {
            throw new HealthException("默认密码不能为空");
        }
        OrganizationUser organizationUserV3 = this.getUserInfoById(id);
        if (Objects.isNull(organizationUserV3)) {
            throw new HealthException("该用户已不存在");
        }

        OrganizationUser user = new OrganizationUser();
        user.setId(id);
        this.setUpdateInfo(user, loginUserId);
        // The given plain text is hashed and isDefaultPwd is set to true.
        user = setPasswordInfo(user, plainPassword);
        boolean b = this.dao.updateByPrimaryKeySelective(user) > 0;
        //清除缓存
        if (b) {
            // The cached login entry is removed only when a row was actually updated.
            RedisUtils.deleteObject("superivse-web" + Md5Utils.hash(StrUtil.toUpperCase(StrUtil.trim(organizationUserV3.getUsername()))));
        }
        return b;
    }

    /**
     * 导入用户数据
     *
     * @param dataList
     */
    @Override
    @Transactional
    public void importOrganizationUserData(List<OrganizationUserV3ImportDto> dataList) {
        // Same flow as importTownshipUserData, except the manager flag and role id come from each
        // row and a different fixed default password is used.
        if (CollUtil.isEmpty(dataList)) {
            return;
        }
        Date date = new Date();
        List<OrganizationUser> rst = new ArrayList<>(dataList.size());
        List<SysUserRoleV3> rst2 = new ArrayList<>(dataList.size());
        for (OrganizationUserV3ImportDto dto : dataList) {
            OrganizationUser user = new OrganizationUser();
            user.setId(dto.getId());
            user.setOid(dto.getOid());
            user.setUsername(StrUtil.toUpperCase(StrUtil.trim(dto.getUsername())));
            user.setFullName(dto.getFullName());
            user.setDepartment(dto.getDepartment());
            user.setPost(dto.getPost());

            user.setIsManger(dto.getIsManger());
            user.setSystemWide(UserSystemWideEnum.ZLWQ.getCodeStr());
            user.setUserFrom(UserFromEnum.SUPERVISE.getCode());
            user.setCreateBy(dto.getLoginUserId());
            user.setCreateDate(date);

            //完成密码相关信息添加
            user = setPasswordInfo(user, "Zjs@2022");

            //根据手机号设置 tel 和 accountId
            user = setTelAndAccountId(user, dto.getTel());
            rst.add(user);

            SysUserRoleV3 userRole = new SysUserRoleV3();
            userRole.setId(idworker.nextId());
            userRole.setUserId(user.getId());
            userRole.setRoleId(dto.getRole());
            userRole.setCreateBy(dto.getLoginUserId());
            userRole.setUpdateBy(dto.getLoginUserId());
            rst2.add(userRole);
        }
        int insertedCount = this.batchUpdateOrInsert(rst, OrganizationUserMapper.class, (item, mapper) -> mapper.insertSelective(item));
        // Role rows depend on at least one user insert. A zero count throws and rolls back the
        // transaction.
        if (insertedCount > 0) {
            sysUserRoleV3Service.batchUpdateOrInsert(rst2, SysUserRoleV3Mapper.class, (item, mapper) -> mapper.insertSelective(item));
        } else {
            throw new HealthException(ResponseStateEnum.fail.getName());
        }
    }

    /**
     * 保存用户
     *
     * @param param
     * @return
     */
    @Transactional
    public Boolean save(OrganizationUserV3AddParam param) {
        // Validation runs in order: operator present, mobile format, username not taken, number
        // not taken. The first failure throws.
        if (Objects.isNull(param.getLoginUserId())) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        // Hutool PhoneUtil.isMobile checks mainland mobile number format. A null tel fails here.
        if (!PhoneUtil.isMobile(param.getTel())) {
            throw new HealthException("手机号格式不正确");
        }
        String username = StrUtil.toUpperCase(StrUtil.trim(param.getUsername()));
        // With null type and exclude id, the name and number are checked against every stored
        // user.
        if (isHaveThisUserName(username, null, null)) {
            throw new HealthException("该用户名已经存在");
        }
        if (isHaveThisTelByType(param.getTel(), null, null)) {
            throw new HealthException("该手机号已被其他人使用");
        }

        OrganizationUser user = new OrganizationUser();

        SysRoleV3Vo role = sysRoleV3Service.selectRoleById(param.getRoleId());
        // A manager role allows one manager per organization: creation fails if any user of the
        // target oid already has isManger TRUE.
        if (role.getIsManger() == 1) {
            //该组织机构是否存在其他管理员用户
            List<OrganizationUser> userList = this.getUserInfoListByOid(param.getOid());
            if (CollUtil.isNotEmpty(userList) && userList.stream().anyMatch(i -> Boolean.TRUE.equals(i.getIsManger()))) {
                throw new HealthException("该组织单位已存在管理员用户");
            }
            user.setIsManger(Boolean.TRUE);
        } else {
            user.setIsManger(Boolean.FALSE);
        }
        // The test flag is copied from the role and later selects which password and verification
        // settings apply.
        user.setIsTest(role.getIsTest());

        user.setOid(param.getOid());
        user.setUsername(username);
        user.setFullName(param.getFullName());
        user.setDepartment(param.getDepartment());
        user.setPost(param.getPost());

        user.setSystemWide(param.getSystemWide());
        user.setUserFrom(UserFromEnum.SUPERVISE.getCode());

        //完成密码相关信息添加
        user = setPasswordInfo(user, "Zjs@2022");

        //根据手机号设置 tel 和 accountId
        user = setTelAndAccountId(user, param.getTel());

        //设置该账号是否为测试账号
        if (role.getIsTest() == 1) {
            //是测试账号就不用收到初始密码过期弹窗、且可以不用浙江钉钉验证
            user.setIsDefaultPwd(false);
            user.setTimedPasswordReset((byte) 0);
            user.setTwoFactorCheck((byte) 0);
        } else {
            // Non-test accounts get timed reset and two-factor check set to 1. When the operator's
            // area id starts with "33", a resolved accountId of exactly 0 rejects the number.
            user.setTimedPasswordReset((byte) 1);
            user.setTwoFactorCheck((byte) 1);
            //浙江省无法绑定未授权浙政钉的手机号
            if (StrUtil.startWith(param.getLoginUserAreaId().toString(), "33")) {
                if (Objects.equals(user.getAccountId(), 0L)) {
                    throw new HealthException("无法绑定未授权的浙政钉手机号");
                }
            }
        }

        // add is given the operator id, and its returned user supplies the id that the role row is
        // linked to.
        user = this.add(user, param.getLoginUserId(), null);

        SysUserRoleV3 userRole = new SysUserRoleV3();
        userRole.setUserId(user.getId());
        userRole.setRoleId(param.getRoleId());
        userRole.setCreateBy(param.getLoginUserId());
        userRole.setUpdateBy(param.getLoginUserId());
        // The role row is added inside the same transaction, so a failure here also undoes the
        // user insert.
        sysUserRoleV3Service.add(userRole);
        return Boolean.TRUE;
    }

    /**
     * 保存维保用户
     *
     * @param param
     * @return
     */
    @Transactional
    public Boolean saveMaintenance(MaintenanceUserV3AddParam param) {
        // Maintenance users need no phone number, and there is no manager-per-organization check.
        if (Objects.isNull(param.getLoginUserId())) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        String username = StrUtil.toUpperCase(StrUtil.trim(param.getUsername()));
        if (isHaveThisUserName(username, null, null)) {
            throw new HealthException("该用户名已经存在");
        }

        OrganizationUser user = new OrganizationUser();
        SysRoleV3Vo role = sysRoleV3Service.selectRoleById(param.getRoleId());
        if (role.getIsManger() == 1) {
            user.setIsManger(Boolean.TRUE);
        } else {
            user.setIsManger(Boolean.FALSE);
        }
        //设置该账号是否为测试账号
        user.setIsTest(role.getIsTest());

        // Maintenance users are stored with oid 0 and maintenance scope and source, whatever the
        // parameter carries.
        user.setOid(0L);
        user.setUsername(username);
        user.setFullName(param.getFullName());
        user.setSystemWide(UserSystemWideEnum.MAINTENANCE.getCodeStr());
        user.setUserFrom(UserFromEnum.MAINTENANCE.getCode());

        //完成密码相关信息添加
        user = setPasswordInfo(user, "Zjs@2022");

        // Timed reset is on and two-factor check is off for every maintenance user, test or not.
        user.setTimedPasswordReset((byte) 1);
        user.setTwoFactorCheck((byte) 0);

        user = this.add(user, param.getLoginUserId(), null);
        SysUserRoleV3 userRole = new SysUserRoleV3();
        userRole.setUserId(user.getId());
        userRole.setRoleId(param.getRoleId());
        userRole.setCreateBy(param.getLoginUserId());
        userRole.setUpdateBy(param.getLoginUserId());
        sysUserRoleV3Service.add(userRole);
        return Boolean.TRUE;
    }

    /**
     * 编辑用户
     *
     * @param param
     * @return
     */
    @Transactional
    public Boolean update(OrganizationUserV3EditParam param) {
        // A null tel passes the format check but then fails in isHaveThisTelByType, which rejects
        // blank numbers.
        if (Objects.isNull(param.getLoginUserId())) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        if (Objects.nonNull(param.getTel())) {
            if (!PhoneUtil.isMobile(param.getTel())) {
                throw new HealthException("手机号格式不正确");
            }
        }
        // The user's own id is excluded, so keeping one's current number is not a conflict.
        if (isHaveThisTelByType(param.getTel(), null, param.getId())) {
            throw new HealthException("该手机号已被其他人使用");
        }
        OrganizationUser oldUser = this.getUserInfoById(param.getId());
        if (Objects.isNull(oldUser)) {
            throw new HealthException("该用户信息已不存在");
        }
        OrganizationUser user = new OrganizationUser();
        SysRoleV3Vo role = sysRoleV3Service.selectRoleById(param.getRoleId());
        if (role.getIsManger() == 1) {
            //该组织机构是否存在其他管理员用户
            List<OrganizationUser> userList = this.getUserInfoListByOid(param.getOid());
            // Unlike save, the user being edited is skipped, so an existing manager can keep a
            // manager role.
            if (CollUtil.isNotEmpty(userList) && userList.stream().anyMatch(i -> Boolean.TRUE.equals(i.getIsManger()) && !Objects.equals(i.getId(), param.getId()))) {
                throw new HealthException("该组织单位已存在管理员用户");
            }
            user.setIsManger(Boolean.TRUE);
        } else {
            user.setIsManger(Boolean.FALSE);
        }
        //设置该账号是否为测试账号
        user.setIsTest(role.getIsTest());

        // The username is never set here, so edits cannot rename a user.
        user.setId(param.getId());
        user.setOid(param.getOid());
        user.setFullName(param.getFullName());
        user.setDepartment(param.getDepartment());
        user.setPost(param.getPost());

        user.setSystemWide(param.getSystemWide());

        //根据手机号设置 tel 和 accountId
        user = setTelAndAccountId(user, param.getTel());

        //设置该账号是否为测试账号
        if (role.getIsTest() == 1) {
            //是测试账号就不用收到初始密码过期弹窗、且可以不用浙江钉钉验证
            user.setIsDefaultPwd(false);
            user.setTimedPasswordReset((byte) 0);
            user.setTwoFactorCheck((byte) 0);
        } else {
            user.setTimedPasswordReset((byte) 1);
            user.setTwoFactorCheck((byte) 1);
            //浙江省无法绑定未授权浙政钉的手机号
            if (StrUtil.startWith(param.getLoginUserAreaId().toString(), "33")) {
                if (Objects.equals(user.getAccountId(), 0L)) {
                    throw new HealthException("无法绑定未授权的浙政钉手机号");
                }
            }
        }

        // Updates the row with the fields set on the entity, recording the operator.
        this.update(user, param.getLoginUserId());

        // Replaces roles by deleting every role row of the user before adding the single new one.
        // Reversing the order would delete the new row too.
        sysUserRoleV3Service.deleteByUserId(param.getId(), param.getLoginUserId());

        SysUserRoleV3 userRole = new SysUserRoleV3();
        userRole.setUserId(user.getId());
        userRole.setRoleId(param.getRoleId());
        userRole.setCreateBy(param.getLoginUserId());
        userRole.setUpdateBy(param.getLoginUserId());
        sysUserRoleV3Service.add(userRole);

        return Boolean.TRUE;
    }

    /**
     * 编辑维保用户
     *
     * @param param
     * @return
     */
    @Transactional
    public Boolean updateMaintenance(MaintenanceUserV3EditParam param) {
        // Only the operator and the user's existence are checked. No name, number or manager check
        // is made.
        if (Objects.isNull(param.getLoginUserId())) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        OrganizationUser oldUser = this.getUserInfoById(param.getId());
        if (Objects.isNull(oldUser)) {
            throw new HealthException("该用户信息已不存在");
        }
        OrganizationUser user = new OrganizationUser();
        SysRoleV3Vo role = sysRoleV3Service.selectRoleById(param.getRoleId());
        if (role.getIsManger() == 1) {
            user.setIsManger(Boolean.TRUE);
        } else {
            user.setIsManger(Boolean.FALSE);
        }
        //设置该账号是否为测试账号
        user.setIsTest(role.getIsTest());

        user.setId(param.getId());
        // Edits force oid 0 and maintenance scope and source, as on creation.
        user.setOid(0L);
        user.setFullName(param.getFullName());
        user.setSystemWide(UserSystemWideEnum.MAINTENANCE.getCodeStr());
        user.setUserFrom(UserFromEnum.MAINTENANCE.getCode());

        user.setTimedPasswordReset((byte) 1);
        user.setTwoFactorCheck((byte) 0);

        this.update(user, param.getLoginUserId());

        sysUserRoleV3Service.deleteByUserId(param.getId(), param.getLoginUserId());

        SysUserRoleV3 userRole = new SysUserRoleV3();
        userRole.setUserId(user.getId());
        userRole.setRoleId(param.getRoleId());
        userRole.setCreateBy(param.getLoginUserId());
        userRole.setUpdateBy(param.getLoginUserId());
        sysUserRoleV3Service.add(userRole);

        return Boolean.TRUE;
    }

    /**
     * 保存乡镇用户
     *
     * @param param
     * @return
     */
    @Transactional
    public Boolean saveTownshipUser(TownshipUserV3AddParam param) {
        // Checks run in order: operator, mobile format, organization level, username, number.
        if (Objects.isNull(param.getLoginUserId())) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        if (!PhoneUtil.isMobile(param.getTel())) {
            throw new HealthException("手机号格式不正确");
        }
        Organization organization = organizationService.getOrgById(param.getOid());
        // An organization with a level below 4 is rejected.
        if (organization.getLevel() < 4) {
            throw new HealthException("组织单位需选择到乡镇街道级别");
        }
        String username = StrUtil.toUpperCase(StrUtil.trim(param.getUsername()));
        if (isHaveThisUserName(username, null, null)) {
            throw new HealthException("该用户名已经存在");
        }
        // The number check uses the role-id variant with a null role and no excluded id.
        if (isHaveThisTelByRoleId(param.getTel(), null, null)) {
            throw new HealthException("该手机号已被其他人使用");
        }

        OrganizationUser user = new OrganizationUser();
        user.setOid(param.getOid());
        user.setUsername(username);
        user.setFullName(param.getFullName());
        user.setDepartment(param.getDepartment());
        user.setPost(param.getPost());

        user.setIsManger(Boolean.FALSE);

        user.setSystemWide(param.getSystemWide());
        user.setUserFrom(UserFromEnum.SUPERVISE.getCode());

        //完成密码相关信息添加
        user = setPasswordInfo(user, "Zyj@2022");

        //根据手机号设置 tel 和 accountId
        user = setTelAndAccountId(user, param.getTel());

        // Township users always get timed reset and two-factor check set to 1. There is no
        // test-account branch.
        user.setTimedPasswordReset((byte) 1);
        user.setTwoFactorCheck((byte) 1);
        //浙江省无法绑定未授权浙政钉的手机号
        if (StrUtil.startWith(param.getLoginUserAreaId().toString(), "33")) {
            if (Objects.equals(user.getAccountId(), 0L)) {
                throw new HealthException("无法绑定未授权的浙政钉手机号");
            }
        }

        user = this.add(user, param.getLoginUserId(), null);

        SysUserRoleV3 userRole = new SysUserRoleV3();
        userRole.setUserId(user.getId());
        // The role is always the township coordinator, converted through byteValue as in the
        // import.
        userRole.setRoleId((long) UserRolesEnum.townshipCoordinator.getValue().byteValue());
        userRole.setCreateBy(param.getLoginUserId());
        userRole.setUpdateBy(param.getLoginUserId());
        sysUserRoleV3Service.add(userRole);
        return Boolean.TRUE;
    }

    private OapiSpResultContent getOapiSpResultContent(String tel) {
        // Calls the "/mozi/employee/get_by_mobile" endpoint with area code "86", the configured
        // tenant id and the "local" namespace.
        IntelligentGetClient intelligentGetClient = executableClient.newIntelligentGetClient("/mozi/employee/get_by_mobile");
        OapiMoziEmployeeGetByMobileRequest oapiMoziEmployeeGetByMobileRequest
                = new OapiMoziEmployeeGetByMobileRequest();
        oapiMoziEmployeeGetByMobileRequest.setAreaCode("86");
        oapiMoziEmployeeGetByMobileRequest.setTenantId(zwddProperties.getTenantId());
        oapiMoziEmployeeGetByMobileRequest.setNamespace("local");
        oapiMoziEmployeeGetByMobileRequest.setMobile(tel);
        OapiMoziEmployeeGetByMobileResponse apiResult
                = intelligentGetClient.get(oapiMoziEmployeeGetByMobileRequest);
        logger.info("浙政钉[/mozi/employee/get_by_mobile]返回：{}", JSON.toJSONString(apiResult));
        // A null response is replaced by an empty content object, so callers always get an object
        // back.
        return Objects.isNull(apiResult) ? new OapiSpResultContent() : apiResult.getContent();
    }

    /**
     * 编辑乡镇用户
     *
     * @param param
     * @return
     */
    @Transactional
    public Boolean updateTownshipUser(TownshipUserV3EditParam param) {
        // Same validation as update, plus the organization level check. The role rows are left
        // untouched.
        if (Objects.isNull(param.getLoginUserId())) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        if (Objects.nonNull(param.getTel())) {
            if (!PhoneUtil.isMobile(param.getTel())) {
                throw new HealthException("手机号格式不正确");
            }
        }
        Organization organization = organizationService.getOrgById(param.getOid());
        if (organization.getLevel() < 4) {
            throw new HealthException("组织单位需选择到乡镇街道级别");
        }
        // The user's own id is excluded from the number check, so keeping the current number
        // passes.
        if (isHaveThisTelByRoleId(param.getTel(), null, param.getId())) {
            throw new HealthException("该手机号已被其他人使用");
        }
        OrganizationUser oldUser = this.getUserInfoById(param.getId());
        if (Objects.isNull(oldUser)) {
            throw new HealthException("该用户信息已不存在");
        }
        OrganizationUser user = new OrganizationUser();
        user.setId(param.getId());
        user.setOid(param.getOid());
        user.setFullName(param.getFullName());
        user.setDepartment(param.getDepartment());
        user.setPost(param.getPost());

        user.setSystemWide(param.getSystemWide());

        //根据手机号设置 tel 和 accountId
        user = setTelAndAccountId(user, param.getTel());

        //浙江省无法绑定未授权浙政钉的手机号
        if (StrUtil.startWith(param.getLoginUserAreaId().toString(), "33")) {
            // An accountId of exactly 0 rejects the number when the operator's area id starts with
            // "33".
            if (Objects.equals(user.getAccountId(), 0L)) {
                throw new HealthException("无法绑定未授权的浙政钉手机号");
            }
        }

        this.update(user, param.getLoginUserId());

        return Boolean.TRUE;
    }

    /**
     * Has its own transaction because it writes, while the class default is read-only.
     */
    @Transactional
    public List<OrganizationUser> isDefaultPwdList() {
        Example example = new Example(OrganizationUser.class);
        Example.Criteria c = example.createCriteria();
        // Only valid users currently flagged as not using the default password are rechecked.
        c.andEqualTo("isDefaultPwd", Boolean.FALSE).andEqualTo("isValid", Boolean.TRUE);
        List<OrganizationUser> list = this.dao.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }

        // MD5加密后的默认密码
        String defaultPwdMD5 = MD5Utils.getMD5String("Zyj@2022");
        String defaultSupervisePwdMD5 = MD5Utils.getMD5String("Zjs@2022");

        // Hashing runs on a parallel stream. A user matches when either default hash equals the
        // stored hash.
        List<OrganizationUser> rst = list.parallelStream().filter(user -> {
            byte[] salt = Encodes.hexDecode(user.getSalt());
            byte[] hashPassword1 = Digests.sha1(defaultPwdMD5.getBytes(), salt, 1024);
            String inputPasswordHash1 = Encodes.hexEncode(hashPassword1);
            byte[] hashPassword2 = Digests.sha1(defaultSupervisePwdMD5.getBytes(), salt, 1024);
            String inputPasswordHash2 = Encodes.hexEncode(hashPassword2);
            return Objects.equals(inputPasswordHash1, user.getPassword()) || Objects.equals(inputPasswordHash2, user.getPassword());
        }).collect(Collectors.toList());

        // Matched users are flagged as using the default password, written back selectively, and
        // returned.
        rst.forEach(user -> user.setIsDefaultPwd(true));
        this.batchUpdateOrInsert(rst, OrganizationUserMapper.class, (e, mapper) -> mapper.updateByPrimaryKeySelective(e));
        return rst;
    }

    public Boolean importOrganizationUser(Long fileId, Long loginUserId) {
        // The file record is required. Its stored URL is turned into a readable URL only when an
        // OSS client bean exists; otherwise nothing is read and TRUE is still returned.
        SysFileModel file = sysFileProvideService.getFileById(fileId);
        if (Objects.isNull(file)) {
            throw new HealthException("文件不存在");
        }
        if (Objects.nonNull(ossClientBean)) {
            String ossUrl = ossClientBean.getUrl(file.getOssUrl());
            // Both the stream and the reader are closed by try-with-resources. headRowNumber(2)
            // treats the first two rows as headers, so data starts on row 3.
            try (InputStream inputStream = ExcelUtil.getInstance().getOssInputStream(ossUrl); ExcelReader excelReader = EasyExcel.read(inputStream).build()) {
                // Rows are mapped to OrganizationUserV3ImportDto, and the listener receives this
                // service for its callbacks.
                excelReader.read(EasyExcel.readSheet().headRowNumber(2).head(OrganizationUserV3ImportDto.class)
                        .registerReadListener(new SysOrganizationUserImportListener(loginUserId, areaService, organizationService, this)).build());
            } catch (Exception e) {
                // Any read or listener failure becomes a HealthException with FAIL_DEAL and the
                // original message.
                throw new HealthException(ErrorEnum.FAIL_DEAL, e.getMessage());
            }
        }
        return Boolean.TRUE;
    }

    /**
     * 批量导入乡镇用户
     *
     * @param fileId
     * @param loginUserId
     * @return
     */
    public Boolean importTownshipUser(Long fileId, Long loginUserId) {
        // Same flow as importOrganizationUser, but rows map to TownshipUserImportDto and go to the
        // township listener.
        SysFileModel file = sysFileProvideService.getFileById(fileId);
        if (Objects.isNull(file)) {
            throw new HealthException("文件不存在");
        }
        if (Objects.nonNull(ossClientBean)) {
            String ossUrl = ossClientBean.getUrl(file.getOssUrl());
            try (InputStream inputStream = ExcelUtil.getInstance().getOssInputStream(ossUrl); ExcelReader excelReader = EasyExcel.read(inputStream).build()) {
                excelReader.read(EasyExcel.readSheet().headRowNumber(2).head(TownshipUserImportDto.class)
                        .registerReadListener(new SysTownshipUserImportListener(loginUserId, areaService, organizationService, this)).build());
            } catch (Exception e) {
                // Failures are wrapped the same way as in the organization import.
                throw new HealthException(ErrorEnum.FAIL_DEAL, e.getMessage());
            }
        }
        return Boolean.TRUE;
    }


    /*=================================定时任务===========================================*/

    /**
     * 同步账号accountId和tel
     */
    @XxlJob("v3-setTelAndAccountId")
    @Transactional
    public void setTelAndAccountId() {
        // Scheduled under the name "v3-setTelAndAccountId". It processes every user with a
        // non-null tel, including invalid ones.
        XxlJobHelper.log("设置tel和accountId默认值开始");
        Example example = new Example(OrganizationUser.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andIsNotNull("tel");
        List<OrganizationUser> list = getListByExample(example);
        if (CollUtil.isNotEmpty(list)) {
            XxlJobHelper.log("setTelAndAccountId.size（{}）条,", list.size());
            List<OrganizationUser> rst = new ArrayList<>(list.size());
            // Each user gets one gateway lookup. Numbers the gateway does not know are written
            // back as tel "" and accountId 0. Users whose lock is busy produce an entity with only
            // the id.
            for (OrganizationUser userV3 : list) {
                OrganizationUser user = new OrganizationUser();
                user.setId(userV3.getId());
                //根据手机号设置 tel 和 accountId
                user = setTelAndAccountId(user, userV3.getTel());
                rst.add(user);
            }
            if (CollUtil.isNotEmpty(rst)) {
                XxlJobHelper.log("setTelAndAccountId.需处理（{}）条,", rst.size());
                // updateByPrimaryKeySelective leaves the fields of id-only entities unchanged.
                this.batchUpdateOrInsert(rst, OrganizationUserMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
        }
        XxlJobHelper.log("设置tel和accountId默认值结束");
    }

    /**
     * 设置isForbidden
     */
    @XxlJob("v3-setIsForbidden")
    @Transactional
    public void setIsForbidden() {
        // Scheduled under the name "v3-setIsForbidden". It gathers ids to forbid from two lists,
        // then writes them in one batch.
        XxlJobHelper.log("设置isForbidden开始");
        List<OrganizationUser> rst = new ArrayList<>();
        OrganizationUserV3ListParam param = new OrganizationUserV3ListParam();
        param.setPage(1);
        // Integer.MAX_VALUE rows with counting off loads every matching user in one page.
        param.setRows(Integer.MAX_VALUE);
        param.setIsForbidden(false);
        param.setCount(Boolean.FALSE);
        param.setIsOnlineSpecialTestUser(false);
        param.setIsBind(Boolean.FALSE);
        List<OrganizationUserV3ListVo> list = getOrganizationUserList(param).getList();
        if (CollUtil.isNotEmpty(list)) {
            XxlJobHelper.log("setIsForbidden-list.size（{}）条,", list.size());
            for (OrganizationUserV3ListVo userV3 : list) {
                //区域级别大于1级且未绑定accountId或手机号的 要全部禁用掉
                if (userV3.getAreaLevel() > 1) {
                    if (ObjectUtil.isNull(userV3.getAccountId()) || userV3.getAccountId() == 0 || StrUtil.isBlank(userV3.getTel())) {
                        OrganizationUser user = new OrganizationUser();
                        user.setId(userV3.getId());
                        user.setIsForbidden(true);
                        rst.add(user);
                    }
                }
            }
        }

        // The township list is checked without the area-level condition.
        TownshipUserV3ListParam param21 = new TownshipUserV3ListParam();
        param21.setPage(1);
        param21.setRows(Integer.MAX_VALUE);
        param21.setIsForbidden(false);
        param21.setCount(Boolean.FALSE);
        param21.setIsBind(Boolean.FALSE);
        List<TownshipUserV3ListVo> list2 = getTownshipUserList(param21).getList();
        if (CollUtil.isNotEmpty(list2)) {
            XxlJobHelper.log("setIsForbidden-list2.size（{}）条,", list2.size());
            for (TownshipUserV3ListVo userV3 : list2) {
                //未绑定accountId或手机号的 要全部禁用掉
                if (ObjectUtil.isNull(userV3.getAccountId()) || userV3.getAccountId() == 0 || StrUtil.isBlank(userV3.getTel())) {
                    OrganizationUser user = new OrganizationUser();
                    user.setId(userV3.getId());
                    user.setIsForbidden(true);
                    rst.add(user);
                }
            }
        }

        if (CollUtil.isNotEmpty(rst)) {
            XxlJobHelper.log("setIsForbidden.需处理（{}）条,", rst.size());
            // Each entity sets only the id and isForbidden, so the selective update changes just
            // that flag.
            this.batchUpdateOrInsert(rst, OrganizationUserMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
        }
        XxlJobHelper.log("设置isForbidden结束");
    }
}
