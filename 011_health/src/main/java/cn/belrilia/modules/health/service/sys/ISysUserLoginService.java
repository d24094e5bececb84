/*
 * Declares the contract for SysUserLogin records: look up logins by passport token and list the
 * current user's app permissions, all inside Spring transactions.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysUserLogin;

import java.util.List;
import java.util.Set;

import org.springframework.transaction.annotation.Transactional;

/**
 * 用户登录Service
 */
@Transactional
public interface ISysUserLoginService extends IBaseService<SysUserLogin>{

    SysUserLogin getByToken(String passportToken);

    /**
     * Looks up many tokens in one call; because the input is a Set, no token is passed twice.
     */
    List<SysUserLogin> getByToken(Set<String> passportTokens);

    /**
     * 获得当前登陆用户的app操作权限
     */
    List<SysUserLogin> getUserWorkViewPermissions();

}
