/*
 * Answers the home-page statistics queries: counts of companies, staff and diagnoses, grouped
 * breakdowns and detail lists. Each is scoped to an area and sometimes to industries, harm factors
 * or a time range. The methods share no state and can be called in any order. Most are one dynamic
 * SQL statement over company, sys_area and a per-topic table, and most require the company row to
 * be valid. Parameters arrive as @Param arguments, as a Map whose keys must match the names in the
 * SQL, or as a search object read by property name. A missing Map key reads as null and quietly
 * drops that filter.
 */
package cn.belrilia.modules.health.supervise.home.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CountDataModel;
import cn.belrilia.modules.health.supervise.home.entity.HomeData;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanCountScaleVo;
import cn.belrilia.modules.health.thirdOrganization.model.sys.SysAreaStandard;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffDetailVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Area scoping works the same way in almost every query. A null or 0 areaId applies none.
 * isOwnLevel true, or the search object's isCurrent, requires the company's own area_id to equal
 * areaId. Otherwise level 1 to 4 compares areaId with the province, city, area or street id of the
 * company's area row, and any other level with that row's id. The level is named level or
 * areaLevel depending on the method, so the bound name decides which value is read. For example,
 * level 3 with areaId 55 keeps companies whose area row has area_id 55.
 */
public interface HomeDataMapper extends HSEMapper<HomeData>
{


    /**
     * Counts companies with at least one valid check plan whose date, check_time_end or else
     * check_time, passes every time filter given. The filters are on or after beginTime, on or
     * before endTime, and within the calendar year when year is set. They are ANDed inside one
     * EXISTS, so a single plan must satisfy all of them; with all three null, any valid plan
     * qualifies. The comparison uses the full datetime, so a midnight endTime excludes plans later
     * that day. industries is a comma list matched with FIND_IN_SET.
     */
    @Select("<script>SELECT COUNT(DISTINCT c.id) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM hc_check_plan k WHERE k.cid = c.id AND k.is_valid = 1<if test='beginTime != null'> AND IFNULL(k.check_time_end, k.check_time) &gt;= #{beginTime}</if><if test='endTime != null'> AND IFNULL(k.check_time_end, k.check_time) &lt;= #{endTime}</if><if test='year != null'> AND YEAR(IFNULL(k.check_time_end, k.check_time)) = #{year}</if>)<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='industries != null and industries != \"\"'> AND FIND_IN_SET(c.industry_category, #{industries})</if></script>")
    Integer checkedCount(@Param("beginTime") Date beginTime,
                         @Param("endTime") Date endTime,
                         @Param("year") Integer year,
                         @Param("areaId") Long areaId,
                         @Param("level") Byte level,
                         @Param("industries") String industries,
                         @Param("isOwnLevel") Boolean isOwnLevel);


    /**
     * Counts valid companies in the area. When cids is non-empty, it keeps only companies with a
     * valid work_role_info whose comma list harm_ids contains at least one of the ids. For
     * example, cids [5, 9] matches harm_ids '2,9' through FIND_IN_SET, but not '19', because
     * FIND_IN_SET compares whole items. A null or empty cids drops the harm test and counts every
     * company in the area.
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='cids != null and cids.size() &gt; 0'> AND EXISTS (SELECT 1 FROM work_role_info w WHERE w.cid = c.id AND w.is_valid = 1 AND (<foreach collection='cids' item='h' separator=' OR '>FIND_IN_SET(#{h}, w.harm_ids)</foreach>))</if></script>")
    Integer countCompanyByHarms(@Param("cids") List<Long> cids,
                                @Param("areaId") Long areaId,
                                @Param("level") Byte level,
                                @Param("isOwnLevel") Boolean isOwnLevel);

    /**
     * Groups the area's valid companies by scale. Per group, it counts all companies and those
     * having at least one valid check plan, declaration, physical check, or work role with
     * non-empty harm_ids. SUM over EXISTS adds 1 per qualifying company, so a company with ten
     * checks still adds 1. name and group_code both carry the scale value. Companies with a NULL
     * scale form their own group, which sorts first in ascending order.
     */
    @Select("<script>SELECT c.scale name, c.scale group_code, COUNT(*) company_num, SUM(EXISTS (SELECT 1 FROM hc_check_plan k WHERE k.cid = c.id AND k.is_valid = 1)) checked, SUM(EXISTS (SELECT 1 FROM declare_base d WHERE d.cid = c.id AND d.is_valid = 1)) declared, SUM(EXISTS (SELECT 1 FROM phc_physical_check p WHERE p.cid = c.id AND p.is_valid = 1)) examed_company, SUM(EXISTS (SELECT 1 FROM work_role_info w WHERE w.cid = c.id AND w.is_valid = 1 AND IFNULL(w.harm_ids, '') != '')) harm FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> GROUP BY c.scale ORDER BY c.scale</script>")
    List<CheckCountInfo> countCompanyByScale(@Param("areaId") Long areaId,
                                             @Param("areaLevel") Byte areaLevel,
                                             @Param("isOwnLevel") Boolean isOwnLevel);

