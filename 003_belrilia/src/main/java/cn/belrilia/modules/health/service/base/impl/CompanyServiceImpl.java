/*
 * Serves company records as a Spring bean and as a Dubbo service. Single-company reads by id or
 * name go to the remote data-centre provider. Listing, grading statistics, dormancy upkeep and
 * risk-note queries go through the local mapper, and several of these queries are paged with
 * PageHelper. The class runs in read-only transactions by default, and methods that write declare
 * their own read-write @Transactional. The dormancy update ends by queuing a business-data refresh
 * with another remote service.
 */
package cn.belrilia.modules.health.service.base.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.busilog.RecordOperationLogVo;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyNoteSearchParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.model.ConfirmAccountParam;
import cn.belrilia.modules.health.dao.base.CompanyMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SysParam;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;
import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysParamService;
import cn.belrilia.modules.health.supervise.entity.statistics.CompanyGradeAreaModel;
import cn.belrilia.modules.health.vo.base.company.CompanyArchiveVo;
import cn.belrilia.modules.health.vo.note.CompanyRiskListVo;
import cn.belrilia.modules.health.vo.note.SysAreaPushCountVo;
import cn.belrilia.modules.platform.model.CorpInfoModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3ListVo;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业信息表Service
 */

@Service
@DubboService
@Transactional(readOnly = true)
public class CompanyServiceImpl extends BaseServiceImpl<CompanyMapper, Company> implements ICompanyService {

	/**
	 * Used directly only by saveOrUpdateCompany and getCompanyById; every other local query goes
	 * through the inherited dao.
	 */
	@Autowired
	private CompanyMapper companyMapper;

	@Autowired
	private IStaffInfoService staffInfoService;
	@Autowired
	private ICompanyFunctionalOrganizationService companyFunctionalOrganizationService;

	/**
	 * Remote area service, used only to build the full area name that prefixes addresses in
	 * addCompanyByCorpInfoModel.
	 */
	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService sysAreaService;

	@Autowired
	ISysParamService sysParamService;

	@DubboReference(version = "1.0.0")
	ISysParamProvideService sysParamProvideService;

	/**
	 * Data-centre provider that backs getById, getByName and the supervise-company listing and
	 * count methods.
	 */
	@DubboReference(version = "1.0.0")
	ICompanyProvideByHSEService companyProvideByHSEService;

	@DubboReference(version = "1.0.0")
	ICompanyProvideService companyProvideService;

	/**
	 * Receives a refresh message each time continueMaintainCompanyBaseInfo changes a company's
	 * dormancy flag.
	 */
	@DubboReference
	private INewBusinessDataUpdateRefreshService newBusinessDataUpdateRefreshService;

	@Override
	public Company getById(Long id) {
		// Overrides the base lookup so that reads by id come from the data centre, not from the
		// local table that getCompanyById reads.
		return getDataCentreCompanyById(id);
	}

	@Transactional
	public Company saveOrUpdateCompany(Company company, Long loginStaffId, Long cid) throws Exception {
		// A null company is rejected before any field is touched, so neither the update branch nor
		// the insert branch ever sees null.
		if (company == null) {
			throw new Exception("company 不能为空");
		}
		Company oldEntity = null;
		// Both branches save the entity as valid, including an update of a record that was
		// previously marked invalid.
		company.setIsValid(true);

		if (company.getId() != null) {
			// 更新时设置更新时间和修改者id
			company.setUpdateBy(loginStaffId);
			company.setUpdateDate(new Date());
			// The update writes through the mapper by primary key, after the updater id and
			// timestamp have been set on the same object.
			companyMapper.updateByPrimaryKey(company);
			oldEntity = getById(company.getId());
		} else {
			// The insert path replaces the local reference with whatever add returns, and that
			// object is what the caller receives.
			company = add(company, loginStaffId, cid);
		}

		return company;
	}

	@Transactional(readOnly = true)
	public Company getCompanyById(Long id) throws Exception {

		// Unlike getById, a null id fails fast here, and the row is read from the local table
		// rather than from the data centre.
		if (id == null) {
			throw new Exception("id 不能为空");
		}
		return companyMapper.selectByPrimaryKey(id);
	}

