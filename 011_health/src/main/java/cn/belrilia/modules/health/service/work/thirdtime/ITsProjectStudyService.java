/*
 * Declares study-record handling for a Ts project: a save-or-update from an updatable entity, a
 * lookup by Ts project id within an organisation, and a form save that returns a result map.
 */
package cn.belrilia.modules.health.service.work.thirdtime;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectStudy;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectStudyUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectStudyForm;

import java.util.Map;

/**
 * Both save methods declare throws Exception, so callers must handle it; the lookup has no throws
 * clause and takes the project id before the org id.
 */
public interface ITsProjectStudyService extends IBaseService<TsProjectStudy> {
    
    /**
     * 保存或更新可行性研究
     * @param updable
     * @param operation
     * @return
     */
    TsProjectStudy saveOrUpdateTsProjectStudy(TsProjectStudyUpdable updable, Long operation,
            Long orgId) throws Exception;
    

    /**
     * 根据第三时段id与企业id获取可行性研究
     * @param tsProjectId
     * @return
     */
    TsProjectStudy getTsProjectStudyByTsProjectId(Long tsProjectId,Long orgId);

    /**
     * 可行性研究保存方法
     */
    Map<String, Object> saveTsProjectStudy(TsProjectStudyForm tsProjectStudyForm,Long userId,Long orgId) throws Exception;
}
