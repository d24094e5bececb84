/*
 * Binds the HSEMapper base to NoticeUpdateReminder rows, adding no queries of its own.
 */
package cn.belrilia.modules.health.dao.base.ms;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.ms.NoticeUpdateReminder;

public interface NoticeUpdateReminderMapper extends HSEMapper<NoticeUpdateReminder> {

}
