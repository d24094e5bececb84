/*
 * Spring service for special-inspection summary item results, with read-only transactions by
 * default. All its operations are inherited from BaseServiceImpl, which is typed on this mapper
 * and entity.
 */
package cn.belrilia.modules.health.service.work.impl.scene;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionSummaryItemResultSpecialMapper;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionSummaryItemResultSpecial;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionSummaryItemResultSpecialService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
	*  巡查扫码记录（专项检查） Service ImplService实现类
 */
@Service
@Transactional(readOnly = true)
public class SceneInspectionSummaryItemResultSpecialServiceImpl 
extends BaseServiceImpl<SceneInspectionSummaryItemResultSpecialMapper, SceneInspectionSummaryItemResultSpecial> 
implements ISceneInspectionSummaryItemResultSpecialService {

	/**
	 * The injected mapper has the same type as the base class's first type parameter.
	 */
	@Autowired
	SceneInspectionSummaryItemResultSpecialMapper sceneInspectionSummaryItemResultSpecialMapper;


}
