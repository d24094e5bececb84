/*
 * Builds a CompanyBaseInfoModel from a Company entity. The one method first bulk-copies the
 * properties that match, then overwrites and extends them. It resolves the office and registered
 * area ids into names through the area service, and turns the industry, register-type and scale
 * codes into names. It also derives a radioactivity type code from the company flag and the
 * company's supervise record. Each looked-up name is written only when the lookup succeeds, so an
 * unresolved code leaves its name field as the copy left it.
 */
package cn.belrilia.modules.datacentre.util;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanySupervise;
import cn.belrilia.modules.datacentre.entity.system.Industry;
import cn.belrilia.modules.datacentre.entity.system.SysArea;
import cn.belrilia.modules.datacentre.enums.CompanySizeEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.service.ICompanySuperviseService;
import cn.belrilia.modules.datacentre.service.system.IIndustryService;
import cn.belrilia.modules.datacentre.service.system.ISysAreaService;
import cn.belrilia.modules.datacentre.service.system.ISysParamService;
import cn.belrilia.common.util.StringUtils;

import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Every dependency is field-injected, so the class works only on an instance the Spring container
 * creates. An instance made with new has null services.
 */
@Component
public class CompanyBaseInfoModelUtil {

    @Autowired
    private ISysAreaService areaService;
    @Autowired
    private ICompanySuperviseService companySuperviseService;

    @Autowired
    private ISysParamService paramService;

    @Autowired
    private IIndustryService industryService;

    /**
     * Used only by the supervise-record lookup in the radioactivity branch, with a key built per
     * company id.
     */
    @Autowired
    private RedisClient redisClient;

