package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.RemindCorpMessage;
import cn.belrilia.modules.platform.entity.uc.RemindUserMessageVo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 消息接口
 */
@Transactional
public interface IRemindCorpMessageService extends IBaseService<RemindCorpMessage> {

    /**
     * 功能描述： 获取新消息数量
     * @param value 条件值
     * @param isSys 是否是系统消息
     * @param state 状态
     * @return 返回消息RemindCorpMessage数量
     */
    Integer getCorpMessageNumByCid(Long value, Long isSys, Boolean state);

    /**
     * 功能描述：&nbsp;&nbsp;根据企业id获取消息
     *
     * @param value
     * @param isSys
     * @return 返回消息实体集合
     */
    List<RemindUserMessageVo> getMessageByCid(Long value, Long isSys);

    /**
     * 功能描述：&nbsp;&nbsp;根据messageId获取消息
     *
     * @param value
     * @param messageId
     * @return 返回消息实体
     */
    RemindCorpMessage getByMessageId(Long value, Long messageId);

    /**
     * 功能描述：&nbsp;&nbsp;给所有机构发送消息
     * @param message 发送的消息
     * @param userId 发送消息的用户id
     */
	void pushMessage(String message, Long userId);
	
	
}
