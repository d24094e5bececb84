/*
 * Declares SysUserInvite service operations, adding a lookup of the invites for a user id,
 * returned as a List, to those inherited from IBaseService.
 */
package cn.belrilia.modules.platform.service.sys;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.sys.SysUserInvite;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysUserInviteService extends IBaseService<SysUserInvite> {
	List<SysUserInvite> getByUserId(Long uid);
}
