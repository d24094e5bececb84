/*
 * Declares area-grouped statistics of companies whose dust checks exceed limits. It has three
 * parameterless reads, by their names TWA total dust, respirable dust, and a sum over all
 * companies, with no write method beyond those inherited from IBaseService.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckAreaDustHarmOverproofCompanyStat;

import java.util.List;

public interface IHcCheckAreaDustHarmOverproofCompanyStatService extends IBaseService<HcCheckAreaDustHarmOverproofCompanyStat> {
    List<HcCheckAreaDustHarmOverproofCompanyStat> getAreaAllTwaTotalCompanyInfo();

    List<HcCheckAreaDustHarmOverproofCompanyStat> getAreaSumAllCompanyInfo();

    List<HcCheckAreaDustHarmOverproofCompanyStat> getAreaAllTwaRespirabelCompanyInfo();
}
