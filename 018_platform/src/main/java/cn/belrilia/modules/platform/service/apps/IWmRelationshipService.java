package cn.belrilia.modules.platform.service.apps;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.WmRelationship;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * The recommend ID is a Long but the type ID hazpId is a String. Both lookups key on the same
 * recommend ID.
 */
@Transactional
public interface IWmRelationshipService extends IBaseService<WmRelationship> {
    /**
     * 通过 表现id获取类别
     * @param recommendId 推荐id
     * @return 类别id列表
     */
    List<WmRelationship> getTypeIdbyRecommendId(Long recommendId);

    /**
     * 通过recommendId和huazpid获取类别
     * @param recommendId
     * @param hazpId
     * @return 类别id
     */
    WmRelationship getByRecommemedIdAndTypeId(Long recommendId, String hazpId);
}
