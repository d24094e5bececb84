/*
 * Serves industry-level HcCheckIndustryDustHarmOverproofCompanyStat data over Dubbo through the
 * inherited dao mapper. It offers three read-only list lookups and a delete and insert pair for
 * the industry classification data, each a one-line delegation. The two write methods override the
 * class default of a read-only transaction.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckIndustryDustHarmOverproofCompanyStatMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckIndustryDustHarmOverproofCompanyStat;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckIndustryDustHarmOverproofCompanyStatService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 职业危害检测报告 - 危害物质浓度超标 - 所属行业表 Service实现类
 *
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckIndustryDustHarmOverproofCompanyStatServiceImpl extends
        BaseServiceImpl<HcCheckIndustryDustHarmOverproofCompanyStatMapper, HcCheckIndustryDustHarmOverproofCompanyStat> implements
        IHcCheckIndustryDustHarmOverproofCompanyStatService {

    @Override
    public List<HcCheckIndustryDustHarmOverproofCompanyStat> getIndustryAllTwaTotalCompanyInfo() {
        return dao.getIndustryAllTwaTotalCompanyInfo();
    }

    @Override
    public List<HcCheckIndustryDustHarmOverproofCompanyStat> getIndustrySumAllCompanyInfo() {
        return dao.getIndustrySumAllCompanyInfo();
    }

    @Override
    public List<HcCheckIndustryDustHarmOverproofCompanyStat> getIndustryAllTwaRespirabelCompanyInfo() {
        return dao.getIndustryAllTwaRespirabelCompanyInfo();
    }

    /**
     * readOnly = false is needed because the class default would run this delete read-only. With
     * default propagation each call joins an active transaction or starts its own, so a delete and
     * an insert made by a caller with no transaction commit as two separate steps.
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteIndustryClassification() {
        dao.deleteIndustryClassification();
    }

    @Override
    @Transactional(readOnly = false)
    public void insertIndustryClassification() {
        dao.insertIndustryClassification();
    }
}
