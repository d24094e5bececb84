/*
 * Computes the figures behind a regional occupational-health dashboard for an area, level and
 * own-level flag: company counts, declarations, physical examinations, status assessments,
 * training and related staff counts. Most counts come from the remote home-data service; company
 * totals come from the third-company service, and the company list for harm factors comes from the
 * check-plan service. Several methods send their independent queries to one shared thread pool,
 * then block on each future in turn and turn any failure into an IllegalStateException. Counts are
 * paired with percentage strings from getPercentRate, divided by either a caller-supplied company
 * total or a per-group total. getByteLevel decides the extra level argument passed to assessment
 * and company-count queries.
 */
package cn.belrilia.modules.health.supervise.service.basic;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.enums.company.CompanySizeEnum;
import cn.belrilia.modules.health.supervise.entity.check.CheckCountInfo;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CountDataModel;
import cn.belrilia.modules.health.supervise.home.service.IHomeDataService;
import cn.belrilia.modules.health.supervise.model.home.KeyWorkDevelopRate;
import cn.belrilia.modules.health.supervise.model.home.KeyWorkInfo;
import cn.belrilia.modules.health.supervise.model.home.RegionalOverviewModel;
import cn.belrilia.modules.health.supervise.service.company.IThirdCompanyService;
import cn.belrilia.modules.health.supervise.vo.company.ScaleCompanyCheckNum;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanCountScaleVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered both as a Spring bean under the given name and as a Dubbo provider, and every method
 * runs in a read-only transaction by default.
 */
@Service("homeCountServiceImpl")
@DubboService
@Transactional(readOnly = true)
public class HomeCountServiceImpl implements IHomeCountService {

	/**
	 * Used only for the company total in getRegionalOSumData. Unlike the two references below, it
	 * keeps Dubbo's default provider check when the reference is created.
	 */
	@DubboReference
	IThirdCompanyService thirdCompanyService;

	/**
	 * Source of nearly all counts here. check = false lets the reference be created even when no
	 * provider is available yet.
	 */
	@DubboReference(check = false)
	IHomeDataService homeDataService;
	
	/**
	 * Called only by getHarmFactorWorkInfo, to turn factor ids into a list of company ids.
	 */
	@DubboReference(check = false)
	private ICheckPlanService checkPlanService;
	
	/**
	 * Shared by every concurrent method of this instance. It keeps 4 core threads and queues up to
	 * 50 tasks, adds threads up to 30 only once the queue is full, and lets those extra threads
	 * die after 2 idle minutes. When 30 threads are busy and 50 tasks are waiting, AbortPolicy
	 * makes submit throw RejectedExecutionException. Submits happen before the try blocks, so that
	 * exception is not wrapped. Each call submits 4 or 5 tasks, so roughly 16 to 20 overlapping
	 * calls can fill the pool.
	 */
	private ThreadPoolExecutor homeCountThreadpool = new ThreadPoolExecutor( 
			4, 30, 2,  TimeUnit.MINUTES,
			new ArrayBlockingQueue<Runnable>(50), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());

	
	@Override
	public RegionalOverviewModel getRegionalOverview(Long areaId,Byte level,Boolean isOwnLevel){
		// With a null areaId the model is returned with nothing set and no task is submitted.
		RegionalOverviewModel model = new RegionalOverviewModel();
		if(areaId == null) return model;
		// The summary and the three grouped lists do not depend on each other, so all four are
		// submitted before any get. The summary task then runs its six queries one after another
		// on a single pool thread.
		Future<RegionalOverviewModel> summTask = homeCountThreadpool.submit(()->{
			return getRegionalOSumData(areaId,level,isOwnLevel);  //1.概要数
		});
		
		Future<List<CompanyCountInfo>> SDBNumTask   = homeCountThreadpool.submit(()->{
			return homeDataService.countSDByArea(areaId,level,isOwnLevel);   //2.设施设备
		});
		
		Future<List<CompanyCountInfo>> OCBNumTask   = homeCountThreadpool.submit(()->{
			return homeDataService.countOCByArea(areaId,level,isOwnLevel);   //2.职工数量统计
		});
		
		Future<List<CompanyCountInfo>> ODBNumTask   = homeCountThreadpool.submit(()->{
			return homeDataService.countODByArea(areaId,level,isOwnLevel);   //2.职业病情况
		});
		
		// If any get fails or the thread is interrupted, the call ends with an exception instead of
		// returning a partly filled model.
		try {
			// Gets block in submission order, so a slow summary delays reading the lists but not
			// computing them. Only the six scalar fields are copied from the summary model; the
			// lists come from the other three futures.
			RegionalOverviewModel model1 = summTask.get();
			model.setCompanyNum(model1.getCompanyNum());
			model.setDeclareNum(model1.getDeclareNum());
			model.setPhysicalNum(model1.getPhysicalNum());
			model.setCheckNum(model1.getCheckNum());
			model.setContactFactorNum(model1.getContactFactorNum());
			model.setManagerNum(model1.getManagerNum());
			model.setSDBlist(SDBNumTask.get());
			model.setOCBlist(OCBNumTask.get());
			model.setODBlist(ODBNumTask.get());
			
			
		} catch (InterruptedException e) {
			// Catching InterruptedException clears the interrupt flag, so it is set again for code
			// further up the stack.
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		} catch (ExecutionException e) {
			// The remote failure is the cause of the wrapped ExecutionException.
			throw new IllegalStateException(e);
		}
		return model; 
	}
	
