/*
 * Manages the expenditure items of yearly plans. Listing methods load items by plan and reload
 * each through getPlanWorkExpendById, which fills in staff names, the executor list, a type name
 * and formatted dates. Add, update and delete keep the type-2 executor records in step with each
 * item, and soft-delete the child items linked by expendPid. Items that need decomposition have
 * their own paged listings, which attach the item's own plan and its parent item.
 * getStaticPlanExpend builds per-type budget and actual sums, and statisticPlanExpendListData
 * turns the actual sums into percentage shares.
 */
package cn.belrilia.modules.health.service.work.impl.planyear;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.dao.work.planyear.PlanYearExpendMapper;
import cn.belrilia.modules.health.dao.work.planyear.PlanYearMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkExecutorOrgRecord;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanExpendStaticVo;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;
import cn.belrilia.modules.health.enums.planyear.PlanYearExpendTypeEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.planyear.IPlanWorkExecutorOrgRecordService;
import cn.belrilia.modules.health.service.work.planyear.IPlanWorkTransferRecordService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearExpendService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearService;
import cn.belrilia.modules.health.service.work.planyear.IPreventionExpendService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Every method runs in a read-only transaction unless it overrides this with readOnly = false, as
 * each write method here does. dao, getById, getListByExample, add, update and delete are
 * inherited from BaseServiceImpl.
 */
