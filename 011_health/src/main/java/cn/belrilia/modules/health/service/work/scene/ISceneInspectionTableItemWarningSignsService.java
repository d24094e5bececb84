/*
 * Data service for the warning sign items of inspection tables, with one paged item read.
 */
package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemWarningSigns;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

/**
 * getItemList takes a tableId, an enabled flag and a raw PageHelper Page, and returns the rows
 * with their totals in a PageInfo.
 */
public interface ISceneInspectionTableItemWarningSignsService extends IBaseService<SceneInspectionTableItemWarningSigns> {
    /**
     * 查询询问项目
     *
     * @param tableId
     * @param enabled
     * @param page
     * @return
     */
    PageInfo<SceneInspectionTableItemWarningSigns> getItemList(Long tableId, Boolean enabled, Page page);
}
