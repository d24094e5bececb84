/*
 * Serializable bean for one software version: id, number, name, price, trial days and price type,
 * with members generated by Lombok.
 */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SoftVersionModel implements Serializable {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 3756405717322857249L;

    private Long softVersionId;
    private String softVersionNo;
    private String softVersionName;
    /**
     * The generated equals compares this with BigDecimal.equals, so 1.0 and 1.00 make two versions
     * unequal.
     */
    private BigDecimal softSell;
    /**
     * Boxed like priceType, so null marks an unset value, which differs from zero.
     */
    private Integer softTryDays;
    private Byte priceType;

}
