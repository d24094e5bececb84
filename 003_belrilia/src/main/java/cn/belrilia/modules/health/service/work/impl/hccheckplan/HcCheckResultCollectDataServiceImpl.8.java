package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.NoExistHarm;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckNoiseTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactions are read-only by default. The helpers shown only build record and error lists and
 * write nothing themselves.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {

	@Autowired
	IOccupationalRiskFactorsService occupationalRiskFactorsService;
	
	/**
	 * 高频电磁场数据导入
	 * @param list
	 * @param sheetContent
	 * @param hrc
	 * @param errs
	 */
	private void saveCollectHighFrequencyData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
			HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		// One sheet row becomes several records, one per field, all carrying the collect type and
		// the ids taken from hrc.
		HcCheckResultCollectData data = null;
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			// Every record from one sheet row shares this fresh UUID, so a row's fields can be
			// regrouped after they are flattened into the list.
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				// Reset for each cell so a record built for one column is never added again for
				// the next column.
				data = null;
				// 检测点/对象
				if (j == 0) {
					data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent())) {
						// The error carries the 1-based column number (j + 1). The record is still
						// created with the empty value.
						errs.add(createHcCollectDataErrorVo("高频电磁场",row.get(j).getRowNum(),(long) (j + 1),
								"检测点/对象", 1));
					}
				}
				// 频率
				if (j == 1) {
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						String str1 = row.get(j).getContent();
						if (!str1.contains("~") && !str1.contains("～")) {
							errs.add(createHcCollectDataErrorVo("高频电磁场",row.get(j).getRowNum(),(long) (j + 1),
									"频率（f，MHz）", 1));
						} else {
							// The range is split on whichever tilde appears, and the ASCII "~"
							// wins if both do. For example, "30~300" gives frequency1 "30" and
							// frequency2 "300".
							String[] str2 = str1.split("~");
							if (str1.contains("~")) {
								str2 = str1.split("~");
							} else {
								str2 = str1.split("～");
							}
							HcCheckResultCollectData data1 = createOneHcCheckResultCollectData(rowFlag, "frequency1", str2[0],
									hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							HcCheckResultCollectData data2 = createOneHcCheckResultCollectData(rowFlag, "frequency2", str2[1],
									hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							// Both halves of the range are added here, so this column does not go
							// through the common add at the end.
							list.add(data2);
							list.add(data1);
						}
					}
				}
				// 接触时间
				if (j == 2) {
					data = createOneHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高频电磁场",row.get(j).getRowNum(),(long) (j + 1),
								"接触时间（h）", 1));
					}
				}
				// 电场强度
				if (j == 3) {
					data = createOneHcCheckResultCollectData(rowFlag, "estrong", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高频电磁场",row.get(j).getRowNum(),(long) (j + 1),
								"电场强度（V/m）", 1));
					}
				}
				// 磁场强度
				if (j == 4) {
					data = createOneHcCheckResultCollectData(rowFlag, "mstrong", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高频电磁场",row.get(j).getRowNum(),(long) (j + 1),
								"磁场强度（A/m）", 1));
					}
				}
				// 结果判定
				if (j == 5) {
					// Text matching none of the three enum names leaves the value null. The result
					// record is still created, but only an empty cell logs an error.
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
						errs.add(createHcCollectDataErrorVo("高频电磁场",row.get(j).getRowNum(),(long) (j + 1),
								"结果判定", 1));
					}
					data = createOneHcCheckResultCollectData(rowFlag, "result", value,
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// Column 1 adds its two frequency records itself and leaves data null, so skipping
				// it here keeps a null out of the list for that column.
				if (j != 1) {
					list.add(data);
				}
			}
		}
	}
	
	/**
	 * 噪声数据导入
	 * @param list
	 * @param sheetContent
	 * @param hrc
	 * @param errs
	 */
	private void saveCollectNoiseData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
			HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		HcCheckResultCollectData data = null;
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				data = null;
				// 检测点/对象
				if (j == 0) {
					data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("噪声",row.get(j).getRowNum(),(long) (j + 1),
								"检测点/对象", 1));
					}
				}
				// 噪声类型
				if (j == 1) {
					String value1 = "";
					String value2 = "";
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						// Exactly two "-" parts sets noisetype1 to "2", and noisetype is taken
						// from the enum whose name equals the second part. An unmatched second
						// part leaves noisetype "". Any other split sets "1" and "0". An empty
						// cell keeps both "", logs an error and still adds both records.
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
						errs.add(createHcCollectDataErrorVo("噪声",row.get(j).getRowNum(),(long) (j + 1),
								"噪声类型", 1));
					}
					data = createOneHcCheckResultCollectData(rowFlag, "noisetype1", value1,
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					HcCheckResultCollectData noisetype = createOneHcCheckResultCollectData(rowFlag, "noisetype", value2,
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					// Both noise-type records go into the list: noisetype here and noisetype1
					// through data at the end of the cell loop.
					list.add(noisetype);
				}
				// 接触限值
				if (j == 2) {
					// An empty limit cell builds no records and logs no error.
					String str = row.get(j).getContent();
					if (StringUtils.isNotEmpty(str)) {
						String str1 = "";
						String checkvalue00 = "";
						// The full-width "＜" maps to "1" and "≤" maps to "2". With no prefix the
						// flag is "" and the whole text is kept. For example, "≤85" gives flag "2"
						// and checkvalue0 "85", while "＜80~85" gives "1", checkvalue0 "80" and
						// checkvalue "85".
						if (str.contains("＜")) {
							checkvalue00 = "1";
							str1 = str.split("＜")[1];
						} else if (str.contains("≤")) {
							checkvalue00 = "2";
							str1 = str.split("≤")[1];
						} else {
							str1 = str;
						}
						data = createOneHcCheckResultCollectData(rowFlag, "checkvalue00", checkvalue00,
								hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
						// Without a tilde, the whole remainder goes to checkvalue0 and no
						// checkvalue record is made.
						if (StringUtils.isNotEmpty(str1) && (str1.contains("~") || str1.contains("～"))) {
							String[] str2 = str1.split("~");
							if (str1.contains("~")) {
								str2 = str1.split("~");
							} else {
								str2 = str1.split("～");
							}
							HcCheckResultCollectData data1 = createOneHcCheckResultCollectData(rowFlag, "checkvalue0",
									str2[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(data1);
							HcCheckResultCollectData data2 = createOneHcCheckResultCollectData(rowFlag, "checkvalue",
									str2[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(data2);
						} else {
							HcCheckResultCollectData data1 = createOneHcCheckResultCollectData(rowFlag, "checkvalue0",
									str1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(data1);
						}
					}
				}
				// 原始检测值/MIN
				if (j == 3) {
					// Columns 3 to 7 are stored as raw cell text, with no emptiness check and no
					// error.
					data = createOneHcCheckResultCollectData(rowFlag, "minvalue", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// 原始检测值/MAX
				if (j == 4) {
					data = createOneHcCheckResultCollectData(rowFlag, "maxvalue", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// 等效声级
				if (j == 5) {
					data = createOneHcCheckResultCollectData(rowFlag, "equallevel", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// 接触频次
				if (j == 6) {
					data = createOneHcCheckResultCollectData(rowFlag, "times", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// 最大噪声
				if (j == 7) {
					data = createOneHcCheckResultCollectData(rowFlag, "maxnoise", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// 结果判定
				if (j == 8) {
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
						errs.add(createHcCollectDataErrorVo("噪声",row.get(j).getRowNum(),(long) (j + 1),
								"结果判定", 1));
					}
					data = createOneHcCheckResultCollectData(rowFlag, "result", value,
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				list.add(data);
			}
		}
	}
	
	/**
	 * 生物因素数据导入
	 * @param list
	 * @param sheetContent
	 * @param hrc
	 * @param errs
	 */
	private List<NoExistHarm> saveCollectBiologicalFactorData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
			HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		HcCheckResultCollectData data = null;
		// Collects the detection-item names that matched no known factor; this list is the
		// method's return value.
		List<NoExistHarm> noExistHarms = new ArrayList<NoExistHarm>();
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				data = null;
				// 检测点/对象
				if (j == 0) {
					data = createOneHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("生物因素",row.get(j).getRowNum(),(long) (j + 1),
								"检测点/对象", 1));
					}
				}
				// 检测项目
				if (j == 1) {
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						// The factor is looked up by category, trimmed name and company. The
						// result's id is read directly, so only a null id means not found.
						OccupationalRiskFactors occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("生物因素",row.get(j).getContent().trim(),hrc.getCid());
						if(occ.getId() == null){
							// The second attempt converts full-width parentheses to ASCII and
							// drops line breaks, so names pasted in either form can match.
							occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("生物因素",row.get(j).getContent().trim().replace("（", "(").replace("）", ")").replace("\n", ""),hrc.getCid());
						}
						if(occ.getId() != null){
							data = createOneHcCheckResultCollectData(rowFlag, "checkproj", ""+occ.getId(),
									hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
						}else{
							// An unknown name builds no checkproj record. Instead it is kept with
							// this row's rowFlag, so the caller can link it to the row's other
							// records.
							NoExistHarm noExistHarm = new NoExistHarm();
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
						}
					} else {
						errs.add(createHcCollectDataErrorVo("生物因素",row.get(j).getRowNum(),(long) (j + 1),
								"检测项目", 1));
					}
				}
				// 空气浓度/C
				if (j == 2) {
					// The concentration columns are stored as raw text and an empty cell is not
					// flagged.
					data = createOneHcCheckResultCollectData(rowFlag, "cmac1", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				//时间加权平均浓度/C/CTWA
				if(j == 3){
					data = createOneHcCheckResultCollectData(rowFlag, "ctwa1", row.get(j).getContent(),
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				// 可带＜或≤前缀及范围的取值
				if(j == 4){
					String str = row.get(j).getContent();
					if (StringUtils.isNotEmpty(str)) {
						String str1 = "";
						String cstel1 = "";
						if (str.contains("＜")) {
							cstel1 = "1";
							str1 = str.split("＜")[1];
						} else if (str.contains("≤")) {
							cstel1 = "2";
							str1 = str.split("≤")[1];
						} else {
							str1 = str;
						}
						data = createOneHcCheckResultCollectData(rowFlag, "cstel1", cstel1,
								hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
						// The same split as the noise limit: the prefix flag goes to cstel1, then
						// either cstel2 and cstel3 for a range or cstel2 alone.
						if (StringUtils.isNotEmpty(str1) && (str1.contains("~") || str1.contains("～"))) {
							String[] str2 = str1.split("~");
							if (str1.contains("~")) {
								str2 = str1.split("~");
							} else {
								str2 = str1.split("～");
							}
							HcCheckResultCollectData data1 = createOneHcCheckResultCollectData(rowFlag, "cstel2",
									str2[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(data1);
							HcCheckResultCollectData data2 = createOneHcCheckResultCollectData(rowFlag, "cstel3",
									str2[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(data2);
						} else {
							HcCheckResultCollectData data1 = createOneHcCheckResultCollectData(rowFlag, "cstel2",
									str1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(data1);
						}
					}
				}
				//结果判定
				if (j == 5) {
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
						errs.add(createHcCollectDataErrorVo("生物因素",row.get(j).getRowNum(),(long) (j + 1),
								"结果判定", 1));
					}
					data = createOneHcCheckResultCollectData(rowFlag, "result", value,
							hrc.getCollectType(),hrc.getId(), hrc.getHcId(),hrc.getCid());
				}
				list.add(data);
			}
		}
		// Rows whose item was unknown still had their other records added to list, each tagged
		// with the rowFlag stored on the matching entry.
		return noExistHarms;
	}
	
}
