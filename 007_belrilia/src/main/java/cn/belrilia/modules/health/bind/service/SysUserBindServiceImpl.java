/*
 * Handles phone-number binding for company and organization accounts: first binding, rebinding,
 * admin unbinding, rebind appeals and the related history and lookups. Binding and appeals first
 * check a per-company daily counter in Redis, then compare an SMS code cached under a
 * system-specific key, and only then write the bind row and a bind-log entry. The counter is
 * incremented last, so rejected requests don't use up an attempt. Rebinding also needs an
 * old-phone verification marker in the login-SMS cache, and that marker is deleted after a
 * successful bind. Unbinding sends an SMS notice and deletes the company's cached login session so
 * the account is logged out.
 */
package cn.belrilia.modules.health.bind.service;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.BeanUtils;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.bind.dao.SysUserBindMapper;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.entity.SysUserBindLog;
import cn.belrilia.modules.health.bind.enums.UserBindLogTypeEnum;
import cn.belrilia.modules.health.bind.model.ConfirmAccountParam;
import cn.belrilia.modules.health.bind.model.ImpeachBindInfoSearchParam;
import cn.belrilia.modules.health.bind.model.SysUserBindParam;
import cn.belrilia.modules.health.bind.vo.ImpeachBindInfoDetailVo;
import cn.belrilia.modules.health.bind.vo.ImpeachBindInfoVo;
import cn.belrilia.modules.health.bind.vo.SysUserBindLogVo;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.contactRebindAppeal.ContactRebindAppeal;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.company.IContactRebindAppealService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Slf4j
@DubboService
@RequiredArgsConstructor
public class SysUserBindServiceImpl extends BaseServiceImpl<SysUserBindMapper, SysUserBind> implements ISysUserBindService {

    /**
     * Remote service holding rebind appeals; changeBindInfo uses it to refuse a second pending
     * appeal and to store the new one.
     */
    @DubboReference
    private IContactRebindAppealService contactRebindAppealService;

    /**
     * SMS text sent to the old phone number after an admin unbind succeeds.
     */
    private static final String unbind_message = "【浙江省疾控局】您的手机号已与“浙里卫企应用”账号解绑成功，请尽快至“浙里卫企应用”绑定新的手机号。";

    /**
     * Prefix of the Redis key, followed by the company id, that holds the company's current
     * session id; unbindUser reads it to find the session to delete.
     */
    private static final String prefix = "zlwq:belrilia:sessionId:";
    /**
     * Final field, so it is filled by the Lombok-generated constructor, unlike the Dubbo and
     * autowired fields, which are injected.
     */
    private final ISysUserBindLogService userBindLogService;

    @DubboReference
    private ISMSProviderWelinkService smsProvider;

    @DubboReference
    private IOrganizationUserService orgUserService;

    @DubboReference
    private ISysFileProvideService fileProvideService;

    @DubboReference
    private ICompanyService companyService;

    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;

    /**
     * Prefixes for cached SMS bind codes, followed by the phone number; the company system and the
     * organization system use separate keys.
     */
    private static final String VCODECACHENAME_WEB = "bindVcodeCache:web";

    private static final String VCODECACHENAME_ORG = "bindVcodeCache:org";

    /**
     * Prefixes for the old-phone verification marker, followed by the user id; a value of
     * "checkSuccess" allows a rebind.
     */
    private static final String sms_cache_name_web = "sms_login:web:";

    private static final String sms_cache_name_org = "sms_login:org:";

    /**
     * Prefixes for the two daily attempt counters, followed by the company id, so direct rebinds
     * and appeals each have their own limit of 2.
     */
    private static final String change_bind_tel_times = "bind_tel_times:change";

    private static final String appeal_bind_tel_times = "bind_tel_times:appeal";

    @Autowired
    private RedisClient redisClient;

    @Override
    public SysUserBind getByUserId(Long userId, Long cid , Integer systemSource) {
        // A null result is returned only when both ids are missing; if just one is null, it is
        // still passed to the query.
        if(userId == null && cid == null) {
            return null;
        }
        return dao.getBindByUserId(userId, cid, systemSource);
    }

