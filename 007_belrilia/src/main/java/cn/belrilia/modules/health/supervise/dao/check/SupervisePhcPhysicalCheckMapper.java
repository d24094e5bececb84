/*
 * Reads occupational physical check data for supervision screens: check headers
 * (phc_physical_check), per-person rows and their results, occupational disease diagnoses, and the
 * per-company totals stored in phc_physical_check_company_count. Every statement is a MyBatis
 * dynamic script and nothing is kept between calls, so methods can run in any order;
 * queryCheckResult takes check ids such as those queryCheck returns. A check's date is mostly
 * IFNULL(begin_time, check_time), soft-deleted rows are skipped with is_valid = 1, outpackId takes
 * precedence over cid, and an area filter compares areaId with the province, city, area or street
 * column picked by level 1 to 4, or a.id otherwise.
 */
package cn.belrilia.modules.health.supervise.dao.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfoBloc;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountParam;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountParamBloc;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcCompanyDieaserInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcCompanySdInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcDieaserReportInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.supervise.entity.check.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcPhysicalQueryCheckInfoResult;
import cn.belrilia.modules.health.supervise.entity.check.PhcYearCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.dao.company.CompanyBaseInfoMapper;
import cn.belrilia.modules.health.supervise.entity.check.project.ThirdOrgCheckCount;
import cn.belrilia.modules.health.supervise.entity.company.CompanyCollectModel;
import cn.belrilia.modules.health.supervise.entity.warning.CompanyHarms;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;
import cn.belrilia.modules.health.supervise.vo.evaluate.EvaluateMaxTimeByOrgIdVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 职业健康台账-职业体检结果-用人单位信息表
 */
public interface SupervisePhcPhysicalCheckMapper extends HSEMapper<SupervisePhcPhysicalCheckCompanyInfo> {

    /**
     * Lists the companies among cids whose check validity has lapsed or never started. Expiry is
     * one year after the latest valid check, each check dated by end_time, else check_time, else
     * begin_time. The LEFT JOIN keeps companies with no valid check; their MAX is NULL, so IS NULL
     * puts them here. Example: the latest check ended on 10 March of one year, expiry is 10 March
     * of the next, and the company is listed once NOW passes it. Null or empty cids gives 1 = 0
     * and an empty list, not every company. A blank keyword adds no name filter.
     */
    @Select("<script>SELECT c.id cid, DATE_ADD(MAX(IFNULL(p.end_time, IFNULL(p.check_time, p.begin_time))), INTERVAL 1 YEAR) expiration_time FROM company c LEFT JOIN phc_physical_check p ON p.cid = c.id AND p.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<choose><when test='cids != null and cids.size() > 0'> AND <foreach collection='cids' item='i' open='c.id IN (' separator=',' close=')'>#{i}</foreach></when><otherwise> AND 1 = 0</otherwise></choose><if test='keyword != null and keyword != \"\"'> AND c.name LIKE CONCAT('%', #{keyword}, '%')</if> GROUP BY c.id HAVING expiration_time IS NULL OR expiration_time &lt; NOW() ORDER BY c.id</script>")
    List<SupervisePhcPhysicalCheckCompanyInfo> needCheckCompanies(CheckParam checkParam);

    /**
     * Lists companies among cids whose expiry, derived as in needCheckCompanies, falls in the
     * inclusive window from NOW plus minDays to NOW plus maxDays, soonest first. Example: minDays
     * 0 and maxDays 30 keep a company expiring in 20 days and drop one expiring in 40. A NULL
     * expiry fails both comparisons, so companies with no valid check never appear. A null minDays
     * or maxDays makes that bound NULL and the list empty. With minDays of 0 or more, every row is
     * also a row of alreadyCheckCompanies.
     */
    @Select("<script>SELECT c.id cid, DATE_ADD(MAX(IFNULL(p.end_time, IFNULL(p.check_time, p.begin_time))), INTERVAL 1 YEAR) expiration_time FROM company c LEFT JOIN phc_physical_check p ON p.cid = c.id AND p.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<choose><when test='cids != null and cids.size() > 0'> AND <foreach collection='cids' item='i' open='c.id IN (' separator=',' close=')'>#{i}</foreach></when><otherwise> AND 1 = 0</otherwise></choose><if test='keyword != null and keyword != \"\"'> AND c.name LIKE CONCAT('%', #{keyword}, '%')</if> GROUP BY c.id HAVING expiration_time &gt;= DATE_ADD(NOW(), INTERVAL #{minDays} DAY) AND expiration_time &lt;= DATE_ADD(NOW(), INTERVAL #{maxDays} DAY) ORDER BY expiration_time, c.id</script>")
    List<SupervisePhcPhysicalCheckCompanyInfo> willCheckCompanies(CheckParam checkParam);

    /**
     * Lists companies among cids whose expiry is NOW or later, soonest expiry first and then by
     * id. Its HAVING is the exact complement of needCheckCompanies, so for the same cids and
     * keyword each company falls in exactly one of the two lists. Null or empty cids again gives 1
     * = 0 and no rows.
     */
    @Select("<script>SELECT c.id cid, DATE_ADD(MAX(IFNULL(p.end_time, IFNULL(p.check_time, p.begin_time))), INTERVAL 1 YEAR) expiration_time FROM company c LEFT JOIN phc_physical_check p ON p.cid = c.id AND p.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<choose><when test='cids != null and cids.size() > 0'> AND <foreach collection='cids' item='i' open='c.id IN (' separator=',' close=')'>#{i}</foreach></when><otherwise> AND 1 = 0</otherwise></choose><if test='keyword != null and keyword != \"\"'> AND c.name LIKE CONCAT('%', #{keyword}, '%')</if> GROUP BY c.id HAVING expiration_time &gt;= NOW() ORDER BY expiration_time, c.id</script>")
    List<SupervisePhcPhysicalCheckCompanyInfo> alreadyCheckCompanies(CheckParam checkParam);

    /**
     * Returns one row per valid person result in valid checks, with the staff name from
     * staff_info; a data row with several valid results repeats once per result. When year is set
     * it wins over the beginYear/endYear range, and each end of that range applies only when
     * present, all tested on the year of the check date. outpackId limits rows to check ids mapped
     * to that real company in company_outpack_relation, else cid limits by p.cid, else there is no
     * company filter. Rows come grouped by check, then by data id.
     */
    @Select("<script>SELECT d.staff_id, s.staff_name, d.check_type, r.exam_result, d.id_card, r.deal_type, r.deal_status, d.check_id FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1<choose><when test='year != null'> AND YEAR(IFNULL(p.begin_time, p.check_time)) = #{year}</when><otherwise><if test='beginYear != null'> AND YEAR(IFNULL(p.begin_time, p.check_time)) &gt;= #{beginYear}</if><if test='endYear != null'> AND YEAR(IFNULL(p.begin_time, p.check_time)) &lt;= #{endYear}</if></otherwise></choose><choose><when test='outpackId != null'> AND p.id IN (SELECT o.source_id FROM company_outpack_relation o WHERE o.real_cid = #{outpackId} AND o.is_valid = 1)</when><when test='cid != null'> AND p.cid = #{cid}</when></choose><if test='checkId != null'> AND p.id = #{checkId}</if><if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY d.check_id, d.id</script>")
    List<PhcDieaserReportInfo> countYearCheckInfo(PhcYearCheckInfo checkInfo);

