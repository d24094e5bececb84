package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;

/**
 * <p>
 * 抽检信息 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionMapper extends HSEMapper<SceneInspection> {
	
}
