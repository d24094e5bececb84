/*
 * Turns one parsed Excel staff-import row into saved staff records, and adds helpers that name
 * spreadsheet columns, convert text cells to dates and resolve a "job/department" cell to a work
 * role. addStaffInfo saves the records in a fixed order because each later record carries the id
 * of an earlier one. That chain runs from basic info to staff, then to basic work, work-nature
 * rows and work-role rows. All writes are scoped by company cid and attributed to loginStaffId.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.WorkNatureEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.staff.IWorkNatureInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanOnlineService;

import java.util.Date;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 导入人员信息
 *
 */
@DubboService
public class TrainPlanOnlineServiceImpl implements ITrainPlanOnlineService {
	@Autowired
	private IWorkRoleInfoService workRoleInfoService;
	@DubboReference(version = "1.0.0")
	private ISysParamProvideService sysParamProvideService;
	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService sysAreaService;
	@Autowired
	private IStaffBasicInfoService staffBasicInfoService;
	@Autowired
	private IStaffInfoService staffInfoService;
	@Autowired
	private IWorkNatureInfoService workNatureInfoService;
	@Autowired
	private IStaffWorkRoleService staffWorkRoleService;
	@Autowired
	private IStaffBasicWorkService staffBasicWorkService;
	@DubboReference(version = "1.0.0")
	ICompanyProvideByHSEService companyProvideByHSEService;

