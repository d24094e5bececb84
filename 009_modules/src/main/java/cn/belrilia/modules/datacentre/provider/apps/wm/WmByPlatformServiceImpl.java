/*
 * Turns a comma-separated list of hazard IDs into a WmModel that holds the recommended
 * warning-sign pictures and a list of highly toxic substance names. For each ID, getByHazardIds
 * fetches the recommendation through the injected recommend service and collects the
 * recommendation IDs and the names of those flagged as highly toxic. It then loads the pictures
 * for the collected IDs through the picture service. Finally it resolves each picture's full URL
 * with one uncached database lookup per picture.
 */
package cn.belrilia.modules.datacentre.provider.apps.wm;

import cn.belrilia.modules.datacentre.model.apps.WmModel;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommend;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;

import java.util.List;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service under version 3.2.0; the class-level annotation makes every method
 * run in a read-only transaction.
 */
@DubboService(version = "3.2.0") //接口
@Transactional(readOnly = true)
public class WmByPlatformServiceImpl implements IWmByPlatformService {

    /**
     * 日志输出
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    IWmRecommendService wmRecommendService;
    @Autowired
    IWmRecommendpicService picService;

    /**
     * Returns the first valid recommendation for the hazard, or null when there is none.
     */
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
            String[] idArray = ids.trim().isEmpty() ? new String[0] : ids.split(",");
            if (idArray.length > 0){
                //遍历查询
                for (String id:idArray) {
                    //批量查询标识提示实体
                    WmRecommend recommend = getByHazardId(Long.parseLong(id.trim()));
                    if (recommend != null){
                        // Example: IDs "5, 7" map to recommendations 11 and 12, and only 12 is
                        // flagged with name X; recommendIds becomes "11," then "11,12", and
                        // htMaterial becomes "X;" and then "X".
                        recommendIds += recommend.getId() + ",";
                        //是否有高毒物质推荐 且高毒物质为True
                        if (recommend.getIsHT() != null && recommend.getIsHT()){
                            htMaterial += recommend.getNamech() + ";";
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
                // If no recommendation was found, recommendIds is still empty here, and the
                // picture lookup receives an empty string.
                List<WmRecommendpic> pics = picService.getListByRecommendId(recommendIds);
                //批量查询标识提示图片
                for (WmRecommendpic pic:pics) {
                    if (pic != null){
                        //查询图片全路径
                        pic.setLocalPath(picService.getImgPathByName(pic.getName()));
                    }
                }
                model.setPic(pics);
                return model;
            }
        }
        // Reached only when ids is null or contains no elements after trimming and splitting.
        throw new ServiceException("危害因数实体为空,查询失败!");
    }
}
