/*
 * Provides L07LawStandard1List table access solely through the operations inherited from
 * HSEMapper.
 */
package cn.belrilia.modules.health.dao.standard;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.standard.L07LawStandard1List;

public interface L07LawStandard1ListMapper extends HSEMapper<L07LawStandard1List> {
}
