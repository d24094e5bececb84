/*
 * Central query set for compliance_company_info, the per-company compliance record. Many reads
 * keep only is_valid = 1 and is_out = 0 records. They join company and sys_area so results can be
 * scoped to an area. That scope is either the company's own area (thisLevel) or any level of its
 * province-city-county-street chain. The list, count and log queries share one block of optional
 * ComplianceCompanyQueryParam filters, so a filter added to one must be mirrored in the others to
 * keep lists and totals in step. The file's own writes are the two refresh updates.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyInfoLabelModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyQueryParam;
import cn.belrilia.modules.health.compliance.model.ComplianceNeedRefreshModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCardInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCountVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyListVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceLogVo;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualModel;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyInfoMapper extends HSEMapper<ComplianceCompanyInfo> {

    /**
     * Returns the paged company list. Important-industry type names and sorted label codes come
     * from correlated GROUP_CONCAT subqueries, so a company in several important categories still
     * gives one row. With thisLevel true, only companies whose area_id equals areaId match.
     * Otherwise any level of the company's sys_area chain may match, so a city id brings in all
     * its counties' and streets' companies. reformRemainDateType 1 keeps overdue dates and 2 keeps
     * future ones. reformRemainDate keeps dates before the end of that day, via DATE_ADD plus one
     * day. orderBy selects only fixed columns, defaulting to update_date. sort is DESC unless it
     * equals ASC in any case, with id DESC as tiebreak.
     */
    @Select("<script>SELECT i.id, i.cid, c.name, c.unified_social_cc, s.city_name, s.area_name, s.street_name, i.compliance_score, i.status, i.reform_remain_date, i.evaluater_name, i.evaluater_tel, c.main_leader_name, c.main_leader_tel, c.occ_manager_name, c.occ_manager_tel, c.work_address, c.industry_category, ind.name AS industry_category_name, (SELECT GROUP_CONCAT(DISTINCT ic.important_type_name) FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category) AS important_type_name, i.grade_level, i.risk_level, c.occupational_risk_classify AS occ_type, i.update_date, i.create_date, i.first_promise_date, i.qualify_date, i.acceptance_file_ids, (SELECT GROUP_CONCAT(DISTINCT l.label ORDER BY l.label) FROM compliance_company_label l WHERE l.compliance_id = i.id AND l.is_valid = 1) AS labels FROM compliance_company_info i JOIN company c ON c.id = i.cid AND c.is_valid = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN ${dcschema}sys_industry ind ON ind.id = c.industry_category WHERE i.is_valid = 1 AND i.is_out = 0<if test='param.areaId != null'> AND <choose><when test='param.thisLevel != null and param.thisLevel'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='param.keyword != null and param.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.keyword}, '%'))</if><if test='param.supervisionUnit != null'> AND c.supervision_unit = #{param.supervisionUnit}</if><if test='param.status != null and param.status.size() > 0'> AND i.status IN <foreach collection='param.status' item='st' open='(' separator=',' close=')'>#{st}</foreach></if><if test='param.grade != null'> AND i.grade_level = #{param.grade}</if><if test='param.riskLevel != null'> AND i.risk_level = #{param.riskLevel}</if><if test='param.industryCategoryList != null and param.industryCategoryList.size() > 0'> AND c.industry_category IN <foreach collection='param.industryCategoryList' item='ind' open='(' separator=',' close=')'>#{ind}</foreach></if><if test='param.importantType != null and param.importantType != \"\"'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type = #{param.importantType})</if><if test='param.importantTypeList != null and param.importantTypeList.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='param.importantTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if><if test='param.industries != null and param.industries.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='param.industries' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if><if test='param.unImportantType != null and param.unImportantType'> AND NOT EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category)</if><if test='param.reformRemainDateType == 1'> AND i.reform_remain_date &lt; NOW()</if><if test='param.reformRemainDateType == 2'> AND i.reform_remain_date &gt;= NOW()</if><if test='param.reformRemainDate != null'> AND i.reform_remain_date &lt; DATE_ADD(#{param.reformRemainDate}, INTERVAL 1 DAY)</if> ORDER BY <choose><when test='param.orderBy == \"complianceScore\"'>i.compliance_score</when><when test='param.orderBy == \"reformRemainDate\"'>i.reform_remain_date</when><otherwise>i.update_date</otherwise></choose> <choose><when test='param.sort != null and param.sort.equalsIgnoreCase(\"ASC\")'>ASC</when><otherwise>DESC</otherwise></choose>, i.id DESC</script>")
    List<ComplianceCompanyListVo> listData(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * 列出完善剩余日期新的信息
     */
    @Select("<script>SELECT i.* FROM compliance_company_info i WHERE i.is_valid = 1 AND i.is_out = 0 AND i.reform_remain_date IS NOT NULL <if test='cids != null and cids.size() > 0'> AND i.cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if> ORDER BY i.reform_remain_date</script>")
    List<ComplianceCompanyInfo> listReformRemainDateInfo(@Param("cids") List<Long> cids);

    /**
     * Aggregates one row for param.areaId, applying listData's filters inside subquery t. Because
     * company LEFT JOINs its record, company_num counts every matching valid company, while
     * compliance_num counts only those with an active record. Status counts split records by
     * status 1 to 5. current_compliant_count keeps status 1 records qualified in the current
     * calendar year. Example: one company with a status 1 record qualified this year plus one with
     * no record gives company_num 2, compliance_num 1, compliant_count 1 and
     * current_compliant_count 1. A filter on i columns, such as status, drops record-less
     * companies, since NULL fails the test. A null or unknown areaId returns null.
     */
    @Select("<script>SELECT a.id AS area_id, a.name AS area_name, a.level AS area_level, COUNT(DISTINCT t.cid) AS company_num, COUNT(DISTINCT t.info_id) AS compliance_num, COUNT(DISTINCT CASE WHEN t.status = 1 THEN t.info_id END) AS compliant_count, COUNT(DISTINCT CASE WHEN t.status = 2 THEN t.info_id END) AS basic_compliant_count, COUNT(DISTINCT CASE WHEN t.status = 3 THEN t.info_id END) AS evaluation_count, COUNT(DISTINCT CASE WHEN t.status = 4 THEN t.info_id END) AS non_compliant_index_count, COUNT(DISTINCT CASE WHEN t.status = 5 THEN t.info_id END) AS non_compliant_exit_item_count, COUNT(DISTINCT CASE WHEN t.status = 1 AND YEAR(t.qualify_date) = YEAR(CURDATE()) THEN t.info_id END) AS current_compliant_count, MAX(t.update_date) AS update_date FROM sys_area a LEFT JOIN (SELECT c.id AS cid, c.area_id, s.province_id, s.city_id, s.area_id AS county_id, s.street_id, i.id AS info_id, i.status, i.qualify_date, i.update_date FROM company c JOIN sys_area s ON s.id = c.area_id LEFT JOIN compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 AND i.is_out = 0 WHERE c.is_valid = 1<if test='param.keyword != null and param.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.keyword}, '%'))</if><if test='param.supervisionUnit != null'> AND c.supervision_unit = #{param.supervisionUnit}</if><if test='param.status != null and param.status.size() > 0'> AND i.status IN <foreach collection='param.status' item='st' open='(' separator=',' close=')'>#{st}</foreach></if><if test='param.grade != null'> AND i.grade_level = #{param.grade}</if><if test='param.riskLevel != null'> AND i.risk_level = #{param.riskLevel}</if><if test='param.industryCategoryList != null and param.industryCategoryList.size() > 0'> AND c.industry_category IN <foreach collection='param.industryCategoryList' item='ind' open='(' separator=',' close=')'>#{ind}</foreach></if><if test='param.importantType != null and param.importantType != \"\"'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type = #{param.importantType})</if><if test='param.importantTypeList != null and param.importantTypeList.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='param.importantTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if><if test='param.industries != null and param.industries.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='param.industries' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if><if test='param.unImportantType != null and param.unImportantType'> AND NOT EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category)</if><if test='param.reformRemainDateType == 1'> AND i.reform_remain_date &lt; NOW()</if><if test='param.reformRemainDateType == 2'> AND i.reform_remain_date &gt;= NOW()</if><if test='param.reformRemainDate != null'> AND i.reform_remain_date &lt; DATE_ADD(#{param.reformRemainDate}, INTERVAL 1 DAY)</if>) t ON <choose><when test='param.thisLevel != null and param.thisLevel'>t.area_id = a.id</when><otherwise>a.id IN (t.area_id, t.province_id, t.city_id, t.county_id, t.street_id)</otherwise></choose> WHERE a.id = #{param.areaId} GROUP BY a.id, a.name, a.level</script>")
    ComplianceCompanyCountVo countByArea(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * Runs the same statement as countByArea, so both return the same row for the same param, and
     * any change to one must be copied to the other. With thisLevel true, only companies
     * registered directly in the area are counted. Otherwise companies anywhere below it count,
     * because the join tests a.id against every level of the company's area chain. update_date is
     * the latest update among the counted records, or null when there are none. An area with no
     * matching companies still gets one row of zero counts.
     */
    @Select("<script>SELECT a.id AS area_id, a.name AS area_name, a.level AS area_level, COUNT(DISTINCT t.cid) AS company_num, COUNT(DISTINCT t.info_id) AS compliance_num, COUNT(DISTINCT CASE WHEN t.status = 1 THEN t.info_id END) AS compliant_count, COUNT(DISTINCT CASE WHEN t.status = 2 THEN t.info_id END) AS basic_compliant_count, COUNT(DISTINCT CASE WHEN t.status = 3 THEN t.info_id END) AS evaluation_count, COUNT(DISTINCT CASE WHEN t.status = 4 THEN t.info_id END) AS non_compliant_index_count, COUNT(DISTINCT CASE WHEN t.status = 5 THEN t.info_id END) AS non_compliant_exit_item_count, COUNT(DISTINCT CASE WHEN t.status = 1 AND YEAR(t.qualify_date) = YEAR(CURDATE()) THEN t.info_id END) AS current_compliant_count, MAX(t.update_date) AS update_date FROM sys_area a LEFT JOIN (SELECT c.id AS cid, c.area_id, s.province_id, s.city_id, s.area_id AS county_id, s.street_id, i.id AS info_id, i.status, i.qualify_date, i.update_date FROM company c JOIN sys_area s ON s.id = c.area_id LEFT JOIN compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 AND i.is_out = 0 WHERE c.is_valid = 1<if test='param.keyword != null and param.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.keyword}, '%'))</if><if test='param.supervisionUnit != null'> AND c.supervision_unit = #{param.supervisionUnit}</if><if test='param.status != null and param.status.size() > 0'> AND i.status IN <foreach collection='param.status' item='st' open='(' separator=',' close=')'>#{st}</foreach></if><if test='param.grade != null'> AND i.grade_level = #{param.grade}</if><if test='param.riskLevel != null'> AND i.risk_level = #{param.riskLevel}</if><if test='param.industryCategoryList != null and param.industryCategoryList.size() > 0'> AND c.industry_category IN <foreach collection='param.industryCategoryList' item='ind' open='(' separator=',' close=')'>#{ind}</foreach></if><if test='param.importantType != null and param.importantType != \"\"'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type = #{param.importantType})</if><if test='param.importantTypeList != null and param.importantTypeList.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='param.importantTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if><if test='param.industries != null and param.industries.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='param.industries' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if><if test='param.unImportantType != null and param.unImportantType'> AND NOT EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category)</if><if test='param.reformRemainDateType == 1'> AND i.reform_remain_date &lt; NOW()</if><if test='param.reformRemainDateType == 2'> AND i.reform_remain_date &gt;= NOW()</if><if test='param.reformRemainDate != null'> AND i.reform_remain_date &lt; DATE_ADD(#{param.reformRemainDate}, INTERVAL 1 DAY)</if>) t ON <choose><when test='param.thisLevel != null and param.thisLevel'>t.area_id = a.id</when><otherwise>a.id IN (t.area_id, t.province_id, t.city_id, t.county_id, t.street_id)</otherwise></choose> WHERE a.id = #{param.areaId} GROUP BY a.id, a.name, a.level</script>")
    ComplianceCompanyCountVo countAndCompanyNumByArea(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * Fetches one record by primary key with the same columns as a listData row. It checks neither
     * is_valid, is_out nor company validity, so retired or exited records still return. If the
     * company row is missing, its columns and the important_type_name subquery come back null.
     * ${dcschema} is substituted into the SQL as text before preparation rather than bound as a
     * parameter. The method returns null when no record has the id.
     */
    @Select("SELECT i.id, i.cid, c.name, c.unified_social_cc, s.city_name, s.area_name, s.street_name, i.compliance_score, i.status, i.reform_remain_date, i.evaluater_name, i.evaluater_tel, c.main_leader_name, c.main_leader_tel, c.occ_manager_name, c.occ_manager_tel, c.work_address, c.industry_category, ind.name AS industry_category_name, (SELECT GROUP_CONCAT(DISTINCT ic.important_type_name) FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category) AS important_type_name, i.grade_level, i.risk_level, c.occupational_risk_classify AS occ_type, i.update_date, i.create_date, i.first_promise_date, i.qualify_date, i.acceptance_file_ids, (SELECT GROUP_CONCAT(DISTINCT l.label ORDER BY l.label) FROM compliance_company_label l WHERE l.compliance_id = i.id AND l.is_valid = 1) AS labels FROM compliance_company_info i LEFT JOIN company c ON c.id = i.cid LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN ${dcschema}sys_industry ind ON ind.id = c.industry_category WHERE i.id = #{id}")
    ComplianceCompanyListVo getDetailById(@Param("id") Long id);

    /**
     * Same row type as getDetailById, but reads compliance_try_company_info and fills only
     * identity, area, address, industry and contact columns. Score, status, labels and industry
     * names stay null in the returned object. No validity filter is applied to the record or to
     * the company.
     */
    @Select("SELECT i.id, i.cid, c.name, c.unified_social_cc, s.city_name, s.area_name, s.street_name, i.update_date, i.create_date, c.work_address, c.industry_category, c.main_leader_name, c.main_leader_tel, c.occ_manager_name, c.occ_manager_tel FROM compliance_try_company_info i LEFT JOIN company c ON c.id = i.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE i.id = #{id}")
    ComplianceCompanyListVo getTrytoolDetailById(@Param("id") Long id);

    /**
     * 通过cid 查询compliance_company_info的最后一条数据
     * @param cid
     * @return
     */
    @Select("SELECT i.* FROM compliance_company_info i WHERE i.cid = #{cid} AND i.is_valid = 1 ORDER BY i.create_date DESC, i.id DESC LIMIT 1")
    ComplianceCompanyInfo getLastByCid(@Param("cid") Long cid);

    /**
     * Builds the card summary for one valid record, with dates preformatted as strings by
     * DATE_FORMAT. qualify_date becomes year-month-day, so a noon timestamp loses its time.
     * reform_remain_date and update_date keep time to the second. Null dates give null strings. An
     * invalid or unknown id returns null. is_out is not checked, so exited records still return.
     */
    @Select("SELECT i.cid, c.unified_social_cc AS ucc, c.name AS cname, i.status, DATE_FORMAT(i.qualify_date, '%Y-%m-%d') AS compliance_date, DATE_FORMAT(i.reform_remain_date, '%Y-%m-%d %H:%i:%s') AS reform_remain_date, DATE_FORMAT(i.update_date, '%Y-%m-%d %H:%i:%s') AS update_date FROM compliance_company_info i LEFT JOIN company c ON c.id = i.cid WHERE i.id = #{complianceId} AND i.is_valid = 1")
    ComplianceCompanyCardInfo getComplianceCompanyCardInfo(@Param("complianceId") Long complianceId);

    /**
     * Returns all columns of one valid record, plus company_name from the LEFT JOINed company
     * (null if it is missing) and labels. labels is the sorted, de-duplicated comma list of valid
     * label codes, so codes 3, 1 and 3 give "1,3", and it is null when there are none. Lookup is
     * by record id, unlike getLastByCid, which looks up by company. is_out is not checked.
     */
    @Select("SELECT i.*, c.name AS company_name, (SELECT GROUP_CONCAT(DISTINCT l.label ORDER BY l.label) FROM compliance_company_label l WHERE l.compliance_id = i.id AND l.is_valid = 1) AS labels FROM compliance_company_info i LEFT JOIN company c ON c.id = i.cid WHERE i.id = #{complianceId} AND i.is_valid = 1")
    ComplianceCompanyInfo getInfoById(@Param("complianceId") Long complianceId);

    /**
     * 判断说明有没有进度或者承诺替代
     * @param complianceId
     * @return
     */
    @Select("SELECT COUNT(*) > 0 FROM compliance_company_info i WHERE i.id = #{complianceId} AND (i.reform_remain_date > NOW() OR EXISTS (SELECT 1 FROM compliance_company_item t WHERE t.compliance_id = i.id AND t.is_valid = 1 AND t.promise_data_clash = 1))")
    Boolean hasProgressOrPromise(Long complianceId);

    /**
     * 单个刷新合规信息
     * @return
     */
    @Update("<script>UPDATE compliance_company_info SET compliance_score = #{item.complianceScore}, status = #{item.status}, reform_remain_date = #{item.reformRemainDate}, update_date = #{item.updateDate} <if test='item.qualifyDate != null'>, qualify_date = #{item.qualifyDate}</if><if test='item.basicQualifyDate != null'>, basic_qualify_date = #{item.basicQualifyDate}</if><if test='item.lastExitQualifyDate != null'>, last_exit_qualify_date = #{item.lastExitQualifyDate}</if> WHERE id = #{item.id}</script>")
    int refreshCompliance(@Param("item") ComplianceCompanyInfo item);

    /**
     * 单个刷新合规信息开启批处理不修改完善剩余日期的信息
     * @return
     */
    @Update("<script>UPDATE compliance_company_info <set><if test='item.complianceScore != null'>compliance_score = #{item.complianceScore},</if><if test='item.status != null'>status = #{item.status},</if><if test='item.qualifyDate != null'>qualify_date = #{item.qualifyDate},</if><if test='item.basicQualifyDate != null'>basic_qualify_date = #{item.basicQualifyDate},</if><if test='item.lastExitQualifyDate != null'>last_exit_qualify_date = #{item.lastExitQualifyDate},</if> update_date = IFNULL(#{item.updateDate}, NOW())</set> WHERE id = #{item.id}</script>")
    int refreshComplianceWithoutReformRemainDate(@Param("item") ComplianceCompanyInfo item);

    /**
     * 查询承诺替代信息
     * @param complianceId 合规id
     */
    @Select("SELECT i.id AS compliance_id, i.cid, i.evaluater_name, i.evaluater_tel, i.company_manager, i.company_manager_duty, i.occ_manager_name, i.occ_manager_duty, c.name AS company_name, i.first_promise_date AS promise_date FROM compliance_company_info i LEFT JOIN company c ON c.id = i.cid WHERE i.id = #{complianceId}")
    ComplianceCompanyPromiseModel queryPromiseInfoById(@Param("complianceId") Long complianceId);

    /**
     * 大数据平台可视化-安全生产合规引导
     */
    @Select("<script>SELECT COUNT(DISTINCT c.id) AS company_total, COUNT(DISTINCT CASE WHEN i.status = 1 THEN i.id END) AS hg_total, COUNT(DISTINCT CASE WHEN i.status NOT IN (0, 6) THEN i.id END) AS submit_hg_total, COUNT(DISTINCT CASE WHEN i.status = 2 THEN i.id END) AS jb_hg_total, COUNT(DISTINCT CASE WHEN i.status = 3 THEN i.id END) AS ing_hg_total, COUNT(DISTINCT CASE WHEN i.status IN (4, 5) THEN i.id END) AS le80_or_has_out_hg_total, COUNT(DISTINCT CASE WHEN YEAR(i.last_exit_qualify_date) = YEAR(CURDATE()) THEN i.id END) AS descend FROM company c JOIN sys_area s ON s.id = c.area_id LEFT JOIN compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 AND i.is_out = 0 WHERE c.is_valid = 1 AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id) <if test='cidList != null and cidList.size() > 0'> AND c.id IN <foreach collection='cidList' item='x' open='(' separator=',' close=')'>#{x}</foreach></if></script>")
    ComplianceVisualModel collectVisualCompliance(ComplianceVisualParam complianceVisualModel);

    /**
     * For the listed companies, returns one row per active compliance record that has a valid type
     * 1 objection still at status 1. Records without one are omitted rather than flagged 0.
     * need_refresh and exit_supervise_objection are constant 1, so every returned row is a refresh
     * candidate. The rows use the ComplianceNeedRefreshModel shape that queryIsExistExitItems
     * fills for exit items. The Java parameter cids binds as cidList and must hold at least one id
     * for the IN list to render.
     */
    @Select("<script>SELECT i.cid, i.id AS compliance_id, i.compliance_score, 1 AS need_refresh, 1 AS exit_supervise_objection FROM compliance_company_info i WHERE i.is_valid = 1 AND i.is_out = 0 AND i.cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach> AND EXISTS (SELECT 1 FROM compliance_company_objection_apply o WHERE o.compliance_id = i.id AND o.is_valid = 1 AND o.type = 1 AND o.status = 1)</script>")
    List<ComplianceNeedRefreshModel> judgeExistObjectionByCidList(@Param("cidList") List<Long> cids);

    /**
     * 查询compliance表中标签
     * @param cids
     * @return
     */
    @Select("<script>SELECT i.cid, i.id AS compliance_id, (SELECT GROUP_CONCAT(DISTINCT l.label ORDER BY l.label) FROM compliance_company_label l WHERE l.compliance_id = i.id AND l.is_valid = 1) AS labels FROM compliance_company_info i WHERE i.is_valid = 1 AND i.is_out = 0 AND i.cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    List<ComplianceCompanyInfoLabelModel> selectComplianceInfoLabels(@Param("cidList") List<Long> cids);

    /**
     * 查询合规信息状态
     */
    @Select("<script>SELECT i.id, i.cid, i.status, i.compliance_score, i.qualify_date, i.reform_remain_date, (SELECT GROUP_CONCAT(DISTINCT l.label ORDER BY l.label) FROM compliance_company_label l WHERE l.compliance_id = i.id AND l.is_valid = 1) AS labels FROM compliance_company_info i WHERE i.is_valid = 1 AND i.is_out = 0 AND i.cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    List<ComplianceCompanyInfo> getComplianceStatus(@Param("cidList") List<Long> cids);

    /**
     * 查询重大隐患
     * 根据企业id
     * @param cidList 企业id
     */
    @Select("<script>SELECT c.id, GROUP_CONCAT(DISTINCT ic.important_type ORDER BY ic.important_type) AS important_type_str, GROUP_CONCAT(DISTINCT ic.important_type_name) AS important_type_name, c.industry_category AS industry_category_id FROM company c JOIN important_industry_category ic ON ic.industry_category_id = c.industry_category AND ic.is_valid = 1 WHERE c.id IN <foreach collection='cidList' item='x' open='(' separator=',' close=')'>#{x}</foreach> GROUP BY c.id, c.industry_category</script>")
    List<ImportantIndustryCategory> getImportantTypeByCids(@Param("cidList") List<Long> cidList);

    /**
     * 分数信息
     * @param cidList
     * @return
     */
    @Select("<script>SELECT i.id, i.cid, i.compliance_score, i.status, i.reform_remain_date, i.qualify_date, i.basic_qualify_date, i.last_exit_qualify_date, (SELECT GROUP_CONCAT(DISTINCT l.label ORDER BY l.label) FROM compliance_company_label l WHERE l.compliance_id = i.id AND l.is_valid = 1) AS labels FROM compliance_company_info i WHERE i.is_valid = 1 AND i.is_out = 0 AND i.cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    List<ComplianceCompanyInfo> queryScoreByCidList(@Param("cidList") List<Long> cidList);

    /**
     * 查询公司是否授权成功
     * @param cid 公司ID
     * @return 中心是否授权成功
     */
    @Select("SELECT COUNT(*) > 0 FROM compliance_company_info i WHERE i.cid = #{cid} AND i.is_valid = 1 AND i.is_out = 0 AND i.status IN (1, 2)")
    Boolean getCompanyIsComplianceItem(@Param("cid") Long cid);

    /**
     * Returns ids of valid companies that have an active compliance record and whose pickup_count
     * is null or above 3. Counts 0 to 3 are excluded, while 4 and null are kept; the explicit IS
     * NULL is needed because NULL > 3 is never true. Results go into a Set, so a company with
     * several active records appears once. The method takes no parameters.
     */
    @Select("SELECT c.id FROM company c JOIN compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 AND i.is_out = 0 WHERE c.is_valid = 1 AND (c.pickup_count IS NULL OR c.pickup_count > 3)")
    Set<Long> getCidsByVictimnullorgt3();

    /**
     * 列出区域统计
     */
    @Select("<script>SELECT a.id AS area_id, a.name AS area_name, a.level AS area_level, COUNT(DISTINCT t.cid) AS company_num, COUNT(DISTINCT t.info_id) AS compliance_num, COUNT(DISTINCT CASE WHEN t.status = 1 THEN t.info_id END) AS compliant_count, COUNT(DISTINCT CASE WHEN t.status = 2 THEN t.info_id END) AS basic_compliant_count, COUNT(DISTINCT CASE WHEN t.status = 3 THEN t.info_id END) AS evaluation_count, COUNT(DISTINCT CASE WHEN t.status = 4 THEN t.info_id END) AS non_compliant_index_count, COUNT(DISTINCT CASE WHEN t.status = 5 THEN t.info_id END) AS non_compliant_exit_item_count, COUNT(DISTINCT CASE WHEN t.status = 1 AND YEAR(t.qualify_date) = YEAR(CURDATE()) THEN t.info_id END) AS current_compliant_count, MAX(t.update_date) AS update_date FROM sys_area a LEFT JOIN (SELECT c.id AS cid, c.area_id, s.province_id, s.city_id, s.area_id AS county_id, s.street_id, i.id AS info_id, i.status, i.qualify_date, i.update_date FROM company c JOIN sys_area s ON s.id = c.area_id LEFT JOIN compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 AND i.is_out = 0 WHERE c.is_valid = 1<if test='param.keyword != null and param.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.keyword}, '%'))</if><if test='param.supervisionUnit != null'> AND c.supervision_unit = #{param.supervisionUnit}</if><if test='param.status != null and param.status.size() > 0'> AND i.status IN <foreach collection='param.status' item='st' open='(' separator=',' close=')'>#{st}</foreach></if><if test='param.grade != null'> AND i.grade_level = #{param.grade}</if><if test='param.riskLevel != null'> AND i.risk_level = #{param.riskLevel}</if><if test='param.industryCategoryList != null and param.industryCategoryList.size() > 0'> AND c.industry_category IN <foreach collection='param.industryCategoryList' item='ind' open='(' separator=',' close=')'>#{ind}</foreach></if><if test='param.importantType != null and param.importantType != \"\"'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type = #{param.importantType})</if><if test='param.importantTypeList != null and param.importantTypeList.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='param.importantTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if><if test='param.industries != null and param.industries.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='param.industries' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if><if test='param.unImportantType != null and param.unImportantType'> AND NOT EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category)</if><if test='param.reformRemainDateType == 1'> AND i.reform_remain_date &lt; NOW()</if><if test='param.reformRemainDateType == 2'> AND i.reform_remain_date &gt;= NOW()</if><if test='param.reformRemainDate != null'> AND i.reform_remain_date &lt; DATE_ADD(#{param.reformRemainDate}, INTERVAL 1 DAY)</if>) t ON a.id IN (t.area_id, t.province_id, t.city_id, t.county_id, t.street_id) WHERE a.is_valid = 1 AND a.parent_id = #{param.areaId} GROUP BY a.id, a.name, a.level ORDER BY a.order_by, a.id</script>")
    List<ComplianceCompanyCountVo> listCountByArea(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * Counts the valid direct children of param.areaId, the same area rows listCountByArea groups
     * over, so it serves as that list's total. It ignores every other filter in param, because
     * child areas appear in listCountByArea even with zero matching companies. A null areaId
     * returns 0, since parent_id = NULL never holds.
     */
    @Select("SELECT COUNT(*) FROM sys_area a WHERE a.is_valid = 1 AND a.parent_id = #{param.areaId}")
    Long listCountByAreaCount(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * 列出区域只统计当前区域的合规统计（本地和增值）
     */
    @Select("<script>SELECT a.id AS area_id, a.name AS area_name, a.level AS area_level, 1 AS this_level, COUNT(DISTINCT t.cid) AS company_num, COUNT(DISTINCT t.info_id) AS compliance_num, COUNT(DISTINCT CASE WHEN t.status = 1 THEN t.info_id END) AS compliant_count, COUNT(DISTINCT CASE WHEN t.status = 2 THEN t.info_id END) AS basic_compliant_count, COUNT(DISTINCT CASE WHEN t.status = 3 THEN t.info_id END) AS evaluation_count, COUNT(DISTINCT CASE WHEN t.status = 4 THEN t.info_id END) AS non_compliant_index_count, COUNT(DISTINCT CASE WHEN t.status = 5 THEN t.info_id END) AS non_compliant_exit_item_count, COUNT(DISTINCT CASE WHEN t.status = 1 AND YEAR(t.qualify_date) = YEAR(CURDATE()) THEN t.info_id END) AS current_compliant_count, MAX(t.update_date) AS update_date FROM sys_area a LEFT JOIN (SELECT c.id AS cid, c.area_id, s.province_id, s.city_id, s.area_id AS county_id, s.street_id, i.id AS info_id, i.status, i.qualify_date, i.update_date FROM company c JOIN sys_area s ON s.id = c.area_id LEFT JOIN compliance_company_info i ON i.cid = c.id AND i.is_valid = 1 AND i.is_out = 0 WHERE c.is_valid = 1<if test='param.keyword != null and param.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.keyword}, '%'))</if><if test='param.supervisionUnit != null'> AND c.supervision_unit = #{param.supervisionUnit}</if><if test='param.status != null and param.status.size() > 0'> AND i.status IN <foreach collection='param.status' item='st' open='(' separator=',' close=')'>#{st}</foreach></if><if test='param.grade != null'> AND i.grade_level = #{param.grade}</if><if test='param.riskLevel != null'> AND i.risk_level = #{param.riskLevel}</if><if test='param.industryCategoryList != null and param.industryCategoryList.size() > 0'> AND c.industry_category IN <foreach collection='param.industryCategoryList' item='ind' open='(' separator=',' close=')'>#{ind}</foreach></if><if test='param.importantType != null and param.importantType != \"\"'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type = #{param.importantType})</if><if test='param.importantTypeList != null and param.importantTypeList.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='param.importantTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if><if test='param.industries != null and param.industries.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='param.industries' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if><if test='param.unImportantType != null and param.unImportantType'> AND NOT EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category)</if><if test='param.reformRemainDateType == 1'> AND i.reform_remain_date &lt; NOW()</if><if test='param.reformRemainDateType == 2'> AND i.reform_remain_date &gt;= NOW()</if><if test='param.reformRemainDate != null'> AND i.reform_remain_date &lt; DATE_ADD(#{param.reformRemainDate}, INTERVAL 1 DAY)</if>) t ON t.area_id = a.id WHERE a.is_valid = 1 AND a.parent_id = #{param.areaId} GROUP BY a.id, a.name, a.level ORDER BY a.order_by, a.id</script>")
    List<ComplianceCompanyCountVo> listThisLevelCountByArea(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * Serves as the total for listThisLevelCountByArea, which groups over the same child areas. It
     * gives the same number as listCountByAreaCount for one param. The two lists differ only in
     * whether companies in deeper sub-areas are counted.
     */
    @Select("SELECT COUNT(*) FROM sys_area a WHERE a.is_valid = 1 AND a.parent_id = #{param.areaId}")
    Long listThisLevelCountByAreaCount(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * 查询历史的合规记录
     * @param param
     * @return
     */
    @Select("<script>SELECT r.id, i.id AS compliance_id, r.company_id, c.name, c.unified_social_cc, c.work_address, r.before_info, r.after_info, r.busi_type, r.create_date FROM record_operation_log r JOIN compliance_company_info i ON i.cid = r.company_id AND i.is_valid = 1 AND i.is_out = 0 JOIN company c ON c.id = r.company_id LEFT JOIN sys_area s ON s.id = c.area_id WHERE r.busi_type = 8<if test='param.areaId != null'> AND <choose><when test='param.thisLevel != null and param.thisLevel'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</otherwise></choose></if><if test='param.keyword != null and param.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.keyword}, '%'))</if><if test='param.supervisionUnit != null'> AND c.supervision_unit = #{param.supervisionUnit}</if><if test='param.status != null and param.status.size() > 0'> AND i.status IN <foreach collection='param.status' item='st' open='(' separator=',' close=')'>#{st}</foreach></if><if test='param.grade != null'> AND i.grade_level = #{param.grade}</if><if test='param.riskLevel != null'> AND i.risk_level = #{param.riskLevel}</if><if test='param.industryCategoryList != null and param.industryCategoryList.size() > 0'> AND c.industry_category IN <foreach collection='param.industryCategoryList' item='ind' open='(' separator=',' close=')'>#{ind}</foreach></if><if test='param.importantType != null and param.importantType != \"\"'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type = #{param.importantType})</if><if test='param.importantTypeList != null and param.importantTypeList.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='param.importantTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if><if test='param.industries != null and param.industries.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category AND ic.important_type IN <foreach collection='param.industries' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if><if test='param.unImportantType != null and param.unImportantType'> AND NOT EXISTS (SELECT 1 FROM important_industry_category ic WHERE ic.is_valid = 1 AND ic.industry_category_id = c.industry_category)</if><if test='param.reformRemainDateType == 1'> AND i.reform_remain_date &lt; NOW()</if><if test='param.reformRemainDateType == 2'> AND i.reform_remain_date &gt;= NOW()</if><if test='param.reformRemainDate != null'> AND i.reform_remain_date &lt; DATE_ADD(#{param.reformRemainDate}, INTERVAL 1 DAY)</if> ORDER BY r.create_date DESC, r.id DESC</script>")
    List<ComplianceLogVo> getComplianceLog(@Param("param") ComplianceCompanyQueryParam param);
}