	/**
	 * 2、区域概要数列表数据组装
	 * */
	@Override
	public RegionalOverviewModel getRegionalOSumData(Long areaId,Byte level,Boolean isOwnLevel){
		// This method is also public on the interface, so it repeats the null-area check instead
		// of relying on getRegionalOverview.
		RegionalOverviewModel model = new RegionalOverviewModel();
		if(areaId == null) return model;
		//当年的开始和结束时间
		Calendar cal = Calendar.getInstance();
		// The year comes from Calendar in the default time zone, and nowdate is the current
		// instant. Together they form a window from the start of this year up to now.
		int year  = cal.get(Calendar.YEAR);
		Date nowdate = new Date();
		Date fistDayThisYear = DateUtils.getYearFirstDay(year);
		
		// areaIdStr feeds the three queries that take the area as a string. The declaration count
		// passes null for both dates, and the contact-factor and manager counts pass null for the
		// year, so only the physical and assessment counts are limited to this year's window.
		// getByteLevel replaces the Boolean flag for the company and assessment counts.
		String areaIdStr     = areaId.toString();
		
		//1.企业数量
		model.setCompanyNum(thirdCompanyService.countCompanyNumByAreaId(areaId, level,getByteLevel(level, isOwnLevel)));
		//2.申报重点岗位
		model.setDeclareNum(homeDataService.getDeclareCompanyNumByAreaAndTime(areaId, level, null, null, isOwnLevel));
		//3.每年90%职工体检
		model.setPhysicalNum(homeDataService.checkStaffCountByDate(fistDayThisYear, nowdate,areaId,level, isOwnLevel));
		//4.职业病危害现状评估落实
		model.setCheckNum(homeDataService.getHcCheckCompanyCountByAreaAndBetweenTime(areaIdStr, level, fistDayThisYear, nowdate,getByteLevel(level, isOwnLevel)));
		
		//5.接触职业病危害因素人员定期体检
		model.setContactFactorNum(homeDataService.getWorkHarmStaffCountByAreaAndYear(areaIdStr,level, null, isOwnLevel));
		
		//6.职业病危害管理人员
		model.setManagerNum(homeDataService.getCompanyFunctionalOrganizationMemberCountByAreaAndYear(areaIdStr, level,null, isOwnLevel));
		
		return model;
	}

	
	/**
	 * 指定日期范围，重点工作推进概况
	 * */
	@Override
	public KeyWorkDevelopRate getKeyWorkDevelopInfoByTime(int comNum,Long areaId,
			Byte level, Date beginTime, Date endTime, Boolean isOwnLevel) {
		// comNum is the caller's company total and the divisor for all four rates, so a comNum of
		// 0 makes every rate "0". The given begin and end dates apply to all four counts.
		KeyWorkDevelopRate info=new KeyWorkDevelopRate();
		
		//申报数量
		Future<Integer> decTask = homeCountThreadpool.submit(()->{
			return homeDataService.getDeclareCompanyNumByAreaAndTime(areaId, level, beginTime, endTime, isOwnLevel);//1.申报重点岗位
		});
		
		//培训数量
		Future<Integer> trainTask = homeCountThreadpool.submit(()->{
			return homeDataService.getTrainCompanyNumByAreaAndTime(areaId, level, beginTime, endTime, isOwnLevel);//2接触职业病职工教育
		});
		
		Future<Integer> hccheckTask = homeCountThreadpool.submit(()->{
			// areaId.toString() runs inside the task. A null areaId therefore shows up as a
			// NullPointerException, wrapped first by ExecutionException and then by
			// IllegalStateException.
			return homeDataService.getHcCheckCompanyCountByAreaAndBetweenTime(areaId.toString(), level, beginTime, endTime,getByteLevel(level, isOwnLevel));//3现状评估
		});
		
		//体检数量
		Future<Integer> checkTask = homeCountThreadpool.submit(()->{
			return homeDataService.checkComNumByDate(beginTime, endTime,areaId,level, isOwnLevel);
		});
		
		int decNum   = 0;
		int trainNum = 0;
		int checkNum = 0;
		int physicalNum = 0;
		
		// If a get throws or the thread is interrupted, the call ends with an exception and no rates
		// are computed.
		try {
			decNum = decTask.get();
			trainNum = trainTask.get();
			// checkNum receives the status-assessment count and physicalNum the examination count
			// from checkComNumByDate; the setters below keep that pairing.
			checkNum = hccheckTask.get();
			physicalNum = checkTask.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		} catch (ExecutionException e) {
			throw new IllegalStateException(e);
		}
		info.setCheckNum(checkNum);
		info.setDeclareNum(decNum);
		info.setPhysicalNum(physicalNum);
		info.setTrainNum(trainNum);
		
		// For example, comNum 200 and decNum 37 give 18.5, which is formatted as "18.5".
		info.setDeclareRate(getPercentRate(decNum, comNum));
		info.setCheckRate(getPercentRate(checkNum, comNum));
		info.setTrainReta(getPercentRate(trainNum, comNum));
		info.setPhysicalRate(getPercentRate(physicalNum, comNum));
		return info;
	}
	
