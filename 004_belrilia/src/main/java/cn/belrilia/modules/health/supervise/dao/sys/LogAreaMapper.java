/*
 * Supplies the data-access mapper for LogArea with only the inherited operations.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.LogArea;

public interface LogAreaMapper extends HSEMapper<LogArea>{
}
