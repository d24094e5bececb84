/*
 * Queries staff and their work roles for harm-contact counts and for a third-party staff
 * interface. In the counts, a role counts as harm contact while is_valid is 1, contact_harm is 1
 * and leave_time is null; the per-company and multi-company counts use that same rule. Three list
 * queries repeat one filter block on ThirdStaffSearchVo (company, staff, search key, gender,
 * industry, area), so a change to one copy has to be made in the others to keep their results
 * consistent. The work history lookups return every valid role, including ended ones, newest
 * first.
 */
package cn.belrilia.modules.health.supervise.dao.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffQuery;
import cn.belrilia.modules.health.supervise.entity.staff.SuperviseStaffInfo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdOrgInfo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffInfoVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffSearchVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdWorkHarmInfo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdWorkInfo;
import cn.belrilia.modules.health.supervise.vo.staff.VictimsVo;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SuperviseStaffInfoMapper extends HSEMapper<SuperviseStaffInfo> {

    /**
     * Counts each staff member once, even when they hold several harm roles across the given
     * companies. cids must hold at least one id, since the IN list is built from it. COUNT gives
     * 0, not null, when nothing matches.
     */
    @Select("<script>SELECT COUNT(DISTINCT r.staff_id) FROM staff_work_role r WHERE r.is_valid = 1 AND r.contact_harm = 1 AND r.leave_time IS NULL AND r.cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    Integer getSuperviseStaffInfoCountByCids(@Param("cids") List<Long> cids);

    List<StaffBasicVo> getStaffInfoByQuery(StaffQuery staffBasicVo);

    void addBasicInfo(StaffBasicInfo radBasicInfo);

    void addStaffInfo(StaffInfo byBasicInfo);

    /**
     * Applies the same harm-contact rule as the count above, giving one row per company. Roles
     * without a cid are left out.
     */
    @Select("<script>SELECT r.cid, COUNT(DISTINCT r.staff_id) staff_num FROM staff_work_role r WHERE r.is_valid = 1 AND r.contact_harm = 1 AND r.leave_time IS NULL AND r.cid IS NOT NULL GROUP BY r.cid ORDER BY r.cid</script>")
    List<VictimsVo> collectVictimsNum();
//======================= 第三方接口使用========================
    @Select("<script>SELECT work_name, org_id FROM work_role_info WHERE id = #{id}</script>")
    ThirdWorkInfo getThirdWorkInfoById( @Param("id") Long id);

    /**
     * Returns null when no organization has the id.
     */
    @Select("<script>SELECT organization_name org_name FROM company_organization WHERE id = #{id}</script>")
    ThirdOrgInfo getThirdOrgInfoById( @Param("id") Long id);

    /**
     * Returns every valid role of the staff member, including ended ones, newest begin_time first
     * with id breaking ties. actual_company_name and actual_cid only repeat company_name and cid.
     * The LEFT JOIN keeps roles whose company row is missing, with a null name.
     */
    @Select("<script>SELECT r.cid, r.staff_id, r.work_role_id, r.begin_time, r.leave_time, c.name company_name, c.name actual_company_name, r.cid actual_cid FROM staff_work_role r LEFT JOIN company c ON c.id = r.cid WHERE r.staff_id = #{staffId} AND r.is_valid = 1 ORDER BY r.begin_time DESC, r.id DESC</script>")
    List<ThirdWorkHarmInfo> getStaffWorkHarmInfoByStaffId( @Param("staffId") Long id);

    /**
     * Lists valid staff of valid companies; o_id repeats staff_id, and real_name falls back to
     * staff_name when the basic info is missing. physical_result is the exam result of the valid
     * check row with the highest id, and check_time is the latest check time. harmIds keeps staff
     * with any valid role, ended ones included, whose harm_ids contains one of the ids by
     * FIND_IN_SET. physicalResult is compared with that latest result. searchKey matches names and
     * id card exactly through searchKeyEncrypt, which must be set with it, and matches the company
     * name by substring.
     */
    @Select("<script>SELECT s.id staff_id, s.id o_id, s.id_card, IFNULL(b.real_name, s.staff_name) real_name, b.gender, CASE b.gender WHEN 1 THEN '男' WHEN 0 THEN '女' END gender_name, c.id cid, c.name company_name, a.name company_area_info, (SELECT GROUP_CONCAT(DISTINCT w.harm_ids) FROM staff_work_role r JOIN work_role_info w ON w.id = r.work_role_id WHERE r.staff_id = s.id AND r.is_valid = 1 AND r.leave_time IS NULL AND IFNULL(w.harm_ids, '') != '') harm_ids, (SELECT d.exam_result FROM phc_physical_check_data d WHERE d.staff_id = s.id AND d.is_valid = 1 ORDER BY d.id DESC LIMIT 1) physical_result, (SELECT MAX(k.check_time) FROM phc_physical_check_data d JOIN phc_physical_check k ON k.id = d.check_id WHERE d.staff_id = s.id AND d.is_valid = 1) check_time FROM staff_info s LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id JOIN company c ON c.id = s.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE s.is_valid = 1<if test='search.cid != null'> AND s.cid = #{search.cid}</if><if test='search.staffId != null'> AND s.id = #{search.staffId}</if><if test='search.searchKey != null and search.searchKey != \"\"'> AND (s.staff_name = #{search.searchKeyEncrypt} OR b.real_name = #{search.searchKeyEncrypt} OR s.id_card = #{search.searchKeyEncrypt} OR c.name LIKE CONCAT('%', #{search.searchKey}, '%'))</if><if test='search.gender != null'> AND b.gender = #{search.gender}</if><if test='search.industryCategory != null and search.industryCategory.size() &gt; 0'> AND c.industry_category IN <foreach collection='search.industryCategory' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='search.areaId != null and search.areaId != \"\" and search.areaId != \"0\"'> AND <choose><when test='search.ownLevel != null and search.ownLevel == 1'>c.area_id = #{search.areaId}</when><otherwise>#{search.areaId} = <choose><when test='search.areaLevel == 1'>a.province_id</when><when test='search.areaLevel == 2'>a.city_id</when><when test='search.areaLevel == 3'>a.area_id</when><when test='search.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='search.harmIds != null and search.harmIds.size() &gt; 0'> AND EXISTS (SELECT 1 FROM staff_work_role r JOIN work_role_info w ON w.id = r.work_role_id WHERE r.staff_id = s.id AND r.is_valid = 1 AND (<foreach collection='search.harmIds' item='h' separator=' OR '>FIND_IN_SET(#{h}, w.harm_ids)</foreach>))</if><if test='search.physicalResult != null'> AND (SELECT d.exam_result FROM phc_physical_check_data d WHERE d.staff_id = s.id AND d.is_valid = 1 ORDER BY d.id DESC LIMIT 1) = #{search.physicalResult}</if> ORDER BY s.cid, s.id</script>")
    List<ThirdStaffVo> listStaffVoBySearch( @Param("search") ThirdStaffSearchVo search );

    /**
     * Reads one staff row by id without checking is_valid, and returns null when there is none.
     * Mobile, education, gender and marital status come from the LEFT JOINed basic info and are
     * null without it.
     */
    @Select("<script>SELECT s.id staff_id, s.id_card, IFNULL(b.real_name, s.staff_name) real_name, b.mobile, b.education, b.gender, b.marital_status FROM staff_info s LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.id = #{staffId}</script>")
    ThirdStaffInfoVo getStaffDetailById( @Param("staffId") Long staffId );

    /**
     * Gives the same history as the lookup by staff id, but across every staff row with this id
     * card, whatever its is_valid. Roles recorded under several staff rows therefore come back in
     * one list.
     */
    @Select("<script>SELECT r.cid, r.staff_id, r.work_role_id, r.begin_time, r.leave_time, c.name company_name, c.name actual_company_name, r.cid actual_cid FROM staff_work_role r JOIN staff_info s ON s.id = r.staff_id LEFT JOIN company c ON c.id = r.cid WHERE s.id_card = #{idCard} AND r.is_valid = 1 ORDER BY r.begin_time DESC, r.id DESC</script>")
    List<ThirdWorkHarmInfo> getStaffWorkHarmInfoByIdCard( @Param("idCard") String idCard );

    /**
     * Uses the same filters as listStaffVoBySearch but without harmIds and physicalResult, ordered
     * by staff id only. harm_ids joins the current roles' harm lists with GROUP_CONCAT DISTINCT,
     * which drops only repeated whole lists: roles with '1,2' and '2,3' give '1,2,2,3'. With
     * ownLevel 1 the area filter compares the company's own area. Otherwise areaLevel picks the
     * ancestor column, so areaId 5 with areaLevel 2 keeps companies whose area has city_id 5, and
     * any other level compares a.id. An empty areaId or "0" does not filter.
     */
    @Select("<script>SELECT s.id staff_id, s.id_card, IFNULL(b.real_name, s.staff_name) real_name, b.gender, CASE b.gender WHEN 1 THEN '男' WHEN 0 THEN '女' END gender_name, c.id cid, c.name company_name, a.name company_area_info, (SELECT GROUP_CONCAT(DISTINCT w.harm_ids) FROM staff_work_role r JOIN work_role_info w ON w.id = r.work_role_id WHERE r.staff_id = s.id AND r.is_valid = 1 AND r.leave_time IS NULL AND IFNULL(w.harm_ids, '') != '') harm_ids FROM staff_info s LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id JOIN company c ON c.id = s.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE s.is_valid = 1<if test='search.cid != null'> AND s.cid = #{search.cid}</if><if test='search.staffId != null'> AND s.id = #{search.staffId}</if><if test='search.searchKey != null and search.searchKey != \"\"'> AND (s.staff_name = #{search.searchKeyEncrypt} OR b.real_name = #{search.searchKeyEncrypt} OR s.id_card = #{search.searchKeyEncrypt} OR c.name LIKE CONCAT('%', #{search.searchKey}, '%'))</if><if test='search.gender != null'> AND b.gender = #{search.gender}</if><if test='search.industryCategory != null and search.industryCategory.size() &gt; 0'> AND c.industry_category IN <foreach collection='search.industryCategory' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='search.areaId != null and search.areaId != \"\" and search.areaId != \"0\"'> AND <choose><when test='search.ownLevel != null and search.ownLevel == 1'>c.area_id = #{search.areaId}</when><otherwise>#{search.areaId} = <choose><when test='search.areaLevel == 1'>a.province_id</when><when test='search.areaLevel == 2'>a.city_id</when><when test='search.areaLevel == 3'>a.area_id</when><when test='search.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> ORDER BY s.id</script>")
    List<ThirdStaffVo> listCompanyStaffVoBySearch( @Param("search") ThirdStaffSearchVo search );

    /**
     * Picks the valid staff row with this id card that has the highest id, so the newest record
     * wins when several exist. The company is LEFT JOINed, so a missing company leaves cid and
     * company_name null.
     */
    @Select("<script>SELECT s.id staff_id, s.id_card, IFNULL(b.real_name, s.staff_name) real_name, b.gender, c.id cid, c.name company_name FROM staff_info s LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company c ON c.id = s.cid WHERE s.id_card = #{IdCard} AND s.is_valid = 1 ORDER BY s.id DESC LIMIT 1</script>")
    ThirdStaffVo getStaffInfoByIdCard( @Param("IdCard") String idCard );

    /**
     * Applies the same filter block as the lists above but returns contact and personal details,
     * ordered by company and then by staff id.
     */
    @Select("<script>SELECT s.id staff_id, s.id_card, IFNULL(b.real_name, s.staff_name) real_name, b.mobile, b.education, b.gender, b.marital_status FROM staff_info s LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id JOIN company c ON c.id = s.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE s.is_valid = 1<if test='search.cid != null'> AND s.cid = #{search.cid}</if><if test='search.staffId != null'> AND s.id = #{search.staffId}</if><if test='search.searchKey != null and search.searchKey != \"\"'> AND (s.staff_name = #{search.searchKeyEncrypt} OR b.real_name = #{search.searchKeyEncrypt} OR s.id_card = #{search.searchKeyEncrypt} OR c.name LIKE CONCAT('%', #{search.searchKey}, '%'))</if><if test='search.gender != null'> AND b.gender = #{search.gender}</if><if test='search.industryCategory != null and search.industryCategory.size() &gt; 0'> AND c.industry_category IN <foreach collection='search.industryCategory' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='search.areaId != null and search.areaId != \"\" and search.areaId != \"0\"'> AND <choose><when test='search.ownLevel != null and search.ownLevel == 1'>c.area_id = #{search.areaId}</when><otherwise>#{search.areaId} = <choose><when test='search.areaLevel == 1'>a.province_id</when><when test='search.areaLevel == 2'>a.city_id</when><when test='search.areaLevel == 3'>a.area_id</when><when test='search.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> ORDER BY s.cid, s.id</script>")
    List<ThirdStaffInfoVo> getStaffByCompanyAndArea(@Param("search") ThirdStaffSearchVo search);

    /**
     * There is no GROUP BY, so a cid repeats once for each valid radiation work row of a valid
     * staff member: two such staff in company 5 give two rows with cid 5. cidList must not be
     * empty, since it builds the IN list.
     */
    @Select("<script>SELECT s.cid FROM staff_info s JOIN staff_basic_work bw ON bw.staff_id = s.id AND bw.is_valid = 1 AND bw.is_radiation = 1 WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<CompanyBaseInfoModel> selectStaffInfoRadiationCountByCids(@Param("cidList") List<Long> cidList);
}
