/*
 * Manages the member records of a company's functional organization: adding and editing them,
 * listing and paging them, deleting them, and turning them into certificate status rows. Reads
 * through getById and getMemberListByFunOrgId refresh each member's copied staff details and file
 * lists from the staff, parameter and file services, and write the row back when anything differs.
 * Deletions either cascade down the pid tree of members or flip isValid. Inserts, edits and soft
 * deletes done through updateOrgStaff and deleteOrgMember also write entries through the member
 * log service. getCertStaffListByCid builds on getComplianceMemberListByCidList, which removes
 * duplicate members per company, name and staff type.
 */
package cn.belrilia.modules.health.service.base.impl.company;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.compliance.vo.CertTrainStaffInfoVo;
import cn.belrilia.modules.health.dao.base.company.CompanyFunctionalOrganizationMemberMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SysParam;
import cn.belrilia.modules.health.enums.company.FunOrgMemberTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberLogService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysParamService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService;
import cn.belrilia.modules.health.vo.base.company.HealthManagementInfoVo;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.ErrorEnum;
import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class CompanyFunctionalOrganizationMemberServiceImpl extends BaseServiceImpl<CompanyFunctionalOrganizationMemberMapper, CompanyFunctionalOrganizationMember> implements ICompanyFunctionalOrganizationMemberService {

    /**
     * Typed mapper used for the custom statements (updateCreateDateById, updateById) that the
     * inherited generic dao does not declare.
     */
    @Autowired
    CompanyFunctionalOrganizationMemberMapper companyFunctionalOrganizationMemberMapper;

    /**
     * Source of the staff details that checkAndUpdateMemberInfo copies onto linked members.
     */
    @Autowired
    private IStaffInfoService staffInfoServcie;
    @Autowired
    private ISysParamService sysParamService;
    /**
     * Remote file service; it turns the stored file id values of a member into file models.
     */
    @DubboReference
    private ISysFileProvideService sysFileService;

    @Autowired
    private ICertificateFilesService certificateFilesService;

    @Autowired
    private ICompanyFunctionalOrganizationMemberLogService companyFunctionalOrganizationMemberLogService;

    @Transactional(readOnly = false)
    @Override
    public CompanyFunctionalOrganizationMember add(CompanyFunctionalOrganizationMember entity, Long loginStaffId, Long cid) {
        // A member typed in by name without a linked staff record gets the Constants.NONE_LONG
        // sentinel, set before validation so the "add" group sees a non-null staffId.
        if (StringUtils.isNotBlank(entity.getStaffName()) && entity.getStaffId() == null) {
            entity.setStaffId(Constants.NONE_LONG);
        }
        ValidateUtil.valid(entity, "add");
        CompanyFunctionalOrganizationMember reult=super.add(entity, loginStaffId, cid);
        // Writes the create date that super.add put on the entity back onto the stored row,
        // matched by id.
        companyFunctionalOrganizationMemberMapper.updateCreateDateById(reult.getCreateDate(),reult.getId());
        return reult;
    }

    @Override
    @Transactional(readOnly = false)
    public void update(CompanyFunctionalOrganizationMember entity, Long loginStaffId) {
        // Same sentinel rule as add, applied before the "edit" validation group runs.
        if (StringUtils.isNotBlank(entity.getStaffName()) && entity.getStaffId() == null) {
            entity.setStaffId(Constants.NONE_LONG);
        }
        ValidateUtil.valid(entity, "edit");
        // Applied after validation, so the stored staffId is never null after an update, even when
        // no name was given.
        if (entity.getStaffId() == null) {
            entity.setStaffId(Constants.NONE_LONG);
        }
        super.update(entity, loginStaffId);
    }

    @Transactional
    @Override
    public List<CompanyFunctionalOrganizationMember> getMemberListByFunOrgId(Long funOrgId) {
        // A null organization id is rejected rather than read as "all organizations".
        if (funOrgId==null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        CompanyFunctionalOrganizationMember member=new CompanyFunctionalOrganizationMember();
        member.setCompanyFunctionalOrganizationId(funOrgId);
        member.setIsValid(true);
        // Selects only valid members of the organization. Each one is then refreshed, which may
        // write it back, so this read needs a writable transaction.
        List<CompanyFunctionalOrganizationMember> members =dao.select(member);
        for (CompanyFunctionalOrganizationMember m : members) {
            checkAndUpdateMemberInfo(m);
            // The display names are built from the file lists that checkAndUpdateMemberInfo has
            // just loaded, so the two calls must stay in this order.
            m.setEmployFileNames(getFileNames(m.getEmployFiles()));
            m.setOccHealthCertificateNames(getFileNames(m.getOccHealthCertificates()));
        }
        return members;
    }

    /**
     * Returns members of the given companies, optionally filtered by the compliance-manager flag.
     * Duplicates are collapsed, and the result comes back in hash-map order, not query order.
     */
    public List<CompanyFunctionalOrganizationMember> getComplianceMemberListByCidList(List<Long> cidList,Boolean isComplianceManager) {
        // An empty or null company list returns an immutable empty list without querying.
        if (CollUtil.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        CompanyFunctionalOrganizationMember param = new CompanyFunctionalOrganizationMember();
        param.setCidList(cidList);
        param.setIsComplianceManager(isComplianceManager);
        List<CompanyFunctionalOrganizationMember> memberList = dao.getListByCid(param);
        if (CollUtil.isNotEmpty(memberList)) {
            // 考虑同一人员在同一企业既是负责人又是生管 因此要根据cid_staffName_orgStaffType去重
            // 保留更新时间最新的人员信息
            memberList = new ArrayList<>(memberList.stream()
                .filter(Objects::nonNull)
                .filter(m -> m.getCid() != null && StrUtil.isNotBlank(m.getStaffName()))
                .collect(Collectors.toMap(
                        m -> m.getCid() + "_" + m.getStaffName() + "_" + m.getOrgStaffType(),
                        m -> m,
                        (existing, replacement) -> {
                            // Merge rule for two records with the same key, for example "7_Li_1".
                            // A non-null update date beats a null one. When both are null the
                            // record met first is kept. Otherwise the later date wins, and on
                            // equal dates the later-met record wins, because after() is false.
                            if (existing.getUpdateDate() == null && replacement.getUpdateDate() == null) {
                                return existing;
                            }
                            if (existing.getUpdateDate() == null) {
                                return replacement;
                            }
                            if (replacement.getUpdateDate() == null) {
                                return existing;
                            }
                            return existing.getUpdateDate().after(replacement.getUpdateDate()) ? existing : replacement;
                        }
                )).values());
        }
        return memberList;
    }

    /**
     * Builds a cid_name_type key, writing "null" for a missing cid or name. For example, (7, null,
     * "2") gives "7_null_2".
     */
    private String generateKey(Long cid, String staffName, String staffType) {
        return String.valueOf(cid != null ? cid : "null") + "_" +
                (staffName != null ? staffName : "null") + "_" +
                staffType;
    }

    /**
     * Maps staff type "1" to the leader certificate status and "2" to the manager certificate
     * status. Any other type gives null.
     */
    private Integer getCertStatusForStaffType(String staffType, Integer leaderCert, Integer managerCert) {
        if ("1".equals(staffType)) {//企业负责人
            return leaderCert;
        } else if ("2".equals(staffType)) {//职业卫生管理人员
            return managerCert;
        }
        return null;
    }

    /**
     * Joins file names, each followed by one space. For example, a.pdf and b.pdf give "a.pdf b.pdf
     * " with a trailing space. A null or empty list gives "".
     */
    private String getFileNames(List<SysFileModel> files){
        String names = "";
        if (files == null || files.isEmpty()) return names;
        for (SysFileModel file : files) {
            names+=file.getFileName() + " ";
        }
        return names;
    }

    @Transactional
    public PageInfo<CompanyFunctionalOrganizationMember> getMemberPageInfoByFunOrgId(Long funOrgId, JqGridParam param) {
        if (funOrgId==null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        // PageHelper pages only the next query run on this thread. That query is the dao.select
        // inside getMemberListByFunOrgId, so no other query may be added in between.
        PageHelper.startPage(param.getPage(),param.getRows());
        List<CompanyFunctionalOrganizationMember> list = getMemberListByFunOrgId(funOrgId);
        return new PageInfo<>(list);
    }

    public Integer getMemberCountByFunOrgId(Long funOrgId) {
        if (funOrgId==null) {
            throw new HealthException("职能机构ID丢失");
        }
        // Unlike the list query, isValid is left unset on this probe, so the count is not limited
        // to valid rows.
        CompanyFunctionalOrganizationMember member=new CompanyFunctionalOrganizationMember();
        member.setCompanyFunctionalOrganizationId(funOrgId);
        return dao.selectCount(member);
    }

    @Transactional
    @Override
    public CompanyFunctionalOrganizationMember getById(Long id) {
        // The loaded member is refreshed and may be saved back before it is returned.
        CompanyFunctionalOrganizationMember member = super.getById(id);
        checkAndUpdateMemberInfo(member);
        return member;
    }

    /**
     * 检查并更新人员信息
     * @param member
     */
    @Transactional
    public void checkAndUpdateMemberInfo(CompanyFunctionalOrganizationMember member){
        // Does nothing for null, so getById on an unknown id just returns null.
        if (member==null) {
            return;
        }
        //查询staffInfo实体类信息
        if (!StringUtils.isIdIsNull(member.getStaffId())) {
            // Only linked members are refreshed. The staff-derived fields are overwritten with the
            // current staff data, or cleared when the staff record no longer exists.
            StaffInfo staffInfo = staffInfoServcie.getStaffInfoDetailById(member.getStaffId());
            if (staffInfo==null) {
                member.setStaffName(null);
                member.setStaffEducation(null);
                member.setStaffJobTitle(null);
                member.setStaffMajor(null);
                member.setStaffMobile(null);
                member.setStaffOrganization(null);
            }else{
                // 从基本信息模块获取专业
                if (staffInfo.getStaffBasicInfo()==null) {
                    member.setStaffMajor(null);
                }else{
                    member.setStaffMajor(staffInfo.getStaffBasicInfo().getMajor());
                }
                if (staffInfo.getStaffBasicInfo()==null || staffInfo.getStaffBasicInfo().getEducation()==null ){
                    member.setStaffEducation(null);
                }else{
                    // Education is stored as a system parameter id and resolved to its display
                    // value. An unknown id clears the field.
                    SysParam param = sysParamService.getById(staffInfo.getStaffBasicInfo().getEducation());
                    if (param != null) {
                        member.setStaffEducation(param.getParamValue());
                    } else {
                        member.setStaffEducation(null);
                    }
                }
                //从基本信息模块获取手机号
                if (staffInfo.getStaffBasicInfo()==null) {
                    member.setStaffMobile(null);
                }else{
                    member.setStaffMobile(staffInfo.getStaffBasicInfo().getMobile());
                }
                //从工作模块获取组织
                if (staffInfo.getStaffBasicWork()!=null && staffInfo.getStaffBasicWork().getCompanyOrganization()!=null) {
                    member.setStaffOrganization(staffInfo.getStaffBasicWork().getCompanyOrganization().getOrganizationName());
                }else{
                    member.setStaffOrganization(null);
                }

            }
        }
        //查询聘用文件
        member.setEmployFiles(sysFileService.getListByIds(member.getEmployFile()));
        //查询职业健康证书文件
        member.setOccHealthCertificates(sysFileService.getListByIds(member.getOccHealthCertificate()));
        //有变化时保存
        if (!member.equals(super.getById(member.getId()))) {
            super.updateByPrimaryKey(member,null);
        }
    }


    @Transactional
    public void deleteFunOrgMember(Long memberId, Long loginStaffId) {
        // Both ids are required. Either one missing raises a parameter error, while an unknown
        // memberId is silently ignored.
        if (memberId != null && loginStaffId != null) {
            CompanyFunctionalOrganizationMember member = super.getById(memberId);
            if (member != null) {
                super.delete(member, loginStaffId);
                // Reloads the organization's valid members after the delete. This reload also
                // refreshes them, and it supplies the tree used to find descendants.
                List<CompanyFunctionalOrganizationMember> allMember = getMemberListByFunOrgId(member.getCompanyFunctionalOrganizationId());
                if (allMember == null || allMember.isEmpty()) {
                    return;
                }
                // 递归获取父id为该人员id的所有人员
                List<CompanyFunctionalOrganizationMember> subMember = new ArrayList<>();
                for (CompanyFunctionalOrganizationMember entity : allMember) {
                    // Collects direct children by pid and then all their descendants. For example,
                    // with A→B→C, deleting A collects B and then C, and both are deleted below.
                    if (member.getId().equals(entity.getPid())) {
                        subMember.add(entity);
                        subMember.addAll(getSubMember(entity.getId(), allMember));
                    }
                }
                // 设置不可用
                for (CompanyFunctionalOrganizationMember entity : subMember) {
                    super.delete(entity, loginStaffId);
                }
            }
        } else {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
    }

    /**
     * Depth-first walk over the loaded members that returns every descendant of pid, children
     * before their own subtrees. It assumes the pid links form a tree.
     */
    private List<CompanyFunctionalOrganizationMember> getSubMember(Long pid, List<CompanyFunctionalOrganizationMember> allMember) {
        List<CompanyFunctionalOrganizationMember> subMember = new ArrayList<>();
        for (CompanyFunctionalOrganizationMember entity : allMember) {
            if (pid.equals(entity.getPid())) {
                subMember.add(entity);
                subMember.addAll(getSubMember(entity.getId(), allMember));
            }
        }
        return subMember;
    }


    @Transactional(readOnly = false)
    public void updateById(CompanyFunctionalOrganizationMember member, Long loginStaffId) {
        // Stamps the operator and time itself, then writes through the mapper's updateById instead
        // of the inherited update, so no validation runs.
        member.setUpdateBy(loginStaffId);
        member.setUpdateDate(new Date());
        companyFunctionalOrganizationMemberMapper.updateById(member);
    }

    public CompanyFunctionalOrganizationMember getMemberByStaffId(Long staffId, Long funOrgId) {
        CompanyFunctionalOrganizationMember member=new CompanyFunctionalOrganizationMember();
        member.setCompanyFunctionalOrganizationId(funOrgId);
        member.setIsValid(true);
        member.setStaffId(staffId);
        // Returns the first valid match for the staff member in the organization, or null. No
        // ordering is applied when several match.
        List<CompanyFunctionalOrganizationMember> members =dao.select(member);
        if (members!=null && members.size()>0) {
            return members.get(0);
        }
        return null;
    }


    /**
     * rollbackFor Exception makes checked exceptions roll back the insert or update together with
     * its log entries.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Long updateOrgStaff(CompanyFunctionalOrganizationMember member, Long loginStaffId) {
        if (member.getId() == null) {
            // A null id means insert. The duplicate check runs on the raw orgStaffType, before the
            // trim below.
            if (isExistMember(member)) {
                throw new RuntimeException("已存在相同人员类型和手机号码的人员。");
            }
            member.setId(idworker.nextId());
            if (member.getOrgStaffType() != null) {
                member.setOrgStaffType(member.getOrgStaffType().trim());
            }
            Date now = new Date();
            member.setCreateBy(loginStaffId);
            member.setCreateDate(now);
            member.setUpdateBy(loginStaffId);
            member.setUpdateDate(now);
            // insertSelective skips null properties, so columns with database defaults keep those
            // defaults.
            dao.insertSelective(member);
            //添加人员操作记录
            addOperateRecord(member, null, loginStaffId);
        } else {
            // The stored copy is loaded before the update so the log can compare old and new
            // values.
            CompanyFunctionalOrganizationMember dbMember = super.getById(member.getId());
            if (dbMember == null) {
                throw new RuntimeException("人员id错误。");
            }
            //orgStaffType为1时专管人员类别置空
            if("1".equals(member.getOrgStaffType()))
            {
                // Staff type exactly "1" drops the member type. A combined value such as "1,2"
                // keeps it.
                member.setMemberType(null);
            }
            member.setUpdateDate(new Date());
            member.setUpdateBy(loginStaffId);
            dao.updateMember(member);
            addOperateRecord(member, dbMember, loginStaffId);
        }

        return member.getId();
    }

    /**
     * 验证是否存在人员类型和手机号
     *
     * @param member
     * @return
     */
    private boolean isExistMember(CompanyFunctionalOrganizationMember member) {
        // Both the staff type and the mobile must be non-null, otherwise no duplicate is reported.
        if (member.getOrgStaffType() != null && member.getStaffMobile() != null) {
            if (StringUtils.isNotBlank(member.getOrgStaffType())) {
                // Splits the comma-separated types onto the member for the query. For example,
                // "1,2" becomes ["1","2"]. This changes the caller's entity, which is later
                // inserted.
                List<String> list = Arrays.stream(member.getOrgStaffType().split(",")).collect(Collectors.toList());
                member.setOrgStaffTypeList(list);
            }
            List<CompanyFunctionalOrganizationMember> memberList = dao.getMemberByTypeAndMobile(member);
            return CollectionUtils.isNotEmpty(memberList);
        } else {
            return false;
        }
    }

    @Transactional(rollbackFor = Exception.class)
    public void addOperateRecord(CompanyFunctionalOrganizationMember newMember, CompanyFunctionalOrganizationMember oldMember, Long loginStaffId) {
        List<CompanyFunctionalOrganizationMemberLog> logList = new ArrayList<>();
        if (oldMember == null) {
            CompanyFunctionalOrganizationMemberLog log = new CompanyFunctionalOrganizationMemberLog();
            log.setCid(newMember.getCid());
            log.setMemberId(newMember.getId());
            log.setStaffName(newMember.getStaffName());
            log.setType((byte) 1);
            logList.add(log);
        } else {
            CompanyFunctionalOrganizationMemberLog log = new CompanyFunctionalOrganizationMemberLog();
            log.setCid(oldMember.getCid());
            log.setMemberId(oldMember.getId());
            log.setStaffName(newMember.getStaffName());
            log.setType((byte) 2);
            // A field counts as changed only when the new value is present and differs. Clearing a
            // field to blank or null is not logged.
            if (StringUtils.isNotBlank(newMember.getStaffName()) &&
                    !newMember.getStaffName().equals(oldMember.getStaffName())) {
                CompanyFunctionalOrganizationMemberLog memberLog = new CompanyFunctionalOrganizationMemberLog();
                BeanUtils.copyProperties(log, memberLog);
                if (StringUtils.isNotBlank(oldMember.getStaffName())) {
                    memberLog.setBeforeChange(oldMember.getStaffName());
                }
                memberLog.setAfterChange(newMember.getStaffName());
                logList.add(memberLog);
            }
            if (StringUtils.isNotBlank(newMember.getStaffMobile()) &&
                    !newMember.getStaffMobile().equals(oldMember.getStaffMobile())) {
                CompanyFunctionalOrganizationMemberLog memberLog = new CompanyFunctionalOrganizationMemberLog();
                BeanUtils.copyProperties(log, memberLog);
                if (StringUtils.isNotBlank(oldMember.getStaffMobile())) {
                    memberLog.setBeforeChange(oldMember.getStaffMobile());
                }
                memberLog.setAfterChange(newMember.getStaffMobile());
                logList.add(memberLog);
            }
            if (newMember.getIsComplianceManager() != null &&
                    !newMember.getIsComplianceManager().equals(oldMember.getIsComplianceManager())) {
                CompanyFunctionalOrganizationMemberLog memberLog = new CompanyFunctionalOrganizationMemberLog();
                BeanUtils.copyProperties(log, memberLog);
                if (oldMember.getIsComplianceManager() != null) {
                    // Boolean flags are logged as yes/no labels. A previously null flag leaves
                    // beforeChange unset.
                    memberLog.setBeforeChange(oldMember.getIsComplianceManager() ? "是" : "否");
                }
                memberLog.setAfterChange(newMember.getIsComplianceManager() ? "是" : "否");
                logList.add(memberLog);
            }
            if (newMember.getMemberType() != null &&
                    !newMember.getMemberType().equals(oldMember.getMemberType())) {
                CompanyFunctionalOrganizationMemberLog memberLog = new CompanyFunctionalOrganizationMemberLog();
                BeanUtils.copyProperties(log, memberLog);
                if (oldMember.getMemberType() != null) {
                    memberLog.setBeforeChange(FunOrgMemberTypeEnum.getName(oldMember.getMemberType()));
                }
                memberLog.setAfterChange(FunOrgMemberTypeEnum.getName(newMember.getMemberType()));
                logList.add(memberLog);
            }
            if (StringUtils.isNotBlank(newMember.getOrgStaffType()) &&
                    !newMember.getOrgStaffType().equals(oldMember.getOrgStaffType())) {
                CompanyFunctionalOrganizationMemberLog memberLog = new CompanyFunctionalOrganizationMemberLog();
                BeanUtils.copyProperties(log, memberLog);
                // Both sides are rendered through getOrgStaffType, so a blank old value is logged
                // as an empty string.
                memberLog.setBeforeChange(getOrgStaffType(oldMember.getOrgStaffType()));
                memberLog.setAfterChange(getOrgStaffType(newMember.getOrgStaffType()));
                logList.add(memberLog);
            }
        }
        companyFunctionalOrganizationMemberLogService.batchAddLog(logList, loginStaffId);
    }

    /**
     * Renders comma-separated staff type codes as labels joined by "、". For example, "1,2" gives
     * the leader label, "、", then the manager label. Unknown codes are skipped, and "3,2" gives
     * only the manager label with no separator.
     */
    private String getOrgStaffType(String type) {
        String str = "";
        if (StringUtils.isBlank(type)) return str;
        for (String s : type.split(",")) {
            if ("".equals(str)) {
                if ("1".equals(s)) {
                    str = "企业主要负责人";
                } else if ("2".equals(s)) {
                    str = "职业卫生管理人员";
                }
            } else {
                if ("1".equals(s)) {
                    str += "、企业主要负责人";
                } else if ("2".equals(s)) {
                    str += "、职业卫生管理人员";
                }
            }
        }
        return str;
    }

    public PageInfo<CompanyFunctionalOrganizationMemberLog> operateRecords(CompanyFunctionalOrganizationMemberLog search, JqGridParam page) {
        // A null isBase is normalised to false before the log query.
        if (search.getIsBase() != null && search.getIsBase()) {
            search.setIsBase(true);
        } else {
            search.setIsBase(false);
        }
        return companyFunctionalOrganizationMemberLogService.getPageLog(search, page);
    }


    public PageInfo<CompanyFunctionalOrganizationMember> getPageListByCid(Long cid, JqGridParam page) {
        CompanyFunctionalOrganizationMember search = new CompanyFunctionalOrganizationMember();
        search.setCid(cid);
        // Pages the getListByCid query that follows. Unlike the compliance list, this one is not
        // de-duplicated.
        PageHelper.startPage(page.getPage(), page.getRows());
        List<CompanyFunctionalOrganizationMember> memberList = dao.getListByCid(search);
        if (CollectionUtils.isNotEmpty(memberList)) {
            for (CompanyFunctionalOrganizationMember member : memberList) {
                // A member of type exactly "1" gets manager status 3 and one of type "2" gets
                // leader status 3; getCertStatusName shows 3 as "/". Combined values such as "1,2"
                // keep both statuses.
                if ("1".equals(member.getOrgStaffType())) {
                    member.setManagerCert(3);
                } else if ("2".equals(member.getOrgStaffType())) {
                    member.setLeaderCert(3);
                }
                member.setEmployFiles(sysFileService.getListByIds(member.getEmployFile()));
            }
            return new PageInfo<>(memberList);
        } else {
            // An empty page is returned without the query's paging totals.
            return new PageInfo<>();
        }
    }

    public List<HealthManagementInfoVo> getListHealthManagementInfoVo(List<Long> cidList, Map<String,Object> param) {
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        return dao.getListHealthManagementInfoVo(cidList);
    }

    @Transactional
    public void batchAddMember(List<CompanyFunctionalOrganizationMember> memberAddList, Long loginUserId) {
        if (CollectionUtils.isNotEmpty(memberAddList)) {
            // Every row in one call shares the same timestamp and operator.
            Date date = new Date();
            batchUpdateOrInsert(memberAddList, CompanyFunctionalOrganizationMemberMapper.class, (e, mapper) -> {
                e.setCreateDate(date);
                e.setCreateBy(loginUserId);
                return mapper.insertSelective(e);
            }, 1000);
        }
    }

    @Transactional
    public void batchUpdateMember(List<CompanyFunctionalOrganizationMember> memberUpdateList, Long loginUserId) {
        if (CollectionUtils.isNotEmpty(memberUpdateList)) {
            Date date = new Date();
            batchUpdateOrInsert(memberUpdateList, CompanyFunctionalOrganizationMemberMapper.class, (e, mapper) -> {
                e.setUpdateDate(date);
                e.setUpdateBy(loginUserId);
                return mapper.updateByPrimaryKeySelective(e);
            }, 1000);
        }
    }

    public List<CertTrainStaffInfoVo> getCertStaffListByCid(Long cid,Boolean isComplianceManager) {
        if (cid == null) {
            throw new ServiceException("企业id不可为空！");
        }
        List<CertTrainStaffInfoVo> certStaffList = new ArrayList<>();
        List<CompanyFunctionalOrganizationMember> memberList = getComplianceMemberListByCidList(ListUtil.toList(cid),isComplianceManager);
        // Sorted by staff type with nulls last, then by id, because the de-duplicated list arrives
        // in hash-map order.
        memberList.sort(Comparator.comparing(CompanyFunctionalOrganizationMember::getOrgStaffType, Comparator.nullsLast(Comparator.naturalOrder())).thenComparing((Function<CompanyFunctionalOrganizationMember, Long>) CompanyFunctionalOrganizationMember::getId));
        for (CompanyFunctionalOrganizationMember m : memberList) {
            String dataType;
            Integer leaderDataSource = m.getLeaderDataSource();
            Integer dataSource = leaderDataSource != null ? Convert.toInt(leaderDataSource) : null;
            // Leader data source 5 and 3 map to their own labels, 1, 2 and 4 map to the "other
            // source" label, and null or any other value gives "-".
            if (m.getLeaderDataSource() == null) {
                dataType = "-";
            }else if (Integer.valueOf(5).equals(dataSource)) {
                // 万达仓-杭州培训
                dataType = "万达仓-杭州培训";
            } else if (Integer.valueOf(3).equals(dataSource)) {
                // 浙里卫企
                dataType = "浙里卫企";
            } else if (dataSource != null && (Integer.valueOf(1).equals(dataSource)
                    || Integer.valueOf(2).equals(dataSource)
                    || Integer.valueOf(4).equals(dataSource))) {
                // 其他来源
                dataType = "其他来源";
            } else {
                dataType = "-";
            }
            String statusName = "-";
            String orgStaffType = m.getOrgStaffType();
            // In compliance-manager mode each member gives one row of certificate type "3". Its
            // status is "valid" when either the leader or the manager certificate equals 1, and
            // "-" otherwise.
            if (isComplianceManager != null && isComplianceManager) {
                boolean valid = Objects.equals(m.getLeaderCert(), 1) || Objects.equals(m.getManagerCert(), 1);
                if (valid) {
                    statusName = getCertStatusName(1);
                }
                CertTrainStaffInfoVo c = new CertTrainStaffInfoVo().setCertType("3")
                        .setName(m.getStaffName()).setStaffType(getMemberTypeName(m.getMemberType())).setExpire(statusName).setDataType(dataType);
                certStaffList.add(c);
            } else {
                if (CharSequenceUtil.isNotBlank(orgStaffType)) {
                    String[] typeArray = orgStaffType.split(",");
                    // Otherwise one row is produced per staff type code. A code other than 1 or 2
                    // reuses the status of the previous code, so "1,5" gives two rows with the
                    // leader's status. A blank type gives no rows.
                    for (String type : typeArray) {
                        switch (type) {
                            case "1":
                                statusName = getCertStatusName(m.getLeaderCert());
                                break;
                            case "2":
                                statusName = getCertStatusName(m.getManagerCert());
                                break;
                        }
                        CertTrainStaffInfoVo c = new CertTrainStaffInfoVo().setCertType(type)
                                .setName(m.getStaffName()).setStaffType(getMemberTypeName(m.getMemberType())).setExpire(statusName).setDataType(dataType);
                        certStaffList.add(c);
                    }

                }
            }
        }
        return certStaffList;
    }

    /**
     * Checks whether the given type, converted to a string, is one of the comma-separated codes.
     * For example, ("1,2", 2) is true. A blank orgStaffType is false.
     */
    private static boolean orgStaffTypeMatch(String orgStaffType, Object type) {
        if (CharSequenceUtil.isNotBlank(orgStaffType)) {
            String[] array = orgStaffType.split(",");
            return ArrayUtil.indexOf(array, Convert.toStr(type)) != -1;
        }
        return Boolean.FALSE;
    }

    /**
     * Codes 0 to 3 map to invalid, valid, no certificate and "/". Null and any other value give
     * "-".
     */
    public String getCertStatusName(Integer certStatus) {
        if (certStatus != null) {
            switch (certStatus) {
                case 0:
                    return "无效";
                case 1:
                    return "有效";
                case 2:
                    return "无证书";
                case 3:
                    return "/";
                default:
                    return "-";
            }
        }
        return "-";
    }

    public CompanyFunctionalOrganizationMember getInfoById(Long memberId) {
        Example example = new Example(CompanyFunctionalOrganizationMember.class);
        // Only valid members are returned, so an id that was soft-deleted reads as absent.
        example.createCriteria().andEqualTo("id",memberId).andEqualTo("isValid",true);
        List<CompanyFunctionalOrganizationMember> memberList = dao.selectByExample(example);
        if(CollectionUtils.isNotEmpty(memberList)){
            return memberList.get(0);
        }
        return null;
    }


    @Override
    public CompanyFunctionalOrganizationMember getByStaffName(Long cid, String staffName) {
        return dao.selectLaestData(cid, staffName);
    }

    @Transactional
    public void deleteOrgMember(Long memberId, Long loginStaffId) {
        // A missing or already invalid member raises an error, so a second delete of the same id
        // fails.
        CompanyFunctionalOrganizationMember dbMember = getInfoById(memberId);
        if (dbMember == null) {
            throw new RuntimeException("id为"+memberId+"的人员不存在。");
        }
        // A soft delete: the row stays with isValid false and isAutoGenerated cleared, and a type
        // 3 log entry records the removal.
        dbMember.setIsValid(false);
        dbMember.setUpdateBy(loginStaffId);
        dbMember.setUpdateDate(new Date());
        dbMember.setIsAutoGenerated((byte)0);
        dao.updateByPrimaryKeySelective(dbMember);
        //添加操作记录
        CompanyFunctionalOrganizationMemberLog memberLog = new CompanyFunctionalOrganizationMemberLog();
        memberLog.setCid(dbMember.getCid());
        memberLog.setMemberId(dbMember.getId());
        memberLog.setStaffName(dbMember.getStaffName());
        memberLog.setType((byte) 3);
        companyFunctionalOrganizationMemberLogService.batchAddLog(Collections.singletonList(memberLog), loginStaffId);
    }
    /**
     * Member type 1 maps to the full-time label and 2 to the part-time label. Null and other
     * values give an empty string.
     */
    private String getMemberTypeName(Byte memberType) {
        if (memberType == null) {
            return "";
        }
        switch (memberType) {
            case 1:
                return "专职";
            case 2:
                return "兼职";
            default:
                return "";
        }
    }

    @Override
    public List<CompanyFunctionalOrganizationMember> selectCerType(Long cid, String staffName) {
        return  dao.selectCerType(cid, staffName);
    }
}
