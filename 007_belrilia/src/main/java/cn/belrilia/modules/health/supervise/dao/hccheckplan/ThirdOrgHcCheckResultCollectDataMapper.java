/*
 * Reads third_org_hc_check_result_collect_data, where one measured record is a set of key/value
 * rows sharing a row_flag, with keys such as 'result', 'checkproj' and 'reportname'. Each row also
 * carries hc_id, cid, collect_type and result_collect_id. Most methods count distinct row_flag
 * values among the valid 'result' rows of one plan, narrowing by cid only when it is given and by
 * data_value. Others join a 'result' or 'reportname' row to the 'checkproj' row of the same
 * record, or list distinct company ids by collect_type. One pivots hazard limit attributes from
 * the schema prefixed by ${dcschema}.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckHarmLimitValVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * SQL NULL rules apply: the 'not equal 1' count keeps '2' or '' but not NULL, and the not-null
 * count drops both NULL and ''. A 'checkproj' value is a harm id only if it is all digits, so '12'
 * counts and 'abc' does not; the no-harm count keeps collect_type 1 to 3 records that lack such a
 * row. The plan count counts distinct hc_id and filters on d.cid, not p.cid.
 * getResultEqual_1ResultCollectId needs a non-empty list, because IN () fails. For limits, names
 * ending in twa but not 5twa feed twa_val (a_twa yes, a_5twa no). attr_value + 0 makes the value
 * numeric, MAX keeps one per hazard, and a null hazardRating keeps every hazard.
 */
public interface ThirdOrgHcCheckResultCollectDataMapper extends HSEMapper<ThirdOrgHcCheckResultCollectData> {
	
	/**
	 * 获取单位某个体检项目计划个数(非指定合规)
	 * @param cid
	 * @param Year
	 * @return
	 */
	@Select("SELECT COUNT(DISTINCT d.hc_id) FROM third_org_hc_check_result_collect_data d JOIN hc_check_third_org_plan p ON p.id = d.hc_id AND p.is_valid = 1 WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.data_value = '2' AND d.cid = #{cid} AND YEAR(p.check_time_begin) = #{year}")
	Integer getHcCheckPlanNoAccordCountByYearAndCid(@Param("cid") Long cid,@Param("year") String Year);
	
	/**
	 * 统计本次体检所有结果个数
	 * @param cid
	 * @param hcId
	 * @return
	 */
	@Select("<script>SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.hc_id = #{hcId}<if test='cid != null'> AND d.cid = #{cid}</if></script>")
	Integer getAllCountResultDataByHcId(@Param("cid") Long cid,@Param("hcId") Long hcId);
	
	/**
	 * 统计本次体检所有结果等于1个数
	 * @param cid
	 * @param hcId
	 * @return
	 */
	@Select("<script>SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.hc_id = #{hcId}<if test='cid != null'> AND d.cid = #{cid}</if> AND d.data_value = '1'</script>")
	Integer getAllGoodCountResultDataByHcId(@Param("cid") Long cid,@Param("hcId") Long hcId);
	
	/**
	 * 统计本次体检所有结果不等于1个数
	 * @param cid
	 * @param hcId
	 * @return
	 */
	@Select("<script>SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.hc_id = #{hcId}<if test='cid != null'> AND d.cid = #{cid}</if> AND d.data_value &lt;&gt; '1'</script>")
	Integer getAllNoGoodCountResultDataByHcId(@Param("cid") Long cid,@Param("hcId") Long hcId);
	
	/**
	 * 统计本次体检检测数据不为空的结果个数
	 * @param cid
	 * @param hcId
	 * @return
	 */
	@Select("<script>SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.hc_id = #{hcId}<if test='cid != null'> AND d.cid = #{cid}</if> AND IFNULL(d.data_value, '') != ''</script>")
	Integer getNotNullCheckDataByCidAndHcId(@Param("cid") Long cid,@Param("hcId") Long hcId);
	
	/**
	 * 统计本次体检所有没有危害项的结果个数
	 * @param cid
	 * @param hcId
	 * @return
	 */
    @Select("<script>SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.hc_id = #{hcId}<if test='cid != null'> AND d.cid = #{cid}</if> AND d.collect_type IN (1, 2, 3) AND NOT EXISTS (SELECT 1 FROM third_org_hc_check_result_collect_data k WHERE k.row_flag = d.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value REGEXP '^[0-9]+$')</script>")
    Integer getAllCountResultDataHasNoHarmsByHcId(@Param("cid") Long cid,@Param("hcId") Long hcId);
    
