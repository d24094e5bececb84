package cn.belrilia.modules.health.supervise.dao.harmFactorDeclare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareOccType;

/**
 * 岗位类型Mapper
 */
public interface DeclareOccTypeMapper extends HSEMapper<DeclareOccType> {
}
