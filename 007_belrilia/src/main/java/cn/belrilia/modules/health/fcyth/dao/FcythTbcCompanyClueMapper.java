/*
 * Queries companies to be checked and their clues. One query gives header counts by state; another
 * gives the filtered company list with company, industry and last-operator details; a third lists
 * clue rows. The file also sets the company flag and picks candidate companies by two criteria.
 * The header and list queries share the same area rule, so their counts and rows stay consistent
 * for the same model.
 */
package cn.belrilia.modules.health.fcyth.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompanyClue;
import cn.belrilia.modules.health.fcyth.model.FcythTbcCompanyModel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

public interface FcythTbcCompanyClueMapper extends HSEMapper<FcythTbcCompanyClue> {

    /**
     * Each SUM over a comparison counts the rows where it is true, and IFNULL turns the empty case
     * into 0; every value is cast to text. For example, states 0, 0, 1 and 2 give total 4, pending
     * 2, identified 1 and back 1. onlyThisLevel 1 with an areaId keeps only companies placed
     * directly in that area; otherwise areaLevel picks the column to match. clueType must be a
     * whole item of clue_type_str.
     */
    @Select("<script>SELECT CAST(COUNT(*) AS CHAR) total, CAST(IFNULL(SUM(t.state = 0), 0) AS CHAR) pending, CAST(IFNULL(SUM(t.state = 1), 0) AS CHAR) identified, CAST(IFNULL(SUM(t.state = 2), 0) AS CHAR) back FROM fcyth_tbc_company t JOIN company c ON c.id = t.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE t.is_valid = 1<choose><when test='onlyThisLevel != null and onlyThisLevel == 1 and areaId != null'> AND c.area_id = #{areaId}</when><otherwise><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>s.province_id</when><when test='areaLevel == 2'>s.city_id</when><when test='areaLevel == 3'>s.area_id</when><when test='areaLevel == 4'>s.street_id</when><otherwise>s.id</otherwise></choose></if></otherwise></choose><if test='clueType != null'> AND FIND_IN_SET(#{clueType}, t.clue_type_str)</if><if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if></script>")
    Map<String, String> getTbcCompanyHead(FcythTbcCompanyModel tbcCompanyModel);

    /**
     * ${dcschema} is pasted into the SQL text as it stands to prefix sys_industry, while the other
     * values are bound. operate_name is the newest change record whose source_clue_id equals this
     * row's id. stateList and cidList add IN filters only when non-empty.
     */
    @Select("<script>SELECT t.*, c.name, c.unified_social_cc, c.main_leader_name, c.main_leader_tel, c.occ_manager_name, c.occ_manager_tel, c.work_address address, c.industry_category, (SELECT i.name FROM ${dcschema}sys_industry i WHERE i.id = c.industry_category) industry_category_str, c.occupational_risk_classify risk_level, c.area_id, s.level area_level, (SELECT r.operate_name FROM fcyth_company_change_record r WHERE r.source_clue_id = t.id ORDER BY r.create_date DESC LIMIT 1) operate_name FROM fcyth_tbc_company t JOIN company c ON c.id = t.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE t.is_valid = 1<if test='id != null'> AND t.id = #{id}</if><if test='cid != null'> AND t.cid = #{cid}</if><if test='state != null'> AND t.state = #{state}</if><if test='stateList != null and stateList.size() > 0'> AND <foreach collection='stateList' item='i' open='t.state IN (' separator=',' close=')'>#{i}</foreach></if><if test='cidList != null and cidList.size() > 0'> AND <foreach collection='cidList' item='i' open='t.cid IN (' separator=',' close=')'>#{i}</foreach></if><choose><when test='onlyThisLevel != null and onlyThisLevel == 1 and areaId != null'> AND c.area_id = #{areaId}</when><otherwise><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>s.province_id</when><when test='areaLevel == 2'>s.city_id</when><when test='areaLevel == 3'>s.area_id</when><when test='areaLevel == 4'>s.street_id</when><otherwise>s.id</otherwise></choose></if></otherwise></choose><if test='clueType != null'> AND FIND_IN_SET(#{clueType}, t.clue_type_str)</if><if test='judgeType != null'> AND t.judge_type = #{judgeType}</if><if test='industryCategory != null'> AND c.industry_category = #{industryCategory}</if><if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if> ORDER BY t.push_time DESC, t.id DESC</script>")
    List<FcythTbcCompanyModel> getTbcCompanyList(FcythTbcCompanyModel tbcCompanyModel);

