/*
 * Declares no queries of its own; DeclareHealth rows use the inherited HSEMapper operations.
 */
package cn.belrilia.modules.health.supervise.dao.declare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHealth;

public interface DeclareHealthMapper extends HSEMapper<DeclareHealth> {
}
