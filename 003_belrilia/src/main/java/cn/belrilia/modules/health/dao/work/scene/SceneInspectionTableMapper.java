package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTable;

/**
 * <p>
 * 抽检检查表表 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionTableMapper extends HSEMapper<SceneInspectionTable> {
	
}
