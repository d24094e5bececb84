/*
 * Records risk warnings and confirmations against a trusteeship info record through two mappers.
 * Methods run read-only by default; sending a warning writes the risk rows and the info status
 * together in one transaction.
 */
package cn.belrilia.modules.health.service.work.impl.trusteeship;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.trusteeship.TrusteeshipInfoMapper;
import cn.belrilia.modules.health.dao.work.trusteeship.TrusteeshipRiskMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipRisk;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipRiskService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class TrusteeshipRiskServiceImpl extends BaseServiceImpl<TrusteeshipRiskMapper, TrusteeshipRisk> implements ITrusteeshipRiskService {

    @Autowired
    private TrusteeshipRiskMapper trusteeshipRiskMapper;

    @Autowired
    private TrusteeshipInfoMapper trusteeshipInfoMapper;

    @Transactional(readOnly = false)
    public boolean sendWarnInformation(Long trusteeshipInfoId, Integer status) {
        if (trusteeshipInfoId == null || status == null) {
            return false;
        }
        // Status 0 counts as success and writes nothing.
        if (status == 0) {
            return true;
        }
        int i = trusteeshipRiskMapper.sendWarnInformation(trusteeshipInfoId, status);
        // The info is set to status 2 in the same transaction as the risk write.
        int j = trusteeshipInfoMapper.updateStatus(trusteeshipInfoId, (byte)2);
        // True only if the affected rows add up to more than 1: one risk row plus one info row
        // gives 2, so true; no risk row gives 1, so false.
        return i + j > 1;
    }

    @Override
    public int isConfirm(Long trusteeshipInfoId, Integer status) {
        if (trusteeshipInfoId == null || status == null) {
            return 0;
        }
        return trusteeshipRiskMapper.isConfirm(trusteeshipInfoId, status);
    }

}
