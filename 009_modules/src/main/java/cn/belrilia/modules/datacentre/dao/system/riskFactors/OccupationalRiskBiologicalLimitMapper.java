package cn.belrilia.modules.datacentre.dao.system.riskFactors;

import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskBiologicalLimit;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

/**
 * 职业病危害因素生物限值
 */
public interface OccupationalRiskBiologicalLimitMapper extends ZYJMapper<OccupationalRiskBiologicalLimit> {

}
