/*
 * Writes and reads staff field change logs: addChangeLogList stamps each entry with a new id, the
 * caller as creator and one shared time before a batch insert, and getChangePage runs a paged
 * query of a staff member's logs filtered by field codes, with the operator decrypted for display.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.base.staff.StaffFieldChangeLogMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
public class StaffFieldChangeLogServiceImpl extends BaseServiceImpl<StaffFieldChangeLogMapper, StaffFieldChangeLog>
    implements IStaffFieldChangeLogService {

	@Autowired
	protected IdWorker idworker;

	@Override
	@Transactional
	public void addChangeLogList(List<StaffFieldChangeLog> logList, Long userId) {
		// A null or empty list does nothing.
		if (CollectionUtils.isNotEmpty(logList)) {
			// One Date for the whole call, so every entry in the batch carries the same create
			// time.
			Date date = new Date();
			// Runs inside this method's transaction, so the inserts commit or roll back together;
			// each entry gets its own snowflake id from idworker.
			this.batchUpdateOrInsert(logList, StaffFieldChangeLogMapper.class, (e, mapper) -> {
				e.setId(this.idworker.nextId());
				e.setCreateBy(userId);
				e.setCreateDate(date);
				return mapper.insertSelective(e);
			}, 1000);
		}
	}

	public PageInfo<StaffFieldChangeLog> getChangePage(Long cid, Long staffId, String field, JqGridParam page) {
		// field is a comma-separated list of integer codes, e.g. "2,5" becomes [2, 5]; a
		// non-numeric part throws NumberFormatException.
		List<Integer> list = Arrays.stream(field.split(",")).map(Integer::valueOf).collect(Collectors.toList());
		// PageHelper pages the next query on this thread, so nothing may run between this call and
		// getChangeList.
		PageHelper.startPage(page.getPage(), page.getRows());
		List<StaffFieldChangeLog> logList = dao.getChangeList(list, staffId, cid);
		if (CollectionUtils.isNotEmpty(logList)) {
			for (StaffFieldChangeLog staffFieldChangeLog : logList) {
				staffFieldChangeLog.setOperator(SpringEncryptUtils.decrypt(staffFieldChangeLog.getOperator()));
			}
			return new PageInfo<>(logList);
		}
		// With no rows an empty PageInfo is returned rather than one wrapping the result list.
		return new PageInfo<>();
	}
}
