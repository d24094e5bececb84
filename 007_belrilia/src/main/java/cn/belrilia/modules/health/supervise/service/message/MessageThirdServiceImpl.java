/*
 * Lets the supervision side push notices to companies and follow their delivery. Pushing and
 * sending to company admins go through the remote message service. Lookups read Message rows
 * through the local mapper, matching bussinesId to the notice id and cid to the receiving company.
 * The pushed and read counts are the sizes of the lists that getSendIds and getReadIds return.
 */
package cn.belrilia.modules.health.supervise.service.message;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.service.sys.message.IMessageService;
import cn.belrilia.modules.health.supervise.dao.message.MessageThirdMapper;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 监管端通知推送给企业的消息；messageId 为消息的业务id（通知id）
 */
@DubboService
@Transactional(readOnly = true)
public class MessageThirdServiceImpl implements IMessageThirdService {

    @Autowired
    private MessageThirdMapper dao;

    @DubboReference
    private IMessageService messageService;

    @Override
    public Message pushMessage(Message message, Long oldMid, Long sendId) {
        return messageService.pushMessage(message, oldMid, sendId);
    }

    @Override
    public Integer thirdReadRecords(Long messageId) {
        // Counts whatever ids the mapper's getReadIds query returns for the notice.
        return getReadIds(messageId).size();
    }

    @Override
    public Integer getPushedCids(Long messageId) {
        return getSendIds(messageId).size();
    }

    @Override
    public Message getMessage(Long mid, Long rid) {
        // Matches the notice id on bussinesId and the company on cid. With several matching rows
        // and no ordering, which one is returned is not fixed; no match gives null.
        Example example = new Example(Message.class);
        example.createCriteria().andEqualTo("bussinesId", mid).andEqualTo("cid", rid);
        return dao.selectByExample(example).stream().findFirst().orElse(null);
    }

    @Override
    public List<Long> getSendIds(Long messageId) {
        Example example = new Example(Message.class);
        example.createCriteria().andEqualTo("bussinesId", messageId);
        // Keeps only non-null company ids and drops repeats: rows with cids 5, 5, null, 8 give [5,
        // 8], so getPushedCids reports 2.
        return dao.selectByExample(example).stream().map(Message::getCid).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    @Override
    public List<Long> getReadIds(Long messageId) {
        return dao.getReadIds(messageId);
    }

    /**
     * 把消息内容发给 ids（逗号分隔的企业id）各企业的管理员
     */
    @Override
    @Transactional(readOnly = false)
    public void sendMessage2Admin(String ids, Long messageId) {
        Message message = messageService.getById(messageId);
        // A missing message or a blank id string returns quietly, and nothing is sent.
        if (message == null || StrUtil.isBlank(ids)) {
            return;
        }
        // splitTrim trims each piece and drops empty ones, so " 3, 4,,5" sends three times, each
        // with the message's bussinessContent and one company id.
        StrUtil.splitTrim(ids, ',').forEach(cid -> messageService.sendMessage2Admin(message.getBussinessContent(), Convert.toLong(cid)));
    }
}
