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

import tk.mybatis.mapper.entity.Example;

@Transactional(readOnly = true)
@DubboService
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData>
        implements IThirdOrgHcCheckResultCollectDataService {
    @Autowired
    IHcCheckOnizingRadiationResultService hcCheckOnizingRadiationResultService;

    @Autowired
    IHcCheckThirdOrgPlanService hcCheckPlanService;
    @Autowired
    ThirdOrgHcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;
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

    @Autowired
    IThirdOrgHcCheckResultCollectService hcCheckResultCollectService;

    /**
     * Harm factor names and ids come from a remote Dubbo service, so each lookup below is a remote
     * call.
     */
    @DubboReference(version = "1.0.0")
    IHarmFactorService occupationalRiskFactorsService;

    @Autowired
    ThirdOrgNoExistHarmMapper noExistHarmMapper;

    /**
     * Lists one page of chemical collect rows that match the given company, plan, collect type and
     * result collect id. Each row also gets its plan and harm factor.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectChemicalV chemical) {
        Example e = new Example(ThirdOrgHcCollectChemicalV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", chemical.getCid()).andEqualTo("isValid", Global.TRUE).andEqualTo("hcId", chemical.getHcId()).andEqualTo("collectType", chemical.getCollectType())
                .andEqualTo("resultCollectId", chemical.getResultCollectId());


        // Only the value "1" narrows the result. Any other value, including null, lists rows of
        // every result.
        if ("1".equals(chemical.getResult())) {
            cri.andEqualTo("result", chemical.getResult());
        }


        // Rows with result 1 sort as 3 and come first. The rest follow by result, highest first.
        // For results 2, 1 and 0 the keys are 2, 3 and 0, so the order is 1, 2, 0.
        e.setOrderByClause(" if(result=1,3,result)  desc");
        //分页进行查询操作
        PageHelper.startPage(jparam.getPage(),jparam.getRows());
        // The paging started just above binds to the next query only. Nothing may run a query
        // between the two, or that query is paged instead.
        List<ThirdOrgHcCollectChemicalV> list=hcCollectChemicalVMapper.selectByExample(e);

        for (ThirdOrgHcCollectChemicalV v : list) {
            // This is one plan lookup per row, so the page size bounds the number of calls.
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));

            // checkProj holds a harm factor id only when it is non-empty and numeric. Only then is
            // it passed to Long.valueOf.
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }else {
                // A row with no usable id gets a placeholder factor with id 0 and a fixed name, so
                // callers always find a factor object.
                HarmFactor occ = new HarmFactor();
                occ.setId(0L);
                occ.setNameCh("(不存在)");
                v.setRiskFactors(occ);
            }
        }
        // The list is wrapped only after it has been filled in place. PageInfo still reads the
        // total from the paged query result.
        return new PageInfo<>(list);
    }

    /**
     * This is the same search as the paged one, but unpaged and with no result filter. It also
     * copies the factor name into harmName.
     */
    @Override
    public List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVBySearch(ThirdOrgHcCollectChemicalV chemical) {
        Example e = new Example(ThirdOrgHcCollectChemicalV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", chemical.getCid()).andEqualTo("isValid", Global.TRUE).andEqualTo("hcId", chemical.getHcId()).andEqualTo("collectType", chemical.getCollectType())
                .andEqualTo("resultCollectId", chemical.getResultCollectId());

        e.setOrderByClause(" if(result=1,3,result)  desc");

        List<ThirdOrgHcCollectChemicalV> list = hcCollectChemicalVMapper.selectByExample(e);
        for (ThirdOrgHcCollectChemicalV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                HarmFactor occ = occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj()));
                v.setRiskFactors(occ);
                // The remote lookup may find no factor. riskFactors is then null and harmName
                // stays unset.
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
     * Used for the chemical rows of several plans at once. Unlike the searches, it does not filter
     * on isValid.
     */
    private List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByHcIds(List<Long> hcIds) {
        List<ThirdOrgHcCollectChemicalV> list;
        // Returns at once on an empty list, because an SQL IN condition needs at least one value.
        if(hcIds.size()==0){
            list=new ArrayList<>();
            return list;
        }
        Example e = new Example(ThirdOrgHcCollectChemicalV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andIn("hcId", hcIds);
        list = hcCollectChemicalVMapper.selectByExample(e);
        for (ThirdOrgHcCollectChemicalV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
            // A non-numeric checkProj leaves riskFactors unset here, with no placeholder.
            if (StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())) {
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }

    /**
     * Pages rows chosen by the mapper's five-year query for the given parameter. Each row is then
     * filled in the same way as the search results.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectChemicalV param) {
        //分页进行查询操作
        PageHelper.startPage(jparam.getPage(),jparam.getRows());

        // This must be the first query after startPage for the paging to apply to it.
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
        PageInfo<ThirdOrgHcCollectChemicalV> pageInfo=new PageInfo<>(list);
        return pageInfo;
    }

    /**
     * This is the dust version of the chemical search. A row counts as flagged when either result
     * or result1 is 1.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectDustV> getHcCollectDustVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectDustV dust) {
        Example e = new Example(ThirdOrgHcCollectDustV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", dust.getCid()).andEqualTo("isValid", Global.TRUE).andEqualTo("hcId", dust.getHcId()).andEqualTo("collectType", dust.getCollectType())
                .andEqualTo("resultCollectId", dust.getResultCollectId());
        // The raw condition keeps both flags in one bracketed OR, so it cannot loosen the
        // conditions that come before it.
        if ("1".equals(dust.getResult())) {
            cri.andCondition("(result=1 or result1=1)");
        }

        // Rows flagged in either column sort as 3 and come first. A row with result 0 and result1
        // 1 gets key 3 and sorts above a row with result 2.
        e.setOrderByClause(" if((result=1 or result1=1) ,3,result)  desc ");
        //分页进行查询操作
        PageHelper.startPage(jparam.getPage(),jparam.getRows());
        // The paging set above applies here, and only to this query.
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
     * This is the unpaged dust search with no result filter. harmName is set only when the remote
     * lookup finds a factor.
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
     * Pages dust rows from the mapper's five-year query and gives rows without a numeric checkProj
     * the placeholder factor.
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
        PageInfo<ThirdOrgHcCollectDustV> pageInfo=new PageInfo<>(list);
        return pageInfo;
    }

    /**
     * This is the dust version of the plan-list lookup. An empty id list gives an empty result
     * without a query. Rows are not filtered on isValid.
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
     * Pages biological factor rows from the mapper's five-year query, filled in the same way as
     * the other types.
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
        PageInfo<ThirdOrgHcCollectBiologicalFactorV> pageInfo=new PageInfo<>(list);
        return pageInfo;
    }

    /**
     * This is the biological factor search. Only result is checked here; result1 plays no part in
     * the filter or the order.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectBiologicalFactorV biological) {
        Example e = new Example(ThirdOrgHcCollectDustV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", biological.getCid()).andEqualTo("isValid", Global.TRUE).andEqualTo("hcId", biological.getHcId()).andEqualTo("collectType", biological.getCollectType())
                .andEqualTo("resultCollectId", biological.getResultCollectId());
        // Only the value "1" narrows the result. Other values list rows of every result.
        if ("1".equals(biological.getResult())) {
            cri.andCondition("(result=1)");
        }

        // Rows with result 1 sort as 3 and come first, then the others by result, highest first.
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
     * This is the unpaged biological factor search. It fills harmName when the factor lookup finds
     * a row.
     */
    @Override
    public List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVBySearch(ThirdOrgHcCollectBiologicalFactorV biological) {
        Example e = new Example(ThirdOrgHcCollectDustV.class);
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
     * Loads biological factor rows for several plans. It returns an empty list without a query
     * when no ids are given, and leaves riskFactors unset for a non-numeric checkProj.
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


}
