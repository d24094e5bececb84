package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemDevice;

/**
 * <p>
 * 现场作业检查表-设备设施维护、保养记录 Mapper 接口
 * </p>
 *
 * 
 */
public interface SceneInspectionTableItemDeviceMapper extends HSEMapper<SceneInspectionTableItemDevice> {
	
}
