/*
 * Builds the same per-company, per-check_proj dust rollup as the register-type statistics, but
 * keys it by company scale: scale is cast to a signed number and scale_name is derived in SQL. The
 * three queries differ only in the ctwa1/ctwa2 filter and in the constant ctwa_type and sum_flag.
 * Only valid plans and valid companies contribute, and harm names come from an outer join into the
 * ${dcschema} schema.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckScaleDustHarmOverproofCompanyStat;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * Scale '-1' is named 其他 directly. Any other scale goes through ELT at position scale + 1, so '0'
 * takes the first label and '2' the third. A value outside 0..4, or NULL, yields a NULL
 * scale_name. overproof_status is 1 once any grouped row has result '2', 0 when none has, and NULL
 * when all results are NULL. 'total' requires ctwa1, 'respirabel' requires ctwa2, and 'sum'
 * requires neither.
 */
public interface HcCheckScaleDustHarmOverproofCompanyStatMapper extends HSEMapper<HcCheckScaleDustHarmOverproofCompanyStat> {

	/**
	 * 获取评估表总粉尘合格或超标的单位信息
	 * @return 返回符合条件的单位信息
	 */
	@Select("SELECT v.cid, CAST(c.scale AS SIGNED) scale, IF(c.scale = '-1', '其他', ELT(c.scale + 1, '未划分', '大型', '中型', '小型', '微型')) scale_name, v.check_proj harm_id, h.name_ch harm_name, 'total' ctwa_type, MAX(v.result = '2') overproof_status, 0 sum_flag, NOW() create_date FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.check_proj, '') != '' AND IFNULL(v.ctwa1, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
	List<HcCheckScaleDustHarmOverproofCompanyStat> getScaleAllTwaTotalCompanyInfo();

	/**
	 * 获取评估表粉尘合格或超标的单位信息
	 * @return 返回符合条件的单位信息
	 */
	@Select("SELECT v.cid, CAST(c.scale AS SIGNED) scale, IF(c.scale = '-1', '其他', ELT(c.scale + 1, '未划分', '大型', '中型', '小型', '微型')) scale_name, v.check_proj harm_id, h.name_ch harm_name, 'sum' ctwa_type, MAX(v.result = '2') overproof_status, 1 sum_flag, NOW() create_date FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.check_proj, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
	List<HcCheckScaleDustHarmOverproofCompanyStat> getScaleSumAllCompanyInfo();

	/**
	 * 获取评估表呼吸性粉尘合格或超标的单位信息
	 * @return 返回符合条件的单位信息
	 */
	@Select("SELECT v.cid, CAST(c.scale AS SIGNED) scale, IF(c.scale = '-1', '其他', ELT(c.scale + 1, '未划分', '大型', '中型', '小型', '微型')) scale_name, v.check_proj harm_id, h.name_ch harm_name, 'respirabel' ctwa_type, MAX(v.result = '2') overproof_status, 0 sum_flag, NOW() create_date FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.check_proj, '') != '' AND IFNULL(v.ctwa2, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
	List<HcCheckScaleDustHarmOverproofCompanyStat> getScaleAllTwaRespirabelCompanyInfo();
}
