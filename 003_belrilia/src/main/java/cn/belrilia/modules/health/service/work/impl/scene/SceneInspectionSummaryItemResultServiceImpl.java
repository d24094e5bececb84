/*
 * Spring service for inspection summary item results, with read-only transactions by default. All
 * its operations are inherited from BaseServiceImpl, which is typed on this mapper and entity.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionSummaryItemResultMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionSummaryItemResult;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionSummaryItemResultService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
	*  巡查单位扫码记录（总结） Service ImplService实现类
 */
@Service
@Transactional(readOnly = true)
public class SceneInspectionSummaryItemResultServiceImpl 
extends BaseServiceImpl<SceneInspectionSummaryItemResultMapper, SceneInspectionSummaryItemResult> 
implements ISceneInspectionSummaryItemResultService {

	/**
	 * The injected mapper has the same type as the base class's first type parameter.
	 */
	@Autowired
	SceneInspectionSummaryItemResultMapper sceneInspectionSummaryItemResultMapper;


}
