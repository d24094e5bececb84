/*
 * Reads the work-role side of the harm factor data. harmfactor_work links a company's work role
 * (work_id) to harm factors through harmfactor_work_source rows, each naming a factor, a hazard
 * source and optionally a check plan. Most queries join hw to s on work_harmfactor_id, keep
 * is_valid = 1 on both, and treat rows with is_his null or 0 as current and is_his = 1 as history.
 * Several results come back as GROUP_CONCAT strings that callers must split; these are capped by
 * MySQL's group_concat_max_len. The mapper also serves counts, risk and recommendation lists, and
 * a bulk insert of source rows.
 */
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
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

/**
 * The two work-list queries pack each source of a work/factor pair as 'planId~@~source', joining
 * the pieces with '~#~' and using '' for a null side. For example, plan 5 with 'Mixing' and a
 * planless 'Drying' give '5~@~Mixing~#~~@~Drying'. Their left join keeps a link with no current
 * source as one row with null harm_id. hazard_source3 in the source-info queries holds only
 * planless sources, or '' when there are none. getHarmfactorList takes ids as one comma string
 * such as '3,8'. getOccRiskFactorsList reads area links when function is 'area', otherwise work
 * sources, and uses type as a creation-year upper bound.
 */
public interface HarmfactorWorkMapper extends HSEMapper<HarmfactorWork> {

	/**
	 * 获取岗位有害因素list
	 * @param cid 企业id
	 * @param searchKw 工种关键字
	 * @return
	 */
	@Select("<script>SELECT MIN(s.id) id, hw.id hworkid, hw.id work_harmfactor_id, hw.cid, hw.work_id, hw.contact_type, w.work_name, s.harm_id, f.name_ch harm_name, GROUP_CONCAT(CONCAT(IFNULL(s.check_plan_id, ''), '~@~', IFNULL(s.hazard_source, '')) SEPARATOR '~#~') hazard_source, GROUP_CONCAT(DISTINCT s.check_plan_id) check_plan_ids FROM harmfactor_work hw JOIN work_role_info w ON w.id = hw.work_id LEFT JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 LEFT JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE hw.is_valid = 1 AND hw.cid = #{cid}<if test='searchKw != null and searchKw != \"\"'> AND w.work_name LIKE CONCAT('%', #{searchKw}, '%')</if> GROUP BY hw.id, hw.cid, hw.work_id, hw.contact_type, w.work_name, s.harm_id, f.name_ch ORDER BY hw.id DESC, s.harm_id</script>")
	List<HarmfactorWorkSourceVo> getHarmfactorWorkList(@Param("cid") Long cid, @Param("searchKw") String searchKw);

	/**
	 * 获取岗位有害因素list
	 * @param cid 企业id
	 * @param searchKw 工种关键字
	 * @return
	 */
	@Select("<script>SELECT MIN(s.id) id, hw.id hworkid, hw.id work_harmfactor_id, hw.cid, hw.work_id, hw.contact_type, w.work_name, s.harm_id, f.name_ch harm_name, GROUP_CONCAT(CONCAT(IFNULL(s.check_plan_id, ''), '~@~', IFNULL(s.hazard_source, '')) SEPARATOR '~#~') hazard_source, GROUP_CONCAT(DISTINCT s.check_plan_id) check_plan_ids FROM harmfactor_work hw JOIN work_role_info w ON w.id = hw.work_id LEFT JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 LEFT JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE hw.is_valid = 1 AND hw.cid = #{cid}<if test='filterCurrYear != null and filterCurrYear'> AND YEAR(IFNULL(s.check_date, s.create_date)) = YEAR(NOW())</if><if test='searchKw != null and searchKw != \"\"'> AND w.work_name LIKE CONCAT('%', #{searchKw}, '%')</if> GROUP BY hw.id, hw.cid, hw.work_id, hw.contact_type, w.work_name, s.harm_id, f.name_ch ORDER BY hw.id DESC, s.harm_id</script>")
	List<HarmfactorWorkSourceVo> getActualizeHarmfactorWorkList(@Param("cid") Long cid, @Param("filterCurrYear") Boolean filterCurrYear, @Param("searchKw") String searchKw);

