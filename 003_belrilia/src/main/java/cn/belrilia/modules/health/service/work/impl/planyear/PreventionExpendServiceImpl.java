/*
 * Manages prevention expense entries and their attachments. Two paged lists start PageHelper and
 * DataScopeHelper with the same arguments before their query; one builds an Example and the other
 * calls the mapper's getListByParam. addWithFile and updateWithFile save the expense first, then
 * store its attachments through PlanYearUploadFileServiceImpl as file rows of type 5 whose
 * planYearId holds the expense id. The statistics method builds one summary per
 * PlanYearExpendTypeEnum constant for an org and a year, filling gaps with zeros.
 */
package cn.belrilia.modules.health.service.work.impl.planyear;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.modules.health.dao.work.planyear.PreventionExpendMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearUploadFile;
import cn.belrilia.modules.health.entity.work.planyear.PreventionExpend;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanExpendStaticVo;
import cn.belrilia.modules.health.enums.planyear.PlanYearExpendTypeEnum;
import cn.belrilia.modules.health.service.work.planyear.IPreventionExpendService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class PreventionExpendServiceImpl extends BaseServiceImpl<PreventionExpendMapper,PreventionExpend> implements IPreventionExpendService {

	@Autowired
	PreventionExpendMapper preventionExpendMapper;
	/**
	 * Expense attachments share the plan file table, so they are read, added and deleted through
	 * this service.
	 */
	@Autowired
	PlanYearUploadFileServiceImpl planYearUploadFileServiceImpl;
	/**
	 * 通过条件筛选
	 */
	@Override
	public PageInfo<PreventionExpend> getListPageByParam(JqGridParam gparam, PreventionExpend param) {
		// Without a company id an empty page is returned before any paging or data scope setting
		// is started.
		if(param.getCid()==null) {
			return new PageInfo<PreventionExpend>();
		}
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		// Both helpers are started just before the query, so the select in getListByExample is the
		// statement they apply to.
		DataScopeHelper.startDataScope("yearPlan", "prevention_expend");
		Example example = new Example(PreventionExpend.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("cid", param.getCid())
		 .andEqualTo("expendType",param.getExpendType())
		 .andEqualTo("isFinish", param.getIsFinish())
		 .andEqualTo("manageDept", param.getManageDept())
		 .andEqualTo("isValid", Global.TRUE);
		if(param.getManagerName()!=null) {
			// Partial match: a manager name of "an" matches any stored name that contains "an".
			c.andLike("managerName", "%"+param.getManagerName()+"%");
		}

		example.setOrderByClause("update_date desc");
		List<PreventionExpend> list = getListByExample(example);
		return new PageInfo<PreventionExpend>(list);
		
	}

	/**
	 * 增加预算及附件
	 * @param info
	 * @param cid
	 * @param staffid
	 * @param fileIds
	 * @return
	 */
	@Override
	@Transactional(readOnly = false)
	public PreventionExpend addWithFile(PreventionExpend info, Long cid, Long staffid, Long[] fileIds) {
		
		// add returns the stored entity, whose id is needed to link the attachments below.
		info = add(info, staffid, cid);
		if (fileIds != null) {
			for (int i = 0; i < fileIds.length; i++) {
				PlanYearUploadFile planYearUploadFile = new PlanYearUploadFile();
				planYearUploadFile.setPlanYearId(info.getId());
				planYearUploadFile.setFileId(fileIds[i]);
				planYearUploadFile.setFileType((byte) 5);// 设置type为预算
				planYearUploadFileServiceImpl.add(planYearUploadFile, staffid, cid);
			}
		}
		return info;
	}

	/**
	 * 更新预算同时附件
	 * @param info
	 * @param cid
	 * @param staffid
	 * @param fileIds
	 * @return
	 */
	@Override
	@Transactional(readOnly = false)
	public PreventionExpend updateWithFile(PreventionExpend info, Long cid, Long staffid, Long[] fileIds) {
		// The expense row is updated first; the attachment set is rebuilt afterwards in the same
		// writable transaction.
		update(info, staffid);

		// 更新预算附件
		List<PlanYearUploadFile> list = planYearUploadFileServiceImpl.getByPlanYearId(info.getId(), (byte) 5);
		for(PlanYearUploadFile planYearUploadFile:list) {
			planYearUploadFileServiceImpl.delete(planYearUploadFile, staffid);
		}
		if (fileIds != null) {
			for (int i = 0; i < fileIds.length; i++) {
				PlanYearUploadFile planYearUploadFile = new PlanYearUploadFile();
				planYearUploadFile.setPlanYearId(info.getId());
				planYearUploadFile.setFileId(fileIds[i]);
				planYearUploadFile.setFileType((byte) 5);// 设置type为预算
				planYearUploadFileServiceImpl.add(planYearUploadFile, staffid, cid);
			}
		}
		return info;
	}

	@Override
	public PageInfo<PreventionExpend> getListPage(JqGridParam gparam, PreventionExpend param) {
		if(param.getCid()==null) {
			return new PageInfo<PreventionExpend>();
		}
		//开始启动分页插件
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		

		DataScopeHelper.startDataScope("yearPlan", "prevention_expend");

		
		// Uses the mapper's own query with the whole param object, unlike getListPageByParam,
		// which builds an Example.
		List<PreventionExpend> list =  dao.getListByParam(param);
		return new PageInfo<PreventionExpend>(list);
	}

	@Override
	public Map<PlanYearExpendTypeEnum, PlanExpendStaticVo> getPlanExpendStaticVoByOrgAndYear(Long orgId, Integer year) {
		Map<PlanYearExpendTypeEnum, PlanExpendStaticVo> staticMap=new HashMap<PlanYearExpendTypeEnum, PlanExpendStaticVo>();
		// Runs one mapper query per enum constant, so four expense types mean four queries.
		for(PlanYearExpendTypeEnum c:PlanYearExpendTypeEnum.values()) {
			 
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("year", year);
			params.put("orgId", orgId);
			params.put("type", c.getValue());
			PlanExpendStaticVo staticvo = dao.getStaticVoByOrg(params);
			
			// A type with no data for the org and year still gets an entry, with zero budget money
			// and zero actual money.
			if(staticvo==null) {
				staticvo=new PlanExpendStaticVo();
			}
			staticvo.setTypeName(c.getName());
			if(staticvo.getType()==null) {
				// The type comes from the enum only when the query did not supply one.
				staticvo.setType(c.getValue().byteValue());
			}
			if(staticvo.getActualMoney()==null) {
				staticvo.setActualMoney(new BigDecimal(0));
			}
			if(staticvo.getBudgetMoney()==null) {
				staticvo.setBudgetMoney(new BigDecimal(0));
			}
			
			// A HashMap keeps no iteration order, so entries are meant to be looked up by enum
			// constant.
			staticMap.put(c, staticvo);
			
		}
		return staticMap;
	}


	

}
