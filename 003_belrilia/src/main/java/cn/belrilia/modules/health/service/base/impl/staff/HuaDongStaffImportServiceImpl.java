/*
 * Imports staff records by writing one StaffInfo graph across several services. addHuaDongStaff
 * finds or creates the work type, then inserts basic info, the staff row, the basic work row, a
 * current and a history work role, and an occupation-health file; later inserts take ids assigned
 * by earlier ones. updateHuaDongStaff reloads the stored rows and writes only the parts whose
 * name, gender or organization differ. The remaining methods pass organization and staff lookups
 * through to the injected services.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffOccupationHealth;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.enums.staff.StaffFurloughStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkChangeStatusRecordEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IHuaDongStaffImportService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffOccupationHealthService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.modules.health.service.work.informmanager.INoInformStaffService;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level writable transaction wraps each public call, so an unchecked exception in a
 * later insert of addHuaDongStaff rolls back the earlier ones.
 */
@DubboService
@Transactional(readOnly = false)
public class HuaDongStaffImportServiceImpl implements IHuaDongStaffImportService {

	protected final Logger logger = LoggerFactory.getLogger(getClass().getName());
	@Autowired
	IStaffInfoService staffInfoService;

	@Autowired
	IStaffBasicInfoService staffBasicInfoService;

	@Autowired
	IStaffBasicWorkService staffBasicWorkService;

	@Autowired
	ICompanyOrganizationService companyOrganizationService;

	@Autowired
	IWorkRoleInfoService workRoleInfoService;

	@Autowired
	IStaffWorkRoleService staffWorkRoleService;

	@Autowired
	private IPhcPhysicalCheckCountService phcPhysicalCheckCountService;

	@Autowired
	private IStaffOccupationHealthService staffOccupationHealthService;

	@Autowired
	private INoInformStaffService noInformStaffService;

	/**
	 * Requires staffBasicWork, its companyOrganization, its currentStaffWorkRole and that role's
	 * workRoleInfo to be non-null, or the first statement throws; fills ids into the same object
	 * and returns it.
	 */
	public StaffInfo addHuaDongStaff(StaffInfo staffInfo) {
		// 新增员工，并检查对应的工种是否存在 如果不存在 则新建工种

		staffInfo.setOrgId(staffInfo.getStaffBasicWork().getCompanyOrganization().getId());

		// 检查对应的工种是否存在
		if (StringUtils.isNotEmpty(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getWorkRoleInfo().getWorkName())) {

			// Reuses the first existing work type matching name, organization id and cid; with an
			// empty work name this block is skipped and the role keeps the workRoleId it came
			// with.
			List<WorkRoleInfo> works = workRoleInfoService.getWorkInfoListWorkNameAndOrgId(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getWorkRoleInfo().getWorkName(), staffInfo.getStaffBasicWork().getCompanyOrganization().getId(), staffInfo.getCid());
			if (works != null && works.size() > 0) {
				staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().setWorkRoleId(works.get(0).getId());
				staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().setWorkRoleInfo(works.get(0));
			} else {
				// 如果该工种不存在，则新建工种
				staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getWorkRoleInfo().setOrgId(staffInfo.getStaffBasicWork().getCompanyOrganization().getId());

				// The next line reads the new id back from the same WorkRoleInfo object, so it
				// relies on add filling in the id.
				workRoleInfoService.add(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getWorkRoleInfo());
				staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().setWorkRoleId(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getWorkRoleInfo().getId());
			}
		}

		// 新增员工基本信息
		staffBasicInfoService.add(staffInfo.getStaffBasicInfo());
		// 新增员工表信息
		staffInfo.setStaffBasicId(staffInfo.getStaffBasicInfo().getId());
		staffInfo.setIsThirdParty(Global.FALSE);
		// 更新staff_info表中的字段
		StaffWorkChangeStatusRecordEnum workChangeRecord = StaffWorkChangeStatusRecordEnum.getThisEnumByFlag("0" + staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getStatus());
		// The flag is "0" followed by the current role's status, e.g. status 2 looks up "02"; a
		// null result leaves the work-change and furlough fields as supplied.
		if (workChangeRecord != null) {
			staffInfo.setWorkChangeStatusRecord(workChangeRecord.getValue());
			// Only the no-status-to-furlough transition also sets the furlough status to
			// furloughing.
			if (staffInfo.getWorkChangeStatusRecord() == StaffWorkChangeStatusRecordEnum.NOSTATUS_TO_FURLOUGH.getValue()) {
				staffInfo.setFurloughStatus(StaffFurloughStatusEnum.FURLOUGHING.getCode());
			}
		}

		// Must precede the basic work and role inserts, which copy the id assigned here.
		staffInfoService.add(staffInfo);

		// 新增基本作业信息
		staffInfo.getStaffBasicWork().setStaffId(staffInfo.getId());
		staffBasicWorkService.add(staffInfo.getStaffBasicWork());

		// 新增当前作业信息
		staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().setStaffId(staffInfo.getId());
		// The current role is stored as non-history, major and not third party.
		staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().setIsHistory(Global.FALSE);
		staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
		staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().setIsThirdParty(Global.FALSE);
		staffWorkRoleService.add(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole());
		//当前工种为历史作业，新增历史作业
		StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
		// A second role row copies the current one as a history entry with work property WORKED,
		// so each added staff gets two role rows; its isThirdParty is the FALSE set just above.
		curHistoryStaffWorkRole.setCid(staffInfo.getCid());
		curHistoryStaffWorkRole.setBeginTime(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getBeginTime());
		curHistoryStaffWorkRole.setIsHistory(true);
		curHistoryStaffWorkRole.setIsThirdParty(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getIsThirdParty());
		curHistoryStaffWorkRole.setLeaveTime(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getLeaveTime());
		curHistoryStaffWorkRole.setStaffId(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getStaffId());
		curHistoryStaffWorkRole.setStatus(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getStatus());
		curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
		curHistoryStaffWorkRole.setWorkRoleId(staffInfo.getStaffBasicWork().getCurrentStaffWorkRole().getWorkRoleId());
		staffWorkRoleService.add(curHistoryStaffWorkRole);

		//职业健康档案新增
		StaffOccupationHealth health = new StaffOccupationHealth();
		// File number is the fixed prefix followed by the new staff id.
		health.setFileNo("ZW-GRJK-" + staffInfo.getId());
		health.setStaffId(staffInfo.getId());
		//获取第一次体检时间
		health.setFilingTime(phcPhysicalCheckCountService.getStaffFirstCheckBeginTime(staffInfo.getId()));
		// Filing time comes from the check-count service's first check begin time for this staff
		// id.
		staffOccupationHealthService.add(health);

		return staffInfo;
	}

