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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Dubbo service over the check-result collect data. Every method runs in a read-only transaction
 * unless it declares its own.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData>
        implements IHcCheckResultCollectDataService {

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

}
