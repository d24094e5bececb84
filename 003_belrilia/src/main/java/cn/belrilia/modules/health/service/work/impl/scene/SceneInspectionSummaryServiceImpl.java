/*
 * Spring service for inspection summaries, with read-only transactions by default. All its
 * operations are inherited from BaseServiceImpl, which is typed on this mapper and entity.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionSummaryMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionSummary;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionSummaryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
	* 局端巡查总结 Service ImplService实现类
 */
@Service
@Transactional(readOnly = true)
public class SceneInspectionSummaryServiceImpl 
extends BaseServiceImpl<SceneInspectionSummaryMapper, SceneInspectionSummary> 
implements ISceneInspectionSummaryService {

	/**
	 * The injected mapper has the same type as the base class's first type parameter.
	 */
	@Autowired
	SceneInspectionSummaryMapper sceneInspectionSummaryMapper;


}
