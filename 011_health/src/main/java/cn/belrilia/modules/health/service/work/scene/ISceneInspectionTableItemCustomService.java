/*
 * Manages template inspection items per table: batch saving, marking items invalid by key or by ID
 * string, listing by tableId, and fetching the item with the highest sort number.
 */
package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustom;

import java.util.List;

public interface ISceneInspectionTableItemCustomService extends IBaseService<SceneInspectionTableItemCustom> {
    /**
     * Saves a batch of items for one table, with the acting user and company passed alongside, and
     * returns the resulting list of items.
     */
    List<SceneInspectionTableItemCustom> saveItemList(List<SceneInspectionTableItemCustom> items, Long tableId, Long userId, Long companyId);

    /**
     * 删除,仅标记上无效(指定key)
     * @param ids 询问列表ID(筛选条件是sysId)
     * @param userId
     */
    void deleteItems(String ids, Long userId);

    /**
     * 删除,仅标记上无效(指定ids)
     * @param IDS
     */
    void deleteItemsByIds(String IDS, Long userId);

    /**
     * 当前询问表对应的询问项目列表
     *
     * @param tableId
     * @return
     */
    List<SceneInspectionTableItemCustom> getTableItemCustom(Long tableId);

    /**
     * 获取一个表中序号最大的问题，用于在末尾添加一个一样的询问项目，然后让用户去修改
     * @param tableId
     * @return
     */
    SceneInspectionTableItemCustom getMaxSortItem(Long tableId);
}
