/*
 * Supplies the data-access mapper for AbnormalComShowType, relying only on the operations
 * inherited from HSEMapper.
 */
package cn.belrilia.modules.health.supervise.dao.setting;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.setting.AbnormalComShowType;

public interface AbnormalComShowTypeMapper extends HSEMapper<AbnormalComShowType> {
}
