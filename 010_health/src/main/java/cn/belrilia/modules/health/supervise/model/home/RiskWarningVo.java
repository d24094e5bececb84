/*
 * Carries three Integer warning and risk counts with Lombok accessors; they have no defaults, so
 * an unset count is null.
 */
package cn.belrilia.modules.health.supervise.model.home;

import lombok.Data;

import java.io.Serializable;

@Data
public class RiskWarningVo implements Serializable {
    private static final long serialVersionUID = 4867056850966723409L;
    //预警信息
    private Integer num1;
    //较小风险
    private Integer num2;
    //较大风险
    private Integer num3;

}
