/*
 * Declares the MyBatis mapper for AppUserCidSelect rows; it adds no queries of its own to the
 * HSEMapper base.
 */
package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.AppUserCidSelect;

public interface AppUserCidSelectMapper extends HSEMapper<AppUserCidSelect> {
}
