package cn.belrilia.modules.health.dao.work.servicedemand;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.servicedemand.HarmInspectServiceDemand;

/**
 * <p>
 * 职业病危害监督检查服务需求表 Mapper 接口
 * </p>
 *
 * 
 */
public interface HarmInspectServiceDemandMapper extends HSEMapper<HarmInspectServiceDemand> {
	
}
