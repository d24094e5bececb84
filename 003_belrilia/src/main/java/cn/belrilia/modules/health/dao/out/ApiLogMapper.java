/*
 * Gives ApiLog rows the generic table operations inherited from HSEMapper, adding none.
 */
package cn.belrilia.modules.health.dao.out;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.out.ApiLog;

public interface ApiLogMapper extends HSEMapper<ApiLog> {
}
