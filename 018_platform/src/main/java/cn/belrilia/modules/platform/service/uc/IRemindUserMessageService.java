/*
 * Declares the per-user message service over RemindUserMessage. It covers listing, single lookup,
 * counting and pushing a text to one user, and each call is transactional under Spring.
 */
package cn.belrilia.modules.platform.service.uc;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.uc.RemindUserMessage;
import cn.belrilia.modules.platform.entity.uc.RemindUserMessageVo;
import cn.belrilia.modules.platform.entity.uc.RemindUserMessageWechatVo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IRemindUserMessageService extends IBaseService<RemindUserMessage> {

    List<RemindUserMessageVo> getListByUserId(Long userId);

    /**
     * Takes no arguments, so which messages it returns is decided entirely by the implementation.
     */
    List<RemindUserMessageWechatVo> getListWechatMessage();

    RemindUserMessage getByUserId(Long userId, Long messageId);

    void pushMessage(String text, Long userId);

    Integer getUserMessageCount(Long userId, Boolean isRead);
}
