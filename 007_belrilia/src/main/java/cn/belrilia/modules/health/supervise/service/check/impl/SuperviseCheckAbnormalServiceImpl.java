/*
 * Serves supervision of abnormal occupational health exam results. It counts and lists abnormal
 * exam rows by area and result code through the mapper, and attaches harm-factor names to each
 * row. It records supervisor actions (ignore, re-remind, pass, send back) as a mapper update
 * followed by an operation-log entry. It merges disease and check-result reform rows, filters them
 * by time, groups them per company or per year, filters and sorts them, then pages them in memory.
 * It also searches staff, decrypts their identity fields and resolves their harm-factor names. The
 * class-level read-only transaction is overridden with readOnly = false on every method that
 * writes.
 */
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.enums.check.SuperviseDealStatusEnum;
import cn.belrilia.modules.health.pojo.ComOccReform;
import cn.belrilia.modules.health.pojo.ComOccReformDealCount;
import cn.belrilia.modules.health.pojo.ComOccReformDealCountParam;
import cn.belrilia.modules.health.pojo.YearOccReformDealCount;
import cn.belrilia.modules.health.supervise.dao.check.SuperviseCheckAbnormalMapper;
import cn.belrilia.modules.health.supervise.entity.check.homePage.Abnormal;
import cn.belrilia.modules.health.supervise.entity.check.homePage.AbnormalDealInfo;
import cn.belrilia.modules.health.supervise.entity.check.homePage.AbnormalParam;
import cn.belrilia.modules.health.supervise.entity.check.homePage.DiseaserIncrease;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.model.AbnormalOrgComResult;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckAbnormalService;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdService;
import cn.belrilia.modules.health.supervise.service.disease.IDiseaseThirdService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffSearchVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 体检异常 ServiceImpl
 */
@DubboService
@Transactional(readOnly = true)
public class SuperviseCheckAbnormalServiceImpl implements ISuperviseCheckAbnormalService {


	@Autowired
	SuperviseCheckAbnormalMapper dao;
	/**
	 * Remote Dubbo reference pinned to version "1.0.0"; only setHarmFactor uses it, to fetch the
	 * full harm-factor id-to-name map.
	 */
	@DubboReference(version = "1.0.0")
	IHarmFactorService harmFactorService;
	@Autowired
	IDiseaseThirdService diseaseThirdService;
	@Autowired
	ISupervisePhcPhysicalOdService supervisePhcPhysicalOdService;
	/**
	 * Resolves harm-factor names for abnormal-result rows and attachment files for the deal
	 * detail.
	 */
	@Autowired
	ISuperviseCheckThirdOrganizationService superviseCheckThirdOrganizationService;
	/**
	 * Writes one operation-log entry per supervisor action, always tagged with the phc log type.
	 */
	@Autowired
	IWorkOperateLogService workOperateLogService;

	/**
	 * 复查人数
	 * @param areaId
	 * @param areaLevel
	 * @return
	 */
	public Integer checkResult2Num(Long areaId, Byte areaLevel){
		// The count is the size of the full list returned by checkResultList, so harm names are
		// also resolved for every row before it is counted.
		AbnormalParam param = new AbnormalParam();
		param.setAreaId(areaId);
		param.setAreaLevel(areaLevel);
		param.setExamResult(ExamResultEnum.recheck.getCode());
		// All three counters fix superviseListType to 1 and differ only in the exam result code.
		param.setSuperviseListType((byte)1);
		List<Abnormal> list = checkResultList(param);
		// A null list from the mapper is reported as 0 rather than passed on.
		return list == null? 0: list.size();
	}

	/**
	 * 疑似职业病人数
	 * @param areaId
	 * @param areaLevel
	 * @return
	 */
	public Integer checkResult3Num(Long areaId, Byte areaLevel){
		AbnormalParam param = new AbnormalParam();
		param.setAreaId(areaId);
		param.setAreaLevel(areaLevel);
		// Same counting path as the recheck count, but restricted to the so result code.
		param.setExamResult(ExamResultEnum.so.getCode());
		param.setSuperviseListType((byte)1);
		List<Abnormal> list = checkResultList(param);
		return list == null? 0: list.size();
	}

