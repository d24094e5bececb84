/*
 * Manages plan records for a company id (cid): paged grid and export queries filtered by stage and
 * validity, create and update flows that also write attachments, details and expenditure rows, and
 * a dashboard summary of counts. Writes go first through the inherited add, update and delete
 * methods, then through the injected upload-file, detail and expend services, and each write
 * method runs in one read-write transaction. Paged queries call PageHelper.startPage right before
 * the single list query it must page. getPlanYearById is the shared enrichment step that fills
 * display names, date strings and attachment ids, and two grid lists copy fields from it into each
 * page row.
 */
package cn.belrilia.modules.health.service.work.impl.planyear;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.modules.health.dao.work.planyear.PlanYearMapper;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkExecutorOrgRecord;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearUploadFile;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.planyear.IPlanWorkExecutorOrgRecordService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearService;
import cn.belrilia.modules.health.vo.work.yearplan.PlanYearWorkItemVO;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class PlanYearServiceImpl extends BaseServiceImpl<PlanYearMapper, PlanYear> implements IPlanYearService{
	
	/**
	 * getWorkByCid uses this service to check whether the over-one-year reminder is ignored for
	 * the company, and to fetch the completed work to remind about.
	 */
	@Autowired
	private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;
	
	@Autowired
	PlanYearUploadFileServiceImpl planYearUploadFileServiceImpl;
	@Autowired
	PlanYearDetailServiceImpl planYearDetailServiceImpl;
	@Autowired
	PlanYearExpendServiceImpl planYearExpendServiceImpl;
	@Autowired
	IPlanWorkExecutorOrgRecordService planWorkExecutorOrgRecordService;
	
	@Autowired
	PlanYearMapper planYearMapper;

	@Autowired
	IStaffInfoService staffInfoService;

	@Override
	public PageInfo<PlanYear> getPlanYearListByGridParam(JqGridParam gparam) {
	  	//设置Pagehelper的页数和记录数等

        if(gparam.getCid() == null || gparam.getStage() == null) {
	    	// Both cid and stage are required; if either is missing, an empty PageInfo comes back
	    	// and no paging or query starts.
	    	return new PageInfo<PlanYear>();
	    }
        // startPage applies only to the next query on this thread, so it must stay directly before
        // getListByExample; the lookups in the loop below are not paged.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());

		Example example = new Example(PlanYear.class);
		Example.Criteria c = example.createCriteria();
		// Only valid annual plans (workPlanType 1) in the requested stage are listed, highest id
		// first.
		c.andEqualTo("cid",gparam.getCid()).andEqualTo("stage",gparam.getStage()).andEqualTo("isValid", Global.TRUE).andEqualTo("workPlanType", 1);
		example.setOrderByClause("id desc");
		DataScopeHelper.startDataScope("yearPlan","plan_year");
      	List<PlanYear> list = this.getListByExample(example);

      	//tk.mybatis 的page，用来取select里的count(*),以得到全部的记录数
      	for(PlanYear py : list) {
      		// Each row is reloaded through getPlanYearById to pick up names and formatted dates,
      		// so ten rows on a page cost ten extra lookups plus their staff and attachment
      		// queries.
      		PlanYear db = this.getPlanYearById(py.getId());
      		py.setUpdateTimeStr(db.getUpdateTimeStr());
      		py.setCreatorName(db.getCreatorName());
      		py.setUpdaterName(db.getUpdaterName());
      		py.setCreateTimeStr(db.getCreateTimeStr());
      		py.setPlanCompleteTimeStr(db.getPlanCompleteTimeStr());
      		py.setSummaryCompleteTimeStr(db.getSummaryCompleteTimeStr());
		}
		// The row objects were changed in place, so the list is still the paged result and
		// PageInfo can read its total count from it.
		return new PageInfo<PlanYear>(list);
	}

	@Override
	public PageInfo<PlanYear> getPlanCompleteListByCid(JqGridParam gparam) {
			//设置Pagehelper的页数和记录数等
			if(gparam.getCid() == null) {
				return new PageInfo<PlanYear>(new ArrayList<PlanYear>());
			}
			PageHelper.startPage(gparam.getPage(), gparam.getRows());

			// Stages 2 and 3 both count as plan-complete here; unlike the grid list there is no
			// workPlanType filter and no data scope.
			List<Integer> i = new ArrayList<Integer>();
			i.add(2);
			i.add(3);
			Example example = new Example(PlanYear.class);
			Example.Criteria c = example.createCriteria();
			c.andEqualTo("cid",gparam.getCid()).andIn("stage",i).andEqualTo("isValid", Global.TRUE);
			example.setOrderByClause("id desc");
			List<PlanYear> list = this.getListByExample(example);
			return new PageInfo<PlanYear>(list);
	}

	@Override
	public PageInfo<PlanYear> getSummaryCompleteListByCid(JqGridParam gparam) {
			//设置Pagehelper的页数和记录数等
	        if(gparam.getCid() == null) {
		    	return new PageInfo<PlanYear>(new ArrayList<PlanYear>());
		    }
	        PageHelper.startPage(gparam.getPage(), gparam.getRows());

			Example example = new Example(PlanYear.class);
			Example.Criteria c = example.createCriteria();
			// Only stage 3 counts as summary-complete.
			c.andEqualTo("cid",gparam.getCid()).andEqualTo("stage",3).andEqualTo("isValid",Global.TRUE);
			example.setOrderByClause("id desc");
			List<PlanYear> list = this.getListByExample(example);
			return new PageInfo<PlanYear>(list);

	}

	@Override
	@Transactional(readOnly = false)
	public String addPlanYear(Long cid, Long staffid, PlanYear planYear, Long[] fileId2, String details, String expends) {
		//先保存plan
		planYear = this.add(planYear, staffid, cid);

		//保存附件
		if(fileId2 != null) {
			// Each file id becomes one attachment row of type 1, the plan-attachment type, tied to
			// the new plan's id; a null array skips attachments.
			for(int i=0;i<fileId2.length;i++) {
				PlanYearUploadFile planYearUploadFile = new PlanYearUploadFile();
				planYearUploadFile.setPlanYearId(planYear.getId());
				planYearUploadFile.setFileId(fileId2[i]);
				planYearUploadFile.setFileType((byte) 1);
				planYearUploadFileServiceImpl.add(planYearUploadFile, staffid, cid);
			}
		}

		//把PlanYearDetail保存下来
		if(details != null && !details.trim().isEmpty()) {
			// unescapeHtml turns entities such as &quot; back into quotes so fastjson can parse
			// the JSON array.
			details = StringEscapeUtils.unescapeHtml(details);
			// details must be a JSON array of PlanYearDetail objects; fastjson throws on malformed
			// text, which rolls back the plan and any attachments already written.
			List<PlanYearDetail> detailsList = JSONObject.parseArray(details, PlanYearDetail.class);
			for(PlanYearDetail planYearDetail : detailsList) {
				planYearDetail.setPlanYearId(planYear.getId());
				// Each parsed detail is linked to the new plan id and then written through update,
				// not add.
				planYearDetailServiceImpl.update(planYearDetail, staffid);
			}
		}

		//把PlanYearExpend保存下来
		if(expends != null && !expends.trim().isEmpty()) {
			expends = StringEscapeUtils.unescapeHtml(expends);
			List<PlanYearExpend> expendsList = JSONObject.parseArray(expends, PlanYearExpend.class);
			for(PlanYearExpend planYearExpend : expendsList) {
				planYearExpend.setPlanYearId(planYear.getId());
				planYearExpendServiceImpl.update(planYearExpend, staffid);
			}
		}

		return planYear.getId().toString();
	}

	@Override
	@Transactional(readOnly = false)
	public String updatePlanYear(Long cid, Long staffid, PlanYear planYear, Long[] fileId2, Byte fileType) {
		//先保存plan
		this.update(planYear, staffid);
		//删除原先的附件
		List<PlanYearUploadFile> list = planYearUploadFileServiceImpl.getByPlanYearId(planYear.getId(), fileType);
		for(PlanYearUploadFile planYearUploadFile : list) {
			planYearUploadFileServiceImpl.delete(planYearUploadFile, staffid);
		}
		//保存new附件
		if(fileId2 != null) {
			for(int i=0;i<fileId2.length;i++) {
				PlanYearUploadFile planYearUploadFile = new PlanYearUploadFile();
				planYearUploadFile.setPlanYearId(planYear.getId());
				planYearUploadFile.setFileId(fileId2[i]);
				planYearUploadFile.setFileType(fileType);
				planYearUploadFileServiceImpl.add(planYearUploadFile, staffid, cid);
			}
		}

		// 保存PlanYearDetail
		if(planYear.getDetailId_status() != null &&planYear.getDetailId_status().length > 0) {
			for(String str : planYear.getDetailId_status()) {
				PlanYearDetail detail = new PlanYearDetail();
				// detailId_status 以 《详情的id冒号实施状态》 字符串数组传到这里，如 19221213213:1
				detail.setId(Long.valueOf(str.split(":")[0]));
				detail.setImplResult(Byte.valueOf(str.split(":")[1]));
				// The detail object carries only id and implResult.
				planYearDetailServiceImpl.update(detail, staffid);
			}
		}

		return planYear.getId().toString();
	}

	@Override
	@Transactional(readOnly = false)
	public PlanYear addPlanDaily(Long cid, Long staffid, PlanYear planYear, Long[] fileId2) {
		//先保存plan
		PlanYearDetail detail = planYear.getDetail();
		planYear = this.add(planYear, staffid, cid);
		//保存附件
		if(fileId2 != null) {
			for(int i=0;i<fileId2.length;i++) {
				PlanYearUploadFile planYearUploadFile = new PlanYearUploadFile();
				planYearUploadFile.setPlanYearId(planYear.getId());
				planYearUploadFile.setFileId(fileId2[i]);
				planYearUploadFile.setFileType((byte) 1);
				planYearUploadFileServiceImpl.add(planYearUploadFile, staffid, cid);
			}
		}

		// 保存detail
		detail.setPlanYearId(planYear.getId());
		// The detail is saved through addPlanWorkDetailSubmit with the new plan id, then set back
		// on the returned plan so the caller receives it.
		planYearDetailServiceImpl.addPlanWorkDetailSubmit(detail, staffid, cid);
		planYear.setDetail(detail);

		return planYear;
	}

	@Override
	@Transactional(readOnly = false)
	public PlanYear updatePlanDaily(Long cid, Long staffid, PlanYear planYear, Long[] fileId2, Byte fileType) {
		//先保存plan
		PlanYearDetail detail = planYear.getDetail();
		this.update(planYear, staffid);
		//删除原先的附件
		List<PlanYearUploadFile> list = planYearUploadFileServiceImpl.getByPlanYearId(planYear.getId(), fileType);
		for(PlanYearUploadFile planYearUploadFile : list) {
			planYearUploadFileServiceImpl.delete(planYearUploadFile, staffid);
		}
		//保存new附件
		if(fileId2 != null) {
			for(int i=0;i<fileId2.length;i++) {
				PlanYearUploadFile planYearUploadFile = new PlanYearUploadFile();
				planYearUploadFile.setPlanYearId(planYear.getId());
				planYearUploadFile.setFileId(fileId2[i]);
				planYearUploadFile.setFileType(fileType);
				planYearUploadFileServiceImpl.add(planYearUploadFile, staffid, cid);
			}
		}

		// 保存detail
		detail.setPlanYearId(planYear.getId());
		// cid is copied onto the detail here, while addPlanDaily passes it to the detail service
		// as an argument.
		detail.setCid(cid);
		planYearDetailServiceImpl.updatePlanWorkDetailSubmit(detail, staffid);
		planYear.setDetail(detail);
		return planYear;
	}

	@Override
	@Transactional(readOnly = false)
	public PlanYear updateSummDaily(Long cid, Long staffid, PlanYear planYear, Long[] fileId2, Byte fileType) {
		//先保存plan
		PlanYearDetail detail = planYear.getDetail();
		this.update(planYear, staffid);
		//删除原先的附件
		List<PlanYearUploadFile> list = planYearUploadFileServiceImpl.getByPlanYearId(planYear.getId(), fileType);
 		for(PlanYearUploadFile planYearUploadFile : list) {
			planYearUploadFileServiceImpl.delete(planYearUploadFile, staffid);
		}
		//保存new附件
		if(fileId2 != null) {
			for(int i=0;i<fileId2.length;i++) {
				PlanYearUploadFile planYearUploadFile = new PlanYearUploadFile();
				planYearUploadFile.setPlanYearId(planYear.getId());
				planYearUploadFile.setFileId(fileId2[i]);
				planYearUploadFile.setFileType(fileType);
				planYearUploadFileServiceImpl.add(planYearUploadFile, staffid, cid);
			}
		}

		// 保存detail
		detail.setPlanYearId(planYear.getId());
		detail.setCid(cid);
		// Here the detail is saved through plain update, where updatePlanDaily uses
		// updatePlanWorkDetailSubmit.
		planYearDetailServiceImpl.update(detail, staffid);
		planYear.setDetail(detail);
		return planYear;
	}

	/**
	 *	获取某个企业机构计划数量，返回计划工作统计vo
	 */
	@Override
	public PlanYearWorkItemVO getWorkByCid(Long cid,Long loginStaffId) {
		PlanYearWorkItemVO workItem = new PlanYearWorkItemVO();

		// The scope is started once and captured, and the same object is reinstalled with
		// setDataScope before the later counts.
		DataScopeHelper.startDataScope("yearPlan","plan_year");
		DataScope dataScope = DataScopeHelper.getDataScope();

		// 年度工作计划下属年度已编制计划数量
		workItem.setYearPlanCount1(this.getPlanYearCountByCidAndTypeAndStage(cid, (byte)1,(byte)1));
		DataScopeHelper.setDataScope(dataScope);
		// 年度工作计划下属年度已完成计划数量
		workItem.setYearPlanCount2(this.getPlanYearCountByCidAndTypeAndStage(cid, (byte)1,(byte)2));
		DataScopeHelper.setDataScope(dataScope);
		// 日常工作计划下属日工作计划已编制计划数量
		workItem.setDailyPlanCount1(this.getPlanYearCountByCidAndTypeAndStage(cid, (byte)2,(byte)1));
		DataScopeHelper.setDataScope(dataScope);
		// 日常工作计划下属日工作计划已完成计划数量
		workItem.setDailyPlanCount2(this.getPlanYearCountByCidAndTypeAndStage(cid, (byte)2,(byte)2));
		DataScopeHelper.setDataScope(dataScope);
		// 总体计划数量
		workItem.setTotalPlanCount(this.getPlanYearCountByCid(cid));

		// 需要被分解的年度计划数量
		dataScope.setMainTableName("decompose_plan_v");
		DataScopeHelper.setDataScope(dataScope);
		workItem.setDecomposePlanCount1(planYearDetailServiceImpl.getNeedDecomposePlanCountByStageAndCid((byte)1, cid));
		DataScopeHelper.setDataScope(dataScope);
		// 需要被分解的日常计划数量
		dataScope.setMainTableName("decompose_plan_v");
		workItem.setDecomposePlanCount2(planYearDetailServiceImpl.getNeedDecomposePlanCountByStageAndCid((byte)2, cid));

		// 需要被分解的预算数量
		dataScope.setMainTableName("plan_year");
		DataScopeHelper.setDataScope(dataScope);
		workItem.setDecomposeExpendCount(planYearExpendServiceImpl.getNeedDecomposePlanExpendCountByStageAndCid((byte)1, cid));


		// 超过一年时间，计划完成的不符合要求的
		Boolean isIgnoreOneYear = sysCoreWorkModuleCorrelationService.hasIgnoreData(
				TodlistInfoTypeEnum.yearPlan_oneYear,cid, 1);
		Integer oneYearCompletedCount;
		// exceed is TRUE only when the one-year check is not ignored for this cid and the count is
		// at least 1; a null count is treated like zero.
		if(!isIgnoreOneYear){
			// 刚过去的年份中有一年的实施结果完成情况未合格，则提示
			oneYearCompletedCount = planYearDetailServiceImpl.getYearCountOverOneYearCompletedPlanByCid(cid);
			if(oneYearCompletedCount != null && oneYearCompletedCount >= 1) {
				workItem.setExceed(Global.TRUE);
			}else {
				workItem.setExceed(Global.FALSE);
			}
		}else {
			workItem.setExceed(Global.FALSE);
		}

		// 已待办
		List<SysCoreWorkModuleCorrelation> completedWork = sysCoreWorkModuleCorrelationService.getCompletedWorkListToRemind(cid, loginStaffId);
		workItem.setCompletedWork(completedWork);

		return workItem;
	}



	/**
	 *  某个企业机构计划数量
	 */
	@Override
	public int countPlanYearCountByCidAndStage(Long cid,Byte stage) {

		// Unlike the private counters, no data scope and no workPlanType filter apply, and null
		// arguments are not checked.
		Example example = new Example(PlanYear.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("cid",cid).andEqualTo("stage",stage).andEqualTo("isValid", Global.TRUE);
		return this.getCountByExample(example);
	}

	@Override
	public List<PlanYear> exportPlanCompleteList(Long cid) {

			// Same filter as getPlanCompleteListByCid, but unpaged and without an ordering clause.
			List<Integer> i = new ArrayList<Integer>();
			i.add(2);
			i.add(3);
			Example example = new Example(PlanYear.class);
			Example.Criteria c = example.createCriteria();
			c.andEqualTo("cid",cid).andIn("stage",i).andEqualTo("isValid", Global.TRUE);
			return this.getListByExample(example);
	}

	@Override
	public List<PlanYear> exportSummaryCompleteList(Long cid) {
			// Same filter as getSummaryCompleteListByCid, unpaged and unordered.
			Example example = new Example(PlanYear.class);
			Example.Criteria c = example.createCriteria();
			c.andEqualTo("cid",cid).andEqualTo("stage",3).andEqualTo("isValid",Global.TRUE);
			return this.getListByExample(example);
	}

	@Transactional(readOnly = false)
	public Boolean planYearNullifyById(Long id) {
		if (id != null) {
			// This is a soft delete: isValid is set to FALSE on an object that holds only the id.
			// The row stays in the table but drops out of every query here that filters on
			// isValid. Returns false only for a null id.
			PlanYear planYear = new PlanYear();
			planYear.setId(id);
			planYear.setIsValid(Global.FALSE);
			this.update(planYear);
			return true;
		}
		return false;
	}

	@Override
	@Transactional(readOnly = false)
	public PlanYear addIsNotValidPlanYear(Long cid,Long loginStaffId,Long orgId) {
		// Inserts an invalid stage-1 plan stamped with the same staff as creator and updater. The
		// id comes from idworker before the insert, so the returned object carries it.
		// insertSelective writes only non-null fields.
		PlanYear py = new PlanYear();
		py.setIsValid(Global.FALSE);
		py.setCid(cid);
		py.setCreateBy(loginStaffId);
		py.setCreateDate(new Date());
		py.setUpdateBy(loginStaffId);
		py.setUpdateDate(new Date());
		py.setStage((byte) 1);
		py.setId(idworker.nextId());
		dao.insertSelective(py);

		return py;
	}

	@Override
	@Transactional(readOnly = false)
	public Integer updatePlanYearSubmitById(PlanYear year,Long cid,Long loginStaffId) {

		// Returns 1 when an id was present and the update ran, otherwise 0.
		int row = 0;
		if (year != null && year.getId() != null) {
			this.update(year,loginStaffId);
			row = 1;

			// Attachments are replaced only for a non-empty array, so a null or empty
			// planAttachmentArr keeps the existing plan attachments; type 2 below does the same
			// for summary attachments.
			if (year.getPlanAttachmentArr() != null && year.getPlanAttachmentArr().length > 0) {
				planYearUploadFileServiceImpl.updatePlanYearUploadFilesByPlanId(year.getId(), year.getPlanAttachmentArr(), (byte)1,cid,loginStaffId);
			}

			if (year.getSummaryAttachmentArr() != null && year.getSummaryAttachmentArr().length > 0) {
				planYearUploadFileServiceImpl.updatePlanYearUploadFilesByPlanId(year.getId(), year.getSummaryAttachmentArr(), (byte)2,cid,loginStaffId);
			}
		}
		return row;
	}

	@Override
	@Transactional(readOnly = false)
	public void createDecomposePlanYearByParentIdAndType(Long planPid, Long detOrExPid, Byte source, Byte type, Long cid, Long loginStaffId) {
		// Executor records are read for the parent plan and the detail or expend id, and
		// deleteChildrenByDetailPid runs for detOrExPid before anything is created, whichever type
		// is given.
		List<PlanWorkExecutorOrgRecord> executors = planWorkExecutorOrgRecordService.getListByPlanIdAndPlanDetailOrExpendIdAndType(planPid, detOrExPid, type);
		planYearDetailServiceImpl.deleteChildrenByDetailPid(detOrExPid, loginStaffId);
		// One plan of workPlanType 3 at stage 1 is created for each executor record, under the
		// executor's id. For example, three executors with type 1 give three plans and three
		// details, each with decomposeStatus 1 and pointing to detOrExPid.
		for(PlanWorkExecutorOrgRecord pwe : executors){
			//创建待分解计划
			PlanYear decomposePlanYear = new PlanYear();
			decomposePlanYear.setParentPlanId(planPid);
			decomposePlanYear.setWorkPlanType((byte)3);
			decomposePlanYear.setStage((byte)1);
			decomposePlanYear.setWorkPlanSource(source);
			// String concatenation turns orgId into text, so a null orgId becomes "null".
			decomposePlanYear.setOrgId("" + pwe.getOrgId());
			decomposePlanYear.setCreateBy(pwe.getExecutor());
			decomposePlanYear.setCid(cid);
			decomposePlanYear.setIsValid(true);
			decomposePlanYear.setUpdateBy(pwe.getExecutor());
			decomposePlanYear.setCreateDate(new Date());
			decomposePlanYear.setUpdateDate(new Date());
			this.add(decomposePlanYear);
			// Type 1 adds a detail and type 2 an expend row; any other type, or null, creates only
			// the plan.
			if(type != null){
				if(type == 1){
					PlanYearDetail detail = new PlanYearDetail();
					detail.setDecomposeStatus((byte)1);
					detail.setDetailPid(detOrExPid);
					// The child links to the id that add stored on decomposePlanYear.
					detail.setPlanYearId(decomposePlanYear.getId());
					detail.setManagerId(pwe.getExecutor());
					detail.setOrgId(pwe.getOrgId());
					detail.setCreateBy(pwe.getExecutor());
					detail.setCid(cid);
					detail.setIsValid(true);
					detail.setUpdateBy(pwe.getExecutor());
					detail.setCreateDate(new Date());
					detail.setUpdateDate(new Date());
					planYearDetailServiceImpl.add(detail);
				}
				if(type == 2){
					PlanYearExpend expend = new PlanYearExpend();
					expend.setDecomposeStatus((byte)1);
					expend.setExpendPid(detOrExPid);
					expend.setPlanYearId(decomposePlanYear.getId());
					expend.setManagerId(pwe.getExecutor());
					expend.setOrgId(pwe.getOrgId());
					expend.setCreateBy(pwe.getExecutor());
					expend.setCid(cid);
					expend.setIsValid(true);
					expend.setUpdateBy(pwe.getExecutor());
					expend.setCreateDate(new Date());
					expend.setUpdateDate(new Date());
					planYearExpendServiceImpl.add(expend);
				}
			}

		}
	}

	@Override
	@Transactional(readOnly = false)
	public PlanYear getDecomposePlanYearByParentIdAndType(Long parentId, Byte source) {
		Example example = new Example(PlanYear.class);
		example.createCriteria().andEqualTo("parentPlanId", parentId).andEqualTo("workPlanSource", source).andEqualTo("isValid", true);
		// With several matches the first row is returned, and since no order clause is set the
		// database decides which row that is; with no match, null.
		List<PlanYear> list = this.getListByExample(example);
		if(list != null && list.size() > 0){
			return list.get(0);
		}else{
			return null;
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void deleteEveryYearPlanSubmitById(Long id, Long loginStaffId) {
		if (id == null) {
			return;
		}

		// The plan is deleted by id, then its details and expenditure rows are deleted by plan id,
		// all in one transaction.
		PlanYear py = new PlanYear();
		py.setId(id);
		this.delete(py,loginStaffId);
		planYearDetailServiceImpl.deletePlanDetailSubmitByPlanId(id,loginStaffId);
		planYearExpendServiceImpl.deletePlanExpendSubmitByPlanId(id,loginStaffId);
	}

	@Override
	public PlanYear getPlanYearById(Long id) {
		PlanYear year = this.getById(id);
		if(year != null) {
			// Both names come from the staff service, looked up by the creator and updater ids.
			year.setCreatorName(staffInfoService.getFullStaffRealNameAndOrgName(year.getCreateBy()));
			year.setUpdaterName(staffInfoService.getFullStaffRealNameAndOrgName(year.getUpdateBy()));

			if(year.getCreateDate()!= null) {
				// Dates are converted in the JVM's default zone and formatted as yyyy-MM-dd, which
				// drops the time of day.
				year.setCreateTimeStr(year.getCreateDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			}
			if(year.getUpdateDate() != null) {
				year.setUpdateTimeStr(year.getUpdateDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			}

			if(year.getPlanCompleteTime() != null) {
				year.setPlanCompleteTimeStr(year.getPlanCompleteTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			}
			if(year.getSummaryCompleteTime() != null) {
				year.setSummaryCompleteTimeStr(year.getSummaryCompleteTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			}

			// workPlanSource takes precedence for the source name: 1, 2 and 3 name annual, daily
			// and to-be-decomposed plans. Only a null source falls back to type 1 or 2, and any
			// other value leaves the name unset.
			if(year.getWorkPlanSource() != null) {
				if(year.getWorkPlanSource() == 1) {
					year.setWorkPlanSourceName("年度工作计划");
				}else if(year.getWorkPlanSource() == 2) {
					year.setWorkPlanSourceName("日常工作计划");
				}else if(year.getWorkPlanSource() == 3) {
					year.setWorkPlanSourceName("待分解计划");
				}
			}else if(year.getWorkPlanType() != null){
				if(year.getWorkPlanType() == 1) {
					year.setWorkPlanSourceName("年度工作计划");
				}else if(year.getWorkPlanType() == 2) {
					year.setWorkPlanSourceName("日常工作计划");
				}
			}
			if(year.getWorkPlanType() != null) {
				if(year.getWorkPlanType() == 1) {
					year.setWorkPlanTypeName("年度工作计划");
				}else if(year.getWorkPlanType() == 2) {
					year.setWorkPlanTypeName("日常工作计划");
				}else if(year.getWorkPlanType() == 3) {
					year.setWorkPlanTypeName("待分解计划");
				}
			}

			//获取年度与日常计划文件，文件类型 1：计划附件；2：总结附件；3：其他文档
			List<PlanYearUploadFile> planfiles = planYearUploadFileServiceImpl.getByPlanYearId(id,(byte) 1);
			if(planfiles != null && planfiles.size() > 0) {
				// The array is sized to all rows, but null file ids are skipped and leave null
				// slots. Ids 11 and 12 give [11, 12] and "11,12," with a trailing comma.
				Long[] planAttachmentArr = new Long[planfiles.size()];
				String planAttachmentStr = "";
				for(int i=0;i<planfiles.size();i++) {
					Long fileId = planfiles.get(i).getFileId();
					if(fileId != null) {
						planAttachmentArr[i] = fileId;
						planAttachmentStr += fileId+",";
					}
				}
				year.setPlanAttachmentArr(planAttachmentArr);
				year.setPlanAttachmentStr(planAttachmentStr);
			}
			// Summary files (type 2) are gathered the same way; when a type has no files, its
			// array and string fields stay unset.
			List<PlanYearUploadFile> summaryfiles = planYearUploadFileServiceImpl.getByPlanYearId(id,(byte) 2);
			if(summaryfiles != null && summaryfiles.size() > 0) {
				Long[] summaryAttachmentArr = new Long[summaryfiles.size()];
				String summaryAttachmentStr = "";
				for(int i=0;i<summaryfiles.size();i++) {
					Long fileId = summaryfiles.get(i).getFileId();
					if(fileId != null) {
						summaryAttachmentArr[i] = fileId;
						summaryAttachmentStr += fileId+",";
					}
				}
				year.setSummaryAttachmentArr(summaryAttachmentArr);
				year.setSummaryAttachmentStr(summaryAttachmentStr);
			}
		}
		return year;
	}

	/**
	 * 某个企业机构计划数量
	 */
	private int getPlanYearCountByCidAndTypeAndStage(Long cid, Byte type, Byte stage) {
		// Any null argument gives 0 without a query; the count goes straight to dao with the cid,
		// validity, stage and type filters.
		if (cid == null || type == null || stage == null) {
			return 0;
		}
		Example e1 = new Example(PlanYear.class);
		e1.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("stage", stage).andEqualTo("workPlanType",type);
		return dao.selectCountByExample(e1);
	}

	private int getPlanYearCountByCid(Long cid) {
		// Counts every valid plan of the cid; a null cid gives 0.
		if (cid == null) {
			return 0;
		}
		Example e1 = new Example(PlanYear.class);
		e1.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true);
		return dao.selectCountByExample(e1);
	}

	@Override
	public PageInfo<PlanYear> getPlanYearPlanCompletedListByGridParam(JqGridParam gparam) {
		//设置Pagehelper的页数和记录数等
		// Without a company, an empty page is returned and nothing is queried.
		if(gparam.getCid() == null) {
			return new PageInfo<PlanYear>();
		}
		PageHelper.startPage(gparam.getPage(), gparam.getRows());

		Example example = new Example(PlanYear.class);
		Example.Criteria c = example.createCriteria();
		// Stages 2 and 3 of annual plans only, with the data scope and the same per-row enrichment
		// as getPlanYearListByGridParam.
		List<Byte> stages = new ArrayList<>();
		stages.add((byte)2);
		stages.add((byte)3);
		c.andEqualTo("cid", gparam.getCid()).andIn("stage",stages).andEqualTo("isValid",Global.TRUE).andEqualTo("workPlanType",1);
		example.setOrderByClause("id desc");
		DataScopeHelper.startDataScope("yearPlan","plan_year");
		List<PlanYear> list = this.getListByExample(example);

		//tk.mybatis 的page，用来取select里的count(*),以得到全部的记录数
		for(PlanYear py : list) {
			PlanYear db = this.getPlanYearById(py.getId());
			py.setUpdateTimeStr(db.getUpdateTimeStr());
			py.setCreatorName(db.getCreatorName());
			py.setUpdaterName(db.getUpdaterName());
			py.setCreateTimeStr(db.getCreateTimeStr());
			py.setPlanCompleteTimeStr(db.getPlanCompleteTimeStr());
			py.setSummaryCompleteTimeStr(db.getSummaryCompleteTimeStr());
		}
		return new PageInfo<PlanYear>(list);
	}

}
