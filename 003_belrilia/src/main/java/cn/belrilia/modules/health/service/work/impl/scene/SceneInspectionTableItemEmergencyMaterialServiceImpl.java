/*
 * Spring service for emergency-material inspection items that declares no methods of its own. All
 * of its behavior comes from BaseServiceImpl working with the injected mapper, and its
 * transactions are read-only by default.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableItemEmergencyMaterialMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemEmergencyMaterial;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionTableItemEmergencyMaterialService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 现场安全巡检-应急物资巡检项实现类
 */
@Service
@Transactional(readOnly = true)
public class SceneInspectionTableItemEmergencyMaterialServiceImpl extends
		BaseServiceImpl<SceneInspectionTableItemEmergencyMaterialMapper, SceneInspectionTableItemEmergencyMaterial>
		implements ISceneInspectionTableItemEmergencyMaterialService {
	@Autowired
	SceneInspectionTableItemEmergencyMaterialMapper sceneInspectionTableItemEmergencyMaterialMapper;

}
