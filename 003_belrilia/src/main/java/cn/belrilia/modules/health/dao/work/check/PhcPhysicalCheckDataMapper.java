/*
 * Reads and updates phc_physical_check_data, whose rows pair a staff member with a check
 * (check_id) and a check type. Listings join the staff name, department and work role by LEFT
 * JOIN, so missing reference rows give null names. Result rows in phc_physical_check_data_result
 * are attached through data_id. getDataById is the only read here without an is_valid filter on
 * the data rows.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckTypeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountResult;
import cn.belrilia.modules.health.pojo.CheckTypeUserCount;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

public interface PhcPhysicalCheckDataMapper extends HSEMapper<PhcPhysicalCheckData> {
    /**
     * staff_work_no, staff_dept_id, staff_work_id and exam_result are always written, so a null
     * there clears the column. Every other field changes only when non-null, and setting isValid
     * this way can soft-delete a row.
     */
    @Update("<script>UPDATE phc_physical_check_data <set> <if test=\"cid != null\">cid = #{cid},</if> staff_work_no = #{staffWorkNo}, staff_dept_id = #{staffDeptId}, staff_work_id = #{staffWorkId}, <if test=\"staffId != null\">staff_id = #{staffId},</if> exam_result = #{examResult}, <if test=\"checkType != null\">check_type = #{checkType},</if> <if test=\"checkId != null\">check_id = #{checkId},</if> <if test=\"idCard != null\">id_card = #{idCard},</if> <if test=\"isJoin != null\">is_join = #{isJoin},</if> <if test=\"updateBy != null\">update_by = #{updateBy},</if> <if test=\"updateDate != null\">update_date = #{updateDate},</if> <if test=\"isValid != null\">is_valid = #{isValid},</if> </set> WHERE id = #{id}</script>")
    void updateData(PhcPhysicalCheckData record);

    /**
     * Returns one row per data row and valid result. Data rows without a result still appear with
     * null result columns, except when examResult is set, because filtering on r then drops them.
     * Report files come from the phc_physical_check_type row with the same check and check type.
     * staffName must match exactly and workName is a substring; keyword matches the staff name
     * exactly, or the work number, work or department as substrings. Ids are cast to text.
     */
    @Select("<script>SELECT CAST(d.id AS CHAR) data_id, d.check_type, CAST(d.staff_id AS CHAR) staff_id, s.staff_name name, d.staff_work_no work_no, o.organization_name dept, w.work_name work_role, r.id result_id, r.exam_result, r.abnormal, r.harm_year, r.harm_desc, r.check_advice check_adivse, r.medical_advice, r.missing_items, t.check_report_file_ids report_files FROM phc_physical_check_data d LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN company_organization o ON o.id = d.staff_dept_id LEFT JOIN work_role_info w ON w.id = d.staff_work_id LEFT JOIN phc_physical_check_type t ON t.check_id = d.check_id AND t.check_type = d.check_type LEFT JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE d.is_valid = 1 <if test=\"cid != null\">AND d.cid = #{cid}</if> <if test=\"checkId != null\">AND d.check_id = #{checkId}</if> <if test=\"dataId != null\">AND d.id = #{dataId}</if> <if test=\"staffId != null\">AND d.staff_id = #{staffId}</if> <if test=\"checkType != null\">AND d.check_type = #{checkType}</if> <if test=\"examResult != null\">AND r.exam_result = #{examResult}</if> <if test=\"staffName != null and staffName != ''\">AND s.staff_name = #{staffName}</if> <if test=\"workName != null and workName != ''\">AND w.work_name LIKE CONCAT('%', #{workName}, '%')</if> <if test=\"keyword != null and keyword != ''\">AND (s.staff_name = #{keyword} OR d.staff_work_no LIKE CONCAT('%', #{keyword}, '%') OR w.work_name LIKE CONCAT('%', #{keyword}, '%') OR o.organization_name LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY d.check_type, d.id, r.id</script>")
    List<PhcPhysicalCheckDataVO> listDatas(PhcPhysicalCheckQuery query);

    /**
     * Reads by id with no is_valid filter, so a soft-deleted row is still returned. Returns null
     * when the id is absent.
     */
    @Select("SELECT d.*, s.staff_name, o.organization_name staff_dept_name, w.work_name staff_work_name FROM phc_physical_check_data d LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN company_organization o ON o.id = d.staff_dept_id LEFT JOIN work_role_info w ON w.id = d.staff_work_id WHERE d.id = #{id}")
    PhcPhysicalCheckData getDataById(Long id);

    /**
     * Uses the data filters of listDatas without the result and keyword ones. Here workName must
     * match exactly, while listDatas uses a substring.
     */
    @Select("<script>SELECT d.*, s.staff_name, o.organization_name staff_dept_name, w.work_name staff_work_name FROM phc_physical_check_data d LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN company_organization o ON o.id = d.staff_dept_id LEFT JOIN work_role_info w ON w.id = d.staff_work_id WHERE d.is_valid = 1 <if test=\"cid != null\">AND d.cid = #{cid}</if> <if test=\"checkId != null\">AND d.check_id = #{checkId}</if> <if test=\"dataId != null\">AND d.id = #{dataId}</if> <if test=\"staffId != null\">AND d.staff_id = #{staffId}</if> <if test=\"checkType != null\">AND d.check_type = #{checkType}</if> <if test=\"workName != null and workName != ''\">AND w.work_name = #{workName}</if> ORDER BY d.id</script>")
    List<PhcPhysicalCheckData> getByCheckInfo(PhcPhysicalCheckQuery param);

    /**
     * Like getByCheckInfo, but the parent check must exist and be valid. Rows are ordered by check
     * begin time, newest first, so a staff member's latest check comes first.
     */
    @Select("<script>SELECT d.*, s.staff_name, o.organization_name staff_dept_name, w.work_name staff_work_name FROM phc_physical_check_data d JOIN phc_physical_check c ON c.id = d.check_id AND c.is_valid = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN company_organization o ON o.id = d.staff_dept_id LEFT JOIN work_role_info w ON w.id = d.staff_work_id WHERE d.is_valid = 1 <if test=\"cid != null\">AND d.cid = #{cid}</if> <if test=\"checkId != null\">AND d.check_id = #{checkId}</if> <if test=\"dataId != null\">AND d.id = #{dataId}</if> <if test=\"staffId != null\">AND d.staff_id = #{staffId}</if> <if test=\"checkType != null\">AND d.check_type = #{checkType}</if> <if test=\"workName != null and workName != ''\">AND w.work_name = #{workName}</if> ORDER BY c.begin_time DESC, d.id</script>")
    List<PhcPhysicalCheckData> getHuadongByCheckInfo(PhcPhysicalCheckQuery detailQuery);

    /**
     * 根据checkId，按照检查项目进行分组统计人次
     *
     * @param query
     * @return
     */
    @Select("<script>SELECT d.check_id, d.check_type, COUNT(DISTINCT d.staff_id) count FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} AND YEAR(c.begin_time) BETWEEN #{beginYear} AND #{endYear} <if test=\"checkId != null\">AND c.id = #{checkId}</if> <if test=\"checkTypes != null and checkTypes.size() > 0\">AND d.check_type IN <foreach collection=\"checkTypes\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> GROUP BY d.check_id, d.check_type</script>")
    List<PhcPhysicalCheckTypeInfo> checkTypesInfo(PhcPhysicalYearCountQuery query);

    /**
     * 获取员工第一次体检的开始时间
     * @param staffId
     * @return
     */
    @Select("SELECT MIN(c.begin_time) FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 AND d.staff_id = #{staffId}")
    Date getStaffFirstCheckBeginTime(Long staffId);

    /**
     * 查询当前企业检查项目下的应检人列表
     * @param query
     * @return
     */
    @Select("<script>SELECT CAST(d.id AS CHAR) data_id, d.check_type, CAST(d.staff_id AS CHAR) staff_id, s.staff_name name, d.staff_work_no work_no, o.organization_name dept, w.work_name work_role, r.id result_id, r.exam_result, r.abnormal, r.harm_year, r.harm_desc, r.check_advice check_adivse, r.medical_advice, r.missing_items, t.check_report_file_ids report_files FROM phc_physical_check_data d LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN company_organization o ON o.id = d.staff_dept_id LEFT JOIN work_role_info w ON w.id = d.staff_work_id LEFT JOIN phc_physical_check_type t ON t.check_id = d.check_id AND t.check_type = d.check_type LEFT JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE d.is_valid = 1 <if test=\"cid != null\">AND d.cid = #{cid}</if> <if test=\"checkId != null\">AND d.check_id = #{checkId}</if> <if test=\"dataId != null\">AND d.id = #{dataId}</if> <if test=\"staffId != null\">AND d.staff_id = #{staffId}</if> <if test=\"checkType != null\">AND d.check_type = #{checkType}</if> ORDER BY d.id</script>")
    List<PhcPhysicalCheckDataVO> selectStaff( PhcPhysicalCheckQuery query);

    /**
     * Counts distinct staff, so one person with two data rows counts once. Each filter is
     * optional; with all of them null, the count spans the whole table.
     */
    @Select("<script>SELECT COUNT(DISTINCT d.staff_id) FROM phc_physical_check_data d WHERE d.is_valid = 1 <if test=\"cid != null\">AND d.cid = #{cid}</if> <if test=\"checkId != null\">AND d.check_id = #{checkId}</if> <if test=\"checkType != null\">AND d.check_type = #{checkType}</if></script>")
    Integer selectCountByCheckIdAndType(PhcPhysicalYearCountQuery query);

    /**
     * 查询未体检人数
     * @param query
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT d.staff_id) FROM phc_physical_check_data d WHERE d.is_valid = 1 <if test=\"cid != null\">AND d.cid = #{cid}</if> <if test=\"checkId != null\">AND d.check_id = #{checkId}</if> <if test=\"dataId != null\">AND d.id = #{dataId}</if> <if test=\"staffId != null\">AND d.staff_id = #{staffId}</if> <if test=\"checkType != null\">AND d.check_type = #{checkType}</if> AND NOT EXISTS (SELECT 1 FROM phc_physical_check_data_result r WHERE r.data_id = d.id AND r.is_valid = 1)</script>")
    Integer getAllCheckResultStaffCountByByQuery(PhcPhysicalCheckQuery query);

    /**
     * Returns all valid data rows of one check, ordered by staff_id, with check_date taken from
     * the check row joined by id.
     */
    @Select("SELECT c.id check_id, d.staff_id, s.staff_name, d.staff_dept_id, o.organization_name staff_dept_name, d.staff_work_id, w.work_name staff_work_name, c.check_date, d.check_type FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN company_organization o ON o.id = d.staff_dept_id LEFT JOIN work_role_info w ON w.id = d.staff_work_id WHERE c.id = #{checkId} ORDER BY d.staff_id")
    List<StaffCheckCountResult> getConfirmationStaffList(@Param("checkId") Long checkId, @Param("confirmationType") Byte status);

    /**
     * 根据cid，查询某次检验中，存在检验体检项目
     * @param cid
     * @return
     */
    @Select("<script>SELECT d.check_type, COUNT(DISTINCT d.staff_id) count FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} <if test=\"checkYear != null\">AND YEAR(c.begin_time) = #{checkYear}</if> GROUP BY d.check_type</script>")
    List<CheckTypeUserCount> checkTypeUserCount(@Param("cid") Long cid,@Param("checkYear") Integer checkYear);

    int updateMergeStaff(@Param("item") PhcPhysicalCheckData pcd);
}
