package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.enums.staff.ContractInformReasonEnum;
import cn.belrilia.modules.health.enums.staff.NoInformStaffChangeWorkStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffFurloughStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * This is exposed as a Dubbo service. Methods are read-only transactions unless they override
 * readOnly. The private helpers below run inside the caller's write transaction.
 */
@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {

    @Autowired
    private IContractInformService contractInformService;

    @Autowired
    private IStaffBasicInfoService staffBasicInfoService;

    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;

    @Autowired
    private IStaffBasicWorkService staffBasicWorkService;

    @Autowired
    private ICompanyOrganizationService companyOrganizationService;

    @Autowired
    private IWorkRoleInfoService workRoleInfoService;

    @Autowired
    private StaffInfoMapper staffInfoMapper;

    @Autowired
    private INoInformStaffService noInformStaffService;

    /**
     * Runs the recommended-staff search and fills in the display fields on each row: gender name,
     * organization name, current work name, and plurality roles. It returns the mapper's list,
     * which may be null or empty.
     */
    @Override
    public List<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfosBySearch(
            HealthCheckStaffInfoQuery healthCheckStaffInfoQuery) {
        // The raw search key is passed to the mapper in both the plain and the encrypt fields. No
        // transformation happens here.
        healthCheckStaffInfoQuery.setSearchKeyEncrypt(healthCheckStaffInfoQuery.getSearchKey());
        List<HealthCheckStaffInfoVo> list = staffInfoMapper.getRecommendHealthCheckStaffInfosBySearch(healthCheckStaffInfoQuery);
        if (list != null && list.size() > 0) {
            for (HealthCheckStaffInfoVo vo : list) {
                if (vo.getGender() != null) {
                    // Genders are compared by byte value. A value matching neither MALE nor FEMALE
                    // leaves genderName unset.
                    if (StaffGenderEnum.MALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.MALE.getName());
                    }
                    if (StaffGenderEnum.FEMALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.FEMALE.getName());
                    }
                }
                if (vo.getOrgId() != null) {
                    CompanyOrganization co = companyOrganizationService.getById(vo.getOrgId());
                    if (co != null) {
                        vo.setOrgName(co.getOrganizationName());
                    }
                }
                if (vo.getWorkId() != null) {
                    WorkRoleInfo wrf = workRoleInfoService.getById(vo.getWorkId());
                    if (wrf != null) {
                        // The display name has the form "workName/orgName".
                        vo.setWorkName(wrf.getWorkName() + "/" + wrf.getOrgName());
                    }
                }

                // pluralityIds is set before the lookup, so it is an empty list rather than null
                // when the staff member has no plurality roles. Ids are added even when no
                // WorkRoleInfo is found, so the ids and the names can differ in count.
                List<StaffWorkRole> ps = staffWorkRoleService.getPluralityStaffWorkRolesByStaffId(vo.getStaffId());
                List<Long> pluralityIds = new ArrayList<>();
                vo.setPluralityIds(pluralityIds);
                if (ps != null && ps.size() > 0) {
                    String pluralityNames = "";
                    for (StaffWorkRole s : ps) {
                        if (s.getWorkRoleId() != null) {
                            WorkRoleInfo wrf = workRoleInfoService.getById(s.getWorkRoleId());
                            pluralityIds.add(s.getWorkRoleId());
                            if (wrf != null) {
                                pluralityNames += "," + wrf.getWorkName() + "/" + wrf.getOrgName();
                            }
                        }
                    }
                    if (StringUtils.isNotEmpty(pluralityNames)) {
                        // The names are built with a leading comma, which is dropped here. For
                        // example, ",A/X,B/Y" becomes "A/X,B/Y".
                        vo.setPluralityNames(pluralityNames.substring(1, pluralityNames.length()));
                    }
                }

            }
        }
        return list;
    }

    @Override
    public PageInfo<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfosPageBySearch(JqGridParam param,
            HealthCheckStaffInfoQuery healthCheckStaffInfoQuery) {
        // PageHelper pages only the next query run on this thread. That query is the mapper search
        // inside the call below. The per-row lookups that follow it are not paged. The returned
        // list carries the totals that PageInfo reads.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<HealthCheckStaffInfoVo> list = getRecommendHealthCheckStaffInfosBySearch(healthCheckStaffInfoQuery);
        return new PageInfo<>(list);
    }

    /**
     * @param staffInfo the library entity staff information to be saved
     * @功能说明 新增员工台账
     */
    @Transactional(readOnly = false)
    public StaffInfo addNewStaffInfoSubmit(StaffInfo staffInfo) {
        // 新增员工基础信息
        if (staffInfo.getStaffBasicInfo() != null) {
            // The basic info is added first so that its id, read right after the add, can be
            // stored on the ledger row before that row is inserted.
            staffBasicInfoService.add(staffInfo.getStaffBasicInfo(), staffInfo.getCreateBy(), staffInfo.getCid());
            staffInfo.setStaffBasicId(staffInfo.getStaffBasicInfo().getId());
        }
        // 新增员工台账
        this.add(staffInfo, staffInfo.getCreateBy(), staffInfo.getCid());

        // 新增员工现岗信息staffBasicWork
        StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
        if (staffBasicWork != null) {
            // staffInfo.getId() is read after this.add above, so it holds the ledger row's id.
            staffBasicWork.setStaffId(staffInfo.getId());
            staffBasicWork.setCid(staffInfo.getCid());
            staffBasicWork.setCreateBy(staffInfo.getCreateBy());
            // A newly created current work record is always marked as not radiation-related.
            staffBasicWork.setIsRadiation(Global.FALSE);
            staffBasicWorkService.add(staffBasicWork, staffInfo.getCreateBy(), staffInfo.getCid());

            // 新增员工当前岗位信息
            StaffWorkRole staffWorkRole = staffBasicWork.getCurrentStaffWorkRole();
            if (staffWorkRole != null) {
                staffWorkRole.setCid(staffInfo.getCid());
                staffWorkRole.setStaffId(staffInfo.getId());
                // A newly created current role is always first-party and not history.
                staffWorkRole.setIsThirdParty(Global.FALSE);
                staffWorkRole.setIsHistory(Global.FALSE);
                staffWorkRole.setCreateBy(staffInfo.getCreateBy());
                staffWorkRoleService.add(staffWorkRole, staffInfo.getCreateBy(), staffInfo.getCid());
            }

            //新增员工新入职且在职时 生成劳动合同告知书 和未告知
            if (staffWorkRole != null
                    && staffBasicWork.getCurrentStaffWorkRole().getStatus() == StaffWorkStatusEnum.ONWORKING.getValue()) {
                // The new-staff flag is read from the StaffInfo nested in the work record, not
                // from staffInfo. A null flag counts as false.
                if (staffBasicWork.getStaffInfo().getIsNewStaff() != null && staffBasicWork.getStaffInfo().getIsNewStaff()) {
                    // 生成未告知
                    this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(),
                            NoInformStaffChangeWorkStatusEnum.ONWORKING, staffInfo.getCreateBy(), staffInfo.getCid());
                    this.goToContractInform(staffBasicWork.getCurrentStaffWorkRole(),
                            ContractInformReasonEnum.GOTOWORK, staffInfo.getId(), staffInfo.getCreateBy(), staffInfo.getCid());
                }
            }

            // 更新员工台账信息
            StaffInfo furloughStaffInfo = staffBasicWork.getStaffInfo();
            // The nested StaffInfo is written onto the ledger row just created by forcing its id
            // to that row's id.
            if (furloughStaffInfo != null) {
                furloughStaffInfo.setId(staffInfo.getId());
                this.update(furloughStaffInfo);
            }

            // 4.1、获取原数据
            List<StaffWorkRole> oldPluralityStaffWorkRoles = staffWorkRoleService
                    .getAllPluralityStaffWorkRolesByStaffId(staffInfo.getId());
            // Plurality roles are synced by work role id. Every currently valid old role is first
            // marked invalid. Each submitted id is then either inserted or reactivated. For
            // example, old {5 valid, 7 invalid} and new {7, 9} gives 5 invalid, 7 valid and 9
            // inserted. Keys are built with string concatenation, so a null work role id becomes
            // the key "null". A duplicate id in the submitted list keeps only the last entry.
            Map<String, StaffWorkRole> oldPluralityStaffWorkRolesMap = new HashMap<>();
            // 4.2、循环处理，把所有兼岗逻辑删除
            for (StaffWorkRole s : oldPluralityStaffWorkRoles) {
                oldPluralityStaffWorkRolesMap.put(s.getWorkRoleId() + "", s);
                if (Global.TRUE.equals(s.getIsValid())) {
                    s.setIsValid(Global.FALSE);
                    staffWorkRoleService.update(s, staffInfo.getCreateBy());
                }
            }

            // 5.1、获取最新数据
            Map<String, StaffWorkRole> newPluralityStaffWorkRolesMap = new HashMap<>();
            if (staffBasicWork.getPluralityStaffWorkRoles() != null) {
                for (StaffWorkRole s : staffBasicWork.getPluralityStaffWorkRoles()) {
                    s.setStaffId(staffInfo.getId());
                    newPluralityStaffWorkRolesMap.put(s.getWorkRoleId() + "", s);
                }
            }
            // 5.2、循环处理，新增或变更逻辑删除
            for (String key : newPluralityStaffWorkRolesMap.keySet()) {
                // 根据最新ID去数据库之前数据查找
                StaffWorkRole oldWork = oldPluralityStaffWorkRolesMap.get(key);
                // 若无则新增
                if (oldWork == null) {
                    // The id is cleared so a client-supplied id is never reused, and the add
                    // always creates a new row.
                    newPluralityStaffWorkRolesMap.get(key).setId(null);
                    staffWorkRoleService.add(newPluralityStaffWorkRolesMap.get(key), staffInfo.getCreateBy(), staffInfo.getCid());
                }
                // 若有，且被逻辑删除
                if (oldWork != null && Global.FALSE.equals(oldWork.getIsValid())) {
                    oldWork.setIsValid(Global.TRUE);
                    staffWorkRoleService.update(oldWork, staffInfo.getCreateBy());
                }
            }
        }
        return staffInfo;
    }


    /**
     * @param staffInfo    the library entity staff information to be updated
     * @功能说明 保存修改员工台账
     */
    @Transactional(readOnly = false)
    public void editNewStaffInfoSubmit(StaffInfo staffInfo, Long loginStaffId, Long cid) {

        // 台账修改
        this.update(staffInfo, loginStaffId);

        //修改基础信息
        if (staffInfo.getStaffBasicInfo() != null) {
            staffBasicInfoService.update(staffInfo.getStaffBasicInfo(), loginStaffId);
        }
        // 2、修改现岗信息
        StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
        if (staffBasicWork != null) {

            // 2.1、修改员工现岗信息staffBasicWork
            staffBasicWorkService.update(staffBasicWork, loginStaffId);

            //停复工
            if (staffBasicWork.getStaffInfo() != null) {
                this.update(staffBasicWork.getStaffInfo(), loginStaffId);
                // 复工后劳动合同告知
                if (staffBasicWork.getStaffInfo().getFurloughStatus() != null
                        && staffBasicWork.getStaffInfo().getFurloughStatus()
                        == StaffFurloughStatusEnum.FURLOUGHEND.getCode()) {

                    // 停工天数大于等于60，生成未告知记录
                    if (staffBasicWork.getStaffInfo().getFurloughBeginTime() != null
                            && staffBasicWork.getStaffInfo().getFurloughEndTime() != null
                            && DateUtils.getDistanceOfTwoDate(staffBasicWork.getStaffInfo().getFurloughBeginTime(),
                            staffBasicWork.getStaffInfo().getFurloughEndTime()) >= 60) {
                        // 复工
                        this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(),
                                NoInformStaffChangeWorkStatusEnum.AGAINWORK, loginStaffId, cid);

                        //生成劳动告知
                        ContractInform inform = this.goToContractInform(
                                staffBasicWork.getCurrentStaffWorkRole(),
                                ContractInformReasonEnum.AGAINWORK,
                                staffBasicWork.getStaffInfo().getId(), loginStaffId, cid);
                        // The inform id is written back only when the contract inform service
                        // returns a record.
                        if (inform != null) {
                            // 新增劳动告知后把告知ID写入员工岗位记录
                            staffBasicWork.getCurrentStaffWorkRole().setInformId(inform.getId());
                            staffWorkRoleService.update(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId);
                            if (staffBasicWork.getCurrentStaffWorkRole() != null) {
                            }

                        }
                    }
                }

            }

            //岗位变更
            if (staffBasicWork.getCurrentStaffWorkRole() != null) {
                // A current role without an id is a plain insert. No notices are raised on this
                // path.
                if (staffBasicWork.getCurrentStaffWorkRole().getId() == null) {
                    // 新增员工当前岗位信息
                    staffWorkRoleService.add(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId, cid);
                } else if (staffBasicWork.getStaffInfo() != null
                        && (staffBasicWork.getStaffInfo().getChangeWorkStatus()
                        == NoInformStaffChangeWorkStatusEnum.TRANSFER.getValue()
                        || staffBasicWork.getStaffInfo().getChangeWorkStatus()
                        == NoInformStaffChangeWorkStatusEnum.AGAINWORK.getValue())) {

                    // 岗位变更操作：新增员工岗位信息，原来的记录变更为历史岗位
                    //获取原岗位ID 和 终止时间
                    Long beforeCurrentStaffWorkRoleId = staffBasicWork.getCurrentStaffWorkRole().getId();
                    Date beforeCurrentLeaveTime = staffBasicWork.getCurrentStaffWorkRole().getLeaveTime();

                    // 新增新的岗位记录
                    staffBasicWork.getCurrentStaffWorkRole().setId(null);
                    staffBasicWork.getCurrentStaffWorkRole().setLeaveTime(null);
                    staffWorkRoleService.add(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId, cid);

                    // 原岗位转岗或者是复工
                    if (staffBasicWork.getStaffInfo().getChangeWorkStatus()
                            == NoInformStaffChangeWorkStatusEnum.TRANSFER.getValue()) {
                        // 生成未告知
                        this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(),
                                NoInformStaffChangeWorkStatusEnum.TRANSFER, loginStaffId, cid);
                    }
                    // A transfer always gets a no-inform record. A return to work gets one only
                    // when isNewStaff is true, and a null flag counts as false.
                    if (staffBasicWork.getStaffInfo().getChangeWorkStatus()
                            == NoInformStaffChangeWorkStatusEnum.AGAINWORK.getValue()
                            && staffBasicWork.getStaffInfo().getIsNewStaff() != null
                            && staffBasicWork.getStaffInfo().getIsNewStaff()) {
                        // 复工
                        this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(),
                                NoInformStaffChangeWorkStatusEnum.AGAINWORK, loginStaffId, cid);
                    }

                    // 将原岗位的未告知记录置为无效
                    noInformStaffService.
                            updateBeforeNoInformStaffNoValidBybeforeCurrentStaffWorkRoleId(
                                    beforeCurrentStaffWorkRoleId, cid, loginStaffId);

                    // 生成劳动合同告知
                    this.goToContractInform(staffBasicWork.getCurrentStaffWorkRole(),
                            ContractInformReasonEnum.TRANSFERWORK, staffBasicWork.getStaffInfo().getId(),
                            loginStaffId, cid);


                    // 将原来的岗位变为历史岗位
                    staffBasicWork.getCurrentStaffWorkRole().setId(beforeCurrentStaffWorkRoleId);
                    staffBasicWork.getCurrentStaffWorkRole().setWorkRoleId(null);
                    staffBasicWork.getCurrentStaffWorkRole().setBeginTime(null);
                    staffBasicWork.getCurrentStaffWorkRole().setLeaveTime(beforeCurrentLeaveTime);

                    if (staffBasicWork.getStaffInfo().getChangeWorkStatus()
                            == NoInformStaffChangeWorkStatusEnum.TRANSFER.getValue()) {
                        staffBasicWork.getCurrentStaffWorkRole().setStatus(StaffWorkStatusEnum.TRANSFER.getValue());// 转岗
                    }
                    if (staffBasicWork.getStaffInfo().getChangeWorkStatus()
                            == NoInformStaffChangeWorkStatusEnum.AGAINWORK.getValue()) {
                        staffBasicWork.getCurrentStaffWorkRole().setStatus(StaffWorkStatusEnum.NOWORKED.getValue());//复工
                    }

                    staffBasicWork.getCurrentStaffWorkRole().setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());//已工作
                    staffBasicWork.getCurrentStaffWorkRole().setIsHistory(Global.TRUE);//是 历史
                    staffWorkRoleService.update(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId);

                } else {

                    // This is an ordinary edit that updates the current role in place. Notices are
                    // raised only when the role is on-working and the staff member is flagged as
                    // new.
                    staffWorkRoleService.update(staffBasicWork.getCurrentStaffWorkRole(), loginStaffId);

                    //员工台账修改时为新增在职
                    if (staffBasicWork.getCurrentStaffWorkRole().getStatus() == StaffWorkStatusEnum.ONWORKING.getValue()) {
                        if (staffBasicWork.getStaffInfo().getIsNewStaff() != null && staffBasicWork.getStaffInfo().getIsNewStaff()) {
                            // 生成未告知
                            this.createNoInformStaff(staffBasicWork.getCurrentStaffWorkRole(),
                                    NoInformStaffChangeWorkStatusEnum.ONWORKING, loginStaffId, cid);
                            this.goToContractInform(staffBasicWork.getCurrentStaffWorkRole(),
                                    ContractInformReasonEnum.GOTOWORK, staffBasicWork.getStaffInfo().getId(), loginStaffId, cid);
                        }
                    }

                }
            }

            // 3.1、获取原数据
            List<StaffWorkRole> oldPluralityStaffWorkRoles = staffWorkRoleService
                    .getAllPluralityStaffWorkRolesByStaffId(staffBasicWork.getStaffInfo().getId());
            Map<String, StaffWorkRole> oldPluralityStaffWorkRolesMap = new HashMap<>();
            // 3.2、循环处理，把所有兼岗逻辑删除
            for (StaffWorkRole s : oldPluralityStaffWorkRoles) {
                oldPluralityStaffWorkRolesMap.put(s.getWorkRoleId() + "", s);
                if (Global.TRUE.equals(s.getIsValid())) {
                    s.setIsValid(Global.FALSE);
                    staffWorkRoleService.update(s, loginStaffId);
                }
            }

            // 4.1、获取最新数据
            Map<String, StaffWorkRole> newPluralityStaffWorkRolesMap = new HashMap<>();
            if (staffBasicWork.getPluralityStaffWorkRoles() != null) {
                for (StaffWorkRole s : staffBasicWork.getPluralityStaffWorkRoles()) {
                    newPluralityStaffWorkRolesMap.put(s.getWorkRoleId() + "", s);
                }
            }
            // 4.2、循环处理，新增或变更逻辑删除
            for (String key : newPluralityStaffWorkRolesMap.keySet()) {
                // 根据最新ID去数据库之前数据查找
                StaffWorkRole oldWork = oldPluralityStaffWorkRolesMap.get(key);
                // 若无则新增
                if (oldWork == null) {
                    newPluralityStaffWorkRolesMap.get(key).setId(null);
                    staffWorkRoleService.add(newPluralityStaffWorkRolesMap.get(key), loginStaffId, cid);
                }
                // 若有，且被逻辑删除
                if (oldWork != null && Global.FALSE.equals(oldWork.getIsValid())) {
                    oldWork.setIsValid(Global.TRUE);
                    staffWorkRoleService.update(oldWork, loginStaffId);
                }
            }
        }
    }

    /**
     * 生成入职或岗位异动时的劳动合同告知
     */
    private ContractInform goToContractInform(StaffWorkRole workRole,
                                              ContractInformReasonEnum reason, Long staffId,
                                              Long loginStaffId, Long cid) {
        ContractInform inform = new ContractInform();
        inform.setInformState(0L);// 未告知
        inform.setInformWorkId(workRole.getWorkRoleId());// 岗位ID
        inform.setStaffId(staffId);
        inform.setIsValid(Global.TRUE);
        // The reason is stored as the string form of the enum value.
        inform.setInformReason("" + reason.getValue());
        inform.setStaffWorkRoleId(workRole.getId());// 岗位职责id
        inform = contractInformService.informContractInformFromWorkChange(inform, loginStaffId, cid);
        return inform;
    }

    /**
     * 生成未告知逻辑
     */
    private NoInformStaff createNoInformStaff(StaffWorkRole staffWorkRole, NoInformStaffChangeWorkStatusEnum status,
                                              Long loginStaffId, Long cid) {
        // 判断有无未告知
        NoInformStaff noInformStaff = noInformStaffService.getNotInformStaffByStaffWorkRoleId(staffWorkRole.getId(), cid);
        if (noInformStaff != null) {
            // 修改
            noInformStaff.setChangWorkStatus(status.getValue());
            noInformStaff.setStaffId(staffWorkRole.getStaffId());
            noInformStaff.setWorkInfoId(staffWorkRole.getWorkRoleId());
            noInformStaff.setStaffWorkRoleId(staffWorkRole.getId());
            noInformStaffService.update(noInformStaff, loginStaffId);
        } else {
            // 新增
            noInformStaff = new NoInformStaff();
            noInformStaff.setChangWorkStatus(status.getValue());
            noInformStaff.setStaffId(staffWorkRole.getStaffId());
            noInformStaff.setWorkInfoId(staffWorkRole.getWorkRoleId());
            noInformStaff.setStaffWorkRoleId(staffWorkRole.getId());
            noInformStaffService.add(noInformStaff, loginStaffId, cid);
        }
        return noInformStaff;
    }
}
