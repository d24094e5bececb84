/*
 * Spring service for reform results of inspection summary items, with read-only transactions by
 * default. All its operations come from BaseServiceImpl, which is typed on this mapper and entity.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionSummaryItemResultReformMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionSummaryItemResultReform;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionSummaryItemResultReformService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
	*  巡查 Service ImplService实现类
 */
@Service
@Transactional(readOnly = true)
public class SceneInspectionSummaryItemResultReformServiceImpl 
extends BaseServiceImpl<SceneInspectionSummaryItemResultReformMapper, SceneInspectionSummaryItemResultReform> 
implements ISceneInspectionSummaryItemResultReformService {

	/**
	 * The injected mapper has the same type as the base class's first type parameter.
	 */
	@Autowired
	SceneInspectionSummaryItemResultReformMapper sceneInspectionSummaryItemResultReformMapper;

	
}
