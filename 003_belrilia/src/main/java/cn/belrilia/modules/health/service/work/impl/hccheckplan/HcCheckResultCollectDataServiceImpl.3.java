package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectFreshAirrateVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectIlluminationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectMicroclimateVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectWindSpeedVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.NoExistHarmMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectFreshAirrateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIlluminationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicroclimateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectWindSpeedV;
import cn.belrilia.modules.health.entity.work.hccheckplan.NoExistHarm;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckOnizingRadiationResultService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * HcCheckResultCollectDataServiceImpl 体检结果信息收集 服务实现层
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends
        BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {
    @Autowired
    IHcCheckOnizingRadiationResultService hcCheckOnizingRadiationResultService;
    @Autowired
    NoExistHarmMapper noExistHarmMapper;
    @Autowired
    HcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;

    @Autowired
    HcCollectIlluminationVMapper hcCollectIlluminationVMapper;
    @Autowired
    HcCollectMicroclimateVMapper hcCollectMicroclimateVMapper;

    @Autowired
    HcCollectFreshAirrateVMapper hcCollectFreshAirrateVMapper;
    @Autowired
    HcCollectWindSpeedVMapper hcCollectWindSpeedVMapper;

    @Autowired
    IHcCheckPlanService hcCheckPlanService;

    @Autowired
    IHcCheckResultCollectService hcCheckResultCollectService;

    @Autowired
    IOccupationalRiskFactorsService occupationalRiskFactorsService;

    @Override
    public PageInfo<HcCollectIlluminationV> getHcCollectIlluminationVStaffBySearchParam(JqGridParam jparam, HcCollectIlluminationV param) {
        // startPage must come right before the mapper call it is meant to page.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectIlluminationV> list = hcCollectIlluminationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        return new PageInfo<HcCollectIlluminationV>(list);
    }

    @Override
    public PageInfo<HcCollectIlluminationV> getHcCollectIlluminationVBySearchParam(JqGridParam jparam, HcCollectIlluminationV illumination) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid", illumination.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", illumination.getHcId())
                .andEqualTo("collectType", illumination.getCollectType())
                .andEqualTo("resultCollectId", illumination.getResultCollectId());
        // Sorting by the GBK-converted name puts Chinese report names in GBK code order, which for
        // common characters follows pinyin.
        e.setOrderByClause(" convert(report_name using gbk) ");
        // PageHelper pages only the next query on this thread, so startPage must stay directly
        // before the select.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectIlluminationV> list = hcCollectIlluminationVMapper.selectByExample(e);
        return new PageInfo<HcCollectIlluminationV>(list);
    }

    private List<HcCollectIlluminationV> getHcCollectIlluminationVByHcIds(List<Long> hcIds) {
        // An empty IN list would build invalid SQL, so an empty input returns early.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectIlluminationV.class);
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectIlluminationV> list = hcCollectIlluminationVMapper.selectByExample(e);
        for (HcCollectIlluminationV v : list) {
            // The plan is fetched once per returned row, so the number of calls grows with the
            // result size.
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    @Override
    public PageInfo<HcCollectMicroclimateV> getHcCollectMicroclimateVBySearchParam(JqGridParam jparam, HcCollectMicroclimateV microclimate) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid", microclimate.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", microclimate.getHcId())
                .andEqualTo("collectType", microclimate.getCollectType())
                .andEqualTo("resultCollectId", microclimate.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectMicroclimateV> list = hcCollectMicroclimateVMapper.selectByExample(e);
        return new PageInfo<HcCollectMicroclimateV>(list);
    }

    @Override
    public PageInfo<HcCollectMicroclimateV> getHcCollectMicroclimateVStaffBySearchParam(JqGridParam jparam, HcCollectMicroclimateV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectMicroclimateV> list = hcCollectMicroclimateVMapper.getHcCollectDataVByParamLastFiveYear(param);
        return new PageInfo<HcCollectMicroclimateV>(list);
    }

    private List<HcCollectMicroclimateV> getHcCollectMicroclimateVByHcIds(List<Long> hcIds) {
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectMicroclimateV.class);
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectMicroclimateV> list = hcCollectMicroclimateVMapper.selectByExample(e);
        for (HcCollectMicroclimateV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    @Override
    public PageInfo<HcCollectFreshAirrateV> getHcCollectFreshAirrateVBySearchParam(JqGridParam jparam, HcCollectFreshAirrateV freshAirrate) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid", freshAirrate.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", freshAirrate.getHcId())
                .andEqualTo("collectType", freshAirrate.getCollectType())
                .andEqualTo("resultCollectId", freshAirrate.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectFreshAirrateV> list = hcCollectFreshAirrateVMapper.selectByExample(e);
        return new PageInfo<HcCollectFreshAirrateV>(list);
    }

    @Override
    public PageInfo<HcCollectFreshAirrateV> getHcCollectFreshAirrateVStaffBySearchParam(JqGridParam jparam, HcCollectFreshAirrateV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectFreshAirrateV> list = hcCollectFreshAirrateVMapper.getHcCollectDataVByParamLastFiveYear(param);
        return new PageInfo<HcCollectFreshAirrateV>(list);
    }

    private List<HcCollectFreshAirrateV> getHcCollectFreshAirrateVByHcIds(List<Long> hcIds) {
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectFreshAirrateV.class);
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectFreshAirrateV> list = hcCollectFreshAirrateVMapper.selectByExample(e);
        for (HcCollectFreshAirrateV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    @Override
    public PageInfo<HcCollectWindSpeedV> getHcCollectWindSpeedVBySearchParam(JqGridParam jparam, HcCollectWindSpeedV windSpeed) {
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria().andEqualTo("cid", windSpeed.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", windSpeed.getHcId())
                .andEqualTo("collectType", windSpeed.getCollectType())
                .andEqualTo("resultCollectId", windSpeed.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectWindSpeedV> list = hcCollectWindSpeedVMapper.selectByExample(e);
        return new PageInfo<HcCollectWindSpeedV>(list);
    }

    @Override
    public PageInfo<HcCollectWindSpeedV> getHcCollectWindSpeedVStaffBySearchParam(JqGridParam jparam, HcCollectWindSpeedV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectWindSpeedV> list = hcCollectWindSpeedVMapper.getHcCollectDataVByParamLastFiveYear(param);
        return new PageInfo<HcCollectWindSpeedV>(list);
    }

    private List<HcCollectWindSpeedV> getHcCollectWindSpeedVByHcIds(List<Long> hcIds) {
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectWindSpeedV.class);
        e.createCriteria().andIn("hcId", hcIds);
        List<HcCollectWindSpeedV> list = hcCollectWindSpeedVMapper.selectByExample(e);
        for (HcCollectWindSpeedV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * The class default is read-only, so every method that writes must override it with readOnly =
     * false, as here.
     */
    @Override
    @Transactional(readOnly = false)
    public void addHcCheckResultCollectDataSubmit(List<HcCheckResultCollectData> list, Long cid, Long loginStaffId) {
        // A null or empty list adds nothing.
        if (list != null && list.size() > 0) {
            for (HcCheckResultCollectData data : list) {
                add(data, loginStaffId, cid);
            }
        }
    }

    @Override
    public Map<String, String> getHcCheckPlanCollectDataMapBydataId(Long resultCollectId, Long hcId, Integer collectType, Long dataId) {
        HcCheckResultCollectData data = getById(dataId);
        Map<String, String> map = new HashMap<>();

        // An unknown dataId gives back an empty map.
        if (data != null) {
            Example e = new Example(HcCheckResultCollectData.class);
            // One logical row is stored as several key/value records that share a rowFlag. They
            // are regathered here into a single map keyed by dataKey. If a key repeats, the last
            // value wins.
            e.createCriteria().andEqualTo("rowFlag", data.getRowFlag());
            List<HcCheckResultCollectData> list = hcCheckResultCollectDataMapper.selectByExample(e);
            if (list != null && list.size() > 0) {
                for (HcCheckResultCollectData hd : list) {
                    map.put(hd.getDataKey(), hd.getDataValue());
                }
            }
            // rowFlag is put after the stored keys, so it overrides any stored record whose
            // dataKey is "rowFlag".
            map.put("rowFlag", data.getRowFlag());
            // checkproj holds a risk factor id. Its name is looked up only when the value is
            // numeric, and is left out if no factor is found.
            if (StringUtils.isNotEmpty(map.get("checkproj")) && StringUtils.isNumber(map.get("checkproj"))) {
                OccupationalRiskFactors o1 = (OccupationalRiskFactors) occupationalRiskFactorsService.getById(Long.valueOf(map.get("checkproj")));
                if (o1 != null) {
                    map.put("checkprojName", o1.getNameCh());
                }
            }
        }
        return map;
    }

    @Override
    @Transactional(readOnly = false)
    public void udpateHcCheckResultCollectDataSubmit(List<HcCheckResultCollectData> list, Long resultCollectId, Long hcId, Integer collectType, Long dataId, Long cid, Long loginStaffId) {
        // Soft-deletes every record in the old rowFlag group and then inserts the new list. Both
        // steps share one transaction.
        deleteHcCheckPlanCollectDataByDataId(resultCollectId, hcId, collectType, dataId, loginStaffId);
        addHcCheckResultCollectDataSubmit(list, cid, loginStaffId);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteHcCheckPlanCollectDataByDataId(Long resultCollectId, Long hcId, Integer collectType, Long dataId, Long loginStaffId) {
        HcCheckResultCollectData data = getById(dataId);
        if (data != null) {
            Example e = new Example(HcCheckResultCollectData.class);
            // The whole rowFlag group is marked invalid, not just the one record named by dataId.
            // An unknown dataId does nothing.
            e.createCriteria().andEqualTo("rowFlag", data.getRowFlag());
            HcCheckResultCollectData hd = new HcCheckResultCollectData();
            // updateByExampleSelective writes only non-null fields, so isValid is the only column
            // changed.
            hd.setIsValid(Global.FALSE);
            hcCheckResultCollectDataMapper.updateByExampleSelective(hd, e);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteHcCheckPlanCollectByCollectType(Long resultCollectId, Long hcId, Integer collectType, Long loginStaffId) {
        HcCheckResultCollect hrc = new HcCheckResultCollect();
        hrc.setId(resultCollectId);
        // The collect record is deleted first. Then all of its data records for this hcId and type
        // are marked invalid.
        hcCheckResultCollectService.delete(hrc, loginStaffId);

        Example e = new Example(HcCheckResultCollectData.class);
        // collectType must not be null here. byteValue() would throw before anything else in the
        // method runs.
        e.createCriteria().andEqualTo("collectType", collectType.byteValue())
                .andEqualTo("hcId", hcId)
                .andEqualTo("resultCollectId", resultCollectId);
        HcCheckResultCollectData hd = new HcCheckResultCollectData();
        hd.setIsValid(Global.FALSE);
        hcCheckResultCollectDataMapper.updateByExampleSelective(hd, e);
    }

    @Override
    @Transactional(readOnly = false)
    public Map<Integer, List<HcCollectDataErrorVo>> importResultCollectDatas(Long hcId, String filePath, Long cid, Long loginStaffId) {
        // Result codes: 1 means saved, 2 means no file path, 3 means an unknown sheet name or an
        // index error while reading, 4 means any other exception, and 5 means row errors, which
        // are returned as the list.
        Map<Integer, List<HcCollectDataErrorVo>> errMap = new HashMap<>();
        List<HcCollectDataErrorVo> errs = new ArrayList<>();
        try {
            Map<String, Integer> validColMap = new HashMap<>();
            Map<String, Integer> startRowMap = new HashMap<>();
            Map<String, ResultCollectTypeEnum> map = ResultCollectTypeEnum.getThisEnumMapByName();
            for (String s : map.keySet()) {
                // Ionizing radiation is read from two sheets instead of one named after the enum.
                // Each sheet gets its own valid-column count (8 for 射线装置, 10 for 含源装置), and both
                // start at row 2.
                if ("电离辐射".equals(s)) {
                    validColMap.put("电离辐射-射线装置", 8);
                    startRowMap.put("电离辐射-射线装置", 2);

                    validColMap.put("电离辐射-含源装置", 10);
                    startRowMap.put("电离辐射-含源装置", 2);
                } else {
                    validColMap.put(s, map.get(s).getValidCol());
                    startRowMap.put(s, map.get(s).getStartRowNum());
                }

            }
            // The path is checked only after the column maps are built. An empty path returns code
            // 2 without opening any file.
            if (StringUtils.isEmpty(filePath)) {
                errMap.put(2, new ArrayList<>());
                return errMap;
            }
            Map<String, ArrayList<ArrayList<ExcelContent>>> excelContentMap = ExcelUtil.getInstance().getContentHasExcelInfo(filePath, validColMap, startRowMap);
            List<HcCheckResultCollectData> list = new ArrayList<>();
            List<HcCheckOnizingRadiationResult> ioResults = new ArrayList<>();
            List<NoExistHarm> noExistHarms = new ArrayList<>();
            for (String typeName : excelContentMap.keySet()) {
                ResultCollectTypeEnum collectType = null;
                // Ionizing radiation sheets are named "电离辐射-射线装置" or "电离辐射-含源装置". A name that
                // splits into exactly two parts is looked up by its prefix. Any other name is
                // looked up whole.
                String[] strs = typeName.split("-");
                //处理电离辐射
                if (strs.length == 2) {
                    collectType = ResultCollectTypeEnum.getThisEnumByName(strs[0]);
                } else {
                    collectType = ResultCollectTypeEnum.getThisEnumByName(typeName);
                }
                if (collectType != null) {//有，处理逻辑
                    // Each sheet is tied to the collect record for this hcId and type. The code is
                    // passed as a byte, as in the delete by collect type.
                    HcCheckResultCollect hrc = hcCheckResultCollectService.getHcCheckResultCollectByhcIdAndCollectType(hcId, collectType.getCode().byteValue(), cid, loginStaffId);
                    ArrayList<ArrayList<ExcelContent>> sheetContent = excelContentMap.get(typeName);

                    // Only chemical, dust and biological sheets (codes 1 to 3) return NoExistHarm
                    // records to store.
                    if (collectType.getCode().intValue() == 1) {//化学因素
                        noExistHarms.addAll(saveCollectChemicalData(list, sheetContent, hrc, errs));
                    }

                    if (collectType.getCode().intValue() == 2) {//粉尘
                        noExistHarms.addAll(saveCollectDustData(list, sheetContent, hrc, errs));
                    }

                    if (collectType.getCode().intValue() == 3) {//生物因素
                        noExistHarms.addAll(saveCollectBiologicalFactorData(list, sheetContent, hrc, errs));
                    }

                    if (collectType.getCode().intValue() == 4) {//噪声
                        saveCollectNoiseData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 5) {//高频电磁辐射
                        saveCollectHighFrequencyData(list, sheetContent, hrc, errs);
                    }

                    // Ionizing radiation is handled only for the two-part sheet names. Any suffix
                    // other than the two device kinds is skipped without an error.
                    if (collectType.getCode().intValue() == 6 && strs.length == 2) {//电离辐射
                        if ("射线装置".equals(strs[1])) {
                            saveCollectIonizingradiationData(list, sheetContent, hrc, ioResults, 1, errs);//1.射线装置
                        } else if ("含源装置".equals(strs[1])) {
                            saveCollectIonizingradiationData(list, sheetContent, hrc, ioResults, 2, errs);//2.含源装置
                        }
                    }

                    if (collectType.getCode().intValue() == 7) {//超高频辐射
                        saveCollectUhfRadiationData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 8) {//手传振动
                        saveCollectHandTransmittedVibrationData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 9) {//微波辐射
                        saveCollectMicrowaveradiationData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 10) {//紫外线
                        saveCollectUltravioletlightData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 11) {//工频电场
                        saveCollectCollectPowerfrequencyData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 12) {//高温
                        saveCollectHightemperatureData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 13) {//激光辐射
                        saveCollectLaserradiationData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 14) {//照度
                        saveCollectIlluminancyData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 15) {//微小气候
                        saveCollectMicroclimateData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 16) {//风速
                        saveCollectWindspeedData(list, sheetContent, hrc, errs);
                    }

                    if (collectType.getCode().intValue() == 17) {//新风量
                        saveCollectFreshairrateData(list, sheetContent, hrc, errs);
                    }
                } else {//没有，返回错误
                    errMap.put(3, new ArrayList<>());
                    return errMap;
                }
            }
            // Row errors from every sheet are gathered before anything in list, ioResults or
            // noExistHarms is written. One bad row stops the whole batch from being saved.
            if (errs.size() > 0) {
                errMap.put(5, errs);
                return errMap;
            }
            // This removes only the first null entry, so the loop below still skips any later
            // nulls itself.
            list.remove(null);
            for (HcCheckResultCollectData data : list) {
                if (data != null) {
                    add(data, loginStaffId, cid);//保存收集数据
                }
            }
            for (HcCheckOnizingRadiationResult result : ioResults) {
                if (result != null) {
                    hcCheckOnizingRadiationResultService.add(result, loginStaffId, cid);//保存电离辐射
                }
            }
            for (NoExistHarm neh : noExistHarms) {
                if (neh != null) {
                    // The id is taken from idworker before the insert, because the mapper insert
                    // is given the entity as built here.
                    neh.setId(idworker.nextId());
                    noExistHarmMapper.insert(neh);//保存不存在的有害因素
                }
            }
            errMap.put(1, new ArrayList<>());
            return errMap;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("exxxxx=====>" + e.getMessage());
            if (e instanceof IndexOutOfBoundsException) {
                errMap.put(3, new ArrayList<>());
                return errMap;
            }
            errMap.put(4, new ArrayList<>());
            return errMap;
        }
    }

}
