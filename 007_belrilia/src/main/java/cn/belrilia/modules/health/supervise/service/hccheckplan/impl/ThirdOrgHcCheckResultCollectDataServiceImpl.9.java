package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCollectDataErrorVo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 第三方提供的检测结果信息 服务实现类
 * </p>
 *
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData> implements IThirdOrgHcCheckResultCollectDataService {

    //获取第三方提供的检测结果信息 电离辐射保存解析的结果数据
    private void saveCollectIonizingradiationData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc,List<HcCheckOnizingRadiationResult> results
            ,Integer subType, List<HcCollectDataErrorVo> errs  ) {
        // Turns each ionizing-radiation row into key/value entries that share one rowFlag and into
        // one HcCheckOnizingRadiationResult per row. Rows that describe the same device are merged
        // into one set of device entries. The per-row judgements are then rolled up into that
        // set's "result" entry.
        Map<String,List<ThirdOrgHcCheckResultCollectData>> mapRowData = new HashMap<String,List<ThirdOrgHcCheckResultCollectData>>();
        String mapKey = subType+"";
        String sheetName = "电离辐射";
        if(subType==1){
            sheetName=sheetName+"-射线装置";
        }else if(subType==2){
            sheetName=sheetName+"-含源装置";
        }
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            List<ThirdOrgHcCheckResultCollectData> rowData = new ArrayList<ThirdOrgHcCheckResultCollectData>();
            HcCheckOnizingRadiationResult result = new HcCheckOnizingRadiationResult();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                result.setCid(hrc.getCid());
                result.setHcId(hrc.getHcId());
                    //装置名称
                    if(j==0){
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        // The key is subType followed by the device cells, joined with no
                        // separator. Only the joined text matters: cells "AB","C" and "A","BC"
                        // both give "1ABC" for subType 1.
                        mapKey = mapKey+row.get(j).getContent();
                        // The subtype and placeholder "result" entries are added at column 0,
                        // ahead of the device name entry. The empty "result" is filled in by the
                        // roll-up at the end of the method.
                        rowData.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "subtype", subType+"", hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                        rowData.add(createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", "", hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid()));
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "装置名称", 1));
                        }
                    }
                if(subType==1){
                    //型号
                    if(j==1){
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "modelnumber", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "型号", 1));
                        }
                    }
                    //额定容量
                    if(j==2){
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "ratedcapacity", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "额定容量", 1));
                        }
                    }
                    //检测条件
                    if(j==3){
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "detectionconditions", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "检测条件", 1));
                        }
                    }
                    if (j==4) {
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "place", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "场所名称", 1));
                        }
                    }
                    // This runs for every column, so columns that set no data add a null to
                    // rowData. Device entries are added only through this line, or through line
                    // 194 for subType 2. With any other subType, nothing reaches rowData except
                    // the subtype and result placeholders.
                    rowData.add(data);
                    if (j==5) {
                        // Only rows that have already finished are in mapRowData here. The key
                        // covers only the device columns (0–4 for subType 1, 0–6 for subType 2),
                        // not the check point. So a later row for the same device takes the first
                        // row's rowFlag, and its check point is attached to that device.
                        if(mapRowData.get(mapKey)==null){
                            result.setRowFlag(rowFlag);
                        }else{
                            result.setRowFlag(mapRowData.get(mapKey).get(0).getRowFlag());
                        }
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点位置", 1));
                        }
                        result.setCheckPointLocation(row.get(j).getContent());
                    }
                    //检测结果（微西弗每小时）
                    if (j==6) {
                        String cellText = row.get(j).getContent();
                        if(StringUtils.isNotEmpty(cellText)){
                            String checkValue ="";
                            String checkFlag = "";
                            // Only the full-width ＜ and ≤ are recognised. For example, "＜0.10"
                            // gives flag "2" and value "0.10", and "≤5" gives flag "3" and value
                            // "5". Any other text, including an ASCII <, gives flag "1" with the
                            // text kept whole. ＜ is tested first.
                            if(cellText.contains("＜")){
                                checkFlag = "2";
                                checkValue=cellText.split("＜")[1];
                            }else if(cellText.contains("≤")){
                                checkFlag = "3";
                                checkValue=cellText.split("≤")[1];
                            }else{
                                checkFlag = "1";
                                checkValue=cellText;
                            }
                            result.setCheckResult1(checkFlag);
                            result.setCheckResult2(checkValue);
                        }else {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "检测结果（μSv/h）", 1));
                        }
                    }
                    //结果判定
                    if (j==7) {
                        String value="";
                        if(StringUtils.isNotEmpty(row.get(j).getContent())){
                            // Text that is not empty but matches none of the three enum names
                            // leaves value "" and records no error.
                            if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                                value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                            }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                                value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                            }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                                value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                            }
                        }else {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                        }
                        result.setResult(value);
                    }
                }

                if(subType==2){
                    //放射源编号
                    if(j==1){
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "source", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "放射源编号", 1));
                        }
                    }
                    //类别
                    if (j==2) {
                        // Category and factory activity (column 4) record no error when blank, so
                        // the device key may contain empty parts.
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "grade", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                    }
                    if (j==3) {
                        String[] nuclides =new String[]{"",""};
                        // "A-B" splits into nuclide1 "A" and nuclide2 "B". Text without a hyphen
                        // goes wholly into nuclide1, and nuclide2 stays "". The key below uses the
                        // unsplit cell text.
                        if(StringUtils.isNotEmpty(row.get(j).getContent())&&row.get(j).getContent().contains("-")){
                            nuclides[0]=row.get(j).getContent().split("-")[0];
                            nuclides[1]=row.get(j).getContent().split("-")[1];
                        }else {
                            nuclides[0]=row.get(j).getContent();
                        }
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "核素", 1));
                        }
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "nuclide1", nuclides[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        ThirdOrgHcCheckResultCollectData nuclide2Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "nuclide2", nuclides[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        // nuclide2 is added here, so it lands in rowData before nuclide1, which is
                        // added as data at line 194.
                        rowData.add(nuclide2Data);
                        mapKey = mapKey+row.get(j).getContent();
                    }
                    if (j==4) {
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "activity", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                    }
                    if (j==5) {
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "activity1", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "出厂活度", 1));
                        }
                    }
                    //安装位置
                    if (j==6) {
                        data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "location", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                        mapKey = mapKey+row.get(j).getContent();
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "安装位置", 1));
                        }
                    }
                    rowData.add(data);
                    //检测点位置
                    if (j==7) {
                        if(mapRowData.get(mapKey)==null){
                            result.setRowFlag(rowFlag);
                        }else{
                            result.setRowFlag(mapRowData.get(mapKey).get(0).getRowFlag());
                        }
                        result.setCheckPointLocation(row.get(j).getContent());
                        if(StringUtils.isEmpty(row.get(j).getContent())){
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点位置", 1));
                        }
                    }
                    if (j==8) {
                        //检测结果
                        String cellText = row.get(j).getContent();
                        if(StringUtils.isNotEmpty(cellText)){
                            String checkValue ="";
                            String checkFlag = "";
                            if(cellText.contains("＜")){
                                checkFlag = "2";
                                checkValue=cellText.split("＜")[1];
                            }else if(cellText.contains("≤")){
                                checkFlag = "3";
                                checkValue=cellText.split("≤")[1];
                            }else{
                                checkFlag = "1";
                                checkValue=cellText;
                            }
                            result.setCheckResult1(checkFlag);
                            result.setCheckResult2(checkValue);
                        }else {
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "检测结果", 1));
                        }
                    }
                    //结果判定
                    if (j==9) {
                        String value="";
                        if(StringUtils.isNotEmpty(row.get(j).getContent())){
                            if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                                value = HcCheckResultTypeEnum.ACCORD.getCode()+"";
                            }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                                value = HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                            }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                                value = HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                            }
                        }else{
                            errs.add(createHcCollectDataErrorVo(sheetName, row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                        }
                        result.setResult(value);
                    }
                }
            }
            //个体判定
            results.add(result);
            // Only the first row with a given key puts its entries into list. A later duplicate
            // contributes only its result object, which carries the shared rowFlag. Its own
            // entries and its own UUID are dropped.
            if(mapRowData.get(mapKey)==null ){
                mapRowData.put(mapKey,rowData);
                list.addAll(rowData);
            }
            // Resets the key so the next row starts again from the subType alone.
            mapKey = subType+"";
        }
        Map<String,List<HcCheckOnizingRadiationResult>> resultMap = new HashMap<String,List<HcCheckOnizingRadiationResult>>();
        Map<String,String> reMap = new HashMap<String,String>();
        // This groups everything in results, including entries the caller put there before this
        // call. A row too short to reach the check-point column never gets a rowFlag and is
        // grouped under null.
        for(HcCheckOnizingRadiationResult result:results){
            if(resultMap.get(result.getRowFlag())==null){
                resultMap.put(result.getRowFlag(),new ArrayList<HcCheckOnizingRadiationResult>());
            }
            resultMap.get(result.getRowFlag()).add(result);
        }
        for(String rowFlag:resultMap.keySet()){
            if(resultMap.get(rowFlag)!=null){
                // Roll-up per rowFlag. Any "1" gives "1" and stops the scan. Otherwise any "2"
                // gives "2". Otherwise the value is "0", which includes the case where every
                // judgement is blank or unmatched. Examples: {"2","","1"} gives "1", {"2","3"}
                // gives "2", {"",""} gives "0".
                String reslut="0";
                for(HcCheckOnizingRadiationResult re:resultMap.get(rowFlag)){
                    if("1".equals(re.getResult())){
                        reslut="1";
                        break;
                    }
                    if("2".equals(re.getResult())){
                        reslut="2";
                    }

                }
                reMap.put(rowFlag,reslut);
            }
        }
        for(ThirdOrgHcCheckResultCollectData data:list){
            // list may contain nulls, because rowData collects the null data of columns that
            // create no entry. Only "result" entries whose rowFlag was rolled up above are
            // overwritten. reMap values are never empty, so each of these entries gets a value.
            if(data!=null&&"result".equals(data.getDataKey())&&StringUtils.isNotEmpty(reMap.get(data.getRowFlag()))){
                data.setDataValue(reMap.get(data.getRowFlag()));
            };
        }
    }

    //获取第三方提供的检测结果信息 高频电磁场保存解析的结果数据
    private void saveCollectHighFrequencyData(List<ThirdOrgHcCheckResultCollectData> list, ArrayList<ArrayList<ExcelContent>> sheetContent, ThirdOrgHcCheckResultCollect hrc, List<HcCollectDataErrorVo> errs) {
        // High-frequency rows are not merged. Each row gets its own rowFlag, and its entries go
        // straight into list. No result objects or roll-up are produced.
        for (int i = 0; i < sheetContent.size(); i++) {
            List<ExcelContent> row = sheetContent.get(i);
            String rowFlag = UUID.randomUUID().toString();
            for (int j = 0; j < row.size(); j++) {
                ThirdOrgHcCheckResultCollectData data = null;
                //检测点/对象
                if(j==0){
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "reportname", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("高频电磁场", row.get(j).getRowNum(), Long.valueOf(j + 1), "检测点/对象", 1));
                    }
                }
                //频率
                if (j==1) {
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        String cellText = row.get(j).getContent();
                        // Both the ASCII ~ and the full-width ～ are accepted. The ASCII form wins
                        // when both appear. "100~200" gives frequency1 "100" and frequency2 "200",
                        // with frequency2 added first. Non-empty text without a tilde adds no
                        // frequency entry and records no error.
                        if(cellText.contains("~")||cellText.contains("～")){
                            String[] frequencies =cellText.split("~");
                            if(cellText.contains("~")){
                                frequencies = cellText.split("~");
                            }else{
                                frequencies = cellText.split("～");
                            }
                            ThirdOrgHcCheckResultCollectData frequency1Data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "frequency1", frequencies[0], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            ThirdOrgHcCheckResultCollectData frequency2Data= createOneThirdOrgHcCheckResultCollectData(rowFlag, "frequency2", frequencies[1], hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                            list.add(frequency2Data);
                            list.add(frequency1Data);
                        }
                    }else {
                        errs.add(createHcCollectDataErrorVo("高频电磁场", row.get(j).getRowNum(), Long.valueOf(j + 1), "频率（f，MHz）", 1));
                    }

                }
                //接触时间（小时）
                if (j==2) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "time", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("高频电磁场", row.get(j).getRowNum(), Long.valueOf(j + 1), "接触时间（h）", 1));
                    }
                }
                //电场强度
                if (j==3) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "estrong", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("高频电磁场", row.get(j).getRowNum(), Long.valueOf(j + 1), "电场强度（V/m）", 1));
                    }
                }
                //磁场强度
                if (j==4) {
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "mstrong", row.get(j).getContent(), hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                    if(StringUtils.isEmpty(row.get(j).getContent())){
                        errs.add(createHcCollectDataErrorVo("高频电磁场", row.get(j).getRowNum(), Long.valueOf(j + 1), "磁场强度（A/m）", 1));
                    }
                }
                //结果判定
                if (j==5) {

                    // The value stays null when the cell is blank or unmatched. A "result" entry
                    // is still created with that null value.
                    String value = null;
                    if(StringUtils.isNotEmpty(row.get(j).getContent())){
                        if(HcCheckResultTypeEnum.ACCORD.getName().equals(row.get(j).getContent())){
                             value=HcCheckResultTypeEnum.ACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NOTACCORD.getName().equals(row.get(j).getContent())){
                            value=HcCheckResultTypeEnum.NOTACCORD.getCode()+"";
                        }else if(HcCheckResultTypeEnum.NONJUDGMENT.getName().equals(row.get(j).getContent())){
                            value=HcCheckResultTypeEnum.NONJUDGMENT.getCode()+"";
                        }
                    }else{
                        errs.add(createHcCollectDataErrorVo("高频电磁场", row.get(j).getRowNum(), Long.valueOf(j + 1), "结果判定", 1));
                    }
                    data = createOneThirdOrgHcCheckResultCollectData(rowFlag, "result", value, hrc.getCollectType(), hrc.getId(), hrc.getHcId(), hrc.getCid());
                }
                // Column 1 is skipped here because its entries were already added above. Columns
                // past 5 leave data null, and that null is still added to list.
                if(j!=1){
                    list.add(data);
                }
            }
        }
    }
}
