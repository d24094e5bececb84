package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustomCurrent;

/**
 * <p>
 * 抽检检查表自定义项记录表 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionTableItemCustomCurrentMapper extends HSEMapper<SceneInspectionTableItemCustomCurrent> {
	
}
