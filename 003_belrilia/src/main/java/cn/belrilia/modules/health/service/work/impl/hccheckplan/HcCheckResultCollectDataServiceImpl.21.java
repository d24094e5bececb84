package cn.belrilia.modules.health.service.work.impl.hccheckplan;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo;
import cn.belrilia.modules.health.enums.hccheckplan.UnitOfCheckResultEnum;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorVo;
import cn.belrilia.modules.health.vo.base.company.HarmFactoCheckResultVo;
import com.github.pagehelper.util.StringUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * (HcCheckResultCollectData)表服务实现类
 *
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper,HcCheckResultCollectData> implements IHcCheckResultCollectDataService {
  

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

    /**
     * 电离辐射检测结果汇总
     * @param vo
     * @param results
     */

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

}