    @Override
    @Transactional
    public void bindTel(SysUserBindParam vo , Integer source) {
        Long userId = vo.getUserId();
        Long cid = vo.getCid();

        // Throws if 2 attempts were already used today; the count is kept and written back plus
        // one only after the bind succeeds.
        int times = getBindTimes(cid, change_bind_tel_times);

        if(userId == null || cid == null) {
            throw new HealthException("用户未登录");
        }
        if(StringUtils.isBlank(vo.getBindTel()) || !CommonUtil.checkMobile(vo.getBindTel())) {
            throw new HealthException("手机号码格式不正确");
        }
        if (StringUtils.isBlank(vo.getBindName())){
            throw new HealthException("联系人不能为空");
        }

        if (!vo.getBindName().matches("^[\\u4e00-\\u9fa5a-zA-Z\\s]+$")){
            throw new HealthException("联系人格式不正确,不能存在数字和特殊字符");
        }
        // 手机号验证码校验
        String vcodeCacheKey = "";
        // The system source decides which SMS code cache is read; the code must match the number
        // being bound, not the old one.
        if(Objects.equals(UserSystemWideEnum.ZLWQ_COMPANY.getCode(),source)) {
            vcodeCacheKey = VCODECACHENAME_WEB + vo.getBindTel();
        }else if(Objects.equals(UserSystemWideEnum.ZLWQ_ORGANIZATION.getCode(),source)) {
            vcodeCacheKey = VCODECACHENAME_ORG + vo.getBindTel();
        }
        String cachedCode = (String) redisClient.get(vcodeCacheKey);
        if(StringUtils.isBlank(cachedCode) || !vo.getVcode().equals(cachedCode)) {
            throw new HealthException("短信验证码错误，请重试。");
        }
        // 查询绑定关系
        String sms_cache_name;
        // Source 3 reads the web login-SMS marker; any other source reads the org marker.
        if (source == 3) {
            sms_cache_name = sms_cache_name_web;
        } else {
            sms_cache_name = sms_cache_name_org;
        }
        SysUserBind userBind = this.getByUserId(userId,cid,source);
        boolean isNewBind = (userBind == null);
        // A rebind is detected either from the request type or from an existing bind row. Either
        // way, the old phone must already have passed SMS verification, shown by the
        // "checkSuccess" marker.
        if (UserBindLogTypeEnum.REBIND.getValue().equals(vo.getType()) || !isNewBind) {
            String cache = (String) redisClient.get(sms_cache_name + vo.getUserId());
            // 验证当前手机号是否验证完成
            if (!"checkSuccess".equals(cache)){
                throw new HealthException("旧手机未验证，无法换绑");
            }
        }
        // userId外部传参
        if(isNewBind) {
            userBind = new SysUserBind();
            BeanUtils.copyBeanProp(userBind , vo);
            userBind.setId(super.idworker.nextId());
            userBind.setCreateBy(userId);
            userBind.setIsValid(true);
        }else {
            // 换绑 验证当前手机号与新手机号不能一致
            if (vo.getBindTel().equals(userBind.getBindTel())){
                throw new HealthException("换绑手机号与当前绑定手机号相同");
            }
            userBind.setBindName(vo.getBindName());
            userBind.setBindTel(vo.getBindTel());
        }
        // These fields are set after the copy, so request values can't override the user, company
        // or source of the row.
        userBind.setUserId(userId);
        userBind.setCid(cid);
        userBind.setUpdateDate(new Date());
        userBind.setSystemSource(source);

        // 绑定或换绑
        if(isNewBind) {
            this.add(userBind);
        }else {
            this.update(userBind,userId);
        }
        // The log type follows the insert/update branch: BINDING for a new row, REBIND for an
        // update.
        userBindLogService.addBindLog(userBind, isNewBind? UserBindLogTypeEnum.BINDING.getValue() :
                        UserBindLogTypeEnum.REBIND.getValue(), userId);

        // Deletes the old-phone marker, so each verification allows only one rebind.
        redisClient.del(sms_cache_name + vo.getUserId());

        // Example: the counter held 1 on entry, so 2 is stored now and the next call today fails
        // in getBindTimes.
        setBindTimes(cid, times, change_bind_tel_times);

    }

