/*
 * Builds company_business_table, a per-company summary of reform item progress, and reads it back
 * as per-area report rows. getCompanyBusinessTableList writes one row per valid, non-test company.
 * deleteCompanyBusinessTableListV2 and then getCompanyBusinessTableListV2, called in that order,
 * zero and refill the warning-level counters. Report reads join rows to sys_area at the level the
 * parameter picks, filter, group and sum, while the child-area reads list areas so the caller can
 * also show areas without rows. In getHomeRiskControlInfo the rate is 100 times finished over
 * companies with items: 3 of 4 gives 75.00, and a zero denominator gives NULL and then 0.
 */
package cn.belrilia.modules.health.company.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyBusinessTable;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeRiskControlVo;
import cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.RiskStateTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.RiskWarnTable;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import java.util.List;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;

/**
 * AREA_COLS ends in a comma and must be followed by STATE_COLS, WARN_COLS or ECONOMY_COLS, then
 * the FROM clause, then ROWS, all inside a script tag because ROWS holds dynamic elements.
 * ${dcschema} is pasted in as text rather than bound, so it must be empty or end in a dot.
 */
public interface CompanyBusinessTableMapper extends HSEMapper<CompanyBusinessTable> {
    /** Per company: its area, flags and reform items (r) by generation source; a type column counts the finished items (status 4 or 5) of that source. */
    String COMPANY_RISKS = " FROM company c LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1"
        + " LEFT JOIN reform_item_basic r ON r.cid = c.id AND r.is_valid = 1 WHERE IFNULL(c.is_valid, 1) = 1 AND IFNULL(c.is_test, 0) = 0"
        + " GROUP BY c.id, c.area_id, a.province_id, a.province_name, a.city_id, a.city_name, a.area_id, a.area_name, a.street_id, a.street_name, c.company_type, s.business_state, s.belong_type, c.is_fcyth, c.is_dec_old, c.scale";
    /**
     * Appended inside a SUM condition: SUM(r.generation_source = 12 AND r.status IN (4, 5)) counts
     * a company's finished items from source 12.
     */
    String DONE = " AND r.status IN (4, 5)";
    /** Business-table rows (t) of the CompanyBusinessTableParam: the area itself with isHeader, else its child areas; areas at the searched level and below. */
    String AREA_KEY = "<choose><when test='isHeader'>#{areaId}</when><when test='level == 1'>t.city_id</when><when test='level == 2'>t.area_id</when><when test='level == 3'>t.street_id</when><otherwise>t.company_area_id</otherwise></choose>";
    /**
     * With isHeader the join key is the constant areaId, so all matching rows fold into one row.
     * Otherwise rows group by the child level: level 1 groups by t.city_id, and level 3 groups by
     * t.street_id. onlyThisLevel keeps only companies placed directly in areaId. Without it, a
     * match at any of the five levels counts. Areas with no matching rows give no output row.
     */
    String ROWS = " JOIN sys_area r ON r.id = " + AREA_KEY + " WHERE IFNULL(t.is_valid, 1) = 1<if test='areaId != null and areaId != 0'> AND <choose><when test='onlyThisLevel != null and onlyThisLevel'>t.company_area_id = #{areaId}</when>"
        + "<otherwise>#{areaId} IN (t.province_id, t.city_id, t.area_id, t.street_id, t.company_area_id)</otherwise></choose></if><if test='belongType != null and belongType != 0'> AND t.belong_type = #{belongType}</if>"
        + "<if test='onlyShowFcCompany != null and onlyShowFcCompany'> AND t.is_fcyth = 1</if><if test='scaleList != null and scaleList.size > 0'> AND t.scale IN <foreach collection='scaleList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
        + " GROUP BY r.id, r.level, r.name, r.parent_id ORDER BY r.id";
    String AREA_COLS = "SELECT r.id area_id, r.level area_level, r.name area_name, r.parent_id area_parent_id, ";
    /** The child areas of the CompanyBusinessTableParam's area, for rows without data. */
    String CHILD_AREAS = " FROM sys_area r WHERE IFNULL(r.is_valid, 1) = 1 AND r.parent_id = #{areaId} ORDER BY r.id";
    /**
     * Each SUM adds 1 per row where its test holds. risk_complete is NULL with no reform items, 0
     * with some unfinished and 1 with all finished. So need_key_factory_com_num equals
     * need_defuse_com_num plus is_defuse_com_num, and adding no_risk_com_num gives all rows.
     */
    String STATE_COLS = "IFNULL(SUM(t.risk_complete IS NOT NULL), 0) need_key_factory_com_num, IFNULL(SUM(t.risk_complete = 0), 0) need_defuse_com_num, IFNULL(SUM(t.risk_complete = 1), 0) is_defuse_com_num, IFNULL(SUM(t.risk_complete IS NULL), 0) no_risk_com_num,"
        + " IFNULL(SUM(t.jccb_complete IS NOT NULL), 0) detection_com_num, IFNULL(SUM(t.jccb_complete = 1), 0) detection_resolve_com_num, IFNULL(SUM(t.tjyc_complete IS NOT NULL), 0) physical_check_com_num, IFNULL(SUM(t.tjyc_complete = 1), 0) physical_check_resolve_com_num, MAX(t.update_date) update_date";
    /**
     * The totals are exact because getCompanyBusinessTableListV2 puts each group's counts on one
     * row and leaves the others at zero.
     */
    String WARN_COLS = "IFNULL(SUM(t.first_push), 0) first_push_num, IFNULL(SUM(t.first_resolved), 0) first_resolved_num, IFNULL(SUM(t.yellow_push), 0) yellow_push_num, IFNULL(SUM(t.yellow_resolved), 0) yellow_resolved_num, IFNULL(SUM(t.red_push), 0) red_push_num,"
        + " IFNULL(SUM(t.red_resolved), 0) red_resolved_num, IFNULL(SUM(t.ex_push), 0) ex_push_num, IFNULL(SUM(t.ex_resolved), 0) ex_resolved_num, MAX(t.update_date) update_date";
    /**
     * Companies without reform items hold NULL in these count columns, because at insert time a
     * SUM over only NULL values is NULL. IFNULL turns an area made only of such companies into 0.
     */
    String ECONOMY_COLS = "IFNULL(SUM(t.`declare`), 0) `declare`, IFNULL(SUM(t.tj), 0) tj, IFNULL(SUM(t.detection), 0) detection, IFNULL(SUM(t.train), 0) train, IFNULL(SUM(t.three_time), 0) three_time, IFNULL(SUM(t.protection), 0) protection, IFNULL(SUM(t.warning_signs), 0) warning_signs,"
        + " IFNULL(SUM(t.archives), 0) archives, IFNULL(SUM(t.detect_exceed_stand), 0) detect_exceed_stand, IFNULL(SUM(t.tj_yszyb), 0) tj_yszyb, IFNULL(SUM(t.tj_zyjjz), 0) tj_zyjjz, IFNULL(SUM(t.dose_monitor), 0) dose_monitor, IFNULL(SUM(t.company_risk_has_resolved), 0) company_risk_has_resolved,"
        + " IFNULL(SUM(t.single_resolve_px), 0) single_resolve_px, IFNULL(SUM(t.single_resolve_tj), 0) single_resolve_tj, IFNULL(SUM(t.multiple_resolve2), 0) multiple_resolve2, IFNULL(SUM(t.multiple_resolve3), 0) multiple_resolve3, IFNULL(SUM(t.multiple_resolve4), 0) multiple_resolve4,"
        + " IFNULL(SUM(t.multiple_resolve5), 0) multiple_resolve5, IFNULL(SUM(t.multiple_resolve6), 0) multiple_resolve6, IFNULL(SUM(t.multiple_resolve7), 0) multiple_resolve7, IFNULL(SUM(t.multiple_resolve8), 0) multiple_resolve8, MAX(t.update_date) update_date";

