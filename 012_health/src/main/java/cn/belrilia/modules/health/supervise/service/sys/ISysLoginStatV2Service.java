/*
 * Declares the V2 login-statistics service over SysLoginStatV2. It has the same max-date, all-cid
 * and batch save-or-update methods as ISysLoginStatService but no daily variant. It adds summary
 * queries that return SysLoginStatVoV2 as a full list or as a grid page.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysLoginStatV2;
import cn.belrilia.modules.health.vo.sys.loginstat.SysLoginStatParamV2;
import cn.belrilia.modules.health.vo.sys.loginstat.SysLoginStatVoV2;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface ISysLoginStatV2Service extends IBaseService<SysLoginStatV2> {

	/**
	* 获取最后一次运行时的最大日期
	*/
	Date getMaxLastLoginDate();

	// 所有得商户
	List<SysLoginStatV2> getAllCid();

	// 更新或插入
	void saveOrUpdates(List<SysLoginStatV2> list);

	// 汇总
	List<SysLoginStatVoV2> listCollectLoginStatV2(SysLoginStatParamV2 param);

	// 汇总
	PageInfo<SysLoginStatVoV2> pageCollectLoginStatV2(JqGridParam jqGridParam, SysLoginStatParamV2 param);

}