@DubboService
@Transactional(readOnly = true)
public class PlanYearExpendServiceImpl extends BaseServiceImpl<PlanYearExpendMapper, PlanYearExpend> implements
		IPlanYearExpendService {

	@Autowired
	IPlanYearService planYearServiceImpl;

	/**
	 * Used only by the two cid-and-year listings; every other method resolves names through
	 * staffInfoService, which has the same type.
	 */
	@Autowired
	IStaffInfoService staffInfoServiceImpl;

	@Autowired
	PlanYearExpendMapper planYearExpendMapper;

	/**
	 * Queried directly with PlanYear examples, since the inherited dao only serves PlanYearExpend
	 * rows.
	 */
	@Autowired
	PlanYearMapper planYearMapper;

	/**
	 * Looks up a staff member's work record, whose orgId is copied onto expends and executor
	 * records.
	 */
	@Autowired
	IStaffBasicWorkService staffBasicWorkService;

	/**
	 * Holds one row per executor of an item, keyed by plan id, expend id and type 2.
	 */
	@Autowired
	IPlanWorkExecutorOrgRecordService planWorkExecutorOrgRecordService;

	@Autowired
	IPlanWorkTransferRecordService planWorkTransferRecordService;

	@Autowired
	IStaffInfoService staffInfoService;

	@Autowired
	IPlanYearService planYearService;

	/**
	 * Supplies the organisation-level actual sums used by getStaticPlanExpend.
	 */
	@Autowired
	IPreventionExpendService preventionExpendService;

	/**
	 * Returns the valid items of plan gparam.getId() in id order, each reloaded by id so it
	 * carries display names and executors. A null id gives an empty mutable list.
	 */
	public List<PlanYearExpend> getPlanYearExpendListByGridParam(JqGridParam gparam) {
		if(gparam.getId()==null) {
			return new ArrayList<>();
		}
		Example example = new Example(PlanYearExpend.class);
		Example.Criteria c = example.createCriteria();

		// isValid false marks soft-deleted rows, which the delete methods below produce.
		c.andEqualTo("planYearId",gparam.getId()).andEqualTo("isValid",Global.TRUE);
		example.setOrderByClause("id asc");
		List<PlanYearExpend> finalList=new ArrayList<PlanYearExpend>();
		List<PlanYearExpend> list = getListByExample(example);
		for(PlanYearExpend pye:list){
			PlanYearExpend pe=getPlanWorkExpendById(pye.getId());
			finalList.add(pe);
		}
		return finalList;
	}

	@Override
	public List<PlanYearExpend> getPlanYearExpendListByCidAndYear(Long cid,Integer year) {
		List<PlanYearExpend> list=new ArrayList<>();
		Example example = new Example(PlanYear.class);
		Example.Criteria c = example.createCriteria();
		// For a year below 2014 the plan query matches every schedule year before it instead of
		// that year. For example, 2013 takes plans of 2012, 2011 and earlier, while 2015 takes
		// only 2015.
		if(year<2014){
			c.andEqualTo("cid",cid).andEqualTo("stage",3).andEqualTo("isValid",Global.TRUE).andLessThan("scheduleYear", year).andEqualTo("workPlanType",1);
		}else{
			c.andEqualTo("cid",cid).andEqualTo("stage",3).andEqualTo("scheduleYear", year).andEqualTo("isValid",Global.TRUE).andEqualTo("workPlanType",1);
		}
		example.setOrderByClause("id asc");
		List<PlanYear> planYearList = planYearMapper.selectByExample(example);
		for(PlanYear planYear : planYearList){
			// example and c are reused for each plan's items; the plan query has already run, so
			// replacing them does not affect planYearList.
			example = new Example(PlanYearExpend.class);
			c = example.createCriteria();
			c.andEqualTo("planYearId",planYear.getId()).andEqualTo("isValid",Global.TRUE);
			example.setOrderByClause("id asc");
			List<PlanYearExpend> planYearExpendList=getListByExample(example);
			for (PlanYearExpend planYearExpend : planYearExpendList){
				if(planYearExpend.getImplManagerId()!=null){
					planYearExpend.setStaffName(staffInfoServiceImpl.getFullStaffRealNameAndOrgName(planYearExpend.getImplManagerId()));
				}else{
					planYearExpend.setStaffName("-");
				}

				// expendType must be set on every valid item, because intValue is called on it
				// without a null check.
				planYearExpend.setTypeName(PlanYearExpendTypeEnum.getName(planYearExpend.getExpendType().intValue()));
				list.add(planYearExpend);
			}

		}
		return list;
	}

	@Override
	public List<PlanYear> getPlanYearListForDoc2ByCidAndYear(Long cid,Integer year) {
		Example example = new Example(PlanYear.class);
		Example.Criteria c = example.createCriteria();
		if(year<2014){
			c.andEqualTo("cid",cid).andEqualTo("stage",3).andEqualTo("isValid",Global.TRUE).andLessThan("scheduleYear", year).andEqualTo("workPlanType",1);
		}else{
			c.andEqualTo("cid",cid).andEqualTo("stage",3).andEqualTo("scheduleYear", year).andEqualTo("isValid",Global.TRUE).andEqualTo("workPlanType",1);
		}
		example.setOrderByClause("id asc");
		List<PlanYear> planYearList = planYearMapper.selectByExample(example);
		for(PlanYear planYear : planYearList){
			example = new Example(PlanYearExpend.class);
			c = example.createCriteria();
			c.andEqualTo("planYearId",planYear.getId()).andEqualTo("isValid",Global.TRUE);
			example.setOrderByClause("id asc");
			List<PlanYearExpend> planYearExpendList=getListByExample(example);
			// totalExpand is a non-persisted holder for the sums; both amounts start at zero so
			// the first add has a value to build on.
			PlanYearExpend totalExpand=new PlanYearExpend();
			totalExpand.setActualMoney(new BigDecimal(0));
			totalExpand.setBudgetMoney(new BigDecimal(0));
			for (PlanYearExpend planYearExpend : planYearExpendList){
				if(planYearExpend.getImplManagerId()!=null){
					planYearExpend.setStaffName(staffInfoServiceImpl.getHistroyRealNameByIdAndYear(planYearExpend.getImplManagerId(),DateUtils.getYearLastDay(year)));
				}else{
					planYearExpend.setStaffName("-");
				}
				planYearExpend.setTypeName(PlanYearExpendTypeEnum.getName(planYearExpend.getExpendType().intValue()));
				//求总额
                totalExpand.setActualMoney(totalExpand.getActualMoney().add(planYearExpend.getActualMoney()==null?new BigDecimal(0):planYearExpend.getActualMoney()));
                // A null amount counts as zero. For example, actual amounts of 100, null and 50
                // give 150; budgets are summed the same way.
                totalExpand.setBudgetMoney(totalExpand.getBudgetMoney().add(planYearExpend.getBudgetMoney()==null?new BigDecimal(0):planYearExpend.getBudgetMoney()));
			}
            // Set even for a plan without items, so every returned plan carries zero totals and an
            // empty list.
            planYear.setTotalExpand(totalExpand);
            planYear.setPlanYearExpendList(planYearExpendList);
		}
		return planYearList;
	}

    @Transactional(readOnly = false)
    public void addPlanYearExpendSubmit(PlanYearExpend planYearExpend, Long loginStaffId, Long cid) {
		if(planYearExpend.getPlanYearId()==null){
			return;
		}
		if(planYearExpend.getDecomposeStatus()==1){
			//添加负责人和组织机构信息
			if(planYearExpend.getManagerId()!=null){
				// When decomposeStatus is 1, the item takes the org of its manager's work record.
				// orgId stays unset when there is no manager, no record or no org.
				StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(planYearExpend.getManagerId());
				if(sbw!=null){
					if(sbw.getOrgId()!=null){
						planYearExpend.setOrgId(sbw.getOrgId());
					}
				}
			}
			add(planYearExpend,loginStaffId,cid);
		}else{//不添加负责人信息，需要添加的执行者信息
			// The insert runs before the loop because each executor record stores
			// planYearExpend.getId() as its expend id.
			add(planYearExpend,loginStaffId,cid);
			if(planYearExpend.getExecutorList()!=null&&planYearExpend.getExecutorList().size()>0){
				for(Long staffId:planYearExpend.getExecutorList()){
					PlanWorkExecutorOrgRecord per=new PlanWorkExecutorOrgRecord();
					per.setExecutor(staffId);
					per.setPlanId(planYearExpend.getPlanYearId());
					// Type 2 is the value every executor-record call in this service uses together
					// with an expend id.
					per.setType((byte) 2);
					per.setPlanDetailOrExpendId(planYearExpend.getId());
					//根据staffid 去员工基本信息查找，所在部门的id
					StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
					if(sbw!=null){
						if(sbw.getOrgId()!=null){
							per.setOrgId(sbw.getOrgId());

						}
					}
					// One record is written per list entry, so a staff id listed twice yields two
					// records.
					planWorkExecutorOrgRecordService.add(per,loginStaffId,cid);
				}
			}
		}

    }

    @Transactional(readOnly = false)
    public void updatePlanYearExpendSubmit(PlanYearExpend planYearExpend, Long loginStaffId) {
        if(planYearExpend.getId()==null||planYearExpend.getPlanYearId()==null){
            return;
        }
        if(planYearExpend.getDataStatus()!=null&&planYearExpend.getDataStatus()==3){
            update(planYearExpend,loginStaffId);
            return;
        }
        if(planYearExpend.getDataStatus()!=null&&planYearExpend.getDataStatus()!=1){//非草稿，下调整修订表
            // Any other non-null status except 1 marks the owning plan with changeStatus 2 before
            // the item itself is written. The existing comment treats status 1 as draft.
            PlanYear planYear = new PlanYear();
            planYear.setId(planYearExpend.getPlanYearId());
            planYear.setChangeStatus((byte)2);
            planYearService.update(planYear,loginStaffId);
        }
        //查询出数据库中的原始数据
        PlanYearExpend fromDB = getById(planYearExpend.getId());
        // With decomposeStatus 1 and at least one executor, the first executor becomes managerId
        // and any others are ignored. For example, stored manager 5, submitted manager 7 and
        // executors [9, 11] copy the org of 9 and set managerId to 9.
        if(planYearExpend.getDecomposeStatus()==1&&planYearExpend.getExecutorList()!=null&&planYearExpend.getExecutorList().size()>0){//不分解，设置执行者
            Long executorStaffId = planYearExpend.getExecutorList().get(0);
            //所选择的人与数据库中不一样，添加负责人对应的部门信息
            if (planYearExpend.getManagerId() != null && !planYearExpend.getManagerId().equals(fromDB.getManagerId())) {
                StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(executorStaffId);
                if (sbw != null) {
                    if (sbw.getOrgId() != null) {
                        planYearExpend.setOrgId(sbw.getOrgId());
                    }
                }
            }
            planYearExpend.setManagerId(executorStaffId);
            update(planYearExpend,loginStaffId);
        }else{//分解，设置负责人
            update(planYearExpend,loginStaffId);
            //删除原始执行者组织机构信息表
            planWorkExecutorOrgRecordService.deleteByPlanIdAndPlanDetailOrExpendIdAndType(planYearExpend.getPlanYearId(),planYearExpend.getId(), (byte) 2,loginStaffId);
            //添加现在选择的执行者信息
            if(planYearExpend.getExecutorList()!=null&&planYearExpend.getExecutorList().size()>0){
                for(Long staffId:planYearExpend.getExecutorList()){
                    PlanWorkExecutorOrgRecord per=new PlanWorkExecutorOrgRecord();
                    per.setExecutor(staffId);
                    per.setPlanId(planYearExpend.getPlanYearId());
                    per.setType((byte) 2);
                    per.setPlanDetailOrExpendId(planYearExpend.getId());
                    //根据staffid 去员工基本信息查找，所在部门的id
                    StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
                    if(sbw!=null){
                        if(sbw.getOrgId()!=null){
                            per.setOrgId(sbw.getOrgId());

                        }
                    }
                    // The cid comes from the submitted item, because this method has no cid
                    // parameter.
                    planWorkExecutorOrgRecordService.add(per,loginStaffId,planYearExpend.getCid());
                }
            }
        }

    }

    @Transactional(readOnly = false)
    public void deletePlanYearExpendSubmit(Long id, Long planId, byte type, Long loginStaffId,Byte dataStatus) {
        PlanYearExpend planYearExpend =new PlanYearExpend();
        planYearExpend.setId(id);
        planYearExpend.setIsValid(false);
        // The stored row is read before the update, so the decompose and data-status checks use
        // persisted values.
        PlanYearExpend db = getById(id);
        if(dataStatus!=null&&db.getDataStatus()!=null&&db.getDataStatus()!=2){
            planYearExpend.setDataStatus(dataStatus);
        }
        update(planYearExpend,loginStaffId);
        //检查是否是分解项
        if(db.getDecomposeStatus()!=null&&db.getDecomposeStatus()==(byte)2){
            deleteChildrenByExpendPid(id,loginStaffId);
        }
        planWorkExecutorOrgRecordService.deleteByPlanIdAndPlanDetailOrExpendIdAndType(planId,id, type,loginStaffId);
    }

    @Transactional(readOnly = false)
    public void deleteChildrenByExpendPid(Long id, Long loginStaffId) {
        if(id==null){
            return;
        }
        Example e = new Example(PlanYearExpend.class);
        e.createCriteria().andEqualTo("expendPid",id);
        PlanYearExpend pyd = new PlanYearExpend();
        pyd.setIsValid(false);
        pyd.setUpdateBy(loginStaffId);
        pyd.setUpdateDate(new Date());
        // updateByExampleSelective writes only the non-null fields of pyd, which are isValid,
        // updateBy and updateDate, so updater and time are set here by hand.
        dao.updateByExampleSelective(pyd,e);
    }

    /**
     * Central enrichment used by most listings. Returns null for a null id or a missing row.
     */
    public PlanYearExpend getPlanWorkExpendById(Long id) {
        if(id==null){
            return null;
        }
        PlanYearExpend planYearExpend = getById(id);
        if(planYearExpend!=null){
            // Names start as empty strings so the concatenation below has a base and items without
            // a manager show "" rather than null.
            planYearExpend.setManagerName("");
            planYearExpend.setImplManagerName("");
            // decomposeStatus is unboxed here. Values other than 1 and 2 leave executorList and
            // decomposeStatusName unset.
            if(planYearExpend.getDecomposeStatus()==(byte)2){
                planYearExpend.setExecutorList(new ArrayList<Long>());
                List<PlanWorkExecutorOrgRecord> list = planWorkExecutorOrgRecordService.getListByPlanIdAndPlanDetailOrExpendIdAndType(planYearExpend.getPlanYearId(),planYearExpend.getId(), (byte) 2);
                planYearExpend.setDecomposeStatusName("需分解");
                // Executor ids come from the type-2 records. managerName becomes each executor's
                // name followed by a comma: two executors A and B give "A,B,".
                for(PlanWorkExecutorOrgRecord per:list){
                    planYearExpend.getExecutorList().add(per.getExecutor());
                    //拼接负责人信息
                    planYearExpend.setManagerName(planYearExpend.getManagerName()+staffInfoService.getFullStaffRealNameAndOrgName(per.getExecutor())+",");
                }
            }else if(planYearExpend.getDecomposeStatus()==(byte)1){
                planYearExpend.setManagerName(staffInfoService.getFullStaffRealNameAndOrgName(planYearExpend.getManagerId()));
                planYearExpend.setDecomposeStatusName("无需分解");
            }
            if(planYearExpend.getImplManagerId()!=null){
                planYearExpend.setImplManagerName(staffInfoService.getFullStaffRealNameAndOrgName(planYearExpend.getImplManagerId()));
            }
            planYearExpend.setCreatorName(staffInfoService.getFullStaffRealNameAndOrgName(planYearExpend.getCreateBy()));
            planYearExpend.setUpdaterName(staffInfoService.getFullStaffRealNameAndOrgName(planYearExpend.getUpdateBy()));
            if(planYearExpend.getCreateDate()!=null){
                // Dates are formatted as yyyy-MM-dd in the JVM's default time zone, so the day
                // shown depends on server settings.
                planYearExpend.setCreateTimeStr(planYearExpend.getCreateDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            }
            if(planYearExpend.getUpdateDate()!=null){
                planYearExpend.setUpdateTimeStr(planYearExpend.getUpdateDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            }
            if(planYearExpend.getExpendType()!=null){
                planYearExpend.setTypeName(PlanYearExpendTypeEnum.getName(planYearExpend.getExpendType().intValue()));
            }

        }
        return planYearExpend;
    }

    /**
     * Returns raw, unenriched valid items of the plan with decomposeStatus 2. A null or zero id
     * gives an immutable empty list.
     */
    public List<PlanYearExpend> getNeedDecomposeListByPlanYearId(Long planYearId) {
        if(planYearId==null||planYearId==0){
            return Collections.emptyList();
        }
        Example example = new Example(PlanYearExpend.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("planYearId",planYearId).andEqualTo("isValid",Global.TRUE)
                .andEqualTo("decomposeStatus",2);
        return dao.selectByExample(example);
    }

    @Transactional(readOnly = false)
    public void updatePlanYearExpendSummarySubmit(PlanYearExpend planYearExpend, Long loginStaffId) {
        if(planYearExpend.getId()==null||planYearExpend.getPlanYearId()==null){
            return;
        }
        update(planYearExpend,loginStaffId);
    }

    /**
     * 返回分解的父项列表 分页多表
     * @param gparam
     * @return
     */
    public PageInfo<PlanYearExpend> needDecomposePlanExpendParentListDataPage(JqGridParam gparam, SearchParamVo search) {
        // PageHelper pages the next query run on this thread, so both helpers must be set up right
        // before the mapper call inside needDecomposePlanExpendParentListData. The enrichment
        // queries in the loop run after it and are not paged.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        DataScopeHelper.startDataScope("yearPlan","plan_year");
        // The result is a PageHelper page, so the PageInfo built at the end still carries the
        // total count. The rows are enriched in place rather than replaced.
        List<PlanYearExpend> list = needDecomposePlanExpendParentListData(search);
        for(PlanYearExpend pye:list){
            //查询自身的年计划
            if(pye.getPlanYearId()!=null){
                pye.setSelfPlan(planYearService.getPlanYearById(pye.getPlanYearId()));
            }
            //查询父项
            if(pye.getExpendPid()!=null){
                PlanYearExpend pep = getPlanWorkExpendById(pye.getExpendPid());
                pye.setParentPlanExpend(pep);
                //查询父项自身年计划
                if(pep!=null&&pep.getPlanYearId()!=null) {
                    pep.setSelfPlan(planYearService.getPlanYearById(pep.getPlanYearId()));
                }
            }
            // Reloads the row by id only to copy four display fields onto the paged row, keeping
            // the row inside the page object.
            PlanYearExpend e = getPlanWorkExpendById(pye.getId());
            pye.setTypeName(e.getTypeName());
            pye.setManagerName(e.getManagerName());
            pye.setUpdaterName(e.getUpdaterName());
            pye.setUpdateTimeStr(e.getUpdateTimeStr());
        }
        return new PageInfo<>(list);
    }

    /**
     * 返回分解的父项列表 无分页多表
     * @param search
     * @return
     */
    public List<PlanYearExpend> needDecomposePlanExpendParentListData(SearchParamVo search) {
        // keywordStaff is copied into keywordStaffEncrypt before the mapper query, so both fields
        // hold the same value when it runs.
        search.setKeywordStaffEncrypt(search.getKeywordStaff());
        return dao.needDecomposePlanExpendParentListData(search);
    }

    /**
     * Returns the valid children of pid with decomposeStatus 1, each enriched with its own plan
     * and a freshly loaded copy of the parent.
     */
    public List<PlanYearExpend> getChildrenPlanYearExpendByPid(Long pid) {
        List<PlanYearExpend> finalList=new ArrayList<>();
        Example example = new Example(PlanYearExpend.class);
        example.createCriteria().andEqualTo("expendPid", pid).andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("decomposeStatus",1);
        List<PlanYearExpend> list = dao.selectByExample(example);
        for(PlanYearExpend pye:list){
            PlanYearExpend pe = getPlanWorkExpendById(pye.getId());
            pe.setSelfPlan(planYearService.getPlanYearById(pye.getPlanYearId()));
            pe.setParentPlanExpend(getPlanWorkExpendById(pid));
            finalList.add(pe);
        }
        return finalList;
    }

    public PlanYearExpend getNeedDecomposePlanExpendById(Long id) {
        if(id==null){
            return null;
        }
        // A null id returns null. pye is dereferenced without a check, so the id must belong to an
        // existing row.
        PlanYearExpend pye = getPlanWorkExpendById(id);
        if(pye.getPlanYearId()!=null){
            pye.setSelfPlan(planYearService.getPlanYearById(pye.getPlanYearId()));
        }
        if(pye.getExpendPid()!=null){
            PlanYearExpend pp = getPlanWorkExpendById(pye.getExpendPid());
            pye.setParentPlanExpend(pp);
            //查询父项自身年计划
            if(pp!=null&&pp.getPlanYearId()!=null) {
                pp.setSelfPlan(planYearService.getPlanYearById(pp.getPlanYearId()));
            }
        }
        return pye;
    }

    /**
     * 需要分解项的编辑接口
     * @param planYearExpend
     * @param loginStaffId
     */
    @Transactional(readOnly = false)
    public void editNeedDecomposePlanExpendSubmit(PlanYearExpend planYearExpend, Long loginStaffId) {
        if(planYearExpend.getId()==null){
            return;
        }
        update(planYearExpend, loginStaffId);
        //更新所属年计划，阶段为2时记录计划完成时间
        if(planYearExpend.getSelfPlan()!=null&&planYearExpend.getSelfPlan().getId()!=null){
            if(planYearExpend.getSelfPlan().getStage()!=null&&planYearExpend.getSelfPlan().getStage()==(byte)2){
                planYearExpend.getSelfPlan().setPlanCompleteTime(new Date());
            }
            planYearService.update(planYearExpend.getSelfPlan(), loginStaffId);
        }
    }
    /**
     * Returns 0 when either argument is null, without querying.
     */
    public int getNeedDecomposePlanExpendCountByStageAndCid(Byte stage, Long cid) {
        if(stage==null||cid==null){
            return 0;
        }
        return dao.getNeedDecomposePlanExpendCountByStageAndCid(stage,cid);
    }

    /**
     * Only the first query of getChildrenPlanYearExpendByPid, the child select, is paged. The
     * PageInfo takes its totals from paged and then swaps in the enriched list.
     */
    public PageInfo<PlanYearExpend> getChildrenxpendListDataGridParam(JqGridParam param) {
        Page<PlanYearExpend> paged = PageHelper.startPage(param.getPage(), param.getRows());
        List<PlanYearExpend> list  = getChildrenPlanYearExpendByPid(param.getId());
        PageInfo<PlanYearExpend> page = new PageInfo<>(paged);
        page.setList(list);
        return page;
    }

    /**
     * Builds one row per PlanYearExpendTypeEnum value, in declaration order. With an orgId,
     * budgets use the org-specific sum and actual amounts come from the prevention-expense map.
     * Without one, both come from the cid and year sums.
     */
    public List<PlanExpendStaticVo> getStaticPlanExpend(SearchParamVo search) {
        List<PlanExpendStaticVo> list = new ArrayList<>();
        //得到机构的预防保健费决算汇总
        Map<PlanYearExpendTypeEnum, PlanExpendStaticVo> map = new HashMap<>();
        if(search.getOrgId()!=null) {
            map = preventionExpendService.getPlanExpendStaticVoByOrgAndYear(search.getOrgId(),search.getYear());
        }

        for(PlanYearExpendTypeEnum c:PlanYearExpendTypeEnum.values()){
            //计划支出项类型统计
            PlanExpendStaticVo vo = new PlanExpendStaticVo();
            vo.setType(c.getValue().byteValue());
            vo.setTypeName(c.getName());
            if(search.getOrgId()!=null) {
                //机构：预算支出
                vo.setBudgetMoney(new BigDecimal(getBudgetMoneySumByTypeAndCidAndYearAndOrgId(c.getValue().byteValue(), search.getCid(), search.getYear(),search.getOrgId())));
                // A type missing from the map leaves actualMoney null; statisticPlanExpendListData
                // later turns that into zero.
                PlanExpendStaticVo aVo = map.get(c);
                if(aVo!=null){
                    vo.setActualMoney(aVo.getActualMoney());
                }
            }else{
                //部门：预算支出和实际支出
                vo.setBudgetMoney(new BigDecimal(getBudgetMoneySumByTypeAndCidAndYear(c.getValue().byteValue(), search.getCid(), search.getYear())));
                vo.setActualMoney(new BigDecimal(getActualMoneySumByTypeAndCidAndYear(c.getValue().byteValue(), search.getCid(), search.getYear())));
            }
            list.add(vo);
        }
       return list;
    }

    /**
     * 预算经费支出总和
     * @param type
     * @param cid
     * @param year
     * @return
     */
    private Integer getBudgetMoneySumByTypeAndCidAndYear(Byte type, Long cid, Integer year) {
        Integer count = dao.getBudgetMoneySumByTypeAndCidAndYear(type, cid, year);
        return count==null?0:count;
    }

    /**
     * 机构的预算经费总和
     * @param type
     * @param cid
     * @param year
     * @param orgId
     * @return
     */
    private Integer getBudgetMoneySumByTypeAndCidAndYearAndOrgId(Byte type, Long cid, Integer year, Long orgId) {
        // A null sum becomes 0, as in the cid-only variant above.
        Integer count = dao.getBudgetMoneySumByTypeAndCidAndYearAndOrgId(type, cid, year,orgId);
        return count==null?0:count;
    }

    /**
     * 实际经费总和
     * @param type
     * @param cid
     * @param year
     * @return
     */
    private Integer getActualMoneySumByTypeAndCidAndYear(Byte type, Long cid, Integer year) {
        // A null sum becomes 0, so the BigDecimal built from it is never null.
        Integer count = dao.getActualMoneySumByTypeAndCidAndYear(type, cid, year);
        return count==null?0:count;

    }

    /**
     * Overwrites param's page and rows and copies param's cid into vo. The returned PageInfo wraps
     * a plain list, so it holds every type row.
     */
    public PageInfo<PlanExpendStaticVo> statisticPlanExpendListData(JqGridParam param, SearchParamVo vo) {
        param.setPage(1);
        param.setRows(12);
        //根据机构的id和年来进行预算经费和实际经费的查询
        vo.setCid(param.getCid());
        List<PlanExpendStaticVo>list=getStaticPlanExpend(vo);

        BigDecimal asum = new BigDecimal(0);
        for(PlanExpendStaticVo pVo:list){
            if(pVo.getActualMoney()==null){
                pVo.setActualMoney(new BigDecimal(0));
            }
            asum = asum.add(pVo.getActualMoney());
        }
        for(PlanExpendStaticVo pVo:list){
            // Each share is actual × 100 / total, rounded half-up to two decimals, then printed
            // through doubleValue. For example, 30 of 120 gives "25.0%" and 1 of 3 gives "33.33%",
            // while a zero amount or zero total gives "0.00%".
            if(asum.compareTo(BigDecimal.ZERO)!=0&&pVo.getActualMoney().compareTo(BigDecimal.ZERO)!=0){
                pVo.setActualMoneyPercent(pVo.getActualMoney().multiply(new BigDecimal(100)).divide(asum,2,BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
            }else{
                pVo.setActualMoneyPercent("0.00%");
            }
        }
        return new PageInfo<>(list);
    }

    @Transactional(readOnly = false)
    public void deletePlanExpendSubmitByPlanId(Long planId,Long loginStaffId) {
        if(planId!=null){
            PlanYearExpend expend = new PlanYearExpend();
            expend.setIsValid(false);
            expend.setUpdateBy(loginStaffId);
            expend.setUpdateDate(new Date());
            Example example = new Example(PlanYearExpend.class);
            example.createCriteria().andEqualTo("planYearId",planId);
            List<PlanYearExpend> expends = getListByExample(example);
            // The rows were fetched before this bulk update; fetched afterwards, they would all
            // read isValid false and no children would be invalidated.
            dao.updateByExampleSelective(expend,example);
            //重新调整子项
            for(PlanYearExpend expend1 : expends){
                if(expend1.getIsValid()!=null&&expend1.getIsValid()&&expend1.getDecomposeStatus()!=null&&expend1.getDecomposeStatus()==(byte)2){
                    deleteChildrenByExpendPid(expend1.getId(),loginStaffId);
                }
            }

        }
    }

    /**
     * Like getNeedDecomposeListByPlanYearId, but also requires dataStatus 2.
     */
    public List<PlanYearExpend> getChangeNeedDecomposeListByPlanYearId(Long planYearId) {
        if(planYearId==null||planYearId==0){
            return Collections.emptyList();
        }
        Example example = new Example(PlanYearExpend.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("planYearId",planYearId).andEqualTo("isValid",Global.TRUE)
                .andEqualTo("decomposeStatus",2).andEqualTo("dataStatus",2);
        return dao.selectByExample(example);
    }

    public List<PlanYearExpend> getPlanYearExpendChangeListByGridParam(JqGridParam gparam) {
        if(gparam.getId()==null) {
            return new ArrayList<>();
        }
        Example example = new Example(PlanYearExpend.class);
        Example.Criteria c = example.createCriteria();

        c.andEqualTo("planYearId",gparam.getId()).andEqualTo("isValid",Global.TRUE);
        List<Byte> sts=new ArrayList<>();
        sts.add((byte)2);
        sts.add((byte)3);
        sts.add((byte)4);
        // example.or() adds a second criteria joined by OR. Items of the plan with dataStatus 2, 3
        // or 4 are therefore listed even when soft-deleted.
        example.or().andEqualTo("planYearId",gparam.getId()).andIn("dataStatus",sts);
        example.setOrderByClause("id asc");
        List<PlanYearExpend> finalList=new ArrayList<PlanYearExpend>();
        List<PlanYearExpend> list = getListByExample(example);
        for(PlanYearExpend pye:list){
            PlanYearExpend pe=getPlanWorkExpendById(pye.getId());
            finalList.add(pe);
        }
        return finalList;
    }

    @Transactional(readOnly = false)
    public void deleteDecomposePlanByDetailId(Long id, Long planId, Long loginStaffId) {
        if(id==null||planId==null){
            return;
        }
        PlanYearExpend pye = new PlanYearExpend();
        pye.setId(id);
        delete(pye,loginStaffId);
        PlanYear planYear = new PlanYear();
        planYear.setId(planId);
        planYearService.delete(planYear,loginStaffId);
    }


}
