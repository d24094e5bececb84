/*
 * Extends the generic IBaseService for WmRecommendpic with lists by recommend ID and of all
 * records, an admin listing filtered by a parameter map, lookups by name, and image-path lookups
 * by name with a FromCache variant.
 */
package cn.belrilia.modules.datacentre.service.apps.wm;

import cn.belrilia.modules.datacentre.model.apps.WmAdminModel;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;
import java.util.Map;

/**
 * 面向平台版-警示标识图片service
 */
public interface IWmRecommendpicProviderByPlatformService extends IBaseService<WmRecommendpic> {

    List<WmRecommendpic> getListByRecommendId(String recommendId);

    List<WmRecommendpic> getAllList();

    List<WmAdminModel> getAdminPicListByMap(Map<String, Object> map);

    String getImgPathByName(String name);

    String getImgPathByNameFromCache(String name);

    List<WmRecommendpic> getByName(String name);
}
