/*
 * Declares debug-record handling for a Ts project: a save-or-update from an updatable entity, a
 * form save that returns a result map, and a lookup by Ts project id within an organisation.
 */
package cn.belrilia.modules.health.service.work.thirdtime;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectDebug;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectDebugUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectDebugForm;

import java.util.Map;

/**
 * Only the lookup has no throws clause; each save method declares Exception, so callers must
 * handle it.
 */
public interface ITsProjectDebugService extends IBaseService<TsProjectDebug> {
    
    /**
     * 保存或更新调试情况
     * @param updable
     * @param operation
     * @return
     */
    TsProjectDebug saveOrUpdateTsProjectDebug(TsProjectDebugUpdable updable, Long operation,
            Long orgId) throws Exception;

    /**
     * 调试情况保存方法
     */
    Map<String, Object> saveTsProjectDebug(TsProjectDebugForm tsProjectDebugForm, Long operation,
            Long orgId) throws Exception;
    /**
     * 根据第三时段id与企业id获取调试情况
     * @param id
     * @return
     */
    TsProjectDebug getTsProjectDebugByTsProjectId(Long id,Long orgId);
    
}
