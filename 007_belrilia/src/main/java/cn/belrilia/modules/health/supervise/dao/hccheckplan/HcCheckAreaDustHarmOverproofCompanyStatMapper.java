/*
 * Builds per-company, per-dust-factor overproof snapshots from the dust collection view, each
 * tagged with the company's area and a creation time of NOW(). The three queries share their joins
 * and grouping; they differ only in which points they keep and in the ctwa_type and sum_flag they
 * stamp.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckAreaDustHarmOverproofCompanyStat;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface HcCheckAreaDustHarmOverproofCompanyStatMapper extends HSEMapper<HcCheckAreaDustHarmOverproofCompanyStat>{

    /**
     * 'total' rows keep only points that have a ctwa1 value. overproof_status is 1 when any kept
     * point for that company and factor has result '2'.
     */
    @Select("SELECT v.cid, c.area_id, v.check_proj harm_id, h.name_ch harm_name, 'total' ctwa_type, MAX(v.result = '2') overproof_status, 0 sum_flag, NOW() create_date FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.check_proj, '') != '' AND IFNULL(v.ctwa1, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckAreaDustHarmOverproofCompanyStat> getAreaAllTwaTotalCompanyInfo();

    /**
     * 'sum' rows take every point regardless of the ctwa columns, and are the only rows with
     * sum_flag 1.
     */
    @Select("SELECT v.cid, c.area_id, v.check_proj harm_id, h.name_ch harm_name, 'sum' ctwa_type, MAX(v.result = '2') overproof_status, 1 sum_flag, NOW() create_date FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.check_proj, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckAreaDustHarmOverproofCompanyStat> getAreaSumAllCompanyInfo();

    /**
     * 'respirabel' rows keep only points that have a ctwa2 value.
     */
    @Select("SELECT v.cid, c.area_id, v.check_proj harm_id, h.name_ch harm_name, 'respirabel' ctwa_type, MAX(v.result = '2') overproof_status, 0 sum_flag, NOW() create_date FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.check_proj, '') != '' AND IFNULL(v.ctwa2, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
    List<HcCheckAreaDustHarmOverproofCompanyStat> getAreaAllTwaRespirabelCompanyInfo();

}
