/*
 * Declares reminder-configuration storage over SysRemindConfig, adding a single lookup by String
 * key to IBaseService's operations.
 */
package cn.belrilia.modules.datacentre.service.system;

import cn.belrilia.modules.datacentre.model.sms.SysRemindConfig;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

public interface ISysRemindConfigService extends IBaseService<SysRemindConfig>{
	/**
	 * 根据键值查询提醒配置
	 * @param key
	 * @return
	 */
	SysRemindConfig getSysRemindConfigByKey(String key);
}
