/*
 * Reads the victims history table for filtered views. Entries are grouped by year and submitting
 * org, reduced to their distinct years, or listed as the companies behind them. All three queries
 * share optional changeType and area filters, plus year where given, with the area checked against
 * the entry's own area_id.
 */
package cn.belrilia.modules.health.companyChange.v3.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoVictimsHistoryV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoVictimsHistoryIndexAParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeVictimsHistoryIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeVictimsHistoryYearParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoVictimsHistoryIndexAVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeVictimsHistoryIndexVo;

import java.util.List;

public interface CompanyChangeInfoVictimsHistoryV3Mapper extends HSEMapper<CompanyChangeInfoVictimsHistoryV3> {
	/**
	 * MAX(s.name) supplies one area name per year-and-org group; when rows of a group carry
	 * different areas, the greatest name under the column's collation is shown. The newest year
	 * comes first.
	 */
	@Select("<script>SELECT MAX(s.name) AS area_name, h.sub_org_id, h.sub_org_name, h.year FROM company_change_info_victims_history h LEFT JOIN sys_area s ON s.id = h.area_id WHERE IFNULL(h.is_valid, 1) = 1<if test='changeType != null'> AND h.change_type = #{changeType}</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='year != null'> AND h.year = #{year}</if> GROUP BY h.year, h.sub_org_id, h.sub_org_name ORDER BY h.year DESC, h.sub_org_id</script>")
	List<CompanyChangeVictimsHistoryIndexVo> getVictimsHistoryIndexList(CompanyChangeVictimsHistoryIndexParam param);

	/**
	 * Returns distinct years, newest first, under the same changeType and area filters but with no
	 * year filter.
	 */
	@Select("<script>SELECT DISTINCT h.year FROM company_change_info_victims_history h LEFT JOIN sys_area s ON s.id = h.area_id WHERE IFNULL(h.is_valid, 1) = 1<if test='changeType != null'> AND h.change_type = #{changeType}</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY h.year DESC</script>")
	List<Integer> getVictimsHistoryYearList(CompanyChangeVictimsHistoryYearParam param);

	/**
	 * Returns one company row per history entry, ordered by entry id, so a company recorded twice
	 * appears twice. The supervise left join keeps companies without a valid supervise record.
	 */
	@Select("<script>SELECT h.cid, c.name, c.unified_social_cc, cs.business_state, cs.irs_business_state FROM company_change_info_victims_history h JOIN company c ON c.id = h.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = h.area_id WHERE IFNULL(h.is_valid, 1) = 1<if test='changeType != null'> AND h.change_type = #{changeType}</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='year != null'> AND h.year = #{year}</if><if test='subOrgId != null'> AND h.sub_org_id = #{subOrgId}</if> ORDER BY h.id</script>")
	List<CompanyChangeInfoVictimsHistoryIndexAVo> getVictimsHistoryIndexAList(CompanyChangeInfoVictimsHistoryIndexAParam param);
}
