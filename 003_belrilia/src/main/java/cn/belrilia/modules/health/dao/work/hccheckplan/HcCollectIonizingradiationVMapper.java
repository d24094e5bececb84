/*
 * Fetches rows from hc_collect_ionizingradiation_v with five queries: a five-year history filtered
 * by an entity, a status 2 and year lookup, a per-plan read with an optional work link, a
 * multi-plan read with an exceeded switch, and a per-plan read narrowed by report names. Optional
 * arguments map to MyBatis <if> blocks and are bound as #{} parameters.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface HcCollectIonizingradiationVMapper extends HSEMapper<HcCollectIonizingradiationV> {

    /**
     * The passed object's cid, hcId and resultCollectId are used as filters, each only if
     * non-null. IFNULL makes a plan without a status count as status 0, so it is kept like any
     * plan not in status 3.
     */
    @Select("<script>SELECT v.* FROM hc_collect_ionizingradiation_v v JOIN hc_check_plan p ON p.id = v.hc_id AND p.is_valid = 1 AND IFNULL(p.status, 0) &lt;&gt; 3 WHERE v.is_valid = 1 AND p.check_time_begin &gt;= DATE_SUB(NOW(), INTERVAL 5 YEAR)<if test='param.cid != null'> AND v.cid = #{param.cid}</if><if test='param.hcId != null'> AND v.hc_id = #{param.hcId}</if><if test='param.resultCollectId != null'> AND v.result_collect_id = #{param.resultCollectId}</if> ORDER BY p.check_time_begin DESC, v.report_name</script>")
    List<HcCollectIonizingradiationV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectIonizingradiationV hcCollectDataV);

    /**
     * Restricts to valid status 2 plans. year is matched against YEAR(check_time_begin), and a
     * null year or cid skips its check.
     */
    @Select("<script>SELECT v.* FROM hc_collect_ionizingradiation_v v JOIN hc_check_plan p ON p.id = v.hc_id AND p.is_valid = 1 AND p.status = 2 WHERE v.is_valid = 1<if test='cid != null'> AND v.cid = #{cid}</if><if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if> ORDER BY p.check_time_begin DESC, v.report_name</script>")
    List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByYearAndHarmIds(@Param("cid") Long currentOrgId,@Param("collectType") Integer hcCollectType,@Param("harmIds")String harmIds,@Param("year") Integer year);


    /**
     * Single-plan read: a null hcId cannot match, since the comparison becomes hc_id = NULL.
     * workId adds an EXISTS requiring both the harmfactor_work and harmfactor_work_source rows to
     * be valid.
     */
    @Select("<script>SELECT v.* FROM hc_collect_ionizingradiation_v v WHERE v.is_valid = 1 AND v.hc_id = #{hcId}<if test='cid != null'> AND v.cid = #{cid}</if><if test='workId != null'> AND EXISTS (SELECT 1 FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 WHERE hw.is_valid = 1 AND hw.work_id = #{workId} AND s.check_plan_id = v.hc_id AND s.hazard_source = v.report_name)</if> ORDER BY v.report_name, v.id</script>")
    List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIdAndHarmIds(@Param("collectType")Integer hcCollectType,@Param("harmIds")String harmIds,@Param("hcId") Long hcId, @Param("cid") Long currentOrgId,@Param("workId") Long workId);

    /**
     * hcIds is a comma-separated string fed to FIND_IN_SET, so "20,21" selects plans 20 and 21,
     * and "2" does not match 20. Rows are sorted by hc_id, report_name, then id.
     */
    @Select("<script>SELECT v.* FROM hc_collect_ionizingradiation_v v WHERE v.is_valid = 1<if test='hcIds != null and hcIds != \"\"'> AND FIND_IN_SET(v.hc_id, #{hcIds})</if><if test='harmSource != null and harmSource != \"\"'> AND v.report_name = #{harmSource}</if><if test='isExceeded'> AND v.result = '2'</if> ORDER BY v.hc_id, v.report_name, v.id</script>")
    List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);

    /**
     * report_name must be one of harmSources when that list is non-empty. An empty list applies no
     * name filter rather than producing an invalid IN ().
     */
    @Select("<script>SELECT v.* FROM hc_collect_ionizingradiation_v v WHERE v.is_valid = 1 AND v.hc_id = #{hcId}<if test='cid != null'> AND v.cid = #{cid}</if><if test='harmSources != null and harmSources.size > 0'> AND v.report_name IN <foreach collection='harmSources' item='n' open='(' separator=',' close=')'>#{n}</foreach></if> ORDER BY v.report_name, v.id</script>")
    List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int hcCollectType, @Param("hcId")Long hcId, @Param("cid")Long currentOrgId, @Param("harmSources")ArrayList<String> selectHarmSources);
}
