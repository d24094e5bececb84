/*
 * Answers company area queries over Dubbo from one in-memory list holding every company's area
 * row. The list is loaded from CompanySuperviseViewMapper with area id 0 and no level, stored in a
 * Caffeine cache under one fixed key, and loaded again on the first request after it expires three
 * hours from being written. queryComArea then filters that list in memory by comparing the id at
 * the requested level, so once the list is cached a query makes no database call. init fills the
 * cache by loading it once.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.dao.CompanySuperviseViewMapper;
import cn.belrilia.modules.datacentre.model.ComSuperviseAreaModel;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class CompanySuperviseViewServiceImp implements ICompanySuperviseViewService {
    private Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private CompanySuperviseViewMapper companySuperviseViewMapper;
    /**
     * Only one entry is ever stored, under key, so the size bound never evicts; the three-hour
     * write expiry alone decides when the list is loaded again.
     */
    private Cache<Long, List<ComSuperviseAreaModel>> commonCache
            = Caffeine.newBuilder().expireAfterWrite(3, TimeUnit.HOURS).maximumSize(Integer.MAX_VALUE).build();
    private final Long key = 1L;

    public CompanySuperviseViewServiceImp(){

    }

    public void init(){
        logger.info("CompanySuperviseViewServiceImp::获取所有企业的区域信息...");
        getAll();
        logger.info("CompanySuperviseViewServiceImp::获取所有企业的区域信息完成");
    }
    /**
     * 根据不同的层级信息获取相应的区域
     *
     * @param areaId 区域id
     * @param level  层级。市：2， 区：3 ，街道：4
     * @return 返回区域集合
     */
    @Override
    public List<ComSuperviseAreaModel> queryComArea(Long areaId,Byte level) {
        return getAllComAreaModel(areaId,level);
    }

    /**
     * Synchronized so that concurrent misses load only once: a second caller waits, then finds the
     * list already cached. The returned list is the cached instance itself.
     */
    private synchronized List<ComSuperviseAreaModel> getAll(){
        List<ComSuperviseAreaModel> list = commonCache.getIfPresent(key);
        if(list == null){
            list = companySuperviseViewMapper.queryComArea(0L,null);
            commonCache.put(key, list);
        }
        return list;
    }
    protected List<ComSuperviseAreaModel> getAllComAreaModel(Long areaId, Byte level) {
        List<ComSuperviseAreaModel> all = getAll();
        // A null or zero area id or level returns the whole cached list unfiltered.
        if(areaId == null || areaId.equals(0L) || level == null || level.equals((byte)0)){
            return all;
        }
        // Example: areaId 5 with level 3 keeps rows whose getAreaId() is 5. A level outside 1 to 4
        // gives a null target, so nothing matches and an empty list comes back.
        List<ComSuperviseAreaModel> rList = new LinkedList<>();
        for(ComSuperviseAreaModel model : all){
            Long targetAreaId = getTargetAreaId(level, model);
            if(areaId.equals(targetAreaId)){
                rList.add(model);
            }
        }
        return rList;
    }

    /**
     * The Byte from the caller unboxes here; the check above has already returned on null, so this
     * never sees one.
     */
    private Long getTargetAreaId(byte level, ComSuperviseAreaModel model) {
        switch (level){
            case 1: return model.getProvinceId();
            case 2: return model.getCityId();
            case 3: return model.getAreaId();
            case 4: return model.getStreetId();
            default: return null;
        }
    }
}
