package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectBiologicalFactorVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectEhighFrequencyVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectFreshAirrateVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectHandTransmittedVibrationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectIlluminationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectIonizingradiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectLaserRadiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectMicroclimateVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectMicrowaveradiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectPowerFrequencyElectricFieldVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectUhfRadiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectUltravioletlightVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectWindSpeedVMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectBiologicalFactorV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectFreshAirrateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIlluminationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicroclimateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectWindSpeedV;
import cn.belrilia.modules.health.model.HDetectionOccModel;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

// Search methods that page through the collected result records for each harmful-factor type,
// plus a lookup that returns detection models.
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {


    /**
     * Attaches the check plan to each row in the radiation, vibration and biological searches.
     */
    @Autowired
    IHcCheckPlanService hcCheckPlanService;


    /**
     * Used only by the detection model lookup.
     */
    @Autowired
    HcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;

    @Autowired
    HcCollectBiologicalFactorVMapper hcCollectBiologicalFactorVMapper;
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
    HcCollectIlluminationVMapper hcCollectIlluminationVMapper;
    @Autowired
    HcCollectMicroclimateVMapper hcCollectMicroclimateVMapper;
    @Autowired
    HcCollectFreshAirrateVMapper hcCollectFreshAirrateVMapper;
    @Autowired
    HcCollectWindSpeedVMapper hcCollectWindSpeedVMapper;

    /**
     * Resolves the risk factor named by checkProj on biological rows.
     */
    @Autowired
    IOccupationalRiskFactorsService occupationalRiskFactorsService;

    public PageInfo<HcCollectUltravioletlightV> getHcCollectUltravioletlightVStatBySearchParam(JqGridParam jparam, HcCollectUltravioletlightV ultravioletlight) {
        Example e = new Example(HcCollectUltravioletlightV.class);
        // In the default Example mode, tk.mybatis drops any andEqualTo whose value is null. A
        // filter field left null on the search object therefore widens the search rather than
        // matching NULL columns. The isValid condition is the only one always applied whatever the
        // search object holds.
        e.createCriteria()
                .andEqualTo("cid", ultravioletlight.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ultravioletlight.getHcId())
                .andEqualTo("collectType", ultravioletlight.getCollectType())
                .andEqualTo("resultCollectId",ultravioletlight.getResultCollectId())
                .andEqualTo("result",ultravioletlight.getResult())
        ;
        // startPage applies only to the next query run on this thread, so it must stay directly
        // before selectByExample. A query placed between them would be paged instead. For example,
        // page 2 with 20 rows returns matches 21 to 40.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.selectByExample(e);
        for (HcCollectUltravioletlightV v : list) {
            // One plan lookup per row on the page, so the cost grows with the requested row count.
            // These lookups run after the paged query and are not themselves paged.
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        // The list from the paged query carries the total count that PageInfo reads. Filling in
        // plans only sets a field on each element, so that total is kept.
        return new PageInfo<HcCollectUltravioletlightV>(list);

    }

    /**
     * Uses the same filters, paging and per-row plan lookup as the ultraviolet search, for
     * power-frequency electric field results.
     */
    public PageInfo<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVStatBySearchParam(JqGridParam jparam, HcCollectPowerFrequencyElectricFieldV powerFrequencyElectricField) {
        Example e = new Example(HcCollectPowerFrequencyElectricFieldV.class);
        e.createCriteria()
                .andEqualTo("cid", powerFrequencyElectricField.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", powerFrequencyElectricField.getHcId())
                .andEqualTo("collectType", powerFrequencyElectricField.getCollectType())
                .andEqualTo("resultCollectId",powerFrequencyElectricField.getResultCollectId())
                .andEqualTo("result",powerFrequencyElectricField.getResult())
        ;
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.selectByExample(e);
        for (HcCollectPowerFrequencyElectricFieldV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<HcCollectPowerFrequencyElectricFieldV>(list);

    }

    /**
     * Uses the same filters, paging and per-row plan lookup as the ultraviolet search, for
     * microwave radiation results.
     */
    public PageInfo<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVStatBySearchParam(JqGridParam jparam, HcCollectMicrowaveradiationV microwaveradiation) {
        Example e = new Example(HcCollectMicrowaveradiationV.class);
        e.createCriteria()
                .andEqualTo("cid", microwaveradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", microwaveradiation.getHcId())
                .andEqualTo("collectType", microwaveradiation.getCollectType())
                .andEqualTo("resultCollectId",microwaveradiation.getResultCollectId())
                .andEqualTo("result",microwaveradiation.getResult())
        ;
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.selectByExample(e);
        for (HcCollectMicrowaveradiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<HcCollectMicrowaveradiationV>(list);

    }

    /**
     * Uses the same filters, paging and per-row plan lookup as the ultraviolet search, for
     * high-frequency results.
     */
    public PageInfo<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVStatBySearchParam(JqGridParam jparam, HcCollectEhighFrequencyV ehighFrequency) {
        Example e = new Example(HcCollectEhighFrequencyV.class);
        e.createCriteria()
                .andEqualTo("cid", ehighFrequency.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ehighFrequency.getHcId())
                .andEqualTo("collectType", ehighFrequency.getCollectType())
                .andEqualTo("resultCollectId",ehighFrequency.getResultCollectId())
                .andEqualTo("result",ehighFrequency.getResult())
        ;
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.selectByExample(e);
        for (HcCollectEhighFrequencyV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<HcCollectEhighFrequencyV>(list);

    }

    /**
     * Uses the same filters, paging and per-row plan lookup as the ultraviolet search, for UHF
     * radiation results read through their own mapper.
     */
    public PageInfo<HcCollectUhfRadiationV> getHcCollectUhfRadiationVStatBySearchParam(JqGridParam jparam, HcCollectUhfRadiationV uhfRadiation) {
        Example e = new Example(HcCollectEhighFrequencyV.class);
        e.createCriteria()
                .andEqualTo("cid", uhfRadiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", uhfRadiation.getHcId())
                .andEqualTo("collectType", uhfRadiation.getCollectType())
                .andEqualTo("resultCollectId",uhfRadiation.getResultCollectId())
                .andEqualTo("result",uhfRadiation.getResult())
        ;
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.selectByExample(e);
        for (HcCollectUhfRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<HcCollectUhfRadiationV>(list);
    }

    /**
     * Uses the same filters, paging and per-row plan lookup as the ultraviolet search, for
     * ionizing radiation results.
     */
    public PageInfo<HcCollectIonizingradiationV> getHcCollectIonizingradiationVStatBySearchParam(JqGridParam jparam, HcCollectIonizingradiationV ionizingradiation) {
        Example e = new Example(HcCollectIonizingradiationV.class);
        e.createCriteria()
                .andEqualTo("cid", ionizingradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ionizingradiation.getHcId())
                .andEqualTo("collectType", ionizingradiation.getCollectType())
                .andEqualTo("resultCollectId",ionizingradiation.getResultCollectId())
                .andEqualTo("result",ionizingradiation.getResult())
        ;
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.selectByExample(e);
        for (HcCollectIonizingradiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<HcCollectIonizingradiationV>(list);

    }

    /**
     * Uses the same filters, paging and per-row plan lookup as the ultraviolet search, for
     * hand-transmitted vibration results.
     */
    public PageInfo<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVStatBySearchParam(JqGridParam jparam, HcCollectHandTransmittedVibrationV handTransmittedVibration) {
        Example e = new Example(HcCollectHandTransmittedVibrationV.class);
        e.createCriteria()
                .andEqualTo("cid", handTransmittedVibration.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", handTransmittedVibration.getHcId())
                .andEqualTo("collectType", handTransmittedVibration.getCollectType())
                .andEqualTo("resultCollectId",handTransmittedVibration.getResultCollectId())
                .andEqualTo("result",handTransmittedVibration.getResult())
        ;
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.selectByExample(e);
        for (HcCollectHandTransmittedVibrationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<HcCollectHandTransmittedVibrationV>(list);

    }

    /**
     * Uses the same filters, paging and per-row plan lookup as the ultraviolet search, for laser
     * radiation results.
     */
    public PageInfo<HcCollectLaserRadiationV> getHcCollectLaserRadiationVStatBySearchParam(JqGridParam jparam, HcCollectLaserRadiationV laserRadiation) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria()
                .andEqualTo("cid", laserRadiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", laserRadiation.getHcId())
                .andEqualTo("collectType", laserRadiation.getCollectType())
                .andEqualTo("resultCollectId",laserRadiation.getResultCollectId())
                .andEqualTo("result",laserRadiation.getResult())
        ;
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectLaserRadiationV> list = hcCollectLaserRadiationVMapper.selectByExample(e);
        for (HcCollectLaserRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<HcCollectLaserRadiationV>(list);

    }

    /**
     * Biological factor search. Besides the check plan, each row also gets the risk factor whose
     * id is stored in checkProj.
     */
    public PageInfo<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVStatBySearchParam(JqGridParam jparam, HcCollectBiologicalFactorV biological) {
        Example e = new Example(HcCollectDustV.class);
        e.createCriteria()
                .andEqualTo("cid", biological.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", biological.getHcId())
                .andEqualTo("collectType", biological.getCollectType())
                .andEqualTo("resultCollectId",biological.getResultCollectId())
                .andEqualTo("result",biological.getResult())
        ;
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.selectByExample(e);
        for (HcCollectBiologicalFactorV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
            //获取检测项信息
            if(StringUtils.isNotEmpty(v.getCheckProj())&&StringUtils.isNumber(v.getCheckProj())){
                // Long.valueOf is reached only when checkProj is non-empty and passes isNumber.
                // Rows that fail either test keep riskFactors unset. This adds one more service
                // call per qualifying row on the page.
                OccupationalRiskFactors riskFactors=(OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj()));
                v.setRiskFactors(riskFactors);
            }
        }
        return new PageInfo<HcCollectBiologicalFactorV>(list);

    }

    /**
     * Illumination results. No check plan is attached here, so rows come back with only what the
     * mapper filled.
     */
    public PageInfo<HcCollectIlluminationV> getHcCollectIlluminationVStatBySearchParam(JqGridParam jparam, HcCollectIlluminationV illumination) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria()
                .andEqualTo("cid", illumination.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", illumination.getHcId())
                .andEqualTo("collectType", illumination.getCollectType())
                .andEqualTo("resultCollectId",illumination.getResultCollectId())
                .andEqualTo("result",illumination.getResult())
        ;
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectIlluminationV> list = hcCollectIlluminationVMapper.selectByExample(e);
        return new PageInfo<HcCollectIlluminationV>(list);
    }

    /**
     * Microclimate results. There is no single result filter. Instead result1, result2 and result3
     * form an OR group that is ANDed with the other filters. For example, result1 = A and result2
     * = B matches a row having either value. A null result value is left out of that group. No
     * check plan is attached.
     */
    public PageInfo<HcCollectMicroclimateV> getHcCollectMicroclimateVStatBySearchParam(JqGridParam jparam, HcCollectMicroclimateV microclimate) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria()
                .andEqualTo("cid", microclimate.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", microclimate.getHcId())
                .andEqualTo("collectType", microclimate.getCollectType())
                .andEqualTo("resultCollectId",microclimate.getResultCollectId())
        ;
        // matches when any of the three results equals its given value
        e.and()
                .orCondition("result1 =", microclimate.getResult1())
                .orCondition("result2 =", microclimate.getResult2())
                .orCondition("result3 =", microclimate.getResult3())
        ;
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        // The paging started just above applies to this select, so the OR group is counted within
        // the same total.
        List<HcCollectMicroclimateV> list = hcCollectMicroclimateVMapper.selectByExample(e);
        return new PageInfo<HcCollectMicroclimateV>(list);
    }

    /**
     * Fresh air rate results, filtered and paged like the other searches. No check plan is
     * attached.
     */
    public PageInfo<HcCollectFreshAirrateV> getHcCollectFreshAirrateVStatBySearchParam(JqGridParam jparam, HcCollectFreshAirrateV freshAirrate) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria()
                .andEqualTo("cid", freshAirrate.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", freshAirrate.getHcId())
                .andEqualTo("collectType", freshAirrate.getCollectType())
                .andEqualTo("resultCollectId",freshAirrate.getResultCollectId())
                .andEqualTo("result",freshAirrate.getResult())
        ;
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectFreshAirrateV> list = hcCollectFreshAirrateVMapper.selectByExample(e);
        return new PageInfo<HcCollectFreshAirrateV>(list);
    }

    /**
     * Wind speed results, filtered and paged like the other searches. No check plan is attached.
     */
    public PageInfo<HcCollectWindSpeedV> getHcCollectWindSpeedVStatBySearchParam(JqGridParam jparam, HcCollectWindSpeedV windSpeed) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria()
                .andEqualTo("cid", windSpeed.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", windSpeed.getHcId())
                .andEqualTo("collectType", windSpeed.getCollectType())
                .andEqualTo("resultCollectId",windSpeed.getResultCollectId())
                .andEqualTo("result",windSpeed.getResult())
        ;
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectWindSpeedV> list = hcCollectWindSpeedVMapper.selectByExample(e);
        return new PageInfo<HcCollectWindSpeedV>(list);
    }

    /**
     * Hands the four filters to the mapper query as given. No paging is started here, so every
     * match is returned in one list.
     */
    @Override
    public List<HDetectionOccModel> getHDetectionOccModelByharmSourceAndHcIdAndIsExceeded(String hcIds, String harmIds, String harmSources, Boolean isExceeded) {
        List<HDetectionOccModel> list=hcCheckResultCollectDataMapper.getHDetectionOccModelByharmSourceAndHcIdAndIsExceeded(hcIds,harmIds,harmSources,isExceeded);
        return list;
    }
}
