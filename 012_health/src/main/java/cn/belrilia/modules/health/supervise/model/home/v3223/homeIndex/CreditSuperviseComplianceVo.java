/*
 * Serializable Lombok value object holding three Long totals for credit supervision.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex;

import java.io.Serializable;

import lombok.Data;

@Data
public class CreditSuperviseComplianceVo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable after the class is recompiled.
     */
    private static final long serialVersionUID = -2391873804923300272L;

    private Long creditSuperviseTotal;

    private Long complianceTotal;

    private Long reformRemainTotal;
}
