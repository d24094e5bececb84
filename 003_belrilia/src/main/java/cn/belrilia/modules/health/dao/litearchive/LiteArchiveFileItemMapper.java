package cn.belrilia.modules.health.dao.litearchive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemCidVo;
import cn.belrilia.modules.health.model.litearchive.ArchiveFileItemUpdateParam;
import cn.belrilia.modules.health.model.litearchive.LiteArchiveUploadCount;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileItemArchiveVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileItemVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LiteArchiveFileItemMapper extends HSEMapper<LiteArchiveFileItem> {

    List<LiteArchiveFileDetailVo> queryDetail(@Param("id") Long id, @Param("archiveType") Integer archiveType);

    /***
     * TS检查要求获取档案详情
     *
     * @param archiveIdList
     * @return
     */
    List<LiteArchiveFileDetailVo> queryTsArchiveDetailList(@Param("archiveIdList") List<Long> archiveIdList);

    /**
     * 档案分析
     * @param param
     * @param type 档案类型
     */
    List<LiteArchiveFileDetailVo> queryComplianceArchiveDetail(@Param("id") Long param, @Param("archiveType") Integer type, @Param("archiveTypeList") List<Integer> archiveTypeList);

    /***
     * TS检查要求获取档案详情
     *
     * @param archiveIdList
     * @return
     */
    List<LiteArchiveFileDetailVo> queryComplianceTsArchiveDetailList(@Param("archiveIdList") List<Long> archiveIdList, @Param("archiveType") Integer archiveType, @Param("archiveTypeList") List<Integer> archiveTypeList);


    /**
     * The argument nowYear is bound as year; a null Integer is passed through to the SQL
     * unchanged.
     */
    LiteArchiveFileItem getLiteArchiveId(@Param("cid") Long cid, @Param("year") Integer nowYear);

    LiteArchiveFileItem getFileIdsByLiteArchiveId(@Param("archiveId") Long archiveId,
                                                  @Param("fileNameId") Long fileNameId);

    /**
     * The parameter object is unannotated and the only argument, so the SQL reads its properties
     * by their bare names.
     */
    void updateFileIds(ArchiveFileItemUpdateParam archiveFileItemUpdateParam);

    void updateFileIdsInComplete(ArchiveFileItemUpdateParam archiveFileItemUpdateParam);

    /**
     * Boxed Integer: if the SQL yields no row, the result is null and unboxing it throws
     * NullPointerException.
     */
    Integer countByArchive(@Param("archiveId") Long archiveId);

    List<LiteArchiveUploadCount> archiveUploadNum();


    List<LiteArchiveFileItemVo> getListByLiteArchiveIds(@Param("ids") List<Long> ids, @Param("archiveType") Integer archiveType);

    void saveBatch(List<LiteArchiveFileItem> listItem);

    List<LiteArchiveFileItem>  getMergeFileItemList();

    List<LiteArchiveFileItemArchiveVo> getMergeYearFileItemList();

    /**
     * The SQL iterates the entities under the name itemParamList, not list.
     */
    void batchUpdateItemDataStateByPriKey(@Param("itemParamList") List<LiteArchiveFileItem> list);

    /**
     * 获取已经上传的文件项
     * @param archiveIdList
     * @return
     */
    List<LiteArchiveFileItem> selectCompletedItemByArchiveId(@Param("archiveIdList") List<Long> archiveIdList);

    /**
     * The binding key is spelled archiveidlistTotal in lower case; the SQL must use exactly that
     * spelling.
     */
    List<LiteArchiveFileItemCidVo> selectCompletedItemByArchiveIdList(@Param("archiveidlistTotal") List<Long> archiveidlistTotal);

    List<LiteArchiveFileItem> listFileItemByType(@Param("archiveId") Long archiveId,@Param("archiveType") Integer archiveType);

    List<LiteArchiveFileDetailVo> queryArchive5Detail(@Param("cids") List<Long> cids);

    /**
     * The SQL iterates the entities under the name fileItemList.
     */
    void batchUpdateFileItem(@Param("fileItemList") List<LiteArchiveFileItem> listItems);
}
