/*
 * Scheduled job handlers that rebuild statistics tables from scratch. statCheckPoint empties the
 * check-point result table, reads per-plan, per-company point counts from the mapper, attaches
 * harm factor names looked up by the same pair of ids, and writes the rows in batches of 300
 * inside one writable transaction. hcCheckDustStatAnalysis empties four dust overproof tables and
 * reloads the industry classification temporary data. It then hands twelve aggregate tasks to a
 * new thread pool. Each task runs one query and inserts its rows one at a time, and the handler
 * returns as soon as the tasks are submitted.
 */
package cn.belrilia.modules.health.supervise.task.hccheckplan;

import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckThirdOrgPlanMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckAreaDustHarmOverproofCompanyStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckIndustryDustHarmOverproofCompanyStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckPlanCheckPointResultStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckRegisterDustHarmOverproofCompanyStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckScaleDustHarmOverproofCompanyStat;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckAreaDustHarmOverproofCompanyStatService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckIndustryDustHarmOverproofCompanyStatService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCheckPointResultStatService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckRegisterDustHarmOverproofCompanyStatService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckScaleDustHarmOverproofCompanyStatService;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class-level setting gives every public method a read-only transaction by default;
 * statCheckPoint overrides it with a writable transaction that joins an existing one or starts a
 * new one.
 */
@Component
@Transactional(readOnly=true)
public class HcCheckStatTask {

	/**
	 * Clears and batch-fills the check-point result table, and also supplies the harm names
	 * grouped by plan and company.
	 */
	@Autowired
	IHcCheckPlanCheckPointResultStatService hcCheckPlanCheckPointResultStatService;
	
	/**
	 * Supplies the per-plan, per-company check-point counts that statCheckPoint copies into new
	 * rows.
	 */
	@Autowired
	HcCheckThirdOrgPlanMapper hcCheckThirdOrgPlanMapper;
	/**
	 * Each of the four dust services owns one table (area, register type, industry, scale); the
	 * industry service also clears and fills the classification temporary data.
	 */
	@Autowired
	IHcCheckAreaDustHarmOverproofCompanyStatService hcCheckAreaDustHarmOverproofCompanyStatService;
	@Autowired
	IHcCheckRegisterDustHarmOverproofCompanyStatService hcCheckRegisterDustHarmOverproofCompanyStatService;
	@Autowired
	IHcCheckIndustryDustHarmOverproofCompanyStatService hcCheckIndustryDustHarmOverproofCompanyStatService;
	@Autowired
	IHcCheckScaleDustHarmOverproofCompanyStatService hcCheckScaleDustHarmOverproofCompanyStatService;
	
	private String jobSwitch;
	
	/**
	 * Shared by the handlers and by the pool tasks, so log lines from several threads interleave.
	 */
	Logger logger = LoggerFactory.getLogger(getClass().getName());
	
