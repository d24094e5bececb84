/*
 * Queries and prunes third_org_hc_check_result_collect rows, the per-collect_type headers that the
 * key/value data rows point to through result_collect_id. Plan ids are looked up by one company
 * and a comma list of types, so '1,2' matches types 1 or 2. The deletes remove headers belonging
 * to one company and one plan.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Select;

/**
 * The first delete is stricter. It treats a NULL is_valid as invalid and also drops headers whose
 * valid 'result' rows are all empty. The second drops only headers that have no valid data row at
 * all. Both delete physically and leave the data rows in place. The not-good list keeps valid
 * headers that have a result other than '1' (NULL excluded), ordered by collect_type.
 */
public interface ThirdOrgHcCheckResultCollectMapper  extends HSEMapper<ThirdOrgHcCheckResultCollect> {
	/**
	 * 根据检测类型查询单位的体检计划ids
	 * @param collectTypes
	 * @param cid
	 * @return
	 */
	@Select("SELECT DISTINCT r.hc_id FROM third_org_hc_check_result_collect r JOIN hc_check_third_org_plan p ON p.id = r.hc_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.cid = #{cid} AND FIND_IN_SET(r.collect_type, #{collectTypes}) ORDER BY r.hc_id")
	List<Long> getAllHcCheckPlanIdsByCollectTypes(@Param("collectTypes") String collectTypes,@Param("cid") Long cid);

	/**
	 * 根据体检单位id和体检项目id删除未填写结果和不合规的检测类型
	 * @param cid
	 * @param hcId
	 */
	@Delete("DELETE FROM third_org_hc_check_result_collect WHERE cid = #{cid} AND hc_id = #{hcId} AND (IFNULL(is_valid, 0) = 0 OR NOT EXISTS (SELECT 1 FROM third_org_hc_check_result_collect_data d WHERE d.result_collect_id = third_org_hc_check_result_collect.id AND d.is_valid = 1 AND d.data_key = 'result' AND IFNULL(d.data_value, '') != ''))")
	void deleteNotValidAndNoResultCollectDataByCidAndHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

	/**
	 * 根据体检单位id和体检项目id删除其他等没有结果数据的检测类型
	 * @param cid
	 * @param hcId
	 */
	@Delete("DELETE FROM third_org_hc_check_result_collect WHERE cid = #{cid} AND hc_id = #{hcId} AND NOT EXISTS (SELECT 1 FROM third_org_hc_check_result_collect_data d WHERE d.result_collect_id = third_org_hc_check_result_collect.id AND d.is_valid = 1)")
	void deleteNoResultCollectDataTypeByCidAndHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

	/**
	 * 根据体检项目id和单位ID查询体检项目中所有不合格检测类型，即结果状态值<>1（合格）
	 * @param hcId
	 * @param cid
	 * @return
     */
	@Select("<script>SELECT r.* FROM third_org_hc_check_result_collect r WHERE r.is_valid = 1 AND r.hc_id = #{hcId} AND r.cid = #{cid} AND EXISTS (SELECT 1 FROM third_org_hc_check_result_collect_data d WHERE d.result_collect_id = r.id AND d.is_valid = 1 AND d.data_key = 'result' AND d.data_value &lt;&gt; '1') ORDER BY r.collect_type</script>")
	List<ThirdOrgHcCheckResultCollect> getNotGoodHcCheckResultCollectListByhcId(@Param("hcId") Long hcId, @Param("cid") Long cid);


}