    /**
     * tbcCompanyId and tbcCompanyIdList can both be set, and then a row must satisfy both.
     */
    @Select("<script>SELECT l.* FROM fcyth_tbc_company_clue l WHERE l.is_valid = 1<if test='tbcCompanyId != null'> AND l.tbc_company_id = #{tbcCompanyId}</if><if test='tbcCompanyIdList != null and tbcCompanyIdList.size() > 0'> AND <foreach collection='tbcCompanyIdList' item='i' open='l.tbc_company_id IN (' separator=',' close=')'>#{i}</foreach></if><if test='cid != null'> AND l.cid = #{cid}</if><if test='clueType != null'> AND l.clue_type = #{clueType}</if><if test='state != null'> AND l.state = #{state}</if> ORDER BY l.push_time DESC, l.id DESC</script>")
    List<FcythTbcCompanyClue> getTbcCompanyClueList(FcythTbcCompanyClue tbcCompanyClue);

    /**
     * Always sets is_fcyth to 1 and, unlike the apply mapper's version, records no updater;
     * cidList must be non-empty.
     */
    @Update("<script>UPDATE company SET is_fcyth = 1, update_date = NOW() WHERE <foreach collection='cidList' item='i' open='id IN (' separator=',' close=')'>#{i}</foreach></script>")
    int updateCompanyToFcyth(@Param("cidList") List<Long> cidList);

    /**
     * Picks valid, unjudged rows that have an end_time and were either never pushed or pushed on
     * or before the day in dateStr, compared against the date part of push_time. They are ordered
     * by end_time.
     */
    @Select("SELECT t.* FROM fcyth_tbc_company t WHERE t.is_valid = 1 AND t.judge_type IS NULL AND t.end_time IS NOT NULL AND (t.push_time IS NULL OR DATE(t.push_time) <= #{dateStr}) ORDER BY t.end_time")
    List<FcythTbcCompany> getOverTimeTbcCompany(@Param("dateStr") String dateStr);

    /**
     * Companies whose patients joined within the last two years. A null is_fcyth is read as 0, so
     * isFcyth 0 also picks companies with no flag. cidList narrows the result only when non-empty.
     */
    @Select("<script>SELECT DISTINCT p.cid FROM fcyth_patient_basic_info p JOIN company c ON c.id = p.cid AND c.is_valid = 1 WHERE p.cid IS NOT NULL AND p.join_time &gt;= DATE_SUB(NOW(), INTERVAL 2 YEAR) AND IFNULL(c.is_fcyth, 0) = #{isFcyth}<if test='cidList != null and cidList.size() > 0'> AND p.cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if></script>")
    List<Long> getCompanyCuleReason1(@Param("cidList") List<Long> cidList, @Param("isFcyth") Integer isFcyth);

    /**
     * staff_count must be strictly above 10, so a company with 11 staff qualifies and one with 10
     * does not; the is_fcyth rule is the same as the query above.
     */
    @Select("<script>SELECT DISTINCT s.cid FROM hc_check_area_dust_harm_overproof_company_stat s JOIN company c ON c.id = s.cid AND c.is_valid = 1 WHERE s.overproof_status = 1 AND c.staff_count &gt; 10 AND IFNULL(c.is_fcyth, 0) = #{isFcyth}<if test='cidList != null and cidList.size() > 0'> AND s.cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if></script>")
    List<Long> getCompanyCuleReason2(@Param("cidList") List<Long> cidList, @Param("isFcyth") Integer isFcyth);
}
