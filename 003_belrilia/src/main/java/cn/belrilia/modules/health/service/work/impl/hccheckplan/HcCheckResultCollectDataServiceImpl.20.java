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
 * Exposed as a Dubbo service; transactions here are read-only unless a method overrides that.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData>
        implements IHcCheckResultCollectDataService {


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
}
