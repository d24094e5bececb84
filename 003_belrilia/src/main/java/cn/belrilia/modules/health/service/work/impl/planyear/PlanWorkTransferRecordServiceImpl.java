/*
 * Records hand-overs of a yearly plan's work from one staff member to another.
 * addPlanWorkTransferRecord stamps the transfer and takes the receiver's org. It then writes the
 * receiver onto the plan, and optionally onto a plan detail, before inserting the record. Readers
 * find the latest or all valid transfers of a plan. The paged list fills display names and a
 * formatted time for each row through getPlanWorkTransferRecordById. Staff names and orgs come
 * from the injected staff services.
 */
package cn.belrilia.modules.health.service.work.impl.planyear;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.planyear.PlanWorkTransferRecordMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkTransferRecord;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.planyear.IPlanWorkTransferRecordService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class PlanWorkTransferRecordServiceImpl extends BaseServiceImpl<PlanWorkTransferRecordMapper, PlanWorkTransferRecord> implements IPlanWorkTransferRecordService {
	@Autowired
	IStaffInfoService staffInfoService;
	@Autowired
	IStaffBasicWorkService  staffBasicWorkService;
	@Autowired
	IPlanYearDetailService planYearDetailService;
	@Autowired
	IPlanYearService planYearService;
	@Override
	public PlanWorkTransferRecord getLastExcutorByPlanId(Long planId) {
		Example e = new Example(PlanWorkTransferRecord.class);
		e.createCriteria().andEqualTo("isValid", true).andEqualTo("planId", planId);
		// The latest transfer time comes first, so element 0 is the most recent hand-over of the
		// plan.
		e.setOrderByClause("transfer_time desc");
		List<PlanWorkTransferRecord> list =dao.selectByExample(e);
		if (list!=null&&list.size()>0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<PlanWorkTransferRecord> getListByPlanId(Long planId) {
		Example e = new Example(PlanWorkTransferRecord.class);
		e.createCriteria().andEqualTo("isValid", true).andEqualTo("planId", planId);
		return dao.selectByExample(e);
	}

	@Override
	public PlanWorkTransferRecord getPlanWorkTransferRecordById(Long id) {
		PlanWorkTransferRecord record = getById(id);
		if (record!=null) {
			if (record.getTransferStaff()!=null) {
				// getFullStaffRealNameAndOrgName supplies the display name, for the giver here and
				// for the receiver below.
				record.setTransferStaffName(staffInfoService.getFullStaffRealNameAndOrgName(record.getTransferStaff()));
			}
			if (record.getAcceptStaff()!=null) {
				record.setAcceptStaffName(staffInfoService.getFullStaffRealNameAndOrgName(record.getAcceptStaff()));
			}
			// Formats in the server's default zone with minute precision, so 14:05:30 shows as
			// 14:05.
			if (record.getTransferTime()!=null) {
				record.setTransferTimeStr(record.getTransferTime().toInstant().
						atZone(ZoneId.systemDefault()).
						toLocalDateTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));;
			}
			
		}
		return record;
	}

	@Override
	public PageInfo<PlanWorkTransferRecord> getPlanWorkTransferRecordListDataPage(JqGridParam param) {
		// The select in getListByPlanId is the next query, so it is the one paged; the per-row
		// lookups below run outside paging.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<PlanWorkTransferRecord> list = getListByPlanId(param.getId());
		for (PlanWorkTransferRecord record : list) {
			// Each row is reloaded by id to reuse the name and time formatting, and only the three
			// derived fields are copied back.
			PlanWorkTransferRecord db = getPlanWorkTransferRecordById(record.getId());
			record.setAcceptStaffName(db.getAcceptStaffName());
			record.setTransferStaffName(db.getTransferStaffName());
			record.setTransferTimeStr(db.getTransferTimeStr());
		}
		return new PageInfo<PlanWorkTransferRecord>(list);
	}

	@Override
	@Transactional(readOnly = false)
	public PlanWorkTransferRecord addPlanWorkTransferRecord(PlanWorkTransferRecord record,Long staffId,Long cid,Long detailId) {
		// A transfer needs both staff ids set and different from each other; otherwise nothing is
		// written and the record comes back unchanged.
		if (record.getTransferStaff()!=null&&record.getAcceptStaff()!=null 
				&& !record.getTransferStaff().equals(record.getAcceptStaff())
		) {
			record.setTransferTime(new Date());
			StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(record.getAcceptStaff());
			// orgId must be set before the PlanYear update below, which copies it.
			if (sbw!=null&&sbw.getOrgId()!=null) {
				record.setOrgId(sbw.getOrgId());
			}
			
			//保存计划或明细工作执行人
			if(detailId!=null) {
				PlanYearDetail detail = new PlanYearDetail();
				detail.setId(detailId);
				// createBy on the detail is overwritten with the receiver, so it holds the current
				// executor rather than the original creator.
				detail.setCreateBy(record.getAcceptStaff());
				detail.setCreateDate(new Date());
				planYearDetailService.update(detail, staffId);
			}
			if (record.getPlanId()!=null) {
				PlanYear planyear = new PlanYear();
				planyear.setId(record.getPlanId());
				planyear.setCreateBy(record.getAcceptStaff());
				planyear.setCreateDate(new Date());
				// PlanYear stores orgId as a string: org 12 becomes "12", and a missing org stays
				// null.
				planyear.setOrgId(record.getOrgId()==null?null:""+record.getOrgId());
				planYearService.update(planyear, staffId);
			}
			
			
			
			// add runs last, after the plan and detail updates, inside the same writable
			// transaction.
			add(record,staffId,cid);
		}
		return record;
	}
		
}
