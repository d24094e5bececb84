package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckScaleDustHarmOverproofCompanyStat;

import java.util.List;

/**
 * Mirrors the register mapper name for name, with Scale in place of Register, over
 * assessment-scale data. A change to one set of queries usually needs the same change here. None
 * of these queries takes parameters.
 */
public interface HcCheckScaleDustHarmOverproofCompanyStatMapper extends HSEMapper<HcCheckScaleDustHarmOverproofCompanyStat> {

	/**
	 * 获取评估表总粉尘合格或超标的单位信息
	 * @return 返回符合条件的单位信息
	 */
	List<HcCheckScaleDustHarmOverproofCompanyStat> getScaleAllTwaTotalCompanyInfo();

	/**
	 * 获取评估表粉尘合格或超标的单位信息
	 * @return 返回符合条件的单位信息
	 */
	List<HcCheckScaleDustHarmOverproofCompanyStat> getScaleSumAllCompanyInfo();

	/**
	 * 获取评估表呼吸性粉尘合格或超标的单位信息
	 * @return 返回符合条件的单位信息
	 */
	List<HcCheckScaleDustHarmOverproofCompanyStat> getScaleAllTwaRespirabelCompanyInfo();
}
