/*
 * Declares a transactional service over ArchiveCheckDetail entities. It adds a list lookup by
 * archive check id to the base service.
 */
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckDetail;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IArchiveCheckDetailService extends IBaseService<ArchiveCheckDetail> {

    List<ArchiveCheckDetail> getListByArchiveCheckId(Long archiveCheckId);

    /**
     * Finds one detail by archive id, check id, archive check id and a nullable Byte document
     * type.
     */
    ArchiveCheckDetail getByCheckId(Long archiveId, Long checkId, Long archiveCheckId, Byte docType);
}
