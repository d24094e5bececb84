/*
 * Declares an empty serializable data class, holding nothing but its version id.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring;

import java.io.Serializable;

import lombok.Data;

@Data
public class RiskWarningCompanyArea implements Serializable {

    private static final long serialVersionUID = 1L;
}