	/**
	 * 检测点企业以及检测点因子统计
	 */
	@XxlJob("HcCheckStatTask-statCheckPoint")
	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	public void statCheckPoint() {
		{
			// The start and end lines bracket the whole delete, read and insert sequence, which
			// shows how long the rebuild took.
			logger.info("检测点统计开始-->"+new Date());
			//清空统计表
			hcCheckPlanCheckPointResultStatService.delete(new HcCheckPlanCheckPointResultStat());
			//查询检测点相关企业信息
			List<HcCheckPlanCheckPointResultStat> list = hcCheckThirdOrgPlanMapper.getHcCheckPlanCheckPointResults();
			//按检测申请和企业分组查询危害因素名称
			List<HcCheckPlanCheckPointResultStat> harmNamslist = hcCheckPlanCheckPointResultStatService.getHarmNamesGroupByHcIdAndCid();
			// Built before the main loop so that each result row can find its harm names with one
			// map lookup instead of a query.
			Map<String,String> harmNamesMap = new HashMap<String,String>();
			if (harmNamslist!=null&&harmNamslist.size()>0) {
				for(HcCheckPlanCheckPointResultStat stat:harmNamslist) {
					if (stat.getHcId()!=null&&stat.getCid()!=null) {
						// The key joins the two ids as strings, for example hcId 12 and cid 3 give
						// "123"; if two rows produce the same key, the later put replaces the
						// earlier names.
						harmNamesMap.put(stat.getHcId()+""+stat.getCid(), stat.getHarmNames());
					}
				}
			}
			List<HcCheckPlanCheckPointResultStat> insertList = new ArrayList<HcCheckPlanCheckPointResultStat>();
			// Rows lacking either id are skipped here, matching the rule used when building the
			// map, so every inserted row has both ids.
			for(HcCheckPlanCheckPointResultStat stat:list) {
				if (stat.getHcId()!=null&&stat.getCid()!=null) {
					HcCheckPlanCheckPointResultStat hpcrs = new HcCheckPlanCheckPointResultStat();
					hpcrs.setCid(stat.getCid());
					hpcrs.setHcId(stat.getHcId());
					// Null counts from the query are stored as 0, so the three count columns are
					// never written as null.
					hpcrs.setCheckPointCount(stat.getCheckPointCount()==null?0:stat.getCheckPointCount());
					hpcrs.setQualifiedPointCount(stat.getQualifiedPointCount()==null?0:stat.getQualifiedPointCount());
					hpcrs.setNotStandardPointCount(stat.getNotStandardPointCount()==null?0:stat.getNotStandardPointCount());
					// If no harm-name row exists for this plan and company, get returns null and
					// the row is stored with no harm names.
					hpcrs.setHarmNames(harmNamesMap.get(stat.getHcId()+""+stat.getCid()));
					hpcrs.setCreateDate(new Date());
					insertList.add(hpcrs);
					// The list is flushed each time it reaches a multiple of 300. For example, 650
					// eligible rows are written as 300 at the 300th row, 300 at the 600th, and the
					// last 50 after the loop.
					if(insertList.size()%300==0) {
						hcCheckPlanCheckPointResultStatService.batchInsertHcCheckPlanCheckPointResultStats(insertList);
						// A new list is started rather than clearing the old one, so the list just
						// passed to the batch insert is not changed afterwards.
						insertList = new ArrayList<HcCheckPlanCheckPointResultStat>();
					}
				}
			}
			// Writes the remainder below 300. The check skips the call when the row count was an
			// exact multiple of 300 or nothing qualified.
			if (insertList.size()>0) {
				hcCheckPlanCheckPointResultStatService.batchInsertHcCheckPlanCheckPointResultStats(insertList);
			}
			logger.info("检测点统计结束-->"+new Date());
		}
	}
	
