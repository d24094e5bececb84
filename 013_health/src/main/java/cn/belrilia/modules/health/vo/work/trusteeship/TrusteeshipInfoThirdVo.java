/*
 * Extends the TrusteeshipInfo entity with six Integer tallies of inspection items. Each tally
 * starts at 0, so an instance nobody has filled in reports zeros rather than nulls. Lombok
 * generates the accessors, toString, and equals/hashCode, which also compare the inherited fields
 * through callSuper.
 */
package cn.belrilia.modules.health.vo.work.trusteeship;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * Title: TrusteeshipInfoThirdVo.java
 * </p>
 * <p>
 * Description: 第三方托管服务企业实体类
 * </p>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class TrusteeshipInfoThirdVo extends TrusteeshipInfo implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -101700507884654438L;

    /**
     * 不符合项数
     */
    private Integer nonConformanceItem = 0;
    /**
     * 基本合理项数
     */
    private Integer reasonableItem = 0;
    /**
     * 未检查项数
     */
    private Integer uncheckedItem = 0;
    /**
     * 整改中
     */
    private Integer rectifiedingItem = 0;
    /**
     * 已检查项数
     */
    private Integer checkItem = 0;
    /**
     * 符合项数
     */
    private Integer conformanceItem = 0;
}
