/*
 * Declares scale-grouped dust over-limit company statistics. It has the same three parameterless
 * reads as the area, industry and register services: TWA total, respirable, and a sum over all
 * companies.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckScaleDustHarmOverproofCompanyStat;

import java.util.List;

public interface IHcCheckScaleDustHarmOverproofCompanyStatService extends IBaseService<HcCheckScaleDustHarmOverproofCompanyStat> {
    List<HcCheckScaleDustHarmOverproofCompanyStat> getScaleAllTwaTotalCompanyInfo();

    List<HcCheckScaleDustHarmOverproofCompanyStat> getScaleSumAllCompanyInfo();

    List<HcCheckScaleDustHarmOverproofCompanyStat> getScaleAllTwaRespirabelCompanyInfo();
}
