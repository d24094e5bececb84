/*
 * Reads illumination rows from third_org_hc_collect_illumination_v for valid plans checked within
 * the last five years.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIlluminationV;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Each null field of param drops its filter, and a NULL is_valid counts as valid. Only plans whose
 * check_time_begin falls on or after the same day five years back qualify, and the newest plans
 * come first.
 */
public interface ThirdOrgHcCollectIlluminationVMapper extends HSEMapper<ThirdOrgHcCollectIlluminationV> {
	/**
	 * 查找最近五年第三方照度检项目数据
	 * @param param
	 * @return
	 */
	@Select("<script>SELECT v.* FROM third_org_hc_collect_illumination_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE 1 = 1 AND IFNULL(v.is_valid, 1) = 1 AND p.check_time_begin &gt;= DATE_SUB(CURDATE(), INTERVAL 5 YEAR)<if test='param.cid != null'> AND v.cid = #{param.cid}</if><if test='param.hcId != null'> AND v.hc_id = #{param.hcId}</if><if test='param.collectType != null'> AND v.collect_type = #{param.collectType}</if><if test='param.resultCollectId != null'> AND v.result_collect_id = #{param.resultCollectId}</if> ORDER BY p.check_time_begin DESC, v.hc_id DESC</script>")
	List<ThirdOrgHcCollectIlluminationV> getHcCollectDataVByParamLastFiveYear(@Param("param") ThirdOrgHcCollectIlluminationV param);
}
