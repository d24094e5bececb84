package cn.belrilia.modules.health.supervise.service.hccheckcomp.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRisk;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckComp;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckNoiseStat;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.entity.sys.SysParam;
import cn.belrilia.modules.health.supervise.service.company.ICompanyRiskService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyService;
import cn.belrilia.modules.health.supervise.service.hccheckcomp.IHcCheckCompService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCompService;
import cn.belrilia.modules.health.supervise.service.reform.IReformService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperSysParamService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperviseSysAreaService;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.CompanyQueryData;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Adds display fields to check-plan company rows: risk level name, company name, full area name
 * and industry label, each looked up per row. The statistics methods pass straight through to the
 * plan service. Every method runs in a read-only transaction, and none of them writes.
 */
@Service
@Transactional(readOnly = true)
@DubboService
public class HcCheckCompServiceImpl implements IHcCheckCompService {

    /**
     * Resolved over Dubbo, so each call through this field is a remote round trip. The other
     * lookups go through local beans.
     */
    @DubboReference
    IHcCheckPlanCompService hcCheckPlanCompService;

    @Autowired
    ISuperviseSysAreaService sysAreaService;

    @Autowired
    ICompanyService companyService;

    @Autowired
    ISuperSysParamService sysParamService;

    @DubboReference
    IReformService reformService;

    @Autowired
    ICompanyRiskService companyRiskService;