    /**
     * Counts distinct staff with at least one valid physical check data row whose parent check is
     * valid and whose check_date lies within the bounds given. Each bound is optional and
     * inclusive. The company and its area come from the data row's cid, not from the check row.
     * Checks with a NULL check_date drop out as soon as either bound is set.
     */
    @Select("<script>SELECT COUNT(DISTINCT pd.staff_id) FROM phc_physical_check_data pd JOIN phc_physical_check p ON p.id = pd.check_id AND p.is_valid = 1 JOIN company c ON c.id = pd.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE pd.is_valid = 1<if test='beginTime != null'> AND p.check_date &gt;= #{beginTime}</if><if test='endTime != null'> AND p.check_date &lt;= #{endTime}</if><if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if></script>")
    Integer checkStaffCountByDate(@Param("beginTime") Date beginTime,
                                  @Param("endTime") Date endTime,
                                  @Param("areaId") Long areaId,
                                  @Param("level") Byte level,
                                  @Param("isOwnLevel") Boolean isOwnLevel);


    /**
     * Counts valid functional organization members of valid companies whose create_date falls in
     * year or any earlier year, so year Y includes members created through the end of Y. With year
     * null, every valid member counts. areaId is a String in this method, unlike the Long used by
     * most others.
     */
    @Select("<script>SELECT COUNT(*) FROM company_functional_organization_member m JOIN company c ON c.id = m.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE m.is_valid = 1<if test='year != null'> AND YEAR(m.create_date) &lt;= #{year}</if><if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if></script>")
    Integer getCompanyFunctionalOrganizationMemberCountByAreaAndYear(@Param("areaId") String areaId,
                                                        @Param("level") Byte level,
                                                        @Param("year") Integer year,
                                                                     @Param("isOwnLevel") Boolean isOwnLevel);

    /**
     * Groups valid diagnosis detail rows of valid companies by disease_name and counts distinct
     * diseaser_id per name, highest count first. Only rows whose is_sure is 0 or NULL are
     * included, since IFNULL maps NULL to 0. A person with two rows under one name counts once for
     * that name, but once in each group when the names differ.
     */
    @Select("<script>SELECT d.disease_name group_name, COUNT(DISTINCT d.diseaser_id) diseaser_count FROM phc_occupational_diseaser_detail d JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE d.is_valid = 1 AND IFNULL(d.is_sure, 0) = 0<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> GROUP BY d.disease_name ORDER BY diseaser_count DESC</script>")
    List<CompanyCountInfo> countSDByArea(@Param("areaId") Long areaId,
                                         @Param("level") Byte level,
                                         @Param("isOwnLevel") Boolean isOwnLevel);

    /**
     * Groups valid check result rows that have an occ_id by occ_harm_names and counts distinct
     * data_id per group, highest first. The group key is the whole occ_harm_names text, so a row
     * naming two harms forms a group separate from rows naming either one alone.
     */
    @Select("<script>SELECT r.occ_harm_names group_name, COUNT(DISTINCT r.data_id) diseaser_count FROM phc_physical_check_data_result r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.occ_id IS NOT NULL<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> GROUP BY r.occ_harm_names ORDER BY diseaser_count DESC</script>")
    List<CompanyCountInfo> countOCByArea(@Param("areaId") Long areaId,
                                         @Param("level") Byte level,
                                         @Param("isOwnLevel") Boolean isOwnLevel);
    
