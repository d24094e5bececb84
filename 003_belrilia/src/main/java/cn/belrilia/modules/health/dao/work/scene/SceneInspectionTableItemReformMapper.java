package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemReform;

/**
 * <p>
 * 检查表-整改检查项 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionTableItemReformMapper extends HSEMapper<SceneInspectionTableItemReform> {
	
}
