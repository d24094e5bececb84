/*
 * Exposes L083OccupationalRiskFactorsFc rows only through the generic operations inherited from
 * HSEMapper, with no custom SQL.
 */
package cn.belrilia.modules.health.dao.standard;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.standard.L083OccupationalRiskFactorsFc;

public interface L083OccupationalRiskFactorsFcMapper extends HSEMapper<L083OccupationalRiskFactorsFc> {
}
