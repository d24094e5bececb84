package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckDataNotaccordMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectBiologicalFactorVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectChemicalVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectDustVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectEhighFrequencyVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectFreshAirrateVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectHandTransmittedVibrationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectHighTemperatureVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectIlluminationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectIonizingradiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectLaserRadiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectMicroclimateVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectMicrowaveradiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectNoiseVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectPowerFrequencyElectricFieldVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectUhfRadiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectUltravioletlightVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectWindSpeedVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.NoExistHarmMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.SelectNoAccordCheckDataMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectBiologicalFactorV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectChemicalV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHighTemperatureV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectNoiseV;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckOnizingRadiationResultService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Exposed as a Dubbo service. The class-level read-only transaction covers every public method of
 * this class.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {
    @Autowired
    IHcCheckOnizingRadiationResultService hcCheckOnizingRadiationResultService;
    @Autowired
    NoExistHarmMapper noExistHarmMapper;
    @Autowired
    IHarmfactorWorkService harmfactorWorkService;
    @Autowired
    IHcCheckPlanService hcCheckPlanService;
    @Autowired
    HcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;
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
    HcCollectIlluminationVMapper hcCollectIlluminationVMapper;
    @Autowired
    HcCollectMicroclimateVMapper hcCollectMicroclimateVMapper;
    @Autowired
    HcCollectFreshAirrateVMapper hcCollectFreshAirrateVMapper;
    @Autowired
    HcCollectWindSpeedVMapper hcCollectWindSpeedVMapper;
    @Autowired
    IHcCheckResultCollectService hcCheckResultCollectService;
    @Autowired
    IOccupationalRiskFactorsService occupationalRiskFactorsService;
    @Autowired
    HcCheckDataNotaccordMapper hcCheckDataNotaccordMapper;
    @Autowired
    SelectNoAccordCheckDataMapper selectNoAccordCheckDataMapper;
    @Autowired
    IWorkRoleInfoService workRoleInfoService;

    /**
     * 查询化学检验结果记录
     *
     * @param jparam
     * @param chemical
     * @return
     */
    @Override
    public PageInfo<HcCollectChemicalV> getHcCollectChemicalVBySearchParam(JqGridParam jparam, HcCollectChemicalV chemical) {
        Example e = new Example(HcCollectChemicalV.class);
        // With a tk.mybatis Example, a null value makes andEqualTo add no condition. Unset fields
        // of the search object therefore do not narrow the result. isValid is the one filter that
        // is always applied.
        e.createCriteria().andEqualTo("cid", chemical.getCid()).andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", chemical.getHcId()).andEqualTo("collectType", chemical.getCollectType()).andEqualTo("resultCollectId", chemical.getResultCollectId())
                .andEqualTo("checkProj", chemical.getCheckProj());
        // Converting to GBK in MySQL makes Chinese report names sort in GBK order, which follows
        // pinyin for common characters, instead of by stored byte order.
        e.setOrderByClause(" convert(report_name using gbk) ");
        // PageHelper pages only the next query run on this thread, so this call must stay directly
        // before selectByExample. A query placed between them would be paged instead. For example,
        // page 2 with 20 rows reads rows 21 to 40.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectChemicalV> list = hcCollectChemicalVMapper.selectByExample(e);
        for (HcCollectChemicalV v : list) {
            // One plan lookup runs per row, so the page size bounds how many lookups a call makes.
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
            // checkProj is looked up as a risk factor id only when it is numeric. isNotEmpty is
            // tested first, so an empty value goes to the placeholder branch.
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors((OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
            } else {
                OccupationalRiskFactors occ = new OccupationalRiskFactors();
                // Id 0 marks a factor that has no row in the risk factor table, so callers can
                // tell this placeholder from a real record.
                occ.setId(0L);
                // The placeholder name comes from the row flag, with the suffix "(不存在)" ("does not
                // exist") appended.
                occ.setNameCh(noExistHarmMapper.getNoHarmNameByRowFlag(v.getRowFlag()) + "(不存在)");
                v.setRiskFactors(occ);
            }
        }
        // The list is the page object returned by the paged query, so wrapping it here keeps the
        // total row count. Rows were filled in place, never replaced, which keeps that object
        // intact.
        return new PageInfo<HcCollectChemicalV>(list);
    }


    /**
     * 通过id查询结果集合
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectChemicalV> getHcCollectChemicalVByHcIds(List<Long> hcIds) {
        // An empty IN list would not form a valid query, so an empty id list returns a new empty
        // list without touching the database. A null list fails here.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectChemicalV.class);
        // Unlike the paged search, this filters on hcId only, with no isValid condition and no
        // paging.
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectChemicalV> list = hcCollectChemicalVMapper.selectByExample(e);
        for (HcCollectChemicalV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
            // A non-numeric or empty checkProj leaves riskFactors unset here; no placeholder is
            // built.
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors((OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }

    /**
     * 查询人员化学检验结果
     *
     * @param jparam
     * @param param
     * @return
     */
    @Override
    public PageInfo<HcCollectChemicalV> getHcCollectChemicalVStaffBySearchParam(JqGridParam jparam, HcCollectChemicalV param) {
        // startPage must stay right before the mapper call it limits. The per-row lookups below
        // run after it and are not paged.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        // The filter and order come from the mapper query; the whole search object is passed
        // through as is.
        List<HcCollectChemicalV> list = hcCollectChemicalVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectChemicalV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors((OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
            } else {
                OccupationalRiskFactors occ = new OccupationalRiskFactors();
                occ.setId(0L);
                occ.setNameCh(noExistHarmMapper.getNoHarmNameByRowFlag(v.getRowFlag()) + "(不存在)");
                v.setRiskFactors(occ);
            }
        }
        return new PageInfo<HcCollectChemicalV>(list);
    }

    /**
     * 根据查询结果查询结果记录
     *
     * @param jparam
     * @param dust
     * @return
     */
    @Override
    public PageInfo<HcCollectDustV> getHcCollectDustVBySearchParam(JqGridParam jparam, HcCollectDustV dust) {
        Example e = new Example(HcCollectDustV.class);
        // Null fields add no condition, as in the chemical search; isValid is always enforced.
        e.createCriteria().andEqualTo("cid", dust.getCid()).andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", dust.getHcId()).andEqualTo("collectType", dust.getCollectType())
                .andEqualTo("resultCollectId", dust.getResultCollectId())
                .andEqualTo("checkProj", dust.getCheckProj());
        // GBK conversion gives Chinese report names a pinyin-like order.
        e.setOrderByClause(" convert(report_name using gbk) ");
        // Must stay directly before the query it pages.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectDustV> list = hcCollectDustVMapper.selectByExample(e);
        for (HcCollectDustV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
            // Only a numeric checkProj is treated as a risk factor id; anything else gets the id-0
            // placeholder.
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors((OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
            } else {
                OccupationalRiskFactors occ = new OccupationalRiskFactors();
                occ.setId(0L);
                occ.setNameCh(noExistHarmMapper.getNoHarmNameByRowFlag(v.getRowFlag()) + "(不存在)");
                v.setRiskFactors(occ);
            }
        }
        return new PageInfo<HcCollectDustV>(list);
    }


    /**
     * 查询接尘人员结果
     *
     * @param jparam
     * @param param
     * @return
     */
    @Override
    public PageInfo<HcCollectDustV> getHcCollectDustVStaffBySearchParam(JqGridParam jparam, HcCollectDustV param) {
        // Must stay directly before the mapper call it pages.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectDustV> list = hcCollectDustVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectDustV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors((OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
            } else {
                OccupationalRiskFactors occ = new OccupationalRiskFactors();
                occ.setId(0L);
                occ.setNameCh(noExistHarmMapper.getNoHarmNameByRowFlag(v.getRowFlag()) + "(不存在)");
                v.setRiskFactors(occ);
            }
        }
        return new PageInfo<HcCollectDustV>(list);
    }


    /**
     * 通过id查询结果集合
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectDustV> getHcCollectDustVByHcIds(List<Long> hcIds) {
        // Returns early because an empty IN list would not form a valid query.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectDustV.class);
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectDustV> list = hcCollectDustVMapper.selectByExample(e);
        for (HcCollectDustV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
            // Non-numeric checkProj leaves riskFactors unset; no placeholder here.
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors((OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }

    /**
     * 查询人员检验环境生物因素结果
     *
     * @param jparam
     * @param param
     * @return
     */
    @Override
    public PageInfo<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVStaffBySearchParam(JqGridParam jparam, HcCollectBiologicalFactorV param) {
        // Must stay directly before the mapper call it pages.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectBiologicalFactorV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
            // Only a numeric checkProj is looked up; anything else gets the id-0 placeholder.
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors((OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
            } else {
                OccupationalRiskFactors occ = new OccupationalRiskFactors();
                occ.setId(0L);
                occ.setNameCh(noExistHarmMapper.getNoHarmNameByRowFlag(v.getRowFlag()) + "(不存在)");
                v.setRiskFactors(occ);
            }
        }
        return new PageInfo<HcCollectBiologicalFactorV>(list);
    }


    /**
     * 通过结果查询生物因素结果
     *
     * @param jparam
     * @param biological
     * @return
     */
    @Override
    public PageInfo<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVBySearchParam(JqGridParam jparam, HcCollectBiologicalFactorV biological) {
        Example e = new Example(HcCollectDustV.class);
        e.createCriteria().andEqualTo("cid", biological.getCid()).andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", biological.getHcId()).andEqualTo("collectType", biological.getCollectType())
                .andEqualTo("checkProj", biological.getCheckProj())
                .andEqualTo("resultCollectId", biological.getResultCollectId());
        // GBK conversion gives Chinese report names a pinyin-like order.
        e.setOrderByClause(" convert(report_name using gbk) ");
        // Must stay directly before the query it pages.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.selectByExample(e);
        for (HcCollectBiologicalFactorV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors((OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
            } else {
                OccupationalRiskFactors occ = new OccupationalRiskFactors();
                occ.setId(0L);
                occ.setNameCh(noExistHarmMapper.getNoHarmNameByRowFlag(v.getRowFlag()) + "(不存在)");
                v.setRiskFactors(occ);
            }
        }
        return new PageInfo<HcCollectBiologicalFactorV>(list);
    }

    /**
     * 通过id查询结果集合
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIds(List<Long> hcIds) {
        // Returns early because an empty IN list would not form a valid query.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectBiologicalFactorV.class);
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.selectByExample(e);
        for (HcCollectBiologicalFactorV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
            // Non-numeric checkProj leaves riskFactors unset; no placeholder here.
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors((OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }


    /**
     * Paged noise results for a search. There is no checkProj filter and no risk factor lookup;
     * only the plan is attached to each row.
     */
    @Override
    public PageInfo<HcCollectNoiseV> getHcCollectNoiseVBySearchParam(JqGridParam jparam, HcCollectNoiseV noise) {
        Example e = new Example(HcCollectNoiseV.class);
        e.createCriteria().andEqualTo("cid", noise.getCid()).andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", noise.getHcId()).andEqualTo("collectType", noise.getCollectType())
                .andEqualTo("resultCollectId", noise.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // Must stay directly before the query it pages.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectNoiseV> list = hcCollectNoiseVMapper.selectByExample(e);
        for (HcCollectNoiseV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<HcCollectNoiseV>(list);
    }


    /**
     * 查询噪声结果
     *
     * @param jparam
     * @param param
     * @return
     */
    @Override
    public PageInfo<HcCollectNoiseV> getHcCollectNoiseVStaffBySearchParam(JqGridParam jparam, HcCollectNoiseV param) {
        // Must stay directly before the mapper call it pages.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectNoiseV> list = hcCollectNoiseVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectNoiseV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<HcCollectNoiseV>(list);
    }

    /**
     * 通过id查询结果集合
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectNoiseV> getHcCollectNoiseVByHcIds(List<Long> hcIds) {
        // Returns early because an empty IN list would not form a valid query.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectNoiseV.class);
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectNoiseV> list = hcCollectNoiseVMapper.selectByExample(e);
        for (HcCollectNoiseV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * Paged high-temperature results for one person's search. Only the plan is attached to each
     * row, with no risk factor lookup.
     */
    @Override
    public PageInfo<HcCollectHighTemperatureV> getHcCollectHighTemperatureVStaffBySearchParam(JqGridParam jparam, HcCollectHighTemperatureV param) {
        // Must stay directly before the mapper call it pages.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectHighTemperatureV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<HcCollectHighTemperatureV>(list);
    }

    /**
     * Paged high-temperature results for a search. Like noise, there is no checkProj filter and
     * only the plan is attached.
     */
    @Override
    public PageInfo<HcCollectHighTemperatureV> getHcCollectHighTemperatureVBySearchParam(JqGridParam jparam, HcCollectHighTemperatureV highTemperature) {
        Example e = new Example(HcCollectHighTemperatureV.class);
        e.createCriteria().andEqualTo("cid", highTemperature.getCid()).andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", highTemperature.getHcId()).andEqualTo("collectType", highTemperature.getCollectType())
                .andEqualTo("resultCollectId", highTemperature.getResultCollectId());
        // GBK conversion gives Chinese report names a pinyin-like order.
        e.setOrderByClause(" convert(report_name using gbk) ");
        // Must stay directly before the query it pages.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.selectByExample(e);
        for (HcCollectHighTemperatureV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<HcCollectHighTemperatureV>(list);
    }

    /**
     * 通过id查询结果集合
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIds(List<Long> hcIds) {
        // Returns early because an empty IN list would not form a valid query.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectNoiseV.class);
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.selectByExample(e);
        for (HcCollectHighTemperatureV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

}
