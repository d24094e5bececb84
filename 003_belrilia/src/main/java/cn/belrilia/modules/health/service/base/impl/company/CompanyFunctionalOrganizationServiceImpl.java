/*
 * Manages a company's functional organizations and records changes to their basic data in the
 * member log. getListByCid creates one default organization for each non-custom FunOrgTypeEnum
 * value the first time a company has none. getFunOrgEHS creates the occupational-health row from
 * the company report info's files when that row is missing. Reads fill file lists by resolving
 * stored id strings through the remote file service. editOrgBasic and setEstablishFile build
 * before/after texts with getFileNames and booleanStr and pass them to logService.
 */
package cn.belrilia.modules.health.service.base.impl.company;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.base.company.CompanyFunctionalOrganizationMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.enums.company.FunOrgTypeEnum;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberLogService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.vo.base.company.CompanyFunOrgVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@DubboService
@Transactional(readOnly = true)
public class CompanyFunctionalOrganizationServiceImpl extends BaseServiceImpl<CompanyFunctionalOrganizationMapper, CompanyFunctionalOrganization> implements ICompanyFunctionalOrganizationService {
    /**
     * A remote Dubbo reference that turns stored file-id strings into file models, both for
     * attaching file lists and for naming files in log texts.
     */
    @DubboReference
    private ISysFileProvideService fileServcie;

    @Autowired
    private ICompanyFunctionalOrganizationMemberService memberService;
    /**
     * Supplies the company report info that seeds a missing occupational-health row and serves as
     * the "before" value in establishment-file logs.
     */
    @Autowired
    private CompanyReportInfoService companyReportInfoService;

    /**
     * Receives the single-entry log lists built by addBaseOperateRecords and setEstablishFile.
     */
    @Autowired
    private ICompanyFunctionalOrganizationMemberLogService logService;

    /**
     * Not read-only because a read can insert default rows. A null cid returns null instead of an
     * empty list.
     */
    @Transactional(readOnly = false)
    public List<CompanyFunctionalOrganization> getListByCid(Long cid) {
        if (cid == null) {
            return null;
        }
        //获取企业的职能部门，没有时创建默认的职能部门
        Example example = new Example(CompanyFunctionalOrganization.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true);
        // The sort uses the column name, while the criteria above use entity property names.
        example.setOrderByClause("organization_type asc");
        List<CompanyFunctionalOrganization> list = dao.selectByExample(example);
        // An empty result causes the default organizations to be inserted with no director data,
        // so the first read for a company always returns those defaults.
        if (list == null || list.size() == 0) {
            list = addDefaultFunOrg(cid, null, null);
        }
        return list;
    }

