package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;

/**
 * Only the generic HSEMapper operations, for HcCheckOnizingRadiationResult rows.
 */
public interface HcCheckOnizingRadiationResultMapper extends HSEMapper<HcCheckOnizingRadiationResult> {
}
