package cn.belrilia.modules.platform.agent.service;

import cn.belrilia.modules.platform.agent.entity.AgentUserLogin;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IAgentUserLoginService extends IBaseService<AgentUserLogin> {
    /**
     * 根据Token获取用户登陆信息
     *
     * @param token
     * @return
     */
    AgentUserLogin getAgentUserLogin(String token);

    /**
     * 根据Token 更新登录信息
     *
     * @param agentUserLogin
     * @param token
     */
    void updateByToken(AgentUserLogin agentUserLogin, String token);

    /**
     * 根据代理商ID查询代理商登录信息
     *
     * @param agentBusinessId
     * @return
     */
    AgentUserLogin getAgentUserLoginByBusinessId(Long agentBusinessId);

    /**
     * 根据代理商ID禁用代理商登录信息
     *
     * @param id
     * @param userId
     */
    void disableAgent(Long id, Long userId);

    /**
     * 根据代理商ID重新启用代理商权限信息
     *
     * @param id
     * @param userId
     */
    void enableAgent(Long id, Long userId);

    /**
     * userId is the operator, as in disableAgent and enableAgent.
     */
    void addAgentUserLogin(AgentUserLogin entity, Long userId);
}
