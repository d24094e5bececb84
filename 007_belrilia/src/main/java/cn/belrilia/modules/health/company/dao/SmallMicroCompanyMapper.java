/*
 * Lists companies that have a valid row in microcom_company_grade_v3, joined to companies whose
 * is_valid is 1 or NULL. Each row adds area names, industry name, pickup count and the distinct
 * risk factor names of the company's valid work roles. A filter is skipped when its parameter is
 * null or empty, or 0 for areaId and belongType. gradeSource and pickupCount3 are comma lists
 * tested with FIND_IN_SET. pickup_count maps to '2' when NULL, '0' below 3 and '1' otherwise, so
 * '0,2' keeps companies with fewer than three pickups or none recorded.
 */
package cn.belrilia.modules.health.company.dao;

import cn.belrilia.modules.health.company.model.param.SmallMicroCompanyParam;
import cn.belrilia.modules.health.company.model.vo.SmallMicroCompanyVo;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * This mapper does not extend HSEMapper, so listData is its only query. keyword matches a
 * substring of the name or the credit code, and results come back in company id order.
 */
@Mapper
public interface SmallMicroCompanyMapper {

	/**
	 * 查询数据
	 * @param param 参数
	 * @return java.util.List<SmallMicroCompanyVo>
	 */
	@Select("<script>SELECT c.id, c.id cid, c.name, c.unified_social_cc, a.city_name, a.area_name, a.street_name, c.work_address, c.industry_category, ic.param_value industry_category_name, c.pickup_count,"
	+ " (SELECT GROUP_CONCAT(DISTINCT w.risk_factor_names) FROM work_role_info w WHERE w.cid = c.id AND w.is_valid = 1) factor_names FROM microcom_company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN sys_area a ON a.id = c.area_id"
	+ " LEFT JOIN sys_param ic ON ic.id = c.industry_category LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 WHERE g.is_valid = 1<if test='param.cid != null'> AND c.id = #{param.cid}</if>"
	+ "<if test='param.areaId != null and param.areaId != 0'> AND <choose><when test='param.onlyThisLevel != null and param.onlyThisLevel'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if>"
	+ "<if test='param.keyword != null and param.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.keyword}, '%'))</if><if test='param.grade != null'> AND g.grade = #{param.grade}</if>"
	+ "<if test='param.gradeSource != null and param.gradeSource != \"\"'> AND FIND_IN_SET(g.grade_source, #{param.gradeSource})</if><if test='param.selfJudgeLevel != null'> AND g.judge_level = #{param.selfJudgeLevel}</if><if test='param.riskLevel != null'> AND g.risk_level = #{param.riskLevel}</if>"
	+ "<if test='param.industryCategoryList != null and param.industryCategoryList.size > 0'> AND c.industry_category IN <foreach collection='param.industryCategoryList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
	+ "<if test='param.scale != null and param.scale.size > 0'> AND c.scale IN <foreach collection='param.scale' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='param.belongType != null and param.belongType != 0'> AND s.belong_type = #{param.belongType}</if>"
	+ "<if test='param.pickupCount3 != null and param.pickupCount3 != \"\"'> AND FIND_IN_SET(IF(c.pickup_count IS NULL, '2', IF(c.pickup_count &lt; 3, '0', '1')), #{param.pickupCount3})</if> ORDER BY c.id</script>")
	List<SmallMicroCompanyVo> listData(@Param("param") SmallMicroCompanyParam param);
}
