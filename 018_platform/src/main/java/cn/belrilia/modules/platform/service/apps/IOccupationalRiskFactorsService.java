package cn.belrilia.modules.platform.service.apps;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.OccupationalRiskFactors;
import cn.belrilia.modules.platform.entity.apps.limit.LimitFreqPowerField;
import cn.belrilia.modules.platform.entity.apps.limit.LimitHighFreq;
import cn.belrilia.modules.platform.entity.apps.limit.LimitLitteWave;
import cn.belrilia.modules.platform.entity.apps.limit.LimitSuperHighFreq;
import cn.belrilia.modules.platform.entity.apps.limit.LimitUltravioletRay;
import cn.belrilia.modules.platform.entity.apps.limit.LimitVibration;
import cn.belrilia.modules.platform.entity.apps.limit.LimitWorkInPit;
import cn.belrilia.modules.platform.model.apps.HarmInfoModel;
import cn.belrilia.modules.platform.model.apps.HarmInfoSeachModel;
import cn.belrilia.modules.platform.model.apps.HarmModel;
import cn.belrilia.modules.platform.model.apps.HarmSeachModel;
import cn.belrilia.modules.platform.model.apps.HighTempModel;
import cn.belrilia.modules.platform.model.apps.LaserModel;
import cn.belrilia.modules.platform.model.apps.NoiseModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Service Interface.
 */
@Deprecated
public interface IOccupationalRiskFactorsService extends IBaseService<OccupationalRiskFactors> {

	/**
	 * @param searchModel 查询条件
	 * @return
	 * @description 获取化学因素数据列表
	 */
	PageInfo<HarmModel> getHazardListByHXFC(HarmSeachModel searchModel);

	/**
	 * @param type 危害因素分类ID
	 * @return
	 * @description 通过危害因素
	 */
	List<HarmModel> getListByType(String type);

	/**
	 * @param initials 危害因素首字母
	 * @param type     危害因素分类ID
	 * @param keyword 危害因素分类名称
	 * @return
	 * @description 根据首字母获取危害因素列表或者根据危害因素列表分类获取危害因素列表
	 */
	List<HarmModel> getListByInitials(String initials, String type, String keyword);

	/**
	 * @param id 危害因素ID
	 * @return
	 * @description 获取危害因素模型
	 */
	HarmModel getModelById(Long id);

	/**
	 * @param searchModel 查询条件
	 * @return
	 * @description 获取危害因素相关信息
	 */
	HarmInfoModel getHarmInfoById(HarmInfoSeachModel searchModel);

	/**
	 * @param gbzCode GBZ编号
	 * @param type    危害因素类别名称
	 * @return
	 * @description 通过GBZ编号或者危害因素类别名称，获取危害因素List
	 */
	List<HarmModel> getListByGBZ(String gbzCode, String type);

	/**
	 * These no-argument getters each return a whole limit table for one physical factor. Tables
	 * with many rows, such as field power, frequencies, microwave, ultraviolet, vibration and pit
	 * work, come back as lists.
	 */
	List<LimitFreqPowerField> getFreqPowerField();

	List<LimitHighFreq> getHighFreq();

	/**
	 * High temperature, laser and noise come back as one combined model each rather than a list,
	 * so callers read fields, not rows.
	 */
	HighTempModel getHighTemp();

	LaserModel getLaser();

	List<LimitLitteWave> getLitteWave();

	NoiseModel getNoise();

	List<LimitSuperHighFreq> getSuperHighFreq();

	List<LimitUltravioletRay> getUltravioletRay();

	List<LimitVibration> getVibration();

	List<LimitWorkInPit> getWorkInPit();

	/**
	 * @description 获取职业有害因素
	 * @param blendName
	 * @return
	 */
	OccupationalRiskFactors getByBlendName(String blendName);
}
