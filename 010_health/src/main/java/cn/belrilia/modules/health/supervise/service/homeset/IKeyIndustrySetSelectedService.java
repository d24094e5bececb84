package cn.belrilia.modules.health.supervise.service.homeset;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyIndustrySetSelected;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 首页关注行业设置的项目设置
 *
 */
@Transactional
public interface IKeyIndustrySetSelectedService extends IBaseService<KeyIndustrySetSelected> {
    /**
     * 首页关注行业设置的项目设置记录 通过 用户id
     *
     * @param userId 用户id
     * @return 列表
     */
    List<KeyIndustrySetSelected> getListByUserId(Long userId);

    /**
     * 首页关注行业 多选删除
     *
     * @param userId 用户id
     */
    void deleteSelected(Long userId);

    /**
     * Takes one entity and returns nothing, so callers cannot tell from the result whether a row
     * was written.
     */
    void insert(KeyIndustrySetSelected entity);
}
