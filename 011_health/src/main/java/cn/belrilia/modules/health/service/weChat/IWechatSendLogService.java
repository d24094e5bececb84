/*
 * Declares WeChat send-log operations: update a WechatSendLog's state, add a batch for a
 * WechatSendRecord, and needNotSends, which groups Long ids under Long keys.
 */
package cn.belrilia.modules.health.service.weChat;

import cn.belrilia.modules.health.entity.work.weChat.WechatSendLog;
import cn.belrilia.modules.health.entity.work.weChat.WechatSendRecord;

import java.util.List;
import java.util.Map;

public interface IWechatSendLogService {
    void updateState(WechatSendLog record);

    void addBatch(WechatSendRecord record);

    Map<Long, List<Long>> needNotSends();
}
