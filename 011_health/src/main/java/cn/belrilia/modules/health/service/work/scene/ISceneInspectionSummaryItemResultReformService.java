package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionSummaryItemResultReform;

/**
 * 询问总结问题列表
 */
public interface ISceneInspectionSummaryItemResultReformService extends IBaseService<SceneInspectionSummaryItemResultReform> {
}
