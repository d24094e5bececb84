package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectChemicalVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectDustVMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckCompLevelClassifyResultVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckHarmLimitValVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.ThirdOrgHcCollectChemicalVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.ThirdOrgHcCollectDustVo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only transaction. This service only reads through the mappers.
 */
@Transactional(readOnly = true)
@DubboService
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService {


    @Autowired
    ThirdOrgHcCollectChemicalVMapper hcCollectChemicalVMapper;
    @Autowired
    ThirdOrgHcCollectDustVMapper hcCollectDustVMapper;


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
        Integer curChemYear = null;
        List<ThirdOrgHcCollectChemicalVo> chemicalVs = hcCollectChemicalVMapper.getThirdHcCollectChemicalVForClassifyLevel();
        for (ThirdOrgHcCollectChemicalVo v : chemicalVs) {
            // Rows are grouped by year in the order the mapper returns them. At the first change
            // of year, stop if the year just read put at least one cid in either list. A year with
            // no matching rows is passed over, so the result is the first year that has usable
            // data.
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
            // checkProj is compared as a string, because harmIds were built by prefixing "" to
            // each harmId. When this check passes, the harmListValMap lookup below is never null.
            if(v.getCheckProj()!=null&&harmIds.contains(v.getCheckProj())){
                List<Double> ctwas = StringUtils.checkNum(v.getCtwa());
                List<Double> cstels = StringUtils.checkNum(v.getCstel());
                // TWA values are checked first. STEL is used only when the TWA text gives no
                // numbers. A cid already in the at-or-above list is skipped for every later row.
                if(!chemicalVMap.get(v.getHcYear()).getCidsGtOrEq().contains(v.getCid())&&ctwas!=null&&ctwas.size()>0){
                    // A company's highest reading decides its class. For example, readings 0.4 and
                    // 1.2 against a TWA limit of 1.0 give 1.2 >= 1.0, so the cid goes to the
                    // at-or-above list.
                    if(Collections.max(ctwas)>=harmListValMap.get(v.getCheckProj()).getTwaVal()){
                        chemicalVMap.get(v.getHcYear()).getCidsGtOrEq().add(v.getCid());
                    }else{
                        // A cid first put in the below list stays there even if a later row puts
                        // it in the at-or-above list. Either list in this map can then hold the
                        // same cid.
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
        // With no rows, curChemYear stays null, get(null) returns null, and the "chemical" key is
        // left out.
        if(chemicalVMap.get(curChemYear)!=null){finalMap.put("chemical",chemicalVMap.get(curChemYear));}

        //拿体检结果矽尘检测数据得到企业分类
        Integer curDustYear = null;
        Map<Integer,HcCheckCompLevelClassifyResultVo> dustVMap = new HashMap<>();
        List<ThirdOrgHcCollectDustVo> dustVs = hcCollectDustVMapper.getThirdHcCollectDustVForClassifyLevel();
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
                // ctwa1 is tested against the total-dust TWA limit. ctwa2 is tested against the
                // respirable limit, and only when ctwa1 gives no numbers.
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
        // Callers get only the keys that had data, so the map can be empty.
        if(dustVMap.get(curDustYear)!=null){finalMap.put("silicaDust",dustVMap.get(curDustYear));}

        return finalMap;
    }

    /**
     * Same grouping as above, except each limit is scaled by percent first. For example, with
     * percent 0.5 and a limit of 2.0, any reading of 1.0 or more counts as at or above. The year
     * that is newer wins between the chemical and dust results. If the years are equal, the two
     * results are merged.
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
        // If only one source has data, that source's year wins because the other is null. The
        // returned object is the live bucket from the local map.
        if(curChemYear!=null&&(curDustYear==null||curChemYear>curDustYear)){
            //化学检测数据的年份更新，取化学检测结果
            return chemicalVMap.get(curChemYear);
        }else if(curDustYear!=null&&(curChemYear==null||curChemYear<curDustYear)){
            return dustVMap.get(curDustYear);
        }else {
            //都没有数据或者并列，则合并数据
            HcCheckCompLevelClassifyResultVo finalvo  = new HcCheckCompLevelClassifyResultVo();
            finalvo.setCidsGtOrEq(new ArrayList<>());
            finalvo.setCidsLt(new ArrayList<>());
            if(curChemYear!=null&&curDustYear!=null){
                // Both addAll calls write into the chemical bucket. That is harmless, since the
                // map is local and is dropped after this return.
                chemicalVMap.get(curChemYear).getCidsGtOrEq().addAll(dustVMap.get(curDustYear).getCidsGtOrEq());
                finalvo.getCidsGtOrEq().addAll(chemicalVMap.get(curChemYear).getCidsGtOrEq().stream().distinct().collect(Collectors.toList()));
                chemicalVMap.get(curChemYear).getCidsLt().addAll(dustVMap.get(curDustYear).getCidsLt());
                finalvo.getCidsLt().addAll(chemicalVMap.get(curChemYear).getCidsLt().stream().distinct().collect(Collectors.toList()));
                //避免重复
                for (Long cid : finalvo.getCidsGtOrEq()) {
                    if(finalvo.getCidsLt().contains(cid)){
                        // cid is a Long, so this calls remove(Object) and removes the value.
                        // Unboxing it to a long would call remove(int) and remove by index.
                        finalvo.getCidsLt().remove(cid);
                    }
                }
            }
            return finalvo;
        }
    }

}
