/*
 * Serializable value object for a risk level, holding its code, display name and a Long number;
 * Lombok generates accessors, equality and both constructors.
 */
package cn.belrilia.modules.health.vo.work.reform;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RiskLevelVo implements Serializable {

    private static final long serialVersionUID = 1466290542323514726L;

    private String riskLevelCode;
    private String riskLevelName;
    private Long riskLevelNum;
}
