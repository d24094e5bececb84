/*
 * Lists and counts exception-list companies from two per-company aggregates: current valid
 * victim-count exceptions and valid business-state exception sums. EXCEPTIONS holds the FROM and
 * filter text that both queries share. listVictIdentifyLt3 loads grade inputs for valid companies
 * whose victims_identify is below 3, with null counting as 0. A null or empty cidList there keeps
 * all such companies.
 */
package cn.belrilia.modules.health.supervise.dao.exceptionlist;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.health.supervise.entity.exceptionlist.CompanyVictimExceptionRec;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionCountModel;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionListModel;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionListParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * In EXCEPTIONS, a non-null areaId, even 0, wins over orgAreaId, and a resulting 0 drops the area
 * test. With areaId null, orgAreaId 7 and orgAreaLevel 3, it tests a.area_id = 7. bussinessStats
 * is a comma list for FIND_IN_SET, so '0,2' keeps states 0 and 2. A non-empty importantTypeList
 * requires a valid important_industry_category row for the company's industry with one of those
 * types.
 */
public interface CompanyVictimExceptionRecMapper extends HSEMapper<CompanyVictimExceptionRec> {
    /** Companies with a current victim-count exception (v) or a business-state exception (b), filtered by CompanyExceptionListParam; changeType 1 keeps the first, 2 the second. */
    String EXCEPTIONS = " FROM company c LEFT JOIN (SELECT cid, COUNT(*) n, MAX(update_date) d FROM company_victim_exception_rec WHERE is_valid = 1 AND is_curr = 1 AND exception = 1 GROUP BY cid) v ON v.cid = c.id"
        + " LEFT JOIN (SELECT cid, COUNT(*) n, MAX(update_date) d FROM company_basechange_exception_sum WHERE is_valid = 1 GROUP BY cid) b ON b.cid = c.id LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id"
        + " LEFT JOIN company_grade_v3 g ON g.cid = c.id AND g.is_valid = 1 WHERE IFNULL(c.is_valid, 1) = 1 AND (v.cid IS NOT NULL OR b.cid IS NOT NULL)<if test='changeType == 1'> AND v.cid IS NOT NULL</if><if test='changeType == 2'> AND b.cid IS NOT NULL</if>"
        + "<if test='cid != null'> AND c.id = #{cid}</if><if test='name != null and name != \"\"'> AND (c.name LIKE CONCAT('%', #{name}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{name}, '%'))</if><if test='supervisionUnit != null'> AND c.supervision_unit = #{supervisionUnit}</if>"
        + "<if test='bussinessStats != null and bussinessStats != \"\"'> AND FIND_IN_SET(s.business_state, #{bussinessStats})</if><bind name='ar' value='areaId != null ? areaId : orgAreaId'/><bind name='lv' value='areaId != null ? areaLevel : orgAreaLevel'/>"
        + "<if test='ar != null and ar != 0'> AND #{ar} = <choose><when test='lv == 1'>a.province_id</when><when test='lv == 2'>a.city_id</when><when test='lv == 3'>a.area_id</when><when test='lv == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>"
        + "<if test='importantTypeList != null and importantTypeList.size > 0'> AND EXISTS (SELECT 1 FROM important_industry_category i WHERE i.industry_category_id = c.industry_category AND i.is_valid = 1 AND i.important_type IN <foreach collection='importantTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if>";

    /**
     * 按企业id列表查询等级信息
     * @param cidList
     * @return
     */
    @Select("<script>SELECT c.id, c.id AS cid, c.area_id, c.punish_num, c.pickup_count, c.pickup_count_source, c.company_type, c.is_dec_current_year, c.is_dec_old, c.is_supervise, c.credit_supervise, c.credit_supervise_source, c.occupational_risk_classify FROM company c WHERE c.is_valid = 1 AND IFNULL(c.victims_identify, 0) &lt; 3<if test='cidList != null and cidList.size() > 0'> AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if></script>")
    List<CompanyGradeModelV3> listVictIdentifyLt3(@Param("cidList") List<Long> cidList);

    /**
     * victim_count and basechange_count come from the two aggregates, and irsbusiness_count
     * repeats the latter. update_date is the later of the two aggregates' newest dates, or the
     * only one present, so v.d set and b.d null gives v.d. Newest first, with c.id breaking ties.
     */
    @Select("<script>SELECT c.*, c.id cid, a.name area_detail_name, a.province_name, a.city_name, a.area_name, a.street_name, IFNULL(v.n, 0) victim_count, IFNULL(b.n, 0) basechange_count, IFNULL(b.n, 0) irsbusiness_count, g.check_state, g.grade, g.risk_level, g.judge_level, s.business_state,"
    + " GREATEST(IFNULL(v.d, b.d), IFNULL(b.d, v.d)) update_date" + EXCEPTIONS + " ORDER BY update_date DESC, c.id</script>")
    List<CompanyExceptionListModel> listExceptionListModel(CompanyExceptionListParam param);

    /**
     * COUNT skips nulls, so a company with both kinds adds one to each count. update_date is the
     * newest across all matching companies. Takes the same parameters as listExceptionListModel.
     */
    @Select("<script>SELECT COUNT(v.cid) victim_count, COUNT(b.cid) business_count, MAX(GREATEST(IFNULL(v.d, b.d), IFNULL(b.d, v.d))) update_date" + EXCEPTIONS + "</script>")
    CompanyExceptionCountModel countExceptionListModel(CompanyExceptionListParam param);
}
