/*
 * Holds three protective-gear warning flags as strings, each starting as "0" until a setter
 * replaces it.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring;

import java.io.Serializable;

import lombok.Data;

/**
 * 智能预警
 */
@Data
public class SmartWarnVo implements Serializable {
    /**
     * A fixed serialVersionUID stops Java from deriving one from the class shape.
     */
    private static final long serialVersionUID = -6821351649698641724L;

    private String earmuffAbnormal = "0";

    private String dustMaskAbnormal = "0";

    private String gasMaskAbnormal = "0";

}