	/**
	 * 禁忌证
	 * @param areaId
	 * @param areaLevel
	 * @return
	 */
	public Integer checkResult4Num(Long areaId, Byte areaLevel){
		AbnormalParam param = new AbnormalParam();
		param.setAreaId(areaId);
		param.setAreaLevel(areaLevel);
		// Same counting path, restricted to the oc result code.
		param.setExamResult(ExamResultEnum.oc.getCode());
		param.setSuperviseListType((byte)1);
		List<Abnormal> list = checkResultList(param);
		return list == null? 0: list.size();
	}

	/**
	 * 复查未处置
	 * @param areaId
	 * @param areaLevel
	 * @param day
	 * @return
	 */
	public List<AbnormalOrgComResult> checkResult2Undeal(Long areaId, Byte areaLevel, int day){
		// The day value is passed through unchanged; the three Undeal methods share one mapper
		// query and differ only in the result code.
		return dao.checkResultUndeal(areaId, areaLevel, ExamResultEnum.recheck.getCode(), day);
	}

	/**
	 * 疑似职业病未处置
	 * @param areaId
	 * @param areaLevel
	 * @param day
	 * @return
	 */
	public List<AbnormalOrgComResult> checkResult3Undeal(Long areaId, Byte areaLevel, int day){
		return dao.checkResultUndeal(areaId, areaLevel, ExamResultEnum.so.getCode(), day);
	}

	/**
	 * 禁忌证未处置
	 * @param areaId
	 * @param areaLevel
	 * @param day
	 * @return
	 */
	public List<AbnormalOrgComResult> checkResult4Undeal(Long areaId, Byte areaLevel, int day){
		return dao.checkResultUndeal(areaId, areaLevel, ExamResultEnum.oc.getCode(), day);
	}

	/**
	 * 体检数据未报送
	 * @param areaId
	 * @param areaLevel
	 * @param day
	 * @return
	 */
	public List<AbnormalOrgComResult> checkResultUnreport(Long areaId, Byte areaLevel, int day){
		// Passes null in the result-code slot, where the recheck and so variants below pass a
		// specific code to the same mapper query.
		return dao.checkResultUnreport(areaId, areaLevel, day, null);
	}

	/**
	 * 复查未报送
	 * @param areaId
	 * @param areaLevel
	 * @param day
	 * @return
	 */
	public List<AbnormalOrgComResult> checkResult2Unreport(Long areaId, Byte areaLevel, int day){
		return dao.checkResultUnreport(areaId, areaLevel, day, ExamResultEnum.recheck.getCode());
	}

	/**
	 * 疑似职业病未报送
	 * @param areaId
	 * @param areaLevel
	 * @param day
	 * @return
	 */
	public List<AbnormalOrgComResult> checkResult3Unreport(Long areaId, Byte areaLevel, int day){
		return dao.checkResultUnreport(areaId, areaLevel, day, ExamResultEnum.so.getCode());
	}

	/**
	 * 获取体检异常列表
	 * @param param
	 * @return
	 */
	public List<Abnormal> checkResultList(AbnormalParam param) {
		List<Abnormal> list = dao.checkResultList(param);
		// A null or empty mapper result is returned as it is, so callers may receive null.
		if (CollectionUtils.isEmpty(list)) {
			return list;
		}
		// Makes one getHarmNames call per row, turning the row's occIds into display names.
		list.forEach(l -> l.setOccNames(superviseCheckThirdOrganizationService.getHarmNames(l.getOccIds())));
		return list;
	}

	public List<Abnormal> checkResultListV3_1_1(AbnormalParam param) {
		// Uses the V3_1_1 mapper query but applies the same harm-name decoration as
		// checkResultList.
		List<Abnormal> list = dao.checkResultListV3_1_1(param);
		if (CollectionUtils.isEmpty(list)) {
			return list;
		}
		list.forEach(l -> l.setOccNames(superviseCheckThirdOrganizationService.getHarmNames(l.getOccIds())));
		return list;
	}

	/**
	 * 获取体检异常（分页）
	 * @param jparam
	 * @param param
	 * @return
	 */
	public PageInfo<Abnormal> checkResultPage(JqGridParam jparam, AbnormalParam param) {
		// PageHelper applies paging to the next query run on this thread, and the first query
		// inside checkResultList is the mapper call. Any query added before that call would take
		// the paging instead. PageInfo then reads the totals from the returned page list.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		return new PageInfo<>(this.checkResultList(param));
	}