	/**
	 * 获取岗位有害因素来源list
	 * @param harmfactorWorkHarmfactoersource
	 * @return
	 */
	@Select("<script>SELECT s.*, hw.work_id FROM harmfactor_work_source s LEFT JOIN harmfactor_work hw ON hw.id = s.work_harmfactor_id WHERE s.is_valid = 1<if test='cid != null'> AND s.cid = #{cid}</if><if test='workHarmfactorId != null'> AND s.work_harmfactor_id = #{workHarmfactorId}</if><if test='harmId != null'> AND s.harm_id = #{harmId}</if><if test='checkPlanId != null'> AND s.check_plan_id = #{checkPlanId}</if><if test='isHis != null'> AND IFNULL(s.is_his, 0) = #{isHis}</if><if test='isFinish != null'> AND IFNULL(s.is_finish, 0) = #{isFinish}</if> ORDER BY s.id</script>")
	List<HarmfactorWorkSource> getHarmfactorWorkSourceListByWorkHarmHccId(HarmfactorWorkSource harmfactorWorkHarmfactoersource);

	/**
	 * 获取岗位有害因素来源list
	 * @param cid
	 * @param work_harmfactor_id
	 * @return
	 */
	@Select("<script>SELECT s.harm_id, f.name_ch harm_name, GROUP_CONCAT(DISTINCT s.check_plan_id) check_plan_ids, GROUP_CONCAT(s.hazard_source) hazard_source, GROUP_CONCAT(DISTINCT s.hazard_source) hazard_source2, IFNULL(GROUP_CONCAT(CASE WHEN s.check_plan_id IS NULL THEN s.hazard_source END), '') hazard_source3 FROM harmfactor_work_source s LEFT JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 AND s.work_harmfactor_id = #{work_harmfactor_id}<if test='cid != null'> AND s.cid = #{cid}</if><if test='harm_id != null'> AND s.harm_id = #{harm_id}</if> GROUP BY s.harm_id, f.name_ch ORDER BY s.harm_id</script>")
	List<HarmfactorWorkSourceInfoVo> getHarmfactorWorkSourceInfoList(@Param("cid") Long cid, @Param("work_harmfactor_id") Long work_harmfactor_id, @Param("harm_id") Long harm_id);

	/**
	 * 获取岗位危害因素来源-待办事项
	 * @param cid
	 * @param work_harmfactor_id
	 * @param harm_id
	 * @return
	 */
	@Select("<script>SELECT s.harm_id, f.name_ch harm_name, GROUP_CONCAT(DISTINCT s.check_plan_id) check_plan_ids, GROUP_CONCAT(CONCAT(IFNULL(s.check_plan_id, ''), '~@~', IFNULL(s.hazard_source, '')) SEPARATOR '~#~') hazard_source, GROUP_CONCAT(DISTINCT s.hazard_source) hazard_source2, IFNULL(GROUP_CONCAT(CASE WHEN s.check_plan_id IS NULL THEN s.hazard_source END), '') hazard_source3 FROM harmfactor_work_source s LEFT JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 AND s.work_harmfactor_id = #{work_harmfactor_id}<if test='cid != null'> AND s.cid = #{cid}</if><if test='harm_id != null'> AND s.harm_id = #{harm_id}</if> GROUP BY s.harm_id, f.name_ch ORDER BY s.harm_id</script>")
	List<HarmfactorWorkSourceInfoVo> getActualizeHarmfactorWorkSourceInfoList(@Param("cid") Long cid, @Param("work_harmfactor_id") Long work_harmfactor_id, @Param("harm_id") Long harm_id);

