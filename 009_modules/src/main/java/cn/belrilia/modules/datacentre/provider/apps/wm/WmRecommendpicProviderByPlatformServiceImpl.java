/*
 * Serves warning-sign pictures from the mapper and turns each picture's stored graphic-symbol file
 * name into a full URL through the OSS client. Two Caffeine caches with a two-day write expiry
 * back the cached paths. picsList holds the whole picture list under the single key "picsList".
 * imgPathCache maps picture name to graphic-symbol file name. Each cache is refilled in full only
 * once it is empty. The uncached methods, getImgPathByName and getListByRecommendId, query the
 * database on every call.
 */
package cn.belrilia.modules.datacentre.provider.apps.wm;

import cn.belrilia.modules.datacentre.dao.apps.wm.WmRecommendpicMapper;
import cn.belrilia.modules.datacentre.model.apps.WmAdminModel;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.apps.wm.IWmRecommendpicProviderByPlatformService;
import cn.belrilia.common.util.StringUtils;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 面向平台版-WmRecommendpic
 *
 */
@Service
@Transactional(readOnly = true)
public class WmRecommendpicProviderByPlatformServiceImpl extends ZYJBaseServiceImpl<WmRecommendpicMapper, WmRecommendpic> implements IWmRecommendpicProviderByPlatformService {
    @Autowired
    OssClientBean ossclient;

    /**
     * Stores the graphic-symbol file name, not the URL; the URL is built on every read. All
     * entries are written in one batch, so they expire together, and the cache then refills in
     * full.
     */
    public Cache<String, String> imgPathCache = Caffeine.newBuilder().expireAfterWrite(2, TimeUnit.DAYS).build();
    /**
     * Only one entry exists here, under the key "picsList".
     */
    public Cache<String, List<WmRecommendpic>> picsList = Caffeine.newBuilder().expireAfterWrite(2, TimeUnit.DAYS).build();

    @Override
    public List<WmRecommendpic> getListByRecommendId(String recommendId){
        Map<String, Object> map = new HashMap<>();
        // The IDs are passed to the mapper as a String array under the key "recommendIds". A null
        // argument throws NullPointerException before any query runs.
        map.put("recommendIds", recommendId.split(","));
        return dao.selectPicListByMap(map);
    }

    @Override
    public List<WmRecommendpic> getAllList() {
        // Reloads only when the cached list is absent, that is after the two-day expiry. The
        // invalidate and cleanUp drop what is left before refilling.
        if (picsList.getIfPresent("picsList") == null){
            picsList.invalidateAll();
            picsList.cleanUp();
            Map<String,List<WmRecommendpic>> map = new HashMap<>();
            List<WmRecommendpic> picList = dao.selectAllPicList();
            map.put("picsList",picList);
            picsList.putAll(map);
        }
        List<WmRecommendpic> picsList = this.picsList.getIfPresent("picsList");
        // The loop sets localPath on the cached objects themselves, so every caller of getAllList
        // shares and sees the same mutated instances.
        for (WmRecommendpic pic:picsList) {
            if (pic != null) {
                //查询图片全路径
                pic.setLocalPath(getImgPathByNameFromCache(pic.getName()));
            }
        }
        return picsList;
    }

    @Override
    public List<WmAdminModel> getAdminPicListByMap(Map<String, Object> map) {
        return dao.selectAdminPicList(map);
    }

    @Override
    public String getImgPathByName(String name) {
        logger.info("按警示标识提示得到图片全路径:name={}",name);
        Example example = new Example(WmRecommendpic.class);
        example.createCriteria()
                .andEqualTo("isValid",true)
                .andEqualTo("name",name)
                .andIsNotNull("graphicSymbol");
        WmRecommendpic pic = getOneByExample(example);
        if (pic != null){
            // URL pattern: the prefix "uploadf/warningsigns/" plus the stored graphic symbol,
            // passed to ossclient.getUrl.
            return ossclient.getUrl("uploadf/warningsigns/" + pic.getGraphicSymbol());
        }
        return null;
    }

    @Override
    public String getImgPathByNameFromCache(String name){
        // cleanUp runs Caffeine's pending maintenance so that expired entries are evicted before
        // estimatedSize is read. Otherwise a stale count could skip the reload.
        imgPathCache.cleanUp();
        if (imgPathCache.estimatedSize() == 0){
            imgPathCache.invalidateAll();
            imgPathCache.cleanUp();
            Example example = new Example(WmRecommendpic.class);
            example.createCriteria()
                    .andEqualTo("isValid",true)
                    .andIsNotNull("name")
                    .andIsNotNull("graphicSymbol");
            List<WmRecommendpic> picList = getListByExample(example);
            // The not-null filters on name and graphicSymbol matter here: Collectors.toMap rejects
            // null values, and Caffeine rejects null keys. When two rows share a name, the merge
            // function keeps the later one.
            Map<String,String> collect = picList.stream().collect(Collectors.toMap(WmRecommendpic::getName,WmRecommendpic::getGraphicSymbol,(v1,v2) -> v2));
            imgPathCache.putAll(collect);
        }
        // The emptiness check comes after the refill, so even a null or empty name triggers the
        // reload when the cache is empty.
        if (StringUtils.isEmpty(name)){
            return null;
        }
        // A name missing from the cache gives null; there is no per-name fallback to the database
        // until the next full refill.
        String s = imgPathCache.getIfPresent(name);
        if (StringUtils.isNotEmpty(s)){
            return ossclient.getUrl("uploadf/warningsigns/" + s);
        }else {
            return null;
        }
    }

    @Override
    public List<WmRecommendpic> getByName(String name) {
        logger.info("按警示标识提示得到实体:name={}",name);
        Example example = new Example(WmRecommendpic.class);
        example.createCriteria()
                .andEqualTo("isValid",true)
                .andEqualTo("name",name);
        return getListByExample(example);
    }
}
