/*
 * Declares no queries of its own; DeclareCheck rows use the inherited HSEMapper operations.
 */
package cn.belrilia.modules.health.supervise.dao.declare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareCheck;

public interface DeclareCheckMapper extends HSEMapper<DeclareCheck> {
}
