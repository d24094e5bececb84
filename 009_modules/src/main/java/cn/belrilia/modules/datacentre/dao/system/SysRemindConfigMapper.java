/*
 * Binds the SysRemindConfig model to ZYJMapper with no extra queries.
 */
package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.model.sms.SysRemindConfig;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

public interface SysRemindConfigMapper extends ZYJMapper<SysRemindConfig> {
}
