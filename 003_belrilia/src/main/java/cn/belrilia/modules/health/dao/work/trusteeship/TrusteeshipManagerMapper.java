package cn.belrilia.modules.health.dao.work.trusteeship;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipManager;

/**
 * 督导管理机构Mapper
 */
public interface TrusteeshipManagerMapper extends HSEMapper<TrusteeshipManager> {

}
