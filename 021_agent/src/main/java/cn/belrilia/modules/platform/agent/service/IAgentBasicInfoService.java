/*
 * Declares the agent basic-info service: lookups by business id, list queries that return
 * AgentBasicInfoModel, and writes that take the acting user's id. Because @Transactional sits on
 * the interface, Spring runs each of these methods in a transaction when it is called through the
 * service proxy.
 */
package cn.belrilia.modules.platform.agent.service;

import cn.belrilia.modules.platform.agent.entity.AgentBasicInfo;
import cn.belrilia.modules.platform.agent.model.AgentBasicInfoModel;
import cn.belrilia.modules.platform.agent.model.AgentFormModel;
import cn.belrilia.modules.platform.agent.model.AgentModel;
import cn.belrilia.modules.platform.agent.vo.AgentQueryParam;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 代理商Service
 */
@Transactional
public interface IAgentBasicInfoService extends IBaseService<AgentBasicInfo> {

    /**
     * 根据商业ID获取代理商信息
     *
     * @param businessId
     * @return agentBasicInfo
     */
    AgentBasicInfo getAgentBasicInfoByBusinessId(Long businessId);
    /**
     * 根据id更新代理商信息
     *
     * @param agentBasicInfo
     * @param id
     */
    void updateByBusinessId(AgentBasicInfo agentBasicInfo, Long id);


    /**
     * Returns an unpaged list for the filter. The overload below takes the same AgentQueryParam
     * and adds a JqGridParam for paging, wrapping the rows in JqGridData.
     */
    List<AgentBasicInfoModel> getAgentBasicInfoList(AgentQueryParam params);
    JqGridData<AgentBasicInfoModel> getAgentBasicInfoList(JqGridParam jqGridParam, AgentQueryParam params);

    /**
     * Looks up a single agent by its id and returns it as the view model.
     */
    AgentBasicInfoModel getAgentBasicInfo(Long id);

    /**
     * Saves the agent form model with the given status code. The outcome comes back as
     * ResponseData instead of through a void return.
     */
    ResponseData<Object> saveAgentBusinessFormModel(AgentModel agentModel, Long userId, int status);

    /**
     * Create counterpart of saveAgent, taking the same form model and acting user id.
     */
    void addAgent(AgentFormModel model, Long userId);

    /**
     * 代理单位修改
     * @param model 前端提交参数
     * @param userId 当前用户信息
     */
    void saveAgent(AgentFormModel model, Long userId);

    /**
     * 新增代理商基础信息
     * @param entity
     * @return id
     */

    Long addAgentBasicInfo(AgentBasicInfo entity, Long userId);

    /**
     * 修改代理商基础信息
     * @param agentBasicInfo
     * @param userId 当前用户信息
     */
    void saveAgentBasicInfo(AgentBasicInfo agentBasicInfo, Long userId);
}
