package cn.belrilia.modules.health.supervise.service.occriskfactor;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;

/**
 * 职业危害因素表Service
 */
public interface IOccupationalRiskFactorsService extends IBaseService<OccupationalRiskFactors> {

}