    @Override
    @Transactional
    public Boolean unbindUser(Long currentId , Long cid, Long userid, Byte systemSource) {
        // 绑定信息
        Example example = new Example(SysUserBind.class);
        // Only a valid bind for this company, user and system can be unbound; the row is loaded
        // first so its phone number is available for the log and the SMS.
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("userId", userid).andEqualTo("systemSource", systemSource)
                .andEqualTo("isValid", true);
        SysUserBind userBind = dao.selectOneByExample(example);
        if(userBind == null) {
            throw new HealthException("未找到绑定信息，请重试！");
        }
        // A count of 0 means no row changed, which is treated as a failure before any log or SMS
        // is sent.
        int unbindCount = dao.unbindByCidAndUserId(cid, userid, systemSource, currentId);
        if(unbindCount == 0) {
            throw new HealthException("手机号解绑失败请重试");
        }
        userBindLogService.addBindLog(userBind, UserBindLogTypeEnum.UNBIND.getValue(), currentId);

        // 短信通知
        smsProvider.singleSendSms(userBind.getBindTel(), unbind_message);

        // 退出登录
        // 清除登录缓存，用户手机号被解绑需要下线账户
        String sessionId = (String) redisClient.get(prefix + cid.toString());
        // The company's session entry is deleted only if a session id is cached, which ends the
        // login that used the old number.
        if (sessionId != null && !sessionId.isEmpty()) {
            String s = "zlwq:shiro:session:belrilia:" + sessionId;
            redisClient.del(s);
        }
        logger.info("手机解绑成功，解绑手机号{}", userBind.getBindTel());
        return true;
    }

    @Override
    @Transactional
    public ResponseData<Boolean> toFocusPhone(Long id, Byte focus) {
        if (id == null){
            return ResponseData.fail("修改失败，手机号不能为空");
        }
        Example example = new Example(SysUserBind.class);
        // Only a valid bind is found by its id, but the focus flag is then applied through the DAO
        // by phone number, not by row id.
        example.createCriteria().andEqualTo("id",id).andEqualTo("isValid",true);
        SysUserBind userBind = dao.selectOneByExample(example);
        if (userBind == null) {
            return ResponseData.fail("修改失败，请重试");
        }
        String bindTel = userBind.getBindTel();
        if (!dao.toFocusPhone(bindTel,focus)){
            return ResponseData.fail("修改失败，请重试");
        }
        return ResponseData.success(true);
    }

    @Override
    public SysUserBind selectByCidAndBindInfo(Long cid) {
        // Uses selectOneByExample, so it expects at most one valid bind per company across both
        // systems.
        Example example = new Example(SysUserBind.class);
        example.createCriteria().andEqualTo("cid",cid).andEqualTo("isValid",true);
        return dao.selectOneByExample(example);
    }

    @Transactional
    public void updateBindInfo(Long cid,String newContactName,String newContactPhone,String currentContactName,String currentContactPhone){
        dao.updateBindInfo(cid,newContactName,newContactPhone,currentContactName,currentContactPhone);
    }

    /**
     * 弹劾人列表
     * @param param 分页信息
     * @param searchParam 搜索参数
     * @return 弹劾人列表
     */
    @Override
    public PageInfo<ImpeachBindInfoVo> getImpeachBindInfo(JqGridParam param, ImpeachBindInfoSearchParam searchParam) {
        // PageHelper pages only the next query on this thread, so startPage must come right before
        // the mapper call.
        PageHelper.startPage(param.getPage(),param.getRows());
        return new PageInfo<>(dao.getImpeachBindInfo(searchParam));
    }

