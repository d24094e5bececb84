/*
 * Looks up a reminder configuration by its key among valid rows, returning the first match, or
 * null when none exists.
 */
package cn.belrilia.modules.datacentre.service.system.impl;

import cn.belrilia.modules.datacentre.dao.system.SysRemindConfigMapper;
import cn.belrilia.modules.datacentre.model.sms.SysRemindConfig;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.ISysRemindConfigService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class SysRemindConfigServiceImpl
		extends ZYJBaseServiceImpl<SysRemindConfigMapper, SysRemindConfig>
		implements ISysRemindConfigService {

	@Override
	public SysRemindConfig getSysRemindConfigByKey(String remindKey) {
		// 根据remindKey 获取提醒配置
		Example example = new Example(SysRemindConfig.class);
		example.createCriteria().andEqualTo("remindKey", remindKey).andEqualTo("isValid", true);
		// No ordering is set, so when several valid rows share one key, the returned row follows
		// database order.
		List<SysRemindConfig> sysRemindConfigs = dao.selectByExample(example);
		if (CollectionUtils.isEmpty(sysRemindConfigs)) {
			return null;
		}
		return sysRemindConfigs.get(0);
	}
}
