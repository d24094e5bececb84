/*
 * Stores and reads in-app messages: a message row plus its receiver and attachment rows, each
 * linked by the message id. pushMessage is the only method here that writes receiver and file
 * rows; pushManagerMessage, multiPushMessage and addTrainingVideoMessage prepare a message and
 * then call it, each in a write transaction, while reads default to read-only. Paged reads start
 * PageHelper right before their query, and getById fills receivers and files with two extra
 * queries.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.message.MessageFileMapper;
import cn.belrilia.modules.health.dao.sys.message.MessageMapper;
import cn.belrilia.modules.health.dao.sys.message.MessageReceiverMapper;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageFile;
import cn.belrilia.modules.health.entity.sys.message.MessageReceiver;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageCount;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessTypeEnum;
import cn.belrilia.modules.health.service.sys.message.IMessageService;

import cn.hutool.core.bean.BeanUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 消息推送Service：消息存 message，接收人存 message_receiver，附件存 message_file
 */
@DubboService
@Transactional(readOnly = true)
public class MessageServiceImpl extends BaseServiceImpl<MessageMapper, Message> implements IMessageService {

    @Autowired
    private MessageReceiverMapper messageReceiverMapper;

    @Autowired
    private MessageFileMapper messageFileMapper;

    public PageInfo<Message> getPage(JqGridParam gridParm, MessageParam messageParam) {
        // Paging applies to the next query on this thread, so nothing may run between startPage
        // and selectList.
        PageHelper.startPage(gridParm.getPage(), gridParm.getRows());
        return new PageInfo<>(dao.selectList(messageParam));
    }

    public List<MessageCount> getUnreadMessageCount(MessageParam messageParam) {
        return dao.unreadCount(messageParam);
    }

    /**
     * 保存消息及其接收人、附件，发送人为 senderId
     */
    @Transactional(readOnly = false)
    public Message pushMessage(Message message, Long senderId, Long cid) {
        // A null message saves nothing and returns null.
        if (message == null) {
            return null;
        }
        // The receiver and file rows below take message.getId() after add, so they rely on add
        // having given the message its id.
        add(message, senderId, cid);
        if (message.getReceivers() != null) {
            for (MessageReceiver receiver : message.getReceivers()) {
                // Every receiver gets a fresh id from idworker, replacing any id it came with;
                // files below get the same treatment.
                receiver.setId(idworker.nextId());
                receiver.setMessageId(message.getId());
                messageReceiverMapper.insertSelective(receiver);
            }
        }
        if (message.getFiles() != null) {
            for (MessageFile file : message.getFiles()) {
                file.setId(idworker.nextId());
                file.setMessageId(message.getId());
                messageFileMapper.insertSelective(file);
            }
        }
        return message;
    }

    @Transactional(readOnly = false)
    public void pushManagerMessage(Message message, Long userId) {
        // The message must be non-null; any receivers it carried are replaced by this single one
        // for userId.
        MessageReceiver receiver = new MessageReceiver();
        receiver.setReveiver(userId);
        message.setReceivers(new ArrayList<>(Collections.singletonList(receiver)));
        // Sender and company come from the message's own createBy and cid.
        pushMessage(message, message.getCreateBy(), message.getCid());
    }

    /**
     * 每个接收人各推送一条消息
     */
    @Transactional(readOnly = false)
    public Message multiPushMessage(Message message, Long senderId, Long cid) {
        // Nothing is saved when the message or its receiver list is null; the argument is returned
        // unchanged.
        if (message == null || message.getReceivers() == null) {
            return message;
        }
        for (MessageReceiver receiver : message.getReceivers()) {
            // Each receiver is pushed as a separate message built from copies, so the ids
            // pushMessage writes land on the copies and not on the caller's message, receivers and
            // files; e.g. three receivers give three message rows, each with one receiver row and
            // its own file rows.
            Message one = BeanUtil.copyProperties(message, Message.class);
            one.setReceivers(new ArrayList<>(Collections.singletonList(BeanUtil.copyProperties(receiver, MessageReceiver.class))));
            one.setFiles(message.getFiles() == null ? null : BeanUtil.copyToList(message.getFiles(), MessageFile.class));
            pushMessage(one, senderId, cid);
        }
        // The original message is returned, not the saved copies.
        return message;
    }

    @Transactional(readOnly = false)
    public void deleteById(Long id, Long userId) {
        // Only the id is set before the inherited delete, which also receives userId.
        Message message = new Message();
        message.setId(id);
        delete(message, userId);
    }

    @Override
    public Message getById(Long id) {
        // Receivers and files are matched by message id alone, and are not loaded when no message
        // exists.
        Message message = super.getById(id);
        if (message != null) {
            MessageReceiver receiver = new MessageReceiver();
            receiver.setMessageId(id);
            message.setReceivers(messageReceiverMapper.select(receiver));
            MessageFile file = new MessageFile();
            file.setMessageId(id);
            message.setFiles(messageFileMapper.select(file));
        }
        return message;
    }

    @Transactional(readOnly = false)
    public void sendMessage2Admin(String message, Long cid) {
        // Saved without receiver or file rows and with no sender; the text fills both the name and
        // the content.
        Message entity = new Message();
        entity.setBussinesType(MessageBusinessTypeEnum.notice.getValue());
        entity.setBussinesFromType(MessageBusinessFromEnum.systemUpdate.getValue());
        entity.setBussinesFrom(MessageBusinessFromEnum.systemUpdate.getName());
        entity.setBussinesName(message);
        entity.setBussinessContent(message);
        entity.setSendTime(new Date());
        add(entity, null, cid);
    }

    @Transactional(readOnly = false)
    public void addTrainingVideoMessage(Message message, Long cids, Long userId) {
        // Marks the source as a training-video notice, then pushes with cids as the company id.
        message.setBussinesFromType(MessageBusinessFromEnum.maintenanceTrainingVideo.getValue());
        pushMessage(message, userId, cids);
    }

    public PageInfo<Message> getTrainingMessageListData(Byte target, Long userId, Long cid, JqGridParam jqGridParam, Long messageType, Integer readStatus, Integer remindStatus) {
        // PageHelper pages the query that follows, which is limited to the online-training source.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(dao.getTrainingListDataRelevant(target, cid, userId, MessageBusinessFromEnum.onlineTraining.getValue()));
    }

    @Transactional(readOnly = false)
    public Message addMessage(Message jsonStr) {
        return add(jsonStr);
    }

    /**
     * type 为 0 先找在线培训通知，没有再找培训视频公告；为 1 只找公告
     */
    public String getLatestMessage(List<Long> messageTypeId, Integer type) {
        String latest = null;
        // Any type other than 0, null included, skips this step and behaves like 1; a type of 0
        // that finds nothing falls through to the announcement lookup.
        if (Integer.valueOf(0).equals(type)) {
            latest = dao.getLatestMessage(messageTypeId, MessageBusinessFromEnum.onlineTraining.getValue());
        }
        if (latest == null) {
            latest = dao.getLatestMessage(messageTypeId, MessageBusinessFromEnum.maintenanceTrainingVideo.getValue());
        }
        return latest;
    }
}
