package cn.belrilia.modules.health.dao.base;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.BusinessNo;

/**
 * mapper
 */
public interface BusinessNoMapper extends HSEMapper<BusinessNo> {

}
