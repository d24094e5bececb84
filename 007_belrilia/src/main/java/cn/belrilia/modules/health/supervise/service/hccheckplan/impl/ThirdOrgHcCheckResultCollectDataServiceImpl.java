package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectBiologicalFactorVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectChemicalVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectDustVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectEhighFrequencyVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectFreshAirrateVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectHandTransmittedVibrationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectHighTemperatureVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectIlluminationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectIonizingradiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectLaserRadiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectMicroclimateVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectMicrowaveradiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectNoiseVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectPowerFrequencyElectricFieldVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectUhfRadiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectUltravioletlightVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectWindSpeedVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgNoExistHarmMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectBiologicalFactorV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectChemicalV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectDustV;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckOnizingRadiationResultService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgPlanService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import tk.mybatis.mapper.entity.Example;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHighTemperatureV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectNoiseV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUltravioletlightV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectEhighFrequencyV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIonizingradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUhfRadiationV;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.ThirdOrgHcCollectIonizingradiationVVo;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectFreshAirrateV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIlluminationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectLaserRadiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicroclimateV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectWindSpeedV;
import java.util.HashMap;
import java.util.Map;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgNoExistHarm;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import java.util.UUID;
import java.text.DecimalFormat;
import cn.belrilia.modules.health.enums.hccheckplan.MicroWaveRadiationEnum;
import cn.belrilia.modules.health.enums.hccheckplan.MicrowaveRadiationTypeEnum;
import cn.belrilia.modules.health.vo.archive.SelectEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckNoiseTypeEnum;
import java.util.Date;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckCompLevelClassifyResultVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckHarmLimitValVo;
import java.util.Collections;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.ThirdOrgHcCollectChemicalVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.ThirdOrgHcCollectDustVo;
import java.util.stream.Collectors;