	public Company addCompanyByCorpInfoModel(CorpInfoModel corpInfo) {

		Company company = new Company();
		company.setName(corpInfo.getFullname());
		company.setShortName(corpInfo.getShortname());
		company.setUnifiedSocialCc(corpInfo.getCorpCc());
		company.setAreaId(corpInfo.getCorpAreaId());
		company.setCompanyContactTel(corpInfo.getCorpTel());
		company.setCompanyContactEmail(corpInfo.getCorpEmail());
		// Addresses are filled only when the corporation has an area id, because the area's full
		// name is the prefix of the address.
		if (company.getAreaId() != null) {
			// The area's full name and the street text are joined with no separator: full name "A"
			// and address "B" give "AB". The same string goes to the postal, work and register
			// address fields.
			String address = sysAreaService.getFullName(corpInfo.getCorpAreaId(), "") + corpInfo.getCorpAddress();
			company.setCompanyPostalAdress(address);
			company.setWorkAddress(address);
			company.setRegisterAddress(address);
		}
		company.setCreateDate(new Date());
		company.setUpdateDate(new Date());
		company.setIsValid(Global.TRUE);
		add(company);

		return company;
	}

	@Override
	public CompanyArchiveVo getCompanyArchiveInfo(Long cid) {
		// getDataCentreCompanyById never returns null, so for an unknown cid this still builds a
		// vo holding only the name it copied.
		Company company = getDataCentreCompanyById(cid);
		if (company != null) {
			CompanyArchiveVo vo = new CompanyArchiveVo();
			vo.setName(company.getName());
			// The occupational leader comes from the company's current EHS functional
			// organisation. Without such an organisation, only the company name is filled.
			CompanyFunctionalOrganization org = companyFunctionalOrganizationService.getFunOrgEHS(cid);
			if (org != null) {
				// The director id is resolved to a staff record, and email and name are copied
				// only when its basic info is present.
				StaffInfo occLeaderStaff = staffInfoService.getStaffInfoWithStaffBasicWorkById(org.getDirector());
				if (occLeaderStaff != null && occLeaderStaff.getStaffBasicInfo() != null) {
					vo.setOccLeaderEmail(occLeaderStaff.getStaffBasicInfo().getEmail());
					vo.setOccLeaderName(occLeaderStaff.getStaffBasicInfo().getRealName());
				}
				// The telephone comes from the organisation itself, so it is set even when the
				// director's staff record is missing.
				vo.setOccLeaderTel(org.getTelephone());
			}
			return vo;
		} else {
			return null;
		}
	}