    /**
     * Returns the distinct id cards with exam_result 3 in any valid check dated in a year strictly
     * before year. Example: year 2024 takes checks from 2023 and earlier, never from 2024 itself.
     * Scope is outpackId, else cid, as in countYearCheckInfo; with both null it covers all
     * companies.
     */
    @Select("<script>SELECT DISTINCT d.id_card FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND r.exam_result = 3 AND YEAR(IFNULL(p.begin_time, p.check_time)) &lt; #{year}<choose><when test='outpackId != null'> AND p.id IN (SELECT o.source_id FROM company_outpack_relation o WHERE o.real_cid = #{outpackId} AND o.is_valid = 1)</when><when test='cid != null'> AND p.cid = #{cid}</when></choose></script>")
    List<String> countBeforeSO(PhcYearCheckInfo checkInfo);

    /**
     * Counts distinct staff whose valid disease record has a valid is_sure = 1 detail diagnosed in
     * year. A person with several such details counts once. outpackId filters on the detail's
     * employer_id, else cid filters on the record's cid. COUNT yields 0, not null, when nothing
     * matches.
     */
    @Select("<script>SELECT COUNT(DISTINCT o.staff_id) FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = o.id AND dt.is_valid = 1 AND dt.is_sure = 1 WHERE o.is_valid = 1 AND YEAR(dt.diagnosed_time) = #{year}<choose><when test='outpackId != null'> AND dt.employer_id = #{outpackId}</when><when test='cid != null'> AND o.cid = #{cid}</when></choose></script>")
    Integer countYearDiseasers(PhcYearCheckInfo checkInfo);

    /**
     * Returns one row per valid check and check type, newest check date first, so a check with two
     * types yields two rows. The time filter is an overlap test between the check's span and
     * [beginTime, endTime]. Example: a check from the 1st to the 5th matches a range from the 4th
     * to the 10th, since end_time >= beginTime and begin_time <= endTime. A NULL end_time drops
     * out whenever beginTime is set. yearFlag keeps checks dated within that many years before
     * NOW. examResults keeps a type only when a valid result of that check and type has a listed
     * value.
     */
    @Select("<script>SELECT p.id check_id, ty.check_type, p.source, p.hospital, p.third_org_name hospital_name FROM phc_physical_check p JOIN phc_physical_check_type ty ON ty.check_id = p.id LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1<choose><when test='outpackId != null'> AND p.id IN (SELECT o.source_id FROM company_outpack_relation o WHERE o.real_cid = #{outpackId} AND o.is_valid = 1)</when><when test='cid != null'> AND p.cid = #{cid}</when></choose><if test='checkTypes != null and checkTypes.size() > 0'> AND <foreach collection='checkTypes' item='i' open='ty.check_type IN (' separator=',' close=')'>#{i}</foreach></if><if test='checkIds != null and checkIds.size() > 0'> AND <foreach collection='checkIds' item='i' open='p.id IN (' separator=',' close=')'>#{i}</foreach></if><if test='hospital != null'> AND p.hospital = #{hospital}</if><if test='beginTime != null'> AND p.end_time &gt;= #{beginTime}</if><if test='endTime != null'> AND p.begin_time &lt;= #{endTime}</if><if test='keyword != null and keyword != \"\"'> AND (p.work_name LIKE CONCAT('%', #{keyword}, '%') OR p.third_org_name LIKE CONCAT('%', #{keyword}, '%'))</if><if test='yearFlag != null'> AND IFNULL(p.begin_time, p.check_time) &gt;= DATE_SUB(NOW(), INTERVAL #{yearFlag} YEAR)</if><if test='examResults != null and examResults.size() > 0'> AND EXISTS (SELECT 1 FROM phc_physical_check_data d JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE d.check_id = p.id AND d.check_type = ty.check_type AND d.is_valid = 1 AND <foreach collection='examResults' item='i' open='r.exam_result IN (' separator=',' close=')'>#{i}</foreach>)</if><if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY IFNULL(p.begin_time, p.check_time) DESC, p.id DESC, ty.check_type</script>")
    List<PhcPhysicalQueryCheckInfo> queryCheck(PhcPhysicalQueryCheck model);

    /**
     * Returns the person results of the given check ids. is_diseaser is 1 when that staff member
     * has any valid disease record with a valid is_sure = 1 detail, at any company and time, and 0
     * otherwise. Null or empty checkIds gives 1 = 0, so no rows rather than all results.
     * outpackId, else cid, filters the data row's own cid rather than the check's, so results
     * recorded against another company are left out.
     */
    @Select("<script>SELECT d.check_id, d.check_type, d.staff_id, r.exam_result, EXISTS (SELECT 1 FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = o.id AND dt.is_valid = 1 AND dt.is_sure = 1 WHERE o.is_valid = 1 AND o.staff_id = d.staff_id) is_diseaser FROM phc_physical_check_data d JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE d.is_valid = 1<choose><when test='checkIds != null and checkIds.size() > 0'> AND <foreach collection='checkIds' item='i' open='d.check_id IN (' separator=',' close=')'>#{i}</foreach></when><otherwise> AND 1 = 0</otherwise></choose><if test='checkTypes != null and checkTypes.size() > 0'> AND <foreach collection='checkTypes' item='i' open='d.check_type IN (' separator=',' close=')'>#{i}</foreach></if><choose><when test='outpackId != null'> AND d.cid = #{outpackId}</when><when test='cid != null'> AND d.cid = #{cid}</when></choose></script>")
    List<PhcPhysicalQueryCheckInfoResult> queryCheckResult(PhcPhysicalQueryCheck model);

    //存疑禁忌证人数
    @Select("<script>SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND r.exam_result = 3 AND <foreach collection='cids' item='i' open='d.cid IN (' separator=',' close=')'>#{i}</foreach></script>")
    Integer getSuspectedCountByCompanyIds(@Param("cids") List<Long> cids);

    //禁忌证人数
    @Select("<script>SELECT COUNT(DISTINCT o.staff_id) FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = o.id AND dt.is_valid = 1 AND dt.is_sure = 1 WHERE o.is_valid = 1 AND <foreach collection='cids' item='i' open='o.cid IN (' separator=',' close=')'>#{i}</foreach></script>")
    Integer getSureCountByCompanyIds(@Param("cids") List<Long> cids);

