/*
 * Provides L07LawStandard2Relation table access solely through the operations inherited from
 * HSEMapper, declaring no queries.
 */
package cn.belrilia.modules.health.dao.standard;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.standard.L07LawStandard2Relation;

public interface L07LawStandard2RelationMapper extends HSEMapper<L07LawStandard2Relation> {
}
