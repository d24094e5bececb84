/*
 * Reads valid ZzdUser rows and returns them either as entities or as the set of their account ids.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sys.ZzdUserMapper;
import cn.belrilia.modules.health.supervise.entity.sys.ZzdUser;
import cn.belrilia.modules.health.supervise.service.sys.IZzdUserService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
public class ZzdUserServiceImpl extends BaseServiceImpl<ZzdUserMapper,ZzdUser> implements IZzdUserService {
    @Override
    public Set<String> queryValidAccountIds() {
        List<ZzdUser> list = this.queryAll();
        // The HashSet collapses duplicate account ids, so the set can be smaller than the number
        // of rows.
        Set<String> accounts = new HashSet<>();
        for (ZzdUser zzdUser : list) {
            accounts.add(zzdUser.getAccountId());
        }
        return accounts;
    }
    @Override
    public List<ZzdUser> queryAll(){
       Example example = new Example(ZzdUser.class);
       // Only rows with isValid true are returned, and queryValidAccountIds depends on this filter
       // for its "valid" result.
       example.createCriteria().andEqualTo("isValid", true);
       return this.getListByExample(example);
    }
}