	public PageInfo<Abnormal> checkResultPageV3_1_1(JqGridParam jparam, AbnormalParam param) {
		// Same paging rule as checkResultPage, applied to the V3_1_1 list.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		return new PageInfo<>(this.checkResultListV3_1_1(param));
	}

	/**
	 * 体检异常详情
	 * @param id
	 * @return
	 */
	public AbnormalDealInfo getDealInfo(Long id) {
		AbnormalDealInfo info = dao.getDealInfo(id);
		// Attachment files are looked up from the report ids stored on the detail row.
		info.setFiles(superviseCheckThirdOrganizationService.getFiles(info.getExchangeReportIds()));
		return info;
	}

	/**
	 * 忽略
	 * @param id
	 * @param companyName 
	 * @param userName 
	 */
	@Transactional(readOnly = false)
	public void ignore(Long id, Long userId,String userName,String companyName) {
		// Flag update and log entry share one writable transaction, so a runtime exception from
		// the log call rolls back the flag change.
		dao.setIgnoreFlag(id, true, userId);
		workOperateLogService.ignore(id, WorkOperateLogEnum.phc.getTypeVal(), userId, userName, companyName);
	}

	/**
	 * 重新提醒
	 * @param id
	 * @param companyName 
	 * @param userName 
	 */
	@Transactional(readOnly = false)
	public void retip(Long id, Long userId,String userName,String companyName) {
		// Clears the ignore flag that ignore set, then logs the re-remind under the same phc type.
		dao.setIgnoreFlag(id, false, userId);
		workOperateLogService.retip(id, WorkOperateLogEnum.phc.getTypeVal(), userId, userName, companyName);
	}

	/**
	 * 已督导
	 * @param id
	 * @param userName 
	 */
	@Transactional(readOnly = false)
	public void pass(Long id, Long userId,String userName,String companyName) {
		// Sets the pass supervise status and leaves the deal status null.
		this.setSuperviseStatus(id, SuperviseDealStatusEnum.pass.getCode(), null, userId);
		workOperateLogService.pass(id, WorkOperateLogEnum.phc.getTypeVal(), userId, userName, companyName);
	}

	/**
	 * 打回
	 * @param id
	 * @param reason
	 * @param userName 
	 */
	@Transactional(readOnly = false)
	public void reback(Long id, String reason, Long userId,String userName,String companyName) {
		// The reason is only handed to the log; the status update itself does not receive it.
		this.setSuperviseStatus(id, SuperviseDealStatusEnum.reback.getCode(), null, userId);
		workOperateLogService.back(id, WorkOperateLogEnum.phc.getTypeVal(), reason, userId, userName, companyName);
	}
	
	private void setSuperviseStatus(Long id, Byte superviseStatus, Byte dealStatus,Long userId) {
		// A null id skips the mapper update silently.
		if(id == null)
		return ;
		dao.setSuperviseStatus(id,superviseStatus,dealStatus,userId);
	}

	/**
	 * 诊断结果上报
	 * @param reportId
	 * @param thirdOrgId
	 * @param reportTime
	 */
	@Override
	@Transactional(readOnly = false)
	public void reportDiagnosedInfo(Long reportId, Long thirdOrgId,
									Long staffId,Long cid, String odNames, Date reportTime) {
		// The comma-separated disease names are split on "," into the list the mapper receives.
		List<String> odNameList = StringUtils.parseToStringList(odNames, ",");
		dao.reportDiagnosedInfo(reportId, thirdOrgId, staffId,cid, odNameList, reportTime);
	}
	
	/**
	 * 复查结果上报
	 * @param reportId
	 * @param thirdOrgId
	 * @param reportTime
	 */
	@Override
	@Transactional(readOnly = false)
	public void reportRecheckInfo(Long reportId, Long thirdOrgId,
								  Long cid, Date reportTime) {
		// Unlike the diagnosis report, the recheck report carries no staff id or name list.
		dao.reportRecheckInfo(reportId, thirdOrgId, cid, reportTime);
	}

