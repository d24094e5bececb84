/*
 * Offers three registration-type lookups of HcCheckRegisterDustHarmOverproofCompanyStat rows over
 * Dubbo. Each lookup is a direct, argument-free call on the inherited dao mapper, with no
 * filtering or paging in Java. The class-wide read-only transaction means none of these methods
 * may write.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckRegisterDustHarmOverproofCompanyStatMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckRegisterDustHarmOverproofCompanyStat;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckRegisterDustHarmOverproofCompanyStatService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 职业危害检测报告 - 危害物质浓度超标 - 注册类型表 Service实现类
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckRegisterDustHarmOverproofCompanyStatServiceImpl
        extends BaseServiceImpl<HcCheckRegisterDustHarmOverproofCompanyStatMapper, HcCheckRegisterDustHarmOverproofCompanyStat>
        implements IHcCheckRegisterDustHarmOverproofCompanyStatService {

    /**
     * The mapper's list is returned exactly as produced, empty or not; any selection or grouping
     * of rows is decided entirely inside the mapper query.
     */
    @Override
    public List<HcCheckRegisterDustHarmOverproofCompanyStat> getRegisterAllTwaTotalCompanyInfo() {
        return dao.getRegisterAllTwaTotalCompanyInfo();
    }

    @Override
    public List<HcCheckRegisterDustHarmOverproofCompanyStat> getRegisterSumAllCompanyInfo() {
        return dao.getRegisterSumAllCompanyInfo();
    }

    @Override
    public List<HcCheckRegisterDustHarmOverproofCompanyStat> getRegisterAllTwaRespirabelCompanyInfo() {
        return dao.getRegisterAllTwaRespirabelCompanyInfo();
    }
}