    /**
     * 根据检验类型名称、体检项目id查询可检验的危害因素.
     * @param reportName
     * @param hcId
     * @return
     */
    @Select("SELECT DISTINCT CAST(k.data_value AS UNSIGNED) FROM third_org_hc_check_result_collect_data n JOIN third_org_hc_check_result_collect_data k ON k.row_flag = n.row_flag AND k.is_valid = 1 AND k.data_key = 'checkproj' AND k.data_value REGEXP '^[0-9]+$' WHERE n.is_valid = 1 AND n.hc_id = #{hcId} AND n.data_key = 'reportname' AND n.data_value = #{reportName}")
    List<Long> getHcCheckReusltDataHarmIdsByReportNameAndHcId(@Param("reportName") String reportName,@Param("hcId") Long hcId);

    /**
     * 根据体检项目id统计超标个数.
     * @param hcId
     * @return
     */
    @Select("SELECT COUNT(DISTINCT d.row_flag) FROM third_org_hc_check_result_collect_data d WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.data_value = '2' AND d.hc_id = #{hcId}")
    Integer getOverproofCountByHcId(@Param("hcId") Long hcId);

    /**
     * 根据结果集id集合，查出结果集项目结果等于1（合格的）
     * @param resultCollectIds
     * @return
     */
    @Select("<script>SELECT DISTINCT d.result_collect_id FROM third_org_hc_check_result_collect_data d WHERE d.is_valid = 1 AND d.data_key = 'result' AND d.data_value = '1' AND d.result_collect_id IN <foreach collection='resultCollectIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<Long> getResultEqual_1ResultCollectId(@Param("resultCollectIds") List<Long> resultCollectIds);


    /**
     * 根据危害等级查找检测报告结果表的检测限值数据.
     * @param hazardRating
     * @return
     */
    @Select("<script>SELECT a.hazard_id harm_id, MAX(a.group_code) group_code, MAX(CASE WHEN a.attr_name LIKE '%twa' AND a.attr_name NOT LIKE '%5twa' THEN a.attr_value + 0 END) twa_val, MAX(CASE WHEN a.attr_name LIKE '%stel' AND a.attr_name NOT LIKE '%5stel' THEN a.attr_value + 0 END) stel_val, MAX(CASE WHEN a.attr_name LIKE '%twa_total' AND a.attr_name NOT LIKE '%5twa_total' THEN a.attr_value + 0 END) twa_total_val, MAX(CASE WHEN a.attr_name LIKE '%twa_respirabel' AND a.attr_name NOT LIKE '%5twa_respirabel' THEN a.attr_value + 0 END) twa_respirabel_val FROM ${dcschema}occupational_risk_attr a JOIN ${dcschema}harm_factor h ON h.id = a.hazard_id AND h.is_valid = 1 WHERE a.is_valid = 1<if test='hazardRating != null'> AND h.hazard_nature = #{hazardRating}</if> GROUP BY a.hazard_id ORDER BY a.hazard_id</script>")
    List<HcCheckHarmLimitValVo> getHcCheckHarmLimitValVosByHazardRating(@Param("hazardRating") Integer hazardRating);

	/**
	 * 查询业务库职业健康检查检测报告结果表中硅尘的数据的体检单位id
	 * @return
	 */
    @Select("SELECT DISTINCT d.cid FROM third_org_hc_check_result_collect_data d JOIN hc_check_third_org_plan p ON p.id = d.hc_id AND p.is_valid = 1 JOIN ${dcschema}harm_factor h ON h.id = d.data_value WHERE d.is_valid = 1 AND d.collect_type = 2 AND d.data_key = 'checkproj' AND (h.name_ch LIKE '%矽尘%' OR h.name_ch LIKE '%硅尘%') ORDER BY d.cid")
    List<Long> getSilicaDustCidsFromThirdHcCheckPlan();

	/**
	 * 查询检测报告结果表中电离辐射的数据的体检单位id
	 * @return
	 */
	@Select("SELECT DISTINCT d.cid FROM third_org_hc_check_result_collect_data d JOIN hc_check_third_org_plan p ON p.id = d.hc_id AND p.is_valid = 1 WHERE d.is_valid = 1 AND d.collect_type = 6 ORDER BY d.cid")
	List<Long> getIonizingRadiationCidsFromThirdHcCheckPlan();
}