	/**
	 * Returns num as a percentage of totalNum, as text without a percent sign. A zero total or a
	 * zero count gives "0" with no decimals, which also avoids dividing by zero. Values strictly
	 * between 0 and 1 keep two decimals, so 3 of 400 gives 0.75 and prints "0.75" instead of
	 * "0.8". Every other value keeps one decimal: 1 of 3 prints "33.3" and 5 of 4 prints "125.0".
	 * DecimalFormat rounds half-even and uses the default locale's decimal separator.
	 */
	private String getPercentRate(int num,int totalNum){
		if(totalNum==0) return  "0";
		
		if(num==0) return "0";
		float rate = ((float)num/(float)totalNum)*100;
		// A negative num also falls to the one-decimal branch.
		if(rate>0&&rate<1){
			NumberFormat  formatter=new DecimalFormat("0.00");  
			return formatter.format(rate);
		}else{
			NumberFormat  formatter=new DecimalFormat("0.0");  
			return formatter.format(rate);
		}
	}

	/**
	 * 重点工作推进 申报重点岗位情况
	 * */
	@Override
	public KeyWorkInfo getDecWorkInfo(int comNum,Long areaId,
					Byte level, Boolean isOwnLevel){
		// The three declaration counts run one after another on the calling thread, not through
		// the pool.
		KeyWorkInfo info = new KeyWorkInfo();
		//当年的开始和结束时间
		Date nowdate = new Date();
		// There are three windows: all time (null dates), the three full years before this one,
		// and this year up to now. If the current year is Y, the middle window runs from the first
		// day of Y-3 to the last day of Y-1, so it never overlaps the this-year window.
		int year  = DateUtils.getYear(new Date());
		Date fistDayThisYear = DateUtils.getYearFirstDay(year);
		Date lastDayLastYear = DateUtils.getYearLastDay(year-1);
		Date firstDayThreeYear = DateUtils.getYearFirstDay(year-3);
		
		int totalNum = homeDataService.getDeclareCompanyNumByAreaAndTime(areaId, level, null, null, isOwnLevel);
		int threeYearsNum = homeDataService.getDeclareCompanyNumByAreaAndTime(areaId, level,firstDayThreeYear, lastDayLastYear, isOwnLevel);
		int thisYearNum = homeDataService.getDeclareCompanyNumByAreaAndTime(areaId, level,fistDayThisYear, nowdate, isOwnLevel);
		
		info.setThisYearNum(thisYearNum);
		info.setThreeYearsNum(threeYearsNum);
		info.setTotalNum(totalNum);
		
		// All three rates share the same comNum divisor, so a count larger than comNum yields a
		// rate above 100.
		info.setThisYearRate(getPercentRate(thisYearNum, comNum));
		info.setThreeYearsReta(getPercentRate(threeYearsNum, comNum));
		info.setTotalRate(getPercentRate(totalNum, comNum));
		info.setTotalCom(comNum);
		return info;
	}