	/**
	 * 统计工种下有害因素的各个来源个数
	 * @param cid
	 * @param work_id
	 * @return
	 */
	@Select("<script>SELECT COUNT(s.id) FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 WHERE hw.is_valid = 1 AND hw.cid = #{cid} AND hw.work_id = #{work_id}<if test='wid != null'> AND hw.id &lt;&gt; #{wid}</if></script>")
	Integer countSourceNumByWork(@Param("cid") Long cid, @Param("work_id") Long work_id, @Param("wid") Long wid);

	/**
	 * 获取工种下所有的有害因素信息
	 * @param cid
	 * @param work_id
	 * @return
	 */
	@Select("<script>SELECT s.harm_id, f.name_ch harm_name, GROUP_CONCAT(DISTINCT s.check_plan_id) check_plan_ids, GROUP_CONCAT(DISTINCT s.hazard_source) hazard_source FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE hw.is_valid = 1 AND hw.cid = #{cid} AND hw.work_id = #{work_id}<if test='type != null and type != \"\"'> AND f.type = #{type}</if> GROUP BY s.harm_id, f.name_ch ORDER BY s.harm_id</script>")
	List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(@Param("cid") Long cid, @Param("work_id") Long work_id, @Param("type") String type);

	/**
	 * 根据有害因素id获取有害因素信息
	 * @param harmIds
	 * @return
	 */
	@Select("SELECT f.id harm_id, f.name_ch harm_name FROM occupational_risk_factors f WHERE FIND_IN_SET(f.id, #{harmIds}) ORDER BY f.id")
	List<HarmfactorWorkSourceInfoVo> getHarmfactorList(@Param("harmIds") String harmIds);

	/**
	 * 获取工种和该工种列管截止时间的有害因素信息
	 * @param cid
	 * @param work_id
	 * @param endTime
	 * @return
	 */
	@Select("<script>SELECT s.harm_id, f.name_ch harm_name, GROUP_CONCAT(DISTINCT s.check_plan_id) check_plan_ids, GROUP_CONCAT(DISTINCT s.hazard_source) hazard_source FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE hw.is_valid = 1 AND hw.cid = #{cid} AND hw.work_id = #{work_id}<if test='endTime != null'> AND s.create_date &lt;= #{endTime}</if><if test='type != null and type != \"\"'> AND f.type = #{type}</if> GROUP BY s.harm_id, f.name_ch ORDER BY s.harm_id</script>")
	List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWorkAndTime(@Param("cid") Long cid, @Param("work_id") Long work_id, @Param("endTime") Date endTime, @Param("type") String type);

	/**
	 * Distinct harm ids of current sources for one work role, limited to factors whose type is one
	 * of the two literal values in the IN list. There is no cid filter, so the role id alone
	 * decides the scope.
	 */
	@Select("SELECT DISTINCT s.harm_id FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE hw.is_valid = 1 AND hw.work_id = #{workId} AND f.type IN ('化学因素', '粉尘') ORDER BY s.harm_id")
	List<Long> getHxFcHarmIdByWork(@Param("workId") Long workId);

	/**
	 * Ids of valid factors with belong_gbz22019 = 1, in ascending order.
	 */
	@Select("SELECT id FROM occupational_risk_factors WHERE is_valid = 1 AND belong_gbz22019 = 1 ORDER BY id")
	List<Long> getHarmIdByGBZ();

	/**
	 * The inner join on sources means only links with at least one current source appear, one row
	 * per link, with distinct factor names and hazard sources comma-joined. work_name is null when
	 * the role row is missing.
	 */
	@Select("SELECT hw.work_id, hw.id hworkid, hw.id work_harmfactor_id, hw.cid, hw.contact_type, w.work_name, GROUP_CONCAT(DISTINCT f.name_ch) harm_name, GROUP_CONCAT(DISTINCT s.hazard_source) hazard_source FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 LEFT JOIN occupational_risk_factors f ON f.id = s.harm_id LEFT JOIN work_role_info w ON w.id = hw.work_id WHERE hw.is_valid = 1 AND hw.cid = #{cid} GROUP BY hw.work_id, hw.id, hw.cid, hw.contact_type, w.work_name ORDER BY hw.work_id")
	List<HarmfactorWorkSourceVo> getHarmfactorListGroupByWork(@Param("cid") Long cid);

