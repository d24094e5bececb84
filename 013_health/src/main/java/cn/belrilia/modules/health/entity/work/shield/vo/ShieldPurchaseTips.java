/*
 * Tells callers how many demanded protective items are still unmet and whether a purchase is
 * needed; Lombok generates the accessors.
 */
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 防护用品采购提示
 *
 */
@Data
public class ShieldPurchaseTips implements Serializable {

    private static final long serialVersionUID = -8684948757547930737L;

    /**
     * 未完成需求数量
     */
    private Integer unfinishSum;

    /**
     * 是否需要补充
     */
    private Boolean isNeedPurchase;
}