    /**
     * Counts valid companies in the area, optionally limited to industries, a comma list matched
     * against industry_category with FIND_IN_SET. Null or empty industries counts them all.
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='industries != null and industries != \"\"'> AND FIND_IN_SET(c.industry_category, #{industries})</if></script>")
    int countCompanyByIndusties(@Param("areaId") Long areaId,
                                @Param("areaLevel") Byte areaLevel,
                                @Param("industries") String industries,
                                @Param("isOwnLevel") Boolean isOwnLevel);

    /**
     * Same count as countCompanyByHarms, except the harm test is always applied and the level is
     * read from areaLevel. With cids null or empty, the loop cannot write the OR list, and the
     * statement fails instead of counting. So cids must hold at least one id.
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> AND EXISTS (SELECT 1 FROM work_role_info w WHERE w.cid = c.id AND w.is_valid = 1 AND (<foreach collection='cids' item='h' separator=' OR '>FIND_IN_SET(#{h}, w.harm_ids)</foreach>))</script>")
    int countCompanyByHarmIds(@Param("areaId") Long areaId,
                              @Param("areaLevel") Byte areaLevel,
                              @Param("cids") List<Long> cids,
                              @Param("isOwnLevel") Boolean isOwnLevel);

    /**
     * 统计入企企业多少家(申报)
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM declare_base d WHERE d.cid = c.id AND d.is_valid = 1<if test='beginTime != null'> AND d.declare_date &gt;= #{beginTime}</if><if test='endTime != null'> AND d.declare_date &lt;= #{endTime}</if>)<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if></script>")
    Integer getDeclareCompanyNumByAreaAndTime(Map<String, Object> params);
    /**
     * 统计全部入企企业多少家
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM declare_base d WHERE d.cid = c.id AND d.is_valid = 1<if test='endTime != null'> AND d.declare_date &lt;= #{endTime}</if>)<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if></script>")
    Integer getAllDeclareCompanyNumByAreaAndTime(Map<String, Object> params);
    /**
     * 关键行业申报企业数
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM declare_base d WHERE d.cid = c.id AND d.is_valid = 1)<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='indutries != null and indutries != \"\"'> AND FIND_IN_SET(c.industry_category, #{indutries})</if></script>")
    Integer getKeyIndustryDecComNum(Map<String, Object> params);
    /**
     * 关键因素申报企业数
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM declare_base d WHERE d.cid = c.id AND d.is_valid = 1)<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> AND EXISTS (SELECT 1 FROM work_role_info w WHERE w.cid = c.id AND w.is_valid = 1 AND (<foreach collection='cids' item='h' separator=' OR '>FIND_IN_SET(#{h}, w.harm_ids)</foreach>))</script>")
    Integer getKeyFactorsDecComNum(@Param("areaId") Long areaId,
                                   @Param("areaLevel") Byte areaLevel,
                                   @Param("cids") List<Long> cids,
                                   @Param("isOwnLevel") Boolean isOwnLevel);
    /**
     * 小,中,大型企业数据
     */
    @Select("<script>SELECT c.scale count_name, c.scale count_name_value, COUNT(*) total_num, SUM(IFNULL(c.is_dec, 0) = 1) have_data_num, SUM(IFNULL(c.is_dec, 0) = 0) no_data_num FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> GROUP BY c.scale ORDER BY c.scale</script>")
    List<CountDataModel> getComNumByScale(Map<String, Object> params);
    /**
     * 小,中,大型申报企业数据
     */
    @Select("<script>SELECT c.scale count_name, c.scale count_name_value, COUNT(*) total_num, SUM(IFNULL(c.is_dec_current_year, 0) = 1) have_data_num, SUM(IFNULL(c.is_dec_current_year, 0) = 0) no_data_num FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM declare_base d WHERE d.cid = c.id AND d.is_valid = 1)<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> GROUP BY c.scale ORDER BY c.scale</script>")
    List<CountDataModel> getDecComNumBySacle(Map<String, Object> params);


