/*
 * Exposes two write operations over Dubbo, one for dust data and one for chemical-factor data, and
 * each hands off in full to the remote third-party statistics service. Each opens a writable
 * transaction locally, but the pulling and saving happen inside the remote call.
 */
package cn.belrilia.modules.health.supervise.service.hccheckstat.impl;

import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCompService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdStatService;
import cn.belrilia.modules.health.supervise.service.hccheckstat.IHcCheckStatService;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Lazy(false)
@DubboService
@Transactional(readOnly = true)
public class HcCheckStatServiceImpl implements IHcCheckStatService {

    @DubboReference
    IHcCheckPlanCompService hcCheckPlanCompService;
    @DubboReference
    IHcCheckThirdStatService hcCheckThirdStatService;

    /**
     * 粉尘接口数据拉取保存
     */
    @Transactional(readOnly = false)
    public void insertDustData() {
        // No local work surrounds the call, so any exception from the remote side propagates
        // straight to the caller.
        hcCheckThirdStatService.insertDustData();
    };

    /**
     * 化学因素接口数据拉取保存
     */
    @Transactional(readOnly = false)
    public void insertChemicalData() {
        hcCheckThirdStatService.insertChemicalData();
    };

}
