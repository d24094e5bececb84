package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionSummary;

/**
 * 询问总结
 */
public interface ISceneInspectionSummaryService extends IBaseService<SceneInspectionSummary> {
}
