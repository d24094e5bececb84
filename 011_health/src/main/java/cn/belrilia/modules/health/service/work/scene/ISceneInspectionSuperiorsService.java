/*
 * Declares a data service for SceneInspectionSuperiors records that adds nothing to the inherited
 * base operations.
 */
package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionSuperiors;

import org.springframework.transaction.annotation.Transactional;

/**
 * Spring's default transaction settings cover calls made through this interface.
 */
@Transactional
public interface ISceneInspectionSuperiorsService extends IBaseService<SceneInspectionSuperiors> {
}
