package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionSummary;

/**
 * <p>
 * 抽检、普检汇总信息 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionSummaryMapper extends HSEMapper<SceneInspectionSummary> {
	
}
