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
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import tk.mybatis.mapper.entity.Example;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectFreshAirrateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIlluminationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicroclimateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectWindSpeedV;
import cn.belrilia.modules.health.entity.work.hccheckplan.NoExistHarm;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import java.util.HashMap;
import java.util.Map;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import java.util.UUID;
import java.text.DecimalFormat;
import cn.belrilia.modules.health.enums.hccheckplan.MicroWaveRadiationEnum;
import cn.belrilia.modules.health.enums.hccheckplan.MicrowaveRadiationTypeEnum;
import cn.belrilia.modules.health.vo.archive.SelectEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckNoiseTypeEnum;
import java.util.Date;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckDataNotaccord;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.SelectNoAccordCheckData;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectDataStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmRanking;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmStatByYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultDataPublicVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkRanking;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffWorkHarmCheckResultVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarm;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmMapByWorkAndYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckStatHarmByYearAndWork;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkPointRate;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckYearCount;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectDataQuarterVo;
import cn.belrilia.modules.health.enums.hccheckplan.HcQuarterEnum;
import java.math.BigDecimal;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum;
import cn.belrilia.modules.health.model.HDetectionOccModel;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.model.HOccModel;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo;
import cn.belrilia.modules.health.enums.hccheckplan.UnitOfCheckResultEnum;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorVo;
import cn.belrilia.modules.health.vo.base.company.HarmFactoCheckResultVo;
import java.util.Iterator;
import java.text.ParseException;
import com.github.pagehelper.util.StringUtil;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
                v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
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
                v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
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
                v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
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
                v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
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
                v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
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
                v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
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
                v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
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
                v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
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
                v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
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

    /**
     * 紫外线辐射
     *
     * @param jparam
     * @param ultravioletlight
     * @return
     */
    @Override
    public PageInfo<HcCollectUltravioletlightV> getHcCollectUltravioletlightVBySearchParam(JqGridParam jparam, HcCollectUltravioletlightV ultravioletlight) {

        //查找该企业所有的视图结果
        Example e = new Example(HcCollectUltravioletlightV.class);
        // Every filter except isValid comes from the caller's entity. With the default Example
        // settings, a null value drops its condition instead of matching NULL. An entity with only
        // cid set therefore returns all valid rows for that company.
        e.createCriteria()
                .andEqualTo("cid", ultravioletlight.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ultravioletlight.getHcId())
                .andEqualTo("collectType", ultravioletlight.getCollectType())
                .andEqualTo("resultCollectId", ultravioletlight.getResultCollectId());
        // This is raw SQL, so it uses the column name rather than the property name. Converting
        // report_name to GBK sorts Chinese names in GBK code order, which for common characters is
        // close to pinyin order. This is MySQL syntax.
        e.setOrderByClause(" convert(report_name using gbk) ");

        // PageHelper pages only the next query run on this thread, so startPage must stay directly
        // before selectByExample. The plan lookups in the loop run after it and are not paged.
        // With page 3 and rows 20, the query returns rows 41 to 60 of the filtered, sorted result.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.selectByExample(e);
        // This runs one plan lookup per returned row, so a page of 20 rows costs 20 extra calls.
        // Rows that share an hcId are looked up again each time.
        for (HcCollectUltravioletlightV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        // The PageInfo has to wrap the list returned by the paged mapper call. That list also
        // carries the total count, and a copied or filtered list would lose it, leaving the grid a
        // wrong page count.
        return new PageInfo<>(list);
    }

    /**
     * The filtering here is whatever the mapper statement applies to param. Unlike the search
     * method, no isValid condition or report_name ordering is added in this method.
     */
    @Override
    public PageInfo<HcCollectUltravioletlightV> getHcCollectUltravioletlightVStaffBySearchParam(JqGridParam jparam, HcCollectUltravioletlightV param) {
        // Same paging rule as the search method. Nothing may run a query between startPage and the
        // mapper call.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectUltravioletlightV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectUltravioletlightV> getHcCollectUltravioletlightVByHcIds(List<Long> hcIds) {
        // An IN condition needs at least one value, so an empty id list returns a new empty list
        // without querying. A null list throws here.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectUltravioletlightV.class);
        // This method has no isValid condition and no paging. It returns every row for the given
        // plan ids, each with its plan attached.
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.selectByExample(e);
        for (HcCollectUltravioletlightV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 工频电场
     *
     * @param jparam
     * @param param
     * @return
     */
    @Override
    public PageInfo<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVStaffBySearchParam(JqGridParam jparam,
                                                                                                                      HcCollectPowerFrequencyElectricFieldV param) {
        // Paging applies to the staff query only. The plan lookups that follow are not paged.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectPowerFrequencyElectricFieldV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVBySearchParam(JqGridParam jparam, HcCollectPowerFrequencyElectricFieldV powerFrequencyElectricField) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectPowerFrequencyElectricFieldV.class);
        // Same filter rules as the ultraviolet search: cid, hcId, collectType and resultCollectId
        // come from the caller, and isValid is fixed.
        e.createCriteria()
                .andEqualTo("cid", powerFrequencyElectricField.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", powerFrequencyElectricField.getHcId())
                .andEqualTo("collectType", powerFrequencyElectricField.getCollectType())
                .andEqualTo("resultCollectId", powerFrequencyElectricField.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // startPage must stay directly before selectByExample.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.selectByExample(e);
        for (HcCollectPowerFrequencyElectricFieldV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }

        return new PageInfo<>(list);
    }

    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectPowerFrequencyElectricFieldV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.selectByExample(e);
        for (HcCollectPowerFrequencyElectricFieldV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 微波辐射
     *
     * @param jparam
     * @param microwaveradiation
     * @return
     */
    @Override
    public PageInfo<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVBySearchParam(JqGridParam jparam,
                                                                                               HcCollectMicrowaveradiationV microwaveradiation) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectMicrowaveradiationV.class);
        // Same filter rules as the ultraviolet search, with isValid fixed to true.
        e.createCriteria()
                .andEqualTo("cid", microwaveradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", microwaveradiation.getHcId())
                .andEqualTo("collectType", microwaveradiation.getCollectType())
                .andEqualTo("resultCollectId", microwaveradiation.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // startPage must stay directly before selectByExample.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.selectByExample(e);
        for (HcCollectMicrowaveradiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }

        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVStaffBySearchParam(JqGridParam jparam, HcCollectMicrowaveradiationV param) {
        // Paging applies to the staff query only.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectMicrowaveradiationV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectPowerFrequencyElectricFieldV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.selectByExample(e);
        for (HcCollectMicrowaveradiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 高频电磁场
     *
     * @param jparam
     * @param ehighFrequency
     * @return
     */
    @Override
    public PageInfo<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVBySearchParam(JqGridParam jparam,
                                                                                       HcCollectEhighFrequencyV ehighFrequency) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectEhighFrequencyV.class);
        // Same filter rules as the ultraviolet search, with isValid fixed to true.
        e.createCriteria()
                .andEqualTo("cid", ehighFrequency.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ehighFrequency.getHcId())
                .andEqualTo("collectType", ehighFrequency.getCollectType())
                .andEqualTo("resultCollectId", ehighFrequency.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // startPage must stay directly before selectByExample.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.selectByExample(e);
        for (HcCollectEhighFrequencyV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVStaffBySearchParam(JqGridParam jparam, HcCollectEhighFrequencyV param) {
        // Paging applies to the staff query only.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectEhighFrequencyV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectEhighFrequencyV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.selectByExample(e);
        for (HcCollectEhighFrequencyV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 射频辐射
     *
     * @param jparam
     * @param uhfRadiation
     * @return
     */
    @Override
    public PageInfo<HcCollectUhfRadiationV> getHcCollectUhfRadiationVBySearchParam(JqGridParam jparam, HcCollectUhfRadiationV uhfRadiation) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectEhighFrequencyV.class);
        e.createCriteria()
                .andEqualTo("cid", uhfRadiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", uhfRadiation.getHcId())
                .andEqualTo("collectType", uhfRadiation.getCollectType())
                .andEqualTo("resultCollectId", uhfRadiation.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.selectByExample(e);
        for (HcCollectUhfRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectUhfRadiationV> getHcCollectUhfRadiationVStaffBySearchParam(JqGridParam jparam, HcCollectUhfRadiationV param) {
        // Paging applies to the staff query only.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectUhfRadiationV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectUhfRadiationV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.selectByExample(e);
        for (HcCollectUhfRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 电离辐射
     *
     * @param jparam
     * @param ionizingradiation
     * @return
     */
    @Override
    public PageInfo<HcCollectIonizingradiationV> getHcCollectIonizingradiationVBySearchParam(JqGridParam jparam,
                                                                                             HcCollectIonizingradiationV ionizingradiation) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectIonizingradiationV.class);
        // Ionizing radiation is the only view that also filters on subtype. A null subtype leaves
        // that condition out, the same as for the other filters.
        e.createCriteria()
                .andEqualTo("cid", ionizingradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ionizingradiation.getHcId())
                .andEqualTo("collectType", ionizingradiation.getCollectType())
                .andEqualTo("resultCollectId", ionizingradiation.getResultCollectId())
                .andEqualTo("subtype", ionizingradiation.getSubtype());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // startPage must stay directly before selectByExample.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.selectByExample(e);
        for (HcCollectIonizingradiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectIonizingradiationV> getHcCollectIonizingradiationVStaffBySearchParam(JqGridParam jparam, HcCollectIonizingradiationV param) {
        // Paging applies to the staff query only.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectIonizingradiationV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectIonizingradiationV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.selectByExample(e);
        for (HcCollectIonizingradiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 手传振动
     *
     * @param jparam
     * @param handTransmittedVibration
     * @return
     */
    @Override
    public PageInfo<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVBySearchParam(JqGridParam jparam,
                                                                                                            HcCollectHandTransmittedVibrationV handTransmittedVibration) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectHandTransmittedVibrationV.class);
        // Same filter rules as the ultraviolet search, with isValid fixed to true.
        e.createCriteria()
                .andEqualTo("cid", handTransmittedVibration.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", handTransmittedVibration.getHcId())
                .andEqualTo("collectType", handTransmittedVibration.getCollectType())
                .andEqualTo("resultCollectId", handTransmittedVibration.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // startPage must stay directly before selectByExample.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.selectByExample(e);
        for (HcCollectHandTransmittedVibrationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVStaffBySearchParam(JqGridParam jparam, HcCollectHandTransmittedVibrationV param) {
        // Paging applies to the staff query only.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectHandTransmittedVibrationV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectIonizingradiationV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.selectByExample(e);
        for (HcCollectHandTransmittedVibrationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 激光辐射
     *
     * @param jparam
     * @param laserRadiation
     * @return
     */
    @Override
    public PageInfo<HcCollectLaserRadiationV> getHcCollectLaserRadiationVBySearchParam(JqGridParam jparam, HcCollectLaserRadiationV laserRadiation) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectLaserRadiationV.class);
        // Same filter rules as the ultraviolet search, with isValid fixed to true.
        e.createCriteria()
                .andEqualTo("cid", laserRadiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", laserRadiation.getHcId())
                .andEqualTo("collectType", laserRadiation.getCollectType())
                .andEqualTo("resultCollectId", laserRadiation.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // startPage must stay directly before selectByExample.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectLaserRadiationV> list = hcCollectLaserRadiationVMapper.selectByExample(e);
        for (HcCollectLaserRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectLaserRadiationV> getHcCollectLaserRadiationVStaffBySearchParam(JqGridParam jparam, HcCollectLaserRadiationV param) {
        // Keep this next to the mapper call. Any query inserted between them would take the paging
        // instead.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());

        List<HcCollectLaserRadiationV> list = hcCollectLaserRadiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectLaserRadiationV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectLaserRadiationV> list = hcCollectLaserRadiationVMapper.selectByExample(e);
        for (HcCollectLaserRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    @Override
    public PageInfo<HcCollectIlluminationV> getHcCollectIlluminationVStaffBySearchParam(JqGridParam jparam, HcCollectIlluminationV param) {
        // startPage must come right before the mapper call it is meant to page.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectIlluminationV> list = hcCollectIlluminationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        return new PageInfo<HcCollectIlluminationV>(list);
    }

    @Override
    public PageInfo<HcCollectIlluminationV> getHcCollectIlluminationVBySearchParam(JqGridParam jparam, HcCollectIlluminationV illumination) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid", illumination.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", illumination.getHcId())
                .andEqualTo("collectType", illumination.getCollectType())
                .andEqualTo("resultCollectId", illumination.getResultCollectId());
        // Sorting by the GBK-converted name puts Chinese report names in GBK code order, which for
        // common characters follows pinyin.
        e.setOrderByClause(" convert(report_name using gbk) ");
        // PageHelper pages only the next query on this thread, so startPage must stay directly
        // before the select.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectIlluminationV> list = hcCollectIlluminationVMapper.selectByExample(e);
        return new PageInfo<HcCollectIlluminationV>(list);
    }

    private List<HcCollectIlluminationV> getHcCollectIlluminationVByHcIds(List<Long> hcIds) {
        // An empty IN list would build invalid SQL, so an empty input returns early.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectIlluminationV.class);
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectIlluminationV> list = hcCollectIlluminationVMapper.selectByExample(e);
        for (HcCollectIlluminationV v : list) {
            // The plan is fetched once per returned row, so the number of calls grows with the
            // result size.
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    @Override
    public PageInfo<HcCollectMicroclimateV> getHcCollectMicroclimateVBySearchParam(JqGridParam jparam, HcCollectMicroclimateV microclimate) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid", microclimate.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", microclimate.getHcId())
                .andEqualTo("collectType", microclimate.getCollectType())
                .andEqualTo("resultCollectId", microclimate.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectMicroclimateV> list = hcCollectMicroclimateVMapper.selectByExample(e);
        return new PageInfo<HcCollectMicroclimateV>(list);
    }

    @Override
    public PageInfo<HcCollectMicroclimateV> getHcCollectMicroclimateVStaffBySearchParam(JqGridParam jparam, HcCollectMicroclimateV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectMicroclimateV> list = hcCollectMicroclimateVMapper.getHcCollectDataVByParamLastFiveYear(param);
        return new PageInfo<HcCollectMicroclimateV>(list);
    }

    private List<HcCollectMicroclimateV> getHcCollectMicroclimateVByHcIds(List<Long> hcIds) {
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectMicroclimateV.class);
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectMicroclimateV> list = hcCollectMicroclimateVMapper.selectByExample(e);
        for (HcCollectMicroclimateV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    @Override
    public PageInfo<HcCollectFreshAirrateV> getHcCollectFreshAirrateVBySearchParam(JqGridParam jparam, HcCollectFreshAirrateV freshAirrate) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid", freshAirrate.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", freshAirrate.getHcId())
                .andEqualTo("collectType", freshAirrate.getCollectType())
                .andEqualTo("resultCollectId", freshAirrate.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectFreshAirrateV> list = hcCollectFreshAirrateVMapper.selectByExample(e);
        return new PageInfo<HcCollectFreshAirrateV>(list);
    }

    @Override
    public PageInfo<HcCollectFreshAirrateV> getHcCollectFreshAirrateVStaffBySearchParam(JqGridParam jparam, HcCollectFreshAirrateV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectFreshAirrateV> list = hcCollectFreshAirrateVMapper.getHcCollectDataVByParamLastFiveYear(param);
        return new PageInfo<HcCollectFreshAirrateV>(list);
    }

    private List<HcCollectFreshAirrateV> getHcCollectFreshAirrateVByHcIds(List<Long> hcIds) {
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectFreshAirrateV.class);
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectFreshAirrateV> list = hcCollectFreshAirrateVMapper.selectByExample(e);
        for (HcCollectFreshAirrateV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    @Override
    public PageInfo<HcCollectWindSpeedV> getHcCollectWindSpeedVBySearchParam(JqGridParam jparam, HcCollectWindSpeedV windSpeed) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid", windSpeed.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", windSpeed.getHcId())
                .andEqualTo("collectType", windSpeed.getCollectType())
                .andEqualTo("resultCollectId", windSpeed.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectWindSpeedV> list = hcCollectWindSpeedVMapper.selectByExample(e);
        return new PageInfo<HcCollectWindSpeedV>(list);
    }

    @Override
    public PageInfo<HcCollectWindSpeedV> getHcCollectWindSpeedVStaffBySearchParam(JqGridParam jparam, HcCollectWindSpeedV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectWindSpeedV> list = hcCollectWindSpeedVMapper.getHcCollectDataVByParamLastFiveYear(param);
        return new PageInfo<HcCollectWindSpeedV>(list);
    }

    private List<HcCollectWindSpeedV> getHcCollectWindSpeedVByHcIds(List<Long> hcIds) {
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectWindSpeedV.class);
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectWindSpeedV> list = hcCollectWindSpeedVMapper.selectByExample(e);
        for (HcCollectWindSpeedV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * The class default is read-only, so every method that writes must override it with readOnly =
     * false, as here.
     */
    @Override
    @Transactional(readOnly = false)
    public void addHcCheckResultCollectDataSubmit(List<HcCheckResultCollectData> list, Long cid, Long loginStaffId) {
        // A null or empty list adds nothing.
        if (list != null && list.size() > 0) {
            for (HcCheckResultCollectData data : list) {
                add(data, loginStaffId, cid);
            }
        }
    }

    @Override
    public Map<String, String> getHcCheckPlanCollectDataMapBydataId(Long resultCollectId, Long hcId, Integer collectType, Long dataId) {
        HcCheckResultCollectData data = getById(dataId);
        Map<String, String> map = new HashMap<>();

        // An unknown dataId gives back an empty map.
        if (data != null) {
            Example e = new Example(HcCheckResultCollectData.class);
            // One logical row is stored as several key/value records that share a rowFlag. They
            // are regathered here into a single map keyed by dataKey. If a key repeats, the last
            // value wins.
            e.createCriteria().andEqualTo("rowFlag", data.getRowFlag());
            List<HcCheckResultCollectData> list = hcCheckResultCollectDataMapper.selectByExample(e);
            if (list != null && list.size() > 0) {
                for (HcCheckResultCollectData hd : list) {
                    map.put(hd.getDataKey(), hd.getDataValue());
                }
            }
            // rowFlag is put after the stored keys, so it overrides any stored record whose
            // dataKey is "rowFlag".
            map.put("rowFlag", data.getRowFlag());
            // checkproj holds a risk factor id. Its name is looked up only when the value is
            // numeric, and is left out if no factor is found.
            if (StringUtils.isNotEmpty(map.get("checkproj")) && StringUtils.isNumber(map.get("checkproj"))) {
                OccupationalRiskFactors o1 = occupationalRiskFactorsService.getById(Long.valueOf(map.get("checkproj")));
                if (o1 != null) {
                    map.put("checkprojName", o1.getNameCh());
                }
            }
        }
        return map;
    }

    @Override
    @Transactional(readOnly = false)
    public void udpateHcCheckResultCollectDataSubmit(List<HcCheckResultCollectData> list, Long resultCollectId, Long hcId, Integer collectType, Long dataId, Long cid, Long loginStaffId) {
        // Soft-deletes every record in the old rowFlag group and then inserts the new list. Both
        // steps share one transaction.
        deleteHcCheckPlanCollectDataByDataId(resultCollectId, hcId, collectType, dataId, loginStaffId);
        addHcCheckResultCollectDataSubmit(list, cid, loginStaffId);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteHcCheckPlanCollectDataByDataId(Long resultCollectId, Long hcId, Integer collectType, Long dataId, Long loginStaffId) {
        HcCheckResultCollectData data = getById(dataId);
        if (data != null) {
            Example e = new Example(HcCheckResultCollectData.class);
            // The whole rowFlag group is marked invalid, not just the one record named by dataId.
            // An unknown dataId does nothing.
            e.createCriteria().andEqualTo("rowFlag", data.getRowFlag());
            HcCheckResultCollectData hd = new HcCheckResultCollectData();
            // updateByExampleSelective writes only non-null fields, so isValid is the only column
            // changed.
            hd.setIsValid(Global.FALSE);
            hcCheckResultCollectDataMapper.updateByExampleSelective(hd, e);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteHcCheckPlanCollectByCollectType(Long resultCollectId, Long hcId, Integer collectType, Long loginStaffId) {
        HcCheckResultCollect hrc = new HcCheckResultCollect();
        hrc.setId(resultCollectId);
        // The collect record is deleted first. Then all of its data records for this hcId and type
        // are marked invalid.
        hcCheckResultCollectService.delete(hrc, loginStaffId);

        Example e = new Example(HcCheckResultCollectData.class);
        // collectType must not be null here. byteValue() would throw before anything else in the
        // method runs.
        e.createCriteria().andEqualTo("collectType", collectType.byteValue())
                .andEqualTo("hcId", hcId)
                .andEqualTo("resultCollectId", resultCollectId);
        HcCheckResultCollectData hd = new HcCheckResultCollectData();
        hd.setIsValid(Global.FALSE);
        hcCheckResultCollectDataMapper.updateByExampleSelective(hd, e);
    }

    @Override
    @Transactional(readOnly = false)
    public Map<Integer, List<HcCollectDataErrorVo>> importResultCollectDatas(Long hcId, String filePath, Long cid, Long loginStaffId) {
        // Result codes: 1 means saved, 2 means no file path, 3 means an unknown sheet name or an
        // index error while reading, 4 means any other exception, and 5 means row errors, which
        // are returned as the list.
        Map<Integer, List<HcCollectDataErrorVo>> errMap = new HashMap<>();
        List<HcCollectDataErrorVo> errs = new ArrayList<>();
        try {
            Map<String, Integer> validColMap = new HashMap<>();
            Map<String, Integer> startRowMap = new HashMap<>();
            Map<String, ResultCollectTypeEnum> map = ResultCollectTypeEnum.getThisEnumMapByName();
            for (String s : map.keySet()) {
                // Ionizing radiation is read from two sheets instead of one named after the enum.
                // Each sheet gets its own valid-column count (8 for 射线装置, 10 for 含源装置), and both
                // start at row 2.
                if ("电离辐射".equals(s)) {
                    validColMap.put("电离辐射-射线装置", 8);
                    startRowMap.put("电离辐射-射线装置", 2);

                    validColMap.put("电离辐射-含源装置", 10);
                    startRowMap.put("电离辐射-含源装置", 2);
                } else {
                    validColMap.put(s, map.get(s).getValidCol());
                    startRowMap.put(s, map.get(s).getStartRowNum());
                }

            }
            // The path is checked only after the column maps are built. An empty path returns code
            // 2 without opening any file.
            if (StringUtils.isEmpty(filePath)) {
                errMap.put(2, new ArrayList<>());
                return errMap;
            }
            Map<String, ArrayList<ArrayList<ExcelContent>>> excelContentMap = ExcelUtil.getInstance().getContentHasExcelInfo(filePath, validColMap, startRowMap);
            List<HcCheckResultCollectData> list = new ArrayList<>();
            List<HcCheckOnizingRadiationResult> ioResults = new ArrayList<>();
            List<NoExistHarm> noExistHarms = new ArrayList<>();
            for (String typeName : excelContentMap.keySet()) {
                ResultCollectTypeEnum collectType = null;
                // Ionizing radiation sheets are named "电离辐射-射线装置" or "电离辐射-含源装置". A name that
                // splits into exactly two parts is looked up by its prefix. Any other name is
                // looked up whole.
                String[] strs = typeName.split("-");
                //处理电离辐射
                if (strs.length == 2) {
                    collectType = ResultCollectTypeEnum.getThisEnumByName(strs[0]);
                } else {
                    collectType = ResultCollectTypeEnum.getThisEnumByName(typeName);
                }
                if (collectType != null) {//有，处理逻辑
                    // Each sheet is tied to the collect record for this hcId and type. The code is
                    // passed as a byte, as in the delete by collect type.
                    HcCheckResultCollect hrc = hcCheckResultCollectService.getHcCheckResultCollectByhcIdAndCollectType(hcId, collectType.getCode().byteValue(), cid, loginStaffId);
                    ArrayList<ArrayList<ExcelContent>> sheetContent = excelContentMap.get(typeName);

                    // Only chemical, dust and biological sheets (codes 1 to 3) return NoExistHarm
                    // records to store.
                    if (collectType.getCode().intValue() == 1) {//化学因素
                        noExistHarms.addAll(saveCollectChemicalData(list, sheetContent, hrc, errs));
                    }

                    if (collectType.getCode().intValue() == 2) {//粉尘
                        noExistHarms.addAll(saveCollectDustData(list, sheetContent, hrc, errs));
                    }

                    if (collectType.getCode().intValue() == 3) {//生物因素
                        noExistHarms.addAll(saveCollectBiologicalFactorData(list, sheetContent, hrc, errs));
                    }

                    if (collectType.getCode().intValue() == 4) {//噪声
                        saveCollectNoiseData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 5) {//高频电磁辐射
                        saveCollectHighFrequencyData(list, sheetContent, hrc, errs);
                    }

                    // Ionizing radiation is handled only for the two-part sheet names. Any suffix
                    // other than the two device kinds is skipped without an error.
                    if (collectType.getCode().intValue() == 6 && strs.length == 2) {//电离辐射
                        if ("射线装置".equals(strs[1])) {
                            saveCollectIonizingradiationData(list, sheetContent, hrc, ioResults, 1, errs);//1.射线装置
                        } else if ("含源装置".equals(strs[1])) {
                            saveCollectIonizingradiationData(list, sheetContent, hrc, ioResults, 2, errs);//2.含源装置
                        }
                    }

                    if (collectType.getCode().intValue() == 7) {//超高频辐射
                        saveCollectUhfRadiationData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 8) {//手传振动
                        saveCollectHandTransmittedVibrationData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 9) {//微波辐射
                        saveCollectMicrowaveradiationData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 10) {//紫外线
                        saveCollectUltravioletlightData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 11) {//工频电场
                        saveCollectCollectPowerfrequencyData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 12) {//高温
                        saveCollectHightemperatureData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 13) {//激光辐射
                        saveCollectLaserradiationData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 14) {//照度
                        saveCollectIlluminancyData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 15) {//微小气候
                        saveCollectMicroclimateData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 16) {//风速
                        saveCollectWindspeedData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 17) {//新风量
                        saveCollectFreshairrateData(list, sheetContent, hrc, errs);
                    }
                } else {//没有，返回错误
                    errMap.put(3, new ArrayList<>());
                    return errMap;
                }
            }
            // Row errors from every sheet are gathered before anything in list, ioResults or
            // noExistHarms is written. One bad row stops the whole batch from being saved.
            if (errs.size() > 0) {
                errMap.put(5, errs);
                return errMap;
            }
            // This removes only the first null entry, so the loop below still skips any later
            // nulls itself.
            list.remove(null);
            for (HcCheckResultCollectData data : list) {
                if (data != null) {
                    add(data, loginStaffId, cid);//保存收集数据
                }
            }
            for (HcCheckOnizingRadiationResult result : ioResults) {
                if (result != null) {
                    hcCheckOnizingRadiationResultService.add(result, loginStaffId, cid);//保存电离辐射
                }
            }
            for (NoExistHarm neh : noExistHarms) {
                if (neh != null) {
                    // The id is taken from idworker before the insert, because the mapper insert
                    // is given the entity as built here.
                    neh.setId(idworker.nextId());
                    noExistHarmMapper.insert(neh);//保存不存在的有害因素
                }
            }
            errMap.put(1, new ArrayList<>());
            return errMap;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("exxxxx=====>" + e.getMessage());
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            if (e instanceof IndexOutOfBoundsException) {
                errMap.put(3, new ArrayList<>());
                return errMap;
            }
            errMap.put(4, new ArrayList<>());
            return errMap;
        }
    }

	/**
	 * Fresh-air sheet (新风量). Columns 0–4 become the records reportname, clearhouse, checkresult,
	 * personcount and result. Each record carries the collect's type, id, hcId and cid. Every
	 * empty cell adds an error to errs but is still stored.
	 */
	private void saveCollectFreshairrateData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
                                             HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			// One random UUID is shared by every field record built from this row. It is the only
			// value that ties a row's separate records back together, so it must be generated once
			// per row, never once per cell.
			String rowFlag = UUID.randomUUID().toString();// 每行数据唯一标志
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				if (j == 0) {
					// The record is built before the emptiness check, so an empty name is stored
					// alongside its error entry.
					data = createOneHcCheckResultCollectData(rowFlag, "reportname",
							row.get(j).getContent(), hrc.getCollectType(),
							hrc.getId(), hrc.getHcId(), hrc.getCid());
					// The column in the error is 1-based, so j = 0 is reported as column 1. The
					// row number comes from the cell's own getRowNum, not from the loop index i.
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("新风量",
								row.get(j).getRowNum(), (long) j + 1,
								"检测点/对象", Integer.valueOf(1)));
				}
				if (j == 1) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						// Only the exact texts 是 and 否 map to "1" and "2". Any other non-empty
						// text stores null and adds no error entry. An empty cell stores null and
						// is reported by the check below.
						if ("是".equals(row.get(j).getContent()))
							value = "1";
						else if ("否".equals(row.get(j).getContent()))
							value = "2";
					}
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("新风量",
								row.get(j).getRowNum(), (long) j + 1,
								"是否洁净厂房", Integer.valueOf(1)));
					// value is null here unless the cell held 是 or 否.
					data = createOneHcCheckResultCollectData(rowFlag,
							"clearhouse", value, hrc.getCollectType(),
							hrc.getId(), hrc.getHcId(), hrc.getCid());
				}
				if (j == 2) {
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("新风量",
								row.get(j).getRowNum(), (long) j + 1,
								"检测结果（m3/h）", Integer.valueOf(1)));
					data = createOneHcCheckResultCollectData(rowFlag,
							"checkresult", row.get(j).getContent(),
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				if (j == 3) {
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("新风量",
								row.get(j).getRowNum(), (long) j + 1, "人数（人）",
								Integer.valueOf(1)));
					data = createOneHcCheckResultCollectData(rowFlag,
							"personcount", row.get(j).getContent(),
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				if (j == 4) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						// The verdict text is matched against the enum names and stored as the
						// enum code in string form, e.g. ACCORD's code followed by "". Unmatched
						// non-empty text stores null without an error. Only an empty cell adds an
						// error.
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(
								row.get(j).getContent()))
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						else if (HcCheckResultTypeEnum.NOTACCORD.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()
									+ "";
						else if (HcCheckResultTypeEnum.NONJUDGMENT.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()
									+ "";
					} else
						errs.add(createHcCollectDataErrorVo("新风量",
								row.get(j).getRowNum(), (long) j + 1, "结果判定",
								Integer.valueOf(1)));
					data = createOneHcCheckResultCollectData(rowFlag, "result",
							value, hrc.getCollectType(), hrc.getId(),
							hrc.getHcId(), hrc.getCid());
				}
				// Exactly one record is appended per cell, so a row of n cells adds n entries to
				// list. Errors never stop a row from being kept: a cell that produced an error
				// entry is still stored.
				list.add(data);
			}
		}
	}

	/**
	 * Control wind speed sheet (控制风速). Columns 0–2 become reportname, checkresult and result, and
	 * each empty cell adds an error.
	 */
	private void saveCollectWindspeedData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
                                          HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();// 每行数据唯一标志
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				if (j == 0) {
					data = createOneHcCheckResultCollectData(rowFlag, "reportname",
							row.get(j).getContent(), hrc.getCollectType(),
							hrc.getId(), hrc.getHcId(), hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("控制风速",
								row.get(j).getRowNum(), (long) j + 1,
								"检测点/对象", Integer.valueOf(1)));
				}
				if (j == 1) {
					data = createOneHcCheckResultCollectData(rowFlag,
							"checkresult", row.get(j).getContent(),
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("控制风速",
								row.get(j).getRowNum(), (long) j + 1,
								"检测结果（m/s）", Integer.valueOf(1)));
				}
				if (j == 2) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(
								row.get(j).getContent()))
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						else if (HcCheckResultTypeEnum.NOTACCORD.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()
									+ "";
						else if (HcCheckResultTypeEnum.NONJUDGMENT.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()
									+ "";
					} else
						errs.add(createHcCollectDataErrorVo("控制风速",
								row.get(j).getRowNum(), (long) j + 1, "结果判定",
								Integer.valueOf(1)));
					data = createOneHcCheckResultCollectData(rowFlag, "result",
							value, hrc.getCollectType(), hrc.getId(),
							hrc.getHcId(), hrc.getCid());
				}
				list.add(data);
			}
		}
	}

	/**
	 * Microclimate sheet (微小气候). Column 0 is reportname. It is followed by three
	 * measurement/verdict pairs stored as checkresult1/result1, checkresult2/result2 and
	 * checkresult3/result3. Only an empty column 0 adds an error. Empty measurements are stored as
	 * given, and empty or unmatched verdicts are stored as null, all without error entries.
	 */
	private void saveCollectMicroclimateData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
                                             HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();// 每行数据唯一标志
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				if (j == 0) {
					data = createOneHcCheckResultCollectData(rowFlag, "reportname",
							row.get(j).getContent(), hrc.getCollectType(),
							hrc.getId(), hrc.getHcId(), hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("微小气候",
								row.get(j).getRowNum(), (long) j + 1,
								"检测点/对象", Integer.valueOf(1)));
				}
				if (j == 1) {
					data = createOneHcCheckResultCollectData(rowFlag, "checkresult1",
							row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				if (j == 2) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(
								row.get(j).getContent()))
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						else if (HcCheckResultTypeEnum.NOTACCORD.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()
									+ "";
						else if (HcCheckResultTypeEnum.NONJUDGMENT.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()
									+ "";
					}
					data = createOneHcCheckResultCollectData(rowFlag, "result1", value,
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				if (j == 3)
					data = createOneHcCheckResultCollectData(rowFlag, "checkresult2",
							row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				if (j == 4) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(
								row.get(j).getContent()))
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						else if (HcCheckResultTypeEnum.NOTACCORD.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()
									+ "";
						else if (HcCheckResultTypeEnum.NONJUDGMENT.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()
									+ "";
					}
					data = createOneHcCheckResultCollectData(rowFlag, "result2", value,
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				if (j == 5)
					data = createOneHcCheckResultCollectData(rowFlag, "checkresult3",
							row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				if (j == 6) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(
								row.get(j).getContent()))
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						else if (HcCheckResultTypeEnum.NOTACCORD.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()
									+ "";
						else if (HcCheckResultTypeEnum.NONJUDGMENT.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()
									+ "";
					}
					data = createOneHcCheckResultCollectData(rowFlag, "result3", value,
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				list.add(data);
			}
		}
	}

	/**
	 * Illuminance sheet (照度). It uses the same layout and checks as the wind speed sheet, with the
	 * measurement in Lx.
	 */
	private void saveCollectIlluminancyData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
                                            HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();// 每行数据唯一标志
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				if (j == 0) {
					data = createOneHcCheckResultCollectData(rowFlag, "reportname",
							row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("照度",
								row.get(j).getRowNum(), (long) j + 1, "检测点/对象",
								Integer.valueOf(1)));
				}
				if (j == 1) {
					data = createOneHcCheckResultCollectData(rowFlag, "checkresult",
							row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("照度",
								row.get(j).getRowNum(), (long) j + 1, "检测结果（Lx）",
								Integer.valueOf(1)));
				}
				if (j == 2) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(
								row.get(j).getContent()))
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						else if (HcCheckResultTypeEnum.NOTACCORD.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()
									+ "";
						else if (HcCheckResultTypeEnum.NONJUDGMENT.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()
									+ "";
					} else
						errs.add(createHcCollectDataErrorVo("照度",
								row.get(j).getRowNum(), (long) j + 1, "结果判定",
								Integer.valueOf(1)));
					data = createOneHcCheckResultCollectData(rowFlag, "result", value,
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				list.add(data);
			}
		}
	}

    /**
     * Turns laser radiation sheet rows into collected data entries and records an error entry for each empty required cell.
     */
    private void saveCollectLaserradiationData(List<HcCheckResultCollectData> list , ArrayList<ArrayList<ExcelContent>> sheetContent, HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // The entry list and the error list are filled together in one pass. A row with empty
        // required cells still adds its entries, with empty content, alongside its error records.
        for(int i=0;i<sheetContent.size();i++) {
            List<ExcelContent> row = sheetContent.get(i);
            // One random flag per sheet row ties together all entries built from that row. The
            // caller can use it to rebuild rows from the flat list.
            String rowFlag = UUID.randomUUID().toString();
            for(int j=0;j<row.size();j++) {
                // Each column index maps to one fixed key, so the sheet's column order must match
                // these branches. A column with no branch leaves data null.
                HcCheckResultCollectData data = null;
                if(j == 0) {
                    data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        // Error columns are 1-based (j + 1), so the first cell is reported as
                        // column 1. The row number comes from the cell itself.
                        errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点/对象", 1));
                    }
                }

                if(j == 1) {
                    String location = "";
                    // Only the exact texts for eye and skin map to "0" and "1". Any other
                    // non-empty text is stored as "" and gets no error entry, because the
                    // emptiness check looks only at the raw cell.
                    if("眼".equals(row.get(j).getContent())) {
                        location = "0";
                    } else if("皮肤".equals(row.get(j).getContent())) {
                        location = "1";
                    }
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), Long.valueOf(j + 1), "接触部位", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "location", location,
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if(j == 2) {
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), Long.valueOf(j + 1), "接触时间（h）", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if(j == 3) {
                    String range = "";
                    // Only these four exact spectrum texts map to "0" to "3". Other non-empty text
                    // is stored as "" with no error entry.
                    if("紫外线".equals(row.get(j).getContent())) {
                        range = "0";
                    } else if("可见光".equals(row.get(j).getContent())) {
                        range = "1";
                    } else if("红外线".equals(row.get(j).getContent())) {
                        range = "2";
                    } else if("远红外线".equals(row.get(j).getContent())) {
                        range = "3";
                    }
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), Long.valueOf(j + 1), "光谱范围", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "range", range,
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if(j == 4) {
                    data = createOneHcCheckResultCollectData(rowFlag, "wavelength", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), Long.valueOf(j + 1), "波长（nm）", 1));
                    }
                }
                // Columns 5 to 7 are optional and get no error entry when empty. In that case no
                // part entries are built for the cell.
                if(j == 5) {
                    String str = row.get(j).getContent();
                    if(StringUtils.isNotEmpty(str)) {
                        // A cell with either the ASCII "~" or the full-width "～" is read as a
                        // range "low~high". Any other cell is read as one value and yields only
                        // parts 1 and 2.
                        if(!str.contains("~") && !(str.contains("～"))){
                            // DecimalFormat "#.#E0" keeps two significant digits and splits the
                            // value into a mantissa (part 1) and an exponent (part 2). For
                            // example, "1234" formats as "1.2E3", so irradiationtime1 is "1.2" and
                            // irradiationtime2 is "3"; "0.005" gives "5" and "-3". Digits beyond
                            // the second are rounded away.
                            String irradiationtime1 = StringUtils.isNumber(str)?(new DecimalFormat("#.#E0")).format(Double.valueOf(str)).split("E")[0]:"";
                            data = createOneHcCheckResultCollectData(rowFlag, "irradiationtime1", irradiationtime1,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            String irradiationtime2 = StringUtils.isNumber(str)?(new DecimalFormat("#.#E0")).format(Double.valueOf(str)).split("E")[1]:"";
                            HcCheckResultCollectData irradiationtime2Data = createOneHcCheckResultCollectData(rowFlag, "irradiationtime2", irradiationtime2,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiationtime2Data);
                        }else{
                            // The split is redone on whichever tilde the text actually contains.
                            // ss[0] is the lower bound and ss[1] the upper bound.
                            String[] ss = str.split("~");
                            if(str.contains("~")) {
                                ss = str.split("~");
                            }else{
                                ss = str.split("～");
                            }
                            // The lower bound becomes parts 1 and 2 as mantissa and exponent. The
                            // upper bound becomes parts 3 and 4 in the same way.
                            String irradiationtime1 = StringUtils.isNumber(ss[0])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[0])).split("E")[0]:"";
                            data = createOneHcCheckResultCollectData(rowFlag, "irradiationtime1", irradiationtime1,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            String irradiationtime2 = StringUtils.isNumber(ss[0])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[0])).split("E")[1]:"";
                            HcCheckResultCollectData irradiationtime2Data = createOneHcCheckResultCollectData(rowFlag, "irradiationtime2", irradiationtime2,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiationtime2Data);
                            // Each bound is checked with StringUtils.isNumber on its own, so a
                            // non-numeric bound stores empty strings for just its two parts.
                            String irradiationtime3 = StringUtils.isNumber(ss[1])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[1])).split("E")[0]:"";
                            HcCheckResultCollectData irradiationtime3Data = createOneHcCheckResultCollectData(rowFlag, "irradiationtime3", irradiationtime3,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiationtime3Data);
                            String irradiationtime4 = StringUtils.isNumber(ss[1])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[1])).split("E")[1]:"";
                            HcCheckResultCollectData irradiationtime4Data = createOneHcCheckResultCollectData(rowFlag, "irradiationtime4", irradiationtime4,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiationtime4Data);
                        }
                    }

                }
                if(j == 6) {
                    String str = row.get(j).getContent();
                    if(StringUtils.isNotEmpty(str)) {
                        if(!str.contains("~") && !(str.contains("～"))){
                            // Same mantissa/exponent split as the irradiation time column. For
                            // example, "1234" gives exposure1 "1.2" and exposure2 "3".
                            String exposure1 = StringUtils.isNumber(str)?(new DecimalFormat("#.#E0")).format(Double.valueOf(str)).split("E")[0]:"";
                            data = createOneHcCheckResultCollectData(rowFlag, "exposure1", exposure1,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            String exposure2 = StringUtils.isNumber(str)?(new DecimalFormat("#.#E0")).format(Double.valueOf(str)).split("E")[1]:"";
                            HcCheckResultCollectData exposure2Data = createOneHcCheckResultCollectData(rowFlag, "exposure2", exposure2,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(exposure2Data);
                        }else{
                            String[] ss = str.split("~");
                            if(str.contains("~")) {
                                ss = str.split("~");
                            }else{
                                ss = str.split("～");
                            }
                            String exposure1 = StringUtils.isNumber(ss[0])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[0])).split("E")[0]:"";
                            data = createOneHcCheckResultCollectData(rowFlag, "exposure1", exposure1,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            String exposure2 = StringUtils.isNumber(ss[0])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[0])).split("E")[1]:"";
                            HcCheckResultCollectData exposure2Data = createOneHcCheckResultCollectData(rowFlag, "exposure2", exposure2,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(exposure2Data);
                            String exposure3 = StringUtils.isNumber(ss[1])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[1])).split("E")[0]:"";
                            HcCheckResultCollectData exposure3Data = createOneHcCheckResultCollectData(rowFlag, "exposure3", exposure3,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(exposure3Data);
                            String exposure4 = StringUtils.isNumber(ss[1])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[1])).split("E")[1]:"";
                            HcCheckResultCollectData exposure4Data = createOneHcCheckResultCollectData(rowFlag, "exposure4", exposure4,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(exposure4Data);
                        }
                    }

                }
                if(j == 7) {
                    String str = row.get(j).getContent();
                    if(StringUtils.isNotEmpty(str)) {
                        if(!str.contains("~") && !(str.contains("～"))){
                            // Same mantissa/exponent split as the irradiation time column. For
                            // example, "0.005" gives irradiance1 "5" and irradiance2 "-3".
                            String irradiance1 = StringUtils.isNumber(str)?(new DecimalFormat("#.#E0")).format(Double.valueOf(str)).split("E")[0]:"";
                            data = createOneHcCheckResultCollectData(rowFlag, "irradiance1", irradiance1,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            String irradiance2 = StringUtils.isNumber(str)?(new DecimalFormat("#.#E0")).format(Double.valueOf(str)).split("E")[1]:"";
                            HcCheckResultCollectData irradiance2Data = createOneHcCheckResultCollectData(rowFlag, "irradiance2", irradiance2,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiance2Data);
                        }else{
                            String[] ss = str.split("~");
                            if(str.contains("~")) {
                                ss = str.split("~");
                            }else{
                                ss = str.split("～");
                            }
                            String irradiance1 = StringUtils.isNumber(ss[0])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[0])).split("E")[0]:"";
                            data = createOneHcCheckResultCollectData(rowFlag, "irradiance1", irradiance1,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            String irradiance2 = StringUtils.isNumber(ss[0])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[0])).split("E")[1]:"";
                            HcCheckResultCollectData irradiance2Data = createOneHcCheckResultCollectData(rowFlag, "irradiance2", irradiance2,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiance2Data);
                            String irradiance3 = StringUtils.isNumber(ss[1])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[1])).split("E")[0]:"";
                            HcCheckResultCollectData irradiance3Data = createOneHcCheckResultCollectData(rowFlag, "irradiance3", irradiance3,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiance3Data);
                            String irradiance4 = StringUtils.isNumber(ss[1])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[1])).split("E")[1]:"";
                            HcCheckResultCollectData irradiance4Data = createOneHcCheckResultCollectData(rowFlag, "irradiance4", irradiance4,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiance4Data);
                        }
                    }

                }
                if(j == 8) {
                    // Stays null when the text matches none of the three result names. An
                    // unrecognised but non-empty judgement is therefore stored as null without an
                    // error entry.
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        // The cell is matched against the enum's display name, and its code is
                        // stored as a string.
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "result", value,
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                // The first-part entry of columns 5 to 7 is added here, after the entries for that
                // cell's other parts, so the list order does not follow the part numbers. Match
                // entries by rowFlag and key, not by position.
                list.add(data);
            }
        }
    }

    /**
     * Turns high temperature sheet rows into collected data entries and records an error entry for each empty required cell.
     */
    private void saveCollectHightemperatureData(List<HcCheckResultCollectData> list , ArrayList<ArrayList<ExcelContent>> sheetContent, HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        for(int i=0;i<sheetContent.size();i++) {
            List<ExcelContent> row = sheetContent.get(i);
            // One random flag per sheet row groups that row's entries.
            String rowFlag = UUID.randomUUID().toString();
            for(int j=0;j<row.size();j++) {
                HcCheckResultCollectData data = null;
                if(j == 0) {
                    data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("高温", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点/对象", 1));
                    }
                }

                if(j == 1) {
                    // The content is stored as given, with no numeric check. An empty cell is
                    // stored empty and also gets an error entry.
                    data = createOneHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("高温", row.get(j).getRowNum(), Long.valueOf(j + 1), "接触时间率（%）", 1));
                    }
                }
                if(j == 2) {
                    String strong = "";
                    if("Ⅰ".equals(row.get(j).getContent())) {
                        strong = "0";
                    } else if("Ⅱ".equals(row.get(j).getContent())) {
                        strong = "1";
                    } else if("Ⅲ".equals(row.get(j).getContent())) {
                        strong = "2";
                    } else if("Ⅳ".equals(row.get(j).getContent())) {
                        strong = "3";
                    }
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("高温", row.get(j).getRowNum(), Long.valueOf(j + 1), "体力劳动强度", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "strong", strong,
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                if(j == 3) {
                    data = createOneHcCheckResultCollectData(rowFlag, "checkresult", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("高温", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测结果（℃）", 1));
                    }
                }
                if(j == 4) {
                    // Null when the text matches none of the three result names. Such a cell is
                    // stored with no error entry, and only an empty cell is reported.
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("高温", row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "result", value,
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                list.add(data);
            }
        }
    }

	/**
	 * Turns a power-frequency electric-field sheet into one record per cell. The caller owns list
	 * and errs, and this method only appends to them. An empty sheetContent adds nothing to
	 * either.
	 */
	private void saveCollectCollectPowerfrequencyData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
													  HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			// Every cell of a row shares this random flag, which is the only thing tying that
			// row's records together. A new flag is drawn for each row, so importing the same
			// sheet again gives new groups.
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				// 检测点/对象
				if(j==0){
					// Every record copies collectType, id, hcId and cid from hrc, so hrc and these
					// getters must be non-null.
					data = createOneHcCheckResultCollectData(rowFlag,"reportname", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					// An empty cell is still stored as a record, and an error is added beside it;
					// the import does not stop here.
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(),Long.valueOf(j + 1),"检测点/对象",1));
				}
				// 接触时间
				if(j==1) {
					data = createOneHcCheckResultCollectData(rowFlag,"time", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(),Long.valueOf(j + 1),"接触时间（h）",1));
				}
				// 电场强度
				if(j==2) {
					data = createOneHcCheckResultCollectData(rowFlag,"power", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(),Long.valueOf(j + 1),"电场强度(kV／m)",1));
				}
				// 结果判定
				if(j==3) {
					// Only the three enum names are turned into their codes, stored as text.
					// Non-empty text that matches none of them is stored as null and adds no
					// error. Only an empty cell adds an error.
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						// The match is an exact, case-sensitive string comparison, so extra spaces
						// in the cell do not match.
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					} else {
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(),Long.valueOf(j + 1),"结果判定",1));
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result", value ,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				list.add(data);
			}
		}
	}

	/**
	 * Turns an ultraviolet-radiation sheet into one record per cell. After the first three columns
	 * come four groups of irradiance, exposure and result. The groups are keyed with no suffix,
	 * then 1, 2 and 3. For example, j == 9 is "irradiance2" and j == 11 is "result2".
	 */
	private void saveCollectUltravioletlightData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				// 检测点/对象
				if(j==0){
					data = createOneHcCheckResultCollectData(rowFlag,"reportname", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("紫外辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"检测点/对象",1));
				}
				if(j==1) {
					// Each known spectrum label maps to "0", "1" or "2". Any other text, an empty
					// cell included, is stored as "-1".
					String classify = "";
					if("中波紫外线".equals(row.get(j).getContent())){
						classify = "0";
					}else if("短波紫外线".equals(row.get(j).getContent())){
						classify = "1";
					}else if("电焊弧光".equals(row.get(j).getContent())){
						classify = "2";
					}else{
						classify = "-1";
					}
					// Only an empty cell adds an error. Unknown non-empty text is silently stored
					// as "-1".
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("紫外辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"紫外光谱分类",1));
					data = createOneHcCheckResultCollectData(rowFlag,"classify", classify,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==2) {
					data = createOneHcCheckResultCollectData(rowFlag,"time", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("紫外辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"接触时间",1));
				}
				// Irradiance and exposure cells are stored as raw text with no empty check.
				if(j==3) {
					data = createOneHcCheckResultCollectData(rowFlag,"irradiance", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==4) {
					data = createOneHcCheckResultCollectData(rowFlag,"exposure", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				// 结果判定
				if(j==5) {
					// Unlike the other sheets, an empty result cell here adds no error in any of
					// the four groups. Empty or unknown text is stored as null.
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result", value ,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==6) {
					data = createOneHcCheckResultCollectData(rowFlag,"irradiance1", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==7) {
					data = createOneHcCheckResultCollectData(rowFlag,"exposure1", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				// 结果判定
				if(j==8) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result1", value ,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==9) {
					data = createOneHcCheckResultCollectData(rowFlag,"irradiance2", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==10) {
					data = createOneHcCheckResultCollectData(rowFlag,"exposure2", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				// 结果判定
				if(j==11) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result2", value ,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==12) {
					data = createOneHcCheckResultCollectData(rowFlag,"irradiance3", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==13) {
					data = createOneHcCheckResultCollectData(rowFlag,"exposure3", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				// 结果判定
				if(j==14) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result3", value ,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				list.add(data);
			}
		}
	}

	/**
	 * Turns a microwave-radiation sheet into one record per cell. Columns 2 and 3 both report
	 * their errors under the label "类型", so only the column number tells them apart.
	 */
	private void saveCollectMicrowaveradiationData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				//检测点/对象
				if(j==0){
					data = createOneHcCheckResultCollectData(rowFlag,"reportname", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("微波辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"检测点/对象",1));
				}
				//类型
				if(j==1) {
					// A known name is replaced by its code. Non-empty text that matches neither
					// name is stored unchanged as the raw label, not as a code.
					String type1 = row.get(j).getContent() ;
					if(StringUtils.isNotEmpty(type1)) {
						if(MicroWaveRadiationEnum.TOTALBODYRADIATION.getName().toString().equals(type1)) {
							type1 = ""+MicroWaveRadiationEnum.TOTALBODYRADIATION.getCode();
						}
						else if(MicroWaveRadiationEnum.LIMBLOCALRADIATION.getName().toString().equals(type1)) {
							type1 = ""+MicroWaveRadiationEnum.LIMBLOCALRADIATION.getCode();
						}
					} else {
						errs.add(createHcCollectDataErrorVo("微波辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"类型",1));
					}
					data = createOneHcCheckResultCollectData(rowFlag,"type1", type1,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				//类型
				if(j==2) {
					// Defaults to "-1". Any text that is not one of the two wave names adds an
					// error, an empty cell included, and the record is still stored with "-1".
					String type2  = "-1";
					if(MicrowaveRadiationTypeEnum.CONTINUOUSWAVE.getName().toString().equals(row.get(j).getContent())) {
						type2  =  "" + MicrowaveRadiationTypeEnum.CONTINUOUSWAVE.getCode();
					}else if(MicrowaveRadiationTypeEnum.IMPULSEWAVE.getName().toString().equals(row.get(j).getContent())) {
						type2  =  "" + MicrowaveRadiationTypeEnum.IMPULSEWAVE.getCode();
					} else {
						errs.add(createHcCollectDataErrorVo("微波辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"类型",1));
					}
					data = createOneHcCheckResultCollectData(rowFlag,"type2", type2,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				//受辐射时间（h）
				if(j==3) {
					data = createOneHcCheckResultCollectData(rowFlag,"time", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("微波辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"受辐射时间（h）",1));
				}
				//日剂量（μW·h/cm2）
				if(j==4) {
					data = createOneHcCheckResultCollectData(rowFlag,"amount", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("微波辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"日剂量（μW·h/cm2）",1));
				}
				// Columns 6 and 7 are stored as raw text, and an empty value adds no error.
				if(j==5) {
					data = createOneHcCheckResultCollectData(rowFlag,"avgdensity", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				//功率密度
				if(j==6) {
					data = createOneHcCheckResultCollectData(rowFlag,"powerdensity", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				//结果判定
				if(j==7) {
					// Empty text adds an error. Unknown non-empty text is stored as null without
					// an error.
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					} else {
						errs.add(createHcCollectDataErrorVo("微波辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"结果判定",1));
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result", value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				list.add(data);
			}
		}
	}

	/**
	 * Turns a hand-transmitted vibration sheet into one record per cell. The layout matches the
	 * power-frequency sheet except that column 3 is keyed "speed".
	 */
	private void saveCollectHandTransmittedVibrationData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
														 HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				// 检测点/对象
				if(j==0){
					data = createOneHcCheckResultCollectData(rowFlag,"reportname", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("手传振动",row.get(j).getRowNum(),Long.valueOf(j + 1),"检测点/对象",1));
				}
				// 接触时间
				if(j==1) {
					data = createOneHcCheckResultCollectData(rowFlag,"time", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("手传振动",row.get(j).getRowNum(),Long.valueOf(j + 1),"接触时间（h）",1));
				}
				//4h等能量频率计权振动加速度（m/s2）
				if(j==2) {
					data = createOneHcCheckResultCollectData(rowFlag,"speed", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("手传振动",row.get(j).getRowNum(),Long.valueOf(j + 1),"4h等能量频率计权振动加速度（m/s2）",1));
				}
				// 结果判定
				if(j==3) {
					// Same result mapping as the other sheets: empty text adds an error, and
					// unknown text becomes null silently.
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					} else {
						errs.add(createHcCollectDataErrorVo("手传振动",row.get(j).getRowNum(),Long.valueOf(j + 1),"结果判定",1));
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result", value ,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				list.add(data);
			}
		}
	}

    /**
     * 新增超高频辐射数据的收集详情
     */
    private void saveCollectUhfRadiationData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
                                             HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs
    ) {

        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            HcCheckResultCollectData data;
            // A fresh UUID per row ties all of that row's cell entries together. The entries are
            // stored one per cell, keyed by column name.
            String rowFlag = java.util.UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                data = null;
                if (j == 0) {//检测点
                    data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(),
                            hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //非空验证
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        // Error columns are one-based, so j = 0 is reported as column 1. Errors
                        // are collected rather than thrown, so every empty required cell in the
                        // sheet is reported in one pass.
                        errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), (long) j + 1, "检测点/对象", 1));
                    }
                }
                if (j == 1) {//类型
                    // The type stays "-1" when the cell is empty or matches neither allowed value.
                    String type = "-1";
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (row.get(j).equals(SelectEnum.ultraHighFrequencyRadiation_type.getValues()[0])) {
                            type = "1";
                        } else if (row.get(j).equals(SelectEnum.ultraHighFrequencyRadiation_type.getValues()[1])) {
                            type = "0";
                        }
                    } else {
                        errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), (long) j + 1, "类型", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "type", type, hrc.getCollectType(),
                            hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 2) {//接触时间（h）
                    data = createOneHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //非空验证
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), (long) j + 1, "接触时间（h）", 1));
                    }
                }
                if (j == 3) {//功率密度（mW/cm2）
                    data = createOneHcCheckResultCollectData(rowFlag, "power", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //非空验证
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), (long) j + 1, "功率密度（mW/cm2）", 1));
                    }
                }
                if (j == 4) {//电场强度（V/m）
                    data = createOneHcCheckResultCollectData(rowFlag, "electric", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //非空验证
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), (long) j + 1, "电场强度（V/m）", 1));
                    }
                }
                if (j == 5) {//结果判定
                    // When the text matches none of the three result names, the stored value is
                    // null. An empty cell also adds an error.
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
                        }
                    } else {
                        errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), (long) j + 1, "结果判定", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(),
                            hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                list.add(data);
            }

        }
    }

    /**
     * 新增电离辐射数据的收集详情
     */
    private void saveCollectIonizingradiationData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
                                                  HcCheckResultCollect hrc,
                                                  List<HcCheckOnizingRadiationResult> results3, Integer subType, List<HcCollectDataErrorVo> errs
    ) {


        // This maps each device key to the cell entries of the first row seen for that device.
        Map<String, List<HcCheckResultCollectData>> mapRowData = new HashMap<>();
        String mapKey = subType + "";

        //Excel sheetName
        String sheetName = "电离辐射";

        // The sheet name only labels error entries. A sub-type other than 1 or 2 keeps the plain
        // name, and only column 0 is then read.
        if (subType == 1) {
            sheetName = sheetName + "-射线装置";
        } else if (subType == 2) {
            sheetName = sheetName + "-含源装置";
        }


        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            HcCheckResultCollectData data;
            String rowFlag = java.util.UUID.randomUUID().toString();
            // rowData is filled per row but reaches list only if this row is the first for its
            // device.
            List<HcCheckResultCollectData> rowData = new ArrayList<>();
            HcCheckOnizingRadiationResult result = new HcCheckOnizingRadiationResult();

            for (int j = 0; j < row.size(); j++) {
                data = null;
                result.setCid(hrc.getCid());
                result.setHcId(hrc.getHcId());
                if (j == 0) {//装置名称
                    data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(),
                            hrc.getId(), hrc.getHcId(), hrc.getCid());
                    // The device key starts with the sub-type, so devices of different sub-types
                    // never share a group. Each identifying column is appended to it in column
                    // order.
                    mapKey = mapKey + row.get(j).getContent();
                    rowData.add(createOneHcCheckResultCollectData(rowFlag, "subtype", subType + "", hrc.getCollectType(),
                            hrc.getId(), hrc.getHcId(), hrc.getCid()));
                    // This is a placeholder device result with an empty value. The aggregation at
                    // the end of this method fills it once every check point of the device is
                    // known.
                    rowData.add(createOneHcCheckResultCollectData(rowFlag, "result", "", hrc.getCollectType(),
                            hrc.getId(), hrc.getHcId(), hrc.getCid()));

                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "装置名称", 1));
                    }
                }
                if (subType == 1) {//子类型为1的电离辐射（射线装置）
                    if (j == 1) {//型号
                        data = createOneHcCheckResultCollectData(rowFlag, "modelnumber", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();

                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "型号", 1));
                        }
                    }
                    if (j == 2) {//额定容量
                        data = createOneHcCheckResultCollectData(rowFlag, "ratedcapacity", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();

                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "额定容量", 1));
                        }
                    }
                    if (j == 3) {//检测条件
                        data = createOneHcCheckResultCollectData(rowFlag, "detectionconditions", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();

                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "检测条件", 1));
                        }
                    }
                    if (j == 4) {//场所名称
                        data = createOneHcCheckResultCollectData(rowFlag, "place", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();
                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "场所名称", 1));
                        }
                    }
                    rowData.add(data);

                    if (j == 5) {//检测点位置
                        // The key is complete here because columns 0 to 4 have already been
                        // appended. A row that repeats an earlier device takes that device's
                        // rowFlag, so its check point joins the same group. Moving this lookup
                        // before the key columns would split one device into several groups.
                        if (mapRowData.get(mapKey) == null) {
                            result.setRowFlag(rowFlag);
                        } else {
                            result.setRowFlag(mapRowData.get(mapKey).get(0).getRowFlag());
                        }
                        result.setCheckPointLocation(row.get(j).getContent());
                    }
                    if (j == 6) {//检测结果（μSv/h）
                        String str = row.get(j).getContent();
                        if (StringUtils.isNotEmpty(str)) {
                            String str1 = "";
                            String str2 = "";
                            // Only the full-width "＜" and "≤" are recognised. "＜0.1" gives prefix
                            // "2" and value "0.1", "≤0.1" gives "3" and "0.1", and "0.25" gives
                            // "1" and "0.25". An ASCII "<0.1" falls to the last branch and is kept
                            // whole with prefix "1".
                            if (str.contains("＜")) {
                                str2 = "2";
                                str1 = str.split("＜")[1];
                            } else if (str.contains("≤")) {
                                str2 = "3";
                                str1 = str.split("≤")[1];
                            } else {
                                str2 = "1";
                                str1 = str;
                            }
                            result.setCheckResult1(str2);
                            result.setCheckResult2(str1);
                        } else {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "检测结果（μSv/h）", 1));
                        }
                    }
                    if (j == 7) {//结果判定
                        // Here an unmatched judgement leaves "" instead of null, and that value is
                        // what the device aggregation compares.
                        String value = "";
                        if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                            if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                                value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
                            } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                                value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
                            } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                                value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
                            }
                        } else {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "结果判定", 1));
                        }
                        result.setResult(value);
                    }

                }
                if (subType == 2) {//子类型为2的电离辐射（含源装置）

                    if (j == 1) {//放射源编号
                        data = createOneHcCheckResultCollectData(rowFlag, "source", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();
                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "放射源编号", 1));
                        }
                    }
                    // Grade is part of the device key but has no empty check, so a blank value is
                    // accepted.
                    if (j == 2) {//等级
                        data = createOneHcCheckResultCollectData(rowFlag, "grade", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();
                    }
                    if (j == 3) {//核素
                        // The nuclide is split at "-" into two entries, so "Cs-137" gives nuclide1
                        // "Cs" and nuclide2 "137". Text without "-" goes whole into nuclide1, and
                        // nuclide2 stays "". The nuclide2 entry is added to rowData before this
                        // column's own entry.
                        String[] str = new String[]{"", ""};
                        if (StringUtils.isNotEmpty(row.get(j).getContent()) && row.get(j).getContent().contains("-")) {
                            str[0] = row.get(j).getContent().split("-")[0];
                            str[1] = row.get(j).getContent().split("-")[1];
                        } else {
                            str[0] = row.get(j).getContent();
                        }

                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "核素", 1));
                        }

                        data = createOneHcCheckResultCollectData(rowFlag, "nuclide1", str[0], hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        HcCheckResultCollectData data5 = createOneHcCheckResultCollectData(rowFlag, "nuclide2", str[1], hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        rowData.add(data5);
                        mapKey = mapKey + row.get(j).getContent();
                    }
                    // Activity is part of the device key and, like grade, may be blank without an
                    // error.
                    if (j == 4) {//活度
                        data = createOneHcCheckResultCollectData(rowFlag, "activity", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();

                    }
                    if (j == 5) {//出厂活度
                        data = createOneHcCheckResultCollectData(rowFlag, "activity1", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();
                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "出厂活度", 1));
                        }
                    }
                    if (j == 6) {//安装位置
                        data = createOneHcCheckResultCollectData(rowFlag, "location", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();
                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "安装位置", 1));
                        }
                    }
                    rowData.add(data);

                    // The same grouping applies to sub-type 2, using the key built from columns 0
                    // to 6. Those key columns must stay ahead of column 7.
                    if (j == 7) {//检测点位置
                        if (mapRowData.get(mapKey) == null) {
                            result.setRowFlag(rowFlag);
                        } else {
                            result.setRowFlag(mapRowData.get(mapKey).get(0).getRowFlag());
                        }
                        result.setCheckPointLocation(row.get(j).getContent());
                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "检测点位置", 1));
                        }
                    }
                    if (j == 8) {//检测结果
                        String str = row.get(j).getContent();
                        if (StringUtils.isNotEmpty(str)) {
                            String str1 = "";
                            String str2 = "";
                            // This parses the same way as the sub-type 1 check result: "2" for
                            // "＜", "3" for "≤", otherwise "1" with the text kept as is.
                            if (str.contains("＜")) {
                                str2 = "2";
                                str1 = str.split("＜")[1];
                            } else if (str.contains("≤")) {
                                str2 = "3";
                                str1 = str.split("≤")[1];
                            } else {
                                str2 = "1";
                                str1 = str;
                            }
                            result.setCheckResult1(str2);
                            result.setCheckResult2(str1);
                        } else {
                            errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "检测结果", 1));
                        }
                    }
                    if (j == 9) {//结果判定
                        String value = "";
                        if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                            if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                                value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
                            } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                                value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
                            } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                                value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
                            }
                        } else {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "结果判定", 1));
                        }
                        result.setResult(value);
                    }
                }
            }
            // Every row adds its result, including rows that repeat an earlier device. These
            // results are what the aggregation below groups by rowFlag.
            results3.add(result);
            // Only the first row for each device key adds its cell entries to list. Later rows
            // with the same key add only their check-point result to results3. One device with
            // three check points therefore gives one set of entries and three results.
            if (mapRowData.get(mapKey) == null) {
                mapRowData.put(mapKey, rowData);
                list.addAll(rowData);
            }
            // The key is reset to the bare sub-type after the lookup and put above. The next row
            // then starts its own key instead of extending this one.
            mapKey = subType + "";
        }

        //同一装置有多个检测点时汇总装置结果：任一检测点结果为"1"则为"1"，否则有"2"则为"2"，其余为"0"
        Map<String, List<HcCheckOnizingRadiationResult>> resultMap = new HashMap<>();
        Map<String, String> reMap = new HashMap<>();
        for (HcCheckOnizingRadiationResult result : results3) {
            if (resultMap.get(result.getRowFlag()) == null) {
                resultMap.put(result.getRowFlag(), new ArrayList<>());
            }
            resultMap.get(result.getRowFlag()).add(result);
        }
        // A device's result is "1" as soon as any of its check points is "1". Otherwise it is "2"
        // if any check point is "2", and "0" for anything else. For example, "0","2","1" gives
        // "1", "0","2" gives "2", and "","0" gives "0".
        for (String rowFlag : resultMap.keySet()) {
            if (resultMap.get(rowFlag) != null) {
                String reslut = "0";
                for (HcCheckOnizingRadiationResult re : resultMap.get(rowFlag)) {
                    if ("1".equals(re.getResult())) {
                        reslut = "1";
                        break;
                    }
                    if ("2".equals(re.getResult())) {
                        reslut = "2";
                    }
                }
                reMap.put(rowFlag, reslut);
            }
        }
        // Cells that were never assigned leave null entries in list, so nulls are skipped here.
        // Only the "result" placeholders are overwritten, matched to their group through rowFlag.
        for (HcCheckResultCollectData data : list) {
            if (data != null && "result".equals(data.getDataKey())) {
                // reMap has an entry only for rowFlags that some result carried. A placeholder
                // with no match keeps its empty value.
                if (StringUtils.isNotEmpty(reMap.get(data.getRowFlag()))) {
                    data.setDataValue(reMap.get(data.getRowFlag()));
                }
            }
        }
    }

	/**
	 * 高频电磁场数据导入
	 * @param list
	 * @param sheetContent
	 * @param hrc
	 * @param errs
	 */
	private void saveCollectHighFrequencyData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
			HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		// One sheet row becomes several records, one per field, all carrying the collect type and
		// the ids taken from hrc.
		HcCheckResultCollectData data = null;
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			// Every record from one sheet row shares this fresh UUID, so a row's fields can be
			// regrouped after they are flattened into the list.
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				// Reset for each cell so a record built for one column is never added again for
				// the next column.
				data = null;
				// 检测点/对象
				if (j == 0) {
					data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent())) {
						// The error carries the 1-based column number (j + 1). The record is still
						// created with the empty value.
						errs.add(createHcCollectDataErrorVo("高频电磁场",row.get(j).getRowNum(),(long) (j + 1),
								"检测点/对象", 1));
					}
				}
				// 频率
				if (j == 1) {
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						String str1 = row.get(j).getContent();
						if (!str1.contains("~") && !str1.contains("～")) {
							errs.add(createHcCollectDataErrorVo("高频电磁场",row.get(j).getRowNum(),(long) (j + 1),
									"频率（f，MHz）", 1));
						} else {
							// The range is split on whichever tilde appears, and the ASCII "~"
							// wins if both do. For example, "30~300" gives frequency1 "30" and
							// frequency2 "300".
							String[] str2 = str1.split("~");
							if (str1.contains("~")) {
								str2 = str1.split("~");
							} else {
								str2 = str1.split("～");
							}
							HcCheckResultCollectData data1 = createOneHcCheckResultCollectData(rowFlag, "frequency1", str2[0],
									hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							HcCheckResultCollectData data2 = createOneHcCheckResultCollectData(rowFlag, "frequency2", str2[1],
									hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							// Both halves of the range are added here, so this column does not go
							// through the common add at the end.
							list.add(data2);
							list.add(data1);
						}
					}
				}
				// 接触时间
				if (j == 2) {
					data = createOneHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高频电磁场",row.get(j).getRowNum(),(long) (j + 1),
								"接触时间（h）", 1));
					}
				}
				// 电场强度
				if (j == 3) {
					data = createOneHcCheckResultCollectData(rowFlag, "estrong", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高频电磁场",row.get(j).getRowNum(),(long) (j + 1),
								"电场强度（V/m）", 1));
					}
				}
				// 磁场强度
				if (j == 4) {
					data = createOneHcCheckResultCollectData(rowFlag, "mstrong", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高频电磁场",row.get(j).getRowNum(),(long) (j + 1),
								"磁场强度（A/m）", 1));
					}
				}
				// 结果判定
				if (j == 5) {
					// Text matching none of the three enum names leaves the value null. The result
					// record is still created, but only an empty cell logs an error.
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						} else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
						} else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
						}
					} else {
						errs.add(createHcCollectDataErrorVo("高频电磁场",row.get(j).getRowNum(),(long) (j + 1),
								"结果判定", 1));
					}
					data = createOneHcCheckResultCollectData(rowFlag, "result", value,
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// Column 1 adds its two frequency records itself and leaves data null, so skipping
				// it here keeps a null out of the list for that column.
				if (j != 1) {
					list.add(data);
				}
			}
		}
	}

	/**
	 * 噪声数据导入
	 * @param list
	 * @param sheetContent
	 * @param hrc
	 * @param errs
	 */
	private void saveCollectNoiseData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
			HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		HcCheckResultCollectData data = null;
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				data = null;
				// 检测点/对象
				if (j == 0) {
					data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("噪声",row.get(j).getRowNum(),(long) (j + 1),
								"检测点/对象", 1));
					}
				}
				// 噪声类型
				if (j == 1) {
					String value1 = "";
					String value2 = "";
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						// Exactly two "-" parts sets noisetype1 to "2", and noisetype is taken
						// from the enum whose name equals the second part. An unmatched second
						// part leaves noisetype "". Any other split sets "1" and "0". An empty
						// cell keeps both "", logs an error and still adds both records.
						String[] strArr = row.get(j).getContent().split("-");
						if (strArr.length == 2) {
							value1 = "2";
							if (HcCheckNoiseTypeEnum.FIXEDNOISE.getName().equals(strArr[1])) {
								value2 = HcCheckNoiseTypeEnum.FIXEDNOISE.getCode() + "";
							} else if (HcCheckNoiseTypeEnum.NOTFIXEDNOISE.getName().equals(strArr[1])) {
								value2 = HcCheckNoiseTypeEnum.NOTFIXEDNOISE.getCode() + "";
							} else if (HcCheckNoiseTypeEnum.PULSENOISE.getName().equals(strArr[1])) {
								value2 = HcCheckNoiseTypeEnum.PULSENOISE.getCode() + "";
							}
						} else {
							value1 = "1";
							value2 = "0";
						}
					} else {
						errs.add(createHcCollectDataErrorVo("噪声",row.get(j).getRowNum(),(long) (j + 1),
								"噪声类型", 1));
					}
					data = createOneHcCheckResultCollectData(rowFlag, "noisetype1", value1,
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					HcCheckResultCollectData noisetype = createOneHcCheckResultCollectData(rowFlag, "noisetype", value2,
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					// Both noise-type records go into the list: noisetype here and noisetype1
					// through data at the end of the cell loop.
					list.add(noisetype);
				}
				// 接触限值
				if (j == 2) {
					// An empty limit cell builds no records and logs no error.
					String str = row.get(j).getContent();
					if (StringUtils.isNotEmpty(str)) {
						String str1 = "";
						String checkvalue00 = "";
						// The full-width "＜" maps to "1" and "≤" maps to "2". With no prefix the
						// flag is "" and the whole text is kept. For example, "≤85" gives flag "2"
						// and checkvalue0 "85", while "＜80~85" gives "1", checkvalue0 "80" and
						// checkvalue "85".
						if (str.contains("＜")) {
							checkvalue00 = "1";
							str1 = str.split("＜")[1];
						} else if (str.contains("≤")) {
							checkvalue00 = "2";
							str1 = str.split("≤")[1];
						} else {
							str1 = str;
						}
						data = createOneHcCheckResultCollectData(rowFlag, "checkvalue00", checkvalue00,
								hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
						// Without a tilde, the whole remainder goes to checkvalue0 and no
						// checkvalue record is made.
						if (StringUtils.isNotEmpty(str1) && (str1.contains("~") || str1.contains("～"))) {
							String[] str2 = str1.split("~");
							if (str1.contains("~")) {
								str2 = str1.split("~");
							} else {
								str2 = str1.split("～");
							}
							HcCheckResultCollectData data1 = createOneHcCheckResultCollectData(rowFlag, "checkvalue0",
									str2[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(data1);
							HcCheckResultCollectData data2 = createOneHcCheckResultCollectData(rowFlag, "checkvalue",
									str2[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(data2);
						} else {
							HcCheckResultCollectData data1 = createOneHcCheckResultCollectData(rowFlag, "checkvalue0",
									str1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(data1);
						}
					}
				}
				// 原始检测值/MIN
				if (j == 3) {
					// Columns 3 to 7 are stored as raw cell text, with no emptiness check and no
					// error.
					data = createOneHcCheckResultCollectData(rowFlag, "minvalue", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// 原始检测值/MAX
				if (j == 4) {
					data = createOneHcCheckResultCollectData(rowFlag, "maxvalue", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// 等效声级
				if (j == 5) {
					data = createOneHcCheckResultCollectData(rowFlag, "equallevel", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// 接触频次
				if (j == 6) {
					data = createOneHcCheckResultCollectData(rowFlag, "times", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// 最大噪声
				if (j == 7) {
					data = createOneHcCheckResultCollectData(rowFlag, "maxnoise", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// 结果判定
				if (j == 8) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						} else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
						} else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
						}
					} else {
						errs.add(createHcCollectDataErrorVo("噪声",row.get(j).getRowNum(),(long) (j + 1),
								"结果判定", 1));
					}
					data = createOneHcCheckResultCollectData(rowFlag, "result", value,
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				list.add(data);
			}
		}
	}

	/**
	 * 生物因素数据导入
	 * @param list
	 * @param sheetContent
	 * @param hrc
	 * @param errs
	 */
	private List<NoExistHarm> saveCollectBiologicalFactorData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
			HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		HcCheckResultCollectData data = null;
		// Collects the detection-item names that matched no known factor; this list is the
		// method's return value.
		List<NoExistHarm> noExistHarms = new ArrayList<NoExistHarm>();
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				data = null;
				// 检测点/对象
				if (j == 0) {
					data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("生物因素",row.get(j).getRowNum(),(long) (j + 1),
								"检测点/对象", 1));
					}
				}
				// 检测项目
				if (j == 1) {
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						// The factor is looked up by category, trimmed name and company. The
						// result's id is read directly, so only a null id means not found.
						OccupationalRiskFactors occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("生物因素",row.get(j).getContent().trim(),hrc.getCid());
						if(occ.getId() == null){
							// The second attempt converts full-width parentheses to ASCII and
							// drops line breaks, so names pasted in either form can match.
							occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("生物因素",row.get(j).getContent().trim().replace("（", "(").replace("）", ")").replace("\n", ""),hrc.getCid());
						}
						if(occ.getId() != null){
							data = createOneHcCheckResultCollectData(rowFlag, "checkproj", ""+occ.getId(),
									hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
						}else{
							// An unknown name builds no checkproj record. Instead it is kept with
							// this row's rowFlag, so the caller can link it to the row's other
							// records.
							NoExistHarm noExistHarm = new NoExistHarm();
							noExistHarm.setRowFlag(rowFlag);
							noExistHarm.setHarmName(row.get(j).getContent().trim());
							noExistHarm.setCid(hrc.getCid());
							noExistHarm.setHcId(hrc.getHcId());
							noExistHarm.setIsValid(true);
							noExistHarm.setCreateBy(hrc.getCreateBy());
							noExistHarm.setCreateDate(new Date());
							noExistHarm.setUpdateBy(hrc.getUpdateBy());
							noExistHarm.setUpdateDate(new Date());
							noExistHarms.add(noExistHarm);
						}
					} else {
						errs.add(createHcCollectDataErrorVo("生物因素",row.get(j).getRowNum(),(long) (j + 1),
								"检测项目", 1));
					}
				}
				// 空气浓度/C
				if (j == 2) {
					// The concentration columns are stored as raw text and an empty cell is not
					// flagged.
					data = createOneHcCheckResultCollectData(rowFlag, "cmac1", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				//时间加权平均浓度/C/CTWA
				if(j == 3){
					data = createOneHcCheckResultCollectData(rowFlag, "ctwa1", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// 可带＜或≤前缀及范围的取值
				if(j == 4){
					String str = row.get(j).getContent();
					if (StringUtils.isNotEmpty(str)) {
						String str1 = "";
						String cstel1 = "";
						if (str.contains("＜")) {
							cstel1 = "1";
							str1 = str.split("＜")[1];
						} else if (str.contains("≤")) {
							cstel1 = "2";
							str1 = str.split("≤")[1];
						} else {
							str1 = str;
						}
						data = createOneHcCheckResultCollectData(rowFlag, "cstel1", cstel1,
								hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
						// The same split as the noise limit: the prefix flag goes to cstel1, then
						// either cstel2 and cstel3 for a range or cstel2 alone.
						if (StringUtils.isNotEmpty(str1) && (str1.contains("~") || str1.contains("～"))) {
							String[] str2 = str1.split("~");
							if (str1.contains("~")) {
								str2 = str1.split("~");
							} else {
								str2 = str1.split("～");
							}
							HcCheckResultCollectData data1 = createOneHcCheckResultCollectData(rowFlag, "cstel2",
									str2[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(data1);
							HcCheckResultCollectData data2 = createOneHcCheckResultCollectData(rowFlag, "cstel3",
									str2[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(data2);
						} else {
							HcCheckResultCollectData data1 = createOneHcCheckResultCollectData(rowFlag, "cstel2",
									str1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(data1);
						}
					}
				}
				//结果判定
				if (j == 5) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						} else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
						} else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
						}
					} else {
						errs.add(createHcCollectDataErrorVo("生物因素",row.get(j).getRowNum(),(long) (j + 1),
								"结果判定", 1));
					}
					data = createOneHcCheckResultCollectData(rowFlag, "result", value,
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				list.add(data);
			}
		}
		// Rows whose item was unknown still had their other records added to list, each tagged
		// with the rowFlag stored on the matching entry.
		return noExistHarms;
	}

	/**
	 * 保存岗位检测粉尘数据信息
	 */
	private List<NoExistHarm> saveCollectDustData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, HcCheckResultCollect hrc,List<HcCollectDataErrorVo> errs){
		// Walks the dust sheet one row at a time. Columns 0 to 11 are the report name, the factor,
		// and then two groups of ctwa, range, peak, times and result (suffixes 1 and 2). Missing
		// required cells are added to errs. The method returns the factors that were not found.
		List<NoExistHarm> noExistHarms=new ArrayList<>();
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			// Every record from this row, and any NoExistHarm raised by it, shares this flag, so
			// the key/value records can be regrouped into the row and an unknown factor can be
			// tied back to it.
			String rowFlag= UUID.randomUUID().toString();
			for (int j = 0; j <row.size(); j++) {
				HcCheckResultCollectData data=null;
				if(j==0){
					data = createOneHcCheckResultCollectData(rowFlag , "reportname",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())){
						// Column numbers in errors are 1-based (j+1). The report name record is
						// still written when the cell is empty.
						errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(),Long.valueOf(j+1),"检测点/对象",1));
					}

				}
				if(j==1){
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						OccupationalRiskFactors occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("粉尘", row.get(j).getContent().trim(), hrc.getCid());
						// The code relies on the lookup returning an object and tests only its id.
						// The retry changes full-width parentheses to ASCII and drops newlines, so
						// "矽尘（游离SiO2）" is looked up again as "矽尘(游离SiO2)".
						if(occ.getId()==null){
							occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("粉尘", row.get(j).getContent().trim().replace("（","(").replace("）",")").replace("\n",""), hrc.getCid());
						}
						if(occ.getId()!=null){
								data = createOneHcCheckResultCollectData(rowFlag, "checkproj", "" + occ.getId(), hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

						}else{
							// An unmatched factor gets no checkproj record. It is reported back
							// under the row's flag, keeping its trimmed but unnormalised name.
							NoExistHarm noExistHarm=new NoExistHarm();
							noExistHarm.setRowFlag(rowFlag);
							noExistHarm.setHarmName(row.get(j).getContent().trim());
							noExistHarm.setCid(hrc.getCid());
							noExistHarm.setHcId(hrc.getHcId());
							noExistHarm.setIsValid(true);
							noExistHarm.setCreateBy(hrc.getCreateBy());
							noExistHarm.setCreateDate(new Date());
							noExistHarm.setUpdateBy(hrc.getUpdateBy());
							noExistHarm.setUpdateDate(new Date());
							noExistHarms.add(noExistHarm);
						}
					}else{
						errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(),Long.valueOf(j+1),"检测项目",1));

					}


				}
				if(j==2){
					data = createOneHcCheckResultCollectData(rowFlag , "ctwa1",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==3){
					String  cellText=row.get(j).getContent();
					if(StringUtils.isNotEmpty(cellText)){
						String rangeText ="";
						String ctwa1range00="";
						// 前缀“＜”记为1，“≤”记为2，其后为单值或“~”区间
						if(cellText.contains("＜")){
							ctwa1range00="1";
							rangeText=cellText.split("＜")[1];
						}else if(cellText.contains("≤")){
							ctwa1range00="2";
							rangeText=cellText.split("≤")[1];
						}else{
							rangeText=cellText;
						}
						// Only the full-width ＜ is recognised, and an ASCII < stays in the value.
						// With no prefix the flag is an empty string. This record goes into the
						// list at the end of the cell, after the range records added below. For
						// example, "＜0.5~1.2" gives range00 "1", range0 "0.5" and range "1.2",
						// while "0.3" gives range00 "" and range0 "0.3".
						data = createOneHcCheckResultCollectData(rowFlag , "ctwa1range00",ctwa1range00,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
						if(StringUtils.isNotEmpty(rangeText)&&( rangeText.contains("~")||rangeText.contains("～") )){
							// The ASCII ~ wins when both tildes are present. Only the first two
							// parts are kept, and ranges[1] needs text after the tilde.
							String[] ranges=rangeText.split("~");
							if(rangeText.contains("~")){
								ranges=rangeText.split("~");
							}else{
								ranges=rangeText.split("～");
							}
							HcCheckResultCollectData ctwa1range0Data = createOneHcCheckResultCollectData(rowFlag , "ctwa1range0",ranges[0],hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(ctwa1range0Data);
							HcCheckResultCollectData ctwa1rangeData = createOneHcCheckResultCollectData(rowFlag , "ctwa1range",ranges[1],hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(ctwa1rangeData);
						}else{
							HcCheckResultCollectData ctwa1range0Data = createOneHcCheckResultCollectData(rowFlag , "ctwa1range0",rangeText,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(ctwa1range0Data);
						}
					}

				}
				if(j==4){
					data = createOneHcCheckResultCollectData(rowFlag , "peakcontactconcentration1",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==5){
					data = createOneHcCheckResultCollectData(rowFlag , "times1",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				// The cell must match an enum name exactly. Any other text, or an empty cell,
				// stores a null value. In this sheet an empty result is not reported as an error.
				if(j==6){
					String value=null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.ACCORD.getCode();
						} else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}
					data = createOneHcCheckResultCollectData(rowFlag , "result",value,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==7){
					data = createOneHcCheckResultCollectData(rowFlag , "ctwa2",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==8){
					String  cellText=row.get(j).getContent();
					if(StringUtils.isNotEmpty(cellText)){
						String rangeText ="";
						String ctwa2range00="";
						if(cellText.contains("＜")){
							ctwa2range00="1";
							rangeText=cellText.split("＜")[1];
						}else if(cellText.contains("≤")){
							ctwa2range00="2";
							rangeText=cellText.split("≤")[1];
						}else{
							rangeText=cellText;
						}
						data = createOneHcCheckResultCollectData(rowFlag , "ctwa2range00",ctwa2range00,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
						if(StringUtils.isNotEmpty(rangeText)&&( rangeText.contains("~")||rangeText.contains("～") )){
							String[] ranges=rangeText.split("~");
							if(rangeText.contains("~")){
								ranges=rangeText.split("~");
							}else{
								ranges=rangeText.split("～");
							}
							HcCheckResultCollectData ctwa2range0Data = createOneHcCheckResultCollectData(rowFlag , "ctwa2range0",ranges[0],hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(ctwa2range0Data);
							HcCheckResultCollectData ctwa2rangeData = createOneHcCheckResultCollectData(rowFlag , "ctwa2range",ranges[1],hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(ctwa2rangeData);
						}else{
							HcCheckResultCollectData ctwa2range0Data = createOneHcCheckResultCollectData(rowFlag , "ctwa2range0",rangeText,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(ctwa2range0Data);
						}
					}

				}
				if(j==9){
					data = createOneHcCheckResultCollectData(rowFlag , "peakcontactconcentration2",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==10){
					data = createOneHcCheckResultCollectData(rowFlag , "times2",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==11){
					String value=null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.ACCORD.getCode();
						} else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}
					data = createOneHcCheckResultCollectData(rowFlag , "result1",value,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				// Runs once per cell. The list gets one entry per cell, and that entry is null
				// where the column built no record here (an unmatched factor, an empty range cell,
				// or a column beyond 11).
				list.add(data);
			}

		} return noExistHarms;
	}

	/**
	 * 存储化学物质信息
	 */
	private List<NoExistHarm> saveCollectChemicalData(List<HcCheckResultCollectData> list,ArrayList<ArrayList<ExcelContent>> sheetContent, HcCheckResultCollect hrc,List<HcCollectDataErrorVo> errs) {
		// Same row handling as the dust sheet, with the columns laid out as report name, factor,
		// cmac, ctwa, STEL range, peak, times and result.
		List<NoExistHarm> noExistHarms=new ArrayList<>();
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag= UUID.randomUUID().toString();
			for (int j = 0; j <row.size(); j++) {
				HcCheckResultCollectData data=null;
				if(j==0){
					data = createOneHcCheckResultCollectData(rowFlag , "reportname",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())){
						errs.add(createHcCollectDataErrorVo("化学物质", row.get(j).getRowNum(),Long.valueOf(j+1),"检测点/对象",1));

					}
				}
				if(j==1){
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						OccupationalRiskFactors occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("化学因素", row.get(j).getContent().trim(), hrc.getCid());
						if(occ.getId()==null){
							occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("化学因素", row.get(j).getContent().trim().replace("（","(").replace("）",")").replace("\n",""), hrc.getCid());
						}
						if (occ.getId() != null) {
							data = createOneHcCheckResultCollectData(rowFlag, "checkproj", "" + occ.getId(), hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
						}else{

							NoExistHarm noExistHarm=new NoExistHarm();
							noExistHarm.setRowFlag(rowFlag);
							noExistHarm.setHarmName(row.get(j).getContent().trim());
							noExistHarm.setCid(hrc.getCid());
							noExistHarm.setHcId(hrc.getHcId());
							noExistHarm.setIsValid(true);
							noExistHarm.setCreateBy(hrc.getCreateBy());
							noExistHarm.setCreateDate(new Date());
							noExistHarm.setUpdateBy(hrc.getUpdateBy());
							noExistHarm.setUpdateDate(new Date());
							noExistHarms.add(noExistHarm);
						}
					}else{
						errs.add(createHcCollectDataErrorVo("化学物质", row.get(j).getRowNum(),Long.valueOf(j+1),"检测项目",1));

					}

				}
				if(j==2){
					data = createOneHcCheckResultCollectData(rowFlag , "cmac",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==3){
					data = createOneHcCheckResultCollectData(rowFlag , "ctwa",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==4){
					String  cellText=row.get(j).getContent();
					if(StringUtils.isNotEmpty(cellText)){
						String rangeText ="";
						String cstel1="";
						// 前缀“＜”记为1，“≤”记为2，其后为单值或“~”区间
						if(cellText.contains("＜")){
							cstel1="1";
							rangeText=cellText.split("＜")[1];
						}else if(cellText.contains("≤")){
							cstel1="2";
							rangeText=cellText.split("≤")[1];
						}else{
							rangeText=cellText;
						}
						// cstel1 holds the prefix flag, cstel2 the single value or lower bound,
						// and cstel3 the upper bound. The range records are added before this flag
						// record.
						data = createOneHcCheckResultCollectData(rowFlag , "cstel1",cstel1,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
						if(StringUtils.isNotEmpty(rangeText)&&( rangeText.contains("~")||rangeText.contains("～") )){
							String[] ranges=rangeText.split("~");
							if(rangeText.contains("~")){
								ranges=rangeText.split("~");
							}else{
								ranges=rangeText.split("～");
							}
							HcCheckResultCollectData cstel2Data = createOneHcCheckResultCollectData(rowFlag , "cstel2",ranges[0],hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(cstel2Data);
							HcCheckResultCollectData cstel2Data3 = createOneHcCheckResultCollectData(rowFlag , "cstel3",ranges[1],hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(cstel2Data3);
						}else{
							HcCheckResultCollectData cstel2Data = createOneHcCheckResultCollectData(rowFlag , "cstel2",rangeText,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(cstel2Data);
						}
					}

				}
				if(j==5){
					data = createOneHcCheckResultCollectData(rowFlag , "peakcontactconcentration",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==6){
					data = createOneHcCheckResultCollectData(rowFlag , "times",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==7){

					String value=null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.ACCORD.getCode();
						} else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}else{
						// Unlike the dust sheet, an empty result here is recorded as an error. A
						// result record with a null value is still written.
						errs.add(createHcCollectDataErrorVo("化学物质", row.get(j).getRowNum(),Long.valueOf(j+1),"结果判定",1));

					}
					data = createOneHcCheckResultCollectData(rowFlag , "result",value,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				list.add(data);
			}

		}return noExistHarms;

	}

	/**
	 * Builds one key/value record tied to the collect entry, plan and company, marked valid.
	 * Nothing is persisted here; the caller owns the list.
	 */
	private HcCheckResultCollectData createOneHcCheckResultCollectData(String rowFlag, String key, String value, Byte collectType ,Long resultCollectId,Long hcId,Long cid) {
		HcCheckResultCollectData hcd=new HcCheckResultCollectData();
		hcd.setCid(cid);
		hcd.setCollectType(collectType);
		hcd.setHcId(hcId);
		hcd.setIsValid(Global.TRUE);
		hcd.setResultCollectId(resultCollectId);
		hcd.setRowFlag(rowFlag);
		hcd.setDataKey(key);
		hcd.setDataValue(value);
		return hcd;
	}

	/**
	 * 按体检计划获取所有的体检项目名,多个用逗号分开 如：体均一般检查~&~既往史职业史及其他史询问~&~身高测量,心率测量,血压测量:12~&~体均响度纯音听阈测定~&~
	 * 
	 * @param jparam
	 * @param cid
	 * @param hcId
	 * @return
	 */
	@Override
	public PageInfo<HcCheckCollectHarmFactorVo> getHcCheckCollectAllCheckPojNamesByPage(JqGridParam jparam,
			Long cid, Long hcId) {
		String keyword = "";
		List<ParamSeachFieldVO> postDatas = jparam.getPostDatas();
		if (postDatas != null && !postDatas.isEmpty()) {
			for (ParamSeachFieldVO postData : postDatas) {
				if ("keyword".equals(postData.getSearchField())) {
					keyword = postData.getSearchValue();
					break;
				}
			}
		}
		HcCheckPlan hcCheckPlan = hcCheckPlanService.getById(hcId);
		String workNo = "";
		if (hcCheckPlan != null) {
			workNo = hcCheckPlan.getCheckWorkNo();
		}

		List<HcCheckCollectHarmFactorVo> list1 = hcCheckResultCollectDataMapper
				.getHcCheckCollectHarmFactorVoByCheckProj(cid, hcId);

		// For each report name, map holds the factor names, each followed by "~&~". mapHasId holds
		// "name:id~&~" for the same factors. A row with no usable harm id still adds a bare "~&~",
		// so both strings keep one segment per row.
		Map<String, String> map = new HashMap<>();
		Map<String, String> mapHasId = new HashMap<>();
		for (HcCheckCollectHarmFactorVo hv : list1) {
			if (map.get(hv.getReportName()) == null) {
				map.put(hv.getReportName(), "");
			}
			if (mapHasId.get(hv.getReportName()) == null) {
				mapHasId.put(hv.getReportName(), "");
			}
			if (StringUtils.isNotEmpty(hv.getHarmId())) {
				if (StringUtils.isNumber(hv.getHarmId())) {
					OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(Long.valueOf(hv.getHarmId()));
					String factorName = "";
					// Stays -1 when the factor row is missing, giving a segment such as ":-1" with
					// an empty name.
					Long harmId = -1l;
					if (orf != null) {
						factorName = orf.getNameCh();
						harmId = orf.getId();
					}
					map.put(hv.getReportName(), map.get(hv.getReportName()) + factorName + "~&~");
					mapHasId.put(hv.getReportName(),
							mapHasId.get(hv.getReportName()) + factorName + ":" + harmId + "~&~");
				} else {
					map.put(hv.getReportName(), map.get(hv.getReportName()) + "~&~");
					mapHasId.put(hv.getReportName(), mapHasId.get(hv.getReportName()) + "~&~");
				}
			} else {
				map.put(hv.getReportName(), map.get(hv.getReportName()) + "~&~");
				mapHasId.put(hv.getReportName(), mapHasId.get(hv.getReportName()) + "~&~");
			}
		}
		// Second source: rows keyed by collect type. The name comes from the enum, and the id is
		// looked up through the enum's param code. Both are appended to the same per-report
		// strings.
		List<HcCheckCollectHarmFactorVo> list2 = hcCheckResultCollectDataMapper
				.getHcCheckCollectHarmFactorVoByCollectType(cid, hcId);
		for (HcCheckCollectHarmFactorVo hv : list2) {
			if (map.get(hv.getReportName()) == null) {
				map.put(hv.getReportName(), "");
			}
			if (mapHasId.get(hv.getReportName()) == null) {
				mapHasId.put(hv.getReportName(), "");
			}
			ResultCollectTypeEnum r = ResultCollectTypeEnum.getResultTypeByCode(hv.getCollectType().intValue());
			map.put(hv.getReportName(), map.get(hv.getReportName()) + r.getName() + "~&~");
			Long harmId = -1l;
			if (r != null && r.getParamCode() != null) {
				OccupationalRiskFactors orf = occupationalRiskFactorsService.getOneOccupationalRiskFactorsByParamCode(r.getParamCode());
				if (orf != null) {
					harmId = orf.getId();
				}
			}
			mapHasId.put(hv.getReportName(), mapHasId.get(hv.getReportName()) + r.getName() + ":" + harmId + "~&~");
		}
		// Comma-separated collect-type codes for the factors that pass the filter below. For
		// example, codes 3 and 5 give "3,5," before the trailing comma is cut. If nothing matches,
		// it stays "".
		String collectTypes = "";
		// 获取在职因素表的所有项，暂时排除 ：化学因素 生物因素 粉尘因素
		List<OccupationalRiskFactors> occFilist = occupationalRiskFactorsService
				.getOccupationalRiskFactorsListByCid(null, keyword, cid);
		for (OccupationalRiskFactors orf : occFilist) {
			if (orf != null && StringUtils.isNotEmpty(orf.getParamcode())) {
				// 排除化学 生物 粉尘
				if (!orf.getParamcode().contains(ResultCollectTypeEnum.CHEMICAL.getParamCode())
						&& !orf.getParamcode().contains(ResultCollectTypeEnum.BIOLOGICAL.getParamCode())
						&& !orf.getParamcode().contains(ResultCollectTypeEnum.DUST.getParamCode())) {
					Integer collectType = ResultCollectTypeEnum.getCodeByParamCode(orf.getParamcode());
					if (collectType != null) {
						collectTypes += collectType + ",";
					}
				}

			}
		}
		if (StringUtils.isNotEmpty(collectTypes)) {
			collectTypes = collectTypes.substring(0, collectTypes.length() - 1);
		}
		List<HcCheckCollectHarmFactorVo> list3 = hcCheckResultCollectDataMapper.getHcCheckCollectAllCheckPojNames(cid,
				hcId, keyword, collectTypes);
		// An empty plan stands in for a missing one, so the date checks in the loop need no null
		// test. workNo is then "".
		if (hcCheckPlan == null) {
			hcCheckPlan = new HcCheckPlan();
		}
		for (HcCheckCollectHarmFactorVo hv : list3) {
			hv.setCheckWorkNo(workNo);
			hv.setHcId(hcId);
			// Cuts the last "~&~" and turns the rest into commas. For example, "噪声~&~高温~&~噪声~&~"
			// becomes "噪声,高温,噪声", and the loop below reduces that to "噪声,高温".
			if (StringUtils.isNotEmpty(map.get(hv.getReportName()))) {
				hv.setHarmFactorNames(map.get(hv.getReportName())
						.substring(0, map.get(hv.getReportName()).lastIndexOf("~&~")).replace("~&~", ","));
				// 每个因素只保留一个
				String[] arrStrs = hv.getHarmFactorNames().split(",");
				if (arrStrs.length > 0) {
					String strs = "";
					for (String s : arrStrs) {
						// A name is kept only if it does not already occur anywhere in the text
						// kept so far. This is a text search, not an exact-item match.
						if (strs.indexOf(s) < 0) {
							strs += s + ",";
						}
					}
					if (strs != null && strs.contains(",")) {
						hv.setHarmFactorNames(strs.substring(0, strs.lastIndexOf(",")));
					} else {
						hv.setHarmFactorNames(strs);
					}
				}
			}
			// Same reduction as above, but entries stay "name:id" and the separator stays "~&~".
			// For example, "噪声:12~&~噪声:12~&~" ends as "噪声:12".
			if (StringUtils.isNotEmpty(mapHasId.get(hv.getReportName()))) {
				hv.setHarmFactorNamesAndIds(
						mapHasId.get(hv.getReportName()).substring(0, mapHasId.get(hv.getReportName()).lastIndexOf("~&~")));
				// 每个因素只保留一个
				String[] arrStrs = hv.getHarmFactorNamesAndIds().split("~&~");
				if (arrStrs.length > 0) {
					String strs = "";
					for (String s : arrStrs) {
						if (strs.indexOf(s) < 0) {
							strs += s + "~&~";
						}
					}
					if (strs != null && strs.contains("~&~")) {
						hv.setHarmFactorNamesAndIds(strs.substring(0, strs.lastIndexOf("~&~")));
					} else {
						hv.setHarmFactorNamesAndIds(strs);
					}
				}
			}
			if (hcCheckPlan.getCheckTimeBegin() != null) {
				String start = DateUtils.formatDate(hcCheckPlan.getCheckTimeBegin());
				hv.setCheckStartTime(start);
			}
			if (hcCheckPlan.getCheckTimeEnd() != null) {
				String end = DateUtils.formatDate(hcCheckPlan.getCheckTimeEnd());
				hv.setCheckEndTime(end);
			}

		}
		// No PageHelper.startPage is called in this method, so the PageInfo wraps the whole list.
		// jparam only supplies the keyword.
		return new PageInfo<HcCheckCollectHarmFactorVo>(list3);
	}

	/*
	 * 按企业查询未录入数据或者收录的 isIgnore true 为已经忽略的 false 为非忽略的
	 */
	public PageInfo<HcCheckCollectHarmFactorVo> getHcCheckCollectNotAccordDatas(JqGridParam jparam, Long cid,
			Long hcId, Boolean isIgnore) {
		// PageHelper pages only the next query, so startPage must sit directly before the mapper
		// call. The plan lookups in the loop run after it and are not paged.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<HcCheckCollectHarmFactorVo> list = hcCheckResultCollectDataMapper.getHcCheckCollectNotAccordDatasNotSelected(cid, hcId,
				isIgnore);
		for (HcCheckCollectHarmFactorVo hv : list) {
			HcCheckPlan hc = hcCheckPlanService.getById(hv.getHcId());
			if (hc == null) {
				hc = new HcCheckPlan();
			}

			String checkTime = "";
			if (hc.getCheckTimeBegin() != null) {
				checkTime = DateUtils.formatDate(hc.getCheckTimeBegin());
			}
			// Produces "begin至end". A missing begin gives "至end", and a missing end gives
			// "begin至".
			hv.setCheckStartAndEndTime(checkTime + "至");
			if (hc.getCheckTimeEnd() != null) {
				hv.setCheckStartAndEndTime(hv.getCheckStartAndEndTime() + DateUtils.formatDate(hc.getCheckTimeEnd()));
			}
			String checkProjName = "";
			// Chemical, dust and biological rows take their name from the risk-factor record named
			// by harmId. All other collect types use the enum's own name.
			if (hv.getCollectType().byteValue() == ResultCollectTypeEnum.CHEMICAL.getCode().byteValue()
					||hv.getCollectType().byteValue() == ResultCollectTypeEnum.DUST.getCode().byteValue()
					|| hv.getCollectType().byteValue() == ResultCollectTypeEnum.BIOLOGICAL.getCode().byteValue()) {
				if (StringUtils.isNumber(hv.getHarmId())) {
					OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(hv.getHarmId()));
					if (o != null) {
						checkProjName = o.getNameCh();
					}
				}
			} else {
				checkProjName = ResultCollectTypeEnum.getThisEnumByCode(hv.getCollectType().intValue()).getName();
			}
			hv.setCheckProjectName(checkProjName);
		}
		return new PageInfo<HcCheckCollectHarmFactorVo>(list);
	}

	/**
	 * 未收录结果数量，同getHcCheckCollectNotAccordDatas,只不过统计所有数据，不分页
	 * 
	 * @param cid
	 * @param hcId
	 * @return
	 */
	@Override
	public Integer getHcCheckCollectNotAccordDatasCountByhcId(Long cid, Long hcId) {
		// The count adds ignored (true) and not-ignored (false) rows, so it covers both lists.
		List<HcCheckCollectHarmFactorVo> list1 = hcCheckResultCollectDataMapper.getHcCheckCollectNotAccordDatas(cid, hcId,
				true);
		List<HcCheckCollectHarmFactorVo> list2 = hcCheckResultCollectDataMapper.getHcCheckCollectNotAccordDatas(cid, hcId,
				false);
		return list1.size() + list2.size();
	}

	@Override
	@Transactional(readOnly = false)
	public void addIgNoreCheckDatas(String[] list) {
		if (list == null || list.length == 0) {
			return;
		}
		for (String dd : list) {
			if (StringUtils.isNotEmpty(dd)) {
				// Each entry has the form "rowFlag:hcId". Entries without a colon are skipped. A
				// non-numeric hcId makes Long.valueOf throw, which rolls back every insert made in
				// this call.
				String[] ss = dd.split(":");
				if (ss.length > 1) {
					HcCheckDataNotaccord hn = new HcCheckDataNotaccord();
					hn.setRowFlag(ss[0]);
					hn.setHcId(Long.valueOf(ss[1]));
					hn.setId(idworker.nextId());
					hcCheckDataNotaccordMapper.insert(hn);
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void recoveryIgNoreCheckDatas(String[] list) {
		if (list == null || list.length == 0) {
			return;
		}
		for (String dd : list) {
			if (StringUtils.isNotEmpty(dd)) {
				String[] ss = dd.split(":");
				if (ss.length > 1) {
					Example e = new Example(HcCheckDataNotaccord.class);
					// Deletes every row with this hcId and rowFlag, so repeated ignores of the
					// same row are all undone at once.
					e.createCriteria().andEqualTo("hcId", Long.valueOf(ss[1])).andEqualTo("rowFlag", ss[0]);
					hcCheckDataNotaccordMapper.deleteByExample(e);
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = false)
	public String addNotAccordDatasToReformItem(String[] list, Long cid, Long loginStaffId) {
		// One batch key is shared by all rows saved in this call. It is returned even when the
		// list is empty, so the caller always receives a key.
		String batch = UUID.randomUUID().toString();

		// 输入整改事件单提交
		if (list == null || list.length == 0) {
			return batch;
		}
		for (String dd : list) {
			if (StringUtils.isNotEmpty(dd)) {
				String[] ss = dd.split(":");
				if (ss.length > 1) {
					SelectNoAccordCheckData sncd = new SelectNoAccordCheckData();
					sncd.setBatch(batch);
					sncd.setHcId(Long.valueOf(ss[1]));
					sncd.setRowFlag(ss[0]);
					sncd.setIsValid(Global.TRUE);
					sncd.setId(idworker.nextId());
					selectNoAccordCheckDataMapper.insert(sncd);
				}
			}
		}
		return batch;
	}

	@Override
	public PageInfo<SelectNoAccordCheckData> getNotAccordDatasToReformItem(JqGridParam jparam, String batch) {
		// The lookup map is loaded before startPage so that this query is not paged. When a
		// rowFlag repeats, the later row replaces the earlier one.
		List<HcCheckCollectHarmFactorVo> listHcCheckCollectHarmFactorVo = hcCheckResultCollectDataMapper
				.getHcCheckCollectNotAccordDatas(jparam.getCid(), null, false);
		Map<String, HcCheckCollectHarmFactorVo> map = new HashMap<>();
		for (HcCheckCollectHarmFactorVo v : listHcCheckCollectHarmFactorVo) {
			map.put(v.getRowFlag(), v);
		}
		PageHelper.startPage(jparam.getPage(), jparam.getRows());

		List<SelectNoAccordCheckData> list = selectNoAccordCheckDataMapper
				.getHcCheckCompeletedNoAccordCheckDataByBatch(batch);
		for (SelectNoAccordCheckData hv : list) {
			HcCheckPlan hc = hcCheckPlanService.getById(hv.getHcId());
			// Rows with no match in the map keep their stored report name and get an empty project
			// name.
			HcCheckCollectHarmFactorVo hchv = map.get(hv.getRowFlag());
			if (hchv != null) {
				hv.setReportName(hchv.getReportName());
			}
			String checkTime = "";
			if (hc.getCheckTimeBegin() != null) {
				checkTime = DateUtils.formatDate(hc.getCheckTimeBegin());
			}
			hv.setCheckStartAndEndTime(checkTime + "至");
			if (hc.getCheckTimeEnd() != null) {
				hv.setCheckStartAndEndTime(hv.getCheckStartAndEndTime() + DateUtils.formatDate(hc.getCheckTimeEnd()));
			}
			String checkProjName = "";
			if (hchv != null) {
				if (hchv.getCollectType().byteValue() == ResultCollectTypeEnum.CHEMICAL.getCode().byteValue()
						||hchv.getCollectType().byteValue() == ResultCollectTypeEnum.DUST.getCode().byteValue()
						|| hchv.getCollectType().byteValue() == ResultCollectTypeEnum.BIOLOGICAL.getCode().byteValue()) {
					if (StringUtils.isNumber(hchv.getHarmId())) {
						OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(hchv.getHarmId()));
						if (o != null) {
							checkProjName = o.getNameCh();
						}
					}
				} else {
					checkProjName = ResultCollectTypeEnum.getThisEnumByCode(hchv.getCollectType().intValue()).getName();
				}
			}
			hv.setCheckProjectName(checkProjName);
		}
		return new PageInfo<SelectNoAccordCheckData>(list);
	}

	@Override
	public PageInfo<SelectNoAccordCheckData> getNotAccordDatasToReformItemByReformItemId(JqGridParam jparam,
			Long reformItemId) {
		List<HcCheckCollectHarmFactorVo> listHcCheckCollectHarmFactorVo = hcCheckResultCollectDataMapper
				.getHcCheckCollectNotAccordDatas(jparam.getCid(), null, false);
		Map<String, HcCheckCollectHarmFactorVo> map = new HashMap<>();
		for (HcCheckCollectHarmFactorVo v : listHcCheckCollectHarmFactorVo) {
			map.put(v.getRowFlag(), v);
		}

		Example e = new Example(SelectNoAccordCheckData.class);
		e.createCriteria().andEqualTo("reformItemId", reformItemId);
		// startPage comes after the Example is built so that it applies to selectByExample, the
		// next query.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<SelectNoAccordCheckData> list = selectNoAccordCheckDataMapper.selectByExample(e);
		for (SelectNoAccordCheckData hv : list) {
			HcCheckPlan hc = hcCheckPlanService.getById(hv.getHcId());
			HcCheckCollectHarmFactorVo hchv = map.get(hv.getRowFlag());
			if (hchv != null) {
				hv.setReportName(hchv.getReportName());
			}
			String checkTime = "";
			if (hc.getCheckTimeBegin() != null) {
				checkTime = DateUtils.formatDate(hc.getCheckTimeBegin());
			}
			hv.setCheckStartAndEndTime(checkTime + "至");
			if (hc.getCheckTimeEnd() != null) {
				hv.setCheckStartAndEndTime(hv.getCheckStartAndEndTime() + DateUtils.formatDate(hc.getCheckTimeEnd()));
			}
			String checkProjName = "";
			if (hchv != null) {
				if ((hchv.getCollectType().byteValue() == ResultCollectTypeEnum.CHEMICAL.getCode().byteValue()
						||hchv.getCollectType().byteValue() == ResultCollectTypeEnum.DUST.getCode().byteValue()
						|| hchv.getCollectType().byteValue() == ResultCollectTypeEnum.BIOLOGICAL.getCode().byteValue())) {
					if (StringUtils.isNotEmpty(hchv.getHarmId())) {
						OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(hchv.getHarmId()));
						if (o != null) {
							checkProjName = o.getNameCh();
						}
					}
				} else {
					checkProjName = ResultCollectTypeEnum.getThisEnumByCode(hchv.getCollectType().intValue()).getName();
				}
			}
			hv.setCheckProjectName(checkProjName);
		}
		return new PageInfo<SelectNoAccordCheckData>(list);
	}

	@Override
	public Integer getHcCheckPlanNoAccordCountByYearAndCid(Long cid, String year) {
		return hcCheckResultCollectDataMapper.getHcCheckPlanNoAccordCountByYearAndCid(cid, year);
	}

	/**
	 * Ranks works by failing check results. A first pass counts failures for every work the year
	 * query returns. A second, paged query then fetches only works with at least one failure, and
	 * their counts and harm names are copied from the first pass.
	 */
	@Override
	public PageInfo<HcCheckWorkRanking> getHcCheckWorkRankingDataByYear(JqGridParam jparam, Boolean isThisYear, Long cid, Integer year) {
		List<HcCheckWorkRanking> list = hcCheckResultCollectDataMapper.getHarmWorkStatDataGroupByWorkByYear(cid, isThisYear, year);
        String workIds = "";
        Map<String,HcCheckWorkRanking> finalMap = new HashMap<>();
        for(HcCheckWorkRanking hr : list) {
			finalMap.put(""+hr.getWorkId(),hr);
			hr.setHarmIdAndHcIdList(new ArrayList<>());
			hr.setOverproofCount(0);
			hr.setOverproofMap(new HashMap<>());
			if(hr.getOverproofMap().get(""+hr.getWorkId()) == null){
				hr.getOverproofMap().put(""+hr.getWorkId(),new ArrayList<>());
			}
			// Entries have the form "harmId:hcId" and are comma separated. Entries missing either
			// part are skipped, and a non-numeric part makes Long.valueOf throw
			// NumberFormatException.
			String[] harmIdAndHcIds = hr.getHarmIdAndHcId().split(",");
			for (String s : harmIdAndHcIds) {
				String[] harmIdAndHcId = s.split(":");
				if (harmIdAndHcId.length > 1 && StringUtils.isNotEmpty(harmIdAndHcId[0]) && StringUtils.isNotEmpty(harmIdAndHcId[1]) ) {
					OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(harmIdAndHcId[0]));
					Integer collectType = getResultCollectTypeEnumByHarmId(o);
					if(collectType != null) {
						List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmId(cid, Long.valueOf(harmIdAndHcId[1]), Long.valueOf(harmIdAndHcId[0]), collectType);//不合格单元个数
						hr.getHarmIdAndHcIdList().addAll(vs);
						// One factor entry is added per failing result, so a harm's frequency
						// below equals its number of failing results.
						for(int i = 0 ; i < vs.size();i++) {
							OccupationalRiskFactors orf = new OccupationalRiskFactors();
							orf.setId(o.getId());
							orf.setNameCh(o.getNameCh());
							hr.getOverproofMap().get(""+hr.getWorkId()).add(orf);
						}
					}
				}
			}
			//计算最多的有害因素
			List<OccupationalRiskFactors> oList = (List<OccupationalRiskFactors>) hr.getOverproofMap().get(""+hr.getWorkId());
        	if(oList.size() > 0){
        		Map<String,String> map1 = new HashMap<>();
				Map<String,Integer> map2 = new HashMap<>();
				for(OccupationalRiskFactors o : oList){
					map1.put(""+o.getId(),o.getNameCh());
					if(map2.get(""+o.getId()) == null){
						map2.put(""+o.getId(),0);
					}
					map2.put(""+o.getId(),map2.get(""+o.getId())+1);
				}
				// All harms tied at the highest count are named, in HashMap iteration order.
				// Example: counts {A:3, B:3, C:1} give "A,B" or "B,A".
				Integer max = Collections.max(map2.values());
				hr.setHarmNames("");
				for(String key : map2.keySet()){
					if(map2.get(key).equals(max)){
						hr.setHarmNames(hr.getHarmNames() +map1.get(key) + ",");
					}
				}
				// Drop the trailing comma.
				if(StringUtils.isNotEmpty(hr.getHarmNames())){
					hr.setHarmNames(hr.getHarmNames().substring(0,hr.getHarmNames().lastIndexOf(",")));
				}
			}

			// Total failing results over all harm and check pairs of this work; it is used for
			// sorting and copied into the paged rows.
			hr.setOverproofCount(hr.getHarmIdAndHcIdList().size());
        }
        // Sorts in descending order of count. The subtraction cannot overflow because the counts
        // are list sizes.
        Collections.sort(list, new Comparator<HcCheckWorkRanking>() { //排序，超标多的放前面
            @Override
            public int compare(HcCheckWorkRanking o1, HcCheckWorkRanking o2) {
                return o2.getOverproofCount() - o1.getOverproofCount();
            }
        });
        for(HcCheckWorkRanking hrk : list) {
    		if(hrk.getOverproofCount() > 0) {
    			workIds += hrk.getWorkId() + ",";
    		}
    	}
        // The fixed tail keeps the id list non-empty and free of a trailing comma, even when no
        // work has failures.
        workIds += "-999";
        // PageHelper pages only the next query run on this thread, so startPage must stay directly
        // before this mapper call and after all the lookups above.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCheckWorkRanking> finalList = hcCheckResultCollectDataMapper.getHarmWorkStatDataNoZeroGroupByWorkByYear(cid, isThisYear, year, workIds);
        for(HcCheckWorkRanking hrk :finalList) {
        	WorkRoleInfo work = workRoleInfoService.getById(hrk.getWorkId());
        	if(work != null) {
        		hrk.setWorkName(work.getWorkName() + "/" + work.getOrgName());
        	}
        	// Every work id in the paged result must also be in the first query's result;
        	// otherwise finalMap.get returns null and this line throws.
        	hrk.setOverproofCount(finalMap.get(""+hrk.getWorkId()).getOverproofCount());
			hrk.setHarmNames(finalMap.get(""+hrk.getWorkId()).getHarmNames());
        }
		return new PageInfo<>(finalList);
	}

	/**
	 * 有害因素与结果数据录入类型之间的转换
	 */
	private Integer getResultCollectTypeEnumByHarmId(OccupationalRiskFactors o){
		// Returns null for a null factor or a blank type, and callers skip harms with a null
		// result. The type is trimmed before it is matched against the three named categories; any
		// other type is resolved from the param code.
		Integer collectType = null;
		if(o != null && StringUtils.isNotEmpty(o.getType())) {
			if("化学因素".equals(o.getType().trim())) {
				collectType = ResultCollectTypeEnum.CHEMICAL.getCode();
			} else if("粉尘".equals(o.getType().trim())) {
				collectType = ResultCollectTypeEnum.DUST.getCode();
			} else if("生物因素".equals(o.getType().trim())) {
				collectType = ResultCollectTypeEnum.BIOLOGICAL.getCode();
			} else {
				collectType = ResultCollectTypeEnum.getCodeByParamCode(o.getParamcode());
			}
		}
		return collectType;
	}

	@Override
	public PageInfo<HcCheckHarmRanking> getHcCheckHarmRankingDataByYear(JqGridParam jparam, Boolean isThisYear, Long cid, Integer year) {
		List<HcCheckHarmRanking> list = hcCheckResultCollectDataMapper.getHarmWorkStatDataGroupByHarmByYear(cid, isThisYear, year);
		String harmIds = "";
		Map<String,HcCheckHarmRanking> finalMap = new HashMap<>();
		for(HcCheckHarmRanking hrk : list) {
			finalMap.put(""+hrk.getHarmId(),hrk);
			OccupationalRiskFactors o = occupationalRiskFactorsService.getById(hrk.getHarmId());
			hrk.setHarmIdAndHcIdList(new ArrayList<>());
			Integer collectType = getResultCollectTypeEnumByHarmId(o);
			if(o != null) {
				hrk.setHarmName(o.getNameCh());
			}
			// Failing result count per work id, summed over all of that work's check ids.
			Map<String,Integer> overproofCountMap = new HashMap<>(); //超标有害因素工种个数map
			if(collectType != null) {
	    		// Duplicate "workId:hcId" pairs are dropped first, so no pair is queried and
	    		// counted twice.
	    		String[] workIdAndHcIds = hrk.getWorkIdAndHcId().split(",");
				List<String> workIdAndHcIdList = new ArrayList<>();
				for(String s : workIdAndHcIds){
					if(!workIdAndHcIdList.contains(s)){
						workIdAndHcIdList.add(s);
					}
				}
				for(String s : workIdAndHcIdList ) {
	    			String[] workIdAndHcId = s.split(":");
	    			if(workIdAndHcId != null && workIdAndHcId.length == 2 && StringUtils.isNotEmpty(workIdAndHcId[0]) && StringUtils.isNotEmpty(workIdAndHcId[1])) {
						// o is non-null here, since a non-null collect type implies a non-null
						// factor.
						List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmId(cid, Long.valueOf(workIdAndHcId[1]), o.getId(), collectType);//不合格单元个数
						hrk.getHarmIdAndHcIdList().addAll(vs); //总结果集
	    				if(overproofCountMap.get(""+workIdAndHcId[0]) == null){
	    					overproofCountMap.put(""+workIdAndHcId[0],0);
	    				}
						overproofCountMap.put(""+workIdAndHcId[0],overproofCountMap.get(""+workIdAndHcId[0])+ vs.size()); //合并工种id一样的
	    			}
	    		}
			}
			//计算最多的工种
			Integer max = 0;
			if(overproofCountMap.values().size() > 0){
				max = Collections.max(overproofCountMap.values());
			}
			hrk.setWorkNames("");
			for(String key : overproofCountMap.keySet()){
				if(max > 0 && max.equals(overproofCountMap.get(key))){
					// Works without a WorkRoleInfo record are left out of the names.
					WorkRoleInfo work = workRoleInfoService.getById(Long.valueOf(key));
					if(work != null) {
						hrk.setWorkNames(hrk.getWorkNames() + work.getWorkName() + ",");
					}
				}
			}
			hrk.setOverproofCount(hrk.getHarmIdAndHcIdList().size());
			if(StringUtils.isNotEmpty(hrk.getWorkNames())){
				hrk.setWorkNames(hrk.getWorkNames().substring(0, hrk.getWorkNames().length()-1));
			}
    	}
		Collections.sort(list, new Comparator<HcCheckHarmRanking>() { //排序，超标多的放前面
            @Override
            public int compare(HcCheckHarmRanking o1, HcCheckHarmRanking o2) {
                return o2.getOverproofCount() - o1.getOverproofCount();
            }
        });
        for(HcCheckHarmRanking hrk : list) {
    		if(hrk.getOverproofCount() > 0) {
    			harmIds += hrk.getHarmId() + ",";
    		}
    	}
        // As in the work ranking, the tail keeps the id list non-empty.
        harmIds += "-999";
        // This must stay directly before the paged query.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCheckHarmRanking> finalList = hcCheckResultCollectDataMapper.getHarmWorkStatDataNoZeroGroupByHarmByYear(cid, isThisYear, year, harmIds);
        for(HcCheckHarmRanking hrk :finalList) {
        	OccupationalRiskFactors o = occupationalRiskFactorsService.getById(hrk.getHarmId());
        	if(o != null) {
        		hrk.setHarmName(o.getNameCh());
        	}
        	// Every harm id returned by the paged query must also be in finalMap, or this line
        	// throws.
        	hrk.setOverproofCount(finalMap.get(""+hrk.getHarmId()).getOverproofCount());
			hrk.setWorkNames(finalMap.get(""+hrk.getHarmId()).getWorkNames());

        }
		return new PageInfo<>(finalList);
	}

	@Override
	public List<HcCheckCollectDataStat> getHcCheckCollectDataStatFromWorkByYear(Long cid, Integer startYear,
			Integer endYear) {
		List<HcCheckCollectDataStat> list = hcCheckResultCollectDataMapper.getHcCheckCollectDataStatFromWorkByYear(cid, startYear, endYear);
		for(HcCheckCollectDataStat hds : list) {
			WorkRoleInfo work = workRoleInfoService.getById(hds.getWorkId());
			if(work != null) {
				hds.setWorkName(work.getWorkName());
			}
			String harmIdAndHcIds = hds.getHarmIdAndHcIds();
			// Counts failing results across all distinct pairs, and stays 0 when the id string is
			// empty.
			hds.setOverproofCount(0L);
			if(StringUtils.isNotEmpty(harmIdAndHcIds)) {
				String harmNames ="";
				List<String> harmIdAndHcIdList = Arrays.asList(harmIdAndHcIds.split(","));
				List<String> newHarmIdAndHcIdList = new ArrayList<>();
				//处理重复的数据
				for(String str : harmIdAndHcIdList){
					// Keeps only first occurrences and preserves their order.
					if(Collections.frequency(newHarmIdAndHcIdList,str) < 1){
						newHarmIdAndHcIdList.add(str);
					}
				}
				List<String> harmIdStr = new ArrayList<>();
				for(int i = 0 ; i < newHarmIdAndHcIdList.size() ; i++ ) {
					String[] harmIdAndHcId = newHarmIdAndHcIdList.get(i).split(":");
					if(harmIdAndHcId.length > 1 && StringUtils.isNotEmpty(harmIdAndHcId[0]) && StringUtils.isNotEmpty(harmIdAndHcId[1])) {
						OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(harmIdAndHcId[0]));
						Integer colletType = getResultCollectTypeEnumByHarmId(o);
						if(colletType != null) {
							List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmId(cid, Long.valueOf(harmIdAndHcId[1]), Long.valueOf(harmIdAndHcId[0]), colletType);//不合格单元个数
							hds.setOverproofCount(hds.getOverproofCount() + vs.size());
							// Each harm is named only once even if several of its checks fail,
							// while the count includes every failing result.
							if(o != null && hds.getOverproofCount() > 0 && vs.size() > 0 && !harmIdStr.contains(""+o.getId())) {
								harmIdStr.add(harmIdAndHcId[0]);
								harmNames +=	o.getNameCh() + ",";
							}
						}
					}
				}
				if(StringUtils.isNotEmpty(harmNames)) {
					harmNames = harmNames.substring(0, harmNames.lastIndexOf(","));
					String[] harmNamesArr = harmNames.split(",");
					String newHarmNames = "";
					for(int i = 0 ; i < harmNamesArr.length ; i++) {
						newHarmNames += harmNamesArr[i];
						if(i != harmNamesArr.length - 1) {
							newHarmNames += ",";
						}
						// A "<br/>" follows every element whose index is a nonzero multiple of 3,
						// for display as HTML. Example: A to E gives "A,B,C,D,<br/>E", and exactly
						// four names give "A,B,C,D<br/>".
						if(i != 0 && (i % 3) == 0 && i != harmNamesArr.length) {
							newHarmNames += "<br/>";
						}
					}
					hds.setHarmNames(newHarmNames);
				}
			}
		}
		return list;
	}

	@Override
	public List<HcCheckCollectDataStat> getHcCheckCollectDataStatFromHarmByYear(Long cid, Integer startYear,
			Integer endYear) {
		List<HcCheckCollectDataStat> list = hcCheckResultCollectDataMapper.getHcCheckCollectDataStatFromHarmByYear(cid, startYear, endYear);
		// A null or empty result is returned unchanged.
		if(list != null && list.size()>0) {
			for(HcCheckCollectDataStat hds : list) {
				OccupationalRiskFactors o = occupationalRiskFactorsService.getById(hds.getHarmId());
				Integer collectType = getResultCollectTypeEnumByHarmId(o);
				if(o != null) {
					hds.setHarmName(o.getNameCh());
				}
				hds.setOverproofCount(0L);
				hds.setWorkNames("");
				if(collectType != null) {
					String workNames = "";
					// This must be non-null whenever the harm has a collect type, or split throws.
					List<String>workIdAndHcIdList = Arrays.asList(hds.getWorkIdAndHcIds().split(","));
					List<String> newWorkIdAndHcIdList = new ArrayList<>();
					if(workIdAndHcIdList != null && workIdAndHcIdList.size() > 0) {
						for(String str : workIdAndHcIdList) {
							if(Collections.frequency(newWorkIdAndHcIdList,str) < 1){
								newWorkIdAndHcIdList.add(str);
							}
						}
					}
					List<String> workIdStr = new ArrayList<>();
					if( newWorkIdAndHcIdList != null && newWorkIdAndHcIdList.size() > 0) {
						for(int i = 0 ; i < newWorkIdAndHcIdList.size() ; i++ ) {
			    			String[] workIdAndHcId = newWorkIdAndHcIdList.get(i).split(":");
			    			if(workIdAndHcId.length >1 && StringUtils.isNotEmpty(workIdAndHcId[0]) && StringUtils.isNotEmpty(workIdAndHcId[1])) {
								// o is non-null here because collectType is non-null.
								List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmId(cid, Long.valueOf(workIdAndHcId[1]), o.getId(), collectType); //不合格个数
			    				WorkRoleInfo work = workRoleInfoService.getById(Long.valueOf(workIdAndHcId[0]));
								if(work != null) {
									// Here the count is the number of distinct works with at least
									// one failing result, not the number of results. A work
									// without a WorkRoleInfo record is neither named nor counted.
									if(vs.size() > 0 && !workIdStr.contains(workIdAndHcId[0])){
										workIdStr.add(workIdAndHcId[0]);
										workNames += work.getWorkName() + ",";
										hds.setOverproofCount(hds.getOverproofCount() + 1);
									}
								}
			    			}
			    		}
					}
					if(StringUtils.isNotEmpty(workNames)) {
						workNames = workNames.substring(0, workNames.lastIndexOf(","));
						String[] workNamesArr = workNames.split(",");
						String newWorkNames = "";
						for(int i = 0 ; i < workNamesArr.length ; i++) {
							newWorkNames += workNamesArr[i];
							if(i != workNamesArr.length - 1) {
								newWorkNames += ",";
							}
							// Uses the same line-breaking rule as the work-based statistics.
							if(i != 0 && (i % 3 == 0) && i != workNamesArr.length) {
								newWorkNames += "<br/>";
							}
						}
						hds.setWorkNames(newWorkNames);
					}
				}
			}
		}
		return list;
	}

	@Override
	public List<HcCheckHarmStatByYear> getHcCheckHarmStatByYearAndWorkId(Long cid, Long workId, Integer startYear,
			Integer endYear) {
		List<HcCheckHarmStatByYear> newList = new ArrayList<>();
		// Produces one entry per year from startYear to endYear inclusive. Years without failures
		// still appear with harmCount 0 and no names, and the list is empty when startYear is
		// after endYear.
		for(int year = startYear ; year <= endYear ; year++) {
			HcCheckHarmStatByYear hcCheckHarmStatByYear = new HcCheckHarmStatByYear();
			hcCheckHarmStatByYear.setYear(year);
			List<HcCheckHarmStatByYear> list = hcCheckResultCollectDataMapper.getHcCheckHarmStatByYearAndWorkId(cid, workId, year);
			hcCheckHarmStatByYear.setHarmCount(0L);
			String harmNames = "";
			for(int i = 0 ; i < list.size() ; i++) {
				HcCheckHarmStatByYear h = list.get(i);
				OccupationalRiskFactors o = occupationalRiskFactorsService.getById(h.getHarmId());
				Integer collectType  = getResultCollectTypeEnumByHarmId(o);
				if(collectType != null && StringUtils.isNotEmpty(h.getHcIds())) {
					List<String> hcIdList = Arrays.asList(h.getHcIds().split(","));
					List<String> newHcIdList = new ArrayList<>();
					for(String s : hcIdList){
						if(Collections.frequency(newHcIdList,s) < 1){
							newHcIdList.add(s);
						}
					}
					// This counts once per distinct check id with failing results, so a harm
					// failing in two checks is counted twice and named twice.
					for(String hcId : newHcIdList) {
						// o is non-null here because collectType is non-null.
						List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmId(cid, Long.valueOf(hcId), o.getId(), collectType); //不合格个数
						if(vs.size() > 0) {
							harmNames += o.getNameCh() + ",";
							hcCheckHarmStatByYear.setHarmCount(hcCheckHarmStatByYear.getHarmCount() + 1);
						}
					}
				}
	    		
			}
			if(StringUtils.isNotEmpty(harmNames)) {
				harmNames = harmNames.substring(0, harmNames.lastIndexOf(","));
				String[] harmNamesArr = harmNames.split(",");
				String newHarmNames = "";
				for(int j = 0 ; j < harmNamesArr.length ; j++) {
					newHarmNames += harmNamesArr[j];
					if(j != harmNamesArr.length - 1) {
						newHarmNames += ",";
					}
					if(j != 0 && (j % 3 == 0) && j != harmNamesArr.length) {
						newHarmNames += "<br/>";
					}
				}
				hcCheckHarmStatByYear.setHarmNames(newHarmNames);
			}
			newList.add(hcCheckHarmStatByYear);
		}
		return newList;
	}

    /**
     * 获取各岗位指定年份之间的有害因素检出统计
     * @param cid 服务机构id
     * @param startYear 开始年
     * @param endYear 结束年
     * @return
     */
    public List<HcCheckStatHarmByYearAndWork> getHcCheckStatHarmByYearAndWork(Long cid, Integer startYear, Integer endYear,
                                                                                 String workIds) {
        List<HcCheckStatHarmByYearAndWork> newList = new ArrayList<>();
        if (StringUtils.isNotEmpty(workIds)){
            // workIds is a comma-separated id list. A non-numeric entry throws
            // NumberFormatException, and ids with no matching work are skipped without a row.
            for (String workId : workIds.split(",")) {
                WorkRoleInfo work = workRoleInfoService.getById(Long.valueOf(workId));
                if (work != null){
                    HcCheckStatHarmByYearAndWork hcCheckStatHarmByYearAndWork = new HcCheckStatHarmByYearAndWork();
                    hcCheckStatHarmByYearAndWork.setWorkId(work.getId());
                    hcCheckStatHarmByYearAndWork.setWorkName(work.getWorkName());
                    hcCheckStatHarmByYearAndWork.setList(new ArrayList<>());
                    // One entry per year row returned for this work between startYear and endYear.
                    List<HcCheckHarmStatByYear> list = getHcCheckHarmStatByYearAndWorkId(cid, Long.valueOf(workId), startYear, endYear);
                    for (HcCheckHarmStatByYear year : list) {
                        HcCheckYearCount yearCount = new HcCheckYearCount();
                        // The harm count is narrowed to int for the per-year entry.
                        yearCount.setCount(year.getHarmCount().intValue());
                        yearCount.setYear(year.getYear());
                        hcCheckStatHarmByYearAndWork.getList().add(yearCount);
                    }
                    newList.add(hcCheckStatHarmByYearAndWork);
                }
            }
        }

        // An empty or null workIds gives an empty list, not null.
        return newList;
    }

    /**
     * 获取每年各个岗位职业病超标率
     * @param cid 单位id
     * @param startYear 年开始
     * @param endYear 年结束
     * @return
     */
    public List<HcCheckHarmMapByWorkAndYear> getHcCheckHarmMapByWorkAndYear(Long cid, Integer startYear, Integer endYear) {
        // Builds one row per work returned by the year-range query, with a map of its overproof
        // harms and, after the second pass, a full harm list.
        List<HcCheckHarmMapByWorkAndYear> newList = new ArrayList<>();
        //先查询符合条件的作业有害因素对应的体检结果查看是否超标，超标则加进去
        List<HcCheckCollectDataStat> list = hcCheckResultCollectDataMapper.getHcCheckCollectDataStatFromWorkByYear(cid, startYear, endYear);
        //有害因素id=>有害因素名称映射
        Map<String,String> harmIdNameMap = new HashMap<>();
        for (HcCheckCollectDataStat stat : list) {
            WorkRoleInfo work = workRoleInfoService.getById(stat.getWorkId());
            if (work != null){
                HcCheckHarmMapByWorkAndYear wy = new HcCheckHarmMapByWorkAndYear();
                wy.setWorkId(work.getId());
                wy.setWorkName(work.getWorkName());
                wy.setList(new ArrayList<>());
                wy.setMap(new HashMap<>());
                if (StringUtils.isNotEmpty(stat.getHarmIdAndHcIds())){
                    // harmIdAndHcIds is read as comma-separated "harmId:hcId" pairs. Pairs with a
                    // missing or empty part are skipped. A non-numeric part throws
                    // NumberFormatException.
                    for (String s : stat.getHarmIdAndHcIds().split(",")) {
                        String[] harmIdAndHcId = s.split(":");
                        if (harmIdAndHcId.length > 1 && StringUtils.isNotEmpty(harmIdAndHcId[0]) && StringUtils.isNotEmpty(harmIdAndHcId[1])){
                            OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(harmIdAndHcId[0]));
                            Integer type = getResultCollectTypeEnumByHarmId(o);
                            // Both the risk factor and its collect type must resolve. Otherwise
                            // the pair is ignored and the harm is not marked for this work.
                            if (o != null && type != null){
                                List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmId(cid, Long.valueOf(harmIdAndHcId[1]), Long.valueOf(harmIdAndHcId[0]), type);
                                // Any returned row is treated as overproof. The query result
                                // itself carries the exceedance, so nothing is compared here.
                                if (vs != null && vs.size() > 0){
                                    //有数据，超标
                                    HcCheckHarm hh = new HcCheckHarm();
                                    hh.setHarmId(o.getId());
                                    hh.setHarmName(o.getNameCh());
                                    hh.setIsOverproof(Global.TRUE);
                                    hh.setProof(1);
                                    // Keyed by harm id as a string, so the same harm reached
                                    // through several plans is stored once, and the last one wins.
                                    wy.getMap().put(hh.getHarmId()+"", hh);
                                    // This collects every harm found overproof in any work, so the
                                    // second pass can give each work the same set of columns.
                                    harmIdNameMap.put(o.getId()+"", hh.getHarmName());
                                }
                            }
                        }
                    }
                }
                // Works with no overproof harm are still added, so they appear as rows with every
                // harm set to 0.
                newList.add(wy);
            }
        }
        //构建超标率
        for (HcCheckHarmMapByWorkAndYear hwy : newList) {
            // Fills in harms this work never exceeded with proof 0, so every work's list has the
            // same harms. The order follows HashMap key iteration and is not sorted.
            for (String key : harmIdNameMap.keySet()) {
                HcCheckHarm hh = hwy.getMap().get(key);
                if (hh == null){
                    hh = new HcCheckHarm();
                    hh.setHarmId(Long.valueOf(key));
                    hh.setHarmName(harmIdNameMap.get(key));
                    hh.setIsOverproof(Global.FALSE);
                    hh.setProof(0);
                }
                hwy.getList().add(hh);
            }
        }
        return newList;
    }

    /**
     * 条件分页获取体检作业点超标率
     * @param jparam 查询条件
     * @param cid 单位ID
     * @param startYear 前端查询年开始
     * @param endYear 年截止
     * @return
     */
    public PageInfo<HcCheckWorkPointRate> getHcCheckWorkPointRateData(JqGridParam jparam, Long cid, Integer startYear, Integer endYear) {
        // PageHelper pages only the next query run on this thread, so the
        // getHcCheckWorkPointRateData call must come directly after startPage. The lookups inside
        // the loop below are not paged.
        PageHelper.startPage(jparam.getPage(), jparam. getRows());
        //先查询符合条件的作业下有害因素对应的体检结果查看是否超标，超标则加进去
        List<HcCheckWorkPointRate> list = hcCheckResultCollectDataMapper.getHcCheckWorkPointRateData(cid, startYear, endYear);
        // Fills each paged row with the harm name, the distinct overproof work ids, their count
        // and the percentage rate.
        for (HcCheckWorkPointRate rate : list) {
            OccupationalRiskFactors o = occupationalRiskFactorsService.getById(rate.getHarmId());
            if (o != null){
                rate.setHarmName(o.getNameCh());
            }
            rate.setOverproofWordIds(new ArrayList<>());
            Integer collectType = this.getResultCollectTypeEnumByHarmId(o);
            if (collectType != null && StringUtils.isNotEmpty(rate.getWorkIdAndHcIds())){
                // One work can appear with several check plan ids, but it is counted once here, so
                // the count is of distinct works, not plans.
                List<String> noRepeatWorks = new ArrayList<>();
                for (String s : rate.getWorkIdAndHcIds().split(",")) {
                    String[] workIdAndHcId = s.split(":");
                    if (workIdAndHcId.length > 1 && StringUtils.isNotEmpty(workIdAndHcId[0]) && StringUtils.isNotEmpty(workIdAndHcId[1])){
                        List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmId(cid, Long.valueOf(workIdAndHcId[1]), o.getId(), collectType);
                        // A work counts as overproof as soon as any of its plans has at least one
                        // matching collect data row for this harm.
                        if (vs.size() > 0 && !noRepeatWorks.contains(workIdAndHcId[0])){
                            noRepeatWorks.add(workIdAndHcId[0]);
                            rate.getOverproofWordIds().add(workIdAndHcId[0]);
                        }
                    }
                }
            }
            rate.setOverproofCount(rate.getOverproofWordIds().size());
            // When no work was checked the rate is left as the query returned it, which avoids
            // dividing by zero.
            if (rate.getCheckWorkCount() != 0){
                // The float cast avoids integer division, which would give 0 for any rate below
                // 100%. For example, 1 overproof work out of 3 checked gives 33.333… rounded
                // half-up to 33.33, then "33.33%".
                rate.setRate(new BigDecimal((float)rate.getOverproofCount()/rate.getCheckWorkCount()*100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
            }
        }
        // Wrapping the list returned by the paged query lets PageInfo carry the total row count
        // along with this page.
        return new PageInfo<>(list);
    }

    /**
     * 根据服务机构id、体检年度、体检季度，查询体检计划列表，并获取所有的关联的检测数据
     * @param cid 服务机构id
     * @param year 体检年度
     * @param quarter 体检季度
     * @return
     */
    public List<HcCheckCollectDataQuarterVo> getHcCheckCollectDataQuarterVosByCidAndYearAndQuarter(Long cid, String year, HcQuarterEnum quarter) {
        // Each plan id gets its own result object. Passing a one-element list to each lookup keeps
        // every plan's measurement data separate, at the cost of one query per data type per plan.
        List<Long> hcIds = hcCheckPlanService.getHccheckplanDataByCidAndYearAndQuarter(cid, year, quarter);
        List<HcCheckCollectDataQuarterVo> list = new ArrayList<>();
        for (Long hcId : hcIds) {
            HcCheckCollectDataQuarterVo vo = new HcCheckCollectDataQuarterVo();
            // Every entry carries the requested quarter, not a quarter read from the plan.
            vo.setQuarter(quarter);
            List<Long> hcIdList = new ArrayList<>();
            hcIdList.add(hcId);
            vo.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(hcId));
            vo.setHcCollectChemicalVs(getHcCollectChemicalVByHcIds(hcIdList));
            vo.setHcCollectDustVs(getHcCollectDustVByHcIds(hcIdList));
            vo.setHcCollectBiologicalFactorVs(getHcCollectBiologicalFactorVByHcIds(hcIdList));
            vo.setHcCollectNoiseVs(getHcCollectNoiseVByHcIds(hcIdList));
            vo.setHcCollectHighTemperatureVs(getHcCollectHighTemperatureVByHcIds(hcIdList));
            vo.setHcCollectUltravioletlightVs(getHcCollectUltravioletlightVByHcIds(hcIdList));
            vo.setHcCollectPowerFrequencyElectricFieldVs(getHcCollectPowerFrequencyElectricFieldVByHcIds(hcIdList));
            vo.setHcCollectMicrowaveradiationVs(getHcCollectMicrowaveradiationVByHcIds(hcIdList));
            vo.setHcCollectEhighFrequencyVs(getHcCollectEhighFrequencyVByHcIds(hcIdList));
            vo.setHcCollectUhfRadiationVs(getHcCollectUhfRadiationVByHcIds(hcIdList));
            vo.setHcCollectIonizingradiationVs(getHcCollectIonizingradiationVByHcIds(hcIdList));
            vo.setHcCollectHandTransmittedVibrationVs(getHcCollectHandTransmittedVibrationVByHcIds(hcIdList));
            vo.setHcCollectLaserRadiationVs(getHcCollectLaserRadiationVByHcIds(hcIdList));
            vo.setHcCollectIlluminationVs(getHcCollectIlluminationVByHcIds(hcIdList));
            vo.setHcCollectMicroclimateVs(getHcCollectMicroclimateVByHcIds(hcIdList));
            vo.setHcCollectFreshAirrateVs(getHcCollectFreshAirrateVByHcIds(hcIdList));
            vo.setHcCollectWindSpeedVs(getHcCollectWindSpeedVByHcIds(hcIdList));
            list.add(vo);
        }
        return list;
    }

    /**
     * 根据体检编号，查询关联的检测数据
     * @param hcIds 体检编号
     * @return
     */
    public List<StaffWorkHarmCheckResultVo> getStaffWorkHarmCheckResultVoByHcIds(List<Long> hcIds) {
        List<StaffWorkHarmCheckResultVo> list = new ArrayList<>();
        // Same per-plan assembly as the quarter query. The output order follows the order of
        // hcIds, one result per id including repeats.
        for (Long hcId : hcIds) {
            StaffWorkHarmCheckResultVo vo = new StaffWorkHarmCheckResultVo();
            List<Long> hcIdList = new ArrayList<>();
            hcIdList.add(hcId);
            vo.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(hcId));
            vo.setHcCollectChemicalVs(getHcCollectChemicalVByHcIds(hcIdList));
            vo.setHcCollectDustVs(getHcCollectDustVByHcIds(hcIdList));
            vo.setHcCollectBiologicalFactorVs(getHcCollectBiologicalFactorVByHcIds(hcIdList));
            vo.setHcCollectNoiseVs(getHcCollectNoiseVByHcIds(hcIdList));
            vo.setHcCollectHighTemperatureVs(getHcCollectHighTemperatureVByHcIds(hcIdList));
            vo.setHcCollectUltravioletlightVs(getHcCollectUltravioletlightVByHcIds(hcIdList));
            vo.setHcCollectPowerFrequencyElectricFieldVs(getHcCollectPowerFrequencyElectricFieldVByHcIds(hcIdList));
            vo.setHcCollectMicrowaveradiationVs(getHcCollectMicrowaveradiationVByHcIds(hcIdList));
            vo.setHcCollectEhighFrequencyVs(getHcCollectEhighFrequencyVByHcIds(hcIdList));
            vo.setHcCollectUhfRadiationVs(getHcCollectUhfRadiationVByHcIds(hcIdList));
            vo.setHcCollectIonizingradiationVs(getHcCollectIonizingradiationVByHcIds(hcIdList));
            vo.setHcCollectHandTransmittedVibrationVs(getHcCollectHandTransmittedVibrationVByHcIds(hcIdList));
            vo.setHcCollectLaserRadiationVs(getHcCollectLaserRadiationVByHcIds(hcIdList));
            vo.setHcCollectIlluminationVs(getHcCollectIlluminationVByHcIds(hcIdList));
            vo.setHcCollectMicroclimateVs(getHcCollectMicroclimateVByHcIds(hcIdList));
            vo.setHcCollectFreshAirrateVs(getHcCollectFreshAirrateVByHcIds(hcIdList));
            vo.setHcCollectWindSpeedVs(getHcCollectWindSpeedVByHcIds(hcIdList));
            list.add(vo);
        }
        return list;
    }

    /**
     * harmIds is passed to the mapper as a single string, and any splitting is done by the
     * mapper's query.
     */
    @Override
    public List<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByYearAndHarmIds(Long cid, Integer collectType,String harmIds, Integer year) {
        return hcCollectBiologicalFactorVMapper.getHcCollectBiologicalFactorVByYearAndHarmIds(cid,collectType,harmIds,year);
    }

    /**
     * Pass-through to the chemical view mapper with the same filters.
     */
    @Override
    public List<HcCollectChemicalV> getHcCollectChemicalVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        return hcCollectChemicalVMapper.getHcCollectChemicalVByYearAndHarmIds(cid,collectType,harmIds,year);
    }

    /**
     * Pass-through to the dust view mapper with the same filters.
     */
    @Override
    public List<HcCollectDustV> getHcCollectHcCollectDustVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        return hcCollectDustVMapper.getHcCollectHcCollectDustVByYearAndHarmIds(cid,collectType,harmIds,year);
    }

    /**
     * Pass-through to the noise view mapper with the same filters.
     */
    @Override
    public List<HcCollectNoiseV> getHcCollectNoiseVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        return hcCollectNoiseVMapper.getHcCollectNoiseVByYearAndHarmIds(cid,collectType,harmIds,year);
    }

    /**
     * Pass-through to the high-frequency view mapper with the same filters.
     */
    @Override
    public List<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        return hcCollectEhighFrequencyVMapper.getHcCollectEhighFrequencyVByYearAndHarmIds(cid,collectType,harmIds,year);
    }

    /**
     * Pass-through to the ionizing radiation view mapper with the same filters.
     */
    @Override
    public List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        return hcCollectIonizingradiationVMapper.getHcCollectIonizingradiationVByYearAndHarmIds(cid,collectType,harmIds,year);
    }

    /**
     * Pass-through to the UHF radiation view mapper with the same filters.
     */
    @Override
    public List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        return hcCollectUhfRadiationVMapper.getHcCollectUhfRadiationVByYearAndHarmIds(cid,collectType,harmIds,year);
    }

    /**
     * Pass-through to the hand-transmitted vibration view mapper with the same filters.
     */
    @Override
    public List<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        return hcCollectHandTransmittedVibrationVMapper.getHcCollectHandTransmittedVibrationVByYearAndHarmIds(cid,collectType,harmIds,year);
    }

    /**
     * Pass-through to the microwave radiation view mapper with the same filters.
     */
    @Override
    public List<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        return hcCollectMicrowaveradiationVMapper.getHcCollectMicrowaveradiationVByYearAndHarmIds(cid,collectType,harmIds,year);
    }

    /**
     * Pass-through to the ultraviolet light view mapper with the same filters.
     */
    @Override
    public List<HcCollectUltravioletlightV> getHcCollectUltravioletlightVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        return hcCollectUltravioletlightVMapper.getHcCollectUltravioletlightVByYearAndHarmIds(cid,collectType,harmIds,year);
    }

    /**
     * Pass-through to the power-frequency electric field view mapper with the same filters.
     */
    @Override
    public List<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        return hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectPowerFrequencyElectricFieldVByYearAndHarmIds(cid,collectType,harmIds,year);
    }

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
                OccupationalRiskFactors riskFactors=occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj()));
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
        return hcCheckResultCollectDataMapper.getHDetectionOccModelByharmSourceAndHcIdAndIsExceeded(hcIds,harmIds,harmSources,isExceeded);
    }

    /**
     * Collects one display model per hazard measurement row from the thirteen collection views,
     * all filtered by the same plan ids, harm ids, harm source and exceeded flag. Results come out
     * grouped in a fixed order: chemical, dust, biological, noise, high frequency, ionizing, UHF,
     * hand vibration, microwave, ultraviolet, power frequency field, high temperature, laser. A
     * row is dropped whenever its chosen value is empty, so the output can be shorter than the
     * rows read.
     */
    @Override
    public List<HOccModel> getHOccModelByharmSourceAndHcIdAndIsExceeded(String hcIds, String harmIds, String harmSource, boolean isExceeded) {
        List<HOccModel> finalResult = new ArrayList<HOccModel>();
        List<HcCollectChemicalV> list1 = hcCollectChemicalVMapper.getHcCollectChemicalVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        HOccModel h;
        for (HcCollectChemicalV v : list1) {
            h = new HOccModel();
            // Amount is true only when result is exactly "1"; null or any other code counts as
            // false.
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            // Chemical rows prefer cmac and fall back to cstel. Biological rows below use the
            // reverse order, so keep the two blocks distinct when editing.
            if (StringUtils.isNotEmpty(v.getCmac())) {
                h.setOccPotion(v.getCmac());
            } else {
                h.setOccPotion(v.getCstel());
            }

            // checkProj holds a risk factor id as text. It is trimmed before parsing. The name
            // stays unset when the text is not numeric or the factor is not found, but the row is
            // still kept if it has a value.
            if (StringUtils.isNumber(v.getCheckProj())) {
                OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj().trim()));
                if (o != null) {
                    h.setOccName(o.getNameCh());
                }
            }

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }

        // Each dust row can yield two models: total dust from ctwa1 and respirable dust from
        // ctwa2, told apart by the name suffix.
        List<HcCollectDustV> list2 = hcCollectDustVMapper.getHcCollectDustVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectDustV v : list2) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getCtwa1());

            // Declared outside the lookup so the respirable model below can reuse the same factor.
            OccupationalRiskFactors o = null;

            if (StringUtils.isNumber(v.getCheckProj())) {
                o = occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj().trim()));
                if (o != null) {
                    h.setOccName(o.getNameCh() + "(总尘)");
                }
            }

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }

            // The respirable model shares the exceeded flag of the total dust model. It only gets
            // a name, value and type when the factor was found, so with no factor its value stays
            // empty and it is skipped.
            HOccModel h1 = new HOccModel();
            h1.setAmount(h.isAmount());
            h.setOccPotion(v.getCtwa1());
            if (o != null) {
                h1.setOccName(o.getNameCh() + "(呼尘)");
                h1.setOccPotion(v.getCtwa2());
                h1.setOccType(v.getCollectType());
            }

            if (StringUtils.isNotEmpty(h1.getOccPotion())) {
                finalResult.add(h1);
            }

        }

        List<HcCollectBiologicalFactorV> list3 = hcCollectBiologicalFactorVMapper.getHcCollectBiologicalFactorVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectBiologicalFactorV v : list3) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            // Biological rows take cstel first and cmac only when cstel is empty.
            if (StringUtils.isNotEmpty(v.getCstel())) {
                h.setOccPotion(v.getCstel());
            } else {
                h.setOccPotion(v.getCmac());
            }

            if (StringUtils.isNumber(v.getCheckProj())) {
                OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj().trim()));
                if (o != null) {
                    h.setOccName(o.getNameCh());
                }
            }

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }


        List<HcCollectNoiseV> list4 = hcCollectNoiseVMapper.getHcCollectNoiseVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectNoiseV v : list4) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getEqualLevel());
            // Physical hazards have no checkProj lookup. Their name is fixed here, and only the
            // measured field differs per table.
            h.setOccName("噪声");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }


        List<HcCollectEhighFrequencyV> list5 = hcCollectEhighFrequencyVMapper.getHcCollectEhighFrequencyVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectEhighFrequencyV v : list5) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getEstrong());
            h.setOccName("高频电磁场");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }


        List<HcCollectIonizingradiationV> list6 = hcCollectIonizingradiationVMapper.getHcCollectIonizingradiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectIonizingradiationV v : list6) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getCheckresult());
            h.setOccName("电离辐射");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }


        List<HcCollectUhfRadiationV> list7 = hcCollectUhfRadiationVMapper.getHcCollectUhfRadiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectUhfRadiationV v : list7) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getElectric());
            h.setOccName("超高频辐射");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }


        List<HcCollectHandTransmittedVibrationV> list8 = hcCollectHandTransmittedVibrationVMapper.getHcCollectHandTransmittedVibrationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectHandTransmittedVibrationV v : list8) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getSpeed());
            h.setOccName("手传振动");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }

        List<HcCollectMicrowaveradiationV> list9 = hcCollectMicrowaveradiationVMapper.getHcCollectMicrowaveradiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectMicrowaveradiationV v : list9) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getAvgDensity());
            h.setOccName("微波辐射");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }

        List<HcCollectUltravioletlightV> list10 = hcCollectUltravioletlightVMapper.getHcCollectUltravioletlightVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectUltravioletlightV v : list10) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getExposure());
            h.setOccName("紫外辐射");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }

        List<HcCollectPowerFrequencyElectricFieldV> list11 = hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectPowerFrequencyElectricFieldVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectPowerFrequencyElectricFieldV v : list11) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getPower());
            h.setOccName("工频电场");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }


        List<HcCollectHighTemperatureV> list12 = hcCollectHighTemperatureVMapper.getHcCollectHighTemperatureVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectHighTemperatureV v : list12) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getCheckResult());
            h.setOccName("高温");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }

        List<HcCollectLaserRadiationV> list13 = hcCollectLaserRadiationVMapper.getHcCollectLaserRadiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectLaserRadiationV v : list13) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getIrradiance());
            h.setOccName("激光辐射");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }

        return finalResult;
    }

    /**
     * Pages harm rankings for a company and year, then for each ranking finds the work roles with
     * the highest summed overproof count.
     */
    public PageInfo<HcCheckHarmRanking> getNewHcCheckHarmRankingDataByYear(JqGridParam jparam, Boolean isThisYear, Long cid, Integer year) {
        // PageHelper pages only the next query run on this thread, so nothing may be queried
        // between this call and the mapper call below. The lookups inside the loop are not paged.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCheckHarmRanking> list = hcCheckResultCollectDataMapper.getNewHarmWorkStatDataGroupByHarmByYear(cid, isThisYear, year);

        for (HcCheckHarmRanking h : list) {
            OccupationalRiskFactors o = occupationalRiskFactorsService.getById(h.getHarmId());
            if (o != null) {
                h.setHarmName(o.getNameCh());
            }

            // overproof count per work role id
            Map<String, Integer> countOverproofMap = new HashMap<String, Integer>();

            // Every work role linked to this harm and plan gets an entry starting at 0, even when
            // it has no hazard source, so it still takes part in the max below.
            List<HarmfactorWorkSource> workSources = harmfactorWorkService.getHarmfactorWsInfoByCheckplanIdHarmId(cid, h.getHarmId(), h.getHcId());
            for (HarmfactorWorkSource ws : workSources) {
                if (countOverproofMap.get(ws.getWorkId() + "") == null) countOverproofMap.put(ws.getWorkId() + "", 0);

                if (StringUtils.isNotEmpty(ws.getHazardSource())) {
                    String hazardSource = "";
                    // Drops a trailing parenthesised suffix before matching, e.g. "Welding(Line
                    // 2)" becomes "Welding". A source that starts with "(" has lastIndexOf 0,
                    // which is not > 0, so it is used whole.
                    if (ws.getHazardSource().lastIndexOf("(") > 0) {
                        hazardSource = ws.getHazardSource().substring(0, ws.getHazardSource().lastIndexOf("("));
                    } else {
                        hazardSource = ws.getHazardSource();
                    }
                    List<HcCheckHarmRanking> hhrs;
                    hhrs = hcCheckResultCollectDataMapper.getNewHarmWorkStatDataGroupByHarmByYearAndHarmSourceAndHcIdAndHarmId(cid, isThisYear, year, hazardSource, h.getHcId(), h.getHarmId());
                    for (HcCheckHarmRanking hr : hhrs) {
                        // Counts add up across all matching rows and across work sources that
                        // share a work id, e.g. rows of 2 and 3 give that role 5.
                        countOverproofMap.put(ws.getWorkId() + "", countOverproofMap.get(ws.getWorkId() + "") + hr.getOverproofCount());
                    }
                }
            }

            // With no work sources the max stays 0, and no role name is set.
            Integer max = 0;
            if (countOverproofMap.values().size() > 0) {
                max = Collections.max(countOverproofMap.values());
            }

            for (String key : countOverproofMap.keySet()) {
                // Only roles at the maximum are named, and only when that maximum is positive. A
                // plan where nothing exceeded therefore names no role.
                if (max > 0 && max.equals(countOverproofMap.get(key)) && StringUtils.isNotEmpty(key)) {
                    WorkRoleInfo work = workRoleInfoService.getById(Long.valueOf(key));
                    if (work != null) {
                        // Stored as "name(count)," with a trailing comma, e.g. "Welder(5),".
                        h.setWorkNames(work.getWorkName() + "(" + String.valueOf(countOverproofMap.get(key)) + "),");
                    }
                }
            }


            // Removes the trailing comma, turning "Welder(5)," into "Welder(5)".
            if (StringUtils.isNotEmpty(h.getWorkNames())) {
                h.setWorkNames(h.getWorkNames().substring(0, h.getWorkNames().lastIndexOf(",")));
            }

        }
        // Built from the list returned by the paged query, so the total reflects PageHelper's
        // count and not just this page.
        return new PageInfo<>(list);
    }

    public Integer getAllCountResultDataByHcId(Long cid, Long hcId) {
        return hcCheckResultCollectDataMapper.getAllCountResultDataByHcId(cid, hcId);
    }

    /**
     * Same paging rule as above: startPage must be directly followed by the mapper query.
     */
    public PageInfo<NoExistHarm> getNoExistHarmDataPageByCidAndHcId(JqGridParam jparam, Long cid, Long hcId) {

        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<NoExistHarm> list = noExistHarmMapper.getNoExistHarmDataPageByCidAndHcId(cid, hcId);

        return new PageInfo<>(list);
    }

    public Integer getNoExistHarmListDataCountByHcId(Long cid, Long hcId) {
        return noExistHarmMapper.getNoExistHarmListDataCountByHcId(cid, hcId);
    }

    /**
     * Returns 0 unless at least one valid dust, chemical or biological row for this plan has no
     * checkProj. These are the three hazard types whose names come from the checkProj lookup.
     */
    public Integer getNotNullCheckDataByCidAndHcId(Long cid, Long hcId) {
        Example e1 = new Example(HcCollectDustV.class);
        e1.createCriteria().andEqualTo("cid", cid).andEqualTo("hcId", hcId)
                .andEqualTo("isValid", true).andIsNull("checkProj");
        // Counts from the three views are summed, e.g. 2 dust + 0 chemical + 1 biological = 3,
        // which is > 0, so the mapper query runs.
        Integer count = hcCollectDustVMapper.selectCountByExample(e1);

        e1 = new Example(HcCollectChemicalV.class);
        e1.createCriteria().andEqualTo("cid", cid).andEqualTo("hcId", hcId)
                .andEqualTo("isValid", true).andIsNull("checkProj");
        count += hcCollectChemicalVMapper.selectCountByExample(e1);

        e1 = new Example(HcCollectBiologicalFactorV.class);
        e1.createCriteria().andEqualTo("cid", cid).andEqualTo("hcId", hcId)
                .andEqualTo("isValid", true).andIsNull("checkProj");
        count += hcCollectBiologicalFactorVMapper.selectCountByExample(e1);

        // The final mapper query only runs when some such row exists; otherwise 0 is returned
        // without querying.
        if (count > 0) {
            return hcCheckResultCollectDataMapper.getNotNullCheckDataByCidAndHcId(cid, hcId);
        } else {
            return 0;
        }

    }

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
				v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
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
				v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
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
				v.setRiskFactors(occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj())));
			}
		}
		return list;
	}

	public String getNoHarmNameByRowFlag(String rowFlag) {
		return noExistHarmMapper.getNoHarmNameByRowFlag(rowFlag);
	}

	public List<HcCheckOnizingRadiationResult> getHcCheckOnizingRadiationResultListByRowFlag(String rowFlag) {
		return hcCheckOnizingRadiationResultService.getHcCheckOnizingRadiationResultListByRowFlag(rowFlag);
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
					hcCheckOnizingRadiationResultService.add(hr, loginStaffId, data.getCid());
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

    /**
     * 根据体检计划和危害因素id获取检测结果
     *
     * @param hcId
     * @param harmId
     * @return
     */
    public List<HcCheckResultValueVo> getCheckResultValuesByHcIdAndHarmId(
            Long hcId, Long harmId) {

        // Resolves the result collect type from the harm factor's parameter code, then loads the
        // raw result values for that type, plan and factor.
        OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(harmId);
        Integer collectType = null;
        // The first matching code wins, in this order: chemical, then biological, then dust. A
        // code that contains more than one of them is resolved by this order.
        if (orf != null && StringUtils.isNotEmpty(orf.getParamcode())) {
            if (orf.getParamcode().contains(ResultCollectTypeEnum.CHEMICAL.getParamCode())) {
                collectType = ResultCollectTypeEnum.CHEMICAL.getCode();
            } else if (orf.getParamcode().contains(ResultCollectTypeEnum.BIOLOGICAL.getParamCode())) {
                collectType = ResultCollectTypeEnum.BIOLOGICAL.getCode();
            } else if (orf.getParamcode().contains(ResultCollectTypeEnum.DUST.getParamCode())) {
                collectType = ResultCollectTypeEnum.DUST.getCode();
            } else {
                collectType = ResultCollectTypeEnum.getCodeByParamCode(orf.getParamcode());
            }
        }
        // Returns an empty list when either id is null or no collect type could be resolved, with
        // no query run.
        if (hcId != null && harmId != null && collectType != null) {
            return dao.getCheckResultValuesByCollectTypeAndHcIdAndHarmId(collectType, hcId, harmId);
        }

        return new ArrayList<HcCheckResultValueVo>();
    }

    /**
     * 分页根据体检计划和危害因素id获取检测结果,已填充单位和结果
     *
     * @param jparam
     * @param hcId
     * @param harmId
     * @return
     */
    public PageInfo<HcCheckResultValueVo> getCheckResultValuesByHcIdAndHarmIdPage( JqGridParam jparam,
            Long hcId, Long harmId) {

        OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(harmId);

        Integer collectType = getResultCollectTypeEnumByHarmId(orf);

        // If either id is missing or the collect type is unknown, this returns an empty page and
        // runs no query.
        if (hcId != null && harmId != null && collectType != null) {
            // PageHelper pages only the next query run on this thread, so nothing may run between
            // this call and the dao query below, or the paging would land on the wrong statement.
            PageHelper.startPage(jparam.getPage(),jparam.getRows());

            List<HcCheckResultValueVo> list = dao.getCheckResultValuesByCollectTypeAndHcIdAndHarmId(collectType, hcId, harmId);

            // Every row starts with its raw value. The branches below replace it only for the keys
            // they handle.
            for (HcCheckResultValueVo vo : list) {
                vo.setResultValue(vo.getKeyValue());
                if ((collectType == 1)) {
                    UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId(vo.getKeyName(), (byte) 1, harmId);
                    if (unit != null) {
                        vo.setUnit(unit.getTitleName());
                        String resultValue = "";
                        // 特殊处理超限
                        if ("cstel".equals(vo.getKeyName()) && StringUtils.isNotEmpty(vo.getKeyValue())) {
                            // 结果为 0*:*数值  或者 1*:*数值
                            String[] strs = vo.getKeyValue().split("\\*:\\*");
                            // Splitting "1*:*0.05" gives ["1","0.05"] and shows "＜0.05". An
                            // unknown prefix keeps only the number. A value with no separator
                            // gives an empty result, because the empty string is still stored.
                            if (strs != null && strs.length > 1) {
                                if ("0".equals(strs[0])) {
                                    resultValue += "－";
                                } else if ("1".equals(strs[0])) {
                                    resultValue += "＜";
                                } else if ("2".equals(strs[0])) {
                                    resultValue += "≤";
                                }
                                // Any further parts are joined with nothing between them, so
                                // "0*:*1.2*:*3" shows "－1.23".
                                for (int i = 1; i < strs.length; i++) {
                                    resultValue += strs[i];
                                }
                            }
                            vo.setResultValue(resultValue);
                        }
                    }
                } else if ((collectType == 3)) {
                    UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId(vo.getKeyName(), (byte) 3, harmId);
                    if (unit != null) {
                        vo.setUnit(unit.getTitleName());

                        String resultValue = "";
                        // 特殊处理超限
                        if ("cstel".equals(vo.getKeyName()) && StringUtils.isNotEmpty(vo.getKeyValue())) {
                            // 结果为 0*:*数值  或者 1*:*数值
                            String[] strs = vo.getKeyValue().split("\\*:\\*");
                            if (strs != null && strs.length > 1) {
                                if ("0".equals(strs[0])) {
                                    resultValue += "－";
                                } else if ("1".equals(strs[0])) {
                                    resultValue += "＜";
                                } else if ("2".equals(strs[0])) {
                                    resultValue += "≤";
                                }
                                for (int i = 1; i < strs.length; i++) {
                                    resultValue += strs[i];
                                }
                            }
                            vo.setResultValue(resultValue);
                        }
                    }
                } else if ((collectType == 6)) {
                    UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId(vo.getKeyName(), (byte) 13, harmId);
                    if (unit != null) {
                        vo.setUnit(unit.getTitleName());

                        String resultValue = "";
                        // This type uses shifted prefixes: 1 gives "－", 2 gives "＜", 3 gives "≤".
                        // For example "2*:*0.3" becomes "＜0.3".
                        if (StringUtils.isNotEmpty(vo.getKeyValue())) {
                            // 结果为 1*:*数值、2*:*数值 或者 3*:*数值
                            String[] strs = vo.getKeyValue().split("\\*:\\*");
                            if (strs != null && strs.length > 1) {
                                if ("1".equals(strs[0])) {
                                    resultValue += "－";
                                } else if ("2".equals(strs[0])) {
                                    resultValue += "＜";
                                } else if ("3".equals(strs[0])) {
                                    resultValue += "≤";
                                }
                                for (int i = 1; i < strs.length; i++) {
                                    resultValue += strs[i];
                                }
                            }
                            vo.setResultValue(resultValue);
                        }
                    }
                }

                if (collectType == 13 ) {
                    UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId(vo.getKeyName(), (byte) 13, harmId);
                    if (unit != null) {
                        vo.setUnit(unit.getTitleName());
                        String resultValue = "";
                        // 照射时间、照射量、辐照度的结果把分隔符替换为空格
                        if (("irradiationtime".equals(vo.getKeyName()) || "exposure".equals(vo.getKeyName()) || "irradiance".equals(vo.getKeyName()) )) {
                            if (StringUtils.isNotEmpty(vo.getKeyValue())) {
                                // A value such as "12:::30" is shown as "12 30".
                                resultValue = vo.getKeyValue().replace(":::"," ");
                            }
                            vo.setResultValue(resultValue);
                        }
                    }
                }  else {
                    UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId(vo.getKeyName(), collectType.byteValue(), harmId);
                    if (unit != null) {
                        vo.setUnit(unit.getTitleName());
                    }
                }
            }
            // PageInfo reads the total count and page numbers from the paged list the query
            // returned, so wrap that list itself and not a copy of it.
            return new PageInfo<>(list);
        }
        return new PageInfo<>(new ArrayList<>());
    }

    /**
     * 根据体检id和危害因素id获取体检计划和检测结果
     *
     * @param list
     * @return
     */
    public List<AreaHarmFactorVo> getHcCheckPlanAndResultByHcIdAndHarmIdList(
            List<AreaHarmFactorVo> list) {
        List<AreaHarmFactorVo> finalList = new ArrayList<AreaHarmFactorVo>();

        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();

        if (list != null && list.size() > 0) {
            Map<Long, List<Long>> hcIdAndHarmIdsMap = new HashMap<Long, List<Long>>();

            // Rows are grouped by plan id, and the harm ids under each plan are kept without
            // repeats. Rows lacking either id are skipped.
            for (AreaHarmFactorVo vo : list) {
                if (vo.getId() != null && vo.getCheckId() != null) {
                    if (hcIdAndHarmIdsMap.get(vo.getCheckId()) == null) {
                        hcIdAndHarmIdsMap.put(vo.getCheckId(), new ArrayList<Long>());
                    }
                    if (!hcIdAndHarmIdsMap.get(vo.getCheckId()).contains(vo.getId())) {
                        hcIdAndHarmIdsMap.get(vo.getCheckId()).add(vo.getId());
                        sb2.append(vo.getId() + ",");
                    }
                    sb.append(vo.getCheckId() + ",");
                }
            }

            // 没有有效的体检id和危害因素id时无需查询
            if (hcIdAndHarmIdsMap.isEmpty()) {
                return finalList;
            }

            // The map is not empty here, so both builders hold at least one id and end with a
            // comma, which substring drops. The plan id string can repeat an id, once for each
            // input row of that plan.
            List<HcCheckPlan> listHcCheckPlan = hcCheckPlanService.getListByIds(sb.substring(0, sb.length() - 1));
            Map<Long, HcCheckPlan> map = new HashMap<Long, HcCheckPlan>();
            for (HcCheckPlan hcCheckPlan :listHcCheckPlan ){
                map.put(hcCheckPlan.getId(),hcCheckPlan);
            }

            Map<Long, OccupationalRiskFactors> map2 = new HashMap<Long, OccupationalRiskFactors>();
            List<OccupationalRiskFactors> listFactors = occupationalRiskFactorsService.getListByIds(sb2.substring(0, sb2.length() - 1));
            for (OccupationalRiskFactors factor : listFactors){
                map2.put(factor.getId(),factor);
            }

            // One result is built for each plan that the lookup returned, and plan ids it did not
            // return are skipped. HashMap key order decides the order of the output, so that order
            // is not defined.
            for (Long hcId : hcIdAndHarmIdsMap.keySet()) {
                HcCheckPlan hc = map.get(hcId);
                if (hc != null && hcIdAndHarmIdsMap.get(hcId) != null) {
                    AreaHarmFactorVo vo = new AreaHarmFactorVo();
                    vo.setCheckDate(hc.getCheckTimeBegin());
                    vo.setCheckResulVos(new ArrayList<HarmFactoCheckResultVo>());
                    vo.setCheckId(hcId);

                    for (Long harmId : hcIdAndHarmIdsMap.get(hcId)) {
                        OccupationalRiskFactors orf = map2.get(harmId);
                        Integer collectType = getResultCollectTypeEnumByHarmId(orf);
                        // A harm factor with no resolvable collect type adds no results, but the
                        // plan entry is still returned.
                        if (collectType == null) {
                            continue;
                        }
                        List<HcCheckResultValueVo> results = dao.getCheckResultValuesAnDecisionByCollectTypeAndHcIdAndHarmId(collectType, hcId, harmId, null);

                        getHarmFactoCheckResultVoHandleByCollectType(vo, results, collectType, harmId);
                        // This walks the whole list built up for the plan. Items tagged with a
                        // harm id on an earlier pass keep that id, and only rows still without an
                        // id get the current one.
                        for (Iterator<HarmFactoCheckResultVo> iterator = vo.getCheckResulVos().iterator(); iterator.hasNext(); ) {
                            HarmFactoCheckResultVo checkResulVo = iterator.next();
                            // 尚无id的结果项归属当前危害因素
                            if (checkResulVo.getId() == null) {
                                checkResulVo.setId(harmId);
                                //这里设置要展示的项目名称
                                UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId(checkResulVo.getCheckName(), collectType.byteValue(), harmId);
                                if (unit != null) {
                                    checkResulVo.setShowCheckName(unit.getTitleName());

                                }
                            }
                        }
                    }

                    finalList.add(vo);
                }
            }
        }

        return finalList;
    }

  /**
   * 根据数据采集类型处理检测结果
   */
  private void getHarmFactoCheckResultVoHandleByCollectType(AreaHarmFactorVo areaHarmFactorVo
    , List<HcCheckResultValueVo> hcCheckResultValueVoList
    , Integer collectType, Long harmFactoryId) {
    // Rules for every branch: collectType must be non-null because it is unboxed, and only the
    // values 1 to 13 are handled; any other value adds nothing and leaves the decision as it was.
    // Each branch appends its entries to areaHarmFactorVo.getCheckResulVos() in a fixed order, so
    // that list must already exist. Keys that no branch expects are skipped.
    if (collectType.intValue() == 1) {
      List<Double> cmacList = new ArrayList<Double>();
      List<Double> ctwaList = new ArrayList<Double>();
      List<String> cstelList = new ArrayList<String>();
      List<String> dResults = new ArrayList<String>();
      List<Double> peakcontactconcentrationList = new ArrayList<Double>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("cmac".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            cmacList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("ctwa".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            ctwaList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          // Unlike most branches, this one keeps result values without a numeric check.
          // Non-numeric values are kept but never match the precedence test.
          dResults.add(v.getKeyValue());
        } else if ("peakcontactconcentration".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            peakcontactconcentrationList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("cstel".equals(v.getKeyName())) {
          if (StringUtils.isNotEmpty(v.getKeyValue())) {
            // A cstel value has the form "<code>*:*<low>~<high>". The asterisks are escaped
            // because split takes a regex. Code "0" maps to "－", "1" to "＜" and "2" to "≤", and
            // each bound gets that prefix. For example, "1*:*0.5~2" adds "＜0.5" and "＜2". A value
            // without "*:*" or with any other code adds nothing. A value with no "~" adds only one
            // bound.
            String[] strs = v.getKeyValue().split("\\*:\\*");
            if (strs != null && strs.length > 1) {
              String[] strs2 = strs[1].split("~");
              if ("0".equals(strs[0]) && strs2.length > 0) {
                cstelList.add("－" + strs2[0]);
                if (strs2.length > 1) {
                  cstelList.add("－" + strs2[1]);
                }
              } else if ("1".equals(strs[0]) && strs2.length > 0) {
                cstelList.add("＜" + strs2[0]);
                if (strs2.length > 1) {
                  cstelList.add("＜" + strs2[1]);
                }
              } else if ("2".equals(strs[0]) && strs2.length > 0) {
                cstelList.add("≤" + strs2[0]);
                if (strs2.length > 1) {
                  cstelList.add("≤" + strs2[1]);
                }
              }
            }
          }
        }
      }
      // Each entry is added even when no value was collected; then only the name and, if found,
      // the unit are set. Callers can rely on one entry per key, in this order:
      // peakcontactconcentration, cmac, ctwa, cstel.
      HarmFactoCheckResultVo harmFactoCheckResultVo5 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo5.setCheckName("peakcontactconcentration");
      if (peakcontactconcentrationList.size() > 0) {
        // Each single-valued measurement reports the largest parsed value. Non-numeric values were
        // already dropped, so one bad value does not block the others.
        harmFactoCheckResultVo5.setCheckResult(Collections.max(peakcontactconcentrationList) + "");
      }
      // The unit depends on the key name, the collect type and the harm factor together. When no
      // match is found, the unit is left unset and the entry is still added.
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("peakcontactconcentration", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo5.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo5);

      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("cmac");
      if (cmacList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(cmacList) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("cmac", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("ctwa");
      if (ctwaList.size() > 0) {
        harmFactoCheckResultVo2.setCheckResult(Collections.max(ctwaList) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);

      HarmFactoCheckResultVo harmFactoCheckResultVo3 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo3.setCheckName("cstel");

      List<Double> cstelValueList = new ArrayList<Double>();
      if (cstelList.size() > 0) {
        for (String cstel : cstelList) {
          // substring(1) strips exactly one UTF-16 char. This works because each prefix added
          // above ("－", "＜", "≤") is a single BMP character. A longer prefix would leave part of
          // it in the number, and that entry would drop out here.
          if (StringUtils.isNumber(cstel.substring(1))) {
            cstelValueList.add(Double.valueOf(cstel.substring(1)));
          }
        }
      }
      Double maxValue = null;
      Double minValue = null;
      if (cstelValueList.size() > 0) {
        maxValue = Collections.max(cstelValueList);
        minValue = Collections.min(cstelValueList);
      }
      String maxValueStr = "";
      String minValueStr = "";
      // The labelled bounds are rebuilt from the numeric min and max. The prefix comes from the
      // first cstelList entry whose value equals the extreme, so when values tie, the earlier
      // entry's sign wins.
      if (cstelList.size() > 0 && maxValue != null && minValue != null) {
        for (String cstel : cstelList) {
          if (StringUtils.isNumber(cstel.substring(1))) {
            if (maxValue.equals(Double.valueOf(cstel.substring(1)))) {
              // The number is printed from the Double, not taken from the original text, so "＜2"
              // comes back as "＜2.0".
              maxValueStr = cstel.substring(0, 1) + maxValue;
              break;
            }
          }
        }
        for (String cstel : cstelList) {
          if (StringUtils.isNumber(cstel.substring(1))) {
            if (minValue.equals(Double.valueOf(cstel.substring(1)))) {
              minValueStr = cstel.substring(0, 1) + minValue;
              break;
            }
          }
        }
        // Worked example: entries "＜0.5", "＜2" and "≤1.2" give min 0.5 and max 2.0, so the result
        // is "＜0.5~＜2.0". When no entry holds a number, the result stays unset, but the cstel
        // entry is still added below.
        harmFactoCheckResultVo3.setCheckResult(minValueStr + "~" + maxValueStr);
      }

      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("cstel", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo3.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo3);

      // Decision precedence holds across all result entries: any "1" gives 不符合, otherwise any "2"
      // gives 不判定, otherwise any "0" gives 符合. If none of these appear, or there are no result
      // entries, the decision stays as it was. The same rule repeats in every branch.
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 2) {
      // The two time-weighted keys are kept in separate lists so that each one reports its own
      // maximum.
      List<Double> ctwaList1 = new ArrayList<Double>();
      List<Double> ctwaList2 = new ArrayList<Double>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("ctwa1".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            ctwaList1.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("ctwa2".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            ctwaList2.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName()) || "result1".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("ctwa1");
      if (ctwaList1.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(ctwaList1) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa1", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("ctwa2");
      if (ctwaList2.size() > 0) {
        harmFactoCheckResultVo2.setCheckResult(Collections.max(ctwaList2) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa2", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 3) {
      List<Double> cmacList = new ArrayList<Double>();
      List<Double> ctwaList = new ArrayList<Double>();
      List<String> cstelList = new ArrayList<String>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("cmac1".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            cmacList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("ctwa1".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            ctwaList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          dResults.add(v.getKeyValue());
        } else if ("cstel".equals(v.getKeyName())) {
          if (StringUtils.isNotEmpty(v.getKeyValue())) {
            // This uses the same cstel format and sign codes as collect type 1. Here the cmac and
            // ctwa values come from the keys "cmac1" and "ctwa1".
            String[] strs = v.getKeyValue().split("\\*:\\*");
            if (strs != null && strs.length > 1) {
              String[] strs2 = strs[1].split("~");
              if ("0".equals(strs[0]) && strs2.length > 0) {
                cstelList.add("－" + strs2[0]);
                if (strs2.length > 1) {
                  cstelList.add("－" + strs2[1]);
                }
              } else if ("1".equals(strs[0])) {
                cstelList.add("＜" + strs2[0]);
                if (strs2.length > 1) {
                  cstelList.add("＜" + strs2[1]);
                }
              } else if ("2".equals(strs[0])) {
                cstelList.add("≤" + strs2[0]);
                if (strs2.length > 1) {
                  cstelList.add("≤" + strs2[1]);
                }
              }
            }
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("cmac1");
      if (cmacList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(cmacList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("cmac1", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("ctwa1");
      if (ctwaList.size() > 0) {
        harmFactoCheckResultVo2.setCheckResult(Collections.max(ctwaList) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa1", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);

      HarmFactoCheckResultVo harmFactoCheckResultVo3 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo3.setCheckName("cstel");

      List<Double> cstelValueList = new ArrayList<Double>();
      if (cstelList.size() > 0) {
        for (String cstel : cstelList) {
          if (StringUtils.isNumber(cstel.substring(1))) {
            cstelValueList.add(Double.valueOf(cstel.substring(1)));
          }
        }
      }
      Double maxValue = null;
      Double minValue = null;
      if (cstelValueList.size() > 0) {
        maxValue = Collections.max(cstelValueList);
        minValue = Collections.min(cstelValueList);
      }
      String maxValueStr = "";
      String minValueStr = "";
      if (cstelList.size() > 0 && maxValue != null && minValue != null) {
        for (String cstel : cstelList) {
          if (StringUtils.isNumber(cstel.substring(1))) {
            if (maxValue.equals(Double.valueOf(cstel.substring(1)))) {
              maxValueStr = cstel.substring(0, 1) + maxValue;
              break;
            }
          }
        }
        for (String cstel : cstelList) {
          if (StringUtils.isNumber(cstel.substring(1))) {
            if (minValue.equals(Double.valueOf(cstel.substring(1)))) {
              minValueStr = cstel.substring(0, 1) + minValue;
              break;
            }
          }
        }
        harmFactoCheckResultVo3.setCheckResult(minValueStr + "~" + maxValueStr);
      }

      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("cstel", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo3.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo3);

      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 4) {
      // Both noise keys report their largest value. Only numeric result values take part in the
      // decision.
      List<Double> equallevelList = new ArrayList<Double>();
      List<Double> maxnoiseList = new ArrayList<Double>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("equallevel".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            equallevelList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("maxnoise".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            maxnoiseList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("equallevel");
      if (equallevelList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(equallevelList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("equallevel", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("maxnoise");
      if (maxnoiseList.size() > 0) {
        harmFactoCheckResultVo2.setCheckResult(Collections.max(maxnoiseList) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("maxnoise", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 5) {
      List<Double> estrongList = new ArrayList<Double>();
      List<Double> mstrongList = new ArrayList<Double>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("estrong".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            estrongList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("mstrong".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            mstrongList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("estrong");
      if (estrongList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(estrongList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("estrong", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("mstrong");
      if (mstrongList.size() > 0) {
        harmFactoCheckResultVo2.setCheckResult(Collections.max(mstrongList) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("mstrong", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 6) {
      List<String> checkresultList = new ArrayList<String>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("result".equals(v.getKeyName())) {
          // For this branch, result and checkresult values are both kept without a numeric check;
          // the numeric filtering of checkresult happens during the range step.
          dResults.add(v.getKeyValue());
        } else if ("checkresult".equals(v.getKeyName())) {
          checkresultList.add(v.getKeyValue());
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo3 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo3.setCheckName("checkresult");

      List<Double> checkresultValueList = new ArrayList<Double>();
      if (checkresultList.size() > 0) {
        for (String cstel : checkresultList) {
          // Here checkresult text starts with a one-digit sign code followed by the number. "1"
          // maps to "－", "2" to "＜" and "3" to "≤". These codes are shifted by one from the cstel
          // codes in types 1 and 3.
          if (StringUtils.isNumber(cstel.substring(1))) {
            checkresultValueList.add(Double.valueOf(cstel.substring(1)));
          }
        }
      }
      Double maxValue = null;
      Double minValue = null;
      if (checkresultValueList.size() > 0) {
        maxValue = Collections.max(checkresultValueList);
        minValue = Collections.min(checkresultValueList);
      }
      String maxValueStr = "";
      String minValueStr = "";
      if (checkresultList.size() > 0 && maxValue != null && minValue != null) {
        for (String cstel : checkresultList) {
          if (StringUtils.isNumber(cstel.substring(1))) {
            if (maxValue.equals(Double.valueOf(cstel.substring(1)))) {
              String sub = "";
              if ("1".equals(cstel.substring(0, 1))) {
                sub = "－";
              } else if ("2".equals(cstel.substring(0, 1))) {
                sub = "＜";
              } else if ("3".equals(cstel.substring(0, 1))) {
                sub = "≤";
              }
              // A code other than 1 to 3 leaves the prefix empty, so only the number is shown.
              maxValueStr = sub + maxValue;
              break;
            }
          }
        }
        for (String cstel : checkresultList) {
          if (StringUtils.isNumber(cstel.substring(1))) {
            if (minValue.equals(Double.valueOf(cstel.substring(1)))) {
              String sub = "";
              if ("1".equals(cstel.substring(0, 1))) {
                sub = "－";
              } else if ("2".equals(cstel.substring(0, 1))) {
                sub = "＜";
              } else if ("3".equals(cstel.substring(0, 1))) {
                sub = "≤";
              }
              minValueStr = sub + minValue;
              break;
            }
          }
        }
        // Worked example: "20.3" and "32" give min 0.3 with code 2 and max 2.0 with code 3, so the
        // result is "＜0.3~≤2.0". As with cstel, when values tie, the first matching entry decides
        // the sign.
        harmFactoCheckResultVo3.setCheckResult(minValueStr + "~" + maxValueStr);
      }

      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("checkresult", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo3.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo3);

      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 7) {
      List<Double> electricList = new ArrayList<Double>();

      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("electric".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            electricList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("electric");
      if (electricList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(electricList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("electric", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 8) {
      List<Double> speedList = new ArrayList<Double>();

      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("speed".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            speedList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("speed");
      if (speedList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(speedList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("speed", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 9) {
      List<Double> powerdensityList = new ArrayList<Double>();

      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("powerdensity".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            powerdensityList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("powerdensity");
      if (powerdensityList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(powerdensityList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("powerdensity", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 10) {

      // Each of the eight keys is reduced to its own maximum, and all eight entries are always
      // added in the fixed order irradiance, exposure, irradiance1, exposure1, irradiance2,
      // exposure2, irradiance3, exposure3.
      List<Double> irradianceList = new ArrayList<Double>();
      List<Double> exposureList = new ArrayList<Double>();
      List<Double> irradiance1List = new ArrayList<Double>();
      List<Double> exposure1List = new ArrayList<Double>();
      List<Double> irradiance2List = new ArrayList<Double>();
      List<Double> exposure2List = new ArrayList<Double>();
      List<Double> irradiance3List = new ArrayList<Double>();
      List<Double> exposure3List = new ArrayList<Double>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("irradiance".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            irradianceList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("exposure".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            exposureList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("irradiance1".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            irradiance1List.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("exposure1".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            exposure1List.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("irradiance2".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            irradiance2List.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("exposure2".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            exposure2List.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("irradiance3".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            irradiance3List.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("exposure3".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            exposure3List.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("irradiance");
      if (irradianceList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(irradianceList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("exposure");
      if (exposureList.size() > 0) {
        harmFactoCheckResultVo2.setCheckResult(Collections.max(exposureList) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);
      HarmFactoCheckResultVo harmFactoCheckResultVo3 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo3.setCheckName("irradiance1");
      if (irradiance1List.size() > 0) {
        harmFactoCheckResultVo3.setCheckResult(Collections.max(irradiance1List) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance1", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo3.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo3);
      HarmFactoCheckResultVo harmFactoCheckResultVo4 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo4.setCheckName("exposure1");
      if (exposure1List.size() > 0) {
        harmFactoCheckResultVo4.setCheckResult(Collections.max(exposure1List) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure1", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo4.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo4);
      HarmFactoCheckResultVo harmFactoCheckResultVo5 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo5.setCheckName("irradiance2");
      if (irradiance2List.size() > 0) {
        harmFactoCheckResultVo5.setCheckResult(Collections.max(irradiance2List) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance2", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo5.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo5);
      HarmFactoCheckResultVo harmFactoCheckResultVo6 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo6.setCheckName("exposure2");
      if (exposure2List.size() > 0) {
        harmFactoCheckResultVo6.setCheckResult(Collections.max(exposure2List) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure2", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo6.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo6);
      HarmFactoCheckResultVo harmFactoCheckResultVo7 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo7.setCheckName("irradiance3");
      if (irradiance3List.size() > 0) {
        harmFactoCheckResultVo7.setCheckResult(Collections.max(irradiance3List) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance3", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo7.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo7);
      HarmFactoCheckResultVo harmFactoCheckResultVo8 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo8.setCheckName("exposure3");
      if (exposure3List.size() > 0) {
        harmFactoCheckResultVo8.setCheckResult(Collections.max(exposure3List) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure3", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo8.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo8);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 11) {
      List<Double> powerList = new ArrayList<Double>();

      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("power".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            powerList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("power");
      if (powerList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(powerList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("power", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 12) {
      List<Double> checkresultList = new ArrayList<Double>();

      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("checkresult".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            checkresultList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("checkresult");
      if (checkresultList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(checkresultList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("checkresult", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 13) {
      List<Double> exposureList = new ArrayList<Double>();
      List<Double> irradianceList = new ArrayList<Double>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("exposure".equals(v.getKeyName())) {
          // An exposure value must be a range with exactly one "~". Each side is written as
          // "<mantissa>:::×10:::<exponent>" and read as mantissa × 10^exponent. A value without
          // exactly two sides adds nothing. A malformed side is skipped while the other side is
          // still used.
          String[] exposureStrs = v.getKeyValue().split("~");
          if (exposureStrs != null && exposureStrs.length == 2) {
            String[] sStrs = exposureStrs[0].split(":::×10:::");
            if (sStrs != null && sStrs.length == 2 && StringUtils.isNumber(sStrs[0]) && StringUtils.isNumber(sStrs[1])) {
              // Worked example: "2.5:::×10:::3~4:::×10:::2" adds 2500.0 and 400.0.
              exposureList.add(Double.valueOf(sStrs[0]) * Math.pow(10, Double.valueOf(sStrs[1])));
            }
            String[] lStrs = exposureStrs[1].split(":::×10:::");
            if (lStrs != null && lStrs.length == 2 && StringUtils.isNumber(lStrs[0]) && StringUtils.isNumber(lStrs[1])) {
              exposureList.add(Double.valueOf(lStrs[0]) * Math.pow(10, Double.valueOf(lStrs[1])));
            }
          }
        } else if ("irradiance".equals(v.getKeyName())) {
          // Irradiance uses the same two-sided mantissa and exponent format as exposure above.
          String[] irradianceStrs = v.getKeyValue().split("~");
          if (irradianceStrs != null && irradianceStrs.length == 2) {
            String[] sStrs = irradianceStrs[0].split(":::×10:::");
            if (sStrs != null && sStrs.length == 2 && StringUtils.isNumber(sStrs[0]) && StringUtils.isNumber(sStrs[1])) {
              irradianceList.add(Double.valueOf(sStrs[0]) * Math.pow(10, Double.valueOf(sStrs[1])));
            }
            String[] lStrs = irradianceStrs[1].split(":::×10:::");
            if (lStrs != null && lStrs.length == 2 && StringUtils.isNumber(lStrs[0]) && StringUtils.isNumber(lStrs[1])) {
              irradianceList.add(Double.valueOf(lStrs[0]) * Math.pow(10, Double.valueOf(lStrs[1])));
            }
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("exposure");
      if (exposureList.size() > 0) {
        // Bounds from all entries are pooled before taking the extremes, so the result covers the
        // whole spread, not one entry. With the example above, it reads "400.0~2500.0". The output
        // is written in plain Double notation, so very large or very small values come out in
        // Java's "E" form, not the ":::×10:::" input form.
        Double max = Collections.max(exposureList);
        Double min = Collections.min(exposureList);
        harmFactoCheckResultVo1.setCheckResult(min + "~" + max);
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("irradiance");
      if (irradianceList.size() > 0) {
        Double max = Collections.max(irradianceList);
        Double min = Collections.min(irradianceList);
        harmFactoCheckResultVo2.setCheckResult(min + "~" + max);
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    }
  }

    /**
     * Returns true as soon as one row on the chemical or dust sheet fills both fields of a checked
     * pair; it returns false when no sheet content is found. Any exception while reading ends the
     * scan and returns the value reached so far.
     */
    @Override
    public boolean isExistPeakcontactconcentrationAndTimesValues(String ossfile) {
        boolean isExist = false;
        try {
            Map<String, Integer> validColMap = new HashMap<>();
            Map<String, Integer> startRowMap = new HashMap<>();
            Map<String, ResultCollectTypeEnum> map = new HashMap<>();
            //提取化学物质检测数据
            map.put("化学物质", ResultCollectTypeEnum.CHEMICAL);
            //提取粉尘检测数据
            map.put("粉尘", ResultCollectTypeEnum.DUST);

            for (String s : map.keySet()) {
                // For each sheet name, the number of columns to read and the first data row come
                // from the matching collect type.
                validColMap.put(s, map.get(s).getValidCol());
                startRowMap.put(s, map.get(s).getStartRowNum());
            }
            //获取excel内容
            Map<String, ArrayList<ArrayList<String>>> excelContentMap = ExcelUtil.getInstance().getContent(ossfile, validColMap, startRowMap);
            if (excelContentMap.values().isEmpty()) {
                isExist = false;
            } else {
                for (String typeName : excelContentMap.keySet()) {
                    // Sheets whose name maps to no collect type are ignored.
                    ResultCollectTypeEnum collectType = ResultCollectTypeEnum.getThisEnumByName(typeName);
                    if (collectType != null) {
                        ArrayList<ArrayList<String>> sheetContent = excelContentMap.get(typeName);

                        for (ArrayList<String> row : sheetContent) {
                            if (row != null && row.size() != 0) {
                                // A chemical row is flagged when columns 5 and 6 are both
                                // non-empty. Rows need at least 7 cells, otherwise get throws and
                                // the whole scan stops.
                                if (collectType.getCode() == 1 && StringUtils.isNotEmpty(row.get(5)) && StringUtils.isNotEmpty(row.get(6))) {
                                    isExist = true;
                                    // This break leaves only the row loop. Other sheets are still
                                    // read, but isExist cannot go back to false.
                                    break;
                                }
                                // A dust row is flagged when columns 4 and 5, or columns 9 and 10,
                                // are both non-empty. Such rows need at least 11 cells.
                                if (collectType.getCode() == 2 && ((StringUtils.isNotEmpty(row.get(4)) && StringUtils.isNotEmpty(row.get(5))) || (StringUtils.isNotEmpty(row.get(9)) && StringUtils.isNotEmpty(row.get(10))))) {
                                    isExist = true;
                                    break;
                                }
                                if (isExist) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return isExist;
    }

    @Override
    public List<HcCollectDataErrorVo> getPeakcontactconcentrationAndTimesValuesInfo(String ossfile) {
        List<HcCollectDataErrorVo> finalList = new ArrayList<>();

        try {

            Map<String, Integer> validColMap = new HashMap<>();
            Map<String, Integer> startRowMap = new HashMap<>();
            Map<String, ResultCollectTypeEnum> map = new HashMap<>();
            //提取化学物质检测数据
            map.put("化学物质", ResultCollectTypeEnum.CHEMICAL);
            //提取粉尘检测数据
            map.put("粉尘", ResultCollectTypeEnum.DUST);

            for (String s : map.keySet()) {
                validColMap.put(s, map.get(s).getValidCol());
                startRowMap.put(s, map.get(s).getStartRowNum());
            }
            //获取excel内容
            Map<String, ArrayList<ArrayList<ExcelContent>>> excelContentMap = ExcelUtil.getInstance().getContentHasExcelInfo(ossfile, validColMap, startRowMap);
            for (String typeName : excelContentMap.keySet()) {
                ResultCollectTypeEnum collectType = ResultCollectTypeEnum.getThisEnumByName(typeName);
                if (collectType != null) {
                    ArrayList<ArrayList<ExcelContent>> sheetContent = excelContentMap.get(typeName);
                    for (ArrayList<ExcelContent> row : sheetContent) {
                        if (row != null && row.size() != 0) {
                            if (collectType.getCode() == 1 && StringUtils.isNotEmpty(row.get(5).getContent()) && StringUtils.isNotEmpty(row.get(6).getContent())) {
                                HcCollectDataErrorVo vo = new HcCollectDataErrorVo();
                                //设置行坐标
                                vo.setRowNum(row.get(6).getRowNum());
                                //设置Sheet名
                                vo.setSheetName("化学物质");
                                //设置错误详情
                                vo.setMessage("危害因素检测结果同时填写了峰接触浓度和超限倍数");
                                //添加到列表中
                                finalList.add(vo);
                                // Each row yields at most one entry, because a sheet's code is
                                // either 1 or 2.
                                continue;
                            }
                            if (collectType.getCode() == 2 && ((StringUtils.isNotEmpty(row.get(4).getContent()) && StringUtils.isNotEmpty(row.get(5).getContent())) || (StringUtils.isNotEmpty(row.get(9).getContent()) && StringUtils.isNotEmpty(row.get(10).getContent())))) {
                                HcCollectDataErrorVo vo = new HcCollectDataErrorVo();
                                //设置行坐标
                                vo.setRowNum(row.get(4).getRowNum());
                                //设置Sheet名
                                vo.setSheetName("粉尘");
                                //设置错误详情
                                vo.setMessage("危害因素检测结果同时填写了峰接触浓度和超限倍数");
                                //添加到列表中
                                finalList.add(vo);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
        return finalList;
    }

    private HcCollectDataErrorVo createHcCollectDataErrorVo(String sheetName,Long rowNum,Long colNum,String titleName,Integer errorType,String content){
        HcCollectDataErrorVo vo=new HcCollectDataErrorVo();
        vo.setSheetName(sheetName);
        vo.setRowNum(rowNum);
        vo.setColNum(colNum);
        vo.setSheetName(sheetName);
        // The title is wrapped in double quotes for display in the error message.
        vo.setTitleName("\""+titleName+"\"");
        vo.setErrorType(errorType);
        vo.setMessage(content);
        return vo;
    }

    /**
     * Same as the overload above, with the default required-field message.
     */
    private HcCollectDataErrorVo createHcCollectDataErrorVo(String sheetName,Long rowNum,Long colNum,String titleName,Integer errorType){
        HcCollectDataErrorVo vo=new HcCollectDataErrorVo();
        vo.setSheetName(sheetName);
        vo.setRowNum(rowNum);
        vo.setColNum(colNum);
        vo.setSheetName(sheetName);
        vo.setTitleName("\""+titleName+"\"");
        vo.setErrorType(errorType);
        vo.setMessage("必填项未填写");
        return vo;
    }

    @Override
    public AreaHarmFactorVo getHcCheckResultForWorkLocation(Long harmId, Long hcId, String checkPointName,Date checkBeginTime) {
        if(harmId!=null&&hcId!=null){
            OccupationalRiskFactors orf=occupationalRiskFactorsService.getById(harmId);
            Integer collectType=getResultCollectTypeEnumByHarmId(orf);
            if(collectType==null){
                return null;
            }
            List<HcCheckResultValueVo> results=dao.getCheckResultValuesAnDecisionByCollectTypeAndHcIdAndHarmId(collectType,hcId,harmId,checkPointName);
            if(results==null||results.size()==0){
                return null;
            }
            AreaHarmFactorVo vo=new AreaHarmFactorVo();
            vo.setId(harmId);
            vo.setCheckId(hcId);
            vo.setCheckResulVos(new ArrayList<>());
            // Only the chemical handler uses checkBeginTime, to pick the label set for the check
            // date.
            if(collectType==1){
                getChemicaltoCheckResultVoHandle(vo,results,collectType,harmId,checkBeginTime);
            }else if(collectType==2){
                getDusttoCheckResultVoHandle(vo,results,collectType,harmId);
            }else if(collectType==3){
                getBiologicaltoCheckResultVoHandle(vo,results,collectType,harmId);
            }else if(collectType==4){
                getNoisetoCheckResultVoHandle(vo,results,collectType,harmId);
            }else if(collectType==5){
                getHighfrequencytoCheckResultVoHandle(vo,results,collectType,harmId);
            }else if(collectType==6){
                getIonizingradiationtoCheckResultVoHandle(vo,results,collectType,harmId);
            }else if(collectType==7){
                getUltrahighfrequencyradiationtoCheckResultVoHandle(vo,results,collectType,harmId);
            }else if(collectType==8){
                getHandtransmittedtoCheckResultVoHandle(vo,results,collectType,harmId);
            }else if(collectType==9){
                getMicrowaveradiationtoCheckResultVoHandle(vo,results,collectType,harmId);
            }else if(collectType==10){
                getUltravioletlighttoCheckResultVoHandle(vo,results,collectType,harmId);
            }else if(collectType==11){
                getPowerfrequencytoCheckResultVoHandle(vo,results,collectType,harmId);
            }else if(collectType==12){
                getHightemperaturetoCheckResultVoHandle(vo,results,collectType,harmId);
            }else if(collectType==13){
                getLaserradiationtoCheckResultVoHandle(vo,results,collectType,harmId);
            }
            return vo;
        }
        return null;
    }

    //化学因素处理
    private void getChemicaltoCheckResultVoHandle(AreaHarmFactorVo vo,List<HcCheckResultValueVo> results,Integer collectType,Long harmId,Date checkBeginTime){
        List<Double> cmacList=new ArrayList<>();
        List<Double> ctwaList=new ArrayList<>();
        List<String> cstelList=new ArrayList<>();
        List<Double> timesList=new ArrayList<>();
        List<String> dResults=new ArrayList<>();
        List<Double> peakcontactconcentrationList=new ArrayList<>();
        for(HcCheckResultValueVo v:results){
            if("cmac".equals(v.getKeyName())){
                if(StringUtils.isNotEmpty(v.getKeyValue())){
                    cmacList.addAll(StringUtils.checkNum(v.getKeyValue()));
                }
            }else if("ctwa".equals(v.getKeyName())){
                if(StringUtils.isNotEmpty(v.getKeyValue())){
                    ctwaList.addAll(StringUtils.checkNum(v.getKeyValue()));
                }
            }
            else if("times".equals(v.getKeyName())){
                if(StringUtils.isNotEmpty(v.getKeyValue())){
                    timesList.addAll(StringUtils.checkNum(v.getKeyValue()));
                }

            }
            else if("result".equals(v.getKeyName())){
                // Result values are collected even when empty. Only the codes checked below affect
                // the decision.
                dResults.add(v.getKeyValue());
            }else if("peakcontactconcentration".equals(v.getKeyName())){
                if(StringUtils.isNotEmpty(v.getKeyValue())){
                    peakcontactconcentrationList.addAll(StringUtils.checkNum(v.getKeyValue()));
                }
            }

            else if("cstel".equals(v.getKeyName())){
                if(StringUtils.isNotEmpty(v.getKeyValue())){
                    // A cstel value is encoded as "flag*:*a~b", where the split matches the
                    // literal "*:*". Flag 0 or empty gives the marker "－", 1 gives "＜", and 2
                    // gives "≤". Any other flag, or a value without "*:*", is dropped. For
                    // example, "1*:*0.3~0.8" adds "＜0.3" and "＜0.8".
                    String [] strs=v.getKeyValue().split("\\*:\\*");
                    if(strs!=null&&strs.length>1){
                        String [] strs2=strs[1].split("~");
                        if(("0".equals(strs[0])||"".equals(strs[0]))){
                            if(strs2.length>0){
                                cstelList.add("－"+strs2[0]);
                                if(strs2.length>1){
                                    cstelList.add("－"+strs2[1]);
                                }
                            }
                        }else if("1".equals(strs[0])){
                            if(strs2.length>0){
                                cstelList.add("＜"+strs2[0]);
                                if(strs2.length>1){
                                    cstelList.add("＜"+strs2[1]);
                                }
                            }
                        }else if("2".equals(strs[0])){
                            if(strs2.length>0){
                                cstelList.add("≤"+strs2[0]);
                                if(strs2.length>1){
                                    cstelList.add("≤"+strs2[1]);
                                }
                            }
                        }
                    }

                }
            }
        }
        //峰接触浓度 取最大值
        if(peakcontactconcentrationList.size()>0){
            HarmFactoCheckResultVo checkResultVo5=new HarmFactoCheckResultVo();
            checkResultVo5.setCheckName("peakcontactconcentration");
            // String concatenation of a Double gives forms such as "12.0".
            checkResultVo5.setCheckResult(""+Collections.max(peakcontactconcentrationList));
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("peakcontactconcentration",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo5.setUnit(unit.getUnit());
                checkResultVo5.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo5);
        }

        //C MAC 取最大值
        if(cmacList.size()>0){
            HarmFactoCheckResultVo checkResultVo1=new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("cmac");
            checkResultVo1.setCheckResult(""+Collections.max(cmacList));
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("cmac",collectType.byteValue(),harmId);
            if(unit!=null){
                try {
                    // Checks that start before 2020-04-01 get the fixed label. Later checks use
                    // the enum title. If the date cannot be parsed, no label is set, but the unit
                    // still is.
                    if(DateUtils.isBefore(checkBeginTime,DateUtils.parseDate("2020-04-01","yyyy-MM-dd"))){
                        checkResultVo1.setShowCheckName("C<sub>MAC</sub>(mg/m³)");
                    }else{
                        checkResultVo1.setShowCheckName(unit.getTitleName());
                    }
                } catch (ParseException e) {
                }
                checkResultVo1.setUnit(unit.getUnit());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }

        //超限倍数结果处理
        if(timesList.size()>0){
            HarmFactoCheckResultVo checkResultVo1=new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("times");
            checkResultVo1.setCheckResult(""+Collections.max(timesList));
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("times",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }

        //平均值净时间加权平均浓度 C TWA结果处理
        if(ctwaList.size()>0){
            HarmFactoCheckResultVo checkResultVo2=new HarmFactoCheckResultVo();
            checkResultVo2.setCheckName("ctwa");
            checkResultVo2.setCheckResult(""+Collections.max(ctwaList));
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo2.setUnit(unit.getUnit());
                checkResultVo2.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo2);
        }

        //C STEL 取最大值和最小值
        HarmFactoCheckResultVo checkResultVo3=new HarmFactoCheckResultVo();
        checkResultVo3.setCheckName("cstel");
        List<Double> cstelValueList=new ArrayList<>();
        if(cstelList.size()>0){
            for(String cstel:cstelList){
                // substring(1) strips the one-character marker. Entries that are not numeric after
                // the marker are left out of the min/max.
                if(StringUtils.isNumber(cstel.substring(1))){
                    cstelValueList.add(Double.valueOf(cstel.substring(1)));
                }
            }
        }
        Double maxValue=null;
        Double minValue=null;
        if(cstelValueList.size()>0){
            maxValue=Collections.max(cstelValueList);
            minValue=Collections.min(cstelValueList);
        }
        String maxValueStr="";
        String minValueStr="";
        if(cstelList.size()>0&&maxValue!=null&&minValue!=null){
            for(String cstel:cstelList){
                if(StringUtils.isNumber(cstel.substring(1))&&maxValue.equals(Double.valueOf(cstel.substring(1)))){
                    // The marker is taken from the first entry holding the extreme value. The
                    // number is rewritten through Double, so "0.80" becomes "0.8".
                    maxValueStr=cstel.substring(0,1)+maxValue;
                    break;
                }
            }
            for(String cstel:cstelList){
                if(StringUtils.isNumber(cstel.substring(1))&&minValue.equals(Double.valueOf(cstel.substring(1)))){
                    minValueStr=cstel.substring(0,1)+minValue;
                    break;
                }
            }
            //去掉“－”前缀
            if(minValueStr.equals(maxValueStr)){
                // The plain "－" marker is removed, while "＜" and "≤" are kept. For example,
                // entries "＜0.3" and "－0.8" give "＜0.3~0.8". If min and max render alike, only one
                // value is shown.
                checkResultVo3.setCheckResult(minValueStr.replace("－",""));
            }else{
                checkResultVo3.setCheckResult(minValueStr.replace("－","")+"~"+maxValueStr.replace("－",""));
            }
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("cstel",collectType.byteValue(),harmId);
            if(unit!=null){
                try {
                    if(DateUtils.isBefore(checkBeginTime,DateUtils.parseDate("2020-04-01","yyyy-MM-dd"))){
                        checkResultVo3.setShowCheckName("C<sub>STEL</sub>(mg/m³)");
                    }else{
                        checkResultVo3.setShowCheckName(unit.getTitleName());
                    }
                } catch (ParseException e) {
                }
                checkResultVo3.setUnit(unit.getUnit());
            }
            vo.getCheckResulVos().add(checkResultVo3);
        }



        // 结果处理
        if(dResults.size()>0){
            // Any "1" wins and gives "does not conform" (不符合). Otherwise any "2" gives "not
            // judged" (不判定). Otherwise any "0" gives "conforms" (符合). With none of these values,
            // no decision is set.
            if(dResults.contains("1")){
                vo.setDecision("不符合");
            }else if(dResults.contains("2")){
                vo.setDecision("不判定");
            }else if(dResults.contains("0")){
                vo.setDecision("符合");
            }
        }
    }

    /**
     * 粉尘类型的检测结果转换
     */
    private void getDusttoCheckResultVoHandle(AreaHarmFactorVo vo, List<HcCheckResultValueVo> results, Integer collectType, Long harmId) {
        // Dust results: every number found under each key is gathered, and only the largest per
        // key is reported. A key with no usable value adds no entry, and entries are appended in
        // the fixed order of the blocks below.
        List<Double> ctwa1List = new ArrayList<>();
        List<Double> ctwa1rangeList = new ArrayList<>();
        List<Double> times1List = new ArrayList<>();
        List<Double> peakcontactconcentration1List = new ArrayList<>();
        List<Double> ctwa2List = new ArrayList<>();
        List<Double> ctwa2rangeList = new ArrayList<>();
        List<Double> times2List = new ArrayList<>();
        List<Double> peakcontactconcentration2List = new ArrayList<>();
        List<String> dResults = new ArrayList<>();

        for (HcCheckResultValueVo v : results) {
            if ("ctwa1".equals(v.getKeyName())) {
                // One key value may contain several numbers; all of those checkNum returns are
                // added, so the maximum covers every sample.
                if (StringUtils.isNotEmpty(v.getKeyValue()))
                    ctwa1List.addAll(StringUtils.checkNum(v.getKeyValue()));
            } else if ("ctwa1range".equals(v.getKeyName())) {
                if (StringUtils.isNotEmpty(v.getKeyValue()))
                    ctwa1rangeList.addAll(StringUtils.checkNum(v.getKeyValue()));
            } else if ("times1".equals(v.getKeyName())) {
                if (StringUtils.isNotEmpty(v.getKeyValue()))
                    times1List.addAll(StringUtils.checkNum(v.getKeyValue()));
            } else if ("peakcontactconcentration1".equals(v.getKeyName())) {
                if (StringUtils.isNotEmpty(v.getKeyValue()))
                    peakcontactconcentration1List.addAll(StringUtils.checkNum(v.getKeyValue()));
            } else if ("ctwa2".equals(v.getKeyName())) {
                if (StringUtils.isNotEmpty(v.getKeyValue()))
                    ctwa2List.addAll(StringUtils.checkNum(v.getKeyValue()));
            } else if ("ctwa2range".equals(v.getKeyName())) {
                if (StringUtils.isNotEmpty(v.getKeyValue()))
                    ctwa2rangeList.addAll(StringUtils.checkNum(v.getKeyValue()));
            } else if ("times2".equals(v.getKeyName())) {
                if (StringUtils.isNotEmpty(v.getKeyValue()))
                    times2List.addAll(StringUtils.checkNum(v.getKeyValue()));
            } else if ("peakcontactconcentration2".equals(v.getKeyName())) {
                if (StringUtils.isNotEmpty(v.getKeyValue()))
                    peakcontactconcentration2List.addAll(StringUtils.checkNum(v.getKeyValue()));
            } else if ("result".equals(v.getKeyName()) || "result1".equals(v.getKeyName())) {
                // Only numeric strings count toward the decision; both "result" and "result1" feed
                // it.
                if (StringUtils.isNumber(v.getKeyValue())) {
                    dResults.add(v.getKeyValue());
                }
            }
        }
        if (ctwa1List.size() > 0) {
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("ctwa1");
            // Concatenating a Double gives its toString form, so a maximum of 12 is shown as
            // "12.0".
            checkResultVo1.setCheckResult(Collections.max(ctwa1List) + "");
            // collectType is unboxed here, so a null collectType throws only when at least one
            // list is non-empty. If no unit matches, the unit and display name stay unset but the
            // entry is still added.
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa1", collectType.byteValue(), harmId);
            if (unit != null) {
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if (ctwa1rangeList.size() > 0) {
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("ctwa1range");
            checkResultVo1.setCheckResult(Collections.max(ctwa1rangeList) + "");
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa1range", collectType.byteValue(), harmId);
            if (unit != null) {
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if (times1List.size() > 0) {
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("times1");
            checkResultVo1.setCheckResult(Collections.max(times1List) + "");
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("times1", collectType.byteValue(), harmId);
            if (unit != null) {
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if (peakcontactconcentration1List.size() > 0) {
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("peakcontactconcentration1");
            checkResultVo1.setCheckResult(Collections.max(peakcontactconcentration1List) + "");
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("peakcontactconcentration1", collectType.byteValue(), harmId);
            if (unit != null) {
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if (ctwa2List.size() > 0) {
            HarmFactoCheckResultVo checkResultVo2 = new HarmFactoCheckResultVo();
            checkResultVo2.setCheckName("ctwa2");
            checkResultVo2.setCheckResult(Collections.max(ctwa2List) + "");
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa2", collectType.byteValue(), harmId);
            if (unit != null) {
                checkResultVo2.setUnit(unit.getUnit());
                checkResultVo2.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo2);
        }
        if (ctwa2rangeList.size() > 0) {
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("ctwa2range");
            checkResultVo1.setCheckResult(Collections.max(ctwa2rangeList) + "");
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa2range", collectType.byteValue(), harmId);
            if (unit != null) {
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if (times2List.size() > 0) {
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("times2");
            checkResultVo1.setCheckResult(Collections.max(times2List) + "");
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("times2", collectType.byteValue(), harmId);
            if (unit != null) {
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if (peakcontactconcentration2List.size() > 0) {
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("peakcontactconcentration2");
            checkResultVo1.setCheckResult(Collections.max(peakcontactconcentration2List) + "");
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("peakcontactconcentration2", collectType.byteValue(), harmId);
            if (unit != null) {
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        // Precedence is "1" over "2" over "0": one "1" anywhere marks the whole set as
        // non-compliant. Other codes leave any earlier decision untouched, and so does an empty
        // list.
        if (dResults.size() > 0) {
            if (dResults.contains("1")) {
                vo.setDecision("不符合");
            } else if (dResults.contains("2")) {
                vo.setDecision("不判定");
            } else if (dResults.contains("0")) {
                vo.setDecision("符合");
            }
        }
    }

    /**
     * 生物类型的检测结果转换
     */
    private void getBiologicaltoCheckResultVoHandle(AreaHarmFactorVo vo, List<HcCheckResultValueVo> results, Integer collectType, Long harmId) {
        // Biological results: cmac1 and ctwa1 take only values that are wholly numeric, and each
        // reports its maximum. cstel values keep a comparison prefix and are reported as a min~max
        // range.
        List<Double> cmacList = new ArrayList<>();
        List<Double> ctwaList = new ArrayList<>();
        List<String> cstelList = new ArrayList<>();
        List<String> dResults = new ArrayList<>();
        for (HcCheckResultValueVo v : results) {
            if ("cmac1".equals(v.getKeyName())) {
                if (StringUtils.isNumber(v.getKeyValue()))
                    cmacList.add(Double.valueOf(v.getKeyValue()));
            } else if ("ctwa1".equals(v.getKeyName())) {
                if (StringUtils.isNumber(v.getKeyValue()))
                    ctwaList.add(Double.valueOf(v.getKeyValue()));
            } else if ("result".equals(v.getKeyName())) {
                // Raw values are kept without a numeric check; only the exact strings "1", "2" and
                // "0" affect the decision.
                dResults.add(v.getKeyValue());
            } else if ("cstel".equals(v.getKeyName())) {
                if (StringUtils.isNotEmpty(v.getKeyValue())) {
                    // cstel is "flag*:*low~high", split on the literal "*:*". Flag 0 is prefixed
                    // with "－", 1 with "＜" and 2 with "≤". For example, "1*:*0.5~2" becomes "＜0.5"
                    // and "＜2". Other flags add nothing.
                    String[] strs = v.getKeyValue().split("\\*:\\*");
                    if (strs != null && strs.length > 1) {
                        String[] strs2 = strs[1].split("~");
                        if ("0".equals(strs[0]) && strs2.length > 0) {
                            cstelList.add("－" + strs2[0]);
                            if (strs2.length > 1) {
                                cstelList.add("－" + strs2[1]);
                            }
                        } else if ("1".equals(strs[0])) {
                            cstelList.add("＜" + strs2[0]);
                            if (strs2.length > 1) {
                                cstelList.add("＜" + strs2[1]);
                            }
                        } else if ("2".equals(strs[0])) {
                            cstelList.add("≤" + strs2[0]);
                            if (strs2.length > 1) {
                                cstelList.add("≤" + strs2[1]);
                            }
                        }
                    }
                }
            }
        }
        if (cmacList.size() > 0) {
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("cmac1");
            checkResultVo1.setCheckResult(Collections.max(cmacList) + "");
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("cmac1", collectType.byteValue(), harmId);
            if (unit != null) {
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if (ctwaList.size() > 0) {
            HarmFactoCheckResultVo checkResultVo2 = new HarmFactoCheckResultVo();
            checkResultVo2.setCheckName("ctwa1");
            checkResultVo2.setCheckResult(Collections.max(ctwaList) + "");
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa1", collectType.byteValue(), harmId);
            if (unit != null) {
                checkResultVo2.setUnit(unit.getUnit());
                checkResultVo2.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo2);
        }
        //cstel
        {
            // The braces only scope these locals; a cstel entry is added only when at least one
            // cstel value parses as a number.
            HarmFactoCheckResultVo checkResultVo3 = new HarmFactoCheckResultVo();
            checkResultVo3.setCheckName("cstel");
            List<Double> cstelValueList = new ArrayList<>();
            if (cstelList.size() > 0) {
                for (String cstel : cstelList) {
                    // The first character is always the one-character prefix added above, so the
                    // number starts at index 1. Entries whose remainder is not numeric are
                    // skipped.
                    if (StringUtils.isNumber(cstel.substring(1))) {
                        cstelValueList.add(Double.valueOf(cstel.substring(1)));
                    }
                }
            }
            Double maxValue = null, minValue = null;
            if (cstelValueList.size() > 0) {
                maxValue = Collections.max(cstelValueList);
                minValue = Collections.min(cstelValueList);
            }
            String maxValueStr = "", minValueStr = "";
            if (cstelList.size() > 0 && maxValue != null && minValue != null) {
                for (String cstel : cstelList) {
                    if (StringUtils.isNumber(cstel.substring(1))) {
                        // The prefix comes from the first entry whose value equals the maximum.
                        // The number is rewritten from the Double, so "≤2" is output as "≤2.0".
                        if (maxValue.equals(Double.valueOf(cstel.substring(1)))) {
                            maxValueStr = cstel.substring(0, 1) + maxValue;
                            break;
                        }
                    }
                }
                for (String cstel : cstelList) {
                    if (StringUtils.isNumber(cstel.substring(1))) {
                        if (minValue.equals(Double.valueOf(cstel.substring(1)))) {
                            minValueStr = cstel.substring(0, 1) + minValue;
                            break;
                        }
                    }
                }
                // With one distinct value the result is a single item, otherwise it is "min~max".
                // For example, entries "＜0.5" and "≤2" give "＜0.5~≤2.0".
                if (minValueStr.equals(maxValueStr)) {
                    // The flag-0 "－" prefix is only a placeholder and is stripped from the output;
                    // "＜" and "≤" are kept. For example, "0*:*3" yields "3.0".
                    checkResultVo3.setCheckResult(minValueStr.replace("－", ""));
                } else {
                    checkResultVo3.setCheckResult(minValueStr.replace("－", "") + "~" + maxValueStr.replace("－", ""));
                }
                UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("cstel", collectType.byteValue(), harmId);
                if (unit != null) {
                    checkResultVo3.setUnit(unit.getUnit());
                    checkResultVo3.setShowCheckName(unit.getTitleName());
                }
                vo.getCheckResulVos().add(checkResultVo3);
            }
        }
        // Same decision precedence as for dust: "1", then "2", then "0".
        if (dResults.size() > 0) {
            if (dResults.contains("1")) {
                vo.setDecision("不符合");
            } else if (dResults.contains("2")) {
                vo.setDecision("不判定");
            } else if (dResults.contains("0")) {
                vo.setDecision("符合");
            }
        }
    }

          /**
     * 噪声检测结果汇总
     * @param vo
     * @param results
     * @param collectType
     * @param harmId
     */
    private void getNoisetoCheckResultVoHandle(AreaHarmFactorVo vo ,List<HcCheckResultValueVo> results,Integer collectType,Long harmId){

        // Folds one noise point's key/value rows into summary entries, which it appends to vo's
        // check result list. When result codes exist, it also sets vo's decision. Keys other than
        // the seven handled here are ignored. collectType must be non-null because each unit
        // lookup calls byteValue on it. Values above 127 wrap, so 300 becomes 44.
        List<Double> checkvalueList =new ArrayList<Double>();
        List<Double> timesList = new ArrayList<Double>();
        List<Double> equallevelList = new ArrayList<Double>();
        List<Double> maxnoiseList = new ArrayList<Double>();
        List<Double> minvalueList = new ArrayList<Double>();
        List<Double> maxvalueList = new ArrayList<Double>();
        List<String> dResults = new ArrayList<String>();

        for(HcCheckResultValueVo v : results){

            if("maxvalue".equals(v.getKeyName())){

                // Only the last string that checkNum returns is kept for each row. Double.valueOf
                // throws NumberFormatException if that string is not a number, which aborts the
                // whole summary.
                List<String>  strList = checkNum(v.getKeyValue());
                if(strList != null && strList.size() > 0){
                    maxvalueList.add(Double.valueOf(strList.get(strList.size() - 1).toString())) ;
                }

            }else if("minvalue".equals(v.getKeyName())){
                List<String>  strList = checkNum(v.getKeyValue());
                if(strList != null && strList.size() > 0){
                    minvalueList.add(Double.valueOf(strList.get(strList.size() - 1).toString())) ;
                }
            }else if("times".equals(v.getKeyName())){
                List<String>  strList = checkNum(v.getKeyValue());
                if(strList != null && strList.size() > 0){
                    timesList.add(Double.valueOf(strList.get(strList.size() - 1).toString())) ;
                }

            }else if("checkvalue".equals(v.getKeyName())){

                List<String>  strList = checkNum(v.getKeyValue());
                if(strList != null && strList.size() > 0){
                    checkvalueList.add(Double.valueOf(strList.get(strList.size() - 1).toString())) ;
                }
            }else if("equallevel".equals(v.getKeyName())){

                List<String>  strList = checkNum(v.getKeyValue());
                if(strList != null && strList.size() > 0){
                    equallevelList.add(Double.valueOf(strList.get(strList.size() - 1).toString())) ;
                }
            }else if("maxnoise".equals(v.getKeyName())){
                List<String>  strList = checkNum(v.getKeyValue());
                if(strList != null && strList.size() > 0){
                    maxnoiseList.add(Double.valueOf(strList.get(strList.size() - 1).toString())) ;
                }
            }else if("result".equals(v.getKeyName())){

                // Result codes are kept as strings and only if they are numeric. The decision
                // below matches them against "1", "2" and "0".
                if(StringUtils.isNumber(v.getKeyValue())) {
                    dResults.add(v.getKeyValue());
                }
            }
        }

        // Each key list yields at most one entry, and keys with no parsed value add nothing.
        // Entries are appended in the order maxvalue, minvalue, times, checkvalue, equallevel,
        // maxnoise.
        if(maxvalueList.size()>0){
            HarmFactoCheckResultVo checkResultVo0 = new HarmFactoCheckResultVo();

            checkResultVo0.setCheckName("maxvalue");
            // The value is shown through Double's string form, so a reading of 85 becomes "85.0".
            checkResultVo0.setCheckResult(""+Collections.max(maxvalueList));

            // If no unit matches the key, collect type and harm id, the entry is still added with
            // its unit and display name left unset.
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("maxvalue",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo0.setUnit(unit.getUnit());
                checkResultVo0.setShowCheckName(unit.getTitleName());
            }


            vo.getCheckResulVos().add(checkResultVo0);
        }
        if(minvalueList.size()>0){
            HarmFactoCheckResultVo checkResultVo0 = new HarmFactoCheckResultVo();

            checkResultVo0.setCheckName("minvalue");
            // minvalue is the one key summarised by its smallest reading; every other key keeps
            // the largest.
            checkResultVo0.setCheckResult(""+Collections.min(minvalueList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("minvalue",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo0.setUnit(unit.getUnit());
                checkResultVo0.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo0);
        }
        if(timesList.size()>0){
            HarmFactoCheckResultVo checkResultVo0 = new HarmFactoCheckResultVo();

            checkResultVo0.setCheckName("times");
            checkResultVo0.setCheckResult(""+Collections.max(timesList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("times",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo0.setUnit(unit.getUnit());
                checkResultVo0.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo0);
        }


        if(checkvalueList.size()>0){
            HarmFactoCheckResultVo checkResultVo0 = new HarmFactoCheckResultVo();

            checkResultVo0.setCheckName("checkvalue");
            checkResultVo0.setCheckResult(""+Collections.max(checkvalueList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("checkvalue",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo0.setUnit(unit.getUnit());
                checkResultVo0.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo0);
        }

        if(equallevelList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();

            checkResultVo1.setCheckName("equallevel");
            checkResultVo1.setCheckResult(""+Collections.max(equallevelList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("equallevel",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(maxnoiseList.size()>0){
            HarmFactoCheckResultVo checkResultVo2 = new HarmFactoCheckResultVo();

            checkResultVo2.setCheckName("maxnoise");
            checkResultVo2.setCheckResult(""+Collections.max(maxnoiseList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("maxnoise",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo2.setUnit(unit.getUnit());
                checkResultVo2.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo2);
        }

        // Precedence is "1" over "2" over "0". A single row coded "1" makes the whole point "不符合",
        // even when other rows are "0". If only other codes are present, the decision is left as
        // it was.
        if(dResults.size() > 0){


            if(dResults.contains("1")){
                vo.setDecision("不符合");
            }else if(dResults.contains("2")){
                vo.setDecision("不判定");
            }else if(dResults.contains("0")){
                vo.setDecision("符合");
            }

        }

    }

    /**
     * 高频辐射检测结果汇总
     * @param vo
     */
    private void getHighfrequencytoCheckResultVoHandle(AreaHarmFactorVo vo ,List<HcCheckResultValueVo> results,Integer collectType,Long harmId){
        // Follows the same pattern as the noise summary, except that each raw value must pass
        // StringUtils.isNumber before parsing. Non-numeric rows are skipped rather than causing an
        // exception.
        List<Double> timeList =new ArrayList<>();
        List<Double> estrongList = new ArrayList<>();
        List<Double> mstrongList = new ArrayList<>();
        List<Double> frequency1List = new ArrayList<>();
        List<Double> frequency2List = new ArrayList<>();

        // 接触限值判定
        List<String> dResults = new ArrayList<String>();

        for(HcCheckResultValueVo v : results){
            if("time".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())) {
                    timeList.add(Double.valueOf(v.getKeyValue()));
                }
            }else  if("estrong".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())) {
                    estrongList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("mstrong".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())) {
                    mstrongList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("frequency1".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())) {
                    frequency1List.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("frequency2".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())) {
                    frequency2List.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("result".equals(v.getKeyName())){

                if(StringUtils.isNumber(v.getKeyValue())) {
                    dResults.add(v.getKeyValue());
                }
            }
        }

        if(timeList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();

            checkResultVo1.setCheckName("time");
            checkResultVo1.setCheckResult(""+Collections.max(timeList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("time",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(estrongList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();

            checkResultVo1.setCheckName("estrong");
            checkResultVo1.setCheckResult(""+Collections.max(estrongList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("estrong",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }


            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(mstrongList.size()>0){
            HarmFactoCheckResultVo checkResultVo2 = new HarmFactoCheckResultVo();
            checkResultVo2.setCheckName("mstrong");
            checkResultVo2.setCheckResult(""+Collections.max(mstrongList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("mstrong",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo2.setUnit(unit.getUnit());
                checkResultVo2.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo2);
        }
        // An empty string marks a missing bound, so the range entry below is built when at least
        // one side has data.
        String frequency1Min = "" ;
        String frequency2Max = "" ;
        if(frequency1List.size()>0){
            frequency1Min += Collections.min(frequency1List);
        }
        if(frequency2List.size()>0){
            frequency2Max += Collections.max(frequency2List);
        }
        if(StringUtil.isNotEmpty(frequency1Min) || StringUtil.isNotEmpty(frequency2Max)){
            HarmFactoCheckResultVo checkResultVo2 = new HarmFactoCheckResultVo();
            checkResultVo2.setCheckName("frequency");
            // The range runs from the smallest frequency1 to the largest frequency2. For example,
            // [0.1, 0.5] and [3.0, 30.0] give "0.1~30.0". With only frequency2 present the result
            // is "~30.0", and with only frequency1 it is "0.1~".
            checkResultVo2.setCheckResult(frequency1Min + "~" + frequency2Max );

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("frequency",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo2.setUnit(unit.getUnit());
                checkResultVo2.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo2);
        }

        if(dResults.size() > 0){


            if(dResults.contains("1")){
                vo.setDecision("不符合");
            }else if(dResults.contains("2")){
                vo.setDecision("不判定");
            }else if(dResults.contains("0")){
                vo.setDecision("符合");
            }

        }
    }

    private void getIonizingradiationtoCheckResultVoHandle(AreaHarmFactorVo vo,List<HcCheckResultValueVo> results,Integer collectType,Long harmId){

        // Unlike the other summaries, result rows are taken without a numeric check. Each
        // checkresult row carries a one-character prefix code followed by the number.
        List<String> checkresultList = new ArrayList<String>();

        List<String> dResults = new ArrayList<String>();
        for(HcCheckResultValueVo v : results){

            if("result".equals(v.getKeyName())){
                dResults.add(v.getKeyValue());
            }else if("checkresult".equals(v.getKeyName())){
                checkresultList.add(v.getKeyValue());
            }
        }

        HarmFactoCheckResultVo checkResultVo3 = new HarmFactoCheckResultVo();
        checkResultVo3.setCheckName("checkresult");


        List<Double> checkresultValueList = new  ArrayList<Double>();
        if(checkresultList.size()>0){

            for(String cstel :checkresultList){
                // Every checkresult value must be non-null and at least one character long, since
                // substring(1) throws otherwise. Rows whose remainder is not numeric are left out
                // of the min and max.
                if(StringUtils.isNumber(cstel.substring(1))) {
                    checkresultValueList.add(Double.valueOf(cstel.substring(1)));
                }
            }
        }

        Double maxValue = null;
        Double minValue = null;

        if(checkresultValueList.size()>0){
            maxValue = Collections.max(checkresultValueList);
            minValue =Collections.min(checkresultValueList);


        }

        String maxValueStr = "";
        String minValueStr = "";

        // The entry is only added when at least one checkresult row parsed. Otherwise
        // checkResultVo3 is discarded.
        if(checkresultList.size()>0 && maxValue!=null && minValue!=null){

            // The first row in list order whose number equals the maximum supplies the prefix.
            // When several rows share that value, the prefixes of the later ones are ignored.
            // Prefix code "1" maps to "－", "2" to "＜", "3" to "≤", and anything else to no prefix.
            for(String cstel :checkresultList){
                if(StringUtils.isNumber(cstel.substring(1))) {
                    if(maxValue.equals(Double.valueOf(cstel.substring(1)))){
                        String sub = "";
                        if("1".equals(cstel.substring(0,1))){
                            sub = "－";
                        }else if("2".equals(cstel.substring(0,1))){
                            sub = "＜";
                        }else if("3".equals(cstel.substring(0,1))){
                            sub = "≤";
                        }
                        maxValueStr = sub +maxValue;
                        break;
                    }
                }
            }

            // The minimum gets its prefix the same way, from the first row in list order that
            // holds it.
            for(String cstel :checkresultList){

                if(StringUtils.isNumber(cstel.substring(1))) {
                    if (minValue.equals(Double.valueOf(cstel.substring(1)))) {
                        String sub = "";
                        if("1".equals(cstel.substring(0,1))){
                            sub = "－";
                        }else if("2".equals(cstel.substring(0,1))){
                            sub = "＜";
                        }else if("3".equals(cstel.substring(0,1))){
                            sub = "≤";
                        }
                        minValueStr = sub + minValue;
                        break;
                    }
                }
            }
            // The comparison happens before "－" is removed. When min equals max, both loops stop
            // at the same first row, so a single value is shown. For example, rows "11.2" and
            // "20.05" give min "＜0.05" and max "－1.2", shown as "＜0.05~1.2".
            if(minValueStr.equals(maxValueStr)){
                 checkResultVo3.setCheckResult(minValueStr.replace("－",""));
            }else{
                checkResultVo3.setCheckResult(minValueStr.replace("－","")+"~"+maxValueStr.replace("－",""));
            }
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("checkresult",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo3.setUnit(unit.getUnit());
                checkResultVo3.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo3);
        }

        // A result row with a null value is still kept in the list but never matches any code, so
        // it cannot change the decision.
        if(dResults.size() > 0){


            if(dResults.contains("1")){
                vo.setDecision("不符合");
            }else if(dResults.contains("2")){
                vo.setDecision("不判定");
            }else if(dResults.contains("0")){
                vo.setDecision("符合");
            }

        }

    }

    /**
     * 超高频电磁场强度汇总
     * @param vo
     */
    private void getUltrahighfrequencyradiationtoCheckResultVoHandle(AreaHarmFactorVo vo,List<HcCheckResultValueVo> results,Integer collectType,Long harmId){
        // Summarises time, power and electric by their largest numeric value, and ignores other
        // keys. The decision follows the same "1", "2", "0" precedence as the other summaries.
        List<Double> timeList =new ArrayList<>();
        List<Double> powerList = new ArrayList<>();
        List<Double> electricList  = new ArrayList<>();
        List<String> dResults = new ArrayList<String>();

        for(HcCheckResultValueVo v : results){

            if("time".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())) {
                    timeList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("power".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())) {
                    powerList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("electric".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())) {
                    electricList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("result".equals(v.getKeyName())){

                if(StringUtils.isNumber(v.getKeyValue())) {
                    dResults.add(v.getKeyValue());
                }
            }
        }


        if(timeList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("time");
            checkResultVo1.setCheckResult(""+Collections.max(timeList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("time",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(powerList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("power");
            checkResultVo1.setCheckResult(""+Collections.max(powerList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("power",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(electricList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("electric");
            checkResultVo1.setCheckResult(""+Collections.max(electricList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("electric",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo1);
        }

        if(dResults.size() > 0){


            if(dResults.contains("1")){
                vo.setDecision("不符合");
            }else if(dResults.contains("2")){
                vo.setDecision("不判定");
            }else if(dResults.contains("0")){
                vo.setDecision("符合");
            }

        }
    }

    /**
     * Folds raw key/value rows for one hand-transmitted check into display rows on vo. Only the
     * keys "time", "speed" and "result" are read; rows with any other key are ignored.
     * vo.getCheckResulVos() must already be a non-null list, because rows are only appended to it.
     */
    private void getHandtransmittedtoCheckResultVoHandle(AreaHarmFactorVo vo,List<HcCheckResultValueVo> results,Integer collectType,Long harmId){

        List<Double> timeList = new ArrayList<>();
        List<Double> speedList = new ArrayList<>();

        List<String> dResults = new ArrayList<>();

        // Each row goes to at most one list. The continue after each match stops a later branch
        // from seeing it, and "result" is tested last.
        for (HcCheckResultValueVo v:results){
            if ("time".equals(v.getKeyName())){
                // Only values StringUtils.isNumber accepts are kept. A blank or text value is
                // dropped silently, so a key whose values are all non-numeric produces no display
                // row.
                if (StringUtils.isNumber(v.getKeyValue())){
                    timeList.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }
            if ("speed".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    speedList.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }
            // Result codes stay as strings because the decision below compares them by text, not
            // by number.
            if ("result".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    dResults.add(v.getKeyValue());
                }
            }
        }


        // The highest reading wins, and duplicates do not matter. For readings "3", "12.5" and "7"
        // the row shows "12.5". Because the Double is concatenated, an input of "12" is shown as
        // "12.0".
        if (timeList.size()>0){
            HarmFactoCheckResultVo checkResultVo = new HarmFactoCheckResultVo();
            checkResultVo.setCheckName("time");
            checkResultVo.setCheckResult(""+Collections.max(timeList));

            // collectType is only unboxed when some reading exists, so a null collectType fails
            // here rather than on entry. byteValue() keeps only the low 8 bits, so values outside
            // -128..127 wrap before the lookup.
            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("time",collectType.byteValue(),harmId);

            // With no matching enum entry, the row keeps a null unit and display name but is still
            // added.
            if (unit!=null){
                checkResultVo.setUnit(unit.getUnit());
                checkResultVo.setShowCheckName(unit.getTitleName());
            }

            // Rows are appended, not replaced. Running this twice on the same vo lists each key
            // twice.
            vo.getCheckResulVos().add(checkResultVo);
        }
        // Row order is fixed by the order of these blocks ("time" before "speed"), not by the
        // order of the input rows.
        if (speedList.size()>0){
            HarmFactoCheckResultVo checkResultVo = new HarmFactoCheckResultVo();
            checkResultVo.setCheckName("speed");
            checkResultVo.setCheckResult(""+Collections.max(speedList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("speed",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo.setUnit(unit.getUnit());
                checkResultVo.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo);
        }


        // Any "1" sets the decision to 不符合, even if "0" or "2" also occur. Otherwise any "2" gives
        // 不判定, and only then does "0" give 符合. Codes are matched as exact text, so "1.0" or any
        // other number matches nothing and leaves the decision as it was. With no numeric result
        // row at all, the decision is not touched either.
        if (dResults.size()>0){
            if(dResults.contains("1")){
                vo.setDecision("不符合");
            }else if (dResults.contains("2")){
                vo.setDecision("不判定");
            }else if (dResults.contains("0")){
                vo.setDecision("符合");
            }
        }


    }

    /**
     * Same folding as the hand-transmitted handler, for microwave radiation. The keys read are
     * "time", "amount", "avgdensity", "powerdensity" and "result".
     */
    private void getMicrowaveradiationtoCheckResultVoHandle(AreaHarmFactorVo vo,List<HcCheckResultValueVo> results,Integer collectType,Long harmId){

        List<Double> timeList = new ArrayList<>();
        List<Double> amountList = new ArrayList<>();
        List<Double> avgdensityList = new ArrayList<>();
        List<Double> powerdensityList = new ArrayList<>();

        List<String> dResults = new ArrayList<>();

        for (HcCheckResultValueVo v:results){
            if ("time".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    timeList.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }
            if ("amount".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    amountList.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }

            if ("avgdensity".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    avgdensityList.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }

            if ("powerdensity".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    powerdensityList.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }

            if ("result".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    dResults.add(v.getKeyValue());
                }
            }
        }


        // Output rows follow this fixed order: time, amount, avgdensity, powerdensity. Each shows
        // the maximum of its own readings, with unit and title from the enum when it has a
        // matching entry.
        if (timeList.size()>0){
            HarmFactoCheckResultVo checkResultVo = new HarmFactoCheckResultVo();
            checkResultVo.setCheckName("time");
            checkResultVo.setCheckResult(""+Collections.max(timeList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("time",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo.setUnit(unit.getUnit());
                checkResultVo.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo);
        }
        if (amountList.size()>0){
            HarmFactoCheckResultVo checkResultVo = new HarmFactoCheckResultVo();
            checkResultVo.setCheckName("amount");
            checkResultVo.setCheckResult(""+Collections.max(amountList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("amount",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo.setUnit(unit.getUnit());
                checkResultVo.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo);
        }

        if (avgdensityList.size()>0){
            HarmFactoCheckResultVo checkResultVo = new HarmFactoCheckResultVo();
            checkResultVo.setCheckName("avgdensity");
            checkResultVo.setCheckResult(""+Collections.max(avgdensityList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("avgdensity",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo.setUnit(unit.getUnit());
                checkResultVo.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo);
        }
        if (powerdensityList.size()>0){
            HarmFactoCheckResultVo checkResultVo = new HarmFactoCheckResultVo();
            checkResultVo.setCheckName("powerdensity");
            checkResultVo.setCheckResult(""+Collections.max(powerdensityList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("powerdensity",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo.setUnit(unit.getUnit());
                checkResultVo.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo);
        }

        // Same priority as above: "1" over "2" over "0".
        if (dResults.size()>0){
            if(dResults.contains("1")){
                vo.setDecision("不符合");
            }else if (dResults.contains("2")){
                vo.setDecision("不判定");
            }else if (dResults.contains("0")){
                vo.setDecision("符合");
            }
        }
    }

    /**
     * Same folding for ultraviolet light. The readings without a suffix and those suffixed 1 to 3
     * are separate keys. Each gets its own maximum and its own row, and they are never merged. So
     * irradiance values 4 and 9 under "irradiance1" and 6 under "irradiance2" yield two rows, 9.0
     * and 6.0.
     */
    private void getUltravioletlighttoCheckResultVoHandle(AreaHarmFactorVo vo,List<HcCheckResultValueVo> results,Integer collectType,Long harmId){

        List<Double> timeList = new ArrayList<>();
        List<Double> irradianceList = new ArrayList<>();
        List<Double> exposureList = new ArrayList<>();
        // 第一次测量
        List<Double> irradiance1List = new ArrayList<>();
        List<Double> exposure1List = new ArrayList<>();
        // 第二次测量
        List<Double> irradiance2List = new ArrayList<>();
        List<Double> exposure2List = new ArrayList<>();
        // 第三次测量
        List<Double> irradiance3List = new ArrayList<>();
        List<Double> exposure3List = new ArrayList<>();

        List<String> dResults = new ArrayList<>();

        // A key such as "irradiance4" matches no branch and is ignored.
        for (HcCheckResultValueVo v:results){
            if ("time".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    timeList.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }
            if ("irradiance".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    irradianceList.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }

            if ("exposure".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    exposureList.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }

            if ("irradiance1".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    irradiance1List.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }
            if ("exposure1".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    exposure1List.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }
            if ("irradiance2".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    irradiance2List.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }
            if ("exposure2".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    exposure2List.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }

            if ("irradiance3".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    irradiance3List.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }
            if ("exposure3".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    exposure3List.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }

            if ("result".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    dResults.add(v.getKeyValue());
                }
            }
        }


        // Rows come out in this order: time, then the unsuffixed irradiance and exposure, then
        // each numbered pair in turn. Each block looks up its own key in the enum, so a suffixed
        // key needs its own enum entry to get a unit.
        if (timeList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("time");
            checkResultVo1.setCheckResult(""+Collections.max(timeList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("time",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo1);
        }
        if (irradianceList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("irradiance");
            checkResultVo1.setCheckResult(""+Collections.max(irradianceList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo1);
        }
        if (exposureList.size()>0){
            HarmFactoCheckResultVo checkResultVo2 = new HarmFactoCheckResultVo();
            checkResultVo2.setCheckName("exposure");
            checkResultVo2.setCheckResult(""+Collections.max(exposureList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo2.setUnit(unit.getUnit());
                checkResultVo2.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo2);
        }
        if (irradiance1List.size()>0){
            HarmFactoCheckResultVo checkResultVo3 = new HarmFactoCheckResultVo();
            checkResultVo3.setCheckName("irradiance1");
            checkResultVo3.setCheckResult(""+Collections.max(irradiance1List));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance1",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo3.setUnit(unit.getUnit());
                checkResultVo3.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo3);
        }
        if (exposure1List.size()>0){
            HarmFactoCheckResultVo checkResultVo4 = new HarmFactoCheckResultVo();
            checkResultVo4.setCheckName("exposure1");
            checkResultVo4.setCheckResult(""+Collections.max(exposure1List));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure1",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo4.setUnit(unit.getUnit());
                checkResultVo4.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo4);
        }
        if (irradiance2List.size()>0){
            HarmFactoCheckResultVo checkResultVo5 = new HarmFactoCheckResultVo();
            checkResultVo5.setCheckName("irradiance2");
            checkResultVo5.setCheckResult(""+Collections.max(irradiance2List));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance2",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo5.setUnit(unit.getUnit());
                checkResultVo5.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo5);
        }
        if (exposure2List.size()>0){
            HarmFactoCheckResultVo checkResultVo6 = new HarmFactoCheckResultVo();
            checkResultVo6.setCheckName("exposure2");
            checkResultVo6.setCheckResult(""+Collections.max(exposure2List));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure2",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo6.setUnit(unit.getUnit());
                checkResultVo6.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo6);
        }
        if (irradiance3List.size()>0){
            HarmFactoCheckResultVo checkResultVo7 = new HarmFactoCheckResultVo();
            checkResultVo7.setCheckName("irradiance3");
            checkResultVo7.setCheckResult(""+Collections.max(irradiance3List));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance3",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo7.setUnit(unit.getUnit());
                checkResultVo7.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo7);
        }
        if (exposure3List.size()>0){
            HarmFactoCheckResultVo checkResultVo8 = new HarmFactoCheckResultVo();
            checkResultVo8.setCheckName("exposure3");
            checkResultVo8.setCheckResult(""+Collections.max(exposure3List));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure3",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo8.setUnit(unit.getUnit());
                checkResultVo8.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo8);
        }

        // Same priority as above: "1" over "2" over "0".
        if (dResults.size()>0){
            if(dResults.contains("1")){
                vo.setDecision("不符合");
            }else if (dResults.contains("2")){
                vo.setDecision("不判定");
            }else if (dResults.contains("0")){
                vo.setDecision("符合");
            }
        }
    }

    /**
     * Same folding for power frequency. Only "time", "power" and "result" are read.
     */
    private void getPowerfrequencytoCheckResultVoHandle(AreaHarmFactorVo vo,List<HcCheckResultValueVo> results,Integer collectType,Long harmId){

        List<Double> timeList = new ArrayList<>();
        List<Double> powerList = new ArrayList<>();

        List<String> dResults = new ArrayList<>();

        for (HcCheckResultValueVo v:results){
            if ("time".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    timeList.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }
            if ("power".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    powerList.add(Double.valueOf(v.getKeyValue()));
                }
                continue;
            }
            if ("result".equals(v.getKeyName())){
                if (StringUtils.isNumber(v.getKeyValue())){
                    dResults.add(v.getKeyValue());
                }
            }
        }


        // Rows come out as time first, then power, each showing its maximum reading.
        if (timeList.size()>0){
            HarmFactoCheckResultVo checkResultVo = new HarmFactoCheckResultVo();
            checkResultVo.setCheckName("time");
            checkResultVo.setCheckResult(""+Collections.max(timeList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("time",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo.setUnit(unit.getUnit());
                checkResultVo.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo);
        }
        if (powerList.size()>0){
            HarmFactoCheckResultVo checkResultVo = new HarmFactoCheckResultVo();
            checkResultVo.setCheckName("power");
            checkResultVo.setCheckResult(""+Collections.max(powerList));

            UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("power",collectType.byteValue(),harmId);

            if (unit!=null){
                checkResultVo.setUnit(unit.getUnit());
                checkResultVo.setShowCheckName(unit.getTitleName());
            }

            vo.getCheckResulVos().add(checkResultVo);
        }


        // Same priority as above: "1" over "2" over "0", with unrecognised codes leaving the
        // decision unchanged.
        if (dResults.size()>0){
            if(dResults.contains("1")){
                vo.setDecision("不符合");
            }else if (dResults.contains("2")){
                vo.setDecision("不判定");
            }else if (dResults.contains("0")){
                vo.setDecision("符合");
            }
        }


    }

    /**
     * Keeps the largest numeric "time" and "checkresult" values and derives the decision from the
     * numeric "result" codes. Entries with other keys or non-numeric values are skipped, and
     * nothing is added for an empty list.
     */
    private void getHightemperaturetoCheckResultVoHandle(AreaHarmFactorVo vo,List<HcCheckResultValueVo> results,Integer collectType,Long harmId){
        List<Double> timeList=new ArrayList<Double>();
        List<Double> checkresultList=new ArrayList<Double>();
        List<String> dResults=new ArrayList<String>();
        for (HcCheckResultValueVo v:results) {
            if("time".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())){
                    timeList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("checkresult".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())) {
                    checkresultList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("result".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())){
                    dResults.add(v.getKeyValue());
                }
            }
        }
        if(timeList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("time");
            // Only the maximum is reported. The size check above is required because
            // Collections.max throws on an empty list.
            checkResultVo1.setCheckResult(""+Collections.max(timeList));
            // byteValue() throws if collectType is null and wraps values outside the byte range,
            // so 300 becomes 44.
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("time",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            // Appends to the caller's list, which must be non-null; repeated calls add duplicate
            // entries.
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(checkresultList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("checkresult");
            checkResultVo1.setCheckResult(""+Collections.max(checkresultList));
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("checkresult",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(dResults.size()>0){
            // Precedence is "1" over "2" over "0". Matching is by exact string, so "1.0" or "01"
            // do not match, and a list holding only other codes leaves the decision unchanged.
            if(dResults.contains("1")){
                vo.setDecision("不符合");
            }else if(dResults.contains("2")){
                vo.setDecision("不判定");
            }else if(dResults.contains("0")){
                vo.setDecision("符合");
            }
        }
    }

    /**
     * Single-valued keys (time, wavelength) report their maximum. Range keys (exposure,
     * irradiance, irradiationtime) report min~max, or one value when all ends are equal. Results
     * are added in the order exposure, irradiance, irradiationtime, time, wavelength, whatever
     * order the entries arrive in.
     */
    private void getLaserradiationtoCheckResultVoHandle(AreaHarmFactorVo vo,List<HcCheckResultValueVo> results,Integer collectType,Long harmId){
        List<Double> timeList=new ArrayList<Double>();
        List<Double> wavelengthList=new ArrayList<Double>();
        List<Double> exposureList=new ArrayList<Double>();
        List<Double> irradianceList=new ArrayList<Double>();
        List<Double> irradiationtimeList=new ArrayList<Double>();
        List<String> dResults=new ArrayList<String>();
        for (HcCheckResultValueVo v:results) {
            if("time".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())){
                    timeList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("wavelength".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())) {
                    wavelengthList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("exposure".equals(v.getKeyName())){
                // range "a:::×10:::b~c:::×10:::d", each end meaning a*10^b
                if(v.getKeyValue()!=null){
                    String[] exposureStrs=v.getKeyValue().split("~");
                    // Only values with exactly one "~" count. A bare "2:::×10:::3" without a
                    // range, or "a~" (split drops the trailing empty part), is ignored entirely.
                    if(exposureStrs!=null&&exposureStrs.length==2){
                        String[] sStrs=exposureStrs[0].split(":::×10:::");
                        if(sStrs!=null&&sStrs.length==2){
                            if(StringUtils.isNumber(sStrs[0])&&StringUtils.isNumber(sStrs[1])){
                                // Each end is parsed on its own, so a malformed upper end still
                                // lets the lower end through. For example,
                                // "2:::×10:::3~5:::×10:::3" adds 2000.0 and 5000.0.
                                exposureList.add(Double.valueOf(sStrs[0])*Math.pow(10,Double.valueOf(sStrs[1])));
                            }
                        }
                        String[] lStrs=exposureStrs[1].split(":::×10:::");
                        if(lStrs!=null&&lStrs.length==2){
                            if(StringUtils.isNumber(lStrs[0])&&StringUtils.isNumber(lStrs[1])){
                                exposureList.add(Double.valueOf(lStrs[0])*Math.pow(10,Double.valueOf(lStrs[1])));
                            }
                        }
                    }
                }
            }else if("irradiationtime".equals(v.getKeyName())){
                if(v.getKeyValue()!=null){
                    String[] irradiationtimeStrs=v.getKeyValue().split("~");
                    if(irradiationtimeStrs!=null&&irradiationtimeStrs.length==2){
                        String[] sStrs=irradiationtimeStrs[0].split(":::×10:::");
                        if(sStrs!=null&&sStrs.length==2){
                            if(StringUtils.isNumber(sStrs[0])&&StringUtils.isNumber(sStrs[1])){
                                irradiationtimeList.add(Double.valueOf(sStrs[0])*Math.pow(10,Double.valueOf(sStrs[1])));
                            }
                        }
                        String[] lStrs=irradiationtimeStrs[1].split(":::×10:::");
                        if(lStrs!=null&&lStrs.length==2){
                            if(StringUtils.isNumber(lStrs[0])&&StringUtils.isNumber(lStrs[1])){
                                irradiationtimeList.add(Double.valueOf(lStrs[0])*Math.pow(10,Double.valueOf(lStrs[1])));
                            }
                        }
                    }
                }
            }else if("irradiance".equals(v.getKeyName())){
                if(v.getKeyValue()!=null){
                    String[] irradianceStrs=v.getKeyValue().split("~");
                    if(irradianceStrs!=null&&irradianceStrs.length==2){
                        String[] sStrs=irradianceStrs[0].split(":::×10:::");
                        if(sStrs!=null&&sStrs.length==2){
                            if(StringUtils.isNumber(sStrs[0])&&StringUtils.isNumber(sStrs[1])){
                                irradianceList.add(Double.valueOf(sStrs[0])*Math.pow(10,Double.valueOf(sStrs[1])));
                            }
                        }
                        String[] lStrs=irradianceStrs[1].split(":::×10:::");
                        if(lStrs!=null&&lStrs.length==2){
                            if(StringUtils.isNumber(lStrs[0])&&StringUtils.isNumber(lStrs[1])){
                                irradianceList.add(Double.valueOf(lStrs[0])*Math.pow(10,Double.valueOf(lStrs[1])));
                            }
                        }
                    }
                }
            }else if("result".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())){
                    dResults.add(v.getKeyValue());
                }
            }
        }
        if(exposureList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("exposure");
            // Min and max are taken over the ends of all matching entries together, so two rows
            // 1~3 and 2~8 report 1.0~8.0.
            Double max=Collections.max(exposureList);
            Double min=Collections.min(exposureList);
            if(max.equals(min)){
                checkResultVo1.setCheckResult(""+min);
            }else{
                // Double's toString switches to scientific notation below 10^-3 and from 10^7 up,
                // so a value of 1e-7 is shown as 1.0E-7.
                checkResultVo1.setCheckResult(min+"~"+max);
            }
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(irradianceList.size()>0){
            HarmFactoCheckResultVo checkResultVo2 = new HarmFactoCheckResultVo();
            checkResultVo2.setCheckName("irradiance");
            Double max=Collections.max(irradianceList);
            Double min=Collections.min(irradianceList);
            if(max.equals(min)){
                checkResultVo2.setCheckResult(""+min);
            }else{
                checkResultVo2.setCheckResult(min+"~"+max);
            }
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo2.setUnit(unit.getUnit());
                checkResultVo2.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo2);
        }
        if(irradiationtimeList.size()>0){
            HarmFactoCheckResultVo checkResultVo2 = new HarmFactoCheckResultVo();
            checkResultVo2.setCheckName("irradiationtime");
            Double max=Collections.max(irradiationtimeList);
            Double min=Collections.min(irradiationtimeList);
            if(max.equals(min)){
                checkResultVo2.setCheckResult(""+min);
            }else{
                checkResultVo2.setCheckResult(min+"~"+max);
            }
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiationtime",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo2.setUnit(unit.getUnit());
                checkResultVo2.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo2);
        }
        if(timeList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("time");
            checkResultVo1.setCheckResult(""+Collections.max(timeList));
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("time",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(wavelengthList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("wavelength");
            checkResultVo1.setCheckResult(""+Collections.max(wavelengthList));
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("wavelength",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        // Same precedence as the high-temperature decision: "1" over "2" over "0".
        if(dResults.size()>0){
            if(dResults.contains("1")){
                vo.setDecision("不符合");
            }else if(dResults.contains("2")){
                vo.setDecision("不判定");
            }else if(dResults.contains("0")){
                vo.setDecision("符合");
            }
        }
    }

    /**
     * 正则表达式提取出字符串中的数字
     */
    private static List<String> checkNum(String str) {
        if(StringUtil.isNotEmpty(str)){
            List<String> strs=new ArrayList<String>();
            // Matches unsigned integers or decimals only, so "-3.5" yields "3.5" and "1.2.3"
            // yields "1.2" and "3".
            String regEx = "(\\d+(\\.\\d+)?)";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            while(m.find()){
                strs.add(m.group());
            }
            return strs;
        }
        return null;
    }
}
