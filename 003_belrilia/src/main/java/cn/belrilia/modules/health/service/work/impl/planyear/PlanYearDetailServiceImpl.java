/*
 * Serves the detail rows of yearly work plans: it lists them by plan, company, year or search
 * form, enriches each row for display, and saves, changes and soft-deletes them together with
 * their executor records. Reads build tk.mybatis Example criteria, usually planYearId plus
 * isValid, and many lists then pass each row through getPlanYearDetailById, which fills staff
 * names, state labels, work type and date strings. A detail with decomposeStatus 2 is a parent
 * whose children point back to it through detailPid. Details with status 1 are tied to one
 * manager, while other details keep their executors as type 1 executor-org records. Paged lists
 * depend on PageHelper.startPage and DataScopeHelper.startDataScope being called directly before
 * the mapper query they should shape.
 */
package cn.belrilia.modules.health.service.work.impl.planyear;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.framework.service.datascope.DataScopeUtils;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.dao.work.planyear.PlanYearDetailMapper;
import cn.belrilia.modules.health.dao.work.planyear.PlanYearMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkExecutorOrgRecord;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkTransferRecord;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.evaluate.EvaluateHseTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailTypeEnum;
import cn.belrilia.modules.health.enums.scene.InspectionTypeEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.enums.train.TrainPlanTypeEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.planyear.IPlanWorkExecutorOrgRecordService;
import cn.belrilia.modules.health.service.work.planyear.IPlanWorkTransferRecordService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearModularsService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearService;
import cn.belrilia.modules.health.vo.work.yearplan.NeedDecomposeWorkPlan;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>Title: PlanYearDetailServiceImpl.java</p >
 * <p>Description: 年度工作计划明细</p >
 */
@DubboService
@Transactional(readOnly = true)
public class PlanYearDetailServiceImpl extends BaseServiceImpl<PlanYearDetailMapper, PlanYearDetail> implements IPlanYearDetailService {
    @Autowired
    IPlanYearModularsService planYearModularsService;
    /**
     * Used for staff names as of a given point in time in the year-based lists; the
     * staffInfoService field below, of the same interface, supplies the full name with
     * organization in the other methods.
     */
    @Autowired
    IStaffInfoService staffInfoServiceImpl;
    /**
     * Queries parent PlanYear rows directly, so the year lists can filter plans by company, stage
     * and scheduleYear before loading their details.
     */
    @Autowired
    PlanYearMapper planYearMapper;
    @Autowired
    IStaffBasicWorkService staffBasicWorkService;
    /**
     * Holds the executor rows that link a detail (planDetailOrExpendId, type 1) to its executing
     * staff and their organization.
     */
    @Autowired
    IPlanWorkExecutorOrgRecordService planWorkExecutorOrgRecordService;
    /**
     * The latest record of a plan supplies the accepting staff, which replaces the stored manager
     * when no-decomposition details are shown.
     */
    @Autowired
    IPlanWorkTransferRecordService planWorkTransferRecordService;
    @Autowired
    IStaffInfoService staffInfoService;
    @Autowired
    IPlanYearService planYearService;
    /**
     * Used only when a decomposed plan's attachments are saved; file type 1 holds plan attachments
     * and type 2 holds summary attachments.
     */
    @Autowired
    PlanYearUploadFileServiceImpl planYearUploadFileServiceImpl;

    /**
     * Receives an ignore call when a previously valid, implemented detail with a business id is
     * bulk soft-deleted, either as the child of a parent or together with its whole plan.
     */
    @Autowired
    private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

