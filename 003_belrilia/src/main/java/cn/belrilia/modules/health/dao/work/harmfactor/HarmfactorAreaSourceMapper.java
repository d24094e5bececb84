/*
 * Reads harmfactor_area_source rows, each tying an area and a harm factor to a hazard source and,
 * when set, a check plan. The queries group these rows by plan, expand them from area links, or
 * find the row ids that match given work-source descriptions.
 */
package cn.belrilia.modules.health.dao.work.harmfactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorAreaSource;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface HarmfactorAreaSourceMapper extends HSEMapper<HarmfactorAreaSource> {


	/**
	 * Groups the valid sources of one plan by hazard_source. Each group returns its area ids, its
	 * factor names and name:id pairs such as 'Noise:12', all comma-joined. When isFinish is given,
	 * a null is_finish compares as 0.
	 */
	@Select("<script>SELECT s.hazard_source report_name, GROUP_CONCAT(DISTINCT s.area_id) area_ids, GROUP_CONCAT(DISTINCT f.name_ch) harm_factor_names, GROUP_CONCAT(DISTINCT CONCAT(f.name_ch, ':', s.harm_id)) harm_factor_names_and_ids FROM harmfactor_area_source s LEFT JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE s.is_valid = 1 AND s.check_plan_id = #{hcId}<if test='isFinish != null'> AND IFNULL(s.is_finish, 0) = #{isFinish}</if> GROUP BY s.hazard_source ORDER BY s.hazard_source</script>")
	List<HarmfactorWorkAreaSourceVo> listHarmfactorAreaSourceByHcId(@Param("hcId") Long id, @Param("isFinish") Boolean ignoreFinishStatus);

    /**
     * Starts from valid area links and left joins their current sources. A factor with no source
     * still yields one row, with null check_id and check_date. A factor with several sources
     * yields one row each, newest check_date first. areaIds must not be empty.
     */
    @Select("<script>SELECT a.harm_id id, s.check_plan_id check_id, f.name_ch name, s.check_date, a.area_id, s.hazard_source FROM harmfactor_area a JOIN occupational_risk_factors f ON f.id = a.harm_id LEFT JOIN harmfactor_area_source s ON s.area_id = a.area_id AND s.harm_id = a.harm_id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 WHERE a.is_valid = 1 AND a.area_id IN <foreach collection='areaIds' item='i' open='(' separator=',' close=')'>#{i}</foreach><if test='cid != null'> AND a.cid = #{cid}</if> ORDER BY a.area_id, a.harm_id, s.check_date DESC</script>")
    List<AreaHarmFactorVo> getHarmFactorAndCheckId(@Param("areaIds") List<Long> areaIds, @Param("cid") Long cid);

	/**
	 * Valid source rows of one plan and one factor, in id order, with no company filter.
	 */
	@Select("SELECT * FROM harmfactor_area_source WHERE is_valid = 1 AND check_plan_id = #{hcId} AND harm_id = #{harmId} ORDER BY id")
	List<HarmfactorAreaSource> getHarmSourceByHcId(@Param("hcId") Long id, @Param("harmId") Long harmId);

    void delAreaRelationByWork(@Param("metaList") List<HarmfactorWorkSource> metaList, @Param("loginStaffId") Long loginStaffId);

    /**
     * Builds one parenthesised test per metaList entry, joined by OR. The <=> operator makes a
     * null checkPlanId match rows whose check_plan_id is NULL, where plain = would match nothing.
     * The cid test is added per entry only when that entry's cid is set. metaList must not be
     * empty, or the statement is left with an empty "AND ()".
     */
    @Select("<script>SELECT a.id FROM harmfactor_area_source a WHERE a.is_valid = 1 AND (<foreach collection='metaList' item='m' separator=' OR '>(a.harm_id = #{m.harmId} AND a.hazard_source = #{m.hazardSource} AND a.check_plan_id &lt;=&gt; #{m.checkPlanId}<if test='m.cid != null'> AND a.cid = #{m.cid}</if>)</foreach>)</script>")
    List<Long> getDelIdInfo(@Param("metaList") List<HarmfactorWorkSource> metaList, @Param("loginStaffId") Long loginStaffId);
}
