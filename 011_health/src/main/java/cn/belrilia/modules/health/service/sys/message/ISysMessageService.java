/*
 * Declares the contract for SysMessage records: build unread-message summaries for a staff id and
 * push one message to a list of receivers.
 */
package cn.belrilia.modules.health.service.sys.message;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.message.SysMessage;
import cn.belrilia.modules.health.vo.MessageTotalInfo;

import java.util.List;

/**
 * 系统消息Service
 */
public interface ISysMessageService extends IBaseService<SysMessage>{

    /**
     * 获取所有未读消息内容
     * @param staffId
     * @return
     */
    List<MessageTotalInfo> getUnReadMessageInfoByStaffId(Long staffId);

    /**
     * Pushes sysMessage to the ids in receiverIdList, with userId and cid passed alongside.
     */
    void pushMessage(SysMessage sysMessage, List<Long> receiverIdList, Long userId, Long cid);
}
