/*
 * Service contract with a single operation that turns an
 * OccupationalHealthRecommendResultSearchModel query into an occupational disease recommendation
 * result.
 */
package cn.belrilia.modules.platform.service.apps.provider;

import cn.belrilia.modules.platform.model.apps.OccupationalHealthRecommendResultModel;
import cn.belrilia.modules.platform.model.apps.OccupationalHealthRecommendResultSearchModel;

public interface IOccupationalHealthByPlatformAppService {

	/**
	 * @param model 查询条件
	 * @return 职业病推荐结果
	 * @description 获取职业病推荐结果
	 */
	OccupationalHealthRecommendResultModel recommendResultData(OccupationalHealthRecommendResultSearchModel model);

}