	/**
	 * Counts distinct (work_id, harm_id) pairs. A factor on two roles counts twice, while repeated
	 * sources of one factor under one role count once; roles A{1,2} and B{2} give 3. The single
	 * unannotated parameter is bound to #{cid} whatever its name.
	 */
	@Select("SELECT COUNT(DISTINCT hw.work_id, s.harm_id) FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 WHERE hw.is_valid = 1 AND hw.cid = #{cid}")
	Integer countHarmfactorByCid(Long cid);

	/**
	 * 统计去重的有害因素名称
	 * @param cid
	 * @return
	 */
	@Select("SELECT COUNT(DISTINCT f.name_ch) FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE hw.is_valid = 1 AND hw.cid = #{cid}")
	Integer countHarmNumByCid(Long cid);

	/**
	 * 统计岗位下的有害因素
	 * @param cid
	 * @param work_id
	 * @return
	 */
	@Select("SELECT COUNT(DISTINCT s.harm_id) FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 WHERE hw.is_valid = 1 AND hw.cid = #{cid} AND hw.work_id = #{work_id}")
	Integer countHarmfactorByCidAndWork(@Param("cid") Long cid, @Param("work_id") Long work_id);

	/**
	 * 获取岗位有害因素名称，职业病名
	 * @param cid
	 * @param work_id
	 */
	@Select("SELECT hw.work_id, s.harm_id, f.paramcode param_code, f.name_ch, MAX(l.Occupational_disease) occupational_disease FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 JOIN occupational_risk_factors f ON f.id = s.harm_id LEFT JOIN l_08_1_occupational_risk_factors_list l ON l.paramCode = f.paramcode WHERE hw.is_valid = 1 AND hw.cid = #{cid} AND hw.work_id = #{work_id} GROUP BY hw.work_id, s.harm_id, f.paramcode, f.name_ch ORDER BY s.harm_id")
	List<HarmfactorWorkDiseaseVo> getHarmfactorAndDieaseListByWork(@Param("cid") Long cid, @Param("work_id") Long work_id);

	/**
	 * All valid work links of a company in id order, without their sources.
	 */
	@Select("SELECT * FROM harmfactor_work WHERE is_valid = 1 AND cid = #{cid} ORDER BY id")
	List<HarmfactorWork> getHarmfactorWorkList2(@Param("cid") Long cid);

	/**
	 * One comma string of the distinct current hazard sources of a factor under a work role. It is
	 * null when nothing matches, since GROUP_CONCAT over no rows gives NULL.
	 */
	@Select("SELECT GROUP_CONCAT(DISTINCT s.hazard_source) FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 WHERE hw.is_valid = 1 AND hw.cid = #{cid} AND hw.work_id = #{work_id} AND s.harm_id = #{harm_id}")
	String getSourceByWorkIdAndHarmId(@Param("cid") Long cid, @Param("work_id") Long work_id, @Param("harm_id") Long harm_id);

	/**
	 * Distinct work ids having at least one valid link in the company, ascending.
	 */
	@Select("SELECT DISTINCT work_id FROM harmfactor_work WHERE is_valid = 1 AND cid = #{cid} ORDER BY work_id")
	List<Long> listWorkIdByCid(@Param("cid") Long cid);

