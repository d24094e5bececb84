/*
 * Declares construction-record handling for a Ts project: a save-or-update from an updatable
 * entity, a lookup by Ts project id scoped to an organisation, and a form save that returns a
 * result map.
 */
package cn.belrilia.modules.health.service.work.thirdtime;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectConstruction;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectConstructionUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectBuildForm;

import java.util.Map;

/**
 * Both save methods declare throws Exception, so callers must catch or rethrow a checked
 * exception.
 */
public interface ITsProjectConstructionService extends IBaseService<TsProjectConstruction> {
    
    /**
     * 保存或更新建设情况
     * @param updable
     * @param operation
     * @return
     */
    TsProjectConstruction saveOrUpdateTsProjectConstruction(TsProjectConstructionUpdable updable,
            Long operation,Long orgId) throws Exception;
    
    /**
     * 根据tsprojectId 获取建设情况
     * @param id
     * @return
     */
    TsProjectConstruction getTsProjectConstructionByTsProjectId(Long id,Long orgId);

    /**
     * 第三时段项目建设情况保存方法
     */
    Map<String, Object> saveTsProjectBuild(TsProjectBuildForm form, Long userId, Long orgId) throws Exception;

}
