package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckAreaDustHarmOverproofCompanyStat;

import java.util.List;

/**
 * The three queries below take no arguments, so each reads every area at once, unfiltered and
 * unpaged.
 */
public interface HcCheckAreaDustHarmOverproofCompanyStatMapper extends HSEMapper<HcCheckAreaDustHarmOverproofCompanyStat>{

    List<HcCheckAreaDustHarmOverproofCompanyStat> getAreaAllTwaTotalCompanyInfo();

    List<HcCheckAreaDustHarmOverproofCompanyStat> getAreaSumAllCompanyInfo();

    List<HcCheckAreaDustHarmOverproofCompanyStat> getAreaAllTwaRespirabelCompanyInfo();

}
