/*
 * Manages health check plans filed by third-party organizations and exposes them as a Dubbo
 * service: it creates draft plans, runs filtered and paged searches, loads single plans, submits,
 * deletes and sends plans back. Rows read through the mapper are filled with display fields one by
 * one, using the check type mapper, the area and company providers and the third-org service, and
 * dates are turned into yyyy-MM-dd strings in the system time zone. Point statistics (checked,
 * qualified and over-limit counts) become an over-limit rate string such as "37.5%". The class is
 * read-only transactional by default, and each writing method opts back into a writable
 * transaction.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckThirdOrgPlanMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckTypeMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrg;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrgPlan;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckType;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.enums.hccheckplan.CheckDataSourceEnum;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgPlanService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.supervise.utils.hccheckplan.EditDataUtil;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckThirdOrgPlanVo;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckThirdOrgQueryVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.services.hfi.api.pojo.vo.CheckOverPointVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckResultService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class HcCheckThirdOrgPlanServiceImpl extends BaseServiceImpl<HcCheckThirdOrgPlanMapper, HcCheckThirdOrgPlan> implements IHcCheckThirdOrgPlanService {

	/**
	 * Remote provider used only to turn a plan's cid into a company name for display.
	 */
	@DubboReference(version = "1.0.0")
	ICompanyProvideByHSEService companyProvideByHSEService;
	
	@Autowired
	ThirdOrgHcCheckTypeMapper hcCheckTypeMapper;
	
	@DubboReference(version = "1.0.0")
	ISysAreaProvideService sysAreaProvideService;
	
	/**
	 * Remote plan service that performs the actual submit update once this class has copied the
	 * plan into an HcCheckPlan.
	 */
	@DubboReference
	IHcCheckPlanService hcCheckPlanService;
	
	@Autowired
	IThirdOrgHcCheckResultCollectDataService thirdOrgHcCheckResultCollectDataService;
	
	@Autowired
	IHcCheckThirdOrgService hcCheckThirdOrgService;
	
	/**
	 * Clears collect data that has no results for a plan after each submit.
	 */
	@Autowired
	IThirdOrgHcCheckResultCollectService thirdOrgHcCheckResultCollectService;
	
	@DubboReference
    private ICheckPlanService checkPlanService;
	
	@DubboReference
    private IReformItemBasicService reformItemBasicService;
	
	@Autowired
	private IWorkOperateLogService workOperateLogService;
	
	@DubboReference
	private ICheckResultService checkResultService;
	
	@Override
	@Transactional(readOnly = false)
    public HcCheckThirdOrgPlan getNotValidHcCheckThirdOrgPlan(Long cid,Long createBy,CheckDataSourceEnum source) {
		HcCheckThirdOrgPlan hc=new HcCheckThirdOrgPlan();
		hc.setIsValid(false);
		hc.setCid(cid);
		hc.setCheckDataSource(source.getNameCode());
		hc.setCheckPlanType((byte) 0);
		hc.setProjAppearStatus((byte) 1);
		hc.setStatus((byte) 0);
		hc.setCheckServiceType((byte) 0);
		hc.setCreateBy(createBy);
		hc.setUpdateBy(createBy);
		hc.setCreateDate(new Date());
		hc.setUpdateDate(new Date());
		// insertSelective writes only the non-null fields, so any column not set above keeps its
		// database default.
		dao.insertSelective(hc);
        return hc;
    }
	
	@Override
	public PageInfo<HcCheckThirdOrgPlanVo> getHcCheckThirdOrgPlansPageBySearch(JqGridParam jParam,HcCheckThirdOrgQueryVo searchVo) {

		// A missing area id is replaced by a fixed default area, so this paged search is always
		// limited to an area unless the caller passes "0".
		if(searchVo.getAreaId()==null)
		{
			searchVo.setAreaId("330000000000");
		}
		AreaModel area=null;
		// With "0" no area is looked up and areaLevel stays unset, so the mapper query gets no
		// area level from here. A non-numeric id makes Long.valueOf throw NumberFormatException.
		if(searchVo.getAreaId()!=null&&!"0".equals(searchVo.getAreaId()))
		{
			area=sysAreaProvideService.getAreaById(Long.valueOf(searchVo.getAreaId()));
		}
		if(area!=null)searchVo.setAreaLevel(area.getLevel());
		// PageHelper pages only the next query run on this thread. That query is the first mapper
		// call inside getHcCheckThirdOrgPlansBySearch, so the list comes back as a Page and the
		// cast below holds. The enrichment queries that run after it are not paged.
		PageHelper.startPage(jParam.getPage(), jParam.getRows());
		Page<HcCheckThirdOrgPlan> list=(Page<HcCheckThirdOrgPlan>)getHcCheckThirdOrgPlansBySearch(searchVo);
		List<HcCheckThirdOrgPlanVo> finalList=new ArrayList<>();
		for(HcCheckThirdOrgPlan hc:list)
		{
			HcCheckThirdOrgPlanVo vo=new HcCheckThirdOrgPlanVo();
			vo.setHc(hc);
			
			// Counts come from one combined query per row. The result is null when the row has no
			// id or cid, and then the Vo keeps its count fields unset.
			HcCheckThirdOrgPlanVo statVo=getCheckPointStatByHcIdAndCid(hc.getId(),hc.getCid());
			if(statVo!=null)
			{
				vo.setNotStandardPointCount(statVo.getNotStandardPointCount());
				vo.setCheckPointCount(statVo.getCheckPointCount());
				vo.setQualifiedPointCount(statVo.getQualifiedPointCount());
				vo.setNotStandardRate(statVo.getNotStandardRate());
			}
			// Marks rows that already have a send-back entry in the operation log for the hcCheck
			// module.
			vo.setIsBack(workOperateLogService.isBack(hc.getId(),WorkOperateLogEnum.hcCheck.getTypeVal()));
            if(hc.getGiveReportTime()!=null)
			{
            	vo.setGiveReportTimeStr(hc.getGiveReportTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			}
			finalList.add(vo);
		}
		// A PageInfo built from a plain ArrayList would report a single page, so page number, page
		// count, size and total are copied from the original Page.
		PageInfo<HcCheckThirdOrgPlanVo> finalPageInfo = new PageInfo<HcCheckThirdOrgPlanVo>(finalList);
		finalPageInfo.setPageNum(list.getPageNum());  
		finalPageInfo.setPages(list.getPages());
		finalPageInfo.setPageSize(list.getPageSize());
		finalPageInfo.setTotal(list.getTotal());
		return finalPageInfo;
	}
	
	@Override
	public List<HcCheckThirdOrgPlan> getHcCheckThirdOrgPlansBySearch(HcCheckThirdOrgQueryVo searchVo) {
		// Each row then costs several more lookups (type, area, over-limit count, org, company),
		// so a large unpaged result means many remote calls.
		List<HcCheckThirdOrgPlan> list=dao.getHcCheckThirdOrgPlansBySearch(searchVo);
		for(HcCheckThirdOrgPlan hc:list)
		{
			if(hc.getCheckType()!=null)
			{
				ThirdOrgHcCheckType type=getHcCheckTypeById(hc.getCheckType());
				if(type!=null)hc.setHcCheckTypeName(type.getCheckTypeName());
			}
			
			if(hc.getProjAreaId()!=null)
			{
				AreaModel area=sysAreaProvideService.getAreaById(hc.getProjAreaId());
				// The display area name is the area's full name followed directly by the stored
				// detail text.
				if(area!=null)hc.setProjAreaName(area.getFullname()+hc.getProjAreaDetail());
			}
			
			// overproofCount is read here so that export can reuse it as the over-limit count
			// without a second query.
			hc.setOverproofCount(dao.getNotStandardPointCountByHcId(hc.getId()));

			if(hc.getThirdPartyOrCheckOrgId()!=null)
			{
				HcCheckThirdOrg org=hcCheckThirdOrgService.getThisByOrgId(hc.getThirdPartyOrCheckOrgId());
				if(org!=null)hc.setThirdOrgName(org.getThirdOrgName());
			}
			// The range text is set only when both ends exist: for example, begin and end on two
			// dates give "yyyy-MM-dd至yyyy-MM-dd" in the server's time zone.
			if(hc.getCheckTimeBegin()!=null&&hc.getCheckTimeEnd()!=null)
			{
				hc.setCheckTime(hc.getCheckTimeBegin().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))+"至"+hc.getCheckTimeEnd().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			}
			if(hc.getOrgReportTime()!=null)
			{
				hc.setReportTime(hc.getOrgReportTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			}
			if(hc.getCid()!=null)
			{
				hc.setCompanyName(companyProvideByHSEService.getCompanyNameById(hc.getCid()));
			}
		}
		return list;
	}

	@Override
	public List<HcCheckThirdOrgPlanVo> exportHcCheckThirdOrgPlansBySearch(HcCheckThirdOrgQueryVo searchVo) {
		List<HcCheckThirdOrgPlanVo> finalList=new ArrayList<>();
		if(searchVo.getAreaId()==null)
		{
			searchVo.setAreaId("330000000000");
		}
		AreaModel area=null;
		if(searchVo.getAreaId()!=null&&!"0".equals(searchVo.getAreaId()))
		{
			area=sysAreaProvideService.getAreaById(Long.valueOf(searchVo.getAreaId()));
		}
		if(area!=null)searchVo.setAreaLevel(area.getLevel());
		
		List<HcCheckThirdOrgPlan> list=getHcCheckThirdOrgPlansBySearch(searchVo);
		for(HcCheckThirdOrgPlan hc:list)
		{
			HcCheckThirdOrgPlanVo vo=new HcCheckThirdOrgPlanVo();
			// The Vo is added before it is filled; it is the same object, so the values set after
			// this point still appear in the list.
			finalList.add(vo);
			vo.setThirdOrgName(hc.getThirdOrgName());
			vo.setCompanyName(hc.getCompanyName());
			vo.setLinkMan(hc.getLinkMan());
			vo.setLinkTel(hc.getLinkTel());
			vo.setNotStandardPointCount(hc.getOverproofCount());
			// Checked and qualified counts are two more queries per row. The over-limit count
			// reuses overproofCount from the search.
			vo.setCheckPointCount(dao.getCheckPointCountByHcId(hc.getId()));
			vo.setQualifiedPointCount(dao.getQualifiedPointCountByHcId(hc.getId()));
			// A missing or zero point count yields "0.00%", which also keeps the division below
			// from dividing by zero.
			if(vo.getCheckPointCount()==null||vo.getCheckPointCount().intValue()==0)
			{
				vo.setNotStandardRate("0.00%");
			}
			else
			{
				if(vo.getNotStandardPointCount()!=null&&vo.getNotStandardPointCount().intValue()==0)
				{
					vo.setNotStandardRate("0.00%");
				}
				else
				{
					// Example: 3 over-limit of 8 points gives 3*100.00/8 = 37.5, rounded half-up
					// to 2 places. doubleValue drops trailing zeros, so the text is "37.5%" and
					// not "37.50%".
					BigDecimal b=new BigDecimal(vo.getNotStandardPointCount().intValue()*100.00/vo.getCheckPointCount().intValue());
					vo.setNotStandardRate(b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
				}
			}
            if(hc.getGiveReportTime()!=null)
			{
            	vo.setGiveReportTimeStr(hc.getGiveReportTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			}
			// reportTime was already formatted from orgReportTime during the search, so it is
			// copied as text.
			vo.setReportTime(hc.getReportTime());
			vo.setProjAppearName(hc.getProjAppearName());
		}
		return finalList;
	}

	@Override
	@Transactional(readOnly = false)
	public HcCheckThirdOrgPlan updateHcCheckThirdOrgPlanSumbit(HcCheckThirdOrgPlan hcCheckThirdOrgPlan,Long loginBy,String userName,String companyName) {
		// The incoming plan is copied into the health-side HcCheckPlan type, and that copy is what
		// gets submitted; the method returns the original argument, not the copy.
		HcCheckPlan db=(HcCheckPlan)EditDataUtil.copy(hcCheckThirdOrgPlan, new HcCheckPlan());
		if(db.getId()!=null)
		{
			db.setIsValid(true);
			// Appearance status 2 stamps the org report time and writes a report entry to the
			// operation log before the remote update, so the update carries the new time.
			if(db.getProjAppearStatus()!=null&&db.getProjAppearStatus().byteValue()==2)
			{
				db.setOrgReportTime(new Date());
				workOperateLogService.report(db.getId(),WorkOperateLogEnum.hcCheck.getTypeVal(),loginBy,userName,companyName);
			}
			hcCheckPlanService.updateHcCheckThirdOrgPlanSumbit(db,loginBy);
		}
		// These two cleanups run even when the plan has no id and nothing was submitted. They
		// remove collect data for this cid and plan that is invalid or has no results, and data
		// types that have no results.
		thirdOrgHcCheckResultCollectService.deleteNotValidAndNoResultCollectDataByCidAndHcId(hcCheckThirdOrgPlan.getCid(), hcCheckThirdOrgPlan.getId());
		thirdOrgHcCheckResultCollectService.deleteNoResultCollectDataTypeByCidAndHcId(hcCheckThirdOrgPlan.getCid(), hcCheckThirdOrgPlan.getId());
		return hcCheckThirdOrgPlan;
	}

	@Override
	@Transactional(readOnly = false)
	public HcCheckPlan updateHcCheckThirdOrgPlanToHealthSumbit(HcCheckPlan hcCheckThirdOrgPlan,Long loginBy) {
		
		// Pass-through to the remote plan service for callers that already hold an HcCheckPlan.
		return hcCheckPlanService.updateHcCheckThirdOrgPlanSumbit(hcCheckThirdOrgPlan,loginBy);
	}

	@Override
	@Transactional(readOnly = false)
	public Integer deleteHcCheckThirdOrgPlanById(Long id,Long loginBy) {
		// A null id returns null. Any other id returns 1 once delete is called, without checking
		// whether a row existed.
		if(id==null)return null;
		// Only the id is set, so the base delete is keyed by id and gets loginBy as the acting
		// user.
		HcCheckThirdOrgPlan hc=new HcCheckThirdOrgPlan();
		hc.setId(id);
		delete(hc,loginBy);
		return 1;
	}

	@Override
	public HcCheckThirdOrgPlan getHcCheckThirdOrgPlanById(Long id) {
		HcCheckThirdOrgPlan hc=getById(id);

		if(hc==null)return null;
		// Fills the same display fields as the list search except overproofCount; the company name
		// is looked up here and again at the end.
		if(hc.getCid()!=null)
		{
			hc.setCompanyName(companyProvideByHSEService.getCompanyNameById(hc.getCid()));
		}
		if(hc.getCheckType()!=null)
		{
			ThirdOrgHcCheckType type=getHcCheckTypeById(hc.getCheckType());
			if(type!=null)hc.setHcCheckTypeName(type.getCheckTypeName());
		}
		
		if(hc.getProjAreaId()!=null)
		{
			AreaModel area=sysAreaProvideService.getAreaById(hc.getProjAreaId());
			if(area!=null)hc.setProjAreaName(area.getFullname()+hc.getProjAreaDetail());
		}
		
		if(hc.getThirdPartyOrCheckOrgId()!=null)
		{
			HcCheckThirdOrg org=hcCheckThirdOrgService.getThisByOrgId(hc.getThirdPartyOrCheckOrgId());
			if(org!=null)hc.setThirdOrgName(org.getThirdOrgName());
		}
		if(hc.getCheckTimeBegin()!=null&&hc.getCheckTimeEnd()!=null)
		{
			hc.setCheckTime(hc.getCheckTimeBegin().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))+"至"+hc.getCheckTimeEnd().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
		}
		if(hc.getOrgReportTime()!=null)
		{
			hc.setReportTime(hc.getOrgReportTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
		}
		if(hc.getCid()!=null)
		{
			hc.setCompanyName(companyProvideByHSEService.getCompanyNameById(hc.getCid()));
		}
		return hc;
	}

	@Override
	public List<ThirdOrgHcCheckType> getHcCheckTypeListByCid(Long cid) {
		
		return hcCheckTypeMapper.getHcCheckTypeListByCid(cid);
	}

	@Override
	public ThirdOrgHcCheckType getHcCheckTypeById(Long id) {
		
		return hcCheckTypeMapper.selectByPrimaryKey(id);
	}

	@Override
	public HcCheckThirdOrgPlan getHcCheckThirdOrgPlanByEvaluateId(Long evaluateId) {
		if(evaluateId==null)return null;
		// Matches plans where evaluateId equals the argument OR relatedJobEvaluationId equals it.
		Example e=new Example(HcCheckThirdOrgPlan.class);
		e.createCriteria().andEqualTo("evaluateId", evaluateId);
		e.or().andEqualTo("relatedJobEvaluationId", evaluateId);
		List<HcCheckThirdOrgPlan> list=dao.selectByExample(e);
		if(list!=null&&list.size()>0)
		{
			// With several matches only the first is used. No order is given, so which one comes
			// first is up to the database.
			HcCheckThirdOrgPlan hc=list.get(0);
			// Fills company, type, area, check range and org name, but not reportTime or the
			// over-limit count.
			if(hc.getCid()!=null)
			{
				hc.setCompanyName(companyProvideByHSEService.getCompanyNameById(hc.getCid()));
			}
			if(hc.getCheckType()!=null)
			{
				ThirdOrgHcCheckType type=getHcCheckTypeById(hc.getCheckType());
				if(type!=null)hc.setHcCheckTypeName(type.getCheckTypeName());
			}
			
			if(hc.getProjAreaId()!=null)
			{
				AreaModel area=sysAreaProvideService.getAreaById(hc.getProjAreaId());
				if(area!=null)hc.setProjAreaName(area.getFullname()+hc.getProjAreaDetail());
			}
			if(hc.getCheckTimeBegin()!=null&&hc.getCheckTimeEnd()!=null)
			{
				hc.setCheckTime(hc.getCheckTimeBegin().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))+"至"+hc.getCheckTimeEnd().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			}
			if(hc.getThirdPartyOrCheckOrgId()!=null)
			{
				HcCheckThirdOrg org=hcCheckThirdOrgService.getThisByOrgId(hc.getThirdPartyOrCheckOrgId());
				if(org!=null)hc.setThirdOrgName(org.getThirdOrgName());
			}
			return hc;
		}
		return null;
	}

	/**
	 * 获取项目检测信息汇总点位数量
	 * @param hcId
	 * @return
	 */
	@Override
	public Integer getCheckPointCountByHcId(Long hcId) {
		return dao.getCheckPointCountByHcId(hcId);
	}
	
	/**
	 * 获取项目检测信息汇总合格点位数量
	 * @param hcId
	 * @return
	 */
	@Override
	public Integer getQualifiedPointCountByHcId(Long hcId) {
		return dao.getQualifiedPointCountByHcId(hcId);
	}
	
	/**
	 * 获取项目检测信息汇总超标点位数量
	 * @param hcId
	 * @return
	 */
	@Override
	public Integer getNotStandardPointCountByHcId(Long hcId) {
		return dao.getNotStandardPointCountByHcId(hcId);
	}
	
	/**
	 * 获取项目检测信息汇总超标点位数量/点位数量/合格点位数量/超标点位率
	 * @param hcId
	 * @return
	 */
	@Override
	public HcCheckThirdOrgPlanVo getCheckPointStatByHcId(Long hcId) {
		// Runs three separate count queries for the plan, unlike getCheckPointStatByHcIdAndCid,
		// which reads all counts in one query that is also filtered by cid.
		HcCheckThirdOrgPlanVo vo=new HcCheckThirdOrgPlanVo();
		vo.setNotStandardPointCount(dao.getNotStandardPointCountByHcId(hcId));
		vo.setCheckPointCount(dao.getCheckPointCountByHcId(hcId));
		vo.setQualifiedPointCount(dao.getQualifiedPointCountByHcId(hcId));
		// Same rate rules as the export: no points or zero over-limit gives "0.00%", otherwise a
		// half-up percentage to 2 places.
		if(vo.getCheckPointCount()==null||vo.getCheckPointCount().intValue()==0)
		{
			vo.setNotStandardRate("0.00%");
		}
		else
		{
			if(vo.getNotStandardPointCount()!=null&&vo.getNotStandardPointCount().intValue()==0)
			{
				vo.setNotStandardRate("0.00%");
			}
			else
			{
				BigDecimal b=new BigDecimal(vo.getNotStandardPointCount().intValue()*100.00/vo.getCheckPointCount().intValue());
				vo.setNotStandardRate(b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
			}
		}
		return vo;
	}
	
	
	/**
	 * 获取企业指定年份的超标点位数量
	 * */
	public Integer getNotStandardPointCountByCidAndYear(Long cid, Integer year) {
		return dao.getNotStandardPointCountByCidAndYear(cid, year);
	}
	
	/**
	 * 获取项目检测信息已上报数量
	 * @param searchVo
	 * @return
	 */
	public Integer getReportedHcCheckCountBySearch(HcCheckThirdOrgQueryVo searchVo) {
		// Delegates to the mapper's V1620 count query with the same search object.
		return dao.getReportedHcCheckCountV1620BySearch(searchVo);
	}

	@Override
	public HcCheckThirdOrgPlanVo getCheckPointStatByHcIdAndCid(Long hcId, Long cid) {
		// Both ids are required. Without them, null is returned and callers skip setting the
		// statistics.
		if(hcId==null||cid==null)return null;
		HcCheckThirdOrgPlanVo vo=dao.getCheckPointStatByHcIdAndCid(hcId,cid);
		if(vo!=null)
		{
			if(vo.getCheckPointCount()==null||vo.getCheckPointCount().intValue()==0)
			{
				vo.setNotStandardRate("0.00%");
			}
			else
			{
				// A null over-limit count is stored as 0 on the returned Vo, so callers see a
				// number once points exist.
				if(vo.getNotStandardPointCount()==null)vo.setNotStandardPointCount(0);
				if(vo.getNotStandardPointCount().intValue()==0)
				{
					vo.setNotStandardRate("0.00%");
				}
				else
				{
					BigDecimal b=new BigDecimal(vo.getNotStandardPointCount().intValue()*100.00/vo.getCheckPointCount().intValue());
					vo.setNotStandardRate(b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
				}
			}
		}
		return vo;
	}

	@Override
	public List<HcCheckThirdOrgPlanVo> getHcCheckThirdOrgPlansV1620BySearch(HcCheckThirdOrgQueryVo searchVo) {
		// The V1620 query returns Vo rows that already carry the counts, so no per-row count
		// queries are needed here.
		List<HcCheckThirdOrgPlanVo> list=dao.getHcCheckThirdOrgPlansV1620BySearch(searchVo);
		for (HcCheckThirdOrgPlanVo vo : list) {
			// Any null or zero count gives "0.00%", and the three counts are turned from null to 0
			// for display. With 2 over-limit of 16 points the other branch gives 12.5 and shows
			// "12.5%".
			if(vo.getNotStandardPointCount()==null||vo.getCheckPointCount()==null||vo.getNotStandardPointCount().intValue()==0||vo.getCheckPointCount().intValue()==0)
			{
				vo.setNotStandardRate("0.00%");
				vo.setNotStandardPointCount(vo.getNotStandardPointCount()==null?0:vo.getNotStandardPointCount());
				vo.setCheckPointCount(vo.getCheckPointCount()==null?0:vo.getCheckPointCount());
				vo.setQualifiedPointCount(vo.getQualifiedPointCount()==null?0:vo.getQualifiedPointCount());
			}
			else
			{
				BigDecimal b=new BigDecimal(vo.getNotStandardPointCount().intValue()*100.00/vo.getCheckPointCount().intValue());
				vo.setNotStandardRate(b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
			}
            if(vo.getGiveReportTime()!=null)
			{
            	vo.setGiveReportTimeStr(vo.getGiveReportTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			}
		}
		return list;
	}
	
	@Override
	public PageInfo<HcCheckThirdOrgPlanVo> getHcCheckThirdOrgPlansPageV1620BySearch(JqGridParam jParam,
			HcCheckThirdOrgQueryVo searchVo) {
		
		// Unlike the older paged search, a null area id is not defaulted here, so the search is
		// left without an area level.
		AreaModel area=null;
		if(searchVo.getAreaId()!=null&&!"0".equals(searchVo.getAreaId()))
		{
			area=sysAreaProvideService.getAreaById(Long.valueOf(searchVo.getAreaId()));
		}
		if(area!=null)searchVo.setAreaLevel(area.getLevel());
		PageHelper.startPage(jParam.getPage(), jParam.getRows());
		// startPage comes right before this mapper call, so the result is a Page and the PageInfo
		// built from it keeps the real total and page data.
		Page<HcCheckThirdOrgPlanVo> list=(Page<HcCheckThirdOrgPlanVo>)dao.getHcCheckThirdOrgPlansV1620BySearch(searchVo);
		for (HcCheckThirdOrgPlanVo vo : list) {
			if(vo.getNotStandardPointCount()==null||vo.getCheckPointCount()==null||vo.getNotStandardPointCount().intValue()==0||vo.getCheckPointCount().intValue()==0)
			{
				vo.setNotStandardRate("0.00%");
				vo.setNotStandardPointCount(vo.getNotStandardPointCount()==null?0:vo.getNotStandardPointCount());
				vo.setCheckPointCount(vo.getCheckPointCount()==null?0:vo.getCheckPointCount());
				vo.setQualifiedPointCount(vo.getQualifiedPointCount()==null?0:vo.getQualifiedPointCount());
			}
			else
			{
				BigDecimal b=new BigDecimal(vo.getNotStandardPointCount().intValue()*100.00/vo.getCheckPointCount().intValue());
				vo.setNotStandardRate(b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
			}
            if(vo.getGiveReportTime()!=null)
			{
            	vo.setGiveReportTimeStr(vo.getGiveReportTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			}
		}
		return new PageInfo<HcCheckThirdOrgPlanVo>(list);
	}
	
	 /**回退**/
    @Override
	@Transactional(readOnly = false)
    public void backToThirdOrg(WorkOperateLog log) {
    	// Nothing happens without a log record carrying the plan id in workId.
    	if( log == null || log.getWorkId() == null ){
    		return ;
    	}
    	// The send-back is logged first, with the module, reason and operator fields from the
    	// given record.
    	workOperateLogService.back(log.getWorkId(), log.getWorkModule(), 
    			log.getReason(), log.getCreateBy(), log.getOperater(), log.getCompanyName());

        // Then the remote check plan service sends back the plan itself. Its work is remote, so
        // this method's local transaction does not undo it if a later step fails.
        checkPlanService.reback(log.getWorkId(),log.getCreateBy());
        
        //删除超标点位对应的整改信息
		List<CheckOverPointVo> checkOverPointVos = checkResultService.queryCheckOverPointVo(log.getWorkId());
        // Each over-limit result id is the source id of reform records, and those records are
        // deleted one result at a time.
        for( CheckOverPointVo vo : checkOverPointVos ){
        	reformItemBasicService.deleteReformInfoBySourceId(vo.getResultId());
        }
    }
}