	/**
	 * The staff with its basic info and basic work (department), holding the current role and its
	 * work type, as addHuaDongStaff takes and updateHuaDongStaff reads them; null for an unknown id.
	 */
	@Transactional(readOnly = true)
	public StaffInfo getHuaDongStaffById(Long id) {
		StaffInfo staffInfo = staffInfoService.getStaffInfoWithStaffBasicWorkById(id);
		// Role info is attached, and the role set as the current one, only when both basic work
		// and role were loaded; otherwise the staff is returned without a current role.
		if (staffInfo != null && staffInfo.getStaffBasicWork() != null && staffInfo.getStaffWorkRole() != null) {
			staffInfo.getStaffWorkRole().setWorkRoleInfo(workRoleInfoService.getById(staffInfo.getStaffWorkRole().getWorkRoleId()));
			staffInfo.getStaffBasicWork().setCurrentStaffWorkRole(staffInfo.getStaffWorkRole());
		}
		return staffInfo;
	}

	/**
	 * Returns the stored staff as read before any update, or null for an unknown id, not the
	 * passed object.
	 */
	public StaffInfo updateHuaDongStaff(StaffInfo staffInfo) {
		// 修改员工信息
		// 首先查出对应的员工信息
		staffInfo.setOrgId(staffInfo.getStaffBasicWork().getCompanyOrganization().getId());
		StaffInfo dbStaffInfo = staffInfoService.getById(staffInfo.getId());
		// Basic info is compared only when a stored staff with a basic id exists.
		if (dbStaffInfo == null || dbStaffInfo.getStaffBasicId() == null) {
		} else {
			StaffBasicInfo dbStaffBasicInfo = staffBasicInfoService.getById(dbStaffInfo.getStaffBasicId());
			// Values are compared as text via "" + value, so two nulls count as equal ("null" vs
			// "null"); the basic info is updated when name or gender differs, and never when the
			// stored basic info is missing.
			if ((dbStaffBasicInfo == null) || ("" + dbStaffBasicInfo.getRealName()).equals("" + staffInfo.getStaffBasicInfo().getRealName()) && ("" + dbStaffBasicInfo.getGender()).equals("" + staffInfo.getStaffBasicInfo().getGender())) {
				// 不需要更新基本信息
			} else {
				// Points the incoming basic info at the stored row's id so update changes that
				// row.
				staffInfo.getStaffBasicInfo().setId(dbStaffBasicInfo.getId());
				// 更新basicinfo表 (id、姓名、性别)
				staffBasicInfoService.update(staffInfo.getStaffBasicInfo());
			}
		}
		// The staff row is written only on an organization change, e.g. stored orgId 5 and
		// incoming 7; an unknown staff is skipped.
		if (dbStaffInfo == null || ("" + dbStaffInfo.getOrgId()).equals("" + staffInfo.getOrgId())) {
			// 部门未变，不更新staffInfo表
		} else {
			staffInfoService.update(staffInfo);
		}

		StaffBasicWork dbWork = staffBasicWorkService.getStaffBasicWorkByStaffId(staffInfo.getId());
		// Updates basic work only when a stored row exists and the incoming basic work's own orgId
		// is non-null and differs; this reads staffBasicWork.getOrgId, not the company
		// organization id used above.
		if (dbWork != null && staffInfo.getStaffBasicWork().getOrgId() != null && !staffInfo.getStaffBasicWork().getOrgId().equals(dbWork.getOrgId())) {
			staffInfo.getStaffBasicWork().setId(dbWork.getId());
			staffBasicWorkService.update(staffInfo.getStaffBasicWork());
		}

		return dbStaffInfo;
	}

