/*
 * Returns a user's work-view threshold settings, taking the first valid stored row, or a default
 * object when the user has none.
 */
package cn.belrilia.modules.health.supervise.service.homeset.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.homeset.KeyWorkViewSetMapper;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyWorkViewSet;
import cn.belrilia.modules.health.supervise.service.homeset.IKeyWorkViewSetService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class KeyWorkViewSetServiceImpl extends BaseServiceImpl<KeyWorkViewSetMapper, KeyWorkViewSet>
        implements IKeyWorkViewSetService {
    @Autowired
    KeyWorkViewSetMapper keyWorkViewSetMapper;

    public KeyWorkViewSet getByUserId(Long userId) {
        Example example = new Example(KeyWorkViewSet.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("userId", userId).andEqualTo("isValid", Global.TRUE);
        List<KeyWorkViewSet> list = getListByExample(example);
        // If several valid rows exist, only the first one returned by the query is used.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        // The default is built in memory and never saved, so each call without a stored row
        // returns a fresh object; every pair uses 80 as the high and 30 as the low threshold.
        KeyWorkViewSet set = new KeyWorkViewSet();
        set.setCheckHigh(80);
        set.setCheckLow(30);
        set.setTrainHigh(80);
        set.setTrainLow(30);
        set.setPhysicalHigh(80);
        set.setPhysicalLow(30);
        set.setDecHigh(80);
        set.setDecLow(30);
        return set;
    }
}
