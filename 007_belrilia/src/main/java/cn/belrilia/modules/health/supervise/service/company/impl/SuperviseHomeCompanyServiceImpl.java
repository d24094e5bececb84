/*
 * Lists supervised companies for the home page, filtered either by industry or by harm factor,
 * each with a paged wrapper. It also supplies two area-level helpers: organisation ids with
 * projects, and counts of companies with management staff or a management organisation. The list
 * methods narrow the search model with company ids from the remote check-plan service, query the
 * dao mapper, and decorate the rows through convertCompanyVo. The paged methods start PageHelper,
 * call the matching list method and always clear the page afterwards.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.CompanySizeEnum;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.supervise.dao.company.SuperviseHomeCompanyMapper;
import cn.belrilia.modules.health.supervise.service.company.ISuperviseHomeCompanyService;
import cn.belrilia.modules.health.supervise.service.staff.ISuperviseStaffInfoService;
import cn.belrilia.modules.health.supervise.service.sys.ISysParamService;
import cn.belrilia.modules.health.supervise.vo.company.CompanyDutyItem;
import cn.belrilia.modules.health.supervise.vo.company.SuperviseHomeCompanyVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 企业服务接口实现
 */
@Transactional(readOnly = true)
@DubboService
public class SuperviseHomeCompanyServiceImpl extends BaseServiceImpl<SuperviseHomeCompanyMapper, Company> implements ISuperviseHomeCompanyService {

    /**
     * Area provider at version 1.0.0, used for full area path names.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaService;

    /**
     * The sysParamServiceImpl bean resolves industry and register type ids to display values.
     */
    @Autowired
    @Qualifier("sysParamServiceImpl")
    private ISysParamService paramService;
    
    @Autowired
    private ISuperviseStaffInfoService superviseStaffInfoService;
    
    /**
     * Supplies company ids by area and date range or by harm factor, and organisation ids by area.
     */
    @DubboReference
    private ICheckPlanService checkPlanService;
    
    
    /**
     * Fills display names on each row in place and returns the same list, leaving null or empty
     * lists unchanged. Risk codes 0-2 and grades 1-3 get labels, scale -1 is the other label, and
     * null flags stay unset.
     */
    private List<SuperviseHomeCompanyVo> convertCompanyVo(List<SuperviseHomeCompanyVo> superviseHomeCompanyVos) {
        if (CollectionUtils.isNotEmpty(superviseHomeCompanyVos)) {
            for (SuperviseHomeCompanyVo companyInfo : superviseHomeCompanyVos) {
                Long areaId = companyInfo.getAreaId();
                String areaName = areaService.getFullName(areaId, ">");
                companyInfo.setAreaName(areaName);

                // Only positive ids are looked up; null or 0 leaves the name unset.
                if (companyInfo.getIndustryCategory() != null && companyInfo.getIndustryCategory()>0l) {
                	
                    String industryCategory = paramService.getParamValue(companyInfo.getIndustryCategory());
                    companyInfo.setIndustryCategoryName(industryCategory);
                }
                if (companyInfo.getRegisterType() != null && companyInfo.getRegisterType().longValue()>0l) {
                    String registerType = paramService.getParamValue(companyInfo.getRegisterType());
                    companyInfo.setRegisterTypeName(registerType);
                }

                //职业危害等级
                if (companyInfo.getOccupationalRiskClassify() != null) {
                    if (companyInfo.getOccupationalRiskClassify() == 0) {
                        companyInfo.setOccupationalRiskClassifyName("严重");
                    } else if (companyInfo.getOccupationalRiskClassify() == 1) {
                        companyInfo.setOccupationalRiskClassifyName("较重");
                    } else if (companyInfo.getOccupationalRiskClassify() == 2) {
                        companyInfo.setOccupationalRiskClassifyName("一般");
                    }
                }

                //企业规模，将数类型转换为字符串类型
                if (StringUtils.isNotEmpty(companyInfo.getScale()) && NumberUtil.isNumber(companyInfo.getScale())) {
                    //如果为-1，则表示企业规模为其他
                    //企业规模，将数类型转换为字符串类型
                    Integer scale = NumberUtil.toInt(companyInfo.getScale());
                    // For example, "-1" yields the other label and "2" goes through
                    // CompanySizeEnum.
                    if (scale == -1) {
                        companyInfo.setScaleName("其他");
                    } else {
                        String scaleName = CompanySizeEnum.getName(scale);
                        companyInfo.setScaleName(scaleName);
                    }
                }

                //企业状态，将数类型转换为字符串类型
                Integer businessState = companyInfo.getBusinessState();
                if (businessState != null) {
                    String businessStatename = CompanyBusinessState.getName(businessState);
                    companyInfo.setBusinessStateName(businessStatename);
                }
                if(companyInfo.getIsBest()!=null) {
					if(companyInfo.getIsBest()) {
						companyInfo.setIsBestStr("是");
					}else {
						companyInfo.setIsBestStr("否");
					}
				}
				if(companyInfo.getGovern()!=null) {
					if(companyInfo.getGovern()) {
						companyInfo.setGovernStr("是");
					}else {
						companyInfo.setGovernStr("否");
					}
				}
                if(companyInfo.getGrade()!=null) {
                	if(companyInfo.getGrade()==1) {
                		companyInfo.setGradeStr("甲类");
                	}else if(companyInfo.getGrade()==2) {
                		companyInfo.setGradeStr("乙类");
                	}else if(companyInfo.getGrade()==3) {
                		companyInfo.setGradeStr("丙类");
                	}
                }
                // One staff-count call per company, stored as jhrs.
                int jhrs=superviseStaffInfoService.getSuperviseStaffInfoCountByCids(Arrays.asList(companyInfo.getId()));
				companyInfo.setJhrs(jhrs);
            }
        }

        return superviseHomeCompanyVos;
    }