    /**
     * 新增企业职能组织
     *
     * @param loginStaffId
     * @param cid
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public CompanyFunctionalOrganization add(CompanyFunctionalOrganization entity, Long loginStaffId, Long cid) {
        // 启用校验 获取分组字段
        ValidateUtil.valid(entity, "add");
        return super.add(entity, loginStaffId, cid);
    }

    @Override
    @Transactional(readOnly = false)
    public void update(CompanyFunctionalOrganization entity, Long loginStaffId) {
        ValidateUtil.valid(entity, "edit");
        // A null director is stored as the NONE_LONG value rather than left null.
        if (entity.getDirector() == null) {
            entity.setDirector(Constants.NONE_LONG);
        }
        super.update(entity, loginStaffId);
    }

    @Transactional
    public CompanyFunctionalOrganization save(CompanyFunctionalOrganization entity, Long loginStaffId, Long cid) {
        // Both a null director and an existing NONE_LONG value end up as NONE_LONG. This
        // normalisation matters for the add path, which does not do it itself.
        if (entity.getDirector() == null || Constants.NONE_LONG.equals(entity.getDirector())) {
            entity.setDirector(Constants.NONE_LONG);
        }
        // A missing id means a new record, and such records are always given the custom type.
        if (entity.getId() == null) {
            entity.setOrganizationType(FunOrgTypeEnum.custom.getCode());
            entity = add(entity, loginStaffId, cid);
        } else {
            update(entity, loginStaffId);
        }
        return entity;
    }

    /**
     * Creates and returns one validated organization for each enum value except custom. Only the
     * occupational-health entry receives the director name and phone number.
     */
    @Transactional(readOnly = false)
    public List<CompanyFunctionalOrganization> addDefaultFunOrg(Long cid, String hseDirectorName, String hseDirectorTel) {
        List<CompanyFunctionalOrganization> funOrgList = new ArrayList<>();
        for (FunOrgTypeEnum type : FunOrgTypeEnum.getValues()) {
            if (type.getCode().equals(FunOrgTypeEnum.custom.getCode())) {
                continue;
            }
            CompanyFunctionalOrganization funOrg = new CompanyFunctionalOrganization();
            funOrg.setCid(cid);
            if (FunOrgTypeEnum.occupationHealth.getCode().equals(type.getCode())) {
                if (StringUtils.isNotBlank(hseDirectorName)) {
                    funOrg.setDirectorName(hseDirectorName);
                }
                if (StringUtils.isNotBlank(hseDirectorTel)) {
                    // Telephones are capped at 32 characters. A 40-character value keeps
                    // characters 0–31, and a value of exactly 32 characters goes through substring
                    // unchanged.
                    if (hseDirectorTel.length() < 32) {
                        funOrg.setTelephone(hseDirectorTel);
                    } else {
                        funOrg.setTelephone(hseDirectorTel.substring(0, 32));
                    }
                }
            }
            funOrg.setOrganizationType(type.getCode());
            funOrg.setOrganizationName(type.getName());
            ValidateUtil.valid(funOrg, "add");
            // The base add receives a null login staff id for these rows.
            funOrg = super.add(funOrg, null, cid);
            funOrgList.add(funOrg);
        }
        return funOrgList;
    }

    @Override
    public CompanyFunctionalOrganization getById(Long id) {
        // A missing row returns null. Only establishFileList is filled here, while getFunOrgEHS
        // fills three file lists.
        CompanyFunctionalOrganization funOrg = super.getById(id);
        if (funOrg == null) {
            return null;
        }
        funOrg.setEstablishFileList(fileServcie.getListByIds(funOrg.getEstablishFile()));
        return funOrg;
    }

    /**
     * 根据企业id删除心企业关联的职能部门
     *
     * @param cid
     */
    public void deleteFunOrgByCid(Long cid, Long loginStaffId) {
        // Soft-deletes every row for the cid, whatever its current flag. updateByExampleSelective
        // writes only non-null fields, so only isValid and the fields set by setUpdateInfo change.
        CompanyFunctionalOrganization funOrg = new CompanyFunctionalOrganization();
        funOrg.setIsValid(false);
        super.setUpdateInfo(funOrg, loginStaffId);
        Example example = new Example(CompanyFunctionalOrganization.class);
        example.createCriteria().andEqualTo("cid", cid);
        dao.updateByExampleSelective(funOrg, example);
    }