    /**
     * Counts distinct staff with contact_harm 1 in valid roles at valid companies. With year set,
     * a role counts when it began in or before that year (or has no begin_time) and ended in or
     * after it (or has no leave_time). For year Y, a role begun in Y-2 and left in Y counts, while
     * one left in Y-1 does not. Without year, every such role counts whatever its dates. areaId is
     * a String here.
     */
    @Select("<script>SELECT COUNT(DISTINCT r.staff_id) FROM staff_work_role r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.contact_harm = 1<if test='year != null'> AND (r.begin_time IS NULL OR YEAR(r.begin_time) &lt;= #{year}) AND (r.leave_time IS NULL OR YEAR(r.leave_time) &gt;= #{year})</if><if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if></script>")
    Integer getWorkHarmStaffCountByAreaAndYear(@Param("areaId") String areaId,
                                                 @Param("level") Byte level,
                                                 @Param("year") Integer year,
                                                 @Param("isOwnLevel") Boolean isOwnLevel);


    /**
     * 统计培训企业多少家
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM train_plan t WHERE t.cid = c.id AND t.is_valid = 1<if test='beginTime != null'> AND IFNULL(t.register_time, t.create_date) &gt;= #{beginTime}</if><if test='endTime != null'> AND IFNULL(t.register_time, t.create_date) &lt;= #{endTime}</if>)<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if></script>")
    Integer getTrainCompanyNumByAreaAndTime(Map<String, Object> params);

    /**
     * Counts valid companies with at least one valid train plan. When cids is non-empty, it keeps
     * only those whose work roles list one of the ids in harm_ids. Unlike countCompanyByHarmIds, a
     * null or empty cids simply removes that test.
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM train_plan t WHERE t.cid = c.id AND t.is_valid = 1)<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='cids != null and cids.size() &gt; 0'> AND EXISTS (SELECT 1 FROM work_role_info w WHERE w.cid = c.id AND w.is_valid = 1 AND (<foreach collection='cids' item='h' separator=' OR '>FIND_IN_SET(#{h}, w.harm_ids)</foreach>))</if></script>")
    Integer getTrainPlanCompanyCountByHarms(@Param("cids") List<Long> cids,
                                          @Param("areaId") Long areaId,
                                          @Param("level") Byte level,
                                          @Param("isOwnLevel") Boolean isOwnLevel);


    /**
     * Counts companies with a valid train plan and, when year is set, a plan dated in that year by
     * register_time or else create_date; the year and the plan's existence are checked on the same
     * plan. Industries arrive here as a list of ids tested with IN, not as a comma string, and an
     * empty list is skipped. The Java argument areaLevel is bound as level, the name the SQL
     * reads.
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM train_plan t WHERE t.cid = c.id AND t.is_valid = 1<if test='year != null'> AND YEAR(IFNULL(t.register_time, t.create_date)) = #{year}</if>)<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='industryCategoryIds != null and industryCategoryIds.size() &gt; 0'> AND c.industry_category IN <foreach collection='industryCategoryIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if></script>")
    Integer getTrainPlanCompanyCountByIndustry(@Param("areaId") Long areaId,
                                              @Param("level") Byte areaLevel,
                                              @Param("industryCategoryIds") List<Long> industryCategoryIds,
                                              @Param("year") Integer year,
                                              @Param("isOwnLevel") Boolean isOwnLevel);

    /**
     * Counts, per scale, the companies with any valid train plan, returned as scale_id and
     * cid_count. There is no ORDER BY, so group order is whatever the database returns. A scale
     * with no training company is absent rather than zero.
     */
    @Select("<script>SELECT c.scale scale_id, COUNT(*) cid_count FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM train_plan t WHERE t.cid = c.id AND t.is_valid = 1)<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> GROUP BY c.scale</script>")
    List<TrainPlanCountScaleVo> getTrainPlanCompanyCountByScale(@Param("areaId") Long areaId,
                                                              @Param("level") Byte areaLevel,
                                                                 @Param("isOwnLevel") Boolean isOwnLevel);