    /**
     * 查询弹劾人详情
     * @param id id
     * @return 弹劾人详情
     */
    @Override
    public ResponseData<ImpeachBindInfoDetailVo> getDetail(Long id) {
        if (id == null){
            return ResponseData.fail();
        }
        // The bind rows and the aggregate counts come from two queries; a null count result fails
        // the call, while an empty bind list does not.
        List<SysUserBind> detail = dao.getDetail(id);
        ImpeachBindInfoDetailVo detailVo = dao.getBindCount(id);
        if (detailVo == null){
            return ResponseData.fail("数据查询失败，请重试");
        }
        detailVo.setSysUserBindList(detail);
        return ResponseData.success(detailVo);
    }

    /**
     * 换绑场景：
     * 根据系统范围调用对应接口验证用户名称/统一社会信用代码在当前系统中是否为有效企业信息
     * 登录账号为有效账号，校验当前账号是否已存有绑定信息
     * 表单提交必填“联系人”，“手机号”、“证明材料”、“验证码”字段，
     * 校验验证码，验证码有效则提交换绑申请并记录日志。
     * @return 操作结果
     */
    @Override
    @Transactional
    public ResponseData<Object> changeBindInfo(SysUserBindParam vo) throws RuntimeException {
        ConfirmAccountParam confirmAccountParam = new ConfirmAccountParam();
        confirmAccountParam.setUnifiedSocialCc(vo.getUnifiedSocialCc());
        confirmAccountParam.setUsername(vo.getUsername());
        confirmAccountParam.setSystemWide(vo.getSystemWide());
        SysUserBind sysUser;
        try {
            // Any exception from the company lookup is replaced by a generic failure, so the
            // caller sees the same message as for "not found".
            sysUser = companyService.confirmAccountByUsernameOrCode(confirmAccountParam);
        } catch (Exception e) {
            throw new HealthException("查询企业信息失败");
        }
        if (sysUser == null) {
            throw new HealthException("查询企业信息失败");
        }
        Long cid = sysUser.getCid();
        Long currentId = sysUser.getId();

        if (cid == null){
            throw new HealthException("企业id为空，请重试");
        }
        if (vo.getEvidenceId() == null) {
            throw new HealthException("佐证材料不能为空，请添加佐证材料");
        }
        // Appeals have their own daily counter, checked before the pending-appeal check, so a
        // rejected appeal doesn't count toward the limit.
        int times = getBindTimes(cid, appeal_bind_tel_times);
        List<ContactRebindAppeal> contactRebindAppeals = contactRebindAppealService.getByCid(cid);
        // Any existing appeal for the company blocks a new one, until review clears it.
        if (!contactRebindAppeals.isEmpty()) {
            throw new HealthException("当前已经存在换绑申请，无法重复提交，请等待审核完成后。");
        }
        if(StringUtils.isBlank(vo.getBindTel()) || !CommonUtil.checkMobile(vo.getBindTel())) {
            throw new HealthException("手机号码格式不正确");
        }
        if (StringUtils.isBlank(vo.getBindName())){
            throw new HealthException("联系人不能为空");
        }

        if (!vo.getBindName().matches("^[\\u4e00-\\u9fa5a-zA-Z\\s]+$")){
            throw new HealthException("联系人格式不正确,");
        }
        // 手机号验证码校验
        String vcodeCacheKey = "";
        // Same code check as bindTel, but the system source is compared as a byte value taken from
        // the request.
        if(UserSystemWideEnum.ZLWQ_COMPANY.getCode() == vo.getSystemSource().byteValue()) {
            vcodeCacheKey = VCODECACHENAME_WEB + vo.getBindTel();
        }else if(UserSystemWideEnum.ZLWQ_ORGANIZATION.getCode()== vo.getSystemSource().byteValue()) {
            vcodeCacheKey = VCODECACHENAME_ORG + vo.getBindTel();
        }
        String cachedCode = (String) redisClient.get(vcodeCacheKey);
        if(StringUtils.isBlank(cachedCode) || !vo.getVcode().equals(cachedCode)) {
            throw new HealthException("短信验证码错误，请重试。");
        }
        ContactRebindAppeal contactRebindAppeal = new ContactRebindAppeal();
        contactRebindAppeal.setCid(cid);

        // 查询绑定关系
        Example example = new Example(SysUserBind.class);
        example.createCriteria().andEqualTo("cid",cid).andEqualTo("isValid",true);
        SysUserBind sysUserBind = dao.selectOneByExample(example);
        // An appeal needs an existing valid bind with both name and phone, since they are recorded
        // as the current contact being replaced.
        if (sysUserBind == null){
            return ResponseData.fail("登录账号未查询到绑定信息");
        }
        if(sysUserBind.getBindName() == null || sysUserBind.getBindTel() == null ) {
            return ResponseData.fail("登录账号未查询到绑定信息");
        }
        contactRebindAppeal.setCurrentContactName(sysUserBind.getBindName());
        contactRebindAppeal.setUserId(currentId);
        contactRebindAppeal.setSystemWide(vo.getSystemSource());
        contactRebindAppeal.setCurrentContactPhone(sysUserBind.getBindTel());
        contactRebindAppeal.setNewContactPhone(vo.getBindTel());
        contactRebindAppeal.setNewContactName(vo.getBindName());
        contactRebindAppeal.setEvidenceId(vo.getEvidenceId());
        contactRebindAppeal.setCreateBy(currentId);
        // The appeal holds the new contact; the bind row itself is not changed here.
        contactRebindAppealService.changeBindInfo(contactRebindAppeal);

        // The APPEAL log entry records the current phone and name plus the evidence id;
        // getBindLogList later uses that id to attach the file.
        SysUserBindLog sysUserBindLog = new SysUserBindLog();
        sysUserBindLog.setUserId(sysUserBind.getUserId());
        sysUserBindLog.setCid(cid);
        sysUserBindLog.setId(super.idworker.nextId());
        sysUserBindLog.setBindTel(sysUserBind.getBindTel());
        sysUserBindLog.setBindName(sysUserBind.getBindName());
        sysUserBindLog.setSystemSource(sysUserBind.getSystemSource());
        sysUserBindLog.setEvidenceId(vo.getEvidenceId());
        sysUserBindLog.setType(UserBindLogTypeEnum.APPEAL.getValue());
        sysUserBindLog.setCreateBy(currentId);
        userBindLogService.insertLog(sysUserBindLog);

        // The attempt is counted only after the appeal and its log are saved.
        setBindTimes(cid, times, appeal_bind_tel_times);

        return ResponseData.success();
    }

