package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemWarningSigns;

/**
 * <p>
 * 现场作业检查表-警告标示 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionTableItemWarningSignsMapper extends HSEMapper<SceneInspectionTableItemWarningSigns> {
	
}
