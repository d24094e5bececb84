/*
 * Reads and writes lite_archive rows, each carrying a company (cid), an archive type and a title,
 * and answers completion questions for many companies at once. Status changes stamp
 * archive_update_time, which queryArchiveTypeStatus reports as the latest change per type. Several
 * batch reads take a cidList plus optional type, title and status lists, and skip each filter
 * whose list is null or empty. Other queries find archives with no valid file item yet, archives
 * duplicated on company, type and title, and type-1 archives linked through lite_archive_ts_link
 * to ts_project_simple rows. Writes come as single inserts, multi-row inserts and CASE-based batch
 * updates.
 */
package cn.belrilia.modules.health.dao.litearchive;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.vo.litearchive.ArchiveTypeStatusVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveVo;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import cn.belrilia.modules.health.vo.work.KeyCountVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LiteArchiveMapper extends HSEMapper<LiteArchive> {

    /**
     * science is the new status. Both timestamps become now, so the change also shows in
     * queryArchiveTypeStatus as latest_update.
     */
    @Update("UPDATE lite_archive SET status = #{status}, archive_update_time = NOW(), update_date = NOW() WHERE id = #{id}")
    void updateStatus(@Param("id") Long id, @Param("status") int science);

    /**
     * Gives one row per archive type of the company. statuses joins each valid archive's status,
     * with null read as 1, in title order: titles a, b, c with statuses 3, null, 2 yield "3,1,2".
     * latest_update is the newest archive_update_time in the type.
     */
    @Select("SELECT archive_type, GROUP_CONCAT(IFNULL(status, 1) ORDER BY title) statuses, MAX(archive_update_time) latest_update FROM lite_archive WHERE cid = #{cid} AND is_valid = 1 GROUP BY archive_type ORDER BY archive_type")
    List<ArchiveTypeStatusVo> queryArchiveTypeStatus(@Param("cid")Long cid);

    /**
     * FIELD gives 1 for the one fixed title literal and 0 for any other, so sorting it descending
     * puts that archive first; the rest follow by title descending, then id. A null archiveType
     * lists every type.
     */
    @Select("<script>SELECT * FROM lite_archive WHERE is_valid = 1 AND cid = #{cid} <if test=\"archiveType != null\">AND archive_type = #{archiveType}</if> ORDER BY FIELD(title, '2021年以前') DESC, title DESC, id</script>")
    List<LiteArchiveVo> queryVoPage(@Param("cid")Long cid,
                                    @Param("archiveType") Integer archiveType);

    /**
     * The derived table finds company, type and title combinations held by more than one valid
     * archive. Joining back returns every archive in those groups, kept together by the ORDER BY,
     * so a pair of duplicates returns both rows.
     */
    @Select("SELECT a.* FROM lite_archive a JOIN (SELECT cid, archive_type, title FROM lite_archive WHERE is_valid = 1 GROUP BY cid, archive_type, title HAVING COUNT(*) > 1) d ON d.cid = a.cid AND d.archive_type = a.archive_type AND d.title = a.title WHERE a.is_valid = 1 ORDER BY a.cid, a.archive_type, a.title, a.id")
    List<LiteArchiveVo>  tempFindRepeatArchive();

    /***
     * 批量保存档案信息
     * @param data 批量数据
     */
    @Insert("<script>INSERT INTO lite_archive (id, cid, archive_type, title, is_valid, create_date, create_by, archive_update_time, status, update_version, extra_json, proc_status, update_date, update_by, hg_status, is_compliance) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.archiveType}, #{i.title}, IFNULL(#{i.isValid}, 1), #{i.createDate}, #{i.createBy}, #{i.archiveUpdateTime}, #{i.status}, #{i.updateVersion}, #{i.extraJson}, #{i.procStatus}, #{i.updateDate}, #{i.updateBy}, #{i.hgStatus}, #{i.isCompliance})</foreach></script>")
    void saveBatch(List<LiteArchive> data);

    void saveBatch2(List<LiteArchive> archiveList);


    /**
     * Reads reform_item_basic rather than lite_archive: valid rows of the listed companies with
     * generation_source 18 and status 4 or 5. cidList must not be empty.
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND generation_source = 18 AND status IN (4, 5) AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<ReformItemBasic> getReformCompletedList(@Param("cidList") List<Long> cidList);

    /**
     * Returns companies whose valid archives for the year have status 3 in every listed type. bind
     * stores the list size and HAVING requires that many distinct types, so with types 2, 3, 4 a
     * company finished only in 2 and 4 counts 2 and is left out. A duplicate in typeList raises
     * the required count beyond what any company reaches. Both lists must be non-empty.
     */
    @Select("<script>SELECT cid FROM lite_archive WHERE is_valid = 1 AND status = 3 AND title = #{year} AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> AND archive_type IN <foreach collection=\"archiveTypeList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <bind name=\"typeCount\" value=\"archiveTypeList.size()\"/>GROUP BY cid HAVING COUNT(DISTINCT archive_type) = #{typeCount}</script>")
    List<Long> get234Completed(@Param("cidList") List<Long> cidList, @Param("archiveTypeList") List<Integer> typeList, @Param("year") String year);

    /**
     * A company counts once it has any valid personal record with non-empty file_ids, and is
     * listed only once.
     */
    @Select("<script>SELECT DISTINCT p.cid FROM lite_archive_file_personal p WHERE p.is_valid = 1 AND IFNULL(p.file_ids, '') != '' AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<Long> getPersonalCompleted(@Param("cidList") List<Long> cidList);

    List<Long> getCheckPlanCompleted(@Param("cidList") List<Long> cidList);

    List<Long> getProtectEquipCompleted(@Param("cidList") List<Long> cidList);

    /**
     * Lists, once each, the companies with at least one valid type-5 archive in status 3.
     */
    @Select("<script>SELECT DISTINCT cid FROM lite_archive WHERE is_valid = 1 AND archive_type = 5 AND status = 3 AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<Long> getDoc5Completed(@Param("cidList") List<Long> cidList);

    /**
     * 安全档案-TS检查项-首页获取企业信息
     * @param tsLiteArchiveVo
     * @param completedStatus
     * @return
     */
    @Select("<script>SELECT a.* FROM lite_archive a JOIN lite_archive_ts_link l ON l.lite_archive_id = a.id AND l.is_valid = 1 JOIN ts_project_simple t ON t.id = l.ts_id AND t.is_valid = 1 WHERE a.is_valid = IFNULL(#{archiveVo.isValid}, 1) AND a.archive_type = #{archiveVo.archiveType} AND a.cid = #{archiveVo.cid} <if test=\"archiveVo.title != null and archiveVo.title != ''\">AND a.title LIKE CONCAT('%', #{archiveVo.title}, '%')</if> <if test=\"statusList != null and statusList.size() > 0\">AND t.status IN <foreach collection=\"statusList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY a.create_date DESC</script>")
    List<LiteArchive> selectCompletedListByCondition(@Param("archiveVo") TsLiteArchiveVo tsLiteArchiveVo, @Param("statusList") List<Byte> completedStatus);

    /**
     * 安全档案-TS检查项-首页获取企业信息
     * @param completedCidList
     * @return
     */
    List<LiteArchive> selectCompletedListByCidList(@Param("cidList") List<Long> completedCidList);


    /**
     * Inserts one archive with an id set by the caller. is_valid defaults to 1 when null and other
     * nulls are stored as null. The return value is the affected row count, 1 when the insert
     * succeeds.
     */
    @Insert("INSERT INTO lite_archive (id, cid, archive_type, title, is_valid, create_date, create_by, archive_update_time, status, update_version, extra_json, proc_status, update_date, update_by, hg_status, is_compliance) VALUES (#{data.id}, #{data.cid}, #{data.archiveType}, #{data.title}, IFNULL(#{data.isValid}, 1), #{data.createDate}, #{data.createBy}, #{data.archiveUpdateTime}, #{data.status}, #{data.updateVersion}, #{data.extraJson}, #{data.procStatus}, #{data.updateDate}, #{data.updateBy}, #{data.hgStatus}, #{data.isCompliance})")
    int insertDb(@Param("data") LiteArchive liteArchive);

    /***
     * 根据企业id 、档案code和档案年度批量计算总数
     * @param archives
     * @return
     */
    @Select("<script>SELECT CONCAT(cid, '_', archive_type, '_', title) `key`, COUNT(*) count FROM lite_archive WHERE is_valid = 1 AND (<foreach collection=\"list\" item=\"i\" separator=\" OR \">(cid = #{i.cid} AND archive_type = #{i.archiveType} AND title = #{i.title})</foreach>) GROUP BY cid, archive_type, title</script>")
    List<KeyCountVO> countArchiveByCidAndTypeAndYearBatch(List<LiteArchive> archives);

    /**
     * Finds valid archives that have no valid file item. Each filter applies only when its
     * argument is non-null, or for lists non-empty, so all nulls return every such archive.
     * update_version is read as 0 when null, so version 0 also matches nulls. &lt; is the XML
     * escape for <, keeping archives updated strictly before updateDate.
     */
    @Select("<script>SELECT a.* FROM lite_archive a WHERE a.is_valid = 1 AND NOT EXISTS (SELECT 1 FROM lite_archive_file_item i WHERE i.lite_archive_id = a.id AND i.is_valid = 1) <if test=\"cidList != null and cidList.size() > 0\">AND a.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"archiveTypeList != null and archiveTypeList.size() > 0\">AND a.archive_type IN <foreach collection=\"archiveTypeList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"titleList != null and titleList.size() > 0\">AND a.title IN <foreach collection=\"titleList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"version != null\">AND IFNULL(a.update_version, 0) = #{version}</if> <if test=\"updateDate != null\">AND a.update_date &lt; #{updateDate}</if> <if test=\"status != null\">AND a.status = #{status}</if> ORDER BY a.id</script>")
    List<LiteArchive> listNoFileItemArchive(@Param("cidList") List<Long> cidList, @Param("archiveTypeList") List<Integer> archiveTypeList, @Param("titleList")List<String> titleList, @Param("version")Integer version, @Param("updateDate") Date updateDate, @Param("status") Integer status);

    void updateSetCompleteByPK(Long id);

    List<LiteArchive> listComplianceLiteArchive234(LiteArchive liteArchive);

    /**
     * An archive appears once per valid link to a valid project, so one linked to two projects
     * returns two rows. cid, keyword and cidList combine with AND, and keyword matches anywhere in
     * the title.
     */
    @Select("<script>SELECT la.*, t.id ts_id, t.status ts_status, t.eval_state, t.design_state, t.control_state, t.project_time, t.project_finish_time, t.missing_item FROM lite_archive la JOIN lite_archive_ts_link k ON k.lite_archive_id = la.id AND k.is_valid = 1 JOIN ts_project_simple t ON t.id = k.ts_id AND t.is_valid = 1 WHERE la.is_valid = 1 AND la.archive_type = 1 <if test=\"cid != null\">AND la.cid = #{cid}</if> <if test=\"keyword != null and keyword != ''\">AND la.title LIKE CONCAT('%', #{keyword}, '%')</if> <if test=\"cidList != null and cidList.size() > 0\">AND la.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY la.create_date DESC, la.id DESC</script>")
    List<TsLiteArchiveVo> getTsLiteArchiveList(@Param("keyword") String keyword, @Param("cid")Long cid,
                                               @Param("cidList") List<Long> cidList);

    /**
     * Uses the same joins as getTsLiteArchiveList, for a required, non-empty cidList, ordered by
     * project_time descending and then archive id.
     */
    @Select("<script>SELECT a.*, t.id ts_id, t.status ts_status, t.eval_state, t.design_state, t.control_state, t.project_time, t.project_finish_time, t.missing_item FROM lite_archive a JOIN lite_archive_ts_link l ON l.lite_archive_id = a.id AND l.is_valid = 1 JOIN ts_project_simple t ON t.id = l.ts_id AND t.is_valid = 1 WHERE a.is_valid = 1 AND a.archive_type = 1 AND a.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY t.project_time DESC, a.id DESC</script>")
    List<TsLiteArchiveVo> queryComplianceTsLiteArchiveList(@Param("cidList")List<Long> cidList);

    /**
     * Returns valid type-1 archives with no valid file item; a null or empty cidList searches
     * every company.
     */
    @Select("<script>SELECT a.* FROM lite_archive a WHERE a.is_valid = 1 AND a.archive_type = 1 AND NOT EXISTS (SELECT 1 FROM lite_archive_file_item i WHERE i.lite_archive_id = a.id AND i.is_valid = 1) <if test=\"cidList != null and cidList.size() > 0\">AND a.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY a.id</script>")
    List<LiteArchive> listNoFileItemArchiveByCid(@Param("cidList") List<Long> cidList);

    /**
     * Returns the highest id among the company's valid rows whose is_out is 0 or null. MAX over no
     * rows gives null, so a null result means no such row.
     */
    @Select("SELECT MAX(id) FROM new_compliance_company_info WHERE cid = #{cid} AND is_valid = 1 AND IFNULL(is_out, 0) = 0")
    Long isComplianceCompany(@Param("cid") Long cid);

    /**
     * Pairs each valid archive of the listed companies with every valid file-name row of the
     * archive's type. Items are left-joined, so an entry with nothing uploaded still gives a row
     * with null item fields, and two valid items for one entry give two rows. Optional type and
     * title lists narrow the archives, and cidList must not be empty.
     */
    @Select("<script>SELECT a.cid, a.id lite_archive_id, i.id item_id, n.id file_name_id, a.title, n.file_name, i.file_ids, i.refer_file_ids, a.archive_type, n.need_collect, i.data_state, i.hg_data_state, i.is_required, i.hg_is_required, n.need_upload, n.hg_need_upload, n.group_name FROM lite_archive a JOIN lite_archive_file_name n ON n.archive_type = a.archive_type AND n.is_valid = 1 LEFT JOIN lite_archive_file_item i ON i.lite_archive_id = a.id AND i.file_name_id = n.id AND i.is_valid = 1 WHERE a.is_valid = 1 AND a.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"archiveTypeList != null and archiveTypeList.size() > 0\">AND a.archive_type IN <foreach collection=\"archiveTypeList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"titleList != null and titleList.size() > 0\">AND a.title IN <foreach collection=\"titleList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY a.cid, a.archive_type, a.title, n.id</script>")
    List<LiteArchiveFileDetailVo> listArchiveComplianceScoreVo(@Param("cidList") List<Long> cidList, @Param("archiveTypeList") List<Integer> archiveTypeList, @Param("titleList") List<String> titleList);

    /**
     * Returns the valid items of each listed company's valid type-5 archives, with the company
     * added to each row and ordered by company, then file name.
     */
    @Select("<script>SELECT i.*, a.cid FROM lite_archive_file_item i JOIN lite_archive a ON a.id = i.lite_archive_id AND a.archive_type = 5 AND a.is_valid = 1 WHERE i.is_valid = 1 AND a.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY a.cid, i.file_name_id</script>")
    List<LiteArchiveFileItem> queryComplianceArchive5Data(@Param("cids") List<Long> cids);

    /**
     * Pairs each listed archive with every valid file-name row of type 1 or 11, whatever the
     * archive's own type, and reports archive_type as the constant 1. Entries without a valid item
     * return null item fields, and several items for one entry each give a row.
     */
    @Select("<script>SELECT a.cid, a.id lite_archive_id, i.id item_id, n.id file_name_id, a.title, n.file_name, i.file_ids, i.refer_file_ids, n.template_path, i.upload_staff_id, i.upload_date, 1 archive_type, n.need_collect, n.need_storage_location, i.storage_location, i.data_state, i.hg_data_state, i.is_required, i.hg_is_required, i.jump_url, n.need_upload, n.hg_need_upload, n.id sort, n.group_name, n.tip_info FROM lite_archive a JOIN lite_archive_file_name n ON n.archive_type IN (1, 11) AND n.is_valid = 1 LEFT JOIN lite_archive_file_item i ON i.lite_archive_id = a.id AND i.file_name_id = n.id AND i.is_valid = 1 WHERE a.is_valid = 1 AND a.id IN <foreach collection=\"archiveIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY a.id, n.id</script>")
    List<LiteArchiveFileDetailVo> queryComplianceTsDetailBatchByCidList(@Param("archiveIdList") List<Long> archiveIdList);

    /**
     * Applies the same filters as listNoFileItemArchive, without the version and updateDate
     * conditions.
     */
    @Select("<script>SELECT a.* FROM lite_archive a WHERE a.is_valid = 1 AND NOT EXISTS (SELECT 1 FROM lite_archive_file_item i WHERE i.lite_archive_id = a.id AND i.is_valid = 1) <if test=\"cidList != null and cidList.size() > 0\">AND a.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"archiveTypeList != null and archiveTypeList.size() > 0\">AND a.archive_type IN <foreach collection=\"archiveTypeList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"titleList != null and titleList.size() > 0\">AND a.title IN <foreach collection=\"titleList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"status != null\">AND a.status = #{status}</if> ORDER BY a.id</script>")
    List<LiteArchive> selectNoFileItemArchive(@Param("cidList") List<Long> companyIds, @Param("archiveTypeList")List<Integer> typeList, @Param("titleList")List<String> titleList, @Param("status") Integer status);

    /**
     * Which archives come back depends on the status list passed in. With every list null or
     * empty, all valid archives are returned in id order.
     */
    @Select("<script>SELECT * FROM lite_archive WHERE is_valid = 1 <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"archiveTypeList != null and archiveTypeList.size() > 0\">AND archive_type IN <foreach collection=\"archiveTypeList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"titleList != null and titleList.size() > 0\">AND title IN <foreach collection=\"titleList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"statusList != null and statusList.size() > 0\">AND status IN <foreach collection=\"statusList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY id</script>")
    List<LiteArchive> listNoFinishLiteArchive(@Param("cidList") List<Long> companyIds, @Param("archiveTypeList")List<Integer> typeList, @Param("titleList")List<String> titleList, @Param("statusList") List<Integer> statusCodeList);

    /**
     * Counts valid declare_base rows per company, with cid returned in id and the count in
     * declare_count. Companies with no rows are absent rather than zero.
     */
    @Select("<script>SELECT cid id, COUNT(*) declare_count FROM declare_base WHERE is_valid = 1 AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY cid</script>")
    List<CompanySuperviseModel> selectDecDeclareInfo(@Param("cidList")List<Long> cidList);

    /**
     * Updates many archives in one statement. status, hg_status and extra_json each use a CASE
     * over id with IFNULL, so a null field keeps the stored value. archive_update_time,
     * update_date and proc_status (reset to 0) change for every listed id whatever its fields.
     * archiveList must not be empty.
     */
    @Update("<script>UPDATE lite_archive SET status = CASE id <foreach collection=\"archiveList\" item=\"a\">WHEN #{a.id} THEN IFNULL(#{a.status}, status) </foreach>ELSE status END, hg_status = CASE id <foreach collection=\"archiveList\" item=\"a\">WHEN #{a.id} THEN IFNULL(#{a.hgStatus}, hg_status) </foreach>ELSE hg_status END, extra_json = CASE id <foreach collection=\"archiveList\" item=\"a\">WHEN #{a.id} THEN IFNULL(#{a.extraJson}, extra_json) </foreach>ELSE extra_json END, archive_update_time = NOW(), proc_status = 0, update_date = NOW() WHERE id IN <foreach collection=\"archiveList\" item=\"a\" open=\"(\" separator=\",\" close=\")\">#{a.id}</foreach></script>")
    void batchUpdateLiteArchive(@Param("archiveList")List<LiteArchive> archiveList);
}