	/**
	 * 根据id获取公司信息
	 *
	 * @param id
	 * @return
	 */
	private Company getDataCentreCompanyById(Long id) {
		// The company is rebuilt from the data-centre model instead of being read from the local
		// table.
		CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getCompanyById(id);
		Company company = new Company();
		company.setId(id);
		// When the data centre has no record, the result carries only the requested id and is
		// still non-null.
		if (companyBaseInfoModel == null) {
			return company;
		}

		try {
			// Commons BeanUtils takes the destination first, so same-named properties flow from
			// the model into the company.
			BeanUtils.copyProperties(company, companyBaseInfoModel);
			// The region id has no same-named property in the model, so it is copied by hand from
			// the area detail id.
			company.setRegionId(companyBaseInfoModel.getAreaDetailId());
		} catch (IllegalAccessException e) {
			// Reflection failures are only printed, and the company returned may be only partly
			// filled.
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return company;
	}

	@Override
	public CompanyArchiveVo getCompanyArchiveInfo(Long cid, int year) {
		Company company = getDataCentreCompanyById(cid);
		if (company != null) {
			CompanyArchiveVo vo = new CompanyArchiveVo();
			vo.setName(company.getName());
			// Same shape as the single-argument overload, but the EHS organisation and the
			// director's basic info are taken as they stood in the given year.
			CompanyFunctionalOrganization org = companyFunctionalOrganizationService.getFunOrgEHS(cid, year);
			if (org != null) {
				Calendar c = Calendar.getInstance();
				// Month 0 with day 0 makes the lenient Calendar roll back one day. For year Y this
				// yields 31 December of Y at 00:00:00, with the millisecond field left as it was.
				c.set(year + 1, 0, 0, 0, 0, 0);
				// Takes the director's historical basic info as of that year-end instant instead
				// of the current record.
				StaffBasicInfo sb = staffInfoService.getHistroyStaffBasicInfoByIdAndYear(org.getDirector(), c.getTime());
				if (sb != null) {
					vo.setOccLeaderEmail(sb.getEmail());
					vo.setOccLeaderName(sb.getRealName());
				}
				vo.setOccLeaderTel(org.getTelephone());
			}
			return vo;
		} else {
			return null;
		}
	}

	@Override
	@Transactional
	public void updateCompanyByCorpInfoModel(CorpInfoModel corpInfo, Long cid) {
		// Only the id, the names, the credit code and the update date are set on a fresh entity,
		// and that entity is handed to update.
		Company company = new Company();
		company.setId(cid);
		company.setName(corpInfo.getFullname());
		company.setShortName(corpInfo.getShortname());
		company.setUnifiedSocialCc(corpInfo.getCorpCc());
		company.setUpdateDate(new Date());
		update(company);
	}

	@Override
	public List<CompanySuperviseModel> listSuperviseCompanyData() {
		return companyProvideByHSEService.listSuperviseCompanyData();
	}



	@Transactional(readOnly = false)
	public void updateReport() throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, IOException {
		// The single entry in cellNum is passed as-is to ExcelUtil.getContent, which reads the
		// fixed local workbook.
		List<Integer> cellNum = new ArrayList<Integer>();
		cellNum.add(9);
		ExcelUtil excel = ExcelUtil.getInstance();
		List<List<List<String>>> content = excel.getContent("C:\\zx.xls", cellNum);
		// Both parameter groups are loaded once and then matched against every spreadsheet row.
		List<SysParam> national_econ_typeList = sysParamService.getListByGroup(SysParamGroupEnum.national_econ_type);
		List<SysParam> register_typeList = sysParamService.getListByGroup(SysParamGroupEnum.register_type);
		for (List<List<String>> list1 : content) {
			for (List<String> list2 : list1) {
				// Rows whose first cell is not numeric are skipped, which also skips header rows.
				// The first cell is the company id.
				if (!StringUtils.isNumber(list2.get(0))) {
					continue;
				}
				Company company = new Company();
				company.setId(Long.valueOf(list2.get(0)));

				if (company.getId() == null) {
					continue;
				}
				String companySize = list2.get(4);
				if (!StringUtils.isBlank(companySize)) {

					// The size text in column 4 maps to scale codes 4, 3, 2 and 1 in the order
					// listed. Any other text leaves scale unset.
					if ("微".equals(companySize)) {
						company.setScale("4");
					} else if ("小".equals(companySize)) {
						company.setScale("3");
					} else if ("中".equals(companySize)) {
						company.setScale("2");
					} else if ("大".equals(companySize)) {
						company.setScale("1");
					}
				}

				String national = list2.get(5);
				if (national == null) {
					national = "";
				}

				String register = list2.get(6);

				if (register == null) {
					register = "";
				}
				// Null cells in columns 5 and 6 become empty strings, so the equals comparisons
				// below cannot throw. The copies are effectively final so the lambdas can use
				// them.
				String finalNational = national;
				// Each parameter whose value equals the cell text sets the category id. If several
				// parameters share that value, the last one in the list wins.
				national_econ_typeList.forEach(model -> {
					if (finalNational.equals(model.getParamValue())) {
						company.setIndustryCategory(model.getId());
					}
				});
				String finalRegister = register;
				register_typeList.forEach(model -> {
					if (finalRegister.equals(model.getParamValue())) {
						company.setRegisterType(model.getId());
					}
				});
				System.out.println("更新：" + company.getId() + ",注册类型：》" + company.getRegisterType() + ",行业类别：》" + company.getIndustryCategory() + ",企业规模：》" + company.getScale());
				// Each matched row is written separately. Fields that did not match are left null
				// on the entity.
				this.update(company, null);
			}
		}

	}

	@Override
	public Integer countSuperviseCompanyData() {
		return companyProvideByHSEService.countSuperviseCompanyData();
	}


	@Override
	public List<CompanySuperviseModel> listSuperviseCompanyData(int page, int pageSize) {
		// The data centre takes a row offset: page 1 starts at row 0.
		return companyProvideByHSEService.listSuperviseCompanyData((page - 1) * pageSize, pageSize);
	}

	/**
	 * 根据公司名字获取公司信息
	 * @param companyName
	 * @param isActualize 是否是真实企业(企业)
	 * @return
	 */
	public Company getByName(String companyName,String isActualize) {
		// A name unknown to the data centre yields null here, unlike getDataCentreCompanyById,
		// which never returns null.
		CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getByName(companyName);
		if (companyBaseInfoModel == null) {
			return null;
		}
		Company company = new Company();
		try {
			BeanUtils.copyProperties(company, companyBaseInfoModel);

			// The model exposes the id as cid, so it is copied by hand. Reflection errors are
			// logged and the possibly partly filled company is returned.
			company.setId(companyBaseInfoModel.getCid());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return company;
	}

	public List<String> getUnifiedSocialCcsList(int pageNum, int pageSize,String unifiedSocialCcs) {
		// The page number becomes a row offset before the query: page 3 with size 20 gives offset
		// 40.
		pageNum = (pageNum - 1) * pageSize;
		return dao.getByUnifiedSocialCcsList(pageNum, pageSize,unifiedSocialCcs);
	}

	@Override
	public Map<String,Company> getUnifiedSocialCcsAndCidMap(int pageNum, int pageSize,String unifiedSocialCcs) {
		// Same page-to-offset conversion as getUnifiedSocialCcsList; page 1 starts at offset 0.
		pageNum = (pageNum - 1) * pageSize;
		return dao.getUnifiedSocialCcsAndCidMap(pageNum, pageSize,unifiedSocialCcs);
	}

	public List<Long> judgeIsJcAndJk(List<Long> cidList) {
		// A null or empty cid list returns an immutable empty list without querying. The three
		// judge methods below use the same guard, so callers must not add to that result.
		if (CollUtil.isEmpty(cidList)) {
			return Collections.emptyList();
		}
		return dao.judgeIsJcAndJK(cidList);
	}

	public List<Long> judgeIsCompanyTrainingBase(List<Long> cidList) {
		if (CollUtil.isEmpty(cidList)) {
			return Collections.emptyList();
		}
		return dao.judgeIsCompanyTrainingBase(cidList);
	}

	public List<Long> judgeIsCurrentYearUseThroughTrain(List<Long> cidList) {
		if (CollUtil.isEmpty(cidList)) {
			return Collections.emptyList();
		}
		return dao.judgeIsCurrentYearUseThroughTrain(cidList);
	}

	public List<Long> judgeIsCurrentYearActivelyDoAssistantWork(List<Long> cidList) {
		if (CollUtil.isEmpty(cidList)) {
			return Collections.emptyList();
		}
		return dao.judgeIsCurrentYearActivelyDoAssistantWork(cidList);
	}

	public PageInfo<RecordOperationLogVo> getIndustryHisList(JqGridParam pageParam, Long cid) {
		// PageHelper pages the next MyBatis query only, so startPage must stay immediately before
		// dao.getIndustryHisList.
		PageHelper.startPage(pageParam.getPage(), pageParam.getRows());
		List<RecordOperationLogVo> list = dao.getIndustryHisList(cid);
		if (CollectionUtils.isNotEmpty(list)) {
			// 记录中的 "null" 表示无值，不参与查询
			List<Long> beforeList = list.stream().map(RecordOperationLogVo::getBeforeInfo).filter(s -> s != null && !"null".equals(s)).map(Long::parseLong).collect(Collectors.toList());
			List<Long> afterList = list.stream().map(RecordOperationLogVo::getAfterInfo).filter(s -> s != null && !"null".equals(s)).map(Long::parseLong).collect(Collectors.toList());
			// Before and after ids are merged so that all parameters are fetched in one remote
			// call.
			beforeList.addAll(afterList);
			// The lookup is keyed by parameter id, and each log entry's before and after values
			// are then rewritten in place as "code-value" strings.
			Map<Long, SysParamModel> irMap = batchGetIndustryRegister(beforeList);
			for (RecordOperationLogVo vo : list) {
				String realName = vo.getRealName();
				if (StringUtils.isNotEmpty(realName)) {
					vo.setOperator(realName);
				}
				// A null or the literal "null" renders as "-"; any other value must parse as a Long and be
				// present in irMap, because the lookup result is dereferenced directly.
				String beforeStr = vo.getBeforeInfo() == null || Objects.equals(vo.getBeforeInfo(), "null") ? "-" : irMap.get(Long.valueOf(vo.getBeforeInfo())).getParamCode() + "-" + irMap.get(Long.valueOf(vo.getBeforeInfo())).getParamValue();
				String afterStr = vo.getAfterInfo() == null || Objects.equals(vo.getAfterInfo(), "null") ? "-" : irMap.get(Long.valueOf(vo.getAfterInfo())).getParamCode() + "-" + irMap.get(Long.valueOf(vo.getAfterInfo())).getParamValue();
				vo.setBeforeInfo(beforeStr);
				vo.setAfterInfo(afterStr);
			}

		}
		// The PageInfo is built from the same list after the rewrite, so it keeps the paging
		// totals and shows the rewritten text.
		return new PageInfo<>(list);

	}

	@Override
	public List<Company> getListByUnifiedSocialCc(List<String> againCodeList) {
		// A null or empty code list returns a new mutable list and issues no query.
		if (CollectionUtils.isEmpty(againCodeList)) {
			return new ArrayList<>();
		}
		return dao.selectListByUnifiedSocialCc(againCodeList);

	}

	public PageInfo<CompanyGradeAreaModel> statisticCompanyGradeListPage(SearchParam searchParam) {

		Byte level = searchParam.getLevel();
		if (ObjectUtil.isNotNull(level)) {
			// Levels above 3 return an empty page without querying, while a null level passes
			// through.
			if (level > 3) {
				return new PageInfo<>();
			}
		}

		// 3.市级行政区域，如果没有选择企业类型，需要展示各个不同企业类型的数据，所以要加个企业类型作为条件
		if (ObjectUtil.isNotNull(level) && level.equals(new Byte("2"))) {
			if (ObjectUtil.isNull(searchParam.getCompanyType())) {
				searchParam.setContainCompanyType(true);
			}
		}

		// 4.是否只显示本级（只有在省级/市级支持切换），如果不是省级/市级，此条件失效
		Boolean isCounty = searchParam.getIsCounty();
		// The method sets flags on the caller's searchParam object, so a caller that reuses it
		// later sees containCompanyType and onlyThisLevel still set.
		if (ObjectUtil.isNotNull(isCounty) && isCounty) {
			searchParam.setOnlyThisLevel(true);
		}

		// startPage must come immediately before the statistics query so that PageHelper pages
		// that query.
		PageHelper.startPage(searchParam.getPageNum(), searchParam.getPageSize());
		return new PageInfo<>(dao.statisticCompanyGradeListData(searchParam));

	}

	/**
	 * 头部统计的数据
	 * @param searchParam
	 * @return
	 */
	public CompanyGradeAreaModel statisticCompanyGradeHeadData(SearchParam searchParam) {
		return dao.statisticCompanyGradeHeadData(searchParam);
	}


	/**
	 * 统计企业评级数量
	 *
	 * @param param
	 * @return
	 */
	public List<CompanyGradeAreaModel> statisticCompanyGradeList(SearchParam param) {
		// 3.市级行政区域，如果没有选择企业类型，需要展示各个不同企业类型的数据，所以要加个企业类型作为条件
		Byte level = param.getLevel();
		// Applies the same level-2 company-type rule and county flag as the paged variant, but
		// returns every row unpaged.
		if (ObjectUtil.isNotNull(level) && level.equals(new Byte("2"))) {
			if (ObjectUtil.isNull(param.getCompanyType())) {
				param.setContainCompanyType(true);
			}
		}

		// 4.是否只显示本级（只有在省级/市级支持切换），如果不是省级/市级，此条件失效
		Boolean isCounty = param.getIsCounty();
		if (ObjectUtil.isNotNull(isCounty) && isCounty) {
			param.setOnlyThisLevel(true);
		}

		return dao.statisticCompanyGradeListData(param);
	}

	private Map<Long, SysParamModel> batchGetIndustryRegister(List<Long> industryRegisterIdList) {
		Map<Long, SysParamModel> irMap = new HashMap<>();
		if (CollectionUtils.isNotEmpty(industryRegisterIdList)) {
			// The ids are sent as one comma-separated string: ids 5 and 7 become "5,7".
			String industryRegisterIds = industryRegisterIdList.stream().map(Object::toString).collect(Collectors.joining(","));
			List<SysParamModel> industryRegisterList = sysParamProvideService.getListByIds(industryRegisterIds);
			// Duplicate ids keep the first model returned. An empty or null input gives an empty
			// mutable map.
			irMap = industryRegisterList.stream().collect(Collectors.toMap(SysParamModel::getId, r -> r, (a, b) -> a));
		}
		return irMap;
	}

	@Override
	public List<Long> getCids() {
		return dao.getCids();
	}

	@Override
	public List<Long> getNewCreateCids() {
		return dao.getNewCreateCids();
	}
	// 更新休眠企业信息
	@Transactional
	public void updateCompanyCase(Long cid, Boolean companyCase) {
		// A null argument throws. Otherwise the dormancy table gets a row added only when none
		// exists and dormancy is true, or removed only when rows exist and dormancy is false. Any
		// other combination leaves that table alone, and the base-info flag and refresh still run.
		if (cid == null||companyCase==null) {
			throw new HealthException("参数为空，请重试");
		}
		// 获取最新信息
		Company company = dao.selectBycid(cid);
		// 维护休眠企业树
		// 查询休眠企业树
		int count = dao.selectCompanyCase(cid);
		// 企业休眠
		if (count == 0 && companyCase == true) {
			// 插入休眠企业信息
			dao.insertCompanyCase(company);
		} else if (count > 0 && companyCase == false) {
			// 删除休眠企业信息
			dao.deleteComapnyCase(company);
		}
		// 维护企业基础信息
		continueMaintainCompanyBaseInfo(cid,companyCase);
	}
	// 维护企业基础信息
	private void continueMaintainCompanyBaseInfo(Long cid,Boolean companyCase) {
		// The null check repeats the caller's guard, so this helper is a no-op if it is ever
		// called with missing arguments.
		if (cid == null||companyCase==null) {
           return;
		}
		// 更新企业是否休眠标识
		dao.processCompanyCreditSuperviseFlag(cid, companyCase);
		// 刷新企业业务数据
		newBusinessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null,
				NewComplianceCodeEnum.CODE15, NewComplianceCodeEnum.CODE15, NewComplianceCodeEnum.CODE15);
	}


	public PageInfo<CompanyRiskListVo> selectCompanyNote(JqGridParam param, CompanyNoteSearchParam searchParam) {
		// The third argument turns off PageHelper's count query, so these note pages carry no
		// reliable total. selectCount reports the count separately.
		PageHelper.startPage(param.getPage(), param.getRows(), false);
		List<CompanyRiskListVo> companyRiskListVos = dao.selectCompanyNote(searchParam);
		PageInfo<CompanyRiskListVo> page1 = new PageInfo<>(companyRiskListVos);
		for (CompanyRiskListVo companyRiskListVo : companyRiskListVos) {
			changeRisk(companyRiskListVo);
			// Takes the highest non-null warning state among the risk items, including those
			// changeRisk just added. States 2, null and 5 give 5, and an empty list gives 0.
			Byte warningStatus = companyRiskListVo.getRiskVoList().stream()
					.map(RiskListItemDataVo::getWarningState).filter(Objects::nonNull).max(Byte::compareTo).orElse((byte) 0);
			companyRiskListVo.setMaxWarningStatus(warningStatus);
		}
		return page1;
	}

	public PageInfo<CompanyRiskListVo> selectCompanyNoteYcq(JqGridParam param, CompanyNoteSearchParam searchParam) {
		// Uses the same uncounted paging as selectCompanyNote but does not compute a maximum
		// warning state.
		PageHelper.startPage(param.getPage(), param.getRows(), false);
		List<CompanyRiskListVo> companyRiskListVos = dao.selectCompanyNoteYcq(searchParam);
		PageInfo<CompanyRiskListVo> page1 = new PageInfo<>(companyRiskListVos);
		for (CompanyRiskListVo companyRiskListVo : companyRiskListVos) {
			changeRisk(companyRiskListVo);
		}
		return page1;
	}

	public Integer selectCountYcq(CompanyNoteSearchParam searchParam) {
		return dao.selectBySearchParamYcq(searchParam);
	}

	public SysUserBind confirmAccountByUsernameOrCode(ConfirmAccountParam param) {
		logger.error("企业验证方法2，参数{}",param);
		// Only a request where both the username and the credit code are null is rejected; empty
		// strings reach the query.
		if (param.getUsername()==null&&param.getUnifiedSocialCc()==null) throw new HealthException("用户名或信用代码为空");
		return dao.confirmAccountByUsernameOrCode(param);
	}

	public Integer selectCount(CompanyNoteSearchParam searchParam) {
		return dao.selectBySearchParam(searchParam);
	}

	private void changeRisk(CompanyRiskListVo vo) {
		// Items are appended to the vo's existing list, so getRiskVoList must return a non-null,
		// mutable list.
		List<RiskListItemDataVo> riskVoList = vo.getRiskVoList();
      // 风险映射表
		Map<Supplier<Byte>, Byte> riskMappings = Map.ofEntries(
            Map.entry(vo::getDeclareWs, (byte) 12),
            Map.entry(vo::getPhysicalWs, (byte) 10),
            Map.entry(vo::getCheckWs, (byte) 14),
            Map.entry(vo::getThreeSimultaneousWs, (byte) 13),
            Map.entry(vo::getProtectEquipWs, (byte) 15),
            Map.entry(vo::getWarnSignManageWs, (byte) 16),
            Map.entry(vo::getTrainingWs, (byte) 17),
            Map.entry(vo::getHealthManageFilesWs, (byte) 18),
			Map.entry(vo::getJccbWs, (byte) 3),
			Map.entry(vo::getJjzWs, (byte) 4),
			Map.entry(vo::getYszybWs, (byte) 5),
			Map.entry(vo::getPersonDoseWs, (byte) 11),
			Map.entry(vo::getPersonDoseCbWs, (byte) 24));

		// 统一处理所有风险项
		riskMappings.forEach((getter, source) -> {
			// Each getter's Byte is unboxed here, so every mapped getter must return a non-null
			// value.
			byte state = getter.get();
			// Only non-zero states become items, each tagged with the source code paired with its
			// getter. Map.ofEntries fixes no iteration order, so the order of the appended items
			// is not fixed either.
			if (state != 0) {
				RiskListItemDataVo item = new RiskListItemDataVo();
				item.setGenerationSource(source);
				item.setWarningState(state);
				riskVoList.add(item);
			}
		});

	}

	/**
	 * Runs one count query per area and returns the results in the input order.
	 */
	public List<SysAreaPushCountVo> countByAreaId(List<SysAreaV3ListVo> data) {
		List<SysAreaPushCountVo> result = new ArrayList<>();
		for (SysAreaV3ListVo area : data) {
			CompanyNoteSearchParam searchParam = new CompanyNoteSearchParam();
			searchParam.setSearchAreaLevel(area.getLevel());
			searchParam.setAreaId(area.getId());
			// Counts are always for the current calendar year in the system default time zone.
			searchParam.setYear(LocalDateTime.now().getYear());
			Integer i = dao.selectBySearchParam(searchParam);
			SysAreaPushCountVo sysAreaPushCountVo = new SysAreaPushCountVo();
			// A null count from the query is reported as 0, so every area gets an entry.
			if (i == null) {
				i = 0;
			}
			sysAreaPushCountVo.setAreaId(area.getId());
			sysAreaPushCountVo.setPushCount(i);
			result.add(sysAreaPushCountVo);
		}
		return result;
	}

}
