/*
 * Declares payment-info operations keyed by agent business id, with writes taking the acting
 * user's id. Each runs in a Spring transaction through the interface-level @Transactional.
 */
package cn.belrilia.modules.platform.agent.service;

import cn.belrilia.modules.platform.agent.entity.AgentPayment;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 代理商付款信息Service
 */
@Transactional
public interface IAgentPaymentService extends IBaseService<AgentPayment> {

    /**
     * 根据代理商商业ID查询代理商付款信息列表
     *
     * @param agentBusinessId 代理商商业ID
     * @return List<AgentPayment>
     */
    List<AgentPayment> getListByAgentBusinessId(Long agentBusinessId);

    /**
     * Add comes as a single-record form and a list form; the list form handles a whole batch in
     * one transactional call.
     */
    void addAgentPayment(AgentPayment agentPayment, Long userId);

    void addAgentPayment(List<AgentPayment> entityList, Long userId);

    void saveAgentPayment(List<AgentPayment> paymentList, Long agentId, Long userId);
    /**
     * 根据代理商商业ID删除代理商付款信息
     *
     * @param agentBusinessId 代理商商业ID
     */
    void delAgentPayment(Long agentBusinessId, Long userId);
}
