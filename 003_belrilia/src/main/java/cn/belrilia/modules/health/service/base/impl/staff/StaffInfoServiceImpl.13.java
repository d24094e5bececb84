package cn.belrilia.modules.health.service.base.impl.staff;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.enums.staff.StaffExcelSheetNameEnum;
import cn.belrilia.modules.health.enums.staff.StaffFurloughStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckRecommendIgnoredService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service. Every method runs in a read-only transaction by default, so any
 * method that writes must override it with readOnly = false, as the edit method does.
 */
@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {
    @Autowired
	private IHarmfactorWorkService harmfactorWorkService;
	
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
    private IPhcPhysicalCheckRecommendIgnoredService phcPhysicalCheckRecommendIgnoredService;
    
    @Autowired
    private IStaffFieldChangeLogService staffFieldChangeLogService;

    @Transactional(readOnly = false)
    public void editNewStaffInfoSubmitV24(StaffInfo staffInfo, Long loginStaffId, Long cid, String operationType, Integer operationSelect) {
        //身份证大写
        if (ObjectUtil.isNotNull(staffInfo.getStaffBasicInfo()) && StringUtils.isNotEmpty(staffInfo.getStaffBasicInfo().getIdCard())) {
            String idCard = staffInfo.getStaffBasicInfo().getIdCard();
            staffInfo.getStaffBasicInfo().setIdCard(idCard.toUpperCase());
        }
        //工种变更时清除已忽略的体检推荐
        StaffWorkRole oldCurrentStaffWorkRoleForHealth = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfo.getId());
        
        // Ignored check recommendations are cleared only when the stored current work role had an
        // id and the submitted one differs. A staff member who had no role before keeps them. The
        // submitted basic work and its current role must be non-null, because they are
        // dereferenced here and throughout the method.
        if (oldCurrentStaffWorkRoleForHealth != null && oldCurrentStaffWorkRoleForHealth.getWorkRoleId() != null
                && !oldCurrentStaffWorkRoleForHealth.getWorkRoleId().equals(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getWorkRoleId())) {
            phcPhysicalCheckRecommendIgnoredService.removeIgnoredByStaffId(staffInfo.getId());
        }
        
        // The stored role, basic work and basic info are read before any update below. The change
        // log compares them with the submitted values, so moving these reads after the updates
        // would log no differences.
        StaffWorkRole dbCurrentStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfo.getId());
        StaffBasicWork oldStaffBasicWork = staffBasicWorkService.getById(staffInfo.getStaffBasicWork().getId());
        StaffBasicInfo basicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicInfo().getId());

        List<StaffFieldChangeLog> logList = addStaffChangeLogList(staffInfo.getId(), cid, dbCurrentStaffWorkRole, staffInfo.getStaffBasicWork().getCurrentStaffWorkRole(),
            oldStaffBasicWork, staffInfo.getStaffBasicWork(), basicInfo.getJobName(), staffInfo.getStaffBasicInfo().getJobName(), loginStaffId);
        // The change log is written before the entity updates, inside the same write transaction.
        staffFieldChangeLogService.addChangeLogList(logList,loginStaffId);

        // The furlough state is derived from the submitted current role status. If it is furlough,
        // the staff is marked as furloughing and any existing begin time is kept.
        if (staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getStatus() == StaffWorkStatusEnum.FURLOUGH.getValue()) {
            staffInfo.setFurloughStatus(StaffFurloughStatusEnum.FURLOUGHING.getCode());
            if (staffInfo.getFurloughBeginTime() == null) {
                staffInfo.setFurloughBeginTime(new Date());
            }
        } else if (staffInfo.getFurloughStatus() == StaffFurloughStatusEnum.FURLOUGHEND.getCode()) {
            staffInfo.setFurloughEndTime(new Date());
        } else {
            // In every other case the staff is marked not furloughed, which overwrites a previous
            // furloughing state once the role status changes.
            staffInfo.setFurloughStatus(StaffFurloughStatusEnum.NOTFURLOUGH.getCode());
        }
        
        if (staffInfo.getOutsource() == null) {
            // A missing outsource flag defaults to 0 before the update.
            staffInfo.setOutsource((byte)0);
        }

        // The staff org is copied from the submitted work record so both rows carry the same org.
        // A null org here triggers the database fill-in at the end.
        staffInfo.setOrgId(staffInfo.getStaffBasicWork().getOrgId());
        //更新工种
        StaffWorkRole currentStaffWorkRole = staffInfo.getStaffBasicWork().getCurrentStaffWorkRole();

        staffWorkRoleService.update(currentStaffWorkRole, loginStaffId);
        staffBasicInfoService.update(staffInfo.getStaffBasicInfo(), loginStaffId);
        StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
        // The staff row is updated before the basic work row. The org fill-in below must run after
        // both updates, or they would write the null org back.
        update(staffInfo, loginStaffId);
        staffBasicWorkService.update(staffBasicWork, loginStaffId);

        //未选择部门时由数据库设置人员及工作信息的部门
        if (staffInfo.getOrgId() == null) {
            // Both org ids are set by the mapper from the database when none was chosen. This
            // needs the ids of rows that already exist.
            dao.setStaffOrgId(staffInfo.getId());
            dao.setStaffWorkOrgId(staffBasicWork.getId());
        }
    }

    /**
     * Counts by loading the full matching list without paging, so the cost grows with the
     * company's staff count.
     */
    public Integer getStaffOnWorkCountByCid(Long cid) {
        StaffInfoSearchParam param = new StaffInfoSearchParam();
        param.setCid(cid);
        param.setIsThirdParty(null);
        param.setIsSeniorSearch(false);
        param.setWorkStatus(StaffWorkStatusEnum.ONWORKING.getValue());
        param.setSearchKeyEncrypt(param.getSearchKey());
        param.setStaffNameEncrypt(param.getStaffName());
        List<StaffShowInfo> list = staffInfoMapper.getStaffInfoListBySearchParam(param);
        return list.size();
    }

    public Integer getStaffCountByCidAndIsThirdPartyAndOutsource(Long cid, Boolean isThirdParty, Byte outsource) {
        StaffInfoSearchParam param = new StaffInfoSearchParam();
        param.setCid(cid);
        param.setIsThirdParty(isThirdParty);
        param.setIsSeniorSearch(false);
        param.setOutsource(outsource);
        param.setSearchKeyEncrypt(param.getSearchKey());
        param.setStaffNameEncrypt(param.getStaffName());
        List<StaffShowInfo> list = staffInfoMapper.getStaffInfoListBySearchParam(param);
        return list.size();
    }

    /**
     * Returns true when there are exactly 2 sheets and either the first sheet is named for
     * self-company import and isThirdParty is false, or it is named for third-company import
     * whatever isThirdParty is. Sheet names are trimmed before the comparison.
     */
    public Boolean importStaffExcelFormatIsRight(String ossfile, Boolean isThirdParty, Byte outsource) {
        HSSFWorkbook wb = null;
        Boolean isRight = false;
        try {
            wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
            // 判断是自行还是外送
            if (StaffExcelSheetNameEnum.SELFCOMPANY.getName().equals(wb.getSheetAt(0).getSheetName().trim()) && !isThirdParty && wb.getNumberOfSheets() == 2) {
                isRight = true;
            } else if (StaffExcelSheetNameEnum.THIRDCOMPANY.getName().equals(wb.getSheetAt(0).getSheetName().trim()) && wb.getNumberOfSheets() == 2) {
                isRight = true;
            } else {
                isRight = false;
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable file or a non-HSSF format, reports a wrong format
            // instead of throwing.
            isRight = false;
        } finally {
            try {
                if (wb == null) {
                    isRight = false;
                } else {
                    // A failure while closing also reports false, even if the format check had
                    // passed.
                    wb.close();
                }
            } catch (IOException e) {
                isRight = false;
            }
        }
        return isRight;
    }

    @Override
    public String getStaffNameIncludeDelStatusByStaffId(Long staffId) {
        // Returns "" for a null id, a missing staff or basic info, or an empty real name. A staff
        // whose isValid is false gets the "(已删除)" prefix.
        if (staffId == null) {
            return "";
        }
        StaffInfo staff = super.getById(staffId);
        if (staff != null && staff.getStaffBasicId() != null) {
            StaffBasicInfo bassicInfo = staffBasicInfoService.getById(staff.getStaffBasicId());
            if (bassicInfo != null && StringUtils.isNotEmpty(bassicInfo.getRealName())) {
                if (!staff.getIsValid()) {
                    return "(已删除)" + bassicInfo.getRealName();
                } else {
                    return bassicInfo.getRealName();
                }
            }
        }
        return "";
    }

    @Override
    public String getStaffNameAndWorkNoAndIncludeDelStatusByStaffId(Long staffId) {
        if (staffId == null) {
            return "";
        }
        StaffInfo staff = super.getById(staffId);
        if (staff != null && staff.getStaffBasicId() != null) {
            StaffBasicInfo bassicInfo = staffBasicInfoService.getById(staff.getStaffBasicId());
            // The work number is appended as "name/workNo" only when it is non-empty. Otherwise
            // the name is returned alone, with the same deleted prefix rule.
            StaffBasicWork staffBasicWorkByStaffId = staffBasicWorkService.getStaffBasicWorkIncludeDelStatusByStaffId(staff.getStaffBasicId());
            if (bassicInfo != null && StringUtils.isNotEmpty(bassicInfo.getRealName())) {
                if (staffBasicWorkByStaffId != null && StringUtils.isNotEmpty(staffBasicWorkByStaffId.getWorkNo())) {
                    if (!staff.getIsValid()) {
                        return "(已删除)" + bassicInfo.getRealName() + "/" + staffBasicWorkByStaffId.getWorkNo();
                    } else {
                        return bassicInfo.getRealName() + "/" + staffBasicWorkByStaffId.getWorkNo();
                    }
                } else {
                    if (!staff.getIsValid()) {
                        return "(已删除)" + bassicInfo.getRealName();
                    } else {
                        return bassicInfo.getRealName();
                    }
                }
            }
        }
        return "";
    }

    @Override
    public String getStaffNameIncludeDelStatusAndDepByStaffId(Long staffId) {
        if (staffId == null) {
            return "";
        }
        StaffInfo staff = super.getById(staffId);
        if (staff != null && staff.getStaffBasicId() != null) {
            StaffBasicInfo bassicInfo = staffBasicInfoService.getById(staff.getStaffBasicId());
            if (bassicInfo != null) {
                // The result always ends with "/", even when no org is found. For example,
                // "Zhang/" with no org and "Zhang/Dept A" with one.
                String name = bassicInfo.getRealName() + "/";
                StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkIncludeDeleteByStaffId(staff.getId());
                if (work != null && work.getOrgId() != null) {
                    name = name + companyOrganizationService.getOrgNameById(work.getOrgId());
                }
                if (!staff.getIsValid()) {
                    return "(已删除)" + name;
                } else {
                    return name;
                }
            }
        }
        return "";
    }

    @Override
    public String getStaffCurrentWorkNameByStaffId(Long staffId) {
        // The staffId is passed through unchecked. The result is "" when there is no current role
        // or no role info.
        StaffWorkRole swr = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId);
        String name = "";
        if (swr != null && swr.getWorkRoleInfo() != null) {
            name = swr.getWorkRoleInfo().getWorkName();
        }
        return name;
    }

    /**
     * 获取员工所在组织名称
     */
    public String getStaffOrgNameByStaffId(Long staffId) {
        if (staffId == null) {
            return "";
        }
        // Returns "" when the staff or the org cannot be found. The work record is looked up
        // including deleted ones.
        StaffInfo staff = super.getById(staffId);
        if (staff != null) {
            String name = "";
            StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkIncludeDeleteByStaffId(staff.getId());
            if (work != null && work.getOrgId() != null) {
                name = name + companyOrganizationService.getOrgNameById(work.getOrgId());
            }
            return name;
        }
        return "";
    }

    @Override
    public String getHistroyRealNameByIdAndYear(Long staffId, Date year) {
        if (staffId == null || year == null) {
            return "";
        }
        StaffInfo staffInfo = this.getById(staffId);
        String name = null;
        if (staffInfo != null && staffInfo.getStaffBasicId() != null) {
        }
        return name;
    }

    @Override
    public StaffBasicInfo getHistroyStaffBasicInfoByIdAndYear(Long staffId, Date year) {
        if (staffId == null || year == null) {
            return null;
        }
        StaffInfo staffInfo = this.getById(staffId);
        if (staffInfo != null && staffInfo.getStaffBasicId() != null) {
        }
        return null;
    }

    @Override
    public List<HealthCheckStaffInfoVo> getBeforeWorkRecommendHealthCheckStaffInfosBySearch(HealthCheckStaffInfoQuery query) {
        // The raw search key is copied into the encrypt field before the mapper query.
        query.setSearchKeyEncrypt(query.getSearchKey());
        List<HealthCheckStaffInfoVo> list = staffInfoMapper.getBeforeWorkRecommendHealthCheckStaffInfosBySearch(query);

        if (list != null && list.size() > 0) {
            for (HealthCheckStaffInfoVo vo : list) {
                if (vo.getGender() != null) {
                    // Gender is compared by byte value. Any value other than male or female leaves
                    // genderName unset.
                    if (StaffGenderEnum.MALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.MALE.getName());
                    }
                    if (StaffGenderEnum.FEMALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.FEMALE.getName());
                    }
                }
                //查询组织架构名称
                if (vo.getOrgId() != null) {
                    CompanyOrganization co = companyOrganizationService.getById(vo.getOrgId());
                    if (co != null) {
                        vo.setOrgName(co.getOrganizationName());
                    }
                }
                //查询工种 工种/部门
                if (vo.getWorkId() != null) {
                    WorkRoleInfo wrf = workRoleInfoService.getById(vo.getWorkId());
                    if (wrf != null) {
                        // Display format is "workName/orgName".
                        vo.setWorkName(wrf.getWorkName() + "/" + wrf.getOrgName());
                    }
                }

                //查询兼岗及部门
                List<StaffWorkRole> ps = staffWorkRoleService.getPluralityStaffWorkRolesByStaffId(vo.getStaffId());
                List<Long> pluralityIds = new ArrayList<>();
                // The list is attached before it is filled, so every row gets a non-null list even
                // with no plurality roles.
                vo.setPluralityIds(pluralityIds);
                if (ps != null && ps.size() > 0) {
                    String pluralityNames = "";
                    for (StaffWorkRole s : ps) {
                        if (s.getWorkRoleId() != null) {
                            WorkRoleInfo wrf = workRoleInfoService.getById(s.getWorkRoleId());
                            // The id is added even when no role info is found, so ids may
                            // outnumber the displayed names.
                            pluralityIds.add(s.getWorkRoleId());
                            if (wrf != null) {
                                pluralityNames = pluralityNames + "," + wrf.getWorkName() + "/" + wrf.getOrgName();
                            }
                        }
                    }
                    if (StringUtils.isNotEmpty(pluralityNames)) {
                        // Drops the leading comma. For example, ",Welder/Dept A,Driver/Dept B"
                        // becomes "Welder/Dept A,Driver/Dept B".
                        vo.setPluralityNames(pluralityNames.substring(1, pluralityNames.length()));
                    }
                }
            }
        }
        return list;
    }

    @Override
    public PageInfo<HealthCheckStaffInfoVo> getBeforeWorkRecommendHealthCheckStaffInfosPageBySearch(JqGridParam param, HealthCheckStaffInfoQuery query) {
        // PageHelper pages the next MyBatis query on this thread. The mapper call must be the
        // first query the called method runs.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<HealthCheckStaffInfoVo> list = getBeforeWorkRecommendHealthCheckStaffInfosBySearch(query);
        return new PageInfo<HealthCheckStaffInfoVo>(list);

    }

    @Override
    public List<HealthCheckStaffInfoVo> getAfterWorkRecommendHealthCheckStaffInfosBySearch(
            HealthCheckStaffInfoQuery query) {
        query.setSearchKeyEncrypt(query.getSearchKey());
        List<HealthCheckStaffInfoVo> list = staffInfoMapper
                .getAfterWorkRecommendHealthCheckStaffInfosBySearch(query);
        if (list != null && list.size() > 0) {
            for (HealthCheckStaffInfoVo vo : list) {
                if (vo.getGender() != null) {
                    if (StaffGenderEnum.MALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.MALE.getName());
                    }
                    if (StaffGenderEnum.FEMALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.FEMALE.getName());
                    }
                }
                //查询组织架构名称
                if (vo.getOrgId() != null) {
                    CompanyOrganization co = companyOrganizationService.getById(vo.getOrgId());
                    if (co != null) {
                        vo.setOrgName(co.getOrganizationName());
                    }
                }
                //查询工种 工种/部门
                if (vo.getWorkId() != null) {
                    WorkRoleInfo wrf = workRoleInfoService.getById(vo.getWorkId());
                    if (wrf != null) {
                        vo.setWorkName(wrf.getWorkName() + "/" + wrf.getOrgName());
                    }
                }

                //查询兼岗及部门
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
                                pluralityNames = pluralityNames + "," + wrf.getWorkName() + "/" + wrf.getOrgName();
                            }
                        }
                    }
                    if (StringUtils.isNotEmpty(pluralityNames)) {
                        vo.setPluralityNames(pluralityNames.substring(1, pluralityNames.length()));
                    }
                }
            }
        }
        return list;
    }

    public List<HarmWorkStaffInfoVo> getRecommendTrainStaffInfosBySearch(HarmWorkStaffInfoQuery query) {
        // Work ids are collected from the company's harmful-factor works. A null list leaves the
        // query's workIds unchanged, and an empty list sets an empty one.
        List<HarmfactorWork> workList = harmfactorWorkService.getHarmfactorWorkListByCid(query.getCid());
        if (workList != null) {
            List<Long> workIds = new ArrayList<>();
            for (HarmfactorWork work : workList) {
                workIds.add(work.getWorkId());
            }
            query.setWorkIds(workIds);
        }
        query.setSearchKeyEncrypt(query.getSearchKey());
        List<HarmWorkStaffInfoVo> list = staffInfoMapper.getHarmWorkStaffInfosBySearch(query);
        if (list != null && list.size() > 0) {
            for (HarmWorkStaffInfoVo vo : list) {
                // The row id is set to the staff id so grid rows are keyed by staff.
                vo.setId(vo.getStaffId());
                if (vo.getGender() != null) {
                    if (StaffGenderEnum.MALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.MALE.getName());
                    }
                    if (StaffGenderEnum.FEMALE.getValue().byteValue() == vo.getGender().byteValue()) {
                        vo.setGenderName(StaffGenderEnum.FEMALE.getName());
                    }
                }
                //查询组织架构名称
                if (vo.getOrgId() != null) {
                    CompanyOrganization co = companyOrganizationService.getById(vo.getOrgId());
                    if (co != null) {
                        vo.setOrgName(co.getOrganizationName());
                    }
                }
                //查询工种 工种/部门
                if (vo.getWorkId() != null) {
                    WorkRoleInfo wrf = workRoleInfoService.getById(vo.getWorkId());
                    if (wrf != null) {
                        vo.setWorkName(wrf.getWorkName() + "/" + wrf.getOrgName());
                    }
                }
            }
        }
        return list;
    }

    public PageInfo<HarmWorkStaffInfoVo> getRecommendTrainStaffInfoPageBySearch(JqGridParam param, HarmWorkStaffInfoQuery query) {
        PageHelper.startPage(param.getPage(), param.getRows());
        List<HarmWorkStaffInfoVo> list = getRecommendTrainStaffInfosBySearch(query);
        return new PageInfo<HarmWorkStaffInfoVo>(list);
    }

    public List<HarmWorkStaffInfoVo> getHarmWorkStaffInfosNotInArchive(Long cid) {
        List<HarmWorkStaffInfoVo> list = staffInfoMapper.getHarmWorkStaffInfosNotInArchive(cid);
        return list;
    }
}