    /**
     * Returns null for a null company and otherwise a fresh model on each call. Each call may
     * query the area service twice and the industry, param and supervise services once each.
     */
    public CompanyBaseInfoModel company2model(Company company) {
        if(company == null) {
            return null;
        }
        CompanyBaseInfoModel companyInfo = new CompanyBaseInfoModel();
        // Spring's copy moves each readable company property into a writable model property of the
        // same name and a compatible type. The explicit setters run afterwards, so they win
        // wherever both touch a property. cid gets the same id as id.
        BeanUtils.copyProperties(company,companyInfo);
        companyInfo.setId(company.getId());
        companyInfo.setCid(company.getId());
        companyInfo.setName(company.getName());
        companyInfo.setShortName(company.getShortName());
        companyInfo.setCreateDate(company.getCreateDate());
        companyInfo.setCompanyType(company.getCompanyType());

        // The office area is looked up by areaId. When the service returns null, none of the ten
        // area fields are set, yet areaDetailId is still set to the raw id just after, so a model
        // can carry an id with no names.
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

        // Same resolution for the registered address region, filling the register-prefixed fields,
        // and registerAreaDetailId is again set even when no area is found.
        SysArea registerArea = this.areaService.getAreaById(company.getRegisterAddressRegionId());
        if(registerArea != null) {
            companyInfo.setRegisterAreaId(registerArea.getAreaId());
            companyInfo.setRegisterAreaName(registerArea.getAreaName());
            companyInfo.setRegisterCityId(registerArea.getCityId());
            companyInfo.setRegisterCityName(registerArea.getCityName());
            companyInfo.setRegisterStreetId(registerArea.getStreetId());
            companyInfo.setRegisterStreetName(registerArea.getStreetName());
            companyInfo.setRegisterProvinceId(registerArea.getProvinceId());
            companyInfo.setRegisterProvinceName(registerArea.getProvinceName());
            companyInfo.setRegisterAreaLevel(registerArea.getLevel());
            companyInfo.setRegisterAreaDetailName(registerArea.getAreaDetailName());
        }
        companyInfo.setRegisterAreaDetailId(company.getRegisterAddressRegionId());

        companyInfo.setIndustryCategory(company.getIndustryCategory());
        // A null, zero or negative category skips the lookup. For example, 0 leaves
        // industryCategoryName unset while the raw code is still stored.
        if(company.getIndustryCategory() != null && company.getIndustryCategory() > 0) {
            Industry industry = industryService.getById(company.getIndustryCategory());
            if(industry != null) {
                companyInfo.setIndustryCategoryName(industry.getName());
            }
        }

        companyInfo.setRegisterType(company.getRegisterType());
        // Same guard; for a positive id, the param service's value text becomes the register type
        // name.
        if(company.getRegisterType() != null && company.getRegisterType() > 0) {
            String registerType = paramService.getParamValue(company.getRegisterType());
            companyInfo.setRegisterTypeName(registerType);
        }

        //化学品应急电话
        companyInfo.setChemicalEmergencyPhone(company.getChemicalEmergencyPhone());
        //单位联系人邮箱
        companyInfo.setCompanyContactEmail(company.getCompanyContactEmail());
        //单位联系人传真
        companyInfo.setCompanyContactFax(company.getCompanyContactFax());
        //单位联系人电话
        companyInfo.setCompanyContactTel(company.getCompanyContactTel());
        //单位联系人地址
        companyInfo.setCompanyPostalAdress(company.getCompanyPostalAdress());
        //所属集团
        companyInfo.setFatherDept(company.getFatherDept());
        //法人名称
        companyInfo.setLegalName(company.getLegalName());
        //法人联系电话
        companyInfo.setLegalTel(company.getLegalTel());
        companyInfo.setLogoFileUrl(company.getLogoFileUrl());
        //主要经营收入
        companyInfo.setMainOperaIncome(company.getMainOperaIncome());
        //安全负责人
        companyInfo.setOccLeaderSid(company.getOccLeaderSid());
        //安全管理负责人电话
        companyInfo.setOccLeaderTel(company.getOccLeaderTel());
        //企业职业病危害风险分类
        companyInfo.setOccupationalRiskClassify(company.getOccupationalRiskClassify());
        //拾取量
        companyInfo.setPickupCount(company.getPickupCount());
        //注册地址
        companyInfo.setRegisterAddressRegionId(company.getRegisterAddressRegionId());
        companyInfo.setRegisterAddress(company.getRegisterAddress());
        //注册资本
        companyInfo.setRegisterCapital(company.getRegisterCapital());
        //邮编
        companyInfo.setRegisterPost(company.getRegisterPost());
        //规模
        companyInfo.setScale(company.getScale());
        //规模名称
        if(StringUtils.isNotEmpty(company.getScale()) && NumberUtil.isNumber(company.getScale())) {
            Integer scale = NumberUtil.toInt(company.getScale());
            String scaleName = CompanySizeEnum.getName(scale);
            companyInfo.setScaleName(scaleName);
        }
        //放射性类别
        if(company.getIsExistRadioactivity()){
            // Fetched through the Redis client with a group name, a per-company key made of the
            // method name plus the id, 1800L, and a loader lambda that asks the supervise service
            // for the same id.
            CompanySupervise companySupervise = redisClient.get("ICompanySuperviseService",
                    "getCompanySuperviseByCid" + company.getId(),
                    1800L, () -> companySuperviseService.getCompanySuperviseByCid(company.getId()));
            //type=1无权限,2未申报,3已申报-未管理,4已申报-已申报-已管理-无探伤,5已申报-已管理-有探伤-无放射源,6已申报-已管理-有探伤-有放射源（固定）,7已申报-已管理-有探伤-有放射源（移动）
            companyInfo.setCompanyRadioactivityType(1);
            // With no supervise record the type stays 1. Objects.equals treats a null detection
            // flag as not true, which gives 4. A true flag gives 5, raised to 6 for detection type
            // 0 or 7 for type 1, and any other detection type keeps 5. For example, flag true with
            // detection type 1 gives 7.
            if(companySupervise != null){
                if(Objects.equals(true, companySupervise.getIsFlawDetection())){
                    companyInfo.setCompanyRadioactivityType(5);
                    if(Objects.equals(0, companySupervise.getFlawDetectionType())){
                        companyInfo.setCompanyRadioactivityType(6);
                    }else if(Objects.equals(1, companySupervise.getFlawDetectionType())){
                        companyInfo.setCompanyRadioactivityType(7);
                    }
                }else{
                    companyInfo.setCompanyRadioactivityType(4);
                }
            }
        }else{
            companyInfo.setCompanyRadioactivityType(2);
        }

        //设立时间
        companyInfo.setSettingTime(company.getSettingTime());
        //员工人数
        companyInfo.setStaffCount(company.getStaffCount());
        //总资产
        companyInfo.setTotalAssets(company.getTotalAssets());
        //三证代码
        companyInfo.setUnifiedSocialCc(company.getUnifiedSocialCc());
        //工作地址
        companyInfo.setWorkAddress(company.getWorkAddress());
        //年收入
        companyInfo.setYearAssets(company.getYearAssets());
        //处罚数
        companyInfo.setPunishNum(company.getPunishNum());
        //信用评分
        companyInfo.setCreditSupervise(company.getCreditSupervise());
        // Fields not set above keep whatever copyProperties put there.
        return companyInfo;
    }

}
