/*
 * Serializable filter object for agent queries in which every field is an optional criterion.
 * Lombok @Data generates the accessors, equals, hashCode and toString, and the Swagger annotations
 * document each field.
 */
package cn.belrilia.modules.platform.agent.vo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Api(value = "代理商查询参数对象")
@Data
public class AgentQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "输入框通用查询字段(eg: 代理商)", required = false)
    private String keyword;


    @ApiModelProperty(value = "代理商基础信息id")
    private Long agentBasicInfoId;

    /**
     * beginTime and endTime bound a time-range match, and either one may be left null.
     */
    @ApiModelProperty(value = "时间匹配 开始时间", required = false)
    private Date beginTime;

    @ApiModelProperty(value = "时间匹配 结束时间", required = false)
    private Date endTime;

    /**
     * The Boolean and Integer wrappers let payStatus and balanceStatus stay null when they are not
     * set.
     */
    @ApiModelProperty(value = "订单是否付款(1: 付款；0：没付款)", required = false)
    private Boolean payStatus;

    @ApiModelProperty(value = "结算状态(1：都未结算; 2：部分已结算; 3：都结算完成)", required = false)
    private Integer balanceStatus;

    @ApiModelProperty(value = "代理区域")
    private Long agentAreaId;

    @ApiModelProperty(value = "代理区域等级(省：1, 市：2, 区：3 街道：4)")
    private Byte level;


}
