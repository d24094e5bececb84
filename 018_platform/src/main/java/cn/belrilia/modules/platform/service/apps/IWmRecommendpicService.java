/*
 * Deprecated, transactional service contract for WmRecommendpic records, with lookups by recommend
 * id and by name, and an admin listing built from a parameter map.
 */
package cn.belrilia.modules.platform.service.apps;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.WmRecommendpic;
import cn.belrilia.modules.platform.model.admin.WmAdminModel;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * 服务类
 */
@Deprecated
@Transactional
public interface IWmRecommendpicService extends IBaseService<WmRecommendpic> {
    /**
     * 通过推荐id获取推荐标识
     * @param recommendId
     * @return
     */
    List<WmRecommendpic> getListByRecommendId(String recommendId);
    /**
     * Returns admin-facing WmAdminModel rows rather than WmRecommendpic entities, selected by the
     * entries of the given map.
     */
    List<WmAdminModel> getAdminPicListByMap(final Map<String, Object> params);

    /**
     * Returns a List, so callers must handle zero or several records sharing one name.
     */
    List<WmRecommendpic> getByName(String name);

    /**
     * 通过名称获取图片地址
     * @param name 名称
     * @return 图片地址
     */
    String getImgPathByName(String name);
}
