package cn.belrilia.modules.health.service.work.impl.hccheckplan;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckPlanMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHighTemperatureV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckBiologicalConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckBiologicalConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckChemicalConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckChemicalConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectMicrowaveradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectPowerfrequencyConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectUltravioletlightConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckDustConcentrationStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckDustConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHandtransmittedConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHarmConcentrationForWorkEveryYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHighFrequencyConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHightemperatureConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckIonizingradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckLaserradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckNoiseConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckUltrahighfrequencyradiationConcentrationVo;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class HcCheckPlanServiceImpl extends BaseServiceImpl<HcCheckPlanMapper,HcCheckPlan> implements IHcCheckPlanService {

	
	/**
	 * Supplies the per-year collected measurement rows that the private helpers aggregate into
	 * min, max and average values.
	 */
	@Autowired
	private IHcCheckResultCollectDataService hcCheckResultCollectDataService;
	
	
	/**
	 * 按有害因素汇总各年度的浓度数据
	 * @param list
	 * @return
	 */
	public HcCheckConcentrationStat getHcCheckConcentrationStat(List<HcCheckHarmConcentrationForWorkEveryYear> list){

		
		// Buckets keyed by harm name: map holds chemical, map1 biological and map2 dust entries.
		// HashMap accepts a null key, so entries without a harm name are grouped together under
		// null rather than dropped. The list argument must not be null.
		Map<String, ArrayList<HcCheckChemicalConcentrationVo>> map = new HashMap<String, ArrayList<HcCheckChemicalConcentrationVo>>();
		Map<String, ArrayList<HcCheckBiologicalConcentrationVo>> map1 = new HashMap<String, ArrayList<HcCheckBiologicalConcentrationVo>>();
		Map<String, ArrayList<HcCheckDustConcentrationVo>> map2 = new HashMap<String, ArrayList<HcCheckDustConcentrationVo>>();
		
		List<HcCheckChemicalConcentrationStat> chemicals = new ArrayList<HcCheckChemicalConcentrationStat>();
		List<HcCheckBiologicalConcentrationStat> biologicals = new ArrayList<HcCheckBiologicalConcentrationStat>();
		List<HcCheckDustConcentrationStat> dusts = new ArrayList<HcCheckDustConcentrationStat>();
		List<HcCheckNoiseConcentrationVo> noise= new ArrayList<HcCheckNoiseConcentrationVo>();
		List<HcCheckHighFrequencyConcentrationVo> highFrequency= new ArrayList<HcCheckHighFrequencyConcentrationVo>();
		List<HcCheckIonizingradiationConcentrationVo> ionizingradiation= new ArrayList<HcCheckIonizingradiationConcentrationVo>();
		List<HcCheckUltrahighfrequencyradiationConcentrationVo> ultrahighfrequencyradiation= new ArrayList<HcCheckUltrahighfrequencyradiationConcentrationVo>();
		List<HcCheckHandtransmittedConcentrationVo> handtransmitted= new ArrayList<HcCheckHandtransmittedConcentrationVo>();
		List<HcCheckCollectMicrowaveradiationConcentrationVo> microwaveradiation= new ArrayList<HcCheckCollectMicrowaveradiationConcentrationVo>();
		List<HcCheckCollectUltravioletlightConcentrationVo> ultravioletlight= new ArrayList<HcCheckCollectUltravioletlightConcentrationVo>();
		List<HcCheckCollectPowerfrequencyConcentrationVo> powerfrequency= new ArrayList<HcCheckCollectPowerfrequencyConcentrationVo>();
		List<HcCheckHightemperatureConcentrationVo> hightemperature= new ArrayList<HcCheckHightemperatureConcentrationVo>();
		List<HcCheckLaserradiationConcentrationVo> laserradiation= new ArrayList<HcCheckLaserradiationConcentrationVo>();
		
		
		HcCheckConcentrationStat stat = new HcCheckConcentrationStat();
		stat.setChemicals(chemicals);
		stat.setBiologicals(biologicals);
		stat.setDusts(dusts);

		//高频电磁场
		stat.setHighFrequency(highFrequency);
		//电离辐射
		stat.setIonizingradiation(ionizingradiation);
		//超高频辐射
		stat.setUltrahighfrequencyradiation(ultrahighfrequencyradiation);
		//手传振动
		stat.setHandtransmitted(handtransmitted);
		//微波辐射
		stat.setMicrowaveradiation(microwaveradiation);
		//紫外辐射
		stat.setUltravioletlight(ultravioletlight);
		//工频电场
		stat.setPowerfrequency(powerfrequency);
		//高温
		stat.setHightemperature(hightemperature);
		//激光辐射
		stat.setLaserradiation(laserradiation);
		
		//把数据拆分成：化学、生物、物理
		for(HcCheckHarmConcentrationForWorkEveryYear year:list){
			
			// A year whose category list is null adds nothing to any group; no placeholder is kept
			// for it.
			if(year.getChemicals()!=null){
				List<HcCheckChemicalConcentrationVo> l = year.getChemicals();
				for(HcCheckChemicalConcentrationVo v:l){
					// The bucket is created the first time a harm name is seen, and later years
					// append to it. Each bucket therefore keeps that factor's entries in input
					// order. For example, years 2019 and 2020 both listing factor A give A ->
					// [2019 entry, 2020 entry].
					if(map.get(v.getHarmName())==null){
						map.put(v.getHarmName(), new ArrayList<HcCheckChemicalConcentrationVo>());
					}
					map.get(v.getHarmName()).add(v);
				}
			}
			
			if(year.getBiologicals()!=null){
				List<HcCheckBiologicalConcentrationVo> l = year.getBiologicals();
				for(HcCheckBiologicalConcentrationVo v:l){
					if(map1.get(v.getHarmName())==null){
						map1.put(v.getHarmName(), new ArrayList<HcCheckBiologicalConcentrationVo>());
					}
					map1.get(v.getHarmName()).add(v);
				}
			}
			
			if(year.getDusts()!=null){
				List<HcCheckDustConcentrationVo> l = year.getDusts();
				for(HcCheckDustConcentrationVo v:l){
					if(map2.get(v.getHarmName())==null){
						map2.put(v.getHarmName(), new ArrayList<HcCheckDustConcentrationVo>());
					}
					map2.get(v.getHarmName()).add(v);
				}
			}
			
			if(year.getNoise()!=null){
				noise.add(year.getNoise());
			}
			
			// Each physical factor has at most one value per year, so these lists get one entry
			// for each year that has the value, in input order. Years without the value leave no
			// gap, so a list index is not a year index.
			if(year.getHighFrequency()!=null){
				highFrequency.add(year.getHighFrequency());
			}
			
			if(year.getIonizingradiation()!=null){
				ionizingradiation.add(year.getIonizingradiation());
			}
			if(year.getUltrahighfrequencyradiation()!=null){
				ultrahighfrequencyradiation.add(year.getUltrahighfrequencyradiation());
			}
			if(year.getHandtransmitted()!=null){
				handtransmitted.add(year.getHandtransmitted());
			}
			if(year.getMicrowaveradiation()!=null){
				microwaveradiation.add(year.getMicrowaveradiation());
			}
			if(year.getUltravioletlight()!=null){
				ultravioletlight.add(year.getUltravioletlight());
			}
			if(year.getPowerfrequency()!=null){
				powerfrequency.add(year.getPowerfrequency());
			}
			if(year.getHightemperature()!=null){
				hightemperature.add(year.getHightemperature());
			}
			if(year.getLaserradiation()!=null){
				laserradiation.add(year.getLaserradiation());
			}
		 
		}
		
		//把化学数据按照有害因素名称整理
		for(String harmName:map.keySet()){
			// Groups come out in HashMap iteration order, which is unspecified, so the order of
			// the chemical, biological and dust groups is not stable.
			HcCheckChemicalConcentrationStat cstat = new HcCheckChemicalConcentrationStat();
			cstat.setHarmName(harmName);
			cstat.setList(map.get(harmName));
			stat.getChemicals().add(cstat);
		}
		
		//把生物数据按照有害因素名称整理
		for(String harmName:map1.keySet()){
			HcCheckBiologicalConcentrationStat bstat = new HcCheckBiologicalConcentrationStat();
			bstat.setHarmName(harmName);
			bstat.setList(map1.get(harmName));
			stat.getBiologicals().add(bstat);
		}
		
		//把粉尘数据按照有害因素名称整理
		for(String harmName:map2.keySet()){
			HcCheckDustConcentrationStat dstat = new HcCheckDustConcentrationStat();
			dstat.setHarmName(harmName);
			dstat.setList(map2.get(harmName));
			stat.getDusts().add(dstat);
		}
		
		return stat;
	}
	
	/**
	 * 根据年份和单位ID 获得收集数据中激光辐射结果
	 * @param cid
	 * @param year
	 * @return
	 */
	private HcCheckLaserradiationConcentrationVo getHcCheckLaserradiationConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
		
		// Aggregates one year's laser readings for the unit. Irradiance and exposure are filtered
		// independently, so a row with a numeric irradiance but a non-numeric exposure counts
		// toward irradiance only.
		List<HcCollectLaserRadiationV> list = hcCheckResultCollectDataService.getHcCollectLaserRadiationVByYearAndHarmIds(cid, collectType, harmIds, year);
		
		HcCheckLaserradiationConcentrationVo vo = new HcCheckLaserradiationConcentrationVo();
		// The collect type and the fixed harm label are copied into the result, so results of
		// different collection types can be told apart.
		vo.setCollectType(collectType);
		vo.setHarmName("激光辐射");
		
		double irradianceTotal = 0.00;
		double exposureTotal = 0.00;
		
		List<Double> irradianceList = new ArrayList<Double>();
		List<Double> exposureList = new ArrayList<Double>();
		
		for(HcCollectLaserRadiationV v:list){
			
			// Readings are strings. Only those StringUtils.isNumber accepts are parsed; the others
			// are skipped, not counted as zero.
			if(StringUtils.isNumber(v.getIrradiance())){
				
				irradianceList.add(Double.valueOf(v.getIrradiance()));
				
				irradianceTotal+=Double.valueOf(v.getIrradiance());
				
			}
			if(StringUtils.isNumber(v.getExposure())){
				exposureList.add(Double.valueOf(v.getExposure()));
				
				exposureTotal+=Double.valueOf(v.getExposure());
			}
		}
		
		
		// This guard is required because Collections.max and min throw NoSuchElementException on
		// an empty list, and the average would be 0/0. With no numeric value, max, min and avg
		// stay unset. Example: "1.5", "n/a" and "2.5" give max 2.5, min 1.5 and avg 2.0, dividing
		// by 2 rather than 3.
		if(irradianceList.size()>0){
			vo.setIrradianceMax(Collections.max(irradianceList));
			vo.setIrradianceMin(Collections.min(irradianceList));
			vo.setIrradianceAvg(irradianceTotal/irradianceList.size());
		}
		if(exposureList.size()>0){
			vo.setExposureMax(Collections.max(exposureList));
			vo.setExposureMin(Collections.min(exposureList));
			vo.setExposureAvg(exposureTotal/exposureList.size());
		}
		
		// The year is set even when no reading was numeric, so an empty result still identifies
		// its year.
		vo.setYear(year);
					
		return vo;
	}
	
	/**
	 * 根据年份和单位ID 获得收集数据中高温结果
	 * @param cid
	 * @param year
	 * @return
	 */
	private HcCheckHightemperatureConcentrationVo getHcCheckHightemperatureConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
		
		// Same scheme as the laser helper, with a single metric, checkResult. Non-numeric results
		// are skipped, and the statistics stay unset when none are numeric.
		List<HcCollectHighTemperatureV> list = hcCheckResultCollectDataService.getHcCollectHighTemperatureVByYearAndHarmIds(cid, collectType, harmIds, year);
		
		HcCheckHightemperatureConcentrationVo vo = new HcCheckHightemperatureConcentrationVo();
		vo.setCollectType(collectType);
		vo.setHarmName("高温");
		
		double checkresultTotal = 0.00;
		
		List<Double> checkresultList = new ArrayList<Double>();
		for(HcCollectHighTemperatureV v:list){
			if(StringUtils.isNumber(v.getCheckResult())){
				checkresultList.add(Double.valueOf(v.getCheckResult()));
				
				checkresultTotal+=Double.valueOf(v.getCheckResult());
			}
		}
		// Prevents Collections.max and min from throwing on an empty list and prevents division by
		// zero.
		if(checkresultList.size()>0){
			vo.setCheckresultMax(Collections.max(checkresultList));
			vo.setCheckresultMin(Collections.min(checkresultList));
			vo.setCheckresultAvg(checkresultTotal/checkresultList.size());
		}
		vo.setYear(year);
		return vo;
	}	
	

	/**
	 * 根据年份和单位ID 获得收集数据中工频电场结果
	 * @param cid
	 * @param year
	 * @return
	 */
	private HcCheckCollectPowerfrequencyConcentrationVo getHcCheckPowerfrequencyConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
		
		// Same scheme for the power-frequency electric field, with a single metric, power.
		List<HcCollectPowerFrequencyElectricFieldV> list = hcCheckResultCollectDataService.getHcCollectPowerFrequencyElectricFieldVByYearAndHarmIds(cid, collectType, harmIds, year);
		
		HcCheckCollectPowerfrequencyConcentrationVo vo = new HcCheckCollectPowerfrequencyConcentrationVo();
		vo.setCollectType(collectType);
		vo.setHarmName("工频电场");
		
		double powerTotal  = 0.00;
		
		List<Double> powerList = new ArrayList<Double>();
		for(HcCollectPowerFrequencyElectricFieldV v:list){
			
			if(StringUtils.isNumber(v.getPower())){
				powerList.add(Double.valueOf(v.getPower()));
				powerTotal+=Double.valueOf(v.getPower());
			}
				
		}
		// Prevents Collections.max and min from throwing on an empty list and prevents division by
		// zero.
		if(powerList.size()>0){
			vo.setPowerMax(Collections.max(powerList));
			vo.setPowerMin(Collections.min(powerList));
			vo.setPowerAvg(powerTotal/powerList.size());
		}
		vo.setYear(year);
		return vo;

	}
	
	

	
	/**
	 * 根据年份和单位ID 获得收集数据中紫外辐射结果
	 * @param cid
	 * @param year
	 * @return
	 */
	private HcCheckCollectUltravioletlightConcentrationVo getHcCheckUltravioletlightConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
		
		// Same scheme as the laser helper. Irradiance and exposure are counted independently, so
		// their averages may divide by different counts.
		List<HcCollectUltravioletlightV> list = hcCheckResultCollectDataService.getHcCollectUltravioletlightVByYearAndHarmIds(cid, collectType, harmIds, year);
		
		HcCheckCollectUltravioletlightConcentrationVo vo = new HcCheckCollectUltravioletlightConcentrationVo();
		vo.setCollectType(collectType);
		vo.setHarmName("紫外辐射");
		
		double irradianceTotal = 0.00;
		double exposureTotal = 0.00;
		
		List<Double> irradianceList = new ArrayList<Double>();
		List<Double> exposureList = new ArrayList<Double>();
		
		for(HcCollectUltravioletlightV v:list){
			
			if(StringUtils.isNumber(v.getIrradiance())){
				
				irradianceList.add(Double.valueOf(v.getIrradiance()));
				
				irradianceTotal+=Double.valueOf(v.getIrradiance());
				
			}
			if(StringUtils.isNumber(v.getExposure())){
				exposureList.add(Double.valueOf(v.getExposure()));
				
				exposureTotal+=Double.valueOf(v.getExposure());
			}
		}
		
		
		if(irradianceList.size()>0){
			vo.setIrradianceMax(Collections.max(irradianceList));
			vo.setIrradianceMin(Collections.min(irradianceList));
			vo.setIrradianceAvg(irradianceTotal/irradianceList.size());
		}
		if(exposureList.size()>0){
			vo.setExposureMax(Collections.max(exposureList));
			vo.setExposureMin(Collections.min(exposureList));
			vo.setExposureAvg(exposureTotal/exposureList.size());
		}
		
		vo.setYear(year);
					
		return vo;
	}

	
	/**
	 * 根据年份和单位ID 获得收集数据中微波辐射结果
	 * @param cid
	 * @param year
	 * @return
	 */
	private HcCheckCollectMicrowaveradiationConcentrationVo getHcCheckMicrowaveradiationConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
		
		// Amount, average density and power density each keep their own list and total. With 4
		// rows holding 3 numeric amounts and 2 numeric power densities, the averages divide by 3
		// and 2 respectively.
		List<HcCollectMicrowaveradiationV> list = hcCheckResultCollectDataService.getHcCollectMicrowaveradiationVByYearAndHarmIds(cid, collectType, harmIds, year);
		
		HcCheckCollectMicrowaveradiationConcentrationVo vo = new HcCheckCollectMicrowaveradiationConcentrationVo();
		vo.setCollectType(collectType);
		vo.setHarmName("微波辐射");
		
		double amountTotal = 0.00;
		double avgDensityTotal = 0.00;
		double powerDensityTotal = 0.00;
		
		List<Double> amountList = new ArrayList<Double>();
		List<Double> avgDensityList = new ArrayList<Double>();
		List<Double> powerDensityList = new ArrayList<Double>();
		
		for(HcCollectMicrowaveradiationV v:list){
			
			if(StringUtils.isNumber(v.getAmount())){
				
				amountList.add(Double.valueOf(v.getAmount()));
				
				amountTotal+=Double.valueOf(v.getAmount());
				
			}
			
			if(StringUtils.isNumber(v.getAvgDensity())){
				
				avgDensityList.add(Double.valueOf(v.getAvgDensity()));
				
				avgDensityTotal+=Double.valueOf(v.getAvgDensity());
				
			}
			
			
			if(StringUtils.isNumber(v.getPowerDensity())){
				
				powerDensityList.add(Double.valueOf(v.getPowerDensity()));
				
				powerDensityTotal+=Double.valueOf(v.getPowerDensity());
				
			}
		}
		
		
		// Each metric is guarded separately, so one metric can have statistics while another stays
		// unset.
		if(amountList.size()>0){
			vo.setAmountMax(Collections.max(amountList));
			vo.setAmountMin(Collections.min(amountList));
			vo.setAmountAvg(amountTotal/amountList.size());
		}
		
		if(avgDensityList.size()>0){
			vo.setAvgdensityMax(Collections.max(avgDensityList));
			vo.setAvgdensityMin(Collections.min(avgDensityList));
			vo.setAvgdensityAvg(avgDensityTotal/avgDensityList.size());
		}
		
		if(powerDensityList.size()>0){
			vo.setPowerdensityMax(Collections.max(powerDensityList));
			vo.setPowerdensityMin(Collections.min(powerDensityList));
			vo.setPowerdensityAvg(powerDensityTotal/powerDensityList.size());
		}
		
		vo.setYear(year);
					
		return vo;
	}

	/**
	 * 根据年份和单位ID 获得收集数据中手传振动结果
	 * @param cid
	 * @param year
	 * @return
	 */
	private HcCheckHandtransmittedConcentrationVo getHcCheckHandtransmittedConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
		
		// Same scheme for hand-transmitted vibration, with a single metric, speed.
		List<HcCollectHandTransmittedVibrationV> list = hcCheckResultCollectDataService.getHcCollectHandTransmittedVibrationVByYearAndHarmIds(cid, collectType, harmIds, year);
		
		HcCheckHandtransmittedConcentrationVo vo = new HcCheckHandtransmittedConcentrationVo();
		vo.setCollectType(collectType);
		vo.setHarmName("手传振动");
		
		double speedTotal  = 0.00;
		
		List<Double> speedList = new ArrayList<Double>();
		for(HcCollectHandTransmittedVibrationV v:list){
			
			if(StringUtils.isNumber(v.getSpeed())){
				speedList.add(Double.valueOf(v.getSpeed()));
				speedTotal+=Double.valueOf(v.getSpeed());
			}
				
		}
		// Prevents Collections.max and min from throwing on an empty list and prevents division by
		// zero. When no speed is numeric, the statistics stay unset.
		if(speedList.size()>0){
			vo.setSpeedMax(Collections.max(speedList));
			vo.setSpeedMin(Collections.min(speedList));
			vo.setSpeedAvg(speedTotal/speedList.size());
		}
		vo.setYear(year);
		return vo;

	}
	
}
