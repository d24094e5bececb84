/*
 * Manages company risk assessments and their file attachments, and computes when assessments fall
 * due. Saving inserts or updates the risk and then replaces its file links. Reads attach the file
 * list and, for detail views, the company name. The reminder method takes each company's latest
 * assessment and adds the area's warning cycle in years, using the serious cycle when the
 * company's occupational risk class is serious. It then counts companies whose assessment expires
 * within a week, half a month, one month or three months, those already expired, and those never
 * assessed.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.health.supervise.dao.company.CompanyRiskMapper;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRisk;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRiskFiles;
import cn.belrilia.modules.health.supervise.entity.company.RiskLevelRemindInfo;
import cn.belrilia.modules.health.supervise.service.company.ICompanyRiskFilesService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyRiskService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyService;
import cn.belrilia.modules.health.supervise.service.sys.IParamService;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@DubboService
@Transactional(readOnly=true)
public class CompanyRiskServiceImpl extends BaseServiceImpl<CompanyRiskMapper, CompanyRisk> implements ICompanyRiskService {
	@Autowired
	ICompanyRiskFilesService fileService;
	
	@Autowired
	ICompanyService companyService;

	@Autowired
	IParamService paramService;
	
	/**
	 * 更新或则插入CompanyRisk
	 */
	@Override
	@Transactional(readOnly = false)
	public CompanyRisk insertOrUpdate(CompanyRisk risk,Long createOrUpdateBy,String[] fileIds) {
		/**
		 * 更新或则插入
		 */
		if(risk.getId() == null) {
			//插入
			add(risk, createOrUpdateBy, risk.getCid());
		}else {
			//更新
			update(risk, createOrUpdateBy);
		}
		//插入或则更新文件相关信息
		fileService.addByRisk(risk,fileIds);
		
		return risk;
	}

	@Override
	public CompanyRisk getDetailById(Long id) {
		// The detail view gets files and company name, and each is added only when its inputs are
		// present.
		CompanyRisk risk = dao.getDetailById(id);
		setFilesByRisk(risk);
		setCompanyName(risk);
		return risk;
	}
	
	private void setCompanyName(CompanyRisk risk){
		if(risk == null || risk.getCid() == null){
			return;
		}
		
		Company company = companyService.getById(risk.getCid());
		if(company != null){
			risk.setCompanyName(company.getName());
		}
	}
	
	@Override
	public PageInfo<CompanyRisk> page(JqGridParam param) {
		// list() makes one query per risk for its files. The page applies to the first query, and
		// clearPage stops paging from carrying over to the file queries.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<CompanyRisk> list = list(param.getCid());
		PageHelper.clearPage();
		return new PageInfo<CompanyRisk>(list);

	}
	
	@Override
	public List<CompanyRisk> list(Long cid){
		// Returns null, not an empty list, when no company id is given, and page() then wraps that
		// null.
		if(cid == null){
			return null;
		}
		List<CompanyRisk> list = dao.list(cid);
		if(list == null || list.isEmpty()){
			return list;
		}
		
		for(CompanyRisk r:list){
			setFilesByRisk(r);
		}
		return list;
	}


	public List<CompanyRisk> listAllLastCompanyRisk(){
		return dao.listAllLastCompanyRisk();
	}


	private void setFilesByRisk(CompanyRisk r){
		if(r == null){
			return;
		}
		List<CompanyRiskFiles> files = fileService.getByRiskId(r.getId());
		r.setFiles(files);

	}


	/**
	 * 风险评估到期提醒（企业数）：最近一次评估的有效期取监管区域的自我评估预警周期（年），职业病危害类别为严重的企业取严重类别周期，
	 * 其余取一般类别周期；到期日在一周、半月、一月、三月内的，已到期的，从未评估的
	 */
	@Override
	public RiskLevelRemindInfo getRiskRemindInfo(CompanySearchVo searchVo) {
		Map<Long, CompanyRisk> risks = new HashMap<>();
		// Keeps the first record returned for each company id, so "latest" depends on the order of
		// the mapper query.
		listAllLastCompanyRisk().forEach(r -> risks.putIfAbsent(r.getCid(), r));
		// Cycles are read in whole years for the search's organization area.
		int general = paramService.getGeneralSelfAssessmentWarningCycle(searchVo.getOrgAreaId()).intValue();
		int serious = paramService.getSeriousSelfAssessmentWarningCycle(searchVo.getOrgAreaId()).intValue();
		Date now = new Date();
		// Window ends in order: 7 days, 15 days, 1 month and 3 months from now. counts[0..3] match
		// these windows, counts[4] holds expired assessments and counts[5] holds companies never
		// assessed.
		Date[] ends = {DateUtils.addDay(now, 7), DateUtils.addDay(now, 15), DateUtils.addMonth(now, 1), DateUtils.addMonth(now, 3)};
		int[] counts = new int[6];
		for (Company c : companyService.listCompanyInfo(searchVo, true)) {
			CompanyRisk r = risks.get(c.getId());
			// A company with no assessment, or one without an evaluation time, counts as never
			// assessed.
			if (r == null || r.getEvaluateTime() == null) {
				counts[5]++;
				continue;
			}
			// For example, an assessment with a 1-year cycle that expires 10 days from now misses
			// the 7-day window.
			Date expire = DateUtils.addYear(r.getEvaluateTime(), CompanyOccTypeEnum.SERIOUS.getCode().equals(c.getOccupationalRiskClassify()) ? serious : general);
			// Expired assessments are counted once here and kept out of the window counts.
			if (expire.before(now)) {
				counts[4]++;
				continue;
			}
			// The windows are cumulative. In the example above, the company counts in the
			// half-month, one-month and three-month windows. Expiries later than three months
			// count nowhere.
			for (int i = 0; i < ends.length; i++) {
				if (!expire.after(ends[i])) {
					counts[i]++;
				}
			}
		}
		RiskLevelRemindInfo info = new RiskLevelRemindInfo();
		info.setWillOneWeekCount(counts[0]);
		info.setWillHalfMonthCount(counts[1]);
		info.setWillOneMonthCount(counts[2]);
		info.setWillThreeCount(counts[3]);
		info.setNeedCount(counts[4]);
		info.setNeverCount(counts[5]);
		return info;
	}

	@Override
	public CompanyRisk getLastRisk(Long cid) {
		// Returns the first risk from list(), so "last" depends on the order of dao.list. A null
		// cid or no risks gives null.
		List<CompanyRisk> list = list(cid);
		return (list!= null && !list.isEmpty()) ? list.get(0) : null;
	}

}
