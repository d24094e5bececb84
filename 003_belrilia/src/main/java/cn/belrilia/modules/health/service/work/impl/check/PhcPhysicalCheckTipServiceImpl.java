/*
 * Builds the health check reminder summaries shown for one cid. Each count method fills a
 * parameter object with the cid and a status or type filter, asks one collaborating service for
 * the matching list and returns its size, counting null as 0. getCheckTips runs these counts under
 * a DataScope started through DataScopeHelper, setting the scope again with the matching main
 * table before each one. It then adds reminder lists from sysService and staff totals for leave
 * and before checks. getLiteCheckTips builds a shorter summary with its own rules for total.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.entity.work.check.PhcDiseaserReport;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserReportQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRecheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeParam;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.check.RecommendCheckEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.check.IPhcDiagnoseDiseaseProcessService;
import cn.belrilia.modules.health.service.work.check.IPhcDiseaserReportService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckTipService;
import cn.belrilia.modules.health.service.work.check.IPhcUnrecheckService;
import cn.belrilia.modules.health.service.work.check.IPhcWorkUnexchangeService;
import cn.belrilia.modules.health.vo.work.check.CheckTipQuery;
import cn.belrilia.modules.health.vo.work.check.CheckTipVO;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@DubboService
@Transactional(readOnly = true)
public class PhcPhysicalCheckTipServiceImpl implements IPhcPhysicalCheckTipService{
	
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * Source of abnormal result lists and of suspected disease counts per third-party check.
	 */
	@Autowired
	IPhcPhysicalCheckDataResultService resultService;
	/**
	 * Lists checks by status, answers the this-year check question and gives the leave and before
	 * staff pages.
	 */
	@Autowired
	IPhcPhysicalCheckService checkService;
	@Autowired
	IPhcWorkUnexchangeService phcWorkUnexchangeService ;
	@Autowired
	IPhcDiseaserReportService reportService;
	@Autowired
	IPhcDiagnoseDiseaseProcessService processService;
	@Autowired
	IPhcUnrecheckService recheckService;
	/**
	 * Supplies ignored to-do data and the correlation lists to remind.
	 */
	@Autowired
	ISysCoreWorkModuleCorrelationService sysService;
	/**
	 * 
	 * 方法说明：未完成体检人数
	 * @param cid
	 * @return
	 */
	public int unfinishCheckCount(Long cid) {
		// Status 0 selects the unfinished checks; finishCheckCount uses status 1, and getCheckTips
		// adds the two.
		PhcPhysicalCheckParam query = new PhcPhysicalCheckParam();
		query.setCid(cid);
		query.setStatus((byte)0);
		List<PhcPhysicalCheck> list = checkService.listDetails(query);
		return list == null? 0 : list.size();
	}

	public int finishCheckCount(Long cid) {
		PhcPhysicalCheckParam query = new PhcPhysicalCheckParam();
		query.setCid(cid);
		query.setStatus((byte)1);
		List<PhcPhysicalCheck> list = checkService.listDetails(query);
		return list == null? 0 : list.size();
	}

	/**
	 * 
	 * 方法说明：异常待处理数量
	 * @param cid
	 * @return
	 */
	@Override
	public int undealAbnormalCount(Long cid) {
		PhcPhysicalCheckAbnormalParam query = new PhcPhysicalCheckAbnormalParam();
		query.setCid(cid);
		query.setDealStatus((byte)0);
		List<PhcPhysicalCheckAbnormal> list = resultService.getAbnormalList(query);
		return list == null? 0 : list.size();
	}

	/**
	 * 
	 * 方法说明：待交换移交行业数
	 * @param cid
	 * @return
	 */
	public int unexchangeCount(Long cid){
		// No status filter is set, so the count covers every entry the service lists for the cid.
		PhcWorkUnexchangeParam query = new PhcWorkUnexchangeParam();
		query.setCid(cid);
		List<PhcWorkUnexchangeInfo> list = phcWorkUnexchangeService.listDetails(query);
		return list == null ? 0: list.size();
	}

	/**
	 * 
	 * 方法说明：待报卡数
	 * @param cid
	 * @return
	 */
	public int unreportCount(Long cid) {
		PhcDiseaserReportQuery query = new PhcDiseaserReportQuery();
		query.setCid(cid);
		query.setStatus((byte)0);
		List<PhcDiseaserReport> list = reportService.listDetails(query);
		return list == null ? 0 : list.size();
	}

	/**
	 * 
	 * 方法说明：待复查数
	 * @param cid
	 * @return
	 */
	public int unrecheckCount(Long cid) {
		PhcPhysicalCheckAbnormalParam query = new PhcPhysicalCheckAbnormalParam();
		query.setCid(cid);
		// No recheck type is set here, while unReplenishcheckCount narrows the same service call
		// with type 1.
		List<PhcPhysicalCheckRecheckInfo> list = recheckService.listDetails(query);
		return list == null ? 0 : list.size();
	}
	
	/**
	 * 
	 * 方法说明：待补检数
	 * @param cid
	 * @return
	 */
	public int unReplenishcheckCount(Long cid) {
		PhcPhysicalCheckAbnormalParam query = new PhcPhysicalCheckAbnormalParam();
		query.setCid(cid);
		query.setReCheckType(1);
		List<PhcPhysicalCheckRecheckInfo> list = recheckService.listDetails(query);
		return list == null ? 0 : list.size();
	}

	/**
	 * 
	 * 方法说明：待诊断数
	 * @param cid
	 * @return
	 */
	public int undiagnoseCount(Long cid) {
		PhcDiseaserUnProcessParam query = new PhcDiseaserUnProcessParam();
		query.setCid(cid);
		query.setIsFinish(false);
		query.setDealStatus((byte)1);
		List<PhcDieaserUnprocessInfo> list = processService.listDetails(query);
		return list == null ? 0 : list.size();
	}

	/**
	 * 
	 * 方法说明：今年是否做过体检
	 * @param cid
	 * @return
	 */
	public boolean hasThisYearChecked(Long cid,int thisYear) {
		CheckTipQuery query = new CheckTipQuery();
		query.setCid(cid);
		query.setYear(thisYear);
		// Only checks of the CheckTypeEnum.on type count towards this year.
		query.setCheckType(CheckTypeEnum.on.getCode());
		return checkService.hasThisYearChecked(query);
	}
	
	/**
	 * 
	 * 方法说明：获取消息提醒
	 * @param cid
	 * @return
	 */
	@Transactional
	public CheckTipVO getCheckTips(Long cid) {
		CheckTipVO vo = new CheckTipVO();
		// The scope is started once and the object is kept so it can be registered again before
		// each later count; only its main table name changes between categories.
		DataScopeHelper.startDataScope("healthCheck","phc_physical_check");//初始化数据权限对象
		DataScope dataScope = DataScopeHelper.getDataScope();
		//次数
		int unfinishCheckCount = this.unfinishCheckCount(cid);
		DataScopeHelper.setDataScope(dataScope);
		int finishCheckCount = this.finishCheckCount(cid);
		// The check count is the sum of both statuses, e.g. 4 unfinished and 6 finished give 10.
		vo.setCheckCount(unfinishCheckCount + finishCheckCount );
		DataScopeHelper.setDataScope(dataScope);
		//待处理异常
		int undealAbnormalCount = this.undealAbnormalCount(cid);
		//待交换
		dataScope.setMainTableName("phc_work_unexchange");
		DataScopeHelper.setDataScope(dataScope);
		int unexchangeCount = this.unexchangeCount(cid);
		//待报卡
		dataScope.setMainTableName("phc_diseaser_report");
		DataScopeHelper.setDataScope(dataScope);
		int unreportCount = this.unreportCount(cid);
		//待复查
		dataScope.setMainTableName("phc_unrecheck");
		DataScopeHelper.setDataScope(dataScope);
		int unrecheckCount = this.unrecheckCount(cid);
		//待补检
		dataScope.setMainTableName("phc_unrecheck");
		DataScopeHelper.setDataScope(dataScope);
		int unReplenishcheckCount = this.unReplenishcheckCount(cid);
		//待诊断
		dataScope.setMainTableName("phc_diagnose_disease_process");
		DataScopeHelper.setDataScope(dataScope);
		int undiagnoseCount = this.undiagnoseCount(cid);
		
		//今年已做？
		int thisYear = DateUtils.getThisYear();
		boolean hasThisYearIgnored = sysService.hasThisYearIgnoreData(TodlistInfoTypeEnum.healthCheck_thisYear, cid, thisYear);
		// When this year's item was ignored, no check query runs and the flag is true.
		Boolean hasThisYearChecked = hasThisYearIgnored ? true : this.hasThisYearChecked(cid,thisYear);
		
		vo.setHasThisYearChecked(hasThisYearChecked);
		// total counts categories with pending work, not items: 2 abnormal results, 1 report and
		// no check this year give 3. Unfinished checks are stored but never add to total.
		int total = 0 ;
		if(unfinishCheckCount>0){
			vo.setUnfinishCheckCount(unfinishCheckCount);
		}
		if(undealAbnormalCount>0){
			total ++;
			vo.setUndealAbnormalCount(undealAbnormalCount);
		}
		if(unexchangeCount>0){
			total++;
			vo.setUnexchangeCount(unexchangeCount);
		}
		if(unreportCount>0){
			total++;
			vo.setUnreportCount(unreportCount);
		}
		if(unrecheckCount>0){
			total++;
			vo.setUnrecheckCount(unrecheckCount);
		}
		if(unReplenishcheckCount>0){
			total++;
			vo.setUnReplenishcheckCount(unReplenishcheckCount);
		}
		if(undiagnoseCount>0){
			total++;
			vo.setUndiagnoseCount(undiagnoseCount);
		}
		// The flag is true whenever this year was ignored, so only a year that was neither ignored
		// nor checked adds one.
		if(hasThisYearChecked != null && !hasThisYearChecked){
			total++;
		}
		
		
		//关联事故
		List<SysCoreWorkModuleCorrelation> acctions = sysService.getListToRemind(CoreWorkEnum.accidentManement, CoreWorkEnum.healthCheck, cid);
		// Accident reminders add 1 as a whole, however many entries the list holds.
		if(acctions!=null && acctions.size()>0){
			vo.setAcctions(acctions);
			total ++;
		}
		
		//关联三同管理
		List<SysCoreWorkModuleCorrelation> thirdTimes = sysService.getListToRemind(CoreWorkEnum.threeSimultaneityManagement, CoreWorkEnum.healthCheck, cid);
		// Three-simultaneity reminders add their item count, e.g. 3 entries add 3; an empty list
		// is still stored and adds 0.
		if(thirdTimes != null) {
			vo.setThirdTimes(thirdTimes);
			total+= thirdTimes.size();
		}
		
		// total is fixed before the third-party upload list is read, so those uploads are shown
		// but not counted here, unlike in getLiteCheckTips.
		vo.setTotal(total);
		
		//关联第三方体检
		List<SysCoreWorkModuleCorrelation> thirdOrgUploads = sysService.getListToRemind(CoreWorkEnum.healthCheck, CoreWorkEnum.healthCheck, cid);
		if(thirdOrgUploads != null) {
			vo.setThirdOrgUploads(thirdOrgUploads);
		}
		
		logger.info("获取岗前，离岗体检人员统计");
		//离岗人员
		HealthCheckStaffInfoQuery query = new HealthCheckStaffInfoQuery();
		query.setCid(cid);
		query.setChoose(RecommendCheckEnum.leaveChoose.getCode());
		query.setMust(RecommendCheckEnum.leaveMust.getCode());
		JqGridParam gparam = new JqGridParam();
		gparam.setCid(cid);
		gparam.setPage(1);
		// One row per page is enough because only the total of the page result is read.
		gparam.setRows(1);
		PageInfo<HealthCheckStaffInfoVo> pageInfo = checkService.getLeaveRecommendHealthCheckStaffInfosPageBySearch(gparam,query);
		if(pageInfo == null){
			vo.setLeaveNoCheckNum(0);
		}else{
			vo.setLeaveNoCheckNum((int) pageInfo.getTotal());
		}
		
		//岗前人员
		query.setCid(cid);
		// The same query and grid parameter are reused; only the choose and must codes change to
		// the before-check values.
		query.setChoose(RecommendCheckEnum.beforeChoose.getCode());
		query.setMust(RecommendCheckEnum.beforeMust.getCode());
		PageInfo<HealthCheckStaffInfoVo> pInfo = checkService.getBeforeRecommendHealthCheckStaffInfosPageBySearch(gparam,query);
		if(pInfo == null){
			vo.setBeforeNoCheckNum(0);
		}else{
			vo.setBeforeNoCheckNum((int) pInfo.getTotal());
		}
		
		return vo;
	}

	/**
	 * Counts 1 for a year that was neither ignored nor checked, 1 for pending abnormal results
	 * when isZhouShanCompany is set, and the item counts of third-party uploads,
	 * three-simultaneity and disease reminders. Example: no check this year, 3 abnormal results, 2
	 * uploads and 1 disease reminder give 1+1+2+1 = 5.
	 */
	@Transactional
	public CheckTipVO getLiteCheckTips(Long cid,boolean isZhouShanCompany) {
		CheckTipVO vo = new CheckTipVO();
		int total = 0;
		//体检：体检项目 本年做过无做  && 未处理异常
		//判断今年是否做过（是否已经在`今年必要任务`中忽略）
		int thisYear = DateUtils.getThisYear();
		boolean hasThisYearIgnored = sysService.hasThisYearIgnoreData(TodlistInfoTypeEnum.healthCheck_thisYear, cid, thisYear);
		// An ignored year is shown as checked and adds nothing to total.
		if(hasThisYearIgnored){
			//是否已忽略
			vo.setHasThisYearChecked(true);
		}else{
			//判断本年是否完成
			boolean thisYearChecked = this.hasThisYearChecked(cid,thisYear);
			vo.setHasThisYearChecked(thisYearChecked);
			if(!thisYearChecked){
				//未完成
				total ++;
			}
		}
		
		//未处理异常（0：未指定并消体，则显示；1:指定移交行业卫生需显示，待厂方处理中的异常不显示）
		if(isZhouShanCompany) {
			// The abnormal count is read and set only when isZhouShanCompany is set; otherwise no
			// abnormal count is set.
			int undealAbnormalCount = this.undealLiteAbnormalCount(cid);
			if(undealAbnormalCount >0) {
				total++;
			}
			vo.setUndealAbnormalCount(undealAbnormalCount);
		}
		
		//第三方体检，待上传数据
		List<SysCoreWorkModuleCorrelation> thirdOrgUploads = getThirdOrgCheckList(cid,isZhouShanCompany);
		// CollectionUtils.isEmpty covers both null and empty lists, so neither adds to total.
		if(!CollectionUtils.isEmpty(thirdOrgUploads)) {
			vo.setThirdOrgUploads(thirdOrgUploads);
			total += thirdOrgUploads.size();
		}
		
		//关联三同管理
		List<SysCoreWorkModuleCorrelation> thirdTimes = sysService.getListToRemind(CoreWorkEnum.threeSimultaneityManagement, CoreWorkEnum.healthCheck, cid);
		if(thirdTimes != null) {
			vo.setThirdTimes(thirdTimes);
			total+= thirdTimes.size();
		}
		
		//关联职业病模块
		List<SysCoreWorkModuleCorrelation> diseasers = sysService.getListToRemind(CoreWorkEnum.diseaser, CoreWorkEnum.diseaser, cid);
		// Disease reminders are read with diseaser as both the source and the target module, and
		// they add their item count.
		if(diseasers != null) {
			vo.setDiseasers(diseasers);
			total+= diseasers.size();
		}
		vo.setTotal(total);
		return vo;
	}

	/**
	 * 
	 * 方法说明：判断离岗未处理异常（0：未指定并消体，则显示；1:指定移交行业卫生需显示，待厂方处理中的异常不显示）
	 * @param cid
	 * @return
	 */
	public int undealLiteAbnormalCount(Long cid) {
		PhcPhysicalCheckAbnormalParam query = new PhcPhysicalCheckAbnormalParam();
		query.setCid(cid);
		// Filters on the supervise deal status rather than the deal status that
		// undealAbnormalCount uses.
		query.setSuperviseDealStatus((byte) 0);
		List<PhcPhysicalCheckAbnormal> list = resultService.getAbnormalList(query);
		return list == null? 0 : list.size();
	}
	
	/**
	 * 获取第三方体检的体检数据待待上传列表
	 * @param cid
	 * @return
	 */
	private List<SysCoreWorkModuleCorrelation> getThirdOrgCheckList(Long cid,boolean isZhouShanCompany) {
		// Marks entries that have suspected diseases, then, unless isZhouShanCompany is set, drops
		// the ones whose business state is -1.
		List<SysCoreWorkModuleCorrelation> resultList = new ArrayList<SysCoreWorkModuleCorrelation>();
		List<SysCoreWorkModuleCorrelation> thirdOrgUploads = sysService.getListToRemind(CoreWorkEnum.healthCheck, CoreWorkEnum.healthCheck, cid);
		for(SysCoreWorkModuleCorrelation thirdOrgUpload : thirdOrgUploads) {
			Long surceBusinessId = thirdOrgUpload.getSurceBusinessId();//第三方体检id
			// Any positive suspected disease count marks the entry with stage source 89; the entry
			// is changed in place, so the mark holds in whichever list is returned.
			int sdNum = resultService.countSDieasers(surceBusinessId);//疑是职业病
			if(sdNum > 0) {
				thirdOrgUpload.setStageSource((byte)89);//标记为疑是职业病
			}
		}
		if(!CollectionUtils.isEmpty(thirdOrgUploads) && !isZhouShanCompany) {
			thirdOrgUploads.forEach(t ->{
				// A null business state is kept and only an explicit -1 is removed, so entries
				// with state 0 or null stay.
				if(t.getBusinessState() == null || t.getBusinessState().byteValue() != -1) {//非待转换
					resultList.add(t);
				}
			});
			return resultList;
		}
		// With isZhouShanCompany set, or with an empty list, the service list is returned
		// unfiltered.
		return thirdOrgUploads;
	}
	
}
