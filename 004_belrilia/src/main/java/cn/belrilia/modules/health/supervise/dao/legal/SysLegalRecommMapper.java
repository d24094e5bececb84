/*
 * Supplies the data-access mapper for SysLegalRecomm, relying only on the operations inherited
 * from HSEMapper.
 */
package cn.belrilia.modules.health.supervise.dao.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalRecomm;

public interface SysLegalRecommMapper extends HSEMapper<SysLegalRecomm> {
}
