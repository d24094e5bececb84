package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableCurrent;

/**
 * <p>
 * 抽检检查表记录表 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionTableCurrentMapper extends HSEMapper<SceneInspectionTableCurrent> {

}
