/*
 * Reads personal archive records in lite_archive_file_personal, each tied to a company (cid) and
 * usually to a staff_info row, and measures how far a company has filled them. Search and listing
 * queries join staff_info and staff_basic_info to add id cards and names. Counting queries split
 * records per archive or company into uploaded and empty. Gap queries start from staff_info
 * instead, to find staff who lack a valid record for their own company. A few counts read
 * lite_archive_file_item directly for single file-name ids.
 */
package cn.belrilia.modules.health.dao.litearchive;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.litearchive.CheckResultImportVo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.param.ArchiveSearchParam;
import cn.belrilia.modules.health.vo.archive.Archive503BaseInfoVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * Two conventions repeat across the queries. A staff member's current role is the valid
 * staff_work_role row with the largest id whose is_history is 0 or null. A record is complete when
 * file_ids is neither null nor empty. getDirtyMultData with type 1 groups duplicate records per
 * company and staff and returns the lowest id with every id of the group packed into file_ids. Any
 * other type returns records whose staff is missing, has no company or belongs to another company.
 */
public interface LiteArchiveFilePersonalMapper extends HSEMapper<LiteArchiveFilePersonal> {

    /**
     * Takes cid, searchName, searchNameEncrypt, workStaffIdCardList, staffInfoIdList and
     * isComplete from the parameter object. A non-empty searchName matches staff_name or doc_no by
     * substring, or staff_name equal to searchNameEncrypt. A non-empty id-card list narrows by id
     * card. A non-empty staffInfoIdList keeps staff in it, or outside it when isComplete is false;
     * a null isComplete acts like true. Records with a null staff_id fail both IN and NOT IN, and
     * empty lists add no filter. update_name comes from the staff whose id is in update_by.
     */
    @Select("<script>SELECT p.*, b.id_card, w.work_role_id work_id, u.real_name update_name FROM lite_archive_file_personal p LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = p.staff_id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0) LEFT JOIN staff_info us ON us.id = p.update_by LEFT JOIN staff_basic_info u ON u.id = us.staff_basic_id WHERE p.is_valid = 1 AND p.cid = #{cid} <if test=\"searchName != null and searchName != ''\">AND (p.staff_name LIKE CONCAT('%', #{searchName}, '%') OR p.staff_name = #{searchNameEncrypt} OR p.doc_no LIKE CONCAT('%', #{searchName}, '%'))</if> <if test=\"workStaffIdCardList != null and workStaffIdCardList.size() > 0\">AND b.id_card IN <foreach collection=\"workStaffIdCardList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"staffInfoIdList != null and staffInfoIdList.size() > 0\">AND p.staff_id <if test=\"isComplete != null and !isComplete\">NOT</if> IN <foreach collection=\"staffInfoIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY p.doc_no, p.id</script>")
    List<LiteArchiveFilePersonal> queryDetail(ArchiveSearchParam archiveSearchParam);

