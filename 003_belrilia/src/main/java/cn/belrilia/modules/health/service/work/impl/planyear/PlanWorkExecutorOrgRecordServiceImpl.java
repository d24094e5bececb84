/*
 * Manages executor organization records keyed by plan id, plan detail or expense id, and type.
 * Removal selects the valid rows for that key and passes each one to the inherited delete along
 * with the staff id. The two list methods query the same key, one for valid rows and one for
 * invalid rows of a given executor. Each method does nothing, or returns a new empty list, when
 * any of the three key values is null.
 */
package cn.belrilia.modules.health.service.work.impl.planyear;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.planyear.PlanWorkExecutorOrgRecordMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkExecutorOrgRecord;
import cn.belrilia.modules.health.service.work.planyear.IPlanWorkExecutorOrgRecordService;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class PlanWorkExecutorOrgRecordServiceImpl extends BaseServiceImpl<PlanWorkExecutorOrgRecordMapper, PlanWorkExecutorOrgRecord> implements IPlanWorkExecutorOrgRecordService {

	/** 根据planId、planDetailOrExpendId和type删除list
	 * @param planId
	 * @param planDetailOrExpendId
	 * @param type
	 * @param loginStaffId
	 */
	@Override
	@Transactional(readOnly = false)
	public void deleteByPlanIdAndPlanDetailOrExpendIdAndType(Long planId, Long planDetailOrExpendId, Byte type, Long loginStaffId) {
		// Stopping on a missing key keeps the criteria from being built with null key values.
		if(planId==null || planDetailOrExpendId==null || type==null) {
			return;
		}
		Example e=new Example(PlanWorkExecutorOrgRecord.class);
		
		e.createCriteria()
			.andEqualTo("type",type)
			.andEqualTo("planId", planId)
			.andEqualTo("planDetailOrExpendId", planDetailOrExpendId)
			.andEqualTo("isValid", true);
		// Rows are fetched first and deleted one at a time, so the inherited delete receives each
		// full entity and the staff id; an empty result deletes nothing.
		List<PlanWorkExecutorOrgRecord> list=dao.selectByExample(e);
		for(PlanWorkExecutorOrgRecord pwoe:list) {
			delete(pwoe, loginStaffId);
		}
	}

	@Override
	public List<PlanWorkExecutorOrgRecord> getListByPlanIdAndPlanDetailOrExpendIdAndType(Long planId, Long planDetailOrExpendId, Byte type) {
		if(planId==null || planDetailOrExpendId==null || type==null) {
			return new ArrayList<PlanWorkExecutorOrgRecord>();
		}
		Example e=new Example(PlanWorkExecutorOrgRecord.class);
		
		e.createCriteria()
			.andEqualTo("type",type)
			.andEqualTo("planId", planId)
			.andEqualTo("planDetailOrExpendId", planDetailOrExpendId)
			.andEqualTo("isValid",true);
		return getListByExample(e);
	}

	@Override
	public List<PlanWorkExecutorOrgRecord> getNoValidListByPlanIdAndPlanDetailOrExpendIdAndTypeAndExecutor(Long planId,
			Long planDetailOrExpendId, Byte type,Long Executor) {
		if(planId==null || planDetailOrExpendId==null || type==null ) {
			return new ArrayList<PlanWorkExecutorOrgRecord>();
		}
		Example e=new Example(PlanWorkExecutorOrgRecord.class);
		
		// Unlike the method above, this one selects rows with isValid false, and the guard does
		// not check the executor for null.
		e.createCriteria()
			.andEqualTo("type",type)
			.andEqualTo("planId", planId)
			.andEqualTo("planDetailOrExpendId", planDetailOrExpendId)
			.andEqualTo("isValid",false)
			.andEqualTo("executor",Executor);
		return getListByExample(e);
	}


}
