/*
 * Service contract for role defender recommend records, adding a paged keyword search to the base
 * service operations.
 */
package cn.belrilia.modules.platform.service.apps;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.RoleDefenderRecommend;
import cn.belrilia.modules.platform.model.apps.RoleDefenderRecommendModel;
import cn.belrilia.modules.platform.model.apps.RoleDefenderRecommendSeachModel;

import com.github.pagehelper.PageInfo;

public interface IRoleDefenderRecommendService extends IBaseService<RoleDefenderRecommend> {

    /**
     * Returns one page of matches wrapped in PageHelper's PageInfo, which also carries paging
     * totals.
     */
    PageInfo<RoleDefenderRecommendModel> getModelListByKeyword(RoleDefenderRecommendSeachModel seachModel);

}
