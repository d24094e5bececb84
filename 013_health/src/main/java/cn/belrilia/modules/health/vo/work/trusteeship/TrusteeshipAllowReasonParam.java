/*
 * Carries the reason text given for a trusteeship organisation's year and quarter.
 */
package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrusteeshipAllowReasonParam implements Serializable {
    private Long trusteeshipOrgId;
    private Integer year;
    private Integer quarter;
    private String reason;

    private static final long serialVersionUID = 1L;
}
