/*
 * Declares access to protective-measure pictures. Pictures are listed by recommend id, in full,
 * through an admin map filter or by name. Image paths are read by name, with a cached variant. The
 * interface also adds a picture and offers hazard-id lookups that return WmRecommend or WmModel
 * results.
 */
package cn.belrilia.modules.datacentre.provider.apps.wm;

import cn.belrilia.modules.datacentre.model.apps.WmAdminModel;
import cn.belrilia.modules.datacentre.model.apps.WmModel;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommend;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;

import java.util.List;
import java.util.Map;

/**
 * 防护措施配图
 */
public interface IWmRecommendpicService {

    /**
     * 推荐防护措施附图
     */
    List<WmRecommendpic> getListByRecommendId(String recommendId);

    /**
     * 推荐防护措施附图
     */
    List<WmRecommendpic> getAllList();

    /**
     * 后台管理-列表数据
     */
    List<WmAdminModel> getAdminPicListByMap(Map<String, Object> map);

    /**
     * 根据措施名称获取配图
     */
    List<WmRecommendpic> getByName(String hazardName);

    /**
     * 根据名称获取措施配图路径
     */
    String getImgPathByName(String hazardName);

    /**
     * redis缓存根据名称获取配图
     */
    String getImgPathByNameFromCache(String name);

    void add(WmRecommendpic model, Long id);

    WmRecommend getByHazardId(Long hid);

    /**
     * Has the same signature as IWmByPlatformService.getByHazardIds, taking the hazard ids as one
     * String.
     */
    WmModel getByHazardIds(String ids);

    List<WmRecommendpic> getPicsListByHazardIds(String ids);
}
