/*
 * Manages each user's key harm-factor settings and seeds defaults lazily. The two readers query
 * the user's rows and, when they find none, fall back to addDefalutFactorByUserId, which writes
 * one row per KeyHarmFactorEnum constant. getCheckedListByUser goes through getListByUser for the
 * seeding, so both paths share one creation step. Both readers run in writable transactions
 * because a read may insert.
 */
package cn.belrilia.modules.health.supervise.service.homeset.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.homeset.KeyFactorsSetMapper;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyFactorsSet;
import cn.belrilia.modules.health.supervise.enums.harmfactor.KeyHarmFactorEnum;
import cn.belrilia.modules.health.supervise.service.homeset.IKeyFactorsSetService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class KeyFactorsSetServiceImpl extends BaseServiceImpl<KeyFactorsSetMapper, KeyFactorsSet>
        implements IKeyFactorsSetService {
    @Autowired
    KeyFactorsSetMapper keyFactorsSetMapper;

    @Transactional(readOnly = false)
    public List<KeyFactorsSet> getCheckedListByUser(Long userId) {
        Example example = new Example(KeyFactorsSet.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("userId", userId).andEqualTo("isValid", Global.TRUE).andEqualTo("isCheck", Global.TRUE);
        List<KeyFactorsSet> list = getListByExample(example);
        // If the user already has valid rows but none of them is checked, getListByUser finds them
        // and adds nothing, so the second query still returns an empty list.
        if (list == null || list.size() == 0) {
            //添加一次默认的配置
            getListByUser(userId);

            //再次获取
            list = getListByExample(example);
        }
        return list;
    }

    @Transactional(readOnly = false)
    public void addDefalutFactorByUserId(Long UserId) {
        // A null id writes nothing, so the caller's second query stays empty.
        if (UserId != null) {
            for (KeyHarmFactorEnum enu : KeyHarmFactorEnum.values()) {
                KeyFactorsSet info = new KeyFactorsSet();
                // Each seeded row is default, checked and valid, so it matches the criteria of
                // both readers; the user id is passed as both extra arguments of add.
                info.setIsDefault(true);
                info.setIsCheck(true);
                info.setIsValid(true);
                info.setUserId(UserId);
                info.setName(enu.getName());
                info.setFactorsIds(enu.getIds());
                info.setFactorsNames(enu.getHarmNames());
                add(info, UserId, UserId);
            }
        }
    }

    @Transactional(readOnly = false)
    public List<KeyFactorsSet> getListByUser(Long userId) {
        Example example = new Example(KeyFactorsSet.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("userId", userId).andEqualTo("isValid", Global.TRUE);
        List<KeyFactorsSet> list = getListByExample(example);
        if (list == null || list.size() == 0) {
            //添加一次默认的配置
            addDefalutFactorByUserId(userId);

            //再次获取
            list = getListByExample(example);
        }
        return list;
    }
}
