package cn.belrilia.modules.datacentre.dao.system.riskFactors;

import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskCasno;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

/**
 * 职业病危害因素CAS号
 */
public interface OccupationalRiskCasnoMapper extends ZYJMapper<OccupationalRiskCasno> {

}
