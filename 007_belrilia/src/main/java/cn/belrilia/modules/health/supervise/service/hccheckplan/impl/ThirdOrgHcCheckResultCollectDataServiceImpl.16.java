package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectChemicalVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectDustVMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectChemicalV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectDustV;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckCompLevelClassifyResultVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckHarmLimitValVo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 第三方机构检测结果汇总数据服务：根据化学和粉尘检测数据，按接害限值对企业进行分类。
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper,ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService{
    @Autowired
    ThirdOrgHcCollectChemicalVMapper hcCollectChemicalVMapper;
    @Autowired
    ThirdOrgHcCollectDustVMapper hcCollectDustVMapper;

    /**
     * 按限值标准等级、来源、检测类型及地区查询检测数据，最大检测值大于等于限值乘以比例的企业归入大于等于一类，其余归入小于一类
     */
    private HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(Long areaId,Long areaLevel,Date start, Date end, Integer hazardRating, Integer source, Integer checkType, Double percent) {
        // 首先根据限值标准等级查询对应的接害限值
        List<HcCheckHarmLimitValVo> harmListVas = getHcCheckHarmLimitValVosByHazardRating(hazardRating);
        Map<String,HcCheckHarmLimitValVo> harmListValMap = new HashMap<>();
        List<String> harmIds = new ArrayList<>();
        for(HcCheckHarmLimitValVo vo : harmListVas){
            // The id is turned into a String so it matches the String from getCheckProj. A
            // repeated harmId keeps only the last entry in the map.
            harmListValMap.put(vo.getHarmId()+"",vo);
            harmIds.add(vo.getHarmId()+"");
        }
        // Both lists start empty so callers always get non-null lists, even when no rows match.
        HcCheckCompLevelClassifyResultVo vo = new HcCheckCompLevelClassifyResultVo();
        vo.setCidsGtOrEq(new ArrayList<>());
        vo.setCidsLt(new ArrayList<>());
        // 查询符合条件的化学检测数据
        List<ThirdOrgHcCollectChemicalV> chemicalVs = hcCollectChemicalVMapper.getHcCollectChemicalVByAreaIdAndCheckTimeAndSourceAndCheckType(areaId,areaLevel,start,end,source,checkType);
        for(ThirdOrgHcCollectChemicalV v : chemicalVs){
            // Rows whose item has no limit entry are skipped entirely. With no limits at all, both
            // lists come back empty.
            if(v.getCheckProj()!=null&&harmIds.contains(v.getCheckProj())){
                List<Double> ctwas = StringUtils.checkNum(v.getCtwa());
                List<Double> cstels = StringUtils.checkNum(v.getCstel());
                // Once a company is at or above the limit, later rows for it are ignored. The
                // below-limit list is never pruned, so a company that was first below and later
                // reaches the limit appears in both lists.
                if(vo.getCidsGtOrEq().contains(v.getCid())){
                    continue;//已大于等于限值的企业不再检测
                }
                // The TWA values decide when any parse. STEL is only consulted when the TWA field
                // yields no numbers, so one row is never judged on both.
                if(ctwas!=null&&ctwas.size()>0){
                    double maxCtwa = Collections.max(ctwas);
                    // The lookup is safe from a missing key because checkProj passed the harmIds
                    // check, which holds the same keys as the map.
                    double standart = harmListValMap.get(v.getCheckProj()).getTwaVal();
                    // The comparison is inclusive and scaled by percent. For example, with percent
                    // 0.5 and a limit of 2.0, a maximum of 1.0 already counts as at or above.
                    if(maxCtwa>=standart*percent){
                        vo.getCidsGtOrEq().add(v.getCid());
                    }else{
                        if(!vo.getCidsLt().contains(v.getCid())){
                            vo.getCidsLt().add(v.getCid());
                        }
                    }
                }else if(cstels!=null&&cstels.size()>0){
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
        for(ThirdOrgHcCollectDustV v : dustVs){
            if(v.getCheckProj()!=null&&harmIds.contains(v.getCheckProj())){
                List<Double> twaTotals = StringUtils.checkNum(v.getCtwa1());
                List<Double> twaRespirabels = StringUtils.checkNum(v.getCtwa2());
                if(vo.getCidsGtOrEq().contains(v.getCid())){
                    continue;
                }
                // Total dust TWA takes precedence. Respirable dust is used only when the total
                // field yields no numbers.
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
        // Uses limit level 1, source 2 and check type 2, with percent 1.0, so measurements are
        // compared against the full limit.
        return getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(areaId, areaLevel, start, end, 1, 2, 2, 1.0d);
    }

    /**
     * 按限值一级标准，来源和检测类型为3，对企业按是否大于等于限值分类
     */
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForEvaluate(Long areaId, Long areaLevel, Date start, Date end) {
        // Same as the check variant but with source 3 and check type 3.
        return getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(areaId, areaLevel, start, end, 1, 3, 3, 1.0d);
    }

    /**
     * Merges the check and evaluation results. The check result's lists are reused and extended in
     * place, and evaluation ids are appended only when not already present.
     */
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVo50Percent(Date start, Date end) {
        HcCheckCompLevelClassifyResultVo checkVo = getHcCheckCompLevelClassifyResultVoForHcCheck50Percent(null, null,start,end);
        HcCheckCompLevelClassifyResultVo evaluateVo = getHcCheckCompLevelClassifyResultVoForEvaluate50Percent(null, null,start,end);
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
     * Unlike the 50% and 10% merges, only the at-or-above ids from the evaluation result are
     * merged. The below-limit list comes solely from the check result.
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

    public List<Long> getSilicaDustCidsFromThirdHcCheckPlan() {
        return dao.getSilicaDustCidsFromThirdHcCheckPlan();
    }

    public List<Long> getIonizingRadiationCidsFromThirdHcCheckPlan() {
        return dao.getIonizingRadiationCidsFromThirdHcCheckPlan();
    }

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
        // The same object is stored and then filled, so the map entry sees the lists added below.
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
                    // No percent factor applies here; the measurement must reach the full limit.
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

        // The silicaDust entry is filled from every dust row whose item has a limit entry; no
        // further filter by dust type is applied in this method.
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
     * The 50% variant compares against half of the level 1 limits, merging source/check type 2
     * with 3. For example, a limit of 4.0 puts a company at or above from a maximum of 2.0.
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
     * The 10% variant uses limit level 2 rather than level 1, scaled by 0.1. For example, a limit
     * of 5.0 means a maximum of 0.5 already counts as at or above.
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

}
