/*
 * Declares statistics of companies whose dust checks exceed limits, grouped by the register named
 * in the type. It has the same three parameterless reads as the area, industry and scale services:
 * TWA total, respirable, and a sum over all companies.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckRegisterDustHarmOverproofCompanyStat;

import java.util.List;

public interface IHcCheckRegisterDustHarmOverproofCompanyStatService extends IBaseService<HcCheckRegisterDustHarmOverproofCompanyStat> {
    List<HcCheckRegisterDustHarmOverproofCompanyStat> getRegisterAllTwaTotalCompanyInfo();

    List<HcCheckRegisterDustHarmOverproofCompanyStat> getRegisterSumAllCompanyInfo();

    List<HcCheckRegisterDustHarmOverproofCompanyStat> getRegisterAllTwaRespirabelCompanyInfo();
}