@Transactional(readOnly = true)
@DubboService
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData>
        implements IThirdOrgHcCheckResultCollectDataService {
    /**
     * Holds the per-point ionizing radiation results. They are linked to a device row only through
     * the device's rowFlag string, which the import, the flattening search and the edit method all
     * use to find them.
     */
    @Autowired
    IHcCheckOnizingRadiationResultService hcCheckOnizingRadiationResultService;

    /**
     * Called once per returned row in most list methods to attach the plan for the row's hcId, so
     * a page of n rows costs n extra lookups.
     */
    @Autowired
    IHcCheckThirdOrgPlanService hcCheckPlanService;
    /**
     * Mapper for the key-value table that every import writes to: one record per cell, grouped
     * into logical rows by rowFlag and tied to a header by resultCollectId and collectType.
     */
    @Autowired
    ThirdOrgHcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;
    /**
     * Each per-type mapper below reads the row-shaped records (classes ending in V) that the list,
     * sheet-map, statistics and classification methods return, one mapper for each collect type
     * code the import dispatcher handles.
     */
    @Autowired
    ThirdOrgHcCollectChemicalVMapper hcCollectChemicalVMapper;
    @Autowired
    ThirdOrgHcCollectDustVMapper hcCollectDustVMapper;
    @Autowired
    ThirdOrgHcCollectBiologicalFactorVMapper hcCollectBiologicalFactorVMapper;
    @Autowired
    ThirdOrgHcCollectNoiseVMapper hcCollectNoiseVMapper;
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
     * Supplies the header record for an hcId and collect type during import, and deletes it in
     * deleteHcCheckPlanCollectByCollectType; import copies the header's id, hcId, cid and
     * collectType into every record it builds.
     */
    @Autowired
    IThirdOrgHcCheckResultCollectService hcCheckResultCollectService;

    /**
     * Remote Dubbo reference to the harm factor catalogue. Import resolves harm names to ids and
     * registers new other-type factors through it, and the listings resolve stored ids back to
     * factors, which costs one remote call per row.
     */
    @DubboReference(version = "1.0.0")
    IHarmFactorService occupationalRiskFactorsService;

    /**
     * Stores harm names from chemical, dust and biological sheets that matched no catalogue entry,
     * each tied to the rowFlag of the row it came from.
     */
    @Autowired
    ThirdOrgNoExistHarmMapper noExistHarmMapper;

    /**
     * Returns one page of chemical rows for a header. It filters by cid, validity, plan, collect
     * type and header id, lets a result of "1" narrow the set, orders result-1 rows first, then
     * attaches the plan and the harm factor to each row.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectChemicalV chemical) {
        Example e = new Example(ThirdOrgHcCollectChemicalV.class);
        Example.Criteria cri = e.createCriteria();
        // All five criteria are joined with AND, and isValid is pinned to Global.TRUE, so rows
        // whose isValid is anything else, such as the Global.FALSE written by the delete methods,
        // do not appear.
        cri.andEqualTo("cid", chemical.getCid()).andEqualTo("isValid", Global.TRUE).andEqualTo("hcId", chemical.getHcId()).andEqualTo("collectType", chemical.getCollectType())
                .andEqualTo("resultCollectId", chemical.getResultCollectId());


        // Only the literal "1" adds a result filter; any other value, null included, leaves
        // results unfiltered.
        if ("1".equals(chemical.getResult())) {
            cri.andEqualTo("result", chemical.getResult());
        }


        // The SQL IF gives result-1 rows a sort key of 3 and every other row its own result value,
        // sorted descending. Example: results 1, 2 and 0 get keys 3, 2 and 0, so they come out in
        // that order.
        e.setOrderByClause(" if(result=1,3,result)  desc");
        //分页进行查询操作
        PageHelper.startPage(jparam.getPage(),jparam.getRows());
        // PageHelper.startPage applies to the next query run on this thread, so this
        // selectByExample is the paged one. The plan and harm lookups in the loop below run
        // unpaged, and any query added between startPage and this line would take the paging
        // instead.
        List<ThirdOrgHcCollectChemicalV> list=hcCollectChemicalVMapper.selectByExample(e);

        // Each row on the page triggers one plan lookup and, when checkProj holds a number, one
        // remote harm factor call.
        for (ThirdOrgHcCollectChemicalV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));

            // checkProj stores the harm factor id as text. Only non-empty numeric text is
            // converted, because Long.valueOf throws on anything else.
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }else {
                // A row without a usable id gets a placeholder factor with id 0 and the name
                // (不存在), so riskFactors is never left unset for it. A numeric id is set to
                // whatever the remote lookup returns, with no placeholder.
                HarmFactor occ = new HarmFactor();
                occ.setId(0L);
                occ.setNameCh("(不存在)");
                v.setRiskFactors(occ);
            }
        }
        // PageInfo built from the list that PageHelper returned reads the total row count from it,
        // so the grid gets the full match count and not just the size of this page.
        return new PageInfo<>(list);
    }

    /**
     * Unpaged variant of getHcCollectChemicalVBySearchParam: same filters and ordering but no
     * narrowing by result. It also copies the factor's Chinese name into harmName when the remote
     * lookup finds a factor.
     */
    @Override
    public List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVBySearch(ThirdOrgHcCollectChemicalV chemical) {
        Example e = new Example(ThirdOrgHcCollectChemicalV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", chemical.getCid()).andEqualTo("isValid", Global.TRUE).andEqualTo("hcId", chemical.getHcId()).andEqualTo("collectType", chemical.getCollectType())
                .andEqualTo("resultCollectId", chemical.getResultCollectId());

        // Same ordering as the paged search: result-1 rows first, then the other results from high
        // to low.
        e.setOrderByClause(" if(result=1,3,result)  desc");

        List<ThirdOrgHcCollectChemicalV> list = hcCollectChemicalVMapper.selectByExample(e);
        for (ThirdOrgHcCollectChemicalV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                HarmFactor occ = occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj()));
                v.setRiskFactors(occ);
                // The remote lookup may return null. riskFactors takes the value either way, while
                // harmName is filled only when a factor came back.
                if(occ!=null){
                    v.setHarmName(occ.getNameCh());
                }
            }else {
                HarmFactor occ = new HarmFactor();
                occ.setId(0L);
                occ.setNameCh("(不存在)");
                v.setRiskFactors(occ);
            }
        }
        return list;
    }

    /**
     * Loads chemical rows for a set of plan ids for the sheet map in getCollectDatasBySheetNames.
     * It matches on hcId alone, attaches the plan, and resolves the factor only for numeric
     * checkProj, leaving riskFactors unset otherwise.
     */
    private List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByHcIds(List<Long> hcIds) {
        List<ThirdOrgHcCollectChemicalV> list;
        // An empty id list returns a fresh empty list before any query, so no IN clause is ever
        // built from zero values.
        if(hcIds.size()==0){
            list=new ArrayList<>();
            return list;
        }
        Example e = new Example(ThirdOrgHcCollectChemicalV.class);
        Example.Criteria cri = e.createCriteria();
        // No validity, type or header criteria are added here, so every record of the listed plans
        // is returned.
        cri.andIn("hcId", hcIds);
        list = hcCollectChemicalVMapper.selectByExample(e);
        for (ThirdOrgHcCollectChemicalV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }

    /**
     * Pages the mapper's getHcCollectDataVByParamLastFiveYear statement, whose selection rules
     * live in the mapper. The page setup has to stay directly before that call.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectChemicalV param) {
        //分页进行查询操作
        PageHelper.startPage(jparam.getPage(),jparam.getRows());

        // Each row then gets the plan and the harm factor, with the same (不存在) placeholder for a
        // non-numeric checkProj as the paged search.
        List<ThirdOrgHcCollectChemicalV> list=hcCollectChemicalVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectChemicalV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));

            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }else {
                HarmFactor occ = new HarmFactor();
                occ.setId(0L);
                occ.setNameCh("(不存在)");
                v.setRiskFactors(occ);
            }
        }

        //将查询结果赋予分页对象中
        return new PageInfo<>(list);
    }

    /**
     * Dust version of the paged search. Dust rows carry two results, result and result1, which the
     * import fills from the two TWA sets, so the "1" filter and the ordering both count a row as
     * result 1 when either column is 1.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectDustV> getHcCollectDustVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectDustV dust) {
        Example e = new Example(ThirdOrgHcCollectDustV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", dust.getCid()).andEqualTo("isValid", Global.TRUE).andEqualTo("hcId", dust.getHcId()).andEqualTo("collectType", dust.getCollectType())
                .andEqualTo("resultCollectId", dust.getResultCollectId());
        // With "1" requested, a row matches if either result column is 1. Example: result 2 with
        // result1 1 matches.
        if ("1".equals(dust.getResult())) {
            cri.andCondition("(result=1 or result1=1)");
        }

        // Rows where either result is 1 get key 3. The rest sort by result alone, so result1 plays
        // no part in their order.
        e.setOrderByClause(" if((result=1 or result1=1) ,3,result)  desc ");
        //分页进行查询操作
        PageHelper.startPage(jparam.getPage(),jparam.getRows());
        // Paged by the startPage call just above; the enrichment loop that follows runs unpaged.
        List<ThirdOrgHcCollectDustV> list=hcCollectDustVMapper.selectByExample(e);
        for (ThirdOrgHcCollectDustV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));

            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }else {
                HarmFactor occ = new HarmFactor();
                occ.setId(0L);
                occ.setNameCh("(不存在)");
                v.setRiskFactors(occ);
            }
        }
        return new PageInfo<>(list);
    }


    /**
     * Unpaged dust search with the same criteria and ordering as the paged one, minus the "1"
     * filter. It fills harmName from the remote factor when one is found.
     */
    @Override
    public List<ThirdOrgHcCollectDustV> getHcCollectDustVBySearch(ThirdOrgHcCollectDustV dust) {
        Example e = new Example(ThirdOrgHcCollectDustV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", dust.getCid()).andEqualTo("isValid", Global.TRUE).andEqualTo("hcId", dust.getHcId()).andEqualTo("collectType", dust.getCollectType())
                .andEqualTo("resultCollectId", dust.getResultCollectId());


        e.setOrderByClause(" if((result=1 or result1=1) ,3,result)  desc ");

        List<ThirdOrgHcCollectDustV> list =hcCollectDustVMapper.selectByExample(e);
        for (ThirdOrgHcCollectDustV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));

            // The factor is set even when the lookup returns null; only harmName waits for a
            // non-null result.
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {

                HarmFactor occ = occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj()));
                v.setRiskFactors(occ);
                if(occ!=null){
                    v.setHarmName(occ.getNameCh());
                }

            }else {
                HarmFactor occ = new HarmFactor();
                occ.setId(0L);
                occ.setNameCh("(不存在)");
                v.setRiskFactors(occ);
            }
        }
        return list;
    }

    /**
     * Pages dust rows from the mapper's custom statement and attaches the plan and the factor,
     * using the placeholder factor for a non-numeric checkProj.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectDustV> getHcCollectDustVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectDustV param) {

        //分页进行查询操作
        PageHelper.startPage(jparam.getPage(),jparam.getRows());

        List<ThirdOrgHcCollectDustV> list=hcCollectDustVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectDustV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));

            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }else {
                HarmFactor occ = new HarmFactor();
                occ.setId(0L);
                occ.setNameCh("(不存在)");
                v.setRiskFactors(occ);
            }
        }

        //将查询结果赋予分页对象中
        return new PageInfo<>(list);
    }

    /**
     * Dust rows for the given plan ids, used by the sheet map. hcId is the only criterion, and
     * empty input returns an empty list without querying.
     */
    private List<ThirdOrgHcCollectDustV> getHcCollectDustVByHcIds(List<Long> hcIds) {
        List<ThirdOrgHcCollectDustV> list;
        if(hcIds.size()==0){
            list=new ArrayList<>();
            return list;
        }
        Example e = new Example(ThirdOrgHcCollectDustV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andIn("hcId", hcIds);
        list = hcCollectDustVMapper.selectByExample(e);
        for (ThirdOrgHcCollectDustV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }



    /**
     * Biological page from the mapper's custom statement, enriched like the chemical one,
     * placeholder factor included.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectBiologicalFactorV param) {
        //分页进行查询操作
        PageHelper.startPage(jparam.getPage(),jparam.getRows());

        List<ThirdOrgHcCollectBiologicalFactorV> list=hcCollectBiologicalFactorVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectBiologicalFactorV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));

            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }else{
                HarmFactor occ = new HarmFactor();
                occ.setId(0L);
                occ.setNameCh("(不存在)");
                v.setRiskFactors(occ);
            }

        }

        //将查询结果赋予分页对象中
        return new PageInfo<>(list);
    }

    /**
     * Biological paged search. Biological rows have a single result column, so the "1" filter and
     * the ordering use result only.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectBiologicalFactorV biological) {
        Example e = new Example(ThirdOrgHcCollectBiologicalFactorV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", biological.getCid()).andEqualTo("isValid", Global.TRUE).andEqualTo("hcId", biological.getHcId()).andEqualTo("collectType", biological.getCollectType())
                .andEqualTo("resultCollectId", biological.getResultCollectId());
        if ("1".equals(biological.getResult())) {
            cri.andCondition("(result=1)");
        }

        // Result-1 rows get key 3 and sort first; the others sort by their result value,
        // descending.
        e.setOrderByClause(" if(result=1 ,3,result)  desc ");
        //分页进行查询操作
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.selectByExample(e);
        for (ThirdOrgHcCollectBiologicalFactorV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));

            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }else {
                HarmFactor occ = new HarmFactor();
                occ.setId(0L);
                occ.setNameCh("(不存在)");
                v.setRiskFactors(occ);
            }

        }
        return new PageInfo<>(list);
    }

    /**
     * Unpaged biological search that fills harmName from the remote factor when it is found, and
     * uses the placeholder factor when checkProj is not a number.
     */
    @Override
    public List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVBySearch(ThirdOrgHcCollectBiologicalFactorV biological) {
        Example e = new Example(ThirdOrgHcCollectBiologicalFactorV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", biological.getCid()).andEqualTo("isValid", Global.TRUE).andEqualTo("hcId", biological.getHcId()).andEqualTo("collectType", biological.getCollectType())
                .andEqualTo("resultCollectId", biological.getResultCollectId());


        e.setOrderByClause(" if(result=1 ,3,result)  desc ");
        List<ThirdOrgHcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.selectByExample(e);
        for (ThirdOrgHcCollectBiologicalFactorV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));

            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {

                HarmFactor occ = occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj()));
                v.setRiskFactors(occ);
                if(occ!=null){
                    v.setHarmName(occ.getNameCh());
                }
            }else {
                HarmFactor occ = new HarmFactor();
                occ.setId(0L);
                occ.setNameCh("(不存在)");
                v.setRiskFactors(occ);
            }

        }
        return list;
    }

    /**
     * Biological rows for the sheet map. Like the other hcId loaders it skips the query on an
     * empty list, and it leaves riskFactors unset when checkProj is not a number.
     */
    private List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIds(List<Long> hcIds) {
        List<ThirdOrgHcCollectBiologicalFactorV> list;
        if(hcIds.size()==0){
            list=new ArrayList<>();
            return list;
        }
        Example e = new Example(ThirdOrgHcCollectBiologicalFactorV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andIn("hcId", hcIds);
        list = hcCollectBiologicalFactorVMapper.selectByExample(e);
        for (ThirdOrgHcCollectBiologicalFactorV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }


    /**
     * Noise paged search. Noise rows have no harm factor id, so only the plan is attached.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectNoiseV noise) {
        Example e = new Example(ThirdOrgHcCollectNoiseV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", noise.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", noise.getHcId())
                .andEqualTo("collectType", noise.getCollectType())
                .andEqualTo("resultCollectId", noise.getResultCollectId());
        //合格过滤
        if("1".equals(noise.getResult())){
            cri.andCondition("(result=1 )");
        }
        e.setOrderByClause("  if(result=1 ,3,result)  desc ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectNoiseV> list = hcCollectNoiseVMapper.selectByExample(e);
        for(ThirdOrgHcCollectNoiseV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectNoiseV>(list);
    }

    /**
     * Unpaged noise search with the same criteria and ordering but no "1" filter.
     */
    @Override
    public List<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVBySearch(ThirdOrgHcCollectNoiseV noise) {
        Example e = new Example(ThirdOrgHcCollectNoiseV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", noise.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", noise.getHcId())
                .andEqualTo("collectType", noise.getCollectType())
                .andEqualTo("resultCollectId", noise.getResultCollectId());
        e.setOrderByClause("  if(result=1 ,3,result)  desc ");
        List<ThirdOrgHcCollectNoiseV> list = hcCollectNoiseVMapper.selectByExample(e);
        for(ThirdOrgHcCollectNoiseV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * Noise page from the mapper's custom statement, with only the plan attached.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectNoiseV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectNoiseV> list = hcCollectNoiseVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for(ThirdOrgHcCollectNoiseV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectNoiseV>(list);
    }

    /**
     * Noise rows for the sheet map, filtered by hcId alone; an empty list returns without a query.
     */
    private List<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVByHcIds(List<Long> hcIds){
        if(hcIds.size()==0)return new ArrayList<ThirdOrgHcCollectNoiseV>();
        Example e = new Example(ThirdOrgHcCollectNoiseV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectNoiseV> list = hcCollectNoiseVMapper.selectByExample(e);
        for(ThirdOrgHcCollectNoiseV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * High temperature page from the custom statement, paged, with the plan attached to each row.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectHighTemperatureV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for(ThirdOrgHcCollectHighTemperatureV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectHighTemperatureV>(list);
    }

    /**
     * High temperature paged search: the usual five criteria, an optional "1" filter on result,
     * and result-1 rows first.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVBySearchParam(JqGridParam jparam , ThirdOrgHcCollectHighTemperatureV highTemperature) {
        Example e = new Example(ThirdOrgHcCollectHighTemperatureV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", highTemperature.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", highTemperature.getHcId())
                .andEqualTo("collectType", highTemperature.getCollectType())
                .andEqualTo("resultCollectId", highTemperature.getResultCollectId());
        //合格过滤
        if("1".equals(highTemperature.getResult())){
            cri.andCondition("(result=1)");
        }
        e.setOrderByClause("  if(result=1 ,3,result)  desc ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.selectByExample(e);
        for(ThirdOrgHcCollectHighTemperatureV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectHighTemperatureV>(list);
    }

    /**
     * Unpaged high temperature search with the same criteria and ordering.
     */
    @Override
    public List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVBySearch(ThirdOrgHcCollectHighTemperatureV highTemperature) {
        Example e = new Example(ThirdOrgHcCollectHighTemperatureV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", highTemperature.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", highTemperature.getHcId())
                .andEqualTo("collectType", highTemperature.getCollectType())
                .andEqualTo("resultCollectId", highTemperature.getResultCollectId());
        e.setOrderByClause("  if(result=1 ,3,result)  desc ");
        List<ThirdOrgHcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.selectByExample(e);
        for(ThirdOrgHcCollectHighTemperatureV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * High temperature rows for the sheet map, by hcId only; empty input skips the query.
     */
    private List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIds(List<Long> hcIds){
        if(hcIds.size()==0)return new ArrayList<ThirdOrgHcCollectHighTemperatureV>();
        Example e = new Example(ThirdOrgHcCollectHighTemperatureV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.selectByExample(e);
        for(ThirdOrgHcCollectHighTemperatureV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**------------------------------------------紫外结果表--------------------------------------------------- */
    @Override
    public PageInfo<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectUltravioletlightV ultravioletlight) {
        // Ultraviolet paged search. An ultraviolet row can hold four result columns, result for
        // the single-set layout and result1 to result3 for the three-set layout written by
        // saveCollectUltravioletlightData, so a 1 in any of them counts.
        Example e = new Example(ThirdOrgHcCollectUltravioletlightV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", ultravioletlight.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ultravioletlight.getHcId())
                .andEqualTo("collectType", ultravioletlight.getCollectType())
                .andEqualTo("resultCollectId", ultravioletlight.getResultCollectId());
        //合格过滤
        if("1".equals(ultravioletlight.getResult())){
            // The four-way OR is wrapped in parentheses so that it stays one condition alongside
            // the ANDed criteria.
            cri.andCondition("(result=1 or result1=1 or result2=1   or result3=1)");
        }
        e.setOrderByClause(" if((result=1 or result1=1 or result2=1   or result3=1) ,3,result)  desc ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.selectByExample(e);
        for(ThirdOrgHcCollectUltravioletlightV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectUltravioletlightV>(list);
    }

    /**
     * Unpaged ultraviolet search. It also clears whichever column set does not apply to each row's
     * classify value, so every returned row shows one layout.
     */
    @Override
    public  List<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVBySearch(ThirdOrgHcCollectUltravioletlightV ultravioletlight) {
        Example e = new Example(ThirdOrgHcCollectUltravioletlightV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", ultravioletlight.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ultravioletlight.getHcId())
                .andEqualTo("collectType", ultravioletlight.getCollectType())
                .andEqualTo("resultCollectId", ultravioletlight.getResultCollectId());
        e.setOrderByClause(" if((result=1 or result1=1 or result2=1   or result3=1) ,3,result)  desc ");
        List<ThirdOrgHcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.selectByExample(e);
        for(ThirdOrgHcCollectUltravioletlightV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
            //移除多余的uv结果值
            if(StringUtils.isEmpty(v.getClassify()) || "-1".equals(v.getClassify()) || "0".equals(v.getClassify()) || "1".equals(v.getClassify())){
                // A classify that is empty, -1, 0 or 1 keeps the single set (irradiance, exposure,
                // result) and nulls the three numbered sets. The import writes 0, 1 and 2 for the
                // three spectrum names and -1 for any other text.
                v.setIrradiance1(null);
                v.setExposure1(null);
                v.setResult1(null);
                v.setExposure2(null);
                v.setIrradiance2(null);
                v.setResult2(null);
                v.setExposure3(null);
                v.setIrradiance3(null);
                v.setResult3(null);
            }else {
                // Any other classify, such as the 2 the import writes for the third spectrum name,
                // keeps sets 1 to 3 and nulls the single set. Example: classify 2 with irradiance
                // 5 and irradiance1 7 comes back with irradiance null and irradiance1 7.
                v.setIrradiance(null);
                v.setResult(null);
                v.setExposure(null);
            }
        }
        return list;
    }

    /**
     * Ultraviolet page from the custom statement, with the plan attached.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectUltravioletlightV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectUltravioletlightV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectUltravioletlightV>(list);
    }

    /**
     * Ultraviolet rows for the sheet map by hcId. Unlike the unpaged search, this leaves both
     * column layouts in place.
     */
    private List<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVByHcIds(List<Long> hcIds){
        if(hcIds.size()==0)return new ArrayList<ThirdOrgHcCollectUltravioletlightV>();
        Example e = new Example(ThirdOrgHcCollectUltravioletlightV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.selectByExample(e);
        for(ThirdOrgHcCollectUltravioletlightV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * Power frequency electric field page from the custom statement, with the plan attached.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectPowerFrequencyElectricFieldV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for(ThirdOrgHcCollectPowerFrequencyElectricFieldV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV>(list);
    }

    /**
     * Power frequency electric field paged search with the result "1" filter and result-1-first
     * ordering.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectPowerFrequencyElectricFieldV powerFrequencyElectricField) {
        Example e = new Example(ThirdOrgHcCollectPowerFrequencyElectricFieldV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", powerFrequencyElectricField.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", powerFrequencyElectricField.getHcId())
                .andEqualTo("collectType", powerFrequencyElectricField.getCollectType())
                .andEqualTo("resultCollectId", powerFrequencyElectricField.getResultCollectId());
        //合格过滤
        if("1".equals(powerFrequencyElectricField.getResult())){
            cri.andCondition("(result=1)");
        }
        e.setOrderByClause("  if(result=1 ,3,result)  desc");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.selectByExample(e);
        for(ThirdOrgHcCollectPowerFrequencyElectricFieldV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV>(list);
    }

    /**
     * Unpaged power frequency search with the same criteria and ordering.
     */
    @Override
    public List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVBySearch(ThirdOrgHcCollectPowerFrequencyElectricFieldV powerFrequencyElectricField) {
        Example e = new Example(ThirdOrgHcCollectPowerFrequencyElectricFieldV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", powerFrequencyElectricField.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", powerFrequencyElectricField.getHcId())
                .andEqualTo("collectType", powerFrequencyElectricField.getCollectType())
                .andEqualTo("resultCollectId", powerFrequencyElectricField.getResultCollectId());
        e.setOrderByClause("  if(result=1 ,3,result)  desc");
        List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.selectByExample(e);
        for(ThirdOrgHcCollectPowerFrequencyElectricFieldV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * Power frequency rows for the sheet map, filtered by hcId only.
     */
    private List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByHcIds(List<Long> hcIds){
        if(hcIds.size()==0)return new ArrayList<ThirdOrgHcCollectPowerFrequencyElectricFieldV>();
        Example e = new Example(ThirdOrgHcCollectPowerFrequencyElectricFieldV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.selectByExample(e);
        for(ThirdOrgHcCollectPowerFrequencyElectricFieldV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * Microwave paged search with the standard criteria, the "1" filter and result-1-first
     * ordering.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectMicrowaveradiationV microwaveradiation) {
        Example e = new Example(ThirdOrgHcCollectMicrowaveradiationV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", microwaveradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", microwaveradiation.getHcId())
                .andEqualTo("collectType", microwaveradiation.getCollectType())
                .andEqualTo("resultCollectId", microwaveradiation.getResultCollectId());
        //合格过滤
        if("1".equals(microwaveradiation.getResult())){
            cri.andCondition("(result=1)");
        }
        e.setOrderByClause(" if(result=1 ,3,result)  desc");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.selectByExample(e);
        for(ThirdOrgHcCollectMicrowaveradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectMicrowaveradiationV>(list);
    }

    /**
     * Unpaged microwave search with the same criteria and ordering.
     */
    @Override
    public List<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVBySearch(ThirdOrgHcCollectMicrowaveradiationV microwaveradiation) {
        Example e = new Example(ThirdOrgHcCollectMicrowaveradiationV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", microwaveradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", microwaveradiation.getHcId())
                .andEqualTo("collectType", microwaveradiation.getCollectType())
                .andEqualTo("resultCollectId", microwaveradiation.getResultCollectId());
        e.setOrderByClause(" if(result=1 ,3,result)  desc");
        List<ThirdOrgHcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.selectByExample(e);
        for(ThirdOrgHcCollectMicrowaveradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * Microwave page from the custom statement.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectMicrowaveradiationV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for(ThirdOrgHcCollectMicrowaveradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectMicrowaveradiationV>(list);
    }

    //获取微波数据
    private List<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByHcIds(List<Long> hcIds) {
        // Microwave rows for the sheet map; an empty id list short-circuits to an empty result.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(ThirdOrgHcCollectMicrowaveradiationV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectMicrowaveradiationV v: list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * High frequency paged search. The PageInfo is built raw, so its type argument is unchecked,
     * but the list still holds ThirdOrgHcCollectEhighFrequencyV rows with their plans attached.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectEhighFrequencyV ehighFrequency) {
        Example e = new Example(ThirdOrgHcCollectEhighFrequencyV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", ehighFrequency.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId",ehighFrequency.getHcId())
                .andEqualTo("collectType", ehighFrequency.getCollectType())
                .andEqualTo("resultCollectId", ehighFrequency.getResultCollectId())
        ;
        if ("1".equals(ehighFrequency.getResult())) {
            cri.andCondition("(result=1)");
        }

        e.setOrderByClause("if(result=1 ,3,result)  desc");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.selectByExample(e);
        for (ThirdOrgHcCollectEhighFrequencyV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    /**
     * Unpaged high frequency search with the same criteria and ordering.
     */
    @Override
    public List<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVBySearch(ThirdOrgHcCollectEhighFrequencyV ehighFrequency) {
        Example e = new Example(ThirdOrgHcCollectEhighFrequencyV.class);
        e.createCriteria()
                .andEqualTo("cid", ehighFrequency.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ehighFrequency.getHcId())
                .andEqualTo("collectType", ehighFrequency.getCollectType())
                .andEqualTo("resultCollectId", ehighFrequency.getResultCollectId());
        e.setOrderByClause("if(result=1 ,3,result)  desc");
        List<ThirdOrgHcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.selectByExample(e);
        for (ThirdOrgHcCollectEhighFrequencyV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 获取最近五年的关联数据
     *
     * @param jparam
     * @param param
     * @return
     */
    @Override
    public PageInfo<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVStaffBySearchParam(
            JqGridParam jparam, ThirdOrgHcCollectEhighFrequencyV param) {
        // Pages the custom statement. The raw PageInfo carries the mapper's rows unchanged apart
        // from the attached plan.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectEhighFrequencyV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    //获取高频数据
    private List<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByHcIds(List<Long> hcIds) {
        // High frequency rows for the sheet map by hcId.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(ThirdOrgHcCollectEhighFrequencyV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.selectByExample(e);
        for (ThirdOrgHcCollectEhighFrequencyV v: list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * Ultra-high frequency paged search with the standard criteria, the result filter and
     * result-1-first ordering, read through hcCollectUhfRadiationVMapper.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectUhfRadiationV uhfRadiation) {
        Example e = new Example(ThirdOrgHcCollectEhighFrequencyV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", uhfRadiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId",uhfRadiation.getHcId())
                .andEqualTo("collectType", uhfRadiation.getCollectType())
                .andEqualTo("resultCollectId", uhfRadiation.getResultCollectId())
        ;
        if ("1".equals(uhfRadiation.getResult())) {
            cri.andCondition("(result=1 )");
        }

        e.setOrderByClause(" if(result=1 ,3,result)  desc ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectUhfRadiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    /**
     * Unpaged ultra-high frequency search read through the UHF mapper.
     */
    @Override
    public List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVBySearch(ThirdOrgHcCollectUhfRadiationV uhfRadiation) {
        Example e = new Example(ThirdOrgHcCollectEhighFrequencyV.class);
        e.createCriteria()
                .andEqualTo("cid", uhfRadiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", uhfRadiation.getHcId())
                .andEqualTo("collectType", uhfRadiation.getCollectType())
                .andEqualTo("resultCollectId", uhfRadiation.getResultCollectId());
        e.setOrderByClause(" if(result=1 ,3,result)  desc ");
        List<ThirdOrgHcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectUhfRadiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 获取最近五年的关联数据
     *
     * @param jparam
     * @param param
     * @return
     */
    @Override
    public PageInfo<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectUhfRadiationV param) {
        // Ultra-high frequency page from the custom statement.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectUhfRadiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    //获取超高频数据
    private List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIds(List<Long> hcIds) {
        // Ultra-high frequency rows for the sheet map by hcId.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(ThirdOrgHcCollectUhfRadiationV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectUhfRadiationV v: list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    //获取电离数据
    @Override
    public PageInfo<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectIonizingradiationV ionizingradiation) {
        // Ionizing radiation paged search. Besides the usual criteria it filters on subtype, which
        // the import stores as 1 for ray devices and 2 for source devices, so one device kind can
        // be listed at a time.
        Example e = new Example(ThirdOrgHcCollectIonizingradiationV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", ionizingradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId",ionizingradiation.getHcId())
                .andEqualTo("collectType", ionizingradiation.getCollectType())
                .andEqualTo("resultCollectId", ionizingradiation.getResultCollectId())
                .andEqualTo("subtype", ionizingradiation.getSubtype())
        ;
        if ("1".equals(ionizingradiation.getResult())) {
            cri.andCondition("(result=1)");
        }

        e.setOrderByClause("if(result=1 ,3,result)  desc");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectIonizingradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    /**
     * Unpaged ionizing search with the subtype criterion. Each row is one device; its per-point
     * results are not loaded here.
     */
    @Override
    public List<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVBySearch(ThirdOrgHcCollectIonizingradiationV ionizingradiation) {
        Example e = new Example(ThirdOrgHcCollectIonizingradiationV.class);
        e.createCriteria()
                .andEqualTo("cid", ionizingradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId",ionizingradiation.getHcId())
                .andEqualTo("collectType", ionizingradiation.getCollectType())
                .andEqualTo("resultCollectId", ionizingradiation.getResultCollectId())
                .andEqualTo("subtype", ionizingradiation.getSubtype());
        // This query sets no order clause, so rows come back in whatever order the database gives.
        // The flattened list sets its own order instead.
        List<ThirdOrgHcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectIonizingradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * Flattens devices and their per-point results into one list. For each device row the matching
     * results are fetched by rowFlag, and one value object is emitted per result, with the device
     * columns copied into each.
     */
    @Override
    public List<ThirdOrgHcCollectIonizingradiationVVo> getHcCollectIonizingradiationVVoBySearch(ThirdOrgHcCollectIonizingradiationV ionizingradiation) {
        Example e = new Example(ThirdOrgHcCollectIonizingradiationV.class);
        e.createCriteria()
                .andEqualTo("cid", ionizingradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId",ionizingradiation.getHcId())
                .andEqualTo("collectType", ionizingradiation.getCollectType())
                .andEqualTo("resultCollectId", ionizingradiation.getResultCollectId())
                .andEqualTo("subtype", ionizingradiation.getSubtype());
        e.setOrderByClause("if(result=1 ,3,result)  desc");
        List<ThirdOrgHcCollectIonizingradiationVVo> finalList = new ArrayList<>();
        // Rows come from the Example built above, so its filters and its order apply.
        List<ThirdOrgHcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectIonizingradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
            // Results are linked through the device row's rowFlag, which the import took from the
            // first spreadsheet row of that device.
            List<HcCheckOnizingRadiationResult> resultList = getHcCheckOnizingRadiationResultListByRowFlag(v.getRowFlag());
            // A device with no results still yields one line: an empty result object supplies null
            // point fields while the device columns are filled. Example: a device with 3 points
            // gives 3 lines, and one with none gives 1.
            if (resultList == null || resultList.size() == 0) {
                resultList = new ArrayList<>();
                HcCheckOnizingRadiationResult r = new HcCheckOnizingRadiationResult();
                resultList.add(r);
            }
            for (HcCheckOnizingRadiationResult result : resultList) {
                ThirdOrgHcCollectIonizingradiationVVo vo = new ThirdOrgHcCollectIonizingradiationVVo();
                vo.setReportName(v.getReportName());
                vo.setModelnumber(v.getModelnumber());
                vo.setRatedcapacity(v.getRatedcapacity());
                vo.setDetectionconditions(v.getDetectionconditions());
                vo.setPlace(v.getPlace());
                vo.setSource(v.getSource());
                vo.setGrade(v.getGrade());
                vo.setNuclide1(v.getNuclide1());
                vo.setNuclide2(v.getNuclide2());
                vo.setActivity(v.getActivity());
                vo.setActivity1(v.getActivity1());
                vo.setLocation(v.getLocation());
                vo.setCheckPointLocation(result.getCheckPointLocation());
                vo.setCheckResult1(result.getCheckResult1());
                vo.setCheckResult2(result.getCheckResult2());
                vo.setResult(result.getResult());
                finalList.add(vo);
            }
        }
        return finalList;
    }

    /**
     * 获取最近五年的关联数据
     *
     * @param jparam
     * @param param
     * @return
     */
    @Override
    public PageInfo<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectIonizingradiationV param) {
        // Ionizing page from the custom statement, with the plan attached.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectIonizingradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    //获取电离数据
    private List<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIds(List<Long> hcIds) {
        // Ionizing rows for the sheet map. getCollectDatasBySheetNames later splits them by
        // subtype into two sheets.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(ThirdOrgHcCollectIonizingradiationV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectIonizingradiationV v: list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    //获取手传数据
    @Override
    public PageInfo<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectHandTransmittedVibrationV handTransmittedVibration) {
        // Hand-transmitted vibration paged search with the standard criteria, the result filter
        // and result-1-first ordering.
        Example e = new Example(ThirdOrgHcCollectHandTransmittedVibrationV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", handTransmittedVibration.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId",handTransmittedVibration.getHcId())
                .andEqualTo("collectType", handTransmittedVibration.getCollectType())
                .andEqualTo("resultCollectId", handTransmittedVibration.getResultCollectId())
        ;
        if ("1".equals(handTransmittedVibration.getResult())) {
            cri.andCondition("(result=1)");
        }

        e.setOrderByClause(" if(result=1 ,3,result)  desc ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectHandTransmittedVibrationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    /**
     * Unpaged vibration search with the same criteria and ordering.
     */
    @Override
    public List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVBySearch(ThirdOrgHcCollectHandTransmittedVibrationV handTransmittedVibration) {
        Example e = new Example(ThirdOrgHcCollectHandTransmittedVibrationV.class);
        e.createCriteria()
                .andEqualTo("cid", handTransmittedVibration.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId",handTransmittedVibration.getHcId())
                .andEqualTo("collectType", handTransmittedVibration.getCollectType())
                .andEqualTo("resultCollectId", handTransmittedVibration.getResultCollectId());
        e.setOrderByClause(" if(result=1 ,3,result)  desc ");
        List<ThirdOrgHcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectHandTransmittedVibrationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 获取最近五年的关联数据
     *
     * @param jparam
     * @param param
     * @return
     */
    @Override
    public PageInfo<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectHandTransmittedVibrationV param) {
        // Vibration page from the custom statement.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectHandTransmittedVibrationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    //获取手传列表数据
    private List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIds(List<Long> hcIds) {
        // Vibration rows for the sheet map by hcId.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(ThirdOrgHcCollectHandTransmittedVibrationV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectHandTransmittedVibrationV v: list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

	/**
	 * Laser radiation paged search with the standard criteria, an optional "1" filter on result
	 * and result-1-first ordering; the plan is attached to each row.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectLaserRadiationV laserRadiation) {

		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		Example.Criteria cri=e.createCriteria();
		cri
		.andEqualTo("cid", laserRadiation.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",laserRadiation.getHcId())
    	.andEqualTo("collectType", laserRadiation.getCollectType())
    	.andEqualTo("resultCollectId", laserRadiation.getResultCollectId())
    	;
		if("1".equals(laserRadiation.getResult())) {
			cri.andCondition("(result=1)");
		}
		e.setOrderByClause(" if(result=1 ,3,result)  desc ");
		
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectLaserRadiationV> list=this.hcCollectLaserRadiationVMapper.selectByExample(e);
		for(ThirdOrgHcCollectLaserRadiationV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		
		return new PageInfo<ThirdOrgHcCollectLaserRadiationV>(list);
	}

	/**
	 * Unpaged laser search. No order clause is set, so rows come back in the database's order.
	 */
	@Override
	public List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVBySearch(ThirdOrgHcCollectLaserRadiationV laserRadiation) {

		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		e.createCriteria()
		.andEqualTo("cid", laserRadiation.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",laserRadiation.getHcId())
    	.andEqualTo("collectType", laserRadiation.getCollectType())
    	.andEqualTo("resultCollectId", laserRadiation.getResultCollectId())
    	;
 		List<ThirdOrgHcCollectLaserRadiationV> list=this.hcCollectLaserRadiationVMapper.selectByExample(e);
		for(ThirdOrgHcCollectLaserRadiationV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return list;
	}

	/**
	 * Laser page from the custom statement.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVStaffBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectLaserRadiationV param) {

		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectLaserRadiationV> list=this.hcCollectLaserRadiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
		for(ThirdOrgHcCollectLaserRadiationV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return new PageInfo<ThirdOrgHcCollectLaserRadiationV>(list);

	}

	/**
	 * Laser rows for the sheet map by hcId.
	 */
	private List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIds(List<Long> hcIds) {
		if(hcIds.size()==0) {
			return new ArrayList<ThirdOrgHcCollectLaserRadiationV>();
		}
	 
		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		e.createCriteria().andIn("hcId", hcIds);
		List<ThirdOrgHcCollectLaserRadiationV> list=this.hcCollectLaserRadiationVMapper.selectByExample(e);
		for(ThirdOrgHcCollectLaserRadiationV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return list;
	}

	/**
	 * Illumination page from the custom statement. The mapper rows are returned as they are, with
	 * no plan lookup.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVStaffBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectIlluminationV param) {

		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		return new PageInfo<ThirdOrgHcCollectIlluminationV>(this.hcCollectIlluminationVMapper.getHcCollectDataVByParamLastFiveYear(param));

	}

	/**
	 * Illumination paged search. Unlike most types, no plan is attached to the rows.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectIlluminationV illumination) {

		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		Example.Criteria cri=e.createCriteria();
		cri
		.andEqualTo("cid", illumination.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",illumination.getHcId())
    	.andEqualTo("collectType", illumination.getCollectType())
    	.andEqualTo("resultCollectId", illumination.getResultCollectId())
    	;
		if("1".equals(illumination.getResult())) {
			cri.andCondition("(result=1 )");
		}
		e.setOrderByClause(" if(result=1 ,3,result)  desc ");
		
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		return new PageInfo<ThirdOrgHcCollectIlluminationV>(this.hcCollectIlluminationVMapper.selectByExample(e));
	}

	/**
	 * Unpaged illumination search that returns the mapper rows directly, unordered and without the
	 * plan.
	 */
	@Override
	public List<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVBySearch(ThirdOrgHcCollectIlluminationV illumination) {

		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		e.createCriteria()
		.andEqualTo("cid", illumination.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",illumination.getHcId())
    	.andEqualTo("collectType", illumination.getCollectType())
    	.andEqualTo("resultCollectId", illumination.getResultCollectId())
    	;
  		return this.hcCollectIlluminationVMapper.selectByExample(e);
	}

	/**
	 * Illumination rows for the sheet map; here the plan is attached.
	 */
	private List<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVByHcIds(List<Long> hcIds) {
		if(hcIds.size()==0) {
			return new ArrayList<ThirdOrgHcCollectIlluminationV>();
		}
	 
		Example e=new Example(ThirdOrgHcCollectIlluminationV.class);
		e.createCriteria().andIn("hcId", hcIds);
		List<ThirdOrgHcCollectIlluminationV> list=this.hcCollectIlluminationVMapper.selectByExample(e);
		for(ThirdOrgHcCollectIlluminationV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return list;
	}

	/**
	 * Microclimate paged search. Microclimate has three result columns and no plain result, so the
	 * caller's result1 value drives the filter: "1" keeps rows where any of result1 to result3 is
	 * 1.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectMicroclimateV microclimate) {
		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		Example.Criteria cri=e.createCriteria();
		cri
		.andEqualTo("cid", microclimate.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",microclimate.getHcId())
    	.andEqualTo("collectType", microclimate.getCollectType())
    	.andEqualTo("resultCollectId", microclimate.getResultCollectId())
    	;
		if("1".equals(microclimate.getResult1())) {
			cri.andCondition("(result1=1 or result2=1   or result3=1)");
		}
		// Rows with any result of 1 sort first; the rest sort by result1, descending.
		e.setOrderByClause(" if((result1=1 or result2=1   or result3=1) ,3,result1)  desc ");
		
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		return new PageInfo<ThirdOrgHcCollectMicroclimateV>(this.hcCollectMicroclimateVMapper.selectByExample(e));
	}

	/**
	 * Unpaged microclimate search, unordered and without the plan.
	 */
	@Override
	public List<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVBySearch(ThirdOrgHcCollectMicroclimateV microclimate) {
		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		e.createCriteria()
		.andEqualTo("cid", microclimate.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",microclimate.getHcId())
    	.andEqualTo("collectType", microclimate.getCollectType())
    	.andEqualTo("resultCollectId", microclimate.getResultCollectId())
    	;
  		return this.hcCollectMicroclimateVMapper.selectByExample(e);
	}

	/**
	 * Microclimate page from the custom statement, with rows returned unchanged.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVStaffBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectMicroclimateV param) {

		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		return new PageInfo<ThirdOrgHcCollectMicroclimateV>(this.hcCollectMicroclimateVMapper.getHcCollectDataVByParamLastFiveYear(param));

	}

	/**
	 * Microclimate rows for the sheet map, with the plan attached.
	 */
	private List<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVByHcIds(List<Long> hcIds) {
		if(hcIds.size()==0) {
			return new ArrayList<ThirdOrgHcCollectMicroclimateV>();
		}
	 
		Example e=new Example(ThirdOrgHcCollectMicroclimateV.class);
		e.createCriteria().andIn("hcId", hcIds);
		List<ThirdOrgHcCollectMicroclimateV> list=this.hcCollectMicroclimateVMapper.selectByExample(e);
		for(ThirdOrgHcCollectMicroclimateV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return list;
	}

	/**
	 * Fresh air rate paged search with the result "1" filter and result-1-first ordering; no plan
	 * is attached.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectFreshAirrateV freshAirrate) {
		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		Example.Criteria cri=e.createCriteria();
		cri
		.andEqualTo("cid", freshAirrate.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",freshAirrate.getHcId())
    	.andEqualTo("collectType", freshAirrate.getCollectType())
    	.andEqualTo("resultCollectId", freshAirrate.getResultCollectId())
    	;
		if("1".equals(freshAirrate.getResult())) {
			cri.andCondition("(result=1 )");
		}
		e.setOrderByClause("  if(result=1 ,3,result)  desc ");
		
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		return new PageInfo<ThirdOrgHcCollectFreshAirrateV>(this.hcCollectFreshAirrateVMapper.selectByExample(e));
	}

	/**
	 * Unpaged fresh air search, unordered and without the plan.
	 */
	@Override
	public List<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVBySearch(ThirdOrgHcCollectFreshAirrateV freshAirrate) {
		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		e.createCriteria()
		.andEqualTo("cid", freshAirrate.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",freshAirrate.getHcId())
    	.andEqualTo("collectType", freshAirrate.getCollectType())
    	.andEqualTo("resultCollectId", freshAirrate.getResultCollectId())
    	;
  		return this.hcCollectFreshAirrateVMapper.selectByExample(e);
	}

	/**
	 * Fresh air page from the custom statement, with rows returned unchanged.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVStaffBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectFreshAirrateV param) {

		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		return new PageInfo<ThirdOrgHcCollectFreshAirrateV>(this.hcCollectFreshAirrateVMapper.getHcCollectDataVByParamLastFiveYear(param));

	}

	/**
	 * Fresh air rows for the sheet map by hcId, with the plan attached.
	 */
	private List<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVByHcIds(List<Long> hcIds) {
		if(hcIds.size()==0) {
			return new ArrayList<ThirdOrgHcCollectFreshAirrateV>();
		}
	 
		Example e=new Example(ThirdOrgHcCollectFreshAirrateV.class);
		e.createCriteria().andIn("hcId", hcIds);
		List<ThirdOrgHcCollectFreshAirrateV> list=this.hcCollectFreshAirrateVMapper.selectByExample(e);
		for(ThirdOrgHcCollectFreshAirrateV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return list;
	}

	/**
	 * Control wind speed paged search with the result filter and ordering; no plan is attached.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectWindSpeedV windSpeed) {

		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		Example.Criteria cri=e.createCriteria();
		cri
		.andEqualTo("cid", windSpeed.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",windSpeed.getHcId())
    	.andEqualTo("collectType", windSpeed.getCollectType())
    	.andEqualTo("resultCollectId", windSpeed.getResultCollectId())
    	;
		if("1".equals(windSpeed.getResult())) {
			cri.andCondition("(result=1)");
		}
		e.setOrderByClause(" if(result=1 ,3,result)  desc ");
		
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		return new PageInfo<ThirdOrgHcCollectWindSpeedV>(this.hcCollectWindSpeedVMapper.selectByExample(e));
	
	}

	/**
	 * Unpaged wind speed search, unordered and without the plan.
	 */
	@Override
	public List<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVBySearch(ThirdOrgHcCollectWindSpeedV windSpeed) {

		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		e.createCriteria()
		.andEqualTo("cid", windSpeed.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",windSpeed.getHcId())
    	.andEqualTo("collectType", windSpeed.getCollectType())
    	.andEqualTo("resultCollectId", windSpeed.getResultCollectId())
    	;
   		return this.hcCollectWindSpeedVMapper.selectByExample(e);
	
	}

	/**
	 * Wind speed page from the custom statement.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVStaffBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectWindSpeedV param) {
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		return new PageInfo<ThirdOrgHcCollectWindSpeedV>(this.hcCollectWindSpeedVMapper.getHcCollectDataVByParamLastFiveYear(param));

	}

	/**
	 * Wind speed rows for the sheet map by hcId, with the plan attached.
	 */
	private List<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVByHcIds(List<Long> hcIds) {
		if(hcIds.size()==0) {
			return new ArrayList<ThirdOrgHcCollectWindSpeedV>();
		}
	 
		Example e=new Example(ThirdOrgHcCollectWindSpeedV.class);
		e.createCriteria().andIn("hcId", hcIds);
		List<ThirdOrgHcCollectWindSpeedV> list=this.hcCollectWindSpeedVMapper.selectByExample(e);
		for(ThirdOrgHcCollectWindSpeedV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return list;
	}

	/**
	 * Adds each submitted record through the base service's add, passing the caller's staff id and
	 * cid; a null or empty list is a no-op. Records are stored as given, so the caller supplies
	 * rowFlag, dataKey and the header fields.
	 */
	@Override
	@Transactional(readOnly = false)
	public void addHcCheckResultCollectDataSubmit(List<ThirdOrgHcCheckResultCollectData> list, Long cid, Long loginStaffId) {
		if(list!=null&&list.size()>0) {
				for(ThirdOrgHcCheckResultCollectData data: list) {
					add(data,loginStaffId,cid);
 			}
		}
	}

	/**
	 * Rebuilds one logical row as a key-to-value map. The record found by dataId gives the
	 * rowFlag, and every record sharing that rowFlag contributes its dataKey and dataValue. Only
	 * dataId affects the result, and an unknown id gives an empty map.
	 */
	@Override
	public Map<String, String> getHcCheckPlanCollectDataMapBydataId(Long resultCollectId, Long hcId, Integer collectType,
			Long dataId) {
		ThirdOrgHcCheckResultCollectData data=this.getById(dataId);
		Map<String, String> map=new HashMap<String, String>();
		if(data!=null) {
			// No isValid criterion is set, so records soft-deleted under the same rowFlag are
			// included. When two records share a key, the one read later overwrites the earlier
			// one.
			Example e=new Example(ThirdOrgHcCheckResultCollectData.class);
			e.createCriteria().andEqualTo("rowFlag", data.getRowFlag());
			List<ThirdOrgHcCheckResultCollectData> list=this.hcCheckResultCollectDataMapper.selectByExample(e);
			if(list!=null&&list.size()>0) {
				for(ThirdOrgHcCheckResultCollectData hd: list) {
					map.put(hd.getDataKey(), hd.getDataValue());
				}
			}
			
			// rowFlag is added after the loop, so it replaces any record whose dataKey is also
			// rowFlag.
			map.put("rowFlag", data.getRowFlag());
			// checkproj holds the harm factor id as text for chemical, dust and biological rows.
			// When it is numeric, the factor's name is added under checkprojName; nothing is added
			// if the remote lookup returns null.
			if(StringUtils.isNotEmpty(map.get("checkproj"))&&StringUtils.isNumber(map.get("checkproj"))) {
				HarmFactor harmFactor=occupationalRiskFactorsService.getThisById(Long.valueOf(map.get("checkproj")));
				if(harmFactor!=null) {
					map.put("checkprojName", harmFactor.getNameCh());
				}
			}
			
			 
		 
		}
		 
		return map;
	}

	/**
	 * Replaces one logical row: every record sharing dataId's rowFlag is soft-deleted first, and
	 * then the submitted list is inserted.
	 */
	@Override
	@Transactional(readOnly = false)
	public void udpateHcCheckResultCollectDataSubmit(List<ThirdOrgHcCheckResultCollectData> list, Long resultCollectId,
			Long hcId, Integer collectType, Long dataId, Long cid, Long loginStaffId) {
		// The delete has to come first. The new records may carry the same rowFlag, and deleting
		// afterwards would mark them invalid as well.
		deleteHcCheckPlanCollectDataByDataId(resultCollectId, hcId, collectType, dataId, loginStaffId);
		addHcCheckResultCollectDataSubmit(list, cid, loginStaffId);
	}

	/**
	 * Soft-deletes a logical row. Only dataId is used, to find the rowFlag, and every record with
	 * that rowFlag, of any header or type, gets isValid set to Global.FALSE. An unknown dataId
	 * changes nothing.
	 */
	@Override
	@Transactional(readOnly = false)
	public void deleteHcCheckPlanCollectDataByDataId(Long resultCollectId, Long hcId, Integer collectType, Long dataId,
				Long loginStaffId) {
			ThirdOrgHcCheckResultCollectData data=this.getById(dataId);
			if(data!=null) {
				Example e=new Example(ThirdOrgHcCheckResultCollectData.class);
				e.createCriteria().andEqualTo("rowFlag", data.getRowFlag());
				ThirdOrgHcCheckResultCollectData hd=new ThirdOrgHcCheckResultCollectData();
				hd.setIsValid(Global.FALSE);
				// updateByExampleSelective writes only the non-null fields of hd, so isValid is
				// the single column changed on the matched records.
				hcCheckResultCollectDataMapper.updateByExampleSelective(hd, e);
			} 
	}

    /**
     * Removes a whole collect type from a plan. It deletes the header through its service, then
     * soft-deletes every data record with the same collectType, hcId and resultCollectId.
     */
    @Transactional(readOnly = false)
    @Override
    public void deleteHcCheckPlanCollectByCollectType(Long resultCollectId,Long hcId,Integer collectType,Long loginStaffId) {
        //删除改前置表数据
        ThirdOrgHcCheckResultCollect hrc = new ThirdOrgHcCheckResultCollect();
        // Only the id is set on the header handed to delete, together with loginStaffId.
        hrc.setId(resultCollectId);
        hcCheckResultCollectService.delete(hrc,loginStaffId);

        Example e = new Example(ThirdOrgHcCheckResultCollectData.class);
        // collectType is narrowed with byteValue because the record stores it as a Byte. A null
        // collectType throws here, and that runtime exception rolls back the header delete made
        // just before.
        e.createCriteria().andEqualTo("collectType",collectType.byteValue())
                .andEqualTo("hcId",hcId)
                .andEqualTo("resultCollectId",resultCollectId);

        ThirdOrgHcCheckResultCollectData hd = new ThirdOrgHcCheckResultCollectData();
        hd.setIsValid(Global.FALSE);

        hcCheckResultCollectDataMapper.updateByExampleSelective(hd,e);
    }

    /**
     * Imports a workbook of third-party results for plan hcId and reports the outcome as a
     * single-entry map: 1 success, 2 no file path, 3 unknown sheet name or an index error while
     * parsing, 4 any other exception, 5 cell validation errors, with the list holding them.
     * Nothing is inserted unless every sheet parses without error.
     */
    @Transactional(readOnly = false)
    @Override
    public Map<Integer,List<HcCollectDataErrorVo>> importResultCollectDatas(Long hcId, String filePath, Long cid, Long loginStaffId) {
        // Exactly one key is put on every path, so callers can read the status from the map's only
        // entry.
        Map<Integer,List<HcCollectDataErrorVo>> errMap = new HashMap<>();

        List<HcCollectDataErrorVo> errs = new ArrayList<HcCollectDataErrorVo>();

        try{
            Map<String,Integer> validColMap = new HashMap<>();
            Map<String,Integer> startRowMap = new HashMap<>();

            // Sheet names come from the collect type enum; each name maps to how many columns to
            // read and the row where data starts.
            Map<String, ResultCollectTypeEnum> map = ResultCollectTypeEnum.getThisEnumMapByName();

            for (String s : map.keySet()) {

                // The ionizing type is read from two sheets, the ray device sheet with 8 columns
                // and the source device sheet with 10, both starting at row 2. These counts match
                // the column indices 0 to 7 and 0 to 9 that saveCollectIonizingradiationData
                // handles for subtypes 1 and 2.
                if("电离辐射".equals(s)){
                    //电离辐射时 拆成射线装置 和 含源装置
                    validColMap.put("电离辐射-射线装置",8);
                    startRowMap.put("电离辐射-射线装置",2);

                    validColMap.put("电离辐射-含源装置",10);
                    startRowMap.put("电离辐射-含源装置",2);
                }else{
                    validColMap.put(s,map.get(s).getValidCol());
                    startRowMap.put(s,map.get(s).getStartRowNum());
                }
            }

            // The empty-path check runs after the maps are built but before any parsing, so a
            // missing file returns code 2 without touching the database.
            if(StringUtils.isEmpty(filePath)){
                errMap.put(2,new ArrayList<>());
                return errMap;
            }

            // Each entry maps a sheet name to its rows. Every cell keeps its content and its
            // spreadsheet row number, which the parsers copy into error messages.
            Map<String, ArrayList<ArrayList<ExcelContent>>> excelContentMap = ExcelUtil.getInstance().
                    getContentHasExcelInfo(filePath, validColMap, startRowMap);

            // list gathers all data records, ioResults the ionizing point results and noExistHarms
            // the unknown harm names, across every sheet. They are inserted only after all sheets
            // are parsed and no errors were found.
            List<ThirdOrgHcCheckResultCollectData> list = new ArrayList<>();
            List<HcCheckOnizingRadiationResult> ioResults = new ArrayList<>();
            List<ThirdOrgNoExistHarm> noExistHarms = new ArrayList<>();
            // Sheets are visited in whatever order excelContentMap yields; no sheet's records are
            // saved until the loop has finished, so that order never leaves a partial import.
            for (String typeName : excelContentMap.keySet()) {
                ResultCollectTypeEnum collectType = null;
                // A name with exactly one dash, such as either ionizing sheet name, is looked up
                // by its first part, and the second part is kept to choose the subtype. Names with
                // no dash, or with more than one, are looked up whole.
                String[] strs = typeName.split("-");
                if(strs.length == 2){
                    collectType = ResultCollectTypeEnum.getThisEnumByName(strs[0]);
                }else{
                    collectType = ResultCollectTypeEnum.getThisEnumByName(typeName);
                }

                // A sheet whose name resolves to no collect type stops the import with code 3
                // before any insert, even if earlier sheets parsed cleanly.
                if(collectType != null){
                    // The header for this plan and type supplies id, hcId, cid, collectType,
                    // createBy and updateBy to every record and missing-harm row the parser
                    // builds.
                    ThirdOrgHcCheckResultCollect hrc = hcCheckResultCollectService.getHcCheckResultCollectByhcIdAndCollectType
                            (hcId,collectType.getCode().byteValue(),cid,loginStaffId);
                    ArrayList<ArrayList<ExcelContent>> sheetContent = excelContentMap.get(typeName);

                    // The code selects the parser numerically. Only the chemical, dust and
                    // biological parsers return unknown harm names; the others add records to list
                    // and nothing more.
                    if(collectType.getCode() == 1){
                        //化学物质浓度解析
                        noExistHarms.addAll(saveCollectChemicalData(list,sheetContent,hrc,errs));
                    }
                    if(collectType.getCode() == 2){
                        //粉尘浓度解析
                        noExistHarms.addAll(saveCollectDustData(list,sheetContent,hrc,errs));
                    }

                    if(collectType.getCode() == 3){
                        //生物因素解析
                        noExistHarms.addAll(saveCollectBiologicalFactorData(list,sheetContent,hrc,errs));
                    }

                    if(collectType.getCode() == 4){
                        //噪声
                        saveCollectNoiseData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 5){
                        //高频电磁辐射
                        saveCollectHighFrequencyData(list,sheetContent,hrc,errs);
                    }
                    // Type 6 is parsed only from a two-part sheet name, whose second part selects
                    // subtype 1 or 2. A type 6 sheet with any other suffix is skipped without an
                    // error.
                    if(collectType.getCode() == 6 && strs.length == 2){
                        //电离辐射
                        if("射线装置".equals(strs[1])){
                            saveCollectIonizingradiationData(list,sheetContent,hrc,ioResults,1,errs);
                        }else if("含源装置".equals(strs[1])){
                            //含源装置
                            saveCollectIonizingradiationData(list,sheetContent,hrc,ioResults,2,errs);
                        }
                    }
                    if(collectType.getCode() == 7){
                        //超高频辐射
                        saveCollectUhfRadiationData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 8){
                        //手传振动
                       saveCollectHandTransmittedVibrationData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 9){
                        //微波辐射
                        saveCollectMicrowaveradiationData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 10){
                        //紫外光
                        saveCollectUltravioletlightData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 11){
                        //工频电磁场
                        saveCollectCollectPowerfrequencyData(list,sheetContent,hrc,errs);
                    }

                    if(collectType.getCode() == 12){
                        //高温
                        saveCollectHightemperatureData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 13){
                        //激光辐射
                        saveCollectLaserradiationData(list,sheetContent,hrc,errs);
                    }

                    if(collectType.getCode() == 14){
                        //照度
                        saveCollectIlluminancyData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 15){
                        //微小气候
                        saveCollectMicroclimateData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 16){
                        //控制风速
                        saveCollectWindspeedData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 17){
                        //新风量
                        saveCollectFreshairrateData(list,sheetContent,hrc,errs);
                    }
                }else{
                    errMap.put(3,new ArrayList<>());
                    return errMap;
                }
            }


            // An error in any cell of any sheet returns code 5 with the whole error list, and
            // nothing is inserted.
            if(errs.size() > 0){
                errMap.put(5,errs);
                return errMap;
            }
            //移除list里面的 null
            list.remove(null);

            // list can hold nulls, because the parsers append one entry per cell even when a
            // column produced no record; this check skips every null entry.
            for (ThirdOrgHcCheckResultCollectData data : list) {
                if(data != null){
                    this.add(data,loginStaffId,cid);
                }
            }

            // Ionizing point results are added after the device records and keep the rowFlag the
            // parser gave them, which is how getHcCheckOnizingRadiationResultListByRowFlag finds
            // them later.
            for (HcCheckOnizingRadiationResult result : ioResults) {
                if(result != null){
                    hcCheckOnizingRadiationResultService.add(result,loginStaffId,cid);
                }
            }

            // Unknown harm names are inserted directly through the mapper, one row per unmatched
            // cell. This includes names for which a new other-type factor was created during
            // parsing.
            for (ThirdOrgNoExistHarm neh : noExistHarms) {
                if(neh != null){
                    noExistHarmMapper.insert(neh);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            System.out.println("exxxxx=====>"+e.getMessage());
            // The exception is caught and a map returned normally, which Spring would otherwise
            // commit; setRollbackOnly marks the current transaction so every insert made so far is
            // undone.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            // An IndexOutOfBoundsException, such as a range cell like 5~ splitting into one part
            // before index 1 is read, is reported as code 3, like an unknown sheet. Any other
            // exception is code 4.
            if(e instanceof IndexOutOfBoundsException){
                errMap.put(3,new ArrayList<>());
                return errMap;
            }
            errMap.put(4,new ArrayList<>());
            return errMap;
        }
        // Reached only when every sheet parsed without errors and all inserts ran.
        errMap.put(1,new ArrayList<>());
        return errMap;
    }

    /**
     * 新风量解析导入
     */
    private void saveCollectFreshairrateData(List<ThirdOrgHcCheckResultCollectData> list,
                                             ArrayList<ArrayList<ExcelContent>> sheetContent,
                                             ThirdOrgHcCheckResultCollect hrc,
                                             List<HcCollectDataErrorVo> errs) {
        // Parses the fresh air rate sheet. As in every parser here, each spreadsheet row gets a
        // new UUID rowFlag and each handled column becomes one record keyed by a data key. One
        // entry is appended to list per cell, null when the column yields no record, and an empty
        // required cell adds an error with the 1-based column number.
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            // A random UUID per row keeps records from different rows and sheets apart when they
            // are reassembled by rowFlag.
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                // data starts null for each cell, so a column index that has no branch appends a
                // null entry.
                ThirdOrgHcCheckResultCollectData data = null;
                // Column 0, the object name, is stored even when empty; the emptiness check only
                // adds an error and does not skip the record.
                if(j == 0){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"reportname",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                    //数据校验
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("新风量",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "检测点/对象",1));
                    }
                }
                // The clean room column maps 是 (yes) to 1 and 否 (no) to 2. Any other text is
                // stored as null, and an empty cell also records a required-field error.
                if(j == 1){
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        if("是".equals(row.get(j).getContent())){
                            value = "1";
                        }else if("否".equals(row.get(j).getContent())){
                            value = "2";
                        }
                    }
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("新风量",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "是否洁净厂房",1));
                    }

                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"clearhouse",value,
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }

                if(j == 2){
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("新风量",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "检测结果（m3/h）",1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"checkresult",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                if(j == 3){
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("新风量",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "人数（人）",1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"personcount",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                // The judgement text is matched against the names of the three
                // HcCheckResultTypeEnum constants and stored as that constant's code. Unmatched
                // text is stored as null, and only an empty cell counts as an error.
                if(j == 4){
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                        }
                    }else{
                        errs.add(createHcCollectDataErrorVo("新风量",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "结果判定",1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result",value,
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                // Appended for every column index, so a five-cell row adds five entries, and any
                // column beyond index 4 adds a null.
                list.add(data);
            }
        }
    }

    /**
     * 控制风速解析导入
     */
    private void saveCollectWindspeedData(List<ThirdOrgHcCheckResultCollectData> list,
                                          ArrayList<ArrayList<ExcelContent>> sheetContent,
                                          ThirdOrgHcCheckResultCollect hrc,
                                          List<HcCollectDataErrorVo> errs) {
        // Parses the control wind speed sheet: column 0 the object, column 1 the measured value,
        // column 2 the judgement stored as an HcCheckResultTypeEnum code. All three columns are
        // required.
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if(j == 0){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"reportname",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("控制风速",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "检测点/对象",1));
                    }
                }
                if(j == 1){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"checkresult",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("控制风速",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "检测结果（m/s）",1));
                    }
                }
                // Same judgement mapping as the other sheets: unmatched text becomes null, and an
                // empty cell is an error.
                if(j == 2){
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                        }
                    }else{
                        errs.add(createHcCollectDataErrorVo("控制风速",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "结果判定",1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result",value,
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                list.add(data);
            }
        }
    }

    /**
     * 微小气候解析导入
     */
    private void saveCollectMicroclimateData(List<ThirdOrgHcCheckResultCollectData> list,
                                             ArrayList<ArrayList<ExcelContent>> sheetContent,
                                             ThirdOrgHcCheckResultCollect hrc,
                                             List<HcCollectDataErrorVo> errs) {
        // Parses the microclimate sheet into three measurement and judgement pairs,
        // checkresult1/result1 to checkresult3/result3. Only column 0 is checked for emptiness, so
        // blank measurements and judgements are stored without errors.
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if(j == 0){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"reportname",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("微小气候",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "检测点/对象",1));
                    }
                }
                // Measurements are stored as typed, with no number check; validation of their
                // values, if any, happens elsewhere.
                if(j == 1){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"checkresult1",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }

                if(j == 2){
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result1",value,
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                if(j == 3){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"checkresult2",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                if(j == 4){
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result2",value,
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                if(j == 5){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"checkresult3",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                if(j == 6){
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result3",value,
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                list.add(data);
            }
        }
    }

  /**
   * 照度
   */
  private void saveCollectIlluminancyData(List<ThirdOrgHcCheckResultCollectData> list,
      ArrayList<ArrayList<ExcelContent>> sheetContent,
      ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
    // Parses the illuminance sheet into reportname, checkresult and result; all three columns are
    // required.
    for (int i = 0; i < sheetContent.size(); i++) {
      List<ExcelContent> row = sheetContent.get(i);
      String rowFlag = UUID.randomUUID().toString();
      for (int j = 0; j < row.size(); j++) {
        ThirdOrgHcCheckResultCollectData data = null;
        if (j == 0) {// "检测点/对象"
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname",
              row.get(j).getContent(), hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("照度", row.get(j).getRowNum(), j + 1L, "检测点/对象",
                1));
          }
        }
        if (j == 1) {// 检测结果
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkresult",
              row.get(j).getContent(), hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("照度", row.get(j).getRowNum(), j + 1L, "检测结果（Lx）",
                1));
          }
        }
        if (j == 2) {// 结果判定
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
            errs.add(createHcCollectDataErrorVo("照度", row.get(j).getRowNum(), j + 1L, "结果判定", 1));
          }
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result",
              value, hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
        }
        list.add(data);
      }
    }
  }

  /**
   * 激光辐射
   */
  private void saveCollectLaserradiationData(List<ThirdOrgHcCheckResultCollectData> list,
      ArrayList<ArrayList<ExcelContent>> sheetContent,
      ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
    // Parses the laser radiation sheet. Contact site and spectrum range are coded, and the
    // irradiation time, exposure and irradiance columns are split into mantissa and exponent
    // records, with a second pair for the upper end when the cell holds a range.
    for (int i = 0; i < sheetContent.size(); i++) {
      List<ExcelContent> row = sheetContent.get(i);
      String rowFlag = UUID.randomUUID().toString();
      for (int j = 0; j < row.size(); j++) {
        ThirdOrgHcCheckResultCollectData data = null;
        if (j == 0) {// "检测点/对象"
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname",
              row.get(j).getContent(), hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), j + 1L, "检测点/对象",
                1));
          }
        }
        // Contact site maps 眼 to 0 and 皮肤 to 1; other text is stored as an empty string, and only
        // an empty cell is an error.
        if (j == 1) {// 接触部位
          String location = "";
          if ("眼".equals(row.get(j).getContent())) {
            location = "0";
          } else if ("皮肤".equals(row.get(j).getContent())) {
            location = "1";
          }
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), j + 1L, "接触部位",
                1));
          }
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "location",
              location, hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
        }
        // Contact time is stored as typed and is required.
        if (j == 2) {// 接触时间
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), j + 1L, "接触时间（h）",
                1));
          }
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "time",
              row.get(j).getContent(), hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
        }
        // Spectrum range maps its four names to 0 to 3. Unmatched text becomes an empty string,
        // and only an empty cell is an error.
        if (j == 3) {// 光谱范围
          String range = "";
          if ("紫外线".equals(row.get(j).getContent())) {
            range = "0";
          } else if ("可见光".equals(row.get(j).getContent())) {
            range = "1";
          } else if ("红外线".equals(row.get(j).getContent())) {
            range = "2";
          } else if ("远红外线".equals(row.get(j).getContent())) {
            range = "3";
          }
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), j + 1L, "光谱范围",
                1));
          }
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "range",
              range, hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
        }
        if (j == 4) {// 波长
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "wavelength",
              row.get(j).getContent(), hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), j + 1L, "波长（nm）",
                1));
          }
        }
        // The time, exposure and irradiance columns (5 to 7) are optional: an empty cell stores
        // nothing for them and leaves data null.
        if (j == 5) {// 辐照时间
          String str = row.get(j).getContent();
          if (StringUtils.isNotEmpty(str)) {
            //辐照时间一
            if (!str.contains("~") && !str.contains("～")) {
              // DecimalFormat #.#E0 writes one integer digit and at most one fraction digit before
              // the exponent, and splitting on E yields mantissa and exponent. Example: 1500
              // formats as 1.5E3, giving irradiationtime1 1.5 and irradiationtime2 3; 0.00025
              // gives 2.5 and -4. Non-numeric text stores empty strings.
              String irradiationtime1 = StringUtils.isNumber(str) ?
                  new DecimalFormat("#.#E0").format(Double.valueOf(str))
                      .split("E")[0] : "";
              data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "irradiationtime1",
                  irradiationtime1,
                  hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
              //辐照时间二
              String irradiationtime2 = StringUtils.isNumber(str) ?
                  new DecimalFormat("#.#E0").format(Double.valueOf(str))
                      .split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData irradiationtime2Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiationtime2", irradiationtime2,
                  hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
              list.add(irradiationtime2Data);
            } else {
              // A range such as 1000~2000, with an ASCII or full-width tilde, is split in two. The
              // lower bound fills records 1 and 2 (1 and 3) and the upper bound records 3 and 4 (2
              // and 3). Only the second record of each pair is appended here; the first becomes
              // data and is appended at the end of the column.
              String[] ss = str.split("~");
              if (str.contains("~")) {
                ss = str.split("~");
              } else {
                ss = str.split("～");
              }

              //辐照时间一
              String irradiationtime1 =
                  StringUtils.isNumber(ss[0]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[0])).split("E")[0] : "";
              data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "irradiationtime1",
                  irradiationtime1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
                  hrc.getCid());
              //辐照时间二
              String irradiationtime2 =
                  StringUtils.isNumber(ss[0]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[0])).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData irradiationtime2Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiationtime2", irradiationtime2, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(irradiationtime2Data);
              //辐照时间三
              String irradiationtime3 =
                  StringUtils.isNumber(ss[1]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[1])).split("E")[0] : "";
              ThirdOrgHcCheckResultCollectData irradiationtime3Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiationtime3", irradiationtime3, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(irradiationtime3Data);
              //辐照时间四
              String irradiationtime4 =
                  StringUtils.isNumber(ss[1]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[1])).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData irradiationtime4Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiationtime4", irradiationtime4, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(irradiationtime4Data);
            }
          }
        }
        // Exposure uses the same mantissa and exponent split as irradiation time, under keys
        // exposure1 to exposure4.
        if (j == 6) {// 照射量
          String str = row.get(j).getContent();
          if (StringUtils.isNotEmpty(str)) {
            //辐照量一
            if (!str.contains("~") && !str.contains("～")) {
              String exposure1 = StringUtils.isNumber(str) ? new DecimalFormat("#.#E0").format(
                  Double.valueOf(str)).split("E")[0] : "";
              data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "exposure1",
                  exposure1,
                  hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
              //辐照量二
              String exposure2 =
                  StringUtils.isNumber(str) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(str)).split("E")[1] : "";
              list.add(createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "exposure2", exposure2,
                  hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
            } else {
              String[] ss = str.split("~");
              if (str.contains("~")) {
                ss = str.split("~");
              } else {
                ss = str.split("～");
              }
              //辐照量一
              String exposure1 =
                  StringUtils.isNumber(ss[0]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[0])).split("E")[0] : "";
              data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "exposure1",
                  exposure1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
                  hrc.getCid());
              //辐照量二
              String exposure2 =
                  StringUtils.isNumber(ss[0]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[0])).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData exposure2Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "exposure2", exposure2, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(exposure2Data);
              //辐照量三
              String exposure3 = StringUtils.isNumber(ss[1]) ? new DecimalFormat("#.#E0").format(
                  Double.valueOf(ss[1])).split("E")[0] : "";
              ThirdOrgHcCheckResultCollectData exposure3Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "exposure3", exposure3, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(exposure3Data);
              //辐照量四
              String exposure4 = StringUtils.isNumber(ss[1]) ? new DecimalFormat("#.#E0").format(
                  Double.valueOf(ss[1])).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData exposure4Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "exposure4", exposure4, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(exposure4Data);
            }
          }
        }
        // Irradiance follows the same scheme, with keys irradiance1 to irradiance4.
        if (j == 7) {// 辐照度
          String str = row.get(j).getContent();
          if (StringUtils.isNotEmpty(str)) {
            //辐照度一
            if (!str.contains("~") && !str.contains("～")) {
              String irradiance1 = StringUtils.isNumber(str) ? new DecimalFormat("#.#E0").format(
                  Double.valueOf(str)).split("E")[0] : "";
              data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "irradiance1",
                  irradiance1,
                  hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
              //辐照度二
              String irradiance2 =
                  StringUtils.isNumber(str) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(str)).split("E")[1] : "";
              list.add(createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiance2", irradiance2,
                  hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
            } else {
              String[] ss = str.split("~");
              if (str.contains("~")) {
                ss = str.split("~");
              } else {
                ss = str.split("～");
              }
              //辐照度一
              String irradiance1 =
                  StringUtils.isNumber(ss[0]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[0])).split("E")[0] : "";
              data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "irradiance1",
                  irradiance1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
                  hrc.getCid());
              //辐照度二
              String irradiance2 =
                  StringUtils.isNumber(ss[0]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[0])).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData irradiance2Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiance2", irradiance2, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(irradiance2Data);
              //辐照度三
              String irradiance3 = StringUtils.isNumber(ss[1]) ? new DecimalFormat("#.#E0").format(
                  Double.valueOf(ss[1])).split("E")[0] : "";
              ThirdOrgHcCheckResultCollectData irradiance3Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiance3", irradiance3, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(irradiance3Data);
              //辐照度四
              String irradiance4 = StringUtils.isNumber(ss[1]) ? new DecimalFormat("#.#E0").format(
                  Double.valueOf(ss[1])).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData irradiance4Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiance4", irradiance4, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(irradiance4Data);
            }
          }
        }
        // The judgement is stored as an HcCheckResultTypeEnum code. An empty cell is a
        // required-field error, and unmatched text is stored as null.
        if (j == 8) {// 结果判定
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
            errs.add(
                createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), j + 1L, "结果判定", 1));
          }
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result",
              value, hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
        }
        list.add(data);
      }
    }
  }

	/**
	 * 高温采集排容数据保存
	 * @param list
	 * @param sheetContent
	 * @param hrc
	 */
	private void saveCollectHightemperatureData(List<ThirdOrgHcCheckResultCollectData> list,ArrayList<ArrayList<ExcelContent>> sheetContent,ThirdOrgHcCheckResultCollect hrc,List<HcCollectDataErrorVo> errs) {
		// Parses the high temperature sheet: object, contact time rate, labour intensity, measured
		// temperature and judgement, all required.
		for(int i=0;i<sheetContent.size();i++) { //每一行排容
			List<ExcelContent> row = sheetContent.get(i);
			
			String rowFlag = UUID.randomUUID().toString();
			for(int j=0;j<row.size();j++) { //行中的每一个单元格
				ThirdOrgHcCheckResultCollectData data = null;
				if(j==0) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"reportname",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高温",row.get(j).getRowNum(), (long)j+1, "检测点/对象",1));
					}
				}
				if(j==1) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"time",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高温",row.get(j).getRowNum(), (long)j+1, "接触时间率（%）",1));
					}
				}
				// Labour intensity written as the Roman numerals Ⅰ to Ⅳ is stored as 0 to 3; other
				// text becomes an empty string.
				if(j==2) {
					String strong ="";
					if("Ⅰ".equals(row.get(j).getContent())) {
						strong = "0";
					}else if("Ⅱ".equals(row.get(j).getContent())){
						strong = "1";
					}else if("Ⅲ".equals(row.get(j).getContent())){
						strong = "2";
					}else if("Ⅳ".equals(row.get(j).getContent())){
						strong = "3";
					}
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高温",row.get(j).getRowNum(), (long)j+1, "体力劳动强度",1));
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"strong",strong,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==3) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"checkresult",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高温",row.get(j).getRowNum(), (long)j+1, "检测结果（℃）",1));
					}
				}
				if(j==4) {
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
						}
					}else {
						errs.add(createHcCollectDataErrorVo("高温",row.get(j).getRowNum(), (long)j+1, "结果判定",1));
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result",value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				list.add(data);
			}
		}
	}

	/**
	 * 工频电场采集排容数据保存
	 * @param list
	 * @param sheetContent
	 * @param hrc
	 */
	private void saveCollectCollectPowerfrequencyData(List<ThirdOrgHcCheckResultCollectData> list,ArrayList<ArrayList<ExcelContent>> sheetContent,ThirdOrgHcCheckResultCollect hrc,List<HcCollectDataErrorVo> errs) {
		// Parses the power frequency electric field sheet into reportname, time, power and result,
		// all required.
		for(int i=0;i<sheetContent.size();i++) { //每一行排容
			List<ExcelContent> row = sheetContent.get(i);
			
			String rowFlag = UUID.randomUUID().toString();
			for(int j=0;j<row.size();j++) { //行中的每一个单元格
				ThirdOrgHcCheckResultCollectData data = null;
				if(j==0) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"reportname",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(), (long)j+1, "检测点/对象",1));
					}
				}
				if(j==1) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"time",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(), (long)j+1, "接触时间（h）",1));
					}
				}
				if(j==2) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"power",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(), (long)j+1, "电场强度(kV／m)",1));
					}
				}
				if(j==3) {
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
						}
					}else {
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(), (long)j+1, "结果判定",1));
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result",value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				list.add(data);
			}
		}
	}

	/**
	 * 紫外辐射采集排容数据保存
	 * @param list
	 * @param sheetContent
	 * @param hrc
	 */
	private void saveCollectUltravioletlightData(List<ThirdOrgHcCheckResultCollectData> list,ArrayList<ArrayList<ExcelContent>> sheetContent,ThirdOrgHcCheckResultCollect hrc,List<HcCollectDataErrorVo> errs) {
		// Parses the ultraviolet sheet. Columns 3 to 5 hold the single-set layout and columns 6 to
		// 14 three further irradiance, exposure and judgement sets;
		// getHcCollectUltravioletlightVBySearch later keeps one layout per row based on classify.
		for(int i=0;i<sheetContent.size();i++) { //每一行排容
			List<ExcelContent> row = sheetContent.get(i);
			
			String rowFlag = UUID.randomUUID().toString();
			for(int j=0;j<row.size();j++) { //行中的每一个单元格
				ThirdOrgHcCheckResultCollectData data = null;
				if(j==0) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"reportname",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("紫外辐射",row.get(j).getRowNum(), (long)j+1, "检测点/对象",1));
					}
				}
				// The spectrum classification maps three names to 0, 1 and 2, and everything else,
				// an empty cell included, to -1. An empty cell is also a required-field error.
				if(j==1) {
					String classify = "";
					if("中波紫外线".equals(row.get(j).getContent())) {
						classify = "0";
					}else if("短波紫外线".equals(row.get(j).getContent())){
						classify = "1";
					}else if("电焊弧光".equals(row.get(j).getContent())){
						classify = "2";
					}else {
						classify = "-1";
					}
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("紫外辐射",row.get(j).getRowNum(), (long)j+1, "紫外光谱分类",1));
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"classify",classify,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==2) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"time",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("紫外辐射",row.get(j).getRowNum(), (long)j+1, "接触时间",1));
					}
				}
				// Irradiance, exposure and every judgement on this sheet are optional; blank
				// judgement cells are stored as null without errors.
				if(j==3) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"irradiance",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==4) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"exposure",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==5) {
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
						}
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result",value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				// Columns 6 to 14 repeat irradiance, exposure and judgement three times, under
				// keys with the suffixes 1, 2 and 3.
				if(j==6) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"irradiance1",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==7) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"exposure1",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==8) {
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
						}
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result1",value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==9) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"irradiance2",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==10) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"exposure2",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==11) {
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
						}
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result2",value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==12) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"irradiance3",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==13) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"exposure3",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==14) {
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
						}
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result3",value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				list.add(data);
			}
		}
	}

    /**
     * 微波辐射数据收集
     *
     * @param list         添加成功的列表集合
     * @param sheetContent 检测数据Excel里面的Sheet集合
     * @param hrc          收集数据对象
     * @param errs         错误信息集合
     */
    private void saveCollectMicrowaveradiationData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // Parses the microwave sheet: object, radiation type, wave type, time, daily dose, average
        // and peak power density, and judgement. Only the two power density columns are optional.
        for (int i = 0; i < sheetContent.size(); i++) {
            // 当前行
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if (j == 0) {                                                                                             // 检测点/对象
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("微波辐射", row.get(j).getRowNum(), j + 1l, "检测点/对象", 1));
                    }
                }
                // Radiation type is replaced by its MicroWaveRadiationEnum code when the text
                // equals one of the two names; other non-empty text is stored as typed.
                if (j == 1) {
                    String type1 = row.get(j).getContent();                                                                // 辐射类型
                    if (StringUtils.isNotEmpty(type1)) {
                        if (MicroWaveRadiationEnum.TOTALBODYRADIATION.getName().toString().equals(type1)) {
                            type1 = MicroWaveRadiationEnum.TOTALBODYRADIATION.getCode() + "";
                        } else if (MicroWaveRadiationEnum.LIMBLOCALRADIATION.getName().toString().equals(type1)) {
                            type1 = MicroWaveRadiationEnum.LIMBLOCALRADIATION.getCode() + "";
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("微波辐射", row.get(j).getRowNum(), j + 1l, "类型", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "type1", type1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                // Wave type defaults to -1 and becomes a MicrowaveRadiationTypeEnum code when the
                // text matches one of the two names; an empty cell is also an error.
                if (j == 2) {                                                          // 类型
                    String type2 = "-1";
                    if (MicrowaveRadiationTypeEnum.CONTINUOUSWAVE.getName().toString().equals(row.get(j).getContent())) {
                        type2 = MicrowaveRadiationTypeEnum.CONTINUOUSWAVE.getCode() + "";
                    } else if (MicrowaveRadiationTypeEnum.IMPULSEWAVE.getName().toString().equals(row.get(j).getContent())) {
                        type2 = MicrowaveRadiationTypeEnum.IMPULSEWAVE.getCode() + "";
                    }
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("微波辐射", row.get(j).getRowNum(), j + 1l, "类型", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "type2", type2, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 3) {                                                                                             // 受辐射时间（h）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("微波辐射", row.get(j).getRowNum(), j + 1l, "受辐射时间（h）", 1));
                    }
                }
                if (j == 4) {                                                                                              // 日剂量（μW·h/cm2）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "amount", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("微波辐射", row.get(j).getRowNum(), j + 1l, "日剂量（μW·h/cm2）", 1));
                    }
                }
                if (j == 5) {                                                                                              // 平均功率密度
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "avgdensity", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 6) {                                                                                              // 功率密度
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "powerdensity", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 7) {                                                                                                                                          // 结果判定
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.ACCORD.getCode() + "";//符合
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";//不符合
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";//不判定
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("微波辐射", row.get(j).getRowNum(), j + 1l, "结果判定", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                list.add(data);
            }
        }
    }

    /**
     * 手传振动数据收集
     *
     * @param list         添加成功的列表集合
     * @param sheetContent 检测数据Excel里面的Sheet集合
     * @param hrc          收集数据对象
     * @param errs         错误信息集合
     */
    private void saveCollectHandTransmittedVibrationData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // Parses the hand-transmitted vibration sheet into reportname, time, speed and result, all
        // required.
        for (int i = 0; i < sheetContent.size(); i++) {
            // 当前行
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if (j == 0) {                                                                                             // 检测点/对象
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("手传振动", row.get(j).getRowNum(), j + 1l, "检测点/对象", 1));
                    }
                }
                if (j == 1) {                                                                                              // 接触时间（h）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("手传振动", row.get(j).getRowNum(), j + 1l, "接触时间（h）", 1));
                    }
                }
                if (j == 2) {                                                                                              // 4h等能量频率计权振动加速度（m/s2）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "speed", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("手传振动", row.get(j).getRowNum(), j + 1l, "4h等能量频率计权振动加速度（m/s2）", 1));
                    }
                }
                if (j == 3) {                                                                                                                               // 结果判定
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.ACCORD.getCode() + ""; //符合
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode() + ""; //不符合
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + ""; //不判定
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("手传振动", row.get(j).getRowNum(), j + 1l, "结果判定", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                list.add(data);
            }
        }
    }

    /**
     * 超高频辐射数据收集
     *
     * @param list         添加成功的列表集合
     * @param sheetContent 检测数据Excel里面的Sheet集合
     * @param hrc          收集数据对象
     * @param errs         错误信息集合
     */
    private void saveCollectUhfRadiationData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // Parses the ultra-high frequency sheet into reportname, type, time, power, electric and
        // result, all required.
        for (int i = 0; i < sheetContent.size(); i++) {
            // 当前行
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if (j == 0) {                                                                  // 检测点/对象
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), j + 1l, "检测点/对象", 1));
                    }
                }
                // Type starts at -1. Text equal to the first SelectEnum option becomes 1 and text
                // equal to the second becomes 0, so the stored codes run opposite to the option
                // order.
                if (j == 1) {
                    String type = "-1";                                  // 辐射类型
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (row.get(j).getContent().equals(SelectEnum.ultraHighFrequencyRadiation_type.getValues()[0])) {
                            type = "1";
                        } else if (row.get(j).getContent().equals(SelectEnum.ultraHighFrequencyRadiation_type.getValues()[1])) {
                            type = "0";
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), j + 1l, "类型", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "type", type, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 2) {                                                                                               // 接触时间（h）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), j + 1l, "接触时间（h）", 1));
                    }
                }
                if (j == 3) {                                                                                                // 功率密度（mW/cm2）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "power", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), j + 1l, "功率密度（mW/cm2）", 1));
                    }
                }
                if (j == 4) {                                                                                       // 电场强度（V/m）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "electric", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), j + 1l, "电场强度（V/m）", 1));
                    }
                }
                if (j == 5) {                                                                                        // 结果判定
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.ACCORD.getCode() + ""; //符合
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode() + ""; //不符合
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + ""; //不判定
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), j + 1l, "结果判定", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                list.add(data);
            }
        }
    }

    //获取第三方提供的检测结果信息 电离辐射保存解析的结果数据
    private void saveCollectIonizingradiationData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc,List<HcCheckOnizingRadiationResult> results
            ,Integer subType, List<HcCollectDataErrorVo> errs  ) {
        // mapRowData remembers, per device key, the records of the first spreadsheet row that
        // describes that device. Later rows for the same device reuse its rowFlag instead of
        // creating new device records.
        Map<String,List<ThirdOrgHcCheckResultCollectData>> mapRowData = new HashMap<String,List<ThirdOrgHcCheckResultCollectData>>();
        // The device key starts as the subtype and gains the text of each identifying column as it
        // is read; it is reset at the end of every row.
        String mapKey = subType+"";
        String sheetName = "电离辐射";
        // sheetName only labels error messages with the sheet the cell came from.
        if(subType==1){
            sheetName=sheetName+"-射线装置";
        }else if(subType==2){
            sheetName=sheetName+"-含源装置";
        }
        // Each spreadsheet row is one measuring point. It always produces one
        // HcCheckOnizingRadiationResult, and it produces device records only when its device key
        // is new.
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            List<ThirdOrgHcCheckResultCollectData> rowData = new ArrayList<ThirdOrgHcCheckResultCollectData>();
            HcCheckOnizingRadiationResult result = new HcCheckOnizingRadiationResult();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                // cid and hcId are set on every cell pass, each time with the same header values.
                result.setCid(hrc.getCid());
                result.setHcId(hrc.getHcId());
                    //装置名称
                    if(j==0){
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        // Column 0 also creates the subtype record and a result record with an
                        // empty value. That result is replaced, after the sheet is parsed, by the
                        // combined judgement of the device's points.
                        rowData.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "subtype", subType+"", hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                        rowData.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", "", hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "装置名称", 1));
                        }
                    }
                // Subtype 1 (ray devices): columns 1 to 4 identify the device together with column
                // 0, column 5 is the point location, 6 the measured value and 7 the judgement.
                if(subType==1){
                    //型号
                    if(j==1){
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "modelnumber", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "型号", 1));
                        }
                    }
                    //额定容量
                    if(j==2){
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ratedcapacity", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "额定容量", 1));
                        }
                    }
                    //检测条件
                    if(j==3){
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "detectionconditions", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "检测条件", 1));
                        }
                    }
                    if (j==4) {
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "place", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "场所名称", 1));
                        }
                    }
                    // Added for every column of subtype 1, so columns 5 to 7, which only fill the
                    // result object, add nulls to rowData.
                    rowData.add(data);
                    // By column 5 the key holds the subtype plus the text of columns 0 to 4.
                    // Example: two rows with identical device columns and points A and B build the
                    // same key, so row B's result takes row A's rowFlag.
                    if (j==5) {
                        if(mapRowData.get(mapKey)==null){
                            result.setRowFlag(rowFlag);
                        }else{
                            result.setRowFlag(mapRowData.get(mapKey).get(0).getRowFlag());
                        }
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点位置", 1));
                        }
                        result.setCheckPointLocation(row.get(j).getContent());
                    }
                    //检测结果（微西弗每小时）
                    if (j==6) {
                        // The measured value may carry a full-width ＜ or ≤ prefix: ＜0.1 stores
                        // flag 2 and value 0.1, ≤0.1 stores flag 3 and 0.1, and a plain 0.25
                        // stores flag 1 and 0.25. Other prefixes, an ASCII < included, fall into
                        // flag 1 with the whole text.
                        String cellText = row.get(j).getContent();
                        if(StringUtils.isNotEmpty(cellText)){
                            String checkValue ="";
                            String checkFlag = "";
                            if(cellText.contains("＜")){
                                checkFlag = "2";
                                checkValue=cellText.split("＜")[1];
                            }else if(cellText.contains("≤")){
                                checkFlag = "3";
                                checkValue=cellText.split("≤")[1];
                            }else{
                                checkFlag = "1";
                                checkValue=cellText;
                            }
                            result.setCheckResult1(checkFlag);
                            result.setCheckResult2(checkValue);
                        }else {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "检测结果（μSv/h）", 1));
                        }
                    }
                    //结果判定
                    if (j==7) {
                        // The judgement defaults to an empty string rather than null, so unmatched
                        // text is stored as empty on the point result.
                        String value="";
                        if(StringUtils.isNotEmpty(row.get(j).getContent())){
                            if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                                value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                            }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                                value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                            }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                                value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                            }
                        }else {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                        }
                        result.setResult(value);
                    }
                }

                // Subtype 2 (source devices): columns 1 to 6 identify the device together with
                // column 0, column 7 is the point location, 8 the measured value and 9 the
                // judgement. Columns 2 and 4 are optional.
                if(subType==2){
                    //放射源编号
                    if(j==1){
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "source", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "放射源编号", 1));
                        }
                    }
                    //类别
                    if (j==2) {
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "grade", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                    }
                    if (j==3) {
                        // A nuclide written as A-B is split into nuclide1 A and nuclide2 B;
                        // without a dash, the whole text goes to nuclide1 and nuclide2 is empty.
                        // nuclide2 goes straight into rowData, and nuclide1 follows through the
                        // shared add below.
                        String[] nuclides =new String[]{"",""};
                        if(StringUtils.isNotEmpty(row.get(j).getContent())&&row.get(j).getContent().contains("-")){
                            nuclides[0]=row.get(j).getContent().split("-")[0];
                            nuclides[1]=row.get(j).getContent().split("-")[1];
                        }else {
                            nuclides[0]=row.get(j).getContent();
                        }
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "核素", 1));
                        }
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "nuclide1", nuclides[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        ThirdOrgHcCheckResultCollectData nuclide2Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "nuclide2", nuclides[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        rowData.add(nuclide2Data);
                        mapKey = mapKey+row.get(j).getContent();
                    }
                    if (j==4) {
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "activity", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                    }
                    if (j==5) {
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "activity1", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "出厂活度", 1));
                        }
                    }
                    //安装位置
                    if (j==6) {
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "location", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "安装位置", 1));
                        }
                    }
                    // As for subtype 1, every column adds an entry to rowData, null for the point
                    // columns 7 to 9.
                    rowData.add(data);
                    //检测点位置
                    if (j==7) {
                        // By column 7 the key holds the subtype plus columns 0 to 6, the full
                        // nuclide text included.
                        if(mapRowData.get(mapKey)==null){
                            result.setRowFlag(rowFlag);
                        }else{
                            result.setRowFlag(mapRowData.get(mapKey).get(0).getRowFlag());
                        }
                        result.setCheckPointLocation(row.get(j).getContent());
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点位置", 1));
                        }
                    }
                    if (j==8) {
                        //检测结果
                        String cellText = row.get(j).getContent();
                        // The measured value is parsed the same way as for subtype 1: flag 2 for
                        // ＜, 3 for ≤, and 1 otherwise.
                        if(StringUtils.isNotEmpty(cellText)){
                            String checkValue ="";
                            String checkFlag = "";
                            if(cellText.contains("＜")){
                                checkFlag = "2";
                                checkValue=cellText.split("＜")[1];
                            }else if(cellText.contains("≤")){
                                checkFlag = "3";
                                checkValue=cellText.split("≤")[1];
                            }else{
                                checkFlag = "1";
                                checkValue=cellText;
                            }
                            result.setCheckResult1(checkFlag);
                            result.setCheckResult2(checkValue);
                        }else {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "检测结果", 1));
                        }
                    }
                    //结果判定
                    if (j==9) {
                        String value="";
                        if(StringUtils.isNotEmpty(row.get(j).getContent())){
                            if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                                value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                            }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                                value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                            }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                                value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                            }
                        }else{
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                        }
                        result.setResult(value);
                    }
                }
            }
            //个体判定
            results.add(result);
            // Only the first row of a device stores its records; later rows with the same key add
            // their point result but no device records.
            if(mapRowData.get(mapKey)==null ){
                mapRowData.put(mapKey,rowData);
                list.addAll(rowData);
            }
            // Reset so that the next row builds its own key from the subtype.
            mapKey = subType+"";
        }
        // Groups all point results by rowFlag. results is the list shared across sheets, so groups
        // from a sheet parsed earlier are recomputed as well; UUID row flags keep devices of
        // different sheets apart.
        Map<String,List<HcCheckOnizingRadiationResult>> resultMap = new HashMap<String,List<HcCheckOnizingRadiationResult>>();
        Map<String,String> reMap = new HashMap<String,String>();
        for(HcCheckOnizingRadiationResult result:results){
            if(resultMap.get(result.getRowFlag())==null){
                resultMap.put(result.getRowFlag(),new ArrayList<HcCheckOnizingRadiationResult>());
            }
            resultMap.get(result.getRowFlag()).add(result);
        }
        for(String rowFlag:resultMap.keySet()){
            if(resultMap.get(rowFlag)!=null){
                // The device's combined judgement: "1" if any point is "1", otherwise "2" if any
                // point is "2", otherwise "0". Example: points 2, 1, 3 give 1; points 3 and 2 give
                // 2; points 3 and empty give 0.
                String reslut="0";
                for(HcCheckOnizingRadiationResult re:resultMap.get(rowFlag)){
                    if("1".equals(re.getResult())){
                        reslut="1";
                        break;
                    }
                    if("2".equals(re.getResult())){
                        reslut="2";
                    }

                }
                reMap.put(rowFlag,reslut);
            }
        }
        // Writes the combined judgement into each device's result record. list also holds records
        // of other types, which stay unchanged because their rowFlag has no entry in reMap.
        for(ThirdOrgHcCheckResultCollectData data:list){
            if(data!=null&&"result".equals(data.getDataKey())&&StringUtils.isNotEmpty(reMap.get(data.getRowFlag()))){
                data.setDataValue(reMap.get(data.getRowFlag()));
            };
        }
    }

    //获取第三方提供的检测结果信息 高频电磁场保存解析的结果数据
    private void saveCollectHighFrequencyData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // Parses the high frequency sheet into reportname, frequency range, time, electric and
        // magnetic field strength, and judgement, all required.
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                //检测点/对象
                if(j==0){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("高频电磁场", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点/对象", 1));
                    }
                }
                //频率
                if (j==1) {
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        String cellText = row.get(j).getContent();
                        // Only a range such as 10~30 is stored, as frequency1 10 and frequency2 30
                        // appended directly to list; a single value without a tilde is not stored
                        // at all.
                        if(cellText.contains("~")||cellText.contains("～")){
                            String[] frequencies =cellText.split("~");
                            if(cellText.contains("~")){
                                frequencies = cellText.split("~");
                            }else{
                                frequencies = cellText.split("～");
                            }
                            ThirdOrgHcCheckResultCollectData frequency1Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "frequency1", frequencies[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            ThirdOrgHcCheckResultCollectData frequency2Data= createOneThirdOrgHcCheckResultCollectData(rowFlag, "frequency2", frequencies[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(frequency2Data);
                            list.add(frequency1Data);
                        }
                    }else {
                        errs.add(createHcCollectDataErrorVo("高频电磁场", row.get(j).getRowNum(), Long.valueOf(j + 1), "频率（f，MHz）", 1));
                    }

                }
                //接触时间（小时）
                if (j==2) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("高频电磁场", row.get(j).getRowNum(), Long.valueOf(j + 1), "接触时间（h）", 1));
                    }
                }
                //电场强度
                if (j==3) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "estrong", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("高频电磁场", row.get(j).getRowNum(), Long.valueOf(j + 1), "电场强度（V/m）", 1));
                    }
                }
                //磁场强度
                if (j==4) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "mstrong", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("高频电磁场", row.get(j).getRowNum(), Long.valueOf(j + 1), "磁场强度（A/m）", 1));
                    }
                }
                //结果判定
                if (j==5) {

                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                             value=HcCheckResultTypeEnum.ACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                            value=HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                            value=HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                        }
                    }else{
                        errs.add(createHcCollectDataErrorVo("高频电磁场", row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                // Column 1 appended its records itself, so its slot is skipped here rather than
                // appending a null.
                if(j!=1){
                    list.add(data);
                }
            }
        }
    }

    /**
     * 保存噪声
     */
    private void saveCollectNoiseData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // Parses the noise sheet: object, noise type, exposure limit, the bounds of the measured
        // range, equivalent level, daily hours, maximum exposure level and judgement. Only the
        // object, type and judgement are required.
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if (j == 0) {  // 检测点/对象
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("噪声", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点/对象", 1));
                    }
                }
                // A type written as X-Y sets noisetype1 to 2 and noisetype to the
                // HcCheckNoiseTypeEnum code matching Y, or empty if none matches. Text without
                // exactly one dash sets noisetype1 to 1 and noisetype to 0. The noisetype record
                // is appended straight to list.
                if (j == 1) { // 噪声类型解析
                    String value1 = "";
                    String value2 = "";
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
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
                        errs.add(createHcCollectDataErrorVo("噪声", row.get(j).getRowNum(), Long.valueOf(j + 1), "噪声类型", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "noisetype1", value1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    ThirdOrgHcCheckResultCollectData noisetype = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "noisetype", value2, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    list.add(noisetype);
                }
                // The limit may start with ＜, stored as checkvalue00 1, or ≤, stored as 2, which
                // differs from the ionizing flags 2 and 3 for the same signs; a plain number
                // leaves checkvalue00 empty. Example: ≤80~85 gives 2, checkvalue0 80 and
                // checkvalue 85; 85 alone gives checkvalue0 85.
                if (j == 2) { // 职业接触限值解析
                    String str = row.get(j).getContent();
                    if (StringUtils.isNotEmpty(str)) {
                        String str1 = "";
                        String checkvalue00 = "";
                        if (str.contains("＜")) {
                            checkvalue00 = "1";
                            str1 = str.split("＜")[1];
                        } else if (str.contains("≤")) {
                            checkvalue00 = "2";
                            str1 = str.split("≤")[1];
                        } else {
                            str1 = str;
                        }
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                                , "checkvalue00", checkvalue00, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        if (StringUtils.isNotEmpty(str1) && (str1.contains("~") || str1.contains("～"))) {
                            String[] str2 = str1.split("~");
                            if (str1.contains("~")) {
                                str2 = str1.split("~");
                            } else {
                                str2 = str1.split("～");
                            }
                            ThirdOrgHcCheckResultCollectData checkvalue0Data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                                    , "checkvalue0", str2[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(checkvalue0Data);

                            ThirdOrgHcCheckResultCollectData checkvalueData = createOneThirdOrgHcCheckResultCollectData(rowFlag
                                    , "checkvalue", str2[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(checkvalueData);
                        } else {
                            ThirdOrgHcCheckResultCollectData checkvalue0Data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                                    , "checkvalue0", str1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(checkvalue0Data);
                        }
                    }
                }
                // The measured range bounds, equivalent level, hours and maximum level are stored
                // as typed and are optional.
                if (j == 3) {  // 测定值范围 下限
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "minvalue", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 4) {  // 测定值范围 上限
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "maxvalue", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 5) {  // 等效声级
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "equallevel", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 6) {  // 平均日接触时长/（h）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "times", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 7) {  // 最大噪声暴露声级（LEX，8h)dB(A)
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "maxnoise", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 8) { // 结果判定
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
                        errs.add(createHcCollectDataErrorVo("噪声", row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                list.add(data);
            }
        }

    }

    /**
     * 生物因素
     */
    private List<ThirdOrgNoExistHarm> saveCollectBiologicalFactorData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // Parses the biological sheet and returns the names that matched no catalogue entry.
        // Column 1 is resolved to a harm factor id; columns 2 to 4 are limit and concentration
        // texts split into a value and a bracketed part.
        List<ThirdOrgNoExistHarm> noExistHarms = new ArrayList<>();
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if (j == 0) {  // 检测点/对象
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname"
                            , row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("生物因素", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点/对象", 1));
                    }
                }
                if (j == 1) { // 生物因素名称
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        // Looks the trimmed name up among factors of type 生物因素 for this cid. The
                        // returned object is used without a null check, and a missing id on it
                        // means no match.
                        HarmFactor occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("生物因素", row.get(j).getContent().trim(), hrc.getCid());
                        if (occ.getId() != null) {
                            data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkproj"
                                    , "" + occ.getId(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        } else {
                            // The unmatched name is recorded as missing before anything else is
                            // decided, so it is stored even when a new factor is created below or
                            // an error is raised.
                            ThirdOrgNoExistHarm noExistHarm = new ThirdOrgNoExistHarm();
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
                            // A name that starts with the other-biological-factor prefix and is
                            // followed by a bracketed part, in ASCII or full-width brackets,
                            // registers that part as a new factor. Example: 其他生物因素(X) registers X.
                            if (row.get(j).getContent().trim().indexOf("其他生物因素") == 0) {
                                String lastStr = row.get(j).getContent().trim().replace("其他生物因素", "").trim();
                                if (lastStr.indexOf("(") == 0 && lastStr.lastIndexOf(")") == (lastStr.length() - 1)
                                        || lastStr.indexOf("（") == 0 && lastStr.lastIndexOf("）") == (lastStr.length() - 1)) {
                                    HarmFactor newHF = new HarmFactor();
                                    String otherHarm = row.get(j).getContent().trim().replace("（", "(").replace("）", ")");
                                    newHF.setNameCh(otherHarm.substring(otherHarm.indexOf("(") + 1, otherHarm.length() - 1));
                                    newHF.setType("生物因素");
                                    // A TRUE key in the returned map means a factor with that name
                                    // already existed, which becomes an error. Otherwise the FALSE
                                    // entry holds the saved factor, and its id is stored as
                                    // checkproj.
                                    Map<Boolean, HarmFactor> isExist = occupationalRiskFactorsService.addOtherHarmFactorSubmit(newHF, hrc.getCreateBy(), hrc.getCid());
                                    if (isExist.containsKey(Boolean.TRUE)) {
                                        errs.add(createHcCollectDataErrorVo("生物因素", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测项目", 1, "危害因素名称与已有选项重复"));
                                    } else {
                                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkproj"
                                                , "" + isExist.get(Boolean.FALSE).getId(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                                    }
                                } else {
                                    errs.add(createHcCollectDataErrorVo("生物因素", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测项目", 1, "有误，如果是“其他生物因素”请按“其他生物因素（具体成分）”格式填写。"));
                                }
                            } else {
                                errs.add(createHcCollectDataErrorVo("生物因素", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测项目", 1, "有误，如果是“其他生物因素”请按“其他生物因素（具体成分）”格式填写。"));
                            }
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("生物因素", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测项目", 1));
                    }
                }
//                解析 职业接触限值(MAC mg/m³)
                if (j == 2) {
                    // Splits at the last ( and the last ): 10(2) gives cmac1 10 and cmac2 2, and
                    // text without both brackets goes entirely to cmac1. cmac2 is always appended,
                    // empty when absent.
                    String content = row.get(j).getContent();
                    String cmac1 = "";
                    String cmac2 = "";
                    if (StringUtils.isNotEmpty(content)) {
                        int findex = content.lastIndexOf("(");
                        int lindex = content.lastIndexOf(")");
                        if (findex >= 0 && lindex >= 0) {
                            cmac1 = content.substring(0, findex);
                            cmac2 = content.substring(findex + 1, lindex);
                        } else {
                            cmac1 = content;
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cmac1", cmac1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //cmac2
                    list.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "cmac2", cmac2, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                }
//                解析 测定时间加权平均浓度(CTWA mg/m³)
                if (j == 3) {
                    // Same bracket split as the limit column, stored as ctwa1 and ctwa2.
                    String content = row.get(j).getContent();
                    String ctwa1 = "";
                    String ctwa2 = "";
                    if (StringUtils.isNotEmpty(content)) {
                        int findex = content.lastIndexOf("(");
                        int lindex = content.lastIndexOf(")");
                        if (findex >= 0 && lindex >= 0) {
                            ctwa1 = content.substring(0, findex);
                            ctwa2 = content.substring(findex + 1, lindex);
                        } else {
                            ctwa1 = content;
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa1", ctwa1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //ctwa2
                    list.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa2", ctwa2, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                }
//                解析 测定瞬时浓度范围(CSTEL mg/m³)
                if (j == 4) {
                    // Short-term values take an optional ＜ (cstel1 1) or ≤ (cstel1 2) prefix, then
                    // either a range or a single value, each possibly with a bracketed part.
                    // Example: ＜1~5(3) gives cstel1 1, cstel2 1, cstel3 5 and cstel4 3.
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
                        //cstel1
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel1", cstel1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        if (StringUtils.isNotEmpty(str1) && (str1.contains("~") || str1.contains("～"))) {
                            String[] str2 = str1.split("~");
                            if (str1.contains("~")) {
                                str2 = str1.split("~");
                            } else {
                                str2 = str1.split("～");
                            }
                            String cstel4 = "";
                            String cstel3 = "";
                            // The bracket split applies to the upper bound only. When that bound
                            // has no brackets, cstel3 and cstel4 stay empty, and cstel4 is still
                            // appended.
                            if (StringUtils.isNotEmpty(str2[1])) {
                                int findex = str2[1].lastIndexOf("(");
                                int lindex = str2[1].lastIndexOf(")");
                                if (findex >= 0 && lindex >= 0) {
                                    cstel3 = str2[1].substring(0, findex);
                                    cstel4 = str2[1].substring(findex + 1, lindex);
                                }
                                //cstel4
                                list.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel4", cstel4, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                            }
                            //cstel2
                            list.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel2", str2[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                            //cstel3
                            ThirdOrgHcCheckResultCollectData cstel3Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel3", cstel3, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(cstel3Data);
                        } else {
                            // For a single value, cstel2 and cstel4 come from the bracket split
                            // alone. Example: 4(2) gives cstel2 4 and cstel4 2.
                            String cstel4 = "";
                            String cstel2 = "";
                            if (StringUtils.isNotEmpty(str1)) {
                                int findex = str1.lastIndexOf("(");
                                int lindex = str1.lastIndexOf(")");
                                if (findex >= 0 && lindex >= 0) {
                                    cstel2 = str1.substring(0, findex);
                                    cstel4 = str1.substring(findex + 1, lindex);
                                }
                                //cstel4
                                list.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel4", cstel4, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                            }
                            //cstel2
                            ThirdOrgHcCheckResultCollectData cstel2Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel2", cstel2, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(cstel2Data);
                        }
                    }
                }
//              结果判定
                if (j == 5) {
                    // Judgement mapping as on the other sheets; an empty cell is an error.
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
                        errs.add(createHcCollectDataErrorVo("生物因素", row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                list.add(data);
            }
        }
        return noExistHarms;
    }

    /**
     * 上传excel表格获取粉尘
     *
     * @param list
     * @param sheetContent
     * @param hrc
     * @param errs
     * @return 不存在的危害因素
     */
    private List<ThirdOrgNoExistHarm> saveCollectDustData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // Parses the dust sheet and returns the unmatched names. It has two parallel TWA sets:
        // columns 2 to 6 (ctwa1, its range, peak, times, result) and 7 to 11 (ctwa2, range, peak,
        // times, result1). Only columns 0 and 1 are required.
        List<ThirdOrgNoExistHarm> noExistHarms = new ArrayList<>();

        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();

            for (int j = 0; j < row.size(); j++) {//遍历每一行，获取每一单元格内容
                ThirdOrgHcCheckResultCollectData data = null;
                //检测点/对象
                if (j == 0) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //错误校验
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(), Long.valueOf((j + 1)), "检测点/对象", 1));
                    }
                }

                //检测项目
                if (j == 1) {
                    // Resolved against factors of type 粉尘 in the same way as the biological names,
                    // including the registration of an other-dust (X) name.
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        //根据危害因素的中文名字以及类型精确查找
                        HarmFactor occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("粉尘", row.get(j).getContent().trim(), hrc.getCid());
                        //包含在危害因素表中，保存为“检测项目” “id为occ.getId()”
                        if (occ.getId() != null) {//是否存在
                            data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkproj", "" + occ.getId(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        }
                        //不存在危害因素
                        else {
                            //新不存在表中 被评价单位上传的不存在危害因素
                            ThirdOrgNoExistHarm noExistHarm = new ThirdOrgNoExistHarm();
                            noExistHarm.setRowFlag(rowFlag);
                            noExistHarm.setHarmName(row.get(j).getContent().trim());
                            noExistHarm.setCid(hrc.getCid());
                            noExistHarm.setHcId(hrc.getHcId());
                            //设置为有效的记录
                            noExistHarm.setIsValid(true);
                            noExistHarm.setCreateBy(hrc.getCreateBy());
                            noExistHarm.setCreateDate(new Date());
                            noExistHarm.setUpdateBy(hrc.getUpdateBy());
                            noExistHarm.setUpdateDate(new Date());
                            noExistHarms.add(noExistHarm);

                            //是否是其他粉尘 （具体TWA值项目）
                            if (row.get(j).getContent().trim().indexOf("其他粉尘") == 0) {
                                //其他粉尘（具体TWA值项目）
                                String lastStr = row.get(j).getContent().trim().replace("其他粉尘", "").trim(); //（具体TWA值项目）

                                // The text left after the prefix must start with an opening
                                // bracket and end with the matching closing one; given the
                                // operator precedence, either bracket style satisfies the test on
                                // its own.
                                if ((lastStr.indexOf("(") == 0 && lastStr.lastIndexOf(")") == lastStr.length() - 1)
                                    || (lastStr.indexOf("（") == 0 && lastStr.lastIndexOf("）") == lastStr.length() - 1)) {
                                    HarmFactor newHF = new HarmFactor();
                                    String otherHarm = row.get(j).getContent().trim().replace("（", "(").replace("）", ")");//其他粉尘（具体TWA值项目）
                                    // Full-width brackets are normalised first, so taking the
                                    // substring between the first ( and the last character works
                                    // for both styles. Example: 其他粉尘（X） becomes 其他粉尘(X), and X is
                                    // registered.
                                    newHF.setNameCh(otherHarm.substring(otherHarm.indexOf("(") + 1, otherHarm.length() - 1));

                                    newHF.setType("粉尘");
                                    //保存成功，功返回HarmFactor id
                                    //保存是否成功（Key:是否存在添加过,Value：待保存对象）
                                    Map<Boolean, HarmFactor> isExist = occupationalRiskFactorsService.addOtherHarmFactorSubmit(newHF, hrc.getCreateBy(), hrc.getCid());
                                    // Boolean keys are autoboxed here, so this reads the same map
                                    // entries as the Boolean.TRUE and Boolean.FALSE form in the
                                    // biological parser.
                                    if (isExist.containsKey(true)) {//添加过,已存在对应的危害因素
                                        //错误校验
                                        errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(), Long.valueOf((j + 1)), "检测项目", 1, "危害因素名称与已有选项重复"));
                                        //不存在危害因素暂不处理，添加到不存在表中不做任何处理
                                    } else {//保存成功，功返回HarmFactor id
                                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkproj", "" + isExist.get(false).getId(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                                        //不存在危害因素暂不处理，添加到不存在表中不做任何处理
                                    }
                                    //不存在危害因素
                                } else {
                                    //错误校验
                                    errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(), Long.valueOf((j + 1)), "检测项目", 1, "有误，如果是“其他粉尘”请按“其他粉尘（具体成分）”格式填写。"));
                                }

                                //不存在危害因素
                            } else {
                                //错误校验
                                errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(), Long.valueOf((j + 1)), "检测项目", 1, "有误，如果是“其他粉尘”请按“其他粉尘（具体成分）”格式填写。"));
                            }

                        }

                        //错误校验
                    } else {
                        errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(), Long.valueOf((j + 1)), "检测项目", 1));
                    }
                }

                //8小时TWA1
                if (j == 2) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa1", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                //8小时TWA1范围
                if (j == 3) {
                    // The TWA1 range takes an optional ＜ (1) or ≤ (2) flag in ctwa1range00, then
                    // either a single value in ctwa1range0 or a range A~B in ctwa1range0 and
                    // ctwa1range. Example: ＜0.5~1.2 gives 1, 0.5 and 1.2.
                    String str = row.get(j).getContent();
                    if (StringUtils.isNotEmpty(str)) {
                        String str1 = "";
                        //8小时TWA1范围:＜存储ctwa1range00为1，≤存储为2
                        String ctwa1range00 = "";
                        //小于
                        if (str.contains("＜")) {
                            ctwa1range00 = "1";
                            str1 = str.split("＜")[1];
                            //小于等于
                        } else if (str.contains("≤")) {
                            ctwa1range00 = "2";
                            str1 = str.split("≤")[1];
                        } else {
                            str1 = str;
                        }
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa1range00", ctwa1range00, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());

                        //范围为区间（例如A~B）
                        if (StringUtils.isNotEmpty(str1) && (str1.contains("~") || str1.contains("～"))) {
                            String[] str2 = str1.split("~");

                            if (str1.contains("~")) {
                                str2 = str1.split("~");
                            } else {
                                str2 = str1.split("～");
                            }
                            //A
                            list.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa1range0", str2[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));

                            //B
                            ThirdOrgHcCheckResultCollectData ctwa1rangeData = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa1range", str2[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(ctwa1rangeData);

                            //单个值
                        } else {
                            ThirdOrgHcCheckResultCollectData ctwa1range0Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa1range0", str1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(ctwa1range0Data);
                        }
                    }
                }

                //最高接触浓度1
                if (j == 4) {
                    // Peak contact concentration and times for the first set are columns 4 and 5,
                    // two of the columns isExistPeakcontactconcentrationAndTimesValues checks.
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "peakcontactconcentration1", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                //次数1
                if (j == 5) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "times1", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                //结果1
                if (j == 6) {
                    // Judgement for the first set. Unlike most sheets, an empty cell here is not
                    // an error.
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = "" + HcCheckResultTypeEnum.ACCORD.getCode();
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = "" + HcCheckResultTypeEnum.NOTACCORD.getCode();
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = "" + HcCheckResultTypeEnum.NONJUDGMENT.getCode();
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                //8小时TWA2
                if (j == 7) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa2", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                //8小时TWA2范围
                if (j == 8) {
                    // Same parsing as the TWA1 range, stored under the ctwa2 keys.
                    String str = row.get(j).getContent();
                    if (StringUtils.isNotEmpty(str)) {
                        String str1 = "";
                        //8小时TWA2范围:＜存储ctwa2range00为1，≤存储为2
                        String ctwa2range00 = "";
                        if (str.contains("＜")) {
                            ctwa2range00 = "1";
                            str1 = str.split("＜")[1];
                        } else if (str.contains("≤")) {
                            ctwa2range00 = "2";
                            str1 = str.split("≤")[1];
                        } else {
                            str1 = str;
                        }
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa2range00", ctwa2range00, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());

                        //范围为区间（例如A~B）
                        if (StringUtils.isNotEmpty(str1) && (str1.contains("~") || str1.contains("～"))) {
                            String[] str2 = str1.split("~");

                            if (str1.contains("~")) {
                                str2 = str1.split("~");
                            } else {
                                str2 = str1.split("～");
                            }
                            //A
                            list.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa2range0", str2[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));

                            //B
                            ThirdOrgHcCheckResultCollectData ctwa2rangeData = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa2range", str2[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(ctwa2rangeData);

                            //单个值
                        } else {
                            ThirdOrgHcCheckResultCollectData ctwa2range0Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa2range0", str1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(ctwa2range0Data);
                        }
                    }
                }

                //最高接触浓度2
                if (j == 9) {
                    // Columns 9 and 10 are the second set's peak and times, the other pair the
                    // peak check reads.
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "peakcontactconcentration2", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                //次数2
                if (j == 10) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "times2", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                //结果2
                if (j == 11) {
                    // Judgement for the second set, stored as result1, which the dust search
                    // methods test alongside result.
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = "" + HcCheckResultTypeEnum.ACCORD.getCode();
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = "" + HcCheckResultTypeEnum.NOTACCORD.getCode();
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = "" + HcCheckResultTypeEnum.NONJUDGMENT.getCode();
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result1", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                list.add(data);
            }
        }

        return noExistHarms;
    }

    /**
     * 构建错误信息，提示内容为“必填项未填写”
     */
    private HcCollectDataErrorVo createHcCollectDataErrorVo(String sheetName, Long rowNum, Long colNum, String titleName, Integer errorType) {
        // Builds the error for an empty required cell: the sheet, the spreadsheet row, the 1-based
        // column, the column title wrapped in double quotes, and the fixed message 必填项未填写.
        HcCollectDataErrorVo vo = new HcCollectDataErrorVo();
        vo.setSheetName(sheetName);
        vo.setRowNum(rowNum);
        vo.setColNum(colNum);
        vo.setSheetName(sheetName);
        vo.setTitleName("\"" + titleName + "\"");
        vo.setErrorType(errorType);
        vo.setMessage("必填项未填写");

        return vo;
    }

    /**
     * 构建错误信息，提示内容为content
     */
    private HcCollectDataErrorVo createHcCollectDataErrorVo(String sheetName, Long rowNum, Long colNum, String titleName, Integer errorType, String content) {
        // Same as above, but with a message from the caller, used for unresolved or duplicate harm
        // names.
        HcCollectDataErrorVo vo = new HcCollectDataErrorVo();
        vo.setSheetName(sheetName);
        vo.setRowNum(rowNum);
        vo.setColNum(colNum);
        vo.setSheetName(sheetName);
        vo.setTitleName("\"" + titleName + "\"");
        vo.setErrorType(errorType);
        vo.setMessage(content);

        return vo;
    }

	/**
	 * Parses the chemical sheet and returns the unmatched names: object, harm item resolved
	 * through type 化学因素, MAC, TWA, STEL with an optional sign and range, peak, times and
	 * judgement. The object, item and judgement are required.
	 */
	private List<ThirdOrgNoExistHarm> saveCollectChemicalData(List<ThirdOrgHcCheckResultCollectData> list,ArrayList<ArrayList<ExcelContent>> sheetContent,
															  ThirdOrgHcCheckResultCollect hrc,List<HcCollectDataErrorVo> errs) {
		/**
		 * 待处理的不存在的危害因素
		 */
		List<ThirdOrgNoExistHarm> noExistHarms=new ArrayList<>();
		for (int i=0;i<sheetContent.size();i++){
			List<ExcelContent> row=sheetContent.get(i);
			String rowFlag= UUID.randomUUID().toString();
			for (int j=0;j<row.size();j++){
				ThirdOrgHcCheckResultCollectData data=null;
				if (j==0){//检测点/对象
					//1.0当单元格数据为空时 报错
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())){
						errs.add(createHcCollectDataErrorVo("化学物质",row.get(j).getRowNum(),(long)(j+1),"检测点/对象",1));
					}
				}
				if (j==1){//检测项目
					//1.0当单元格数据为空时 报错
					if(StringUtils.isNotEmpty(row.get(j).getContent())){
						// Unlike the dust and biological sheets, the lookup type here is 化学因素,
						// while error messages use the sheet label 化学物质.
						HarmFactor occ=occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("化学因素",row.get(j).getContent().trim(),hrc.getCid());
						if(occ.getId()!=null) {//根据获取id创建对象
							data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkproj",""+occ.getId(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
						}else{
							//待处理的单元格数据信息
							ThirdOrgNoExistHarm noExistHarm=new ThirdOrgNoExistHarm();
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
							// Same other-type handling as for dust and biological names, with the
							// chemical prefix and factor type.
							if(row.get(j).getContent().trim().indexOf("其他化学因素")==0){
								String lastStr=row.get(j).getContent().trim().replace("其他化学因素","").trim();
								if(lastStr.indexOf("(")==0&&lastStr.lastIndexOf(")")==(lastStr.length()-1)||lastStr.indexOf("（")==0&&lastStr.lastIndexOf("）")==(lastStr.length()-1)){
									HarmFactor newHF=new HarmFactor();
									String otherHarm=row.get(j).getContent().trim().replace("（","(").replace("）",")");
									newHF.setNameCh(otherHarm.substring(otherHarm.indexOf("(")+1,otherHarm.length()-1));
									newHF.setType("化学因素");
									Map<Boolean,HarmFactor> isExist=occupationalRiskFactorsService.addOtherHarmFactorSubmit(newHF,hrc.getCreateBy(),hrc.getCid());
									if(isExist.containsKey(true)){
										errs.add(createHcCollectDataErrorVo("化学物质",row.get(j).getRowNum(),(long)(j+1),"检测项目",1,"危害因素名称与已有选项重复"));
									}else{
										data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkproj", ""+isExist.get(false).getId(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
									}
								}
								else{
									errs.add(createHcCollectDataErrorVo("化学物质",row.get(j).getRowNum(),(long)(j+1),"检测项目",1,"有误，如果是“其他化学因素”请按“其他化学因素（具体成分）”格式填写。"));
								}

							}else {
								errs.add(createHcCollectDataErrorVo("化学物质",row.get(j).getRowNum(),(long)(j+1),"检测项目",1,"有误，如果是“其他化学因素”请按“其他化学因素（具体成分）”格式填写。"));
							}
						}
					}else{
						errs.add(createHcCollectDataErrorVo("化学物质",row.get(j).getRowNum(),(long)(j+1),"检测项目",1));
					}
				}
				// MAC and TWA are stored as typed and are optional.
				if (j==2){//最高容许浓度
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cmac", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
				}
				if (j==3){//时间加权平均容许浓度
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
				}
				// STEL: ＜ gives cstel1 1, ≤ gives 2, and a plain value leaves it empty; then A~B
				// stores cstel2 A and cstel3 B, and a single value stores cstel2 only. Example:
				// ≤2~4 gives 2, 2 and 4. An empty cell stores nothing.
				if (j==4){//短时间接触容许浓度
					String content=row.get(j).getContent();
					if(StringUtils.isNotEmpty(content)){
						String limitValue="";
						String cstel1="";
						if(content.contains("＜")){
							cstel1="1";
							 limitValue=content.split("＜")[1];
						}else if(content.contains("≤")){
							cstel1="2";
							limitValue=content.split("≤")[1];
						}else {
							limitValue=content;
						}
						data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel1", cstel1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());

						if(StringUtils.isNotEmpty(limitValue)&&(limitValue.contains("~")||limitValue.contains("～"))) {
							String[] rangeParts={};
							if(limitValue.contains("~")) {
								rangeParts = limitValue.split("~");
							}else {
								rangeParts = limitValue.split("～");
							}
							ThirdOrgHcCheckResultCollectData cstel2Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel2", rangeParts[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(cstel2Data);
							ThirdOrgHcCheckResultCollectData cstel3Data =createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel3", rangeParts[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(cstel3Data);
						}else{
							ThirdOrgHcCheckResultCollectData cstel2Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel2", limitValue, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(cstel2Data);
						}
					}


				}
				// Peak contact concentration and times are columns 5 and 6, the pair
				// isExistPeakcontactconcentrationAndTimesValues checks for both being filled.
				if (j==5){//峰接触浓度
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "peakcontactconcentration", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
				}
				if (j==6){//检测数
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "times", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
				}
				// Judgement mapping as elsewhere; an empty cell is an error, and unmatched text is
				// stored as null.
				if (j==7){//结果判定
					String value=null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value=""+HcCheckResultTypeEnum.ACCORD.getCode();
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value=""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value=""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}else {//当单元格数据为空时 报错
						errs.add(createHcCollectDataErrorVo("化学物质",row.get(j).getRowNum(),(long)(j+1),"结果判定",1));
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
				}
				list.add(data);
			}
		}

		return noExistHarms;
	}

	/**
	 * 初始化采集记录
	 */
	private ThirdOrgHcCheckResultCollectData createOneThirdOrgHcCheckResultCollectData(String rowFlag, String key, String value, Byte collectType, Long resultCollectId, Long hcId, Long cid) {
		// Builds one cell record. It copies the header's cid, collectType, hcId and id (as
		// resultCollectId), marks the record valid, and keys it by rowFlag and dataKey. Nothing is
		// saved here; callers add it to a list that is inserted later.
		ThirdOrgHcCheckResultCollectData hcd = new ThirdOrgHcCheckResultCollectData();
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
	 * Maps a harm factor's paramcode to a collect type code. Codes containing HX, FC or SW are
	 * tested in that order and give chemical, dust or biological; any other code goes to the
	 * enum's own lookup. A null factor or an empty paramcode gives null.
	 */
	private Integer getResultCollectTypeEnumByHarmId(HarmFactor o){
		if(o!=null&&StringUtils.isNotEmpty(o.getParamcode())){
			if(o.getParamcode().contains("HX")){
				return ResultCollectTypeEnum.CHEMICAL.getCode();
			}else if(o.getParamcode().contains("FC")){
				return ResultCollectTypeEnum.DUST.getCode();
			}else if(o.getParamcode().contains("SW")){
				return ResultCollectTypeEnum.BIOLOGICAL.getCode();
			}

			// The first match wins, so a code containing both HX and FC is treated as chemical.
			return ResultCollectTypeEnum.getCodeByParamCode (o.getParamcode());
		}

		return null;
	}

	/**
	 * Passes the filters straight to the mapper statement; harmIds is a single string whose format
	 * the statement defines. The per-type methods down to the laser variant follow the same shape.
	 */
	@Override
	public List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByYearAndHarmIds(Long cid,Integer collectType,String harmIds,Integer year){

		return hcCollectChemicalVMapper.getHcCollectChemicalVByYearAndHarmIds(cid,collectType,harmIds,year);
	}

	@Override
	public List<ThirdOrgHcCollectDustV> getHcCollectHcCollectDustVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectDustVMapper.getHcCollectHcCollectDustVByYearAndHarmIds(cid,collectType,harmIds,year);
	}

	@Override
	public List<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectNoiseVMapper.getHcCollectNoiseVByYearAndHarmIds(cid,collectType,harmIds,year);
	}

	@Override
	public List<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectEhighFrequencyVMapper.getHcCollectEhighFrequencyVByYearAndHarmIds(cid,collectType,harmIds,year);
	}

	@Override
	public List<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectIonizingradiationVMapper.getHcCollectIonizingradiationVByYearAndHarmIds(cid,collectType,harmIds,year);
	}

	@Override
	public List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectUhfRadiationVMapper.getHcCollectUhfRadiationVByYearAndHarmIds(cid,collectType,harmIds,year);
	}

	@Override
	public List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectHandTransmittedVibrationVMapper.getHcCollectHandTransmittedVibrationVByYearAndHarmIds(cid,collectType,harmIds,year);
	}

	@Override
	public List<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectMicrowaveradiationVMapper.getHcCollectMicrowaveradiationVByYearAndHarmIds(cid,collectType,harmIds,year);
	}

	@Override
	public List<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectUltravioletlightVMapper.getHcCollectUltravioletlightVByYearAndHarmIds(cid,collectType,harmIds,year);
	}

	@Override
	public List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectPowerFrequencyElectricFieldVByYearAndHarmIds(cid,collectType,harmIds,year);
	}

	@Override
	public List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectHighTemperatureVMapper.getHcCollectHighTemperatureVByYearAndHarmIds(cid,collectType,harmIds,year);
	}

	@Override
	public List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectLaserRadiationVMapper.getHcCollectLaserRadiationVByYearAndHarmIds(cid,collectType,harmIds,year);
	}

	/**
	 * Delegates to the mapper's plan-and-harm query for this type, passing workId through to the
	 * statement; the noise to ionizing variants below do the same.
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
	 * The dust variant also resolves numeric checkProj to a harm factor, one remote call per row;
	 * the chemical and biological variants below do the same.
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

	private List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIdAndHarmIds(Integer collectType, String harmIds, Long hcId, Long cid,Long workId) {
		List<ThirdOrgHcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.getHcCollectBiologicalFactorVByHcIdAndHarmIds( collectType,harmIds, hcId, cid, workId);
		for (ThirdOrgHcCollectBiologicalFactorV v: list){
			if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
				v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
			}
		}
		return list;
	}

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
	 * Statistics page. It filters result by exact equality with the caller's value rather than
	 * special-casing "1", and applies no ordering; the plan and the factor are attached to each
	 * row.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectChemicalV chemical) {
		Example e = new Example(ThirdOrgHcCollectChemicalV.class);
		e.createCriteria()
				.andEqualTo("cid", chemical.getCid())
				.andEqualTo("isValid", Global.TRUE)
				.andEqualTo("hcId", chemical.getHcId())
				.andEqualTo("collectType", chemical.getCollectType())
				.andEqualTo("resultCollectId", chemical.getResultCollectId())
				.andEqualTo("result", chemical.getResult());
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectChemicalV> list = hcCollectChemicalVMapper.selectByExample(e);
		for (ThirdOrgHcCollectChemicalV v : list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById( v.getHcId()));
			if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
				v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
			}
		}
		return new PageInfo<>(list);
	}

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
	 * Noise statistics page with an exact result match; the plan is attached.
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
		for (ThirdOrgHcCollectNoiseV v : list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById( v.getHcId()));
		}
		return new PageInfo<>(list);
	}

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

    @Override
    public PageInfo<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectUhfRadiationV uhfRadiation){
        Example e = new Example(ThirdOrgHcCollectEhighFrequencyV.class);
        e.createCriteria().andEqualTo("cid",uhfRadiation.getCid())
                 .andEqualTo("isValid", Global.TRUE)
                 .andEqualTo("hcId", uhfRadiation.getHcId())
                 .andEqualTo("collectType", uhfRadiation.getCollectType())
                 .andEqualTo("resultCollectId",uhfRadiation.getResultCollectId())
                 .andEqualTo("result", uhfRadiation.getResult());
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectUhfRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo<ThirdOrgHcCollectUhfRadiationV>(list);
    }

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
     * Biological statistics page; it attaches the plan and, for numeric checkProj, the harm
     * factor.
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
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj()))
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
        }
        return new PageInfo<ThirdOrgHcCollectBiologicalFactorV>(list);
    }

    /**
     * Illumination statistics page; rows are returned without the plan.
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
        return new PageInfo<ThirdOrgHcCollectIlluminationV>(hcCollectIlluminationVMapper.selectByExample(e));
    }

    /**
     * Microclimate statistics page. Microclimate has three result columns, so matching is done on
     * all of them.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVStatBySearchParam(JqGridParam jparam, ThirdOrgHcCollectMicroclimateV microclimate) {
        Example e = new Example(ThirdOrgHcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid",microclimate.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", microclimate.getHcId())
                .andEqualTo("collectType", microclimate.getCollectType())
                .andEqualTo("resultCollectId", microclimate.getResultCollectId());
        // e.and() adds a second criteria group joined to the first with AND. Inside it the three
        // conditions are ORed, so a row matches when result1, result2 or result3 equals the
        // corresponding value from the argument.
        e.and().orCondition("result1 =", microclimate.getResult1())
                .orCondition("result2 =", microclimate.getResult2())
                .orCondition("result3 =", microclimate.getResult3());
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        return new PageInfo<ThirdOrgHcCollectMicroclimateV>(hcCollectMicroclimateVMapper.selectByExample(e));
    }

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
        return new PageInfo<ThirdOrgHcCollectFreshAirrateV>(hcCollectFreshAirrateVMapper.selectByExample(e));
    }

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
        return new PageInfo<ThirdOrgHcCollectWindSpeedV>(hcCollectWindSpeedVMapper.selectByExample(e));
    }

    /**
     * Count statements for all, good and not-good data of a plan, passed straight through to the
     * mapper.
     */
    @Override
    public Integer getAllCountResultDataByHcId(Long cid, Long hcId) {
        return hcCheckResultCollectDataMapper.getAllCountResultDataByHcId(cid,hcId);
    }

    @Override
    public Integer getAllGoodCountResultDataByHcId(Long cid, Long hcId) {
        return hcCheckResultCollectDataMapper.getAllGoodCountResultDataByHcId(cid, hcId);
    }

    @Override
    public Integer getAllNoGoodCountResultDataByHcId(Long cid, Long hcId) {
        return hcCheckResultCollectDataMapper.getAllNoGoodCountResultDataByHcId(cid, hcId);
    }

    /**
     * Pages the missing-harm rows that the import stored for this cid and plan.
     */
    @Override
    public PageInfo<ThirdOrgNoExistHarm> getNoExistHarmDataPageByCidAndHcId(JqGridParam jparam,Long cid, Long hcId) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        return new PageInfo<ThirdOrgNoExistHarm>(noExistHarmMapper.getNoExistHarmDataPageByCidAndHcId(cid,hcId));
    }

    @Override
    public Integer getNoExistHarmListDataCountByHcId(Long cid, Long hcId) {
        return noExistHarmMapper.getNoExistHarmListDataCountByHcId(cid,hcId);
    }

    @Override
    public Integer getNotNullCheckDataByCidAndHcId(Long cid, Long hcId) {
        return hcCheckResultCollectDataMapper.getNotNullCheckDataByCidAndHcId(cid,hcId);
    }

    @Override
    public Integer getAllCountResultDataHasNoHarmsByHcId(Long cid, Long hcId) {
        return hcCheckResultCollectDataMapper.getAllCountResultDataHasNoHarmsByHcId(cid,hcId);
    }

    /**
     * Returns the harm ids recorded for a report name within a plan, straight from the mapper.
     */
    @Override
    public List<Long> getHcCheckReusltDataHarmIdsByReportNameAndHcId(String reportName, Long hcId) {
        return hcCheckResultCollectDataMapper.getHcCheckReusltDataHarmIdsByReportNameAndHcId(reportName,hcId);
    }

    /**
     * 按检测类型、检测计划、企业和危害来源查询采集数据
     */
    private List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIdAndHarmIdsAndHarmSources(int collctType,Long hcId, ArrayList<String> harmSources, Long cid){
        // The harm-source lookups pass type, plan, cid and the source list to their mapper
        // statements. The chemical, dust and biological ones also take harm ids and resolve
        // factors per row.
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

    private List<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId, ArrayList<String> harmSources, Long cid){


        return hcCollectNoiseVMapper.getHcCollectNoiseVByHcIdAndHarmIdsAndHarmSources(collctType,hcId,cid,harmSources);
    }

    private List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId, ArrayList<Long> harmIds, ArrayList<String> harmSources, Long cid){

        // The numeric checkProj test guards Long.valueOf, as in the list methods.
        List<ThirdOrgHcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.getHcCollectBiologicalFactorVByHcIdAndHarmIdsAndHarmSources(collctType,harmIds,hcId,cid,harmSources);
        for(ThirdOrgHcCollectBiologicalFactorV v:list){
            if(StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
                //查询危害因素
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }

    private List<ThirdOrgHcCollectDustV> getHcCollectDustVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId,  ArrayList<Long> harmIds, ArrayList<String> harmSources, Long cid){
        List<ThirdOrgHcCollectDustV> list = hcCollectDustVMapper.getHcCollectDustVByHcIdAndHarmIdsAndHarmSources(collctType,harmIds,hcId,cid,harmSources);
        for(ThirdOrgHcCollectDustV v:list){
            if(StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
                //查询危害因素
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }

    private List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId,  ArrayList<Long> harmIds, ArrayList<String> harmSources, Long cid){
        List<ThirdOrgHcCollectChemicalV> list = hcCollectChemicalVMapper.getHcCollectChemicalVByHcIdAndHarmIdsAndHarmSources(collctType,harmIds,hcId,cid,harmSources);
        for(ThirdOrgHcCollectChemicalV v:list){
            if(StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
                //查询危害因素
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }

    /**
     * Returns the unmatched harm name stored for a row's rowFlag, as written by the import.
     */
    @Override
    public String getNoHarmNameByRowFlag(String rowFlag) {

        return noExistHarmMapper.getNoHarmNameByRowFlag(rowFlag);
    }

    @Override
    public Integer getHcCheckCollectNotAccordDatasCountByhcId(Long cid, Long hcId) {

        return null;
    }

    @Override
    public void addIgNoreCheckDatas(String[] list) {
    }

    @Override
    public void recoveryIgNoreCheckDatas(String[] list) {
    }

    @Override
    public String addNotAccordDatasToReformItem(String[] list, Long cid, Long loginStaffId) {

     return null;
    }

    @Override
    public Integer getHcCheckPlanNoAccordCountByYearAndCid(Long cid, String year) {

        return hcCheckResultCollectDataMapper.getHcCheckPlanNoAccordCountByYearAndCid(cid, year);
    }

    @Override
    public List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        return hcCollectBiologicalFactorVMapper.getHcCollectBiologicalFactorVByYearAndHarmIds(cid, collectType, harmIds, year);
    }

    /**
     * Delegates to the ionizing result service. The flattening search and the edit method call it
     * with a device row's rowFlag.
     */
    @Override
    public List<HcCheckOnizingRadiationResult> getHcCheckOnizingRadiationResultListByRowFlag(String rowFlag) {
        return hcCheckOnizingRadiationResultService.getHcCheckOnizingRadiationResultListByRowFlag(rowFlag);
    }

    /**
     * Replaces the point results of one ionizing device and recomputes its judgement. It deletes
     * every result under the rowFlag of dataId, adds or updates the submitted results, then writes
     * the combined judgement into the device's result record.
     */
    @Override
    @Transactional(readOnly = false)
    public void editIonizingRadiationCheckResutlSubmit(List<HcCheckOnizingRadiationResult> checkResultList, Long resultCollectId, Long hcId, Integer collectType, Long dataId, Long loginStaffId) {
        //删除原有的数据
        ThirdOrgHcCheckResultCollectData data = getById(dataId);

        // dataId must exist: its rowFlag is read without a null check, and it is what ties the
        // device to its points.
        List<HcCheckOnizingRadiationResult> list = getHcCheckOnizingRadiationResultListByRowFlag(data.getRowFlag());
        for(HcCheckOnizingRadiationResult result:list){
             deleteHcCheckOnizingRadiationResultByCheckResultId(result.getId(),loginStaffId);
        }

        // With an empty submission the points are deleted, and the stored device judgement keeps
        // its old value.
        if(checkResultList==null || checkResultList.size()==0){
            return;
        }
        for(HcCheckOnizingRadiationResult hr:checkResultList){
            // Entries without an id are new and are added under the device's cid; entries with an
            // id are updated with isValid set back to true, even though delete was called for them
            // above. The submitted results must carry the device's rowFlag for the reload below to
            // find them.
            if(hr.getId()==null){
                hr.setCreateBy(loginStaffId);
                hcCheckOnizingRadiationResultService.add(hr,loginStaffId,data.getCid());
            }else{
                hr.setIsValid(true);
                hr.setCreateBy(loginStaffId);
                hcCheckOnizingRadiationResultService.update(hr);
            }
        }

        // Reloads after the writes, so the judgement reflects exactly the stored points: 1 if any
        // point is 1, else 2 if any is 2, else 0, as in the import.
        List<HcCheckOnizingRadiationResult> newList = getHcCheckOnizingRadiationResultListByRowFlag(data.getRowFlag());
        String reslut= "0";
        for(HcCheckOnizingRadiationResult re: newList){
            if("1".equals(re.getResult())){
                reslut = "1";
                break;
            }else if("2".equals(re.getResult())){
                reslut = "2";
            }
        }
        // Targets the valid result record for this device, cid, plan and type;
        // updateByExampleSelective changes only dataValue.
        Example example = new Example(ThirdOrgHcCheckResultCollectData.class);
        example.createCriteria().andEqualTo("cid",data.getCid()).andEqualTo("hcId",hcId).andEqualTo("dataKey","result")
                .andEqualTo("rowFlag",data.getRowFlag()).andEqualTo("isValid",true).andEqualTo("collectType",collectType);
        ThirdOrgHcCheckResultCollectData dataNew = new ThirdOrgHcCheckResultCollectData();
        dataNew.setDataValue(reslut);
        dao.updateByExampleSelective(dataNew,example);

    }

    /**
     * Builds a result carrying only the id and the updater and hands it to the ionizing result
     * service's delete.
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteHcCheckOnizingRadiationResultByCheckResultId(Long checkResultId, Long loginStaffId) {
        HcCheckOnizingRadiationResult result = new HcCheckOnizingRadiationResult();
        result.setId(checkResultId);
        result.setUpdateBy(loginStaffId);
        hcCheckOnizingRadiationResultService.delete(result,loginStaffId);
    }

    /**
     * A null hcId returns 0 without querying.
     */
    @Override
    public Integer getOverproofCountByHcId(Long hcId) {
        if(hcId == null){
            return 0;
        }
        return dao.getOverproofCountByHcId(hcId);
    }

    /**
     * Builds a map from sheet name to rows for each header of the plan, using the same sheet names
     * the import reads, with ionizing split into its two subtype sheets.
     */
    @Override
    public Map<String, List<? extends Object>> getCollectDatasBySheetNames(List<ThirdOrgHcCheckResultCollect> resultCollectList,Long hcId,Long cid) {

        Map<String,List<? extends Object>> map = new HashMap<String, List<? extends Object>>();
        // The hcId loaders take a list, so the single plan id is wrapped in one.
        List<Long> hcIds = new ArrayList<Long>();
        hcIds.add(hcId);
        for(ThirdOrgHcCheckResultCollect type:resultCollectList){
            // Headers whose type has no enum name are skipped. A type that appears in more than
            // one header replaces the earlier entry with the same rows.
            String name = ResultCollectTypeEnum.getNameByCode(type.getCollectType().intValue());
            if(StringUtils.isNotEmpty(name)){
                if(map.get(name) == null && type.getCollectType().byteValue() == 6){
                    List<Object> list1 = new ArrayList<Object>();
                    List<Object> list2 = new ArrayList<Object>();
                    map.put(name + "-射线装置",list1);
                    map.put(name + "-含源装置",list2);
                }
                if(type.getCollectType().byteValue() == 1){
                    map.put(name,getHcCollectChemicalVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 2){
                    map.put(name,getHcCollectDustVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 3){
                    map.put(name,getHcCollectBiologicalFactorVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 4){
                    map.put(name,getHcCollectNoiseVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 5){
                    map.put(name,getHcCollectEhighFrequencyVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 6){
                    List<ThirdOrgHcCollectIonizingradiationV> data = getHcCollectIonizingradiationVByHcIds(hcIds);
                    List<ThirdOrgHcCollectIonizingradiationV> list1 = new ArrayList<ThirdOrgHcCollectIonizingradiationV>();
                    List<ThirdOrgHcCollectIonizingradiationV> list2 = new ArrayList<ThirdOrgHcCollectIonizingradiationV>();
                    for(ThirdOrgHcCollectIonizingradiationV v:data){
                        // Subtype "1" rows go to the ray device sheet; every other subtype, null
                        // included, goes to the source device sheet.
                        if("1".equals(v.getSubtype())){
                            list1.add(v);
                        }else{
                            list2.add(v);
                        }
                    }
                    map.put(name + "-射线装置",list1);
                    map.put(name + "-含源装置",list2);
                }else if(type.getCollectType().byteValue() == 7){
                    map.put(name,getHcCollectUhfRadiationVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 8){
                    map.put(name,getHcCollectHandTransmittedVibrationVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 9){
                    map.put(name,getHcCollectMicrowaveradiationVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 10){
                    map.put(name,getHcCollectUltravioletlightVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 11){
                    map.put(name,getHcCollectPowerFrequencyElectricFieldVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 12){
                    map.put(name,getHcCollectHighTemperatureVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 13){
                    map.put(name,getHcCollectLaserRadiationVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 14){
                    map.put(name,getHcCollectIlluminationVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 15){
                    map.put(name,getHcCollectMicroclimateVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 16){
                    map.put(name,getHcCollectWindSpeedVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 17){
                    map.put(name,getHcCollectFreshAirrateVByHcIds(hcIds));
                }
            }

        }
        return map;
    }

    /**
     * A null or empty id list returns an empty list without calling the mapper.
     */
    @Override
    public List<Long> getResultEqual_1ResultCollectId(List<Long> resultCollectIds) {
        if(resultCollectIds == null || resultCollectIds.isEmpty()){
            return new ArrayList<Long>(0);
        }
        return dao.getResultEqual_1ResultCollectId(resultCollectIds);
    }

    /**
     * Reports whether any chemical row has both peak concentration and times filled (columns 5 and
     * 6), or any dust row has both of a pair filled (columns 4 and 5, or 9 and 10). These are the
     * columns the import stores as peakcontactconcentration and times.
     */
    @Override
    public boolean isExistPeakcontactconcentrationAndTimesValues(String ossfile) {
        boolean isExist = false;
        try {
            Map<String,Integer> validColMap = new HashMap<String, Integer>();
            Map<String,Integer> startRowMap = new HashMap<String, Integer>();
            // Only the chemical and dust sheets are read, with the enum's column counts and start
            // rows.
            Map<String,ResultCollectTypeEnum> map = new HashMap<String, ResultCollectTypeEnum>();
            map.put("化学物质", ResultCollectTypeEnum.CHEMICAL);
            map.put("粉尘", ResultCollectTypeEnum.DUST);
            for (String s :map.keySet()) {
                validColMap.put(s,map.get(s).getValidCol());
                startRowMap.put(s,map.get(s).getStartRowNum());
            }
            // This reader returns plain strings per cell, without the row numbers that
            // getContentHasExcelInfo adds.
            Map<String,ArrayList<ArrayList<String>>> excelContentMap = ExcelUtil.getInstance().getContent(ossfile,validColMap,startRowMap);
            if(excelContentMap.values().isEmpty()){
                isExist = false;
            }else{
                for(String typeName:excelContentMap.keySet()){
                    ResultCollectTypeEnum collectType = ResultCollectTypeEnum.getThisEnumByName(typeName);
                    if(collectType != null){
                        ArrayList<ArrayList<String>> sheetContent = excelContentMap.get(typeName);
                        for (ArrayList<String> row : sheetContent){
                            if(row == null  || row.size() == 0){
                                continue;
                            }
                            // An index past the end of a short row throws, and the empty catch
                            // below leaves the method returning whatever isExist held at that
                            // point.
                            if(collectType.getCode() == 1 && StringUtils.isNotEmpty(row.get(5)) && StringUtils.isNotEmpty(row.get(6))){
                                isExist = true;
                                break;
                            }
                            if(collectType.getCode() == 2 && ((StringUtils.isNotEmpty(row.get(4)) && StringUtils.isNotEmpty(row.get(5)))|| (StringUtils.isNotEmpty(row.get(9)) && StringUtils.isNotEmpty(row.get(10))))){
                                isExist = true;
                                break;
                            }
                            if(isExist){
                                break;
                            }

                        }
                    }

                }
            }
        } catch (Exception e) {

        }
        return isExist;

    }

    /**
     * Lists every chemical or dust row filled in both ways, with the sheet name, the spreadsheet
     * row number and a fixed message. Parsing exceptions are swallowed, and the list gathered so
     * far is returned.
     */
    @Override
    public List<HcCollectDataErrorVo> getPeakcontactconcentrationAndTimesValuesInfo(String ossfile) {
        List<HcCollectDataErrorVo> finalList = new ArrayList<HcCollectDataErrorVo>();
        try {
            Map<String,Integer> validColMap = new HashMap<String, Integer>();
            Map<String,Integer> startRowMap = new HashMap<String, Integer>();
            Map<String,ResultCollectTypeEnum> map = new HashMap<String, ResultCollectTypeEnum>();
            map.put("化学物质", ResultCollectTypeEnum.CHEMICAL);
            map.put("粉尘", ResultCollectTypeEnum.DUST);
            for (String s :map.keySet()) {
                validColMap.put(s,map.get(s).getValidCol());
                startRowMap.put(s,map.get(s).getStartRowNum());
            }
            Map<String,ArrayList<ArrayList<ExcelContent>>> excelContentMap = ExcelUtil.getInstance().getContentHasExcelInfo(ossfile,validColMap,startRowMap);
            for(String typeName:excelContentMap.keySet()){
                ResultCollectTypeEnum collectType = ResultCollectTypeEnum.getThisEnumByName(typeName);
                if(collectType != null){
                    ArrayList<ArrayList<ExcelContent>> sheetContent = excelContentMap.get(typeName);
                    for (ArrayList<ExcelContent> row : sheetContent){
                        if(row == null  || row.size() == 0){
                            continue;
                        }
                        if(collectType.getCode() == 1 && StringUtils.isNotEmpty(row.get(5).getContent()) && StringUtils.isNotEmpty(row.get(6).getContent())){
                            HcCollectDataErrorVo vo = new HcCollectDataErrorVo();
                            // The row number is read from column 6 for chemical rows and from
                            // column 4 for dust rows; the other cells of the row are not consulted
                            // for it.
                            vo.setRowNum(row.get(6).getRowNum());
                            vo.setSheetName("化学物质");
                            vo.setMessage("危害因素检测结果同时填写了峰接触浓度和超限倍数");
                            finalList.add(vo);
                            continue;
                        }
                        if(collectType.getCode() == 2 && ((StringUtils.isNotEmpty(row.get(4).getContent()) && StringUtils.isNotEmpty(row.get(5).getContent())) || (StringUtils.isNotEmpty(row.get(9).getContent()) && StringUtils.isNotEmpty(row.get(10).getContent())))){
                            HcCollectDataErrorVo vo = new HcCollectDataErrorVo();
                            vo.setRowNum(row.get(4).getRowNum());
                            vo.setSheetName("粉尘");
                            vo.setMessage("危害因素检测结果同时填写了峰接触浓度和超限倍数");
                            finalList.add(vo);
                            continue;
                        }

                    }
                }

            }
        } catch (Exception e) {

        }
        return finalList;
    }

    /**
     * Limit values per harm for a rating level. The map methods below pass null here, and what
     * null selects is up to the mapper statement.
     */
    @Override
    public List<HcCheckHarmLimitValVo> getHcCheckHarmLimitValVosByHazardRating(Integer hazardRating) {
        return dao.getHcCheckHarmLimitValVosByHazardRating(hazardRating);
    }

    /**
     * Check data (source 2, check type 2) against 50 percent of the rating 1 limits, for one area
     * and period.
     */
    @Override
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForHcCheck50Percent(Long areaId, Long areaLevel, Date start, Date end) {
        return getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(areaId,areaLevel,start,end,1,2,2,0.50);
    }

    /**
     * Source 3 and check type 3 against 50 percent of the rating 1 limits.
     */
    @Override
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForEvaluate50Percent(Long areaId, Long areaLevel, Date start, Date end) {
        return getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(areaId,areaLevel,start,end,1,3,3,0.50);
    }

    /**
     * Source 2 and check type 2 against 10 percent of the rating 1 limits.
     */
    @Override
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForHcCheck10Percent(Long areaId, Long areaLevel, Date start, Date end) {
        return getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(areaId,areaLevel,start,end,1,2,2,0.10);
    }

    /**
     * Source 3 and check type 3 against 10 percent of the rating 1 limits.
     */
    @Override
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForEvaluate10Percent(Long areaId, Long areaLevel, Date start, Date end) {
        return getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(areaId,areaLevel,start,end,1,3,3,0.10);
    }

    /**
     * 按限值标准等级、来源、检测类型及地区查询检测数据，最大检测值大于等于限值乘以比例的企业归入大于等于一类，其余归入小于一类
     */
    private HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(Long areaId,Long areaLevel,Date start, Date end, Integer hazardRating, Integer source, Integer checkType, Double percent) {
        // 首先根据限值标准等级查询对应的接害限值
        List<HcCheckHarmLimitValVo> harmListVas = getHcCheckHarmLimitValVosByHazardRating(hazardRating);
        // Limits are keyed by harm id as text because checkProj on the rows is text; harmIds is
        // the membership list used to skip rows whose harm has no limit at this rating.
        Map<String,HcCheckHarmLimitValVo> harmListValMap = new HashMap<>();
        List<String> harmIds = new ArrayList<>();
        for(HcCheckHarmLimitValVo vo : harmListVas){
            harmListValMap.put(vo.getHarmId()+"",vo);
            harmIds.add(vo.getHarmId()+"");
        }
        // cidsGtOrEq collects cids with a measurement at or above limit times percent, and cidsLt
        // collects cids measured below it.
        HcCheckCompLevelClassifyResultVo vo = new HcCheckCompLevelClassifyResultVo();
        vo.setCidsGtOrEq(new ArrayList<>());
        vo.setCidsLt(new ArrayList<>());
        // 查询符合条件的化学检测数据
        List<ThirdOrgHcCollectChemicalV> chemicalVs = hcCollectChemicalVMapper.getHcCollectChemicalVByAreaIdAndCheckTimeAndSourceAndCheckType(areaId,areaLevel,start,end,source,checkType);
        // Chemical rows for the area, period, source and check type come from the mapper
        // statement; a row counts only if its harm has a limit at this rating.
        for(ThirdOrgHcCollectChemicalV v : chemicalVs){
            if(v.getCheckProj()!=null&&harmIds.contains(v.getCheckProj())){
                List<Double> ctwas = StringUtils.checkNum(v.getCtwa());
                List<Double> cstels = StringUtils.checkNum(v.getCstel());
                // Once a cid is at or above, its remaining rows are skipped.
                if(vo.getCidsGtOrEq().contains(v.getCid())){
                    continue;//已大于等于限值的企业不再检测
                }
                // The ctwa text is parsed into numbers and the largest is compared. TWA takes
                // priority, and STEL is used only when no TWA number was found. Example: a TWA
                // limit of 4.0 with percent 0.5 gives a threshold of 2.0; ctwa values 1.2 and 2.3
                // give a maximum of 2.3, so the cid goes to the at-or-above list.
                if(ctwas!=null&&ctwas.size()>0){
                    double maxCtwa = Collections.max(ctwas);
                    double standart = harmListValMap.get(v.getCheckProj()).getTwaVal();
                    if(maxCtwa>=standart*percent){
                        vo.getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!vo.getCidsLt().contains(v.getCid())){
                            vo.getCidsLt().add(v.getCid());
                        }
                    }
                }else if(cstels!=null&&cstels.size()>0){
                    // STEL fallback compared with stelVal times percent. Example: stelVal 10 with
                    // percent 0.5 needs a maximum STEL of at least 5.
                    double maxCstel = Collections.max(cstels);
                    double standart = harmListValMap.get(v.getCheckProj()).getStelVal();
                    if(maxCstel>=standart*percent){
                        vo.getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!vo.getCidsLt().contains(v.getCid())){
                            vo.getCidsLt().add(v.getCid());
                        }
                    }
                }
            }
        }
        // 查询符合条件的粉尘检测数据
        List<ThirdOrgHcCollectDustV> dustVs = hcCollectDustVMapper.getHcCollectDustVByAreaIdAndCheckTimeAndSourceAndCheckType(areaId,areaLevel,start,end,source,checkType);
        // Dust rows: ctwa1 is compared with twaTotalVal first, and ctwa2 with twaRespirabelVal
        // only when ctwa1 gave no number.
        for(ThirdOrgHcCollectDustV v : dustVs){
            if(v.getCheckProj()!=null&&harmIds.contains(v.getCheckProj())){
                List<Double> twaTotals = StringUtils.checkNum(v.getCtwa1());
                List<Double> twaRespirabels = StringUtils.checkNum(v.getCtwa2());
                if(vo.getCidsGtOrEq().contains(v.getCid())){
                    continue;
                }
                if(twaTotals!=null&&twaTotals.size()>0){
                    double maxTwaTotal = Collections.max(twaTotals);
                    double standart = harmListValMap.get(v.getCheckProj()).getTwaTotalVal();
                    if(maxTwaTotal>=standart*percent){
                        vo.getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!vo.getCidsLt().contains(v.getCid())){
                            vo.getCidsLt().add(v.getCid());
                        }
                    }
                }else if(twaRespirabels!=null&&twaRespirabels.size()>0){
                    double maxTwaRespirabel = Collections.max(twaRespirabels);
                    double standart = harmListValMap.get(v.getCheckProj()).getTwaRespirabelVal();
                    if(maxTwaRespirabel>=standart*percent){
                        vo.getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!vo.getCidsLt().contains(v.getCid())){
                            vo.getCidsLt().add(v.getCid());
                        }
                    }
                }
            }
        }
        return vo;
    }

    /**
     * 按限值一级标准，来源和检测类型为2，对企业按是否大于等于限值分类
     */
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForHcCheck(Long areaId, Long areaLevel, Date start, Date end) {
        // Full-limit variant: rating 1, source and check type 2, percent 1.0.
        return getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(areaId, areaLevel, start, end, 1, 2, 2, 1.0d);
    }

    /**
     * 按限值一级标准，来源和检测类型为3，对企业按是否大于等于限值分类
     */
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForEvaluate(Long areaId, Long areaLevel, Date start, Date end) {
        // Full-limit variant for source and check type 3.
        return getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(areaId, areaLevel, start, end, 1, 3, 3, 1.0d);
    }

    /**
     * Combines the two 50 percent passes with null area arguments. It starts from the first pass's
     * lists and appends each cid of the second pass that is not already present.
     */
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVo50Percent(Date start, Date end) {
        HcCheckCompLevelClassifyResultVo checkVo = getHcCheckCompLevelClassifyResultVoForHcCheck50Percent(null, null,start,end);
        HcCheckCompLevelClassifyResultVo evaluateVo = getHcCheckCompLevelClassifyResultVoForEvaluate50Percent(null, null,start,end);
        HcCheckCompLevelClassifyResultVo finalVo = new HcCheckCompLevelClassifyResultVo();
        // finalVo reuses the first pass's list objects, so the appends below also grow checkVo's
        // lists; checkVo is local, so nothing else sees that.
        finalVo.setCidsGtOrEq(checkVo.getCidsGtOrEq());
        finalVo.setCidsLt(checkVo.getCidsLt());
        for(Long cid : evaluateVo.getCidsGtOrEq()){
            if(!finalVo.getCidsGtOrEq().contains(cid)){
                finalVo.getCidsGtOrEq().add(cid);
            }
        }
        for(Long cid : evaluateVo.getCidsLt()){
            if(!finalVo.getCidsLt().contains(cid)){
                finalVo.getCidsLt().add(cid);
            }
        }
        return finalVo;
    }

    /**
     * Same combination as the 50 percent method, over the two 10 percent passes.
     */
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVo10Percent(Date start, Date end) {
        HcCheckCompLevelClassifyResultVo checkVo = getHcCheckCompLevelClassifyResultVoForHcCheck10Percent(null, null,start,end);
        HcCheckCompLevelClassifyResultVo evaluateVo = getHcCheckCompLevelClassifyResultVoForEvaluate10Percent(null, null,start,end);
        HcCheckCompLevelClassifyResultVo finalVo = new HcCheckCompLevelClassifyResultVo();
        finalVo.setCidsGtOrEq(checkVo.getCidsGtOrEq());
        finalVo.setCidsLt(checkVo.getCidsLt());
        for(Long cid : evaluateVo.getCidsGtOrEq()){
            if(!finalVo.getCidsGtOrEq().contains(cid)){
                finalVo.getCidsGtOrEq().add(cid);
            }
        }
        for(Long cid : evaluateVo.getCidsLt()){
            if(!finalVo.getCidsLt().contains(cid)){
                finalVo.getCidsLt().add(cid);
            }
        }
        return finalVo;
    }

    /**
     * Combines the full-limit passes. Only the at-or-above list of the second pass is merged in;
     * the below list is the first pass's list as returned.
     */
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVo100Percent(Date start, Date end) {
        HcCheckCompLevelClassifyResultVo checkVo = getHcCheckCompLevelClassifyResultVoForHcCheck(null, null,start,end);
        HcCheckCompLevelClassifyResultVo evaluateVo = getHcCheckCompLevelClassifyResultVoForEvaluate(null, null,start,end);
        HcCheckCompLevelClassifyResultVo finalVo = new HcCheckCompLevelClassifyResultVo();
        finalVo.setCidsGtOrEq(checkVo.getCidsGtOrEq());
        finalVo.setCidsLt(checkVo.getCidsLt());
        for(Long cid : evaluateVo.getCidsGtOrEq()){
            if(!finalVo.getCidsGtOrEq().contains(cid)){
                finalVo.getCidsGtOrEq().add(cid);
            }
        }
        return finalVo;
    }

    /**
     * cid lists straight from statements on the inherited dao.
     */
    public List<Long> getSilicaDustCidsFromThirdHcCheckPlan() {
        return dao.getSilicaDustCidsFromThirdHcCheckPlan();
    }

    public List<Long> getIonizingRadiationCidsFromThirdHcCheckPlan() {
        return dao.getIonizingRadiationCidsFromThirdHcCheckPlan();
    }

    /**
     * Classifies cids over a check-time window against all limit values at the full limit. The
     * chemical result goes under the key chemical and the dust result under silicaDust; both keys
     * are always present, with empty lists when no rows qualify.
     */
    public Map<String, HcCheckCompLevelClassifyResultVo> getHcCheckCompLevelClassifyResultVoMap(Date start, Date end) {
        Map<String, HcCheckCompLevelClassifyResultVo> finalMap = new HashMap<>();
        // 首先查询全部接害限值
        List<HcCheckHarmLimitValVo> harmListVas = getHcCheckHarmLimitValVosByHazardRating(null);
        Map<String,HcCheckHarmLimitValVo> harmListValMap = new HashMap<>();
        List<String> harmIds = new ArrayList<>();
        for(HcCheckHarmLimitValVo vo : harmListVas){
            harmListValMap.put(vo.getHarmId()+"",vo);
            harmIds.add(vo.getHarmId()+"");
        }
        HcCheckCompLevelClassifyResultVo chemical = new HcCheckCompLevelClassifyResultVo();
        finalMap.put("chemical",chemical);
        chemical.setCidsGtOrEq(new ArrayList<>());
        chemical.setCidsLt(new ArrayList<>());
        // 查询符合条件的化学检测数据
        List<ThirdOrgHcCollectChemicalV> chemicalVs = hcCollectChemicalVMapper.getThirdHcCollectChemicalVByCheckTime(start,end);
        for(ThirdOrgHcCollectChemicalV v : chemicalVs){
            if(v.getCheckProj()!=null&&harmIds.contains(v.getCheckProj())){
                List<Double> ctwas = StringUtils.checkNum(v.getCtwa());
                List<Double> cstels = StringUtils.checkNum(v.getCstel());
                if(chemical.getCidsGtOrEq().contains(v.getCid())){
                    continue;//已大于等于限值的企业不再检测
                }
                if(ctwas!=null&&ctwas.size()>0){
                    double maxCtwa = Collections.max(ctwas);
                    double standart = harmListValMap.get(v.getCheckProj()).getTwaVal();
                    // Compared at the full limit, with no percentage. Example: twaVal 1.0 and a
                    // maximum ctwa of 1.0 put the cid at or above.
                    if(maxCtwa>=standart){
                        chemical.getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!chemical.getCidsLt().contains(v.getCid())){
                            chemical.getCidsLt().add(v.getCid());
                        }
                    }
                }else if(cstels!=null&&cstels.size()>0){
                    double maxCstel = Collections.max(cstels);
                    double standart = harmListValMap.get(v.getCheckProj()).getStelVal();
                    if(maxCstel>=standart){
                        chemical.getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!chemical.getCidsLt().contains(v.getCid())){
                            chemical.getCidsLt().add(v.getCid());
                        }
                    }
                }
            }
        }

        // Dust uses the same total-first, respirable-fallback comparison as the percentage method,
        // at the full limit.
        HcCheckCompLevelClassifyResultVo silicaDust = new HcCheckCompLevelClassifyResultVo();
        finalMap.put("silicaDust",silicaDust);
        silicaDust.setCidsGtOrEq(new ArrayList<>());
        silicaDust.setCidsLt(new ArrayList<>());
        // 查询符合条件的粉尘检测数据
        List<ThirdOrgHcCollectDustV> dustVs = hcCollectDustVMapper.getThirdHcCollectDustVByCheckTime(start,end);
        for(ThirdOrgHcCollectDustV v : dustVs){
            if(v.getCheckProj()!=null&&harmIds.contains(v.getCheckProj())){
                List<Double> twaTotals = StringUtils.checkNum(v.getCtwa1());
                List<Double> twaRespirabels = StringUtils.checkNum(v.getCtwa2());
                if(silicaDust.getCidsGtOrEq().contains(v.getCid())){
                    continue;
                }
                if(twaTotals!=null&&twaTotals.size()>0){
                    double maxTwaTotal = Collections.max(twaTotals);
                    double standart = harmListValMap.get(v.getCheckProj()).getTwaTotalVal();
                    if(maxTwaTotal>=standart){
                        silicaDust.getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!silicaDust.getCidsLt().contains(v.getCid())){
                            silicaDust.getCidsLt().add(v.getCid());
                        }
                    }
                }else if(twaRespirabels!=null&&twaRespirabels.size()>0){
                    double maxTwaRespirabel = Collections.max(twaRespirabels);
                    double standart = harmListValMap.get(v.getCheckProj()).getTwaRespirabelVal();
                    if(maxTwaRespirabel>=standart){
                        silicaDust.getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!silicaDust.getCidsLt().contains(v.getCid())){
                            silicaDust.getCidsLt().add(v.getCid());
                        }
                    }
                }
            }
        }
        return finalMap;
    }

    /**
     * Latest-year variant at 50 percent of the rating 1 limits. It merges the two source and check
     * type passes the same way as getHcCheckCompLevelClassifyResultVo50Percent.
     */
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVo50PercentLastNew() {
        HcCheckCompLevelClassifyResultVo checkVo = getHcCheckCompLevelClassifyResultVoByHazardRatingAndSourceAndCheckTypeByPercent(1,2,2,0.5d);
        HcCheckCompLevelClassifyResultVo evaluateVo = getHcCheckCompLevelClassifyResultVoByHazardRatingAndSourceAndCheckTypeByPercent(1,3,3,0.5d);
        HcCheckCompLevelClassifyResultVo finalVo = new HcCheckCompLevelClassifyResultVo();
        finalVo.setCidsGtOrEq(checkVo.getCidsGtOrEq());
        finalVo.setCidsLt(checkVo.getCidsLt());
        for(Long cid : evaluateVo.getCidsGtOrEq()){
            if(!finalVo.getCidsGtOrEq().contains(cid)){
                finalVo.getCidsGtOrEq().add(cid);
            }
        }
        for(Long cid : evaluateVo.getCidsLt()){
            if(!finalVo.getCidsLt().contains(cid)){
                finalVo.getCidsLt().add(cid);
            }
        }
        return finalVo;
    }

    /**
     * Latest-year variant at 10 percent; it uses the rating 2 limits rather than rating 1.
     */
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVo10PercentLastNew() {
        HcCheckCompLevelClassifyResultVo checkVo = getHcCheckCompLevelClassifyResultVoByHazardRatingAndSourceAndCheckTypeByPercent(2,2,2,0.1d);
        HcCheckCompLevelClassifyResultVo evaluateVo = getHcCheckCompLevelClassifyResultVoByHazardRatingAndSourceAndCheckTypeByPercent(2,3,3,0.1d);
        HcCheckCompLevelClassifyResultVo finalVo = new HcCheckCompLevelClassifyResultVo();
        finalVo.setCidsGtOrEq(checkVo.getCidsGtOrEq());
        finalVo.setCidsLt(checkVo.getCidsLt());
        for(Long cid : evaluateVo.getCidsGtOrEq()){
            if(!finalVo.getCidsGtOrEq().contains(cid)){
                finalVo.getCidsGtOrEq().add(cid);
            }
        }
        for(Long cid : evaluateVo.getCidsLt()){
            if(!finalVo.getCidsLt().contains(cid)){
                finalVo.getCidsLt().add(cid);
            }
        }
        return finalVo;
    }

    /**
     * Classifies cids from the mapper's classification queries, keeping one year per harm kind.
     * For chemical and dust separately, rows are grouped by hcYear, and the loop stops at the
     * first change of year after a year that classified at least one cid. Keys are added only when
     * that kind had rows.
     */
    public Map<String, HcCheckCompLevelClassifyResultVo> getHcCheckCompLevelClassifyResultVoMapLastNew() {
        Map<String,HcCheckCompLevelClassifyResultVo> finalMap = new HashMap<>();
        List<HcCheckHarmLimitValVo> harmListVas = getHcCheckHarmLimitValVosByHazardRating(null);
        Map<String,HcCheckHarmLimitValVo> harmListValMap = new HashMap<>();
        List<String> harmIds = new ArrayList<>();
        for (HcCheckHarmLimitValVo vo : harmListVas) {
            harmListValMap.put(""+vo.getHarmId(),vo);
            harmIds.add(""+vo.getHarmId());
        }
        //拿体检结果化学物检测数据得到企业分类
        Map<Integer,HcCheckCompLevelClassifyResultVo> chemicalVMap = new HashMap<>();
        // curChemYear tracks the year of the group being read. Once it is set, its map entry
        // always exists, because an entry is created for the first row of each year.
        Integer curChemYear = null;
        List<ThirdOrgHcCollectChemicalVo> chemicalVs = hcCollectChemicalVMapper.getThirdHcCollectChemicalVForClassifyLevel();
        for (ThirdOrgHcCollectChemicalVo v : chemicalVs) {
            // Stop condition: a new year starts and the year just read classified some cid. A year
            // whose rows all lacked limits or numbers classifies nobody, so reading moves on.
            // Example: rows for 2023 with no usable data, then 2022 with one classified cid, then
            // 2021, give the 2022 result.
            if(curChemYear!=null &&  !curChemYear.equals(v.getHcYear())&&(chemicalVMap.get(curChemYear).getCidsGtOrEq().size()!=0||chemicalVMap.get(curChemYear).getCidsLt().size()!=0)){
                //已经取到了最新年份的数据
                break;
            }
            curChemYear = v.getHcYear();
            if(chemicalVMap.get(v.getHcYear())==null){
                HcCheckCompLevelClassifyResultVo vo  = new HcCheckCompLevelClassifyResultVo();
                vo.setCidsGtOrEq(new ArrayList<>());
                vo.setCidsLt(new ArrayList<>());
                chemicalVMap.put(v.getHcYear(),vo);
            }
            if(v.getCheckProj()!=null&&harmIds.contains(v.getCheckProj())){
                List<Double> ctwas = StringUtils.checkNum(v.getCtwa());
                List<Double> cstels = StringUtils.checkNum(v.getCstel());
                // Within a year, a cid already at or above is not reclassified. TWA is used when
                // present and STEL otherwise, both against the full limit.
                if(!chemicalVMap.get(v.getHcYear()).getCidsGtOrEq().contains(v.getCid())&&ctwas!=null&&ctwas.size()>0){
                    if(Collections.max(ctwas)>=harmListValMap.get(v.getCheckProj()).getTwaVal()){
                        chemicalVMap.get(v.getHcYear()).getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!chemicalVMap.get(v.getHcYear()).getCidsLt().contains(v.getCid())){
                            chemicalVMap.get(v.getHcYear()).getCidsLt().add(v.getCid());
                        }
                    }
                }else if(!chemicalVMap.get(v.getHcYear()).getCidsGtOrEq().contains(v.getCid())&&cstels!=null&&cstels.size()>0){
                    if(Collections.max(cstels)>=harmListValMap.get(v.getCheckProj()).getStelVal()){
                        chemicalVMap.get(v.getHcYear()).getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!chemicalVMap.get(v.getHcYear()).getCidsLt().contains(v.getCid())){
                            chemicalVMap.get(v.getHcYear()).getCidsLt().add(v.getCid());
                        }
                    }
                }
            }
        }
        // Takes the classification of the last year read, which is the year the loop stopped on.
        if(chemicalVMap.get(curChemYear)!=null){finalMap.put("chemical",chemicalVMap.get(curChemYear));}

        //拿体检结果矽尘检测数据得到企业分类
        Integer curDustYear = null;
        Map<Integer,HcCheckCompLevelClassifyResultVo> dustVMap = new HashMap<>();
        List<ThirdOrgHcCollectDustVo> dustVs = hcCollectDustVMapper.getThirdHcCollectDustVForClassifyLevel();
        for (ThirdOrgHcCollectDustVo v : dustVs) {
            // Same year-group stop rule as for chemical rows, applied to dust.
            if(curDustYear!=null &&  !curDustYear.equals(v.getHcYear())&&(dustVMap.get(curDustYear).getCidsGtOrEq().size()!=0||dustVMap.get(curDustYear).getCidsLt().size()!=0)){
                //已经取到了最新年份的数据
                break;
            }

            curDustYear = v.getHcYear();
            if(dustVMap.get(v.getHcYear())==null){
                HcCheckCompLevelClassifyResultVo vo  = new HcCheckCompLevelClassifyResultVo();
                vo.setCidsGtOrEq(new ArrayList<>());
                vo.setCidsLt(new ArrayList<>());
                dustVMap.put(v.getHcYear(),vo);
            }
            if(v.getCheckProj()!=null&&harmIds.contains(v.getCheckProj())){
                List<Double> twaTotals = StringUtils.checkNum(v.getCtwa1());
                List<Double> twaRespirabels = StringUtils.checkNum(v.getCtwa2());
                if(!dustVMap.get(v.getHcYear()).getCidsGtOrEq().contains(v.getCid())&&twaTotals!=null&&twaTotals.size()>0){
                    if(Collections.max(twaTotals)>=harmListValMap.get(v.getCheckProj()).getTwaTotalVal()){
                        dustVMap.get(v.getHcYear()).getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!dustVMap.get(v.getHcYear()).getCidsLt().contains(v.getCid())){
                            dustVMap.get(v.getHcYear()).getCidsLt().add(v.getCid());
                        }
                    }
                }else if(!dustVMap.get(v.getHcYear()).getCidsGtOrEq().contains(v.getCid())&&twaRespirabels!=null&&twaRespirabels.size()>0){
                    if(Collections.max(twaRespirabels)>=harmListValMap.get(v.getCheckProj()).getTwaRespirabelVal()){
                        dustVMap.get(v.getHcYear()).getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!dustVMap.get(v.getHcYear()).getCidsLt().contains(v.getCid())){
                            dustVMap.get(v.getHcYear()).getCidsLt().add(v.getCid());
                        }
                    }
                }
            }
        }
        // silicaDust is added only when at least one dust row was read.
        if(dustVMap.get(curDustYear)!=null){finalMap.put("silicaDust",dustVMap.get(curDustYear));}

        return finalMap;
    }

    /**
     * Latest-year classification at a percentage of the given rating's limits for one source and
     * check type. It is done separately for chemical and dust, and the two results are then
     * combined by year.
     */
    private HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoByHazardRatingAndSourceAndCheckTypeByPercent(Integer hazardRating,Integer source,Integer checkType,Double percent){
        List<HcCheckHarmLimitValVo> harmListVas = getHcCheckHarmLimitValVosByHazardRating(hazardRating);
        Map<String,HcCheckHarmLimitValVo> harmListValMap = new HashMap<>();
        List<String> harmIds = new ArrayList<>();
        for (HcCheckHarmLimitValVo vo : harmListVas) {
            harmListValMap.put(""+vo.getHarmId(),vo);
            harmIds.add(""+vo.getHarmId());
        }
        //拿体检结果化学物检测数据得到企业分类
        List<ThirdOrgHcCollectChemicalVo> chemicalVs = hcCollectChemicalVMapper.getHcCollectChemicalVBySourceAndCheckType(source,checkType);
        Map<Integer,HcCheckCompLevelClassifyResultVo> chemicalVMap = new HashMap<>();
        Integer curChemYear = null;
        for (ThirdOrgHcCollectChemicalVo v : chemicalVs) {
            if(curChemYear!=null &&  !curChemYear.equals(v.getHcYear())&&(chemicalVMap.get(curChemYear).getCidsGtOrEq().size()!=0||chemicalVMap.get(curChemYear).getCidsLt().size()!=0)){
                //已经取到了最新年份的数据
                break;
            }
            curChemYear = v.getHcYear();
            if(chemicalVMap.get(v.getHcYear())==null){
                HcCheckCompLevelClassifyResultVo vo  = new HcCheckCompLevelClassifyResultVo();
                vo.setCidsGtOrEq(new ArrayList<>());
                vo.setCidsLt(new ArrayList<>());
                chemicalVMap.put(v.getHcYear(),vo);
            }
            if(v.getCheckProj()!=null&&harmIds.contains(v.getCheckProj())){
                List<Double> ctwas = StringUtils.checkNum(v.getCtwa());
                List<Double> cstels = StringUtils.checkNum(v.getCstel());
                if(!chemicalVMap.get(v.getHcYear()).getCidsGtOrEq().contains(v.getCid())&&ctwas!=null&&ctwas.size()>0){
                    // The threshold is the limit times percent. Example: stelVal 10 with percent
                    // 0.1 gives 1.0, so a maximum STEL of 1.2 puts the cid at or above.
                    if(Collections.max(ctwas)>=harmListValMap.get(v.getCheckProj()).getTwaVal()*percent){
                        chemicalVMap.get(v.getHcYear()).getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!chemicalVMap.get(v.getHcYear()).getCidsLt().contains(v.getCid())){
                            chemicalVMap.get(v.getHcYear()).getCidsLt().add(v.getCid());
                        }
                    }
                }else if(!chemicalVMap.get(v.getHcYear()).getCidsGtOrEq().contains(v.getCid())&&cstels!=null&&cstels.size()>0){
                    if(Collections.max(cstels)>=harmListValMap.get(v.getCheckProj()).getStelVal()*percent){
                        chemicalVMap.get(v.getHcYear()).getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!chemicalVMap.get(v.getHcYear()).getCidsLt().contains(v.getCid())){
                            chemicalVMap.get(v.getHcYear()).getCidsLt().add(v.getCid());
                        }
                    }
                }
            }
        }
        //拿体检结果矽尘检测数据得到企业分类
        List<ThirdOrgHcCollectDustVo> dustVs = hcCollectDustVMapper.getHcCollectDustVBySourceAndCheckType(source,checkType);
        Integer curDustYear = null;
        Map<Integer,HcCheckCompLevelClassifyResultVo> dustVMap = new HashMap<>();
        for (ThirdOrgHcCollectDustVo v : dustVs) {
            if(curDustYear!=null &&  !curDustYear.equals(v.getHcYear())&&(dustVMap.get(curDustYear).getCidsGtOrEq().size()!=0||dustVMap.get(curDustYear).getCidsLt().size()!=0)){
                //已经取到了最新年份的数据
                break;
            }

            curDustYear = v.getHcYear();
            if(dustVMap.get(v.getHcYear())==null){
                HcCheckCompLevelClassifyResultVo vo  = new HcCheckCompLevelClassifyResultVo();
                vo.setCidsGtOrEq(new ArrayList<>());
                vo.setCidsLt(new ArrayList<>());
                dustVMap.put(v.getHcYear(),vo);
            }
            if(v.getCheckProj()!=null&&harmIds.contains(v.getCheckProj())){
                List<Double> twaTotals = StringUtils.checkNum(v.getCtwa1());
                List<Double> twaRespirabels = StringUtils.checkNum(v.getCtwa2());
                // Dust comparison at limit times percent, total first and respirable as the
                // fallback.
                if(!dustVMap.get(v.getHcYear()).getCidsGtOrEq().contains(v.getCid())&&twaTotals!=null&&twaTotals.size()>0){
                    if(Collections.max(twaTotals)>=harmListValMap.get(v.getCheckProj()).getTwaTotalVal()*percent){
                        dustVMap.get(v.getHcYear()).getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!dustVMap.get(v.getHcYear()).getCidsLt().contains(v.getCid())){
                            dustVMap.get(v.getHcYear()).getCidsLt().add(v.getCid());
                        }
                    }
                }else if(!dustVMap.get(v.getHcYear()).getCidsGtOrEq().contains(v.getCid())&&twaRespirabels!=null&&twaRespirabels.size()>0){
                    if(Collections.max(twaRespirabels)>=harmListValMap.get(v.getCheckProj()).getTwaRespirabelVal()*percent){
                        dustVMap.get(v.getHcYear()).getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!dustVMap.get(v.getHcYear()).getCidsLt().contains(v.getCid())){
                            dustVMap.get(v.getHcYear()).getCidsLt().add(v.getCid());
                        }
                    }
                }
            }
        }
        // The kind with the newer latest year wins outright. Example: chemical 2023 and dust 2022
        // return the chemical classification alone. Equal years, or no data for either kind, fall
        // through to the merge.
        if(curChemYear!=null&&(curDustYear==null||curChemYear>curDustYear)){
            //化学检测数据的年份更新，取化学检测结果
            return chemicalVMap.get(curChemYear);
        }else if(curDustYear!=null&&(curChemYear==null||curChemYear<curDustYear)){
            // Reached when dust has a year and chemical either has none or an older one.
            return dustVMap.get(curDustYear);
        }else {
            //都没有数据或者并列，则合并数据
            HcCheckCompLevelClassifyResultVo finalvo  = new HcCheckCompLevelClassifyResultVo();
            finalvo.setCidsGtOrEq(new ArrayList<>());
            finalvo.setCidsLt(new ArrayList<>());
            // When both kinds share the same year, their lists are concatenated, deduplicated with
            // distinct, and written to a fresh result. When both years are null, the result has
            // two empty lists.
            if(curChemYear!=null&&curDustYear!=null){
                chemicalVMap.get(curChemYear).getCidsGtOrEq().addAll(dustVMap.get(curDustYear).getCidsGtOrEq());
                finalvo.getCidsGtOrEq().addAll(chemicalVMap.get(curChemYear).getCidsGtOrEq().stream().distinct().collect(Collectors.toList()));
                chemicalVMap.get(curChemYear).getCidsLt().addAll(dustVMap.get(curDustYear).getCidsLt());
                finalvo.getCidsLt().addAll(chemicalVMap.get(curChemYear).getCidsLt().stream().distinct().collect(Collectors.toList()));
                //避免重复
                for (Long cid : finalvo.getCidsGtOrEq()) {
                    // A cid present in both merged lists is removed from the below list. Because
                    // cid is a Long, remove(Object) removes by value and not by index. Example:
                    // at-or-above [5, 7] and below [7, 9] leave below [9].
                    if(finalvo.getCidsLt().contains(cid)){
                        finalvo.getCidsLt().remove(cid);
                    }
                }
            }
            return finalvo;
        }
    }
}
