/*
 * Implements the staff work-record service over the staff_basic_work table, published through
 * Dubbo, with help from several other staff services. Lookups filter StaffBasicWork rows by staff,
 * organisation, company id (cid) or work number. Some lookups also attach the organisation,
 * current work role, work role info or basic info fetched from those services. The two submit
 * methods save the record, then reconcile the staff's current work role and plural work roles, and
 * may create no-inform staff records and contract informs through two private helpers. The class
 * is read-only transactional by default; every public method that writes overrides this with
 * readOnly = false.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicWorkMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.enums.staff.ContractInformReasonEnum;
import cn.belrilia.modules.health.enums.staff.NoInformStaffChangeWorkStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffFurloughStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.service.work.informmanager.INoInformStaffService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * staff_basic_work Service implement
 *
 */
@DubboService
@Transactional(readOnly = true)
public class StaffBasicWorkServiceImpl extends BaseServiceImpl<StaffBasicWorkMapper, StaffBasicWork> implements IStaffBasicWorkService {

    /**
     * Creates contract inform records; only goToContractInform uses it.
     */
    @Autowired
    IContractInformService contractInformService;

    /**
     * Resolves an orgId into the CompanyOrganization that the single-record staffId lookups
     * attach.
     */
    @Autowired
    ICompanyOrganizationService companyOrganizationService;

    /**
     * Reads, adds and updates StaffWorkRole rows for both the current role and the plural roles.
     */
    @Autowired
    IStaffWorkRoleService staffWorkRoleService;

    /**
     * Supplies the StaffBasicInfo attached in getStaffBasicWorkDetailByOrgId.
     */
    @Autowired
    IStaffBasicInfoService staffBasicInfoService;

    /**
     * Supplies the WorkRoleInfo attached to a current work role in getStaffBasicWorkDetailByOrgId.
     */
    @Autowired
    IWorkRoleInfoService workRoleInfoService;

    /**
     * Finds, adds, updates and invalidates no-inform staff records during role changes.
     */
    @Autowired
    INoInformStaffService noInformStaffService;

    /**
     * Updates the staff record on submit and maps a staffId to its staffBasicId in the detail
     * lookup.
     */
    @Autowired
    IStaffInfoService staffInfoService;

    /**
     * Most queries here use this mapper directly; updateByStaffId and getByWorkNo go through the
     * inherited dao instead.
     */
    @Autowired
    StaffBasicWorkMapper staffBasicWorkMapper;

    /**
     * Returns the first valid record for the staff, or null when none matches. There is no
     * ordering, so when several rows match, the database decides which comes first. When the
     * record has an orgId, its organisation is looked up and attached.
     */
    @Override
    public StaffBasicWork getStaffBasicWorkByStaffId(Long staffId) {
        Example e = new Example(StaffBasicWork.class);
        Example.Criteria c = e.createCriteria();
        c.andEqualTo("isValid", Global.TRUE)
                .andEqualTo("staffId", staffId);
        List<StaffBasicWork> list = staffBasicWorkMapper.selectByExample(e);
        StaffBasicWork s = null;
        if (list != null && list.size() > 0) {
            s = list.get(0);
            if (s.getOrgId() != null) {
                s.setCompanyOrganization(companyOrganizationService.getById(s.getOrgId()));
            }
        }
        return s;
    }

    /**
     * Same as getStaffBasicWorkByStaffId but without the isValid filter, so an invalidated record
     * can be returned.
     */
    @Override
    public StaffBasicWork getStaffBasicWorkIncludeDelStatusByStaffId(Long staffId) {
        Example e = new Example(StaffBasicWork.class);
        Example.Criteria c = e.createCriteria();
        c.andEqualTo("staffId", staffId);
        List<StaffBasicWork> list = staffBasicWorkMapper.selectByExample(e);
        StaffBasicWork s = null;
        if (list != null && list.size() > 0) {
            s = list.get(0);
            if (s.getOrgId() != null) {
                s.setCompanyOrganization(companyOrganizationService.getById(s.getOrgId()));
            }
        }
        return s;
    }


