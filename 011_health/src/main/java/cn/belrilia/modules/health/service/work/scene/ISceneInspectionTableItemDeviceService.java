/*
 * Data service for the device items of an inspection table, with one paged item read.
 */
package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemDevice;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

/**
 * getItemList takes a tableId, an enabled flag and a PageHelper Page, and returns a PageInfo that
 * carries both the rows and the total count.
 */
public interface ISceneInspectionTableItemDeviceService extends IBaseService<SceneInspectionTableItemDevice> {
    /**
     * 查询询问项目
     *
     * @param tableId
     * @param enabled
     * @param page
     * @return
     */
    PageInfo<SceneInspectionTableItemDevice> getItemList(Long tableId, Boolean enabled, Page<SceneInspectionTableItemCustomCurrent> page);
}
