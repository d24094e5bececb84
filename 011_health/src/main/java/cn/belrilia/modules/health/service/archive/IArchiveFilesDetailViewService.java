/*
 * Declares a transactional service over ArchiveFilesDetailView rows. It has an Integer lookup for
 * a cid and archive id pair, plus two PageHelper pages driven by a JqGridParam.
 */
package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.archive.view.ArchiveFilesDetailView;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IArchiveFilesDetailViewService extends IBaseService<ArchiveFilesDetailView> {

    Integer getByCidConat(Long cid, Long archiveId);

    PageInfo<ArchiveFilesDetailView> getFilesList(JqGridParam jqGridParam, Long archiveId);

    /**
     * Differs from getFilesList by one letter, and filters by archive check id and a String cid
     * instead of by archive id.
     */
    PageInfo<ArchiveFilesDetailView> getFileList(JqGridParam jqGridParam, Long archiveCheckId, String cid);
}
