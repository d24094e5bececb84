/*
 * Declares the service contract for OccupationalRiskAttr records: the operations inherited from
 * IBaseService, plus getAll, which returns OccupationalRiskAttrDc models rather than entities.
 */
package cn.belrilia.modules.datacentre.service.system.riskFactors;

import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskAttr;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.OccupationalRiskAttrDc;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

public interface IOccupationalRiskAttrService extends IBaseService<OccupationalRiskAttr> {
    List<OccupationalRiskAttrDc> getAll();
}
