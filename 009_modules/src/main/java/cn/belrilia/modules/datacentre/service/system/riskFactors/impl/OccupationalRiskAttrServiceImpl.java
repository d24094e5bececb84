/*
 * Serves OccupationalRiskAttr records with a read-only transaction by default. Generic operations
 * come from ZYJBaseServiceImpl, and getAll is handed straight to the mapper's own query.
 */
package cn.belrilia.modules.datacentre.service.system.riskFactors.impl;

import cn.belrilia.modules.datacentre.dao.system.riskFactors.OccupationalRiskAttrMapper;
import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskAttr;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.OccupationalRiskAttrDc;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.riskFactors.IOccupationalRiskAttrService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class OccupationalRiskAttrServiceImpl extends ZYJBaseServiceImpl<OccupationalRiskAttrMapper, OccupationalRiskAttr> implements IOccupationalRiskAttrService {

    /**
     * Returns the OccupationalRiskAttrDc models built by the mapper's getAll query, with no
     * filtering or post-processing here.
     */
    @Override
    public List<OccupationalRiskAttrDc> getAll() {
        return dao.getAll();
    }
}
