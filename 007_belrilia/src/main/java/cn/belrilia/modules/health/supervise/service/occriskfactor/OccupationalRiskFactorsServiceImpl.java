/*
 * Exposes occupational risk factor records as a Dubbo service, with all data access inherited from
 * BaseServiceImpl bound to OccupationalRiskFactorsMapper and the OccupationalRiskFactors entity;
 * the class-level read-only transaction applies to its public methods unless a method declares
 * otherwise.
 */
package cn.belrilia.modules.health.supervise.service.occriskfactor;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.supervise.dao.occriskfactor.OccupationalRiskFactorsMapper;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 职业危害因素业务类
 */
@DubboService
@Transactional(readOnly = true)
public class OccupationalRiskFactorsServiceImpl extends BaseServiceImpl<OccupationalRiskFactorsMapper,OccupationalRiskFactors>
        implements IOccupationalRiskFactorsService {

    @Autowired
    OccupationalRiskFactorsMapper occupationalRiskFactorsMapper;
}
