package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectChemicalVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectDustVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectEhighFrequencyVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectHandTransmittedVibrationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectHighTemperatureVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectIonizingradiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectLaserRadiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectMicrowaveradiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectNoiseVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectPowerFrequencyElectricFieldVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectUhfRadiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectUltravioletlightVMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectChemicalV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectDustV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectEhighFrequencyV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHighTemperatureV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIonizingradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectLaserRadiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectNoiseV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUhfRadiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUltravioletlightV;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 第三方服务结果采集Service
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper,
		ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService {

	@Autowired
	ThirdOrgHcCollectChemicalVMapper hcCollectChemicalVMapper;
	@Autowired
	ThirdOrgHcCollectDustVMapper hcCollectDustVMapper;

	@Autowired
	ThirdOrgHcCollectNoiseVMapper hcCollectNoiseVMapper;

	@Autowired
	ThirdOrgHcCollectHighTemperatureVMapper hcCollectHighTemperatureVMapper;

	@Autowired
	ThirdOrgHcCollectUltravioletlightVMapper hcCollectUltravioletlightVMapper;

	@Autowired
	ThirdOrgHcCollectPowerFrequencyElectricFieldVMapper hcCollectPowerFrequencyElectricFieldVMapper;

	@Autowired
	ThirdOrgHcCollectMicrowaveradiationVMapper hcCollectMicrowaveradiationVMapper;

	@Autowired
	ThirdOrgHcCollectEhighFrequencyVMapper hcCollectEhighFrequencyVMapper;

	@Autowired
	ThirdOrgHcCollectUhfRadiationVMapper hcCollectUhfRadiationVMapper;

	@Autowired
	ThirdOrgHcCollectIonizingradiationVMapper hcCollectIonizingradiationVMapper;

	@Autowired
	ThirdOrgHcCollectHandTransmittedVibrationVMapper hcCollectHandTransmittedVibrationVMapper;

	@Autowired
	ThirdOrgHcCollectLaserRadiationVMapper hcCollectLaserRadiationVMapper;

	/**
	 * Remote Dubbo service bound to version 1.0.0; each non-empty column-1 cell makes at least one
	 * call to it.
	 */
	@DubboReference(version = "1.0.0")
	IHarmFactorService occupationalRiskFactorsService;


	/**
	 * Parses chemical sheet rows with a fixed column order 0..7 into key/value records appended to
	 * list, appends cell errors to errs, and returns the names the factor lookup did not find.
	 */
	private List<ThirdOrgNoExistHarm> saveCollectChemicalData(List<ThirdOrgHcCheckResultCollectData> list,ArrayList<ArrayList<ExcelContent>> sheetContent,
															  ThirdOrgHcCheckResultCollect hrc,List<HcCollectDataErrorVo> errs) {
		/**
		 * 待处理的不存在的危害因素
		 */
		List<ThirdOrgNoExistHarm> noExistHarms=new ArrayList<>();
		for (int i=0;i<sheetContent.size();i++){
			List<ExcelContent> row=sheetContent.get(i);
			// A fresh UUID per sheet row ties all key/value records and queued names of that row
			// together.
			String rowFlag= UUID.randomUUID().toString();
			for (int j=0;j<row.size();j++){
				ThirdOrgHcCheckResultCollectData data=null;
				if (j==0){//检测点/对象
					//1.0当单元格数据为空时 报错
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
					// The record is still created for an empty cell; the error only reports it.
					if(StringUtils.isEmpty(row.get(j).getContent())){
						// Error arguments are sheet name, sheet row, 1-based column (j+1), column
						// title and 1.
						errs.add(createHcCollectDataErrorVo("化学物质",row.get(j).getRowNum(),(long)(j+1),"检测点/对象",1));
					}
				}
				if (j==1){//检测项目
					//1.0当单元格数据为空时 报错
					if(StringUtils.isNotEmpty(row.get(j).getContent())){
						HarmFactor occ=occupationalRiskFactorsService.getOccupationalRiskFactorsAutoCompleteByNameCh("化学因素",row.get(j).getContent().trim(),hrc.getCid());
						// An id means the trimmed name matched an existing chemical factor;
						// otherwise the name is queued and checked against the "其他化学因素(...)" form.
						if(occ.getId()!=null) {//根据获取id创建对象
							data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkproj",""+occ.getId(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
						}else{
							//待处理的单元格数据信息
							ThirdOrgNoExistHarm noExistHarm=new ThirdOrgNoExistHarm();
							noExistHarm.setRowFlag(rowFlag);
							noExistHarm.setHarmName(row.get(j).getContent().trim());
							noExistHarm.setCid(hrc.getCid());
							noExistHarm.setHcId(hrc.getHcId());
							noExistHarm.setIsValid(true);
							noExistHarm.setCreateBy(hrc.getCreateBy());
							noExistHarm.setCreateDate(new Date());
							noExistHarm.setUpdateBy(hrc.getUpdateBy());
							noExistHarm.setUpdateDate(new Date());
							// The unmatched name is queued even when a new factor is created
							// below, so the caller receives every name the lookup missed.
							noExistHarms.add(noExistHarm);
							if(row.get(j).getContent().trim().indexOf("其他化学因素")==0){
								String lastStr=row.get(j).getContent().trim().replace("其他化学因素","").trim();
								// && binds tighter than ||, so either a half-width pair "(...)" or
								// a full-width pair "（...）" must wrap the whole remainder after
								// the prefix.
								if(lastStr.indexOf("(")==0&&lastStr.lastIndexOf(")")==(lastStr.length()-1)||lastStr.indexOf("（")==0&&lastStr.lastIndexOf("）")==(lastStr.length()-1)){
									HarmFactor newHF=new HarmFactor();
									// Full-width brackets are normalised to half-width so one
									// substring covers both forms, e.g. "其他化学因素（甲苯）" becomes
									// "其他化学因素(甲苯)" and the new name is "甲苯".
									String otherHarm=row.get(j).getContent().trim().replace("（","(").replace("）",")");
									newHF.setNameCh(otherHarm.substring(otherHarm.indexOf("(")+1,otherHarm.length()-1));
									newHF.setType("化学因素");
									Map<Boolean,HarmFactor> isExist=occupationalRiskFactorsService.addOtherHarmFactorSubmit(newHF,hrc.getCreateBy(),hrc.getCid());
									// The map is keyed by whether the name already existed: true
									// means a duplicate and reports an error, false holds the
									// newly added factor whose id is stored.
									if(isExist.containsKey(true)){
										errs.add(createHcCollectDataErrorVo("化学物质",row.get(j).getRowNum(),(long)(j+1),"检测项目",1,"危害因素名称与已有选项重复"));
									}else{
										data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "checkproj", ""+isExist.get(false).getId(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
									}
								}
								else{
									errs.add(createHcCollectDataErrorVo("化学物质",row.get(j).getRowNum(),(long)(j+1),"检测项目",1,"有误，如果是“其他化学因素”请按“其他化学因素（具体成分）”格式填写。"));
								}

							}else {
								errs.add(createHcCollectDataErrorVo("化学物质",row.get(j).getRowNum(),(long)(j+1),"检测项目",1,"有误，如果是“其他化学因素”请按“其他化学因素（具体成分）”格式填写。"));
							}
						}
					}else{
						errs.add(createHcCollectDataErrorVo("化学物质",row.get(j).getRowNum(),(long)(j+1),"检测项目",1));
					}
				}
				if (j==2){//最高容许浓度
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cmac", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
				}
				if (j==3){//时间加权平均容许浓度
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ctwa", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
				}
				if (j==4){//短时间接触容许浓度
					String content=row.get(j).getContent();
					if(StringUtils.isNotEmpty(content)){
						String limitValue="";
						String cstel1="";
						// Full-width "＜" maps to cstel1 "1" and "≤" to "2"; with neither, cstel1
						// is empty and the whole cell is the limit.
						if(content.contains("＜")){
							cstel1="1";
							 limitValue=content.split("＜")[1];
						}else if(content.contains("≤")){
							cstel1="2";
							limitValue=content.split("≤")[1];
						}else {
							limitValue=content;
						}
						data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel1", cstel1, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());

						// A range is split at "~" or full-width "～", e.g. "≤10~20" gives cstel1
						// "2", cstel2 "10" and cstel3 "20"; without a range the limit goes whole
						// into cstel2.
						if(StringUtils.isNotEmpty(limitValue)&&(limitValue.contains("~")||limitValue.contains("～"))) {
							String[] rangeParts={};
							if(limitValue.contains("~")) {
								rangeParts = limitValue.split("~");
							}else {
								rangeParts = limitValue.split("～");
							}
							ThirdOrgHcCheckResultCollectData cstel2Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel2", rangeParts[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							// cstel2 and cstel3 go into the list at once, so they come before the
							// cstel1 record, which is appended only at the end of the column step.
							list.add(cstel2Data);
							ThirdOrgHcCheckResultCollectData cstel3Data =createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel3", rangeParts[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(cstel3Data);
						}else{
							ThirdOrgHcCheckResultCollectData cstel2Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "cstel2", limitValue, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
							list.add(cstel2Data);
						}
					}


				}
				if (j==5){//峰接触浓度
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "peakcontactconcentration", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
				}
				if (j==6){//检测数
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "times", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
				}
				if (j==7){//结果判定
					String value=null;
					if(StringUtils.isNotEmpty(row.get(j).getContent())) {
						// Only exact enum names map to a code; other non-empty text stores a
						// result record with a null value and adds no error.
						if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())) {
							value=""+HcCheckResultTypeEnum.ACCORD.getCode();
						}else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())) {
							value=""+HcCheckResultTypeEnum.NOTACCORD.getCode();
						}else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())) {
							value=""+HcCheckResultTypeEnum.NONJUDGMENT.getCode();
						}
					}else {//当单元格数据为空时 报错
						// An empty cell is reported and still stored as a result record with a
						// null value.
						errs.add(createHcCollectDataErrorVo("化学物质",row.get(j).getRowNum(),(long)(j+1),"结果判定",1));
					}
					data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
				}
				// Every column appends data, whatever branch ran; an empty column 4, an unresolved
				// column 1 and any column past 7 leave it null.
				list.add(data);
			}
		}

		return noExistHarms;
	}
	/**
	 * 初始化采集记录
	 */
	private ThirdOrgHcCheckResultCollectData createOneThirdOrgHcCheckResultCollectData(String rowFlag, String key, String value, Byte collectType, Long resultCollectId, Long hcId, Long cid) {
		ThirdOrgHcCheckResultCollectData hcd = new ThirdOrgHcCheckResultCollectData();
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

	private Integer getResultCollectTypeEnumByHarmId(HarmFactor o){
		if(o!=null&&StringUtils.isNotEmpty(o.getParamcode())){
			// The "HX", "FC" and "SW" checks come first, so a code containing one of them never
			// reaches getCodeByParamCode.
			if(o.getParamcode().contains("HX")){
				return ResultCollectTypeEnum.CHEMICAL.getCode();
			}else if(o.getParamcode().contains("FC")){
				return ResultCollectTypeEnum.DUST.getCode();
			}else if(o.getParamcode().contains("SW")){
				return ResultCollectTypeEnum.BIOLOGICAL.getCode();
			}

			return ResultCollectTypeEnum.getCodeByParamCode (o.getParamcode());
		}

		// Null when there is no factor or its paramcode is empty.
		return null;
	}

	/**
	 * Each getter below passes its arguments straight to the matching view mapper and runs in the
	 * class-wide read-only transaction.
	 */
	@Override
	public List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByYearAndHarmIds(Long cid,Integer collectType,String harmIds,Integer year){

		return hcCollectChemicalVMapper.getHcCollectChemicalVByYearAndHarmIds(cid,collectType,harmIds,year);
	}
	@Override
	public List<ThirdOrgHcCollectDustV> getHcCollectHcCollectDustVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectDustVMapper.getHcCollectHcCollectDustVByYearAndHarmIds(cid,collectType,harmIds,year);
	}
	@Override
	public List<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectNoiseVMapper.getHcCollectNoiseVByYearAndHarmIds(cid,collectType,harmIds,year);
	}
	@Override
	public List<ThirdOrgHcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectEhighFrequencyVMapper.getHcCollectEhighFrequencyVByYearAndHarmIds(cid,collectType,harmIds,year);
	}
	@Override
	public List<ThirdOrgHcCollectIonizingradiationV> getHcCollectIonizingradiationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectIonizingradiationVMapper.getHcCollectIonizingradiationVByYearAndHarmIds(cid,collectType,harmIds,year);
	}
	@Override
	public List<ThirdOrgHcCollectUhfRadiationV> getHcCollectUhfRadiationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectUhfRadiationVMapper.getHcCollectUhfRadiationVByYearAndHarmIds(cid,collectType,harmIds,year);
	}
	@Override
	public List<ThirdOrgHcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectHandTransmittedVibrationVMapper.getHcCollectHandTransmittedVibrationVByYearAndHarmIds(cid,collectType,harmIds,year);
	}
	@Override
	public List<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectMicrowaveradiationVMapper.getHcCollectMicrowaveradiationVByYearAndHarmIds(cid,collectType,harmIds,year);
	}
	@Override
	public List<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectUltravioletlightVMapper.getHcCollectUltravioletlightVByYearAndHarmIds(cid,collectType,harmIds,year);
	}
	@Override
	public List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectPowerFrequencyElectricFieldVByYearAndHarmIds(cid,collectType,harmIds,year);
	}
	@Override
	public List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectHighTemperatureVMapper.getHcCollectHighTemperatureVByYearAndHarmIds(cid,collectType,harmIds,year);
	}
	@Override
	public List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year){
		return hcCollectLaserRadiationVMapper.getHcCollectLaserRadiationVByYearAndHarmIds(cid,collectType,harmIds,year);
	}
}