    /**
     * Returns the valid records of one organisation, with no related data attached.
     */
    public List<StaffBasicWork> getStaffBasicWorksByOrgId(Long orgId) {
        Example e = new Example(StaffBasicWork.class);
        Example.Criteria c = e.createCriteria();
        c.andEqualTo("isValid", Global.TRUE)
                .andEqualTo("orgId", orgId);
        return staffBasicWorkMapper.selectByExample(e);
    }

    /**
     * Fills in each record in place. For a non-null staffId it attaches the current work role,
     * with its WorkRoleInfo when the role has a workRoleId, and the StaffBasicInfo reached through
     * the StaffInfo's staffBasicId. That is up to four extra lookups per record; records with a
     * null staffId come back bare.
     */
    public List<StaffBasicWork> getStaffBasicWorkDetailByOrgId(Long orgId) {
        List<StaffBasicWork> staffBasicWorks = this.getStaffBasicWorksByOrgId(orgId);
        for (StaffBasicWork basicWork : staffBasicWorks) {
            if (basicWork.getStaffId() != null) {
                StaffWorkRole currentStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(basicWork.getStaffId());
                if (currentStaffWorkRole != null && currentStaffWorkRole.getWorkRoleId() != null) {
                    currentStaffWorkRole.setWorkRoleInfo(workRoleInfoService.getById(currentStaffWorkRole.getWorkRoleId()));
                }
                basicWork.setCurrentStaffWorkRole(currentStaffWorkRole);

                StaffInfo staffInfo = staffInfoService.getById(basicWork.getStaffId());
                if (staffInfo != null && staffInfo.getStaffBasicId() != null) {
                    basicWork.setStaffBasicInfo(staffBasicInfoService.getById(staffInfo.getStaffBasicId()));
                }

            }
        }
        return staffBasicWorks;
    }

    public PageInfo<StaffBasicWork> getStaffBasicWorkDetailByOrgId(Long orgId, Integer pageNum, Integer pageSize) {
        // PageHelper pages the next query run on this thread, which is the selectByExample inside
        // getStaffBasicWorksByOrgId. The per-record lookups run after it and are not paged, so
        // page 2 with size 10 enriches only rows 11 to 20.
        PageHelper.startPage(pageNum, pageSize);
        return new PageInfo<>(this.getStaffBasicWorkDetailByOrgId(orgId));
    }

    /**
     * Saves an edited work record in one transaction, in three stages: the record and its
     * StaffInfo, then the current work role, then the plural roles. With no StaffInfo, only the
     * record and the current role are saved, because the plural stage returns early. Inputs are
     * changed in place, so the caller sees the restored ids and altered fields afterwards.
     */
    @Transactional(readOnly = false)
    public void editStaffBasicWorkSubmit(StaffBasicWork staffBasicWork, Long loginStaffId, Long cid) {
        //更新staffBasicWork相关
        this.update(staffBasicWork, loginStaffId);

        if (staffBasicWork.getStaffInfo() != null) {
            //判断是否要添加离岗人员表,不管是在岗还是不在岗都需要更新离岗人员表

            //更新员工信息
            staffInfoService.update(staffBasicWork.getStaffInfo(), loginStaffId);

            // A furlough counts here only when its status is FURLOUGHEND, both dates are set,
            // DateUtils puts them at least 60 apart and a current role is present. A shorter or
            // open-ended furlough writes nothing in this block. When it counts, a WORKCHANGED
            // no-inform record and an AGAINWORK contract inform are created for the current role.
            if (staffBasicWork.getStaffInfo().getFurloughStatus() != null
                    && staffBasicWork.getStaffInfo().getFurloughStatus() == StaffFurloughStatusEnum.FURLOUGHEND.getCode()
                    && staffBasicWork.getStaffInfo().getFurloughBeginTime() != null
                    && staffBasicWork.getStaffInfo().getFurloughEndTime() != null
                    && DateUtils.getDistanceOfTwoDate(staffBasicWork.getStaffInfo().getFurloughBeginTime(), staffBasicWork.getStaffInfo().getFurloughEndTime()) >= 60
                    && staffBasicWork.getCurrentStaffWorkRole() != null) {
                //需要记录离岗表
                this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(), NoInformStaffChangeWorkStatusEnum.WORKCHANGED, loginStaffId, cid);
                //保存告知表
                ContractInform inform = goToContractInform(staffBasicWork.getCurrentStaffWorkRole(), ContractInformReasonEnum.AGAINWORK, staffBasicWork.getStaffInfo().getId(), loginStaffId, cid);
                //更新告知表id到current工种
                if (inform != null) {
                    // Links the role to the new inform and saves it. The current-role stage below
                    // writes the same object again, so the informId carries through.
                    staffBasicWork.getCurrentStaffWorkRole().setInformId(inform.getId());
                    staffWorkRoleService.update(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId);
                }
                if (staffBasicWork.getCurrentStaffWorkRole() != null) {
                }
            }

        }

