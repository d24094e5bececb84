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
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Class-level read-only transactions apply to every public method that doesn't declare its own
 * transaction settings.
 */
@Transactional(readOnly = true)
@DubboService
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService {
	
	/**
	 * 高温采集排容数据保存
	 * @param list
	 * @param sheetContent
	 * @param hrc
	 */
	private void saveCollectHightemperatureData(List<ThirdOrgHcCheckResultCollectData> list,ArrayList<ArrayList<ExcelContent>> sheetContent,ThirdOrgHcCheckResultCollect hrc,List<HcCollectDataErrorVo> errs) {
		// Only fills list and errs; nothing is written to storage here. Every visited cell becomes
		// one record even when it also produced an error, so the caller receives both. An empty
		// sheet adds nothing to either list.
		for(int i=0;i<sheetContent.size();i++) { //每一行排容
			List<ExcelContent> row = sheetContent.get(i);
			
			// A fresh UUID per row tags every record built from that row, so the records can be
			// regrouped by row. Records from different rows never share a tag.
			String rowFlag = UUID.randomUUID().toString();
			// Only the cells the row actually has are visited. A short row therefore yields no
			// record and no error for its missing trailing columns.
			for(int j=0;j<row.size();j++) { //行中的每一个单元格
				ThirdOrgHcCheckResultCollectData data = null;
				if(j==0) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"reportname",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						// The reported column is 1-based: cell index 0 is reported as column 1.
						errs.add(createHcCollectDataErrorVo("高温",row.get(j).getRowNum(), (long)j+1, "检测点/对象",1));
					}
				}
				if(j==1) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"time",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高温",row.get(j).getRowNum(), (long)j+1, "接触时间率（%）",1));
					}
				}
				if(j==2) {
					// Ⅰ to Ⅳ map to "0" to "3". Any other text, including an empty cell, is stored
					// as "" rather than as the raw content.
					String strong ="";
					if("Ⅰ".equals(row.get(j).getContent())) {
						strong = "0";
					}else if("Ⅱ".equals(row.get(j).getContent())){
						strong = "1";
					}else if("Ⅲ".equals(row.get(j).getContent())){
						strong = "2";
					}else if("Ⅳ".equals(row.get(j).getContent())){
						strong = "3";
					}
					// This check runs after the mapping, so an empty cell is both reported and
					// saved as "".
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高温",row.get(j).getRowNum(), (long)j+1, "体力劳动强度",1));
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"strong",strong,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==3) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"checkresult",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("高温",row.get(j).getRowNum(), (long)j+1, "检测结果（℃）",1));
					}
				}
				if(j==4) {
					// Matching against the enum names is exact. An empty cell is reported.
					// Non-empty text that matches no name stays null and raises no error.
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
						}
					}else {
						errs.add(createHcCollectDataErrorVo("高温",row.get(j).getRowNum(), (long)j+1, "结果判定",1));
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result",value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				list.add(data);
			}
		}
	}
	
	/**
	 * 工频电场采集排容数据保存
	 * @param list
	 * @param sheetContent
	 * @param hrc
	 */
	private void saveCollectCollectPowerfrequencyData(List<ThirdOrgHcCheckResultCollectData> list,ArrayList<ArrayList<ExcelContent>> sheetContent,ThirdOrgHcCheckResultCollect hrc,List<HcCollectDataErrorVo> errs) {
		// Same per-cell pattern as the high-temperature sheet, with four columns: object, time,
		// power, result. Column 4 here maps like column 5 there.
		for(int i=0;i<sheetContent.size();i++) { //每一行排容
			List<ExcelContent> row = sheetContent.get(i);
			
			String rowFlag = UUID.randomUUID().toString();
			for(int j=0;j<row.size();j++) { //行中的每一个单元格
				ThirdOrgHcCheckResultCollectData data = null;
				if(j==0) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"reportname",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(), (long)j+1, "检测点/对象",1));
					}
				}
				if(j==1) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"time",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(), (long)j+1, "接触时间（h）",1));
					}
				}
				if(j==2) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"power",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(), (long)j+1, "电场强度(kV／m)",1));
					}
				}
				if(j==3) {
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
						}
					}else {
						errs.add(createHcCollectDataErrorVo("工频电场",row.get(j).getRowNum(), (long)j+1, "结果判定",1));
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result",value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				list.add(data);
			}
		}
	}
	
	/**
	 * 紫外辐射采集排容数据保存
	 * @param list
	 * @param sheetContent
	 * @param hrc
	 */
	private void saveCollectUltravioletlightData(List<ThirdOrgHcCheckResultCollectData> list,ArrayList<ArrayList<ExcelContent>> sheetContent,ThirdOrgHcCheckResultCollect hrc,List<HcCollectDataErrorVo> errs) {
		// Fifteen columns. Index 0 holds the object, index 1 the spectrum class and index 2 the
		// time. Indexes 3–5, 6–8, 9–11 and 12–14 each hold irradiance, exposure and result, with
		// key suffixes none, 1, 2 and 3.
		for(int i=0;i<sheetContent.size();i++) { //每一行排容
			List<ExcelContent> row = sheetContent.get(i);
			
			String rowFlag = UUID.randomUUID().toString();
			for(int j=0;j<row.size();j++) { //行中的每一个单元格
				ThirdOrgHcCheckResultCollectData data = null;
				if(j==0) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"reportname",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("紫外辐射",row.get(j).getRowNum(), (long)j+1, "检测点/对象",1));
					}
				}
				if(j==1) {
					// Unknown names and empty cells both become "-1" here. The high-temperature
					// strength column uses "" instead.
					String classify = "";
					if("中波紫外线".equals(row.get(j).getContent())) {
						classify = "0";
					}else if("短波紫外线".equals(row.get(j).getContent())){
						classify = "1";
					}else if("电焊弧光".equals(row.get(j).getContent())){
						classify = "2";
					}else {
						classify = "-1";
					}
					// The empty check runs after the mapping, so an empty cell is both reported
					// and saved as "-1".
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("紫外辐射",row.get(j).getRowNum(), (long)j+1, "紫外光谱分类",1));
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"classify",classify,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==2) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"time",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())) {
						errs.add(createHcCollectDataErrorVo("紫外辐射",row.get(j).getRowNum(), (long)j+1, "接触时间",1));
					}
				}
				if(j==3) {
					// Irradiance and exposure cells are stored as raw text and are never checked
					// for empty content.
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"irradiance",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==4) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"exposure",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==5) {
					// Result columns in this sheet raise no error when empty; the record simply
					// stores null. Unmatched text is also stored as null.
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
						}
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result",value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==6) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"irradiance1",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==7) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"exposure1",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==8) {
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
						}
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result1",value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==9) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"irradiance2",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==10) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"exposure2",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==11) {
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
						}
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result2",value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==12) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"irradiance3",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==13) {
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"exposure3",row.get(j).getContent(),hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				if(j==14) {
					String value = null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
							value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
						}
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result3",value,hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
				}
				list.add(data);
			}
		}
	}
	
}
