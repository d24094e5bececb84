/*
 * Holds three risk-profile values as Strings; each defaults to "-" so an unset one reads as a
 * dash, not null.
 */
package cn.belrilia.modules.health.supervise.model.home;

import lombok.Data;

import java.io.Serializable;

@Data
public class RiskProfileVo implements Serializable {
    private static final long serialVersionUID = 1L;
    //安全系数
    private String num1 = "-";
    //危害程度
    private String num2 = "-";
    //事故概率
    private String num3 = "-";
}
