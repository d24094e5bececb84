/*
 * Declares the service contract for measured occupational-hazard data that third-party
 * organisations collect, and it binds the base service to the stored result-data entity. Most
 * methods come in families that repeat one shape over many per-factor view types: paged grid
 * queries take a JqGridParam plus a filled search entity and return PageInfo, while list queries
 * return plain Lists. Writes are keyed by the pair hcId and cid, and some also take collectType,
 * collectId, harmId and reformItemId. An import entry point takes a file path and returns errors
 * grouped under Integer keys. Summary methods return a classification VO, or a map of them keyed
 * by String, for an area and a date range.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectBiologicalFactorV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectChemicalV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectDustV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectEhighFrequencyV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectFreshAirrateV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHighTemperatureV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIlluminationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIonizingradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectLaserRadiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicroclimateV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectNoiseV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUhfRadiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUltravioletlightV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectWindSpeedV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgNoExistHarm;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckCompLevelClassifyResultVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckHarmLimitValVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.ThirdOrgHcCollectIonizingradiationVVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The type argument ties the inherited base-service operations to
 * ThirdOrgHcCheckResultCollectData, the same entity passed as a list to the add and update submit
 * methods. The plain, Staff and Stat paged families each cover the same view types, from chemical
 * through wind speed. The year-and-harm-id list family returns Lists instead of pages and leaves
 * out the illumination, microclimate, fresh-air-rate and wind-speed views. When adding a new
 * factor view, a maintainer must add a method to each family that should support it, because
 * nothing here derives them from each other.
 */
public interface IThirdOrgHcCheckResultCollectDataService extends IBaseService<ThirdOrgHcCheckResultCollectData>{

	/*** 以下为职业病危害因素实测数据结果数据信息存储逻辑信息方法（开始）**/
	/**
	 * 化学因素-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectChemicalV searchParam);

	/**
	 * 粉尘因素-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectDustV> getHcCollectDustVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectDustV searchParam);
	
	/**
	 * 生物因素-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectBiologicalFactorV searchParam);
	
	/**
	 * 物理因素L-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectNoiseV searchParam);
	
	/**
	 * 物理因素H-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectHighTemperatureV searchParam);
	
	
	/**
	 * 物理因素Q-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectUltravioletlightV searchParam);
	
	
	/**
	 * 物理因素X-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectPowerFrequencyElectricFieldV searchParam);
	
	/**
	 * 物理因素C-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectMicrowaveradiationV searchParam);
	
	/**
	 * 物理因素G-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectEhighFrequencyV searchParam);
	
	/**
	 * 物理因素W-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectUhfRadiationV searchParam);
	
	
	/**
	 * 物理因素D-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectIonizingradiationV searchParam);
	

	/**
	 * 物理因素S-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectHandTransmittedVibrationV searchParam);
	
	
	/**
	 * 物理因素J-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectLaserRadiationV searchParam);
	
	/**
	 * 公共因素ZB-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectIlluminationV searchParam);
	
	/**
	 * 公共因素ZA-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectMicroclimateV searchParam);
	
	/**
	 * 公共因素NP-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectFreshAirrateV searchParam);
	
	/**
	 * 公共因素WS-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectWindSpeedV searchParam);


	//========================选择导入实测数据信息表格（开始）=================================

	/**
	 * 添加提交信息
	 * @param collectDataList
	 * @param hcId
	 * @param cid
	 */
	void addHcCheckResultCollectDataSubmit(List<ThirdOrgHcCheckResultCollectData> collectDataList,
			Long hcId, Long cid);

	/**
	 * 根据collectDataId 获取数据信息信息map数据信息
	 * @param hcId
	 * @param cid
	 * @param collectType
	 * @param collectId
	 * @return
	 */
	Map<String, String> getHcCheckPlanCollectDataMapBydataId(Long hcId, Long cid,
			Integer collectType, Long collectId);

	/**
	 * 更新提交信息
	 * @param collectDataList
	 * @param hcId
	 * @param cid
	 * @param collectType
	 * @param collectId
	 * @param harmId
	 * @param reformItemId
	 */
	void udpateHcCheckResultCollectDataSubmit(
			List<ThirdOrgHcCheckResultCollectData> collectDataList, Long hcId,
			Long cid, Integer collectType, Long collectId, Long harmId,
			Long reformItemId);

