package cn.belrilia.modules.platform.service.apps;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.WmRecommend;

import org.springframework.transaction.annotation.Transactional;

/**
 * 服务类
 */
@Deprecated
@Transactional
public interface IWmRecommendService extends IBaseService<WmRecommend> {
    /**
     * 通过职业有害因素ID获取推荐表现
     *
     * @param hazardId
     * @return 标识
     */
    WmRecommend getByHazardId(Long hazardId);

    /**
     * 通过名称获取推荐表现
     *
     * @param name
     * @return 标识
     */
    WmRecommend getByName(String name);
}