	/**
	 * Returns null, without querying, when industries is null; searchVo itself must be non-null.
	 */
	@Override
	public List<SuperviseHomeCompanyVo> listSuperviseHomeCompanyIndu(CompanySuperviseSearchModel searchVo) {
		if(searchVo.getIndustrs()==null) {
			return null;
		}
		// searchType 2 restricts results to companies in check plans from 1 January 00:00 of the
		// current year up to now.
		if(searchVo.getSearchType()==2) {
			LocalDateTime start=DateUtil.getLocalDateTime(LocalDate.now().getYear(), 1, 1, 0, 0, 0);
			LocalDateTime end=LocalDateTime.now();
			List<Long> cids=checkPlanService.getCidList(searchVo.getAreaId(), searchVo.getAreaLevel(), start, end);
			searchVo.setIncludeCds(cids);
		}
		List<SuperviseHomeCompanyVo> superviseHomeCompanyVos = dao.listSuperviseHomeCompanyIndu(searchVo);
		return convertCompanyVo(superviseHomeCompanyVos);
	}

	@Override
	public PageInfo<SuperviseHomeCompanyVo> pageSuperviseHomeCompanyIndu(JqGridParam param,
			CompanySuperviseSearchModel searchVo) {
		// startPage binds to the next MyBatis query on this thread. clearPage in finally removes
		// it when the list method returns early without querying or throws, so it cannot attach to
		// a later query.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<SuperviseHomeCompanyVo> companyList;
		try {
			companyList = listSuperviseHomeCompanyIndu(searchVo);
		} finally {
			PageHelper.clearPage();
		}
		// The list method returns the mapper's list after in-place conversion, so PageInfo can
		// read its paging totals.
		return new PageInfo<SuperviseHomeCompanyVo>(companyList);
	}
	/**
	 * Returns null when harmIds is null. Harm ids arrive comma-separated, so "3,7" becomes [3, 7];
	 * an empty or non-numeric piece makes Long.parseLong throw NumberFormatException.
	 */
	@Override
	public List<SuperviseHomeCompanyVo> listSuperviseHomeCompanyHarm(CompanySuperviseSearchModel searchVo) {
		if(searchVo.getHarmIds()==null) {
			return null;
		}
		List<Long> harmIds=new ArrayList<Long>();
		for(String s:searchVo.getHarmIds().split(",")) {
			harmIds.add(Long.parseLong(s));
		}
		// Companies linked to these harm factors in the area for the year from DateUtil.getYear()
		// become includeCds, whatever the searchType.
		List<Long> cids=checkPlanService.getCidListByFactorAndArea(searchVo.getAreaId(), searchVo.getAreaLevel(), DateUtil.getYear(), harmIds);
		searchVo.setIncludeCds(cids);
		// For searchType 2 the year-to-date check-plan ids go to checkCidList, leaving the
		// harm-based includeCds in place.
		if(searchVo.getSearchType()==2) {
			LocalDateTime start=DateUtil.getLocalDateTime(LocalDate.now().getYear(), 1, 1, 0, 0, 0);
			LocalDateTime end=LocalDateTime.now();
			List<Long> checkcids=checkPlanService.getCidList(searchVo.getAreaId(), searchVo.getAreaLevel(), start, end);
			searchVo.setCheckCidList(checkcids);
		}
		List<SuperviseHomeCompanyVo> superviseHomeCompanyVos = dao.listSuperviseHomeCompanyHarm(searchVo);
		return convertCompanyVo(superviseHomeCompanyVos);
	}

