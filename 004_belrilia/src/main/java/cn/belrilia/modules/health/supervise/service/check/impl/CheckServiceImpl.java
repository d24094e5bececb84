/*
 * Lists companies by health-check status: never checked, needing a check, and due for a check
 * within a window, each available as a full list, a page or a count. The remote check service
 * supplies the status records, and getCompanyIds turns them into unique company ids. The company
 * service then lists companies under the search conditions. "Never checked" removes the checked
 * ids from that list, while the other two statuses restrict the listing to the returned ids.
 * getRemindInfo combines six of these counts for the home page, and the remaining methods delegate
 * directly to the remote service.
 */
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
import cn.belrilia.modules.health.supervise.entity.check.CheckRemindInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcCompanyDieaserInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcCompanySdInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.PhcYearCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.service.check.ICheckService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalCheckService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyService;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import com.github.pagehelper.PageInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("checkServiceImpl")
@DubboService
@Transactional(readOnly=true)
public class CheckServiceImpl implements ICheckService {

	/**
	 * Remote service that supplies the status records and every query passed through unchanged.
	 */
	@DubboReference
	ISupervisePhcPhysicalCheckService checkService;

	@Autowired
	ICompanyService companyService;
	
	/**
	 * 归并体检信息到公司Company
	 * @param list
	 */
	private void megerCheckInfo(List<Company> list,Map<Long, SupervisePhcPhysicalCheckCompanyInfo> checkCompanyMap){
		
		// An empty or null list returns at once. Otherwise each company's id is read and nothing
		// is merged into the Company objects.
		if(list == null || list.size() == 0){
			return;
		}
		
		for(Company c: list){
			Long id = c.getId();
		}
	}
	
	/**
	 * 把条件queryParam转化为体检的条件CheckParam
	 * @param companySearchVo
	 * @return
	 */
	private CheckParam getParamByCompanySearchVo(CompanySearchVo companySearchVo){
		// Copies only the begin and end times into the check query. The search object must be
		// non-null, or this call throws NullPointerException.
		CheckParam checkParam = new CheckParam();
		checkParam.setBeginTime(companySearchVo.getBeginTime());
		checkParam.setEndTime(companySearchVo.getEndTime());
		
		return checkParam;

	}
	
	/**
	 * 获取所有公司Id
	 * @param companies
	 * @return
	 */
	private List<Long> getCompanyIds(List<SupervisePhcPhysicalCheckCompanyInfo> companies,
																Map<Long, SupervisePhcPhysicalCheckCompanyInfo> checkCompanyMap){
		// A null record list gives an empty id list, which listCompanies treats as "no companies".
		List<Long> cids = new ArrayList<Long>();
		if(companies == null){
			return cids;
		}
		
		for(SupervisePhcPhysicalCheckCompanyInfo c :companies){
			Long cid = c.getCid();
			// Ids stay in first-seen order without duplicates. List.contains scans the whole list,
			// so the cost grows with the square of the record count.
			if(!cids.contains(cid)){
				cids.add(cid);
			}
			// When several records share a company id, the map keeps the last one seen.
			if(checkCompanyMap != null){
				checkCompanyMap.put(cid, c);
			}
		}
		
		return cids;
	}

	/**
	 * 查询条件内的公司，限于给定的公司编号，并归并体检信息
	 */
	private List<Company> listCompanies(CompanySearchVo searchInfoVo, List<SupervisePhcPhysicalCheckCompanyInfo> checkCompanies) {
		Map<Long, SupervisePhcPhysicalCheckCompanyInfo> checkCompanyMap = new HashMap<>();
		List<Long> cids = getCompanyIds(checkCompanies, checkCompanyMap);
		if (cids.isEmpty()) {
			return new ArrayList<>();
		}
		// Works on a copy so that setting the jurisdiction ids below does not change the caller's
		// search object, which is reused for later counts.
		CompanySearchVo companyParam = cloneCompanyParam(searchInfoVo);
		companyParam.setJurisdictionCids(cids);
		// Limits the company listing to the ids that came from the check records while keeping the
		// other search conditions.
		List<Company> list = companyService.listCompanyInfo(companyParam, true);
		megerCheckInfo(list, checkCompanyMap);
		return list;
	}

	@Override
	public PageInfo<Company> neverCheckedCompanyInfo(JqGridParam jgp, CompanySearchVo searchInfoVo) {
		// Builds the full filtered list and then lets PageUtil cut out the requested page. The two
		// paging methods that follow work the same way.
		return PageUtil.getPageInfo(neverCheckedCompanyInfoList(searchInfoVo, true), jgp.getPage(), jgp.getRows());
	}

	/**
	 * 查询条件内没有体检记录的公司；outDate 为 true 时按登记时间区间判断已检
	 */
	@Override
	public List<Company> neverCheckedCompanyInfoList(CompanySearchVo searchInfoVo, boolean outDate) {
		// With outDate the checked companies come from the date-bounded query. Without it they
		// come from the unbounded query.
		List<Long> checkedCids = getCompanyIds(outDate ? checkService.alreadyCheckCompanies(getParamByCompanySearchVo(searchInfoVo))
				: checkService.alreadyCheckCompanies(), null);
		List<Company> list = companyService.listCompanyInfo(searchInfoVo, true);
		// Removes checked companies in place from the list the company service returned. contains
		// on a List makes this a nested scan.
		list.removeIf(c -> checkedCids.contains(c.getId()));
		return list;
	}

	@Override
	public Integer neverCheckedCompanyInfoCount(CompanySearchVo searchInfoVo) {
		// Counts the complete list, so each count costs the same as listing every matching
		// company.
		return neverCheckedCompanyInfoList(searchInfoVo, true).size();
	}

