/*
 * Bundles an agent's form input into one flat object: the inherited basic-info fields plus area
 * and commission lists, a contact phone and a parent id, with Lombok-generated accessors.
 */
package cn.belrilia.modules.platform.agent.model;

import cn.belrilia.modules.platform.agent.entity.AgentArea;
import cn.belrilia.modules.platform.agent.entity.AgentBasicInfo;
import cn.belrilia.modules.platform.agent.entity.AgentPayment;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class AgentFormModel extends AgentBasicInfo
        implements Serializable {

    private static final long serialVersionUID = 1438358985853436236L;


    @ApiModelProperty("代理商代理区域数组")
    private List<AgentArea> agentAreaList = new ArrayList<>();

    @ApiModelProperty("代理商提成设置")
    private List<AgentPayment> agentPaymentList = new ArrayList<>();

    @ApiModelProperty("联系电话")
    private String tel;

    @ApiModelProperty("所属业务员id")
    private Long parentId;
}