    /**
     * Builds an inline table from companyList, one UNION ALL branch per entry with its cid and
     * groupName, then LEFT JOINs the stored counts. Every listed company therefore returns a row,
     * with zeros when it has no count row, and a duplicated entry returns a duplicated row.
     * companyList must hold at least one entry for the derived table to be valid SQL. Each row is
     * a one-company group: companyNum is 1, and each percentage is '100%' or '0%' by whether
     * checked or declared exceeds 0. param.orderCase is pasted into ORDER BY as raw text; without
     * it, rows go by cid.
     */
    @Select("<script>SELECT q.group_name name, CAST(q.cid AS CHAR) groupCode, 1 companyNum, IFNULL(cc.harm, 0) harm, IFNULL(cc.suspected, 0) suspected, IFNULL(cc.sure, 0) sure, IFNULL(cc.checked, 0) checked, CAST(q.cid AS CHAR) checkedCids, IFNULL(cc.oc, 0) oc, IF(IFNULL(cc.checked, 0) &gt; 0, '100%', '0%') checkedPoint, IFNULL(cc.declared, 0) declared, IF(IFNULL(cc.declared, 0) &gt; 0, '100%', '0%') declarePoint, IFNULL(cc.examed_company, 0) examedCompany, IFNULL(cc.dust, 0) dust, IFNULL(cc.chemistry, 0) chemistry, IFNULL(cc.physical, 0) physical, IFNULL(cc.radiation, 0) radiation, IFNULL(cc.risk_total, 0) riskTotal FROM (<foreach collection='companyList' item='c' separator=' UNION ALL '>SELECT #{c.cid} cid, #{c.groupName} group_name</foreach>) q LEFT JOIN phc_physical_check_company_count cc ON cc.cid = q.cid<choose><when test='param != null and param.orderCase != null'> ORDER BY ${param.orderCase}</when><otherwise> ORDER BY q.cid</otherwise></choose></script>")
    List<CheckCountInfo> companyCheckInfos(@Param("companyList") List<CompanyCountInfo> companies, @Param("param") CheckCountParam param);

    /**
     * Totals the stored counts for companyList as one row. company_num is the list's size,
     * duplicates included. checked_point is the share of companies whose checked count exceeds 0:
     * SUM(cc.checked > 0) adds 1 per such company and skips those with no count row. Example: 3
     * companies, 2 of them checked, gives ROUND(200 / 3, 2) = 66.67, shown as '66.67%'.
     * checked_cids joins the checked ids with commas; it is NULL when there are none and is capped
     * by group_concat_max_len. companyList must be non-empty for both the derived table and the IN
     * list.
     */
    @Select("<script>SELECT COUNT(*) company_num, IFNULL(SUM(cc.harm), 0) harm, IFNULL(SUM(cc.suspected), 0) suspected, IFNULL(SUM(cc.sure), 0) sure, IFNULL(SUM(cc.checked), 0) checked, IFNULL(SUM(cc.oc), 0) oc, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.checked &gt; 0), 0) * 100 / COUNT(*), 2)), '%') checked_point, IFNULL(SUM(cc.declared), 0) declared, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.declared &gt; 0), 0) * 100 / COUNT(*), 2)), '%') declare_point, IFNULL(SUM(cc.examed_company), 0) examed_company, IFNULL(SUM(cc.dust), 0) dust, IFNULL(SUM(cc.chemistry), 0) chemistry, IFNULL(SUM(cc.physical), 0) physical, IFNULL(SUM(cc.radiation), 0) radiation, IFNULL(SUM(cc.risk_total), 0) risk_total, (SELECT GROUP_CONCAT(x.cid) FROM phc_physical_check_company_count x WHERE x.checked &gt; 0 AND <foreach collection='companyList' item='c' open='x.cid IN (' separator=',' close=')'>#{c.cid}</foreach>) checked_cids FROM (<foreach collection='companyList' item='c' separator=' UNION ALL '>SELECT #{c.cid} cid</foreach>) q LEFT JOIN phc_physical_check_company_count cc ON cc.cid = q.cid</script>")
    CheckCountInfo companyCheckInfoCount(@Param("companyList") List<CompanyCountInfo> companies, @Param("param") CheckCountParam param);

    /**
     * Lists each valid company in cids with figures computed live for year; only harm and
     * needCheck come from the stored counts. suspected and sure count distinct id cards with
     * exam_result 3 and 4; diseaser counts confirmed diagnoses; checked counts distinct id cards
     * with any valid data row. checkedPoint is checked x 100 / harm, rounded to 2 places: 30 of 40
     * gives '75.00%'. It is '0%' when harm is 0 and can pass 100%. Each flag takes the first
     * literal when the matching row exists. cids must be non-empty, and orderCase is raw ORDER BY
     * text.
     */
    @Select("<script>SELECT c.name, CAST(c.id AS CHAR) groupCode, IFNULL(cc.harm, 0) harm, (SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND d.cid = c.id AND r.exam_result = 3 AND YEAR(IFNULL(p.begin_time, p.check_time)) = #{year}) suspected, (SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND d.cid = c.id AND r.exam_result = 4 AND YEAR(IFNULL(p.begin_time, p.check_time)) = #{year}) sure, (SELECT COUNT(DISTINCT o.staff_id) FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = o.id AND dt.is_valid = 1 AND dt.is_sure = 1 WHERE o.is_valid = 1 AND o.cid = c.id AND YEAR(dt.diagnosed_time) = #{year}) diseaser, IF(EXISTS (SELECT 1 FROM phc_physical_check_data d JOIN phc_physical_check p ON p.id = d.check_id AND p.is_valid = 1 WHERE d.cid = c.id AND d.is_valid = 1 AND d.check_type = 2 AND YEAR(IFNULL(p.begin_time, p.check_time)) = #{year}), '是', '否') checkTyp2Flag, IFNULL(cc.harm, 0) needCheck, (SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check_data d JOIN phc_physical_check p ON p.id = d.check_id AND p.is_valid = 1 WHERE d.cid = c.id AND d.is_valid = 1 AND YEAR(IFNULL(p.begin_time, p.check_time)) = #{year}) checked, IF(IFNULL(cc.harm, 0) = 0, '0%', CONCAT(ROUND((SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check_data d JOIN phc_physical_check p ON p.id = d.check_id AND p.is_valid = 1 WHERE d.cid = c.id AND d.is_valid = 1 AND YEAR(IFNULL(p.begin_time, p.check_time)) = #{year}) * 100 / cc.harm, 2), '%')) checkedPoint, IF(EXISTS (SELECT 1 FROM hc_check_third_org_plan h WHERE h.cid = c.id AND h.is_valid = 1 AND YEAR(h.check_time_begin) = #{year}), '是', '否') hcCheckedFlag FROM company c LEFT JOIN phc_physical_check_company_count cc ON cc.cid = c.id WHERE c.is_valid = 1 AND <foreach collection='cids' item='i' open='c.id IN (' separator=',' close=')'>#{i}</foreach><if test='companyName != null and companyName != \"\"'> AND c.name LIKE CONCAT('%', #{companyName}, '%')</if><choose><when test='orderCase != null'> ORDER BY ${orderCase}</when><otherwise> ORDER BY c.id</otherwise></choose></script>")
    List<CheckCountInfoBloc> companyCheckInfosBloc(CheckCountParamBloc param);

