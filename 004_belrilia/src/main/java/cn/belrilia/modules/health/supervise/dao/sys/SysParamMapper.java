/*
 * Supplies the data-access mapper for SysParam with only the inherited operations.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysParam;

public interface SysParamMapper extends HSEMapper<SysParam>{
}
