package cn.belrilia.modules.health.supervise.dao.harmFactorDeclare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareOccType;

/**
 * 岗位类型Mapper
 */
public interface DeclareOccTypeMapper extends HSEMapper<DeclareOccType> {

    /**
     * 申报的岗位类型，无则 null
     */
    DeclareOccType selectByDeclareId(String declareId);
}