	/**
	 * 重点工作推进 职业病危害现状评估落实情况
	 * */
	@Override
	public KeyWorkInfo getCheckWorkInfo(int comNum,Long areaId,
					Byte level, Boolean isOwnLevel) {
		// Same three windows and sequential calls as getDecWorkInfo, applied to status-assessment
		// counts.
		KeyWorkInfo info = new KeyWorkInfo();
		//当年的开始和结束时间
		Date nowdate = new Date();
		int year  = DateUtils.getYear(new Date());
		Date fistDayThisYear = DateUtils.getYearFirstDay(year);
		Date lastDayLastYear = DateUtils.getYearLastDay(year-1);
		Date firstDayThreeYear = DateUtils.getYearFirstDay(year-3);
		
		// Here areaId.toString() throws NullPointerException on a null area before any query runs,
		// whereas getDecWorkInfo passes areaId through unchanged.
		int totalNum = homeDataService.getHcCheckCompanyCountByAreaAndBetweenTime(areaId.toString(), level, null, null,getByteLevel(level, isOwnLevel));
		int threeYearsNum = homeDataService.getHcCheckCompanyCountByAreaAndBetweenTime(areaId.toString(), level, firstDayThreeYear, lastDayLastYear,getByteLevel(level, isOwnLevel));
		int thisYearNum = homeDataService.getHcCheckCompanyCountByAreaAndBetweenTime(areaId.toString(), level, fistDayThisYear, nowdate,getByteLevel(level, isOwnLevel));
		
		info.setThisYearNum(thisYearNum);
		info.setThreeYearsNum(threeYearsNum);
		info.setTotalNum(totalNum);
		
		info.setThisYearRate(getPercentRate(thisYearNum, comNum));
		info.setThreeYearsReta(getPercentRate(threeYearsNum, comNum));
		info.setTotalRate(getPercentRate(totalNum, comNum));
		info.setTotalCom(comNum);
		return info;
	}

