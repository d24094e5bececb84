package cn.belrilia.modules.platform.agent.service;

import cn.belrilia.modules.platform.agent.entity.AgentBalanceDetail;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * 代理商结算明细表Service
 */
@Transactional
public interface IAgentBalanceDetailService extends IBaseService<AgentBalanceDetail> {

    /**
     * 根据代理商商业ID查询代理商结算明细表列表
     *
     * @param agentBusinessId 代理商商业ID
     * @return list
     */
    List<AgentBalanceDetail> findBalancedByAgentBusinessId(Long agentBusinessId);

    /**
     * 根据条件查询代理商结算明细表列表
     *
     * @param params 查询条件
     * @return list
     */
    List<AgentBalanceDetail> getListByMap(Map<String, Object> params);
}