	public PageInfo<ComOccReformDealCount> queryComOccReformDealCount(ComOccReformDealCountParam param) {
		// Pipeline: merged rows, grouped per company, filtered by thresholds and pending counts,
		// optionally sorted, then paged in memory.
		List<ComOccReform> list = queryReformDealCom(param);
		
		List<ComOccReformDealCount> rList = parseToComOccReformDealCount(list);
		
		rList=filterByThreshold(rList,param);
		
		// With no sort type, the list keeps the order in which the grouping HashMap yielded its
		// values.
		if(param.getSortType()!=null) {
			if(param.getSortType()==1) {
				//职业病
				rList.sort(Comparator.comparing(ComOccReformDealCount::getZybNoDealCount).reversed());
			} else if(param.getSortType()==2) {
				//疑似
				rList.sort(Comparator.comparing(ComOccReformDealCount::getYszybNoDealCount).reversed());
			} else if(param.getSortType()==3) {
				//禁忌证
				rList.sort(Comparator.comparing(ComOccReformDealCount::getJjzNoDealCount).reversed());
			} else {
				//上报时间排序
				rList.sort(Comparator.comparing(ComOccReformDealCount::getReportTime, Comparator.nullsLast(Comparator.naturalOrder())));
			}
		}
		// Paging happens after filtering and sorting over the full in-memory list, so totals
		// reflect the filtered companies.
		return PageUtil.getPageInfo(rList, param.getPage(),param.getRows());
	}
	
	public PageInfo<ComOccReformDealCount> queryComOccReformDealCountV314(ComOccReformDealCountParam param) {
		// Differs from queryComOccReformDealCount: only the threshold test applies, there is no
		// pending-count filter and no sorting.
		List<ComOccReform> list = queryReformDealCom(param);
		
		List<ComOccReformDealCount> rList = parseToComOccReformDealCount(list);
		
		rList=filterByThresholdV314(rList,param);
		return PageUtil.getPageInfo(rList, param.getPage(),param.getRows());
	}
	
	/**
	 * Keeps a company when any one of its four totals reaches its threshold. Example: thresholds
	 * 3,3,3,3 and totals fc=1, zyb=0, yszyb=3, jjz=0 keep it, because yszyb meets 3.
	 */
	private List<ComOccReformDealCount> filterByThresholdV314(List<ComOccReformDealCount> list, ComOccReformDealCountParam param) {
	    return list.stream()
	        .filter(item -> 
	            (item.getFcTotalCount() >= param.getFcTthreshold()) || 
	            (item.getZybTotalCount() >= param.getZybTthreshold()) || 
	            (item.getYszybTotalCount() >= param.getYszybTthreshold()) || 
	            (item.getJjzTotalCount() >= param.getJjzTthreshold())
	        )
	        .collect(Collectors.toList());
	}
	
	private List<ComOccReform> queryReformDealCom(ComOccReformDealCountParam param) {
		// Disease rows are added before check-result rows, which decides which row opens each
		// company group during grouping.
		List<ComOccReform> list = new LinkedList<ComOccReform>();
		List<ComOccReform> diseaserList = dao.diseaserReformList(param);
		List<ComOccReform> checkResulstList = dao.checkResultReformList(param);
		list.addAll(diseaserList);
		list.addAll(checkResulstList);
		
		// The time filter runs in memory after both queries, and only when at least one of the
		// four bounds is set.
		if(param.getBeginTime() != null || param.getEndTime() != null || 
				param.getBeginReportTime() != null || param.getEndReportTime() != null) {
			list = filterByTime(list,param);
		}
		return list;
	}
	
	
	public PageInfo<YearOccReformDealCount> queryYearOccReformDealCount(ComOccReformDealCountParam param) {
		List<ComOccReform> list = queryReformDealCom(param);
		// Year statistics reuse the same merged and time-filtered rows but skip the threshold
		// filter.
		List<YearOccReformDealCount> rList = parseToYearOccReformDealCount(list);
		return PageUtil.getPageInfo(rList, param.getPage(), param.getRows());
	}
	
