/*
 * Publishes the full list of occupational risk attributes over Dubbo by returning what the local
 * risk-attribute service returns, with no filtering.
 */
package cn.belrilia.modules.datacentre.provider.harmFactor;

import cn.belrilia.modules.datacentre.model.platform.riskFactors.OccupationalRiskAttrDc;
import cn.belrilia.modules.datacentre.service.system.riskFactors.IOccupationalRiskAttrService;
import cn.belrilia.modules.health.provider.IOccupationalRiskAttrDcService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description: 职业病危害因素 dubbo接口实现
 */
@DubboService
public class OccupationalRiskAttrDcServiceImpl implements IOccupationalRiskAttrDcService {

    @Autowired
    private IOccupationalRiskAttrService riskAttrService;

    @Override
    public List<OccupationalRiskAttrDc> getAll() {
        // No caching happens here; each call goes to the underlying service again.
        return riskAttrService.getAll();
    }
}
