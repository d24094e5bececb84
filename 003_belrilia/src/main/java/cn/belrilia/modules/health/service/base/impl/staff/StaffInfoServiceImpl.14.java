package cn.belrilia.modules.health.service.base.impl.staff;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffQuery;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.WorkNatureEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.staff.IWorkNatureInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service. Transactions are read-only by default, and writing methods override
 * this with readOnly = false.
 */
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
	private StaffInfoMapper staffInfoMapper;

	@Autowired
	private IWorkNatureInfoService workNatureInfoService;

	@DubboReference(version = "1.0.0")
	private ICompanyProvideByHSEService companyProvideByHSEService;


	@Override
	public PageInfo<HealthCheckStaffInfoVo> getAfterWorkWorkRecommendHealthCheckStaffInfosPageBySearch(JqGridParam param,
			HealthCheckStaffInfoQuery query) {
		// PageHelper pages the next query run on this thread, so no other query may run between
		// this call and the search.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<HealthCheckStaffInfoVo> list = getAfterWorkRecommendHealthCheckStaffInfosBySearch(query);

		return new PageInfo<>(list);
	}

	@Override
	public List<HarmWorkStaffInfoVo> getHarmWorkStaffInfosBySearch(HarmWorkStaffInfoQuery query) {
		query.setSearchKeyEncrypt(query.getSearchKey());
		List<HarmWorkStaffInfoVo> list = staffInfoMapper.getHarmWorkStaffInfosBySearch(query);
		if (list != null && list.size() > 0) {
			for (HarmWorkStaffInfoVo vo : list) {
				if (vo.getGender() != null) {
					// A gender value that matches neither enum leaves genderName unset.
					if (StaffGenderEnum.MALE.getValue().byteValue() == vo.getGender()) {
						vo.setGenderName(StaffGenderEnum.MALE.getName());
					}
					if (StaffGenderEnum.FEMALE.getValue().byteValue() == vo.getGender()) {
						vo.setGenderName(StaffGenderEnum.FEMALE.getName());
					}
				}

				// Organization and work role names take one lookup per row.
				if (vo.getOrgId() != null) {
					CompanyOrganization co = companyOrganizationService.getById(vo.getOrgId());

					if (co != null) {
						vo.setOrgName(co.getOrganizationName());
					}
				}

				if (vo.getWorkId() != null) {
					WorkRoleInfo wrf = workRoleInfoService.getById(vo.getWorkId());

					if (wrf != null) {
						// The display form is "workName/orgName".
						vo.setWorkName(wrf.getWorkName() + "/" + wrf.getOrgName());
					}
				}

				List<StaffWorkRole> ps = staffWorkRoleService.getPluralityStaffWorkRolesByStaffId(vo.getStaffId());

				List<Long> pluralityIds = new ArrayList<>();

				// The list is attached before it is filled, so every row gets a list, empty when
				// the staff has no plurality roles.
				vo.setPluralityIds(pluralityIds);
				if (ps != null && ps.size() > 0) {
					String pluralityNames = "";
					for (StaffWorkRole s : ps) {
						if (s.getWorkRoleId() != null) {
							WorkRoleInfo wrf = workRoleInfoService.getById(s.getWorkRoleId());

							// The id is kept even when the role lookup returns null, so ids and
							// names can differ in count.
							pluralityIds.add(s.getWorkRoleId());
							if (wrf != null) {
								pluralityNames += "," + (wrf.getWorkName() + "/" + wrf.getOrgName());
							}
						}

					}

					if (StringUtils.isNotEmpty(pluralityNames)) {
						// This strips the leading comma: ",A/X,B/Y" becomes "A/X,B/Y".
						vo.setPluralityNames(pluralityNames.substring(1, pluralityNames.length()));
					}
				}
			}
		}

		return list;
	}

	/**
	 * 根据员工编号检索员工组织架构基本信息的状态
	 *
	 * @param staffId
	 * @return
	 */
	@Override
	public Byte getOrgStatusByStaffId(Long staffId) {
		if (staffId == null) {
			return null;
		}
		// Result codes: null when staffId is null, the staff row is missing or it has no
		// staffBasicId; 0 when no organization can be resolved; 1 when the organization row exists
		// but isValid is not true; 2 when it is valid, or when the local row is missing but the
		// company name from the HSE provider is non-empty.
		StaffInfo staff = super.getById(staffId);
		// The company name is fetched before branching because both branches use it as the
		// fallback when the local organization row is missing.
		String orgName = staff == null ? null : companyProvideByHSEService.getCompanyNameById(staff.getOrgId());
		if (staff != null && staff.getStaffBasicId() != null) {
			// Deleted basic work records are included, so a removed record still supplies its
			// orgId.
			StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkIncludeDeleteByStaffId(staff.getId());
			// Without an orgId on the basic work record, the organization comes from the current
			// work role instead.
			if (work == null || work.getOrgId() == null) {
				StaffWorkRole workrole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staff.getId());
				if (workrole != null) {
					WorkRoleInfo role = workRoleInfoService.getById(workrole.getWorkRoleId());
					if (role != null && role.getOrgId() != null) {
						CompanyOrganization co = companyOrganizationService.getById(role.getOrgId());
						if (co == null) {
							if (orgName != null && !"".equals(orgName)) {
								return (byte) 2;
							}
							return (byte) 0;
						}
						// A null isValid counts as invalid and yields 1, not 2.
						if (co.getIsValid() != null && co.getIsValid() == true) {
							return (byte) 2;
						} else {
							return (byte) 1;
						}

					}
				}
				return (byte) 0;
			} else {
				CompanyOrganization co = companyOrganizationService.getById(work.getOrgId());
				if (co == null) {
					if (orgName != null && !"".equals(orgName)) {
						return (byte) 2;
					}
					return (byte) 0;
				}
				if (co.getIsValid() != null && co.getIsValid() == true) {
					return (byte) 2;
				} else {
					return (byte) 1;
				}

			}
		} else {
			return null;
		}
	}

	/**
	 * 根据员工工号检索信息
	 *
	 * @param workNo
	 * @return
	 */
	@Override
	public StaffInfo getStaffInfoByWorkNo(String workNo,Long cid) {
		// The work number is matched within the given cid. The result is null when no record or no
		// staffId is found.
		StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkByWorkNo(workNo,cid);
		if (work != null && work.getStaffId() != null) {
			return getById(work.getStaffId());
		}
		return null;
	}



	/**
	 * 分析部门字符串，部门已存在的返回部门，不存在的返回有层级的新建部门
	 *
	 * @param vo
	 * @return
	 */
	private List<CompanyOrganization> getNeedSaveOrg(StaffInfoExcelImportVo vo) {
		// Example: "A-B-C" gives A at level 1, B at level 2 and C at level 3. A level is looked up
		// by name, level and cid only, not by parent. Once a level is new, every deeper level is
		// also built new, because a new parent cannot have existing children.
		String[] depNames = vo.getDeptName().split("-");
		List<CompanyOrganization> needSaveDeps = new ArrayList<>();
		for (int i = 0; i < depNames.length; i++) {
			String dep = depNames[i];
			Byte level = (byte) (i + 1);
			if (needSaveDeps.size() > 0) {
				// This index is safe because each iteration adds exactly one entry, so the size
				// equals i here.
				if (needSaveDeps.get(i - 1).getId() != null) {
					CompanyOrganization cor = companyOrganizationService.getCompanyOrganizationByNameAndLevel(dep, level,
							vo.getCid());
					if (cor != null) {
						needSaveDeps.add(cor);
					} else {
						CompanyOrganization nCor = new CompanyOrganization();
						nCor.setLevel(level);
						nCor.setOrganizationName(dep);
						nCor.setCid(vo.getCid());
						needSaveDeps.add(nCor);
					}
				} else {
					CompanyOrganization nCor = new CompanyOrganization();
					nCor.setLevel(level);
					nCor.setOrganizationName(dep);
					nCor.setCid(vo.getCid());
					needSaveDeps.add(nCor);
				}
			} else {
				CompanyOrganization cor = companyOrganizationService.getCompanyOrganizationByNameAndLevel(dep, level,
						vo.getCid());
				if (cor != null) {
					needSaveDeps.add(cor);
				} else {
					CompanyOrganization nCor = new CompanyOrganization();
					nCor.setLevel(level);
					nCor.setOrganizationName(dep);
					nCor.setCid(vo.getCid());
					needSaveDeps.add(nCor);
				}
			}
		}
		return needSaveDeps;
	}

	@Transactional(readOnly = false)
	void saveOrgsBylevles(List<CompanyOrganization> needSaveCom,Long loginStaffId,Long cid) {
		for (int i = 0; i < needSaveCom.size(); i++) {
			if (i == 0) {
				if (needSaveCom.get(0).getId() == null) {
					companyOrganizationService.add(needSaveCom.get(0),loginStaffId,cid);
				}
			} else {

				if (needSaveCom.get(i).getId() == null) {
					needSaveCom.get(i).setPid(needSaveCom.get(i - 1).getId());
					// Example: a parent with empty treePath and id 5 gives "5"; a parent with
					// treePath "3" and id 5 gives "3,5".
					String treePath = StringUtils.isEmpty(needSaveCom.get(i - 1).getTreePath())
							? "" + needSaveCom.get(i - 1).getId()
							: needSaveCom.get(i - 1).getTreePath() + "," + needSaveCom.get(i - 1).getId();
					needSaveCom.get(i).setTreePath(treePath);
					companyOrganizationService.add(needSaveCom.get(i),loginStaffId,cid);
				}
			}
		}
	}

	/**
	 * Only non-empty string cells are converted; unparsable dates blank the cell.
	 */
	private static void dateHandle(Cell cell) {
		if(cell.getCellType() == CellType.STRING){
			String dateStr = cell.getStringCellValue();
			if(StringUtils.isNotEmpty(dateStr)) {
				Date date = DateUtils.parseDate(dateStr.trim());
				if(date == null){
					cell.setCellType(CellType.BLANK);
				}else {
					Integer year = date.getYear();
					if(year > 9999){
						cell.setCellType(CellType.BLANK);
					}else{
						cell.setCellValue(date);
					}
				}
			}
		}
	}

	/**
	 * 用Excel导入数据覆盖更新员工信息
	 *
	 * @param cacheObj
	 * @param loginStaffId
	 * @return
	 */
	@Transactional(readOnly = false)
	public List<StaffInfoExcelImportVo> coverUpdateStaffDataFromExcelV210(List<StaffInfoExcelImportVo> cacheObj,Long loginStaffId) {
		List<StaffInfoExcelImportVo> updatedSheetDatas = new ArrayList<>();
		// 循环处理Excel导入数据
		for (StaffInfoExcelImportVo v : cacheObj) {

			boolean updateFlag = false;

			//员工基本信息记录
			StaffBasicWork staffBasicWork = v.getStaffBasicWork();
			StaffBasicWork staffBasicWorkFromDB = staffBasicWorkService.getById(staffBasicWork.getId());

			//员工当前岗位记录
			StaffWorkRole currentStaffWorkRole = v.getCurrentStaffWorkRole();
			StaffWorkRole currentStaffWorkRoleDB = staffWorkRoleService.getById(currentStaffWorkRole.getId());


			//staff info表操作对象
			StaffInfo staffInfo = v.getStaffInfo();
			StaffInfo staffInfoFromDB = this.getById(staffInfo.getId());

			// Only the id and the fields found changed below are set on this object before it is
			// passed to update.
			StaffInfo staffInfoNew = new StaffInfo();
			staffInfoNew.setId(staffInfo.getId());


			//是否其他单位
			if(!(""+ staffInfo.getOtherCompany()).equals("" +staffInfoFromDB.getOtherCompany())){
				staffInfoNew.setOtherCompany(staffInfo.getOtherCompany());
			}

			//是否外协
			if(!(""+staffInfoFromDB.getOutsource()).equals("" +staffInfo.getOutsource())){
				if(staffInfo.getOutsource() == null){
					// An outsource flag cleared in the sheet is stored as 0, not null.
					staffInfoNew.setOutsource((byte)0);
				}else {
					staffInfoNew.setOutsource(staffInfo.getOutsource());
				}
			}

			//工号
			StaffBasicWork staffBasicWorkNew = new StaffBasicWork();
			staffBasicWorkNew.setId(staffBasicWork.getId());
			if(!(""+staffBasicWorkFromDB.getWorkNo()).equals("" +staffBasicWork.getWorkNo())){
				if(staffBasicWork.getWorkNo() == null){
					// A work number cleared in the sheet is stored as an empty string, not null.
					staffBasicWorkNew.setWorkNo("");
				}else {
					staffBasicWorkNew.setWorkNo(staffBasicWork.getWorkNo());
				}
			}

			//员工基本信息表操作对象
			StaffBasicInfo staffBasicInfo = v.getStaffBasicInfo();
			StaffBasicInfo staffBasicInfoFromDB = staffBasicInfoService.getById(staffBasicInfo.getId());


			StaffBasicInfo staffBasicInfoNew = new StaffBasicInfo();
			staffBasicInfoNew.setId(staffBasicInfo.getId());
			//姓名
			if(!(""+ staffBasicInfo.getRealName()).equals("" +staffBasicInfoFromDB.getRealName())){
				staffBasicInfoNew.setRealName(staffBasicInfo.getRealName());
			}

			//部门
			if(!(""+staffBasicWorkFromDB.getOrgId()).equals("" +staffBasicWork.getOrgId())){
				staffBasicWorkNew.setOrgId(staffBasicWork.getOrgId());

				//staffInfo表里的冗余字段orgId也要更新
				staffInfoNew.setOrgId(staffBasicWork.getOrgId());
			}

			/**
			 * 岗位
			 */
			StaffWorkRole staffWorkRoleNew = new StaffWorkRole();
			staffWorkRoleNew.setId(currentStaffWorkRole.getId());
			if(!(""+ currentStaffWorkRoleDB.getWorkRoleId()).equals(""+currentStaffWorkRole.getWorkRoleId())){
				staffWorkRoleNew.setWorkRoleId(currentStaffWorkRole.getWorkRoleId());
			}


			//性别
			if(staffBasicInfo.getGender() != null) {
				staffBasicInfoNew.setGender(staffBasicInfo.getGender());
			}

			//手机号码
			if(!(""+staffBasicInfo.getMobile()).equals("" + staffBasicInfoFromDB.getMobile())){
				staffBasicInfoNew.setMobile(staffBasicInfo.getMobile());
			}


			if(!(""+ currentStaffWorkRoleDB.getStatus()).equals("" +currentStaffWorkRole.getStatus())){
				staffWorkRoleNew.setStatus(currentStaffWorkRole.getStatus());
			}

			if(currentStaffWorkRole.getBeginTime() != null) {
				staffWorkRoleNew.setBeginTime(currentStaffWorkRole.getBeginTime());
			}
			if(staffBasicWork.getJobTitle() != null) {
				staffBasicWorkNew.setJobTitle(staffBasicWork.getJobTitle());
			}

			if(staffBasicInfo.getNativePlace() != null) {
				staffBasicInfoNew.setNativePlace(staffBasicInfo.getNativePlace());
			}

			if(staffBasicInfo.getNation() != null) {
				staffBasicInfoNew.setNation(staffBasicInfo.getNation());
			}

			if(v.getMaritalStatus() != null) {
				staffBasicInfoNew.setMaritalStatus(v.getMaritalStatus());
			}

			if(staffBasicInfo.getEducation() != null) {
				staffBasicInfoNew.setEducation(staffBasicInfo.getEducation());
			}

			if(v.getMajor() != null) {
				staffBasicInfoNew.setMajor(v.getMajor());
			}

			if(staffBasicWork.getJoinTime() != null) {
				staffBasicWorkNew.setJoinTime(staffBasicWork.getJoinTime());
			}

			if(staffBasicWork.getWorkTime() != null) {
				staffBasicWorkNew.setWorkTime(staffBasicWork.getWorkTime());
			}

			//update表操作
			if(staffInfoNew.getId() != null){
				this.update(staffInfoNew,loginStaffId);
			}
			if(staffBasicInfoNew.getId() != null) {
				staffBasicInfoService.update(staffBasicInfoNew, loginStaffId);
			}
			if(staffBasicWorkNew.getId() !=null){
				staffBasicWorkService.update(staffBasicWorkNew,loginStaffId);
			}

			//WorkNatureInfo表操作
			Long cid = currentStaffWorkRoleDB.getCid();

			// Each import adds new work nature rows; nothing here looks for existing ones.
			if(v.getIsRadiation() != null && v.getIsRadiation() == true){
				WorkNatureInfo radiationWork = new WorkNatureInfo();
				radiationWork.setIsWork(v.getIsRadiation());
				radiationWork.setIsDefault(false);
				if(v.getRadiationYear() != null){
					radiationWork.setWorkBeginTime(v.getRadiationYear());
				}
				radiationWork.setWorkType(v.getRadiationTypeName());
				radiationWork.setNature(WorkNatureEnum.RadiationWork.getValue());
				radiationWork.setNatureName(WorkNatureEnum.RadiationWork.getName());
				radiationWork.setStaffId(staffInfo.getId());
				radiationWork.setCid(staffInfoNew.getCid());
				workNatureInfoService.add(radiationWork,loginStaffId,cid);
			}

			if(v.getSpecialOperationsName() != null){
				WorkNatureInfo radiationWork = new WorkNatureInfo();
				radiationWork.setIsWork(true);
				radiationWork.setIsDefault(false);
				radiationWork.setWorkType(v.getSpecialOperationsName());
				radiationWork.setNature(WorkNatureEnum.ParticularWork.getValue());
				radiationWork.setNatureName(WorkNatureEnum.ParticularWork.getName());
				radiationWork.setStaffId(staffInfo.getId());
				radiationWork.setCid(cid);
				workNatureInfoService.add(radiationWork,loginStaffId,cid);
			}

			if(v.getSpecialWorkName() != null){
				WorkNatureInfo radiationWork = new WorkNatureInfo();
				radiationWork.setIsWork(true);
				radiationWork.setIsDefault(false);
				radiationWork.setWorkType(v.getSpecialWorkName());
				radiationWork.setNature(WorkNatureEnum.SpecialWork.getValue());
				radiationWork.setNatureName(WorkNatureEnum.SpecialWork.getName());
				radiationWork.setStaffId(staffInfo.getId());
				radiationWork.setCid(cid);
				workNatureInfoService.add(radiationWork,loginStaffId,cid);
			}

			//StaffWorkRole表操作
			if(staffWorkRoleNew.getId() !=null){
				staffWorkRoleService.update(staffWorkRoleNew,loginStaffId);

				/**
				 * 1如果存在对应历史岗位，则更新历史岗位的起始时间
				 * 2如果不存在对应历史岗位，则新建一个历史岗位记录
				 */
				StaffWorkRole hisWork = staffWorkRoleService.getCurrentStaffWorkRoleHistory(staffInfo.getId(),currentStaffWorkRole.getWorkRoleId());
				if(hisWork != null){
					hisWork.setBeginTime(staffWorkRoleNew.getBeginTime());
					staffWorkRoleService.update(hisWork,loginStaffId);
				}else {
					StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
					curHistoryStaffWorkRole.setCid(cid);
					curHistoryStaffWorkRole.setBeginTime(staffWorkRoleNew.getBeginTime());
					curHistoryStaffWorkRole.setIsHistory(true);
					curHistoryStaffWorkRole.setIsThirdParty(currentStaffWorkRole.getIsThirdParty());
					curHistoryStaffWorkRole.setLeaveTime(currentStaffWorkRole.getLeaveTime());
					curHistoryStaffWorkRole.setStaffId(staffInfo.getId());
					curHistoryStaffWorkRole.setStatus(currentStaffWorkRole.getStatus());
					// The history copy is marked WORKED and isHistory, and keeps the current
					// role's status and leave time.
					curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
					curHistoryStaffWorkRole.setWorkRoleId(currentStaffWorkRole.getWorkRoleId());
					staffWorkRoleService.add(curHistoryStaffWorkRole,loginStaffId,cid);
				}

			}

			// Every row is returned, whether or not anything changed.
			updatedSheetDatas.add(v);

		}
		return updatedSheetDatas;
	}


	/**
	 * 判断导入员工在staff表里是否存在，存在返回；不存在新建。
	 */
	@Transactional(readOnly = false)
	public void addNotExistStaffs(List<StaffBasicVo> notExistStaffList) {
		if(notExistStaffList == null || notExistStaffList.isEmpty()) {
			return;
		}

		for(StaffBasicVo staff :notExistStaffList) {

			// harmIds is always null on this path.
			String harmIds = null;
			//根据cid、staffName、idCard查出对应的staff
			addStaffInfoByQuery(staff, harmIds);
		}

	}


	/**
	 * 根据员工数据补充模板填写数据检索员工数据，查到忽略insert,否则新建
	 * 主要用了StaffQuery实体，harmIds直接传进来字符串即可
	 *
	 * @param staff
	 * @param harmIds
	 * @return
	 */
	private StaffBasicVo addStaffInfoByQuery(StaffBasicVo staff, String harmIds) {
		StaffBasicVo vo = null;
		StaffQuery query = new StaffQuery();
		Long cid = staff.getCid();
		// Without a cid or id card, nothing is looked up or created and null is returned; a null
		// staffName is still passed to the query.
		if (cid == null || staff.getIdCard() == null) {
			return vo;
		}

		query.setCid(staff.getCid());
		query.setStaffName(staff.getStaffName());
		query.setIdCard(staff.getIdCard());


		List<StaffBasicVo> vos = dao.getStaffInfoByQuery(query);
		if (vos == null || vos.size() == 0) {
			vo = addStaffInfosFromCheck(staff,harmIds);
		}else{
			// The first match is used. Its name and id card are stored encrypted and are decrypted
			// before return.
			vo = vos.get(0);
			vo.setStaffName(SpringEncryptUtils.decrypt(vo.getStaffName()));
			vo.setIdCard(SpringEncryptUtils.decrypt(vo.getIdCard()));

		}
		return vo;
	}

	/**
	 * 根据员工数据新建员工
	 *
	 * @param staff
	 * @param harmIds
	 * @return 新建的员工数据
	 */
	private StaffBasicVo addStaffInfosFromCheck(StaffBasicVo staff,String harmIds) {

		staff = addStaffInfos(staff.getStaffId(),staff.getCid(),staff.getStaffName(),staff.getIdCard(),staff.getWorkName(),harmIds,null);

		return staff;
	}

}
