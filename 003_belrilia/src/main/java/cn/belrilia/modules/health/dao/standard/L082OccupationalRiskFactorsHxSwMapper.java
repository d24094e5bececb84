/*
 * Exposes L082OccupationalRiskFactorsHxSw rows only through the generic operations inherited from
 * HSEMapper, with no custom SQL.
 */
package cn.belrilia.modules.health.dao.standard;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.standard.L082OccupationalRiskFactorsHxSw;

public interface L082OccupationalRiskFactorsHxSwMapper extends HSEMapper<L082OccupationalRiskFactorsHxSw> {
}
