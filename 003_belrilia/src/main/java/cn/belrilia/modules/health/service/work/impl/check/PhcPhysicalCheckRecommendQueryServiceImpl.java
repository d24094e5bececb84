/*
 * Stores and pages the physical check recommendation queries of one cid. query fills a query with
 * must-check and choose-check recommendations from harmfactorWorkService. insertOrUpdate either
 * changes an existing record's export state or saves a new one, unless an identical unexported
 * record already exists. page, unExportCount and exportAll share getList, which selects the valid
 * records of a cid whose export state is 0 and fills each work name; exportAll then marks that
 * same set with export state 1. The class runs read-only transactions except for exportAll and
 * insertOrUpdate.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.check.PhcPhysicalCheckRecommendQueryMapper;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendQuery;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckRecommendQueryService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 体检推荐保存服务实现类
 * </p>
 *
 */
@DubboService
@Transactional(readOnly = true)
public class PhcPhysicalCheckRecommendQueryServiceImpl extends BaseServiceImpl<PhcPhysicalCheckRecommendQueryMapper, PhcPhysicalCheckRecommendQuery>
					implements IPhcPhysicalCheckRecommendQueryService {
	
	/**
	 * Computes the recommended must and choose checks for the given harm and special work ids.
	 */
	@Autowired
	IHarmfactorWorkService harmfactorWorkService;
	
	/**
	 * Resolves a work id into a name that includes its organisation name; setQueryInfo uses it.
	 */
	@Autowired
	IWorkRoleInfoService workService;
	
	/**
	 * 
	 * 方法说明： 查询体检推荐
	 * @param query
	 * @return
	 */
	public PhcPhysicalCheckRecommendQuery query(PhcPhysicalCheckRecommendQuery query) {
		Byte workState = query.getWorkState();
		// Without a work state no flags can be built, so the query comes back with no
		// recommendations set.
		if(workState == null) {
			return query;
		}
		// Both flags are the work state followed by one digit: a work state of 2 gives "28" for
		// must checks and "29" for choose checks.
		String mustCheckFlag = workState+"8";//必检体检项目
		String chooseCheckFlag = workState + "9";//选检体检项目
		
		String[] harmIds = query.getHarmIds();
		String[] specialWorkIds = query.getSpecialWorkIds();
		String splitor = "、";
		HealthCheckStaffInfoVo recommends = harmfactorWorkService.getRecommendChecks(harmIds, specialWorkIds, mustCheckFlag, chooseCheckFlag, splitor);
		query.setChooseChecks(recommends.getChooseChecks());
		query.setMustChecks(recommends.getMustChecks());
		return query;
	}
	
	/**
	 * 
	 * 方法说明：分页查询
	 * @param param
	 * @param cid
	 * @return
	 */
	public PageInfo<PhcPhysicalCheckRecommendQuery> page(JqGridParam param, Long cid) {
		if(param==null) return null;
		if(cid == null) return null;
		// PageHelper paginates the next MyBatis select on this thread, which is the
		// selectByExample inside getList; the work name lookups run after it.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<PhcPhysicalCheckRecommendQuery> list = getList(cid);
		return new PageInfo<PhcPhysicalCheckRecommendQuery>(list);
	}

	private List<PhcPhysicalCheckRecommendQuery> getList(Long cid) {
		if(cid == null) {
			return null;
		}
		Example example = getUnExportExample(cid);
		List<PhcPhysicalCheckRecommendQuery> list = dao.selectByExample(example);
		if(list == null || list.isEmpty()) {
			return list;
		}
		for(PhcPhysicalCheckRecommendQuery l : list){
			setQueryInfo(l);
		}
		return list;
	}

	private Example getUnExportExample(Long cid) {
		Example example = new Example(PhcPhysicalCheckRecommendQuery.class);
		// Matches one cid's valid records whose export state is still 0; exportAll reads and then
		// updates rows through this same filter.
		example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", Boolean.TRUE).andEqualTo("exportState", (byte) 0);
		return example;
	}

	/**
	 * 
	 * 方法说明：未导出数量
	 * @param cid
	 * @return
	 */
	public Integer unExportCount(Long cid) {
		List<PhcPhysicalCheckRecommendQuery> list = getList(cid);
		// A null cid makes getList return null, which is counted here as 0.
		return list==null?0:list.size();
	}

	/**
	 * 
	 * 方法说明： 导出全部
	 * @param cid
	 * @return
	 */
	@Transactional(readOnly = false)
	public List<PhcPhysicalCheckRecommendQuery> exportAll(Long cid) {
		List<PhcPhysicalCheckRecommendQuery> list = getList(cid);
		// The list is read first, so it holds the records as they were just before being marked 1;
		// a repeat call finds only records saved since.
		updateState(cid, (byte) 1);
		return list;
	}

	/**
	 * 
	 * 方法说明：保存或设置导出状态
	 * @param query
	 * @param staffId
	 */
	@Transactional(readOnly = false)
	public PhcPhysicalCheckRecommendQuery insertOrUpdate(PhcPhysicalCheckRecommendQuery query,Long staffId,Long cid) {
		// With an id, only the export state and update info are written.
		// updateByPrimaryKeySelective skips null fields, so other columns keep their stored
		// values, and the passed object is returned as given.
		if(query.getId()!=null){
			this.updateStateById(query.getId(),query.getExportState(),staffId);
		}else{
			PhcPhysicalCheckRecommendQuery lastQuery = lastResult(query,cid);
			// An unexported record with the same work state, work, special works and harms is
			// returned instead of inserting a duplicate.
			if(lastQuery!=null){
				return lastQuery;
			}else{
				add(query, staffId,cid);
			}
		}
		return query;
	}

	/**
	 * 
	 * 方法说明：与未导出记录相同的查询项目
	 * @param query
	 * @return
	 */
	private PhcPhysicalCheckRecommendQuery lastResult(PhcPhysicalCheckRecommendQuery query,Long cid) {
		Example example = new Example(PhcPhysicalCheckRecommendQuery.class);
	    Example.Criteria criteria = example.createCriteria();
	    criteria.andEqualTo("cid", cid);
	    andEqualToOrNull(criteria, "workState", query.getWorkState());
	    andEqualToOrNull(criteria, "workId", query.getWorkId());
	    andEqualToOrNull(criteria, "specialWorks", query.getSpecialWorks());
	    andEqualToOrNull(criteria, "harms", query.getHarms());
	    criteria.andEqualTo("isValid",Global.TRUE);
	    criteria.andEqualTo("exportState",(byte)0);
	    // Newest first, so when several records match, the most recently updated one is returned.
	    example.setOrderByClause("update_date desc");
	    List<PhcPhysicalCheckRecommendQuery> list = dao.selectByExample(example);
	    if(list != null && !list.isEmpty()) {
	    	return list.get(0);
	    }else {
	    	return null;
	    }
	}

	private void andEqualToOrNull(Example.Criteria criteria, String property, Object value) {
		// A null value becomes IS NULL, so a field left empty in the query matches only records
		// where that field is also empty.
		if(value == null) {
			criteria.andIsNull(property);
		}else {
			criteria.andEqualTo(property, value);
		}
	}

	private void updateStateById(Long id,Byte state,Long staffId) {
		PhcPhysicalCheckRecommendQuery query = new PhcPhysicalCheckRecommendQuery();
		query.setId(id);
		query.setExportState(state);
		setUpdateInfo(query, staffId); 
		dao.updateByPrimaryKeySelective(query);
	}
	
	private void updateState(Long cid,Byte state) {
		Example example = getUnExportExample(cid);
		PhcPhysicalCheckRecommendQuery data = new PhcPhysicalCheckRecommendQuery();
		data.setExportState(state);
		dao.updateByExampleSelective(data, example);
	}

	/**
	 * 
	 * 方法说明：获取信息
	 * @param id
	 * @return
	 */
	@Override
	public PhcPhysicalCheckRecommendQuery getById(Long id) {
		PhcPhysicalCheckRecommendQuery query = dao.selectByPrimaryKey(id);
		// setQueryInfo returns at once on null, so an unknown id yields null.
		setQueryInfo(query);
		return query;
	}
	
	private void setQueryInfo(PhcPhysicalCheckRecommendQuery query) {
		if(query==null) return;
		Long workId = query.getWorkId();
		if(workId!=null){
			query.setWorkName(workService.getWorkNameIncludeOrgName(workId));
		}
	}

}