	/**
	 * Valid sources of one plan and factor whose link is also valid, each with its work_id; a null
	 * cid searches every company.
	 */
	@Select("<script>SELECT s.*, hw.work_id FROM harmfactor_work_source s JOIN harmfactor_work hw ON hw.id = s.work_harmfactor_id AND hw.is_valid = 1 WHERE s.is_valid = 1 AND s.check_plan_id = #{check_plan_id} AND s.harm_id = #{harm_id}<if test='cid != null'> AND s.cid = #{cid}</if> ORDER BY s.id</script>")
	List<HarmfactorWorkSource> getHarmfactorWsInfoByCheckplanIdHarmId(@Param("cid") Long cid, @Param("harm_id") Long harm_id, @Param("check_plan_id") Long check_plan_id);


	@Select("<script>SELECT hw.work_id, hw.id work_harmfactor_id, s.harm_id, f.name_ch harm_name, GROUP_CONCAT(CONCAT(IFNULL(s.hazard_source, ''), '!#!', s.harm_id, '!#!', IFNULL(f.name_ch, '')) SEPARATOR '~@~') source_harm_id_name_str FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 LEFT JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE hw.is_valid = 1 AND hw.cid = #{cid} AND s.check_plan_id = #{check_plan_id}<if test='is_finish != null'> AND IFNULL(s.is_finish, 0) = #{is_finish}</if> GROUP BY hw.work_id, hw.id, s.harm_id, f.name_ch ORDER BY hw.work_id, s.harm_id</script>")
	List<HarmfactorWorkSourceVo> getSourceAndHarmname(@Param("cid") Long cid, @Param("check_plan_id") Long checkingPlanId, @Param("is_finish") Boolean ignoreFinishStatus);

	/**
	 * History rows (is_his = 1) of one work role in the company, with plan name and number, newest
	 * check first. Neither hw.is_valid nor s.is_valid is tested, so rows with any is_valid value
	 * appear.
	 */
	@Select("SELECT s.*, hw.work_id, w.work_name, f.name_ch harm_name, p.check_work_name, p.check_work_no FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_his = 1 LEFT JOIN occupational_risk_factors f ON f.id = s.harm_id LEFT JOIN work_role_info w ON w.id = hw.work_id LEFT JOIN hc_check_plan p ON p.id = s.check_plan_id WHERE hw.cid = #{cid} AND hw.work_id = #{workId} ORDER BY s.check_date DESC, s.id DESC")
	List<HarmfactorWorkSourceVo> getHisDataByWork(@Param("cid") Long cid, @Param("workId") Long id);

	/**
	 * Current valid sources of one work link, restricted to the given company, in id order.
	 */
	@Select("SELECT * FROM harmfactor_work_source WHERE is_valid = 1 AND IFNULL(is_his, 0) = 0 AND cid = #{cid} AND work_harmfactor_id = #{work_harmfactor_id} ORDER BY id")
	List<HarmfactorWorkSource> listCloneHarmfactorWorkSource(@Param("cid") Long fromCid, @Param("work_harmfactor_id") Long id);

	/**
	 * 获取复查
	 * @param cid
	 * @param id
	 * @return
	 */
    @Select("SELECT DISTINCT hw.work_id, s.harm_id, f.name_ch harm_name, c.id_occupational_health, c.recommed_check_type, c.recommed_check_content FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 JOIN occupational_risk_factors f ON f.id = s.harm_id JOIN l_08_1_occupational_risk_factors_list l ON l.paramCode = f.paramcode JOIN occupational_health_recommend_check c ON c.id_occupational_health = l.ID_Occupational_health WHERE hw.is_valid = 1 AND hw.cid = #{cid} AND hw.work_id = #{workId} AND c.recommed_check_type = #{recommedType} ORDER BY s.harm_id, c.id")
    List<HarmfactorWorkRecommendVo> getRecommedCheck(@Param("cid") Long cid, @Param("workId") Long id, @Param("recommedType") String recommedType);