	@Transactional(readOnly = true)
	public StaffInfo getStaffInfoByWorkNo(String workNo, Long cid) {

		// Three outcomes: null for an empty work number, an empty StaffInfo when no staff matches
		// the trimmed number, otherwise the match.
		if (StringUtils.isEmpty(workNo)) {
			logger.info("工号为空！");
			return null;
		}
		// 通过工号获得员工信息
		StaffInfo staffInfo = staffInfoService.getStaffInfoByWorkNo(workNo.trim(), cid);
		if (staffInfo == null) {
			logger.info("查无此人");
			return new StaffInfo();
		} else {
			return staffInfo;
		}
	}


	public CompanyOrganization getCompanyOrganizationByCode(Long cid, String code) {
		// Looks up one organization by cid and code through the organization service.
		return companyOrganizationService.companyOrganizationService(cid, code);
	}

	public CompanyOrganization addCompanyOrganizationByCode(CompanyOrganization org) {
		return companyOrganizationService.addCompanyOrganization(org);
	}

	public void upateCompanyOrganization(CompanyOrganization comOrg) {
		companyOrganizationService.update(comOrg);
	}

	@Transactional(readOnly = true)
	public List<CompanyOrganization> getAllCompanyOrganizations(Long cid) {
		return companyOrganizationService.getAllCompanyOrganizations(cid);
	}

	public List<CompanyOrganization> getAllCompanyOrganizationsHasCode(Long cid) {
		return companyOrganizationService.getAllCompanyOrganizationsHasCode(cid);
	}

	@Transactional(readOnly = false)
	public void upateCompanyOrganizationIncludeNull(CompanyOrganization co) {
		companyOrganizationService.upateCompanyOrganizationIncludeNull(co);
	}

	/**
	 * Lists all staff of the cid, then keeps those with a non-empty work number other than "A2".
	 */
	public List<StaffShowInfo> getAllStaffInfoNotIncludeNullWorkNo(Long cid) {
		StaffInfoSearchParam param = new StaffInfoSearchParam();
		param.setCid(cid);

		List<StaffShowInfo> list = staffInfoService.getStaffInfoListByParam(param);
		return list.stream().filter(s -> StringUtils.isNotEmpty(s.getWorkNo()) && !s.getWorkNo().equals("A2")).collect(Collectors.toList());
	}

	@Transactional(readOnly = false)
	public void updateCurrentStaffWorkRoleNotWorkedByStaffId(Long staffId) {
		// Delegates to the work role service in a writable transaction.
		staffWorkRoleService.updateCurrentStaffWorkRoleNotWorkedByStaffId(staffId);
	}
}
