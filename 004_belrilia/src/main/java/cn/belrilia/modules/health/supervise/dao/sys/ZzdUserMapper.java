/*
 * Supplies the data-access mapper for ZzdUser with only the inherited operations.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.ZzdUser;

public interface ZzdUserMapper extends HSEMapper<ZzdUser> {
}