	/**
	 * 获取企业的职业病危害因素
	 * @param cid
	 * @param type
	 * @param function
	 * @return
	 */
    @Select("<script>SELECT DISTINCT f.* FROM occupational_risk_factors f JOIN l_08_1_occupational_risk_factors_list l ON l.paramCode = f.paramcode AND l.H_toxic = '高毒' WHERE f.id IN <choose><when test='function == \"area\"'>(SELECT a.harm_id FROM harmfactor_area a WHERE a.is_valid = 1 AND a.cid = #{cid}<if test='type != null'> AND YEAR(a.create_date) &lt;= #{type}</if>)</when><otherwise>(SELECT s.harm_id FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 WHERE hw.is_valid = 1 AND hw.cid = #{cid}<if test='type != null'> AND YEAR(s.create_date) &lt;= #{type}</if>)</otherwise></choose> ORDER BY f.id</script>")
    List<OccupationalRiskFactors> getOccRiskFactorsList(@Param("cid") Long cid, @Param("type") Integer type, @Param("function") String function);

	/**
	 * Same shape as getHarmfactorListByWork but merged over several work roles: one row per factor
	 * with distinct plan ids and hazard sources. workIds must not be empty, and a null or '' type
	 * applies no type filter.
	 */
	@Select("<script>SELECT s.harm_id, f.name_ch harm_name, GROUP_CONCAT(DISTINCT s.check_plan_id) check_plan_ids, GROUP_CONCAT(DISTINCT s.hazard_source) hazard_source FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE hw.is_valid = 1 AND hw.cid = #{cid} AND hw.work_id IN <foreach collection='workIds' item='i' open='(' separator=',' close=')'>#{i}</foreach><if test='type != null and type != \"\"'> AND f.type = #{type}</if> GROUP BY s.harm_id, f.name_ch ORDER BY s.harm_id</script>")
	List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWorks(@Param("cid") Long cid, @Param("workIds") List<Long> workIds, @Param("type") String type);

	/**
	 * Writes one multi-row INSERT, taking id from each element as given. A null createDate or
	 * updateDate becomes NOW(), and a null isValid becomes 1. The list must not be empty, or the
	 * statement ends at VALUES; the int is the affected-row count reported by the driver.
	 */
	@Insert("<script>INSERT INTO harmfactor_work_source (id, cid, work_harmfactor_id, harm_id, hazard_source, check_plan_id, check_date, is_his, is_finish, create_date, create_by, update_date, update_by, is_valid) VALUES <foreach collection='list' item='s' separator=','>(#{s.id}, #{s.cid}, #{s.workHarmfactorId}, #{s.harmId}, #{s.hazardSource}, #{s.checkPlanId}, #{s.checkDate}, #{s.isHis}, #{s.isFinish}, IFNULL(#{s.createDate}, NOW()), #{s.createBy}, IFNULL(#{s.updateDate}, NOW()), #{s.updateBy}, IFNULL(#{s.isValid}, 1))</foreach></script>")
	int batchInsertHarmWorkSource(List<HarmfactorWorkSource> toInsertList);

	/**
	 * For each work link, the latest check_date among valid history rows whose factor has no
	 * current valid source left on that link. For example, link 10 with two dated history rows for
	 * factor 4 and no current factor 4 source yields link 10 with the later date. Grouping is per
	 * link, so MAX spans every such factor of the link.
	 */
	@Select("SELECT s.work_harmfactor_id, MAX(s.check_date) check_date FROM harmfactor_work_source s WHERE s.cid = #{cid} AND s.is_valid = 1 AND s.is_his = 1 AND s.check_date IS NOT NULL AND NOT EXISTS (SELECT 1 FROM harmfactor_work_source c WHERE c.work_harmfactor_id = s.work_harmfactor_id AND c.harm_id = s.harm_id AND c.is_valid = 1 AND IFNULL(c.is_his, 0) = 0) GROUP BY s.work_harmfactor_id")
	List<HarmfactorWorkSourceVo> getBackHarmfactorHisData(@Param("cid") Long cid);

