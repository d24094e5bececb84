/*
 * Gathers everything about one agent into a single serializable object, holding the basic-info
 * record by reference rather than inheriting it, alongside the business relation, areas,
 * commission settings, promo code and login account; Lombok generates accessors, equals and
 * hashCode over all six fields.
 */
package cn.belrilia.modules.platform.agent.model;

import cn.belrilia.modules.platform.agent.entity.AgentArea;
import cn.belrilia.modules.platform.agent.entity.AgentBasicInfo;
import cn.belrilia.modules.platform.agent.entity.AgentBusiness;
import cn.belrilia.modules.platform.agent.entity.AgentPayment;
import cn.belrilia.modules.platform.agent.entity.AgentPromoCode;
import cn.belrilia.modules.platform.agent.entity.AgentUserLogin;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
public class AgentModel implements Serializable {

    private static final long serialVersionUID = 1438358985853436236L;

    /**
     * This is the only field without an initializer, so it stays null until a setter fills it.
     */
    @ApiModelProperty("代理商基础信息")
    private AgentBasicInfo agentBasicInfo;

    @ApiModelProperty("代理商业务关系信息")
    private AgentBusiness agentBusiness = new AgentBusiness();

    @ApiModelProperty("代理商代理区域数组")
    private List<AgentArea> agentAreaList = new ArrayList<>();

    @ApiModelProperty("代理商提成设置")
    private List<AgentPayment> agentPaymentList = new ArrayList<>();

    @ApiModelProperty("代理商推广码")
    private AgentPromoCode agentPromoCode = new AgentPromoCode();

    @ApiModelProperty("代理商账号设置")
    private AgentUserLogin agentUserLogin = new AgentUserLogin();

}
