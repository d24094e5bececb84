/*
 * Supplies the data-access mapper for SysLegalTag, relying only on the operations inherited from
 * HSEMapper.
 */
package cn.belrilia.modules.health.supervise.dao.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalTag;

public interface SysLegalTagMapper extends HSEMapper<SysLegalTag> {
}
