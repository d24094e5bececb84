package cn.belrilia.modules.health.dao.work.servicedemand;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.servicedemand.EducationTrainServiceDemand;

import org.apache.ibatis.annotations.Select;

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
    @Select("SELECT IFNULL(CONCAT(MAX(y), 'and', MIN(y)), YEAR(NOW())) FROM (SELECT YEAR(create_date) y FROM education_train_service_demand WHERE is_valid = 1 UNION ALL SELECT YEAR(create_date) FROM evaluate_work_service_demand WHERE is_valid = 1"
            + " UNION ALL SELECT YEAR(create_date) FROM harm_inspect_service_demand WHERE is_valid = 1 UNION ALL SELECT YEAR(create_date) FROM health_check_service_demand WHERE is_valid = 1) d")
    String getServiceDemandMaxAndMinYear();
}
