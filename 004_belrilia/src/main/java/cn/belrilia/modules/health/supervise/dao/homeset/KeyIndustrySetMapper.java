/*
 * Supplies the data-access mapper for KeyIndustrySet, relying only on the operations inherited
 * from HSEMapper.
 */
package cn.belrilia.modules.health.supervise.dao.homeset;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyIndustrySet;

public interface KeyIndustrySetMapper extends HSEMapper<KeyIndustrySet> {
}