    @Override
    @Transactional
    public CompanyFunctionalOrganization getFunOrgEHS(Long cid) {
        // Looks up the valid occupational-health row for the company and takes the first row
        // returned.
        if (cid == null) {
            return null;
        }
        CompanyFunctionalOrganization record = new CompanyFunctionalOrganization();
        record.setIsValid(true);
        record.setCid(cid);
        record.setOrganizationType(FunOrgTypeEnum.occupationHealth.getCode());
        List<CompanyFunctionalOrganization> list = dao.select(record);
        CompanyFunctionalOrganization funOrg = (list == null || list.isEmpty()) ? null : list.get(0);
        if (funOrg != null) {
            funOrg.setEstablishFileList(fileServcie.getListByIds(funOrg.getEstablishFile()));
            funOrg.setArchitectureDiagramFiles(fileServcie.getListByIds(funOrg.getArchitectureDiagram()));
            funOrg.setMainPersonAsFirstleaderProvefilesList(fileServcie.getListByIds(funOrg.getMainPersonAsFirstleaderProvefiles()));
        } else {
            //在职业卫生机构表中，若没有记录，则在查询的时候进行插入
            CompanyReportInfo info = companyReportInfoService.getCompanyReportInfoByCid(cid);
            // The row is created only when the report info has non-blank manageOrgFiles; otherwise
            // null is returned. Those files become the establish file, and only establishFileList
            // is filled on the new row.
            if (info != null && StringUtils.isNotBlank(info.getManageOrgFiles())) {
                funOrg = new CompanyFunctionalOrganization();
                funOrg.setId(idworker.nextId());
                funOrg.setCid(cid);
                funOrg.setOrganizationType(FunOrgTypeEnum.occupationHealth.getCode());
                funOrg.setEstablishFile(info.getManageOrgFiles());
                funOrg.setEstablishFileList(fileServcie.getListByIds(funOrg.getEstablishFile()));
                funOrg.setCreateDate(new Date());
                dao.insertSelective(funOrg);
            }
        }
        return funOrg;
    }

    @Override
    @Transactional
    public CompanyFunctionalOrganization getFunOrgEHS(Long cid, int year) {
        // A year of 0 returns null. Any other year gives the same result as the one-argument
        // method, including its possible insert.
        if (year == 0) {
            return null;
        }
        CompanyFunctionalOrganization funorg = getFunOrgEHS(cid);
        if (funorg == null) {
            return null;
        }
        return funorg;
    }

    @Transactional
    public CompanyFunOrgVo getEHSBasicInfo(Long cid) {
        // Returns an empty vo when no occupational-health row exists. The call can insert that row
        // as a side effect.
        CompanyFunOrgVo vo = new CompanyFunOrgVo();
        CompanyFunctionalOrganization funOrg = this.getFunOrgEHS(cid);
        if (funOrg == null) {
            return vo;
        }
        vo.setId(funOrg.getId());
        vo.setName(funOrg.getOrganizationName());
        vo.setLeaderOrganizationName(funOrg.getLeaderOrganizationName());
        return vo;
    }

    @Transactional
    public CompanyFunctionalOrganization addHealthOrg(Long cid, Long loginStaffId) {
        // Inserts a new occupational-health row named after the enum, with a generated id and the
        // creation data, and returns the object it built.
        CompanyFunctionalOrganization organization = new CompanyFunctionalOrganization();
        organization.setId(idworker.nextId());
        organization.setCid(cid);
        organization.setOrganizationType(FunOrgTypeEnum.occupationHealth.getCode());
        organization.setOrganizationName(FunOrgTypeEnum.occupationHealth.getName());
        organization.setCreateDate(new Date());
        organization.setCreateBy(loginStaffId);
        dao.insertSelective(organization);
        return organization;
    }

    @Transactional(rollbackFor = Exception.class)
    public Long editOrgBasic(CompanyFunctionalOrganization organization, Long loginStaffId) {
        // Without an id, the target is the first valid organization of that company, whatever its
        // type; with an id, the row is read by primary key.
        Long funOrgId = organization.getId();
        CompanyFunctionalOrganization dbOrg = null;
        if (funOrgId == null) {
            Example example = new Example(CompanyFunctionalOrganization.class);
            example.createCriteria().andEqualTo("cid", organization.getCid()).andEqualTo("isValid", true);
            List<CompanyFunctionalOrganization> organizations = dao.selectByExample(example);
            if (CollectionUtils.isNotEmpty(organizations)) {
                dbOrg = organizations.get(0);
            }
        } else {
            dbOrg = super.getById(funOrgId);
        }

        //添加操作记录
        addBaseOperateRecords(organization, loginStaffId, dbOrg);
        if (dbOrg != null) {
            // The four fields are copied even when the submitted value is null, so a null
            // submission replaces the stored value in dbOrg.
            dbOrg.setLeaderOrganizationName(organization.getLeaderOrganizationName());
            dbOrg.setManageDepartment(organization.getManageDepartment());
            dbOrg.setMainPersonAsFirstleader(organization.getMainPersonAsFirstleader());
            dbOrg.setMainPersonAsFirstleaderProvefiles(organization.getMainPersonAsFirstleaderProvefiles());
            super.updateByPrimaryKey(dbOrg, loginStaffId);
            return dbOrg.getId();
        } else {
            // When no row exists, add validates the "edit-less" add group and inserts the
            // submitted organization.
            add(organization, loginStaffId, organization.getCid());
            return organization.getId();
        }
    }

