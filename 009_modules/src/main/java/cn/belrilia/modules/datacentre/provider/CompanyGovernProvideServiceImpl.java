/*
 * Dubbo service, version 1.0.0, that reads and writes a company's govern record for one year.
 * getCompanyGovern copies the stored record into a model and resolves area and parameter display
 * names. When no record exists for that year, it fills the model from the company's base info
 * instead. replaceCompanyGovern looks up the same (cid, year) key and either inserts a new record
 * or overwrites the found one. In both cases it derives the register type code, industry code and
 * industry parent code from system parameters. The class-level transaction is read-only, and the
 * write method overrides it.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.entity.CompanyGovern;
import cn.belrilia.modules.datacentre.enums.CompanySizeEnum;
import cn.belrilia.modules.datacentre.enums.GovernIndustryCategoryParentCodeEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyGovernModel;
import cn.belrilia.modules.datacentre.service.ICompanyGovernService;
import cn.belrilia.modules.datacentre.service.system.ISysAreaService;
import cn.belrilia.modules.datacentre.service.system.ISysParamService;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.common.util.StringUtils;

import com.alibaba.dubbo.config.annotation.Service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Title: CompanyGovernProvideServiceImpl
 * @ProjectName datacentre
 */
@Service(version = "1.0.0")
@Transactional(readOnly = true)
public class CompanyGovernProvideServiceImpl implements ICompanyGovernProvideService {
    /**
     * Used only as the fallback data source when no govern record exists for the requested year.
     */
    @Autowired
    private ICompanyProvideByAdminService companyProvideService;

    @Autowired
    private ICompanyGovernService companyGovernService;

    /**
     * Turns parameter ids into display values when reading and into codes when writing.
     */
    @Autowired
    private ISysParamService sysParamService;

    @Autowired
    private ISysAreaService areaService;

    @Override
    public CompanyGovernModel getCompanyGovern(Long cid, Integer governYear) {
        CompanyGovern govern = companyGovernService.getGovern(cid, governYear);
        CompanyGovernModel governModel = new CompanyGovernModel();
        if (govern != null) { // 获取当前年的信息
            governModel.setCid(govern.getCid());
            governModel.setGovernYear(govern.getGovernYear());
            governModel.setName(govern.getName());

            governModel.setProvinceId(govern.getProvinceId());
            // The record stores only area ids, so each of the four levels costs one areaService
            // lookup to get its name.
            governModel.setProvinceName(areaService.getNameById(govern.getProvinceId()));
            governModel.setCityId(govern.getCityId());
            governModel.setCityName(areaService.getNameById(govern.getCityId()));
            governModel.setAreaId(govern.getAreaId());
            governModel.setAreaName(areaService.getNameById(govern.getAreaId()));
            governModel.setStreetId(govern.getStreetId());
            governModel.setStreetName(areaService.getNameById(govern.getStreetId()));
            governModel.setWorkAddress(govern.getWorkAddress());
            governModel.setScale(govern.getScale());

            // A scale name is set only for a non-empty numeric scale, for example "3" becomes
            // CompanySizeEnum.getName(3). A value like "abc" leaves scaleName null while scale
            // keeps the raw string.
            if (StringUtils.isNotEmpty(govern.getScale()) && NumberUtil.isNumber(govern.getScale())) {
                Integer scale = NumberUtil.toInt(govern.getScale());
                String scaleName = CompanySizeEnum.getName(scale);
                governModel.setScaleName(scaleName);
            }

            governModel.setRegisterType(govern.getRegisterType());
            // The register type and industry category are stored as parameter ids; their names are
            // looked up here, while the industry code is copied from the record as stored.
            governModel.setRegisterTypeName(sysParamService.getParamValue(govern.getRegisterType()));
            governModel.setIndustryCategory(govern.getIndustryCategory());
            governModel.setIndustryCategoryCode(govern.getIndustryCategoryCode());
            governModel.setIndustryCategoryName(sysParamService.getParamValue(govern.getIndustryCategory()));
            governModel.setIsIndustryCategoryB(govern.getIsIndustryCategoryB());

            governModel.setStaffCount(govern.getStaffCount());
            governModel.setDustHarmsCount(govern.getDustHarmsCount());
            governModel.setIsOdiDeclareReport(govern.getIsOdiDeclareReport());
            governModel.setIsOdiDeclareCheck(govern.getIsOdiDeclareCheck());
            governModel.setDustFcHarmsCount(govern.getDustFcHarmsCount());
            governModel.setIsHrManager(govern.getIsHrManager());
            governModel.setIsHrStaff(govern.getIsHrStaff());
            governModel.setIsHrWorker(govern.getIsHrWorker());
            governModel.setReportName(govern.getReportName());
            governModel.setReportMobile(govern.getReportMobile());
        } else {
            // If this lookup returns null, the next getter call throws a NullPointerException,
            // which stops the fallback.
            CompanyBaseInfoModel companyModel = companyProvideService.getCompanyBaseInfoById(cid);
            governModel = new CompanyGovernModel();
            governModel.setName(companyModel.getName());

            governModel.setProvinceId(companyModel.getProvinceId());
            governModel.setProvinceName(companyModel.getProvinceName());
            governModel.setCityId(companyModel.getCityId());
            governModel.setCityName(companyModel.getCityName());
            governModel.setAreaId(companyModel.getAreaId());
            governModel.setAreaName(companyModel.getAreaName());
            governModel.setStreetId(companyModel.getStreetId());
            governModel.setStreetName(companyModel.getStreetName());
            governModel.setWorkAddress(companyModel.getWorkAddress());
            governModel.setScale(companyModel.getScale());

            if (StringUtils.isNotEmpty(companyModel.getScale()) && NumberUtil.isNumber(companyModel.getScale())) {
                Integer scale = NumberUtil.toInt(companyModel.getScale());
                String scaleName = CompanySizeEnum.getName(scale);
                governModel.setScaleName(scaleName);
            }

            governModel.setRegisterType(companyModel.getRegisterType());
            // In the fallback, names come already resolved from base info, so no sysParamService
            // or areaService lookups happen.
            governModel.setRegisterTypeName(companyModel.getRegisterTypeName());
            governModel.setIndustryCategory(companyModel.getIndustryCategory());
            governModel.setIndustryCategoryName(companyModel.getIndustryCategoryName());

            // Staff count is the only govern-specific figure base info supplies.
            governModel.setStaffCount(companyModel.getStaffCount());
        }

        return governModel;

    }


