package cn.belrilia.modules.health.dao.work.servicedemand;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.servicedemand.ServiceDemandHarm;

/**
 * <p>
 * 服务需求关联信息表 Mapper 接口
 * </p>
 *
 * 
 */
public interface ServiceDemandHarmMapper extends HSEMapper<ServiceDemandHarm> {
	
}
