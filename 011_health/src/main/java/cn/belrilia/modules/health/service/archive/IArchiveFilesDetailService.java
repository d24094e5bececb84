/*
 * Declares a transactional service over ArchiveFilesDetail entities. It supports adding a detail
 * together with a default cid string, and list lookups either by string ids or by archive id.
 */
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IArchiveFilesDetailService extends IBaseService<ArchiveFilesDetail> {

    void addArchiveFileDetail(ArchiveFilesDetail archiveFilesDetail, String defaultCid);

    List<ArchiveFilesDetail> getListByIds(List<String> ids);

    /**
     * Here cid is a Long, whereas addArchiveFileDetail takes it as a String.
     */
    List<ArchiveFilesDetail> getListByArchiveId(Long archiveId, Long cid);
}
