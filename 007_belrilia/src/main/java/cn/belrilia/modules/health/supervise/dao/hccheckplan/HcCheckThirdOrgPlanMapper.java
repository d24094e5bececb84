/*
 * Queries hc_check_third_org_plan together with the key/value result rows in
 * third_org_hc_check_result_collect_data. A check point is a distinct row_flag among valid rows
 * whose data_key is 'result', split by data_value '1' and '2'. Plan searches come in two forms
 * that share the SEARCH criteria. The older one decides isOverproof with an EXISTS over the raw
 * result rows. The V1620 list and count read not_standard_point_count from
 * hc_check_plan_check_point_result_stat instead. getHcCheckPlanCheckPointResults yields the same
 * counts per (hc_id, cid), so the V1620 filters agree with the raw data only while that stat table
 * holds current counts.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrgPlan;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckPlanCheckPointResultStat;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckThirdOrgPlanVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckThirdOrgQueryVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * SEARCH is a compile-time constant, so it can be concatenated into annotation values. Any query
 * that uses it must alias plan, company and area as p, c and a, and must name its parameter
 * searchVo. A criterion is skipped when its field is null or empty, and date bounds are inclusive.
 * searchSource is a comma list, so '1,3' keeps check_data_source 1 or 3. areaLevel 2 compares
 * areaId with a.city_id, a level outside 1..4 uses a.id, and areaId '0' turns the area filter off.
 * Inside <script> the text is XML, hence &lt; and &gt;.
 */
public interface HcCheckThirdOrgPlanMapper extends HSEMapper<HcCheckThirdOrgPlan> {
	/** The criteria of HcCheckThirdOrgQueryVo that both plan searches share (p plan, c company, a its area). */
	String SEARCH = "<if test='searchVo.checkDataSource != null'> AND p.check_data_source = #{searchVo.checkDataSource}</if><if test='searchVo.searchSource != null and searchVo.searchSource != \"\"'> AND FIND_IN_SET(p.check_data_source, #{searchVo.searchSource})</if><if test='searchVo.projAppearStatus != null'> AND p.proj_appear_status = #{searchVo.projAppearStatus}</if><if test='searchVo.startReportTime != null'> AND p.org_report_time &gt;= #{searchVo.startReportTime}</if><if test='searchVo.endReportTime != null'> AND p.org_report_time &lt;= #{searchVo.endReportTime}</if><if test='searchVo.startCheckTime != null'> AND p.check_time_begin &gt;= #{searchVo.startCheckTime}</if><if test='searchVo.endCheckTime != null'> AND p.check_time_begin &lt;= #{searchVo.endCheckTime}</if><if test='searchVo.startGiveReportTime != null'> AND p.give_report_time &gt;= #{searchVo.startGiveReportTime}</if><if test='searchVo.endGiveReportTime != null'> AND p.give_report_time &lt;= #{searchVo.endGiveReportTime}</if><if test='searchVo.searchKey != null and searchVo.searchKey != \"\"'> AND (c.name LIKE CONCAT('%', #{searchVo.searchKey}, '%') OR p.proj_appear_name LIKE CONCAT('%', #{searchVo.searchKey}, '%'))</if><if test='searchVo.checkType != null'> AND p.check_type = #{searchVo.checkType}</if><if test='searchVo.orgId != null'> AND p.third_party_or_check_org_id = #{searchVo.orgId}</if><if test='searchVo.areaId != null and searchVo.areaId != \"\" and searchVo.areaId != \"0\"'> AND #{searchVo.areaId} = <choose><when test='searchVo.areaLevel == 1'>a.province_id</when><when test='searchVo.areaLevel == 2'>a.city_id</when><when test='searchVo.areaLevel == 3'>a.area_id</when><when test='searchVo.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>";

	/**
	 * 分页查找第三方机构体检计划.
	 *@param  searchVo 查询
	 */
	@Select("<script>SELECT p.* FROM hc_check_third_org_plan p LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1" + SEARCH + "<if test='searchVo.isOverproof != null'> AND <if test='!searchVo.isOverproof'>NOT </if>EXISTS (SELECT 1 FROM third_org_hc_check_result_collect_data d WHERE d.hc_id = p.id AND d.is_valid = 1 AND d.data_key = 'result' AND d.data_value = '2')</if> ORDER BY p.org_report_time DESC, p.id DESC</script>")
	List<HcCheckThirdOrgPlan> getHcCheckThirdOrgPlansBySearch(@Param("searchVo") HcCheckThirdOrgQueryVo searchVo);

	/**
	 * 查询体检项目的体检点数量.
	 * @param hcId
	 * @return
	 */
	@Select("SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.hc_id = #{hcId}")
	Integer getCheckPointCountByHcId(@Param("hcId") Long hcId);
	/**
	 * 查询体检项目的合格体检点个数.
	 * @param hcId
	 * @return
	 */
	@Select("SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.hc_id = #{hcId} AND d.data_value = '1'")
	Integer getQualifiedPointCountByHcId(@Param("hcId") Long hcId);
	/**
	 * 查询体检项目的不符合标准体检点个数.
	 * @param hcId
	 * @return
	 */
	@Select("SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.hc_id = #{hcId} AND d.data_value = '2'")
	Integer getNotStandardPointCountByHcId(@Param("hcId") Long hcId);
	/**
	 * 查询单位该体检年份的体检项目的不符合标准体检点个数.
	 * @param cid
	 * @param year
	 * @return
	 */
	@Select("SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d JOIN hc_check_third_org_plan p ON p.id = d.hc_id AND p.is_valid = 1 WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.data_value = '2' AND p.cid = #{cid} AND YEAR(p.check_time_begin) = #{year}")
	Integer getNotStandardPointCountByCidAndYear(@Param("cid") Long cid,@Param("year") Integer year);
	