    /**
     * Totals the companyCheckInfosBloc figures over the same companies by wrapping the per-company
     * subqueries in x and summing them. checked_point divides total checked by total harm, so it
     * is weighted by harm rather than averaging the company rates. Example: harm 40 with 30
     * checked plus harm 10 with 10 checked gives 40 x 100 / 50 = '80.00%'. A zero total harm gives
     * '0%'. cids must be non-empty for the IN list.
     */
    @Select("<script>SELECT IFNULL(SUM(x.harm), 0) harm, IFNULL(SUM(x.suspected), 0) suspected, IFNULL(SUM(x.sure), 0) sure, IFNULL(SUM(x.diseaser), 0) diseaser, IFNULL(SUM(x.harm), 0) need_check, IFNULL(SUM(x.checked), 0) checked, IF(IFNULL(SUM(x.harm), 0) = 0, '0%', CONCAT(ROUND(SUM(x.checked) * 100 / SUM(x.harm), 2), '%')) checked_point FROM (SELECT IFNULL(cc.harm, 0) harm, (SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND d.cid = c.id AND r.exam_result = 3 AND YEAR(IFNULL(p.begin_time, p.check_time)) = #{year}) suspected, (SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND d.cid = c.id AND r.exam_result = 4 AND YEAR(IFNULL(p.begin_time, p.check_time)) = #{year}) sure, (SELECT COUNT(DISTINCT o.staff_id) FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = o.id AND dt.is_valid = 1 AND dt.is_sure = 1 WHERE o.is_valid = 1 AND o.cid = c.id AND YEAR(dt.diagnosed_time) = #{year}) diseaser, (SELECT COUNT(DISTINCT d.id_card) FROM phc_physical_check_data d JOIN phc_physical_check p ON p.id = d.check_id AND p.is_valid = 1 WHERE d.cid = c.id AND d.is_valid = 1 AND YEAR(IFNULL(p.begin_time, p.check_time)) = #{year}) checked FROM company c LEFT JOIN phc_physical_check_company_count cc ON cc.cid = c.id WHERE c.is_valid = 1 AND <foreach collection='cids' item='i' open='c.id IN (' separator=',' close=')'>#{i}</foreach><if test='companyName != null and companyName != \"\"'> AND c.name LIKE CONCAT('%', #{companyName}, '%')</if>) x</script>")
    CheckCountInfoBloc companyCheckInfoCountBloc(CheckCountParamBloc param);

    /**
     * Same as alreadyCheckCompanies, but scoped by area instead of a cid list: areaId is compared
     * with the column picked by level. A null areaId covers every valid company instead of none.
     */
    @Select("<script>SELECT c.id cid, DATE_ADD(MAX(IFNULL(p.end_time, IFNULL(p.check_time, p.begin_time))), INTERVAL 1 YEAR) expiration_time FROM company c LEFT JOIN phc_physical_check p ON p.cid = c.id AND p.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='keyword != null and keyword != \"\"'> AND c.name LIKE CONCAT('%', #{keyword}, '%')</if> GROUP BY c.id HAVING expiration_time &gt;= NOW() ORDER BY expiration_time, c.id</script>")
    List<SupervisePhcPhysicalCheckCompanyInfo> superviseAlreadyCheckCompanies(CheckParam checkParam);

    /**
     * Area-scoped counterpart of needCheckCompanies. Companies with no valid check still come in
     * through their NULL expiry, and with a null areaId every valid company is classified.
     */
    @Select("<script>SELECT c.id cid, DATE_ADD(MAX(IFNULL(p.end_time, IFNULL(p.check_time, p.begin_time))), INTERVAL 1 YEAR) expiration_time FROM company c LEFT JOIN phc_physical_check p ON p.cid = c.id AND p.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='keyword != null and keyword != \"\"'> AND c.name LIKE CONCAT('%', #{keyword}, '%')</if> GROUP BY c.id HAVING expiration_time IS NULL OR expiration_time &lt; NOW() ORDER BY c.id</script>")
    List<SupervisePhcPhysicalCheckCompanyInfo> superviseNeedCheckCompanies(CheckParam checkParam);

    /**
     * Area-scoped counterpart of willCheckCompanies, with the same inclusive window from NOW plus
     * minDays to NOW plus maxDays and the same exclusion of NULL expiries.
     */
    @Select("<script>SELECT c.id cid, DATE_ADD(MAX(IFNULL(p.end_time, IFNULL(p.check_time, p.begin_time))), INTERVAL 1 YEAR) expiration_time FROM company c LEFT JOIN phc_physical_check p ON p.cid = c.id AND p.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='keyword != null and keyword != \"\"'> AND c.name LIKE CONCAT('%', #{keyword}, '%')</if> GROUP BY c.id HAVING expiration_time &gt;= DATE_ADD(NOW(), INTERVAL #{minDays} DAY) AND expiration_time &lt;= DATE_ADD(NOW(), INTERVAL #{maxDays} DAY) ORDER BY expiration_time, c.id</script>")
    List<SupervisePhcPhysicalCheckCompanyInfo> superviseWillCheckCompanies(CheckParam checkParam);

    /**
     * Totals the stored counts as one row, filtered on phc_physical_check_company_count's own
     * area_id and industry_category rather than on a company list. company_num therefore counts
     * count rows, and a company without one is not included. The area filter reads areaLevel here,
     * not level. industrySearch is a comma-separated id list tested with FIND_IN_SET: '3,8' keeps
     * industry 3 or 8. The percentages and checked_cids are derived as in companyCheckInfoCount.
     */
    @Select("<script>SELECT COUNT(*) company_num, IFNULL(SUM(cc.harm), 0) harm, IFNULL(SUM(cc.suspected), 0) suspected, IFNULL(SUM(cc.sure), 0) sure, IFNULL(SUM(cc.checked), 0) checked, IFNULL(SUM(cc.oc), 0) oc, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.checked &gt; 0), 0) * 100 / COUNT(*), 2)), '%') checked_point, IFNULL(SUM(cc.declared), 0) declared, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.declared &gt; 0), 0) * 100 / COUNT(*), 2)), '%') declare_point, IFNULL(SUM(cc.examed_company), 0) examed_company, IFNULL(SUM(cc.dust), 0) dust, IFNULL(SUM(cc.chemistry), 0) chemistry, IFNULL(SUM(cc.physical), 0) physical, IFNULL(SUM(cc.radiation), 0) radiation, IFNULL(SUM(cc.risk_total), 0) risk_total, GROUP_CONCAT(IF(cc.checked &gt; 0, cc.cid, NULL)) checked_cids FROM phc_physical_check_company_count cc LEFT JOIN sys_area a ON a.id = cc.area_id WHERE 1 = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='industrySearch != null and industrySearch != \"\"'> AND FIND_IN_SET(cc.industry_category, #{industrySearch})</if></script>")
    CheckCountInfo companyCheckInfoCount2(CheckCountParam param);

