/*
 * Builds staff rows for on-screen lists and for Excel export. Both public methods run the staff
 * search under a staff_info data scope, then load each lookup for the company once (organizations,
 * education parameters, work roles, work-nature records by type, and, for the list method,
 * occupational health files) into id-keyed maps. Each row is then resolved against those maps in
 * memory instead of querying per row. The list method fills the StaffShowInfo rows in place, while
 * the export method copies them into StaffShowInfoExportVo objects with dates written as text. The
 * whole class runs in read-only transactions.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffOccupationHealth;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfoExportVo;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.enums.staff.WorkNatureEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoExportService;
import cn.belrilia.modules.health.service.base.staff.IStaffOccupationHealthService;
import cn.belrilia.modules.health.service.base.staff.IWorkNatureInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class StaffInfoExportServiceImpl implements IStaffInfoExportService {

	@Autowired
	private ICompanyOrganizationService companyOrganizationService;

	@Autowired
	private IWorkRoleInfoService workRoleInfoService;

	@DubboReference(version = "1.0.0")
	private ISysParamProvideService sysParamProvideService;

	@Autowired
	private StaffInfoMapper staffInfoMapper;

	@Autowired
	private IWorkNatureInfoService workNatureInfoService;

	@Autowired
	private IStaffOccupationHealthService staffOccupationHealthService;

	/**
	 * Maps outsourcing codes 1, 2 and 3 to fixed labels; null and any other code give an empty
	 * string.
	 */
	private String getOutSource(Byte state) {
		if (state == null) {
			return "";
		}
		String result = "";
		switch (state) {
			case 1:
				result = "劳动派遣";
				break;
			case 2:
				result = "劳动外包";
				break;
			case 3:
				result = "其他";
				break;
		}
		return result;
	}

	/**
	 * 获得公司组织Map key=id
	 *
	 * @param cid cid
	 * @return Map
	 */
	private Map<Long, CompanyOrganization> getOrgMap(Long cid) {
		// Keyed by organization id; getFullOrgName, getAllPathOrgName and getOrgName all read this
		// one map.
		Map<Long, CompanyOrganization> map = new HashMap<>();
		List<CompanyOrganization> orgs = companyOrganizationService.getListByCid(cid);
		if (orgs == null || orgs.isEmpty()) {
			return map;
		}
		for (CompanyOrganization org : orgs) {
			map.put(org.getId(), org);
		}
		return map;
	}

	/**
	 * Joins ancestor names with "-" in the order they appear in treePath, then adds the org's own
	 * name: treePath ",1,5," with 1=A and 5=B for org C gives "A-B-C". Empty segments and ids not
	 * in the map are skipped, and an unknown orgId gives "".
	 */
	private String getFullOrgName(Long orgId, Map<Long, CompanyOrganization> orgMap) {
		String fullOrgName = "";
		if (orgId == null || orgMap.isEmpty()) {
			return fullOrgName;
		}
		CompanyOrganization comor = orgMap.get(orgId);
		if (comor != null) {
			if (StringUtils.isNotEmpty(comor.getTreePath())) {
				String[] paths = comor.getTreePath().split(",");
				for (String ss : paths) {
					if (StringUtils.isEmpty(ss)) {
						continue;
					}
					CompanyOrganization comor1 = orgMap.get(Long.valueOf(ss));
					if (comor1 != null) {
						fullOrgName += comor1.getOrganizationName() + "-";
					}
				}
				fullOrgName += comor.getOrganizationName();
			} else {
				fullOrgName = comor.getOrganizationName();
			}
		}
		return fullOrgName;
	}

	/**
	 * Like getFullOrgName but joins with ">" and orders ancestors by level, dropping any whose
	 * level is null. Example: ancestors A (level 1) and B (level 2) for org C give "A>B>C"; if C
	 * has no name, the trailing ">" is cut, giving "A>B".
	 */
	private String getAllPathOrgName(Long orgId, Map<Long, CompanyOrganization> orgMap) {
		String workName = "";
		if (orgId == null || orgMap.isEmpty()) {
			return workName;
		}
		CompanyOrganization org = orgMap.get(orgId);
		if (org != null) {
			if (StringUtils.isNotEmpty(org.getOrganizationName())) {
				workName = org.getOrganizationName();
			}
			if (org.getTreePath() != null && org.getTreePath().length() > 0) {
				List<Long> list = Arrays.stream(org.getTreePath().split(",")).filter(ss -> StringUtils.isNotEmpty(ss)).map(Long::valueOf).collect(Collectors.toList());
				List<CompanyOrganization> parent = new ArrayList<>();
				for (Long id : list) {
					if (orgMap.get(id) != null) {
						parent.add(orgMap.get(id));
					}
				}
				List<String> nameList = new ArrayList<>();
				if (parent.size() > 0) {
					nameList = parent.stream().filter(e -> e.getLevel() != null).sorted(Comparator.comparing(CompanyOrganization::getLevel))
						.map(CompanyOrganization::getOrganizationName).collect(Collectors.toList());
				}
				if (nameList.size() > 0) {
					StringBuilder stringBuilder = new StringBuilder();
					for (String name : nameList) {
						stringBuilder.append(name).append(">");
					}
					if (!"".equals(workName)) {
						workName = stringBuilder + workName;
					} else {
						workName = stringBuilder.substring(0, stringBuilder.length() - 1);
					}
				}
			}
		}
		return workName;
	}

	/**
	 * 部门名称
	 *
	 * @param orgId orgId
	 * @param orgMap orgMap
	 * @return String
	 */
	private String getOrgName(Long orgId, Map<Long, CompanyOrganization> orgMap) {
		String workName = "";
		if (orgId == null || orgMap.isEmpty()) {
			return workName;
		}
		CompanyOrganization org = orgMap.get(orgId);
		// Only the organization's own name, with no ancestors; the list method uses it as the part
		// after "/" in the work name.
		return org == null ? "" : org.getOrganizationName();
	}

	/***
	 * 获得岗位Map KEY=ID
	 *
	 * @param cid cid
	 * @return Map
	 */
	private Map<Long, WorkRoleInfo> getWorkMap(Long cid) {
		Map<Long, WorkRoleInfo> map = new HashMap<>();
		List<WorkRoleInfo> works = workRoleInfoService.getWorkRoleInfosByCid(cid);
		if (works == null || works.isEmpty()) {
			return map;
		}
		for (WorkRoleInfo work : works) {
			map.put(work.getId(), work);
		}
		return map;
	}

	/**
	 * 学历
	 *
	 * @return Map
	 */
	private Map<Long, String> getEduMap() {
		Map<Long, String> result = new HashMap<>();
		// Education options come from the system parameter service over Dubbo, mapped from
		// parameter id to display value.
		List<SysParamModel> educTypeParam = sysParamProvideService.getSysParamList(SysParamGroupEnum.educ_background.getValue());
		if (educTypeParam == null || educTypeParam.isEmpty()) {
			return result;
		}
		for (SysParamModel l : educTypeParam) {
			result.put(l.getId(), l.getParamValue());
		}
		return result;
	}

	private String getWorkOrgName(Long workId, Map<Long, WorkRoleInfo> workMap) {
		String workName = "";
		if (workId == null || workMap.isEmpty()) {
			return workName;
		}
		WorkRoleInfo work = workMap.get(workId);
		return work == null ? "" : work.getWorkName();
	}

	private String getParamValue(Long id, Map<Long, SysParamModel> sysParamMap) {
		if (id == null || sysParamMap.isEmpty()) {
			return "";
		}
		SysParamModel sp = sysParamMap.get(id);
		return sp == null ? "" : sp.getParamValue();
	}

	/***
	 * 获得指定工作性质的map key=staffId
	 *
	 * @param cid cid
	 * @param Type Type
	 * @return Map
	 */
	private Map<Long, WorkNatureInfo> getRadiationWorkMap(Long cid, Byte Type) {
		// Keyed by staff id for the given work-nature type; when a staff member has several
		// records of that type, the last one in the list replaces the earlier ones.
		Map<Long, WorkNatureInfo> map = new HashMap<>();
		List<WorkNatureInfo> works = workNatureInfoService.getWorkInfoListByCid(cid, Type);
		if (works == null || works.isEmpty()) {
			return map;
		}
		for (WorkNatureInfo work : works) {
			map.put(work.getStaffId(), work);
		}
		return map;
	}

	private String getSpecialWorkName(Long StaffId, Map<Long, WorkNatureInfo> workMap) {
		String workName = "";
		if (StaffId == null || workMap.isEmpty()) {
			return workName;
		}
		WorkNatureInfo work = workMap.get(StaffId);
		return work == null ? "" : work.getWorkType();
	}

	/***
	 * 获得档案 map key =staffid
	 *
	 * @param cid cid
	 * @return Map
	 */
	private Map<Long, StaffOccupationHealth> getStaffOccupationHealthByCid(Long cid) {
		// Keyed by staff id, so a later record for the same staff member replaces an earlier one.
		Map<Long, StaffOccupationHealth> map = new HashMap<>();
		List<StaffOccupationHealth> list = staffOccupationHealthService.getStaffOccupationHealthByStaffIdByCid(cid);
		if (list == null || list.isEmpty()) {
			return map;
		}
		for (StaffOccupationHealth info : list) {
			map.put(info.getStaffId(), info);
		}
		return map;
	}


	public List<StaffShowInfo> exportStaffInfoListBySearchParam(StaffInfoSearchParam param) {
		// 如果有条件部门ID, 根据该部门ID + CID 获得自有下属部门IDS
		if (param.getOrgId() != null) {
			// Expands the chosen department to itself plus all its descendants by adding their ids
			// to param's orgIds list, which must already be non-null; the caller's param object is
			// changed as well.
			List<CompanyOrganization> orgList = companyOrganizationService.getAllChildrenCompanyOrganizationsByPid(param.getOrgId(), param.getCid());
			param.getOrgIds().add(param.getOrgId());
			for (CompanyOrganization co : orgList) {
				param.getOrgIds().add(co.getId());
			}
		}
		//数据权限
		Long cid = param.getCid();
		// The data scope is set up just before the staff query, naming staffInfo/staff_info and
		// setting createBy to the id column.
		DataScopeHelper.startDataScope("staffInfo", "staff_info");
		DataScope dataScope = DataScopeHelper.getDataScope();
		dataScope.setCreateBy("id");
		DataScopeHelper.setDataScope(dataScope);
		// Copies the plain search key and staff name into their encrypt fields before the mapper
		// reads param.
		param.setSearchKeyEncrypt(param.getSearchKey());
		param.setStaffNameEncrypt(param.getStaffName());
		List<StaffShowInfo> list = staffInfoMapper.getStaffInfoListBySearchParam(param);
		Map<Long, CompanyOrganization> orgMap = this.getOrgMap(cid);
		Map<Long, String> eduMap = this.getEduMap();
		Map<Long, WorkRoleInfo> workMap = this.getWorkMap(cid);
		// The same helper loads three maps, one per WorkNatureEnum type: radiation, particular and
		// special work.
		Map<Long, WorkNatureInfo> radiationWorkMap = this.getRadiationWorkMap(cid, WorkNatureEnum.RadiationWork.getValue());
		Map<Long, WorkNatureInfo> ParticularWorkMap = this.getRadiationWorkMap(cid, WorkNatureEnum.ParticularWork.getValue());
		Map<Long, WorkNatureInfo> SpecialWorkMap = this.getRadiationWorkMap(cid, WorkNatureEnum.SpecialWork.getValue());
		Map<Long, StaffOccupationHealth> fileMap = this.getStaffOccupationHealthByCid(cid);
		for (StaffShowInfo s : list) {
			s.setOutsourceName(getOutSource(s.getOutsource()));
			s.setOrgName(this.getFullOrgName(s.getOrgId(), orgMap));
			// Joins role name and department name with "/"; a missing side stays empty, e.g. no
			// role gives "/Dept".
			s.setWorkName(this.getWorkOrgName(s.getWorkRoleId(), workMap) + "/" + this.getOrgName(s.getOrgId(), orgMap));
			// Unlike the other lookups, this can set null when the education id has no entry.
			s.setEducationName(eduMap.get(s.getEducation()));
			WorkNatureInfo radiationInfo = radiationWorkMap.get(s.getId());
			// Radiation fields are set only when the staff member has a radiation work record;
			// otherwise they keep the values the mapper returned.
			if (radiationInfo != null) {
				s.setIsRadiation(radiationInfo.getIsWork());
				s.setRadiationYear(radiationInfo.getWorkBeginTime());
				s.setRadiationTypeName(radiationInfo.getWorkType());
			}
			s.setSpecialoperationsName(this.getSpecialWorkName(s.getId(), ParticularWorkMap));
			s.setSpecialWorkName(this.getSpecialWorkName(s.getId(), SpecialWorkMap));
			//档案信息
			StaffOccupationHealth health = fileMap.get(s.getId());
			if (health != null) {
				s.setFileNo(health.getFileNo());
				s.setFilingTime(health.getFilingTime());
				s.setFilesStorageLocation(health.getFilesStorageLocation());
			}
		}
		return list;
	}


	/**
	 * 导出excel
	 *
	 * @param param {@link StaffInfoSearchParam }
	 * @return StaffShowInfoExportVo List 对象
	 */
	public List<StaffShowInfoExportVo> exportStaffInfosBySearchParam(StaffInfoSearchParam param) {

		// Unlike exportStaffInfoListBySearchParam, orgId is not expanded to child departments
		// here; the query uses param's orgIds as given.
		Long cid = param.getCid();
		//数据权限
		DataScopeHelper.startDataScope("staffInfo", "staff_info");
		DataScope dataScope = DataScopeHelper.getDataScope();
		dataScope.setCreateBy("id");
		DataScopeHelper.setDataScope(dataScope);
		param.setSearchKeyEncrypt(param.getSearchKey());
		param.setStaffNameEncrypt(param.getStaffName());
		List<StaffShowInfo> list = staffInfoMapper.getStaffInfoListBySearchParam(param);

		List<StaffShowInfoExportVo> finalList = new ArrayList<>();
		// Lookups are loaded only when the search found rows; otherwise an empty list, not null,
		// is returned.
		if (CollectionUtils.isNotEmpty(list)) {
			// SimpleDateFormat is not thread-safe, so a new one is made for each call; all dates
			// are written as yyyy-MM-dd.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

			Map<Long, CompanyOrganization> orgMap = this.getOrgMap(cid);
			Map<Long, String> eduMap = this.getEduMap();
			this.getWorkMap(cid);
			Map<Long, WorkNatureInfo> radiationWorkMap = this.getRadiationWorkMap(cid, WorkNatureEnum.RadiationWork.getValue());
			Map<Long, WorkNatureInfo> ParticularWorkMap = this.getRadiationWorkMap(cid, WorkNatureEnum.ParticularWork.getValue());
			Map<Long, WorkNatureInfo> SpecialWorkMap = this.getRadiationWorkMap(cid, WorkNatureEnum.SpecialWork.getValue());
			for (StaffShowInfo s : list) {
				// Null rows are skipped and produce no export line.
				if (s == null) {
					continue;
				}
				StaffShowInfoExportVo vo = new StaffShowInfoExportVo();
				vo.setOtherCompany(s.getOtherCompany());
				vo.setOutsourceName(getOutSource(s.getOutsource()));
				vo.setWorkNo(s.getWorkNo());
				vo.setRealName(s.getRealName());
				// Export uses the level-ordered ">" path rather than the "-" path of the list
				// method.
				vo.setOrgName(this.getAllPathOrgName(s.getOrgId(), orgMap));
				vo.setWorkName(s.getJobName());
				vo.setDeptId(s.getOrgId());
				vo.setEducationName(eduMap.get(s.getEducation()));
				vo.setGender(s.getGender());
				vo.setMobile(s.getPhoneNo());
				vo.setIdCardNo(s.getIdCardNo());
				vo.setWorkStatus(s.getWorkStatus());
				// Leave time is written only for work status 2; other statuses leave it blank even
				// if a leave time exists.
				if (s.getWorkStatus() != null && s.getWorkStatus() == 2) {
					if (s.getCurrentWorkLeaveTime() != null) {
						vo.setCurrentWorkLeaveTimeStr(dateFormat.format(s.getCurrentWorkLeaveTime()));
					}
				}
				vo.setHobby(s.getHabitSmoke());
				if(s.getCurrentWorkBeginTime()!=null) {
					vo.setCurrentWorkBeginTimeStr(dateFormat.format(s.getCurrentWorkBeginTime()));
				}
				if(s.getFirstBeginTime()!=null) {
					vo.setFirstBeginTimeStr(dateFormat.format(s.getFirstBeginTime()));
				}
				vo.setJobTitle(s.getJobTitle());
				vo.setNativePlace(s.getNativePlace());
				vo.setNation(s.getNation());
				vo.setMarriage(s.getMarriage());
				vo.setMajor(s.getMajor());
				if(s.getWorkTime()!=null) {
					vo.setWorkTimeStr(dateFormat.format(s.getWorkTime()));
				}
				if(s.getJoinTime()!=null) {
					vo.setJoinTimeStr(dateFormat.format(s.getJoinTime()));
				}
				WorkNatureInfo radiationInfo = radiationWorkMap.get(s.getId());
				if (radiationInfo != null) {
					vo.setIsRadiation(radiationInfo.getIsWork());
					if (radiationInfo.getWorkBeginTime() != null) {
						vo.setRadiationYearStr(dateFormat.format(radiationInfo.getWorkBeginTime()));
					}
					vo.setRadiationTypeName(radiationInfo.getWorkType());
				} else {
					// Without a radiation record the row's own isRadiation value is kept, while
					// the radiation year and type stay empty.
					vo.setIsRadiation(s.getIsRadiation());
				}
				vo.setSpecialoperationsName(this.getSpecialWorkName(s.getId(), ParticularWorkMap));
				vo.setSpecialWorkName(this.getSpecialWorkName(s.getId(), SpecialWorkMap));

				finalList.add(vo);
			}
		}
		return finalList;
	}

}
