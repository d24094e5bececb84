/*
 * Declares the contract for recording who receives a message, either in bulk from a Message or one
 * receiver record at a time.
 */
package cn.belrilia.modules.health.service.sys.message;

import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageReceiver;

public interface IMessageReceiverService {

    /**
     * 批量添加用户接受者，普通消息，广播消息以及一对消息
     */
    void addReceiversByMessage(Message message) ;

    /**
     * Stores a single receiver record and returns a MessageReceiver.
     */
    MessageReceiver addMessageReceiver(MessageReceiver message);

}
