/*
 * Queries harmfactor_area, which links a company area to a harm factor, joined to company_area for
 * area names and to occupational_risk_factors for factor names. It also reaches
 * harmfactor_area_source for the check plans and history records of each link. Every query keeps
 * only is_valid = 1 links, and results map into VOs by column alias, so an alias change needs a
 * matching property.
 */
package cn.belrilia.modules.health.dao.work.harmfactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorArea;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaSourceHisVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorCheckVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * In getHarmfactorAreaList, GROUP BY a.id gives one row per link. checkplanids joins the distinct
 * plan ids of current sources (is_his null or 0), and hisnum counts is_his = 1 source rows for the
 * same area and factor. When hcIdNULL is true, the HAVING keeps only links with no current plan.
 * listDistinctFactorAreas collapses repeated area/factor pairs and reports the smallest link id; a
 * null or empty type list applies no type filter.
 */
public interface HarmfactorAreaMapper extends HSEMapper<HarmfactorArea> {

    /**
     * 获取区域下存在的有害因素
     * @param cid    企业ID
     * @param areaId 区域ID
     * @param searchKw 生产设备关键字
     * @return
     */
    @Select("<script>SELECT a.*, ca.area_name, f.name_ch harm_name, GROUP_CONCAT(DISTINCT s.check_plan_id) checkplanids, (SELECT COUNT(*) FROM harmfactor_area_source h WHERE h.area_id = a.area_id AND h.harm_id = a.harm_id AND h.is_his = 1) hisnum FROM harmfactor_area a LEFT JOIN company_area ca ON ca.id = a.area_id LEFT JOIN occupational_risk_factors f ON f.id = a.harm_id LEFT JOIN harmfactor_area_source s ON s.area_id = a.area_id AND s.harm_id = a.harm_id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 WHERE a.is_valid = 1 AND a.cid = #{cid}<if test='areaId != null'> AND a.area_id = #{areaId}</if><if test='searchKw != null and searchKw != \"\"'> AND (f.name_ch LIKE CONCAT('%', #{searchKw}, '%') OR ca.area_name LIKE CONCAT('%', #{searchKw}, '%') OR a.remark LIKE CONCAT('%', #{searchKw}, '%'))</if> GROUP BY a.id<if test='hcIdNULL != null and hcIdNULL'> HAVING checkplanids IS NULL</if> ORDER BY a.area_id, a.id</script>")
    List<HarmfactorAreaVo> getHarmfactorAreaList(@Param("cid") Long cid, @Param("areaId") Long areaId, @Param("searchKw") String searchKw, @Param("hcIdNULL") Boolean hcIdNULL);

    /**
     * 查询所有 去重的 因素/来源
     * @param cid
     * @param keyword
     * @param ids
     * @return
     */
    @Select("<script>SELECT MIN(a.id) id, a.area_id, a.harm_id, ca.area_name, f.name_ch harm_name FROM harmfactor_area a JOIN occupational_risk_factors f ON f.id = a.harm_id LEFT JOIN company_area ca ON ca.id = a.area_id WHERE a.is_valid = 1 AND a.cid = #{cid}<if test='keyword != null and keyword != \"\"'> AND (f.name_ch LIKE CONCAT('%', #{keyword}, '%') OR ca.area_name LIKE CONCAT('%', #{keyword}, '%'))</if><if test='harmTypesList != null and harmTypesList.size > 0'> AND f.type IN <foreach collection='harmTypesList' item='t' open='(' separator=',' close=')'>#{t}</foreach></if> GROUP BY a.area_id, a.harm_id, ca.area_name, f.name_ch ORDER BY a.area_id, a.harm_id</script>")
    List<HarmfactorAreaVo> listDistinctFactorAreas(@Param("cid") Long cid, @Param("keyword") String keyword, @Param("harmTypesList") List<String> ids);

    /**
     * History for one area. Rows with is_his = 1 are grouped per plan and hazard source, factor
     * names are comma-joined, and groups are ordered by their latest check_date. A null cid
     * searches every company. A plan id with no hc_check_plan row still appears, with null work
     * name and number.
     */
    @Select("<script>SELECT s.check_plan_id, p.check_work_name work_name, p.check_work_no, s.hazard_source, GROUP_CONCAT(DISTINCT f.name_ch) harm_names FROM harmfactor_area_source s LEFT JOIN occupational_risk_factors f ON f.id = s.harm_id LEFT JOIN hc_check_plan p ON p.id = s.check_plan_id WHERE s.is_his = 1 AND s.area_id = #{areaId}<if test='cid != null'> AND s.cid = #{cid}</if> GROUP BY s.check_plan_id, p.check_work_name, p.check_work_no, s.hazard_source ORDER BY MAX(s.check_date) DESC</script>")
    List<HarmfactorAreaSourceHisVo> listAreaHisData(@Param("cid") Long cid, @Param("areaId") Long areaId);

    /**
     * areaIds must not be null or empty, because the IN list has no guard around it.
     * area_path_name joins tree_path_name and area_name, each taken as '' when null; for example
     * 'Plant/' and 'Workshop A' give 'Plant/Workshop A'. An empty harmTypeList adds no type
     * filter.
     */
    @Select("<script>SELECT a.harm_id id, f.name_ch name, a.area_id, CONCAT(IFNULL(ca.tree_path_name, ''), IFNULL(ca.area_name, '')) area_path_name FROM harmfactor_area a JOIN occupational_risk_factors f ON f.id = a.harm_id LEFT JOIN company_area ca ON ca.id = a.area_id WHERE a.is_valid = 1 AND a.area_id IN <foreach collection='areaIds' item='i' open='(' separator=',' close=')'>#{i}</foreach><if test='cid != null'> AND a.cid = #{cid}</if><if test='harmTypeList != null and harmTypeList.size > 0'> AND f.type IN <foreach collection='harmTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach></if> ORDER BY a.area_id, a.harm_id</script>")
    List<AreaHarmFactorCheckVo> listHarmFactorArea2(@Param("cid") Long cid, @Param("areaIds") List<Long> areaIds, @Param("harmTypeList") List<String> harmTypeList);
}