    /**
     * Lists one row per valid diagnosis detail of a valid diseaser record at a valid company, so a
     * person with several details appears several times. staff_info is LEFT JOINed, so rows
     * without a staff record keep NULL name and id card. keyword matches staff name or company
     * name by substring and, when keywordEncrypt is set, id_card by exact equality. harmNameList
     * ORs substring tests on disease_name, and diagnosedType filters is_sure. The area ancestors
     * come back as province_list, city_list, area_list and street_list. Rows are sorted newest
     * diagnosis first, with ties broken by detail id descending.
     */
    @Select("<script>SELECT o.id, d.id detail_id, o.staff_id, s.staff_name, s.id_card, d.harm_year, d.is_sure diagnosed_type, d.disease_name, d.diagnosed_time, d.diagnosed_id, d.cid, c.name company_name, c.area_id company_area_id, a.province_id province_list, a.city_id city_list, a.area_id area_list, a.street_id street_list, o.update_date FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail d ON d.diseaser_id = o.id AND d.is_valid = 1 JOIN company c ON c.id = o.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN staff_info s ON s.id = o.staff_id WHERE o.is_valid = 1<if test='cid != null'> AND o.cid = #{cid}</if><if test='staffId != null'> AND o.staff_id = #{staffId}</if><if test='diagnosedId != null'> AND d.diagnosed_id = #{diagnosedId}</if><if test='diagnosedType != null'> AND d.is_sure = #{diagnosedType}</if><if test='beginTime != null'> AND d.diagnosed_time &gt;= #{beginTime}</if><if test='endTime != null'> AND d.diagnosed_time &lt;= #{endTime}</if><if test='keyword != null and keyword != \"\"'> AND (s.staff_name LIKE CONCAT('%',#{keyword},'%') OR c.name LIKE CONCAT('%',#{keyword},'%')<if test='keywordEncrypt != null'> OR s.id_card = #{keywordEncrypt}</if>)</if><if test='harmNameList != null and harmNameList.size() &gt; 0'> AND (<foreach collection='harmNameList' item='h' separator=' OR '>d.disease_name LIKE CONCAT('%',#{h},'%')</foreach>)</if><if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> ORDER BY d.diagnosed_time DESC, d.id DESC</script>")
    List<PhcThirdOccupationalDiseaserVo> checkOdInfoList(PhcThirdOccupationalDiseaserParamVo paramVo);

    /**
     * Counts companies with a valid check plan, optionally limited to the harm ids in cids; an
     * empty cids applies no harm test. isOwnLevel is a Byte here, and only the value 1 selects the
     * exact-area branch. 0 or null falls through to the level match, which reads the Java argument
     * areaLevel bound as level.
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM hc_check_plan k WHERE k.cid = c.id AND k.is_valid = 1)<if test='areaId != null and areaId != 0'> AND <choose><when test='isOwnLevel != null and isOwnLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='cids != null and cids.size() &gt; 0'> AND EXISTS (SELECT 1 FROM work_role_info w WHERE w.cid = c.id AND w.is_valid = 1 AND (<foreach collection='cids' item='h' separator=' OR '>FIND_IN_SET(#{h}, w.harm_ids)</foreach>))</if></script>")
    Integer getHcCheckCompanyCountByHarms(@Param("areaId") Long areaId,
                                          @Param("level") Byte areaLevel,
                                          @Param("cids") List<Long> cids,
                                          @Param("isOwnLevel") Byte isOwnLevel);


    /**
     * 查询地域含有重点因素的企业
     * @param searchVo 搜索条件
     */
    @Select("<script>SELECT COUNT(DISTINCT c.id) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND EXISTS (SELECT 1 FROM key_factory f WHERE f.cid = c.id AND f.is_valid = 1)<if test='searchVo.areaId != null and searchVo.areaId != null and searchVo.areaId != 0'> AND <choose><when test='searchVo.isCurrent != null and searchVo.isCurrent'>c.area_id = #{searchVo.areaId}</when><otherwise>#{searchVo.areaId} = <choose><when test='searchVo.areaLevel == 1'>a.province_id</when><when test='searchVo.areaLevel == 2'>a.city_id</when><when test='searchVo.areaLevel == 3'>a.area_id</when><when test='searchVo.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if></script>")
    public Long getRegionNeedKeyFactoryCidList(@Param("searchVo") HomeIndexSearchVo searchVo);