	/**
	 * Saves the basic info, staff, basic work, three work-nature rows and two work-role rows for
	 * one import row, and returns the new staff id. After each add, the code reads the new id and
	 * links it into the next record, so reordering these calls would leave those links null.
	 */
	private Long addStaffInfo(StaffInfoExcelImportVo vo, Long cid, Long loginStaffId) {

		StaffInfo staffInfo = vo.getStaffInfo();
		StaffBasicInfo staffBasicInfo = vo.getStaffBasicInfo();
		StaffBasicWork staffBasicWork = vo.getStaffBasicWork();
		StaffWorkRole currentStaffWorkRole = vo.getCurrentStaffWorkRole();
		// Copies row-level fields (work number, department, work role id) onto the entity objects
		// before any of them is saved.
		staffBasicWork.setWorkNo(vo.getWorkNo());
		staffBasicWork.setOrgId(vo.getDeptId());
		currentStaffWorkRole.setWorkRoleId(vo.getWorkId());
		staffBasicWork.setOrgId(vo.getDeptId());
		// Basic info is saved first because its id becomes staffInfo's parent link just below.
		staffBasicInfoService.add(staffBasicInfo, loginStaffId, cid);

		staffInfo.setStaffBasicId(staffBasicInfo.getId());
		// 与工作信息中的部门一致
		staffInfo.setOrgId(staffBasicWork.getOrgId());
		staffInfoService.add(staffInfo, loginStaffId, cid);
		// staffInfo must already be saved here so the work record gets its id, and the same id
		// later keys every work-nature and role row.
		staffBasicWork.setStaffId(staffInfo.getId());
		staffBasicWorkService.add(staffBasicWork, loginStaffId, cid);

		// The radiation flag is copied from the row as-is, so it may be true, false or null, and
		// the begin time is set only when the row has a year.
		WorkNatureInfo radiationWork = new WorkNatureInfo();// 是否从事放射作业
		radiationWork.setIsWork(vo.getIsRadiation());
		radiationWork.setIsDefault(true);
		if (vo.getRadiationYear() != null) {
			radiationWork.setWorkBeginTime(vo.getRadiationYear());
		}
		radiationWork.setWorkType(vo.getRadiationTypeName());// 放射作业类型
		radiationWork.setNature(WorkNatureEnum.RadiationWork.getValue());
		radiationWork.setNatureName(WorkNatureEnum.RadiationWork.getName());
		radiationWork.setStaffId(staffInfo.getId());
		radiationWork.setCid(cid);
		workNatureInfoService.add(radiationWork, loginStaffId, cid);
		// Unlike the radiation row, isWork is set (to true) only when a special-operations name is
		// present; otherwise it stays at the entity's default.
		WorkNatureInfo particularWork = new WorkNatureInfo();// 特种作业
		if (vo.getSpecialOperationsName() != null) {
			particularWork.setIsWork(true);
			particularWork.setWorkType(vo.getSpecialOperationsName());
		}
		particularWork.setIsDefault(true);
		particularWork.setNature(WorkNatureEnum.ParticularWork.getValue());
		particularWork.setNatureName(WorkNatureEnum.ParticularWork.getName());
		particularWork.setStaffId(staffInfo.getId());
		particularWork.setCid(cid);
		workNatureInfoService.add(particularWork, loginStaffId, cid);

		// Follows the same rule as the particular-work row: isWork and the type are set only when
		// a special-work name exists.
		WorkNatureInfo specialWork = new WorkNatureInfo();// 特殊作业
		if (vo.getSpecialWorkName() != null) {
			specialWork.setIsWork(true);
			specialWork.setWorkType(vo.getSpecialWorkName());
		}
		specialWork.setIsDefault(true);
		specialWork.setNature(WorkNatureEnum.SpecialWork.getValue());
		specialWork.setNatureName(WorkNatureEnum.SpecialWork.getName());
		specialWork.setStaffId(staffInfo.getId());
		specialWork.setCid(cid);
		workNatureInfoService.add(specialWork, loginStaffId, cid);

		// The current role is saved first; then a second row copies its dates, status, third-party
		// flag and role id, marked isHistory with property WORKED, so each imported staff member
		// starts with two role rows.
		currentStaffWorkRole.setStaffId(staffInfo.getId());
		staffWorkRoleService.add(currentStaffWorkRole, loginStaffId, cid);
		// 设置为历史工作角色，并可以再设置一个新的工作角色
		StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
		curHistoryStaffWorkRole.setCid(cid);// 公司码
		curHistoryStaffWorkRole.setBeginTime(currentStaffWorkRole.getBeginTime());// 任职时间
		curHistoryStaffWorkRole.setIsHistory(true);// 是历史任职
		curHistoryStaffWorkRole.setIsThirdParty(currentStaffWorkRole.getIsThirdParty());// 是否三方单位
		curHistoryStaffWorkRole.setLeaveTime(currentStaffWorkRole.getLeaveTime());// 离岗时间
		curHistoryStaffWorkRole.setStaffId(currentStaffWorkRole.getStaffId());// 人员id
		curHistoryStaffWorkRole.setStatus(currentStaffWorkRole.getStatus());// 工作状态
		curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());// 岗位属性:
		curHistoryStaffWorkRole.setWorkRoleId(currentStaffWorkRole.getWorkRoleId());// 目前任职的工种id
		staffWorkRoleService.add(curHistoryStaffWorkRole, loginStaffId, cid);
		return staffInfo.getId();
	}

	/**
	 * Converts a 1-based column index to letters: 1..26 map straight to 'A'..'Z', and above that
	 * the quotient and remainder of index-1 by 26 give two letters. For example, 28 gives a=1, b=1
	 * → "AB", and 53 gives a=2, b=0 → "BA". At most two letters are produced, so the mapping holds
	 * up to 702 ("ZZ").
	 */
	private String getExcelColName(int index) {
		if (index <= 26) {
			return String.valueOf((char) (65 + index - 1));
		}
		int a = (index - 1) / 26;
		int b = (index - 1) % 26;
		return String.valueOf((char) (65 + a - 1)) + String.valueOf((char) (65 + b));
	}

	/**
	 * Only string cells with non-empty text are changed: a parsable trimmed value is replaced by a
	 * Date, which POI stores as a numeric date, and unparsable text makes the cell blank. Cells of
	 * other types are left as they are.
	 */
	private static void dateHandle(Cell cell) {

		//如果是字符串类型（应该必然解析不出来）
		if (cell.getCellType() == CellType.STRING) {
			String dateStr = cell.getStringCellValue();
			if (StringUtils.isNotEmpty(dateStr)) {
				//以下根据自己的业务规则对时间字符串进行处理
				Date date = DateUtils.parseDate(dateStr.trim());
				if (date == null) {
					//把它设置为空串
					cell.setCellType(CellType.BLANK);
				} else {
					//把值改为Date类型的值
					//Java里Date类型相当于 excel里的日期时间格式
					cell.setCellValue(date);
				}
			}
		}

	}

	/**
	 * Returns null for null arguments, for text without '/', or for a split that does not give
	 * exactly two parts. For example, "Welder/" yields one part because split drops trailing empty
	 * strings. "Welder/Shop" looks up job "Welder" in department "Shop" for the company. If
	 * nothing with an id is found, it returns an unsaved WorkRoleInfo holding only the two names,
	 * so a null id marks a role that does not exist yet.
	 */
	private WorkRoleInfo getWorkByNameAndCid(String workName, Long cid) {
		if (workName == null || cid == null) {
			return null;
		}
		//第一步先试着获取
		if (workName.contains("/")) {
			String[] workAndDeptname = workName.split("/");
			if (workAndDeptname.length == 2) {
				String jobName = workAndDeptname[0];
				String deptName = workAndDeptname[1];
				WorkRoleInfo work = workRoleInfoService.getWorkRoleInfoByNameAndOrgName(jobName, deptName, cid);
				if (work == null || work.getId() == null) {

					work = new WorkRoleInfo();
					work.setWorkName(jobName);
					work.setOrgName(deptName);
					return work;
				} else {
					return work;
				}
			}
		}
		return null;
	}
}
