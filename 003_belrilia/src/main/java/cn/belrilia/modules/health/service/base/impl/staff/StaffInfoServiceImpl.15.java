package cn.belrilia.modules.health.service.base.impl.staff;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo;
import cn.belrilia.modules.health.enums.staff.StaffAddFromEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {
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
	private StaffBasicInfoMapper staffBasicInfoMapper;
	@DubboReference(version = "1.0.0")
	private ICompanyProvideByHSEService companyProvideByHSEService;

	@Transactional(readOnly = false)
	public void updateStaffNameByIdCardAndCid(Long cid, String idCard,
			String staffName) {
		staffBasicInfoService.updateStaffNameByIdCardAndCid(cid, idCard, staffName);
	}

	@Override
	public List<StaffInfo> getStaffInfosByOrgId(Long cid, Long orgId,
			String searchKey) {
		if (cid == null) {
			// A null company id gives an empty list without querying.
			return Collections.EMPTY_LIST;
		}
		List<Long> orgIds = new ArrayList<>();
		if (orgId != null) {
			orgIds.add(orgId);
		} else {
			orgIds = null;
		}
		// A null orgId passes a null list. An orgId of -1 is passed alone, without a child lookup.
		// Any other orgId is passed together with the ids of all its child organizations under
		// this cid.
		if (orgId != null && orgId != -1) {
			List<CompanyOrganization> orgList = companyOrganizationService.getAllChildrenCompanyOrganizationsByPid(orgId, cid);
			for (CompanyOrganization co : orgList) {
				orgIds.add(co.getId());
			}
		}

		return staffBasicWorkService.getStaffInfosByOrgIdAndSearch2(cid, searchKey, null, orgIds);
	}

	@Override
	public String getFullStaffRealNameAndOrgName(Long staffId) {
		if (staffId == null) {

			return "";
		}
		String realName = dao.getFullStaffRealNameAndOrgName(staffId);
		StaffBasicInfo staffBasicInfo = dao.getFullStaffRealName(staffId);
		if (ObjectUtil.isNotNull(staffBasicInfo)) {
			// The result is the basic-info real name followed by the org text from the DAO, for
			// example "A" + "B" gives "AB". If the basic info is no longer valid, the result
			// becomes "(已删除)AB". With no basic info, only the DAO text is used. A null or empty
			// result becomes "".
			realName = staffBasicInfo.getRealName() + realName;
			if (!staffBasicInfo.getIsValid()) {
				realName = "(已删除)" + realName;
			}
		}
		if (StringUtils.isNotEmpty(realName)) {

			return realName;
		}
		return "";
	}

	@Override
	public List<StaffInfo> getAllByCid(Long cid) {
		Example e = new Example(StaffInfo.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE).andEqualTo("cid", cid);

		return (List<StaffInfo>) getListByExample(e);
	}

	/**
	 * Writable, because reading the sheets also adds departments and work roles.
	 */
	@Transactional(readOnly = false)
	public List<StaffInfoExcelImportVo> getStaffBatchInfoFromExcelWithMoreCom(String ossfile) {
		HSSFWorkbook wb = null;
		List<StaffInfoExcelImportVo> list = new ArrayList<>();
		try {
			// If the file cannot be opened, wb stays null and the method returns an empty list.
			wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
		} catch (Exception e) {
		} finally {
			if (wb != null) {
				try {
					// 每个sheet对应一家企业，sheet名即企业名
					for (int i = 0; i <wb.getNumberOfSheets(); i++) {
						String comName = wb.getSheetAt(i).getSheetName() + "";
						comName = comName.trim();
						CompanyBaseInfoModel com = companyProvideByHSEService.getByName(comName);
						List<StaffInfoExcelImportVo> data = getStaffInfoFromExcelMoreSheet(wb.getSheetAt(i),com.getId(),comName);
						list.addAll(data);
					}
					wb.close();
				} catch (IOException e) {
				}
			}
		}
		return list;
	}


	private List<StaffInfoExcelImportVo> getStaffInfoFromExcelMoreSheet(HSSFSheet sheet, Long cid, String comName){
		List<StaffInfoExcelImportVo> list = new ArrayList<>();
		// Columns 0 through 21 are read from every data row.
		int cellIndex = 22;
		int rowIndex = 0;
		Map<String, CompanyOrganization> needAddOrg = new HashMap<>();
		Map<String, WorkRoleInfo> needAddworkList = new HashMap<>();
		List<String> workAndDeptNames = new ArrayList<>();
		 Iterator<Row> iter = sheet.rowIterator();
		 while (iter.hasNext()) {
			 Row row = iter.next();
			 // The counter advances once per row the iterator returns, and POI's row iterator
			 // skips rows that do not exist in the file. So the two header rows skipped here are
			 // the first two existing rows, not necessarily sheet rows 1 and 2.
			 rowIndex++;
			 // 跳过前两行表头
			 if (rowIndex == 1 || rowIndex == 2) {
				 continue;
			 }
			 StaffInfoExcelImportVo vo = new StaffInfoExcelImportVo();
			 vo.setLoginStaffId(cid);
			 vo.setCid(cid);
			 // The company name is put first in the error text, so errors from different sheets
			 // can be told apart.
			 vo.setErrorReason("企业" + comName + ":");

			 for (int i = 0; i < cellIndex; i++) {
				 Cell cell = row.getCell(i);
				 if (cell == null) {
					 // A missing cell is replaced by a blank cell from a throwaway workbook, so
					 // the formatter always gets a non-null cell for every one of the 22 columns.
					 cell = new HSSFWorkbook().createSheet().createRow(1).createCell(0);
				 }
				 // Columns 8, 15, 16 and 18 keep their original cell type. Every other column is
				 // forced to STRING before the formatter reads it.
				 if (i == 15 || i == 18 || i == 16 || i == 8) {
					 // 这几列保留原始单元格类型，其余列按文本读取
				 } else {
					 cell.setCellType(CellType.STRING);
				 }

				 formatEveryExcelCellforSelf(cell, i, rowIndex, vo, needAddOrg, needAddworkList,workAndDeptNames );
			 }
			 // A row is kept only if its collected values joined together are non-empty, so fully
			 // blank rows are dropped.
			 String allValues = "";
			 for (String value : vo.getKeyValue().values()) {
				 allValues += value;
			 }
			 if (StringUtils.isNotEmpty(allValues)) {
				 list.add(vo);
			 }
		 }
		// 批量新增导入中出现的部门和岗位
		List<CompanyOrganization> needAddOrgs = getOrgList(needAddOrg);
		List<WorkRoleInfo> needAddworks = getWorkList(needAddworkList);
		if (needAddOrgs != null && needAddOrgs.size() > 0) {
			companyOrganizationService.addOrgList(needAddOrgs);
		}
		if (needAddworks != null && needAddworks.size() > 0) {
			workRoleInfoService.addWorkRoleList(needAddworks);
		}

		return list;
	}

	public StaffBasicVo getStaffBasicVoByIdCardNotSelfId(String idCard, Long id, Long cid) {
		// The ID card is encrypted before the query, and name, ID card and mobile are decrypted on
		// the way out. Only the first match is returned, or null when there is none.
		List<StaffBasicVo> list =  dao.getStaffBasicVoByIdCardNotSelfId(SpringEncryptUtils.encrypt(idCard), id, cid);
		if (list != null && list.size() > 0) {
			StaffBasicVo staffBasicVo = list.get(0);
			staffBasicVo.setStaffName(SpringEncryptUtils.decrypt(staffBasicVo.getStaffName()));
			staffBasicVo.setIdCard(SpringEncryptUtils.decrypt(staffBasicVo.getIdCard()));
			staffBasicVo.setMobile(SpringEncryptUtils.decrypt(staffBasicVo.getMobile()));

			return staffBasicVo;
		}

		return null;
	}

	@Transactional(readOnly = false)
	public StaffBasicVo addStaffInfoFromOrg(StaffInfo staffInfo) {
		// Nothing is written when the staff has no basic info, and null is returned.
		StaffBasicInfo basicInfo = staffInfo.getStaffBasicInfo();
		if (basicInfo == null) {
			return null;
		}
		//保存信息
		basicInfo.setIsValid(true);
		// Age, gender and birthday are derived only when the ID card passes validation. Otherwise
		// they are left as given.
		if (IDCardUtil.isIDCard(basicInfo.getIdCard())) {
			basicInfo.setAge(IDCardUtil.getAge(basicInfo.getIdCard()));
			basicInfo.setGender(IDCardUtil.getGender(basicInfo.getIdCard()));
			basicInfo.setBirthday(IDCardUtil.getBirthday(basicInfo.getIdCard()));
		}
		// The basic info is inserted first, because the staff row stores its id as staffBasicId.
		staffBasicInfoMapper.insertSelective(basicInfo);
		staffInfo.setStaffBasicId(basicInfo.getId());
		staffInfo.setIsValid(true);
		staffInfo.setIsThirdParty(false);
		staffInfo.setAddFrom(StaffAddFromEnum.third_org_check_add.getValue());
		dao.insertSelective(staffInfo);

		//拓展信息
		StaffBasicWork staffBasicWork =  new StaffBasicWork();
		staffBasicWork.setStaffId(staffInfo.getId());
		staffBasicWork.setCid(staffInfo.getCid());
		staffBasicWork.setCreateBy(staffInfo.getCreateBy());
		staffBasicWork.setIsRadiation(Global.FALSE);
		staffBasicWorkService.add(staffBasicWork, staffInfo.getCreateBy(), staffInfo.getCid());

		//主业信息role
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
		vo.setStaffName(basicInfo.getRealName());
		vo.setNew(true);
		vo.setMobile(basicInfo.getMobile());
		return vo;
	}

	@Override
	public StaffBasicVo getStaffBasicVoFromOrgById(Long id) {
		List<StaffBasicVo> list =  dao.getStaffBasicVoFromOrgById(id);
		if (list != null && list.size() > 0) {
			StaffBasicVo staffBasicVo = list.get(0);
			staffBasicVo.setStaffName(SpringEncryptUtils.decrypt(staffBasicVo.getStaffName()));
			staffBasicVo.setIdCard(SpringEncryptUtils.decrypt(staffBasicVo.getIdCard()));
			staffBasicVo.setMobile(SpringEncryptUtils.decrypt(staffBasicVo.getMobile()));

			return staffBasicVo;
		}

		return null;
	}

	@Transactional(readOnly = false)
	public void updateRealNameByStaffId(String realName, Long staffId) {
		StaffInfo info = getById(staffId);
		if (info != null && info.getStaffBasicId() != null) {
			StaffBasicInfo cinfo = new StaffBasicInfo();
			cinfo.setRealName(realName);
			cinfo.setId(info.getStaffBasicId());
			staffBasicInfoService.update(cinfo);
		}

	}

	@Transactional
	public void updateMobileByStaffId(String mobile, Long staffId) {
		StaffInfo info = getById(staffId);
		if (info != null && info.getStaffBasicId() != null) {
			StaffBasicInfo basicInfo = new StaffBasicInfo();
			basicInfo.setMobile(mobile);
			basicInfo.setId(info.getStaffBasicId());
			staffBasicInfoService.update(basicInfo);
		}
	}

	public List<Long> getQuitStaffIdsByCid(Long cid) {
		List<Long> staffIds =dao.getQuitStaffIdsByCid(cid);
		return staffIds;
	}

	@Override
	public StaffBasicVo getStaffBasicInfoByNameAndIdcard(String name, String idCard, Long cid) {
		List<StaffBasicVo> list = dao.getStaffBasicInfoByNameAndIdcard(SpringEncryptUtils.encrypt(name), SpringEncryptUtils.encrypt(idCard), cid);
		if (list != null && list.size() > 0) {
			StaffBasicVo staffBasicVo = list.get(0);
			staffBasicVo.setStaffName(SpringEncryptUtils.decrypt(staffBasicVo.getStaffName()));
			staffBasicVo.setIdCard(SpringEncryptUtils.decrypt(staffBasicVo.getIdCard()));
			staffBasicVo.setMobile(SpringEncryptUtils.decrypt(staffBasicVo.getMobile()));

			return staffBasicVo;
		}

		return null;
	}
	//工作人员复用代码，每次都new对象
	public StaffBasicVo addStaffInfoFromTrainPro(String name, String idCard, Long cid, String mobile) {
		StaffInfo info = new StaffInfo();
		info.setCid(cid);
		StaffBasicInfo basicInfo = new StaffBasicInfo();
		basicInfo.setRealName(name);
		basicInfo.setIdCard(idCard);
		basicInfo.setMobile(mobile);
		info.setStaffBasicInfo(basicInfo);
		return addStaffInfoFromOrg(info);
	}

	@Override
	public List<Long> getStaffIdLeaveAndNoCheck(Long cid, int days) {
		return dao.getStaffIdLeaveAndNoCheck(cid, days);
	}

	@Override
	@Transactional(readOnly = false)
	public HudongSysStaffInfoVo addHuadongStaffInfo(String realName, String workNo, String idCard, Long loginStaffId,
			Long cid) {
		HudongSysStaffInfoVo vo = new HudongSysStaffInfoVo();
		vo.setRealName(realName);
		// Work number and ID card are trimmed, and null or empty input is stored as "".
		vo.setWorkNo(StringUtils.isNotEmpty(workNo) ? workNo.trim():"");
		vo.setIdCard(StringUtils.isNotEmpty(idCard) ? idCard.trim():"");

		StaffBasicInfo basicInfo = new StaffBasicInfo();
		basicInfo.setRealName(vo.getRealName());
		basicInfo.setIsValid(true);
		basicInfo.setIdCard(vo.getIdCard());
		if (IDCardUtil.isIDCard(basicInfo.getIdCard())) {
			basicInfo.setAge(IDCardUtil.getAge(basicInfo.getIdCard()));
			basicInfo.setGender(IDCardUtil.getGender(basicInfo.getIdCard()));
			basicInfo.setBirthday(IDCardUtil.getBirthday(basicInfo.getIdCard()));
		}
		// The entity returned by add is used from here on, so that its id is linked to the staff
		// row.
		basicInfo = (StaffBasicInfo) staffBasicInfoService.add(basicInfo, loginStaffId, cid);

		StaffInfo staffInfo = new StaffInfo();
		staffInfo.setStaffBasicId(basicInfo.getId());
		staffInfo.setIsValid(true);
		staffInfo.setIsThirdParty(false);
		staffInfo = add(staffInfo, loginStaffId, cid);
		

		StaffBasicWork staffBasicWork =  new StaffBasicWork();
		staffBasicWork.setStaffId(staffInfo.getId());
		staffBasicWork.setWorkNo(vo.getWorkNo());
		staffBasicWorkService.add(staffBasicWork, loginStaffId, cid);
		
		//主业信息role
		StaffWorkRole staffWorkRole = new StaffWorkRole();
		staffWorkRole.setCid(staffInfo.getCid());
		staffWorkRole.setStaffId(staffInfo.getId());
		staffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
		staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
		staffWorkRole.setIsThirdParty(Global.FALSE);
		staffWorkRole.setIsHistory(Global.FALSE);
		staffWorkRoleService.add(staffWorkRole, loginStaffId, cid);
		
		vo.setStaffId(staffInfo.getId());
		return vo;
	}

	@Override
	@Transactional(readOnly = false)
	public void updateHuadongStaffInfo(Long staffId, String workNo, String idCard, Long loginStaffId, Long cid) {
		// A null staffId does nothing. Only fields given as non-empty are updated, after trimming.
		if (staffId == null) {
			return;
		}
		
		if (StringUtils.isNotEmpty(idCard)) {
			StaffInfo staffInfo = this.getById(staffId);
			StaffBasicInfo basicInfo = new StaffBasicInfo();
			basicInfo.setIdCard(idCard.trim());
			basicInfo.setId(staffInfo.getStaffBasicId());
			staffBasicInfoService.update(basicInfo, loginStaffId);
		}
		if(StringUtils.isNotEmpty(workNo)) {
			StaffBasicWork work = new StaffBasicWork();
			work.setWorkNo(workNo.trim());
			staffBasicWorkService.updateByStaffId(work, staffId, loginStaffId, cid);
		}
		
	}

	public List<StaffInfoArchiveVo> getStaffInfoArchiveVoByStaffIds(Integer year,Long cid) {
		return dao.getStaffInfoArchiveVoByStaffIds(year,cid);
	}

	@Transactional(readOnly = false)
	public void updataStaffAddFromByCheckId(Long checkId) {
		if (checkId != null) {
			dao.updataStaffAddFromByCheckId(checkId);
		}

	}

	/**
	 * Read-write despite the name, because a match may be updated and a missing staff may be
	 * created.
	 */
	@Transactional(readOnly = false)
	public StaffInfo getStaffInfoByIdCardOrTrainUserId(Long cid, String staffName, String idCard, Long trainUserId) {
		if (cid == null ||  trainUserId == null) {
			return null;
		}

		Example e = new Example(StaffInfo.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE).andEqualTo("trainUserId", trainUserId).andEqualTo("cid", cid);
		List<StaffInfo> list = getListByExample(e);
		if (list != null && list.size() > 0) {
			StaffInfo staff = null;
			// Among the valid staff with this trainUserId, the first one whose real name equals
			// staffName is used. If none match, the call falls back to setStaffInfoAndReturn.
			for (StaffInfo staffInfo : list) {
				StaffBasicInfo basic = (StaffBasicInfo) staffBasicInfoService.getById(staffInfo.getStaffBasicId());
				if (staffName.equals(basic.getRealName())) {
					staff = staffInfo;
					break;
				}
			}
			if (staff == null) {
				return setStaffInfoAndReturn(cid, staffName, idCard, trainUserId);
			} else {
				// Name, ID card, age, gender and birthday are overwritten only when the given ID
				// card passes validation. Otherwise the matched staff is returned unchanged.
				if (idCard != null && IDCardUtil.isIDCard(idCard)) {
					StaffBasicInfo basicInfo = (StaffBasicInfo) staffBasicInfoService.getById(staff.getStaffBasicId());
					basicInfo.setRealName(staffName);
					basicInfo.setIdCard(idCard);
					basicInfo.setAge(IDCardUtil.getAge(idCard));
					basicInfo.setGender(IDCardUtil.getGender(idCard));
					basicInfo.setBirthday(IDCardUtil.getBirthday(idCard));
					staffBasicInfoService.update(basicInfo);
					staff.setStaffBasicInfo(basicInfo);
				}

				return staff;
			}
		} else {
			// With no staff linked to this trainUserId, a staff found by ID card within the
			// company gets the trainUserId attached and is saved.
			if (idCard != null) {
				StaffInfo staff = getStaffInfoIdByIdCardAndCid(idCard, cid);
				if (staff != null) {//按身份证找到人员后补充trainUserId
					staff.setTrainUserId(trainUserId);
					update(staff);
					return staff;
				}
			}

			return setStaffInfoAndReturn(cid, staffName, idCard, trainUserId);
		}
	}

}
