/*
 * Read-only Spring service over standard content rows. It offers a children-by-parent query from
 * the custom mapper and a primary-key lookup, which StandardServiceImpl uses to build content
 * trees.
 */
package cn.belrilia.modules.health.service.standard.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.standard.L07LawStandard3ContentMapper;
import cn.belrilia.modules.health.entity.standard.L07LawStandard3Content;
import cn.belrilia.modules.health.service.standard.IL07LawStandard3contentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class L07LawStandard3contentServiceImpl
        extends BaseServiceImpl<L07LawStandard3ContentMapper, L07LawStandard3Content>
        implements IL07LawStandard3contentService {

    @Autowired
    L07LawStandard3ContentMapper l07LawStandard3contentMapper;

    @Override
    public List<L07LawStandard3Content> getStandardContentListByStandardIdAndPid(Integer standardId, Integer pid) {
        // Passes both ids straight to the mapper's own query. Null handling is left to the caller,
        // which returns null before reaching here when either id is null.
        return l07LawStandard3contentMapper.getStandardContentListByStandardIdAndPid(standardId, pid);
    }

    @Override
    public L07LawStandard3Content getById(Integer id) {
        // Returns the row for id through the inherited dao, or null when no row matches.
        return dao.selectByPrimaryKey(id);
    }
}
