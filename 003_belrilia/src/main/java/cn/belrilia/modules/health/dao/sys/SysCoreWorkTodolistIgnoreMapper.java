/*
 * Provides SysCoreWorkTodolistIgnore table access solely through operations inherited from
 * HSEMapper.
 */
package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkTodolistIgnore;

public interface SysCoreWorkTodolistIgnoreMapper extends HSEMapper<SysCoreWorkTodolistIgnore> {
}
