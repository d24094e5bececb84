/*
 * Supplies the data-access mapper for ThresholdParam, relying only on the operations inherited
 * from HSEMapper.
 */
package cn.belrilia.modules.health.supervise.dao.setting;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.setting.ThresholdParam;

public interface ThresholdParamMapper extends HSEMapper<ThresholdParam> {
}
