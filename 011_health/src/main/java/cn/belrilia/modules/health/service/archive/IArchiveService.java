/*
 * Declares a transactional service over Archive entities. It reads and updates archives from check
 * jobs and generator jobs, looks up or adds archives by archive id, document type and cid, and
 * pages archives by ArchiveType.
 */
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveCheck;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;
import cn.belrilia.modules.health.enums.archive.ArchiveType;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IArchiveService extends IBaseService<Archive> {
    Archive getArchiveByCheck(ArchiveCheck archiveCheck);

    /**
     * Here complete is a primitive byte and quality a primitive boolean, while finishedCount is a
     * nullable Integer; the updated Archive is returned.
     */
    Archive updateArchive(ArchiveCheck archiveCheck, byte complete, Integer finishedCount, boolean quality); //更新档案

    Archive updateArchiveGenerator(ArchiveGenerator archiveGenerator, byte geneState);

    Archive getArchive(Long archiveId, byte docType, String cid);

    /**
     * Takes the same archive id, document type and cid as getArchive, plus the id of the updating
     * user.
     */
    Archive addArchive(Long archiveId, byte docType, String cid, Long updateBy);

    PageInfo<Archive>  getArchiveByDocType(JqGridParam jqGridParam, ArchiveType archiveType);

    /**
     * The cid is a Long here, while getArchive and addArchive take it as a String.
     */
    Archive  getArchiveByCid(Long cid, byte docType);
}
