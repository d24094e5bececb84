package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectFreshAirrateVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectIlluminationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectLaserRadiationVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectMicroclimateVMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.ThirdOrgHcCollectWindSpeedVMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollectData;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectFreshAirrateV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIlluminationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectLaserRadiationV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectMicroclimateV;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectWindSpeedV;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgPlanService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Service implementation for third-organisation health check result collection data.
 */
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgHcCheckResultCollectDataServiceImpl extends
		BaseServiceImpl<ThirdOrgHcCheckResultCollectDataMapper, ThirdOrgHcCheckResultCollectData> implements
        IThirdOrgHcCheckResultCollectDataService {
	@Autowired IHcCheckThirdOrgPlanService hcCheckPlanService;
	@Autowired ThirdOrgHcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;

	@Autowired ThirdOrgHcCollectLaserRadiationVMapper hcCollectLaserRadiationVMapper;
	@Autowired ThirdOrgHcCollectIlluminationVMapper hcCollectIlluminationVMapper;
	@Autowired ThirdOrgHcCollectMicroclimateVMapper hcCollectMicroclimateVMapper;
	@Autowired ThirdOrgHcCollectFreshAirrateVMapper hcCollectFreshAirrateVMapper;
	@Autowired ThirdOrgHcCollectWindSpeedVMapper hcCollectWindSpeedVMapper;

	/**
	 * Harm factor names are looked up through this remote service, pinned to this version.
	 */
	@DubboReference(version = "1.0.0")
	IHarmFactorService occupationalRiskFactorsService;

	/**
	 * Returns one page of valid rows for the caller's cid, hcId, collectType and resultCollectId,
	 * with rows whose result is 1 listed first.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectLaserRadiationV laserRadiation) {

		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		Example.Criteria cri=e.createCriteria();
		cri
		.andEqualTo("cid", laserRadiation.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",laserRadiation.getHcId())
    	.andEqualTo("collectType", laserRadiation.getCollectType())
    	.andEqualTo("resultCollectId", laserRadiation.getResultCollectId())
    	;
		// The extra filter is added only when result is exactly the string "1". Null or any other
		// value leaves it out and every matching row is listed.
		if("1".equals(laserRadiation.getResult())) {
			cri.andCondition("(result=1)");
		}
		// Rows with result 1 get sort key 3 and come first. Other rows sort by their own result
		// value, descending. For example, results 0, 1, 2 give keys 0, 3, 2, so the order is 1, 2,
		// 0.
		e.setOrderByClause(" if(result=1 ,3,result)  desc ");
		
		// PageHelper applies only to the next query on this thread, so nothing may run between
		// this call and selectByExample. The plan lookups in the loop run after the page is
		// fetched and are not paged.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectLaserRadiationV> list=this.hcCollectLaserRadiationVMapper.selectByExample(e);
		// Each row on the page gets its check plan by hcId, which means one service call per row.
		for(ThirdOrgHcCollectLaserRadiationV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		
		return new PageInfo<ThirdOrgHcCollectLaserRadiationV>(list);
	}
	
	/**
	 * Same filters as the paged search, but returns every matching row with no ordering clause and
	 * no result filter.
	 */
	@Override
	public List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVBySearch(ThirdOrgHcCollectLaserRadiationV laserRadiation) {

		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		e.createCriteria()
		.andEqualTo("cid", laserRadiation.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",laserRadiation.getHcId())
    	.andEqualTo("collectType", laserRadiation.getCollectType())
    	.andEqualTo("resultCollectId", laserRadiation.getResultCollectId())
    	;
 		List<ThirdOrgHcCollectLaserRadiationV> list=this.hcCollectLaserRadiationVMapper.selectByExample(e);
		for(ThirdOrgHcCollectLaserRadiationV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return list;
	}

	/**
	 * Paging wraps the mapper's custom query, so startPage must stay directly before it.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVStaffBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectLaserRadiationV param) {

		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectLaserRadiationV> list=this.hcCollectLaserRadiationVMapper.getHcCollectDataVByParamLastFiveYear(param);
		for(ThirdOrgHcCollectLaserRadiationV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return new PageInfo<ThirdOrgHcCollectLaserRadiationV>(list);

	}
	
	/**
	 * Returns an empty list when hcIds is empty, so the IN clause never runs with no values.
	 */
	private List<ThirdOrgHcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIds(List<Long> hcIds) {
		if(hcIds.size()==0) {
			return new ArrayList<ThirdOrgHcCollectLaserRadiationV>();
		}
	 
		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		e.createCriteria().andIn("hcId", hcIds);
		List<ThirdOrgHcCollectLaserRadiationV> list=this.hcCollectLaserRadiationVMapper.selectByExample(e);
		for(ThirdOrgHcCollectLaserRadiationV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return list;
	}

	@Override
	public PageInfo<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVStaffBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectIlluminationV param) {

		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectIlluminationV> list=this.hcCollectIlluminationVMapper.getHcCollectDataVByParamLastFiveYear(param);
		return new PageInfo<ThirdOrgHcCollectIlluminationV>(list);

	}
	/**
	 * Paged illumination search. Rows come back without a check plan attached.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectIlluminationV illumination) {

		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		Example.Criteria cri=e.createCriteria();
		cri
		.andEqualTo("cid", illumination.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",illumination.getHcId())
    	.andEqualTo("collectType", illumination.getCollectType())
    	.andEqualTo("resultCollectId", illumination.getResultCollectId())
    	;
		// Works like the laser radiation filter: only the exact string "1" narrows the list.
		if("1".equals(illumination.getResult())) {
			cri.andCondition("(result=1 )");
		}
		e.setOrderByClause(" if(result=1 ,3,result)  desc ");
		
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectIlluminationV> list=this.hcCollectIlluminationVMapper.selectByExample(e);
		return new PageInfo<ThirdOrgHcCollectIlluminationV>(list);
	}
	
	@Override
	public List<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVBySearch(ThirdOrgHcCollectIlluminationV illumination) {

		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		e.createCriteria()
		.andEqualTo("cid", illumination.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",illumination.getHcId())
    	.andEqualTo("collectType", illumination.getCollectType())
    	.andEqualTo("resultCollectId", illumination.getResultCollectId())
    	;
  		List<ThirdOrgHcCollectIlluminationV> list=this.hcCollectIlluminationVMapper.selectByExample(e);
		return list;
	}
	
	private List<ThirdOrgHcCollectIlluminationV> getHcCollectIlluminationVByHcIds(List<Long> hcIds) {
		if(hcIds.size()==0) {
			return new ArrayList<ThirdOrgHcCollectIlluminationV>();
		}
	 
		Example e=new Example(ThirdOrgHcCollectIlluminationV.class);
		e.createCriteria().andIn("hcId", hcIds);
		List<ThirdOrgHcCollectIlluminationV> list=this.hcCollectIlluminationVMapper.selectByExample(e);
		for(ThirdOrgHcCollectIlluminationV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return list;
	}
	/**
	 * Paged microclimate search. Unlike the single-result types, it has three result columns.
	 */
	@Override
	public PageInfo<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectMicroclimateV microclimate) {
		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		Example.Criteria cri=e.createCriteria();
		cri
		.andEqualTo("cid", microclimate.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",microclimate.getHcId())
    	.andEqualTo("collectType", microclimate.getCollectType())
    	.andEqualTo("resultCollectId", microclimate.getResultCollectId())
    	;
		// Only result1 is checked against "1", but once it matches, the filter accepts a row where
		// any of result1, result2 or result3 is 1.
		if("1".equals(microclimate.getResult1())) {
			cri.andCondition("(result1=1 or result2=1   or result3=1)");
		}
		// Rows where any of the three results is 1 get key 3 and sort first. The rest sort by
		// result1 alone, descending.
		e.setOrderByClause(" if((result1=1 or result2=1   or result3=1) ,3,result1)  desc ");
		
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectMicroclimateV> list=this.hcCollectMicroclimateVMapper.selectByExample(e);
		return new PageInfo<ThirdOrgHcCollectMicroclimateV>(list);
	}
	@Override
	public List<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVBySearch(ThirdOrgHcCollectMicroclimateV microclimate) {
		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		e.createCriteria()
		.andEqualTo("cid", microclimate.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",microclimate.getHcId())
    	.andEqualTo("collectType", microclimate.getCollectType())
    	.andEqualTo("resultCollectId", microclimate.getResultCollectId())
    	;
  		List<ThirdOrgHcCollectMicroclimateV> list=this.hcCollectMicroclimateVMapper.selectByExample(e);
		return list;
	}
	
	@Override
	public PageInfo<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVStaffBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectMicroclimateV param) {

		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectMicroclimateV> list=this.hcCollectMicroclimateVMapper.getHcCollectDataVByParamLastFiveYear(param);
		return new PageInfo<ThirdOrgHcCollectMicroclimateV>(list);

	}
	private List<ThirdOrgHcCollectMicroclimateV> getHcCollectMicroclimateVByHcIds(List<Long> hcIds) {
		if(hcIds.size()==0) {
			return new ArrayList<ThirdOrgHcCollectMicroclimateV>();
		}
	 
		Example e=new Example(ThirdOrgHcCollectMicroclimateV.class);
		e.createCriteria().andIn("hcId", hcIds);
		List<ThirdOrgHcCollectMicroclimateV> list=this.hcCollectMicroclimateVMapper.selectByExample(e);
		for(ThirdOrgHcCollectMicroclimateV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return list;
	}
	@Override
	public PageInfo<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectFreshAirrateV freshAirrate) {
		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		Example.Criteria cri=e.createCriteria();
		cri
		.andEqualTo("cid", freshAirrate.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",freshAirrate.getHcId())
    	.andEqualTo("collectType", freshAirrate.getCollectType())
    	.andEqualTo("resultCollectId", freshAirrate.getResultCollectId())
    	;
		// Only the exact string "1" adds the result filter. The order puts result 1 rows first.
		if("1".equals(freshAirrate.getResult())) {
			cri.andCondition("(result=1 )");
		}
		e.setOrderByClause("  if(result=1 ,3,result)  desc ");
		
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectFreshAirrateV> list=this.hcCollectFreshAirrateVMapper.selectByExample(e);
		return new PageInfo<ThirdOrgHcCollectFreshAirrateV>(list);
	}
	@Override
	public List<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVBySearch(ThirdOrgHcCollectFreshAirrateV freshAirrate) {
		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		e.createCriteria()
		.andEqualTo("cid", freshAirrate.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",freshAirrate.getHcId())
    	.andEqualTo("collectType", freshAirrate.getCollectType())
    	.andEqualTo("resultCollectId", freshAirrate.getResultCollectId())
    	;
  		List<ThirdOrgHcCollectFreshAirrateV> list=this.hcCollectFreshAirrateVMapper.selectByExample(e);
		return list;
	}
	
	@Override
	public PageInfo<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVStaffBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectFreshAirrateV param) {

		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectFreshAirrateV> list=this.hcCollectFreshAirrateVMapper.getHcCollectDataVByParamLastFiveYear(param);
		return new PageInfo<ThirdOrgHcCollectFreshAirrateV>(list);

	}


	private List<ThirdOrgHcCollectFreshAirrateV> getHcCollectFreshAirrateVByHcIds(List<Long> hcIds) {
		if(hcIds.size()==0) {
			return new ArrayList<ThirdOrgHcCollectFreshAirrateV>();
		}
	 
		Example e=new Example(ThirdOrgHcCollectFreshAirrateV.class);
		e.createCriteria().andIn("hcId", hcIds);
		List<ThirdOrgHcCollectFreshAirrateV> list=this.hcCollectFreshAirrateVMapper.selectByExample(e);
		for(ThirdOrgHcCollectFreshAirrateV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return list;
	}

	@Override
	public PageInfo<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectWindSpeedV windSpeed) {

		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		Example.Criteria cri=e.createCriteria();
		cri
		.andEqualTo("cid", windSpeed.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",windSpeed.getHcId())
    	.andEqualTo("collectType", windSpeed.getCollectType())
    	.andEqualTo("resultCollectId", windSpeed.getResultCollectId())
    	;
		// Only the exact string "1" adds the result filter. The order puts result 1 rows first.
		if("1".equals(windSpeed.getResult())) {
			cri.andCondition("(result=1)");
		}
		e.setOrderByClause(" if(result=1 ,3,result)  desc ");
		
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectWindSpeedV> list=this.hcCollectWindSpeedVMapper.selectByExample(e);
		return new PageInfo<ThirdOrgHcCollectWindSpeedV>(list);
	
	}
	
	@Override
	public List<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVBySearch(ThirdOrgHcCollectWindSpeedV windSpeed) {

		Example e=new Example(ThirdOrgHcCollectLaserRadiationV.class);
		e.createCriteria()
		.andEqualTo("cid", windSpeed.getCid())
    	.andEqualTo("isValid", Global.TRUE)
    	.andEqualTo("hcId",windSpeed.getHcId())
    	.andEqualTo("collectType", windSpeed.getCollectType())
    	.andEqualTo("resultCollectId", windSpeed.getResultCollectId())
    	;
   		List<ThirdOrgHcCollectWindSpeedV> list=this.hcCollectWindSpeedVMapper.selectByExample(e);
		return list;
	
	}
	
	@Override
	public PageInfo<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVStaffBySearchParam(JqGridParam jparam,
			ThirdOrgHcCollectWindSpeedV param) {
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<ThirdOrgHcCollectWindSpeedV> list=this.hcCollectWindSpeedVMapper.getHcCollectDataVByParamLastFiveYear(param);
		return new PageInfo<ThirdOrgHcCollectWindSpeedV>(list);

	}

	private List<ThirdOrgHcCollectWindSpeedV> getHcCollectWindSpeedVByHcIds(List<Long> hcIds) {
		if(hcIds.size()==0) {
			return new ArrayList<ThirdOrgHcCollectWindSpeedV>();
		}
	 
		Example e=new Example(ThirdOrgHcCollectWindSpeedV.class);
		e.createCriteria().andIn("hcId", hcIds);
		List<ThirdOrgHcCollectWindSpeedV> list=this.hcCollectWindSpeedVMapper.selectByExample(e);
		for(ThirdOrgHcCollectWindSpeedV v: list) {
			v.setHcCheckPlan(hcCheckPlanService.getHcCheckThirdOrgPlanById(v.getHcId()));
		}
		return list;
	}

	/**
	 * A null or empty list does nothing. Each item is added on its own with the login staff and
	 * cid.
	 */
	@Override
	@Transactional(readOnly = false)
	public void addHcCheckResultCollectDataSubmit(List<ThirdOrgHcCheckResultCollectData> list, Long cid, Long loginStaffId) {
		if(list!=null&&list.size()>0) {
				for(ThirdOrgHcCheckResultCollectData data: list) {
					// The argument order of add here is data, staff, cid.
					add(data,loginStaffId,cid);
 			}
		}
	}

	/**
	 * Builds a flat map from every row that shares the rowFlag of the row dataId. Each row adds
	 * one dataKey to dataValue pair. If two rows share a key, the later one wins. The
	 * resultCollectId, hcId and collectType arguments are not used.
	 */
	@Override
	public Map<String, String> getHcCheckPlanCollectDataMapBydataId(Long resultCollectId, Long hcId, Integer collectType,
			Long dataId) {
		ThirdOrgHcCheckResultCollectData data=this.getById(dataId);
		Map<String, String> map=new HashMap<String, String>();
		// If no row exists for dataId, the result is an empty map.
		if(data!=null) {
			Example e=new Example(ThirdOrgHcCheckResultCollectData.class);
			e.createCriteria().andEqualTo("rowFlag", data.getRowFlag());
			List<ThirdOrgHcCheckResultCollectData> list=this.hcCheckResultCollectDataMapper.selectByExample(e);
			if(list!=null&&list.size()>0) {
				for(ThirdOrgHcCheckResultCollectData hd: list) {
					map.put(hd.getDataKey(), hd.getDataValue());
				}
			}
			
			// rowFlag is put after the row values, so it overwrites any stored key of the same
			// name.
			map.put("rowFlag", data.getRowFlag());
			// checkproj is read as a harm factor id only when it is non-empty and numeric.
			// Otherwise checkprojName is left out.
			if(StringUtils.isNotEmpty(map.get("checkproj"))&&StringUtils.isNumber(map.get("checkproj"))) {
				HarmFactor harmFactor=occupationalRiskFactorsService.getThisById(Long.valueOf(map.get("checkproj")));
				// If the factor is not found, checkprojName is left out of the map.
				if(harmFactor!=null) {
					map.put("checkprojName", harmFactor.getNameCh());
				}
			}
			
			 
		 
		}
		 
		return map;
	}

	/**
	 * An update is carried out as a delete followed by a fresh add. Both run in one writable
	 * transaction, so a failure in the add also rolls back the delete.
	 */
	@Override
	@Transactional(readOnly = false)
	public void udpateHcCheckResultCollectDataSubmit(List<ThirdOrgHcCheckResultCollectData> list, Long resultCollectId,
			Long hcId, Integer collectType, Long dataId, Long cid, Long loginStaffId) {
		// The old row group is marked invalid first, before its replacement rows are inserted.
		deleteHcCheckPlanCollectDataByDataId(resultCollectId, hcId, collectType, dataId, loginStaffId);
		addHcCheckResultCollectDataSubmit(list, cid, loginStaffId);
	}

	/**
	 * This is a soft delete. Every row sharing the rowFlag of dataId is marked invalid, and no row
	 * is physically removed.
	 */
	@Override
	@Transactional(readOnly = false)
	public void deleteHcCheckPlanCollectDataByDataId(Long resultCollectId, Long hcId, Integer collectType, Long dataId,
				Long loginStaffId) {
			ThirdOrgHcCheckResultCollectData data=this.getById(dataId);
			// If dataId has no row, nothing is changed.
			if(data!=null) {
				Example e=new Example(ThirdOrgHcCheckResultCollectData.class);
				e.createCriteria().andEqualTo("rowFlag", data.getRowFlag());
				ThirdOrgHcCheckResultCollectData hd=new ThirdOrgHcCheckResultCollectData();
				hd.setIsValid(Global.FALSE);
				// The selective update writes only the non-null fields of hd, so isValid is the
				// only column changed.
				hcCheckResultCollectDataMapper.updateByExampleSelective(hd, e);
			} 
	}
	 
}
