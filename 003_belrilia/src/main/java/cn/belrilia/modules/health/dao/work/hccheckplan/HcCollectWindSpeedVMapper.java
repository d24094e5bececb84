/*
 * Reads wind speed measurement rows from hc_collect_wind_speed_v with one five-year query besides
 * the HSEMapper methods.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectWindSpeedV;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface HcCollectWindSpeedVMapper extends HSEMapper<HcCollectWindSpeedV> {

	/**
	 * Keeps valid rows of valid plans whose status is not 3 (null counts as 0) and that began
	 * within five years of NOW(). Non-null cid, hcId and resultCollectId on pm narrow the result.
	 */
	@Select("<script>SELECT v.* FROM hc_collect_wind_speed_v v JOIN hc_check_plan p ON p.id = v.hc_id AND p.is_valid = 1 AND IFNULL(p.status, 0) &lt;&gt; 3 WHERE v.is_valid = 1 AND p.check_time_begin &gt;= DATE_SUB(NOW(), INTERVAL 5 YEAR)<if test='param.cid != null'> AND v.cid = #{param.cid}</if><if test='param.hcId != null'> AND v.hc_id = #{param.hcId}</if><if test='param.resultCollectId != null'> AND v.result_collect_id = #{param.resultCollectId}</if> ORDER BY p.check_time_begin DESC, v.report_name</script>")
	public List<HcCollectWindSpeedV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectWindSpeedV pm);
}
