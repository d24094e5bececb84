/*
 * Reads biological factor measurement rows from third_org_hc_collect_biological_factor_v, always
 * joined to a valid plan and treating a NULL is_valid as valid. One query keeps plans whose
 * check_time_begin is on or after the same day five years before the current date, narrowed by
 * whichever of cid, hcId, collectType and resultCollectId the probe has set. Another lists one
 * company's rows by year and harm ids. Both return the newest plan first.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectBiologicalFactorV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * A probe with all four fields null returns every valid row in the five-year window, and the
 * window's start day is included.
 */
public interface ThirdOrgHcCollectBiologicalFactorVMapper extends HSEMapper<ThirdOrgHcCollectBiologicalFactorV> {
	/**
	 * 查找最近五年体检项目数据
	 * @return
	 */
	@Select("<script>SELECT v.* FROM third_org_hc_collect_biological_factor_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE 1 = 1 AND IFNULL(v.is_valid, 1) = 1 AND p.check_time_begin &gt;= DATE_SUB(CURDATE(), INTERVAL 5 YEAR)<if test='param.cid != null'> AND v.cid = #{param.cid}</if><if test='param.hcId != null'> AND v.hc_id = #{param.hcId}</if><if test='param.collectType != null'> AND v.collect_type = #{param.collectType}</if><if test='param.resultCollectId != null'> AND v.result_collect_id = #{param.resultCollectId}</if> ORDER BY p.check_time_begin DESC, v.hc_id DESC</script>")
	List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectDataVByParamLastFiveYear(@Param("param") ThirdOrgHcCollectBiologicalFactorV param);
	
	/**
	 * cid is always applied, so a null cid matches nothing, while collectType and year are
	 * optional. harmIds is a comma list matched with FIND_IN_SET, so '3,8' keeps check_proj 3 or
	 * 8, and an empty string skips that filter.
	 */
	@Select("<script>SELECT v.* FROM third_org_hc_collect_biological_factor_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE 1 = 1 AND IFNULL(v.is_valid, 1) = 1 AND v.cid = #{cid}<if test='collectType != null'> AND v.collect_type = #{collectType}</if><if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if><if test='harmIds != null and harmIds != \"\"'> AND FIND_IN_SET(v.check_proj, #{harmIds})</if> ORDER BY p.check_time_begin DESC, v.hc_id DESC</script>")
	List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByYearAndHarmIds(@Param("cid") Long cid,@Param("collectType") Integer collectType,@Param("harmIds") String harmIds,@Param("year") Integer year);

	/**
	 * 根据计划id和危害参数id查询检测类型
	 * @param collectType
	 * @param harmIds
	 * @param hcId
	 * @param cid
	 * @param workId
     * @return
     */
	List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIdAndHarmIds(@Param("collectType") Integer collectType, @Param("harmIds") String harmIds, @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("workId") Long workId);

	/**
	 * 根据计划id和危害参数id和来源查询检测类型
	 * @param hcIds
	 * @param harmIds
	 * @param harmSource
	 * @param isExceeded
	 * @return
	 */
	List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds") String hcIds, @Param("harmIds") String harmIds, @Param("harmSource") String harmSource, @Param("isExceeded") boolean isExceeded);

	/**
	 * 累加查询
	 *
	 * @param collectType
	 * @param harmIds
	 * @param hcId
	 * @param cid
	 * @param harmSources
	 * @return
	 */
	List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int collectType, @Param("harmIds") ArrayList<Long> harmIds, @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("harmSources") ArrayList<String> harmSources);

}
