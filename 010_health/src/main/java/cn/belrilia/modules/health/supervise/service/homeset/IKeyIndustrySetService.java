package cn.belrilia.modules.health.supervise.service.homeset;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyIndustrySet;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 首页关注行业设置
 *
 */
@Transactional
public interface IKeyIndustrySetService extends IBaseService<KeyIndustrySet> {
    /**
     * 首页关注行业设置列表
     *
     * @param userId 用户id
     * @return 列表
     */
    List<KeyIndustrySet> getListByUser(Long userId);

    /**
     * 保存默认设置
     *
     * @param keyIndustrySetList 默认设置列表
     * @param userId             用户id
     */
    void saveKeyIndustrySetList(List<KeyIndustrySet> keyIndustrySetList, Long userId);

    /**
     * 查询被选中的行业设置
     *
     * @param userId
     * @return
     */
    List<KeyIndustrySet> getSelectListByUser(Long userId);

    /**
     * 如果想要选中某一行，将选中 那一行所有的 项目选中
     *
     * @param entity
     * @param userId
     */
    Integer saveKeyIndustrySet(KeyIndustrySet entity, Long userId);

    /**
     * 判断行业被选择的数量不能小于 5 个
     *
     * @return
     */
    Boolean has5Industry(Long userId);

    /**
     * 删除一个行业 ，删除其项目关联的设置
     *
     * @param entity
     * @param userId
     */
    void deleteKeyIndustrySet(KeyIndustrySet entity, Long userId);
}
