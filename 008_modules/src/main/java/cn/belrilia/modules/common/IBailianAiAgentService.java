package cn.belrilia.modules.common;

import java.util.Map;

/**
 * Workflow calls return their answer as a String; only the streaming variant declares a checked
 * exception.
 */
public interface IBailianAiAgentService {

    /**
     * 调用工作流
     * @param agentKey 应用id
     * @param prompt   提问
     */
    String callWorkFlow(String agentKey, String prompt);

    /**
     * 以流式方式调用工作流
     * @param agentKey 应用id
     * @param prompt   提问
     */
    String callWorkFlowStream(String agentKey, String prompt) throws Exception;

    /**
     * 调用JCCB工作流
     * @param postData 数据
     */
    Map<String, String> callWorkFlowByJCCB(Map<String, String> postData);

}
