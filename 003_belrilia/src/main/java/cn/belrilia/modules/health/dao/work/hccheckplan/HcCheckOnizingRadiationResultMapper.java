/*
 * Gives HcCheckOnizingRadiationResult records the shared HSEMapper operations, with no extra
 * queries.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;

public interface HcCheckOnizingRadiationResultMapper extends HSEMapper<HcCheckOnizingRadiationResult> {
	
}
