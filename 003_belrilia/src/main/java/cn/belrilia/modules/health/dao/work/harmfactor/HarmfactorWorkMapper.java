package cn.belrilia.modules.health.dao.work.harmfactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkDiseaseVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkRecommendVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo;
import cn.belrilia.modules.health.vo.work.harmfactor.HarmRiskDataVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface HarmfactorWorkMapper extends HSEMapper<HarmfactorWork> {

	/**
	 * 获取岗位有害因素list
	 * @param cid 企业id
	 * @param searchKw 工种关键字
	 * @return
	 */
	List<HarmfactorWorkSourceVo> getHarmfactorWorkList(@Param("cid") Long cid, @Param("searchKw") String searchKw);

	/**
	 * 获取岗位有害因素list
	 * @param cid 企业id
	 * @param searchKw 工种关键字
	 * @return
	 */
	List<HarmfactorWorkSourceVo> getActualizeHarmfactorWorkList(@Param("cid") Long cid, @Param("filterCurrYear") Boolean filterCurrYear, @Param("searchKw") String searchKw);

	/**
	 * 获取岗位有害因素来源list
	 * @param harmfactorWorkHarmfactoersource
	 * @return
	 */
	List<HarmfactorWorkSource> getHarmfactorWorkSourceListByWorkHarmHccId(HarmfactorWorkSource harmfactorWorkHarmfactoersource);

	/**
	 * 获取岗位有害因素来源list
	 * @param cid
	 * @param work_harmfactor_id
	 * @return
	 */
	List<HarmfactorWorkSourceInfoVo> getHarmfactorWorkSourceInfoList(@Param("cid") Long cid, @Param("work_harmfactor_id") Long work_harmfactor_id, @Param("harm_id") Long harm_id);

	/**
	 * 获取岗位危害因素来源-待办事项
	 * @param cid
	 * @param work_harmfactor_id
	 * @param harm_id
	 * @return
	 */
	List<HarmfactorWorkSourceInfoVo> getActualizeHarmfactorWorkSourceInfoList(@Param("cid") Long cid, @Param("work_harmfactor_id") Long work_harmfactor_id, @Param("harm_id") Long harm_id);

	/**
	 * 统计工种下有害因素的各个来源个数
	 * @param cid
	 * @param work_id
	 * @return
	 */
	Integer countSourceNumByWork(@Param("cid") Long cid, @Param("work_id") Long work_id, @Param("wid") Long wid);

	/**
	 * 获取工种下所有的有害因素信息
	 * @param cid
	 * @param work_id
	 * @return
	 */
	@Select("<script>SELECT CAST(s.id AS CHAR) id, s.harm_id, s.check_plan_id, CAST(s.check_plan_id AS CHAR) check_plan_ids, s.hazard_source, f.name_ch harm_name FROM harmfactor_work w JOIN harmfactor_work_source s ON s.work_harmfactor_id = w.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 LEFT JOIN ${dcschema}harm_factor f ON f.id = s.harm_id WHERE w.is_valid = 1 AND w.work_id = #{work_id} <if test=\"cid != null\">AND w.cid = #{cid}</if> <if test=\"type != null and type != ''\">AND f.type = #{type}</if> ORDER BY s.id</script>")
	List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(@Param("cid") Long cid, @Param("work_id") Long work_id, @Param("type") String type);

	/**
	 * 根据有害因素id获取有害因素信息
	 * @param harmIds
	 * @return
	 */
	List<HarmfactorWorkSourceInfoVo> getHarmfactorList(@Param("harmIds") String harmIds);

	/**
	 * 获取工种和该工种列管截止时间的有害因素信息
	 * @param cid
	 * @param work_id
	 * @param endTime
	 * @return
	 */
	List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWorkAndTime(@Param("cid") Long cid, @Param("work_id") Long work_id, @Param("endTime") Date endTime, @Param("type") String type);

	List<Long> getHxFcHarmIdByWork(@Param("workId") Long workId);

	List<Long> getHarmIdByGBZ();

	@Select("SELECT w.id hwork_id, w.work_id, CAST(w.contact_type AS CHAR) contact_type, GROUP_CONCAT(DISTINCT f.name_ch) harm_name, GROUP_CONCAT(DISTINCT s.hazard_source) hazard_source FROM harmfactor_work w LEFT JOIN harmfactor_work_source s ON s.work_harmfactor_id = w.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 LEFT JOIN ${dcschema}harm_factor f ON f.id = s.harm_id WHERE w.is_valid = 1 AND w.cid = #{cid} GROUP BY w.id, w.work_id, w.contact_type ORDER BY w.id")
	List<HarmfactorWorkSourceVo> getHarmfactorListGroupByWork(@Param("cid") Long cid);

	Integer countHarmfactorByCid(Long cid);

	/**
	 * 统计去重的有害因素名称
	 * @param cid
	 * @return
	 */
	Integer countHarmNumByCid(Long cid);

	/**
	 * 统计岗位下的有害因素
	 * @param cid
	 * @param work_id
	 * @return
	 */
	Integer countHarmfactorByCidAndWork(@Param("cid") Long cid, @Param("work_id") Long work_id);

	/**
	 * 获取岗位有害因素名称，职业病名
	 * @param cid
	 * @param work_id
	 */
	List<HarmfactorWorkDiseaseVo> getHarmfactorAndDieaseListByWork(@Param("cid") Long cid, @Param("work_id") Long work_id);

	@Select("SELECT w.*, wi.work_name FROM harmfactor_work w LEFT JOIN work_role_info wi ON wi.id = w.work_id WHERE w.is_valid = 1 AND w.cid = #{cid} ORDER BY w.id")
	List<HarmfactorWork> getHarmfactorWorkList2(@Param("cid") Long cid);

	/**
	 * This single-value result is null when no row matches. MyBatis throws TooManyResultsException
	 * if more than one row comes back.
	 */
	String getSourceByWorkIdAndHarmId(@Param("cid") Long cid, @Param("work_id") Long work_id, @Param("harm_id") Long harm_id);

	List<Long> listWorkIdByCid(@Param("cid") Long cid);

	List<HarmfactorWorkSource> getHarmfactorWsInfoByCheckplanIdHarmId(@Param("cid") Long cid, @Param("harm_id") Long harm_id, @Param("check_plan_id") Long check_plan_id);


	/**
	 * checkingPlanId binds as check_plan_id and ignoreFinishStatus as is_finish.
	 */
	List<HarmfactorWorkSourceVo> getSourceAndHarmname(@Param("cid") Long cid, @Param("check_plan_id") Long checkingPlanId, @Param("is_finish") Boolean ignoreFinishStatus);

	/**
	 * Here id binds as workId.
	 */
	List<HarmfactorWorkSourceVo> getHisDataByWork(@Param("cid") Long cid, @Param("workId") Long id);

	/**
	 * fromCid binds as cid and id as work_harmfactor_id.
	 */
	List<HarmfactorWorkSource> listCloneHarmfactorWorkSource(@Param("cid") Long fromCid, @Param("work_harmfactor_id") Long id);

	/**
	 * 获取复查
	 * @param cid
	 * @param id
	 * @return
	 */
    List<HarmfactorWorkRecommendVo> getRecommedCheck(@Param("cid") Long cid, @Param("workId") Long id, @Param("recommedType") String recommedType);


	/**
	 * 获取企业的职业病危害因素
	 * @param cid
	 * @param type
	 * @param function
	 * @return
	 */
    @Select("<script>SELECT DISTINCT f.id, f.name_ch, f.type FROM <choose><when test=\"function == 'area'\">harmfactor_area_source s</when><otherwise>harmfactor_work_source s</otherwise></choose> JOIN ${dcschema}harm_factor f ON f.id = s.harm_id WHERE s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 AND s.cid = #{cid} <if test=\"type != null\">AND f.hazard_nature = #{type}</if> ORDER BY f.id</script>")
    List<OccupationalRiskFactors> getOccRiskFactorsList(@Param("cid") Long cid, @Param("type") Integer type, @Param("function") String function);

	/**
	 * Takes work ids as a real list, unlike the String harmIds of getHarmfactorList.
	 */
	List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWorks(@Param("cid") Long cid, @Param("workIds") List<Long> workIds, @Param("type") String type);

	/**
	 * The unannotated List is exposed to the SQL as list or collection. The int is the row count
	 * reported for the insert.
	 */
	int batchInsertHarmWorkSource(List<HarmfactorWorkSource> toInsertList);

	List<HarmfactorWorkSourceVo> getBackHarmfactorHisData(@Param("cid") Long cid);

	/**
	 * harmIds here is a list of String, not Long.
	 */
	List<HarmfactorWorkRecommendVo> getRecommedCheckByHarmsAndSpecialWorks(@Param("harmIds") List<String> harmIds, @Param("specialWorks") List<String> specialWorks, @Param("recommedType") String recommedType);

    List<HarmRiskDataVo> listHarmRiskData(@Param("cid") Long cid);

	/**
	 * Each row is a column-to-value map, so its keys follow the SQL column aliases.
	 */
	List<Map<String, Object>> collectHarmWorkNum(@Param("cid") Long cid);

	/**
	 * Null when the statement yields no row.
	 */
	Integer getOccupationalStaffNumByCid(@Param("cid") Long cid);

}
