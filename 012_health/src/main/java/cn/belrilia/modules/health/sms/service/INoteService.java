/*
 * Declares two SMS entry points, one fed by a SendMessageVo and the other by an SmsSendParamVo.
 */
package cn.belrilia.modules.health.sms.service;

import cn.belrilia.modules.datacentre.model.SendMessageVo;
import cn.belrilia.modules.health.sms.vo.SmsSendParamVo;

public interface INoteService {
    void processAndSendMessages(SendMessageVo sendMessageVo);

    void sendNoteSu(SmsSendParamVo smsSendParamVo);
}
