/*
 * Declares WechatSendRecord persistence: add a record and get a record back, set a send state by
 * id, and fetch a record by id.
 */
package cn.belrilia.modules.health.service.weChat;

import cn.belrilia.modules.health.entity.work.weChat.WechatSendRecord;

public interface IWechatSendRecordService {
    WechatSendRecord addRecord(WechatSendRecord record);

    void updateSendState(int stateFail, Long id);

    WechatSendRecord getById(Long sendRecordId);
}
