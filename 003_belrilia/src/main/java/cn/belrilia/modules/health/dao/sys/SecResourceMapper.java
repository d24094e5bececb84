/*
 * Gives SecResource rows the generic operations of HSEMapper and nothing more.
 */
package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SecResource;

public interface SecResourceMapper extends HSEMapper<SecResource> {
}
