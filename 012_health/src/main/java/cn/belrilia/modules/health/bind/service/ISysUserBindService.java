/*
 * Declares the service contract for user bindings, mainly between a user and a phone number,
 * scoped by company id and an Integer bind type. Lookups return a SysUserBind. Binding, updating
 * and unbinding change records, and bindTel takes the status to store with them. Paged views
 * return PageInfo of view objects. Focus, detail, change-bind and account confirmation return a
 * ResponseData wrapper that carries their outcome. The paged log query here takes only
 * SysUserBindParam, with no JqGridParam.
 */
package cn.belrilia.modules.health.bind.service;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.model.ConfirmAccountParam;
import cn.belrilia.modules.health.bind.model.ImpeachBindInfoSearchParam;
import cn.belrilia.modules.health.bind.model.SysUserBindParam;
import cn.belrilia.modules.health.bind.vo.ImpeachBindInfoDetailVo;
import cn.belrilia.modules.health.bind.vo.ImpeachBindInfoVo;
import cn.belrilia.modules.health.bind.vo.SysUserBindLogVo;

import com.github.pagehelper.PageInfo;

/**
 * Generic operations on SysUserBind come from IBaseService. This interface adds queries keyed by
 * user id, company id and bind type.
 */
public interface ISysUserBindService extends IBaseService<SysUserBind> {

    /**
     * 根据用户id、company和bindType获取绑定关系
     */
    SysUserBind getByUserId(Long userId, Long company, Integer bindType);

    /**
     * 保存绑定信息
     */
    void bindTel(SysUserBindParam sysUserBind, Integer status);

    /**
     * 删除用户和手机号绑定关系
     */
    Boolean unbindUser(Long currentId, Long cid, Long userId, Byte systemSource);

    /**
     * 分页查询用户绑定手机号信息
     */
    PageInfo<ImpeachBindInfoVo> getImpeachBindInfo(JqGridParam jqGridParam, ImpeachBindInfoSearchParam impeachBindInfoSearchParam);

    /**
     * 关注手机号
     */
    ResponseData<Boolean> toFocusPhone(Long id, Byte isFocus);

    /**
     * 根据企业id查询绑定关系
     */
    SysUserBind selectByCidAndBindInfo(Long companyId);

    /**
     * 根据主键id更新绑定关系信息
     */
    void updateBindInfo(Long id, String bindTel, String bindCompany, String bindCompanyName, String remark);

    /**
     * 根据id查询详细信息
     */
    ResponseData<ImpeachBindInfoDetailVo> getDetail(Long id);

    /**
     * 根据用户id、company和电话号码更新绑定关数
     */
    ResponseData<Object> changeBindInfo(SysUserBindParam sysUserBindParam);

    /**
     * 获取用户和手机号绑定关系log记录
     */
    PageInfo<SysUserBindLogVo> getBindLogList(SysUserBindParam sysUserBindParam);

    /**
     * 根据id、bindType获取绑定关系
     */
    SysUserBind getUserBindByCid(Long id, Integer bindType);

    /**
     * 账号认证
     */
    ResponseData<Object> confirmAccount(ConfirmAccountParam confirmAccountParam);
}
