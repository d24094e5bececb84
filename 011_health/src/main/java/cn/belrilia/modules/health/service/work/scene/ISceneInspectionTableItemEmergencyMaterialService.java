/*
 * Data service for the emergency material items of inspection tables, with only the inherited base
 * operations.
 */
package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemEmergencyMaterial;

public interface ISceneInspectionTableItemEmergencyMaterialService extends IBaseService<SceneInspectionTableItemEmergencyMaterial> {
}
