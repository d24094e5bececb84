/*
 * Declares lookups of administrative areas keyed by adcode. It covers single and multi-id lookups,
 * turning an id string into full or short names, and a drill-down from provinces to cities,
 * districts and streets.
 */
package cn.belrilia.modules.platform.provider;

import cn.belrilia.modules.platform.model.AreaModel;

import java.util.List;

/**
 * 描述：行政区域接口
 */
public interface IPAreaService {
    /**
     * 根据adcode获取地区详情
     */
    AreaModel getById(Long adcode);

    /**
     * 根据 ids（区域adcode）获取地区列表
     */
    List<AreaModel> getListByIds(String ids);

    /**
     * 根据ids（区域adcode）获取行政区域名称
     */
    String getListFullnameByIds(String ids);

    /**
     * 根据ids（区域adcode）获取行政区域简称
     */
    String getListShortnameByIds(String ids);

    /**
     * 获取省份列表
     */
    List<AreaModel> getAllProvinceList();

    /**
     * 根据 provinceId（省份adcode） 获取城市列表
     */
    List<AreaModel> getCityList(Long provinceId);

    /**
     * 根据 cityId（城市adcode） 获取区县列表
     */
    List<AreaModel> getAreaList(Long cityId);

    /**
     * 根据 areaId（区县adcode） 获取街道列表
     */
    List<AreaModel> getStreetList(Long areaId);

    /**
     * Lists the areas directly under the given parent id.
     */
    List<AreaModel> getChildByPid(Long parentId);

    /**
     * Counts the areas under the given parent id.
     */
    int countChildByPid(Long parentId);


}