	/**
	 * 重点工作推进 接触职业病危害职工定期体检情况
	 * */
	@Override
	public KeyWorkInfo getPhysicalWorkInfo(int comNum,Long areaId,
					Byte level, Boolean isOwnLevel) {
		// Same three windows as getDecWorkInfo, applied to examination company counts from
		// checkComNumByDate, which takes the dates before the area.
		KeyWorkInfo info = new KeyWorkInfo();
		
		//当年的开始和结束时间
		Date nowdate = new Date();
		int year  = DateUtils.getYear(new Date());
		Date fistDayThisYear = DateUtils.getYearFirstDay(year);
		Date lastDayLastYear = DateUtils.getYearLastDay(year-1);
		Date firstDayThreeYear = DateUtils.getYearFirstDay(year-3);
		int totalNum = homeDataService.checkComNumByDate(null, null,areaId,level, isOwnLevel);
		int threeYearsNum = homeDataService.checkComNumByDate(firstDayThreeYear, lastDayLastYear,areaId,level, isOwnLevel);
		int thisYearNum = homeDataService.checkComNumByDate(fistDayThisYear, nowdate,areaId,level, isOwnLevel);
		
		info.setThisYearNum(thisYearNum);
		info.setThreeYearsNum(threeYearsNum);
		info.setTotalNum(totalNum);
		
		info.setThisYearRate(getPercentRate(thisYearNum, comNum));
		info.setThreeYearsReta(getPercentRate(threeYearsNum, comNum));
		info.setTotalRate(getPercentRate(totalNum, comNum));
		info.setTotalCom(comNum);
		return info;
	}

	/**
	 * 重点工作推进 开展接触职业病危害作业职工教育培训情况
	 * */
	@Override
	public KeyWorkInfo getTrainWorkInfo(int comNum,Long areaId,
					Byte level, Boolean isOwnLevel) {
		// Same three-window, sequential pattern, applied to training company counts.
		KeyWorkInfo info = new KeyWorkInfo();
		//当年的开始和结束时间
		Date nowdate = new Date();
		int year  = DateUtils.getYear(new Date());
		Date fistDayThisYear = DateUtils.getYearFirstDay(year);
		Date lastDayLastYear = DateUtils.getYearLastDay(year-1);
		Date firstDayThreeYear = DateUtils.getYearFirstDay(year-3);
		
		int totalNum = homeDataService.getTrainCompanyNumByAreaAndTime(areaId, level, null, null, isOwnLevel);
		int threeYearsNum = homeDataService.getTrainCompanyNumByAreaAndTime(areaId, level, firstDayThreeYear, lastDayLastYear, isOwnLevel);
		int thisYearNum = homeDataService.getTrainCompanyNumByAreaAndTime(areaId, level, fistDayThisYear, nowdate, isOwnLevel);
		
		
		info.setThisYearNum(thisYearNum);
		info.setThreeYearsNum(threeYearsNum);
		info.setTotalNum(totalNum);
		
		info.setThisYearRate(getPercentRate(thisYearNum, comNum));
		info.setThreeYearsReta(getPercentRate(threeYearsNum, comNum));
		info.setTotalRate(getPercentRate(totalNum, comNum));
		info.setTotalCom(comNum);
		return info;
	}

