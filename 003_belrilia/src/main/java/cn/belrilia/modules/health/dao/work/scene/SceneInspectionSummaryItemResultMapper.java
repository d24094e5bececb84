package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionSummaryItemResult;

/**
 * <p>
 * 抽检、普检工作项检查结果 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionSummaryItemResultMapper extends HSEMapper<SceneInspectionSummaryItemResult> {
	
}
