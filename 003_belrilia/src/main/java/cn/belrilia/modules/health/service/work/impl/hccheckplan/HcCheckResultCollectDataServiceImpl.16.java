package cn.belrilia.modules.health.service.work.impl.hccheckplan;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectBiologicalFactorVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectChemicalVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectDustVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectEhighFrequencyVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectHandTransmittedVibrationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectHighTemperatureVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectIonizingradiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectLaserRadiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectMicrowaveradiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectNoiseVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectPowerFrequencyElectricFieldVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectUhfRadiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectUltravioletlightVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.NoExistHarmMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffWorkHarmCheckResultVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectBiologicalFactorV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectChemicalV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHighTemperatureV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectNoiseV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckOnizingRadiationResultService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Transactions are read-only by default; methods that write override this with readOnly = false.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {
	
	@Autowired
	IHcCheckOnizingRadiationResultService hcCheckOnizingRadiationResultService;
	@Autowired
	NoExistHarmMapper noExistHarmMapper;
	@Autowired
	IHcCheckPlanService hcCheckPlanService;
	@Autowired
	HcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;
	
	//各个大类
	@Autowired
	HcCollectChemicalVMapper hcCollectChemicalVMapper;
	@Autowired
	HcCollectDustVMapper hcCollectDustVMapper;
	@Autowired
	HcCollectBiologicalFactorVMapper hcCollectBiologicalFactorVMapper;
	@Autowired
	HcCollectNoiseVMapper hcCollectNoiseVMapper;
	@Autowired
	HcCollectHighTemperatureVMapper hcCollectHighTemperatureVMapper;
	@Autowired
	HcCollectUltravioletlightVMapper hcCollectUltravioletlightVMapper;
	@Autowired
	HcCollectPowerFrequencyElectricFieldVMapper hcCollectPowerFrequencyElectricFieldVMapper;
	@Autowired
	HcCollectMicrowaveradiationVMapper hcCollectMicrowaveradiationVMapper;
	@Autowired
	HcCollectEhighFrequencyVMapper hcCollectEhighFrequencyVMapper;
	@Autowired
	HcCollectUhfRadiationVMapper hcCollectUhfRadiationVMapper;
	@Autowired
	HcCollectIonizingradiationVMapper hcCollectIonizingradiationVMapper;
	@Autowired
	HcCollectHandTransmittedVibrationVMapper hcCollectHandTransmittedVibrationVMapper;
	@Autowired
	HcCollectLaserRadiationVMapper hcCollectLaserRadiationVMapper;
	@Autowired
	IOccupationalRiskFactorsService occupationalRiskFactorsService;

	public Integer getAllCountResultDataHasNoHarmsByHcId(Long cid, Long hcId) {
		return hcCheckResultCollectDataMapper.getAllCountResultDataHasNoHarmsByHcId(cid, hcId);
	}
	public List<Long> getHcCheckReusltDataHarmIdsByReportNameAndHcId(String reportName, Long hcId) {
		return hcCheckResultCollectDataMapper.getHcCheckReusltDataHarmIdsByReportNameAndHcId(reportName, hcId);
	}

    /**
     * Builds one result object for each check sheet in hcMap. Each hcMap value must hold
     * "collectTypes" and "harmIds" lists; if "collectTypes" is missing, the loop throws. A sheet
     * whose collect types match none of the known types is left out of the result.
     */
    @Override
    public List<StaffWorkHarmCheckResultVo> getStaffWorkHarmCheckResultVoByHcMap(Map<Long, HashMap<String, ArrayList<Long>>> hcMap, Map<Long, ArrayList<String>> hcHarmSourcesMap, Long cid) {
    	//最终结果集合
    	List<StaffWorkHarmCheckResultVo> finalList = new ArrayList<StaffWorkHarmCheckResultVo>();
    	//取得所有的，存在有害因素的检测单
    	for (Long hcId : hcMap.keySet()) {
			StaffWorkHarmCheckResultVo vo = new StaffWorkHarmCheckResultVo();
			boolean hasValue = false;
			//根据检测单Id获取各个检测项的检测结果
			for (Long collectType : hcMap.get(hcId).get("collectTypes")) {
				
				// Codes are compared as ints because a Long never equals an Integer under equals.
				// If a collect type appears twice, the query runs twice and the later list
				// replaces the earlier one.
				if (collectType.intValue()==ResultCollectTypeEnum.CHEMICAL.getCode().intValue()) {//化学因素
					// Only chemical, dust and biological results are filtered by harmIds; the
					// other types are filtered by hcId, cid and harm sources only.
					vo.setHcCollectChemicalVs(getHcCollectChemicalVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId, hcMap.get(hcId).get("harmIds"),hcHarmSourcesMap.get(hcId), cid));
					// hasValue is set even when the query returns an empty list, so the sheet is
					// still added with its plan.
					hasValue = true;
				}
				if (collectType.intValue()==ResultCollectTypeEnum.DUST.getCode().intValue()) {//粉尘
					vo.setHcCollectDustVs(getHcCollectDustVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId, hcMap.get(hcId).get("harmIds"), hcHarmSourcesMap.get(hcId), cid));
					hasValue = true;
				}
				if (collectType.intValue()==ResultCollectTypeEnum.BIOLOGICAL.getCode().intValue()) {//生物因素
					vo.setHcCollectBiologicalFactorVs(getHcCollectBiologicalFactorVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId, hcMap.get(hcId).get("harmIds"), hcHarmSourcesMap.get(hcId), cid));
					hasValue = true;
				}
				if (collectType.intValue()==ResultCollectTypeEnum.NOISE.getCode().intValue()) {//噪声
                    vo.setHcCollectNoiseVs(getHcCollectNoiseVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId, hcHarmSourcesMap.get(hcId), cid));
					hasValue = true;
				}
				if (collectType.intValue()==ResultCollectTypeEnum.HIGHFREQUENCY.getCode().intValue()) {//高频
					vo.setHcCollectEhighFrequencyVs(getHcCollectEhighFrequencyVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId, hcHarmSourcesMap.get(hcId), cid));
					hasValue = true;
				}
				if (collectType.intValue()==ResultCollectTypeEnum.IONIZINGRADIATION.getCode().intValue()) {//电离辐射
					vo.setHcCollectIonizingradiationVs(getHcCollectIonizingradiationVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId,hcHarmSourcesMap.get(hcId), cid));
					hasValue = true;
				}
				if (collectType.intValue()==ResultCollectTypeEnum.ULTRAHIGHFREQUENCYRADIATION.getCode().intValue()) {//超高频辐射
					vo.setHcCollectUhfRadiationVs(getHcCollectUhfRadiationVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId, hcHarmSourcesMap.get(hcId), cid));
					hasValue = true;
				}
				if (collectType.intValue()==ResultCollectTypeEnum.HANDTRANSMITTED.getCode().intValue()) {//手传振动 
					vo.setHcCollectHandTransmittedVibrationVs(getHcCollectHandTransmittedVibrationVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId, hcHarmSourcesMap.get(hcId), cid));
					hasValue = true;
				}
				if (collectType.intValue()==ResultCollectTypeEnum.MICROWAVERADIATION.getCode().intValue()) {//微波辐射
					vo.setHcCollectMicrowaveradiationVs(getHcCollectMicrowaveradiationVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId, hcHarmSourcesMap.get(hcId), cid));
					hasValue = true;
				}
				if (collectType.intValue()==ResultCollectTypeEnum.ULTRAVIOLETLIGHT.getCode().intValue()) {//紫外线
					vo.setHcCollectUltravioletlightVs(getHcCollectUltravioletlightVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId, hcHarmSourcesMap.get(hcId), cid));
					hasValue = true;
				}
				if (collectType.intValue()==ResultCollectTypeEnum.POWERFREQUENCY.getCode().intValue()) {//工频
					vo.setHcCollectPowerFrequencyElectricFieldVs(getHcCollectPowerFrequencyElectricFieldVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId, hcHarmSourcesMap.get(hcId), cid));
					hasValue = true;
				}
				if (collectType.intValue()==ResultCollectTypeEnum.HIGHTEMPERATURE.getCode().intValue()) {//高温
					vo.setHcCollectHighTemperatureVs(getHcCollectHighTemperatureVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId, hcHarmSourcesMap.get(hcId), cid));
					hasValue = true;
				}
				if (collectType.intValue()==ResultCollectTypeEnum.LASERRADIATION.getCode().intValue()) {//激光辐射
					vo.setHcCollectLaserRadiationVs(getHcCollectLaserRadiationVByHcIdAndHarmIdsAndHarmSources(collectType.intValue(), hcId, hcHarmSourcesMap.get(hcId), cid));
					hasValue = true;
				}
			}
			if (hasValue) {
				// The plan is loaded only for sheets that will be returned.
				vo.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(hcId));
				finalList.add(vo);
			}
    	}
		return finalList;
	}

	private List<HcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId,ArrayList<String> harmSources, Long cid) {
		// The mappers for the other types take cid before harmSources, so these wrappers reorder
		// the arguments.
		return hcCollectLaserRadiationVMapper.getHcCollectLaserRadiationVByHcIdAndHarmIdsAndHarmSources(collctType, hcId, cid, harmSources);
	}
	private List<HcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId,ArrayList<String> harmSources, Long cid) {
		return hcCollectHighTemperatureVMapper.getHcCollectHighTemperatureVByHcIdAndHarmIdsAndHarmSources(collctType, hcId, cid, harmSources);
	}
	private List<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId,ArrayList<String> harmSources, Long cid) {
		return hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectPowerFrequencyElectricFieldVByHcIdAndHarmIdsAndHarmSources(collctType, hcId, cid, harmSources);
	}
	private List<HcCollectUltravioletlightV> getHcCollectUltravioletlightVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId,ArrayList<String> harmSources, Long cid) {
		return hcCollectUltravioletlightVMapper.getHcCollectUltravioletlightVByHcIdAndHarmIdsAndHarmSources(collctType, hcId, cid, harmSources);
	}
	private List<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId,ArrayList<String> harmSources, Long cid) {
		return hcCollectMicrowaveradiationVMapper.getHcCollectMicrowaveradiationVByHcIdAndHarmIdsAndHarmSources(collctType, hcId, cid, harmSources);
	}
	private List<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId,ArrayList<String> harmSources, Long cid) {
		return hcCollectHandTransmittedVibrationVMapper.getHcCollectHandTransmittedVibrationVByHcIdAndHarmIdsAndHarmSources(collctType, hcId, cid, harmSources);
	}
	private List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId,ArrayList<String> harmSources, Long cid) {
		return hcCollectUhfRadiationVMapper.getHcCollectUhfRadiationVByHcIdAndHarmIdsAndHarmSources(collctType, hcId, cid, harmSources);
	}
	private List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIdAndHarmIdsAndHarmSources(int collctType,Long hcId, ArrayList<String> harmSources, Long cid) {
		return hcCollectIonizingradiationVMapper.getHcCollectIonizingradiationVByHcIdAndHarmIdsAndHarmSources( collctType,hcId, cid, harmSources);
	}
	private List<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByHcIdAndHarmIdsAndHarmSources(int collctType,Long hcId, ArrayList<String> harmSources, Long cid) {
		return hcCollectEhighFrequencyVMapper.getHcCollectEhighFrequencyVByHcIdAndHarmIdsAndHarmSources(collctType,hcId, cid, harmSources);
	}
	private List<HcCollectNoiseV> getHcCollectNoiseVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId, ArrayList<String> harmSources, Long cid) {
		return hcCollectNoiseVMapper.getHcCollectNoiseVByHcIdAndHarmIdsAndHarmSources(collctType, hcId, cid, harmSources);
	}
	private List<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIdAndHarmIdsAndHarmSources(int collctType,Long hcId, ArrayList<Long> harmIds, ArrayList<String> harmSources, Long cid) {
		// The mapper takes harmIds before hcId, unlike the other mappers, so arguments must keep
		// this order.
		List<HcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.getHcCollectBiologicalFactorVByHcIdAndHarmIdsAndHarmSources(collctType, harmIds,hcId, cid, harmSources);
		for (HcCollectBiologicalFactorV v : list) {
			// A numeric checkProj is treated as an occupational risk factor id and resolved to
			// that entity. An empty or non-numeric checkProj leaves riskFactors unset, and each
			// numeric value costs one lookup.
			if(StringUtils.isNotEmpty(v.getCheckProj())&&StringUtils.isNumber(v.getCheckProj())) {
				v.setRiskFactors((OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
			}
		}
		return list;
	}
	private List<HcCollectDustV> getHcCollectDustVByHcIdAndHarmIdsAndHarmSources(int collctType,Long hcId, ArrayList<Long> harmIds, ArrayList<String> harmSources, Long cid){
		List<HcCollectDustV> list = hcCollectDustVMapper.getHcCollectDustVByHcIdAndHarmIdsAndHarmSources(collctType, harmIds,hcId, cid, harmSources);
		for (HcCollectDustV v : list) {
			// Same rule as the biological list: only a numeric checkProj is resolved to a risk
			// factor.
			if(StringUtils.isNotEmpty(v.getCheckProj())&&StringUtils.isNumber(v.getCheckProj())) {
				v.setRiskFactors((OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
			}
		}
		return list;
	}
	private List<HcCollectChemicalV> getHcCollectChemicalVByHcIdAndHarmIdsAndHarmSources(int collctType,Long hcId, ArrayList<Long> harmIds, ArrayList<String> harmSources, Long cid){
		List<HcCollectChemicalV> list = hcCollectChemicalVMapper.getHcCollectChemicalVByHcIdAndHarmIdsAndHarmSources(collctType, harmIds,hcId, cid, harmSources);
		for (HcCollectChemicalV v : list) {
			// Same rule as the biological list: only a numeric checkProj is resolved to a risk
			// factor.
			if(StringUtils.isNotEmpty(v.getCheckProj())&&StringUtils.isNumber(v.getCheckProj())) {
				v.setRiskFactors((OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
			}
		}
		return list;
	}
	public String getNoHarmNameByRowFlag(String rowFlag) {
		return noExistHarmMapper.getNoHarmNameByRowFlag(rowFlag);
	}
	public List<HcCheckOnizingRadiationResult> getHcCheckOnizingRadiationResultListByRowFlag(String rowFlag) {
		List<HcCheckOnizingRadiationResult> list = hcCheckOnizingRadiationResultService.getHcCheckOnizingRadiationResultListByRowFlag(rowFlag);
		return list;
	}
	@Transactional(readOnly = false)
	public void editIonizingRadiationCheckResutlSubmit(List<HcCheckOnizingRadiationResult> checkResultList, Long resultCollectId, Long hcId, Integer collectType, Long dataId, Long loginStaffId) {
		HcCheckResultCollectData data = this.getById(dataId);
		//删除原来的数据
		List<HcCheckOnizingRadiationResult> list = this.getHcCheckOnizingRadiationResultListByRowFlag(data.getRowFlag());
		for (HcCheckOnizingRadiationResult result : list) {
			// Called through this, so it runs inside this method's transaction rather than through
			// the proxy.
			this.deleteHcCheckOnizingRadiationResultByCheckResultId(result.getId(),loginStaffId);
		}
		if (checkResultList!=null&&checkResultList.size()!=0) {
			for (HcCheckOnizingRadiationResult hr : checkResultList) {
				if (hr.getId()==null) {//新增
					hr.setCreateBy(loginStaffId);
					// The id is always null in this branch, so null is passed as the id argument.
					hcCheckOnizingRadiationResultService.add(hr, hr.getId(), loginStaffId);
				}else {//修改
					// A row that still has an id was passed to delete just above, so it is marked
					// valid again before update writes it.
					hr.setIsValid(true);
					hr.setCreateBy(loginStaffId);
					hcCheckOnizingRadiationResultService.update(hr);
				}
			}
			// Re-read after the writes so the summary reflects what is stored, not only what was
			// submitted.
			List<HcCheckOnizingRadiationResult> newList = this.getHcCheckOnizingRadiationResultListByRowFlag(data.getRowFlag());
			// Precedence is "1" over "2" over "0": a "1" ends the scan, and a "2" never replaces a
			// "1". For example, results 2, 0, 1 give "1"; 0, 2 give "2"; no results give "0".
			String reslut = "0";//合格
			for (HcCheckOnizingRadiationResult re : newList) {
				if ("1".equals(re.getResult())) {
					reslut = "1";//1不合格
					break;
				}else if ("2".equals(re.getResult())) {
					reslut = "2";//2超标
				}
			}
			// Matches only the valid "result" entry of this row, for the given cid, hcId and
			// collectType.
			Example example = new Example(HcCheckResultCollectData.class);
			example.createCriteria().andEqualTo("cid", data.getCid())
					.andEqualTo("hcId", hcId).andEqualTo("dataKey", "result")
					.andEqualTo("rowFlag", data.getRowFlag()).andEqualTo("isValid", true)
					.andEqualTo("collectType", collectType);
			HcCheckResultCollectData dataNew = new HcCheckResultCollectData();
			dataNew.setDataValue(reslut);
			// The selective update writes only non-null fields, so only dataValue changes on the
			// matched rows.
			this.dao.updateByExampleSelective(dataNew, example);
		}
	}
	
	@Transactional(readOnly = false)
	public void deleteHcCheckOnizingRadiationResultByCheckResultId(Long checkResultId,Long loginStaffId) {
		// Only the id and updateBy are set, so the delete receives no other fields of the stored
		// row.
		HcCheckOnizingRadiationResult result = new HcCheckOnizingRadiationResult();
		result.setId(checkResultId);
		result.setUpdateBy(loginStaffId);
		hcCheckOnizingRadiationResultService.delete(result, loginStaffId);
	}
}