	@Override
	public PageInfo<SuperviseHomeCompanyVo> pageSuperviseHomeCompanyHarm(JqGridParam param,
			CompanySuperviseSearchModel searchVo) {
		// Same start-and-clear pattern as the industry page, wrapped around the harm list.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<SuperviseHomeCompanyVo> companyList;
		try {
			companyList = listSuperviseHomeCompanyHarm(searchVo);
		} finally {
			PageHelper.clearPage();
		}
		return new PageInfo<SuperviseHomeCompanyVo>(companyList);
	}

	/**
	 * A null area returns null. Otherwise mapper org ids are followed by check-plan org ids for
	 * the area, with no time bound; an id found in both sources appears twice.
	 */
	@Override
	public List<Long> getHaveProjectInAreaOrgIds(Long areaId,Byte level) {
		if(areaId==null) {
			return null;
		}
		List<Long> orgids=dao.getHaveProjectInAreaOrgIds(areaId,level);
		Long[] checkOrdIds=checkPlanService.getOrgIdByArea(areaId,level, null);
		orgids.addAll(Arrays.asList(checkOrdIds));
		return orgids;
	}
	/**
	 * Null rows are skipped. A positive major or plurality management staff count adds to
	 * hasEmpCompanyNum, and a manageOrg of "1" adds to hasOrgCompanyNum. For example, major 0,
	 * plurality 2 and manageOrg "1" add one to each count.
	 */
	@Override
    public CompanyDutyItem getOrgAndEmpInfo(Long areaId, Byte level, List<Long> keyIndustryIds, Integer scale) {
        List<CompanyReportInfo> list = dao.getOrgAndEmpInfo(areaId, level, keyIndustryIds, scale);
        CompanyDutyItem item = new CompanyDutyItem();
        int hasOrgCompanyNum = 0;
        int hasEmpCompanyNum = 0;
        for (CompanyReportInfo info : list) {
            if (!Objects.isNull(info)) {
                if ((info.getManageMajorStaffCount() != null && info.getManageMajorStaffCount() > 0)
                        || (info.getManagePluralityStaffCount() != null && info.getManagePluralityStaffCount() > 0)) {
                    hasEmpCompanyNum++;
                }
                if ("1".equals(info.getManageOrg())) {
                    hasOrgCompanyNum++;
                }
            }
        }
        item.setHasEmpCompanyNum(hasEmpCompanyNum);
        item.setHasOrgCompanyNum(hasOrgCompanyNum);
        return item;
    }
}
