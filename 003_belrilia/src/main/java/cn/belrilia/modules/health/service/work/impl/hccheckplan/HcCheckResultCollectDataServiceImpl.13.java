package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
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
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffWorkHarmCheckResultVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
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
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends
		BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {

	@Autowired
	IHcCheckPlanService hcCheckPlanService;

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

	/**
	 * @param cid
	 * @param collectType
	 * @param harmIds
	 * @param year
	 * @return
	 */
	@Override
	public List<HcCollectHighTemperatureV> getHcCollectHighTemperatureVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {

		// Direct pass-through; all filtering by cid, collectType, harmIds and year happens in the
		// mapper query.
		return hcCollectHighTemperatureVMapper.getHcCollectHighTemperatureVByYearAndHarmIds(cid, collectType, harmIds, year);
	}
	/**
	 * 
	 * @param cid
	 * @param collectType
	 * @param harmIds
	 * @param year
	 * @return
	 */
	@Override
	public List<HcCollectLaserRadiationV> getHcCollectLaserRadiationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {

		return hcCollectLaserRadiationVMapper.getHcCollectLaserRadiationVByYearAndHarmIds(cid, collectType, harmIds, year);
	}
	/**
	 *
	 * 职业人 配置岗位职业病危害信息
	 * 根据collectType和受检项目(可多个，使用逗号分开) 集合某个职业人 onWorkTimes之间的检测结果
	 * 对应的checkPlan是为了显示一些基本信息，比如  时间  项目名称，受检人 这种 公共字段
	 *
	 * @param collectTypes
	 * @param harmIds
	 * @param beginTime
	 * @param leaveTime
	 * @param cid
	 * @param workId
	 * @return
	 */
	public List<StaffWorkHarmCheckResultVo> getStaffWorkHarmCheckResultVoByCollectTypesAndHarmIdsAndOnWorkTimes(List<Integer> collectTypes, String harmIds, Date beginTime, Date leaveTime, Long cid, Long workId) {

		// 根据起始时间/ cid/ 日期 来拿到对应的日期列表项目
		HcCheckPlan hc = new HcCheckPlan();
		// The plan search is narrowed to this cid, to plans in CHECKED status, and to the begin
		// and leave times. How the two dates bound a plan is decided by the plan service.
		hc.setCid(cid);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		hc.setStartTime(beginTime);
		hc.setEndTime(leaveTime);
		List<HcCheckPlan> list = hcCheckPlanService.getHcCheckPlanListBySearchParam(hc);

		List<StaffWorkHarmCheckResultVo> finalList = new ArrayList<>();
		// Query count grows as plans times requested types. For example, 10 plans and 3 types make
		// 30 result queries, plus 10 plan reloads. Dust, biological and chemical results add one
		// risk-factor lookup per row on top of that.
		for (HcCheckPlan h : list) {
			StaffWorkHarmCheckResultVo vo = new StaffWorkHarmCheckResultVo();
			boolean hasValue = false;
			// collectTypes must not be null. An empty list, or one holding only codes that match
			// no branch, leaves hasValue false for every plan and returns an empty list. A code
			// listed twice runs its query twice, and the second result replaces the first.
			for (Integer collectType : collectTypes) {
				// 化学物质
				if (collectType == ResultCollectTypeEnum.CHEMICAL.getCode()) {
					vo.setHcCollectChemicalVs(getHcCollectChemicalVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					// hasValue records that a type was requested, not that rows came back, so a
					// plan whose result lists are all empty is still added to the result.
					hasValue = true;
				}
				// 粉尘
				if (collectType == ResultCollectTypeEnum.DUST.getCode()) {
					vo.setHcCollectDustVs(getHcCollectDustVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					hasValue = true;
				}
				// 生物因子
				if (collectType == ResultCollectTypeEnum.BIOLOGICAL.getCode()) {
					vo.setHcCollectBiologicalFactorVs(getHcCollectBiologicalFactorVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					hasValue = true;
				}
				// 噪音
				if (collectType == ResultCollectTypeEnum.NOISE.getCode()) {
					vo.setHcCollectNoiseVs(getHcCollectNoiseVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					hasValue = true;
				}
				// 高频电磁场
				if (collectType == ResultCollectTypeEnum.HIGHFREQUENCY.getCode()) {
					vo.setHcCollectEhighFrequencyVs(getHcCollectEhighFrequencyVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					hasValue = true;
				}
				// 电离辐射
				if (collectType == ResultCollectTypeEnum.IONIZINGRADIATION.getCode()) {
					vo.setHcCollectIonizingradiationVs(getHcCollectIonizingradiationVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					hasValue = true;
				}
				// 超高频辐射
				if (collectType == ResultCollectTypeEnum.ULTRAHIGHFREQUENCYRADIATION.getCode()) {
					vo.setHcCollectUhfRadiationVs(getHcCollectUhfRadiationVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					hasValue = true;
				}
				// 手传振动
				if (collectType == ResultCollectTypeEnum.HANDTRANSMITTED.getCode()) {
					vo.setHcCollectHandTransmittedVibrationVs(getHcCollectHandTransmittedVibrationVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					hasValue = true;
				}
				// 微波辐射
				if (collectType == ResultCollectTypeEnum.MICROWAVERADIATION.getCode()) {
					vo.setHcCollectMicrowaveradiationVs(getHcCollectMicrowaveradiationVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					hasValue = true;
				}
				// 紫外光
				if (collectType == ResultCollectTypeEnum.ULTRAVIOLETLIGHT.getCode()) {
					vo.setHcCollectUltravioletlightVs(getHcCollectUltravioletlightVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					hasValue = true;
				}
				// 工频电场
				if (collectType == ResultCollectTypeEnum.POWERFREQUENCY.getCode()) {
					vo.setHcCollectPowerFrequencyElectricFieldVs(getHcCollectPowerFrequencyElectricFieldVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					hasValue = true;
				}
				// 高温
				if (collectType == ResultCollectTypeEnum.HIGHTEMPERATURE.getCode()) {
					vo.setHcCollectHighTemperatureVs(getHcCollectHighTemperatureVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					hasValue = true;
				}
				// 激光辐射
				if (collectType == ResultCollectTypeEnum.LASERRADIATION.getCode()) {
					vo.setHcCollectLaserRadiationVs(getHcCollectLaserRadiationVByHcIdAndHarmIds(collectType, harmIds, h.getId(), cid, workId));
					hasValue = true;
				}
			}

			if (hasValue) {
				// The vo carries the plan reloaded by id rather than the search result h.
				vo.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(h.getId()));
				finalList.add(vo);
			}
		}

		return finalList;
	}

	/**
	 * Each helper returns one plan's rows for one type, with cid, workId and harmIds applied by
	 * the mapper query.
	 */
	private List<HcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		return hcCollectLaserRadiationVMapper.getHcCollectLaserRadiationVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
	}

	private List<HcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		return hcCollectHighTemperatureVMapper.getHcCollectHighTemperatureVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
	}

	private List<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		return hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectPowerFrequencyElectricFieldVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
	}

	private List<HcCollectUltravioletlightV> getHcCollectUltravioletlightVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		return hcCollectUltravioletlightVMapper.getHcCollectUltravioletlightVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
	}

	private List<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		return hcCollectMicrowaveradiationVMapper.getHcCollectMicrowaveradiationVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
	}

	private List<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		return hcCollectHandTransmittedVibrationVMapper.getHcCollectHandTransmittedVibrationVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
	}

	private List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		return hcCollectUhfRadiationVMapper.getHcCollectUhfRadiationVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
	}

	private List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		return hcCollectIonizingradiationVMapper.getHcCollectIonizingradiationVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
	}

	private List<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		return hcCollectEhighFrequencyVMapper.getHcCollectEhighFrequencyVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
	}

	private List<HcCollectNoiseV> getHcCollectNoiseVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		return hcCollectNoiseVMapper.getHcCollectNoiseVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
	}

	/**
	 * Dust, biological and chemical rows also get their risk factor attached here. The other types
	 * return mapper rows unchanged.
	 */
	private List<HcCollectDustV> getHcCollectDustVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		List<HcCollectDustV> list = hcCollectDustVMapper.getHcCollectDustVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
		for (HcCollectDustV v : list) {
			// checkProj is used as a risk-factor id only when it is non-empty and numeric, which
			// keeps text values away from Long.valueOf. Rows that fail the check keep riskFactors
			// unset.
			if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
				v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
			}
		}
		return list;
	}

	private List<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		List<HcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.getHcCollectBiologicalFactorVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
		for (HcCollectBiologicalFactorV v : list) {
			if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
				v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
			}
		}
		return list;
	}

	private List<HcCollectChemicalV> getHcCollectChemicalVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid, Long workId) {
		List<HcCollectChemicalV> list = hcCollectChemicalVMapper.getHcCollectChemicalVByHcIdAndHarmIds(collectType, harmIds, hcId, cid, workId);
		for (HcCollectChemicalV v : list) {
			if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
				v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
			}
		}
		return list;
	}

	public PageInfo<HcCollectChemicalV> getHcCollectChemicalVStatBySearchParam(JqGridParam jparam, HcCollectChemicalV chemical) {

		Example e = new Example(HcCollectChemicalV.class);
		// tk.mybatis skips andEqualTo conditions whose value is null, so each unset field of the
		// search object widens the match. Only isValid = Global.TRUE is always applied. For
		// example, a search with only cid set returns every valid row of that cid across all
		// plans.
		e.createCriteria().andEqualTo("cid", chemical.getCid()).andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", chemical.getHcId()).andEqualTo("collectType", chemical.getCollectType())
				.andEqualTo("resultCollectId", chemical.getResultCollectId())
				.andEqualTo("result", chemical.getResult());

		// startPage applies only to the next query run on this thread, so it must stay directly
		// before selectByExample. The plan and risk-factor lookups in the loop below then run
		// without paging.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<HcCollectChemicalV> list = hcCollectChemicalVMapper.selectByExample(e);
		// 设置计划
		for (HcCollectChemicalV v : list) {
			// Each row on the page triggers one plan lookup, so a page of 20 rows costs 20 extra
			// plan reads.
			v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
			if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
				v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
			}
		}
		// list is the page object returned under PageHelper, so PageInfo can read the total row
		// count from it. Wrapping a copied or filtered list instead would report only that list's
		// size as the total.
		return new PageInfo<>(list);
	}

	public PageInfo<HcCollectDustV> getHcCollectDustVStatBySearchParam(JqGridParam jparam, HcCollectDustV dust) {

		Example e = new Example(HcCollectDustV.class);
		e.createCriteria().andEqualTo("cid", dust.getCid()).andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", dust.getHcId()).andEqualTo("collectType", dust.getCollectType())
				.andEqualTo("resultCollectId", dust.getResultCollectId()).andEqualTo("result", dust.getResult());

		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<HcCollectDustV> list = hcCollectDustVMapper.selectByExample(e);
		// 设置计划
		for (HcCollectDustV v : list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
			if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
				v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
			}
		}
		return new PageInfo<>(list);
	}

	public PageInfo<HcCollectNoiseV> getHcCollectNoiseVStatBySearchParam(JqGridParam jparam, HcCollectNoiseV noise) {

		Example e = new Example(HcCollectNoiseV.class);
		e.createCriteria().andEqualTo("cid", noise.getCid()).andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", noise.getHcId()).andEqualTo("collectType", noise.getCollectType())
				.andEqualTo("resultCollectId", noise.getResultCollectId())
				.andEqualTo("result", noise.getResult());

		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<HcCollectNoiseV> list = hcCollectNoiseVMapper.selectByExample(e);
		// 设置计划
		for (HcCollectNoiseV v : list) {
			// Noise and high-temperature results get only their plan attached. No risk-factor
			// lookup is done for them, unlike chemical and dust.
			v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
		}
		return new PageInfo<>(list);
	}

	public PageInfo<HcCollectHighTemperatureV> getHcCollectHighTemperatureVStatBySearchParam(JqGridParam jparam, HcCollectHighTemperatureV highTemperature) {

		Example e = new Example(HcCollectHighTemperatureV.class);
		e.createCriteria().andEqualTo("cid", highTemperature.getCid()).andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", highTemperature.getHcId()).andEqualTo("collectType", highTemperature.getCollectType())
				.andEqualTo("resultCollectId", highTemperature.getResultCollectId())
				.andEqualTo("result", highTemperature.getResult());

		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<HcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.selectByExample(e);
		// 设置计划
		for (HcCollectHighTemperatureV v : list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
		}
		return new PageInfo<>(list);
	}
}
