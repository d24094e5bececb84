/*
 * Declares the service behind LiteArchiveFileItem records, keyed by archive id, staff id and item
 * id. Reads come back as LiteArchiveFileDetailVo lists, pages or maps grouped by archive id, and
 * several take an isCompliance flag. Writes append files one at a time or in batches, with or
 * without a state argument, and item creation or refresh starts from a LiteArchive, an archive id,
 * or a batch of archives with cid sets and years.
 */
package cn.belrilia.modules.health.service.litearchive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.enums.archive.ArchiveFilteItemDataStateEnum;
import cn.belrilia.modules.health.model.litearchive.ArchiveFileItemUpdateParam;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileItemVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public interface ILiteArchiveFileItemService extends IBaseService<LiteArchiveFileItem> {

    PageInfo<LiteArchiveFileDetailVo> queryDetail(JqGridParam jqGridParam,Long archiveId,Long fileItemId,Boolean isCompliance);
    
    Map<Long,List<LiteArchiveFileDetailVo>> queryTsArchiveDetailGroup(List<Long> archiveIds, Boolean isCompliance);

    /**
     * The one-argument form takes no compliance flag; the overload below adds one as a Boolean.
     */
    List<LiteArchiveFileDetailVo> queryDetailList(Long archiveId);

    List<LiteArchiveFileDetailVo> queryDetailList(Long archiveId,Boolean isCompliance);

    List<LiteArchiveFileDetailVo> queryComplianceTsDetailList(Long archiveId);

    Long updateArchiveFiles(ArchiveFileItemUpdateParam updateParam);

    int delArchiveFiles(Long staffId, Long itemId);

    Integer countByArchive(Long archiveId);

    Map<Long, Integer> archiveUploadNum();

    void autoCreateFileItems(LiteArchive archive);

    void autoRefreshCreateFileItems(Long archiveId);

    void updateArchiveFileItemStatus(LiteArchive archive);

    void removeOldFromSystem(Long archiveId);

    void batchRemoveOldFromSystem(List<LiteArchiveFileItem> list);

    Long exist(Long staffId, Long itemId);

    /**
     * The single-archive form returns one item; the overload below takes a list of staff ids and
     * returns a list.
     */
    LiteArchiveFileItem getByArchiveAndFileName(Long archiveId,Long itemId);

    List<LiteArchiveFileItem> getByArchiveAndFileName(List<Long> staffIds,Long itemId);

    /**
     * The overload below differs only by an extra remark string.
     */
    void appendFilesNotUpdateState(Long staffId, Long fileId, String url, String fileName, ArchiveFilteItemDataStateEnum state);

    void appendFilesNotUpdateState(Long staffId, Long fileId, String url, String fileName, ArchiveFilteItemDataStateEnum state, String remark);

    /**
     * Plain batch append; a later overload also takes a file id, a year and a cid.
     */
    void batchAppendFileItem(List<LiteArchiveFileItem> saveData);

    /**
     * Takes a Consumer of LiteArchiveFileItem in place of the fixed state argument used by the
     * append methods above.
     */
    void appendFileItem(Long staffId, Long fileId, String url, String fileName, Consumer<LiteArchiveFileItem> consumer);

    void batchAppendFileItem(List<LiteArchiveFileItem> saveData, Long fileId, Integer year, Long cid);


    void batchAppendFileItemMutilArchive(List<LiteArchiveFileItem> saveData,Long fileId);

    void updateStorageLocation(LiteArchiveFileItem itemId,Long chlildId);

    List<LiteArchiveFileItem> getDoc5ListByLiteArchiveId(Long archiveId, Integer year);

    List<LiteArchiveFileItem> getByArchiveId(Long integer);

    List<LiteArchiveFileItemVo> getListByLiteArchiveIds(List<Long> liteArchiveIds, Integer year);

    void saveBatch(List<LiteArchiveFileItem> fileItems);

    LiteArchiveFileItem getLiteArchiveIdAndFileIds(Long integer, Integer docId);

    /**
     * Takes archives without file items, a set of cids, a years string and two Boolean switches,
     * one named for thread-task running and one for forcing.
     */
    void handRefreshAchiveV2(List<LiteArchive> noFileItemArchives,Set<Long> cids,String years,Boolean isThreadTask,Boolean isForce);

    /**
     * Overload of autoCreateFileItems that also takes a year string.
     */
    void autoCreateFileItems(LiteArchive archive,String year);

    void mergeData();

    void mergeYearData();

    void judgeAndUpdateArchiveFilteItemDataState(ArchiveFileItemUpdateParam updateParam,List<Long> files);

    List<LiteArchiveFileDetailVo> queryDetailAndSetUpdateStaffName(Long staffId, Integer itemId);

    List<LiteArchiveFileItem> selectCompletedItemByArchiveId(List<Long> archiveIds);
}
