/*
 * Declares design-record handling for a Ts project: a save-or-update from an updatable entity, a
 * lookup by Ts project id within an organisation, and a form save that returns a result map.
 */
package cn.belrilia.modules.health.service.work.thirdtime;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectDesign;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectDesignUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectDesignForm;

import java.util.Map;

/**
 * Both save methods declare throws Exception; the lookup does not, and it takes the project id
 * before the org id.
 */
public interface ITsProjectDesignService extends IBaseService<TsProjectDesign> {

    /**
     * 保存或更新设计情况
     * @param updable
     * @param operation
     * @return
     */
    TsProjectDesign saveOrUpdateTsProjectDesign(TsProjectDesignUpdable updable, Long operation,
            Long orgId) throws Exception;

    /**
     * 获取设计情况
     * @param tsProjectId
     * @return
     */
    TsProjectDesign getTsProjectDesignByTsProjectId(Long tsProjectId,Long orgId);

    /**
     * 第三时段项目设计保存方法
     */
    Map<String, Object> saveTsProjectDesign(TsProjectDesignForm form,Long userId,Long orgId) throws Exception;
}
