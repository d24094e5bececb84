/*
 * Provider contract with a single call that reads the OccupationalRiskAttrDc records.
 */
package cn.belrilia.modules.health.provider;

import cn.belrilia.modules.datacentre.model.platform.riskFactors.OccupationalRiskAttrDc;

import java.util.List;

/**
 * 危害因素数据中心1
 *
 * @see cn.belrilia.modules.datacentre.model.platform.riskFactors.OccupationalRiskAttrDc
 */
public interface IOccupationalRiskAttrDcService {

    /**
     * Returns every record in one list and takes no paging or filter parameter.
     */
    List<OccupationalRiskAttrDc> getAll();
}
