package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectEhighFrequencyVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectHandTransmittedVibrationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectIonizingradiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectLaserRadiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectMicrowaveradiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectPowerFrequencyElectricFieldVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectUhfRadiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectUltravioletlightVMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 职业检查计划结果汇总 - 数据服务实现类
 *
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectDataServiceImpl extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData> implements IHcCheckResultCollectDataService {

    /**
     * Every list method fills each row's plan through this service after the main query.
     */
    @Autowired
    IHcCheckPlanService hcCheckPlanService;

    /**
     * There is one mapper per hazard view. Each pair of public methods below queries only its own
     * view.
     */
    @Autowired
    HcCollectUltravioletlightVMapper hcCollectUltravioletlightVMapper;
    @Autowired
    HcCollectPowerFrequencyElectricFieldVMapper hcCollectPowerFrequencyElectricFieldVMapper;
    @Autowired
    HcCollectMicrowaveradiationVMapper hcCollectMicrowaveradiationVMapper;
    @Autowired
    HcCollectEhighFrequencyVMapper hcCollectEhighFrequencyVMapper;
    @Autowired
    HcCollectUhfRadiationVMapper hcCollectUhfRadiationVMapper;
    @Autowired
    HcCollectIonizingradiationVMapper hcCollectIonizingradiationVMapper;
    @Autowired
    HcCollectHandTransmittedVibrationVMapper hcCollectHandTransmittedVibrationVMapper;
    @Autowired
    HcCollectLaserRadiationVMapper hcCollectLaserRadiationVMapper;


    /**
     * 紫外线辐射
     *
     * @param jparam
     * @param ultravioletlight
     * @return
     */
    @Override
    public PageInfo<HcCollectUltravioletlightV> getHcCollectUltravioletlightVBySearchParam(JqGridParam jparam, HcCollectUltravioletlightV ultravioletlight) {

        //查找该企业所有的视图结果
        Example e = new Example(HcCollectUltravioletlightV.class);
        // Every filter except isValid comes from the caller's entity. With the default Example
        // settings, a null value drops its condition instead of matching NULL. An entity with only
        // cid set therefore returns all valid rows for that company.
        e.createCriteria()
                .andEqualTo("cid", ultravioletlight.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ultravioletlight.getHcId())
                .andEqualTo("collectType", ultravioletlight.getCollectType())
                .andEqualTo("resultCollectId", ultravioletlight.getResultCollectId());
        // This is raw SQL, so it uses the column name rather than the property name. Converting
        // report_name to GBK sorts Chinese names in GBK code order, which for common characters is
        // close to pinyin order. This is MySQL syntax.
        e.setOrderByClause(" convert(report_name using gbk) ");

        // PageHelper pages only the next query run on this thread, so startPage must stay directly
        // before selectByExample. The plan lookups in the loop run after it and are not paged.
        // With page 3 and rows 20, the query returns rows 41 to 60 of the filtered, sorted result.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.selectByExample(e);
        // This runs one plan lookup per returned row, so a page of 20 rows costs 20 extra calls.
        // Rows that share an hcId are looked up again each time.
        for (HcCollectUltravioletlightV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        // The PageInfo has to wrap the list returned by the paged mapper call. That list also
        // carries the total count, and a copied or filtered list would lose it, leaving the grid a
        // wrong page count.
        return new PageInfo<>(list);
    }

    /**
     * The filtering here is whatever the mapper statement applies to param. Unlike the search
     * method, no isValid condition or report_name ordering is added in this method.
     */
    @Override
    public PageInfo<HcCollectUltravioletlightV> getHcCollectUltravioletlightVStaffBySearchParam(JqGridParam jparam, HcCollectUltravioletlightV param) {
        // Same paging rule as the search method. Nothing may run a query between startPage and the
        // mapper call.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectUltravioletlightV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }


    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectUltravioletlightV> getHcCollectUltravioletlightVByHcIds(List<Long> hcIds) {
        // An IN condition needs at least one value, so an empty id list returns a new empty list
        // without querying. A null list throws here.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectUltravioletlightV.class);
        // This method has no isValid condition and no paging. It returns every row for the given
        // plan ids, each with its plan attached.
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.selectByExample(e);
        for (HcCollectUltravioletlightV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }


    /**
     * 工频电场
     *
     * @param jparam
     * @param param
     * @return
     */
    @Override
    public PageInfo<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVStaffBySearchParam(JqGridParam jparam,
                                                                                                                      HcCollectPowerFrequencyElectricFieldV param) {
        // Paging applies to the staff query only. The plan lookups that follow are not paged.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectPowerFrequencyElectricFieldV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVBySearchParam(JqGridParam jparam, HcCollectPowerFrequencyElectricFieldV powerFrequencyElectricField) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectPowerFrequencyElectricFieldV.class);
        // Same filter rules as the ultraviolet search: cid, hcId, collectType and resultCollectId
        // come from the caller, and isValid is fixed.
        e.createCriteria()
                .andEqualTo("cid", powerFrequencyElectricField.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", powerFrequencyElectricField.getHcId())
                .andEqualTo("collectType", powerFrequencyElectricField.getCollectType())
                .andEqualTo("resultCollectId", powerFrequencyElectricField.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // startPage must stay directly before selectByExample.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.selectByExample(e);
        for (HcCollectPowerFrequencyElectricFieldV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }

        return new PageInfo<>(list);
    }


    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectPowerFrequencyElectricFieldV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.selectByExample(e);
        for (HcCollectPowerFrequencyElectricFieldV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }


    /**
     * 微波辐射
     *
     * @param jparam
     * @param microwaveradiation
     * @return
     */
    @Override
    public PageInfo<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVBySearchParam(JqGridParam jparam,
                                                                                               HcCollectMicrowaveradiationV microwaveradiation) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectMicrowaveradiationV.class);
        // Same filter rules as the ultraviolet search, with isValid fixed to true.
        e.createCriteria()
                .andEqualTo("cid", microwaveradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", microwaveradiation.getHcId())
                .andEqualTo("collectType", microwaveradiation.getCollectType())
                .andEqualTo("resultCollectId", microwaveradiation.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // startPage must stay directly before selectByExample.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.selectByExample(e);
        for (HcCollectMicrowaveradiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }

        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVStaffBySearchParam(JqGridParam jparam, HcCollectMicrowaveradiationV param) {
        // Paging applies to the staff query only.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectMicrowaveradiationV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }


    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectPowerFrequencyElectricFieldV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.selectByExample(e);
        for (HcCollectMicrowaveradiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 高频电磁场
     *
     * @param jparam
     * @param ehighFrequency
     * @return
     */
    @Override
    public PageInfo<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVBySearchParam(JqGridParam jparam,
                                                                                       HcCollectEhighFrequencyV ehighFrequency) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectEhighFrequencyV.class);
        // Same filter rules as the ultraviolet search, with isValid fixed to true.
        e.createCriteria()
                .andEqualTo("cid", ehighFrequency.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ehighFrequency.getHcId())
                .andEqualTo("collectType", ehighFrequency.getCollectType())
                .andEqualTo("resultCollectId", ehighFrequency.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // startPage must stay directly before selectByExample.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.selectByExample(e);
        for (HcCollectEhighFrequencyV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVStaffBySearchParam(JqGridParam jparam, HcCollectEhighFrequencyV param) {
        // Paging applies to the staff query only.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectEhighFrequencyV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }


    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectEhighFrequencyV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectEhighFrequencyV> list = hcCollectEhighFrequencyVMapper.selectByExample(e);
        for (HcCollectEhighFrequencyV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 射频辐射
     *
     * @param jparam
     * @param uhfRadiation
     * @return
     */
    @Override
    public PageInfo<HcCollectUhfRadiationV> getHcCollectUhfRadiationVBySearchParam(JqGridParam jparam, HcCollectUhfRadiationV uhfRadiation) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectEhighFrequencyV.class);
        e.createCriteria()
                .andEqualTo("cid", uhfRadiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", uhfRadiation.getHcId())
                .andEqualTo("collectType", uhfRadiation.getCollectType())
                .andEqualTo("resultCollectId", uhfRadiation.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.selectByExample(e);
        for (HcCollectUhfRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectUhfRadiationV> getHcCollectUhfRadiationVStaffBySearchParam(JqGridParam jparam, HcCollectUhfRadiationV param) {
        // Paging applies to the staff query only.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectUhfRadiationV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }


    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectUhfRadiationV> getHcCollectUhfRadiationVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectUhfRadiationV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectUhfRadiationV> list = hcCollectUhfRadiationVMapper.selectByExample(e);
        for (HcCollectUhfRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 电离辐射
     *
     * @param jparam
     * @param ionizingradiation
     * @return
     */
    @Override
    public PageInfo<HcCollectIonizingradiationV> getHcCollectIonizingradiationVBySearchParam(JqGridParam jparam,
                                                                                             HcCollectIonizingradiationV ionizingradiation) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectIonizingradiationV.class);
        // Ionizing radiation is the only view that also filters on subtype. A null subtype leaves
        // that condition out, the same as for the other filters.
        e.createCriteria()
                .andEqualTo("cid", ionizingradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ionizingradiation.getHcId())
                .andEqualTo("collectType", ionizingradiation.getCollectType())
                .andEqualTo("resultCollectId", ionizingradiation.getResultCollectId())
                .andEqualTo("subtype", ionizingradiation.getSubtype());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // startPage must stay directly before selectByExample.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.selectByExample(e);
        for (HcCollectIonizingradiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectIonizingradiationV> getHcCollectIonizingradiationVStaffBySearchParam(JqGridParam jparam, HcCollectIonizingradiationV param) {
        // Paging applies to the staff query only.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectIonizingradiationV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }


    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectIonizingradiationV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectIonizingradiationV> list = hcCollectIonizingradiationVMapper.selectByExample(e);
        for (HcCollectIonizingradiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * 手传振动
     *
     * @param jparam
     * @param handTransmittedVibration
     * @return
     */
    @Override
    public PageInfo<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVBySearchParam(JqGridParam jparam,
                                                                                                            HcCollectHandTransmittedVibrationV handTransmittedVibration) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectHandTransmittedVibrationV.class);
        // Same filter rules as the ultraviolet search, with isValid fixed to true.
        e.createCriteria()
                .andEqualTo("cid", handTransmittedVibration.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", handTransmittedVibration.getHcId())
                .andEqualTo("collectType", handTransmittedVibration.getCollectType())
                .andEqualTo("resultCollectId", handTransmittedVibration.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // startPage must stay directly before selectByExample.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.selectByExample(e);
        for (HcCollectHandTransmittedVibrationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVStaffBySearchParam(JqGridParam jparam, HcCollectHandTransmittedVibrationV param) {
        // Paging applies to the staff query only.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectHandTransmittedVibrationV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }


    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectIonizingradiationV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectHandTransmittedVibrationV> list = hcCollectHandTransmittedVibrationVMapper.selectByExample(e);
        for (HcCollectHandTransmittedVibrationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }


    /**
     * 激光辐射
     *
     * @param jparam
     * @param laserRadiation
     * @return
     */
    @Override
    public PageInfo<HcCollectLaserRadiationV> getHcCollectLaserRadiationVBySearchParam(JqGridParam jparam, HcCollectLaserRadiationV laserRadiation) {
        //查找该企业所有的视图结果
        Example e = new Example(HcCollectLaserRadiationV.class);
        // Same filter rules as the ultraviolet search, with isValid fixed to true.
        e.createCriteria()
                .andEqualTo("cid", laserRadiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", laserRadiation.getHcId())
                .andEqualTo("collectType", laserRadiation.getCollectType())
                .andEqualTo("resultCollectId", laserRadiation.getResultCollectId());
        e.setOrderByClause(" convert(report_name using gbk) ");
        // startPage must stay directly before selectByExample.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCollectLaserRadiationV> list = hcCollectLaserRadiationVMapper.selectByExample(e);
        for (HcCollectLaserRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }


    @Override
    public PageInfo<HcCollectLaserRadiationV> getHcCollectLaserRadiationVStaffBySearchParam(JqGridParam jparam, HcCollectLaserRadiationV param) {
        // Keep this next to the mapper call. Any query inserted between them would take the paging
        // instead.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());

        List<HcCollectLaserRadiationV> list = hcCollectLaserRadiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (HcCollectLaserRadiationV v :
                list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return new PageInfo<>(list);
    }


    /**
     * 根据检查计划编号查询
     *
     * @param hcIds
     * @return
     */
    private List<HcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIds(List<Long> hcIds) {
        // An empty id list returns without querying.
        if (hcIds.size() == 0) {
            return new ArrayList<>();
        }
        Example e = new Example(HcCollectLaserRadiationV.class);
        e.createCriteria().andIn("hcId", hcIds);

        List<HcCollectLaserRadiationV> list = hcCollectLaserRadiationVMapper.selectByExample(e);
        for (HcCollectLaserRadiationV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCHeckPlanById(v.getHcId()));
        }
        return list;
    }
}