    /**
     * Returns the subset of cids that hold at least one valid record; DISTINCT and the Set result
     * give each cid once. cids must not be empty.
     */
    @Select("<script>SELECT DISTINCT cid FROM lite_archive_file_personal WHERE is_valid = 1 AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    Set<Long> getHasArchiveCidList(@Param("cids") List<Long> cids);

    /**
     * Each staff id appears once, and records without a staff are skipped.
     */
    @Select("SELECT DISTINCT staff_id FROM lite_archive_file_personal WHERE cid = #{cid} AND is_valid = 1 AND staff_id IS NOT NULL")
    List<Long> getArchiveStaffIdsByCid(@Param("cid") Long cid);

    /**
     * 根据档案id获取未上传个数
     * @param id
     * @return
     */
    @Select("SELECT COUNT(*) FROM lite_archive_file_personal WHERE lite_archive_id = #{id} AND is_valid = 1 AND IFNULL(file_ids, '') = ''")
    Integer getNotUploadedNum(@Param("id") Long id);

    /**
     * 根据档案id获取已上传个数
     * @param id
     * @return
     */
    @Select("SELECT COUNT(*) FROM lite_archive_file_personal WHERE lite_archive_id = #{id} AND is_valid = 1 AND IFNULL(file_ids, '') != ''")
    Integer getHaveUploadedNum(@Param("id") Long id);

    /**
     * 根据档案id获取上传个数
     * @param archiveId
     * @return
     */
    Integer getUploadNumByArchiveId(@Param("archiveId") Long archiveId);

    /**
     * 根据cid 获取导入
     * @param cid
     * @return
     */
    @Select("SELECT p.cid, p.staff_id, p.staff_name name, p.doc_no, wi.work_name FROM lite_archive_file_personal p LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = p.staff_id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0) LEFT JOIN work_role_info wi ON wi.id = w.work_role_id WHERE p.cid = #{cid} AND p.is_valid = 1 ORDER BY p.doc_no, p.id")
    List<CheckResultImportVo> getFilePersonalList(@Param("cid") Long cid);

    /**
     * 根据档案编号获取未上传项名称
     * @param archiveId
     * @return
     */
    List<String> getUnUploadItemNameByArchiveId(@Param("archiveId") Long archiveId);

    /***
     *  获取该企业当年没有查体的员工id集合
     *
     * @param companyId
     * @return
     */
    @Select("SELECT s.id FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.cid = #{cid} AND s.is_valid = 1 AND NOT EXISTS (SELECT 1 FROM lite_archive_file_personal p WHERE p.staff_id = s.id AND p.cid = s.cid AND p.is_valid = 1) AND EXISTS (SELECT 1 FROM phc_physical_staff_check_info_v3221 c WHERE c.cid = s.cid AND c.idcard_code = b.id_card AND c.is_valid = 1) ORDER BY s.id")
    List<Long> getNoArchiveStaffIdHasCheck(@Param("cid") Long companyId);

    /**
    *@Description: 根据cid获取新进第一次查体人员
    *@param cid
    *@return java.util.List<cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal>
    */
    @Select("<script>SELECT p.*, b.id_card FROM lite_archive_file_personal p LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1 <if test=\"staffId != null\">AND p.staff_id = #{staffId}</if> <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"areaId != null and areaId != 0\">AND #{areaId} = <choose><when test=\"areaLevel == 1\">a.province_id</when><when test=\"areaLevel == 2\">a.city_id</when><when test=\"areaLevel == 3\">a.area_id</when><when test=\"areaLevel == 4\">a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY p.id</script>")
    List<LiteArchiveFilePersonal> getArchive6Staff(@Param("staffId") Long staffId, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("cid") Long cid);

    /**
     * Counts items for file-name id 601 in any valid archive of the company; a non-empty file_ids
     * or refer_file_ids is enough, and several such items are each counted.
     */
    @Select("SELECT COUNT(*) FROM lite_archive_file_item i JOIN lite_archive a ON a.id = i.lite_archive_id AND a.is_valid = 1 WHERE a.cid = #{cid} AND i.file_name_id = 601 AND i.is_valid = 1 AND (IFNULL(i.file_ids, '') != '' OR IFNULL(i.refer_file_ids, '') != '')")
    Integer getUploadedItemName601(@Param("cid") Long cid);

    /**
     * Uses the same count as getUploadedItemName601, for file-name id 603.
     */
    @Select("SELECT COUNT(*) FROM lite_archive_file_item i JOIN lite_archive a ON a.id = i.lite_archive_id AND a.is_valid = 1 WHERE a.cid = #{cid} AND i.file_name_id = 603 AND i.is_valid = 1 AND (IFNULL(i.file_ids, '') != '' OR IFNULL(i.refer_file_ids, '') != '')")
    Integer getUploadedItemName603(@Param("cid") Long cid);

    /**
    *@Description: 获取503接口的人员健康档案检测信息
    *@param cid
    *@return java.util.List<cn.belrilia.modules.health.vo.archive.Archive503BaseInfoVo>
    */
    @Select("SELECT p.id, p.cid, p.staff_id, p.staff_name, p.doc_no FROM lite_archive_file_personal p WHERE p.cid = #{cid} AND p.is_valid = 1 ORDER BY p.doc_no, p.id")
    List<Archive503BaseInfoVo> getArchive503BaseInfoByCid(@Param("cid") Long cid);

    /**
    *@Description: 查询条件下是否有上传
    */
    @Select("SELECT COUNT(*) FROM lite_archive_file_item WHERE lite_archive_id = #{archiveId} AND file_name_id = #{fileNameId} AND is_valid = 1 AND (IFNULL(file_ids, '') != '' OR data_state = 1)")
    Integer getArchiveFileItemNotNull(@Param("archiveId") Long archiveId, @Param("fileNameId") Integer fileNameId);

    /**
     * Covers every company: lists each valid staff with a cid but no valid record under that same
     * cid, so a record under another company does not count.
     */
    @Select("SELECT s.id FROM staff_info s WHERE s.is_valid = 1 AND s.cid IS NOT NULL AND NOT EXISTS (SELECT 1 FROM lite_archive_file_personal p WHERE p.staff_id = s.id AND p.cid = s.cid AND p.is_valid = 1) ORDER BY s.id")
    List<Long> getArchive6StaffId();

    /**
    *@Description: 查询档案项已经上传状态(有附件上传/标记完成，才属于已经上传)
    */
    Set<Long> getIsUploadFileItemNameByArchiveId(@Param("archiveIdList") List<Long> archiveIdList, @Param("fileNameId") Integer fileNameId, @Param("isComplete") Boolean isComplete);

    List<LiteArchiveFilePersonal> getLiteArchiveFilePersonalIdCard(@Param("staffInfoIdList") List<Long> searchIdCardList);

    /**
    *@Description: 获取人员档案脏数据列表
    *0  已分配但身份证号不一致
    *1 人员数据是脏数据（身份证号重复），默认取其中一个
    */
    @Select("<script><choose><when test=\"type == 1\">SELECT MIN(p.id) id, p.cid, p.staff_id, GROUP_CONCAT(p.id) file_ids FROM lite_archive_file_personal p WHERE p.is_valid = 1 <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> GROUP BY p.cid, p.staff_id HAVING COUNT(*) > 1</when> <otherwise>SELECT p.* FROM lite_archive_file_personal p LEFT JOIN staff_info s ON s.id = p.staff_id WHERE p.is_valid = 1 AND (s.id IS NULL OR s.cid IS NULL OR s.cid != p.cid) <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></otherwise></choose></script>")
    List<LiteArchiveFilePersonal> getDirtyMultData(@Param("cidList") List<Long> cidList, @Param("type") Integer type);

    List<LiteArchiveFilePersonal> getStaffIdAndIdCardList(@Param("staffInfoIdList") List<Long> staffInfoIdList);

    /**
    *@Description: 根据cid查询档案4完成情况
    */
    @Select("<script>SELECT s.cid, SUM(IFNULL(s.is_third_party, 0) = 0) local_work_num, SUM(IFNULL(s.is_third_party, 0) = 1) out_work_num, SUM(EXISTS (SELECT 1 FROM lite_archive_file_personal p WHERE p.staff_id = s.id AND p.cid = s.cid AND p.is_valid = 1 AND IFNULL(p.file_ids, '') != '')) completed_num FROM staff_info s <if test=\"workStatus != null\">JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = s.id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0) AND w.status = #{workStatus}</if> WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"isThirdParty != null\">AND IFNULL(s.is_third_party, 0) = #{isThirdParty}</if> GROUP BY s.cid</script>")
    List<StaffInfo> getCompletedNumByCidPersonal(@Param("cidList") List<Long> cidList, @Param("isThirdParty") Boolean isThirdParty, @Param("workStatus") Integer workStatus);

    /**
    *@Description: 根据cid获取档案4已完成的员工
    *@param cid
    *@param staffIds
    *@return java.util.List<java.lang.Long>
    */
    @Select("<script>SELECT DISTINCT p.staff_id FROM lite_archive_file_personal p WHERE p.cid = #{cid} AND p.is_valid = 1 AND p.staff_id IS NOT NULL AND IFNULL(p.file_ids, '') != '' <if test=\"staffIds != null and staffIds.size() > 0\">AND p.staff_id IN <foreach collection=\"staffIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    List<Long> getCompletedPersonalByCid(@Param("iscompliance") Boolean iscompliance, @Param("cid") Long cid, @Param("staffIds") List<Long> staffIds);
}