	/**
	 * 重点工作推进 规模维度工作开展情况
	 * */
	@Override
	public List<KeyWorkDevelopRate> getWorkInfoByScale(Long areaId,
					Byte level, Boolean isOwnLevel) {
		// Builds one row per CompanySizeEnum constant, in declaration order. The result therefore
		// has as many entries as the enum has constants, whether or not any data exists for a
		// size.
		List<KeyWorkDevelopRate> list = new ArrayList<KeyWorkDevelopRate>();
		
		// The five grouped queries run sequentially on this thread. Each returns rows keyed by a
		// size code, held in its own field: countNameValue, groupCode, scale or scaleId.
		List<CountDataModel> totalData = homeDataService.getComNumByScale(areaId, level, isOwnLevel);
		List<CountDataModel> decData   = homeDataService.getDecComNumBySacle(areaId, level, isOwnLevel);
		List<CheckCountInfo> physicalData = homeDataService.countCompanyByScale(areaId, level, isOwnLevel);
		List<ScaleCompanyCheckNum> checkData    = homeDataService.getHcCheckCompanyCountGroupByScale(areaId, level,getByteLevel(level, isOwnLevel));
		List<TrainPlanCountScaleVo> trainData   = homeDataService.getTrainPlanCompanyCountByScale(areaId, level, isOwnLevel);
		// Matching compares type.getCode().toString() with each row's key as a string. Rows with a
		// null key are skipped and the break makes the first match win. A size with no matching
		// row leaves that field as KeyWorkDevelopRate was constructed.
		for(CompanySizeEnum type:CompanySizeEnum.values()){
			KeyWorkDevelopRate data = new KeyWorkDevelopRate();
			data.setCountNameValue(type.getCode().toString());
			data.setCountName(type.getShortName());
			//总数
			for(CountDataModel model:totalData){
				if(model.getCountNameValue()!=null&&type.getCode().toString().equals(model.getCountNameValue())){
					data.setTotalNum(model.getTotalNum());
					break;
				}
			}
			//申报
			for(CountDataModel model:decData){
				if(model.getCountNameValue()!=null&&type.getCode().toString().equals(model.getCountNameValue())){
					data.setDeclareNum(model.getHaveDataNum());
					break;
				}
			}
			//每年90体检
			for(CheckCountInfo model:physicalData){
				if(model.getGroupCode()!=null&&type.getCode().toString().equals(model.getGroupCode())){
					data.setPhysicalNum(model.getCompanyNum());
					break;
				}
			}
			//现状评估
			for(ScaleCompanyCheckNum model:checkData){
				if(model.getScale()!=null&&type.getCode().toString().equals(model.getScale())){
					// intValue narrows the boxed count to the int that the rate helper takes.
					data.setCheckNum(model.getCheckNum().intValue());
					break;
				}
			}
			//培训情况
			for(TrainPlanCountScaleVo model:trainData){
				// scaleId is converted to a string before comparing, because the size code is
				// compared as text.
				if(model.getScaleId()!=null&&type.getCode().toString().equals(model.getScaleId().toString())){
					data.setTrainNum(model.getCidCount());
					break;
				}
			}
			// Rates use this size's own total, not a caller-supplied figure. For example, 12
			// declared out of 48 companies of one size gives "25.0".
			data.setDeclareRate(getPercentRate(data.getDeclareNum(), data.getTotalNum()));
			data.setCheckRate(getPercentRate(data.getCheckNum(), data.getTotalNum()));
			data.setTrainReta(getPercentRate(data.getTrainNum(), data.getTotalNum()));
			data.setPhysicalRate(getPercentRate(data.getPhysicalNum(), data.getTotalNum()));
			list.add(data);
		}
		return list;
	}

	/**
	 * 重点工作推进 行业维度工作开展情况
	 * */
	@Override
	public KeyWorkDevelopRate getIndustryWorkInfo(Long areaId,
					Byte level, String indus, Boolean isOwnLevel) {
		// indus is passed unchanged to all five queries. Only the examination count is bounded to
		// this year up to now, and the training query takes the year as a number.
		KeyWorkDevelopRate info = new KeyWorkDevelopRate();
		//当年的开始和结束时间
		Date nowdate = new Date();
		int year  = DateUtils.getYear(new Date());
		Date fistDayThisYear = DateUtils.getYearFirstDay(year);
		
		// The five counts are independent, so they are all submitted before the first get blocks.
		Future<Integer> totalTask = homeCountThreadpool.submit(()->{
			return homeDataService.countCompanyByIndusties(areaId, level, indus, isOwnLevel);
		});
		
		Future<Integer> decTask = homeCountThreadpool.submit(()->{
			return homeDataService.getKeyIndustryDecComNum(areaId, level, indus, isOwnLevel);
		});
		
		Future<Integer> physicalTask = homeCountThreadpool.submit(()->{
			return homeDataService.checkComNumByIndustry(fistDayThisYear, nowdate, areaId, level, indus,isOwnLevel);
		});
		
		Future<Integer> checkTask = homeCountThreadpool.submit(()->{
			return homeDataService.getHcCheckCompanyCountByIndustry(areaId, level, indus, getByteLevel(level, isOwnLevel));
		});
		
		Future<Integer> trainTask = homeCountThreadpool.submit(()->{
			return homeDataService.getTrainPlanCompanyCountByIndustry(areaId, level, indus, year, isOwnLevel);
		});
		
		// Only counts are set here; unlike the other methods, no rates are computed. A failed get
		// or an interrupt ends the call with an exception.
		try {
			info.setTotalNum(totalTask.get());
			info.setDeclareNum(decTask.get());
			info.setPhysicalNum(physicalTask.get());
			info.setCheckNum(checkTask.get());
			info.setTrainNum(trainTask.get());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		} catch (ExecutionException e) {
			throw new IllegalStateException(e);
		}
		
		return info;
	}

