package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.check.CheckParam;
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
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only service. Every public query is forwarded unchanged to the remote check service.
 */
@Service("checkServiceImpl")
@DubboService
@Transactional(readOnly=true)
public class CheckServiceImpl implements ICheckService {

	@DubboReference
	ISupervisePhcPhysicalCheckService checkService;

	@Autowired
	ICompanyService companyService;
	
	/**
	 * 归并体检信息到公司Company
	 * @param list
	 */
	private void megerCheckInfo(List<Company> list,Map<Long, SupervisePhcPhysicalCheckCompanyInfo> checkCompanyMap){
		
		// A null or empty list returns at once.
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
		// Only the begin and end times are carried over. No other search field reaches the check
		// query.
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
		// Null input gives an empty list. Ids keep their first-seen order and duplicates are
		// dropped. contains() scans the list, so the cost grows with the square of the input size.
		List<Long> cids = new ArrayList<Long>();
		if(companies == null){
			return cids;
		}
		
		for(SupervisePhcPhysicalCheckCompanyInfo c :companies){
			Long cid = c.getCid();
			if(!cids.contains(cid)){
				cids.add(cid);
			}
			if(checkCompanyMap != null){
				// The map is written for every entry, so for a repeated cid the last entry wins.
				checkCompanyMap.put(cid, c);
			}
		}
		
		return cids;
	}

	@Override
	public PageInfo<PhcPhysicalQueryCheckInfo> queryCheckPage(JqGridParam gparam, Long cid, Integer yearFlag) {
		return  checkService.queryCheckPage(gparam, cid,yearFlag);
	}

	/**
	 * Same as the overload above, but it also passes type through.
	 */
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
		CompanySearchVo companyParam = null;
		try {
			// cloneBean copies property values, so nested objects are still shared with the
			// source.
			companyParam = (CompanySearchVo)BeanUtils.cloneBean(companySearchVo);
		} catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
			e.printStackTrace();
			// If cloning fails, the caller's own object is returned, so changes made to the result
			// also change the input.
			companyParam = companySearchVo;
		}
		return companyParam;
	}
	
	@Override
	public PageInfo<PhcCompanyDieaserInfo> companyCheckSdInfos(JqGridParam param,
			Long cid, Integer examResult,
			Integer yearFlag) {
		// The fourth argument is always false from this entry point.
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
