/*
 * Gives the PhcUnrecheckLastCheckResult entity a MyBatis mapper whose operations all come from
 * HSEMapper.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheckLastCheckResult;

public interface PhcUnrecheckLastCheckResultMapper extends HSEMapper<PhcUnrecheckLastCheckResult> {
}