	public DiseaserIncrease occComCount(ComOccReformDealCountParam param) {
		// Widens the caller's param to a single page of Integer.MAX_VALUE rows, so the sums cover
		// every filtered company. This changes the param object the caller passed in.
		param.setPage(1);
		param.setRows(Integer.MAX_VALUE);
		List<ComOccReformDealCount> list = queryComOccReformDealCount(param).getList();
		DiseaserIncrease increase = new DiseaserIncrease();
		// The company count is the number of companies left after the threshold and pending-count
		// filters.
		increase.setCompanise(list.size());
		for (ComOccReformDealCount count : list) {
			// Category mapping: zyb feeds diseasers, yszyb feeds sds, fc feeds rechecks and jjz
			// feeds ocs, each with its total and its pending count.
			increase.setDiseasers(increase.getDiseasers()+count.getZybTotalCount());
			increase.setDiseasersNoDeal(increase.getDiseasersNoDeal()+count.getZybNoDealCount());
			increase.setSds(increase.getSds()+count.getYszybTotalCount());
			increase.setSdsNoDeal(increase.getSdsNoDeal()+count.getYszybNoDealCount());
			increase.setRechecks(increase.getRechecks()+count.getFcTotalCount());
			increase.setRechecksNoDeal(increase.getRechecksNoDeal()+count.getFcNoDealCount());
			increase.setOcs(increase.getOcs()+count.getJjzTotalCount());
			increase.setOcsNoDeal(increase.getOcsNoDeal()+count.getJjzNoDealCount());
		}
		return increase;
	}
	
	@Transactional(readOnly = false)
	public void updateDiseaerSuperviseStatus(Long diseaerId, Integer superviseStatus) {
		// Direct status write for a disease row, with no operation log.
		dao.updateDiseaerSuperviseStatus(diseaerId,superviseStatus);
	}

	@Transactional(readOnly = false)
	public void updateResultSuperviseStatus(Long resultId, Integer superviseStatus) {
		// Direct status write for a check-result row, with no operation log.
		dao.updateResultSuperviseStatus(resultId,superviseStatus);
	}

	public PageInfo<ThirdStaffVo> pageStaffVoBySearch(JqGridParam jParam, ThirdStaffSearchVo searchVo) {
		// Without an abnormal filter, both staff queries run unpaged, and paging is done in memory
		// over the merged list.
		if(searchVo.getAbnormal() == null) {
			List<ThirdStaffVo> list = queryAll(searchVo);
			PageInfo<ThirdStaffVo> pageInfo = PageUtil.getPageInfo(list, jParam.getPage(),jParam.getRows());
			// Harm names are resolved only for the rows of the requested page, not the whole
			// merged list.
			setHarmFactor(pageInfo.getList());
			return pageInfo;
		}
		
		// Placed right before the mapper call; setSearchKeyEncrypt below is a setter, not a query,
		// so the paging still reaches the staff query.
		PageHelper.startPage(jParam.getPage(), jParam.getRows());
		
		List<ThirdStaffVo> list = null;
		// The encrypted-key field is given the plain search key as received.
		searchVo.setSearchKeyEncrypt(searchVo.getSearchKey());
		// An abnormal value of 1 selects the first query; any other non-null value selects the
		// second.
		if(searchVo.getAbnormal().equals(1)) {
			list=dao.listStaffVoBySearchAll1(searchVo);
		} else {
			list=dao.listStaffVoBySearchAll2(searchVo);
		}
		
		if(CollectionUtil.isNotEmpty(list)) {
			list.forEach(l->{
				// Id card and real name are decrypted in place on each element, so the PageHelper
				// page list and its totals stay intact for PageInfo.
				l.setIdCard(SpringEncryptUtils.decrypt(l.getIdCard()));
				l.setRealName(SpringEncryptUtils.decrypt(l.getRealName()));
			});
		}
		
		setHarmFactor(list);
		return new PageInfo<ThirdStaffVo>(list);
	}
	
	private List<ThirdStaffVo> queryAll(ThirdStaffSearchVo searchVo) {
		searchVo.setSearchKeyEncrypt(searchVo.getSearchKey());
		// The second result is appended onto the first mapper list, which must therefore be
		// mutable. Rows returned by both queries appear twice.
		List<ThirdStaffVo> list=dao.listStaffVoBySearchAll1(searchVo);
		List<ThirdStaffVo> list2=dao.listStaffVoBySearchAll2(searchVo);
		list.addAll(list2);
		
		if(CollectionUtil.isNotEmpty(list)) {
			list.forEach(l->{
				l.setIdCard(SpringEncryptUtils.decrypt(l.getIdCard()));
				l.setRealName(SpringEncryptUtils.decrypt(l.getRealName()));
			});
		}
		
		return list;
	}
	