    /**
     * Groups the stored counts by the child area g of the searched area, as CHILD_AREA picks it:
     * areaLevel 1 groups by city, 2 by area, 3 or 4 by street, anything else by province. The
     * inner joins drop count rows whose area or child column is missing, so group totals can sum
     * to less than companyCheckInfoCount2. Percentages are shares of companies within each group.
     * The default order is groupCode as text, so '10' sorts before '9'; orderCase replaces it as
     * raw text.
     */
    @Select("<script>SELECT MAX(g.name) name, CAST(g.id AS CHAR) groupCode, COUNT(*) companyNum, IFNULL(SUM(cc.harm), 0) harm, IFNULL(SUM(cc.suspected), 0) suspected, IFNULL(SUM(cc.sure), 0) sure, IFNULL(SUM(cc.checked), 0) checked, IFNULL(SUM(cc.oc), 0) oc, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.checked &gt; 0), 0) * 100 / COUNT(*), 2)), '%') checkedPoint, IFNULL(SUM(cc.declared), 0) declared, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.declared &gt; 0), 0) * 100 / COUNT(*), 2)), '%') declarePoint, IFNULL(SUM(cc.examed_company), 0) examedCompany, IFNULL(SUM(cc.dust), 0) dust, IFNULL(SUM(cc.chemistry), 0) chemistry, IFNULL(SUM(cc.physical), 0) physical, IFNULL(SUM(cc.radiation), 0) radiation, IFNULL(SUM(cc.risk_total), 0) riskTotal FROM phc_physical_check_company_count cc JOIN sys_area a ON a.id = cc.area_id JOIN sys_area g ON g.id = <choose><when test='areaLevel == 1'>a.city_id</when><when test='areaLevel == 2'>a.area_id</when><when test='areaLevel == 3 or areaLevel == 4'>a.street_id</when><otherwise>a.province_id</otherwise></choose> WHERE 1 = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='industrySearch != null and industrySearch != \"\"'> AND FIND_IN_SET(cc.industry_category, #{industrySearch})</if> GROUP BY g.id<if test='notEmpty != null and notEmpty'> HAVING companyNum &gt; 0</if><choose><when test='orderCase != null'> ORDER BY ${orderCase}</when><otherwise> ORDER BY groupCode</otherwise></choose></script>")
    List<CheckCountInfo> companyAreaCheckInfos(CheckCountParam param);

    /**
     * Groups the stored counts by register type. The name comes from sys_param in the schema that
     * ${dcschema} inserts as plain text, so that value must be empty or a schema name ending in a
     * dot. When no param row matches, the type code itself is the name. Filters, notEmpty and
     * orderCase work as in companyAreaCheckInfos, except that with no areaId the LEFT JOIN keeps
     * count rows that have no area.
     */
    @Select("<script>SELECT IFNULL(MAX(sp.param_value), CAST(cc.register_type AS CHAR)) name, CAST(cc.register_type AS CHAR) groupCode, COUNT(*) companyNum, IFNULL(SUM(cc.harm), 0) harm, IFNULL(SUM(cc.suspected), 0) suspected, IFNULL(SUM(cc.sure), 0) sure, IFNULL(SUM(cc.checked), 0) checked, IFNULL(SUM(cc.oc), 0) oc, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.checked &gt; 0), 0) * 100 / COUNT(*), 2)), '%') checkedPoint, IFNULL(SUM(cc.declared), 0) declared, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.declared &gt; 0), 0) * 100 / COUNT(*), 2)), '%') declarePoint, IFNULL(SUM(cc.examed_company), 0) examedCompany, IFNULL(SUM(cc.dust), 0) dust, IFNULL(SUM(cc.chemistry), 0) chemistry, IFNULL(SUM(cc.physical), 0) physical, IFNULL(SUM(cc.radiation), 0) radiation, IFNULL(SUM(cc.risk_total), 0) riskTotal FROM phc_physical_check_company_count cc LEFT JOIN sys_area a ON a.id = cc.area_id LEFT JOIN ${dcschema}sys_param sp ON sp.id = cc.register_type WHERE 1 = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='industrySearch != null and industrySearch != \"\"'> AND FIND_IN_SET(cc.industry_category, #{industrySearch})</if> GROUP BY cc.register_type<if test='notEmpty != null and notEmpty'> HAVING companyNum &gt; 0</if><choose><when test='orderCase != null'> ORDER BY ${orderCase}</when><otherwise> ORDER BY groupCode</otherwise></choose></script>")
    List<CheckCountInfo> companyRegisterCheckInfos(CheckCountParam param);

    /**
     * Groups the stored counts by industry_category, taking each group's name from sys_industry in
     * the ${dcschema} schema and falling back to the code as text. Filters, totals and ordering
     * work as in companyRegisterCheckInfos.
     */
    @Select("<script>SELECT IFNULL(MAX(si.name), CAST(cc.industry_category AS CHAR)) name, CAST(cc.industry_category AS CHAR) groupCode, COUNT(*) companyNum, IFNULL(SUM(cc.harm), 0) harm, IFNULL(SUM(cc.suspected), 0) suspected, IFNULL(SUM(cc.sure), 0) sure, IFNULL(SUM(cc.checked), 0) checked, IFNULL(SUM(cc.oc), 0) oc, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.checked &gt; 0), 0) * 100 / COUNT(*), 2)), '%') checkedPoint, IFNULL(SUM(cc.declared), 0) declared, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.declared &gt; 0), 0) * 100 / COUNT(*), 2)), '%') declarePoint, IFNULL(SUM(cc.examed_company), 0) examedCompany, IFNULL(SUM(cc.dust), 0) dust, IFNULL(SUM(cc.chemistry), 0) chemistry, IFNULL(SUM(cc.physical), 0) physical, IFNULL(SUM(cc.radiation), 0) radiation, IFNULL(SUM(cc.risk_total), 0) riskTotal FROM phc_physical_check_company_count cc LEFT JOIN sys_area a ON a.id = cc.area_id LEFT JOIN ${dcschema}sys_industry si ON si.id = cc.industry_category WHERE 1 = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='industrySearch != null and industrySearch != \"\"'> AND FIND_IN_SET(cc.industry_category, #{industrySearch})</if> GROUP BY cc.industry_category<if test='notEmpty != null and notEmpty'> HAVING companyNum &gt; 0</if><choose><when test='orderCase != null'> ORDER BY ${orderCase}</when><otherwise> ORDER BY groupCode</otherwise></choose></script>")
    List<CheckCountInfo> companyIndustryCheckInfos(CheckCountParam param);

