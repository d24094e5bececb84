/*
 * Declares access to LiteArchiveFileItemChild records under a file item id, with reads by item and
 * year, a paged detail query, and updates and deletes.
 */
package cn.belrilia.modules.health.service.litearchive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ILiteArchiveFileItemChildService extends IBaseService<LiteArchiveFileItemChild> {

    List<LiteArchiveFileItemChild> getLiteArchiveFileItemChildren(Long fileItemId);

    PageInfo<LiteArchiveFileItemChild> queryDetail(JqGridParam jqGridParam, Long fileItemId);

    LiteArchiveFileItemChild addLatelyYearData(Long fileItemId, Long archiveId, Long cid);

    /**
     * This overload takes a staff id and returns a single child; the two-argument form below
     * returns every match as a list.
     */
    LiteArchiveFileItemChild getFileItemChildrenByItemIdAndYear(Long fileItemId, Integer year, Long staffId);

    List<LiteArchiveFileItemChild> getFileItemChildrenByItemIdAndYear(Long fileItemId, Integer year);

    void updateArchiveFiles(LiteArchiveFileItemChild dest);

    void deleteArchiveFiles(Long fileItemId, Long staffId, Long year);
}
