/*
 * Data service for SceneInspectionTableCurrent records, adding one lookup that turns a string of
 * IDs into table names.
 */
package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableCurrent;

import org.springframework.transaction.annotation.Transactional;

/**
 * Spring's default transaction settings cover calls made through this interface.
 */
@Transactional
public interface ISceneInspectionTableCurrentService extends IBaseService<SceneInspectionTableCurrent> {

    /**
     * 根据ID获取询问表名称
     *
     * @param ids
     * @return
     */
    String getTableNamesByIds(String ids);
}