    /**
     * Groups the stored counts by scale. ELT turns scale 1 to 4 into the four listed labels, and
     * any other value, NULL included, into a NULL name. groupCode is the raw scale, not cast to
     * text.
     */
    @Select("<script>SELECT ELT(cc.scale, '大型', '中型', '小型', '微型') name, cc.scale groupCode, COUNT(*) companyNum, IFNULL(SUM(cc.harm), 0) harm, IFNULL(SUM(cc.suspected), 0) suspected, IFNULL(SUM(cc.sure), 0) sure, IFNULL(SUM(cc.checked), 0) checked, IFNULL(SUM(cc.oc), 0) oc, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.checked &gt; 0), 0) * 100 / COUNT(*), 2)), '%') checkedPoint, IFNULL(SUM(cc.declared), 0) declared, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.declared &gt; 0), 0) * 100 / COUNT(*), 2)), '%') declarePoint, IFNULL(SUM(cc.examed_company), 0) examedCompany, IFNULL(SUM(cc.dust), 0) dust, IFNULL(SUM(cc.chemistry), 0) chemistry, IFNULL(SUM(cc.physical), 0) physical, IFNULL(SUM(cc.radiation), 0) radiation, IFNULL(SUM(cc.risk_total), 0) riskTotal FROM phc_physical_check_company_count cc LEFT JOIN sys_area a ON a.id = cc.area_id WHERE 1 = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='industrySearch != null and industrySearch != \"\"'> AND FIND_IN_SET(cc.industry_category, #{industrySearch})</if> GROUP BY cc.scale<if test='notEmpty != null and notEmpty'> HAVING companyNum &gt; 0</if><choose><when test='orderCase != null'> ORDER BY ${orderCase}</when><otherwise> ORDER BY groupCode</otherwise></choose></script>")
    List<CheckCountInfo> companyScaleCheckInfos(CheckCountParam param);

    /**
     * Groups by occupational_risk_classify. ELT receives the class plus 1, so classes 0, 1 and 2
     * take the first, second and third label, and any other class gets a NULL name.
     */
    @Select("<script>SELECT ELT(cc.occupational_risk_classify + 1, '严重', '较重', '一般') name, CAST(cc.occupational_risk_classify AS CHAR) groupCode, COUNT(*) companyNum, IFNULL(SUM(cc.harm), 0) harm, IFNULL(SUM(cc.suspected), 0) suspected, IFNULL(SUM(cc.sure), 0) sure, IFNULL(SUM(cc.checked), 0) checked, IFNULL(SUM(cc.oc), 0) oc, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.checked &gt; 0), 0) * 100 / COUNT(*), 2)), '%') checkedPoint, IFNULL(SUM(cc.declared), 0) declared, CONCAT(IF(COUNT(*) = 0, 0, ROUND(IFNULL(SUM(cc.declared &gt; 0), 0) * 100 / COUNT(*), 2)), '%') declarePoint, IFNULL(SUM(cc.examed_company), 0) examedCompany, IFNULL(SUM(cc.dust), 0) dust, IFNULL(SUM(cc.chemistry), 0) chemistry, IFNULL(SUM(cc.physical), 0) physical, IFNULL(SUM(cc.radiation), 0) radiation, IFNULL(SUM(cc.risk_total), 0) riskTotal FROM phc_physical_check_company_count cc LEFT JOIN sys_area a ON a.id = cc.area_id WHERE 1 = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='industrySearch != null and industrySearch != \"\"'> AND FIND_IN_SET(cc.industry_category, #{industrySearch})</if> GROUP BY cc.occupational_risk_classify<if test='notEmpty != null and notEmpty'> HAVING companyNum &gt; 0</if><choose><when test='orderCase != null'> ORDER BY ${orderCase}</when><otherwise> ORDER BY groupCode</otherwise></choose></script>")
    List<CheckCountInfo> companyOccCheckInfos(CheckCountParam param);

    /** The child areas (sys_area g) of an area of areaLevel, as companyAreaCheckInfos groups them. */
    String CHILD_AREA = "<choose><when test='areaLevel == 1'>a.city_id</when><when test='areaLevel == 2'>a.area_id</when><when test='areaLevel == 3 or areaLevel == 4'>a.street_id</when><otherwise>a.province_id</otherwise></choose>";

    /**
     * The companies of the search (CompanySearchVo "param") grouped by groupType (CompanyCollectGroupByEnum: 1 or null the
     * child areas of areaId, 2 register type, 3 industry, 4 scale, 5 occupational risk class), each group with its ids.
     */
    @Select("<script>SELECT GROUP_CONCAT(c.id ORDER BY c.id) cids, COUNT(*) company_num, <choose><when test='groupType == 2'>CAST(c.register_type AS CHAR) code, MAX(sp.param_value) name</when>"
        + "<when test='groupType == 3'>CAST(c.industry_category AS CHAR) code, MAX(si.name) name</when><when test='groupType == 4'>c.scale code, ELT(c.scale, '大型', '中型', '小型', '微型') name</when>"
        + "<when test='groupType == 5'>CAST(c.occupational_risk_classify AS CHAR) code, ELT(c.occupational_risk_classify + 1, '严重', '较重', '一般') name</when><otherwise>CAST(g.id AS CHAR) code, MAX(g.name) name, MAX(g.level) level</otherwise></choose>"
        + " FROM company c LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN sys_area g ON g.id = " + CHILD_AREA + " LEFT JOIN ${dcschema}sys_param sp ON sp.id = c.register_type"
        + " LEFT JOIN ${dcschema}sys_industry si ON si.id = c.industry_category WHERE IFNULL(c.is_valid, 1) = 1"
        + CompanyBaseInfoMapper.SEARCH + "<if test='param.industrySearch != null and param.industrySearch != \"\"'> AND FIND_IN_SET(c.industry_category, #{param.industrySearch})</if>"
        + "<if test='param.occupationalRiskClassify != null'> AND c.occupational_risk_classify = #{param.occupationalRiskClassify}</if>"
        + "<if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>"
        + "<choose><when test='groupType == 2'> GROUP BY c.register_type</when><when test='groupType == 3'> GROUP BY c.industry_category</when><when test='groupType == 4'> GROUP BY c.scale</when>"
        + "<when test='groupType == 5'> GROUP BY c.occupational_risk_classify</when><otherwise> AND g.id IS NOT NULL GROUP BY g.id</otherwise></choose> ORDER BY code</script>")
    List<CompanyCollectModel> collectCompanyAllTypeGroup(@Param("param") CompanySearchVo param, @Param("isOwnLevel") Byte isOwnLevel, @Param("groupType") Byte groupType,
                                                         @Param("areaId") Long areaId, @Param("areaLevel") Integer areaLevel);