    @Override
    public PageInfo<SysUserBindLogVo> getBindLogList(SysUserBindParam param) {
        // startPage applies to the first query run inside the log service call, and the PageInfo
        // keeps that page's totals.
        PageHelper.startPage(param.getPage(),param.getRows());
        List<SysUserBindLogVo> list = userBindLogService.getBindLogList(param);
        if(CollectionUtils.isNotEmpty(list)){
            // For appeal-result and unbind entries, the creator id is looked up one entry at a
            // time to show the operator's username; entries without a creator or a match are left
            // unchanged.
            list.stream().filter(vo -> Objects.equals(UserBindLogTypeEnum.APPEAL_PASS.getValue(),vo.getType()) || Objects.equals(UserBindLogTypeEnum.APPEAL_NOPASS.getValue(),vo.getType())
                    || Objects.equals(UserBindLogTypeEnum.UNBIND.getValue(), vo.getType())
            ).forEach(vo -> {
                if(vo.getCreateBy() != null) {
                    OrganizationUser user = orgUserService.getById(vo.getCreateBy());
                    if(user != null) {
                        vo.setUsername(user.getUsername());
                    }
                }
            });

            // For appeal entries, the evidence file record is attached so the client can build its
            // display path.
            list.stream().filter(vo -> Objects.equals(UserBindLogTypeEnum.APPEAL.getValue(),vo.getType())
            ).forEach(vo -> {
                if(vo.getEvidenceId() != null) {
                    // 查询附件位置，前端拼接显示
                    SysFileModel file = fileProvideService.getFileById(vo.getEvidenceId());
                    if(file != null) {
                        vo.setFileModel(file);
                    }
                }
            });
        }
        return new PageInfo<>(list);
    }

