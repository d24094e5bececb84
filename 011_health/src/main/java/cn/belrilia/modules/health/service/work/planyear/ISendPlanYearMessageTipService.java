/*
 * Declares one void, no-argument operation for sending plan-year tip messages, so an
 * implementation must gather its recipients and content itself.
 */
package cn.belrilia.modules.health.service.work.planyear;

/**
 * 发送计划提示消息
 */
public interface ISendPlanYearMessageTipService {

    void sendMessage();
}
