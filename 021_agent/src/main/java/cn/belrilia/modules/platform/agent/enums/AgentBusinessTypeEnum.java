package cn.belrilia.modules.platform.agent.enums;

/**
 * 代理商业务类型
 */
public enum AgentBusinessTypeEnum {
}
