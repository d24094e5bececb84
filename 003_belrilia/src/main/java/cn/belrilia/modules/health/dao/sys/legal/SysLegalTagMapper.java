/*
 * Binds SysLegalTag to HSEMapper and declares no methods of its own.
 */
package cn.belrilia.modules.health.dao.sys.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalTag;

public interface SysLegalTagMapper extends HSEMapper<SysLegalTag> {
}
