/*
 * Supplies the data-access mapper for KeyFactorsSet, relying only on the operations inherited from
 * HSEMapper.
 */
package cn.belrilia.modules.health.supervise.dao.homeset;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyFactorsSet;

public interface KeyFactorsSetMapper extends HSEMapper<KeyFactorsSet> {
}
