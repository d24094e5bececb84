/*
 * Declares a lookup of the SysEmailVerify record matching a corp id and an email address,
 * alongside inherited IBaseService operations.
 */
package cn.belrilia.modules.platform.service.sys;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.sys.SysEmailVerify;

import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : 邮件验证服务接口
 */
@Transactional
public interface ISysEmailVerifyService extends IBaseService<SysEmailVerify> {

	SysEmailVerify getVerifyByCid(Long cid, String email);
}
