package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemCustom;

/**
 * <p>
 * 检查表自定义项 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionTableItemCustomMapper extends HSEMapper<SceneInspectionTableItemCustom> {
	
}
