/*
 * Data service for the item rows of a current inspection table, adding a paged read and a list
 * update keyed by tableId, under Spring transaction defaults.
 */
package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISceneInspectionTableItemCustomCurrentService extends IBaseService<SceneInspectionTableItemCustomCurrent> {
    /**
     * 查询询问项目
     *
     * @param tableId
     * @param type
     * @param page
     * @return
     */
    PageInfo<SceneInspectionTableItemCustomCurrent> getItemList(Long tableId, Boolean type, Page<SceneInspectionTableItemCustomCurrent> page);

    /**
     * Takes the whole edited item list for one tableId and returns nothing, so callers read the
     * changes back through getItemList.
     */
    void updateListForInspection(List<SceneInspectionTableItemCustomCurrent> itemList, Long tableId);
}
