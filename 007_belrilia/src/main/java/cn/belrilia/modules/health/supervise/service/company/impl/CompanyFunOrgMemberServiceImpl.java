/*
 * Reads and maintains a company's functional organizations and their members, and centres on the
 * one whose type is occupationHealth. getCompanyFunOrgHSEByCid finds the first valid
 * occupationHealth organization for a cid. The member lookups, the summary and the director update
 * all start from that organization. If a director update finds no such organization,
 * addDefaultFunOrg inserts one organization for each FunOrgTypeEnum value except custom, so later
 * lookups find it. A member belongs to an organization through companyFunctionalOrganizationId and
 * counts only while isValid is true.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.enums.company.FunOrgMemberTypeEnum;
import cn.belrilia.modules.health.enums.company.FunOrgTypeEnum;
import cn.belrilia.modules.health.supervise.dao.company.CompanyFunctionalOrganizationMapper;
import cn.belrilia.modules.health.supervise.dao.company.CompanyFunctionalOrganizationMemberMapper;
import cn.belrilia.modules.health.supervise.entity.company.CompanyFunOrgInfo;
import cn.belrilia.modules.health.supervise.service.company.ICompanyFunOrgService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 监管平台重点企业专兼职人员管理service实现类
 */
@Transactional(readOnly = true)
@DubboService
public class CompanyFunOrgMemberServiceImpl extends
        BaseServiceImpl<CompanyFunctionalOrganizationMemberMapper, CompanyFunctionalOrganizationMember>
        implements ICompanyFunOrgService {
    @Autowired
    CompanyFunctionalOrganizationMemberMapper companyFunctionalOrganizationMemberMapper;
    /**
     * The organization table goes through this mapper, while member queries use the inherited dao.
     */
    @Autowired
    CompanyFunctionalOrganizationMapper companyFunctionalOrganizationMapper;

    /**
     * 根据cid获取cid查询对应的职业健康上班级管理信息
     * @param cid
     * @return
     */
    private CompanyFunctionalOrganization getCompanyFunOrgHSEByCid(Long cid) {
        // Callers treat a null result as "no organization", and they get the same result for a
        // null cid or for no matching row.
        if (cid == null) {
            return null;
        }
        CompanyFunctionalOrganization record = new CompanyFunctionalOrganization();
        record.setIsValid(true);
        record.setCid(cid);
        record.setOrganizationType(FunOrgTypeEnum.occupationHealth.getCode());
        // tk.mybatis select matches on the record's non-null fields, so this is an equality query
        // on isValid, cid and organizationType.
        List<CompanyFunctionalOrganization> list = companyFunctionalOrganizationMapper.select(record);
        if (list == null || list.isEmpty()) {
            return null;
        }
        // If several valid rows match, the first one returned is used; no ordering is set, so the
        // database decides which.
        return list.get(0);
    }

    /**
     * 根据cid列表获取对应的所有有效的专兼职人员列表
     * @param cidList
     * @return
     */
    public List<CompanyFunctionalOrganizationMember> getMemberListByCids(List<Long> cidList) {
        Example example = new Example(CompanyFunctionalOrganization.class);
        // An empty or null list returns an empty list before any query runs.
        if (cidList == null || cidList.isEmpty()) {
            return Collections.emptyList();
        }
        // Each cid adds its own OR group. For example, cids [5,7] give (valid, cid 5,
        // occupationHealth) OR (valid, cid 7, occupationHealth).
        for (Long cid : cidList) {
            example.or().andEqualTo("isValid", true)
                    .andEqualTo("cid", cid)
                    .andEqualTo("organizationType", FunOrgTypeEnum.occupationHealth.getCode());
        }
        List<CompanyFunctionalOrganization> list = companyFunctionalOrganizationMapper.selectByExample(example);
        if (list == null || list.isEmpty()) {
            // When no organization matches, the result is null rather than an empty list, so
            // callers must handle both.
            return null;
        }
        Example exampleMember = new Example(CompanyFunctionalOrganizationMember.class);
        for (CompanyFunctionalOrganization o : list) {
            // One OR group per organization id, each limited to valid members, so the members of
            // all found organizations come back from a single query.
            exampleMember.or().andEqualTo("isValid", true)
                    .andEqualTo("companyFunctionalOrganizationId", o.getId());
        }
        return this.dao.selectByExample(exampleMember);
    }

    /**
     * 根据cid获取cid对应的职业健康上班级管理人员列表
     * @param cid
     * @return
     */
    @Override
    public List<CompanyFunctionalOrganizationMember> getMemberListByCid(Long cid) {
        // Returns an empty list, not null, when the company has no valid occupationHealth
        // organization.
        CompanyFunctionalOrganization funOrg = getCompanyFunOrgHSEByCid(cid);
        if (funOrg == null) {
            return Collections.emptyList();
        }
        return getMemberListByOrgId(funOrg.getId());
    }

    /**
     * 根据职业健康上班级管理信息id获取人员列表
     * @param orgId
     * @return
     */
    private List<CompanyFunctionalOrganizationMember> getMemberListByOrgId(Long orgId) {
        if (orgId == null) {
            return Collections.emptyList();
        }
        CompanyFunctionalOrganizationMember member = new CompanyFunctionalOrganizationMember();
        member.setCompanyFunctionalOrganizationId(orgId);
        member.setIsValid(true);
        // Matches on the two non-null fields, orgId and isValid, so members that were soft-deleted
        // are left out.
        return this.dao.select(member);
    }

    /**
     * 根据企业信息获取对应的职业健康管理委员会信息
     * @param cid
     * @return
     */
    public CompanyFunOrgInfo getCompanyFunOrgInfoByCid(Long cid) {
        CompanyFunctionalOrganization funOrg = getCompanyFunOrgHSEByCid(cid);
        CompanyFunOrgInfo orgInfo = new CompanyFunOrgInfo();
        // With no organization this returns an empty info object rather than null.
        if (funOrg == null) {
            return orgInfo;
        }
        orgInfo.setDirectorName(funOrg.getDirectorName());
        orgInfo.setTelephone(funOrg.getTelephone());
        List<CompanyFunctionalOrganizationMember> memberList = getMemberListByOrgId(funOrg.getId());
        int specialNum = 0;
        int sidelineNum = 0;
        // Members whose type is neither special nor sideline are counted in neither number. For
        // example, types special, special, sideline give "专职：2人,兼职：1人".
        for (CompanyFunctionalOrganizationMember m : memberList) {
            if (FunOrgMemberTypeEnum.special.getCode().equals(m.getMemberType())) {
                specialNum += 1;
            } else if (FunOrgMemberTypeEnum.sideline.getCode().equals(m.getMemberType())) {
                sidelineNum += 1;
            }
        }
        orgInfo.setMemberInfo("专职：" + specialNum + "人,兼职：" + sidelineNum + "人");
        return orgInfo;
    }


    /**
     * 更新企业职业健康管理委员会负责人信息
     * @param directorName
     * @param directorTel
     * @param cid
     * @return
     */
    @Override
    @Transactional
    public int updateCompanyFunOrgDirectorInfo(String directorName, String directorTel, Long cid) {
        // A null cid returns 0 and writes nothing. Otherwise the result is 1 after either the
        // insert or the update.
        if (cid == null) {
            return 0;
        }
        // Null arguments become empty strings. On the add branch an empty string counts as blank,
        // so the new occupationHealth row leaves the director name and telephone unset.
        directorName = directorName == null ? "" : directorName;
        directorTel = directorTel == null ? "" : directorTel;
        //获取企业对应的职业健康管理委员会信息
        CompanyFunctionalOrganization funOrg = getCompanyFunOrgHSEByCid(cid);
        //如果对应的职业健康管理委员会为空
        if (funOrg == null) {
            //添加默认的职业健康管理委员会信息
            addDefaultFunOrg(cid, directorName, directorTel);
        } else {
            funOrg.setDirectorName(directorName);
            // StringUtils.left keeps at most the first 32 characters; an empty string stays empty.
            funOrg.setTelephone(StringUtils.left(directorTel, 32));
            // updateByPrimaryKey writes every column of the loaded row, so all fields other than
            // the two just set are written back with the values that were read.
            companyFunctionalOrganizationMapper.updateByPrimaryKey(funOrg);
        }
        return 1;
    }

    /**
     * 给企业添加默认的职业健康管理委员会信息
     * @param cid
     * @param hseDirectorName
     * @param hseDirectorTel
     * @return
     */
    public List<CompanyFunctionalOrganization> addDefaultFunOrg(Long cid, String hseDirectorName,
                                                                String hseDirectorTel) {
        List<CompanyFunctionalOrganization> funOrgList = new ArrayList<>();
        // One organization is inserted for each enum value except custom; for example, four values
        // including custom give three inserts.
        for (FunOrgTypeEnum type : FunOrgTypeEnum.getValues()) {
            if (type.getCode().equals(FunOrgTypeEnum.custom.getCode())) {
                continue;
            }
            CompanyFunctionalOrganization funOrg = new CompanyFunctionalOrganization();
            funOrg.setCid(cid);
            // The director name and telephone go only on the occupationHealth row; the other types
            // get no director data.
            if (FunOrgTypeEnum.occupationHealth.getCode().equals(type.getCode())) {
                if (StringUtils.isNotBlank(hseDirectorName)) {
                    funOrg.setDirectorName(hseDirectorName);
                }
                if (StringUtils.isNotBlank(hseDirectorTel)) {
                    // A telephone shorter than 32 characters is kept whole. A 40-character one is
                    // cut to its first 32. One of exactly 32 goes through substring and stays the
                    // same.
                    if (hseDirectorTel.length() < 32) {
                        funOrg.setTelephone(hseDirectorTel);
                    } else {
                        funOrg.setTelephone(hseDirectorTel.substring(0, 32));
                    }
                }
            }
            funOrg.setOrganizationType(type.getCode());
            funOrg.setOrganizationName(type.getName());
            funOrg.setIsValid(true);
            // Each row is checked with the "add" validation group before its own insert, so rows
            // before it in the loop have already been inserted.
            ValidateUtil.valid(funOrg, "add");
            companyFunctionalOrganizationMapper.insert(funOrg);
            funOrgList.add(funOrg);
        }
        return funOrgList;
    }
}
