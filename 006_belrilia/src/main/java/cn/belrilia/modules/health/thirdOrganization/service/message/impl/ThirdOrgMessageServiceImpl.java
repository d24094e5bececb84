package cn.belrilia.modules.health.thirdOrganization.service.message.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.thirdOrganization.dao.message.ThirdOrgMessageMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.message.ThirdOrgMessage;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNotice;
import cn.belrilia.modules.health.thirdOrganization.service.message.IThirdOrgMessageService;
import cn.belrilia.modules.health.thirdOrganization.service.message.IThirdOrgMessageUserService;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed both as a Spring bean and as a Dubbo service. It is read-only by default, so every
 * method that writes must declare readOnly = false.
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgMessageServiceImpl extends BaseServiceImpl<ThirdOrgMessageMapper, ThirdOrgMessage> implements IThirdOrgMessageService {
    @Autowired
    IThirdOrgMessageUserService thirdOrgMessageUserService;
    @Autowired
    IThirdOrgNoticeService noticeService;

    /**
     * 分页查询
     *
     * @param gparam
     * @param param
     */
    public PageInfo<ThirdOrgMessage> page(JqGridParam gparam, MessageParam param) {
        // With no grid parameters, returns an empty page without querying.
        if(gparam == null) {
            return new PageInfo<>();
        }
        // startPage binds to the next select on this thread, so list must issue the first query
        // after it.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(list(param));
    }

    /** 查询应该收到的消息列表
     * @param param 查询条件
     * @return 消息列表
     */
    public List<ThirdOrgMessage> list(MessageParam param) {
        // Without both a cid and a user id, returns an empty list and runs no query.
        if(param.getCid() == null || param.getUserId() == null) {
            return Collections.emptyList();
        }
        return dao.list(param);
    }

    /**
     * 根据通知ID,发送撤回消息并删除通知
     * 1.给所有与该通知相关的单位发送撤回消息（消息业务id=该通知的id，消息业务类型=1，消息业务名称=通知撤回, 消息业务发送方=发布单位名称，业务内容=通知已被发布单位撤回）
     * 2.删除该通知与各单位的关联记录
     * @param id
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteNoticeMessage(Long id) {
        //查询所有与该通知相关的单位
        List<ThirdOrgNotice> noticeList = noticeService.getList(id, null);
        // If no units are linked, no withdrawal messages are sent and nothing is deleted.
        if(noticeList == null || noticeList.isEmpty()) {
            return;
        }
        // Messages are built from the notice rows before those rows are deleted below; deleting
        // first would leave nothing to address them to.
        for(ThirdOrgNotice notice : noticeList) {
            //1.给该单位发送撤回消息（消息业务id=该通知的id，消息业务类型=1，消息业务名称=通知撤回, 消息业务发送方=发布单位名称，业务内容=通知已被发布单位撤回）
            ThirdOrgMessage message = new ThirdOrgMessage();
            // One withdrawal message per unit, addressed to that unit and pointing back to the
            // supervisor notice through messageId.
            message.setCid(notice.getThirdOrgId());
            message.setBussinesType((byte) 1);
            message.setBussinesFrom(notice.getPublishName());
            message.setBussinesId(notice.getMessageId());
            message.setBussinesName(notice.getTitle()+"通知撤回");
            message.setBussinessContent(notice.getTitle()+"通知已被发布单位撤回。");
            message.setSendTime(new Date());
            this.add(message);
        }
        //2.删除该通知与各单位的关联记录
        noticeService.deleteByNoticeId(id);
    }

    @Transactional(readOnly = false)
    public void addReader(Long loginUserId, Long id) {
        thirdOrgMessageUserService.updateReader(loginUserId, id);
    }

    public Integer getUnreadCount(Long loginCid, Long id) {
        return dao.getUnreadCount(loginCid, id);
    }
}
