package cn.belrilia.modules.health.service.work.impl.hccheckplan;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.UnitOfCheckResultEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorVo;
import cn.belrilia.modules.health.vo.base.company.HarmFactoCheckResultVo;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper,  HcCheckResultCollectData > implements IHcCheckResultCollectDataService {
    @Autowired
    IOccupationalRiskFactorsService occupationalRiskFactorsService;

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
}
