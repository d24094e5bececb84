/*
 * Holds one flat settlement row: company and software names, a group label, payment and commission
 * amounts as whole Long values, two byte-coded status flags and an end date kept as text.
 */
package cn.belrilia.modules.platform.agent.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class Children {

    @ApiModelProperty("企业名称")
    private String corpFullname;

    @ApiModelProperty("软件名称")
    private String softName;

    @ApiModelProperty(value="结算名称",notes = "提示：例如:2018年3月（8笔付款)")
    private String balanceGroupName;

    @ApiModelProperty(value="支付金额")
    private Long payCost;

    @ApiModelProperty("提成")
    private Long balanceProfitTotal;

    /**
     * Byte objects, so the flag can also be null besides 0 or 1.
     */
    @ApiModelProperty(value="结算状态",notes = "提示：1:已结算,0:未结算")
    private Byte state;

    @ApiModelProperty(value="确认结算状态",notes = "提示：1:已确认,0:未确认")
    private Byte sure;

    @ApiModelProperty("有效期至")
    private String validEndDay;

}