	/** 删除数据信息信息(根据collectId) */
	void deleteHcCheckPlanCollectDataByDataId(Long hcId, Long cid,
			Integer collectType, Long harmId, Long reformItemId);

	/**
	 * 删除数据信息信息(根据collectType)
	 * @param hcId
	 * @param cid
	 * @param collectType
	 * @param harmId
	 */
	void deleteHcCheckPlanCollectByCollectType(Long hcId, Long cid,
			Integer collectType, Long harmId);
	/**
	 * 导入实测数据
	 * @param cid
	 * @param filePath
	 * @param hcId
	 * @param harmTypeId
	 * @return
	 */
	Map<Integer, List<HcCollectDataErrorVo>> importResultCollectDatas(Long cid, String filePath, Long hcId, Long harmTypeId);


	/**
	 * 获取未忽略的超标数据信息条数
	 * @param hcId
	 * @param cid
	 * @return
	 */
	Integer getHcCheckCollectNotAccordDatasCountByhcId(Long hcId, Long cid);
	
	/**
	 * 忽略异常数据信息
	 * @param idArray
	 */
	void addIgNoreCheckDatas(String[] idArray);

	
	/**
	 * 恢复忽略异常数据信息
	 * @param idArray
	 */
	void recoveryIgNoreCheckDatas(String[] idArray);

	/**
	 * 将超标数据添加到整改项
	 * @param collectId
	 * @param hcId
	 * @param cid
	 * @return
	 */
	String addNotAccordDatasToReformItem(String[] collectId, Long hcId, Long cid);
	

	/**
	 * 根据cid和年份获取未忽略的超标的检测数据信息数量
	 * @param cid
	 * @param year
	 * @return
	 */
	Integer getHcCheckPlanNoAccordCountByYearAndCid(Long cid, String year);
	
