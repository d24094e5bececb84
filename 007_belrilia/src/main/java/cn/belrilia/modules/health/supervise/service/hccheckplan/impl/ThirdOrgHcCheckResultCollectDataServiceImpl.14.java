package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectBiologicalFactorVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectEhighFrequencyVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectFreshAirrateVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectHandTransmittedVibrationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectHighTemperatureVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectIlluminationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectIonizingradiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectLaserRadiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectMicroclimateVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectMicrowaveradiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectPowerFrequencyElectricFieldVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectUhfRadiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectUltravioletlightVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectWindSpeedVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgNoExistHarmMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectBiologicalFactorV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectEhighFrequencyV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectFreshAirrateV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHighTemperatureV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIlluminationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIonizingradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectLaserRadiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicroclimateV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUhfRadiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUltravioletlightV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectWindSpeedV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgNoExistHarm;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgPlanService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Transactional(readOnly = true)
@DubboService
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService {

    @Autowired
    IHcCheckThirdOrgPlanService hcCheckPlanService;
    @Autowired
    ThirdOrgHcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;
    @Autowired
    ThirdOrgHcCollectBiologicalFactorVMapper hcCollectBiologicalFactorVMapper;
    @Autowired
    ThirdOrgHcCollectHighTemperatureVMapper hcCollectHighTemperatureVMapper;
    @Autowired
    ThirdOrgHcCollectUltravioletlightVMapper hcCollectUltravioletlightVMapper;
    @Autowired
    ThirdOrgHcCollectPowerFrequencyElectricFieldVMapper hcCollectPowerFrequencyElectricFieldVMapper;
    @Autowired
    ThirdOrgHcCollectMicrowaveradiationVMapper hcCollectMicrowaveradiationVMapper;
    @Autowired
    ThirdOrgHcCollectEhighFrequencyVMapper hcCollectEhighFrequencyVMapper;
    @Autowired
    ThirdOrgHcCollectUhfRadiationVMapper hcCollectUhfRadiationVMapper;
    @Autowired
    ThirdOrgHcCollectIonizingradiationVMapper hcCollectIonizingradiationVMapper;
    @Autowired
    ThirdOrgHcCollectHandTransmittedVibrationVMapper hcCollectHandTransmittedVibrationVMapper;
    @Autowired
    ThirdOrgHcCollectLaserRadiationVMapper hcCollectLaserRadiationVMapper;
    @Autowired
    ThirdOrgHcCollectIlluminationVMapper hcCollectIlluminationVMapper;
    @Autowired
    ThirdOrgHcCollectMicroclimateVMapper hcCollectMicroclimateVMapper;
    @Autowired
    ThirdOrgHcCollectFreshAirrateVMapper hcCollectFreshAirrateVMapper;
    @Autowired
    ThirdOrgHcCollectWindSpeedVMapper hcCollectWindSpeedVMapper;

    /**
     * The version must match the one the IHarmFactorService provider registers under, or no
     * provider is found for this reference.
     */
    @DubboReference(version="1.0.0")
    IHarmFactorService occupationalRiskFactorsService;

    @Autowired
    ThirdOrgNoExistHarmMapper noExistHarmMapper;

    /**
     * Returns one page of valid UHF radiation rows for the given search object, each with its
     * check plan attached. With tk.mybatis Example defaults, a criterion whose value is null is
     * dropped, so unset fields on the search object widen the match instead of matching NULL.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectUhfRadiationV uhfRadiation){
        Example e = new Example(ThirdOrgHcCollectEhighFrequencyV.class);
        // isValid is always fixed to Global.TRUE, so rows not marked valid are never returned
        // whatever the caller sets.
        e.createCriteria().andEqualTo("cid",uhfRadiation.getCid())
                 .andEqualTo("isValid", Global.TRUE)
                 .andEqualTo("hcId", uhfRadiation.getHcId())
                 .andEqualTo("collectType", uhfRadiation.getCollectType())
                 .andEqualTo("resultCollectId",uhfRadiation.getResultCollectId())
                 .andEqualTo("result", uhfRadiation.getResult());
        // PageHelper applies the page only to the next MyBatis query on this thread, so startPage
        // must stay directly before selectByExample; any query placed between them would be paged
        // instead.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.selectByExample(e);
        // This loop runs after the paged query has consumed the page setting, so these lookups are
        // not paged. It makes one plan lookup per row, so the cost grows with the page size (rows
        // per page).
        for (ThirdOrgHcCollectUhfRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        // Building PageInfo from the list returned by the paged query is what carries the total
        // count and page numbers back to the grid.
        return new PageInfo<ThirdOrgHcCollectUhfRadiationV>(list);
    }
    /**
     * Returns one page of valid ionizing radiation rows, filtered and enriched like the UHF query
     * above.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectIonizingradiationV ionizingradiation) {
        Example e = new Example(ThirdOrgHcCollectIonizingradiationV.class);
        e.createCriteria().andEqualTo("cid",ionizingradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ionizingradiation.getHcId())
                .andEqualTo("collectType", ionizingradiation.getCollectType())
                .andEqualTo("resultCollectId",ionizingradiation.getResultCollectId())
                .andEqualTo("result", ionizingradiation.getResult());
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectIonizingradiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectIonizingradiationV>(list);
    }
    /**
     * Returns one page of valid hand-transmitted vibration rows, filtered and enriched like the
     * UHF query above.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectHandTransmittedVibrationV handTransmittedVibration) {
        Example e = new Example(ThirdOrgHcCollectHandTransmittedVibrationV.class);
        e.createCriteria().andEqualTo("cid",handTransmittedVibration.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", handTransmittedVibration.getHcId())
                .andEqualTo("collectType", handTransmittedVibration.getCollectType())
                .andEqualTo("resultCollectId",handTransmittedVibration.getResultCollectId())
                .andEqualTo("result", handTransmittedVibration.getResult());
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectHandTransmittedVibrationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectHandTransmittedVibrationV>(list);
    }

    /**
     * Returns one page of valid laser radiation rows, filtered and enriched like the UHF query
     * above.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectLaserRadiationV laserRadiation) {
        Example e = new Example(ThirdOrgHcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid",laserRadiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", laserRadiation.getHcId())
                .andEqualTo("collectType", laserRadiation.getCollectType())
                .andEqualTo("resultCollectId",laserRadiation.getResultCollectId())
                .andEqualTo("result", laserRadiation.getResult());
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectLaserRadiationV> list = hcCollectLaserRadiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectLaserRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectLaserRadiationV>(list);
    }

    /**
     * Returns one page of valid biological factor rows. Each row gets its check plan and, where
     * possible, its harm factor from the remote factor service.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectBiologicalFactorV biological) {
        Example e = new Example(ThirdOrgHcCollectBiologicalFactorV.class);
        e.createCriteria().andEqualTo("cid",biological.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", biological.getHcId())
                .andEqualTo("collectType", biological.getCollectType())
                .andEqualTo("resultCollectId",biological.getResultCollectId())
                .andEqualTo("result", biological.getResult());
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.selectByExample(e);
        for (ThirdOrgHcCollectBiologicalFactorV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
            // checkProj is a string. It is parsed to a Long and looked up only when it is
            // non-empty and passes isNumber. Otherwise riskFactors is left unset on that row
            // rather than failing the whole page.
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj()))
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
        }
        return new PageInfo<ThirdOrgHcCollectBiologicalFactorV>(list);
    }

    /**
     * Returns one page of illumination rows. No check plan or factor is attached, so hcCheckPlan
     * stays unset on these rows.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectIlluminationV illumination) {
        Example e = new Example(ThirdOrgHcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid",illumination.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", illumination.getHcId())
                .andEqualTo("collectType", illumination.getCollectType())
                .andEqualTo("resultCollectId",illumination.getResultCollectId())
                .andEqualTo("result", illumination.getResult());
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectIlluminationV> list = hcCollectIlluminationVMapper.selectByExample(e);
        return new PageInfo<ThirdOrgHcCollectIlluminationV>(list);
    }

    /**
     * Returns one page of microclimate rows. This type has three result columns instead of a
     * single result, so it has no plain result filter.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectMicroclimateV microclimate) {
        Example e = new Example(ThirdOrgHcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid",microclimate.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", microclimate.getHcId())
                .andEqualTo("collectType", microclimate.getCollectType())
                .andEqualTo("resultCollectId", microclimate.getResultCollectId());
        // e.and() adds a second criteria group joined to the first by AND. Inside it the three
        // conditions are joined by OR, giving (result1 = ? OR result2 = ? OR result3 = ?). A row
        // matches when any one of its three results equals the requested value.
        e.and().orCondition("result1 =", microclimate.getResult1())
                .orCondition("result2 =", microclimate.getResult2())
                .orCondition("result3 =", microclimate.getResult3());
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectMicroclimateV> list = hcCollectMicroclimateVMapper.selectByExample(e);
        return new PageInfo<ThirdOrgHcCollectMicroclimateV>(list);
    }

    /**
     * Returns one page of fresh air rate rows without check plan enrichment.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectFreshAirrateV freshAirrate) {
        Example e = new Example(ThirdOrgHcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid",freshAirrate.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", freshAirrate.getHcId())
                .andEqualTo("collectType", freshAirrate.getCollectType())
                .andEqualTo("resultCollectId", freshAirrate.getResultCollectId())
                .andEqualTo("result", freshAirrate.getResult());
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectFreshAirrateV> list = hcCollectFreshAirrateVMapper.selectByExample(e);
        return new PageInfo<ThirdOrgHcCollectFreshAirrateV>(list);
    }

    /**
     * Returns one page of wind speed rows without check plan enrichment.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectWindSpeedV windSpeed) {
        Example e = new Example(ThirdOrgHcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid",windSpeed.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", windSpeed.getHcId())
                .andEqualTo("collectType", windSpeed.getCollectType())
                .andEqualTo("resultCollectId", windSpeed.getResultCollectId())
                .andEqualTo("result", windSpeed.getResult());
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectWindSpeedV> list = hcCollectWindSpeedVMapper.selectByExample(e);
        return new PageInfo<ThirdOrgHcCollectWindSpeedV>(list);
    }

    /**
     * Counts all result rows for one company (cid) and one check plan (hcId). The counting rules
     * live in the mapper query.
     */
    @Override
    public Integer getAllCountResultDataByHcId(Long cid, Long hcId) {
        return hcCheckResultCollectDataMapper.getAllCountResultDataByHcId(cid,hcId);
    }

    /**
     * Pages the records of harms found not to exist for one company and check plan. startPage
     * again has to come directly before the mapper call.
     */
    @Override
    public PageInfo<ThirdOrgNoExistHarm> getNoExistHarmDataPageByCidAndHcId(JqGridParam jparam,Long cid, Long hcId) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgNoExistHarm> list = noExistHarmMapper.getNoExistHarmDataPageByCidAndHcId(cid,hcId);
        return new PageInfo<ThirdOrgNoExistHarm>(list);
    }

    /**
     * Counts the same non-existing-harm records that the page query above lists, without paging.
     */
    @Override
    public Integer getNoExistHarmListDataCountByHcId(Long cid, Long hcId) {
        return noExistHarmMapper.getNoExistHarmListDataCountByHcId(cid,hcId);
    }

    /**
     * Counts the result rows for one company and check plan that the mapper treats as having check
     * data filled in.
     */
    @Override
    public Integer getNotNullCheckDataByCidAndHcId(Long cid, Long hcId) {
        return hcCheckResultCollectDataMapper.getNotNullCheckDataByCidAndHcId(cid,hcId);
    }

    /**
     * Counts the result rows for one company and check plan that the mapper query selects as
     * having no harms.
     */
    @Override
    public Integer getAllCountResultDataHasNoHarmsByHcId(Long cid, Long hcId) {
        return hcCheckResultCollectDataMapper.getAllCountResultDataHasNoHarmsByHcId(cid,hcId);
    }

    /**
     * Returns the harm ids of result rows matched by report name within one check plan. The list
     * may hold repeats unless the mapper query removes them.
     */
    @Override
    public List<Long> getHcCheckReusltDataHarmIdsByReportNameAndHcId(String reportName, Long hcId) {
        return hcCheckResultCollectDataMapper.getHcCheckReusltDataHarmIdsByReportNameAndHcId(reportName,hcId);
    }


    /**
     * 按检测类型、检测计划、企业和危害来源查询采集数据
     */
    private List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIdAndHarmIdsAndHarmSources(int collctType,Long hcId, ArrayList<String> harmSources, Long cid){
        // These helpers take (type, hcId, harmSources, cid) but the mapper methods take (type,
        // hcId, cid, harmSources). Keep that reordering if either signature changes, because cid
        // and harmSources differ in type and swapping them will not compile.
        return hcCollectLaserRadiationVMapper.getHcCollectLaserRadiationVByHcIdAndHarmIdsAndHarmSources(collctType,hcId,cid,harmSources);
    }
    private List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIdAndHarmIdsAndHarmSources(int collctType,Long hcId, ArrayList<String> harmSources, Long cid){
        return hcCollectHighTemperatureVMapper.getHcCollectHighTemperatureVByHcIdAndHarmIdsAndHarmSources(collctType,hcId,cid,harmSources);
    }
    private List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByHcIdAndHarmIdsAndHarmSources(int collctType,Long hcId, ArrayList<String> harmSources, Long cid){
        return hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectPowerFrequencyElectricFieldVByHcIdAndHarmIdsAndHarmSources(collctType,hcId,cid,harmSources);
    }
    private List<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVByHcIdAndHarmIdsAndHarmSources(int collctType,Long hcId, ArrayList<String> harmSources, Long cid){
        return hcCollectUltravioletlightVMapper.getHcCollectUltravioletlightVByHcIdAndHarmIdsAndHarmSources(collctType,hcId,cid,harmSources);
    }
    private List<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByHcIdAndHarmIdsAndHarmSources(int collctType,Long hcId, ArrayList<String> harmSources, Long cid){
        return hcCollectMicrowaveradiationVMapper.getHcCollectMicrowaveradiationVByHcIdAndHarmIdsAndHarmSources(collctType,hcId,cid,harmSources);
    }
    private List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIdAndHarmIdsAndHarmSources(int collctType,Long hcId, ArrayList<String> harmSources, Long cid){
        return hcCollectHandTransmittedVibrationVMapper.getHcCollectHandTransmittedVibrationVByHcIdAndHarmIdsAndHarmSources(collctType,hcId,cid,harmSources);
    }
    private List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId, ArrayList<String> harmSources, Long cid){
        return hcCollectUhfRadiationVMapper.getHcCollectUhfRadiationVByHcIdAndHarmIdsAndHarmSources(collctType,hcId,cid,harmSources);
    }
    private List<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId, ArrayList<String> harmSources, Long cid){
        return hcCollectIonizingradiationVMapper.getHcCollectIonizingradiationVByHcIdAndHarmIdsAndHarmSources(collctType,hcId,cid,harmSources);
    }
    private List<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId, ArrayList<String> harmSources, Long cid){
        return hcCollectEhighFrequencyVMapper.getHcCollectEhighFrequencyVByHcIdAndHarmIdsAndHarmSources(collctType,hcId,cid,harmSources);
    }

}
