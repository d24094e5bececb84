package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableFeatures;

/**
 * <p>
 * 专项检查检查表 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionTableFeaturesMapper extends HSEMapper<SceneInspectionTableFeatures> {
	
}
