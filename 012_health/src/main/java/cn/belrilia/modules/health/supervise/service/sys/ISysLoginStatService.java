/*
 * Declares a SysLoginStat service with a query for the latest last-login date, a read of all cid
 * rows, and batch save-or-update methods for both SysLoginStat and daily SysDayLoginStat lists.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysDayLoginStat;
import cn.belrilia.modules.health.entity.sys.SysLoginStat;

import java.util.Date;
import java.util.List;

public interface ISysLoginStatService extends IBaseService<SysLoginStat> {

	/**
	* 获取最后一次运行时的最大日期
	*/
	Date getMaxLastLoginDate();

	List<SysLoginStat> getAllCid();

	void saveOrUpdates(List<SysLoginStat> list);

	void daySaveOrUpdates(List<SysDayLoginStat> list);

}