    /**
     * Builds one log entry marked isBase. Only fields submitted as non-blank or non-null appear,
     * as "label：value" segments joined by "，", with "-" for a missing old value. Example: leader
     * "A" and department "B" submitted while dbOrg has leader "C" and no department gives after
     * "领导机构：A，日常管理部门：B" and before "领导机构：C，日常管理部门：-".
     */
    private void addBaseOperateRecords(CompanyFunctionalOrganization organization, Long loginStaffId,
                                       CompanyFunctionalOrganization dbOrg) {
        CompanyFunctionalOrganizationMemberLog memberLog = new CompanyFunctionalOrganizationMemberLog();
        memberLog.setCid(organization.getCid());
        memberLog.setIsBase(true);

        String beforeChange = "";
        String afterChange = "";

        if (StringUtils.isNotBlank(organization.getLeaderOrganizationName())) {
            afterChange = "领导机构：" + organization.getLeaderOrganizationName();
            if (dbOrg != null && StringUtils.isNotBlank(dbOrg.getLeaderOrganizationName())) {
                beforeChange = "领导机构：" + dbOrg.getLeaderOrganizationName();
            } else {
                beforeChange = "领导机构：-";
            }
        }
        if (StringUtils.isNotBlank(organization.getManageDepartment())) {
            // Whether afterChange is still empty decides if a "，" separator goes before the new
            // segment. The same test on beforeChange is used below.
            afterChange += ("".equals(afterChange) ? "日常管理部门：" + organization.getManageDepartment() : "，日常管理部门：" + organization.getManageDepartment());
            if (dbOrg != null && StringUtils.isNotBlank(dbOrg.getManageDepartment())) {
                beforeChange += ("".equals(beforeChange) ? "日常管理部门：" + dbOrg.getManageDepartment() : "，日常管理部门：" + dbOrg.getManageDepartment());
            } else {
                beforeChange += ("".equals(beforeChange) ? "日常管理部门：-" : "，日常管理部门：-");
            }
        }
        if (organization.getMainPersonAsFirstleader() != null) {
            afterChange += ("".equals(afterChange) ? "主要负责人是否担任最高决策者：" + booleanStr(organization.getMainPersonAsFirstleader()) : "，主要负责人是否担任最高决策者：" + booleanStr(organization.getMainPersonAsFirstleader()));
            if (dbOrg != null && dbOrg.getMainPersonAsFirstleader() != null) {
                beforeChange += ("".equals(beforeChange) ? "主要负责人是否担任最高决策者：" + booleanStr(dbOrg.getMainPersonAsFirstleader()) : "，主要负责人是否担任最高决策者：" + booleanStr(dbOrg.getMainPersonAsFirstleader()));
            } else {
                beforeChange += ("".equals(beforeChange) ? "主要负责人是否担任最高决策者：-" : "，主要负责人是否担任最高决策者：-");
            }
        }
        if (StringUtils.isNotBlank(organization.getMainPersonAsFirstleaderProvefiles())) {
            // The proof-file field may hold several file ids; all their names are listed.
            afterChange += ("".equals(afterChange) ? "佐证材料：" + getFileNames(organization.getMainPersonAsFirstleaderProvefiles()) : "，佐证材料：" + getFileNames(organization.getMainPersonAsFirstleaderProvefiles()));
            if (dbOrg != null && StringUtils.isNotBlank(dbOrg.getMainPersonAsFirstleaderProvefiles())) {
                beforeChange += ("".equals(beforeChange) ? "佐证材料：" + getFileNames(dbOrg.getMainPersonAsFirstleaderProvefiles()) : "，佐证材料：" + getFileNames(dbOrg.getMainPersonAsFirstleaderProvefiles()));
            } else {
                beforeChange += ("".equals(beforeChange) ? "佐证材料：-" : "，佐证材料：-");
            }
        }

        // If no field was submitted, both texts stay empty and the entry is still logged.
        memberLog.setBeforeChange(beforeChange);
        memberLog.setAfterChange(afterChange);
        logService.batchAddLog(Collections.singletonList(memberLog), loginStaffId);
    }

