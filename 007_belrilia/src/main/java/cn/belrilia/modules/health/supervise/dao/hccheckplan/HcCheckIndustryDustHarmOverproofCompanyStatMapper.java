/*
 * Rebuilds a table linking each company to its top-level industry, and reads per-company,
 * per-dust-factor overproof snapshots tagged with that industry. The reads inner join
 * hc_check_industry_classification, so refresh it first by calling deleteIndustryClassification
 * and then insertIndustryClassification. Companies missing from that table are left out of the
 * reads.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckIndustryDustHarmOverproofCompanyStat;

import java.util.List;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Delete;

import org.apache.ibatis.annotations.Insert;

public interface HcCheckIndustryDustHarmOverproofCompanyStatMapper extends HSEMapper<HcCheckIndustryDustHarmOverproofCompanyStat>{

    /**
     * 'total' rows keep only points that have a ctwa1 value, and overproof_status is 1 when any
     * such point has result '2'. MAX yields a single industry pair even when a company has several
     * classification rows.
     */
    @Select("SELECT v.cid, MAX(ic.industrial_classification) industrial_classification, MAX(ic.industrial_name) industrial_name, v.check_proj harm_id, h.name_ch harm_name, 'total' ctwa_type, MAX(v.result = '2') overproof_status, 0 sum_flag, NOW() create_date FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 JOIN hc_check_industry_classification ic ON ic.cid = c.id LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.check_proj, '') != '' AND IFNULL(v.ctwa1, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckIndustryDustHarmOverproofCompanyStat> getIndustryAllTwaTotalCompanyInfo();

    /**
     * 'sum' rows take every point and carry sum_flag 1.
     */
    @Select("SELECT v.cid, MAX(ic.industrial_classification) industrial_classification, MAX(ic.industrial_name) industrial_name, v.check_proj harm_id, h.name_ch harm_name, 'sum' ctwa_type, MAX(v.result = '2') overproof_status, 1 sum_flag, NOW() create_date FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 JOIN hc_check_industry_classification ic ON ic.cid = c.id LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.check_proj, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckIndustryDustHarmOverproofCompanyStat> getIndustrySumAllCompanyInfo();

    /**
     * 'respirabel' rows keep only points that have a ctwa2 value.
     */
    @Select("SELECT v.cid, MAX(ic.industrial_classification) industrial_classification, MAX(ic.industrial_name) industrial_name, v.check_proj harm_id, h.name_ch harm_name, 'respirabel' ctwa_type, MAX(v.result = '2') overproof_status, 0 sum_flag, NOW() create_date FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 JOIN hc_check_industry_classification ic ON ic.cid = c.id LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.check_proj, '') != '' AND IFNULL(v.ctwa2, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckIndustryDustHarmOverproofCompanyStat> getIndustryAllTwaRespirabelCompanyInfo();

    /**
     * Clears every row; run this before the insert so that companies are not classified twice.
     */
    @Delete("DELETE FROM hc_check_industry_classification")
    void deleteIndustryClassification();

    /**
     * For each valid company, stores the level-1 industry whose code equals its industry's
     * industry_code1. When no such industry exists, it falls back to the company's own industry id
     * and to industry_name1, then name. Companies whose industry_category matches no sys_industry
     * row are skipped.
     */
    @Insert("INSERT INTO hc_check_industry_classification (cid, industrial_classification, industrial_name) SELECT c.id, IFNULL(t.id, i.id), IFNULL(t.name, IFNULL(i.industry_name1, i.name)) FROM company c JOIN ${dcschema}sys_industry i ON i.id = c.industry_category LEFT JOIN ${dcschema}sys_industry t ON t.code = i.industry_code1 AND t.level = 1 WHERE c.is_valid = 1")
    void insertIndustryClassification();
}
