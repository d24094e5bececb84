/*
 * Declares a MyBatis mapper over group-level training plan entities with three queries that each
 * take an untyped Map of conditions. Two return a number of companies and the third a list of
 * company training plan records; these signatures do not fix which keys each map must carry.
 */
package cn.belrilia.modules.health.bloc.dao.trainPlan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.bloc.entity.trainPlan.TrainPlanBlocVo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyInfo;

import java.util.List;
import java.util.Map;

public interface TrainPlanBlocMapper extends HSEMapper<TrainPlanBlocVo> {

	/**
	 * @Description:根据cids和时间获取有培训计划的单位数
	 * @param map
	 * @return:int
	 */
	int getTrainCompanyNumByCidsAndTime(Map<String, Object> map);

	/**
	 * @Description:获取单位过期的培训计划总数
	 * @param map
	 * @return:int
	 */
	int getExpireTrainComCountByCids(Map<String, Object> map);

	/**
	 * @Description:查询根据单位id获取企业即将过期的培计划清单
	 * @param map
	 * @return:java.util.List<cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyInfo>
	 */
	List<TrainPlanCompanyInfo> getWillExpireTrainComListByCids(Map<String, Object> map);
}
