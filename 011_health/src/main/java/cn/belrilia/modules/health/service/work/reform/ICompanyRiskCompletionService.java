/*
 * Declares a service over CompanyRiskCompletion covering generation, batch insert and update,
 * searches and statistics. Generation and update take company id lists and the same Boolean
 * isGenerationAuto flag. The search methods come in two sets that each share one parameter object:
 * the CompanyRiskCompletion search model for page, list and count, and RiskResolveResSearch for
 * head, list and page. Results are entities, views or PageInfo pages.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ComRiskCompletionStatisticsVo;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyCheckRiskCompletion;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyRiskCompletion;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryScoreInfo;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface ICompanyRiskCompletionService extends IBaseService<CompanyRiskCompletion> {
    /**
     * The flag is a boxed Boolean, so callers can pass null as well as true or false.
     */
    void generateCompanyRiskCompletion(List<Long> cids, Boolean isGenerationAuto);

    /**
     * Returns an Integer for the batch, not the inserted rows.
     */
    Integer insertCompanyRiskCompletion(List<CompanyRiskCompletion> companyRiskCompletions);

    void updateCompanyRiskCompletion(List<Long> companyIds, Boolean isGenerationAuto);

    /**
     * Unlike the generation flags, disabled is a primitive boolean and cannot be null.
     */
    List<RiskTypeVo> selectRiskTypeListData(List<Long> companyIdList, boolean disabled);

    /**
     * Page, list and count below all take the same CompanyRiskCompletion search model, so a count
     * can be matched to a page.
     */
    PageInfo<CompanyRiskCompletion> getPageCompanyRiskCompletionBySearchModel(JqGridParam jqGridParam,CompanyRiskCompletion searchModel);

    List<CompanyRiskCompletion> getCompanyRiskCompletionBySearchModel(CompanyRiskCompletion searchModel);

    Integer getCompanyRiskCompletionBySearchModelCount(CompanyRiskCompletion searchModel);

    List<Long> getUnresolvedAssessCompanyIds(List<Long> companyIdList);

    /**
     * Takes the same company list as the version above, plus two Date bounds.
     */
    List<Long> getUnresolvedAssessCompanyIdsV2(List<Long> companyIdList, Date date, Date date1);

    /**
     * Keyed by a Byte data source and one company, and returns a single Date.
     */
    Date getCompanyRiskCompletionMaxTime(Byte dataSource, Long companyId);

    /**
     * Head, list and page below all share the RiskResolveResSearch filter; the head returns one
     * CompanyCheckRiskCompletion rather than a list.
     */
    CompanyCheckRiskCompletion checkRiskCompletedHeadData(RiskResolveResSearch searchParam);

    List<CompanyCheckRiskCompletion> checkRiskCompletedListData(RiskResolveResSearch searchParam);

    PageInfo<CompanyCheckRiskCompletion> checkRiskCompletedListPageData(JqGridParam jqGridParam, RiskResolveResSearch searchParam);

    /**
     * Takes the completion search model but returns a KeyFactoryScoreInfo from the supervise model
     * package.
     */
    KeyFactoryScoreInfo countCompanyRiskCompletionNumByType(CompanyRiskCompletion searchModel);

    ComRiskCompletionStatisticsVo getComRiskCompletionStatisticsVo(CompanyRiskCompletion params);
}
