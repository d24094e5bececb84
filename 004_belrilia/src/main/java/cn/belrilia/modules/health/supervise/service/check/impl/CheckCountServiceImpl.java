/*
 * Builds per-group statistics on company health checks and can add a grand-total row. Group rows
 * come from the company service, and each row's comma-separated company ids are parsed and sent to
 * the remote check service for counts of harm-exposed staff, confirmed and suspected cases,
 * regular checks and declarations. Each count is written into the group row. The total variants
 * also fold each row into one running total. A second set of methods first merges search
 * conditions, grouping and parent-area data into one CheckCountParam and then delegates to the
 * remote service.
 */
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountParam;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.company.CompanyCollectModel;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareCompanyInfo;
import cn.belrilia.modules.health.supervise.service.check.ICheckCountService;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdHomeService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalCheckService;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectGroupByEnum;
import cn.belrilia.modules.health.supervise.service.company.ICompanyService;
import cn.belrilia.modules.health.supervise.vo.company.CompanyAreaParamVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("checkCountServiceImpl")
@DubboService
@Transactional(readOnly=true)
public class CheckCountServiceImpl implements ICheckCountService {

	/**
	 * Remote check service that supplies every per-group count and the CheckCountParam-based
	 * lists, pages and totals.
	 */
	@DubboReference
	ISupervisePhcPhysicalCheckService checkService;

	@Autowired
	ICompanyService companyService;
	  
	/**
	 * Remote service used only by the home-page counters, each of which is a straight delegation.
	 */
	@DubboReference
	ISuperviseCheckThirdHomeService superviseCheckThirdHomeService;
	
  	/**
	 * 合计数据
	 */
    private CompanyCollectModel getCompaniesInfo(List<CompanyCollectModel> list){
    	
    	// The total row starts with null counts, and add() treats those nulls as zero, so an empty
    	// or null list returns a row that has only the name set.
    	CompanyCollectModel total = new CompanyCollectModel();
		total.setName("合计：");
		
		if(list == null || list.size() == 0){
			return total;
		}
		
		for(CompanyCollectModel data : list){
	    	String cidString = data.getCids();
	    	
	    	// Groups with no company ids are skipped entirely. They get no counts, and none of
	    	// their values, companyNum included, reach the total.
	    	if(StringUtils.isEmpty(cidString)){
	    		continue;
	    	}
	    	
	    	List<Long> cids =  parseToLongList(cidString,",");
	    	// Fills the group row in place before it is summed, so callers that keep the list also
	    	// see the counts on each row.
	    	setDataInfo(data, cids);
	    	countTotalInfo(total, data);
		}
		
		return total;
    }
    /**
     * 根据公司编号获取公司体检信息（计划数等）
     * @param data
     * @param cids
     */
	private void setDataInfo(CompanyCollectModel data, List<Long> cids) {
		// Without this guard an id string such as ",," would parse to an empty list and still
		// trigger five remote queries.
		if(cids == null || cids.size() == 0){
			return;
		}
		data.setCidArray(cids);
		// Each group costs five remote calls here, so a page of 20 groups makes 100 calls.
		data.setHarm(checkService.getSuperviseStaffInfoCountByCids(cids));
		data.setSure(checkService.getSureCountByCompanyIds(cids));
		data.setSuspected(checkService.getSuspectedCountByCompanyIds(cids));
		data.setChecked(checkService.getHcCheckPlanRegularCountByCids(cids));

		HarmFactorDeclareCompanyInfo declareInfo = checkService.getHarmFactorDeclareCompanyInfo(cids);
		// A missing declaration record counts as zero declarations.
		data.setDeclare(declareInfo  == null ? 0 : declareInfo.getDeclareNum().intValue());
	}

	/**
	 * 累计数据信息
	 * @param total
	 * @param data
	 */
	private void countTotalInfo(CompanyCollectModel total,CompanyCollectModel data){
		
		// Adds field by field, with nulls on either side counted as 0. For example, a total of 4
		// plus a row value of null stays 4.
		total.setCompanyNum(add(total.getCompanyNum(),data.getCompanyNum()));
		total.setHarm(add(total.getHarm(),data.getHarm()));
		total.setSuspected(add(total.getSuspected(),data.getSuspected()));
		total.setSure(add(total.getSure(),data.getSure()));
		total.setDeclare(add(total.getDeclare(),data.getDeclare()));
		total.setChecked(add(total.getChecked(),data.getChecked()));
	}
    
