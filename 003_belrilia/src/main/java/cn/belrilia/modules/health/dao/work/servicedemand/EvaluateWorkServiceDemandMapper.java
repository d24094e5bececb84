package cn.belrilia.modules.health.dao.work.servicedemand;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.servicedemand.EvaluateWorkServiceDemand;

/**
 * <p>
 评估工作表服务需求表 Mapper 接口
 * </p>
 *
 * 
 */
public interface EvaluateWorkServiceDemandMapper extends HSEMapper<EvaluateWorkServiceDemand> {

}
