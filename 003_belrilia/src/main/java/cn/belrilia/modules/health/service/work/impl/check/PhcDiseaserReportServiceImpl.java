/*
 * Keeps one disease report row per physical check in step with that check's results.
 * addReportByCheck rebuilds the row when a check with status 1 is saved, but only if it has at
 * least two suspected staff. udpateReportByCheckId recounts suspected, unsure and confirmed staff
 * after a diagnosis process records a disease, then inserts the row or updates it by checkId. Both
 * take their counts from getDieaseInfosByCheckId, which sorts the mapper's per-staff rows into
 * three maps keyed by staff id. Reads run in a read-only transaction and the writing methods
 * override that.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.check.PhcDiseaserReportMapper;
import cn.belrilia.modules.health.entity.work.check.PhcCheckResultDetail;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.PhcDiseaserReport;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserReportQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckStaffResultInfo;
import cn.belrilia.modules.health.enums.check.DealTypeEnum;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcDiseaserReportService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class PhcDiseaserReportServiceImpl extends BaseServiceImpl<PhcDiseaserReportMapper, PhcDiseaserReport> implements
		IPhcDiseaserReportService {
	@Autowired
	IPhcPhysicalCheckDataResultService checkResultService;
	@Autowired
	IPhcPhysicalCheckService checkService;
	@Autowired
	IStaffInfoService staffInfoService;
	
	@Override
	@Transactional(readOnly = false)
	public void addReportByCheck(PhcPhysicalCheck data) {
		// Only checks with status 1 get a report; a null check, id or status returns before
		// anything is deleted.
		if(data==null || data.getId()==null || data.getStatus()==null || data.getStatus().byteValue()!=1)
			return;
		Long checkId = data.getId();
		//先将原来的删除
		this.deleteReportByCheckId(checkId);
		//疑似人数
		int diseaserCount = checkResultService.countSDieasers(checkId);
		// The old rows are already gone, so a check with 0 or 1 suspected staff ends with no
		// report at all; with 3 suspected, the new row starts at suspected 3, sure 0, unsure 0.
		if(diseaserCount<2)
			return;
		PhcDiseaserReport report = convertByCheck(data);
		report.setSuspectedCount(diseaserCount);
		report.setSureCount(0);
		report.setUnsureCount(0);
		report.setOrgId(data.getOrgId());
		this.add(report, data.getUpdateBy(), data.getCid());
	}
	
	/**
	 * Copies only the check id, name and time span, and sets status 0 and valid; the counts and
	 * orgId are left to the caller.
	 */
	public PhcDiseaserReport convertByCheck(PhcPhysicalCheck data){
		PhcDiseaserReport report = new PhcDiseaserReport();
		report.setCheckId(data.getId());
		report.setCheckName(data.getWorkName());
		report.setCheckBeginTime(data.getBeginTime());
		report.setCheckEndTime(data.getEndTime());
		report.setStatus((byte)0);
		report.setIsValid(true);
		return report;
	}
	
	private void deleteReportByCheckId(Long checkId){
		Example example=new Example(PhcDiseaserReport.class);
		Example.Criteria criteria=example.createCriteria();
		criteria.andEqualTo("checkId", checkId);
		// This is a physical delete, unlike deleteByIds, which only marks rows invalid; it matches
		// every row for the check, valid or not.
		super.dao.deleteByExample(example);
	}
	
	public PhcDieaserReportGroup getDieaseInfosByCheckId(Long checkId){
		PhcDieaserReportGroup result = new PhcDieaserReportGroup();
		if(checkId==null)
			return result;
		List<PhcDieaserReportInfo> reports = dao.getDieaseInfosByCheckId(checkId);
		if(reports==null || reports.size()==0)
			return result;
		Map<Long, PhcDieaserReportInfo> suspectedStaff = new HashMap<>();
		Map<Long, PhcDieaserReportInfo> sureStaff = new HashMap<>();
		Map<Long,PhcDieaserReportInfo>  unsureStaff = new HashMap<>();
		for (PhcDieaserReportInfo report : reports) {
			// A row counts only if its exam result code matches the suspected code; both sides are
			// compared as strings, so a null exam result becomes "null" and is skipped.
			if(!ExamResultEnum.so.getCode().equals(String.valueOf(report.getExamResult())))
				continue;
			// Keyed by staff id, so several rows for one staff collapse into one, and the last row
			// seen wins.
			suspectedStaff.put(report.getStaffId(), report);
			if(!DealTypeEnum.diagnose.getCode().equals(String.valueOf(report.getDealType())))
				continue;
			// Only diagnose-type rows with deal status 1 go further; all other suspected rows stay
			// counted as suspected only.
			if(report.getDealStatus()==null || 1!=report.getDealStatus().byteValue())
				continue;
			// Finished with disease goes to sure, finished without disease goes to neither, and
			// unfinished or a null finish flag goes to unsure; for example, rows finished/true,
			// finished/false and unfinished give suspected 3, sure 1, unsure 1.
			if(report.getIsFinish()!=null && report.getIsFinish().booleanValue()){
				if(report.getIsDisease()!=null && report.getIsDisease().booleanValue()){
					sureStaff.put(report.getStaffId(), report);
				}
			}else{
				unsureStaff.put(report.getStaffId(), report);
			}
			
		}
		result.setSureStaff(sureStaff);
		result.setSuspectedStaff(suspectedStaff);
		result.setUnsureStaff(unsureStaff);
		return result;
	}
	
	@Override
	@Transactional(readOnly = false)
	public void udpateReportByCheckId(PhcDiagnoseDiseaseProcess process,Long cid, Long staffId) {
		//查询结果是否有人确诊
		boolean flag = this.isDieaser(process);
		// Nothing changes unless at least one detail of the process has isDisease set to true.
		if(!flag)
			return;
		Long checkId = process.getCheckId();
		PhcDieaserReportGroup group = this.getDieaseInfosByCheckId(checkId);
		//疑似人数
		Map<Long, PhcDieaserReportInfo> suspectedMap = group.getSuspectedStaff();
		// With no suspected staff the report is left as it is, neither created nor zeroed.
		if(suspectedMap==null || suspectedMap.size()==0)
			return;	
		// A fresh object with only the counts set, so the selective update below writes just those
		// three columns and leaves the existing row's other fields alone.
		PhcDiseaserReport report = new PhcDiseaserReport();
		report.setSuspectedCount(suspectedMap.size());
		//此人数是指，疑似人数里，有就诊状态，目前就诊还没有结束的
		report.setUnsureCount(group.getUnsureStaff()==null ? 0:group.getUnsureStaff().size());
		//此人数是指，疑似人数里，有就诊状态并且是职业病，目前就诊已经结束的
		report.setSureCount(group.getSureStaff()==null ? 0 :group.getSureStaff().size());
		//先查看报表是否存在
		PhcDiseaserReport alreadExistReport = this.getByCheckId(checkId);
		if(alreadExistReport==null){
			// Fills the same fields as convertByCheck, plus orgId, from the stored check.
			PhcPhysicalCheck data = checkService.getById(checkId);
			report.setCheckId(data.getId());
			report.setCheckName(data.getWorkName());
			report.setCheckBeginTime(data.getBeginTime());
			report.setCheckEndTime(data.getEndTime());
			report.setStatus((byte)0);
			report.setIsValid(true);
			report.setOrgId(data.getOrgId());
			this.add(report, staffId, cid);
		}else{
			// The update matches on checkId alone, so it reaches every row for the check, while
			// the existence test above looked only at valid rows.
			Example example=new Example(PhcDiseaserReport.class);
			Example.Criteria criteria=example.createCriteria();
			criteria.andEqualTo("checkId", checkId);
			dao.updateByExampleSelective(report, example);
		}
	}
	
	private boolean isDieaser(PhcDiagnoseDiseaseProcess process){
		if(process==null)
			return false;
		List<PhcCheckResultDetail> details=process.getDetails();
		if(details==null || details.size()==0)
			return false;
		for(PhcCheckResultDetail d : details){
			// Returns on the first detail flagged as a disease; a null flag counts as false.
			if(d.getIsDisease()!=null && d.getIsDisease().booleanValue()){
				return true;
			}
		}
		return false;
	}
	
	private PhcDiseaserReport getByCheckId(Long checkId) {
		Example example = new Example(PhcDiseaserReport.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("checkId", checkId);
		// Only valid rows are matched; if several exist, the first one the query returns is used.
		criteria.andEqualTo("isValid", true);
		List<PhcDiseaserReport> list = dao.selectByExample(example);
		return list==null || list.size()==0?null:list.get(0);
	}
	
	public PageInfo<PhcDiseaserReport> getList(JqGridParam gparam,
			PhcDiseaserReportQuery param) {
		if (gparam == null) {
			return new PageInfo<>();
		}
		// PageHelper keeps the page settings for the following query on this thread, so
		// listDetails must run right after this call.
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		return new PageInfo<>(this.listDetails(param));
	}

	@Transactional(readOnly = false)
	public PhcDiseaserReport insertOrUpdate(PhcDiseaserReport data, Long cid,
			Long staffId) {
		// With no id the data is inserted and marked valid; with an id, updateById writes the
		// given object as it is.
		if (data.getId() == null) {
			data.setIsValid(true);
			data = this.add(data, staffId, cid);
		} else {
			dao.updateById(data);
		}
		return data;
	}

	@Transactional(readOnly = false)
	public void deleteByIds(String ids, Long staffId) {
		// ids is comma separated, so "4,9" gives [4, 9]; an empty result returns without touching
		// any rows.
		List<Long> idArray = StringUtils.parseToLongList(ids, ",");
		if (idArray == null || idArray.size() == 0)
			return;
		Example example = new Example(PhcDiseaserReport.class);
		example.createCriteria().andIn("id", idArray);
		// Soft delete: the selective update writes only the valid flag, update date and updater
		// onto the matched rows.
		PhcDiseaserReport data = new PhcDiseaserReport();
		data.setIsValid(false);
		data.setUpdateDate(new Date());
		data.setUpdateBy(staffId);
		dao.updateByExampleSelective(data, example);
	}

	@Override
	public List<PhcDiseaserReport> listDetails(
			PhcDiseaserReportQuery data) {
		// The data scope for "healthCheck" on phc_diseaser_report is started right before the
		// mapper query.
		DataScopeHelper.startDataScope("healthCheck", "phc_diseaser_report");
		List<PhcDiseaserReport> list = dao.getListByQuery(data);
		if(list==null || list.size()==0)
			return list;
		for(PhcDiseaserReport report : list){
			// The creator name is filled by one service call per row, and deleted staff are
			// included; rows with no creator keep no name.
			if(report.getCreateBy()==null)
				continue;
			report.setCreateByName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(report.getCreateBy()));
		}
		return list;
	}
	
	@Override
	@Transactional(readOnly = false)
	public void deleteByCheckIds(List<Long> idArray) {
		Example example = new Example(PhcDiseaserReport.class);
		// Hard delete of every report for the listed checks, valid or not.
		example.createCriteria().andIn("checkId",idArray);
		dao.deleteByExample(example);
	}

	public List<PhcPhysicalCheckStaffResultInfo> queryCheckDiseaserInfo(
			Long checkId, Boolean isDiseaser) {
		// A null check id returns an empty list with no query; isDiseaser goes to the mapper as it
		// is, null included.
		if(checkId==null)
			return Collections.emptyList();
		return dao.queryCheckDiseaserInfo(checkId, isDiseaser);
	}
}
