/*
 * Exposes read-only risk attribute queries over Dubbo. Each call is passed straight to
 * OccupationalRiskAttrMapper: attributes by factor id, all attributes, and factor limit values.
 * There is no filtering or caching here.
 */
package cn.belrilia.modules.datacentre.provider.system.riskFactors;

import cn.belrilia.modules.datacentre.dao.system.riskFactors.OccupationalRiskAttrMapper;
import cn.belrilia.modules.datacentre.model.system.riskFactors.FactorLimitValue;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskAttrModel;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class OccupationalRiskAttrProvideServiceImpl implements IOccupationalRiskAttrProvideService {
    @Autowired
    private OccupationalRiskAttrMapper occupationalRiskAttrMapper;

    public List<OccupationalRiskAttrModel> getByFactorId(Long factorId) {
        // factorId is not checked here; it reaches the mapper exactly as given, null included.
        return occupationalRiskAttrMapper.getByFactorId(factorId);
    }

    public List<OccupationalRiskAttrModel> getAll() {
        return occupationalRiskAttrMapper.getAllRiskAttr();
    }

    /**
     * 查询所有有限值的属性
     */
    public List<FactorLimitValue> queryFCLimitValues() {
        return occupationalRiskAttrMapper.queryFCLimitValues();
    }
}
