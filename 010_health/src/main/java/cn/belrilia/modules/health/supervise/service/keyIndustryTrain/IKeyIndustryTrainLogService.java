/*
 * Declares log operations for key-industry training on top of the shared base service. It covers a
 * per-work-id string lookup, single and batch saves from add parameters, and deletion by a list of
 * ids together with a creator id. Results come back as Boolean outcomes or as a paged list.
 */
package cn.belrilia.modules.health.supervise.service.keyIndustryTrain;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.keyIndustryTrain.KeyIndustryTrainLog;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogAddParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogListParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogListVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * 重点行业培训日志 Service
 *
 */
public interface IKeyIndustryTrainLogService extends IBaseService<KeyIndustryTrainLog> {

    /**
     * Returns a map keyed by work id holding one String per entry; pass the ids whose values are
     * needed.
     */
    Map<Long, String> getLastReasonMap(List<Long> workIds);

    Boolean save(KeyIndustryTrainLogAddParam addParam);

    /**
     * Takes the same add parameter type as save, so both paths accept identical input.
     */
    Boolean saveBatch(List<KeyIndustryTrainLogAddParam> addParams);

    Boolean deleteByWorkId(List<Long> ids, Long creator);

    PageInfo<KeyIndustryTrainLogListVo> getList(KeyIndustryTrainLogListParam listParam);
}
