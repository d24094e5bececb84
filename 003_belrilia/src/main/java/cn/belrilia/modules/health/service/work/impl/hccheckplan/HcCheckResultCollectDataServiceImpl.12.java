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
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectIonizingradiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectMicrowaveradiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectNoiseVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectPowerFrequencyElectricFieldVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectUhfRadiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectUltravioletlightVMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffWorkHarmCheckResultVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectDataStat;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarm;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmMapByWorkAndYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmStatByYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultDataPublicVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckStatHarmByYearAndWork;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkPointRate;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckYearCount;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectBiologicalFactorV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectChemicalV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectNoiseV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckCollectDataQuarterVo;
import cn.belrilia.modules.health.enums.hccheckplan.HcQuarterEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Dubbo-exposed service for statistics over collected check data. Every method runs in a read-only
 * transaction by default.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends
        BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {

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
    IOccupationalRiskFactorsService occupationalRiskFactorsService;

    @Autowired
    IWorkRoleInfoService workRoleInfoService;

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

}
