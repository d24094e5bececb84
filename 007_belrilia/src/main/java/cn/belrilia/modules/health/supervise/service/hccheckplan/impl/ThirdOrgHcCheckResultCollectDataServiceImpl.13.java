package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectBiologicalFactorVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectChemicalVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectDustVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectEhighFrequencyVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectHandTransmittedVibrationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectHighTemperatureVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectIonizingradiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectLaserRadiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectMicrowaveradiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectNoiseVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectPowerFrequencyElectricFieldVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectUhfRadiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectUltravioletlightVMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectBiologicalFactorV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectChemicalV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectDustV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectEhighFrequencyV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHighTemperatureV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIonizingradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectLaserRadiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectNoiseV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUhfRadiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUltravioletlightV;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgPlanService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Dubbo service for third-party health-check result collection rows, one view per hazard category.
 * Everything runs in read-only transactions, so nothing here writes.
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService {

	/**
	 * Fills the hcCheckPlan of every row returned by the paged statistics queries.
	 */
	@Autowired
	IHcCheckThirdOrgPlanService hcCheckPlanService;

	@Autowired ThirdOrgHcCollectChemicalVMapper hcCollectChemicalVMapper;
	@Autowired ThirdOrgHcCollectDustVMapper hcCollectDustVMapper;
	@Autowired ThirdOrgHcCollectBiologicalFactorVMapper hcCollectBiologicalFactorVMapper;
	@Autowired ThirdOrgHcCollectNoiseVMapper hcCollectNoiseVMapper;
	@Autowired ThirdOrgHcCollectHighTemperatureVMapper hcCollectHighTemperatureVMapper;
	@Autowired ThirdOrgHcCollectUltravioletlightVMapper hcCollectUltravioletlightVMapper;
	@Autowired ThirdOrgHcCollectPowerFrequencyElectricFieldVMapper hcCollectPowerFrequencyElectricFieldVMapper;
	@Autowired ThirdOrgHcCollectMicrowaveradiationVMapper hcCollectMicrowaveradiationVMapper;
	@Autowired ThirdOrgHcCollectEhighFrequencyVMapper hcCollectEhighFrequencyVMapper;
	@Autowired ThirdOrgHcCollectUhfRadiationVMapper hcCollectUhfRadiationVMapper;
	@Autowired ThirdOrgHcCollectIonizingradiationVMapper hcCollectIonizingradiationVMapper;
	@Autowired ThirdOrgHcCollectHandTransmittedVibrationVMapper hcCollectHandTransmittedVibrationVMapper;
	@Autowired ThirdOrgHcCollectLaserRadiationVMapper hcCollectLaserRadiationVMapper;
	/**
	 * Remote harm-factor service, used only to resolve a row's numeric checkProj into its risk
	 * factor.
	 */
	@DubboReference(version = "1.0.0")
	IHarmFactorService  occupationalRiskFactorsService;


	/**
	 * Passes the five filters unchanged to the mapper and adds nothing to the rows. The radiation,
	 * temperature, field, vibration and noise variants below follow the same pattern.
	 */
	private List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid,Long workId) {
		return hcCollectLaserRadiationVMapper.getHcCollectLaserRadiationVByHcIdAndHarmIds( collectType,harmIds, hcId, cid, workId);
	}
	private List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid,Long workId) {
		return hcCollectHighTemperatureVMapper.getHcCollectHighTemperatureVByHcIdAndHarmIds( collectType,harmIds, hcId, cid, workId);
	}
	private List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid ,Long workId) {
		return hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectPowerFrequencyElectricFieldVByHcIdAndHarmIds( collectType,harmIds, hcId, cid, workId);
	}
	private List<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVByHcIdAndHarmIds(Integer collectType,  String harmIds, Long hcId, Long cid ,Long workId) {
		return hcCollectUltravioletlightVMapper.getHcCollectUltravioletlightVByHcIdAndHarmIds( collectType,harmIds, hcId, cid, workId);
	}
	private List<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByHcIdAndHarmIds(Integer collectType,  String harmIds, Long hcId, Long cid ,Long workId) {
		return hcCollectMicrowaveradiationVMapper.getHcCollectMicrowaveradiationVByHcIdAndHarmIds( collectType,harmIds, hcId, cid, workId);
	}
	private List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid ,Long workId) {
		return hcCollectHandTransmittedVibrationVMapper.getHcCollectHandTransmittedVibrationVByHcIdAndHarmIds( collectType,harmIds, hcId, cid, workId);
	}
	private List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid ,Long workId) {
		return hcCollectUhfRadiationVMapper.getHcCollectUhfRadiationVByHcIdAndHarmIds( collectType,harmIds, hcId, cid, workId);
	}
	private List<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid ,Long workId) {
		return hcCollectIonizingradiationVMapper.getHcCollectIonizingradiationVByHcIdAndHarmIds( collectType,harmIds, hcId, cid, workId);
	}
	private List<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid,Long workId) {
		return hcCollectEhighFrequencyVMapper.getHcCollectEhighFrequencyVByHcIdAndHarmIds( collectType,harmIds, hcId, cid, workId);
	}
	private List<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid ,Long workId) {
		return hcCollectNoiseVMapper.getHcCollectNoiseVByHcIdAndHarmIds( collectType, harmIds,hcId, cid, workId);
	}
	/**
	 * Same query as the plain variants, but each dust row with a numeric checkProj also receives
	 * its risk factor from the remote service, at one call per such row.
	 */
	private List<ThirdOrgHcCollectDustV> getHcCollectDustVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid ,Long workId) {
		List<ThirdOrgHcCollectDustV> list = hcCollectDustVMapper.getHcCollectDustVByHcIdAndHarmIds( collectType, harmIds, hcId, cid, workId);
		for (ThirdOrgHcCollectDustV v: list){
			if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
				v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
			}
		}
		return list;
	}
	/**
	 * Biological rows are enriched the same way as dust rows, taking the risk factor from a
	 * numeric checkProj.
	 */
	private List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid,Long workId) {
		List<ThirdOrgHcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.getHcCollectBiologicalFactorVByHcIdAndHarmIds( collectType,harmIds, hcId, cid, workId);
		for (ThirdOrgHcCollectBiologicalFactorV v: list){
			if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
				v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
			}
		}
		return list;
	}
	/**
	 * Chemical rows are enriched the same way as dust rows, taking the risk factor from a numeric
	 * checkProj.
	 */
	private List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid,Long workId) {
		List<ThirdOrgHcCollectChemicalV> list = hcCollectChemicalVMapper.getHcCollectChemicalVByHcIdAndHarmIds( collectType,harmIds, hcId, cid, workId);
		for (ThirdOrgHcCollectChemicalV v: list){
			if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
				v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
			}
		}
		return list;
	}

	/**
	 * Returns one page of chemical rows matching the probe, each carrying its plan and, when
	 * checkProj is numeric, its risk factor. The page number and size come from the jqGrid
	 * request.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectChemicalV chemical) {
		Example e = new Example(ThirdOrgHcCollectChemicalV.class);
		// isValid is always pinned to Global.TRUE. Every other condition comes from the probe
		// object, and with the usual tk.mybatis settings a null value there adds no condition, so
		// a probe that only sets cid matches all valid rows of that cid.
		e.createCriteria()
				.andEqualTo("cid", chemical.getCid())
				.andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", chemical.getHcId())
				.andEqualTo("collectType", chemical.getCollectType())
				.andEqualTo("resultCollectId", chemical.getResultCollectId())
				.andEqualTo("result", chemical.getResult());
		// PageHelper pages only the next query run on this thread, so startPage has to stay
		// directly before selectByExample. A query placed between them would be the one paged, and
		// the row query would then return every match.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectChemicalV> list = hcCollectChemicalVMapper.selectByExample(e);
		for (ThirdOrgHcCollectChemicalV v : list) {
			// The plan is looked up again for every row, even when rows on the page share an hcId.
			// The lookup runs after the paged query, so it is not itself paged.
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById( v.getHcId()));
			// Rows whose checkProj is empty or not numeric keep no risk factor, and Long.valueOf
			// is never reached with such a value. One remote lookup runs per qualifying row, so a
			// page of 20 rows can mean 20 calls.
			if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
				v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
			}
		}
		// PageInfo reads the total count from the list that selectByExample returned under paging,
		// so pass that same list and not a copy. The loop above only sets fields on each element
		// and keeps the list itself.
		return new PageInfo<>(list);
	}
	/**
	 * Returns one page of dust rows. It is built like the chemical version, including the
	 * risk-factor step.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectDustV> getHcCollectDustVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectDustV dust) {
		Example e = new Example(ThirdOrgHcCollectDustV.class);
		e.createCriteria()
				.andEqualTo("cid", dust.getCid())
				.andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", dust.getHcId())
				.andEqualTo("collectType", dust.getCollectType())
				.andEqualTo("resultCollectId", dust.getResultCollectId())
				.andEqualTo("result", dust.getResult());
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectDustV> list = hcCollectDustVMapper.selectByExample(e);
		for (ThirdOrgHcCollectDustV v : list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById( v.getHcId()));
			if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
				v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
			}
		}
		return new PageInfo<>(list);
	}
	/**
	 * Returns one page of noise rows. Only the plan is attached, and no risk factor is resolved.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectNoiseV noise) {
		Example e = new Example(ThirdOrgHcCollectNoiseV.class);
		e.createCriteria()
				.andEqualTo("cid", noise.getCid())
				.andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", noise.getHcId())
				.andEqualTo("collectType", noise.getCollectType())
				.andEqualTo("resultCollectId", noise.getResultCollectId())
				.andEqualTo("result", noise.getResult());
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectNoiseV> list = hcCollectNoiseVMapper.selectByExample(e);
		// Each row carries its hcId, so the plan is fetched per row after paging has already been
		// applied to the select above.
		for (ThirdOrgHcCollectNoiseV v : list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById( v.getHcId()));
		}
		return new PageInfo<>(list);
	}
	/**
	 * Returns one page of high-temperature rows, with the plan attached only.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectHighTemperatureV highTemperature) {
		Example e = new Example(ThirdOrgHcCollectHighTemperatureV.class);
		e.createCriteria()
				.andEqualTo("cid", highTemperature.getCid())
				.andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", highTemperature.getHcId())
				.andEqualTo("collectType", highTemperature.getCollectType())
				.andEqualTo("resultCollectId", highTemperature.getResultCollectId())
				.andEqualTo("result", highTemperature.getResult());
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.selectByExample(e);
		for (ThirdOrgHcCollectHighTemperatureV v : list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById( v.getHcId()));
		}
		return new PageInfo<>(list);
	}
	/**
	 * Returns one page of ultraviolet rows, with the plan attached only.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectUltravioletlightV ultravioletlight) {
		Example e = new Example(ThirdOrgHcCollectUltravioletlightV.class);
		e.createCriteria()
				.andEqualTo("cid", ultravioletlight.getCid())
				.andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", ultravioletlight.getHcId())
				.andEqualTo("collectType", ultravioletlight.getCollectType())
				.andEqualTo("resultCollectId", ultravioletlight.getResultCollectId())
				.andEqualTo("result", ultravioletlight.getResult());
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.selectByExample(e);
		for (ThirdOrgHcCollectUltravioletlightV v : list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById( v.getHcId()));
		}
		return new PageInfo<>(list);
	}
	/**
	 * Returns one page of power-frequency electric field rows, with the plan attached only.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectPowerFrequencyElectricFieldV powerFrequencyElectricField) {
		Example e = new Example(ThirdOrgHcCollectPowerFrequencyElectricFieldV.class);
		e.createCriteria()
				.andEqualTo("cid", powerFrequencyElectricField.getCid())
				.andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", powerFrequencyElectricField.getHcId())
				.andEqualTo("collectType", powerFrequencyElectricField.getCollectType())
				.andEqualTo("resultCollectId", powerFrequencyElectricField.getResultCollectId())
				.andEqualTo("result", powerFrequencyElectricField.getResult());
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.selectByExample(e);
		for (ThirdOrgHcCollectPowerFrequencyElectricFieldV v : list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById( v.getHcId()));
		}
		return new PageInfo<>(list);
	}
	/**
	 * Returns one page of microwave radiation rows, with the plan attached only.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectMicrowaveradiationV microwaveradiation) {
		Example e = new Example(ThirdOrgHcCollectMicrowaveradiationV.class);
		e.createCriteria()
				.andEqualTo("cid", microwaveradiation.getCid())
				.andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", microwaveradiation.getHcId())
				.andEqualTo("collectType", microwaveradiation.getCollectType())
				.andEqualTo("resultCollectId", microwaveradiation.getResultCollectId())
				.andEqualTo("result", microwaveradiation.getResult());
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.selectByExample(e);
		for (ThirdOrgHcCollectMicrowaveradiationV v : list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById( v.getHcId()));
		}
		return new PageInfo<>(list);
	}
	/**
	 * Returns one page of ehigh-frequency rows, with the plan attached only.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectEhighFrequencyV ehighFrequency) {
		Example e = new Example(ThirdOrgHcCollectEhighFrequencyV.class);
		e.createCriteria()
				.andEqualTo("cid", ehighFrequency.getCid())
				.andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", ehighFrequency.getHcId())
				.andEqualTo("collectType", ehighFrequency.getCollectType())
				.andEqualTo("resultCollectId", ehighFrequency.getResultCollectId())
				.andEqualTo("result", ehighFrequency.getResult());
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.selectByExample(e);
		for (ThirdOrgHcCollectEhighFrequencyV v : list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById( v.getHcId()));
		}
		return new PageInfo<>(list);
	}

}
