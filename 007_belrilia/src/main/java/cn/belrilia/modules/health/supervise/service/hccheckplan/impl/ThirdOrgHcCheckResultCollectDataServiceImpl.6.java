package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCollectDataErrorVo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service whose transactions are read-only by default. The methods here only
 * fill caller-owned lists with entities and error entries and never write anything themselves.
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends
    BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData>
    implements IThirdOrgHcCheckResultCollectDataService {

  /**
   * 照度
   */
  private void saveCollectIlluminancyData(List<ThirdOrgHcCheckResultCollectData> list,
      ArrayList<ArrayList<ExcelContent>> sheetContent,
      ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
    // Turns each illuminance sheet row into reportname, checkresult and result entries appended to
    // list. An empty required cell adds an error with the sheet row number and a 1-based column
    // number (j + 1), and the row is still converted.
    for (int i = 0; i < sheetContent.size(); i++) {
      List<ExcelContent> row = sheetContent.get(i);
      // A fresh UUID per spreadsheet row tags every entry built from that row, so the cells of one
      // row can be regrouped after they are flattened into list.
      String rowFlag = UUID.randomUUID().toString();
      for (int j = 0; j < row.size(); j++) {
        ThirdOrgHcCheckResultCollectData data = null;
        if (j == 0) {// "检测点/对象"
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname",
              row.get(j).getContent(), hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("照度", row.get(j).getRowNum(), j + 1L, "检测点/对象",
                1));
          }
        }
        if (j == 1) {// 检测结果
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkresult",
              row.get(j).getContent(), hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("照度", row.get(j).getRowNum(), j + 1L, "检测结果（Lx）",
                1));
          }
        }
        if (j == 2) {// 结果判定
          String value = null;
          if (StringUtils.isNotEmpty(row.get(j).getContent())) {
            // Only the exact names of the three result types map to their codes. Any other
            // non-empty text stores a null value and adds no error; only an empty cell is
            // reported.
            if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
              value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
            } else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
              value = HcCheckResultTypeEnum.NOTACCORD.getCode() + "";
            } else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
              value = HcCheckResultTypeEnum.NONJUDGMENT.getCode() + "";
            }
          } else {
            errs.add(createHcCollectDataErrorVo("照度", row.get(j).getRowNum(), j + 1L, "结果判定", 1));
          }
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result",
              value, hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
        }
        list.add(data);
      }
    }
  }

  /**
   * 激光辐射
   */
  private void saveCollectLaserradiationData(List<ThirdOrgHcCheckResultCollectData> list,
      ArrayList<ArrayList<ExcelContent>> sheetContent,
      ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
    // Turns each laser radiation sheet row, columns 0 to 8, into named entries appended to list.
    // Columns 5 to 7 hold either a single value, which gives two entries, or a lower~upper range,
    // which gives four. Empty cells in columns 0 to 4 and 8 are reported in errs; empty cells in
    // columns 5 to 7 are not.
    for (int i = 0; i < sheetContent.size(); i++) {
      List<ExcelContent> row = sheetContent.get(i);
      String rowFlag = UUID.randomUUID().toString();
      for (int j = 0; j < row.size(); j++) {
        ThirdOrgHcCheckResultCollectData data = null;
        if (j == 0) {// "检测点/对象"
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname",
              row.get(j).getContent(), hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), j + 1L, "检测点/对象",
                1));
          }
        }
        if (j == 1) {// 接触部位
          String location = "";
          // Only "眼" and "皮肤" map to codes. Any other text, including an empty cell, stores "" as
          // the location.
          if ("眼".equals(row.get(j).getContent())) {
            location = "0";
          } else if ("皮肤".equals(row.get(j).getContent())) {
            location = "1";
          }
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), j + 1L, "接触部位",
                1));
          }
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "location",
              location, hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
        }
        if (j == 2) {// 接触时间
          // The contact time is stored as the raw cell text, without a numeric check.
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), j + 1L, "接触时间（h）",
                1));
          }
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "time",
              row.get(j).getContent(), hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
        }
        if (j == 3) {// 光谱范围
          String range = "";
          // The four recognised spectral range names map to "0" through "3". Unrecognised text
          // stores "" and adds no error.
          if ("紫外线".equals(row.get(j).getContent())) {
            range = "0";
          } else if ("可见光".equals(row.get(j).getContent())) {
            range = "1";
          } else if ("红外线".equals(row.get(j).getContent())) {
            range = "2";
          } else if ("远红外线".equals(row.get(j).getContent())) {
            range = "3";
          }
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), j + 1L, "光谱范围",
                1));
          }
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "range",
              range, hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
        }
        if (j == 4) {// 波长
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "wavelength",
              row.get(j).getContent(), hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
          if (StringUtils.isEmpty(row.get(j).getContent())) {
            errs.add(createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), j + 1L, "波长（nm）",
                1));
          }
        }
        if (j == 5) {// 辐照时间
          String str = row.get(j).getContent();
          if (StringUtils.isNotEmpty(str)) {
            //辐照时间一
            if (!str.contains("~") && !str.contains("～")) {
              // The "#.#E0" pattern splits a number into a mantissa with one integer digit,
              // rounded to one decimal, and a power of ten. For example, 1500 formats as "1.5E3",
              // so irradiationtime1 is "1.5" and irradiationtime2 is "3". A non-numeric cell
              // stores empty strings for both and adds no error entry.
              String irradiationtime1 = StringUtils.isNumber(str) ?
                  new DecimalFormat("#.#E0").format(Double.valueOf(str))
                      .split("E")[0] : "";
              data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "irradiationtime1",
                  irradiationtime1,
                  hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
              //辐照时间二
              String irradiationtime2 = StringUtils.isNumber(str) ?
                  new DecimalFormat("#.#E0").format(Double.valueOf(str))
                      .split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData irradiationtime2Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiationtime2", irradiationtime2,
                  hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
              // The exponent entry is added here, but the mantissa entry in data is appended only
              // after the column branches. Within a row the list order therefore differs from the
              // field order, and rowFlag plus the name identify each entry.
              list.add(irradiationtime2Data);
            } else {
              // Both the ASCII "~" and the full-width "～" act as range separators, and this first
              // split is always replaced below. ss[0] is the lower bound and fills fields one and
              // two; ss[1] is the upper bound and fills fields three and four. Text must follow
              // the separator, because ss[1] is read unconditionally.
              String[] ss = str.split("~");
              if (str.contains("~")) {
                ss = str.split("~");
              } else {
                ss = str.split("～");
              }

              //辐照时间一
              String irradiationtime1 =
                  StringUtils.isNumber(ss[0]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[0])).split("E")[0] : "";
              data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "irradiationtime1",
                  irradiationtime1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
                  hrc.getCid());
              //辐照时间二
              String irradiationtime2 =
                  StringUtils.isNumber(ss[0]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[0])).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData irradiationtime2Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiationtime2", irradiationtime2, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(irradiationtime2Data);
              //辐照时间三
              String irradiationtime3 =
                  StringUtils.isNumber(ss[1]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[1])).split("E")[0] : "";
              ThirdOrgHcCheckResultCollectData irradiationtime3Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiationtime3", irradiationtime3, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(irradiationtime3Data);
              //辐照时间四
              String irradiationtime4 =
                  StringUtils.isNumber(ss[1]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[1])).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData irradiationtime4Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiationtime4", irradiationtime4, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(irradiationtime4Data);
            }
          }
        }
        // Exposure uses the same mantissa/exponent split and range handling as the irradiation
        // time column.
        if (j == 6) {// 照射量
          String str = row.get(j).getContent();
          if (StringUtils.isNotEmpty(str)) {
            //辐照量一
            if (!str.contains("~") && !str.contains("～")) {
              String exposure1 = StringUtils.isNumber(str) ? new DecimalFormat("#.#E0").format(
                  Double.valueOf(str)).split("E")[0] : "";
              data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "exposure1",
                  exposure1,
                  hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
              //辐照量二
              String exposure2 =
                  StringUtils.isNumber(str) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(str)).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData exposure2Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "exposure2", exposure2,
                  hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
              list.add(exposure2Data);
            } else {
              String[] ss = str.split("~");
              if (str.contains("~")) {
                ss = str.split("~");
              } else {
                ss = str.split("～");
              }
              //辐照量一
              String exposure1 =
                  StringUtils.isNumber(ss[0]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[0])).split("E")[0] : "";
              data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "exposure1",
                  exposure1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
                  hrc.getCid());
              //辐照量二
              String exposure2 =
                  StringUtils.isNumber(ss[0]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[0])).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData exposure2Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "exposure2", exposure2, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(exposure2Data);
              //辐照量三
              String exposure3 = StringUtils.isNumber(ss[1]) ? new DecimalFormat("#.#E0").format(
                  Double.valueOf(ss[1])).split("E")[0] : "";
              ThirdOrgHcCheckResultCollectData exposure3Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "exposure3", exposure3, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(exposure3Data);
              //辐照量四
              String exposure4 = StringUtils.isNumber(ss[1]) ? new DecimalFormat("#.#E0").format(
                  Double.valueOf(ss[1])).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData exposure4Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "exposure4", exposure4, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(exposure4Data);
            }
          }
        }
        // Irradiance uses the same mantissa/exponent split and range handling as the irradiation
        // time column.
        if (j == 7) {// 辐照度
          String str = row.get(j).getContent();
          if (StringUtils.isNotEmpty(str)) {
            //辐照度一
            if (!str.contains("~") && !str.contains("～")) {
              String irradiance1 = StringUtils.isNumber(str) ? new DecimalFormat("#.#E0").format(
                  Double.valueOf(str)).split("E")[0] : "";
              data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "irradiance1",
                  irradiance1,
                  hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
              //辐照度二
              String irradiance2 =
                  StringUtils.isNumber(str) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(str)).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData irradiance2Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiance2", irradiance2,
                  hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
              list.add(irradiance2Data);
            } else {
              String[] ss = str.split("~");
              if (str.contains("~")) {
                ss = str.split("~");
              } else {
                ss = str.split("～");
              }
              //辐照度一
              String irradiance1 =
                  StringUtils.isNumber(ss[0]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[0])).split("E")[0] : "";
              data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "irradiance1",
                  irradiance1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
                  hrc.getCid());
              //辐照度二
              String irradiance2 =
                  StringUtils.isNumber(ss[0]) ? new DecimalFormat("#.#E0").format(
                      Double.valueOf(ss[0])).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData irradiance2Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiance2", irradiance2, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(irradiance2Data);
              //辐照度三
              String irradiance3 = StringUtils.isNumber(ss[1]) ? new DecimalFormat("#.#E0").format(
                  Double.valueOf(ss[1])).split("E")[0] : "";
              ThirdOrgHcCheckResultCollectData irradiance3Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiance3", irradiance3, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(irradiance3Data);
              //辐照度四
              String irradiance4 = StringUtils.isNumber(ss[1]) ? new DecimalFormat("#.#E0").format(
                  Double.valueOf(ss[1])).split("E")[1] : "";
              ThirdOrgHcCheckResultCollectData irradiance4Data = createOneThirdOrgHcCheckResultCollectData(
                  rowFlag, "irradiance4", irradiance4, hrc.getCollectType(), hrc.getId(),
                  hrc.getHcId(), hrc.getCid());
              list.add(irradiance4Data);
            }
          }
        }
        // Result mapping as in the illuminance sheet: unknown text gives a null value, and only an
        // empty cell is reported.
        if (j == 8) {// 结果判定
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
            errs.add(
                createHcCollectDataErrorVo("激光辐射", row.get(j).getRowNum(), j + 1L, "结果判定", 1));
          }
          data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result",
              value, hrc.getCollectType(), hrc.getId(),
              hrc.getHcId(), hrc.getCid());
        }
        // One append per cell. Column indexes with no branch, and empty cells in columns 5 to 7,
        // append null.
        list.add(data);
      }
    }
  }
}
