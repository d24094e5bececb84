/*
 * Keeps company, employer and organization records keyed by unified social credit code in step
 * with incoming check data. The getters read rows for a list of codes and keep one row per code:
 * the latest checkTime for companies and employers, the latest createDate for organizations. The
 * batch methods load existing rows by code once. For a known code they copy the incoming fields
 * onto the stored row, keeping id, code and audit fields. For an unknown code they insert a row
 * with a fresh id. Organizations are created through the remote organization service, and only for
 * codes that service reports as needing creation.
 */
package cn.belrilia.modules.health.service.work.impl.check.checkV3221;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.check.checkV3221.PhcPhysicalCompanyInfoMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCompanyInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalEmployerInfo;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCompanyInfoService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.thirdOrganization.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class PhcPhysicalCompanyInfoServiceImpl extends BaseServiceImpl<PhcPhysicalCompanyInfoMapper, PhcPhysicalCompanyInfo> implements IPhcPhysicalCompanyInfoService {

    /**
     * Remote Dubbo service, used only to decide which organizations to create and to create them.
     */
    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;

    @Override
    public List<PhcPhysicalCompanyInfo> getCompanyInfoByCreditCode(List<String> unifiedSocialCcList) {
        // The merge below keeps, for each credit code, the row with the later checkTime; on equal
        // times the second row seen wins. The result follows the map's value order, not the query
        // order.
        List<PhcPhysicalCompanyInfo> companyInfoList = dao.getCompanyInfoByCreditCode(unifiedSocialCcList);
        //存在多个统一社会信用代码一样的数据时获取时间最大的
        Map<String, PhcPhysicalCompanyInfo> map = companyInfoList.stream()
                .collect(Collectors.toMap(PhcPhysicalCompanyInfo::getCreditCode, Function.identity(),
                        (c1, c2) -> c1.getCheckTime().compareTo(c2.getCheckTime()) > 0 ? c1 : c2));

        return new ArrayList<>(map.values());
    }

    @Override
    public PhcPhysicalCompanyInfo getOneComInfoByCreditCode(String unifiedSocialCc) {
        // Returns an empty object rather than null for a blank code or when no valid row exists,
        // so callers can read fields without a null check.
        if (StringUtil.isEmpty(unifiedSocialCc)){
            return new PhcPhysicalCompanyInfo();
        }
        Example example = new Example(PhcPhysicalCompanyInfo.class);
        example.createCriteria()
                .andEqualTo("creditCode", unifiedSocialCc)
                .andEqualTo("isValid",true);
        List<PhcPhysicalCompanyInfo> list = this.getListByExample(example);
        if (CollectionUtils.isNotEmpty(list)){
            // Several valid rows may match; the first in query order is returned with no sorting.
            return list.get(0);
        }

        return new PhcPhysicalCompanyInfo();
    }

    @Override
    @Transactional(readOnly = false)
    public void batchUpdateOrInsertComInfo(List<PhcPhysicalCompanyInfo> companyList) {
        if (CollectionUtils.isEmpty(companyList)){
            return;
        }
        // Distinct codes let one query load all existing rows for the batch.
        List<String> creditCodeList = companyList.stream().map(PhcPhysicalCompanyInfo::getCreditCode).distinct().collect(Collectors.toList());
        Map<String, PhcPhysicalCompanyInfo> companyInfoMap = dao.getCompanyInfoMapByCreditCode(creditCodeList);

        // The base batch helper calls this lambda for each item with a mapper and takes back the
        // affected row count.
        batchUpdateOrInsert(companyList, PhcPhysicalCompanyInfoMapper.class,
                (item, mapper) -> {
                    PhcPhysicalCompanyInfo companyInfo = companyInfoMap.get(item.getCreditCode());
                    if (companyInfo != null) {
                        // Spring's copyProperties also copies null values, so any incoming null
                        // field overwrites the stored value. Only the listed identity and audit
                        // fields are kept.
                        BeanUtils.copyProperties(item, companyInfo, new String[]{"id", "creditCode", "createDate", "createBy","updateDate","updateBy", "isValid"});
                        companyInfo.setUpdateDate(new Date());
                        // updateByPrimaryKey writes every column of the merged row.
                        return mapper.updateByPrimaryKey(companyInfo);
                    }
                    // An unknown code gets a fresh id, current timestamps and a valid flag before
                    // the insert.
                    item.setId(idworker.nextId());
                    item.setCreateDate(new Date());
                    item.setUpdateDate(new Date());
                    item.setIsValid(true);
                    return mapper.insert(item);
                }
        );
    }

    @Override
    public List<PhcPhysicalEmployerInfo> getEmployerInfoByCreditCode(List<String> unifiedSocialCcList) {
        // Same collapse as for companies, keyed by the employer's credit code and keeping the
        // later checkTime.
        List<PhcPhysicalEmployerInfo> employerInfoList = dao.getEmployerInfoByCreditCode(unifiedSocialCcList);
        //存在多个统一社会信用代码一样的数据时获取时间最大的
        Map<String, PhcPhysicalEmployerInfo> map = employerInfoList.stream()
                .collect(Collectors.toMap(PhcPhysicalEmployerInfo::getCreditCodeEmployer, Function.identity(),
                        (c1, c2) -> c1.getCheckTime().compareTo(c2.getCheckTime()) > 0 ? c1 : c2));

        return new ArrayList<>(map.values());
    }

    @Override
    @Transactional(readOnly = false)
    public void batchUpdateOrInsertEmpInfo(List<PhcPhysicalEmployerInfo> employerList) {
        if (CollectionUtils.isEmpty(employerList)){
            return ;
        }

        //查询已有的雇主体检单数据
        List<String> creditCodeList = employerList.stream().map(PhcPhysicalEmployerInfo::getCreditCodeEmployer).distinct().collect(Collectors.toList());
        // Unlike the company method, matches are first split into update and insert lists and then
        // written separately.
        Map<String, PhcPhysicalEmployerInfo> employerInfoMap = dao.getEmployerInfoMapByCreditCode(creditCodeList);

        //比对哪些数据为新增 或 以更新
        List<PhcPhysicalEmployerInfo> addList = new ArrayList<>();
        List<PhcPhysicalEmployerInfo> updateList = new ArrayList<>();
        for (PhcPhysicalEmployerInfo item : employerList) {
            PhcPhysicalEmployerInfo employerInfo = employerInfoMap.get(item.getCreditCodeEmployer());
            if (employerInfo != null) {
                // Same merge rule as for companies: nulls overwrite, and the identity and audit
                // fields are kept.
                BeanUtils.copyProperties(item, employerInfo, new String[]{"id", "creditCodeEmployer", "createDate", "createBy","updateDate","updateBy", "isValid"});
                employerInfo.setUpdateDate(new Date());
                updateList.add(employerInfo);
                continue;
            }
            item.setId(idworker.nextId());
            item.setCreateDate(new Date());
            item.setUpdateDate(new Date());
            item.setIsValid(true);
            addList.add(item);
        }

        //数据入库
        int pageSize = 1000;
        if (CollectionUtils.isNotEmpty(updateList)){
            //update
            for (PhcPhysicalEmployerInfo employerInfo : updateList) {
                // Skips null entries before each single-row update.
                if (employerInfo == null){
                    continue;
                }
                dao.batchUpdateEmployerInfoById(employerInfo);
            }
        }
        if (CollectionUtils.isNotEmpty(addList)){
            //insert
            int page = (int) Math.ceil(addList.size() * 1.0 / pageSize);
            for (int i = 0; i < page; i++) {
                // Chunk i starts at i times pageSize, so chunks do not overlap.
                List<PhcPhysicalEmployerInfo> subList = addList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
                dao.batchInsertEmployerInfo(subList);
            }
        }
    }

    /**
     * Same collapse as the other getters, but on createDate, because organizations carry no
     * checkTime here.
     */
    public List<ThirdOrganization> getOrganizationInfoByCreditCode(List<String> unifiedSocialCcList) {
        List<ThirdOrganization> thirdOrganizationList = dao.getOrganizationInfoByCreditCode(unifiedSocialCcList);
        //存在多个统一社会信用代码一样的数据时获取时间最大的
        Map<String, ThirdOrganization> map = thirdOrganizationList.stream()
                .collect(Collectors.toMap(ThirdOrganization::getCreditCode, Function.identity(),
                        (c1, c2) -> c1.getCreateDate().compareTo(c2.getCreateDate()) > 0 ? c1 : c2));

        return new ArrayList<>(map.values());
    }

    @Transactional(readOnly = false)
    public void batchUpdateOrInsertOrganizationInfo(List<ThirdOrganization> thirdOrganizationList) {
        if (CollectionUtils.isEmpty(thirdOrganizationList)){
            return;
        }
        // Lets the loop find the incoming organization for each code the remote service returns.
        Map<String, ThirdOrganization> map = thirdOrganizationList.stream().collect(Collectors.toMap(ThirdOrganization::getCreditCode, Function.identity()));

        List<String> orgCodeList = thirdOrganizationList.stream().map(ThirdOrganization::getCreditCode).distinct().collect(Collectors.toList());
        // The remote service decides which codes need a new organization; codes it leaves out are
        // not touched.
        List<String> needCreateOrgCodeList = thirdOrganizationService.getNeedCreateOrgCode(orgCodeList);

        for (String orgCode : needCreateOrgCodeList) {
            // Blank codes and codes not in the incoming list are skipped.
            if (StringUtils.isEmpty(orgCode)){
                continue;
            }
            ThirdOrganization organization = map.get(orgCode);
            if (organization == null){
                continue;
            }
            // Only name, code, area and address come from the incoming data. The other fields get
            // fixed values, with 0 as the audit user.
            ThirdOrganization newOrg = new ThirdOrganization();
            newOrg.setId(idworker.nextId());
            newOrg.setName(organization.getName());
            newOrg.setCreditCode(organization.getCreditCode());
            newOrg.setAreaId(organization.getAreaId());
            newOrg.setAddress(organization.getAddress());
            newOrg.setLegalPerson("");
            newOrg.setLegalPersonPhone("");
            newOrg.setOrgType(2);
            newOrg.setOrgTypes("2");
            newOrg.setLevel(0);
            newOrg.setRecordManageUnitDicId(0L);
            newOrg.setIsEnable(true);
            newOrg.setHidden(false);
            newOrg.setBusinessStatus((byte)1);
            newOrg.setCreateBy(0L);
            newOrg.setCreateDate(new Date());
            newOrg.setUpdateBy(0L);
            newOrg.setUpdateDate(new Date());
            newOrg.setOrgSource((byte) 2);

            // A failed creation is printed and the loop goes on, so the other codes are still
            // created and the error never reaches this method's caller.
            try {
                thirdOrganizationService.addAndGetResult(newOrg, new ArrayList<>(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
