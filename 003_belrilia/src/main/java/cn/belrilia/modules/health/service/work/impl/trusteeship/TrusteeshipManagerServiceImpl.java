/*
 * Builds the yearly trusteeship summary. For each valid year row it counts, per quarter, how many
 * distinct organisations were served, finished and unfinished, stores those counts on the row, and
 * returns the rows with the newest year first. getManagerData loads every service-organisation
 * record, folds the records into a year → quarter → QuarterDataVo map, and hands that map to
 * encapsulateModel, which persists the counts. The two create methods make sure a row exists for
 * the current year or the next one without adding a second valid row.
 */
package cn.belrilia.modules.health.service.work.impl.trusteeship;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.trusteeship.TrusteeshipInfoMapper;
import cn.belrilia.modules.health.dao.work.trusteeship.TrusteeshipManagerMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipManager;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipServiceOrgInfo;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipManagerService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipOrgService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipServiceOrgInfoService;
import cn.belrilia.modules.health.vo.work.trusteeship.QuarterDataVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;

import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.Comparator;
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
public class TrusteeshipManagerServiceImpl extends BaseServiceImpl<TrusteeshipManagerMapper, TrusteeshipManager> implements ITrusteeshipManagerService {

	@Autowired
	TrusteeshipInfoMapper trusteeshipInfoMapper;
	@Autowired
	ITrusteeshipInfoDetailService trusteeshipInfoDetailService;
	@Autowired
	ITrusteeshipOrgService trusteeshipOrgService;
	@Autowired
	ITrusteeshipServiceOrgInfoService orgInfoService;

	/**
	 * Marked writable because encapsulateModel updates each year row while the summary is being
	 * built.
	 */
	@Transactional(readOnly = false)
	public PageInfo<TrusteeshipManager> getManagerData(TrusteeshipInfoParam param, JqGridParam jparam) {

		// A null grid parameter returns an empty page before any query or update runs.
		if (jparam == null) {
			return new PageInfo<>();
		}
		//将所有的团队服务信息进行汇总，方便后续操作
		Map<Integer, Map<Integer, QuarterDataVo>> map = new HashMap<>();
		// Every service-organisation record is loaded without a filter. The year ordering has no
		// effect on the result, because the records are grouped into maps.
		Example example = new Example(TrusteeshipServiceOrgInfo.class);
		example.setOrderByClause("year desc");
		example.createCriteria();
		//所有的数据信息
		List<TrusteeshipServiceOrgInfo> orgInfoList = orgInfoService.getListByExample(example);

		//汇总数据
		for (TrusteeshipServiceOrgInfo data : orgInfoList) {
			//一个map，年份就是key值，年份map和季度map一一对应，然后统计季度下的相关数据
			//然后再将季度map进行encapsulateModel封装
			Map<Integer, QuarterDataVo> quMap = map.get(data.getYear());
			// Year and quarter entries are created before the organisation check below. A record
			// without an organisation therefore still makes its quarter appear, with zero counts.
			if (quMap == null) {
				quMap = new HashMap<>();
				map.put(data.getYear(), quMap);
			}

			//季度map
			QuarterDataVo dataVo = quMap.get(data.getQuarter());
			if (dataVo == null) {
				dataVo = new QuarterDataVo();
				quMap.put(data.getQuarter(), dataVo);
			}

			//若机构id为空，则跳过
			Long orgId = data.getTrusteeshipOrgId();
			if(orgId == null){
				continue;
			}
			//机构set，用于统计这一季度有多少家机构
			dataVo.getOrgSet().add(orgId);
			//服务状态为1，则统计为已完成
			if (data.getStatus() == 1) {
				// The sets hold organisation ids, so several records for one organisation in the
				// same quarter count once. For example, two Q1 records for org 5 with statuses 1
				// and 3 give one organisation, one finished and one unfinished.
				dataVo.getOrgFinishedSet().add(orgId);
			}
			//服务状态为3，或者机构状态为1，则统计为未完成
			TrusteeshipOrg org = trusteeshipOrgService.getById(orgId);
			// Each record triggers a lookup of its organisation. This test is independent of the
			// finished check, so an organisation can land in both sets, for example when the
			// record status is 1 and the organisation's own status is also 1.
			if ((data.getStatus() == 3) ||
					(org.getStatus() == 1)) {
				dataVo.getOrgUnFinishedSet().add(orgId);
			}

		}

		//查询所有的有效年份
		Example e = new Example(TrusteeshipManager.class);
		e.createCriteria().andEqualTo("isValid", Global.TRUE);
		// Only valid year rows receive counts. Years that appear in the service data but have no
		// valid row are dropped.
		List<TrusteeshipManager> trusteeshipManagerList = this.dao.selectByExample(e);

		//将统计的数据拼装进实体类中
		List<TrusteeshipManager> modelList = encapsulateModel(trusteeshipManagerList, map);

		//用于实现年份降序排列
		modelList.sort(new Comparator<TrusteeshipManager>() {
			@Override
			public int compare(TrusteeshipManager o1, TrusteeshipManager o2) {
				// Subtracting in reverse order sorts the rows by descending year.
				return o2.getYear() - o1.getYear();
			}
		});

		// The sorted list is wrapped as a single PageInfo.
		return new PageInfo<>(modelList);
	}

