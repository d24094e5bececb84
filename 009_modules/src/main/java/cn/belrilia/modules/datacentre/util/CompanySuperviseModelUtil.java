/*
 * Maps a Company entity to a CompanySuperviseModel and can rebuild its full area name.
 * company2model copies the matching properties and resolves the area, supervision unit, industry,
 * register type and scale names. It then adds the fields of the company's supervise record, read
 * straight from the supervise service. settingDetailName is a separate step a caller may run
 * afterwards. It replaces the areaDetailName that company2model took from the area lookup with a
 * name joined by a chosen separator.
 */
package cn.belrilia.modules.datacentre.util;

import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanySupervise;
import cn.belrilia.modules.datacentre.entity.system.Industry;
import cn.belrilia.modules.datacentre.entity.system.SysArea;
import cn.belrilia.modules.datacentre.enums.CompanySizeEnum;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.service.ICompanySuperviseService;
import cn.belrilia.modules.datacentre.service.system.IIndustryService;
import cn.belrilia.modules.datacentre.service.system.ISysAreaService;
import cn.belrilia.modules.datacentre.service.system.ISysParamService;
import cn.belrilia.common.util.StringUtils;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Dependencies are field-injected, so instances must come from the Spring container for the
 * services to be present.
 */
@Component
public class CompanySuperviseModelUtil {
    @Autowired
    private ISysAreaService areaService;
    @Autowired
    private ISysParamService paramService;
    @Autowired
    private ICompanySuperviseService superviseService;
    @Autowired
    private IIndustryService industryService;

