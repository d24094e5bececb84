/*
 * Keeps a frozen copy of company_business_table in company_business_table_20250630 and reports
 * economic ledger totals from it. The refresh order is delete, then copy. A copy without the
 * delete leaves stale rows that the grouped sums would add in. The grouping by area, the filters
 * and the summed columns all come from CompanyBusinessTableMapper, so this copy's reports line up
 * with the live ones column for column.
 */
package cn.belrilia.modules.health.company.dao;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Delete;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyBusinessTable20250630;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable;

import java.util.List;

/**
 * The child-area query returns only id, level and name, without area_parent_id, as in the other
 * snapshot mappers.
 */
public interface CompanyBusinessTable20250630Mapper extends HSEMapper<CompanyBusinessTable20250630> {

	/**
	 * Empties the copy completely, so nothing in it survives into the next refresh.
	 */
	@Delete("DELETE FROM company_business_table_20250630")
	void truncateCompanyBusinessTable20250630();

	/**
	 * Copies the live rows by INSERT ... SELECT, with each listed column fed by the select item in
	 * the same position. Of the three snapshot copies, only this one carries both is_dec_old and
	 * risk_complete. A column added to the live table is not copied until it is added to both
	 * lists here.
	 */
	@Insert("INSERT INTO company_business_table_20250630 (archives, area_id, area_name, belong_type, business_state, city_id, city_name, company_area_id, company_risk_has_resolved, company_type, `declare`, detect_exceed_stand, detection, dose_monitor, ex_push, ex_resolved, first_push, first_resolved, is_dec_old, is_fcyth, is_show_victims, is_valid, jccb_complete, multiple_resolve2, multiple_resolve3, multiple_resolve4, multiple_resolve5, multiple_resolve6, multiple_resolve7, multiple_resolve8, protection, province_id, province_name, red_push, red_resolved, scale, risk_complete, single_resolve_px, single_resolve_tj, street_id, street_name, three_time, tj, tj_yszyb, tj_zyjjz, tjyc_complete, train, update_date, warning_signs, yellow_push, yellow_resolved)" + " SELECT archives, area_id, area_name, belong_type, business_state, city_id, city_name, company_area_id, company_risk_has_resolved, company_type, `declare`, detect_exceed_stand, detection, dose_monitor, ex_push, ex_resolved, first_push, first_resolved, is_dec_old, is_fcyth, is_show_victims, is_valid, jccb_complete, multiple_resolve2, multiple_resolve3, multiple_resolve4, multiple_resolve5, multiple_resolve6, multiple_resolve7, multiple_resolve8, protection, province_id, province_name, red_push, red_resolved, scale, risk_complete, single_resolve_px, single_resolve_tj, street_id, street_name, three_time, tj, tj_yszyb, tj_zyjjz, tjyc_complete, train, update_date, warning_signs, yellow_push, yellow_resolved FROM company_business_table")
	void getCompanyBusinessTable20250630List();

	/**
	 * @Description:根据条件查询经济台账单次信息
	 * @param companyBusinessTableParam
	 * @return:java.util.List<cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable>
	 */
	@Select("<script>" + CompanyBusinessTableMapper.AREA_COLS + CompanyBusinessTableMapper.ECONOMY_COLS + " FROM company_business_table_20250630 t" + CompanyBusinessTableMapper.ROWS + "</script>")
	List<EconomicAccountTable> getEconomicAccountTableList(CompanyBusinessTableParam companyBusinessTableParam);

	/**
	 * @Description:根据条件查询经济台账累计信息
	 * @param companyBusinessTableParam
	 * @return:java.util.List<cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable>
	 */
	@Select("SELECT r.id area_id, r.level area_level, r.name area_name" + CompanyBusinessTableMapper.CHILD_AREAS)
	List<EconomicAccountTable> getEconomicAccountAreaTableList(CompanyBusinessTableParam companyBusinessTableParam);
}
