/*
 * Declares the service for saved recommendation query conditions, typed on
 * PhcPhysicalCheckRecommendQuery through the base service and scoped by company id.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendQuery;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 待体检推荐查询条件Service接口
 */
public interface IPhcPhysicalCheckRecommendQueryService extends IBaseService<PhcPhysicalCheckRecommendQuery> {

    PhcPhysicalCheckRecommendQuery query(PhcPhysicalCheckRecommendQuery query);

    /**
     * Overrides the base service's add, taking the record together with the acting user id and
     * company id.
     */
    @Override
    PhcPhysicalCheckRecommendQuery add(PhcPhysicalCheckRecommendQuery insData, Long userId, Long companyId);

    PageInfo<PhcPhysicalCheckRecommendQuery> page(JqGridParam jqGridParam, Long companyId);

    /**
     * unExportCount and exportAll both take the company id as their only argument.
     */
    Integer unExportCount(Long companyId);

    List<PhcPhysicalCheckRecommendQuery> exportAll(Long companyId);

    PhcPhysicalCheckRecommendQuery insertOrUpdate(PhcPhysicalCheckRecommendQuery data, Long userId, Long cid);
}
