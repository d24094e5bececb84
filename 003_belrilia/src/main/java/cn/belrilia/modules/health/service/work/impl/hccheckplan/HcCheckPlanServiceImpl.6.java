package cn.belrilia.modules.health.service.work.impl.hccheckplan;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckPlanMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectChemicalV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectNoiseV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckChemicalConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckDustConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHighFrequencyConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckIonizingradiationConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckNoiseConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckUltrahighfrequencyradiationConcentrationVo;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Dubbo-exposed service whose methods run in read-only transactions by default. The helpers below
 * only read through other services and build one summary object per hazard type, or a list of
 * them.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckPlanServiceImpl extends BaseServiceImpl<HcCheckPlanMapper, HcCheckPlan> implements IHcCheckPlanService {

    @Autowired
    private IHcCheckResultCollectDataService hcCheckResultCollectDataService;

    @Autowired
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;

    //计算超高频辐射
    private HcCheckUltrahighfrequencyradiationConcentrationVo getHcCheckUltrahighfrequencyradiationConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        // Loads the readings for cid, collectType, harmIds and year. Power and electric field are
        // summarised independently into max, min and mean, so each can rest on a different number
        // of readings.
        List<HcCollectUhfRadiationV> list = hcCheckResultCollectDataService.getHcCollectUhfRadiationVByYearAndHarmIds(cid, collectType, harmIds, year);
        HcCheckUltrahighfrequencyradiationConcentrationVo vo = new HcCheckUltrahighfrequencyradiationConcentrationVo();
        vo.setCollectType(collectType);
        vo.setHarmName("超高频辐射");
        double powerTotal = 0; //总的功率表值
        double electricTotal = 0; //总的电场强度
        List<Double> powerList = new ArrayList<>();
        List<Double> electricList = new ArrayList<>();
        for (HcCollectUhfRadiationV v : list) {
            // Only strings that pass isNumber are parsed, so blank or text entries are skipped
            // rather than making Double.valueOf throw.
            if (StringUtils.isNumber(v.getPower())) {
                powerList.add(Double.valueOf(v.getPower()));
                powerTotal += Double.valueOf(v.getPower());
            }
            if (StringUtils.isNumber(v.getElectric())) {
                electricList.add(Double.valueOf(v.getElectric()));
                electricTotal += Double.valueOf(v.getElectric());
            }
        }
        // Collections.max and min throw on an empty list, so this guard is required. With no
        // numeric power readings the power fields stay unset. Example: power "1.5", "x", "2.5"
        // gives max 2.5, min 1.5 and mean 4.0 / 2 = 2.0, because the divisor counts parsed values,
        // not rows.
        if (powerList.size() > 0) {
            vo.setPowerMax(Collections.max(powerList));
            vo.setPowerMin(Collections.min(powerList));
            vo.setPowerAvg(powerTotal / powerList.size());
        }
        if(electricList.size() > 0){
            vo.setElectricMax(Collections.max(electricList));
            vo.setElectricMin(Collections.min(electricList));
            vo.setElectricAvg(electricTotal / electricList.size());
        }
        // The year is set even when nothing was found, so an empty result still carries
        // collectType, harm name and year.
        vo.setYear(year);
        return vo;
    }

    //计算电离辐射
    private HcCheckIonizingradiationConcentrationVo getHcCheckIonizingradiationConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        // Both result columns of each row feed one pooled series, so the mean is taken over all
        // numeric values from both columns, not over rows.
        List<HcCollectIonizingradiationV> list = hcCheckResultCollectDataService.getHcCollectIonizingradiationVByYearAndHarmIds(cid, collectType, harmIds, year);
        HcCheckIonizingradiationConcentrationVo vo = new HcCheckIonizingradiationConcentrationVo();
        vo.setCollectType(collectType);
        vo.setHarmName("电离辐射");
        double checkresultTotal = 0;
        List<Double> checkresultList = new ArrayList<>();
        for (HcCollectIonizingradiationV v : list) {
            // Example: rows (1, 3) and (5, blank) give the series 1, 3, 5, so max is 5, min is 1
            // and the mean is 9 / 3 = 3.
            if (StringUtils.isNumber(v.getCheckresult1())) {
                checkresultList.add(Double.valueOf(v.getCheckresult1()));
                checkresultTotal += Double.valueOf(v.getCheckresult1());
            }
            if (StringUtils.isNumber(v.getCheckresult2())) {
                checkresultList.add(Double.valueOf(v.getCheckresult2()));
                checkresultTotal += Double.valueOf(v.getCheckresult2());
            }
        }
        if (checkresultList.size() > 0) {
            vo.setCheckresultMax(Collections.max(checkresultList));
            vo.setCheckresultMin(Collections.min(checkresultList));
            vo.setCheckresultAvg(checkresultTotal / checkresultList.size());
        }
        vo.setYear(year);
        return vo;
    }

    //计算高频电磁场
    private HcCheckHighFrequencyConcentrationVo getHcCheckHighFrequencyConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        // Electric and magnetic strength are separate series. A row with only one numeric value
        // adds to only that series.
        List<HcCollectEhighFrequencyV> list = hcCheckResultCollectDataService.getHcCollectEhighFrequencyVByYearAndHarmIds(cid, collectType, harmIds, year);
        HcCheckHighFrequencyConcentrationVo vo = new HcCheckHighFrequencyConcentrationVo();
        vo.setCollectType(collectType);
        vo.setHarmName("高频电磁场");
        double estrongTotal = 0;
        double mstrongTotal = 0;
        List<Double> estrongList = new ArrayList<>();
        List<Double> mstrongList = new ArrayList<>();
        for (HcCollectEhighFrequencyV v : list) {
            if (StringUtils.isNumber(v.getEstrong())) {
                estrongList.add(Double.valueOf(v.getEstrong()));
                estrongTotal += Double.valueOf(v.getEstrong());
            }
            if (StringUtils.isNumber(v.getMstrong())) {
                mstrongList.add(Double.valueOf(v.getMstrong()));
                mstrongTotal += Double.valueOf(v.getMstrong());
            }
        }
        if(estrongList.size() > 0){
            vo.setEstrongMax(Collections.max(estrongList));
            vo.setEstrongMin(Collections.min(estrongList));
            vo.setEstrongAvg(estrongTotal / estrongList.size());
        }
        if(mstrongList.size() > 0){
            vo.setMstrongMax(Collections.max(mstrongList));
            vo.setMstrongMin(Collections.min(mstrongList));
            vo.setMstrongAvg(mstrongTotal / mstrongList.size());
        }
        vo.setYear(year);
        return vo;
    }

    //计算噪声
    private HcCheckNoiseConcentrationVo getHcCheckNoiseConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        // Follows the same pattern as the other single-hazard summaries: each noise measure gets
        // its own max, min and mean, and it is left unset when no value is numeric.
        List<HcCollectNoiseV> list = hcCheckResultCollectDataService.getHcCollectNoiseVByYearAndHarmIds(cid, collectType, harmIds, year);
        HcCheckNoiseConcentrationVo vo = new HcCheckNoiseConcentrationVo();
        vo.setCollectType(collectType);
        vo.setHarmName("噪声");
        double equallevelTotal = 0;    //作业场所噪声等效声级
        double maxnoiseTotal = 0;   //作业场所稳态噪声最高声压级
        List<Double> equallevelList = new ArrayList<>();
        List<Double> maxnoiseList = new ArrayList<>();
        for (HcCollectNoiseV v : list) {
            if (StringUtils.isNumber(v.getEqualLevel())) {
                equallevelList.add(Double.valueOf(v.getEqualLevel()));
                equallevelTotal += Double.valueOf(v.getEqualLevel());
            }
            if (StringUtils.isNumber(v.getMaxNoise())) {
                maxnoiseList.add(Double.valueOf(v.getMaxNoise()));
                maxnoiseTotal += Double.valueOf(v.getMaxNoise());
            }
        }
        if(equallevelList.size() > 0){
            vo.setEquallevelMax(Collections.max(equallevelList));
            vo.setEquallevelMin(Collections.min(equallevelList));
            vo.setEquallevelAvg(equallevelTotal / equallevelList.size());
        }
        if(maxnoiseList.size() > 0){
            vo.setMaxnoiseMax(Collections.max(maxnoiseList));
            vo.setMaxnoiseMin(Collections.min(maxnoiseList));
            vo.setMaxnoiseAvg(maxnoiseTotal / maxnoiseList.size());
        }
        vo.setYear(year);
        return vo;
    }

    //计算粉尘
    private List<HcCheckDustConcentrationVo> getHcCheckDustConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        // Produces one summary per distinct checkProj value. Each checkProj value is used as the
        // harm id. If there are no rows, the result is an empty list.
        List<HcCollectDustV> list = hcCheckResultCollectDataService.getHcCollectHcCollectDustVByYearAndHarmIds(cid, collectType, harmIds, year);

        List<HcCheckDustConcentrationVo> finalList = new ArrayList<>();
        // The groups are kept in a HashMap, so the order of the returned list does not follow the
        // row order and is not fixed.
        Map<String, ArrayList<HcCollectDustV>> map = new HashMap<>();
        for (HcCollectDustV v : list) {
            if (map.get(v.getCheckProj()) == null) {
                map.put(v.getCheckProj(), new ArrayList<>());
            }
            map.get(v.getCheckProj()).add(v);
        }
        for (String harmId : map.keySet()) {
            List<HcCollectDustV> vs = map.get(harmId);
            HcCheckDustConcentrationVo vo = new HcCheckDustConcentrationVo();
            // Every checkProj must be a decimal long. Otherwise Long.valueOf throws
            // NumberFormatException, including for a null key, and the whole call fails.
            vo.setHarmId(Long.valueOf(harmId));
            // Makes one lookup per group. An unknown id leaves the harm name unset but still
            // returns the numbers.
            OccupationalRiskFactors o = occupationalRiskFactorsService.getById(vo.getHarmId());
            if (o != null) {
                vo.setHarmName(o.getNameCh());
            }
            vo.setCollectType(collectType);
            // The means below are plain arithmetic means of the stored values. They are not
            // weighted by sampling time, and the times are only summarised as their own series.
            double ctwa1Total = 0;   // 采样时间内时间加权平均浓度的和
            double time1Total = 0;
            double peakcontactconcentration1Total = 0;
            double ctwa2Total = 0;   // 采样时间内时间加权平均浓度的和
            double time2Total = 0;
            double peakcontactconcentration2Total = 0;
            List<Double> ctwa1List = new ArrayList<>();
            List<Double> time1List = new ArrayList<>();
            List<Double> peakcontactconcentration1List = new ArrayList<>();
            List<Double> ctwa2List = new ArrayList<>();
            List<Double> time2List = new ArrayList<>();
            List<Double> peakcontactconcentration2List = new ArrayList<>();
            // Each of the six fields is filtered on its own, so a row can add to some lists and
            // not others. Example: ctwa1 values 1, 2 and 6 give max 6, min 1 and mean 3.
            for (int i = 0; i < vs.size(); i++) {
                if (StringUtils.isNumber(vs.get(i).getCtwa1())) {
                    double ctwa1 = Double.valueOf(vs.get(i).getCtwa1());
                    ctwa1List.add(Double.valueOf(ctwa1));
                    ctwa1Total += ctwa1;
                }
                if (StringUtils.isNumber(vs.get(i).getTimes1())) {
                    double time1 = Double.valueOf(vs.get(i).getTimes1());
                    time1List.add(Double.valueOf(time1));
                    time1Total += time1;
                }
                if (StringUtils.isNumber(vs.get(i).getPeakcontactconcentration1())) {
                    double peakcontactconcentration1 = Double.valueOf(vs.get(i).getPeakcontactconcentration1());
                    peakcontactconcentration1List.add(Double.valueOf(peakcontactconcentration1));
                    peakcontactconcentration1Total += peakcontactconcentration1;
                }
                if (StringUtils.isNumber(vs.get(i).getCtwa2())) {
                    double ctwa2 = Double.valueOf(vs.get(i).getCtwa2());
                    ctwa2List.add(Double.valueOf(ctwa2));
                    ctwa2Total += ctwa2;
                }
                if (StringUtils.isNumber(vs.get(i).getTimes2())) {
                    double time2 = Double.valueOf(vs.get(i).getTimes2());
                    time2List.add(Double.valueOf(time2));
                    time2Total += time2;
                }
                if (StringUtils.isNumber(vs.get(i).getPeakcontactconcentration2())) {
                    double peakcontactconcentration2 = Double.valueOf(vs.get(i).getPeakcontactconcentration2());
                    peakcontactconcentration2List.add(Double.valueOf(peakcontactconcentration2));
                    peakcontactconcentration2Total += peakcontactconcentration2;
                }
            }
            // Each block runs only when its list has values. Empty lists would make
            // Collections.max throw, and their fields stay unset.
            if (ctwa1List.size() > 0) {
                vo.setCtwa1Max(Collections.max(ctwa1List));
                vo.setCtwa1Min(Collections.min(ctwa1List));
                vo.setCtwa1Avg(ctwa1Total / ctwa1List.size());
            }
            if (time1List.size() > 0) {
                vo.setTimes1Max(Collections.max(time1List));
                vo.setTimes1Min(Collections.min(time1List));
                vo.setTimes1Avg(time1Total / time1List.size());
            }
            if (peakcontactconcentration1List.size() > 0) {
                vo.setPeakcontactconcentration1Max(Collections.max(peakcontactconcentration1List));
                vo.setPeakcontactconcentration1Min(Collections.min(peakcontactconcentration1List));
                vo.setPeakcontactconcentration1Avg(peakcontactconcentration1Total / peakcontactconcentration1List.size());
            }
            if (ctwa2List.size() > 0) {
                vo.setCtwa2Max(Collections.max(ctwa2List));
                vo.setCtwa2Min(Collections.min(ctwa2List));
                vo.setCtwa2Avg(ctwa2Total / ctwa2List.size());
            }
            if (time2List.size() > 0) {
                vo.setTimes2Max(Collections.max(time2List));
                vo.setTimes2Min(Collections.min(time2List));
                vo.setTimes2Avg(time2Total / time2List.size());
            }
            if (peakcontactconcentration2List.size() > 0) {
                vo.setPeakcontactconcentration2Max(Collections.max(peakcontactconcentration2List));
                vo.setPeakcontactconcentration2Min(Collections.min(peakcontactconcentration2List));
                vo.setPeakcontactconcentration2Avg(peakcontactconcentration2Total / peakcontactconcentration2List.size());
            }
            vo.setYear(year);
            finalList.add(vo);
        }
        return finalList;
    }

    //计算化学物
    private List<HcCheckChemicalConcentrationVo> getHcCheckChemicalConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        // Groups rows by checkProj as the dust summary does. The same rules apply: checkProj must
        // parse as a long, the list order is not fixed, and an unknown harm id leaves the name
        // unset.
        List<HcCollectChemicalV> list = hcCheckResultCollectDataService.getHcCollectChemicalVByYearAndHarmIds(cid, collectType, harmIds, year);

        List<HcCheckChemicalConcentrationVo> finalList = new ArrayList<>();
        Map<String, ArrayList<HcCollectChemicalV>> map = new HashMap<>();
        for (HcCollectChemicalV v : list) {
            if (map.get(v.getCheckProj()) == null) {
                map.put(v.getCheckProj(), new ArrayList<>());
            }
            map.get(v.getCheckProj()).add(v);
        }
        for (String harmId : map.keySet()) {
            List<HcCollectChemicalV> vs = map.get(harmId);
            HcCheckChemicalConcentrationVo vo = new HcCheckChemicalConcentrationVo();
            vo.setHarmId(Long.valueOf(harmId));
            OccupationalRiskFactors o = occupationalRiskFactorsService.getById(vo.getHarmId());
            if (o != null) {
                vo.setHarmName(o.getNameCh());
            }
            vo.setCollectType(collectType);
            double cmacTotal = 0;
            double ctwaTotal = 0;
            double cstelTotal = 0;
            double timesTotal = 0;
            double peakcontactconcentrationTotal = 0;
            List<Double> cmacList = new ArrayList<>();
            List<Double> ctwaList = new ArrayList<>();
            List<Double> cstelList = new ArrayList<>();
            List<Double> timesList = new ArrayList<>();
            List<Double> peakcontactconcentrationList = new ArrayList<>();



            for (int i = 0; i < vs.size(); i++) {
                if (StringUtils.isNumber(vs.get(i).getCmac())) {
                    double cmac1 = Double.valueOf(vs.get(i).getCmac());
                    cmacList.add(Double.valueOf(cmac1));
                    cmacTotal += cmac1;
                }
                if (StringUtils.isNumber(vs.get(i).getCtwa())) {
                    double ctwa1 = Double.valueOf(vs.get(i).getCtwa());
                    ctwaList.add(Double.valueOf(ctwa1));
                    ctwaTotal += ctwa1;
                }
                // cstel2 and cstel3 are pooled into one cstel series. Example: rows (2, 4) and (6,
                // blank) give 2, 4, 6, so the mean is 12 / 3 = 4.
                if (StringUtils.isNumber(vs.get(i).getCstel2())) {
                    double cstel2 = Double.valueOf(vs.get(i).getCstel2());
                    cstelList.add(Double.valueOf(cstel2));
                    cstelTotal += cstel2;
                }
                if (StringUtils.isNumber(vs.get(i).getCstel3())) {
                    double cstel3 = Double.valueOf(vs.get(i).getCstel3());
                    cstelList.add(Double.valueOf(cstel3));
                    cstelTotal += cstel3;
                }
                if (StringUtils.isNumber(vs.get(i).getTimes())) {
                    double times = Double.valueOf(vs.get(i).getTimes());
                    timesList.add(Double.valueOf(times));
                    timesTotal += times;
                }
                if (StringUtils.isNumber(vs.get(i).getPeakcontactconcentration())) {
                    double peakcontactconcentration = Double.valueOf(vs.get(i).getPeakcontactconcentration());
                    peakcontactconcentrationList.add(Double.valueOf(peakcontactconcentration));
                    peakcontactconcentrationTotal += peakcontactconcentration;
                }
            }
            if (cmacList.size() > 0) {
                vo.setCmacMax(Collections.max(cmacList));
                vo.setCmacMin(Collections.min(cmacList));
                vo.setCmacAvg(cmacTotal / cmacList.size());
            }
            if (ctwaList.size() > 0) {
                vo.setCtwaMax(Collections.max(ctwaList));
                vo.setCtwaMin(Collections.min(ctwaList));
                vo.setCtwaAvg(ctwaTotal / ctwaList.size());
            }
            // The cstel max, min and mean cover both columns together, so each value counts once
            // in the divisor whichever column it came from.
            if(cstelList.size() >0){
                vo.setCstelMax(Collections.max(cstelList));
                vo.setCstelMin(Collections.min(cstelList));
                vo.setCstelAvg(cstelTotal / cstelList.size());
            }
            if (timesList.size() > 0) {
                vo.setTimesMax(Collections.max(timesList));
                vo.setTimesMin(Collections.min(timesList));
                vo.setTimesAvg(timesTotal / timesList.size());
            }
            if (peakcontactconcentrationList.size() > 0) {
                vo.setPeakcontactconcentrationMax(Collections.max(peakcontactconcentrationList));
                vo.setPeakcontactconcentrationMin(Collections.min(peakcontactconcentrationList));
                vo.setPeakcontactconcentrationAvg(peakcontactconcentrationTotal / peakcontactconcentrationList.size());
            }
            vo.setYear(year);
            finalList.add(vo);
        }
        return finalList;
    }


}
