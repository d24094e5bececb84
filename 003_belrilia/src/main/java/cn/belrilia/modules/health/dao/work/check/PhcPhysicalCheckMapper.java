/*
 * Holds the MyBatis annotation SQL for physical-check batches in phc_physical_check and the
 * per-staff data, results and result details joined under them, used for listing, counting, yearly
 * statistics and staff lookups. Most statements keep only rows with is_valid = 1, and the
 * statistics and staff queries also leave out batches whose status is 2. getListByQuery,
 * listReportData, getReportNum, unreportList and countConfired repeat one dynamic WHERE built from
 * PhcPhysicalCheckParam, so a filter changed in one must be changed in the others or lists and
 * their counts drift apart. Year filters compare YEAR(c.begin_time), so a batch counts in the year
 * it began.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.vo.HHealthCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.HHealthCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckLastCheckTime;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultCount;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountParam;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountResult;
import cn.belrilia.modules.health.entity.work.check.vo.count.CheckTypeInfo;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffInfo;
import cn.belrilia.modules.health.vo.work.check.CheckTipQuery;
import cn.belrilia.modules.health.vo.work.check.CheckWorkIdVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface PhcPhysicalCheckMapper extends HSEMapper<PhcPhysicalCheck> {
    /**
     * Every <if> filter is skipped when its property is null, and workName and keyword are also
     * skipped when empty, so an empty param lists every valid batch of any status. An empty
     * checkIds list adds no id filter rather than matching nothing. keyword matches work_name or
     * third_org_name by substring, but the manager name only by exact equality with
     * keywordEncrypt. checkType uses EXISTS, so a batch with several type rows still appears once.
     * A non-empty order is pasted in verbatim; otherwise the newest begin_time comes first, with
     * id breaking ties. Example: workName "noise" adds AND c.work_name LIKE '%noise%'.
     */
    @Select("<script>SELECT c.*, b.real_name manager_name FROM phc_physical_check c LEFT JOIN staff_info s ON s.id = c.manager LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE c.is_valid = 1 <if test=\"cid != null\">AND c.cid = #{cid}</if> <if test=\"checkId != null\">AND c.id = #{checkId}</if> <if test=\"checkIds != null and checkIds.size() > 0\">AND c.id IN <foreach collection=\"checkIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"minStatus != null\">AND c.status &gt;= #{minStatus}</if> <if test=\"workName != null and workName != ''\">AND c.work_name LIKE CONCAT('%', #{workName}, '%')</if> <if test=\"keyword != null and keyword != ''\">AND (c.work_name LIKE CONCAT('%', #{keyword}, '%') OR c.third_org_name LIKE CONCAT('%', #{keyword}, '%') OR b.real_name = #{keywordEncrypt})</if> <if test=\"beginTime != null\">AND c.begin_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND c.begin_time &lt;= #{endTime}</if> <if test=\"startUpdateTime != null\">AND c.update_date &gt;= #{startUpdateTime}</if> <if test=\"endUpdateTime != null\">AND c.update_date &lt;= #{endUpdateTime}</if> <if test=\"checkYear != null\">AND YEAR(c.begin_time) = #{checkYear}</if> <if test=\"checkType != null\">AND EXISTS (SELECT 1 FROM phc_physical_check_type t WHERE t.check_id = c.id AND t.check_type = #{checkType})</if> <if test=\"status != null\">AND c.status = #{status}</if> ORDER BY <choose><when test=\"order != null and order != ''\">${order}</when><otherwise>c.begin_time DESC, c.id DESC</otherwise></choose></script>")
    List<PhcPhysicalCheck> getListByQuery(PhcPhysicalCheckParam phcPhysicalCheckParam);

    /**
     * Uses the same filters and ordering as getListByQuery, except that the status test always
     * renders. A null status becomes AND c.status = 1, so batches of status 0 or 2 appear only
     * when the caller asks for that status explicitly. getReportNum counts with the same rules.
     */
    @Select("<script>SELECT c.*, b.real_name manager_name FROM phc_physical_check c LEFT JOIN staff_info s ON s.id = c.manager LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE c.is_valid = 1 <if test=\"cid != null\">AND c.cid = #{cid}</if> <if test=\"checkId != null\">AND c.id = #{checkId}</if> <if test=\"checkIds != null and checkIds.size() > 0\">AND c.id IN <foreach collection=\"checkIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"minStatus != null\">AND c.status &gt;= #{minStatus}</if> <if test=\"workName != null and workName != ''\">AND c.work_name LIKE CONCAT('%', #{workName}, '%')</if> <if test=\"keyword != null and keyword != ''\">AND (c.work_name LIKE CONCAT('%', #{keyword}, '%') OR c.third_org_name LIKE CONCAT('%', #{keyword}, '%') OR b.real_name = #{keywordEncrypt})</if> <if test=\"beginTime != null\">AND c.begin_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND c.begin_time &lt;= #{endTime}</if> <if test=\"startUpdateTime != null\">AND c.update_date &gt;= #{startUpdateTime}</if> <if test=\"endUpdateTime != null\">AND c.update_date &lt;= #{endUpdateTime}</if> <if test=\"checkYear != null\">AND YEAR(c.begin_time) = #{checkYear}</if> <if test=\"checkType != null\">AND EXISTS (SELECT 1 FROM phc_physical_check_type t WHERE t.check_id = c.id AND t.check_type = #{checkType})</if> AND c.status = <choose><when test=\"status != null\">#{status}</when><otherwise>1</otherwise></choose> ORDER BY <choose><when test=\"order != null and order != ''\">${order}</when><otherwise>c.begin_time DESC, c.id DESC</otherwise></choose></script>")
    List<PhcPhysicalCheck> listReportData(PhcPhysicalCheckParam phcPhysicalCheckParam);

    /**
     * Counts with exactly the WHERE of listReportData, including the default status 1, and with no
     * ORDER BY, so it gives the total for that list. The manager joins stay because the keyword
     * test reads b.real_name.
     */
    @Select("<script>SELECT COUNT(*) FROM phc_physical_check c LEFT JOIN staff_info s ON s.id = c.manager LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE c.is_valid = 1 <if test=\"cid != null\">AND c.cid = #{cid}</if> <if test=\"checkId != null\">AND c.id = #{checkId}</if> <if test=\"checkIds != null and checkIds.size() > 0\">AND c.id IN <foreach collection=\"checkIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"minStatus != null\">AND c.status &gt;= #{minStatus}</if> <if test=\"workName != null and workName != ''\">AND c.work_name LIKE CONCAT('%', #{workName}, '%')</if> <if test=\"keyword != null and keyword != ''\">AND (c.work_name LIKE CONCAT('%', #{keyword}, '%') OR c.third_org_name LIKE CONCAT('%', #{keyword}, '%') OR b.real_name = #{keywordEncrypt})</if> <if test=\"beginTime != null\">AND c.begin_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND c.begin_time &lt;= #{endTime}</if> <if test=\"startUpdateTime != null\">AND c.update_date &gt;= #{startUpdateTime}</if> <if test=\"endUpdateTime != null\">AND c.update_date &lt;= #{endUpdateTime}</if> <if test=\"checkYear != null\">AND YEAR(c.begin_time) = #{checkYear}</if> <if test=\"checkType != null\">AND EXISTS (SELECT 1 FROM phc_physical_check_type t WHERE t.check_id = c.id AND t.check_type = #{checkType})</if> AND c.status = <choose><when test=\"status != null\">#{status}</when><otherwise>1</otherwise></choose></script>")
    Integer getReportNum(PhcPhysicalCheckParam phcPhysicalCheckParam);

    /**
     * Sums need_check_total per year and check type, reading null as 0; for example, two batches
     * of one type in the same year holding 10 and null give need_checks 10. The inner join drops
     * batches with no type row, and batches with no begin_time are excluded because they have no
     * year. cid is not optional here: a null cid renders c.cid = NULL and returns no rows.
     */
    @Select("<script>SELECT YEAR(c.begin_time) check_year, t.check_type, SUM(IFNULL(t.need_check_total, 0)) need_checks FROM phc_physical_check c JOIN phc_physical_check_type t ON t.check_id = c.id WHERE c.is_valid = 1 AND c.status != 2 AND c.begin_time IS NOT NULL AND c.cid = #{cid} <if test=\"checkYear != null\">AND YEAR(c.begin_time) = #{checkYear}</if> GROUP BY YEAR(c.begin_time), t.check_type ORDER BY check_year, t.check_type</script>")
    List<CheckTypeInfo> getCheckTypeNum(PhcPhysicalCheckParam phcPhysicalCheckParam);

    /**
     * Fetches one batch with its manager's name by primary key, without the is_valid or status
     * filters, so rows with is_valid other than 1 are returned too. The result is null when the id
     * is absent, and manager_name is null when no staff row matches.
     */
    @Select("SELECT c.*, b.real_name manager_name FROM phc_physical_check c LEFT JOIN staff_info s ON s.id = c.manager LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE c.id = #{id}")
    PhcPhysicalCheck getDetailById(Long id);

    /**
     * <set> drops the trailing comma. Optional columns keep their stored value when the property
     * is null, but begin_time, end_time, manager and hospital are always written, so a null there
     * clears the column; load the full entity before calling. A null id matches no row and updates
     * nothing.
     */
    @Update("<script>UPDATE phc_physical_check <set> <if test=\"cid != null\">cid = #{cid},</if> <if test=\"status != null\">status = #{status},</if> <if test=\"orgId != null\">org_id = #{orgId},</if> <if test=\"workName != null\">work_name = #{workName},</if> begin_time = #{beginTime}, end_time = #{endTime}, manager = #{manager}, hospital = #{hospital}, <if test=\"source != null\">source = #{source},</if> <if test=\"fromType != null\">from_type = #{fromType},</if> <if test=\"fromId != null\">from_id = #{fromId},</if> <if test=\"no != null\">no = #{no},</if> <if test=\"checkTypeNames != null\">check_type_names = #{checkTypeNames},</if> <if test=\"checkDate != null\">check_date = #{checkDate},</if> <if test=\"isReplenish != null\">is_replenish = #{isReplenish},</if> <if test=\"isRecheck != null\">is_recheck = #{isRecheck},</if> <if test=\"thirdOrgName != null\">third_org_name = #{thirdOrgName},</if> <if test=\"bodyCheckType != null\">body_check_type = #{bodyCheckType},</if> <if test=\"checkTime != null\">check_time = #{checkTime},</if> <if test=\"companyName != null\">company_name = #{companyName},</if> <if test=\"updateBy != null\">update_by = #{updateBy},</if> <if test=\"updateDate != null\">update_date = #{updateDate},</if> <if test=\"isValid != null\">is_valid = #{isValid},</if> </set> WHERE id = #{id}</script>")
    void updateById(PhcPhysicalCheck phcPhysicalCheck);

    /**
     * Returns one row for each combination of data row, result, process row and detail. The LEFT
     * joins keep staff without results, whose exam_result is null. Several details or processes
     * repeat a staff row, so callers counting people must de-duplicate on check_id and staff_id.
     * The sort puts each batch's staff rows together. year, beginYear and endYear combine as
     * inclusive bounds, so equal beginYear and endYear act like year.
     */
    @Select("<script>SELECT c.id check_id, c.begin_time, d.staff_id, d.check_type, r.exam_result, r.deal_type, r.deal_status, p.is_finish, dt.is_disease FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 LEFT JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 LEFT JOIN phc_diagnose_disease_process p ON p.check_id = c.id AND p.staff_id = d.staff_id AND p.is_valid = 1 LEFT JOIN phc_check_result_detail dt ON dt.check_result_id = r.id AND dt.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} <if test=\"year != null\">AND YEAR(c.begin_time) = #{year}</if> <if test=\"beginYear != null\">AND YEAR(c.begin_time) &gt;= #{beginYear}</if> <if test=\"endYear != null\">AND YEAR(c.begin_time) &lt;= #{endYear}</if> ORDER BY c.id, d.staff_id</script>")
    List<PhcDieaserReportInfo> countYearCheckInfo(PhcYearCheckInfo query);

    List<Long> countBeforeSO(PhcYearCheckInfo query);

    /**
     * Uses the same filters and ordering as getListByQuery, but status is fixed at 0 and the
     * status property is ignored, so a minStatus above 0 returns nothing.
     */
    @Select("<script>SELECT c.*, b.real_name manager_name FROM phc_physical_check c LEFT JOIN staff_info s ON s.id = c.manager LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE c.is_valid = 1 <if test=\"cid != null\">AND c.cid = #{cid}</if> <if test=\"checkId != null\">AND c.id = #{checkId}</if> <if test=\"checkIds != null and checkIds.size() > 0\">AND c.id IN <foreach collection=\"checkIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"minStatus != null\">AND c.status &gt;= #{minStatus}</if> <if test=\"workName != null and workName != ''\">AND c.work_name LIKE CONCAT('%', #{workName}, '%')</if> <if test=\"keyword != null and keyword != ''\">AND (c.work_name LIKE CONCAT('%', #{keyword}, '%') OR c.third_org_name LIKE CONCAT('%', #{keyword}, '%') OR b.real_name = #{keywordEncrypt})</if> <if test=\"beginTime != null\">AND c.begin_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND c.begin_time &lt;= #{endTime}</if> <if test=\"startUpdateTime != null\">AND c.update_date &gt;= #{startUpdateTime}</if> <if test=\"endUpdateTime != null\">AND c.update_date &lt;= #{endUpdateTime}</if> <if test=\"checkYear != null\">AND YEAR(c.begin_time) = #{checkYear}</if> <if test=\"checkType != null\">AND EXISTS (SELECT 1 FROM phc_physical_check_type t WHERE t.check_id = c.id AND t.check_type = #{checkType})</if> AND c.status = 0 ORDER BY <choose><when test=\"order != null and order != ''\">${order}</when><otherwise>c.begin_time DESC, c.id DESC</otherwise></choose></script>")
    List<PhcPhysicalCheck> unreportList(PhcPhysicalCheckParam phcPhysicalCheckParam);

    /**
     * 计算本年体检总人次
     * @Param para
     */
    @Select("<script>SELECT COUNT(*) FROM phc_physical_check c WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} AND YEAR(c.begin_time) = <choose><when test=\"year != null\">#{year}</when><otherwise>YEAR(NOW())</otherwise></choose> <if test=\"checkType != null and checkType != ''\">AND EXISTS (SELECT 1 FROM phc_physical_check_type t WHERE t.check_id = c.id AND t.check_type = #{checkType})</if></script>")
    int countThisYearChecks(CheckTipQuery para);

    /**
     * 总确诊人数
     * @return
     */
    @Select("<script>SELECT COUNT(*) FROM phc_physical_check c LEFT JOIN staff_info s ON s.id = c.manager LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE c.is_valid = 1 <if test=\"cid != null\">AND c.cid = #{cid}</if> <if test=\"checkId != null\">AND c.id = #{checkId}</if> <if test=\"checkIds != null and checkIds.size() > 0\">AND c.id IN <foreach collection=\"checkIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"minStatus != null\">AND c.status &gt;= #{minStatus}</if> <if test=\"workName != null and workName != ''\">AND c.work_name LIKE CONCAT('%', #{workName}, '%')</if> <if test=\"keyword != null and keyword != ''\">AND (c.work_name LIKE CONCAT('%', #{keyword}, '%') OR c.third_org_name LIKE CONCAT('%', #{keyword}, '%') OR b.real_name = #{keywordEncrypt})</if> <if test=\"beginTime != null\">AND c.begin_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND c.begin_time &lt;= #{endTime}</if> <if test=\"startUpdateTime != null\">AND c.update_date &gt;= #{startUpdateTime}</if> <if test=\"endUpdateTime != null\">AND c.update_date &lt;= #{endUpdateTime}</if> <if test=\"checkYear != null\">AND YEAR(c.begin_time) = #{checkYear}</if> <if test=\"checkType != null\">AND EXISTS (SELECT 1 FROM phc_physical_check_type t WHERE t.check_id = c.id AND t.check_type = #{checkType})</if> <if test=\"status != null\">AND c.status = #{status}</if></script>")
    Integer countConfired(PhcPhysicalCheckParam phcPhysicalCheckParam);

    /**
     * 计算单个员工的体检总次数
     * @param phcPhysicalCheckParam staffId
     * @return 体检总次数
     */
    @Select("<script>SELECT COUNT(DISTINCT d.check_id, d.staff_id) FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} <if test=\"staffId != null\">AND d.staff_id = #{staffId}</if> <if test=\"uncheckStaffs != null and uncheckStaffs.size() > 0\">AND d.staff_id IN <foreach collection=\"uncheckStaffs\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkType != null\">AND d.check_type = #{checkType}</if> <if test=\"checkYear != null\">AND YEAR(c.begin_time) = #{checkYear}</if></script>")
    Integer getStaffCheckCount(PhcPhysicalCheckParam phcPhysicalCheckParam);

    /**
     * 最后一次年度体检时间
     * @param checkTipQuery
     */
    @Select("<script>SELECT MAX(c.begin_time) FROM phc_physical_check c WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} <if test=\"year != null\">AND YEAR(c.begin_time) &lt;= #{year}</if> <if test=\"checkType != null and checkType != ''\">AND EXISTS (SELECT 1 FROM phc_physical_check_type t WHERE t.check_id = c.id AND t.check_type = #{checkType})</if></script>")
    Date getLastYearCheckDate(CheckTipQuery checkTipQuery);

    /**
     * Not scoped by cid, so checkId, beginTime or checkStaffs is what limits the result.
     * ${dcschema} is inserted verbatim before harm_factor, so it must be empty or a complete
     * prefix ending in the separator. An empty checkStaffs list adds no staff filter. harm_factor
     * is matched by equality here, whereas getCheckWorks treats it as a comma list. Newest batches
     * come first.
     */
    @Select("<script>SELECT c.id, d.staff_id, d.check_type, c.begin_time, c.end_time, r.exam_result, r.deal_type, dt.info_desc, dt.deal_desc, r.harm_desc, f.name_ch, r.check_advice FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 LEFT JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 LEFT JOIN phc_check_result_detail dt ON dt.check_result_id = r.id AND dt.is_valid = 1 LEFT JOIN ${dcschema}harm_factor f ON f.id = r.harm_factor WHERE c.is_valid = 1 AND c.status != 2 <if test=\"checkId != null\">AND c.id = #{checkId}</if> <if test=\"checkType != null and checkType != ''\">AND d.check_type = #{checkType}</if> <if test=\"beginTime != null\">AND c.begin_time &gt;= #{beginTime}</if> <if test=\"checkStaffs != null and checkStaffs.size() > 0\">AND d.staff_id IN <foreach collection=\"checkStaffs\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY c.begin_time DESC, c.id DESC</script>")
    List<HHealthCheckInfo> getHealthCheckList(HHealthCheckParam param);

    /**
     * 获取某一年（指定的筛选条件）体检过的员工id
     */
    @Select("<script>SELECT DISTINCT d.staff_id FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 <if test=\"cid != null\">AND c.cid = #{cid}</if> <if test=\"staffId != null\">AND d.staff_id = #{staffId}</if> <if test=\"workId != null\">AND d.staff_work_id = #{workId}</if> <if test=\"checkType != null\">AND d.check_type = #{checkType}</if> <if test=\"checkYear != null\">AND YEAR(c.begin_time) = #{checkYear}</if> <if test=\"includeStaffs != null and includeStaffs.size() > 0\">AND d.staff_id IN <foreach collection=\"includeStaffs\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    List<Long> checkedStaffs(PhcPhysicalCheckParam param);

    /**
     * 获取本年筛选前的一年体检过的员工id
     */
    @Select("<script>SELECT DISTINCT d.staff_id FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 <if test=\"cid != null\">AND c.cid = #{cid}</if> <if test=\"checkType != null\">AND d.check_type = #{checkType}</if> <choose><when test=\"beginTime != null or endTime != null\"><if test=\"beginTime != null\">AND c.begin_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND c.begin_time &lt;= #{endTime}</if></when><when test=\"checkYear != null\">AND YEAR(c.begin_time) = #{checkYear} - 1</when></choose> <if test=\"includeStaffs != null and includeStaffs.size() > 0\">AND d.staff_id IN <foreach collection=\"includeStaffs\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    List<Long> lastCheckedStaffs(PhcPhysicalCheckParam param);

    /**
     * 获取所有员工最后一次体检时间
     * @return 记录
     */
    @Select("<script>SELECT c.id check_id, d.staff_id, c.begin_time last_check_begin_time, c.end_time last_check_end_time, d.check_type last_check_type FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 <if test=\"cid != null\">AND c.cid = #{cid}</if> <if test=\"staffId != null\">AND d.staff_id = #{staffId}</if> <if test=\"checkType != null\">AND d.check_type = #{checkType}</if> ORDER BY c.begin_time DESC, c.id DESC</script>")
    List<PhcPhysicalCheckLastCheckTime> saffLastCheckedTime(PhcPhysicalCheckQuery checkQuery);

    /**
     * Returns the latest begin_time among the company's counted batches that have a type row of
     * checkType, or null when none match. Repeated type rows do not change MAX.
     */
    @Select("SELECT MAX(c.begin_time) FROM phc_physical_check c JOIN phc_physical_check_type t ON t.check_id = c.id WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} AND t.check_type = #{checkType}")
    Date getLastPhcCheckDateByCidAndCheckType(@Param("cid") Long cid, @Param("checkType") String checkType);

    /**
     *  获取首检的时间
     * @param cid
     * @param checkType 体检类型
     * @param year
     * @return
     */
    @Select("<script>SELECT MIN(c.begin_time) FROM phc_physical_check c JOIN phc_physical_check_type t ON t.check_id = c.id WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} AND t.check_type = #{checkType} <if test=\"year != null\">AND YEAR(c.begin_time) = #{year}</if></script>")
    Date getFirstPhcCheckDateByCidAndCheckTypeAndYear(@Param("cid") Long cid, @Param("checkType") String checkType, @Param("year") Integer year);

    /**
     * COUNT(DISTINCT c.id) counts a batch once even if it has several type rows of the same
     * checkType; the result is 0, not null, when nothing matches.
     */
    @Select("SELECT COUNT(DISTINCT c.id) FROM phc_physical_check c JOIN phc_physical_check_type t ON t.check_id = c.id WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} AND t.check_type = #{checkType}")
    int getPhcCheckNumByCidAndCheckType(@Param("cid") Long cid, @Param("checkType") String checkType);

    /**
     * 获取员工的体检次数（全部、在岗、离岗）
     * @param param:
     * @return
     */
    @Select("<script>SELECT c.id check_id, d.staff_id, s.staff_name, d.staff_dept_id, o.organization_name staff_dept_name, d.staff_work_id, w.work_name staff_work_name, w.risk_factor_names harms, c.check_date, d.check_type, t.check_projects, r.id result_id, r.exam_result, r.deal_status, r.deal_type, dt.info_desc, dt.deal_desc, r.harm_factor FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN company_organization o ON o.id = d.staff_dept_id LEFT JOIN work_role_info w ON w.id = d.staff_work_id LEFT JOIN phc_physical_check_type t ON t.check_id = c.id AND t.check_type = d.check_type LEFT JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 LEFT JOIN phc_check_result_detail dt ON dt.check_result_id = r.id AND dt.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} ORDER BY <choose><when test=\"order != null and order != ''\">${order}</when><otherwise>c.begin_time DESC, d.staff_id</otherwise></choose></script>")
    List<StaffCheckCountResult> staffCheckCount(StaffCheckCountParam param);

    /**
     * Returns one row per type row of the batch, multiplied by each valid data row of that type
     * and its valid result; a type with no staff still yields one row with null staff fields.
     * need_checks and the file-id columns repeat on every staff row, so take them once per
     * check_type instead of summing rows. No is_valid filter is applied to the batch or type rows.
     */
    @Select("SELECT t.check_type, t.check_projects, t.check_report_file_ids, t.other_file_ids, t.need_check_total need_checks, r.harm_factor, d.staff_id, r.exam_result, b.gender FROM phc_physical_check_type t LEFT JOIN phc_physical_check_data d ON d.check_id = t.check_id AND d.check_type = t.check_type AND d.is_valid = 1 LEFT JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE t.check_id = #{id} ORDER BY t.check_type, d.staff_id")
    List<CheckTypeInfo> listCheckTypeInfoByCheckId(Long id);

    /**
     * FIND_IN_SET treats r.harm_factor as a comma-separated id list, so a value of "3,7" yields
     * one row for harm 3 and one for harm 7. DISTINCT collapses pairs repeated across staff, and a
     * work with no matching harm returns once with null harm fields. year is a primitive int, so
     * the year filter always applies. ${dcschema} is inserted verbatim, as in getHealthCheckList.
     */
    @Select("SELECT DISTINCT d.staff_work_id work_id, f.id harm_id, f.name_ch harm_name, f.type harm_type FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 LEFT JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 LEFT JOIN ${dcschema}harm_factor f ON FIND_IN_SET(f.id, r.harm_factor) WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} AND YEAR(c.begin_time) = #{year} AND d.staff_work_id IS NOT NULL ORDER BY work_id, harm_id")
    List<CheckWorkIdVO> getCheckWorks(@Param("cid") Long cid, @Param("year") int year);

    /**
     * Turns three counters of one batch into rows, all held in the check_type column: code 0
     * carries not_view_num, 1 carries unconfirmed_num and 2 carries signed_num, each null read as
     * 0. An unknown id gives an empty list.
     */
    @Select("SELECT 0 check_type, IFNULL(not_view_num, 0) total FROM phc_physical_check WHERE id = #{checkId} UNION ALL SELECT 1, IFNULL(unconfirmed_num, 0) FROM phc_physical_check WHERE id = #{checkId} UNION ALL SELECT 2, IFNULL(signed_num, 0) FROM phc_physical_check WHERE id = #{checkId}")
    List<PhcPhysicalCheckResultCount> getConfirmationByCheckId(@Param("checkId") Long checkId);

    /**
     * Lists every valid staff member of the company with their current roles; IFNULL makes a null
     * is_history count as current. A staff member with no current role appears once with null work
     * fields, and one with several current roles appears once per role. Rows are ordered by staff
     * id.
     */
    @Select("SELECT s.id staff_id, s.staff_name real_name, s.id_card, w.work_no, w.org_id, o.organization_name org_name, w.work_role_id current_work_id, wi.work_name current_work_name FROM staff_info s LEFT JOIN staff_work_role w ON w.staff_id = s.id AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 LEFT JOIN company_organization o ON o.id = w.org_id LEFT JOIN work_role_info wi ON wi.id = w.work_role_id WHERE s.is_valid = 1 AND s.cid = #{cid} ORDER BY s.id")
    List<HudongSysStaffInfoVo> getAllStaffInfoListByCid(@Param("cid") Long cid);
    /**
     * The second argument is bound under the name year and compared with YEAR(begin_time); passing
     * null lists distinct hospital ids over all years. Null hospitals are skipped.
     */
    @Select("<script>SELECT DISTINCT c.hospital FROM phc_physical_check c WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} AND c.hospital IS NOT NULL <if test=\"year != null\">AND YEAR(c.begin_time) = #{year}</if></script>")
    List<Long> queryHospital(@Param("cid")Long cid, @Param("year")Long lastNewAddDate );
    /**
     * The IN list renders unconditionally, so checkIds must hold at least one id. No is_valid or
     * status filter is applied to the batches themselves. Invalid data rows are dropped, invalid
     * results and details come back as null fields, and each valid detail of a result gives its
     * own row. The oldest batch comes first, then rows are ordered by data id.
     */
    @Select("<script>SELECT d.id, c.begin_time check_date, d.check_type, o.organization_name staff_dept_name, w.work_name staff_work_name, r.harm_factor, r.exam_result, dt.deal_desc, r.deal_status, d.staff_id, b.gender, s.staff_name real_name, s.id_card ic_card, b.age FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 LEFT JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 LEFT JOIN phc_check_result_detail dt ON dt.check_result_id = r.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company_organization o ON o.id = d.staff_dept_id LEFT JOIN work_role_info w ON w.id = d.staff_work_id WHERE c.id IN <foreach collection=\"checkIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY c.begin_time, d.id</script>")
    List<HealthCheckArchiveStaffInfo> queryHealthCheckArchiveStaffInfo(@Param("checkIds")List<Long> checkIds);

    /**
     * Returns distinct staff ids that have a valid data row in a counted batch of the company.
     * Null staff ids are excluded, and a null year means all years.
     */
    @Select("<script>SELECT DISTINCT d.staff_id FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} AND d.staff_id IS NOT NULL <if test=\"year != null\">AND YEAR(c.begin_time) = #{year}</if></script>")
    List<Long> getHasPhysicalInfoStaffid(@Param("cid") Long cid, @Param("year") Integer year);

    /**
     * 根据年份查询体检机构ID
     * @param cid 企业ID
     * @param year 年份
     * @return 体检机构ID列表
     */
    @Select("SELECT DISTINCT c.hospital FROM phc_physical_check c WHERE c.is_valid = 1 AND c.status != 2 AND c.cid = #{cid} AND c.hospital IS NOT NULL AND YEAR(c.begin_time) = #{year}")
    List<Long> getThirdOrgIdByYear(@Param("cid")Long cid, @Param("year")int year);
}
