/*
 * Exposes three area-level lookups of HcCheckAreaDustHarmOverproofCompanyStat rows as a Dubbo
 * service. Each lookup hands off to the inherited dao mapper and returns the mapper's list
 * unchanged. The class-level read-only transaction covers every method, so a write method added
 * here would need its own readOnly = false.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckAreaDustHarmOverproofCompanyStatMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckAreaDustHarmOverproofCompanyStat;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckAreaDustHarmOverproofCompanyStatService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 职业危害检测报告 - 危害物质浓度超标 - 地区表 Service实现类
 *
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckAreaDustHarmOverproofCompanyStatServiceImpl extends
        BaseServiceImpl<HcCheckAreaDustHarmOverproofCompanyStatMapper, HcCheckAreaDustHarmOverproofCompanyStat> implements
        IHcCheckAreaDustHarmOverproofCompanyStatService {

    /**
     * No filtering, paging or post-processing happens in Java; whatever rows the mapper query
     * yields are passed straight back to the caller.
     */
    @Override
    public List<HcCheckAreaDustHarmOverproofCompanyStat> getAreaAllTwaTotalCompanyInfo() {
        return dao.getAreaAllTwaTotalCompanyInfo();
    }

    @Override
    public List<HcCheckAreaDustHarmOverproofCompanyStat> getAreaSumAllCompanyInfo() {
        return dao.getAreaSumAllCompanyInfo();
    }

    @Override
    public List<HcCheckAreaDustHarmOverproofCompanyStat> getAreaAllTwaRespirabelCompanyInfo() {
        return dao.getAreaAllTwaRespirabelCompanyInfo();
    }
}
