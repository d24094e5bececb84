/*
 * Serves company records to remote callers by combining two stored tables: the base Company row
 * and a CompanySupervise row linked to it through cid, the company id. Most methods pass straight
 * to the company, supervision, dynamic-company or remarks services, and the rest convert between
 * CompanySuperviseModel and the two entities. Single adds run a check first that returns a numeric
 * state, and the caller repeats the call with that state to choose merge, restore, insert or
 * refusal. Batch saves write company rows, then supervision rows, then push copies to the remote
 * HSE service, whose failures are only logged.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanyDy;
import cn.belrilia.modules.datacentre.entity.CompanySupervise;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsBestEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsDecCurrentYearEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsDecEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsExistRadioactivityEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsReportEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsSuperviseEnum;
import cn.belrilia.modules.datacentre.enums.CompanyTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyinspectionClassificationEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyListModel;
import cn.belrilia.modules.datacentre.model.CompanyLoginModel;
import cn.belrilia.modules.datacentre.model.CompanyRefUpdateVo;
import cn.belrilia.modules.datacentre.model.CompanySearchModel;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyAndOutpackModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseVerifyVo;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseResultModel;
import cn.belrilia.modules.datacentre.service.ICompanyDyService;
import cn.belrilia.modules.datacentre.service.ICompanyRemarksService;
import cn.belrilia.modules.datacentre.service.ICompanyService;
import cn.belrilia.modules.datacentre.service.ICompanySuperviseService;
import cn.belrilia.modules.datacentre.service.system.ISysAreaService;
import cn.belrilia.modules.datacentre.util.CompanySuperviseModelUtil;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseBackCompany;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageInfo;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@DubboService(version = "1.0.0")
@Transactional
public class CompanyProvideBySuperviseServiceImpl implements ICompanyProvideBySuperviseService {


    /**
     * Snowflake generator, used only in the batch save path: it gives a company its id when the
     * model carries neither id nor cid, and it gives every new supervision row its own id.
     */
    @Autowired
    private IdWorker idworker;
    @Autowired
    private ICompanyService companyService;
    @Autowired
    private ICompanySuperviseService companySuperviseService;

    @Autowired
    private ICompanyDyService companyDyService;

    @Autowired
    private ISysAreaService sysAreaService;

    @Autowired
    private ICompanyRemarksService companyRemarksService;

    @Autowired
    private CompanySuperviseModelUtil superviseModelUtil;

    /**
     * Remote HSE company service, reached through Dubbo. The single add and the batch save both
     * send it a copy of each newly inserted company, and any exception it raises is caught and
     * logged, never rethrown.
     */
    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;

    @Override
    public PageInfo<CompanySuperviseModel> getAllOptionalEnterprisesBySystemDeploymentSourceEnum(CompanySuperviseSearchModel companySearchVo, int pageNum, int pageSize, Boolean count) {
        // The count flag is passed through as given; the supervision service does the paging and
        // builds the PageInfo.
        return companySuperviseService.getAllOptionalEnterprisesBySystemDeploymentSourceEnum(companySearchVo, pageNum, pageSize, count);
    }

    @Override
    public PageInfo<CompanyAndOutpackModel> pageCompanyAndOutpack(CompanySuperviseSearchModel companySearchVo, int pageNum, int pageSize) {
        // The supervision service takes jqGrid paging parameters rather than plain numbers, so
        // page and rows are wrapped here. The page number is copied as given, with no shift
        // between zero-based and one-based counting.
        JqGridParam param = new JqGridParam();
        param.setPage(pageNum);
        param.setRows(pageSize);
        return companySuperviseService.pageCompanyAndOutpack(param, companySearchVo);
    }

    @Override
    public List<CompanySuperviseModel> listCompanyInfo(CompanySuperviseSearchModel companySearchVo, boolean getBaseInfo, Boolean isOwnLevel) {
        return companySuperviseService.listCompanyInfo(companySearchVo, getBaseInfo, isOwnLevel);
    }

    @Override
    public CompanySuperviseModel getCompanyInfoById(Long id) {
        // A null id returns null at once, so no database call is made; for an id with no stored
        // row, the result depends on what company2model does with a null Company.
        if (id == null) {
            return null;
        }
        Company company = companyService.getById(id);
        return superviseModelUtil.company2model(company);
    }

    @Override
    public CompanySuperviseModel saveImportCompany(CompanySuperviseModel companySuperviseModel, Long loginStaffId) {
        log.debug("开始处理【{}】企业的数据", companySuperviseModel.getName());
        // A model with an id is taken to name an existing company: its supervision record is
        // restored first, then only the model's non-null fields are merged into the stored rows.
        if (companySuperviseModel.getId() != null) {
            // The restore call takes a comma-separated string of ids, so the single id is turned
            // into a string; for example, id 10 becomes "10".
            companySuperviseService.undoDelCompanySuperviseByIds(companySuperviseModel.getId() + "");
            updateCompanyOldIsNullField(companySuperviseModel, loginStaffId);
        } else {
            // Without an id, a new company is inserted. Its id is copied into both id and cid on
            // the model, so callers can use either one. If addCompanyInfo returns null, both stay
            // null.
            Company company = companySuperviseService.addCompanyInfo(companySuperviseModel, loginStaffId);
            if (Objects.nonNull(company)) {
                companySuperviseModel.setId(company.getId());
                companySuperviseModel.setCid(company.getId());
            }
        }
        log.debug("处理该企业的数据结束");
        // The returned object is the caller's own model, changed in place, not a copy.
        return companySuperviseModel;
    }

    @Override
    public CompanySuperviseModel getByCompanyName(String name, Integer companyType) {
        // Looks the company up by exact name within one company type and converts it with
        // company2model; a name with no match passes null to the converter.
        return superviseModelUtil.company2model(companyService.getCompanyByName(name, companyType));
    }

    @Override
    public Map<String, Object> addCompany(CompanySuperviseModel company, Integer state, Long loginStaffId) {
        Map<String, Object> result = new HashMap<>();
        if (state == null) {
            Map<String, Object> checkInfo = checkAddCompanyInfo(company);
            // The check puts in a "state" key only when it finds a conflict or needs the caller to
            // decide, so its map goes back unchanged and nothing is written; an empty map means
            // the company can be inserted at once.
            if (checkInfo.containsKey("state")) {
                return checkInfo;
            }
            Company company1 = companySuperviseService.addCompanyInfo(company, loginStaffId);
            // State 0 means the write was done; "cid" carries the new company id for the caller.
            result.put("state", 0);
            result.put("msg", "添加成功！");
            result.put("cid", company1.getId());
            // Only this first-call insert sends the new company to HSE; the insert under case 4
            // below does not.
            addHseBackCompany(company1);
        } else {
            switch (state) {
                case 2:
                    // Case 2 relies on the check having set the model's id to the matched company,
                    // so the merge finds that row.
                    updateCompanyOldIsNullField(company, loginStaffId);
                    result.put("state", 0);
                    result.put("msg", "更新成功！");
                    break;
                case 3:
                    // The restore returns how many rows it changed. The merge runs whether or not
                    // a row was restored, and the reply state is 0 in both cases; only the message
                    // tells success from failure.
                    int i = companySuperviseService.undoDelCompanySuperviseByIds(company.getId() + "");
                    updateCompanyOldIsNullField(company, loginStaffId);
                    result.put("state", 0);
                    result.put("msg", i > 0 ? "恢复成功！" : "恢复失败！");
                    break;
                case 4:
                    Company company1 = companySuperviseService.addCompanyInfo(company, loginStaffId);
                    result.put("state", 0);
                    result.put("msg", "添加成功！");
                    result.put("cid", company1.getId());
                    break;
                case 5:
                    // Case 5 writes nothing and replies with state 1, the same code the check uses
                    // for a hard mismatch.
                    result.put("state", 1);
                    result.put("msg", "请核实后再试，如有问题请联系运维管理人员！");
                    break;
            }
        }
        return result;
    }


    /**
     * Builds an HseBackCompany from the stored Company field by field, marks it valid, stamps
     * create and update time with the current time, and sends it as a one-element list. Any
     * exception is logged and swallowed, so a failure in the HSE service never fails the company
     * insert that came before it.
     */
    private void addHseBackCompany(Company c){
        try{
            HseBackCompany hseBackCompany = new HseBackCompany();
            List<HseBackCompany> list = new ArrayList<>(1);
            hseBackCompany.setId(c.getId());
            hseBackCompany.setName(c.getName());
            hseBackCompany.setCompanyType(c.getCompanyType());
            hseBackCompany.setIsTest(c.getIsTest());
            hseBackCompany.setIsExistRadioactivity(c.getIsExistRadioactivity());
            hseBackCompany.setShortName(c.getShortName());
            hseBackCompany.setFatherDept(c.getFatherDept());
            hseBackCompany.setSettingTime(c.getSettingTime());
            hseBackCompany.setUnifiedSocialCc(c.getUnifiedSocialCc());
            hseBackCompany.setSeq(c.getSeq());
            hseBackCompany.setSocialCcState(c.getSocialCcState());
            hseBackCompany.setCompanyContactTel(c.getCompanyContactTel());
            hseBackCompany.setCompanyContactEmail(c.getCompanyContactEmail());
            hseBackCompany.setCompanyContactFax(c.getCompanyContactFax());
            hseBackCompany.setAreaId(c.getAreaId());
            hseBackCompany.setSupervisionUnit(c.getSupervisionUnit());
            hseBackCompany.setSupervisionAreaId(c.getSupervisionAreaId());
            hseBackCompany.setRegisterAddress(c.getRegisterAddress());
            hseBackCompany.setRegisterPost(c.getRegisterPost());
            hseBackCompany.setCompanyPostalAdress(c.getCompanyPostalAdress());
            hseBackCompany.setWorkAddress(c.getWorkAddress());
            hseBackCompany.setRegisterType(c.getRegisterType());
            hseBackCompany.setIndustryCategory(c.getIndustryCategory());
            hseBackCompany.setOccupationalRiskClassify(c.getOccupationalRiskClassify());
            hseBackCompany.setStaffCount(c.getStaffCount());
            hseBackCompany.setPickupCount(c.getPickupCount());
            hseBackCompany.setMainOperaIncome(c.getMainOperaIncome());
            hseBackCompany.setRegisterCapital(c.getRegisterCapital());
            hseBackCompany.setScale(c.getScale());
            hseBackCompany.setYearAssets(c.getYearAssets());
            hseBackCompany.setTotalAssets(c.getTotalAssets());
            hseBackCompany.setLegalName(c.getLegalName());
            hseBackCompany.setLegalTel(c.getLegalTel());
            hseBackCompany.setChemicalEmergencyPhone(c.getChemicalEmergencyPhone());
            hseBackCompany.setOccLeaderSid(c.getOccLeaderSid());
            hseBackCompany.setOccLeaderTel(c.getOccLeaderTel());
            hseBackCompany.setOccManagerName(c.getOccManagerName());
            hseBackCompany.setOccManagerTel(c.getOccManagerTel());
            hseBackCompany.setMainLeaderName(c.getMainLeaderName());
            hseBackCompany.setMainLeaderTel(c.getMainLeaderTel());
            hseBackCompany.setIsValid(true);
            hseBackCompany.setDataSource(c.getDataSource());
            hseBackCompany.setDataSourceId(c.getDataSourceId());
            hseBackCompany.setLogoFileUrl(c.getLogoFileUrl());
            hseBackCompany.setCorpCcExtend(c.getCorpCcExtend());
            hseBackCompany.setLng(c.getLng());
            hseBackCompany.setLat(c.getLat());
            hseBackCompany.setPunishNum(c.getPunishNum());
            hseBackCompany.setIsDec(c.getIsDec());
            hseBackCompany.setIsReport(c.getIsReport());
            hseBackCompany.setBelongToRegion(c.getBelongToRegion());
            hseBackCompany.setIsReliable(c.getIsReliable());
            hseBackCompany.setCreateDate(new Date());
            hseBackCompany.setUpdateDate(new Date());
            list.add(hseBackCompany);
            hseCompanyProviderService.saveOrUpdateNoLogic(list);
        } catch (Exception e){
            log.error("新增HseBackCompany",e);
        }
    }


    @Override
    public Map<String, Object> addCompanyForTraining(CompanySuperviseModel company, Integer state, Long loginStaffId) {
        Map<String, Object> result = new HashMap<>();
        if (state == null) {
            Map<String, Object> checkInfo = checkAddCompanyInfoForTraining(company);
            if (checkInfo.containsKey("state")) {
                return checkInfo;
            }
            Company company1 = companySuperviseService.addCompanyInfo(company, loginStaffId);
            result.put("state", 0);
            result.put("msg", "添加成功！");
            result.put("cid", company1.getId());
            addHseBackCompany(company1);
        } else {
            switch (state) {
                case 4:
                    Company company1 = companySuperviseService.addCompanyInfo(company, loginStaffId);
                    result.put("state", 0);
                    result.put("msg", "添加成功！");
                    result.put("cid", company1.getId());
                    break;
            }
        }
        return result;
    }

    @Override
    public CompanySuperviseModel addCompanyInfo(CompanySuperviseModel company, Long loginStaffId) {
        // The stored Company that the service returns is discarded. The caller gets its own model
        // back, and that model holds a new id only if addCompanyInfo writes one onto it.
        companySuperviseService.addCompanyInfo(company, loginStaffId);
        return company;
    }

    @Override
    public void updateCompanyOldIsNullField(CompanySuperviseModel companySuperviseModel, Long loginStaffId) {

        Company newComapny = new Company();
        BeanUtils.copyProperties(companySuperviseModel, newComapny);
        if (newComapny.getId() != null) {
            Company oldCompany = companyService.getById(newComapny.getId());
            if (oldCompany != null) {
                // getBlankField lists the null properties of the new data as ignored names. For
                // example, a model holding only a name and an areaId changes just those two
                // columns on the stored row.
                BeanUtils.copyProperties(newComapny, oldCompany, getBlankField(newComapny));
                if (StringUtils.isNotBlank(oldCompany.getUnifiedSocialCc())) {
                    // The stored credit code is upper-cased after the merge, so a lower-case code
                    // from the model is saved in upper case, and an old code that was never
                    // upper-cased is changed as well.
                    oldCompany.setUnifiedSocialCc(oldCompany.getUnifiedSocialCc().toUpperCase());
                }
                companyService.updateByPrimaryKey(oldCompany, loginStaffId);
                CompanySupervise newComapnySupervise = new CompanySupervise();
                BeanUtils.copyProperties(companySuperviseModel, newComapnySupervise);
                // The supervision row is found by cid, using the model's id as the company id.
                CompanySupervise oldComapnySupervise = companySuperviseService.getCompanySuperviseByCid(
                        companySuperviseModel.getId());
                if (oldComapnySupervise != null && oldComapnySupervise.getId() != null) {
                    // The copy below also carries the model's id, which is the company id, onto
                    // the supervision row. The row's own id is saved first and put back
                    // afterwards. For example, company 10 with supervision row 77: the copy sets
                    // id to 10, and it is then reset to 77 so the update hits the right row.
                    Long id = oldComapnySupervise.getId();
                    BeanUtils.copyProperties(newComapnySupervise, oldComapnySupervise,
                            getBlankField(newComapnySupervise));
                    oldComapnySupervise.setId(id);
                    companySuperviseService.updateSuperViseById(oldComapnySupervise, loginStaffId);
                }
            }
        }

    }

    /**
     * Returns the names of all bean properties whose value is null on the given object, for use as
     * the ignore list of BeanUtils.copyProperties. Only null counts: an empty string is not null,
     * so it is not listed and will overwrite the stored value.
     */
    private String[] getBlankField(Object o) {
        BeanWrapper src = new BeanWrapperImpl(o);
        PropertyDescriptor[] pds = src.getPropertyDescriptors();

        Set<String> EmptyNames = new HashSet<String>();

        for (PropertyDescriptor pd : pds) {
            Object srcValue = src.getPropertyValue(pd.getName());
            if (srcValue == null) {
                EmptyNames.add(pd.getName());
            }
        }
        return EmptyNames.toArray(new String[EmptyNames.size()]);

    }

    public Map<String, Object> checkAddCompanyInfo(CompanySuperviseModel company) {

        Map<String, Object> resultData = new HashMap<>();
        CompanySuperviseSearchModel searchVo = new CompanySuperviseSearchModel();
        searchVo.setName(company.getName());
        searchVo.setCompanyType(company.getCompanyType());
        // The search is by exact name and company type. Invalid rows must be among the results,
        // because the loop below tells deleted rows from live ones.
        CompanySearchModel searchModel = new CompanySearchModel();
        searchModel.setEqualsName(company.getName());
        searchModel.setCompanyType(company.getCompanyType());
        searchModel.setAllIsValid(true);
        List<Company> companyList = companyService.getCompanyList(searchModel);
        if (CollectionUtils.isNotEmpty(companyList)) {
            // Each branch in the loop returns, so only the first company found with the same name
            // is examined.
            for (Company dbCompany : companyList) {
                // A stored company that has a credit code different from the new one is a hard
                // mismatch (state 1). A new company with no code fails this test against any
                // stored company that has a code.
                if (StringUtils.isNotBlank(dbCompany.getUnifiedSocialCc()) && !StringUtils.equals(dbCompany.getUnifiedSocialCc(), company.getUnifiedSocialCc())) {
                    resultData.put("state", 1);
                    resultData.put("msg", "新增企业信息与监管系统中已有企业统一社会信用代码不一致，请核实后再试！");
                    return resultData;
                }
                // Same code, or no stored code, together with the same area id gives a match. Area
                // ids are compared as strings, so two null areas both become "null" and count as
                // equal.
                if ((StringUtils.equals(dbCompany.getUnifiedSocialCc(), company.getUnifiedSocialCc()) || StringUtils.isBlank(dbCompany.getUnifiedSocialCc()))
                        && StringUtils.equals(String.valueOf(dbCompany.getAreaId()), String.valueOf(company.getAreaId()))) {
                    // The model takes the stored id so that the caller's follow-up call with state
                    // 2 or 3 merges into this row. A deleted row gives state 3 (restore), a live
                    // row gives state 2 (merge).
                    company.setId(dbCompany.getId());
                    if (dbCompany.getIsValid().equals(false)) {
                        resultData.put("state", 3);
                        resultData.put("msg", "新增企业信息与监管系统中被删除的企业信息一致，是否恢复该企业信息？");
                        resultData.put("result", company);
                    } else {
                        resultData.put("state", 2);
                        resultData.put("msg", "新增企业信息与监管系统中企业信息一致，是否将新数据填入对应的企业信息中？");
                        resultData.put("result", company);
                    }
                    return resultData;
                } else {
                    // Same name but a different area: state 1, and the caller may not go on.
                    resultData.put("state", 1);
                    resultData.put("msg", "新增企业信息与监管系统中已有企业行政区划不一致，请核实后再试！");
                    return resultData;
                }
            }
        }
        // Reached only when no company has the same name and type. A company with the same credit
        // code and type but a different name gives state 4, with a seq one above the highest
        // stored seq for that code. For example, stored seqs 0 and 1 give the new company seq 2.
        if (StringUtils.isNotBlank(company.getUnifiedSocialCc())) {
            CompanySearchModel searchModelCC = new CompanySearchModel();
            searchModelCC.setUnifiedSocialCc(company.getUnifiedSocialCc());
            searchModelCC.setCompanyType(company.getCompanyType());
            List<Company> dbcompanyListByCC = companyService.getCompanyList(searchModelCC);
            if (CollectionUtils.isNotEmpty(dbcompanyListByCC)) {
                Integer maxSeq = dbcompanyListByCC.stream().map(Company::getSeq).max(Integer::compare).orElse(0);
                // The loop does not stop at the first hit, so when several stored names differ,
                // the model ends up with the id of the last one; every hit writes the same seq.
                for (Company dbCompany : dbcompanyListByCC) {
                    if (!StringUtils.equals(dbCompany.getName(), company.getName())) {
                        resultData.put("state", 4);
                        resultData.put("msg", "新增企业统一社会信用代码与监管系统中企业信息一致，但企业名称不一致，是否创建新企业？");
                        company.setSeq(maxSeq + 1);
                        company.setId(dbCompany.getId());
                        resultData.put("result", company);
                    }
                }
            }
        }

        // Cross-type check by code and name: type 1 searches type 2 and type 2 searches type 1.
        // For any other type value, the search carries a null type and an empty tip. A hit sets
        // state 5 and replaces any state 4 set above.
        if (company.getCompanyType() != null) {
            Integer companyTypeTemp = null;
            String tips = "";
            if (company.getCompanyType() == 1) {
                companyTypeTemp = 2;
                tips = "该企业已存在于外包单位列表，是否确定要新增？";
            } else if (company.getCompanyType() == 2) {
                companyTypeTemp = 1;
                tips = "该企业已存在于用人单位列表，是否确定要新增？";
            }
            CompanySearchModel searchModelCC = new CompanySearchModel();
            searchModelCC.setUnifiedSocialCc(company.getUnifiedSocialCc());
            searchModelCC.setEqualsName(company.getName());
            searchModelCC.setCompanyType(companyTypeTemp);
            List<Company> dbcompanyListByCC = companyService.getCompanyList(searchModelCC);
            if (CollectionUtils.isNotEmpty(dbcompanyListByCC)) {
                resultData.put("state", 5);
                resultData.put("msg", tips);
                resultData.put("result", company);
            }
        }

        return resultData;
    }

    public Map<String, Object> checkAddCompanyInfoForTraining(CompanySuperviseModel company) {

        Map<String, Object> resultData = new HashMap<>();


        if(StringUtils.isNotBlank(company.getUnifiedSocialCc())){
            CompanySearchModel searchModelCC = new CompanySearchModel();
            searchModelCC.setUnifiedSocialCc(company.getUnifiedSocialCc().toUpperCase());
            List<Company> dbcompanyListByCC = companyService.getCompanyList(searchModelCC);
            if(CollectionUtils.isNotEmpty(dbcompanyListByCC)){
                Integer maxSeq = dbcompanyListByCC.stream().map(Company::getSeq).max(Integer::compare).orElse(0);
                for(Company dbCompany : dbcompanyListByCC){
                    if(!StringUtils.equals(dbCompany.getName(),company.getName())){
                        resultData.put("state",4);
                        resultData.put("msg","新增企业统一社会信用代码与监管系统中企业信息一致，但企业名称不一致，是否创建新企业？");
                        company.setSeq(maxSeq+1);
                        company.setId(dbCompany.getId());
                        resultData.put("result",company);
                    }
                }
            }
        }

        return resultData;
    }

    @Override
    public CompanySuperviseModel getByCompanyNameOrUnifiedSocialCode(String name, String unifiedSocialCode, Integer companyType) {
        // No match returns an empty model rather than null, so callers have to test the id instead
        // of the reference.
        Company company = companyService.getByCompanyNameOrUnifiedSocialCode(name, unifiedSocialCode, companyType);
        if (company != null) {
            CompanySuperviseModel model = new CompanySuperviseModel();
            BeanUtils.copyProperties(company, model);
            return model;
        }
        return new CompanySuperviseModel();
    }

    @Override
    public CompanySuperviseModel getModelByNameOrSocialCode(String name, String unifiedSocialCode, Integer companyType) {
        // Returns null when both the name and the code are blank, and also when no company
        // matches. The lookup passes only the name and the code; companyType takes no part in it.
        if (StringUtils.isBlank(name) && StringUtils.isBlank(unifiedSocialCode)) {
            return null;
        }
        Company company = companyService.getByCases(null, null, name, unifiedSocialCode);
        if (company != null) {
            CompanySuperviseModel model = new CompanySuperviseModel();
            BeanUtils.copyProperties(company, model);
            return model;
        }

        return null;
    }

    @Override
    public CompanySuperviseModel updateCompanyBaseInfo(CompanySuperviseModel c, Long loginStaffId) {
        if (c != null && c.getId() != null) {
            Company company = new Company();
            BeanUtils.copyProperties(c, company);
            company.setAreaId(c.getAreaDetailId());
            if (c.getIsBest() == null) {
                c.setIsBest(false);
            }
            companyService.update(company, loginStaffId);

            // Runs after the base update and uses the same model, so both rows reflect one edit
            // within the transaction.
            updateCompanySupervise(c, loginStaffId);
        }
        return c;
    }

    @Override
    public CompanySuperviseModel updateCompanyBaseInfoGrade(CompanySuperviseModel c, Long loginStaffId) {
        if (c != null && c.getId() != null) {
            Company company = new Company();
            BeanUtils.copyProperties(c, company);
            if (c.getIsBest() == null) {
                c.setIsBest(false);
            }
            companyService.update(company, loginStaffId);
            CompanySupervise companySupervise = companySuperviseService.getCompanySuperviseByCid(c.getId());
            if (companySupervise == null) {
                companySupervise = new CompanySupervise();
                companySupervise.setCid(c.getId());
            }
            if (c.getIsBest() == null) {
                companySupervise.setIsBest(false);
            } else {
                companySupervise.setIsBest(c.getIsBest());
            }
            // The best-update time is stamped only when isBest is true, so clearing the flag
            // leaves the earlier time in place.
            if (c.getIsBest() != null && c.getIsBest()) {
                companySupervise.setBestUpdateTime(new Date());
            }
            // Every field below is written as the model holds it, nulls included. Unlike
            // updateCompanyOldIsNullField, this path can clear stored values; governTime is always
            // set to the current time.
            companySupervise.setUpdateDate(new Date());
            companySupervise.setUpdateBy(loginStaffId);
            companySupervise.setBusinessState(c.getBusinessState());
            companySupervise.setBusinessUpdateTime(c.getBusinessUpdateTime());
            companySupervise.setNameListTotal(c.getNameListTotal());
            companySupervise.setExternalTotal(c.getExternalTotal());
            companySupervise.setOccTotal(c.getOccTotal());
            companySupervise.setContactDustNum(c.getContactDustNum());
            companySupervise.setContactChemistryNum(c.getContactChemistryNum());
            companySupervise.setContactPhysicsNum(c.getContactPhysicsNum());
            companySupervise.setContactRadiationNum(c.getContactRadiationNum());
            companySupervise.setContactBiologyNum(c.getContactBiologyNum());
            companySupervise.setContactOtherNum(c.getContactOtherNum());
            companySupervise.setHasHazardFactors(c.getHasHazardFactors());
            companySupervise.setGradeReason(c.getGradeReason());
            companySupervise.setGradeCreateDate(c.getGradeCreateDate());
            companySupervise.setGovern(c.getGovern());
            companySupervise.setGovernTime(new Date());
            companySupervise.setBelongType(c.getBelongType());
            // A row that was loaded has an id and is updated by primary key; a row built above has
            // none and is inserted.
            if (companySupervise.getId() != null) {
                companySuperviseService.updateByPrimaryKey(companySupervise, loginStaffId);
            } else {
                companySuperviseService.addSuperviseData(companySupervise, loginStaffId);
            }
        }
        return c;
    }

    /**
     * Upserts the supervision row of company c.getId(). It loads the row or creates one with that
     * cid, writes a fixed set of fields from the model, nulls included, and then updates or
     * inserts depending on whether the row already has an id. It differs from the grade variant
     * only in leaving gradeReason and gradeCreateDate untouched.
     */
    private void updateCompanySupervise(CompanySuperviseModel c, Long loginStaffId) {
        CompanySupervise companySupervise = companySuperviseService.getCompanySuperviseByCid(c.getId());
        if (companySupervise == null) {
            companySupervise = new CompanySupervise();
            companySupervise.setCid(c.getId());
        }
        if (c.getIsBest() == null) {
            companySupervise.setIsBest(false);
        } else {
            companySupervise.setIsBest(c.getIsBest());
        }
        // A null isBest is stored as false; only a true value moves bestUpdateTime forward.
        if (c.getIsBest() != null && c.getIsBest()) {
            companySupervise.setBestUpdateTime(new Date());
        }
        companySupervise.setUpdateDate(new Date());
        companySupervise.setUpdateBy(loginStaffId);
        companySupervise.setBusinessState(c.getBusinessState());
        companySupervise.setBusinessUpdateTime(c.getBusinessUpdateTime());
        companySupervise.setNameListTotal(c.getNameListTotal());
        companySupervise.setExternalTotal(c.getExternalTotal());
        companySupervise.setOccTotal(c.getOccTotal());
        companySupervise.setContactDustNum(c.getContactDustNum());
        companySupervise.setContactChemistryNum(c.getContactChemistryNum());
        companySupervise.setContactPhysicsNum(c.getContactPhysicsNum());
        companySupervise.setContactRadiationNum(c.getContactRadiationNum());
        companySupervise.setContactBiologyNum(c.getContactBiologyNum());
        companySupervise.setContactOtherNum(c.getContactOtherNum());
        companySupervise.setHasHazardFactors(c.getHasHazardFactors());
        companySupervise.setGovern(c.getGovern());
        companySupervise.setGovernTime(new Date());
        companySupervise.setBelongType(c.getBelongType());
        if (companySupervise.getId() != null) {
            companySuperviseService.updateByPrimaryKey(companySupervise, loginStaffId);
        } else {
            companySuperviseService.addSuperviseData(companySupervise, loginStaffId);
        }
    }

    @Override
    public int delCompanyByIds(String ids) {
        // Deletes with no reason item and no reason text.
        return delCompanyByIds(ids, null, null);
    }

    @Override
    public int delCompanyByIds(String ids, Integer delReasonItem, String delReason) {
        // Ids arrive as one string and are parsed by the supervision service, which does the
        // delete on supervision records.
        return companySuperviseService.delCompanySuperviseByIds(ids, delReasonItem, delReason);
    }

    @Override
    public int bestCompanyByIds(String ids, Long loginUser) {
        return companySuperviseService.bestCompanyByIds(ids, loginUser);
    }

    @Override
    public int cancelBestCompany(Long cid, Long loginUser) {
        // Builds a partial supervision entity holding only the flag, the updater and the two
        // timestamps, and applies it to the row with this cid. How the fields left null are
        // treated is decided by updateSuperViseByCid.
        CompanySupervise c = new CompanySupervise();
        c.setIsBest(false);
        c.setUpdateBy(loginUser);
        c.setUpdateDate(new Date());
        // The best-update time moves forward when the flag is cleared too.
        c.setBestUpdateTime(new Date());
        return companySuperviseService.updateSuperViseByCid(c, cid);
    }

    @Override
    public int businessStateByIds(String ids, Byte flag, Long loginUser) {
        return companySuperviseService.businessStateByIds(ids, flag, loginUser);
    }

    @Override
    public List<CompanyAndOutpackModel> listCompanyAndOutpack(CompanySuperviseSearchModel searchVo) {
        return companySuperviseService.listCompanyAndOutpack(searchVo);
    }

    @Override
    public int countBelongCityCompanyNum(Long areaId) {
        return companyService.countBelongCityCompanyNum(areaId);
    }

    @Override
    public void updateAreaIdBycid(Long cid, Long locationAddAreaId, Long updateBy) {
        companyService.updateAreaIdBycid(cid, locationAddAreaId, updateBy);
    }

    @Override
    public Integer updateCompanySuperviseUnit(Long organizationId, Long organizationAreaId, List<Long> companyIdList) {
        return companyService.updateCompanySuperviseUnit(organizationId, organizationAreaId, companyIdList);
    }

    @Override
    public List<Long> getAllDecCompanyIds() {
        return companyService.getAllDecCompanyIds();
    }

    @Override
    public void updateVictimsIdentifyIds(List<Long> cidList, Integer victimsIdentify) {
        companyService.updateVictimsIdentifyIds(cidList, victimsIdentify);
    }

    @Override
    public int batchUpdateCompanyRef(List<CompanyRefUpdateVo> updateVoList) {
        // A null or empty list returns 0 without calling the company service.
        int affectRows = 0;
        if (CollectionUtils.isNotEmpty(updateVoList)) {
            affectRows = companyService.batchUpdateCompanyRef(updateVoList);
        }
        return affectRows;
    }

    @Override
    public List<CompanySuperviseModel> allCompanyId(CompanySuperviseSearchModel searchVo) {
        return companySuperviseService.allCompanyId(searchVo);
    }

    @Override
    public List<CompanySuperviseModel> allCompanyIdName(CompanySuperviseSearchModel searchVo) {
        return companyService.allCompanyIdName(searchVo);
    }

    @Override
    public List<CompanySuperviseModel> selectIdName(CompanySuperviseSearchModel searchVo) {
        return companyService.selectIdName(searchVo);
    }

    @Override
    public List<CompanySuperviseModel> listInvalidCid() {
        return companyService.listInvalidCid();
    }

    @Override
    public List<Long> listCityLevelCid(Long areaId, Byte areaLevel) {
        return companyService.listCityLevelCid(areaId, areaLevel);
    }

    @Override
    public void updateRemark(CompanySuperviseSearchModel searchVo, Long loginStaffId, Integer remarkLevel) {
        companyRemarksService.updateRemark(searchVo, loginStaffId, remarkLevel);
    }

    @Override
    public void updateComsIsExistRadioactivity(List<Long> cidList, Boolean isExistRadioactivity, Long userId) {
        // Nothing is written for a null or empty list.
        if (CollectionUtils.isNotEmpty(cidList)) {
            companyService.updateComsIsExistRadioactivity(cidList, isExistRadioactivity, userId);
        }
    }

    public Long getCompanyNumsByAreaId(Long areaId) {
        return companyService.getCompanyNumsByAreaId(areaId);
    }

    @Override
    public List<CompanySuperviseModel> getOnlyCompanyByCid(List<Long> cidList) {
        if (CollectionUtils.isNotEmpty(cidList)) {
            return simpleConvertModel(companyService.getOnlyCompanyByCid(cidList),Boolean.FALSE);
        }
        return Collections.emptyList();
    }

    @Override
    public Map<Long, CompanySuperviseModel> getOnlyCompanyMapByCid(List<Long> cidList) {
        // Keyed by company id; when two entries share an id, the first one is kept.
        return getOnlyCompanyByCid(cidList).stream().collect(Collectors.toMap(CompanyBaseInfoModel::getId,item->item,(v1,v2)->v1));
    }

    @Override
    public List<CompanySuperviseModel> getOnlyCompanyByName(List<String> nameList) {
        if (CollectionUtils.isNotEmpty(nameList)) {
            return simpleConvertModel(companyService.getOnlyCompanyByName(nameList),Boolean.FALSE);
        }
        return Collections.emptyList();
    }

    @Override
    public List<CompanySuperviseModel> getOnlyCompanyByNameExcludeDelete(List<String> nameList) {
        if(CollectionUtils.isNotEmpty(nameList)){
            return simpleConvertModel(companyService.getOnlyCompanyByNameExcludeDelete(nameList),Boolean.FALSE);
        }
        return Collections.emptyList();
    }

    @Override
    public Map<String, CompanySuperviseModel> getOnlyCompanyMapByName(List<String> nameList) {
        // Keyed by name; when two companies share a name, the first one found wins and the other
        // is dropped.
        return getOnlyCompanyByName(nameList).stream().collect(Collectors.toMap(CompanyBaseInfoModel::getName,item->item,(v1,v2)->v1));
    }

    @Override
    public List<CompanySuperviseModel> getOnlyCompanyByUnitCode(List<String> codeList) {
        if(CollectionUtils.isNotEmpty(codeList)){
            return simpleConvertModel(companyService.getOnlyCompanyByUnitCode(codeList),Boolean.FALSE);
        }
        return Collections.emptyList();
    }

    @Override
    public Map<String, List<CompanySuperviseModel>> getOnlyCompanyMapByUnitCode(List<String> codeList) {
        // Grouped rather than keyed, because one credit code can cover several companies told
        // apart by seq.
        return getOnlyCompanyByUnitCode(codeList).stream().collect(Collectors.groupingBy(CompanyBaseInfoModel::getUnifiedSocialCc));
    }

    @Override
    public List<CompanySuperviseModel> getOnlyCompanyByDataSourceIdExcludeDelete(List<String> dataSourceIdList, Integer dataSource) {
        if (CollectionUtils.isNotEmpty(dataSourceIdList)){
            return simpleConvertModel(companyService.getOnlyCompanyByDataSourceIdExcludeDelete(dataSourceIdList, dataSource),Boolean.FALSE);
        }
        return Collections.emptyList();
    }

    @Override
    public List<CompanySuperviseModel> getOnlyCompanyByDataSourceDyIdExcludeDelete(List<String> dataSourceDyIdList) {
        if(CollectionUtils.isNotEmpty(dataSourceDyIdList)){
            return simpleConvertModel(companyDyService.getOnlyCompanyByDataSourceIdExcludeDelete(dataSourceDyIdList),Boolean.FALSE);
        }
        return Collections.emptyList();
    }

    @Override
    public List<CompanySuperviseModel> getOnlyCompanySuperviseByCidExcludeDelete(List<Long> cidList) {
        // The list goes straight to the service with no empty check here.
        return companyService.getOnlyCompanySuperviseByCidExcludeDelete(cidList);
    }

    @Override
    public Map<Long, CompanySuperviseModel> getOnlyCompanySuperviseMapByCidExcludeDelete(List<Long> cidList) {

        // Keyed by cid, the company id, and not by the supervision row's own id; when two entries
        // share a cid, the first is kept. simpleConvertModel uses this map to join supervision
        // data.
        return getOnlyCompanySuperviseByCidExcludeDelete(cidList).stream().collect(Collectors.toMap(CompanyBaseInfoModel::getCid,item->item,(v1,v2)->v1));
    }

    @Override
    public List<CompanySuperviseModel> getCompanyAndCompanySuperviseByCid(List<Long> cidList) {
        // Passing TRUE merges each company's supervision fields, with one extra query for the
        // whole list.
        if (CollectionUtils.isNotEmpty(cidList)){
            return simpleConvertModel(companyService.getOnlyCompanyByCid(cidList),Boolean.TRUE);
        }
        return Collections.emptyList();
    }

    @Override
    public Map<Long, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByCid(List<Long> cidList) {
        // Keyed by company id; the first entry wins when two share an id.
        return getCompanyAndCompanySuperviseByCid(cidList).stream().collect(Collectors.toMap(CompanyBaseInfoModel::getId,item->item,(v1,v2)->v1));
    }

    @Override
    public List<CompanySuperviseModel> getCompanyAndCompanySuperviseByCidExcludeDelete(List<Long> idList) {
        if (CollectionUtils.isNotEmpty(idList)){
            // Both lookups here, the company one and the supervision one inside
            // simpleConvertModel, leave out deleted records.
            return simpleConvertModel(companyService.getOnlyCompanyByCidExcludeDelete(idList),Boolean.TRUE);
        }
        return Collections.emptyList();
    }

    @Override
    public Map<Long, CompanySuperviseModel> getCompanyAndCompanySuperviseByCidMapExcludeDelete(List<Long> idList) {
        // toMap is called without a merge function, so two models with the same id make the
        // collector throw IllegalStateException.
        return getCompanyAndCompanySuperviseByCidExcludeDelete(idList).stream().collect(Collectors.toMap(CompanyBaseInfoModel::getId,Function.identity()));
    }

    @Override
    public List<CompanySuperviseModel> getCompanyAndCompanySuperviseByNameExcludeDelete(List<String> nameList) {
        if(CollectionUtils.isNotEmpty(nameList)){
            // Name lookup that leaves out deleted companies and merges their supervision fields.
            return simpleConvertModel(companyService.getOnlyCompanyByNameExcludeDelete(nameList),Boolean.TRUE);
        }
        return Collections.emptyList();
    }

    @Override
    public List<CompanySuperviseModel> getCompanyAndCompanySuperviseAndCompanyDyByNameExcludeDelete(List<String> nameList) {
        // Adds to each company the source id of its dynamic-company record, matched by cid. A
        // company with no such record gets the source id of a freshly built, empty CompanyDy. When
        // no company matches the names, an empty list is returned.
        List<CompanySuperviseModel> rst = getCompanyAndCompanySuperviseByNameExcludeDelete(nameList);
        if(CollUtil.isNotEmpty(rst)){
            List<Long> cidList = rst.stream().map(CompanyBaseInfoModel::getId).collect(Collectors.toList());
            List<CompanyDy> companyDyList = companyDyService.getListByIdList(cidList);
            if(CollUtil.isNotEmpty(companyDyList)){
                CompanyDy orgnCompanyDy = new CompanyDy();
                // When two dynamic records share a cid, the first is kept.
                Map<Long, CompanyDy> map = companyDyList.stream().collect(Collectors.toMap(CompanyDy::getCid,item->item,(v1,v2)->v1));
                rst.forEach(i -> i.setDataSourceDyId(
                        map.getOrDefault(i.getId(), orgnCompanyDy).getDataSourceId()
                ));
            }
            return rst;
        }
        return Collections.emptyList();
    }

    @Override
    public Map<String, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByNameExcludeDelete(List<String> nameList) {
        // toMap has no merge function, so a name shared by two returned companies throws
        // IllegalStateException.
        return getCompanyAndCompanySuperviseByNameExcludeDelete(nameList).stream().collect(Collectors.toMap(CompanyBaseInfoModel::getName,Function.identity()));
    }

    @Override
    public List<CompanySuperviseModel> getCompanyAndCompanySuperviseByUnitCode(List<String> codeList) {
        if(CollectionUtils.isNotEmpty(codeList)){
            // Credit-code lookup that merges supervision fields; deleted companies are not
            // filtered out by this query name.
            return simpleConvertModel(companyService.getOnlyCompanyByUnitCode(codeList),Boolean.TRUE);
        }
        return Collections.emptyList();
    }

    @Override
    public Map<String, List<CompanySuperviseModel>> getCompanyAndCompanySuperviseMapByUnitCode(List<String> codeList) {
        // Grouped by credit code, since several companies can share one code.
        return getCompanyAndCompanySuperviseByUnitCode(codeList).stream().collect(Collectors.groupingBy(CompanyBaseInfoModel::getUnifiedSocialCc));
    }

    @Override
    public List<CompanySuperviseModel> getCompanyAndCompanySuperviseByUnitCodeExcludeDelete(List<String> codeList) {
        if(CollectionUtils.isNotEmpty(codeList)){
            // Same as the lookup above, but through the query that leaves out deleted companies.
            return simpleConvertModel(companyService.getOnlyCompanyByUnitCodeExcludeDelete(codeList),Boolean.TRUE);
        }
        return Collections.emptyList();
    }

    @Override
    public Map<String, List<CompanySuperviseModel>> getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(List<String> codeList) {
        return getCompanyAndCompanySuperviseByUnitCodeExcludeDelete(codeList).stream().collect(Collectors.groupingBy(CompanyBaseInfoModel::getUnifiedSocialCc));
    }

    @Override
    public void updateCompanyAndCompanySuperviseByOne(CompanySuperviseModel c, Long loginStaffId) {
        // Wraps the single model so it goes through the batch update path.
        List<CompanySuperviseModel> rst = new ArrayList<>(1);
        rst.add(c);
        updateCompanyAndCompanySuperviseByList(rst,loginStaffId);
    }

    @Override
    public void updateCompanyAndCompanySuperviseByList(List<CompanySuperviseModel> list, Long loginStaffId) {
        if(CollUtil.isEmpty(list)){
            return;
        }
        try{
            updateCompanyByIdList(list,loginStaffId);
            updateCompanySuperviseByCidList(list,loginStaffId);
        } catch (Exception e){
            log.error("更新企业-v3 Exception：",e);
            throw e;
        }
    }

    @Override
    public void updateCompanyByIdList(List<CompanySuperviseModel> list, Long loginStaffId) {
        if(CollUtil.isEmpty(list)){
            return;
        }
        // The codes are upper-cased here so they match the upper-cased codes used for the lookup
        // in the loop; blank codes are left out.
        List<String> companyUnitCodeList = list.stream().filter(i-> StrUtil.isNotBlank(i.getUnifiedSocialCc())).map(i->i.getUnifiedSocialCc().toUpperCase()).collect(Collectors.toList());
        Map<String, List<CompanySuperviseModel>> companySuperviseModelListMap = getCompanyAndCompanySuperviseMapByUnitCode(companyUnitCodeList);

        // Empty default for the lookup, so a code with no stored company falls into the seq 0
        // branch.
        List<CompanySuperviseModel> protoList = new ArrayList<>(1);
        Date date = new Date();
        List<Company> rst = new ArrayList<>(list.size());
        list.forEach(i->{
            if(Objects.nonNull(i.getId()) || Objects.nonNull(i.getCid())){
                Company c = new Company();
                BeanUtils.copyProperties(i,c);
                // The id falls back to cid, so a model carrying only a cid still updates the right
                // company.
                if(Objects.isNull(c.getId())){
                    c.setId(i.getCid());
                }
                // With no areaId on the model, areaDetailId is used.
                if(Objects.isNull(c.getAreaId())){
                    c.setAreaId(i.getAreaDetailId());
                }
                if(StrUtil.isNotBlank(c.getUnifiedSocialCc())){
                    c.setUnifiedSocialCc(c.getUnifiedSocialCc().toUpperCase());
                    List<CompanySuperviseModel> sameCodeList = companySuperviseModelListMap.getOrDefault(c.getUnifiedSocialCc(),protoList);
                    if(CollUtil.isNotEmpty(sameCodeList)){
                        // Example: code X is stored with seq 0 on id 5 and seq 1 on id 8. Updating
                        // id 8 gives seq 1, the current maximum. Moving id 9 onto code X gives seq
                        // 2. A code held by no stored company gives seq 0.
                        int maxSeq = sameCodeList.stream().mapToInt(CompanyBaseInfoModel::getSeq).max().orElse(0);
                        c.setSeq(sameCodeList.stream().anyMatch(z-> Objects.equals(z.getId(),c.getId())) ? maxSeq : (maxSeq + 1));
                    } else {
                        c.setSeq(0);
                    }
                }
                c.setUpdateBy(loginStaffId);
                c.setUpdateDate(date);
                rst.add(c);
            }
        });
        if(CollUtil.isNotEmpty(rst)){
            companyService.updateCompanyByIdList(rst);
        }
    }

    @Override
    public void updateCompanySuperviseByCidList(List<CompanySuperviseModel> list, Long loginStaffId) {
        if(CollUtil.isEmpty(list)){
            return;
        }
        Date date = new Date();
        List<CompanySupervise> rst = new ArrayList<>(list.size());
        list.forEach(i->{
            if(Objects.nonNull(i.getId()) || Objects.nonNull(i.getCid())){
                CompanySupervise s = new CompanySupervise();
                BeanUtils.copyProperties(i,s);
                // The company link falls back to the model's id, which is the company id, when cid
                // is missing.
                if(Objects.isNull(s.getCid())){
                    s.setCid(i.getId());
                }
                // The id copied from the model is the company id, not the supervision row id, so
                // it is cleared; the update matches rows by cid.
                s.setId(null);
                s.setUpdateBy(loginStaffId);
                s.setUpdateDate(date);
                rst.add(s);
            }
        });
        if(CollUtil.isNotEmpty(rst)){
            companySuperviseService.updateCompanySuperviseByCidList(rst);
        }
    }

    @Override
    public void saveCompanyAndCompanySuperviseByOne(CompanySuperviseModel c, Long loginStaffId) {
        // Wraps the single model so it goes through the batch save path.
        List<CompanySuperviseModel> rst = new ArrayList<>(1);
        rst.add(c);
        saveCompanyAndCompanySuperviseByList(rst,loginStaffId);
    }

    @Override
    public void saveCompanyAndCompanySuperviseByList(List<CompanySuperviseModel> list, Long loginStaffId) {
        if(CollUtil.isEmpty(list)){
            return;
        }
        try{
            // The returned list is the same list, and its models now hold the stored ids and
            // defaults, which the supervision step and the HSE copies rely on.
            list = saveCompanyByList(list,loginStaffId);
            saveCompanySuperviseByList(list,loginStaffId);
            try {
                List<HseBackCompany> hseBackCompanyList = new ArrayList<>(list.size());
                // Each model already holds its stored values, so HseBackCompany is filled from the
                // model rather than from the Company entity, unlike addHseBackCompany.
                for (CompanySuperviseModel c:list){
                HseBackCompany hseBackCompany = new HseBackCompany();
                    hseBackCompany.setId(c.getId());
                    hseBackCompany.setName(c.getName());
                    hseBackCompany.setCompanyType(c.getCompanyType());
                    hseBackCompany.setIsTest(c.getIsTest());
                    hseBackCompany.setIsExistRadioactivity(c.getIsExistRadioactivity());
                    hseBackCompany.setShortName(c.getShortName());
                    hseBackCompany.setFatherDept(c.getFatherDept());
                    hseBackCompany.setSettingTime(c.getSettingTime());
                    hseBackCompany.setUnifiedSocialCc(c.getUnifiedSocialCc());
                    hseBackCompany.setSeq(c.getSeq());
                    hseBackCompany.setSocialCcState(c.getSocialCcState());
                    hseBackCompany.setCompanyContactTel(c.getCompanyContactTel());
                    hseBackCompany.setCompanyContactEmail(c.getCompanyContactEmail());
                    hseBackCompany.setCompanyContactFax(c.getCompanyContactFax());
                    // The HSE area is the area that saveCompanyByList stored for the company.
                    hseBackCompany.setAreaId(c.getAreaId());
                    hseBackCompany.setSupervisionUnit(c.getSupervisionUnit());
                    hseBackCompany.setSupervisionAreaId(c.getSupervisionAreaId());
                    hseBackCompany.setRegisterAddress(c.getRegisterAddress());
                    hseBackCompany.setRegisterPost(c.getRegisterPost());
                    hseBackCompany.setCompanyPostalAdress(c.getCompanyPostalAdress());
                    hseBackCompany.setWorkAddress(c.getWorkAddress());
                    hseBackCompany.setRegisterType(c.getRegisterType());
                    hseBackCompany.setIndustryCategory(c.getIndustryCategory());
                    hseBackCompany.setOccupationalRiskClassify(c.getOccupationalRiskClassify());
                    hseBackCompany.setStaffCount(c.getStaffCount());
                    hseBackCompany.setPickupCount(c.getPickupCount());
                    hseBackCompany.setMainOperaIncome(c.getMainOperaIncome());
                    hseBackCompany.setRegisterCapital(c.getRegisterCapital());
                    hseBackCompany.setScale(c.getScale());
                    hseBackCompany.setYearAssets(c.getYearAssets());
                    hseBackCompany.setTotalAssets(c.getTotalAssets());
                    hseBackCompany.setLegalName(c.getLegalName());
                    hseBackCompany.setLegalTel(c.getLegalTel());
                    hseBackCompany.setChemicalEmergencyPhone(c.getChemicalEmergencyPhone());
                    hseBackCompany.setOccLeaderSid(c.getOccLeaderSid());
                    hseBackCompany.setOccLeaderTel(c.getOccLeaderTel());
                    hseBackCompany.setOccManagerName(c.getOccManagerName());
                    hseBackCompany.setOccManagerTel(c.getOccManagerTel());
                    hseBackCompany.setMainLeaderName(c.getMainLeaderName());
                    hseBackCompany.setMainLeaderTel(c.getMainLeaderTel());
                    hseBackCompany.setIsValid(true);
                    hseBackCompany.setDataSource(c.getDataSource());
                    hseBackCompany.setDataSourceId(c.getDataSourceId());
                    hseBackCompany.setLogoFileUrl(c.getLogoFileUrl());
                    hseBackCompany.setCorpCcExtend(c.getCorpCcExtend());
                    hseBackCompany.setLng(c.getLng());
                    hseBackCompany.setLat(c.getLat());
                    hseBackCompany.setPunishNum(c.getPunishNum());
                    hseBackCompany.setIsDec(c.getIsDec());
                    hseBackCompany.setIsReport(c.getIsReport());
                    hseBackCompany.setBelongToRegion(c.getBelongToRegion());
                    hseBackCompany.setIsReliable(c.getIsReliable());
                    hseBackCompany.setCreateBy(loginStaffId);
                    hseBackCompany.setUpdateBy(loginStaffId);
                    hseBackCompany.setCreateDate(new Date());
                    hseBackCompany.setUpdateDate(new Date());
                    hseBackCompanyList.add(hseBackCompany);
                }
                // All companies are sent in one call; if it fails, none reaches HSE and nothing is
                // retried.
                hseCompanyProviderService.saveOrUpdateNoLogic(hseBackCompanyList);
            } catch (Exception e){
                log.error("新增HseBackCompany",e);
            }
        } catch (Exception e){
            log.error("添加企业-v3 Exception：",e);
            throw e;
        }
    }

    /**
     * Inserts one new company per model and fills defaults only where the model holds null.
     * Returns the same list, each model holding the values stored for its company.
     */
    private List<CompanySuperviseModel> saveCompanyByList(List<CompanySuperviseModel> list,Long loginStaffId) {
        if(CollUtil.isEmpty(list)){
            return Collections.emptyList();
        }

        // Before any write, one existing non-deleted company with any of these names aborts the
        // whole batch. Models without a name skip this check, and two models with the same name in
        // one batch are not checked against each other.
        List<String> companyNameList = list.stream().filter(i->StrUtil.isNotBlank(i.getName())).map(CompanyBaseInfoModel::getName).collect(Collectors.toList());
        if(CollUtil.isNotEmpty(companyNameList)){
            List<Company> nameModelList = companyService.getOnlyCompanyByNameExcludeDelete(companyNameList);
            if(CollUtil.isNotEmpty(nameModelList)){
                throw new ServiceException("已存在相同的企业名称");
            }
        }

        List<String> companyUnitCodeList = list.stream().map(CompanyBaseInfoModel::getUnifiedSocialCc).collect(Collectors.toList());
        List<Company> unifiedCcModelList = companyService.getOnlyCompanyByUnitCode(companyUnitCodeList);
        Map<String, Integer> unifiedCcModelMap = new HashMap<>();
        if(CollUtil.isNotEmpty(unifiedCcModelList)){
            // Maps each stored credit code to the next free seq, which is the highest stored seq
            // plus one. For example, stored seqs 0 and 2 for one code give 3.
            unifiedCcModelMap = unifiedCcModelList.stream().collect(Collectors.groupingBy(Company::getUnifiedSocialCc,Collectors.collectingAndThen(Collectors.maxBy(Comparator.comparingInt(Company::getSeq)),optionalMax->optionalMax.map(max->max.getSeq()+1).orElse(0))));
        }
        // Effectively final copy, so the lambda below can read the map.
        Map<String, Integer> finalUnifiedCcModelMap = unifiedCcModelMap;

        Date date = new Date();
        List<Company> rst = new ArrayList<>(list.size());
        list.forEach(i->{
            Company c = new Company();
            BeanUtils.copyProperties(i,c);
            // Id precedence: the model's id, then its cid, then a new snowflake id, so callers can
            // pick the id of the new company.
            if(Objects.isNull(c.getId())){
                c.setId(i.getCid());
            }
            if(Objects.isNull(c.getId())){
                c.setId(idworker.nextId());
            }
            // The chosen id is written back so the supervision step links its row to this company.
            i.setId(c.getId());
            // The code is upper-cased before the lookup. A code with no stored company gets seq 0;
            // a blank code leaves the seq as copied from the model.
            if(StrUtil.isNotBlank(c.getUnifiedSocialCc())){
                c.setUnifiedSocialCc(c.getUnifiedSocialCc().toUpperCase());
                c.setSeq(finalUnifiedCcModelMap.getOrDefault(c.getUnifiedSocialCc(),0));
            }


            if(Objects.isNull(c.getAreaId())){
                c.setAreaId(i.getAreaDetailId());
            }
            if(Objects.isNull(c.getCompanyType())){
                c.setCompanyType(CompanyTypeEnum.ONE.getCode());
            }
            if(Objects.isNull(c.getShortName())){
                c.setShortName(c.getName());
            }
            if(Objects.isNull(c.getIsTest())){
                c.setIsTest(Boolean.FALSE);
            }
            if(Objects.isNull(c.getIsDec())){
                c.setIsDec(CompanyIsDecEnum.FALSE.getCode());
            }
            if(Objects.isNull(c.getIsDecCurrentYear())){
                c.setIsDecCurrentYear(CompanyIsDecCurrentYearEnum.FALSE.getCode());
            }
            if(Objects.isNull(c.getIsReport())){
                c.setIsReport(CompanyIsReportEnum.NODECLARED.getValue());
            }
            if(Objects.isNull(c.getDataSource())){
                c.setDataSource(CompanyDataSourceEnum.SUPERVISE.getValue());
            }
            if(Objects.isNull(c.getIsReliable())){
                c.setIsReliable(Boolean.FALSE);
            }
            if(Objects.isNull(c.getIsExistRadioactivity())){
                c.setIsExistRadioactivity(CompanyIsExistRadioactivityEnum.FALSE.getCode());
            }
            if(Objects.isNull(c.getIsSupervise())){
                c.setIsSupervise(CompanyIsSuperviseEnum.FALSE.getCode());
            }
            if(Objects.isNull(c.getCreditSupervise())){
                c.setCreditSupervise(0);
            }
            if(Objects.isNull(c.getSocialCcState())){
                c.setSocialCcState(0);
            }
            if(Objects.isNull(c.getStaffCount())){
                c.setStaffCount(0);
            }
            if(Objects.isNull(c.getPickupCount())){
                c.setPickupCount(null);
            }
            if(Objects.isNull(c.getVictimsIdentify())){
                c.setVictimsIdentify(0);
            }
            if(Objects.isNull(c.getPunishNum())){
                c.setPunishNum(0);
            }
            // Valid flag, creator, updater and both dates are always overwritten, whatever the
            // model carries.
            c.setIsValid(Boolean.TRUE);
            c.setCreateBy(loginStaffId);
            c.setUpdateBy(loginStaffId);
            c.setCreateDate(date);
            c.setUpdateDate(date);
            // The model takes the stored values, so later steps see the same data as the row.
            BeanUtils.copyProperties(c, i);
            rst.add(c);
        });
        if(CollUtil.isNotEmpty(rst)){
            // One batch insert for all companies.
            companyService.saveCompanyByIdList(rst);
        }
        return list;
    }

    /**
     * Inserts one supervision row per model that has an id, which after saveCompanyByList is every
     * model. Each row gets a new snowflake id, has cid set to the company id, and receives
     * defaults for the flags that are null. The whole batch aborts if any of these companies
     * already has a non-deleted supervision row.
     */
    private void saveCompanySuperviseByList(List<CompanySuperviseModel> list,Long loginStaffId) {
        if(CollUtil.isEmpty(list)){
            return;
        }
        Date date = new Date();
        List<CompanySupervise> rst = new ArrayList<>(list.size());
        list.forEach(i->{
            if(Objects.nonNull(i.getId())){
                CompanySupervise s = new CompanySupervise();
                BeanUtils.copyProperties(i,s);
                // The copy above put the company id into the supervision id, so a fresh id is
                // needed before cid takes the company id.
                s.setId(idworker.nextId());
                s.setCid(i.getId());
                if(Objects.isNull(s.getInspectionClassification())){
                    s.setInspectionClassification(CompanyinspectionClassificationEnum.NO.getValue());
                }
                if(Objects.isNull(s.getIsBest())){
                    s.setIsBest(CompanyIsBestEnum.FALSE.getCode());
                }
                if(Objects.isNull(s.getGovern())){
                    s.setGovern(Boolean.FALSE);
                }

                if(Objects.isNull(s.getBelongType())){
                    s.setBelongType(CompanyBelongTypeEnum.NO.getValue());
                }
                if(Objects.isNull(s.getSuperviseIsHide())){
                    s.setSuperviseIsHide(Boolean.FALSE);
                }
                if(Objects.isNull(s.getSuperviseIsDel())){
                    s.setSuperviseIsDel(Boolean.FALSE);
                }
                // A null business state defaults to the normal code, narrowed to a byte to fit the
                // entity field.
                if(Objects.isNull(s.getBusinessState())){
                    s.setBusinessState(CompanyBusinessState.NORMAL.getCode().byteValue());
                }
                s.setIsValid(Boolean.TRUE);
                s.setCreateBy(loginStaffId);
                s.setUpdateBy(loginStaffId);
                s.setCreateDate(date);
                s.setUpdateDate(date);
                rst.add(s);
            }
        });
        if(CollUtil.isNotEmpty(rst)){
            // The duplicate check runs after all entities are built but before the insert, so a
            // failure here leaves the supervision table untouched.
            List<Long> companyCidList = rst.stream().filter(i->Objects.nonNull(i.getCid())).map(CompanySupervise::getCid).collect(Collectors.toList());
            if(CollUtil.isNotEmpty(companyCidList)){
                List<CompanySuperviseModel> cidModelList = companyService.getOnlyCompanySuperviseByCidExcludeDelete(companyCidList);
                if(CollUtil.isNotEmpty(cidModelList)){
                    throw new ServiceException("已存在相同的企业ID");
                }
            }
            companySuperviseService.saveCompanySuperviseList(rst);
        }
    }

    @Override
    public void rollbackImportCompanyAndCompanySuperviseData(List<Long> idList) {
        // Hard-deletes the company rows first and then the supervision rows for the same id list;
        // an empty or null list does nothing.
        if(CollUtil.isEmpty(idList)){
            return;
        }
        companyService.deleteCompanyCompletely(idList);
        companySuperviseService.deleteCompanyCompletely(idList);
    }

    @Override
    public Boolean isHaveThisName(String name, Long excludeId, Boolean isValid) {
        // Name existence test, with excludeId and isValid passed as given.
        return companyService.isHaveThisName(name,excludeId,isValid);
    }

    @Override
    public Boolean isHaveThisCreditCode(String creditCode, Long excludeId, Boolean isValid) {
        return companyService.isHaveThisCreditCode(creditCode,excludeId,isValid);
    }


    /**
     * Converts Company rows into models, setting cid from id and areaDetailId from areaId. When
     * addSubTable is true, a fixed set of supervision fields is copied from each company's
     * non-deleted supervision row. A company with no such row keeps only its base fields. A null
     * flag counts as false, and a null or empty input gives an empty list.
     */
    private List<CompanySuperviseModel> simpleConvertModel(List<Company> companies,Boolean addSubTable) {
        if(Objects.isNull(addSubTable)){
            addSubTable = Boolean.FALSE;
        }
        if(CollUtil.isNotEmpty(companies)){
            Map<Long, CompanySuperviseModel> map = Collections.emptyMap();
            if(addSubTable){
                // One lookup for all distinct company ids; the resulting map is keyed by cid, so
                // it is indexed by company id below.
                map = getOnlyCompanySuperviseMapByCidExcludeDelete(companies.stream().map(Company::getId).distinct().collect(Collectors.toList()));
            }

            List<CompanySuperviseModel> rst = new ArrayList<>(companies.size());
            for (Company company : companies) {
                CompanySuperviseModel companyInfo = new CompanySuperviseModel();
                BeanUtils.copyProperties(company,companyInfo);
                companyInfo.setCid(company.getId());
                companyInfo.setAreaDetailId(company.getAreaId());
                if(addSubTable) {
                    CompanySuperviseModel companySupervise = map.get(companyInfo.getId());
                    if(Objects.nonNull(companySupervise)){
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

                        companyInfo.setSuperviseIsHide(companySupervise.getSuperviseIsHide());
                        companyInfo.setSuperviseIsDel(companySupervise.getSuperviseIsDel());
                        companyInfo.setSuperviseDelTime(companySupervise.getSuperviseDelTime());
                        companyInfo.setDelReasonItem(companySupervise.getDelReasonItem());
                        companyInfo.setDelReason(companySupervise.getDelReason());
                        companyInfo.setRecoverTime(companySupervise.getRecoverTime());
                        companyInfo.setBusinessState(companySupervise.getBusinessState());
                        companyInfo.setIrsBusinessState(companySupervise.getIrsBusinessState());
                        companyInfo.setBusinessUpdateTime(companySupervise.getBusinessUpdateTime());
                        companyInfo.setNameListTotal(companySupervise.getNameListTotal());
                        companyInfo.setExternalTotal(companySupervise.getExternalTotal());
                        companyInfo.setOccTotal(companySupervise.getOccTotal());
                        companyInfo.setContactDustNum(companySupervise.getContactDustNum());
                        companyInfo.setContactChemistryNum(companySupervise.getContactChemistryNum());
                        companyInfo.setContactPhysicsNum(companySupervise.getContactPhysicsNum());
                        companyInfo.setContactRadiationNum(companySupervise.getContactRadiationNum());
                        companyInfo.setContactBiologyNum(companySupervise.getContactBiologyNum());
                        companyInfo.setContactOtherNum(companySupervise.getContactOtherNum());
                        companyInfo.setHasHazardFactors(companySupervise.getHasHazardFactors());
                        companyInfo.setIrsBusinessState(companySupervise.getIrsBusinessState());
                        companyInfo.setGradeCreateDate(companySupervise.getGradeCreateDate());
                    }
                }
                rst.add(companyInfo);
            }
            return rst;
        }
        return Collections.emptyList();
    }

    @Override
    public List<CompanyLoginModel> getLoginModelByUnifiedSocialCc(String unifiedSocialCc) {
        List<Company> companies = companyService.getByUnifiedSocialCc(unifiedSocialCc);
        if(CollectionUtils.isNotEmpty(companies)){
            return companies.stream().map(item->{
                CompanyLoginModel model = new CompanyLoginModel();
                model.setCid(item.getId());
                model.setCompanyName(item.getName());
                return model;
            }).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }


    @Override
    public List<CompanyListModel> getByUnifiedSocialCc(List<String> unifiedSocialCodes){
        List<Company>  list= companyService.getByUnifiedSocialCc(unifiedSocialCodes);
        return list.stream().map(company -> {
            CompanyListModel model=new CompanyListModel();
            model.setAreaId(company.getAreaId());
            model.setUnifiedSocialCc(company.getUnifiedSocialCc());
            model.setId(company.getId());
            model.setName(company.getName());
            model.setShortName(company.getShortName());
            model.setSocialCcState(company.getSocialCcState());
            return model;
        }).collect(Collectors.toList());
    }

    @Override
    public CompanySuperviseModel updateCompanyOnlyBaseInfo(CompanySuperviseModel c, Long loginStaffId) {
        if (c != null && c.getId() != null) {
            Company company = new Company();
            BeanUtils.copyProperties(c, company);
            companyService.update(company, loginStaffId);
        }
        return c;
    }


    @Override
    public List<String> getAllImportBatchNo() {
        return companyService.getAllImportBatchNo();
    }

    @Override
    public PageInfo<CompanySuperviseVerifyVo> getVerify2025Company(CompanySuperviseSearchModel model, int page, int rows) {
        // Paged verification list; page and rows go to the supervision service unchanged.
        return companySuperviseService.getVerify2025Company(model, page, rows);

    }

    @Override
    public void updateCompanyGradeReason(Long cid, Integer gradeReason, Date gradeCreateDate, Long userId) {
        companySuperviseService.updateCompanyGradeReason(cid,gradeReason,gradeCreateDate,userId);
    }

    @Override
    public List<Long> updateCompanyCase(List<Long> cidList, Integer type) {
        // Returns the list of ids that the company service reports back for this type.
        return companyService.updateCompanyCase(cidList,type);
    }

    @Override
    public ImportCompanySuperviseResultModel batchAddCompany(List<CompanySuperviseModel> companyList, Boolean hasErrorAbort) {
        if (CollectionUtils.isEmpty(companyList)) {
            return null;
        }
        return companySuperviseService.batchAddCompany(companyList, hasErrorAbort);
    }

}
