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
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactions are read-only at class level. The helpers shown only fill the lists passed in by
 * the caller and write nothing themselves.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {

	/**
	 * Fresh-air sheet (新风量). Columns 0–4 become the records reportname, clearhouse, checkresult,
	 * personcount and result. Each record carries the collect's type, id, hcId and cid. Every
	 * empty cell adds an error to errs but is still stored.
	 */
	private void saveCollectFreshairrateData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
                                             HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			// One random UUID is shared by every field record built from this row. It is the only
			// value that ties a row's separate records back together, so it must be generated once
			// per row, never once per cell.
			String rowFlag = UUID.randomUUID().toString();// 每行数据唯一标志
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				if (j == 0) {
					// The record is built before the emptiness check, so an empty name is stored
					// alongside its error entry.
					data = createOneHcCheckResultCollectData(rowFlag, "reportname",
							row.get(j).getContent(), hrc.getCollectType(),
							hrc.getId(), hrc.getHcId(), hrc.getCid());
					// The column in the error is 1-based, so j = 0 is reported as column 1. The
					// row number comes from the cell's own getRowNum, not from the loop index i.
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("新风量",
								row.get(j).getRowNum(), (long) j + 1,
								"检测点/对象", Integer.valueOf(1)));
				}
				if (j == 1) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						// Only the exact texts 是 and 否 map to "1" and "2". Any other non-empty
						// text stores null and adds no error entry. An empty cell stores null and
						// is reported by the check below.
						if ("是".equals(row.get(j).getContent()))
							value = "1";
						else if ("否".equals(row.get(j).getContent()))
							value = "2";
					}
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("新风量",
								row.get(j).getRowNum(), (long) j + 1,
								"是否洁净厂房", Integer.valueOf(1)));
					// value is null here unless the cell held 是 or 否.
					data = createOneHcCheckResultCollectData(rowFlag,
							"clearhouse", value, hrc.getCollectType(),
							hrc.getId(), hrc.getHcId(), hrc.getCid());
				}
				if (j == 2) {
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("新风量",
								row.get(j).getRowNum(), (long) j + 1,
								"检测结果（m3/h）", Integer.valueOf(1)));
					data = createOneHcCheckResultCollectData(rowFlag,
							"checkresult", row.get(j).getContent(),
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				if (j == 3) {
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("新风量",
								row.get(j).getRowNum(), (long) j + 1, "人数（人）",
								Integer.valueOf(1)));
					data = createOneHcCheckResultCollectData(rowFlag,
							"personcount", row.get(j).getContent(),
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				if (j == 4) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						// The verdict text is matched against the enum names and stored as the
						// enum code in string form, e.g. ACCORD's code followed by "". Unmatched
						// non-empty text stores null without an error. Only an empty cell adds an
						// error.
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(
								row.get(j).getContent()))
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						else if (HcCheckResultTypeEnum.NOTACCORD.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()
									+ "";
						else if (HcCheckResultTypeEnum.NONJUDGMENT.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()
									+ "";
					} else
						errs.add(createHcCollectDataErrorVo("新风量",
								row.get(j).getRowNum(), (long) j + 1, "结果判定",
								Integer.valueOf(1)));
					data = createOneHcCheckResultCollectData(rowFlag, "result",
							value, hrc.getCollectType(), hrc.getId(),
							hrc.getHcId(), hrc.getCid());
				}
				// Exactly one record is appended per cell, so a row of n cells adds n entries to
				// list. Errors never stop a row from being kept: a cell that produced an error
				// entry is still stored.
				list.add(data);
			}
		}
	}


	/**
	 * Control wind speed sheet (控制风速). Columns 0–2 become reportname, checkresult and result, and
	 * each empty cell adds an error.
	 */
	private void saveCollectWindspeedData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
                                          HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();// 每行数据唯一标志
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				if (j == 0) {
					data = createOneHcCheckResultCollectData(rowFlag, "reportname",
							row.get(j).getContent(), hrc.getCollectType(),
							hrc.getId(), hrc.getHcId(), hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("控制风速",
								row.get(j).getRowNum(), (long) j + 1,
								"检测点/对象", Integer.valueOf(1)));
				}
				if (j == 1) {
					data = createOneHcCheckResultCollectData(rowFlag,
							"checkresult", row.get(j).getContent(),
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("控制风速",
								row.get(j).getRowNum(), (long) j + 1,
								"检测结果（m/s）", Integer.valueOf(1)));
				}
				if (j == 2) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(
								row.get(j).getContent()))
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						else if (HcCheckResultTypeEnum.NOTACCORD.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()
									+ "";
						else if (HcCheckResultTypeEnum.NONJUDGMENT.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()
									+ "";
					} else
						errs.add(createHcCollectDataErrorVo("控制风速",
								row.get(j).getRowNum(), (long) j + 1, "结果判定",
								Integer.valueOf(1)));
					data = createOneHcCheckResultCollectData(rowFlag, "result",
							value, hrc.getCollectType(), hrc.getId(),
							hrc.getHcId(), hrc.getCid());
				}
				list.add(data);
			}
		}
	}


	/**
	 * Microclimate sheet (微小气候). Column 0 is reportname. It is followed by three
	 * measurement/verdict pairs stored as checkresult1/result1, checkresult2/result2 and
	 * checkresult3/result3. Only an empty column 0 adds an error. Empty measurements are stored as
	 * given, and empty or unmatched verdicts are stored as null, all without error entries.
	 */
	private void saveCollectMicroclimateData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
                                             HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();// 每行数据唯一标志
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				if (j == 0) {
					data = createOneHcCheckResultCollectData(rowFlag, "reportname",
							row.get(j).getContent(), hrc.getCollectType(),
							hrc.getId(), hrc.getHcId(), hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("微小气候",
								row.get(j).getRowNum(), (long) j + 1,
								"检测点/对象", Integer.valueOf(1)));
				}
				if (j == 1) {
					data = createOneHcCheckResultCollectData(rowFlag, "checkresult1",
							row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				if (j == 2) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(
								row.get(j).getContent()))
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						else if (HcCheckResultTypeEnum.NOTACCORD.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()
									+ "";
						else if (HcCheckResultTypeEnum.NONJUDGMENT.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()
									+ "";
					}
					data = createOneHcCheckResultCollectData(rowFlag, "result1", value,
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				if (j == 3)
					data = createOneHcCheckResultCollectData(rowFlag, "checkresult2",
							row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				if (j == 4) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(
								row.get(j).getContent()))
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						else if (HcCheckResultTypeEnum.NOTACCORD.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()
									+ "";
						else if (HcCheckResultTypeEnum.NONJUDGMENT.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()
									+ "";
					}
					data = createOneHcCheckResultCollectData(rowFlag, "result2", value,
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				if (j == 5)
					data = createOneHcCheckResultCollectData(rowFlag, "checkresult3",
							row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				if (j == 6) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(
								row.get(j).getContent()))
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						else if (HcCheckResultTypeEnum.NOTACCORD.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()
									+ "";
						else if (HcCheckResultTypeEnum.NONJUDGMENT.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()
									+ "";
					}
					data = createOneHcCheckResultCollectData(rowFlag, "result3", value,
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				list.add(data);
			}
		}
	}


	/**
	 * Illuminance sheet (照度). It uses the same layout and checks as the wind speed sheet, with the
	 * measurement in Lx.
	 */
	private void saveCollectIlluminancyData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
                                            HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();// 每行数据唯一标志
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				if (j == 0) {
					data = createOneHcCheckResultCollectData(rowFlag, "reportname",
							row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("照度",
								row.get(j).getRowNum(), (long) j + 1, "检测点/对象",
								Integer.valueOf(1)));
				}
				if (j == 1) {
					data = createOneHcCheckResultCollectData(rowFlag, "checkresult",
							row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
					if (StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("照度",
								row.get(j).getRowNum(), (long) j + 1, "检测结果（Lx）",
								Integer.valueOf(1)));
				}
				if (j == 2) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(
								row.get(j).getContent()))
							value = HcCheckResultTypeEnum.ACCORD.getCode() + "";
						else if (HcCheckResultTypeEnum.NOTACCORD.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()
									+ "";
						else if (HcCheckResultTypeEnum.NONJUDGMENT.getName()
								.equals(row.get(j).getContent()))
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()
									+ "";
					} else
						errs.add(createHcCollectDataErrorVo("照度",
								row.get(j).getRowNum(), (long) j + 1, "结果判定",
								Integer.valueOf(1)));
					data = createOneHcCheckResultCollectData(rowFlag, "result", value,
							hrc.getCollectType(), hrc.getId(), hrc.getHcId(),
							hrc.getCid());
				}
				list.add(data);
			}
		}
	}

}
