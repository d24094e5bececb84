/*
 * Reads and writes lite_archive_file_item rows, each linking one archive (lite_archive) to one
 * file-name row (lite_archive_file_name) with uploaded file ids, reference ids, states and
 * required flags. Detail queries start either from the file-name rows, so each valid entry of a
 * type gives a row even when nothing is uploaded, or from the items, so only existing items
 * appear. Both kinds join staff tables to get the uploader's real name. The compliance variants
 * report file-name type 11 as type 1. Writes go from single updates keyed by item id to multi-row
 * inserts and CASE-based batch updates, and annotated reads of items keep only is_valid = 1.
 */
package cn.belrilia.modules.health.dao.litearchive;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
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

    /**
     * Starts from the file-name rows of archiveType and picks, per row, the valid item with the
     * highest id for this archive, so several items for one entry still give a single row built
     * from the newest. Entries with no item return null item columns. If no archive has the id,
     * cid, title and extra_json are null but the file-name rows remain. n.id is returned a second
     * time as sort.
     */
    @Select("<script>SELECT a.cid, a.id lite_archive_id, i.id item_id, n.id file_name_id, a.title, n.file_name, i.file_ids, i.refer_file_ids, n.template_path, i.upload_staff_id, b.real_name upload_staff_name, i.upload_date, n.archive_type, n.need_collect, n.need_storage_location, i.storage_location, i.hg_data_state, i.is_required, i.hg_is_required, i.data_state, i.jump_url, n.need_upload, n.hg_need_upload, n.id sort, n.group_name, n.tip_info, a.extra_json FROM lite_archive_file_name n LEFT JOIN lite_archive a ON a.id = #{id} LEFT JOIN lite_archive_file_item i ON i.id = (SELECT MAX(i2.id) FROM lite_archive_file_item i2 WHERE i2.lite_archive_id = #{id} AND i2.file_name_id = n.id AND i2.is_valid = 1) LEFT JOIN staff_info s ON s.id = i.upload_staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE n.is_valid = 1 AND n.archive_type = #{archiveType} ORDER BY n.id</script>")
    List<LiteArchiveFileDetailVo> queryDetail(@Param("id") Long id, @Param("archiveType") Integer archiveType);

    /***
     * TS检查要求获取档案详情
     *
     * @param archiveIdList
     * @return
     */
    @Select("<script>SELECT a.cid, a.id lite_archive_id, i.id item_id, n.id file_name_id, a.title, n.file_name, i.file_ids, i.refer_file_ids, n.template_path, i.upload_staff_id, b.real_name upload_staff_name, i.upload_date, n.archive_type, n.need_collect, n.need_storage_location, i.storage_location, i.hg_data_state, i.is_required, i.hg_is_required, i.data_state, i.jump_url, n.need_upload, n.hg_need_upload, n.id sort, n.group_name, n.tip_info FROM lite_archive_file_item i JOIN lite_archive a ON a.id = i.lite_archive_id JOIN lite_archive_file_name n ON n.id = i.file_name_id AND n.archive_type = 1 AND n.is_valid = 1 LEFT JOIN staff_info s ON s.id = i.upload_staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE i.is_valid = 1 AND i.lite_archive_id IN <foreach collection=\"archiveIdList\" item=\"x\" open=\"(\" separator=\",\" close=\")\">#{x}</foreach> ORDER BY i.lite_archive_id, n.id, i.id DESC</script>")
    List<LiteArchiveFileDetailVo> queryTsArchiveDetailList(@Param("archiveIdList") List<Long> archiveIdList);

    /**
     * 档案分析
     * @param param
     * @param type 档案类型
     */
    @Select("<script>SELECT a.cid, a.id lite_archive_id, i.id item_id, n.id file_name_id, a.title, n.file_name, i.file_ids, i.refer_file_ids, n.template_path, i.upload_staff_id, b.real_name upload_staff_name, i.upload_date, IF(n.archive_type = 11, 1, n.archive_type) archive_type, n.need_collect, n.need_storage_location, i.storage_location, i.hg_data_state, i.is_required, i.hg_is_required, i.data_state, i.jump_url, n.need_upload, n.hg_need_upload, n.id sort, n.group_name, n.tip_info, a.extra_json FROM lite_archive_file_name n LEFT JOIN lite_archive a ON a.id = #{id} LEFT JOIN lite_archive_file_item i ON i.id = (SELECT MAX(i2.id) FROM lite_archive_file_item i2 WHERE i2.lite_archive_id = #{id} AND i2.file_name_id = n.id AND i2.is_valid = 1) LEFT JOIN staff_info s ON s.id = i.upload_staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE n.is_valid = 1 <if test=\"archiveType != null\">AND n.archive_type = #{archiveType}</if> <if test=\"archiveTypeList != null and archiveTypeList.size() > 0\">AND n.archive_type IN <foreach collection=\"archiveTypeList\" item=\"x\" open=\"(\" separator=\",\" close=\")\">#{x}</foreach></if> ORDER BY n.id</script>")
    List<LiteArchiveFileDetailVo> queryComplianceArchiveDetail(@Param("id") Long param, @Param("archiveType") Integer type, @Param("archiveTypeList") List<Integer> archiveTypeList);

    /***
     * TS检查要求获取档案详情
     *
     * @param archiveIdList
     * @return
     */
    @Select("<script>SELECT a.cid, a.id lite_archive_id, i.id item_id, n.id file_name_id, a.title, n.file_name, i.file_ids, i.refer_file_ids, n.template_path, i.upload_staff_id, b.real_name upload_staff_name, i.upload_date, IF(n.archive_type = 11, 1, n.archive_type) archive_type, n.need_collect, n.need_storage_location, i.storage_location, i.hg_data_state, i.is_required, i.hg_is_required, i.data_state, i.jump_url, n.need_upload, n.hg_need_upload, n.id sort, n.group_name, n.tip_info FROM lite_archive_file_item i JOIN lite_archive a ON a.id = i.lite_archive_id JOIN lite_archive_file_name n ON n.id = i.file_name_id AND n.is_valid = 1 <if test=\"archiveType != null\">AND n.archive_type = #{archiveType}</if> <if test=\"archiveTypeList != null and archiveTypeList.size() > 0\">AND n.archive_type IN <foreach collection=\"archiveTypeList\" item=\"x\" open=\"(\" separator=\",\" close=\")\">#{x}</foreach></if> LEFT JOIN staff_info s ON s.id = i.upload_staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE i.is_valid = 1 AND i.lite_archive_id IN <foreach collection=\"archiveIdList\" item=\"x\" open=\"(\" separator=\",\" close=\")\">#{x}</foreach> ORDER BY i.lite_archive_id, n.id, i.id DESC</script>")
    List<LiteArchiveFileDetailVo> queryComplianceTsArchiveDetailList(@Param("archiveIdList") List<Long> archiveIdList, @Param("archiveType") Integer archiveType, @Param("archiveTypeList") List<Integer> archiveTypeList);


    /**
     * Reads lite_archive, not items: only the archive id (into liteArchiveId) and cid are mapped
     * into the LiteArchiveFileItem and the other fields stay unset. The integer year is compared
     * with the text title, and the newest valid type-2 archive by create_date wins.
     */
    @Select("SELECT id lite_archive_id, cid FROM lite_archive WHERE cid = #{cid} AND archive_type = 2 AND title = #{year} AND is_valid = 1 ORDER BY create_date DESC LIMIT 1")
    LiteArchiveFileItem getLiteArchiveId(@Param("cid") Long cid, @Param("year") Integer nowYear);

    /**
     * When several valid items exist for the archive and file-name pair, the most recently updated
     * wins and id breaks ties; no match gives null.
     */
    @Select("SELECT * FROM lite_archive_file_item WHERE lite_archive_id = #{archiveId} AND file_name_id = #{fileNameId} AND is_valid = 1 ORDER BY update_date DESC, id DESC LIMIT 1")
    LiteArchiveFileItem getFileIdsByLiteArchiveId(@Param("archiveId") Long archiveId,
                                                  @Param("fileNameId") Long fileNameId);

    /**
     * Reads fileIds, staffId and itemId from the parameter object. staffId becomes both uploader
     * and updater and upload_date is reset, while updateFileIdsInComplete changes the files but
     * keeps upload_staff_id and upload_date.
     */
    @Update("UPDATE lite_archive_file_item SET file_ids = #{fileIds}, upload_staff_id = #{staffId}, upload_date = NOW(), update_by = #{staffId}, update_date = NOW() WHERE id = #{itemId}")
    void updateFileIds(ArchiveFileItemUpdateParam archiveFileItemUpdateParam);

    @Update("UPDATE lite_archive_file_item SET file_ids = #{fileIds}, update_by = #{staffId}, update_date = NOW() WHERE id = #{itemId}")
    void updateFileIdsInComplete(ArchiveFileItemUpdateParam archiveFileItemUpdateParam);

    /**
     * IFNULL maps null to '', so only valid items whose file_ids is neither null nor empty are
     * counted.
     */
    @Select("SELECT COUNT(*) FROM lite_archive_file_item WHERE lite_archive_id = #{archiveId} AND is_valid = 1 AND IFNULL(file_ids, '') != ''")
    Integer countByArchive(@Param("archiveId") Long archiveId);

    /**
     * Uses the same filled-item test as countByArchive, grouped over every archive; an archive
     * with no filled item gives no row rather than a zero.
     */
    @Select("SELECT lite_archive_id, COUNT(*) num FROM lite_archive_file_item WHERE is_valid = 1 AND IFNULL(file_ids, '') != '' GROUP BY lite_archive_id")
    List<LiteArchiveUploadCount> archiveUploadNum();


    /**
     * archiveType sits in the inner join condition, so a non-null value drops items whose
     * file-name row has another type and null keeps all types. refer_file_ids comes back under the
     * alias set_refer_file_ids. ids must hold at least one id, otherwise the foreach renders IN
     * ().
     */
    @Select("<script>SELECT i.id item_id, i.lite_archive_id archive_id, i.file_ids, i.file_name_id, n.file_name, i.refer_file_ids set_refer_file_ids, i.storage_location FROM lite_archive_file_item i JOIN lite_archive_file_name n ON n.id = i.file_name_id <if test=\"archiveType != null\">AND n.archive_type = #{archiveType}</if> WHERE i.is_valid = 1 AND i.lite_archive_id IN <foreach collection=\"ids\" item=\"x\" open=\"(\" separator=\",\" close=\")\">#{x}</foreach> ORDER BY i.lite_archive_id, i.file_name_id</script>")
    List<LiteArchiveFileItemVo> getListByLiteArchiveIds(@Param("ids") List<Long> ids, @Param("archiveType") Integer archiveType);

    /**
     * Inserts the whole list as one multi-row statement. MyBatis exposes a lone unannotated List
     * argument as list. ids, dates and creators must already be set on each element, because only
     * is_valid gets a default (1 when null). The list must not be empty.
     */
    @Insert("<script>INSERT INTO lite_archive_file_item (id, lite_archive_id, file_name_id, file_ids, upload_staff_id, upload_date, data_state, hg_data_state, is_required, hg_is_required, jump_url, refer_file_ids, storage_location, is_valid, create_date, create_by, update_date, update_by) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.liteArchiveId}, #{i.fileNameId}, #{i.fileIds}, #{i.uploadStaffId}, #{i.uploadDate}, #{i.dataState}, #{i.hgDataState}, #{i.isRequired}, #{i.hgIsRequired}, #{i.jumpUrl}, #{i.referFileIds}, #{i.storageLocation}, IFNULL(#{i.isValid}, 1), #{i.createDate}, #{i.createBy}, #{i.updateDate}, #{i.updateBy})</foreach></script>")
    void saveBatch(List<LiteArchiveFileItem> listItem);

    /**
     * Returns the valid items of the fixed file-name ids listed. Sorting by archive, file name and
     * id puts items of the same archive and entry next to each other, lowest id first.
     */
    @Select("SELECT * FROM lite_archive_file_item WHERE is_valid = 1 AND file_name_id IN (204, 205, 212, 213, 214, 215) ORDER BY lite_archive_id, file_name_id, id")
    List<LiteArchiveFileItem>  getMergeFileItemList();

    /**
     * Joins each valid item to its valid archive of type 2, 3 or 4 whose title is exactly four
     * digits and sorts below the fixed cutoff. The REGEXP keeps the string comparison in line with
     * numeric order. Rows run by company, archive type and file name, then by title descending, so
     * each company's items for one entry go from the highest title to the lowest.
     */
    @Select("SELECT i.*, a.cid, a.archive_type FROM lite_archive_file_item i JOIN lite_archive a ON a.id = i.lite_archive_id AND a.is_valid = 1 AND a.archive_type IN (2, 3, 4) AND a.title REGEXP '^[0-9]{4}$' AND a.title < '2023' WHERE i.is_valid = 1 ORDER BY a.cid, a.archive_type, i.file_name_id, a.title DESC")
    List<LiteArchiveFileItemArchiveVo> getMergeYearFileItemList();

    /**
     * Sets each listed row's own data_state in one statement: ids 5 and 6 with states 1 and 2
     * render WHEN 5 THEN 1 WHEN 6 THEN 2, and the WHERE limits the update to those ids. A null
     * dataState is written as null, since there is no IFNULL here. The list must not be empty.
     */
    @Update("<script>UPDATE lite_archive_file_item SET data_state = CASE id <foreach collection=\"itemParamList\" item=\"i\">WHEN #{i.id} THEN #{i.dataState} </foreach>ELSE data_state END, update_date = NOW() WHERE id IN <foreach collection=\"itemParamList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i.id}</foreach></script>")
    void batchUpdateItemDataStateByPriKey(@Param("itemParamList") List<LiteArchiveFileItem> list);

    /**
     * 获取已经上传的文件项
     * @param archiveIdList
     * @return
     */
    @Select("<script>SELECT * FROM lite_archive_file_item WHERE is_valid = 1 AND lite_archive_id IN <foreach collection=\"archiveIdList\" item=\"x\" open=\"(\" separator=\",\" close=\")\">#{x}</foreach> ORDER BY lite_archive_id, file_name_id, update_date DESC, id DESC</script>")
    List<LiteArchiveFileItem> selectCompletedItemByArchiveId(@Param("archiveIdList") List<Long> archiveIdList);

    List<LiteArchiveFileItemCidVo> selectCompletedItemByArchiveIdList(@Param("archiveidlistTotal") List<Long> archiveidlistTotal);

    /**
     * The inner join keeps only items whose file-name row has the given archiveType; items of one
     * entry come out by ascending id.
     */
    @Select("SELECT i.* FROM lite_archive_file_item i JOIN lite_archive_file_name n ON n.id = i.file_name_id AND n.archive_type = #{archiveType} WHERE i.lite_archive_id = #{archiveId} AND i.is_valid = 1 ORDER BY i.file_name_id, i.id")
    List<LiteArchiveFileItem> listFileItemByType(@Param("archiveId") Long archiveId,@Param("archiveType") Integer archiveType);

    List<LiteArchiveFileDetailVo> queryArchive5Detail(@Param("cids") List<Long> cids);

    /**
     * Applies partial updates to many rows in one statement. Each column has its own CASE over id,
     * and IFNULL keeps the stored value where the element's field is null, so an element with only
     * fileIds set changes file_ids alone. update_date becomes now for every listed id, and columns
     * such as storage_location are never touched. With a duplicate id the first WHEN wins. The
     * list must not be empty.
     */
    @Update("<script>UPDATE lite_archive_file_item SET file_ids = CASE id <foreach collection=\"fileItemList\" item=\"i\">WHEN #{i.id} THEN IFNULL(#{i.fileIds}, file_ids) </foreach>ELSE file_ids END, refer_file_ids = CASE id <foreach collection=\"fileItemList\" item=\"i\">WHEN #{i.id} THEN IFNULL(#{i.referFileIds}, refer_file_ids) </foreach>ELSE refer_file_ids END, data_state = CASE id <foreach collection=\"fileItemList\" item=\"i\">WHEN #{i.id} THEN IFNULL(#{i.dataState}, data_state) </foreach>ELSE data_state END, hg_data_state = CASE id <foreach collection=\"fileItemList\" item=\"i\">WHEN #{i.id} THEN IFNULL(#{i.hgDataState}, hg_data_state) </foreach>ELSE hg_data_state END, is_required = CASE id <foreach collection=\"fileItemList\" item=\"i\">WHEN #{i.id} THEN IFNULL(#{i.isRequired}, is_required) </foreach>ELSE is_required END, hg_is_required = CASE id <foreach collection=\"fileItemList\" item=\"i\">WHEN #{i.id} THEN IFNULL(#{i.hgIsRequired}, hg_is_required) </foreach>ELSE hg_is_required END, jump_url = CASE id <foreach collection=\"fileItemList\" item=\"i\">WHEN #{i.id} THEN IFNULL(#{i.jumpUrl}, jump_url) </foreach>ELSE jump_url END, upload_staff_id = CASE id <foreach collection=\"fileItemList\" item=\"i\">WHEN #{i.id} THEN IFNULL(#{i.uploadStaffId}, upload_staff_id) </foreach>ELSE upload_staff_id END, upload_date = CASE id <foreach collection=\"fileItemList\" item=\"i\">WHEN #{i.id} THEN IFNULL(#{i.uploadDate}, upload_date) </foreach>ELSE upload_date END, update_by = CASE id <foreach collection=\"fileItemList\" item=\"i\">WHEN #{i.id} THEN IFNULL(#{i.updateBy}, update_by) </foreach>ELSE update_by END, update_date = NOW() WHERE id IN <foreach collection=\"fileItemList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i.id}</foreach></script>")
    void batchUpdateFileItem(@Param("fileItemList") List<LiteArchiveFileItem> listItems);
}