    /**
     * 查询单位疑似禁忌列表数据
     *
     * @param paramVo
     * @return
     */
    @Select("<script>SELECT d.id, r.id detail_id, d.staff_id, s.staff_name, b.gender, ELT(b.gender, '男', '女') gender_name, b.birthday, b.age, w.current_work_name staff_work_name, r.harm_factor harm_factor_ids, r.harm_names harm_factor_names, r.occ_id occ_factory_ids, r.occ_harm_names occ_factor_names, p.begin_time check_begin_time, p.end_time check_end_time, CONCAT(DATE_FORMAT(p.begin_time, '%Y-%m-%d'), '至', DATE_FORMAT(p.end_time, '%Y-%m-%d')) check_time_str, p.hospital, p.third_org_name hospital_name, r.harm_desc, p.source, d.id_card, CAST(d.check_type AS CHAR) check_type, ELT(d.check_type, '上岗前', '在岗', '离岗', '复查', '应急', '离岗后') check_type_name, c.name company_name FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = d.staff_id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0) LEFT JOIN company c ON c.id = d.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1<if test='examResult != null'> AND r.exam_result = #{examResult}</if><choose><when test='outpackId != null'> AND d.cid = #{outpackId}</when><when test='cid != null'> AND d.cid = #{cid}</when></choose><if test='cids != null and cids.size() > 0'> AND <foreach collection='cids' item='i' open='d.cid IN (' separator=',' close=')'>#{i}</foreach></if><if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='beginTime != null'> AND p.end_time &gt;= #{beginTime}</if><if test='endTime != null'> AND p.begin_time &lt;= #{endTime}</if><if test='yearFlag != null'> AND IFNULL(p.begin_time, p.check_time) &gt;= DATE_SUB(NOW(), INTERVAL #{yearFlag} YEAR)</if><if test='keyword != null and keyword != \"\"'> AND (s.staff_name = #{keywordEncrypt} OR c.name LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY p.begin_time DESC, d.id</script>")
    List<PhcCompanyDieaserInfo> companyCheckSdInfoList(CheckParam paramVo);

