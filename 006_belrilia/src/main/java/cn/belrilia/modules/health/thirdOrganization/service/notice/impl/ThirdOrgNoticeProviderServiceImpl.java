/*
 * Receives notices pushed from the supervision system and copies them into per-organization
 * third-party notice records, and answers that system's questions about how many organizations a
 * notice reached and read it. For each receiver of third-party type, addMessageFromSupervise
 * creates one notice row keyed by the supervision notice id and that organization's id. It then
 * copies the attachments and the full receiver list under the new row id. The count methods wrap
 * the notice service's id lists and turn null into an empty list, and deleting notice messages is
 * handed to the message service.
 */
package cn.belrilia.modules.health.thirdOrganization.service.notice.impl;

import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageFile;
import cn.belrilia.modules.health.entity.sys.message.MessageReceiver;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeTypeEnum;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNotice;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNoticeFile;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNoticeReceiver;
import cn.belrilia.modules.health.thirdOrganization.service.message.IThirdOrgMessageService;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeFileService;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeProviderService;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeReceiverService;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeService;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeUserService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** 类说明
 *第三方通知对外提供的服务
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgNoticeProviderServiceImpl implements IThirdOrgNoticeProviderService {


    @Autowired
    IThirdOrgNoticeService thirdOrgNoticeService;

    @Autowired
    IThirdOrgNoticeFileService thirdOrgNoticeFileService;

    @Autowired
    IThirdOrgNoticeReceiverService thirdOrgNoticeReceiverService;

    @Autowired
    IThirdOrgNoticeUserService thirdOrgNoticeUserService;

    @Autowired
    IThirdOrgMessageService  thirdOrgMessageService;
    /**
     * 监管系统发给第三方通知,新增通知(监管系统的发第三方通知接口)
     *
     * 一、录入前需要判断消息的business_id和第三方里面的message_id是否匹配，若已存在则跳过
     * 二、保存通知时，thirdOrgId设置为接收的第三方机构的id
     *
     * 监管系统的附件和接收方一并保存到第三方
     *
     * @param message
     */
    @Transactional(readOnly = false)
    public void addMessageFromSupervise(Message message) {

        // A message with no receivers creates nothing at all.
        List<MessageReceiver> receivers = message.getReceivers();
        if (receivers == null || receivers.isEmpty()) {
            return;
        }

        // The supervision notice id is the key that ties every third-party copy back to its
        // source, and the duplicate check and the count queries look it up.
        Long noticeId = message.getBussinesId();
        for (MessageReceiver mr : receivers) {
            Long receviverId = mr.getReveiver();
            String receiverType = mr.getReceiverType();

            // Receivers of any other type are skipped, so a message with one third-party receiver
            // and two other receivers yields one notice row.
            if(!SysNoticeTypeEnum.third.getValue().equals(receiverType)) {
                continue;
            }
            //一、录入通知前，需要判断消息的business_id和第三方里面的message_id是否匹配，若已存在则跳过
            ThirdOrgNotice thirdOrgNoticeOld = thirdOrgNoticeService.getByNoticeIdAndOrgId(noticeId, receviverId);
            // Skipping an existing notice-id and organization-id pair lets the same message arrive
            // again without creating a second notice, attachment set or receiver set for that
            // organization.
            if(thirdOrgNoticeOld != null) {
                continue;
            }
            ThirdOrgNotice thirdOrgNotice = thirdOrgNoticeService.add(
                    convertToThirdOrgNotice(message, receviverId));
            // The new row's id is read from the returned object and becomes the noticeId of the
            // attachment and receiver rows added next.
            Long thirdOrgNoticeId = thirdOrgNotice.getId();
            //监管系统的附件保存到第三方
            addFiles(thirdOrgNoticeId, message.getFiles());
            // The whole receiver list is stored under each new notice, not just the current
            // organization. A message to three third-party organizations therefore stores the full
            // list three times, once per copy, and the detail view later picks the current
            // organization's entry out of it.
            addReceivers(thirdOrgNoticeId, message.getReceivers());

        }
    }

    /**
     * 新增第三方通知接收方到第三方通知接收方表
     * @param thirdOrgNoticeId
     * @param receivers
     */
    private void addReceivers(Long thirdOrgNoticeId,
                             List<MessageReceiver> receivers) {
        if(receivers == null || receivers.isEmpty()) {
            return;
        }
        // Each supervision receiver becomes its own row, in list order, with no de-duplication.
        for(MessageReceiver r : receivers) {
            ThirdOrgNoticeReceiver thirdOrgNoticeReceiver = convertToThirdOrgNoticeReceiver(thirdOrgNoticeId, r);
            thirdOrgNoticeReceiverService.add(thirdOrgNoticeReceiver);
        }
    }

    /**
     * 监管系统的接收对象转换第三方接收对象
     * @param thirdOrgNoticeId
     * @param r
     * @return ThirdOrgNoticeReceiver
     */
    private ThirdOrgNoticeReceiver convertToThirdOrgNoticeReceiver(Long thirdOrgNoticeId,
                                                                  MessageReceiver r) {
        ThirdOrgNoticeReceiver thirdOrgNoticeReceiver = new ThirdOrgNoticeReceiver();
        thirdOrgNoticeReceiver.setNoticeId(thirdOrgNoticeId);

        thirdOrgNoticeReceiver.setReceiverId(r.getReveiver());
        thirdOrgNoticeReceiver.setReceiverName(r.getReceiverName());
        // The supervision receiver state is carried over unchanged; the detail view sorts
        // receivers into send and copy lists by this value.
        thirdOrgNoticeReceiver.setReceiverState(r.getMessageSate());
        thirdOrgNoticeReceiver.setReceiverType(r.getReceiverType());

        return thirdOrgNoticeReceiver;
    }

    /**
     * 新增第三方通知附件到第三方通知文件表
     * @param thirdOrgNoticeId
     * @param files
     */
    private void addFiles(Long thirdOrgNoticeId,
                          List<MessageFile> files) {
        // A null or empty file list adds no attachment rows, but the notice row itself has already
        // been stored by then.
        if(files == null || files.isEmpty()) {
            return;
        }
        for(MessageFile f : files) {
            ThirdOrgNoticeFile thirdOrgNoticeFile = convertToThirdOrgNoticeFile(thirdOrgNoticeId, f);
            thirdOrgNoticeFileService.add(thirdOrgNoticeFile);
        }
    }

    /**
     * 监管系统的附件对象转换第三方附件对象
     * @param thirdOrgNoticeId
     * @param f
     * @return ThirdOrgNoticeFile
     */
    private ThirdOrgNoticeFile convertToThirdOrgNoticeFile(Long thirdOrgNoticeId,
                                                          MessageFile f) {
        ThirdOrgNoticeFile thirdOrgNoticeFile = new ThirdOrgNoticeFile();
        thirdOrgNoticeFile.setNoticeId(thirdOrgNoticeId);
        thirdOrgNoticeFile.setFileName(f.getFileName());
        // Only the file name and the storage key are copied, so the copy points at the same stored
        // file.
        thirdOrgNoticeFile.setFileOss(f.getFileOss());
        return thirdOrgNoticeFile;
    }

    /**
     * 监管系统的通知消息对象转换第三方通知消息对象
     * @param message
     * @param thirdOrgId
     * @return ThirdOrgNotice
     */
    private ThirdOrgNotice convertToThirdOrgNotice(Message message,Long thirdOrgId) {
        ThirdOrgNotice thirdOrgNotice = new ThirdOrgNotice();
        // The send time is the moment of copying, not any time carried on the supervision message.
        thirdOrgNotice.setSendTime(new Date());
        thirdOrgNotice.setContent(message.getBussinessContent());
        thirdOrgNotice.setTitle(message.getBussinesName());
        thirdOrgNotice.setPublishName(message.getBussinesFrom());
        // messageId holds the supervision notice id, and getList and the duplicate check match on
        // it together with thirdOrgId.
        thirdOrgNotice.setMessageId(message.getBussinesId());
        // publishId takes the cid of the supervision message.
        thirdOrgNotice.setPublishId(message.getCid());
        thirdOrgNotice.setThirdOrgId(thirdOrgId);
        return thirdOrgNotice;
    }

    /**
     * 监管系统调用，查询通知推送机构数量
     *
     * @param id 监管系统的通知id
     * @return
     */
    public int getPushedThirdOrgs(Long id) {
        // Counts the ids returned, so organizations 5, 8 and 9 give 3, and a null list from the
        // query counts as 0.
        return getSendIds(id).size();
    }

    /**
     * 监管系统调用，查询通知被阅读的数量
     *
     * @param id 监管系统的通知id
     * @return
     */
    public int getReadCount(Long id) {
        // Counted the same way as the pushed organizations: the number of ids in the read list, or
        // 0 when the query returns null.
        return getReadIds(id).size();
    }

    public List<Long> getSendIds(Long id) {
        List<Long> oids = thirdOrgNoticeService.getPushedThirdOrgs(id);
        // Null becomes Collections.emptyList(), which is immutable, so callers can call size()
        // without a check but must not add to the result.
        return oids == null ? Collections.emptyList() : oids;
    }

    public List<Long> getReadIds(Long id) {
        List<Long> oids = thirdOrgNoticeService.getReadCount(id);
        return oids == null ? Collections.emptyList() : oids;
    }

    @Transactional(readOnly = false)
    public void deleteNoticeMessage(Long id) {
        // Runs in a writable transaction that overrides the class's read-only default, and leaves
        // the actual delete entirely to the message service.
        thirdOrgMessageService.deleteNoticeMessage(id);
    }

}
