/*
 * Holds one name/value attribute linked to a hazard through hazardId; Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.datacentre.model.system.riskFactors;

import java.io.Serializable;

import lombok.Data;

/**
 * 危害因素属性
 */
@Data
public class FactorAttr implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * factor id
     */
    private Long hazardId;

    /**
     * 属性名
     */
    private String attrName;

    /**
     * 属性值
     */
    private String attrValue;
}