	/**
	 * 重点工作推进 重点职业病危害因素维度工作开展情况
	 * */
	@Override
	public KeyWorkDevelopRate getHarmFactorWorkInfo(Long areaId,
					Byte level, String facs, Boolean isOwnLevel) {
		// facs is read as a comma-separated list of numeric factor ids.
		KeyWorkDevelopRate info = new KeyWorkDevelopRate();
		List<Long> harmIds = new ArrayList<Long>();
		// Each piece goes through Long.parseLong without trimming, so "1, 2" throws
		// NumberFormatException on " 2", and a null facs throws NullPointerException. Both happen
		// before any task is submitted.
		String[] facArr =  facs.split(",");
		for(String s:facArr){
			harmIds.add(Long.parseLong(s));
		}
		// The company ids are fetched first, on this thread, for the year DateUtil reports,
		// because all five tasks filter by them. The lambdas can capture cids since it is never
		// reassigned.
		List<Long> cids = checkPlanService.getCidListByFactorAndArea(areaId, level, DateUtil.getYear(), harmIds);
		Future<Integer> totalTask = homeCountThreadpool.submit(()->{
			return homeDataService.countCompanyByHarmIds(areaId, level, cids, isOwnLevel);
		});
		
		Future<Integer> decTask = homeCountThreadpool.submit(()->{
			return homeDataService.getKeyFactorsDecComNum(areaId, level, cids, isOwnLevel);
		});
		
		Future<Integer> physicalTask = homeCountThreadpool.submit(()->{
			return homeDataService.countCompanyByHarms(cids, areaId, level, isOwnLevel);
		});
		
		Future<Integer> checkTask = homeCountThreadpool.submit(()->{
			return homeDataService.getHcCheckCompanyCountByHarms(areaId, level, cids, getByteLevel(level, isOwnLevel));
		});
		
		Future<Integer> trainTask = homeCountThreadpool.submit(()->{
			return homeDataService.getTrainPlanCompanyCountByHarms(cids, areaId, level, isOwnLevel);
		});
		
		// As in getIndustryWorkInfo, only the counts are filled and no rates are computed; any
		// failure ends the call with an IllegalStateException.
		try {
			info.setTotalNum(totalTask.get());
			info.setDeclareNum(decTask.get());
			info.setPhysicalNum(physicalTask.get());
			info.setCheckNum(checkTask.get());
			info.setTrainNum(trainTask.get());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		} catch (ExecutionException e) {
			throw new IllegalStateException(e);
		}
		return info;
	}
	
	/**
	 * 仅在本级查询且级别为1或2时返回该级别，否则返回null
	 * */
	private Byte getByteLevel(Byte level, Boolean isOwnLevel) {
		// level is unboxed for the comparisons, so a null level throws NullPointerException when
		// isOwnLevel is true. When isOwnLevel is null or false, the check short-circuits and level
		// is never read. For example, level 2 with true gives 2, while level 3 with true gives
		// null.
		Byte ownLevel = null;
		if(isOwnLevel != null && isOwnLevel && (level == 1 || level == 2 )) {
			ownLevel = level;
		}
		return ownLevel;
	}
}
