package cn.belrilia.modules.platform.agent.provider;

/**
 * 代理服务
 */
public interface IAgentService {

}
