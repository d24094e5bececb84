package cn.belrilia.modules.platform.service.apps.air;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.air.AirParametersOne;
import cn.belrilia.modules.platform.model.apps.air.AirParametersCityModel;
import cn.belrilia.modules.platform.model.apps.air.AirParametersForInitialResultModel;
import cn.belrilia.modules.platform.model.apps.air.AirParametersOneModel;

import java.util.List;

/**
 * Service Interface.
 */
public interface IAirParametersOneService extends IBaseService<AirParametersOne> {

	/**
	 * 获取主界面空气质量
	 *
	 * @return list
	 */
	List<AirParametersForInitialResultModel> getAirParametersForInitialResultModelList();

	/**
	 * 获取全中国的空气质量参数
	 *
	 * @return list
	 */
	List<AirParametersOneModel> getAirParametersOneModelList(final String area);

	/**
	 * 根据城市获取空气质量参数
	 * @param areaName 城市
	 * @return 空气质量
	 */
	AirParametersOneModel getAirParametersOneModel(String areaName);

	/**
	 *  获取城市空气质量参数列表
	 * @return list
	 */
	List<AirParametersCityModel> getAirParametersCityModelList();

	/**
	 * 通过ID获取空气质量
	 * @param id 对应aps_id
	 * @return 空气质量
	 */
	AirParametersOneModel getAirParametersOneModelById(final Integer id);
}
