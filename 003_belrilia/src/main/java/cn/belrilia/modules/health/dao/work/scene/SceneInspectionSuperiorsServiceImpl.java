/*
 * Spring service for superiors-inspection records that declares no methods of its own, so all of
 * its behaviour comes from BaseServiceImpl typed with SceneInspectionSuperiorsMapper and its
 * entity.
 */
package cn.belrilia.modules.health.dao.work.scene;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionSuperiors;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionSuperiorsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class SceneInspectionSuperiorsServiceImpl extends BaseServiceImpl<SceneInspectionSuperiorsMapper, SceneInspectionSuperiors> implements ISceneInspectionSuperiorsService{

    @Autowired
    SceneInspectionSuperiorsMapper sceneInspectionSuperiorsMapper;

}