	/**
	 * Recommendation rows of one recommended check type for the given factor ids and occupational
	 * health ids. When both lists are given, a row must match both. When both are null or empty,
	 * 'AND 1 = 0' returns nothing instead of every recommendation of that type.
	 */
	@Select("<script>SELECT DISTINCT f.id harm_id, f.name_ch harm_name, c.id_occupational_health, c.recommed_check_type, c.recommed_check_content FROM occupational_health_recommend_check c LEFT JOIN l_08_1_occupational_risk_factors_list l ON l.ID_Occupational_health = c.id_occupational_health LEFT JOIN occupational_risk_factors f ON f.paramcode = l.paramCode WHERE c.recommed_check_type = #{recommedType}<if test='harmIds != null and harmIds.size > 0'> AND f.id IN <foreach collection='harmIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='specialWorks != null and specialWorks.size > 0'> AND c.id_occupational_health IN <foreach collection='specialWorks' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='(harmIds == null or harmIds.size == 0) and (specialWorks == null or specialWorks.size == 0)'> AND 1 = 0</if> ORDER BY c.id_occupational_health</script>")
	List<HarmfactorWorkRecommendVo> getRecommedCheckByHarmsAndSpecialWorks(@Param("harmIds") List<String> harmIds, @Param("specialWorks") List<String> specialWorks, @Param("recommedType") String recommedType);

    /**
     * One row per work link and factor with a current source. The department comes from the role's
     * org_id, or from the link's org_id when that is null. check_plan_id is the largest plan id
     * among that pair's current sources.
     */
    @Select("SELECT hw.id harm_work_id, hw.contact_type, o.organization_name detp_name, hw.work_id, w.work_name, s.harm_id, f.name_ch harm_name, MAX(s.check_plan_id) check_plan_id, f.type harm_category FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 JOIN occupational_risk_factors f ON f.id = s.harm_id LEFT JOIN work_role_info w ON w.id = hw.work_id LEFT JOIN company_organization o ON o.id = IFNULL(w.org_id, hw.org_id) WHERE hw.is_valid = 1 AND hw.cid = #{cid} GROUP BY hw.id, hw.contact_type, o.organization_name, hw.work_id, w.work_name, s.harm_id, f.name_ch, f.type ORDER BY hw.work_id, s.harm_id")
    List<HarmRiskDataVo> listHarmRiskData(@Param("cid") Long cid);

	/**
	 * Per factor type and name, a comma list of distinct staff currently holding a role exposed to
	 * that factor. Only staff_work_role rows with is_valid = 1 and is_history null or 0 count. Map
	 * rows use the keys harmType, importantType and staffIds; staffIds is null when no staff hold
	 * the role.
	 */
	@Select("SELECT f.type harmType, f.name_ch importantType, GROUP_CONCAT(DISTINCT r.staff_id) staffIds FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 JOIN occupational_risk_factors f ON f.id = s.harm_id LEFT JOIN staff_work_role r ON r.work_role_id = hw.work_id AND r.cid = hw.cid AND r.is_valid = 1 AND IFNULL(r.is_history, 0) = 0 WHERE hw.is_valid = 1 AND hw.cid = #{cid} GROUP BY f.type, f.name_ch")
	List<Map<String, Object>> collectHarmWorkNum(@Param("cid") Long cid);

	/**
	 * Counts distinct staff whose current role has a valid link with at least one current source.
	 * A person holding two such roles, or a role with several links, is counted once.
	 */
	@Select("SELECT COUNT(DISTINCT r.staff_id) FROM staff_work_role r JOIN harmfactor_work hw ON hw.work_id = r.work_role_id AND hw.cid = r.cid AND hw.is_valid = 1 WHERE r.cid = #{cid} AND r.is_valid = 1 AND IFNULL(r.is_history, 0) = 0 AND EXISTS (SELECT 1 FROM harmfactor_work_source s WHERE s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0)")
	Integer getOccupationalStaffNumByCid(@Param("cid") Long cid);

}
