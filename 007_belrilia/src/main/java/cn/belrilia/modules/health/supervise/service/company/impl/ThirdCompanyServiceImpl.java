/*
 * Serves company data over Dubbo: it reads and updates company rows through two mappers and builds
 * per-area statistics for reports. settingCompanyCollectList fills report rows in place with
 * display strings for five check dates, the company name, the full area name and the industry
 * label. Most counting methods pass straight to the base-info mapper, while the harm and
 * key-industry methods fold grouped result rows into model counters. The class runs in read-only
 * transactions, and only saveCompany and delCompanyByIds switch to writable ones.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.common.model.TrainCompanyModel;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.sys.SysParam;
import cn.belrilia.modules.health.supervise.dao.company.CompanyBaseInfoMapper;
import cn.belrilia.modules.health.supervise.dao.company.CompanyMapper;
import cn.belrilia.modules.health.supervise.entity.company.CompanyHarmCollectModel;
import cn.belrilia.modules.health.supervise.entity.company.CompanyIndusInfoCount;
import cn.belrilia.modules.health.supervise.entity.company.CompanyMajorInduCollectModel;
import cn.belrilia.modules.health.supervise.enums.ImportantIndustryTypeEnum;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectListEnum;
import cn.belrilia.modules.health.supervise.service.company.ICompanyFunOrgService;
import cn.belrilia.modules.health.supervise.service.company.IThirdCompanyService;
import cn.belrilia.modules.health.supervise.service.sys.ISysParamService;
import cn.belrilia.modules.health.supervise.vo.company.CompanyCollectListVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Transactional(readOnly = true)
@DubboService
public class ThirdCompanyServiceImpl extends BaseServiceImpl<CompanyMapper, Company> implements IThirdCompanyService {
	
	@Autowired
	private CompanyMapper companyMapper;

	@Autowired
	private CompanyBaseInfoMapper companyBaseMapper;

	@Autowired
	@Qualifier("sysParamServiceImpl")
	private ISysParamService sysParamService;

	/**
	 * Remote Dubbo reference to version 1.0.0 of the area service, used only to build full area
	 * names joined by ">".
	 */
	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService sysAreaService;
	
	@Autowired
	private ICompanyFunOrgService companyFunOrgService;

	@Override
	public List<Company> getCompanyByUnifiedSocialCc(String unifiedSocialCc) {
		return companyBaseMapper.getCompanyByUnifiedSocialCc(unifiedSocialCc);
	}
	@Override
	public Company getCompanyById(Long cid) {
		return this.getById(cid);
	}
	/**
	 * Mutates every row in place and picks one of three modes per call: EXPIRE shows a date only
	 * if it is not after today, EXPIRENEVER shows "从未执行" for a missing date and "/" for a present
	 * one, and any other mode shows a date only inside the (start, end] window. start and end are
	 * read only in that last mode. A date that is not shown becomes "/". Each row also costs one
	 * company lookup and one remote area call.
	 */
	public void settingCompanyCollectList(List<CompanyCollectListVo> listData,
			CompanyCollectListEnum companyCollectListEnum, Date start, Date end) {
		if(listData == null || listData.isEmpty()){
			return;
		}	

		// Loaded once per call, so the industry lookup below does not query per row.
		List<SysParam> industryCategoryList = sysParamService.getListByGroup("industrial_classification");

		for(CompanyCollectListVo data : listData){
			
			if(CompanyCollectListEnum.EXPIRE.equals(companyCollectListEnum)){
				
				// Formats the current time with DateUtils.getDate and parses it back, so
				// comparisons use that parsed value rather than the exact current instant.
				Date now = DateUtils.StringToDate(DateUtils.getDate(new Date()));
				
				if(data.getJkjcDate() == null){
					data.setJkjcDateStr("/");
				}else{
					// The comparison is inclusive, so a date equal to now is shown.
					if(data.getJkjcDate().getTime() <= now.getTime()){
						data.setJkjcDateStr(DateUtils.formatDate(data.getJkjcDate()));
					}else{
						data.setJkjcDateStr("/");
					}
				}
				
				if(data.getHarmfactortestDate() == null){
					data.setHarmfactortestDateStr("/");
				}else{
					if(data.getHarmfactortestDate().getTime() <= now.getTime()){
						data.setHarmfactortestDateStr(DateUtils.formatDate(data.getHarmfactortestDate()));
					}else{
						data.setHarmfactortestDateStr("/");
					}
				}
				
				if(data.getLeadertrainDate() == null){
					data.setLeadertrainDateStr("/");
				}else{
					if(data.getLeadertrainDate().getTime() <= now.getTime()){
						data.setLeadertrainDateStr(DateUtils.formatDate(data.getLeadertrainDate()));
					}else{
						data.setLeadertrainDateStr("/");
					}
				} 
				
				if(data.getManagertrainDate() == null){
					data.setManagertrainDateStr("/");
				}else{
					if(data.getManagertrainDate().getTime() <= now.getTime()){
						data.setManagertrainDateStr(DateUtils.formatDate(data.getManagertrainDate()));
					}else{
						data.setManagertrainDateStr("/");
					}
				}
				
				if(data.getRiskDate() == null){
					data.setRiskDateStr("/");
				}else{
					if(data.getRiskDate().getTime() <= now.getTime()){
						data.setRiskDateStr(DateUtils.formatDate(data.getRiskDate()));
					}else{
						data.setRiskDateStr("/");
					}
				}
			}else if(CompanyCollectListEnum.EXPIRENEVER.equals(companyCollectListEnum)){
				// In this mode only absence matters: any recorded date, however old, shows "/".
				if(data.getJkjcDate() == null){
					data.setJkjcDateStr("从未执行");
				}else{
					data.setJkjcDateStr("/");
				}
				
				if(data.getHarmfactortestDate() == null){
					data.setHarmfactortestDateStr("从未执行");
				}else{
					data.setHarmfactortestDateStr("/");
				}
				
				if(data.getLeadertrainDate() == null){
					data.setLeadertrainDateStr("从未执行");
				}else{
					data.setLeadertrainDateStr("/");
				} 
				
				if(data.getManagertrainDate() == null){
					data.setManagertrainDateStr("从未执行");
				}else{
					data.setManagertrainDateStr("/");
				}
				
				if(data.getRiskDate() == null){
					data.setRiskDateStr("从未执行");
				}else{
					data.setRiskDateStr("/");
				}
			}else{
				if(data.getJkjcDate() == null){
					data.setJkjcDateStr("/");
				}else{
					// The lower bound is exclusive and the upper bound inclusive: with a one-month
					// window, a date exactly at start shows "/" and a date exactly at end is
					// formatted.
					if(start.getTime() < data.getJkjcDate().getTime() && data.getJkjcDate().getTime() <= end.getTime()){
						data.setJkjcDateStr(DateUtils.formatDate(data.getJkjcDate()));
					}else{
						data.setJkjcDateStr("/");
					}
				}
				
				
				if(data.getHarmfactortestDate() == null){
					data.setHarmfactortestDateStr("/");
				}else{
					if(start.getTime() < data.getHarmfactortestDate().getTime() 
							&& data.getHarmfactortestDate().getTime() <= end.getTime()){
						data.setHarmfactortestDateStr(DateUtils.formatDate(data.getHarmfactortestDate()));
					}else{
						data.setHarmfactortestDateStr("/");
					}
				}
				
				if(data.getLeadertrainDate() == null){
					data.setLeadertrainDateStr("/");
				}else{
					if(start.getTime() < data.getLeadertrainDate().getTime() 
							&& data.getLeadertrainDate().getTime() <= end.getTime()){
						data.setLeadertrainDateStr(DateUtils.formatDate(data.getLeadertrainDate()));
					}else{
						data.setLeadertrainDateStr("/");
					}
				} 
				
				if(data.getManagertrainDate() == null){
					data.setManagertrainDateStr("/");
				}else{
					if(start.getTime() < data.getManagertrainDate().getTime() 
							&& data.getManagertrainDate().getTime() <= end.getTime()){
						data.setManagertrainDateStr(DateUtils.formatDate(data.getManagertrainDate()));
					}else{
						data.setManagertrainDateStr("/");
					}
				}
				
				if(data.getRiskDate() == null){
					data.setRiskDateStr("/");
				}else{
					if(start.getTime() < data.getRiskDate().getTime() 
							&& data.getRiskDate().getTime() <= end.getTime()){
						data.setRiskDateStr(DateUtils.formatDate(data.getRiskDate()));
					}else{
						data.setRiskDateStr("/");
					}
				}
				
			}

			// When no company matches cid, the name, area and industry stay unset, but the id
			// below is still copied.
			Company c = this.getById(data.getCid());
			if(c != null){
				data.setCname(c.getName());
				data.setAreaName(sysAreaService.getFullName(c.getAreaId(), ">"));

				if(c.getIndustryCategory() != null){
					// No break, so if several parameters share the id the last match wins.
					for(SysParam s : industryCategoryList){
						if(s.getId().equals(c.getIndustryCategory())){
							// For example, code "C" and value "Manufacturing" give
							// "C-Manufacturing".
							data.setIndustryCategoryName(s.getParamCode() + "-" + s.getParamValue());
						}
					}	
				}
			}
			data.setId(data.getCid());
		}
	}

	/** 保存企业信息 */
	@Override
	@Transactional(readOnly = false)
	public Company saveCompany(Company c, String directorName, String companyContactTel) {
		
		// A null company or one without an id is returned as is, and nothing is written.
		if ( null == c || null == c.getId() ) {
			return c;
		}
		
		// Only the fields copied below replace the stored values. All other columns keep what the
		// loaded row holds, because the full row is written back.
		Company dbcompany = this.companyMapper.selectByPrimaryKey(c.getId());
		
		if ( null != dbcompany ) {
			dbcompany.setName(c.getName());
			dbcompany.setAreaId(c.getAreaId());
			dbcompany.setIndustryCategory(c.getIndustryCategory());
			// The company's own phone comes from c, while the companyContactTel parameter goes
			// only to the functional-org director update below.
			dbcompany.setCompanyContactTel(c.getCompanyContactTel());
			dbcompany.setRegisterAddress(c.getRegisterAddress());
			dbcompany.setWorkAddress(c.getWorkAddress());
			dbcompany.setUnifiedSocialCc(c.getUnifiedSocialCc());
			dbcompany.setRegisterType(c.getRegisterType());
			dbcompany.setScale(c.getScale());
			dbcompany.setLegalName(c.getLegalName());
			dbcompany.setLegalTel(c.getLegalTel());
			
			this.companyMapper.updateByPrimaryKey(dbcompany);
		}

		// Runs even when no stored company row was found. The method returns the caller's object,
		// not the updated row.
		companyFunOrgService.updateCompanyFunOrgDirectorInfo(directorName, companyContactTel, c.getId());

		return c;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<Company> listCompanyByName(String name) {
		// Exact name match restricted to valid rows. A null or empty name returns an immutable
		// empty list without querying.
		if ( StringUtils.isNotEmpty(name) ) {
			Example e = new Example(Company.class);
			e.createCriteria().andEqualTo("name", name).andEqualTo("isValid", true);;
			return this.companyMapper.selectByExample(e);
		}
		return Collections.emptyList();
	}
	
	@Override
	@Transactional(readOnly = false)
	public void delCompanyByIds(String ids) {
		if ( StringUtils.isNotEmpty(ids) ) {
			// Entries rejected by StringUtils.isNumber are dropped and the rest are trimmed and
			// parsed, so "3,5,abc" deletes ids 3 and 5.
			String[] strings = StringUtils.splitByWholeSeparator(ids, ",");
			List<Long> idList = Arrays.stream(strings).filter( s -> StringUtils.isNumber(s))
					.map(s -> {s = s.trim(); return Long.parseLong(s);})
					.collect(Collectors.toList());
			
			// If every entry was dropped, no update runs. Deletion is soft: rows are only marked
			// invalid with a new update date.
			if ( CommonUtil.listIsNotEmpty(idList) ) {
				Example e = new Example(Company.class);
				e.createCriteria().andIn("id", idList);
				Company result = new Company();
				result.setUpdateDate(new Date());
				result.setIsValid(false);
				
				// Selective update: only the non-null fields of result, here the update date and
				// the deleted mark, are written to the matched rows.
				this.companyMapper.updateByExampleSelective(result, e);
			}
		}
	}
	
	@Override
	public List<Map<String, Object>> countCompanyGroupNumByHarmType(Long areaId) {
		return companyBaseMapper.countCompanyGroupNumByHarmType(areaId);
	}
	
	@Override
	public List<CompanyIndusInfoCount> collectCompanyMajorInduGroup(Long areaId) {
		return companyBaseMapper.collectCompanyMajorInduGroup(areaId);
	}
	
	/**
	 * 统计企业重点行业信息
	 */
	@Override
	public CompanyMajorInduCollectModel collectCompanyMajorIndu(Long areaId, Integer belongType) {
		// Each row carries important_type and induCount. Counts are summed into one of four
		// counters, and rows of any other type are ignored. For example, rows (mine, 3), (mine, 2)
		// and (chemical, 4) add 5 to mine and 4 to chemical.
		List<Map<String, Object>> majorIndu = companyBaseMapper.collectCompanyMajorIndu(areaId, belongType);
		
		CompanyMajorInduCollectModel result = new CompanyMajorInduCollectModel();
		if ( CommonUtil.listIsNotEmpty(majorIndu) ) {
			for (Map<String, Object> row : majorIndu) {
				Integer type = (Integer) row.get("important_type");
				Long count = (Long) row.get("induCount");
				
				if (type.equals(ImportantIndustryTypeEnum.mine.getCodeVal())) {
					result.setMine(result.getMine() + count);
				}
				if (type.equals(ImportantIndustryTypeEnum.building.getCodeVal())) {
					result.setBuild(result.getBuild() + count);
				}
				if (type.equals(ImportantIndustryTypeEnum.chemical.getCodeVal())) {
					result.setChemical(result.getChemical() + count);
				}
				if (type.equals(ImportantIndustryTypeEnum.metallurgy.getCodeVal())) {
					result.setMetallurgy(result.getMetallurgy() + count);
				}
			}
			
			// The total is set only when rows came back, and it covers just the four counted
			// types.
			result.setTotal(result.getMine() + result.getBuild() + result.getChemical() + result.getMetallurgy());
		}
		
		return result;
	}
	
	@Override
	public int countCompanyNumByAreaId(Long areaId, Byte level, Byte isOwnLevel) {
		// A null area gives 0 without a query. The same id serves as both the company area and the
		// org area, and level applies to the org area.
		if ( null == areaId ) {
			return 0;
		}
		CompanySearchVo search = new CompanySearchVo();
		search.setAreaId(areaId);
		search.setOrgAreaId(areaId);
		search.setOrgAreaLevel(level);
		
		return this.companyBaseMapper.countCompanyNum(search, isOwnLevel);
	}
	
	@Override
	public CompanyHarmCollectModel countCompanyHarm(Long areaId, Integer belongType) {
		// harm_type codes 1 to 7 map to seven counters in that order, and any other code is
		// ignored.
		List<Map<String, Object>> harmTypeCompany = companyBaseMapper.countCompanyNumByHarmType(areaId, belongType);
	
		CompanyHarmCollectModel result = new CompanyHarmCollectModel();
		if ( CommonUtil.listIsNotEmpty(harmTypeCompany) ) {
			
			for ( Map<String, Object> row : harmTypeCompany ) {
				Long type = (Long) row.get("harm_type");
				Long count = (Long) row.get("cidNum");
				
				if ( type.equals(1L) ) {
					result.setChenx(result.getChenx() + count);
				}
				if ( type.equals(2L) ) {
					result.setMeix(result.getMeix() + count);
				}
				if ( type.equals(3L) ) {
					result.setSlfc(result.getSlfc() + count);
				}
				if ( type.equals(4L) ) {
					result.setShimc(result.getShimc() + count);
				}
				if ( type.equals(5L) ) {
					result.setBen(result.getBen() + count);
				}
				if ( type.equals(6L) ) {
					result.setQian(result.getQian() + count);
				}
				if ( type.equals(7L) ) {
					result.setZaos(result.getZaos() + count);
				}
			}
			
			// The total comes from a separate query that filters by area only, since belongType is
			// not passed, so it is not computed as the sum of the seven counters.
			int harmTotal = this.companyBaseMapper.countCompanyNumByHarm(areaId);
			result.setTotal(harmTotal);
		}
		
		return result;
	}
	
	@Override
	public PageInfo<CompanySuperviseModel> pageCompanyByBest(JqGridParam param, Long areaId, Boolean isBest) {
		// PageHelper.startPage affects the next query on the same thread, so it must stay directly
		// before listCompanyByBest. PageInfo then carries the page and total count.
		PageHelper.startPage(param.getPage(), param.getRows());
		return new PageInfo<>(this.companyBaseMapper.listCompanyByBest(areaId, isBest));
	}

	@Override
	public int countStaffNum(Long areaId) {
		return this.companyBaseMapper.countStaffNum(areaId);
	}

	@Override
	public int countCompanyNumByEvaluate1(Long areaId, Date startDate, Date endDate) {
		return this.companyBaseMapper.countCompanyNumByEvaluate1(areaId, startDate, endDate);
	}

	@Override
	public int countOverdueEvaluate1(Long areaId) {
		// The window runs from three years before today to tomorrow, and both ends go through the
		// same format-and-parse round trip as elsewhere.
		Date startDate = DateUtils.addYear(new Date(), -3);
		startDate = DateUtils.StringToDate(DateUtils.getDate(startDate));
		Date endDate = DateUtils.addDay(new Date(), 1);
		endDate = DateUtils.StringToDate(DateUtils.getDate(endDate));
		
		return this.companyBaseMapper.countCompanyNumByEvaluate1(areaId, startDate, endDate);
	}

	@Override
	public int countThreeMonthSoonEvaluate1(Long areaId) {
		// The window reaches back 30 days, not three months, and ends tomorrow.
		Date startDate = DateUtils.addDay(new Date(), -30);
		startDate = DateUtils.StringToDate(DateUtils.getDate(startDate));
		Date endDate = DateUtils.addDay(new Date(), 1);
		endDate = DateUtils.StringToDate(DateUtils.getDate(endDate));
		return this.companyBaseMapper.countCompanyNumByEvaluate1(areaId, startDate, endDate);
	}

	/**
	 * 根据地区id 地区等级 企业行业类别 进行企业数量的统计
	 */
	@Override
	public int countCompanyByIndusties(Long areaId, Byte areaLevel, String industies) {
		return this.companyBaseMapper.countCompanyByIndusties(areaId, areaLevel, industies);
	}

	/**
	 * 根据地区id 地区等级 危害因素 进行企业数量的统计
	 */
	@Override
	public int countCompanyByHarmIds(Long areaId, Byte areaLevel, String harmIds) {
		return this.companyBaseMapper.countCompanyByHarmIds(areaId, areaLevel, harmIds);
	}

	/**
	 * 取得符合条件的cid集合
	 */
	@Override
	public List<Long> getCidByArea(Long areaId, Byte areaLevel) {
		return this.companyBaseMapper.getCidByArea(areaId, areaLevel);
	}

	@Override
	public List<Long> getCidByIndustry(List<Long> industryIds) {
		// A null or empty list returns an empty list without querying.
		if ( null == industryIds || industryIds.isEmpty() ) {
			return Collections.emptyList();
		}
		return this.companyBaseMapper.getCidByIndustry(industryIds);
	}

	@Override
	public List<Long> getCidByScale(String scale) {
		return this.companyBaseMapper.getCidByScale(scale);
	}

	/**
	 * 根据查询条件与企业id集合，查询处放防训练管理基本信息
	 */
	@Override
	public List<TrainCompanyModel> getTrainCompanyList(CompanySuperviseSearchModel searchVo, List<Long> cidList) {
		// Copies name into nameEncrypt on the caller's search object, which must not be null.
		searchVo.setNameEncrypt(searchVo.getName());
		return this.companyMapper.getTrainCompanyList(searchVo, cidList);
	}
	
	/**
	 * 根据查询条件，查询在线培训企业基本信息
	 */
	@Override
	public List<TrainCompanyModel> getOnlineTrainCompanyList(CompanySuperviseSearchModel searchVo) {
		return this.companyMapper.getOnlineTrainCompanyList(searchVo);
	}

	@Override
	public int countCompanyNumByAreaId2(Long areaId, Byte level, Byte isOwnLevel) {
		// Same as countCompanyNumByAreaId but with no null-area guard, and it uses
		// countCompanyNum2.
		CompanySearchVo search = new CompanySearchVo();
		search.setAreaId(areaId);
		search.setOrgAreaId(areaId);
		search.setOrgAreaLevel(level);
		
		return this.companyBaseMapper.countCompanyNum2(search, isOwnLevel);
	}

	/**
	 * 分页版..查询所有
	 */
	@Override
	public List<Company> listPage(Integer start, Integer size) {
		// start and size are passed unchanged to the mapper, which applies the paging.
		return this.companyMapper.listPage(start, size);
	}

	@Override
	public int countCompanyTotalNum() {
		return this.companyMapper.countCompanyTotalNum();
	}

}