    /**
     * Treats gparam's id as the planYearId and returns that plan's valid details in id order. Each
     * detail is reloaded through getPlanYearDetailById so names, labels and date strings are
     * filled, which costs one extra load plus its lookups per row.
     */
    public List<PlanYearDetail> getPlanYearDetailListByGridParam(JqGridParam gparam) {

        // Without a plan id the method returns an empty list instead of running a query that has
        // no plan filter.
        if (gparam.getId() == null) {
            return new ArrayList<PlanYearDetail>();
        }
        Example example = new Example(PlanYearDetail.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("planYearId", gparam.getId())
                .andEqualTo("isValid", Global.TRUE);
        example.setOrderByClause("id asc");
        List<PlanYearDetail> list = getListByExample(example);
        List<PlanYearDetail> finalList = new ArrayList<PlanYearDetail>();
        for (PlanYearDetail d : list) {
            finalList.add(getPlanYearDetailById(d.getId()));
        }

        return finalList;
    }

    /**
     * jqgrid 模式的update
     *
     * @param detail
     */
    @Override
    @Transactional(readOnly = false)
    public void update(PlanYearDetail detail) {
        // tk.mybatis's updateByPrimaryKey writes every column, so any field left null on the
        // passed detail becomes null in the row; callers must pass a fully loaded detail, not a
        // partial one.
        detail.setUpdateDate(new Date());
        dao.updateByPrimaryKey(detail);
        delFromMemoryCache(detail.getId());
    }

    /**
     * Returns the raw valid details of one plan with no name or label enrichment. A null or zero
     * id yields an immutable empty list, so callers must not add to the result.
     */
    public List<PlanYearDetail> getListByPlanYearId(Long planYearId) {
        if (planYearId == null || planYearId == 0) {
            return Collections.emptyList();
        }
        Example example = new Example(PlanYearDetail.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("planYearId", planYearId)
                .andEqualTo("isValid", Global.TRUE);
        return dao.selectByExample(example);
    }

    /**
     * Matches company, business module and business id with no isValid filter, so soft-deleted
     * details with the same business link are returned as well.
     */
    public List<PlanYearDetail> getList(Long cid, Long businessModularId, Long businessId) {
        Example example = new Example(PlanYearDetail.class);
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("bussnissModularId", businessModularId)
                .andEqualTo("bussnissId", businessId);
        return dao.selectByExample(example);
    }

    /**
     * Returns the valid details of the company's stage 2 or 3 plans for a year, with historical
     * staff names, module, implementation state and name fallbacks filled in.
     */
    @Override
    public List<PlanYearDetail> getPlanYearDetailListByCidAndYear(Long cid, Integer year) {
        List<PlanYearDetail> list = new ArrayList<PlanYearDetail>();
        //获得所有的审批完成状态的计划详情
        Example example = new Example(PlanYear.class);
        Example.Criteria c = example.createCriteria();
        List<Integer> stageList = new ArrayList<>();
        stageList.add(2);stageList.add(3);
        // For years before 2014 the query collects every plan with a scheduleYear strictly earlier
        // than the given year; from 2014 on it takes only plans of exactly that year. For example,
        // 2013 returns plans scheduled up to 2012, and 2020 returns only those of 2020. The year
        // must not be null because it is unboxed here.
        if(year < 2014){// 2014年之前的年份，取早于该年份的所有计划
            c.andEqualTo("cid", cid)
                    .andIn("stage", stageList)
                    .andEqualTo("isValid", Global.TRUE).andLessThan("scheduleYear", year);
        }else{
            c.andEqualTo("cid", cid)
                    .andIn("stage", stageList).andEqualTo("scheduleYear", year)
                    .andEqualTo("isValid", Global.TRUE);
        }
        example.setOrderByClause("id asc");
        List<PlanYear> planYearList = planYearMapper.selectByExample(example);

        // Details are collected plan by plan, with both levels sorted by id, so the result is
        // grouped by plan in id order.
        for (PlanYear planYear : planYearList) {
            example = new Example(PlanYearDetail.class);
            c = example.createCriteria();
            c.andEqualTo("planYearId", planYear.getId())
                    .andEqualTo("isValid", Global.TRUE);
            example.setOrderByClause("id asc");
            List<PlanYearDetail> planYearDetailList = getListByExample(example);
            for (PlanYearDetail planYearDetail : planYearDetailList) {
                // The historical-name lookup receives the requested year's
                // DateUtils.getYearLastDay value rather than the current date, so the names shown
                // belong to that year.
                if(planYearDetail.getManagerId() != null)
                    planYearDetail.setManagerName(staffInfoServiceImpl.getHistroyRealNameByIdAndYear(planYearDetail.getManagerId(), DateUtils.getYearLastDay(year)));
                if(planYearDetail.getImplManagerId() != null)
                    planYearDetail.setImplManagerName(staffInfoServiceImpl.getHistroyRealNameByIdAndYear(planYearDetail.getImplManagerId(), DateUtils.getYearLastDay(year)));
                // Each detail loads its module object separately, which adds one lookup per row.
                planYearDetail.setModular(planYearModularsService.getById(planYearDetail.getBussnissModularId()));
                // The label follows the enum found from implResult, except that the deleted state
                // is shown with the "未实施" label.
                planYearDetail.setImplState(PlanYearDetailImplState.get(planYearDetail.getImplResult()));
                if (planYearDetail.getImplState() != null && planYearDetail.getImplState().equals(PlanYearDetailImplState.deleted))
                    planYearDetail.setImplStateName("未实施");
                else
                    planYearDetail.setImplStateName(planYearDetail.getImplState().getName());

                // Empty implementation fields fall back to the planned ones. The implementation
                // work name falls back to the planned work name, and, because the name lookups run
                // first, the implementation manager name falls back to the resolved manager name.
                if(StringUtils.isEmpty(planYearDetail.getImplWorkName()))
                    planYearDetail.setImplWorkName(planYearDetail.getPlanWorkName()); //为null，实施工作名称（若为null，则取计划工作名称）
                if(StringUtils.isEmpty(planYearDetail.getImplManagerName()))
                    planYearDetail.setImplManagerName(planYearDetail.getManagerName());
                list.add(planYearDetail);
            }
        }
        return list;
    }

    /**
     * Differs from the method above in three ways: plans are not filtered by stage, details are
     * limited to one business module, and no label override or name fallback is applied.
     */
    @Override
    public List<PlanYearDetail> getPlanYearDetailListByCidAndYearAndBussnissModularId(Long cid, Integer year, Long bussnissModularId) {
        List<PlanYearDetail> list = new ArrayList<PlanYearDetail>();
        Example example = new Example(PlanYear.class);
        Example.Criteria c = example.createCriteria();
        // Uses the same year rule as above: years before 2014 take all plans scheduled earlier,
        // later years take only the exact year.
        if(year < 2014){// 2014年之前的年份，取早于该年份的所有计划
            c.andEqualTo("cid", cid)
                    .andEqualTo("isValid", Global.TRUE).andLessThan("scheduleYear", year);
        }else{
            c.andEqualTo("cid", cid)
                    .andEqualTo("scheduleYear", year)
                    .andEqualTo("isValid", Global.TRUE);
        }

        example.setOrderByClause("id asc");
        List<PlanYear> planYearList = planYearMapper.selectByExample(example);
        for (PlanYear planYear : planYearList) {
            example = new Example(PlanYearDetail.class);
            c = example.createCriteria();
            c.andEqualTo("planYearId", planYear.getId()).andEqualTo("bussnissModularId", bussnissModularId)
                    .andEqualTo("isValid", Global.TRUE);
            example.setOrderByClause("id asc");
            List<PlanYearDetail> planYearDetailList = getListByExample(example);
            for (PlanYearDetail planYearDetail : planYearDetailList) {
                if(planYearDetail.getManagerId() != null)
                    planYearDetail.setManagerName(staffInfoServiceImpl.getHistroyRealNameByIdAndYear(planYearDetail.getManagerId(), DateUtils.getYearLastDay(year)));
                if(planYearDetail.getImplManagerId() != null)
                    planYearDetail.setImplManagerName(staffInfoServiceImpl.getHistroyRealNameByIdAndYear(planYearDetail.getImplManagerId(), DateUtils.getYearLastDay(year)));

                planYearDetail.setModular(planYearModularsService.getById(planYearDetail.getBussnissModularId()));
                planYearDetail.setImplState(PlanYearDetailImplState.get(planYearDetail.getImplResult()));
                planYearDetail.setImplStateName(planYearDetail.getImplState().getName());
                list.add(planYearDetail);
            }
        }
        return list;
    }

    /**
     * Saves a new detail under its plan; if planYearId is missing, nothing is stored and the input
     * is returned as it is.
     */
    @Transactional(readOnly = false)
    public PlanYearDetail addPlanWorkDetailSubmit(PlanYearDetail planYearDetail, Long loginStaffId, Long cid) {
        if (planYearDetail.getPlanYearId() == null) {
            return planYearDetail;
        }
        // A decomposeStatus 1 detail takes its organization from the manager's basic work record
        // when that record exists and has an orgId; otherwise it keeps the submitted orgId.
        if(planYearDetail.getDecomposeStatus() == 1) {
            Long executorStaffId = planYearDetail.getManagerId();
            if(executorStaffId != null) {
                StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(executorStaffId);
                if(sbw != null && sbw.getOrgId() != null)
                    planYearDetail.setOrgId(sbw.getOrgId());
                planYearDetail.setManagerId(executorStaffId);
            }
            // Status 1 stores no executor records, so the manager id alone identifies who carries
            // out the work.
            planYearDetail = this.add(planYearDetail, loginStaffId, cid);
        }else{
            // The detail is added first because its generated id becomes the planDetailOrExpendId
            // of each executor record. Each non-null, non-zero staff id gets one type 1 record
            // with that staff's organization, and a repeated id in the list produces a repeated
            // record.
            planYearDetail = this.add(planYearDetail, loginStaffId, cid);
            if (planYearDetail.getExecutorList() != null && planYearDetail.getExecutorList().size() > 0) {
                for (Long staffId : planYearDetail.getExecutorList()) {
                    if (staffId != null && staffId != 0) {
                        PlanWorkExecutorOrgRecord per = new PlanWorkExecutorOrgRecord();
                        per.setExecutor(staffId);
                        per.setPlanId(planYearDetail.getPlanYearId());
                        per.setType((byte) 1);
                        per.setPlanDetailOrExpendId(planYearDetail.getId());
                        StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
                        if(sbw != null && sbw.getOrgId() != null)
                            per.setOrgId(sbw.getOrgId());
                        planWorkExecutorOrgRecordService.add(per, loginStaffId, cid);
                    }
                }
            }
        }
        return planYearDetail;
    }

    @Transactional(readOnly = false)
    public PlanYearDetail updatePlanWorkDetailSubmit(PlanYearDetail planYearDetail, Long loginStaffId) {
        // Both the detail id and its plan id are required; without them nothing is written and
        // null is returned.
        if (planYearDetail.getId() == null || planYearDetail.getPlanYearId() == null) {
            return null;
        }

        // 更新计划时，拿取的detailId不为空
        // 当dataStatus不为空且不是1时，将计划label为变更中
        if (planYearDetail.getDataStatus() != null
                && planYearDetail.getDataStatus() != (byte) 1) {
            // 已经完成审批，则状态为变更中
            PlanYear planYear = new PlanYear();
            // A PlanYear that carries only the id and changeStatus 2 is passed to
            // planYearService.update. Any dataStatus other than 1 therefore marks the whole plan
            // as being changed, including the direct-edit case below.
            planYear.setId(planYearDetail.getPlanYearId());
            planYear.setChangeStatus((byte) 2);
            planYearService.update(planYear, loginStaffId);
        }
        // A dataStatus of 3 saves the submitted fields and returns at once, skipping the
        // organization refresh and the executor rebuild below.
        if(planYearDetail.getDataStatus() != null
                && planYearDetail.getDataStatus() == (byte) 3) {//直接修改
            update(planYearDetail, loginStaffId);
            return planYearDetail;
        }
        // The stored row is read only to compare managers in the decomposeStatus 1 branch.
        PlanYearDetail fromDB = getById(planYearDetail.getId());

        if(planYearDetail.getDecomposeStatus() == 1) {
            // The organization is refreshed only when the manager id actually changes; an
            // unchanged manager keeps whatever orgId was submitted.
            if (planYearDetail.getManagerId() != null
                    && !planYearDetail.getManagerId().equals(fromDB.getManagerId())) {
            	StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(planYearDetail.getManagerId());
            	if(sbw != null && sbw.getOrgId() != null)
            		planYearDetail.setOrgId(sbw.getOrgId());
            }
        	update(planYearDetail, loginStaffId);
        }else{
	        // For other statuses the executors are rebuilt. All type 1 records of this detail are
	        // deleted first; then each submitted staff id either revives its first invalid record
	        // or gets a new one. Example: with 5 and 7 stored and 7 and 9 submitted, 7 is revived
	        // if the invalid-record lookup finds it, 9 gets a new record, and 5 is not brought
	        // back.
	        update(planYearDetail, loginStaffId);
	        // 删除所有关联的执行人员
	        planWorkExecutorOrgRecordService.deleteByPlanIdAndPlanDetailOrExpendIdAndType(planYearDetail.getPlanYearId(),
	                planYearDetail.getId(), (byte) 1, loginStaffId);
	        // 添加新增的执行人员，已存在的无效记录重新置为有效
	        if (planYearDetail.getExecutorList() != null && planYearDetail.getExecutorList().size() > 0) {
	            for (Long staffId : planYearDetail.getExecutorList()) {
	                if (staffId != null && staffId != 0) {
	                    List<PlanWorkExecutorOrgRecord> excutors = planWorkExecutorOrgRecordService
	                            .getNoValidListByPlanIdAndPlanDetailOrExpendIdAndTypeAndExecutor(planYearDetail.getPlanYearId(),
	                                    planYearDetail.getId(), (byte) 1, staffId);
	                    PlanWorkExecutorOrgRecord per = new PlanWorkExecutorOrgRecord();
	                    if (excutors.size() > 0) {
	                        per.setIsValid(true);
	                        per.setId(excutors.get(0).getId());
	                        planWorkExecutorOrgRecordService.update(per);
	                    } else {
	                        per.setExecutor(staffId);
	                        per.setPlanId(planYearDetail.getPlanYearId());
	                        per.setType((byte) 1);
	                        per.setPlanDetailOrExpendId(planYearDetail.getId());
	                        StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
	                        if(sbw != null && sbw.getOrgId() != null)
	                            per.setOrgId(sbw.getOrgId());
	                        // The new record's company comes from the detail's cid, whereas the
	                        // add path uses the cid passed in by the caller.
	                        planWorkExecutorOrgRecordService.add(per, loginStaffId, planYearDetail.getCid());
	                    }
	                }
	            }
	        }
        }
        return planYearDetail;
    }

    /**
     * 删除年度计划明细，原明细数据状态不为2时记录传入的数据状态
     *
     * @param id
     * @param planId
     * @param type
     * @param loginStaffId
     * @param dataStatus
     */
    @Transactional(readOnly = false)
    public void deletePlanWorkDetailSubmit(Long id, Long planId, Byte type, Long loginStaffId, Byte dataStatus) {
        // Deletion is a soft delete: a detail holding only the id and isValid false is saved
        // through the two-argument update.
        PlanYearDetail planYearDetail = new PlanYearDetail();
        planYearDetail.setId(id);
        planYearDetail.setIsValid(false);
        // The stored row is read before the update so the checks below see its state before
        // deletion. The passed dataStatus is kept only when the stored status is set and is not 2.
        // For example, a stored 3 with a passed 4 records 4, while a stored 2 stays 2.
        PlanYearDetail db = getById(id);
        if (dataStatus != null && db.getDataStatus() != null && db.getDataStatus() != (byte)2)
            planYearDetail.setDataStatus(dataStatus);
        update(planYearDetail, loginStaffId);
        // A stored decomposeStatus of 2 marks a parent, so its child details are soft-deleted as
        // well.
        if(db.getDecomposeStatus() != null && db.getDecomposeStatus() == (byte)2) {
            deleteChildrenByDetailPid(id, loginStaffId);
        }
        // Executor records are removed for the passed type rather than a fixed 1, so the caller
        // chooses which kind of record is dropped.
        planWorkExecutorOrgRecordService.deleteByPlanIdAndPlanDetailOrExpendIdAndType(planId, id,
                type, loginStaffId);
    }

    @Transactional(readOnly = false)
    public void deleteChildrenByDetailPid(Long id, Long staffId) {
        if(id == null)
            return;
        Example e = new Example(PlanYearDetail.class);
        e.createCriteria().andEqualTo("detailPid", id);
        // The children are read before the bulk update so the loop can still see which of them
        // were valid. If they were read afterwards, all would appear invalid and no correlation
        // would be ignored.
        List<PlanYearDetail> list = getListByExample(e);

        PlanYearDetail pyd = new PlanYearDetail();
        pyd.setIsValid(false);
        pyd.setUpdateBy(staffId);
        pyd.setUpdateDate(new Date());
        // updateByExampleSelective writes only the non-null fields (isValid, updateBy and
        // updateDate), so the children's other columns stay unchanged.
        dao.updateByExampleSelective(pyd, e);

        // Only children that were valid, have a business id and have an implResult equal to the
        // implemented state get their core-work correlation ignored.
        for(PlanYearDetail detail : list) {
            if (detail.getIsValid() != null && detail.getIsValid() && detail.getBussnissId() != null
                    && detail.getImplResult().byteValue() == PlanYearDetailImplState.implemented.getValue()) {
                // 已实施的明细，忽略其核心工作关联
                sysCoreWorkModuleCorrelationService.ignore(null, CoreWorkEnum.AllWork, CoreWorkEnum.yearPlan, detail.getBussnissId(), detail.getCid(), staffId, null);
            }
        }
    }

    /**
     * Loads one detail and fills display fields on the returned object. This includes a managerId
     * and orgId taken from a transfer record, and passing the object back to update would write
     * those values into the row.
     */
    @Transactional(readOnly = false)
    @Override
    public PlanYearDetail getPlanYearDetailById(Long id) {
        // 先从数据库里面拿，关联拿其它对象
        // 拿到数据了后，执行人，实施负责人，上级管家，all转名称，
        if (id == null) {
            // A null id or a missing row yields null.
            return null;
        }
        PlanYearDetail detail = getById(id);
        if (detail != null) {
            // The three names start empty so executor names can be appended, and any name left
            // unresolved shows as blank.
            detail.setManagerName("");
            detail.setImplManagerName("");
            detail.setPlanManagerName("");
            // A null decomposeStatus is labelled "数据错误"; status 2 is labelled "需分解" and status 1
            // is labelled "无需分解".
            if (detail.getDecomposeStatus() == null) {
                detail.setDecomposeStatusName("数据错误");
            } else if (detail.getDecomposeStatus() == (byte) 2) {
                // executorList is rebuilt from the type 1 records, and managerName becomes each
                // executor's full name followed by a comma. For example, two executors A and B
                // give "A,B," with a trailing comma.
                detail.setExecutorList(new ArrayList<Long>());
                List<PlanWorkExecutorOrgRecord> list = planWorkExecutorOrgRecordService
                        .getListByPlanIdAndPlanDetailOrExpendIdAndType(detail.getPlanYearId(), detail.getId(),
                                (byte) 1);
                detail.setDecomposeStatusName("需分解");
                for (PlanWorkExecutorOrgRecord per : list) {
                    detail.getExecutorList().add(per.getExecutor());
                    detail.setManagerName(detail.getManagerName()
                            + staffInfoService.getFullStaffRealNameAndOrgName(per.getExecutor()) + ",");
                }
            } else if (detail.getDecomposeStatus() == (byte) 1) {
                // The plan's latest transfer record overrides managerId and orgId when it names an
                // accepting staff. A record without an accepting staff leaves managerName empty,
                // and having no record falls back to the stored manager.
                PlanWorkTransferRecord record = planWorkTransferRecordService
                        .getLastExcutorByPlanId(detail.getPlanYearId());
                if (record == null) {
                    detail.setManagerName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getManagerId()));
                } else {
                    if(record.getAcceptStaff() != null) {
                        detail.setManagerId(record.getAcceptStaff());
                        detail.setOrgId(record.getOrgId());
                        detail.setManagerName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getManagerId()));
                    }
                }
                detail.setDecomposeStatusName("无需分解");
            }

