package cn.belrilia.modules.platform.agent.service;

import cn.belrilia.modules.platform.agent.entity.AgentBalance;
import cn.belrilia.modules.platform.agent.entity.AgentPromoCode;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * 代理商账户表Service
 */
@Transactional
public interface IAgentBalanceService extends IBaseService<AgentBalance> {

    /**
     * 根据代理商基本信息ID查找代理商账户表未结算以及部分结算记录
     *
     * @param agentBusinessId 代理商基本信息ID
     * @return List
     */
    List<AgentBalance> findAllUnbalancedByAgentBusinessId(Long agentBusinessId, Long userId);

    /**
     * 根据代理商基本信息ID查找代理商账户表结算完成记录
     *
     * @param agentBusinessId 代理商ID
     * @return List
     */
    List<AgentBalance> findAllBalancedByAgentBusinessId(Long agentBusinessId, Long userId);

    /**
     * 根据代理商基本信息ID查找代理商结算完成利润
     *
     * @param agentBusinessId 代理商
     * @return Long
     */
    Long findBalancedProfitByAgentBusinessId(Long agentBusinessId, Long userId);

    /**
     * 根据代理商基本信息ID查找代理商未结算利润
     *
     * @param agentBusinessId 代理商ID
     * @return Long
     */
    Long findUnbalancedProfitByAgentBusinessId(Long agentBusinessId, Long userId);

    /**
     * 根据代理商基本信息Id获取代理商最近利润记录
     *
     * @return AgentBalance
     */
    AgentBalance getRecentByAgentBusinessId(Long agentBusinessId);

    /**
     * 根据代理商基本信息Id获取代理商最近利润记录
     *
     * @param balanced 是否已结算， true:已结算， false:未结算
     * @param agentBusinessId 代理商ID
     * @return AgentBalance
     */
    AgentBalance getRecentByAgentBusinessId(Long agentBusinessId, Boolean balanced);

    /**
     * 根据id和期号获取代理商结算记录
     *
     * @param agentBusinessId
     * @return
     */
    AgentBalance getByDateAndBusinessId(Long agentBusinessId, String balanceDate, String balanceIssue);

    /**
     * 根据条件查询代理商账户表列表
     * @param params 参数
     * @return List
     */
    List<AgentBalance> getListByMap(Map<String, Object> params);

    /**
     * 根据是否结算默认状态 查询代理
     * @param balanced 结算状态 true/false true:已结算; false:未结算
     * @return 列表
     */
    List<AgentBalance> getListByBalanced(Boolean balanced);

    /**
     * 根据前台查询参数查询代理商结算信息列表
     *
     * @param jqGridParam 表格查询参数
     * @param agentBusinessId 代理商商业ID
     * @return PageInfo<AgentBalance>
     */
    PageInfo<AgentBalance> getAgentBalanceByGridParam(JqGridParam jqGridParam, Long agentBusinessId);

    /**
     * 根据 期号 查询期望 数据是否存在
     * @param agentBusinessId
     * @param balanceIssue
     */
    AgentBalance getAgentBalanceBybalanceIssue(Long agentBusinessId, String balanceIssue);

    /**
     * 计算代理商统计信息
     * @param params 封装查询期次id
     * @return
     */
    List<AgentBalance> getAgentbasicinfoListByMap(Map<String, Object> params);

    /**
     * 生成代理商结算记录
     * @param balanceLevel
     */
    void genAgentBalance(int balanceLevel, AgentPromoCode agentPromoCode);

}
