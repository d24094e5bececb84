/*
 * Service contract for NoticeUpdateReminder records with one call of its own, addReminder, which
 * takes company, Byte type, user and config ids.
 */
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.ms.NoticeUpdateReminder;

/**
 * <p>
 * 消息服务类
 * </p>
 *
 */
public interface INoticeUpdateReminderService extends IBaseService<NoticeUpdateReminder> {

    void addReminder(Long cid,Byte type,Long userId, Long configId);
}
