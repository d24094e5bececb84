/*
 * MyBatis mapper for RiskInfo, relying only on inherited HSEMapper methods.
 */
package cn.belrilia.modules.health.dao.work.informmanager;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.informmanager.RiskInfo;

public interface RiskInfoMapper extends HSEMapper<RiskInfo> {
}