            // The implementation and plan manager names are resolved only when their ids are set;
            // otherwise they stay empty.
            if (detail.getImplManagerId() != null) {
                detail.setImplManagerName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getImplManagerId()));
            }
            if (detail.getPlanManagerId() != null) {
                detail.setPlanManagerName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getPlanManagerId()));
            }
            if(StringUtils.isNotEmpty(detail.getAttachment())){
                // The stored list has its null entries removed, is split on commas, and keeps only
                // the numeric pieces. For example, "12,null,34," becomes "12,34," and then the ids
                // 12 and 34, because split drops the trailing empty piece.
                detail.setAttachment(detail.getAttachment().replace("null,", "").replace(",null", ""));
                String[] strs = detail.getAttachment().split(",");
                List<Long> attas = new ArrayList<Long>();
                for (String str : strs) {
                    if (cn.belrilia.common.util.StringUtils.isNumber(str))
                        attas.add(Long.valueOf(str));
                }
                detail.setAttachmentArr(attas.stream().toArray(Long[] :: new));
            }
            detail.setCreatorName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getCreateBy()));
            detail.setUpdaterName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getUpdateBy()));

            // workTypeName is filled only when a module id is set; getWorkTypeName adds the
            // subtype suffix.
            if (detail.getBussnissModularId() != null) {
                detail.setWorkTypeName(getWorkTypeName(detail.getBussnissModularId().intValue(), detail.getWorkSubtype()));
            }
            if (detail.getImplResult() != null) {
                detail.setImplState(PlanYearDetailImplState.get(detail.getImplResult()));
                // An implResult of 0 is always labelled "未实施"; other values take the enum's name.
                detail.setImplStateName(detail.getImplResult() == (byte) 0 ? "未实施"
                        : detail.getImplState().getName());
            }

            // Dates are formatted as yyyy-MM-dd in the server's default time zone, and a range is
            // joined with "至". When only an end date exists, the string starts with "至".
            detail.setPlanImplDateStr("");  // 默认为空字符串
            if (detail.getPlanImplDate() != null) {
                detail.setPlanImplDateStr(detail.getPlanImplDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            }
            if (detail.getPlanImplDateEnd() != null) {
                detail.setPlanImplDateStr(detail.getPlanImplDateStr() + "至" + detail.getPlanImplDateEnd().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            }

            // The implementation range is built the same way from the start and end dates.
            detail.setImplDateStr("");  // 默认为空字符串
            if (detail.getImplStartDate() != null) {
                detail.setImplDateStr(detail.getImplStartDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            }
            if (detail.getImplEndDate() != null) {
                detail.setImplDateStr(detail.getImplDateStr() + "至" + detail.getImplEndDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            }

            if(detail.getCreateDate() != null)
                detail.setCreateTimeStr(detail.getCreateDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            if(detail.getUpdateDate() != null)
                detail.setUpdateTimeStr(detail.getUpdateDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        }
        return detail;

    }


    /**
     * Returns valid details with decomposeStatus 1. Child rows that have a plan manager also get
     * that manager's organization from the staff's basic work record, set on the returned objects
     * only.
     */
    public List<PlanYearDetail> getNoDecomposeListByPlanYearId(Long planYearId) {
        if (planYearId == null || planYearId == 0) {
            return Collections.emptyList();
        }
        Example example = new Example(PlanYearDetail.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("planYearId", planYearId)
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("decomposeStatus", 1);
        List<PlanYearDetail> list = dao.selectByExample(example);
        for(PlanYearDetail detail : list) {
            if(detail.getDetailPid() != null && detail.getPlanManagerId() != null) {
                StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(detail.getPlanManagerId());
                if(sbw != null && sbw.getOrgId() != null)
                    detail.setPlanManagerOrgId(sbw.getOrgId());
            }
        }
        return list;
    }


    /**
     * Without a cid the method returns an empty page without querying.
     */
    public PageInfo<PlanYearDetail> getDailyPlanListByParam(JqGridParam gparam, SearchParamVo vo) {
        if (vo.getCid() == null) {
            return new PageInfo<>(new ArrayList<PlanYearDetail>());
        }
        // PageHelper limits only the next query on this thread, and the data scope is registered
        // just before that query, so selectByParam must stay directly after these two calls. The
        // per-row lookups below are not paged.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        DataScopeHelper.startDataScope("yearPlan", "plan_year");
        List<PlanYearDetail> list = dao.selectByParam(vo);

        // A new SimpleDateFormat is created for each call because that class is not thread-safe;
        // it must not be moved into a field shared by concurrent calls.
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
        // Each row gets its PlanYear through planYearService.getById, which is one lookup per row.
        for (PlanYearDetail detail : list) {
            PlanYear db = planYearService.getById(detail.getPlanYearId());
            detail.setSelfPlan(db);

            // Unlike getPlanYearDetailById, this method leaves the range string unset when the
            // start date is missing, even if an end date exists.
            if (detail.getPlanImplDate() != null) {
                String planDate = dateFormat.format(detail.getPlanImplDate());
                if (detail.getPlanImplDateEnd() != null) {
                    planDate += "至" + dateFormat.format(detail.getPlanImplDateEnd());
                }
                detail.setPlanImplDateStr(planDate);
            }
            if (detail.getImplStartDate() != null) {
                String implDate = dateFormat.format(detail.getImplStartDate());
                if (detail.getImplEndDate() != null) {
                    implDate += "至" + dateFormat.format(detail.getImplEndDate());
                }
                detail.setImplDateStr(implDate);
            }

            //设置类型字符串
            if (detail.getBussnissModularId() != null) {
                // workSubtype is overwritten with the display type name, so the returned rows no
                // longer hold the subtype code.
                String typeName = getWorkTypeName(detail.getBussnissModularId().intValue(), detail.getWorkSubtype());
                detail.setWorkSubtype(typeName);
            }

            detail.setCreatorName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getCreateBy()));
            detail.setUpdaterName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getUpdateBy()));
        }
        // PageInfo is built from the list returned by the paged query, which carries the total
        // count the grid needs.
        return new PageInfo<>(list);
    }

    /**
     * 日常计划汇总列表
     *
     * @param gparam
     * @param vo
     * @return
     */
    public PageInfo<PlanYearDetail> getDailySummaryListByParam(JqGridParam gparam, SearchParamVo vo) {
        // Uses the same query and formatting as the daily plan list, without the parent plan, and
        // adds a child summary count for each decomposed parent.
        if (vo.getCid() == null) {
            return new PageInfo<>(new ArrayList<PlanYearDetail>());
        }
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        DataScopeHelper.startDataScope("yearPlan", "plan_year");

        List<PlanYearDetail> list = dao.selectByParam(vo);

        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
        for (PlanYearDetail detail : list) {

            if (detail.getPlanImplDate() != null) {
                String planDate = dateFormat.format(detail.getPlanImplDate());
                if (detail.getPlanImplDateEnd() != null) {
                    planDate += "至" + dateFormat.format(detail.getPlanImplDateEnd());
                }
                detail.setPlanImplDateStr(planDate);
            }
            if (detail.getImplStartDate() != null) {
                String implDate = dateFormat.format(detail.getImplStartDate());
                if (detail.getImplEndDate() != null) {
                    implDate += "至" + dateFormat.format(detail.getImplEndDate());
                }
                detail.setImplDateStr(implDate);
            }

            //设置类型字符串
            if (detail.getBussnissModularId() != null) {
                String typeName = getWorkTypeName(detail.getBussnissModularId().intValue(), detail.getWorkSubtype());
                detail.setWorkSubtype(typeName);
            }

            detail.setCreatorName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getCreateBy()));
            detail.setUpdaterName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getUpdateBy()));

            // 需分解,子计划项的数量，已汇总的子计划数量
            if(detail.getDecomposeStatus() == (byte) 2) {
                int total = getChildPlanNumByPid(detail.getId());
                int summ = getChildPlanSummNumByPid(detail.getId());
                String childSummInfo = summ + "/" + total;
                detail.setChildSummInfo(childSummInfo);
            }else{ // 无需分解
                detail.setChildSummInfo("-");
            }
        }
        return new PageInfo<>(list);
    }

    /**
     * 工作类型名称，有子类型时附加子类型名称
     *
     * @param type
     * @param subType
     * @return
     */
    private String getWorkTypeName(int type, String subType) {
        // The base name comes from the module type, and a null or empty subtype returns it
        // unchanged.
        String typeName = PlanYearDetailTypeEnum.getName(type);
        if(subType == null || subType.equals("")) {
            return typeName;
        }
        // The subtype is parsed before the switch, so a non-numeric subtype throws
        // NumberFormatException even for types that have no sub-name.
        int st = Integer.parseInt(subType);
        switch (type) {
            // Types 3, 6 and 9 cast the parsed subtype to byte, so values outside -128 to 127
            // wrap. Type 1 looks up by the raw string and type 2 by its long value.
            case 1:
                typeName += "-" + CheckTypeEnum.getName(subType);
                break;
            case 2:
                typeName += "-" + HcCheckTypeEnum.getThisEnumByValue(Long.parseLong(subType)).getName();
                break;
            case 3:
                typeName += "-" + TrainPlanTypeEnum.getName((byte) st);
                break;
            case 6:
                typeName += "-" + InspectionTypeEnum.getNameByValue((byte) st);
                break;
            // For drills, subtype 1 is named the single-item drill and any other value the
            // comprehensive drill; for example, "2" gives typeName + "-综合演练".
            case 7:
                //演练 1单项 2综合
                if (1 == st)
                    typeName += "-单项演练";
                else
                    typeName += "-综合演练";
                break;
            case 9:
                typeName += "-" + EvaluateHseTypeEnum.getEvaluateTypeName((byte)st);
                break;
            // Types without a case, such as 4, 5 and 8, keep the base name.
            default:
                break;
        }
        return typeName;
    }

    public List<PlanYearDetail> needDecomposePlanWorkParentListData(SearchParamVo search) {
        // Fills keywordStaffEncrypt from keywordStaff before the query, so callers need to set
        // only keywordStaff.
        search.setKeywordStaffEncrypt(search.getKeywordStaff());
        return dao.needDecomposePlanWorkParentListData(search);

    }

    public PageInfo<PlanYearDetail> needDecomposePlanWorkParentListDataPage(JqGridParam gparam, SearchParamVo search ) {

        // startPage and the "decompose_plan_v" data scope attach to the mapper query inside
        // needDecomposePlanWorkParentListData. The keyword copy made there runs no query, so the
        // paging still reaches the mapper query.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        DataScopeHelper.startDataScope("yearPlan", "decompose_plan_v");
        List<PlanYearDetail> list = needDecomposePlanWorkParentListData(search);
        for(PlanYearDetail detail : list) {
            if(detail.getPlanYearId() != null)
                detail.setSelfPlan(planYearService.getPlanYearById(detail.getPlanYearId()));
            if(detail.getDetailPid() != null)
                detail.setParentPlanDetail(getPlanYearDetailById(detail.getDetailPid()));
            // Each row is reloaded so it can take display fields from getPlanYearDetailById,
            // including a managerId that may already have been replaced by the latest transfer's
            // accepting staff before the edit check below.
            PlanYearDetail d = getPlanYearDetailById(detail.getId());
            detail.setWorkTypeName(d.getWorkTypeName());
            detail.setPlanWorkName(d.getPlanWorkName());
            detail.setPlanImplDateStr(d.getPlanImplDateStr());
            detail.setImplDateStr(d.getImplDateStr());
            detail.setManagerId(d.getManagerId());
            detail.setManagerName(d.getManagerName());
            detail.setImplStateName(d.getImplStateName());
            detail.setUpdaterName(d.getUpdaterName());
            detail.setUpdateTimeStr(d.getUpdateTimeStr());

            // Edit rights work as follows: the creator may always edit; under a personal data
            // scope only the manager may edit; otherwise any listed user may. For example, with
            // login staff 10 and creator 4, manager 10 gives true, manager 11 gives false, and
            // without a personal scope the result is true.
            if(detail.getCreateBy() != null && detail.getCreateBy().equals(search.getLoginStaffId())){
                detail.setIsPersonEdit(true);
            }else{
                if(DataScopeUtils.isPersonDataScope("yearPlan", search.getLoginStaffId()+"")) {
                    // The ids are compared as strings, so a null manager becomes "null" and never
                    // matches.
                    if((search.getLoginStaffId()+"").equals(detail.getManagerId()+""))
                        detail.setIsPersonEdit(true);
                    else
                        detail.setIsPersonEdit(false);
                }else
                    detail.setIsPersonEdit(true);
            }
        }
        return new PageInfo<>(list);
    }

    /**
     * Returns a parent's valid children with decomposeStatus 1, each with its own plan attached; a
     * null pid gives an empty list.
     */
    public List<PlanYearDetail> getChildrenPlanYearDetailsByPid(Long pid) {
        List<PlanYearDetail> finalList = new ArrayList<PlanYearDetail>();
        if(pid != null) {
            Example example = new Example(PlanYearDetail.class);
            example.createCriteria().andEqualTo("detailPid", pid).andEqualTo("isValid", true).andEqualTo("decomposeStatus", 1);
            List<PlanYearDetail> list = dao.selectByExample(example);
            // The parent is loaded once and the same instance is set on every child.
            PlanYearDetail parentPlanDetali = getPlanYearDetailById(pid);
            for(PlanYearDetail pd : list) {
                PlanYearDetail pyd = getPlanYearDetailById(pd.getId());
                pyd.setSelfPlan(planYearService.getPlanYearById(pyd.getPlanYearId()));
                pyd.setParentPlanDetail(parentPlanDetali);
                finalList.add(pyd);
            }

        }
        return finalList;
    }

    public PageInfo<PlanYearDetail> getChildrenPlanYearDetailsByPid(JqGridParam gparam, Long pid) {
        if(pid == null){
            return new PageInfo<>(new ArrayList<PlanYearDetail>());
        }
        // Only the Example query directly after startPage is paged; the parent load and the
        // per-row loads that follow are not.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());

        Example example = new Example(PlanYearDetail.class);
        example.createCriteria().andEqualTo("detailPid", pid).andEqualTo("isValid", true).andEqualTo("decomposeStatus", 1);
        List<PlanYearDetail> list = dao.selectByExample(example);
        PlanYearDetail parentPlanDetali = getPlanYearDetailById(pid);
        List<PlanYearDetail> finalList = new ArrayList<PlanYearDetail>();
        for(PlanYearDetail pd : list) {
            PlanYearDetail pyd = getPlanYearDetailById(pd.getId());
            pyd.setSelfPlan(planYearService.getPlanYearById(pyd.getPlanYearId()));
            pyd.setParentPlanDetail(parentPlanDetali);
            finalList.add(pyd);
        }
        // The PageInfo is built from the paged query result so the total and page counts are
        // correct, and then its list is replaced with the enriched rows.
        PageInfo<PlanYearDetail> page = new PageInfo<>(list);
        page.setList(finalList);
        return page;

    }

    /**
     * Returns the raw valid parent details of a plan, meaning those with decomposeStatus 2.
     */
    public List<PlanYearDetail> getNeedDecomposeListByPlanYearId(Long planYearId) {
        if (planYearId == null || planYearId == 0) {
            return Collections.emptyList();
        }
        Example example = new Example(PlanYearDetail.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("planYearId", planYearId)
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("decomposeStatus", 2);
        return dao.selectByExample(example);
    }

    @Transactional(readOnly = false)
    public void editPlanWorkDetailSummarySubmit(PlanYearDetail planYearDetail, Long loginStaffId) {
        // A null detail or a null id does nothing.
        if(planYearDetail == null || planYearDetail.getId() == null)
            return;
        // The attachment ids are joined with a trailing comma, so 12 and 34 become "12,34,", which
        // getPlanYearDetailById later splits back into ids. A null or empty array leaves the
        // submitted attachment string unchanged.
        if(planYearDetail.getAttachmentArr() != null && planYearDetail.getAttachmentArr().length > 0){
            planYearDetail.setAttachment("");
            for(Long l : planYearDetail.getAttachmentArr()){
                planYearDetail.setAttachment(planYearDetail.getAttachment() + l + ",");
            }
        }
        update(planYearDetail, loginStaffId);
    }

    public PlanYearDetail getNeedDecomposePlanWorkById(Long id) {
        if(id == null)
            return null;

        // Loads a detail with its own plan and, when it has a parent, also loads the parent detail
        // with the parent's plan.
        PlanYearDetail pyd = getPlanYearDetailById(id);
        if(pyd.getPlanYearId() != null)
            pyd.setSelfPlan(planYearService.getPlanYearById(pyd.getPlanYearId()));
        if(pyd.getDetailPid() != null) {
            PlanYearDetail ppd = getPlanYearDetailById(pyd.getDetailPid());
            pyd.setParentPlanDetail(ppd);
            if(ppd.getPlanYearId() != null)
                ppd.setSelfPlan(planYearService.getPlanYearById(ppd.getPlanYearId()));
        }
        return pyd;
    }

    @Transactional(readOnly = false)
    public void editNeedDecomposePlanWorkSubmit(PlanYearDetail planYearDetail, Long loginStaffId) {
        // Without an id nothing is saved. The detail is written before its plan, and a missing
        // selfPlan or plan id ends the method after the detail update.
        if(planYearDetail.getId() == null)
            return;
        update(planYearDetail, loginStaffId);
        if(planYearDetail.getSelfPlan() == null || planYearDetail.getSelfPlan().getId() == null)
            return;

        planYearService.update(planYearDetail.getSelfPlan(), loginStaffId);
        // Upload files are passed on only for non-empty arrays, with plan attachments as type 1
        // and summary attachments as type 2; a null or empty array skips the call.
        if(planYearDetail.getSelfPlan().getPlanAttachmentArr() != null && planYearDetail.getSelfPlan().getPlanAttachmentArr().length > 0)
            planYearUploadFileServiceImpl.updatePlanYearUploadFilesByPlanId(planYearDetail.getSelfPlan().getId(), planYearDetail.getSelfPlan().getPlanAttachmentArr(), (byte) 1, planYearDetail.getCid(), loginStaffId);
        if(planYearDetail.getSelfPlan().getSummaryAttachmentArr() != null && planYearDetail.getSelfPlan().getSummaryAttachmentArr().length > 0)
            planYearUploadFileServiceImpl.updatePlanYearUploadFilesByPlanId(planYearDetail.getSelfPlan().getId(), planYearDetail.getSelfPlan().getSummaryAttachmentArr(), (byte) 2, planYearDetail.getCid(), loginStaffId);
    }

    public int getNeedDecomposePlanCountByStageAndCid(Byte stage, Long cid) {
        // Returns 0 without querying when stage is null or cid is 0.
        if((stage != null) && cid != 0){
            return dao.getNeedDecomposePlanCountByStageAndCid(stage, cid);
        }
        return 0;
    }

    /**
     * These counters pass the company id straight to the mapper without checking it.
     */
    public int getPlanCountByCid(Long cid) {
        return dao.getAllPlanDetailCountByCid(cid);
    }

    public int getPlanCompletedStageCountByCid(Long cid) {
        return dao.getPlanCompletedStageCountByCid(cid);
    }

    public int getPlanSummaryCompletedStageCountByCid(Long cid) {
        return dao.getPlanSummaryCompletedStageCountByCid(cid);
    }

    @Transactional(readOnly = false)
    public void deletePlanDetailSubmitByPlanId(Long planId, Long loginStaffId) {
        // Soft-deletes every detail of the plan in one selective update, after reading the details
        // first so the loop below can still see which of them were valid.
        PlanYearDetail pyd = new PlanYearDetail();
        pyd.setIsValid(false);
        pyd.setUpdateBy(loginStaffId);
        pyd.setUpdateDate(new Date());
        Example example = new Example(PlanYearDetail.class);
        example.createCriteria().andEqualTo("planYearId", planId);
        List<PlanYearDetail> details = getListByExample(example);
        dao.updateByExampleSelective(pyd, example);
        // For each previously valid detail, a status 2 parent also loses its children, which are
        // matched by detailPid alone. An implemented detail with a business id also has its
        // core-work correlation ignored.
        for(PlanYearDetail detail : details) {
            if (detail.getIsValid() != null && detail.getIsValid() && detail.getDecomposeStatus() != null &&  (byte)detail.getDecomposeStatus() == (byte) 2) {
                deleteChildrenByDetailPid(detail.getId(), loginStaffId);
            }
            if (detail.getIsValid() != null && detail.getIsValid() && detail.getBussnissId() != null
                    && detail.getImplResult().byteValue() == PlanYearDetailImplState.implemented.getValue()) {
                // 已实施的明细，忽略其核心工作关联
                sysCoreWorkModuleCorrelationService.ignore(null, CoreWorkEnum.AllWork, CoreWorkEnum.yearPlan, detail.getBussnissId(), detail.getCid(), loginStaffId, null);
            }
        }
    }

    public PageInfo<PlanYearDetail> statisticPlanDetailListData(JqGridParam param, SearchParamVo vo) {
        // PageHelper and the "plan_year" data scope apply to the search query inside
        // getAllPlanDetailListDataBySearch, which is the first query that method runs.
        PageHelper.startPage(param.getPage(), param.getRows());
        DataScopeHelper.startDataScope("yearPlan", "plan_year");
        List<PlanYearDetail> list = getAllPlanDetailListDataBySearch(vo);
        List<PlanYearDetail> finalList = new ArrayList<>();
        for(PlanYearDetail pyd : list) {
            // Every row is reloaded and given its plan and, when set, its parent detail. The
            // PageInfo below is built from the paged list to keep its totals and is then given the
            // enriched list.
            PlanYearDetail pydb = getPlanYearDetailById(pyd.getId());
            if(pydb != null && pydb.getPlanYearId() != null) {
                pydb.setSelfPlan(planYearService.getPlanYearById(pydb.getPlanYearId()));
                if(pydb.getDetailPid() != null) {
                    pydb.setParentPlanDetail(getPlanYearDetailById(pydb.getDetailPid()));
                }
            }
            finalList.add(pydb);
        }
        PageInfo<PlanYearDetail> pageInfo = new PageInfo<>(list);
        pageInfo.setList(finalList);
        return pageInfo;
    }

    public List<PlanYearDetail> getAllPlanDetailListDataBySearch(SearchParamVo vo) {
        // Uses the same keyword copy as the parent list query, so callers set only keywordStaff.
        vo.setKeywordStaffEncrypt(vo.getKeywordStaff());
        return dao.getAllPlanDetailListDataBySearch(vo);
    }

    @Override
    public List<PlanYearDetail> getWillExpirePlanList() {
        return dao.getWillExpirePlanList();
    }

    /**
     * Narrows getNeedDecomposeListByPlanYearId to the parent rows whose dataStatus is 2; a null or
     * zero id gives an immutable empty list.
     */
    public List<PlanYearDetail> getChangeNeedDecomposeListByPlanYearId(Long planYearId) {
        if (planYearId == null || planYearId == 0) {
            return Collections.emptyList();
        }
        Example example = new Example(PlanYearDetail.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("planYearId", planYearId)
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("decomposeStatus", 2).andEqualTo("dataStatus", 2); //作为原计划分解数据
        return dao.selectByExample(example);
    }

    public List<PlanYearDetail> getPlanYearDetailListChangeByGridParam(JqGridParam gparam) {
        if (gparam.getId() == null) {
            return new ArrayList<PlanYearDetail>();
        }
        Example example = new Example(PlanYearDetail.class);
        Example.Criteria c = example.createCriteria();
        // 数据状态：新增2，编辑3，删除4
        List<Byte> sts = new ArrayList<Byte>();
        sts.add((byte) 2);
        sts.add((byte) 3);
        sts.add((byte) 4);
        // Selects rows of the plan that either carry change status 2, 3 or 4 regardless of
        // validity, or are valid. A soft-deleted row with dataStatus 4 therefore still appears,
        // while a soft-deleted row with status 1 does not.
        c.andEqualTo("planYearId", gparam.getId()).andIn("dataStatus", sts);
        example.or().andEqualTo("planYearId", gparam.getId())
                .andEqualTo("isValid", true);
        example.setOrderByClause("id asc");
        List<PlanYearDetail> list = getListByExample(example);
        List<PlanYearDetail> finalList = new ArrayList<PlanYearDetail>();
        for (PlanYearDetail d : list) {
            // Each row is reloaded through getPlanYearDetailById so the change grid shows the same
            // names and labels as the normal grid.
            finalList.add(getPlanYearDetailById(d.getId()));
        }

        return finalList;
    }


    /**
     * 根据明细ID和计划ID删除明细及其计划
     *
     * @param id
     * @param planId
     * @param loginStaffId
     */
    @Transactional(readOnly = false)
    public void deleteDecomposePlanByDetailId(Long id, Long planId, Long loginStaffId) {
        // Both ids are required. The detail is deleted first and then the plan, each through its
        // service's delete with an entity that carries only the id.
        if (id == null || planId == null) {
            return;
        }
        PlanYearDetail detail = new PlanYearDetail();
        detail.setId(id);
        delete(detail, loginStaffId);
        PlanYear planyear = new PlanYear();
        planyear.setId(planId);
        planYearService.delete(planyear, loginStaffId);
    }

    /**
     * A null count from the mapper is returned as 0.
     */
    public Integer getYearCountOverOneYearCompletedPlanByCid(Long cid) {
        Integer count = dao.getYearCountOverOneYearCompletedPlanByCid(cid);
        return count == null ? 0 : count;
    }

    /**
     * Supplies the total in childSummInfo; a null count becomes 0, so the summary string never
     * shows "null".
     */
    public Integer getChildPlanNumByPid(Long detailPid) {
        Integer count = dao.getChildPlanNumByPid(detailPid);
        return count == null ? 0 : count;
    }

    public Integer getChildPlanSummNumByPid(Long detailPid) {
        Integer count = dao.getChildPlanSummNumByPid(detailPid);
        return count == null ? 0 : count;
    }

    public PageInfo<NeedDecomposeWorkPlan> needDecomposePlanWorkParentListDataV2102Page(JqGridParam gparam, SearchParamVo search) {
        // Paging and the view's data scope apply to needDecomposePlanWorkParentListDataV2120; the
        // keyword copy made between them runs no query.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        DataScopeHelper.startDataScope("yearPlan", "decompose_plan_v");  // 数据权限基于decompose_plan_v视图过滤
        search.setKeywordStaffEncrypt(search.getKeywordStaff());
        List<NeedDecomposeWorkPlan> list = dao.needDecomposePlanWorkParentListDataV2120(search);
        for(NeedDecomposeWorkPlan detail : list) {
            // parentBussnissModularId is unboxed here, so every row must carry the parent module
            // id.
            detail.setParentWorkTypeName(getWorkTypeName(detail.getParentBussnissModularId().intValue(), detail.getParentWorkSubtype()));
            detail.setParentPlanImplDateStr("");  // 默认为空字符串
            if (detail.getParentPlanImplDate() != null) {
                detail.setParentPlanImplDateStr(detail.getParentPlanImplDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            }
            if (detail.getParentPlanImplDateEnd() != null) {
                detail.setParentPlanImplDateStr(detail.getParentPlanImplDateStr() + "至" + detail.getParentPlanImplDateEnd().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            }

            detail.setParentCreatorName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getParentCreateBy()));
            // The latest transfer of the row's plan replaces only the displayed manager name.
            // managerId keeps its stored value, so the edit check below compares against the
            // stored manager, whereas the older list uses the transfer's staff as manager.
            PlanWorkTransferRecord pRecord = planWorkTransferRecordService.getLastExcutorByPlanId(detail.getPlanYearId());
            if(pRecord != null && pRecord.getAcceptStaff() != null)
                detail.setManagerName(staffInfoService.getFullStaffRealNameAndOrgName(pRecord.getAcceptStaff()));
            else
                detail.setManagerName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getManagerId()));

            // Source 1 is labelled as the annual plan and source 2 as the daily plan; any other
            // value leaves the label unset.
            if(detail.getWorkPlanSource() != null) {
                if(detail.getWorkPlanSource() == 1) {
                    detail.setWorkPlanSourceName("年度工作计划");
                } else if(detail.getWorkPlanSource() == 2) {
                    detail.setWorkPlanSourceName("日常工作计划");
                }
            }
            detail.setUpdaterName(staffInfoService.getFullStaffRealNameAndOrgName(detail.getUpdateBy()));
            if(detail.getUpdateDate() != null)
                detail.setUpdateTimeStr(detail.getUpdateDate().toInstant().atZone(ZoneId.systemDefault())
                        .toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            // Applies the same edit-rights rule as the older list: the creator first, then the
            // manager under a personal data scope, and otherwise editing is allowed.
            if(detail.getCreateBy() != null && detail.getCreateBy().equals(search.getLoginStaffId())){
                detail.setIsPersonEdit(true);
            }else{
                if(DataScopeUtils.isPersonDataScope("yearPlan", search.getLoginStaffId()+"")) {
                    if((search.getLoginStaffId()+"").equals(detail.getManagerId()+""))
                        detail.setIsPersonEdit(true);
                    else
                        detail.setIsPersonEdit(false);
                }else
                    detail.setIsPersonEdit(true);
            }
        }
        return new PageInfo<>(list);
    }

}
