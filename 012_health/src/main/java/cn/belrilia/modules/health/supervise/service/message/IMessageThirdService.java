/*
 * Service contract built around Message and message ids: one call takes a Message plus two Long
 * ids and returns a Message, while the others turn a message id into counts or lists of Long ids.
 */
package cn.belrilia.modules.health.supervise.service.message;

import cn.belrilia.modules.health.entity.sys.message.Message;

import java.util.List;

/**
 * @Description: IMessageThirdService
 */
public interface IMessageThirdService {
    /**
     *
     * @param message 推送第三方接口
     */
    Message pushMessage(Message message, Long oldMid,Long sendId);

    Integer thirdReadRecords(Long messageId);

    Integer getPushedCids(Long messageId);

    Message getMessage(Long mid, Long rid);

    //获取消息发送信息
    List<Long> getSendIds(Long messageId);
    List<Long> getReadIds(Long messageId);
    void sendMessage2Admin(String ids, Long messageId);
}
