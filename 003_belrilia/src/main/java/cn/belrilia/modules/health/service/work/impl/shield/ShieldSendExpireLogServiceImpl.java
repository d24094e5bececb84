/*
 * Serves the expiry log of protective-item issues, paged or for export, and fills each entry's
 * real send time from the company's send records. addExpireLog hands log generation to the mapper
 * and runs asynchronously when called through the Spring proxy. init calls it directly, so that
 * call runs on the caller's thread.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.shield.ShieldSendExpireLogMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireLog;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendExpireLogParam;
import cn.belrilia.modules.health.service.work.shield.IShieldSendExpireLogService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@EnableAsync
public class ShieldSendExpireLogServiceImpl extends BaseServiceImpl<ShieldSendExpireLogMapper, ShieldSendExpireLog>
		implements IShieldSendExpireLogService {

	public void init() {
		addExpireLog();
	}

	@Override
	public PageInfo<ShieldSendExpireLog> getPage(JqGridParam gparam, ShieldSendExpireLogParam param) {
		if (gparam == null || param == null || param.getCid() == null) {
			return new PageInfo();
		}
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		List<ShieldSendExpireLog> list = dao.getPageList(param);
		setRealSendTime(list, param.getCid(), false);
		return new PageInfo<ShieldSendExpireLog>(list);
	}

	@Override
	public List<ShieldSendExpireLog> getExportList(ShieldSendExpireLogParam param) {
		if (param == null || param.getCid() == null) {
			return Collections.emptyList();
		}
		List<ShieldSendExpireLog> list = dao.getExportList(param);
		setRealSendTime(list, param.getCid(), true);
		return list;
	}

	/**
	 * Groups all send dates once, then gives each log entry the first date later than its
	 * lastSendTime; entries without a matching key get null.
	 */
	private void setRealSendTime(List<ShieldSendExpireLog> list, Long cid, boolean isStaffKey) {
		if (list == null || list.isEmpty()) {
			return;
		}
		Map<String, List<Date>> sendMap = getSendMap(cid, isStaffKey);
		if (sendMap.isEmpty()) {
			return;
		}
		list.forEach(l -> {
			String key = l.getShieldId() + "_" + l.getOrgId() + "_" + l.getWorkId();
			if (isStaffKey) {
				key = key + "_" + l.getRequirerId();
			}
			List<Date> dates = sendMap.get(key);
			l.setRealSendTime(getLastTime(l.getLastSendTime(), dates));
		});
	}

	/**
	 * Dates are scanned in the order getAllSend returned them: a last send at time 100 with dates
	 * [90, 150, 200] returns 150. A null last send time counts as 0, so the first date after time
	 * 0 is taken.
	 */
	private Date getLastTime(Date lastSendTime, List<Date> dates) {
		if (dates == null || dates.isEmpty()) {
			return null;
		}
		// 上次发放时间为空时按0处理
		long d1 = lastSendTime == null ? 0 : lastSendTime.getTime();
		for (Date d : dates) {
			// 返回第一个晚于上次发放时间的记录
			if (d.getTime() > d1) {
				return d;
			}
		}
		return null;
	}

	/**
	 * The key is shield_org_work, plus _requirer when isStaffKey, the same key setRealSendTime
	 * builds; each key's list keeps query order.
	 */
	private Map<String, List<Date>> getSendMap(Long cid, boolean isStaffKey) {
		Map<String, List<Date>> map = new HashMap<>();
		List<ShieldSendExpireLog> allSend = dao.getAllSend(cid);
		if (allSend == null || allSend.isEmpty()) {
			return map;
		}
		allSend.forEach(send -> {
			String key = send.getShieldId() + "_" + send.getOrgId() + "_" + send.getWorkId();
			if (isStaffKey) {
				key = key + "_" + send.getRequirerId();
			}
			List<Date> dates = map.get(key);
			if (dates == null) {
				dates = new ArrayList<>();
			}
			dates.add(send.getLastSendTime());
			map.put(key, dates);
		});
		return map;
	}

	@Override
	@Async
	@Transactional(readOnly = false)
	public void addExpireLog() {
		dao.addExpireLog();
	}
}
