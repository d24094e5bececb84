/*
 * Carries no data; only the fixed serialVersionUID governs its serialized form.
 */
package cn.belrilia.modules.platform.model.apps.air;

import java.io.Serializable;

import lombok.Data;

@Data
public class AirParametersCityModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
