/*
 * Supplies the data-access mapper for CompanyChangeMessage, relying only on the operations
 * inherited from HSEMapper.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.CompanyChangeMessage;

public interface CompanyChangeMessageMapper extends HSEMapper<CompanyChangeMessage> {
}
