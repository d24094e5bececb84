package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionSummaryItemResultSpecial;

/**
 * <p>
 * 专项检查项目表 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionSummaryItemResultSpecialMapper extends HSEMapper<SceneInspectionSummaryItemResultSpecial> {
	
}
