/*
 * Declares the contract for SysMessageReceiver records, adding a query for the unread records of a
 * staff id.
 */
package cn.belrilia.modules.health.service.sys.message;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.message.SysMessageReceiver;

import java.util.List;

public interface ISysMessageReceiverService extends IBaseService<SysMessageReceiver> {

    /**
     * 获取所有未读消息内容
     * @param staffId
     * @return
     */
    List<SysMessageReceiver> getUnReadListByStaffId(Long staffId);

}
