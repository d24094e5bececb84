/*
 * Declares the service for key-industry training entries. It covers paged listing, create and edit
 * from parameter objects paired with separate extra-data objects, audit and audit rollback,
 * deletion by id list with a user id, and video slicing status updates. Only save returns the
 * stored entity; update, delete, audit, rollback and the slicing update report a Boolean. It also
 * supplies an Integer status for a home index search and an id-to-entity map for batch lookups.
 */
package cn.belrilia.modules.health.supervise.service.keyIndustryTrain;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.keyIndustryTrain.KeyIndustryTrain;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainAddParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainAuditExtraDataParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainAuditParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainEditParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainExtraDataParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainListParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainListVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * 重点行业培训 Service
 *
 */
public interface IKeyIndustryTrainService extends IBaseService<KeyIndustryTrain> {

    PageInfo<KeyIndustryTrainListVo> getList(KeyIndustryTrainListParam listParam);

    /**
     * Returns the saved entity rather than a flag, so callers can read fields the save fills in,
     * such as its id.
     */
    KeyIndustryTrain save(KeyIndustryTrainAddParam addParam, KeyIndustryTrainExtraDataParam extraDataParam);

    Boolean update(KeyIndustryTrainEditParam editParam, KeyIndustryTrainExtraDataParam extraDataParam);

    /**
     * Stores both the slicing status code and the slicing program id for one training entry in a
     * single call.
     */
    Boolean updateVideoSlicingStatus(Long id, Integer videoSlicingStatus, Long videoSlicingProgramId);

    Boolean delete(List<Long> ids, Long userId);

    Boolean audit(KeyIndustryTrainAuditParam auditParam, KeyIndustryTrainAuditExtraDataParam extraDataParam);

    /**
     * Takes only ids, with no user or extra data, unlike audit.
     */
    Boolean rollBackAudit(List<Long> ids);

    Integer getKeyIndustryTrainStatusByAreaId(HomeIndexSearchVo homeIndexSearchVo);

    /**
     * Resolves many ids at once into a map keyed by id.
     */
    Map<Long, KeyIndustryTrain> getKeyIndustryTrainMap(List<Long> ids);
}
