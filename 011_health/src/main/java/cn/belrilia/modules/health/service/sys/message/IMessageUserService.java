/*
 * Declares the contract for each user's copy of a message: read, ignore, delay and delete actions,
 * batch state changes, creation, and per-user queries.
 */
package cn.belrilia.modules.health.service.sys.message;

import cn.belrilia.modules.health.entity.sys.message.MessageUser;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageCount;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;

import java.util.List;

public interface IMessageUserService {

    /**
     * 标记消息已读
     * @return
     */
    MessageUser read(MessageUser messageUser);

    /**
     * Marks the user's message as ignored and returns the record.
     */
    MessageUser ignore(MessageUser messageUser);

    /**
     * Delays the message for that user and returns the record.
     */
    MessageUser delay(MessageUser messageUser);

    void addDeleteMessage(MessageUser message);

    /**
     * Applies the state carried by param to the listed records under the cid.
     */
    Boolean changeMessageState(List<Long> messageUserIds, MessageUser param, Long cid);

    /**
     *  传递参数messageId, messageUserId
     */
    Boolean addMessageUser(MessageUser messageParam);

    /**
     *  按照userId 查询是否存在对应的消息
     */
    String getLatestMessageByUserId(Long userId, Integer messageType);

    /**
     * Tells whether the user has a message of this type.
     */
    Boolean isExistByUserId(Long userId,Integer messageType);

    /**
     * Returns unread counts matching param, as MessageCount entries.
     */
    List<MessageCount> getNoReadCountBy(MessageParam param);

}
