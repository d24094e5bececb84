package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemEmergencyMaterial;

/**
 * <p>
 * 现场作业检查表-应急物资保障和使用情况 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionTableItemEmergencyMaterialMapper extends HSEMapper<SceneInspectionTableItemEmergencyMaterial> {
	
}
