/*
 * Spring service for OccupationalRiskCasno records, whose behaviour all comes from
 * ZYJBaseServiceImpl over OccupationalRiskCasnoMapper.
 */
package cn.belrilia.modules.datacentre.service.system.riskFactors.impl;

import cn.belrilia.modules.datacentre.dao.system.riskFactors.OccupationalRiskCasnoMapper;
import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskCasno;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.riskFactors.IOccupationalRiskCasnoService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Methods run read-only unless an inherited method declares its own Transactional annotation.
 */
@Service
@Transactional(readOnly = true)
public class OccupationalRiskCasnoServiceImpl extends ZYJBaseServiceImpl<OccupationalRiskCasnoMapper, OccupationalRiskCasno> implements IOccupationalRiskCasnoService {
}
