/*
 * Declares the contract for the message center: a paged listing of pushed messages, unread counts
 * by type, single and batch pushing, manager and admin notices, training-video messages, deletion
 * and lookup by id. Unlike the base-service contracts, it declares each of its operations itself.
 * pushMessage and multiPushMessage take the message with a user id and a cid and return a Message.
 */
package cn.belrilia.modules.health.service.sys.message;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageCount;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IMessageService {

    /**
     * 	推送的消息
     */
    PageInfo<Message> getPage(JqGridParam gridParm, MessageParam messageParam);

    /**
     * 	不同类型的消息数量
     */
    List<MessageCount> getUnreadMessageCount(MessageParam messageParam);

    /**
     * 	推送消息
     */
    Message pushMessage(Message message, Long senderId, Long cid);

    /**
     * Pushes a message for managers; unlike pushMessage, it takes no cid and returns nothing.
     */
    void pushManagerMessage(Message message, Long userId);

    /**
     *  批量推送消息
     */
    Message multiPushMessage(Message message, Long userId, Long cid);

    /**
     *  删除消息数据
     * @param id
     * @param userId
     */
    void deleteById(Long id, Long userId);

    /**
     *  根据id获取消息
     * @param id
     * @return
     */
    Message getById(Long id);

    /**
     *  推送消息给统一的管理员账户
     * @param message
     */
    void sendMessage2Admin(String message, Long cid);

    /**
     * 	推送视频训练信息
     */
    void addTrainingVideoMessage(Message message, Long cids, Long userId);

    /**
     * Pages training messages for a user and cid, filtered by target, message type, read status
     * and remind status, with jqGridParam giving the paging.
     */
    PageInfo<Message> getTrainingMessageListData(Byte target, Long userId, Long cid, JqGridParam jqGridParam, Long messageType, Integer readStatus, Integer remindStatus);

    /**
     * Takes a Message object and returns a Message.
     */
    Message addMessage(Message jsonStr);

    /**
     * 获取最新消息内容 type为0就先找通知，没有再找公告，为1就只找公告
     * @param messageTypeId
     * @param type
     * @return
     */
    String getLatestMessage(List<Long> messageTypeId, Integer type);

}
