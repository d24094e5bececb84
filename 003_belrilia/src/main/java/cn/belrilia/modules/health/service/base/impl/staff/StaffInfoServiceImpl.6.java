package cn.belrilia.modules.health.service.base.impl.staff;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffOccupationHealth;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffOccupationAndHarmHistoryVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffhealthDocVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import cn.belrilia.modules.health.enums.staff.StaffAddFromEnum;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.enums.staff.StaffMaritalStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffOccupationHealthService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.informmanager.INoInformStaffService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Read-only transactions are the default for every method here, so any method that writes must
 * declare readOnly = false itself.
 */
@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {

    @Autowired
    private IPhcPhysicalCheckCountService phcPhysicalCheckCountService;

    @Autowired
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;

    @Autowired
    private IHarmfactorWorkService harmfactorWorkService;

    @Autowired
    private IShieldEquipRuleService shieldEquipRuleService;

    @Autowired
    private IStaffOccupationHealthService staffOccupationHealthService;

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
    private StaffBasicInfoMapper staffBasicInfoMapper;

    /**
     * The version must match the one the provider registers under, or Dubbo will not resolve the
     * reference.
     */
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;

    @Autowired
    private INoInformStaffService noInformStaffService;

    @Autowired
    IPhcPhysicalCheckDataResultService phcPhysicalCheckDataResultService;

    /**
     * Only the exact string "true" selects the archived harm factor path; any other value uses
     * physical check results.
     */
    @Value("${isActualize}")
    private String isActualize;

    /**
     * Insert order matters: the basic record goes in first so its generated id can fill
     * staffBasicId, and the staff row goes in before the work and role rows so they get its id.
     * This relies on insertSelective writing the generated key back onto the entity.
     */
    private StaffBasicVo addStaffInfos(Long staffId, Long cid, String staffName, String idCard, String workName, String harmIds, Byte dataSource) {
        StaffBasicInfo basicInfo = new StaffBasicInfo();
        basicInfo.setRealName(staffName);
        basicInfo.setIdCard(idCard);
        basicInfo.setCid(cid);
        basicInfo.setIsValid(true);
        basicInfo.setUpdateDate(new Date());
        basicInfo.setCreateDate(new Date());
        basicInfo.setDataSource(dataSource);
        // Age, gender and birthday are derived only when the ID card passes validation; otherwise
        // they stay null.
        if (IDCardUtil.isIDCard(idCard)) {
            basicInfo.setAge(IDCardUtil.getAge(basicInfo.getIdCard()));
            basicInfo.setGender(IDCardUtil.getGender(idCard));
            basicInfo.setBirthday(IDCardUtil.getBirthday(idCard));
        }
        staffBasicInfoMapper.insertSelective(basicInfo);

        StaffInfo staffInfo = new StaffInfo();
        // A caller-supplied staffId becomes the row id; when it is null the database assigns one.
        if (staffId != null) {
            staffInfo.setId(staffId);
        }
        staffInfo.setStaffBasicId(basicInfo.getId());
        staffInfo.setIsValid(true);
        staffInfo.setCid(cid);
        staffInfo.setIsThirdParty(false);
        staffInfo.setAddFrom((int) StaffAddFromEnum.un_known.getValue().byteValue());
        staffInfo.setUpdateDate(new Date());
        staffInfo.setCreateDate(new Date());
        this.dao.insertSelective(staffInfo);


        StaffBasicWork staffBasicWork = new StaffBasicWork();
        staffBasicWork.setStaffId(staffInfo.getId());
        staffBasicWork.setCid(staffInfo.getCid());
        staffBasicWork.setCreateBy(staffInfo.getCreateBy());
        staffBasicWork.setIsRadiation(Global.FALSE);
        staffBasicWorkService.add(staffBasicWork, staffInfo.getCreateBy(), staffInfo.getCid());

        StaffWorkRole staffWorkRole = new StaffWorkRole();
        staffWorkRole.setCid(staffInfo.getCid());
        staffWorkRole.setStaffId(staffInfo.getId());
        staffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
        staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
        staffWorkRole.setIsThirdParty(Global.FALSE);
        staffWorkRole.setIsHistory(Global.FALSE);
        staffWorkRole.setCreateBy(staffInfo.getId());
        staffWorkRoleService.add(staffWorkRole, staffInfo.getCreateBy(), staffInfo.getCid());

        StaffBasicVo vo = new StaffBasicVo();
        vo.setStaffId(staffInfo.getId());
        vo.setStaffName(staffName);
        vo.setNew(true);
        return vo;

    }

    /**
     * Builds one health-archive row per staff of the company. A staff is skipped only when it has
     * a current role with no post or a post with no harm factors. Staff with no current role, or
     * no basic record, still get a row.
     */
    @Override
    public List<StaffhealthDocVo> getStaffhealthDocVoDatasByCid(Long cid) {
        List<StaffInfo> list = getStaffInfoListByCid(cid);
        List<StaffhealthDocVo> vos = new ArrayList<>();

        for (StaffInfo s : list) {
            StaffhealthDocVo vo = new StaffhealthDocVo();
            if (s.getStaffBasicId() != null) {
                StaffWorkRole staffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(s.getId());
                if (staffWorkRole != null) {
                    if (staffWorkRole.getWorkRoleId() == null) {
                        //如果当前无岗位、则使用者是脱岗人员，无需生成档案
                        continue;
                    }

                    List<HarmfactorWorkSourceInfoVo> harmFactorList = harmfactorWorkService.getHarmfactorListByWork(cid, staffWorkRole.getWorkRoleId());
                    if (harmFactorList == null || harmFactorList.size() == 0) {
                        //如果当前无危害因素非职业病、不用生成档案
                        continue;
                    }
                    vo.setLeaveTime(staffWorkRole.getLeaveTime());
                }

                StaffBasicInfo basicInfo = staffBasicInfoService.getById(s.getStaffBasicId());
                if (basicInfo != null) {
                    vo.setRealName(basicInfo.getRealName());

                    Byte gender = basicInfo.getGender();

                    // Gender codes other than male or female leave the gender text unset.
                    if (gender != null && StaffGenderEnum.MALE.getValue().byteValue() == basicInfo.getGender().byteValue()) {
                        vo.setGender(StaffGenderEnum.MALE.getName());

                    }
                    if (gender != null && StaffGenderEnum.FEMALE.getValue().byteValue() == basicInfo.getGender().byteValue()) {
                        vo.setGender(StaffGenderEnum.FEMALE.getName());

                    }
                }
            }

            StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkByStaffId(s.getId());
            if (work != null && work.getOrgId() != null) {
                vo.setOrgName(companyOrganizationService.getOrgNameById(work.getOrgId()));
            }

            StaffOccupationHealth health = staffOccupationHealthService.getStaffOccupationHealthByStaffId(s.getId());

            if (health != null) {
                // A missing file number falls back to "ZW-GRJK-" plus the staff id, e.g. staff 42
                // gives "ZW-GRJK-42". A missing filing time falls back to the start of the staff's
                // first physical check.
                vo.setDocNo(health.getFileNo() == null ? "ZW-GRJK-" + s.getId() : health.getFileNo());

                vo.setCreateDocTime(health.getFilingTime() == null ? phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(s.getId()) : health.getFilingTime());
            } else {
                vo.setDocNo("ZW-GRJK-" + s.getId());

                vo.setCreateDocTime(phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(s.getId()));
            }

            vos.add(vo);
        }

        return vos;
    }

    /**
     * The match is on staffBasicId alone, so one basic record can return several staff rows.
     */
    private List<StaffInfo> getStaffInfoListByStaffBasicInfoId(Long basicId) {
        Example e = new Example(StaffInfo.class);
        e.createCriteria().andEqualTo("staffBasicId", basicId);
        return staffInfoMapper.selectByExample(e);
    }


    /**
     * Only a change to on-working or transfer records a NoInformStaff entry; any other status does
     * nothing. nowWorkStatus must not be null.
     */
    @Transactional(readOnly = false)
    public void currentWorkChangeInorm(Long staffInfoId, Long changedWorkId, Date currentWorkLeaveTime, Date nowWorkBeginTime, StaffWorkStatusEnum nowWorkStatus, Long loginStaffId, Long cid) {
        if (nowWorkStatus.getValue() == StaffWorkStatusEnum.ONWORKING.getValue() || nowWorkStatus.getValue() == StaffWorkStatusEnum.TRANSFER.getValue()) {
            NoInformStaff noInformStaff = new NoInformStaff();
            noInformStaff.setChangWorkStatus(nowWorkStatus.getValue());
            noInformStaff.setStaffId(staffInfoId);
            noInformStaff.setWorkInfoId(changedWorkId);
            noInformStaffService.add(noInformStaff, loginStaffId, cid);
        }
    }

    /**
     * Turns a comma-separated id list into a comma-separated name list. Entries that
     * StringUtils.isNumber rejects are dropped, and so are ids with no name. For example,
     * "1,abc,2" with names A and B gives "A,B". Null or empty input, or no names found, gives "".
     */
    @Override
    public String getStaffNamesByStaffIds(String staffIdStr) {
        if (StringUtils.isEmpty(staffIdStr)) {
            return "";
        }
        String[] ids = staffIdStr.split(",");
        StringBuffer names = new StringBuffer("");
        for (String id : ids) {
            if (StringUtils.isNumber(id)) {
                String name = this.getStaffNameByStaffId(Long.valueOf(id));
                if (StringUtils.isNotEmpty(name)) {
                    names.append(name);
                    names.append(",");
                }
            }

        }
        // Every name is appended with a trailing comma, so the last comma is always that trailing
        // one.
        if (names.length() > 0) {
            names.deleteCharAt(names.lastIndexOf(","));
        }
        return names.toString();
    }

    /**
     * Basic fields are filled only when both the staff and its basic record exist; otherwise they
     * stay null. Local work history comes first in the list, followed by outside history, which
     * carries no protective equipment or harm names.
     */
    @Override
    public StaffDocInfoVo getStaffDocInfoVoByStaffId(Long staffId) {
        StaffDocInfoVo vo = new StaffDocInfoVo();
        StaffInfo staffInfo = this.getById(staffId);
        StaffBasicInfo staffBasicInfo = null;
        if (staffInfo != null && staffInfo.getStaffBasicId() != null) {
            staffBasicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
        }
        if (staffBasicInfo != null) {
            if (staffBasicInfo.getEducation() != null) {
                // Education holds a system parameter id; the shown text is that parameter's value.
                SysParamModel sysParam = sysParamProvideService.getById(staffBasicInfo.getEducation());
                if (sysParam != null) {
                    vo.setEducationName(sysParam.getParamValue());
                }
            }
            if (staffBasicInfo.getAge() != null) {
                vo.setAge(staffBasicInfo.getAge());
            }
            vo.setFaceId(staffBasicInfo.getFaceId());
            if (staffBasicInfo.getGender() != null) {
                if (staffBasicInfo.getGender().byteValue() == StaffGenderEnum.MALE.getValue().byteValue()) {
                    vo.setGenderName(StaffGenderEnum.MALE.getName());
                } else if (staffBasicInfo.getGender().byteValue() == StaffGenderEnum.FEMALE.getValue().byteValue()) {
                    vo.setGenderName(StaffGenderEnum.FEMALE.getName());
                }
            }
            vo.setHabitSmoke(staffBasicInfo.getHabitSmoke());
            vo.setIdCard(staffBasicInfo.getIdCard());
            if (staffBasicInfo.getMaritalStatus() != null) {
                if (staffBasicInfo.getMaritalStatus() == StaffMaritalStatusEnum.DISSOCIATON.getCode()) {
                    vo.setMarriedInfo(StaffMaritalStatusEnum.DISSOCIATON.getName());
                } else if (staffBasicInfo.getMaritalStatus() == StaffMaritalStatusEnum.MARRIED.getCode()) {
                    vo.setMarriedInfo(StaffMaritalStatusEnum.MARRIED.getName());
                } else if (staffBasicInfo.getMaritalStatus() == StaffMaritalStatusEnum.UNMARRIED.getCode()) {
                    vo.setMarriedInfo(StaffMaritalStatusEnum.UNMARRIED.getName());
                }
            }
            vo.setNativePlace(staffBasicInfo.getNativePlace());
            vo.setRealName(staffBasicInfo.getRealName());
        }
        StaffBasicWork staffBasicWork = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
        if (staffBasicWork != null) {
            vo.setWorkTime(staffBasicWork.getWorkTime());
            vo.setWorkNo(staffBasicWork.getWorkNo());
        }
        List<StaffWorkRole> localWorkHistories = staffWorkRoleService.getLocalStaffWorkRolesByStaffId(staffId);
        List<StaffOccupationAndHarmHistoryVo> list = new ArrayList<>();
        for (StaffWorkRole s : localWorkHistories) {
            StaffOccupationAndHarmHistoryVo v = new StaffOccupationAndHarmHistoryVo();
            v.setStaffWorkRole(s);
            if (s.getWorkRoleId() != null) {
                String protectiveArticles = "";

                // An open role, with no leave time, looks up the protective equipment in effect
                // now.
                Date leaveTime = s.getLeaveTime();
                if (leaveTime == null) {
                    leaveTime = new Date();
                }
                List<ShieldWorkRelation> infos = shieldEquipRuleService.getHistoryShieldInfosByWorkId(s.getWorkRoleId(), s.getCid(), leaveTime);
                if (infos != null && !infos.isEmpty()) {
                    // Items are joined as name, or name-description, with a full-width semicolon
                    // between them and none at the end. For example, "Mask-N95" and "Gloves" give
                    // "Mask-N95；Gloves". No equipment gives "".
                    for (int i = 0; i < infos.size(); i++) {
                        if (StringUtils.isNotEmpty(infos.get(i).getShieldDesc())) {
                            protectiveArticles += infos.get(i).getDetailName() + "-" + infos.get(i).getShieldDesc();
                        } else {
                            protectiveArticles += infos.get(i).getDetailName();
                        }
                        if (i != infos.size() - 1) {
                            protectiveArticles += "；";
                        }
                    }
                }
                v.setProtectiveArticles(protectiveArticles);
                if ("true".equals(isActualize)) {
                    // This passes the role's own leave time, which may be null, not the
                    // substituted current date used for equipment.
                    List<HarmfactorWorkSource> factorList = harmfactorWorkService.getArchiveHarmfactorByWork(s.getCid(), s.getWorkRoleId(), s.getLeaveTime());
                    if (factorList != null && factorList.size() > 0) {
                        // The map removes repeated harm ids. For example, ids 3, 5, 3 give "3,5",
                        // but in HashMap order rather than source order.
                        Map<Long, Long> harmMap = new HashMap<>();
                        for (HarmfactorWorkSource harm : factorList) {
                            harmMap.put(harm.getHarmId(), harm.getHarmId());
                        }
                        StringBuilder harmIdStr = null;
                        for (Long hid : harmMap.values()) {
                            if (harmIdStr == null) {
                                harmIdStr = new StringBuilder(hid.toString());
                            } else {
                                harmIdStr.append(",").append(hid.toString());
                            }
                        }
                        if (harmIdStr != null) {
                            v.setHarmNames(occupationalRiskFactorsService.getHarmNamesByIds(harmIdStr.toString().toString()));
                        }
                    }
                }else {
                    String factorStrs = "";
                    WorkRoleInfo work = workRoleInfoService.getById(s.getWorkRoleId());
                    // Harm factors here come from the staff's physical check result matched by
                    // post name, not by post id.
                    PhcPhysicalCheckDataResult result = phcPhysicalCheckDataResultService.getDataResultByStaffId(staffId,  work.getWorkName());
                    if (result != null && result.getHarmFactor() != null) {
                        factorStrs = occupationalRiskFactorsService.getHarmNamesByIds(result.getHarmFactor());
                    }
                    v.setHarmNames(factorStrs);
                }

            }
            list.add(v);

        }
        List<StaffWorkRole> outSideWorkHistories = staffWorkRoleService.getOutsideStaffWorkRolesByStaffId(staffId);

        for (StaffWorkRole s : outSideWorkHistories) {


            StaffOccupationAndHarmHistoryVo v = new StaffOccupationAndHarmHistoryVo();
            v.setStaffWorkRole(s);
            list.add(v);
        }

        vo.setStaffOccupationAndHarmHistoryVo(list);


        StaffOccupationHealth staffOccupationHealth = staffOccupationHealthService.getStaffOccupationHealthByStaffId(staffId);

        // A health record whose file number is null leaves docNumber null; the "ZW-GRJK-" fallback
        // applies only when there is no health record at all.
        if (staffOccupationHealth != null) {
            vo.setDocNumber(staffOccupationHealth.getFileNo());

            vo.setCreateDocTime(staffOccupationHealth.getFilingTime() == null ? phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(staffId) : staffOccupationHealth.getFilingTime());
        } else {
            vo.setDocNumber("ZW-GRJK-" + staffId);

            vo.setCreateDocTime(phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(staffId));
        }


        return vo;
    }
}
