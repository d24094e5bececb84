/*
 * Serves a paged list and an unpaged export of key-work companies for the supervision home
 * statistics. Both entry points replace a missing search model with an empty one. When searchType
 * is 2 they narrow it to company ids from the check-plan service. They then run the same mapper
 * query and pass the rows through convertCompanyVo. That converter fills display fields on each
 * row in place, with one area lookup, up to two parameter lookups and one staff-count call per
 * company.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.CompanySizeEnum;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.dao.company.HomeCountCompanyMapper;
import cn.belrilia.modules.health.supervise.service.company.IHomeCountCompanyService;
import cn.belrilia.modules.health.supervise.service.staff.ISuperviseStaffInfoService;
import cn.belrilia.modules.health.supervise.service.sys.ISysParamService;
import cn.belrilia.modules.health.supervise.vo.company.SuperviseHomeCompanyVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every method runs in a read-only transaction, and the class is exported as a Dubbo service for
 * the interface it implements.
 */
@Transactional(readOnly = true)
@DubboService
public class HomeCountCompanyServiceImpl implements IHomeCountCompanyService {
	@Autowired
	private HomeCountCompanyMapper homeCountCompanyMapper;
	
	/**
	 * Remote area provider pinned to version 1.0.0, used to turn an area id into its full path
	 * name.
	 */
	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService areaService;
	
	/**
	 * The qualifier selects the sysParamServiceImpl bean, which maps a parameter id to the display
	 * value for industry category and register type.
	 */
	@Autowired
	@Qualifier("sysParamServiceImpl")
	private ISysParamService paramService;
	@Autowired
    private ISuperviseStaffInfoService superviseStaffInfoService;
	/**
	 * Remote check-plan service that returns the company ids to include when searchType is 2.
	 */
	@DubboReference
    private ICheckPlanService checkPlanService;
	/**
	 * A null search model is replaced by an empty one so that the getters below can be called.
	 */
	@Override
	public PageInfo<SuperviseHomeCompanyVo> getKeyWorkCompList(JqGridParam jqGridParam, CompanySuperviseSearchModel companySearchVo){
		if(companySearchVo==null) {
			companySearchVo=new CompanySuperviseSearchModel();
		}
		// For searchType 2, results are limited to company ids from check plans in the area. The
		// date window is passed only when beginTime is set; otherwise both bounds are null.
		if (companySearchVo.getSearchType() == 2) {
			if (companySearchVo.getBeginTime() != null) {
				List<Long> cids = checkPlanService.getCidList(companySearchVo.getAreaId(),
							companySearchVo.getAreaLevel(), DateUtil.getFromDate(companySearchVo.getBeginTime()),
							DateUtil.getFromDate(companySearchVo.getEndTime()));
					companySearchVo.setIncludeCds(cids);
			} else {
				List<Long> cids = checkPlanService.getCidList(companySearchVo.getAreaId(),
							companySearchVo.getAreaLevel(), null, null);
					companySearchVo.setIncludeCds(cids);
			}
		}
		// startPage is placed after the check-plan lookup and directly before the mapper call, so
		// that mapper query is the one that gets paged.
		PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
		List<SuperviseHomeCompanyVo> companyList = homeCountCompanyMapper.getKeyWorkCompList(companySearchVo);
		// convertCompanyVo returns the same list instance, so PageInfo still reads the paging
		// totals PageHelper attached to the query result.
		return new PageInfo<SuperviseHomeCompanyVo>(convertCompanyVo(companyList));
	}

	/**
	 * Export variant with the same filter and converter but no paging, so every matching row is
	 * returned. Here searchType 2 converts beginTime and endTime without checking beginTime first.
	 */
	@Override
	public List<SuperviseHomeCompanyVo> getKeyWorkCompListExport(CompanySuperviseSearchModel companySearchVo) {
		if(companySearchVo==null) {
			companySearchVo=new CompanySuperviseSearchModel();
		}
		if(companySearchVo.getSearchType()==2) {
			List<Long> cids=checkPlanService.getCidList(companySearchVo.getAreaId(),companySearchVo.getAreaLevel(),DateUtil.getFromDate(companySearchVo.getBeginTime()),DateUtil.getFromDate(companySearchVo.getEndTime()));
			companySearchVo.setIncludeCds(cids);
		}
		List<SuperviseHomeCompanyVo> companyList = homeCountCompanyMapper.getKeyWorkCompList(companySearchVo);
		return convertCompanyVo(companyList);
	}
	
	/**
	 * Fills name fields on each row in place and returns the same list. A null or empty list comes
	 * back as is, and rows are never filtered or reordered.
	 */
	private List<SuperviseHomeCompanyVo> convertCompanyVo(List<SuperviseHomeCompanyVo> superviseHomeCompanyVos) {
        if (CollectionUtils.isNotEmpty(superviseHomeCompanyVos)) {
            for (SuperviseHomeCompanyVo companyInfo : superviseHomeCompanyVos) {
                Long areaId = companyInfo.getAreaId();
                String areaName = areaService.getFullName(areaId, ">");
                companyInfo.setAreaName(areaName);

                // Industry category and register type are looked up only when positive, so null or
                // 0 leaves the name unset.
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
                    // Codes 0, 1 and 2 map to three severity labels, from most to least severe;
                    // any other code leaves the name unset.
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
                    // Scale is a numeric string: "-1" gives the other label, other numbers go
                    // through CompanySizeEnum, and non-numeric strings are skipped.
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
                
				// One staff-count call per company, passing a one-element id list.
				int jhrs=superviseStaffInfoService.getSuperviseStaffInfoCountByCids(Arrays.asList(companyInfo.getId()));
				companyInfo.setJhrs(jhrs);
				
				// A null flag leaves the yes/no text unset.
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
				// Grades 1, 2 and 3 map to class A, B and C labels; other values leave gradeStr
				// unset.
				if(companyInfo.getGrade()!=null) {
                	if(companyInfo.getGrade()==1) {
                		companyInfo.setGradeStr("甲类");
                	}else if(companyInfo.getGrade()==2) {
                		companyInfo.setGradeStr("乙类");
                	}else if(companyInfo.getGrade()==3) {
                		companyInfo.setGradeStr("丙类");
                	}
                }
            }
        }

        return superviseHomeCompanyVos;
		
	}

}
