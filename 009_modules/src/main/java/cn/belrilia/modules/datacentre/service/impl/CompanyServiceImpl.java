/*
 * Query and update service for Company rows. Most lookups build a tk.mybatis Example whose first
 * criteria, made by valid, restricts results to isValid = true, and optional filters are added
 * only when their argument is present. Many list lookups by IDs, names or codes return a new empty
 * list for null or empty input without touching the database; the ExcludeDelete variants use
 * dedicated mapper queries, the others go through listIn without the validity filter. Several
 * single-company updates go through the inherited update methods, so only non-null properties are
 * written.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.belrilia.modules.datacentre.dao.CompanyMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.system.SysArea;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyRefUpdateVo;
import cn.belrilia.modules.datacentre.model.CompanySearchModel;
import cn.belrilia.modules.datacentre.model.companyBaseChangeInfo.SysSuperviseOrgLogAddParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.datacentre.model.supervise.CompanySelfReportModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseModel;
import cn.belrilia.modules.datacentre.service.ICompanyService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.ISysAreaService;
import cn.belrilia.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 系统-企业信息表服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CompanyServiceImpl extends ZYJBaseServiceImpl<CompanyMapper, Company> implements ICompanyService {

    @Autowired
    private ISysAreaService areaService;

    /**
     * 有效企业的查询条件
     */
    private static Example.Criteria valid(Example example) {
        // Being the example's first criteria, it is attached automatically; criteria made later by
        // createCriteria must be joined with example.and.
        return example.createCriteria().andEqualTo("isValid", true);
    }

    /**
     * Shared by the IN lookups: excludeDelete adds isValid = true, so getByUnifiedSocialCc(List)
     * sees only valid companies while getOnlyCompanyByCid also returns deleted ones.
     */
    private List<Company> listIn(String property, Collection<?> values, boolean excludeDelete) {
        if (CollectionUtils.isEmpty(values)) {
            return new ArrayList<>();
        }
        Example example = new Example(Company.class);
        Example.Criteria c = example.createCriteria().andIn(property, values);
        if (excludeDelete) {
            c.andEqualTo("isValid", true);
        }
        return dao.selectByExample(example);
    }

    @Override
    public Company getCompanyByName(String corpName) {
        // A null type means no type filter, so any valid company with this exact name can match.
        return getCompanyByName(corpName, null);
    }

    /**
     * 按名称取有效企业，sourceType为企业类型
     */
    @Override
    public Company getCompanyByName(String corpName, Integer companyType) {
        // Blank names return null without a query.
        if (StringUtils.isBlank(corpName)) {
            return null;
        }
        Example example = new Example(Company.class);
        Example.Criteria c = valid(example);
        c.andEqualTo("name", corpName);
        if (companyType != null) {
            c.andEqualTo("companyType", companyType);
        }
        return getOneByExample(example);
    }

    /**
     * 按案件号、区域、名称或统一信用代码取有效企业：名称与代码任一相同即可
     */
    @Override
    public Company getByCases(String caseNo, Long areaId, String corpName, String corpCC) {
        // With both name and code blank the OR group would be empty, so the method returns null
        // instead.
        if (StringUtils.isAllBlank(corpName, corpCC)) {
            return null;
        }
        Example example = new Example(Company.class);
        Example.Criteria c = valid(example);
        if (StringUtils.isNotBlank(caseNo)) {
            c.andEqualTo("companyCase", caseNo);
        }
        if (areaId != null) {
            c.andEqualTo("areaId", areaId);
        }
        // Second criteria group for the OR part; it stays detached until example.and below.
        Example.Criteria or = example.createCriteria();
        if (StringUtils.isNotBlank(corpName)) {
            or.orEqualTo("name", corpName);
        }
        if (StringUtils.isNotBlank(corpCC)) {
            or.orEqualTo("unifiedSocialCc", corpCC);
        }
        // Joins the groups as isValid AND the optional case and area filters AND (name OR code);
        // e.g. name "abc" and code "X1" match a valid row holding either value.
        example.and(or);
        return getOneByExample(example);
    }

    @Override
    public List<Company> getByUnifiedSocialCc(String corpCC) {
        Example example = new Example(Company.class);
        Example.Criteria c = valid(example);
        // Unlike the single-result lookups, returns every valid match and does no blank check on
        // the code.
        c.andEqualTo("unifiedSocialCc", corpCC);
        return dao.selectByExample(example);
    }

    @Override
    public List<Company> getByUnifiedSocialCc(List<String> corpCcList) {
        return listIn("unifiedSocialCc", corpCcList, true);
    }

    /**
     * 名称相同或统一信用代码相同的有效企业，dataSourceType为企业类型
     */
    @Override
    public Company getByCompanyNameOrUnifiedSocialCode(String name, String creditCode, Integer companyType) {
        if (StringUtils.isAllBlank(name, creditCode)) {
            return null;
        }
        Example example = new Example(Company.class);
        // Same shape as getByCases without case or area: the type filter is ANDed with (name OR
        // code), and the first match wins.
        Example.Criteria c = valid(example);
        if (companyType != null) {
            c.andEqualTo("companyType", companyType);
        }
        Example.Criteria or = example.createCriteria();
        if (StringUtils.isNotBlank(name)) {
            or.orEqualTo("name", name);
        }
        if (StringUtils.isNotBlank(creditCode)) {
            or.orEqualTo("unifiedSocialCc", creditCode);
        }
        example.and(or);
        return getOneByExample(example);
    }

    @Override
    public String getCorpCcExtend(String cid) {
        // A blank cid gives null; a non-numeric one makes Long.valueOf throw
        // NumberFormatException.
        Company company = StringUtils.isBlank(cid) ? null : getById(Long.valueOf(cid));
        return company == null ? null : company.getCorpCcExtend();
    }

    /**
     * fullname模糊匹配，equalsName精确匹配；allIsValid为true时包含已删除的企业
     */
    @Override
    public List<Company> getCompanyList(CompanySearchModel searchModel) {
        Example example = new Example(Company.class);
        Example.Criteria c = example.createCriteria();
        // Only an explicit TRUE drops the validity filter; null or false keep it.
        if (!Boolean.TRUE.equals(searchModel.getAllIsValid())) {
            c.andEqualTo("isValid", true);
        }
        if (StringUtils.isNotBlank(searchModel.getFullname())) {
            // Wrapped for a contains match: "abc" becomes "%abc%".
            c.andLike("name", "%" + searchModel.getFullname() + "%");
        }
        if (StringUtils.isNotBlank(searchModel.getEqualsName())) {
            c.andEqualTo("name", searchModel.getEqualsName());
        }
        if (StringUtils.isNotBlank(searchModel.getUnifiedSocialCc())) {
            c.andEqualTo("unifiedSocialCc", searchModel.getUnifiedSocialCc());
        }
        if (CollectionUtils.isNotEmpty(searchModel.getAreaIds())) {
            c.andIn("areaId", searchModel.getAreaIds());
        }
        if (searchModel.getCompanyType() != null) {
            c.andEqualTo("companyType", searchModel.getCompanyType());
        }
        if (searchModel.getDataSource() != null) {
            c.andEqualTo("dataSource", searchModel.getDataSource());
        }
        if (searchModel.getExcludeId() != null) {
            // Leaves the company with this ID out of the results.
            c.andNotEqualTo("id", searchModel.getExcludeId());
        }
        // Highest IDs first.
        example.orderBy("id").desc();
        return dao.selectByExample(example);
    }

    @Override
    public List<CompanySuperviseModel> listCompanyPickCount(Set<Long> cidList) {
        return dao.listCompanyPickCount(cidList);
    }

    @Override
    public List<CompanyGradeModel> listComapnyGradeInfo(List<Long> cidList) {
        return dao.listComapnyGradeInfo(cidList);
    }

    @Override
    public List<CompanyGradeModel> listComapnyGradeInfo2() {
        return dao.listComapnyGradeInfo2();
    }

    @Override
    public List<CompanyGradeModelV3> listComapnyGradeInfoV3(List<Long> cidList) {
        return dao.listComapnyGradeInfov3(cidList);
    }

    @Override
    public List<CompanySelfReportModel> listSelfReportCompany() {
        return dao.listSelfReportCompany();
    }

    @Override
    @Transactional(readOnly = false)
    public void updateIndustryCategory(Long industryCategoryId, Long cid) {
        // Only ID and category are set, so the selective update changes just that column and
        // stamps no update info.
        Company company = new Company();
        company.setId(cid);
        company.setIndustryCategory(industryCategoryId);
        update(company);
    }

    @Override
    public List<CompanySuperviseModel> allCompanyIdName(CompanySuperviseSearchModel formData) {
        return dao.selectIdName(formData);
    }

    @Override
    public List<CompanySuperviseModel> selectIdName(CompanySuperviseSearchModel formData) {
        return dao.selectIdName(formData);
    }

    @Override
    public List<CompanySuperviseModel> listInvalidCid() {
        return dao.listInvalidCid();
    }

    @Override
    public List<Long> listCityLevelCid(Long areaId, Byte level) {
        return dao.listCityLevelCid(areaId, level);
    }

    @Override
    public Long getCidByCode(String superviseCode) {
        return dao.getCidByCode(superviseCode);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateComsIsExistRadioactivity(List<Long> cids, Boolean isExistRadioactivity, Long updateUserId) {
        dao.updateComsIsExistRadioactivity(cids, isExistRadioactivity, updateUserId);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateComMsg(Company com) {
        dao.updateComMsg(com);
    }

    @Override
    public int countBelongCityCompanyNum(Long areaId) {
        return dao.countBelongCityCompanyNum(areaId);
    }

    @Override
    @Transactional(readOnly = false)
    public Integer updateCompanySuperviseUnit(Long fromSupervisionUnitId, Long toSupervisionUnitId, List<Long> companyCIds) {
        return dao.updateCompanySuperviseUnit(fromSupervisionUnitId, toSupervisionUnitId, companyCIds);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateVictimsIdentifyIds(List<Long> cids, Integer identifyIds) {
        // Null or empty input returns before the update is built.
        if (CollectionUtils.isEmpty(cids)) {
            return;
        }
        Company company = new Company();
        company.setVictimsIdentify(identifyIds);
        company.setUpdateDate(new Date());
        Example example = new Example(Company.class);
        example.createCriteria().andIn("id", cids);
        // Updates every listed row in one statement, writing victimsIdentify and updateDate only;
        // updateBy is not set.
        dao.updateByExampleSelective(company, example);
    }

    @Override
    @Transactional(readOnly = false)
    public int batchUpdateCompanyRef(List<CompanyRefUpdateVo> refUpdateVos) {
        // An empty list returns 0 without calling the mapper.
        return CollectionUtils.isEmpty(refUpdateVos) ? 0 : dao.batchUpdateCompanyRef(refUpdateVos);
    }

    /**
     * 更新企业所在区域，第三个参数为更新人
     */
    @Override
    @Transactional(readOnly = false)
    public void updateAreaIdBycid(Long cid, Long detectAreaId, Long updateBy) {
        Company company = new Company();
        company.setId(cid);
        company.setAreaId(detectAreaId);
        // Goes through update(entity, updateBy), so updateDate is always stamped and updateBy only
        // when non-null.
        update(company, updateBy);
    }

    /**
     * 已申报企业的ID
     */
    @Override
    public List<Long> getAllDecCompanyIds() {
        Example example = new Example(Company.class);
        Example.Criteria c = valid(example);
        c.andEqualTo("isDec", true);
        // Only the id column is selected, so the returned entities carry just their IDs.
        example.selectProperties("id");
        return dao.selectByExample(example).stream().map(Company::getId).collect(Collectors.toList());
    }

    @Override
    public Long getCompanyNumsByAreaId(Long areaId) {
        SysArea area = areaService.getAreaById(areaId);
        // An unknown area counts 0 without a count query; otherwise the area's level is passed
        // along with its ID.
        return area == null ? 0L : dao.getCompanyNumsByAreaId(areaId, area.getLevel());
    }

    @Override
    public List<Company> getOnlyCompanyByCid(List<Long> cidList) {
        // Includes deleted companies, since listIn is called with excludeDelete false.
        return listIn("id", cidList, false);
    }

    @Override
    public List<Company> getOnlyCompanyByCidExcludeDelete(List<Long> cidList) {
        // Empty input returns an empty list; deleted companies are left out by the mapper query
        // itself, not by listIn.
        return CollectionUtils.isEmpty(cidList) ? new ArrayList<>() : dao.getOnlyCompanyByCidExcludeDelete(cidList);
    }

    @Override
    public List<Company> getOnlyCompanyByName(List<String> nameList) {
        return listIn("name", nameList, false);
    }

    @Override
    public List<Company> getOnlyCompanyByNameExcludeDelete(List<String> nameList) {
        return CollectionUtils.isEmpty(nameList) ? new ArrayList<>() : dao.getOnlyCompanyByNameExcludeDelete(nameList);
    }

    @Override
    public List<Company> getOnlyCompanyByUnitCode(List<String> unitCodeList) {
        return listIn("unifiedSocialCc", unitCodeList, false);
    }

    @Override
    public List<Company> getOnlyCompanyByUnitCodeExcludeDelete(List<String> unitCodeList) {
        return CollectionUtils.isEmpty(unitCodeList) ? new ArrayList<>() : dao.getOnlyCompanyByUnitCodeExcludeDelete(unitCodeList);
    }

    @Override
    public List<Company> getOnlyCompanyByDataSourceIdExcludeDelete(List<String> dataSourceIds, Integer dataSourceType) {
        return CollectionUtils.isEmpty(dataSourceIds) ? new ArrayList<>() : dao.getOnlyCompanyByDataSourceIdExcludeDelete(dataSourceIds, dataSourceType);
    }

    @Override
    public List<CompanySuperviseModel> getOnlyCompanySuperviseByCidExcludeDelete(List<Long> cids) {
        return CollectionUtils.isEmpty(cids) ? new ArrayList<>() : dao.getOnlyCompanySuperviseByCid(cids);
    }

    /**
     * 按已有ID批量新增
     */
    @Override
    @Transactional(readOnly = false)
    public void saveCompanyByIdList(List<Company> companyList) {
        if (CollectionUtils.isNotEmpty(companyList)) {
            // IDs must already be set; nothing here assigns them.
            dao.insertList2(companyList);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void updateCompanyByIdList(List<Company> companyList) {
        // Runs one selective update per company in a batch session, flushing every 1000 rows; null
        // properties stay unchanged and no update info is stamped.
        batchUpdateOrInsert(companyList, CompanyMapper.class, (company, mapper) -> mapper.updateByPrimaryKeySelective(company));
    }

    @Override
    @Transactional(readOnly = false)
    public Integer addSuperviseOrgLog(List<SysSuperviseOrgLogAddParam> param) {
        // Empty input returns 0 without a mapper call.
        return CollectionUtils.isEmpty(param) ? 0 : dao.addSuperviseOrgLog(param);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteCompanyCompletely(List<Long> cids) {
        // Unlike the inherited delete, no isValid flag is set here; the removal is left to the
        // mapper statement, and empty input skips it.
        if (CollectionUtils.isNotEmpty(cids)) {
            dao.deleteCompanyCompletely(cids);
        }
    }

    /**
     * includeDeleted为true时包含已删除的企业
     */
    @Override
    public Boolean isHaveThisName(String name, Long excludeCid, Boolean includeDeleted) {
        // includeDeleted TRUE passes null as the validity argument, anything else passes true; a
        // null or zero count means false.
        Integer count = dao.isHaveThisName(name, excludeCid, Boolean.TRUE.equals(includeDeleted) ? null : true);
        return count != null && count > 0;
    }

    @Override
    public Boolean isHaveThisCreditCode(String creditCode, Long excludeCid, Boolean includeDeleted) {
        // Same rules as isHaveThisName, applied to the credit code.
        Integer count = dao.isHaveThisCreditCode(creditCode, excludeCid, Boolean.TRUE.equals(includeDeleted) ? null : true);
        return count != null && count > 0;
    }

    /**
     * 按企业ID及companyNameList、unifiedSocialCcList筛选有效企业
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<CompanyBaseInfoModel> getCompanyBaseInfoList(List<Long> cids, Map<String, Object> searchParams) {
        Example example = new Example(Company.class);
        Example.Criteria c = valid(example);
        // An empty cids list adds no ID filter, so every valid company matching the other filters
        // is returned.
        if (CollectionUtils.isNotEmpty(cids)) {
            c.andIn("id", cids);
        }
        if (MapUtils.isNotEmpty(searchParams)) {
            // A value that isn't a Collection, such as a single String, is ignored.
            if (searchParams.get("companyNameList") instanceof Collection) {
                c.andIn("name", (Collection<?>) searchParams.get("companyNameList"));
            }
            if (searchParams.get("unifiedSocialCcList") instanceof Collection) {
                c.andIn("unifiedSocialCc", (Collection<?>) searchParams.get("unifiedSocialCcList"));
            }
        }
        // Each valid Company is copied into a CompanyBaseInfoModel by matching property names.
        return dao.selectByExample(example).stream().map(company -> {
            CompanyBaseInfoModel model = new CompanyBaseInfoModel();
            BeanUtils.copyProperties(company, model);
            // Set explicitly because the model exposes the company's id as cid.
            model.setCid(company.getId());
            return model;
        }).collect(Collectors.toList());
    }

    @Override
    public List<ImportCompanySuperviseModel> listImportCompanySuperviseModel(List<String> unitCodes, List<String> dataSourceIds) {
        return dao.listImportCompanySuperviseModel(unitCodes, dataSourceIds);
    }

    @Override
    public List<String> getAllImportBatchNo() {
        Example example = new Example(Company.class);
        Example.Criteria c = valid(example);
        // Non-null, distinct batch numbers from valid companies only; selecting just that column
        // makes DISTINCT apply to it alone.
        c.andIsNotNull("importBatchNo");
        example.selectProperties("importBatchNo");
        example.setDistinct(true);
        return dao.selectByExample(example).stream().map(Company::getImportBatchNo).filter(Objects::nonNull).collect(Collectors.toList());
    }

    @Override
    public List<CompanyVictimsInfoModel> getCompanyVictimsInfoByCid(List<Long> cids) {
        return CollectionUtils.isEmpty(cids) ? new ArrayList<>() : dao.getCompanyVictimsInfoByCid(cids);
    }

    /**
     * 逐个更新企业案件状态，返回更新失败的企业ID
     */
    @Override
    @Transactional(readOnly = false)
    public List<Long> updateCompanyCase(List<Long> cids, Integer caseStatus) {
        // Failures are collected across all IDs rather than stopping at the first, all within one
        // writable transaction.
        List<Long> failed = new ArrayList<>();
        if (CollectionUtils.isEmpty(cids)) {
            return failed;
        }
        for (Long cid : cids) {
            Company company = new Company();
            company.setId(cid);
            // Stored as text: status 3 becomes "3".
            company.setCompanyCase(caseStatus == null ? null : String.valueOf(caseStatus));
            // A company whose ID matches no row updates 0 rows and is reported; e.g. cids [1, 2]
            // with only 1 present return [2].
            if (update(company) < 1) {
                failed.add(cid);
            }
        }
        return failed;
    }
}