	private void setHarmFactor(List<ThirdStaffVo> list) {
		// One remote fetch per call; the map is reused for every row and for all three id fields.
		Map<String, String> allIdAndNameMap = harmFactorService.getAllIdAndNameMap();
		//三类危害因素名称共用同一份ID-名称映射解析
		for (ThirdStaffVo vo : list) {
			vo.setHarmNames( getHarmNamesByIds(vo.getHarmIds(),allIdAndNameMap));
			vo.setOccHarmNames( getHarmNamesByIds(vo.getOccHarmIds(),allIdAndNameMap));
			vo.setCheckHarmNames( getHarmNamesByIds(vo.getCheckHarmIds(),allIdAndNameMap));
		}
	}
	
	private String getHarmNamesByIds(String checkHarmIds,Map<String, String> allIdAndNameMap) {
		// Null or empty ids give null, while ids that match no name give "". Callers can tell no
		// ids from no names.
		if(checkHarmIds==null||checkHarmIds.isEmpty())
			return null;
	    StringBuilder sb=new StringBuilder();
		// Ids are split on "," without trimming, so " 2" would not match the key "2". Ids missing
		// from the map are skipped. Example: "1,2,9" with 1→A, 2→B and 9 absent gives "A,B".
		for(String s: checkHarmIds.split(",")) {
			 String factorName = allIdAndNameMap.get(s);
			 if(factorName==null||factorName.isEmpty())
				 continue;
			 sb.append(factorName);
			 sb.append(",");
		}
		if(sb.length()==0) {
			return "";
		} else {
			// Drops the trailing comma that follows the last appended name.
			return sb.substring(0, sb.length()-1);
		}
	}
	
	private List<ComOccReform> filterByTime(List<ComOccReform> list, ComOccReformDealCountParam param){
		return list.stream().filter(item -> {
			Date checkTime = item.getCheckTime();
			Date reportTime = item.getReportTime();
			boolean b1 = true,b2 = true,b3 = true,b4 = true;
			if(param.getBeginTime() != null) {
				// All four bounds are exclusive: a check time equal to the begin time is dropped.
				// Once a bound on a time is set, a row whose time is null fails that bound.
				b1 = (checkTime != null && checkTime.compareTo(param.getBeginTime()) >0);
			}
			if(param.getEndTime() != null) {
				b2 = (checkTime != null && checkTime.compareTo(param.getEndTime()) <0);
			}
			if(param.getBeginReportTime() != null) {
				b3 = (reportTime != null && reportTime.compareTo(param.getBeginReportTime()) >0);
			}
			if(param.getEndReportTime() != null) {
				b4 = (reportTime != null && reportTime.compareTo(param.getEndReportTime()) <0);
			}
			// A row must pass every bound that is set; bounds that are not set stay true.
			return b1 && b2 && b3 && b4;
		}).collect(Collectors.toList());
	}
	
	private List<ComOccReformDealCount> filterByThreshold(List<ComOccReformDealCount> list, ComOccReformDealCountParam param){
		return list.stream()
			.filter(item -> 
				(item.getFcTotalCount() >= param.getFcTthreshold()) || 
				(item.getZybTotalCount() >= param.getZybTthreshold()) || 
				(item.getYszybTotalCount() >= param.getYszybTthreshold()) || 
				(item.getJjzTotalCount() >= param.getJjzTthreshold())
			)
			.filter(item -> 
				(item.getFcNoDealCount() + item.getZybNoDealCount() + item.getYszybNoDealCount() + item.getJjzNoDealCount()) > 0
			).collect(Collectors.toList());
	}
	