    /**
     * 获取企业证书持证率列表
     * @param searchVo 搜索条件
     */
    @Select("<script>SELECT t.id, CAST(t.cid AS CHAR) cid, t.cert_no, t.staff_type, t.staff_id, t.cert_id, t.cert_name_id name_id, t.cert_create_date, t.validity_date, t.repeat_data, t.work_no, t.work_type, t.work_type_detail, t.work_names, t.org_names FROM certificate_staff_detail t JOIN company c ON c.id = t.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE t.is_valid = 1<if test='searchVo.cid != null'> AND t.cid = #{searchVo.cid}</if><if test='searchVo.areaId != null and searchVo.areaId != null and searchVo.areaId != 0'> AND <choose><when test='searchVo.isCurrent != null and searchVo.isCurrent'>c.area_id = #{searchVo.areaId}</when><otherwise>#{searchVo.areaId} = <choose><when test='searchVo.areaLevel == 1'>a.province_id</when><when test='searchVo.areaLevel == 2'>a.city_id</when><when test='searchVo.areaLevel == 3'>a.area_id</when><when test='searchVo.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> ORDER BY t.cid, t.id</script>")
    public List<CertificateStaffDetailVo> getCompanyCertStatusList(@Param("searchVo") HomeIndexSearchVo searchVo);

    /**
     * 查询地域父级信息
     * @param regionId 地域id
     */
    @Select("SELECT p.* FROM sys_area_standard a JOIN sys_area_standard p ON p.id = a.parent_id WHERE a.id = #{regionId}")
    public SysAreaStandard getRegionParentInfo(@Param("regionId") Long regionId);


    /**
     * Returns full company rows for the given ids, valid or not, in no guaranteed order. The Java
     * argument companyList is bound as cidList. The list must be non-empty, because an empty one
     * leaves IN () in the SQL and the database rejects it. A repeated id still yields one row, and
     * an unknown id yields none.
     */
    @Select("<script>SELECT * FROM company WHERE id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<Company> getCompanyInfoByCidList(@Param("cidList") List<Long> companyList);

    /**
     * 统计能效审计-自查与接受政府委托审核数以及考试合格人数
     * @param searchVo 搜索条件
     */
    public HomeEnergyEfficiencyVo countSort20240726ImportCompany (@Param("searchVo") HomeIndexSearchVo searchVo);

    /**
     * 统计能效审计-向公司注册地市场监督管理局备案及报告数
     * @param searchVo 搜索条件
     */
    @Select("<script>SELECT IFNULL(MAX(r.declare_num), 0) declare_num, IFNULL(MAX(r.declare_sort), 1) declare_sort, IFNULL(MAX(r.more_than3_num), 0) more_than3_num, #{searchVo.areaId} area_id FROM (SELECT t.*, RANK() OVER (ORDER BY t.declare_num DESC) declare_sort FROM (SELECT s.id, COUNT(DISTINCT d.cid) declare_num, COUNT(DISTINCT CASE WHEN (SELECT COUNT(*) FROM declare_base d2 WHERE d2.cid = d.cid AND d2.is_valid = 1 AND d2.declare_date &gt;= '2024-01-01') &gt; 3 THEN d.cid END) more_than3_num FROM sys_area s LEFT JOIN sys_area a ON s.id = <choose><when test='searchVo.areaLevel == 1'>a.province_id</when><when test='searchVo.areaLevel == 2'>a.city_id</when><when test='searchVo.areaLevel == 3'>a.area_id</when><when test='searchVo.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose> LEFT JOIN company c ON c.area_id = a.id AND c.is_valid = 1 LEFT JOIN declare_base d ON d.cid = c.id AND d.is_valid = 1 AND d.declare_date &gt;= '2024-01-01' WHERE s.is_valid = 1 AND (s.id = #{searchVo.areaId} OR s.parent_id = (SELECT p.parent_id FROM sys_area p WHERE p.id = #{searchVo.areaId})) GROUP BY s.id) t) r WHERE r.id = #{searchVo.areaId}</script>")
    public HomeEnergyEfficiencyVo countNewReportHistory2024(@Param("searchVo") HomeIndexSearchVo searchVo);



}
