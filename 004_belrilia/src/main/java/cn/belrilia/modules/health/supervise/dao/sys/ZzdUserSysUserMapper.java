/*
 * Supplies the data-access mapper for ZzdUserSysUser, relying only on the operations inherited
 * from HSEMapper.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.ZzdUserSysUser;

public interface ZzdUserSysUserMapper extends HSEMapper<ZzdUserSysUser> {
}