	/**
	 * 生成下一年的数据，已存在则不重复生成
	 */
	@Transactional(readOnly = false)
	public void createYearOfTrusteeshipManager() {
		//下一年的年份
		LocalDateTime now = LocalDateTime.now();
		// The target is the current year plus one. Only valid rows are checked, so a year whose
		// row was flagged invalid gets a new row.
		int year = now.getYear() + 1;
		Example example = new Example(TrusteeshipManager.class);
		example.createCriteria().andEqualTo("year",year).andEqualTo("isValid",Global.TRUE);
		TrusteeshipManager manager = this.getOneByExample(example);

		//如果已经生成过下一年的，就不再重复生成
		if (manager == null) {
			TrusteeshipManager trusteeshipManager = new TrusteeshipManager();
			trusteeshipManager.setId(null);
			trusteeshipManager.setYear(year);
			trusteeshipManager.setCreateDate(new Date());
			this.add(trusteeshipManager);
		}
	}


	/**
	 * Uses the same check-then-add as createYearOfTrusteeshipManager, but for the current year
	 * instead of the next.
	 */
	@Transactional(readOnly = false)
	public void createCurrYearOfTrusteeshipManager() {
		//获取当前年份
		LocalDateTime now = LocalDateTime.now();
		int year = now.getYear();
		Example example = new Example(TrusteeshipManager.class);
		example.createCriteria().andEqualTo("year", year).andEqualTo("isValid", Global.TRUE);
		TrusteeshipManager manager = this.getOneByExample(example);

		//如果已经生成过，就不再重复生成
		if (manager == null) {
			TrusteeshipManager trusteeshipManager = new TrusteeshipManager();
			trusteeshipManager.setId(null);
			trusteeshipManager.setYear(year);
			trusteeshipManager.setCreateDate(new Date());
			this.add(trusteeshipManager);
		}
	}

	/**
	 * 将统计的数据拼装到实体类中，并更新到数据库
	 */
	private List<TrusteeshipManager> encapsulateModel(List<TrusteeshipManager> trusteeshipManagerList, Map<Integer, Map<Integer, QuarterDataVo>> map) {
		// Rows are changed in place and the same list is returned. Each row whose year has data is
		// written back even if its counts did not change.
		for (TrusteeshipManager m : trusteeshipManagerList) {
			Integer year = m.getYear();
			//季度map
			Map<Integer, QuarterDataVo> quMap = map.get(year);
			// A year with no service records is skipped: its stored quarter counts stay as they
			// were and the row is not updated.
			if (quMap == null) {
				continue;
			}
			QuarterDataVo quarter = quMap.get(1);
			// A missing quarter is replaced by an empty QuarterDataVo, so its three counts become
			// 0. The same fallback applies to quarters 2 to 4 below.
			if (quarter == null) {
				quarter = new QuarterDataVo();
			}
			//第一季度的项设值
			m.setQuarterOneOrg(quarter.getOrgSet().size());
			m.setQuarterOneFinishedOrg(quarter.getOrgFinishedSet().size());
			m.setQuarterOneUnfinishedOrg(quarter.getOrgUnFinishedSet().size());

			quarter = quMap.get(2);
			if (quarter == null) {
				quarter = new QuarterDataVo();
			}
			//第二季度的项设值
			m.setQuarterTwoOrg(quarter.getOrgSet().size());
			m.setQuarterTwoFinishedOrg(quarter.getOrgFinishedSet().size());
			m.setQuarterTwoUnfinishedOrg(quarter.getOrgUnFinishedSet().size());

			quarter = quMap.get(3);
			if (quarter == null) {
				quarter = new QuarterDataVo();
			}
			//第三季度的项设值
			m.setQuarterThreeOrg(quarter.getOrgSet().size());
			m.setQuarterThreeFinishedOrg(quarter.getOrgFinishedSet().size());
			m.setQuarterThreeUnfinishedOrg(quarter.getOrgUnFinishedSet().size());

			quarter = quMap.get(4);
			if (quarter == null) {
				quarter = new QuarterDataVo();
			}
			//第四季度的项设值
			m.setQuarterFourOrg(quarter.getOrgSet().size());
			m.setQuarterFourFinishedOrg(quarter.getOrgFinishedSet().size());
			m.setQuarterFourUnfinishedOrg(quarter.getOrgUnFinishedSet().size());

			// updateByPrimaryKey writes every column of the row as loaded, together with the
			// twelve new counts.
			this.dao.updateByPrimaryKey(m);
		}

		return trusteeshipManagerList;
	}
	
}
