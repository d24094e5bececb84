/*
 * Dubbo-exposed picture service that forwards most calls to the platform picture provider. It also
 * assembles hazard-based results: getByHazardIds gathers recommendations per hazard ID, collects
 * the highly toxic names and loads the pictures with cached URLs. getPicsListByHazardIds puts
 * those recommended pictures first. It then appends every other picture from the cached full list
 * whose name is not already present.
 */
package cn.belrilia.modules.datacentre.provider.apps.wm;

import cn.belrilia.modules.datacentre.model.apps.WmAdminModel;
import cn.belrilia.modules.datacentre.model.apps.WmModel;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommend;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;
import cn.belrilia.modules.datacentre.service.apps.wm.IWmRecommendpicProviderByPlatformService;
import cn.belrilia.common.util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Published under Dubbo version 1.0.0. Read-only transactions apply to every method except add.
 */
@DubboService(version = "1.0.0") //接口
@Transactional(readOnly = true)
public class WmRecommendpicServiceImpl implements IWmRecommendpicService {

    @Autowired
    IWmRecommendpicProviderByPlatformService wmRecommendpicProviderByPlatformService;

    @Autowired
    IWmRecommendService wmRecommendService;
    /**
     * 日志输出
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public List<WmRecommendpic> getListByRecommendId(String recommendId){
        return wmRecommendpicProviderByPlatformService.getListByRecommendId(recommendId);
    }

    public List<WmRecommendpic> getAllList() {
        return wmRecommendpicProviderByPlatformService.getAllList();
    }

    public List<WmAdminModel> getAdminPicListByMap(Map<String, Object> map){
        return wmRecommendpicProviderByPlatformService.getAdminPicListByMap(map);
    }

    @Override
    public String getImgPathByName(String name) {
        return wmRecommendpicProviderByPlatformService.getImgPathByName(name);
    }

    public String getImgPathByNameFromCache(String name) {
        return wmRecommendpicProviderByPlatformService.getImgPathByNameFromCache(name);
    }

    @Transactional
    public void add(WmRecommendpic wmRecommendpic, Long adminId) {
        wmRecommendpicProviderByPlatformService.add(wmRecommendpic,adminId);
    }

    public List<WmRecommendpic> getByName(String name) {
        return wmRecommendpicProviderByPlatformService.getByName(name);
    }

    public WmRecommend getByHazardId(Long id){
        return wmRecommendService.getByHazardId(id);
    }

    public WmModel getByHazardIds(String ids){
        logger.info("批量查询getByHazardIds,危害因素ID为:{}",ids);
        cn.belrilia.modules.datacentre.model.apps.WmModel model = new cn.belrilia.modules.datacentre.model.apps.WmModel();
        String htMaterial = "";
        String recommendIds = "";
        if (ids != null){
            //处理参数
            String[] idArray = ids.split(",");
            if (idArray.length > 0){
                //遍历查询
                for (String id:idArray) {
                    if (!StringUtils.isEmpty(id)){
                        //批量查询标识提示实体
                        WmRecommend recommend = getByHazardId(Long.parseLong(id));
                        if (recommend != null){
                            recommendIds += recommend.getId() + ",";
                            //是否有高毒物质推荐 且高毒物质为True
                            if (recommend.getIsHT() != null && recommend.getIsHT()){
                                htMaterial += recommend.getNamech() + ";";
                            }
                        }
                    }
                }
                //去掉拼接的最后一个逗号(,)
                if (!recommendIds.equals("")){
                    recommendIds = recommendIds.substring(0,recommendIds.length() - 1);
                }
                //高毒物质拼接
                if (!htMaterial.equals("")){
                    htMaterial = htMaterial.substring(0,htMaterial.length() - 1);
                    logger.info("高毒物质:{}",htMaterial);
                    model.setHtMaterial(htMaterial);
                }
                logger.info("recommendIds:{}",recommendIds);
                // Trailing-comma example: "3,4" with recommendations 8 and 9 gives "8,9", which
                // the provider splits back into two elements.
                List<WmRecommendpic> pics = getListByRecommendId(recommendIds);
                //批量查询标识提示图片
                for (WmRecommendpic pic:pics) {
                    if (pic != null){
                        //查询图片全路径
                        pic.setLocalPath(getImgPathByNameFromCache(pic.getName()));
                    }
                }
                model.setPic(pics);
                return model;
            }
        }
        throw new ServiceException("危害因数实体为空,查询失败!");
    }

    public List<WmRecommendpic> getPicsListByHazardIds(String ids) {
        // The full list is loaded first, even when ids is empty; in that case it is returned as
        // is.
        List<WmRecommendpic> allList = getAllList();
        if (StringUtils.isNotEmpty(ids)){
            // getByHazardIds throws ServiceException when ids has no elements after splitting, for
            // example ",,,".
            WmModel model = getByHazardIds(ids);
            List<WmRecommendpic> recommendpics = model.getPic();
            if (model != null && CollectionUtils.isNotEmpty(recommendpics)){
                for (WmRecommendpic pic:recommendpics) {
                    if (pic != null){
                        //查询图片全路径
                        pic.setLocalPath(getImgPathByNameFromCache(pic.getName()));
                    }
                }
                // Example: recommended names {A, B} and a full list [A, B, C, D] give [A, B, C,
                // D]. A and B are the objects from the recommendation query, and C and D are the
                // cached objects.
                Set<String> collect = recommendpics.parallelStream()
                        .map(WmRecommendpic::getName).collect(Collectors.toSet());
                List<WmRecommendpic> allListFilter = allList.parallelStream().filter(item -> !collect.contains(item.getName())).collect(Collectors.toList());
                // The extra pictures are appended to the list returned by the recommendation
                // query, so the recommended ones keep their order at the front.
                recommendpics.addAll(allListFilter);
                return recommendpics;
            }
        }
        // Also returned when the hazard IDs produce no recommended pictures.
        return allList;
    }
}
