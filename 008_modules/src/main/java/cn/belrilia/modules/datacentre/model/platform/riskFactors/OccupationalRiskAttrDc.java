/*
 * Holds one named attribute of a hazard factor as a text name and value pair, so a factor with
 * several limits needs several instances.
 */
package cn.belrilia.modules.datacentre.model.platform.riskFactors;

import java.io.Serializable;

import lombok.Data;

/**
 * 职业病危害因素属性（如 twa、stel、max_excursion_limit 的限值）
 */
@Data
public class OccupationalRiskAttrDc implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 有害因素ID
     */
    private Long hazardId;
    private String attrName;
    private String attrValue;
}
