/*
 * Reads dust measurement rows from third_org_hc_collect_dust_v, the view the dust statistics
 * mappers aggregate, always joined to a valid plan and treating a NULL is_valid as valid. The
 * queries follow the chemical-factor mapper: a five-year probe search, a per-company search by
 * year and harm ids, and an area/time/source/check-type scan. There is also a time-only scan, plus
 * two projections of year, check_proj, ctwa1, ctwa2 and cid into ThirdOrgHcCollectDustVo.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectDustV;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.ThirdOrgHcCollectDustVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Null fields of the probe are skipped. The window begins on the same day five years before the
 * current date and includes that day.
 */
public interface ThirdOrgHcCollectDustVMapper extends HSEMapper<ThirdOrgHcCollectDustV> {
	/**
	 * 查询最近五年第三方体检粉尘检项目数据
	 * @return
	 */
	@Select("<script>SELECT v.* FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE 1 = 1 AND IFNULL(v.is_valid, 1) = 1 AND p.check_time_begin &gt;= DATE_SUB(CURDATE(), INTERVAL 5 YEAR)<if test='param.cid != null'> AND v.cid = #{param.cid}</if><if test='param.hcId != null'> AND v.hc_id = #{param.hcId}</if><if test='param.collectType != null'> AND v.collect_type = #{param.collectType}</if><if test='param.resultCollectId != null'> AND v.result_collect_id = #{param.resultCollectId}</if> ORDER BY p.check_time_begin DESC, v.hc_id DESC</script>")
	List<ThirdOrgHcCollectDustV> getHcCollectDataVByParamLastFiveYear(@Param("param") ThirdOrgHcCollectDustV param);
	
	/**
	 * cid is always applied, so a null cid returns nothing. harmIds is a comma list such as '3,8',
	 * and null or empty disables it; a null year keeps all years.
	 */
	@Select("<script>SELECT v.* FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE 1 = 1 AND IFNULL(v.is_valid, 1) = 1 AND v.cid = #{cid}<if test='collectType != null'> AND v.collect_type = #{collectType}</if><if test='year != null'> AND YEAR(p.check_time_begin) = #{year}</if><if test='harmIds != null and harmIds != \"\"'> AND FIND_IN_SET(v.check_proj, #{harmIds})</if> ORDER BY p.check_time_begin DESC, v.hc_id DESC</script>")
	List<ThirdOrgHcCollectDustV> getHcCollectHcCollectDustVByYearAndHarmIds(@Param("cid") Long cid,@Param("collectType") Integer collectType,@Param("harmIds") String harmIds,@Param("year") Integer year);

	/**
	 * 根据计划id和危害参数id查询检测结果内容
	 * @param collectType
	 * @param harmIds
	 * @param hcId
	 * @param cid
	 * @param workId
     * @return
     */
	List<ThirdOrgHcCollectDustV> getHcCollectDustVByHcIdAndHarmIds(@Param("collectType") Integer collectType, @Param("harmIds") String harmIds, @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("workId") Long workId);

	/**
	 * isExceeded is a primitive boolean, so callers always pass an explicit true or false. hcIds
	 * and harmIds arrive as strings rather than lists.
	 */
	List<ThirdOrgHcCollectDustV> getHcCollectDustVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds") String hcIds,@Param("harmIds") String harmIds,@Param("harmSource") String harmSource,@Param("isExceeded") boolean isExceeded);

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
	List<ThirdOrgHcCollectDustV> getHcCollectDustVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int collectType, @Param("harmIds") ArrayList<Long> harmIds, @Param("hcId") Long hcId, @Param("cid") Long cid, @Param("harmSources") ArrayList<String> harmSources);

	/**
	 * areaLevel 1 to 4 selects province, city, area or street, and any other level selects a.id;
	 * only a null areaId disables the area filter. Because company and area are outer joins, rows
	 * without them pass unless an areaId is given. Time bounds are inclusive.
	 */
	@Select("<script>SELECT v.* FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 LEFT JOIN company c ON c.id = v.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(v.is_valid, 1) = 1<if test='areaId != null'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if><if test='startTime != null'> AND p.check_time_begin &gt;= #{startTime}</if><if test='endTime != null'> AND p.check_time_begin &lt;= #{endTime}</if><if test='source != null'> AND p.check_data_source = #{source}</if><if test='checkType != null'> AND p.check_type = #{checkType}</if> ORDER BY v.cid, v.hc_id</script>")
	List<ThirdOrgHcCollectDustV> getHcCollectDustVByAreaIdAndCheckTimeAndSourceAndCheckType(@Param("areaId") Long areaId, @Param("areaLevel") Long areaLevel,
																							@Param("startTime") Date startTime, @Param("endTime") Date endTime,
																							@Param("source") Integer source, @Param("checkType") Integer checkType);


	/**
	 * With both bounds null this returns every valid row of every valid plan, ordered by cid and
	 * then hc_id.
	 */
	@Select("<script>SELECT v.* FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE IFNULL(v.is_valid, 1) = 1<if test='startTime != null'> AND p.check_time_begin &gt;= #{startTime}</if><if test='endTime != null'> AND p.check_time_begin &lt;= #{endTime}</if> ORDER BY v.cid, v.hc_id</script>")
	List<ThirdOrgHcCollectDustV> getThirdHcCollectDustVByCheckTime(@Param("startTime") Date startTime, @Param("endTime") Date endTime);

	/**
	 * check_time_begin must be set, so hc_year is never NULL. Descending year and then cid puts
	 * each company's newest year first.
	 */
	@Select("SELECT YEAR(p.check_time_begin) hc_year, v.check_proj, v.ctwa1, v.ctwa2, v.cid FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE IFNULL(v.is_valid, 1) = 1 AND p.check_time_begin IS NOT NULL ORDER BY hc_year DESC, v.cid")
	List<ThirdOrgHcCollectDustVo> getThirdHcCollectDustVForClassifyLevel();

	/**
	 * Adds optional source and checkType filters to the previous projection; with both null the
	 * rows are the same.
	 */
	@Select("<script>SELECT YEAR(p.check_time_begin) hc_year, v.check_proj, v.ctwa1, v.ctwa2, v.cid FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 WHERE IFNULL(v.is_valid, 1) = 1 AND p.check_time_begin IS NOT NULL<if test='source != null'> AND p.check_data_source = #{source}</if><if test='checkType != null'> AND p.check_type = #{checkType}</if> ORDER BY hc_year DESC, v.cid</script>")
	List<ThirdOrgHcCollectDustVo> getHcCollectDustVBySourceAndCheckType(@Param("source") Integer source, @Param("checkType") Integer checkType);

}
