/*
 * Queries company_change_info, the change headers, and the statistics built over their detail
 * rows, through MyBatis annotated SQL. Area filters test whether a requested id equals a sys_area
 * row's own id or its province, city, area or street id, so a higher-level area matches every area
 * beneath it. The choose-list and count queries are written in pairs with identical filters, and
 * each pair must change together for totals to match list lengths. Two default methods fold
 * grouped rows from companion select methods into Integer maps. isChangeTypeConflict checks
 * pending change types against pairs read from the no-conflict table.
 */
package cn.belrilia.modules.health.supervise.dao.companyChange;

import org.apache.ibatis.annotations.Results;

import org.apache.ibatis.annotations.ResultMap;

import org.apache.ibatis.annotations.Delete;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeVictimsL3DataVo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeChooseModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeCorrectSupervisionAreaIdVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeEnterpriseVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeTypeUnconfirmedInfoVo;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

public interface CompanyChangeInfoMapper extends HSEMapper<CompanyChangeInfo> {

    /**
     * Loads a change header by id with no validity or status filter, so invalid and draft headers
     * are returned too. Returns null when the id is absent.
     */
    @Select("SELECT i.* FROM company_change_info i WHERE i.id = #{changId}")
    CompanyChangeInfo onlineCompanyChangeInfo(@Param("changId") Long changId);

    /**
     * Deletes draft headers (status 0) and headers explicitly marked invalid; a null is_valid
     * counts as valid and the row is kept. Details left behind by a deleted header become orphans,
     * which CompanyChangeInfoDetailMapper.jiaoZheng1 removes.
     */
    @Delete("DELETE FROM company_change_info WHERE status = 0 OR IFNULL(is_valid, 1) = 0")
    void shanChu1();

    /**
     * Deletes headers that have no detail row at all, whether the details are valid or not.
     */
    @Delete("DELETE FROM company_change_info WHERE NOT EXISTS (SELECT 1 FROM company_change_info_detail d WHERE d.change_info_id = company_change_info.id)")
    void jiaoZheng1();



    /**
     * Finds companies whose supervision_area_id differs from the area implied by belong_type.
     * belong_type 1 takes the province id of the company's area, 2 the city id, and any other
     * value the area id itself. The null-safe <=> treats two nulls as equal, so NOT excludes them,
     * while a null on only one side is listed. Example: belong_type 2 with city_id 5 and
     * supervision_area_id 7 is returned, but 5 and 5 is not. The subquery exists so the computed
     * column can be named in the outer WHERE.
     */
    @Select("<script>SELECT t.* FROM (SELECT cs.belong_type, c.id AS cid, c.name, CASE cs.belong_type WHEN 1 THEN s.province_id WHEN 2 THEN s.city_id ELSE s.area_id END AS need_to_be_supervised_area_id, c.supervision_area_id AS actually_supervised_area_id FROM company c JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 AND IFNULL(cs.supervise_is_del, 0) = 0 JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1<if test='belongType != null'> AND cs.belong_type = #{belongType}</if>) t WHERE NOT (t.need_to_be_supervised_area_id &lt;=&gt; t.actually_supervised_area_id) ORDER BY t.cid</script>")
    List<CompanyChangeCorrectSupervisionAreaIdVo> getNeedUpdateCompanySupervisionUnitCids(@Param("belongType") Integer belongType);

    /**
     * 根据区域id和类型获取驳回数量
     */
    @Select("<script>SELECT COUNT(*) FROM company_change_info i LEFT JOIN sys_area s ON s.id = i.area_id WHERE IFNULL(i.is_valid, 1) = 1 AND i.status = IFNULL(#{status}, 2)<if test='type != null'> AND i.change_type = #{type}</if><if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if></script>")
    Integer getBackNumByArea(@Param("type") Integer type, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("status") Integer status);