	/**
	 * Sums two nullable Integers with null read as 0, so add(null, 3) gives 3. The sum uses int
	 * arithmetic and wraps on overflow.
	 */
	private Integer add(Integer first,Integer second){
		first = first == null ? 0 : first;
		second = second == null ? 0 : second;
		
		return first + second;
	}
	
	/**
	 * 将字符串转换成List类型
	 * @param str
	 * @param spliter
	 * @return
	 */
	public static List<Long>  parseToLongList(String str,String spliter){
		List<Long> longList  = new ArrayList<Long>();
		
		// A null or empty input returns an empty, mutable list.
		if(StringUtils.isNotEmpty(str)){
			// split takes a regular expression, so a separator such as "." or "|" would need
			// escaping.
			String[] arr = str.split(spliter);
			for(String part : arr){
				// Empty segments are dropped, so "1,,2," gives [1, 2]. Duplicates are kept, and a
				// non-numeric segment throws NumberFormatException.
				if(!StringUtils.isEmpty(part)){
					longList.add(Long.valueOf(Long.parseLong(part)));
				}
			}
		}
		return longList;
	}

	@Override
	public PageInfo<CompanyCollectModel> collectCompanyGroupPage(JqGridParam jqGridParam, CompanySearchVo checkCountInfoSearchVo,
			CompanyCollectGroupByEnum groupBy, CompanyAreaParamVo companyAreaParamVo) {
		// The complete grouped list, with every row's remote counts filled in, is built before
		// PageUtil applies the page number and row count.
		return PageUtil.getPageInfo(collectCompanyGroup(checkCountInfoSearchVo, groupBy, companyAreaParamVo), jqGridParam.getPage(), jqGridParam.getRows());
	}

	/**
	 * 分组统计，每组补充体检信息（计划数等）
	 */
	@Override
	public List<CompanyCollectModel> collectCompanyGroup(CompanySearchVo checkCountInfoSearchVo, CompanyCollectGroupByEnum groupBy,
			CompanyAreaParamVo companyAreaParamVo) {
		// Same grouping query as the total variants. Those variants fill the rows through
		// getCompaniesInfo instead.
		List<CompanyCollectModel> list = companyService.collectCompanyAllTypeGroup(checkCountInfoSearchVo, groupBy, companyAreaParamVo);
		// A null result from the company service is turned into an empty list, so callers can
		// always iterate the return value.
		if (list == null) {
			return new ArrayList<>();
		}
		for (CompanyCollectModel data : list) {
			// Rows whose ids parse to nothing are left without counts, because setDataInfo returns
			// early for them.
			setDataInfo(data, parseToLongList(data.getCids(), ","));
		}
		return list;
	}

	/**
	 * 分组统计，末尾加合计行
	 */
	@Override
	public List<CompanyCollectModel> collectCompanyTotalGroup(CompanySearchVo checkCountInfoSearchVo, CompanyCollectGroupByEnum groupBy,
			CompanyAreaParamVo companyAreaParamVo) {
		List<CompanyCollectModel> list = companyService.collectCompanyAllTypeGroup(checkCountInfoSearchVo, groupBy, companyAreaParamVo);
		// The list is copied so that appending the total row does not change the list returned by
		// the company service. A null result becomes an empty list, which yields a single total
		// row.
		list = list == null ? new ArrayList<>() : new ArrayList<>(list);
		// getCompaniesInfo fills each group row while it sums, so the returned rows carry their
		// counts and the total is always the last element.
		list.add(getCompaniesInfo(list));
		return list;
	}

	@Override
	public CompanyCollectModel collectCompanyTotal(CompanySearchVo checkCountInfoSearchVo, CompanyCollectGroupByEnum groupBy,
			CompanyAreaParamVo companyAreaParamVo) {
		// Returns only the total row. The group rows are filled and then discarded.
		return getCompaniesInfo(companyService.collectCompanyAllTypeGroup(checkCountInfoSearchVo, groupBy, companyAreaParamVo));
	}

	/**
	 * 把查询条件、分组方式和上级区域放入体检统计参数
	 */
	private CheckCountParam getCheckCountParam(CompanySearchVo searchVo, CompanyCollectGroupByEnum groupBy,
			CompanyAreaParamVo areaParamVo, CheckCountParam checkCountParam) {
		// A CheckCountParam passed in by the caller is modified in place and returned, not copied.
		CheckCountParam param = checkCountParam == null ? new CheckCountParam() : checkCountParam;
		// Each block runs only when its source object is non-null, so fields the caller preset on
		// the param survive when that source is null.
		if (groupBy != null) {
			param.setGroupType(groupBy.getValue());
		}
		if (areaParamVo != null) {
			param.setParentAreaId(areaParamVo.getParentAreaId());
			param.setParentAreaLevel(areaParamVo.getAreaLevel());
			param.setAreaName(areaParamVo.getAreaName());
		}
		if (searchVo != null) {
			param.setIndustrySearch(searchVo.getIndustrySearch());
			param.setBeginTime(searchVo.getBeginTime());
			param.setEndTime(searchVo.getEndTime());
		}
		return param;
	}

