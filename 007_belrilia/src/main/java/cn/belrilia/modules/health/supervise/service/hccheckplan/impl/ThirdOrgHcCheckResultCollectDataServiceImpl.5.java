package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgNoExistHarmMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgNoExistHarm;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckOnizingRadiationResultService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectService;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCollectDataErrorVo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Read-only by default; each method that writes overrides this with readOnly = false.
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper,ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService{

    @Autowired
    IHcCheckOnizingRadiationResultService hcCheckOnizingRadiationResultService;

    @Autowired
    ThirdOrgHcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;

    @Autowired
    IThirdOrgHcCheckResultCollectService hcCheckResultCollectService;

    @Autowired
    ThirdOrgNoExistHarmMapper noExistHarmMapper;

    /**
     * Removes the collect header, then soft-deletes its data rows by setting isValid to
     * Global.FALSE instead of deleting them. Only rows matching all three of collectType, hcId and
     * resultCollectId are touched.
     */
    @Transactional(readOnly = false)
    @Override
    public void deleteHcCheckPlanCollectByCollectType(Long resultCollectId,Long hcId,Integer collectType,Long loginStaffId) {
        //删除改前置表数据
        ThirdOrgHcCheckResultCollect hrc = new ThirdOrgHcCheckResultCollect();
        hrc.setId(resultCollectId);
        hcCheckResultCollectService.delete(hrc,loginStaffId);

        Example e = new Example(ThirdOrgHcCheckResultCollectData.class);
        // collectType is compared as a byte, the same form importResultCollectDatas passes to the
        // collect lookup. A null collectType throws here, after the header delete above has run.
        e.createCriteria().andEqualTo("collectType",collectType.byteValue())
                .andEqualTo("hcId",hcId)
                .andEqualTo("resultCollectId",resultCollectId);

        ThirdOrgHcCheckResultCollectData hd = new ThirdOrgHcCheckResultCollectData();
        hd.setIsValid(Global.FALSE);

        // updateByExampleSelective writes only the non-null fields of hd, so isValid is the only
        // column changed.
        hcCheckResultCollectDataMapper.updateByExampleSelective(hd,e);
    }

    @Transactional(readOnly = false)
    @Override
    public Map<Integer,List<HcCollectDataErrorVo>> importResultCollectDatas(Long hcId, String filePath, Long cid, Long loginStaffId) {
        // The returned map always holds exactly one key. 1 means all rows were inserted and 2
        // means filePath was empty. 3 means a sheet name matched no collect type, or an
        // IndexOutOfBoundsException was thrown. 4 means any other exception and 5 carries the
        // collected cell errors. Only key 5 comes with a non-empty list.
        Map<Integer,List<HcCollectDataErrorVo>> errMap = new HashMap<>();

        List<HcCollectDataErrorVo> errs = new ArrayList<HcCollectDataErrorVo>();

        try{
            Map<String,Integer> validColMap = new HashMap<>();
            Map<String,Integer> startRowMap = new HashMap<>();

            Map<String, ResultCollectTypeEnum> map = ResultCollectTypeEnum.getThisEnumMapByName();

            for (String s : map.keySet()) {

                // The ionizing radiation type is read from two sheets, each named with a "-"
                // suffix. Each has its own fixed column count (8 and 10) and data start row 2. The
                // enum's own validCol and startRowNum are not used for this type.
                if("电离辐射".equals(s)){
                    //电离辐射时 拆成射线装置 和 含源装置
                    validColMap.put("电离辐射-射线装置",8);
                    startRowMap.put("电离辐射-射线装置",2);

                    validColMap.put("电离辐射-含源装置",10);
                    startRowMap.put("电离辐射-含源装置",2);
                }else{
                    validColMap.put(s,map.get(s).getValidCol());
                    startRowMap.put(s,map.get(s).getStartRowNum());
                }
            }

            // An empty path returns key 2 before the file is opened.
            if(StringUtils.isEmpty(filePath)){
                errMap.put(2,new ArrayList<>());
                return errMap;
            }

            Map<String, ArrayList<ArrayList<ExcelContent>>> excelContentMap = ExcelUtil.getInstance().
                    getContentHasExcelInfo(filePath, validColMap, startRowMap);

            List<ThirdOrgHcCheckResultCollectData> list = new ArrayList<>();
            List<HcCheckOnizingRadiationResult> ioResults = new ArrayList<>();
            List<ThirdOrgNoExistHarm> noExistHarms = new ArrayList<>();
            for (String typeName : excelContentMap.keySet()) {
                ResultCollectTypeEnum collectType = null;
                // A name with exactly one "-" is looked up by its prefix, so "电离辐射-射线装置" resolves
                // to the ionizing radiation type. A name with no "-" or with more than one is
                // looked up whole.
                String[] strs = typeName.split("-");
                if(strs.length == 2){
                    collectType = ResultCollectTypeEnum.getThisEnumByName(strs[0]);
                }else{
                    collectType = ResultCollectTypeEnum.getThisEnumByName(typeName);
                }

                if(collectType != null){
                    ThirdOrgHcCheckResultCollect hrc = hcCheckResultCollectService.getHcCheckResultCollectByhcIdAndCollectType
                            (hcId,collectType.getCode().byteValue(),cid,loginStaffId);
                    ArrayList<ArrayList<ExcelContent>> sheetContent = excelContentMap.get(typeName);

                    // Only the parsers for codes 1 to 3 return ThirdOrgNoExistHarm records. The
                    // others only append to list and errs.
                    if(collectType.getCode() == 1){
                        //化学物质浓度解析
                        noExistHarms.addAll(saveCollectChemicalData(list,sheetContent,hrc,errs));
                    }
                    if(collectType.getCode() == 2){
                        //粉尘浓度解析
                        noExistHarms.addAll(saveCollectDustData(list,sheetContent,hrc,errs));
                    }

                    if(collectType.getCode() == 3){
                        //生物因素解析
                        noExistHarms.addAll(saveCollectBiologicalFactorData(list,sheetContent,hrc,errs));
                    }

                    if(collectType.getCode() == 4){
                        //噪声
                        saveCollectNoiseData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 5){
                        //高频电磁辐射
                        saveCollectHighFrequencyData(list,sheetContent,hrc,errs);
                    }
                    // Ionizing radiation is only handled for the two suffixed sheets. The
                    // next-to-last argument selects the device kind: 1 for 射线装置, 2 for 含源装置. Any
                    // other suffix is skipped without an error. Only these calls fill ioResults.
                    if(collectType.getCode() == 6 && strs.length == 2){
                        //电离辐射
                        if("射线装置".equals(strs[1])){
                            saveCollectIonizingradiationData(list,sheetContent,hrc,ioResults,1,errs);
                        }else if("含源装置".equals(strs[1])){
                            //含源装置
                            saveCollectIonizingradiationData(list,sheetContent,hrc,ioResults,2,errs);
                        }
                    }
                    if(collectType.getCode() == 7){
                        //超高频辐射
                        saveCollectUhfRadiationData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 8){
                        //手传振动
                       saveCollectHandTransmittedVibrationData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 9){
                        //微波辐射
                        saveCollectMicrowaveradiationData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 10){
                        //紫外光
                        saveCollectUltravioletlightData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 11){
                        //工频电磁场
                        saveCollectCollectPowerfrequencyData(list,sheetContent,hrc,errs);
                    }

                    if(collectType.getCode() == 12){
                        //高温
                        saveCollectHightemperatureData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 13){
                        //激光辐射
                        saveCollectLaserradiationData(list,sheetContent,hrc,errs);
                    }

                    if(collectType.getCode() == 14){
                        //照度
                        saveCollectIlluminancyData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 15){
                        //微小气候
                        saveCollectMicroclimateData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 16){
                        //控制风速
                        saveCollectWindspeedData(list,sheetContent,hrc,errs);
                    }
                    if(collectType.getCode() == 17){
                        //新风量
                        saveCollectFreshairrateData(list,sheetContent,hrc,errs);
                    }
                }else{
                    // An unknown sheet name ends the whole import with key 3 before anything is
                    // saved, and rows parsed from earlier sheets are dropped.
                    errMap.put(3,new ArrayList<>());
                    return errMap;
                }
            }


            // All sheets are parsed before this check, so errs holds every missing-cell error
            // across the whole workbook. Returning here with key 5 happens before any insert
            // below, so one bad cell means nothing from the file is written.
            if(errs.size() > 0){
                errMap.put(5,errs);
                return errMap;
            }
            //移除list里面的 null
            list.remove(null);

            // list.remove(null) above drops only the first null. Cells in columns a parser does
            // not map are added as null, so this check is still needed.
            for (ThirdOrgHcCheckResultCollectData data : list) {
                if(data != null){
                    this.add(data,loginStaffId,cid);
                }
            }

            for (HcCheckOnizingRadiationResult result : ioResults) {
                if(result != null){
                    hcCheckOnizingRadiationResultService.add(result,loginStaffId,cid);
                }
            }

            for (ThirdOrgNoExistHarm neh : noExistHarms) {
                if(neh != null){
                    noExistHarmMapper.insert(neh);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            System.out.println("exxxxx=====>"+e.getMessage());
            // An index error while reading rows is reported with the same key 3 as an unknown
            // sheet name, and every other exception gives key 4. Nothing is rethrown, so the
            // caller only sees the key.
            if(e instanceof IndexOutOfBoundsException){
                errMap.put(3,new ArrayList<>());
                return errMap;
            }
            errMap.put(4,new ArrayList<>());
            return errMap;
        }
        errMap.put(1,new ArrayList<>());
        return errMap;
    }

    /**
     * 新风量解析导入
     */
    private void saveCollectFreshairrateData(List<ThirdOrgHcCheckResultCollectData> list,
                                             ArrayList<ArrayList<ExcelContent>> sheetContent,
                                             ThirdOrgHcCheckResultCollect hrc,
                                             List<HcCollectDataErrorVo> errs) {
        // Expected columns are 0 检测点/对象, 1 是否洁净厂房, 2 检测结果, 3 人数 and 4 结果判定, and all five are
        // required. Each cell becomes one data record keyed by field name. Cells past column 4 add
        // a null to list.
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            // All cells from one sheet row share this rowFlag, which is what ties the separate
            // field records back into one row.
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if(j == 0){
                    // The record is built even when the cell is empty. The error added below stops
                    // the import before anything is saved.
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"reportname",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                    //数据校验
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        // The column in the error is 1-based (j+1); the row number is taken from
                        // the cell as the parser read it.
                        errs.add(createHcCollectDataErrorVo("新风量",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "检测点/对象",1));
                    }
                }
                if(j == 1){
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        // "是" is stored as "1" and "否" as "2". Any other non-empty text is stored
                        // as null and, unlike an empty cell, raises no error.
                        if("是".equals(row.get(j).getContent())){
                            value = "1";
                        }else if("否".equals(row.get(j).getContent())){
                            value = "2";
                        }
                    }
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("新风量",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "是否洁净厂房",1));
                    }

                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"clearhouse",value,
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }

                if(j == 2){
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("新风量",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "检测结果（m3/h）",1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"checkresult",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                if(j == 3){
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("新风量",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "人数（人）",1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"personcount",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                if(j == 4){
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        // The judgement text is matched against the HcCheckResultTypeEnum names
                        // and stored as that enum's code in string form. Text matching none of
                        // them is stored as null with no error; only an empty cell is reported.
                        if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                        }
                    }else{
                        errs.add(createHcCollectDataErrorVo("新风量",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "结果判定",1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result",value,
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                list.add(data);
            }
        }
    }

    /**
     * 控制风速解析导入
     */
    private void saveCollectWindspeedData(List<ThirdOrgHcCheckResultCollectData> list,
                                          ArrayList<ArrayList<ExcelContent>> sheetContent,
                                          ThirdOrgHcCheckResultCollect hrc,
                                          List<HcCollectDataErrorVo> errs) {
        // Expected columns are 0 检测点/对象, 1 检测结果（m/s） and 2 结果判定, and all three are required. Later
        // columns add a null to list.
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if(j == 0){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"reportname",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("控制风速",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "检测点/对象",1));
                    }
                }
                if(j == 1){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"checkresult",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("控制风速",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "检测结果（m/s）",1));
                    }
                }
                if(j == 2){
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                        }
                    }else{
                        errs.add(createHcCollectDataErrorVo("控制风速",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "结果判定",1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result",value,
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                list.add(data);
            }
        }
    }

    /**
     * 微小气候解析导入
     */
    private void saveCollectMicroclimateData(List<ThirdOrgHcCheckResultCollectData> list,
                                             ArrayList<ArrayList<ExcelContent>> sheetContent,
                                             ThirdOrgHcCheckResultCollect hrc,
                                             List<HcCollectDataErrorVo> errs) {
        // Seven columns: 检测点/对象, then three pairs of a measured value and its judgement, stored as
        // checkresult1..3 and result1..3. Only column 0 is required. Empty values and judgements
        // are saved as null without an error, as is judgement text that matches no
        // HcCheckResultTypeEnum name.
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            // As in the other parsers, this rowFlag groups the field records of one sheet row.
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                if(j == 0){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"reportname",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("微小气候",
                                row.get(j).getRowNum(),Long.valueOf(j+1),
                                "检测点/对象",1));
                    }
                }
                if(j == 1){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"checkresult1",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }

                if(j == 2){
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result1",value,
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                if(j == 3){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"checkresult2",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                if(j == 4){
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result2",value,
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                if(j == 5){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"checkresult3",row.get(j).getContent(),
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                if(j == 6){
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                            value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                        }
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag,"result3",value,
                            hrc.getCollectType(),hrc.getId(),hrc.getHcId(),hrc.getCid());
                }
                list.add(data);
            }
        }
    }

}
