package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.MicroWaveRadiationEnum;
import cn.belrilia.modules.health.enums.hccheckplan.MicrowaveRadiationTypeEnum;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCollectDataErrorVo;
import cn.belrilia.modules.health.vo.archive.SelectEnum;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactions are read-only by default for this class. The collect methods shown only fill the
 * caller's lists and write nothing themselves.
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService {

    /**
     * 微波辐射数据收集
     *
     * @param list         添加成功的列表集合
     * @param sheetContent 检测数据Excel里面的Sheet集合
     * @param hrc          收集数据对象
     * @param errs         错误信息集合
     */
    private void saveCollectMicrowaveradiationData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // Each sheet row becomes one record per cell. An empty required cell adds an error but its
        // record is still created, so list and errs are filled side by side and neither step stops
        // the import.
        for (int i = 0; i < sheetContent.size(); i++) {
            // 当前行
            List<ExcelContent> row = sheetContent.get(i);
            // A new random flag per row ties together the separate field records that came from
            // the same spreadsheet row, since each cell is stored as its own record.
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if (j == 0) {                                                                                             // 检测点/对象
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        // Column numbers in errors are 1-based: the cell at j = 0 is reported as
                        // column 1.
                        errs.add(createHcCollectDataErrorVo("微波辐射", row.get(j).getRowNum(), j + 1l, "检测点/对象", 1));
                    }
                }
                if (j == 1) {
                    String type1 = row.get(j).getContent();                                                                // 辐射类型
                    if (StringUtils.isNotEmpty(type1)) {
                        // Text matching neither radiation name is stored exactly as typed, and an
                        // empty cell is stored empty. Only the two known names are turned into
                        // their enum codes.
                        if (MicroWaveRadiationEnum.TOTALBODYRADIATION.getName().toString().equals(type1)) {
                            type1 = MicroWaveRadiationEnum.TOTALBODYRADIATION.getCode() + "";
                        } else if (MicroWaveRadiationEnum.LIMBLOCALRADIATION.getName().toString().equals(type1)) {
                            type1 = MicroWaveRadiationEnum.LIMBLOCALRADIATION.getCode() + "";
                        }
                    } else {
                        // This error and the one for column 2 use the same label "类型". Only the
                        // column number (j + 1) tells them apart in the error list.
                        errs.add(createHcCollectDataErrorVo("微波辐射", row.get(j).getRowNum(), j + 1l, "类型", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "type1", type1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 2) {                                                          // 类型
                    // Column 2 falls back to "-1" both when the cell is empty and when the text
                    // matches neither wave type. Only the empty case also adds an error, so
                    // unknown text is stored as -1 without any warning.
                    String type2 = "-1";
                    if (MicrowaveRadiationTypeEnum.CONTINUOUSWAVE.getName().toString().equals(row.get(j).getContent())) {
                        type2 = MicrowaveRadiationTypeEnum.CONTINUOUSWAVE.getCode() + "";
                    } else if (MicrowaveRadiationTypeEnum.IMPULSEWAVE.getName().toString().equals(row.get(j).getContent())) {
                        type2 = MicrowaveRadiationTypeEnum.IMPULSEWAVE.getCode() + "";
                    }
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("微波辐射", row.get(j).getRowNum(), j + 1l, "类型", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "type2", type2, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 3) {                                                                                             // 受辐射时间（h）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("微波辐射", row.get(j).getRowNum(), j + 1l, "受辐射时间（h）", 1));
                    }
                }
                if (j == 4) {                                                                                              // 日剂量（μW·h/cm2）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "amount", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("微波辐射", row.get(j).getRowNum(), j + 1l, "日剂量（μW·h/cm2）", 1));
                    }
                }
                // Columns 5 and 6 are optional. They are stored as given, and an empty cell adds
                // no error.
                if (j == 5) {                                                                                              // 平均功率密度
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "avgdensity", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 6) {                                                                                              // 功率密度
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "powerdensity", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 7) {                                                                                                                                          // 结果判定
                    // The verdict stays null for non-empty text that is none of the three result
                    // names. That record is saved with a null value and no error, because only an
                    // empty cell is reported.
                    String value = null;
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.ACCORD.getCode() + "";//符合
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";//不符合
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";//不判定
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("微波辐射", row.get(j).getRowNum(), j + 1l, "结果判定", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                // Every position in the row adds exactly one entry, so the list grows by
                // row.size() for each row.
                list.add(data);
            }
        }
    }

    /**
     * 手传振动数据收集
     *
     * @param list         添加成功的列表集合
     * @param sheetContent 检测数据Excel里面的Sheet集合
     * @param hrc          收集数据对象
     * @param errs         错误信息集合
     */
    private void saveCollectHandTransmittedVibrationData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // Same per-row layout as the microwave import but with four columns: point, contact time,
        // 4h acceleration and verdict. Empty required cells add an error and are still stored.
        for (int i = 0; i < sheetContent.size(); i++) {
            // 当前行
            List<ExcelContent> row = sheetContent.get(i);
            // One flag per row groups its four field records.
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if (j == 0) {                                                                                             // 检测点/对象
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("手传振动", row.get(j).getRowNum(), j + 1l, "检测点/对象", 1));
                    }
                }
                if (j == 1) {                                                                                              // 接触时间（h）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("手传振动", row.get(j).getRowNum(), j + 1l, "接触时间（h）", 1));
                    }
                }
                if (j == 2) {                                                                                              // 4h等能量频率计权振动加速度（m/s2）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "speed", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("手传振动", row.get(j).getRowNum(), j + 1l, "4h等能量频率计权振动加速度（m/s2）", 1));
                    }
                }
                if (j == 3) {                                                                                                                               // 结果判定
                    String value = null;
                    // Unknown verdict text leaves value null and adds no error. Only an empty cell
                    // is reported.
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.ACCORD.getCode() + ""; //符合
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode() + ""; //不符合
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + ""; //不判定
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("手传振动", row.get(j).getRowNum(), j + 1l, "结果判定", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                list.add(data);
            }
        }
    }

    /**
     * 超高频辐射数据收集
     *
     * @param list         添加成功的列表集合
     * @param sheetContent 检测数据Excel里面的Sheet集合
     * @param hrc          收集数据对象
     * @param errs         错误信息集合
     */
    private void saveCollectUhfRadiationData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // Six columns per row: point, radiation type, contact time, power density, electric field
        // strength and verdict. All are required, so each empty cell adds an error.
        for (int i = 0; i < sheetContent.size(); i++) {
            // 当前行
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if (j == 0) {                                                                  // 检测点/对象
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), j + 1l, "检测点/对象", 1));
                    }
                }
                if (j == 1) {
                    // The type defaults to "-1". An empty cell reports an error, while unknown
                    // text keeps -1 with no error.
                    String type = "-1";                                  // 辐射类型
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        // The codes depend on the order of the options in SelectEnum: the first
                        // option is stored as "1" and the second as "0". Reordering those values
                        // would swap the stored codes.
                        if (row.get(j).getContent().equals(SelectEnum.ultraHighFrequencyRadiation_type.getValues()[0])) {
                            type = "1";
                        } else if (row.get(j).getContent().equals(SelectEnum.ultraHighFrequencyRadiation_type.getValues()[1])) {
                            type = "0";
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), j + 1l, "类型", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "type", type, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                if (j == 2) {                                                                                               // 接触时间（h）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), j + 1l, "接触时间（h）", 1));
                    }
                }
                if (j == 3) {                                                                                                // 功率密度（mW/cm2）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "power", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), j + 1l, "功率密度（mW/cm2）", 1));
                    }
                }
                if (j == 4) {                                                                                       // 电场强度（V/m）
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "electric", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if (StringUtils.isEmpty(row.get(j).getContent())) {
                        errs.add(createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), j + 1l, "电场强度（V/m）", 1));
                    }
                }
                if (j == 5) {                                                                                        // 结果判定
                    String value = null;
                    // Unknown verdict text is saved as null without an error, the same as in the
                    // other two imports.
                    if (StringUtils.isNotEmpty(row.get(j).getContent())) {
                        if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.ACCORD.getCode() + ""; //符合
                        } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode() + ""; //不符合
                        } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + ""; //不判定
                        }
                    } else {
                        errs.add(createHcCollectDataErrorVo("超高频辐射", row.get(j).getRowNum(), j + 1l, "结果判定", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                list.add(data);
            }
        }
    }


}
