/*
 * Stores which key-industry sets each user has ticked, as rows of user and set, with isValid
 * marking whether a tick is active. Reads return only valid rows. deleteSelected clears all of a
 * user's ticks by flagging the rows invalid rather than removing them.
 */
package cn.belrilia.modules.health.supervise.service.homeset.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.homeset.KeyIndustrySetSelectedMapper;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyIndustrySetSelected;
import cn.belrilia.modules.health.supervise.service.homeset.IKeyIndustrySetSelectedService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class KeyIndustrySetSelectedServiceImpl extends BaseServiceImpl<KeyIndustrySetSelectedMapper, KeyIndustrySetSelected>
        implements IKeyIndustrySetSelectedService {

    @Override
    public List<KeyIndustrySetSelected> getListByUserId(Long userId) {
        Example example = new Example(KeyIndustrySetSelected.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("userId", userId).andEqualTo("isValid", Global.TRUE);
        return getListByExample(example);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteSelected(Long userId) {
        // Matches every row of the user whatever its current validity; updateByExampleSelective
        // writes only the non-null isValid field and leaves the other columns untouched.
        Example example = new Example(KeyIndustrySetSelected.class);
        example.createCriteria().andEqualTo("userId", userId);
        KeyIndustrySetSelected ss = new KeyIndustrySetSelected();
        ss.setIsValid(false);
        dao.updateByExampleSelective(ss, example);
    }

    @Override
    @Transactional(readOnly = false)
    public void insert(KeyIndustrySetSelected setSelected) {
        // Goes through the mapper's own insert method instead of the inherited add.
        dao.insertWhithValid(setSelected);
    }

}
