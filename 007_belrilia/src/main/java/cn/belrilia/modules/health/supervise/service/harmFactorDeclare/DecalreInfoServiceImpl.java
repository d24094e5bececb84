/*
 * Assembles declaration info for display and counts declarations for statistics, as a read-only
 * Dubbo service. getInfo and getDetailInfo load a declaration by key and enrich it through the
 * occupation type, distribution and audit services. The counting methods pack their arguments into
 * a parameter map for mapper queries. For declarations of type "初次申报", the change reason is shown
 * as "-".
 */
package cn.belrilia.modules.health.supervise.service.harmFactorDeclare;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.harmFactorDeclare.DeclareInfoMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareAudit;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareInfo;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareOccDistribution;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareOccType;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly=true)
@DubboService
public class DecalreInfoServiceImpl extends BaseServiceImpl<DeclareInfoMapper,DeclareInfo> implements IDeclareInfoService{

	@Autowired
	IDeclareOccTypeService declareOccTypeService;
	
	@Autowired
	IDeclareOccDistributionService declareOccDistributionService;
	
	@Autowired
	IDeclareAuditService declareAuditService;
	
	/**
	 * Adds the record time from the audit service and the occupational total from the occupation
	 * type. A missing key returns null with no further queries.
	 */
	@Override
	public DeclareInfo getInfo(String id) {
		DeclareInfo info = dao.selectByPrimaryKey(id);
		if(info != null){
			if(info.getDecalareType() !=null && info.getDecalareType().equals("初次申报")){
				info.setChangeReasion("-");
			}
			// The record time is set even when no filing-complete audit exists, so it can end up
			// null. occDiseNum is only overwritten when an occupation type row exists.
			Date recordTime = declareAuditService.getRecordTime(id);
			DeclareOccType occType = declareOccTypeService.getOccTypeByDeclareId(id);
			if(occType != null){
				info.setOccDiseNum(occType.getTotalNum());
			}
			info.setRecordTime(recordTime);
		}
		return info;
	}

	/**
	 * Unlike getInfo, this attaches the full occupation type, the distribution list and the audit
	 * list, and it sums figures over the distribution rows.
	 */
	public DeclareInfo getDetailInfo(String id) {
		DeclareInfo info = dao.selectByPrimaryKey(id);
		if(info != null && info.getDecalareType() != null && info.getDecalareType().equals("初次申报")){
			info.setChangeReasion("-");
		}
		if(info != null && info.getId() != null){
			 DeclareOccType occType = declareOccTypeService.getOccTypeByDeclareId(info.getId());
			 info.setOccType(occType);
			 List<DeclareOccDistribution> distList = declareOccDistributionService.getListByDeclareId(info.getId());
			 if(distList != null && distList.size() >0){
				 // lenth adds up every distribution's lenth, and total adds only the non-null
				 // no-repeat contact counts. For example, rows with lenth 2 and 3 and counts 10
				 // and null give lenth 5 and total 10. Both stay unset when the list is null or
				 // empty.
				 int lenth = 0;
				 int total = 0;
				 for(DeclareOccDistribution dsb : distList){
					 lenth = lenth +dsb.getLenth();
					 if(dsb.getContactsNumNorep() != null){
						 total = total +dsb.getContactsNumNorep(); 
					 }
				 }
				 info.setLenth(lenth);
				 info.setTotal(total);
			 }
			 
			 List<DeclareAudit> auditList =  declareAuditService.getListByDeclareId(info.getId());
			 info.setAuditList(auditList);
			 info.setDistList(distList);
		}
		return info;
	}

	/**
	 * A null area gives 0 without querying. A null year switches to a different mapper query that
	 * counts over all years.
	 */
	public int getDeclareCompanyNumByAreaAndYear(Long areaId, Byte level,Integer year) {
		if(areaId == null) return 0;
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("year", year);
		params.put("areaId", areaId);
		params.put("level", level);
		Integer comNum =0;
		if(year == null){
			comNum = dao.getDeclareCompNumByArea(params);
		}else{
			comNum =  dao.getDeclareCompNumByAreaAndYear(params);
		}
		
		return comNum;
	}

	/**
	 * All five arguments go into the map as given, nulls included, so the mapper query decides how
	 * a missing bound or level is treated.
	 */
	@Override
	public int getDeclareCompanyNumByAreaAndTime(Long areaId, Byte level, Date beginTime, Date endTime, Byte ownLevel) {
		if(areaId == null) return 0;
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("areaId", areaId);
		params.put("level", level);
		params.put("beginTime", beginTime);
		params.put("endTime", endTime);
		params.put("ownLevel", ownLevel);
		return dao.getDeclareCompanyNumByAreaAndTime(params);
	}
	
	/**
	 * This method has no null check, so a null year is passed straight to the mapper.
	 */
	public List<Long> getDeclareCompanyIdByYear(Integer year) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("year", year);
		return dao.getDeclareCompIdByYear(params);
	}

	@Override
	public int getDeclareNumByCidAndYear(Long cid, Integer year) {
		// The count is the size of the full list loaded for the company and year.
		if(cid == null || year == null) return 0;
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("year", year);
		params.put("cid", cid);
		List<DeclareInfo> list = dao.getListByYearAndCcid(params);
		if(list != null && list.size() >0){
			return list.size();
		}else{
			return 0;
		}
	}

	/**
	 * Builds a Chinese summary sentence from the declaration type of the first matching row. When
	 * nothing matches, it returns a fixed sentence saying no declaration was made. Null arguments
	 * are passed through to the query.
	 */
	public String getDeclareSumInfoByCidAndYear(Long cid, Integer year) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("year", year);
		params.put("cid", cid);
		List<DeclareInfo> list = dao.getListByYearAndCcid(params);
		if(list != null && list.size() >0){
			DeclareInfo info = list.get(0);
			return "已进行职业病危害项目申报，申报类型为"+info.getDecalareType();
		}
		return "未进行职业病危害申报";
	}

	public PageInfo<DeclareInfo> getDeclareInfoPage(JqGridParam param) {
		if(param.getCid() == null) return null;
		Long cid = param.getCid();
		 // Only getDecListByCid is paged. Unlike getInfo, the change reason of an initial
		 // declaration is replaced here only when it is already non-null.
		 PageHelper.startPage(param.getPage(), param.getRows());
		 
		 List<DeclareInfo> list = dao.getDecListByCid(cid);
		 if(list != null){
			 for(DeclareInfo info : list){
				 if(info.getDecalareType() !=null && info.getDecalareType().equals("初次申报")){
					if(info.getChangeReasion() != null){
						 info.setChangeReasion("-");
					}
				 }
			 }
		 }
		 
		return new PageInfo<>(list);
	}

}