	/**
	 * risk_complete is NULL with no items, and otherwise 1 only if all items are finished: 3 items
	 * with 2 finished gives 3 = 2, so 0. jccb_complete and tjyc_complete apply the same rule to
	 * source 3 and to sources 4 or 5. The next twelve columns count finished items per source.
	 * single_resolve_px and single_resolve_tj are 1 only when 17, or 10, is the sole source and at
	 * least one item is finished. is_show_victims is 1 below three pickups and 3 otherwise, with
	 * NULL counted as 3.
	 */
	@Insert("INSERT INTO company_business_table (company_area_id, province_id, province_name, city_id, city_name, area_id, area_name, street_id, street_name, company_type, business_state, belong_type, is_fcyth, is_dec_old, is_show_victims, scale, risk_complete, jccb_complete, tjyc_complete,"
	+ " `declare`, tj, detection, train, three_time, protection, warning_signs, archives, detect_exceed_stand, tj_yszyb, tj_zyjjz, dose_monitor, company_risk_has_resolved, single_resolve_px, single_resolve_tj, update_date, is_valid)"
	+ " SELECT c.area_id, a.province_id, a.province_name, a.city_id, a.city_name, a.area_id, a.area_name, a.street_id, a.street_name, c.company_type, s.business_state, s.belong_type, c.is_fcyth, c.is_dec_old, IF(IFNULL(c.pickup_count, 3) < 3, 1, 3), c.scale,"
	+ " IF(COUNT(r.id) = 0, NULL, COUNT(r.id) = SUM(r.status IN (4, 5))), IF(SUM(r.generation_source = 3) > 0, SUM(r.generation_source = 3 AND r.status IN (4, 5)) = SUM(r.generation_source = 3), NULL),"
	+ " IF(SUM(r.generation_source IN (4, 5)) > 0, SUM(r.generation_source IN (4, 5) AND r.status IN (4, 5)) = SUM(r.generation_source IN (4, 5)), NULL),"
	+ " SUM(r.generation_source = 12" + DONE + "), SUM(r.generation_source = 10" + DONE + "), SUM(r.generation_source IN (14, 22, 23)" + DONE + "), SUM(r.generation_source = 17" + DONE + "), SUM(r.generation_source = 13" + DONE + "), SUM(r.generation_source = 15" + DONE + "),"
	+ " SUM(r.generation_source = 16" + DONE + "), SUM(r.generation_source = 18" + DONE + "), SUM(r.generation_source = 3" + DONE + "), SUM(r.generation_source = 5" + DONE + "), SUM(r.generation_source = 4" + DONE + "), SUM(r.generation_source IN (11, 24)" + DONE + "),"
	+ " IF(COUNT(r.id) > 0 AND COUNT(r.id) = SUM(r.status IN (4, 5)), 1, 0), IF(COUNT(DISTINCT r.generation_source) = 1 AND MAX(r.generation_source) = 17 AND SUM(r.status IN (4, 5)) > 0, 1, 0),"
	+ " IF(COUNT(DISTINCT r.generation_source) = 1 AND MAX(r.generation_source) = 10 AND SUM(r.status IN (4, 5)) > 0, 1, 0), NOW(), 1" + COMPANY_RISKS)
	void getCompanyBusinessTableList();