    @Override
    public SysUserBind getUserBindByCid(Long cid, Integer systemSource) {
        Example example = new Example(SysUserBind.class);
        // Unlike selectByCidAndBindInfo, this limits the lookup to one system source.
        example.createCriteria().andEqualTo("cid",cid).andEqualTo("systemSource",systemSource).andEqualTo("isValid",true);
        return dao.selectOneByExample(example);
    }

    /**
     * 获取绑定次数
     * @param cid 企业id
     * @param key 次数缓存键前缀
     * @return 当日已绑定次数
     */
    private int getBindTimes(Long cid, String key) {
        // A missing key counts as 0 attempts; the key disappears at the end of the day through the
        // TTL set by setBindTimes.
        Integer times = (Integer) redisClient.get(key + cid);
        //没有就初始化为0
        if (times == null) {
            times = 0;
        }
        // The limit is 2 per company per counter; the third attempt on the same day is rejected
        // here, before any other check.
        if (times >= 2){
            throw new HealthException("每日手机换绑次数为2次，当前换绑次数超过2次，请第二天重试");
        }
        return times;
    }

    /**
     * 设置绑定次数，缓存到当天结束
     * @param cid 企业id
     * @param times 当前已绑定次数
     * @param key 次数缓存键前缀
     */
    public void setBindTimes(Long cid, Integer times, String key){
        LocalDateTime now = LocalDateTime.now();
        // The TTL runs until 23:59:59 today. Example: at 23:00:00 it is 3599 seconds; in the last
        // second ChronoUnit rounds to 0, so 1 second is used, because the TTL must be positive.
        LocalDateTime endOfDay = now.toLocalDate().atTime(23, 59, 59);
        long secondsUntilEndOfDay = ChronoUnit.SECONDS.between(now, endOfDay);
        if (secondsUntilEndOfDay <= 0) {
            secondsUntilEndOfDay = 1;
        }
        // The incremented value replaces the cached count and resets the expiry to the end of the
        // day.
        times++;
        redisClient.set(key + cid, times, secondsUntilEndOfDay, TimeUnit.SECONDS);
    }

    /**
     * 根据登录账号和信用代码查询绑定状态
     * @return 状态码:0-已存在绑定信息;2-不存在绑定信息
     */
    @Override
    public ResponseData<Object> confirmAccount(ConfirmAccountParam param) {
        Integer systemWide = param.getSystemWide();
        if (systemWide == null) {
            return ResponseData.fail("系统范围为空");
        }
        // 仅支持系统范围 3 和 6
        if (systemWide != 6 && systemWide != 3) {
            return ResponseData.fail("系统范围错误");
        }
        SysUserBind sysUser = companyService.confirmAccountByUsernameOrCode(param);
        if (sysUser == null) {
            return ResponseData.fail("用户名称或信用代码验证失败，未在系统中查询到企业");
        }
        Long cid = sysUser.getCid();
        if (cid == null) {
            return ResponseData.fail("用户名称或信用代码验证失败，未在系统中查询到企业");
        }
        Example example = new Example(SysUserBind.class);
        example.createCriteria().andEqualTo("cid",cid).andEqualTo("isValid",true);
        try {
            // Searches by company and system only, with no user id; a thrown query error becomes a
            // failure response rather than "not bound".
            SysUserBind sysUserBind = dao.getBindByUserId(null, cid, systemWide);
            if (sysUserBind != null){
                // 0 means a bind exists; 2 at the end means none was found.
                return ResponseData.success(0);
            }
        } catch (Exception e) {
            return ResponseData.fail("当前账号绑定信息异常");
        }
        return ResponseData.success(2);
    }

}
