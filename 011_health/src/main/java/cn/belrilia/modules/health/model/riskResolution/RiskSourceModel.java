/*
 * Named risk source, linked to its basic risk record by riskBasicId.
 */
package cn.belrilia.modules.health.model.riskResolution;

import java.io.Serializable;
import lombok.Data;

@Data
public class RiskSourceModel implements Serializable {
    private Long id;
    private Long riskBasicId;
    private String name;
}