	/**
	 * Zeroes the eight warning counters on every row. This must precede
	 * getCompanyBusinessTableListV2, which writes only groups that still have reform items, so
	 * other rows would keep their old counts.
	 */
	@Update("UPDATE company_business_table SET first_push = 0, first_resolved = 0, yellow_push = 0, yellow_resolved = 0, red_push = 0, red_resolved = 0, ex_push = 0, ex_resolved = 0")
	void deleteCompanyBusinessTableListV2();

	/**
	 * Groups companies that have at least one reform item by area, type, business state, belong
	 * type, both flags and scale. Items are counted by reform_item_level: 1 first, 2 yellow, 3
	 * red, 4 and above ex, each with its finished count. Each group is matched to table rows with
	 * IFNULL so that NULL matches NULL, and is written only to the row with the smallest id. Two
	 * alike companies therefore put their combined counts on one row.
	 */
	@Update("UPDATE company_business_table t JOIN (SELECT MIN(b.id) id, w.* FROM (SELECT c.area_id, c.company_type, s.business_state, s.belong_type, c.is_fcyth, c.is_dec_old, c.scale, SUM(r.reform_item_level = 1) first_push,"
			+ " SUM(r.reform_item_level = 1 AND r.status IN (4, 5)) first_resolved, SUM(r.reform_item_level = 2) yellow_push, SUM(r.reform_item_level = 2 AND r.status IN (4, 5)) yellow_resolved, SUM(r.reform_item_level = 3) red_push,"
			+ " SUM(r.reform_item_level = 3 AND r.status IN (4, 5)) red_resolved, SUM(r.reform_item_level >= 4) ex_push, SUM(r.reform_item_level >= 4 AND r.status IN (4, 5)) ex_resolved FROM company c"
			+ " LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 JOIN reform_item_basic r ON r.cid = c.id AND r.is_valid = 1 WHERE IFNULL(c.is_valid, 1) = 1 AND IFNULL(c.is_test, 0) = 0"
			+ " GROUP BY c.area_id, c.company_type, s.business_state, s.belong_type, c.is_fcyth, c.is_dec_old, c.scale) w JOIN company_business_table b ON b.company_area_id = w.area_id AND IFNULL(b.company_type, -1) = IFNULL(w.company_type, -1)"
			+ " AND IFNULL(b.business_state, -1) = IFNULL(w.business_state, -1) AND IFNULL(b.belong_type, -1) = IFNULL(w.belong_type, -1) AND IFNULL(b.is_fcyth, 0) = IFNULL(w.is_fcyth, 0) AND IFNULL(b.is_dec_old, 0) = IFNULL(w.is_dec_old, 0)"
			+ " AND IFNULL(b.scale, -1) = IFNULL(w.scale, -1) GROUP BY w.area_id, w.company_type, w.business_state, w.belong_type, w.is_fcyth, w.is_dec_old, w.scale) g ON g.id = t.id"
			+ " SET t.first_push = g.first_push, t.first_resolved = g.first_resolved, t.yellow_push = g.yellow_push, t.yellow_resolved = g.yellow_resolved, t.red_push = g.red_push, t.red_resolved = g.red_resolved, t.ex_push = g.ex_push, t.ex_resolved = g.ex_resolved")
	void getCompanyBusinessTableListV2();