	private List<ComOccReformDealCount> parseToComOccReformDealCount(List<ComOccReform> list){
		// The empty list returned here is immutable; non-empty input produces a mutable LinkedList
		// that the caller sorts in place.
		if(list == null || list.isEmpty())
			return Collections.emptyList();
		Map<Long,ComOccReformDealCount> map = new HashMap<Long,ComOccReformDealCount>();
		for (ComOccReform reform : list) {
			Long cid = reform.getCid();
			ComOccReformDealCount count = map.get(cid);
			// The company name and report time come from the first row seen for each cid, which is
			// a disease row when that company has one. Later rows only add to the counts.
			if(count == null) {
				count = new ComOccReformDealCount();
				count.setCid(cid);
				count.setComName(reform.getComName());
				count.setReportTime(reform.getReportTime());
				map.put(cid, count);
			}
			countReformCount(reform,count);
		}
		
		// Result order follows HashMap iteration, not input order.
		return new LinkedList<ComOccReformDealCount>(map.values());
	}
	
	private List<YearOccReformDealCount> parseToYearOccReformDealCount(List<ComOccReform> list){
		if(list == null || list.isEmpty())
			return Collections.emptyList();
		Map<Integer,YearOccReformDealCount> map = new HashMap<Integer,YearOccReformDealCount>();
		for (ComOccReform reform : list) {
			Date checkTime = reform.getCheckTime();
			// Rows without a check time cannot be assigned a year and are left out of every year.
			if(checkTime == null) 
				continue;
			Integer year = DateUtils.getYear(checkTime);
			YearOccReformDealCount count = map.get(year);
			if(count == null) {
				count = new YearOccReformDealCount();
				count.setYear(year);
				map.put(year, count);
			}
			// Only handled rows are counted per year; totals and pending counts are not tracked
			// here.
			countYearReformCount(reform,count);
		}
		
		return new LinkedList<YearOccReformDealCount>(map.values());
	}

	
	private void countReformCount(ComOccReform reform,ComOccReformDealCount count) {
		// Source codes select the category: 4 jjz, 3 yszyb, 2 fc and 5 zyb. A row with any other
		// code is counted in no category.
		if(reform.getGenerationSource().equals(4)) {
			count.setJjzTotalCount(count.getJjzTotalCount()+1);
			// Status 0 counts as pending. A null status counts toward the total but not as
			// pending.
			if(reform.getSuperviseStatus() != null && reform.getSuperviseStatus().equals(0)) {
				count.setJjzNoDealCount(count.getJjzNoDealCount()+1);
			}
			return;
		}
		if(reform.getGenerationSource().equals(3)) {
			count.setYszybTotalCount(count.getYszybTotalCount()+1);
			if(reform.getSuperviseStatus() != null && reform.getSuperviseStatus().equals(0)) {
				count.setYszybNoDealCount(count.getYszybNoDealCount()+1);
			}
			return;
		}
		if(reform.getGenerationSource().equals(2)) {
			count.setFcTotalCount(count.getFcTotalCount()+1);
			if(reform.getSuperviseStatus() != null && reform.getSuperviseStatus().equals(0)) {
				count.setFcNoDealCount(count.getFcNoDealCount()+1);
			}
			return;
		}
		if(reform.getGenerationSource().equals(5)) {
			count.setZybTotalCount(count.getZybTotalCount()+1);
			if(reform.getSuperviseStatus() != null && reform.getSuperviseStatus().equals(0)) {
				count.setZybNoDealCount(count.getZybNoDealCount()+1);
			}
		}
	}
	
	private void countYearReformCount(ComOccReform reform,YearOccReformDealCount count) {
		if(reform.getGenerationSource().equals(4)) {
			// Mirror of countReformCount that counts only handled rows, meaning a status that is
			// non-null and not 0. A null status is counted in neither.
			if(reform.getSuperviseStatus() != null && !reform.getSuperviseStatus().equals(0)) {
				count.setJjzDealCount(count.getJjzDealCount()+1);
			}
			return;
		}
		if(reform.getGenerationSource().equals(3)) {
			if(reform.getSuperviseStatus() != null && !reform.getSuperviseStatus().equals(0)) {
				count.setYszybDealCount(count.getYszybDealCount()+1);
			}
			return;
		}
		if(reform.getGenerationSource().equals(2)) {
			if(reform.getSuperviseStatus() != null && !reform.getSuperviseStatus().equals(0)) {
				count.setFcDealCount(count.getFcDealCount()+1);
			}
			return;
		}
		if(reform.getGenerationSource().equals(5)) {
			if(reform.getSuperviseStatus() != null && !reform.getSuperviseStatus().equals(0)) {
				count.setZybDealCount(count.getZybDealCount()+1);
			}
		}
	}



}
