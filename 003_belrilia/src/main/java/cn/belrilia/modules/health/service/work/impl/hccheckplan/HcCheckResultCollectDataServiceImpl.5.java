package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service, with read-only transactions as the class default. The private
 * helpers shown write nothing themselves. They only append to the list and error list passed in,
 * and both lists must be mutable.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {

    /**
     * Turns laser radiation sheet rows into collected data entries and records an error entry for each empty required cell.
     */
    private void saveCollectLaserradiationData(List<HcCheckResultCollectData> list , ArrayList<ArrayList<ExcelContent>> sheetContent, HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // The entry list and the error list are filled together in one pass. A row with empty
        // required cells still adds its entries, with empty content, alongside its error records.
        for(int i=0;i<sheetContent.size();i++) {
            List<ExcelContent> row = sheetContent.get(i);
            // One random flag per sheet row ties together all entries built from that row. The
            // caller can use it to rebuild rows from the flat list.
            String rowFlag = UUID.randomUUID().toString();
            for(int j=0;j<row.size();j++) {
                // Each column index maps to one fixed key, so the sheet's column order must match
                // these branches. A column with no branch leaves data null.
                HcCheckResultCollectData data = null;
                if(j == 0) {
                    data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        // Error columns are 1-based (j + 1), so the first cell is reported as
                        // column 1. The row number comes from the cell itself.
                        errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点/对象", 1));
                    }
                }

                if(j == 1) {
                    String location = "";
                    // Only the exact texts for eye and skin map to "0" and "1". Any other
                    // non-empty text is stored as "" and gets no error entry, because the
                    // emptiness check looks only at the raw cell.
                    if("眼".equals(row.get(j).getContent())) {
                        location = "0";
                    } else if("皮肤".equals(row.get(j).getContent())) {
                        location = "1";
                    }
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), Long.valueOf(j + 1), "接触部位", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "location", location,
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if(j == 2) {
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), Long.valueOf(j + 1), "接触时间（h）", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if(j == 3) {
                    String range = "";
                    // Only these four exact spectrum texts map to "0" to "3". Other non-empty text
                    // is stored as "" with no error entry.
                    if("紫外线".equals(row.get(j).getContent())) {
                        range = "0";
                    } else if("可见光".equals(row.get(j).getContent())) {
                        range = "1";
                    } else if("红外线".equals(row.get(j).getContent())) {
                        range = "2";
                    } else if("远红外线".equals(row.get(j).getContent())) {
                        range = "3";
                    }
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), Long.valueOf(j + 1), "光谱范围", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "range", range,
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if(j == 4) {
                    data = createOneHcCheckResultCollectData(rowFlag, "wavelength", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), Long.valueOf(j + 1), "波长（nm）", 1));
                    }
                }
                // Columns 5 to 7 are optional and get no error entry when empty. In that case no
                // part entries are built for the cell.
                if(j == 5) {
                    String str = row.get(j).getContent();
                    if(StringUtils.isNotEmpty(str)) {
                        // A cell with either the ASCII "~" or the full-width "～" is read as a
                        // range "low~high". Any other cell is read as one value and yields only
                        // parts 1 and 2.
                        if(!str.contains("~") && !(str.contains("～"))){
                            // DecimalFormat "#.#E0" keeps two significant digits and splits the
                            // value into a mantissa (part 1) and an exponent (part 2). For
                            // example, "1234" formats as "1.2E3", so irradiationtime1 is "1.2" and
                            // irradiationtime2 is "3"; "0.005" gives "5" and "-3". Digits beyond
                            // the second are rounded away.
                            String irradiationtime1 = StringUtils.isNumber(str)?(new DecimalFormat("#.#E0")).format(Double.valueOf(str)).split("E")[0]:"";
                            data = createOneHcCheckResultCollectData(rowFlag, "irradiationtime1", irradiationtime1,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            String irradiationtime2 = StringUtils.isNumber(str)?(new DecimalFormat("#.#E0")).format(Double.valueOf(str)).split("E")[1]:"";
                            HcCheckResultCollectData irradiationtime2Data = createOneHcCheckResultCollectData(rowFlag, "irradiationtime2", irradiationtime2,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiationtime2Data);
                        }else{
                            // The split is redone on whichever tilde the text actually contains.
                            // ss[0] is the lower bound and ss[1] the upper bound.
                            String[] ss = str.split("~");
                            if(str.contains("~")) {
                                ss = str.split("~");
                            }else{
                                ss = str.split("～");
                            }
                            // The lower bound becomes parts 1 and 2 as mantissa and exponent. The
                            // upper bound becomes parts 3 and 4 in the same way.
                            String irradiationtime1 = StringUtils.isNumber(ss[0])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[0])).split("E")[0]:"";
                            data = createOneHcCheckResultCollectData(rowFlag, "irradiationtime1", irradiationtime1,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            String irradiationtime2 = StringUtils.isNumber(ss[0])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[0])).split("E")[1]:"";
                            HcCheckResultCollectData irradiationtime2Data = createOneHcCheckResultCollectData(rowFlag, "irradiationtime2", irradiationtime2,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiationtime2Data);
                            // Each bound is checked with StringUtils.isNumber on its own, so a
                            // non-numeric bound stores empty strings for just its two parts.
                            String irradiationtime3 = StringUtils.isNumber(ss[1])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[1])).split("E")[0]:"";
                            HcCheckResultCollectData irradiationtime3Data = createOneHcCheckResultCollectData(rowFlag, "irradiationtime3", irradiationtime3,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiationtime3Data);
                            String irradiationtime4 = StringUtils.isNumber(ss[1])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[1])).split("E")[1]:"";
                            HcCheckResultCollectData irradiationtime4Data = createOneHcCheckResultCollectData(rowFlag, "irradiationtime4", irradiationtime4,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiationtime4Data);
                        }
                    }

                }
                if(j == 6) {
                    String str = row.get(j).getContent();
                    if(StringUtils.isNotEmpty(str)) {
                        if(!str.contains("~") && !(str.contains("～"))){
                            // Same mantissa/exponent split as the irradiation time column. For
                            // example, "1234" gives exposure1 "1.2" and exposure2 "3".
                            String exposure1 = StringUtils.isNumber(str)?(new DecimalFormat("#.#E0")).format(Double.valueOf(str)).split("E")[0]:"";
                            data = createOneHcCheckResultCollectData(rowFlag, "exposure1", exposure1,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            String exposure2 = StringUtils.isNumber(str)?(new DecimalFormat("#.#E0")).format(Double.valueOf(str)).split("E")[1]:"";
                            HcCheckResultCollectData exposure2Data = createOneHcCheckResultCollectData(rowFlag, "exposure2", exposure2,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(exposure2Data);
                        }else{
                            String[] ss = str.split("~");
                            if(str.contains("~")) {
                                ss = str.split("~");
                            }else{
                                ss = str.split("～");
                            }
                            String exposure1 = StringUtils.isNumber(ss[0])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[0])).split("E")[0]:"";
                            data = createOneHcCheckResultCollectData(rowFlag, "exposure1", exposure1,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            String exposure2 = StringUtils.isNumber(ss[0])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[0])).split("E")[1]:"";
                            HcCheckResultCollectData exposure2Data = createOneHcCheckResultCollectData(rowFlag, "exposure2", exposure2,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(exposure2Data);
                            String exposure3 = StringUtils.isNumber(ss[1])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[1])).split("E")[0]:"";
                            HcCheckResultCollectData exposure3Data = createOneHcCheckResultCollectData(rowFlag, "exposure3", exposure3,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(exposure3Data);
                            String exposure4 = StringUtils.isNumber(ss[1])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[1])).split("E")[1]:"";
                            HcCheckResultCollectData exposure4Data = createOneHcCheckResultCollectData(rowFlag, "exposure4", exposure4,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(exposure4Data);
                        }
                    }

                }
                if(j == 7) {
                    String str = row.get(j).getContent();
                    if(StringUtils.isNotEmpty(str)) {
                        if(!str.contains("~") && !(str.contains("～"))){
                            // Same mantissa/exponent split as the irradiation time column. For
                            // example, "0.005" gives irradiance1 "5" and irradiance2 "-3".
                            String irradiance1 = StringUtils.isNumber(str)?(new DecimalFormat("#.#E0")).format(Double.valueOf(str)).split("E")[0]:"";
                            data = createOneHcCheckResultCollectData(rowFlag, "irradiance1", irradiance1,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            String irradiance2 = StringUtils.isNumber(str)?(new DecimalFormat("#.#E0")).format(Double.valueOf(str)).split("E")[1]:"";
                            HcCheckResultCollectData irradiance2Data = createOneHcCheckResultCollectData(rowFlag, "irradiance2", irradiance2,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiance2Data);
                        }else{
                            String[] ss = str.split("~");
                            if(str.contains("~")) {
                                ss = str.split("~");
                            }else{
                                ss = str.split("～");
                            }
                            String irradiance1 = StringUtils.isNumber(ss[0])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[0])).split("E")[0]:"";
                            data = createOneHcCheckResultCollectData(rowFlag, "irradiance1", irradiance1,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            String irradiance2 = StringUtils.isNumber(ss[0])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[0])).split("E")[1]:"";
                            HcCheckResultCollectData irradiance2Data = createOneHcCheckResultCollectData(rowFlag, "irradiance2", irradiance2,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiance2Data);
                            String irradiance3 = StringUtils.isNumber(ss[1])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[1])).split("E")[0]:"";
                            HcCheckResultCollectData irradiance3Data = createOneHcCheckResultCollectData(rowFlag, "irradiance3", irradiance3,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiance3Data);
                            String irradiance4 = StringUtils.isNumber(ss[1])?(new DecimalFormat("#.#E0")).format(Double.valueOf(ss[1])).split("E")[1]:"";
                            HcCheckResultCollectData irradiance4Data = createOneHcCheckResultCollectData(rowFlag, "irradiance4", irradiance4,
                                    hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(irradiance4Data);
                        }
                    }

                }
                if(j == 8) {
                    // Stays null when the text matches none of the three result names. An
                    // unrecognised but non-empty judgement is therefore stored as null without an
                    // error entry.
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        // The cell is matched against the enum's display name, and its code is
                        // stored as a string.
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "result", value,
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                // The first-part entry of columns 5 to 7 is added here, after the entries for that
                // cell's other parts, so the list order does not follow the part numbers. Match
                // entries by rowFlag and key, not by position.
                list.add(data);
            }
        }
    }

    /**
     * Turns high temperature sheet rows into collected data entries and records an error entry for each empty required cell.
     */
    private void saveCollectHightemperatureData(List<HcCheckResultCollectData> list , ArrayList<ArrayList<ExcelContent>> sheetContent, HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        for(int i=0;i<sheetContent.size();i++) {
            List<ExcelContent> row = sheetContent.get(i);
            // One random flag per sheet row groups that row's entries.
            String rowFlag = UUID.randomUUID().toString();
            for(int j=0;j<row.size();j++) {
                HcCheckResultCollectData data = null;
                if(j == 0) {
                    data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("高温", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点/对象", 1));
                    }
                }

                if(j == 1) {
                    // The content is stored as given, with no numeric check. An empty cell is
                    // stored empty and also gets an error entry.
                    data = createOneHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("高温", row.get(j).getRowNum(), Long.valueOf(j + 1), "接触时间率（%）", 1));
                    }
                }
                if(j == 2) {
                    String strong = "";
                    if("Ⅰ".equals(row.get(j).getContent())) {
                        strong = "0";
                    } else if("Ⅱ".equals(row.get(j).getContent())) {
                        strong = "1";
                    } else if("Ⅲ".equals(row.get(j).getContent())) {
                        strong = "2";
                    } else if("Ⅳ".equals(row.get(j).getContent())) {
                        strong = "3";
                    }
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("高温", row.get(j).getRowNum(), Long.valueOf(j + 1), "体力劳动强度", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "strong", strong,
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }

                if(j == 3) {
                    data = createOneHcCheckResultCollectData(rowFlag, "checkresult", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("高温", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测结果（℃）", 1));
                    }
                }
                if(j == 4) {
                    // Null when the text matches none of the three result names. Such a cell is
                    // stored with no error entry, and only an empty cell is reported.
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
                        errs.add(createHcCollectDataErrorVo("高温", row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "result", value,
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                list.add(data);
            }
        }
    }

}
