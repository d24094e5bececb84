package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckOnizingRadiationResult;

/**
 * Only the generic HSEMapper operations, for HcCheckOnizingRadiationResult rows.
 */
public interface HcCheckOnizingRadiationResultMapper extends HSEMapper<HcCheckOnizingRadiationResult> {
}