	 // 以下为职业病危害因素实测数据结果数据信息存储逻辑信息方法  ===================  结束  =================================
	 
	 
	/*** 以下为员工自己查看实测数据结果数据信息存储逻辑信息（开始）**/
	/**
	 * 化学因素-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectChemicalV searchParam);

	/**
	 * 粉尘因素-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectDustV> getHcCollectDustVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectDustV searchParam);
	
	/**
	 * 生物因素-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectBiologicalFactorV searchParam);
	
	/**
	 * 物理因素L-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectNoiseV searchParam);
	
	/**
	 * 物理因素H-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectHighTemperatureV searchParam);
	
	
	/**
	 * 物理因素Q-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectUltravioletlightV searchParam);
	
	
	/**
	 * 物理因素X-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectPowerFrequencyElectricFieldV searchParam);
	
	/**
	 * 物理因素C-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectMicrowaveradiationV searchParam);
	
	/**
	 * 物理因素G-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectEhighFrequencyV searchParam);
	
	/**
	 * 物理因素W-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectUhfRadiationV searchParam);
	
	
	/**
	 * 物理因素D-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectIonizingradiationV searchParam);
	

	/**
	 * 物理因素S-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectHandTransmittedVibrationV searchParam);
	
	
	/**
	 * 物理因素J-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectLaserRadiationV searchParam);
	
	/**
	 * 公共因素ZB-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectIlluminationV searchParam);
	
	/**
	 * 公共因素ZA-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectMicroclimateV searchParam);
	
	/**
	 * 公共因素NP-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectFreshAirrateV searchParam);
	
	/**
	 * 公共因素WS-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVStaffBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectWindSpeedV searchParam);
	// 以下为员工自己查看实测数据结果数据信息存储逻辑信息方法  ===================  结束  =================================
	
	/*** 以下为员工自己查看实测数据  - 评价报告  风险评估模块  超标数据信息    根据危害因素执行年获取数据信息信息（开始）**/
	/**
	 * 根据危害因素执行年Id生物因素-查询实测数据信息信息-风险评估
	 */
	List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);

	/**
	 * 根据危害因素执行年Id化学因素-查询实测数据信息信息-风险评估
	 */
	List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);


	/**
	 * 根据危害因素执行年Id粉尘因素-查询实测数据信息信息-风险评估 （粉尘：重点）
	 */
	List<ThirdOrgHcCollectDustV> getHcCollectHcCollectDustVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);

	/**
	 * 根据危害因素执行年Id物理因素L-查询实测数据信息信息-风险评估（噪音：重点）
	 */
	List<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);

	/**
	 * 根据危害因素执行年Id物理因素G-查询实测数据信息信息-风险评估（高频电磁场：重点）
	 */
	List<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);

	/**
	 * 根据危害因素执行年Id物理因素D-查询实测数据信息信息-风险评估（电离辐射：重点）
	 */
	List<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);

	/**
	 * 根据危害因素执行年Id物理因素W-查询实测数据信息信息-风险评估（超高频场：重点）
	 */
	List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);

	/**
	 * 根据危害因素执行年Id物理因素S-查询实测数据信息信息-风险评估（手传振：重点）
	 */
	List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);

	/**
	 * 根据危害因素执行年Id物理因素C-查询实测数据信息信息-风险评估（微波：重点）
	 */
	List<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);

	/**
	 * 根据危害因素执行年Id物理因素Q-查询实测数据信息信息-风险评估（紫外辐射：重点）
	 */
	List<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);

	/**
	 * 根据危害因素执行年Id物理因素X-查询实测数据信息信息-风险评估（工频电场：重点）
	 */
	List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);

	/**
	 * 根据危害因素执行年Id物理因素H-查询实测数据信息信息-风险评估（高温：重点）
	 */
	List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);

	/**
	 * 根据危害因素执行年Id物理因素J-查询实测数据信息信息-风险评估 （激光辐射：重点）
	 */
	List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVByYearAndHarmIds(
			Long cid, Integer collectType, String harmIds, Integer year);

	// 以下为员工自己查看实测数据  - 评价报告  风险评估模块  超标数据信息    根据危害因素执行年获取数据信息信息  ===================  结束  =================================


		/*** 以下为职业病危害因素实测数据结果数据信息存储逻辑信息方法（开始）**/
	/**
	 * 化学因素-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectChemicalV searchParam);

	/**
	 * 粉尘因素-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectDustV> getHcCollectDustVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectDustV searchParam);
	
	/**
	 * 物理因素L-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectNoiseV searchParam);
	
	/**
	 * 物理因素H-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectHighTemperatureV searchParam);
	
	
	/**
	 * 物理因素Q-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectUltravioletlightV searchParam);
	
	
	/**
	 * 物理因素X-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectPowerFrequencyElectricFieldV searchParam);
	
	/**
	 * 物理因素C-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectMicrowaveradiationV searchParam);
	
	/**
	 * 物理因素G-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectEhighFrequencyV searchParam);
	
	/**
	 * 物理因素W-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectUhfRadiationV searchParam);
	
	
	/**
	 * 物理因素D-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectIonizingradiationV searchParam);
	

	/**
	 * 物理因素S-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectHandTransmittedVibrationV searchParam);
	
	
	/**
	 * 物理因素J-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectLaserRadiationV searchParam);

	
	/**
	 * 生物因素-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectBiologicalFactorV searchParam);
	
	/**
	 * 公共因素ZB-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectIlluminationV searchParam);
	
	/**
	 * 公共因素ZA-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectMicroclimateV searchParam);
	
	/**
	 * 公共因素NP-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectFreshAirrateV searchParam);
	
	/**
	 * 公共因素WS-查询实测数据信息信息
	 */
	PageInfo<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVStatBySearchParam(
			JqGridParam jqGridParam, ThirdOrgHcCollectWindSpeedV searchParam);

	//判读其他实测数据信息中是否存在其他因素检测项目
	Integer getAllCountResultDataByHcId(Long hcId, Long cid);

	//统计不存在的因素结果数量信息
	Integer getNoExistHarmListDataCountByHcId(Long hcId, Long cid);

	/**
	 * 获取非空检测数据信息数量信息
	 * @param cid
	 * @param hcId
	 * @return
	 */
	Integer getNotNullCheckDataByCidAndHcId(Long cid, Long hcId);

	/**
	 * 企业某次检测合格（不超标）的结果数据数量
	 */
	Integer getAllGoodCountResultDataByHcId(Long cid, Long hcId);

	/**
	 * 企业某次检测不合格（超标）的结果数据数量
	 */
	Integer getAllNoGoodCountResultDataByHcId(Long cid, Long hcId);


	/**
	 * 根据模板类型 统计 非“中毒与职业病”情况 且 无法匹配到危害因素的数据信息数量
	 * @param hcId
	 * @param cid
	 * @return
	 */
	Integer getAllCountResultDataHasNoHarmsByHcId(Long hcId, Long cid);

	/**
	 * 根据模板名称获取检测数据信息的因此信息
	 * @param reportName
	 * @param hcId
	 * @return
	 */
	List<Long> getHcCheckReusltDataHarmIdsByReportNameAndHcId(String reportName,
			Long hcId);

	/**
	 * 获取不存在的危害因素检测数据信息的行的数据信息
	 * @param rowFlag
	 * @return
	 */
	String getNoHarmNameByRowFlag(String rowFlag);

	/**
	 * 翻页获取不存在的数据详情语句
	 * @param jqGridParam
	 * @param cid
	 * @param hcId
	 * @return
	 */
	PageInfo<ThirdOrgNoExistHarm> getNoExistHarmDataPageByCidAndHcId(
			JqGridParam jqGridParam, Long cid, Long hcId);

	/*** 以下为实测数据录入电离辐射数据信息建议  ==================== 开始 ========================= */
	/**
	 * 根据ROW_FLAG获取电离辐射数据信息列表数据信息
	 * @param rowFlag
	 * @return
	 */
	List<HcCheckOnizingRadiationResult> getHcCheckOnizingRadiationResultListByRowFlag(
			String rowFlag);

	/**
	 * 修改数据信息
	 * @param resultList
	 * @param hcId
	 * @param cid
	 * @param checkType
	 * @param rowId
	 * @param collectId
	 */
	void editIonizingRadiationCheckResutlSubmit(
			List<HcCheckOnizingRadiationResult> resultList, Long hcId, Long cid,
			Integer checkType, Long rowId, Long collectId);

	/**
	 * 删除电离辐射数据信息列表
	 * @param rowId
	 * @param hcId
	 */
	void deleteHcCheckOnizingRadiationResultByCheckResultId(Long rowId,
			Long hcId);

	/*** 以下为实测数据录入电离辐射数据信息建议  ==================== 结束 ========================= */

	/*** 以下为职业病危害因素体检接触数据信息信息存储逻辑信息方法（开始）**/

	/**
	 * 获取超标数量
	 * @param hcViporgId
	 * @return
	 */
	Integer getOverproofCountByHcId(Long hcViporgId);

	/**
	 * Takes the collect records for one cid and hcId and returns lists keyed by String. The value
	 * type List<? extends Object> lets a single map hold lists of different element types, such as
	 * one view type per key. A caller therefore cannot read a value as a typed list without a
	 * cast, and must know which element type belongs to which key before casting. The signature
	 * does not fix what the keys are or which keys are present.
	 */
	Map<String, List<? extends Object>> getCollectDatasBySheetNames(List<ThirdOrgHcCheckResultCollect> collectList, Long cid, Long hcId);


	/**
	 * Unpaged counterpart of getHcCollectChemicalVBySearchParam. It takes the same chemical view
	 * type as the filter but no JqGridParam, so the caller passes no page size, page number or
	 * sort settings. It returns the matches as a plain List instead of a PageInfo.
	 */
	List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVBySearch(ThirdOrgHcCollectChemicalV searchParam);


	/**
	 * Dust version of the unpaged search. The filter and element type are both
	 * ThirdOrgHcCollectDustV. Since no JqGridParam is passed, the result comes back as a List with
	 * no page metadata.
	 */
	List<ThirdOrgHcCollectDustV> getHcCollectDustVBySearch(ThirdOrgHcCollectDustV searchParam);


	/**
	 * Biological-factor version of the unpaged search. The filter and result element share the
	 * ThirdOrgHcCollectBiologicalFactorV type, the same type the paged, Staff and Stat biological
	 * queries use.
	 */
	List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVBySearch(ThirdOrgHcCollectBiologicalFactorV searchParam);


	/**
	 * Noise version of the unpaged search. It takes and returns ThirdOrgHcCollectNoiseV. Callers
	 * that need totals or page counts should use the PageInfo-returning noise query instead,
	 * because a List carries no such metadata.
	 */
	List<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVBySearch(ThirdOrgHcCollectNoiseV searchParam);


	/**
	 * High-temperature version of the unpaged search. It uses the same
	 * ThirdOrgHcCollectHighTemperatureV filter as the paged and year-based high-temperature
	 * queries, without any paging argument.
	 */
	List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVBySearch(ThirdOrgHcCollectHighTemperatureV searchParam);


	/**
	 * Ultraviolet version of the unpaged search. The filter object doubles as the element type of
	 * the returned List, as in each BySearch method here except the ionizing-radiation Vo variant.
	 */
	List<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVBySearch(ThirdOrgHcCollectUltravioletlightV searchParam);


	/**
	 * Power-frequency electric-field version of the unpaged search. It takes and returns
	 * ThirdOrgHcCollectPowerFrequencyElectricFieldV with no JqGridParam.
	 */
	List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVBySearch(
			ThirdOrgHcCollectPowerFrequencyElectricFieldV searchParam);


	/**
	 * Microwave-radiation version of the unpaged search. It has the same filter type as
	 * getHcCollectMicrowaveradiationVBySearchParam, but the result is a bare List.
	 */
	List<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVBySearch(
			ThirdOrgHcCollectMicrowaveradiationV searchParam);


	/**
	 * Version of the unpaged search for the ThirdOrgHcCollectEhighFrequencyV view. The filter and
	 * element types match, and no paging argument is taken.
	 */
	List<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVBySearch(
			ThirdOrgHcCollectEhighFrequencyV searchParam);


	/**
	 * Version of the unpaged search for the ThirdOrgHcCollectUhfRadiationV view, mirroring the
	 * paged UHF query without its JqGridParam.
	 */
	List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVBySearch(
			ThirdOrgHcCollectUhfRadiationV searchParam);


	/**
	 * Ionizing-radiation version of the unpaged search. It returns the view type itself. The
	 * method that follows takes the identical filter but returns a different element type, so the
	 * two are not interchangeable for callers that read fields.
	 */
	List<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVBySearch(
			ThirdOrgHcCollectIonizingradiationV searchParam);


	/**
	 * The one unpaged search whose element type differs from its filter type. It takes a
	 * ThirdOrgHcCollectIonizingradiationV filter, exactly as the method above does, but returns
	 * ThirdOrgHcCollectIonizingradiationVVo objects. Callers that need the Vo shape use this
	 * method, and callers that need the view shape use the one above.
	 */
	List<ThirdOrgHcCollectIonizingradiationVVo> getHcCollectIonizingradiationVVoBySearch(
			ThirdOrgHcCollectIonizingradiationV searchParam);


	/**
	 * Hand-transmitted-vibration version of the unpaged search. It takes and returns
	 * ThirdOrgHcCollectHandTransmittedVibrationV, with no JqGridParam.
	 */
	List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVBySearch(
			ThirdOrgHcCollectHandTransmittedVibrationV searchParam);


	/**
	 * Laser-radiation version of the unpaged search. It has the same filter type as the paged,
	 * Staff, Stat and year-based laser queries, and its result is an unpaged List.
	 */
	List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVBySearch(
			ThirdOrgHcCollectLaserRadiationV searchParam);


	/**
	 * Illumination version of the unpaged search. This view also has paged plain, Staff and Stat
	 * queries but no year-and-harm-id list query, so this method is the List-returning way to
	 * fetch it by filter.
	 */
	List<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVBySearch(
			ThirdOrgHcCollectIlluminationV searchParam);


	/**
	 * Microclimate version of the unpaged search. As with illumination, no year-based list query
	 * exists for this view, so filtered List results come only through this method.
	 */
	List<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVBySearch(
			ThirdOrgHcCollectMicroclimateV searchParam);


	/**
	 * Fresh-air-rate version of the unpaged search. It takes and returns
	 * ThirdOrgHcCollectFreshAirrateV with no paging argument.
	 */
	List<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVBySearch(
			ThirdOrgHcCollectFreshAirrateV searchParam);


	/**
	 * Wind-speed version of the unpaged search, the last of the per-factor List queries. It uses
	 * the same view type as the three paged wind-speed queries.
	 */
	List<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVBySearch(
			ThirdOrgHcCollectWindSpeedV searchParam);

	/**
	 * 	检测数据信息不符合的检验数据信息id列表信息
	 * @param collectIds
	 * @return
	 */
	List<Long> getResultEqual_1ResultCollectId(List<Long> collectIds);

	/**
	 * 判断数据信息是否可以取到峰接触时间和峰接触时间浓度
	 * @param resultType
	 * @return
	 */
	boolean isExistPeakcontactconcentrationAndTimesValues(String resultType);

	/**
	 * 获取峰接触时间和峰接触时间浓度，小数位数
	 * @param resultType
	 * @return
	 */
	List<HcCollectDataErrorVo> getPeakcontactconcentrationAndTimesValuesInfo(
			String resultType);

	/**
	 * 根据危害程度获取危害因素
	 * @param hazardRating
	 * @return
	 */
	List<HcCheckHarmLimitValVo> getHcCheckHarmLimitValVosByHazardRating(
			Integer hazardRating);

	/**
	 * 获取50%检测综合危害等级信息，
	 * @param areaId
	 * @param areaLevel
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForHcCheck50Percent(
			Long areaId, Long areaLevel, Date startDate, Date endDate);

	/**
	 * 获取危害因素评价50%危害信息
	 * @param areaId
	 * @param areaLevel
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForEvaluate50Percent(
			Long areaId, Long areaLevel, Date startDate, Date endDate);


	/**
	 * 获取检验报告10% 职业性体检/风险评估一级，二级，三级  危害信息
	 * @param areaId
	 * @param areaLevel
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForHcCheck10Percent(
			Long areaId, Long areaLevel, Date startDate, Date endDate);


	/**
	 * 获取评价报告10% 职业性体检/风险评估一级，二级，三级  危害信息
	 * @param areaId
	 * @param areaLevel
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForEvaluate10Percent(
			Long areaId, Long areaLevel, Date startDate, Date endDate);

	/**
	 * 获取100% 体检/检验/评价报告   职业性体检/风险评估一级，二级，三级  危害信息
	 * @param areaId
	 * @param areaLevel
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForHcCheck(
			Long areaId, Long areaLevel, Date startDate, Date endDate);


	/**
	 * 获取评价报告  体检 /风险评估报告体检人数一级，二级，三级  危害信息
	 * @param areaId
	 * @param areaLevel
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForEvaluate(
			Long areaId, Long areaLevel, Date startDate, Date endDate);


	/**
	 * 获取检验报告50% 危害信息
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVo50Percent(
			Date startDate, Date endDate);

	/**
	 * 获取检验报告10% 危害信息
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVo10Percent(
			Date startDate, Date endDate);

	/**
	 * 获取检验报告100% 危害信息
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@Deprecated
	HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVo100Percent(
			Date startDate, Date endDate);

	/**
	 * 获取体检表中体检项目中包含硅尘的id
	 * @return
	 */
	List<Long> getSilicaDustCidsFromThirdHcCheckPlan();

	/**
	 * 获取体检表中体检项目中包含电离辐射的id
	 * @return
	 */
	List<Long> getIonizingRadiationCidsFromThirdHcCheckPlan();

	/**
	 * 生成docxvlueMap <markname, HcCheckCompLevelClassifyResultVo>
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	Map<String, HcCheckCompLevelClassifyResultVo> getHcCheckCompLevelClassifyResultVoMap(
			Date startDate, Date endDate);


	/** 以下为获取最新的检测数据 */
	/**
	 * 获取最新的检验报告50% 危害信息
	 * @return
	 */
	HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVo50PercentLastNew();

	/**
	 * 获取最新的检验报告10% 危害信息
	 * @return
	 */
	HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVo10PercentLastNew();

	/**
	 * No-argument counterpart of getHcCheckCompLevelClassifyResultVoMap(Date, Date), returning the
	 * same String-to-VO map shape. Because no start or end date is passed, the period the data
	 * covers is decided by the implementation and not by the caller. It pairs with the two LastNew
	 * methods above, which likewise drop the date range from their dated 50% and 10% counterparts.
	 */
	Map<String, HcCheckCompLevelClassifyResultVo> getHcCheckCompLevelClassifyResultVoMapLastNew();
}
