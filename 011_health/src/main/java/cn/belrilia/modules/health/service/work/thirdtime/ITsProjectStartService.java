/*
 * Declares start-record handling for a Ts project: a save-or-update from an updatable entity, a
 * lookup by Ts project id within an organisation, and a form save that returns a result map.
 */
package cn.belrilia.modules.health.service.work.thirdtime;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectStart;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectStartUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectStartForm;

import java.util.Map;

/**
 * Both save methods declare throws Exception; the lookup does not, and it takes the Ts project id
 * first and the org id second.
 */
public interface ITsProjectStartService extends IBaseService<TsProjectStart> {
    
    /**
     * 保存或更新开工情况
     * @param updable
     * @param operation
     * @return
     */
    TsProjectStart saveOrUpdateTsProjectStart(TsProjectStartUpdable updable, Long operation,
            Long orgId) throws Exception;

    
    /**
     * 根据第三时段id与企业id 获取开工情况
     * @param tsProjectId
     * @return
     */
    TsProjectStart getTsProjectStartByTsProjectId(Long tsProjectId,Long orgId);

    /**
     * 第三时段项目开工保存方法
     */
    Map<String, Object> saveTsProjectStart(TsProjectStartForm form,Long userId,Long orgId) throws Exception;
}
