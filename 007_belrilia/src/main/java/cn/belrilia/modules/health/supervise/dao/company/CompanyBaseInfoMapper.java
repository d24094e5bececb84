/*
 * Counts and lists companies for supervision statistics by joining the SQL fragments declared
 * below into MyBatis scripts. FROM, FROM_HARMS and FROM_GRADE choose the row set. IN_AREA matches
 * an area at any level, while AT_LEVEL matches the one column picked by areaLevel. SEARCH applies
 * a CompanySearchVo bound as param, and SupervisePhcPhysicalCheckMapper reuses it as well. A NULL
 * is_valid counts as valid throughout.
 */
package cn.belrilia.modules.health.supervise.dao.company;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.company.CompanyIndusInfoCount;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CompanyBaseInfoMapper extends HSEMapper<Company> {
    /** Valid companies with their area (sys_area a) and supervision record. */
    String FROM = " FROM company c LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 WHERE IFNULL(c.is_valid, 1) = 1";
    /** areaId at any level of the company's area. */
    String IN_AREA = "<if test='areaId != null and areaId != 0'> AND #{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if>";
    /** areaId at areaLevel (1 province to 4 street). */
    String AT_LEVEL = "<if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>";
    /** Company search "param" (CompanySearchVo) in the organisation's area; isOwnLevel 1 keeps the companies of that very area. */
    String SEARCH = "<if test='param.orgAreaId != null and param.orgAreaId != 0'> AND <choose><when test='isOwnLevel == 1'>c.area_id = #{param.orgAreaId}</when><otherwise>#{param.orgAreaId} = <choose><when test='param.orgAreaLevel == 1'>a.province_id</when><when test='param.orgAreaLevel == 2'>a.city_id</when>"
        + "<when test='param.orgAreaLevel == 3'>a.area_id</when><when test='param.orgAreaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='param.name != null and param.name != \"\"'> AND c.name LIKE CONCAT('%', #{param.name}, '%')</if>"
        + "<if test='param.industryCategory != null'> AND c.industry_category = #{param.industryCategory}</if><if test='param.scale != null'> AND c.scale = #{param.scale}</if><if test='param.registerType != null'> AND c.register_type = #{param.registerType}</if>";
    /** Per company of the latest declaration: the key harm types (1 silica dust, 2 coal dust, 4 asbestos, 5 benzene, 6 lead, 7 noise) with exposed workers. */
    String HARMS = " JOIN (SELECT b.cid, CAST(t.harm_type AS SIGNED) harm_type FROM declare_base b JOIN (SELECT cid, MAX(ID) id FROM declare_base WHERE is_valid = 1 GROUP BY cid) m ON m.id = b.ID JOIN declare_harm h ON h.declare_id = b.ID AND h.is_valid = 1"
        + " JOIN (SELECT 1 harm_type UNION ALL SELECT 2 UNION ALL SELECT 4 UNION ALL SELECT 5 UNION ALL SELECT 6 UNION ALL SELECT 7) t ON CASE t.harm_type WHEN 1 THEN h.hf_dust_silicon_peoples WHEN 2 THEN h.hf_dust_coal_peoples WHEN 4 THEN h.hf_dust_asbestos_num"
        + " WHEN 5 THEN h.hf_chemistry_benzene_peoples WHEN 6 THEN h.hf_chemistry_lead_peoples ELSE h.hf_physics_noise_peoples END &gt; 0) hm ON hm.cid = c.id";
    /**
     * Gives one row per company and per harm type present in its latest declaration. A company
     * with no declaration, or with none of the six types above 0, drops out of the inner join; a
     * company with several types repeats, so queries over this fragment count DISTINCT c.id.
     */
    String FROM_HARMS = " FROM company c LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1" + HARMS + " WHERE IFNULL(c.is_valid, 1) = 1";
    /**
     * Inner join with valid grade rows: companies without one are left out, and a company with
     * several rows repeats, hence COUNT(DISTINCT c.id) in countCompanyNumByEvaluate1.
     */
    String FROM_GRADE = " FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN company_grade_v3 g ON g.cid = c.id AND g.is_valid = 1 WHERE IFNULL(c.is_valid, 1) = 1";

    @Select("<script>SELECT COUNT(*)" + FROM + SEARCH + "</script>")
    int countCompanyNum(@Param("param") CompanySearchVo searchVo, @Param("isOwnLevel") Byte isOwnLevel);

    /**
     * Counts distinct companies per important_type. A company whose industry appears under several
     * types counts in each of them. A null or 0 belongType skips the supervision filter.
     */
    @Select("<script>SELECT i.important_type, COUNT(DISTINCT c.id) induCount FROM company c LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 JOIN important_industry_category i ON i.industry_category_id = c.industry_category AND i.is_valid = 1"
    + " WHERE IFNULL(c.is_valid, 1) = 1" + IN_AREA + "<if test='belongType != null and belongType != 0'> AND s.belong_type = #{belongType}</if> GROUP BY i.important_type</script>")
    List<Map<String, Object>> collectCompanyMajorIndu(@Param("areaId") Long areaId, @Param("belongType") Integer belongType);

    @Select("<script>SELECT i.important_type, i.important_type_name, COUNT(DISTINCT c.id) indu_count FROM company c LEFT JOIN sys_area a ON a.id = c.area_id JOIN important_industry_category i ON i.industry_category_id = c.industry_category AND i.is_valid = 1 WHERE IFNULL(c.is_valid, 1) = 1" + IN_AREA + " GROUP BY i.important_type, i.important_type_name</script>")
    List<CompanyIndusInfoCount> collectCompanyMajorInduGroup(@Param("areaId") Long areaId);

    /**
     * Gives the company count per harm type. Summed over the types it can exceed
     * countCompanyNumByHarm, because a company with two types counts in both.
     */
    @Select("<script>SELECT hm.harm_type, COUNT(DISTINCT c.id) cidNum" + FROM_HARMS + IN_AREA + " GROUP BY hm.harm_type ORDER BY hm.harm_type</script>")
    List<Map<String, Object>> countCompanyGroupNumByHarmType(@Param("areaId") Long areaId);

    @Select("<script>SELECT hm.harm_type, COUNT(DISTINCT c.id) cidNum" + FROM_HARMS + IN_AREA + "<if test='belongType != null and belongType != 0'> AND s.belong_type = #{belongType}</if> GROUP BY hm.harm_type ORDER BY hm.harm_type</script>")
    List<Map<String, Object>> countCompanyNumByHarmType(@Param("areaId") Long areaId, @Param("belongType") Integer belongType);

    /**
     * Counts each company that has any of the six harm types once.
     */
    @Select("<script>SELECT COUNT(DISTINCT c.id)" + FROM_HARMS + IN_AREA + "</script>")
    int countCompanyNumByHarm(@Param("areaId") Long areaId);

    /**
     * Sums staff_count over valid companies in the area; NULL counts are skipped, and no matching
     * rows gives 0.
     */
    @Select("<script>SELECT IFNULL(SUM(c.staff_count), 0)" + FROM + IN_AREA + "</script>")
    int countStaffNum(@Param("areaId") Long areaId);


    /**
     * Counts graded companies whose evaluate_update_date lies in the half-open range [startDate,
     * endDate); either end may be null.
     */
    @Select("<script>SELECT COUNT(DISTINCT c.id)" + FROM_GRADE + IN_AREA + "<if test='startDate != null'> AND g.evaluate_update_date &gt;= #{startDate}</if><if test='endDate != null'> AND g.evaluate_update_date &lt; #{endDate}</if></script>")
    int countCompanyNumByEvaluate1(@Param("areaId") Long areaId, @Param("startDate") Date startDate, @Param("endDate") Date endDate);

    /**
     * A null best lists every company; true or false is compared with is_best, where NULL counts
     * as not best. Newest best_update_time comes first, with NULLs last under MySQL's DESC order.
     */
    @Select("<script>SELECT c.*, c.id cid, a.name area_detail_name, s.is_best, s.best_update_time, s.business_state, s.belong_type" + FROM + IN_AREA + "<if test='best != null'> AND IFNULL(s.is_best, 0) = #{best}</if> ORDER BY s.best_update_time DESC, c.id</script>")
    List<CompanySuperviseModel> listCompanyByBest(@Param("areaId") Long areaId, @Param("best") Boolean best);


    /**
     * industries is a comma-separated id list tested with FIND_IN_SET; empty or null counts every
     * company at the level.
     */
    @Select("<script>SELECT COUNT(*)" + FROM + AT_LEVEL + "<if test='industries != null and industries != \"\"'> AND FIND_IN_SET(c.industry_category, #{industries})</if></script>")
    int countCompanyByIndusties(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("industries") String industries);


    /**
     * harmIds is split at commas into FIND_IN_SET tests joined by OR against w.harm_ids. For
     * '3,7', a company counts once if any of its valid work roles lists 3 or 7.
     */
    @Select("<script>SELECT COUNT(*)" + FROM + AT_LEVEL + "<if test='harmIds != null and harmIds != \"\"'> AND EXISTS (SELECT 1 FROM work_role_info w WHERE w.cid = c.id AND w.is_valid = 1 AND (<foreach collection='harmIds.split(\",\")' item='h' separator=' OR '>FIND_IN_SET(#{h}, w.harm_ids)</foreach>))</if></script>")
    int countCompanyByHarmIds(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("harmIds") String harmIds);

    /**
     * A null or 0 areaId returns the id of every valid company.
     */
    @Select("<script>SELECT c.id" + FROM + AT_LEVEL + " ORDER BY c.id</script>")
    List<Long> getCidByArea(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * industryIds must be non-empty, since the IN list is written without a guard.
     */
    @Select("<script>SELECT c.id FROM company c WHERE IFNULL(c.is_valid, 1) = 1 AND c.industry_category IN <foreach collection='industryIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY c.id</script>")
    List<Long> getCidByIndustry(@Param("industryIds") List<Long> industryIds);

    /**
     * scale is compared as text; null or empty returns the ids of all valid companies.
     */
    @Select("<script>SELECT c.id FROM company c WHERE IFNULL(c.is_valid, 1) = 1<if test='scale != null and scale != \"\"'> AND c.scale = #{scale}</if> ORDER BY c.id</script>")
    List<Long> getCidByScale(@Param("scale") String scale);

    /**
     * Like countCompanyNum, but leaves out companies whose business_state is 0. A missing
     * supervision row or a NULL state counts as 1, so those companies stay.
     */
    @Select("<script>SELECT COUNT(*)" + FROM + SEARCH + " AND IFNULL(s.business_state, 1) != 0</script>")
    int countCompanyNum2(@Param("param") CompanySearchVo searchVo, @Param("isOwnLevel") Byte isOwnLevel);

    /**
     * 根据 单位统一信用代码 查询企业信息
     *
     * @param unifiedSocialCc
     * @return
     */
    @Select("SELECT * FROM company WHERE IFNULL(is_valid, 1) = 1 AND unified_social_cc = #{unifiedSocialCc} ORDER BY id")
    List<Company> getCompanyByUnifiedSocialCc(@Param("unifiedSocialCc") String unifiedSocialCc);
}
