package cn.belrilia.modules.health.supervise.dao.harmFactorDeclare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareAudit;

/**
 * 年度申报审核Mapper
 */
public interface DeclareAuditMapper extends HSEMapper<DeclareAudit> {
}
