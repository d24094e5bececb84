package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckIndustryDustHarmOverproofCompanyStat;

import java.util.List;

/**
 * The three queries below take no arguments, so each reads every industry at once.
 */
public interface HcCheckIndustryDustHarmOverproofCompanyStatMapper extends HSEMapper<HcCheckIndustryDustHarmOverproofCompanyStat>{

    List<HcCheckIndustryDustHarmOverproofCompanyStat> getIndustryAllTwaTotalCompanyInfo();

    List<HcCheckIndustryDustHarmOverproofCompanyStat> getIndustrySumAllCompanyInfo();

    List<HcCheckIndustryDustHarmOverproofCompanyStat> getIndustryAllTwaRespirabelCompanyInfo();

    /**
     * Neither method takes arguments or returns a count, so the caller cannot tell how many rows
     * changed.
     */
    void deleteIndustryClassification();

    void insertIndustryClassification();
}
