/*
 * Declares links between archives and Ts records: lookups by archive id singly or in a batch,
 * lookup by Ts id, a count over evaluation ids, evaluation ids returned as one String, and
 * deletion by a project id and another id.
 */
package cn.belrilia.modules.health.service.work.thirdtime;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;

import java.util.List;

public interface ILiteArchiveTsLinkService extends IBaseService<LiteArchiveTsLink> {
    String getEvaluateIdsByArchiveId(Long id);

     TsLiteArchiveVo getTsLiteArchiveVoByArchiveId(Long id);

     void delArchiveTsLink(Long projectId,Long id);

    int countTsLinkByEvaluate(List<Long> ids);

    LiteArchiveTsLink getTsLinkByTs(Long tsId);

    LiteArchiveTsLink getTsLinkByArchiveId(Long id);

    List<LiteArchiveTsLink> getTsLinkByArchiveIdBatch(List<Long> ids);
}