	/**
	 * 统计符合查询条件的已上报体检计划个数
	 *@param searchVo
	 *@return
	 */
	int getReportedHcCheckCountBySearch(@Param("searchVo") HcCheckThirdOrgQueryVo searchVo);
	
	/**
	 * 根据体检计划id查询对应单位的体检点结果统计数据
	 * @param hcId
	 * @param cid
	 * @return
	 */
	@Select("SELECT #{hcId} id, #{cid} cid, COUNT(DISTINCT d.row_flag) check_point_count, COUNT(DISTINCT CASE WHEN d.data_value = '1' THEN d.row_flag END) qualified_point_count, COUNT(DISTINCT CASE WHEN d.data_value = '2' THEN d.row_flag END) not_standard_point_count FROM third_org_hc_check_result_collect_data d WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.hc_id = #{hcId} AND d.cid = #{cid}")
	HcCheckThirdOrgPlanVo getCheckPointStatByHcIdAndCid(@Param("hcId") Long hcId, @Param("cid") Long cid);
	
	/**
	 * @Title: getHcCheckThirdOrgPlansV1620BySearch
	 * @Description: (分页查找第三方机构体检计划.)
	 * @param searchVo
	 * @return
	 */
	@Select("<script>SELECT p.id, p.cid, c.name company_name, p.link_man, p.link_tel, DATE_FORMAT(p.org_report_time, '%Y-%m-%d') report_time, p.proj_appear_name, o.third_org_name, p.proj_area_detail, p.proj_area_id, p.org_report_time, p.give_report_time, p.check_type hc_check_type, s.check_point_count, s.qualified_point_count, s.not_standard_point_count FROM hc_check_third_org_plan p LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN hc_check_plan_check_point_result_stat s ON s.hc_id = p.id AND s.cid = p.cid LEFT JOIN hc_check_third_org o ON o.third_org_id = p.third_party_or_check_org_id AND o.is_valid = 1 WHERE p.is_valid = 1" + SEARCH + "<if test='searchVo.isOverproof != null'> AND IFNULL(s.not_standard_point_count, 0) <choose><when test='searchVo.isOverproof'>&gt;</when><otherwise>=</otherwise></choose> 0</if> ORDER BY p.org_report_time DESC, p.id DESC</script>")
	List<HcCheckThirdOrgPlanVo> getHcCheckThirdOrgPlansV1620BySearch(@Param("searchVo") HcCheckThirdOrgQueryVo searchVo);


	/**
	 * Aggregates every valid 'result' row of valid plans, grouped per (hc_id, cid). Each count
	 * uses COUNT(DISTINCT row_flag), and the CASE yields NULL for other values, which COUNT
	 * ignores. For example, row_flags A '1', B '2' and C NULL give 3 check points, 1 qualified and
	 * 1 not standard. A plan with no result rows forms no group at all.
	 * getCheckPointStatByHcIdAndCid differs: its ungrouped aggregate always returns one row, with
	 * zero counts.
	 */
	@Select("SELECT d.hc_id, d.cid, COUNT(DISTINCT d.row_flag) check_point_count, COUNT(DISTINCT CASE WHEN d.data_value = '1' THEN d.row_flag END) qualified_point_count, COUNT(DISTINCT CASE WHEN d.data_value = '2' THEN d.row_flag END) not_standard_point_count FROM third_org_hc_check_result_collect_data d JOIN hc_check_third_org_plan p ON p.id = d.hc_id AND p.is_valid = 1 WHERE d.is_valid = 1 AND d.data_key = 'result' GROUP BY d.hc_id, d.cid")
	List<HcCheckPlanCheckPointResultStat> getHcCheckPlanCheckPointResults();
    
    /**
     * Counts the rows the V1620 list would return for the same searchVo, limited to plans that
     * have an org_report_time. It repeats that list's joins and filters except the third-org join,
     * which only adds columns, so a filter changed in one must also change in the other. When
     * isOverproof is set, a plan with no stat row counts as having zero not-standard points, so it
     * matches false and never true.
     */
    @Select("<script>SELECT COUNT(*) FROM hc_check_third_org_plan p LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN hc_check_plan_check_point_result_stat s ON s.hc_id = p.id AND s.cid = p.cid WHERE p.is_valid = 1" + SEARCH + "<if test='searchVo.isOverproof != null'> AND IFNULL(s.not_standard_point_count, 0) <choose><when test='searchVo.isOverproof'>&gt;</when><otherwise>=</otherwise></choose> 0</if> AND p.org_report_time IS NOT NULL</script>")
    int getReportedHcCheckCountV1620BySearch(@Param("searchVo") HcCheckThirdOrgQueryVo searchVo);
}
