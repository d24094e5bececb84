/*
 * Declares a service typed on CompanyRiskCompletion, the same entity that
 * ICompanyRiskCompletionService is typed on, while its queries return ComRiskCompleteWsVo views.
 * The three search-model queries share one ComRiskCompleteWsParam, so a page, the full list and
 * its count can be built from the same filter.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.param.ComRiskCompleteWsParam;
import cn.belrilia.modules.health.entity.work.reform.vo.ComRiskCompleteWsVo;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyRiskCompletion;
import cn.belrilia.modules.health.param.SearchParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IComRiskCompleteWsService extends IBaseService<CompanyRiskCompletion> {
    /**
     * Returns nothing, so callers get no count or result for the company ids passed.
     */
    void generateComRiskCompleteWs(List<Long> cids);

    PageInfo<ComRiskCompleteWsVo> getPageComRiskCompleteWsVoBySearchModel(JqGridParam jqGridParam, ComRiskCompleteWsParam searchModel);

    List<ComRiskCompleteWsVo> getComRiskCompleteWsVoBySearchModel(ComRiskCompleteWsParam searchModel);

    /**
     * Takes the same parameter type as the list and page queries, so a count can be matched to
     * either of them.
     */
    Integer getComRiskCompleteWsVoBySearchModelCount(ComRiskCompleteWsParam searchModel);

    /**
     * Unlike the three queries above, this takes a SearchParam and returns a single view.
     */
    ComRiskCompleteWsVo getComRiskCompleteWsNum(SearchParam searchParam);
}
