package cn.belrilia.modules.health.dao.work.servicedemand;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.servicedemand.HealthCheckServiceDemand;

/**
 * <p>
 * 职业健康检查服务需求表 Mapper 接口
 * </p>
 *
 * 
 */
public interface HealthCheckServiceDemandMapper extends HSEMapper<HealthCheckServiceDemand> {
	
}
