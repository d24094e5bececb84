package cn.belrilia.modules.platform.agent.service;

import cn.belrilia.modules.platform.agent.entity.AgentBusiness;
import cn.belrilia.modules.platform.agent.enums.AgentBusinessTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 代理商商业Service
 */
@Transactional
public interface IAgentBusinessService extends IBaseService<AgentBusiness> {


    /**
     * 根据代理商商业ID查找代理商信息
     *
     * @param id 代理商ID
     */
    AgentBusiness findValidOneById(Long id);

    /**
     * 根据前台查询参数查询代理商信息列表
     *
     * @param jqGridParam 表格查询参数
     * @return JqGridData<AgentBusiness>
     */
    JqGridData<AgentBusiness> getAgentBusinessByGridParam(JqGridParam jqGridParam);

    /**
     * 根据代理商商业的地区等级查询代理商商业地区等级信息列表
     *
     * @param  type 地区等级
     * @return List<AgentBusiness>
     */
    List<AgentBusiness> getAgentBusinessByType(Byte type);

    /**
     * 根据代理商商业的上级代理商查询代理商商业地区信息列表，默认有效
     *
     * @param parentId 上级代理商ID
     * @return boolean true:已存在；false：不存在
     */
    boolean isExistsByParentId(Long parentId);

    /**
     * 根据代理商电话查询代理商商业信息列表，默认有效
     *
     * @param tel 代理商商业联系电话
     * @return boolean true:已存在；false：不存在
     */
    boolean isExistsByTel(String tel);

    /**
     * 根据代理商商业的上级代理商查询下级代理商商业信息列表
     *
     * @param parentId 上级代理商商业ID
     * @return List<AgentBusiness>
     */
    List<AgentBusiness> getaAgentBusinessServiceImplByParentId(Long parentId);

    /**
     * 根据上级代理Id获取最近新增代理
     * @param parentId 上级代理商id
     * @return agentBusiness
     */
    AgentBusiness getRecentAgentByParentId(Long parentId);


    /**
     * Children of parentId, filtered against the given business type. This takes the enum, where
     * getAgentBusinessByType takes a raw Byte.
     */
    List<AgentBusiness> getByParentIdWithoutType(Long parentId, AgentBusinessTypeEnum businessTypeEnum);

    /**
     * Most recent agent business of the given type. type is the same Byte area level used by
     * getAgentBusinessByType.
     */
    AgentBusiness getRecentByType(Byte type);


    /**
     * The second argument is the current user's id, as in saveAgentBusiness, not the agent's own
     * id.
     */
    void addAgentBusiness(AgentBusiness agent, Long id);

    /**
     * 代理机构修改
     * @param model 前端提交参数
     * @param id 当前用户信息
     */
    void saveAgentBusiness(AgentBusiness model, Long id);


    /**
     * 根据代理商id delAgentBasicInfo、delAgentArea、delAgentPayment
     * @param id
     * @param userId
     */
    void delAgentBusiness(Long id, Long userId);

}
