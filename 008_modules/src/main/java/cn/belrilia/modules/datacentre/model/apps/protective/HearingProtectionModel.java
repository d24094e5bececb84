/*
 * Serializable data holder for one hearing-protection recommendation: noise strength, a typed
 * range between low and high limits, a description, notes and a list of recommended products.
 */
package cn.belrilia.modules.datacentre.model.apps.protective;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class HearingProtectionModel implements Serializable {
    private static final long serialVersionUID = 7703108535915422339L;

    /**
     * 噪声强度
     */
    private Double noiseStrength;

    /**
     * 范围值类型
     */
    private Integer valType;

    /**
     * 高区间值限值
     */
    private Double highValue;

    /**
     * 低区间值限值
     */
    private Double lowValue;

    /**
     * 描述
     */
    private String desc;

    /**
     * 推荐产品
     */
    private List<ProtectProductModel> products;

    /**
     * 备注
     */
    private String notes;
}
