/*
 * Declares promo-code lookups by agent business, by code, by recency or by parent, plus code
 * generation and insertion, all under interface-level @Transactional.
 */
package cn.belrilia.modules.platform.agent.service;

import cn.belrilia.modules.platform.agent.entity.AgentPromoCode;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 代理商推广码Service
 */
@Transactional
public interface IAgentPromoCodeService extends IBaseService<AgentPromoCode> {

    AgentPromoCode findActiveByAgentBusinessId(Long agentBusinessId);

    AgentPromoCode getAgentPromoCodeByCode(String code);

    AgentPromoCode getRecentOne();

    /**
     * 获取所有商务的推广信息码
     *
     * @return agentPromoCodes
     */

    List<AgentPromoCode> getAllPromoCodeList();

    AgentPromoCode getRecentPromCodeByParentId(Long id);


    /**
     * Two generators return a new code as a String: this one is keyed by a business type byte, the
     * one below by a parent agent id.
     */
    String createBusinessPromCode(Byte type);

    String createAgentPromCode(Long parentId);

    void addAgentPromoCode(AgentPromoCode promoCode, Long id);
}