    /**
     * Null in gives null out. Unlike the base-info mapping, the supervise record is read from the
     * service on every call, not through the Redis client.
     */
    public CompanySuperviseModel company2model(Company company) {
        if(company == null) {
            return null;
        }
        CompanySuperviseModel companyInfo = new CompanySuperviseModel();
        BeanUtils.copyProperties(company,companyInfo);
        // When the area lookup returns null, the area name fields keep what the copy set, but
        // areaDetailId below still receives the raw areaId.
        SysArea area = this.areaService.getAreaById(company.getAreaId());
        if(area != null) {
            companyInfo.setAreaId(area.getAreaId());
            companyInfo.setAreaName(area.getAreaName());
            companyInfo.setCityId(area.getCityId());
            companyInfo.setCityName(area.getCityName());
            companyInfo.setStreetId(area.getStreetId());
            companyInfo.setStreetName(area.getStreetName());
            companyInfo.setProvinceId(area.getProvinceId());
            companyInfo.setProvinceName(area.getProvinceName());
            companyInfo.setAreaLevel(area.getLevel());
            companyInfo.setAreaDetailName(area.getAreaDetailName());
        }
        companyInfo.setAreaDetailId(company.getAreaId());
        // Read back from the model, not the company, so its value is only what copyProperties
        // carried over from a company property of the same name. Null skips the name lookup.
        Long supervisionUnit = companyInfo.getSupervisionUnit();
        if(supervisionUnit != null) {
            String unitName = this.superviseService.getCompanySupervisionUnitNameById(supervisionUnit);
            companyInfo.setSupervisionUnitName(unitName);
        }

        companyInfo.setIndustryCategory(company.getIndustryCategory());
        // A null or non-positive code skips the industry lookup and leaves the name unset.
        if(company.getIndustryCategory() != null && company.getIndustryCategory() > 0) {
            Industry industry = industryService.getById(company.getIndustryCategory());
            if(industry != null) {
                companyInfo.setIndustryCategoryName(industry.getName());
            }
        }

        companyInfo.setRegisterType(company.getRegisterType());
        // Same guard before the param value is fetched as the register type name.
        if(company.getRegisterType() != null && company.getRegisterType() > 0) {
            String registerType = paramService.getParamValue(company.getRegisterType());
            companyInfo.setRegisterTypeName(registerType);
        }

        // Only a non-empty numeric scale string is mapped. For example, "2" gives the enum name
        // for 2, and anything else leaves scaleName unset.
        if(StringUtils.isNotEmpty(company.getScale()) && NumberUtil.isNumber(company.getScale())) {
            Integer scale = NumberUtil.toInt(company.getScale());
            String scaleName = CompanySizeEnum.getName(scale);
            companyInfo.setScaleName(scaleName);
        }
        // The record is looked up by company id. When none exists, every supervise field below
        // keeps what copyProperties left.
        CompanySupervise companySupervise = superviseService.getCompanySuperviseByCid(company.getId());
        if(companySupervise != null) {
            companyInfo.setInspectionClassification(companySupervise.getInspectionClassification());
            companyInfo.setIsBest(companySupervise.getIsBest());
            companyInfo.setBestUpdateTime(companySupervise.getBestUpdateTime());
            companyInfo.setGovern(companySupervise.getGovern());
            companyInfo.setGovernTime(companySupervise.getGovernTime());
            companyInfo.setOperationStatus(companySupervise.getOperationStatus());
            companyInfo.setReportCompanyName(companySupervise.getReportCompanyName());
            companyInfo.setReportDate(companySupervise.getReportDate());
            companyInfo.setReportType(companySupervise.getReportType());
            companyInfo.setBelongType(companySupervise.getBelongType());
            //可见性
            companyInfo.setSuperviseIsHide(companySupervise.getSuperviseIsHide());

            //停用信息
            companyInfo.setSuperviseIsDel(companySupervise.getSuperviseIsDel());
            // The stop time, reason item, reason text and recover time are copied alongside the
            // stop flag, each as stored, with no check that they agree with it.
            companyInfo.setSuperviseDelTime(companySupervise.getSuperviseDelTime());
            companyInfo.setDelReasonItem(companySupervise.getDelReasonItem());
            companyInfo.setDelReason(companySupervise.getDelReason());
            companyInfo.setRecoverTime(companySupervise.getRecoverTime());

            //企业业务状态
            companyInfo.setBusinessState(companySupervise.getBusinessState());
            companyInfo.setBusinessUpdateTime(companySupervise.getBusinessUpdateTime());

            //一人一档统计信息
            companyInfo.setNameListTotal(companySupervise.getNameListTotal());
            companyInfo.setExternalTotal(companySupervise.getExternalTotal());
            companyInfo.setOccTotal(companySupervise.getOccTotal());

            // The six contact counts are copied one by one, with no total derived from them here.
            companyInfo.setContactDustNum(companySupervise.getContactDustNum());
            companyInfo.setContactChemistryNum(companySupervise.getContactChemistryNum());
            companyInfo.setContactPhysicsNum(companySupervise.getContactPhysicsNum());
            companyInfo.setContactRadiationNum(companySupervise.getContactRadiationNum());
            companyInfo.setContactBiologyNum(companySupervise.getContactBiologyNum());
            companyInfo.setContactOtherNum(companySupervise.getContactOtherNum());

            companyInfo.setHasHazardFactors(companySupervise.getHasHazardFactors());

            companyInfo.setIrsBusinessState(companySupervise.getIrsBusinessState());
        }
        // The model's areaDetailName is still the area service's value; settingDetailName can
        // replace it.
        return companyInfo;
    }

    /**
     * Works in place and returns nothing, and a null model is ignored. Blank names are skipped, so
     * the result depends only on which of the four names are present. A null spliter would be
     * appended by StringBuffer as the text "null".
     */
    public void settingDetailName(CompanySuperviseModel companyInfo, String spliter){
        if(companyInfo == null) {
            return;
        }
        StringBuffer fullName = new StringBuffer("");
        String provinceName = companyInfo.getProvinceName();
        String cityName = companyInfo.getCityName();
        String areaName = companyInfo.getAreaName();
        String streetName = companyInfo.getStreetName();
        // The separator goes before city, area and street only when a name precedes it: province
        // blank, city "X", area "Y" and "-" give "X-Y". All four blank give an empty string.
        if(StringUtils.isNotBlank(provinceName)) {
            fullName.append(provinceName);
        }
        if(StringUtils.isNotBlank(cityName)) {
            if (fullName.length() > 0) {
                fullName.append(spliter);
            }
            fullName.append(cityName);
        }
        if(StringUtils.isNotBlank(areaName)) {
            if (fullName.length() > 0) {
                fullName.append(spliter);
            }
            fullName.append(areaName);
        }
        if(StringUtils.isNotBlank(streetName)) {
            if (fullName.length() > 0) {
                fullName.append(spliter);
            }
            fullName.append(streetName);
        }
        // Overwrites any earlier areaDetailName, including the one from the area service, even
        // when the joined result is empty.
        companyInfo.setAreaDetailName(fullName.toString());
    }
}
