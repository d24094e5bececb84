package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.NoExistHarm;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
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
 * Read-only by default, so any method that writes must declare its own writable transaction.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {


	@Autowired
	IOccupationalRiskFactorsService occupationalRiskFactorsService;

	/**
	 * 保存岗位检测粉尘数据信息
	 */
	private List<NoExistHarm> saveCollectDustData(List<HcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, HcCheckResultCollect hrc,List<HcCollectDataErrorVo> errs){
		// Walks the dust sheet one row at a time. Columns 0 to 11 are the report name, the factor,
		// and then two groups of ctwa, range, peak, times and result (suffixes 1 and 2). Missing
		// required cells are added to errs. The method returns the factors that were not found.
		List<NoExistHarm> noExistHarms=new ArrayList<>();
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			// Every record from this row, and any NoExistHarm raised by it, shares this flag, so
			// the key/value records can be regrouped into the row and an unknown factor can be
			// tied back to it.
			String rowFlag= UUID.randomUUID().toString();
			for (int j = 0; j <row.size(); j++) {
				HcCheckResultCollectData data=null;
				if(j==0){
					data = createOneHcCheckResultCollectData(rowFlag , "reportname",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())){
						// Column numbers in errors are 1-based (j+1). The report name record is
						// still written when the cell is empty.
						errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(),Long.valueOf(j+1),"检测点/对象",1));
					}

				}
				if(j==1){
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						OccupationalRiskFactors occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("粉尘", row.get(j).getContent().trim(), hrc.getCid());
						// The code relies on the lookup returning an object and tests only its id.
						// The retry changes full-width parentheses to ASCII and drops newlines, so
						// "矽尘（游离SiO2）" is looked up again as "矽尘(游离SiO2)".
						if(occ.getId()==null){
							occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("粉尘", row.get(j).getContent().trim().replace("（","(").replace("）",")").replace("\n",""), hrc.getCid());
						}
						if(occ.getId()!=null){
								data = createOneHcCheckResultCollectData(rowFlag, "checkproj", "" + occ.getId(), hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

						}else{
							// An unmatched factor gets no checkproj record. It is reported back
							// under the row's flag, keeping its trimmed but unnormalised name.
							NoExistHarm noExistHarm=new NoExistHarm();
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
					}else{
						errs.add(createHcCollectDataErrorVo("粉尘", row.get(j).getRowNum(),Long.valueOf(j+1),"检测项目",1));

					}


				}
				if(j==2){
					data = createOneHcCheckResultCollectData(rowFlag , "ctwa1",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==3){
					String  cellText=row.get(j).getContent();
					if(StringUtils.isNotEmpty(cellText)){
						String rangeText ="";
						String ctwa1range00="";
						// 前缀“＜”记为1，“≤”记为2，其后为单值或“~”区间
						if(cellText.contains("＜")){
							ctwa1range00="1";
							rangeText=cellText.split("＜")[1];
						}else if(cellText.contains("≤")){
							ctwa1range00="2";
							rangeText=cellText.split("≤")[1];
						}else{
							rangeText=cellText;
						}
						// Only the full-width ＜ is recognised, and an ASCII < stays in the value.
						// With no prefix the flag is an empty string. This record goes into the
						// list at the end of the cell, after the range records added below. For
						// example, "＜0.5~1.2" gives range00 "1", range0 "0.5" and range "1.2",
						// while "0.3" gives range00 "" and range0 "0.3".
						data = createOneHcCheckResultCollectData(rowFlag , "ctwa1range00",ctwa1range00,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
						if(StringUtils.isNotEmpty(rangeText)&&( rangeText.contains("~")||rangeText.contains("～") )){
							// The ASCII ~ wins when both tildes are present. Only the first two
							// parts are kept, and ranges[1] needs text after the tilde.
							String[] ranges=rangeText.split("~");
							if(rangeText.contains("~")){
								ranges=rangeText.split("~");
							}else{
								ranges=rangeText.split("～");
							}
							HcCheckResultCollectData ctwa1range0Data = createOneHcCheckResultCollectData(rowFlag , "ctwa1range0",ranges[0],hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(ctwa1range0Data);
							HcCheckResultCollectData ctwa1rangeData = createOneHcCheckResultCollectData(rowFlag , "ctwa1range",ranges[1],hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(ctwa1rangeData);
						}else{
							HcCheckResultCollectData ctwa1range0Data = createOneHcCheckResultCollectData(rowFlag , "ctwa1range0",rangeText,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(ctwa1range0Data);
						}
					}

				}
				if(j==4){
					data = createOneHcCheckResultCollectData(rowFlag , "peakcontactconcentration1",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==5){
					data = createOneHcCheckResultCollectData(rowFlag , "times1",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				// The cell must match an enum name exactly. Any other text, or an empty cell,
				// stores a null value. In this sheet an empty result is not reported as an error.
				if(j==6){
					String value=null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.ACCORD.getCode();
						} else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}
					data = createOneHcCheckResultCollectData(rowFlag , "result",value,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==7){
					data = createOneHcCheckResultCollectData(rowFlag , "ctwa2",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==8){
					String  cellText=row.get(j).getContent();
					if(StringUtils.isNotEmpty(cellText)){
						String rangeText ="";
						String ctwa2range00="";
						if(cellText.contains("＜")){
							ctwa2range00="1";
							rangeText=cellText.split("＜")[1];
						}else if(cellText.contains("≤")){
							ctwa2range00="2";
							rangeText=cellText.split("≤")[1];
						}else{
							rangeText=cellText;
						}
						data = createOneHcCheckResultCollectData(rowFlag , "ctwa2range00",ctwa2range00,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
						if(StringUtils.isNotEmpty(rangeText)&&( rangeText.contains("~")||rangeText.contains("～") )){
							String[] ranges=rangeText.split("~");
							if(rangeText.contains("~")){
								ranges=rangeText.split("~");
							}else{
								ranges=rangeText.split("～");
							}
							HcCheckResultCollectData ctwa2range0Data = createOneHcCheckResultCollectData(rowFlag , "ctwa2range0",ranges[0],hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(ctwa2range0Data);
							HcCheckResultCollectData ctwa2rangeData = createOneHcCheckResultCollectData(rowFlag , "ctwa2range",ranges[1],hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(ctwa2rangeData);
						}else{
							HcCheckResultCollectData ctwa2range0Data = createOneHcCheckResultCollectData(rowFlag , "ctwa2range0",rangeText,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(ctwa2range0Data);
						}
					}

				}
				if(j==9){
					data = createOneHcCheckResultCollectData(rowFlag , "peakcontactconcentration2",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==10){
					data = createOneHcCheckResultCollectData(rowFlag , "times2",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==11){
					String value=null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.ACCORD.getCode();
						} else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}
					data = createOneHcCheckResultCollectData(rowFlag , "result1",value,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				// Runs once per cell. The list gets one entry per cell, and that entry is null
				// where the column built no record here (an unmatched factor, an empty range cell,
				// or a column beyond 11).
				list.add(data);
			}

		} return noExistHarms;
	}




	/**
	 * 存储化学物质信息
	 */
	private List<NoExistHarm> saveCollectChemicalData(List<HcCheckResultCollectData> list,ArrayList<ArrayList<ExcelContent>> sheetContent, HcCheckResultCollect hrc,List<HcCollectDataErrorVo> errs) {
		// Same row handling as the dust sheet, with the columns laid out as report name, factor,
		// cmac, ctwa, STEL range, peak, times and result.
		List<NoExistHarm> noExistHarms=new ArrayList<>();
		for (int i = 0; i < sheetContent.size(); i++) {
			List<ExcelContent> row = sheetContent.get(i);
			String rowFlag= UUID.randomUUID().toString();
			for (int j = 0; j <row.size(); j++) {
				HcCheckResultCollectData data=null;
				if(j==0){
					data = createOneHcCheckResultCollectData(rowFlag , "reportname",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
					if(StringUtils.isEmpty(row.get(j).getContent())){
						errs.add(createHcCollectDataErrorVo("化学物质", row.get(j).getRowNum(),Long.valueOf(j+1),"检测点/对象",1));

					}
				}
				if(j==1){
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						OccupationalRiskFactors occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("化学因素", row.get(j).getContent().trim(), hrc.getCid());
						if(occ.getId()==null){
							occ = occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("化学因素", row.get(j).getContent().trim().replace("（","(").replace("）",")").replace("\n",""), hrc.getCid());
						}
						if (occ.getId() != null) {
							data = createOneHcCheckResultCollectData(rowFlag, "checkproj", "" + occ.getId(), hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
						}else{

							NoExistHarm noExistHarm=new NoExistHarm();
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
					}else{
						errs.add(createHcCollectDataErrorVo("化学物质", row.get(j).getRowNum(),Long.valueOf(j+1),"检测项目",1));

					}

				}
				if(j==2){
					data = createOneHcCheckResultCollectData(rowFlag , "cmac",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==3){
					data = createOneHcCheckResultCollectData(rowFlag , "ctwa",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==4){
					String  cellText=row.get(j).getContent();
					if(StringUtils.isNotEmpty(cellText)){
						String rangeText ="";
						String cstel1="";
						// 前缀“＜”记为1，“≤”记为2，其后为单值或“~”区间
						if(cellText.contains("＜")){
							cstel1="1";
							rangeText=cellText.split("＜")[1];
						}else if(cellText.contains("≤")){
							cstel1="2";
							rangeText=cellText.split("≤")[1];
						}else{
							rangeText=cellText;
						}
						// cstel1 holds the prefix flag, cstel2 the single value or lower bound,
						// and cstel3 the upper bound. The range records are added before this flag
						// record.
						data = createOneHcCheckResultCollectData(rowFlag , "cstel1",cstel1,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
						if(StringUtils.isNotEmpty(rangeText)&&( rangeText.contains("~")||rangeText.contains("～") )){
							String[] ranges=rangeText.split("~");
							if(rangeText.contains("~")){
								ranges=rangeText.split("~");
							}else{
								ranges=rangeText.split("～");
							}
							HcCheckResultCollectData cstel2Data = createOneHcCheckResultCollectData(rowFlag , "cstel2",ranges[0],hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(cstel2Data);
							HcCheckResultCollectData cstel2Data3 = createOneHcCheckResultCollectData(rowFlag , "cstel3",ranges[1],hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(cstel2Data3);
						}else{
							HcCheckResultCollectData cstel2Data = createOneHcCheckResultCollectData(rowFlag , "cstel2",rangeText,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());
							list.add(cstel2Data);
						}
					}

				}
				if(j==5){
					data = createOneHcCheckResultCollectData(rowFlag , "peakcontactconcentration",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==6){
					data = createOneHcCheckResultCollectData(rowFlag , "times",row.get(j).getContent(),hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				if(j==7){

					String value=null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						if (HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.ACCORD.getCode();
						} else if (HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.NOTACCORD.getCode();
						} else if (HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value = "" + HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}else{
						// Unlike the dust sheet, an empty result here is recorded as an error. A
						// result record with a null value is still written.
						errs.add(createHcCollectDataErrorVo("化学物质", row.get(j).getRowNum(),Long.valueOf(j+1),"结果判定",1));

					}
					data = createOneHcCheckResultCollectData(rowFlag , "result",value,hrc.getCollectType(),  hrc.getId(),  hrc.getHcId(),  hrc.getCid());

				}
				list.add(data);
			}

		}return noExistHarms;

	}




	/**
	 * Builds one key/value record tied to the collect entry, plan and company, marked valid.
	 * Nothing is persisted here; the caller owns the list.
	 */
	private HcCheckResultCollectData createOneHcCheckResultCollectData(String rowFlag, String key, String value, Byte collectType ,Long resultCollectId,Long hcId,Long cid) {
		HcCheckResultCollectData hcd=new HcCheckResultCollectData();
		hcd.setCid(cid);
		hcd.setCollectType(collectType);
		hcd.setHcId(hcId);
		hcd.setIsValid(Global.TRUE);
		hcd.setResultCollectId(resultCollectId);
		hcd.setRowFlag(rowFlag);
		hcd.setDataKey(key);
		hcd.setDataValue(value);
		return hcd;
	}

}
