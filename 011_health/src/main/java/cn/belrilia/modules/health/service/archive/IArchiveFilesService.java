/*
 * Declares a transactional service over ArchiveFiles entities: list lookups by archive, cid, file
 * ids and generator ids, a paged grid query by archive check id, adding a file under a cid, and a
 * count tied to an ArchiveGenerator.
 */
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IArchiveFilesService extends IBaseService<ArchiveFiles> {

    /**
     * The id types are mixed here: docType and cid are Long, archiveId is a String, and fileType
     * is a nullable Byte.
     */
    List<ArchiveFiles> getListByArchiveId(Long docType, Long cid, String archiveId, Byte fileType);

    PageInfo<ArchiveFiles> getArchiveFilesList(JqGridParam jqGridParam, Long archiveCheckId);

    /**
     * The cid is a String here, while getByValue and getListByCid take it as a Long.
     */
    void addArchiveFile(ArchiveFiles archiveFiles, String cid);

    List<ArchiveFiles> getArchiveFilesByArchiveId(Long archiveId, Long archiveCheckId);

    Integer getByValue(Long optionCid, Long archiveId, String filesId);

    List<ArchiveFiles> getListByFileIds(List<String> ids);

    List<ArchiveFiles> getListByCid(Long cid, String id);

    List<ArchiveFiles> getListByGenId(Long archiveId, Long fileId);

    /**
     * Takes a whole ArchiveGenerator rather than separate ids.
     */
    int getCountArchiveFiles(ArchiveGenerator archiveGenerator);
}