	@Select("<script>" + AREA_COLS + STATE_COLS + " FROM company_business_table t" + ROWS + "</script>")
	List<RiskStateTable> getRiskStatTableList(CompanyBusinessTableParam companyBusinessTableParam);

	@Select("<script>" + AREA_COLS + WARN_COLS + " FROM company_business_table t" + ROWS + "</script>")
	List<RiskWarnTable> getRiskWarnTableList(CompanyBusinessTableParam companyBusinessTableParam);

	/**
	 * This is the same SELECT as the snapshot mappers' economic read, differing only in the table
	 * named after FROM.
	 */
	@Select("<script>" + AREA_COLS + ECONOMY_COLS + " FROM company_business_table t" + ROWS + "</script>")
	List<EconomicAccountTable> getEconomicAccountTableList(CompanyBusinessTableParam companyBusinessTableParam);

	@Select("SELECT r.id area_id, r.level area_level, r.name area_name, r.parent_id area_parent_id" + CHILD_AREAS)
	List<RiskStateTable> getRiskStatAreaTableList(CompanyBusinessTableParam companyBusinessTableParam);

	/**
	 * Writes explicit zeros for the warning counts, so each child area comes back with every count
	 * at 0.
	 */
	@Select("SELECT r.id area_id, r.level area_level, r.name area_name, r.parent_id area_parent_id, 0 first_push_num, 0 first_resolved_num, 0 yellow_push_num, 0 yellow_resolved_num, 0 red_push_num, 0 red_resolved_num, 0 ex_push_num, 0 ex_resolved_num" + CHILD_AREAS)
	List<RiskWarnTable> getRiskWarnAreaTableList(CompanyBusinessTableParam companyBusinessTableParam);

	@Select("SELECT r.id area_id, r.level area_level, r.name area_name" + CHILD_AREAS)
	List<EconomicAccountTable> getEconomicAccountAreaTableList(CompanyBusinessTableParam companyBusinessTableParam);

	/**
	 * Empties the backup before saveBackUpTable2 copies into it. The copy appends, so skipping
	 * this leaves two generations side by side.
	 */
	@Delete("DELETE FROM company_business_table_backup")
	void cleanBackUpTable2();

	/**
	 * SELECT * matches columns by position, so the backup must have the same columns in the same
	 * order as the live table. The returned Integer is the number of rows copied.
	 */
	@Insert("INSERT INTO company_business_table_backup SELECT * FROM company_business_table")
	Integer saveBackUpTable2();

	/**
	 * @Description:获取首页风险管控标签页数据
	 * @param searchVo
	 * @return:cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeRiskControlVo
	 */
	@Select("<script>SELECT IFNULL(SUM(t.risk_complete IS NOT NULL), 0) need_key_factory_company_num, IFNULL(SUM(t.risk_complete IS NOT NULL), 0) need_risk_company_num, IFNULL(SUM(t.risk_complete = 1), 0) completed_risk_num, IFNULL(SUM(t.risk_complete = 0), 0) no_completed_risk_num,"
	+ " CAST(IFNULL(ROUND(100 * SUM(t.risk_complete = 1) / SUM(t.risk_complete IS NOT NULL), 2), 0) AS CHAR) finish_defuse_company_rate FROM <choose><when test='searchVo.isSearchOldTable'>company_business_table_backup</when><otherwise>company_business_table</otherwise></choose> t WHERE IFNULL(t.is_valid, 1) = 1"
	+ "<if test='searchVo.areaId != null and searchVo.areaId != 0'> AND <choose><when test='searchVo.isCurrent != null and searchVo.isCurrent'>t.company_area_id = #{searchVo.areaId}</when><otherwise>#{searchVo.areaId} IN (t.province_id, t.city_id, t.area_id, t.street_id, t.company_area_id)</otherwise></choose></if>"
	+ "<if test='searchVo.belongType != null and searchVo.belongType != 0'> AND t.belong_type = #{searchVo.belongType}</if><if test='searchVo.isFcImportanceCompany == 1'> AND t.is_fcyth = 1</if></script>")
	HomeRiskControlVo getHomeRiskControlInfo(@Param("searchVo") HomeIndexSearchVo searchVo);

	Integer getRiskReformByArea(@Param("searchVo") HomeIndexSearchVo searchVo);
}
