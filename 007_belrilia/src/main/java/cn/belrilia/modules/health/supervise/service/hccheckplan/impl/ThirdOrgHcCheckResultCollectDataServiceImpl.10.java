package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckNoiseTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgNoExistHarm;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCollectDataErrorVo;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * This is exposed as a Dubbo service, and every method runs in a read-only transaction unless it
 * overrides that.
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService {


    @DubboReference(version = "1.0.0")
    IHarmFactorService occupationalRiskFactorsService;

    /**
     * 保存噪声
     */
    private void saveCollectNoiseData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            // A new UUID per row ties together every record created from that row.
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if (j == 0) {  // 检测点/对象
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        // The error holds the sheet name, the sheet row number, a 1-based column
                        // number and the column label.
                        errs.add(createHcCollectDataErrorVo("噪声", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点/对象", 1));
                    }
                }
                if (j == 1) { // 噪声类型解析
                    String value1 = "";
                    String value2 = "";
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        // Exactly two parts split on "-" set noisetype1 to "2". The second part
                        // must then match an enum name exactly, or noisetype stays "". Any other
                        // part count gives noisetype1 "1" and noisetype "0". An empty cell logs an
                        // error, and both records are still saved with "".
                        String[] strArr = row.get(j).getContent().split("-");
                        if (strArr.length == 2) {
                            value1 = "2";
                            if (HcCheckNoiseTypeEnum.FIXEDNOISE.getName().equals(strArr[1])) {
                                value2 = HcCheckNoiseTypeEnum.FIXEDNOISE.getCode() + "";
                            } else if (HcCheckNoiseTypeEnum.NOTFIXEDNOISE.getName().equals(strArr[1])) {
                                value2 = HcCheckNoiseTypeEnum.NOTFIXEDNOISE.getCode() + "";
                            } else if (HcCheckNoiseTypeEnum.PULSENOISE.getName().equals(strArr[1])) {
                                value2 = HcCheckNoiseTypeEnum.PULSENOISE.getCode() + "";
                            }
                        } else {
                            value1 = "1";
                            value2 = "0";
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("噪声", row.get(j).getRowNum(), Long.valueOf(j + 1), "噪声类型", 1));
                    }
                    // noisetype is added to the list at once, but noisetype1 is held in data until
                    // the end of the column. So noisetype comes first in the list.
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "noisetype1", value1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    ThirdOrgHcCheckResultCollectData noisetype = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "noisetype", value2, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    list.add(noisetype);
                }
                if (j == 2) { // 职业接触限值解析
                    String str = row.get(j).getContent();
                    if (StringUtils.isNotEmpty(str)) {
                        String str1 = "";
                        String checkvalue00 = "";
                        // A leading full-width "＜" sets checkvalue00 to "1", and "≤" sets it to
                        // "2". Otherwise it stays "". The text after the sign is parsed as a value
                        // or a range.
                        if (str.contains("＜")) {
                            checkvalue00 = "1";
                            str1 = str.split("＜")[1];
                        } else if (str.contains("≤")) {
                            checkvalue00 = "2";
                            str1 = str.split("≤")[1];
                        } else {
                            str1 = str;
                        }
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                                , "checkvalue00", checkvalue00, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        // Both ASCII "~" and full-width "～" mark a range, and ASCII wins when both
                        // appear. For example, "＜80~85" gives checkvalue00 "1", checkvalue0 "80"
                        // and checkvalue "85".
                        if (StringUtils.isNotEmpty(str1) && (str1.contains("~") || str1.contains("～"))) {
                            String[] str2 = str1.split("~");
                            if (str1.contains("~")) {
                                str2 = str1.split("~");
                            } else {
                                str2 = str1.split("～");
                            }
                            ThirdOrgHcCheckResultCollectData checkvalue0Data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                                    , "checkvalue0", str2[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            // The range records are added before checkvalue00, which is held in
                            // data until the end of the column.
                            list.add(checkvalue0Data);

                            ThirdOrgHcCheckResultCollectData checkvalueData = createOneThirdOrgHcCheckResultCollectData(rowFlag
                                    , "checkvalue", str2[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(checkvalueData);
                        } else {
                            ThirdOrgHcCheckResultCollectData checkvalue0Data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                                    , "checkvalue0", str1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(checkvalue0Data);
                        }
                    }
                }
                // Columns 3 to 7 are stored as raw cell text, with no check.
                if (j == 3) {  // 测定值范围 下限
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "minvalue", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 4) {  // 测定值范围 上限
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "maxvalue", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 5) {  // 等效声级
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "equallevel", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 6) {  // 平均日接触时长/（h）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "times", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 7) {  // 最大噪声暴露声级（LEX，8h)dB(A)
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "maxnoise", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                // Only an exact match to one of the three enum names gives a code. Unmatched text
                // leaves result null without an error. An empty cell logs an error and still saves
                // a null result.
                if (j == 8) { // 结果判定
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("噪声", row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                // One record per column is added here, after any extra records the column made.
                list.add(data);
            }
        }

    }

    /**
     * 生物因素
     */
    private List<ThirdOrgNoExistHarm> saveCollectBiologicalFactorData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        List<ThirdOrgNoExistHarm> noExistHarms = new ArrayList<>();
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if (j == 0) {  // 检测点/对象
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname"
                            , row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("生物因素", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点/对象", 1));
                    }
                }
                if (j == 1) { // 生物因素名称
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        // The lookup is by the type "生物因素" and the trimmed name. The result is
                        // used directly, and a miss is seen as a null id.
                        HarmFactor occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("生物因素", row.get(j).getContent().trim(), hrc.getCid());
                        if (occ.getId() != null) {
                            data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkproj"
                                    , "" + occ.getId(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        } else {
                            // An unresolved name is recorded with this row's rowFlag, so the
                            // caller can tie it back to the row's records.
                            ThirdOrgNoExistHarm noExistHarm = new ThirdOrgNoExistHarm();
                            noExistHarm.setRowFlag(rowFlag);
                            noExistHarm.setHarmName(row.get(j).getContent().trim());
                            noExistHarm.setCid(hrc.getCid());
                            noExistHarm.setHcId(hrc.getHcId());
                            noExistHarm.setIsValid(true);
                            noExistHarm.setCreateBy(hrc.getCreateBy());
                            noExistHarm.setCreateDate(new Date());
                            noExistHarm.setUpdateBy(hrc.getUpdateBy());
                            noExistHarm.setUpdateDate(new Date());
                            noExistHarms.add(noExistHarm);
                            // Only names starting with "其他生物因素" and followed by one bracketed
                            // part, ASCII or full-width, create a new factor. Both brackets must
                            // be the same kind. Any other unresolved name gets the format error.
                            // The name is still kept in noExistHarms either way.
                            if (row.get(j).getContent().trim().indexOf("其他生物因素") == 0) {
                                String lastStr = row.get(j).getContent().trim().replace("其他生物因素", "").trim();
                                if (lastStr.indexOf("(") == 0 && lastStr.lastIndexOf(")") == (lastStr.length() - 1)
                                        || lastStr.indexOf("（") == 0 && lastStr.lastIndexOf("）") == (lastStr.length() - 1)) {
                                    HarmFactor newHF = new HarmFactor();
                                    // Full-width brackets are turned into ASCII so one substring
                                    // handles both forms. The text between the first "(" and the
                                    // last character is kept. For example, "其他生物因素（A(B)）" gives
                                    // the name "A(B)".
                                    String otherHarm = row.get(j).getContent().trim().replace("（", "(").replace("）", ")");
                                    newHF.setNameCh(otherHarm.substring(otherHarm.indexOf("(") + 1, otherHarm.length() - 1));
                                    newHF.setType("生物因素");
                                    // A TRUE key means the name already exists, and the row gets a
                                    // duplicate error with no checkproj. Otherwise the FALSE entry
                                    // holds the new factor, and its id becomes checkproj.
                                    Map<Boolean, HarmFactor> isExist = occupationalRiskFactorsService.addOtherHarmFactorSubmit(newHF, hrc.getCreateBy(), hrc.getCid());
                                    if (isExist.containsKey(Boolean.TRUE)) {
                                        errs.add(createHcCollectDataErrorVo("生物因素", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测项目", 1, "危害因素名称与已有选项重复"));
                                    } else {
                                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkproj"
                                                , "" + isExist.get(Boolean.FALSE).getId(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                                    }
                                } else {
                                    errs.add(createHcCollectDataErrorVo("生物因素", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测项目", 1, "有误，如果是“其他生物因素”请按“其他生物因素（具体成分）”格式填写。"));
                                }
                            } else {
                                errs.add(createHcCollectDataErrorVo("生物因素", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测项目", 1, "有误，如果是“其他生物因素”请按“其他生物因素（具体成分）”格式填写。"));
                            }
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("生物因素", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测项目", 1));
                    }
                }
//                解析 职业接触限值(MAC mg/m³)
                if (j == 2) {
                    String content = row.get(j).getContent();
                    String cmac1 = "";
                    String cmac2 = "";
                    if (StringUtils.isNotEmpty(content)) {
                        // The split uses the last "(" in the text. For example, "10(20)" gives
                        // cmac1 "10" and cmac2 "20". With no brackets the whole text goes to
                        // cmac1. cmac2 is always written, even when empty.
                        int findex = content.lastIndexOf("(");
                        int lindex = content.lastIndexOf(")");
                        if (findex >= 0 && lindex >= 0) {
                            cmac1 = content.substring(0, findex);
                            cmac2 = content.substring(findex + 1, lindex);
                        } else {
                            cmac1 = content;
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cmac1", cmac1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //cmac2
                    list.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "cmac2", cmac2, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                }
//                解析 测定时间加权平均浓度(CTWA mg/m³)
                if (j == 3) {
                    String content = row.get(j).getContent();
                    String ctwa1 = "";
                    String ctwa2 = "";
                    if (StringUtils.isNotEmpty(content)) {
                        // This follows the same rule as cmac: "10(20)" gives ctwa1 "10" and ctwa2
                        // "20". ctwa2 is always written.
                        int findex = content.lastIndexOf("(");
                        int lindex = content.lastIndexOf(")");
                        if (findex >= 0 && lindex >= 0) {
                            ctwa1 = content.substring(0, findex);
                            ctwa2 = content.substring(findex + 1, lindex);
                        } else {
                            ctwa1 = content;
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa1", ctwa1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //ctwa2
                    list.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa2", ctwa2, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                }
//                解析 测定瞬时浓度范围(CSTEL mg/m³)
                if (j == 4) {
                    String str = row.get(j).getContent();
                    if (StringUtils.isNotEmpty(str)) {
                        String str1 = "";
                        String cstel1 = "";
                        // The sign rule is the same as in the noise sheet: "＜" gives "1", "≤"
                        // gives "2", and no sign gives "".
                        if (str.contains("＜")) {
                            cstel1 = "1";
                            str1 = str.split("＜")[1];
                        } else if (str.contains("≤")) {
                            cstel1 = "2";
                            str1 = str.split("≤")[1];
                        } else {
                            str1 = str;
                        }
                        //cstel1
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel1", cstel1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        if (StringUtils.isNotEmpty(str1) && (str1.contains("~") || str1.contains("～"))) {
                            String[] str2 = str1.split("~");
                            if (str1.contains("~")) {
                                str2 = str1.split("~");
                            } else {
                                str2 = str1.split("～");
                            }
                            String cstel4 = "";
                            String cstel3 = "";
                            // The upper bound may carry a second value in brackets. For example,
                            // "≤1~5(10)" gives cstel1 "2", cstel2 "1", cstel3 "5" and cstel4 "10".
                            // cstel4 is only written when the upper part is not empty.
                            if (StringUtils.isNotEmpty(str2[1])) {
                                int findex = str2[1].lastIndexOf("(");
                                int lindex = str2[1].lastIndexOf(")");
                                if (findex >= 0 && lindex >= 0) {
                                    cstel3 = str2[1].substring(0, findex);
                                    cstel4 = str2[1].substring(findex + 1, lindex);
                                }
                                //cstel4
                                list.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel4", cstel4, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                            }
                            //cstel2
                            ThirdOrgHcCheckResultCollectData cstel2Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel2", str2[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(cstel2Data);
                            //cstel3
                            ThirdOrgHcCheckResultCollectData cstel3Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel3", cstel3, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(cstel3Data);
                        } else {
                            String cstel4 = "";
                            String cstel2 = "";
                            // With no range, a bracket splits the single value. For example,
                            // "3(6)" gives cstel2 "3" and cstel4 "6".
                            if (StringUtils.isNotEmpty(str1)) {
                                int findex = str1.lastIndexOf("(");
                                int lindex = str1.lastIndexOf(")");
                                if (findex >= 0 && lindex >= 0) {
                                    cstel2 = str1.substring(0, findex);
                                    cstel4 = str1.substring(findex + 1, lindex);
                                }
                                //cstel4
                                list.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel4", cstel4, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                            }
                            //cstel2
                            ThirdOrgHcCheckResultCollectData cstel2Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel2", cstel2, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(cstel2Data);
                        }
                    }
                }
//              结果判定
                if (j == 5) {
                    String value = null;
                    // This uses the same exact-name mapping as the noise result. Unmatched text
                    // gives null without an error.
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("生物因素", row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag
                            , "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                // data for the column is added last, after the extra records such as cmac2, ctwa2
                // and the cstel parts.
                list.add(data);
            }
        }
        // The list holds one entry per unresolved name, including names that were then created as
        // new factors.
        return noExistHarms;
    }


}