	@Override
	public PageInfo<CheckCountInfo> collectCompanyGroupFromThirdPage(JqGridParam jqGridParam, CompanySearchVo checkCountInfoSearchVo,
			CompanyCollectGroupByEnum groupBy, CompanyAreaParamVo companyAreaParamVo, CheckCountParam checkCountParam) {
		// Converts the search objects into one CheckCountParam and then calls the overload that
		// takes that param.
		return collectCompanyGroupFromThirdPage(jqGridParam, getCheckCountParam(checkCountInfoSearchVo, groupBy, companyAreaParamVo, checkCountParam));
	}

	@Override
	public List<CheckCountInfo> collectCompanyGroupFromThirdList(CompanySearchVo checkCountInfoSearchVo, CompanyCollectGroupByEnum groupBy,
			CompanyAreaParamVo companyAreaParamVo, CheckCountParam checkCountParam) {
		return collectCompanyGroupFromThirdList(getCheckCountParam(checkCountInfoSearchVo, groupBy, companyAreaParamVo, checkCountParam));
	}

	@Override
	public CheckCountInfo collectCompanyGroupFromThirdCount(CompanySearchVo checkCountInfoSearchVo, CompanyCollectGroupByEnum groupBy,
			CompanyAreaParamVo companyAreaParamVo, CheckCountParam checkCountParam) {
		return collectCompanyGroupFromThirdCount(getCheckCountParam(checkCountInfoSearchVo, groupBy, companyAreaParamVo, checkCountParam));
	}

	@Override
	public Integer checkComNum(Date begTime, Date endTime, Long areaId, Byte areaOrg) {
		// The final argument is always passed as null, and the same holds for
		// checkComNumByIndustry.
		return superviseCheckThirdHomeService.checkComNumByDate(begTime, endTime, areaId, areaOrg, null);
	}

	@Override
	public Integer checkStaffCountByDate(Date begTime, Date endTime, Long areaId, Byte organ) {
		return superviseCheckThirdHomeService.checkStaffCountByDate(begTime, endTime, areaId, organ);
	}

	@Override
	public Integer checkComNumByIndustry(Date begTime, Date endTime, Long areaId, Byte areaOrg, String indusName) {
		return superviseCheckThirdHomeService.checkComNumByIndustry(begTime, endTime, areaId, areaOrg, indusName, null);
	}

	@Override
	public List<CompanyCountInfo> countSDByArea(Long areaId, Byte areaOrg) {
		return superviseCheckThirdHomeService.countSDByArea(areaId, areaOrg);
	}

	@Override
	public List<CompanyCountInfo> countOCByArea(Long areaId, Byte areaOrg) {
		return superviseCheckThirdHomeService.countOCByArea(areaId, areaOrg);
	}

	@Override
	public List<CompanyCountInfo> countODByArea(Long areaId, Byte areaOrg) {
		return superviseCheckThirdHomeService.countODByArea(areaId, areaOrg);
	}

	@Override
	public Integer countCompanyByHarms(String dieaser, Long areaId, Byte areaOrg) {
		return superviseCheckThirdHomeService.countCompanyByHarms(dieaser, areaId, areaOrg);
	}

	@Override
	public List<CheckCountInfo> countCompanyByScale(Long areaId, Byte areaOrg) {
		return superviseCheckThirdHomeService.countCompanyByScale(areaId, areaOrg);
	}

	@Override
	public CheckCountInfo collectCompanyGroupFromThirdCount(CheckCountParam checkCountParam){
		CheckCountInfo count = checkService.companyCheckInfoCount(checkCountParam);
		
		// When the remote service returns no result, an empty info object is used so the total row
		// can still be named and returned.
		count = count == null ? new CheckCountInfo() : count;
		// Named without the colon used by the total row in getCompaniesInfo.
		count.setName("合计");
		return count;
	}


	@Override
	public PageInfo<CheckCountInfo> collectCompanyGroupFromThirdPage(JqGridParam param,CheckCountParam checkCountParam){
		return checkService.companyCheckInfos(param,checkCountParam);
	}
	
	@Override
	public List<CheckCountInfo> collectCompanyGroupFromThirdList(CheckCountParam checkCountParam){
		return checkService.companyCheckInfoList(checkCountParam);
	}


}