    /**
     * Returns the plan service's rows with display fields filled in. Each row can cost up to four
     * more lookups (risk, company, area, industry), so the time grows with the number of rows
     * returned.
     */
    @Override
    public List<HcCheckComp> getHcCheckCompsMoreThanOneYearByCids(List<Long> cids) {
        List<HcCheckComp> list = hcCheckPlanCompService.getHcCheckCompsMoreThanOneYearByCids(cids);
        for (HcCheckComp h : list) {
            // Rows without a cid are returned as they came, with no display fields set.
            if (h.getCid()!=null) {
                CompanyRisk cr = companyRiskService.getLastRisk(h.getCid());
                // The level is null-checked before the == comparisons below, which unbox it and
                // would otherwise throw.
                if (cr!=null && cr.getLevel()!=null){
                    h.setRiskLevel(cr.getLevel());
                    // Only levels 1 to 3 get a name. Any other level is still stored in riskLevel,
                    // but the name stays unset.
                    if (cr.getLevel()==1) h.setRiskLevelName("低风险");
                    if (cr.getLevel()==2) h.setRiskLevelName("中风险");
                    if (cr.getLevel()==3) h.setRiskLevelName("高风险");
                }
                // Each lookup stands on its own, so a missing risk record does not stop the
                // company, area and industry fields from being filled.
                Company comp = companyService.getById(h.getCid());
                if (comp!=null){
                    h.setCompanyName(comp.getName());
                    if (comp.getAreaId()!=null){
                        SysArea sys = sysAreaService.getById(comp.getAreaId());
                        if (sys!=null){
                            // Starts from an empty string because appending to a null name would
                            // add the text "null". If the area lookup returns nothing, the row
                            // keeps whatever area name it already had.
                            h.setAreaName("");
                            // Parts are joined in the order province, city, area, street with no
                            // separator, and empty ones are skipped. For example, province "P", an
                            // empty city, area "A" and street "S" give "PAS".
                            if (StringUtils.isNotEmpty(sys.getProvinceName())){
                                h.setAreaName(h.getAreaName() + sys.getProvinceName());
                            }
                            if (StringUtils.isNotEmpty(sys.getCityName())){
                                h.setAreaName(h.getAreaName() + sys.getCityName());
                            }
                            if (StringUtils.isNotEmpty(sys.getAreaName())){
                                h.setAreaName(h.getAreaName() + sys.getAreaName());
                            }
                            if (StringUtils.isNotEmpty(sys.getStreetName())){
                                h.setAreaName(h.getAreaName() + sys.getStreetName());
                            }
                        }
                    }
                    if (comp.getIndustryCategory()!=null){
                        SysParam sys = sysParamService.getById(comp.getIndustryCategory());
                        if (sys!=null){
                            // Built as code, hyphen, value; for example, code "C1" and value "V"
                            // give "C1-V". Neither part is null-checked, so a missing one shows as
                            // the text null.
                            h.setIndustry(sys.getParamCode() + "-" + sys.getParamValue());
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Same enrichment as the list variant, applied only to the current page's rows. The rows are
     * updated in place inside the returned PageInfo, so its totals and paging fields stay as the
     * plan service set them.
     */
    @Override
    public PageInfo<HcCheckComp> getHcCheckCompsMoreThanOneYearPageInfoByCids(JqGridParam jParam, List<Long> cids) {
        PageInfo<HcCheckComp> result = hcCheckPlanCompService.getHcCheckCompsMoreThanOneYearPageInfoByCids(jParam,cids);
        List<HcCheckComp> list = result.getList();
        for (HcCheckComp h : list) {
            if (h.getCid()!=null) {
                CompanyRisk cr = companyRiskService.getLastRisk(h.getCid());
                if (cr!=null && cr.getLevel()!=null){
                    h.setRiskLevel(cr.getLevel());
                    if (cr.getLevel()==1) h.setRiskLevelName("低风险");
                    if (cr.getLevel()==2) h.setRiskLevelName("中风险");
                    if (cr.getLevel()==3) h.setRiskLevelName("高风险");
                }
                Company comp = companyService.getById(h.getCid());
                if (comp!=null){
                    h.setCompanyName(comp.getName());
                    if (comp.getAreaId()!=null){
                        SysArea sys = sysAreaService.getById(comp.getAreaId());
                        if (sys!=null){
                            h.setAreaName("");
                            if (StringUtils.isNotEmpty(sys.getProvinceName())){
                                h.setAreaName(h.getAreaName() + sys.getProvinceName());
                            }
                            if (StringUtils.isNotEmpty(sys.getCityName())){
                                h.setAreaName(h.getAreaName() + sys.getCityName());
                            }
                            if (StringUtils.isNotEmpty(sys.getAreaName())){
                                h.setAreaName(h.getAreaName() + sys.getAreaName());
                            }
                            if (StringUtils.isNotEmpty(sys.getStreetName())){
                                h.setAreaName(h.getAreaName() + sys.getStreetName());
                            }
                        }
                    }
                    if (comp.getIndustryCategory()!=null){
                        SysParam sys = sysParamService.getById(comp.getIndustryCategory());
                        if (sys!=null){
                            h.setIndustry(sys.getParamCode() + "-" + sys.getParamValue());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * month goes to the plan service as is. This class applies no range or default to it.
     */
    @Override
    public List<HcCheckComp> getHcCheckCompsLessThanThreeMonthsByCids(List<Long> cids, Integer month) {
        List<HcCheckComp> list = hcCheckPlanCompService.getHcCheckCompsLessThanThreeMonthsByCids(cids,month);
        for (HcCheckComp h : list) {
            if (h.getCid()!=null) {
                CompanyRisk cr = companyRiskService.getLastRisk(h.getCid());
                if (cr!=null && cr.getLevel()!=null){
                    h.setRiskLevel(cr.getLevel());
                    if (cr.getLevel()==1) h.setRiskLevelName("低风险");
                    if (cr.getLevel()==2) h.setRiskLevelName("中风险");
                    if (cr.getLevel()==3) h.setRiskLevelName("高风险");
                }
                Company comp = companyService.getById(h.getCid());
                if (comp!=null){
                    h.setCompanyName(comp.getName());
                    if (comp.getAreaId()!=null){
                        SysArea sys = sysAreaService.getById(comp.getAreaId());
                        if (sys!=null){
                            h.setAreaName("");
                            if (StringUtils.isNotEmpty(sys.getProvinceName())){
                                h.setAreaName(h.getAreaName() + sys.getProvinceName());
                            }
                            if (StringUtils.isNotEmpty(sys.getCityName())){
                                h.setAreaName(h.getAreaName() + sys.getCityName());
                            }
                            if (StringUtils.isNotEmpty(sys.getAreaName())){
                                h.setAreaName(h.getAreaName() + sys.getAreaName());
                            }
                            if (StringUtils.isNotEmpty(sys.getStreetName())){
                                h.setAreaName(h.getAreaName() + sys.getStreetName());
                            }
                        }
                    }
                    if (comp.getIndustryCategory()!=null){
                        SysParam sys = sysParamService.getById(comp.getIndustryCategory());
                        if (sys!=null){
                            h.setIndustry(sys.getParamCode() + "-" + sys.getParamValue());
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public PageInfo<HcCheckComp> getHcCheckCompsLessThanThreeMonthsPageInfoByCids(JqGridParam jParam, List<Long> cids, Integer month) {
        PageInfo<HcCheckComp> result =  hcCheckPlanCompService.getHcCheckCompsLessThanThreeMonthsPageInfoByCids(jParam,cids,month);
        List<HcCheckComp> list = result.getList();
        for (HcCheckComp h : list) {
            if (h.getCid()!=null) {
                CompanyRisk cr = companyRiskService.getLastRisk(h.getCid());
                if (cr!=null && cr.getLevel()!=null){
                    h.setRiskLevel(cr.getLevel());
                    if (cr.getLevel()==1) h.setRiskLevelName("低风险");
                    if (cr.getLevel()==2) h.setRiskLevelName("中风险");
                    if (cr.getLevel()==3) h.setRiskLevelName("高风险");
                }
                Company comp = companyService.getById(h.getCid());
                if (comp!=null){
                    h.setCompanyName(comp.getName());
                    if (comp.getAreaId()!=null){
                        SysArea sys = sysAreaService.getById(comp.getAreaId());
                        if (sys!=null){
                            h.setAreaName("");
                            if (StringUtils.isNotEmpty(sys.getProvinceName())){
                                h.setAreaName(h.getAreaName() + sys.getProvinceName());
                            }
                            if (StringUtils.isNotEmpty(sys.getCityName())){
                                h.setAreaName(h.getAreaName() + sys.getCityName());
                            }
                            if (StringUtils.isNotEmpty(sys.getAreaName())){
                                h.setAreaName(h.getAreaName() + sys.getAreaName());
                            }
                            if (StringUtils.isNotEmpty(sys.getStreetName())){
                                h.setAreaName(h.getAreaName() + sys.getStreetName());
                            }
                        }
                    }
                    if (comp.getIndustryCategory()!=null){
                        SysParam sys = sysParamService.getById(comp.getIndustryCategory());
                        if (sys!=null){
                            h.setIndustry(sys.getParamCode() + "-" + sys.getParamValue());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Count methods delegate unchanged, and the Integer result, including null, is passed back
     * without unboxing.
     */
    @Override
    public Integer getAllCountResultDataByHcId(Long cid, Long hcId) {
        return hcCheckPlanCompService.getAllCountResultDataByHcId(cid,hcId);
    }

    @Override
    public Integer getHcCheckPlanNoAccordCountByYearAndCid(String year, Long cid) {
        return hcCheckPlanCompService.getHcCheckPlanNoAccordCountByYearAndCid(year,cid);
    }

    /**
     * Fills only company name, area and industry. Unlike the paged variant, no risk level or risk
     * level name is set on these rows.
     */
    @Override
    public List<HcCheckComp> getNeverHcCheckCompsByCids(List<CompanyQueryData> query, List<Long> cids) {
        List<HcCheckComp> list = hcCheckPlanCompService.getNeverHcCheckCompsByCids(query,cids);
        for (HcCheckComp h : list) {
            if (h.getCid()!=null) {
                Company comp = companyService.getById(h.getCid());
                if (comp!=null){
                    h.setCompanyName(comp.getName());
                    if (comp.getAreaId()!=null){
                        SysArea sys = sysAreaService.getById(comp.getAreaId());
                        if (sys!=null){
                            h.setAreaName("");
                            if (StringUtils.isNotEmpty(sys.getProvinceName())){
                                h.setAreaName(h.getAreaName() + sys.getProvinceName());
                            }
                            if (StringUtils.isNotEmpty(sys.getCityName())){
                                h.setAreaName(h.getAreaName() + sys.getCityName());
                            }
                            if (StringUtils.isNotEmpty(sys.getAreaName())){
                                h.setAreaName(h.getAreaName() + sys.getAreaName());
                            }
                            if (StringUtils.isNotEmpty(sys.getStreetName())){
                                h.setAreaName(h.getAreaName() + sys.getStreetName());
                            }
                        }
                    }
                    if (comp.getIndustryCategory()!=null){
                        SysParam sys = sysParamService.getById(comp.getIndustryCategory());
                        if (sys!=null){
                            h.setIndustry(sys.getParamCode() + "-" + sys.getParamValue());
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Also sets the risk fields, so paged rows carry risk data that the list variant leaves unset.
     */
    @Override
    public PageInfo<HcCheckComp> getNeverHcCheckCompsPageInfoByCids(JqGridParam jParam, List<CompanyQueryData> query, List<Long> cids) {
        PageInfo<HcCheckComp> result = hcCheckPlanCompService.getNeverHcCheckCompsPageInfoByCids(jParam,query,cids);
        List<HcCheckComp> list = result.getList();
        for (HcCheckComp h : list) {
            if (h.getCid()!=null) {
                CompanyRisk cr = companyRiskService.getLastRisk(h.getCid());
                if (cr!=null && cr.getLevel()!=null){
                    h.setRiskLevel(cr.getLevel());
                    if (cr.getLevel()==1) h.setRiskLevelName("低风险");
                    if (cr.getLevel()==2) h.setRiskLevelName("中风险");
                    if (cr.getLevel()==3) h.setRiskLevelName("高风险");
                }
                Company comp = companyService.getById(h.getCid());
                if (comp!=null){
                    h.setCompanyName(comp.getName());
                    if (comp.getAreaId()!=null){
                        SysArea sys = sysAreaService.getById(comp.getAreaId());
                        if (sys!=null){
                            h.setAreaName("");
                            if (StringUtils.isNotEmpty(sys.getProvinceName())){
                                h.setAreaName(h.getAreaName() + sys.getProvinceName());
                            }
                            if (StringUtils.isNotEmpty(sys.getCityName())){
                                h.setAreaName(h.getAreaName() + sys.getCityName());
                            }
                            if (StringUtils.isNotEmpty(sys.getAreaName())){
                                h.setAreaName(h.getAreaName() + sys.getAreaName());
                            }
                            if (StringUtils.isNotEmpty(sys.getStreetName())){
                                h.setAreaName(h.getAreaName() + sys.getStreetName());
                            }
                        }
                    }
                    if (comp.getIndustryCategory()!=null){
                        SysParam sys = sysParamService.getById(comp.getIndustryCategory());
                        if (sys!=null){
                            h.setIndustry(sys.getParamCode() + "-" + sys.getParamValue());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * The statistics methods from here on are plain delegations. areaCode, level, searchKey,
     * isFilter and flag reach the plan service unchanged, and the results come back with no
     * display fields added.
     */
    @Override
    public PageInfo<HcCheckDustStat> getHcCheckDustStatPageInfoByCidsAndHarmIds(JqGridParam jParam, String areaCode, Byte level, String searchKey, Boolean isFilter, Byte flag) {
        return hcCheckPlanCompService.getHcCheckDustStatPageInfoByCidsAndHarmIds(jParam,areaCode,level,searchKey,isFilter,flag);
    }

    @Override
    public PageInfo<HcCheckChemicalStat> getHcCheckChemicalStatPageInfoByAreaCodeAndHarmIds(JqGridParam jParam,String areaCode, Byte level, String searchKey, Boolean isFilter, Byte flag) {
        return hcCheckPlanCompService.getHcCheckChemicalStatPageInfoByAreaCodeAndHarmIds(jParam,areaCode,level,searchKey,isFilter,flag);
    }

    @Override
    public PageInfo<HcCheckNoiseStat> getHcCheckNoiseStatPageInfoByAreaCodeAndHarmIds(JqGridParam jParam,String areaCode, Byte level, Boolean isFilter, Byte flag) {
        return hcCheckPlanCompService.getHcCheckNoiseStatPageInfoByAreaCodeAndHarmIds(jParam,areaCode,level,isFilter,flag);
    }

    @Override
    public HcCheckDustStat getTotalDustByAreaCode(String areaCode, Byte level, String searchKey, Byte flag) {
        return hcCheckPlanCompService.getTotalDustByAreaCode(areaCode,level,searchKey,flag);
    }

    @Override
    public HcCheckChemicalStat getTotalChemicalByAreaCode(String areaCode,Byte level, String searchKey, Byte flag){
        return hcCheckPlanCompService.getTotalChemicalByAreaCode(areaCode,level,searchKey,flag);
    }

    public List<HcCheckNoiseStat> getHcCheckNoiseStatByAreaCode(String areaCode, Byte level, Boolean isFilter, Byte flag) {
        return hcCheckPlanCompService.getHcCheckNoiseStatByAreaCode(areaCode,level,isFilter,flag);
    }

    @Override
    public List<HcCheckDustStat> getHcCheckDustStatByCidsAndHarmIds(String areaCode, Byte level, String searchKey, Boolean isFilter, Byte flag) {
        return hcCheckPlanCompService.getHcCheckDustStatByCidsAndHarmIds(areaCode,level,searchKey,isFilter,flag);
    }

    @Override
    public List<HcCheckChemicalStat> getHcCheckChemicalStatByAreaCodeAndHarmIds(String areaCode, Byte level, String searchKey, Boolean isFilter, Byte flag) {
        return hcCheckPlanCompService.getHcCheckChemicalStatByAreaCodeAndHarmIds(areaCode,level,searchKey,isFilter,flag);
    }

    @Override
    public List<HcCheckNoiseStat> getHcCheckNoiseStatByAreaCodeAndHarmIds(String areaCode, Byte level, Boolean isFilter, Byte flag) {
        return hcCheckPlanCompService.getHcCheckNoiseStatByAreaCode(areaCode,level,isFilter,flag);
    }
}
