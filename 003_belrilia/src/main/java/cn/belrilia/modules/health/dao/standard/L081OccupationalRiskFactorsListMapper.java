/*
 * Exposes L081OccupationalRiskFactorsList rows only through the generic operations inherited from
 * HSEMapper, with no custom SQL.
 */
package cn.belrilia.modules.health.dao.standard;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.standard.L081OccupationalRiskFactorsList;

public interface L081OccupationalRiskFactorsListMapper extends HSEMapper<L081OccupationalRiskFactorsList> {
}
