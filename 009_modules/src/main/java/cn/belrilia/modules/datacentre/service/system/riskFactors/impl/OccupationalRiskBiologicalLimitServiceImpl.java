/*
 * Spring service for OccupationalRiskBiologicalLimit records, whose behaviour all comes from
 * ZYJBaseServiceImpl with OccupationalRiskBiologicalLimitMapper as its mapper.
 */
package cn.belrilia.modules.datacentre.service.system.riskFactors.impl;

import cn.belrilia.modules.datacentre.dao.system.riskFactors.OccupationalRiskBiologicalLimitMapper;
import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskBiologicalLimit;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.riskFactors.IOccupationalRiskBiologicalLimitService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level readOnly setting applies to every public method unless that method declares its
 * own Transactional annotation.
 */
@Service
@Transactional(readOnly = true)
public class OccupationalRiskBiologicalLimitServiceImpl extends ZYJBaseServiceImpl<OccupationalRiskBiologicalLimitMapper, OccupationalRiskBiologicalLimit> implements IOccupationalRiskBiologicalLimitService {
}
