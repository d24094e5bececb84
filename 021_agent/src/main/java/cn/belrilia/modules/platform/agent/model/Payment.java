/*
 * Holds three commission figures as public double fields, which Lombok still wraps with getters
 * and setters.
 */
package cn.belrilia.modules.platform.agent.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class Payment {


    @ApiModelProperty(value="提成上限金额",notes="提示：单位:万,以大于为条件")
    public double paymentOffset;

    @ApiModelProperty("提成比例")
    public double paymentScale;

    @ApiModelProperty("总金额")
    public double fullScaleMoney;


}
