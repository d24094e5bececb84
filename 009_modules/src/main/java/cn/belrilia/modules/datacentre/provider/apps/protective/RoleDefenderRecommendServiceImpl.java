/*
 * Serves a paged keyword search of per-role protective-equipment recommendations over Dubbo in a
 * read-only transaction.
 */
package cn.belrilia.modules.datacentre.provider.apps.protective;

import cn.belrilia.modules.datacentre.dao.apps.protective.RoleDefenderRecommendMapper;
import cn.belrilia.modules.datacentre.entity.apps.protective.RoleDefenderRecommend;
import cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendModel;
import cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendSeachModel;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;


import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * provider-服务接口实现-岗位护具推荐
 */
@DubboService(version = "3.2.0")
@Transactional(readOnly = true)
public class RoleDefenderRecommendServiceImpl extends ZYJBaseServiceImpl<RoleDefenderRecommendMapper, RoleDefenderRecommend> implements IRoleDefenderRecommendService {
    public PageInfo<RoleDefenderRecommendModel> getModelListByKeyword(RoleDefenderRecommendSeachModel seach){
        // PageHelper pages only the next query run on this thread, so the mapper call must follow
        // directly. PageInfo then wraps that page together with its totals.
        PageHelper.startPage(seach.getPage(), seach.getPageSize());
        return new PageInfo<RoleDefenderRecommendModel>(this.dao.selectModelListByKeyword(seach.getKeyword()));
    }
}
