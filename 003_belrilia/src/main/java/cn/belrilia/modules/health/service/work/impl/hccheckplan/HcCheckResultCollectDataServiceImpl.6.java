package cn.belrilia.modules.health.service.work.impl.hccheckplan;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.MicroWaveRadiationEnum;
import cn.belrilia.modules.health.enums.hccheckplan.MicrowaveRadiationTypeEnum;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Remote service whose class-level transaction is read-only. The helpers shown here do not write
 * anything; they only append to lists supplied by the caller.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {

	/**
	 * Turns a power-frequency electric-field sheet into one record per cell. The caller owns list
	 * and errs, and this method only appends to them. An empty sheetContent adds nothing to
	 * either.
	 */
	private void saveCollectCollectPowerfrequencyData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
													  HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			// Every cell of a row shares this random flag, which is the only thing tying that
			// row's records together. A new flag is drawn for each row, so importing the same
			// sheet again gives new groups.
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				// 检测点/对象
				if(j==0){
					// Every record copies collectType, id, hcId and cid from hrc, so hrc and these
					// getters must be non-null.
					data = createOneHcCheckResultCollectData(rowFlag,"reportname", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					// An empty cell is still stored as a record, and an error is added beside it;
					// the import does not stop here.
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(),Long.valueOf(j + 1),"检测点/对象",1));
				}
				// 接触时间
				if(j==1) {
					data = createOneHcCheckResultCollectData(rowFlag,"time", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(),Long.valueOf(j + 1),"接触时间（h）",1));
				}
				// 电场强度
				if(j==2) {
					data = createOneHcCheckResultCollectData(rowFlag,"power", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(),Long.valueOf(j + 1),"电场强度(kV／m)",1));
				}
				// 结果判定
				if(j==3) {
					// Only the three enum names are turned into their codes, stored as text.
					// Non-empty text that matches none of them is stored as null and adds no
					// error. Only an empty cell adds an error.
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						// The match is an exact, case-sensitive string comparison, so extra spaces
						// in the cell do not match.
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					} else {
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(),Long.valueOf(j + 1),"结果判定",1));
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result", value ,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				list.add(data);
			}
		}
	}

	/**
	 * Turns an ultraviolet-radiation sheet into one record per cell. After the first three columns
	 * come four groups of irradiance, exposure and result. The groups are keyed with no suffix,
	 * then 1, 2 and 3. For example, j == 9 is "irradiance2" and j == 11 is "result2".
	 */
	private void saveCollectUltravioletlightData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				// 检测点/对象
				if(j==0){
					data = createOneHcCheckResultCollectData(rowFlag,"reportname", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("紫外辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"检测点/对象",1));
				}
				if(j==1) {
					// Each known spectrum label maps to "0", "1" or "2". Any other text, an empty
					// cell included, is stored as "-1".
					String classify = "";
					if("中波紫外线".equals(row.get(j).getContent())){
						classify = "0";
					}else if("短波紫外线".equals(row.get(j).getContent())){
						classify = "1";
					}else if("电焊弧光".equals(row.get(j).getContent())){
						classify = "2";
					}else{
						classify = "-1";
					}
					// Only an empty cell adds an error. Unknown non-empty text is silently stored
					// as "-1".
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("紫外辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"紫外光谱分类",1));
					data = createOneHcCheckResultCollectData(rowFlag,"classify", classify,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==2) {
					data = createOneHcCheckResultCollectData(rowFlag,"time", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("紫外辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"接触时间",1));
				}
				// Irradiance and exposure cells are stored as raw text with no empty check.
				if(j==3) {
					data = createOneHcCheckResultCollectData(rowFlag,"irradiance", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==4) {
					data = createOneHcCheckResultCollectData(rowFlag,"exposure", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				// 结果判定
				if(j==5) {
					// Unlike the other sheets, an empty result cell here adds no error in any of
					// the four groups. Empty or unknown text is stored as null.
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result", value ,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==6) {
					data = createOneHcCheckResultCollectData(rowFlag,"irradiance1", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==7) {
					data = createOneHcCheckResultCollectData(rowFlag,"exposure1", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				// 结果判定
				if(j==8) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result1", value ,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==9) {
					data = createOneHcCheckResultCollectData(rowFlag,"irradiance2", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==10) {
					data = createOneHcCheckResultCollectData(rowFlag,"exposure2", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				// 结果判定
				if(j==11) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result2", value ,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==12) {
					data = createOneHcCheckResultCollectData(rowFlag,"irradiance3", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				if(j==13) {
					data = createOneHcCheckResultCollectData(rowFlag,"exposure3", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				// 结果判定
				if(j==14) {
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result3", value ,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				list.add(data);
			}
		}
	}

	/**
	 * Turns a microwave-radiation sheet into one record per cell. Columns 2 and 3 both report
	 * their errors under the label "类型", so only the column number tells them apart.
	 */
	private void saveCollectMicrowaveradiationData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				//检测点/对象
				if(j==0){
					data = createOneHcCheckResultCollectData(rowFlag,"reportname", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("微波辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"检测点/对象",1));
				}
				//类型
				if(j==1) {
					// A known name is replaced by its code. Non-empty text that matches neither
					// name is stored unchanged as the raw label, not as a code.
					String type1 = row.get(j).getContent() ;
					if(StringUtils.isNotEmpty(type1)) {
						if(MicroWaveRadiationEnum.TOTALBODYRADIATION.getName().toString().equals(type1)) {
							type1 = ""+MicroWaveRadiationEnum.TOTALBODYRADIATION.getCode();
						}
						else if(MicroWaveRadiationEnum.LIMBLOCALRADIATION.getName().toString().equals(type1)) {
							type1 = ""+MicroWaveRadiationEnum.LIMBLOCALRADIATION.getCode();
						}
					} else {
						errs.add(createHcCollectDataErrorVo("微波辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"类型",1));
					}
					data = createOneHcCheckResultCollectData(rowFlag,"type1", type1,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				//类型
				if(j==2) {
					// Defaults to "-1". Any text that is not one of the two wave names adds an
					// error, an empty cell included, and the record is still stored with "-1".
					String type2  = "-1";
					if(MicrowaveRadiationTypeEnum.CONTINUOUSWAVE.getName().toString().equals(row.get(j).getContent())) {
						type2  =  "" + MicrowaveRadiationTypeEnum.CONTINUOUSWAVE.getCode();
					}else if(MicrowaveRadiationTypeEnum.IMPULSEWAVE.getName().toString().equals(row.get(j).getContent())) {
						type2  =  "" + MicrowaveRadiationTypeEnum.IMPULSEWAVE.getCode();
					} else {
						errs.add(createHcCollectDataErrorVo("微波辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"类型",1));
					}
					data = createOneHcCheckResultCollectData(rowFlag,"type2", type2,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				//受辐射时间（h）
				if(j==3) {
					data = createOneHcCheckResultCollectData(rowFlag,"time", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("微波辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"受辐射时间（h）",1));
				}
				//日剂量（μW·h/cm2）
				if(j==4) {
					data = createOneHcCheckResultCollectData(rowFlag,"amount", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("微波辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"日剂量（μW·h/cm2）",1));
				}
				// Columns 6 and 7 are stored as raw text, and an empty value adds no error.
				if(j==5) {
					data = createOneHcCheckResultCollectData(rowFlag,"avgdensity", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				//功率密度
				if(j==6) {
					data = createOneHcCheckResultCollectData(rowFlag,"powerdensity", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				//结果判定
				if(j==7) {
					// Empty text adds an error. Unknown non-empty text is stored as null without
					// an error.
					String value = null;
					if (StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					} else {
						errs.add(createHcCollectDataErrorVo("微波辐射",row.get(j).getRowNum(),Long.valueOf(j + 1),"结果判定",1));
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result", value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				list.add(data);
			}
		}
	}

	/**
	 * Turns a hand-transmitted vibration sheet into one record per cell. The layout matches the
	 * power-frequency sheet except that column 3 is keyed "speed".
	 */
	private void saveCollectHandTransmittedVibrationData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent,
														 HcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag = UUID.randomUUID().toString();
			for (int j = 0; j < row.size(); j++) {
				HcCheckResultCollectData data = null;
				// 检测点/对象
				if(j==0){
					data = createOneHcCheckResultCollectData(rowFlag,"reportname", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("手传振动",row.get(j).getRowNum(),Long.valueOf(j + 1),"检测点/对象",1));
				}
				// 接触时间
				if(j==1) {
					data = createOneHcCheckResultCollectData(rowFlag,"time", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("手传振动",row.get(j).getRowNum(),Long.valueOf(j + 1),"接触时间（h）",1));
				}
				//4h等能量频率计权振动加速度（m/s2）
				if(j==2) {
					data = createOneHcCheckResultCollectData(rowFlag,"speed", row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent()))
						errs.add(createHcCollectDataErrorVo("手传振动",row.get(j).getRowNum(),Long.valueOf(j + 1),"4h等能量频率计权振动加速度（m/s2）",1));
				}
				// 结果判定
				if(j==3) {
					// Same result mapping as the other sheets: empty text adds an error, and
					// unknown text becomes null silently.
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.ACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = ""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					} else {
						errs.add(createHcCollectDataErrorVo("手传振动",row.get(j).getRowNum(),Long.valueOf(j + 1),"结果判定",1));
					}
					data = createOneHcCheckResultCollectData(rowFlag,"result", value ,hrc.getCollectType(),hrc.getId(),hrc.getHcId(), hrc.getCid());
				}
				list.add(data);
			}
		}
	}

}
