package cn.belrilia.modules.platform.agent.service;

import cn.belrilia.modules.platform.agent.entity.AgentArea;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 代理区域Service
 */
@Transactional
public interface IAgentAreaService extends IBaseService<AgentArea> {

    /**
     * 根据代理商ID查询代理商区域列表
     *
     * @param agentId
     * @return 区域列表
     */
    List<AgentArea> findByAgentId(Long agentId);

    /**
     *  根据系统地区ID查询代理商区域
     *
     * @param SysAreaId
     * @return 区域列表
     */
    List<AgentArea> findBySysAreaId(Long SysAreaId);

    /**
     * 添加代理商权限区域
     *
     * @param agentArea
     * @param userId
     */
    void addAgentArea(AgentArea agentArea, Long userId);

    /**
     * 添加
     *
     * @param areaList
     * @param id 申请代理商id
     */
    void addAgentArea(List<AgentArea> areaList, Long id);

    /**
     * 修改代理商权限区域
     *
     * @param agentAreaList
     * @param agentId
     * @param userId
     */
    void saveAgentArea(List<AgentArea> agentAreaList, Long agentId, Long userId);

    /**
     * 根据代理商ID删除代理商权限地区
     *
     * @param agentId
     * @param userId
     */
    void delAgentArea(Long agentId, Long userId);
}
