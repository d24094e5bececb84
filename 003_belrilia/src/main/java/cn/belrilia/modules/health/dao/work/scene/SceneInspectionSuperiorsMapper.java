package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionSuperiors;

/**
 * <p>
 * 抽检上级信息 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionSuperiorsMapper extends HSEMapper<SceneInspectionSuperiors> {

}