    /**
     * 查询单位职业病列表数据
     *
     * @param companyId
     * @return
     */
    @Select("<script>SELECT o.id, dt.id detail_id, o.staff_id, s.staff_name, b.gender, ELT(b.gender, '男', '女') gender_name, b.birthday, b.age, dt.issue_num, dt.check_work_name staff_work_name, dt.harm_id harm_factor_ids, dt.harm_name harm_factor_names, dt.diagnosed_time, dt.diagnosed_id hospital, dt.diagnosed_name hospital_name, s.id_card, CAST(dt.check_type AS CHAR) check_type, dt.is_sure diagnosed_type, ELT(dt.is_sure, '诊断', '鉴定') diagnosed_type_name, c.name company_name FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = o.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = o.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company c ON c.id = o.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE o.is_valid = 1<if test='cid != null'> AND o.cid = #{cid}</if><if test='diagnosedType != null'> AND dt.is_sure = #{diagnosedType}</if><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY dt.diagnosed_time DESC, o.id</script>")
    List<PhcCompanyDieaserInfo> companyCheckOdInfoList(@Param("cid") Long companyId, @Param("diagnosedType") Byte diagnosedType,
                                                       @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * 员工上次检查结果
     *
     * @param staffId
     * @return
     */
    @Select("SELECT CAST(r.exam_result AS CHAR) FROM phc_physical_check_data d JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 JOIN phc_physical_check p ON p.id = d.check_id AND p.is_valid = 1 WHERE d.is_valid = 1 AND d.staff_id = #{staffId} ORDER BY IFNULL(p.begin_time, p.check_time) DESC, r.id DESC LIMIT 1")
    String getLastExamResultByStaffId(Long staffId);

    /**
     * 获取第三方机构体检情况数据
     *
     * @param orgId
     * @param year
     * @param areaId
     * @param areaLevel
     * @return
     */
    @Select("<script>SELECT p.hospital third_org_id, COUNT(DISTINCT p.id) checks FROM phc_physical_check p JOIN phc_physical_check_third_info t ON t.check_id = p.id AND t.state = 1 LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = IFNULL(t.company_area_id, c.area_id) WHERE p.is_valid = 1 AND p.hospital IS NOT NULL<if test='thirdOrgId != null'> AND p.hospital = #{thirdOrgId}</if><if test='year != null'> AND YEAR(t.report_time) = #{year}</if><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY p.hospital ORDER BY p.hospital</script>")
    List<ThirdOrgCheckCount> getReportChecks(@Param("thirdOrgId") Long orgId, @Param("year") Integer year, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * Lists each valid company that has valid results with a non-empty harm_factor in valid
     * checks, with those harm_factor strings joined by GROUP_CONCAT DISTINCT. DISTINCT compares
     * whole strings, so when a value is itself a list the ids can repeat: '1,2' and '2,3' give
     * '1,2,2,3'. The check-date window includes both ends. The company is the data row's cid, not
     * the check's.
     */
    @Select("<script>SELECT c.id cid, c.name company_name, GROUP_CONCAT(DISTINCT r.harm_factor) harm_factor_ids, c.work_address FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1 AND r.harm_factor IS NOT NULL AND r.harm_factor != ''<if test='checkBeginTime != null'> AND IFNULL(p.begin_time, p.check_time) &gt;= #{checkBeginTime}</if><if test='checkEndTime != null'> AND IFNULL(p.begin_time, p.check_time) &lt;= #{checkEndTime}</if><if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY c.id, c.name, c.work_address ORDER BY c.id</script>")
    List<CompanyHarms> getCheckCompanyHarms(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel,
                                            @Param("checkBeginTime") Date checkBeginTime, @Param("checkEndTime") Date checkEndTime);


    /**
     * 报告检查过的机构
     */
    @Select("<script>SELECT DISTINCT p.hospital FROM phc_physical_check p JOIN phc_physical_check_third_info t ON t.check_id = p.id AND t.state = 1 LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = IFNULL(t.company_area_id, c.area_id) WHERE p.is_valid = 1 AND p.hospital IS NOT NULL<if test='areaId != null'> AND #{areaId} IN (a.province_id, a.city_id, a.area_id, a.street_id, a.id)</if> ORDER BY p.hospital</script>")
    List<Long> reportCheckOrgIds(@Param("areaId") Long areaId, @Param("ownLevel") Byte ownLevel);

    /**
     * 机构最近一次上报时间
     */
    @Select("<script>SELECT p.hospital org_id, MAX(t.report_time) begin_maxtime FROM phc_physical_check p JOIN phc_physical_check_third_info t ON t.check_id = p.id AND t.state = 1 LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = IFNULL(t.company_area_id, c.area_id) WHERE p.is_valid = 1 AND <foreach collection='orgIds' item='i' open='p.hospital IN (' separator=',' close=')'>#{i}</foreach><if test='areaId != null'> AND #{areaId} IN (a.province_id, a.city_id, a.area_id, a.street_id, a.id)</if> GROUP BY p.hospital</script>")
    List<EvaluateMaxTimeByOrgIdVo> listOrgLastReportTime(@Param("orgIds") List<Long> orgIds, @Param("areaId") Long areaId);

    /**
     * 获取单位疑似禁忌信息
     *
     * @param cid
     * @return
     */
    @Select("SELECT GROUP_CONCAT(DISTINCT r.harm_factor) harm_factor_ids, GROUP_CONCAT(DISTINCT r.occ_id) occ_factory_ids, MAX(p.source) source, MAX(p.hospital) hospital, MAX(p.third_org_name) hospital_name FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND d.cid = #{cid} AND r.exam_result = 3")
    PhcCompanySdInfo getSdInfo(Long cid);


    /**
     * 获取 单位 职业病信息
     *
     * @param cid
     * @return
     */
    @Select("SELECT GROUP_CONCAT(DISTINCT r.harm_factor) harm_factor_ids, GROUP_CONCAT(DISTINCT r.occ_id) occ_factory_ids, MAX(p.source) source, MAX(p.hospital) hospital, MAX(p.third_org_name) hospital_name FROM phc_physical_check p JOIN phc_physical_check_data d ON d.check_id = p.id AND d.is_valid = 1 JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 WHERE p.is_valid = 1 AND d.cid = #{cid} AND r.exam_result = 4")
    PhcCompanySdInfo getOccInfo(Long cid);

    /**
     * 查询报告里面检查过的机构
     *
     * @return
     */
    @Select("<script>SELECT DISTINCT dt.diagnosed_id FROM phc_occupational_diseaser o JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = o.id AND dt.is_valid = 1 LEFT JOIN company c ON c.id = o.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE o.is_valid = 1 AND dt.report_status = 2 AND dt.diagnosed_id IS NOT NULL<if test='areaId != null'> AND #{areaId} IN (a.province_id, a.city_id, a.area_id, a.street_id, a.id)</if> ORDER BY dt.diagnosed_id</script>")
    List<Long> reportOdOrgIds(@Param("areaId") Long areaId, @Param("ownLevel") Byte ownLevel);


    /**
     * 详细查询人员检查情况
     *
     * @param staffId
     * @return
     */
    @Select("SELECT r.id, d.check_id, CONCAT(DATE_FORMAT(p.begin_time, '%Y-%m-%d'), '至', DATE_FORMAT(p.end_time, '%Y-%m-%d')) check_date, CAST(d.check_type AS CHAR) check_type, CAST(r.exam_result AS CHAR) check_result, p.third_org_name hospital_name, w.current_work_name work_name, CAST(r.id AS CHAR) result_id, CAST(r.deal_type AS CHAR) deal_type, p.hospital, IFNULL(p.company_name, c.name) company_name, r.check_advice, r.abnormal, ELT(d.check_type, '上岗前', '在岗', '离岗', '复查', '应急', '离岗后') check_type_name, ELT(r.exam_result, '目前未见异常', '复查', '疑似职业病', '职业禁忌证', '其他疾病或异常', '缺项') check_result_name, (SELECT ty.check_report_file_ids FROM phc_physical_check_type ty WHERE ty.check_id = d.check_id AND ty.check_type = d.check_type LIMIT 1) report_files FROM phc_physical_check_data d JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 JOIN phc_physical_check p ON p.id = d.check_id AND p.is_valid = 1 LEFT JOIN company c ON c.id = d.cid LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = d.staff_id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0) WHERE d.is_valid = 1 AND d.id_card = #{staffId} ORDER BY IFNULL(p.begin_time, p.check_time) DESC, r.id DESC")
    List<PhcPhysicalPersonCheckInfo> getPersonAllCheckInfo(String staffId);

    /**
     * Returns one string per organisation (p.hospital): its id, '-', and the count of distinct
     * checks whose third-party row has state -1 or 1, such as '12-5'. Split at '-' to read it
     * back. The area is the third-party row's company_area_id when set, else the check company's
     * area, matched at the column picked by arealevel (lower case here). Null or empty orgIds
     * covers every organisation.
     */
    @Select("<script>SELECT CONCAT(p.hospital, '-', COUNT(DISTINCT p.id)) FROM phc_physical_check p JOIN phc_physical_check_third_info t ON t.check_id = p.id AND t.state IN (-1, 1) LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = IFNULL(t.company_area_id, c.area_id) WHERE p.is_valid = 1 AND p.hospital IS NOT NULL<if test='areaId != null'> AND #{areaId} = <choose><when test='arealevel == 1'>a.province_id</when><when test='arealevel == 2'>a.city_id</when><when test='arealevel == 3'>a.area_id</when><when test='arealevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='orgIds != null and orgIds.size() > 0'> AND <foreach collection='orgIds' item='i' open='p.hospital IN (' separator=',' close=')'>#{i}</foreach></if> GROUP BY p.hospital</script>")
    List<String> getReportCountMapByAreaIdAndOrgIds(@Param("areaId") Long areaId, @Param("arealevel") Byte arealevel, @Param("orgIds") List<Long> orgIds);

    /**
     * Counts distinct checks that have a state -1 or 1 third-party row in the area, using the same
     * area rule as getReportCountMapByAreaIdAndOrgIds. Checks without a hospital count here too,
     * so this total can exceed the sum of that method's counts.
     */
    @Select("<script>SELECT COUNT(DISTINCT p.id) FROM phc_physical_check p JOIN phc_physical_check_third_info t ON t.check_id = p.id AND t.state IN (-1, 1) LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = IFNULL(t.company_area_id, c.area_id) WHERE p.is_valid = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='arealevel == 1'>a.province_id</when><when test='arealevel == 2'>a.city_id</when><when test='arealevel == 3'>a.area_id</when><when test='arealevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getReportProjCountByAreaId(@Param("areaId") Long areaId, @Param("arealevel") Byte arealevel);

    /**
     * 根据体检包查看待确认结果或已确认结果
     *
     * @param checkId
     * @return
     */
    @Select("SELECT '0' group_code, IFNULL(p.not_view_num, 0) diseaser_count FROM phc_physical_check p WHERE p.id = #{checkId} UNION ALL SELECT '1', IFNULL(p.unconfirmed_num, 0) FROM phc_physical_check p WHERE p.id = #{checkId} UNION ALL SELECT '2', IFNULL(p.signed_num, 0) FROM phc_physical_check p WHERE p.id = #{checkId}")
    List<CompanyCountInfo> getConfirmationByCheckId(@Param("checkId") Long checkId);
}
