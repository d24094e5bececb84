/*
 * Looks up login records by token, matching only rows whose isValid equals Global.TRUE, and passes
 * a work-view permissions query straight to the mapper. It is exported as a Dubbo service, and its
 * methods run in read-only transactions.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SysUserLoginMapper;
import cn.belrilia.modules.health.entity.sys.SysUserLogin;
import cn.belrilia.modules.health.service.sys.ISysUserLoginService;

import java.util.List;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class SysUserLoginServiceImpl extends BaseServiceImpl<SysUserLoginMapper, SysUserLogin> implements ISysUserLoginService {
    @Override
    public SysUserLogin getByToken(String usertoken) {
        Example example = new Example(SysUserLogin.class);
        // Both conditions are ANDed, so a login with the same token that is no longer valid is not
        // found.
        example.createCriteria().andEqualTo("token", usertoken).andEqualTo("isValid", Global.TRUE);

        return this.getOneByExample(example);
    }

    public List<SysUserLogin> getByToken(Set<String> usertokenSet) {
        Example example = new Example(SysUserLogin.class);
        // This overload uses andIn to match any token in the set, so a batch of tokens costs a
        // single query.
        example.createCriteria().andEqualTo("isValid", Global.TRUE).andIn("token", usertokenSet);
        return this.getListByExample(example);
    }

    public List<SysUserLogin> getUserWorkViewPermissions() {
        return this.dao.getUserWorkViewPermissions();
    }
}
