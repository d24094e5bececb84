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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 *<明细表 服务实现类>
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService{

    /**
     * Keeps the largest numeric "time" and "checkresult" values and derives the decision from the
     * numeric "result" codes. Entries with other keys or non-numeric values are skipped, and
     * nothing is added for an empty list.
     */
    private void getHightemperaturetoCheckResultVoHandle(AreaHarmFactorVo vo,List<HcCheckResultValueVo> results,Integer collectType,Long harmId){
        List<Double> timeList=new ArrayList<Double>();
        List<Double> checkresultList=new ArrayList<Double>();
        List<String> dResults=new ArrayList<String>();
        for (HcCheckResultValueVo v:results) {
            if("time".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())){
                    timeList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("checkresult".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())) {
                    checkresultList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("result".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())){
                    dResults.add(v.getKeyValue());
                }
            }
        }
        if(timeList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("time");
            // Only the maximum is reported. The size check above is required because
            // Collections.max throws on an empty list.
            checkResultVo1.setCheckResult(""+Collections.max(timeList));
            // byteValue() throws if collectType is null and wraps values outside the byte range,
            // so 300 becomes 44.
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("time",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            // Appends to the caller's list, which must be non-null; repeated calls add duplicate
            // entries.
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(checkresultList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("checkresult");
            checkResultVo1.setCheckResult(""+Collections.max(checkresultList));
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("checkresult",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(dResults.size()>0){
            // Precedence is "1" over "2" over "0". Matching is by exact string, so "1.0" or "01"
            // do not match, and a list holding only other codes leaves the decision unchanged.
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
     * Single-valued keys (time, wavelength) report their maximum. Range keys (exposure,
     * irradiance, irradiationtime) report min~max, or one value when all ends are equal. Results
     * are added in the order exposure, irradiance, irradiationtime, time, wavelength, whatever
     * order the entries arrive in.
     */
    private void getLaserradiationtoCheckResultVoHandle(AreaHarmFactorVo vo,List<HcCheckResultValueVo> results,Integer collectType,Long harmId){
        List<Double> timeList=new ArrayList<Double>();
        List<Double> wavelengthList=new ArrayList<Double>();
        List<Double> exposureList=new ArrayList<Double>();
        List<Double> irradianceList=new ArrayList<Double>();
        List<Double> irradiationtimeList=new ArrayList<Double>();
        List<String> dResults=new ArrayList<String>();
        for (HcCheckResultValueVo v:results) {
            if("time".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())){
                    timeList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("wavelength".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())) {
                    wavelengthList.add(Double.valueOf(v.getKeyValue()));
                }
            }else if("exposure".equals(v.getKeyName())){
                // range "a:::×10:::b~c:::×10:::d", each end meaning a*10^b
                if(v.getKeyValue()!=null){
                    String[] exposureStrs=v.getKeyValue().split("~");
                    // Only values with exactly one "~" count. A bare "2:::×10:::3" without a
                    // range, or "a~" (split drops the trailing empty part), is ignored entirely.
                    if(exposureStrs!=null&&exposureStrs.length==2){
                        String[] sStrs=exposureStrs[0].split(":::×10:::");
                        if(sStrs!=null&&sStrs.length==2){
                            if(StringUtils.isNumber(sStrs[0])&&StringUtils.isNumber(sStrs[1])){
                                // Each end is parsed on its own, so a malformed upper end still
                                // lets the lower end through. For example,
                                // "2:::×10:::3~5:::×10:::3" adds 2000.0 and 5000.0.
                                exposureList.add(Double.valueOf(sStrs[0])*Math.pow(10,Double.valueOf(sStrs[1])));
                            }
                        }
                        String[] lStrs=exposureStrs[1].split(":::×10:::");
                        if(lStrs!=null&&lStrs.length==2){
                            if(StringUtils.isNumber(lStrs[0])&&StringUtils.isNumber(lStrs[1])){
                                exposureList.add(Double.valueOf(lStrs[0])*Math.pow(10,Double.valueOf(lStrs[1])));
                            }
                        }
                    }
                }
            }else if("irradiationtime".equals(v.getKeyName())){
                if(v.getKeyValue()!=null){
                    String[] irradiationtimeStrs=v.getKeyValue().split("~");
                    if(irradiationtimeStrs!=null&&irradiationtimeStrs.length==2){
                        String[] sStrs=irradiationtimeStrs[0].split(":::×10:::");
                        if(sStrs!=null&&sStrs.length==2){
                            if(StringUtils.isNumber(sStrs[0])&&StringUtils.isNumber(sStrs[1])){
                                irradiationtimeList.add(Double.valueOf(sStrs[0])*Math.pow(10,Double.valueOf(sStrs[1])));
                            }
                        }
                        String[] lStrs=irradiationtimeStrs[1].split(":::×10:::");
                        if(lStrs!=null&&lStrs.length==2){
                            if(StringUtils.isNumber(lStrs[0])&&StringUtils.isNumber(lStrs[1])){
                                irradiationtimeList.add(Double.valueOf(lStrs[0])*Math.pow(10,Double.valueOf(lStrs[1])));
                            }
                        }
                    }
                }
            }else if("irradiance".equals(v.getKeyName())){
                if(v.getKeyValue()!=null){
                    String[] irradianceStrs=v.getKeyValue().split("~");
                    if(irradianceStrs!=null&&irradianceStrs.length==2){
                        String[] sStrs=irradianceStrs[0].split(":::×10:::");
                        if(sStrs!=null&&sStrs.length==2){
                            if(StringUtils.isNumber(sStrs[0])&&StringUtils.isNumber(sStrs[1])){
                                irradianceList.add(Double.valueOf(sStrs[0])*Math.pow(10,Double.valueOf(sStrs[1])));
                            }
                        }
                        String[] lStrs=irradianceStrs[1].split(":::×10:::");
                        if(lStrs!=null&&lStrs.length==2){
                            if(StringUtils.isNumber(lStrs[0])&&StringUtils.isNumber(lStrs[1])){
                                irradianceList.add(Double.valueOf(lStrs[0])*Math.pow(10,Double.valueOf(lStrs[1])));
                            }
                        }
                    }
                }
            }else if("result".equals(v.getKeyName())){
                if(StringUtils.isNumber(v.getKeyValue())){
                    dResults.add(v.getKeyValue());
                }
            }
        }
        if(exposureList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("exposure");
            // Min and max are taken over the ends of all matching entries together, so two rows
            // 1~3 and 2~8 report 1.0~8.0.
            Double max=Collections.max(exposureList);
            Double min=Collections.min(exposureList);
            if(max.equals(min)){
                checkResultVo1.setCheckResult(""+min);
            }else{
                // Double's toString switches to scientific notation below 10^-3 and from 10^7 up,
                // so a value of 1e-7 is shown as 1.0E-7.
                checkResultVo1.setCheckResult(min+"~"+max);
            }
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("exposure",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(irradianceList.size()>0){
            HarmFactoCheckResultVo checkResultVo2 = new HarmFactoCheckResultVo();
            checkResultVo2.setCheckName("irradiance");
            Double max=Collections.max(irradianceList);
            Double min=Collections.min(irradianceList);
            if(max.equals(min)){
                checkResultVo2.setCheckResult(""+min);
            }else{
                checkResultVo2.setCheckResult(min+"~"+max);
            }
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiance",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo2.setUnit(unit.getUnit());
                checkResultVo2.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo2);
        }
        if(irradiationtimeList.size()>0){
            HarmFactoCheckResultVo checkResultVo2 = new HarmFactoCheckResultVo();
            checkResultVo2.setCheckName("irradiationtime");
            Double max=Collections.max(irradiationtimeList);
            Double min=Collections.min(irradiationtimeList);
            if(max.equals(min)){
                checkResultVo2.setCheckResult(""+min);
            }else{
                checkResultVo2.setCheckResult(min+"~"+max);
            }
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("irradiationtime",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo2.setUnit(unit.getUnit());
                checkResultVo2.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo2);
        }
        if(timeList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("time");
            checkResultVo1.setCheckResult(""+Collections.max(timeList));
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("time",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        if(wavelengthList.size()>0){
            HarmFactoCheckResultVo checkResultVo1 = new HarmFactoCheckResultVo();
            checkResultVo1.setCheckName("wavelength");
            checkResultVo1.setCheckResult(""+Collections.max(wavelengthList));
            UnitOfCheckResultEnum unit=UnitOfCheckResultEnum.getThisEnumByKeyNameAndCollectTypeAndHarmId("wavelength",collectType.byteValue(),harmId);
            if(unit!=null){
                checkResultVo1.setUnit(unit.getUnit());
                checkResultVo1.setShowCheckName(unit.getTitleName());
            }
            vo.getCheckResulVos().add(checkResultVo1);
        }
        // Same precedence as the high-temperature decision: "1" over "2" over "0".
        if(dResults.size()>0){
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
     * 正则表达式提取出字符串中的数字
     */
    private static List<String> checkNum(String str) {
        if(StringUtil.isNotEmpty(str)){
            List<String> strs=new ArrayList<String>();
            // Matches unsigned integers or decimals only, so "-3.5" yields "3.5" and "1.2.3"
            // yields "1.2" and "3".
            String regEx = "(\\d+(\\.\\d+)?)";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            while(m.find()){
                strs.add(m.group());
            }
            return strs;
        }
        return null;
    }
}
