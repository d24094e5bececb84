/*
 * Mapper for ShieldInfoParam that offers only the HSEMapper operations it inherits.
 */
package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldInfoParam;

public interface ShieldInfoParamMapper extends HSEMapper<ShieldInfoParam> {
}
