/*
 * Reads hc_check_result_collect_data, where results are stored as key/value rows, and rows sharing
 * a row_flag form one record. The 'reportname' row holds the point name, 'checkproj' holds a
 * factor id as text, and keys starting with 'result' hold result values. Queries anchor on the
 * 'reportname' row and reach sibling keys through self-joins or EXISTS on row_flag alone; a record
 * counts as flagged when any result-prefixed key holds '2'. Other queries tie work sources to
 * status-2 plans and return 'a:b' pair lists for ranking statistics.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectDataStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmRanking;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmStatByYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultDataPublicVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkPointRate;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkRanking;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HarmCheckRateVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo;
import cn.belrilia.modules.health.model.HDetectionOccModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface HcCheckResultCollectDataMapper extends HSEMapper<HcCheckResultCollectData> {

    /**
     * Distinct point names per collect type for one plan, limited to collect_type above 3, for
     * which no checkproj lookup is made.
     */
    @Select("<script>SELECT r.data_value report_name, r.collect_type, r.hc_id FROM hc_check_result_collect_data r WHERE r.is_valid = 1 AND r.data_key = 'reportname' AND r.hc_id = #{hcId}<if test='cid != null'> AND r.cid = #{cid}</if> AND r.collect_type &gt; 3 GROUP BY r.data_value, r.collect_type, r.hc_id ORDER BY r.data_value</script>")
    List<HcCheckCollectHarmFactorVo> getHcCheckCollectHarmFactorVoByCollectType(@Param("cid") Long cid, @Param("hcId") Long hcId);

    /**
     * For collect types 1 to 3, one row per record with its checkproj text as harm_id. harm_id is
     * null when the record has no checkproj row, and a record with two checkproj rows appears
     * twice.
     */
    @Select("<script>SELECT r.data_value report_name, k.data_value harm_id, r.collect_type, r.hc_id, r.row_flag FROM hc_check_result_collect_data r LEFT JOIN hc_check_result_collect_data k ON k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' WHERE r.is_valid = 1 AND r.data_key = 'reportname' AND r.collect_type IN (1, 2, 3) AND r.hc_id = #{hcId}<if test='cid != null'> AND r.cid = #{cid}</if> ORDER BY r.data_value, r.row_flag</script>")
    List<HcCheckCollectHarmFactorVo> getHcCheckCollectHarmFactorVoByCheckProj(@Param("cid") Long cid, @Param("hcId") Long hcId);

    /**
     * Distinct point names of one plan, sorted by CONVERT(... USING gbk) so Chinese names follow
     * GBK order. keyword matches a point name or any factor name of the record. collectTypes, a
     * comma string such as '4,5', sits inside the keyword group as an extra OR, so it only has an
     * effect when keyword is set.
     */
    @Select("<script>SELECT r.data_value report_name, r.hc_id, r.cid FROM hc_check_result_collect_data r WHERE r.is_valid = 1 AND r.data_key = 'reportname' AND r.hc_id = #{hcId}<if test='cid != null'> AND r.cid = #{cid}</if><if test='keyword != null and keyword != \"\"'> AND (r.data_value LIKE CONCAT('%', #{keyword}, '%') OR EXISTS (SELECT 1 FROM hc_check_result_collect_data k JOIN occupational_risk_factors f ON CAST(f.id AS CHAR) = k.data_value WHERE k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' AND f.name_ch LIKE CONCAT('%', #{keyword}, '%'))<if test='collectTypes != null and collectTypes != \"\"'> OR FIND_IN_SET(r.collect_type, #{collectTypes})</if>)</if> GROUP BY r.data_value, r.hc_id, r.cid ORDER BY CONVERT(r.data_value USING gbk)</script>")
    List<HcCheckCollectHarmFactorVo> getHcCheckCollectAllCheckPojNames(@Param("cid") Long cid, @Param("hcId") Long hcId, @Param("keyword") String keyword, @Param("collectTypes") String collectTypes);

    /**
     * Flagged records of plans whose status is not 3, newest plans first. With isIgnore null or
     * false, only records without an hc_check_data_notaccord row are kept; with true, only records
     * that have one. cid and hcId are both optional.
     */
    @Select("<script>SELECT r.data_value report_name, k.data_value harm_id, r.collect_type, r.hc_id, r.cid, r.row_flag FROM hc_check_result_collect_data r JOIN hc_check_plan p ON p.id = r.hc_id AND p.is_valid = 1 AND IFNULL(p.status, 0) &lt;&gt; 3 LEFT JOIN hc_check_result_collect_data k ON k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' WHERE r.is_valid = 1 AND r.data_key = 'reportname'<if test='cid != null'> AND r.cid = #{cid}</if><if test='hcId != null'> AND r.hc_id = #{hcId}</if> AND EXISTS (SELECT 1 FROM hc_check_result_collect_data x WHERE x.row_flag = r.row_flag AND x.is_valid = 1 AND x.data_key LIKE 'result%' AND x.data_value = '2') AND <if test='isIgnore == null or !isIgnore'>NOT </if>EXISTS (SELECT 1 FROM hc_check_data_notaccord n WHERE n.row_flag = r.row_flag) ORDER BY p.check_time_begin DESC, r.data_value, r.row_flag</script>")
    List<HcCheckCollectHarmFactorVo> getHcCheckCollectNotAccordDatas(@Param("cid") Long cid, @Param("hcId") Long hcId, @Param("isIgnore") Boolean isIgnore);

    /**
     * Counts distinct status-2 plans of the company that have at least one flagged value; cid is
     * required here.
     */
    @Select("<script>SELECT COUNT(DISTINCT r.hc_id) FROM hc_check_result_collect_data r JOIN hc_check_plan p ON p.id = r.hc_id AND p.is_valid = 1 AND p.status = 2 WHERE r.is_valid = 1 AND r.data_key LIKE 'result%' AND r.data_value = '2' AND r.cid = #{cid}<if test='year != null and year != \"\"'> AND YEAR(p.check_time_begin) = #{year}</if></script>")
    Integer getHcCheckPlanNoAccordCountByYearAndCid(@Param("cid") Long cid, @Param("year") String year);

    /**
     * Flagged records of one plan and collect type. For types up to 3, the record must also carry
     * a checkproj equal to harmId as text. harmId is echoed into every row, so for types above 3
     * it only labels the rows.
     */
    @Select("<script>SELECT r.row_flag, #{harmId} harm_id, r.hc_id, r.collect_type FROM hc_check_result_collect_data r WHERE r.is_valid = 1 AND r.data_key = 'reportname' AND r.hc_id = #{hcId} AND r.collect_type = #{collectType}<if test='cid != null'> AND r.cid = #{cid}</if><if test='collectType &lt;= 3'> AND EXISTS (SELECT 1 FROM hc_check_result_collect_data k WHERE k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value = CAST(#{harmId} AS CHAR))</if> AND EXISTS (SELECT 1 FROM hc_check_result_collect_data x WHERE x.row_flag = r.row_flag AND x.is_valid = 1 AND x.data_key LIKE 'result%' AND x.data_value = '2') ORDER BY r.row_flag</script>")
    List<HcCheckResultDataPublicVo> getHcCheckCollectDatasByHcIdAndHarmId(@Param("cid") Long cid, @Param("hcId") Long hcId, @Param("harmId") Long selectHarm, @Param("collectType") Integer collectType);

    /**
     * Per work role, distinct 'harmId:planId' pairs from sources tied to status-2 plans, e.g.
     * '4:12,4:15,9:12'. isThisYear true filters on the current year and takes priority over year;
     * with neither set, all years count.
     */
    @Select("<script>SELECT hw.work_id, GROUP_CONCAT(DISTINCT CONCAT(s.harm_id, ':', s.check_plan_id)) harm_id_and_hc_id FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND s.check_plan_id IS NOT NULL JOIN hc_check_plan p ON p.id = s.check_plan_id AND p.is_valid = 1 AND p.status = 2 WHERE hw.is_valid = 1 AND hw.cid = #{cid}<choose><when test='isThisYear != null and isThisYear'> AND YEAR(p.check_time_begin) = YEAR(NOW())</when><when test='year != null'> AND YEAR(p.check_time_begin) = #{year}</when></choose> GROUP BY hw.work_id ORDER BY hw.work_id</script>")
    List<HcCheckWorkRanking> getHarmWorkStatDataGroupByWorkByYear(@Param("cid") Long cid, @Param("isThisYear") Boolean isThisYear, @Param("year") Integer year);

    /**
     * Same as getHarmWorkStatDataGroupByWorkByYear but limited to roles listed in the comma string
     * workIds and returned in that order, so '8,3' gives role 8 before role 3. Spaces after commas
     * stop an id from matching, because FIND_IN_SET compares whole items.
     */
    @Select("<script>SELECT hw.work_id, GROUP_CONCAT(DISTINCT CONCAT(s.harm_id, ':', s.check_plan_id)) harm_id_and_hc_id FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND s.check_plan_id IS NOT NULL JOIN hc_check_plan p ON p.id = s.check_plan_id AND p.is_valid = 1 AND p.status = 2 WHERE hw.is_valid = 1 AND hw.cid = #{cid}<choose><when test='isThisYear != null and isThisYear'> AND YEAR(p.check_time_begin) = YEAR(NOW())</when><when test='year != null'> AND YEAR(p.check_time_begin) = #{year}</when></choose> AND FIND_IN_SET(hw.work_id, #{workIds}) GROUP BY hw.work_id ORDER BY FIND_IN_SET(hw.work_id, #{workIds})</script>")
    List<HcCheckWorkRanking> getHarmWorkStatDataNoZeroGroupByWorkByYear(@Param("cid") Long cid, @Param("isThisYear") Boolean isThisYear, @Param("year") Integer year, @Param("workIds") String workIds);

    /**
     * Per factor, distinct 'workId:planId' pairs from sources tied to status-2 plans, with the
     * same year choice as the per-role query.
     */
    @Select("<script>SELECT s.harm_id, GROUP_CONCAT(DISTINCT CONCAT(hw.work_id, ':', s.check_plan_id)) work_id_and_hc_id FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND s.check_plan_id IS NOT NULL JOIN hc_check_plan p ON p.id = s.check_plan_id AND p.is_valid = 1 AND p.status = 2 WHERE hw.is_valid = 1 AND hw.cid = #{cid}<choose><when test='isThisYear != null and isThisYear'> AND YEAR(p.check_time_begin) = YEAR(NOW())</when><when test='year != null'> AND YEAR(p.check_time_begin) = #{year}</when></choose> GROUP BY s.harm_id ORDER BY s.harm_id</script>")
    List<HcCheckHarmRanking> getHarmWorkStatDataGroupByHarmByYear(@Param("cid") Long cid, @Param("isThisYear") Boolean isThisYear, @Param("year") Integer year);

    /**
     * Per work role over an inclusive year range, either end optional; overproof_count is always
     * the literal 0 here.
     */
    @Select("<script>SELECT hw.work_id, GROUP_CONCAT(DISTINCT CONCAT(s.harm_id, ':', s.check_plan_id)) harm_id_and_hc_ids, 0 overproof_count FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND s.check_plan_id IS NOT NULL JOIN hc_check_plan p ON p.id = s.check_plan_id AND p.is_valid = 1 AND p.status = 2 WHERE hw.is_valid = 1 AND hw.cid = #{cid}<if test='startYear != null'> AND YEAR(p.check_time_begin) &gt;= #{startYear}</if><if test='endYear != null'> AND YEAR(p.check_time_begin) &lt;= #{endYear}</if> GROUP BY hw.work_id ORDER BY hw.work_id</script>")
    List<HcCheckCollectDataStat> getHcCheckCollectDataStatFromWorkByYear(@Param("cid") Long cid, @Param("startYear") Integer startYear, @Param("endYear") Integer endYear);

    /**
     * Per factor over an inclusive year range, listing 'workId:planId' pairs; overproof_count is
     * always 0.
     */
    @Select("<script>SELECT s.harm_id, GROUP_CONCAT(DISTINCT CONCAT(hw.work_id, ':', s.check_plan_id)) work_id_and_hc_ids, 0 overproof_count FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND s.check_plan_id IS NOT NULL JOIN hc_check_plan p ON p.id = s.check_plan_id AND p.is_valid = 1 AND p.status = 2 WHERE hw.is_valid = 1 AND hw.cid = #{cid}<if test='startYear != null'> AND YEAR(p.check_time_begin) &gt;= #{startYear}</if><if test='endYear != null'> AND YEAR(p.check_time_begin) &lt;= #{endYear}</if> GROUP BY s.harm_id ORDER BY s.harm_id</script>")
    List<HcCheckCollectDataStat> getHcCheckCollectDataStatFromHarmByYear(@Param("cid") Long cid, @Param("startYear") Integer startYear, @Param("endYear") Integer endYear);

    /**
     * Per factor of one work role, the distinct plan ids; the year argument is echoed as the year
     * column and harm_count is always 0.
     */
    @Select("<script>SELECT s.harm_id, GROUP_CONCAT(DISTINCT s.check_plan_id) hc_ids, #{year} year, 0 harm_count FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND s.check_plan_id IS NOT NULL JOIN hc_check_plan p ON p.id = s.check_plan_id AND p.is_valid = 1 AND p.status = 2 WHERE hw.is_valid = 1 AND hw.cid = #{cid} AND hw.work_id = #{workId}<if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if> GROUP BY s.harm_id ORDER BY s.harm_id</script>")
    List<HcCheckHarmStatByYear> getHcCheckHarmStatByYearAndWorkId(@Param("cid") Long cid, @Param("workId") Long workId, @Param("year") Integer year);

    /**
     * Per factor, the number of distinct work roles with a source tied to a status-2 plan in the
     * year range, plus those role/plan pairs.
     */
    @Select("<script>SELECT s.harm_id, COUNT(DISTINCT hw.work_id) check_work_count, GROUP_CONCAT(DISTINCT CONCAT(hw.work_id, ':', s.check_plan_id)) work_id_and_hc_ids FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND s.check_plan_id IS NOT NULL JOIN hc_check_plan p ON p.id = s.check_plan_id AND p.is_valid = 1 AND p.status = 2 WHERE hw.is_valid = 1 AND hw.cid = #{cid}<if test='startYear != null'> AND YEAR(p.check_time_begin) &gt;= #{startYear}</if><if test='endYear != null'> AND YEAR(p.check_time_begin) &lt;= #{endYear}</if> GROUP BY s.harm_id ORDER BY s.harm_id</script>")
    List<HcCheckWorkPointRate> getHcCheckWorkPointRateData(@Param("cid") Long cid, @Param("startYear") Integer startYear, @Param("endYear") Integer endYear);

    /**
     * Number of records in a plan, counted as distinct row_flags that have a 'reportname' row.
     */
    @Select("<script>SELECT COUNT(DISTINCT r.row_flag) FROM hc_check_result_collect_data r WHERE r.is_valid = 1 AND r.data_key = 'reportname' AND r.hc_id = #{hcId}<if test='cid != null'> AND r.cid = #{cid}</if></script>")
    Integer getAllCountResultDataByHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

    /**
     * Records with no flagged value. Together with getAllNoGoodCountResultDataByHcId, for the same
     * plan and cid, the two counts add up to getAllCountResultDataByHcId.
     */
    @Select("<script>SELECT COUNT(DISTINCT r.row_flag) FROM hc_check_result_collect_data r WHERE r.is_valid = 1 AND r.data_key = 'reportname' AND r.hc_id = #{hcId}<if test='cid != null'> AND r.cid = #{cid}</if> AND NOT EXISTS (SELECT 1 FROM hc_check_result_collect_data x WHERE x.row_flag = r.row_flag AND x.is_valid = 1 AND x.data_key LIKE 'result%' AND x.data_value = '2')</script>")
    Integer getAllGoodCountResultDataByHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

    /**
     * For types up to 3, one row per plan, collect type and factor, with checkproj cast to an
     * unsigned number; records without checkproj are dropped. Types above 3 give a single row per
     * type with null harm_id.
     */
    @Select("<script>SELECT r.hc_id, CASE WHEN r.collect_type &lt;= 3 THEN CAST(k.data_value AS UNSIGNED) END harm_id, r.collect_type FROM hc_check_result_collect_data r LEFT JOIN hc_check_result_collect_data k ON k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' WHERE r.is_valid = 1 AND r.data_key = 'reportname' AND r.hc_id = #{hcId}<if test='cid != null'> AND r.cid = #{cid}</if> AND (r.collect_type &gt; 3 OR k.data_value IS NOT NULL) GROUP BY r.hc_id, CASE WHEN r.collect_type &lt;= 3 THEN CAST(k.data_value AS UNSIGNED) END, r.collect_type ORDER BY r.collect_type, harm_id</script>")
    List<HarmCheckRateVo> getHarmCheckRateVosByHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

    /**
     * Like getHcCheckCollectDatasByHcIdAndHarmId, except that flagged-only filtering applies only
     * when result is non-null; the value of result itself is never compared.
     */
    @Select("<script>SELECT r.row_flag, #{harmId} harm_id, r.hc_id, r.collect_type FROM hc_check_result_collect_data r WHERE r.is_valid = 1 AND r.data_key = 'reportname' AND r.hc_id = #{hcId} AND r.collect_type = #{collectType}<if test='cid != null'> AND r.cid = #{cid}</if><if test='collectType &lt;= 3'> AND EXISTS (SELECT 1 FROM hc_check_result_collect_data k WHERE k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value = CAST(#{harmId} AS CHAR))</if><if test='result != null'> AND EXISTS (SELECT 1 FROM hc_check_result_collect_data x WHERE x.row_flag = r.row_flag AND x.is_valid = 1 AND x.data_key LIKE 'result%' AND x.data_value = '2')</if> ORDER BY r.row_flag</script>")
    List<HcCheckResultDataPublicVo> getHcCheckCollectDatasByHcIdAndHarmIdAndResult(@Param("cid") Long cid, @Param("hcId") Long hcId, @Param("harmId") Long harmId, @Param("collectType") Integer collectType, @Param("result") Long result);

    /**
     * Same as getHcCheckCollectNotAccordDatas, and it also drops records that have a
     * select_no_accord_check_data row whose is_valid is 1 or null.
     */
    @Select("<script>SELECT r.data_value report_name, k.data_value harm_id, r.collect_type, r.hc_id, r.cid, r.row_flag FROM hc_check_result_collect_data r JOIN hc_check_plan p ON p.id = r.hc_id AND p.is_valid = 1 AND IFNULL(p.status, 0) &lt;&gt; 3 LEFT JOIN hc_check_result_collect_data k ON k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' WHERE r.is_valid = 1 AND r.data_key = 'reportname'<if test='cid != null'> AND r.cid = #{cid}</if><if test='hcId != null'> AND r.hc_id = #{hcId}</if> AND EXISTS (SELECT 1 FROM hc_check_result_collect_data x WHERE x.row_flag = r.row_flag AND x.is_valid = 1 AND x.data_key LIKE 'result%' AND x.data_value = '2') AND <if test='isIgnore == null or !isIgnore'>NOT </if>EXISTS (SELECT 1 FROM hc_check_data_notaccord n WHERE n.row_flag = r.row_flag) AND NOT EXISTS (SELECT 1 FROM select_no_accord_check_data sel WHERE sel.row_flag = r.row_flag AND IFNULL(sel.is_valid, 1) = 1) ORDER BY p.check_time_begin DESC, r.data_value, r.row_flag</script>")
    List<HcCheckCollectHarmFactorVo> getHcCheckCollectNotAccordDatasNotSelected(@Param("cid") Long cid, @Param("hcId") Long hcId, @Param("isIgnore") Boolean isIgnore);

    /**
     * Per factor pairs, limited to ids in the comma string harmIds and returned in that string's
     * order.
     */
    @Select("<script>SELECT s.harm_id, GROUP_CONCAT(DISTINCT CONCAT(hw.work_id, ':', s.check_plan_id)) work_id_and_hc_id FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND s.check_plan_id IS NOT NULL JOIN hc_check_plan p ON p.id = s.check_plan_id AND p.is_valid = 1 AND p.status = 2 WHERE hw.is_valid = 1 AND hw.cid = #{cid}<choose><when test='isThisYear != null and isThisYear'> AND YEAR(p.check_time_begin) = YEAR(NOW())</when><when test='year != null'> AND YEAR(p.check_time_begin) = #{year}</when></choose> AND FIND_IN_SET(s.harm_id, #{harmIds}) GROUP BY s.harm_id ORDER BY FIND_IN_SET(s.harm_id, #{harmIds})</script>")
    List<HcCheckHarmRanking> getHarmWorkStatDataNoZeroGroupByHarmByYear(@Param("cid") Long cid, @Param("isThisYear") Boolean isThisYear, @Param("year") Integer year, @Param("harmIds") String harmIds);

    /**
     * Counts the flagged records of a plan, as distinct row_flags.
     */
    @Select("<script>SELECT COUNT(DISTINCT r.row_flag) FROM hc_check_result_collect_data r WHERE r.is_valid = 1 AND r.data_key = 'reportname' AND r.hc_id = #{hcId}<if test='cid != null'> AND r.cid = #{cid}</if> AND EXISTS (SELECT 1 FROM hc_check_result_collect_data x WHERE x.row_flag = r.row_flag AND x.is_valid = 1 AND x.data_key LIKE 'result%' AND x.data_value = '2')</script>")
    Integer getAllNoGoodCountResultDataByHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

    /**
     * Distinct point names filtered by comma strings of plan ids, factor ids and source names; a
     * null or empty string skips its filter, so all nulls read every 'reportname' row. Because
     * harmSources is split on commas, a point name containing a comma cannot match it. isExceeded
     * true keeps only flagged records.
     */
    @Select("<script>SELECT DISTINCT r.data_value area_name FROM hc_check_result_collect_data r WHERE r.is_valid = 1 AND r.data_key = 'reportname'<if test='hcIds != null and hcIds != \"\"'> AND FIND_IN_SET(r.hc_id, #{hcIds})</if><if test='harmSources != null and harmSources != \"\"'> AND FIND_IN_SET(r.data_value, #{harmSources})</if><if test='harmIds != null and harmIds != \"\"'> AND EXISTS (SELECT 1 FROM hc_check_result_collect_data k WHERE k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' AND FIND_IN_SET(k.data_value, #{harmIds}))</if><if test='isExceeded != null and isExceeded'> AND EXISTS (SELECT 1 FROM hc_check_result_collect_data x WHERE x.row_flag = r.row_flag AND x.is_valid = 1 AND x.data_key LIKE 'result%' AND x.data_value = '2')</if> ORDER BY r.data_value</script>")
    List<HDetectionOccModel> getHDetectionOccModelByharmSourceAndHcIdAndIsExceeded(@Param("hcIds") String hcIds, @Param("harmIds") String harmIds, @Param("harmSources") String harmSources, @Param("isExceeded") Boolean isExceeded);

    /**
     * Counts flagged records per factor and plan for status-2 plans of the company, highest count
     * first. A record with two checkproj rows counts under both factors.
     */
    @Select("<script>SELECT CAST(k.data_value AS UNSIGNED) harm_id, r.hc_id, COUNT(DISTINCT r.row_flag) overproof_count FROM hc_check_result_collect_data r JOIN hc_check_result_collect_data k ON k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' JOIN hc_check_plan p ON p.id = r.hc_id AND p.is_valid = 1 AND p.status = 2 WHERE r.is_valid = 1 AND r.data_key = 'reportname' AND r.cid = #{cid} AND EXISTS (SELECT 1 FROM hc_check_result_collect_data x WHERE x.row_flag = r.row_flag AND x.is_valid = 1 AND x.data_key LIKE 'result%' AND x.data_value = '2')<choose><when test='isThisYear != null and isThisYear'> AND YEAR(p.check_time_begin) = YEAR(NOW())</when><when test='year != null'> AND YEAR(p.check_time_begin) = #{year}</when></choose> GROUP BY k.data_value, r.hc_id ORDER BY overproof_count DESC, harm_id</script>")
    List<HcCheckHarmRanking> getNewHarmWorkStatDataGroupByHarmByYear(@Param("cid") Long cid, @Param("isThisYear") Boolean isThisYear, @Param("year") Integer year);

    /**
     * getNewHarmWorkStatDataGroupByHarmByYear with optional filters on exact point name, plan and
     * factor; harmId is compared as text against checkproj.
     */
    @Select("<script>SELECT CAST(k.data_value AS UNSIGNED) harm_id, r.hc_id, COUNT(DISTINCT r.row_flag) overproof_count FROM hc_check_result_collect_data r JOIN hc_check_result_collect_data k ON k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' JOIN hc_check_plan p ON p.id = r.hc_id AND p.is_valid = 1 AND p.status = 2 WHERE r.is_valid = 1 AND r.data_key = 'reportname' AND r.cid = #{cid} AND EXISTS (SELECT 1 FROM hc_check_result_collect_data x WHERE x.row_flag = r.row_flag AND x.is_valid = 1 AND x.data_key LIKE 'result%' AND x.data_value = '2')<choose><when test='isThisYear != null and isThisYear'> AND YEAR(p.check_time_begin) = YEAR(NOW())</when><when test='year != null'> AND YEAR(p.check_time_begin) = #{year}</when></choose><if test='harmSource != null and harmSource != \"\"'> AND r.data_value = #{harmSource}</if><if test='hcId != null'> AND r.hc_id = #{hcId}</if><if test='harmId != null'> AND k.data_value = CAST(#{harmId} AS CHAR)</if> GROUP BY k.data_value, r.hc_id ORDER BY overproof_count DESC, harm_id</script>")
    List<HcCheckHarmRanking> getNewHarmWorkStatDataGroupByHarmByYearAndHarmSourceAndHcIdAndHarmId(@Param("cid") Long cid, @Param("isThisYear") Boolean isThisYear, @Param("year") Integer year, @Param("harmSource") String harmSource, @Param("hcId") Long hcId, @Param("harmId") Long harmId);

    /**
     * Counts records of a plan whose exact 'result' key holds a value; IFNULL makes null and ''
     * both count as empty.
     */
    @Select("<script>SELECT COUNT(DISTINCT r.row_flag) FROM hc_check_result_collect_data r WHERE r.is_valid = 1 AND r.data_key = 'result' AND r.hc_id = #{hcId}<if test='cid != null'> AND r.cid = #{cid}</if> AND IFNULL(r.data_value, '') != ''</script>")
    Integer getNotNullCheckDataByCidAndHcId(@Param("cid") Long cid, @Param("hcId") Long goalId);

    /**
     * Counts records of types 1 to 3 with no checkproj value made only of digits. A record whose
     * checkproj is '' or 'x1' counts, while '15' does not.
     */
    @Select("<script>SELECT COUNT(DISTINCT r.row_flag) FROM hc_check_result_collect_data r WHERE r.is_valid = 1 AND r.data_key = 'reportname' AND r.hc_id = #{hcId}<if test='cid != null'> AND r.cid = #{cid}</if> AND r.collect_type IN (1, 2, 3) AND NOT EXISTS (SELECT 1 FROM hc_check_result_collect_data k WHERE k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value REGEXP '^[0-9]+$')</script>")
    Integer getAllCountResultDataHasNoHarmsByHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

    /**
     * Distinct numeric factor ids across the records of one plan that carry the given point name;
     * checkproj values that are not all digits are skipped.
     */
    @Select("SELECT DISTINCT CAST(k.data_value AS UNSIGNED) FROM hc_check_result_collect_data n JOIN hc_check_result_collect_data k ON k.row_flag = n.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value REGEXP '^[0-9]+$' WHERE n.is_valid = 1 AND n.hc_id = #{hcId} AND n.data_key = 'reportname' AND n.data_value = #{reportName}")
    List<Long> getHcCheckReusltDataHarmIdsByReportNameAndHcId(@Param("reportName") String reportName, @Param("hcId") Long hcId);

    /**
     * Every key/value row of one plan's records of a collect type; for types up to 3 only records
     * of harmId are included. Types 1 and 3 add 'cstel' rows from the matching view where cstel is
     * non-null. UNION ALL keeps duplicates, and sorting by row_flag places view rows beside their
     * records.
     */
    @Select("<script>SELECT r.data_key key_name, r.data_value key_value, r.collect_type, r.row_flag FROM hc_check_result_collect_data r WHERE r.is_valid = 1 AND r.hc_id = #{hcId} AND r.collect_type = #{collectType}<if test='collectType &lt;= 3'> AND EXISTS (SELECT 1 FROM hc_check_result_collect_data k WHERE k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value = CAST(#{harmId} AS CHAR))</if><if test='collectType == 1 or collectType == 3'> UNION ALL SELECT 'cstel', v.cstel, v.collect_type, v.row_flag FROM <choose><when test='collectType == 1'>hc_collect_chemical_v</when><otherwise>hc_collect_biological_factor_v</otherwise></choose> v WHERE v.hc_id = #{hcId} AND v.check_proj = CAST(#{harmId} AS CHAR) AND v.cstel IS NOT NULL</if> ORDER BY row_flag</script>")
    List<HcCheckResultValueVo> getCheckResultValuesByCollectTypeAndHcIdAndHarmId(@Param("collectType") Integer collectType, @Param("hcId") Long hcId, @Param("harmId") Long harmId);


    /**
     * getCheckResultValuesByCollectTypeAndHcIdAndHarmId with an optional point name. Table rows
     * are limited to row_flags whose 'reportname' equals it, and view rows to a matching
     * report_name.
     */
    @Select("<script>SELECT r.data_key key_name, r.data_value key_value, r.collect_type, r.row_flag FROM hc_check_result_collect_data r WHERE r.is_valid = 1 AND r.hc_id = #{hcId} AND r.collect_type = #{collectType}<if test='collectType &lt;= 3'> AND EXISTS (SELECT 1 FROM hc_check_result_collect_data k WHERE k.row_flag = r.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value = CAST(#{harmId} AS CHAR))</if><if test='checkPointName != null and checkPointName != \"\"'> AND r.row_flag IN (SELECT n.row_flag FROM hc_check_result_collect_data n WHERE n.is_valid = 1 AND n.hc_id = #{hcId} AND n.data_key = 'reportname' AND n.data_value = #{checkPointName})</if><if test='collectType == 1 or collectType == 3'> UNION ALL SELECT 'cstel', v.cstel, v.collect_type, v.row_flag FROM <choose><when test='collectType == 1'>hc_collect_chemical_v</when><otherwise>hc_collect_biological_factor_v</otherwise></choose> v WHERE v.hc_id = #{hcId} AND v.check_proj = CAST(#{harmId} AS CHAR) AND v.cstel IS NOT NULL<if test='checkPointName != null and checkPointName != \"\"'> AND v.report_name = #{checkPointName}</if></if> ORDER BY row_flag</script>")
    List<HcCheckResultValueVo> getCheckResultValuesAnDecisionByCollectTypeAndHcIdAndHarmId(@Param("collectType") Integer collectType, @Param("hcId") Long hcId, @Param("harmId") Long harmId,
                                                                                           @Param("checkPointName") String checkPointName);
}
