/*
 * Declares a serializable data class with no fields except its version id.
 */
package cn.belrilia.modules.health.supervise.model.onlinemonitor;

import java.io.Serializable;

import lombok.Data;

@Data
public class WarnRateModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
