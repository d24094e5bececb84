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
 * This is exposed as a Dubbo service. Its transactions are read-only at class level, so the
 * aggregation here only builds view objects and never writes.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {

  /**
   * 根据数据采集类型处理检测结果
   */
  private void getHarmFactoCheckResultVoHandleByCollectType(AreaHarmFactorVo areaHarmFactorVo
    , List<HcCheckResultValueVo> hcCheckResultValueVoList
    , Integer collectType, Long harmFactoryId) {
    // Rules for every branch: collectType must be non-null because it is unboxed, and only the
    // values 1 to 13 are handled; any other value adds nothing and leaves the decision as it was.
    // Each branch appends its entries to areaHarmFactorVo.getCheckResulVos() in a fixed order, so
    // that list must already exist. Keys that no branch expects are skipped.
    if (collectType.intValue() == 1) {
      List<Double> cmacList = new ArrayList<Double>();
      List<Double> ctwaList = new ArrayList<Double>();
      List<String> cstelList = new ArrayList<String>();
      List<String> dResults = new ArrayList<String>();
      List<Double> peakcontactconcentrationList = new ArrayList<Double>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("cmac".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            cmacList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("ctwa".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            ctwaList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          // Unlike most branches, this one keeps result values without a numeric check.
          // Non-numeric values are kept but never match the precedence test.
          dResults.add(v.getKeyValue());
        } else if ("peakcontactconcentration".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            peakcontactconcentrationList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("cstel".equals(v.getKeyName())) {
          if (StringUtils.isNotEmpty(v.getKeyValue())) {
            // A cstel value has the form "<code>*:*<low>~<high>". The asterisks are escaped
            // because split takes a regex. Code "0" maps to "－", "1" to "＜" and "2" to "≤", and
            // each bound gets that prefix. For example, "1*:*0.5~2" adds "＜0.5" and "＜2". A value
            // without "*:*" or with any other code adds nothing. A value with no "~" adds only one
            // bound.
            String[] strs = v.getKeyValue().split("\\*:\\*");
            if (strs != null && strs.length > 1) {
              String[] strs2 = strs[1].split("~");
              if ("0".equals(strs[0]) && strs2.length > 0) {
                cstelList.add("－" + strs2[0]);
                if (strs2.length > 1) {
                  cstelList.add("－" + strs2[1]);
                }
              } else if ("1".equals(strs[0]) && strs2.length > 0) {
                cstelList.add("＜" + strs2[0]);
                if (strs2.length > 1) {
                  cstelList.add("＜" + strs2[1]);
                }
              } else if ("2".equals(strs[0]) && strs2.length > 0) {
                cstelList.add("≤" + strs2[0]);
                if (strs2.length > 1) {
                  cstelList.add("≤" + strs2[1]);
                }
              }
            }
          }
        }
      }
      // Each entry is added even when no value was collected; then only the name and, if found,
      // the unit are set. Callers can rely on one entry per key, in this order:
      // peakcontactconcentration, cmac, ctwa, cstel.
      HarmFactoCheckResultVo harmFactoCheckResultVo5 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo5.setCheckName("peakcontactconcentration");
      if (peakcontactconcentrationList.size() > 0) {
        // Each single-valued measurement reports the largest parsed value. Non-numeric values were
        // already dropped, so one bad value does not block the others.
        harmFactoCheckResultVo5.setCheckResult(Collections.max(peakcontactconcentrationList) + "");
      }
      // The unit depends on the key name, the collect type and the harm factor together. When no
      // match is found, the unit is left unset and the entry is still added.
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("peakcontactconcentration", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo5.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo5);

      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("cmac");
      if (cmacList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(cmacList) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("cmac", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("ctwa");
      if (ctwaList.size() > 0) {
        harmFactoCheckResultVo2.setCheckResult(Collections.max(ctwaList) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);

      HarmFactoCheckResultVo harmFactoCheckResultVo3 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo3.setCheckName("cstel");

      List<Double> cstelValueList = new ArrayList<Double>();
      if (cstelList.size() > 0) {
        for (String cstel : cstelList) {
          // substring(1) strips exactly one UTF-16 char. This works because each prefix added
          // above ("－", "＜", "≤") is a single BMP character. A longer prefix would leave part of
          // it in the number, and that entry would drop out here.
          if (StringUtils.isNumber(cstel.substring(1))) {
            cstelValueList.add(Double.valueOf(cstel.substring(1)));
          }
        }
      }
      Double maxValue = null;
      Double minValue = null;
      if (cstelValueList.size() > 0) {
        maxValue = Collections.max(cstelValueList);
        minValue = Collections.min(cstelValueList);
      }
      String maxValueStr = "";
      String minValueStr = "";
      // The labelled bounds are rebuilt from the numeric min and max. The prefix comes from the
      // first cstelList entry whose value equals the extreme, so when values tie, the earlier
      // entry's sign wins.
      if (cstelList.size() > 0 && maxValue != null && minValue != null) {
        for (String cstel : cstelList) {
          if (StringUtils.isNumber(cstel.substring(1))) {
            if (maxValue.equals(Double.valueOf(cstel.substring(1)))) {
              // The number is printed from the Double, not taken from the original text, so "＜2"
              // comes back as "＜2.0".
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
        // Worked example: entries "＜0.5", "＜2" and "≤1.2" give min 0.5 and max 2.0, so the result
        // is "＜0.5~＜2.0". When no entry holds a number, the result stays unset, but the cstel
        // entry is still added below.
        harmFactoCheckResultVo3.setCheckResult(minValueStr + "~" + maxValueStr);
      }

      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("cstel", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo3.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo3);

      // Decision precedence holds across all result entries: any "1" gives 不符合, otherwise any "2"
      // gives 不判定, otherwise any "0" gives 符合. If none of these appear, or there are no result
      // entries, the decision stays as it was. The same rule repeats in every branch.
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 2) {
      // The two time-weighted keys are kept in separate lists so that each one reports its own
      // maximum.
      List<Double> ctwaList1 = new ArrayList<Double>();
      List<Double> ctwaList2 = new ArrayList<Double>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("ctwa1".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            ctwaList1.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("ctwa2".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            ctwaList2.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName()) || "result1".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("ctwa1");
      if (ctwaList1.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(ctwaList1) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa1", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("ctwa2");
      if (ctwaList2.size() > 0) {
        harmFactoCheckResultVo2.setCheckResult(Collections.max(ctwaList2) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa2", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 3) {
      List<Double> cmacList = new ArrayList<Double>();
      List<Double> ctwaList = new ArrayList<Double>();
      List<String> cstelList = new ArrayList<String>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("cmac1".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            cmacList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("ctwa1".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            ctwaList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          dResults.add(v.getKeyValue());
        } else if ("cstel".equals(v.getKeyName())) {
          if (StringUtils.isNotEmpty(v.getKeyValue())) {
            // This uses the same cstel format and sign codes as collect type 1. Here the cmac and
            // ctwa values come from the keys "cmac1" and "ctwa1".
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
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("cmac1");
      if (cmacList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(cmacList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("cmac1", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("ctwa1");
      if (ctwaList.size() > 0) {
        harmFactoCheckResultVo2.setCheckResult(Collections.max(ctwaList) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("ctwa1", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);

      HarmFactoCheckResultVo harmFactoCheckResultVo3 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo3.setCheckName("cstel");

      List<Double> cstelValueList = new ArrayList<Double>();
      if (cstelList.size() > 0) {
        for (String cstel : cstelList) {
          if (StringUtils.isNumber(cstel.substring(1))) {
            cstelValueList.add(Double.valueOf(cstel.substring(1)));
          }
        }
      }
      Double maxValue = null;
      Double minValue = null;
      if (cstelValueList.size() > 0) {
        maxValue = Collections.max(cstelValueList);
        minValue = Collections.min(cstelValueList);
      }
      String maxValueStr = "";
      String minValueStr = "";
      if (cstelList.size() > 0 && maxValue != null && minValue != null) {
        for (String cstel : cstelList) {
          if (StringUtils.isNumber(cstel.substring(1))) {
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
        harmFactoCheckResultVo3.setCheckResult(minValueStr + "~" + maxValueStr);
      }

      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("cstel", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo3.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo3);

      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 4) {
      // Both noise keys report their largest value. Only numeric result values take part in the
      // decision.
      List<Double> equallevelList = new ArrayList<Double>();
      List<Double> maxnoiseList = new ArrayList<Double>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("equallevel".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            equallevelList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("maxnoise".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            maxnoiseList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("equallevel");
      if (equallevelList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(equallevelList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("equallevel", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("maxnoise");
      if (maxnoiseList.size() > 0) {
        harmFactoCheckResultVo2.setCheckResult(Collections.max(maxnoiseList) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("maxnoise", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 5) {
      List<Double> estrongList = new ArrayList<Double>();
      List<Double> mstrongList = new ArrayList<Double>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("estrong".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            estrongList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("mstrong".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            mstrongList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("estrong");
      if (estrongList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(estrongList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("estrong", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("mstrong");
      if (mstrongList.size() > 0) {
        harmFactoCheckResultVo2.setCheckResult(Collections.max(mstrongList) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("mstrong", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 6) {
      List<String> checkresultList = new ArrayList<String>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("result".equals(v.getKeyName())) {
          // For this branch, result and checkresult values are both kept without a numeric check;
          // the numeric filtering of checkresult happens during the range step.
          dResults.add(v.getKeyValue());
        } else if ("checkresult".equals(v.getKeyName())) {
          checkresultList.add(v.getKeyValue());
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo3 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo3.setCheckName("checkresult");

      List<Double> checkresultValueList = new ArrayList<Double>();
      if (checkresultList.size() > 0) {
        for (String cstel : checkresultList) {
          // Here checkresult text starts with a one-digit sign code followed by the number. "1"
          // maps to "－", "2" to "＜" and "3" to "≤". These codes are shifted by one from the cstel
          // codes in types 1 and 3.
          if (StringUtils.isNumber(cstel.substring(1))) {
            checkresultValueList.add(Double.valueOf(cstel.substring(1)));
          }
        }
      }
      Double maxValue = null;
      Double minValue = null;
      if (checkresultValueList.size() > 0) {
        maxValue = Collections.max(checkresultValueList);
        minValue = Collections.min(checkresultValueList);
      }
      String maxValueStr = "";
      String minValueStr = "";
      if (checkresultList.size() > 0 && maxValue != null && minValue != null) {
        for (String cstel : checkresultList) {
          if (StringUtils.isNumber(cstel.substring(1))) {
            if (maxValue.equals(Double.valueOf(cstel.substring(1)))) {
              String sub = "";
              if ("1".equals(cstel.substring(0, 1))) {
                sub = "－";
              } else if ("2".equals(cstel.substring(0, 1))) {
                sub = "＜";
              } else if ("3".equals(cstel.substring(0, 1))) {
                sub = "≤";
              }
              // A code other than 1 to 3 leaves the prefix empty, so only the number is shown.
              maxValueStr = sub + maxValue;
              break;
            }
          }
        }
        for (String cstel : checkresultList) {
          if (StringUtils.isNumber(cstel.substring(1))) {
            if (minValue.equals(Double.valueOf(cstel.substring(1)))) {
              String sub = "";
              if ("1".equals(cstel.substring(0, 1))) {
                sub = "－";
              } else if ("2".equals(cstel.substring(0, 1))) {
                sub = "＜";
              } else if ("3".equals(cstel.substring(0, 1))) {
                sub = "≤";
              }
              minValueStr = sub + minValue;
              break;
            }
          }
        }
        // Worked example: "20.3" and "32" give min 0.3 with code 2 and max 2.0 with code 3, so the
        // result is "＜0.3~≤2.0". As with cstel, when values tie, the first matching entry decides
        // the sign.
        harmFactoCheckResultVo3.setCheckResult(minValueStr + "~" + maxValueStr);
      }

      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("checkresult", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo3.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo3);

      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 7) {
      List<Double> electricList = new ArrayList<Double>();

      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("electric".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            electricList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("electric");
      if (electricList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(electricList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("electric", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 8) {
      List<Double> speedList = new ArrayList<Double>();

      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("speed".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            speedList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("speed");
      if (speedList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(speedList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("speed", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 9) {
      List<Double> powerdensityList = new ArrayList<Double>();

      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("powerdensity".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            powerdensityList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("powerdensity");
      if (powerdensityList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(powerdensityList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("powerdensity", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 10) {

      // Each of the eight keys is reduced to its own maximum, and all eight entries are always
      // added in the fixed order irradiance, exposure, irradiance1, exposure1, irradiance2,
      // exposure2, irradiance3, exposure3.
      List<Double> irradianceList = new ArrayList<Double>();
      List<Double> exposureList = new ArrayList<Double>();
      List<Double> irradiance1List = new ArrayList<Double>();
      List<Double> exposure1List = new ArrayList<Double>();
      List<Double> irradiance2List = new ArrayList<Double>();
      List<Double> exposure2List = new ArrayList<Double>();
      List<Double> irradiance3List = new ArrayList<Double>();
      List<Double> exposure3List = new ArrayList<Double>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("irradiance".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            irradianceList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("exposure".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            exposureList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("irradiance1".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            irradiance1List.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("exposure1".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            exposure1List.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("irradiance2".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            irradiance2List.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("exposure2".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            exposure2List.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("irradiance3".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            irradiance3List.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("exposure3".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            exposure3List.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("irradiance");
      if (irradianceList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(irradianceList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("exposure");
      if (exposureList.size() > 0) {
        harmFactoCheckResultVo2.setCheckResult(Collections.max(exposureList) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);
      HarmFactoCheckResultVo harmFactoCheckResultVo3 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo3.setCheckName("irradiance1");
      if (irradiance1List.size() > 0) {
        harmFactoCheckResultVo3.setCheckResult(Collections.max(irradiance1List) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance1", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo3.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo3);
      HarmFactoCheckResultVo harmFactoCheckResultVo4 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo4.setCheckName("exposure1");
      if (exposure1List.size() > 0) {
        harmFactoCheckResultVo4.setCheckResult(Collections.max(exposure1List) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure1", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo4.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo4);
      HarmFactoCheckResultVo harmFactoCheckResultVo5 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo5.setCheckName("irradiance2");
      if (irradiance2List.size() > 0) {
        harmFactoCheckResultVo5.setCheckResult(Collections.max(irradiance2List) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance2", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo5.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo5);
      HarmFactoCheckResultVo harmFactoCheckResultVo6 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo6.setCheckName("exposure2");
      if (exposure2List.size() > 0) {
        harmFactoCheckResultVo6.setCheckResult(Collections.max(exposure2List) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure2", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo6.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo6);
      HarmFactoCheckResultVo harmFactoCheckResultVo7 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo7.setCheckName("irradiance3");
      if (irradiance3List.size() > 0) {
        harmFactoCheckResultVo7.setCheckResult(Collections.max(irradiance3List) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance3", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo7.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo7);
      HarmFactoCheckResultVo harmFactoCheckResultVo8 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo8.setCheckName("exposure3");
      if (exposure3List.size() > 0) {
        harmFactoCheckResultVo8.setCheckResult(Collections.max(exposure3List) + "");
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure3", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo8.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo8);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 11) {
      List<Double> powerList = new ArrayList<Double>();

      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("power".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            powerList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("power");
      if (powerList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(powerList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("power", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 12) {
      List<Double> checkresultList = new ArrayList<Double>();

      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("checkresult".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            checkresultList.add(Double.valueOf(v.getKeyValue()));
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("checkresult");
      if (checkresultList.size() > 0) {
        harmFactoCheckResultVo1.setCheckResult(Collections.max(checkresultList) + "");
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("checkresult", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    } else if (collectType.intValue() == 13) {
      List<Double> exposureList = new ArrayList<Double>();
      List<Double> irradianceList = new ArrayList<Double>();
      List<String> dResults = new ArrayList<String>();
      for (HcCheckResultValueVo v : hcCheckResultValueVoList) {
        if ("exposure".equals(v.getKeyName())) {
          // An exposure value must be a range with exactly one "~". Each side is written as
          // "<mantissa>:::×10:::<exponent>" and read as mantissa × 10^exponent. A value without
          // exactly two sides adds nothing. A malformed side is skipped while the other side is
          // still used.
          String[] exposureStrs = v.getKeyValue().split("~");
          if (exposureStrs != null && exposureStrs.length == 2) {
            String[] sStrs = exposureStrs[0].split(":::×10:::");
            if (sStrs != null && sStrs.length == 2 && StringUtils.isNumber(sStrs[0]) && StringUtils.isNumber(sStrs[1])) {
              // Worked example: "2.5:::×10:::3~4:::×10:::2" adds 2500.0 and 400.0.
              exposureList.add(Double.valueOf(sStrs[0]) * Math.pow(10, Double.valueOf(sStrs[1])));
            }
            String[] lStrs = exposureStrs[1].split(":::×10:::");
            if (lStrs != null && lStrs.length == 2 && StringUtils.isNumber(lStrs[0]) && StringUtils.isNumber(lStrs[1])) {
              exposureList.add(Double.valueOf(lStrs[0]) * Math.pow(10, Double.valueOf(lStrs[1])));
            }
          }
        } else if ("irradiance".equals(v.getKeyName())) {
          // Irradiance uses the same two-sided mantissa and exponent format as exposure above.
          String[] irradianceStrs = v.getKeyValue().split("~");
          if (irradianceStrs != null && irradianceStrs.length == 2) {
            String[] sStrs = irradianceStrs[0].split(":::×10:::");
            if (sStrs != null && sStrs.length == 2 && StringUtils.isNumber(sStrs[0]) && StringUtils.isNumber(sStrs[1])) {
              irradianceList.add(Double.valueOf(sStrs[0]) * Math.pow(10, Double.valueOf(sStrs[1])));
            }
            String[] lStrs = irradianceStrs[1].split(":::×10:::");
            if (lStrs != null && lStrs.length == 2 && StringUtils.isNumber(lStrs[0]) && StringUtils.isNumber(lStrs[1])) {
              irradianceList.add(Double.valueOf(lStrs[0]) * Math.pow(10, Double.valueOf(lStrs[1])));
            }
          }
        } else if ("result".equals(v.getKeyName())) {
          if (StringUtils.isNumber(v.getKeyValue())) {
            dResults.add(v.getKeyValue());
          }
        }
      }
      HarmFactoCheckResultVo harmFactoCheckResultVo1 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo1.setCheckName("exposure");
      if (exposureList.size() > 0) {
        // Bounds from all entries are pooled before taking the extremes, so the result covers the
        // whole spread, not one entry. With the example above, it reads "400.0~2500.0". The output
        // is written in plain Double notation, so very large or very small values come out in
        // Java's "E" form, not the ":::×10:::" input form.
        Double max = Collections.max(exposureList);
        Double min = Collections.min(exposureList);
        harmFactoCheckResultVo1.setCheckResult(min + "~" + max);
      }
      UnitOfCheckResultEnum unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo1.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo1);
      HarmFactoCheckResultVo harmFactoCheckResultVo2 = new HarmFactoCheckResultVo();
      harmFactoCheckResultVo2.setCheckName("irradiance");
      if (irradianceList.size() > 0) {
        Double max = Collections.max(irradianceList);
        Double min = Collections.min(irradianceList);
        harmFactoCheckResultVo2.setCheckResult(min + "~" + max);
      }
      unit = UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance", collectType.byteValue(), harmFactoryId);
      if (unit != null) {
        harmFactoCheckResultVo2.setUnit(unit.getUnit());
      }
      areaHarmFactorVo.getCheckResulVos().add(harmFactoCheckResultVo2);
      if (dResults.size() > 0) {
        if (dResults.contains("1")) {
          areaHarmFactorVo.setDecision("不符合");
        } else if (dResults.contains("2")) {
          areaHarmFactorVo.setDecision("不判定");
        } else if (dResults.contains("0")) {
          areaHarmFactorVo.setDecision("符合");
        }
      }
    }
  }

}
