/*
 * Reads UHF radiation measurement rows from hc_collect_uhf_radiation_v through annotated MyBatis
 * scripts, alongside the HSEMapper methods. Each query requires v.is_valid = 1 and adds its
 * optional conditions only for non-null arguments. A row belongs to a check plan through hc_id.
 * The year and five-year queries join hc_check_plan to filter and order by check_time_begin. The
 * hc_id-based queries order by report_name, then id, so repeated calls list rows the same way.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * For the year query, the joined plan must be valid with status 2, and year is matched against
 * YEAR(check_time_begin). hcIds is checked with FIND_IN_SET and needs a comma list with no spaces:
 * '4,9' matches hc_id 4 and 9, but '4, 9' matches only 4. A null or empty hcIds or harmSource
 * removes that condition, and isExceeded true narrows the rows to result = '2'. With workId set, a
 * row survives only when a valid source under a valid harmfactor_work of that work names the same
 * plan and report_name. An empty harmSources list adds no IN clause.
 */
public interface HcCollectUhfRadiationVMapper extends HSEMapper<HcCollectUhfRadiationV> {

	/**
	 * 根据企业、检测类型、因素IDs和检测年份查询HcCollectUhfRadiationV数据
	 * @param cid
	 * @param collectType
	 * @param harmIds
	 * @param year
	 * @return
	 */
	@Select("<script>SELECT v.* FROM hc_collect_uhf_radiation_v v JOIN hc_check_plan p ON p.id = v.hc_id AND p.is_valid = 1 AND p.status = 2 WHERE v.is_valid = 1<if test='cid != null'> AND v.cid = #{cid}</if><if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if> ORDER BY p.check_time_begin DESC, v.report_name</script>")
	public List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByYearAndHarmIds(@Param("cid")Long cid, @Param("collectType")Integer collectType, @Param("harmIds")String harmIds, @Param("year")Integer year);
	
	
	/**
	 * 根据检测类型、因素IDs、hcId、企业id和工种id查询HcCollectUhfRadiationV数据集合
	 * @param collectType
	 * @param harmIds
	 * @param hcId
	 * @return
	 */
	@Select("<script>SELECT v.* FROM hc_collect_uhf_radiation_v v WHERE v.is_valid = 1 AND v.hc_id = #{hcId}<if test='cid != null'> AND v.cid = #{cid}</if><if test='workId != null'> AND EXISTS (SELECT 1 FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 WHERE hw.is_valid = 1 AND hw.work_id = #{workId} AND s.check_plan_id = v.hc_id AND s.hazard_source = v.report_name)</if> ORDER BY v.report_name, v.id</script>")
	public List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdAndHarmIds(@Param("collectType")Integer collectType, @Param("harmIds")String harmIds, @Param("hcId")Long hcId, @Param("cid")Long cid, @Param("workId")Long workId);
	/**
	 * 根据HcCollectDataV的ids和因素id查询HcCollectUhfRadiationV的数据
	 * @param hcIds
	 * @param harmIds
	 * @param harmSource
	 * @param isExceeded
	 * @return
	 */
	@Select("<script>SELECT v.* FROM hc_collect_uhf_radiation_v v WHERE v.is_valid = 1<if test='hcIds != null and hcIds != \"\"'> AND FIND_IN_SET(v.hc_id, #{hcIds})</if><if test='harmSource != null and harmSource != \"\"'> AND v.report_name = #{harmSource}</if><if test='isExceeded'> AND v.result = '2'</if> ORDER BY v.hc_id, v.report_name, v.id</script>")
	public List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);
	
	/**
	 * 根据HcCollectDataV的id和因素名称的集合查询HcCollectUhfRadiationV的数据
	 * @param hcId
	 * @param cid
	 * @param harmSources
	 * @return
	 */
	
	@Select("<script>SELECT v.* FROM hc_collect_uhf_radiation_v v WHERE v.is_valid = 1 AND v.hc_id = #{hcId}<if test='cid != null'> AND v.cid = #{cid}</if><if test='harmSources != null and harmSources.size > 0'> AND v.report_name IN <foreach collection='harmSources' item='n' open='(' separator=',' close=')'>#{n}</foreach></if> ORDER BY v.report_name, v.id</script>")
	public List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdAndHarmIdsAndHarmSources(@Param("collectType")int collectType, @Param("hcId")Long hcId, @Param("cid")Long cid,@Param("harmSources") ArrayList<String> harmSources);


	/**
	 * Keeps rows from valid plans whose status is not 3 and whose check_time_begin is no earlier
	 * than five years before NOW(). A null status is read as 0 and so passes. Only non-null cid,
	 * hcId and resultCollectId on pm add filters. Rows are sorted newest plan first, then by
	 * report_name.
	 */
	@Select("<script>SELECT v.* FROM hc_collect_uhf_radiation_v v JOIN hc_check_plan p ON p.id = v.hc_id AND p.is_valid = 1 AND IFNULL(p.status, 0) &lt;&gt; 3 WHERE v.is_valid = 1 AND p.check_time_begin &gt;= DATE_SUB(NOW(), INTERVAL 5 YEAR)<if test='param.cid != null'> AND v.cid = #{param.cid}</if><if test='param.hcId != null'> AND v.hc_id = #{param.hcId}</if><if test='param.resultCollectId != null'> AND v.result_collect_id = #{param.resultCollectId}</if> ORDER BY p.check_time_begin DESC, v.report_name</script>")
	public List<HcCollectUhfRadiationV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectUhfRadiationV pm);
}
