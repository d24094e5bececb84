package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectBiologicalFactorVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectChemicalVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectDustVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectNoiseVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgNoExistHarmMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectBiologicalFactorV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectChemicalV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectDustV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIonizingradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectNoiseV;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckOnizingRadiationResultService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckCompLevelClassifyResultVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckHarmLimitValVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCollectDataErrorVo;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * All methods run in read-only transactions. Methods that write override this with readOnly =
 * false.
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService {

    @Autowired
    ThirdOrgHcCollectChemicalVMapper hcCollectChemicalVMapper;
    @Autowired
    ThirdOrgHcCollectDustVMapper hcCollectDustVMapper;

    @Autowired
    ThirdOrgHcCollectBiologicalFactorVMapper hcCollectBiologicalFactorVMapper;

    @Autowired
    ThirdOrgHcCollectNoiseVMapper hcCollectNoiseVMapper;

    @DubboReference(version = "1.0.0")
    IHarmFactorService occupationalRiskFactorsService;

    @Autowired
    ThirdOrgNoExistHarmMapper noExistHarmMapper;

    private List<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId, ArrayList<String> harmSources, Long cid){


        // The mapper takes cid before harmSources, an order that differs from this method's
        // parameters. Noise rows are not filtered by harm ids.
        return hcCollectNoiseVMapper.getHcCollectNoiseVByHcIdAndHarmIdsAndHarmSources(collctType,hcId,cid,harmSources);
    }

    private List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId, ArrayList<Long> harmIds, ArrayList<String> harmSources, Long cid){

        // The mapper argument order is collectType, harmIds, hcId, cid, harmSources. This differs
        // from the order of this method's parameters.
        List<ThirdOrgHcCollectBiologicalFactorV> list = hcCollectBiologicalFactorVMapper.getHcCollectBiologicalFactorVByHcIdAndHarmIdsAndHarmSources(collctType,harmIds,hcId,cid,harmSources);
        for(ThirdOrgHcCollectBiologicalFactorV v:list){
            // checkProj is looked up as a harm-factor id only when it is a non-empty number.
            // Otherwise riskFactors stays unset. Each matching row costs one remote call.
            if(StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
                //查询危害因素
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }

    private List<ThirdOrgHcCollectDustV> getHcCollectDustVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId,  ArrayList<Long> harmIds, ArrayList<String> harmSources, Long cid){
        List<ThirdOrgHcCollectDustV> list = hcCollectDustVMapper.getHcCollectDustVByHcIdAndHarmIdsAndHarmSources(collctType,harmIds,hcId,cid,harmSources);
        for(ThirdOrgHcCollectDustV v:list){
            if(StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
                //查询危害因素
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }

    private List<ThirdOrgHcCollectChemicalV> getHcCollectChemicalVByHcIdAndHarmIdsAndHarmSources(int collctType, Long hcId,  ArrayList<Long> harmIds, ArrayList<String> harmSources, Long cid){
        List<ThirdOrgHcCollectChemicalV> list = hcCollectChemicalVMapper.getHcCollectChemicalVByHcIdAndHarmIdsAndHarmSources(collctType,harmIds,hcId,cid,harmSources);
        for(ThirdOrgHcCollectChemicalV v:list){
            if(StringUtils.isNotEmpty(v.getCheckProj()) && StringUtils.isNumber(v.getCheckProj())){
                //查询危害因素
                v.setRiskFactors(occupationalRiskFactorsService.getThisById(Long.valueOf(v.getCheckProj())));
            }
        }
        return list;
    }

    @Override
    public String getNoHarmNameByRowFlag(String rowFlag) {

        return noExistHarmMapper.getNoHarmNameByRowFlag(rowFlag);
    }

    @Override
    public Integer getHcCheckCollectNotAccordDatasCountByhcId(Long cid, Long hcId) {

        return null;
    }

    @Override
    public void addIgNoreCheckDatas(String[] list) {
    }

    @Override
    public void recoveryIgNoreCheckDatas(String[] list) {
    }

    @Override
    public String addNotAccordDatasToReformItem(String[] list, Long cid, Long loginStaffId) {

     return null;
    }

    @Override
    public Integer getHcCheckPlanNoAccordCountByYearAndCid(Long cid, String year) {

        return null;
    }

    @Override
    public List<ThirdOrgHcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {

        return null;
    }

    @Autowired
    IHcCheckOnizingRadiationResultService hcCheckOnizingRadiationResultService;

    @Override
    public List<HcCheckOnizingRadiationResult> getHcCheckOnizingRadiationResultListByRowFlag(String rowFlag) {
        List<HcCheckOnizingRadiationResult> list = hcCheckOnizingRadiationResultService.getHcCheckOnizingRadiationResultListByRowFlag(rowFlag);
        return list;
    }

    @Override
    @Transactional(readOnly = false)
    public void editIonizingRadiationCheckResutlSubmit(List<HcCheckOnizingRadiationResult> checkResultList, Long resultCollectId, Long hcId, Integer collectType, Long dataId, Long loginStaffId) {
        //删除原有的数据
        ThirdOrgHcCheckResultCollectData data = getById(dataId);

        // Every result tied to this row's rowFlag is deleted first, then the submitted list is
        // written back. The submitted list is the whole new state, not a diff.
        List<HcCheckOnizingRadiationResult> list = getHcCheckOnizingRadiationResultListByRowFlag(data.getRowFlag());
        for(HcCheckOnizingRadiationResult result:list){
             deleteHcCheckOnizingRadiationResultByCheckResultId(result.getId(),loginStaffId);
        }

        // With an empty list the row keeps no results, and the method returns before the stored
        // "result" value is recomputed.
        if(checkResultList==null || checkResultList.size()==0){
            return;
        }
        for(HcCheckOnizingRadiationResult hr:checkResultList){
            if(hr.getId()==null){
                hr.setCreateBy(loginStaffId);
                hcCheckOnizingRadiationResultService.add(hr,hr.getId(),loginStaffId);
            }else{
                // This row was among those deleted above. Setting isValid to true and updating
                // marks it valid again without inserting a second copy.
                hr.setIsValid(true);
                hr.setCreateBy(loginStaffId);
                hcCheckOnizingRadiationResultService.update(hr);
            }
        }

        // The list is read again after the writes, so the roll-up sees what was stored, not what
        // was passed in.
        List<HcCheckOnizingRadiationResult> newList = getHcCheckOnizingRadiationResultListByRowFlag(data.getRowFlag());
        // Roll-up of the row's results: any "1" wins at once; otherwise any "2"; otherwise "0",
        // which is also the value when the list is empty. Example: ["2","0","1"] gives "1" and
        // ["0","2"] gives "2".
        String reslut= "0";
        for(HcCheckOnizingRadiationResult re: newList){
            if("1".equals(re.getResult())){
                reslut = "1";
                break;
            }else if("2".equals(re.getResult())){
                reslut = "2";
            }
        }
        // updateByExampleSelective writes only non-null fields, so only dataValue changes. It
        // changes only on valid "result" rows whose cid, hcId, rowFlag and collectType all match.
        Example example = new Example(ThirdOrgHcCheckResultCollectData.class);
        example.createCriteria().andEqualTo("cid",data.getCid()).andEqualTo("hcId",hcId).andEqualTo("dataKey","result")
                .andEqualTo("rowFlag",data.getRowFlag()).andEqualTo("isValid",true).andEqualTo("collectType",collectType);
        ThirdOrgHcCheckResultCollectData dataNew = new ThirdOrgHcCheckResultCollectData();
        dataNew.setDataValue(reslut);
        dao.updateByExampleSelective(dataNew,example);

    }

    @Override
    @Transactional(readOnly = false)
    public void deleteHcCheckOnizingRadiationResultByCheckResultId(Long checkResultId, Long loginStaffId) {
        HcCheckOnizingRadiationResult result = new HcCheckOnizingRadiationResult();
        result.setId(checkResultId);
        result.setUpdateBy(loginStaffId);
        hcCheckOnizingRadiationResultService.delete(result,loginStaffId);
    }

    @Override
    public Integer getOverproofCountByHcId(Long hcId) {
        // A null hcId returns 0 without querying.
        if(hcId == null){
            return 0;
        }
        return dao.getOverproofCountByHcId(hcId);
    }


    @Override
    public Map<String, List<? extends Object>> getCollectDatasBySheetNames(List<ThirdOrgHcCheckResultCollect> resultCollectList,Long hcId,Long cid) {

        Map<String,List<? extends Object>> map = new HashMap<String, List<? extends Object>>();
        // The by-ids loaders take a list, so the single hcId is wrapped in a one-element list.
        List<Long> hcIds = new ArrayList<Long>();
        hcIds.add(hcId);
        // Each collect type maps to a sheet name. Types whose name is empty are skipped. A later
        // entry with the same name replaces the earlier list.
        for(ThirdOrgHcCheckResultCollect type:resultCollectList){
            String name = ResultCollectTypeEnum.getNameByCode(type.getCollectType().intValue());
            if(StringUtils.isNotEmpty(name)){
                // The two type-6 sheets are keyed by the name plus a suffix. This check on the
                // bare name therefore sees neither key. The empty lists put here are replaced
                // further down.
                if(map.get(name) == null && type.getCollectType().byteValue() == 6){
                    List<Object> list1 = new ArrayList<Object>();
                    List<Object> list2 = new ArrayList<Object>();
                    map.put(name + "-射线装置",list1);
                    map.put(name + "-含源装置",list2);
                }
                if(type.getCollectType().byteValue() == 1){
                    map.put(name,getHcCollectChemicalVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 2){
                    map.put(name,getHcCollectDustVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 3){
                    map.put(name,getHcCollectBiologicalFactorVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 4){
                    map.put(name,getHcCollectNoiseVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 5){
                    map.put(name,getHcCollectEhighFrequencyVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 6){
                    List<ThirdOrgHcCollectIonizingradiationV> data = getHcCollectIonizingradiationVByHcIds(hcIds);
                    List<ThirdOrgHcCollectIonizingradiationV> list1 = new ArrayList<ThirdOrgHcCollectIonizingradiationV>();
                    List<ThirdOrgHcCollectIonizingradiationV> list2 = new ArrayList<ThirdOrgHcCollectIonizingradiationV>();
                    // Subtype "1" goes to the first sheet. Every other value, including null, goes
                    // to the second.
                    for(ThirdOrgHcCollectIonizingradiationV v:data){
                        if("1".equals(v.getSubtype())){
                            list1.add(v);
                        }else{
                            list2.add(v);
                        }
                    }
                    map.put(name + "-射线装置",list1);
                    map.put(name + "-含源装置",list2);
                }else if(type.getCollectType().byteValue() == 7){
                    map.put(name,getHcCollectUhfRadiationVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 8){
                    map.put(name,getHcCollectHandTransmittedVibrationVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 9){
                    map.put(name,getHcCollectMicrowaveradiationVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 10){
                    map.put(name,getHcCollectUltravioletlightVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 11){
                    map.put(name,getHcCollectPowerFrequencyElectricFieldVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 12){
                    map.put(name,getHcCollectHighTemperatureVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 13){
                    map.put(name,getHcCollectLaserRadiationVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 14){
                    map.put(name,getHcCollectIlluminationVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 15){
                    map.put(name,getHcCollectMicroclimateVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 16){
                    map.put(name,getHcCollectWindSpeedVByHcIds(hcIds));
                }else if(type.getCollectType().byteValue() == 17){
                    map.put(name,getHcCollectFreshAirrateVByHcIds(hcIds));
                }
            }

        }
        return map;
    }

    @Override
    public List<Long> getResultEqual_1ResultCollectId(List<Long> resultCollectIds) {
        // A null or empty id list returns an empty list without querying.
        if(resultCollectIds == null || resultCollectIds.isEmpty()){
            return new ArrayList<Long>(0);
        }
        return dao.getResultEqual_1ResultCollectId(resultCollectIds);
    }

    @Override
    public boolean isExistPeakcontactconcentrationAndTimesValues(String ossfile) {
        boolean isExist = false;
        try {
            // Only the chemical and dust sheets are read. Each sheet uses the column count and
            // first data row defined on its enum constant.
            Map<String,Integer> validColMap = new HashMap<String, Integer>();
            Map<String,Integer> startRowMap = new HashMap<String, Integer>();
            Map<String,ResultCollectTypeEnum> map = new HashMap<String, ResultCollectTypeEnum>();
            map.put("化学物质", ResultCollectTypeEnum.CHEMICAL);
            map.put("粉尘", ResultCollectTypeEnum.DUST);
            for (String s :map.keySet()) {
                validColMap.put(s,map.get(s).getValidCol());
                startRowMap.put(s,map.get(s).getStartRowNum());
            }
            Map<String,ArrayList<ArrayList<String>>> excelContentMap = ExcelUtil.getInstance().getContent(ossfile,validColMap,startRowMap);
            // No matched sheets means no conflict.
            if(excelContentMap.values().isEmpty()){
                isExist = false;
            }else{
                for(String typeName:excelContentMap.keySet()){
                    // Sheet names are mapped back to the enum; a sheet with an unknown name is
                    // ignored.
                    ResultCollectTypeEnum collectType = ResultCollectTypeEnum.getThisEnumByName(typeName);
                    if(collectType != null){
                        ArrayList<ArrayList<String>> sheetContent = excelContentMap.get(typeName);
                        for (ArrayList<String> row : sheetContent){
                            // Blank rows carry no values and are skipped.
                            if(row == null  || row.size() == 0){
                                continue;
                            }
                            // Chemical sheet: cells 5 and 6 both filled marks a conflict. Dust
                            // sheet: cells 4 and 5, or cells 9 and 10, both filled. These are the
                            // value pairs named in the error message of the companion method.
                            if(collectType.getCode() == 1 && StringUtils.isNotEmpty(row.get(5)) && StringUtils.isNotEmpty(row.get(6))){
                                isExist = true;
                                break;
                            }
                            if(collectType.getCode() == 2 && ((StringUtils.isNotEmpty(row.get(4)) && StringUtils.isNotEmpty(row.get(5)))|| (StringUtils.isNotEmpty(row.get(9)) && StringUtils.isNotEmpty(row.get(10))))){
                                isExist = true;
                                break;
                            }
                            if(isExist){
                                break;
                            }

                        }
                    }

                }
            }
        } catch (Exception e) {

        }
        return isExist;

    }

    @Override
    public List<HcCollectDataErrorVo> getPeakcontactconcentrationAndTimesValuesInfo(String ossfile) {
        List<HcCollectDataErrorVo> finalList = new ArrayList<HcCollectDataErrorVo>();
        try {
            Map<String,Integer> validColMap = new HashMap<String, Integer>();
            Map<String,Integer> startRowMap = new HashMap<String, Integer>();
            Map<String,ResultCollectTypeEnum> map = new HashMap<String, ResultCollectTypeEnum>();
            map.put("化学物质", ResultCollectTypeEnum.CHEMICAL);
            map.put("粉尘", ResultCollectTypeEnum.DUST);
            for (String s :map.keySet()) {
                validColMap.put(s,map.get(s).getValidCol());
                startRowMap.put(s,map.get(s).getStartRowNum());
            }
            Map<String,ArrayList<ArrayList<ExcelContent>>> excelContentMap = ExcelUtil.getInstance().getContentHasExcelInfo(ossfile,validColMap,startRowMap);
            for(String typeName:excelContentMap.keySet()){
                ResultCollectTypeEnum collectType = ResultCollectTypeEnum.getThisEnumByName(typeName);
                if(collectType != null){
                    ArrayList<ArrayList<ExcelContent>> sheetContent = excelContentMap.get(typeName);
                    for (ArrayList<ExcelContent> row : sheetContent){
                        if(row == null  || row.size() == 0){
                            continue;
                        }
                        // Same column rules as the boolean check above, but every conflicting row
                        // is collected instead of stopping at the first.
                        if(collectType.getCode() == 1 && StringUtils.isNotEmpty(row.get(5).getContent()) && StringUtils.isNotEmpty(row.get(6).getContent())){
                            HcCollectDataErrorVo vo = new HcCollectDataErrorVo();
                            // The reported row number comes from cell 6 for chemical rows and cell
                            // 4 for dust rows.
                            vo.setRowNum(row.get(6).getRowNum());
                            vo.setSheetName("化学物质");
                            vo.setMessage("危害因素检测结果同时填写了峰接触浓度和超限倍数");
                            finalList.add(vo);
                            // Only one error is recorded per row, even when both dust pairs are
                            // filled.
                            continue;
                        }
                        if(collectType.getCode() == 2 && ((StringUtils.isNotEmpty(row.get(4).getContent()) && StringUtils.isNotEmpty(row.get(5).getContent())) || (StringUtils.isNotEmpty(row.get(9).getContent()) && StringUtils.isNotEmpty(row.get(10).getContent())))){
                            HcCollectDataErrorVo vo = new HcCollectDataErrorVo();
                            vo.setRowNum(row.get(4).getRowNum());
                            vo.setSheetName("粉尘");
                            vo.setMessage("危害因素检测结果同时填写了峰接触浓度和超限倍数");
                            finalList.add(vo);
                            continue;
                        }

                    }
                }

            }
        } catch (Exception e) {

        }
        return finalList;
    }

    @Override
    public List<HcCheckHarmLimitValVo> getHcCheckHarmLimitValVosByHazardRating(Integer hazardRating) {
        return dao.getHcCheckHarmLimitValVosByHazardRating(hazardRating);
    }

    @Override
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForHcCheck50Percent(Long areaId, Long areaLevel, Date start, Date end) {
        // The four percentage variants differ only in the two middle arguments (2 for checks, 3
        // for evaluations) and in the fraction (0.50 or 0.10).
        return getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(areaId,areaLevel,start,end,1,2,2,0.50);
    }

    @Override
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForEvaluate50Percent(Long areaId, Long areaLevel, Date start, Date end) {
        return getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(areaId,areaLevel,start,end,1,3,3,0.50);
    }

    @Override
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForHcCheck10Percent(Long areaId, Long areaLevel, Date start, Date end) {
        return getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(areaId,areaLevel,start,end,1,2,2,0.10);
    }

    @Override
    public HcCheckCompLevelClassifyResultVo getHcCheckCompLevelClassifyResultVoForEvaluate10Percent(Long areaId, Long areaLevel, Date start, Date end) {
        return getHcCheckCompLevelClassifyResultVoByHazardRatingAndTimesAndCheckTimeAndSourceAndCheckTypeByPercentAndAreaId(areaId,areaLevel,start,end,1,3,3,0.10);
    }

}
