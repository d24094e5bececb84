/*
 * Rolls dust measurements up to one row per company and check_proj, tagged with the company's
 * register_type and its sys_param name. There are three variants, and they differ only in which
 * rows qualify and in the constant ctwa_type and sum_flag values. A row counts only if its plan
 * and its company are both valid. The names come from outer joins, so a missing lookup row leaves
 * the name NULL without dropping the group.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckRegisterDustHarmOverproofCompanyStat;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * In every query overproof_status is MAX(v.result = '2'). Results '1' and '2' give 1, only '1'
 * gives 0, and only NULL results give NULL, because the comparison yields NULL and MAX skips
 * NULLs. 'total' needs a non-empty ctwa1 and 'respirabel' a non-empty ctwa2. 'sum' needs neither
 * and is the only variant with sum_flag 1. ${dcschema} is spliced in as raw text, not bound as a
 * parameter.
 */
public interface HcCheckRegisterDustHarmOverproofCompanyStatMapper extends HSEMapper<HcCheckRegisterDustHarmOverproofCompanyStat> {

	/**
	 * 获取登记总粉尘合格或超标的单位信息
	 * @return 返回符合条件的单位信息
	 */
	@Select("SELECT v.cid, c.register_type, MAX(sp.param_value) register_name, v.check_proj harm_id, h.name_ch harm_name, 'total' ctwa_type, MAX(v.result = '2') overproof_status, 0 sum_flag, NOW() create_date FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN sys_param sp ON sp.id = c.register_type LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.check_proj, '') != '' AND IFNULL(v.ctwa1, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
	List<HcCheckRegisterDustHarmOverproofCompanyStat> getRegisterAllTwaTotalCompanyInfo();

	/**
	 * 获取登记粉尘合格或超标的单位信息
	 * @return 返回符合条件的单位信息
	 */
	@Select("SELECT v.cid, c.register_type, MAX(sp.param_value) register_name, v.check_proj harm_id, h.name_ch harm_name, 'sum' ctwa_type, MAX(v.result = '2') overproof_status, 1 sum_flag, NOW() create_date FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN sys_param sp ON sp.id = c.register_type LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.check_proj, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
	List<HcCheckRegisterDustHarmOverproofCompanyStat> getRegisterSumAllCompanyInfo();

	/**
	 * 获取登记呼吸性粉尘合格或超标的单位信息
	 * @return 返回符合条件的单位信息
	 */
	@Select("SELECT v.cid, c.register_type, MAX(sp.param_value) register_name, v.check_proj harm_id, h.name_ch harm_name, 'respirabel' ctwa_type, MAX(v.result = '2') overproof_status, 0 sum_flag, NOW() create_date FROM third_org_hc_collect_dust_v v JOIN hc_check_third_org_plan p ON p.id = v.hc_id AND p.is_valid = 1 JOIN company c ON c.id = v.cid AND c.is_valid = 1 LEFT JOIN sys_param sp ON sp.id = c.register_type LEFT JOIN ${dcschema}harm_factor h ON h.id = v.check_proj WHERE IFNULL(v.is_valid, 1) = 1 AND IFNULL(v.check_proj, '') != '' AND IFNULL(v.ctwa2, '') != '' GROUP BY v.cid, v.check_proj ORDER BY v.cid, v.check_proj")
	List<HcCheckRegisterDustHarmOverproofCompanyStat> getRegisterAllTwaRespirabelCompanyInfo();

}
