/*
 * Declares the reminder-message service for RemindMessage entities, on top of the shared
 * IBaseService contract. Reads are scoped either to a user id or to a company id (cid) plus a user
 * id. They return RemindUserMessageVo lists, PageInfo pages, counts, or single RemindUserMessage
 * or RemindCorpMessage records. The rest are send and push operations that take ids, strings,
 * dates or enums, and most of them return void. The declarations impose no order of calls.
 */
package cn.belrilia.modules.platform.service.uc;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpSoftUser;
import cn.belrilia.modules.platform.entity.corp.RemindCorpMessage;
import cn.belrilia.modules.platform.entity.sys.SysIdeaSuggest;
import cn.belrilia.modules.platform.entity.uc.RemindMessage;
import cn.belrilia.modules.platform.entity.uc.RemindUserMessage;
import cn.belrilia.modules.platform.entity.uc.RemindUserMessageVo;
import cn.belrilia.modules.platform.enums.corp.CorpSoftLogStateEnum;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IRemindMessageService extends IBaseService<RemindMessage> {

    List<RemindUserMessageVo> getListByUserId(Long userId);

    RemindUserMessage getByUserId(Long userId, Long messageId);

    /**
     * This is the only send operation with a result, a Long. Its meaning is set by the
     * implementation.
     */
    Long sendMessageToUsers(String type, RemindMessage vo);

    /**
     * isRead is a boxed Boolean, so callers may pass null. How null is counted is up to the
     * implementation.
     */
    Integer getUserMessageCount(Long userId, Boolean isRead);

    /**
     * Counts messages for a company, filtered by user and read state, in the same way as the
     * per-user count above.
     */
    Integer getCorpMessageNumByCid(Long cid, Long userId, Boolean isRead);

    List<RemindUserMessageVo> getListByCid(Long cid, Long userId);

    RemindCorpMessage getByCid(Long userId, Long messageId);

    void updateCorpMessage(RemindCorpMessage sysCorpMessage);

    void sendMessageToCorps(String type, RemindMessage vo);

    /**
     * Unlike the other push methods, this returns an int, with the content passed as a raw string.
     */
    int pushMessageToCorp(Long cid, String type, String pContent);

    void sendMessageToAll(RemindMessage message);

    /**
     * This is the paged form of the per-user listing. pageNum and pageSize go in as boxed
     * Integers, and the rows come back wrapped in a PageHelper PageInfo.
     */
    PageInfo<RemindUserMessageVo> getRemindMsgList(Long userId, Integer pageNum, Integer pageSize);


    void pushIdeaSuggestFeedback(SysIdeaSuggest suggest);

    void pushRegisterSuccessMessage(Long userId, String userName);

    void pushCorpSoftInvite(Long userId, String corpName, String userName, String inviteUserName, Long invite_relationId);

    void pushExitCorpSoft(Long userId, String corpName, String softName, String userName);

    void pushSetCorpSoftManger(Long userId, String corpName, String softName, String userName);

    void pushJoinCorpSoftManger(Long userId, String corpName, String softName, String userName);

    void pushExitCorpSoftManger(Long userId, String corpName, String softName, String userName);

    void pushIdeaSuggestCheckback(Long userId, String content);

    /**
     * This is the paged form of the company-scoped listing, with the same paging parameters as the
     * per-user version.
     */
    PageInfo<RemindUserMessageVo> getCorpRemindMsgList(Long cid, Long userId, Integer pageNum, Integer pageSize);

    /**
     * Takes both the outgoing and the incoming CorpSoftUser, so a single call has both sides of
     * the change.
     */
    void pushChangeCorpSoftAdmin(String corpName, String powerName, CorpSoftUser oldUser, CorpSoftUser newUser, Long relationId);

    void pushChangeCorpEmail(Long userId, String corpName, String email);

    void pushPresentSoft(Long relationId, String corpSoftName, String desc, Date open_date, Date close_date);

    void pushBuySoft(Long relationId, String corpSoftName, String accountName, CorpSoftLogStateEnum stateEnum, String orderNo);

    void pushCorpSoftExpireDate(String corpName, String softName, String days, Long relationId);

    void pushBlocCorpSoftExpireDate(String blocName, String corpName, String softName, String days, Long relationId);

    void pushCorpSoftOrderSuccess(Long relationId, String corpName, String orderType);

    void pushCorpIdeaSuggestCheckback(Long userId, String content);

    void pushInviteCorp(Long relationId, String corpName, String softName, String inviteUserName, Byte roleType);

}
