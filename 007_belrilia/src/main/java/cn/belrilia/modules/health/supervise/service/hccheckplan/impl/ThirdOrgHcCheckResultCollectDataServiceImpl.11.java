package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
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
 * Read-only by default for the whole class. The factor lookup and the "other dust" registration
 * are calls to a separate Dubbo service.
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService {

    /**
     * The version here must match the version the provider publishes, or Dubbo finds no provider
     * for the call.
     */
    @DubboReference(version = "1.0.0")
    IHarmFactorService occupationalRiskFactorsService;

    /**
     * 上传excel表格获取粉尘
     *
     * @param list
     * @param sheetContent
     * @param hrc
     * @param errs
     * @return 不存在的危害因素
     */
    private List<ThirdOrgNoExistHarm> saveCollectDustData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // Holds only the names that were not found in the factor table. Each name carries its row
        // flag so it can be tied back to the row's records.
        List<ThirdOrgNoExistHarm> noExistHarms = new ArrayList<>();

        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            // One random flag is shared by every record and missing-factor entry from the same
            // sheet row, so the values can be regrouped into rows after they are flattened into
            // the list.
            String rowFlag = UUID.randomUUID().toString();

            for (int j = 0; j < row.size(); j++) {//遍历每一行，获取每一单元格内容
                ThirdOrgHcCheckResultCollectData data = null;
                //检测点/对象
                if (j == 0) {
                    // The record is built even when the cell is blank, so the row keeps its first
                    // column. The blank cell is also reported as a missing required field.
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //错误校验
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        // Column numbers in errors are 1-based, so index 0 is reported as column
                        // 1. The row number comes from the cell itself, not from the loop index.
                        errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(), Long.valueOf((j + 1)), "检测点/对象", 1));
                    }
                }

                //检测项目
                if (j == 1) {
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        //根据危害因素的中文名字以及类型精确查找
                        HarmFactor occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("粉尘", row.get(j).getContent().trim(), hrc.getCid());
                        //包含在危害因素表中，保存为“检测项目” “id为occ.getId()”
                        if (occ.getId() != null) {//是否存在
                            // The factor id is stored as text in the same value field as the other
                            // cells.
                            data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkproj", "" + occ.getId(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        }
                        //不存在危害因素
                        else {
                            //新不存在表中 被评价单位上传的不存在危害因素
                            ThirdOrgNoExistHarm noExistHarm = new ThirdOrgNoExistHarm();
                            noExistHarm.setRowFlag(rowFlag);
                            noExistHarm.setHarmName(row.get(j).getContent().trim());
                            noExistHarm.setCid(hrc.getCid());
                            noExistHarm.setHcId(hrc.getHcId());
                            //设置为有效的记录
                            noExistHarm.setIsValid(true);
                            noExistHarm.setCreateBy(hrc.getCreateBy());
                            noExistHarm.setCreateDate(new Date());
                            noExistHarm.setUpdateBy(hrc.getUpdateBy());
                            noExistHarm.setUpdateDate(new Date());
                            // The name is queued as a missing factor as soon as the lookup fails.
                            // This happens whether it is later registered as an "other dust" entry
                            // or reported as a format error.
                            noExistHarms.add(noExistHarm);

                            //是否是其他粉尘 （具体TWA值项目）
                            if (row.get(j).getContent().trim().indexOf("其他粉尘") == 0) {
                                //其他粉尘（具体TWA值项目）
                                String lastStr = row.get(j).getContent().trim().replace("其他粉尘", "").trim(); //（具体TWA值项目）

                                // The remainder must be wrapped in one matching pair of brackets,
                                // either both ASCII or both full-width. For example, "其他粉尘（石英）"
                                // leaves "（石英）" and passes, while "其他粉尘(石英）" fails. The replace
                                // call strips every occurrence of "其他粉尘", not only the leading
                                // one.
                                if ((lastStr.indexOf("(") == 0 && lastStr.lastIndexOf(")") == lastStr.length() - 1)
                                    || (lastStr.indexOf("（") == 0 && lastStr.lastIndexOf("）") == lastStr.length() - 1)) {
                                    HarmFactor newHF = new HarmFactor();
                                    // Full-width brackets are turned into ASCII so one substring
                                    // works for both forms. For example, "其他粉尘（石英）" becomes
                                    // "其他粉尘(石英)", and the name saved is "石英".
                                    String otherHarm = row.get(j).getContent().trim().replace("（", "(").replace("）", ")");//其他粉尘（具体TWA值项目）
                                    newHF.setNameCh(otherHarm.substring(otherHarm.indexOf("(") + 1, otherHarm.length() - 1));

                                    newHF.setType("粉尘");
                                    //保存成功，功返回HarmFactor id
                                    //保存是否成功（Key:是否存在添加过,Value：待保存对象）
                                    Map<Boolean, HarmFactor> isExist = occupationalRiskFactorsService.addOtherHarmFactorSubmit(newHF, hrc.getCreateBy(), hrc.getCid());
                                    // The service marks the outcome by the map key. True means a
                                    // factor with this name already existed and nothing new is
                                    // used. False holds the saved factor, whose id becomes the
                                    // test item.
                                    if (isExist.containsKey(true)) {//添加过,已存在对应的危害因素
                                        //错误校验
                                        errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(), Long.valueOf((j + 1)), "检测项目", 1, "危害因素名称与已有选项重复"));
                                        //不存在危害因素暂不处理，添加到不存在表中不做任何处理
                                    } else {//保存成功，功返回HarmFactor id
                                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkproj", "" + isExist.get(false).getId(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                                        //不存在危害因素暂不处理，添加到不存在表中不做任何处理
                                    }
                                    //不存在危害因素
                                } else {
                                    //错误校验
                                    errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(), Long.valueOf((j + 1)), "检测项目", 1, "有误，如果是“其他粉尘”请按“其他粉尘（具体成分）”格式填写。"));
                                }

                                //不存在危害因素
                            } else {
                                //错误校验
                                errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(), Long.valueOf((j + 1)), "检测项目", 1, "有误，如果是“其他粉尘”请按“其他粉尘（具体成分）”格式填写。"));
                            }

                        }

                        //错误校验
                    } else {
                        // A blank test item builds no record for this column, so a null entry is
                        // appended for it.
                        errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(), Long.valueOf((j + 1)), "检测项目", 1));
                    }
                }

                //8小时TWA1
                if (j == 2) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa1", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                //8小时TWA1范围
                if (j == 3) {
                    String str = row.get(j).getContent();
                    if (StringUtils.isNotEmpty(str)) {
                        String str1 = "";
                        //8小时TWA1范围:＜存储ctwa1range00为1，≤存储为2
                        String ctwa1range00 = "";
                        //小于
                        if (str.contains("＜")) {
                            // Only the full-width "＜" and "≤" are recognised. An ASCII "<" falls
                            // through to the else branch and is kept with an empty operator flag.
                            // Only the text between the first and second operator is kept, e.g.
                            // "＜0.5" gives flag "1" and value "0.5".
                            ctwa1range00 = "1";
                            str1 = str.split("＜")[1];
                            //小于等于
                        } else if (str.contains("≤")) {
                            ctwa1range00 = "2";
                            str1 = str.split("≤")[1];
                        } else {
                            str1 = str;
                        }
                        // The operator record is assigned to data, so it is appended at the end of
                        // this cell's pass. The range records are added straight to the list
                        // first, so the list order is range0, then range (if present), then
                        // range00.
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa1range00", ctwa1range00, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());

                        //范围为区间（例如A~B）
                        if (StringUtils.isNotEmpty(str1) && (str1.contains("~") || str1.contains("～"))) {
                            // This first split is always replaced below. When the text holds both
                            // tildes, the ASCII "~" wins. For example, "0.5~1.2" gives range0
                            // "0.5" and range "1.2".
                            String[] str2 = str1.split("~");

                            if (str1.contains("~")) {
                                str2 = str1.split("~");
                            } else {
                                str2 = str1.split("～");
                            }
                            //A
                            ThirdOrgHcCheckResultCollectData ctwa1range0Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa1range0", str2[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(ctwa1range0Data);

                            //B
                            ThirdOrgHcCheckResultCollectData ctwa1rangeData = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa1range", str2[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(ctwa1rangeData);

                            //单个值
                        } else {
                            ThirdOrgHcCheckResultCollectData ctwa1range0Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa1range0", str1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(ctwa1range0Data);
                        }
                    }
                }

                //最高接触浓度1
                if (j == 4) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "peakcontactconcentration1", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                //次数1
                if (j == 5) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "times1", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                //结果1
                if (j == 6) {
                    // Text that matches none of the three result names leaves the value null. A
                    // result record is still created.
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = "" + HcCheckResultTypeEnum.ACCORD.getCode();
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = "" + HcCheckResultTypeEnum.NOTACCORD.getCode();
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = "" + HcCheckResultTypeEnum.NONJUDGMENT.getCode();
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                //8小时TWA2
                if (j == 7) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa2", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                //8小时TWA2范围
                if (j == 8) {
                    String str = row.get(j).getContent();
                    if (StringUtils.isNotEmpty(str)) {
                        String str1 = "";
                        //8小时TWA2范围:＜存储ctwa2range00为1，≤存储为2
                        String ctwa2range00 = "";
                        if (str.contains("＜")) {
                            ctwa2range00 = "1";
                            str1 = str.split("＜")[1];
                        } else if (str.contains("≤")) {
                            ctwa2range00 = "2";
                            str1 = str.split("≤")[1];
                        } else {
                            str1 = str;
                        }
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa2range00", ctwa2range00, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());

                        //范围为区间（例如A~B）
                        if (StringUtils.isNotEmpty(str1) && (str1.contains("~") || str1.contains("～"))) {
                            String[] str2 = str1.split("~");

                            if (str1.contains("~")) {
                                str2 = str1.split("~");
                            } else {
                                str2 = str1.split("～");
                            }
                            //A
                            ThirdOrgHcCheckResultCollectData ctwa2range0Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa2range0", str2[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(ctwa2range0Data);

                            //B
                            ThirdOrgHcCheckResultCollectData ctwa2rangeData = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa2range", str2[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(ctwa2rangeData);

                            //单个值
                        } else {
                            ThirdOrgHcCheckResultCollectData ctwa2range0Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa2range0", str1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(ctwa2range0Data);
                        }
                    }
                }

                //最高接触浓度2
                if (j == 9) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "peakcontactconcentration2", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                //次数2
                if (j == 10) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "times2", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                //结果2
                if (j == 11) {
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = "" + HcCheckResultTypeEnum.ACCORD.getCode();
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = "" + HcCheckResultTypeEnum.NOTACCORD.getCode();
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = "" + HcCheckResultTypeEnum.NONJUDGMENT.getCode();
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result1", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                // Every cell appends exactly one entry here. The entry is null when no record was
                // built: a blank or unresolved test item, a blank range cell, or any column past
                // index 11. Code reading this list has to allow for null entries.
                list.add(data);
            }
        }

        return noExistHarms;
    }

    /**
     * 构建错误信息，提示内容为“必填项未填写”
     */
    private HcCollectDataErrorVo createHcCollectDataErrorVo(String sheetName, Long rowNum, Long colNum, String titleName, Integer errorType) {
        HcCollectDataErrorVo vo = new HcCollectDataErrorVo();
        vo.setSheetName(sheetName);
        vo.setRowNum(rowNum);
        vo.setColNum(colNum);
        vo.setSheetName(sheetName);
        // The title is wrapped in double quotes so it stands out inside the message shown to the
        // user.
        vo.setTitleName("\"" + titleName + "\"");
        vo.setErrorType(errorType);
        // The fixed message marks a required field as not filled in. The other overload carries a
        // custom message instead.
        vo.setMessage("必填项未填写");

        return vo;
    }

    /**
     * 构建错误信息，提示内容为content
     */
    private HcCollectDataErrorVo createHcCollectDataErrorVo(String sheetName, Long rowNum, Long colNum, String titleName, Integer errorType, String content) {
        HcCollectDataErrorVo vo = new HcCollectDataErrorVo();
        vo.setSheetName(sheetName);
        vo.setRowNum(rowNum);
        vo.setColNum(colNum);
        vo.setSheetName(sheetName);
        vo.setTitleName("\"" + titleName + "\"");
        vo.setErrorType(errorType);
        vo.setMessage(content);

        return vo;
    }
}
