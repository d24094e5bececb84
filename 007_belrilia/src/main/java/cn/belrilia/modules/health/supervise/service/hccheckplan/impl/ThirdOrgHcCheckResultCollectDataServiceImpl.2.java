package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectHighTemperatureVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectMicrowaveradiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectNoiseVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectPowerFrequencyElectricFieldVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectUltravioletlightVMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectHighTemperatureV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectNoiseV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectUltravioletlightV;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgPlanService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Read-side Dubbo service over the per-hazard collect views. The class-level read-only transaction
 * covers every method, so nothing here writes. Each returned row carries its check plan, attached
 * through IHcCheckThirdOrgPlanService.
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl
        extends BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData>
        implements IThirdOrgHcCheckResultCollectDataService {




    @Autowired
    IHcCheckThirdOrgPlanService hcCheckPlanService;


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


    /**
     * Paged noise results for one company and check. The "1" result flag restricts the page to
     * passing rows. Rows with result 1 are sorted first.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectNoiseV noise) {
        Example e = new Example(ThirdOrgHcCollectNoiseV.class);
        Example.Criteria cri = e.createCriteria();
        // With tk.mybatis Example defaults, a null value skips that andEqualTo condition. A search
        // field left null therefore widens the query rather than matching NULL. isValid is always
        // pinned to Global.TRUE.
        cri.andEqualTo("cid", noise.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", noise.getHcId())
                .andEqualTo("collectType", noise.getCollectType())
                .andEqualTo("resultCollectId", noise.getResultCollectId());
        //合格过滤
        if("1".equals(noise.getResult())){
            // Only the exact string "1" adds this filter. Null, empty or any other result value
            // returns every result. The SQL is a raw fragment, so it must stay valid for the
            // view's columns.
            cri.andCondition("(result=1 )");
        }
        // The MySQL IF maps result 1 to the sort key 3 and keeps other results as they are, then
        // sorts descending. For results 0, 1 and 2 the keys are 0, 3 and 2, so the order is 1, 2,
        // 0.
        e.setOrderByClause("  if(result=1 ,3,result)  desc ");
        // PageHelper pages only the next query on this thread. It must stay directly before
        // selectByExample. A query placed in between would take the page limits instead.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectNoiseV> list = hcCollectNoiseVMapper.selectByExample(e);
        for(ThirdOrgHcCollectNoiseV v : list){
            // Each row gets its plan through a separate call per hcId. These calls run after the
            // paged query, so they are not limited or counted by PageHelper.
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        // Wrap the list returned by the mapper itself. Only that list carries PageHelper's total
        // count, and a copied list would lose it.
        PageInfo<ThirdOrgHcCollectNoiseV> res = new PageInfo<ThirdOrgHcCollectNoiseV>(list);
        return res;
    }

    /**
     * Same filters and order as the paged search, but unpaged and without the pass filter. Every
     * matching row is returned.
     */
    @Override
    public List<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVBySearch(ThirdOrgHcCollectNoiseV noise) {
        Example e = new Example(ThirdOrgHcCollectNoiseV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", noise.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", noise.getHcId())
                .andEqualTo("collectType", noise.getCollectType())
                .andEqualTo("resultCollectId", noise.getResultCollectId());
        e.setOrderByClause("  if(result=1 ,3,result)  desc ");
        List<ThirdOrgHcCollectNoiseV> list = hcCollectNoiseVMapper.selectByExample(e);
        for(ThirdOrgHcCollectNoiseV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**
     * The staff query and its five-year window live in the mapper statement. Here the code only
     * pages the result and attaches the plans.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectNoiseV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectNoiseV> list = hcCollectNoiseVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for(ThirdOrgHcCollectNoiseV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        PageInfo<ThirdOrgHcCollectNoiseV> res = new PageInfo<ThirdOrgHcCollectNoiseV>(list);
        return res;
    }

    /**
     * Returns early on an empty id list, so no query with an empty IN clause is sent. A null list
     * throws. Unlike the searches, this query does not filter on isValid.
     */
    private List<ThirdOrgHcCollectNoiseV> getHcCollectNoiseVByHcIds(List<Long> hcIds){
        if(hcIds.size()==0)return new ArrayList<ThirdOrgHcCollectNoiseV>();
        Example e = new Example(ThirdOrgHcCollectNoiseV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectNoiseV> list = hcCollectNoiseVMapper.selectByExample(e);
        for(ThirdOrgHcCollectNoiseV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**------------------------------------------高温结果表--------------------------------------------------- */


    @Override
    public PageInfo<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectHighTemperatureV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for(ThirdOrgHcCollectHighTemperatureV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        PageInfo<ThirdOrgHcCollectHighTemperatureV> res = new PageInfo<ThirdOrgHcCollectHighTemperatureV>(list);
        return res;
    }

    /**
     * High-temperature counterpart of the noise paged search. It uses the same null-skipping
     * criteria, the "1" pass filter and the result-1-first order.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVBySearchParam(JqGridParam jparam , ThirdOrgHcCollectHighTemperatureV highTemperature) {
        Example e = new Example(ThirdOrgHcCollectHighTemperatureV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", highTemperature.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", highTemperature.getHcId())
                .andEqualTo("collectType", highTemperature.getCollectType())
                .andEqualTo("resultCollectId", highTemperature.getResultCollectId());
        //合格过滤
        if("1".equals(highTemperature.getResult())){
            cri.andCondition("(result=1)");
        }
        e.setOrderByClause("  if(result=1 ,3,result)  desc ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.selectByExample(e);
        for(ThirdOrgHcCollectHighTemperatureV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        PageInfo<ThirdOrgHcCollectHighTemperatureV> res = new PageInfo<ThirdOrgHcCollectHighTemperatureV>(list);
        return res;
    }

    /**
     * Unpaged high-temperature search. It has no pass filter, and rows with result 1 still sort
     * first.
     */
    @Override
    public List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVBySearch(ThirdOrgHcCollectHighTemperatureV highTemperature) {
        Example e = new Example(ThirdOrgHcCollectHighTemperatureV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", highTemperature.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", highTemperature.getHcId())
                .andEqualTo("collectType", highTemperature.getCollectType())
                .andEqualTo("resultCollectId", highTemperature.getResultCollectId());
        e.setOrderByClause("  if(result=1 ,3,result)  desc ");
        List<ThirdOrgHcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.selectByExample(e);
        for(ThirdOrgHcCollectHighTemperatureV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    private List<ThirdOrgHcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIds(List<Long> hcIds){
        if(hcIds.size()==0)return new ArrayList<ThirdOrgHcCollectHighTemperatureV>();
        Example e = new Example(ThirdOrgHcCollectNoiseV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectHighTemperatureV> list = hcCollectHighTemperatureVMapper.selectByExample(e);
        for(ThirdOrgHcCollectHighTemperatureV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }
    /**------------------------------------------紫外结果表--------------------------------------------------- */
    @Override
    public PageInfo<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectUltravioletlightV ultravioletlight) {
        Example e = new Example(ThirdOrgHcCollectUltravioletlightV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", ultravioletlight.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ultravioletlight.getHcId())
                .andEqualTo("collectType", ultravioletlight.getCollectType())
                .andEqualTo("resultCollectId", ultravioletlight.getResultCollectId());
        //合格过滤
        if("1".equals(ultravioletlight.getResult())){
            // A UV row counts as passing when any of result, result1, result2 or result3 equals 1.
            // A row with result 0 and result2 1 is therefore kept.
            cri.andCondition("(result=1 or result1=1 or result2=1   or result3=1)");
        }
        // Any passing UV column gives the sort key 3. Otherwise the key is result alone, so
        // result1 to result3 affect the order only through the pass test. For a row with result 2
        // and result1 1 the key is 3.
        e.setOrderByClause(" if((result=1 or result1=1 or result2=1   or result3=1) ,3,result)  desc ");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.selectByExample(e);
        for(ThirdOrgHcCollectUltravioletlightV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        PageInfo<ThirdOrgHcCollectUltravioletlightV> res = new PageInfo<ThirdOrgHcCollectUltravioletlightV>(list);
        return res;
    }

    /**
     * Unpaged UV search. Unlike the paged and staff variants, it clears the set of measurement
     * fields that does not apply to each row's classify.
     */
    @Override
    public  List<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVBySearch(ThirdOrgHcCollectUltravioletlightV ultravioletlight) {
        Example e = new Example(ThirdOrgHcCollectUltravioletlightV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", ultravioletlight.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", ultravioletlight.getHcId())
                .andEqualTo("collectType", ultravioletlight.getCollectType())
                .andEqualTo("resultCollectId", ultravioletlight.getResultCollectId());
        e.setOrderByClause(" if((result=1 or result1=1 or result2=1   or result3=1) ,3,result)  desc ");
        List<ThirdOrgHcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.selectByExample(e);
        for(ThirdOrgHcCollectUltravioletlightV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
            //移除多余的uv结果值
            if(StringUtils.isEmpty(v.getClassify()) || "-1".equals(v.getClassify()) || "0".equals(v.getClassify()) || "1".equals(v.getClassify())){
                // A classify that is empty, "-1", "0" or "1" keeps the single irradiance, exposure
                // and result values. The numbered 1 to 3 values are cleared. Any other classify is
                // treated as the three-value form.
                v.setIrradiance1(null);
                v.setExposure1(null);
                v.setResult1(null);
                v.setExposure2(null);
                v.setIrradiance2(null);
                v.setResult2(null);
                v.setExposure3(null);
                v.setIrradiance3(null);
                v.setResult3(null);
            }else {
                // For the three-value classify the single values are cleared. Each row thus keeps
                // exactly one of the two field sets.
                v.setIrradiance(null);
                v.setResult(null);
                v.setExposure(null);
            }
        }
        return list;
    }

    @Override
    public PageInfo<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectUltravioletlightV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for (ThirdOrgHcCollectUltravioletlightV v : list) {
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        PageInfo<ThirdOrgHcCollectUltravioletlightV> res = new PageInfo<ThirdOrgHcCollectUltravioletlightV>(list);
        return res;
    }

    private List<ThirdOrgHcCollectUltravioletlightV> getHcCollectUltravioletlightVByHcIds(List<Long> hcIds){
        // Empty input returns a new empty list without querying. This one does not filter on
        // isValid.
        if(hcIds.size()==0)return new ArrayList<ThirdOrgHcCollectUltravioletlightV>();
        Example e = new Example(ThirdOrgHcCollectUltravioletlightV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectUltravioletlightV> list = hcCollectUltravioletlightVMapper.selectByExample(e);
        for(ThirdOrgHcCollectUltravioletlightV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**------------------------------------------工频电场结果表--------------------------------------------------- */

    @Override
    public PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectPowerFrequencyElectricFieldV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for(ThirdOrgHcCollectPowerFrequencyElectricFieldV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV> res = new PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV>(list);
        return res;
    }

    /**
     * Power-frequency electric field paged search. It uses the same null-skipping criteria, the
     * "1" pass filter and the result-1-first order as noise.
     */
    @Override
    public PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectPowerFrequencyElectricFieldV powerFrequencyElectricField) {
        Example e = new Example(ThirdOrgHcCollectPowerFrequencyElectricFieldV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", powerFrequencyElectricField.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", powerFrequencyElectricField.getHcId())
                .andEqualTo("collectType", powerFrequencyElectricField.getCollectType())
                .andEqualTo("resultCollectId", powerFrequencyElectricField.getResultCollectId());
        //合格过滤
        if("1".equals(powerFrequencyElectricField.getResult())){
            cri.andCondition("(result=1)");
        }
        e.setOrderByClause("  if(result=1 ,3,result)  desc");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.selectByExample(e);
        for(ThirdOrgHcCollectPowerFrequencyElectricFieldV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV> res = new PageInfo<ThirdOrgHcCollectPowerFrequencyElectricFieldV>(list);
        return res;
    }

    /**
     * Unpaged power-frequency search. There is no pass filter, and the order is the same.
     */
    @Override
    public List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVBySearch(ThirdOrgHcCollectPowerFrequencyElectricFieldV powerFrequencyElectricField) {
        Example e = new Example(ThirdOrgHcCollectPowerFrequencyElectricFieldV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", powerFrequencyElectricField.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", powerFrequencyElectricField.getHcId())
                .andEqualTo("collectType", powerFrequencyElectricField.getCollectType())
                .andEqualTo("resultCollectId", powerFrequencyElectricField.getResultCollectId());
        e.setOrderByClause("  if(result=1 ,3,result)  desc");
        List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.selectByExample(e);
        for(ThirdOrgHcCollectPowerFrequencyElectricFieldV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    private List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> getHcCollectPowerFrequencyElectricFieldVByHcIds(List<Long> hcIds){
        // Skips the query for an empty id list. Rows are matched on hcId alone.
        if(hcIds.size()==0)return new ArrayList<ThirdOrgHcCollectPowerFrequencyElectricFieldV>();
        Example e = new Example(ThirdOrgHcCollectPowerFrequencyElectricFieldV.class);
        e.createCriteria()
                .andIn("hcId", hcIds);
        List<ThirdOrgHcCollectPowerFrequencyElectricFieldV> list = hcCollectPowerFrequencyElectricFieldVMapper.selectByExample(e);
        for(ThirdOrgHcCollectPowerFrequencyElectricFieldV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    /**------------------------------------------微波辐射--------------------------------------------------- */

    @Override
    public PageInfo<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVBySearchParam(JqGridParam jparam, ThirdOrgHcCollectMicrowaveradiationV microwaveradiation) {
        // Microwave radiation paged search. Only result is tested for passing, and rows with
        // result 1 sort first.
        Example e = new Example(ThirdOrgHcCollectMicrowaveradiationV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", microwaveradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", microwaveradiation.getHcId())
                .andEqualTo("collectType", microwaveradiation.getCollectType())
                .andEqualTo("resultCollectId", microwaveradiation.getResultCollectId());
        //合格过滤
        if("1".equals(microwaveradiation.getResult())){
            cri.andCondition("(result=1)");
        }
        e.setOrderByClause(" if(result=1 ,3,result)  desc");
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.selectByExample(e);
        for(ThirdOrgHcCollectMicrowaveradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        PageInfo<ThirdOrgHcCollectMicrowaveradiationV> res = new PageInfo<ThirdOrgHcCollectMicrowaveradiationV>(list);
        return res;
    }

    @Override
    public List<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVBySearch(ThirdOrgHcCollectMicrowaveradiationV microwaveradiation) {
        Example e = new Example(ThirdOrgHcCollectMicrowaveradiationV.class);
        Example.Criteria cri = e.createCriteria();
        cri.andEqualTo("cid", microwaveradiation.getCid())
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("hcId", microwaveradiation.getHcId())
                .andEqualTo("collectType", microwaveradiation.getCollectType())
                .andEqualTo("resultCollectId", microwaveradiation.getResultCollectId());
        e.setOrderByClause(" if(result=1 ,3,result)  desc");
        List<ThirdOrgHcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.selectByExample(e);
        for(ThirdOrgHcCollectMicrowaveradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        return list;
    }

    @Override
    public PageInfo<ThirdOrgHcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVStaffBySearchParam(JqGridParam jparam, ThirdOrgHcCollectMicrowaveradiationV param) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ThirdOrgHcCollectMicrowaveradiationV> list = hcCollectMicrowaveradiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
        for(ThirdOrgHcCollectMicrowaveradiationV v : list){
            v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
        }
        PageInfo<ThirdOrgHcCollectMicrowaveradiationV> res = new PageInfo<ThirdOrgHcCollectMicrowaveradiationV>(list);
        return res;
    }
}
