package cn.belrilia.modules.datacentre.provider.apps.protective;

import cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendModel;
import cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendSeachModel;

import com.github.pagehelper.PageInfo;

/**
 * 平台防护-角色防护推荐
 */
public interface IRoleDefenderRecommendService {

    /**
     * 根据关键词模糊查询防护推荐
     *
     * @param seachModel
     * @return
     */
    PageInfo<RoleDefenderRecommendModel> getModelListByKeyword(RoleDefenderRecommendSeachModel seachModel);
}
