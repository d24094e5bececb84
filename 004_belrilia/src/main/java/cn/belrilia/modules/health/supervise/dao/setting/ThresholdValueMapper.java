/*
 * Supplies the data-access mapper for ThresholdValue, relying only on the operations inherited
 * from HSEMapper.
 */
package cn.belrilia.modules.health.supervise.dao.setting;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.setting.ThresholdValue;

public interface ThresholdValueMapper extends HSEMapper<ThresholdValue>{
}
