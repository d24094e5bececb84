/*
 * Read-only Spring service over the standard relation table. It answers whether a node has child
 * relation rows and fetches a relation by primary key.
 */
package cn.belrilia.modules.health.service.standard.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.standard.L07LawStandard2RelationMapper;
import cn.belrilia.modules.health.entity.standard.L07LawStandard2Relation;
import cn.belrilia.modules.health.service.standard.IL07LawStandard2relationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class L07LawStandard2relationServiceImpl
        extends BaseServiceImpl<L07LawStandard2RelationMapper, L07LawStandard2Relation>
        implements IL07LawStandard2relationService {

    @Autowired
    L07LawStandard2RelationMapper l07LawStandard2relationMapper;

    @Override
    public boolean hasStandardRelationSub(Integer id) {
        if (id == null) {
            return false;

        }
        // The probe record has only pid set, so the mapper counts rows whose pid equals id. Any
        // count above zero means the node has children; for example, two child rows give true.
        L07LawStandard2Relation record = new L07LawStandard2Relation();
        record.setPid(id);
        dao.selectCount(record);
        return dao.selectCount(record) > 0;
    }

    @Override
    public L07LawStandard2Relation getById(Integer id) {
        // Primary-key lookup through the inherited dao with no null check here;
        // StandardServiceImpl filters out null and zero keys before calling.
        return dao.selectByPrimaryKey(id);
    }
}
