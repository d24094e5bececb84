/*
 * Reads the current (is_his null or 0) valid work sources of a company joined to factor data, one
 * row per source, ordered by work role and then factor.
 */
package cn.belrilia.modules.health.dao.work.harmfactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorCheckPointVo;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface HarmfactorWorkSourceMapper extends HSEMapper<HarmfactorWorkSource> {

    /**
     * Within each role and factor, rows come newest check_date first, so the first row of each
     * pair is its latest check. A null workId returns all roles of the company.
     */
    @Select("<script>SELECT s.harm_id id, s.check_plan_id check_id, s.hazard_source, f.name_ch name, f.type, s.check_date, hw.work_id FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE hw.is_valid = 1 AND hw.cid = #{cid}<if test='workId != null'> AND hw.work_id = #{workId}</if> ORDER BY hw.work_id, s.harm_id, s.check_date DESC</script>")
    List<WorkHarmFactorVo> getWorkHarmFactorVos(@Param("cid") Long cid, @Param("workId") Long workId);

    /**
     * Same join as getWorkHarmFactorVos without date ordering; hazard_source is exposed as
     * check_point and the role name is added.
     */
    @Select("SELECT s.harm_id, f.name_ch harm_name, s.hazard_source check_point, s.check_plan_id check_id, hw.work_id, w.work_name FROM harmfactor_work hw JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 JOIN occupational_risk_factors f ON f.id = s.harm_id LEFT JOIN work_role_info w ON w.id = hw.work_id WHERE hw.is_valid = 1 AND hw.cid = #{cid} ORDER BY hw.work_id, s.harm_id")
    List<WorkHarmFactorCheckPointVo> getAllWorkHarmFactorVos(@Param("cid") Long cid);
}
