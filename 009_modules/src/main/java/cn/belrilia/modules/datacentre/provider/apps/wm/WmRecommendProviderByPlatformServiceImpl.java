/*
 * Looks up valid WmRecommend rows through the tk.mybatis Example criteria API, by hazard ID or by
 * Chinese name, using the mapper and helpers inherited from ZYJBaseServiceImpl.
 */
package cn.belrilia.modules.datacentre.provider.apps.wm;

import cn.belrilia.modules.datacentre.dao.apps.wm.WmRecommendMapper;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommend;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.apps.wm.IWmRecommendProviderByPlatformService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 面向平台版-WmRecommendProviderByPlatformServiceImpl
 *
 */
@Service
@Transactional(readOnly = true)
public class WmRecommendProviderByPlatformServiceImpl extends ZYJBaseServiceImpl<WmRecommendMapper, WmRecommend> implements IWmRecommendProviderByPlatformService {

    @Override
    public WmRecommend getByHazardId(Long id) {
        // Both criteria are ANDed, so rows whose isValid is false are never returned.
        Example example = new Example(WmRecommend.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("hazardId",id);
        List<WmRecommend> wmRecommends = dao.selectByExample(example);
        // The query has no ordering. When several valid rows share a hazard ID, the result is
        // whichever row the database returns first. An empty or null result list gives null.
        return CollectionUtils.isNotEmpty(wmRecommends) ? wmRecommends.get(0) : null;
    }

    @Override
    public WmRecommend getByName(String name){
        Example example = new Example(WmRecommend.class);
        example.createCriteria()
                .andEqualTo("isValid",true)
                .andEqualTo("namech",name);
        // Unlike getByHazardId, this method leaves the handling of zero or several matches to the
        // inherited getOneByExample.
        return this.getOneByExample(example);
    }
}