	/**
	 * 企业粉尘统计分析
	 */
	@XxlJob("HcCheckStatTask-hcCheckDustStatAnalysis")
	public void hcCheckDustStatAnalysis() {
		{
			//清空统计表
			hcCheckAreaDustHarmOverproofCompanyStatService.delete(new HcCheckAreaDustHarmOverproofCompanyStat());
			// All four tables are emptied in the calling thread before any task is submitted, so
			// the tasks only insert rows.
			hcCheckRegisterDustHarmOverproofCompanyStatService.delete(new HcCheckRegisterDustHarmOverproofCompanyStat());
			hcCheckIndustryDustHarmOverproofCompanyStatService.delete(new HcCheckIndustryDustHarmOverproofCompanyStat());
			hcCheckScaleDustHarmOverproofCompanyStatService.delete(new HcCheckScaleDustHarmOverproofCompanyStat());
			
			//清除行业类型的临时数据表数据
			hcCheckIndustryDustHarmOverproofCompanyStatService.deleteIndustryClassification();
			//插入行业类型的临时数据
			hcCheckIndustryDustHarmOverproofCompanyStatService.insertIndustryClassification();
			
			// The industry temporary data is reloaded above, before this pool exists, so the
			// industry queries see it. With a core size of 5 and a queue of 2000, the first five
			// tasks start core threads and the other seven wait in the queue. The pool adds
			// threads beyond the core size only when the queue is full, so at most five of the
			// twelve run at once. shutdown below lets queued tasks finish but does not wait for
			// them.
			ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 50, 1, TimeUnit.MINUTES, new LinkedBlockingDeque<Runnable>(2000));
			
			//区域-检测粉尘统计分析(总尘)
			areaAllTwaTotalCompanyInfoStatThread(executor);
			//区域-检测粉尘统计分析(呼尘)
			areaAllTwaRespirabelCompanyInfoStatThread(executor);
			//区域-检测粉尘统计分析(合计)
			areaAllAreaSumAllCompanyInfoThread(executor);
			//注册类型-检测粉尘统计分析(总尘)
			registerAllTwaTotalCompanyInfoStatThread(executor);
			//注册类型-检测粉尘统计分析(呼尘)
			registerAllTwaRespirabelCompanyInfoStatThread(executor);
			//注册类型-检测粉尘统计分析(合计)
			registerAllSumAllCompanyInfoThread(executor);
			//行业类型-检测粉尘统计分析(总尘)
			industryAllTwaTotalCompanyInfoStatThread(executor);
			//行业类型-检测粉尘统计分析(呼尘)
			industryAllTwaRespirabelCompanyInfoStatThread(executor);
			//行业类型-检测粉尘统计分析(合计)
			industryAllSumAllCompanyInfoThread(executor);
			//企业规模-检测粉尘统计分析(总尘)
			scaleAllTwaTotalCompanyInfoStatThread(executor);
			//企业规模-检测粉尘统计分析(呼尘)
			scaleAllTwaRespirabelCompanyInfoStatThread(executor);
			//企业规模-检测粉尘统计分析(合计)
			scaleAllSumAllCompanyInfoThread(executor);
			//已提交的任务执行完后释放线程
			executor.shutdown();
		}
	}

	/**
	 * 企业规模-检测粉尘统计分析(合计)
	 * @param executor
	 */
	private void scaleAllSumAllCompanyInfoThread(ThreadPoolExecutor executor) {
		// submit returns a Future that is not kept, so an exception thrown in run is stored in
		// that Future, and the end log line for that task is not written.
		executor.submit(new Runnable() {
			
			@Override
			public void run() {
				logger.info("企业规模-检测粉尘统计分析(合计)开始-->"+new Date());
				// The loop below assumes the query returns a list; a null result would throw
				// inside the task.
				List<HcCheckScaleDustHarmOverproofCompanyStat> list = hcCheckScaleDustHarmOverproofCompanyStatService.getScaleSumAllCompanyInfo();
				for(HcCheckScaleDustHarmOverproofCompanyStat hadho:list) {
					// Rows are inserted one call at a time, unlike the 300-row batches in
					// statCheckPoint, so the run time grows with the number of returned rows.
					hcCheckScaleDustHarmOverproofCompanyStatService.add(hadho);
				}
				logger.info("企业规模-检测粉尘统计分析(合计)结束-->"+new Date());
			}
		});
	}

	/**
	 * 企业规模-检测粉尘统计分析(呼尘)
	 * @param executor
	 */
	private void scaleAllTwaRespirabelCompanyInfoStatThread(ThreadPoolExecutor executor) {
		// This task runs alongside the other two scale tasks, which insert into the same table, so
		// the order of rows from the three queries is not fixed.
		executor.submit(new Runnable() {
			
			@Override
			public void run() {
				logger.info("企业规模-检测粉尘统计分析(呼尘)开始-->"+new Date());
				// An empty result inserts nothing and only the two log lines are written.
				List<HcCheckScaleDustHarmOverproofCompanyStat> list = hcCheckScaleDustHarmOverproofCompanyStatService.getScaleAllTwaRespirabelCompanyInfo();
				for(HcCheckScaleDustHarmOverproofCompanyStat hadho:list) {
					hcCheckScaleDustHarmOverproofCompanyStatService.add(hadho);
				}
				logger.info("企业规模-检测粉尘统计分析(呼尘)结束-->"+new Date());
			}
		});
	}

	/**
	 * 企业规模-检测粉尘统计分析(总尘)
	 * @param executor
	 */
	private void scaleAllTwaTotalCompanyInfoStatThread(ThreadPoolExecutor executor) {
		 // Submitted before the two other scale tasks, but it may finish after them because tasks
		 // run in parallel.
		 executor.submit(new Runnable() {
			
			@Override
			public void run() {
				logger.info("企业规模-检测粉尘统计分析(总尘)开始-->"+new Date());
				List<HcCheckScaleDustHarmOverproofCompanyStat> list = hcCheckScaleDustHarmOverproofCompanyStatService.getScaleAllTwaTotalCompanyInfo();
				for(HcCheckScaleDustHarmOverproofCompanyStat hadho:list) {
					hcCheckScaleDustHarmOverproofCompanyStatService.add(hadho);
				}
				logger.info("企业规模-检测粉尘统计分析(总尘)结束-->"+new Date());
			}
		});
	}

	/**
	 * 行业类型-检测粉尘统计分析(合计)
	 * @param executor
	 */
	private void industryAllSumAllCompanyInfoThread(ThreadPoolExecutor executor) {
		// Runs on a pool thread, so its inserts are not bound to the transaction of the thread
		// that called hcCheckDustStatAnalysis; Spring ties a transaction to the thread that opened
		// it.
		executor.submit(new Runnable() {
			
			@Override
			public void run() {
				logger.info("行业类型-检测粉尘统计分析(合计)开始-->"+new Date());
				// Reads the industry data prepared by insertIndustryClassification before the pool
				// was created.
				List<HcCheckIndustryDustHarmOverproofCompanyStat> list = hcCheckIndustryDustHarmOverproofCompanyStatService.getIndustrySumAllCompanyInfo();
				for(HcCheckIndustryDustHarmOverproofCompanyStat hadho:list) {
					hcCheckIndustryDustHarmOverproofCompanyStatService.add(hadho);
				}
				logger.info("行业类型-检测粉尘统计分析(合计)结束-->"+new Date());
			}
		});
	}

	/**
	 * 行业类型-检测粉尘统计分析(呼尘)
	 * @param executor
	 */
	private void industryAllTwaRespirabelCompanyInfoStatThread(ThreadPoolExecutor executor) {
		// Writes to the same industry table as the total-dust and combined tasks, with no locking
		// between the three.
		executor.submit(new Runnable() {
			
			@Override
			public void run() {
				logger.info("行业类型-检测粉尘统计分析(呼尘)开始-->"+new Date());
				List<HcCheckIndustryDustHarmOverproofCompanyStat> list = hcCheckIndustryDustHarmOverproofCompanyStatService.getIndustryAllTwaRespirabelCompanyInfo();
				for(HcCheckIndustryDustHarmOverproofCompanyStat hadho:list) {
					hcCheckIndustryDustHarmOverproofCompanyStatService.add(hadho);
				}
				logger.info("行业类型-检测粉尘统计分析(呼尘)结束-->"+new Date());
			}
		});
	}

	/**
	 * 行业类型-检测粉尘统计分析(总尘)
	 * @param executor
	 */
	private void industryAllTwaTotalCompanyInfoStatThread(ThreadPoolExecutor executor) {
		executor.submit(new Runnable() {
			
			@Override
			public void run() {
				logger.info("行业类型-检测粉尘统计分析(总尘)开始-->"+new Date());
				// Total-dust rows for industries, one inserted row per returned element.
				List<HcCheckIndustryDustHarmOverproofCompanyStat> list = hcCheckIndustryDustHarmOverproofCompanyStatService.getIndustryAllTwaTotalCompanyInfo();
				for(HcCheckIndustryDustHarmOverproofCompanyStat hadho:list) {
					hcCheckIndustryDustHarmOverproofCompanyStatService.add(hadho);
				}
				logger.info("行业类型-检测粉尘统计分析(总尘)结束-->"+new Date());
			}
		});
	}

	/**
	 * 区域-检测粉尘统计分析(合计)
	 * @param executor
	 */
	private void areaAllAreaSumAllCompanyInfoThread(ThreadPoolExecutor executor) {
		// The area combined task is queued third, after the two other area tasks, but it does not
		// read their rows; it runs its own query.
		executor.submit(new Runnable() {
			
			@Override
			public void run() {
				logger.info("区域-检测粉尘统计分析(合计)开始-->"+new Date());
				List<HcCheckAreaDustHarmOverproofCompanyStat> list = hcCheckAreaDustHarmOverproofCompanyStatService.getAreaSumAllCompanyInfo();
				for(HcCheckAreaDustHarmOverproofCompanyStat hadho:list) {
					hcCheckAreaDustHarmOverproofCompanyStatService.add(hadho);
				}
				logger.info("区域-检测粉尘统计分析(合计)结束-->"+new Date());
			}
		});
	}

	/**
	 * 区域-检测粉尘统计分析(总尘)
	 * @param executor
	 */
	private void areaAllTwaTotalCompanyInfoStatThread(ThreadPoolExecutor executor) {
		executor.submit(new Runnable() {
			
			@Override
			public void run() {
				logger.info("区域-检测粉尘统计分析(总尘)开始-->"+new Date());
				// Area total-dust rows, copied into the area table unchanged.
				List<HcCheckAreaDustHarmOverproofCompanyStat> list = hcCheckAreaDustHarmOverproofCompanyStatService.getAreaAllTwaTotalCompanyInfo();
				for(HcCheckAreaDustHarmOverproofCompanyStat hadho:list) {
					hcCheckAreaDustHarmOverproofCompanyStatService.add(hadho);
				}
				logger.info("区域-检测粉尘统计分析(总尘)结束-->"+new Date());
			}
		});
	}

	/**
	 * 区域-检测粉尘统计分析(呼尘)
	 * @param executor
	 */
	private void areaAllTwaRespirabelCompanyInfoStatThread(ThreadPoolExecutor executor) {
		executor.submit(new Runnable() {
			@Override
			public void run() {
				logger.info("区域-检测粉尘统计分析(呼尘)开始-->"+new Date());
				// Area respirable-dust rows, copied unchanged into the area table.
				List<HcCheckAreaDustHarmOverproofCompanyStat> list = hcCheckAreaDustHarmOverproofCompanyStatService.getAreaAllTwaRespirabelCompanyInfo();
				for(HcCheckAreaDustHarmOverproofCompanyStat hadho:list) {
					hcCheckAreaDustHarmOverproofCompanyStatService.add(hadho);
				}
				logger.info("区域-检测粉尘统计分析(呼尘)结束-->"+new Date());
			}
		});
	}
	
	/**
	 * 注册类型-检测粉尘统计分析(合计)
	 * @param executor
	 */
	private void registerAllSumAllCompanyInfoThread(ThreadPoolExecutor executor) {
		// The four register-type handlers follow the same pattern: query, then insert each row
		// with the register service.
		executor.submit(new Runnable() {
			
			@Override
			public void run() {
				logger.info("注册类型-检测粉尘统计分析(合计)开始-->"+new Date());
				List<HcCheckRegisterDustHarmOverproofCompanyStat> list = hcCheckRegisterDustHarmOverproofCompanyStatService.getRegisterSumAllCompanyInfo();
				for(HcCheckRegisterDustHarmOverproofCompanyStat hadho:list) {
					hcCheckRegisterDustHarmOverproofCompanyStatService.add(hadho);
				}
				logger.info("注册类型-检测粉尘统计分析(合计)结束-->"+new Date());
			}
		});
	}

	/**
	 * 注册类型-检测粉尘统计分析(总尘)
	 * @param executor
	 */
	private void registerAllTwaTotalCompanyInfoStatThread(ThreadPoolExecutor executor) {
		executor.submit(new Runnable() {
			
			@Override
			public void run() {
				logger.info("注册类型-检测粉尘统计分析(总尘)开始-->"+new Date());
				// Register-type total-dust rows, inserted one by one.
				List<HcCheckRegisterDustHarmOverproofCompanyStat> list = hcCheckRegisterDustHarmOverproofCompanyStatService.getRegisterAllTwaTotalCompanyInfo();
				for(HcCheckRegisterDustHarmOverproofCompanyStat hadho:list) {
					hcCheckRegisterDustHarmOverproofCompanyStatService.add(hadho);
				}
				logger.info("注册类型-检测粉尘统计分析(总尘)结束-->"+new Date());
			}
		});
	}

	/**
	 * 注册类型-检测粉尘统计分析(呼尘)
	 * @param executor
	 */
	private void registerAllTwaRespirabelCompanyInfoStatThread(ThreadPoolExecutor executor) {
		executor.submit(new Runnable() {
			
			@Override
			public void run() {
				logger.info("注册类型-检测粉尘统计分析(呼尘)开始-->"+new Date());
				// Register-type respirable-dust rows. This is the last of the twelve submissions
				// before the pool is shut down.
				List<HcCheckRegisterDustHarmOverproofCompanyStat> list = hcCheckRegisterDustHarmOverproofCompanyStatService.getRegisterAllTwaRespirabelCompanyInfo();
				for(HcCheckRegisterDustHarmOverproofCompanyStat hadho:list) {
					hcCheckRegisterDustHarmOverproofCompanyStatService.add(hadho);
				}
				logger.info("注册类型-检测粉尘统计分析(呼尘)结束-->"+new Date());
			}
		});
	}
	
}