    @Override
    @Transactional(readOnly = false)
    public void replaceCompanyGovern(CompanyGovernModel governModel, Long updateBy) {
        CompanyGovern govern = companyGovernService.getGovern(governModel.getCid(), governModel.getGovernYear());
        if (govern == null) { // 新增当前年的信息
            govern = new CompanyGovern();

            // Cid and year are assigned only for a new record; an existing record keeps its key.
            govern.setCid(governModel.getCid());
            govern.setGovernYear(governModel.getGovernYear());

            govern.setDustFcHarmsCount(governModel.getDustFcHarmsCount());
            govern.setDustHarmsCount(governModel.getDustHarmsCount());
            govern.setIsHrManager(governModel.getIsHrManager());
            govern.setIsHrStaff(governModel.getIsHrStaff());
            govern.setIsHrWorker(governModel.getIsHrWorker());
            govern.setIsOdiDeclareCheck(governModel.getIsOdiDeclareCheck());
            govern.setIsOdiDeclareReport(governModel.getIsOdiDeclareReport());
            govern.setReportMobile(governModel.getReportMobile());
            govern.setReportName(governModel.getReportName());

            govern.setName(governModel.getName());
            govern.setProvinceId(governModel.getProvinceId());
            govern.setCityId(governModel.getCityId());
            govern.setAreaId(governModel.getAreaId());
            govern.setStreetId(governModel.getStreetId());
            govern.setWorkAddress(governModel.getWorkAddress());
            govern.setScale(governModel.getScale());

            govern.setRegisterType(governModel.getRegisterType());
            // 获取注册类型code
            String registerTypeCode = sysParamService.getCodeById(governModel.getRegisterType());
            govern.setRegisterTypeCode(registerTypeCode);
            govern.setIndustryCategory(governModel.getIndustryCategory());
            // 获取行业类型code
            String industryCategoryCode = sysParamService.getCodeById(governModel.getIndustryCategory());
            // The parent code below depends on both the looked-up industry code and the B flag, so
            // the code lookup must come first.
            govern.setIsIndustryCategoryB(governModel.getIsIndustryCategoryB());
            govern.setIndustryCategoryCode(industryCategoryCode);
            // 通过行业类型获取行业大类编码
            String industryCategoryParentCode = GovernIndustryCategoryParentCodeEnum.getIndustryCategoryParentCode(industryCategoryCode,
                    governModel.getIsIndustryCategoryB());
            govern.setIndustryCategoryParentCode(industryCategoryParentCode);
            govern.setStaffCount(governModel.getStaffCount());

            // Inserts the new record, passing updateBy to the service.
            companyGovernService.add(govern, updateBy);
        } else {
            // Every mapped field is overwritten from the model, including nulls, so leaving a
            // field null in the request clears the stored value.
            govern.setDustFcHarmsCount(governModel.getDustFcHarmsCount());
            govern.setDustHarmsCount(governModel.getDustHarmsCount());
            govern.setIsHrManager(governModel.getIsHrManager());
            govern.setIsHrStaff(governModel.getIsHrStaff());
            govern.setIsHrWorker(governModel.getIsHrWorker());
            govern.setIsOdiDeclareCheck(governModel.getIsOdiDeclareCheck());
            govern.setIsOdiDeclareReport(governModel.getIsOdiDeclareReport());
            govern.setReportMobile(governModel.getReportMobile());
            govern.setReportName(governModel.getReportName());

            govern.setName(governModel.getName());
            govern.setProvinceId(governModel.getProvinceId());
            govern.setCityId(governModel.getCityId());
            govern.setAreaId(governModel.getAreaId());
            govern.setStreetId(governModel.getStreetId());
            govern.setWorkAddress(governModel.getWorkAddress());
            govern.setScale(governModel.getScale());

            govern.setRegisterType(governModel.getRegisterType());
            // 获取注册类型code
            String registerTypeCode = sysParamService.getCodeById(governModel.getRegisterType());
            govern.setRegisterTypeCode(registerTypeCode);
            govern.setIndustryCategory(governModel.getIndustryCategory());
            // 获取行业类型code
            String industryCategoryCode = sysParamService.getCodeById(governModel.getIndustryCategory());
            govern.setIsIndustryCategoryB(governModel.getIsIndustryCategoryB());
            govern.setIndustryCategoryCode(industryCategoryCode);
            // 通过行业类型获取行业大类编码
            String industryCategoryParentCode = GovernIndustryCategoryParentCodeEnum.getIndustryCategoryParentCode(industryCategoryCode,
                    governModel.getIsIndustryCategoryB());
            govern.setIndustryCategoryParentCode(industryCategoryParentCode);
            govern.setStaffCount(governModel.getStaffCount());

            // Updates by the primary key of the found row; cid and governYear are not reassigned,
            // so the row keeps its key.
            companyGovernService.updateByPrimaryKey(govern, updateBy);
        }
    }
}
