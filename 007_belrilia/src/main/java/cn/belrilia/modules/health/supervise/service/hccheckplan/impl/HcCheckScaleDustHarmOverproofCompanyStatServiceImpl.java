/*
 * Offers three enterprise-scale lookups of HcCheckScaleDustHarmOverproofCompanyStat rows over
 * Dubbo. Each lookup hands off to the inherited dao mapper and takes no arguments. All three run
 * inside the class-wide read-only transaction, so adding a write here would need an explicit
 * readOnly = false.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckScaleDustHarmOverproofCompanyStatMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckScaleDustHarmOverproofCompanyStat;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckScaleDustHarmOverproofCompanyStatService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 职业危害检测报告 - 危害物质浓度超标 - 企业规模表 Service实现类
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckScaleDustHarmOverproofCompanyStatServiceImpl
        extends BaseServiceImpl<HcCheckScaleDustHarmOverproofCompanyStatMapper, HcCheckScaleDustHarmOverproofCompanyStat>
        implements IHcCheckScaleDustHarmOverproofCompanyStatService {

    /**
     * The mapper's list is returned exactly as produced, with nothing filtered, paged or sorted in
     * Java.
     */
    @Override
    public List<HcCheckScaleDustHarmOverproofCompanyStat> getScaleAllTwaTotalCompanyInfo() {
        return dao.getScaleAllTwaTotalCompanyInfo();
    }

    @Override
    public List<HcCheckScaleDustHarmOverproofCompanyStat> getScaleSumAllCompanyInfo() {
        return dao.getScaleSumAllCompanyInfo();
    }

    @Override
    public List<HcCheckScaleDustHarmOverproofCompanyStat> getScaleAllTwaRespirabelCompanyInfo() {
        return dao.getScaleAllTwaRespirabelCompanyInfo();
    }
}
