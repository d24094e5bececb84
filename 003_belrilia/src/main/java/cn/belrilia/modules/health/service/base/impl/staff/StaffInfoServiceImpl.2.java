package cn.belrilia.modules.health.service.base.impl.staff;

import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffAttachment;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoImportVo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffOccupationHealth;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffAttachmentService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffOccupationHealthService;
import cn.belrilia.modules.health.service.base.staff.IStaffPhysiologicalFeatureService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Methods are read-only by default. Methods that write data declare readOnly = false.
 */
@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {

	@Autowired
	private IStaffAttachmentService staffAttachmentService;

	@Autowired
	private IStaffOccupationHealthService staffOccupationHealthService;

	@Autowired
	private IStaffBasicInfoService staffBasicInfoService;

	@Autowired
	private IStaffPhysiologicalFeatureService staffPhysiologicalFeatureService;

	@Autowired
	private IStaffWorkRoleService staffWorkRoleService;

	@Autowired
	private IStaffBasicWorkService staffBasicWorkService;

	@Autowired
	private ICompanyOrganizationService companyOrganizationService;

	@Autowired
	private StaffInfoMapper staffInfoMapper;

	/**
	 * 根据条件获取 员工数量 如果体检年份和状态为否或者不选，体检年份 和体检状态刷新
	 *
	 * @param param
	 * @return
	 */
	public Integer getStaffCount(StaffInfoSearchParam param) {

		// This method changes the caller's param object: it fills the year list, the end date and
		// both Encrypt fields.
		String yearStatusPhy = param.getYearStatusPhy();
		if (CharSequenceUtil.isNotBlank(yearStatusPhy)) {
			// A comma-separated value such as "a,b" becomes the list ["a","b"] for the mapper. A
			// blank value leaves the list unset.
			List<String> yearStatusPhyList = CharSequenceUtil.split(yearStatusPhy, ',');
			param.setYearStatusPhyList(yearStatusPhyList);
		}
		if (param.getUpdateDateEnd() != null) {
			// The end date is moved to 23:59:59 of the same day so that the upper bound is
			// inclusive. A date stored at midnight would otherwise drop every record updated later
			// that day.
			String end = DateUtils.format(param.getUpdateDateEnd(), "yyyy-MM-dd") + " 23:59:59";
			param.setUpdateDateEnd(DateUtils.parseDate(end));
		}
		// The Encrypt fields are copied from the plain search key and staff name, replacing any
		// value already there. Callers only need to set the plain fields.
		param.setSearchKeyEncrypt(param.getSearchKey());
		param.setStaffNameEncrypt(param.getStaffName());
		return dao.getStaffCount(param);
	}

	/**
	 * 根据条件获取 员工列表
	 *
	 * @param param
	 * @return
	 */
	@Override
	public List<StaffShowInfo> getStaffInfoListByParam(StaffInfoSearchParam param) {
		param.setSearchKeyEncrypt(param.getSearchKey());
		param.setStaffNameEncrypt(param.getStaffName());
		return staffInfoMapper.getStaffInfoListBySearchParam(param);
	}

	/**
	 * 获取劳务派遣人员信息
	 *
	 * @param param
	 * @return
	 */
	public List<StaffShowInfo> getLaborDispatchStaffInfoListBySearchParam(StaffInfoSearchParam param) {
		param.setSearchKeyEncrypt(param.getSearchKey());
		param.setStaffNameEncrypt(param.getStaffName());
		return staffInfoMapper.getLaborDispatchStaffInfoListBySearchParam(param);
	}

	/**
	 * 添加员工信息
	 *
	 * @param staffInfo
	 * @return
	 */
	@Transactional(readOnly = false)
	@Override
	public StaffInfo addStaffInfoSubmit(StaffInfo staffInfo) {

		// 添加员工基本信息
		if (staffInfo.getStaffBasicInfo() != null) {
			// The basic info is inserted before the staff row because the staff row stores its
			// generated id.
			staffBasicInfoService.add(staffInfo.getStaffBasicInfo(), staffInfo.getCreateBy(), staffInfo.getCid());
			staffInfo.setStaffBasicId(staffInfo.getStaffBasicInfo().getId());
		}

		// 添加员工信息
		this.add(staffInfo, staffInfo.getCreateBy(), staffInfo.getCid());

		// 添加员工身体检测信息
		if (staffInfo.getStaffPhysiologicalFeature() != null) {
			// This relies on this.add having filled the staff id. The physiological record and the
			// work rows are keyed by that id, so they must come after it.
			staffInfo.getStaffPhysiologicalFeature().setStaffId(staffInfo.getId());
			staffPhysiologicalFeatureService.add(staffInfo.getStaffPhysiologicalFeature(), staffInfo.getCreateBy(), staffInfo.getCid());
		}

		// 添加工作信息
		StaffBasicWork staffBasicWork = new StaffBasicWork();
		staffBasicWork.setStaffId(staffInfo.getId());
		staffBasicWork.setCid(staffInfo.getCid());
		staffBasicWork.setCreateBy(staffInfo.getCreateBy());
		staffBasicWork.setIsRadiation(Global.FALSE);
		staffBasicWorkService.add(staffBasicWork, staffInfo.getCreateBy(), staffInfo.getCid());

		// 添加工种信息
		StaffWorkRole staffWorkRole = new StaffWorkRole();
		staffWorkRole.setCid(staffInfo.getCid());
		staffWorkRole.setStaffId(staffInfo.getId());
		// A new role always starts as the major role, currently working, not third party and not
		// history.
		staffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
		staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
		staffWorkRole.setIsThirdParty(Global.FALSE);
		staffWorkRole.setIsHistory(Global.FALSE);
		staffWorkRole.setCreateBy(staffInfo.getId());
		staffWorkRoleService.add(staffWorkRole, staffInfo.getCreateBy(), staffInfo.getCid());

		return staffInfo;
	}


	/**
	 * 根据Id获取员工详细信息
	 *
	 * @param staffId
	 * @return
	 */
	@Override
	public StaffInfo getStaffInfoDetailById(Long staffId) {

		// Returns null if the staff row is missing. Otherwise it fills in basic info, physiology,
		// work, roles and attachments.
		StaffInfo staffInfo = this.getById(staffId);

		if (staffInfo != null) {
			if (staffInfo.getStaffBasicId() != null) {
				staffInfo.setStaffBasicInfo(staffBasicInfoService.getById(staffInfo.getStaffBasicId()));
			}

			staffInfo.setStaffPhysiologicalFeature(staffPhysiologicalFeatureService.getStaffStaffPhysiologicalFeatureByStaffId(staffId));

			// 获取基础的工作信息
			staffInfo.setStaffBasicWork(staffBasicWorkService.getStaffBasicWorkByStaffId(staffId));

			// 获取现在的工作和基础部门信息
			staffInfo.setStaffWorkRole(staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId));

			// 本地工作信息
			staffInfo.setLocalStaffWorkRoles(staffWorkRoleService.getLocalStaffWorkRolesByStaffId(staffId));
			// 外部工作信息
			staffInfo.setOutsideStaffWorkRoles(staffWorkRoleService.getOutsideStaffWorkRolesByStaffId(staffId));

			staffInfo.setStaffAttachments(staffAttachmentService.getStaffAttachmentsByStaffId(staffId));

		}

		return staffInfo;
	}


	/**
	 * 根据 员工信息获取 工作和部门信息
	 *
	 * @param staffId
	 * @return
	 */
	@Override
	public StaffInfo getStaffInfoWorkAndDeptById(Long staffId) {
		StaffInfo staffInfo = this.getById(staffId);
		if (staffInfo != null) {
			if (staffInfo.getStaffBasicId() != null) {
				staffInfo.setStaffBasicInfo(staffBasicInfoService.getById(staffInfo.getStaffBasicId()));
			}
			// 获取基础的工作信息
			staffInfo.setStaffBasicWork(staffBasicWorkService.getStaffBasicWorkByStaffId(staffId));
			// 获取现在的工作和基础部门信息
			staffInfo.setStaffWorkRole(staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId));
		}
		return staffInfo;
	}

	/**
	 * 员工信息 的部门和工种信息
	 *
	 * @param cid
	 * @param orgId
	 * @param searchKey
	 * @param workRoleInfoId
	 * @return
	 */
	public List<StaffInfo> getStaffInfoDetailByOrgId(Long cid, Long orgId, String searchKey, Long workRoleInfoId) {
		// Without a company id no query is run and an empty list is returned.
		if (cid == null) {
			return Collections.EMPTY_LIST;
		}
		List<Long> orgIds = new ArrayList<>();
		// A null orgId passes a null list on to the search. An orgId of -1 passes a list holding
		// only -1 and skips the child lookup. Any other orgId passes itself plus all of its child
		// organizations.
		if (orgId != null) {
			orgIds.add(orgId);
		} else {
			orgIds=null;
		}
		if (orgId != null && orgId != -1) {
			List<CompanyOrganization> orgList = companyOrganizationService.getAllChildrenCompanyOrganizationsByPid(orgId, cid);
			for (CompanyOrganization co : orgList) {
				orgIds.add(co.getId());
			}
		}

		return staffBasicWorkService.getStaffInfosByOrgIdAndSearch(cid, searchKey, workRoleInfoId, orgIds);
	}


	/**
	 * 获取员工信息及基础工作信息
	 *
	 * @param staffId
	 * @return
	 */
	@Override
	public StaffInfo getStaffInfoWithStaffBasicWorkById(Long staffId) {
		// Returns null when the id is null or no staff row exists.
		if (staffId == null) {
			return null;
		}

		StaffInfo staffInfo = this.getById(staffId);
		if (staffInfo == null) {
			return null;
		}

		// 个人信息
		if (staffInfo.getStaffBasicId() != null) {
			staffInfo.setStaffBasicInfo(staffBasicInfoService.getById(staffInfo.getStaffBasicId()));
		}

		// 工作信息
		StaffBasicWork staffWork = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
		// The related parts are only set when they are found, so any value already on staffInfo is
		// kept.
		if (staffWork != null) {
			staffInfo.setStaffBasicWork(staffWork);
		}

		StaffWorkRole staffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffId);
		if (staffWorkRole != null) {
			staffInfo.setStaffWorkRole(staffWorkRole);
		}

		return staffInfo;

	}

	/**
	 * 提交修改 员工信息
	 *
	 * @param staffInfo
	 * @param loginStaffId
	 */
	@Transactional(readOnly = false)
	@Override
	public void editStaffInfoSubmit(StaffInfo staffInfo, Long loginStaffId) {

		// 更新员工信息
		this.update(staffInfo, loginStaffId);

		// 更新员工基本信息
		if (staffInfo.getStaffBasicInfo() != null) {
			// The basic info is updated only when the caller sent it. The staff row itself is
			// always updated.
			staffBasicInfoService.update(staffInfo.getStaffBasicInfo(), loginStaffId);
		}
	}


	/**
	 * 删除员工
	 *
	 * @param staffInfoId
	 * @param loginStaffId
	 *
	 */
	@Transactional(readOnly = false)
	public void deleteStaffInfoById(Long staffInfoId, Long loginStaffId, String deleteReason) {

		StaffInfo staffInfo = getById(staffInfoId);

		// 来源未知或来源为2的员工不删除
		if(staffInfo.getAddFrom()==null || staffInfo.getAddFrom()==2) {
			return;
		}

		// The reason is set before delete so that it is passed along with the deleted row.
		staffInfo.setDeleteReason(deleteReason);
		// 删除员工基本信息
		this.delete(staffInfo, loginStaffId);
		// The basic info is deleted through a new object that carries only its id.
		if (staffInfo != null && staffInfo.getStaffBasicId() != null) {
			StaffBasicInfo staffBasicInfo = new StaffBasicInfo();
			staffBasicInfo.setId(staffInfo.getStaffBasicId());
			staffBasicInfoService.delete(staffBasicInfo, loginStaffId);
		}

		// 删除基础的工作信息
		StaffBasicWork staffBasicWork = staffBasicWorkService.getStaffBasicWorkByStaffId(staffInfoId);
		staffBasicWorkService.delete(staffBasicWork, loginStaffId);

		// 删除基础的职业检测信息
		StaffOccupationHealth staffOccupationHealth = staffOccupationHealthService.getStaffOccupationHealthByStaffId(staffInfoId);
		if (staffOccupationHealth != null) {
			staffOccupationHealthService.delete(staffOccupationHealth, loginStaffId);
		}

		// 删除现在的工作和基础部门信息
		StaffWorkRole staffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfoId);
		if (staffWorkRole != null) {
			staffWorkRoleService.delete(staffWorkRole, loginStaffId);
		}

		// 删除照片信息
		List<StaffAttachment> staffAttachments = staffAttachmentService.getStaffAttachmentsByStaffId(staffInfoId);
		if (staffAttachments.size() > 0) {
			staffAttachmentService.delete(staffAttachments.get(0), loginStaffId);
		}

	}

	/**
	 * 从 Excel文档中获取员工信息
	 *
	 * @param ossfile
	 * @param cid
	 * @return
	 */
	public ResponseData<StaffInfoImportVo> getBatchStaffInfoFromExcelForSelf(String ossfile, Long cid) throws Exception {
		// The file is read as a legacy .xls workbook. Only the first sheet is parsed, and the
		// workbook is closed once parsing returns.
		HSSFWorkbook wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
		HSSFSheet sheet = wb.getSheetAt(0);
		ResponseData<StaffInfoImportVo> data = parseStaffInfromExcelForSelf(sheet, cid);
		wb.close();
		return data;
	}


}
