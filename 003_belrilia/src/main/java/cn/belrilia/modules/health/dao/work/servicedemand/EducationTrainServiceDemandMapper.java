package cn.belrilia.modules.health.dao.work.servicedemand;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.servicedemand.EducationTrainServiceDemand;

/**
 * <p>
 * 教育培训效果评估服务需求表 Mapper 接口
 * </p>
 *
 * 
 */
public interface EducationTrainServiceDemandMapper extends HSEMapper<EducationTrainServiceDemand> {
	/**
     * 获取服务需求的最大和最小年份
     * @return
     */
    String getServiceDemandMaxAndMinYear();
}
