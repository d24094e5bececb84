package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckRegisterDustHarmOverproofCompanyStat;

import java.util.List;

/**
 * Read-only statistics over registered dust results. None of these queries takes parameters, so
 * all filtering lives in the mapped statements. Per the method docs, each list holds units that
 * are either qualified or over the limit.
 */
public interface HcCheckRegisterDustHarmOverproofCompanyStatMapper extends HSEMapper<HcCheckRegisterDustHarmOverproofCompanyStat> {

	/**
	 * 获取登记总粉尘合格或超标的单位信息
	 * @return 返回符合条件的单位信息
	 */
	List<HcCheckRegisterDustHarmOverproofCompanyStat> getRegisterAllTwaTotalCompanyInfo();

	/**
	 * 获取登记粉尘合格或超标的单位信息
	 * @return 返回符合条件的单位信息
	 */
	List<HcCheckRegisterDustHarmOverproofCompanyStat> getRegisterSumAllCompanyInfo();

	/**
	 * 获取登记呼吸性粉尘合格或超标的单位信息
	 * @return 返回符合条件的单位信息
	 */
	List<HcCheckRegisterDustHarmOverproofCompanyStat> getRegisterAllTwaRespirabelCompanyInfo();

}