	@Override
	public PageInfo<Company> needCheckedCompanyInfo(JqGridParam jgp, CompanySearchVo searchInfoVo) {
		return PageUtil.getPageInfo(needCheckedCompanyInfoList(searchInfoVo, true), jgp.getPage(), jgp.getRows());
	}

	/**
	 * 需要体检的公司；outDate 为 true 时按登记时间区间查询
	 */
	@Override
	public List<Company> needCheckedCompanyInfoList(CompanySearchVo searchInfoVo, boolean outDate) {
		// Both branches pass their records through listCompanies, so an empty result skips the
		// company query.
		return listCompanies(searchInfoVo, outDate ? checkService.needCheckCompanies(getParamByCompanySearchVo(searchInfoVo))
				: checkService.needCheckCompanies());
	}

	@Override
	public Integer needCheckedCompanyInfoCount(CompanySearchVo searchInfoVo) {
		return needCheckedCompanyInfoList(searchInfoVo, true).size();
	}

	@Override
	public PageInfo<Company> willCheckedCompanyInfo(JqGridParam jgp, CompanySearchVo searchInfoVo) {
		return PageUtil.getPageInfo(willCheckedCompanyInfoList(searchInfoVo, true), jgp.getPage(), jgp.getRows());
	}

	@Override
	public List<Company> willCheckedCompanyInfoList(CompanySearchVo searchInfoVo, boolean outDate) {
		// Always uses the date-bounded query with no day limit. The outDate argument does not
		// change the result.
		return listCompanies(searchInfoVo, checkService.willCheckCompanies(getParamByCompanySearchVo(searchInfoVo)));
	}

	@Override
	public Integer willCheckedCompanyInfoCount(CompanySearchVo searchInfoVo) {
		return willCheckedCompanyInfoList(searchInfoVo, true).size();
	}

	/**
	 * 首页提醒：一周、半月、一月、三月内将要体检的单位数，需要体检和从未体检的单位数
	 */
	@Override
	public CheckRemindInfo getRemindInfo(CompanySearchVo searchVo) {
		CheckRemindInfo info = new CheckRemindInfo();
		// The window counts of 7, 15, 30 and 90 days each run their own remote query and company
		// listing, so each window is counted on its own.
		info.setWillOneWeekCheckCount(countWillCheck(searchVo, 7));
		info.setWillHalfMonthCheckCount(countWillCheck(searchVo, 15));
		info.setWillOneMonthCheckCount(countWillCheck(searchVo, 30));
		info.setWillThreeCheckCount(countWillCheck(searchVo, 90));
		info.setNeedCheckCount(needCheckedCompanyInfoCount(searchVo));
		// Together, getRemindInfo makes six remote status queries and six company listings.
		info.setNeverCheckCount(neverCheckedCompanyInfoCount(searchVo));
		return info;
	}

	private int countWillCheck(CompanySearchVo searchVo, int maxDays) {
		CheckParam checkParam = getParamByCompanySearchVo(searchVo);
		// A fresh CheckParam is built for each window, so each maxDays value applies to one query
		// only.
		checkParam.setMaxDays(maxDays);
		return listCompanies(searchVo, checkService.willCheckCompanies(checkParam)).size();
	}

	@Override
	public PageInfo<PhcPhysicalQueryCheckInfo> queryCheckPage(JqGridParam gparam, Long cid, Integer yearFlag) {
		return  checkService.queryCheckPage(gparam, cid,yearFlag);
	}

	@Override
	public PageInfo<PhcPhysicalQueryCheckInfo> queryCheckPage(JqGridParam gparam,Long cid,Integer yearFlag,Byte type){
		return  checkService.queryCheckPage(gparam, cid,yearFlag,type);
	}
	
	@Override
	public List<PhcPhysicalQueryCheckInfo> queryCheckList(Long cid){
		return checkService.queryCheckList(cid);
	}


	@Override
	public PhcYearCheckInfo countYearCheckInfo(Integer year,Long cid) {
		return checkService.countYearCheckInfo(year,cid);
	}
	
	private CompanySearchVo cloneCompanyParam(CompanySearchVo companySearchVo){
		// Uses commons BeanUtils to copy the object's properties into a new instance.
		CompanySearchVo companyParam = null;
		try {
			companyParam = (CompanySearchVo)BeanUtils.cloneBean(companySearchVo);
		} catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
			e.printStackTrace();
			// If cloning fails, the original object is used, and setJurisdictionCids then changes
			// the caller's own search object.
			companyParam = companySearchVo;
		}
		return companyParam;
	}
	
	@Override
	public PageInfo<PhcCompanyDieaserInfo> companyCheckSdInfos(JqGridParam param,
			Long cid, Integer examResult,
			Integer yearFlag) {
		// Passes a fixed false as the fourth argument to the remote call.
		return checkService.companyCheckSdInfos(param, cid, examResult,false,yearFlag);
	}

	@Override
	public PageInfo<PhcCompanyDieaserInfo> companyCheckOdInfos(JqGridParam param, Long cid, Byte diagnosedType,Long areaId,Byte areaLevel) {
		return checkService.companyCheckOdInfos(param, cid, diagnosedType,areaId,areaLevel);
	}

	@Override
	public PageInfo<PhcCompanyDieaserInfo> checkSdInfos(JqGridParam param,CheckParam checkParam) {
		return checkService.checkSdInfos(param, checkParam);
	}
	
	@Override
	public PhcCompanySdInfo getSdInfo(Long id) {
		return checkService.getSdInfo(id);
	}
	
	@Override
	public PhcCompanySdInfo getOccInfo(Long id) {
		return checkService.getOccInfo(id);
	}
	
}
