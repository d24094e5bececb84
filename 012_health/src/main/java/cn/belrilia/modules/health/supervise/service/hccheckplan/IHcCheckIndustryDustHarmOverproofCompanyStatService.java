/*
 * Declares industry-grouped dust over-limit company statistics. It has the same three
 * parameterless reads as the area service, plus two calls without arguments or results that delete
 * and insert the industry classification.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckIndustryDustHarmOverproofCompanyStat;

import java.util.List;

public interface IHcCheckIndustryDustHarmOverproofCompanyStatService extends IBaseService<HcCheckIndustryDustHarmOverproofCompanyStat> {
    List<HcCheckIndustryDustHarmOverproofCompanyStat> getIndustryAllTwaTotalCompanyInfo();

    List<HcCheckIndustryDustHarmOverproofCompanyStat> getIndustrySumAllCompanyInfo();

    List<HcCheckIndustryDustHarmOverproofCompanyStat> getIndustryAllTwaRespirabelCompanyInfo();

    /**
     * Takes no arguments and returns nothing; insertIndustryClassification is its counterpart.
     */
    void deleteIndustryClassification();

    void insertIndustryClassification();
}
