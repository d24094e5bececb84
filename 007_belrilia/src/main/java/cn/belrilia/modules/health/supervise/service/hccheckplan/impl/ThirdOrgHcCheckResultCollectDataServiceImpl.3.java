package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectEhighFrequencyVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectHandTransmittedVibrationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectIonizingradiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectMicrowaveradiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectUhfRadiationVMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectEhighFrequencyV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIonizingradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUhfRadiationV;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgPlanService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.ThirdOrgHcCollectIonizingradiationVVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Dubbo service whose methods run in read-only transactions by default. Every lookup here attaches
 * the check plan to each row by its hcId, so one result page costs one extra plan lookup per row.
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService {

    @Autowired
    IHcCheckThirdOrgPlanService hcCheckPlanService;

    @Autowired
    ThirdOrgHcCollectMicrowaveradiationVMapper hcCollectMicrowaveradiationVMapper;//微波数据

    @Autowired
    ThirdOrgHcCollectEhighFrequencyVMapper hcCollectEhighFrequencyVMapper;//高频数据

    @Autowired
    ThirdOrgHcCollectUhfRadiationVMapper hcCollectUhfRadiationVMapper;//超高频

    @Autowired
    ThirdOrgHcCollectIonizingradiationVMapper hcCollectIonizingradiationVMapper;//电离

    @Autowired
    ThirdOrgHcCollectHandTransmittedVibrationVMapper hcCollectHandTransmittedVibrationVMapper;

    //获取微波数据
    private List<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByHcIds(List<Long> hcIds) {
        // Returns a new empty list without querying, so the IN clause is never built from an empty
        // list. A null hcIds list would throw here.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(ThirdOrgHcCollectPowerFrequencyElectricFieldV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.selectByExample(e);
        // Each row gets its plan by its own hcId, one lookup per row.
        for (ThirdOrgHcCollectMicrowaveradiationV v: list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    @Override
    public PageInfo<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectEhighFrequencyV ehighFrequency) {
        Example e = new Example(ThirdOrgHcCollectEhighFrequencyV.class);
        Example.Criteria cri = e.createCriteria();
        // The probe's fields act as equality filters. Under tk.mybatis defaults, a null field adds
        // no condition, so a probe with only cid set lists all valid rows for that cid.
        cri.andEqualTo("cid", ehighFrequency.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId",ehighFrequency.getHcId())
                .andEqualTo("collectType", ehighFrequency.getCollectType())
                .andEqualTo("resultCollectId", ehighFrequency.getResultCollectId())
        ;
        // Only the string "1" narrows the search to result 1. Any other value, null included,
        // lists rows with every result.
        if ("1".equals(ehighFrequency.getResult())) {
            cri.andCondition("(result=1)");
        }

        // Rows with result 1 get the sort key 3 and all others sort by their own result,
        // descending. For results 1, 2 and 0 the keys are 3, 2 and 0, so the order is 1, 2, 0. A
        // row with result 3 would tie with the result 1 rows.
        e.setOrderByClause("if(result=1 ,3,result)  desc");
        // The page set here applies only to the next query on this thread, so it must stay
        // directly before selectByExample. The plan lookups in the loop run after that query and
        // are not paged.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.selectByExample(e);
        for (ThirdOrgHcCollectEhighFrequencyV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        // The list returned by the paged query carries the total count, so PageInfo must wrap that
        // same list and not a copy.
        return new PageInfo(list);
    }

    /**
     * Same filters and order as the paged search, but returns every match. It never narrows on
     * result.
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
        // Pages the five-year query that follows. The plan lookups in the loop run unpaged.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        // The five-year window and the matching on param are decided inside the mapper query.
        // Nothing here filters by date.
        List<ThirdOrgHcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectEhighFrequencyV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    //获取高频数据
    private List<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByHcIds(List<Long> hcIds) {
        // Empty input returns a new empty list and skips the query.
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
     * Same filters, result rule and result-1-first order as the high-frequency search, run through
     * the UHF mapper.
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
     * Unpaged form of the UHF search, keeping the same result-1-first order.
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
        // Paging covers only the mapper's five-year query below.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectUhfRadiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    //获取超高频数据
    private List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIds(List<Long> hcIds) {
        // Empty input returns a new empty list without querying.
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
        Example e = new Example(ThirdOrgHcCollectIonizingradiationV.class);
        Example.Criteria cri = e.createCriteria();
        // Ionizing rows can also be narrowed by subtype. A null subtype adds no condition.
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

        // Result 1 rows come first; after them rows follow result, descending.
        e.setOrderByClause("if(result=1 ,3,result)  desc");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectIonizingradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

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
        // The flattened list built from it keeps that order.
        List<ThirdOrgHcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectIonizingradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * Flattens each ionizing row into one VO per check-point result. A row with no results still
     * gives one VO whose check-point and result fields stay empty. For example, two rows, one with
     * three results and one with none, give four VOs.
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
        // Rows come from the unpaged ionizing search with the same probe, so its filters and its
        // order apply. The Example built above is not passed to it.
        List<ThirdOrgHcCollectIonizingradiationV> list = getHcCollectIonizingradiationVBySearch(ionizingradiation);
        for (ThirdOrgHcCollectIonizingradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
            // Results are found by the row's rowFlag, not by hcId.
            List<HcCheckOnizingRadiationResult> resultList = getHcCheckOnizingRadiationResultListByRowFlag(v.getRowFlag());
            // A placeholder result keeps a row with no results in the output, instead of dropping
            // it.
            if (resultList == null || resultList.size() == 0) {
                resultList = new ArrayList<>();
                HcCheckOnizingRadiationResult r = new HcCheckOnizingRadiationResult();
                resultList.add(r);
            }
            // Source fields are copied into every VO of the row. Only the check-point location,
            // the two check results and the result differ between them.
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
        // Paging covers only the five-year ionizing query on the next line.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectIonizingradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    //获取电离数据
    private List<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIds(List<Long> hcIds) {
        // Empty input returns a new empty list and skips the IN query.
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
        Example e = new Example(ThirdOrgHcCollectHandTransmittedVibrationV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", handTransmittedVibration.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId",handTransmittedVibration.getHcId())
                .andEqualTo("collectType", handTransmittedVibration.getCollectType())
                .andEqualTo("resultCollectId", handTransmittedVibration.getResultCollectId())
        ;
        // Only "1" narrows to result 1. Other values leave every result in.
        if ("1".equals(handTransmittedVibration.getResult())) {
            cri.andCondition("(result=1)");
        }

        // Same result-1-first order as the other searches. Result 1 ranks as 3, then descending
        // result.
        e.setOrderByClause(" if(result=1 ,3,result)  desc ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectHandTransmittedVibrationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    /**
     * Unpaged hand-transmitted vibration search with the same filters and order as the paged one.
     * It never narrows on result.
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
        // The next mapper call is paged. Plan lookups after it are not.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectHandTransmittedVibrationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return new PageInfo(list);
    }

    //获取手传列表数据
    private List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIds(List<Long> hcIds) {
        // Empty input returns a new empty list without querying. Null input would throw.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(ThirdOrgHcCollectIonizingradiationV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.selectByExample(e);
        for (ThirdOrgHcCollectHandTransmittedVibrationV v: list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

}