    /**
     * 获取企业变更详情各状态数量
     */
    @Select("SELECT d.id, d.detail_status FROM company_change_info_detail d WHERE d.change_info_id = #{changeId} AND IFNULL(d.is_valid, 1) = 1")
    List<CompanyChangeInfoDetail> getCompanyDetailStatusNumsByChangeId(@Param("changeId") Long changeId);

    /**
     * 企业变更统计-O5
     */
    @Select("<script>SELECT d.id, d.detail_status FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 AND i.status != 0 LEFT JOIN sys_area s ON s.id = i.area_id WHERE IFNULL(d.is_valid, 1) = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if></script>")
    List<CompanyChangeInfoDetail> getCompanyDetailStatusNumsByChangeId5(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * 查看辖区内企业移交信息
     */
    @Select("<script>SELECT d.id, d.cid, d.detail_status, d.change_type, d.transfer_area_id FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 AND i.status != 0 LEFT JOIN sys_area s ON s.id = d.transfer_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND d.change_type IN (3, 4, 6)<if test='regionId != null'> AND #{regionId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if></script>")
    List<CompanyChangeInfoDetail> getNewCompanyChangeDetailList(@Param("regionId") Long regionId, @Param("regionLevel") Byte regionLevel);

    /**
     * 企业变更统计-L3，所有有权限的变更所剩的审核工作量
     *
     * @return 返回的map的key为CompanyChangeInfoStatus的value
     */
    default Map<Integer, Integer> getRemainingAuditQuantity(@Param("changeId") Long changeId) {
        // Turns each grouped row into a status-to-count entry, with a null detail_status becoming
        // a null key. Values are read through Number so whatever numeric type the driver returns
        // converts to int. Example: rows (0, 5) and (2, 3) give {0=5, 2=3}.
        Map<Integer, Integer> nums = new HashMap<>();
        // put never overwrites an entry, because GROUP BY yields one row per status.
        listRemainingAuditQuantity(changeId).forEach(r -> nums.put(r.get("detailStatus") == null ? null : ((Number) r.get("detailStatus")).intValue(), ((Number) r.get("num")).intValue()));
        return nums;
    }

    @ResultMap("rowMap")
    @Select("SELECT d.detail_status AS detailStatus, COUNT(*) AS num FROM company_change_info_detail d WHERE d.change_info_id = #{changeId} AND IFNULL(d.is_valid, 1) = 1 GROUP BY d.detail_status")
    List<Map<String, Object>> listRemainingAuditQuantity(@Param("changeId") Long changeId);

    /**
     * Main change-header list, with optional filters for id, type, status, cross-province flag,
     * submitting org, keyword, submit-time range, year and area. A changeType of 10 also matches
     * 24, and 11 also matches 25; any other value matches only itself. keyWord matches the
     * submitting org name or, through EXISTS, any company in the change, so a change with several
     * matching companies still appears once. endTime is widened by one day against a strict bound,
     * so the whole end day is included. The year column is derived from sub_time.
     */
    @Select("<script>SELECT i.*, s.level AS area_level, s.name AS area_name, YEAR(i.sub_time) AS year FROM company_change_info i LEFT JOIN sys_area s ON s.id = i.area_id WHERE IFNULL(i.is_valid, 1) = 1<if test='changeId != null'> AND i.id = #{changeId}</if><if test='changeType != null'> AND i.change_type IN <choose><when test='changeType == 10'>(10, 24)</when><when test='changeType == 11'>(11, 25)</when><otherwise>(#{changeType})</otherwise></choose></if><if test='status != null'> AND i.status = #{status}</if><if test='isTransProvincial != null'> AND i.is_trans_provincial = #{isTransProvincial}</if><if test='subOrgId != null'> AND i.sub_org_id = #{subOrgId}</if><if test='keyWord != null and keyWord != \"\"'> AND (i.sub_org_name LIKE CONCAT('%', #{keyWord}, '%') OR EXISTS (SELECT 1 FROM company_change_info_detail d JOIN company c ON c.id = d.cid WHERE d.change_info_id = i.id AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))))</if><if test='beginTime != null and beginTime != \"\"'> AND i.sub_time &gt;= #{beginTime}</if><if test='endTime != null and endTime != \"\"'> AND i.sub_time &lt; DATE_ADD(#{endTime}, INTERVAL 1 DAY)</if><if test='year != null'> AND YEAR(i.sub_time) = #{year}</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY i.sub_time DESC, i.id DESC</script>")
    List<CompanyChangeInfo> getCompanyChangeInfoList(CompanyChangeSearchModel companyChangeSearchModel);


    /**
     * Identical to getCompanyChangeInfoList apart from the extra is_new_company_change = 1
     * condition; keep both filter sets in step.
     */
    @Select("<script>SELECT i.*, s.level AS area_level, s.name AS area_name, YEAR(i.sub_time) AS year FROM company_change_info i LEFT JOIN sys_area s ON s.id = i.area_id WHERE IFNULL(i.is_valid, 1) = 1 AND i.is_new_company_change = 1<if test='changeId != null'> AND i.id = #{changeId}</if><if test='changeType != null'> AND i.change_type IN <choose><when test='changeType == 10'>(10, 24)</when><when test='changeType == 11'>(11, 25)</when><otherwise>(#{changeType})</otherwise></choose></if><if test='status != null'> AND i.status = #{status}</if><if test='isTransProvincial != null'> AND i.is_trans_provincial = #{isTransProvincial}</if><if test='subOrgId != null'> AND i.sub_org_id = #{subOrgId}</if><if test='keyWord != null and keyWord != \"\"'> AND (i.sub_org_name LIKE CONCAT('%', #{keyWord}, '%') OR EXISTS (SELECT 1 FROM company_change_info_detail d JOIN company c ON c.id = d.cid WHERE d.change_info_id = i.id AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))))</if><if test='beginTime != null and beginTime != \"\"'> AND i.sub_time &gt;= #{beginTime}</if><if test='endTime != null and endTime != \"\"'> AND i.sub_time &lt; DATE_ADD(#{endTime}, INTERVAL 1 DAY)</if><if test='year != null'> AND YEAR(i.sub_time) = #{year}</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY i.sub_time DESC, i.id DESC</script>")
    List<CompanyChangeInfo> getNewCompanyChangeInfoList(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * 获取未在本辖区确认的企业数量
     */
    @Select("<script>SELECT d.id AS detail_id, d.change_type, d.transfer_before_area_id, d.transfer_area_id FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 AND i.status != 0 LEFT JOIN sys_area s ON s.id = d.transfer_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 0<if test='changeTypeList != null and changeTypeList.size() > 0'> AND d.change_type IN <foreach collection='changeTypeList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='regionId != null'> AND #{regionId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY d.id</script>")
    List<CompanyChangeTypeUnconfirmedInfoVo> getChangeTypeUnconfirmedList(@Param("regionId") Long regionId, @Param("regionLevel") Byte regionLevel, @Param("changeTypeList") List<Integer> changeTypeList);

    /**
     * 获取未纳入本辖区企业数量
     */
    @Select("<script>SELECT p.id AS detail_id, p.stop_type AS change_type, p.before_area_id AS transfer_before_area_id, p.stop_area_id AS transfer_area_id FROM ${dcschema}company_proposed_change p LEFT JOIN sys_area s ON s.id = p.stop_area_id WHERE IFNULL(p.is_valid, 1) = 1 AND IFNULL(p.status, 0) = 0<if test='changeTypeList != null and changeTypeList.size() > 0'> AND p.stop_type IN <foreach collection='changeTypeList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='regionId != null'> AND #{regionId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY p.id</script>")
    List<CompanyChangeTypeUnconfirmedInfoVo> getClueTypeUnconfirmedList(@Param("regionId") Long regionId, @Param("regionLevel") Byte regionLevel, @Param("changeTypeList") List<Integer> changeTypeList, @Param("systemDeploymentSource") Byte systemDeploymentSource);


    /**
     * Counts pending details (status 0) of type 3, 4 or 6 in submitted changes whose transfer area
     * lies within regionId. A null regionId counts them everywhere.
     */
    @Select("<script>SELECT COUNT(*) FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 AND i.status != 0 LEFT JOIN sys_area s ON s.id = d.transfer_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 0 AND d.change_type IN (3, 4, 6)<if test='regionId != null'> AND #{regionId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if></script>")
    Long getIntoLocalUnconfirmedNum(@Param("regionId") Long regionId, @Param("regionLevel") Byte regionLevel);

    /**
     * Returns the distinct non-null transfer area ids of a change's valid details.
     */
    @Select("SELECT DISTINCT d.transfer_area_id FROM company_change_info_detail d WHERE d.change_info_id = #{changeId} AND IFNULL(d.is_valid, 1) = 1 AND d.transfer_area_id IS NOT NULL")
    List<Long> getIntoLocalOrgIdListByChangeId(@Param("changeId") Long changeId);

    /**
     * Returns the distinct submit years of valid changes, newest first, optionally narrowed by
     * type and area. Changes without a sub_time are left out, so no null year appears.
     */
    @Select("<script>SELECT DISTINCT YEAR(i.sub_time) AS y FROM company_change_info i LEFT JOIN sys_area s ON s.id = i.area_id WHERE IFNULL(i.is_valid, 1) = 1 AND i.sub_time IS NOT NULL<if test='changeType != null'> AND i.change_type = #{changeType}</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY y DESC</script>")
    List<Integer> getYearList(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * Lists valid companies that can be picked for a change, with the grade marked is_best = 1
     * when one exists. Companies without a supervise row still pass, because the left join gives a
     * null supervise_is_del that IFNULL turns into 0. When both changeId and isChoose are set,
     * true keeps only companies already in that change and false keeps only those not yet in it.
     * If either is null, membership is ignored. changeType is echoed back as text in every row.
     */
    @Select("<script>SELECT c.id AS cid, g.grade, g.grade_source, CAST(#{changeType} AS CHAR) AS change_type FROM company c LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN company_grade_v3_rec g ON g.cid = c.id AND IFNULL(g.is_valid, 1) = 1 AND g.is_best = 1 WHERE c.is_valid = 1 AND IFNULL(cs.supervise_is_del, 0) = 0<if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='businessStatus != null'> AND cs.business_state = #{businessStatus}</if><if test='changeId != null and isChoose != null'> AND <if test='!isChoose'>NOT </if>EXISTS (SELECT 1 FROM company_change_info_detail x WHERE x.change_info_id = #{changeId} AND x.cid = c.id AND IFNULL(x.is_valid, 1) = 1)</if> ORDER BY c.id</script>")
    List<CompanyChangeChooseModel> getCompanyChooseList(CompanyChangeSearchModel searchModel);

    /**
     * Same as getCompanyChooseList, but restricted to companies that have a valid
     * new_company_guide_info row.
     */
    @Select("<script>SELECT c.id AS cid, g.grade, g.grade_source, CAST(#{changeType} AS CHAR) AS change_type FROM company c LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN company_grade_v3_rec g ON g.cid = c.id AND IFNULL(g.is_valid, 1) = 1 AND g.is_best = 1 WHERE c.is_valid = 1 AND IFNULL(cs.supervise_is_del, 0) = 0 AND EXISTS (SELECT 1 FROM new_company_guide_info ng WHERE ng.cid = c.id AND ng.is_valid = 1)<if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='businessStatus != null'> AND cs.business_state = #{businessStatus}</if><if test='changeId != null and isChoose != null'> AND <if test='!isChoose'>NOT </if>EXISTS (SELECT 1 FROM company_change_info_detail x WHERE x.change_info_id = #{changeId} AND x.cid = c.id AND IFNULL(x.is_valid, 1) = 1)</if> ORDER BY c.id</script>")
    List<CompanyChangeChooseModel> getChooseNewCompanyList(CompanyChangeSearchModel searchModel);

    /**
     * Same as getCompanyChooseList, but restricted to companies that have a valid victims history
     * row of reversalChangeType, and of the given year when year is set.
     */
    @Select("<script>SELECT c.id AS cid, g.grade, g.grade_source, CAST(#{changeType} AS CHAR) AS change_type FROM company c LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN company_grade_v3_rec g ON g.cid = c.id AND IFNULL(g.is_valid, 1) = 1 AND g.is_best = 1 WHERE c.is_valid = 1 AND IFNULL(cs.supervise_is_del, 0) = 0 AND EXISTS (SELECT 1 FROM company_change_info_victims_history h WHERE h.cid = c.id AND IFNULL(h.is_valid, 1) = 1 AND h.change_type = #{reversalChangeType}<if test='year != null'> AND h.year = #{year}</if>)<if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='businessStatus != null'> AND cs.business_state = #{businessStatus}</if><if test='changeId != null and isChoose != null'> AND <if test='!isChoose'>NOT </if>EXISTS (SELECT 1 FROM company_change_info_detail x WHERE x.change_info_id = #{changeId} AND x.cid = c.id AND IFNULL(x.is_valid, 1) = 1)</if> ORDER BY c.id</script>")
    List<CompanyChangeChooseModel> getVictimsCompanyChooseList(CompanyChangeSearchModel searchModel);

    /**
     * Count for getCompanyChooseList, using the same joins and filters; keep the two identical so
     * the total matches the list.
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN company_grade_v3_rec g ON g.cid = c.id AND IFNULL(g.is_valid, 1) = 1 AND g.is_best = 1 WHERE c.is_valid = 1 AND IFNULL(cs.supervise_is_del, 0) = 0<if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='businessStatus != null'> AND cs.business_state = #{businessStatus}</if><if test='changeId != null and isChoose != null'> AND <if test='!isChoose'>NOT </if>EXISTS (SELECT 1 FROM company_change_info_detail x WHERE x.change_info_id = #{changeId} AND x.cid = c.id AND IFNULL(x.is_valid, 1) = 1)</if></script>")
    Long getCompanyChooseCount(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * Count twin of getChooseNewCompanyList, with the same guide-info condition and filters.
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN company_grade_v3_rec g ON g.cid = c.id AND IFNULL(g.is_valid, 1) = 1 AND g.is_best = 1 WHERE c.is_valid = 1 AND IFNULL(cs.supervise_is_del, 0) = 0 AND EXISTS (SELECT 1 FROM new_company_guide_info ng WHERE ng.cid = c.id AND ng.is_valid = 1)<if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='businessStatus != null'> AND cs.business_state = #{businessStatus}</if><if test='changeId != null and isChoose != null'> AND <if test='!isChoose'>NOT </if>EXISTS (SELECT 1 FROM company_change_info_detail x WHERE x.change_info_id = #{changeId} AND x.cid = c.id AND IFNULL(x.is_valid, 1) = 1)</if></script>")
    Long getChooseNewCompanyListCount(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * Count twin of getVictimsCompanyChooseList, with the same history condition and filters.
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN company_grade_v3_rec g ON g.cid = c.id AND IFNULL(g.is_valid, 1) = 1 AND g.is_best = 1 WHERE c.is_valid = 1 AND IFNULL(cs.supervise_is_del, 0) = 0 AND EXISTS (SELECT 1 FROM company_change_info_victims_history h WHERE h.cid = c.id AND IFNULL(h.is_valid, 1) = 1 AND h.change_type = #{reversalChangeType}<if test='year != null'> AND h.year = #{year}</if>)<if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='businessStatus != null'> AND cs.business_state = #{businessStatus}</if><if test='changeId != null and isChoose != null'> AND <if test='!isChoose'>NOT </if>EXISTS (SELECT 1 FROM company_change_info_detail x WHERE x.change_info_id = #{changeId} AND x.cid = c.id AND IFNULL(x.is_valid, 1) = 1)</if></script>")
    Long getVictimsCompanyChooseCount(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * Returns the number of valid details in a change; 0 means no company has been added yet.
     */
    @Select("SELECT COUNT(*) FROM company_change_info_detail d WHERE d.change_info_id = #{changeId} AND IFNULL(d.is_valid, 1) = 1")
    Integer getHaveSubCompanyList(@Param("changeId") Long changeId);

    /**
     * Returns the cid and the change type, cast to CHAR, of every valid detail in a change. No
     * ORDER BY is given, so the order is whatever the database returns.
     */
    @Select("SELECT d.cid, CAST(d.change_type AS CHAR) AS change_type FROM company_change_info_detail d WHERE d.change_info_id = #{changeId} AND IFNULL(d.is_valid, 1) = 1")
    List<CompanyChangeChooseModel> getNeedChangeTypeAndCidById(@Param("changeId") Long changeId);

    /**
     * Finds which of the given companies are already in a change under way: parent status 1,
     * detail pending (status 0) and work_start 1. The set must not be empty. Each row pairs a cid
     * with a change type, so a company in two such changes appears twice.
     */
    @Select("<script>SELECT d.cid, CAST(d.change_type AS CHAR) AS change_type FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 AND i.status = 1 WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 0 AND d.work_start = 1 AND d.cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<CompanyChangeChooseModel> getChangingTypeByCidList(@Param("cidList") Set<Long> cidList);

    @Results(id = "rowMap")
    @Select("SELECT n.need_to_change_type AS needToChangeType, n.changing_type AS changingType FROM company_change_type_no_conflict n WHERE IFNULL(n.is_valid, 1) = 1")
    List<Map<String, Long>> getNoConflictInfo();

    /**
     * Returns true when at least one pair from needJudgeTypes has no match in noConflictList. Each
     * entry of needJudgeTypes expands to one (key, element) row per set element, and each entry of
     * each no-conflict map becomes one row. NOT EXISTS keeps only the unmatched pairs. Example:
     * needJudgeTypes {3=[4, 6]} with noConflictList [{3=4}] leaves (3, 6) unmatched, so the result
     * is true. Both collections need at least one pair, since an empty UNION ALL leaves an empty
     * derived table.
     */
    @Select("<script>SELECT COUNT(*) &gt; 0 FROM (<foreach collection='needJudgeTypes' index='need' item='types' separator=' UNION ALL '><foreach collection='types' item='t' separator=' UNION ALL '>SELECT #{need} AS n, #{t} AS c</foreach></foreach>) p WHERE NOT EXISTS (SELECT 1 FROM (<foreach collection='noConflictList' item='m' separator=' UNION ALL '><foreach collection='m' index='k' item='v' separator=' UNION ALL '>SELECT #{k} AS n, #{v} AS c</foreach></foreach>) x WHERE x.n = p.n AND x.c = p.c)</script>")
    Boolean isChangeTypeConflict(@Param("needJudgeTypes") Map<Integer, Set<Integer>> needJudgeTypes, @Param("noConflictList") List<Map<Long, Long>> noConflictList);

    /**
     * Returns the company's pending details (status 0) in other changes with status 1, excluding
     * changeId when it is given. An empty list means no such change holds the company.
     */
    @Select("<script>SELECT d.* FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 AND i.status = 1 WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 0<if test='changeId != null'> AND d.change_info_id != #{changeId}</if> AND d.cid = #{cid}</script>")
    List<CompanyChangeInfoDetail> getCompanyIsFormalProcess(@Param("changeId") Long changeId, @Param("cid") Long cid);

    /**
     * List form of getCompanyIsFormalProcess covering several companies; cidList must not be
     * empty.
     */
    @Select("<script>SELECT d.* FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 AND i.status = 1 WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 0<if test='changeId != null'> AND d.change_info_id != #{changeId}</if> AND d.cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<CompanyChangeInfoDetail> getCompanyIsFormalProcessByCidList(@Param("changeId") Long changeId, @Param("cidList") List<Long> cidList);

    /**
     * Returns which of the given companies have a valid victims history row, narrowed by year and
     * change type when set. The changeYear argument is bound under the name year. cidList must not
     * be empty.
     */
    @Select("<script>SELECT DISTINCT h.cid FROM company_change_info_victims_history h WHERE IFNULL(h.is_valid, 1) = 1<if test='year != null'> AND h.year = #{year}</if><if test='changeType != null'> AND h.change_type = #{changeType}</if> AND h.cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<Long> getCompanyCidIsVictimsByCidList(@Param("year") Integer changeYear, @Param("changeType") Integer changeType, @Param("cidList") List<Long> cidList);

    /**
     * 成员信息中获取企业来源
     */
    @Select("SELECT cs.business_state AS businessState, COUNT(*) AS num FROM company_change_info_detail d JOIN ${dcschema}company_supervise cs ON cs.cid = d.cid AND IFNULL(cs.is_valid, 1) = 1 WHERE d.change_info_id = #{changeId} AND IFNULL(d.is_valid, 1) = 1 GROUP BY cs.business_state")
    List<Map<String, Object>> listCompanyNumsGroupByBusinessState(@Param("changeId") Long changeId);

    /**
     * Builds business-state counts for a change from listCompanyNumsGroupByBusinessState. That
     * query inner-joins the supervise table, so only details whose company has a valid supervise
     * row are counted.
     */
    @MapKey("businessState")
    default Map<Integer, Integer> getCompanyNumsGroupByBusinessState(@Param("changeId") Long changeId) {
        Map<Integer, Integer> nums = new HashMap<>();
        // A null business_state becomes a null key, and each group yields one row, so put never
        // overwrites an entry. Example: rows (1, 4) and (null, 2) give {1=4, null=2}.
        listCompanyNumsGroupByBusinessState(changeId).forEach(r -> nums.put(r.get("businessState") == null ? null : ((Number) r.get("businessState")).intValue(), ((Number) r.get("num")).intValue()));
        return nums;
    }

    /**
     * 当年企业内扩张转库
     */
    @Select("<script>SELECT p.cid, c.name AS company_name, c.unified_social_cc, cs.business_state AS business_status, p.stop_type, p.before_area_id, sb.name AS before_area_name, p.stop_area_id, s.name AS stop_area_name, p.stop_data_source, p.create_date, p.reason_type, p.file_ids FROM ${dcschema}company_proposed_change p JOIN company c ON c.id = p.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = p.stop_area_id LEFT JOIN sys_area sb ON sb.id = p.before_area_id WHERE IFNULL(p.is_valid, 1) = 1 AND YEAR(p.create_date) = <choose><when test='year != null'>#{year}</when><otherwise>YEAR(CURDATE())</otherwise></choose><if test='stopType != null'> AND p.stop_type = #{stopType}</if><if test='stopDataSource != null'> AND p.stop_data_source = #{stopDataSource}</if><if test='clueStatus != null'> AND p.status = #{clueStatus}</if><if test='reasonType != null'> AND p.reason_type = #{reasonType}</if><if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY p.create_date DESC, p.id DESC</script>")
    List<CompanyChangeEnterpriseVo> getChangeEnterpriseList(CompanyChangeSearchModel searchModel);

    /**
     * 纳入辖区统计-L3
     */
    @Select("<script>SELECT COUNT(DISTINCT CASE WHEN IFNULL(c.pickup_count, 0) &lt; 3 THEN c.id END) AS is_victims_l3_num, COUNT(DISTINCT CASE WHEN c.is_dec = 1 THEN c.id END) AS is_dec_num FROM company c JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1<if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if></script>")
    CompanyChangeVictimsL3DataVo getVictimsL3DataVo(@Param("searchAreaId") Long searchAreaId, @Param("searchAreaLevel") Byte searchAreaLevel);
}
