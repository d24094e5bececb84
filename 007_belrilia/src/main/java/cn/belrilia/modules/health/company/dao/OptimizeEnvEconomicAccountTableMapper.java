/*
 * Builds optimize_env_economic_account_table, with one row per valid, non-test company recording
 * which kinds of reform work it has finished, and reads it back summed per region.
 * getEconomicAccountTable picks the region level through the bound lv: searchLevel when given,
 * else areaLevel plus one, else 1. For an areaLevel of 2 that gives 3, so rows group by t.area_id.
 * The CASE maps 1 to province, 2 to city, 3 to area and anything else to street. A separate insert
 * stores one cumulative totals record.
 */
package cn.belrilia.modules.health.company.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.OptimizeEnvEconomicAccountTable;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.statistics.CumulativeEconomicAccountData;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;

public interface OptimizeEnvEconomicAccountTableMapper extends HSEMapper<OptimizeEnvEconomicAccountTable> {

	/**
	 * Unlike company_business_table, each economic column here is a 0/1 flag, set to 1 when the
	 * company has at least one finished item from that source. A company with no reform items gets
	 * NULL there, because the sum is NULL and so is NULL > 0. risk_complete follows the same
	 * NULL/0/1 rule as the live table. pickup_count sits in GROUP BY because it is read outside an
	 * aggregate.
	 */
	@Insert("INSERT INTO optimize_env_economic_account_table (province_id, province_name, city_id, city_name, area_id, area_name, street_id, street_name, company_type, business_state, belong_type, is_fcyth, is_dec_old, is_exist_radioactivity, is_show_victims,"
	+ " `declare`, tj, detection, train, three_time, protection, warning_signs, archives, risk_complete, is_valid, create_date, update_date) SELECT a.province_id, a.province_name, a.city_id, a.city_name, a.area_id, a.area_name, a.street_id, a.street_name, c.company_type, s.business_state, s.belong_type,"
	+ " c.is_fcyth, c.is_dec_old, c.is_exist_radioactivity, IF(IFNULL(c.pickup_count, 3) < 3, 1, 3), SUM(r.generation_source = 12 AND r.status IN (4, 5)) > 0, SUM(r.generation_source = 10 AND r.status IN (4, 5)) > 0, SUM(r.generation_source IN (14, 22, 23) AND r.status IN (4, 5)) > 0,"
	+ " SUM(r.generation_source = 17 AND r.status IN (4, 5)) > 0, SUM(r.generation_source = 13 AND r.status IN (4, 5)) > 0, SUM(r.generation_source = 15 AND r.status IN (4, 5)) > 0, SUM(r.generation_source = 16 AND r.status IN (4, 5)) > 0, SUM(r.generation_source = 18 AND r.status IN (4, 5)) > 0,"
	+ " IF(COUNT(r.id) = 0, NULL, COUNT(r.id) = SUM(r.status IN (4, 5))), 1, NOW(), NOW() FROM company c LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1"
	+ " LEFT JOIN reform_item_basic r ON r.cid = c.id AND r.is_valid = 1 WHERE IFNULL(c.is_valid, 1) = 1 AND IFNULL(c.is_test, 0) = 0 GROUP BY c.id, a.province_id, a.province_name, a.city_id, a.city_name, a.area_id, a.area_name, a.street_id, a.street_name, c.company_type, s.business_state, s.belong_type,"
	+ " c.is_fcyth, c.is_dec_old, c.is_exist_radioactivity, c.pickup_count")
	void generateEconomicAccountTable();

	/**
	 * @Description:获取最新的季度经济台账表
	 * @param searchVo
	 * @return:java.util.List<cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo>
	 */
	@Select("<script><bind name='lv' value='searchVo.searchLevel != null ? searchVo.searchLevel : (searchVo.areaLevel == null ? 1 : searchVo.areaLevel + 1)'/>SELECT r.id region_id, r.level region_level, r.name region_name, IFNULL(SUM(t.`declare`), 0) `declare`, IFNULL(SUM(t.tj), 0) tj, IFNULL(SUM(t.detection), 0) detection,"
	+ " IFNULL(SUM(t.train), 0) train, IFNULL(SUM(t.three_time), 0) three_time, IFNULL(SUM(t.protection), 0) protection, IFNULL(SUM(t.warning_signs), 0) warning_signs, IFNULL(SUM(t.archives), 0) archives, IFNULL(SUM(t.risk_complete = 1), 0) resolve_com_num, IFNULL(SUM(t.risk_complete IS NULL), 0) no_push_com_num"
	+ " FROM optimize_env_economic_account_table t JOIN sys_area r ON r.id = CASE #{lv} WHEN 1 THEN t.province_id WHEN 2 THEN t.city_id WHEN 3 THEN t.area_id ELSE t.street_id END WHERE IFNULL(t.is_valid, 1) = 1"
	+ "<if test='searchVo.areaId != null and searchVo.areaId != 0'> AND #{searchVo.areaId} IN (t.province_id, t.city_id, t.area_id, t.street_id)</if><if test='searchVo.isFcImportanceCompany == 1'> AND t.is_fcyth = 1</if>"
	+ "<if test='searchVo.isExistRadioactivity != null and searchVo.isExistRadioactivity'> AND t.is_exist_radioactivity = 1</if> GROUP BY r.id, r.level, r.name ORDER BY r.id</script>")
	List<RegionRiskNumInfoVo> getEconomicAccountTable(@Param("searchVo") RiskResolveResSearch searchVo);

	/**
	 * The id comes from the caller, and a NULL generateTime is stored as the current database
	 * time.
	 */
	@Insert("INSERT INTO cumulative_economic_account_data (id, push_risk_num, resolve_risk_num, free_punish_amount, generate_time) VALUES (#{data.id}, #{data.pushRiskNum}, #{data.resolveRiskNum}, #{data.freePunishAmount}, IFNULL(#{data.generateTime}, NOW()))")
	void saveCumulativeEconomicAccountData(@Param("data")CumulativeEconomicAccountData riskResolveByRegion);
}
