package cn.belrilia.modules.health.service.work.impl.hccheckplan;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.vo.archive.SelectEnum;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * This is a Dubbo-exposed service with read-only transactions by default. The methods shown here
 * only fill the lists passed in by the caller.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {


    /**
     * 新增超高频辐射数据的收集详情
     */
    private void saveCollectUhfRadiationData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
                                             HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs
    ) {

        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            HcCheckResultCollectData data;
            // A fresh UUID per row ties all of that row's cell entries together. The entries are
            // stored one per cell, keyed by column name.
            String rowFlag = java.util.UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                data = null;
                if (j == 0) {//检测点
                    data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(),
                            hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //非空验证
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        // Error columns are one-based, so j = 0 is reported as column 1. Errors
                        // are collected rather than thrown, so every empty required cell in the
                        // sheet is reported in one pass.
                        errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), (long) j + 1, "检测点/对象", 1));
                    }
                }
                if (j == 1) {//类型
                    // The type stays "-1" when the cell is empty or matches neither allowed value.
                    String type = "-1";
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (row.get(j).equals(SelectEnum.ultraHighFrequencyRadiation_type.getValues()[0])) {
                            type = "1";
                        } else if (row.get(j).equals(SelectEnum.ultraHighFrequencyRadiation_type.getValues()[1])) {
                            type = "0";
                        }
                    } else {
                        errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), (long) j + 1, "类型", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "type", type, hrc.getCollectType(),
                            hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 2) {//接触时间（h）
                    data = createOneHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //非空验证
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), (long) j + 1, "接触时间（h）", 1));
                    }
                }
                if (j == 3) {//功率密度（mW/cm2）
                    data = createOneHcCheckResultCollectData(rowFlag, "power", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //非空验证
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), (long) j + 1, "功率密度（mW/cm2）", 1));
                    }
                }
                if (j == 4) {//电场强度（V/m）
                    data = createOneHcCheckResultCollectData(rowFlag, "electric", row.get(j).getContent(),
                            hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    //非空验证
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), (long) j + 1, "电场强度（V/m）", 1));
                    }
                }
                if (j == 5) {//结果判定
                    // When the text matches none of the three result names, the stored value is
                    // null. An empty cell also adds an error.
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
                        errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), (long) j + 1, "结果判定", 1));
                    }
                    data = createOneHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(),
                            hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                list.add(data);
            }

        }
    }

    /**
     * 新增电离辐射数据的收集详情
     */
    private void saveCollectIonizingradiationData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
                                                  HcCheckResultCollect hrc,
                                                  List<HcCheckOnizingRadiationResult> results3, Integer subType, List<HcCollectDataErrorVo> errs
    ) {


        // This maps each device key to the cell entries of the first row seen for that device.
        Map<String, List<HcCheckResultCollectData>> mapRowData = new HashMap<>();
        String mapKey = subType + "";

        //Excel sheetName
        String sheetName = "电离辐射";

        // The sheet name only labels error entries. A sub-type other than 1 or 2 keeps the plain
        // name, and only column 0 is then read.
        if (subType == 1) {
            sheetName = sheetName + "-射线装置";
        } else if (subType == 2) {
            sheetName = sheetName + "-含源装置";
        }


        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            HcCheckResultCollectData data;
            String rowFlag = java.util.UUID.randomUUID().toString();
            // rowData is filled per row but reaches list only if this row is the first for its
            // device.
            List<HcCheckResultCollectData> rowData = new ArrayList<>();
            HcCheckOnizingRadiationResult result = new HcCheckOnizingRadiationResult();

            for (int j = 0; j < row.size(); j++) {
                data = null;
                result.setCid(hrc.getCid());
                result.setHcId(hrc.getHcId());
                if (j == 0) {//装置名称
                    data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(),
                            hrc.getId(), hrc.getHcId(), hrc.getCid());
                    // The device key starts with the sub-type, so devices of different sub-types
                    // never share a group. Each identifying column is appended to it in column
                    // order.
                    mapKey = mapKey + row.get(j).getContent();
                    rowData.add(createOneHcCheckResultCollectData(rowFlag, "subtype", subType + "", hrc.getCollectType(),
                            hrc.getId(), hrc.getHcId(), hrc.getCid()));
                    // This is a placeholder device result with an empty value. The aggregation at
                    // the end of this method fills it once every check point of the device is
                    // known.
                    rowData.add(createOneHcCheckResultCollectData(rowFlag, "result", "", hrc.getCollectType(),
                            hrc.getId(), hrc.getHcId(), hrc.getCid()));

                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "装置名称", 1));
                    }
                }
                if (subType == 1) {//子类型为1的电离辐射（射线装置）
                    if (j == 1) {//型号
                        data = createOneHcCheckResultCollectData(rowFlag, "modelnumber", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();

                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "型号", 1));
                        }
                    }
                    if (j == 2) {//额定容量
                        data = createOneHcCheckResultCollectData(rowFlag, "ratedcapacity", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();

                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "额定容量", 1));
                        }
                    }
                    if (j == 3) {//检测条件
                        data = createOneHcCheckResultCollectData(rowFlag, "detectionconditions", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();

                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "检测条件", 1));
                        }
                    }
                    if (j == 4) {//场所名称
                        data = createOneHcCheckResultCollectData(rowFlag, "place", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();
                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "场所名称", 1));
                        }
                    }
                    rowData.add(data);

                    if (j == 5) {//检测点位置
                        // The key is complete here because columns 0 to 4 have already been
                        // appended. A row that repeats an earlier device takes that device's
                        // rowFlag, so its check point joins the same group. Moving this lookup
                        // before the key columns would split one device into several groups.
                        if (mapRowData.get(mapKey) == null) {
                            result.setRowFlag(rowFlag);
                        } else {
                            result.setRowFlag(mapRowData.get(mapKey).get(0).getRowFlag());
                        }
                        result.setCheckPointLocation(row.get(j).getContent());
                    }
                    if (j == 6) {//检测结果（μSv/h）
                        String str = row.get(j).getContent();
                        if (StringUtils.isNotEmpty(str)) {
                            String str1 = "";
                            String str2 = "";
                            // Only the full-width "＜" and "≤" are recognised. "＜0.1" gives prefix
                            // "2" and value "0.1", "≤0.1" gives "3" and "0.1", and "0.25" gives
                            // "1" and "0.25". An ASCII "<0.1" falls to the last branch and is kept
                            // whole with prefix "1".
                            if (str.contains("＜")) {
                                str2 = "2";
                                str1 = str.split("＜")[1];
                            } else if (str.contains("≤")) {
                                str2 = "3";
                                str1 = str.split("≤")[1];
                            } else {
                                str2 = "1";
                                str1 = str;
                            }
                            result.setCheckResult1(str2);
                            result.setCheckResult2(str1);
                        } else {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "检测结果（μSv/h）", 1));
                        }
                    }
                    if (j == 7) {//结果判定
                        // Here an unmatched judgement leaves "" instead of null, and that value is
                        // what the device aggregation compares.
                        String value = "";
                        if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                            if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                                value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
                            } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                                value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
                            } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                                value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
                            }
                        } else {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "结果判定", 1));
                        }
                        result.setResult(value);
                    }

                }
                if (subType == 2) {//子类型为2的电离辐射（含源装置）

                    if (j == 1) {//放射源编号
                        data = createOneHcCheckResultCollectData(rowFlag, "source", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();
                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "放射源编号", 1));
                        }
                    }
                    // Grade is part of the device key but has no empty check, so a blank value is
                    // accepted.
                    if (j == 2) {//等级
                        data = createOneHcCheckResultCollectData(rowFlag, "grade", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();
                    }
                    if (j == 3) {//核素
                        // The nuclide is split at "-" into two entries, so "Cs-137" gives nuclide1
                        // "Cs" and nuclide2 "137". Text without "-" goes whole into nuclide1, and
                        // nuclide2 stays "". The nuclide2 entry is added to rowData before this
                        // column's own entry.
                        String[] str = new String[]{"", ""};
                        if (StringUtils.isNotEmpty(row.get(j).getContent()) && row.get(j).getContent().contains("-")) {
                            str[0] = row.get(j).getContent().split("-")[0];
                            str[1] = row.get(j).getContent().split("-")[1];
                        } else {
                            str[0] = row.get(j).getContent();
                        }

                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "核素", 1));
                        }

                        data = createOneHcCheckResultCollectData(rowFlag, "nuclide1", str[0], hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        HcCheckResultCollectData data5 = createOneHcCheckResultCollectData(rowFlag, "nuclide2", str[1], hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        rowData.add(data5);
                        mapKey = mapKey + row.get(j).getContent();
                    }
                    // Activity is part of the device key and, like grade, may be blank without an
                    // error.
                    if (j == 4) {//活度
                        data = createOneHcCheckResultCollectData(rowFlag, "activity", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();

                    }
                    if (j == 5) {//出厂活度
                        data = createOneHcCheckResultCollectData(rowFlag, "activity1", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();
                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "出厂活度", 1));
                        }
                    }
                    if (j == 6) {//安装位置
                        data = createOneHcCheckResultCollectData(rowFlag, "location", row.get(j).getContent(), hrc.getCollectType(),
                                hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey + row.get(j).getContent();
                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "安装位置", 1));
                        }
                    }
                    rowData.add(data);

                    // The same grouping applies to sub-type 2, using the key built from columns 0
                    // to 6. Those key columns must stay ahead of column 7.
                    if (j == 7) {//检测点位置
                        if (mapRowData.get(mapKey) == null) {
                            result.setRowFlag(rowFlag);
                        } else {
                            result.setRowFlag(mapRowData.get(mapKey).get(0).getRowFlag());
                        }
                        result.setCheckPointLocation(row.get(j).getContent());
                        if (StringUtils.isEmpty(row.get(j).getContent())) {
                            errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "检测点位置", 1));
                        }
                    }
                    if (j == 8) {//检测结果
                        String str = row.get(j).getContent();
                        if (StringUtils.isNotEmpty(str)) {
                            String str1 = "";
                            String str2 = "";
                            // This parses the same way as the sub-type 1 check result: "2" for
                            // "＜", "3" for "≤", otherwise "1" with the text kept as is.
                            if (str.contains("＜")) {
                                str2 = "2";
                                str1 = str.split("＜")[1];
                            } else if (str.contains("≤")) {
                                str2 = "3";
                                str1 = str.split("≤")[1];
                            } else {
                                str2 = "1";
                                str1 = str;
                            }
                            result.setCheckResult1(str2);
                            result.setCheckResult2(str1);
                        } else {
                            errs.add(HcCheckResultCollectDataServiceImpl.this.createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "检测结果", 1));
                        }
                    }
                    if (j == 9) {//结果判定
                        String value = "";
                        if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                            if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                                value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
                            } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                                value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
                            } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                                value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
                            }
                        } else {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), (long) j + 1, "结果判定", 1));
                        }
                        result.setResult(value);
                    }
                }
            }
            // Every row adds its result, including rows that repeat an earlier device. These
            // results are what the aggregation below groups by rowFlag.
            results3.add(result);
            // Only the first row for each device key adds its cell entries to list. Later rows
            // with the same key add only their check-point result to results3. One device with
            // three check points therefore gives one set of entries and three results.
            if (mapRowData.get(mapKey) == null) {
                mapRowData.put(mapKey, rowData);
                list.addAll(rowData);
            }
            // The key is reset to the bare sub-type after the lookup and put above. The next row
            // then starts its own key instead of extending this one.
            mapKey = subType + "";
        }

        //同一装置有多个检测点时汇总装置结果：任一检测点结果为"1"则为"1"，否则有"2"则为"2"，其余为"0"
        Map<String, List<HcCheckOnizingRadiationResult>> resultMap = new HashMap<>();
        Map<String, String> reMap = new HashMap<>();
        for (HcCheckOnizingRadiationResult result : results3) {
            if (resultMap.get(result.getRowFlag()) == null) {
                resultMap.put(result.getRowFlag(), new ArrayList<>());
            }
            resultMap.get(result.getRowFlag()).add(result);
        }
        // A device's result is "1" as soon as any of its check points is "1". Otherwise it is "2"
        // if any check point is "2", and "0" for anything else. For example, "0","2","1" gives
        // "1", "0","2" gives "2", and "","0" gives "0".
        for (String rowFlag : resultMap.keySet()) {
            if (resultMap.get(rowFlag) != null) {
                String reslut = "0";
                for (HcCheckOnizingRadiationResult re : resultMap.get(rowFlag)) {
                    if ("1".equals(re.getResult())) {
                        reslut = "1";
                        break;
                    }
                    if ("2".equals(re.getResult())) {
                        reslut = "2";
                    }
                }
                reMap.put(rowFlag, reslut);
            }
        }
        // Cells that were never assigned leave null entries in list, so nulls are skipped here.
        // Only the "result" placeholders are overwritten, matched to their group through rowFlag.
        for (HcCheckResultCollectData data : list) {
            if (data != null && "result".equals(data.getDataKey())) {
                // reMap has an entry only for rowFlags that some result carried. A placeholder
                // with no match keeps its empty value.
                if (StringUtils.isNotEmpty(reMap.get(data.getRowFlag()))) {
                    data.setDataValue(reMap.get(data.getRowFlag()));
                }
            }
        }
    }

}