        //保存当前工种信息
        if (staffBasicWork.getCurrentStaffWorkRole() != null) {
            //新增工种信息
            if (staffBasicWork.getCurrentStaffWorkRole().getId() == null) {
                // A role with no id is new, and it is added without any no-inform record or
                // contract inform.
                staffWorkRoleService.add(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId, cid);
            } else {
                //更新工种信息
                if (staffBasicWork.getStaffInfo() != null && (staffBasicWork.getStaffInfo().getChangeWorkStatus() == NoInformStaffChangeWorkStatusEnum.TRANSFER.getValue()
                        || staffBasicWork.getStaffInfo().getChangeWorkStatus() == NoInformStaffChangeWorkStatusEnum.AGAINWORK.getValue())) {
                    //记录之前id和时间
                    Long beforeCurrentStaffWorkRoleId = staffBasicWork.getCurrentStaffWorkRole().getId();
                    // For TRANSFER or AGAINWORK the role is split in two: the submitted values are
                    // saved as a new row, and the existing row is then closed as history. The id
                    // and leave time are held here because both are cleared for the insert and
                    // must be put back before the old row is updated.
                    Date beforeCurrentLeaveTime = staffBasicWork.getCurrentStaffWorkRole().getLeaveTime();
                    //然后将需要新增的工种id置空新增一条数据
                    staffBasicWork.getCurrentStaffWorkRole().setId(null);
                    //完成离岗的leave置空
                    staffBasicWork.getCurrentStaffWorkRole().setLeaveTime(null);
                    // With id and leave time cleared, add stores a fresh row instead of touching
                    // the existing one.
                    staffWorkRoleService.add(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId, cid);

                    //向离岗人员表中添加数据
                    if (staffBasicWork.getStaffInfo().getChangeWorkStatus() == NoInformStaffChangeWorkStatusEnum.TRANSFER.getValue()) {
                        // TRANSFER records a WORKCHANGED entry. AGAINWORK records an ONWORKING
                        // entry only for a staff flagged as new, and otherwise records neither.
                        this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(), NoInformStaffChangeWorkStatusEnum.WORKCHANGED, loginStaffId, cid);
                    }

                    if (staffBasicWork.getStaffInfo().getChangeWorkStatus() == NoInformStaffChangeWorkStatusEnum.AGAINWORK.getValue() && staffBasicWork.getStaffInfo().getIsNewStaff() != null && staffBasicWork.getStaffInfo().getIsNewStaff()) {
                        this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(), NoInformStaffChangeWorkStatusEnum.ONWORKING, loginStaffId, cid);
                    }


                    //将之前实体的isvalid无效掉
                    noInformStaffService.updateBeforeNoInformStaffNoValidBybeforeCurrentStaffWorkRoleId(beforeCurrentStaffWorkRoleId, cid, loginStaffId);

                    //生成告知表
                    this.goToContractInform(staffBasicWork.getCurrentStaffWorkRole(), ContractInformReasonEnum.TRANSFERWORK, staffBasicWork.getStaffInfo().getId(), loginStaffId, cid);

                    //将id置回
                    staffBasicWork.getCurrentStaffWorkRole().setId(beforeCurrentStaffWorkRoleId);
                    //将workRoleId设置为null,(页面上显示为空)
                    staffBasicWork.getCurrentStaffWorkRole().setWorkRoleId(null);
                    //将开始开始时间设置为null(页面显示为空)
                    staffBasicWork.getCurrentStaffWorkRole().setBeginTime(null);
                    //将离岗时间还原
                    staffBasicWork.getCurrentStaffWorkRole().setLeaveTime(beforeCurrentLeaveTime);

                    // After the restore, the old row's status follows the change: TRANSFER marks
                    // it TRANSFER and AGAINWORK marks it NOWORKED. In both cases it is then set
                    // WORKED and history.
                    if (staffBasicWork.getStaffInfo().getChangeWorkStatus() == NoInformStaffChangeWorkStatusEnum.TRANSFER.getValue()) {
                        staffBasicWork.getCurrentStaffWorkRole().setStatus(StaffWorkStatusEnum.TRANSFER.getValue());
                    }
                    if (staffBasicWork.getStaffInfo().getChangeWorkStatus() == NoInformStaffChangeWorkStatusEnum.AGAINWORK.getValue()) {
                        staffBasicWork.getCurrentStaffWorkRole().setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
                    }

                    //将离岗状态置为离岗
                    staffBasicWork.getCurrentStaffWorkRole().setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
                    staffBasicWork.getCurrentStaffWorkRole().setIsHistory(Global.TRUE);
                    // Writes the closed-out values to the row with the restored old id, leaving
                    // the row added above as the staff's new current role.
                    staffWorkRoleService.update(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId);

                } else {
                    // Any other change is a plain update. A role that is ONWORKING for a staff
                    // flagged as new also gets an ONWORKING no-inform record, created or updated
                    // by its role id.
                    staffWorkRoleService.update(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId);
                    if (staffBasicWork.getCurrentStaffWorkRole().getStatus() == StaffWorkStatusEnum.ONWORKING.getValue() && staffBasicWork.getStaffInfo() != null && staffBasicWork.getStaffInfo().getIsNewStaff() != null && staffBasicWork.getStaffInfo().getIsNewStaff()) {
                        //还需要向离岗人员表中添加
                        this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(), NoInformStaffChangeWorkStatusEnum.ONWORKING, loginStaffId, cid);
                    }

                }
            }
        }

        //保存多工种信息
        if (staffBasicWork.getStaffInfo() == null) {
            // Plural roles are looked up by the StaffInfo id, so without a StaffInfo there is
            // nothing to reconcile.
            return;
        }
        // Plural-role sync: every valid old role is first invalidated, then each submitted role is
        // either added or made valid again, so only submitted roles end up valid. Example: old A
        // and B, submitted B and C. A and B are set invalid, B is found in the old map and set
        // valid again (two updates), C is added, and A stays invalid.
        List<StaffWorkRole> oldPluralityStaffWorkRoles = staffWorkRoleService.getAllPluralityStaffWorkRolesByStaffId(staffBasicWork.getStaffInfo().getId());
        Map<String, StaffWorkRole> oldPluralityStaffWorkRolesMap = new HashMap<>();
        for (StaffWorkRole s : oldPluralityStaffWorkRoles) {
            // Keys are the workRoleId as text, so a null workRoleId becomes the text null. Of
            // several old rows with one workRoleId only the last stays in the map, though every
            // one of them is invalidated.
            oldPluralityStaffWorkRolesMap.put(s.getWorkRoleId() + "", s);

            //能查出来的要修改成false
            if (Global.TRUE.equals(s.getIsValid())) {
                s.setIsValid(Global.FALSE);
                staffWorkRoleService.update(s, loginStaffId);
            }
        }

        Map<String, StaffWorkRole> newPluralityStaffWorkRolesMap = new HashMap<>();
        if (staffBasicWork.getPluralityStaffWorkRoles() != null) {
            for (StaffWorkRole s : staffBasicWork.getPluralityStaffWorkRoles()) {
                // A repeated workRoleId in the submission keeps only its last entry, so at most
                // one row per workRoleId is added.
                newPluralityStaffWorkRolesMap.put(s.getWorkRoleId() + "", s);
            }
        }


        for (String key : newPluralityStaffWorkRolesMap.keySet()) {
            StaffWorkRole oldWork = oldPluralityStaffWorkRolesMap.get(key);
            //没有就新增
            if (oldWork == null) {
                // The id is cleared so that add always inserts, even when the submitted role
                // carries an id.
                newPluralityStaffWorkRolesMap.get(key).setId(null);
                staffWorkRoleService.add(newPluralityStaffWorkRolesMap.get(key), loginStaffId, cid);
            }

            //查到之前数据无效掉了需要修改有效
            if (oldWork != null && Global.FALSE.equals(oldWork.getIsValid())) {
                // The first loop changed the old objects in place, so a role invalidated a moment
                // ago reads FALSE here and is made valid again, as is one that was already
                // invalid.
                oldWork.setIsValid(Global.TRUE);
                staffWorkRoleService.update(oldWork, loginStaffId);
            }
        }

    }

    /**
     * Builds an inform for the role with informState 0, the staff id, the reason's value stored as
     * text, the role's workRoleId and the role's own id. Returns whatever the contract inform
     * service gives back; editStaffBasicWorkSubmit checks that result for null in the furlough
     * case.
     */
    private ContractInform goToContractInform(StaffWorkRole workRole, ContractInformReasonEnum reason, Long staffId, Long loginStaffId, Long cid) {
        ContractInform inform = new ContractInform();
        inform.setInformState(0L);
        inform.setInformWorkId(workRole.getWorkRoleId());
        inform.setStaffId(staffId);
        inform.setIsValid(Global.TRUE);
        inform.setInformReason(reason.getValue() + "");
        inform.setStaffWorkRoleId(workRole.getId());
        return contractInformService.informContractInformFromWorkChange(inform, loginStaffId, cid);
    }

    /**
     * Creates or updates the no-inform record for a staff work role. A record found by the role id
     * within company cid is updated; otherwise a new one is added. Either way it gets the given
     * status, the staff id, the workRoleId as workInfoId and the role id, and it is returned.
     */
    private NoInformStaff createNoInformStaff(StaffWorkRole staffWorkRole, NoInformStaffChangeWorkStatusEnum status, Long loginStaffId, Long cid) {
        NoInformStaff noInformStaff = noInformStaffService.getNotInformStaffByStaffWorkRoleId(staffWorkRole.getId(), cid);
        if (noInformStaff != null) {
            noInformStaff.setChangWorkStatus(status.getValue());
            noInformStaff.setStaffId(staffWorkRole.getStaffId());
            noInformStaff.setWorkInfoId(staffWorkRole.getWorkRoleId());
            noInformStaff.setStaffWorkRoleId(staffWorkRole.getId());
            noInformStaffService.update(noInformStaff, loginStaffId);
        } else {
            noInformStaff = new NoInformStaff();
            noInformStaff.setChangWorkStatus(status.getValue());
            noInformStaff.setStaffId(staffWorkRole.getStaffId());
            noInformStaff.setWorkInfoId(staffWorkRole.getWorkRoleId());
            noInformStaff.setStaffWorkRoleId(staffWorkRole.getId());
            noInformStaffService.add(noInformStaff, loginStaffId, cid);
        }
        return noInformStaff;
    }

    /**
     * The search key is encrypted with SpringEncryptUtils before it reaches the mapper, the same
     * utility getByWorkNo uses to decrypt staff names. The matching itself happens in the mapper's
     * statement.
     */
    public List<StaffBasicWork> getStaffBasicWorksByRealName(Long cid, String searchKey) {
        return staffBasicWorkMapper.getStaffBasicWorksByRealName(cid, SpringEncryptUtils.encrypt(searchKey));
    }

    /**
     * Same encrypted-key search, narrowed to one organisation.
     */
    public List<StaffBasicWork> getStaffBasicWorksByOrgIdAndSearchKey(Long cid, Long orgId, String searchKey) {
        return staffBasicWorkMapper.getStaffBasicWorksByOrgIdAndSearchKey(cid, orgId, SpringEncryptUtils.encrypt(searchKey));
    }

    /**
     * Returns StaffInfo rows, with the key encrypted the same way. This method and the next differ
     * only in the mapper statement they call.
     */
    @Override
    public List<StaffInfo> getStaffInfosByOrgIdAndSearch(Long cid, String searchKey, Long workId, List<Long> orgIds) {
        return staffBasicWorkMapper.getStaffInfoByOrgIdAndSearchKey(cid, SpringEncryptUtils.encrypt(searchKey), workId, orgIds);
    }

    @Override
    public List<StaffInfo> getStaffInfosByOrgIdAndSearch2(Long cid, String searchKey, Long workId, List<Long> orgIds) {
        return staffBasicWorkMapper.getStaffInfoByOrgIdAndSearchKey2(cid, SpringEncryptUtils.encrypt(searchKey), workId, orgIds);
    }

    /**
     * Returns the valid records of a company, read through the inherited getListByExample rather
     * than the mapper field.
     */
    public List<StaffBasicWork> getAllByCid(Long cid) {
        Example e = new Example(StaffBasicWork.class);
        Example.Criteria c = e.createCriteria();
        c.andEqualTo("isValid", Global.TRUE)
                .andEqualTo("cid", cid);
        return this.getListByExample(e);
    }

    /**
     * Under the selective update, only the non-null fields of work are written, to every valid row
     * of the staff within company cid. updateBy and updateDate are set first so they are among the
     * fields written. If no row matches, nothing changes.
     */
    @Override
    @Transactional(readOnly = false)
    public void updateByStaffId(StaffBasicWork work, Long staffId, Long loginStaffId, Long cid) {
        Example e = new Example(StaffBasicWork.class);
        Example.Criteria c = e.createCriteria();
        c.andEqualTo("staffId", staffId)
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("cid", cid);
        work.setUpdateBy(loginStaffId);
        work.setUpdateDate(new Date());
        this.dao.updateByExampleSelective(work, e);
    }

    /**
     * Same lookup as getStaffBasicWorkIncludeDelStatusByStaffId: no isValid filter, first row,
     * organisation attached.
     */
    @Override
    public StaffBasicWork getStaffBasicWorkIncludeNoIsValidByStaffId(Long staffId) {
        Example e = new Example(StaffBasicWork.class);
        Example.Criteria c = e.createCriteria();
        c.andEqualTo("staffId", staffId);
        List<StaffBasicWork> list = staffBasicWorkMapper.selectByExample(e);
        StaffBasicWork s = null;
        if (list != null && list.size() > 0) {
            s = list.get(0);
            if (s.getOrgId() != null) {
                s.setCompanyOrganization(companyOrganizationService.getById(s.getOrgId()));
            }
        }
        return s;
    }

    /**
     * Saves the record and, when StaffInfo is present, runs only the plural-role sync of
     * editStaffBasicWorkSubmit, with the same invalidate-then-revalidate steps. The current-role,
     * furlough, no-inform and contract inform handling are all skipped.
     */
    @Transactional(readOnly = false)
    public void editNewStaffBasicWorkSubmit(StaffBasicWork staffBasicWork, Long loginStaffId, Long cid) {
        //更新staffBasicWork相关
        this.update(staffBasicWork, loginStaffId);
        if (staffBasicWork.getStaffInfo() != null) {
            //保存多工种信息
            List<StaffWorkRole> oldPluralityStaffWorkRoles = staffWorkRoleService.getAllPluralityStaffWorkRolesByStaffId(staffBasicWork.getStaffInfo().getId());
            Map<String, StaffWorkRole> oldPluralityStaffWorkRolesMap = new HashMap<>();
            for (StaffWorkRole s : oldPluralityStaffWorkRoles) {
                oldPluralityStaffWorkRolesMap.put(s.getWorkRoleId() + "", s);

                //能查出来的要修改成false
                if (Global.TRUE.equals(s.getIsValid())) {
                    s.setIsValid(Global.FALSE);
                    staffWorkRoleService.update(s, loginStaffId);
                }
            }

            Map<String, StaffWorkRole> newPluralityStaffWorkRolesMap = new HashMap<>();
            if (staffBasicWork.getPluralityStaffWorkRoles() != null) {
                for (StaffWorkRole s : staffBasicWork.getPluralityStaffWorkRoles()) {
                    newPluralityStaffWorkRolesMap.put(s.getWorkRoleId() + "", s);
                }
            }


            for (String key : newPluralityStaffWorkRolesMap.keySet()) {
                StaffWorkRole oldWork = oldPluralityStaffWorkRolesMap.get(key);
                //没有就新增
                if (oldWork == null) {
                    newPluralityStaffWorkRolesMap.get(key).setId(null);
                    staffWorkRoleService.add(newPluralityStaffWorkRolesMap.get(key), loginStaffId, cid);
                }

                //查到之前数据无效掉了需要修改有效
                if (oldWork != null && Global.FALSE.equals(oldWork.getIsValid())) {
                    oldWork.setIsValid(Global.TRUE);
                    staffWorkRoleService.update(oldWork, loginStaffId);
                }
            }
        }
    }

    /**
     * Does nothing for a null record or one without an id. Otherwise it stamps the update user and
     * time, then hands the whole entity to the mapper's own update statement.
     */
    @Transactional(readOnly = false)
    public void upDateStaffBasicWorkByIdForOverUpdate(StaffBasicWork staffBasicWork, Long loginStaffId) {
        if (staffBasicWork != null && staffBasicWork.getId() != null) {
            staffBasicWork.setUpdateBy(loginStaffId);
            staffBasicWork.setUpdateDate(new Date());
            staffBasicWorkMapper.upDateStaffBasicWorkByIdForOverUpdate(staffBasicWork);
        }
    }

    /**
     * Like the other staffId lookups without the isValid filter, but it returns the first row
     * without attaching its organisation.
     */
    @Override
    public StaffBasicWork getStaffBasicWorkIncludeDeleteByStaffId(Long staffId) {
        Example e = new Example(StaffBasicWork.class);
        Example.Criteria c = e.createCriteria();
        c.andEqualTo("staffId", staffId);
        List<StaffBasicWork> list = staffBasicWorkMapper.selectByExample(e);
        StaffBasicWork s = null;
        if (list != null && list.size() > 0) {
            s = list.get(0);
        }
        return s;
    }

    /**
     * Decrypts the staff name of every row the mapper returns, then gives back the first one, or
     * null for a null or empty result.
     */
    @Override
    public StaffBasicVo getByWorkNo(String workNo, Long cid) {
        List<StaffBasicVo> staffBasicWorks = dao.getByWorkNo(workNo, cid);
        if (CollectionUtils.isNotEmpty(staffBasicWorks)) {
            for (StaffBasicVo staffBasicWork : staffBasicWorks) {
                staffBasicWork.setStaffName(SpringEncryptUtils.decrypt(staffBasicWork.getStaffName()));
            }
        }
        return staffBasicWorks != null && !staffBasicWorks.isEmpty() ? staffBasicWorks.get(0) : null;
    }


    /**
     * Returns null at once for a null or empty work number or a null cid. Otherwise the newest
     * valid row by createDate wins, so of two rows with the same work number in one company, the
     * later one is returned.
     */
    @Override
    public StaffBasicWork getStaffBasicWorkByWorkNo(String workNo, Long cid) {
        if (workNo == null || workNo.equals("") || cid == null) {
            return null;
        }
        Example example = new Example(StaffBasicWork.class);
        example.createCriteria().andEqualTo("workNo", workNo)
                .andEqualTo("isValid", true)
                .andEqualTo("cid", cid);
        example.orderBy("createDate").desc();
        List<StaffBasicWork> list = this.getListByExample(example);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;

    }

    /**
     * Counts the valid rows of an organisation with a count query, without loading them.
     */
    public Integer getSaffCountByOrgId(Long orgId) {
        Example e = new Example(StaffBasicWork.class);
        Example.Criteria c = e.createCriteria();
        c.andEqualTo("isValid", Global.TRUE)
                .andEqualTo("orgId", orgId);
        return staffBasicWorkMapper.selectCountByExample(e);
    }
}