    /**
     * Returns "是" for true and "否" for false. Callers check for null first, since unboxing null
     * here would throw.
     */
    private String booleanStr(Boolean b) {
        if (b) {
            return "是";
        }
        return "否";
    }

    @Transactional
    public void setEstablishFile(Long cid, String establishFile, String manageOrg, Long loginStaffId) {
        // A null cid or a blank file string leaves everything unchanged and logs nothing.
        if (cid == null || StringUtils.isBlank(establishFile)) {
            return;
        }
        Example example = new Example(CompanyFunctionalOrganization.class);
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("organizationType", FunOrgTypeEnum.occupationHealth.getCode());
        // 更新成立文件
        CompanyFunctionalOrganization organization = new CompanyFunctionalOrganization();
        organization.setEstablishFile(establishFile);
        // Sets establishFile on every occupational-health row of the company, valid or not, and
        // leaves the other columns untouched.
        dao.updateByExampleSelective(organization, example);

        // The select uses the same criteria; when no row matched, no log is written.
        List<CompanyFunctionalOrganization> organizationList = dao.selectByExample(example);
        if (CollectionUtils.isEmpty(organizationList)) {
            return;
        }
        // 加入操作记录
        CompanyReportInfo info = companyReportInfoService.getCompanyReportInfoByCid(cid);
        // The log is skipped only when report info exists and both its manageOrg and the passed
        // manageOrg equal "2". For example, stored "2" with passed "1" still logs.
        if (info == null || (!"2".equals(info.getManageOrg())) || (!"2".equals(manageOrg))) {
            CompanyFunctionalOrganizationMemberLog memberLog = new CompanyFunctionalOrganizationMemberLog();
            memberLog.setCid(cid);
            memberLog.setIsBase(true);
            memberLog.setType((byte) 2);
            // establishFile and manageOrgFiles may each hold several file ids.
            memberLog.setAfterChange("成立文件：" + getFileNames(establishFile));
            // The "before" text comes from the report info files, not from the organization's old
            // establishFile, which was already overwritten above.
            if (info != null && StringUtils.isNotBlank(info.getManageOrgFiles())) {
                memberLog.setBeforeChange("成立文件：" + getFileNames(info.getManageOrgFiles()));
            } else {
                memberLog.setBeforeChange("成立文件：-");
            }
            logService.batchAddLog(Collections.singletonList(memberLog), loginStaffId);
        }
    }

    public List<CompanyFunctionalOrganization> getFuncOrgListByCidList(List<Long> cidList) {
        // A null or empty id list returns an immutable empty list without querying.
        if (CollUtil.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        Example e = new Example(CompanyFunctionalOrganization.class);
        e.createCriteria().andIn("cid", cidList).andEqualTo("isValid", Boolean.TRUE);
        return dao.selectByExample(e);
    }

    /**
     * Joins the file names with "、" in the order the file service returns them. For example, files
     * a.pdf and b.pdf give "a.pdf、b.pdf".
     */
    private String getFileNames(String fileIds) {
        List<SysFileModel> files = fileServcie.getListByIds(fileIds);
        // Unknown file ids yield "-", the same placeholder used for missing values.
        if (CollectionUtils.isEmpty(files)) {
            return "-";
        }
        List<String> names = new ArrayList<>();
        for (SysFileModel file : files) {
            names.add(file.getFileName());
        }
        return StringUtils.join(names, "、");
    }
}
