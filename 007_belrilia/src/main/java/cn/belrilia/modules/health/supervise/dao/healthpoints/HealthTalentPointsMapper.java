package cn.belrilia.modules.health.supervise.dao.healthpoints;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.healthpoints.HealthTalentPoints;

/**
 * Only the generic HSEMapper operations apply; this interface declares no queries of its own.
 */
public interface HealthTalentPointsMapper extends HSEMapper<HealthTalentPoints> {

}
