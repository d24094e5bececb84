/*
 * Spring service over the law-standard list table that adds a title-number substring search to the
 * generic data access it inherits from BaseServiceImpl; its methods run in read-only transactions.
 */
package cn.belrilia.modules.health.service.standard.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.standard.L07LawStandard1ListMapper;
import cn.belrilia.modules.health.entity.standard.L07LawStandard1List;
import cn.belrilia.modules.health.service.standard.IL07LawStandard1listService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class L07LawStandard1listServiceImpl extends BaseServiceImpl<L07LawStandard1ListMapper, L07LawStandard1List>
        implements IL07LawStandard1listService {

    @Autowired
    L07LawStandard1ListMapper l07LawStandard1listMapper;

    @Override
    public List<L07LawStandard1List> searchByTitleNo(String titleNo) {
        Example example = new Example(L07LawStandard1List.class);
        // Matches titleNo anywhere in the column with LIKE %value%. A null argument is
        // concatenated into the literal pattern "%null%".
        example.createCriteria().andLike("titleNo", "%" + titleNo + "%");
        return dao.selectByExample(example);
    }
}
