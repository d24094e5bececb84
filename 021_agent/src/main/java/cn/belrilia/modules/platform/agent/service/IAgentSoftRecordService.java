package cn.belrilia.modules.platform.agent.service;

import cn.belrilia.modules.platform.agent.entity.AgentSoftRecord;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 代理商使用记录表Service
 */
@Transactional
public interface IAgentSoftRecordService extends IBaseService<AgentSoftRecord> {

    /**
     * 根据代理商ID查询代理商使用记录列表
     *
     * @param agentId
     * @return 使用记录列表
     */
    List<AgentSoftRecord> findByAgentId(Long agentId);
}
